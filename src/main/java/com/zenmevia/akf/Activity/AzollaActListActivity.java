/*
 * Screen that lists goat rearer records and lets the user filter them by village, date, member
 * name, household code or a scanned QR code. Each search builds SQL with returnSql and getsql and
 * runs it through DataProvider into data. getdata then copies data into dataNum ten rows at a
 * time, and dataNum feeds AzollaAdapter; a scroll listener appends the next page after a 500 ms
 * delay. The filter fields are shared by the search click, the spinner listener and the SQL
 * builders. The stored LanguageID (1 or 2) picks the label columns and the language of the
 * resource strings.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenmevia.akf.Adapter.AzollaAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AzollaActListActivity extends AppCompatActivity {

    Button btnclose;
    Validate validate;
    /**
     * Rows of sQueryV, fetched when the chosen village is not the saved one; spinner position p
     * maps to row p - 1, because position 0 means no village filter.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    DataProvider dataProvider;

    RecyclerView rv_hh_azolla_list;
    /**
     * Every row of the last search; dataNum holds the part of it already handed to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    LinearLayoutManager layoutManager;
    AzollaAdapter azollaAdapter;
    TextView tv_date,tv_Azolla,tv_goat_rearer_list,tv_village,tv_member_name;
    TextView tvset_do, tvset_pashusakhi,tv_do,tv_pashusakhi;
    /**
     * Rows shown so far. getdata grows it by one page per call, and fillRecyclerdata clears it
     * before each new search.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Rows matched by the member name autocomplete query in getItemsFromDb.
     */
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();

    ImageView btn_qr, btn_search;
    TextView tvset_date;

    /**
     * Filter state set by the search click and read by returnSql and getsql. sMembername and
     * sHusbandName come from a "member, husband" suggestion, and getsql reads them when the name
     * field holds a comma.
     */
    String sDateFilter = "", sMembername = "", sHusbandName = "", sHHCode = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CustomAutoCompleteView et_member_name;
    Spinner spin_village;
    EditText et_household_code;

    /**
     * sQueryV fills the spinner, gives the saved village's position and maps positions back to
     * codes, so all three uses see the same row order.
     */
    String sQueryV, sVillageCode, sPSCode;
    int iLanguageID=0;
    /**
     * Page size for getdata and for each scroll load.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * One list object that getItemsFromDb clears and refills in place; the autocomplete adapter is
     * built over it.
     */
    List<String> listItems = new ArrayList<>();
    ArrayAdapter<String> myAdapter;
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azolla_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        rv_hh_azolla_list = findViewById(R.id.rv_hh_azolla_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_Azolla = findViewById(R.id.tv_Azolla);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);

        btn_search = findViewById(R.id.btn_search);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        btnclose = findViewById(R.id.btnclose);

        et_member_name = findViewById(R.id.et_member_name);
        spin_village = findViewById(R.id.spin_village);
        et_household_code = findViewById(R.id.et_household_code);

        final AzollaActListActivity activity = this;

        // Only 1 and 2 are handled; any other value leaves the spinner header unfilled and
        // FillLanguage does nothing.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");

        // Villages mapped to the saved PSCode within the saved BlockCode, joined to mst_village
        // for their names in both languages.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";

        // The spinner shows VillageName for language 1 and VillageNameLang for language 2.
        if (iLanguageID == 1) {
            validate.fillspinnerHeader(activity, spin_village,
                    sQueryV, "VillageName");
        } else if (iLanguageID == 2) {
            validate.fillspinnerHeader(activity, spin_village,
                    sQueryV, "VillageNameLang");
        }

        // Passes the saved VillageCode with the same query, so the spinner and the position
        // lookups below share one row order.
        validate.Setspinner(activity, spin_village, sQueryV,
                "VillageCode", sVillageCode);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into tvset_date, which the search click reads.
                DatePickerClass dp = new DatePickerClass(tvset_date);
                dp.show(getFragmentManager(), "Date Picker");
            }
        });

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a QR-only camera scan with no beep or saved image; the result comes back
                // in onActivityResult.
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

                // Spinner position of the saved village, used below to tell the saved village
                // apart from any other choice.
                int pos = validate.returnpos(activity, validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

                // An empty date field gives no date filter; otherwise the Daybetween result, as a
                // string, is compared against ActivityDate in returnSql.
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }

                if (et_member_name.getText().toString().length() > 0) {

                    String sName = et_member_name.getText().toString();
                    // A comma means the text came from a suggestion. For example "A, B" splits to
                    // ["A", "B"], and with limit -1 the input "A," still gives two parts, ["A",
                    // ""].
                    if (sName.contains(",")) {
                        String[] names = sName.split("\\s*,\\s*", -1);

                        // Language 1 suggestions already hold Name and HName. Language 2
                        // suggestions hold the local-language columns, so the matching Name and
                        // HName are looked up within this PSCode.
                        if (iLanguageID == 1) {
                            sMembername = names[0];
                            sHusbandName = names[1];
                        } else if (iLanguageID == 2) {
                            sMembername = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" +
                                    escapeSql(names[0]) + "' and HName_Lang='" + escapeSql(names[1]) + "' and PSCode='" + sPSCode + "'");
                            sHusbandName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" +
                                    escapeSql(names[0]) + "' and HName_Lang='" + escapeSql(names[1]) + "' and PSCode='" + sPSCode + "'");

                        }

                    } else {
                        // Without a comma, the text is a name prefix and sHusbandName keeps
                        // whatever value it had before.
                        sMembername = sName;
                    }
                } else {
                    sMembername = "";
                }

                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }

                // Position 0 searches every village (flag 1), the saved village's position
                // searches it directly, and any other position reads its code from row position -
                // 1 of sQueryV.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == pos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String vilcode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(vilcode, sDateFilter, sMembername, sHHCode, 2);
                }
                // Calling onResume here replaces the scroll listener on the list.
                onResume();
            }
        });

        // Sets the date filter once at start so the spinner listener has a value before any search
        // click.
        if (tvset_date.getText().toString().length() > 0) {

            sDateFilter = String.valueOf(Validate.Daybetween(validate.returnStringValueOfTextView(tvset_date)));
        } else {

            sDateFilter = "";
        }

        // Only a selection equal to the saved village reloads the list here; other villages wait
        // for the search button. Android also reports the spinner's initial selection, so when
        // that selection is the saved village, this loads the first list.
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int pos = validate.returnpos(activity, validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                if (pos == position) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // FillLanguage sets the labels before SetHeader appends the saved village's member count
        // to the list title.
        FillLanguage(iLanguageID);
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "'");

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(AzollaActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent3);
            }
        });

        // onResume, which runs after onCreate, clears this listener and attaches an equivalent
        // one.
        rv_hh_azolla_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // Shows the loading row at once; the delayed task hides it again after it appends
                // a page.
                azollaAdapter.showLoading(true);
                azollaAdapter.notifyDataSetChanged();
                // When dataNum already holds every row, the loading row is hidden and the
                // completion toast shows.
                if (dataNum.size() < (data.size())) {
                    // Appends the next page after 500 ms. With 23 rows and 10 shown, start is 10
                    // and rows 10 to 19 are added; the next load adds 20 to 22; after that the
                    // sizes are equal and the toast shows.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            azollaAdapter.setItems(getdata(start));
                            azollaAdapter.showLoading(false);
                            azollaAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    azollaAdapter.showLoading(false);
                    azollaAdapter.notifyDataSetChanged();
                    Toast.makeText(AzollaActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            // After each edit, reruns the suggestion query and installs a new adapter over the
            // refilled listItems, showing suggestions after one character.
            et_member_name.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    listItems = getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(AzollaActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(350);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // The first adapter is set here so that myAdapter already exists when afterTextChanged
            // first calls notifyDataSetChanged on it.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(350);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Doubles single quotes so that typed text stays inside SQL string literals
    private String escapeSql(String value) {
        // Null passes through unchanged; for example a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the saved village code when the spinner sits on its position, or else the code at
     * row position - 1 of sQueryV. sVillageCode must parse as an integer, or Integer.valueOf
     * throws NumberFormatException.
     */
    private String return_selectedvillagecode() {

        String vcde = "";
        int pos = validate.returnpos(this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

        if (pos == spin_village.getSelectedItemPosition()) {
            vcde = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            vcde = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return vcde;
    }

    /**
     * Prefix match on Name or Name_Lang within the saved PSCode, narrowed to the chosen village
     * when the spinner is past position 0. Returns the same listItems object that it refilled.
     */
    public List<String> getItemsFromDb(String searchTerm) {

        // Clearing first keeps earlier suggestions from piling up, since the list object is shared
        // with the adapter.
        listItems.clear();
        String villcde = "";
        if (spin_village.getSelectedItemPosition() > 0) {
            villcde = " and VillageCode='" + return_selectedvillagecode() + "'";
        }

        String sql = "select * from mst_goatrearer where (Name like '" + escapeSql(searchTerm) + "%' and PSCode='" + sPSCode + "'" + villcde + ")" +
                " or (Name_Lang like '" + escapeSql(searchTerm) + "%' and PSCode='" + sPSCode + "'" + villcde + ")";

        dataGR = dataProvider.getDynamicVal(sql);

        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                // Suggestion text is "member name, husband name" in the screen language; the comma
                // is what the search click splits on.
                if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + ", " + dataGR.get(i).get("HName_Lang"));
                } else {
                    listItems.add(dataGR.get(i).get("Name") + ", " + dataGR.get(i).get("HName"));
                }
            }
        }

        return listItems;
    }

    @Override
    public void onResume() {
        // Removing the old listeners first means only one onLoadMore runs per scroll event, even
        // after the search click calls onResume again.
        super.onResume();
        rv_hh_azolla_list.clearOnScrollListeners();
        rv_hh_azolla_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                azollaAdapter.showLoading(true);
                azollaAdapter.notifyDataSetChanged();

                if (dataNum.size() < (data.size())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            azollaAdapter.setItems(getdata(start));
                            azollaAdapter.showLoading(false);
                            azollaAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    azollaAdapter.showLoading(false);
                    azollaAdapter.notifyDataSetChanged();
                    Toast.makeText(AzollaActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and opens the activity dashboard in its place.
        super.onBackPressed();
        Intent intent3 = new Intent(AzollaActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent3);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1, so onOptionsItemSelected tells them apart by their order
        // values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        Intent intent1;
        // Order 1 opens the main dashboard and order 2 the location screen; both finish this
        // activity first.
        switch (item.getOrder()) {

            case 1:
                intent1 = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent1);
                break;

            case 2:
                intent1 = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;

        }
        return true;
    }

    /**
     * Resets the page, builds the SQL, shows its row count in the header and loads the first page.
     * If the query returns null, no new adapter is set.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int iFlag) {
        dataNum.clear();
        // Removing the child views clears rows that are still on screen from the previous search.
        rv_hh_azolla_list.removeAllViews();
        String sSQL = returnSql(sVillageCode, sDateFilter, sMembername, sHHCode, "tbl_azolla", iFlag);
        SetHeader(sSQL);
        data = dataProvider.getDynamicVal(sSQL);
        SetHeader(sSQL);
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each search. start is 0 from fillRecyclerdata,
     * so getdata appends the first page to the newly cleared dataNum.
     */
    private void loadList(int start) {
        rv_hh_azolla_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_azolla_list.setLayoutManager(layoutManager);
        azollaAdapter = new AzollaAdapter(this);
        azollaAdapter.setItems(getdata(start));
        rv_hh_azolla_list.setAdapter(azollaAdapter);
    }

    /**
     * Stores the language ID again, switches the resources to its locale through Validate and
     * relabels the screen; IDs other than 1 and 2 change nothing.
     */
    public void FillLanguage(int languageid) {

        if (languageid==1){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageid);
            editor.commit();
            validate.changeLang(this,"en");
            updateText();
        }else if (languageid==2){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageid);
            editor.commit();
            validate.changeLang(this,"hi");
            updateText();
        }

    }

    public void changeLang(String lang) {
        // An empty code changes nothing.
        if (lang.equalsIgnoreCase(""))
            return;
        // Saves the choice to CommonPrefs, makes it the default locale and applies it to the base
        // resources before relabeling.
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Reads every label from the current resources, so the text follows the locale set just
     * before.
     */
    public void updateText() {
        tv_date.setText(getResources().getString(R.string.date));
        tv_Azolla.setText(getResources().getString(R.string.Azolla));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    public ArrayList<HashMap<String, String>> getdata(int startNum) {

        int end = 0;

        // end is the smaller of startNum + 10 and data.size(); for 23 rows, startNum 20 gives end
        // 23.
        if (NUM_ITEMS_PAGE + startNum < data.size()) {
            end = NUM_ITEMS_PAGE + startNum;
        } else {
            end = data.size();
        }

        for (int f = startNum; f < end; f++) {
            dataNum.add(data.get(f));
        }
        // Returns dataNum itself, so the adapter receives the growing list rather than just the
        // new page.
        return dataNum;
    }

    private void SetHeader(String Query) {

        String squery = Query;
        // A "select *" query is turned into "select count(*)", so for join queries the header
        // counts the joined rows.
        if (squery.contains("select *")) {
            squery = squery.replace("select *", "select count(*)");
        }

        int maxRecord = dataProvider.getMaxRecord(squery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + maxRecord + " )");

        String sDOName = "", sPSName = "";
        // DO and pashusakhi names come from preferences, in the column set for the current
        // language.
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
        // The scan is expected to hold JSON with a "data" array whose first object has "Name" and
        // "HouseholdCode". If parsing fails, no search runs and a message is shown.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        String sName = "", sHHCode = "";
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {

                try {
                    JSONObject jsonObject1 = new JSONObject(result.getContents());
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    jsonObject1 = jsonArray.getJSONObject(0);
                    sName = jsonObject1.getString("Name");
                    sHHCode = jsonObject1.getString("HouseholdCode");
                    // Flag 3 ignores village and date and matches the exact household code with a
                    // name prefix.
                    fillRecyclerdata("", "", sName, sHHCode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The base class handles the result after the scan has been processed.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Picks the query by which of date, member name and household code are set. Flag 1 searches
     * without a village, flag 2 within sVillageCode, and flag 3 is the QR lookup.
     */
    public String returnSql(String sVillageCode, String sDateFilter, String sMembername, String sHHCode,String TABLE_NAME, int iFlag) {

        String sSQL = "";
        // Each search condition starts with " and " so that it can be appended after a WHERE
        // clause.
        String Villagecond = " and mst_goatrearer.VillageCode='" + sVillageCode + "'";
        // Uses the field this.sHHCode, not the parameter, and compares the last four characters of
        // HouseholdCode; the search click passes the field, so the two agree there.
        String HHCodecond = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";

        String sql = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";

        // Joins the activity table on MemberGUID and keeps the rows whose ActivityDate equals the
        // date filter.
        String sSQL1 = "select * from mst_goatrearer inner join " + TABLE_NAME + " on mst_goatrearer.MemberGUID=" +
                TABLE_NAME + ".MemberGUID where " + TABLE_NAME + ".ActivityDate='" + sDateFilter + "'";

        // Full household code match for the QR path, using the parameter rather than the field.
        String sSQL2 = "select * from mst_goatrearer where HouseholdCode='" + escapeSql(sHHCode) + "' and Name like '" + escapeSql(sMembername) + "%'";

        if (iFlag == 3) {

            sSQL = sSQL2;

        } else if (sDateFilter.length() > 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
            if (iFlag == 1) {
                sSQL = getsql(sSQL1 + HHCodecond);
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL = getsql(sSQL1 + Villagecond + HHCodecond);
                }
            }

        } else if (sDateFilter.length() == 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
            if (iFlag == 1) {
                // substring(4) drops " and" from the condition; for example " and x" becomes " x",
                // which fits after "where ".
                sSQL = getsql("select * from mst_goatrearer where " + HHCodecond.substring(4));
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL =getsql( "select * from mst_goatrearer where " + Villagecond.substring(4) + HHCodecond);
                }
            }
        } else if (sDateFilter.length() > 0 && sMembername.length() == 0 && sHHCode.length() > 0) {
            // Date and household code; getsql still adds a name condition if the field has text.
            if (iFlag == 1) {
                sSQL = getsql(sSQL1 + HHCodecond);
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL = getsql(sSQL1 + Villagecond + HHCodecond);
                }
            }
        } else if (sDateFilter.length() > 0 && sMembername.length() > 0 && sHHCode.length() == 0) {
            if (iFlag == 1) {
                sSQL = getsql(sSQL1 );
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL =getsql(sSQL1 + Villagecond);
                }
            }
        } else if (sDateFilter.length() == 0 && sMembername.length() > 0 && sHHCode.length() == 0) {
            if (iFlag == 1) {
                String sqlBase = "select * from mst_goatrearer where";

                String sql3 = " ((mst_goatrearer.Name like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or " +
                        "(mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";

                String et_member_name = this.et_member_name.getText().toString();

                if (et_member_name.length() > 0 && !et_member_name.contains(",")) {
                    String sql2 = " (mst_goatrearer.Name like '" + escapeSql(sMembername) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "%')";
                    sqlBase = "select * from mst_goatrearer where" + sql2;
                } else if (et_member_name.contains(",")) {
                    sqlBase = "select * from mst_goatrearer where" + sql3;
                }
                sSQL = sqlBase + " and mst_goatrearer.PSCode='" + sPSCode + "'";

            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    // Within a village, the name condition comes from getsql.
                    sSQL = getsql("select * from mst_goatrearer where " + Villagecond.substring(4));
                }
            }
        } else if (sDateFilter.length() > 0 && sMembername.length() == 0 && sHHCode.length() == 0) {
            if (iFlag == 1) {
                sSQL = getsql(sSQL1);
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL = getsql(sSQL1 + Villagecond);
                }
            }
        } else if (sDateFilter.length() == 0 && sMembername.length() == 0 && sHHCode.length() > 0) {
            if (iFlag == 1) {
                sSQL = getsql(sql);
            } else if (iFlag == 2) {
                if (sVillageCode.length() > 0) {
                    sSQL = getsql(sql + Villagecond);
                }
            }

        } else if (sDateFilter.length() == 0 && sMembername.length() == 0 && sHHCode.length() == 0) {
            if (iFlag == 1) {
                sSQL = "select * from mst_goatrearer";
            } else if (iFlag == 2) {
                sSQL = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
            }
        }

        // Stays empty when flag 2 has no village code or when the flag is not 1, 2 or 3.
        return sSQL;


    }

    /**
     * Appends a name condition based on what the name field holds right now. Text without a comma
     * matches as a prefix on Name or Name_Lang; text with a comma uses sMembername and
     * sHusbandName as an exact pair; an empty field adds nothing.
     */
    public String getsql(String sqry){
        String et_member_name = this.et_member_name.getText().toString();

        if (et_member_name.length() > 0 && !et_member_name.contains(",")) {
            sqry = sqry + " and (mst_goatrearer.Name like '" + escapeSql(et_member_name) + "%' or " +
                    "mst_goatrearer.Name_Lang like '" + escapeSql(et_member_name) + "%')";
        } else if (et_member_name.contains(",")) {
            sqry= sqry + " and ((mst_goatrearer.Name like '" + escapeSql(sMembername) + "' and " +
                    "mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or " +
                    "(mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "' and " +
                    "mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";
        }
        return sqry;
    }

}
