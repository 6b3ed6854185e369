/*
 * Lists one goat rearer's green-fodder records from tbl_green_fodder and serves as a hub to the
 * other household activity lists. onCreate reads the language and header values from the
 * "AKFSharedPreference" preferences, then wires the month and year arrows, a search button that
 * switches the list to a month/year filter, and an add button that opens the entry form.
 * fillRecyclerdata loads every matching row into data, and getdata copies those rows ten at a time
 * into dataNum, the list the adapter shows; a scroll listener appends further pages. The fields
 * month, year and iFlag are shared state: search sets them and fillRecyclerdata reads them, so
 * they must be set before it runs.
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

import com.zenmevia.akf.Adapter.HHGreenFodderRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHGreenHodderRVActivity extends AppCompatActivity implements FillrecyclerView {

    Validate validate;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int ibackFlag;
    private Locale myLocale;
    int iLanguageID = 0;

    TextView tv_goats_rearer_name,tv_village,tv_household_code,tv_gr_code;
    TextView tvset_goats_rearer_name,tvset_village,tvset_household_code,tvset_gr_code,tv_hh_kg_lg_list;
    RecyclerView rv_hh_kg_lg_list;
    LinearLayoutManager layoutManager;
    HHGreenFodderRVAdapter hHGreenFodderRVAdapter;
    Button btnaddhhkglg,btnclose;
    /**
     * Every row returned by the last fillRecyclerdata query. It is replaced as a whole on each
     * reload and read by getdata and the scroll listener.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows handed to the adapter so far. getdata appends to this same list and returns it, so the
     * adapter and this field share one list, which only grows until fillRecyclerdata clears it.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    /**
     * Page size for getdata: each call appends at most this many rows.
     */
    public int NUM_ITEMS_PAGE= 10;

    /**
     * Chooses the query in fillRecyclerdata: 2 filters by the month and year fields, and any other
     * value lists all of the member's rows. Only the search button sets it, and nothing here sets
     * it back, so once a search has run the filter stays for the life of this instance, including
     * reloads from onResume.
     */
    int iFlag = 0;

    EditText et_month,et_year;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search,btn_goatshed,btn_greenfodder,btn_azolla,btn_feeder,btn_saltbricks;
    ImageView btn_deworming,btn_kglg,btn_vaccination,btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine;
    /**
     * Month and year used by the filtered query; only the search button writes them.
     */
    int month = 0;
    int year = 0;
    String sPSCode = "";
    String sMemberGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greenfodder_rv);
        this.setTitle(R.string.project_name);
        dataProvider=new DataProvider(this);
        validate = new Validate(this);
        // AKFSharedPreference holds the member, codes and language that the queries, header and
        // navigation buttons here read.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        btnaddhhkglg = findViewById(R.id.btnaddhhkglg);
        btnclose = findViewById(R.id.btnclose);
        // These two values, read through the Validate helpers, feed only the add button's
        // duplicate count.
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

        // The fields cannot be edited, so their text changes only through the arrow buttons and
        // always holds a month name and a year for the helpers to parse.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Both fields start at today's month and year.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int month = validate.ReturnMonthID(et_month);
                    // The month goes down by one and stops at 1 instead of wrapping, so January
                    // stays January and the year is not touched.
                    if (month > 1) {
                        month = month - 1;
                        et_month.setText(validate.ReturnMonthName(month));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int month = validate.ReturnMonthID(et_month);
                    // The month stops at 12: with December shown, a press leaves it as December.
                    if (month < 12) {
                        month = month + 1;
                        et_month.setText(validate.ReturnMonthName(month));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // The year has no lower bound; each press goes back one year.
                    int year = validate.returnIntegerValue(et_year.getText().toString());
                    year = year - 1;
                    et_year.setText(String.valueOf(year));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int year = validate.returnIntegerValue(et_year.getText().toString());
                    // The year never moves past the current one
                    if (year < Validate.ReturnYear(Validate.getCurrentdate())) {
                        year = year + 1;
                    }
                    // The text is written even when the year did not change, for example when the
                    // current year is already shown.
                    et_year.setText(String.valueOf(year));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the chosen month and year into the fields that fillRecyclerdata's
                // filtered query uses.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());

                // Counts the member's non-deleted records for the chosen period. MemberGUID is
                // read from sharedPreferences here rather than from the sMemberGUID field.
                String sValue="Select count(*) from tbl_green_fodder where MemberGUID='"+sharedPreferences.getString("MemberGUID","")+"'" +
                        " and Month="+month+" and Year="+year+" and IsDeleted=0";
                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sValue);
                // With a result, the list is filtered to the chosen month and year. Otherwise the
                // fields are reset to the current month and year and the list is filtered to
                // those. iFlag is 2 on both paths.
                if (data != null && data.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();

                }else {

                    iFlag=2;
                    month = validate.ReturnMonth(Validate.getCurrentdate());
                    year = validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }

        });
        btnaddhhkglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GFGUID is reset to empty on each press, so a value left by an earlier record is
                // not carried into this form launch.
                editor=sharedPreferences.edit();
                editor.putString("GFGUID", "");
                editor.commit();
                final Intent i = new Intent(HHGreenHodderRVActivity.this, HHGreenFodderActivity.class);
                int year = Validate.ReturnYear(Validate.getCurrentdate());
                // Counts this member's non-deleted records under the stored PSCode for the current
                // month and year. For example, any record already saved this month makes iCount at
                // least 1.
                String query="Select count(*) from tbl_green_fodder where MemberGUID='"+sMemberGUID+"' " +
                        "and PSCode='"+sPSCode+"' and Year="+year+ " and Month =" + validate.ReturnMonth(Validate.getCurrentdate()) + " and IsDeleted=0";

                int iCount=dataProvider.getMaxRecord(query);
                // When no record exists this month, the form opens straight away. Otherwise the
                // entry-exists message is shown through Validate.CustomAlertSaveIntentMoveOne,
                // which is given the same intent.
                if(iCount ==0) {
                    startActivity(i);
                }else {
                    Validate.CustomAlertSaveIntentMoveOne(HHGreenHodderRVActivity.this,getString(R.string.entryexistenter_moredata), i);

                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ibackFlag = sharedPreferences.getInt("BackFlag",0);

                // Close always leads to DOActivitiesListActivity and finishes this screen first,
                // so this screen is not kept under it.
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, DOActivitiesListActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // The language ID must be read here, before SetHeader, because SetHeader picks the
        // village-name column from iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID",0);
        FillLanguage(iLanguageID);

        initView();
        SetHeader();

        // The first load lists all of the member's records, because iFlag is still 0 at this
        // point.
        fillRecyclerdata();

        // Infinite scrolling: when RecyclerViewScrollListener reports the end of the list, the
        // next page is appended.
        rv_hh_kg_lg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The loading indicator is shown before the check, and both branches turn it off
                // again.
                hHGreenFodderRVAdapter.showLoading(true);
                hHGreenFodderRVAdapter.notifyDataSetChanged();

                // More rows remain while fewer have been shown than loaded. Example with 25 rows:
                // the pages add rows 0–9, then 10–19, then 20–24; the fourth call finds 25 not
                // less than 25 and shows the completion toast.
                if (dataNum.size() < data.size()) {
                    // The next page is appended 5000 ms later, posted through a Handler on the
                    // calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Starting at dataNum's size continues exactly where the previous page
                            // ended.
                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> nextLimit = getdata(start);
                            // setItems receives dataNum itself, now longer by up to ten rows.
                            hHGreenFodderRVAdapter.setItems(nextLimit);
                            hHGreenFodderRVAdapter.showLoading(false);
                            hHGreenFodderRVAdapter.notifyDataSetChanged();

                        }
                    }, 5000);
                } else {
                    hHGreenFodderRVAdapter.showLoading(false);
                    hHGreenFodderRVAdapter.notifyDataSetChanged();
                    Toast.makeText(HHGreenHodderRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so rows added or changed elsewhere appear. The
        // query still applies any filter set by an earlier search.
        fillRecyclerdata();
        // Clearing the listeners before adding one keeps a single load-more listener. Because
        // onResume also runs after onCreate, the listener added there is replaced here.
        rv_hh_kg_lg_list.clearOnScrollListeners();

        rv_hh_kg_lg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                hHGreenFodderRVAdapter.showLoading(true);
                hHGreenFodderRVAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> nextLimit = getdata(start);
                            hHGreenFodderRVAdapter.setItems(nextLimit);
                            hHGreenFodderRVAdapter.showLoading(false);
                            hHGreenFodderRVAdapter.notifyDataSetChanged();

                        }
                    }, 5000);
                } else {
                    hHGreenFodderRVAdapter.showLoading(false);
                    hHGreenFodderRVAdapter.notifyDataSetChanged();
                    Toast.makeText(HHGreenHodderRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
    }

    @Override
    public void fillRecyclerdata() {
        // dataNum is cleared first, so the reload starts from page one instead of appending to
        // pages shown before.
        dataNum.clear();
        String MemberGUID = sharedPreferences.getString("MemberGUID", "");
        String GRCode = sharedPreferences.getString("GRCode", "");

        String sValueMemberCode = "";
        // Both queries return the member's non-deleted rows for the stored GR code, newest
        // ActivityDate first. With iFlag 2 they are also limited to the month and year fields.
        if (iFlag == 2)
            sValueMemberCode = "Select * from  tbl_green_fodder where MemberGUID='" + MemberGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        else
            sValueMemberCode = "Select * from  tbl_green_fodder where MemberGUID='" + MemberGUID + "' and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        data = dataProvider.getDynamicVal(sValueMemberCode);
        // When the query returns null, loadList is skipped and the previous adapter and rows stay
        // on screen.
        if (data != null) {
            loadList(0);
        }
    }
    /**
     * Builds a new layout manager and adapter on each call, so every reload replaces the previous
     * adapter with one holding only the first page.
     */
    private void loadList(int start) {
        rv_hh_kg_lg_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_kg_lg_list.setLayoutManager(layoutManager);
        hHGreenFodderRVAdapter = new HHGreenFodderRVAdapter(this);
        hHGreenFodderRVAdapter.setItems(getdata(start));
        rv_hh_kg_lg_list.setAdapter(hHGreenFodderRVAdapter);
    }

    /**
     * Appends rows start to start+NUM_ITEMS_PAGE-1 of data to dataNum, skips indexes past the end,
     * and returns dataNum. Example: start 20 with 25 rows runs i from 20 to 29, and only rows
     * 20–24 are added.
     */
    public ArrayList<HashMap<String,String>> getdata(int start){

        for(int i=start;i<start+NUM_ITEMS_PAGE;i++)
        {
            if(i<data.size())
            {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the screen also finishes and opens
        // DOActivityMemberCommonList, so back leads to the member list.
        super.onBackPressed();
        ibackFlag=sharedPreferences.getInt("BackFlag",0);
        final Intent intent;
        intent = new Intent(HHGreenHodderRVActivity.this, DOActivityMemberCommonList.class);
        finish();
        startActivity(intent);
    }
    /**
     * Fills the header with the member's name, village, household code and GR code, all read from
     * preferences.
     */
    private void SetHeader() {

        String villageCode = sharedPreferences.getString("VillageCode", "");
        String memberName = sharedPreferences.getString("Membername", "");
        String houseHoldCode = sharedPreferences.getString("HouseholdCode", "");
        String gramRozgarCode = sharedPreferences.getString("GRCode", "");

        String sValue="";
        // Language 1 reads VillageName and language 2 reads VillageNameLang; for any other ID the
        // query stays empty.
        if (iLanguageID == 1)
            sValue = "Select VillageName from mst_village where VillageCode='" + villageCode + "'";
        else if (iLanguageID == 2)
            sValue = "Select VillageNameLang from mst_village where VillageCode='" + villageCode + "'";

        String villName = Validate.ReturnName(this, sValue).trim();

        tvset_goats_rearer_name.setText(memberName);
        tvset_village.setText(villName);
        tvset_household_code.setText(houseHoldCode);
        tvset_gr_code.setText(gramRozgarCode);
    }

    /**
     * Stores the ID back into preferences and switches the app language: 1 to "en" and 2 to "hi".
     * Any other value changes nothing.
     */
    public void FillLanguage(int setLanguageID) {
        if (setLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", setLanguageID);
            editor.commit();

            validate.changeLang(this, "en");
        } else if (setLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", setLanguageID);
            editor.commit();

            validate.changeLang(this, "hi");
        }
    }

    /**
     * Sets the locale for this screen, saves it and relabels the header; an empty code returns
     * without any change. FillLanguage uses validate.changeLang, not this method.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        // A new Configuration carries only the new locale. updateConfiguration applies it to the
        // base context's resources, so the getString calls in updateText read the new language.
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        // The language code is saved under "Language" in the separate "CommonPrefs" file, not in
        // AKFSharedPreference.
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reads the five static labels again so they show in the current locale.
     */
    public void updateText() {
        tv_hh_kg_lg_list.setText(getResources().getString(R.string.green_fodder_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }

    /**
     * Wires the row of activity buttons. Each button stores the member, clears that module's
     * record key, finishes this screen and opens the module's list.
     */
    private void initView()
    {
        // This local variable hides the sMemberGUID field and is read from AKFSharedPreference
        // when initView runs. Every listener below writes this captured value back, so each keeps
        // the member that was current when the screen opened.
        String sMemberGUID=sharedPreferences.getString("MemberGUID","");

        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_greenfodder = findViewById(R.id.btn_greenfodder);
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
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_greenfodder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GFGUID", "");
                editor.commit();

                // Green fodder restarts this same activity. The new instance starts with iFlag 0
                // and so lists all records again.
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHGreenHodderRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);

            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);

            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other buttons, this one saves its values through
                // validate.SaveSharepreferenceString instead of the editor.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                final Intent intent = new Intent(HHGreenHodderRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

}
