/*
 * Shows a paged list of goat rearer rows from mst_goatrearer for the current pashusakhi, filtered
 * by village, hamlet, member name, the last four characters of the household code, a vaccination
 * activity date or a scanned QR code. onCreate reads the block, village and PS codes from shared
 * preferences, fills the village spinner and wires the search, QR, date, close and name-suggestion
 * controls. Search and scan results pass through returnSql and getsql to build the SQL, and
 * fillRecyclerdata runs it and keeps every row in data. getdata then copies pages of
 * NUM_ITEMS_PAGE rows into dataNum, and the scroll listener's onLoadMore appends further pages
 * until dataNum holds all of data. SetHeader shows the row count of the same query.
 */
package com.zenmevia.akf.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zenmevia.akf.Adapter.VaccinationAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinationActListActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    EditText et_household_code;
    TextView tv_date,tvset_date,tv_vaccination,tv_goat_rearer_list,
            tv_village,tv_member_name,tvset_do,tvset_pashusakhi,tv_do,tv_pashusakhi;
    RecyclerView rv_hh_vaccination_list;
    /**
     * Household code text from the last search; returnSql's suffix filters read this field rather
     * than its own sHHCode parameter.
     */
    String sHHCode="";
    /**
     * sVillageCode is the saved home village from preferences; its spinner position decides
     * whether a selection means that village or another row of sQueryV.
     */
    String sVillageCode,sPSCode;
    ImageView btn_search,btn_qr;
    LinearLayoutManager layoutManager;
    Spinner spin_tola, spin_village;
    Validate validate;
    /**
     * Rows of sQueryV; a spinner position maps to index position minus one because position 0 is
     * the header entry.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * data holds every row of the last query, and dataNum holds only the rows paged in so far,
     * growing by NUM_ITEMS_PAGE at a time.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Empty means no date condition; otherwise it is the Validate.Daybetween value matched against
     * ActivityDate.
     */
    String sDateFilter ="";
    Button btnclose;
    /**
     * Name parts parsed from the name box; sHusbandName is set only when the text contains a comma
     * and otherwise keeps its earlier value, but only the comma paths read it.
     */
    String sMembername="",sHusbandName="";
    Locale myLocale;
    int iLanguageID=0;
    public int NUM_ITEMS_PAGE ;
    VaccinationAdapter vaccinationAdapter;
    CustomAutoCompleteView et_member_name;
    /**
     * Suggestion strings for the name box; getItemsFromDb clears and refills this same list object
     * on every edit.
     */
    List<String> listItems=new ArrayList<>();
    ArrayAdapter<String> myAdapter;
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    /**
     * sQueryV lists the villages and sQueryH the hamlets of one village; returnSql re-runs
     * sQueryH, so fillhamlet must have run before a hamlet position can be resolved.
     */
    String sQueryV,sQueryH="";
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_act_list);
        this.setTitle(R.string.project_name);
        // getdata copies at most this many rows per call.
        NUM_ITEMS_PAGE = 10;
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);
        rv_hh_vaccination_list = findViewById(R.id.rv_hh_vaccination_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_vaccination = findViewById(R.id.tv_vaccination);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        btn_search = findViewById(R.id.btn_search);
        et_household_code = findViewById(R.id.et_household_code);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        spin_tola = findViewById(R.id.spin_tola);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        spin_village = findViewById(R.id.spin_village);
        // FillLanguage writes the id back and switches the locale; ids other than 1 and 2 leave
        // the locale, the village spinner and the DO and PS names untouched.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Villages mapped to the current pashusakhi within the saved block; the row order of this
        // query fixes the spinner positions used throughout.
        sQueryV="select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v" +
                " on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";
        // Language 1 shows English village names, language 2 the VillageNameLang column.
        if (iLanguageID == 1) {
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
        } else if (iLanguageID == 2) {
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);

        // The picked date is only written into tvset_date; it is read when Search is pressed.
        tvset_date.setOnClickListener(view -> {
            DatePickerClass date = new DatePickerClass(tvset_date);
            date.show(getFragmentManager(), "Date Picker");
        });

        // Starts a ZXing scan limited to QR formats on camera 0, without beep or saved image; the
        // result arrives in onActivityResult.
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(VaccinationActListActivity.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });

        btn_search.setOnClickListener(view -> {
            sharedPreferences.edit();
            dataNum.clear();

            // Spinner position of the saved village, used below to tell that village apart from
            // the other rows.
            int pos = validate.returnpos(VaccinationActListActivity.this,
                    Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

            // The date is converted by Validate.Daybetween before it is compared with ActivityDate
            // in returnSql.
            if (tvset_date.getText().toString().length() > 0) {
                sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
            } else {
                sDateFilter = "";
            }
            if (et_member_name.getText().toString().length() > 0) {
                String strMembername = et_member_name.getText().toString();
                // Entries picked from the suggestion list look like "Name,HusbandName, (code)"
                if (strMembername.contains(",")) {
                    // Suggestions read "Name,HName, (1234)", so split(",", -1) gives ["Name",
                    // "HName", " (1234)"]; parts[1] is the husband name.
                    String[] parts = strMembername.split(",", -1);
                    if (iLanguageID == 1) {
                        sMembername = parts[0];
                        sHusbandName = parts[1];
                    } else if (iLanguageID == 2) {
                        // In language 2 the suggestion holds local-script names, so the English
                        // Name and HName of the same rearer in this PS are looked up; returnSql
                        // then matches both name columns.
                        String sMemberName = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + sqlText(parts[0]) +
                                "' and HName_Lang='" + sqlText(parts[1]) + "' and PSCode='" + sqlText(sPSCode) + "'");
                        String sHName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + sqlText(parts[0]) +
                                "' and HName_Lang='" + sqlText(parts[1]) + "' and PSCode='" + sqlText(sPSCode) + "'");
                        sMembername = sMemberName;
                        sHusbandName = sHName;
                    }
                } else {
                    // Free text without a comma is used as a name prefix.
                    sMembername = strMembername;
                }


            } else {
                sMembername = "";
            }


            if (et_household_code.getText().toString().length() > 0) {
                sHHCode = et_household_code.getText().toString();
            } else {
                sHHCode = "";
            }

            // Position 0 searches the whole PS (mode 1); the saved village's position uses
            // sVillageCode (mode 2); any other position takes VillageCode from row position minus
            // one, e.g. position 3 reads row index 2.
            if (spin_village.getSelectedItemPosition() == 0) {
                fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
            } else if (spin_village.getSelectedItemPosition() == pos) {
                fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
            } else {
                VillageData = dataProvider.getDynamicVal(sQueryV);
                String village_Code = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                fillRecyclerdata(village_Code, sDateFilter, sMembername, sHHCode, 2);
            }

            // Re-registers the scroll listener so load-more works with the adapter that
            // fillRecyclerdata may have just created.
            onResume();
        });

        // Picks up any date already in tvset_date before the spinner listener can load the list.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }

        // Choosing the saved village refills the hamlet spinner and loads the list at once with
        // the current filters; another village only refills the hamlets, and the list follows on
        // Search. Position 0 empties the hamlet spinner.
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Integer.valueOf requires the saved village code to be a decimal number.
                    int pos = validate.returnpos(VaccinationActListActivity.this,
                            Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    if (pos == position) {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                    } else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String village_Code = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(village_Code);
                    }

                } else {
                    fillhamlet("");
                    validate.returnpos(VaccinationActListActivity.this,
                            Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Initial header count covers the saved village and PS; each search replaces it with the
        // count of its own query.
        String sSelectQuery="select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "'" ;
        SetHeader(sSelectQuery);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and returns to ActDashboardActivity.
                Intent in1 = new Intent(VaccinationActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(in1);
            }
        });

        rv_hh_vaccination_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                // The loading row is shown first; if dataNum already holds every row it is hidden
                // again with a toast, otherwise the next page is added after 5000 ms. With 25
                // rows, successive calls reach 20 and 25 rows, then show the toast.
                vaccinationAdapter.showLoading(true);
                vaccinationAdapter.notifyDataSetChanged();
                if (dataNum.size() >= data.size()) {
                    vaccinationAdapter.showLoading(false);
                    vaccinationAdapter.notifyDataSetChanged();
                    Toast.makeText(VaccinationActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts right after the rows already shown.
                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> items = getdata(start);
                            vaccinationAdapter.setItems(items);
                            vaccinationAdapter.showLoading(false);
                            vaccinationAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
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
                public void afterTextChanged(Editable editable) {
                    // Each edit re-queries the database for suggestions and attaches a new adapter
                    // built on the refreshed list.
                    listItems = getItemsFromDb(editable.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(VaccinationActListActivity.this, R.layout.my_spinner, listItems);
                    // A threshold of 1 shows suggestions after the first character.
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });
            // This adapter must exist before any edit, because afterTextChanged calls
            // notifyDataSetChanged on myAdapter before replacing it.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the saved village code when the spinner is on it, else the VillageCode of row
     * position minus one; callers check that the position is above 0, since position 0 would index
     * -1.
     */
    private String return_selectedvillagecode(){
        int pos = validate.returnpos(VaccinationActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        if(pos==spin_village.getSelectedItemPosition()){
            return sVillageCode;
        }
        VillageData = dataProvider.getDynamicVal(sQueryV);
        String village_Code = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        return village_Code;
    }
    /**
     * Matches the typed prefix against Name or Name_Lang within the PS, and within the selected
     * village when one is chosen. Each entry is built in the current language as "Name,HName,
     * (last four)", e.g. household code "AB0012345678" gives "(5678)", which is the format the
     * search handler splits on commas. substring needs household codes of at least four
     * characters.
     */
    public List<String> getItemsFromDb(String searchTerm) {

        listItems.clear();
        String sWhere="",sQuery="";
        if (spin_village.getSelectedItemPosition() > 0) {
            String village_Code = return_selectedvillagecode();
            sWhere=" and VillageCode='"+village_Code+"'";
        }
        sQuery = "select * from mst_goatrearer where (Name like '" + sqlText(searchTerm) + "%' and PSCode='" + sPSCode + "'" + sWhere + ") or (Name_Lang like '" + sqlText(searchTerm) + "%' and PSCode='" + sPSCode + "'" + sWhere + ")";
        dataGR = dataProvider.getDynamicVal(sQuery);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");

                }
            }

        }
        return listItems;
    }
    /**
     * Stores the hamlet query for non-deleted hamlets in sQueryH so returnSql can map a hamlet
     * position back to its HamletCode; an empty village code fills the spinner from an empty
     * query. The parameter hides the field of the same name.
     */
    public void fillhamlet(String sVillageCode){
        sQueryH="select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + sVillageCode + "' and IsDeleted = 0";
        if(sVillageCode.length()>0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(this, spin_tola, sQueryH, "HamletNameLang");
            }
        }else{
            Validate.fillspinnerHeaderSelect(this, spin_tola, "", "HamletName");
        }
    }


    @Override
    public void onResume() {
        // Clearing before adding keeps one load-more listener registered, even though the search
        // handler calls onResume directly.
        super.onResume();
        rv_hh_vaccination_list.clearOnScrollListeners();
        rv_hh_vaccination_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                vaccinationAdapter.showLoading(true);
                vaccinationAdapter.notifyDataSetChanged();
                if (dataNum.size() >= data.size()) {
                    vaccinationAdapter.showLoading(false);
                    vaccinationAdapter.notifyDataSetChanged();
                    Toast.makeText(VaccinationActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            ArrayList<HashMap<String, String>> items = getdata(start);
                            vaccinationAdapter.setItems(items);
                            vaccinationAdapter.showLoading(false);
                            vaccinationAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ActDashboardActivity is opened.
        super.onBackPressed();
        Intent in1 = new Intent(VaccinationActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(in1);
    }

    @SuppressLint("WrongConstant")
    private void fillRecyclerdata(String sVillageCode, String sdateFilter, String sMembername, String sHHCode, int i) {
        dataNum.clear();
        rv_hh_vaccination_list.removeAllViews();

        String sQuery = returnSql(sVillageCode,sdateFilter,sMembername,sHHCode,"tbl_vaccination",i);

        data = dataProvider.getDynamicVal(sQuery);

        // The header shows the count of rows this query matches.
        SetHeader(sQuery);

        if (data != null && data.size() > 0) {
            loadList(0);
        } else if (vaccinationAdapter != null) {
            vaccinationAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds a new layout manager and adapter on each search; the argument is the start row index
     * handed to getdata, and 0 starts at the first row.
     */
    private void loadList(int pageNumber) {
        rv_hh_vaccination_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_vaccination_list.setLayoutManager(layoutManager);
        vaccinationAdapter = new VaccinationAdapter(this);
        vaccinationAdapter.setItems(getdata(pageNumber));
        rv_hh_vaccination_list.setAdapter(vaccinationAdapter);

    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data from index start to dataNum and returns dataNum
     * itself, the whole accumulated list. With 23 rows and start 20, rows 20 to 22 are added and
     * the loop breaks.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {

        for (int i = start; i < NUM_ITEMS_PAGE + start; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            } else
                break;
        }
        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1, so onOptionsItemSelected tells them apart by their order values 1
        // and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getOrder();

        // Order 1 opens DashboardNewActivity and order 2 LocationActivity, each finishing this
        // screen.
        switch (order) {
            case 1:
                Intent in1 = new Intent(VaccinationActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(in1);
                break;
            case 2:
                Intent in = new Intent(VaccinationActListActivity.this, LocationActivity.class);
                finish();
                startActivity(in);
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * Saves the id and sets the locale via Validate.changeLang, "en" for 1 and "hi" for 2.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "en");

        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    /**
     * An empty code returns at once; otherwise the locale becomes the default, is saved under
     * "Language" in CommonPrefs, is applied to the base context's resources, and the header labels
     * are reloaded.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void updateText() {
        tv_date.setText(getResources().getString(R.string.date));
        tv_vaccination.setText(getResources().getString(R.string.vaccination));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    public void saveLocale(String lang) {
        SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Counts the rows a query matches by turning "select *" into "select count(*)", e.g. "select *
     * from mst_goatrearer where PSCode='7'" becomes "select count(*) from mst_goatrearer where
     * PSCode='7'"; a query already counting passes through. DO and PS names come from preferences
     * for language 1 or 2 and stay empty otherwise.
     */
    private void SetHeader(String sSelectQuery) {
        String sQuery= sSelectQuery;
        if(sSelectQuery.contains("select *")){
           sQuery= sSelectQuery.replace("select *","select count(*)");
        }
        int iMaxvalue= dataProvider.getMaxRecord(sQuery);
        String sGoatrearerlist=getResources().getString(R.string.goat_rearer_list)+
                    "( "+iMaxvalue+" )";
            tv_goat_rearer_list.setText(sGoatrearerlist);

        String sdovalue="",spsvalue="";
        if(sharedPreferences.getInt("LanguageID", 0)==1)
        {
            sdovalue=sharedPreferences.getString("DOName", "").trim();
            spsvalue=sharedPreferences.getString("PSName", "").trim();

        }
        else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sdovalue=sharedPreferences.getString("DONameLang", "").trim();
            spsvalue=sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(sdovalue);
        tvset_pashusakhi.setText(spsvalue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This local hides the field, so a scan leaves the search field's household code
        // unchanged.
        String sHHCode="";
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for results that do not come from the scanner, and then
        // only super runs; null contents means the scan was cancelled.
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                String sName="";
                try {
                    // Expects a payload of {"data":[{"Name":...,"HouseholdCode":...}]} and reads
                    // only the first element. If parsing fails, no query runs and a message is
                    // shown.
                    JSONObject json = new JSONObject(scanResult.getContents());
                    JSONArray jay = json.getJSONArray("data");
                    JSONObject job = jay.getJSONObject(0);
                    sName = job.getString("Name");
                    sHHCode = job.getString("HouseholdCode");
                    // Mode 3 matches the full scanned household code exactly and the scanned name
                    // as a prefix.
                    fillRecyclerdata("", "", sName, sHHCode, 3);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // i: 1 = no village selected, 2 = filter by village, 3 = scanned QR code
    public String returnSql(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, String tablename, int i){
        String sQuery = "";

        String sHamletCode= "";


        // The hamlet position is resolved by re-running sQueryH and taking row position minus one.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        } else {
            sHamletCode = "";
        }
        // Each fragment starts with " and "; substring(4) drops the "and" so it can follow "where
        // ", e.g. " and mst_goatrearer.VillageCode='12'" becomes "
        // mst_goatrearer.VillageCode='12'".
        String sfilterwithvillage=" and mst_goatrearer.VillageCode='"+sVillageCode+"'";

        String sFilterwithhamlet=" and mst_goatrearer.HamletCode='"+sHamletCode+"'";

        // Matches the last four characters of HouseholdCode, the same four shown in suggestions,
        // taken from the field this.sHHCode.
        String sFilterwithhousehold=" and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(this.sHHCode) + "'";

        String sQueryhousehold ="select * from mst_goatrearer where HouseholdCode='" + sqlText(sHHCode) + "' and Name like '" + sqlText(sMembername) + "%'";

        String sQueryrearer="select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(this.sHHCode) + "'";

        // Mode 3 is checked first; the other modes branch on which of name and household code are
        // filled.
        if(i==3){
            sQuery=sQueryhousehold;
        }
        else if(sMembername.length()>0 && sHHCode.length()>0) {

            // Name and code: the code filter is built here and getsql appends the name condition
            // from the text box.
            if(i==1) {
                sQuery=getsql("select * from mst_goatrearer where "+sFilterwithhousehold.substring(4));

            }
            else if(i==2 && sVillageCode.length()>0) {
                if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length()>0) {
                    sQuery =  getsql("select * from mst_goatrearer where " + sfilterwithvillage.substring(4) + sFilterwithhamlet + sFilterwithhousehold);
                } else {
                    sQuery =  getsql("select * from mst_goatrearer where "+sfilterwithvillage.substring(4) + sFilterwithhousehold);
                }

            }
        }
        else if(sMembername.length()>0 && sHHCode.length()==0) {

            // Name only in mode 1: free text is a prefix on either name column, while a picked
            // suggestion matches the exact name and husband name pair in English or local script.
            if(i==1) {
                sQuery="select * from mst_goatrearer where";
                String strMembername=et_member_name.getText().toString();
                if (strMembername.length() > 0 && !strMembername.contains(",")) {
                    sQuery =  sQuery+" (mst_goatrearer.Name like '" + sqlText(sMembername) + "%' or mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "%')";
                } else if (strMembername.contains(",")) {
                    sQuery =  sQuery+" ((mst_goatrearer.Name like '" + sqlText(sMembername) + "' and mst_goatrearer.HName like '" + sqlText(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlText(sHusbandName) + "'))";
                }

                sQuery =  sQuery + " and mst_goatrearer.PSCode='"+ sPSCode +"'";
            }
            else if(i==2 && sVillageCode.length()>0) {

                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length()>0) {
                        sQuery =   getsql("select * from mst_goatrearer where " + sFilterwithhamlet.substring(4) + sfilterwithvillage );
                    } else {
                        sQuery =  getsql("select * from mst_goatrearer where " + sfilterwithvillage.substring(4));
                    }

            }

        }
        else if(sMembername.length()==0 && sHHCode.length()>0)
        {
            // Code only: the suffix match, narrowed by village and hamlet in mode 2, plus the name
            // box condition from getsql.
            if(i==1) {
                sQuery = getsql(sQueryrearer);
            }
            else if(i==2 && sVillageCode.length()>0) {

                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length()>0) {
                        sQuery =  getsql( sQueryrearer + sFilterwithhamlet + sfilterwithvillage);
                    } else {
                        sQuery = getsql( sQueryrearer + sfilterwithvillage);
                    }

            }
        }
        else
        {
            // Neither name nor code: mode 1 lists the whole PS, mode 2 the village with an
            // optional hamlet.
            if(i==1) {
                sQuery =  "select * from mst_goatrearer where PSCode='"+sPSCode+"'";
            }
            else if(i==2 ) {
                sQuery =  "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length()>0) {
                        sQuery +=   sFilterwithhamlet;
                    }
            }

        }
        // Every query ends with the date (when one is picked) and PSCode conditions, so each
        // branch above must leave a WHERE clause that can take a trailing " and ...".
        if (sDateFilter.length() > 0) {
            // Every branch leaves a WHERE clause, so these trailing " and" conditions attach to
            // it; the date keeps only rearers with a row in tablename on that ActivityDate.
            sQuery = sQuery + " and mst_goatrearer.MemberGUID in (select MemberGUID from " + tablename + " where ActivityDate='" + sDateFilter + "')";
        }
        sQuery = sQuery + " and mst_goatrearer.PSCode='"+ sPSCode +"'";
        return sQuery;
    }
    /**
     * Appends a name condition taken from the text box to the base query: "Sit" gives a prefix
     * match on Name or Name_Lang, text with a comma uses the parsed sMembername and sHusbandName
     * as exact patterns, and empty text returns the base unchanged.
     */
    public String getsql(String sQueryS){
        String sQuery = "";

        String strMembername=et_member_name.getText().toString();

        String sFilterName=" and (mst_goatrearer.Name like '" + sqlText(strMembername) + "%' or mst_goatrearer.Name_Lang like '" + sqlText(strMembername) + "%')";
        String strMembernamefilter=" and ((mst_goatrearer.Name like '" + sqlText(sMembername) + "' and mst_goatrearer.HName like '" + sqlText(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlText(sHusbandName) + "'))";

        if (strMembername.length() > 0 && !strMembername.contains(",")) {
            sQuery =  sQueryS+sFilterName;
        } else if (strMembername.contains(",")) {
            sQuery =  sQueryS+ strMembernamefilter;
        }else{
            sQuery=sQueryS;
        }
        return sQuery;
    }

    /**
     * Doubles single quotes so the value fits in a quoted SQL literal, e.g. "Ram's" becomes
     * "Ram''s"; null is returned as null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
