/*
 * Records one month's goat insurance payment and claim details for the PSCode held in shared
 * preferences and stores them as a row of tbl_tracker_insurance. onCreate binds the views, sets
 * the month and year to today, fills the four spinners from mst_common queries keyed on the saved
 * LanguageID, and wires the arrows, search, date pickers and buttons. The InsuranceGUID preference
 * is the state every step shares: search sets it to the matching row's GUID or to empty, showData
 * loads that row, and savedata updates that row when the GUID is set or creates a new GUID and row
 * when it is empty. Save runs only after checkvalidation returns 0.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class InsuranceActivity extends AppCompatActivity {

    /**
     * Caption labels; updateText rewrites their text from string resources after a language
     * switch.
     */
    TextView tv_pashusakhi_name,tv_husband_name,tv_village,
            tv_ps_code,tv_premium_amount_paid,tv_no_of_goats,tv_date_of_payment,
            tv_insured_amt,tv_insurance_provider,tv_insurance_validity,tv_projectcontribution,
            tv_communitycontribution,tv_claim_applied,tv_date_of_claim_application,tv_reason_of_claiming
            ,tv_insurance_claiming_status;
    /**
     * Display views: the header values from SetHeader and the three date fields, which take their
     * value from a date picker rather than from typing.
     */
    TextView tvset_pashusakhi_name,tvset_husband_name,tvset_village,
            tvset_ps_code,tvset_date_of_payment,tvset_insurance_validity,tvset_date_of_claim_application;
    EditText et_no_of_goats,et_month,et_year,et_premium_amount_paid,et_insured_amt,et_projectcontribution,et_communitycontribution;
    Spinner spin_insurance_provider,spin_claim_applied,spin_reason_of_claiming,spin_insurance_claiming_status;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    Button btnsave,btnclose;
    /**
     * At field initialisation the views are not yet found, so these slots start null; onCreate
     * assigns all five slots as it finds each view, and the search clears them as a group.
     */
    EditText[] editTextClear={et_communitycontribution,et_premium_amount_paid,et_no_of_goats,et_insured_amt,et_projectcontribution};
    /**
     * Filled slot by slot in onCreate, like editTextClear, and reset together by
     * Validate.ClearSpinner when a search finds no row.
     */
    Spinner[] spinnerall={spin_insurance_provider,spin_claim_applied,spin_reason_of_claiming,spin_insurance_claiming_status};
    int iLanguageID = 0,iLValue = 0;
    /**
     * Each query fills one spinner and is reused unchanged by returnID and returnpos, so a spinner
     * position and a stored ID map through the same row order.
     */
    String sql_insurancep = "",sql_claim_reason = "",sql_claim_applied = "",sql_claim_status = "";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    Validate validate;
   /**
    * Set only by changeLang, which makes it the default Locale.
    */
   private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        setTitle(R.string.project_name);
       dataProvider = new DataProvider(this);
        // Holds the session values this screen reads: location and member codes, names, UserID,
        // LanguageID and InsuranceGUID.
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        tv_village = findViewById(R.id.tv_village);
        tvset_village = findViewById(R.id.tvset_village);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);


        tv_premium_amount_paid = findViewById(R.id.tv_premium_amount_paid);
        tv_no_of_goats = findViewById(R.id.tv_no_of_goats);
        tv_date_of_payment = findViewById(R.id.tv_date_of_payment);
        tvset_date_of_payment = findViewById(R.id.tvset_date_of_payment);
        tv_insured_amt = findViewById(R.id.tv_insured_amt);
        tv_insurance_provider = findViewById(R.id.tv_insurance_provider);
        tv_insurance_validity = findViewById(R.id.tv_insurance_validity);
        tvset_insurance_validity = findViewById(R.id.tvset_insurance_validity);
        tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_claim_applied = findViewById(R.id.tv_claim_applied);
        tv_date_of_claim_application = findViewById(R.id.tv_date_of_claim_application);
        tvset_date_of_claim_application = findViewById(R.id.tvset_date_of_claim_application);
        tv_reason_of_claiming = findViewById(R.id.tv_reason_of_claiming);
        tv_insurance_claiming_status = findViewById(R.id.tv_insurance_claiming_status);

        // Each chained assignment stores the found view in both its named field and its array
        // slot, so both names refer to the same widget.
        editTextClear[0] = et_premium_amount_paid = findViewById(R.id.et_premium_amount_paid);
        editTextClear[1] = et_no_of_goats = findViewById(R.id.et_no_of_goats);
        editTextClear[2] = et_insured_amt = findViewById(R.id.et_insured_amt);
        editTextClear[3] = et_projectcontribution = findViewById(R.id.et_projectcontribution);
        editTextClear[4] = et_communitycontribution = findViewById(R.id.et_communitycontribution);
        spinnerall[0] = spin_insurance_provider = findViewById(R.id.spin_insurance_provider);
        spinnerall[1] = spin_claim_applied = findViewById(R.id.spin_claim_applied);
        spinnerall[2] = spin_reason_of_claiming = findViewById(R.id.spin_reason_of_claiming);
        spinnerall[3] = spin_insurance_claiming_status = findViewById(R.id.spin_insurance_claiming_status);

        // Defaults to 0 when unset; FillLanguage then changes nothing, and the queries below ask
        // for LanguageID=0.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sql_insurancep = "Select * from mst_common where Flag=90 and LanguageID=" + iLanguageID;
        sql_claim_reason = "Select * from mst_common where Flag=91 and LanguageID=" + iLanguageID;
        sql_claim_applied = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql_claim_status = "Select * from mst_common where Flag=92 and LanguageID=" + iLanguageID;

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);

        // Month and year can only be changed through the arrow buttons, which keeps month text
        // that ReturnMonthID can parse.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

       // The form starts on the current month and year, so a search without touching the arrows
       // looks up this month's record.
       String getDate= Validate.getCurrentdate();
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(getDate)));
        et_year.setText(String.valueOf(Validate.ReturnYear(getDate)));

        // Steps the month back by one without wrapping: March (3) becomes February (2), and
        // January (1) stays January because month > 1 fails.
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null
                        && et_month.getText().toString().length() > 0) {
                    int month = Validate.ReturnMonthID(et_month);

                        if (month > 1) {
                            --month;
                            et_month.setText(Validate.ReturnMonthName(month));
                        }
                }
            }
        });

        // Steps the month forward by one without wrapping: 11 becomes 12, and December (12) stays
        // because month < 12 fails.
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null
                        && et_month.getText().toString().length() > 0) {
                    int month = Validate.ReturnMonthID(et_month);

                        if (month < 12) {
                            ++month;
                            et_month.setText(Validate.ReturnMonthName(month));
                        }
                }

            }
        });

        // Steps the year back by one with no lower limit: Y becomes Y-1.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (et_year.getText() != null
                        && et_year.getText().toString().length() > 0) {
                    int year = Validate.returnIntegerValue(et_year.getText().toString());
                    String yearname = String.valueOf(--year);
                    et_year.setText(yearname);

                }

            }
        });

        // Steps the year forward but never past the current year: if the current year is Y, Y-1
        // becomes Y while Y stays Y; the text is rewritten either way.
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null
                        && et_year.getText().toString().length() > 0) {
                    int year = Validate.returnIntegerValue(et_year.getText().toString());

                    // The year cannot go past the current one
                    if (year<Validate.ReturnYear(Validate.getCurrentdate())) {

                        year += 1;
                    }
                    String yearname = String.valueOf(year);
                    et_year.setText(yearname);

                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Month falls back to 0 and year to 0 only when the text is null; the disabled
                // fields always hold values set in onCreate or by the arrows.
                int month = et_month.getText() != null ? Validate.ReturnMonthID(et_month):0;
                int year = et_year.getText() != null ? Validate.returnIntegerValue(et_year.getText().toString()):0;
                // Matches this PSCode's live (IsDeleted=0) row for the selected month and year;
                // getRecord yields the InsuranceGUID column, compared with "" below when nothing
                // matches.
                String getquery="Select InsuranceGUID from tbl_tracker_insurance where PSCode='"+sharedPreferences.getString("PSCode","")+"' and Month="+month+" and Year="+year+" and IsDeleted=0";
                String insuranceGUID=dataProvider.getRecord(getquery);
                // The GUID found, or empty when none is found, is stored in preferences so that a
                // later save updates the row found here or adds a new one.
                editor = sharedPreferences.edit();
                editor.putString("InsuranceGUID", insuranceGUID);
                editor.commit();
                // No row for this month: all inputs and dates are blanked so the next save starts
                // a fresh record under the empty GUID stored above.
                if (insuranceGUID.equalsIgnoreCase("")){

                    Validate.ClearEdittext(editTextClear);
                    Validate.ClearSpinner(spinnerall);
                    tvset_date_of_payment.setText("");
                    tvset_date_of_claim_application.setText("");
                    tvset_insurance_validity.setText("");
                }
                else {
                    // showData only fills the fields.
                    showData(insuranceGUID);
                }


            }
        });

        tvset_date_of_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each date field opens its own picker built with the TextView it belongs to;
                // checkvalidation later treats empty text in these views as no date chosen.
                DatePickerClass dialogFragment = new DatePickerClass(tvset_date_of_payment);
                dialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        tvset_insurance_validity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerClass dialogFragment = new DatePickerClass(tvset_insurance_validity);
                dialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        tvset_date_of_claim_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerClass dialogFragment = new DatePickerClass(tvset_date_of_claim_application);
                dialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // Spinners are filled after onCreate's listeners are set but before showData below, which
        // needs the filled lists to select saved positions.
        Validate.fillspinner(this,spin_insurance_provider,sql_insurancep,"Value");
        Validate.fillspinner(this,spin_insurance_claiming_status,sql_claim_status,"Value");
        Validate.fillspinner(this,spin_reason_of_claiming,sql_claim_reason,"Value");
        Validate.fillspinner(this,spin_claim_applied,sql_claim_applied,"Value");


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkvalidation returns 0 only when every required field passed; otherwise it
                // has already shown an alert for the first field that failed.
                int count = checkvalidation();
                       if (count == 0) {
                        savedata();
                           // After the save, the list-screen intent goes to the success alert
                           // instead of being started here.
                           Intent intent = new Intent(InsuranceActivity.this, InsuranceRVActivity.class);
                           Validate.CustomAlertSaveIntent(InsuranceActivity.this, getString(R.string.savesuccessfully), intent);
                        }
            }
       });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Close returns to the list screen, finishing this one so it is not left on the
                // back stack.
                Intent intent = new Intent(InsuranceActivity.this, InsuranceRVActivity.class);
                InsuranceActivity.this.finish();
                startActivity(intent);
            }
        });

        // A GUID already in preferences, for example from a search or save earlier on this screen,
        // reopens that record when the screen is created.
        String insuranceguid=sharedPreferences.getString("InsuranceGUID","");
        if (insuranceguid!= null && insuranceguid.length() > 0) {

            showData(insuranceguid);
        }

        // Header runs before FillLanguage, reading the name and village variants that match the
        // saved LanguageID.
        SetHeader();
        FillLanguage(iLanguageID);
    }

    /**
     * Only 1 (English, "en") and 2 (Hindi, "hi") do anything: each writes the ID back to
     * preferences, switches the app language through Validate and relabels the captions; any other
     * ID leaves everything as it is.
     */
    public void FillLanguage(int languageID) {

        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(InsuranceActivity.this, "en");
            updateText();
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(InsuranceActivity.this, "hi");
            updateText();
        }


    }
    /**
     * Empty input returns at once; otherwise the language is saved under "CommonPrefs", made the
     * default Locale, applied to the base context's resources, and the captions are relabelled.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();

    }

    /**
     * Writes to a preferences file separate from AKFSharedPreference, under key "Language".
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Builds one row from the session codes and the form, then updates or inserts it depending on
     * whether InsuranceGUID is set in preferences.
     */
    public void savedata() {

        ContentValues cv = new ContentValues();

        // Codes come from session preferences, not the form; a missing key is stored as an empty
        // string.
        cv.put("StateCode",sharedPreferences.getString("StateCode",""));
        cv.put("DistrictCode",sharedPreferences.getString("DistrictCode",""));
        cv.put("BlockCode",sharedPreferences.getString("BlockCode",""));
        cv.put("VillageCode",sharedPreferences.getString("VillageCode",""));
        cv.put("HouseholdCode",sharedPreferences.getString("HouseholdCode",""));
        cv.put("MemberGUID",sharedPreferences.getString("MemberGUID",""));
        cv.put("GRCode",sharedPreferences.getString("GRCode",""));
        cv.put("PSCode",sharedPreferences.getString("PSCode",""));
        cv.put("DOCode",sharedPreferences.getString("DOCode",""));
        // Text fields are saved as entered, as strings; checkvalidation has already required them
        // to be non-empty.
        cv.put("PremiumAmt",Validate.returnStringValueOfEditText(et_premium_amount_paid));
        cv.put("Goats",Validate.returnStringValueOfEditText(et_no_of_goats));
        // Date text is stored in the form Validate.Daybetween returns; showData reads it back as
        // an integer through Validate.convertDate.
        cv.put("PaymentDate",Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_of_payment)));
        cv.put("InsuredAmt",Validate.returnStringValueOfEditText(et_insured_amt));
        // The selected spinner position is turned into its mst_common ID using the same query that
        // filled the spinner.
        cv.put("InsuranceProvider",Validate.returnID(this,spin_insurance_provider,sql_insurancep,"ID"));
        cv.put("InsuranceValidity",Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_insurance_validity)));
        cv.put("PContri",Validate.returnStringValueOfEditText(et_projectcontribution));
        cv.put("CContri",Validate.returnStringValueOfEditText(et_communitycontribution));
        cv.put("AppliedClaim",Validate.returnID(this,spin_claim_applied,sql_claim_applied,"ID"));
        cv.put("ClaimDate",Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_of_claim_application)));
        cv.put("ClaimReason",Validate.returnID(this,spin_reason_of_claiming,sql_claim_reason,"ID"));
        cv.put("ClaimStatus",Validate.returnID(this,spin_insurance_claiming_status,sql_claim_status,"ID"));


        // Month and Year come from the month and year fields used by the search.
        cv.put("Year",Validate.returnIntegerValue(et_year.getText().toString()));
        cv.put("Month",Validate.ReturnMonthID(et_month));

        // transVal is read before the else branch, so in the insert branch it still holds the
        // empty value rather than the new GUID.
        String[] key = {"InsuranceGUID"};
        String[] transVal = {sharedPreferences.getString("InsuranceGUID", "")};

        // A non-empty GUID means the search or an earlier save tied this form to an existing row,
        // so the row is updated; Save gets 1 here and 0 in the insert branch.
        if (sharedPreferences.getString("InsuranceGUID", "") != null && sharedPreferences.getString("InsuranceGUID", "").length()>0) {

            cv.put("InsuranceGUID",sharedPreferences.getString("InsuranceGUID", ""));
            // IsUploaded=0 marks the row as changed since its last upload; UpdatedOn and UpdatedBy
            // stamp the edit with the current date and the session's UserID.
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("UpdatedBy",sharedPreferences.getInt("UserID", 0));

            dataProvider.Save(cv,"tbl_tracker_insurance",key,transVal,1);

        } else {
            // A new GUID is stored in preferences before the insert, so a second save from the
            // same form takes the update branch and does not add a duplicate row.
            String guid=Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("InsuranceGUID", guid);
            editor.commit();

            cv.put("InsuranceGUID",guid);
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("IsDeleted", 0);
            // New rows carry CreatedOn/CreatedBy instead of the UpdatedOn/UpdatedBy pair.
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy",sharedPreferences.getInt("UserID", 0));

            dataProvider.Save(cv,"tbl_tracker_insurance",key,transVal,0);
        }

    }


    /**
     * Fills the fields from the row with this InsuranceGUID. If several rows match, the values of
     * the last row stay in the fields.
     */
    public void showData(String insuranceGUID){
        ArrayList<HashMap<String, String>> getdata=new ArrayList<>();
        // The GUID is joined directly into the query text; getDynamicVal returns each matching row
        // as a column-name-to-string map.
        String q="select * from tbl_tracker_insurance where InsuranceGUID ='" + insuranceGUID + "'";
        getdata=dataProvider.getDynamicVal(q);

        if(getdata!=null &&  getdata.size()>0){

            for(int i=0;i<getdata.size();i++){

            // returnpos maps the stored ID back to a spinner position through the same query that
            // filled the spinner, the reverse of returnID in savedata.
            spin_insurance_claiming_status.setSelection(Validate.returnpos(this,Validate.returnIntegerValue(getdata.get(i).get("ClaimStatus")),sql_claim_status,"ID"));
            spin_reason_of_claiming.setSelection(Validate.returnpos(this,Validate.returnIntegerValue(getdata.get(i).get("ClaimReason")),sql_claim_reason,"ID"));
            spin_claim_applied.setSelection(Validate.returnpos(this,Validate.returnIntegerValue(getdata.get(i).get("AppliedClaim")),sql_claim_applied,"ID"));
            spin_insurance_provider.setSelection(Validate.returnpos(this,Validate.returnIntegerValue(getdata.get(i).get("InsuranceProvider")),sql_insurancep,"ID"));

            et_communitycontribution.setText(getdata.get(i).get("CContri"));
            et_insured_amt.setText(getdata.get(i).get("InsuredAmt"));
            et_no_of_goats.setText(getdata.get(i).get("Goats"));
            et_premium_amount_paid.setText(getdata.get(i).get("PremiumAmt"));
            et_projectcontribution.setText(getdata.get(i).get("PContri"));

            // Stored date values are parsed as integers and formatted for display by
            // Validate.convertDate.
            tvset_date_of_claim_application.setText(Validate.convertDate(Validate.returnIntegerValue(getdata.get(i).get("ClaimDate"))));
            tvset_insurance_validity.setText(Validate.convertDate(Validate.returnIntegerValue(getdata.get(i).get("InsuranceValidity"))));
            tvset_date_of_payment.setText(Validate.convertDate(Validate.returnIntegerValue(getdata.get(i).get("PaymentDate"))));
          }
        }
    }


    /**
     * Checks fields in screen order and stops at the first empty one, showing an alert on it;
     * returns 1 on a failure and 0 when all pass.
     */
    public int checkvalidation(){
        int value = 0;
        try {
            // returnStringValueOfEditText is tested for null and for length 0, so a field counts
            // as missing in either case.
            if (Validate.returnStringValueOfEditText(et_premium_amount_paid) == null || Validate.returnStringValueOfEditText(et_premium_amount_paid).length() == 0) {

                value = 1;
                Validate.CustomAlertEdit(InsuranceActivity.this, et_premium_amount_paid, getString(R.string.pleaseenter) + " " + getString(R.string.premium_amount_paid));

            } else if (Validate.returnStringValueOfEditText(et_no_of_goats) == null || Validate.returnStringValueOfEditText(et_no_of_goats).length() == 0) {

                value = 1;
                Validate.CustomAlertEdit(InsuranceActivity.this, et_no_of_goats, getString(R.string.pleaseenter) + " " + getString(R.string.no_of_goats));


            } else if (tvset_date_of_payment.getText().toString().length() == 0) {

                Validate.CustomAlertText(InsuranceActivity.this, tvset_date_of_payment, getString(R.string.pleaseselectepaymentdate));
                value = 1;

            } else if (Validate.returnStringValueOfEditText(et_insured_amt) == null || Validate.returnStringValueOfEditText(et_insured_amt).length() == 0) {

                value = 1;
                Validate.CustomAlertEdit(InsuranceActivity.this, et_insured_amt, getString(R.string.pleaseenter) + " " + getString(R.string.insured_amt));


            } else if (spin_insurance_provider.getSelectedItemPosition()==0) {

                // Position 0 of every spinner is treated as no choice, so a spinner must be moved
                // off its first entry to pass.
                Validate.CustomAlertSpinner(InsuranceActivity.this, spin_insurance_provider, getString(R.string.pleaseselect) + " " + getString(R.string.insurance_provider));
                value = 1;


            } else if (tvset_insurance_validity.getText().toString().length() == 0) {

                Validate.CustomAlertText(InsuranceActivity.this, tvset_insurance_validity, getString(R.string.pleaseenter) + " " + getString(R.string.insurance_validity));
                value = 1;
            } else if (Validate.returnStringValueOfEditText(et_projectcontribution) == null || Validate.returnStringValueOfEditText(et_projectcontribution).length() == 0) {

                value = 1;
                Validate.CustomAlertEdit(InsuranceActivity.this, et_projectcontribution, getString(R.string.pleaseenter) + " " + getString(R.string.projectcontribution));

            } else if (Validate.returnStringValueOfEditText(et_communitycontribution) == null || Validate.returnStringValueOfEditText(et_communitycontribution).length() == 0) {

                value = 1;
                Validate.CustomAlertEdit(InsuranceActivity.this, et_communitycontribution, getString(R.string.pleaseenter) + " " + getString(R.string.communitycontribution));

            }else if (spin_claim_applied.getSelectedItemPosition()==0) {

                Validate.CustomAlertSpinner(InsuranceActivity.this, spin_claim_applied, getString(R.string.pleaseselect) + " " + getString(R.string.claim_applied));
                value = 1;


            } else if (tvset_date_of_claim_application.getText().toString().length() == 0) {

                Validate.CustomAlertText(InsuranceActivity.this, tvset_date_of_claim_application, getString(R.string.pleaseselectdateclaimap));
                value = 1;
            }else if (spin_reason_of_claiming.getSelectedItemPosition()==0) {

                Validate.CustomAlertSpinner(InsuranceActivity.this, spin_reason_of_claiming, getString(R.string.pleaseselect) + " " + getString(R.string.reason_of_claiming));
                value = 1;


            }  else if (spin_insurance_claiming_status.getSelectedItemPosition()==0) {

                Validate.CustomAlertSpinner(InsuranceActivity.this, spin_insurance_claiming_status, getString(R.string.pleaseselect) + " " + getString(R.string.insurance_claiming_status));
                value = 1;


            }

        } catch (Exception ex) {
            // An exception is printed and the method returns whatever value held when it was
            // thrown.
            ex.printStackTrace();
        }
        return value;
    }

    //Header set Name
    private void SetHeader() {
        // Fills the header from session preferences; the village name is looked up in mst_village
        // by VillageCode.
        String PSCode = sharedPreferences.getString("PSCode","");
        String VillageCode = sharedPreferences.getString("VillageCode","");
        String villagename = "";
        String sPSHusbandName = "";
        String sPSName = "";
        String q = "";

        // LanguageID 1 reads the plain name columns and keys, 2 reads the Lang variants; for any
        // other ID both person names stay blank.
        if(sharedPreferences.getInt("LanguageID",0)==1){
            q="Select VillageName from mst_village where VillageCode='"+VillageCode+"'";
            sPSHusbandName= sharedPreferences.getString("PSHName","");
            sPSHusbandName=sPSHusbandName.trim();
            sPSName= sharedPreferences.getString("PSName","");
            sPSName=sPSName.trim();
        }else if (sharedPreferences.getInt("LanguageID",0)==2){
            q="Select VillageNameLang from mst_village where VillageCode='"+VillageCode+"'";
            sPSHusbandName= sharedPreferences.getString("PSHNameLang","");
            sPSHusbandName=sPSHusbandName.trim();
            sPSName= sharedPreferences.getString("PSNameLang","");
            sPSName=sPSName.trim();
        }
        // The looked-up village name is trimmed before display, like the two names above.
        villagename=Validate.ReturnName(this,q );
        villagename=villagename.trim();

        tvset_pashusakhi_name.setText(sPSName);
        tvset_husband_name.setText(sPSHusbandName);
        tvset_ps_code.setText(PSCode);
        tvset_village.setText(villagename);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the list screen is opened, so back always leads to it.
        super.onBackPressed();
        Intent i = new Intent(InsuranceActivity.this, InsuranceRVActivity.class);
        finish();
        startActivity(i);
    }

    /**
     * Relabels every caption from the current resources; it runs after FillLanguage or changeLang
     * switches the locale, so the labels follow the chosen language.
     */
    public void updateText() {
        tv_premium_amount_paid.setText(getResources().getString(R.string.premium_amount_paid));
        tv_no_of_goats.setText(getResources().getString(R.string.no_of_goats));
        tv_date_of_payment.setText(getResources().getString(R.string.date_of_payment));
        tv_insured_amt.setText(getResources().getString(R.string.insured_amt));
        tv_insurance_provider.setText(getResources().getString(R.string.insurance_provider));
        tv_insurance_validity.setText(getResources().getString(R.string.insurance_validity));
        tv_projectcontribution.setText(getResources().getString(R.string.projectcontribution));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontribution));
        tv_claim_applied.setText(getResources().getString(R.string.claim_applied));
        tv_date_of_claim_application.setText(getResources().getString(R.string.claim_applied));
        tv_reason_of_claiming.setText(getResources().getString(R.string.reason_of_claiming));
        tv_insurance_claiming_status.setText(getResources().getString(R.string.insurance_claiming_status));
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));
    }

}
