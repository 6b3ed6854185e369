/*
 * Records one goat sale with its input costs and income for the member held in shared preferences,
 * storing it as a row of tbl_wgrggoats. onCreate binds the views and builds the mst_common lookup
 * queries for the stored language. It then wires Save, Add and Close. Save caps the member's rows
 * for the stored Month and Year at the flock size from SetCurrentGoat, runs checkvalidation, then
 * calls savedata. savedata inserts or updates depending on the "WGRGGoatGUID" preference, which
 * Add clears so the next save starts a new row. The sql_* strings must exist before savedata or
 * showData run, because both resolve spinner positions and IDs against them.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenmevia.akf.Adapter.WGRGGoatAddAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WGRGGoatAddActivity extends AppCompatActivity {
    /**
     * Save, Close and Add buttons; each gets its click handler in onCreate.
     */
    Button btnsave, btnclose,btnadd;
    Spinner spin_goat_age_months, spin_reson_for_selling,spin_goat_buyers_type,spin_goat_sold_by_weighing,spin_place_of_selling,
            spin_goat_sold_collectively,spin_negotiate_price_goat;
    EditText et_sold_goat_id_serial_no, et_goat_weight_kg, et_rate_per_kg, et_sale_price_rs,
             et_total_sale_amount_rs, et_goat_rearers_sold_collectively, et_realised_goat_rearer, et_vaccines_rs, et_saltbricks_rs,
            et_goat_feed_mixture_rs, et_insurance_rs, et_azolla_rs, et_effective_cost, et_castration_burdizzo, et_medicine_rs,
            et_total_input_cost_rs, et_net_income_rs, et_month, et_year,et_dewormers;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    WGRGGoatAddAdapter wgrgGoatAddAdapter;
    /**
     * Labels are only looked up in onCreate; only tvset_tracking_date carries data, and savedata
     * reads the record's date and period from it.
     */
    TextView tv_village, tvset_village, tv_pashusakhi_name, tvset_pashusakhi_name, tv_husband_name, tvset_husband_name,
            tv_ps_code, tvset_ps_code, tv_tracking_date, tvset_tracking_date,
            tv_marketing_practices, tv_goat_age_months, tv_reson_for_selling,tv_sold_goat_id_serial_no,
            tv_goat_buyers_type,tv_goat_sold_by_weighing,tv_place_of_selling,tv_goat_sold_collectively,tv_negotiate_price_goat,
            tv_rate_per_kg,tv_goat_weight_kg,tv_sale_price_rs,tv_total_sale_amount_rs,tv_goat_rearers_sold_collectively,
            tv_realised_goat_rearer,tv_inputs_cost,tv_vaccines_rs,tv_dewormers,tv_saltbricks_rs,tv_goat_feed_mixture_rs,
            tv_insurance_rs,tv_azolla_rs,tv_effective_cost,tv_castration_burdizzo,tv_medicine_rs,tv_total_input_cost_rs,tv_net_income,
            tv_net_income_rs,tv_sale_income,tv_production_income;
    /**
     * sMemberGUID is read from preferences in onCreate and scopes the count queries of Save, Add
     * and SetGoatID.
     */
    String sMemberGUID = "", sPSCode = "",sGoatGUID="";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Instance used for the language switch in FillLanguage; every other Validate call in this
     * class is static.
     */
    Validate validate;
    /**
     * Guard for changeLang: 0 until a non-empty locale has been applied once, then 1 so the locale
     * is not applied again.
     */
    int iLValue = 0;
    private Locale myLocale;
    /**
     * Language read from preferences in onCreate and appended to each lookup query; it is 0 when
     * none is stored.
     */
    int iLanguageID = 0;
    /**
     * mst_common queries, one per spinner. savedata maps a selected position to its "ID" through
     * them and showData maps a stored ID back to a position, so a save and a later load resolve
     * against the same rows.
     */
    String sql_goatmnth="",sql_reasonsell="",sql_buyertype="",sql_soldbyweight="",sql_sellingplace="",sql_goatsoldcoll="",
            sql_negoprice="";

    /**
     * Built while the EditText fields are still null, so every slot starts null; onCreate fills
     * each index together with its field, and Add passes the filled array to
     * Validate.ClearEdittext.
     */
    EditText[] editTextClear = {et_sold_goat_id_serial_no, et_goat_weight_kg, et_rate_per_kg, et_sale_price_rs,
            et_total_sale_amount_rs, et_goat_rearers_sold_collectively, et_realised_goat_rearer,
            et_vaccines_rs,et_saltbricks_rs,et_goat_feed_mixture_rs,et_insurance_rs, et_azolla_rs,et_effective_cost,
                    et_castration_burdizzo,et_medicine_rs,et_total_input_cost_rs,et_net_income_rs,et_dewormers
    };

    /**
     * Like editTextClear, this starts with seven null slots that onCreate fills at indexes 0 to 6
     * before Add clears them.
     */
    Spinner[] spinnerClear = {spin_goat_age_months, spin_reson_for_selling,spin_goat_buyers_type,spin_goat_sold_by_weighing,
            spin_place_of_selling,spin_goat_sold_collectively,spin_negotiate_price_goat};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.addgoatwgrg);
        setTitle(R.string.project_name);
        // The provider must exist before SetGoatID runs at the end of onCreate and before any
        // click handler queries through it.
        dataProvider = new DataProvider(this);
        // This preference store carries MemberGUID, Month, Year, IsCardClicked, LanguageID,
        // UserID, the location codes and WGRGGoatGUID between this screen and the rest of the app.
        sharedPreferences = getSharedPreferences("AKFSharedPreference",
                MODE_PRIVATE);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        validate = new Validate(WGRGGoatAddActivity.this);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btnadd = findViewById(R.id.btnadd);
        // Looked up again at index 0 below, where it is also stored in editTextClear.
        et_sold_goat_id_serial_no = findViewById(R.id.et_sold_goat_id_serial_no);
        tv_village = findViewById(R.id.tv_village);
        tvset_village = findViewById(R.id.tvset_village);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        tv_tracking_date = findViewById(R.id.tv_tracking_date);
        tvset_tracking_date = findViewById(R.id.tvset_tracking_date);

        // The chained assignment stores each spinner in both its field and its clear-array slot,
        // so Add resets exactly the views shown on screen.
        spinnerClear[0] = spin_goat_age_months = findViewById(R.id.spin_goat_age_months);
        spinnerClear[1] = spin_reson_for_selling = findViewById(R.id.spin_reson_for_selling);
        spinnerClear[2] = spin_goat_buyers_type = findViewById(R.id.spin_goat_buyers_type);
        spinnerClear[3] = spin_goat_sold_by_weighing = findViewById(R.id.spin_goat_sold_by_weighing);
        spinnerClear[4] = spin_place_of_selling = findViewById(R.id.spin_place_of_selling);
        spinnerClear[5] = spin_goat_sold_collectively = findViewById(R.id.spin_goat_sold_collectively);
        spinnerClear[6] = spin_negotiate_price_goat = findViewById(R.id.spin_negotiate_price_goat);

        // Indexes 0 to 17 must stay in step with the array initializer's length, or the assignment
        // throws ArrayIndexOutOfBoundsException.
        editTextClear[0] = et_sold_goat_id_serial_no = findViewById(R.id.et_sold_goat_id_serial_no);
        editTextClear[1] = et_goat_weight_kg = findViewById(R.id.et_goat_weight_kg);
        editTextClear[2] = et_rate_per_kg = findViewById(R.id.et_rate_per_kg);
        editTextClear[3] = et_sale_price_rs = findViewById(R.id.et_sale_price_rs);
        editTextClear[4] = et_total_sale_amount_rs = findViewById(R.id.et_total_sale_amount_rs);
        editTextClear[5] = et_goat_rearers_sold_collectively = findViewById(R.id.et_goat_rearers_sold_collectively);
        editTextClear[6] = et_realised_goat_rearer = findViewById(R.id.et_realised_goat_rearer);
        editTextClear[7] = et_vaccines_rs = findViewById(R.id.et_vaccines_rs);
        editTextClear[8] = et_saltbricks_rs = findViewById(R.id.et_saltbricks_rs);
        editTextClear[9] = et_goat_feed_mixture_rs = findViewById(R.id.et_goat_feed_mixture_rs);
        editTextClear[10] = et_insurance_rs = findViewById(R.id.et_insurance_rs);
        editTextClear[11] = et_azolla_rs = findViewById(R.id.et_azolla_rs);
        editTextClear[12] = et_effective_cost = findViewById(R.id.et_effective_cost);
        editTextClear[13] = et_castration_burdizzo = findViewById(R.id.et_castration_burdizzo);
        editTextClear[14] = et_medicine_rs = findViewById(R.id.et_medicine_rs);
        editTextClear[15] = et_total_input_cost_rs = findViewById(R.id.et_total_input_cost_rs);
        editTextClear[16] = et_net_income_rs = findViewById(R.id.et_net_income_rs);
        editTextClear[17] = et_dewormers = findViewById(R.id.et_dewormers);

        tv_sale_income = findViewById(R.id.tv_sale_income);
        tv_sold_goat_id_serial_no = findViewById(R.id.tv_sold_goat_id_serial_no);
        tv_goat_weight_kg = findViewById(R.id.tv_goat_weight_kg);
        tv_rate_per_kg = findViewById(R.id.tv_rate_per_kg);
        tv_sale_price_rs = findViewById(R.id.tv_sale_price_rs);
        tv_goat_age_months = findViewById(R.id.tv_goat_age_months);
        tv_total_sale_amount_rs = findViewById(R.id.tv_total_sale_amount_rs);
        tv_marketing_practices = findViewById(R.id.tv_marketing_practices);
        tv_reson_for_selling = findViewById(R.id.tv_reson_for_selling);
        tv_goat_buyers_type = findViewById(R.id.tv_goat_buyers_type);
        tv_goat_sold_by_weighing = findViewById(R.id.tv_goat_sold_by_weighing);
        tv_place_of_selling = findViewById(R.id.tv_place_of_selling);
        tv_goat_sold_collectively = findViewById(R.id.tv_goat_sold_collectively);
        tv_goat_rearers_sold_collectively = findViewById(R.id.tv_goat_rearers_sold_collectively);
        tv_realised_goat_rearer = findViewById(R.id.tv_realised_goat_rearer);
        tv_negotiate_price_goat = findViewById(R.id.tv_negotiate_price_goat);
        tv_inputs_cost = findViewById(R.id.tv_inputs_cost);
        tv_vaccines_rs = findViewById(R.id.tv_vaccines_rs);
        tv_dewormers = findViewById(R.id.tv_dewormers);
        tv_saltbricks_rs = findViewById(R.id.tv_saltbricks_rs);
        tv_insurance_rs = findViewById(R.id.tv_insurance_rs);
        tv_azolla_rs = findViewById(R.id.tv_azolla_rs);
        tv_effective_cost = findViewById(R.id.tv_effective_cost);
        tv_castration_burdizzo = findViewById(R.id.tv_castration_burdizzo);
        tv_medicine_rs = findViewById(R.id.tv_medicine_rs);
        tv_total_input_cost_rs = findViewById(R.id.tv_total_input_cost_rs);
        tv_net_income = findViewById(R.id.tv_net_income);
        tv_net_income_rs = findViewById(R.id.tv_net_income_rs);
        tv_goat_feed_mixture_rs = findViewById(R.id.tv_goat_feed_mixture_rs);

       // The language ID has to be read before the query strings below, since each one embeds it.
       iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        // Each query takes one Flag group for the current language. The GoatSoldColl, NegoPrice
        // and GoatSoldByWt spinners all share Flag=1, so they resolve against the same rows.
        sql_buyertype = "Select * from mst_common where Flag=95 and LanguageID=" + iLanguageID ;
        sql_goatmnth = "Select * from mst_common where Flag=93 and LanguageID=" + iLanguageID ;
        sql_goatsoldcoll = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID ;
        sql_negoprice = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID ;
        sql_reasonsell = "Select * from mst_common where Flag=94 and LanguageID=" + iLanguageID ;
        sql_sellingplace = "Select * from mst_common where Flag=96 and LanguageID=" + iLanguageID ;
        sql_soldbyweight = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID ;

        // Defaults to today. savedata derives the row's Year and Month from this text, so picking
        // another date moves the saved record to that period.
        tvset_tracking_date.setText(Validate.getCurrentdate());
        tvset_tracking_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the TextView so it can write the chosen date straight into
                // it; it is shown with the platform fragment manager.
                DatePickerClass newFragment = new DatePickerClass(tvset_tracking_date);
                newFragment.show(getFragmentManager(), "Date Picker");

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap is scoped by the Month and Year stored in preferences, both 0 when
                // absent, rather than by the tracking date on screen.
                int mnth = sharedPreferences.getInt("Month",0);
                int year = sharedPreferences.getInt("Year",0);
                String sql = "Select Count(*) from tbl_wgrggoats where MemberGUID = '" + sMemberGUID + "' and Month=" + mnth + " and Year=" + year + " and IsDeleted=0" ;
                int count = dataProvider.getMaxRecord(sql);
                // SetCurrentGoat returns its count as a String, which may be empty; it is
                // converted with Validate.returnIntegerValue before comparing.
                int totgoats =  Validate.returnIntegerValue(SetCurrentGoat());

                // Example: with a flock of 5 and 5 rows already saved, 5 >= 5 blocks the save with
                // an alert. A nonzero IsCardClicked preference skips this cap, so the save goes
                // straight to validation.
                if (count >= totgoats && sharedPreferences.getInt("IsCardClicked",0)==0) {
                    Validate.CustomAlertSave(WGRGGoatAddActivity.this, getResources().getString(R.string.totalgoatsgreateridentified));

                } else {
                    // checkvalidation shows its own alert for the first failing field and returns
                    // 1, so only a 0 result leads to a write.
                    if (checkvalidation() == 0) {


                        // savedata stores a new GUID in preferences on insert, so pressing Save
                        // again on the same form updates that row instead of adding another.
                        savedata();
                        Validate.CustomAlertSave(WGRGGoatAddActivity.this, getResources().getString(R.string.savesuccessfully));


                    }
                }

            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add uses the same count as Save but has no IsCardClicked bypass.
                int mnth = sharedPreferences.getInt("Month",0);
                int year = sharedPreferences.getInt("Year",0);
                String sql = "Select Count(*) from tbl_wgrggoats where MemberGUID = '" + sMemberGUID + "' and Month=" + mnth + " and Year=" + year + " and IsDeleted=0" ;
                int count = dataProvider.getMaxRecord(sql);
                int totgoats =  Validate.returnIntegerValue(SetCurrentGoat());

                // Strictly less, because the blank form will become one more row. Example: with a
                // flock of 3, count 2 allows a new form and count 3 shows the alert.
                if (count < totgoats) {
                    // Clearing the stored GUID sends the next savedata call to its insert branch.
                    editor = sharedPreferences.edit();
                    editor.putString("WGRGGoatGUID", "");
                    editor.commit();

                    Validate.ClearSpinner(spinnerClear);
                    Validate.ClearEdittext(editTextClear);

                    // Runs after the fields are cleared, so the serial field is refilled from the
                    // current row count.
                    SetGoatID();

                } else {
                    Validate.CustomAlertSave(WGRGGoatAddActivity.this, getResources().getString(R.string.totalgoatsgreateridentified));

                }

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before startActivity, so this screen is not kept on the back
                // stack when the tracker screen opens.
                Intent shgmasterintent = new Intent(WGRGGoatAddActivity.this, TrackerIncomeProductionActivity.class);
                finish();
                startActivity(shgmasterintent);
            }
        });

        // The serial number cannot be typed; only SetGoatID and showData set it.
        et_sold_goat_id_serial_no.setEnabled(false);
        // The serial number is prefilled from the row count whenever no goat GUID is held.
        if (sGoatGUID == null || sGoatGUID.length() <= 0) {

            SetGoatID();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1 and differ only in their order values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The switch is on getOrder because both menu items share the same id.
        switch (item.getOrder()) {
            case 1:

                Intent dashboardintent = new Intent(WGRGGoatAddActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(dashboardintent);
                break;
            case 2:
                Intent locationIntent = new Intent(WGRGGoatAddActivity.this, LocationActivity.class);
                finish();
                startActivity(locationIntent);
                break;
        }
        // Returns true for every item, including an order that matches neither case.
        return true;
    }

    /**
     * Gives the member's current flock size as a String. When any tracker row exists, it is
     * computed from the latest row. Otherwise it is the sum of four baseline columns from
     * mst_goatrearer. An empty string is returned when tracker rows exist but none matches the
     * latest Year and Month.
     */
    public String SetCurrentGoat() {
        String goatcount = "";
        ArrayList<HashMap<String, String>> lst = new ArrayList<>();
        String memberguid = sharedPreferences.getString("MemberGUID","");
        // The latest period is found in two steps: first the highest Year, then the highest Month
        // within that year. Example: with rows for December of one year and January of the next,
        // this picks the January.
        String query1 = "Select Max(Year) from tbl_tracker_goatflock where MemberGUID='" + memberguid + "' and IsDeleted=0";
        int yr = dataProvider.getMaxRecord(query1);
        String query2 = "Select Max(Month) from tbl_tracker_goatflock where MemberGUID='" + memberguid + "' and Year = " + yr + " and IsDeleted=0";
        int mnth = dataProvider.getMaxRecord(query2);

        // This count covers all periods and only selects the branch; the arithmetic uses the
        // latest row alone.
        String sql = "Select Count(*) from tbl_tracker_goatflock where MemberGUID='" + memberguid + "' and IsDeleted=0";
        int res = dataProvider.getMaxRecord(sql);


        if (res > 0) {
            String query3 = "Select * from tbl_tracker_goatflock where MemberGUID='" + memberguid + "' and Year =" + yr + " and Month=" + mnth + " and IsDeleted=0";
            lst = dataProvider.getDynamicVal(query3);

            if (lst != null && lst.size() > 0) {
                // Every column goes through Validate.returnIntegerValue, and only row 0 is read.
                int GIPurchaseGoat = Validate.returnIntegerValue(lst.get(0).get("GIPurchaseGoat"));
                int GIPurchaseBuck = Validate.returnIntegerValue(lst.get(0).get("GIPurchaseBuck"));
                int GIPurchaseKhassi = Validate.returnIntegerValue(lst.get(0).get("GIPurchaseKhassi"));
                int GIPurchasePathi = Validate.returnIntegerValue(lst.get(0).get("GIPurchasePathi"));


                int GIBirthKhassi = Validate.returnIntegerValue(lst.get(0).get("GIBirthKhassi"));
                int GIBirthPathi = Validate.returnIntegerValue(lst.get(0).get("GIBirthPathi"));

                int GIPosiyaGoat = Validate.returnIntegerValue(lst.get(0).get("GIPosiyaGoat"));
                int GIPosiyaBuck = Validate.returnIntegerValue(lst.get(0).get("GIPosiyaBuck"));
                int GIPosiyaKhassi = Validate.returnIntegerValue(lst.get(0).get("GIPosiyaKhassi"));
                int GIPosiyaPathi = Validate.returnIntegerValue(lst.get(0).get("GIPosiyaPathi"));

                int GOSoldGoat = Validate.returnIntegerValue(lst.get(0).get("GOSoldGoat"));
                int GOSoldBuck = Validate.returnIntegerValue(lst.get(0).get("GOSoldBuck"));
                int GOSoldKhassi = Validate.returnIntegerValue(lst.get(0).get("GOSoldKhassi"));
                int GOSoldPathi = Validate.returnIntegerValue(lst.get(0).get("GOSoldPathi"));

                int GOPosiyaBackGoat = Validate.returnIntegerValue(lst.get(0).get("GOPosiyaBackGoat"));
                int GOPosiyaBackBuck = Validate.returnIntegerValue(lst.get(0).get("GOPosiyaBackBuck"));
                int GOPosiyaBackKhassi = Validate.returnIntegerValue(lst.get(0).get("GOPosiyaBackKhassi"));
                int GOPosiyaBackPathi = Validate.returnIntegerValue(lst.get(0).get("GOPosiyaBackPathi"));


                int GODeadGoat = Validate.returnIntegerValue(lst.get(0).get("GODeadGoat"));
                int GODeadBuck = Validate.returnIntegerValue(lst.get(0).get("GODeadBuck"));
                int GODeadKhassi = Validate.returnIntegerValue(lst.get(0).get("GODeadKhassi"));
                int GODeadPathi = Validate.returnIntegerValue(lst.get(0).get("GODeadPathi"));

                int GOKurbaniKhassi = Validate.returnIntegerValue(lst.get(0).get("GOKurbaniKhassi"));


                int CurrentGoat = Validate.returnIntegerValue(lst.get(0).get("CurrentGoat"));
                int CurrentBuck = Validate.returnIntegerValue(lst.get(0).get("CurrentBuck"));
                int CurrentKhassi = Validate.returnIntegerValue(lst.get(0).get("CurrentKhassi"));
                int CurrentPathi = Validate.returnIntegerValue(lst.get(0).get("CurrentPathi"));


                int GIKidsKhassiAdult = Validate.returnIntegerValue(lst.get(0).get("GIKidsKhassiAdult"));
                int GIKidsPathiAdult = Validate.returnIntegerValue(lst.get(0).get("GIKidsPathiAdult"));
                // Each of the four categories is its current count plus purchases and Posiya in,
                // minus sold, dead and Posiya back. GIKidsPathiAdult is added to Goat and taken
                // from Pathi, and GIKidsKhassiAdult is added to Buck and taken from Khassi, so
                // those two cancel in the total. Example: Goat 4+1-2=3, Buck 1, Khassi 2+1 birth-1
                // Kurbani=2, Pathi 3, total 9.
                int CurrentGoats = (CurrentGoat + (GIPurchaseGoat + GIPosiyaGoat) - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiAdult) +
                        (CurrentBuck + (GIPurchaseBuck + GIPosiyaBuck) - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiAdult) +
                        (CurrentKhassi + (GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi) - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiAdult) +
                        (CurrentPathi + (GIPurchasePathi + GIPosiyaPathi + GIBirthPathi) - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiAdult);
                goatcount = CurrentGoats + "";
            } else
                goatcount = "";

        } else // i.e. tbl_tracker_goatflock is blank
        {
            // Baseline branch: each column is fetched by its own query and stays 0 when the result
            // is null or empty.
            int Bl_bucks = 0;
            int Bl_bakriif = 0;
            int Bl_khassi = 0;
            int Bl_pathi = 0;

            String query5 = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + memberguid + "'";
            String query6 = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + memberguid + "'";
            String query7 = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + memberguid + "'";
            String query8 = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + memberguid + "'";
            String res5 = dataProvider.getRecord(query5);
            String res6 = dataProvider.getRecord(query6);
            String res7 = dataProvider.getRecord(query7);
            String res8 = dataProvider.getRecord(query8);

            if (res5 != null && res5.length() > 0)
                Bl_bucks = Validate.returnIntegerValue(res5);
            if (res6 != null && res6.length() > 0)
                Bl_bakriif = Validate.returnIntegerValue(res6);
            if (res7 != null && res7.length() > 0)
                Bl_khassi = Validate.returnIntegerValue(res7);
            if (res8 != null && res8.length() > 0)
                Bl_pathi = Validate.returnIntegerValue(res8);

            // The four ints are summed before the concatenation, since + is evaluated left to
            // right. Example: 2+5+1+0 gives "8", not "2510".
            goatcount = Bl_bucks + Bl_bakriif + Bl_khassi + Bl_pathi + "";

        }
        return goatcount;
    }

        /**
         * Builds one ContentValues row. It holds the location codes from preferences, each
         * EditText's text, the spinner choices mapped to IDs through the sql_* queries, and the
         * tracking date with its Year and Month. It then updates the row named by the
         * "WGRGGoatGUID" preference, or creates a new GUID and inserts.
         */
        public void savedata() {

            ContentValues values = new ContentValues();

            values.put("StateCode", sharedPreferences.getString("StateCode",""));
            values.put("DistrictCode", sharedPreferences.getString("DistrictCode",""));
            values.put("BlockCode", sharedPreferences.getString("BlockCode",""));
            values.put("VillageCode", sharedPreferences.getString("VillageCode",""));
            values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode",""));
            values.put("MemberGUID", sharedPreferences.getString("MemberGUID",""));
            values.put("GRCode", sharedPreferences.getString("GRCode",""));
            values.put("PSCode", sharedPreferences.getString("PSCode",""));

            // Amounts and weights are stored as the entered text, with no numeric parsing here.
            values.put("AzollaRS", Validate.returnStringValueOfEditText(et_azolla_rs));
            values.put("CastrationBur", Validate.returnStringValueOfEditText(et_castration_burdizzo));
            values.put("Dewormer", Validate.returnStringValueOfEditText(et_dewormers));
            values.put("EffectCost", Validate.returnStringValueOfEditText(et_effective_cost));
            values.put("FeedmixRs", Validate.returnStringValueOfEditText(et_goat_feed_mixture_rs));
            values.put("GoatWtKg", Validate.returnStringValueOfEditText(et_goat_weight_kg));
            values.put("InsuranceRs", Validate.returnStringValueOfEditText(et_insurance_rs));
            values.put("MedicineRs", Validate.returnStringValueOfEditText(et_medicine_rs));
            values.put("NetIncomeRs", Validate.returnStringValueOfEditText(et_net_income_rs));

            values.put("SoldGIDSerialN", Validate.returnStringValueOfEditText(et_sold_goat_id_serial_no));

            values.put("RatePKG", Validate.returnStringValueOfEditText(et_rate_per_kg));

            values.put("SalePriceRs", Validate.returnStringValueOfEditText(et_sale_price_rs));

            values.put("TotalSaleAmtRs", Validate.returnStringValueOfEditText(et_total_sale_amount_rs));

            values.put("GRSoldColl", Validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively));
            values.put("RealisedGR",Validate.returnStringValueOfEditText(et_realised_goat_rearer));
            values.put("VaccineRs", Validate.returnStringValueOfEditText(et_vaccines_rs));
            values.put("SaltbrickRs", Validate.returnStringValueOfEditText(et_saltbricks_rs));

            values.put("TotalIPCost",Validate.returnStringValueOfEditText(et_total_input_cost_rs));

            // returnID turns the spinner's selected position into the "ID" column of the matching
            // row in the given query.
            values.put("SellingReason", Validate.returnID(WGRGGoatAddActivity.this,spin_reson_for_selling,
                    sql_reasonsell,"ID"));
            values.put("SellingPlace", Validate.returnID(WGRGGoatAddActivity.this,spin_place_of_selling,
                    sql_sellingplace,"ID"));
            values.put("NegoPrice", Validate.returnID(WGRGGoatAddActivity.this,spin_negotiate_price_goat,
                    sql_negoprice,"ID"));
            values.put("GoatSoldColl", Validate.returnID(WGRGGoatAddActivity.this,spin_goat_sold_collectively,
                    sql_goatsoldcoll,"ID"));
            values.put("GoatSoldByWt", Validate.returnID(WGRGGoatAddActivity.this,spin_goat_sold_by_weighing,
                    sql_soldbyweight,"ID"));
            values.put("GoatBuyerType", Validate.returnID(WGRGGoatAddActivity.this,spin_goat_buyers_type,
                    sql_buyertype,"ID"));
            values.put("GoatAgeMnth", Validate.returnID(WGRGGoatAddActivity.this,spin_goat_age_months,
                    sql_goatmnth,"ID"));

            values.put("TrackDate", Validate.returnStringValueOfTextView(tvset_tracking_date));
            values.put("DOCode", sharedPreferences.getString("DOCode",""));
            // Year and Month come from the on-screen tracking date, while the count cap in the
            // click handlers uses the Month and Year preferences.
            values.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_tracking_date)));
            values.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_tracking_date)));

            // The key column and its value are fixed before the branch, so in the insert branch
            // values_where holds the empty GUID that was stored before this call.
            String[] columns = {"WGRGGoatGUID"};
            String[] values_where = {sharedPreferences.getString("WGRGGoatGUID", "")};

            // IsDeleted is set to 0 in both branches, which keeps the row inside every IsDeleted=0
            // count used for the cap.
            values.put("IsDeleted", 0);
            // A stored non-empty GUID means this form already has a row, so it is updated with
            // mode 1.
            if (sharedPreferences.getString("WGRGGoatGUID", "") != null
                    && sharedPreferences.getString("WGRGGoatGUID", "").length() > 0) {

                values.put("WGRGGoatGUID", sharedPreferences.getString("WGRGGoatGUID", ""));

                // Both branches set IsEdited to 1 and IsUploaded to 0; only the audit pair
                // differs, UpdatedOn/UpdatedBy here and CreatedOn/CreatedBy on insert.
                values.put("IsEdited", 1);
                values.put("IsUploaded", 0);
                values.put("UpdatedOn",  Validate.Daybetween(Validate.getDate()));
                values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));

                dataProvider.Save(values, "tbl_wgrggoats", columns, values_where, 1);
            } else {

                // The new GUID is committed to preferences before the insert, so a later Save on
                // this form takes the update branch for the same row.
                String guid = Validate.random();
                editor = sharedPreferences.edit();
                editor.putString("WGRGGoatGUID", guid);
                editor.commit();

                values.put("WGRGGoatGUID", guid);
                values.put("IsEdited", 1);
                values.put("IsUploaded", 0);
                values.put("CreatedOn",  Validate.Daybetween(Validate.getDate()));
                values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));


                // Insert call with mode 0; WGRGGoatGUID in values carries the new GUID.
                dataProvider.Save(values, "tbl_wgrggoats", columns, values_where, 0);
            }


        }


    /**
     * Loads the row matching both GUIDs into the form. Spinners are positioned through
     * Validate.returnpos against the same queries savedata used, so the stored IDs map back to the
     * same choices. Should several rows match, the loop leaves the last one on screen.
     */
    public void showData(String MemberGUID, String WGRGGoatGUID) {
        ArrayList<HashMap<String, String>> wgrggoatdata = new ArrayList<>();
        String query1 = "select * from tbl_wgrggoats where WGRGGoatGUID ='" + WGRGGoatGUID + "' and MemberGUID='" + MemberGUID + "'";
        wgrggoatdata = dataProvider.getDynamicVal(query1);
        if (wgrggoatdata != null && wgrggoatdata.size() > 0) {
            for (int i = 0; i < wgrggoatdata.size(); i++) {
                Validate.Cantsave(btnsave,wgrggoatdata.get(i).get("CreatedOn"));
                int goat_age_months = Validate.returnIntegerValue(wgrggoatdata.get(i).get("GoatAgeMnth"));
                // Each stored ID is parsed to int, then located among the rows of its lookup query
                // to get the spinner position.
                spin_goat_age_months.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,goat_age_months,sql_goatmnth,"ID"));

                int goat_buyers_type = Validate.returnIntegerValue(wgrggoatdata.get(i).get("GoatBuyerType"));
                spin_goat_buyers_type.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,goat_buyers_type,sql_buyertype,"ID"));


                int goat_sold_by_weighing = Validate.returnIntegerValue(wgrggoatdata.get(i).get("GoatSoldByWt"));
                spin_goat_sold_by_weighing.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,goat_sold_by_weighing,sql_soldbyweight,"ID"));

                int goat_sold_collectively = Validate.returnIntegerValue(wgrggoatdata.get(i).get("GoatSoldColl"));
                spin_goat_sold_collectively.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,goat_sold_collectively,sql_goatsoldcoll,"ID"));


                int negotiate_price_goat = Validate.returnIntegerValue(wgrggoatdata.get(i).get("NegoPrice"));
                spin_negotiate_price_goat.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,negotiate_price_goat,sql_negoprice,"ID"));

                int place_of_selling = Validate.returnIntegerValue(wgrggoatdata.get(i).get("SellingPlace"));
                spin_place_of_selling.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,place_of_selling,sql_sellingplace,"ID"));



                int goat_reson_for_selling = Validate.returnIntegerValue(wgrggoatdata.get(i).get("SellingReason"));
                spin_reson_for_selling.setSelection(Validate.returnpos(WGRGGoatAddActivity.this,goat_reson_for_selling,sql_reasonsell,"ID"));
                // Restoring the saved date keeps the row's Year and Month the same if it is saved
                // again.
                tvset_tracking_date.setText(wgrggoatdata.get(i).get("TrackDate"));
                et_azolla_rs.setText(wgrggoatdata.get(i).get("AzollaRS"));
                et_castration_burdizzo.setText(wgrggoatdata.get(i).get("CastrationBur"));
                et_dewormers.setText(wgrggoatdata.get(i).get("Dewormer"));
                et_effective_cost.setText(wgrggoatdata.get(i).get("EffectCost"));
                et_goat_feed_mixture_rs.setText(wgrggoatdata.get(i).get("FeedmixRs"));
                et_goat_weight_kg.setText(wgrggoatdata.get(i).get("GoatWtKg"));
                et_insurance_rs.setText(wgrggoatdata.get(i).get("InsuranceRs"));
                et_medicine_rs.setText(wgrggoatdata.get(i).get("MedicineRs"));
                et_net_income_rs.setText(wgrggoatdata.get(i).get("NetIncomeRs"));
                // Restores the serial number into the disabled field, replacing what SetGoatID
                // wrote.
                et_sold_goat_id_serial_no.setText(wgrggoatdata.get(i).get("SoldGIDSerialN"));
                et_rate_per_kg.setText(wgrggoatdata.get(i).get("RatePKG"));
                et_sale_price_rs.setText(wgrggoatdata.get(i).get("SalePriceRs"));
                et_total_sale_amount_rs.setText(wgrggoatdata.get(i).get("TotalSaleAmtRs"));
                et_goat_rearers_sold_collectively.setText(wgrggoatdata.get(i).get("GRSoldColl"));
                et_realised_goat_rearer.setText(wgrggoatdata.get(i).get("RealisedGR"));
                et_vaccines_rs.setText(wgrggoatdata.get(i).get("VaccineRs"));
                et_saltbricks_rs.setText(wgrggoatdata.get(i).get("SaltbrickRs"));
                et_total_input_cost_rs.setText(wgrggoatdata.get(i).get("TotalIPCost"));



            }
        }
    }

        /**
         * Checks the fields in a fixed order and stops at the first problem, alerting on that view
         * and returning 1. It returns 0 only when every check passes. An EditText fails when its
         * text is null or empty; a spinner fails while position 0 is selected.
         */
        public int checkvalidation() {
        // set just before a text or edit alert, so that a failing alert still counts as invalid
        boolean flag=false;
        try {

// check only trakerdate not blank
            if (Validate.returnStringValueOfTextView(tvset_tracking_date)== null || Validate.returnStringValueOfTextView(tvset_tracking_date).length() == 0) {
                flag=true;
                Validate.CustomAlertText(WGRGGoatAddActivity.this, tvset_tracking_date, getString(R.string.entertrackdate));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_sold_goat_id_serial_no) == null || Validate.returnStringValueOfEditText(et_sold_goat_id_serial_no).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_sold_goat_id_serial_no, getString(R.string.pleaseentersold_goat_id_serial_no));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_goat_weight_kg) == null || Validate.returnStringValueOfEditText(et_goat_weight_kg).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_goat_weight_kg, getString(R.string.pleaseentergoat_weight_kg));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_rate_per_kg) == null || Validate.returnStringValueOfEditText(et_rate_per_kg).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_rate_per_kg, getString(R.string.pleaseenterrate_per_kg));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_sale_price_rs) == null || Validate.returnStringValueOfEditText(et_sale_price_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_sale_price_rs, getString(R.string.pleaseentersale_price_rs));
                return 1;
            }

            else if (spin_goat_age_months.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_goat_age_months, getString(R.string.pleaseselectgoat_age_months));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_total_sale_amount_rs) == null || Validate.returnStringValueOfEditText(et_total_sale_amount_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_total_sale_amount_rs, getString(R.string.pleaseentertotal_sale_amount_rs));
                return 1;
            }
            else if (spin_reson_for_selling.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_reson_for_selling, getString(R.string.pleaseselectreson_for_selling));
                return 1;
            }

            else if (spin_goat_buyers_type.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_goat_buyers_type, getString(R.string.pleaseselectgoat_buyers_type));
                return 1;
            }
            else if (spin_goat_sold_by_weighing.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_goat_sold_by_weighing, getString(R.string.pleaseselectgoat_sold_by_weighing));
                return 1;
            }

          else if (spin_place_of_selling.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_place_of_selling, getString(R.string.pleaseselectplace_of_selling));
                return 1;
            }
            else if (spin_goat_sold_collectively.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_goat_sold_collectively, getString(R.string.pleaseselectgoat_sold_collectively));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively) == null || Validate.returnStringValueOfEditText(et_goat_rearers_sold_collectively).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_goat_rearers_sold_collectively, getString(R.string.pleaseentergoat_rearers_sold_collectively));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_realised_goat_rearer) == null || Validate.returnStringValueOfEditText(et_realised_goat_rearer).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_realised_goat_rearer, getString(R.string.pleaseenterrealised_goat_rearer));
                return 1;
            }
            else if (spin_negotiate_price_goat.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGGoatAddActivity.this, spin_negotiate_price_goat, getString(R.string.pleaseselectnegotiate_price_goat));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_vaccines_rs) == null || Validate.returnStringValueOfEditText(et_vaccines_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_vaccines_rs, getString(R.string.pleaseentervaccines_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_dewormers) == null || Validate.returnStringValueOfEditText(et_dewormers).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_dewormers, getString(R.string.pleaseenterdewormers));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_saltbricks_rs) == null || Validate.returnStringValueOfEditText(et_saltbricks_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_saltbricks_rs, getString(R.string.pleaseentersaltbricks_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_goat_feed_mixture_rs) == null || Validate.returnStringValueOfEditText(et_goat_feed_mixture_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_goat_feed_mixture_rs, getString(R.string.pleaseentergoat_feed_mixture_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_insurance_rs) == null || Validate.returnStringValueOfEditText(et_insurance_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_insurance_rs, getString(R.string.pleaseenterinsurance_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_azolla_rs) == null || Validate.returnStringValueOfEditText(et_azolla_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_azolla_rs, getString(R.string.pleaseenterazolla_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_effective_cost) == null || Validate.returnStringValueOfEditText(et_effective_cost).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_effective_cost, getString(R.string.pleaseentereffective_cost));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_castration_burdizzo) == null || Validate.returnStringValueOfEditText(et_castration_burdizzo).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_castration_burdizzo, getString(R.string.pleaseentercastration_burdizzo));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_medicine_rs) == null || Validate.returnStringValueOfEditText(et_medicine_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_medicine_rs, getString(R.string.pleaseentermedicine_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_total_input_cost_rs) == null || Validate.returnStringValueOfEditText(et_total_input_cost_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_total_input_cost_rs, getString(R.string.pleaseentertotal_input_cost_rs));
                return 1;
            }

            else if (Validate.returnStringValueOfEditText(et_net_income_rs) == null || Validate.returnStringValueOfEditText(et_net_income_rs).length() == 0) {
                flag=true;
                Validate.CustomAlertEdit(WGRGGoatAddActivity.this, et_net_income_rs, getString(R.string.pleaseenternet_income_rs));
                return 1;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return flag ? 1 : 0;
        }
        // Reached only when no check failed.
        return 0;
    }


    /**
     * Fills the serial field with the number of undeleted rows this member has for the stored
     * Month and Year. Example: 2 saved rows give "2". Unlike the click handlers, the count comes
     * from Validate.ReturnCountCondition.
     */
    public void SetGoatID() {
       int mnth = sharedPreferences.getInt("Month",0);
        int year = sharedPreferences.getInt("Year",0);
        String sql = "select Count(*) from tbl_wgrggoats where MemberGUID ='"+sMemberGUID+"' and Month="+mnth+" and Year="+year+" and IsDeleted=0";
        int count =  Validate.ReturnCountCondition(WGRGGoatAddActivity.this,sql);

        // The unary plus leaves the int unchanged, so the text is just the count.
        et_sold_goat_id_serial_no.setText(String.valueOf(+count));

    }


    /**
     * ID 1 switches to "en" and ID 2 to "hi"; any other ID changes nothing. The ID is committed
     * first, so the lookup queries built in a later onCreate use the new language. The sql_*
     * strings of this instance are not rebuilt.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(WGRGGoatAddActivity.this, "en");
            updateText();
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(WGRGGoatAddActivity.this, "hi");
            updateText();
        }


    }

    /**
     * Applies the locale at most once per instance, guarded by iLValue. An empty code returns
     * before the guard is set and before updateText, so a later non-empty call can still apply.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            // The code is persisted before the default locale and configuration change, so it is
            // kept even when the configuration update has no visible effect.
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;

            // The new configuration is written into the base context's resources, so strings
            // loaded afterwards from those resources follow the new locale.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    public  void updateText() {
    }

    /**
     * Writes to the separate "CommonPrefs" store under "Language", not to "AKFSharedPreference".
     * The local editor shadows the field of the same name.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();


    }

}
