/*
 * Shows one member's feeder activity rows from tbl_feeder in a paged RecyclerView, optionally
 * narrowed to a month and year chosen with arrow buttons, and links to the member's other activity
 * screens. The member and GR code are read from the "AKFSharedPreference" preferences.
 * fillRecyclerdata queries the rows (filtered only when iFlag is 2) into data, then loadList
 * builds a fresh adapter fed with the first page copied into dataNum. Scrolling to the end calls
 * onLoadMore, which after a delay appends the next NUM_ITEMS_PAGE rows from data to dataNum. Each
 * navigation button in initView stores MemberGUID with a blank record key, finishes this screen
 * and opens the target screen.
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

import com.zenmevia.akf.Adapter.HHFeederRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHFeederRVActivity extends AppCompatActivity implements FillrecyclerView {
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search,
            btn_azolla, btn_feeder, btn_saltbricks, btn_deworming, btn_goatshed, btn_kglg, btn_hhfeedmixer, btn_herbalmedicine,
            btn_vaccination, btn_castration, btn_breedimprovement;
    Button btnaddhhfeeder, btnclose;
    Validate validate;
    DataProvider dataProvider;
    String[] temp = {"Activity Date", "Village", "Household Code", "Month/Year"};
    TextView tv_hh_feeder_list, tvset_goats_rearer_name, tvset_village, tvset_household_code,
            tvset_gr_code, tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code;
    RecyclerView rv_hh_feeder_list;
    /**
     * data holds every row from the last query, and dataNum holds the rows shown so far; getdata
     * hands this same dataNum list to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    HHFeederRVAdapter hhfeederrvAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Page size for getdata: with 23 rows the shown count grows 10, 20, 23 as the user scrolls.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * iFlag starts at 0, so the first load is unfiltered; the search button sets it to 2, and
     * month and year then become the filter values used by fillRecyclerdata.
     */
    int iFlag = 0, month = 0, year = 0, ibackFlag, iLanguageID = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String sPSCode = "", sMemberGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhfeeder_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        btnaddhhfeeder = findViewById(R.id.btnaddhhfeeder);
        btnclose = findViewById(R.id.btnclose);

        // These two values feed only the duplicate check in the add button's handler;
        // fillRecyclerdata reads MemberGUID from sharedPreferences on its own.
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");

        tv_hh_feeder_list = findViewById(R.id.tv_hh_feeder_list);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);

        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);


        rv_hh_feeder_list = findViewById(R.id.rv_hh_feeder_list);

        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // The fields are read-only, so only the arrow buttons change month and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // Both fields start at the current month and year.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));


        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        int month = validate.ReturnMonthID(et_month);
                        // January is the lower limit; the month does not wrap into the previous
                        // year.
                        if (month > 1) {
                            month--;
                            et_month.setText(validate.ReturnMonthName(month));

                        }
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null) if (et_month.getText().toString().length() > 0) {

                    int month = validate.ReturnMonthID(et_month);
                    // December is the upper limit, with no wrap into the next year.
                    if (month < 12) {
                        month++;
                        et_month.setText(validate.ReturnMonthName(month));

                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        int year = validate.returnIntegerValue(et_year.getText().toString());
                        // The year can go down without any lower limit.
                        year--;
                        et_year.setText(String.valueOf(year));
                    }
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        int year = validate.returnIntegerValue(et_year.getText().toString());
                        // The year cannot pass the current year; when it already shows the current
                        // year, the field is rewritten unchanged.
                        if (year < validate.ReturnYear(validate.getCurrentdate())) {
                            year++;
                        }
                        et_year.setText(String.valueOf(year));
                    }
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                // Counts the member's non-deleted feeder rows for the chosen month and year before
                // loading the filtered list.
                String query = "Select count(*) from tbl_feeder" +
                        " where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") +
                        "' and Month=" + month +
                        " and Year=" + year +
                        " and IsDeleted=0";
                ArrayList<HashMap<String, String>> getdata = dataProvider.getDynamicVal(query);
                // Both branches set iFlag to 2. The else branch runs only when the count query
                // returns null or no rows, and it then filters by the current month and year
                // instead of the chosen ones.
                if (getdata != null && getdata.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    // Fall back to the current month and year
                    iFlag = 2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });



        // Blanking FeederGUID first lets the entry screen tell it is starting a new record.
        btnaddhhfeeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent i = new Intent(HHFeederRVActivity.this,HHFeederActivity.class);
                int year = validate.ReturnYear(validate.getCurrentdate());
                // Looks for an existing record for this member and PSCode in the current month and
                // year.
                String Aquery = "Select count(*) from tbl_feeder where MemberGUID='" + sMemberGUID +
                        "' and PSCode='" + sPSCode + "' and Year=" + year + " and Month =" + validate.ReturnMonth(validate.getCurrentdate()) + " and IsDeleted=0";
                int Count = dataProvider.getMaxRecord(Aquery);
                // A count of 0 opens the entry screen directly; otherwise an alert carrying the
                // same intent is shown.
                if (Count == 0) {
                    startActivity(i);
                } else {
                    validate.CustomAlertSaveIntentMoveOne(HHFeederRVActivity.this, getString(R.string.entryexistenter_moredata), i);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                Intent intent = new Intent(HHFeederRVActivity.this, DOActivitiesListActivity.class);
                // Finishing before the start removes this list from the back stack, so back from
                // the next screen does not return here.
                finish();
                startActivity(intent);

            }
        });


        // The language must be set before initView and SetHeader, because SetHeader picks the
        // village-name column from iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // FillLanguage applies the language through validate.changeLang, not through this class's
        // changeLang.
        FillLanguage(iLanguageID);
        initView();

        SetHeader();
        // First load is unfiltered because iFlag is still 0.
        fillRecyclerdata();

        // onResume replaces this listener, since it clears all scroll listeners before adding its
        // own.
        rv_hh_feeder_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loading row is shown before checking whether more rows remain, so both
                // branches below hide it again.
                hhfeederrvAdapter.showLoading(true);
                hhfeederrvAdapter.notifyDataSetChanged();
                // More rows remain while the shown count is below the total.
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Starting at the shown count makes each page continue where the last
                            // one ended; the 5000 ms delay keeps the loading row visible first.
                            int start = dataNum.size();
                            hhfeederrvAdapter.setItems(getdata(start));
                            hhfeederrvAdapter.showLoading(false);
                            hhfeederrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhfeederrvAdapter.showLoading(false);
                    hhfeederrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHFeederRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so on first start the list is loaded twice. It
     * reloads after returning from an entry screen, keeping whatever iFlag, month and year the
     * last search set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fillRecyclerdata();
        // Clearing first stops listeners from stacking on each resume, so one load-more event runs
        // onLoadMore only once.
        rv_hh_feeder_list.clearOnScrollListeners();
        rv_hh_feeder_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                hhfeederrvAdapter.showLoading(true);
                hhfeederrvAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            hhfeederrvAdapter.setItems(getdata(start));
                            hhfeederrvAdapter.showLoading(false);
                            hhfeederrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhfeederrvAdapter.showLoading(false);
                    hhfeederrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHFeederRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        // Clearing the shown rows first stops a reload from appending duplicates to the previous
        // page set.
        dataNum.clear();
        String MemGUID = sharedPreferences.getString("MemberGUID", "");
        String GRCode = sharedPreferences.getString("GRCode", "");
        String aQuery = "";
        // iFlag 2 adds the month and year filter; both branches keep only non-deleted rows for
        // this member and GR code, newest ActivityDate first.
        if (iFlag == 2) {
            aQuery = "Select * from  tbl_feeder where MemberGUID='" + MemGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        } else {
            aQuery = "Select * from  tbl_feeder where MemberGUID='" + MemGUID + "' and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        }
        data = dataProvider.getDynamicVal(aQuery);
        // When the query returns null, the list is not rebuilt.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Each call creates a new layout manager and adapter, so the list always restarts at its first
     * page and top position.
     */
    private void loadList(int start) {
        rv_hh_feeder_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_feeder_list.setLayoutManager(layoutManager);
        hhfeederrvAdapter = new HHFeederRVAdapter(HHFeederRVActivity.this);
        hhfeederrvAdapter.setItems(getdata(start));
        rv_hh_feeder_list.setAdapter(hhfeederrvAdapter);
    }

    // Appends the next page of rows from data to dataNum
    public ArrayList<HashMap<String, String>> getdata(int start) {
        // Copies rows start to start+NUM_ITEMS_PAGE-1, skipping indexes past the end: with start
        // 20 and 23 rows only 20, 21 and 22 are added. start must equal dataNum.size(), or rows
        // are repeated or skipped.
        for (int i = start; i < (NUM_ITEMS_PAGE + start); i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    @Override
    public void onBackPressed() {
        // Unlike the close button, back goes to DOActivityMemberCommonList.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        Intent intent = new Intent(HHFeederRVActivity.this, DOActivityMemberCommonList.class);
        finish();
        startActivity(intent);
    }

    private void SetHeader() {
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String MName = sharedPreferences.getString("Membername", "");
        String HHCode = sharedPreferences.getString("HouseholdCode", "");
        String GRCode = sharedPreferences.getString("GRCode", "");

        String query = "";
        // Language 1 reads VillageName and language 2 reads VillageNameLang; for any other ID the
        // query stays empty.
        if (iLanguageID == 1) {
            query = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        } else if (iLanguageID == 2) {
            query = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        }
        // The header values come from preferences, except the village name, which is looked up by
        // code.
        String VillageName = validate.ReturnName(this, query).trim();
        tvset_goats_rearer_name.setText(MName);
        tvset_village.setText(VillageName);
        tvset_household_code.setText(HHCode);
        tvset_gr_code.setText(GRCode);
    }

    public void FillLanguage(int languageID) {
        // Only IDs 1 ("en") and 2 ("hi") are saved and applied; any other ID changes nothing.
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }
    private Locale myLocale;

    public void changeLang(String lang) {
        // An empty code returns before anything is changed.
        if (lang.equalsIgnoreCase("")) return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        // Sets the JVM default locale and the base context's resource configuration, then
        // updateText reloads the labels from the new resources.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();

    }

    /**
     * Stored under "Language" in the separate "CommonPrefs" file, not in "AKFSharedPreference".
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }


    /**
     * Reloads the fixed labels from resources so they show the language just applied.
     */
    public void updateText() {
        tv_hh_feeder_list.setText(getResources().getString(R.string.hh_feeder_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));

    }

    private void initView() {
        // This local copy shadows the field of the same name and is the value each button writes
        // back as MemberGUID.
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");


        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_kglg = findViewById(R.id.btn_kglg);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);

        // Reopens this same screen as a fresh instance, which resets iFlag and so clears any month
        // and year filter.
        btn_feeder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(i);

            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This handler saves through validate's helper instead of the editor used by the
                // other buttons.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");

                Intent i = new Intent(HHFeederRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        // Each remaining button follows the same pattern: store MemberGUID, blank that screen's
        // own record key, finish, then open the list screen.
        btn_goatshed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(i);

            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();

                Intent i = new Intent(HHFeederRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(i);

            }
        });
    }

}
