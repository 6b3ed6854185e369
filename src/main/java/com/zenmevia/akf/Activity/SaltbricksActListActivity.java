/*
 * Shows a paged list of mst_goatrearer rows for the PSCode kept in shared preferences. The list
 * can be narrowed by the village and hamlet spinners, a member-name autocomplete box, the last
 * four characters of a household code, an activity date matched against tbl_saltbricks, or the
 * Name and HouseholdCode read from a scanned QR code. The search button, the village spinner and
 * the scan result all gather their filters and call fillRecyclerdata, which asks returnSql for the
 * query, loads every matching row into data, updates the count header and shows the first page.
 * Later pages are copied from data into dataNum by getdata when the scroll listener fires. Spinner
 * positions are turned back into codes by re-running sQueryV or sQueryH and reading index position
 * minus one, because position 0 is the header entry.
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
import com.zenmevia.akf.Adapter.SaltbricksAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaltbricksActListActivity extends AppCompatActivity {
    ImageView btn_qr;
    SaltbricksAdapter saltbricksAdapter;
    /**
     * Household-code digits typed in the search box; returnSql reads this field directly when
     * building the last-four-characters condition.
     */
    String sHHCode = "";
    LinearLayoutManager layoutManager;
    Locale myLocale;
    RecyclerView rv_hh_saltbricks_list;
    Button btnclose;
    TextView tv_date, tv_saltbrick, tv_village, tv_member_name, tv_goat_rearer_list, tvset_date, tv_pashusakhi;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String sVillageCode, sPSCode;
    Spinner spin_village;
    /**
     * Village query shared by the spinner fill, Setspinner and every position-to-code lookup, so
     * they all see the rows in the same order.
     */
    String sQueryV;

    Spinner spin_tola;
    String[] MemberName = null;
    CustomAutoCompleteView et_member_name;
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<HashMap<String, String>>();
    TextView tvset_do, tv_do, tvset_pashusakhi;


    EditText et_household_code;
    ImageView btn_search;
    Validate validate;
    /**
     * Hamlet query last built by fillhamlet; returnSql re-runs it to turn the tola spinner
     * position into a HamletCode, so fillhamlet must have run for the current village first.
     */
    String sQueryH = "";
    /**
     * Holds the Validate.Daybetween result for the picked date as a string, or empty for no date
     * filter; returnSql compares it with tbl_saltbricks.ActivityDate.
     */
    String sDateFilter = "";
    ArrayAdapter<String> myAdapter;
    /**
     * Husband name split from a comma-separated autocomplete entry; only the exact-match
     * conditions in getsql and returnSql use it.
     */
    String sHusbandName = "";
    String sMembername = "";
    /**
     * data holds every row of the last query, while dataNum holds only the rows shown so far and
     * is the list handed to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    DataProvider dataProvider;
    /**
     * 1 selects the English columns and the "en" locale, 2 selects the *Lang columns and "hi";
     * other values leave village names, DO and PS names unfilled.
     */
    int iLanguageID = 0;
    /**
     * Page size used by getdata for each load-more step.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * The same list object is cleared and refilled by getItemsFromDb and backs the autocomplete
     * adapter.
     */
    List<String> listItems = new ArrayList<String>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saltbricks_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(SaltbricksActListActivity.this);
        rv_hh_saltbricks_list = findViewById(R.id.rv_hh_saltbricks_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_saltbrick = findViewById(R.id.tv_saltbrick);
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
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        spin_village = findViewById(R.id.spin_village);
        spin_tola = findViewById(R.id.spin_tola);
        // LanguageID defaults to 0, which FillLanguage ignores, so the locale is switched only
        // when 1 or 2 was stored earlier.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        String sTempBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Lists the villages mapped to this PSCode inside the stored block; the header text column
        // depends on the language.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName,v.VillageNameLang FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sTempBlockCode + "'";
        if (iLanguageID == 1) {
            validate.fillspinnerHeader(SaltbricksActListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (iLanguageID == 2) {
            validate.fillspinnerHeader(SaltbricksActListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        // Preselects the village saved in preferences, so the search button and the spinner
        // listener can recognise it by position and reuse sVillageCode without another query.
        validate.Setspinner(SaltbricksActListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);
        tvset_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new DatePickerClass(tvset_date).show(getFragmentManager(), "Date Picker");
            }
        });
        // Starts a QR-only camera scan; the decoded text comes back through onActivityResult.
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //instantiate ZXing integration class
                IntentIntegrator scanIntegrator = new IntentIntegrator(SaltbricksActListActivity.this);
                //start scanning
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                scanIntegrator.setPrompt("Scan");
                scanIntegrator.setCameraId(0);
                scanIntegrator.setBeepEnabled(false);
                scanIntegrator.setBarcodeImageEnabled(false);
                scanIntegrator.initiateScan();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                sharedPreferences.edit();

                dataNum.clear();

                // Spinner position of the stored village, compared below with the current
                // selection to decide whether sVillageCode can be used directly.
                int selepos = validate.returnpos(SaltbricksActListActivity.this, validate.returnIntegerValue(
                        sVillageCode), sQueryV, "VillageCode");
                if (tvset_date.getText().toString().length() > 0) {
                    // The date filter is recomputed on every search, so clearing the date text
                    // removes the filter.
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String sTMemberName = et_member_name.getText().toString();
                    // Autocomplete entries look like "Sita,Ram, (3456)"; split with limit -1 gives
                    // ["Sita", "Ram", " (3456)"], so index 0 is the member name, index 1 the
                    // husband name, and the household suffix is ignored.
                    if (sTMemberName.contains(",")) {
                        String[] splited = sTMemberName.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = splited[0];
                            sHusbandName = splited[1];
                        } else if (iLanguageID == 2) {
                            // For language 2 the entry shows Name_Lang and HName_Lang, so the
                            // English Name and HName are fetched for that pair within this PSCode.
                            String sQueryMN = "select Name from mst_goatrearer where Name_Lang='" + sqlEscape(splited[0]) + "' and HName_Lang='" + sqlEscape(splited[1]) + "' and PSCode='" + sPSCode + "'";
                            String sQueryHN = "select HName from mst_goatrearer where Name_Lang='" + sqlEscape(splited[0]) + "' and HName_Lang='" + sqlEscape(splited[1]) + "' and PSCode='" + sPSCode + "'";
                            String MemberName = dataProvider.getRecord(sQueryMN);
                            String HName = dataProvider.getRecord(sQueryHN);
                            sMembername = MemberName;
                            sHusbandName = HName;

                        }


                    } else {
                        // Text without a comma is used as a name prefix; sHusbandName keeps
                        // whatever an earlier search left in it.
                        sMembername = sTMemberName;
                    }
                } else {
                    sMembername = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }
                // Position 0 is the header, so type 1 searches all villages of the PSCode;
                // otherwise type 2 limits to one village, reusing sVillageCode for the stored
                // village and otherwise reading the code at index position - 1 of a fresh sQueryV
                // result.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (selepos == spin_village.getSelectedItemPosition()) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String vcode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(vcode, sDateFilter, sMembername, sHHCode, 2);
                }
                // Calling onResume re-registers the load-more scroll listener after
                // fillRecyclerdata has attached a new adapter.
                onResume();


            }
        });
        // Initial date filter, so the spinner listener, which can load the list before any search,
        // has a value to pass.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }


        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For a real village the hamlets are refilled; the list itself reloads only when
                // the stored village is chosen, while another village just refreshes the tola
                // spinner until search is pressed.
                if (i > 0) {
                    // Integer.valueOf expects sVillageCode to hold a numeric string.
                    int selepos = validate.returnpos(SaltbricksActListActivity.this,
                            Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

                    if (selepos == i) {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                    } else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String vcode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(vcode);
                    }
                } else {
                    // Header entry selected: the tola spinner is refilled for an empty village
                    // code.
                    fillhamlet("");
                    validate.returnpos(SaltbricksActListActivity.this,
                            Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Initial count header for the stored village; the query already starts with "select
        // Count(*)", which SetHeader leaves as it is because it only replaces the lowercase text
        // "select *".
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" +
                sPSCode + "'");

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before starting the dashboard removes this screen, so back from the
                // dashboard does not return here.
                Intent intent = new Intent(SaltbricksActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Appends the next page when the list reaches its end; onResume replaces this listener
        // each time it runs.
        rv_hh_saltbricks_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                saltbricksAdapter.showLoading(true);
                saltbricksAdapter.notifyDataSetChanged();
                // When every row of data is already in dataNum, the loading row is hidden and a
                // completion toast is shown instead.
                if (dataNum.size() >= data.size()) {
                    saltbricksAdapter.showLoading(false);
                    saltbricksAdapter.notifyDataSetChanged();
                    Toast.makeText(SaltbricksActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    // The next page is appended after 500 ms on the main thread; start is
                    // dataNum.size(), so with 23 rows and 10 shown the call adds rows 10 to 19.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Load data
                            int start = dataNum.size();
                            // setItems receives dataNum itself, which getdata has just extended.
                            saltbricksAdapter.setItems(getdata(start));

                            // Hide progress bar
                            saltbricksAdapter.showLoading(false);
                            saltbricksAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Each edit rebuilds listItems for the typed prefix; a new adapter is then
                    // built over that list and set, so the dropdown shows the fresh entries.
                    listItems = getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();


                    myAdapter = new ArrayAdapter<String>(SaltbricksActListActivity.this, R.layout.my_spinner, listItems);
                    // A threshold of 1 makes suggestions appear after the first character.
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });
            // Initial adapter over the still-empty listItems, so the box has an adapter before the
            // first edit reaches afterTextChanged.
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

    // Doubles single quotes so the value can be embedded in an SQL string literal
    private static String sqlEscape(String value) {
        // Example: O'Brien becomes O''Brien, and null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Resolves the code for the current village selection the same way the search button does; the
     * selected position must be above 0, because position minus one indexes the query rows.
     */
    private String return_selectedvillagecode() {
        int selepos = validate.returnpos(SaltbricksActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        String vcode = "";
        if (selepos == spin_village.getSelectedItemPosition()) {
            vcode = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            vcode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return vcode;
    }

    /**
     * Returns the autocomplete entries for a name prefix, refilling the shared listItems and
     * replacing dataGR with the matching rows.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        listItems.clear();
        String filter = "";
        if (spin_village.getSelectedItemPosition() > 0) {
            // The village filter is added only when a specific village is selected.
            filter = " and VillageCode='" + return_selectedvillagecode() + "'";
        }
        // Matches the prefix against either the English or the local-language name, within this
        // PSCode and the optional village.
        String SQL = "select * from mst_goatrearer where (Name like '" + sqlEscape(searchTerm) + "%' and PSCode='" + sPSCode + "'" + filter + ") or (Name_Lang like '" + sqlEscape(searchTerm) + "%' and PSCode='" + sPSCode + "'" + filter + ")";
        dataGR = dataProvider.getDynamicVal(SQL);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    // Entries read "Name,HName, (last four characters of HouseholdCode)", so
                    // HouseholdCode 10203456 gives "(3456)"; substring expects codes of at least
                    // four characters, and the search button later splits this text on commas.
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }

            }


        }
        return listItems;

    }

    /**
     * Fills the tola spinner for a village and keeps the query in sQueryH so returnSql can map the
     * selected tola back to its HamletCode.
     */
    public void fillhamlet(String vcode) {
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + vcode + "' and IsDeleted = 0";
        if (vcode.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                validate.fillspinnerHeaderSelect(SaltbricksActListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                validate.fillspinnerHeaderSelect(SaltbricksActListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            // No village: the spinner is filled from an empty query string, while sQueryH still
            // holds the query for VillageCode=''.
            validate.fillspinnerHeaderSelect(SaltbricksActListActivity.this, spin_tola, "", "HamletName");
        }

    }

    /**
     * Clears every scroll listener first, so repeated resumes and the explicit call from the
     * search button leave one load-more listener attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        rv_hh_saltbricks_list.clearOnScrollListeners();
        rv_hh_saltbricks_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                saltbricksAdapter.showLoading(true);
                saltbricksAdapter.notifyDataSetChanged();
                // Same paging rule as the listener set in onCreate: stop with a toast once dataNum
                // has caught up with data.
                if (dataNum.size() >= data.size()) {
                    saltbricksAdapter.showLoading(false);
                    saltbricksAdapter.notifyDataSetChanged();
                    Toast.makeText(SaltbricksActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Load data
                            int start = dataNum.size();
                            // Appends up to NUM_ITEMS_PAGE rows starting at the current dataNum
                            // size.
                            saltbricksAdapter.setItems(getdata(start));

                            // Hide progress bar
                            saltbricksAdapter.showLoading(false);
                            saltbricksAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is opened and this screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(SaltbricksActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share the id Menu.FIRST, so onOptionsItemSelected tells them apart by their
        // order values 1 and 2.
        menu.add(0, Menu.FIRST, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, Menu.FIRST, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switches on the order rather than the id because both items use the same id; any other
        // order falls through and still returns true.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(SaltbricksActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:


                Intent intentloc = new Intent(SaltbricksActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intentloc);
                break;
        }
        return true;

    }

    /**
     * The parameters shadow the fields of the same names, so the query uses the values passed in;
     * type 1 covers all villages of the PSCode, type 2 one village, type 3 a QR match.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int type) {
        dataNum.clear();
        // Old rows are cleared here, and loadList then attaches a new adapter.
        rv_hh_saltbricks_list.removeAllViews();
        String TableName = "tbl_saltbricks";
        String SQL = returnSql(sVillageCode, sDateFilter, sMembername, sHHCode, TableName, type);

        data = dataProvider.getDynamicVal(SQL);
        // SetHeader turns this "select *" query into a count for the header.
        SetHeader(SQL);
        // If getDynamicVal returns null, no new adapter is built.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Each load builds a fresh layout manager and adapter showing the page that begins at start,
     * which is 0 from every caller here.
     */
    private void loadList(int start) {
        rv_hh_saltbricks_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_saltbricks_list.setLayoutManager(layoutManager);
        saltbricksAdapter = new SaltbricksAdapter(this);
        saltbricksAdapter.setItems(getdata(start));
        rv_hh_saltbricks_list.setAdapter(saltbricksAdapter);

    }

    public ArrayList<HashMap<String, String>> getdata(int start) {
        // Appends up to NUM_ITEMS_PAGE rows from data, starting at index start, onto dataNum and
        // returns the whole list so far, not just the new page. With 23 rows, start=0 adds rows
        // 0-9, start=10 adds 10-19, and start=20 adds only 20-22 because the loop also stops at
        // data.size().
        for (int i = start; i < start + NUM_ITEMS_PAGE && i < data.size(); i++) {
            dataNum.add(data.get(i));

        }
        return dataNum;
    }

    /**
     * Stores the language ID and switches resources through Validate.changeLang; IDs other than 1
     * or 2 change nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(SaltbricksActListActivity.this, "en");
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(SaltbricksActListActivity.this, "hi");
        }
    }

    /**
     * An empty code returns at once; otherwise the default locale and the base context
     * configuration are updated, the code is saved in CommonPrefs, and the labels are reloaded in
     * the new language.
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


    /**
     * Only these six labels are reloaded; other views keep their text until they are recreated.
     */
    public void updateText() {
        tv_date.setText(getResources().getString(R.string.date));
        tv_saltbrick.setText(getResources().getString(R.string.saltbrick));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    /**
     * Stored under the key Language in the CommonPrefs file, apart from AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    private void SetHeader(String sQuery) {
        // Turns a row query into a count, e.g. "select * from mst_goatrearer where PSCode='P'"
        // becomes "select count(*) from mst_goatrearer where PSCode='P'"; only the exact lowercase
        // text "select *" is replaced.
        sQuery = sQuery.contains("select *") ? sQuery.replace("select *", "select count(*)") : sQuery;
        int i = dataProvider.getMaxRecord(sQuery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + i + " )");
        String DOName = "";
        String PSNaME = "";
        // DO and PS names come from preferences in the current language; other language IDs show
        // empty text.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            DOName = sharedPreferences.getString("DOName", "").trim();
            PSNaME = sharedPreferences.getString("PSName", "").trim();

        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            DOName = sharedPreferences.getString("DONameLang", "").trim();
            PSNaME = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(DOName);
        tvset_pashusakhi.setText(PSNaME);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that do not belong to the scanner, in which
        // case only the superclass handler runs.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        String name = "";
        String HouseholdCode = "";
        if (scanningResult != null) {
            // Null contents mean the scan was cancelled.
            if (scanningResult.getContents() == null) {
                Toast toast = Toast.makeText(this,
                        R.string.youcancelscan, Toast.LENGTH_LONG);
                toast.show();
            } else {
                try {
                    // Expects a JSON object whose data array holds, at index 0, the keys Name and
                    // HouseholdCode; only that element is read, and a missing key or empty array
                    // raises JSONException, handled below with a toast.
                    JSONObject jsonObjectResult = new JSONObject(scanningResult.getContents());
                    JSONArray jsonArrayResult = jsonObjectResult.getJSONArray("data");

                    for (int k = 0; k < 1; k++) {
                        JSONObject jsonObjectMainArray = jsonArrayResult.getJSONObject(k);
                        name = jsonObjectMainArray.getString("Name");
                        HouseholdCode = jsonObjectMainArray.getString("HouseholdCode");
                    }

                    // Type 3 ignores village, hamlet and date, matching the full HouseholdCode
                    // exactly and Name as a prefix.
                    fillRecyclerdata("", "", name, HouseholdCode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);


    }

    /**
     * Builds the list query for the given filters and returns it with the date and PSCode
     * conditions appended. For example, name Sita with type 2, village V, no hamlet, no date and
     * PSCode P gives: select * from mst_goatrearer where mst_goatrearer.VillageCode='V' and
     * (mst_goatrearer.Name like 'Sita%' or mst_goatrearer.Name_Lang like 'Sita%') and
     * mst_goatrearer.PSCode='P'.
     */
    public String returnSql(String sTVillageCode, String sTDateFilter, String sTMembername, String sTHHCode, String sTTableName, int type) {
        String sSQL = "";
        String sHamletCode = "";
        // A selected tola is resolved by re-running sQueryH and reading its row at position minus
        // one.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }
        sTMembername = sqlEscape(sTMembername);
        sTHHCode = sqlEscape(sTHHCode);
        String VillageCondition = " and mst_goatrearer.VillageCode='" + sTVillageCode + "'";
        String HamletCondition = " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        // HHcondition and SqlforHHcode compare the last four characters of HouseholdCode with the
        // field sHHCode rather than the parameter; every type 1 and type 2 caller passes that same
        // field.
        String HHcondition = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";
        String SQL = "select * from mst_goatrearer where HouseholdCode='" + sTHHCode + "' and Name like '" + sTMembername + "%'";
        String SqlforHHcode = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";
        // The QR case matches the full household code exactly and the name as a prefix.
        if (type == 3) {
            sSQL = SQL;
        } else {
            // Name and household digits both given: the household condition comes first, then
            // getsql adds the name condition from the text box.
            if (sTMembername.length() > 0 && sTHHCode.length() > 0) {
                if (type == 1) {
                    // substring(4) drops the leading " and" so the condition can follow where
                    // directly.
                    sSQL = "select * from mst_goatrearer where " + HHcondition.substring(4);
                    sSQL = getsql(sSQL);
                } else if (type == 2) {
                    if (sTVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sSQL = "select * from mst_goatrearer where " + VillageCondition.substring(4) + HamletCondition + HHcondition;
                        } else {
                            sSQL = "select * from mst_goatrearer where " + VillageCondition.substring(4) + HHcondition;
                        }
                        sSQL = getsql(sSQL);
                    }
                }
            } else if (sTMembername.length() > 0 && sTHHCode.length() == 0) {
                // Name only across all villages: text without a comma becomes a prefix match on
                // Name or Name_Lang, while comma text becomes an exact name-and-husband match on
                // either the English or the local columns.
                if (type == 1) {
                    String name = "";
                    String SQL1 = "select * from mst_goatrearer where";
                    String sTMembername1 = et_member_name.getText().toString();
                    String Condition = " ((mst_goatrearer.Name like '" + sTMembername + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + sTMembername + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";
                    if (sTMembername1.length() > 0 && !sTMembername1.contains(",")) {
                        name = " (mst_goatrearer.Name like '" + sTMembername + "%' or mst_goatrearer.Name_Lang like '" + sTMembername + "%')";
                        SQL1 = "select * from mst_goatrearer where" + name;
                    } else if (sTMembername1.contains(",")) {
                        SQL1 = "select * from mst_goatrearer where" + Condition;
                    }
                    sSQL = SQL1 + " and mst_goatrearer.PSCode='" + sPSCode + "'";
                } else if (type == 2) {
                    if (sTVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sSQL = "select * from mst_goatrearer where " + HamletCondition.substring(4) + VillageCondition;
                        } else {
                            sSQL = "select * from mst_goatrearer where " + VillageCondition.substring(4);
                        }
                        sSQL = getsql(sSQL);
                    }

                }

            } else if (sTMembername.length() == 0 && sTHHCode.length() > 0) {
                if (type == 1) {
                    sSQL = SqlforHHcode;
                    sSQL = getsql(sSQL);
                } else if (type == 2) {
                    if (sTVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sSQL = SqlforHHcode + HamletCondition + VillageCondition;
                        } else {
                            sSQL = SqlforHHcode + VillageCondition;
                        }
                        sSQL = getsql(sSQL);
                    }
                }
            } else {
                // No name and no digits: type 1 lists the whole PSCode, and type 2 lists the
                // village, narrowed to the hamlet when one is chosen.
                if (type == 1) {
                    sSQL = "select * from mst_goatrearer where PSCode='" + sPSCode + "'";
                } else if (type == 2) {
                    sSQL = "select * from mst_goatrearer where VillageCode='" + sTVillageCode + "'";
                    if (spin_tola.getSelectedItemPosition() > 0) {
                        if (sHamletCode.length() > 0) {
                            sSQL = sSQL + HamletCondition;
                        }
                    }
                }
            }
        }
        // The date filter keeps only members with a row in the given table on that ActivityDate.
        if (sTDateFilter.length() > 0) {
            sSQL = sSQL + " and mst_goatrearer.MemberGUID in (select MemberGUID from " + sTTableName + " where ActivityDate='" + sTDateFilter + "')";
        }
        // The PSCode condition is appended in every case, so each query stays within the current
        // pashusakhi's records.
        sSQL = sSQL + " and mst_goatrearer.PSCode='" + sPSCode + "'";

        return sSQL;
    }

    /**
     * Adds the name condition built from the raw text box: a prefix match on either name column
     * when there is no comma, or an exact match on the sMembername and sHusbandName fields when
     * there is one. An empty box leaves the query unchanged.
     */
    public String getsql(String sql) {
        String sTMembername1 = et_member_name.getText().toString();
        String Condition = " and (mst_goatrearer.Name like '" + sqlEscape(sTMembername1) + "%' or mst_goatrearer.Name_Lang like '" + sqlEscape(sTMembername1) + "%')";
        String Condition1 = " and ((mst_goatrearer.Name like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";
        if (sTMembername1.length() > 0 && !sTMembername1.contains(",")) {
            sql = sql + Condition;
        } else if (sTMembername1.contains(",")) {
            sql = sql + Condition1;
        }
        return sql;
    }
}
