/*
 * Shows members from mst_goatrearer and pages them into a RecyclerView through FeederAdapter. The
 * list is filtered by the village spinner, an activity date matched against tbl_feeder, a typed
 * member name (optionally "Name,HName"), the last four characters of a household code, or a
 * scanned QR code. A search builds a SQL string in returnSql and getsql and runs it through
 * DataProvider into data. It then copies ten rows at a time into dataNum, which the adapter shows
 * and the scroll listener extends. The search fields are kept as fields, so the button handler,
 * getsql and the name suggestions all read the same state. fillRecyclerdata must run before any
 * load-more, since it creates feederAdapter.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.FeederAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeederActListActivity extends AppCompatActivity {
    RecyclerView rv_hh_feeder_list;
    FeederAdapter feederAdapter;
    LinearLayoutManager layoutManager;
    ImageView btn_qr,btn_search;
    EditText et_household_code;
    TextView tv_date,tvset_date,tv_feeder,tv_goat_rearer_list,tv_village,tv_member_name,tvset_do,tvset_pashusakhi,tv_do,tv_pashusakhi;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    /**
     * sDateFilter, sMembername, sHusbandName and sHHCode are written by the search button and read
     * again by returnSql and getsql. sHusbandName only gets a value when the typed name contains a
     * comma.
     */
    String sVillageCode, sPSCode,sQueryV,sDateFilter="",sMembername="",sHusbandName="",sHHCode="";
    Spinner spin_village;
    ArrayList<HashMap<String,String>> VillageData=new ArrayList<>();
    /**
     * data holds every row of the last query. dataNum holds the rows handed to the adapter so far
     * and grows by one page per getdata call.
     */
    ArrayList<HashMap<String,String>> data=new ArrayList<>();
    ArrayList<HashMap<String,String>> dataNum=new ArrayList<>();
    Button btnclose;
    CustomAutoCompleteView et_member_name;
    int iLanguageID=0;
    Validate validate;
    private Locale myLocale;
    /**
     * Page size for getdata: each load-more appends at most this many rows from data to dataNum.
     */
    public int NUM_ITEMS_PAGE = 10;
    ArrayAdapter<String> myAdapter;
    /**
     * Suggestion strings for the member-name box. getItemsFromDb clears and refills this same list
     * and returns it.
     */
    List<String> listItems= new ArrayList<String>();
    ArrayList<HashMap<String,String>> dataGR=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate=new Validate(this);
        rv_hh_feeder_list = findViewById(R.id.rv_hh_feeder_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_feeder = findViewById(R.id.tv_feeder);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        btn_search=findViewById(R.id.btn_search);
        et_household_code=findViewById(R.id.et_household_code);
        tvset_do=findViewById(R.id.tvset_do);
        tvset_pashusakhi=findViewById(R.id.tvset_pashusakhi);
        tv_do=findViewById(R.id.tv_do);
        tv_pashusakhi=findViewById(R.id.tv_pashusakhi);
        btn_qr=findViewById(R.id.btn_qr);
        btnclose=findViewById(R.id.btnclose);
        et_member_name=findViewById(R.id.et_member_name);
        spin_village=findViewById(R.id.spin_village);

        // FillLanguage switches the locale only for IDs 1 and 2. Any other stored value leaves the
        // layout's own texts in place.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // The same village query is rerun wherever a spinner position is turned into a village
        // code. Position 0 is treated as "all villages", and a position p above 0 is read from row
        // p-1 of this query's result.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '"+ sPSCode +"' and v.BlockCode='"+ sBlockCode +"'";
        if(iLanguageID==1) {
            Validate.fillspinnerHeader(this,spin_village,sQueryV,"VillageName");
        }else if(iLanguageID==2){
            Validate.fillspinnerHeader(this,spin_village,sQueryV,"VillageNameLang");
        }
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);
        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets tvset_date. The search button later reads that text as the date
                // filter.
                DatePickerClass date = new DatePickerClass(tvset_date);
                date.show(getFragmentManager(), "Date Picker");
            }
        });
        final Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a ZXing QR scan from this activity. The scanned text comes back through
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit();
                dataNum.clear();
                // pos is the spinner position of the user's stored village, so that choice can
                // reuse sVillageCode without rerunning the village query.
                int pos=Validate.returnpos(FeederActListActivity.this,Validate.returnIntegerValue(sVillageCode),sQueryV,"VillageCode");
                if(tvset_date.getText().toString().length()>0)
                {
                    // The shown date is turned by Validate.Daybetween into a number. Its string
                    // form is what returnSql compares with tbl_feeder.ActivityDate.
                    long Day=Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date));
                    sDateFilter= String.valueOf(Day);
                }
                else{
                    sDateFilter="";
                }
                if(et_member_name.getText().toString().length()>0)
                {
                    String members_name = et_member_name.getText().toString();
                    if (members_name.contains(",")) {
                        // A comma means a picked "Name,HName" suggestion. The limit -1 keeps a
                        // trailing empty part, so "Asha," still gives parts[1] as an empty string
                        // instead of throwing.
                        String[] parts = members_name.split(",", -1);
                        if(iLanguageID==1)
                        {
                            sMembername=escapeSql(parts[0]);
                            sHusbandName=escapeSql(parts[1]);
                        }else if(iLanguageID==2)
                        {
                            // In language 2 the suggestion holds Name_Lang and HName_Lang. These
                            // lookups map the pair back to the Name and HName values that
                            // sMembername and sHusbandName carry in language 1.
                            String sMName=dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='"+escapeSql(parts[0])+"' and HName_Lang='"+escapeSql(parts[1])+"' and PSCode='"+sPSCode+"'");
                            String sMHusband=dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='"+escapeSql(parts[0])+"' and HName_Lang='"+escapeSql(parts[1])+"' and PSCode='"+sPSCode+"'");
                            sMembername=escapeSql(sMName);
                            sHusbandName=escapeSql(sMHusband);

                        }
                    } else {
                        sMembername=escapeSql(members_name);
                    }
                } else {
                    sMembername="";
                    sHusbandName="";
                }
                if(et_household_code.getText().toString().length()>0){
                    // The code is escaped here because returnSql puts it straight into a quoted
                    // literal and compares it with the last four characters of HouseholdCode.
                    sHHCode=escapeSql(et_household_code.getText().toString());
                }else{
                    sHHCode="";
                }

                // Position 0 searches every village of the pashusakhi code (flag 1). The stored
                // village's position uses sVillageCode (flag 2). Any other position p takes
                // VillageCode from row p-1 of a fresh run of sQueryV.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("",sDateFilter,sMembername,sHHCode,1);

                } else if (spin_village.getSelectedItemPosition() == pos) {
                    fillRecyclerdata(sVillageCode,sDateFilter,sMembername,sHHCode,2);
                }else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                        String VillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(VillageCode,sDateFilter,sMembername,sHHCode,2);
                }

                // Calling onResume here clears the scroll listeners and registers a fresh
                // load-more listener for the list just rebuilt.
                onResume();
            }
        });
        // The date filter is set before the spinner listener is attached, because that listener
        // passes sDateFilter to fillRecyclerdata.
        if(tvset_date.getText().toString().length()>0)
        {
            long Day=Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date));
            sDateFilter= String.valueOf(Day);

        }
        else{
            sDateFilter="";
        }

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos=Validate.returnpos(FeederActListActivity.this,Validate.returnIntegerValue(sVillageCode),sQueryV,"VillageCode");
                // Only selecting the stored village reloads at once; other villages wait for the
                // search button. Android also reports the spinner's first selection here, so the
                // user's own village can fill the list without a search.
                if (pos == position) {
                    fillRecyclerdata(sVillageCode,sDateFilter,sMembername,sHHCode,2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Before any search, the header shows the count of members in the stored village.
        String sSql = "select Count(*) from mst_goatrearer where VillageCode='"+sVillageCode+"'";
        SetHeader(sSql);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the dashboard keeps this screen off the back stack.
                Intent iRearerActivity = new Intent(FeederActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(iRearerActivity);
            }
        });
        rv_hh_feeder_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                feederAdapter.showLoading(true);
                feederAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int size=dataNum.size();
                            feederAdapter.setItems(getdata(size));
                            feederAdapter.showLoading(false);
                            feederAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    feederAdapter.showLoading(false);
                    feederAdapter.notifyDataSetChanged();
                    Toast.makeText(FeederActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
        try {
            et_member_name.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,int before, int count) {

                }


                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    listItems=getItemsFromDb(s.toString());

                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(FeederActListActivity.this,R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(350);
                }
            });

            // The first adapter is built on the still-empty suggestion list. afterTextChanged
            // relies on myAdapter already being set when it calls notifyDataSetChanged.
            myAdapter = new ArrayAdapter<String>(FeederActListActivity.this,R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(350);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // doubles single quotes so typed text cannot break out of a SQL string literal
    private String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Same position-to-code mapping as the search button. Integer.valueOf throws
     * NumberFormatException if sVillageCode is empty or not numeric, and the callers only reach
     * the lookup branch with a spinner position above 0, so row p-1 exists.
     */
    private String return_selectedvillagecode()
    {
        String villageCode="";
        int pos = Validate.returnpos(FeederActListActivity.this, Integer.valueOf(sVillageCode).intValue(), sQueryV, "VillageCode");
        if (pos == spin_village.getSelectedItemPosition()) {
            villageCode=sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
                villageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return villageCode;
    }
    public List<String> getItemsFromDb(String searchTerm){
        // The shared list is cleared first, so the returned list holds only matches for this term.
        listItems.clear();
        String wherecondition="";
        // The village condition is added only when a specific village is chosen. Position 0
        // searches all villages under sPSCode.
        if(spin_village.getSelectedItemPosition()>0)
        {
            wherecondition=" and VillageCode='"+return_selectedvillagecode()+"'";
        }
        // A member matches when either Name or Name_Lang starts with the typed text. For example,
        // "Ra" matches Name like 'Ra%' or Name_Lang like 'Ra%', both within the same PSCode and
        // village filter.
        String sUserquery1 = "select * from mst_goatrearer where (Name like '"+ escapeSql(searchTerm)+"%'" + " and PSCode='" + sPSCode + "'" +wherecondition + ") or (Name_Lang like '"+ escapeSql(searchTerm)+"%'"  + " and PSCode='" + sPSCode + "'" +wherecondition + ")";

        dataGR=dataProvider.getDynamicVal(sUserquery1);

        if(dataGR!=null){
            for(int i=0; i<dataGR.size(); i++){
                // Language 2 builds suggestions from the _Lang columns, and every other language
                // ID uses the English columns.
                String name=dataGR.get(i).get(iLanguageID==2 ? "Name_Lang" : "Name");
                String husbandname=dataGR.get(i).get(iLanguageID==2 ? "HName_Lang" : "HName");
                // Suggestions take the form "Name,HName" in the current language. The comma is what
                // the search button and getsql treat as a name pair.
                listItems.add(name+","+husbandname);
            }
        }

        return listItems;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps one load-more listener on the list. Without it, each onResume would
        // add another listener that appends the same page again. onCreate's listener is always
        // replaced here, since onResume follows onCreate.
        rv_hh_feeder_list.clearOnScrollListeners();
        rv_hh_feeder_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                feederAdapter.showLoading(true);
                feederAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int size=dataNum.size();
                            feederAdapter.setItems(getdata(size));
                            feederAdapter.showLoading(false);
                            feederAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    feederAdapter.showLoading(false);
                    feederAdapter.notifyDataSetChanged();
                    Toast.makeText(FeederActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is opened and this activity is finished.
        super.onBackPressed();
        Intent iRearerActivity = new Intent(FeederActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(iRearerActivity);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have ID 1 and differ only in their order values, 1 and 2.
        // onOptionsItemSelected therefore switches on getOrder rather than on the item ID.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens DashboardNewActivity and order 2 opens LocationActivity, each finishing
        // this screen first.
        switch (item.getOrder()) {
            case 1:
                Intent iintentc = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(iintentc);
                break;
            case 2:
                Intent intentc = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intentc);
                break;

        }
        return true;
    }
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int flag) {
        // The shown rows are reset before the new query, so load-more always starts counting from
        // an empty page.
        dataNum.clear();
        rv_hh_feeder_list.removeAllViews();
        String sql = returnSql(sVillageCode,sDateFilter,sMembername,sHHCode,"tbl_feeder",flag);
        data = dataProvider.getDynamicVal(sql);
        // The header count reuses the same SQL. SetHeader rewrites "select *" into a count query.
        SetHeader(sql);
        // When the query returns null, no new adapter is built.
        if (data != null) {
            loadList(0);
        }
    }
    private void loadList(int number) {
        // A new layout manager and adapter are created on every search. The scroll listener uses
        // the feederAdapter field, so it always acts on the current list.
        rv_hh_feeder_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_feeder_list.setLayoutManager(layoutManager);
        feederAdapter = new FeederAdapter(this);
        feederAdapter.setItems(getdata(number));
        rv_hh_feeder_list.setAdapter(feederAdapter);
    }
    // appends the next page of rows, starting at the given index, to the shown list
    public ArrayList<HashMap<String, String>> getdata(int number) {
        // Rows from index number up to number+9 are copied only if they exist in data. With 23
        // rows and number 20, only rows 20, 21 and 22 are added. The same dataNum list is returned
        // each time.
        for (int i = number; i < number + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }
    private void SetHeader(String sSql) {
        String sCountQuery = sSql;
        // String.replace swaps every "select *". For example, "select * from mst_goatrearer where
        // PSCode='X'" becomes "select count(*) from mst_goatrearer where PSCode='X'". A query that
        // is already a count passes through unchanged.
        if (sSql.contains("select *")) {
            sCountQuery = sSql.replace("select *", "select count(*)");
        }
        int iRowCount = dataProvider.getMaxRecord(sCountQuery);
        // The title is rebuilt from the resource string each time, so the count in parentheses
        // always belongs to the latest query.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + iRowCount + " )");
        String sDOName ="",sPSName="";
        // The DO and pashusakhi names come from prefs in the stored language. Any language ID
        // other than 1 or 2 shows them empty.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This local sHHCode shadows the field, so a scan does not change the household code that
        // the search button uses.
        String contents="",sName="",sHHCode="";
        // parseActivityResult returns null for results that are not from the scanner, and those
        // fall through to the default handling below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                 contents=result.getContents();

                try {
                    // The QR payload is read as JSON with a "data" array, and only the first
                    // element's Name and HouseholdCode are used. On a parse error no query runs
                    // and a message is shown.
                    JSONObject reader = new JSONObject(contents);
                    JSONArray dataArray = reader.getJSONArray("data");
                    JSONObject row=dataArray.getJSONObject(0);
                    sName = row.getString("Name");
                    sHHCode = row.getString("HouseholdCode");
                    // Flag 3 ignores the village and date. returnSql matches the exact
                    // HouseholdCode and a Name prefix from the QR payload, for example
                    // {"data":[{"Name":"...","HouseholdCode":"..."}]}.
                    fillRecyclerdata("","",escapeSql(sName),escapeSql(sHHCode),3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FeederActListActivity.this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    public void FillLanguage(int iLangID) {
        // ID 1 selects "en" and ID 2 selects "hi". The ID is written back with commit, so the
        // write finishes before SetHeader reads LanguageID again.
        if (iLangID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(FeederActListActivity.this,"en");
            updateText();

        } else if (iLangID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(FeederActListActivity.this,"hi");

            updateText();
        }
    }
    public void changeLang(String lang) {

        // An empty code returns at once, so the locale and prefs stay unchanged.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        // The code is stored under "Language" in the separate CommonPrefs file, not in
        // AKFSharedPreference.
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // The new locale is applied to the base context's resources, so the following getString
        // calls in updateText use it.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    public void updateText() {
        // The list title is reset without a count. onCreate calls this before SetHeader, so the
        // count added there is not overwritten.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_date.setText(getResources().getString(R.string.date));
        tv_feeder.setText(getResources().getString(R.string.feeder));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }
    // flag 1: all villages of the pashu sakhi, 2: the given village, 3: household and name from a scanned QR code
    public String returnSql(String sVillageCode, String sDateFilter, String sMembername, String sHHCode,String tblname,int flag)
    {
        String sSql="";
        // Each filter starts with " and" so it can be appended to a WHERE clause. Where a filter
        // opens the clause, substring(4) strips "and" and keeps the leading space.
        String sVillageFilter=" and mst_goatrearer.VillageCode='"+sVillageCode+"'";
        // substr with -4 takes the last four characters, so a HouseholdCode ending in "0045"
        // matches an sHHCode of "0045".
        String sHHCodeFilter=" and substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        String sHHCodefilter_only="select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        String sUserquery="";



        // Base query for any date filter: members joined to the given table on MemberGUID and
        // limited to rows with that ActivityDate.
        String  sData="select * from mst_goatrearer inner join "+tblname+" on mst_goatrearer.MemberGUID="+tblname+".MemberGUID where "+tblname+".ActivityDate='" + sDateFilter + "'";
         sUserquery="select * from mst_goatrearer where HouseholdCode='" + sHHCode + "' and Name like '" + sMembername + "%'";

        // Flag 3 is checked first, so a scan ignores any date, village or typed name.
        if(flag==3){
            sSql=sUserquery;
        }else if((sDateFilter.length()>0 && sMembername.length()>0 && sHHCode.length()>0) && flag==1){
            sData=sData+sHHCodeFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()>0 && sHHCode.length()>0) && flag==2 && sVillageCode.length()>0) {
            sData = sData + sVillageFilter + sHHCodeFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()==0 && sMembername.length()>0 && sHHCode.length()>0)&& flag==1){
            // Without a date there is no join. The household filter becomes the start of the WHERE
            // clause, and getsql adds the name condition.
            sData="select * from mst_goatrearer where "+sHHCodeFilter.substring(4);
            sSql = getsql(sData);
        }else if((sDateFilter.length()==0 && sMembername.length()>0 && sHHCode.length()>0) && flag==2 && sVillageCode.length()>0){
            sData="select * from mst_goatrearer where "+sVillageFilter.substring(4)+sHHCodeFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()==0 && sHHCode.length()>0)&& flag==1){
            sData=sData+sHHCodeFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()==0 && sHHCode.length()>0) && flag==2 && sVillageCode.length()>0){
            sData = sData + sVillageFilter + sHHCodeFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()>0 && sHHCode.length()==0)&& flag==1){
            // With a date and a name but no household code, only the date join is used, and the
            // name condition comes from getsql.
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()>0 && sHHCode.length()==0) && flag==2 && sVillageCode.length()>0) {
            sData = sData + sVillageFilter;
            sSql = getsql(sData);

        }else if((sDateFilter.length()>0 && sMembername.length()==0 && sHHCode.length()==0)&& flag==1){
            sSql = getsql(sData);
        }else if((sDateFilter.length()>0 && sMembername.length()==0 && sHHCode.length()==0) && flag==2 && sVillageCode.length()>0){
            sData=sData+sVillageFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()==0 && sMembername.length()==0 && sHHCode.length()>0)&& flag==1){
            // The household filter alone, with no date, name or village, gets no PSCode limit.
            sData=sHHCodefilter_only;
            sSql = getsql(sData);
        }else if((sDateFilter.length()==0 && sMembername.length()==0 && sHHCode.length()>0) && flag==2 && sVillageCode.length()>0){
            sData=sHHCodefilter_only+sVillageFilter;
            sSql = getsql(sData);
        }else if((sDateFilter.length()==0 && sMembername.length()>0 && sHHCode.length()==0)&& flag==1){
            // Name-only searches over all villages build their own condition and limit it by
            // PSCode instead of calling getsql. A typed text without a comma matches a prefix, and
            // one with a comma matches the exact Name/HName pair in either language.
            sVillageFilter=" and mst_goatrearer.PSCode='" + sPSCode + "'";
            sData="select * from mst_goatrearer where";
            String text=et_member_name.getText().toString();
            if (text.length() > 0 && !text.contains(",")) {
                String sSql1="";
                sSql1=" (mst_goatrearer.Name like '" + sMembername + "%'"+" or mst_goatrearer.Name_Lang like '" + sMembername + "%')";
                sData="select * from mst_goatrearer where"+sSql1;
            }else if(text.contains(",")) {
                sData="select * from mst_goatrearer where"+" ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembername + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
            }
            sData = sData + sVillageFilter;
            sSql = sData;
        }else if((sDateFilter.length()==0 && sMembername.length()>0 && sHHCode.length()==0) && flag==2 && sVillageCode.length()>0){
            // Name-only search in one village: the village filter opens the WHERE clause and
            // getsql appends the name condition.
            sSql=getsql("select * from mst_goatrearer where "+sVillageFilter.substring(4));
        }else if(sDateFilter.length()==0 && sMembername.length()==0 && sHHCode.length()==0) {

             // With no filters, flag 2 lists the chosen village and flag 1 lists every member
             // under the pashusakhi code. Any other flag leaves the result empty.
             if(flag==2)
            {
                sSql="select * from mst_goatrearer where VillageCode='"+sVillageCode+"'";
            }
            else if( flag==1){
                 sSql="select * from mst_goatrearer where PSCode = '"+ sPSCode +"'";
             }
        }
        return sSql;
    }
    public String getsql(String sData)
    {
        String sSql;
        // The condition is built from the current text of the name box, not from the sMembername
        // argument of returnSql. This text is escaped here on its own.
        String text=escapeSql(et_member_name.getText().toString());
        sSql=" (mst_goatrearer.Name like '" + text + "%'"+" or mst_goatrearer.Name_Lang like '" + text + "%')";

        String husband_member="";
        husband_member=" ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembername + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
        husband_member=" and"+husband_member;
        // Text without a comma adds a prefix match on Name or Name_Lang. For example, "Ra" appends
        // " and (mst_goatrearer.Name like 'Ra%' or mst_goatrearer.Name_Lang like 'Ra%')". Text
        // with a comma adds the exact pair held in sMembername and sHusbandName. An empty box
        // leaves sData unchanged.
        if (text.length() > 0 && !text.contains(",")) {
            sData=sData+" and"+sSql;
        }else if(text.contains(",")){
            sData=sData+husband_member;

        }
        return sData;
    }
}
