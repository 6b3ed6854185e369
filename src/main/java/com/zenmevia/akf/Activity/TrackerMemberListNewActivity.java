/*
 * Shows goat rearer rows from mst_goatrearer in a paged RecyclerView. The list is filtered by a
 * village chosen from a spinner of the block's villages that has a header entry, and the search
 * button, the spinner and a radio group reload it. fillRecyclerdata puts the query result into
 * data and restarts dataNum; loadList then copies pages of NUM_ITEMS_PAGE rows from data into
 * dataNum, which the adapter shows. The adapter is created on the first loadList call, so onCreate
 * must fill the list before it attaches the load-more listener, and onResume expects the adapter
 * to exist. Block code, village code and language ID come from the AKFSharedPreference file.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerMemberListNewAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerMemberListNewActivity extends AppCompatActivity {
    RecyclerView rv_tracker_list;
    TrackerMemberListNewAdapter trackerMemberListNewAdapter;
    TextView tv_village, tv_date, tvset_date, tv_tracker, tv_goat_rearer_list;
    RadioGroup rg_sample_and_all;
    LinearLayoutManager layoutManager;
    Button btnclose;
    ImageView btn_search;
    Spinner spin_village;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Village rows re-read on each search; row index equals spinner position minus one, because
     * position 0 of the spinner is the header.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * data holds the whole query result, while dataNum holds only the rows shown so far: a leading
     * part of data that grows one page at a time.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    Validate validate;
    /**
     * sDateFilter is the date field's text, read at creation and again on each search;
     * sVillageCode is the saved village from preferences.
     */
    String sDateFilter = "", sVillageCode;
    /**
     * iLValue becomes 1 once changeLang has applied a locale, so later calls only refresh the
     * texts.
     */
    int iLValue = 0, iLanguageID = 0;
    /**
     * NUM_ITEMS_PAGE is the page size: each loadList call appends at most five rows of data to
     * dataNum.
     */
    public int TOTAL_LIST_ITEMS=0, NUM_ITEMS_PAGE=5;
    private Locale myLocale;

    /**         track and evaluation  list screen
     * Here data in list in recycler view is initiated with fill recycler data function
     * the list is filtered village wise by the spinner and search button, and reloaded by the radio button */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_member_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);

        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        rv_tracker_list = findViewById(R.id.rv_tracker_list);
        tv_village = findViewById(R.id.tv_village);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_tracker = findViewById(R.id.tv_tracker);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        btn_search = findViewById(R.id.btn_search);
        btnclose =  findViewById(R.id.btnclose);
        spin_village = findViewById(R.id.spin_village);

        rg_sample_and_all = findViewById(R.id.rg_sample_and_all);

        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");

        String sQueryV = "select * from mst_village where BlockCode='" + sBlockCode + "'";
        // The spinner gets a header entry ahead of the villages, and is then moved to the position
        // of the saved village code.
        validate.fillspinnerHeader(TrackerMemberListNewActivity.this, spin_village, sQueryV, "VillageName");
        validate.Setspinner(TrackerMemberListNewActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerClass fragment = new DatePickerClass(tvset_date);
                fragment.show(getFragmentManager(), "Date Picker");
            }

        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // returnpos is the spinner position of the saved village, used to tell that choice
                // apart from the header and from other villages.
                int returnpos = validate.returnpos(TrackerMemberListNewActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV,
                        "VillageCode");
                sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
                // Position 0 is the header; with i=1 and an empty date the query takes every goat
                // rearer and ignores the village code.
                if(spin_village.getSelectedItemPosition()==0)
                {
                    fillRecyclerdata("",sDateFilter,1);
                }else if (spin_village.getSelectedItemPosition()==returnpos){
                    fillRecyclerdata(sVillageCode,sDateFilter,2);
                }else{
                        // For any other village the list is re-read with the same query the
                        // spinner used, and position minus one skips the header, e.g. position 3
                        // reads row 2.
                        String sQueryVcode = "Select * from mst_village where BlockCode='" + sBlockCode + "'";
                        VillageData = dataProvider.getDynamicVal(sQueryVcode);
                        String villageCode=VillageData.get(spin_village.getSelectedItemPosition()-1).get("VillageCode");
                        fillRecyclerdata(villageCode,sDateFilter,2);

                }
            }
        });
        // Read once here for the spinner listener; the search button reads the field again on
        // every click.
        sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                int returnpos = validate.returnpos(TrackerMemberListNewActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV,
                        "VillageCode");
                // Only picking the saved village reloads the list here; other villages take effect
                // through the search button.
                if(returnpos==position){
                    fillRecyclerdata(sVillageCode,sDateFilter,2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String queryRadio = "Select * from mst_common where Flag=14 and " +
                "LanguageID=" + iLanguageID;
        ArrayList<HashMap<String, String>> Radiodata = dataProvider.getDynamicVal(queryRadio);
        if (Radiodata != null && Radiodata.size() > 0) {
            validate.fillradio(rg_sample_and_all, 0, Radiodata,TrackerMemberListNewActivity.this);
            // The first row's ID is checked before the listener is attached, so this first check
            // does not reload the list.
            rg_sample_and_all.check(Validate.returnIntegerValue(Radiodata.get(0).get("ID")));

        }

        rg_sample_and_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both choices reload the saved village's rows with no date filter.
                if (i > 0) {
                    if (i == 1) {
                        fillRecyclerdata(sVillageCode,"",2);
                    } else if (i == 2) {
                        fillRecyclerdata(sVillageCode,"",2);
                    }

                }
            }
        });

        // it calls SetHeader method for setting header
        SetHeader();
        // click on close button it opens dashboard screen
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerMemberListNewActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // it calls fillrecyclerdata function for fill list data by passing village code, date filter and 1 parameter
        fillRecyclerdata(sVillageCode,sDateFilter,1);
        // it calls when user scrolls screen for load more data using OnLoadMoreListener
        trackerMemberListNewAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // More pages remain while dataNum is shorter than data; e.g. with 12 rows, calls
                // at sizes 5 and 10 add rows 5–9 and then rows 10–11, and the next call shows the
                // toast.
                if(dataNum.size()<data.size())
                {
                    // The next page is appended after a 5000 ms delay, starting at the current
                    // size of dataNum.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load the next page of data
                            int index = dataNum.size() ;

                            loadList(index);
                            trackerMemberListNewAdapter.notifyDataSetChanged();
                            trackerMemberListNewAdapter.setLoaded();

                        }
                    }, 5000);
                }else{
                    Toast.makeText(TrackerMemberListNewActivity.this,"Loading data completed",Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the adapter built during onCreate, and resets its loading state on every
        // return to the screen.
        trackerMemberListNewAdapter.notifyDataSetChanged();
        trackerMemberListNewAdapter.setLoaded();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TrackerMemberListNewActivity.this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matches the order value 1 given to the dashboard item in onCreateOptionsMenu.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(TrackerMemberListNewActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
        }

        return true;
    }

    /**     fill recycler data
     *     Here data is getting from database according passing parameter check data and added to list
     *     a non-empty date leaves the query empty
     */

     private void fillRecyclerdata(String Vcode,String date,int i) {
        // i picks the query: 1 lists all rearers, 2 only those in Vcode's village.
        String sQry="";
        if (date.length()==0){
            if (i==1){
                sQry = "select * from mst_goatrearer";
            }else if (i==2){
                sQry = "select * from mst_goatrearer where VillageCode='"+Vcode+"'";
            }
        }

        ArrayList<HashMap<String, String>> result = dataProvider.getDynamicVal(sQry);

        // A null result leaves data, dataNum and the adapter unchanged.
        if (result != null) {
            data = result;

            // start a fresh list for the new result
            dataNum.clear();
            // dataNum is cleared in place rather than replaced, so the list object the adapter was
            // built with stays the same; loadList(0) then shows the first page.
            loadList(0);

        }

    }

    /**     load list
     *     New list data start from 0 and compare with total count of data and added to displaying list
     */

    private void loadList(int number) {

        // Copies rows number to number+4 while they exist; e.g. number 10 with 12 rows adds rows
        // 10 and 11, then stops at the size check.
        for (int i = number; i < number + NUM_ITEMS_PAGE; i++) {

            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else { // This is for the last remaining items.
                break;
            }
        }


        // The layout manager and adapter are built on the first call only. The adapter wraps the
        // same dataNum list.
        if (trackerMemberListNewAdapter == null) {
            rv_tracker_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(TrackerMemberListNewActivity.this);
            rv_tracker_list.setLayoutManager(layoutManager);

            trackerMemberListNewAdapter = new TrackerMemberListNewAdapter(TrackerMemberListNewActivity.this, dataNum,rv_tracker_list,this);

            rv_tracker_list.setAdapter(trackerMemberListNewAdapter);
        }

        // The adapter is notified and its loading state cleared after every page, including the
        // first.
        trackerMemberListNewAdapter.notifyItemInserted(dataNum.size());
        trackerMemberListNewAdapter.notifyDataSetChanged();
        trackerMemberListNewAdapter.setLoaded();


    }

    /**     set header
     *     here count of goatrearer for showing in screen in header with passing VillageCode
     *
     */
    private void SetHeader() {

        // Counts only the saved village's rearers, whatever filter the list uses, and shows the
        // count in parentheses after the label.
        String query = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "'";
        int counttotal = dataProvider.getMaxRecord(query);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list)+ "( " + counttotal + " )");
    }

    public void FillLanguage(int iLanguageID) {
        // Only IDs 1 (en) and 2 (hi) act; the default 0 leaves the locale as it is. The ID is
        // written back to the same preference key it was read from.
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

    /**     change language method
     *
     *     Applies the given language once and then updates the texts
     * @param lang language code
     */
    public void changeLang(String lang) {

        // The first call with a non-empty code sets the locale, saves it and updates the
        // resources; an empty code returns before updateText runs.
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }

        updateText();
    }

    /**     update text
     *     Here text to be get and set
     */
    public void updateText() {

        // Sets the header to the bare label, replacing any count SetHeader wrote there.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tracker.setText(getResources().getString(R.string.tracker));
    }

    /**     save locale
     *
     *     Here text to be save as per local language saved through below code
     *
     * @param lang language code
     */
    public void saveLocale(String lang) {
        // The language code is stored in the separate CommonPrefs file under "Language", not in
        // AKFSharedPreference.
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }
}
