/*
 * Shows a goat rearer's herbal medicine records as a paged list, with one row per distinct month,
 * year, Isverified and IsApproved value, read from tbl_herbalmedicine for the MemberGUID and
 * GRCode stored in AKFSharedPreference. fillRecyclerdata loads every matching row into data.
 * getdata copies those rows ten at a time into dataNum, which is the list the adapter shows, and a
 * scroll listener asks for the next page after a delay. The month and year arrows plus the search
 * icon narrow the query to one chosen month. The add button opens the entry form, warning first
 * when the current month already has a record, and the other buttons write preference keys and
 * then open other activity screens.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.HerbalMedicineDataAdapter;
import com.zenmevia.akf.Adapter.HerbalMedicineRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HerbalMedicineRVActivity extends AppCompatActivity implements FillrecyclerView{
    /**
     * Read from the LanguageID preference in onCreate. Only 1 and 2 have any effect, both on the
     * label language and on which village column SetHeader reads.
     */
    int iLanguageID=0;
    Button btnherbalmedicine,btnclose;
    DataProvider dataProvider;
    HerbalMedicineRVAdapter herbalmedicinervadapter;
    HerbalMedicineDataAdapter herbalMedicineDataAdapter;

    LinearLayoutManager layoutManager;
    TextView tv_goats_rearer_name,tv_village,
            tv_gr_code,tv_household_code,tv_herbal_medicine_list;
    TextView tvset_goats_rearer_name,tvset_village,
            tvset_gr_code,tvset_household_code;
    RecyclerView rv_herbal_medicine_list,rv_herbalmedicineDatalist;
    /**
     * Holds every row from the last list query; fill() also overwrites it with the detail rows of
     * one month. Paging in onLoadMore compares against whatever this holds at that moment.
     */
    ArrayList<HashMap<String, String>> data=new ArrayList<HashMap<String, String>>();
    /**
     * The rows handed to the list adapter so far. getdata appends to it and returns this same list
     * object, so the adapter holds the list that keeps growing.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    /**
     * Page size used by getdata. Changing it changes how many rows the first load and each later
     * load add.
     */
    public int NUM_ITEMS_PAGE = 10;
    String sHMGUID,sMemberGUID;
    ImageView iv_search,iv_leftmonth,iv_rightmonth,btn_saltbricks,btn_deworming,btn_vaccination,
            btn_castration,btn_breedimprovement,btn_feeder,btn_kglg,btn_azolla,btn_herbalmedicine,iv_rightyear,iv_leftyear,
            btn_hhfeedmixer,btn_goatshed;
    SharedPreferences.Editor editor;
    Validate validate;
    EditText et_month,et_year;
    SharedPreferences sharedPreferences;
    /**
     * iFlag 2 makes fillRecyclerdata filter by the month and year fields. Nothing in this class
     * sets it back to 0, so once a search has run, later reloads such as onResume keep that
     * filter.
     */
    int iFlag=0,month=0,ibackFlag,year=0;
    String sPSCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herbal_medicine_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        btnherbalmedicine=findViewById(R.id.btnherbalmedicine);
        btnclose=findViewById(R.id.btnclose);
        tv_herbal_medicine_list=findViewById(R.id.tv_herbal_medicine_list);
        tvset_goats_rearer_name=findViewById(R.id.tvset_goats_rearer_name);
        tvset_village=findViewById(R.id.tvset_village);
        tvset_household_code=findViewById(R.id.tvset_household_code);
        tvset_gr_code=findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tv_village=findViewById(R.id.tv_village);
        tv_household_code=findViewById(R.id.tv_household_code);
        tv_gr_code=findViewById(R.id.tv_gr_code);
        rv_herbal_medicine_list=findViewById(R.id.rv_herbal_medicine_list);
        rv_herbalmedicineDatalist=findViewById(R.id.rv_herbalmedicineDatalist);
        sHMGUID= Validate.RetriveSharepreferenceString("HMGUID");
        sMemberGUID= Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode=Validate.RetriveSharepreferenceString("PSCode");
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // The month and year boxes cannot be typed into. They change only through the arrow icons,
        // so their text always comes from ReturnMonthName or a whole number.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));


        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int i = validate.ReturnMonthID(et_month);
                    // Only steps down while the month ID is above 1. At ID 1 a left tap leaves the
                    // month unchanged, so the value never wraps to the previous year.
                    if (i>1) {
                        i = i - 1;
                        et_month.setText(validate.ReturnMonthName(i));
                    }
                }
            }});

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int i = validate.ReturnMonthID(et_month);
                    // Stops at 12, mirroring the left arrow, so the month ID stays within 1 to 12
                    // as far as these two handlers go.
                    if (i<12) {
                        i = i + 1;
                        et_month.setText(validate.ReturnMonthName(i));
                    }
                }
            }});

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int i = validate.returnIntegerValue(et_year.getText().toString());
                    // Decrements with no lower bound, so repeated taps keep going back one year at
                    // a time.
                    i=i-1;
                    et_year.setText(String.valueOf(i));
                }
            }});

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int i = validate.returnIntegerValue(et_year.getText().toString());
                    // Going forward is capped at the current year. When the box already shows the
                    // current year, the same number is written back.
                    if (i< validate.ReturnYear(Validate.getCurrentdate())) {
                        i = i + 1;
                    }
                    et_year.setText(String.valueOf(i));
                }
            }});
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the chosen month and year into the fields that fillRecyclerdata uses for
                // its filtered query.
                month=validate.ReturnMonthID(et_month);
                year=validate.returnIntegerValue(et_year.getText().toString());
                // The member comes from the stored MemberGUID preference at tap time, not from the
                // sMemberGUID field captured in onCreate.
                String Query="Select count(*) from tbl_herbalmedicine where MemberGUID="+sqlLiteral(sharedPreferences.getString("MemberGUID",""))+" and Month="+month+" and Year="+year+" and IsDeleted=0";
                ArrayList<HashMap<String, String>> list = dataProvider.getDynamicVal(Query);
                // Both branches set iFlag to 2 and reload. When the lookup returns a null or empty
                // list, the filter falls back to the current month and year instead of the chosen
                // ones.
                if (list != null && list.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    iFlag=2;
                    month=validate.ReturnMonth(Validate.getCurrentdate());
                    year=validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();

                }
            }
        });
        btnherbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selected record GUID and the stored Month and Year so the entry form
                // starts as a new record. commit() writes them before the next screen is started.
                editor = sharedPreferences.edit();
                editor.putString("HMGUID", "");
                editor.putInt("Month", 0);
                editor.putInt("Year", 0);
                editor.commit();
                validate.SaveSharepreferenceInt("HerbalDataShow", 1);
                Intent intent1 = new Intent(HerbalMedicineRVActivity.this, HerbalMedicineActivity.class);
                // Counts existing rows for this member and PSCode in the current calendar month
                // and year. The member here is the sMemberGUID field read in onCreate.
                String Query="Select count(*) from tbl_herbalmedicine where MemberGUID="+sqlLiteral(sMemberGUID)+" and PSCode="+sqlLiteral(sPSCode)+" and Year="+validate.ReturnYear(Validate.getCurrentdate())+" and Month ="+validate.ReturnMonth(Validate.getCurrentdate())+" and IsDeleted=0";
                int result=dataProvider.getMaxRecord(Query);
                // With no record this month, the form opens directly. Otherwise
                // Validate.CustomAlertSaveIntentMoveOne is given the same intent along with a
                // message string resource.
                if (result==0){
                    startActivity(intent1);
                }else{
                    validate.CustomAlertSaveIntentMoveOne(HerbalMedicineRVActivity.this,getString(R.string.entryexistenter_moredata), intent1);
                }
            }
        });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BackFlag is read at tap time. A value of 1 returns to HerbalActListActivity, and
                // any other value, including a missing key (default 0), goes to
                // GoatRearerDashboardActivity.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                if(ibackFlag==1) {
                    Intent intent1=new Intent(HerbalMedicineRVActivity.this,HerbalActListActivity.class);
                    finish();
                    startActivity(intent1);
                }else {
                    Intent Slidingmain = new Intent(HerbalMedicineRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(Slidingmain);
                }
            }
        });
        Validate.SaveSharepreferenceInt("ISClicked", 0);
        // The language ID must be loaded before FillLanguage and SetHeader, because SetHeader
        // picks the village name column from iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        SetHeader();
        // The first list load. onResume, which follows onCreate, runs fillRecyclerdata again, so
        // on first launch the query runs twice.
        fillRecyclerdata();
        // On first launch this listener is removed by clearOnScrollListeners in onResume and
        // replaced by an identical one.
        rv_herbal_medicine_list.addOnScrollListener(new RecyclerViewScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // The loading row is shown before checking whether more rows exist. Both branches
                // hide it again, the first only after the delay.
                herbalmedicinervadapter.showLoading(true);
                herbalmedicinervadapter.notifyDataSetChanged();
                // More rows remain while dataNum is shorter than data. For example, with 23 rows,
                // loads start at 10 and then 20. The load from 20 adds rows 20 to 22, and after
                // that the sizes are equal, so the completion toast shows instead.
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    // The Handler is created on the thread running the scroll callback, and the
                    // page is added 5000 ms later. The runnable reads the herbalmedicinervadapter
                    // field when it runs, so a reload in between means the new adapter receives
                    // the page.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The next page starts where the rows already shown end, because
                            // getdata appends from that index.
                            int start = dataNum.size();


                            herbalmedicinervadapter.setItems( getdata(start));

                            herbalmedicinervadapter.showLoading(false);
                            herbalmedicinervadapter.notifyDataSetChanged();

                        }
                    }, 5000);

                }else{
                    herbalmedicinervadapter.showLoading(false);
                    herbalmedicinervadapter.notifyDataSetChanged();
                    Toast.makeText(HerbalMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

        });

        initView();
        Validate.Cantsave(btnherbalmedicine, "");
    }
    @Override
    protected void onResume() {
        super.onResume();
        fillRecyclerdata();
        // Removes every listener on the list, including the one added in onCreate, before adding
        // this one. Each resume therefore leaves exactly one paging listener instead of adding
        // another each time.
        rv_herbal_medicine_list.clearOnScrollListeners();
        rv_herbal_medicine_list.addOnScrollListener(new RecyclerViewScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                herbalmedicinervadapter.showLoading(true);
                herbalmedicinervadapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int start = dataNum.size();


                            herbalmedicinervadapter.setItems( getdata(start));

                            herbalmedicinervadapter.showLoading(false);
                            herbalmedicinervadapter.notifyDataSetChanged();

                        }
                    }, 5000);

                }else{
                    herbalmedicinervadapter.showLoading(false);
                    herbalmedicinervadapter.notifyDataSetChanged();
                    Toast.makeText(HerbalMedicineRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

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

        // dataNum is emptied first so that loadList(0) rebuilds the first page from scratch rather
        // than appending to rows from the previous query.
        dataNum.clear();
        String sMemberGUID= sharedPreferences.getString("MemberGUID", "");
        String grcode= sharedPreferences.getString("GRCode", "");
        // DISTINCT on MemberGUID, Month, Year, Isverified and IsApproved gives one row per month
        // and year for each status combination, with the latest ActivityDate first. Soft-deleted
        // rows (IsDeleted not 0) are left out.
        String  Query= "Select distinct MemberGUID,Month,Year,Isverified,IsApproved from tbl_herbalmedicine where MemberGUID=" +sqlLiteral(sMemberGUID)+ " and GRCode="+sqlLiteral(grcode)+" and IsDeleted=0 order by ActivityDate desc";
       // Only after a search (iFlag 2) does the query also filter on the month and year fields.
       if (iFlag==2)
        {
            Query= "Select distinct MemberGUID,Month,Year,Isverified,IsApproved from tbl_herbalmedicine where MemberGUID =" +sqlLiteral(sMemberGUID)+ " and Month="+month+" and Year="+year+" and GRCode="+sqlLiteral(grcode)+" and IsDeleted=0 order by ActivityDate desc";
        }
       data = dataProvider.getDynamicVal(Query);
        // The adapter is rebuilt only when the query returns a list. A null result leaves the
        // current adapter attached.
        if (data != null) {
            loadList(0);
        }

    }

    /**
     * Each call creates a new layout manager and a new adapter over getdata(number). number is the
     * start index of the first page added, and every caller here passes 0.
     */
    private void loadList(int number) {
        rv_herbal_medicine_list.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        rv_herbal_medicine_list.setLayoutManager(layoutManager);

        herbalmedicinervadapter = new HerbalMedicineRVAdapter(this);
        herbalmedicinervadapter.setItems(getdata(number));

        rv_herbal_medicine_list.setAdapter(herbalmedicinervadapter);
    }
    public ArrayList<HashMap<String, String>> getdata(int start)
    {
        // Appends the next page of rows to dataNum and returns the accumulated list
        for (int i=start; i<(start+NUM_ITEMS_PAGE);i++)
        {
            if (i<data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1, so onOptionsItemSelected tells them apart
        // by their order, 1 or 2.
        MenuItem homemenu = menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp);
        homemenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem lotationmenu = menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp);
        lotationmenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switch uses the item order because both items were added with id 1. Any item is
        // reported as handled by returning true.
        switch (item.getOrder()) {

            case 1:
                Intent intent = new Intent(HerbalMedicineRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(HerbalMedicineRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first and normally finishes this activity. The BackFlag check
        // then chooses the next screen, as the close button does.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        if(ibackFlag==1) {
            Intent intent1=new Intent(HerbalMedicineRVActivity.this,HerbalActListActivity.class);
            finish();
            startActivity(intent1);
        }else {
            Intent Slidingmain = new Intent(HerbalMedicineRVActivity.this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(Slidingmain);
        }

    }
    private void SetHeader() {
        String sVillageCode=sharedPreferences.getString("VillageCode","");
        String sGoatName=sharedPreferences.getString("Membername","");
        String sHouseHoldCode=sharedPreferences.getString("HouseholdCode","");
        String sGRCode=sharedPreferences.getString("GRCode","");
        String sQuery="";
        // Language 1 reads VillageName and language 2 reads VillageNameLang. Any other ID leaves
        // sQuery as an empty string.
        if(iLanguageID==1)
        {
            sQuery="Select VillageName from mst_village where VillageCode="+sqlLiteral(sVillageCode);
        }else
        if (iLanguageID==2){

            sQuery="Select VillageNameLang from mst_village where VillageCode="+sqlLiteral(sVillageCode);
        }
        // Only the village needs a database lookup. Name, household code and GR code are shown
        // directly from the stored preferences.
        String sVillageName=Validate.ReturnName(this,sQuery).trim();

        tvset_goats_rearer_name.setText(sGoatName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseHoldCode);
        tvset_gr_code.setText(sGRCode);


    }
    public void FillLanguage(int LanguageID)
    {
        // Writes the ID back to preferences, asks Validate to switch to "en" or "hi", and then
        // refreshes the labels. Any other ID changes neither the locale nor the label text.
        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }
    private Locale myLocale;
    public void changeLang(String lang) {
        // An empty code returns before any locale or preference change.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        // Sets the JVM default locale and updates the base context's resource configuration, so
        // string lookups from this point use the new language.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }
    /**
     * The code is saved under "Language" in the CommonPrefs file, not in AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();

    }
    /**
     * Reloads the five fixed labels from string resources so they show the language just applied.
     * Header values and list rows are not touched.
     */
    public void updateText() {
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
        tv_herbal_medicine_list.setText(getResources().getString(R.string.herbal_medicine_list));

    }
    private void initView() {
        // Read once while the buttons are set up. Every handler below writes this captured value
        // back as MemberGUID, even if the preference changed later.
        String sMemberGUID= sharedPreferences.getString("MemberGUID", "");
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
        // Each module button follows the same steps: it stores the member, blanks that module's
        // selected-record GUID key, finishes this screen and opens that module's screen.
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHSaltBricksRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHDewormingRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHVaccinationRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHCastrationRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, BreedImprovementRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one saves through
                // Validate.SaveSharepreferenceString and opens a new instance of this same
                // activity after finishing the current one.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHGoatShedRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHAzollaRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHFeederRVActivity.class);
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
                Intent intent = new Intent(HerbalMedicineRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

    }
    /**
     * Shows a titleless dialog listing every tbl_herbalmedicine row for one member, month and
     * year. The dialog's save and close buttons are hidden, so it is dismissed by touching outside
     * it, which setCanceledOnTouchOutside allows, or by pressing back.
     */
    public void CustomAlertOpenHerbalMedicine(String sMemberGUID,int iMonth,int iYear) {
        Validate.RetriveSharepreferenceInt("LanguageID");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_herbalmedicine_data, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView mTextView = dialog.findViewById(R.id.txt_dialog_title);
        mTextView.setText(getResources().getString(R.string.herbal_medicine_list));
        final Button btnclose;
        Button btnsave;

        // Replaces the field found in onCreate with the dialog's RecyclerView, so a later fill()
        // call fills the list in this dialog.
        rv_herbalmedicineDatalist=dialog.findViewById(R.id.rv_herbalmedicineDatalist);
        String sQuery="select * from tbl_herbalmedicine where MemberGUID="+sqlLiteral(sMemberGUID)+" and Month="+iMonth+" and Year="+iYear+" and IsDeleted=0";
        ArrayList<HashMap<String, String>> list = dataProvider.getDynamicVal(sQuery);
        // The adapter is built from the local list, so opening the dialog does not change data or
        // the main list's paging.
        if (list != null)
        {  herbalMedicineDataAdapter= new HerbalMedicineDataAdapter(this, list);
           rv_herbalmedicineDatalist.setHasFixedSize(true);
           layoutManager = new LinearLayoutManager(this);
           rv_herbalmedicineDatalist.setLayoutManager(layoutManager);
           rv_herbalmedicineDatalist.setAdapter(herbalMedicineDataAdapter);
           herbalMedicineDataAdapter.notifyDataSetChanged();

        }
        btnsave=dialog.findViewById(R.id.btn_save);
        btnclose=dialog.findViewById(R.id.btn_close);
        // Both buttons are hidden. Their listeners run only if something makes the buttons visible
        // again.
        btnsave.setVisibility(View.GONE);
        btnclose.setVisibility(View.GONE);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote inside
     * it, so each value reaches SQL as a string literal. String.valueOf turns a null into the text
     * null before it is quoted.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs the same detail query as the dialog but stores the result in data and attaches it to
     * rv_herbalmedicineDatalist. That field points at the dialog's list only after
     * CustomAlertOpenHerbalMedicine has run.
     */
    public void fill(String sMemberGUID,int iMonth,int iYear) {
        String sQuery="select * from tbl_herbalmedicine where MemberGUID="+sqlLiteral(sMemberGUID)+" and Month="+iMonth+" and Year="+iYear+" and IsDeleted=0";
        data = dataProvider.getDynamicVal(sQuery);
        if (data != null)
        {  herbalMedicineDataAdapter= new HerbalMedicineDataAdapter(this, data);
            rv_herbalmedicineDatalist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_herbalmedicineDatalist.setLayoutManager(layoutManager);
            rv_herbalmedicineDatalist.setAdapter(herbalMedicineDataAdapter);
            herbalMedicineDataAdapter.notifyDataSetChanged();
        }
    }
}
