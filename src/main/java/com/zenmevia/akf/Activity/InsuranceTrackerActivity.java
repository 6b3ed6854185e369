/*
 * Records goat insurance for one goat rearer's flock for a tracking month. A main form holds the
 * tracking date, the number of insured goats and whether a claim was applied. Two full-screen
 * dialogs add per-goat insurance rows to tbl_insurancegoats and write claim details onto those
 * same rows. The form's own row is saved to tbl_tracker_insurance, and on its first insert every
 * goat row of that member, PS code, month and year is stamped with its InsuranceGUID.
 * SharedPreferences keys such as InsuranceGUID, InsuranceGoatGUID, TrackDateInsurance,
 * GoatClaimGUID, GoatInsuranceFlag and IsCardClicked carry state between the form, the dialogs,
 * their save methods and the list adapters.
 */
package com.zenmevia.akf.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.ClaimGoatAdapter;
import com.zenmevia.akf.Adapter.GoatClaimSerialAdapter;
import com.zenmevia.akf.Adapter.InsuranceGoatAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements FillrecyclerView so that code holding a reference to this activity can ask it to
 * rebuild both goat lists through fillRecyclerdata.
 */
public class InsuranceTrackerActivity extends AppCompatActivity implements FillrecyclerView {
    /**
     * Id of the checked claim-applied radio button, which savedata stores as AppliedClaim. It
     * stays 0 until a button with a positive id is checked.
     */
    int Applied = 0;
    TextView tv_ps_code, tvset_ps_code, tv_goats_rearer_name, tvset_goats_rearer_name, tv_husband_name, tvset_husband_name, tv_member_name, tvset_member_name, tv_date_of_payment, tvset_date_of_payment, tv_claim_applied, tv_dateofclaim, tv_reason, tv_tagnumberclaim,
            tv_typeofgoat, tv_sumamt, tvset_from, tvset_to, tvh_typeofgoat, tv_sum, tv_insurance, tv_tagnumber, tv_from, tv_to, tv_no_of_goats, tv_tracking_date, tvset_tracking_date, tv_claimamt, tv_inspectionbywhome, tv_premium_amount_paid;
    Spinner spin_typeofgoat, spin_reason_of_claiming, spin_sumamt;
    EditText et_claimamt, et_premium_amount_paid, et_no_of_goats, et_tagnumber, et_other_suminsuredamt;
    TableRow tbl_claim_applied, tbl_topic_other_suminsuredamt, tbl_goat_entry, tbl_rv_goat_entry, tbl_rg_claim_applied;
    RadioGroup rg_claim_applied;
    Button btnsave, btnclose, btnsave_insured_goat, btnclose_insured_goat, btnsave_claimed, btnclose_claimed;
    Spinner spin_insurance_provider, spin_insurance_claiming_status;
    TextView tv_insurance_provider, tv_insurance_validity, tv_insurance_claim, tv_insurance_insured, tv_claim_tracking_date, tv_date_of_claim_application, tvset_date_of_claim_application, tv_panchnama_date, tvset_panchnama_date, tv_reason_of_claiming, tv_insurance_claiming_status;
    TextView tv_claim_receive_date, tvset_claim_receive_date;
    ImageView btn_add_goats, btn_add_claim;
    LinearLayout ll_inspectionbywhome;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * sMemberGUID and sPSCode are read once in onCreate and scope most count, select and update
     * queries. Several methods declare a local sMemberGUID read from the MemberGUID preference,
     * which hides this field inside them.
     */
    String sMemberGUID = "", sPSCode = "", sInsuranceGoatGUID = "", sGoatClaimGUID = "";
    /**
     * Each sql_ string serves twice: it is the source of a spinner or radio list, and it is the
     * query that returnID or returnpos later uses to map a position back to an ID. It must
     * therefore still hold the same query when the value is saved or reloaded.
     */
    String sql_typeofgoat = "", sql_sumamt = "", sql_insurance_provider = "", sql_reasonofclaim = "", sql_claim_status = "", sql_inspectionbywhome = "", sql_claimapplied = "";
    TableRow tbl_claimamt, tbl_et_claimamt, tbl_et_other_suminsuredamt, tr_claim_add, tr_rv_claimed_goat;
    TableRow tbl_claimreceivedate, tbl_tv_claimreceivedate;
    /**
     * Both arrays are passed unchanged to Validate.FillCheckBoxValue on every fillcheckbox call.
     * The chosen inspectors are read back from ll_inspectionbywhome, not from these arrays.
     */
    TableRow[] tr_inspectionbywhome = new TableRow[0];
    EditText[] edt_inspectionbywhome = new EditText[0];
    RecyclerView rv_total_goats, rv_claimed_goats, rv_goat_serial;
    InsuranceGoatAdapter insuranceGoatAdapter;
    ClaimGoatAdapter claimGoatAdapter;
    GoatClaimSerialAdapter goatClaimSerialAdapter;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    /**
     * Selects which label set changeLang refreshes. 1 means the main form (set at the end of
     * onCreate), 2 means the goat dialog (set by AddGoatPopUp after its views exist), and 3 means
     * the claim labels.
     */
    int flag = 0;
    private Locale myLocale;
    int iLanguageID = 0;
    /**
     * Set to 1 after changeLang first applies a locale. Later calls skip the locale switch and
     * only refresh labels.
     */
    int iLValue = 0;

    /**
     * Date picker that fills two fields at once. The chosen date goes into tv, and the date
     * Validate.AddDaysDate derives from it goes into tv2. AddGoatPopUp uses it to fill the
     * policy's from and to fields together.
     */
    public static class DatePickerYearClass extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        TextView tv, tv2;

        /**
         * A DialogFragment rebuilt by the framework after a configuration change is created
         * through this public no-argument constructor. Such a picker has null views, so its
         * onDateSet writes nothing.
         */
        public DatePickerYearClass() {

        }

