/*
 * Lists the breed improvement records of one goat rearer from tbl_breedimprovement in a
 * RecyclerView, ten rows at a time, with month and year arrows for filtering and buttons that open
 * the other activity lists. fillRecyclerdata runs the query into data and clears dataNum. loadList
 * then builds a new adapter, and getdata copies the first page of data into dataNum. A scroll
 * listener's onLoadMore later appends further pages from data into dataNum after a delay. The
 * screen shares state with others through the AKFSharedPreference file: it reads MemberGUID,
 * GRCode, LanguageID and BackFlag, and writes a module's record key as empty before each
 * navigation. The search handler sets iFlag to 2 and fills month and year, so later reloads filter
 * by that period.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import com.zenmevia.akf.Adapter.BreedImprovementRVAdapterNew;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * fillRecyclerdata overrides the FillrecyclerView method, so the same reload runs from onCreate,
 * onResume and the search handler, and each run restarts the list at its first page.
 */
public class BreedImprovementRVActivity extends AppCompatActivity implements FillrecyclerView {
    Button btnaddbreedimprovement, btnclose;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    Validate validate;
    String[] temp = {"Activity Date", "Village", "Household Code", "Month/Year"};
    ImageView btn_saltbricks, btn_deworming, btn_vaccination, btn_castration, btn_breedimprovement, btn_hhfeedmixer, btn_herbalmedicine, btn_goatshed, btn_azolla, btn_feeder, btn_kglg;

    BreedImprovementRVAdapterNew breedimprovementAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView rv_breed_improvement_list;
    private Locale myLocale;
    /**
     * 1 selects English and the VillageName column, 2 selects "hi" and the VillageNameLang column;
     * it is read from preferences in onCreate before FillLanguage and SetHeader use it.
     */
    int iLanguageID = 0;
    int ibackFlag;
    /**
     * data holds every row of the last query; dataNum holds the part of it handed to the adapter
     * so far, grown page by page by getdata.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Page size: getdata adds at most this many rows per call, so a list of 23 rows grows 10, 20,
     * 23.
     */
    public int NUM_ITEMS_PAGE = 10;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    /**
     * 0 lists all months; the search handler sets it to 2, after which every reload, the one in
     * onResume included, filters by month and year.
     */
    int iFlag = 0;
    String sPSCode = "";
    String sMemberGUID = "";
    /**
     * Month and year for the filtered query; only the search handler sets them, so they matter
     * only once iFlag is 2.
     */
    int month = 0, year = 0;

    TextView tv_breed_improvement_list, tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code, tv_goats_rearer_name, tv_village,
            tv_gr_code, tv_household_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_improvement_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        btnaddbreedimprovement = findViewById(R.id.btnaddbreedimprovement);
        btnclose = findViewById(R.id.btnclose);
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");

        tv_breed_improvement_list = findViewById(R.id.tv_breed_improvement_list);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tv_household_code = findViewById(R.id.tv_household_code);


        rv_breed_improvement_list = findViewById(R.id.rv_breed_improvement_list);

        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // Both fields are disabled, so the month and year change only through the arrow buttons
        // below.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Both fields start at the month and year of the current date.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {

