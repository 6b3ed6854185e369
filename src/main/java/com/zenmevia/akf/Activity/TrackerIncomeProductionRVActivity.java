/*
 * Lists one member's income and production tracker entries and lets the user page through them,
 * filter them by month and year, or open the entry form. The member, the PS code and the language
 * come from the "AKFSharedPreference" store, and every list query is built from those values.
 * fillRecyclerdata loads all matching rows into data, and loadList builds a fresh adapter showing
 * the first page. The scroll listener's onLoadMore then calls getdata to append later pages to
 * dataNum. The iFlag, month and year fields decide whether fillRecyclerdata filters by period, and
 * the search button sets them before reloading.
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

import com.zenmevia.akf.Adapter.TrackerIncProRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerIncomeProductionRVActivity extends AppCompatActivity implements FillrecyclerView {
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView tv_wgrg_production_and_income_list,tv_pashusakhi_name,tv_household_code,tv_village,tv_wgrg_name,tvset_village,tvset_pashusakhi_name,tvset_household_code,tvset_wgrg_name;
    EditText et_month,et_year;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    /**
     * iFlag starts at 0, which lists every entry of the member; the search button sets it to 2 so
     * later loads filter by the month and year fields.
     */
    int iLanguageID=0,month=0,year=0,iFlag=0;
    String sIPGUID="",sPSCode="",sHouseholdCode="",sMemberName="",sGRCode="";
    Button btnadd,btnclose;
    Validate validate;
    private Locale myLocale;
    RecyclerView rv_wgrg_production_and_income_list;
    TrackerIncProRVAdapter trackerIncProRVAdapter;
    /**
     * data holds every row of the last query, while dataNum holds only the rows handed to the
     * adapter so far; getdata copies rows from the first into the second.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Page size used by getdata: each first load or load-more adds at most this many rows to
     * dataNum.
     */
    int NUM_ITEMS_PAGE = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_income_production_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_wgrg_production_and_income_list = findViewById(R.id.tv_wgrg_production_and_income_list);
        tv_village = findViewById(R.id.tv_village);
        tvset_village = findViewById(R.id.tvset_village);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_household_code = findViewById(R.id.tv_household_code);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_wgrg_name = findViewById(R.id.tv_wgrg_name);
        tvset_wgrg_name = findViewById(R.id.tvset_wgrg_name);
        btnadd = findViewById(R.id.btnadd);
        btnclose=findViewById(R.id.btnclose);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);

        // Both period fields are read-only, so the arrow buttons are the only way to change them;
        // they start at the current month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        rv_wgrg_production_and_income_list = findViewById(R.id.rv_wgrg_production_and_income_list);

        // Read once here; the list queries and the add button read PSCode and MemberGUID again
        // from the preferences at the time they run.
        sIPGUID = sharedPreferences.getString("IPGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");


        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int monthno= Validate.ReturnMonth(Validate.getCurrentdate());
                int currentyear=Validate.ReturnYear(Validate.getCurrentdate());
                String sMemberGUID=sharedPreferences.getString("MemberGUID","");
                // The count covers every non-deleted entry of the member for the current month.
                String sql="Select Count(*) from tbl_tracker_incomeproduction where PSCode='"+sPSCode+"' and MemberGUID='"+sMemberGUID+"' and Month="+monthno+" and Year"
                        + " ="+currentyear+" and IsDeleted=0";

                // A count above zero means the member already has an entry for the current month.
                // The alert then moves on to the entry form opened on that entry.
                int count = dataProvider.getMaxRecord(sql);
                if(count>0) {
                    editor=sharedPreferences.edit();
                    // The IPGUID comes from the same query with its Count(*) replaced by the
                    // IPGUID column, so it belongs to an entry of the current month. It is
                    // committed before the form opens so that the form can pick it up from the
                    // preferences.
                    editor.putString("IPGUID",dataProvider.getRecord(sql.replace("Count(*)","IPGUID")));
                    editor.commit();
                    final Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, TrackerIncomeProductionActivity.class);
                    Validate.CustomAlertSaveIntentMoveOne(TrackerIncomeProductionRVActivity.this, getResources().getString(R.string.entryexistenter_moredata), intent);
                }else{

                    // No entry exists for this month, so the keys the form reads are blanked
                    // before it opens; a blank IPGUID marks the form as a new entry.
                    editor=sharedPreferences.edit();
                    editor.putString("IPGUID","");
                    editor.putString("TrackDate","");
                    editor.putString("Contri","");
                    editor.putString("Goats","");
                    editor.commit();
                    Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, TrackerIncomeProductionActivity.class);
                    TrackerIncomeProductionRVActivity.this.finish();
                    startActivity(intent);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DOFlagIP selects the screen to return to: 1 goes back to the income and
                // production member list, and any other value goes to the tracker list.
                // onBackPressed makes the same choice.
                int DOFlag=sharedPreferences.getInt("DOFlagIP",0);
                if(DOFlag==1){
                    Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, IncomeProductionMemberListActivity.class);
                    TrackerIncomeProductionRVActivity.this.finish();
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, TrackerListActivity.class);
                    TrackerIncomeProductionRVActivity.this.finish();
                    startActivity(intent);
                }

            }
        });

        // The header and the language are set before the first list load. FillLanguage also saves
        // the LanguageID it is given back to the preferences.
        SetHeader();
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        fillRecyclerdata();

        rv_wgrg_production_and_income_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onLoadMore() {
                // The loading row is shown first. It stays visible for the 5000 ms delay while
                // more rows remain, and it is hidden at once when dataNum already holds every row
                // of data.
                trackerIncProRVAdapter.showLoading(true);
                trackerIncProRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Get the number of data which you have already showed.
                            int len = dataNum.size();
                            // add the next page of items
                            trackerIncProRVAdapter.setItems(getdata(len));
                            trackerIncProRVAdapter.showLoading(false);
                            trackerIncProRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    trackerIncProRVAdapter.showLoading(false);
                    trackerIncProRVAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerIncomeProductionRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && !(et_month.getText().toString()).equalsIgnoreCase("")) {
                    // The month can only step down to 1; at January the click does nothing, so the
                    // year is not changed.
                    int month = validate.ReturnMonthID(et_month);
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
                if (et_month.getText() != null && !(et_month.getText().toString()).equalsIgnoreCase("")) {
                    int month = validate.ReturnMonthID(et_month);
                    // The month stops at 12, and December does not roll over into the next year.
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
                if (et_year.getText() != null && !(et_year.getText().toString()).equalsIgnoreCase("")) {
                    // The year has no lower limit; each click subtracts one.
                    int year = validate.returnIntegerValue(et_year.getText().toString());

                    year = year - 1;
                    et_year.setText(String.valueOf(year));

                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && !(et_year.getText().toString()).equalsIgnoreCase("")) {

                    int year = validate.returnIntegerValue(et_year.getText().toString());
                    // never move past the current year
                    if (year < (validate.ReturnYear(Validate.getCurrentdate()))) {
                        year = year + 1;
                    }

                    et_year.setText(String.valueOf(year));
                }
            }
        });


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search reads the month and year from the fields into the same fields that
                // fillRecyclerdata uses for its filter.
                month=validate.ReturnMonthID(et_month);
                year=validate.returnIntegerValue(et_year.getText().toString());
                String sPSCode=sharedPreferences.getString("PSCode", "");
                String sMemberGUID=sharedPreferences.getString("MemberGUID","");


                String sql="Select count(*) from tbl_tracker_incomeproduction where PSCode='"+sPSCode+"' and MemberGUID='"+sMemberGUID+"' and Month="+month+" and Year"
                        + "="+year+" and IsDeleted=0";

                // This local list hides the data field, so the count query only decides which
                // period is used. It does not fill the list.
                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sql);

                // Both branches switch the list to period filtering with iFlag 2. When the query
                // returns null or no rows, the month and year fall back to the current date before
                // the reload.
                if(data !=null && data.size()>0){
                    iFlag=2;
                    fillRecyclerdata();
                }else{

                    iFlag=2;
                    month= Validate.ReturnMonth(Validate.getCurrentdate());
                    year= Validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        // fillRecyclerdata was already called above; each call clears dataNum and rebuilds the
        // adapter, so this one replaces the list of the earlier call.
        fillRecyclerdata();
        Validate.Cantsave(btnadd,"");

    }
    @Override
    public void fillRecyclerdata() {

        String sql;
        // dataNum is cleared before the query so that loadList(0) starts paging from the first
        // row. If the query returns null, no new adapter is built and the list keeps its old
        // adapter, which still holds this now-emptied list.
        dataNum.clear();
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // With iFlag 2 only entries of the chosen month and year are shown; otherwise all
        // non-deleted entries are shown. Both lists put the newest TrackDate first.
        if (iFlag == 2) {
            sql = "select * from tbl_tracker_incomeproduction where PSCode ='" + sPSCode + "' and MemberGUID='" + sMemberGUID + "' " +
                    "and Month=" + month + " and Year=" + year + " and IsDeleted=0 order by TrackDate desc";
        } else {
            sql = "Select * from tbl_tracker_incomeproduction where PSCode='" + sPSCode + "' and MemberGUID='" + sMemberGUID + "'" +
                    " and IsDeleted=0 order by TrackDate desc";
        }

        data = dataProvider.getDynamicVal(sql);
        if (data != null) {
            loadList(0);
        }
    }


    private void loadList(int position) {

        // A new layout manager and a new adapter are created on every reload, so the adapter held
        // in trackerIncProRVAdapter always belongs to the latest query.
        rv_wgrg_production_and_income_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_wgrg_production_and_income_list.setLayoutManager(layoutManager);


        trackerIncProRVAdapter = new TrackerIncProRVAdapter(this);
        trackerIncProRVAdapter.setItems(getdata(position));
        rv_wgrg_production_and_income_list.setAdapter(trackerIncProRVAdapter);
    }
    // appends up to NUM_ITEMS_PAGE rows starting at Position to the shown list
    public ArrayList<HashMap<String, String>> getdata(int Position) {
        // The index check stops the loop at the end of data. For example, with 23 rows, calls at
        // 0, 10 and 20 add 10, 10 and 3 rows, leaving dataNum at 23. The same dataNum list is
        // returned each time, so the adapter gets the whole growing list and not just the new
        // page.
        for (int index = Position; index < Position + NUM_ITEMS_PAGE; index++) {
            if (index < data.size())
                dataNum.add(data.get(index));
        }

        return dataNum;
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first; then the current screen is finished and the screen
        // picked by DOFlagIP is started, as the close button does.
        super.onBackPressed();
        int DOFlag=sharedPreferences.getInt("DOFlagIP",0);
        if(DOFlag==1){
            Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, IncomeProductionMemberListActivity.class);
            TrackerIncomeProductionRVActivity.this.finish();
            startActivity(intent);
        }else{
            Intent intent = new Intent(TrackerIncomeProductionRVActivity.this, TrackerListActivity.class);
            TrackerIncomeProductionRVActivity.this.finish();
            startActivity(intent);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have id 1, so onOptionsItemSelected tells them apart by their order values, 1
        // and 2.
        MenuItem item1 = menu.add(0,1,1,R.string.dashboard);
        item1.setIcon(R.drawable.ic_home_24dp);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem item2 = menu.add(1,1,2,R.string.location);
        item2.setIcon(R.drawable.ic_location_black_24dp);
        item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // When DOFlagIP is not 0 this returns false, and Android then does not show the menu, so
        // the dashboard and location shortcuts are hidden.
        if(Validate.RetriveSharepreferenceInt("DOFlagIP")!=0) return false;

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each choice finishes this screen before starting the chosen one.
        switch (item.getOrder()) {
            case 1:
                Intent gi = new Intent(TrackerIncomeProductionRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(gi);
                break;

            case 2:
                Intent iLocation = new Intent(TrackerIncomeProductionRVActivity.this, LocationActivity.class);
                finish();
                startActivity(iLocation);
                break;
        }
        return true;
    }
    private void SetHeader() {
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sql="";
        String sVillageQuery="";
        // The WGRGGUID of the member's mst_goatrearer row, used to look up the WGRG name.
        String sWGRGGUID=dataProvider.getRecord("select WGRGGUID from mst_goatrearer where MemberGUID='" + sMemberGUID + "'");
        // LanguageID 1 reads the base name columns and 2 reads the columns with the Lang suffix.
        // For any other value, both queries stay as empty strings and the WGRG name is not set.
        if (sharedPreferences.getInt("LanguageID",0) == 1) {
            sVillageQuery="Select VillageName from mst_village where VillageCode='"+sVillageCode+"'";
            sql = "Select Name from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sqgrg = "Select WGRGName from mst_wgrg where WGRGGUID='" +sWGRGGUID + "'";
            // The WGRG name is shown only when the lookup finds a non-empty name, so the label
            // keeps its layout text otherwise. The same query is run a second time to get the
            // value.
            if(dataProvider.getRecord(sqgrg).length()>0){
                tvset_wgrg_name.setText(dataProvider.getRecord(sqgrg));
            }
        } else if (sharedPreferences.getInt("LanguageID",0) == 2) {
            sVillageQuery="Select VillageNameLang from mst_village where VillageCode='"+sVillageCode+"'";
            sql = "Select Name_Lang from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sqgrg = "Select WGRGNameLang from mst_wgrg where WGRGGUID='" +sWGRGGUID + "'";
            if(dataProvider.getRecord(sqgrg).length()>0){
                tvset_wgrg_name.setText(dataProvider.getRecord(sqgrg));
            }
        }

        // The member name and the village name are both trimmed before they are shown. The
        // household code is shown exactly as stored in the preferences.
        String sPashusakhiname= Validate.ReturnName(this,sql).trim();
        String  sVillagename= Validate.ReturnName(this,sVillageQuery).trim();
        tvset_pashusakhi_name.setText(sPashusakhiname);
        tvset_household_code.setText(sHouseholdCode);
        tvset_village.setText(sVillagename);

    }

    public void FillLanguage(int iLanguageID) {
        // Only IDs 1 and 2 are handled, mapping to "en" and "hi". Any other ID leaves the stored
        // value and the locale unchanged. The locale is changed through Validate, not through this
        // class's changeLang.
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerIncomeProductionRVActivity.this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerIncomeProductionRVActivity.this, "hi");
        }
    }

    public void changeLang(String lang) {
        // An empty code returns at once, so nothing is changed or saved.
        if (lang.equalsIgnoreCase("")) return;
        myLocale = new Locale(lang);
        // The code is saved under "Language" in the "CommonPrefs" store, which is separate from
        // the store holding LanguageID.
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // The base context's resources are updated with the new locale, and updateText then sets
        // the labels from those resources.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Only the five caption labels are set again here. The values in the tvset_ fields, the
     * buttons and the period fields are not touched.
     */
    public void updateText() {
        tv_wgrg_production_and_income_list.setText(getResources().getString(R.string.wgrg_production_and_income_list));
        tv_pashusakhi_name.setText(getResources().getString(R.string.member_name));
        tv_wgrg_name.setText(getResources().getString(R.string.wgrgname));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_village.setText(getResources().getString(R.string.village));
    }

}
