/*
 * Lists a member's KGLG records from tbl_kglg in a paged RecyclerView. A month and year picker
 * narrows the list, and a row of tile buttons jumps to the member's other activity screens.
 * fillRecyclerdata runs the query into data, clears dataNum and gives a fresh adapter the first
 * page through loadList and getdata. The scroll listener then grows dataNum ten rows at a time
 * from data, so data, dataNum, iFlag, month and year are the state the handlers share. Member,
 * village, household and GR code values are read from the preferences file opened in onCreate.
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

import com.zenmevia.akf.Adapter.HHKGLGRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements FillrecyclerView through fillRecyclerdata, which onCreate, onResume and the search
 * handler all call to rebuild the list.
 */
public class HHKGLGRVActivity extends AppCompatActivity implements FillrecyclerView {
    /**
     * Holds every row of the last list query; getdata copies from it into dataNum page by page.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows handed to the adapter so far. getdata appends to this list and returns it, so it has to
     * be cleared before a new query or the old rows would stay at the front.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    SharedPreferences sharedPreferences;
    TextView tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code, tv_hh_kg_lg_list, tvset_goats_rearer_name,
            tvset_village, tvset_household_code, tvset_gr_code;
    RecyclerView rv_hh_kg_lg_list;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    int ibackFlag;
    int iLanguageID = 0;
    Validate validate;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    private Locale myLocale;
    /**
     * Rows added per page by getdata; with 23 rows the list shows 10, then 20, then 23.
     */
    public int NUM_ITEMS_PAGE = 10;
    LinearLayoutManager layoutManager;
    Button btnaddhhkglg, btnclose;

    HHKGLGRVAdapter hhkglgrvAdapter;
    /**
     * Query mode for fillRecyclerdata: 2 filters by month and year, and any other value lists all
     * of the member's records.
     */
    int iFlag = 0;
    /**
     * Month number and year used when iFlag is 2; only the search handler sets them.
     */
    int month = 0, year = 0;
    String sPSCode = "";
    String sMemberGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhkglg_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        // Keys read through sharedPreferences in this class come from the AKFSharedPreference file
        // opened here, so it is opened before any handler or helper below reads it.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        btnaddhhkglg = findViewById(R.id.btnaddhhkglg);
        btnclose = findViewById(R.id.btnclose);
        // These two values feed the duplicate check in the add button, while the list queries read
        // MemberGUID straight from sharedPreferences.
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        tv_hh_kg_lg_list = findViewById(R.id.tv_hh_kg_lg_list);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        rv_hh_kg_lg_list = findViewById(R.id.rv_hh_kg_lg_list);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // Both fields are read-only so month and year change only through the arrow icons; they
        // start on the current month name and current year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Decreease month in edit field
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    // The month does not wrap into the previous year; at 1 the click leaves the
                    // field unchanged.
                    if (iMonth > 1) {
                        iMonth = iMonth - 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Increase Month in edit field
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    // At 12 the click does nothing; the year field is not advanced.
                    if (iMonth < 12) {
                        iMonth = iMonth + 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Decreease Year in edit field
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // No lower bound is applied on this side; each click subtracts one from the
                    // year.
                    int iYear = validate.returnIntegerValue((et_year.getText().toString()));
                    iYear = iYear - 1;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increase Year in edit field
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue((et_year.getText().toString()));
                    // The year is capped at the current year; at the cap the same value is written
                    // back.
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
                // The shown month name is turned back into its number through Validate and the
                // year text into an int, stored in the fields that fillRecyclerdata reads when
                // iFlag is 2.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue((et_year.getText().toString()));

                // Counts non-deleted rows for the chosen month and year, with MemberGUID read from
                // sharedPreferences.
                String sSelectQuery = "Select count(*) from tbl_kglg where MemberGUID='"
                        + sharedPreferences.getString("MemberGUID", "") + "' and Month=" +
                        month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> DataCheck = dataProvider.getDynamicVal(sSelectQuery);

                // When the count query gives back rows, the chosen month and year are listed; when
                // it gives back null or no rows, month and year fall back to today's. Both
                // branches set iFlag to 2, so the list stays filtered by month, including on later
                // resumes.
                if (DataCheck != null && DataCheck.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    iFlag = 2;
                    month = validate.ReturnMonth(Validate.getCurrentdate());
                    year = validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });

        btnaddhhkglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // KGLGGUID is set to an empty string before the form opens, so no earlier record
                // key stays stored under it when the form starts.
                editor = sharedPreferences.edit();
                editor.putString("KGLGGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this, HHKGLGActivity.class);
                // Counts non-deleted entries for this member and PS code in the current calendar
                // month and year, not the month picked in the search fields.
                String sSelectQuery = "Select count(*) from tbl_kglg"
                        + " where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Year=" + validate.ReturnYear(Validate.getCurrentdate())
                        + " and Month =" + validate.ReturnMonth(Validate.getCurrentdate()) + " and "
                        + "IsDeleted=0";
                int rowcount = dataProvider.getMaxRecord(sSelectQuery);
                // With no entry this month the form opens directly; otherwise Validate shows the
                // entryexistenter_moredata alert and is handed the same intent to continue with.
                if (rowcount == 0) {
                    startActivity(intent);
                } else {
                    validate.CustomAlertSaveIntentMoveOne(HHKGLGRVActivity.this, getString(R.string.entryexistenter_moredata), intent);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                Intent intent = new Intent(HHKGLGRVActivity.this, DOActivitiesListActivity.class);
                // finish runs before startActivity, so this screen leaves the back stack and Back
                // from the activities list does not return here.
                finish();
                startActivity(intent);
            }
        });


