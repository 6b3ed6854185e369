/*
 * Lists the community tracker records saved for the PSCode held in shared preferences, newest
 * TrackDate first, and shows them in a RecyclerView ten rows at a time. onCreate fills a header
 * from preferences, sets the month and year fields to the current date, and wires arrow buttons
 * that step those fields and a search button that reloads the list for the chosen month and year.
 * fillRecyclerdata runs one query into data, and loadList builds a fresh adapter over the first
 * page. The scroll listener's onLoadMore then copies later pages from data into dataNum after a
 * delay, until dataNum holds every row. The add, close, back and menu actions each open another
 * screen, and all but add finish this one first.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.zenmevia.akf.Adapter.TrackerCommunityListRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerCommunityListRVActivity extends AppCompatActivity implements FillrecyclerView{

    TextView tv_village,tv_pashusakhi_name,tv_husband_name,tv_ps_code,tv_month,tv_year;
    TextView tvset_village,tvset_pashusakhi_name,tvset_husband_name,tvset_ps_code;
    EditText et_month,et_year;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    Button btnadd,btnclose;
    DataProvider dataProvider;
    RecyclerView rv_community_interaction_tracker_list;
    LinearLayoutManager layoutManager;
    TrackerCommunityListRVAdapter trackercommunitylistrvadapter;
    /**
     * Full result of the last query in fillRecyclerdata; pages are copied out of it but it is
     * never trimmed.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Rows handed to the adapter so far, grown one page at a time by getdata; getdata returns this
     * same list object, so the adapter and this field share it.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Validate validate;
    /**
     * Month number and year used as query filters only when iFlag is 2; search sets them from the
     * fields or from the current date.
     */
    int month=0,year=0;
    /**
     * Page size for getdata; with 23 rows the list grows 10, 20, 23.
     */
    int NUM_ITEMS_PAGE = 10;
    /**
     * 0 lists every non-deleted row for the PSCode; search sets it to 2 so later reloads filter by
     * month and year.
     */
    int iFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_community_list_rv);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate =new Validate(this);


        tvset_village=findViewById(R.id.tvset_village);
        tv_pashusakhi_name=findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name=findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name=findViewById(R.id.tv_husband_name);
        tvset_husband_name=findViewById(R.id.tvset_husband_name);
        tv_ps_code=findViewById(R.id.tv_ps_code);
        tvset_ps_code=findViewById(R.id.tvset_ps_code);
        tv_village=findViewById(R.id.tv_village);
        tv_month=findViewById(R.id.tv_month);
        tv_year=findViewById(R.id.tv_year);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);

        // Both fields are disabled so only the arrow buttons below change them, keeping their text
        // in the forms the arrow and search handlers read back.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(validate.getCurrentdate())));
        rv_community_interaction_tracker_list=findViewById(R.id.rv_community_interaction_tracker_list);
        btnadd=findViewById(R.id.btnadd);
        btnclose=findViewById(R.id.btnclose);
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CGUID is set to empty and committed synchronously before the next screen starts,
                // so the value is already stored when that screen opens.
                editor = sharedPreferences.edit();
                editor.putString("CGUID", "");
                editor.commit();
                Intent intent = new Intent(TrackerCommunityListRVActivity.this, CommunityTrackerActivity.class);
                startActivity(intent);
            }
        });
        SetHeader();
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerCommunityListRVActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);
            }
        });

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int monthPos = validate.ReturnMonthID(et_month);
                    // Steps back one month but stops at 1: a field on month 3 shows month 2, and
                    // on month 1 a click changes nothing; the year is not touched.
                    if (monthPos>1){
                        et_month.setText(validate.ReturnMonthName(monthPos-1));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int monthPos = validate.ReturnMonthID(et_month);
                    // Upper bound is 12, so on month 12 a click leaves the field as it is rather
                    // than rolling into the next year.
                    if (monthPos<12){
                        monthPos=monthPos+1;
                        et_month.setText(validate.ReturnMonthName(monthPos));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int intYear = validate.returnIntegerValue(et_year.getText().toString());
                    // Unlike the right arrow, stepping back has no lower bound on the year.
                    intYear = intYear - 1;
                    et_year.setText(String.valueOf(intYear));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int intYear = Validate.returnIntegerValue(et_year.getText().toString());
                    // the year never moves past the current year
                    if (intYear<validate.ReturnYear(validate.getCurrentdate())) {
                        intYear = intYear + 1;
                    }
                    et_year.setText(String.valueOf(intYear));
                }
            }
        });


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the chosen month and year into the fields that fillRecyclerdata uses once
                // iFlag is 2.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());

                String strqry = "Select count(*) from tbl_tracker_community where PSCode='" +
                        sharedPreferences.getString("PSCode", "") + "' and Month=" + month + " and Year=" + year;
                ArrayList<HashMap<String, String>> commData = dataProvider.getDynamicVal(strqry);

                // Both branches switch to the filtered query; when the count query returns null or
                // no rows, the else branch resets the filter to the current month and year before
                // reloading.
                if (commData!=null&&commData.size()>0){
                    iFlag=2;
                    fillRecyclerdata();

                }
                else {
                    iFlag=2;
                        month=validate.ReturnMonth(validate.getCurrentdate());
                        year=validate.ReturnYear(validate.getCurrentdate());

                        fillRecyclerdata();

                }
            }
        });

        rv_community_interaction_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loading footer is shown before the check and hidden again when no further
                // page is fetched.
                trackercommunitylistrvadapter.showLoading(true);
                trackercommunitylistrvadapter.notifyDataSetChanged();
                // When every row in data has already been copied into dataNum, the footer is
                // hidden and a toast ends paging; with 23 rows this happens on the fourth call,
                // after dataNum has reached 23.
                if (dataNum.size() >= data.size()) {
                    trackercommunitylistrvadapter.showLoading(false);
                    trackercommunitylistrvadapter.notifyDataSetChanged();
                    Toast.makeText(TrackerCommunityListRVActivity.this,
                            "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    // The Handler posts to the main thread after 5000 ms, and iIndex is read
                    // inside run, so the page starts at whatever size dataNum has when the delay
                    // ends.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int iIndex = dataNum.size();
                            trackercommunitylistrvadapter.setItems(getdata(iIndex));
                            trackercommunitylistrvadapter.showLoading(false);
                            trackercommunitylistrvadapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });
        // First load runs with iFlag still 0, so every non-deleted row for the PSCode is listed
        // before any search.
        fillRecyclerdata();
        validate.Cantsave(btnadd,"");

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first leaves a single listener with the same paging behaviour; without it, each
        // resume would add another listener and a scroll would load pages more than once.
        rv_community_interaction_tracker_list.clearOnScrollListeners();
        rv_community_interaction_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                trackercommunitylistrvadapter.showLoading(true);
                trackercommunitylistrvadapter.notifyDataSetChanged();
                if (dataNum.size() >= data.size()) {
                    trackercommunitylistrvadapter.showLoading(false);
                    trackercommunitylistrvadapter.notifyDataSetChanged();
                    Toast.makeText(TrackerCommunityListRVActivity.this,
                            "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int iIndex = dataNum.size();
                            trackercommunitylistrvadapter.setItems(getdata(iIndex));
                            trackercommunitylistrvadapter.showLoading(false);
                            trackercommunitylistrvadapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });

    }

    /**
     * Picks display names by LanguageID: 1 reads VillageName and PSName/PSHName, 2 reads
     * VillageNameLang and the Lang keys. Any other value leaves the query and both names empty.
     * The village query text is passed to Validate.ReturnName, and its trimmed result fills the
     * village field.
     */
    private void  SetHeader(){
        String strPSCode = sharedPreferences.getString("PSCode", "");
        String strvillagecode = sharedPreferences.getString("VillageCode", "");
        String strvillage = "", strPSH_Name = "", strPS_Name = "";

        if (sharedPreferences.getInt("LanguageID",0) == 1) {
            strvillage = "Select VillageName from mst_village where VillageCode='" + strvillagecode + "'";
            strPSH_Name = sharedPreferences.getString("PSHName", "").trim();
            strPS_Name = sharedPreferences.getString("PSName", "").trim();


        } else if (sharedPreferences.getInt("LanguageID",0)== 2) {

            strvillage = "Select VillageNameLang from mst_village where VillageCode='" + strvillagecode + "'";
            strPSH_Name = sharedPreferences.getString("PSHNameLang", "").trim();
            strPS_Name = sharedPreferences.getString("PSNameLang", "").trim();

        }
        strvillage = Validate.ReturnName(this, strvillage).trim();

        tvset_pashusakhi_name.setText(strPS_Name);
        tvset_husband_name.setText(strPSH_Name);
        tvset_ps_code.setText(strPSCode);
        tvset_village.setText(strvillage);
    }



    @Override
    public void fillRecyclerdata() {
        dataNum.clear();
        String strPSCode = sharedPreferences.getString("PSCode", "");
        String strqry="";
        if(iFlag==2) {
             strqry = "select * from tbl_tracker_community where PSCode ='" + strPSCode + "' and Month="+month+" and Year="+year+" and IsDeleted=0 order by TrackDate desc";

        }
        else{
             strqry = "Select * from tbl_tracker_community where PSCode ='" + strPSCode + "' and IsDeleted=0 order by TrackDate desc";

        }

        data = dataProvider.getDynamicVal(strqry);

        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Each call creates a new layout manager and a new adapter, so paging state held by the
     * previous adapter is dropped; fillRecyclerdata always passes 0.
     */
    private void loadList(int startIdx) {

        rv_community_interaction_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_community_interaction_tracker_list.setLayoutManager(layoutManager);
        trackercommunitylistrvadapter = new TrackerCommunityListRVAdapter(this);
        trackercommunitylistrvadapter.setItems(getdata(startIdx));
        rv_community_interaction_tracker_list.setAdapter(trackercommunitylistrvadapter);
    }

    /**
     * Appends rows iIndex up to iIndex+9 from data to dataNum and stops early at the end of data;
     * with iIndex 20 and 23 rows, rows 20 to 22 are added. Callers must pass dataNum.size(), or
     * rows are skipped or repeated.
     */
    public ArrayList<HashMap<String, String>> getdata(int iIndex) {
        int iTempIndex;
        iTempIndex = iIndex + NUM_ITEMS_PAGE;
        for (int i = iIndex; i < iTempIndex; i++) {
            if (i >= data.size()) {
                break;
            }
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    /**
     * Finishes this screen and opens TrackerPashusakhiListActivity instead of only returning to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TrackerCommunityListRVActivity.this, TrackerPashusakhiListActivity.class);
        finish();
        startActivity(intent);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share item id 1, so onOptionsItemSelected tells them apart by their order, 1
        // or 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Switches on item order because both items carry id 1; order 1 opens the dashboard, order
        // 2 the location screen, and each finishes this screen first.
        switch (item.getOrder()) {
            case 1:
                intent = new Intent(TrackerCommunityListRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;


            case 2:
                intent = new Intent(TrackerCommunityListRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }

        return true;
    }

    /**
     * Turns a month number given as text, "1" to "12", into its English name in et_month; any
     * other text leaves the field unchanged.
     */
    public void SetMonth(String month){
        if (month.equalsIgnoreCase("1")) {
            et_month.setText("January");
        } else if (month.equalsIgnoreCase("2")) {
            et_month.setText("February");
        } else if (month.equalsIgnoreCase("3")) {
            et_month.setText("March");
        } else if (month.equalsIgnoreCase("4")) {
            et_month.setText("April");
        } else if (month.equalsIgnoreCase("5")) {
            et_month.setText("May");
        } else if (month.equalsIgnoreCase("6")) {
            et_month.setText("June");
        } else if (month.equalsIgnoreCase("7")) {
            et_month.setText("July");
        } else if (month.equalsIgnoreCase("8")) {
            et_month.setText("August");
        } else if (month.equalsIgnoreCase("9")) {
            et_month.setText("September");
        } else if (month.equalsIgnoreCase("10")) {
            et_month.setText("October");
        } else if (month.equalsIgnoreCase("11")) {
            et_month.setText("November");
        } else if (month.equalsIgnoreCase("12")) {
            et_month.setText("December");
        }


    }

    /**
     * Maps an English month name to one past its number, capped at 12: January gives 2, November
     * and December give 12, and an unknown name gives 0.
     */
    public int SetValueright(String month){
        int pos=0;
        if (month.equalsIgnoreCase("January")) {
            pos=2;

        } else if (month.equalsIgnoreCase("February")) {
            pos=3;
        } else if (month.equalsIgnoreCase("March")) {
            pos=4;
        } else if (month.equalsIgnoreCase("April")) {
            pos=5;
        } else if (month.equalsIgnoreCase("May")) {
            pos=6;
        } else if (month.equalsIgnoreCase("June")) {
            pos=7;
        } else if (month.equalsIgnoreCase("July")) {
            pos=8;
        } else if (month.equalsIgnoreCase("August")) {
            pos =9;
        } else if (month.equalsIgnoreCase("September")) {
            pos=10;
        } else if (month.equalsIgnoreCase("October")) {
            pos=11;
        } else if (month.equalsIgnoreCase("November")) {
            pos=12;
        } else if (month.equalsIgnoreCase("December")) {
            pos=12;
        }
        return pos;
    }

    /**
     * Maps an English month name to one less than its number, floored at 1: January and February
     * give 1, December gives 11, and an unknown name gives 0.
     */
    public int SetValueleft(String month){
        int pos=0;
        if (month.equalsIgnoreCase("January")) {
            pos=1;
        } else if (month.equalsIgnoreCase("February")) {
            pos=1;
        } else if (month.equalsIgnoreCase("March")) {
            pos=2;
        } else if (month.equalsIgnoreCase("April")) {
            pos=3;
        } else if (month.equalsIgnoreCase("May")) {
            pos=4;
        } else if (month.equalsIgnoreCase("June")) {
            pos=5;
        } else if (month.equalsIgnoreCase("July")) {
            pos=6;
        } else if (month.equalsIgnoreCase("August")) {
            pos =7;
        } else if (month.equalsIgnoreCase("September")) {
            pos=8;
        } else if (month.equalsIgnoreCase("October")) {
            pos=9;
        } else if (month.equalsIgnoreCase("November")) {
            pos=10;
        } else if (month.equalsIgnoreCase("December")) {
            pos=11;
        }
        return pos;
    }

    /**
     * Maps an English month name, ignoring case, to its number 1 to 12; any other text gives 0.
     */
    public int Setsearch(String month){
        int pos=0;
        if (month.equalsIgnoreCase("January")) {
            pos=1;
        } else if (month.equalsIgnoreCase("February")) {
            pos=2;
        } else if (month.equalsIgnoreCase("March")) {
            pos=3;
        } else if (month.equalsIgnoreCase("April")) {
            pos=4;
        } else if (month.equalsIgnoreCase("May")) {
            pos=5;
        } else if (month.equalsIgnoreCase("June")) {
            pos=6;
        } else if (month.equalsIgnoreCase("July")) {
            pos=7;
        } else if (month.equalsIgnoreCase("August")) {
            pos =8;
        } else if (month.equalsIgnoreCase("September")) {
            pos=9;
        } else if (month.equalsIgnoreCase("October")) {
            pos=10;
        } else if (month.equalsIgnoreCase("November")) {
            pos=11;
        } else if (month.equalsIgnoreCase("December")) {
            pos=12;
        }
        return pos;
    }
}
