/*
 * Lists the vaccination records of the goat rearer whose MemberGUID and GRCode are stored in the
 * "AKFSharedPreference" store, newest ActivityDate first, in a RecyclerView fed ten rows at a
 * time. fillRecyclerdata queries tbl_vaccination into data, clears dataNum and hands the first
 * page to a new adapter. The scroll listener's onLoadMore later calls getdata to append further
 * pages after a delay. The month/year picker and the search icon set iFlag, month and year, so
 * later loads filter by that period. The header comes from shared preferences and mst_village, the
 * labels follow the stored language, and the icon row, close button, back key and menu each finish
 * this screen and open another.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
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

import com.zenmevia.akf.Adapter.HHVaccinationRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements FillrecyclerView through fillRecyclerdata, which onCreate, onResume and the search
 * icon all use to reload the list.
 */
public class HHVaccinationRVActivity extends AppCompatActivity implements FillrecyclerView {
    TextView tv_goats_rearer_name,tv_village,tv_household_code,tv_gr_code,tv_hh_vaccination_list;
    TextView tvset_gr_code,tvset_household_code,tvset_village,tvset_goats_rearer_name;
    Button btnaddhhvaccination,btnclose;
    int iLanguageID=0;
    String[] temp ={"Activity Date","Village","Household Code","Month/Year"};
    /**
     * Page size used by getdata; each load-more step adds at most this many rows.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * Full result of the last tbl_vaccination query; fillRecyclerdata replaces it on every reload
     * and only copies it into dataNum page by page.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows handed to the adapter so far; fillRecyclerdata clears it and getdata grows it, so its
     * size is always the index of the next row to page in.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();

    EditText et_month,et_year;
    ImageView  iv_rightmonth,iv_leftmonth,iv_rightyear,iv_leftyear;
    ImageView iv_search,btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_vaccination,btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine,btn_kglg;
    RecyclerView rv_hh_vaccination_list;
    LinearLayoutManager layoutManager;
    HHVaccinationRVAdapter hhvaccinationrvAdapter;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * 0 loads every record of the member; the search icon sets it to 2, which adds the Month and
     * Year filter, and nothing here sets it back, so onResume keeps the last searched period.
     */
    int iFlag=0;
    Locale myLocale;
    Validate validate;
    /**
     * Period chosen by the search icon; read by fillRecyclerdata only while iFlag is 2.
     */
    int month=0, year=0;
    /**
     * Read once in onCreate and used only by the duplicate check of the add button.
     */
    String sPSCode="",sMemberGUID = "";
    /**
     * Copy of the "BackFlag" preference, re-read on each close or back press to choose the screen
     * to return to.
     */
    int ibackFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhvaccination_rv);

        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        // Must exist before FillLanguage runs, since that method switches the locale through
        // validate.
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        btnaddhhvaccination = findViewById(R.id.btnaddhhvaccination);
        btnclose = findViewById(R.id.btnclose);
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        tv_hh_vaccination_list = findViewById(R.id.tv_hh_vaccination_list);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);

        // Defaults to 0 when no language is stored. FillLanguage then changes nothing, and
        // SetHeader builds no village query.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        // Runs after the label views above are found, because updateText writes into them.
        FillLanguage(iLanguageID);

        initView();
        // Uses iLanguageID read just above to choose the village-name column.
        SetHeader();
        rv_hh_vaccination_list = findViewById(R.id.rv_hh_vaccination_list);
        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        // The month and year fields are disabled, so they change only through the arrow icons
        // below.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Starts the picker at the current month name and year.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        // Steps the month back by one, stopping at 1 without wrapping into the previous year; for
        // example March gives 3, which becomes 2 and shows February, while January stays
        // unchanged.
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_month.getText()!=null && et_month.getText().toString().length()>0){
                    int mon=validate.ReturnMonthID(et_month);
                    if (mon>1) {
                        mon--;
                        et_month.setText(validate.ReturnMonthName(mon));
                    }
                }
            }
        });

        // Steps the month forward by one, stopping at 12 without wrapping into the next year.
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(et_month.getText()!=null && et_month.getText().toString().length()>0){
                    int mon=validate.ReturnMonthID(et_month);
                    if (mon<12) {
                        mon++;
                        et_month.setText(validate.ReturnMonthName(mon));
                    }
                }
            }
        });

        // Steps the year back by one with no lower limit.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_year.getText()!=null && et_year.getText().toString().length()>0){
                    int year=validate.returnIntegerValue(et_year.getText().toString());

                    year--;
                    et_year.setText(String.valueOf(year));
                }
            }
        });

        // Steps the year forward only while it is below the current year, so the picker never goes
        // past the current year; at the current year the same value is written back.
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_year.getText()!=null && et_year.getText().toString().length()>0){
                    int year=validate.returnIntegerValue(et_year.getText().toString());
                    if (validate.returnIntegerValue(et_year.getText().toString()) < validate.ReturnYear(validate.getCurrentdate())) {
                        year++;
                    }
                    et_year.setText(String.valueOf(year));
                }
            }
        });


        // Reads the picked month name as its number and the year as an int, checks tbl_vaccination
        // for that period, then sets iFlag to 2 and reloads. If the check returns no rows, the
        // filter falls back to the current month and year.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                month=validate.ReturnMonthID(et_month);
                year=validate.returnIntegerValue(et_year.getText().toString());
                // Reads MemberGUID from preferences at click time, not from the sMemberGUID field
                // captured in onCreate.
                String Sql="Select count(*) from tbl_vaccination where MemberGUID='"+sharedPreferences.getString("MemberGUID", "")+"' and Month="+month+" and Year="+year+" and IsDeleted=0";
                ArrayList<HashMap<String, String>> lstCommonMaster= dataProvider.getDynamicVal(Sql);
                if (lstCommonMaster!=null && lstCommonMaster.size()>0){
                    iFlag=2;
                    fillRecyclerdata();
                }else{
                    iFlag=2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        // Opens the entry screen for a new vaccination record after blanking the stored VGUID, the
        // same reset the vaccination icon in initView performs.
        btnaddhhvaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("VGUID", "");
                editor.commit();
                Intent vaccinationIntent = new Intent(HHVaccinationRVActivity.this, HHVaccinationActivity.class);
                int iYear= Validate.ReturnYear(Validate.getCurrentdate());
                int iMonth= Validate.ReturnMonth(Validate.getCurrentdate());

                // Counts this member's undeleted records for the current month and year under the
                // stored PSCode. With none, the entry screen opens at once; otherwise the intent
                // and the entryexistenter_moredata message go to
                // Validate.CustomAlertSaveIntentMoveOne.
                String Sql="Select count(*) from tbl_vaccination where MemberGUID='"+sMemberGUID+"' and PSCode='"+sPSCode+"' and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
                int icount=dataProvider.getMaxRecord(Sql);
                if (icount==0){
                    startActivity(vaccinationIntent);
                }else{
                    Validate.CustomAlertSaveIntentMoveOne(HHVaccinationRVActivity.this,getString(R.string.entryexistenter_moredata) ,vaccinationIntent);
                }

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A BackFlag of 1 returns to VaccinationActListActivity; any other value,
                // including the default 0, returns to GoatRearerDashboardActivity.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                if (ibackFlag == 1) {
                    Intent intent = new Intent(HHVaccinationRVActivity.this, VaccinationActListActivity.class);
                    // finish only marks this activity for closing, so the startActivity call after
                    // it still runs.
                    finish();
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(HHVaccinationRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(intent);

                }
            }
        });



        // Runs before the listener is attached, because onLoadMore uses the adapter that loadList
        // creates.
        fillRecyclerdata();
        rv_hh_vaccination_list.addOnScrollListener(new RecyclerViewScrollListener()   {



            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            // Shows the loading row, then pages in the next rows after five seconds if any remain.
            // For example, with 23 rows the pages grow to 10, 20 and 23; the call after that shows
            // the "Loading data completed" toast.
            @Override
            public void onLoadMore() {

                hhvaccinationrvAdapter.showLoading(true);
                hhvaccinationrvAdapter.notifyDataSetChanged();

                if (dataNum.size() < (data.size())) {
                    // The Handler is created on the main thread, so the delayed page load also
                    // runs there and can touch the adapter directly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Next page starts at the current size of dataNum, so no row is
                            // repeated or skipped.
                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> nextdata = getdata(start);
                            // getdata returns the whole accumulated dataNum list, not only the new
                            // page.
                            hhvaccinationrvAdapter.setItems(nextdata);
                            hhvaccinationrvAdapter.showLoading(false);
                            hhvaccinationrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhvaccinationrvAdapter.showLoading(false);
                    hhvaccinationrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHVaccinationRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        Validate.Cantsave(btnaddhhvaccination,"");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects records saved on the entry screen. Because
        // onResume also follows onCreate, the first start loads twice.
        fillRecyclerdata();
        // Removes the listener added in onCreate or an earlier resume. Without this, each resume
        // would add another one, and a single scroll would trigger several delayed page loads.
        rv_hh_vaccination_list.clearOnScrollListeners();
        rv_hh_vaccination_list.addOnScrollListener(new RecyclerViewScrollListener()   {



            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onLoadMore() {

                hhvaccinationrvAdapter.showLoading(true);
                hhvaccinationrvAdapter.notifyDataSetChanged();

                if (dataNum.size() < (data.size())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> nextdata = getdata(start);
                            hhvaccinationrvAdapter.setItems(nextdata);
                            hhvaccinationrvAdapter.showLoading(false);
                            hhvaccinationrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhvaccinationrvAdapter.showLoading(false);
                    hhvaccinationrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHVaccinationRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    @Override
    public void fillRecyclerdata() {
        // Paging restarts from row zero on every reload.
        dataNum.clear();
        String Sql="";
        // Member and GR code are re-read from preferences each time, since other screens may have
        // changed them.
        String sMemberGUID=sharedPreferences.getString("MemberGUID","");
        String sGRCode=sharedPreferences.getString("GRCode","");
        // iFlag 2 adds the Month and Year columns to the filter; both queries skip deleted rows
        // and sort by ActivityDate, newest first.
        if (iFlag==2){
            Sql = "Select * from  tbl_vaccination where MemberGUID='"+sMemberGUID+"' and Month="+month+" and Year="+year+" and GRCode='"+sGRCode+"' and IsDeleted=0 order by ActivityDate desc";
        }else{
            Sql = "Select * from  tbl_vaccination where MemberGUID='"+sMemberGUID+"' and GRCode='"+sGRCode+"' and IsDeleted=0 order by ActivityDate desc";

        }

        data= dataProvider.getDynamicVal(Sql);
        // If the query result is null, no new adapter is built.
        if (data != null) {

            loadList(0);
        }
    }


    /**
     * Builds a new layout manager and adapter on each reload and gives the adapter the first page,
     * so earlier paging state is dropped.
     */
    private void loadList(int start) {
        rv_hh_vaccination_list.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        rv_hh_vaccination_list.setLayoutManager(layoutManager);

        hhvaccinationrvAdapter=new HHVaccinationRVAdapter(this);
        hhvaccinationrvAdapter.setItems(getdata(start));


        rv_hh_vaccination_list.setAdapter(hhvaccinationrvAdapter);
    }

    // Appends the next page of rows, starting at start, to dataNum.
    public ArrayList<HashMap<String, String>> getdata(int start) {

        for (int i = start; i < (start + NUM_ITEMS_PAGE) ; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1 and differ only by order, 1 and 2.
        menu.add(Menu.NONE, 1,1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switches on the order, not the id, because the two items have the same id.
        switch (item.getOrder()){
            case 1:
                Intent intent=new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLoc=new Intent(this, LocationActivity.class);
                finish();
                startActivity(intentLoc);
                break;

        }

        // Returns true for any item, including one that matches neither case.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same BackFlag routing as the close button
        // opens the previous screen.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        if (ibackFlag == 1) {
            Intent intent = new Intent(this, VaccinationActListActivity.class);
            finish();
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(intent);

        }

    }
    /**
     * Only ids 1 and 2 do anything. Each stores the id again, switches the locale through Validate
     * to "en" or "hi", and refreshes the labels; any other id leaves the layout texts as they are.
     */
    public void FillLanguage(int language) {

        if (language==1){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",language);
            editor.commit();
            validate.changeLang(this,"en");
            updateText();
        }else if(language==2){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",language);
            editor.commit();
            validate.changeLang(this,"hi");
            updateText();
        }
    }
    /**
     * An empty code returns at once. Otherwise the code is saved in "CommonPrefs", made the
     * default locale, applied to the base context's resources, and the labels are refreshed.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase("")) return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }
    /**
     * Re-reads the five header and title strings, because views already inflated keep the text of
     * the old locale.
     */
    public  void updateText(){
        tv_hh_vaccination_list.setText(getResources().getString(R.string.hh_vaccination_list));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }
    /**
     * Uses a separate "CommonPrefs" store under the key "Language", not the main app preferences.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Fills the header with the stored member name, household code and GR code, plus the village
     * name looked up from mst_village by the stored VillageCode.
     */
    private void SetHeader(){
        String aVillageCode=sharedPreferences.getString("VillageCode","");
        String aMemberName=sharedPreferences.getString("Membername","");
        String aHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        String aGRCode=sharedPreferences.getString("GRCode","");


        String query="";
        // Language 1 reads the VillageName column and 2 reads VillageNameLang; the result is
        // trimmed before display.
        if (iLanguageID==1){
            query="Select VillageName from mst_village where VillageCode='"+ aVillageCode+ "'";
        }else if(iLanguageID==2){
            query="Select VillageNameLang from mst_village where VillageCode='"+ aVillageCode+ "'";
        }
        String sVillageName= Validate.ReturnName(this,query).trim();

        tvset_goats_rearer_name.setText(aMemberName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(aHouseholdCode);
        tvset_gr_code.setText(aGRCode);

    }

    /**
     * Each icon in the activity row re-stores the MemberGUID read here, blanks that activity's
     * record GUID key, finishes this screen and opens that activity's list screen.
     */
    private void initView() {
        String sMemberGUID= sharedPreferences.getString("MemberGUID","");

        btn_goatshed=findViewById(R.id.btn_goatshed);
        btn_azolla=findViewById(R.id.btn_azolla);
        btn_feeder=findViewById(R.id.btn_feeder);
        btn_saltbricks=findViewById(R.id.btn_saltbricks);
        btn_deworming=findViewById(R.id.btn_deworming);
        btn_kglg=findViewById(R.id.btn_kglg);
        btn_vaccination=findViewById(R.id.btn_vaccination);
        btn_castration=findViewById(R.id.btn_castration);
        btn_breedimprovement=findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer=findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine=findViewById(R.id.btn_herbalmedicine);

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                // The vaccination icon reopens this same screen, which reloads it from scratch
                // with iFlag back at 0.
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves through Validate's helper rather than the editor used by the other icons.
                validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID","");
                Intent intent = new Intent(HHVaccinationRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                Intent intent = new Intent(HHVaccinationRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

}
