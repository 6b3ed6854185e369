/*
 * Records a goat castration service for one goat rearer. It prefills the purchase cost, the charge
 * and the current goat count from the database, derives the total fee as castrations times charge,
 * validates the form and writes a tbl_castration row. The member, the location and the GUID of the
 * record being edited arrive through the "AKFSharedPreference" store. An empty CastrationGUID
 * means a new record, and a non-empty one is loaded by showData. On save, savedata may also append
 * a tbl_goatrearergoats row when the goat count changed, and SaveCastrationIncomeTracker then
 * rebuilds the PS-level and village-level monthly income tracker rows from sums of
 * tbl_castration.TotalIncome. The icon and menu handlers store the member and clear a module GUID
 * in preferences, then finish this screen and open another activity.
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
 * Form screen for a single castration entry. The fields below hold view references, values read
 * from preferences in onCreate, and the SQL used to fill the spinners.
 */
public class HHCastrationActivity extends AppCompatActivity {
    Button btnclose,btnsave;
    ImageView btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_kglg,btn_vaccination;
    ImageView btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine;
    TextView tvset_goats_rearer_name,tvset_village,tvset_husband_name,tvset_household_code,tvset_activitydate;
    EditText et_castrationprovided,et_castrationcharge,et_totalgoatcurrent,et_total;
    EditText et_Castration;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    Global global;
    /**
     * Language from preferences. 1 selects English labels and the Cost fee column, and 2 selects
     * Hindi and CostH. Any other value leaves the fee spinner unfilled and the locale unchanged.
     */
    int iLanguageID=0;
    TextView tv_HHCastration,tv_activitydate,tv_goats_rearer_name,tv_village,tv_castrationprovided,tv_castrationcharge;
    TextView tv_husband_name,tv_year,tv_month,tv_Household_code,tv_total;
    TableRow tbl_year,tbl_spin_year,tbl_month,tbl_spin_month;
    Spinner spin_year,spin_month,spin_castrationcharge;
    /**
     * Guard for changeLang. Once it is set to 1, later calls skip the locale switch and only
     * refresh the labels.
     */
    int iLValue=0;
    int spin_castrationcharge_id=0;
    String syesno_Query="";
    /**
     * sYear and sMonth are kept as fields because showData reuses them to map the stored Year and
     * Month IDs back to spinner positions.
     */
    String sYear="";
    String sMonth="";
    String sfee="";
    /**
     * Member and location codes are read once in onCreate. Most queries and the tracker update
     * filter on these copies, while savedata reads some of the same keys from preferences again.
     */
    String  sMemberGUID="";
    String sPSCode="";
    String sBlockCode="";
    String sVillageCode="";
    private Locale myLocale;
    /**
     * Builds the form in a fixed order: bind views and hide the year/month rows, read preferences
     * and apply the language, prefill from the database, attach watchers and listeners, fill the
     * spinners, and only then load an existing record. showData has to come after the spinners are
     * filled, because it positions them by looking up the same queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhcastration);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        global = (Global) getApplication();


        tvset_activitydate=findViewById(R.id.tvset_activitydate);
        tv_HHCastration = findViewById(R.id.tv_HHCastration);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_castrationprovided = findViewById(R.id.tv_castrationprovided);
        tv_castrationcharge = findViewById(R.id.tv_castrationcharge);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        et_castrationprovided=findViewById(R.id.et_castrationprovided);
        et_castrationcharge=findViewById(R.id.et_castrationcharge);
        et_total=findViewById(R.id.et_total);
        et_Castration=findViewById(R.id.et_Castration);
        et_totalgoatcurrent=findViewById(R.id.et_totalgoatcurrent);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_total = findViewById(R.id.tv_total);
        spin_year=findViewById(R.id.spin_year);
        spin_month=findViewById(R.id.spin_month);
        spin_castrationcharge=findViewById(R.id.spin_castrationcharge);

        tbl_year=findViewById(R.id.tbl_year);
        tbl_spin_year=findViewById(R.id.tbl_spin_year);
        tbl_month=findViewById(R.id.tbl_month);
        tbl_spin_month=findViewById(R.id.tbl_spin_month);
        // The year and month rows start hidden, and checkvalidation only demands a spinner choice
        // while a row is VISIBLE. As shown, the record's Year and Month are therefore taken from
        // the activity date.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);

        sharedPreferences  = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        // The same preference store carries the context set by the calling screen: language,
        // selected member and location codes.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID=sharedPreferences.getString("MemberGUID","");
        sPSCode=sharedPreferences.getString("PSCode","");
        sBlockCode=sharedPreferences.getString("BlockCode","");
        sVillageCode=sharedPreferences.getString("VillageCode","");
        FillLanguage(iLanguageID);

        // The activity date defaults to today. Tapping the field opens a picker, and showData
        // replaces the date with the stored one when editing.
        tvset_activitydate.setText(Validate.getCurrentdate());

        // Purchase cost and charge both come from the newest tbl_activityamount row with
        // ActivityType 4, ordered by CreatedOn, and each falls back to "0" when there is no row.
        // They are set before any TextWatcher is attached, so these prefills fire neither
        // validation nor the total.
        String record = dataProvider.getRecord("select ExpenseAmount from tbl_activityamount where ActivityType=4 order by CreatedOn desc limit 1");
        if (record != null && record.length() > 0) {
            et_Castration.setText(record.toString());
        } else {
            et_Castration.setText("0");
        }

        String record1 = dataProvider.getRecord("select TotalAmount from tbl_activityamount where ActivityType=4 order by CreatedOn desc limit 1");
        if (record1 != null && record1.length() > 0) {
            et_castrationcharge.setText(record1.toString());
        } else {
            et_castrationcharge.setText("0");
        }

        // The current goat count prefills from this member's newest flag=2 row in
        // tbl_goatrearergoats. savedata compares against that same row before writing a new count.
        // With no row the field stays empty, so the user must type it before checkvalidation
        // passes.
        String Query = "select TotalGoats from tbl_goatrearergoats where " + "MemberGUID='"+sMemberGUID+"' and flag=2 " +
                " order by CreatedOn desc limit 1";
        String record2 = dataProvider.getRecord(Query);
        if (record2 != null && record2.length() > 0) {
            et_totalgoatcurrent.setText(record2.toString());
        } else {
            et_totalgoatcurrent.setText("");
        }

        // The provided count and the charge share one rule: et_total = provided × charge when both
        // parse above zero, and otherwise it is emptied. Example: 3 castrations at a charge of 50
        // give 150, while 0 provided or an empty charge clears the total.
        et_castrationprovided.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // validationForCastration only checks the current goat count, so calling it here
                // rechecks that field whenever another input changes.
                validationForCastration();
                int castrationprovided,castrationcharge,total;
                castrationprovided=Validate.returnIntegerValueOfEditText(et_castrationprovided);
                castrationcharge=Validate.returnIntegerValueOfEditText(et_castrationcharge);
                if (castrationprovided > 0 && castrationcharge>0) {
                    total=castrationprovided*castrationcharge;
                    et_total.setText(String.valueOf(total));
                } else {
                    et_total.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The watcher on the purchase cost field does nothing, so editing the cost leaves et_total
        // unchanged. The cost only affects the stored TotalIncome computed in savedata.
        et_Castration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Changing the current goat count re-runs only the 1–20 range check. The other rules wait
        // for checkvalidation on save.
        et_totalgoatcurrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validationForCastration();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same total calculation as the provided-count watcher, so whichever of the two fields
        // changes last, et_total reflects both.
        et_castrationcharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validationForCastration();
                int castrationprovided,castrationcharge,total;
                castrationprovided=Validate.returnIntegerValueOfEditText(et_castrationprovided);
                castrationcharge=Validate.returnIntegerValueOfEditText(et_castrationcharge);
                if (castrationprovided > 0 && castrationcharge>0) {
                    total=castrationprovided*castrationcharge;
                    et_total.setText(String.valueOf(total));
                } else {
                    et_total.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling finish() before startActivity drops this screen from the back stack, so
                // Back from the list does not return to this form.
                Intent intent = new Intent(HHCastrationActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters. savedata must write the row before the tracker sums
                // tbl_castration.TotalIncome, or this record's amount would be missing from the
                // month's totals. checkvalidation returns 0 only when no rule raised an alert.
                if (checkvalidation() == 0) {
                    savedata();
                    // The tracker's year and month come from the activity date text, the same way
                    // savedata derives the row's Year and Month. The tracker row refreshed is
                    // therefore the one for this record's month.
                    int iyear=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
                    int imonth=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveCastrationIncomeTracker(imonth,iyear);
                    // The list intent is handed to the success alert rather than started here.
                    Intent intent = new Intent(HHCastrationActivity.this, HHCastrationRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHCastrationActivity.this, getString(R.string.savesuccessfully), intent);
                }
            }
        });

        //Get current year
        final int year = Calendar.getInstance().get(Calendar.YEAR);

        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                if (position > 0) {
                    // Position 0 is skipped because checkvalidation treats it as no selection. A
                    // year later than the current calendar year raises an alert on the spinner.
                    if (Validate.returnIntegerValue(spin_year.getSelectedItem().toString()) > year) {

                        Validate.CustomAlertSpinner(HHCastrationActivity.this, spin_year,
                                getResources().getString(R.string.validyear));

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        syesno_Query = "select * from mst_common " +
                "where Flag=1 and LanguageID=" + iLanguageID;
        sYear = "select * from mst_common " +
                "where Flag=8 and LanguageID=" + iLanguageID;
        sMonth = "select * from mst_common " +
                "where Flag=7 and LanguageID=" + iLanguageID;
        // Fee options are rows 3 and 4 of mst_service_rate, and the displayed column follows the
        // language. savedata stores the fixed value 4 in CastrationFeeSpin whatever this spinner
        // shows.
        sfee = "select * from mst_service_rate where ID IN (3,4)";
        //Spinner Filter
        Validate.fillspinner(HHCastrationActivity.this, spin_year, sYear, "Value");
        Validate.fillspinner(HHCastrationActivity.this, spin_month, sMonth, "Value");
        if(iLanguageID ==1)
        {
            Validate.fillspinner(HHCastrationActivity.this, spin_castrationcharge, sfee, "Cost");
        }else if(iLanguageID ==2)
        {
            Validate.fillspinner(HHCastrationActivity.this, spin_castrationcharge, sfee, "CostH");
        }

        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given tvset_activitydate as its target. No listener re-validates
                // when the date changes, so the date rules only run in checkvalidation on save.
                DatePickerClass dialog = new DatePickerClass(tvset_activitydate);
                dialog.show(getFragmentManager(), "Date Picker");

            }
        });

        // A non-empty CastrationGUID opens an existing record, and showData loads it and passes
        // btnsave along to decide whether it stays usable. For a new record Cantsave gets an empty
        // creation date instead.
        String castrationGUID = sharedPreferences.getString("CastrationGUID", "");
        if (castrationGUID != null && castrationGUID.length() > 0) {
            showData(castrationGUID);
        }else {
            Validate.Cantsave(btnsave, "");
        }
        SetHeader();
        initView();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items are added with item ID 1, so onOptionsItemSelected tells them apart by their
        // order value: 1 is the dashboard and 2 is location.
        menu.add(0,1,1,R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(1,1,2,R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches on getOrder rather than getItemId because both items share ID 1. Any other
        // order falls through and is still reported as handled.
        switch (item.getOrder()) {
            case 1:
                Intent intent1 = new Intent(HHCastrationActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent1);
                break;
            case 2:
                Intent intent = new Intent(HHCastrationActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }

        return true;
    }
    /**
     * Builds one tbl_castration row from the form and preferences. It saves the row either as an
     * update of the current CastrationGUID or as an insert under a fresh GUID. Before that, it may
     * write a new goat-count row.
     */
    public void savedata(){
        ContentValues values = new ContentValues();
        values.put("IsDeleted", 0);
        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        values.put("WGRGGUID", "");
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID",""));
        values.put("PSCode", sPSCode);
        values.put("GRCode", sharedPreferences.getString("GRCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));
        // TotalCost stores the on-screen product of provided × charge, while TotalIncome below
        // stores the margin left after the purchase cost.
        values.put("TotalCost", Validate.returnStringValueOfTextView(et_total));
        int iappro=0;
        int currenttotal=0;
        // Each input is parsed from its field text as it stands at save time. checkvalidation has
        // already required all four to be non-empty.
        currenttotal=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        int castrationPurchaseCost=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_Castration));
        int castrationcharge=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_castrationcharge));
        // The charge is reduced by the purchase cost to give a per-castration margin. Example:
        // charge 50, cost 30 and 3 provided give a margin of 20, TotalIncome 60 and TotalCost 150.
        // checkvalidation rejects a charge below the cost, so once validation passes the margin is
        // not negative.
        castrationcharge=castrationcharge-castrationPurchaseCost;
        int castrationprovided=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_castrationprovided));
        int totalIncome=castrationcharge*castrationprovided;
        // ActivityDate is stored as the number Validate.Daybetween gives for the date text, and
        // showData turns it back with Validate.convertDate. Year and Month are derived from the
        // same text.
        values.put("ActivityDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        values.put("CastrationProvided", Validate.returnStringValueOfTextView(et_castrationprovided));
        values.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        values.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        values.put("CurrentTotalGoats", currenttotal);
        values.put("Expense", castrationPurchaseCost);
        values.put("CastrationCharge", Validate.returnStringValueOfTextView(et_castrationcharge));
        values.put("TotalIncome", totalIncome);
        values.put("CastrationFeeSpin", 4);
        values.put("Isverified", 0);
        values.put("IsApproved", iappro);
        values.put("IsDeleted", 0);
        // The count checks only the latest flag=2 row of this member, the same row onCreate uses
        // to prefill, so a new goats row is written whenever the entered total differs from it
        // or no row exists yet.
        String Query = "select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='"+sMemberGUID+"' and flag=2 " +
                " order by CreatedOn desc limit 1) where TotalGoats="+currenttotal;
        int count=dataProvider.getMaxRecord(Query);
        if (count==0){
            // count is always 0 when this runs, so saveTblActivityCurrentGoats takes its insert
            // branch with a new GGUID.
            saveTblActivityCurrentGoats(currenttotal,count);
        }
        String[] whereArgs = { sharedPreferences.getString("CastrationGUID","") };
        String[] whereColumns = { "CastrationGUID" };
        // Edit path. The row is saved with flag 1, keyed by the stored CastrationGUID. It gets
        // IsEdited 1, IsUploaded reset to 0, and UpdatedOn/UpdatedBy. CreatedOn and CreatedBy are
        // not put on this path.
        if (sharedPreferences.getString("CastrationGUID","")!=null && sharedPreferences.getString("CastrationGUID","").length()>0) {
            values.put("CastrationGUID", sharedPreferences.getString("CastrationGUID",""));
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("UpdatedOn",Validate.Daybetween(Validate.getCurrentdate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_castration", whereColumns, whereArgs, 1);
        }else {
            // New path. The generated GUID is committed to preferences before the insert. Any
            // later save from this screen then takes the edit path for the same row, and
            // checkvalidation skips its new-record-only date checks.
            String castrationGUID=Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("CastrationGUID", castrationGUID);
            editor.commit();
            values.put("CastrationGUID", castrationGUID);
            values.put("IsEdited",1);
            values.put("IsUploaded", 0);
            values.put("CreatedOn",Validate.Daybetween(Validate.getCurrentdate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_castration", whereColumns, whereArgs, 0);
        }
    }

    /**
     * Fills the header from preferences. The village is looked up by the VillageCodeTemp key, not
     * the VillageCode field used elsewhere. The column follows the language: VillageName for 1 and
     * VillageNameLang for 2. The rearer's name is shown with the household code in brackets after
     * it.
     */
    private void SetHeader() {
        String sMembername = sharedPreferences.getString("Membername","").trim();
        String sHusband=sharedPreferences.getString("HusbandName","").trim();
        String sVillageCode=sharedPreferences.getString("VillageCodeTemp","");
        String Query = "";
        if (sharedPreferences.getInt("LanguageID", 0)==1){
            Query = "Select VillageName from mst_village where VillageCode='"+sVillageCode+"'";
        }else {
            Query = "";
        }
        if (sharedPreferences.getInt("LanguageID", 0)==2){
            Query = "Select VillageNameLang from mst_village where VillageCode='"+sVillageCode+"'";
        }
        String sVillagename = Validate.ReturnName(HHCastrationActivity.this,Query).trim();
        String sHHcode= sharedPreferences.getString("HouseholdCode","");
        tvset_goats_rearer_name.setText(sMembername+" ("+sHHcode+")");
        tvset_husband_name.setText(sHusband);
        tvset_village.setText(sVillagename);
        tvset_household_code.setText(sHHcode);
    }

    /**
     * Loads the row for castrationGUID into the form. These setText calls run after the watchers
     * are attached, so they re-run validation and the total. et_total, first set from TotalCost,
     * is recomputed when the provided count and then the stored charge are set. It ends as
     * provided × stored charge.
     */
    public void showData(String castrationGUID) {
        ArrayList<HashMap<String, String>> arrData = new ArrayList<>();
        String Query = "";
        Query = "select * from tbl_castration where CastrationGUID ='" + castrationGUID + "'";
        arrData = dataProvider.getDynamicVal(Query);
        if (arrData != null && arrData.size() > 0) {
            for (int i = 0; i < arrData.size(); i++) {
                // Cantsave receives the record's CreatedOn. SaveButtonGone below gets the table,
                // key column, member and GUID. Both are handed btnsave to decide whether it stays
                // usable for this record.
                Validate.Cantsave(btnsave, arrData.get(i).get("CreatedOn"));
                et_total.setText( arrData.get(i).get("TotalCost"));
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(arrData.get(i).get("ActivityDate"))));
                et_castrationprovided.setText(String.valueOf(arrData.get(i).get("CastrationProvided")));
                et_totalgoatcurrent.setText(arrData.get(i).get("CurrentTotalGoats"));
                // Stored Year and Month are IDs. returnpos maps each to a spinner position by
                // looking up the ID column in the same query that filled the spinner.
                spin_year.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(arrData.get(i).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(arrData.get(i).get("Month")), sMonth, "ID"));
                et_castrationcharge.setText(String.valueOf(arrData.get(i).get("CastrationCharge")));
                // The stored Expense replaces the cost prefilled from tbl_activityamount, so
                // re-saving uses the record's own cost rather than the latest one.
                et_Castration.setText(String.valueOf(arrData.get(i).get("Expense")));
                validate.SaveButtonGone("tbl_castration", "CastrationGUID",
                        arrData.get(i).get("MemberGUID"), castrationGUID,btnsave);
            }
        }
    }

    /**
     * Re-commits the given LanguageID and switches the locale through validate.changeLang, to "en"
     * for 1 and "hi" for 2. Any other ID changes nothing.
     */
    public void FillLanguage(int m_LanId)
    {
        if (m_LanId == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", m_LanId);
            editor.commit();

            validate.changeLang(this, "en");//change Language English
        }
        else if (m_LanId == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", m_LanId);
            editor.commit();

            validate.changeLang(this, "hi");//change Language Hindi

        }
    }
    /**
     * Applies lang as the default locale and to the base context's resources, persists it under
     * "Language" in the separate CommonPrefs store, then refreshes the labels. An empty lang
     * returns before anything, including the refresh. Once iLValue is 1, only updateText runs.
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
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }
    /**
     * Reloads each static label from resources so the labels follow whatever locale is in effect.
     */
    public void updateText() {

        tv_HHCastration.setText(getResources().getString(R.string.HHCastration));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_castrationprovided.setText(getResources().getString(R.string.castrationprovided));
        tv_castrationcharge.setText(getResources().getString(R.string.castrationcharge));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_total.setText(getResources().getString(R.string.total));
    }

    public void saveLocale(String lang)
    {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    /**
     * Returns 1 when an entry is rejected and 0 when it may be saved. Apart from the same-date
     * check, the rules form one else-if chain, so only the first failing rule raises its alert.
     * Some rules also clear the offending field, which fires that field's TextWatcher and
     * recomputes et_total.
     */
    public int checkvalidation(){
        int ivalid = 0;
        int iCastrationPurchaseCost=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_Castration));
        int icastrationcharge=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_castrationcharge));
        int icurrenttotal=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));
        int castrationprovided=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_castrationprovided));
        String castrationguid = sharedPreferences.getString("CastrationGUID", "");
        // datequerys lists this member's non-deleted activity dates, newest first.
        // ReturnDateValidEntry compares the entered date against them. A result of 1 blocks only
        // new records, while 2 blocks both new and edited ones.
        String datequerys = "Select ActivityDate from tbl_castration where " +
                "MemberGUID='" + sMemberGUID + "' and IsDeleted=0" +
                " order by ActivityDate DESC";
        String sactivitydate=Validate.returnStringValueOfTextView(tvset_activitydate);

        // Counts this member's non-deleted rows on exactly the same ActivityDate. It only blocks
        // new records, since an edit would find its own row.
        String sQuery = "select count(*) from tbl_castration where MemberGUID='"+sMemberGUID+"' and "
                + "ActivityDate = '"+Validate.Daybetween(tvset_activitydate.getText().toString())+"'"+
                " and IsDeleted=0";
        int iLastDate=dataProvider.getMaxRecord(sQuery);

        // The same-date alert does not stop the remaining checks
        if (iLastDate>0 && castrationguid.length()==0){
            ivalid=1;
            validate.CustomAlertSave(HHCastrationActivity.this,getResources().getString(R.string.cantentersamedate));
        }
        if (Validate.returnStringValueOfEditText(et_Castration) == null || Validate.returnStringValueOfEditText(et_Castration).length() == 0) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_Castration, getString(R.string.enter_purchasrCostCastration));
        }
        else if (Validate.returnStringValueOfTextView(tvset_activitydate) == null || Validate.returnStringValueOfTextView(tvset_activitydate).length() == 0) {
            ivalid = 1;
            validate.CustomAlertSave(this, getString(R.string.select_activity_date));
        } else if (Validate.returnStringValueOfTextView(et_castrationprovided)== null || Validate.returnStringValueOfTextView(et_castrationprovided) . length() == 0) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationprovided, getString(R.string.validcastrationprovided));
        }
        else if(spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE)   {
            ivalid=1;
            validate.CustomAlertSpinner(this,spin_year,getString(R.string.selectyear));
        }
        else if(spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE)   {
            ivalid=1;
            validate.CustomAlertSpinner(this,spin_month,getString(R.string.selectyear));
        }else if (et_totalgoatcurrent.getText().toString().length() == 0) {
            ivalid = 1;
            Validate.CustomAlertEdit(this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentbuck));
        }else if (et_totalgoatcurrent.getText().toString().length() > 0 && Validate.returnIntegerValueOfEditText(et_totalgoatcurrent) == 0) {
            ivalid = 1;
            Validate.CustomAlertEdit(this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentbuckgreaterthanzer0));
        } else if (et_totalgoatcurrent.getText().length() > 0 && (icurrenttotal < 1 || icurrenttotal > 20)) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_totalgoatcurrent, getString(R.string.enterCurrentmalegoatBetween1to20));
        }else if (Validate.returnStringValueOfTextView(et_castrationcharge)== null || Validate.returnStringValueOfTextView(et_castrationcharge) . length() == 0) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationcharge, getString(R.string.validcastrationcharge));
        }else if (Validate.returnStringValueOfTextView(et_castrationcharge).length() > 0 && Validate.returnIntegerValue(et_castrationcharge.getText().toString()) == 0) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationcharge, getResources().getString(R.string.enterValueBetween20to100));
        }
        else if (et_castrationprovided.getText().length() > 0 && castrationprovided  > icurrenttotal) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationprovided, getResources().getString(R.string.pleaseenterequalcurrentmalegoats));
            et_castrationprovided.setText("");
        }
        else if (et_castrationprovided.getText().length() > 0 && (castrationprovided < 1 || castrationprovided > 10)) {
            ivalid = 1;
            Validate.CustomAlertEdit(this, et_castrationprovided, getResources().getString(R.string.enterValue1to10));
            et_castrationprovided.setText("");
        }
        else if (sactivitydate != null && sactivitydate.length() > 0 &&
                Validate.ReturnDateValidEntry(HHCastrationActivity.this, datequerys,
                        sactivitydate) == 1 && castrationguid.equalsIgnoreCase("")) {
            ivalid=1;
            Validate.CustomAlertSave(this,getString(R.string.validdateentry));
        }
        else if (sactivitydate != null && sactivitydate.length() > 0 &&
                Validate.ReturnDateValidEntry(HHCastrationActivity.this, datequerys,
                        sactivitydate) == 2){
            ivalid=1;
            Validate.CustomAlertSave(this,getString(R.string.validbackdateentry));
        }
        else if (et_castrationcharge.getText().length() > 0 && (icastrationcharge < 20 || icastrationcharge > 100)) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationcharge, getResources().getString(R.string.enterValueBetween20to100));
            et_castrationcharge.setText("");
        }
        else if (et_castrationcharge.getText().length() > 0 && icastrationcharge < iCastrationPurchaseCost) {
            ivalid = 1;
            validate.CustomAlertEdit(HHCastrationActivity.this, et_castrationcharge, getResources().getString(R.string.enter_equal_greaterexpenses));
            et_castrationcharge.setText("");
        }
        return ivalid;
    }

    /**
     * Wires the module shortcut icons. Each handler commits the current member and clears that
     * module's own GUID key, then finishes this screen before starting the target activity.
     */
    private void initView() {

        // A local copy read from preferences. The click listeners capture this value rather than
        // the field.
        String sMemberGUID=sharedPreferences.getString("MemberGUID","");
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

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The herbal medicine shortcut writes the same two kinds of keys through
                // validate.SaveSharepreferenceString instead of the shared editor.
                validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID","");
                Intent intent = new Intent(HHCastrationActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID );
                editor.putString("FeederGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID );
                editor.putString("GoatShedGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID );
                editor.putString("AzollaGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID );
                editor.putString("KGLGGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Writes a flag=2 tbl_goatrearergoats row holding the current goat count, with Year and Month
     * taken from the activity date. When icount is above 0 and the date value is positive, it
     * updates the row whose GGUID is stored in preferences. Otherwise it inserts a row under a new
     * GGUID. Returns 1 on both paths.
     */
    public int saveTblActivityCurrentGoats(int icurrenttotal,int icount){
        ContentValues values = new ContentValues();
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        Integer iUserId = sharedPreferences.getInt("UserID",0);
        long lCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        Integer iUpdatedBy =  sharedPreferences.getInt("UserID",0);
        long lUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int iACTIVITYYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iACTIVITYMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));


        values.put("MemberGUID", sMemberGUID);
        values.put("HouseholdCode", sHHCode);
        values.put("PSCode", sPSCode);
        values.put("TotalGoats", icurrenttotal);
        values.put("CreatedBy", iUserId);
        values.put("CreatedOn", lCreatedOn);
        values.put("IsEdited", 1);
        values.put("IsDeleted", 0);
        values.put("IsUploaded", 0);
        values.put("Year", iACTIVITYYear);
        values.put("Month", iACTIVITYMonth);
        values.put("flag", 2);
        String[] strWhereArray = new String[1];
        strWhereArray[0] = "";
        String[] whereColumns = {"GGUID"};
        String[] whereArgs = {sharedPreferences.getString("GGUID", "")};
        if (lCreatedOn > 0 && icount>0) {
            values.put("UpdatedOn", lUpdatedOn);
            values.put("UpdatedBy", iUpdatedBy);
            dataProvider.Save(values, "tbl_goatrearergoats", whereColumns, whereArgs, 1);
        } else {
            values.put("GGUID", Validate.random());
            values.put("CreatedOn", lCreatedOn);
            values.put("CreatedBy", iUserId);
            dataProvider.Save(values, "tbl_goatrearergoats", whereColumns, whereArgs, 0);
        }
        return 1;
    }

    /**
     * Range-checks only the current goat count (1–20), alerting and clearing the field when it
     * fails. Clearing re-fires the current-count watcher, which calls this again with empty text.
     * The length test then skips the check, so it does not loop. An empty field is not flagged
     * here; checkvalidation catches it on save.
     */
    public void validationForCastration(){
        int m_castrationcost=0;
        int icurrenttotal=0;
        int icastrationcharge=0;
        int castrationprovided=0;
        m_castrationcost=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_Castration));
        icurrenttotal=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));
        icastrationcharge=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_castrationcharge));
        castrationprovided=Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_castrationprovided));
        if (et_totalgoatcurrent.getText().length() > 0 && (icurrenttotal < 1 || icurrenttotal > 20)) {
            validate.CustomAlertEdit(HHCastrationActivity.this, et_totalgoatcurrent, getString(R.string.enterCurrentmalegoatBetween1to20));
            et_totalgoatcurrent.setText("");
        }
    }

    /**
     * Refreshes the monthly income tracker for this PS after a save. It reads the PS row for the
     * month and adds its ten other service columns into CommunityTotal. If that row exists, it
     * rewrites CastrationTotal and community_total from sums of non-deleted TotalIncome. With no
     * PS row, nothing is written at either level.
     */
    public void SaveCastrationIncomeTracker(int imonth,int iyear)
    {
        ArrayList<HashMap<String, String>> arrData3 = new ArrayList<>();
        String Query6 = "";
        Query6 = "Select * from tbl_tracker_ps_service_income where " +
                "year ="+iyear+" and month ="+imonth+" and PSCode='"+sPSCode+"' and IsDeleted=0";
        arrData3 = dataProvider.getDynamicVal(Query6);
        int iFeedMixtoal= 0;
        int iMineralTot= 0;
        int VaccinationTot= 0;
        int DewormingTot= 0;
        int HerbalTot= 0;
        int GrowthTot= 0;
        int GoatWeighingNegotiationTot= 0;
        int FeedandFodderTot= 0;
        int IncomeTreatmentTot= 0;
        int CommunityTotal= 0;
        int OthersTot= 0;
        int CastrationTotal=0;

        // Only the first matching row is read. With none, every component stays 0.
        if (arrData3 != null && arrData3.size() > 0) {
            iFeedMixtoal = Validate.returnIntegerValue(arrData3.get(0).get("FeedMixTotal"));
            iMineralTot = Validate.returnIntegerValue(arrData3.get(0).get("community_transporting_mineral_block"));
            VaccinationTot = Validate.returnIntegerValue(arrData3.get(0).get("VaccinationTotal"));
            DewormingTot = Validate.returnIntegerValue(arrData3.get(0).get("DewormingTotal"));
            HerbalTot = Validate.returnIntegerValue(arrData3.get(0).get("community_income_through_medicine_inc_first_aid"));
            GrowthTot = Validate.returnIntegerValue(arrData3.get(0).get("community_support_in_new_goat_kidding"));
            GoatWeighingNegotiationTot = Validate.returnIntegerValue(arrData3.get(0).get("GoatWeighingNegotiation"));
            FeedandFodderTot = Validate.returnIntegerValue(arrData3.get(0).get("FeedandFodder"));
            IncomeTreatmentTot = Validate.returnIntegerValue(arrData3.get(0).get("IncomeTreatment"));
            OthersTot = Validate.returnIntegerValue(arrData3.get(0).get("community_other_contribution"));
            CommunityTotal = iFeedMixtoal+iMineralTot+VaccinationTot+DewormingTot+HerbalTot+GrowthTot+
                    GoatWeighingNegotiationTot+FeedandFodderTot+IncomeTreatmentTot+OthersTot;
        }
        // Whether the row exists is checked again with count(*), and both levels are updated only
        // when it does.
        Query6 = "Select count(*) from tbl_tracker_ps_service_income where " +
                "year ="+iyear+" and month ="+imonth+" and PSCode='"+sPSCode+"' and IsDeleted=0";
        int icount=dataProvider.getMaxRecord(Query6);
        if (icount > 0)
        {
            // Two sums are taken. The village sum is compared against the village tracker below,
            // and the PS-wide sum is written to the PS row.
            Query6 = "select sum(TotalIncome) from tbl_castration where PSCode='"+sPSCode+"' and " +
                    "VillageCode='"+sVillageCode+"' and Year="+iyear+" and Month ="+imonth+" and IsDeleted=0";
            int iCastrationTot_Villagelevel = dataProvider.getMaxRecord(Query6);

            Query6 = "select sum(TotalIncome) from tbl_castration where PSCode='"+sPSCode+"' and Year="+iyear+" and Month ="+imonth+" and IsDeleted=0";
            CastrationTotal = dataProvider.getMaxRecord(Query6);

            // community_total is rebuilt as the other services plus the fresh castration sum.
            // Example: other services totalling 500 and castration income of 120 give
            // CastrationTotal=120 and community_total=620.
            Query6="Update tbl_tracker_ps_service_income Set "+
                    "CastrationTotal="+CastrationTotal+
                    ", community_total="+(CommunityTotal+CastrationTotal)+
                    ", IsEdited=1"+
                    " where year ="+iyear+
                    " and month ="+imonth +" and PSCode='"+sPSCode +"'";
            dataProvider.executeSql(Query6);

            // The village row is only read when a village code is set. It is only updated when its
            // stored CastrationIncome differs from the new village sum.
            if(sVillageCode!= null && sVillageCode.length()>0)
            {
                int iCastrationIncome = Validate.returnIntegerValue
                        (ReturnServiceIncomeValue(sVillageCode,  "CastrationIncome"));
                int SaltBrickIncome = Validate.returnIntegerValue
                        (ReturnServiceIncomeValue(sVillageCode,  "SaltBrickIncome"));
                int DewormingIncome = Validate.returnIntegerValue
                        (ReturnServiceIncomeValue(sVillageCode,  "DewormingIncome"));
                int iVaccineIncome = Validate.returnIntegerValue
                        (ReturnServiceIncomeValue(sVillageCode,  "VaccineIncome"));
                // FeedMixtureIncome is read as a float, which makes the TotalIncome sum below a
                // float, written with a decimal part. Example: salt 100, deworming 50, vaccine
                // 200, feed 300, herbal 0 and castration 60 give TotalIncome=710.0.
                float iFeedMixtureIncome = Validate.returnFloatValue
                        (ReturnServiceIncomeValue(sVillageCode,  "FeedMixtureIncome"));
                int HerbalMedicineIncome = Validate.returnIntegerValue
                        (ReturnServiceIncomeValue(sVillageCode,  "HerbalMedicineIncome"));

                if(iCastrationTot_Villagelevel != iCastrationIncome)
                {
                    // TotalIncome is recomputed from the five other stored incomes plus the new
                    // village castration sum, rather than by adjusting the old total.
                    Query6="Update tbl_tracker_ps_service_income_village Set "+
                            "CastrationIncome="+iCastrationTot_Villagelevel+
                            ", TotalIncome="+(SaltBrickIncome+iCastrationTot_Villagelevel+DewormingIncome+iVaccineIncome+iFeedMixtureIncome+HerbalMedicineIncome)+
                            ", IsEdited=1"+
                            " where VillageCode='"+sVillageCode+
                            "' and Year ="+iyear +
                            " and Month ="+imonth +
                            " and PSCode='"+sPSCode+"'";
                    dataProvider.executeSql(Query6);
                }

            }
        }
    }

    /**
     * Returns one column of this PS's village tracker row. Month and year come from the activity
     * date.
     */
    public String ReturnServiceIncomeValue(String VillageCode,String Column){
        String result="";
        int Month = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        int Year = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        // Column is spliced in as the selected identifier, so callers pass a column name of the
        // village tracker table. The result is the raw text from getRecord, which callers parse
        // with Validate.returnIntegerValue or returnFloatValue.
        String Query3 = "Select " + Column + " from tbl_tracker_ps_service_income_village where " +
                "VillageCode='" + VillageCode + "' and " +
                "PSCode='" + sPSCode + "' and " +
                "Month=" + Month + " and " +
                "Year=" + Year + " and IsDeleted=0";
        result=dataProvider.getRecord(Query3);
        return result;
    }
}