                    int imonthid = validate.ReturnMonthID(et_month);
                    // Steps back one month but stops at 1, so January stays January and the year
                    // is not touched.
                    if (imonthid > 1) {

                        et_month.setText(validate.ReturnMonthName(imonthid - 1));

                    }
                }

            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int imonthid = 0;
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {

                    imonthid = validate.ReturnMonthID(et_month);
                    // Advances only below 12, so December stays December, with no roll into the
                    // next year.
                    if (imonthid < 12) {
                        imonthid = imonthid + 1;
                        et_month.setText(validate.ReturnMonthName(imonthid));

                    }
                }


            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());

                    // No lower bound: each click goes back one year.
                    iYear = iYear - 1;
                    et_year.setText(String.valueOf(iYear));
                }

            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());

                    // The year can grow only up to the current year; at the current year the same
                    // value is written back unchanged.
                    if (iYear < validate.ReturnYear(Validate.getCurrentdate())) {
                        iYear = iYear + 1;
                    }

                    et_year.setText(String.valueOf(iYear));
                }


            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the chosen period back from the two fields; the displayed month name
                // becomes its number through ReturnMonthID.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                // The count query only picks a branch: a non-null, non-empty result keeps the
                // chosen period, otherwise month and year are reset to the current date. Both
                // branches set iFlag to 2 so the reload adds the period filter.
                String sCheckDuplicateQry = "Select count(*) from tbl_breedimprovement where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year;

                ArrayList<HashMap<String, String>> modules = dataProvider.getDynamicVal(sCheckDuplicateQry);

                if (modules != null && modules.size() > 0) {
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
        btnaddbreedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BIGUID is stored empty and committed before the entry screen opens, so the key
                // holds no earlier record's value at that point.
                editor = sharedPreferences.edit();
                editor.putString("BIGUID", "");
                editor.commit();
                Intent in = new Intent(BreedImprovementRVActivity.this, BreedImprovementActivityNew.class);
                int Month = validate.ReturnMonth(validate.getCurrentdate());
                int Year = validate.ReturnYear(validate.getCurrentdate());

                // Counts non-deleted records for this member and PSCode in the current month and
                // year, using the field values read in onCreate. A count of zero opens the entry
                // screen at once; any other count goes through the custom alert, which is given
                // the same intent.
                String sCheckDuplicateQry = "Select count(*) from tbl_breedimprovement where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Year=" + Year + " and Month =" + Month + " and IsDeleted=0";
                int imaxcount = dataProvider.getMaxRecord(sCheckDuplicateQry);
                if (imaxcount == 0) {
                    startActivity(in);
                } else {
                    validate.CustomAlertSaveIntentMoveOne(BreedImprovementRVActivity.this, getString(R.string.entryexistenter_moredata), in);
                }

            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BackFlag picks the destination: 1 returns to BreedImprovementActListActivity,
                // any other value, including the default 0 when the key is unset, goes to
                // GoatRearerDashboardActivity.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);

                if (ibackFlag == 1) {
                    Intent intent = new Intent(BreedImprovementRVActivity.this, BreedImprovementActListActivity.class);
                    // finish is called before startActivity so this screen leaves the back stack;
                    // the new activity still starts because finish only schedules the teardown.
                    finish();
                    startActivity(intent);
                } else {
                    Intent in = new Intent(BreedImprovementRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(in);
                }
            }
        });
        // The language is read before FillLanguage, initView and SetHeader, since SetHeader picks
        // its village name column from iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        initView();
        SetHeader();
        // fillRecyclerdata runs before the scroll listener is added, so breedimprovementAdapter
        // already exists when onLoadMore first uses it.
        fillRecyclerdata();
        rv_breed_improvement_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                // The loading row is shown first. If data still has rows missing from dataNum, the
                // next page is appended after 5000 ms and the loading row is hidden.
                breedimprovementAdapter.showLoading(true);
                breedimprovementAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {

                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {

                        public void run() {
                            // The next page starts where dataNum ends: with 23 rows and 10 shown,
                            // start is 10 and getdata adds rows 10 to 19.
                            int start = dataNum.size();

                            breedimprovementAdapter.setItems(getdata(start));

                            breedimprovementAdapter.showLoading(false);

                            breedimprovementAdapter.notifyDataSetChanged();

                        }

                    }, 5000);

                } else {
                    // Once every row is shown, the loading row is removed and a toast says loading
                    // is complete.
                    breedimprovementAdapter.showLoading(false);
                    breedimprovementAdapter.notifyDataSetChanged();
                    Toast.makeText(BreedImprovementRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        validate.Cantsave(btnaddbreedimprovement, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen with the current iFlag, month and year, so the list
        // matches the table as it is now.
        fillRecyclerdata();

        // onResume also runs right after onCreate, so clearing first leaves exactly one scroll
        // listener attached instead of adding one more on every resume.
        rv_breed_improvement_list.clearOnScrollListeners();
        rv_breed_improvement_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                breedimprovementAdapter.showLoading(true);
                breedimprovementAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {

                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {

                        public void run() {
                            int start = dataNum.size();

                            breedimprovementAdapter.setItems(getdata(start));

                            breedimprovementAdapter.showLoading(false);

                            breedimprovementAdapter.notifyDataSetChanged();

                        }

                    }, 5000);

                } else {
                    breedimprovementAdapter.showLoading(false);
                    breedimprovementAdapter.notifyDataSetChanged();
                    Toast.makeText(BreedImprovementRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {

        // getdata only appends, so dataNum must be emptied here or a reload would repeat the rows
        // already shown.
        dataNum.clear();
        String qry = "";
        // These locals shadow the fields and are read fresh from shared preferences on every
        // reload rather than taken from the values set in onCreate.
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        // With iFlag 2 the query adds Month and Year conditions. Both forms keep only non-deleted
        // rows for this member and GRCode, newest ActivityDate first.
        if (iFlag == 2) {


            qry = "Select * from  tbl_breedimprovement where MemberGUID='" + sMemberGUID + "' and Month=" + month +
                    " and Year=" + year + " and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        } else {

            qry = "Select * from  tbl_breedimprovement where MemberGUID='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        }
        data = dataProvider.getDynamicVal(qry);
        // When the query gives null, an empty list is used, so the list is rebuilt with no rows.
        if (data == null) {
            data = new ArrayList<>();
        }
        // loadList(0) shows the first page; when no rows came back, the new adapter gets an empty
        // list.
        if (data != null) {
            loadList(0);
        }


    }

    /**
     * A fresh layout manager and adapter are built on every call, so any earlier adapter and its
     * scroll position are replaced. The adapter receives dataNum after getdata has added the page
     * that starts at number.
     */
    private void loadList(int number) {
        // number is the offset of the first item to show
        rv_breed_improvement_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_breed_improvement_list.setLayoutManager(layoutManager);
        // specify an adapter
        breedimprovementAdapter = new BreedImprovementRVAdapterNew(this);

        breedimprovementAdapter.setItems(getdata(number));

        rv_breed_improvement_list.setAdapter(breedimprovementAdapter);

    }

    /**
     * Appends rows offset to offset+9 of data to dataNum, skipping indexes past the end. It
     * returns dataNum itself, so the adapter gets every row shown so far, not just the new page.
     * With 23 rows and offset 20 it adds rows 20, 21 and 22 and returns 23 rows.
     */
    public ArrayList<HashMap<String, String>> getdata(int offset) {
        // number of items per page
        final int count = NUM_ITEMS_PAGE;
        int max = offset + count;

        for (int i = offset; i < max; i++) {
            if(i<data.size()){
                dataNum.add(data.get(i));
            }

        }

        return dataNum;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1 and differ only in order, 1 and 2, so onOptionsItemSelected tells
        // them apart by getOrder.
        MenuItem home = menu.add(Menu.NONE, 1, 1, R.string.dashboard);
        home.setIcon(R.drawable.ic_home_24dp);
        home.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem gps = menu.add(1, 1, 2, R.string.location);
        gps.setIcon(R.drawable.ic_location_black_24dp);
        gps.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 the location screen, each after finishing this
        // activity. Any other order does nothing but still reports the item as handled.
        switch (item.getOrder()) {
            case 1:
                Intent in = new Intent(BreedImprovementRVActivity.this, DashboardNewActivity.class);

                finish();
                startActivity(in);
                break;
            case 2:
                Intent intent = new Intent(BreedImprovementRVActivity.this, LocationActivity.class);

                finish();
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the same BackFlag routing as the close button.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);

        if (ibackFlag == 1) {
            Intent intent = new Intent(BreedImprovementRVActivity.this, BreedImprovementActListActivity.class);
            finish();
            startActivity(intent);
        } else {
            Intent in = new Intent(BreedImprovementRVActivity.this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(in);
        }
    }

    private void SetHeader() {
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sGR_Name = sharedPreferences.getString("Membername", "");
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");

        String sSelectedQry = "";
        // Language 1 reads VillageName and language 2 reads VillageNameLang for the stored village
        // code; any other ID leaves the query empty.
        if (iLanguageID == 1)
            sSelectedQry = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        else if (iLanguageID == 2)
            sSelectedQry = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
        String sVillageName = Validate.ReturnName(this, sSelectedQry).trim();


        // Name, household code and GR code are shown as stored in preferences; only the village
        // needs a table lookup.
        tvset_goats_rearer_name.setText(sGR_Name);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHHCode);
        tvset_gr_code.setText(sGRCode);
    }

    public void FillLanguage(int langid) {
        // Only IDs 1 and 2 do anything: each writes the ID back to LanguageID and switches the
        // locale through validate.changeLang to "en" or "hi". Any other ID leaves both unchanged.
        if (langid == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", langid);
            editor.commit();
            validate.changeLang(BreedImprovementRVActivity.this, "en");
        } else if (langid == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", langid);
            editor.commit();
            validate.changeLang(BreedImprovementRVActivity.this, "hi");
        }
    }

    public void changeLang(String lang) {
        // An empty code returns at once, leaving the locale and labels as they were.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        // The default locale and the base context's resource configuration both take the new
        // locale. updateText then reloads the labels, because text already on screen does not
        // follow the configuration change.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;

        Resources res = getBaseContext().getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
        updateText();


    }

    public void saveLocale(String lang) {
        // The code is kept under "Language" in the separate CommonPrefs file, not in
        // AKFSharedPreference.
        String langPref = "Language";
        SharedPreferences pref = this.getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(langPref, lang);
        editor.commit();

    }

    public void updateText() {
        // Each header label is fetched from resources again, so it appears in the locale just set.
        tv_breed_improvement_list.setText(getResources().getString(R.string.breed_improvement_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
        tv_household_code.setText(getResources().getString(R.string.household_code));

    }

    private void initView() {
        // MemberGUID is captured once here. Each button below writes this value back, stores its
        // own module's record key as empty, finishes this screen and opens that module's list.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);
        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_kglg = findViewById(R.id.btn_kglg);
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);

            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                // Restarts this same activity, which runs onCreate again and so resets the month,
                // year and iFlag to their starting values.
                Intent intent = new Intent(BreedImprovementRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button stores its keys through validate.SaveSharepreferenceString instead
                // of the editor that the other buttons use.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                Intent intent = new Intent(BreedImprovementRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent intent = new Intent(BreedImprovementRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);


            }
        });
    }
}
