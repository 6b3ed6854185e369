/*
 * Shows a paged list of goat-rearer members from the local database, filtered by village spinner,
 * name autocomplete, the last four characters of the household code, an insurance tracking date,
 * or a scanned QR code. Every filter path ends in fillRecyclerdata, which builds SQL with
 * returnSql, updates the header count through SetRVCount, loads all matching rows into data and
 * hands the first page to a new adapter through loadList and getdata. The scroll listener then
 * appends further pages of dataNum from data after a delay. Session values such as block, village,
 * PSCode and language come from the AKFSharedPreference file, and the village query sQueryV is
 * shared by the spinner and every lookup of a village code by position.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.InsuranceMemberListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceMemberListActivity extends AppCompatActivity {
    RecyclerView rv_tracker_list;
    TextView tv_village,tv_household_code,tv_date,tvset_date,tv_tracker,tv_goat_rearer_list, tv_member_name,
    tv_do,tvset_do,tv_pashusakhi,tvset_pashusakhi;
    CustomAutoCompleteView et_member_name;
    EditText et_household_code;
    DataProvider dataProvider;
    /**
     * Rows of sQueryV, re-read each time a spinner position must be turned into a village code.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * Every row of the last member query; the source that pages are copied from.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows handed to the adapter so far. It grows by one page per load and is cleared whenever a
     * new query starts, so its size is the start index of the next page.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    RadioGroup rg_sample_and_all;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    InsuranceMemberListAdapter insuranceMemberListAdapter;
    LinearLayoutManager layoutManager;
    Spinner spin_village;
    List<String> listItems = new ArrayList<String>();
    ArrayAdapter<String> myAdapter;
    /**
     * sQueryV is read by the spinner fill, returnpos and the position lookups, so its row order is
     * what ties spinner position p to row p-1.
     */
    String sDateFilter = "",sVillageCode,sQueryV,sMemberName,sHHCode,sHusbandName;
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    /**
     * Set to 1 after changeLang applies a locale, so later calls only refresh the labels.
     */
    int iLValue = 0;
    int iLanguageID = 0;
    Validate validate;
    public int TOTAL_LIST_ITEMS = 0;
    /**
     * Rows added per page by getdata.
     */
    public int NUM_ITEMS_PAGE = 10;
    Button btnclose;
    ImageView btn_qr, btn_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_member_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        // Session values are read from this file: BlockCode, VillageCode, PSCode, LanguageID and
        // the DO and PS names.
        sharedPreferences = getSharedPreferences("AKFSharedPreference",
                MODE_PRIVATE);
        // The filters start as empty strings because returnSql calls length() on them after
        // escaping, and sqlEscape passes null through.
        sQueryV ="";
        sMemberName = "";
        sHHCode = "";
        sHusbandName = "";
        validate = new Validate(this);
        rv_tracker_list=findViewById(R.id.rv_tracker_list);
        tv_village=findViewById(R.id.tv_village);
        tv_household_code=findViewById(R.id.tv_household_code);
        tv_date=findViewById(R.id.tv_date);
        tvset_date=findViewById(R.id.tvset_date);
        tv_tracker=findViewById(R.id.tv_tracker);
        tv_goat_rearer_list=findViewById(R.id.tv_goat_rearer_list);
        tv_member_name=findViewById(R.id.tv_member_name);
        tvset_do=findViewById(R.id.tvset_do);
        tvset_pashusakhi=findViewById(R.id.tvset_pashusakhi);
        tv_do=findViewById(R.id.tv_do);
        tv_pashusakhi=findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        et_member_name=findViewById(R.id.et_member_name);
        et_household_code=findViewById(R.id.et_household_code);
        btn_search = findViewById(R.id.btn_search);
        btnclose=findViewById(R.id.btnclose);
        spin_village=findViewById(R.id.spin_village);
        rg_sample_and_all=findViewById(R.id.rg_sample_and_all);

        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        // Lists only the villages mapped to the stored PSCode within the stored block.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as " +
                "m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as " +
                "p on m.PSCode = p.PSCode where m.PSCode = '"+ sharedPreferences.getString("PSCode", "") +"' " +
                "and v.BlockCode='"+sBlockCode+"'";
        // Language 1 shows VillageName and language 2 VillageNameLang; any other ID leaves the
        // header unfilled.
        if(sharedPreferences.getInt("LanguageID",0) == 1) {
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
        }else if (sharedPreferences.getInt("LanguageID", 0) == 2){
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);

        // FillLanguage writes the same ID back and switches the locale to match it.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given tvset_date, whose text the search button reads later.
                DatePickerClass newFragment = new DatePickerClass(tvset_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shown rows restarts paging from the first page for the new filters.
                dataNum.clear();
                if(et_member_name.getText().toString().length() > 0){
                    // Suggestions are shown as "Name, Name_Lang", so a picked entry is split on
                    // the comma. Text with no comma is used whole as the name prefix. An empty
                    // field clears the name filter.
                    String name = et_member_name.getText().toString();
                    if(name.contains(",")){
                        String[] separated = name.split(",", -1);
                        if(iLanguageID == 1) {
                            sMemberName = separated[0];
                            sHusbandName = separated[1];
                        }else if(iLanguageID == 2) {
                            // In language 2 the stored Name and HName are looked up from the
                            // picked Name and Name_Lang pair (after its ", ") before querying.
                            String sMname = dataProvider.getRecord("select Name from mst_goatrearer where " +
                                    "Name='" + sqlEscape(separated[0]) + "' and Name_Lang='" + sqlEscape(separated[1].trim()) + "'");
                            String sHname = dataProvider.getRecord("select HName from mst_goatrearer where " +
                                    "Name='" + sqlEscape(separated[0]) + "' and Name_Lang='" + sqlEscape(separated[1].trim()) + "'");
                            sMemberName = sMname;
                            sHusbandName = sHname;
                        }
                    }else{
                        sMemberName = name;
                    }
                }else{
                    sMemberName = "";
                }
                // Typed as the household code's last four characters, which returnSql compares
                // against.
                if(et_household_code.getText().toString().length() > 0){
                    sHHCode = et_household_code.getText().toString();
                }else {
                    sHHCode = "";
                }
                // Spinner position of the stored session village, used to tell it apart from other
                // picked villages.
                int iVillageCodeposition = Validate.returnpos(InsuranceMemberListActivity.this,Validate.returnIntegerValue(sVillageCode),sQueryV,"VillageCode");
                if (tvset_date.getText().toString().length() > 0) {
                    // A picked date is turned into a value by Validate.Daybetween and matched
                    // against TrackDate; an empty date drops the date filter.
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                // Position 0 runs an unfiltered type 1 query. The session village uses its stored
                // code. Any other position p reads row p-1 of the village query, so spinner
                // position 3 maps to VillageData index 2.
                if(spin_village.getSelectedItemPosition()==0){
                    fillRecyclerdata("",sDateFilter,sMemberName,sHHCode,1);
                }
                else if(spin_village.getSelectedItemPosition()==iVillageCodeposition){
                    fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,2);
                }
                else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String DynamicVillCode = VillageData.get(spin_village.getSelectedItemPosition()-1).get("VillageCode");
                    fillRecyclerdata(DynamicVillCode,sDateFilter,sMemberName,sHHCode,2);
                }
                // Called directly so the scroll listener is registered again against the new
                // adapter.
                onResume();
            }
        });

        // Until the first search this holds the date view's raw text, not a Daybetween value, and
        // the first list load and the spinner listener use it as it is.
        sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
        final InsuranceMemberListActivity activity = this;

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans QR formats with camera 0, without beep or saved image; the result returns
                // through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only picking the session village reloads at once; other villages wait for the
                // search button.
                int iVillageCodeposition = Validate.returnpos(InsuranceMemberListActivity.this,Validate.returnIntegerValue(sVillageCode),sQueryV,"VillageCode");
                dataNum.clear();
                if(iVillageCodeposition==position) {
                    fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // getItemsFromDb refills and returns the listItems object itself, so the old
                    // adapter is notified over the same list before a new one replaces it.
                    listItems = getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(InsuranceMemberListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(350);
                }
            });
            // The first adapter must exist before any typing, because afterTextChanged calls
            // notifyDataSetChanged on myAdapter before building a new one.
            myAdapter = new ArrayAdapter<String>(InsuranceMemberListActivity.this,
                    R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(350);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mst_common rows with Flag 14 in the current language supply the radio buttons, and the
        // first row's ID is checked.
        String sSqlc = "Select * from mst_common where Flag=14 and LanguageID="+iLanguageID;
        ArrayList<HashMap<String, String>> listCommon = dataProvider.getDynamicVal(sSqlc);
        if (listCommon != null && listCommon.size() > 0) {
            Validate.fillradio(rg_sample_and_all, 0, listCommon, InsuranceMemberListActivity.this);
            rg_sample_and_all.check(Validate.returnIntegerValue(listCommon.get(0)
                    .get("ID")));
        }

        // Registered after the initial check, so that check does not trigger a load. A checked ID
        // of 1 or 2 reloads the session village with no date filter, keeping the last name and
        // household filters.
        rg_sample_and_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    if(checkedId==1){
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                    }
                    else if(checkedId==2){
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                    }
                }
            }
        });
        // Shows the session village's member total, which the first fillRecyclerdata call then
        // replaces with its own count.
        SetHeader();

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceMemberListActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // Type 1 ignores the passed village code, so the first list holds members of all villages.
        fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,1);

        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                insuranceMemberListAdapter.showLoading(true);
                insuranceMemberListAdapter.notifyDataSetChanged();
                if(dataNum.size() <  data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Read when the delayed task runs, so the page starts after whatever
                            // is shown by then.
                            int iPos = dataNum.size();
                            insuranceMemberListAdapter.setItems(getdata(iPos));
                            insuranceMemberListAdapter.showLoading(false);
                            insuranceMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
                else {
                    insuranceMemberListAdapter.showLoading(false);
                    insuranceMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(InsuranceMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String sqlEscape(String sValue) {
        return sValue == null ? null : sValue.replace("'", "''");
    }

    /**
     * Returns the village code for the current spinner position: the stored code when the session
     * village is selected, else the VillageCode of row position-1 of sQueryV.
     */
    private String return_selectedvillagecode() {
        String DynamicVillCode = "";
        // The stored village code is converted with Validate.returnIntegerValue, as the search
        // button does. Callers reach this only when spinner position is above 0.
        int iVillageCodeposition = Validate.returnpos(InsuranceMemberListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
        if(iVillageCodeposition==spin_village.getSelectedItemPosition())
            DynamicVillCode = sVillageCode;
        else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            DynamicVillCode = VillageData.get(spin_village.getSelectedItemPosition()-1).get("VillageCode");
        }
        return DynamicVillCode;
    }

    /**
     * Fills the autocomplete with members whose Name starts with the typed text, each shown as
     * "Name, Name_Lang", the form the search button splits on its comma. A spinner position above
     * 0 limits matches to that village.
     */
    public List<String> getItemsFromDb(String searchTerm){
        // add items on the array dynamically
        listItems.clear();
        String sWhereClause = "";
        // Quotes are escaped, but % and _ in the typed text still act as LIKE wildcards.
        String sQueryMain = "select * from mst_goatrearer where Name like '"+sqlEscape(searchTerm)+"%'";

        int iVillageCode = spin_village.getSelectedItemPosition();
        if(iVillageCode>0){
            sWhereClause+= " and VillageCode='"+return_selectedvillagecode()+"'";
            sQueryMain+= sWhereClause;
        }
        dataGR = dataProvider.getDynamicVal(sQueryMain);
        if (dataGR != null)
        {
            for (int ii = 0; ii < dataGR.size(); ii++) {
                listItems.add(dataGR.get(ii).get("Name")+", "+dataGR.get(ii).get("Name_Lang"));
            }
        }
        return listItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                insuranceMemberListAdapter.showLoading(true);
                insuranceMemberListAdapter.notifyDataSetChanged();
                if(dataNum.size() <  data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int iPos = dataNum.size();
                            insuranceMemberListAdapter.setItems(getdata(iPos));
                            insuranceMemberListAdapter.showLoading(false);
                            insuranceMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
                else {
                    insuranceMemberListAdapter.showLoading(false);
                    insuranceMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(InsuranceMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(InsuranceMemberListActivity.this, TrackerPashusakhiListActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use ID 1, so onOptionsItemSelected tells them apart by their order values 1
        // and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 the location screen, each finishing this screen
        // first.
        switch (item.getOrder()) {
            case 1:
                Intent intenthome = new Intent(InsuranceMemberListActivity.this,
                        DashboardNewActivity.class);
                finish();
                startActivity(intenthome);
                break;

            case 2:
                Intent intentlocation = new Intent(InsuranceMemberListActivity.this,
                        LocationActivity.class);
                finish();
                startActivity(intentlocation);
                break;
        }

        return true;
    }

    /**
     * Builds the member query. iType 1 applies no village filter and iType 2 adds the village.
     * iType 3 picks an exact HouseholdCode plus a name prefix, and no later branch replaces it.
     * With iType 2, a name or household filter and an empty village code, the result stays the
     * empty string. A non-empty sDateFilter (a day number from Validate.Daybetween) keeps the
     * members with an insurance entry tracked on that day.
     */
    public String returnSql(String sVillageCode, String sDateFilter, String sMemberName, String sHHCode, int iType) {
        // Quotes are doubled before the values are placed in literals; the null passed through by
        // sqlEscape would fail at the length() checks below.
        sVillageCode = sqlEscape(sVillageCode);
        sMemberName = sqlEscape(sMemberName);
        sHHCode = sqlEscape(sHHCode);
        String sQuery = "";
        String sWhereClauseVillage = " and mst_goatrearer.VillageCode='" + sVillageCode + "'" + "";
        // Matches on the last four characters, so "0012" finds a HouseholdCode ending in 0012.
        String sWhereClauseHHCode = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        String sQuery1 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        String sQuery2H = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
        String sQuery3AC = "select * from mst_goatrearer where HouseholdCode='" + sHHCode +"' and Name like '" + sMemberName + "%'";
        String sQuery4 = "select * from mst_goatrearer";
        String sQuery5 = "select * from mst_goatrearer where Name like '" + sMemberName + "%'";
        String sQuery5HH = "select * from mst_goatrearer where Name like '" + sMemberName + "%'" + sWhereClauseHHCode;
        String sQuery5VILL = "select * from mst_goatrearer where Name like '" + sMemberName + "%'"+ sWhereClauseVillage;


        if (iType == 3) {
            sQuery = sQuery3AC;
        }

        // Checked in order: name and household, household only, name only, then neither. Example:
        // type 2, name "Ram", household "0012", village "105" gives sQuery5HH with " and
        // mst_goatrearer.VillageCode='105'" added.
        if (sMemberName.length() > 0 && sHHCode.length() > 0){
            if (iType == 1){
                sQuery = sQuery5HH;
            }
        else if (iType == 2){
            if (sVillageCode.length() > 0){
                sQuery = sQuery5HH + sWhereClauseVillage;
            }}
        }
        else if (sHHCode.length() > 0){
            if (iType == 1){
                sQuery = sQuery1;
            }
            else if (iType == 2){
                if (sVillageCode.length() > 0){
                    sQuery = sQuery1 + sWhereClauseVillage;
                }}
        }
        else if (sMemberName.length() > 0){
            if (iType == 1){
                sQuery = sQuery5;
            }
            else if (iType == 2){
                if (sVillageCode.length() > 0){
                    sQuery = sQuery5VILL;
                }}
        }
        else {
            if (iType == 1){
                sQuery = sQuery4;
            }
            else if (iType == 2){
                // Here the village code is not checked, so an empty code gives VillageCode=''.
                sQuery = sQuery2H;
            }
        }
        if (sDateFilter.length() > 0) {
            // The tracking clause joins with " and" when a where is present, else with " where".
            // Example: sQuery4 with date "45" becomes "select * from mst_goatrearer where
            // mst_goatrearer.MemberGUID in (select MemberGUID from tbl_tracker_insurance where
            // TrackDate='45')".
            sQuery = sQuery + (sQuery.contains(" where ") ? " and" : " where") + " mst_goatrearer.MemberGUID in (select MemberGUID from tbl_tracker_insurance where TrackDate='" + sDateFilter + "')";
        }
            return sQuery;

    }

    /**
     * Steps run in this order: shown rows are cleared, the header count is taken from the same
     * SQL, every matching row is loaded into data, and a new adapter gets the first page. A null
     * result leaves no new adapter.
     */
    private void fillRecyclerdata(String sVillageCode,String sDateFilter, String sMemberName,
                                  String sHHCode,int iType) {
        dataNum.clear();
        rv_tracker_list.removeAllViews();
        String sQuery = returnSql(sVillageCode, sDateFilter, sMemberName, sHHCode, iType);
        SetRVCount(sQuery);
        data = dataProvider.getDynamicVal(sQuery);
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Each call builds a new layout manager and adapter, so the list always restarts at the given
     * page.
     */
    private void loadList(int iPos) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        insuranceMemberListAdapter = new InsuranceMemberListAdapter(this);
        insuranceMemberListAdapter.setItems(getdata(iPos));
        rv_tracker_list.setAdapter(insuranceMemberListAdapter);
    }
    /**
     * Appends rows iPos to iPos+9 that exist in data to dataNum and returns that same list, so the
     * adapter's list grows in place. Example: with 23 rows, getdata(20) adds rows 20, 21 and 22.
     */
    public ArrayList<HashMap<String, String>> getdata(int iPos) {
        int iPageSize = iPos + NUM_ITEMS_PAGE;
        for (int ii = iPos; ii < iPageSize; ii++) {
            if (ii < data.size()) {
                dataNum.add(data.get(ii));
            }
        }
        return dataNum;
    }

    /**
     * Counts the members of the stored village and shows the DO and Pashusakhi names in the
     * current language; language IDs other than 1 and 2 leave both names empty.
     */
    private void SetHeader() {

        String sDO = "", sPS = "";
        String sQuery = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "'";
        int TotalBeneficiary = dataProvider.getMaxRecord(sQuery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + TotalBeneficiary + " )");

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sDO = sharedPreferences.getString("DOName", "").trim();
            sPS = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDO = sharedPreferences.getString("DONameLang", "").trim();
            sPS = sharedPreferences.getString("PSNameLang", "").trim();
        }

        tvset_do.setText(sDO);
        tvset_pashusakhi.setText(sPS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that are not from the scanner, and then only
        // super handles them.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String sHCode = "", sMName  = "";
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Expects the scanned payload to look like
                    // {"data":[{"Name":...,"HouseholdCode":...}]}. If parsing fails, a message is
                    // shown and the list is left as it is.
                    JSONObject explrObject = new JSONObject(result.getContents()).getJSONArray("data").getJSONObject(0);
                    sMName = explrObject.getString("Name");
                    sHCode  = explrObject.getString("HouseholdCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                // A scanned member is found by exact HouseholdCode plus name prefix, with no
                // village or date filter.
                fillRecyclerdata("", "", sMName,sHCode,3);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void SetRVCount(String sQuery){
        // Turns the list query into a count with the same filters. The tracking subquery begins
        // "select MemberGUID", so replacing every "select *" leaves it as it is.
        if (sQuery.contains("select *")) {
            sQuery = sQuery.replace("select *", "select count(*)");
        }
        int TotalBeneficiary = dataProvider.getMaxRecord(sQuery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + TotalBeneficiary + " )");

    }

    /**
     * Saves language 1 or 2 and switches the locale to "en" or "hi"; any other ID changes nothing.
     */
    public void FillLanguage(int iLanguageID){
        if(iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        }else if(iLanguageID == 2){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }

    }

    /**
     * Change Language Interface
     */
    private Locale myLocale;
    /**
     * Applies the locale once per screen instance, guarded by iLValue; an empty code returns
     * before the labels are refreshed, and after the first call only updateText runs.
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
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;

        }
        updateText();
    }

    public void updateText(){
        // Resets the list header to its plain title without the member count.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tracker.setText(getResources().getString(R.string.tracker));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));

    }

    /**
     * Stored in the separate CommonPrefs file under the key "Language", not in
     * AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
}
