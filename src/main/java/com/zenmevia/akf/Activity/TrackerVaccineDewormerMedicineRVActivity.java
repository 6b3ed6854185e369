/*
 * Lists tracker records for vaccines, dewormers and medicines kept in the local table
 * tbl_tracker_vaccinedewormermed, for the PS code and record Type held in shared preferences, and
 * opens the entry screen or other screens from here. onCreate reads the preferences, fills the
 * header and wires the buttons, then fillRecyclerdata loads the rows into data. loadList then
 * hands the first page to a fresh adapter. The scroll listener's onLoadMore appends further pages
 * through getdata, which grows dataNum from data. A search sets iFlag to 2 and stores month and
 * year, so the next fillRecyclerdata filters on them instead of listing every month.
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

import com.zenmevia.akf.Adapter.TrackerVaccineDewormerRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerVaccineDewormerMedicineRVActivity extends AppCompatActivity implements FillrecyclerView {
    /**
     * Page size: each getdata call copies at most this many rows from data into dataNum.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * iFlag starts at 0, so the first fillRecyclerdata lists all months; any search sets it to 2,
     * and later fills then filter on month and year. iType comes from the "Type" preference
     * (default 1) and goes into every query. iLValue makes changeLang apply a locale only once.
     */
    int iLValue = 0, iLanguageID = 0, month = 0, year = 0, iFlag = 0,iType=1;

    RecyclerView rv_tracker_list;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    /**
     * data holds every row of the last query, and dataNum holds the rows handed to the adapter so
     * far. getdata appends to dataNum and returns that same list, so dataNum.size() always tells
     * how many rows are loaded.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    TrackerVaccineDewormerRVAdapter trackerVaccineDewormerRVAdapter;
    private Locale myLocale;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView tvset_goats_rearer_name, tvset_gr_code, tvset_village, tvset_husband_name,tvset_pashusakhi_name,tvset_household_code,tvset_ps_code;
    TextView tv_goatgrowth_monthly_list, tv_goats_rearer_name, tv_gr_code, tv_village, tv_household_code,tv_husband_name,tv_pashusakhi_name,tv_ps_code,tv_month,tv_year;
   Button btnaddtracker,btnclose;
    EditText et_month, et_year;
    Validate validate;
    ImageView iv_leftmonth, iv_leftyear, iv_rightmonth, iv_rightyear, iv_search;

    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "",sVDGUID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_vaccine_dewormer_medicine_rv);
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
        tvset_village = findViewById(R.id.tvset_village);

        tv_pashusakhi_name=findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name=findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name=findViewById(R.id.tv_husband_name);
        tvset_husband_name=findViewById(R.id.tvset_husband_name);
        tv_ps_code=findViewById(R.id.tv_ps_code);
        tvset_ps_code=findViewById(R.id.tvset_ps_code);
        tv_month=findViewById(R.id.tv_month);
        tv_year=findViewById(R.id.tv_year);


        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        // Both fields are disabled, so the arrow buttons are the only way to change the month and
        // year used by the search.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Both fields start at the current month and year, so a search with no arrow presses
        // filters on today's month.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));

        rv_tracker_list=findViewById(R.id.rv_tracker_vaccine_list);
        btnaddtracker = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);

        // FillLanguage runs before SetHeader: it sets the label texts, and SetHeader reads the
        // same LanguageID to choose which name columns and preferences to show.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        iType=sharedPreferences.getInt("Type",1);
        sVDGUID=sharedPreferences.getString("VDGUID","");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        SetHeader();

        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Counts the live records for this PS code and Type in the current calendar
                    // month. It ignores the month shown in et_month, so browsing to another month
                    // does not change this check.
                    String sCheckforAvailibilty = "Select Count(*) from tbl_tracker_vaccinedewormermed where PSCode='" + sharedPreferences.getString("PSCode", "") + "' and Month=" + validate.ReturnMonth(validate.getCurrentdate()) +
                            " and Year =" + validate.ReturnYear(validate.getCurrentdate()) + " and Type="+iType+" and IsDeleted=0";

                int iTotal = dataProvider.getMaxRecord(sCheckforAvailibilty);

                // If the month already has an entry, the entry screen opens only through the
                // alert. Otherwise VDGUID is blanked and committed synchronously before the entry
                // screen starts, so that screen reads an empty value.
                if (iTotal > 0) {
                    Intent intent = new Intent(TrackerVaccineDewormerMedicineRVActivity.this, TrackerVaccineDewormerMedicineActivity.class);

                    validate.CustomAlertSaveIntentMoveOne(TrackerVaccineDewormerMedicineRVActivity.this, getResources().getString(R.string.entryexistenter_moredata), intent);
                } else {

                    editor = sharedPreferences.edit();
                    editor.putString("VDGUID", "");
                    editor.commit();
                    Intent intent = new Intent(TrackerVaccineDewormerMedicineRVActivity.this, TrackerVaccineDewormerMedicineActivity.class);
                    finish();
                    startActivity(intent);
                }

            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrackerVaccineDewormerMedicineRVActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // When dataNum is shorter than data, the next page is appended after a 5000 ms delay while
        // the loading row shows. Otherwise the loading row is hidden and a completion toast
        // appears. The listener uses the adapter field, so it always acts on the adapter built by
        // the latest loadList.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                trackerVaccineDewormerRVAdapter.showLoading(true);
                trackerVaccineDewormerRVAdapter.notifyDataSetChanged();


                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // start is read when the delayed task runs, not when it is posted.
                            // With 23 rows and 10 shown, start is 10 and getdata adds rows 10 to
                            // 19.
                            int start = dataNum.size();
                            // append the next page
                            trackerVaccineDewormerRVAdapter.setItems(getdata(start));
                            trackerVaccineDewormerRVAdapter.showLoading(false);
                            trackerVaccineDewormerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerVaccineDewormerRVAdapter.showLoading(false);
                    trackerVaccineDewormerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerVaccineDewormerMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Goes back one month only while the month number is above 1, so January stays January; it
        // never wraps into the previous year.
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int imonth = validate.ReturnMonthID(et_month);

                    if (imonth > 1) {
                        imonth = imonth - 1;
                        et_month.setText(validate.ReturnMonthName(imonth));
                    }

                }
            }
        });
        // Goes forward one month only while the month number is below 12, so December stays
        // December; the year field is not touched.
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int imonth = validate.ReturnMonthID(et_month);

                    if (imonth < 12) {
                        imonth = imonth + 1;
                        et_month.setText(validate.ReturnMonthName(imonth));
                    }

                }
            }
        });
        // The year can be lowered without any lower bound.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iyear = validate.returnIntegerValue(et_year.getText().toString());

                    iyear = iyear - 1;
                    et_year.setText(String.valueOf(iyear));

                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iyear = validate.returnIntegerValue(et_year.getText().toString());
                    // The year rises only while it is below the current year, so the search cannot
                    // move past the present year. The field is rewritten either way.
                    if (iyear < validate.ReturnYear(validate.getCurrentdate())) {
                        iyear = iyear + 1;
                    }

                    et_year.setText(String.valueOf(iyear));

                }
            }
        });
        // Both branches set iFlag to 2. If the count query returns no list or an empty one, month
        // and year are reset to today's values, so fillRecyclerdata still filters on a concrete
        // month.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());


                String sCheckData = "Select count(*) from tbl_tracker_vaccinedewormermed where PSCode='" + sharedPreferences.getString("PSCode", "") + "' and Month=" + month + " and Year=" + year + " and Type="+iType+" and IsDeleted=0";
                ArrayList<HashMap<String, String>> list = dataProvider.getDynamicVal(sCheckData);


                if (list != null && list.size() > 0) {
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

        // Runs with iFlag still 0, so the first listing covers every month for this PS code and
        // Type, newest TrackingDate first.
        fillRecyclerdata();

        validate.Cantsave(btnaddtracker, "");

    }

    @Override
    protected void onResume() {
        // Each resume removes every scroll listener, including the one added in onCreate, and adds
        // an equivalent one, so only a single load-more listener is active at a time.
        super.onResume();

        // This listener replaces the ones added before each time the screen resumes, including
        // the first resume right after onCreate.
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
                trackerVaccineDewormerRVAdapter.showLoading(true);
                trackerVaccineDewormerRVAdapter.notifyDataSetChanged();


                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same timing as the onCreate listener: the offset is dataNum's size
                            // when the delayed task runs.
                            int start = dataNum.size();
                            // append the next page
                            trackerVaccineDewormerRVAdapter.setItems(getdata(start));
                            trackerVaccineDewormerRVAdapter.showLoading(false);
                            trackerVaccineDewormerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerVaccineDewormerRVAdapter.showLoading(false);
                    trackerVaccineDewormerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerVaccineDewormerMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        int start = 0;
        dataNum.clear();
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sList = "";
        if (iFlag == 2) {
            sList = "select * from tbl_tracker_vaccinedewormermed where PSCode ='" + sPSCode + "' and Month=" + month + " and Year=" + year + " and Type="+iType+" and IsDeleted=0 order by TrackingDate desc";
        } else {
            sList = "Select * from tbl_tracker_vaccinedewormermed where PSCode ='" + sPSCode + "' and  Type="+iType+" and IsDeleted=0 order by TrackingDate desc";
        }

        // Replaces the whole data list. Any page appended later by load-more is taken from this
        // new result.
        data = dataProvider.getDynamicVal(sList);

        if (data != null) {

            loadList(start);
        }
    }

    /**
     * Each call builds a new layout manager and adapter and gives it the first page, so a search
     * resets the scroll position and discards the pages loaded earlier.
     */
    private void loadList(int start) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerVaccineDewormerRVAdapter = new TrackerVaccineDewormerRVAdapter(this);
        trackerVaccineDewormerRVAdapter.setItems(getdata(start));
        rv_tracker_list.setAdapter(trackerVaccineDewormerRVAdapter);
    }

    /**
     * Copies data[start] up to data[start+9] into dataNum, skipping indexes past the end. It
     * returns the whole accumulated list, not just the new page. With 23 rows and start 20, rows
     * 20 to 22 are added and dataNum reaches 23, so the next load-more reports completion. Callers
     * must pass dataNum.size() as start, or rows are repeated or skipped.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {

            if (i < data.size()) {
                dataNum.add(data.get(i));
            }

        }

        return dataNum;
    }


    /**
     * Fills the header from preferences plus one village lookup. LanguageID 1 uses VillageName,
     * PSHName and PSName; LanguageID 2 uses VillageNameLang, PSHNameLang and PSNameLang. For any
     * other ID no column or preference is chosen.
     */
    private void SetHeader() {

        String sPSCode = sharedPreferences.getString("PSCode", "");
        String villageCode = sharedPreferences.getString("VillageCode", "");
        String sQuery = "";
        String sPsName = "";
        String sPSHName ="";

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sQuery = "Select VillageName from mst_village where VillageCode='" + villageCode + "'";
            sPSHName  = sharedPreferences.getString("PSHName", "").trim();
            sPsName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sQuery = "Select VillageNameLang from mst_village where VillageCode='" + villageCode + "'";
            sPSHName= sharedPreferences.getString("PSHNameLang", "").trim();
            sPsName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        String sVillageName = Validate.ReturnName(this, sQuery).trim();



        tvset_pashusakhi_name.setText(sPsName);
        tvset_husband_name.setText(sPSHName);
        tvset_ps_code.setText(sPSCode);
        tvset_village.setText(sVillageName);

    }

    /**
     * Maps ID 1 to "en" and ID 2 to "hi", writes the ID back to preferences, switches language
     * through validate and refreshes the labels. Any other ID does nothing, and the labels keep
     * their layout text.
     */
    public void FillLanguage(int iLanguageid) {
        if (iLanguageid == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageid);
            editor.commit();

            validate.changeLang(TrackerVaccineDewormerMedicineRVActivity.this, "en");
            updateText();
        } else if (iLanguageid == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageid);
            editor.commit();

            validate.changeLang(this, "hi");
            updateText();
        }

    }

    /**
     * Applies the locale only on the first call with a non-empty code and saves it under
     * "Language" in CommonPrefs. updateText still runs on later calls, but an empty code returns
     * before it.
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
            // Updates the base context's resources, so updateText below reads strings in the new
            // locale.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * Only these four header labels are reloaded from resources; the other labels keep the text
     * they had.
     */
    public void updateText() {
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));


    }

    public void saveLocale(String lang) {

        SharedPreferences shared = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("Language", lang);
        editor.commit();

    }
    /**
     * Back always leads to the PS list screen, so the previous screen in the stack is not shown
     * again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this,TrackerPashusakhiListActivity.class);
        finish();
        startActivity(intent);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share ID 1 and differ only in order, so onOptionsItemSelected tells them
        // apart by order: 1 for the dashboard, 2 for location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns true, so the selection is always reported as handled, including for
        // orders other than 1 or 2.
        int order = item.getOrder();

        if (order == 1) {
            Intent intent = new Intent(this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        }
        if (order == 2) {
            Intent intent = new Intent(this, LocationActivity.class);
            finish();
            startActivity(intent);
        }

        return true;
    }

    /**
     * Turns a month number held as text, "1" to "12", into its English name in et_month. Any other
     * text leaves the field unchanged.
     */
    public void SetMonth(String sMonth) {

        if (sMonth.equalsIgnoreCase("1")) {
            et_month.setText("January");
        } else if (sMonth.equalsIgnoreCase("2")) {
            et_month.setText("February");
        } else if (sMonth.equalsIgnoreCase("3")) {
            et_month.setText("March");
        } else if (sMonth.equalsIgnoreCase("4")) {
            et_month.setText("April");
        } else if (sMonth.equalsIgnoreCase("5")) {
            et_month.setText("May");
        } else if (sMonth.equalsIgnoreCase("6")) {
            et_month.setText("June");
        } else if (sMonth.equalsIgnoreCase("7")) {
            et_month.setText("July");
        } else if (sMonth.equalsIgnoreCase("8")) {
            et_month.setText("August");
        } else if (sMonth.equalsIgnoreCase("9")) {
            et_month.setText("September");
        } else if (sMonth.equalsIgnoreCase("10")) {
            et_month.setText("October");
        } else if (sMonth.equalsIgnoreCase("11")) {
            et_month.setText("November");
        } else if (sMonth.equalsIgnoreCase("12")) {
            et_month.setText("December");
        }

    }


    /**
     * Returns the number of the month after the given name, so "March" gives 4. December gives 12,
     * so the value never goes past 12. Matching ignores case, and an unknown name gives 0.
     */
    public int SetValueright(String emonth) {

        int result = 0;


        if (emonth.equalsIgnoreCase("January")) {
            result = 2;
        } else if (emonth.equalsIgnoreCase("February")) {
            result = 3;
        } else if (emonth.equalsIgnoreCase("March")) {
            result = 4;
        } else if (emonth.equalsIgnoreCase("April")) {
            result = 5;
        } else if (emonth.equalsIgnoreCase("May")) {
            result = 6;
        } else if (emonth.equalsIgnoreCase("June")) {
            result = 7;
        } else if (emonth.equalsIgnoreCase("July")) {
            result = 8;
        } else if (emonth.equalsIgnoreCase("August")) {
            result = 9;
        } else if (emonth.equalsIgnoreCase("September")) {
            result = 10;
        } else if (emonth.equalsIgnoreCase("October")) {
            result = 11;
        } else if (emonth.equalsIgnoreCase("November")) {
            result = 12;

        } else if (emonth.equalsIgnoreCase("December")) {
            result = 12;
        }

        return result;

    }

    /**
     * Returns the number of the month before the given name, so "March" gives 2. January gives 1,
     * so the value never drops below 1. An unknown name gives 0.
     */
    public int SetValueleft(String emonth) {

        int result = 0;


        if (emonth.equalsIgnoreCase("January")) {
            result = 1;

        } else if (emonth.equalsIgnoreCase("February")) {
            result = 1;
        } else if (emonth.equalsIgnoreCase("March")) {
            result = 2;
        } else if (emonth.equalsIgnoreCase("April")) {
            result = 3;
        } else if (emonth.equalsIgnoreCase("May")) {
            result = 4;
        } else if (emonth.equalsIgnoreCase("June")) {
            result = 5;
        } else if (emonth.equalsIgnoreCase("July")) {
            result = 6;
        } else if (emonth.equalsIgnoreCase("August")) {
            result = 7;
        } else if (emonth.equalsIgnoreCase("September")) {
            result = 8;
        } else if (emonth.equalsIgnoreCase("October")) {
            result = 9;
        } else if (emonth.equalsIgnoreCase("November")) {
            result = 10;

        } else if (emonth.equalsIgnoreCase("December")) {
            result = 11;
        }

        return result;

    }

    /**
     * Maps an English month name, ignoring case, to its number 1 to 12. Any other text gives 0.
     */
    public int Setsearch(String emonth) {

        int result = 0;


        if (emonth.equalsIgnoreCase("January")) {
            result = 1;
        } else if (emonth.equalsIgnoreCase("February")) {
            result = 2;
        } else if (emonth.equalsIgnoreCase("March")) {
            result = 3;
        } else if (emonth.equalsIgnoreCase("April")) {
            result = 4;
        } else if (emonth.equalsIgnoreCase("May")) {
            result = 5;
        } else if (emonth.equalsIgnoreCase("June")) {
            result = 6;
        } else if (emonth.equalsIgnoreCase("July")) {
            result = 7;
        } else if (emonth.equalsIgnoreCase("August")) {
            result = 8;
        } else if (emonth.equalsIgnoreCase("September")) {
            result = 9;
        } else if (emonth.equalsIgnoreCase("October")) {
            result = 10;
        } else if (emonth.equalsIgnoreCase("November")) {
            result = 11;

        } else if (emonth.equalsIgnoreCase("December")) {
            result = 12;
        }

        return result;

    }

}
