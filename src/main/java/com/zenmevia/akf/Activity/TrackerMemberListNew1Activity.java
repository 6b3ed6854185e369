/*
 * Lists goat rearers from the local database in a paged RecyclerView, filtered by village.
 * onCreate reads block, village and PSCode values from "AKFSharedPreference", fills the village
 * spinner, applies the stored language, fills the sample/all radio group from mst_common and loads
 * the first list. The search button, spinner selection and radio changes all call
 * fillRecyclerdata, which replaces the full result list data and resets dataNum. loadList then
 * attaches a fresh adapter with the first page, and the scroll listener appends later pages to
 * that same dataNum list after a delay.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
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

import com.zenmevia.akf.Adapter.TrackerMemberListNew1Adapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerMemberListNew1Activity extends AppCompatActivity {
    TextView tv_village, tv_date, tvset_date, tv_tracker, tv_goat_rearer_list;
    ImageView btn_search;
    Button btnclose;
    Spinner spin_village;
    RecyclerView rv_tracker_list;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    TrackerMemberListNew1Adapter trackerMemberListNewAdapter;
    RadioGroup rg_sample_and_all;
    private Locale myLocale;
    String sVillageCode;
    /**
     * Kept as a field because the search handler reuses it both to find the stored village's
     * spinner position and to re-run the village query for index lookup.
     */
    String sQueryV = "";
    /**
     * Holds the village query rows, refreshed on each search whose selection is neither the header
     * nor the stored village.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * data holds every row of the last query, while dataNum holds only the rows shown so far and
     * grows page by page; getdata returns dataNum itself, so the adapter is handed this same list
     * object on every page.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    String sDateFilter = "";
    int iLValue = 0;
    int iLanguageID = 0;

    public int TOTAL_LIST_ITEMS = 0;
    /**
     * Rows added per page: 25 rows appear as pages of 10, 10 and 5.
     */
    public int NUM_ITEMS_PAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_member_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        validate = new Validate(this);

        rv_tracker_list = findViewById(R.id.rv_tracker_list);
        tv_village = findViewById(R.id.tv_village);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_tracker = findViewById(R.id.tv_tracker);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        btn_search = findViewById(R.id.btn_search);
        btnclose = findViewById(R.id.btnclose);
        spin_village = findViewById(R.id.spin_village);

        rg_sample_and_all = findViewById(R.id.rg_sample_and_all);

        String psCode = "";
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        psCode = sharedPreferences.getString("PSCode", "");


        // Returns VillageCode and VillageName for villages mapped to the stored PSCode within the
        // stored BlockCode; both spinner helpers below run this same query.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + psCode + "' and v.BlockCode='" + sBlockCode + "'";

        // Position 0 of the spinner is treated as "no village" by the search handler, so position
        // p maps to query row p - 1; for example, position 3 is row index 2.
        Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");

        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);

        // ID 1 applies "en" and 2 applies "hi"; any other value, including the default 0, leaves
        // the language unchanged.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date).show(getFragmentManager(), "Date Picker");
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 lists every rearer (mode 1), the stored village's position reuses
                // sVillageCode, and any other position re-runs the village query and takes the
                // code from row position - 1.
                int returnpos = Validate.returnpos(TrackerMemberListNew1Activity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, 1);

                } else if (spin_village.getSelectedItemPosition() == returnpos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String villageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(villageCode, sDateFilter, 2);
                }
            }
        });
        // Captured once here, so the spinner listener uses this value rather than the current text
        // until a search updates the field.
        sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                int returnpos = Validate.returnpos(TrackerMemberListNew1Activity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                // Only selecting the stored village reloads immediately; any other selection waits
                // for the search button.
                if (returnpos == i) {
                    fillRecyclerdata(sVillageCode, sDateFilter, 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String Query = "Select * from mst_common where Flag=14 and LanguageID=" + iLanguageID;
        ArrayList<HashMap<String, String>> rgdata = dataProvider.getDynamicVal(Query);
        if (rgdata != null && rgdata.size() > 0) {
            Validate.fillradio(rg_sample_and_all, 0, rgdata, TrackerMemberListNew1Activity.this);
            // Checks the radio for the first row's ID; the change listener is attached only
            // afterwards, so this initial check does not trigger a reload.
            rg_sample_and_all.check(Validate.returnIntegerValue(rgdata.get(0).get("ID")));
        }
        rg_sample_and_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // IDs 1 and 2 both reload the stored village with no date; fillRecyclerdata clears
                // dataNum again itself.
                if (checkedId > 0) {
                    if (checkedId == 1) {
                        dataNum.clear();
                        fillRecyclerdata(sVillageCode, "", 2);
                    } else if (checkedId == 2) {
                        dataNum.clear();
                        fillRecyclerdata(sVillageCode, "", 2);
                    }
                }
            }
        });
        // The header count always uses the stored village and is not recalculated when the list is
        // filtered later.
        SetHeader();

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerMemberListNew1Activity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);

            }
        });


        // Mode 1 ignores the village, so with an empty date text this first load shows every row
        // of mst_goatrearer.
        fillRecyclerdata(sVillageCode, sDateFilter, 1);

        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loading indicator is shown first, so it appears even when no pages remain.
                trackerMemberListNewAdapter.showLoading(true);
                trackerMemberListNewAdapter.notifyDataSetChanged();


                // More rows remain while dataNum is shorter than data; with 25 rows and 20 shown,
                // the next page adds rows 20 to 24.
                if (dataNum.size() < data.size()) {
                    // The next page is appended only after a 5000 ms delay on the main thread's
                    // Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //load the next page, starting after the items already shown
                            int size = dataNum.size();


                            // getdata appends to dataNum and returns it, so setItems receives the
                            // whole grown list, not just the new page.
                            trackerMemberListNewAdapter.setItems(getdata(size));
                            trackerMemberListNewAdapter.showLoading(false);
                            trackerMemberListNewAdapter.notifyDataSetChanged();
                        }
                    }, 5000);


                } else {
                    trackerMemberListNewAdapter.showLoading(false);
                    trackerMemberListNewAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerMemberListNew1Activity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * super.onBackPressed already finishes this activity; the dashboard is then started in its
     * place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent iHomeNew = new Intent(TrackerMemberListNew1Activity.this, DashboardNewActivity.class);
        finish();
        startActivity(iHomeNew);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // The single item has order 1, which is the only case onOptionsItemSelected handles.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;


    }

    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;

        }
        return true;
    }

    private void fillRecyclerdata(String VillageCode, String sFilterDate, int i) {

        String Query = "";

        // A query is built only when the date text is empty: mode 1 selects every rearer and mode
        // 2 those in VillageCode. With a date set, or any other mode, Query stays empty, and the
        // list changes only if getDynamicVal returns non-null for it.
        if (sFilterDate.length() <= 0) {
            if (i == 1) {
                Query = "select * from mst_goatrearer";
            } else if (i == 2) {
                Query = "select * from mst_goatrearer where VillageCode='" + VillageCode + "'";
            }
        }
        ArrayList<HashMap<String, String>> result = dataProvider.getDynamicVal(Query);
        // A null result keeps the previous rows and adapter; a non-null result replaces data,
        // empties dataNum and rebuilds the list from index 0.
        if (result != null) {
            data = result;
            dataNum.clear();
            loadList(0);
        }


    }

    /**
     * A new adapter is built on every load, and the scroll listener reads the field each time, so
     * it always pages the current adapter.
     */
    private void loadList(int number) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerMemberListNewAdapter = new TrackerMemberListNew1Adapter(this);
        trackerMemberListNewAdapter.setItems(getdata(number));
        rv_tracker_list.setAdapter(trackerMemberListNewAdapter);

    }

    // Appends up to one page of rows from data, starting at the given index, to dataNum
    public ArrayList<HashMap<String, String>> getdata(int number) {

        // Walks at most NUM_ITEMS_PAGE indexes from number and skips any past the end of data;
        // number 20 with 25 rows adds indexes 20 to 24.
        for (int i = number; i < NUM_ITEMS_PAGE + number; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    private void SetHeader() {
        int count = 0;
        // Counts only the stored village, whatever village the list currently shows.
        String Query = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "'";
        count = dataProvider.getMaxRecord(Query);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + count + " )");
    }

    /**
     * Writes back the same ID it read and leaves the locale change to Validate; IDs other than 1
     * and 2 do nothing.
     */
    public void FillLanguage(int LanguageID) {

        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(TrackerMemberListNew1Activity.this, "en");
        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(TrackerMemberListNew1Activity.this, "hi");
        }
    }

    /**
     * iLValue limits the locale switch to the first call on this instance, while later calls only
     * refresh the labels. An empty code on the first call returns before the flag is set and
     * before updateText runs.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    public void updateText() {
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tracker.setText(getResources().getString(R.string.tracker));
    }

    /**
     * Stores the code under "Language" in "CommonPrefs", a different key from the "langPref"
     * written by TrackerListActivity.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
}
