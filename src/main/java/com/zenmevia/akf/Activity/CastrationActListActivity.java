/*
 * Lists goat rearer rows from mst_goatrearer for a castration screen, filtered by village, hamlet,
 * member name, last four household digits, an optional activity date and the PSCode value kept in
 * shared preferences. The search button, the village spinner and a scanned QR code each gather
 * filter values, and returnSql (helped by getsql) turns them into one SQL string. fillRecyclerdata
 * runs that query, keeps every row in data and shows them ten at a time through dataNum and a
 * CastrationAdapter, while a scroll listener appends later pages. sMembername, sHusbandName,
 * sHHCode and sQueryH are shared fields: handlers write them and returnSql reads them, so they
 * must be set before a query is built.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.CastrationAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastrationActListActivity extends AppCompatActivity {
    RecyclerView rv_hh_castration_list;
    TextView tv_date,tvset_date,tv_Castration,tv_goat_rearer_list,tv_village,tv_member_name,tvset_do,tvset_pashusakhi,
            tv_do,tv_pashusakhi;
    ImageView btn_search,btn_qr;
    LinearLayoutManager layoutManager;
    /**
     * sVillageCode and sPSCode are read from preferences in onCreate. sHHCode holds the escaped
     * household digits from the last search, and returnSql's household filters read this field
     * directly.
     */
    String sVillageCode, sPSCode, sHHCode = "";
    DataProvider dataProvider;
    /**
     * Rows of sQueryV. They are reloaded whenever a village spinner position must be turned into a
     * VillageCode. Position 0 is treated as a non-village entry, so position p maps to row p - 1.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    private Locale myLocale;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * sDateFilter is the Validate.Daybetween value as text, or empty when no date is set.
     * sMembername and sHusbandName hold escaped name parts parsed from the member field.
     */
    String sQueryV,sDateFilter="",sMembername="",sHusbandName="";
    CastrationAdapter castrationAdapter;
    /**
     * data holds every row of the last query. dataNum holds the rows shown so far and grows by
     * NUM_ITEMS_PAGE per page, and this same list is what the adapter receives each time.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    EditText et_household_code;
    Validate validate;
    Spinner spin_tola;
    int iLanguageID=0;
    Button btnclose;
    /**
     * Page size. With 25 result rows, successive loads show 10, 20, then 25 rows.
     */
    public int NUM_ITEMS_PAGE = 10;
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    /**
     * Suggestion strings for the member field. getItemsFromDb refills this list in place.
     */
    List<String> listItems=new ArrayList<>();
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    /**
     * Last hamlet query built by fillhamlet. returnSql runs it again to map the hamlet spinner
     * position to a HamletCode, so fillhamlet must run before a hamlet can be chosen.
     */
    String sQueryH = "";
    Spinner spin_village;
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castration_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        rv_hh_castration_list = findViewById(R.id.rv_hh_castration_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_Castration = findViewById(R.id.tv_Castration);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        btn_search = findViewById(R.id.btn_search);
        et_household_code = findViewById(R.id.et_household_code);
        spin_tola = findViewById(R.id.spin_tola);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        spin_village = findViewById(R.id.spin_village);
        // Language ID 1 selects the English name columns and 2 selects the local-language columns
        // throughout. Any other value leaves both the locale and the village spinner text unset.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Village rows mapped to the stored PSCode, limited to the stored block. Their order fixes
        // the spinner positions that every later position-to-code lookup depends on.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM" +
                " mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode" +
                " where m.PSCode = '" + sPSCode + "' and v.BlockCode='"+BlockCode+"'";
        if (iLanguageID==1){
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
        }else if (iLanguageID==2){
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);
        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into tvset_date, and the search handler reads
                // it back from there.
                new DatePickerClass(tvset_date).show(getFragmentManager(), "Date Picker");
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit();
                dataNum.clear();
                // selectpos is the position Validate.returnpos reports for the home village. It
                // lets the handler tell the home village apart from the other villages.
                int selectpos = Validate.returnpos(CastrationActListActivity.this, Validate.returnIntegerValue(sVillageCode),
                        sQueryV, "VillageCode");
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate
                            .returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String membername = et_member_name.getText().toString();
                    // With input "A,B" the member part is "A" and the husband part is "B". Limit
                    // -1 keeps a trailing empty part, so "A," still gives two elements. A
                    // suggestion such as "A,B, (0457)" splits into three parts, and only the first
                    // two are used.
                    if (membername.contains(",")) {
                        String[] splitmembername = membername.split(",", -1);
                        if (iLanguageID==1) {
                            sMembername = escapeSql(splitmembername[0]);
                            sHusbandName = escapeSql(splitmembername[1]);
                        } else if (iLanguageID==2){
                            // For language 2 the local-language pair is looked up for the same
                            // PSCode. sMembername then gets the Name column result and
                            // sHusbandName the HName result, so later filters can match on the
                            // English columns.
                            String sql="select Name from mst_goatrearer where Name_Lang='" + escapeSql(splitmembername[0]) + "'" +
                                    " and HName_Lang='" + escapeSql(splitmembername[1]) + "' and PSCode='"+sPSCode+"'";
                            String  sql1="select HName from mst_goatrearer where Name_Lang='" + escapeSql(splitmembername[0]) + "'" +
                                    " and HName_Lang='" + escapeSql(splitmembername[1]) + "' and PSCode='"+sPSCode+"'";
                            String Hname=dataProvider.getRecord(sql);
                            String Name=dataProvider.getRecord(sql1);
                            sMembername = escapeSql(Hname);
                            sHusbandName = escapeSql(Name);
                        }
                    } else {
                        sMembername = escapeSql(membername);
                    }
                } else {
                    sMembername="";
                }

                // The household field takes the last four digits of a code, which returnSql
                // compares with substr(HouseholdCode, -4).
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = escapeSql(et_household_code.getText().toString());
                } else {
                    sHHCode = "";
                }

                // Position 0 searches every village of the PSCode (mode 1). The home village
                // position passes sVillageCode (mode 2). Any other position reads the VillageCode
                // of row position - 1; for example, position 3 reads row 2.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode,1);
                } else if (spin_village.getSelectedItemPosition() == selectpos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode,2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String villagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(villagecode, sDateFilter, sMembername, sHHCode,2);
                }
                // Calling onResume replaces the scroll listener with a fresh paging listener.
                onResume();

            }
        });
        Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ZXing scan limited to QR codes on camera 0, with no beep and no saved image. The
                // result comes back in onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                intentIntegrator.setPrompt("Scan");
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
            }
        });
        // Sets sDateFilter from any date already shown, so the spinner listener has a value on its
        // first call.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate
                    .returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a village refills the hamlet spinner. Only the home village also
                // reloads the list at once; other villages wait for the search button. Position 0
                // passes an empty code, which empties the hamlet spinner.
                if (position>0){
                    int selectvillagepos = Validate.returnpos(CastrationActListActivity.this, Integer.valueOf(sVillageCode), sQueryV,
                            "VillageCode");
                    if (selectvillagepos == position) {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode,2);
                    }
                    else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String villagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(villagecode);
                    }
                }else {
                    fillhamlet("");
                    Validate.returnpos(CastrationActListActivity.this, Integer.valueOf(sVillageCode), sQueryV,
                            "VillageCode");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Initial header count covers goat rearers in the stored village for the PSCode. The query
        // already selects a count, so SetHeader passes it on unchanged.
        String sql = "select Count(*) from mst_goatrearer where " + "VillageCode='" + sVillageCode + "' " +
                "and PSCode='" + sPSCode + "'";
        SetHeader(sql);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen and opens the act dashboard. The back button does the same.
                Intent intent = new Intent(CastrationActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent);
            }
        });

        rv_hh_castration_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // Shows the loading row first. If rows remain, the next page is appended after 500
                // ms, starting at dataNum.size(). For example, with 25 rows and 20 shown, rows 20
                // to 24 are added. Otherwise loading is hidden and a completion toast appears.
                castrationAdapter.showLoading(true);
                castrationAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            castrationAdapter.setItems(getdata(start));
                            castrationAdapter.showLoading(false);
                            castrationAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    castrationAdapter.showLoading(false);
                    castrationAdapter.notifyDataSetChanged();
                    Toast.makeText(CastrationActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }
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
                    // Each edit queries suggestions again and installs a new ArrayAdapter over
                    // listItems. Threshold 1 shows the dropdown after a single character.
                    listItems=  getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(CastrationActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });
            // The first adapter is set before any typing, so the first afterTextChanged has a
            // myAdapter to notify.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);
        }  catch (NullPointerException e){
            e.printStackTrace();
        }  catch (Exception e){
            e.printStackTrace();
        }

    }

    // Doubles single quotes so user text can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Uses the same mapping as the search button: the home village position returns sVillageCode,
     * and any other position reads row position - 1 of freshly loaded village rows. The caller
     * here invokes it only when position > 0.
     */
    private String return_selectedvillagecode(){
        int selectpos = Validate.returnpos(CastrationActListActivity.this, Integer.valueOf(sVillageCode), sQueryV,
                "VillageCode");

        if (selectpos == spin_village.getSelectedItemPosition())
            return sVillageCode;
        else{
            VillageData = dataProvider.getDynamicVal(sQueryV);
            String villagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
            return  villagecode;
        }
    }

    /**
     * Prefix-matches Name or Name_Lang within the PSCode, and within the selected village when one
     * is chosen. Each entry is name, comma, husband name, then the last four HouseholdCode
     * characters in brackets; a code ending 0457 gives "(0457)". This is the comma format the
     * search handler splits.
     */
    public List<String> getItemsFromDb(String searchTerm){

        listItems.clear();
        searchTerm = escapeSql(searchTerm);
        String filter="";

        if (spin_village.getSelectedItemPosition()>0){
            filter=" and VillageCode='"+return_selectedvillagecode()+"'";
         }
        String sql="select * from mst_goatrearer" +
                " where " +
                "(Name like '"+searchTerm+"%' and PSCode='"+sPSCode+"'"+filter+") or" +
                " (Name_Lang like '"+searchTerm+"%' and PSCode='"+sPSCode+"'"+filter+")";

        dataGR=dataProvider.getDynamicVal(sql);
        if (dataGR!=null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID==1){
                    listItems.add(dataGR.get(i).get("Name")+","
                            +dataGR.get(i).get("HName")+", ("+ dataGR.get(i).get("HouseholdCode")
                            .substring(dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }else if (iLanguageID==2){
                    listItems.add(dataGR.get(i).get("Name_Lang")+","+dataGR.get(i).get("HName_Lang")
                            +", ("+dataGR.get(i).get("HouseholdCode")
                            .substring(dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }
            }
        }
       return listItems;
    }
    public void fillhamlet(String villageCode) {
        // Only non-deleted hamlets of the given village are queried. The query is kept in sQueryH
        // even when the code is empty, and in that case the spinner is filled from an empty query
        // instead.
        sQueryH = "select HamletName,HamletNameLang,HamletCode from " +
                "mst_hamlet where VillageCode='"+ villageCode+"' and IsDeleted = 0";
        if (villageCode.length()>0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(CastrationActListActivity.this, spin_tola,  sQueryH,"HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(CastrationActListActivity.this, spin_tola,  sQueryH, "HamletNameLang");
            }
        }
        else {
            Validate.fillspinnerHeaderSelect(CastrationActListActivity.this, spin_tola, "","HamletName");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rv_hh_castration_list.clearOnScrollListeners();
        rv_hh_castration_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                castrationAdapter.showLoading(true);
                castrationAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            castrationAdapter.setItems(getdata(start));
                            castrationAdapter.showLoading(false);
                            castrationAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    castrationAdapter.showLoading(false);
                    castrationAdapter.notifyDataSetChanged();
                    Toast.makeText(CastrationActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(CastrationActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);

    }

    /**
     * Resets paging, builds the SQL for tbl_castration with returnSql, keeps all rows in data and
     * updates the header count from the same SQL. It shows the first page only when rows exist;
     * otherwise an existing adapter is just notified. Mode i is 1 for all villages, 2 for one
     * village and 3 for a QR lookup.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int i) {

        dataNum.clear();
        rv_hh_castration_list.removeAllViews();
        String sqlnew = returnSql(sVillageCode, sDateFilter, sMembername, sHHCode, "tbl_castration",i);
        data = dataProvider.getDynamicVal(sqlnew);
        SetHeader(sqlnew);
        if (data != null && data.size() > 0) {
            loadList(0);
        } else if (castrationAdapter != null) {
            castrationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new layout manager and a new adapter on each call, seeded with the page that
     * getdata returns from pos.
     */
    private void loadList(int pos) {
        rv_hh_castration_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(CastrationActListActivity.this);
        rv_hh_castration_list.setLayoutManager(layoutManager);
        castrationAdapter = new CastrationAdapter(CastrationActListActivity.this);
        castrationAdapter.setItems(getdata(pos));
        rv_hh_castration_list.setAdapter(castrationAdapter);
    }

    /**
     * Appends the existing rows pos through pos + NUM_ITEMS_PAGE - 1 to dataNum and returns the
     * whole of dataNum. For example, pos 20 with 25 rows adds rows 20 to 24 and returns 25 rows.
     * Callers pass dataNum.size() as pos so that no row is added twice.
     */
    public ArrayList<HashMap<String, String>> getdata(int pos) {
        for (int i = pos; i < (NUM_ITEMS_PAGE + pos); i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1, so onOptionsItemSelected tells them apart by their order value, 1
        // or 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(CastrationActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;

            case 2:
                Intent i2 = new Intent(CastrationActListActivity.this, LocationActivity.class);
                finish();
                startActivity(i2);
                break;

        }
        return true;
    }

    private void SetHeader(String sql) {
        // Turns a row query into a count query by replacing text; for example, "select * from
        // mst_goatrearer where ..." becomes "select count(*) from mst_goatrearer where ...". The
        // date subquery selects MemberGUID, so this replacement leaves it untouched.
        if (sql.contains("select *")) {
            sql = sql.replace("select *", "select count(*)");
        }

        int count = dataProvider.getMaxRecord(sql);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + count + " )");

        String sDOName = "",sPSName = "";
        // The DO and pashusakhi names are taken from preferences in the column set that matches
        // the language ID, trimmed, and stay empty for any other ID.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {

            sDOName = sharedPreferences.getString("DOName", "").trim();
             sPSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {

            sDOName = sharedPreferences.getString("DONameLang", "").trim();
             sPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(sDOName);
        tvset_pashusakhi.setText(sPSName);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner. Null
        // contents mean the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                String sHouseHoldCode = "", smember = "";
                try {

                    //converting the data to json
                    JSONObject obj = new JSONObject(result.getContents());
                    // Expects JSON such as {"data":[{"Name":...,"HouseholdCode":...}]} and reads
                    // only the first element. Non-JSON text or missing keys raise JSONException,
                    // which leads to the invalid-code toast. Mode 3 then matches that exact
                    // HouseholdCode together with a Name prefix.
                    JSONArray jsonarray = obj.getJSONArray("data");
                    JSONObject objs = jsonarray.getJSONObject(0);
                    smember = objs.getString("Name");
                    sHouseHoldCode = objs.getString("HouseholdCode");
                    fillRecyclerdata("", "", escapeSql(smember), escapeSql(sHouseHoldCode),3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Passes every result to the superclass, whether or not it came from the scanner.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void FillLanguage(int iLanguageID) {
        // Writes the ID back to preferences and switches the locale through Validate.changeLang: 1
        // selects "en" and 2 selects "hi". Any other ID does nothing.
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

    public void changeLang(String lang) {
        // An empty tag returns at once. Otherwise the method sets the default locale, updates the
        // base context resources, saves the tag under "Language" in CommonPrefs and refreshes the
        // labels.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, CastrationActListActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    public void updateText() {
        tv_date.setText(getResources().getString(R.string.date));
        // Resets the list title without the count that SetHeader adds.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_Castration.setText(getResources().getString(R.string.Castration));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    public String returnSql(String sVillage, String sDate, String sName, String sHouseHold, String sTableName,int i) {
        // The hamlet code is read from sQueryH row position - 1. Mode 3 always uses the
        // exact-household query. Other branches depend on whether a name and a household code are
        // present, and every result then gets the optional date subquery and the PSCode filter.
        // For example, mode 2 with village V, hamlet H and no name or household gives "select *
        // from mst_goatrearer where VillageCode='V' and mst_goatrearer.HamletCode='H' and
        // mst_goatrearer.PSCode='P'".
        int Hamletpos = spin_tola.getSelectedItemPosition();
        String sql = "", filtervillage = "", filterhh = "", sHamletcode = "",filterhamlet="";
        if (Hamletpos> 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletcode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }
        filtervillage = " and mst_goatrearer.VillageCode='" + sVillage + "'";
        filterhamlet=" and mst_goatrearer.HamletCode='"+sHamletcode+"'";
        // household filters use the code entered in the search field
        filterhh = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        String memberqr = "select * from mst_goatrearer where HouseholdCode='" + sHouseHold +
                "' and Name like '" + sName + "%'";
        String HHqr = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";

        if(i==3){
            sql=memberqr;
        }
        else if (sName.length()>0 && sHouseHold.length()>0){
            if (i==1){
                // substring(4) drops the leading " and" so the clause can follow "where".
                sql = "select * from mst_goatrearer where " + filterhh.substring(4);
                sql=getsql(sql);
            }else if (i==2){

                if (sVillage.length()>0){
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletcode.length() > 0) {
                        sql = getsql("select * from mst_goatrearer where " + filtervillage.substring(4) + filterhamlet + filterhh);
                    }else {

                        sql = getsql("select * from mst_goatrearer where " + filtervillage.substring(4) + filterhh);
                    }
                }
            }
        }else if (sName.length()>0 && sHouseHold.length()==0){
            if (i==1){
                String sql1="select * from mst_goatrearer where";
                // Without a comma, the whole member text is a prefix on either name column. With a
                // comma, name and husband must both match, in either the English pair or the
                // local-language pair. LIKE without % matches the whole value.
                String et_member_name1=et_member_name.getText().toString();
                String sql2=" ((mst_goatrearer.Name like '" + sName + "' and " +
                        "mst_goatrearer.HName like '" + sHusbandName + "') " +
                        "or (mst_goatrearer.Name_Lang like '" + sName + "' and" +
                        " mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
                if (et_member_name1.length()>0 && !et_member_name1.contains(",")){
                    String sql3=" (mst_goatrearer.Name like '"+sName+"%' or mst_goatrearer.Name_Lang like '"+sName+"%')";
                    sql1="select * from mst_goatrearer where" + sql3;
                }else if (et_member_name1.contains(",")){
                    sql1="select * from mst_goatrearer where" + sql2;
                }
                sql = sql1 + " and mst_goatrearer.PSCode='"+sPSCode+"'";

            } else if (i==2){
                if (sVillage.length()>0){
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletcode.length() > 0) {
                        sql = getsql("select * from mst_goatrearer where " + filterhamlet.substring(4) + filtervillage);
                    }else {

                        sql = getsql("select * from mst_goatrearer where " + filtervillage.substring(4));
                    }
                    }
                }

        }else if (sName.length()==0 && sHouseHold.length()>0){
            if (i==1){
                sql =getsql(HHqr);
            }
            else if (i==2){
                if (sVillage.length()>0){
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletcode.length() > 0) {
                        sql = getsql(HHqr + filterhamlet + filtervillage);
                    }else {

                        sql = getsql(HHqr + filtervillage);
                    }
                }
            }
        }else {
            if (i==1){
                sql = "select * from mst_goatrearer where PSCode = '" + sPSCode + "'";
            }
            else if (i==2){
                sql = "select * from mst_goatrearer where VillageCode='" + sVillage + "'";
                if (spin_tola.getSelectedItemPosition() > 0 && sHamletcode.length() > 0) {
                    sql = sql + filterhamlet;
                }
            }
        }
        if (sDate.length()>0){
            // Keeps only members who have a tbl_castration row on the given ActivityDate value.
            sql += " and mst_goatrearer.MemberGUID in (select MemberGUID from "+sTableName+" where ActivityDate='"+sDate+"')";
        }
        sql += " and mst_goatrearer.PSCode='"+sPSCode+"'";
        return sql;
    }

    public String getsql(String sql1){
        // Reads the member field itself rather than a parameter. Text without a comma adds a
        // prefix match on either name column. Text with a comma adds the exact name and husband
        // pair held in sMembername and sHusbandName. An empty field leaves the query unchanged.
        String sql="";
        String et_memebr=et_member_name.getText().toString();
        String sql_mem=" and (mst_goatrearer.Name like '"+escapeSql(et_memebr)+"%' or " +
                "mst_goatrearer.Name_Lang like '"+escapeSql(et_memebr)+"%')";

        String sql_husname=" and ((mst_goatrearer.Name like '" + sMembername + "' and " +
                "mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembername + "'" +
                " and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";

        if (et_memebr.length()>0 && !et_memebr.contains(",")) {
            sql = sql1 + sql_mem;
        }else if (et_memebr.contains(",")){
            sql = sql1 + sql_husname;
        }else {
            sql=sql1;
        }
        return sql;
    }
}
