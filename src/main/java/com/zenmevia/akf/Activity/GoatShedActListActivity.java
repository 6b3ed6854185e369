/*
 * Lists goat rearers from the local database, filtered by village, activity date, member name and
 * household code, and shows the matches page by page in a RecyclerView. Login codes and the
 * language come from shared preferences. A search click, a QR scan or picking the home village
 * calls fillRecyclerdata, which builds SQL through returnSql and getsql, loads every matching row
 * into data, shows the count via SetHeader and hands the first page to the adapter. Scrolling to
 * the end copies the next NUM_ITEMS_PAGE rows into dataNum. Member name suggestions are queried on
 * each edit as "Name, Name_Lang", and picking one makes the search match both the name and the
 * husband name.
 */
package com.zenmevia.akf.Activity;

import android.annotation.SuppressLint;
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
import com.zenmevia.akf.Adapter.GoatShedAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GoatShedActListActivity extends AppCompatActivity {
    ImageView btn_qr, btn_search;
    EditText et_household_code;
    /**
     * Codes read from preferences in onCreate. sPSCode scopes almost every query, and sVillageCode
     * is the village the spinner selects at start.
     */
    String sPSCode, sVillageCode;
    DataProvider dataProvider;
    TextView tv_date, tvset_date, tv_goatshed, tv_goat_rearer_list, tv_village, tv_member_name, tvset_pashusakhi, tvset_do, tv_pashusakhi, tv_do;
    Button btnclose;
    RecyclerView rv_hh_goat_shed_list;
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    Spinner spin_village;
    /**
     * Rows of the village query. Position p in the spinner maps to row p - 1, because position 0
     * is treated as the header row with no village.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * The village query is kept so the spinner fill, position lookups and later reloads all use
     * the same row order.
     */
    String sQueryV;
    GoatShedAdapter goatShedAdapter;
    /**
     * data holds every row of the last search. dataNum holds the rows shown so far and is always a
     * prefix of data that getdata grows one page at a time.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Filters from the last search. returnSql and getsql read these fields as well as their own
     * parameters.
     */
    String sDateFilter = "", sMembername = "", sHusbandName = "", sHHCode = "";
    CustomAutoCompleteView et_member_name;
    /**
     * 1 picks the plain name columns and English, 2 picks the Lang columns and Hindi. Other values
     * fill neither the spinner header nor the DO and pashusakhi names.
     */
    int iLanguageID = 0;
    public int NUM_ITEMS_PAGE = 10;
    ArrayAdapter<String> myAdapter;
    /**
     * Suggestion list shared with the adapter. getItemsFromDb clears and refills this same object
     * and returns it.
     */
    List<String> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goat_shed_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        rv_hh_goat_shed_list = findViewById(R.id.rv_hh_goat_shed_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_goatshed = findViewById(R.id.tv_goatshed);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        et_household_code = findViewById(R.id.et_household_code);
        btn_search = findViewById(R.id.btn_search);
        spin_village = findViewById(R.id.spin_village);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        // The stored language is applied before the labels and spinner are filled, so resource
        // strings come out in that locale.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        final String BlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");

        // Lists the villages mapped to this pashusakhi within the block. The join with
        // mst_pashusakhi keeps only mappings whose PSCode exists there.
        String sQuery = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + BlockCode + "'";
        sQueryV = sQuery;
        // The header row and display column follow the language. Language 1 shows VillageName and
        // language 2 shows VillageNameLang.
        if (iLanguageID == 1) {
            Validate.fillspinnerHeader(GoatShedActListActivity.this, spin_village, sQuery, "VillageName");
        } else if (iLanguageID == 2) {
            Validate.fillspinnerHeader(GoatShedActListActivity.this, spin_village, sQuery, "VillageNameLang");
        }
        // Preselects the home village by matching VillageCode in the same query.
        Validate.Setspinner(GoatShedActListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);
        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerClass mDatePickerDialogFragment = new DatePickerClass(tvset_date);
                mDatePickerDialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        final Activity activity = this;
        // Starts a zxing QR scan. The scanned text comes back through onActivityResult.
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
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                dataNum.clear();
                // Spinner position of the home village, used below to tell it apart from other
                // villages.
                int pos = Validate.returnpos(GoatShedActListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                // A chosen date is passed through Validate.Daybetween, and its value becomes the
                // ActivityDate filter as a string. An empty field clears the filter.
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String sMemberName = et_member_name.getText().toString();
                    // Suggestions are built as "Name, Name_Lang", so a comma marks text picked
                    // from the list. The space that follows the comma is dropped, and a trailing
                    // comma leaves name[1] empty.
                    if (sMemberName.contains(",")) {
                        String[] name;
                        // The -1 limit keeps a trailing empty part. For example, "Asha, " splits
                        // into ["Asha", ""] rather than ["Asha"].
                        name = sMemberName.split(",\\s*", -1);
                        // In language 1 the first part is taken as the stored Name, and only the
                        // husband name is looked up.
                        if (iLanguageID == 1) {
                            sMembername = name[0];
                            sHusbandName = dataProvider.getRecord("select HName from mst_goatrearer where Name='" + escapeSql(name[0]) + "' and Name_Lang='" + escapeSql(name[1]) + "' and PSCode='" + escapeSql(sPSCode) + "'");
                        } else if (iLanguageID == 2) {
                            // In language 2 the stored Name and HName are looked up from Name
                            // and Name_Lang within this PSCode.
                            sMembername = dataProvider.getRecord("select Name from mst_goatrearer where Name='" + escapeSql(name[0]) + "' and Name_Lang='" + escapeSql(name[1]) + "' and PSCode='" + escapeSql(sPSCode) + "'");
                            sHusbandName = dataProvider.getRecord("select HName from mst_goatrearer where Name='" + escapeSql(name[0]) + "' and Name_Lang='" + escapeSql(name[1]) + "' and PSCode='" + escapeSql(sPSCode) + "'");
                        }
                    } else {
                        // Free text without a comma is later used as a prefix on Name or
                        // Name_Lang.
                        sMembername = sMemberName;
                    }

                } else {
                    sMembername = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }
                // Position 0 searches the whole PSCode (mode 1). The home village position uses
                // sVillageCode (mode 2). Any other position reruns the village query and takes row
                // position - 1. For example, position 3 uses row 2's VillageCode.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == pos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sSelectedVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sSelectedVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
                // Calling onResume again replaces the scroll listener, so paging goes on working
                // with the new data.
                onResume();
            }
        });

        // Sets the initial date filter from whatever the date field shows when the activity is
        // created.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }

        // Only the home village row loads a list as soon as it is selected. Other rows wait for
        // the search button.
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int pos = Validate.returnpos(GoatShedActListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                if (pos == i) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The initial header count covers the whole home village. SetHeader runs it unchanged
        // because it has no "select *".
        String sheaderQuery = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "'";
        SetHeader(sheaderQuery);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and Back both finish this screen and open ActDashboardActivity.
                Intent I = new Intent(GoatShedActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(I);
            }
        });

        // Paging listener. It expects goatShedAdapter to have been created by loadList.
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // The loading row is shown first. If rows remain, the next page is appended after
                // a 500 ms delay; otherwise the loading row is hidden and a completion toast
                // appears.
                goatShedAdapter.showLoading(true);
                goatShedAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    Handler myHandler = new Handler();
                    Runnable newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The shown count is the start index of the next page. For example,
                            // with 10 of 25 shown, getdata appends rows 10 to 19.
                            int size = dataNum.size();
                            ArrayList<HashMap<String, String>> listData = getdata(size);
                            goatShedAdapter.setItems(listData);
                            goatShedAdapter.showLoading(false);
                            goatShedAdapter.notifyDataSetChanged();
                        }
                    };

                    myHandler.postDelayed(newRunnable, 500);
                } else {
                    goatShedAdapter.showLoading(false);
                    goatShedAdapter.notifyDataSetChanged();
                    Toast.makeText(GoatShedActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });

        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // Each edit re-queries suggestions for the current text and installs a new
                    // adapter over the refilled list. The threshold of 1 opens the dropdown after
                    // one character.
                    listItems = getItemsFromDb(s.toString());

                    myAdapter.notifyDataSetChanged();

                    myAdapter = new ArrayAdapter<>(GoatShedActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(350);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            // Initial adapter over the empty suggestion list, so the field has an adapter before
            // the first edit.
            myAdapter = new ArrayAdapter<>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(350);

        } catch (NullPointerException ed) {
            ed.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns sVillageCode when the spinner is on the home village. Otherwise it reruns the
     * village query and takes the row at position - 1. It uses Integer.valueOf, so sVillageCode
     * must parse as an integer.
     */
    private String return_selectedvillagecode() {
        int pos = Validate.returnpos(GoatShedActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        if (pos == spin_village.getSelectedItemPosition())
            return sVillageCode;
        else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            return VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
    }

    /**
     * Prefix-matches Name or Name_Lang within this PSCode, and also within the selected village
     * when the spinner is past its header. Each suggestion is "Name, Name_Lang", the form the
     * search click splits on its comma.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        // Clearing the shared list in place keeps the adapter that holds it pointed at the current
        // contents.
        listItems.clear();
        String sCondition = "";
        if (spin_village.getSelectedItemPosition() > 0)
            sCondition = " and VillageCode='" + escapeSql(return_selectedvillagecode()) + "'";
        String sql = "select * from mst_goatrearer where (Name like '" + escapeSql(searchTerm) + "%' and PSCode='" + escapeSql(sPSCode) + "'" + sCondition + ") or (Name_Lang like '" + escapeSql(searchTerm) + "%' and PSCode='" + escapeSql(sPSCode) + "'" + sCondition + ")";
        dataGR = dataProvider.getDynamicVal(sql);
        // A null result leaves the list empty.
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                listItems.add(dataGR.get(i).get("Name") + ", " + dataGR.get(i).get("Name_Lang"));
            }
        }
        return listItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a single paging listener, however many times onResume runs,
        // including the direct call from the search button.
        rv_hh_goat_shed_list.clearOnScrollListeners();
        // Same paging logic as the listener added in onCreate.
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                goatShedAdapter.showLoading(true);
                goatShedAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    Handler myHandler = new Handler();
                    Runnable newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            int size = dataNum.size();
                            ArrayList<HashMap<String, String>> listData = getdata(size);
                            goatShedAdapter.setItems(listData);
                            goatShedAdapter.showLoading(false);
                            goatShedAdapter.notifyDataSetChanged();
                        }
                    };

                    myHandler.postDelayed(newRunnable, 500);
                } else {
                    goatShedAdapter.showLoading(false);
                    goatShedAdapter.notifyDataSetChanged();
                    Toast.makeText(GoatShedActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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
        Intent intent = new Intent(GoatShedActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use id 1, so onOptionsItemSelected tells them apart by order: 1 is the
        // dashboard and 2 is location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(GoatShedActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(GoatShedActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }

    /**
     * position is the mode passed on to returnSql: 1 for no village, 2 for a village code, 3 for a
     * QR result.
     */
    private void fillRecyclerdata(String villagecode, String ActivityDate, String Member_Name, String Houshehold_code, int position) {
        // Resetting the shown rows makes the new list start at its first page.
        dataNum.clear();
        rv_hh_goat_shed_list.removeAllViews();
        String sqlquery = returnSql(villagecode, ActivityDate, Member_Name, Houshehold_code, "tbl_goatshed", position);
        data = dataProvider.getDynamicVal(sqlquery);
        // SetHeader turns this query into a count, so the header shows the total matches, not the
        // page size.
        SetHeader(sqlquery);
        // When the query returns null, the previous adapter and rows stay on screen.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Creates a new layout manager and adapter for each search, then loads the page starting at
     * num. fillRecyclerdata always passes 0.
     */
    private void loadList(int num) {
        rv_hh_goat_shed_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_goat_shed_list.setLayoutManager(layoutManager);
        goatShedAdapter = new GoatShedAdapter(this);
        ArrayList<HashMap<String, String>> listData = getdata(num);
        goatShedAdapter.setItems(listData);
        rv_hh_goat_shed_list.setAdapter(goatShedAdapter);
    }

    /**
     * Appends rows num through num + NUM_ITEMS_PAGE - 1, bounded by data.size(), to dataNum, and
     * returns the whole growing list. For example, with 25 rows and num 20, it adds 5 and returns
     * all 25.
     */
    public ArrayList<HashMap<String, String>> getdata(int num) {
        for (int i = num; i < num + NUM_ITEMS_PAGE && i < data.size(); i++) {
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    @SuppressLint("SetTextI18n")
    private void SetHeader(String squery) {
        // String.replace rewrites every "select *" into "select count(*)". Queries that already
        // count, like the one in onCreate, pass through unchanged.
        squery = squery.contains("select *") ? squery.replace("select *", "select count(*)") : squery;
        // The value from getMaxRecord is shown as the count in the header label.
        int count = dataProvider.getMaxRecord(squery);

        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + count + " )");
        // DO and pashusakhi names come from preferences in the active language and are trimmed.
        // Other language IDs show empty names.
        int languageID = sharedPreferences.getInt("LanguageID", 0);
        String sDOName = "", sPSName = "";
        if (languageID == 1) {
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
        String sqrcode = "";
        String HouseHoldCode = "";
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those go only to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The scanned text must be JSON whose "data" array holds, in its first object,
                    // Name and HouseholdCode. If parsing fails no search runs and a message is
                    // shown.
                    JSONObject obj = new JSONObject(result.getContents()).getJSONArray("data").getJSONObject(0);
                    sqrcode = obj.getString("Name");
                    HouseHoldCode = obj.getString("HouseholdCode");
                    // Mode 3 makes returnSql match the exact household code with the scanned name
                    // as a prefix, within this PSCode only.
                    fillRecyclerdata("", "", sqrcode, HouseHoldCode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Saves the language and applies locale "en" for 1 or "hi" for 2 through Validate. Other
     * values change nothing.
     */
    public void FillLanguage(int Language) {
        if (Language == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(GoatShedActListActivity.this, "en");
        } else if (Language == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(GoatShedActListActivity.this, "hi");
        }
    }

    /**
     * An empty code is ignored. Otherwise the code is saved to CommonPrefs, set as the default
     * locale and applied to the base context's resources, and then the labels are reloaded.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase("")) return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the static labels from resources so they follow a locale change. The goat rearer
     * label loses its count until SetHeader runs again.
     */
    public void updateText() {
        tv_goatshed.setText(getResources().getString(R.string.goatshed));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_date.setText(getResources().getString(R.string.date));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    /**
     * iMode is the mode chosen by the caller: 1 when the village spinner is on its header row, 2
     * when a village code is passed, 3 after a QR scan.
     */
    public String returnSql(String sVillageCode, String sActivityDate, String sMemberName, String sHouseholdCode, String sActivityName, int iMode) {
        String sql = "", subsql = "", sCondition = "", sCon = "";
        // Reusable fragments. Each one starts with " and", so substring(4) is used where a
        // fragment must follow "where" directly.
        sCon = " and mst_goatrearer.VillageCode='" + escapeSql(sVillageCode) + "'";
        // Matches the last four characters of HouseholdCode against the field sHHCode, not the
        // sHouseholdCode parameter. For example, "ABC1234" matches a typed "1234".
        sCondition = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(sHHCode) + "'";
        subsql = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(sHHCode) + "'";
        // Joins the activity table named by sActivityName on MemberGUID and keeps rows with
        // exactly this ActivityDate.
        String sCommonsql = "select * from mst_goatrearer inner join " + sActivityName + " on mst_goatrearer.MemberGUID=" + sActivityName + ".MemberGUID where " + sActivityName + ".ActivityDate='" + escapeSql(sActivityDate) + "'";
        // Default query: exact household code plus name prefix. Mode 3 returns it at once.
        sql = "select * from mst_goatrearer where HouseholdCode='" + escapeSql(sHouseholdCode) + "' and Name like '" + escapeSql(sMemberName) + "%'";

        if (iMode == 3) {
            return sql + " and mst_goatrearer.PSCode='" + escapeSql(sPSCode) + "'";
        }
        // The branches below cover each combination of date, name and household code, tested in
        // order. Within each, mode 1 adds no village, mode 2 with a code adds sCon, and any other
        // case gives an empty query.
        if (sActivityDate.length() > 0 && sMemberName.length() > 0 && sHouseholdCode.length() > 0) {
            if (iMode == 1) {
                sql = sCommonsql + sCondition;
                // getsql appends the member name condition read from the name field.
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = sCommonsql + sCon + sCondition;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() == 0 && sMemberName.length() > 0 && sHouseholdCode.length() > 0) {
            if (iMode == 1) {
                // Dropping the leading " and" gives, for example, "where
                // substr(mst_goatrearer.HouseholdCode, -4) = '1234'".
                sql = "select * from mst_goatrearer where " + sCondition.substring(4);
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = "select * from mst_goatrearer where " + sCon.substring(4) + sCondition;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() > 0 && sMemberName.length() == 0 && sHouseholdCode.length() > 0) {
            if (iMode == 1) {
                sql = sCommonsql + sCondition;
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = sCommonsql + sCon + sCondition;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() > 0 && sMemberName.length() > 0 && sHouseholdCode.length() == 0) {
            // Date and name with no household code: the activity join alone, with getsql adding
            // the name.
            if (iMode == 1) {
                sql = sCommonsql;
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = sCommonsql + sCon;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() == 0 && sMemberName.length() > 0 && sHouseholdCode.length() == 0) {
            if (iMode == 1) {
                // Name only in mode 1 builds the name condition inline instead of calling getsql.
                // The check reads the text field, not the sMemberName parameter.
                sql = "select * from mst_goatrearer where";
                String sMemberName1 = et_member_name.getText().toString();
                // Without % the LIKE must match the whole value, so a picked suggestion finds rows
                // by exact name and husband name in either script.
                String sDualName = " ((mst_goatrearer.Name like '" + escapeSql(sMemberName) + "' and mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(sMemberName) + "' and " + "mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";
                if (sMemberName1.length() > 0 && !sMemberName1.contains(",")) {
                    sMemberName = " (mst_goatrearer.Name like '" + escapeSql(sMemberName) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(sMemberName) + "%')";
                    sql += sMemberName;
                } else if (sMemberName1.contains(",")) {
                    sql += sDualName;
                }
                sql += " and mst_goatrearer.PSCode='" + escapeSql(sPSCode) + "'";
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                // Name only in mode 2 filters by village here, and getsql adds the name.
                sql = "select * from mst_goatrearer where " + sCon.substring(4);
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() > 0 && sMemberName.length() == 0 && sHouseholdCode.length() == 0) {
            if (iMode == 1) {
                sql = sCommonsql;
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = sCommonsql + sCon;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (sActivityDate.length() == 0 && sMemberName.length() == 0 && sHouseholdCode.length() > 0) {
            if (iMode == 1) {
                sql = subsql;
                sql = getsql(sql);
            } else if (iMode == 2 && sVillageCode.length() > 0) {
                sql = subsql + sCon;
                sql = getsql(sql);
            } else {
                sql = "";
            }
        } else if (iMode == 1) {
            sql = "select * from mst_goatrearer where PSCode = '" + escapeSql(sPSCode) + "'";
        } else if (iMode == 2) {
            sql = "select * from mst_goatrearer where VillageCode='" + escapeSql(sVillageCode) + "'";
        } else {
            sql = "";
        }
        // Every query that reaches this point is limited to this PSCode.
        return sql + " and mst_goatrearer.PSCode='" + escapeSql(sPSCode) + "'";
    }

    /**
     * Doubles single quotes so a value stays inside its SQL string literal; for example, O'Neil
     * becomes O''Neil. String.valueOf turns null into the text "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reads the name field directly. Text without a comma adds a prefix match on Name or
     * Name_Lang. Text with a comma adds an exact match on sMembername and sHusbandName, set by the
     * search click. Empty text adds nothing.
     */
    public String getsql(String sql) {
        String sMemberName1 = et_member_name.getText().toString();
        String sMemberName = " and (mst_goatrearer.Name like '" + escapeSql(sMemberName1) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(sMemberName1) + "%')";
        String sDualName = " and ((mst_goatrearer.Name like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "' and " + "mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";
        if (sMemberName1.length() > 0 && !sMemberName1.contains(",")) {
            sql = sql + sMemberName;
        } else if (sMemberName1.contains(",")) {
            sql = sql + sDualName;
        }
        return sql;
    }
}
