/*
 * Lists member rows from mst_goatrearer for the PS code saved in preferences. The list can be
 * narrowed by village, hamlet, member name, the last four digits of a household code, a scanned QR
 * code and two sample radio groups. Every filter change goes through fillRecyclerdata. It builds
 * SQL in returnSql and getsql from the widgets and fields, writes the row count into the header
 * through SetHeader, keeps the full result in data and pages it into dataNum. loadList shows the
 * first ten rows, and the load-more scroll listener appends further pages through getdata. The
 * radio choices are kept in preferences through Validate, so they survive a restart, and onResume
 * is called after each reload so the list carries a single load-more listener.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.TrackerMemberListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerMemberListActivity extends AppCompatActivity {
    RecyclerView rv_tracker_list;
    TrackerMemberListAdapter trackerMemberListAdapter;
    LinearLayoutManager layoutManager;
    TextView tv_tracker,tv_village,tvset_pashusakhi,tvset_do,tv_pashusakhi,tv_do,tv_date,tvset_date;
    Spinner spin_village,spin_tola;
    EditText et_household_code;
    ImageView btn_search,btn_qr;
    TextView tv_goat_rearer_list,tv_household_code,tv_member_name;
    Button btnclose;
    DataProvider dataProvider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * sVillageCode is the village saved in preferences and is never changed by the spinners. Other
     * village choices are turned into local codes instead. sPSCode is put into the member queries
     * as a PSCode condition.
     */
    String sVillageCode = "", sPSCode = "";
    /**
     * VillageData is re-read from sQueryV whenever a village spinner position must be turned into
     * a code, and HamletData from sQueryH for hamlet positions.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    /**
     * data holds the full result of the current query. dataNum is the growing list handed to the
     * adapter: getdata fills it page by page, and it is cleared before each new query.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    /**
     * Suggestions for the member name box, rebuilt in place by getItemsFromDb on each edit.
     */
    List<String> listItems = new ArrayList<String>();

    /**
     * sQueryH is set by fillhamlet for the current village choice. returnSql runs it again to map
     * the hamlet spinner position to a HamletCode, so it must match the rows now shown in
     * spin_tola.
     */
    String sQueryH, sQueryV, sDateFilter = "";
    ArrayList<HashMap<String, String>> dataGR= new ArrayList<>();
    /**
     * Rows of mst_common for the two radio groups. For option n, entry n-1 holds the ID that is
     * checked.
     */
    ArrayList<HashMap<String, String>> commonradio = new ArrayList<>();
    ArrayList<HashMap<String, String>> commonradio1 = new ArrayList<>();
    /**
     * Stays 0 until changeLang has applied a locale once; after that, changeLang only refreshes
     * the labels.
     */
    int iLValue = 0;
    private Locale myLocale;
    int iLanguageID = 0;
    /**
     * SampleAll 1 limits rows to Sample=1 and shows the second radio group, while 2 shows all
     * rows. SampleGoat is 0 for no goat filter, and 1 or 2 picks a join on tblsamples_selected in
     * returnSql.
     */
    int SampleAll = 0,SampleGoat=0;
    RadioGroup rg_sample_and_all,rg_sample;
    TableRow tbl_rg_sample;
    /**
     * NUM_ITEMS_PAGE is the page size that getdata uses.
     */
    public int TOTAL_LIST_ITEMS ,NUM_ITEMS_PAGE;
    /**
     * Filters taken from the search button. sHHCode is compared with the last four characters of
     * HouseholdCode, and sMemberName with sHusbandName drive the exact-match branch of getsql.
     */
    String sMemberName = "",sHHCode="",sHusbandName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_member_list);
        setTitle(R.string.project_name);
        // This must be set before the first fillRecyclerdata call at the end of onCreate. With 0,
        // the getdata loop would add no rows.
        NUM_ITEMS_PAGE = 10;
        sMemberName = "";
        sDateFilter="";
        sQueryH = "";
        sQueryV = "";
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        // These preferences supply BlockCode, VillageCode, PSCode and LanguageID here, and the DO
        // and PS names later in SetRVCount.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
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
        btn_qr=findViewById(R.id.btn_qr);
        et_member_name=findViewById(R.id.et_member_name);
        et_household_code=findViewById(R.id.et_household_code);
        btn_search=findViewById(R.id.btn_search);
        btnclose=findViewById(R.id.btnclose);
        spin_village=findViewById(R.id.spin_village);
        spin_tola=findViewById(R.id.spin_tola);
        tbl_rg_sample=findViewById(R.id.tbl_rg_sample);
        rg_sample_and_all=findViewById(R.id.rg_sample_and_all);
        rg_sample = findViewById(R.id.rg_sample);
        // Hidden until the stored sample setting below turns out to be 1.
        tbl_rg_sample.setVisibility(View.GONE);
        String sBlockCode=sharedPreferences.getString("BlockCode","");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode=sharedPreferences.getString("PSCode","");
        // Villages mapped to this PS inside the saved block. The spinner is filled from this
        // query, and the code treats spinner position n as row n-1 of the same query, with
        // position 0 as a header. So this query's row order must not change between fill and
        // lookup.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" + sPSCode + "' and v.BlockCode='"+sBlockCode+"'";
        // Language 1 shows VillageName and language 2 shows VillageNameLang. Any other LanguageID
        // skips both header fills.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(TrackerMemberListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(TrackerMemberListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        // Preselects the saved village so the first load and the spinner agree.
        Validate.Setspinner(TrackerMemberListActivity.this,spin_village,sQueryV,"VillageCode",sVillageCode);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // This runs before the first fillRecyclerdata. updateText resets the header label without
        // a count, and SetHeader writes the count again afterwards.
        FillLanguage(iLanguageID);


        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into tvset_date, and the search button reads
                // it back from there.
                DatePickerClass fragment = new DatePickerClass(tvset_date);
                fragment.show(getFragmentManager(), "Date Picker");
            }
        });
        // The scan integrator needs the Activity. The scan result returns through
        // onActivityResult.
        final Activity activity=this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(activity);
                // Scans QR formats only, with camera 0, no beep and no saved barcode image.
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
                dataNum.clear();


                // Turns the name box into sMemberName and sHusbandName. An empty box clears the
                // name filter, which makes returnSql take a branch without a name.
                if(et_member_name.getText().toString().length()>0) {
                    String strName=et_member_name.getText().toString();
                    // A comma means a suggestion was picked, shaped like "Name,HName, (0457)".
                    // split with limit -1 keeps empty pieces, so strData[0] is the name and
                    // strData[1] the husband name. Text without a comma is treated as a plain name
                    // prefix.
                    if(strName.contains(",")){
                        String[]  strData=strName.split(",", -1);
                        // For language 1 the pieces are already Name and HName values. For
                        // language 2 they are the Lang columns, so the matching Name and HName for
                        // this PS are looked up and stored instead.
                        if(iLanguageID==1){
                            sMemberName=strData[0];
                            sHusbandName=strData[1];
                        }else if(iLanguageID==2){
                            String sName=dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='"+sqlText(strData[0])+"' and HName_Lang='"+sqlText(strData[1])+"' and PSCode='"+sqlText(sPSCode)+"'");
                            String sHName=dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='"+sqlText(strData[0])+"' and HName_Lang='"+sqlText(strData[1])+"' and PSCode='"+sqlText(sPSCode)+"'");
                            sMemberName=sName;
                            sHusbandName=sHName;
                        }
                    }else {
                        sMemberName=strName;
                    }
                }else {
                    sMemberName = "";
                }

                // Only the digits typed here are matched, against the last four characters of
                // HouseholdCode.
                if(et_household_code.getText().toString().length()>0) {
                    sHHCode=et_household_code.getText().toString();
                }else {
                    sHHCode = "";
                }
                // Spinner position of the saved village, used to tell the saved village apart from
                // other choices.
                int iVPos = Validate.returnpos(TrackerMemberListActivity.this,Integer.valueOf(sVillageCode),sQueryV,"VillageCode");
                sDateFilter = validate.returnStringValueOfTextView(tvset_date);
                // Position 0 searches every village with filter 1. The saved village uses its
                // known code, and any other position is mapped to a code through sQueryV; both of
                // those use filter 2.
                if(spin_village.getSelectedItemPosition()==0){
                    fillRecyclerdata("",sDateFilter,sMemberName,sHHCode,1);
                }else if(spin_village.getSelectedItemPosition() == iVPos){
                    fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,2);
                }else {
                    // Example: spinner position 3 reads VillageData.get(2), because position 0 is
                    // the header.
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillageCodes = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCodes,sDateFilter,sMemberName,sHHCode,2);
                }
                // Called directly after a reload so the scroll listener is replaced.
                onResume();
            }
        });
        sDateFilter= Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 refill the hamlet spinner for the chosen village. Only the
                // saved village also reloads the list right away; for other villages the list
                // waits for the search button.
                if (position > 0) {
                    int iVPos = Validate.returnpos(TrackerMemberListActivity.this,Integer.valueOf(sVillageCode),sQueryV,"VillageCode");
                    dataNum.clear();
                    if(iVPos == position){
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,2);
                    }else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        // This local code shadows the field, so the saved village code stays as it
                        // was.
                        String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(sVillageCode);

                    }
                }else {
                    // Position 0 fills the hamlet spinner from an empty query. The position
                    // returned by returnpos is not used.
                    fillhamlet("");
                    Validate.returnpos(TrackerMemberListActivity.this,Integer.valueOf(sVillageCode),sQueryV,"VillageCode");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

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
                    // Each non-empty edit queries the database and installs a new adapter over the
                    // rebuilt suggestions. Threshold 1 opens the dropdown after one character.
                    String sMName = validate.returnStringValueOfEditText(et_member_name);
                    if (sMName != null && sMName.length() > 0) {

                        listItems = getItemsFromDb(sMName);
                        myAdapter.notifyDataSetChanged();
                        myAdapter = new ArrayAdapter<String>(TrackerMemberListActivity.this, R.layout.my_spinner, listItems);
                        et_member_name.setThreshold(1);
                        et_member_name.setAdapter(myAdapter);
                        et_member_name.setDropDownWidth(600);
                    }
                }
            });

            // Creates the first adapter before any typing. afterTextChanged calls
            // notifyDataSetChanged on myAdapter, so myAdapter must already exist when the first
            // edit arrives.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //***************Sample All Radio**************************
        String sQuery = "Select * from mst_common where Flag=14 and LanguageID=" + iLanguageID;
        commonradio = dataProvider.getDynamicVal(sQuery);
        if (commonradio != null && commonradio.size() > 0) {
            Validate.fillradio(rg_sample_and_all,0,commonradio,TrackerMemberListActivity.this);
            // An unset preference reads as 0 and is stored as 2, so by default all rows are shown.
            if(Validate.RetriveSharepreferenceInt("RadioSampleAll")==0){
                Validate.SaveSharepreferenceInt("RadioSampleAll",2);
            }
            SampleAll=Validate.RetriveSharepreferenceInt("RadioSampleAll");
            if(SampleAll==1) {
                tbl_rg_sample.setVisibility(View.VISIBLE);
            }else {
                tbl_rg_sample.setVisibility(View.GONE);
            }
            // Example: with SampleAll 2 this checks the button whose id is
            // commonradio.get(1).get("ID").
            rg_sample_and_all.check(Integer.valueOf(commonradio.get(SampleAll - 1).get("ID")));
        }

        //    ******************** Goat Sample Radio*******

        String sQuery1 = "Select * from mst_common where Flag=117 and LanguageID=" + iLanguageID;
        commonradio1 = dataProvider.getDynamicVal(sQuery1);
        if (commonradio1 != null && commonradio1.size() > 0) {
            Validate.fillradio(rg_sample,0,commonradio1,TrackerMemberListActivity.this);

            // Restores the goat option only in sample mode. A stored growth value of 1 wins over a
            // flock value of 2.
            SampleAll=Validate.RetriveSharepreferenceInt("RadioSampleAll");
            if(SampleAll==1){
                if(Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth")==1){
                    SampleGoat=Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
                }else if(Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock")==2){
                    SampleGoat=Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
                }
                if (SampleGoat>0) {
                    rg_sample.check(Integer.valueOf(commonradio1.get(SampleGoat - 1).get("ID")));
                }
            }
        }

        rg_sample_and_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports -1, and this check ignores it. The checked id is then handled
                // as option 1 or 2.
                if (checkedId > 0) {
                    SampleAll = checkedId;
                    if (checkedId == 1) {
                        Validate.SaveSharepreferenceInt("RadioSampleAll",1);
                        tbl_rg_sample.setVisibility(View.VISIBLE);
                        // This reload uses the saved village with filter 2, not the current
                        // spinner choice, and no date.
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                        SetSampleGoat(commonradio1);
                    } else if (checkedId == 2) {
                        Validate.SaveSharepreferenceInt("RadioSampleAll",2);
                        tbl_rg_sample.setVisibility(View.GONE);
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                        // Clearing the goat group and both goat preferences means the next switch
                        // to sample mode starts with no goat filter. The clearCheck call fires the
                        // rg_sample listener with -1, which that listener ignores.
                        rg_sample.clearCheck();
                        SampleGoat=0;
                        Validate.SaveSharepreferenceInt("RadioSampleGoatGrowth",0);
                        Validate.SaveSharepreferenceInt("RadioSampleGoatFlock",0);
                    }
                    onResume();
                }
            }
        });

        rg_sample.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    // Option 1 stores growth as 1. Option 2 sets growth to 0 so that the flock
                    // value of 2 takes effect, because growth is checked first whenever the choice
                    // is restored.
                    SampleGoat = checkedId;
                    if (checkedId == 1) {
                        Validate.SaveSharepreferenceInt("RadioSampleGoatGrowth",1);
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                    } else if (checkedId == 2) {
                        Validate.SaveSharepreferenceInt("RadioSampleGoatGrowth",0);
                        Validate.SaveSharepreferenceInt("RadioSampleGoatFlock",2);
                        fillRecyclerdata(sVillageCode,"",sMemberName,sHHCode,2);
                    }
                    onResume();
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is closed and the dashboard is opened in its place.
                Intent intent = new Intent(TrackerMemberListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);

            }
        });
        // First load: the saved village with filter 2, and empty name and household filters.
        fillRecyclerdata(sVillageCode,sDateFilter,sMemberName,sHHCode,2);
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }

            // Shows the loader, then after 5 seconds appends the next page from dataNum.size().
            // With 10 shown of 25, rows 10-19 are added. Once all rows are shown, the toast appears.
            @Override
            public void onLoadMore() {
                trackerMemberListAdapter.showLoading(true);
                trackerMemberListAdapter.notifyDataSetChanged();
                // When the result is null or every row is already shown, the loader is hidden and
                // a completion toast appears instead.
                if (data != null && dataNum.size() < data.size()) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int iCount = dataNum.size();
                                trackerMemberListAdapter.setItems(getdata(iCount));
                                trackerMemberListAdapter.showLoading(false);
                                trackerMemberListAdapter.notifyDataSetChanged();
                            }
                        }, 1000 * 5);

                } else {
                    trackerMemberListAdapter.showLoading(false);
                    trackerMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Builds sQueryH for the given village, leaving out deleted hamlets, and fills spin_tola with
     * the name column for the current language. An empty code passes an empty query. sQueryH keeps
     * the query built with the empty code.
     */
    public void fillhamlet(String sVCode) {
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + sVCode + "' and IsDeleted = 0";
        if (sVCode.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(TrackerMemberListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(TrackerMemberListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(TrackerMemberListActivity.this, spin_tola, "", "HamletName");
        }

    }
    /**
     * Maps the village spinner position to a code the same way the search button does. The only
     * caller invokes it only when the position is above 0, so position - 1 is a valid row index.
     */
    private String return_selectedvillagecode()
    {
        String villageCode;
        int iVPos = Validate.returnpos(TrackerMemberListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        if (iVPos == spin_village.getSelectedItemPosition()) {
            villageCode=sVillageCode;
        }
        else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            villageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return villageCode;
    }
    /**
     * Rebuilds listItems in place and returns that same list.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        // add items on the array dynamically
        listItems.clear();
        String strVCode="";
        if (spin_village.getSelectedItemPosition() > 0) {
            strVCode=" and VillageCode='"+return_selectedvillagecode()+"'";
        }
        // Matches the typed prefix against Name or Name_Lang within this PS, and within the
        // selected village when one is chosen.
        String sQuery = "select * from mst_goatrearer where (Name like '"+sqlText(searchTerm)+"%' and PSCode='"+sPSCode+"'"+strVCode+") or (Name_Lang like '"+sqlText(searchTerm)+"%' and PSCode='"+sPSCode+"'"+strVCode+")";
        dataGR = dataProvider.getDynamicVal(sQuery);
        if(dataGR!=null){
            for (int i = 0; i < dataGR.size(); i++) {
                if(iLanguageID==1){
                    // Each suggestion is the name, the husband name and the last four characters
                    // of HouseholdCode, for example "<Name>,<HName>, (0457)". The search button
                    // later splits this text on commas. For a LanguageID other than 1 or 2, no
                    // suggestions are added.
                    listItems.add(dataGR.get(i).get("Name")+","+dataGR.get(i).get("HName")+", ("+dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }else if(iLanguageID==2){
                    listItems.add(dataGR.get(i).get("Name_Lang")+","+dataGR.get(i).get("HName_Lang")+", ("+dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }
            }
        }
        return listItems;
    }
    /**
     * Replaces any earlier scroll listeners with one load-more listener. The button handlers also
     * call this method directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Removing the old listeners first keeps repeated direct calls from stacking listeners.
        // Stacked listeners would each append a page on a single load-more.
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
                trackerMemberListAdapter.showLoading(true);
                trackerMemberListAdapter.notifyDataSetChanged();
                if (data != null && dataNum.size() < data.size()) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int iCount = dataNum.size();
                                trackerMemberListAdapter.setItems(getdata(iCount));
                                trackerMemberListAdapter.showLoading(false);
                                trackerMemberListAdapter.notifyDataSetChanged();
                            }
                        }, 1000 * 5);

                } else {
                    trackerMemberListAdapter.showLoading(false);
                    trackerMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(TrackerMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Re-checks the stored goat option after sample mode is switched on. This repeats the restore
     * done in onCreate, and coomonlist entry n-1 gives the button ID for option n.
     */
    public void SetSampleGoat(ArrayList<HashMap<String, String>> coomonlist) {

            SampleAll=Validate.RetriveSharepreferenceInt("RadioSampleAll");
            if(SampleAll==1){
                if(Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth")==1){
                    SampleGoat=Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
                }else if(Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock")==2){
                    SampleGoat=Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
                }
                if (SampleGoat>0) {
                    // Example: SampleGoat 2 checks the button whose id is
                    // coomonlist.get(1).get("ID").
                    rg_sample.check(Integer.valueOf(coomonlist.get(SampleGoat - 1).get("ID")));
                }
            }
        }
    @Override
    public void onBackPressed() {
        // The base call finishes the activity, and the dashboard is then started in its place.
        super.onBackPressed();

        Intent intent = new Intent(this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1 and differ only in their order, which is why onOptionsItemSelected
        // switches on getOrder.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 goes to the dashboard and order 2 to the location screen. Either way this
        // activity is finished first.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(TrackerMemberListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLocation = new Intent(TrackerMemberListActivity.this, LocationActivity.class);
                finish();
                startActivity(intentLocation);
                break;
            default:

                break;
        }
        return true;
    }
    /**
     * Builds the member query for one of four cases: name and household digits, digits only, name
     * only, or neither. iFilterby 1 spans all villages of the PS, 2 adds the village in SearchKey,
     * and 3 is a scanned code. SampleAll 1 adds Sample=1 and SampleAll 2 does not. Most branches
     * then pass the text through getsql, which appends the name condition.
     */
    public String returnSql(String SearchKey, String QueryName, String Memberid, int iFilterby) {
        String sVCode = "";
        String sQuery = "";
        // A chosen hamlet is mapped to its HamletCode through the stored hamlet query, again with
        // position 0 as the header.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sVCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }
       String sQueryName= et_member_name.getText().toString();
        // Each fragment starts with " and ", so substring(4) turns the first one into the WHERE
        // condition. Example: " and Sample=1 and PSCode='X'" becomes " Sample=1 and PSCode='X'"
        // after "where".
        String sQueryV = " and mst_goatrearer.VillageCode='" + SearchKey + "'";
        String sQueryH = " and mst_goatrearer.HamletCode='" + sVCode + "'";
        // substr with -4 compares only the last four characters. A typed "0457" matches a
        // HouseholdCode ending in 0457.
        String sQueryId = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(Memberid) + "'";
        String sQueryIdS = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(Memberid) + "'";
        // Used for a scanned code. It requires equality with the full household code and a name
        // prefix within this PS.
        String sQueryNameId = "select * from mst_goatrearer where HouseholdCode='" + sqlText(Memberid) + "' and Name like '" + sqlText(QueryName) + "%' and PSCode='"+sPSCode+"'";
        String sQuerySample = " and Sample=" + SampleAll + " and PSCode='"+sPSCode+"'";
        String sQueryAllPS = " and PSCode='"+sPSCode+"'";

        if (iFilterby == 3) {
            // scanned QR code: full household code and name
            sQuery = sQueryNameId;
        } else {
            // Under filter 2, each branch builds a query only when SearchKey is non-empty. With an
            // empty SearchKey nothing is assigned and "" is returned.
            if (QueryName.length() > 0 && Memberid.length() > 0) {
                if (iFilterby == 1) {
                    if (SampleAll == 1) {
                        sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + sQuerySample;
                        sQuery = getsql(sQuery);
                    }
                    else if (SampleAll == 2) {
                        sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + "";
                        sQuery = getsql(sQuery);
                        sQuery=sQuery+ " and PSCode='"+sPSCode+"'";
                    }

                } else if (iFilterby == 2) {
                    if (SearchKey.length() > 0) {
                        if (SampleAll == 1) {
                            if(spin_tola.getSelectedItemPosition()>0 && sVCode.length()>0){
                                sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + sQueryV + "" + sQueryH + sQuerySample;
                            }else {
                                sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + sQueryV + "" + sQuerySample;
                            }
                            sQuery = getsql(sQuery);
                        } else if (SampleAll == 2) {
                            if(spin_tola.getSelectedItemPosition()>0 && sVCode.length()>0){
                                sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + sQueryV + "" + sQueryH + "" ;
                                sQuery = getsql(sQuery);
                                sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                            }else {
                                sQuery = "select * from mst_goatrearer where" + sQueryId.substring(4) + sQueryV + "" ;
                                sQuery = getsql(sQuery);
                                sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                            }
                        }
                    }
                }
            } else if (Memberid.length() > 0) {
                if (iFilterby == 1) {
                    if (SampleAll == 1) {
                        sQuery = getsql(sQueryIdS + sQuerySample);
                        sQuery=sQuery+" and PSCode='"+sPSCode+"'";
                    }else if (SampleAll == 2) {
                        sQuery=getsql(sQueryIdS + sQueryAllPS);
                    }
                } else if (iFilterby == 2) {
                    if (SearchKey.length() > 0) {
                        if (SampleAll == 1) {
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery = sQueryIdS + sQueryV + sQueryH + sQuerySample;
                            }else {
                                sQuery = sQueryIdS + sQueryV + sQuerySample;
                            }
                            sQuery = getsql(sQuery);
                        } else if (SampleAll == 2) {
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery = sQueryIdS + sQueryV + sQueryH;
                            }else {
                                sQuery = sQueryIdS + sQueryV;
                            }
                            sQuery = getsql(sQuery);
                            sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                        }
                    }
                }
            } else if (QueryName.length() > 0) {
                if (iFilterby == 1) {
                    if (SampleAll == 1) {
                        // This result is replaced when the name text has no comma. Only text with
                        // a comma keeps the getsql version, which matches the exact name and
                        // husband name.
                        sQuery = getsql("select * from mst_goatrearer where" + sQuerySample.substring(4));
                        if(sQueryName.length()>0 && !sQueryName.contains(",")) {
                            String sName = " (mst_goatrearer.Name like '" + sqlText(QueryName) + "%' or mst_goatrearer.Name_Lang like '" + sqlText(QueryName) + "%')";
                            sQuery = "select * from mst_goatrearer where" + sName + sQuerySample;
                        }
                        sQuery=sQuery+" and PSCode='"+sPSCode+"'";

                    }else if (SampleAll == 2) {
                        // In all mode, the name filter comes only from getsql.
                        sQuery=getsql("select * from mst_goatrearer where PSCode = '"+sPSCode+"'");

                    }
                } else if (iFilterby == 2) {
                    if (SearchKey.length() > 0) {
                        if (SampleAll == 1) {
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery = "select * from mst_goatrearer where" + sQueryV.substring(4)+ sQueryH + sQuerySample;
                            }else {
                                sQuery = "select * from mst_goatrearer where" + sQueryV.substring(4) + sQuerySample;
                            }
                            sQuery = getsql(sQuery);
                        } else if (SampleAll == 2) {
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery = "select * from mst_goatrearer where" + sQueryV.substring(4)  + sQueryH ;
                                sQuery = getsql(sQuery);
                                sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                            }else {
                                sQuery = "select * from mst_goatrearer where" + sQueryV.substring(4);
                                sQuery = getsql(sQuery);
                                sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                            }
                        }
                    }
                }
            } else {
                // No name and no household digits given. In sample mode the goat option, if set,
                // replaces the Sample condition with a join on tblsamples_selected: activity id 12
                // for option 1 and 11 for option 2.
                if (iFilterby == 1) {
                    if (SampleAll == 1) {

                        if (SampleGoat == 1) {
                            sQuery = "Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=12";
                        }else if (SampleGoat == 2) {
                            sQuery = "Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11";
                        }else {
                            sQuery = "select * from mst_goatrearer where" + sQuerySample.substring(4);
                        }
                        sQuery = getsql(sQuery);
                        sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";

                    }else {
                        sQuery = getsql("select * from mst_goatrearer where PSCode='"+sPSCode+"'");
                    }
                } else if (iFilterby == 2) {
                    if (SampleAll == 1) {
                        // Same joins as above, limited to the village in SearchKey and to the
                        // hamlet when one is chosen. getsql runs before the PSCode condition is
                        // appended.
                        if (SampleGoat == 1) {
                            sQuery = "Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=12 and mst_goatrearer.VillageCode='"+SearchKey+"'";
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery=sQuery+ sQueryH ;
                            }
                            sQuery = getsql(sQuery);
                            sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                        }else if (SampleGoat == 2) {
                            sQuery = "Select mst_goatrearer.*, tblsamples_selected.activityTrackerID,mst_activity.tbl_activity_id from mst_goatrearer inner join tblsamples_selected on mst_goatrearer.MemberGUID= tblsamples_selected.MemberGUID inner join mst_activity on tblsamples_selected.activityTrackerID= mst_activity.tbl_activity_id where mst_activity.tbl_activity_id=11 and mst_goatrearer.VillageCode='"+SearchKey+"'";
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery=sQuery+ sQueryH ;
                            }
                            sQuery = getsql(sQuery);
                            sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";
                        }else {
                            sQuery = "select * from mst_goatrearer where" + sQueryV.substring(4) + sQuerySample;
                            if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                                sQuery=sQuery+ sQueryH ;
                            }
                            sQuery = getsql(sQuery);
                        }

                    }else {
                        // All rows of the village, optionally narrowed to the hamlet, then to the
                        // typed name and this PS.
                        sQuery = "select * from mst_goatrearer where VillageCode='" + SearchKey + "'" ;
                        if(spin_tola.getSelectedItemPosition() > 0 && sVCode.length()>0){
                            sQuery=sQuery+ sQueryH ;
                        }
                        sQuery = getsql(sQuery);
                        sQuery=sQuery+" and mst_goatrearer.PSCode='"+sPSCode+"'";

                    }
                }
            }
        }
        return sQuery;
    }

    /**
     * Central reload. It clears the shown rows, builds the query, updates the header count and the
     * DO and PS labels, then loads the full result. DateFilter is accepted here but does not reach
     * returnSql.
     */
    private void fillRecyclerdata(String SearchKey, String DateFilter, String QueryName, String Memberid, int iFilterby) {
        dataNum.clear();
        rv_tracker_list.removeAllViews();
        String finalQuery = returnSql(SearchKey, QueryName, Memberid, iFilterby);
         SetHeader(finalQuery);
        SetRVCount(finalQuery);
         data = dataProvider.getDynamicVal(finalQuery);

          // A non-empty result builds a new adapter on its first page. Otherwise any existing
          // adapter is asked to redraw, after dataNum has already been cleared.
          if (data != null && data.size() > 0) {
           loadList(0);
        } else if (trackerMemberListAdapter != null) {
            trackerMemberListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call creates a new layout manager and a new adapter, so a new query always starts from
     * the top with the first page.
     */
    private void loadList(final int count) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        trackerMemberListAdapter = new TrackerMemberListAdapter(this);
        trackerMemberListAdapter.setItems(getdata(count));
        rv_tracker_list.setAdapter(trackerMemberListAdapter);

    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data, starting at iCount, to dataNum and returns that
     * same cumulative list. Example: with 25 rows and iCount 20, rows 20 to 24 are added and the
     * loop stops at 25.
     */
    public ArrayList<HashMap<String, String>> getdata(int iCount) {

        for (int i = iCount; i < iCount + NUM_ITEMS_PAGE; i++) {
            if (data != null ) {
                if (i < data.size()) {
                    dataNum.add(data.get(i));
                } else {
                    break;
                }
            }

        }
        return dataNum;
    }
    /**
     * Counts rows by wrapping the query in a subquery. Example: "select * from mst_goatrearer
     * where ..." becomes "Select count(*) from(select * from mst_goatrearer where ...) tmp". The
     * label then reads the list title followed by "( N )".
     */
    private void SetHeader(String finalQuery) {
        int iTotalHousehold=0;
        finalQuery = "Select count(*) from(" + finalQuery + ") tmp";
         iTotalHousehold=dataProvider.getMaxRecord(finalQuery);

        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list)+"( "+iTotalHousehold  +" )");
    }

    /**
     * Shows the DO and PS names stored in preferences for the current language. For a LanguageID
     * other than 1 or 2, both labels are set to empty text.
     */
    public void SetRVCount(String finalQuery) {
        String sDO="";
        String sPS="";

        finalQuery = finalQuery.contains("select *") ? finalQuery.replace("select *", "select count(*)") : finalQuery;
          if (sharedPreferences.getInt("LanguageID", 0) ==1) {
            sDO = sharedPreferences.getString("DOName", "").trim();
            sPS = sharedPreferences.getString("PSName", "").trim();
        }
        else if (sharedPreferences.getInt("LanguageID", 0) ==2) {
            sDO = sharedPreferences.getString("DONameLang", "").trim();
            sPS = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(sDO);
        tvset_pashusakhi.setText(sPS);
    }
    /**
     * Adds the name box condition to the given SQL. Text without a comma is a prefix match on Name
     * or Name_Lang. Text with a comma is an exact match, since LIKE has no wildcard here, on the
     * name and husband name fields filled by the search button. Empty text leaves the SQL
     * unchanged.
     */
    public String getsql(String sql){
        String sQueryName= et_member_name.getText().toString();
        String sName = "(mst_goatrearer.Name like '" + sqlText(sQueryName) + "%' or mst_goatrearer.Name_Lang like '" + sqlText(sQueryName) + "%')";
        String sNameId = "((mst_goatrearer.Name like '" + sqlText(sMemberName) + "' and mst_goatrearer.HName like '" + sqlText(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + sqlText(sMemberName) + "' and mst_goatrearer.HName_Lang like '"+sqlText(sHusbandName)+"'))";
        if(sQueryName.length()>0 && !sQueryName.contains(",")) {
            sql = sql+ " and "+sName+"";
        }
        else if(sQueryName.contains(",")){
            sql = sql + " and "+sNameId+"";
        }
        return sql;
    }

    /**
     * Doubles single quotes so a value fits inside a quoted SQL literal, for example a'b becomes
     * a''b. A null value stays null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The scan library returns null for results it did not start, and those pass straight to the
     * base class. A null content means the scan was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                String scandata = scanResult.getContents();
                String iHHID = "";
                String iMemberID = "";
                try {
                    // The QR payload is expected as {"data":[{"Name":..,"HouseholdCode":..}]}. On
                    // a parse error a message is shown and the list is left as it is.
                    JSONObject obj = new JSONObject(scandata);
                    JSONArray m_jArry = obj.getJSONArray("data");
                    JSONObject formDetailobj = m_jArry.getJSONObject(0);
                    iMemberID = formDetailobj.getString("Name");
                    iHHID = formDetailobj.getString("HouseholdCode");

                    // Filter 3 matches the full household code and a name prefix taken from the QR
                    // code, ignoring the village, hamlet and sample filters.
                    fillRecyclerdata("", "",iMemberID, iHHID, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Stores LanguageID, switches the locale to en for 1 or hi for 2, and refreshes the labels.
     * Any other value changes nothing.
     */
    public void FillLanguage(int iFlagLanguage) {
        if (iFlagLanguage == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iFlagLanguage);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (iFlagLanguage == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iFlagLanguage);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();

        }
    }
    /**
     * The locale is applied and saved only once per activity instance, guarded by iLValue. Later
     * calls only refresh the labels. An empty language returns early without refreshing.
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
    /**
     * Resets the static labels from resources in the current locale. The header is set without its
     * count, so SetHeader must run after this call to show the count again.
     */
    public void updateText() {
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tracker.setText(getResources().getString(R.string.tracker));
        tv_member_name.setText(getResources().getString(R.string.member_name));
    }
    /**
     * Keeps the chosen language under "Language" in a separate "CommonPrefs" file, not in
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
