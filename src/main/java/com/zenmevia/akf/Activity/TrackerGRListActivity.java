/*
 * Shows the goat rearers of the PS code stored in shared preferences as a paged list. The list can
 * be narrowed by village and hamlet spinners, a member-name autocomplete, the last four characters
 * of the household code, a QR scan, and a radio choice between sampled rearers and all rearers.
 * The search, spinner, radio and scan handlers all call fillRecyclerdata. That method gets its SQL
 * from returnSql, which mostly routes through getsql to add the name and PSCode filters. It then
 * sets the count title through SetRVCount, loads every matching row into data, and puts the first
 * ten rows into dataNum, the list handed to the adapter. A scroll listener later copies further
 * ten-row pages from data into dataNum. The filters live in fields such as sMemberName,
 * sHusbandName, sHHCode, SampleAll and sQueryH, so each handler must set them before returnSql
 * reads them. Language ID 1 reads the English name columns and ID 2 reads the Lang columns.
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
import com.zenmevia.akf.Adapter.TrackerGRListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerGRListActivity extends AppCompatActivity {
    RecyclerView rv_tracker_list;
    DataProvider dataProvider;
    Validate validate;
    TrackerGRListAdapter trackerGRListAdapter;
    SharedPreferences.Editor editor;
    TextView tv_village, tv_household_code, tv_date, tvset_date, tv_tracker, tv_goat_rearer_list, tv_member_name,
            tvset_do, tv_do;
    EditText et_household_code;
    CustomAutoCompleteView et_member_name;
    ImageView btn_qr,btn_search;
    Spinner spin_village,  spin_tola;
    SharedPreferences sharedPreferences;
    /**
     * Rows of the village query sQueryV, reloaded whenever a village code is needed. Spinner
     * position 0 is treated as no village, so spinner position p maps to row p - 1.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<HashMap<String, String>>();
    /**
     * Every row returned by the last list query; getdata pages through it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Rows shown so far. getdata appends ten rows at a time from data, so its size is also the
     * start index of the next page.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    ArrayAdapter<String> myAdapter;
    List<String> listItems = new ArrayList<>();
    LinearLayoutManager layoutManager;
    String sDateFilter = "", sPSCode = "";
    Button btnclose;

    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    /**
     * SampleAll holds 1 for sampled rearers or 2 for all rearers; returnSql only builds its
     * filtered queries for these two values. iLValue lets changeLang switch the locale only once.
     */
    int iLValue = 0,SampleAll=0,iLanguageID=0;
    /**
     * Page size used by getdata; each load-more step copies at most this many rows.
     */
    public int TOTAL_LIST_ITEMS = 0, NUM_ITEMS_PAGE =10;
    private Locale myLocale;
    RadioGroup rg_sample_and_all;
    /**
     * sQueryV is built once in onCreate, and sQueryH is rebuilt by fillhamlet. sHusbandName is
     * only assigned by a search whose text contains a comma, so otherwise it keeps the value from
     * the previous comma search.
     */
    String sQueryV="",sMemberName="",sHHCode="",sVillageCode,sHusbandName="",sQueryH="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_gr_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        rv_tracker_list = findViewById(R.id.rv_tracker_list);

        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_tracker = findViewById(R.id.tv_tracker);

        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_member_name = findViewById(R.id.tv_member_name);

        tvset_do = findViewById(R.id.tvset_do);
        tv_do = findViewById(R.id.tv_do);

        btn_qr = findViewById(R.id.btn_qr);
        et_member_name = findViewById(R.id.et_member_name);
        et_household_code = findViewById(R.id.et_household_code);
        spin_tola = findViewById(R.id.spin_tola);
        btn_search = findViewById(R.id.btn_search);
        btnclose = findViewById(R.id.btnclose);
        spin_village = findViewById(R.id.spin_village);
        rg_sample_and_all=findViewById(R.id.rg_sample_and_all);

        // sVillageCode and sPSCode are read once here and used by every query that follows.
        final String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Villages mapped to this PS code within the stored block. The spinner, returnpos and the
        // VillageData lookups all use this one query, so its row order is what ties a spinner
        // position to a village code.
        sQueryV="select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '"+sPSCode+"' and v.BlockCode='"+sBlockCode+"'";

        // Language 1 labels villages with VillageName and language 2 with VillageNameLang; any
        // other value leaves the spinner unfilled here.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(TrackerGRListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(TrackerGRListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        // Preselects the stored home village, matched on the VillageCode column of the same query.
        Validate.Setspinner(TrackerGRListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        iLanguageID=sharedPreferences.getInt("LanguageID", 0);

        // Writes the language ID back to preferences, switches the locale to "en" or "hi", and
        // refreshes the fixed labels.
        FillLanguage(iLanguageID);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date lands in tvset_date, which the search handler reads back into
                // sDateFilter.
                new DatePickerClass(tvset_date).show(getFragmentManager(), "Date Picker");
            }
        });

        // The scanner needs the Activity to start the camera; its result comes back through
        // onActivityResult.
        final Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Empties the shown rows first, so the search starts again from page one.
                dataNum.clear();

                if(et_member_name .getText().toString().length()>0) {
                    String sMemberNameText = et_member_name.getText().toString();
                    // Entries chosen from the autocomplete have the form "Name,HName, (1234)", so
                    // part 0 is the name and part 1 the husband name. Empty parts are kept, so
                    // text with a comma always has a part 1.
                    String sMemberHusband[] = sMemberNameText.split(",", -1);
                    // For language 2 the parts are the Lang names, so the English Name and HName
                    // are looked up from mst_goatrearer. The later queries can then match them as
                    // well.
                    if (sMemberNameText.contains(",")) {
                        if (iLanguageID == 1) {
                            sMemberName = sMemberHusband[0];
                            sHusbandName = sMemberHusband[1];
                        } else if (iLanguageID == 2) {
                            String sName_Lang = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + escapeSqlText(sMemberHusband[0]) + "' and HName_Lang='" + escapeSqlText(sMemberHusband[1]) + "'");
                            String sHName_Lang = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + escapeSqlText(sMemberHusband[0]) + "' and HName_Lang='" + escapeSqlText(sMemberHusband[1]) + "'");
                            sMemberName = sName_Lang;
                            sHusbandName = sHName_Lang;
                        }
                    } else {
                        // Text without a comma is a typed prefix; getsql then matches it with
                        // "like 'text%'".
                        sMemberName = sMemberNameText;
                    }
                }
                else
                {
                   sMemberName="";
                }

                // The household code text is compared with the last four characters of
                // HouseholdCode in returnSql.
                if(et_household_code.getText().toString().length()>0) {
                    sHHCode = et_household_code.getText().toString();
                } else
                {
                    sHHCode = "";
                }

                // Spinner position of the home village. Selecting it reuses sVillageCode, while
                // any other position looks its code up by index.
                int pos = Validate.returnpos(TrackerGRListActivity.this,Validate.returnIntegerValue(sVillageCode),sQueryV  , "VillageCode");
                sDateFilter=Validate.returnStringValueOfTextView(tvset_date);
                // Position 0 lists all villages of the PS (session 1). Any other position lists
                // one village (session 2), either the home village or the code at row position - 1
                // of VillageData.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMemberName, sHHCode,1);
                } else if( (spin_village.getSelectedItemPosition()) == pos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMemberName, sHHCode,2);
                }
                else
                {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sSelectedVillage = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sSelectedVillage, sDateFilter, sMemberName, sHHCode,2);
                }
                // Called directly to swap in a fresh scroll listener for the rebuilt list.
                onResume();
            }
        });


        sDateFilter=Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A real village refills the hamlet spinner. Only the home village also reloads
                // the list here; other villages wait for a search.
                if (pos > 0) {
                    // Integer.valueOf needs sVillageCode to parse as an integer; otherwise it
                    // throws.
                    int pos1= validate.returnpos(TrackerGRListActivity.this,Integer.valueOf(sVillageCode) , sQueryV, "VillageCode");
                    dataNum.clear();
                    if(pos1 == pos)
                    {
                        // fillhamlet runs first so that sQueryH belongs to this village when
                        // returnSql maps the hamlet spinner to a code.
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMemberName, sHHCode,2);
                    }
                    else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String sSelectedVillage = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

                        fillhamlet(sSelectedVillage);
                    }

                }
                else
                {
                    // With no village chosen, the hamlet spinner is filled from an empty query.
                    fillhamlet("");
                    validate.returnpos(TrackerGRListActivity.this,Integer.valueOf(sVillageCode) , sQueryV, "VillageCode");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // getItemsFromDb clears and refills listItems, the list the current adapter
                    // holds, before a new adapter is built around it. Suggestions appear after one
                    // typed character.
                    listItems = getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<>(TrackerGRListActivity.this,
                            R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });

            // The first adapter must exist before any text change, because afterTextChanged calls
            // notifyDataSetChanged on myAdapter.
            myAdapter = new ArrayAdapter<>(
                    this,
                    R.layout.my_spinner,
                    listItems
            );
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mst_common rows with Flag 14 in the current language supply the sample/all radio
        // buttons.
        String sQuery="Select * from mst_common where Flag=14 and LanguageID="+iLanguageID;
        ArrayList<HashMap<String, String>> dAllSample = new ArrayList<HashMap<String, String>>();
        dAllSample = dataProvider.getDynamicVal(sQuery);
        if (dAllSample != null && dAllSample.size() > 0)
        {
            Validate.fillradio(rg_sample_and_all, 0, dAllSample, TrackerGRListActivity.this);
            // A stored value of 0 means nothing was saved yet, so "all" (2) becomes the default.
            int iValue=Validate.RetriveSharepreferenceInt("RadioSampleAll");
            if(iValue ==0){
                Validate.SaveSharepreferenceInt("RadioSampleAll",2);
            }
            SampleAll=Validate.RetriveSharepreferenceInt("RadioSampleAll");
            // SampleAll 1 picks row 0 and 2 picks row 1, and that row's ID becomes the checked
            // button id. This runs before the change listener is attached, so it does not reload
            // the list.
            rg_sample_and_all.check(Integer.valueOf(dAllSample.get(SampleAll - 1).get("ID")));
        }

        rg_sample_and_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is stored as SampleAll, so only ids 1 and 2 reload the list. Both
                // branches pass an empty date and use the selected village only when the spinner
                // is past position 0.
                if (checkedId > 0) {
                    SampleAll = checkedId;
                    if(SampleAll==1)
                    {
                        Validate.SaveSharepreferenceInt("RadioSampleAll",1);
                        fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? return_selectedvillagecode() : "", "", sMemberName, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1);
                    }
                    else if(SampleAll==2)
                    {
                        Validate.SaveSharepreferenceInt("RadioSampleAll",2);
                        fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? return_selectedvillagecode() : "", "", sMemberName, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1);
                    }
                    onResume();
                }

            }
        });
        SetHeader();
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to PSLocationActivity and finishes this screen.
                Intent intent = new Intent(TrackerGRListActivity.this,
                        PSLocationActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // Session 1 never adds a village filter in returnSql. With empty name and code, this first
        // load shows every rearer of the PS, either sampled or all, depending on SampleAll.
        fillRecyclerdata(sVillageCode, sDateFilter, sMemberName,sHHCode,1);

        // Initial load-more listener; onResume clears it and attaches an equivalent one.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                trackerGRListAdapter.showLoading(true);
                trackerGRListAdapter.notifyDataSetChanged();
                if (data != null) {
                        // When dataNum already holds every row of data, the loading row is hidden
                        // and the end is reported. Otherwise the next page is added after 500 ms,
                        // starting at dataNum.size().
                        if (dataNum.size() >= data.size()) {
                            trackerGRListAdapter.showLoading(false);
                            trackerGRListAdapter.notifyDataSetChanged();
                            Toast.makeText(TrackerGRListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                        } else {
                            // Created on the UI thread, so the page is appended on the UI thread
                            // after the 500 ms delay.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getdata appends to dataNum and returns that same list, so
                                    // the adapter receives the grown list.
                                    int start = dataNum.size();
                                    trackerGRListAdapter.setItems(getdata(start));

                                    trackerGRListAdapter.showLoading(false);
                                    trackerGRListAdapter.notifyDataSetChanged();
                                }
                            }, 500);
                        }
                } else {
                    Toast.makeText(TrackerGRListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
        });
    }
    /**
     * Resolves the selected village code the same way as the search handler. The lookup at
     * position - 1 needs a spinner position above 0, and both callers check that first.
     */
    private String return_selectedvillagecode() {
        String sSelectedVillage="";
        int pos = Validate.returnpos(TrackerGRListActivity.this,Integer.valueOf(sVillageCode) , sQueryV, "VillageCode");


        if (pos == spin_village.getSelectedItemPosition()) {
            sSelectedVillage = sVillageCode;
        } else {

            VillageData = dataProvider.getDynamicVal(sQueryV);
            sSelectedVillage = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }

        return sSelectedVillage;
    }
    /**
     * Builds the autocomplete entries for rearers of this PS whose Name or Name_Lang starts with
     * the typed text, limited to the selected village when one is chosen.
     */
    public List<String> getItemsFromDb(String searchTerm){
        listItems.clear();
        String SelectedVillage="";
        if (spin_village.getSelectedItemPosition() > 0) {
            SelectedVillage = return_selectedvillagecode();
            // The village condition is appended inside both halves of the OR, so it applies to
            // either name column.
            SelectedVillage=" and VillageCode='"+escapeSqlText(SelectedVillage)+"'";
        }
        String sSearchTermValue = escapeSqlText(searchTerm);

        // add items on the array dynamically
        String sQueryrecord="select * from mst_goatrearer where (Name like '"+sSearchTermValue+"%' and PSCode='"+sPSCode+"'"+SelectedVillage+") or (Name_Lang like '"+sSearchTermValue+"%' and PSCode='"+sPSCode+"'"+SelectedVillage+")";
        dataGR = dataProvider.getDynamicVal(sQueryrecord);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {

                if(iLanguageID==1) {
                    // Entry format is "Name,HName, (last four of HouseholdCode)". For example,
                    // code HH000123 gives "(0123)". substring throws if a household code is
                    // shorter than four characters.
                    listItems.add(dataGR.get(i).get("Name") +","+dataGR.get(i).get("HName")+ ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
                else if(iLanguageID==2)
                {
                    listItems.add(dataGR.get(i).get("Name_Lang")+","+dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
            }
        }

        return listItems;
    }
    /**
     * Refills the hamlet spinner for a village and keeps its query in sQueryH, which returnSql
     * reuses to map the hamlet position to a HamletCode.
     */
    public void fillhamlet(String sselectvillage) {

        sQueryH="select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='"+sselectvillage+"'";


        // An empty village code fills the hamlet spinner from an empty query instead of the hamlet
        // table.
        if( sselectvillage.length() >0)
        {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                validate.fillspinnerHeaderSelect(TrackerGRListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                validate.fillspinnerHeaderSelect(TrackerGRListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        }
        else
        {
            validate.fillspinnerHeaderSelect(TrackerGRListActivity.this, spin_tola, "", "HamletName");
        }

    }
    /**
     * Replaces any earlier scroll listeners with one load-more listener. The search and radio handlers call this
     * method directly after rebuilding the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a single listener, so one scroll to the end does not append the
        // same page twice.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                trackerGRListAdapter.showLoading(true);
                trackerGRListAdapter.notifyDataSetChanged();
                if (data != null) {

                        if (dataNum.size() >= data.size()) {
                            trackerGRListAdapter.showLoading(false);
                            trackerGRListAdapter.notifyDataSetChanged();
                            Toast.makeText(TrackerGRListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int start = dataNum.size();
                                    trackerGRListAdapter.setItems(getdata(start));

                                    trackerGRListAdapter.showLoading(false);
                                    trackerGRListAdapter.notifyDataSetChanged();
                                }
                            }, 500);
                        }
                } else {
                    Toast.makeText(TrackerGRListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TrackerGRListActivity.this,
                PSLocationActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * The scan text must be JSON like {"data":[{"Name":...,"HouseholdCode":...}]}. If parsing
     * fails, a message is shown and the list is left as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String Name = "", HouseholdCode = ""; // initialize

        // Returns null for results the scanner did not start, and then only the super call runs.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Only the first element of the "data" array is read.
                    JSONObject dataobj = new JSONObject(result.getContents()).getJSONArray("data").getJSONObject(0);
                    Name = dataobj.getString("Name");
                    HouseholdCode = dataobj.getString("HouseholdCode");

                    // Session 3 matches the scanned household code exactly or the name with like,
                    // ignoring the village, hamlet and sample choice.
                    fillRecyclerdata("", "", Name, HouseholdCode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }
    // Builds the goat rearer list query from the village, hamlet, name and household code filters
    public String returnSql(String pVillageCode,String pMemberName,String pHHCode,int pintsessionnumber){
        // sHamletCode stays empty unless a hamlet is selected. The hamlet filter is only appended
        // when this code is non-empty.
        String sHamletCode="";
        pVillageCode = escapeSqlText(pVillageCode);
        pMemberName = escapeSqlText(pMemberName);
        pHHCode = escapeSqlText(pHHCode);
        String sHusbandNameValue = escapeSqlText(sHusbandName);

        if(spin_tola.getSelectedItemPosition()>0) {
            HamletData=dataProvider.getDynamicVal(sQueryH);
            // Re-runs the hamlet query; spinner position p maps to row p - 1, as with villages.
            sHamletCode=HamletData.get(spin_tola.getSelectedItemPosition()-1).get("HamletCode");
        }
        String sQueryFilterGoatrearer=" and mst_goatrearer.HamletCode='"+sHamletCode+"' and PSCode='"+sPSCode+"'";
        // The exact name and husband pair is only added when the text box holds a comma, that is,
        // when an autocomplete entry was picked.
        String sQueryFilterGoatrearerName=et_member_name.getText().toString().contains(",") ? " and mst_goatrearer.Name like '"+pMemberName+"' and HName like '"+sHusbandNameValue+"'" : "";
        String sQueryFilterGoatrearerVillage=" and mst_goatrearer.VillageCode='"+pVillageCode+"'";
        // Compares the entered code with the last four characters of HouseholdCode. For example,
        // HH000123 matches "0123".
        String sQueryFilterGoatrearerHHCODE=" and substr(mst_goatrearer.HouseholdCode, -4) = '"+pHHCode+"'";
        String sQueryGoatrearerHHCODE="select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '"+pHHCode+"' and PSCode='"+sPSCode+"'";

        String sQueryGoatrearerNames = "select * from mst_goatrearer where";
        String sQueryGoatrearerDetails ="select * from mst_goatrearer where (HouseholdCode='" + pHHCode + "' or Name like '" + pMemberName + "') and PSCode='"+sPSCode+"'";

        // Branches on which of name and household code are set, then on session (1 = all villages,
        // 2 = one village) and SampleAll (1 = joined to sampled rows of activity 11, 2 = plain
        // table).
        if(pintsessionnumber==3)
        {
            sQueryGoatrearerHHCODE=sQueryGoatrearerDetails;
        }
        else {

            if (pMemberName.length()>0 && pHHCode.length()>0) {
                if(pintsessionnumber==1){
                    if(SampleAll==1){
                        return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11"+sQueryFilterGoatrearerName+sQueryFilterGoatrearerHHCODE);


                    }
                    else if(SampleAll==2) {
                    // substring(4) drops the leading " and" from the filter, so the text follows
                    // "where" directly: " and substr(...)" becomes " substr(...)". getsql then
                    // appends the name and PSCode conditions.
                    return getsql("select * from mst_goatrearer where" + sQueryFilterGoatrearerHHCODE.substring(4));
                    }

                }
                else if(pintsessionnumber==2 && pVillageCode.length()>0) {
                    if(SampleAll==1) {
                        // The hamlet condition also repeats the PSCode test; it is only added when
                        // a hamlet row was resolved.
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerName + sQueryFilterGoatrearerHHCODE + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerName + sQueryFilterGoatrearerHHCODE + sQueryFilterGoatrearerVillage);

                        }
                    }
                    else if(SampleAll==2) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql("select * from mst_goatrearer where" + sQueryFilterGoatrearerHHCODE.substring(4) + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql("select * from mst_goatrearer where" + sQueryFilterGoatrearerHHCODE.substring(4) + sQueryFilterGoatrearerVillage);

                        }
                    }
                }

            } else if (pHHCode.length()>0) {

                if(pintsessionnumber==1){
                    if(SampleAll==1){
                        return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerHHCODE);

                    }
                    else if(SampleAll==2) {
                        // Already carries the PSCode filter, so it is returned without passing
                        // through getsql.
                        return  sQueryGoatrearerHHCODE;
                    }
                }
                else if(pintsessionnumber==2 && pVillageCode.length()>0) {
                    if(SampleAll==1) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerHHCODE + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerHHCODE + sQueryFilterGoatrearerVillage);

                        }
                    }
                    else if(SampleAll==2) {

                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql(sQueryGoatrearerHHCODE + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql(sQueryGoatrearerHHCODE + sQueryFilterGoatrearerVillage);

                        }
                    }
                }

            } else if (pMemberName.length()>0) {

                if(pintsessionnumber==1){
                    if(SampleAll==1){
                        return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerName);

                    }
                    else if(SampleAll==2) {
                       // Builds the name condition itself because the query text starts straight
                       // after "where". getsql only appends conditions that begin with " and".
                       String textname= et_member_name.getText().toString();
                       String textnameValue = escapeSqlText(textname);
                       String sMemberNameValue = escapeSqlText(sMemberName);
                       String querythree=" (mst_goatrearer.Name like '" + textnameValue + "%' or mst_goatrearer.Name_Lang like '" + textnameValue + "%')";
                        String queryfour=" ((mst_goatrearer.Name like '" + sMemberNameValue + "' and mst_goatrearer.HName like '" + sHusbandNameValue + "') or (mst_goatrearer.Name_Lang like '" + sMemberNameValue + "' and mst_goatrearer.HName_Lang like '" + sHusbandNameValue + "'))" ;

                        // Without a comma the typed text is a prefix on either name column. With a
                        // comma, the name and husband pair must match in English or in the Lang
                        // columns.
                        if (!textname.contains(",") ){
                            sQueryGoatrearerNames="select * from mst_goatrearer where"+querythree;
                        }
                        else if (textname.contains(",") )
                        {
                            sQueryGoatrearerNames="select * from mst_goatrearer where"+queryfour;
                        }

                        sQueryGoatrearerNames=sQueryGoatrearerNames+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                        return sQueryGoatrearerNames;

                    }

                }
                else if(pintsessionnumber==2 && pVillageCode.length()>0) {

                    if(SampleAll==1) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerName + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerName + sQueryFilterGoatrearerVillage);

                        }
                    }
                    else if(SampleAll==2)
                    {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            // substring(4) strips " and" from the village filter so it can follow
                            // "where"; getsql then appends the name filter.
                            return getsql("select * from mst_goatrearer where" + sQueryFilterGoatrearerVillage.substring(4) + sQueryFilterGoatrearer);
                        } else {
                            return getsql("select * from mst_goatrearer where" + sQueryFilterGoatrearerVillage.substring(4));
                        }
                    }
                }

            }
            else {
                // Neither name nor household code is set, so only PS, village, hamlet and sample
                // conditions apply.
                String sQueryGoatrearer="select * from mst_goatrearer where PSCode='"+sPSCode+"'";


                if(pintsessionnumber==1){
                    if(SampleAll==1){
                        // Returned as is because it already filters on PSCode and there is no name
                        // text to add.
                        return "Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11 and mst_goatrearer.PSCode='"+sPSCode+"'";
                    }
                    else {
                        return sQueryGoatrearer;
                    }
                }
                else if(pintsessionnumber==2){

                    if(SampleAll==1){
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            return getsql("Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11" + sQueryFilterGoatrearerVillage);

                        }
                    }
                    else {
                        String sQueryGoatrearerVillage="select * from mst_goatrearer where VillageCode='" + pVillageCode + "'";

                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            return getsql(sQueryGoatrearerVillage + sQueryFilterGoatrearer);

                        } else {
                            // Without a hamlet the PSCode condition is appended here rather than
                            // by getsql.
                            return sQueryGoatrearerVillage + " and PSCode='"+sPSCode+"'";

                        }
                    }
                }

            }
            // Reached when no branch returned a query, for example session 2 with an empty village
            // code while a name or code is set; the method then returns an empty string.
            sQueryGoatrearerHHCODE = "";
        }

        return sQueryGoatrearerHHCODE;
    }
    /**
     * Resets paging, builds the query, sets the count title from it, loads every matching row, and
     * shows the first page. dataNum is cleared before getdata runs, so the new list starts at row
     * 0.
     */
    private void fillRecyclerdata(String pVillageCode, String pDate, String pMemberName,String pHHCode,int pintsessionnumber) {

        dataNum.clear();

        // Drops the old row views before a new adapter replaces the old one.
        rv_tracker_list.removeAllViews();
        String sQueryRV = returnSql(pVillageCode, pMemberName,pHHCode,pintsessionnumber);
        SetRVCount(sQueryRV);
        data = dataProvider.getDynamicVal(sQueryRV);
        if (data != null ) {
            loadList(0);
        }
    }
    /**
     * Creates a new adapter on each reload. The scroll listeners read the trackerGRListAdapter
     * field, so they pick up the new adapter.
     */
    private void loadList(int pos) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerGRListAdapter = new TrackerGRListAdapter(this);

        trackerGRListAdapter.setItems(getdata(pos));
        rv_tracker_list.setAdapter(trackerGRListAdapter);
    }
    /**
     * Copies rows start to start + 9 from data into dataNum, stopping at the end of data. For
     * example, with 23 rows and start 20 only rows 20, 21 and 22 are added. If data is null,
     * nothing is added.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            if (data != null) {
                if (i < data.size()) {
                    dataNum.add(data.get(i));
                }
                else
                {
                    break;
                }
            }
        }


        return dataNum;
    }

    /**
     * Counts every rearer of the stored home village, without the list filters. The first
     * fillRecyclerdata call in onCreate then replaces this title with the filtered count.
     */
    private void SetHeader() {
        String sQueryHeader = "select Count(*) from mst_goatrearer where VillageCode='"+sVillageCode+"'";
        int maxrecord = dataProvider.getMaxRecord(sQueryHeader);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + maxrecord + " )");

        String sDOName = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            // The DO name comes from preferences in the current language; other language IDs leave
            // it empty.
            sDOName = sharedPreferences.getString("DOName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDOName = sharedPreferences.getString("DONameLang", "").trim();
        }
        tvset_do.setText(sDOName);
    }

    /**
     * The count reuses the list query, so the title matches the filters. "select * from
     * mst_goatrearer where PSCode='P'" becomes "select count(*) from mst_goatrearer where
     * PSCode='P'". Queries that start with "Select mst_goatrearer.*" are counted as a subquery,
     * select count(*) from (...).
     */
    public void SetRVCount(String pQueryHeader) {

        // The plain-table queries start with "select *", so the column list is swapped for
        // count(*). The joined sample queries are wrapped as a subquery instead.
        if(pQueryHeader.contains("select *")){
            pQueryHeader = pQueryHeader.replace("select *","select count(*)");
        } else if (pQueryHeader.startsWith("Select mst_goatrearer.*")) {
            pQueryHeader = "select count(*) from (" + pQueryHeader + ")";
        }
        int maxrecord = dataProvider.getMaxRecord(pQueryHeader);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + maxrecord + " )");
    }

    /**
     * Appends the member-name condition and then the PSCode condition to a query that already has
     * a where clause. Text without a comma becomes a prefix match on Name or Name_Lang, for
     * example "Ra" gives "like 'Ra%'". Text with a comma becomes the exact name and husband pair,
     * and empty text adds no name condition. The method reads the text box itself rather than the
     * name passed to returnSql.
     */
    public String getsql(String pQuery){
        String sQueryGoatrearerRV="";
        String textname= et_member_name.getText().toString();
        String textnameValue = escapeSqlText(textname);
        String sMemberNameValue = escapeSqlText(sMemberName);
        String sHusbandNameValue = escapeSqlText(sHusbandName);
        String querythree=" and (mst_goatrearer.Name like '"+textnameValue+"%' or mst_goatrearer.Name_Lang like '"+textnameValue+"%')";
        String queryfour=" and ((mst_goatrearer.Name like '" + sMemberNameValue + "' and mst_goatrearer.HName like '" + sHusbandNameValue + "') or (mst_goatrearer.Name_Lang like '" + sMemberNameValue + "' and mst_goatrearer.HName_Lang like '" + sHusbandNameValue + "'))" ;



        if (textname.length()>0 && !textname.contains(",") ){
            sQueryGoatrearerRV=pQuery+querythree;
        }
        else if (textname.contains(",") )
        {
            sQueryGoatrearerRV=pQuery+queryfour;
        }
        else {
            sQueryGoatrearerRV=pQuery;
        }
        // Added even when the query already tests PSCode.
        sQueryGoatrearerRV=sQueryGoatrearerRV+" and mst_goatrearer.PSCode='"+sPSCode+"'";

        return sQueryGoatrearerRV;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; O'Neil becomes
     * O''Neil. A null value stays null.
     */
    private static String escapeSqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Only IDs 1 and 2 do anything. Each stores the ID synchronously with commit, switches the
     * locale, and reapplies the label texts.
     */
    public void FillLanguage(int Id) {

        if (Id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();

            validate.changeLang(TrackerGRListActivity.this, "en");
            updateText();
        } else if (Id == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();

            validate.changeLang(TrackerGRListActivity.this, "hi");
            updateText();
        }
    }
    /**
     * The locale is only changed on the first call, tracked by iLValue. Later calls just reapply
     * the labels, and an empty language code returns before doing either.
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

    /**
     * Reloads the fixed labels from resources so they follow the current locale.
     */
    public void updateText() {
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tracker.setText(getResources().getString(R.string.tracker));
        tv_member_name.setText(getResources().getString(R.string.member_name));
    }

    /**
     * Stores the language code in a separate "CommonPrefs" file, not in AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

}