        public DatePickerYearClass(TextView textView, TextView textView2) {
            this.tv = textView;
            this.tv2 = textView2;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // The picker opens on today's date.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The maximum date is set to the current moment, so a start date can never lie in the
            // future.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            Calendar c = Calendar.getInstance();
            // Resetting the calendar to epoch zero before set() leaves the millisecond field at 0,
            // so the chosen date is exactly midnight.
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);
            c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            Date chosenDate = c.getTime();
            // Formats as zero-padded day-month-year with dashes. Calendar months count from 0, so
            // a day of 5 with month index 2 becomes "05-03-" followed by the four-digit year.
            String sdate = new SimpleDateFormat("dd-MM-yyyy").format(chosenDate);
            // This early return covers a picker rebuilt through the no-argument constructor, whose
            // text views are null.
            if (tv == null || tv2 == null) {
                return;
            }
            tv.setText(sdate);
            // insurance validity runs one year from the chosen start date
            tv2.setText(Validate.AddDaysDate(sdate, 364));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_tracker);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // The AKFSharedPreference file holds the session keys this class reads directly.
        // MemberGUID, PSCode and some GUID keys are also read and written through Validate's
        // preference helpers.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tv_no_of_goats = findViewById(R.id.tv_no_of_goats);
        tvh_typeofgoat = findViewById(R.id.tvh_typeofgoat);
        tv_sum = findViewById(R.id.tv_sum);
        tv_insurance = findViewById(R.id.tv_insurance);
        tv_claim_applied = findViewById(R.id.tv_claim_applied);
        tv_dateofclaim = findViewById(R.id.tv_dateofclaim);
        tv_reason = findViewById(R.id.tv_reason);
        tv_insurance_claim = findViewById(R.id.tv_insurance_claim);
        tv_insurance_insured = findViewById(R.id.tv_insurance_insured);
        tv_tracking_date = findViewById(R.id.tv_tracking_date);
        tvset_tracking_date = findViewById(R.id.tvset_tracking_date);
        tv_tagnumberclaim = findViewById(R.id.tv_tagnumberclaim);
        et_no_of_goats = findViewById(R.id.et_no_of_goats);
        tr_claim_add = findViewById(R.id.tr_claim_add);
        tr_rv_claimed_goat = findViewById(R.id.tr_rv_claimed_goat);
        tbl_goat_entry = findViewById(R.id.tbl_goat_entry);
        tbl_rv_goat_entry = findViewById(R.id.tbl_rv_goat_entry);
        tbl_claim_applied = findViewById(R.id.tbl_claim_applied);
        tbl_rg_claim_applied = findViewById(R.id.tbl_rg_claim_applied);
        rg_claim_applied = findViewById(R.id.rg_claim_applied);
        rv_total_goats = findViewById(R.id.rv_total_goats);
        rv_claimed_goats = findViewById(R.id.rv_claimed_goats);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btn_add_goats = findViewById(R.id.btn_add_goats);
        btn_add_claim = findViewById(R.id.btn_add_claim);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        // The radio entries are the mst_common rows with Flag=1 in the saved language. showData
        // reuses the same query to preselect a saved answer.
        sql_claimapplied = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        // The claim and goat sections start hidden. The TextWatcher, the radio listener and
        // VisibleClaim in onResume decide when they appear.
        tr_rv_claimed_goat.setVisibility(View.GONE);
        tr_claim_add.setVisibility(View.GONE);
        tbl_goat_entry.setVisibility(View.GONE);
        tbl_rv_goat_entry.setVisibility(View.GONE);
        tbl_claim_applied.setVisibility(View.GONE);
        tbl_rg_claim_applied.setVisibility(View.GONE);
        // Both add buttons stay disabled until the goat count is positive, because
        // afterTextChanged is the only place that enables them.
        btn_add_goats.setEnabled(false);
        btn_add_claim.setEnabled(false);
        FillRadio(sql_claimapplied, rg_claim_applied, 0);
        // Defaults to today's date. savedata, every count, the duplicate tag check and the list
        // queries take Year and Month from this field, which is why the add buttons lock it.
        tvset_tracking_date.setText(Validate.getCurrentdate());
        tvset_tracking_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking date uses DatePickerClass, not the future-date picker used for
                // payment and inspection dates.
                DialogFragment newFragment = new DatePickerClass(tvset_tracking_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        rg_claim_applied.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only positive ids are acted on. Id 1 shows the claimed-goat list and the
                // add-claim row, and id 2 hides them. Any other positive id is recorded in Applied
                // without changing visibility.
                if (checkedId > 0) {
                    Applied = checkedId;
                    if (checkedId == 1) {
                        tr_rv_claimed_goat.setVisibility(View.VISIBLE);
                        tr_claim_add.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_rv_claimed_goat.setVisibility(View.GONE);
                        tr_claim_add.setVisibility(View.GONE);
                    }
                }
            }
        });
        et_no_of_goats.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Month and year come from the tracking date, so the typed number is compared only
                // with goats already saved for that month.
                int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
                int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
                String countSql = "select count(*) from tbl_insurancegoats where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                int enterDataRowCount = dataProvider.getMaxRecord(countSql);
                if (et_no_of_goats.getText().toString().length() > 0) {
                    // Typing a number below the saved count raises a warning. For example, with 3
                    // goats saved for the month, an entry of 2 triggers it.
                    if (enterDataRowCount > validate.returnIntegerValueOfEditText(et_no_of_goats)) {
                        Validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_no_of_goats, getString(R.string.youcantenterlessthangoatdetails));
                    }
                    // An entry of exactly 0 while rows exist offers deletion through
                    // CustomAlertDelete. It passes a hard DELETE for that member, PS code, month
                    // and year, limited to rows not flagged deleted.
                    if (validate.returnIntegerValueOfEditText(et_no_of_goats) == 0 && enterDataRowCount > 0) {
                        String DeleteQuery = "Delete from tbl_insurancegoats where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                        Validate.CustomAlertDelete(InsuranceTrackerActivity.this, DeleteQuery, getString(R.string.goatsexistsdeleteallrecord));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any positive count enables both add buttons and shows the goat entry tables. Any
                // other result from returnIntegerValueOfEditText disables and hides them again.
                if (validate.returnIntegerValueOfEditText(et_no_of_goats) > 0) {
                    btn_add_goats.setEnabled(true);
                    btn_add_claim.setEnabled(true);
                } else {
                    btn_add_goats.setEnabled(false);
                    btn_add_claim.setEnabled(false);
                }

                if (validate.returnIntegerValueOfEditText(et_no_of_goats) > 0) {
                    tbl_goat_entry.setVisibility(View.VISIBLE);
                    tbl_rv_goat_entry.setVisibility(View.VISIBLE);
                } else {
                    tbl_goat_entry.setVisibility(View.GONE);
                    tbl_rv_goat_entry.setVisibility(View.GONE);
                }
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savedata runs only when checkvalidation returns 0.
                if (checkvalidation() == 0) {
                    savedata();
                    // The InsuranceRVActivity intent is handed to the success alert rather than
                    // started here.
                    Intent iNonExploit = new Intent(InsuranceTrackerActivity.this, InsuranceRVActivity.class);
                    validate.CustomAlertSaveIntent(InsuranceTrackerActivity.this, getString(R.string.savesuccessfully), iNonExploit);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
                int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
                // Close compares two counts for the tracking month: tracker rows and live goat
                // rows.
                String countTrackerSql = "select count(*) from tbl_tracker_insurance where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                String countSql = "select count(*) from tbl_insurancegoats where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                int enterDataRowCount = dataProvider.getMaxRecord(countTrackerSql);
                int goatInsuranceRowCount = dataProvider.getMaxRecord(countSql);
                // Goats saved without a tracker row, or fewer goats entered than saved (for
                // example 2 entered and 3 saved), both ask for the form to be saved first.
                // Otherwise the activity finishes and opens InsuranceRVActivity.
                if (goatInsuranceRowCount > 0 && enterDataRowCount == 0) {
                    validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.firstsaveinsuranceform));
                } else if (validate.returnIntegerValueOfEditText(et_no_of_goats) < goatInsuranceRowCount) {
                    validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.firstsaveinsuranceform));
                } else {
                    Intent iInsuranceRV = new Intent(InsuranceTrackerActivity.this, InsuranceRVActivity.class);
                    finish();
                    startActivity(iInsuranceRV);
                }
            }
        });
        btn_add_goats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking the date keeps every goat row added from now on in the same month and
                // year that savedata, the counts and the lists use.
                tvset_tracking_date.setEnabled(false);
                String sTrackDate = validate.returnStringValueOfTextView(tvset_tracking_date);
                // The tracking date is copied to TrackDateInsurance because savedatadialog takes
                // TrackDate, Year and Month from this preference, not from the view.
                editor = sharedPreferences.edit();
                editor.putString("TrackDateInsurance", sTrackDate);
                editor.commit();
                // Clearing InsuranceGoatGUID makes the dialog open empty. It also makes
                // savedatadialog insert a new row with a fresh GUID instead of updating the last
                // goat saved.
                Validate.SaveSharepreferenceString("InsuranceGoatGUID", "");
                AddGoatPopUp();
            }
        });
        btn_add_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
                int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
                String countSql = "select count(*) from tbl_insurancegoats where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                int goatInsuranceRowCount = dataProvider.getMaxRecord(countSql);
                // The claim dialog opens only when at least one live goat row exists for the
                // tracking month; otherwise the tap does nothing.
                if (goatInsuranceRowCount > 0) {
                    tvset_tracking_date.setEnabled(false);
                    Validate.SaveSharepreferenceString("GoatClaimGUID", "");
                    // GoatInsuranceFlag 1 tells ClaimGoatPopUp to list only goat rows whose
                    // GoatClaimGUID is null, that is, goats without a claim.
                    Validate.SaveSharepreferenceInt("GoatInsuranceFlag", 1);
                    ClaimGoatPopUp();
                }
            }
        });
        // A stored InsuranceGUID means an existing tracker row is being edited, so the form is
        // filled from the database. Otherwise the goat count is prefilled from the flock records
        // and Cantsave is given an empty creation value.
        String strInsuranceGoatGUID = sharedPreferences.getString("InsuranceGUID", "");
        if (strInsuranceGoatGUID != null && strInsuranceGoatGUID.length() > 0) {
            showData(strInsuranceGoatGUID);
        } else {
            // Setting this text fires the TextWatcher attached above, so a positive prefilled
            // count immediately enables the add buttons and shows the goat tables.
            et_no_of_goats.setText(SetCurrentGoat());
            Validate.Cantsave(btnsave, "");
        }
        // flag is set to 1 before FillLanguage runs, so a label refresh through changeLang targets
        // the main form.
        flag = 1;
        SetHeader();
        FillLanguage(iLanguageID);
        // Both lists are filled only after the tracking date has its final value, because they
        // query by its month and year.
        fillRecyclerdatainsurance();
        fillRecyclerdataclaim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VisibleClaim();
    }

    /**
     * Returns the flock size as text. It takes the latest year in tbl_tracker_goatflock for the
     * member, then the latest month within that year, and sums four groups from the first row of
     * that month. A member with no flock rows gets the sum of the four baseline columns of
     * mst_goatrearer instead.
     */
    public String SetCurrentGoat() {
        ArrayList<HashMap<String, String>> lstMain = new ArrayList<>();
        String currentgoat = "";
        String sWhere = "";
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        int cgYear = 0, cgMonth = 0;
        // The year is found before the month. Taking Max(Month) across all years could pair month
        // 12 of an older year with the newest year.
        String yearSql = "Select Max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        cgYear = dataProvider.getMaxRecord(yearSql);
        String monthSql = "Select Max(Month) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year = " + cgYear + " and IsDeleted=0";
        cgMonth = dataProvider.getMaxRecord(monthSql);
        String countSql = "Select Count(*) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(countSql);
        // The count spans all years. A member with any live flock row takes this branch, and an
        // empty row list for the chosen month yields an empty string.
        if (iCount > 0) {
            sWhere = "Select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year =" + cgYear + " and Month=" + cgMonth + " and IsDeleted=0";
            lstMain = dataProvider.getDynamicVal(sWhere);
            if (lstMain != null && lstMain.size() > 0) {
                int FGIPurchaseGoat = Validate.returnIntegerValue(lstMain.get(0).get("GIPurchaseGoat"));
                int FGIPurchaseBuck = Validate.returnIntegerValue(lstMain.get(0).get("GIPurchaseBuck"));
                int FGIPurchaseKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GIPurchaseKhassi"));
                int FGIPurchasePathi = Validate.returnIntegerValue(lstMain.get(0).get("GIPurchasePathi"));
                int FGIBirthKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GIBirthKhassi"));
                int FGIBirthPathi = Validate.returnIntegerValue(lstMain.get(0).get("GIBirthPathi"));
                int FGIPosiyaGoat = Validate.returnIntegerValue(lstMain.get(0).get("GIPosiyaGoat"));
                int FGIPosiyaBuck = Validate.returnIntegerValue(lstMain.get(0).get("GIPosiyaBuck"));
                int FGIPosiyaKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GIPosiyaKhassi"));
                int FGIPosiyaPathi = Validate.returnIntegerValue(lstMain.get(0).get("GIPosiyaPathi"));
                int FGOSoldGoat = Validate.returnIntegerValue(lstMain.get(0).get("GOSoldGoat"));
                int FGOSoldBuck = Validate.returnIntegerValue(lstMain.get(0).get("GOSoldBuck"));
                int FGOSoldKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GOSoldKhassi"));
                int FGOSoldPathi = Validate.returnIntegerValue(lstMain.get(0).get("GOSoldPathi"));
                int FGOPosiyaBackGoat = Validate.returnIntegerValue(lstMain.get(0).get("GOPosiyaBackGoat"));
                int FGOPosiyaBackBuck = Validate.returnIntegerValue(lstMain.get(0).get("GOPosiyaBackBuck"));
                int FGOPosiyaBackKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GOPosiyaBackKhassi"));
                int FGOPosiyaBackPathi = Validate.returnIntegerValue(lstMain.get(0).get("GOPosiyaBackPathi"));
                int FGODeadGoat = Validate.returnIntegerValue(lstMain.get(0).get("GODeadGoat"));
                int FGODeadBuck = Validate.returnIntegerValue(lstMain.get(0).get("GODeadBuck"));
                int FGODeadKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GODeadKhassi"));
                int FGODeadPathi = Validate.returnIntegerValue(lstMain.get(0).get("GODeadPathi"));
                int FGOKurbaniKhassi = Validate.returnIntegerValue(lstMain.get(0).get("GOKurbaniKhassi"));
                int FCurrentGoat = Validate.returnIntegerValue(lstMain.get(0).get("CurrentGoat"));
                int FCurrentBuck = Validate.returnIntegerValue(lstMain.get(0).get("CurrentBuck"));
                int FCurrentKhassi = Validate.returnIntegerValue(lstMain.get(0).get("CurrentKhassi"));
                int FCurrentPathi = Validate.returnIntegerValue(lstMain.get(0).get("CurrentPathi"));
                int FGIKidsKhassiAdult = Validate.returnIntegerValue(lstMain.get(0).get("GIKidsKhassiAdult"));
                int FGIKidspathiAdult = Validate.returnIntegerValue(lstMain.get(0).get("GIKidsPathiAdult"));
                // Each group is its Current value plus GIPurchase and GIPosiya (plus GIBirth for
                // Khassi and Pathi), minus GOSold, GODead and GOPosiyaBack, with GOKurbaniKhassi
                // taken from Khassi only. GIKidsPathiAdult is added to Goat and subtracted from
                // Pathi, and GIKidsKhassiAdult is added to Buck and subtracted from Khassi, so
                // these two leave the total unchanged. Example: Goat 5+2+0-1-0-0+1=7, Buck 2,
                // Khassi 3, Pathi 1 gives "13".
                currentgoat = (FCurrentGoat + FGIPurchaseGoat + FGIPosiyaGoat - FGOSoldGoat - FGODeadGoat - FGOPosiyaBackGoat + FGIKidspathiAdult) + (FCurrentBuck + FGIPurchaseBuck + FGIPosiyaBuck - FGOSoldBuck - FGODeadBuck - FGOPosiyaBackBuck + FGIKidsKhassiAdult) + (FCurrentKhassi + FGIPurchaseKhassi + FGIPosiyaKhassi + FGIBirthKhassi - FGOSoldKhassi - FGODeadKhassi - FGOPosiyaBackKhassi - FGOKurbaniKhassi - FGIKidsKhassiAdult) + (FCurrentPathi + FGIPurchasePathi + FGIPosiyaPathi + FGIBirthPathi - FGOSoldPathi - FGODeadPathi - FGOPosiyaBackPathi - FGIKidspathiAdult) + "";
            } else {
                currentgoat = "";
            }

        } else {
            int iBl_Bucks = 0, iR_Bakrii_F = 0, iBl_khassi = 0, iBl_Pathi = 0;
            String BucksSql = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String BakriiSql = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String KhassiSql = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String PathiSql = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String strBucks = dataProvider.getRecord(BucksSql);
            String strBakrii = dataProvider.getRecord(BakriiSql);
            String strKhassi = dataProvider.getRecord(KhassiSql);
            String strPathi = dataProvider.getRecord(PathiSql);
            // A null or empty lookup keeps the column at 0, so missing baseline values simply add
            // nothing to the total.
            if (strBucks != null && strBucks.length() > 0) {
                iBl_Bucks = Validate.returnIntegerValue(strBucks);
            }
            if (strBakrii != null && strBakrii.length() > 0) {
                iR_Bakrii_F = Validate.returnIntegerValue(strBakrii);
            }
            if (strKhassi != null && strKhassi.length() > 0) {
                iBl_khassi = Validate.returnIntegerValue(strKhassi);
            }
            if (strPathi != null && strPathi.length() > 0) {
                iBl_Pathi = Validate.returnIntegerValue(strPathi);
            }
            currentgoat = (iBl_Bucks + iR_Bakrii_F + iBl_khassi + iBl_Pathi) + "";
        }
        return currentgoat;
    }

    /**
     * Shows the claim-applied question as soon as the member has any live goat insurance row, in
     * any month and under any PS code. With none, it also hides the claimed list and the add-claim
     * row that the radio listener may have shown.
     */
    private void VisibleClaim() {
        int iMaxRow = 0;
        String sSql = "Select Count(*) from tbl_insurancegoats where MemberGUID = '" + sMemberGUID + "' and IsDeleted=0";
        iMaxRow = dataProvider.getMaxRecord(sSql);
        if (iMaxRow > 0) {
            tbl_claim_applied.setVisibility(View.VISIBLE);
            tbl_rg_claim_applied.setVisibility(View.VISIBLE);
        } else {
            tbl_claim_applied.setVisibility(View.GONE);
            tbl_rg_claim_applied.setVisibility(View.GONE);
            tr_claim_add.setVisibility(View.GONE);
            tr_rv_claimed_goat.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1, so onOptionsItemSelected tells them apart by their order
        // values, 1 for dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch finishes this activity before starting its target, so this screen is not
        // left on the back stack.
        switch (item.getOrder()) {
            case 1:
                Intent iDashboard = new Intent(InsuranceTrackerActivity.this, DashboardNewActivity.class);
                InsuranceTrackerActivity.this.finish();
                startActivity(iDashboard);
                break;
            case 2:
                Intent iLoaction = new Intent(InsuranceTrackerActivity.this, LocationActivity.class);
                InsuranceTrackerActivity.this.finish();
                startActivity(iLoaction);
                break;
        }
        return true;
    }

    /**
     * Builds a full-screen dialog for one goat's insurance. Its widgets are stored in activity
     * fields that checkvalidationdialog, savedatadialog, showDatadialog and updateTextdialog read,
     * so those methods act on the most recently opened dialog. An existing row is loaded only when
     * InsuranceGoatGUID is non-empty.
     */
    public void AddGoatPopUp() {
        final Dialog dialog = new Dialog(InsuranceTrackerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.insurance_goats, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The transparent window background and the match-parent layout make the inflated layout
        // fill the screen without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnsave_insured_goat = dialog.findViewById(R.id.btnsave_insured_goat);
        btnclose_insured_goat = dialog.findViewById(R.id.btnclose_insured_goat);
        tbl_topic_other_suminsuredamt = dialog.findViewById(R.id.tbl_topic_other_suminsuredamt);
        tbl_et_other_suminsuredamt = dialog.findViewById(R.id.tbl_et_other_suminsuredamt);
        tv_typeofgoat = dialog.findViewById(R.id.tv_typeofgoat);
        spin_typeofgoat = dialog.findViewById(R.id.spin_typeofgoat);
        tv_sumamt = dialog.findViewById(R.id.tv_sumamt);
        spin_sumamt = dialog.findViewById(R.id.spin_sumamt);
        tv_premium_amount_paid = dialog.findViewById(R.id.tv_premium_amount_paid);
        et_premium_amount_paid = dialog.findViewById(R.id.et_premium_amount_paid);
        tv_date_of_payment = dialog.findViewById(R.id.tv_date_of_payment);
        tvset_date_of_payment = dialog.findViewById(R.id.tvset_date_of_payment);
        tv_insurance_provider = dialog.findViewById(R.id.tv_insurance_provider);
        spin_insurance_provider = dialog.findViewById(R.id.spin_insurance_provider);
        tv_insurance_validity = dialog.findViewById(R.id.tv_insurance_validity);
        tv_from = dialog.findViewById(R.id.tv_from);
        tv_to = dialog.findViewById(R.id.tv_to);
        tvset_from = dialog.findViewById(R.id.tvset_from);
        tvset_to = dialog.findViewById(R.id.tvset_to);
        tv_tagnumber = dialog.findViewById(R.id.tv_tagnumber);
        et_tagnumber = dialog.findViewById(R.id.et_tagnumber);
        et_other_suminsuredamt = dialog.findViewById(R.id.et_other_suminsuredamt);
        // The other-amount rows stay hidden until the sum spinner selects the entry whose ID is
        // 99.
        tbl_topic_other_suminsuredamt.setVisibility(View.GONE);
        tbl_et_other_suminsuredamt.setVisibility(View.GONE);
        spin_sumamt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as no choice, and position p maps to row p-1 of the query.
                // For example, position 3 reads the third row. sql_sumamt is read when the
                // listener fires, which is after it is assigned further down in this method.
                if (position > 0) {
                    ArrayList<HashMap<String, String>> lstFillID = new ArrayList<HashMap<String, String>>();
                    lstFillID = dataProvider.getDynamicVal(sql_sumamt);
                    if (lstFillID != null && lstFillID.size() > 0) {
                        String sID = lstFillID.get(position - 1).get("ID");
                        // ID 99 stands for "other" sum insured amount
                        if (validate.returnIntegerValue(sID) == 99) {
                            tbl_topic_other_suminsuredamt.setVisibility(View.VISIBLE);
                            tbl_et_other_suminsuredamt.setVisibility(View.VISIBLE);
                        } else {
                            tbl_topic_other_suminsuredamt.setVisibility(View.GONE);
                            tbl_et_other_suminsuredamt.setVisibility(View.GONE);
                            // Leaving the other option clears its amount, so savedatadialog stores
                            // SumInsuredAmtOther from an empty field rather than a stale value.
                            et_other_suminsuredamt.setText("");
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvset_date_of_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFutureClass(tvset_date_of_payment);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        // Picking the from date also overwrites the to date through DatePickerYearClass. The to
        // field keeps its own future-date picker, so a user can still change it afterwards.
        tvset_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerYearClass(tvset_from, tvset_to);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFutureClass(tvset_to);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        // The language is re-read here because FillLanguage may have changed it since onCreate,
        // and all three list queries depend on it.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sql_typeofgoat = "Select * from mst_common where Flag=100 and LanguageID=" + iLanguageID;
        sql_sumamt = "Select * from mst_common where Flag=101 and LanguageID=" + iLanguageID;
        sql_insurance_provider = "Select * from mst_common where Flag=111 and LanguageID=" + iLanguageID;
        // Each spinner is filled with the Value column of its query, and validation treats
        // position 0 as unselected.
        Validate.fillspinner(InsuranceTrackerActivity.this, spin_typeofgoat, sql_typeofgoat, "Value");
        Validate.fillspinner(InsuranceTrackerActivity.this, spin_sumamt, sql_sumamt, "Value");
        Validate.fillspinner(InsuranceTrackerActivity.this, spin_insurance_provider, sql_insurance_provider, "Value");
        btnsave_insured_goat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid save writes the row, shows the success alert, closes the dialog and
                // rebuilds the insured list, so a new or edited goat appears at once.
                if (checkvalidationdialog() == 0) {
                    savedatadialog();
                    validate.CustomAlertSave(InsuranceTrackerActivity.this, getResources().getString(R.string.savesuccessfully));
                    dialog.dismiss();
                    fillRecyclerdatainsurance();
                }
            }
        });

        btnclose_insured_goat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A non-empty InsuranceGoatGUID switches the dialog to editing that row. btn_add_goats
        // clears this key before opening a fresh entry.
        sInsuranceGoatGUID = Validate.RetriveSharepreferenceString("InsuranceGoatGUID");
        if (sInsuranceGoatGUID != null && sInsuranceGoatGUID.length() > 0) {
            showDatadialog(sMemberGUID, sInsuranceGoatGUID);
        }
        dialog.show();
        // flag becomes 2 only after the dialog's label views exist, because changeLang then
        // refreshes those labels through updateTextdialog.
        flag = 2;
        FillLanguage(iLanguageID);
    }

    /**
     * Builds the claim dialog. It contains a goat list to pick from (rv_goat_serial), the claim
     * and inspection dates, reason, inspection checkboxes, status, and an amount and received date
     * for one status. Its widgets are kept in fields used by checkvalidationdialogclaim,
     * savedatadialogclaim and showDatadialogclaim.
     */
    public void ClaimGoatPopUp() {

        final Dialog dialog = new Dialog(InsuranceTrackerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.claimed_goats, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        btnsave_claimed = dialog.findViewById(R.id.btnsave_claimed);
        btnclose_claimed = dialog.findViewById(R.id.btnclose_claimed);
        rv_goat_serial = dialog.findViewById(R.id.rv_goat_serial);
        tv_date_of_claim_application = dialog.findViewById(R.id.tv_date_of_claim_application);
        tvset_date_of_claim_application = dialog.findViewById(R.id.tvset_date_of_claim_application);
        tv_reason_of_claiming = dialog.findViewById(R.id.tv_reason_of_claiming);
        spin_reason_of_claiming = dialog.findViewById(R.id.spin_reason_of_claiming);
        tv_panchnama_date = dialog.findViewById(R.id.tv_panchnama_date);
        tvset_panchnama_date = dialog.findViewById(R.id.tvset_panchnama_date);
        tv_inspectionbywhome = dialog.findViewById(R.id.tv_inspectionbywhome);
        ll_inspectionbywhome = dialog.findViewById(R.id.ll_inspectionbywhome);
        tv_insurance_claiming_status = dialog.findViewById(R.id.tv_insurance_claiming_status);
        spin_insurance_claiming_status = dialog.findViewById(R.id.spin_insurance_claiming_status);
        tv_claimamt = dialog.findViewById(R.id.tv_claimamt);
        et_claimamt = dialog.findViewById(R.id.et_claimamt);
        tv_claim_receive_date = dialog.findViewById(R.id.tv_claim_receive_date);
        tvset_claim_receive_date = dialog.findViewById(R.id.tvset_claim_receive_date);
        tbl_claimamt = dialog.findViewById(R.id.tbl_claimamt);
        tbl_et_claimamt = dialog.findViewById(R.id.tbl_et_claimamt);
        tbl_claimreceivedate = dialog.findViewById(R.id.tbl_claimreceivedate);
        tbl_tv_claimreceivedate = dialog.findViewById(R.id.tbl_tv_claimreceivedate);
        // The amount and received-date rows start hidden. Validation demands their values only
        // while they are visible.
        tbl_claimamt.setVisibility(View.GONE);
        tbl_et_claimamt.setVisibility(View.GONE);
        tbl_claimreceivedate.setVisibility(View.GONE);
        tbl_tv_claimreceivedate.setVisibility(View.GONE);
        spin_insurance_claiming_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Only spinner position 3 reveals the amount and received-date rows. Every
                    // other position, including the unselected position 0, hides them again.
                    if (position == 3) {
                        tbl_claimamt.setVisibility(View.VISIBLE);
                        tbl_et_claimamt.setVisibility(View.VISIBLE);
                        tbl_claimreceivedate.setVisibility(View.VISIBLE);
                        tbl_tv_claimreceivedate.setVisibility(View.VISIBLE);
                    } else {
                        tbl_claimamt.setVisibility(View.GONE);
                        tbl_et_claimamt.setVisibility(View.GONE);
                        tbl_claimreceivedate.setVisibility(View.GONE);
                        tbl_tv_claimreceivedate.setVisibility(View.GONE);
                    }
                } else {
                    tbl_claimamt.setVisibility(View.GONE);
                    tbl_et_claimamt.setVisibility(View.GONE);
                    tbl_claimreceivedate.setVisibility(View.GONE);
                    tbl_tv_claimreceivedate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The application date uses DatePickerClass, while the inspection and received dates use
        // DatePickerFutureClass.
        tvset_date_of_claim_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_date_of_claim_application);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_panchnama_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFutureClass(tvset_panchnama_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_claim_receive_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFutureClass(tvset_claim_receive_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sql_reasonofclaim = "Select * from mst_common where Flag=102 and LanguageID=" + iLanguageID;
        sql_claim_status = "Select * from mst_common where Flag=103 and LanguageID=" + iLanguageID;
        sql_inspectionbywhome = "Select * from mst_common where Flag=124 and LanguageID=" + iLanguageID;
        Validate.fillspinner(InsuranceTrackerActivity.this, spin_reason_of_claiming, sql_reasonofclaim, "Value");
        Validate.fillspinner(InsuranceTrackerActivity.this, spin_insurance_claiming_status, sql_claim_status, "Value");
        // The inspection checkboxes come from the mst_common rows with Flag=124. An empty value is
        // passed, so none is preselected.
        fillcheckbox(sql_inspectionbywhome, ll_inspectionbywhome, tr_inspectionbywhome, edt_inspectionbywhome, "", "Value");
        btnsave_claimed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a valid save, IsCardClicked is reset to 0. The next claim must therefore
                // register a new goat card choice before checkvalidationdialogclaim lets it
                // through.
                if (checkvalidationdialogclaim() == 0) {
                    savedatadialogclaim();
                    editor = sharedPreferences.edit();
                    editor.putInt("IsCardClicked", 0);
                    editor.commit();
                    validate.CustomAlertSave(InsuranceTrackerActivity.this, getResources().getString(R.string.savesuccessfully));
                    dialog.dismiss();
                    // The claimed list is rebuilt so the goat that just received a GoatClaimGUID
                    // shows up in it.
                    fillRecyclerdataclaim();
                }
            }
        });
        btnclose_claimed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also resets IsCardClicked, so a goat picked in a cancelled dialog does
                // not count for the next one.
                editor = sharedPreferences.edit();
                editor.putInt("IsCardClicked", 0);
                editor.commit();
                dialog.dismiss();
            }
        });
        // GoatInsuranceFlag chooses the goat list. 1 (set by btn_add_claim) lists goats without a
        // claim, 2 lists goats that already have one, and any other value gives an empty query
        // string.
        int flags = Validate.RetriveSharepreferenceInt("GoatInsuranceFlag");
        fillRecyclerdataclaimserial(flags);
        sGoatClaimGUID = Validate.RetriveSharepreferenceString("GoatClaimGUID");
        dialog.show();
    }

    /**
     * Runs the query and, only when rows come back, has Validate.FillCheckBoxValue build the
     * checkboxes inside ll_edittext. It passes value and the column name given as LanguageCode
     * along with the arrays.
     */
    public void fillcheckbox(String sql, LinearLayout ll_edittext, TableRow[] tr_check, EditText[] edt_check, String value, String LanguageCode) {
        ArrayList<HashMap<String, String>> lstFillID = new ArrayList<HashMap<String, String>>();
        lstFillID = dataProvider.getDynamicVal(sql);
        if (lstFillID.size() > 0) {
            Validate.FillCheckBoxValue(value, ll_edittext, lstFillID, InsuranceTrackerActivity.this, tr_check, edt_check, LanguageCode);
        }
    }

    /**
     * Writes claim details onto an existing goat row, matched on the InsuranceGoatGUID held in
     * preferences, always in update mode (last argument 1). Claims therefore live on
     * tbl_insurancegoats rows rather than in a separate table.
     */
    public void savedatadialogclaim() {
        ContentValues values = new ContentValues();
        values.put("ClaimApplicationDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date_of_claim_application)));
        values.put("PanchanamaDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_panchnama_date)));
        values.put("ClaimReceivedDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_claim_receive_date)));
        values.put("ClaimReason", Validate.returnID(InsuranceTrackerActivity.this, spin_reason_of_claiming, sql_reasonofclaim, "ID"));
        values.put("ClaimStatus", Validate.returnID(InsuranceTrackerActivity.this, spin_insurance_claiming_status, sql_claim_status, "ID"));
        // InspectionByWhom stores whatever CheckboxReturnItems collects from the checked boxes in
        // ll_inspectionbywhome.
        values.put("InspectionByWhom", Validate.CheckboxReturnItems(ll_inspectionbywhome));
        values.put("ClaimAmtReceived", et_claimamt.getText().toString());
        // TrackDateClaim, YearClaim and MonthClaim all come from the claim application date, not
        // from the form's tracking date.
        values.put("TrackDateClaim", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date_of_claim_application)));
        values.put("YearClaim", Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_date_of_claim_application)));
        values.put("MonthClaim", Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_date_of_claim_application)));
        String[] sWhere = {"InsuranceGoatGUID"};
        String[] sValue = {sharedPreferences.getString("InsuranceGoatGUID", "")};
        // A new GoatClaimGUID is generated on every save, edits included, and mirrored to
        // preferences. A non-empty GoatClaimGUID is what moves the row from the unclaimed goat
        // list into the claimed list.
        String sGoatClaim = validate.random();
        values.put("GoatClaimGUID", sGoatClaim);
        editor = sharedPreferences.edit();
        editor.putString("GoatClaimGUID", sGoatClaim);
        editor.commit();
        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
        values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
        dataProvider.Save(values, "tbl_insurancegoats", sWhere, sValue, 1);
    }

    /**
     * Inserts or updates one goat row. A non-empty InsuranceGoatGUID preference means an update in
     * mode 1, matched on that GUID, with UpdatedOn and UpdatedBy. Otherwise a new GUID is
     * generated and stored, and the row is inserted in mode 0 with CreatedOn and CreatedBy.
     */
    public void savedatadialog() {
        ContentValues values = new ContentValues();
        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        values.put("GRCode", sharedPreferences.getString("GRCode", ""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));
        values.put("PremiumAmt", validate.returnStringValueOfEditText(et_premium_amount_paid));
        // TagNumber is saved as an integer parsed from the edit text, while checktagnum compares
        // the typed text with the stored value as strings.
        values.put("TagNumber", validate.returnIntegerValueOfEditText(et_tagnumber));
        values.put("PaymentDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date_of_payment)));
        values.put("FromDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_from)));
        values.put("ToDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_to)));
        values.put("TypeGoat", Validate.returnID(InsuranceTrackerActivity.this, spin_typeofgoat, sql_typeofgoat, "ID"));
        values.put("SumInsuredAmt", Validate.returnID(InsuranceTrackerActivity.this, spin_sumamt, sql_sumamt, "ID"));
        values.put("SumInsuredAmtOther", validate.returnIntegerValueOfEditText(et_other_suminsuredamt));
        values.put("InsurancePro", Validate.returnID(InsuranceTrackerActivity.this, spin_insurance_provider, sql_insurance_provider, "ID"));
        // TrackDate, Year and Month come from TrackDateInsurance, which btn_add_goats or showData
        // wrote, so every goat row carries the tracking date that was active when goats were
        // added.
        values.put("TrackDate", Validate.Daybetween(sharedPreferences.getString("TrackDateInsurance", "")));
        values.put("Year", Validate.ReturnYear(sharedPreferences.getString("TrackDateInsurance", "")));
        values.put("Month", Validate.ReturnMonth(sharedPreferences.getString("TrackDateInsurance", "")));
        String[] sWhere = {"InsuranceGoatGUID"};
        String[] sValue = {sharedPreferences.getString("InsuranceGoatGUID", "")};
        if (sharedPreferences.getString("InsuranceGoatGUID", "") != null && sharedPreferences.getString("InsuranceGoatGUID", "").length() > 0) {
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_insurancegoats", sWhere, sValue, 1);
        } else {
            String sInsGoatGUID = Validate.random();
            editor = sharedPreferences.edit();
            // The new GUID is stored before the insert, so a second save from the same dialog
            // updates this row instead of inserting another.
            editor.putString("InsuranceGoatGUID", sInsGoatGUID);
            editor.commit();
            values.put("InsuranceGoatGUID", sInsGoatGUID);
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_insurancegoats", sWhere, sValue, 0);
        }
    }

    /**
     * Loads the claim fields of the row holding the given GoatClaimGUID into the claim dialog's
     * widgets. If several rows match, the last row's values are the ones left on screen.
     */
    public void showDatadialogclaim(String sMemberGUID, String sGoatClaimGUID) {
        ArrayList<HashMap<String, String>> lstMain = new ArrayList<>();
        String selectQuery = "select * from tbl_insurancegoats where GoatClaimGUID ='" + sGoatClaimGUID + "' and MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and IsDeleted=0";
        lstMain = dataProvider.getDynamicVal(selectQuery);
        if (lstMain != null && lstMain.size() > 0) {
            for (int i = 0; i < lstMain.size(); i++) {
                spin_reason_of_claiming.setSelection(Validate.returnpos(InsuranceTrackerActivity.this, Validate.returnIntegerValue(lstMain.get(i).get("ClaimReason")), sql_reasonofclaim, "ID"));
                spin_insurance_claiming_status.setSelection(Validate.returnpos(InsuranceTrackerActivity.this, Validate.returnIntegerValue(lstMain.get(i).get("ClaimStatus")), sql_claim_status, "ID"));
                tvset_date_of_claim_application.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("ClaimApplicationDate"))));
                tvset_panchnama_date.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("PanchanamaDate"))));
                tvset_claim_receive_date.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("ClaimReceivedDate"))));
                et_claimamt.setText(lstMain.get(i).get("ClaimAmtReceived"));
                // The checkboxes are rebuilt from the saved InspectionByWhom value only when
                // iLanguageID is 1. In other languages they keep what ClaimGoatPopUp built.
                if (iLanguageID == 1) {
                    if (lstMain.get(i).get("InspectionByWhom").length() > 0) {
                        String value = lstMain.get(i).get("InspectionByWhom");
                        fillcheckbox(sql_inspectionbywhome, ll_inspectionbywhome, tr_inspectionbywhome, edt_inspectionbywhome, value, "Value");
                    } else {
                        fillcheckbox(sql_inspectionbywhome, ll_inspectionbywhome, tr_inspectionbywhome, edt_inspectionbywhome, "", "Value");
                    }
                }
            }
        }
    }

    /**
     * Loads one goat row into the insurance dialog, matched on InsuranceGoatGUID, member and PS
     * code. Dates are turned back into text through convertDate, and the spinners are positioned
     * through returnpos with the same queries used to fill them.
     */
    public void showDatadialog(String sMemberGUID, String sInsuranceGoatGUID) {
        ArrayList<HashMap<String, String>> lstMain = new ArrayList<>();
        String selectQuery = "select * from tbl_insurancegoats where InsuranceGoatGUID ='" + sInsuranceGoatGUID + "' and MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and IsDeleted=0";
        lstMain = dataProvider.getDynamicVal(selectQuery);
        if (lstMain != null && lstMain.size() > 0) {
            for (int i = 0; i < lstMain.size(); i++) {
                // Cantsave receives the dialog's save button and the row's CreatedOn value.
                Validate.Cantsave(btnsave_insured_goat, lstMain.get(i).get("CreatedOn"));
                spin_typeofgoat.setSelection(Validate.returnpos(InsuranceTrackerActivity.this, Validate.returnIntegerValue(lstMain.get(i).get("TypeGoat")), sql_typeofgoat, "ID"));
                // Selecting the saved sum position fires the sum spinner listener, which reveals
                // the other-amount rows when that entry's ID is 99.
                spin_sumamt.setSelection(Validate.returnpos(InsuranceTrackerActivity.this, Validate.returnIntegerValue(lstMain.get(i).get("SumInsuredAmt")), sql_sumamt, "ID"));
                spin_insurance_provider.setSelection(Validate.returnpos(InsuranceTrackerActivity.this, Validate.returnIntegerValue(lstMain.get(i).get("InsurancePro")), sql_insurance_provider, "ID"));
                et_other_suminsuredamt.setText(lstMain.get(i).get("SumInsuredAmtOther"));
                tvset_date_of_payment.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("PaymentDate"))));
                tvset_from.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("FromDate"))));
                tvset_to.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("ToDate"))));
                et_premium_amount_paid.setText(lstMain.get(i).get("PremiumAmt"));
                et_tagnumber.setText(lstMain.get(i).get("TagNumber"));

            }
        }
    }

    /**
     * Returns 1 at the first failed rule after showing its alert, and 0 when all rules pass. A
     * thrown exception is printed and also yields 0. The rules are checked in this order: card
     * picked, application date, reason, inspection after application, inspector, status, then the
     * amount and received date while visible.
     */
    public int checkvalidationdialogclaim() {
        try {
            long DateClaim = Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date_of_claim_application));
            long DateReceive = Validate.Daybetween(validate.returnStringValueOfTextView(tvset_claim_receive_date));
            long DatePanchanama = Validate.Daybetween(validate.returnStringValueOfTextView(tvset_panchnama_date));
            Boolean dCheck_InspectionbyWhom = Validate.isChecked(Validate.CheckboxReturnItems(ll_inspectionbywhome));
            long enterDataDate = 0, enterDataPanchanama = 0;
            if (validate.returnStringValueOfTextView(tvset_date_of_claim_application).length() > 0 && validate.returnStringValueOfTextView(tvset_claim_receive_date).length() > 0) {
                // Both differences stay 0 unless both dates are filled. Example: Daybetween values
                // of 100 for application and 98 for inspection give -2 and are rejected. Equal
                // values give 0 and are rejected too, so the later date must be strictly greater.
                enterDataDate = DateReceive - DateClaim;
            }
            if (validate.returnStringValueOfTextView(tvset_date_of_claim_application).length() > 0 && validate.returnStringValueOfTextView(tvset_panchnama_date).length() > 0) {
                enterDataPanchanama = DatePanchanama - DateClaim;
            }
            // IsCardClicked must be non-zero, and both the save and close buttons reset it to 0.
            int isCardClickedFlag = sharedPreferences.getInt("IsCardClicked", 0);
            if (isCardClickedFlag == 0) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.selecttagnum));
                return 1;
            }
            if (validate.returnStringValueOfTextView(tvset_date_of_claim_application) == null || validate.returnStringValueOfTextView(tvset_date_of_claim_application).length() == 0) {
                Validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_date_of_claim_application, getString(R.string.pleaseenterdate_of_claim_application));
                return 1;
            } else if (spin_reason_of_claiming.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(InsuranceTrackerActivity.this, spin_reason_of_claiming, getString(R.string.pleaseselectreason_of_claiming));
                return 1;
            } else if ((enterDataPanchanama <= 0) && validate.returnStringValueOfTextView(tvset_date_of_claim_application).length() > 0 && validate.returnStringValueOfTextView(tvset_panchnama_date).length() > 0) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.claimmusbeless));
                return 1;
            } else if (dCheck_InspectionbyWhom == true) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.pleaseenterinspectionbywhome));
                return 1;
            } else if (spin_insurance_claiming_status.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(InsuranceTrackerActivity.this, spin_insurance_claiming_status, getString(R.string.pleaseselectinsurance_claiming_status));
                return 1;
            } else if (tbl_et_claimamt.getVisibility() == View.VISIBLE && (validate.returnStringValueOfEditText(et_claimamt) == null || validate.returnStringValueOfEditText(et_claimamt).length() == 0)) {
                Validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_claimamt, getString(R.string.pleaseenterclaimamtifaccepted));
                return 1;
            } else if (tbl_tv_claimreceivedate.getVisibility() == View.VISIBLE && (validate.returnStringValueOfTextView(tvset_claim_receive_date) == null || validate.returnStringValueOfTextView(tvset_claim_receive_date).length() == 0)) {
                Validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_claim_receive_date, getString(R.string.pleaseenterclaimreceivedate));
                return 1;
            } else if ((enterDataDate <= 0) && validate.returnStringValueOfTextView(tvset_date_of_claim_application).length() > 0 && validate.returnStringValueOfTextView(tvset_claim_receive_date).length() > 0 && tbl_tv_claimreceivedate.getVisibility() == View.VISIBLE) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.claimmusbelessthanreceive));
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 1 at the first failed rule after its alert, and 0 when all pass or when an exception
     * is caught and printed. Order: goat type, sum, other amount, premium, tag, duplicate tag for
     * new entries, payment date, provider, from date, to date, then the to date being after the
     * from date.
     */
    public int checkvalidationdialog() {
        long sDateDialogFrom = Validate.Daybetween(validate.returnStringValueOfTextView(tvset_from));
        long sDateDialogTo = Validate.Daybetween(validate.returnStringValueOfTextView(tvset_to));
        long enterDataTo = 0;
        // enterDataTo stays 0 unless both dates are filled. Once the emptiness checks above have
        // passed, both are filled, so a value of 0 at the last rule means equal dates.
        if (validate.returnStringValueOfTextView(tvset_to).length() > 0 && validate.returnStringValueOfTextView(tvset_from).length() > 0) {
            enterDataTo = sDateDialogTo - sDateDialogFrom;
        }
        try {
            if (spin_typeofgoat.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(InsuranceTrackerActivity.this, spin_typeofgoat, getString(R.string.pleaseselectstageofgoat));
                return 1;
            } else if (spin_sumamt.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(InsuranceTrackerActivity.this, spin_sumamt, getString(R.string.pleaseselectsuminsuredamt));
                return 1;
            } else if (validate.returnStringValueOfEditText(et_other_suminsuredamt) == null || validate.returnStringValueOfEditText(et_other_suminsuredamt).length() == 0 && tbl_topic_other_suminsuredamt.getVisibility() == View.VISIBLE) {
                Validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_other_suminsuredamt, getString(R.string.pleaseselectsuminsuredamtother));
                return 1;
            } else if (validate.returnStringValueOfEditText(et_premium_amount_paid) == null || validate.returnStringValueOfEditText(et_premium_amount_paid).length() == 0) {
                Validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_premium_amount_paid, getString(R.string.pleaseenterpremium_amount_paid));
                return 1;
            } else if ((validate.returnStringValueOfEditText(et_tagnumber) == null || validate.returnStringValueOfEditText(et_tagnumber).length() == 0)) {
                Validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_tagnumber, getString(R.string.pleaseentertagnumber));
                return 1;
            } else if (checktagnum() == 1 && Validate.RetriveSharepreferenceString("InsuranceGoatGUID").length() == 0) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.cantentersametagnum));
                return 1;
            } else if (validate.returnStringValueOfTextView(tvset_date_of_payment) == null || validate.returnStringValueOfTextView(tvset_date_of_payment).length() == 0) {
                Validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_date_of_payment, getString(R.string.pleaseenterdate_of_payment));
                return 1;
            } else if (spin_insurance_provider.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(InsuranceTrackerActivity.this, spin_insurance_provider, getString(R.string.pleaseselectinsurance_provider));
                return 1;
            } else if (validate.returnStringValueOfTextView(tvset_from) == null || validate.returnStringValueOfTextView(tvset_from).length() == 0) {
                Validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_from, getString(R.string.pleaseenterfrom));
                return 1;
            } else if (validate.returnStringValueOfTextView(tvset_to) == null || validate.returnStringValueOfTextView(tvset_to).length() == 0) {
                Validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_to, getString(R.string.pleaseenterto));
                return 1;
            } else if ((enterDataTo <= 0) && validate.returnStringValueOfTextView(tvset_to).length() > 0 && validate.returnStringValueOfTextView(tvset_from).length() > 0) {
                Validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.fromtillinsurance));
                return 1;
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 1 when the typed tag equals, ignoring case, any live tag stored for the member in
     * the tracking month and year under any PS code; otherwise returns 0.
     */
    public int checktagnum() {
        int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        ArrayList<HashMap<String, String>> lstMain = new ArrayList<>();
        String selectQuery = "select TagNumber from tbl_insurancegoats where MemberGUID ='" + sMemberGUID + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
        lstMain = dataProvider.getDynamicVal(selectQuery);
        for (int i = 0; i < lstMain.size(); i++) {
            String sTagNumber = et_tagnumber.getText().toString();
            if (lstMain.get(i).get("TagNumber").equalsIgnoreCase(sTagNumber)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the claimed list from the member's live goat rows of the tracking month whose
     * GoatClaimGUID is non-empty. Each call creates a new adapter and layout manager.
     */
    public void fillRecyclerdataclaim() {
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        String sWhere = "";
        // When month or year is not positive, the query string stays empty and is passed to
        // getDynamicVal as is.
        if (iMonth > 0 && iYear > 0) {
            sWhere = "select * from tbl_insurancegoats where MemberGUID ='" + sMemberGUID + "' and Month=" + iMonth + " and Year=" + iYear + " and Length(GoatClaimGUID)>0 and IsDeleted=0";
        } else {
            sWhere = "";
        }
        ArrayList<HashMap<String, String>> lstBind = new ArrayList<>();
        lstBind = dataProvider.getDynamicVal(sWhere);
        if (lstBind != null) {
            claimGoatAdapter = new ClaimGoatAdapter(InsuranceTrackerActivity.this, lstBind);
            rv_claimed_goats.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(InsuranceTrackerActivity.this);
            rv_claimed_goats.setLayoutManager(layoutManager);
            rv_claimed_goats.setAdapter(claimGoatAdapter);
            claimGoatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the insured list from every live goat row of the member in the tracking month,
     * claimed or not, with a new adapter and layout manager each time.
     */
    public void fillRecyclerdatainsurance() {
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        String sWhere = "";
        if (iMonth > 0 && iYear > 0) {
            sWhere = "select * from tbl_insurancegoats where MemberGUID ='" + sMemberGUID + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
        } else {
            sWhere = "";
        }
        ArrayList<HashMap<String, String>> lstBind = new ArrayList<>();
        lstBind = dataProvider.getDynamicVal(sWhere);
        if (lstBind != null) {
            insuranceGoatAdapter = new InsuranceGoatAdapter(InsuranceTrackerActivity.this, lstBind);
            rv_total_goats.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(InsuranceTrackerActivity.this);
            rv_total_goats.setLayoutManager(layoutManager);
            rv_total_goats.setAdapter(insuranceGoatAdapter);
            insuranceGoatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag parameter hides the field of the same name and comes from GoatInsuranceFlag. 1
     * lists rows with a null GoatClaimGUID, 2 lists rows with a non-empty one.
     */
    public void fillRecyclerdataclaimserial(int flag) {
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        String sWhere = "";
        if (iMonth > 0 && iYear > 0) {
            if (flag == 1) {
                sWhere = "select * from tbl_insurancegoats where GoatClaimGUID is null and MemberGUID ='" + sMemberGUID + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
            } else if (flag == 2) {
                sWhere = "select * from tbl_insurancegoats where Length(GoatClaimGUID)> 0 and  MemberGUID ='" + sMemberGUID + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
            }
        } else {
            sWhere = "";
        }
        ArrayList<HashMap<String, String>> lstBind = new ArrayList<>();
        lstBind = dataProvider.getDynamicVal(sWhere);
        if (lstBind != null) {
            goatClaimSerialAdapter = new GoatClaimSerialAdapter(InsuranceTrackerActivity.this, lstBind);
            rv_goat_serial.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(InsuranceTrackerActivity.this);
            rv_goat_serial.setLayoutManager(layoutManager);
            rv_goat_serial.setAdapter(goatClaimSerialAdapter);
            goatClaimSerialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only 1 and 2 do anything: each stores LanguageID and passes "en" or "hi" to
     * validate.changeLang. Any other value leaves preferences and locale untouched.
     */
    public void FillLanguage(int Language) {
        if (Language == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(this, "en");

        } else if (Language == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(this, "hi");
        }

    }

    /**
     * pos is compared with the adapter position of each of the RecyclerView's currently attached
     * child views. Rows scrolled off screen are not recoloured.
     */
    public void setbackground(int pos) {
        // Only the child views currently attached to the RecyclerView are visited.
        final int childCount = rv_goat_serial.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewGroup row = (ViewGroup) rv_goat_serial.getChildAt(i);
            CardView card_view = row.findViewById(R.id.card_view);
            TextView tvset_goat_id = row.findViewById(R.id.tvset_goat_id);
            // The row at pos gets a brown card with white text, and every other visited row gets
            // the reverse. At most one visible card is highlighted at a time.
            if (pos == rv_goat_serial.getChildAdapterPosition(row)) {
                card_view.setBackgroundColor(getResources().getColor(R.color.coloBrown));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.White));
            } else {
                card_view.setBackgroundColor(getResources().getColor(R.color.White));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.coloBrown));
            }
        }
    }

    /**
     * While iLValue is 0, an empty code returns before anything else, skipping the label refresh
     * as well. A non-empty code switches the default Locale and the base context configuration
     * once, and records the code through saveLocale. Later calls only refresh the labels that flag
     * selects.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);//Set Selected Locale
            saveLocale(lang);//Save the selected locale
            Locale.setDefault(myLocale);//set new locale as default
            Configuration config = new Configuration();//get Configuration
            config.locale = myLocale;//set config locale as selected locale
            // The new configuration carries only the chosen locale and is applied to the base
            // context's resources with the current display metrics.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
            iLValue = 1;
        }
        if (flag == 1) {
            updateText();
        }
        if (flag == 2) {
            updateTextdialog();
        }
        if (flag == 3) {
            updateTextclaim();
        }
    }

    /**
     * The code is stored under Language in the separate CommonPrefs file, not in
     * AKFSharedPreference, where LanguageID lives.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the main form labels from resources so they follow the locale just applied.
     */
    public void updateText() {
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_no_of_goats.setText(getResources().getString(R.string.no_of_goats));
        tv_tracking_date.setText(getResources().getString(R.string.tracking_date));
        tvh_typeofgoat.setText(getResources().getString(R.string.stageofgoat));
        tv_sum.setText(getResources().getString(R.string.insured_amt));
        tv_insurance.setText(getResources().getString(R.string.tagnumber));
        tv_claim_applied.setText(getResources().getString(R.string.claim_applied));
        tv_dateofclaim.setText(getResources().getString(R.string.date_of_claim_application));
        tv_reason.setText(getResources().getString(R.string.reason_of_claiming));
        tv_tagnumberclaim.setText(getResources().getString(R.string.tagnumber));
    }

    /**
     * Refreshes the insurance dialog labels, which exist only after AddGoatPopUp has found them.
     */
    public void updateTextdialog() {
        tv_typeofgoat.setText(getResources().getString(R.string.stageofgoat));
        tv_sumamt.setText(getResources().getString(R.string.suminsuredamt));
        tv_premium_amount_paid.setText(getResources().getString(R.string.premium_amount_paid));
        tv_date_of_payment.setText(getResources().getString(R.string.date_of_payment));
        tv_insurance_provider.setText(getResources().getString(R.string.insurance_provider));
        tv_insurance_validity.setText(getResources().getString(R.string.insurance_validity));
        tv_from.setText(getResources().getString(R.string.from));
        tv_to.setText(getResources().getString(R.string.to));
    }

    /**
     * Refreshes the claim dialog labels along with tv_insurance_claim and tv_insurance_insured.
     */
    public void updateTextclaim() {
        tv_insurance_claim.setText(getResources().getString(R.string.insurance));
        tv_insurance_insured.setText(getResources().getString(R.string.insurance));
        tv_date_of_claim_application.setText(getResources().getString(R.string.date_of_claim_application));
        tv_reason_of_claiming.setText(getResources().getString(R.string.reason_of_claiming));
        tv_panchnama_date.setText(getResources().getString(R.string.inspectiondate));
        tv_inspectionbywhome.setText(getResources().getString(R.string.inspectionbywhome));
        tv_insurance_claiming_status.setText(getResources().getString(R.string.insurance_claiming_status));
        tv_claim_receive_date.setText(getResources().getString(R.string.claimreceivedate));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_claimamt.setText(getResources().getString(R.string.claimamtifaccepted));
        tv_claim_tracking_date.setText(getResources().getString(R.string.tracking_date));
    }

    /**
     * Writes the form row to tbl_tracker_insurance. A stored InsuranceGUID means an update in mode
     * 1. Otherwise a new GUID is generated, stored and inserted in mode 0, and only this insert
     * path calls UpdateGUID to link the month's goat rows to the new tracker row.
     */
    public void savedata() {
        ContentValues values = new ContentValues();
        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        values.put("GRCode", sharedPreferences.getString("GRCode", ""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("TrackDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_tracking_date)));
        // NoOfGoats is the typed count, which checkvalidation has already required to equal the
        // saved goat rows for the month.
        values.put("NoOfGoats", validate.returnIntegerValueOfEditText(et_no_of_goats));
        values.put("AppliedClaim", Applied);
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));
        values.put("Year", Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date)));
        values.put("Month", Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date)));
        String[] sWhere = {"InsuranceGUID"};
        String[] sValue = {sharedPreferences.getString("InsuranceGUID", "")};
        if (sharedPreferences.getString("InsuranceGUID", "") != null && sharedPreferences.getString("InsuranceGUID", "").length() > 0) {
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_insurance", sWhere, sValue, 1);
        } else {
            // The GUID is stored before the insert, so any later save of this form updates this
            // row.
            String sInsuranceGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("InsuranceGUID", sInsuranceGUID);
            editor.commit();
            values.put("InsuranceGUID", sInsuranceGUID);
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_insurance", sWhere, sValue, 0);
            UpdateGUID(sInsuranceGUID);
        }
    }

    private void UpdateGUID(String strGUID) {
        int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        // The update has no IsDeleted filter, so rows flagged deleted for that member, PS code,
        // month and year receive the GUID as well.
        String updateQuery = "update tbl_insurancegoats set InsuranceGUID = '" + strGUID + "' where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear;
        dataProvider.executeSql(updateQuery);
    }

    /**
     * Fills the form from the tracker row matching the GUID, member and PS code. It locks the
     * tracking date and writes it to TrackDateInsurance, so goats added while editing carry the
     * saved date. Setting the goat count fires the TextWatcher.
     */
    public void showData(String InustranceGUID) {
        ArrayList<HashMap<String, String>> lstMain = new ArrayList<>();
        String selectQuery = "select * from tbl_tracker_insurance where InsuranceGUID ='" + InustranceGUID + "'" + " and MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "'";
        lstMain = dataProvider.getDynamicVal(selectQuery);
        if (lstMain != null && lstMain.size() > 0) {
            for (int i = 0; i < lstMain.size(); i++) {
                Validate.Cantsave(btnsave, lstMain.get(i).get("CreatedOn"));
                tvset_tracking_date.setEnabled(false);
                editor = sharedPreferences.edit();
                editor.putString("TrackDateInsurance", Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("TrackDate"))));
                editor.commit();
                tvset_tracking_date.setText(Validate.convertDate(Validate.returnIntegerValue(lstMain.get(i).get("TrackDate"))));
                et_no_of_goats.setText(lstMain.get(i).get("NoOfGoats"));
                // A saved AppliedClaim above 0 is passed as the value to preselect. Otherwise the
                // group is rebuilt with 0, as in onCreate.
                if (Validate.returnIntegerValue(lstMain.get(i).get("AppliedClaim")) > 0) {
                    FillRadio(sql_claimapplied, rg_claim_applied, Validate.returnIntegerValue(lstMain.get(i).get("AppliedClaim")));
                } else {
                    FillRadio(sql_claimapplied, rg_claim_applied, 0);
                }
            }
        }
    }

    /**
     * Runs the query and, only when rows come back, lets Validate.fillradio build the buttons in
     * radioGroup with value as the preselection.
     */
    public void FillRadio(String Sql, RadioGroup radioGroup, int value) {
        ArrayList<HashMap<String, String>> lstFillID = new ArrayList<HashMap<String, String>>();
        lstFillID = dataProvider.getDynamicVal(Sql);
        if (lstFillID != null && lstFillID.size() > 0) {
            Validate.fillradio(radioGroup, value, lstFillID, InsuranceTrackerActivity.this);
        }
    }

    /**
     * Returns 1 after an alert when the tracking date or goat count is empty, or when the count
     * differs from the member's live goat rows for the month under any PS code. For example, 4
     * entered and 3 saved is rejected. It returns 0 when all checks pass or when an exception is
     * caught and printed.
     */
    public int checkvalidation() {
        try {
            int iYear = Validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
            int iMonth = Validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
            String countsql = "Select Count(*) from tbl_insurancegoats where MemberGUID ='" + Validate.RetriveSharepreferenceString("MemberGUID") + "' and Year = " + iYear + " and Month = " + iMonth + " and IsDeleted=0";
            int savedata = dataProvider.getMaxRecord(countsql);
            int enterdata = validate.returnIntegerValueOfEditText(et_no_of_goats);
            if (validate.returnStringValueOfTextView(tvset_tracking_date) == null || validate.returnStringValueOfTextView(tvset_tracking_date).length() == 0) {
                validate.CustomAlertText(InsuranceTrackerActivity.this, tvset_tracking_date, getString(R.string.entertrackdate));
                return 1;
            } else if (validate.returnStringValueOfEditText(et_no_of_goats) == null || validate.returnStringValueOfEditText(et_no_of_goats).length() == 0) {
                validate.CustomAlertEdit(InsuranceTrackerActivity.this, et_no_of_goats, getString(R.string.entertypeofgoat));
                return 1;
            } else if (savedata != enterdata) {
                validate.CustomAlertSave(InsuranceTrackerActivity.this, getString(R.string.validinsuredgoatscount));
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void SetHeader() {
        String membername = sharedPreferences.getString("Membername", "");
        String householdcode = sharedPreferences.getString("HouseholdCode", "");
        // The header shows the member name followed by the household code in parentheses; for
        // example, a name N and code H give "N(H)".
        tvset_goats_rearer_name.setText(membername + "(" + householdcode + ")");
    }

    @Override
    public void fillRecyclerdata() {
        // Refreshes both lists: all insured goats of the month first, then those with a claim.
        fillRecyclerdatainsurance();
        fillRecyclerdataclaim();
    }
}
