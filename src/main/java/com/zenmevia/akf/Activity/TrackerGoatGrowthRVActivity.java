/*
 * Shows one goat rearer's monthly goat-growth records in a paged list, under a header of member
 * details and goat counts, and routes to the add, identify, close and menu screens. onCreate reads
 * the member's identifiers from the "AKFSharedPreference" preferences, wires the month and year
 * arrows and the buttons, then calls SetHeader and fillRecyclerdata. fillRecyclerdata loads every
 * matching row into data, and getdata copies them page by page into dataNum, which the adapter
 * shows and the scroll listener grows. The search handler sets month, year and iFlag, which
 * fillRecyclerdata reads next. SetCurrentGoat gives the header's herd total and decides whether
 * goats can be identified.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity that supplies fillRecyclerdata for the FillrecyclerView interface and keeps all list,
 * filter and member state in instance fields.
 */
public class TrackerGoatGrowthRVActivity extends AppCompatActivity  implements FillrecyclerView{
    Button btnaddtracker, btnclose;
    /**
     * All rows from the latest growth query, replaced on each fillRecyclerdata call.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Rows shown so far, always a leading run of data, grown by NUM_ITEMS_PAGE rows per load and
     * cleared on each refill.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    /**
     * Guard for changeLang: once it is 1, later calls skip the locale change and only refresh the
     * labels.
     */
    int iLValue = 0;
    RecyclerView rv_tracker_list;
    TrackerRVAdapter trackerRVAdapter;
    /**
     * Rows added per page, both for the first page and for each scroll load.
     */
    int NUM_ITEMS_PAGE = 10;
    androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    private Locale myLocale;
    int iLanguageID = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView tv_goatgrowth_monthly_list, tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code, tv_total_goats, tv_identified_goats;
    TextView tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code, tvset_total_goats, tvset_identified_goats;
    ImageView iv_leftmonth, iv_rightmonth, iv_search, iv_leftyear, iv_rightyear, iv_addgoats;
    EditText et_month, et_year;
    Validate validate;
    /**
     * month and year are the search filter; iFlag 2 makes fillRecyclerdata filter by them, while
     * the starting 0 lists all months.
     */
    int month = 0, year = 0, iFlag = 0;
    /**
     * Member identity cached once in onCreate and used by SetHeader and the button handlers;
     * fillRecyclerdata and SetCurrentGoat re-read MemberGUID from preferences instead.
     */
    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_rv);

        this.setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        tv_goatgrowth_monthly_list = findViewById(R.id.tv_goatgrowth_monthly_list);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_total_goats = findViewById(R.id.tv_total_goats);
        tvset_total_goats = findViewById(R.id.tvset_total_goats);
        tv_identified_goats = findViewById(R.id.tv_identified_goats);
        tvset_identified_goats = findViewById(R.id.tvset_identified_goats);
        iv_addgoats = findViewById(R.id.iv_addgoats);
        rv_tracker_list = findViewById(R.id.rv_tracker_list);
        btnaddtracker = findViewById(R.id.btnaddtracker);
        btnclose = findViewById(R.id.btnclose);
        // FillLanguage writes this ID back and switches the locale only for 1 or 2; any other
        // value leaves the locale unchanged.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);

        // The fields are disabled so the month and year can change only through the arrow
        // handlers; both start at the current month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one month but stops at month 1 and never rolls into the previous
                // year: month 5 becomes 4, month 1 stays 1.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonthID = validate.ReturnMonthID(et_month);
                    if(iMonthID>1){
                        iMonthID--;
                        et_month.setText(validate.ReturnMonthName(iMonthID));
                    }
                }
            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonthID = validate.ReturnMonthID(et_month);
                    // Steps forward but stops at 12, so December stays December and the year is
                    // not advanced.
                    if (iMonthID < 12) {
                        iMonthID++;
                        et_month.setText(validate.ReturnMonthName(iMonthID));
                    }
                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // Going back a year has no lower bound, unlike going forward.
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    iYear--;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    // The year cannot pass the current year; when the field already shows it, the
                    // same value is written back unchanged.
                    if (iYear < validate.ReturnYear(validate.getCurrentdate())) {
                        iYear++;
                    }
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the picked month and year in the fields that fillRecyclerdata reads when
                // iFlag is 2.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());

                String GoatGrowthQlist = "Select count(*) from tbl_tracker_goatgrowth where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> GrowthList = dataProvider.getDynamicVal(GoatGrowthQlist);
                // Both branches set iFlag to 2 and refill the list; the else branch first resets
                // the filter to the current month and year.
                if (GrowthList != null && GrowthList.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    iFlag = 2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        iv_addgoats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive herd total from SetCurrentGoat opens the identified goats
                // screen; zero or a negative total shows the totalgoatszero alert.
                int iCurrentGoats = validate.returnIntegerValue(SetCurrentGoat());
                if (iCurrentGoats > 0) {
                    // Writes the member identity back to preferences and stores an empty GoatGUID
                    // before the next screen opens.
                    editor = sharedPreferences.edit();
                    editor.putString("MemberGUID", sMemberGUID);
                    editor.putString("GRCode", sGRCode);
                    editor.putString("HouseholdCode", sHouseholdCode);
                    editor.putString("Membername", sMemberName);
                    editor.putString("GoatGUID", "");
                    editor.commit();
                    Intent in1 = new Intent(TrackerGoatGrowthRVActivity.this, TrackerIdentifiedGoatsActivity.class);
                    // finish runs before startActivity, so this screen is not on the back stack
                    // after the switch.
                    finish();
                    startActivity(in1);

                } else {
                    validate.CustomAlertSave(TrackerGoatGrowthRVActivity.this, getString(R.string.totalgoatszero));
                }
            }
        });
        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A growth entry needs at least one non-deleted identified goat for the member,
                // otherwise the enteridentifiedgoats alert is shown.
                String Qlist = "Select Count(*) from tbl_tracker_goatidentified where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
                int iCount = dataProvider.getMaxRecord(Qlist);
                if (iCount > 0) {
                    int iMonth = validate.ReturnMonth(validate.getCurrentdate());
                    int iYear = validate.ReturnYear(validate.getCurrentdate());
                    // Allows only one growth entry per member per month: if the current month and
                    // year already have a non-deleted row, the entryexist alert is shown instead.
                    String Goatlist = "Select Count(*) from tbl_tracker_goatgrowth where MemberGUID='" + sMemberGUID + "' and Month=" + iMonth + " and Year =" + iYear + " and IsDeleted=0";
                    int iCount_Goat = dataProvider.getMaxRecord(Goatlist);
                    if (iCount_Goat > 0) {
                        validate.CustomAlertSave(TrackerGoatGrowthRVActivity.this, getResources().getString(R.string.entryexist));
                    } else {
                        editor = sharedPreferences.edit();
                        // Both flags are stored as 1 before TrackerGoatGrowthAllActivity opens and
                        // this screen finishes.
                        editor.putInt("GoatGrowthFlag", 1);
                        editor.putInt("GoatGrowthAgeFlag", 1);
                        editor.commit();
                        Intent in1 = new Intent(TrackerGoatGrowthRVActivity.this, TrackerGoatGrowthAllActivity.class);
                        finish();
                        startActivity(in1);
                    }
                } else {
                    validate.CustomAlertSave(TrackerGoatGrowthRVActivity.this, getString(R.string.enteridentifiedgoats));
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the flock sample flag is 2 or the growth sample flag is 1, the member list
                // opens without finishing this screen, so it stays on the back stack; otherwise
                // this screen finishes and TrackerListActivity opens.
                int iSampleID = validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
                int iSampleIDGrowth = validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
                if (iSampleID == 2 || iSampleIDGrowth == 1) {

                    Intent in = new Intent(TrackerGoatGrowthRVActivity.this, TrackerMemberListActivity.class);
                    startActivity(in);

                } else {
                    Intent in = new Intent(TrackerGoatGrowthRVActivity.this, TrackerListActivity.class);
                    finish();
                    startActivity(in);
                }

            }
        });
        // On reaching the end, the loading row is shown; if rows remain, the next page is appended
        // after a 5000 ms delay, otherwise the loader is hidden and a completion toast appears.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                trackerRVAdapter.showLoading(true);
                trackerRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The start index is read when the delayed task runs, so it is the
                            // number of rows shown at that moment; with 25 rows and 10 shown it
                            // adds rows 10 to 19, and the next load adds 20 to 24.
                            int iStartIndex = dataNum.size();
                            trackerRVAdapter.setItems(getdata(iStartIndex));
                            trackerRVAdapter.showLoading(false);
                            trackerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerRVAdapter.showLoading(false);
                    trackerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatGrowthRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });
        // The header is filled before the list, and IsCardClicked is reset to 0 in preferences
        // each time the screen is created.
        SetHeader();
        fillRecyclerdata();
        editor = sharedPreferences.edit();
        editor.putInt("IsCardClicked", 0);
        editor.commit();
        validate.Cantsave(btnaddtracker, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps exactly one listener: without it, the listener added in onCreate
        // and this one would both fire, loading two pages per scroll.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                trackerRVAdapter.showLoading(true);
                trackerRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int iStartIndex = dataNum.size();
                            trackerRVAdapter.setItems(getdata(iStartIndex));
                            trackerRVAdapter.showLoading(false);
                            trackerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerRVAdapter.showLoading(false);
                    trackerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatGrowthRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        String Qlist = "";
        dataNum.clear();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // iFlag 2 limits the list to the searched month and year; any other value lists every
        // month for the member.
        if (iFlag == 2) {
            Qlist = "Select * from  tbl_tracker_goatgrowth where MemberGUID='" + sMemberGUID + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0 Group By Month,Year order by TrackDate desc";
        } else {
            Qlist = "Select * from  tbl_tracker_goatgrowth where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 Group By Month,Year order by TrackDate desc";
        }

        data = dataProvider.getDynamicVal(Qlist);
        // A null result leaves the old adapter and rows in place while dataNum is already empty.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * A new layout manager and adapter are built on each call and given the first page starting at
     * iStartIndex.
     */
    private void loadList(int iStartIndex) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerRVAdapter = new TrackerRVAdapter(this);
        trackerRVAdapter.setItems(getdata(iStartIndex));
        rv_tracker_list.setAdapter(trackerRVAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data, starting at iStartIndex, to dataNum and returns
     * dataNum itself, so the adapter always gets the whole list shown so far; with 7 rows and
     * start 0 it adds rows 0 to 6 and stops at 7.
     */
    public ArrayList<HashMap<String, String>> getdata(int iStartIndex) {
        for (int i = iStartIndex; i < NUM_ITEMS_PAGE + iStartIndex; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else {
                break;
            }
        }
        return dataNum;

    }

    /**
     * Fills the header texts from preferences and queries; the identified count covers only rows
     * with Status=1 for this member and GR code.
     */
    private void SetHeader() {
        String sTrackerVillcode = sharedPreferences.getString("VillageCodeTemp", "");
        String Membername = sharedPreferences.getString("Membername", "");
        String sHouseHoldCode = sharedPreferences.getString("HouseholdCode", "");
        String VillageName = "";
        String Qlist = "Select Count(*) from tbl_tracker_goatidentified where MemberGUID='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and Status=1 and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(Qlist);

        int iLanguageID = 0;
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        String VillageNameEnglishQuery = "";
        // Language 2 reads VillageNameLang, language 1 reads VillageName, and any other language
        // passes an empty query to ReturnName.
        if (iLanguageID == 1) {
            VillageNameEnglishQuery = "Select VillageName from mst_village where VillageCode='" + sTrackerVillcode + "'";
        }
        VillageName = validate.ReturnName(TrackerGoatGrowthRVActivity.this, iLanguageID == 2 ? ("Select VillageNameLang from mst_village where VillageCode='" + sTrackerVillcode + "'") : VillageNameEnglishQuery);
        VillageName = VillageName.trim();
        tvset_goats_rearer_name.setText(Membername);
        tvset_village.setText(VillageName);
        tvset_household_code.setText(sHouseHoldCode);
        tvset_gr_code.setText(sGRCode);
        tvset_identified_goats.setText(String.valueOf(iCount));
        // The total goats text comes from SetCurrentGoat, which may return an empty string.
        tvset_total_goats.setText(SetCurrentGoat());
    }

    /**
     * Sums the four baseline counts from mst_goatrearer, counting a null or empty value as 0;
     * bucks 3, bakrii 5, khassi 0 and pathi 2 give "10", the same sum SetCurrentGoat uses when no
     * flock records exist.
     */
    public String setTotalGoat() {
        String totalGoat = "";
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String BLBucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
        String BLBakrii = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
        String BLKhassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
        String BLPathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

        String sBLBucks = dataProvider.getRecord(BLBucks);
        String sBLBakrii = dataProvider.getRecord(BLBakrii);
        String sBLKhassi = dataProvider.getRecord(BLKhassi);
        String sBLPathi = dataProvider.getRecord(BLPathi);

        int iBLBucks = (sBLBucks != null && sBLBucks.length() > 0) ? validate.returnIntegerValue(sBLBucks) : 0;
        int iBLBakrii = (sBLBakrii != null && sBLBakrii.length() > 0) ? validate.returnIntegerValue(sBLBakrii) : 0;
        int iBLKhassi = (sBLKhassi != null && sBLKhassi.length() > 0) ? validate.returnIntegerValue(sBLKhassi) : 0;
        int iBLPathi = (sBLPathi != null && sBLPathi.length() > 0) ? validate.returnIntegerValue(sBLPathi) : 0;


        int iTotalGoat = iBLBucks + iBLBakrii + iBLKhassi + iBLPathi;

        totalGoat = String.valueOf(iTotalGoat);

        return totalGoat;
    }

    /**
     * Finds the latest flock record by taking the highest year, then the highest month within that
     * year, and totals its category counts; with no flock records for the member it falls back to
     * the baseline counts.
     */
    public String SetCurrentGoat() {
        String currentGoatVal = "";
        List<String> calStatement = new ArrayList<String>();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String Maxyear = "Select Max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        int iMaxyear = dataProvider.getMaxRecord(Maxyear);


        String MaxMonth = "Select Max(Month) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year = " + iMaxyear + " and IsDeleted=0";
        int iMaxMonth = dataProvider.getMaxRecord(MaxMonth);

        String Qlist = "Select Count(*) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(Qlist);
        // The count is taken over all years, so the latest-month lookup runs only when the member
        // has at least one non-deleted flock row.
        if (iCount > 0) {
            String Statement = "Select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year =" + iMaxyear + " and Month=" + iMaxMonth + " and IsDeleted=0";

            ArrayList<HashMap<String, String>> GRdata = dataProvider.getDynamicVal(Statement);

            // Only the first row of the latest month is read; if that month has no rows the result
            // is an empty string, not zero.
            if (GRdata != null && GRdata.size() > 0) {
                /*GI*/
                int GIPurchaseGoat = validate.returnIntegerValue(GRdata.get(0).get("GIPurchaseGoat"));
                int GIPurchaseBuck = validate.returnIntegerValue(GRdata.get(0).get("GIPurchaseBuck"));

                int GIPurchaseKhassi = validate.returnIntegerValue(GRdata.get(0).get("GIPurchaseKhassi"));
                int GIPurchasePathi = validate.returnIntegerValue(GRdata.get(0).get("GIPurchasePathi"));

                int GIBirthKhassi = validate.returnIntegerValue(GRdata.get(0).get("GIBirthKhassi"));
                int GIBirthPathi = validate.returnIntegerValue(GRdata.get(0).get("GIBirthPathi"));

                int GIPosiyaGoat = validate.returnIntegerValue(GRdata.get(0).get("GIPosiyaGoat"));
                int GIPosiyaBuck = validate.returnIntegerValue(GRdata.get(0).get("GIPosiyaBuck"));

                int GIPosiyaKhassi = validate.returnIntegerValue(GRdata.get(0).get("GIPosiyaKhassi"));
                int GIPosiyaPathi = validate.returnIntegerValue(GRdata.get(0).get("GIPosiyaPathi"));

                /*GO*/
                int GOSoldGoat = validate.returnIntegerValue(GRdata.get(0).get("GOSoldGoat"));
                int GOSoldBuck = validate.returnIntegerValue(GRdata.get(0).get("GOSoldBuck"));

                int GOSoldKhassi = validate.returnIntegerValue(GRdata.get(0).get("GOSoldKhassi"));
                int GOSoldPathi = validate.returnIntegerValue(GRdata.get(0).get("GOSoldPathi"));

                int GOPosiyaBackGoat = validate.returnIntegerValue(GRdata.get(0).get("GOPosiyaBackGoat"));
                int GOPosiyaBackBuck = validate.returnIntegerValue(GRdata.get(0).get("GOPosiyaBackBuck"));

                int GOPosiyaBackKhassi = validate.returnIntegerValue(GRdata.get(0).get("GOPosiyaBackKhassi"));
                int GOPosiyaBackPathi = validate.returnIntegerValue(GRdata.get(0).get("GOPosiyaBackPathi"));

                int GODeadGoat = validate.returnIntegerValue(GRdata.get(0).get("GODeadGoat"));
                int GODeadBuck = validate.returnIntegerValue(GRdata.get(0).get("GODeadBuck"));

                int GODeadKhassi = validate.returnIntegerValue(GRdata.get(0).get("GODeadKhassi"));
                int GODeadPathi = validate.returnIntegerValue(GRdata.get(0).get("GODeadPathi"));


                int GOKurbaniKhassi = validate.returnIntegerValue(GRdata.get(0).get("GOKurbaniKhassi"));
                int CurrentGoat = validate.returnIntegerValue(GRdata.get(0).get("CurrentGoat"));

                int CurrentBuck = validate.returnIntegerValue(GRdata.get(0).get("CurrentBuck"));
                int CurrentKhassi = validate.returnIntegerValue(GRdata.get(0).get("CurrentKhassi"));

                int CurrentPathi = validate.returnIntegerValue(GRdata.get(0).get("CurrentPathi"));
                int GIKidsKhassiV = validate.returnIntegerValue(GRdata.get(0).get("GIKidsKhassiAdult"));
                int GIKidsPathiV = validate.returnIntegerValue(GRdata.get(0).get("GIKidsPathiAdult"));
                // Each category is its current count plus purchases and posiya arrivals, minus
                // sales, deaths and posiya returns; adult kids move from Pathi to goats and from
                // Khassi to bucks, so those moves leave the total unchanged. With CurrentGoat 4,
                // one purchase, two sold and one adult pathi kid, goats come to 4.
                int iCurrentGoat = CurrentGoat + GIPurchaseGoat + GIPosiyaGoat - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiV;
                int iCurrentBuck = CurrentBuck + GIPurchaseBuck + GIPosiyaBuck - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiV;
                // Births are added only to Khassi and Pathi, and kurbani is subtracted only from
                // Khassi.
                int iCurrentKhassi = CurrentKhassi + GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiV;
                int iCurrentPathi = CurrentPathi + GIPurchasePathi + GIPosiyaPathi + GIBirthPathi - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiV;
                // The herd total is the sum of the four adjusted categories and can be zero or
                // negative if outflows exceed inflows.
                int iTotalGoat = iCurrentGoat + iCurrentBuck + iCurrentKhassi + iCurrentPathi;

                currentGoatVal = String.valueOf(iTotalGoat);
            } else {
                currentGoatVal = "";
            }
        } else {
            // No flock records yet: the total is the sum of the baseline counts, with null or
            // empty values counted as 0.
            String BLBucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String BLBakrii = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String BLKhassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String BLPathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

            String sBLBucks = dataProvider.getRecord(BLBucks);
            String sBLBakrii = dataProvider.getRecord(BLBakrii);
            String sBLKhassi = dataProvider.getRecord(BLKhassi);
            String sBLPathi = dataProvider.getRecord(BLPathi);

            int iBLBucks = (sBLBucks != null && sBLBucks.length() > 0) ? validate.returnIntegerValue(sBLBucks) : 0;
            int iBLBakrii = (sBLBakrii != null && sBLBakrii.length() > 0) ? validate.returnIntegerValue(sBLBakrii) : 0;
            int iBLKhassi = (sBLKhassi != null && sBLKhassi.length() > 0) ? validate.returnIntegerValue(sBLKhassi) : 0;
            int iBLPathi = (sBLPathi != null && sBLPathi.length() > 0) ? validate.returnIntegerValue(sBLPathi) : 0;


            int iTotalGoat = iBLBucks + iBLBakrii + iBLKhassi + iBLPathi;

            currentGoatVal = String.valueOf(iTotalGoat);
        }
        return currentGoatVal;
    }


    /**
     * Stores the ID and switches to "en" for 1 or "hi" for 2 through Validate; other IDs do
     * nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerGoatGrowthRVActivity.this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerGoatGrowthRVActivity.this, "hi");
        }

    }


    /**
     * On the first call with a non-empty code it saves the code, sets the default locale, updates
     * the base context configuration and sets iLValue to 1; an empty code returns before the
     * labels are refreshed.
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
     * Reloads each header label from resources so the texts follow the current configuration.
     */
    public void updateText() {
        tv_goatgrowth_monthly_list.setText(getResources().getString(R.string.goatgrowth_monthly_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
        tv_total_goats.setText(getResources().getString(R.string.total_goats));
        tv_identified_goats.setText(getResources().getString(R.string.identified_goats));


    }

    /**
     * Stores the language code under "Language" in the separate "CommonPrefs" file, not in
     * "AKFSharedPreference".
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have item ID 1 in different groups, so onOptionsItemSelected tells them apart
        // by order: 1 is the dashboard and 2 is the location screen.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Switches on the order given in onCreateOptionsMenu because both items share the same ID.
        int order = item.getOrder();

        switch (order) {
            case 1:
                Intent in = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(in);
                break;
            case 2:
                Intent in1 = new Intent(this, LocationActivity.class);
                finish();
                startActivity(in1);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Routes like the close button after the default back handling: the member list when the
        // flock flag is 2 or the growth flag is 1, otherwise the tracker list with this screen
        // finished.
        super.onBackPressed();
        int iSampleID = validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
        int iSampleIDGrowth = validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
        if (iSampleID == 2 || iSampleIDGrowth == 1) {

            Intent in = new Intent(this, TrackerMemberListActivity.class);
            startActivity(in);

        } else {
            Intent in = new Intent(this, TrackerListActivity.class);
            finish();
            startActivity(in);
        }
    }

}
