/*
 * Lets the user pick a pashu sakhi and a state, district, block and village from linked spinners.
 * Each spinner is filled from local tables through DataProvider and preselected from codes saved
 * in the "AKFSharedPreference" file. Every selection is committed to that file at once, and each
 * parent spinner's listener refills the next level, so child queries read the freshly stored
 * parent code. SetValues builds the pashu sakhi spinner first, according to RoleID, and then the
 * state spinner starts the location chain. Confirming validates the choices and routes to a screen
 * picked by the first DOFlag* preference equal to 1. Closing or going back routes by the same
 * flags and then by RoleID.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PSLocationActivity extends AppCompatActivity {

    /**
     * Runs the SQL strings built below: getDynamicVal yields rows as column-name-to-value maps,
     * and getRecord yields a single string.
     */
    DataProvider dataProvider;
    Validate validate;
    SharedPreferences sharedPreferences;
    /**
     * One editor field shared by every method and reassigned before each write. Each write ends
     * with commit, so the value is stored before the next spinner fill reads it back.
     */
    SharedPreferences.Editor editor;
    TextView tv_pashusakhi,tv_state, tv_district, tv_block, tv_gram_panchayat, tv_village;
    Spinner spin_state, spin_district, spin_block, spin_gram_panchayat, spin_village, spin_pashusakhi;
    Button btnSetlocation, btnclose;
    /**
     * Wraps the state-to-village spinners. Its visibility follows the "All" entry and gates the
     * location checks in checkValidation.
     */
    LinearLayout ll_SDBC;


    /**
     * Read from the LanguageID preference. When spinner labels are built, 1 picks the plain name
     * columns and 2 picks the *Lang columns.
     */
    int iLanguageID = 0;

    /**
     * Set to 1 after changeLang applies a locale, so later calls only refresh the label texts.
     */
    int iLValue = 0;
    private Locale myLocale;

    /**
     * Reused for every spinner; each fill method replaces it before setAdapter, so it only refers
     * to the most recently built list.
     */
    ArrayAdapter<String> adapter;

    /**
     * Each list holds the rows from the latest query for its level. Spinner position p maps to row
     * p - 1 (p - 2 in the "All" variant), because the placeholder entries come first.
     */
    ArrayList<HashMap<String, String>> State = new ArrayList<>();
    ArrayList<HashMap<String, String>> District = new ArrayList<>();
    ArrayList<HashMap<String, String>> Block = new ArrayList<>();
    ArrayList<HashMap<String, String>> GP = new ArrayList<>();
    ArrayList<HashMap<String, String>> Village = new ArrayList<>();
    ArrayList<HashMap<String, String>> PS = new ArrayList<>();
    /**
     * Rows of mst_do; SetValues uses only the first one.
     */
    ArrayList<HashMap<String, String>> DO = new ArrayList<>();

    /**
     * Codes chosen in the spinner listeners. set_sharedprefvalues writes them back on confirm, and
     * any level whose listener has not fired is still an empty string.
     */
    String sState = "";
    String sGramPanchayat = "";
    String sDistrict = "";
    String sBlock = "";
    String sVillage = "";
    String sPS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_location);
        setTitle(R.string.project_name);
        // All selections on this screen are read from and committed to this preference file.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        btnSetlocation = findViewById(R.id.btnSetlocation);
        btnclose = findViewById(R.id.btnclose);
        tv_pashusakhi= findViewById(R.id.tv_pashusakhi);
        tv_state = findViewById(R.id.tv_state);
        tv_district = findViewById(R.id.tv_district);
        tv_block = findViewById(R.id.tv_block);
        tv_gram_panchayat = findViewById(R.id.tv_gram_panchayat);
        tv_village = findViewById(R.id.tv_village);
        spin_pashusakhi= findViewById(R.id.spin_pashusakhi);
        spin_state = findViewById(R.id.spin_state);
        spin_district = findViewById(R.id.spin_district);
        spin_block = findViewById(R.id.spin_block);
        spin_gram_panchayat = findViewById(R.id.spin_gram_panchayat);
        spin_village = findViewById(R.id.spin_village);
        ll_SDBC= findViewById(R.id.ll_SDBC);
        // Read before SetValues, because the label column in every spinner depends on it.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Builds the pashu sakhi spinner, which commits PSCode when a row is selected. The village
        // query later filters on that stored code.
        SetValues();
        // Only IDs 1 and 2 switch the language; any other value leaves the locale as it is.
        FillLanguage(iLanguageID);

        btnSetlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 means every required spinner has a choice; any other code names the first
                // missing one and is shown as an alert.
                int i = checkValidation();
                if (i == 1) {
                    SaveLocation();
                } else {
                    showAlert(i);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DOFlag* values, read through Validate, are checked before RoleID, so with
                // DOFlagActivity set the pashu sakhi list opens whatever the role. For a role
                // other than 10, 11 or 12 with neither flag set, the button does nothing.
                int roleID = sharedPreferences.getInt("RoleID", 0);
                if(Validate.RetriveSharepreferenceInt("DOFlagActivity") ==1){
                    Intent intent = new Intent(PSLocationActivity.this, PashuSakhiListRVActivity.class);
                    // finish only marks this activity to close, so starting the next screen
                    // afterwards still works and this screen drops out of the back stack.
                    finish();
                    startActivity(intent);
                }else if(Validate.RetriveSharepreferenceInt("DOFlagSynch")==1){
                    Intent intent = new Intent(PSLocationActivity.this, PashuSakhiListRVActivity.class);
                    finish();
                    startActivity(intent);
                }else if (roleID == 10) {
                    Intent intent = new Intent(PSLocationActivity.this, TrackerDOListActivity.class);
                    finish();
                    startActivity(intent);
                } else if (roleID == 11) {
                    Intent intent = new Intent(PSLocationActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                } else if (roleID == 12) {
                    Intent intent = new Intent(PSLocationActivity.this, TrackerDOListActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });


        SetValues();
        // Starts the state, district, block and village chain. The pashu sakhi spinner is set up
        // before this because the village query reads the stored PSCode.
        fillStatespinner();
    }

    /**
     * Lists the pashu sakhis of one DO after a "Select" placeholder at 0 and preselects the row
     * whose PSCode matches the stored one, ignoring case. Example: a match at row i = 2 gives
     * selectedpos = 3. With no match the first real row (position 1) is preselected, and with no
     * rows the placeholder stays.
     */
    public void fillPashusakhispinner(String DOCode) {
        String spsCode = sharedPreferences.getString("PSCode","");
        String str_sql = "select * from mst_pashusakhi where DOCode ='" + DOCode + "'";
        int selectedpos = 1;
        PS = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[PS.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        for (int i = 0; i < PS.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = PS.get(i).get("Name");
            } else if (iLanguageID == 2) {
                arr[i + 1] = PS.get(i).get("Name_Lang");
            }

            if(spsCode!= null){
                if(PS.get(i).get("PSCode").equalsIgnoreCase(spsCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_pashusakhi.setAdapter(adapter);
        // With no rows the array holds only the placeholder, so position 1 does not exist and
        // selecting it is skipped.
        if(PS.size()>0){
            spin_pashusakhi.setSelection(selectedpos);
        }
        // The selection made above is reported to this listener once the spinner lays out, so the
        // stored sakhi fields are refreshed even without a tap.
        spin_pashusakhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Stores the chosen sakhi's display fields and code together.
                    // Total_HH_Surveyed_PS is converted with Validate.returnIntegerValue before
                    // putInt.
                    sPS = PS.get(position - 1).get("PSCode");
                    String psName = PS.get(position - 1).get("Name");
                    String pshusakhiHName = PS.get(position - 1).get("HName");
                    String doj = PS.get(position - 1).get("DOJ");
                    int total_hh_surveyed_ps = Validate.returnIntegerValue(PS.get(position - 1).get("Total_HH_Surveyed_PS"));
                    editor = sharedPreferences.edit();
                    editor.putString("PSName", psName);
                    editor.putString("PSHName", pshusakhiHName);
                    editor.putString("DOJ",doj);
                    editor.putInt("Total_HH_Surveyed_PS",total_hh_surveyed_ps);
                    editor.putString("PSCode", sPS);
                    editor.commit();
                    // The village list depends on PSCode, so it is rebuilt after the commit.
                    // fillVillagespinner prefers the stored BlockCode over this argument whenever
                    // one is stored.
                    fillVillagespinner(sBlock);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Same as fillPashusakhispinner, with an extra "All" entry at position 1
    public void fillPashusakhispinnerall(String DOCode) {
        String spsCode = sharedPreferences.getString("PSCode","");
        String str_sql = "select * from mst_pashusakhi where DOCode ='" + DOCode + "'";
        // Starts at 2, the first real row, because position 1 is "All". A stored match on row i
        // gives i + 2; for example, row 0 gives 2. "All" is therefore never the preselected entry.
        int selectedpos = 2;
        PS = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[PS.size() + 2];
        arr[0] = getResources().getString(R.string.select);
        arr[1] = getResources().getString(R.string.all);
        for (int i = 0; i < PS.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 2] = PS.get(i).get("Name");
            } else if (iLanguageID == 2) {
                arr[i + 2] = PS.get(i).get("Name_Lang");
            }

            if(spsCode!= null){
                if(PS.get(i).get("PSCode").equalsIgnoreCase(spsCode)){
                    selectedpos=i+2;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_pashusakhi.setAdapter(adapter);
        if(PS.size()>0){
            spin_pashusakhi.setSelection(selectedpos);
        }
        spin_pashusakhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are placeholders, so rows are read at position - 2.
                if (position > 1) {
                    ll_SDBC.setVisibility(View.VISIBLE);
                    sPS = PS.get(position - 2).get("PSCode");
                    String psName = PS.get(position - 2).get("Name");
                    String pshusakhiHName = PS.get(position - 2).get("HName");
                    String doj = PS.get(position - 2).get("DOJ");
                    int total_hh_surveyed_ps = Validate.returnIntegerValue(PS.get(position - 2).get("Total_HH_Surveyed_PS"));
                    editor = sharedPreferences.edit();
                    editor.putString("PSName", psName);
                    editor.putString("PSHName", pshusakhiHName);
                    editor.putString("DOJ",doj);
                    editor.putInt("Total_HH_Surveyed_PS",total_hh_surveyed_ps);
                    editor.putString("PSCode", sPS);
                    editor.commit();
                    fillVillagespinner(sBlock);
                }else if(position==1){
                    // "All" hides the location block, which also drops the state-to-village checks
                    // in checkValidation. It saves "0" under PSCode through Validate in place of a
                    // real code.
                    ll_SDBC.setVisibility(View.GONE);

                    Validate.SaveSharepreferenceString("PSCode", "0");
                }else{
                    // On the placeholder the location block is shown again, so its checks apply
                    // once more.
                    ll_SDBC.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Fills the top of the location chain from every mst_state row and preselects the stored
     * StateCode, falling back to the first state.
     */
    public void fillStatespinner() {
        // The default of "" means that with no stored state no row matches, and selectedpos stays
        // at 1.
        String uStateCode = sharedPreferences.getString("StateCode","");
        String str_sql = "select * from mst_state";
        State = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[State.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        int selectedpos = 1;
        for (int i = 0; i < State.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = State.get(i).get("StateName");
            } else if (iLanguageID == 2) {
                arr[i + 1] = State.get(i).get("StateNameLang");
            }

            if(uStateCode!= null){
                if(State.get(i).get("StateCode").equalsIgnoreCase(uStateCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_state.setAdapter(adapter);
        if(State.size()>0){
            spin_state.setSelection(selectedpos);
        }

        spin_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and changes nothing. A real state is committed
                // before fillDistrictspinner runs, so the district query reads this code from the
                // preferences.
                if (position > 0) {
                    sState = State.get(position - 1).get("StateCode");
                    editor = sharedPreferences.edit();
                    editor.putString("StateCode", sState);
                    editor.commit();
                    fillDistrictspinner(sState);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Builds the district list right away from the stored StateCode; the empty argument
        // matters only when none is stored. The lower spinners are therefore filled before any
        // state selection is reported.
        fillDistrictspinner("");
    }

    /**
     * The stored StateCode wins over the argument, which is queried only when nothing is stored.
     * Example: stored "" with argument "S1" queries S1, while stored "S2" queries S2 whatever is
     * passed.
     */
    public void fillDistrictspinner(String sStateCode) {
        String uStateCode = sharedPreferences.getString("StateCode","");
        String uDistCode = sharedPreferences.getString("DistrictCode","");
        String str_sql;
        int selectedpos = 1;
        if(uStateCode.length()==0){
            str_sql = "select * from mst_district where StateCode = '" + sStateCode + "'";
        }else{
            str_sql = "select * from mst_district where StateCode = '" + uStateCode + "'";
        }
        District = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[District.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        int[] myInt = new int[District.size()];
        for (int i = 0; i < District.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = District.get(i).get("DistrictName");
            } else if (iLanguageID == 2) {
                arr[i + 1] = District.get(i).get("DistrictNameLang");
            }

            // Preselects the stored district. If the stored code belongs to another state, no row
            // matches and the first district (position 1) is chosen.
            if(uDistCode!= null){
                if(District.get(i).get("DistrictCode").equalsIgnoreCase(uDistCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_district.setAdapter(adapter);
        if(District.size()>0) {
            spin_district.setSelection(selectedpos);
        }
        spin_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sDistrict = District.get(position - 1).get("DistrictCode");
                    editor = sharedPreferences.edit();
                    editor.putString("DistrictCode", sDistrict);
                    editor.commit();
                    // DistrictCode is committed first because fillBlockspinner reads the stored
                    // value in preference to its argument.
                    fillBlockspinner(sDistrict);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the block level eagerly, keyed on the stored DistrictCode, in the same way as the
        // district call above.
        fillBlockspinner("");
    }

    /**
     * Same pattern as fillDistrictspinner, for the blocks of the stored district (or of the given
     * one when none is stored), preselecting the stored BlockCode.
     */
    public void fillBlockspinner(String sDistrictCode) {
        String uDistCode = sharedPreferences.getString("DistrictCode","");
        String uBlockCode = sharedPreferences.getString("BlockCode","");
        String str_sql;
        int selectedpos = 1;
        if(uDistCode.length()==0){
            str_sql = "select * from mst_block where DistrictCode = '" + sDistrictCode + "'";
        }else{
            str_sql = "select * from mst_block where DistrictCode = '" + uDistCode + "'";
        }


        Block = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[Block.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        int[] myInt = new int[Block.size()];
        for (int i = 0; i < Block.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = Block.get(i).get("BlockName");
            } else if (iLanguageID == 2) {
                arr[i + 1] = Block.get(i).get("BlockNameLang");

            }
            if(uBlockCode!= null){
                if(Block.get(i).get("BlockCode").equalsIgnoreCase(uBlockCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_block.setAdapter(adapter);
        if(Block.size()>0) {
            spin_block.setSelection(selectedpos);
        }

        spin_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sBlock = Block.get(position - 1).get("BlockCode");
                    editor = sharedPreferences.edit();
                    editor.putString("BlockCode", sBlock);
                    editor.commit();
                    // Rebuilds the village list for the new block; the query uses the BlockCode
                    // just committed.
                    fillVillagespinner(sBlock);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Builds the village list immediately from the stored BlockCode and PSCode.
        fillVillagespinner("");
    }

    /**
     * Builds the gram panchayat spinner the same way, keyed on the stored BlockCode (or the
     * argument when none is stored), and commits GramPanchayatCode on selection.
     */
    public void fillGramPanchayatspinner(String sBlockCode) {
        String uBlockCode = sharedPreferences.getString("BlockCode","");
        String uGPCode= sharedPreferences.getString("GramPanchayatCode","");
        String str_sql;
        int selectedpos = 1;
        if(uBlockCode.length()==0){
            str_sql = "select * from mst_gp where BlockCode = '" + sBlockCode + "'";
        }else{
            str_sql = "select * from mst_gp where BlockCode = '" + uBlockCode + "'";
        }


        GP = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[GP.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        int[] myInt = new int[GP.size()];
        for (int i = 0; i < GP.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = GP.get(i).get("GPName");
            } else if (iLanguageID == 2) {
                arr[i + 1] = GP.get(i).get("GPNameLang");
            }

            if(uGPCode!= null){
                if(GP.get(i).get("GPCode").equalsIgnoreCase(uGPCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_gram_panchayat.setAdapter(adapter);
        if(GP.size()>0) {
            spin_gram_panchayat.setSelection(selectedpos);
        }

        spin_gram_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sGramPanchayat = GP.get(position - 1).get("GPCode");
                    editor = sharedPreferences.edit();
                    editor.putString("GramPanchayatCode", sGramPanchayat);
                    editor.commit();
                    fillVillagespinner(sGramPanchayat);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        fillVillagespinner("");
    }

    /**
     * Lists only villages mapped to the stored PSCode in mapping_ps_village that lie in the chosen
     * block. The join with mst_pashusakhi keeps only mappings whose sakhi row exists. The stored
     * BlockCode is used when present; otherwise the argument sGpCode is compared with v.BlockCode.
     */
    public void fillVillagespinner(String sGpCode) {
        String spsCode = sharedPreferences.getString("PSCode","");
        String uBlock = sharedPreferences.getString("BlockCode","");
        String uVillageCode= sharedPreferences.getString("VillageCode","");
        String str_sql;
        int selectedpos = 1;
        if(uBlock.length()==0){
            str_sql = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM " +
                    "mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                    "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                    "where m.PSCode = '"+spsCode+"' and v.BlockCode = '" + sGpCode + "'";
        }else{
            str_sql = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM " +
                    "mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                    "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                    "where m.PSCode = '"+spsCode+"' and v.BlockCode = '" + uBlock + "'";
        }

        // Rows carry only the selected columns, so VillageCode, VillageName and VillageNameLang
        // are the keys available below.
        Village = dataProvider.getDynamicVal(str_sql);
        String arr[] = new String[Village.size() + 1];
        arr[0] = getResources().getString(R.string.select);
        int[] myInt = new int[Village.size()];
        for (int i = 0; i < Village.size(); i++) {
            if (iLanguageID == 1) {
                arr[i + 1] = Village.get(i).get("VillageName");
            } else if (iLanguageID == 2) {
                arr[i + 1] = Village.get(i).get("VillageNameLang");
            }

            if(uVillageCode!= null){
                if(Village.get(i).get("VillageCode").equalsIgnoreCase(uVillageCode)){
                    selectedpos=i+1;
                }
            }
        }
        adapter = new ArrayAdapter<String>(PSLocationActivity.this, R.layout.my_spinner, arr);
        spin_village.setAdapter(adapter);
        if(Village.size()>0) {
            spin_village.setSelection(selectedpos);
        }

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Village is the last level, so this handler only commits VillageCode and triggers
                // no further fill.
                if (position > 0) {
                    sVillage = Village.get(position - 1).get("VillageCode");
                    editor = sharedPreferences.edit();
                    editor.putString("VillageCode", sVillage);
                    editor.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Picks the DO whose sakhis are listed, by RoleID. Role 10 takes the first mst_do row and
     * stores its code and names, while role 12 reuses the DOCode already stored. DOFlagSynch = 1
     * chooses the variant with the "All" entry. For any other role the pashu sakhi spinner gets no
     * adapter here.
     */
    public void SetValues() {
        // For roles 10 and 12 this full list is replaced by the DO-filtered query inside the fill
        // method called below.
        PS = dataProvider.getDynamicVal("select * from mst_pashusakhi");
        DO = dataProvider.getDynamicVal("select * from mst_do");
        editor = sharedPreferences.edit();
        int iRollID = sharedPreferences.getInt("RoleID", 0);
        if (iRollID == 10) {
            // With an empty mst_do nothing is stored and the pashu sakhi spinner is not filled.
            if (DO != null && DO.size() > 0) {


                String sDOName = DO.get(0).get("DOName");
                String sDONameLang = DO.get(0).get("DONameLang");

                editor.putString("DOCode", DO.get(0).get("DOCode"));
                editor.putString("DOName", sDOName);
                editor.putString("DONameLang", sDONameLang);
                editor.commit();
                if(Validate.RetriveSharepreferenceInt("DOFlagSynch") ==1){
                    fillPashusakhispinnerall(DO.get(0).get("DOCode"));
                }else{
                    fillPashusakhispinner(DO.get(0).get("DOCode"));
                }
            }
        } else if (iRollID == 12) {
            // Role 12 relies on a DOCode saved earlier. An absent value gives an empty code, and
            // the sakhi query then matches DOCode = ''.
            String doCode=sharedPreferences.getString("DOCode","");
            String DOName=sharedPreferences.getString("DOName","");
            String DONameLang=sharedPreferences.getString("DONameLang","");

            if(Validate.RetriveSharepreferenceInt("DOFlagSynch") ==1){
                fillPashusakhispinnerall(doCode);
            }else{
                fillPashusakhispinner(doCode);
            }

        }
    }

    /**
     * Routes to one screen according to the DOFlag* preferences, checked in a fixed order so the
     * first flag equal to 1 wins. For example, with DOFlagActivity and DOFlagWT both 1, the
     * activity member list opens. With no flag set the method does nothing and this screen stays.
     */
    public void SaveLocation() {
        int wtFlag= sharedPreferences.getInt("DOFlagWT", 0);
        int gmFlag= sharedPreferences.getInt("DOFlagGM", 0);
        int ipFlag= sharedPreferences.getInt("DOFlagIP", 0);
        int siFlag=sharedPreferences.getInt("DOFlagSI", 0);
        int wgrgFlag=sharedPreferences.getInt("DOFlagWGRG", 0);
        int activityFlag=sharedPreferences.getInt("DOFlagActivity", 0);
        int synchFlag=sharedPreferences.getInt("DOFlagSynch", 0);

        if(activityFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, DOActivityMemberCommonList.class);
            finish();
            startActivity(intent);
        }else if(wtFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, WGRGTrainingListActivity.class);
            finish();
            startActivity(intent);
        }else if(gmFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, TrackerGRListActivity.class);
            finish();
            startActivity(intent);
        }else if(ipFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, IncomeProductionMemberListActivity.class);
            finish();
            startActivity(intent);
        }else if(siFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, MushahariServiceanalysisRVAct.class);
            finish();
            startActivity(intent);
        }else if(wgrgFlag==1){
            set_sharedprefvalues();
            Intent intent = new Intent(PSLocationActivity.this, WGRGListActivity.class);
            finish();
            startActivity(intent);
        }else if(synchFlag==1){
            // The synchronization route skips set_sharedprefvalues, so the chosen codes are not
            // written back on this path.
            Intent intent = new Intent(PSLocationActivity.this, SynchronizationActivity.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Copies the in-memory codes and the chosen sakhi's names into the preferences just before
     * leaving. PSName and PSNameLang are looked up again by PSCode through getRecord. Any code
     * still empty because its listener never fired overwrites the stored one with an empty string.
     */
    private void set_sharedprefvalues() {
        String sql_PS = "select Name from mst_pashusakhi where PSCode='"+ sPS +"'";
        String name = dataProvider.getRecord(sql_PS);
        String str_sql_PS = "select Name_Lang from mst_pashusakhi where PSCode='"+ sPS +"'";
        String nameLang = dataProvider.getRecord(str_sql_PS);
        editor = sharedPreferences.edit();
        editor.putString("StateCode", sState);
        editor.putString("DistrictCode", sDistrict);
        editor.putString("BlockCode", sBlock);
        editor.putString("VillageCode", sVillage);
        editor.putString("PSCode",sPS);
        editor.putString("PSName",name);
        editor.putString("PSNameLang",nameLang);
        editor.commit();
    }

    /**
     * Result codes: 1 means valid. 5 means no pashu sakhi. 2, 3, 4 and 6 mean a missing state,
     * district, block or village, and the first missing level is reported. The location levels are
     * checked only while they are shown ("All" hides them). The gram panchayat is never checked.
     */
    public int checkValidation() {
        // Position 0 is the "Select" entry in both spinner variants, while "All" at position 1
        // passes this check.
        if(spin_pashusakhi.getSelectedItemPosition() == 0)
        {
            return 5;
        }
        if (spin_state.getSelectedItemPosition() == 0&&ll_SDBC.getVisibility()==View.VISIBLE ) {
            return 2;
        }
        else if (spin_district.getSelectedItemPosition() == 0&&ll_SDBC.getVisibility()==View.VISIBLE) {
            return 3;
        } else if (spin_block.getSelectedItemPosition() == 0&&ll_SDBC.getVisibility()==View.VISIBLE) {
            return 4;
        }
        else if (spin_village.getSelectedItemPosition() == 0&&ll_SDBC.getVisibility()==View.VISIBLE) {
            return 6;
        }
        return 1;
    }

    /**
     * Maps each code from checkValidation to its message and to the spinner to flag. Code 1, or
     * any value outside 2 to 6, shows nothing.
     */
    public void showAlert(int i) {
        if (i == 2) {
            String error =  getResources().getString(R.string.selstate);
            Validate.CustomAlertSpinner(PSLocationActivity.this, spin_state, error);
        } else if (i == 3) {
            String error =  getResources().getString(R.string.seldistrict);
            Validate.CustomAlertSpinner(PSLocationActivity.this, spin_district, error);
        } else if (i == 4) {
            String error =  getResources().getString(R.string.selblock);
            Validate.CustomAlertSpinner(PSLocationActivity.this, spin_block, error);
        } else if (i == 5) {
            String error =  getResources().getString(R.string.selpashusakhi);
            Validate.CustomAlertSpinner(PSLocationActivity.this, spin_pashusakhi, error);
        }  else if (i == 6) {
            String error =  getResources().getString(R.string.selvillage);
            Validate.CustomAlertSpinner(PSLocationActivity.this, spin_village, error);
        }
    }


    /**
     * Saves the ID and asks Validate to switch to "en" for 1 or "hi" for 2. Any other ID neither
     * stores nor changes anything.
     */
    public void FillLanguage(int ID) {
        if (ID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (ID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    /**
     * Applies a locale once per activity instance, guarded by iLValue, and then refreshes the
     * labels. An empty language returns before updateText. After the first change, later calls go
     * straight to updateText whatever lang is passed.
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
            // Updates the base context's resources so the getString calls in updateText return
            // text for the new locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }
    /**
     * Resets every label from resources, so it reflects whichever locale is active at the time of
     * the call.
     */
    public void updateText(){
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
        tv_state.setText(getResources().getString(R.string.state));
        tv_district.setText(getResources().getString(R.string.district));
        tv_block.setText(getResources().getString(R.string.block));
        tv_gram_panchayat.setText(getResources().getString(R.string.gram_panchayat));
        tv_village.setText(getResources().getString(R.string.village));
    }

    /**
     * Persists the language under "Language" in a separate "CommonPrefs" file, not in the file
     * that holds the location codes.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 0, id 1, order 1; onOptionsItemSelected identifies this item by its order.
        menu.add(0, 1, 1, R.string.Synchronization).setIcon(R.drawable.ic_sync_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getOrder() == 1) {
            // DOLocation = 1 is stored through Validate before leaving for synchronization.
            Validate.SaveSharepreferenceInt("DOLocation",1);
            Intent intent = new Intent(PSLocationActivity.this, SynchronizationActivity.class);
            finish();
            startActivity(intent);

        }
        // Returns true for every item, so the event counts as handled even when the order is not
        // 1.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first. The branches below then start a
        // follow-up screen with the same precedence as the close button. For roles other than 10,
        // 11 or 12 with no flag set, back only closes the screen.
        super.onBackPressed();
        int roleID = sharedPreferences.getInt("RoleID", 0);

        if(Validate.RetriveSharepreferenceInt("DOFlagActivity") ==1){
            Intent intent = new Intent(PSLocationActivity.this, PashuSakhiListRVActivity.class);
            finish();
            startActivity(intent);
        }else if(Validate.RetriveSharepreferenceInt("DOFlagSynch")==1){
            Intent intent = new Intent(PSLocationActivity.this, PashuSakhiListRVActivity.class);
            finish();
            startActivity(intent);
        }else if (roleID == 10) {
            Intent intent = new Intent(PSLocationActivity.this, TrackerDOListActivity.class);
            finish();
            startActivity(intent);
        } else if (roleID == 11) {
            Intent intent = new Intent(PSLocationActivity.this, LoginActivity.class);
            finish();
            startActivity(intent);
        } else if (roleID == 12) {
            Intent intent = new Intent(PSLocationActivity.this, TrackerDOListActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
