/*
 * Shows one member's insurance tracker entries, read from tbl_tracker_insurance through
 * DataProvider, in a RecyclerView that loads ten rows at a time as the user scrolls. The member,
 * PS code and header values come from the "AKFSharedPreference" preferences. The month and year
 * arrows pick a period, and the search button reloads the list filtered to it. fillRecyclerdata
 * fills data with every matching row and clears dataNum; getdata then copies pages from data into
 * dataNum, which is the list the adapter shows. The add button opens the entry screen only if no
 * entry exists yet for the current month and year.
 */
package com.zenmevia.akf.Activity;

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

import com.zenmevia.akf.Adapter.InsuranceRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class InsuranceRVActivity extends AppCompatActivity implements FillrecyclerView {
    /**
     * tv_ views are labels that updateText rewrites after a locale change; tvset_ views hold the
     * member's values and are filled by SetHeader.
     */
    TextView tv_insurance_activity_list, tv_village, tv_goats_rearer_name, tv_household_code, tv_gr_code;
    TextView tvset_village, tvset_goats_rearer_name, tvset_household_code, tvset_gr_code;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_search, iv_leftyear, iv_rightyear;
    Validate validate;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RecyclerView rv_insurance_activity_list;
    InsuranceRVAdapter insuranceListRVAdapter;
    Button btnadd, btnclose;
    LinearLayoutManager layoutManager;
    /**
     * Every row returned by the last query; dataNum holds only the rows handed to the adapter so
     * far.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Page size used by getdata for both the first page and each scroll load.
     */
    int NUM_ITEMS_PAGE = 10;
    private Locale myLocale;
    int iLanguageID = 0;
    /**
     * Filter period used only when iFlag is 2; set by the search button.
     */
    int month = 0, year = 0;
    /**
     * 0 lists every month; 2 filters by month and year. Only the search button sets it, and
     * nothing sets it back to 0.
     */
    int iFlag = 0;
    /**
     * Read once in onCreate; the add button's duplicate check uses sInsuranceGUID and sPSCode from
     * here.
     */
    String sInsuranceGUID = "", sPSCode = "", sGRCode = "", sHouseholdCode = "", sMemberName = "";
    TextView tv_pashusakhi_name, tvset_pashusakhi_name, tv_ps_code, tvset_ps_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        tv_insurance_activity_list = findViewById(R.id.tv_insurance_activity_list);
        tv_village = findViewById(R.id.tv_village);
        tvset_village = findViewById(R.id.tvset_village);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);

        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        // Disabled so month and year can change only through the arrow buttons, which keep them in
        // range.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // Starts the selector on the current month name and year.
        String sCurrentDate = Validate.getCurrentdate();
        int nCurrentMonth = Validate.ReturnMonth(sCurrentDate);
        et_month.setText(Validate.ReturnMonthName(nCurrentMonth));
        int nCurrentYear = Validate.ReturnYear(sCurrentDate);
        et_year.setText(String.valueOf(nCurrentYear));

        rv_insurance_activity_list = findViewById(R.id.rv_insurance_activity_list);
        btnadd = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);
        sInsuranceGUID = sharedPreferences.getString("InsuranceGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The duplicate check uses today's month and year, not the period shown in
                // et_month and et_year.
                int TrackMonth = Validate.ReturnMonth(Validate.getCurrentdate());
                int TrackYear = Validate.ReturnYear(Validate.getCurrentdate());
                String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
                String countInsurance = "Select Count(*) from tbl_tracker_insurance where InsuranceGUID='" + sInsuranceGUID + "' and MemberGUID='" + sMemberGUID + "' and  PSCode='" + sPSCode + "' and Month=" + TrackMonth + " and Year =" + TrackYear + " and IsDeleted=0";
                // Result of the count query; above zero means an entry already exists for this
                // member this month, so an alert is shown instead of opening the form.
                int nCountInsurance = dataProvider.getMaxRecord(countInsurance);
                if (nCountInsurance > 0) {
                    Validate.CustomAlertSave(InsuranceRVActivity.this, getResources().getString(R.string.entryexist));
                } else {
                    // Blanks InsuranceGUID before opening InsuranceTrackerActivity; commit writes
                    // it synchronously, so the value is stored before the new screen starts.
                    editor = sharedPreferences.edit();
                    editor.putString("InsuranceGUID", "");
                    editor.commit();
                    Intent i = new Intent(InsuranceRVActivity.this, InsuranceTrackerActivity.class);
                    // Finishing first takes this screen off the back stack; returning to it means
                    // creating it again.
                    finish();
                    startActivity(i);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InsuranceRVActivity.this, TrackerListActivity.class);
                finish();
                startActivity(i);
            }
        });

        SetHeader();
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        fillRecyclerdata();
        // Endless scrolling: onLoadMore shows the loading row and, while fewer rows are shown than
        // fetched, appends the next page after 5000 ms. With 23 rows: pages add 0–9, then 10–19,
        // then 20–22; at 23 shown the toast reports completion.
        rv_insurance_activity_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                insuranceListRVAdapter.showLoading(true);
                insuranceListRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts right after the rows already displayed.
                            int start = dataNum.size();

                            // getdata returns the same grown dataNum list, so the adapter gets all
                            // rows shown so far plus the new page.
                            insuranceListRVAdapter.setItems(getdata(start));
                            insuranceListRVAdapter.showLoading(false);
                            insuranceListRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    insuranceListRVAdapter.showLoading(false);
                    insuranceListRVAdapter.notifyDataSetChanged();
                    Toast.makeText(InsuranceRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }


            }
        });


        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month stays within 1–12: left does nothing on January and right does nothing on
                // December.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int sMonth = 0;
                    // Maps the month name in et_month back to its number.
                    sMonth = validate.ReturnMonthID(et_month);

                    if (sMonth > 1) {
                        et_month.setText(validate.ReturnMonthName(sMonth - 1));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int sMonth = 0;
                    sMonth = validate.ReturnMonthID(et_month);
                    if (sMonth < 12) {
                        sMonth++;
                        et_month.setText(validate.ReturnMonthName(sMonth));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int sYear = 0;
                    sYear = validate.returnIntegerValue(et_year.getText().toString());
                    // No lower bound on the year going back.
                    sYear = sYear - 1;
                    et_year.setText(String.valueOf(sYear));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int sYear = 0;
                    sYear = validate.returnIntegerValue(et_year.getText().toString());
                    // Forward stepping stops at the current year, so future years cannot be
                    // chosen.
                    sYear = (sYear < validate.ReturnYear(validate.getCurrentdate()) ? sYear + 1 : sYear);
                    et_year.setText(String.valueOf(sYear));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());

                // Counts entries for the chosen period; the branch below depends only on whether
                // the result list is non-null and non-empty, not on the count value.
                String sTrackingCountQuery = "Select count(*) from tbl_tracker_insurance where PSCode='" + sharedPreferences.getString("PSCode", "") + "' and MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> listGetTrackingData = dataProvider.getDynamicVal(sTrackingCountQuery);
                if (listGetTrackingData != null && listGetTrackingData.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    // Both branches switch to filtered mode; this one falls back to the current
                    // month and year.
                    iFlag = 2;
                    month = validate.ReturnMonth(Validate.getCurrentdate());
                    year = validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        fillRecyclerdata();
        Validate.Cantsave(btnadd, "");
    }

    @Override
    public void fillRecyclerdata() {
        // Without clearing, rows from the previous query would stay ahead of the new ones, since
        // getdata only appends.
        dataNum.clear();
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sSQL = "";
        // Filtered by the period set by search; both queries return newest TrackDate first.
        if (iFlag == 2) {
            sSQL = "select * from tbl_tracker_insurance where PSCode ='" + sPSCode + "' and MemberGUID='" + sMemberGUID + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0 order by TrackDate desc";
        } else {
            sSQL = "Select * from tbl_tracker_insurance where PSCode='" + sPSCode + "' and MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by TrackDate desc";
        }
        data = dataProvider.getDynamicVal(sSQL);
        // When the provider returns null, loadList is skipped and the RecyclerView keeps its
        // existing adapter.
        if (data != null) {
            loadList(0);
        }

    }


    /**
     * Each call builds a new layout manager and adapter, so a reload starts at the top with the
     * first page from row number onward.
     */
    private void loadList(int number) {
        rv_insurance_activity_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(InsuranceRVActivity.this);
        rv_insurance_activity_list.setLayoutManager(layoutManager);
        // Init adapter
        insuranceListRVAdapter = new InsuranceRVAdapter(InsuranceRVActivity.this);
        insuranceListRVAdapter.setItems(getdata(number));
        rv_insurance_activity_list.setAdapter(insuranceListRVAdapter);
    }

    public ArrayList<HashMap<String, String>> getdata(int number) {
        // Appends rows number to number+9 that exist. With 15 rows and number 10, rows 10–14 are
        // added; the size check skips indexes 15–19.
        for (int i = number; i < NUM_ITEMS_PAGE + number; i++) {
            if (i < data.size())
                dataNum.add(data.get(i));
        }
        return dataNum;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R
                .drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R
                .drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Both menu items have id 1, so their order value (1 for dashboard, 2 for location) tells
        // them apart.
        switch (item.getOrder()) {
            case 1:
                intent = new Intent(InsuranceRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(InsuranceRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }
        return true;
    }

    private void SetHeader() {
        // The count is computed but its result is not used.
        String sManagementTracker = "Select Count(*) from tbl_tracker_managementpractice where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Status=1 and IsDeleted=0";
        dataProvider.getMaxRecord(sManagementTracker);


        String VillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String sMemberName = sharedPreferences.getString("Membername", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");

        tvset_goats_rearer_name.setText(sMemberName);

        String sSQLVillage = "";
        // LanguageID 1 reads VillageName and 2 reads VillageNameLang; any other value leaves the
        // query as an empty string passed to ReturnName.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sSQLVillage = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        }
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sSQLVillage = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        }
        // The looked-up name is trimmed before it is shown.
        String sVillage = Validate.ReturnName(this, sSQLVillage);
        sVillage = sVillage.trim();


        tvset_household_code.setText(sHouseholdCode);
        tvset_village.setText(sVillage);
        tvset_gr_code.setText(sGRCode);

    }

    /**
     * Stores the ID and switches the locale through Validate; IDs other than 1 and 2, including
     * the default 0 read in onCreate, change nothing.
     */
    public void FillLanguage(int LanguageID) {
        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    public void changeLang(String lang) {
        // An empty code returns before anything is changed.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//get Configuration
        config.locale = myLocale;//set config locale as selected locale
        // Applies the locale to the base context's resources, so later getString calls resolve in
        // the chosen language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * Writes to the separate "CommonPrefs" file under "Language", not to AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the label strings so they show in the current locale; the tvset_ values are not
     * touched.
     */
    public void updateText() {
        tv_insurance_activity_list.setText(getResources().getString(R.string.insurance_activity_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }
}
