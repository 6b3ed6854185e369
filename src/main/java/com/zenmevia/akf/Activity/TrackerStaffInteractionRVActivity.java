/*
 * Lists staff-interaction tracker rows from tbl_tracker_staff in a RecyclerView, ten at a time,
 * and can filter them by a month and year chosen with arrow icons. onCreate binds the views and
 * fills the month and year fields from the current date. It then applies the saved language, fills
 * the header from mst_do and loads every non-deleted row, because iFlag starts at 0. The search
 * icon sets iFlag to 2 and sets month and year, and fillRecyclerdata then queries again and builds
 * a new adapter over the first page. Scrolling to the end appends further pages from data into
 * dataNum.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.StaffInteractionAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerStaffInteractionRVActivity extends AppCompatActivity implements FillrecyclerView {


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    TextView tvset_do_code, tvset_do_name;

    TextView tv_do_code, tv_do_name;

    /**
     * Read from the "LanguageID" preference: 1 selects English and the DOName column, 2 selects
     * Hindi and DONameLang, and the default 0 changes neither.
     */
    int iLanguageID = 0;
    StaffInteractionAdapter staaffinteractionadapter;
    private RecyclerView.LayoutManager layoutManager;
    DataProvider dataProvider;
    Validate validate;
    ArrayList<HashMap<String, String>> StaffData = new ArrayList<>();
    /**
     * Full result of the latest query in fillRecyclerdata, which getdata pages through.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows shown so far. It is cleared on each query, grows by up to NUM_ITEMS_PAGE per getdata
     * call, and is the list object that getdata passes to the adapter.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    TextView tv_staff_interaction_list;
    TextView tv_month, tv_year;
    Button btnaddstaffinteraction, btnclose;
    RecyclerView rv_staff_interaction_list;


    /**
     * Guards changeLang so the locale is applied only once per instance; later calls only refresh
     * the labels.
     */
    int iLValue = 0;
    private Locale myLocale;
    EditText et_month, et_year;

    ImageView iv_leftmonth, iv_rightmonth, iv_rightyear, iv_leftyear, iv_search;
    /**
     * Filter values that fillRecyclerdata uses only when iFlag is 2.
     */
    int month = 0, year = 0;
    /**
     * 0 means no month/year filter. After the first search it stays 2, so every later
     * fillRecyclerdata call filters.
     */
    int iFlag = 0;
    int NUM_ITEMS_PAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_interaction);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        tvset_do_code = findViewById(R.id.tvset_do_code);
        tvset_do_name = findViewById(R.id.tvset_do_name);
        tv_do_code = findViewById(R.id.tv_do_code);
        tv_do_name = findViewById(R.id.tv_do_name);
        tv_staff_interaction_list = findViewById(R.id.tv_staff_interaction_list);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        btnaddstaffinteraction = findViewById(R.id.btnaddstaffinteraction);
        btnclose = findViewById(R.id.btnclose);
        rv_staff_interaction_list = findViewById(R.id.rv_staff_interaction_list);

        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);

        // Disabled so the month and year can change only through the arrow icons.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        // The saved ID must be in the field before SetHeader, which chooses the name column from
        // it.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        SetHeader();

        btnaddstaffinteraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes SGUID synchronously, so the empty value is stored before the
                // tracker screen starts.
                editor = sharedPreferences.edit();
                editor.putString("SGUID", "");
                editor.commit();
                Intent intent = new Intent(TrackerStaffInteractionRVActivity.this, StaffinteractionTracker.class);
                // This screen is finished rather than left underneath; the other screens come back
                // to it with explicit intents.
                finish();
                startActivity(intent);

            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TrackerStaffInteractionRVActivity.this, TrackerDOListActivity.class);
                finish();
                startActivity(i);
            }
        });

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null) {

                    if (et_month.getText().toString().length() > 0) {


                        int imonthid = validate.ReturnMonthID(et_month);
                        // Month stepping stops at January and December and never wraps into the
                        // year, e.g. at 1 the left arrow does nothing.
                        if (imonthid > 1) {
                            et_month.setText(validate.ReturnMonthName(imonthid - 1));
                        }


                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {


                        int imonthid = validate.ReturnMonthID(et_month);
                        if (imonthid < 12) {
                            et_month.setText(validate.ReturnMonthName(imonthid + 1));
                        }

                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {

                        // No lower bound: each press subtracts one year.
                        int iYear = validate.returnIntegerValue(et_year.getText().toString());
                        iYear = iYear - 1;

                        et_year.setText(Integer.toString(iYear));

                    }
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {


                        int iYear = validate.returnIntegerValue(et_year.getText().toString());
                        // Stops at the current year, so once the field shows it, pressing right
                        // rewrites the same value.
                        if (iYear < validate.ReturnYear(validate.getCurrentdate())) {
                            iYear = iYear + 1;
                        }

                        et_year.setText(Integer.toString(iYear));
                    }
                }

            }
        });


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String pscode=sharedPreferences.getString("PSCode","");

                // Either branch sets iFlag to 2. The else branch, taken when getDynamicVal returns
                // null or an empty list, falls back to the current month and year.
                String strQry = "Select count(*) from tbl_tracker_staff where Month="+ month +" and Year="+year +" and IsDeleted=0";

                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(strQry);
                if (data != null && data.size() > 0) {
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
        // First load runs with iFlag 0, so it shows all non-deleted rows, newest TrackDate first.
        fillRecyclerdata();

        // onResume replaces this listener right after onCreate.
        rv_staff_interaction_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                staaffinteractionadapter.showLoading(true);
                staaffinteractionadapter.notifyDataSetChanged();
                // Check if more data available
                if (dataNum.size() < data.size()) {
                    // Wait 5 seconds while the progress bar is shown
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load next 10 data
                            int intIndex = dataNum.size();
                            // dataNum.size() is the next unread index in data, so pages never
                            // repeat.
                            staaffinteractionadapter.setItems(getdata(intIndex));
                            staaffinteractionadapter.showLoading(false);
                            // unshowing the progress bar
                            staaffinteractionadapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    staaffinteractionadapter.showLoading(false);
                    staaffinteractionadapter.notifyDataSetChanged();
                    Toast.makeText(TrackerStaffInteractionRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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
    protected void onResume() {
        super.onResume();

        // Dropping the listeners from onCreate or earlier resumes leaves exactly one, so a single
        // scroll never triggers onLoadMore twice.
        rv_staff_interaction_list.clearOnScrollListeners();
        rv_staff_interaction_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                staaffinteractionadapter.showLoading(true);
                staaffinteractionadapter.notifyDataSetChanged();
                // Check if more data available
                if (dataNum.size() < data.size()) {
                    // Wait 5 seconds while the progress bar is shown
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load next 10 data
                            int intIndex = dataNum.size();
                            staaffinteractionadapter.setItems(getdata(intIndex));
                            staaffinteractionadapter.showLoading(false);
                            // unshowing the progress bar
                            staaffinteractionadapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    staaffinteractionadapter.showLoading(false);
                    staaffinteractionadapter.notifyDataSetChanged();
                    Toast.makeText(TrackerStaffInteractionRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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

        // Cleared first, so the new query restarts at page one instead of appending to the old
        // rows.
        dataNum.clear();

        String strQry = "";
        if (iFlag == 2) {
            strQry = "select * from tbl_tracker_staff where Month="+ month +" and Year="+year +" and IsDeleted=0 order by TrackDate desc";
        } else {
            strQry = "Select * from tbl_tracker_staff where IsDeleted=0 order by TrackDate desc";
        }

        data = dataProvider.getDynamicVal(strQry);

        // On a null result loadList is skipped and the previous adapter stays on screen.
        if (data != null) {
            int startIndex = 0;
            loadList(startIndex);
        }

    }


    /**
     * Creates a new layout manager and adapter on every call; onLoadMore then uses whichever
     * adapter was built last.
     */
    private void loadList(int startIndex) {

        rv_staff_interaction_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_staff_interaction_list.setLayoutManager(layoutManager);
        staaffinteractionadapter = new StaffInteractionAdapter(this);

        staaffinteractionadapter.setItems(getdata(startIndex));
        rv_staff_interaction_list.setAdapter(staaffinteractionadapter);

    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows from data, starting at intIndex, and returns the whole
     * cumulative dataNum, not just the new page. Example: intIndex 10 with 14 rows adds rows 10 to
     * 13 and returns 14 rows. Callers must pass dataNum.size(), or rows are added twice.
     */
    public ArrayList<HashMap<String, String>> getdata(int intIndex) {
        for (int i = intIndex; i < (NUM_ITEMS_PAGE + intIndex); i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else {
                break;
            }
        }
        return dataNum;
    }

    private void SetHeader() {
        String strDOCode = dataProvider.getRecord("select DOCode from mst_do");
        String strDOName = dataProvider.getRecord("select DOName from mst_do");
        String strDONameHindi = dataProvider.getRecord("select DONameLang from mst_do");
        // The code view is updated only when the record is non-empty. The name view is updated
        // only for language 1 or 2.
        if (strDOCode.length() > 0) {
            tvset_do_code.setText(strDOCode);
        }
        if (iLanguageID == 1) {
            tvset_do_name.setText(strDOName);
        } else if (iLanguageID == 2) {
            tvset_do_name.setText(strDONameHindi);
        }

    }


    //Language
    public void FillLanguage(int iLanguageID) {
        // Saves the ID back to preferences and switches the locale through Validate: 1 to "en", 2
        // to "hi". Any other ID does nothing.
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    public void changeLang(String lang) {
        // An empty language returns before updateText, so the labels stay as they are.
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }


            myLocale = new Locale(lang);
            // Stored under "Language" in CommonPrefs, a different file from AKFSharedPreference.
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    public void saveLocale(String lang) {
        final android.content.SharedPreferences.Editor nEditor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();

        nEditor.putString("Language", lang);


        nEditor.commit();

    }

    /**
     * Labels are re-read from resources so they pick up the locale just applied.
     */
    public void updateText() {
        tv_do_code.setText(getString(R.string.do_code));
        tv_do_name.setText(getString(R.string.do_name));
        tv_staff_interaction_list.setText(getString(R.string.staff_interaction_list));
        tv_month.setText(getString(R.string.month));
        tv_year.setText(getString(R.string.year));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, the DO list screen is started explicitly rather than relying
        // on the back stack.
        Intent intent = new Intent(TrackerStaffInteractionRVActivity.this, TrackerDOListActivity.class);
        finish();
        startActivity(intent);
    }

}
