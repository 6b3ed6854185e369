/*
 * Shows a form for one breed improvement entry of the household member whose GUID is in shared
 * preferences, fills its header and labels from stored settings, and writes the entry to
 * tbl_breedimprovement. onCreate binds the views, builds the mst_common lookup queries for the
 * current language, wires the listeners and, when a BIGUID is stored, loads that row through
 * showData. The save button runs sCheckValidation, which returns a code: 1 leads to
 * saveBreedimprovement and a success alert, and any other code goes to showAlert. Shared
 * preferences carry the state in and out: member and location codes are read from them, and BIGUID
 * chooses between update and insert and is written back after an insert. Every navigation away
 * finishes this activity before starting the next screen.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BreedImprovementActivity extends AppCompatActivity {
    /**
     * Buck count and induction charge are entered as whole numbers and their product is shown in
     * et_total_cost. et_buckservice_other takes free text when the provider with ID 99 is chosen.
     */
    EditText et_total_cost,et_inductioncharge,et_buckindictionimprovement,et_buckservice_other;
    Button btnsave,btnclose;
    Spinner spin_month, spin_year, spin_Buckserviceprovider;
    /**
     * These rows start hidden. The year and month rows are never made visible in this class, so
     * the year and month checks in sCheckValidation apply only if they are shown. The buck service
     * other rows are shown only for provider ID 99.
     */
    TableRow tbl_month, tbl_spin_month,tbl_year, tbl_spin_year,tbl_buckservice_other,tbl_et_buckservice_other;
    TextView tvset_activitydate, tv_HHBreedImprovementActivity, tv_activitydate, tv_goats_rearer_name, tv_village,
            tv_buckindictionimprovement, tv_inductioncharge, tv_Buckserviceprovider,
            tvset_goats_rearer_name,tvset_village,tvset_husband_name,tvset_household_code,tv_month,tv_year,tv_other,tv_total_cost,
            tv_Household_code,tv_husband_name;



    /**
     * Language read from shared preferences: 1 selects English resources and 2 Hindi. The spinner
     * queries also use it to filter mst_common rows by LanguageID.
     */
    int iLanguageID = 0;
    /**
     * sYear, sMonth and sBuckService hold the lookup queries built in onCreate. showData and
     * saveBreedimprovement reuse the same strings to map between spinner positions and stored IDs,
     * so the strings must be set before either method runs. sMemberGUID is the member whose
     * entries this screen edits.
     */
    String spin_village_query = "", BlockCode = "", syesno_Query = "",sYear = "", sMonth = "", sBuckService ="",sMemberGUID = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataProvider;
    /**
     * Shortcut icons to the other activity screens; initView wires each one.
     */
    ImageView btn_breedimprovement,btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,
            btn_deworming,btn_kglg,btn_vaccination,btn_castration,btn_hhfeedmixer;

    @Override
    public void onBackPressed() {
        // Returns to the breed improvement list instead of the screen beneath. finish runs before
        // startActivity so this form does not remain on the back stack.
        super.onBackPressed();
        Intent intent = new Intent(this, BreedImprovementRVActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_improvement);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Session state (member, location codes, language, record GUID) is read from this
        // preference file, and the other screens opened from here use the same file.
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_HHBreedImprovementActivity = findViewById(R.id.tv_HHBreedImprovementActivity);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_buckindictionimprovement = findViewById(R.id.tv_buckindictionimprovement);
        tv_inductioncharge = findViewById(R.id.tv_inductioncharge);
        tv_Buckserviceprovider = findViewById(R.id.tv_Buckserviceprovider);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_other = findViewById(R.id.tv_other);
        tv_total_cost = findViewById(R.id.tv_total_cost);

        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        spin_Buckserviceprovider = findViewById(R.id.spin_Buckserviceprovider);

        et_buckindictionimprovement = findViewById(R.id.et_buckindictionimprovement);
        et_inductioncharge = findViewById(R.id.et_inductioncharge);
        et_buckservice_other = findViewById(R.id.et_buckservice_other);
        et_total_cost = findViewById(R.id.et_total_cost);

        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);
        tbl_buckservice_other = findViewById(R.id.tbl_buckservice_other);
        tbl_et_buckservice_other = findViewById(R.id.tbl_et_buckservice_other);

        // The year and month rows start hidden. The Year and Month columns are filled from the
        // activity date instead; see saveBreedimprovement.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);

        // The other-provider rows stay hidden until provider ID 99 is picked or loaded.
        tbl_buckservice_other.setVisibility(View.GONE);
        tbl_et_buckservice_other.setVisibility(View.GONE);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);

        // FillLanguage calls updateText, which sets the label texts, so it must run after every
        // label view has been found above.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // The activity date defaults to today; showData overwrites it when an existing entry is
        // loaded.
        tvset_activitydate.setText(Validate.getCurrentdate());

        // Fills the member, husband, village and household code header from preferences.
        SetHeader();


        sharedPreferences.getString("VillageCode", "");
        BlockCode = sharedPreferences.getString("BlockCode", "");

        // Tapping the date opens a picker that is given tvset_activitydate as its target view.
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerClass newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        et_buckindictionimprovement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the total whenever the buck count changes by parsing both fields and
                // multiplying them. For example, 3 bucks at a charge of 50 gives 150. If either
                // value is not above zero, the total is cleared instead of showing 0.
                int count_et_buckservice_other = 0, count_et_inductioncharge = 0;
                count_et_buckservice_other = Validate.returnIntegerValueOfEditText(et_buckindictionimprovement);
                count_et_inductioncharge = Validate.returnIntegerValueOfEditText(et_inductioncharge);
                if (count_et_buckservice_other > 0 && count_et_inductioncharge > 0) {
                    et_total_cost.setText(String.valueOf(count_et_buckservice_other * count_et_inductioncharge));
                }else{
                    et_total_cost.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same total calculation as the buck count watcher, so editing either factor keeps the
        // total in step.
        et_inductioncharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count_et_buckservice_other = 0, count_et_inductioncharge = 0;
                count_et_buckservice_other = Validate.returnIntegerValueOfEditText(et_buckindictionimprovement);
                count_et_inductioncharge = Validate.returnIntegerValueOfEditText(et_inductioncharge);
                if (count_et_buckservice_other > 0 && count_et_inductioncharge > 0) {
                    et_total_cost.setText(String.valueOf(count_et_buckservice_other * count_et_inductioncharge));
                }else{
                    et_total_cost.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_buckindictionimprovement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, the value is checked against the range 1 to 100. Status 1
                // means below the range and 2 means above it, and each gets its own alert; any
                // other status shows nothing.
                if(!hasFocus){
                    int istatus = Validate.ReturnMinMaxValue(BreedImprovementActivity.this,et_buckindictionimprovement,1,100);
                    if(istatus==1){
                        Validate.CustomAlertSave(BreedImprovementActivity.this, getResources().getString(R.string.enterBIvaluegreaterthanone));
                    }
                    else if(istatus==2){
                        Validate.CustomAlertSave(BreedImprovementActivity.this, getResources().getString(R.string.enterBIvaluelessthanhundred));
                    }
                }
            }
        });

        et_inductioncharge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same 1 to 100 range check for the induction charge, using the charge-specific
                // messages.
                if(!hasFocus){
                    int istatus = Validate.ReturnMinMaxValue(BreedImprovementActivity.this,et_inductioncharge,1,100);
                    if(istatus==1){
                        Validate.CustomAlertSave(BreedImprovementActivity.this, getResources().getString(R.string.enterICvaluegreaterthanone));
                    }
                    else if(istatus==2){
                        Validate.CustomAlertSave(BreedImprovementActivity.this, getResources().getString(R.string.enterICvaluelessthanhundred));
                    }
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close discards any unsaved input and returns to the list, finishing this form
                // first.
                Intent intent = new Intent(BreedImprovementActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only code 1 saves. The success alert is given the list screen intent to continue
                // with, and any other code becomes a field-specific alert through showAlert.
                int isValid = sCheckValidation();
                if (isValid == 1) {
                    saveBreedimprovement();
                    Intent intent = new Intent(BreedImprovementActivity.this, BreedImprovementRVActivity.class);
                    Validate.CustomAlertSaveIntent(BreedImprovementActivity.this, getResources().getString(R.string.savesuccessfully),intent);
                } else {
                    showAlert(isValid);
                }
            }
        });

        // Each lookup query selects one mst_common group by Flag in the current language. The
        // groups used are 8 for the year spinner, 7 for the month spinner and 84 for the provider
        // spinner.
        syesno_Query = "select * from mst_common where Flag=" + 1 +" and LanguageID="+iLanguageID;
        sYear = "select * from mst_common where Flag=" + 8 +" and LanguageID="+iLanguageID;
        sMonth = "select * from mst_common where Flag=" + 7 +" and LanguageID="+iLanguageID;
        sBuckService = "select * from mst_common where Flag=" + 84 +" and LanguageID="+iLanguageID;
        // The spinners display the Value column; the ID column of the same rows is what gets
        // stored and looked up.
        Validate.fillspinner(this, spin_year, sYear, "Value");
        Validate.fillspinner(this, spin_month, sMonth, "Value");
        Validate.fillspinner(this, spin_Buckserviceprovider, sBuckService, "Value");
        // The current year is captured once and used as the upper limit when a year is picked.
        final int year = Calendar.getInstance().get(Calendar.YEAR);

        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int selectedYear = 0;
                // Position 0 is skipped. A parsed year later than the current one shows an alert
                // tied to the year spinner.
                if (i > 0) {
                    selectedYear = validate.returnIntegerValue(spin_year.getSelectedItem().toString());
                    if (selectedYear > year){
                        Validate.CustomAlertSpinner(BreedImprovementActivity.this, spin_year, getResources().getString(R.string.validyear));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_Buckserviceprovider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The provider query runs again to find the ID behind the selection. The code reads
            // row i-1 for position i, so position 0 is treated as an entry outside the query
            // result and is ignored; for example, position 2 reads the second row.
            if (i > 0) {
                int providerID = 0;
                ArrayList<HashMap<String, String>> lstSpinnerData = new ArrayList<>();
                lstSpinnerData = dataProvider.getDynamicVal(sBuckService);
                if(null != lstSpinnerData){
                    if (lstSpinnerData.size() > 0){
                        providerID = Validate.returnIntegerValue(lstSpinnerData.get(i-1).get("ID"));
                        // ID 99 reveals the free-text provider rows. Any other ID hides them and
                        // clears the text, so the other-provider value is empty when saved with a
                        // listed provider.
                        if (providerID == 99) {
                            tbl_buckservice_other.setVisibility(View.VISIBLE);
                            tbl_et_buckservice_other.setVisibility(View.VISIBLE);
                        }
                        else {
                            tbl_buckservice_other.setVisibility(View.GONE);
                            tbl_et_buckservice_other.setVisibility(View.GONE);
                            et_buckservice_other.setText("");
                        }
                    }
                }
            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        initView();

        // A non-empty BIGUID means an existing entry was chosen, so its saved values are loaded
        // over the defaults. This runs last, after the spinners have been filled, because showData
        // selects positions in them.
        String sBIGUID = sharedPreferences.getString("BIGUID", "");
        if (null != sBIGUID && sBIGUID.length() > 0)
            showData(sBIGUID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Both items share item ID 1, so onOptionsItemSelected tells them apart by order: 1 for
        // the dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Order 1 opens the dashboard and order 2 the location screen. Either one finishes this
        // form first, and unsaved input is dropped.
        int orderid = item.getOrder();
        if (orderid == 1) {
            Intent intent = new Intent(this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        }
        else if (orderid == 2) {
            Intent intent = new Intent(this, LocationActivity.class);
            finish();
            startActivity(intent);
        }

        return true;

    }

    /**
     * Checks the form in a fixed order and returns the code of the first failure, or 1 when every
     * check passes; showAlert uses the code to pick the message. The catch only logs, so an
     * exception during the checks also ends in 1. An empty buck count is reported as 3 before its
     * zero (16) or over-100 (20) tests, and the induction charge follows the same pattern (5, 17,
     * 19).
     */
    public int sCheckValidation() {
        try {

            String sBIGUID = sharedPreferences.getString("BIGUID", "");
            // Lists this member's stored activity dates, newest first, for the date checks at the
            // end.
            String squery = "Select ActivityDate from tbl_breedimprovement where MemberGUID='" + sMemberGUID + "' order by ActivityDate DESC";

            String sactivitydate = Validate.returnStringValueOfTextView(tvset_activitydate);


            if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            }
            else if (et_buckindictionimprovement.getText().toString().length() == 0) {
                return 3;
            }
            else if (Validate.returnIntegerValue(et_buckindictionimprovement.getText().toString()) == 0) {
                return 16;
            }
            else if (Validate.returnIntegerValue(et_buckindictionimprovement.getText().toString()) > 100) {
                return 20;
            }
            else if (spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE) {
                return 13;
            }
            else if (spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE) {
                return 14;
            }
            else if (et_inductioncharge.getText().toString().length() == 0) {
                return 5;
            }
            else if (tbl_et_buckservice_other.getVisibility() == View.VISIBLE && et_buckservice_other.getText().toString().length() == 0) {
                return 18;
            }
            else if (Validate.returnIntegerValue(et_inductioncharge.getText().toString()) == 0) {
                return 17;
            }
            else if (Validate.returnIntegerValue(et_inductioncharge.getText().toString()) > 100) {
                return 19;
            }
            else if (spin_Buckserviceprovider.getSelectedItemPosition() == 0) {
                return 6;
            }
            else if (null != sactivitydate && sactivitydate.length() > 0 && Validate.ReturnDateValidEntry(this, squery, sactivitydate) == 1 && sBIGUID.equalsIgnoreCase("")) {
                return 7;
            }
            else if (null != sactivitydate && sactivitydate.length() > 0 && Validate.ReturnDateValidEntry(this, squery, sactivitydate) == 2) {
                return 8;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Turns a code from sCheckValidation into an alert. Edit and spinner alerts are given the
     * field they concern. Codes with no branch, including 1, show nothing.
     */
    public void showAlert(int iFlag) {

        if (iFlag == 2) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_activity_date));
        }
        else if (iFlag == 3) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_buckindictionimprovement, getResources().getString(R.string.enter_buckindiction));
        }
        else if (iFlag == 16) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_buckindictionimprovement, getResources().getString(R.string.enterBIvaluegreaterthanone));
        }
        else if (iFlag == 13) {
            Validate.CustomAlertSpinner(BreedImprovementActivity.this, spin_year, getString(R.string.selectyear));
        }
        else if (iFlag == 14) {
            Validate.CustomAlertSpinner(BreedImprovementActivity.this, spin_month, getString(R.string.selectmonth));
        }
        else if (iFlag == 5) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_inductioncharge, getResources().getString(R.string.enter_inductioncharge));
        }
        else if (iFlag == 17) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_inductioncharge, getResources().getString(R.string.enterICvaluegreaterthanone));
        }
        else if (iFlag == 19) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_inductioncharge, getResources().getString(R.string.enterICvaluelessthanhundred));
        }
        else if (iFlag == 20) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_buckindictionimprovement, getResources().getString(R.string.enterBIvaluelessthanhundred));
        }
        else if (iFlag == 6) {
            Validate.CustomAlertSpinner(BreedImprovementActivity.this, spin_Buckserviceprovider, getResources().getString(R.string.enter_buckservice));
        }
        else if (iFlag == 18) {
            Validate.CustomAlertEdit(BreedImprovementActivity.this, et_buckservice_other, getResources().getString(R.string.please_enter_buckserviceother));
        }
        else if (iFlag == 7) {
            Validate.CustomAlertSave(this, getString(R.string.validdateentry));
        }
        else if (iFlag == 8) {
            Validate.CustomAlertSave(this, getString(R.string.validbackdateentry));
        }
    }



    /**
     * Collects the form values and session codes into one row for tbl_breedimprovement, then
     * updates or inserts depending on the stored BIGUID.
     */
    public void saveBreedimprovement() {

        ContentValues mapBreedimprovement = null;
        mapBreedimprovement = new ContentValues();
        String sBIGUID = "";

        mapBreedimprovement.clear();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        // The activity date is stored as the long returned by Validate.Daybetween. showData turns
        // ActivityDate back into text with Validate.convertDate.
        long dActivitydate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iBI = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_buckindictionimprovement));
        int iIC = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_inductioncharge));
        String sotherValue = Validate.returnStringValueOfEditText(et_buckservice_other);
        // The provider is stored as the mst_common ID of the selected entry, not as its displayed
        // text.
        String sBuckServiceProvider = String.valueOf(Validate.returnID(this, spin_Buckserviceprovider, sBuckService, "ID"));

        int iUserID = sharedPreferences.getInt("UserID", 0);
        // Created and updated times use the same Daybetween conversion as the activity date,
        // applied to today's date.
        long dCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        long dUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        mapBreedimprovement.put("MemberGUID", sMemberGUID);
        mapBreedimprovement.put("HouseholdCode", sHouseholdCode);
        mapBreedimprovement.put("PSCode", sPSCode);
        mapBreedimprovement.put("GRCode", sGRCode);
        mapBreedimprovement.put("StateCode", sStateCode);
        mapBreedimprovement.put("DistrictCode", sDistrictCode);
        mapBreedimprovement.put("BlockCode", sBlockCode);
        mapBreedimprovement.put("VillageCode", sVillageCode);
        mapBreedimprovement.put("ActivityDate", dActivitydate);
        mapBreedimprovement.put("BuckIndiction", iBI);
        // The Year and Month columns are derived from the activity date text, not from the hidden
        // year and month spinners.
        mapBreedimprovement.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        mapBreedimprovement.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        mapBreedimprovement.put("InductionCharge", iIC);
        mapBreedimprovement.put("BuckServiceProvider",  sBuckServiceProvider);
        // Every save, whether an insert or an update, sets the flags to edited, not deleted and
        // not uploaded.
        mapBreedimprovement.put("IsEdited", 1);
        mapBreedimprovement.put("IsDeleted", 0);
        mapBreedimprovement.put("IsUploaded", 0);
        mapBreedimprovement.put("BuckServiceProviderOther", sotherValue);
        mapBreedimprovement.put("DOCode", sharedPreferences.getString("DOCode", ""));

        sBIGUID = sharedPreferences.getString("BIGUID", "");
        // Key column and value used by Save; the value is BIGUID as read from preferences.
        String[] sPrimarykey = {sBIGUID};
        String[] sColumnName = {"BIGUID"};


        String sGUIDBreedImprovement = sharedPreferences.getString("BIGUID", "");
        // A stored GUID is present, so that row is updated with mode 1. Only the Updated fields
        // are set, leaving CreatedBy and CreatedOn out of this row.
        if (sGUIDBreedImprovement.length() > 0 && sGUIDBreedImprovement != null) {

            mapBreedimprovement.put("UpdatedOn", dUpdatedOn);
            mapBreedimprovement.put("UpdatedBy", iUpdatedBy);
            dataProvider.Save(mapBreedimprovement, "tbl_breedimprovement", sColumnName, sPrimarykey, 1);
        } else {

            // No stored GUID, so a new one from Validate.random becomes the row's BIGUID. The
            // created fields are added and the row is saved with mode 0.
            sBIGUID = Validate.random();
            mapBreedimprovement.put("BIGUID", sBIGUID);
            mapBreedimprovement.put("CreatedBy", iUserID);
            mapBreedimprovement.put("CreatedOn", dCreatedOn);
            dataProvider.Save(mapBreedimprovement, "tbl_breedimprovement", sColumnName, sPrimarykey, 0);

            // The new GUID is written back to preferences, so a later save in the same session
            // takes the update branch instead of inserting again.
            editor = sharedPreferences.edit();
            editor.putString("BIGUID", sBIGUID);
            editor.commit();
        }

    }

    /**
     * Loads the row with the given BIGUID into the form. Rows are applied in turn, so if the query
     * returns several rows the last one wins. If no row is found, the defaults set in onCreate
     * remain.
     */
    public void showData(String sBIGUID) {

        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");

        String sqry = "";
        int pos ;
        ArrayList<HashMap<String, String>> lstData = new ArrayList<>();
        sqry = "select * from tbl_breedimprovement where BIGUID='" + sBIGUID + "'";
        lstData = dataProvider.getDynamicVal(sqry);
        if (lstData != null) {
            if (lstData.size() > 0) {
                for (int i = 0; i < lstData.size(); i++) {
                    int iBuckIndiction = 0, iInductionCharge = 0;
                    iBuckIndiction = Validate.returnIntegerValue(lstData.get(i).get("BuckIndiction"));
                    iInductionCharge = Validate.returnIntegerValue(lstData.get(i).get("InductionCharge"));
                    // The total is set directly only when both stored values are positive. Setting
                    // the two fields below also fires their watchers, which apply the same rule.
                    if (iBuckIndiction > 0 && iInductionCharge > 0) {
                        et_total_cost.setText(String.valueOf(iBuckIndiction * iInductionCharge));
                    }
                    // The stored date long is converted back to display text.
                    tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(lstData.get(i).get("ActivityDate"))));
                    et_buckindictionimprovement.setText(lstData.get(i).get("BuckIndiction"));
                    // Stored IDs are turned into spinner positions through the same lookup queries
                    // that filled the spinners.
                    pos = Validate.returnpos(this,Validate.returnIntegerValue(lstData.get(i).get("Year")),sYear,"ID");
                    spin_year.setSelection(pos);
                    pos = Validate.returnpos(this,Validate.returnIntegerValue(lstData.get(i).get("Month")),sMonth,"ID");
                    spin_month.setSelection(pos);
                    pos = Validate.returnpos(this,Validate.returnIntegerValue(lstData.get(i).get("BuckServiceProvider")),sBuckService,"ID");
                    spin_Buckserviceprovider.setSelection(pos);
                    et_inductioncharge.setText(lstData.get(i).get("InductionCharge"));
                    // The other-provider rows are shown or hidden here directly from the stored
                    // provider ID.
                    if (Validate.returnIntegerValue(lstData.get(i).get("BuckServiceProvider")) == 99) {
                        tbl_buckservice_other.setVisibility(View.VISIBLE);
                        tbl_et_buckservice_other.setVisibility(View.VISIBLE);
                    }
                    else {
                        tbl_buckservice_other.setVisibility(View.GONE);
                        tbl_et_buckservice_other.setVisibility(View.GONE);
                    }
                    et_buckservice_other.setText(lstData.get(i).get("BuckServiceProviderOther"));
                }
            }
        }

    }

    /**
     * Fills the header from values stored in preferences. Only the village name needs a lookup,
     * from mst_village by VillageCodeTemp.
     */
    private void SetHeader() {

        String sMembername = "";
        String sHusbandname = "";
        String sHouseholdCode = "";

        String sVillageCodeTemp;
        String sVillageName = "";
        String sVillageNameTemp = "";
        String squery = "";

        sMembername = sharedPreferences.getString("Membername", "").trim();
        sHusbandname = sharedPreferences.getString("HusbandName","").trim();
        sVillageCodeTemp = sharedPreferences.getString("VillageCodeTemp","");

        // Language 1 reads VillageName and language 2 reads VillageNameLang; any other language
        // leaves squery empty.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            squery = "Select VillageName from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            squery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        sVillageNameTemp = Validate.ReturnName(BreedImprovementActivity.this, squery).trim();
        sVillageName = sVillageName + sVillageNameTemp;

        tvset_goats_rearer_name.setText(sMembername);
        tvset_husband_name.setText(sHusbandname);
        tvset_village.setText(sVillageName);
        sHouseholdCode = sharedPreferences.getString("HouseholdCode","");
        tvset_household_code.setText(sHouseholdCode);
    }

    /**
     * Applies a language by ID: 1 for English and 2 for Hindi. The ID is saved to preferences
     * first, then the locale is changed and the labels are reset. Any other ID changes nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * Switches the locale to the given language code, stores it under Language in the CommonPrefs
     * file and relabels the screen. An empty code returns before anything changes.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Updating the base context resources makes later getString calls, including those in
        // updateText, return text for the new locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * Re-reads each label from resources so the texts follow the current locale. It depends on the
     * label views found in onCreate.
     */
    public void updateText() {
        tv_buckindictionimprovement.setText(getResources().getString(R.string.buckindictionimprovement));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_inductioncharge.setText(getResources().getString(R.string.inductioncharge));
        tv_Buckserviceprovider.setText(getResources().getString(R.string.Buckserviceprovider));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_HHBreedImprovementActivity.setText(getResources().getString(R.string.BreedImprovement));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_other.setText(getResources().getString(R.string.other));
        tv_total_cost.setText(getResources().getString(R.string.total));
    }

    /**
     * Locale set by changeLang.
     */
    Locale myLocale;

    public void saveLocale(String lang) {
        SharedPreferences prefs1 = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs1.edit();
        ed.putString("Language", lang);
        ed.commit();
    }

    /**
     * Binds the shortcut icons. Each click stores the current member GUID and clears its target's
     * record GUID key, so that list opens with no entry selected. It then finishes this form and
     * opens the target list.
     */
    private void initView() {
        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_kglg = findViewById(R.id.btn_kglg);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer=findViewById(R.id.btn_hhfeedmixer);
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                // Clearing BIGUID means that when this form is opened again without a stored GUID
                // it starts a new entry instead of reloading this one.
                editor.putString("BIGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                intent = new Intent(BreedImprovementActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

}