        // Order matters: the language is applied before initView and SetHeader, and SetHeader
        // reads iLanguageID to choose the village name column.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        initView();
        SetHeader();
        fillRecyclerdata();
        // Paging listener: the loader is shown. If dataNum already holds every row of data, the
        // loader is hidden again with a toast; otherwise, after 5000 ms, the next page from
        // dataNum.size() is appended and the loader hidden.
        rv_hh_kg_lg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                hhkglgrvAdapter.showLoading(true);
                hhkglgrvAdapter.notifyDataSetChanged();
                // Example with 23 rows: dataNum grows 10, 20, 23, and on the next load-more 23 >=
                // 23, so the completion toast shows.
                if (dataNum.size() >= data.size()) {
                    hhkglgrvAdapter.showLoading(false);
                    hhkglgrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHKGLGRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    // A Handler made with no looper argument binds to the thread running
                    // onLoadMore, so the delayed runnable runs on that same thread before touching
                    // the adapter.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            // getdata returns dataNum itself, so setItems receives the same list
                            // grown by up to NUM_ITEMS_PAGE rows.
                            hhkglgrvAdapter.setItems(getdata(start));
                            hhkglgrvAdapter.showLoading(false);
                            hhkglgrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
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

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on each resume so records added or changed in the entry form show up
        // on return.
        fillRecyclerdata();
        // Old listeners are cleared first so repeated resumes keep a single load-more listener;
        // because onResume follows onCreate, this also replaces the listener attached there.
        rv_hh_kg_lg_list.clearOnScrollListeners();
        // Same paging steps as the listener set up in onCreate, working on the data and dataNum
        // just rebuilt above.
        rv_hh_kg_lg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                hhkglgrvAdapter.showLoading(true);
                hhkglgrvAdapter.notifyDataSetChanged();
                if (dataNum.size() >= data.size()) {
                    hhkglgrvAdapter.showLoading(false);
                    hhkglgrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHKGLGRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            hhkglgrvAdapter.setItems(getdata(start));
                            hhkglgrvAdapter.showLoading(false);
                            hhkglgrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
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

    @Override
    public void fillRecyclerdata() {
        // dataNum is emptied before the new query because getdata only appends; without this the
        // previous rows would appear again ahead of the new ones.
        dataNum.clear();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String sSelectQuery = "";
        // Both queries keep non-deleted rows for the member and GR code, newest ActivityDate
        // first; mode 2 adds the Month and Year filter.
        if (iFlag == 2) {
            sSelectQuery = "Select * from  tbl_kglg where MemberGUID='" + sMemberGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        } else {
            sSelectQuery = "Select * from  tbl_kglg where MemberGUID='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        }
        data = dataProvider.getDynamicVal(sSelectQuery);
        // When getDynamicVal returns null, loadList is skipped and no new adapter is built.
        if (data != null) {
            int start = 0;
            loadList(start);
        }
    }

    /**
     * A new layout manager and adapter are built on each call, so the list restarts at its first
     * page and top scroll position.
     */
    private void loadList(int start) {
        rv_hh_kg_lg_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_kg_lg_list.setLayoutManager(layoutManager);
        hhkglgrvAdapter = new HHKGLGRVAdapter(this);
        hhkglgrvAdapter.setItems(getdata(start));
        rv_hh_kg_lg_list.setAdapter(hhkglgrvAdapter);
    }

    /**
     * Appends rows start through start + NUM_ITEMS_PAGE - 1 of data to dataNum, stopping early at
     * the end of data, and returns dataNum itself rather than the new page alone. With start 20
     * and 23 rows it adds rows 20, 21 and 22 and returns a 23-row list. Callers pass 0 right after
     * a clear or dataNum.size(), so rows stay in order without repeats.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {

        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else {
                break;
            }
        }
        return dataNum;
    }


    /**
     * After the default back handling this screen is finished and DOActivityMemberCommonList is
     * started, so Back lands on the member list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        Intent intent = new Intent(this, DOActivityMemberCommonList.class);
        finish();
        startActivity(intent);
    }

    /**
     * Fills the header from stored preference values. The village name is looked up in mst_village
     * by VillageCode, from VillageName for language 1 and VillageNameLang for language 2; for any
     * other language ID no query text is built.
     */
    private void SetHeader() {
        String VillageName = "";
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String Membername = sharedPreferences.getString("Membername", "");
        String HouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String GRCode = sharedPreferences.getString("GRCode", "");


        String Query = "";
        if (iLanguageID == 1) {
            Query = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        } else if (iLanguageID == 2) {
            Query = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        }
        VillageName = Validate.ReturnName(HHKGLGRVActivity.this, Query);
        // Surrounding whitespace of the looked-up village name is removed before display.
        VillageName = VillageName.trim();
        tvset_goats_rearer_name.setText(Membername);
        tvset_village.setText(VillageName);
        tvset_household_code.setText(HouseholdCode);
        tvset_gr_code.setText(GRCode);
    }

    /**
     * Maps language ID 1 to "en" and 2 to "hi", writes the ID back under LanguageID and lets
     * Validate switch the locale; any other ID changes nothing.
     */
    public void FillLanguage(int ID) {
        if (ID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(HHKGLGRVActivity.this,"en");
        } else if (ID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(HHKGLGRVActivity.this,"hi");
        }
    }

    /**
     * Switches this activity's resources to the given language code, saves the code under Language
     * in CommonPrefs and relabels the header captions through updateText. An empty code returns at
     * once with nothing changed.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected locale
        // Setting the default locale and then updating the base context's resource configuration
        // is what makes the getString calls in updateText return text in the new language.
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//new Configuration

        config.locale = myLocale;//set config locale as selected locale
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
        updateText();
    }

    public void saveLocale(String lang) {
        // Writes to the CommonPrefs file, separate from AKFSharedPreference, which holds the
        // LanguageID that FillLanguage stores.
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Re-reads each caption from resources so labels already on screen follow the locale set in
     * changeLang.
     */
    public void updateText() {
        tv_hh_kg_lg_list.setText(getResources().getString(R.string.kglg));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }
    /**
     * Tile buttons for the member's activity modules; initView finds and wires each one.
     */
    ImageView btn_goatshed, btn_azolla, btn_feeder, btn_saltbricks, btn_deworming, btn_kglg, btn_vaccination,
            btn_castration, btn_breedimprovement, btn_hhfeedmixer, btn_herbalmedicine;

    /**
     * Each tile click stores the MemberGUID read when initView ran, sets that module's record key
     * to an empty string, then finishes this screen and starts the module's list screen. The KGLG
     * tile starts this same activity again, which rebuilds it through onCreate with iFlag back at
     * 0.
     */
    private void initView() {
        // Read once here, so the click handlers write back this captured value even if MemberGUID
        // changes in preferences later.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID","");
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

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Goat Shed is being entered*/
                /*Save to sharedprefence GoatShedGUID*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                // commit writes synchronously, so both keys are stored before the next screen
                // starts and reads them.
                editor.commit();

                Intent intent=new Intent(HHKGLGRVActivity.this,HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Azolla Unit is being entered*/
                /*Save to sharedprefence Azolla GUID*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();

                Intent intent=new Intent(HHKGLGRVActivity.this,HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            /*Save to sharedprefence MemberGUID agrinst which Feeder is being entered*/
            /*Save to sharedprefence FeederGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent intent=new Intent(HHKGLGRVActivity.this,HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Salt Bricks is being entered*/
                /*Save to sharedprefence SBGUID*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent intent = new Intent(HHKGLGRVActivity.this,HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Deworming is being entered*/
                /*Save to sharedprefence DewormingGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this,HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which KGLG is being entered*/
                /*Save to sharedprefence KGLGGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();

                // Starting a new instance of this class resets the screen state, including the
                // month filter and loaded pages.
                Intent intent = new Intent(HHKGLGRVActivity.this,HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which vaccination is being entered*/
                /*Save to sharedprefence VGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this,HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /*Save to sharedprefence MemberGUID agrinst which Castration is being entered*/
            /*Save to sharedprefence CastrationGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this,HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Breed Improvement  is being entered*/
                /*Save to sharedprefence BIGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this,BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Feed Mixer is being entered*/
                /*Save to sharedprefence FMGUID as blank*/
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();

                Intent intent = new Intent(HHKGLGRVActivity.this,HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Save to sharedprefence MemberGUID agrinst which Herbal Medicine is being entered*/
                /*Save to sharedprefence HMGUID as blank*/
                Validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID","");

                Intent intent = new Intent(HHKGLGRVActivity.this,HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }




}
