/*
 * Shows one member's goat-flock tracker records from tbl_tracker_goatflock in a paged
 * RecyclerView, with month and year arrows to filter them and buttons to add a record or leave.
 * onCreate binds the views, reads the member identity and language from the "AKFSharedPreference"
 * preferences, wires the listeners, then calls FillLanguage, fillRecyclerdata and SetHeader in
 * that order. fillRecyclerdata loads every matching row into data and hands them to the adapter
 * ten at a time through getdata, and the scroll listener adds further pages after a five-second
 * delay. iFlag, month and year are shared state: once the search icon sets iFlag to 2, every later
 * fillRecyclerdata filters by month and year. onResume swaps in a fresh scroll listener.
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

import com.zenmevia.akf.Adapter.TrackerGoatFlockRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * fillRecyclerdata overrides the FillrecyclerView method, so the list can be reloaded through that
 * interface as well as from this activity.
 */
public class TrackerGoatFlockRVActivity extends AppCompatActivity implements FillrecyclerView {

    TextView tv_goatflock_monthly_list,tv_goats_rearer_name,tv_village,tv_household_code,tv_gr_code,tvset_goats_rearer_name,tvset_village,tvset_household_code,tvset_gr_code;
    Button btnaddtracker ,btnclose;
    RecyclerView rv_tracker_list;
    int iLanguageID=0;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    /**
     * Holds every row of the latest query, and fillRecyclerdata replaces it on each reload.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Holds the rows already paged out. getdata appends to this list and returns this same list
     * object, so the adapter is always given the growing list rather than a single page.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Page size for getdata: with 25 rows the list grows to 10, then 20, then 25.
     */
    int NUM_ITEMS_PAGE=10;
    TrackerGoatFlockRVAdapter trackerGoatFlockRVAdapter;
    private Locale myLocale;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Validate validate;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    EditText et_month,et_year;
    String sMemberGUID="",sHouseholdCode="",sGRCode="",sMemberName="";
    /**
     * fillRecyclerdata uses month and year only when iFlag is 2. iFlag starts at 0, which means
     * all of the member's rows.
     */
    int month=0,year=0,iFlag=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_goat_flock_rv);
        setTitle(R.string.project_name);
        dataProvider=new DataProvider(this);
        validate= new Validate(this);
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        tv_goatflock_monthly_list = findViewById(R.id.tv_goatflock_monthly_list);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        btnaddtracker = findViewById(R.id.btnaddtracker);
        btnclose = findViewById(R.id.btnclose);
        rv_tracker_list = findViewById(R.id.rv_tracker_list);
        iLanguageID =sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID=sharedPreferences.getString("MemberGUID","");
        sGRCode=sharedPreferences.getString("GRCode","");
        sHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        sMemberName=sharedPreferences.getString("Membername","");

        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        // Both fields are disabled, so the month and year can change only through the arrow icons.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Starts on the current month name and year taken from Validate.getCurrentdate.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_month.getText()!=null && et_month.getText().toString().length()>0)
                {
                    int mnth=validate.ReturnMonthID(et_month);
                    // Month 1 is the floor and there is no wrap into the previous year, so the
                    // left arrow on month 1 does nothing, while on month 3 it gives month 2.
                    if(mnth>1)
                    {
                        mnth=mnth-1;
                        et_month.setText(Validate.ReturnMonthName(mnth));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_month.getText()!=null && et_month.getText().toString().length()>0)
                {
                    int mnth=validate.ReturnMonthID(et_month);
                    // Month 12 is the ceiling and there is no wrap into the next year.
                    if(mnth<12)
                    {
                        mnth=mnth+1;
                        et_month.setText(Validate.ReturnMonthName(mnth));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_year.getText()!=null && et_year.getText().toString().length()>0)
                {
                    int iYear=Validate.returnIntegerValue(et_year.getText().toString());
                    // The year can go back without any lower bound.
                    iYear=iYear-1;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_year.getText()!=null && et_year.getText().toString().length()>0)
                {
                    int iYear=Validate.returnIntegerValue(et_year.getText().toString());
                    // The year cannot go past the current year. At the current year the same value
                    // is written back unchanged.
                    if(iYear<Validate.ReturnYear(Validate.getCurrentdate()))
                    {
                        iYear=iYear+1;
                    }
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the month and year shown in the pickers as the search filter.
                month=validate.ReturnMonthID(et_month);
                year=Validate.returnIntegerValue(et_year.getText().toString());

                String sSelection = "Select count(*) from tbl_tracker_goatflock where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") +"' and Month="+month+" and Year="+year+" and IsDeleted=0";
                ArrayList<HashMap<String, String>> list = dataProvider.getDynamicVal(sSelection);
                // Both branches set iFlag to 2. A non-empty result filters by the chosen month and
                // year, while a null or empty result falls back to the current month and year.
                if (list != null && list.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                }
                else
                {
                    iFlag = 2;
                    // Only the filter values are reset here, so et_month and et_year keep showing
                    // the month and year the user picked.
                    month=validate.ReturnMonth(Validate.getCurrentdate());
                    year=validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });

        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets the member's newest TrackDate, which is read as an integer and turned into
                // a date string by Validate.convertDate.
                String sSelection = "Select Max(TrackDate) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
                String sMaxDate= Validate.convertDate(Validate.returnIntegerValue(dataProvider.getRecord(sSelection)));
                String sCurrentDate=Validate.getCurrentdate();

                long datediff = 0;
                // Both dates are parsed as dd-MM-yyyy. If either parse fails, the exception is
                // printed and datediff stays 0.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                try {
                    Date maxTrackDate = dateFormat.parse(sMaxDate);
                    Date currentdate = dateFormat.parse(sCurrentDate);

                    long diff = currentdate.getTime() - maxTrackDate.getTime();


                    // Turns milliseconds into whole days, dropping any remainder: 2,678,400,000 ms
                    // divided by 86,400,000 gives 31 days.
                    datediff = ((diff / (1000 * 60 * 60 * 24)));


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Blocks a new record when the last one is under 30 days old. An empty sMaxDate
                // skips the block. A date that fails to parse also leaves datediff at 0, so a
                // non-empty but unparseable date always blocks.
                if(datediff<30 && !sMaxDate.equalsIgnoreCase("")) {
                    Validate.CustomAlertSave(TrackerGoatFlockRVActivity.this,getString(R.string.oncein4months));
                    return;
                }
                else {
                    // GoatFlockGUID is reset to empty before the form opens.
                    editor = sharedPreferences.edit();
                    editor.putString("GoatFlockGUID", "");
                    editor.commit();
                    Intent intent = new Intent(TrackerGoatFlockRVActivity.this, TrackerGoatFlockActivity.class);
                    // Finishing before starting the form removes this list from the back stack.
                    finish();
                    startActivity(intent);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two stored sample choices pick where to go. If the flock value is 2 or the
                // growth value is 1, TrackerMemberListActivity opens and this activity is not
                // finished. Otherwise TrackerListActivity opens and this activity finishes.
                int iRadioSampleGoatFlock=Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
                int iRadioSampleGoatGrowth=Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
                if(iRadioSampleGoatFlock==2 || iRadioSampleGoatGrowth==1)
                {
                    Intent intent = new Intent(TrackerGoatFlockRVActivity.this, TrackerMemberListActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(TrackerGoatFlockRVActivity.this, TrackerListActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });

        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener(){
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The loading row is shown first. The branch below then either hides it at once or
                // hides it after the delayed page is added.
                trackerGoatFlockRVAdapter.showLoading(true);
                trackerGoatFlockRVAdapter.notifyDataSetChanged();

                // dataNum holds the rows shown so far and data holds every row from the query.
                // Once dataNum holds every row, the loading row is hidden and the completion toast
                // shows.
                if(dataNum.size()>=data.size())
                {
                    trackerGoatFlockRVAdapter.showLoading(false);
                    trackerGoatFlockRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatFlockRVActivity.this,"Loading data completed", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The no-argument Handler posts to the thread it was made on, here the UI
                    // thread, so the adapter is changed on that thread five seconds later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The size is read when run executes, so the next page starts right
                            // after the rows present at that moment.
                            int currentSize = dataNum.size();
                            trackerGoatFlockRVAdapter.setItems(getdata(currentSize));
                            trackerGoatFlockRVAdapter.showLoading(false);
                            trackerGoatFlockRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });


        // The language is applied and the labels refreshed before the list and the header are
        // filled.
        FillLanguage(iLanguageID);
        fillRecyclerdata();
        SetHeader();
        Validate.Cantsave(btnaddtracker, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate; the listeners added before are removed first,
        // so only this one stays.
        rv_tracker_list.clearOnScrollListeners();
        // Same paging behaviour as the listener added in onCreate.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener(){

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                trackerGoatFlockRVAdapter.showLoading(true);
                trackerGoatFlockRVAdapter.notifyDataSetChanged();

                // Once every row has been paged out, the loading row is hidden and the completion
                // toast is shown instead of adding a page.
                if(dataNum.size()>=data.size())
                {
                    trackerGoatFlockRVAdapter.showLoading(false);
                    trackerGoatFlockRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerGoatFlockRVActivity.this,"Loading data completed", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The next page is added after 5000 ms on the UI thread and the loading row is
                    // then hidden.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            int currentSize = dataNum.size();
                            trackerGoatFlockRVAdapter.setItems(getdata(currentSize));
                            trackerGoatFlockRVAdapter.showLoading(false);
                            trackerGoatFlockRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {

        // Clearing dataNum makes each reload start again from the first page.
        dataNum.clear();
        // The member GUID is read again through Validate rather than from the field set in
        // onCreate.
        String sMemberGUID=Validate.RetriveSharepreferenceString("MemberGUID");
        String sSelection = "";
        if(iFlag==2) {
            // With iFlag 2 only the chosen month and year are listed. Both queries skip deleted
            // rows and sort by TrackDate.
            sSelection = "Select * from  tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0 order by TrackDate";
        }else{
            sSelection = "Select * from  tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by TrackDate";
        }
        data = dataProvider.getDynamicVal(sSelection);
        // If the query returns null, the adapter and the shown list stay as they were.
        if (data!=null)
        {
            int currentSize=0;
            loadList(currentSize);
        }
    }

    private void loadList(int currentSize) {

        // A new layout manager and adapter are built on every call, so the scroll listeners always
        // use the newest adapter through the field.
        rv_tracker_list.setHasFixedSize(true);
        //Linear Layout Manager
        layoutManager = new LinearLayoutManager(this);

        rv_tracker_list.setLayoutManager(layoutManager);
        trackerGoatFlockRVAdapter=new TrackerGoatFlockRVAdapter(this);

        trackerGoatFlockRVAdapter.setItems(getdata(currentSize));
        rv_tracker_list.setAdapter(trackerGoatFlockRVAdapter);

    }

    public ArrayList<HashMap<String, String>> getdata(int currentSize)
    {

        // Appends the rows at currentSize up to currentSize plus 9 that exist. With 25 rows and
        // currentSize 20, rows 20 to 24 are added and the loop runs past the end without adding
        // more.
        for (int i = currentSize; i < currentSize + NUM_ITEMS_PAGE; i++) {
            if (i<data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    private void SetHeader() {
        String sVillageCodeTemp=sharedPreferences.getString("VillageCodeTemp","");
        String sMemberName=sharedPreferences.getString("Membername","");
        String sHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        String sGRCode=sharedPreferences.getString("GRCode","");

        String sSelection="";
        // LanguageID 1 reads VillageName and 2 reads VillageNameLang. Any other value leaves
        // sSelection empty when it is passed to Validate.ReturnName.
        if(sharedPreferences.getInt("LanguageID", 0) == 1)
        {
            sSelection="Select VillageName from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        else if(sharedPreferences.getInt("LanguageID", 0) == 2)
        {
            sSelection="Select VillageNameLang from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        // The village name is trimmed before it is shown in the header.
        String sVillageName=Validate.ReturnName(TrackerGoatFlockRVActivity.this,sSelection).trim();

        // The header values come from preferences, apart from the village name, which comes from
        // the query.
        tvset_goats_rearer_name.setText(sMemberName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
        tvset_gr_code.setText(sGRCode);
    }

    public void FillLanguage(int iLanguageID) {

        // Only ids 1 and 2 store the id, switch the locale through validate.changeLang and refresh
        // the labels. Any other id, such as the default 0, leaves the layout text as it is.
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();


        } else if (iLanguageID== 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }
    /**
     * An empty code returns at once. Otherwise the default locale is set, the base resources are
     * updated, the code is saved under "Language" in "CommonPrefs", and the labels are refreshed.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//get Configuration
        config.locale = myLocale;//set config locale as selected locale
        // Updating the base context's resources makes the getString calls in updateText return
        // text in the new locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";//Create a common pref to all activities
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        //save the selected language in SharedPreferences
        editor.commit();
    }

    /**
     * Reloads the five static labels from string resources so they follow the current locale.
     */
    public void updateText() {
        tv_goatflock_monthly_list.setText(getResources().getString(R.string.goatflock_monthly_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use id 1, so onOptionsItemSelected tells them apart by their order, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Order 1 opens the dashboard and order 2 the location screen, each finishing this
        // activity. Any other order still returns true.
        switch (item.getOrder()) {

            case 1:
                handled = true;
                Intent dashboard= new Intent(TrackerGoatFlockRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(dashboard);
                break;
            case 2:
                handled = true;
                Intent location= new Intent(TrackerGoatFlockRVActivity.this, LocationActivity.class);
                finish();
                startActivity(location);
                break;
        }


        return handled;
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same routing as the close button is
        // applied.
        super.onBackPressed();
        int iRadioSampleGoatFlock=Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
        int iRadioSampleGoatGrowth=Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
        if(iRadioSampleGoatFlock==2 || iRadioSampleGoatGrowth==1)
        {
            Intent intent = new Intent(TrackerGoatFlockRVActivity.this, TrackerMemberListActivity.class);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(TrackerGoatFlockRVActivity.this, TrackerListActivity.class);
            finish();
            startActivity(intent);
        }
        }
}
