/*
 * Builds the dashboard for one goat-rearer member. It shows header names from shared preferences
 * and the member's current flock counts, taken from the latest monthly tracker row or, when there
 * is none, from the baseline row. For each activity table it shows the record count, the latest
 * activity date and the days since then, coloured by age. Tapping a tile opens that activity's
 * list screen; for the amount-based activities and herbal medicine, a dialog first collects
 * expense and amount values when the amount table has no rows yet. memberGUID, sPSCode and sGRCode
 * are read from preferences in onCreate and filter almost every query, so they must be loaded
 * before SetCurrentGoat and FillLanguage run.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.ExpenseAndIncomeHerbalMedicineAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GoatRearerDashboardActivity extends AppCompatActivity {
    /**
     * Language choice read from the "LanguageID" preference; FillLanguage maps 1 to "en" and 2 to
     * "hi" and ignores any other value.
     */
    int iLanguageID = 0;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button btnclose;
    /**
     * Filter keys for the member, PSCode and GRCode columns, loaded from preferences in onCreate;
     * they default to "" when the preference is absent, and the queries then match only rows
     * holding an empty code.
     */
    String sPSCode = "", memberGUID, sGRCode = "";
    /**
     * Copy of the Flag argument last passed to validationForSaveData; in herbal mode that is the
     * row index, so the "select any medicine" alert can fire only while row 0 is being checked.
     */
    int valFlag = 0;
    LinearLayoutManager layoutManager;
    /**
     * Created each time the herbal medicine dialog opens, from the active mst_medicine rows.
     */
    ExpenseAndIncomeHerbalMedicineAdapter expenseAndIncomeHerbalMedicineAdapter;
    /**
     * Set only by CustomAlertSaveRecyclertHerbalMedicine; getCountWithSaveHerbal and
     * getCountHerbal read its rows, so they need that dialog to be built first.
     */
    RecyclerView rv_expandincome_herbalmedicinelist;
    /**
     * The first row holds the ET and PPR vaccination badges and the second row the FMD and other
     * badges; SetVaccinationValidation hides a row when neither of its badges has a positive day
     * count.
     */
    TableRow tbl_vaccination, tbl_vaccination2;
    Validate validate;
    /**
     * Read from the "MSTPSID" preference and written as mst_pashusakhi_id on every amount row this
     * screen saves.
     */
    int iMSTPSID = 0;
    /**
     * The plain tv_ labels get localised text in updateText, the *_lastdate labels get the latest
     * date and count, and the *_days labels get the day-count badge set by memberCount.
     */
    TextView tv_herbal_medicine, tv_goatshed, tv_Azolla, tv_feeder, tv_saltbricks, tv_deworming, tv_kg_lg, tv_vaccination, tv_Castration, tv_BreedImprovement,
            tv_goatshed_lastdate, tv_Azolla_lastdate, tv_feeder_lastdate, tv_saltbricks_lastdate, tv_deworming_lastdate, tv_kg_lg_lastdate,
            tv_vaccination_lastdate, tv_Castration_lastdate, tv_BreedImprovement_lastdate, tv_hh_goat_shed_list, tv_do, tvset_do, tv_buck, tv_goat, tv_khassi, tv_pathi, tv_pashusakhi, tvset_pashusakhi,
            tv_goat_rearer_name, tvset_goat_rearer_name, tv_feedmixer, tv_feedmixer_lastdate,
            tv_saltbricks_days, tv_deworming_days, tv_vaccination_days, tv_Castration_days, tv_BreedImprovement_days, tv_feedmixer_days,
            tv_herbal_medicine_lastdate, tv_herbal_medicine_days, tv_etvaccination, tv_pprvaccination, tv_fmdvaccination, tv_othervaccination;
    ImageView iv_goatshed, iv_Azolla, iv_feeder, iv_saltbricks, iv_deworming, iv_kg_lg, iv_vaccination, iv_Castration, iv_BreedImprovement, iv_feedmixer;
    /**
     * Tile containers; each one gets a click listener in onCreate, and memberCount repaints some
     * of their backgrounds to show record status.
     */
    LinearLayout linear_goatshed, linear_Azolla, linear_feeder, linear_saltbricks, linear_deworming, linear_kg_lg, linear_vaccination, linear_Castration,
            linear_BreedImprovement, linear_feedmixer, linear_HerbalMedicine;
    /**
     * Used only by changeLang.
     */
    private Locale myLocale;

    /**
     * Finds every view, fills the header, loads the filter keys, computes the flock counts and
     * wires each tile to its screen. It then applies the stored language, which also triggers the
     * activity counts. Each navigation calls finish() before startActivity, so the dashboard does
     * not stay on the back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goat_rearer_dashboard);
        dataProvider = new DataProvider(this);
        // The same preference file supplies the header names, filter keys, user ID and language
        // used throughout this class.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        tv_goatshed = findViewById(R.id.tv_goatshed);
        tv_Azolla = findViewById(R.id.tv_Azolla);
        tv_feeder = findViewById(R.id.tv_feeder);
        tv_saltbricks = findViewById(R.id.tv_saltbricks);
        tv_deworming = findViewById(R.id.tv_deworming);
        tv_kg_lg = findViewById(R.id.tv_kg_lg);
        tv_vaccination = findViewById(R.id.tv_vaccination);
        tv_Castration = findViewById(R.id.tv_Castration);
        tv_BreedImprovement = findViewById(R.id.tv_BreedImprovement);
        tv_herbal_medicine = findViewById(R.id.tv_herbal_medicine);
        tv_goatshed_lastdate = findViewById(R.id.tv_goatshed_lastdate);
        tv_Azolla_lastdate = findViewById(R.id.tv_Azolla_lastdate);
        tv_feeder_lastdate = findViewById(R.id.tv_feeder_lastdate);
        tv_saltbricks_lastdate = findViewById(R.id.tv_saltbricks_lastdate);
        tv_deworming_lastdate = findViewById(R.id.tv_deworming_lastdate);
        tv_kg_lg_lastdate = findViewById(R.id.tv_kg_lg_lastdate);
        tv_vaccination_lastdate = findViewById(R.id.tv_vaccination_lastdate);
        tv_Castration_lastdate = findViewById(R.id.tv_Castration_lastdate);
        tv_BreedImprovement_lastdate = findViewById(R.id.tv_BreedImprovement_lastdate);
        tv_herbal_medicine_lastdate = findViewById(R.id.tv_herbal_medicine_lastdate);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tvset_goat_rearer_name = findViewById(R.id.tvset_goat_rearer_name);

        tv_buck = findViewById(R.id.tv_buck);
        tv_goat = findViewById(R.id.tv_goat);
        tv_khassi = findViewById(R.id.tv_khassi);
        tv_pathi = findViewById(R.id.tv_pathi);
        tv_hh_goat_shed_list = findViewById(R.id.tv_hh_goat_shed_list);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        tv_goat_rearer_name = findViewById(R.id.tv_goat_rearer_name);
        tv_feedmixer = findViewById(R.id.tv_feedmixer);
        tv_feedmixer_lastdate = findViewById(R.id.tv_feedmixer_lastdate);
        tv_saltbricks_days = findViewById(R.id.tv_saltbricks_days);
        tv_deworming_days = findViewById(R.id.tv_deworming_days);
        tv_vaccination_days = findViewById(R.id.tv_vaccination_days);
        tv_Castration_days = findViewById(R.id.tv_Castration_days);
        tv_BreedImprovement_days = findViewById(R.id.tv_BreedImprovement_days);
        tv_herbal_medicine_days = findViewById(R.id.tv_herbal_medicine_days);
        tv_feedmixer_days = findViewById(R.id.tv_feedmixer_days);
        tbl_vaccination = findViewById(R.id.tbl_vaccination);
        tbl_vaccination2 = findViewById(R.id.tbl_vaccination2);
        tv_etvaccination = findViewById(R.id.tv_etvaccination);
        tv_pprvaccination = findViewById(R.id.tv_pprvaccination);
        tv_fmdvaccination = findViewById(R.id.tv_fmdvaccination);
        tv_othervaccination = findViewById(R.id.tv_othervaccination);

        iv_goatshed = findViewById(R.id.iv_goatshed);
        iv_Azolla = findViewById(R.id.iv_Azolla);
        iv_feeder = findViewById(R.id.iv_feeder);
        iv_saltbricks = findViewById(R.id.iv_saltbricks);
        iv_deworming = findViewById(R.id.iv_deworming);
        iv_kg_lg = findViewById(R.id.iv_kg_lg);
        iv_vaccination = findViewById(R.id.iv_vaccination);
        iv_Castration = findViewById(R.id.iv_Castration);
        iv_BreedImprovement = findViewById(R.id.iv_BreedImprovement);
        iv_feedmixer = findViewById(R.id.iv_feedmixer);

        linear_goatshed = findViewById(R.id.linear_goatshed);
        linear_Azolla = findViewById(R.id.linear_Azolla);
        linear_feeder = findViewById(R.id.linear_feeder);
        linear_saltbricks = findViewById(R.id.linear_saltbricks);
        linear_deworming = findViewById(R.id.linear_deworming);
        linear_kg_lg = findViewById(R.id.linear_kg_lg);
        linear_vaccination = findViewById(R.id.linear_vaccination);
        linear_Castration = findViewById(R.id.linear_Castration);
        linear_BreedImprovement = findViewById(R.id.linear_BreedImprovement);
        linear_feedmixer = findViewById(R.id.linear_feedmixer);
        linear_HerbalMedicine = findViewById(R.id.linear_HerbalMedicine);
        // SetHeader reads only preferences, so it can run before the filter keys below are loaded.
        SetHeader();
        // These three keys must be set before SetCurrentGoat and FillLanguage, because both build
        // SQL filters from them.
        sPSCode = sharedPreferences.getString("PSCode", "");
        memberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        // SetCurrentGoat needs memberGUID, so it has to come after the preference reads above.
        SetCurrentGoat();
        btnclose = findViewById(R.id.btnclose);
        // Returns to GoatRearerActivity; the hardware back button does the same through
        // onBackPressed.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, GoatRearerActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Goat shed, Azolla, feeder, KG/LG and breed improvement open their list screens directly,
        // with no amount dialog first.
        linear_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        linear_Azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        linear_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // The amount dialog appears only while tbl_activityamount has no row for activity type 1
        // at all. Once the dialog saves a row, the next tap opens the list screen.
        linear_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CountActivityType counts rows of the type across the whole table, not only for
                // this PSCode or for today.
                if (CountActivityType(1) == 0) {
                    CustomAlertSaveForTblActivityAmount(1);
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HHSaltBricksRVActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        linear_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountActivityType(2) == 0) {
                    CustomAlertSaveForTblActivityAmount(2);
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HHDewormingRVActivity.class);
                    finish();
                    startActivity(intent);
                }

            }
        });
        linear_kg_lg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // The vaccination tile follows the same rule with activity type 3, and castration and feed
        // mixer use types 4 and 5 below.
        linear_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountActivityType(3) == 0) {
                    CustomAlertSaveForTblActivityAmount(3);
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HHVaccinationRVActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        linear_Castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountActivityType(4) == 0) {
                    CustomAlertSaveForTblActivityAmount(4);
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HHCastrationRVActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        linear_BreedImprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        linear_feedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountActivityType(5) == 0) {
                    CustomAlertSaveForTblActivityAmount(5);
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HHFeedMixerRVActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        // Herbal medicine uses its own table, tbl_medicineamount, counted only for the current
        // PSCode, and a multi-row dialog instead of the two-field amount dialog.
        linear_HerbalMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountActivityTypeHerbal() == 0) {
                    CustomAlertSaveRecyclertHerbalMedicine();
                } else {
                    Intent intent = new Intent(GoatRearerDashboardActivity.this, HerbalMedicineRVActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });

        // The language is applied last because FillLanguage leads to updateText and
        // SetActivityCount, which need the views and filter keys set above. With LanguageID 0
        // neither of those runs, so labels and badges keep their layout values.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        iMSTPSID = sharedPreferences.getInt("MSTPSID", 0);
        FillLanguage(iLanguageID);

    }
    /**
     * Refreshes the badge, last-date label and tile colour for the seven activity tables through
     * memberCount. The goat shed, Azolla, feeder and KG/LG tiles are not refreshed here. The
     * vaccination call also fills the per-vaccine badges, because memberCount checks the table
     * name.
     */
    public void SetActivityCount()
    {
        memberCount("tbl_saltbricks", tv_saltbricks_days, linear_saltbricks, tv_saltbricks_lastdate);
        memberCount("tbl_deworming", tv_deworming_days, linear_deworming, tv_deworming_lastdate);
        memberCount("tbl_vaccination", tv_vaccination_days, linear_vaccination, tv_vaccination_lastdate);
        memberCount("tbl_castration", tv_Castration_days, linear_Castration, tv_Castration_lastdate);
        memberCount("tbl_breedimprovement", tv_BreedImprovement_days, linear_BreedImprovement, tv_BreedImprovement_lastdate);
        memberCount("tbl_feedmixture", tv_feedmixer_days, linear_feedmixer, tv_feedmixer_lastdate);
        memberCount("tbl_herbalmedicine", tv_herbal_medicine_days, linear_HerbalMedicine, tv_herbal_medicine_lastdate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Same id on both items. onOptionsItemSelected switches on the order value (1 or
        // 2), not on the id.
        menu.add(Menu.NONE, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    /**
     * Dispatches on the item's order (1 dashboard, 2 location) and finishes this screen before
     * starting the next. Any other item, home/up included, falls to default and is reported as
     * handled without doing anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getOrder()) {

            case 1:

                Intent intent = new Intent(GoatRearerDashboardActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                return true;

            case 2:
                Intent intents = new Intent(GoatRearerDashboardActivity.this, LocationActivity.class);
                finish();
                startActivity(intents);
                return true;

            default:
                return true;
        }
    }

    /**
     * Finds the member's latest tracker period in two steps: the highest Year, then the highest
     * Month within that year. It then checks for a row in that period. If a row exists, the four
     * herd figures are rebuilt from its opening counts plus inflows minus outflows. If not, the
     * baseline counts from mst_goatrearer are shown as stored.
     */
    public void SetCurrentGoat()
    {
        ArrayList<HashMap<String, String>> arrList = new ArrayList<>();
        String strSQL = "Select Max(Year) from tbl_tracker_goatflock where tbl_tracker_goatflock.MemberGUID='" + memberGUID + "' and tbl_tracker_goatflock.IsDeleted=0";
        int iMaxYear = dataProvider.getMaxRecord(strSQL);

        // The month lookup is limited to the maximum year. With a December row for one year and a
        // March row for the next, March of the later year is chosen.
        String strsql1 = "Select Max(Month) from tbl_tracker_goatflock where tbl_tracker_goatflock.MemberGUID='" + memberGUID + "' and Year = " + iMaxYear + " and tbl_tracker_goatflock.IsDeleted=0";
        int iMaxMonth = dataProvider.getMaxRecord(strsql1);

        String strsql2 = "Select Count(*) from tbl_tracker_goatflock where tbl_tracker_goatflock.MemberGUID='" + memberGUID + "' and Year =" + iMaxYear + " and Month=" + iMaxMonth + " and tbl_tracker_goatflock.IsDeleted=0";
        int iRowCount = dataProvider.getMaxRecord(strsql2);

        if (iRowCount > 0) {
            String strsql3 = "Select * from tbl_tracker_goatflock where tbl_tracker_goatflock.MemberGUID='" + memberGUID + "' and Year =" + iMaxYear + " and Month=" + iMaxMonth + " and tbl_tracker_goatflock.IsDeleted=0";

            arrList = dataProvider.getDynamicVal(strsql3);
            // Only the first returned row is used if the period holds more than one.
            if (arrList != null && arrList.size() > 0) {

                int iGIPurchaseGoat = Validate.returnIntegerValue(arrList.get(0).get("GIPurchaseGoat"));
                int iGIPurchaseBuck = Validate.returnIntegerValue(arrList.get(0).get("GIPurchaseBuck"));
                int iGIPurchaseKhassi = Validate.returnIntegerValue(arrList.get(0).get("GIPurchaseKhassi"));
                int iGIPurchasePathi = Validate.returnIntegerValue(arrList.get(0).get("GIPurchasePathi"));
                int iGIBirthKhassi = Validate.returnIntegerValue(arrList.get(0).get("GIBirthKhassi"));
                int iGIBirthPathi = Validate.returnIntegerValue(arrList.get(0).get("GIBirthPathi"));
                int iGIPosiyaGoat = Validate.returnIntegerValue(arrList.get(0).get("GIPosiyaGoat"));
                int iGIPosiyaBuck = Validate.returnIntegerValue(arrList.get(0).get("GIPosiyaBuck"));
                int iGIPosiyaKhassi = Validate.returnIntegerValue(arrList.get(0).get("GIPosiyaKhassi"));
                int iGIPosiyaPathi = Validate.returnIntegerValue(arrList.get(0).get("GIPosiyaPathi"));
                int iGOSoldGoat = Validate.returnIntegerValue(arrList.get(0).get("GOSoldGoat"));
                int iGOSoldBuck = Validate.returnIntegerValue(arrList.get(0).get("GOSoldBuck"));
                int iGOSoldKhassi = Validate.returnIntegerValue(arrList.get(0).get("GOSoldKhassi"));
                int iGOSoldPathi = Validate.returnIntegerValue(arrList.get(0).get("GOSoldPathi"));
                int iGOPosiyaBackGoat = Validate.returnIntegerValue(arrList.get(0).get("GOPosiyaBackGoat"));
                int iGOPosiyaBackBuck = Validate.returnIntegerValue(arrList.get(0).get("GOPosiyaBackBuck"));
                int iGOPosiyaBackKhassi = Validate.returnIntegerValue(arrList.get(0).get("GOPosiyaBackKhassi"));
                int iGOPosiyaBackPathi = Validate.returnIntegerValue(arrList.get(0).get("GOPosiyaBackPathi"));
                int iGODeadGoat = Validate.returnIntegerValue(arrList.get(0).get("GODeadGoat"));
                int iGODeadBuck = Validate.returnIntegerValue(arrList.get(0).get("GODeadBuck"));
                int iGODeadKhassi = Validate.returnIntegerValue(arrList.get(0).get("GODeadKhassi"));
                int iGODeadPathi = Validate.returnIntegerValue(arrList.get(0).get("GODeadPathi"));
                int iGOKurbaniKhassi = Validate.returnIntegerValue(arrList.get(0).get("GOKurbaniKhassi"));
                int iCurrentGoat = Validate.returnIntegerValue(arrList.get(0).get("CurrentGoat"));
                int iCurrentBuck = Validate.returnIntegerValue(arrList.get(0).get("CurrentBuck"));
                int iCurrentKhassi = Validate.returnIntegerValue(arrList.get(0).get("CurrentKhassi"));
                int iCurrentPathi = Validate.returnIntegerValue(arrList.get(0).get("CurrentPathi"));
                int iGIKidsKhassiAdult = Validate.returnIntegerValue(arrList.get(0).get("GIKidsKhassiAdult"));
                int iGIKidsPathiAdult = Validate.returnIntegerValue(arrList.get(0).get("GIKidsPathiAdult"));

                // Kids that grew into adults move between classes: GIKidsPathiAdult is added to
                // goats here and subtracted from pathi below, and GIKidsKhassiAdult does the same
                // between buck and khassi. Example: CurrentGoat 10, purchase 2, posiya 1, sold 3,
                // dead 1, posiya back 0, pathi-adult 2 gives 10+2+1-3-1-0+2 = 11.
                tv_goat.setText(String.valueOf(iCurrentGoat + iGIPurchaseGoat + iGIPosiyaGoat - iGOSoldGoat - iGODeadGoat - iGOPosiyaBackGoat + iGIKidsPathiAdult));
                tv_buck.setText(String.valueOf(iCurrentBuck + iGIPurchaseBuck + iGIPosiyaBuck - iGOSoldBuck - iGODeadBuck - iGOPosiyaBackBuck + iGIKidsKhassiAdult));
                // Only khassi and pathi include births, and only khassi subtracts Kurbani.
                // Example: CurrentKhassi 4, birth 3, sold 1, kurbani 1, khassi-adult 2 with the
                // other terms 0 gives 3.
                tv_khassi.setText(String.valueOf(iCurrentKhassi + iGIPurchaseKhassi + iGIPosiyaKhassi + iGIBirthKhassi - iGOSoldKhassi - iGODeadKhassi - iGOPosiyaBackKhassi - iGOKurbaniKhassi - iGIKidsKhassiAdult));
                tv_pathi.setText(String.valueOf(iCurrentPathi + iGIPurchasePathi + iGIPosiyaPathi + iGIBirthPathi - iGOSoldPathi - iGODeadPathi - iGOPosiyaBackPathi - iGIKidsPathiAdult));

            }
        }
        else
        {
            // Fallback when the member has no tracker row in the latest period: one single-column
            // query per animal class against the member's baseline row.
            String strsql = "Select BL_Bucks from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
            String strsql4 = "Select BL_Bakrii_F from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
            String strsql5 = "Select BL_Khassi from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
            String strsql6 = "Select BL_Pathi from mst_goatrearer where  MemberGUID='" + memberGUID + "'";

            String BL_Buck = dataProvider.getRecord(strsql);
            String BL_Goar = dataProvider.getRecord(strsql4);
            String BL_Khassi = dataProvider.getRecord(strsql5);
            String BL_Pathi = dataProvider.getRecord(strsql6);
            tv_buck.setText(BL_Buck);
            tv_goat.setText(BL_Goar);
            tv_khassi.setText(BL_Khassi);
            tv_pathi.setText(BL_Pathi);
        }

    }
    /**
     * Writes the same baseline counts as the fallback branch of SetCurrentGoat, reading
     * mst_goatrearer one column per query.
     */
    public void setGoatBuck()
    {
        String strsql = "Select BL_Bucks from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
        String strsql4 = "Select BL_Bakrii_F from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
        String strsql5 = "Select BL_Khassi from mst_goatrearer where  MemberGUID='" + memberGUID + "'";
        String strsql6 = "Select BL_Pathi from mst_goatrearer where  MemberGUID='" + memberGUID + "'";

        String BL_Buck = dataProvider.getRecord(strsql);
        String BL_Goar = dataProvider.getRecord(strsql4);
        String BL_Khassi = dataProvider.getRecord(strsql5);
        String BL_Pathi = dataProvider.getRecord(strsql6);
        tv_buck.setText(BL_Buck);
        tv_goat.setText(BL_Goar);
        tv_khassi.setText(BL_Khassi);
        tv_pathi.setText(BL_Pathi);
    }
    /**
     * The member name is shown in every language. The DO and PS names come from plain keys for
     * language 1 and from the *Lang keys for language 2, and stay blank for any other LanguageID.
     */
    private void SetHeader() {
        String Membername = sharedPreferences.getString("Membername", "").trim();
        String PSName = "";
        String DOName = "";

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            DOName = sharedPreferences.getString("DOName", "").trim();
            PSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            DOName = sharedPreferences.getString("DONameLang", "").trim();
            PSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(DOName);
        tvset_pashusakhi.setText(PSName);
        tvset_goat_rearer_name.setText(Membername);
    }

    /**
     * Uses three queries on the named table, each filtered by member, PSCode, GRCode and not
     * deleted: the total count, the count flagged by Isverified=2 or IsApproved=2, and the latest
     * ActivityDate. The table name is concatenated into the SQL, so it must be one of the fixed
     * names passed from SetActivityCount.
     */
    public void memberCount(String tblname, TextView txt, LinearLayout lnrlayout, TextView last_text) {
        String strsql = "select count(*) from " + tblname + " where " + tblname + ".MemberGUID='" + memberGUID + "' and "
                + tblname + ".PSCode ='" + sPSCode + "' and " + tblname + ".GRCode='" + sGRCode + "' and " + tblname + ".IsDeleted=0";

        String strsql1 = "select count(*) from " + tblname + " where " + tblname + ".MemberGUID='" + memberGUID + "' and "
                + tblname + ".PSCode ='" + sPSCode + "' and " + tblname + ".GRCode='" + sGRCode + "' and (Isverified=2 or IsApproved=2) and " + tblname + ".IsDeleted=0";

        String strsql2 = "select max(ActivityDate) from " + tblname + " where " + tblname + ".MemberGUID='" + memberGUID + "' and "
                + tblname + ".PSCode ='" + sPSCode + "'and " + tblname + ".GRCode='" + sGRCode + "' and " + tblname + ".IsDeleted=0";

        int icount = dataProvider.getMaxRecord(strsql);
        int iEditcount = dataProvider.getMaxRecord(strsql1);
        // ActivityDate is stored as an integer; Validate converts it to a date string, and that
        // string is both shown and used to count the days up to today.
        int intDate = Validate.returnIntegerValue(Validate.ReturnName(this, strsql2));
        String strDate = Validate.convertDate(intDate);

        long iTotalDays = Validate.DaybetweenTwoDates(strDate, Validate.getCurrentdate());
        // A zero or negative day count hides the badge. Otherwise the thresholds run under 31
        // green, 31 to 60 orange, 61 and over red; for example, 45 days gives orange.
        if (iTotalDays > 0) {
            txt.setVisibility(View.VISIBLE);
            txt.setText("" + iTotalDays);
            if (iTotalDays < 31) {
                txt.setBackgroundResource(R.drawable.bg_green);
            } else if (iTotalDays >= 31 && iTotalDays < 61) {
                txt.setBackgroundResource(R.drawable.bg_orange);
            } else if (iTotalDays >= 61) {
                txt.setBackgroundResource(R.drawable.bg_red);
            }
        } else {
            txt.setVisibility(View.GONE);
        }

        // Flagged rows take precedence and turn the tile to bgred. Rows with no flag give
        // bglayout, and no rows give bggreen. The count is shown in brackets after the date only
        // when rows exist, for example "date (3)".
        if (icount > 0 && iEditcount > 0) {
            last_text.setText(strDate + " (" + icount + ")");
            lnrlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgred));
        } else if (icount > 0) {
            last_text.setText(strDate + " (" + icount + ")");
            lnrlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bglayout));
        } else {
            last_text.setText(strDate);
            lnrlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bggreen));
        }
        // Only the vaccination table has per-vaccine badges, so only it gets the extra breakdown.
        if(tblname.equalsIgnoreCase("tbl_vaccination")){
            SetVaccinationValidation(tblname);
        }


    }

    /**
     * Reads the days since the latest dose of vaccine types 1 to 4 and shows them in two rows of
     * two. A row is GONE only when both of its values are zero or negative. A single empty badge
     * is set INVISIBLE, so its partner keeps its position.
     */
    public void SetVaccinationValidation(String tblname)
    {
        long dtETVaccination = ReturnVaccinationDays(tblname, 1);
        long dtPPRVaccination = ReturnVaccinationDays(tblname, 2);
        long dtFMDVaccination = ReturnVaccinationDays(tblname, 3);
        long dtOtherVaccination = ReturnVaccinationDays(tblname, 4);
        if(dtETVaccination<=0&&dtPPRVaccination<=0)
            tbl_vaccination.setVisibility(View.GONE);
        else
        {
            tbl_vaccination.setVisibility(View.VISIBLE);
            if(dtETVaccination>0)
                SetVaccinationColorDays(tv_etvaccination,dtETVaccination);
            else
                tv_etvaccination.setVisibility(View.INVISIBLE);
            if(dtPPRVaccination>0)
                SetVaccinationColorDays(tv_pprvaccination,dtPPRVaccination);
            else
                tv_pprvaccination.setVisibility(View.INVISIBLE);
        }
        if(dtFMDVaccination<=0&&dtOtherVaccination<=0)
            tbl_vaccination2.setVisibility(View.GONE);
        else
        {
            tbl_vaccination2.setVisibility(View.VISIBLE);
            if(dtFMDVaccination>0)
                SetVaccinationColorDays(tv_fmdvaccination,dtFMDVaccination);
            else
                tv_fmdvaccination.setVisibility(View.INVISIBLE);
            if(dtOtherVaccination>0)
                SetVaccinationColorDays(tv_othervaccination,dtOtherVaccination);
            else
                tv_othervaccination.setVisibility(View.INVISIBLE);
        }


    }
    /**
     * Appends the day count to the label's current text rather than replacing it, so the layout
     * text acts as the prefix. Thresholds differ from memberCount: under 131 green, 131 to 364
     * orange, 365 and over red; for example, 200 days gives orange.
     */
    public void SetVaccinationColorDays(TextView txt,long iTotalDays)
    {
        txt.setVisibility(View.VISIBLE);
        txt.setText(txt.getText().toString()+" "+iTotalDays);
        if (iTotalDays < 131) {
            txt.setBackgroundResource(R.drawable.bg_green);
        } else if (iTotalDays >= 131 && iTotalDays < 365) {
            txt.setBackgroundResource(R.drawable.bg_orange);
        } else if (iTotalDays >= 365) {
            txt.setBackgroundResource(R.drawable.bg_red);
        }
    }
    /**
     * Works the same way as the date step in memberCount, but filtered on ETVaccineProvidedSpin
     * equal to the given type (1 to 4, as SetVaccinationValidation passes them).
     */
    public long ReturnVaccinationDays(String tblname,int VaccinType)
    {
        String strsql2 = "select max(ActivityDate) from " + tblname + " where ETVaccineProvidedSpin="+VaccinType+" and MemberGUID='" + memberGUID + "' and " + tblname + ".PSCode ='" + sPSCode + "'and " + tblname + ".GRCode ='" + sGRCode + "' and IsDeleted=0";
        int intDate = Validate.returnIntegerValue(Validate.ReturnName(this, strsql2));
        String strDate = Validate.convertDate(intDate);
        long iTotalDays = Validate.DaybetweenTwoDates(strDate, Validate.getCurrentdate());

        return iTotalDays;
    }
    /**
     * Writes the same language ID back to preferences with a synchronous commit, switches the
     * locale through Validate, and then relabels and recounts through updateText. IDs other than 1
     * and 2 change nothing.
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
     * An empty code returns at once. Otherwise the code is saved under "Language" in CommonPrefs,
     * set as the JVM default locale, pushed into the base context's resource configuration, and
     * then used to refresh the labels.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);//Save the selected locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//get Configuration
        config.locale = myLocale;//set config locale as selected locale
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config

        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Strings are re-read from resources, so this must run after a locale change to pick up the
     * new language. The trailing SetActivityCount recomputes every badge each time.
     */
    public void updateText() {
        tv_goatshed.setText(getResources().getString(R.string.goatshed));
        tv_Azolla.setText(getResources().getString(R.string.Azolla));
        tv_feeder.setText(getResources().getString(R.string.feeder));
        tv_saltbricks.setText(getResources().getString(R.string.saltbricks));
        tv_deworming.setText(getResources().getString(R.string.deworming));
        tv_kg_lg.setText(getResources().getString(R.string.kglg));
        tv_vaccination.setText(getResources().getString(R.string.vaccination));
        tv_Castration.setText(getResources().getString(R.string.Castration));
        tv_BreedImprovement.setText(getResources().getString(R.string.BreedImprovement));
        tv_herbal_medicine.setText(getResources().getString(R.string.herbal_medicine));
        tv_goat_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));

        tv_hh_goat_shed_list.setText(getResources().getString(R.string.goat_rearer_dashboard));

        SetActivityCount();
    }

    /**
     * Replaces the normal back navigation with an explicit jump to GoatRearerActivity and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(GoatRearerDashboardActivity.this, GoatRearerActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Shows the two-field amount dialog for one activity type (1 to 5). Save validates the fields
     * against that type's ranges, and stores or updates today's tbl_activityamount row only when
     * both fields hold text. Close just dismisses and stays on the dashboard.
     */
    public void CustomAlertSaveForTblActivityAmount(int ActivityType) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customAlertView = inflater.inflate(R.layout.dialog_newtable, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(customAlertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        // 1 salt bricks, 2 deworming, 3 vaccination, 4 castration, 5 feed mixer
        if (ActivityType == 1)
            txt_dialog_title.setText(getResources().getString(R.string.onesaltbricks));
        else if (ActivityType == 2)
            txt_dialog_title.setText(getResources().getString(R.string.onegoatdeworming));
        else if (ActivityType == 3)
            txt_dialog_title.setText(getResources().getString(R.string.onegoatvaccination));
        else if (ActivityType == 4)
            txt_dialog_title.setText(getResources().getString(R.string.onebuckCastration));
        else if (ActivityType == 5)
            txt_dialog_title.setText(getResources().getString(R.string.onekgfeed_mixer));

        final EditText et_totalExpenses = dialog.findViewById(R.id.et_totalExpenses);
        final EditText et_totalAmount = dialog.findViewById(R.id.et_totalAmount);

        Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_close = dialog.findViewById(R.id.btn_close);


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int totalAmount = Validate.returnIntegerValue(et_totalAmount.getText().toString());
                int totalExpenses = Validate.returnIntegerValue(et_totalExpenses.getText().toString());

                // validationForSaveData returns 0 when the fields pass. If exactly one field is
                // filled, validation passes but the length check below fails, so nothing is saved
                // and the dialog stays open.
                if (validationForSaveData(et_totalExpenses, et_totalAmount, ActivityType, 0, 0)==0) {
                    if (et_totalExpenses.getText().length() > 0 && et_totalAmount.getText().length() > 0) {
                        long isSaved = saveTblActivityAmountData(Validate.returnIntegerValue(et_totalExpenses.getText().toString()), Validate.returnIntegerValue(et_totalAmount.getText().toString()), ActivityType, 0);
                        // The dialog is dismissed even when the save result is not positive; only
                        // the success alert depends on the result.
                        if (isSaved > 0)
                            Validate.CustomAlertSave(GoatRearerDashboardActivity.this,getResources().getString(R.string.savesuccessfully));

                        dialog.dismiss();
                    }
                }
            }


        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the row from preferences and today's day number from Validate.Daybetween. CreatedOn
     * therefore identifies the day, which the lookup below relies on. The last argument to
     * SaveReturn is 1 to update the row matched by AGUID and 0 to insert. The returned value is
     * what the caller checks for a positive result.
     */
    public long saveTblActivityAmountData(int ExpenseAmount, int TotalAmount, int ActivityType, int Flag) {
        long MaxUniqueID = 0;
        ContentValues cv = new ContentValues();
        String PSCode = sharedPreferences.getString("PSCode", "");
        int CreatedBy = sharedPreferences.getInt("UserID", 0);
        long CreatedOn = Validate.Daybetween(Validate.getCurrentdate());

        int UpdatedBy = sharedPreferences.getInt("UserID", 0);
        long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        cv.put("PSCode", PSCode);
        cv.put("mst_pashusakhi_id", iMSTPSID);
        cv.put("ExpenseAmount", ExpenseAmount);
        cv.put("TotalAmount", TotalAmount);
        cv.put("ActivityType", ActivityType);
        cv.put("CreatedBy", CreatedBy);
        cv.put("CreatedOn", CreatedOn);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);

        // Keeps one row per activity type, per PSCode, per day. A row with the same ActivityType,
        // PSCode and CreatedOn is updated by its AGUID, otherwise a new row gets a random AGUID.
        String sqlMGUID = "Select count(*) from tbl_activityamount where ActivityType =" + ActivityType + " and PSCode='" + PSCode + "' and CreatedOn =" + CreatedOn;
        String mGUID = "";
        int rowCount = dataProvider.getMaxRecord(sqlMGUID);
        if (rowCount > 0) {
            String sqlMGUID1 = "Select AGUID from tbl_activityamount where ActivityType =" + ActivityType + " and PSCode='" + PSCode + "' and CreatedOn =" + CreatedOn;
            mGUID = dataProvider.getRecord(sqlMGUID1);
        }
        // Turns a null lookup result into "", so the length test further down cannot fail on null.
        if (mGUID != null && mGUID.length() > 0) {

        } else {
            mGUID = "";
        }

        String[] iId = {mGUID};
        String[] strColName = {"AGUID"};
        // On update, the CreatedOn and CreatedBy values put earlier are also written, with the
        // current day and user.
        if (mGUID.length() > 0 && mGUID != null) {
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdatedBy);
            MaxUniqueID = dataProvider.SaveReturn(cv, "tbl_activityamount", strColName, iId, 1);
        } else {
            cv.put("AGUID", Validate.random());
            cv.put("CreatedOn", CreatedOn);
            cv.put("CreatedBy", CreatedBy);
            MaxUniqueID = dataProvider.SaveReturn(cv, "tbl_activityamount", strColName, iId, 0);
        }


        return MaxUniqueID;
    }

    /**
     * Returns 0 when every check passes. On the first failure it shows an alert, clears the
     * offending field where one is involved, and returns 1. Each range check applies only to a
     * field that holds text. Mode 2 validates a herbal row: expense at most 200, amount from 1 to
     * 200 and not below expense, and at least one filled row while valFlag is 0. Other modes treat
     * ExpensePerson as the activity type.
     */
    public int validationForSaveData(EditText et_expenseText, EditText et_amountText, int ExpensePerson, int Flag, int Mode) {
        int iExpense = Validate.returnIntegerValue(et_expenseText.getText().toString());
        int iAmountt = Validate.returnIntegerValue(et_amountText.getText().toString());
        valFlag = Flag;
        int iResult = 1;
        if(Mode==2)
        {
            if (et_expenseText.getText().length() > 0 && iExpense > 200) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween0to200));
                et_expenseText.setText("");
                return iResult;
            }
            else if (et_amountText.getText().length() > 0 && (iAmountt < 1 || iAmountt > 200 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween1to200GreaterThanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (getCountHerbal()==0&&valFlag==0) {
                Validate.CustomAlertSave(this, getResources().getString(R.string.pleaseselectanyonemedicine));
                return iResult;
            }
        }
        else {
            // Type 1 allows expense up to 200 and an amount from 1 to 200 that is not below the
            // expense.
            if (ExpensePerson == 1 && et_expenseText.getText().length() > 0 && iExpense > 200) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween0to200));
                et_expenseText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 1 && et_amountText.getText().length() > 0 && (iAmountt < 1 || iAmountt > 200 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween0to200GreaterThanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 2 && et_expenseText.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween0to20));
                et_expenseText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 2 && et_amountText.getText().length() > 0 && (iAmountt < 1 || iAmountt > 20 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween1to20GreaterThanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 3 && et_expenseText.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween0to20));
                et_expenseText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 3 && et_amountText.getText().length() > 0 && (iAmountt < 1 || iAmountt > 20 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween1to20GreaterThanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 4 && et_expenseText.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween0to20));
                et_expenseText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 4 && et_amountText.getText().length() > 0 && (iAmountt < 20 || iAmountt > 100 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween20to100GreaterThanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 5 && et_expenseText.getText().length() > 0 && (iExpense < 10 || iExpense > 100)) {
                Validate.CustomAlertEdit(this, et_expenseText,getString(R.string.enterValueBetween10to100));
                et_expenseText.setText("");
                return iResult;
            }
            else if (ExpensePerson == 5 && et_amountText.getText().length() > 0 && (iAmountt < 20 || iAmountt > 150 || iAmountt < iExpense)) {
                Validate.CustomAlertEdit(this, et_amountText,getString(R.string.enterValueBetween20to150greaterthanExpense));
                et_amountText.setText("");
                return iResult;
            }
            else if (Mode==0&&et_expenseText.getText().length() == 0 && et_amountText.getText().length() == 0) {
                Validate.CustomAlertSave(this, getResources().getString(R.string.pleaseselectanyone));
                return iResult;
            }
        }

        return 0;
    }

    /**
     * Counts every tbl_activityamount row of the type, with no PSCode, member or date filter. The
     * dashboard uses it to decide whether to show the amount dialog.
     */
    public int CountActivityType(int ActivityType) {
        String sqlRowCount = "Select count(*) from tbl_activityamount where ActivityType =" + ActivityType;
        int rowCount = dataProvider.getMaxRecord(sqlRowCount);
        return rowCount;
    }

    /**
     * Lists medicines with MedicineType 3 and AKFActive 1, leaving out IDs 99 and 27, in a
     * RecyclerView inside a full-height dialog. The view is kept in a field so the save and count
     * helpers can read its rows. Save dismisses only when every shown row was processed without a
     * validation stop. Close leaves the dashboard for HerbalActListActivity.
     */
    public void CustomAlertSaveRecyclertHerbalMedicine() {
        final int languageID = Validate.RetriveSharepreferenceInt("LanguageID");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customAlertView = inflater.inflate(R.layout.dialog_expandamt_herbalmedicine, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(customAlertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        rv_expandincome_herbalmedicinelist = dialog.findViewById(R.id.rv_expandincome_herbalmedicinelist);
        String strSQL = "Select * from mst_medicine where MedicineType=3 and ID!=99 and ID!=27 and AKFActive=1";
        ArrayList<HashMap<String, String>> arrList = dataProvider.getDynamicVal(strSQL);
        // If the query returns null, no adapter is set and the list has no children, so the
        // helpers that walk its rows find nothing to process.
        if (arrList != null) {
            expenseAndIncomeHerbalMedicineAdapter = new ExpenseAndIncomeHerbalMedicineAdapter(this, arrList);
            rv_expandincome_herbalmedicinelist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_expandincome_herbalmedicinelist.setLayoutManager(layoutManager);
            rv_expandincome_herbalmedicinelist.setAdapter(expenseAndIncomeHerbalMedicineAdapter);
            expenseAndIncomeHerbalMedicineAdapter.notifyDataSetChanged();
        }
        final Button btn_save = dialog.findViewById(R.id.btn_save);
        Button btn_close = dialog.findViewById(R.id.btn_close);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long incomeAmount = getCountWithSaveHerbal();
                // getCountWithSaveHerbal counts each row it got through, so a count below
                // getChildCount means validation stopped early and the dialog stays open for
                // correction.
                if (incomeAmount >= rv_expandincome_herbalmedicinelist.getChildCount()) {
                    dialog.dismiss();
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoatRearerDashboardActivity.this, HerbalActListActivity.class);
                finish();
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * MedicineID is the medicine ID read from the row's hidden field. Income is stored as
     * MedicineSold.
     */
    public long saveTblActivityHerbalMedicineData(int ExpenseAmount, int Income, int MedicineID, int Flag) {
        // Finds today's row for this medicine and PSCode by comparing CreatedOn with the quoted
        // day number of Validate.getDate(). It then updates that row by MGUID, or inserts a new
        // row with a random MGUID. A null or empty lookup result counts as no row.
        long MaxUniqueID = 0;
        ContentValues cv = new ContentValues();

        String PSCode = sharedPreferences.getString("PSCode", "");
        int CreatedBy = sharedPreferences.getInt("UserID", 0);
        long CreatedOn = Validate.Daybetween(Validate.getCurrentdate());

        int UpdatedBy = sharedPreferences.getInt("UserID", 0);
        long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        cv.put("PSCode", PSCode);
        cv.put("mst_pashusakhi_id", iMSTPSID);
        cv.put("MedicineCost", ExpenseAmount);
        cv.put("MedicineSold", Income);
        cv.put("MedicineID", MedicineID);
        cv.put("CreatedBy", CreatedBy);
        cv.put("CreatedOn", CreatedOn);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);

        String sqlMGUID = "select count(*) from tbl_medicineamount where MedicineID=" + MedicineID + " and PSCode='" + PSCode + "' and CreatedOn ='" + Validate.Daybetween(Validate.getDate()) + "'";
        String mGUID = "";
        int rowCount = dataProvider.getMaxRecord(sqlMGUID);
        if (rowCount > 0) {
            String sqlMGUID1 = "select MGUID from tbl_medicineamount where MedicineID=" + MedicineID + " and PSCode='" + PSCode + "' and CreatedOn ='" + Validate.Daybetween(Validate.getDate()) + "'";
            mGUID = dataProvider.getRecord(sqlMGUID1);
            if (mGUID != null && mGUID.length() > 0) {

            } else {
                mGUID = "";
            }

        } else {
            mGUID = "";
        }
        String[] iId = {mGUID};
        String[] strColName = {"MGUID"};
        if (mGUID.length() > 0 && mGUID != null) {
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdatedBy);
            MaxUniqueID = dataProvider.SaveReturn(cv, "tbl_medicineamount", strColName, iId, 1);
        } else {
            cv.put("MGUID", Validate.random());
            cv.put("CreatedOn", CreatedOn);
            cv.put("CreatedBy", CreatedBy);
            MaxUniqueID = dataProvider.SaveReturn(cv, "tbl_medicineamount", strColName, iId, 0);
        }

        return MaxUniqueID;
    }

    /**
     * Walks the row views currently attached to the RecyclerView, which are only the rows laid out
     * at that moment, and validates each one in Mode 2 with its index as the flag. It stops at the
     * first failure. Every row it gets through adds one to the returned count, whether or not it
     * was saved.
     */
    public long getCountWithSaveHerbal() {
        int iExpensePerson = 0;
        long isSaved = 0;

        for (int i = 0; i < rv_expandincome_herbalmedicinelist.getChildCount(); i++) {
            View view = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expensesHerbal = view.findViewById(R.id.et_expensesHerbal);
            EditText et_incomeHerbal = view.findViewById(R.id.et_incomeHerbal);
            EditText et_valueOFExpandAmtHerbal = view.findViewById(R.id.et_valueOFExpandAmtHerbal);
            // The hidden field holds the medicine ID; it is passed as ExpensePerson, which the
            // Mode 2 checks do not use, and again as MedicineID when saving.
            int valuedata = Validate.returnIntegerValue(et_valueOFExpandAmtHerbal.getText().toString());
            int validationResult = 0;
            validationResult = validationForSaveData(et_expensesHerbal, et_incomeHerbal, valuedata, i, 2);

            // Rows before the failing one have already been saved, so a failure on row 2 of 4
            // leaves rows 0 and 1 stored and returns 2.
            if (validationResult != 0)
                break;

            if (et_expensesHerbal.getText().length() > 0 && et_incomeHerbal.getText().length() > 0) {
                iExpensePerson = iExpensePerson + 1;
                isSaved = saveTblActivityHerbalMedicineData(Validate.returnIntegerValue(et_expensesHerbal.getText().toString()), Validate.returnIntegerValue(et_incomeHerbal.getText().toString()), Validate.returnIntegerValue(et_valueOFExpandAmtHerbal.getText().toString()), 0);
            } else {
                iExpensePerson = iExpensePerson + 1;
            }
        }
        // The success alert needs the last save to return a positive value and the loop to reach
        // every row.
        if (isSaved > 0 && iExpensePerson >= rv_expandincome_herbalmedicinelist.getChildCount())
            Validate.CustomAlertSave(GoatRearerDashboardActivity.this, getResources().getString(R.string.savesuccessfully));
        return iExpensePerson;
    }

    /**
     * Returns 1 as soon as any attached row has both its expense and income fields filled,
     * otherwise 0. Mode 2 validation uses it to require at least one filled medicine.
     */
    public int getCountHerbal() {
        int iExpensePerson = 0;
        for (int i = 0; i < rv_expandincome_herbalmedicinelist.getChildCount(); i++) {
            View view = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expensesHerbal = view.findViewById(R.id.et_expensesHerbal);
            EditText et_incomeHerbal = view.findViewById(R.id.et_incomeHerbal);
            if (et_expensesHerbal.getText().length() > 0 && et_incomeHerbal.getText().length() > 0) {
                iExpensePerson = 1;
                break;
            }
        }
        return iExpensePerson;
    }

    /**
     * Counts every tbl_medicineamount row for the current PSCode, across all medicines and dates;
     * zero makes the herbal tile open the entry dialog instead of the list.
     */
    public int CountActivityTypeHerbal() {
        String sqlRowCount = "Select count(*) from tbl_medicineamount  where PSCode = '" + sPSCode + "'";
        int rowCount = dataProvider.getMaxRecord(sqlRowCount);
        return rowCount;
    }
}
