/*
 * Records one month's goat sales for the member whose MemberGUID is in the AKFSharedPreference
 * store: a header row in tbl_tracker_incomeproduction and one row per sold goat in tbl_wgrggoats,
 * both keyed by the month and year of the tracking date view. onCreate seeds the goat counts from
 * tbl_tracker_goatflock, mst_goatrearer or tbl_goatrearergoats, fills the spinners and wires the
 * listeners. btn_add opens AddGoatPopUp, whose save writes a goat row through savedatadialog and
 * then refreshes the list with fillRecyclerdata. The main save passes checkvalidation only when
 * the month's goat row count equals the number sold, and then writes the header through savedata.
 * Shared preferences carry state between steps: IPGUID and WGRGGoatGUID choose update over insert,
 * and TrackDate and Goats pass the chosen date and count to the dialog.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.IncomeProductionGoatRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One activity serves two forms. The main layout holds the monthly header, and a full-screen
 * dialog holds one sold goat. Both forms share the fields below, so the dialog's view fields only
 * point at live views after AddGoatPopUp has run at least once. The activity passes itself to
 * IncomeProductionGoatRVAdapter through the FillrecyclerView interface.
 */
public class TrackerIncomeProductionActivity extends AppCompatActivity implements FillrecyclerView {
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    Validate validate;
    int flag;
    TextView tv_income_tracker, tv_tracking_date, tv_total_goats, tv_number_of_goat_sold, tvh_inputs_cost, tv_price_goat, tv_production_income, tv_pashusakhi_name, tv_total_goat;
    TextView tvset_tracking_date, tvset_pashusakhi_name;
    Spinner spin_goat_age_months, spin_type_of_goat, spin_goat_sold_by_weighing, spin_reson_for_selling, spin_goat_buyers_type,
            spin_place_of_selling, spin_goat_sold_collectively, spin_negotiate_price_goat;
    TextView tv_sold_goat_id_serial_no, tv_goat_weight_kg, tv_sale_price_rs, tv_total_sale_amount_rs, tv_vaccines_rs, tv_castration_burdizzo, tv_dewormers, tv_medicine_rs,
            tv_saltbricks_rs, tv_goat_feed_mixture_rs, tv_sale_income, tv_insurance_rs, tv_azolla_rs, tv_effective_cost, tv_goat_age_months,
            tv_total_input_cost_rs, tv_net_income_rs, tv_contribution_goatshed, tv_type_of_goat, tv_rate_per_kg;
    EditText et_sold_goat_id_serial_no, et_goat_weight_kg, et_sale_price_rs, et_total_sale_amount_rs, et_vaccines_rs, et_castration_burdizzo, et_dewormers, et_medicine_rs,
            et_saltbricks_rs, et_goat_feed_mixture_rs, et_insurance_rs, et_azolla_rs, et_effective_cost, et_total_input_cost_rs, et_net_income_rs, et_ps_incentive, et_rate_per_kg,
            et_goat_rearers_sold_collectively, et_realised_goat_rearer;
    EditText et_total_goats, et_number_of_goat_sold, et_contribution_goatshed;
    EditText et_month, et_year;
    LinearLayout ll_inputcost;
    Button btnclosedialog, btnsavedialog, btnsave, btnclose;
    ImageView btn_add;
    TextView tv_marketing_practices, tv_reson_for_selling,
            tv_goat_buyers_type, tv_goat_sold_by_weighing, tv_place_of_selling,
            tv_goat_sold_collectively, tv_negotiate_price_goat, tv_goat_rearers_sold_collectively,
            tv_realised_goat_rearer, tv_inputs_cost;
    TextView tv_tracking_date_dialog, tvset_tracking_date_dialog, tv_net_income;
    TextView tvdialog_income_tracker;
    RecyclerView rv_total_goats;
    TableRow tbl_et_goat_rearers_sold_collectively, tbl_tv_goat_rearers_sold_collectively;
    /**
     * Each query string is kept as a field because the same text is used twice. It fills a spinner
     * in onCreate or AddGoatPopUp, and it is later handed to returnID in savedata and
     * savedatadialog and to returnpos in showData and showDatadialog. Position-to-ID mapping only
     * holds while the spinner and the lookup read the same query, so a change must be made in the
     * one place the string is built.
     */
    String sql_goatmnth = "", sql_goattype = "", sql_reasonsell = "", sql_buyertype = "", sql_soldbyweight = "";
    String sql_sellingplace = "", sql_goatsoldcoll = "", sql_negoprice = "";
    /**
     * sMemberGUID is filled once in onCreate and used by the watchers, the close and back checks
     * and SetGoatID. sWGRGGoatGUID is read from preferences each time the dialog opens and decides
     * whether that dialog loads an existing goat row.
     */
    String sMemberGUID = "", sPSCode = "", sGoatGUID = "", sWGRGGoatGUID = "";
    IncomeProductionGoatRVAdapter incomeProductionGoatRVAdapter;
    LinearLayoutManager layoutManager;
    TextView tvset_pashusakhi_name_d, tvset_ps_code_d, tv_pashusakhi_name_d, tv_ps_code_d, tv_village_d, tvset_village_d, tv_husband_name_d, tvset_husband_name_d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_income_production);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btn_add = findViewById(R.id.btn_add);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tbl_tv_goat_rearers_sold_collectively = findViewById(R.id.tbl_tv_goat_rearers_sold_collectively);
        tbl_et_goat_rearers_sold_collectively = findViewById(R.id.tbl_et_goat_rearers_sold_collectively);
        et_total_goats = findViewById(R.id.et_total_goats);
        // The editTextClear array field was built during construction, while these view fields
        // were still null. Each slot is therefore overwritten here, right after findViewById
        // returns the real view.
        editTextClear[0] = et_total_goats;
        et_number_of_goat_sold = findViewById(R.id.et_number_of_goat_sold);
        editTextClear[1] = et_number_of_goat_sold;
        et_contribution_goatshed = findViewById(R.id.et_contribution_goatshed);
        editTextClear[2] = et_contribution_goatshed;
        spin_reson_for_selling = findViewById(R.id.spin_reson_for_selling);
        spin_goat_buyers_type = findViewById(R.id.spin_goat_buyers_type);
        spin_goat_sold_by_weighing = findViewById(R.id.spin_goat_sold_by_weighing);
        spin_place_of_selling = findViewById(R.id.spin_place_of_selling);
        spin_goat_sold_collectively = findViewById(R.id.spin_goat_sold_collectively);
        spin_negotiate_price_goat = findViewById(R.id.spin_negotiate_price_goat);
        et_goat_rearers_sold_collectively = findViewById(R.id.et_goat_rearers_sold_collectively);
        et_realised_goat_rearer = findViewById(R.id.et_realised_goat_rearer);
        tv_production_income = findViewById(R.id.tv_production_income);
        tv_tracking_date = findViewById(R.id.tv_tracking_date);
        tvset_tracking_date = findViewById(R.id.tvset_tracking_date);
        tv_income_tracker = findViewById(R.id.tv_income_tracker);
        tv_contribution_goatshed = findViewById(R.id.tv_contribution_goatshed);
        tv_total_goats = findViewById(R.id.tv_total_goats);
        tv_number_of_goat_sold = findViewById(R.id.tv_number_of_goat_sold);
        tvh_inputs_cost = findViewById(R.id.tvh_inputs_cost);
        tv_price_goat = findViewById(R.id.tv_price_goat);
        tv_total_goat = findViewById(R.id.tv_total_goat);
        rv_total_goats = findViewById(R.id.rv_total_goats);
        // The two table rows for the collective-seller count start hidden. The sold-collectively
        // spinner listener shows them only when position 1 is chosen.
        tbl_tv_goat_rearers_sold_collectively.setVisibility(View.GONE);
        tbl_et_goat_rearers_sold_collectively.setVisibility(View.GONE);
        // The language id must be read before the mst_common queries further down are built,
        // because each query is filtered by it.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        // Finds the latest CreatedOn value among this member's tbl_goatrearergoats rows. The next
        // query sums TotalGoats over the rows created at that value, and that sum is the fallback
        // total when SetCurrentGoat gives no comma result.
        String sSQL = "Select Max(CreatedOn) from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "'";
        String sDate = dataProvider.getRecord(sSQL);
        String sSQL1 = "select sum(TotalGoats) from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and CreatedOn ='" + sDate + "'";
        int iCount = dataProvider.getMaxRecord(sSQL1);
        // SetCurrentGoat reads the month of the tracking date view, so today's date is set first.
        // The method is called again on each branch below, and each call runs its queries again.
        tvset_tracking_date.setText(Validate.getCurrentdate());
        // SetCurrentGoat returns "total,sold" when a tbl_tracker_goatflock row exists for the
        // month, for example "12,3", which puts 12 in total goats and 3 in goats sold. It returns
        // a single number when the member has no flock rows at all, and "" when flock rows exist
        // but none for this month.
        if (SetCurrentGoat().contains(",")) {
            String[] sGoat = SetCurrentGoat().split(",");
            et_total_goats.setText(sGoat[0]);
            et_number_of_goat_sold.setText(sGoat[1]);
        } else {
            // The no-comma path fills only total goats and leaves goats sold blank. It prefers the
            // tbl_goatrearergoats sum when that sum is above 0. Otherwise it uses SetCurrentGoat's
            // single value, which may itself be "".
            if (iCount > 0) {
                et_total_goats.setText(iCount + "");
                et_number_of_goat_sold.setText("");
            } else {
                et_total_goats.setText(SetCurrentGoat());
                et_number_of_goat_sold.setText("");
            }
        }
        // The DOFlagIP preference gates the main save button here and also decides what
        // onCreateOptionsMenu returns. showData calls Validate.Cantsave again with the stored
        // CreatedOn when an existing header is loaded.
        if (Validate.RetriveSharepreferenceInt("DOFlagIP") == 0) {
            Validate.Cantsave(btnsave, "");
        }
        // Each list is chosen from mst_common by its Flag value and the current LanguageID. The
        // sold-collectively, negotiate-price and sold-by-weighing queries read the same Flag list.
        // sql_goatmnth and sql_goattype only fill spinners inside AddGoatPopUp, so they must
        // already be built before the dialog first opens.
        sql_buyertype = "Select * from mst_common where Flag=95 and LanguageID=" + iLanguageID;
        sql_goatmnth = "Select * from mst_common where Flag=93 and LanguageID=" + iLanguageID;
        sql_goattype = "Select * from mst_common where Flag=155 and LanguageID=" + iLanguageID;
        sql_goatsoldcoll = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql_negoprice = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql_reasonsell = "Select * from mst_common where Flag=94 and LanguageID=" + iLanguageID;
        sql_sellingplace = "Select * from mst_common where Flag=96 and LanguageID=" + iLanguageID;
        sql_soldbyweight = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;


        // Only six spinners are filled here; the dialog spinners are filled when the dialog opens.
        // Filling a spinner resets its selection, so this must come before showData restores saved
        // choices at the end of onCreate.
        validate.fillspinner(this, spin_goat_buyers_type, sql_buyertype, "Value");
        validate.fillspinner(this, spin_goat_sold_by_weighing, sql_soldbyweight, "Value");
        validate.fillspinner(this, spin_goat_sold_collectively, sql_goatsoldcoll, "Value");
        validate.fillspinner(this, spin_negotiate_price_goat, sql_negoprice, "Value");
        validate.fillspinner(this, spin_place_of_selling, sql_sellingplace, "Value");
        validate.fillspinner(this, spin_reson_for_selling, sql_reasonsell, "Value");
        tvset_tracking_date.setText(Validate.getCurrentdate());
        // The month and year of this view key every tbl_wgrggoats and tbl_tracker_incomeproduction
        // query in the class. btn_add and showData disable this view so that goat rows and the
        // header stay on the same month.
        tvset_tracking_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_tracking_date).show(getFragmentManager(), "Date Picker");

            }
        });
        // This watcher warns when total goats falls below the number of non-deleted goat rows
        // already saved for the month. For example, 3 rows and a typed 2 gives the alert. It runs
        // one query per text change, including changes made by setText in onCreate and showData.
        et_total_goats.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
                int Month = Validate.ReturnMonth(sSelDate);
                int Year = Validate.ReturnYear(sSelDate);
                String sSQL = "select count(*) from tbl_wgrggoats where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";

                int iCount = dataProvider.getMaxRecord(sSQL);
                if (et_total_goats.getText().toString().length() > 0) {
                    // The warning needs a non-empty field, so clearing the field to retype it
                    // raises no alert.
                    if (iCount > validate.returnIntegerValueOfEditText(et_total_goats)) {
                        validate.CustomAlertEdit(TrackerIncomeProductionActivity.this, et_total_goats, getString(R.string.less_goats_entered_goats_details));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Typing 0 goats sold while goat rows exist for the month offers to delete those rows. The
        // delete statement covers every row of the member for that month and year, whatever its
        // IsDeleted value. It is passed unrun to CustomAlertDelete together with the message.
        et_number_of_goat_sold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
                int Month = Validate.ReturnMonth(sSelDate);
                int Year = Validate.ReturnYear(sSelDate);
                String sSQL = "select count(*) from tbl_wgrggoats where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";

                int iCount = dataProvider.getMaxRecord(sSQL);
                if (et_number_of_goat_sold.getText().toString().length() > 0) {
                    if ((validate.returnIntegerValueOfEditText(et_number_of_goat_sold) == 0) && iCount > 0) {
                        String sDelete = "Delete from tbl_wgrggoats where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year;

                        validate.CustomAlertDelete(TrackerIncomeProductionActivity.this, sDelete, getString(R.string.goatsexistsdeleteallrecord));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Position 0 is the spinner's placeholder, and position 1 is the choice that needs the
        // count of rearers who sold collectively. Every other position hides the rows and empties
        // the count, so savedata cannot store a stale value in GRSoldColl.
        spin_goat_sold_collectively.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                if (position > 0) {
                    if (position == 1) {
                        tbl_tv_goat_rearers_sold_collectively.setVisibility(View.VISIBLE);
                        tbl_et_goat_rearers_sold_collectively.setVisibility(View.VISIBLE);
                    } else {
                        tbl_tv_goat_rearers_sold_collectively.setVisibility(View.GONE);
                        tbl_et_goat_rearers_sold_collectively.setVisibility(View.GONE);

                        et_goat_rearers_sold_collectively.setText("");
                    }
                } else {
                    tbl_tv_goat_rearers_sold_collectively.setVisibility(View.GONE);
                    tbl_et_goat_rearers_sold_collectively.setVisibility(View.GONE);

                    et_goat_rearers_sold_collectively.setText("");

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // checkvalidation returns 0 only when every rule passes and returns 1 after it has already
        // shown its own alert. The header is written before the success alert, which receives the
        // intent to the list screen.
        btnsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkvalidation() == 0) {
                    savedata();

                    Intent intent = new Intent(TrackerIncomeProductionActivity.this, TrackerIncomeProductionRVActivity.class);
                    validate.CustomAlertSaveIntent(TrackerIncomeProductionActivity.this, getString(R.string.savesuccessfully), intent);

                }
            }
        });
        // Closing is refused while goat rows exist for the month but no header row has been saved.
        // It is also refused while total goats is below the goat row count. For example, with 3
        // rows, a saved header and a total of 5, the screen closes; with a total of 2, it does
        // not.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
                int Year = Validate.ReturnYear(sSelDate);
                int Month = Validate.ReturnMonth(sSelDate);

                String sSQLi = "select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
                String sSQL = "select count(*) from tbl_wgrggoats where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
                int iCount = dataProvider.getMaxRecord(sSQL);
                int iCounti = dataProvider.getMaxRecord(sSQLi);

                if (iCount > 0 && iCounti == 0) {
                    validate.CustomAlertSave(TrackerIncomeProductionActivity.this, getString(R.string.firstsavethisform));
                } else {
                    if (validate.returnIntegerValueOfEditText(et_total_goats) >= iCount) {
                        // These preferences pass the date and goat count from this screen to the
                        // dialog. They are emptied and zeroed before leaving so that a later visit
                        // does not reuse them.
                        editor = sharedPreferences.edit();
                        editor.putString("TrackDate", "");
                        editor.putString("Goats", "");
                        editor.putInt("Month", 0);
                        editor.putInt("Year", 0);
                        editor.commit();
                        Intent intent = new Intent(TrackerIncomeProductionActivity.this, TrackerIncomeProductionRVActivity.class);
                        finish();
                        startActivity(intent);
                    } else {
                        validate.CustomAlertSave(TrackerIncomeProductionActivity.this, getString(R.string.firstsavethisform));
                    }
                }
            }
        });
        // Both counts must be present before goats can be added. Locking the date ties every goat
        // row to the month that the header will use. TrackDate goes to the dialog's date label,
        // and Goats is read by setEffectivecost.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_total_goats.getText().toString().length() > 0 && et_number_of_goat_sold.getText().toString().length() > 0) {
                    tvset_tracking_date.setEnabled(false);
                    String sDate = validate.returnStringValueOfTextView(tvset_tracking_date);
                    String sGoats = validate.returnStringValueOfEditText(et_total_goats);
                    editor = sharedPreferences.edit();
                    editor.putString("TrackDate", sDate);
                    editor.putString("Goats", sGoats);
                    editor.commit();
                    // Emptying WGRGGoatGUID makes the new dialog start blank, and it makes
                    // savedatadialog take its insert path with a fresh id.
                    validate.SaveSharepreferenceString("WGRGGoatGUID", "");
                    AddGoatPopUp();
                    // This runs after the dialog is built, so the serial field it writes belongs
                    // to the new dialog. It sets the same value that AddGoatPopUp already set on
                    // the empty-id path.
                    SetGoatID();
                }
            }
        });
        // A non-empty IPGUID means an existing header is being edited. showData runs after the
        // defaults above and the spinner fills, so the stored values replace the defaults.
        String sTrackIPGUID = sharedPreferences.getString("IPGUID", "");
        if (sTrackIPGUID != null && sTrackIPGUID.length() > 0) {
            showData(sTrackIPGUID);
        }
        SetHeader();

        // Only language ids 1 and 2 change the locale; any other id leaves the current
        // configuration in place.
        FillLanguage(iLanguageID);
        // The list shows the goat rows for the month of the tracking date as it stands after
        // showData may have replaced it.
        fillRecyclerdata();
    }

    /**
     * The add button ends enabled only when goats sold is above 0 and above the count of saved
     * goat rows for the month. For example, 3 sold with 2 rows enables it, and 3 sold with 3 rows
     * disables it. Sold above total first raises an alert on the sold field.
     */
    public void btnadd_enable() {
        String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
        int Year = Validate.ReturnYear(sSelDate);
        int Month = Validate.ReturnMonth(sSelDate);
        int iTotalGoat = Validate.returnIntegerValueOfEditText(et_total_goats);
        int iNumberGoatSold = Validate.returnIntegerValueOfEditText(et_number_of_goat_sold);

        String sSQL = "Select Count(*) from tbl_wgrggoats where MemberGUID ='" + sMemberGUID + "' and Year = " + Year + " and Month = " + Month + " and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(sSQL);

        if (iNumberGoatSold > iTotalGoat) {
            validate.CustomAlertEdit(TrackerIncomeProductionActivity.this, et_number_of_goat_sold, getString(R.string.validtotalgoatssold));
            btn_add.setEnabled(false);
        }
        if (iNumberGoatSold > 0 && iNumberGoatSold > iCount) {
            btn_add.setEnabled(true);
        } else {
            btn_add.setEnabled(false);

        }

    }

    /**
     * Both items use id 1, so onOptionsItemSelected tells them apart by their order of 1 and 2. On
     * Android, returning false here keeps the menu from showing. The items are therefore shown
     * only when the DOFlagIP preference is 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (Validate.RetriveSharepreferenceInt("DOFlagIP") == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each choice finishes this screen before starting the next. Unlike close and back,
        // neither path checks for unsaved goat rows.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(TrackerIncomeProductionActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(TrackerIncomeProductionActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }

    /**
     * Builds a new full-screen dialog on every call and points the activity's dialog fields at its
     * views. After this, savedatadialog, showDatadialog, totalCount and setEffectivecost all work
     * on the latest dialog. The dialog's save, close and text watchers are wired here, and the
     * dialog is shown last, after its fields have been filled.
     */
    public void AddGoatPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = mInflater.inflate(R.layout.addgoatwgrg, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        btnsavedialog = dialog.findViewById(R.id.btnsave);
        btnclosedialog = dialog.findViewById(R.id.btnclose);

        et_sold_goat_id_serial_no = dialog.findViewById(R.id.et_sold_goat_id_serial_no);
        tvdialog_income_tracker = dialog.findViewById(R.id.tvdialog_income_tracker);
        tv_tracking_date_dialog = dialog.findViewById(R.id.tv_tracking_date);
        tvset_tracking_date_dialog = dialog.findViewById(R.id.tvset_tracking_date);
        spin_goat_age_months = dialog.findViewById(R.id.spin_goat_age_months);
        spin_type_of_goat = dialog.findViewById(R.id.spin_type_of_goat);
        et_sold_goat_id_serial_no = dialog.findViewById(R.id.et_sold_goat_id_serial_no);
        // These arrays already hold the views that existed when the activity was built. Their
        // slots are overwritten with this dialog's views so that they follow the newest dialog.
        editTextCleard[0] = et_sold_goat_id_serial_no;
        et_goat_weight_kg = dialog.findViewById(R.id.et_goat_weight_kg);
        editTextCleard[1] = et_goat_weight_kg;
        et_rate_per_kg = dialog.findViewById(R.id.et_rate_per_kg);
        editTextCleard[2] = et_rate_per_kg;
        et_sale_price_rs = dialog.findViewById(R.id.et_sale_price_rs);
        editTextCleard[3] = et_sale_price_rs;
        et_total_sale_amount_rs = dialog.findViewById(R.id.et_total_sale_amount_rs);
        editTextCleard[4] = et_total_sale_amount_rs;
        et_vaccines_rs = dialog.findViewById(R.id.et_vaccines_rs);
        editTextCleard[5] = et_vaccines_rs;
        et_saltbricks_rs = dialog.findViewById(R.id.et_saltbricks_rs);
        editTextCleard[6] = et_saltbricks_rs;
        et_goat_feed_mixture_rs = dialog.findViewById(R.id.et_goat_feed_mixture_rs);
        editTextCleard[7] = et_goat_feed_mixture_rs;
        et_insurance_rs = dialog.findViewById(R.id.et_insurance_rs);
        editTextCleard[8] = et_insurance_rs;
        et_azolla_rs = dialog.findViewById(R.id.et_azolla_rs);
        editTextCleard[9] = et_azolla_rs;
        et_effective_cost = dialog.findViewById(R.id.et_effective_cost);
        editTextCleard[11] = et_effective_cost;
        et_castration_burdizzo = dialog.findViewById(R.id.et_castration_burdizzo);
        editTextCleard[12] = et_castration_burdizzo;
        et_medicine_rs = dialog.findViewById(R.id.et_medicine_rs);
        editTextCleard[13] = et_medicine_rs;
        et_total_input_cost_rs = dialog.findViewById(R.id.et_total_input_cost_rs);
        editTextCleard[14] = et_total_input_cost_rs;
        et_net_income_rs = dialog.findViewById(R.id.et_net_income_rs);
        editTextCleard[15] = et_net_income_rs;
        et_dewormers = dialog.findViewById(R.id.et_dewormers);
        editTextCleard[16] = et_dewormers;
        et_ps_incentive = dialog.findViewById(R.id.et_ps_incentive);
        editTextCleard[17] = et_ps_incentive;
        // The order of this array matters to totalCount. It adds up the first nine fields and
        // writes the sum into the last slot, which is the total input cost field.
        editText_totalipcost[0] = et_vaccines_rs;
        editText_totalipcost[1] = et_dewormers;
        editText_totalipcost[2] = et_saltbricks_rs;
        editText_totalipcost[3] = et_goat_feed_mixture_rs;
        editText_totalipcost[4] = et_insurance_rs;
        editText_totalipcost[5] = et_azolla_rs;
        editText_totalipcost[6] = et_effective_cost;
        editText_totalipcost[7] = et_castration_burdizzo;
        editText_totalipcost[8] = et_medicine_rs;
        editText_totalipcost[9] = et_total_input_cost_rs;


        tv_sale_income = dialog.findViewById(R.id.tv_sale_income);
        tv_sold_goat_id_serial_no = dialog.findViewById(R.id.tv_sold_goat_id_serial_no);
        tv_goat_weight_kg = dialog.findViewById(R.id.tv_goat_weight_kg);
        tv_rate_per_kg = dialog.findViewById(R.id.tv_rate_per_kg);
        tv_sale_price_rs = dialog.findViewById(R.id.tv_sale_price_rs);
        tv_goat_age_months = dialog.findViewById(R.id.tv_goat_age_months);
        tv_type_of_goat = dialog.findViewById(R.id.tv_type_of_goat);
        tv_total_sale_amount_rs = dialog.findViewById(R.id.tv_total_sale_amount_rs);
        tv_marketing_practices = dialog.findViewById(R.id.tv_marketing_practices);
        tv_reson_for_selling = dialog.findViewById(R.id.tv_reson_for_selling);
        tv_goat_buyers_type = dialog.findViewById(R.id.tv_goat_buyers_type);
        tv_goat_sold_by_weighing = dialog.findViewById(R.id.tv_goat_sold_by_weighing);
        tv_place_of_selling = dialog.findViewById(R.id.tv_place_of_selling);
        tv_goat_sold_collectively = dialog.findViewById(R.id.tv_goat_sold_collectively);
        tv_goat_rearers_sold_collectively = dialog.findViewById(R.id.tv_goat_rearers_sold_collectively);
        tv_realised_goat_rearer = dialog.findViewById(R.id.tv_realised_goat_rearer);
        tv_negotiate_price_goat = dialog.findViewById(R.id.tv_negotiate_price_goat);
        tv_inputs_cost = dialog.findViewById(R.id.tv_inputs_cost);
        tv_vaccines_rs = dialog.findViewById(R.id.tv_vaccines_rs);
        tv_dewormers = dialog.findViewById(R.id.tv_dewormers);
        tv_saltbricks_rs = dialog.findViewById(R.id.tv_saltbricks_rs);
        tv_insurance_rs = dialog.findViewById(R.id.tv_insurance_rs);
        tv_azolla_rs = dialog.findViewById(R.id.tv_azolla_rs);
        tv_effective_cost = dialog.findViewById(R.id.tv_effective_cost);
        tv_castration_burdizzo = dialog.findViewById(R.id.tv_castration_burdizzo);
        tv_medicine_rs = dialog.findViewById(R.id.tv_medicine_rs);
        tv_total_input_cost_rs = dialog.findViewById(R.id.tv_total_input_cost_rs);
        tv_net_income = dialog.findViewById(R.id.tv_net_income);
        tv_net_income_rs = dialog.findViewById(R.id.tv_net_income_rs);

        tv_goat_feed_mixture_rs = dialog.findViewById(R.id.tv_goat_feed_mixture_rs);
        ll_inputcost = dialog.findViewById(R.id.ll_inputcost);
        // The input cost section starts hidden. Its watchers still run when showDatadialog fills
        // its fields.
        ll_inputcost.setVisibility(View.GONE);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // The date label shows the TrackDate preference. btn_add writes the main view's text into
        // it, and showData writes the stored TrackDate column.
        tvset_tracking_date_dialog.setText(sharedPreferences.getString("TrackDate", ""));
        tvset_tracking_date.setEnabled(false);
        // Sale price cannot be typed in the dialog. It is only filled by showDatadialog from
        // SalePriceRs.
        et_sale_price_rs.setEnabled(false);

        // Rate per kg is the total sale amount divided by the weight, rounded to two places. For
        // example, 6000 over 32.5 kg gives 184.615…, which is stored as 184.62. A weight of 0
        // raises an alert and clears the rate. An empty weight leaves the rate as it was.
        et_goat_weight_kg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sWeight = validate.returnStringValueOfEditText(et_goat_weight_kg);
                if (sWeight.length() > 0) {
                    float fWeight = Validate.returnFloatValueOfEditText(et_goat_weight_kg);
                    if (fWeight == 0) {
                        validate.CustomAlertEdit(TrackerIncomeProductionActivity.this, et_goat_weight_kg, getResources().getString(R.string.entermorethan0));
                    }
                    if (Validate.returnFloatValueOfEditText(et_total_sale_amount_rs) > 0 && Validate.returnFloatValueOfEditText(et_goat_weight_kg) > 0) {
                        double weight = Validate.returnFloatValueOfEditText(et_total_sale_amount_rs);
                        double dwWeight = Validate.returnFloatValueOfEditText(et_goat_weight_kg);
                        double dbRatePerKg = weight / dwWeight;
                        double dbRatePerKg1 = round(dbRatePerKg, 2);

                        et_rate_per_kg.setText(String.valueOf(dbRatePerKg1));
                    } else {
                        et_rate_per_kg.setText("");

                    }
                }
            }
        });
        // This is the same rate formula as the weight watcher, so the rate follows whichever of
        // the two fields changed last. It runs in onTextChanged, while the weight watcher runs in
        // afterTextChanged.
        et_total_sale_amount_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sTotalAmount = validate.returnStringValueOfEditText(et_total_sale_amount_rs);
                if (sTotalAmount.length() > 0) {
                    float fTotalAmount = Validate.returnFloatValueOfEditText(et_total_sale_amount_rs);
                    if (fTotalAmount == 0) {
                        validate.CustomAlertEdit(TrackerIncomeProductionActivity.this, et_total_sale_amount_rs, getResources().getString(R.string.entermorethan0));
                    }
                    if (Validate.returnFloatValueOfEditText(et_total_sale_amount_rs) > 0 && Validate.returnFloatValueOfEditText(et_goat_weight_kg) > 0) {
                        double ftotalAmount = Validate.returnFloatValueOfEditText(et_total_sale_amount_rs);
                        double dwWeight = Validate.returnFloatValueOfEditText(et_goat_weight_kg);
                        double dbRatePerKg = ftotalAmount / dwWeight;
                        double dbRatePerKg1 = round(dbRatePerKg, 2);

                        et_rate_per_kg.setText(String.valueOf(dbRatePerKg1));
                    } else {
                        et_rate_per_kg.setText("");

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These two spinners use queries built in onCreate. Filling them here, for each dialog,
        // resets their selection before showDatadialog may restore it.
        Validate.fillspinner(this, spin_goat_age_months, sql_goatmnth, "Value");
        validate.fillspinner(this, spin_type_of_goat, sql_goattype, "Value");
        // Order matters here. The row is written first, then the dialog is dismissed, and only
        // then is the list rebuilt, so the new row is counted and shown. A failed validation
        // leaves the dialog open, with the alert already shown by checkvalidationdialog.
        btnsavedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkvalidationdialog() == 0) {
                    savedatadialog();
                    validate.CustomAlertSave(TrackerIncomeProductionActivity.this, getResources().getString(R.string.savesuccessfully));
                    dialog.dismiss();
                    fillRecyclerdata();

                }
            }
        });
        // Each cost watcher calls totalCount, which rewrites the total input cost field. For
        // example, vaccines 200, dewormers 50 and medicine 600 give a total of 850. That write
        // fires the total's own watcher, which then recomputes net income.
        et_vaccines_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_dewormers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_saltbricks_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_goat_feed_mixture_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_insurance_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_azolla_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_effective_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_castration_burdizzo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_medicine_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editText_totalipcost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_total_sale_amount_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This is a second watcher on the sale amount and runs in addition to the rate watcher
            // above. Net income is rewritten whenever the sale amount is above 0, with a blank
            // input cost counted as 0. Otherwise the field is cleared. Example: a sale of 6000
            // with an input cost of 850 gives 5150.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long iTotalSale = 0;
                if (et_total_sale_amount_rs.getText().toString().length() > 0) {
                    String sSalePrice = et_total_sale_amount_rs.getText().toString();
                    iTotalSale = Long.valueOf(sSalePrice);
                }
                int iTotalInput = validate.returnIntegerValueOfEditText(et_total_input_cost_rs);
                if (iTotalSale > 0) {
                    long iNetIncome =  iTotalSale - iTotalInput;
                    et_net_income_rs.setText(String.valueOf(iNetIncome));
                } else {
                    et_net_income_rs.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_total_input_cost_rs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This does the same computation as the second sale amount watcher, so net income
                // is recomputed from either side. The total input cost field is disabled below, so
                // it changes only through totalCount or showDatadialog.
                long iTotalSale = 0;
                if (et_total_sale_amount_rs.getText().toString().length() > 0) {
                    String sSalePrice = et_total_sale_amount_rs.getText().toString();
                    iTotalSale = Long.valueOf(sSalePrice);
                }
                int iTotalInput = validate.returnIntegerValueOfEditText(et_total_input_cost_rs);
                if (iTotalSale > 0) {
                    long iNetIncome =  iTotalSale - iTotalInput;
                    et_net_income_rs.setText(String.valueOf(iNetIncome));
                } else {
                    et_net_income_rs.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Closing the dialog saves nothing. Any row already written by the dialog's save stays in
        // the table.
        btnclosedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // These four fields are filled only by code: the serial by SetGoatID or showDatadialog,
        // and the others by the watchers, setEffectivecost or showDatadialog.
        et_sold_goat_id_serial_no.setEnabled(false);
        et_effective_cost.setEnabled(false);
        et_total_input_cost_rs.setEnabled(false);
        et_net_income_rs.setEnabled(false);
        // A goat row id in preferences makes the dialog load that row for the member. Otherwise
        // the serial is set from the month's current row count.
        sWGRGGoatGUID = Validate.RetriveSharepreferenceString("WGRGGoatGUID");
        if (sWGRGGoatGUID != null && sWGRGGoatGUID.length() > 0) {
            showDatadialog(sMemberGUID, sWGRGGoatGUID);
        } else {
            SetGoatID();
        }
        dialog.show();
    }

    /**
     * Scales by a power of ten, rounds with Math.round and scales back. For example, with places
     * 2, 184.6153 becomes 18461.53, then 18462, then 184.62.
     */
    private static double round(double value, int places) {
        double factor = (int) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;

    }

    /**
     * Reads the Contri and Goats preferences as integers. A goat count of 0, or one that is
     * missing, writes 0 and avoids the division.
     */
    public void setEffectivecost() {
        int iContribution = Validate.returnIntegerValue(sharedPreferences.getString("Contri", ""));
        int iGoatCount = Validate.returnIntegerValue(sharedPreferences.getString("Goats", ""));
        if (iGoatCount > 0) {
            // This uses integer arithmetic throughout. A contribution of 1250 gives 1250 / 100 =
            // 12 and 12 * 5 = 60, so the value is 1310. With 5 goats the result is 1310 / 10 =
            // 131. A contribution below 100 adds nothing.
            int Amount = iContribution / 100 * 5;
            int value = iContribution + Amount;
            int iEffectCost = value / (iGoatCount * 2);
            et_effective_cost.setText(String.valueOf(iEffectCost));
        } else {
            et_effective_cost.setText(String.valueOf(0));
        }
    }

    /**
     * Writes one sold goat row to tbl_wgrggoats. It combines the location codes from preferences,
     * the dialog's text fields and the spinner IDs. With a non-empty WGRGGoatGUID preference it
     * updates that row, with a last argument of 1. Otherwise it creates a new id, stores it in
     * preferences and inserts with 0. A second save from the same dialog therefore updates the row
     * it just inserted.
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
        values.put("AzollaRS", validate.returnStringValueOfEditText(et_azolla_rs));
        values.put("CastrationBur", validate.returnStringValueOfEditText(et_castration_burdizzo));
        values.put("Dewormer", validate.returnStringValueOfEditText(et_dewormers));
        values.put("GoatshedContri", validate.returnStringValueOfEditText(et_effective_cost));
        values.put("FeedmixRs", validate.returnStringValueOfEditText(et_goat_feed_mixture_rs));
        values.put("GoatWtKg", validate.returnStringValueOfEditText(et_goat_weight_kg));
        values.put("InsuranceRs", validate.returnStringValueOfEditText(et_insurance_rs));
        values.put("MedicineRs", validate.returnStringValueOfEditText(et_medicine_rs));

        values.put("NetIncomeRs", validate.returnStringValueOfEditText(et_net_income_rs));
        values.put("SoldGIDSerialN", validate.returnStringValueOfEditText(et_sold_goat_id_serial_no));
        values.put("RatePKG", validate.returnStringValueOfEditText(et_rate_per_kg));
        values.put("SalePriceRs", validate.returnStringValueOfEditText(et_sale_price_rs));
        values.put("TotalSaleAmtRs", validate.returnStringValueOfEditText(et_total_sale_amount_rs));
        values.put("VaccineRs", validate.returnStringValueOfEditText(et_vaccines_rs));
        values.put("SaltbrickRs", validate.returnStringValueOfEditText(et_saltbricks_rs));
        values.put("TotalIPCost", validate.returnStringValueOfEditText(et_total_input_cost_rs));
        values.put("PSIncentive", validate.returnStringValueOfEditText(et_ps_incentive));
        // returnID is given the same queries that filled these spinners, so the stored value is
        // the row ID behind the selected position.
        values.put("GoatAgeMnth", Validate.returnID(this, spin_goat_age_months, sql_goatmnth, "ID"));
        values.put("GoatType", Validate.returnID(this, spin_type_of_goat, sql_goattype, "ID"));
        // TrackDate, Year and Month are taken from the main screen's tracking date, not from the
        // dialog label. This keeps the row inside the month that every count query in the class
        // filters on.
        values.put("TrackDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_tracking_date)));
        values.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_tracking_date)));
        values.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_tracking_date)));

        String strid = "WGRGGoatGUID";
        String[] pk = {strid};
        String strDateId = sharedPreferences.getString("WGRGGoatGUID", "");
        String[] pkValue = {strDateId};

        // On this path IsEdited is still set and IsUploaded is reset to 0, and UpdatedOn and
        // UpdatedBy are written instead of the created fields.
        if (sharedPreferences.getString("WGRGGoatGUID", "") != null && sharedPreferences.getString("WGRGGoatGUID", "").length() > 0) {
            values.put("WGRGGoatGUID", sharedPreferences.getString("WGRGGoatGUID", ""));
            values.put("IsDeleted", 0);

            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));


            dataProvider.Save(values, "tbl_wgrggoats", pk, pkValue, 1);
        } else {
            // The new id goes into preferences before the insert, so a later save in the same
            // dialog takes the update path.
            strDateId = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("WGRGGoatGUID", strDateId);
            editor.commit();


            values.put("WGRGGoatGUID", strDateId);

            values.put("IsEdited", 1);
            values.put("IsDeleted", 0);
            values.put("IsUploaded", 0);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));


            dataProvider.Save(values, "tbl_wgrggoats", pk, pkValue, 0);

        }


    }

    /**
     * Loads a goat row by its id and member into the dialog. With several matching rows, each is
     * written in turn and the last one wins.
     */
    public void showDatadialog(String sMemberGUID, String sGoatGUID) {
        ArrayList<HashMap<String, String>> GoatList = new ArrayList<>();

        String sSQL = "select * from tbl_wgrggoats where WGRGGoatGUID ='" + sGoatGUID + "' and MemberGUID='" + sMemberGUID + "'";
        GoatList = dataProvider.getDynamicVal(sSQL);
        if (GoatList != null && GoatList.size() > 0) {
            for (int i = 0; i < GoatList.size(); i++) {
                // Validate.Cantsave is applied to the dialog's save button with the row's
                // CreatedOn.
                Validate.Cantsave(btnsavedialog, GoatList.get(i).get("CreatedOn"));
                spin_goat_age_months.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("GoatAgeMnth")), sql_goatmnth, "ID"));
                spin_type_of_goat.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("GoatType")), sql_goattype, "ID"));
                // The stored TrackDate is a number that Validate.convertDate turns back into
                // display text, the reverse of the Daybetween call in savedatadialog.
                tvset_tracking_date_dialog.setText(Validate.convertDate(validate.returnIntegerValue(GoatList.get(i).get("TrackDate"))));
                et_azolla_rs.setText(GoatList.get(i).get("AzollaRS"));
                et_castration_burdizzo.setText(GoatList.get(i).get("CastrationBur"));
                et_dewormers.setText(GoatList.get(i).get("Dewormer"));
                et_effective_cost.setText(GoatList.get(i).get("GoatshedContri"));
                et_goat_feed_mixture_rs.setText(GoatList.get(i).get("FeedmixRs"));
                et_goat_weight_kg.setText(GoatList.get(i).get("GoatWtKg"));
                et_insurance_rs.setText(GoatList.get(i).get("InsuranceRs"));
                et_medicine_rs.setText(GoatList.get(i).get("MedicineRs"));
                et_net_income_rs.setText(GoatList.get(i).get("NetIncomeRs"));
                et_ps_incentive.setText(GoatList.get(i).get("PSIncentive"));
                et_sold_goat_id_serial_no.setText(GoatList.get(i).get("SoldGIDSerialN"));
                et_rate_per_kg.setText(GoatList.get(i).get("RatePKG"));
                et_sale_price_rs.setText(GoatList.get(i).get("SalePriceRs"));
                // Setting the sale amount fires both sale amount watchers. The rate and net income
                // just restored are then recomputed from the weight and the current total input
                // cost.
                et_total_sale_amount_rs.setText(GoatList.get(i).get("TotalSaleAmtRs"));
                et_vaccines_rs.setText(GoatList.get(i).get("VaccineRs"));
                et_saltbricks_rs.setText(GoatList.get(i).get("SaltbrickRs"));
                // This set comes after the cost fields, whose watchers have already rewritten the
                // total through totalCount. It fires the total's watcher, so the final net income
                // is the stored sale amount minus the stored TotalIPCost.
                et_total_input_cost_rs.setText(GoatList.get(i).get("TotalIPCost"));

            }
        }
    }

    /**
     * Checks the rules in order and stops at the first failure. It shows one alert and returns 1,
     * or returns 0 when all pass. The date check reads the main screen's tracking date, since that
     * is what savedatadialog stores.
     */
    public int checkvalidationdialog() {
        int value = 0;
        try {
            if (Validate.returnStringValueOfTextView(tvset_tracking_date) == null || Validate.returnStringValueOfTextView(tvset_tracking_date).length() == 0) {
                value = 1;
                validate.CustomAlertText(this, tvset_tracking_date, getString(R.string.entertrackdate));
            } else if (validate.returnStringValueOfEditText(et_sold_goat_id_serial_no) == null || validate.returnStringValueOfEditText(et_sold_goat_id_serial_no).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_sold_goat_id_serial_no, getString(R.string.pleaseentersold_goat_id_serial_no));
            } else if (spin_goat_age_months.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_goat_age_months, getString(R.string.pleaseselectgoat_age_months));
            } else if (spin_type_of_goat.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_type_of_goat, getString(R.string.pleaseselectgoat_type));
            } else if (validate.returnStringValueOfEditText(et_goat_weight_kg) == null || validate.returnStringValueOfEditText(et_goat_weight_kg).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_goat_weight_kg, getString(R.string.pleaseentergoat_weight_kg));

            } else if (validate.returnStringValueOfEditText(et_total_sale_amount_rs) == null || validate.returnStringValueOfEditText(et_total_sale_amount_rs).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_total_sale_amount_rs, getString(R.string.pleaseentertotal_sale_amount_rs));
            }  else if (validate.returnStringValueOfEditText(et_rate_per_kg) == null || validate.returnStringValueOfEditText(et_rate_per_kg).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_rate_per_kg, getString(R.string.pleaseenterrate_per_kg));
            } else if (validate.returnStringValueOfEditText(et_ps_incentive) == null || validate.returnStringValueOfEditText(et_ps_incentive).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_ps_incentive, getString(R.string.pleaseenter_ps_incentive));
            }
            else if (validate.returnStringValueOfEditText(et_ps_incentive) != null && validate.returnStringValueOfEditText(et_ps_incentive).length() > 0 && validate.returnIntegerValueOfEditText(et_ps_incentive) > 250) {
                value = 1;
                validate.CustomAlertEdit(this, et_ps_incentive, getString(R.string.pleaseenter_ps_incentive_less_250));
            }else {
                value = 0;

            }
        } catch (Exception ex) {
            // a failure while checking keeps 0, a failure while alerting keeps 1
            ex.printStackTrace();

        }
        return value;
    }

    /**
     * The serial shown for a new goat is the count of non-deleted rows for the member's month
     * before this goat is saved. For example, 2 saved goats give serial 2.
     */
    public void SetGoatID() {
        String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
        int Year = Validate.ReturnYear(sSelDate);
        int Month = Validate.ReturnMonth(sSelDate);
        int iCount = 0;
        String sSQL1 = "select Count(*) from tbl_wgrggoats where MemberGUID ='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
        iCount = Validate.ReturnCountCondition(this, sSQL1);
        et_sold_goat_id_serial_no.setText(String.valueOf(iCount));

    }

    /**
     * Rebuilds the adapter and layout manager on every call, with a fresh list for the month of
     * the tracking date. It reads MemberGUID from preferences rather than the field. When the
     * month or year is 0, getDynamicVal is given an empty query string.
     */
    @Override
    public void fillRecyclerdata() {
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sSQLWGRG = "";
        String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
        int Year = Validate.ReturnYear(sSelDate);
        int Month = Validate.ReturnMonth(sSelDate);
        if (Month > 0 && Year > 0) {
            sSQLWGRG = "select * from tbl_wgrggoats where MemberGUID ='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
        }
        ArrayList<HashMap<String, String>> GoatList = new ArrayList<>();
        GoatList = dataProvider.getDynamicVal(sSQLWGRG);
        if (GoatList != null) {
            // The adapter receives this activity, which implements FillrecyclerView, together with
            // the rows.
            incomeProductionGoatRVAdapter = new IncomeProductionGoatRVAdapter(this, GoatList);
            rv_total_goats.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(TrackerIncomeProductionActivity.this);

            rv_total_goats.setLayoutManager(layoutManager);

            rv_total_goats.setAdapter(incomeProductionGoatRVAdapter);
            incomeProductionGoatRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the id back under LanguageID and switches Validate to "en" for 1 or "hi" for 2. Other
     * ids do neither.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    /**
     * The iLValue guard lets the locale switch at most once per activity instance. Later calls
     * only refresh the labels, and an empty language returns before either step. The chosen
     * language is saved under Language in the separate CommonPrefs store, and the base context's
     * resource configuration is updated.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();

    }

    /**
     * Only seven header labels of the main screen are refreshed. The dialog labels take the
     * current configuration when the dialog is inflated.
     */
    public void updateText() {
        tv_production_income.setText(getResources().getString(R.string.production_income));
        tv_pashusakhi_name.setText(getResources().getString(R.string.member_name));
        tv_tracking_date.setText(getResources().getString(R.string.tracking_date));
        tv_income_tracker.setText(getResources().getString(R.string.income_tracker));
        tv_total_goats.setText(getResources().getString(R.string.total_goats));
        tv_number_of_goat_sold.setText(getResources().getString(R.string.number_of_goat_sold));
        tv_price_goat.setText(getResources().getString(R.string.sale_income));
    }

    /**
     * Writes the month's header row to tbl_tracker_incomeproduction. It uses the same
     * update-or-insert rule as savedatadialog, keyed by the IPGUID preference. The new id is
     * stored before the insert, so saving again on this screen updates that row.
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
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));

        values.put("TrackDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_tracking_date)));
        values.put("GoatshedContri", validate.returnStringValueOfEditText(et_contribution_goatshed));
        values.put("TotalGoats", validate.returnStringValueOfEditText(et_total_goats));
        values.put("NOfGoatSold", validate.returnStringValueOfEditText(et_number_of_goat_sold));
        // The collective count is saved even while its rows are hidden; the spinner listener
        // empties it for any choice other than position 1.
        values.put("GRSoldColl", validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively));
        values.put("RealisedGR", validate.returnStringValueOfEditText(et_realised_goat_rearer));

        values.put("SellingReason", validate.returnID(this, spin_reson_for_selling, sql_reasonsell, "ID"));
        values.put("SellingPlace", validate.returnID(this, spin_place_of_selling, sql_sellingplace, "ID"));
        values.put("NegoPrice", validate.returnID(this, spin_negotiate_price_goat, sql_negoprice, "ID"));
        values.put("GoatSoldColl", validate.returnID(this, spin_goat_sold_collectively, sql_goatsoldcoll, "ID"));
        values.put("GoatSoldByWt", validate.returnID(this, spin_goat_sold_by_weighing, sql_soldbyweight, "ID"));
        values.put("GoatBuyerType", validate.returnID(this, spin_goat_buyers_type, sql_buyertype, "ID"));
        values.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_tracking_date)));
        values.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_tracking_date)));

        String strid = "IPGUID";
        String[] pk = {strid};
        String strDateId = sharedPreferences.getString("IPGUID", "");
        String[] pkValue = {strDateId};

        if (sharedPreferences.getString("IPGUID", "") != null && sharedPreferences.getString("IPGUID", "").length() > 0) {
            values.put("IPGUID", sharedPreferences.getString("IPGUID", ""));

            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));


            dataProvider.Save(values, "tbl_tracker_incomeproduction", pk, pkValue, 1);
        } else {
            strDateId = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("IPGUID", strDateId);
            editor.commit();


            values.put("IPGUID", strDateId);

            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("IsDeleted", 0);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));


            dataProvider.Save(values, "tbl_tracker_incomeproduction", pk, pkValue, 0);

        }
    }

    /**
     * Loads a header row by IPGUID and writes its TrackDate and TotalGoats into preferences for
     * the dialog. Setting the two counts fires their watchers, so a stored sold count of 0 with
     * goat rows present brings up the delete prompt again.
     */
    public void showData(String sTrackIPGUID) {
        ArrayList<HashMap<String, String>> GoatList = new ArrayList<>();

        String sSQL = "select * from tbl_tracker_incomeproduction where IPGUID ='" + sTrackIPGUID + "'";
        GoatList = dataProvider.getDynamicVal(sSQL);
        if (GoatList != null && GoatList.size() > 0) {
            for (int i = 0; i < GoatList.size(); i++) {
                Validate.Cantsave(btnsave, GoatList.get(i).get("CreatedOn"));
                // The date is locked as soon as an existing header is shown, so its goat rows keep
                // the month they were saved with.
                tvset_tracking_date.setEnabled(false);
                editor = sharedPreferences.edit();
                editor.putString("TrackDate", GoatList.get(i).get("TrackDate"));
                editor.putString("Goats", GoatList.get(i).get("TotalGoats"));
                editor.commit();
                tvset_tracking_date.setText(Validate.convertDate(validate.returnIntegerValue(GoatList.get(i).get("TrackDate"))));
                et_contribution_goatshed.setText(GoatList.get(i).get("GoatshedContri"));
                et_total_goats.setText(GoatList.get(i).get("TotalGoats"));
                et_number_of_goat_sold.setText(GoatList.get(i).get("NOfGoatSold"));
                et_goat_rearers_sold_collectively.setText(GoatList.get(i).get("GRSoldColl"));
                et_realised_goat_rearer.setText(GoatList.get(i).get("RealisedGR"));
                spin_goat_buyers_type.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("GoatBuyerType")), sql_buyertype, "ID"));
                spin_goat_sold_by_weighing.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("GoatSoldByWt")), sql_soldbyweight, "ID"));
                // Restoring the sold-collectively choice fires its listener, which empties the
                // collective count just set above unless the stored choice is position 1.
                spin_goat_sold_collectively.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("GoatSoldColl")), sql_goatsoldcoll, "ID"));
                spin_negotiate_price_goat.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("NegoPrice")), sql_negoprice, "ID"));
                spin_place_of_selling.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("SellingPlace")), sql_sellingplace, "ID"));
                spin_reson_for_selling.setSelection(validate.returnpos(this, validate.returnIntegerValue(GoatList.get(i).get("SellingReason")), sql_reasonsell, "ID"));
            }
        }
    }

    /**
     * Validates the header in a fixed order and stops at the first failure, showing one alert. At
     * least one goat row must exist for the month, goats sold may not exceed total goats, and the
     * goat row count must equal goats sold. For example, total 10, sold 3 and 2 rows fails on the
     * last rule until a third goat is added.
     */
    public int checkvalidation() {
        int value = 0;
        try {
            int iTotalGoats;
            int iGoatSale;
            int iCount = 0;
            String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
            int Year = Validate.ReturnYear(sSelDate);
            int Month = Validate.ReturnMonth(sSelDate);
            // The count is taken before the checks and is reused by the last rules, so it reflects
            // every goat saved through the dialog up to this moment.
            String sSQL = "Select Count(*) from tbl_wgrggoats where MemberGUID ='" + Validate.RetriveSharepreferenceString("MemberGUID") + "' and Year = " + Year + " and Month = " + Month + " and IsDeleted=0";
            iCount = dataProvider.getMaxRecord(sSQL);
            iTotalGoats = validate.returnIntegerValueOfEditText(et_total_goats);
            iGoatSale = validate.returnIntegerValueOfEditText(et_number_of_goat_sold);
            if (Validate.returnStringValueOfTextView(tvset_tracking_date) == null || Validate.returnStringValueOfTextView(tvset_tracking_date).length() == 0) {
                value = 1;
                validate.CustomAlertText(this, tvset_tracking_date, getString(R.string.entertrackdate));
            } else if (validate.returnStringValueOfEditText(et_total_goats) == null || validate.returnStringValueOfEditText(et_total_goats).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_total_goats, getString(R.string.entertotal_goats));
            } else if (validate.returnStringValueOfEditText(et_number_of_goat_sold) == null || validate.returnStringValueOfEditText(et_number_of_goat_sold).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_number_of_goat_sold, getString(R.string.enternumber_of_goat_sold));
            } else if (iCount == 0) {
                value = 1;
                validate.CustomAlertSave(this, getString(R.string.addgoats));
            } else if (spin_reson_for_selling.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_reson_for_selling, getString(R.string.selectreson_for_selling));
            } else if (spin_goat_buyers_type.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_goat_buyers_type, getString(R.string.selectgoat_buyers_type));
            } else if (spin_goat_sold_by_weighing.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_goat_sold_by_weighing, getString(R.string.selectgoat_sold_by_weighing));
            } else if (spin_place_of_selling.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_place_of_selling, getString(R.string.selectplace_of_selling));
            } else if (spin_goat_sold_collectively.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_goat_sold_collectively, getString(R.string.selectgoat_sold_collectively));
            } else if (validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively) == null || validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively).length() == 0 && spin_goat_sold_collectively.getSelectedItemPosition() == 1) {
                value = 1;
                validate.CustomAlertEdit(this, et_goat_rearers_sold_collectively, getString(R.string.entergoat_rearers_sold_collectively));
            } else if (validate.returnStringValueOfEditText(et_realised_goat_rearer) == null || validate.returnStringValueOfEditText(et_realised_goat_rearer).length() == 0) {
                value = 1;
                validate.CustomAlertEdit(this, et_realised_goat_rearer, getString(R.string.enterrealised_goat_rearer));
            } else if (spin_negotiate_price_goat.getSelectedItemPosition() == 0) {
                value = 1;
                validate.CustomAlertSpinner(this, spin_negotiate_price_goat, getString(R.string.selectnegotiate_price_goat));
            } else if (iGoatSale > iTotalGoats) {
                value = 1;
                validate.CustomAlertEdit(this, et_number_of_goat_sold, getString(R.string.validtotalgoatssold));
            } else if (iCount != iGoatSale) {
                value = 1;
                validate.CustomAlertSave(this, getString(R.string.validsoldgoatscount));
            } else {
                value = 0;
            }
        } catch (Exception ex) {
            // a failure while checking keeps 0, a failure while alerting keeps 1
            ex.printStackTrace();

        }
        return value;
    }

    /**
     * The header shows the member name followed by the household code in brackets, for example
     * "Name(0123)", both taken from preferences.
     */
    private void SetHeader() {
        String sPashusakhiName = sharedPreferences.getString("Membername", "");
        String sMemberCode = sharedPreferences.getString("HouseholdCode", "");
        tvset_pashusakhi_name.setText(sPashusakhiName + "(" + sMemberCode + ")");


    }

    /**
     * Returns the starting goat counts for the tracking month as text. It reads the first
     * tbl_tracker_goatflock row for that month when the member has any flock rows, and
     * mst_goatrearer otherwise. Callers tell the two apart by the comma in the result.
     */
    public String SetCurrentGoat() {
        ArrayList<HashMap<String, String>> alGoat = new ArrayList<>();
        String strGoat = "";
        int iGoatall = 0, iBuckall = 0, iKhassiall = 0, iPathiall = 0;
        String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
        int Year = Validate.ReturnYear(sSelDate);
        int Month = Validate.ReturnMonth(sSelDate);
        String CatID = sharedPreferences.getString("MemberGUID", "");
        String sSql = "Select Count(*) from tbl_tracker_goatflock where MemberGUID='" + CatID + "' and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(sSql);
        // The count covers the member's flock rows for every month. Rows existing in other months
        // but none in this one therefore return "", not the mst_goatrearer total.
        if (iCount > 0) {

            String sSQLGOAT = "Select * from tbl_tracker_goatflock where MemberGUID='" + CatID + "' and Year =" + Year + " and Month=" + Month + " and IsDeleted=0";
            alGoat = dataProvider.getDynamicVal(sSQLGOAT);
            if (alGoat != null && alGoat.size() > 0) {
                int iGIPurchaseGoat = validate.returnIntegerValue(alGoat.get(0).get("GIPurchaseGoat"));
                int iGIPurchaseBuck = validate.returnIntegerValue(alGoat.get(0).get("GIPurchaseBuck"));
                int iGIPurchaseKhassi = validate.returnIntegerValue(alGoat.get(0).get("GIPurchaseKhassi"));
                int iGIPurchasePathi = validate.returnIntegerValue(alGoat.get(0).get("GIPurchasePathi"));
                int iGIBirthKhassi = validate.returnIntegerValue(alGoat.get(0).get("GIBirthKhassi"));
                int iGIBirthPathi = validate.returnIntegerValue(alGoat.get(0).get("GIBirthPathi"));
                int iGIPosiyaGoat = validate.returnIntegerValue(alGoat.get(0).get("GIPosiyaGoat"));
                int iGIPosiyaBuck = validate.returnIntegerValue(alGoat.get(0).get("GIPosiyaBuck"));
                int iGIPosiyaKhassi = validate.returnIntegerValue(alGoat.get(0).get("GIPosiyaKhassi"));
                int iGIPosiyaPathi = validate.returnIntegerValue(alGoat.get(0).get("GIPosiyaPathi"));
                //sold
                int iGOSoldGoat = validate.returnIntegerValue(alGoat.get(0).get("GOSoldGoat"));
                int iGOSoldBuck = validate.returnIntegerValue(alGoat.get(0).get("GOSoldBuck"));
                int iGOSoldKhassi = validate.returnIntegerValue(alGoat.get(0).get("GOSoldKhassi"));
                int iGOSoldPathi = validate.returnIntegerValue(alGoat.get(0).get("GOSoldPathi"));
                int iGOPosiyaBackGoat = validate.returnIntegerValue(alGoat.get(0).get("GOPosiyaBackGoat"));
                int iGOPosiyaBackBuck = validate.returnIntegerValue(alGoat.get(0).get("GOPosiyaBackBuck"));
                int iGOPosiyaBackKhassi = validate.returnIntegerValue(alGoat.get(0).get("GOPosiyaBackKhassi"));
                int iGOPosiyaBackPathi = validate.returnIntegerValue(alGoat.get(0).get("GOPosiyaBackPathi"));
                //death
                int iGODeadGoat = validate.returnIntegerValue(alGoat.get(0).get("GODeadGoat"));
                int iGODeadBuck = validate.returnIntegerValue(alGoat.get(0).get("GODeadBuck"));
                int iGODeadKhassi = validate.returnIntegerValue(alGoat.get(0).get("GODeadKhassi"));
                int iGODeadPathi = validate.returnIntegerValue(alGoat.get(0).get("GODeadPathi"));
                int iGOKurbaniKhassi = validate.returnIntegerValue(alGoat.get(0).get("GOKurbaniKhassi"));
                //current balance
                int iCurrentGoat = validate.returnIntegerValue(alGoat.get(0).get("CurrentGoat"));
                int iCurrentBuck = validate.returnIntegerValue(alGoat.get(0).get("CurrentBuck"));
                int iCurrentKhassi = validate.returnIntegerValue(alGoat.get(0).get("CurrentKhassi"));
                int iCurrentPathi = validate.returnIntegerValue(alGoat.get(0).get("CurrentPathi"));
                int iGIKidsKhassiAdult = validate.returnIntegerValue(alGoat.get(0).get("GIKidsKhassiAdult"));
                int iGIKidsPathiAdult = validate.returnIntegerValue(alGoat.get(0).get("GIKidsPathiAdult"));

                // Each category takes its current balance, adds inflows and subtracts outflows.
                // The two adult-kid columns move animals between categories: GIKidsPathiAdult is
                // added to iGoat and taken from iPathi, and GIKidsKhassiAdult is added to iBakrii
                // and taken from iKhassi. They leave the grand total unchanged.
                int iGoat = iCurrentGoat + iGIPurchaseGoat + iGIPosiyaGoat - iGOSoldGoat - iGODeadGoat - iGOPosiyaBackGoat + iGIKidsPathiAdult;
                int iBakrii = iCurrentBuck + iGIPurchaseBuck + iGIPosiyaBuck - iGOSoldBuck - iGODeadBuck - iGOPosiyaBackBuck + iGIKidsKhassiAdult;
                int iKhassi = iCurrentKhassi + iGIPurchaseKhassi + iGIPosiyaKhassi + iGIBirthKhassi - iGOSoldKhassi - iGODeadKhassi
                        - iGOPosiyaBackKhassi/*Paropkar*/ - iGOKurbaniKhassi - iGIKidsKhassiAdult;
                int iPathi = iCurrentPathi + iGIPurchasePathi + iGIPosiyaPathi + iGIBirthPathi - iGOSoldPathi - iGODeadPathi - iGOPosiyaBackPathi - iGIKidsPathiAdult;

                // The sold figure adds only the four GOSold columns; deaths and returns are not
                // counted as sold.
                int iTotalGoat=iGOSoldGoat+iGOSoldBuck+iGOSoldKhassi+iGOSoldPathi;
                //  total goats,goats sold
                strGoat = String.valueOf(iGoat + iBakrii + iKhassi+ iPathi) + "," +
                        iTotalGoat;


            }
        } else {
            // Each balance column is read with its own query. A null or empty result counts as 0,
            // so the sum holds even when a column is missing for the member.
            String sSQLGoatrearerGoat = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + CatID + "'";
            String sSQLGoatrearerKids = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + CatID + "'";
            String sSQLGoatrearerKhassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + CatID + "'";
            String sSQLGoatrearerPathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + CatID + "'";
            String sBuck = dataProvider.getRecord(sSQLGoatrearerGoat);
            String sBakrii = dataProvider.getRecord(sSQLGoatrearerKids);
            String sKhassi = dataProvider.getRecord(sSQLGoatrearerKhassi);
            String sPathi = dataProvider.getRecord(sSQLGoatrearerPathi);

            if (sBuck != null && sBuck.length() > 0)
                iGoatall = validate.returnIntegerValue(sBuck);
            if (sBakrii != null && sBakrii.length() > 0)
                iBuckall = validate.returnIntegerValue(sBakrii);
            if (sKhassi != null && sKhassi.length() > 0)
                iKhassiall = validate.returnIntegerValue(sKhassi);
            if (sPathi != null && sPathi.length() > 0)
                iPathiall = validate.returnIntegerValue(sPathi);
            strGoat = "" + (iGoatall + iBuckall + iKhassiall + iPathiall);
        }
        return strGoat;

    }

    /**
     * Adds up every entry except the last and writes the sum into the last. Empty fields count as
     * 0, and each value goes through Validate.returnIntegerValue.
     */
    public void totalCount(EditText[] editText_totalipcost) {
        int count = 0;
        for (int i = 0; i < editText_totalipcost.length - 1; i++) {
            String value = editText_totalipcost[i].getText().toString();
            if (value != null && value.length() > 0) {
                count += Validate.returnIntegerValue(value);
            }
        }
        // Writing the total fires the total field's watcher, which recomputes net income from the
        // current sale amount.
        editText_totalipcost[editText_totalipcost.length - 1].setText("" + count);

    }

    /**
     * Field initializers run before onCreate, when every view field is still null, so these arrays
     * start with null entries. onCreate and AddGoatPopUp overwrite the slots with real views.
     */
    EditText[] editTextClear = {et_total_goats, et_number_of_goat_sold, et_contribution_goatshed};
    EditText[] editTextCleard = {et_sold_goat_id_serial_no, et_goat_weight_kg, et_rate_per_kg, et_sale_price_rs, et_total_sale_amount_rs,
    et_goat_rearers_sold_collectively,et_vaccines_rs,et_saltbricks_rs,et_goat_feed_mixture_rs,et_insurance_rs,
    et_azolla_rs,et_effective_cost,et_castration_burdizzo,et_medicine_rs,et_total_input_cost_rs,et_net_income_rs
            ,et_dewormers,et_ps_incentive};
    // input cost fields; the last entry receives their total
    EditText[] editText_totalipcost = {et_vaccines_rs, et_dewormers, et_saltbricks_rs, et_goat_feed_mixture_rs, et_insurance_rs,
            et_azolla_rs, et_effective_cost, et_castration_burdizzo, et_medicine_rs, et_total_input_cost_rs};

    public void SetTotalSale(EditText ed1, EditText ed2, EditText ed3) {

    }

    /**
     * myLocale is set by changeLang, and iLValue becomes 1 after its first locale switch.
     * iLanguageID is read from preferences in onCreate and again in AddGoatPopUp.
     */
    private Locale myLocale;
    int iLanguageID = 0, iLValue = 0;

    /**
     * Back follows the same unsaved-goat rule as the close button, blocking only when goat rows
     * exist for the month without a header row. Unlike close, it does not compare total goats with
     * the row count.
     */
    @Override
    public void onBackPressed() {
        String sSelDate = Validate.returnStringValueOfTextView(tvset_tracking_date);
        int Year = Validate.ReturnYear(sSelDate);
        int Month = Validate.ReturnMonth(sSelDate);

        String sSQLi = "select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
        String sSQL = "select count(*) from tbl_wgrggoats where MemberGUID='" + sMemberGUID + "' and Month=" + Month + " and Year=" + Year + " and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(sSQL);
        int iCounti = dataProvider.getMaxRecord(sSQLi);

        if (iCount > 0 && iCounti == 0) {
            validate.CustomAlertSave(TrackerIncomeProductionActivity.this, getString(R.string.firstsavethisform));
        } else {
            // The date and count preferences are emptied and the month and year zeroed before
            // leaving, as the close button does, so the list screen and later visits do not reuse
            // them.
            editor = sharedPreferences.edit();
            editor.putString("TrackDate", "");
            editor.putString("Goats", "");
            editor.putInt("Month", 0);
            editor.putInt("Year", 0);
            editor.commit();
            Intent intent = new Intent(TrackerIncomeProductionActivity.this, TrackerIncomeProductionRVActivity.class);

            // The default back handling runs only when leaving is allowed.
            super.onBackPressed();
            finish();
            startActivity(intent);
        }
    }
}
