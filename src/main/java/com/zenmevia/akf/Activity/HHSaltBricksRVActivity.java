/*
 * Lists a household member's salt-brick activity records in a paged RecyclerView, optionally
 * narrowed to a month and year picked with arrow buttons. fillRecyclerdata builds a query from
 * iFlag, month and year and stores every matching row in data. loadList then builds a fresh
 * adapter fed by getdata, which copies up to NUM_ITEMS_PAGE rows at a time from data into dataNum,
 * and the scroll listener's onLoadMore keeps appending pages until dataNum is as long as data.
 * Header labels, language choice and the navigation buttons all read or write the
 * "AKFSharedPreference" store, and each navigation button finishes this screen before starting the
 * next one.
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

import com.zenmevia.akf.Adapter.HHSaltBricksRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHSaltBricksRVActivity extends AppCompatActivity implements FillrecyclerView {

    /**
     * Views named tvset_ show the member's header values filled by SetHeader, while views named
     * tv_ are captions that updateText re-labels after a language change.
     */
    TextView tv_hh_saltbricks_list,tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code;
    TextView tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code;
    /**
     * Icons that jump to sibling activity screens; initView looks each one up and gives it a click
     * handler.
     */
    ImageView btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_vaccination,btn_breedimprovement,btn_castration
            ,btn_hhfeedmixer,btn_herbalmedicine,btn_kglg;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read from the "BackFlag" preference on close or back: a value of 1 returns to
     * SaltbricksActListActivity, and anything else goes to GoatRearerDashboardActivity.
     */
    int ibackFlag;
    DataProvider dataProvider;
    Validate validate;
    RecyclerView rv_hh_saltbricks_list;
    /**
     * Every row from the latest query. fillRecyclerdata replaces it on each call, and getdata
     * pages through it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    EditText et_month,et_year;
    HHSaltBricksRVAdapter hhsaltbricksrvAdapter;
    Locale myLocale;
    LinearLayoutManager layoutManager;
    Button btnaddhhsaltbricks,btnclose;

    String[] temp = {"Activity Date", "Village", "Household Code", "Month/Year"};

    int iLanguageID=0;

    /**
     * Page size. Each getdata call copies at most this many rows from data into dataNum.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * Rows shown so far. getdata returns this same list, so its size is where the next page
     * starts.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();

    /**
     * When iFlag is 2, fillRecyclerdata filters by month and year. Only the search handler sets
     * iFlag, month and year, so the first load lists all months.
     */
    int iFlag = 0,month=0,year=0;
    /**
     * Read once in onCreate and used only by the add button's duplicate check for the current
     * month.
     */
    String sPSCode="",sMemberGUID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhsalt_bricks_rv);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        // Every other preference read in this class goes through this store, except the values
        // read through Validate and saveLocale's "CommonPrefs".
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        btnaddhhsaltbricks=findViewById(R.id.btnaddhhsaltbricks);
        btnclose = findViewById(R.id.btnclose);

        // Read through Validate's helper, not the sharedPreferences field, so both values are
        // fixed for the life of this screen.
        sMemberGUID=Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode=Validate.RetriveSharepreferenceString("PSCode");

        tv_hh_saltbricks_list=findViewById(R.id.tv_hh_saltbricks_list);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);

        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);

        rv_hh_saltbricks_list = findViewById(R.id.rv_hh_saltbricks_list);

        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);

        // Disabling the fields means month and year change only through the arrow buttons. Both
        // start at the current date's month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(et_month.getText()!=null && et_month.getText().toString().length()>0) {

                    // ReturnMonthID maps the shown name back to a number from 1 to 12. The left
                    // arrow stops at 1 and does not roll back into the previous year: February (2)
                    // becomes January (1), and January stays January.
                    int sMonth = Validate.ReturnMonthID(et_month);

                    if(sMonth>1) {
                        sMonth=sMonth-1;
                        et_month.setText(Validate.ReturnMonthName(sMonth));
                    }
                }

            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(et_month.getText()!=null && et_month.getText().toString().length()>0) {

                    int sMonth = Validate.ReturnMonthID(et_month);

                    // Stops at 12 with no rollover, so December stays December.
                    if(sMonth<12) {
                        sMonth=sMonth+1;
                        et_month.setText(Validate.ReturnMonthName(sMonth));
                    }
                }

            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(et_year.getText()!=null && et_year.getText().toString().length()>0) {

                    // Decrementing has no lower bound; each tap subtracts one year.
                    int sYear = Validate.returnIntegerValue(et_year.getText().toString());

                    sYear=sYear-1;
                    et_year.setText(String.valueOf(sYear));
                }

            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(et_year.getText()!=null && et_year.getText().toString().length()>0) {

                    int sYear = Validate.returnIntegerValue(et_year.getText().toString());

                    // Capped at the current year. If the field already shows the current year, the
                    // same value is written back unchanged.
                    int Year = Validate.ReturnYear(Validate.getCurrentdate()) ;
                    if (sYear < Year) {
                        sYear = sYear + 1;
                    }
                    et_year.setText(String.valueOf(sYear));
                }

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the picked month and year in the fields that fillRecyclerdata reads once
                // iFlag is 2.
                month = Validate.ReturnMonthID(et_month);
                year = Validate.returnIntegerValue(et_year.getText().toString());

                // The local list declared below is separate from the field data. Only its null or
                // empty state is checked here.
                String sqry = "Select count(*) from tbl_saltbricks where MemberGUID='" + sharedPreferences.getString("MemberGUID", "")
                        + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";

                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sqry);

                // Both branches set iFlag to 2. When the count result is null or empty, month and
                // year reset to the current date, so the list falls back to this month.
                if (data != null && data.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {

                    iFlag = 2;
                    month = Validate.ReturnMonth(Validate.getCurrentdate());
                    year = Validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();

                }

            }
        });

        // Defaults to 0 when the preference is unset, and FillLanguage acts only on 1 or 2.
        iLanguageID =sharedPreferences.getInt("LanguageID",0);


        FillLanguage(iLanguageID);

        initView();
        // SetHeader must run after iLanguageID is read, because the language decides which village
        // name column it queries.
        SetHeader();

        btnaddhhsaltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears SBGUID before opening the entry screen.
                editor = sharedPreferences.edit();
                editor.putString("SBGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHSaltBricksActivity.class);
                // Counts non-deleted rows for this member and PS code in the current month and
                // year. A count of zero finishes this screen and opens the entry form directly;
                // any other count hands the intent to Validate's alert along with the "entry
                // exists" message.
                String sqry = "Select count(*) from tbl_saltbricks " +
                        "where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Year=" + Validate.ReturnYear(Validate.getCurrentdate()) + " and Month =" + Validate.ReturnMonth(Validate.getCurrentdate()) + " and IsDeleted=0";
                if (dataProvider.getMaxRecord(sqry) == 0) {

                    finish();
                    startActivity(intent);
                } else {
                    Validate.CustomAlertSaveIntentMoveOne(HHSaltBricksRVActivity.this, getString(R.string.entryexistenter_moredata), intent);

                }


            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BackFlag is read at click time, so a value written by another screen after
                // onCreate still applies.
                ibackFlag=sharedPreferences.getInt("BackFlag",0);
                if(ibackFlag==1)
                {
                    final Intent intent = new Intent(HHSaltBricksRVActivity.this, SaltbricksActListActivity.class);
                    finish();
                    startActivity(intent);
                }
                else
                {
                    final Intent intent = new Intent(HHSaltBricksRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(intent);
                }


            }
        });

        // First fill, with iFlag still 0, so every month is listed.
        fillRecyclerdata();

        // onResume clears and re-adds this listener, so only one load-more handler stays attached
        // after the screen resumes.
        rv_hh_saltbricks_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onLoadMore() {
                // Shows the loading row before deciding whether any rows are left to append.
                hhsaltbricksrvAdapter.showLoading(true);
                hhsaltbricksrvAdapter.notifyDataSetChanged();

                // The delayed append runs while fewer rows are shown than were loaded. It
                // waits 5000 ms with the loading row visible before adding the next page.
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            hhsaltbricksrvAdapter.setItems(getdata(index));
                            hhsaltbricksrvAdapter.showLoading(false);
                            hhsaltbricksrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    // All rows are already shown, so the loader is hidden again and a completion
                    // toast appears.
                    hhsaltbricksrvAdapter.showLoading(false);
                    hhsaltbricksrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHSaltBricksRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT)
                            .show();
                }


            }
        });

        Validate.Cantsave(btnaddhhsaltbricks,"");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the list fills twice. On a
        // later resume, the iFlag, month and year left by a search keep the same filter.
        fillRecyclerdata();

        // Removing every listener first keeps this handler from running alongside the one added in
        // onCreate.
        rv_hh_saltbricks_list.clearOnScrollListeners();

        rv_hh_saltbricks_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onLoadMore() {
                // Same paging as the onCreate listener: wait 5000 ms, then append the page that
                // starts at dataNum.size().
                hhsaltbricksrvAdapter.showLoading(true);
                hhsaltbricksrvAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            hhsaltbricksrvAdapter.setItems(getdata(index));
                            hhsaltbricksrvAdapter.showLoading(false);
                            hhsaltbricksrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhsaltbricksrvAdapter.showLoading(false);
                    hhsaltbricksrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHSaltBricksRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }


            }
        });

    }

    @Override
    public void fillRecyclerdata() {
        // Clearing dataNum restarts paging at row 0, because loadList requests index 0 below.
        dataNum.clear();
        // Both filter values are read at call time, so a change to MemberGUID or GRCode takes
        // effect on the next fill.
        String smid = sharedPreferences.getString("MemberGUID", "");
        String sgrcode = sharedPreferences.getString("GRCode", "");


        String qry="";
        // iFlag 2 adds the Month and Year filters. Both queries drop rows with IsDeleted set and
        // put the newest ActivityDate first.
        if (iFlag == 2) {
    qry =  "Select * from  tbl_saltbricks where MemberGUID='" + smid + "'" +
            " and Month=" + month + " and Year=" + year + " and GRCode='"+sgrcode+"'" +
            " and IsDeleted=0 order by ActivityDate desc";

        } else {

    qry = "Select * from  tbl_saltbricks where MemberGUID='" + smid + "' and GRCode='"+sgrcode+"' and IsDeleted=0 order by ActivityDate desc";
        }

        data = dataProvider.getDynamicVal(qry);
        // When the query returns null, no new adapter is built and the RecyclerView keeps its
        // previous adapter.
        if (data != null) {
            loadList(0);
        }
    }

    private void loadList(int index) {
        // Each call creates a new layout manager and a new adapter, so scroll position and the
        // loading state start over.
        rv_hh_saltbricks_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_saltbricks_list.setLayoutManager(layoutManager);
        hhsaltbricksrvAdapter = new HHSaltBricksRVAdapter(HHSaltBricksRVActivity.this);
        hhsaltbricksrvAdapter.setItems(getdata(index));
        rv_hh_saltbricks_list.setAdapter(hhsaltbricksrvAdapter);
    }

    /**
     * Copies rows index through index+NUM_ITEMS_PAGE-1 that exist and returns the whole
     * accumulated list. With 23 rows, index 0 gives 10, index 10 gives 20, and index 20 adds rows
     * 20 to 22 for 23. The next onLoadMore then sees 23 equal to 23 and shows the toast.
     */
    public ArrayList<HashMap<String, String>> getdata(int index) {
        for (int i = index; i < NUM_ITEMS_PAGE + index; i++) {
            if (i < data.size())
                dataNum.add(data.get(i));
        }

        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share item id 1, so onOptionsItemSelected tells them apart by their order
        // values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 opens the location screen. Each finishes this
        // screen first.
        switch (item.getOrder()) {
            case 1:
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                final Intent intent1 = new Intent(HHSaltBricksRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the same BackFlag routing as the close button picks the
        // screen to open.
        super.onBackPressed();
        ibackFlag=sharedPreferences.getInt("BackFlag",0);
        if(ibackFlag==1)
        {
            final Intent intent = new Intent(HHSaltBricksRVActivity.this, SaltbricksActListActivity.class);
            finish();
            startActivity(intent);
        }
        else
        {
            final Intent intent = new Intent(HHSaltBricksRVActivity.this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(intent);
        }


    }

    /**
     * Only id 1 (English) and id 2 (Hindi) do anything. Each writes the id back to LanguageID and
     * calls Validate's changeLang, not this class's changeLang; any other id leaves the locale
     * unchanged.
     */
    public void FillLanguage(int iLanguageID){

        if(iLanguageID==1){

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(HHSaltBricksRVActivity.this, "en");

        } else if (iLanguageID==2){

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(HHSaltBricksRVActivity.this, "hi");
        }
    }

    /**
     * An empty code returns at once. Otherwise the code is saved to "CommonPrefs", set as the
     * default locale and applied to the base context's resources, and then updateText re-reads the
     * captions in the new language.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);

        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;

        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();

    }

    /**
     * Re-reads the five caption strings so they match the resources after a locale change.
     */
    public void updateText(){
        tv_hh_saltbricks_list.setText(getResources().getString(R.string.hh_saltbricks_list));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));

    }

    /**
     * Writes to the "CommonPrefs" store, not "AKFSharedPreference", under the key "Language".
     */
    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }


    /**
     * Fills the header from preferences. Only the village name comes from the database, and its
     * column depends on the language.
     */
    private void SetHeader() {
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String Membername = sharedPreferences.getString("Membername", "");
        String HouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String GRCode = sharedPreferences.getString("GRCode", "");
        String VillCode = "";
        // Language 1 reads VillageName and language 2 reads VillageNameLang. For any other id the
        // query string stays empty.
        if (iLanguageID == 1) {
            VillCode ="Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        } else if(iLanguageID == 2){
            VillCode ="Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        }
        // Validate.ReturnName runs the query, and its result is trimmed before display.
        VillCode = Validate.ReturnName(HHSaltBricksRVActivity.this, VillCode).trim();

        tvset_goats_rearer_name.setText(Membername);
        tvset_village.setText(VillCode);
        tvset_household_code.setText(HouseholdCode);
        tvset_gr_code.setText(GRCode);
    }
    private void initView() {
        // This local copy is read fresh from preferences and hides the field of the same name.
        // Each button below writes it back under MemberGUID before leaving.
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

        // Each button in this method follows the same pattern: it saves MemberGUID, blanks that
        // screen's own GUID key, commits, finishes this screen and starts the target.
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHGoatShedRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHAzollaRVActivity.class);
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

                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);

            }
        });

        // Reopens this same activity with SBGUID blanked. The old instance finishes, and the new
        // one reloads every month from iFlag 0.
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();

                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHSaltBricksRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHDewormingRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHVaccinationRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHCastrationRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, BreedImprovementRVActivity.class);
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
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);

            }
        });


        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses Validate's preference helpers instead of the editor, so no commit call
                // appears here.
                Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID", "");

                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);

            }
        });

        // Blanks KGLGGUID and opens HHKGLGRVActivity, the last of the navigation targets.
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHSaltBricksRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);

            }
        });


    }

}
