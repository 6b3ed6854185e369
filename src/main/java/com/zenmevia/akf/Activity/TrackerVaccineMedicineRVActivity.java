/*
 * Lists records from tbl_tracker_vaccinedewormermed for the PSCode and Type held in the
 * "AKFSharedPreference" store, newest TrackingDate first, in a RecyclerView that grows
 * NUM_ITEMS_PAGE rows at a time. onCreate reads preferences, fills the header and wires the
 * buttons, then calls fillRecyclerdata. That method runs the query into data, and loadList builds
 * a new adapter that getdata feeds by appending rows to dataNum. The scroll listener asks for more
 * rows after a 5-second delay until dataNum has caught up with data, and the month and year arrows
 * plus the search icon narrow the list to one month. Each navigation action finishes this screen
 * before starting the next one.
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

import com.zenmevia.akf.Adapter.TrackerVaccineMedicineRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerVaccineMedicineRVActivity extends AppCompatActivity  implements FillrecyclerView {
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear;
    Button btnaddtracker, btnclose;
    TextView tv_goatgrowth_monthly_list, tv_goats_rearer_name, tv_household_code, tv_village, tv_gr_code;
    TextView tvset_goats_rearer_name, tvset_gr_code, tvset_village, tvset_household_code,tv_pashusakhi_name,tv_husband_name,tv_ps_code,tvset_pashusakhi_name,tvset_husband_name,tvset_ps_code;
    RecyclerView rv_tracker_list;
    /**
     * Every row returned by the last fillRecyclerdata query; the list shown on screen is a prefix
     * of it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * The rows handed to the adapter so far; getdata appends to this list and returns this same
     * list object each time.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Set to 1 once changeLang has applied a locale, so later calls only refresh the labels.
     */
    int iLValue = 0;
    int iLanguageID = 0;
    int month = 0;
    int year = 0;

    /**
     * When 2, fillRecyclerdata filters by the month and year fields; the starting value 0 lists
     * every month.
     */
    int iFlag=0;

    ImageView iv_search;
    EditText et_month,et_year;
    TextView tv_month,tv_year;

    /**
     * Value of the Type column used in every query on this screen, read from preference key "Type"
     * with 2 as fallback.
     */
    int iType=2;
    /**
     * Number of rows getdata adds per call.
     */
    public int NUM_ITEMS_PAGE = 10;
    LinearLayoutManager layoutManager;
    TrackerVaccineMedicineRVAdapter trackerVaccineMedicineRVAdapter;
    Validate validate;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    private Locale myLocale;
    String sMemberGUID="",sHouseholdCode="",sGRCode="",sMemberName="",sVDGUID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_vaccine_medicine_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // PSCode, VillageCode, LanguageID, Type and the names shown in the header are all read
        // from this store.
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

        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        // The month and year fields are disabled, so they change only through the arrow buttons;
        // they start at today's month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));

        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        rv_tracker_list = findViewById(R.id.rv_tracker_vaccine_list);
        btnaddtracker = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);

        /* Change language code*/
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Applies the stored language before the header and list are filled; an ID other than 1 or
        // 2 leaves the locale as it is.
        FillLanguage(iLanguageID);
        iType=sharedPreferences.getInt("Type",2);
        sVDGUID=sharedPreferences.getString("VDGUID","");
        sMemberGUID=sharedPreferences.getString("MemberGUID","");
        sGRCode=sharedPreferences.getString("GRCode","");
        sHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        sMemberName=sharedPreferences.getString("Membername","");
        // SetHeader reads PSCode, VillageCode and the names from preferences, so it needs the
        // preference reads above to have run.
        SetHeader();

        /*Onclick*/
        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The duplicate check uses the current calendar month and year, not the month and
                // year shown in the fields.
                int iMonth = validate.ReturnMonth(validate.getCurrentdate());
                int iYear = validate.ReturnYear(validate.getCurrentdate());
                String checkentry = "Select Count(*) from tbl_tracker_vaccinedewormermed where PSCode='" + sharedPreferences.getString("PSCode", "") + "' and Month=" + iMonth + " and Year =" + iYear +" and Type="+iType+ " and IsDeleted=0";
                // A count above zero means this PSCode already has a live row for this month and
                // Type, so a custom alert carrying the intent is shown instead of opening the
                // entry screen directly.
                if (dataProvider.getMaxRecord(checkentry) > 0) {
                    Intent intent = new Intent(TrackerVaccineMedicineRVActivity.this, TrackerVaccineMedicineActivity.class);
                    Validate.CustomAlertSaveIntentMoveOne(TrackerVaccineMedicineRVActivity.this, getResources().getString(R.string.entryexistenter_moredata), intent);
                } else {
                    // VDGUID is cleared before the entry screen opens; commit writes
                    // synchronously, so the empty value is stored before startActivity runs.
                    editor = sharedPreferences.edit();
                    editor.putString("VDGUID", "");
                    editor.commit();
                    Intent intent = new Intent(TrackerVaccineMedicineRVActivity.this, TrackerVaccineMedicineActivity.class);
                    // Calling finish first takes this screen off the back stack, so Back from the
                    // entry screen does not return here.
                    finish();
                    startActivity(intent);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(TrackerVaccineMedicineRVActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);

            }
        });
        // Paging listener. Example with 25 rows in data: the first load shows 10, the next two
        // onLoadMore calls add 10 and then 5, and the call after that finds 25 >= 25 and shows the
        // completion toast.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            public void onLoadMore() {
                trackerVaccineMedicineRVAdapter.showLoading(true);
                trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                // The last page is reached once every row of data is already in dataNum.
                final boolean isLastPage = dataNum.size() >= data.size();
                if (!isLastPage) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts at the first row not yet shown; with 10 rows
                            // shown, getdata(10) adds rows 10 to 19.
                            int start = dataNum.size();
                            trackerVaccineMedicineRVAdapter.setItems(getdata(start));
                            trackerVaccineMedicineRVAdapter.showLoading(false);
                            trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);

                } else {
                    trackerVaccineMedicineRVAdapter.showLoading(false);
                    trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerVaccineMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
            }
        });
        // Steps the month back by one and stops at January, without changing the year; the list
        // only changes when the search icon is tapped. Example: March (3) becomes February (2).
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    if (iMonth > 1) {
                        iMonth = iMonth - 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        // Steps the month forward by one and stops at December, without changing the year.
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    if (iMonth < 12) {
                        iMonth = iMonth + 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        // Steps the year back by one with no lower limit.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iyear = validate.returnIntegerValue(et_year.getText().toString());
                    iyear = iyear - 1;
                    et_year.setText(String.valueOf(iyear));
                }
            }
        });
        // Steps the year forward only while it is below the current year; at the current year the
        // same value is written back.
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iyear = validate.returnIntegerValue(et_year.getText().toString());
                    if (iyear < validate.ReturnYear(validate.getCurrentdate()))
                        iyear = iyear + 1;

                    et_year.setText(String.valueOf(iyear));
                }
            }
        });
        // Search reads the month and year fields, then runs a count query for that month.
        iv_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());

                String query="Select count(*) from tbl_tracker_vaccinedewormermed where PSCode='"+
                        sharedPreferences.getString("PSCode","")+ "' and Month="+month +" and Year="+year +" and Type="+iType+ " and IsDeleted=0";

                ArrayList<HashMap<String, String>> list = dataProvider.getDynamicVal(query);
                // If the count query returns no rows, the search falls back to the current month
                // and year. In both branches iFlag becomes 2, so fillRecyclerdata filters by month
                // and year.
                if(list !=null && list.size()>0) {
                    iFlag=2;
                    fillRecyclerdata();
                }
                else{
                    iFlag=2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });

        // The first load runs with iFlag 0 and lists every month for this PSCode and Type.
        fillRecyclerdata();
        Validate.Cantsave(btnaddtracker, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing all listeners first, including the one added in onCreate, leaves exactly one
        // paging listener after each resume instead of piling up copies.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            public void onLoadMore() {
                trackerVaccineMedicineRVAdapter.showLoading(true);
                trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                final boolean isLastPage = dataNum.size() >= data.size();
                if (!isLastPage) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            trackerVaccineMedicineRVAdapter.setItems(getdata(start));
                            trackerVaccineMedicineRVAdapter.showLoading(false);
                            trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);

                } else {
                    trackerVaccineMedicineRVAdapter.showLoading(false);
                    trackerVaccineMedicineRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerVaccineMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
            }
        });
    }

    /*Fill Recyclerdata*/
    @Override
    public void fillRecyclerdata() {
        // Clearing dataNum restarts paging at row 0; without it, the new results would be appended
        // after the rows of the previous query.
        dataNum.clear();
        String query="";
        String psCode = sharedPreferences.getString("PSCode","");
        /*for search*/
        if (iFlag == 2) {
            query = "select * from tbl_tracker_vaccinedewormermed where PSCode ='" + psCode + "' and Month="+ month +" and Year="+year+" and Type="+iType+ " and IsDeleted=0 order by TrackingDate desc";
        } else {
            query = "Select * from tbl_tracker_vaccinedewormermed where PSCode ='" + psCode + "' and Type="+iType+ " and IsDeleted=0 order by TrackingDate desc";
        }
        // When getDynamicVal returns null, no new adapter is built and the previous list stays on
        // screen.
        data = dataProvider.getDynamicVal(query);

        if (data != null) {
            int current_page = 0;
            loadList(current_page);
        }
    }

    /**
     * A new layout manager and adapter are created on every call, replacing the old adapter. The
     * paging listener reads the trackerVaccineMedicineRVAdapter field, so it picks up the new
     * adapter.
     */
    private void loadList(int current_page) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerVaccineMedicineRVAdapter = new TrackerVaccineMedicineRVAdapter(this);
        trackerVaccineMedicineRVAdapter.setItems(getdata(current_page));
        rv_tracker_list.setAdapter(trackerVaccineMedicineRVAdapter);
    }

    /* For run time data load*/
    public ArrayList<HashMap<String, String>> getdata(int current_page) {
        // current_page is a row index, not a page number; the loop adds up to NUM_ITEMS_PAGE rows
        // that exist. Example: with 13 rows in data, getdata(10) adds rows 10, 11 and 12 and then
        // breaks.
        for (int i = current_page; i < current_page + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else {
                break;
            }
        }
        return dataNum;
    }
    /**
     * Fills the header values from preferences and looks up the village name in mst_village,
     * choosing the VillageName column for LanguageID 1 and VillageNameLang for LanguageID 2.
     */
    private void SetHeader() {
        String VName = "";
        String FMName = "";
        String HName = "";
        String pscode = sharedPreferences.getString("PSCode", "");
        String villageCode = sharedPreferences.getString("VillageCode", "");
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            VName = "Select VillageName from mst_village where VillageCode='" + villageCode + "'";
            // PSHName fills the husband field and PSName fills the pashusakhi name field; the Lang
            // variants are used for LanguageID 2.
            FMName = sharedPreferences.getString("PSHName", "").trim();
            HName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            VName = "Select VillageNameLang from mst_village where VillageCode='" + villageCode + "'";
            FMName = sharedPreferences.getString("PSHNameLang", "").trim();
            HName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        String sVillageName = Validate.ReturnName(this, VName);
        sVillageName = sVillageName.trim();
        tvset_pashusakhi_name.setText(HName);
        tvset_husband_name.setText(FMName);
        tvset_ps_code.setText(pscode);
        tvset_village.setText(sVillageName);

    }
    /*Change language code*/
    public void FillLanguage(int iLId) {
        // ID 1 applies "en" and ID 2 applies "hi", after writing the same ID back to preferences.
        if (iLId == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLId);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (iLId == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLId);
            editor.commit();
            validate.changeLang(this, "hi");

        }
    }

    public void changeLang(String lang) {
        // Only the first call with a non-empty code changes the locale. It sets the JVM default,
        // updates the base context's resources and saves the code to "CommonPrefs". An empty code
        // returns before the labels are refreshed.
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
        // This runs on every call after the first as well, so the labels are re-read even when the
        // locale is not changed again.
        updateText();
    }

    /**
     * Reloads the four header labels from resources so they show the current locale's strings.
     */
    public void updateText() {
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));

    }

    /**
     * Stores the language code in a separate preference file, "CommonPrefs", under key "Language".
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /* For back button click*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always goes to TrackerPashusakhiListActivity as a new activity after this screen is
        // finished.
        Intent intent = new Intent(TrackerVaccineMedicineRVActivity.this, TrackerPashusakhiListActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Writes the English month name for "1" to "12"; any other input leaves the field unchanged.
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
     * Returns the number of the month after the named one, capped at 12, and 0 for an unknown
     * name. Example: "March" gives 4 and "December" gives 12.
     */
    public int SetValueright(String sMonth) {
        int iMonth = 0;
        if (sMonth.equalsIgnoreCase("January")) {
            iMonth = 2;
        } else if (sMonth.equalsIgnoreCase("February")) {
            iMonth = 3;
        } else if (sMonth.equalsIgnoreCase("March")) {
            iMonth = 4;
        } else if (sMonth.equalsIgnoreCase("April")) {
            iMonth = 5;
        } else if (sMonth.equalsIgnoreCase("May")) {
            iMonth = 6;
        } else if (sMonth.equalsIgnoreCase("June")) {
            iMonth = 7;
        } else if (sMonth.equalsIgnoreCase("July")) {
            iMonth = 8;
        } else if (sMonth.equalsIgnoreCase("August")) {
            iMonth = 9;
        } else if (sMonth.equalsIgnoreCase("September")) {
            iMonth = 10;
        } else if (sMonth.equalsIgnoreCase("October")) {
            iMonth = 11;
        } else if (sMonth.equalsIgnoreCase("November")) {
            iMonth = 12;
        } else if (sMonth.equalsIgnoreCase("December")) {
            iMonth = 12;
        }
        return iMonth;
    }

    /**
     * Returns the number of the month before the named one, floored at 1, and 0 for an unknown
     * name. Example: "March" gives 2 and "January" gives 1.
     */
    public int SetValueleft(String sMonth) {
        int iMonth = 0;
        if (sMonth.equalsIgnoreCase("January")) {
            iMonth = 1;
        } else if (sMonth.equalsIgnoreCase("February")) {
            iMonth = 1;
        } else if (sMonth.equalsIgnoreCase("March")) {
            iMonth = 2;
        } else if (sMonth.equalsIgnoreCase("April")) {
            iMonth = 3;
        } else if (sMonth.equalsIgnoreCase("May")) {
            iMonth = 4;
        } else if (sMonth.equalsIgnoreCase("June")) {
            iMonth = 5;
        } else if (sMonth.equalsIgnoreCase("July")) {
            iMonth = 6;
        } else if (sMonth.equalsIgnoreCase("August")) {
            iMonth = 7;
        } else if (sMonth.equalsIgnoreCase("September")) {
            iMonth = 8;
        } else if (sMonth.equalsIgnoreCase("October")) {
            iMonth = 9;
        } else if (sMonth.equalsIgnoreCase("November")) {
            iMonth = 10;
        } else if (sMonth.equalsIgnoreCase("December")) {
            iMonth = 11;
        }
        return iMonth;
    }

    /**
     * Returns 1 to 12 for an English month name, matched without regard to case, and 0 for
     * anything else.
     */
    public int Setsearch(String sMonth) {
        int iMonth = 0;
        if (sMonth.equalsIgnoreCase("January")) {
            iMonth = 1;
        } else if (sMonth.equalsIgnoreCase("February")) {
            iMonth = 2;
        } else if (sMonth.equalsIgnoreCase("March")) {
            iMonth = 3;
        } else if (sMonth.equalsIgnoreCase("April")) {
            iMonth = 4;
        } else if (sMonth.equalsIgnoreCase("May")) {
            iMonth = 5;
        } else if (sMonth.equalsIgnoreCase("June")) {
            iMonth = 6;
        } else if (sMonth.equalsIgnoreCase("July")) {
            iMonth = 7;
        } else if (sMonth.equalsIgnoreCase("August")) {
            iMonth = 8;
        } else if (sMonth.equalsIgnoreCase("September")) {
            iMonth = 9;
        } else if (sMonth.equalsIgnoreCase("October")) {
            iMonth = 10;
        } else if (sMonth.equalsIgnoreCase("November")) {
            iMonth = 11;
        } else if (sMonth.equalsIgnoreCase("December")) {
            iMonth = 12;
        }
        return iMonth;
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share item ID 1 and differ only by order, 1 for the dashboard and 2 for the
        // location screen.
        MenuItem item= menu.add(0, 1, 1, R.string.dashboard);
        MenuItem item1= menu.add(1, 1, 2, R.string.location);
        item.setIcon(R.drawable.ic_home_24dp);
        item1.setIcon(R.drawable.ic_location_black_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The switch uses getOrder because both menu items share the same item ID.
        switch (menuItem.getOrder()) {
            case 1:
                Intent dash = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(dash);
                break;
            case 2:
                Intent loc = new Intent(this, LocationActivity.class);
                finish();
                startActivity(loc);
                break;
            default:
                break;
        }
        return true;
    }

}
