/*
 * Lets the user pick a state, district, block and village from local master tables through a chain
 * of spinners, and stores the chosen codes in the "AKFSharedPreference" preferences. Each fill
 * method queries DataProvider and builds a label array with a localized prompt at index 0. It
 * preselects the previously saved code and attaches a listener that saves the new code before
 * rebuilding the next spinner down, because every fill method filters by the saved parent code
 * first. onCreate first copies role-dependent profile rows into preferences, then builds the state
 * spinner, which cascades down through the lower lists. The set button saves and opens the
 * dashboard only when each required spinner is past its prompt; close and back route by RoleID.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class LocationActivity extends AppCompatActivity {
    /**
     * Holds RoleID, LanguageID, PSCode and the saved location codes; the fill methods read parent
     * codes from here rather than from their arguments whenever one is saved.
     */
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    /**
     * Shared by every write site; each one calls edit() afresh and commits synchronously before
     * anything reads the value back.
     */
    SharedPreferences.Editor editor;
    Button btnclose,btnSetlocation;
    Spinner spin_state,spin_district,spin_block,spin_gram_panchayat,spin_village;
    /**
     * Reassigned by every fill method; each spinner keeps the adapter it was given, so this field
     * only refers to the last one built.
     */
    ArrayAdapter<String> adapter;

    Validate validate;
    TextView tv_state,tv_gram_panchayat,tv_block,tv_district,tv_village;

    private Locale myLocale;
    /**
     * iLanguageID picks the name column for every spinner label (1 plain, 2 the Lang column);
     * iLValue becomes 1 once changeLang has applied a locale, and then blocks later locale
     * changes.
     */
    int iLanguageID = 0,iLValue = 0;
    /**
     * Rows from DataProvider keyed by column name; spinner position p maps to row p - 1 because
     * index 0 is the prompt.
     */
    ArrayList<HashMap<String, String>> State = new ArrayList<>(),
            District = new ArrayList<>(),
            Block = new ArrayList<>(),
            GP = new ArrayList<>(),
            Village = new ArrayList<>(),
            PS = new ArrayList<>(),
            DO = new ArrayList<>();

    /**
     * Codes picked in this session by the selection listeners; each stays empty until its listener
     * sees a position above zero, and SaveLocation writes them as they are.
     */
    String sState = "",sGramPanchayat = "",sDistrict = "",sBlock = "",sVillage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setTitle(R.string.project_name);

        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        btnSetlocation = findViewById(R.id.btnSetlocation);
        btnclose = findViewById(R.id.btnclose);
        tv_state = findViewById(R.id.tv_state);
        tv_district = findViewById(R.id.tv_district);
        tv_block = findViewById(R.id.tv_block);
        tv_gram_panchayat = findViewById(R.id.tv_gram_panchayat);
        tv_village = findViewById(R.id.tv_village);

        spin_state = findViewById(R.id.spin_state);
        spin_district = findViewById(R.id.spin_district);
        spin_block = findViewById(R.id.spin_block);
        spin_gram_panchayat = findViewById(R.id.spin_gram_panchayat);
        spin_village = findViewById(R.id.spin_village);

        // Read once here; the fill methods use this copy to choose the label column.
        iLanguageID= sharedPreferences.getInt("LanguageID",0);

        // Runs before any spinner is filled, so for role 11 PSCode is already in preferences when
        // fillVillagespinner builds its query.
        SetValues();

        btnSetlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 means every required spinner is past its prompt; any other value identifies
                // the first spinner still on its prompt.
                int iCheck = checkValidation();
                if(iCheck == 1){
                    SaveLocation();
                }
                else{
                    showAlert(iCheck);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Roles 10 and 12 go to the PashuSakhi list and role 11 to login; any other role
                // leaves this screen open.
                int iUserRole = sharedPreferences.getInt("RoleID",0);
                if (iUserRole==10) {
                    Intent i = new Intent(LocationActivity.this, PashuSakhiListRVActivity.class);
                    // Finishing before starting the next screen keeps this one off the back stack.
                    finish();
                    startActivity(i);
                }
                else if (iUserRole==11) {
                    Intent i = new Intent(LocationActivity.this, LoginActivity.class);
                    finish();
                    startActivity(i);
                }
                else if (iUserRole==12) {
                    Intent i = new Intent(LocationActivity.this, PashuSakhiListRVActivity.class);
                    finish();
                    startActivity(i);
                }
            }
        });
        // Starts the cascade: the state fill ends by filling districts, which fills blocks, which
        // fills villages, each from the saved codes.
        fillStatespinner();
    }

    public void fillStatespinner() {
        // Defaults to empty, so the null check below always passes; with nothing saved no row
        // matches and the first state stays preselected.
        String sStateCode = sharedPreferences.getString("StateCode", "");
        State = dataProvider.getDynamicVal("select * from mst_state");
        String[] statename = new String[State.size() + 1];
        // Index 0 is the prompt that checkValidation treats as no choice, so every name is shifted
        // up by one.
        statename[0] = getResources().getString(R.string.select);
        // Defaults to the first real entry, not the prompt. Example: three states with the saved
        // code on the second row (i = 1) gives iPos 2, and no match leaves iPos 1. If two rows
        // match, the later one wins.
        int iPos = 1;
        for (int i = 0; i < State.size(); i++) {
            if (iLanguageID == 1) {
                statename[i + 1] = State.get(i).get("StateName");
            } else if (iLanguageID == 2) {
                statename[i + 1] = State.get(i).get("StateNameLang");
            }
            if (sStateCode != null)
                if (State.get(i).get("StateCode").equalsIgnoreCase(sStateCode))
                    iPos = i + 1;
        }
        adapter = new ArrayAdapter<>(LocationActivity.this, R.layout.my_spinner,
                statename);
        spin_state.setAdapter(adapter);
        // With no rows the spinner shows only the prompt at position 0.
        if (State.size() > 0)
            spin_state.setSelection(iPos);
        spin_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // Position 0 is the prompt and records nothing.
                if (position > 0) {
                    sState = State.get(position - 1).get("StateCode");
                    editor = sharedPreferences.edit();
                    // Committed before fillDistrictspinner runs, because that method filters by
                    // the saved StateCode ahead of its argument; saving afterwards would reload
                    // the previous state's districts.
                    editor.putString("StateCode", sState);
                    editor.commit();
                    fillDistrictspinner(sState);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Builds the district list for the saved StateCode at start-up; the empty argument is used
        // only when no StateCode is saved.
        fillDistrictspinner("");
    }

    public void fillDistrictspinner(String stateCode) {
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String query = "";
        // The saved code wins here too; stateCode is used only when nothing is saved.
        if(sStateCode.length() == 0){
            query = "select * from mst_district where StateCode = '" + stateCode + "'";
        }
        else{
            query = "select * from mst_district where StateCode = '" + sStateCode + "'";
        }
        District = dataProvider.getDynamicVal(query);
        String[] distname = new String[District.size() + 1];
        int[] DistrictID = new int[District.size()];
        distname[0] = getResources().getString(R.string.select);
        // As with states, a saved DistrictCode belonging to another state matches nothing, so the
        // first district of the new list is preselected.
        int iPos = 1;
        for (int i = 0; i < District.size(); i++) {
            if (iLanguageID == 1) {
                distname[i + 1] = District.get(i).get("DistrictName");
            } else if (iLanguageID == 2) {
                distname[i + 1] = District.get(i).get("DistrictNameLang");
            }
            if (sDistrictCode != null)
                if (District.get(i).get("DistrictCode").equalsIgnoreCase(sDistrictCode))
                    iPos = i + 1;
        }
        adapter = new ArrayAdapter<>(LocationActivity.this, R.layout.my_spinner,
                distname);
        spin_district.setAdapter(adapter);
        if (District.size() > 0)
            spin_district.setSelection(iPos);
        spin_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (position > 0) {
                    sDistrict = District.get(position - 1).get("DistrictCode");
                    editor = sharedPreferences.edit();
                    // Saved first for the same reason as StateCode: fillBlockspinner reads the
                    // saved DistrictCode before its argument.
                    editor.putString("DistrictCode",sDistrict);
                    editor.commit();
                    fillBlockspinner(sDistrict);
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Fills blocks from whatever DistrictCode is saved at this moment, whether this call comes
        // from start-up or from a state pick.
        fillBlockspinner("");
    }

    public void fillBlockspinner(String DistId) {
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        // Used only to preselect; a saved block missing from the new list leaves the first block
        // selected.
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String query = "";

        if(sDistrictCode.length() == 0){
            query = "select * from mst_block where DistrictCode = '" + DistId + "'";
        }
        else{
            query = "select * from mst_block where DistrictCode = '" + sDistrictCode + "'";
        }
        Block = dataProvider.getDynamicVal(query);
        String[] Blockname = new String[Block.size() + 1];
        int[] BlockID = new int[Block.size()];
        Blockname[0] = getResources().getString(R.string.select);
        int iPos = 1;
        for (int i = 0; i < Block.size(); i++) {
            if (iLanguageID == 1) {
                Blockname[i + 1] = Block.get(i).get("BlockName");
            } else if (iLanguageID == 2) {
                Blockname[i + 1] = Block.get(i).get("BlockNameLang");
            }
            if (sBlockCode != null)
                if (Block.get(i).get("BlockCode").equalsIgnoreCase(sBlockCode))
                    iPos = i + 1;
        }
        adapter = new ArrayAdapter<>(LocationActivity.this, R.layout.my_spinner,
                Blockname);
        spin_block.setAdapter(adapter);
        if (Block.size() > 0)
            spin_block.setSelection(iPos);
        spin_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (position > 0) {
                    sBlock = Block.get(position - 1).get("BlockCode");
                    editor = sharedPreferences.edit();
                    // Saved before the village refill, which filters by the saved BlockCode.
                    editor.putString("BlockCode",sBlock);
                    editor.commit();
                    // A block pick goes straight to the village list; villages are filtered by
                    // block and PashuSakhi code, not by gram panchayat.
                    fillVillagespinner(sBlock);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Fills villages from the saved BlockCode when the block list is built.
        fillVillagespinner("");
    }

    /**
     * The saved BlockCode wins over blockCode.
     */
    public void fillGramPanchayatspinner(String blockCode) {
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        // Only used to preselect the matching panchayat; with no match the first panchayat is
        // selected.
        String sGramPanchayatCode = sharedPreferences.getString("GramPanchayatCode", "");
        String query = "";
        if(sBlockCode.length() == 0){
            query = "select * from mst_gp where BlockCode = '" + blockCode + "'";
        }
        else{
            query = "select * from mst_gp where BlockCode = '" + sBlockCode + "'";
        }
        GP = dataProvider.getDynamicVal(query);

        String[] gpname = new String[GP.size() + 1];
        int[] GPID = new int[GP.size()];
        gpname[0] = getResources().getString(R.string.select);
        int iPos = 1;
        for (int i = 0; i < GP.size(); i++) {
            if (iLanguageID == 1) {
                gpname[i + 1] = GP.get(i).get("GPName");
            } else if (iLanguageID == 2) {
                gpname[i + 1] = GP.get(i).get("GPNameLang");
            }
            if (sGramPanchayatCode != null)
                if (GP.get(i).get("GPCode").equalsIgnoreCase(sGramPanchayatCode))
                    iPos = i + 1;
        }
        adapter = new ArrayAdapter<>(LocationActivity.this, R.layout.my_spinner,
                gpname);
        spin_gram_panchayat.setAdapter(adapter);
        if (GP.size() > 0)
            spin_gram_panchayat.setSelection(iPos);
        spin_gram_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (position > 0) {
                    sGramPanchayat = GP.get(position - 1).get("GPCode");
                    editor = sharedPreferences.edit();
                    // The chosen GPCode is stored, then villages are refilled; the code passed
                    // there serves as the block filter only when no BlockCode is saved.
                    editor.putString("GramPanchayatCode",sGramPanchayat);
                    editor.commit();
                    fillVillagespinner(sGramPanchayat);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Refills villages from the saved BlockCode as the panchayat list is built.
        fillVillagespinner("");
    }

    /**
     * Lists villages mapped to the stored PSCode that lie in the saved block, or in blockCode when no
     * block is saved. An empty PSCode matches no mapping rows, which leaves only the prompt.
     */
    public void fillVillagespinner(String blockCode) {
        // Read fresh on each call; SetValues writes it for role 11, and for other roles it keeps
        // whatever was stored before.
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String query = "";
        if(sBlockCode.length() == 0){
            // The join on mst_pashusakhi keeps only mappings whose PSCode also exists in that
            // table, and the block filter comes from mst_village.
            query = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang" +
                    " FROM mapping_ps_village as m INNER join mst_village as v" +
                    " on m.VillageCode = v.VillageCode" +
                    " inner join mst_pashusakhi as p on m.PSCode = p.PSCode" +
                    " where m.PSCode = '" + sPSCode + "' and v.BlockCode = '" + blockCode + "'";
        }
        else{
            query = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang" +
                    " FROM mapping_ps_village as m INNER join mst_village as v" +
                    " on m.VillageCode = v.VillageCode" +
                    " inner join mst_pashusakhi as p on m.PSCode = p.PSCode" +
                    " where m.PSCode = '" + sPSCode + "' and v.BlockCode = '" + sBlockCode + "'";
        }
        Village = dataProvider.getDynamicVal(query);
        String[] Villagename = new String[Village.size() + 1];
        int[] VillageID = new int[Village.size()];
        Villagename[0] = getResources().getString(R.string.select);
        // Preselects the saved VillageCode when it is in the list, otherwise the first village.
        int iPos = 1;
        for (int i = 0; i < Village.size(); i++) {
            if (iLanguageID == 1) {
                Villagename[i + 1] = Village.get(i).get("VillageName");
            } else if (iLanguageID == 2) {
                Villagename[i + 1] = Village.get(i).get("VillageNameLang");
            }
            if (sVillageCode != null)
                if (Village.get(i).get("VillageCode").equalsIgnoreCase(sVillageCode))
                    iPos = i + 1;
        }
        adapter = new ArrayAdapter<>(LocationActivity.this, R.layout.my_spinner,Villagename);
        spin_village.setAdapter(adapter);
        if (Village.size() > 0)
            spin_village.setSelection(iPos);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (position > 0) {
                    sVillage = Village.get(position - 1).get("VillageCode");
                    editor = sharedPreferences.edit();
                    // Only the village code is stored; no further spinner depends on it.
                    editor.putString("VillageCode",sVillage);
                    editor.commit();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void SetValues(){
        // Both tables are read whole, but only the first row of each is used below.
        PS = dataProvider.getDynamicVal("select * from mst_pashusakhi");
        DO = dataProvider.getDynamicVal("select * from mst_do");
        editor = sharedPreferences.edit();
        // Role 11 stores the first PashuSakhi profile and the first DO row, role 10 only the DO
        // row; other roles store nothing, though the commit still runs.
        int iUserRole = sharedPreferences.getInt("RoleID",0);
        if (iUserRole == 11) {
            if(PS != null && PS.size() > 0){
                String sPSCode = PS.get(0).get("PSCode");
                String sId = PS.get(0).get("mst_pashusakhi_id");
                String sName = PS.get(0).get("Name");
                String sNameHL = PS.get(0).get("Name_Lang");
                String sHusbandName = PS.get(0).get("HName");
                String sHusbandNameLang = PS.get(0).get("HName_Lang");
                String sDOJ = PS.get(0).get("DOJ");
                // Converted to int through Validate so the count can be stored with putInt.
                int iSurveyHH = Validate.returnIntegerValue(PS.get(0).get("Total_HH_Surveyed_PS"));

                editor.putString("PSCode",sPSCode);
                editor.putString("PashusakhiID",sId);
                editor.putString("PSName",sName);
                editor.putString("PSNameLang",sNameHL);
                editor.putString("PSHName",sHusbandName);
                editor.putString("PSHNameLang",sHusbandNameLang);
                editor.putString("DOJ",sDOJ);
                editor.putInt("Total_HH_Surveyed_PS",iSurveyHH);
            }
            if(DO != null && DO.size() > 0){
                String sDOName = DO.get(0).get("DOName");
                editor.putString("DOCode",DO.get(0).get("DOCode"));
                editor.putString("DOName",sDOName);
                editor.putString("DONameLang",DO.get(0).get("DONameLang"));
            }
        } else if (iUserRole == 10) {
          if(DO != null && DO.size() > 0){
                String sDOName = DO.get(0).get("DOName");
                editor.putString("DOCode",DO.get(0).get("DOCode"));
                editor.putString("DOName",sDOName);
                editor.putString("DONameLang",DO.get(0).get("DONameLang"));
            }
        }
        // One commit covers every put above, so all keys are written together.
        editor.commit();
    }
    public void SaveLocation() {
        // Writes the four session codes; GramPanchayatCode is not part of this save, and a code
        // whose listener never fired is written as an empty string.
        editor = sharedPreferences.edit();
        editor.putString("StateCode",sState);
        editor.putString("DistrictCode",sDistrict);
        editor.putString("BlockCode",sBlock);
        editor.putString("VillageCode",sVillage);
        editor.commit();
        // The dashboard opens only after the codes are committed, so it reads the new location.
        Intent intent = new Intent(LocationActivity.this,DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }
    /**
     * Checks from top to bottom and reports the first spinner still at position 0: state 2,
     * district 3, block 4, village 6, otherwise 1. Example: with state and district chosen but
     * block on its prompt, the result is 4 even if the village is also on its prompt. The
     * panchayat spinner is not checked.
     */
    public int checkValidation() {
        int iEditValue = 0;
        if (spin_state.getSelectedItemPosition() == 0) {
            iEditValue = 2;
        } else if (spin_district.getSelectedItemPosition() == 0) {
            iEditValue = 3;
        } else if (spin_block.getSelectedItemPosition() == 0) {
            iEditValue = 4;
        }else if (spin_village.getSelectedItemPosition() == 0) {
            iEditValue = 6;
        } else {
            iEditValue = 1;
        }
        return iEditValue;
    }

    /**
     * Maps each code from checkValidation to a message and the spinner it concerns; 5 pairs with
     * the panchayat spinner, while 1 and unknown codes show nothing.
     */
    public void showAlert(int iEditValue) {
        if (iEditValue == 2) {
            String message = getResources().getString(R.string.selstate);
            Validate.CustomAlertSpinner(LocationActivity.this,
                    spin_state, message);
        } else if (iEditValue == 3) {
            String message = getResources().getString(R.string.seldistrict);
            Validate.CustomAlertSpinner(LocationActivity.this,
                    spin_district, message);
        } else if (iEditValue == 4) {
            String message = getResources().getString(R.string.selblock);
            Validate.CustomAlertSpinner(LocationActivity.this,
                    spin_block, message);
        } else if (iEditValue == 5) {
            String message = getResources().getString(R.string.selpanchayat);
            Validate.CustomAlertSpinner(LocationActivity.this,
                    spin_gram_panchayat, message);
        } else if (iEditValue == 6) {
            String message = getResources().getString(R.string.selvillage);
            Validate.CustomAlertSpinner(LocationActivity.this,
                    spin_village, message);
        }
    }
    /**
     * Only 1 (English, "en") and 2 (Hindi, "hi") act: each stores LanguageID, switches the locale
     * through Validate and relabels the headings; any other ID changes nothing.
     */
    public void FillLanguage(int iLangID) {
        if(iLangID == 1){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",iLangID);
            editor.commit();
            validate.changeLang(this,"en");
            updateText();
        }
        else if(iLangID == 2){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",iLangID);
            editor.commit();
            validate.changeLang(this,"hi");
            updateText();
        }
    }
    public void changeLang(String lang) {
        // Applies a locale only on the first call with a non-empty code; once iLValue is 1, every
        // call just relabels. An empty code on the first call returns before relabeling.
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);//Set Selected Locale
            // Stored under Language in CommonPrefs, a separate file from the location preferences.
            saveLocale(lang);//Save the selected locale
            Locale.setDefault(myLocale);//set new locale as default
            Configuration config = new Configuration();//get Configuration
            config.locale = myLocale;//set config locale as selected locale
            // Updates the base context's resource configuration to the new locale before the
            // labels are re-read.
            getBaseContext().getResources().updateConfiguration(//Update the config
                    config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }
    public void updateText(){
        // Re-reads the five heading strings so they follow the current locale; spinner entries are
        // not rebuilt.
        tv_state.setText(getResources().getString(R.string.state));
        tv_district.setText(getResources().getString(R.string.district));
        tv_block.setText(getResources().getString(R.string.block));
        tv_gram_panchayat.setText(getResources().getString(R.string.gram_panchayat));
        tv_village.setText(getResources().getString(R.string.village));
    }
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        // Opens its own editor on CommonPrefs, leaving the shared editor field untouched.
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same role routing as the close button;
        // for other roles only the default handling runs.
        super.onBackPressed();
        int iUserRole = sharedPreferences.getInt("RoleID",0);
        if (iUserRole==10) {
            Intent i = new Intent(LocationActivity.this, PashuSakhiListRVActivity.class);
            finish();
            startActivity(i);
        }
        else if (iUserRole==11) {
            Intent i = new Intent(LocationActivity.this, LoginActivity.class);
            finish();
            startActivity(i);
        }
        else if (iUserRole==12) {
            Intent i = new Intent(LocationActivity.this, PashuSakhiListRVActivity.class);
            finish();
            startActivity(i);
        }
    }
}
