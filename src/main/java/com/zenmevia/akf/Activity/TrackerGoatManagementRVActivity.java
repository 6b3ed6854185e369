/*
 * Shows the current member's monthly management-practice tracker entries from
 * tbl_tracker_managementpractice in a RecyclerView, ten rows at a time. fillRecyclerdata runs the
 * query into data, and getdata copies one page at a time into dataNum, which is the list the
 * adapter shows. The scroll listener's onLoadMore appends further pages. The month and year arrows
 * plus the search icon set iFlag, month and year, so the next fillRecyclerdata filters by that
 * period. The add button stores MPGUID in shared preferences before opening the entry form. The
 * close and back actions use the DOFlagGM preference to choose which list screen to return to.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.zenmevia.akf.Adapter.TrackerManagementRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerGoatManagementRVActivity extends AppCompatActivity implements FillrecyclerView {
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    TextView tv_goatgrowth_monthly_list, tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code, tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code;
    RecyclerView rv_tracker_list;
    /**
     * Every row returned by the last query; dataNum below holds only the rows handed to the
     * adapter so far.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Grows page by page through getdata and is cleared at the start of each fillRecyclerdata, so
     * paging restarts from row 0.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    TrackerManagementRVAdapter trackerManagementRVAdapter;
    Button btnaddtracker, btnclose;
    LinearLayoutManager layoutManager;
    /**
     * Set to 1 by changeLang after the locale is applied once, so later calls only refresh the
     * labels.
     */
    int iLValue = 0;
    /**
     * Page size used by getdata for the first load and for each onLoadMore.
     */
    int NUM_ITEMS_PAGE = 10;
    int iLanguageID = 0;
    private Locale myLocale;
    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "", sMPGUID = "";

    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    EditText et_month, et_year;
    /**
     * iFlag 2 makes fillRecyclerdata filter by month and year; any other value lists all of the
     * member's entries.
     */
    int month = 0, year = 0, iFlag = 0;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tracker_goat_management_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_goatgrowth_monthly_list = findViewById(R.id.tv_goatgrowth_monthly_list);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        rv_tracker_list = findViewById(R.id.rv_tracker_management_list);

        btnaddtracker = findViewById(R.id.btnaddtracker);
        btnclose = findViewById(R.id.btnclose);
        // The stored language is applied before the header and list are filled, so their resource
        // strings come from that locale.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        sMPGUID = sharedPreferences.getString("MPGUID", "");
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
        // Both fields are read-only, so month and year change only through the arrow icons below.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        //Current month and year
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));


        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    // ReturnMonthID turns the shown month name back into 1 to 12. January is left
                    // unchanged because only values above 1 are decremented.
                    int iMonth = validate.ReturnMonthID(et_month);
                    if (iMonth > 1)
                        et_month.setText(validate.ReturnMonthName(iMonth - 1));
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    // The mirror of the left arrow: December stays put because only months below
                    // 12 are incremented.
                    if (iMonth < 12)
                        et_month.setText(validate.ReturnMonthName(iMonth + 1));
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    // Going back in years has no lower bound here.
                    iYear = iYear - 1;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    // Forward moves stop at the current year. If the field already shows the
                    // current year, the same value is written back.
                    if (iYear < validate.ReturnYear(validate.getCurrentdate()))
                        iYear = iYear + 1;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                // Reread from preferences instead of using the field loaded in onCreate, so the
                // member chosen at click time is used.
                String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
                String sQuery = "Select count(*) from tbl_tracker_managementpractice where " +
                        "MemberGUID='" + sMemberGUID + "' and " +
                        "Month=" + month + " and Year=" + year + " and " +
                        "IsDeleted=0";
                ArrayList<HashMap<String, String>> sLstdata = dataProvider.getDynamicVal(sQuery);
                // If the count query returns any row, the list is filtered by the chosen month and
                // year. If it returns null or nothing, the filter falls back to the current month
                // and year.
                if (sLstdata != null && sLstdata.size() > 0) {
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

        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The duplicate check always uses today's month and year, not the values shown in
                // the month and year fields.
                int imonth = validate.ReturnMonth(validate.getCurrentdate());
                int iyear = validate.ReturnYear(validate.getCurrentdate());

                String sQuery = "Select Count(*) from tbl_tracker_managementpractice where " +
                        " MemberGUID='" + sMemberGUID + "' " +
                        "and Month=" + imonth + " and Year =" + iyear + " and" +
                        " IsDeleted=0";
                int ivalue = dataProvider.getMaxRecord(sQuery);
                // An entry for this member already exists in the current month, so the user is
                // asked before going on to the form, which opens on that entry.
                if (ivalue > 0) {
                    editor = sharedPreferences.edit();
                    // Reuses the count query with Count(*) swapped for MPGUID, so the stored
                    // MPGUID belongs to the existing row for this member, month and year. The form
                    // then opens on that entry once the alert is confirmed.
                    editor.putString("MPGUID", dataProvider.getRecord(sQuery.replace("Count(*)", "MPGUID")));
                    editor.commit();
                    Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerGoatManagementActivity.class);
                    Validate.CustomAlertSaveIntentMoveOne(TrackerGoatManagementRVActivity.this, getResources().getString(R.string.entryexistenter_moredata), intent);

                } else {
                    editor = sharedPreferences.edit();
                    // An empty MPGUID tells the form to start a new entry instead of editing one.
                    editor.putString("MPGUID", "");
                    editor.commit();
                    Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerGoatManagementActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DOFlagGM 1 returns to the GR list; any other value, including the default 0,
                // returns to the tracker list. onBackPressed routes the same way.
                int iDailogFlag = sharedPreferences.getInt("DOFlagGM", 0);
                if (iDailogFlag == 1) {
                    Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerGRListActivity.class);
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerListActivity.class);
                    finish();
                    startActivity(intent);
                }

            }
        });

        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                trackerManagementRVAdapter.showLoading(true);
                trackerManagementRVAdapter.notifyDataSetChanged();
                // While fewer rows are shown than were fetched, the next page is appended after
                // a 5000 ms delay with the loading row visible. Otherwise the loading row is hidden
                // and a toast is shown.
                if (dataNum.size() < data.size()) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts where the shown rows end. With 25 rows, the
                            // first load shows rows 0 to 9. Later calls add rows 10 to 19 and then
                            // rows 20 to 24. After that 25 is not below 25, so the toast branch
                            // runs.
                            int pos = dataNum.size();
                            trackerManagementRVAdapter.setItems(getdata(pos));
                            trackerManagementRVAdapter.showLoading(false);
                            trackerManagementRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerManagementRVAdapter.showLoading(false);
                    trackerManagementRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatManagementRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        SetHeader();
        fillRecyclerdata();
    }

    protected void onResume() {
        super.onResume();
        // Clearing first leaves only one listener attached after each resume, so onLoadMore never
        // runs twice for one scroll.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                trackerManagementRVAdapter.showLoading(true);
                trackerManagementRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int pos = dataNum.size();
                            trackerManagementRVAdapter.setItems(getdata(pos));
                            trackerManagementRVAdapter.showLoading(false);
                            trackerManagementRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerManagementRVAdapter.showLoading(false);
                    trackerManagementRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatManagementRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        // Must happen before loadList(0); otherwise getdata would append the first page to rows
        // left from an earlier query.
        dataNum.clear();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String sQry = "";
        if (iFlag == 2) {
            sQry = "Select * from  tbl_tracker_managementpractice where " +
                    "MemberGUID='" + sMemberGUID + "' and Month=" + month + " " +
                    "and Year=" + year + " and IsDeleted=0 " +
                    "order by CreatedOn,Month,Year";
        } else {
            sQry = "Select * from  tbl_tracker_managementpractice where " +
                    "MemberGUID='" + sMemberGUID + "' and IsDeleted=0 " +
                    "order by CreatedOn,Month,Year";
        }
        data = dataProvider.getDynamicVal(sQry);
        // A null result skips loadList, so the adapter built by the previous call stays attached
        // and still shows the old rows.
        if (data != null)
            loadList(0);
    }

    /**
     * Each call builds a new layout manager and adapter and seeds it with the page starting at
     * iPointer. Within this class it is only called with 0, after dataNum has been cleared.
     */
    private void loadList(int iPointer) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerManagementRVAdapter = new TrackerManagementRVAdapter(this);
        // The adapter receives dataNum itself, so later getdata calls that append to it change
        // what the adapter holds.
        trackerManagementRVAdapter.setItems(getdata(iPointer));
        rv_tracker_list.setAdapter(trackerManagementRVAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data, starting at iPosition, to dataNum and returns the
     * whole accumulated list, not just the new page. Indices at or past data.size() are skipped.
     * With 12 rows, getdata(10) adds rows 10 and 11 and returns 12 rows.
     */
    public ArrayList<HashMap<String, String>> getdata(int iPosition) {
        int iEnd = NUM_ITEMS_PAGE + iPosition;
        for (int i = iPosition; i < iEnd; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    /**
     * Adds up four goat counts from the member's mst_goatrearer row, using one single-value query
     * per column. Null or empty values add nothing. For example, "3", "5", "" and "2" give "10".
     */
    public String setTotalGoat() {
        String sMemberGuid = sharedPreferences.getString("MemberGUID", "");
        String sqlBL_Bucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGuid + "'";
        String sqlBakriiBreedingGoat = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGuid + "'";
        String sqlBL_Khassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGuid + "'";
        String sqlBL_Pathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGuid + "'";

        String sBL_Bucks = dataProvider.getRecord(sqlBL_Bucks);
        String sBL_BakriiBreedingGoat = dataProvider.getRecord(sqlBakriiBreedingGoat);
        String sBL_Khassi = dataProvider.getRecord(sqlBL_Khassi);
        String sBL_Pathi = dataProvider.getRecord(sqlBL_Pathi);

        int iTotalGoat = 0;
        if (sBL_Bucks != null && sBL_Bucks.length() > 0)
            iTotalGoat = iTotalGoat + validate.returnIntegerValue(sBL_Bucks);
        if (sBL_BakriiBreedingGoat != null && sBL_BakriiBreedingGoat.length() > 0)
            iTotalGoat = iTotalGoat + validate.returnIntegerValue(sBL_BakriiBreedingGoat);
        if (sBL_Khassi != null && sBL_Khassi.length() > 0)
            iTotalGoat = iTotalGoat + validate.returnIntegerValue(sBL_Khassi);
        if (sBL_Pathi != null && sBL_Pathi.length() > 0)
            iTotalGoat = iTotalGoat + validate.returnIntegerValue(sBL_Pathi);
        return String.valueOf(iTotalGoat);
    }

    /**
     * Only IDs 1 (English) and 2 (Hindi) are saved back and applied through Validate.changeLang.
     * Any other ID, including the default 0, leaves the locale as it is.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerGoatManagementRVActivity.this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerGoatManagementRVActivity.this, "hi");
        }

    }

    /**
     * Applies the locale and saves it under CommonPrefs only on the first call per activity
     * instance. An empty code returns early, skipping even the label refresh. After that, every
     * call only runs updateText.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            // Updates the base context's resources so getString calls from then on resolve in the
            // new locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    private void SetHeader() {
        // Header values come straight from preferences set by earlier screens; only the village
        // name needs a database lookup.
        String sVillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String sMemberName = sharedPreferences.getString("Membername", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        tvset_goats_rearer_name.setText(sMemberName);


        String sVillageName = "";
        int iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // The village name column depends on the language: VillageName for 1, VillageNameLang for
        // 2. For any other ID the query string stays empty before it is passed to ReturnName.
        if (iLanguageID == 1) {
            sVillageName = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        } else if (iLanguageID == 2) {
            sVillageName = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
        }
        sVillageName = validate.ReturnName(TrackerGoatManagementRVActivity.this, sVillageName);
        sVillageName = sVillageName.trim();
        tvset_household_code.setText(sHouseholdCode);
        tvset_village.setText(sVillageName);
        tvset_gr_code.setText(sGRCode);

    }

    /**
     * Reloads the static labels from resources, so they show the locale set by changeLang.
     */
    public void updateText() {
        tv_goatgrowth_monthly_list.setText(getResources().getString(R.string.goat_management_tracker_monthlylist));
        tv_village.setText(getResources().getString(R.string.village));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }

    /**
     * Stored in the separate CommonPrefs file, not in the AKFSharedPreference file used for the
     * other settings here.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Both items share item id 1, so onOptionsItemSelected tells them apart by their order, 1 or
     * 2. Returning false when DOFlagGM is not 0 keeps the menu from being shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        if (Validate.RetriveSharepreferenceInt("DOFlagGM") == 0) {
            return true;
        } else {
            return false;
        }
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Order 1 is the dashboard item and order 2 the location item, matching the order values
        // passed to menu.add.
        if (menuItem.getOrder() == 1) {
            Intent intent = new Intent(TrackerGoatManagementRVActivity.this, DashboardNewActivity.class);
            finish();
            startActivity(intent);

        } else if (menuItem.getOrder() == 2) {
            Intent intent = new Intent(TrackerGoatManagementRVActivity.this, LocationActivity.class);
            finish();
            startActivity(intent);

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The finish and start below then open the list
        // screen that matches DOFlagGM, just as the close button does.
        super.onBackPressed();
        int iDailogFlag = sharedPreferences.getInt("DOFlagGM", 0);
        if (iDailogFlag == 1) {
            Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerGRListActivity.class);
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(TrackerGoatManagementRVActivity.this, TrackerListActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
