/*
 * Records one household's goat deworming entry: goats dewormed, fee and expense per goat, dewormer
 * type and activity date, saved as a row of tbl_deworming. onCreate prefills fields from the
 * latest rate and flock rows and attaches watchers that check ranges and recompute the total as
 * goats times fee. It then switches to edit mode when a DewormingGUID is present in the shared
 * preferences. On save, sCheckValidation picks the first failing rule, savedata writes the current
 * goat count and the deworming row, and SaveDewormingIncomeTracker recomputes that month's
 * deworming income in the PS and village tracker tables. The "AKFSharedPreference" file carries
 * member, location and record GUIDs between this screen and the screens it opens.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

/**
 * A single screen handles both new and edited records. The only difference is whether a
 * DewormingGUID is stored in preferences when onCreate runs.
 */
public class HHDewormingActivity extends AppCompatActivity {

    TextView tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_husband_name, tv_goats_rearer_name, tv_village, tv_husband_name, tv_Household_code,
            tv_year, tv_month, tv_deworming, tv_communitycontribution, tvset_activitydate, tv_total, tv_totalgoat, tv_fee, tv_activitydate, tv_HHDeworming;
    Button btnsave, btnclose;
    EditText et_totalgoat, et_deworming, et_communitycontribution, et_total, et_dewormingExp, et_fee, et_totalgoatcurrent;
    Spinner spin_fee, spin_year, spin_month;
    RadioGroup rg_dewormertype;
    TableRow tbl_year, tbl_month, tbl_spin_year, tbl_spin_month, tr_et_fee;
    LinearLayout ll_com_contri;
    DataProvider dataProvider;
    Validate validate;
    /**
     * rg_dewormertype_id holds the view id of the last checked dewormer radio button and is saved
     * as DewormingType; 0 means none has been checked yet. iLValue makes changeLang apply a locale
     * only once per instance.
     */
    int iLanguageID = 0, iLValue = 0,spin_fee_id=0,rg_dewormertype_id=0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Locale myLocale;
    String syesno_Query = "", sYear = "", sMonth = "",sfee="",sdewormertype="";
    Global global;
    /**
     * The dewormer type options are loaded from mst_common and kept here, because both the initial
     * fillradio call and showData need the same list to build the radio group.
     */
    public ArrayList<HashMap<String, String>> rg_data_dewormertype = new ArrayList<HashMap<String, String>>();
    String sMemberGUID = "",sPSCode="",sBlockCode="",sVillageCode="";
    ImageView btn_feeder,btn_goatshed,btn_hhfeedmixer,btn_azolla,btn_deworming,btn_breedimprovement,btn_herbalmedicine,
            btn_saltbricks,btn_kglg,btn_castration,btn_vaccination;
    /**
     * This holds the stored row when editing. The fee and count watchers fall back to its
     * TotalCost when they cannot compute a product, so it stays empty for new records.
     */
    public ArrayList<HashMap<String, String>> deworming_data = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhdeworming);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        global=(Global)getApplication();
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_HHDeworming = findViewById(R.id.tv_HHDeworming);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_totalgoat = findViewById(R.id.tv_totalgoat);
        tv_deworming = findViewById(R.id.tv_deworming);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        et_totalgoat = findViewById(R.id.et_totalgoat);
        et_deworming = findViewById(R.id.et_deworming);
        et_communitycontribution = findViewById(R.id.et_communitycontribution);
        et_fee = findViewById(R.id.et_fee);
        et_total = findViewById(R.id.et_total);
        et_dewormingExp = findViewById(R.id.et_dewormingExp);
        et_totalgoatcurrent = findViewById(R.id.et_totalgoatcurrent);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_fee = findViewById(R.id.tv_fee);
        tv_total = findViewById(R.id.tv_total);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        spin_fee = findViewById(R.id.spin_fee);
        rg_dewormertype = findViewById(R.id.rg_dewormertype);
        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);
        tr_et_fee = findViewById(R.id.tr_et_fee);
        ll_com_contri = findViewById(R.id.ll_com_contri);
        // The year, month and community contribution rows start hidden. The spinner checks in
        // sCheckValidation only apply while those rows are visible.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);
        ll_com_contri.setVisibility(View.GONE);
        // Total goats is computed by setTotalGoat and is not meant to be typed, so the field is
        // disabled.
        et_totalgoat.setEnabled(false);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID","");
        sPSCode = sharedPreferences.getString("PSCode","");
        sBlockCode  = sharedPreferences.getString("BlockCode","");
        sVillageCode = sharedPreferences.getString("VillageCode","");

        // The language is applied before any text or lookup is set, so later resource strings come
        // from the chosen locale.
        FillLanguage(iLanguageID);
        setTotalGoat();
        // New records default to today's date. showData overwrites it when an existing record is
        // opened.
        tvset_activitydate.setText(Validate.getCurrentdate());
        // The expense and fee defaults come from the newest tbl_activityamount row with
        // ActivityType 2. Current goats come from the member's newest flag=1 row in
        // tbl_goatrearergoats.
        String sDewormingExp_Query="select ExpenseAmount from tbl_activityamount where ActivityType=2 order by CreatedOn desc limit 1";
        String sDewormingTotal_Query="select TotalAmount from tbl_activityamount where ActivityType=2 order by CreatedOn desc limit 1";
        String sGoatFlockQry="select TotalGoats from tbl_goatrearergoats where MemberGUID='"+sMemberGUID+"' and flag=1  order by CreatedOn desc limit 1";
        String sGoatFlockcurrentgoats = dataProvider.getRecord(sGoatFlockQry);
        String sDewormingExp = dataProvider.getRecord(sDewormingExp_Query);
        // A missing or empty expense becomes "0". These values are set before the text watchers
        // are attached, so prefilling does not raise range alerts.
        if (sDewormingExp != null && sDewormingExp.length() > 0) {
            et_dewormingExp.setText(sDewormingExp.toString());
        }else {
            et_dewormingExp.setText("0");
        }
        String sDewormingTotal = dataProvider.getRecord(sDewormingTotal_Query);
        if (sDewormingTotal != null && sDewormingTotal.length() > 0) {
            et_fee.setText(sDewormingTotal.toString());
        }else {
            et_fee.setText("0");
        }
        // The current goat count is left blank when no flock row exists, so check 27 asks the user
        // to enter it before saving.
        if (sGoatFlockcurrentgoats != null && sGoatFlockcurrentgoats.length() > 0) {
            et_totalgoatcurrent.setText(sGoatFlockcurrentgoats.toString());
        }else {
            et_totalgoatcurrent.setText("");
        }


        rg_dewormertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the selection is cleared. Only positive ids are kept,
                // so the last real choice survives a clear.
                if(checkedId>0){
                    rg_dewormertype_id=checkedId;
                }
            }
        });

        // Each field edit reruns validationForDeworming. It may clear a field, which fires that
        // field's watcher again; the cleared field is then empty, so its own check is skipped.
        et_dewormingExp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForDeworming();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_totalgoatcurrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForDeworming();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_deworming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Editing the goat count recomputes the total. For example, 4 goats at a fee of 15
            // gives 60. If either value is not positive, the stored TotalCost of the opened record
            // is shown, or an empty total for a new record.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForDeworming();
                int sOldDewoming=0,sNewDewoming=0;
                sOldDewoming=Validate.returnIntegerValueOfEditText(et_deworming);
                sNewDewoming=Validate.returnIntegerValueOfEditText(et_fee);
                if(sOldDewoming>0 && sNewDewoming>0) {
                    int stotalAmount=0;
                    stotalAmount=sOldDewoming * sNewDewoming;
                    et_total.setText(String.valueOf(stotalAmount));
                }else if(deworming_data!=null && deworming_data.size()>0){
                    et_total.setText(String.valueOf(deworming_data.get(0).get("TotalCost")));
                }else {
                    et_total.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This mirrors the goat count watcher, so the total stays current whichever of the two
        // fields changes last.
        et_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForDeworming();
                int sOldDewoming=0,sNewDewoming=0;
                sOldDewoming=Validate.returnIntegerValueOfEditText(et_deworming);
                sNewDewoming=Validate.returnIntegerValueOfEditText(et_fee);
                if(sOldDewoming>0 && sNewDewoming>0) {
                    int stotalAmount=0;
                    stotalAmount=sOldDewoming * sNewDewoming;
                    et_total.setText(String.valueOf(stotalAmount));
                }else if(deworming_data!=null && deworming_data.size()>0){
                    et_total.setText(String.valueOf(deworming_data.get(0).get("TotalCost")));
                }else {
                    et_total.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_deworming.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The 1 to 99 bound is applied only when focus leaves the field.
                // validationForDeworming separately enforces 1 to 30 on every change.
                if (!hasFocus) {
                    Validate.ReturnMinMaxValue(HHDewormingActivity.this,et_deworming,1,99);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish() runs before the list screen starts, so this form is not left on the
                // back stack.
                Intent intent = new Intent(HHDewormingActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Save happens only when every rule passes (code 1). Otherwise the code is mapped
                // to an alert.
                int check = sCheckValidation();
                if (check == 1)
                {
                    // The deworming row must be written before the tracker update, because
                    // SaveDewormingIncomeTracker sums TotalIncome from tbl_deworming. The
                    // tracker's month and year come from the activity date, not from today.
                    savedata();
                    int iyear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
                    int imonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveDewormingIncomeTracker(imonth,iyear);
                    final Intent i=new Intent(HHDewormingActivity.this,HHDewormingRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHDewormingActivity.this, getResources().getString(R.string.savesuccessfully),i);

                } else
                {
                    showAlert(check);
                }
            }
        });

        // The current year is read once when the screen opens. Selecting a later year in the
        // spinner shows an alert instead of being accepted silently.
        int iYear = Calendar.getInstance().get(Calendar.YEAR);
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0 && Validate.returnIntegerValue(spin_year.getSelectedItem().toString()) > iYear) {
                    Validate.CustomAlertSpinner(HHDewormingActivity.this, spin_year, getResources().getString(R.string.validyear));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The options come from mst_common filtered by Flag and the current LanguageID. sYear and
        // sMonth are kept as fields because showData reuses them to find spinner positions.
        syesno_Query = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sYear = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID;
        sMonth = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;
        sdewormertype = "select * from mst_common where Flag=122 and LanguageID=" + iLanguageID;
        sfee = "select * from mst_service_rate where ID IN (1,4)";
        // The dewormer options must be loaded before fillradio and before showData. Both build the
        // radio group from this list.
        rg_data_dewormertype = dataProvider.getDynamicVal(sdewormertype);
        Validate.fillspinner(HHDewormingActivity.this, spin_year, sYear, "Value");
        Validate.fillspinner(HHDewormingActivity.this, spin_month, sMonth, "Value");
        Validate.fillradio(rg_dewormertype,0,rg_data_dewormertype,HHDewormingActivity.this);
        // The fee spinner uses the Cost column for language 1 and CostH for language 2. Any other
        // language leaves it unfilled.
        if(iLanguageID==1){
            Validate.fillspinner(HHDewormingActivity.this, spin_fee, sfee, "Cost");
        }else if(iLanguageID==2){
            Validate.fillspinner(HHDewormingActivity.this, spin_fee, sfee, "CostH");
        }
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass pickerClass = new DatePickerClass(tvset_activitydate);
                pickerClass.show(getFragmentManager(), "Date Picker");

            }
        });


        // Edit mode starts only after the spinners and radio group are filled, because showData
        // selects positions in them. The text watchers are already attached, so loading values
        // also recomputes the total.
        String sGUID = sharedPreferences.getString("DewormingGUID", "");
        if (sGUID != null && sGUID.length() > 0) {
            showData(sGUID);
        }
        else {
            Validate.Cantsave(btnsave, "");
        }
        SetHeader();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1 but have orders 1 and 2. onOptionsItemSelected therefore switches
        // on the order to tell them apart.
        menu.add(0,1,1,R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1,1,2,R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getOrder()){

            case 1:
                Intent intent=new Intent(HHDewormingActivity.this,DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent i=new Intent(HHDewormingActivity.this,LocationActivity.class);
                finish();
                startActivity(i);
                break;
        }

        return true;
    }

    /**
     * Shows the member's name with the household code in brackets, such as "name (code)", along
     * with the husband's name, village and code. All values come from preferences.
     */
    private void SetHeader() {
        String sMembername = sharedPreferences.getString("Membername", "").trim();
        String sHusbandName = sharedPreferences.getString("HusbandName", "").trim();
        String sVillageCodeTemp = sharedPreferences.getString("VillageCodeTemp", "");
        String sVillageName_Query = "";
        // The village name column depends on the language: VillageName for 1, VillageNameLang for
        // 2. Any other value leaves the query empty.
        int iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        if (iLanguageID == 1) {
            sVillageName_Query = "Select VillageName from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        if (iLanguageID == 2) {
            sVillageName_Query = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }

        String sVillageName = Validate.ReturnName(HHDewormingActivity.this, sVillageName_Query).trim();
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        tvset_goats_rearer_name.setText(sMembername+" ("+sHouseholdCode+")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
    }

    /**
     * Writes the current flock size to tbl_goatrearergoats, then inserts or updates the
     * tbl_deworming row keyed by DewormingGUID. A new GUID is stored back in preferences so the
     * next save updates the same row.
     */
    public void savedata() {
        ContentValues cv = new ContentValues();
        cv.put("StateCode", sharedPreferences.getString("StateCode", ""));
        cv.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        cv.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        cv.put("VillageCode", sVillageCode);
        cv.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        cv.put("IsDeleted", 0);
        cv.put("WGRGGUID", "");
        cv.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        cv.put("PSCode", sharedPreferences.getString("PSCode", ""));
        cv.put("GRCode", sharedPreferences.getString("GRCode", ""));
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("CommunityContribution", Validate.returnIntegerValueOfEditText(et_communitycontribution));
        cv.put("TotalCost", Validate.returnIntegerValueOfEditText(et_total));
        // The activity date is stored as the number returned by Validate.Daybetween for the date
        // text. Year and Month are derived from the same text further down.
        cv.put("ActivityDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("NoGoats", Validate.returnStringValueOfTextView(et_totalgoat));
        int sOldDewomingExpenses=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_fee));
        cv.put("DewormingFee", Validate.returnStringValueOfTextView(et_fee));
        cv.put("Deworming", Validate.returnIntegerValueOfEditText(et_deworming));
        int sOldCurrentGoats=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        int sOldDewomingExp=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_dewormingExp));
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        // Income is the margin per goat times the goats dewormed. For example, a fee of 15, an
        // expense of 10 and 4 goats gives (15 - 10) * 4 = 20. Check 30 keeps the fee at or above
        // the expense, so the value is not negative.
        int totalIncome=((sOldDewomingExpenses-sOldDewomingExp)*Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_deworming)));
        cv.put("DewormingFeeSpin", 4);
        cv.put("DewormingType",rg_dewormertype_id);
        cv.put("CurrentTotalGoats",sOldCurrentGoats);
        cv.put("Expense",sOldDewomingExp);
        cv.put("TotalIncome",totalIncome);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        String sQuery="";
        // Counts 1 when the member's latest flag=1 flock row holds the entered count. A positive
        // count makes saveTblActivityCurrentGoats take its update path instead of inserting.
        sQuery="select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='"+sMemberGUID+"'  and flag=1  order by CreatedOn desc limit 1) where TotalGoats="+sOldCurrentGoats;
        int iMaxRecord=dataProvider.getMaxRecord(sQuery);
        // The flock row is written before the deworming row. iMaxRecord decides whether today's
        // flock row is updated or a new one inserted.
        saveTblActivityCurrentGoats(sOldCurrentGoats,iMaxRecord);
        String[] key = {"DewormingGUID"};
        String[] keyVal = {sharedPreferences.getString("DewormingGUID", "")};

        // An existing GUID adds edit stamps and calls Save with 1 and the key. The else branch
        // generates a GUID, adds creation stamps and calls Save with 0.
        if (sharedPreferences.getString("DewormingGUID", "") != null && sharedPreferences.getString("DewormingGUID", "").length() > 0) {
            cv.put("DewormingGUID", sharedPreferences.getString("DewormingGUID", ""));
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv, "tbl_deworming", key, keyVal, 1);
        } else {
            String guid = Validate.random();
            cv.put("DewormingGUID", guid);
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            cv.put("IsUploaded", 0);
            dataProvider.Save(cv, "tbl_deworming", key, keyVal, 0);
            // Storing the new GUID means a second save in the same session takes the edit branch.
            // Checks 21 and 6 apply only while this key is empty.
            editor = sharedPreferences.edit();
            editor.putString("DewormingGUID", guid);
            editor.commit();
        }


    }

    /**
     * Loads the record with this GUID into the form. Each matching row overwrites the same fields,
     * so the last one read wins. deworming_data is set before any field changes, so the watchers'
     * TotalCost fallback already sees the record.
     */
    public void showData(String sGUID) {
        String sHHDewormingQry = "select * from tbl_deworming where DewormingGUID='" + sGUID + "'";
        deworming_data = dataProvider.getDynamicVal(sHHDewormingQry);
        if (deworming_data != null && deworming_data.size() > 0) {
            for (int i = 0; i < deworming_data.size(); i++) {
                Validate.Cantsave(btnsave, deworming_data.get(i).get("CreatedOn"));
                et_total.setText(String.valueOf(deworming_data.get(i).get("TotalCost")));
                // A stored DewormingType above 0 is preselected. Otherwise the radio group is
                // rebuilt with nothing selected, and check 20 then requires a choice.
                if(Validate.returnIntegerValue(deworming_data.get(i).get("DewormingType"))>0) {
                    Validate.fillradio(rg_dewormertype, Validate.returnIntegerValue(deworming_data.get(i).get("DewormingType")), rg_data_dewormertype, HHDewormingActivity.this);
                }else {
                    Validate.fillradio(rg_dewormertype,0,rg_data_dewormertype,HHDewormingActivity.this);
                }
                // ActivityDate is stored as a number and converted back to display text before it
                // is shown.
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(deworming_data.get(i).get("ActivityDate"))));
                et_totalgoat.setText(String.valueOf(deworming_data.get(i).get("NoGoats")));
                // Setting the fee and the goat count fires their watchers. The total set above is
                // recomputed as their product when both are positive.
                et_fee.setText(String.valueOf(deworming_data.get(i).get("DewormingFee")));
                et_totalgoatcurrent.setText(deworming_data.get(i).get("CurrentTotalGoats"));
                et_deworming.setText(String.valueOf(deworming_data.get(i).get("Deworming")));
                et_communitycontribution.setText(deworming_data.get(i).get("CommunityContribution"));
                // Stored Year and Month are ids. returnpos maps them to spinner positions using
                // the same queries that filled the spinners.
                spin_year.setSelection(Validate.returnpos(HHDewormingActivity.this, Validate.returnIntegerValue(deworming_data.get(i).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(HHDewormingActivity.this, Validate.returnIntegerValue(deworming_data.get(i).get("Month")), sMonth, "ID"));
                et_dewormingExp.setText(deworming_data.get(i).get("Expense").toString());

                validate.SaveButtonGone("tbl_deworming", "DewormingGUID", deworming_data.get(i).get("MemberGUID"), sGUID, btnsave);
            }

        }

    }

    /**
     * Stores the language id back into preferences and switches the locale: "en" for 1, "hi" for
     * 2. Any other id changes nothing.
     */
    public void FillLanguage(int iLanguage)
    {
        if (iLanguage == 1)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguage);
            editor.commit();
            validate.changeLang(HHDewormingActivity.this, "en");

        } else if (iLanguage == 2)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguage);
            editor.commit();
            validate.changeLang(HHDewormingActivity.this, "hi");

        }

    }

    /**
     * Only the first call with a non-empty code changes the default locale and resources, and
     * iLValue then blocks repeats. A first call with an empty code returns before updateText,
     * while every later call reaches updateText.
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

    /**
     * Reloads the screen's labels from resources, so they follow the locale set by changeLang.
     */
    public void updateText() {
        tv_HHDeworming.setText(getResources().getString(R.string.HHDeworming));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_totalgoat.setText(getResources().getString(R.string.totalgoat));
        tv_deworming.setText(getResources().getString(R.string.dewormingnoofgoats));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontribution));
        tv_fee.setText(getResources().getString(R.string.dewormingfee));
        tv_total.setText(getResources().getString(R.string.total));
    }

    /**
     * The language code goes to the separate "CommonPrefs" file, not to the "AKFSharedPreference"
     * file used elsewhere on this screen.
     */
    public void saveLocale(String lang) {

        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * value starts at 1, meaning all checks passed. The first failing test in the chain sets its
     * code, so the order of the tests decides which single alert the user sees.
     */
    public int sCheckValidation() {
        int value = 1;
        try {

            int sOldDewomingExp=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_dewormingExp));
            int sOldDewomingExpenses=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_fee));
            int sOldDeworming=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_deworming));
            int sOldCurrentGoats=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));
            String sDewormingGUID = sharedPreferences.getString("DewormingGUID","");
            String sQry = "Select ActivityDate from tbl_deworming where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by ActivityDate DESC";
            String sDate = "Select max(ActivityDate) from tbl_deworming where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
            String sActivityDate = Validate.returnStringValueOfTextView(tvset_activitydate);
            // Counts this member's undeleted rows whose ActivityDate equals the chosen date in
            // Daybetween form. Any match blocks a new record (21) but not an edit.
            String sQry2="select count(*) from tbl_deworming where MemberGUID='" + sMemberGUID + "' and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString())+ "' and IsDeleted=0";
            int iMaxRecord = dataProvider.getMaxRecord(sQry2);
            String sMaxDate = dataProvider.getRecord(sDate);

            if(iMaxRecord > 0 && sDewormingGUID.length()==0) {
                value = 21;
            }
            else if (et_dewormingExp.getText().toString().length() == 0) {
                value = 51;
            } else if (tvset_activitydate.getText().toString().length() == 0) {
                value = 2;
            } else if (et_deworming.getText().toString().length() == 0) {
                value = 4;
            }  else if (Validate.returnIntegerValue(et_deworming.getText().toString()) == 0) {
                value = 16;
            } else if (rg_dewormertype_id==0) {
                value = 20;
            } else if (Validate.returnIntegerValue(et_fee.getText().toString()) == 0) {
                value = 17;
            } else if (spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE) {
                value = 13;
            } else if (spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE) {
                value = 14;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHDewormingActivity.this, sQry, sActivityDate) == 1 && sDewormingGUID.equalsIgnoreCase("")) {
                value = 6;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHDewormingActivity.this, sQry, sActivityDate) == 2 ){
                value = 7;
            }else if (et_totalgoatcurrent.getText().toString().length() == 0) {
                value = 27;
            }
            else if(et_totalgoatcurrent.getText().toString().length() >0 && (sOldCurrentGoats<1 || sOldCurrentGoats>50)) {
                value = 50;
            }
            else if (et_totalgoatcurrent.getText().toString().length() > 0 && Validate.returnIntegerValueOfEditText(et_totalgoatcurrent) == 0) {
                value = 28;
            }
            else if (et_fee.getText().toString().length() > 0 && sOldDewomingExpenses<sOldDewomingExp) {
                value = 30;
            }
            else if (et_deworming.getText().length() > 0 && sOldDeworming > sOldCurrentGoats) {
                value = 31;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Maps a code from sCheckValidation to an alert, usually tied to the field to correct. A code
     * without a branch, such as 1, shows nothing.
     */
    public void showAlert(int value) {
        if (value == 51) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_dewormingExp, getResources().getString(R.string.enter_purchasecost_deworming));
        } else if (value == 2) {
            Validate.CustomAlertSave(HHDewormingActivity.this, getResources().getString(R.string.select_activity_date));
        }  else if (value == 4) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_deworming, getString(R.string.validdeworming));
        } else if (value == 16) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_deworming, getString(R.string.entervaluegreaterthanone));
        } else if (value == 13) {
            Validate.CustomAlertSpinner(HHDewormingActivity.this, spin_year, getString(R.string.selectyear));
        } else if (value == 14) {
            Validate.CustomAlertSpinner(HHDewormingActivity.this, spin_month, getString(R.string.selectmonth));
        } else if (value == 6) {
            Validate.CustomAlertSave(HHDewormingActivity.this, getString(R.string.validdateentry));
        } else if (value == 7) {
            Validate.CustomAlertSave(HHDewormingActivity.this, getString(R.string.validbackdateentry));
        } else if (value == 8) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_communitycontribution, getString(R.string.validcommunitycontribution));
        } else if (value == 17) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_fee, getString(R.string.enterdewormingfee));
        } else if (value == 20) {
            Validate.CustomAlertSave(HHDewormingActivity.this, getString(R.string.selectdewormertype));
        } else if (value == 21) {
            Validate.CustomAlertSave(HHDewormingActivity.this, getString(R.string.cantentersamedate));
        }else if (value == 27) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoat));
        }else if (value == 28) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoatgreaterthanzer0));
        }else if (value == 30) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_fee, getResources().getString(R.string.enter_equal_greaterexpenses));
            // Clearing the fee after the alert fires the fee watcher. That revalidates the form
            // and resets the total to the stored TotalCost or to blank.
            et_fee.setText("");
        } else if (value == 31) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_deworming, getResources().getString(R.string.pleaseenterequalcurrentgoats));
            et_deworming.setText("");
        }else if (value == 50) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_totalgoatcurrent, getString(R.string.enterCurrentgoatBetween1to30));
        }
    }

    /**
     * Takes the member's most recent tracker month: the highest Year, then the highest Month
     * within it. The goat total is computed from that row, or from the baseline counts in
     * mst_goatrearer when no row matches.
     */
    public void setTotalGoat() {
        String sQry = "select max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        String syear = dataProvider.getRecord(sQry);
        int iyear = Validate.returnIntegerValue(syear);
        String sQuery = "select max(Month) from tbl_tracker_goatflock where Year=" + iyear + " and MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        String smonth = dataProvider.getRecord(sQuery);
        int imonth = Validate.returnIntegerValue(smonth);
        String sQry1 = "select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year=" + iyear + " and Month=" + imonth + " and IsDeleted=0";
        ArrayList<HashMap<String, String>> tracker_goatflock = dataProvider.getDynamicVal(sQry1);
        if (tracker_goatflock != null && tracker_goatflock.size() > 0) {
            int giGoatPPurchase = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPurchaseGoat"));
            int giPBuckPurchase = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPurchaseBuck"));
            int giKhassiPurchase = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPurchaseKhassi"));
            int giPathiPurchase = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPurchasePathi"));
            int giKhassiBirth = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIBirthKhassi"));
            int giPathiBirth = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIBirthPathi"));
            int giGoatPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPosiyaGoat"));
            int giBuckPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPosiyaBuck"));
            int giKhassiPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPosiyaKhassi"));
            int giPathiPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIPosiyaPathi"));
            int goGoatSold = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOSoldGoat"));
            int goBuckSold = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOSoldBuck"));
            int goKhassiSold = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOSoldKhassi"));
            int goPathiSold = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOSoldPathi"));
            int goGoatBackPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOPosiyaBackGoat"));
            int goBuckBackPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOPosiyaBackBuck"));
            int goKhassiBackPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOPosiyaBackKhassi"));
            int goPathiBackPosiya = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOPosiyaBackPathi"));
            int goGoatdie = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GODeadGoat"));
            int goBuckdie = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GODeadBuck"));
            int goKhassiDie = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GODeadKhassi"));
            int goPathiDie = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GODeadPathi"));
            int goKhassiKurbani = Validate.returnIntegerValue(tracker_goatflock.get(0).get("GOKurbaniKhassi"));
            int clCurrentGoat = Validate.returnIntegerValue(tracker_goatflock.get(0).get("CurrentGoat"));
            int clCurrentBuck = Validate.returnIntegerValue(tracker_goatflock.get(0).get("CurrentBuck"));
            int clCurrentKhassi = Validate.returnIntegerValue(tracker_goatflock.get(0).get("CurrentKhassi"));
            int clCurrentPathi = Validate.returnIntegerValue(tracker_goatflock.get(0).get("CurrentPathi"));
            int giKhassiKids=Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIKidsKhassiAdult"));
            int giPathiKids=Validate.returnIntegerValue(tracker_goatflock.get(0).get("GIKidsPathiAdult"));
            // Each of the four groups is opening count plus purchases and posiya in, minus sold,
            // dead and posiya back, with births for khassi and pathi and kurbani for khassi. Each
            // kids term is added once and subtracted once, so their net effect is zero.
            int iTotalGoats = (clCurrentGoat + giGoatPPurchase + giGoatPosiya) - (goGoatSold + goGoatdie + goGoatBackPosiya)+giPathiKids+
                    (clCurrentBuck + giPBuckPurchase + giBuckPosiya) - (goBuckSold + goBuckdie + goBuckBackPosiya)+giKhassiKids +
                    (clCurrentKhassi + giKhassiPurchase + giKhassiPosiya + giKhassiBirth) - (goKhassiSold + goKhassiDie + goKhassiBackPosiya + goKhassiKurbani)-giKhassiKids +
                    (clCurrentPathi + giPathiPurchase + giPathiPosiya + giPathiBirth) - (goPathiSold + goPathiDie + goPathiBackPosiya)-giPathiKids;
            et_totalgoat.setText(String.valueOf(iTotalGoats));
        } else {

            // The fallback adds the four baseline columns. For example, 2 bucks, 5 bakrii, 1
            // khassi and 3 pathi give 11. A null or empty column counts as 0.
            String sQry2 = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "'";
            String sQry3 = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "'";
            String sQry4 = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "'";
            String sQry5 = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "'";
            String sBucks = dataProvider.getRecord(sQry2);
            String sBakri = dataProvider.getRecord(sQry3);
            String sKhassi = dataProvider.getRecord(sQry4);
            String sPathi = dataProvider.getRecord(sQry5);
            int iBucks = 0, iBakri = 0, iKhassi = 0, iPathi = 0, iTotal = 0;
            if (sBucks != null && sBucks.length() > 0) {
                iBucks = Validate.returnIntegerValue(sBucks);
            }
            if (sBakri != null && sBakri.length() > 0) {
                iBakri = Validate.returnIntegerValue(sBakri);
            }
            if (sKhassi != null && sKhassi.length() > 0) {
                iKhassi = Validate.returnIntegerValue(sKhassi);
            }
            if (sPathi != null && sPathi.length() > 0) {
                iPathi = Validate.returnIntegerValue(sPathi);
            }
            iTotal = iBucks + iBakri + iKhassi + iPathi;
            et_totalgoat.setText(String.valueOf(iTotal));
        }
    }

    /**
     * Wires the activity icons. Each stores the current MemberGUID and clears the target screen's
     * record GUID, so the list screen it opens starts with no record selected. This form is
     * finished before the new screen starts.
     */
    private void initView() {
        // MemberGUID is copied once when the screen is set up. Every icon passes this same value,
        // even if preferences change later.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID","");
        btn_goatshed=findViewById(R.id.btn_goatshed);
        btn_azolla=findViewById(R.id.btn_azolla);
        btn_feeder=findViewById(R.id.btn_feeder);
        btn_saltbricks=findViewById(R.id.btn_saltbricks);
        btn_deworming=findViewById(R.id.btn_deworming);
        btn_kglg=findViewById(R.id.btn_kglg);
        btn_vaccination=findViewById(R.id.btn_vaccination);
        btn_castration=findViewById(R.id.btn_castration);
        btn_breedimprovement=findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer=findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine=findViewById(R.id.btn_herbalmedicine);

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // This icon reopens the deworming list with DewormingGUID cleared. Opening the form again
        // from there starts a new record unless the list sets a GUID.
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon writes the same two keys through validate.SaveSharepreferenceString
                // instead of the local editor.
                validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                Intent intent=new Intent(HHDewormingActivity.this,HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                Intent intent=new Intent(HHDewormingActivity.this,HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


    }

    /**
     * Inserts or updates the member's flock row in tbl_goatrearergoats with flag 1, the given goat
     * count and the month of the activity date. It returns 1 on both paths.
     */
    public int saveTblActivityCurrentGoats(int iTotalGoats,int iMaxRecord){
        ContentValues cv = new ContentValues();
        String sPSCode = sharedPreferences.getString("PSCode","");
        String sHHCode = sharedPreferences.getString("HouseholdCode","");
        int iCmmCreatedBy=sharedPreferences.getInt("UserID", 0);
        // Creation and update stamps use the same Daybetween value for today. The update path uses
        // that value to find the row.
        long lCmmCreatedOn=Validate.Daybetween(Validate.getCurrentdate());
        int iCmmUpdatedBy=sharedPreferences.getInt("UserID", 0);
        long lCmmUpdatedOn=Validate.Daybetween(Validate.getCurrentdate());
        // Year and Month follow the activity date, not the day of saving. A back-dated entry is
        // therefore filed under its own month.
        int iYear=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iMonth=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));

        cv.put("MemberGUID",sMemberGUID);
        cv.put("HouseholdCode", sHHCode);
        cv.put("PSCode",sPSCode);
        cv.put("TotalGoats",iTotalGoats);
        cv.put("CreatedBy",iCmmCreatedBy);
        cv.put("CreatedOn",lCmmCreatedOn);
        cv.put("IsEdited",1);
        cv.put("IsDeleted",0);
        cv.put("IsUploaded",0);
        cv.put("Year",iYear);
        cv.put("Month",iMonth);
        cv.put("flag",1);

        String sGUID = "";
        sGUID = sharedPreferences.getString("GGUID","");
        // The update path matches this member's rows whose CreatedOn equals today's Daybetween
        // value, not a record GUID.
        String[] strwc = {""+lCmmCreatedOn, sMemberGUID};
        String[] strcol = {"CreatedOn", "MemberGUID"};

        // An update needs both a positive day value and a positive iMaxRecord. Otherwise a new row
        // gets a fresh GGUID, using the same column and value arrays.
        if(lCmmCreatedOn>0 && iMaxRecord>0) {
            cv.put("UpdatedOn", lCmmUpdatedOn);
            cv.put("UpdatedBy", iCmmUpdatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", strcol, strwc, 1);
        }else {
            cv.put("GGUID", Validate.random());
            cv.put("CreatedOn", lCmmCreatedOn);
            cv.put("CreatedBy", iCmmCreatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", strcol, strwc, 0);
        }
        return 1;
    }

    /**
     * Runs on every change of the four watched fields. At most one field is cleared per call, in
     * this order: expense, dewormed count, fee, current goats. An empty field skips its own check,
     * which ends the chain of watcher calls caused by clearing.
     */
    public void validationForDeworming(){
        int sOldDewomingExp=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_dewormingExp));
        int iOldDewoming=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_deworming));
        int sOldDewomingExpenses=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_fee));
        int sOldCurrentGoats=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));
        // The expense has only an upper limit of 20, so 0 is accepted here. Check 51 in
        // sCheckValidation only requires that the field is not empty.
        if( et_dewormingExp.getText().toString().length()>0 && sOldDewomingExp>20) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_dewormingExp, getResources().getString(R.string.enter1_to_20));
            et_dewormingExp.setText("");
        }else if( et_deworming.getText().toString().length()>0 && (iOldDewoming<1 || iOldDewoming>30)) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_deworming, getResources().getString(R.string.enter1_to_30));
            et_deworming.setText("");
        }else if( et_deworming.getText().toString().length()>0 && iOldDewoming>sOldCurrentGoats) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_deworming, getResources().getString(R.string.pleaseenterequalcurrentgoats));
            et_deworming.setText("");
        }else if( et_fee.getText().toString().length()>0 && (sOldDewomingExpenses<1 || sOldDewomingExpenses>20)) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_fee, getResources().getString(R.string.enter1_to_20));
            et_fee.setText("");
        }else if( et_totalgoatcurrent.getText().toString().length()>0 && (sOldCurrentGoats<1 || sOldCurrentGoats>30)) {
            Validate.CustomAlertEdit(HHDewormingActivity.this, et_totalgoatcurrent, getResources().getString(R.string.enter1_to_30));
            et_totalgoatcurrent.setText("");
        }
    }

    /**
     * Recomputes deworming income for one PS and month, but only if a
     * tbl_tracker_ps_service_income row already exists for that month. Without that row nothing is
     * created or changed.
     */
    public void SaveDewormingIncomeTracker(int imonth, int iyear)
    {
        ArrayList<HashMap<String, String>> Update_servicebased_core_Village = new ArrayList<HashMap<String, String>>();
        String sQry = "Select * from tbl_tracker_ps_service_income where year =" + iyear + " and month =" + imonth + " and PSCode='" + sharedPreferences.getString("PSCode","") + "' and IsDeleted=0";
        Update_servicebased_core_Village = dataProvider.getDynamicVal(sQry);
        int icommunitytotal=0;

        if(Update_servicebased_core_Village!=null && Update_servicebased_core_Village.size()>0) {
            // Adds the ten non-deworming income columns of the PS row. The deworming total is
            // added to this sum when community_total is rewritten below.
            icommunitytotal = Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("FeedMixTotal")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("community_transporting_mineral_block")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("CastrationTotal")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("VaccinationTotal")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("community_income_through_medicine_inc_first_aid")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("community_support_in_new_goat_kidding")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("GoatWeighingNegotiation")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("FeedandFodder")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("IncomeTreatment")) +
                    Validate.returnIntegerValue(Update_servicebased_core_Village.get(0).get("community_other_contribution"));
        }
        String sQrycount = "Select count(*) from tbl_tracker_ps_service_income where year =" + iyear + " and month =" + imonth + " and PSCode='" + sharedPreferences.getString("PSCode","") + "' and IsDeleted=0";
        int icountTracker = dataProvider.getMaxRecord(sQrycount);

        if(icountTracker>0){
            // The village sum covers this PS and village for the month. The next query drops the
            // village filter to get the PS-wide deworming total.
            String sQryTotalIncomePS="select sum(TotalIncome) from tbl_deworming where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and VillageCode='" + sVillageCode + "' and Year=" + iyear + " and Month =" + imonth + " and IsDeleted=0";
            int iDewormingPSIncome=dataProvider.getMaxRecord(sQryTotalIncomePS);

            String sQryTotalIncome="select sum(TotalIncome) from tbl_deworming where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and Year=" + iyear + " and Month =" + imonth + " and IsDeleted=0";
            int iDewormingIncome=dataProvider.getMaxRecord(sQryTotalIncome);

            // community_total is rebuilt as the new deworming total plus the other incomes. For
            // example, 120 from deworming and 300 from other incomes give 420.
            String sQryIncome = "Update tbl_tracker_ps_service_income Set DewormingTotal=" + iDewormingIncome + ", community_total=" + (iDewormingIncome + icommunitytotal) + ",IsEdited=1 where year =" + iyear + " and month =" + imonth + " and PSCode='" + sPSCode + "'";
            dataProvider.executeSql(sQryIncome);

            // The village row is rewritten only when a village code is set and the stored
            // DewormingIncome differs from the freshly summed value.
            if(sVillageCode!=null && sVillageCode.length()>0) {
                int iservice_castration_income = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome"));
                int iservice_MBincome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome"));
                int iservice_dewormingincome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome"));
                int iservice_vaccineincome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome"));
                float iservice_feedmixtureincome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome"));
                int iservice_herbalmedicineincome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome"));

                if(iDewormingPSIncome!=iservice_dewormingincome) {

                    // TotalIncome adds the village incomes, including the feed mixture value read
                    // as a float. The whole sum is therefore a float, and its concatenated text
                    // includes a decimal point, such as 450.0.
                    String sQryVillage = "Update tbl_tracker_ps_service_income_village Set DewormingIncome=" + iDewormingPSIncome + ", TotalIncome=" + (iservice_castration_income + iservice_MBincome + iDewormingPSIncome + iservice_vaccineincome + iservice_feedmixtureincome + iservice_herbalmedicineincome) + ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iyear + " and Month =" + imonth + " and PSCode='" + sPSCode + "'";
                    dataProvider.executeSql(sQryVillage);
                }
            }
        }

    }

    /**
     * Reads one income column from the village tracker row for this village and PS. The month and
     * year are taken from the activity date. The column name is inserted into the query text as
     * given.
     */
    public String ReturnServiceIncomeValue(String sVillageCode, String sColumnName) {
        String sQry = "";
        int imonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iyear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));

        sQry = "Select " + sColumnName + " from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "' and Month=" + imonth + " and Year=" + iyear + " and IsDeleted=0";
        String sIncome = dataProvider.getRecord(sQry);
        return sIncome;
    }


}
