/*
 * Lists goat rearers from the local mst_goatrearer table, filtered by village, activity date,
 * member name and household code, or by the name and household code read from a scanned QR code.
 * onCreate wires up the village spinner, the date field, the name autocomplete and the buttons.
 * The search button and the scan result both call fillRecyclerdata, which builds its SQL through
 * returnSql and getsql, updates the header count through SetHeader and hands the first page to a
 * new adapter. The full result stays in data, while dataNum grows by one page of NUM_ITEMS_PAGE
 * rows each time the scroll listener asks for more. The name filters read both the live text of
 * the member name field and the sMembername and sHusbandName fields set by the last search.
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
import com.zenmevia.akf.Adapter.KGLGAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KGLGActListActivity extends AppCompatActivity {

    Validate validate;
    DataProvider dataProvider;

    /**
     * Rows of the village query, read again whenever a spinner position must be turned back into a
     * village code.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * Every row of the current search; pages are copied out of it into dataNum.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows handed to the adapter so far; it only grows, one page per getdata call, and is emptied
     * before each new search.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * sQueryV is the spinner's village query, kept so that a spinner position can be mapped back
     * to a row. sMembername and sHusbandName hold the name parts of the last search and are read
     * later by returnSql and getsql.
     */
    String sVillageCode = "", sPSCode = "", sQueryV = "", sDateFilter = "", sMembername = "", sHusbandName = "";
    int iLanguageID = 0;
    String sHHCode = "";
    /**
     * Page size for getdata: each load-more call adds up to this many rows.
     */
    public int NUM_ITEMS_PAGE = 10;

    Button btnclose;
    KGLGAdapter kglgAdapter;
    LinearLayoutManager layoutManager;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView btn_qr, btn_search;
    RecyclerView rv_hh_kglg_list;
    EditText et_household_code;
    Spinner spin_village;
    TextView tv_goat_rearer_list, tv_date, tvset_date, tv_kglg, tv_village, tv_member_name, tv_do, tv_pashusakhi,
            tvset_pashusakhi, tvset_do;
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    Locale myLocale;
    /**
     * Autocomplete suggestions; getItemsFromDb clears and refills this same list instance.
     */
    List<String> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kglg_act_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        rv_hh_kglg_list = findViewById(R.id.rv_hh_kglg_list);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_kglg = findViewById(R.id.tv_kglg);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        et_household_code = findViewById(R.id.et_household_code);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);

        btn_qr = findViewById(R.id.btn_qr);
        btn_search = findViewById(R.id.btn_search);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        spin_village = findViewById(R.id.spin_village);

        // The stored language is applied before any labels load; 1 selects English and 2 Hindi,
        // and any other value changes nothing.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");

        // Village query: villages mapped to the saved pashusakhi code within the saved block.
        // sqlText doubles single quotes so each value stays inside its string literal.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m "
                + "INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p "
                + "on m.PSCode = p.PSCode where m.PSCode = '" + sqlText(sPSCode) + "' and v.BlockCode='" + sqlText(sBlockCode) +
                "'";
        // The spinner shows VillageName for language 1 and VillageNameLang for language 2; for any
        // other value no header fill call is made.
        if (iLanguageID == 1) {
            validate.fillspinnerHeader(KGLGActListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (iLanguageID == 2) {
            validate.fillspinnerHeader(KGLGActListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }

        // Preselects the saved village code in the spinner.
        validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass dialog = new DatePickerClass(tvset_date);
                dialog.show(getFragmentManager(), "Date Picker");
            }
        });

        final Activity activity = this;

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a QR-only scan with camera 0, no beep and no saved barcode image; the
                // result comes back in onActivityResult.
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
                sharedPreferences.edit();
                dataNum.clear();
                // Pos is the spinner position of the saved village, used below to choose the query
                // type.
                int Pos = validate.returnpos(KGLGActListActivity.this, validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

                // An empty date field leaves the date filter empty. Otherwise the field text goes
                // through validate.Daybetween, and that result, as a string, is later compared
                // with ActivityDate.
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(validate.Daybetween(validate
                            .returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String sName = et_member_name.getText().toString();
                    // A comma means the entry came from the suggestion list as "name, husband
                    // name". The split trims spaces around the comma, and limit -1 keeps an empty
                    // trailing part, so "A ," gives ["A", ""] and both indexes exist. Text without
                    // a comma is used as a name prefix.
                    if (sName.contains(",")) {
                        String[] nameHusName = sName.split("\\s*,\\s*", -1);
                        if (iLanguageID == 1) {
                            sMembername = nameHusName[0];
                            sHusbandName = nameHusName[1];

                        } else if (iLanguageID == 2) {
                            // For language 2 the picked pair holds the Lang columns, so the
                            // English Name and HName of the matching row in the same pashusakhi
                            // are looked up and used as the filter.
                            String Name = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + sqlText(nameHusName[0]) + "' " +
                                    "and HName_Lang='" + sqlText(nameHusName[1]) + "' and " +
                                    "PSCode='" + sqlText(sPSCode) + "'");
                            String HName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + sqlText(nameHusName[0]) + "' " +
                                    "and HName_Lang='" + sqlText(nameHusName[1]) + "' and " +
                                    "PSCode='" + sqlText(sPSCode) + "'");
                            sMembername = Name;
                            sHusbandName = HName;
                        }
                    } else {
                        sMembername = sName;
                    }
                } else {
                    sMembername = "";
                    sHusbandName = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }

                // Position 0 searches the whole pashusakhi (type 1), and the saved village's
                // position uses the saved code (type 2). Any other position reads the village rows
                // again and takes index position minus one, because position 0 maps to no row; for
                // example, position 3 uses row 2.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == Pos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String selectedvillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get(
                            "VillageCode");
                    fillRecyclerdata(selectedvillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
                // Calling onResume replaces the load-more scroll listener after the new search.
                onResume();
            }
        });

        // The date filter gets its starting value once, from whatever the date field holds at
        // creation.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(validate.Daybetween(validate
                    .returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only choosing the saved village reloads at once, using the current filters; any
                // other choice waits for the search button.
                int Pos = validate.returnpos(KGLGActListActivity.this, validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                if (Pos == i) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The header count starts from the saved village. This query already counts, so SetHeader
        // runs it unchanged.
        String sql = "select Count(*) from mst_goatrearer where VillageCode='" + sqlText(sVillageCode) + "'";
        SetHeader(sql);


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen and opens the activity dashboard.
                Intent i = new Intent(KGLGActListActivity.this, ActDashboardActivity.class);
                KGLGActListActivity.this.finish();
                startActivity(i);
            }
        });


        rv_hh_kglg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loading row shows first. While fewer rows are shown than data holds, the
                // next page is appended after 500 ms; otherwise loading stops and a toast reports
                // that all data is loaded.
                kglgAdapter.showLoading(true);
                kglgAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts at the number of rows already shown, for
                            // example 10 after the first page.
                            int start = (dataNum.size());
                            kglgAdapter.setItems(getdata(start));
                            kglgAdapter.showLoading(false);
                            kglgAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    kglgAdapter.showLoading(false);
                    kglgAdapter.notifyDataSetChanged();
                    Toast.makeText(KGLGActListActivity.this, "Loading data completed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit reruns the suggestion query and attaches a fresh adapter over the
                    // refilled list; threshold 1 lets suggestions appear after one character.
                    listItems = getItemsFromDb(editable.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(KGLGActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(350);
                }
            });

            // An initial adapter over the empty suggestion list, so myAdapter exists before the
            // first text change uses it.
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

    /**
     * Maps the spinner selection back to a village code the same way the search button does. The
     * saved village's position returns the saved code, and any other position reads row position
     * minus one of the village query. In this file it is called only when the position is above 0.
     */
    private String return_selectedvillagecode() {
        int Pos = validate.returnpos(this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        String selectedvillagecode;
        if (Pos == spin_village.getSelectedItemPosition()) {
            selectedvillagecode = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            selectedvillagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get(
                    "VillageCode");
        }
        return selectedvillagecode;
    }

    public List<String> getItemsFromDb(String searchTerm) {
        listItems.clear();
        String str = "";
        // The village clause is added only when a village is chosen; position 0 searches the whole
        // pashusakhi.
        if (spin_village.getSelectedItemPosition() > 0) {
            str = " and VillageCode='" + sqlText(return_selectedvillagecode()) + "'";
        }
        // Matches rows whose Name or Name_Lang starts with the typed text, within the saved
        // pashusakhi and, if one is chosen, the selected village.
        String selectQuery = "select * from mst_goatrearer where (Name like '" + sqlText(searchTerm) +
                "%' and PSCode='" + sqlText(sPSCode) + "'" + str + ") or (Name_Lang like '" + sqlText(searchTerm) + "%' and PSCode='" + sqlText(sPSCode) + "'" + str + ")";
        dataGR = dataProvider.getDynamicVal(selectQuery);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                // Suggestions are shown as "Name, HName" (the Lang columns for language 2), and the
                // comma makes the search treat the picked entry as a name and husband name.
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
        super.onResume();
        // Listeners are cleared first, so repeated resumes, including the search button's call,
        // leave a single load-more listener instead of stacking them.
        rv_hh_kglg_list.clearOnScrollListeners();
        rv_hh_kglg_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                kglgAdapter.showLoading(true);
                kglgAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = (dataNum.size());
                            kglgAdapter.setItems(getdata(start));
                            kglgAdapter.showLoading(false);
                            kglgAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    kglgAdapter.showLoading(false);
                    kglgAdapter.notifyDataSetChanged();
                    Toast.makeText(KGLGActListActivity.this, "Loading data completed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back opens the activity dashboard and finishes this screen.
        Intent intent = new Intent(KGLGActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Runs one search: it clears the shown rows, builds and runs the query, updates the header
     * count and, if rows came back, builds a new adapter over the first page. When no rows come
     * back, only an existing adapter is notified.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String
            sMembername, String sHHCode, int type) {
        dataNum.clear();
        rv_hh_kglg_list.removeAllViews();
        String sql = returnSql(sVillageCode, sDateFilter, sMembername, sHHCode, "tbl_kglg", type);

        data = dataProvider.getDynamicVal(sql);
        // SetHeader gets the same query and rewrites its "select *" into a count.
        SetHeader(sql);
        if (data != null && data.size() > 0) {
            loadList(0);
        } else if (kglgAdapter != null) {
            kglgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new layout manager and adapter are built on every search, so paging starts again from row
     * 0.
     */
    private void loadList(int start) {
        // Setup and Handover data to recyclerview
        rv_hh_kglg_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(KGLGActListActivity.this);
        rv_hh_kglg_list.setLayoutManager(layoutManager);
        kglgAdapter = new KGLGAdapter(this);
        kglgAdapter.setItems(getdata(start));
        rv_hh_kglg_list.setAdapter(kglgAdapter);
    }

    /**
     * Appends rows start through start+NUM_ITEMS_PAGE-1 of data to dataNum and returns dataNum
     * itself, not just the new page. With 23 rows, start 0 gives 10 rows, start 10 gives 20, and
     * start 20 adds 3 and stops at the end, giving 23.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            // break check, outside range
            if (i >= data.size()) {
                break;
            }
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1, so onOptionsItemSelected tells them apart by their order values,
        // 1 and 2.
        MenuItem menuItem1 = menu.add(0, 1, 1, R.string.dashboard).setIcon(
                R.drawable.ic_home_24dp);
        menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem menuItem2 = menu.add(1, 1, 2, R.string.location).setIcon(
                R.drawable.ic_location_black_24dp);
        menuItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the new dashboard and order 2 the location screen, each finishing this
        // one; every path returns true.
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(KGLGActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(KGLGActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }

    /**
     * Shows the row count of a query in the header. A query containing "select *" becomes a count,
     * so "select * from mst_goatrearer where VillageCode='5'" turns into "select count(*) from
     * mst_goatrearer where VillageCode='5'". Other queries run as given, and the value
     * getMaxRecord returns is shown in brackets. The DO and pashusakhi names come from preferences
     * in the current language.
     */
    private void SetHeader(String MainQuery) {
        String sCount = "";
        if (MainQuery.contains("select *")) {
            sCount = MainQuery.replace("select *", "select count(*)");
            MainQuery = sCount;
        }
        int Count = dataProvider.getMaxRecord(MainQuery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) +
                "( " + Count + " )");

        String DOName = "", PSName = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            DOName = sharedPreferences.getString("DOName", "").trim();
            PSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            DOName = sharedPreferences.getString("DONameLang", "").trim();
            PSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(DOName);
        tvset_pashusakhi.setText(PSName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results of other requests, which go straight to
        // super; null contents mean the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                String Name = "", HHCode = "";

                try {
                    // Scanned content is read as JSON with a "data" array whose first object holds
                    // Name and HouseholdCode. On a parse error no query runs and a message is
                    // shown.
                    JSONObject explrObject = new JSONObject(result.getContents()).getJSONArray("data").getJSONObject(0);
                    Name = explrObject.getString("Name");
                    HHCode = explrObject.getString("HouseholdCode");
                    fillRecyclerdata("", "", Name, HHCode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Writes the language back to preferences and switches the locale through validate: 1 is "en",
     * 2 is "hi", and other values do nothing.
     */
    public void FillLanguage(int iLangID) {
        if (iLangID == 1) {

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(this, "en");

        } else if (iLangID == 2) {

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    /**
     * An empty language code returns at once. Otherwise the locale becomes the default, the
     * resources configuration is updated, the code is saved under "Language" in "CommonPrefs" and
     * the labels are read again in the new language.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * Reads the label texts again so they follow the current resource locale.
     */
    public void updateText() {


        tv_date.setText(getResources().getString(R.string.date));
        tv_kglg.setText(getResources().getString(R.string.kglg));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Builds the search query from whichever filters are non-empty. Type 1 searches the whole
     * pashusakhi, type 2 a single village, and type 3 the scanned household. Types 1 and 2 choose
     * a branch from the mix of date, name and household code present.
     */
    public String returnSql(String sVillageCode, String sDateFilter, String
            sMembername, String sHHCode, String Table, int type) {

        String sql = "";

        // Building blocks: sTemp filters by village. sTemp1 and sTemp2 match the last four
        // characters of HouseholdCode, so entering "0012" matches any code ending in 0012. sTemp3
        // joins Table on MemberGUID and keeps rows whose ActivityDate equals the date filter.
        // sTemp4, used for scans, needs the exact HouseholdCode and a Name prefix.
        String sTemp = " and mst_goatrearer.VillageCode='" + sqlText(sVillageCode) + "'";
        String sTemp1 = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(sHHCode) + "'";
        String sTemp2 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(sHHCode) + "'";
        String sTemp3 = "select * from mst_goatrearer inner join " + Table + " on " +
                "mst_goatrearer.MemberGUID=" + Table +
                ".MemberGUID where " +
                Table + ".ActivityDate='" + sqlText(sDateFilter) + "'";

        String sTemp4 = "select * from mst_goatrearer where " +
                "HouseholdCode='" + sqlText(sHHCode) + "' and " +
                "Name like '" + sqlText(sMembername) + "%'";

        if (type != 3) {
            // When a date is set, rows come through the join with Table, and the village and
            // household clauses follow it; getsql then adds the name clause from the name field.
            if (sDateFilter.length() > 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
                if (type == 1) {
                    sql = sTemp3 + sTemp1;
                    sql = getsql(sql);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    sql = sTemp3 + sTemp + sTemp1;
                    sql = getsql(sql);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() == 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
                if (type == 1) {
                    // substring(4) drops the leading " and" so the clause can follow "where"; for
                    // example, " and mst_goatrearer.VillageCode='5'" becomes "
                    // mst_goatrearer.VillageCode='5'".
                    sTemp1 = "select * from mst_goatrearer where " + sTemp1.substring(4);
                    sql = getsql(sTemp1);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    String s = "select * from mst_goatrearer where " + sTemp.substring(4) + sTemp1;
                    sql = getsql(s);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() > 0 && sMembername.length() == 0 && sHHCode.length() > 0) {
                if (type == 1) {
                    sql = sTemp3 + sTemp1;
                    sql = getsql(sql);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    sql = sTemp3 + sTemp + sTemp1;
                    sql = getsql(sql);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() > 0 && sMembername.length() > 0 && sHHCode.length() == 0) {
                if (type == 1) {
                    sql = sTemp3;
                    sql = getsql(sql);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    sql = sTemp3 + sTemp;
                    sql = getsql(sql);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() == 0 && sMembername.length() > 0 && sHHCode.length() == 0) {
                // Name only, across the whole pashusakhi: the name clause is built here from the
                // field text. Without a comma it is a prefix match on Name or Name_Lang; with a
                // comma it is an exact pair match on name and husband name in either language.
                if (type == 1) {
                    String Temp = "select * from mst_goatrearer where" ;
                    if (et_member_name.getText().toString().length() > 0 && !et_member_name.getText().
                            toString().contains(",")) {
                        Temp = Temp + " (mst_goatrearer.Name like '" + sqlText(sMembername) + "%' or " +
                                "mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "%')";
                    } else if (et_member_name.getText().toString().contains(",")) {
                        Temp = Temp + " ((mst_goatrearer.Name like '" + sqlText(sMembername) + "' and " +
                                "mst_goatrearer.HName like '" + sqlText(sHusbandName) + "'" +
                                ") or (mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "' and " +
                                "mst_goatrearer.HName_Lang like '" + sqlText(sHusbandName) + "'))";
                    }
                    sql = Temp + " and mst_goatrearer.PSCode='" + sqlText(sPSCode) + "'";
                } else if (type == 2 && sVillageCode.length() > 0) {
                    // Name only, in one village: the village clause forms the base and getsql adds
                    // the name clause.
                    String s = "select * from mst_goatrearer where " + sTemp.substring(4);
                    sql = getsql(s);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() > 0 && sMembername.length() == 0 && sHHCode.length() == 0) {
                if (type == 1) {
                    sql = getsql(sTemp3);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    sql = getsql(sTemp3 + sTemp);
                } else {
                    sql = "";
                }
            } else if (sDateFilter.length() == 0 && sMembername.length() == 0 && sHHCode.length() > 0) {
                if (type == 1) {
                    sql = getsql(sTemp2);
                } else if (type == 2 && sVillageCode.length() > 0) {
                    sql = getsql(sTemp2 + sTemp);
                } else {
                    sql = "";
                }
            } else {
                // With no filters, type 1 lists the whole pashusakhi and type 2 the given village.
                if (type == 1) {
                    sql = "select * from mst_goatrearer where PSCode='" + sqlText(sPSCode) + "'";
                } else if (type == 2) {
                    sql = "select * from mst_goatrearer where VillageCode='" + sqlText(sVillageCode) + "'";
                } else {
                    sql = "";
                }
            }

        } else {
            sql = sTemp4;
        }
        // Every query, including the scan query, is limited to the saved pashusakhi code.
        sql = sql + " and mst_goatrearer.PSCode='" + sqlText(sPSCode) + "'";
        return sql;
    }

    /**
     * Appends the name clause from the current text of the name field, not from the sMembername
     * argument of returnSql. Text without a comma becomes a prefix match on Name or Name_Lang.
     * Text with a comma uses sMembername and sHusbandName from the last search as exact matches on
     * either language pair. An empty field adds nothing.
     */
    public String getsql(String sql) {
        if (et_member_name.getText().toString().length() > 0 && !et_member_name.getText().
                toString().contains(",")) {
            sql = sql + " and (mst_goatrearer.Name like '" + sqlText(et_member_name.getText().toString()) +
                    "%' or mst_goatrearer.Name_Lang like '" + sqlText(et_member_name.getText().toString()) + "%')";
        } else if (et_member_name.getText().toString().contains(",")) {
            sql = sql + " and ((mst_goatrearer.Name like '" + sqlText(sMembername) + "' and " +
                    "mst_goatrearer.HName like '" + sqlText(sHusbandName) + "'" +
                    ") or (mst_goatrearer.Name_Lang like '" + sqlText(sMembername) + "' and " +
                    "mst_goatrearer.HName_Lang like '" + sqlText(sHusbandName) + "'))";
        }
        return sql;
    }

    /**
     * Doubles each single quote so a value stays inside its SQL string literal; for example, a'b
     * becomes a''b, and null stays null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
