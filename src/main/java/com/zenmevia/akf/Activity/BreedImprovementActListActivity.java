/*
 * Lists goat-rearer households for the logged-in pashusakhi, filtered by village, hamlet, activity
 * date, member name and the last four digits of the household code, and shows them ten at a time
 * in a RecyclerView. onCreate reads the language, block, village and pashusakhi codes from
 * SharedPreferences, fills the village spinner, and wires up the search button, QR scanner, date
 * picker and name autocomplete. Each search goes through fillRecyclerdata, which builds SQL with
 * returnSql and getsql, loads every matching row into data, and copies pages into dataNum through
 * getdata as the scroll listener asks for more. fillhamlet stores the hamlet query in sQueryH, and
 * returnSql re-runs that query to turn the tola spinner position into a HamletCode, so fillhamlet
 * must have run for the selected village first.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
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
import com.zenmevia.akf.Adapter.BreedAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreedImprovementActListActivity extends AppCompatActivity {


    TextView tvset_do, tvset_pashusakhi, tv_do, tv_pashusakhi, tvset_date;
    RecyclerView rv_hh_breed_list;
    TextView tv_BreedImprovement, tv_date, tv_goat_rearer_list, tv_village, tv_member_name;
    ImageView btn_qr, btn_search;
    EditText et_household_code;
    Button btnclose;
    Spinner spin_village, spin_tola;
    BreedAdapter breedAdapter;
    Validate validate;
    DataProvider dataProvider;
    /**
     * sVillageCode is the user's own village from preferences. sQueryV is the village query that
     * fills the spinner and is also re-run to map a spinner position back to a VillageCode.
     */
    String sVillageCode, sPSCode, sQueryV;
    SharedPreferences sharedPreferences;
    /**
     * data holds every row of the last query. dataNum is the part shown so far; getdata appends to
     * it one page at a time and returns the same list.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();

    /**
     * The code treats spinner position 0 as the header entry, so a selected position p maps to row
     * p - 1 of this re-queried list.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();

    SharedPreferences.Editor editor;
    private Locale myLocale;
    /**
     * sMembername and sHusbandName come from member text of the form "name,husband", which is the
     * format the autocomplete suggestions use.
     */
    String sDateFilter = "", sMembername = "", sHusbandName = "";
    String sQueryH = "";
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    String sHHCode = "";

    LinearLayoutManager layoutManager;
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    int iLanguageID = 0;
    /**
     * Page size used by getdata for both the first load and each load-more step.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * Suggestion list behind the autocomplete adapter; getItemsFromDb clears and refills this same
     * list on each edit.
     */
    List<String> listItems = new ArrayList<String>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_improvement_act_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(BreedImprovementActListActivity.this);
        rv_hh_breed_list = findViewById(R.id.rv_hh_breed_list);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_BreedImprovement = findViewById(R.id.tv_BreedImprovement);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        btn_search = findViewById(R.id.btn_search);
        et_household_code = findViewById(R.id.et_household_code);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);

        spin_village = findViewById(R.id.spin_village);
        spin_tola = findViewById(R.id.spin_tola);

        // FillLanguage runs after every findViewById because updateText writes labels into those
        // views.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");

        // Lists the villages mapped to this pashusakhi and limited to the stored block, joined
        // with mst_village to get both name columns.
        String sQuery = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";
        sQueryV = sQuery;

        // Language 1 shows the VillageName column and 2 the VillageNameLang column; any other ID
        // leaves the spinner unfilled here.
        if (iLanguageID == 1) {
            Validate.fillspinnerHeader(BreedImprovementActListActivity.this, spin_village, sQuery, "VillageName");
        } else if (iLanguageID == 2) {
            Validate.fillspinnerHeader(BreedImprovementActListActivity.this, spin_village, sQuery, "VillageNameLang");
        }

        // Preselects the user's own village by matching its VillageCode in the same query.
        Validate.Setspinner(BreedImprovementActListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets tvset_date itself; the search later reads that view's text as
                // the date filter.
                DatePickerClass date = new DatePickerClass(tvset_date);
                date.show(getFragmentManager(), "Date Picker");
            }
        });

        final Activity activity = this;

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a QR-only scan with beeps and image saving off; the result comes back
                // through onActivityResult.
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

                // Spinner position of the user's own village, compared below so that village uses
                // the stored code without querying again.
                int iallvillagepos = validate.returnpos(BreedImprovementActListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

                // An empty date text leaves sDateFilter empty, and returnSql then adds no
                // activity-date condition.
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String sMemberNameOPurohit = et_member_name.getText().toString();
                    // A comma means the text came from a suggestion. Example: "Sita,Ram, (1234)"
                    // splits into "Sita", "Ram" and " (1234)". The limit of -1 keeps trailing
                    // empty parts, so parts[1] exists whenever there is a comma.
                    if (sMemberNameOPurohit.contains(",")) {

                        String parts[] = sMemberNameOPurohit.split(",", -1);

                        if (iLanguageID == 1) {
                            sMembername = parts[0];
                            sHusbandName = parts[1];

                        } else if (iLanguageID == 2) {
                            // For language 2 the localized name pair is looked up to get the
                            // English Name and HName within this pashusakhi, since the later SQL
                            // matches those values.
                            sMembername = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang=" + sqlLiteral(parts[0]) + " and HName_Lang=" + sqlLiteral(parts[1]) + " and PSCode='" + sPSCode + "'");
                            sHusbandName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang=" + sqlLiteral(parts[0]) + " and HName_Lang=" + sqlLiteral(parts[1]) + " and PSCode='" + sPSCode + "'");
                        }


                    } else {
                        // Text with no comma is used as a name prefix.
                        sMembername = sMemberNameOPurohit;

                    }

                } else {
                    sMembername = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }


                // iFlag 1 means no village condition and only the pashusakhi limit. iFlag 2 limits
                // the results to a village code.
                if (spin_village.getSelectedItemPosition() == 0)
                {
                    fillRecyclerdata("",sDateFilter,sMembername,sHHCode,1);

                }else {


                    if (iallvillagepos == spin_village.getSelectedItemPosition()) {
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode,2);

                    }
                    else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        // This local sVillageCode hides the field, so the user's own stored
                        // village code stays unchanged.
                        String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode,2);
                    }

                }

                onResume();
            }

        });

        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking the user's own village reloads its hamlets and the list. Another village
                // only reloads the hamlet spinner until a search is run. Position 0 leaves the
                // hamlet spinner without a village.
                if (position > 0)
                {
                    int iallvillagepos = validate.returnpos(BreedImprovementActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    if (iallvillagepos == position)
                    {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode,2);
                    } else {

                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(sVillageCode);

                    }
                }else {
                    fillhamlet("");

                    validate.returnpos(BreedImprovementActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The starting header count is for the user's own village. The query already counts rows,
        // so SetHeader uses it as it is.
        String sQuery1 = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "'";
        SetHeader(sQuery1);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both close and back leave this screen and start ActDashboardActivity.
                Intent intent = new Intent(BreedImprovementActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent);

            }
        });
        rv_hh_breed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {

                // The loading row appears first. If rows are left, the next page starting at
                // dataNum.size() is added after 500 ms. Otherwise the loader is hidden and a
                // completion toast is shown.
                breedAdapter.showLoading(true);
                breedAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int num = dataNum.size();
                            breedAdapter.setItems(getdata(num));
                            breedAdapter.showLoading(false);
                            breedAdapter.notifyDataSetChanged();
                        }

                    }, 500);

                } else {
                    breedAdapter.showLoading(false);
                    breedAdapter.notifyDataSetChanged();
                    Toast.makeText(BreedImprovementActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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

                    // Each edit re-queries matching rows and builds a new adapter over the
                    // refilled listItems, so the drop-down shows the current matches.
                    listItems = getItemsFromDb(editable.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(BreedImprovementActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);

                }
            });

            // Starts with an empty suggestion list. A threshold of 1 opens suggestions after one
            // typed character.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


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
        // handle click here

        int itemPosition = item.getOrder();
        switch (itemPosition) {

            case 1:
                Intent home = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(home);
                break;

            case 2:
                Intent i = new Intent(this, LocationActivity.class);
                finish();
                startActivity(i);
                break;
        }
        return true;
    }
    /**
     * Returns the VillageCode for the selected spinner position. It is only called when that
     * position is above 0, because a header position would index row -1.
     */
    private String return_selectedvillagecode()
    {
        int iallvillagepos = validate.returnpos(BreedImprovementActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        String sVillagecode="";
        if (iallvillagepos == spin_village.getSelectedItemPosition())
        {
            sVillagecode=sVillageCode;
        }else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            sVillagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return sVillagecode;
    }
    public List<String> getItemsFromDb(String searchTerm) {


        listItems.clear();

        String sVillageName = "";

        // If a village is chosen, suggestions are limited to that village; otherwise they cover
        // every village of the pashusakhi.
        if (spin_village.getSelectedItemPosition() > 0) {

            String villagecode= return_selectedvillagecode();

            sVillageName = "" + " and VillageCode='" + villagecode + "'" + "";
        }

        // Matches the typed prefix against either the Name or the Name_Lang column. Example: "Si"
        // becomes the literal 'Si%'.
        String sQuery = "select * from mst_goatrearer where (Name like " + sqlLiteral(searchTerm + "%") + " and PSCode='" + sPSCode + "'" + sVillageName + ") or (Name_Lang like " + sqlLiteral(searchTerm +
                "%") + " and PSCode='" + sPSCode + "'" + sVillageName + ")";

        dataGR = dataProvider.getDynamicVal(sQuery);

        //populate the listItems from the database accordingly
        if (dataGR != null) {
            for (int j = 0; j < dataGR.size(); j++) {

                if (iLanguageID == 1) {
                    // Suggestion format is "name,husband, (last four of HouseholdCode)". Example:
                    // code "HH001234" shows "(1234)". The search button splits this text on
                    // commas.
                    listItems.add(dataGR.get(j).get("Name") + "," + dataGR.get(j).get("HName")  + ", (" +
                            dataGR.get(j).get("HouseholdCode").substring(dataGR.get(j).get("HouseholdCode").length() - 4 ) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(j).get("Name_Lang") + "," + dataGR.get(j).get("HName_Lang")  + ", (" +
                            dataGR.get(j).get("HouseholdCode").substring(dataGR.get(j).get("HouseholdCode").length() - 4 ) + ")");
                }
            }
        }
        return listItems;
    }

    public void fillhamlet(String sVcode) {

        // IsDeleted = 0 leaves out deleted hamlets. sQueryH is kept so returnSql can map the tola
        // position to a HamletCode with the same row order.
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + sVcode + "' and IsDeleted = 0";

        if (sVcode.length() > 0)
        {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(BreedImprovementActListActivity.this, spin_tola,
                        sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(BreedImprovementActListActivity.this, spin_tola,
                        sQueryH, "HamletNameLang");
            }
        }else {
            // With no village, an empty query is passed instead of sQueryH.
            Validate.fillspinnerHeaderSelect(BreedImprovementActListActivity.this,
                    spin_tola, "", "HamletName");
        }

    }
    @Override
    public void onResume() {

        super.onResume();

        // Clearing first removes the listener that onCreate added and any earlier one, so each
        // scroll event triggers only one load-more.
        rv_hh_breed_list.clearOnScrollListeners();
        rv_hh_breed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {

                breedAdapter.showLoading(true);
                breedAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int num = dataNum.size();
                            breedAdapter.setItems(getdata(num));
                            breedAdapter.showLoading(false);
                            breedAdapter.notifyDataSetChanged();
                        }

                    }, 500);

                } else {
                    breedAdapter.showLoading(false);
                    breedAdapter.notifyDataSetChanged();
                    Toast.makeText(BreedImprovementActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(BreedImprovementActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);

    }


    /**
     * Resets paging, runs the built query, updates the header count from the same query, and
     * rebuilds the adapter with the first page. If there are no rows, only the existing adapter is
     * notified.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMemberName, String sHHCode, int iFlag) {

        dataNum.clear();
        rv_hh_breed_list.removeAllViews();


        String sQ=returnSql(sVillageCode,sDateFilter,sMemberName,sHHCode,"tbl_breedimprovement",iFlag);

        data = dataProvider.getDynamicVal(sQ);
        // SetHeader turns this "select *" query into a count, so the header number matches the
        // rows loaded.
        SetHeader(sQ);
        if (data != null && data.size() > 0) {
            loadList(0);
        } else if (breedAdapter != null) {
            breedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call makes a new layout manager and adapter, so list position resets after every
     * search.
     */
    private void loadList(int num) {
        rv_hh_breed_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_breed_list.setLayoutManager(layoutManager);
        breedAdapter = new BreedAdapter(this);
        breedAdapter.setItems(getdata(num));
        rv_hh_breed_list.setAdapter(breedAdapter);

    }

    /**
     * Appends rows num to num + 9 that exist. Example: 23 rows and num 20 add rows 20 to 22,
     * giving 23 in dataNum, which then stops further loads.
     */
    public ArrayList<HashMap<String, String>> getdata(int num) {

        // DISPLAY ITEMS UPTO NUM_ITEMS_PAGE //
        for (int i = num; i < (num + NUM_ITEMS_PAGE); i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;

    }

    private void SetHeader(String sQuery) {
        // String.replace changes every "select *" in the query into "select count(*)". The date
        // subquery begins with "select MemberGUID", so it is left as it is.
        if (sQuery.contains("select *")) {
            sQuery = sQuery.replace("select *", "select count(*)");
        }

        int iMaxrecord = dataProvider.getMaxRecord(sQuery);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + iMaxrecord + " )");

        String sDoName = "";
        String sPSName = "";
        // Officer and pashusakhi names come from preferences in the current language. Any other ID
        // shows empty names.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sDoName = sharedPreferences.getString("DOName", "").trim();
            sPSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDoName = sharedPreferences.getString("DONameLang", "").trim();
            sPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(sDoName);
        tvset_pashusakhi.setText(sPSName);

    }

    public void FillLanguage(int iLanguageID) {

        // Saves the ID, switches the locale through Validate and relabels the views. IDs other
        // than 1 and 2 change nothing.
        if (iLanguageID == 1)  //English
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(BreedImprovementActListActivity.this, "en");
            updateText();
        } else if (iLanguageID == 2)  //HINDI
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(BreedImprovementActListActivity.this, "hi");
            updateText();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The scanned text must be JSON with a "data" array, and only its first element's Name and
        // HouseholdCode are read. If parsing fails, no lookup runs and a message is shown.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // The scanned text must be JSON; only the first element of its "data" array is read.
        String sName = "";
        String sHHCode = "";

        if (result != null) {

            if (result.getContents() == null) {
                Toast.makeText(BreedImprovementActListActivity.this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {

                try {
                    JSONObject obj = new JSONObject(result.getContents());

                    JSONArray m_jArry = obj.getJSONArray("data");
                    JSONObject jo_inside = m_jArry.getJSONObject(0);

                    sName = jo_inside.getString("Name");
                    sHHCode = jo_inside.getString("HouseholdCode");

                    // iFlag 3 matches the full HouseholdCode exactly and uses the name as a
                    // prefix. It ignores the village, hamlet and date filters but keeps the
                    // pashusakhi limit.
                    fillRecyclerdata("","", sName, sHHCode,3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BreedImprovementActListActivity.this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        // IntentIntegrator reads the scan result from the same request and result codes that are
        // passed on to the superclass here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty language code returns early. Otherwise it sets the default locale, updates the base
     * context configuration, stores the code in "CommonPrefs", which is separate from
     * "AKFSharedPreference", and relabels the views.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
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
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Resets the fixed labels from the current locale. The goat-rearer header loses its count
     * until SetHeader runs again.
     */
    public void updateText() {

        tv_BreedImprovement.setText(getResources().getString(R.string.BreedImprovement));
        tv_date.setText(getResources().getString(R.string.date));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));


    }
    /**
     * Builds the list query from which of name and household code are given and from iFlag. The
     * date subquery and the PSCode condition are always added at the end. The last-four code
     * condition reads the field this.sHHCode, while the parameter sHHCode only chooses the branch
     * and, for iFlag 3, gives the full code.
     */
    public String returnSql(String sVillageCode, String sDateFilter, String sMemberName, String sHHCode, String stablename, int iFlag) {


        String sHamletcode = "";
        // Maps the tola spinner position to a HamletCode by re-running sQueryH, using the same
        // position - 1 rule as the village spinner.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletcode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }


        // Each fragment starts with " and ", so substring(4) turns a fragment into the first WHERE
        // condition. Example: " and mst_goatrearer.VillageCode='5'" becomes "
        // mst_goatrearer.VillageCode='5'".
        String sVillageName = " and mst_goatrearer.VillageCode='" + sVillageCode + "'";
        String  sHamlet=" and mst_goatrearer.HamletCode='" + sHamletcode + "'";
        // Compares the last four characters of HouseholdCode, the same four digits the suggestions
        // show in brackets.
        String sHHCodeName = " and substr(mst_goatrearer.HouseholdCode, -4) = " + sqlLiteral(this.sHHCode);
        String sQuery="select * from mst_goatrearer where HouseholdCode=" + sqlLiteral(sHHCode) + " and Name like " + sqlLiteral(sMemberName + "%");

        String sHHOCodeName="select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = " + sqlLiteral(this.sHHCode);

        String sVSql = "";
        if (iFlag==3) {
            sVSql=sQuery;
        } else {

            // When both a name and a code are given, getsql adds the name condition to the code
            // condition, and with iFlag 2 also to the village and hamlet conditions.
            if (sMemberName.length() > 0 && sHHCode.length() > 0) {
                if (iFlag == 1) {
                    sVSql = getsql("select * from mst_goatrearer where " + sHHCodeName.substring(4));
                } else if (iFlag == 2) {
                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && !sHamletcode.isEmpty()) {
                            sVSql = getsql("select * from mst_goatrearer where " + sVillageName.substring(4) + sHamlet + sHHCodeName);
                        } else {
                            sVSql = getsql("select * from mst_goatrearer where " + sVillageName.substring(4) + sHHCodeName);
                        }
                    }
                }

            } else if (sMemberName.length() > 0 && sHHCode.length() == 0) {
                if (iFlag == 1) {

                    // With iFlag 1 and only a name, text without a comma becomes a prefix match on
                    // either name column. Text with a comma matches the parsed name and husband
                    // pair with LIKE and no wildcard.
                    sVSql="select * from mst_goatrearer where";
                    String sMemberNameOPurohit = et_member_name.getText().toString();
                    String swhere9=" ((mst_goatrearer.Name like " + sqlLiteral(sMemberName) + " and mst_goatrearer.HName like "+sqlLiteral(sHusbandName)+") or (mst_goatrearer.Name_Lang like "
                            + sqlLiteral(sMemberName) + " and mst_goatrearer.HName_Lang like "+sqlLiteral(sHusbandName)+")"+")";

                    if (sMemberNameOPurohit.length() > 0 && (sMemberNameOPurohit.contains(",") == false)) {
                        String swhere1=" (mst_goatrearer.Name like " + sqlLiteral(sMemberName + "%")+" or mst_goatrearer.Name_Lang like "
                                + sqlLiteral(sMemberName + "%")+")";
                        sVSql="select * from mst_goatrearer where" + swhere1;
                    } else if (sMemberNameOPurohit.contains(",")) {
                        sVSql="select * from mst_goatrearer where" + swhere9;
                    }
                    sVSql=sVSql+" and mst_goatrearer.PSCode='" + sPSCode + "'";

                } else if (iFlag == 2) {

                    // With iFlag 2 and only a name, the village, and the hamlet if one is chosen,
                    // form the base, and getsql adds the name condition.
                    if (sVillageCode.length() > 0) {

                        if (spin_tola.getSelectedItemPosition() > 0 && !sHamletcode.isEmpty()) {
                            sVSql=getsql("select * from mst_goatrearer where " + sHamlet.substring(4) + sVillageName);
                        } else {
                            sVSql = getsql("select * from mst_goatrearer where " + sVillageName.substring(4));
                        }
                    }
                }
            } else if (sMemberName.length() == 0 && sHHCode.length() > 0) {
                if (iFlag == 1)
                {

                    // With only a code and iFlag 1, the last-four match is the base condition, and
                    // getsql adds a name condition only if the member field still has text.
                    sVSql = getsql(sHHOCodeName);

                } else if (iFlag == 2) {

                    if (sVillageCode.length() > 0) {

                        if (spin_tola.getSelectedItemPosition() > 0 && !sHamletcode.isEmpty()) {
                            sVSql = getsql(sHHOCodeName + sHamlet + sVillageName);
                        } else {
                            sVSql = getsql(sHHOCodeName + sVillageName);
                        }
                    }

                }
            } else {

                // With neither name nor code, iFlag 1 lists the whole pashusakhi. iFlag 2 lists
                // the village, narrowed to a hamlet when one is selected.
                if (iFlag == 1) {

                    sVSql = "select * from mst_goatrearer where PSCode='" + sPSCode + "'";
                } else if (iFlag == 2) {

                    sVSql = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";


                    if (spin_tola.getSelectedItemPosition() > 0 && !sHamletcode.isEmpty()) {

                        sVSql = sVSql + sHamlet;
                    }
                }

            }

        }
        // Keeps only members that have a row in the given activity table on the filtered date.
        if (sDateFilter.length() > 0) {
            sVSql = sVSql + " and mst_goatrearer.MemberGUID in (select MemberGUID from " + stablename + " where ActivityDate='" + sDateFilter + "')";
        }
        // Ends every query, including the iFlag 3 one, with the pashusakhi condition.
        String sReturnVal=sVSql + " and mst_goatrearer.PSCode='" + sPSCode + "'";
        return sReturnVal;

    }
    /**
     * Adds a name condition based on the live member field. Text without a comma becomes a prefix
     * match on either name column. Text with a comma uses the parsed sMembername and sHusbandName
     * pair. Empty text adds nothing.
     */
    public String getsql(String sVil)
    {
        String  sVSql="";
        String sMemberNameOPurohit = et_member_name.getText().toString();
        String swhere9=" and ((mst_goatrearer.Name like " + sqlLiteral(this.sMembername) + " and mst_goatrearer.HName like "+sqlLiteral(this.sHusbandName)+") or (mst_goatrearer.Name_Lang like "
                + sqlLiteral(this.sMembername) + " and mst_goatrearer.HName_Lang like "+sqlLiteral(this.sHusbandName)+")"+")";
        String swhere1=" and (mst_goatrearer.Name like " + sqlLiteral(et_member_name.getText().toString() + "%")+" or mst_goatrearer.Name_Lang like "
                + sqlLiteral(et_member_name.getText().toString() + "%")+")";
        if (sMemberNameOPurohit.length() > 0 && (sMemberNameOPurohit.contains(",") == false)) {
            sVSql=sVil + swhere1;
        } else if (sMemberNameOPurohit.contains(",")) {
            sVSql=sVil + swhere9;
        }
        else {
            sVSql=sVil;
        }
        return sVSql;
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it. Example:
     * O'Neil becomes 'O''Neil'. String.valueOf turns a null value into the text "null".
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
