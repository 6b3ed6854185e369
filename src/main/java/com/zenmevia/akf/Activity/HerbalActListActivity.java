/*
 * Searches and lists goat rearer records from mst_goatrearer by village, hamlet (tola), member
 * name and household code, and shows the matches in a RecyclerView one page at a time. onCreate
 * reads the PSCode, BlockCode, VillageCode and LanguageID preferences, fills the village spinner
 * and wires the search button, the village spinner, QR scanning and name suggestions. A search
 * goes through returnSql and getsql to build the query, and fillRecyclerdata runs it into data.
 * loadList and getdata then copy rows into dataNum, which the adapter shows, and the scroll
 * listener appends later pages. LanguageID 1 uses the plain name columns and 2 the *_Lang columns
 * throughout.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Context;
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
import com.zenmevia.akf.Adapter.HerbalMedicineActlistAdap;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HerbalActListActivity extends AppCompatActivity{
    RecyclerView rv_hh_goat_shed_list;
    TextView tv_goatshed,tv_goat_rearer_list,tv_village,
            tv_member_name,tv_do,tv_pashusakhi,tvset_do,tvset_pashusakhi;
    ImageView btn_qr,btn_search;
    Spinner spin_village,spin_tola;
    CustomAutoCompleteView et_member_name;
    EditText et_household_code;
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * sVillageCode holds the user's own village from preferences. sQueryV is rerun whenever a
     * village spinner position must be turned into a VillageCode, so the row order of this query
     * is what ties a position to a village.
     */
    String sVillageCode, sPSCode,sQueryV;
    SharedPreferences sharedPreferences;
    /**
     * data holds every row of the last search. dataNum holds the rows shown so far, grown by
     * NUM_ITEMS_PAGE at a time, and getdata hands dataNum itself to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    /**
     * sMembername and sHusbandName come from the name field at search time and are read again by
     * getsql. sQueryH is the hamlet query last used to fill spin_tola, and returnSql reruns it to
     * map the hamlet position to a HamletCode.
     */
    String sDateFilter = "", sMembername = "",sHusbandName = "", sQueryH = "", sHHCode = "";
    /**
     * Only 1 and 2 are handled anywhere in this class; any other value takes neither language
     * branch.
     */
    int iLanguageID = 0;
    public int NUM_ITEMS_PAGE = 10;
    HerbalMedicineActlistAdap herbalMedicineActlistAdap;
    LinearLayoutManager layoutManager;
    /**
     * listItems is cleared and refilled in place by getItemsFromDb, so the returned list and this
     * field are the same object.
     */
    List<String> listItems = new ArrayList<String>();
    ArrayAdapter<String> myAdapter;
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<HashMap<String, String>>();
    private Locale myLocale;

    Button btnclose;
    Validate validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herbal_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);
        rv_hh_goat_shed_list = findViewById(R.id.rv_hh_goat_shed_list);
        tv_goatshed = findViewById(R.id.tv_goatshed);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tv_village = findViewById(R.id.tv_village);
        tv_member_name = findViewById(R.id.tv_member_name);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        btn_qr = findViewById(R.id.btn_qr);
        spin_tola = findViewById(R.id.spin_tola);
        et_household_code = findViewById(R.id.et_household_code);
        btn_search = findViewById(R.id.btn_search);
        spin_village = findViewById(R.id.spin_village);
        btnclose =findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        final int LanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Runs after every view is found, because updateText sets their labels. It also needs
        // validate, which is created above.
        FillLanguage(LanguageID);
        final String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Lists the villages mapped to this PSCode within the user's block; the spinner fill and
        // every later position lookup use this same query.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";
        // The label column follows the language, and Setspinner then preselects the user's own
        // village by VillageCode.
        if (iLanguageID == 1) {
            Validate.fillspinnerHeader(HerbalActListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (iLanguageID == 2) {
            Validate.fillspinnerHeader(HerbalActListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(HerbalActListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        final Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a ZXing QR scan; the scanned text comes back through onActivityResult.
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
                SharedPreferences.Editor editor = sharedPreferences.edit();
                dataNum.clear();
                // myPos is the spinner position of the user's own village; the position checks
                // below use it to decide which VillageCode to pass.
                int myPos = Validate.returnpos(HerbalActListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV,
                        "VillageCode");
                sDateFilter = "";
                if (et_member_name.getText().toString().length() > 0) {
                    String Name = et_member_name.getText().toString();
                    // A suggestion picked from the dropdown looks like "Sita,Ram, (0042)". split
                    // with limit -1 gives ["Sita","Ram"," (0042)"], so index 0 is the member and
                    // index 1 the husband.
                    if (Name.contains(",")) {
                        String marray1[] = Name.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = marray1[0];
                            sHusbandName = marray1[1];
                        } else if (iLanguageID == 2) {
                            // For language 2 the parts are local-language values, so these lookups
                            // map them back to the Name and HName of the matching rearer within
                            // this PSCode.
                            String sql = "select Name from mst_goatrearer where Name_Lang='" + sqlEscape(marray1[0]) + "' and HName_Lang='" + sqlEscape(marray1[1]) + "' and PSCode='" + sPSCode + "'";
                            String sql1 = "select HName from mst_goatrearer where Name_Lang='" + sqlEscape(marray1[0]) + "' and HName_Lang='" + sqlEscape(marray1[1]) + "' and PSCode='" + sPSCode + "'";
                            String s1 = dataProvider.getRecord(sql);
                            String s2 = dataProvider.getRecord(sql1);
                            sMembername = s1;
                            sHusbandName = s2;
                        }
                    } else {
                        sMembername = Name;
                    }
                } else {
                    sMembername = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }
                // Position 0 is treated as the header and means all villages (FilterType 1, PSCode
                // only). The own village uses sVillageCode. Any other position maps to row
                // position-1 of sQueryV.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == myPos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    // This local variable shadows the field, so the field keeps the user's own
                    // village for later comparisons.
                    String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }
                // Calling onResume here registers the scroll listener on the list again.
                onResume();
            }
        });
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a village always refills the hamlet spinner. Only the user's own
                // village also reloads the list at once; other villages wait for the search
                // button.
                if (position > 0) {
                    // Integer.valueOf needs sVillageCode to be numeric and throws
                    // NumberFormatException otherwise, for example on the empty default.
                    int myPos = Validate.returnpos(HerbalActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    if (myPos == position) {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                    } else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(sVillageCode);
                    }
                } else {
                    fillhamlet("");
                    Validate.returnpos(HerbalActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Initial header count of rearers in the own village for this PSCode. SetHeader leaves
        // this query unchanged because it has no "select *".
        String sqlCount = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "'";
        SetHeader(sqlCount);
        // Finishes this screen before opening the activity dashboard.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HerbalActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(myIntent);
            }
        });

        //RecyclerView Pagination
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            // Shows the loading row first. If rows remain, the next page starts at dataNum.size()
            // after 500 ms. Example: with 23 rows, dataNum at 10 appends rows 10–19, the next call
            // appends rows 20–22, and a further call reaches the else branch.
            @Override
            public void onLoadMore() {
                herbalMedicineActlistAdap.showLoading(true);
                herbalMedicineActlistAdap.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    // The no-argument Handler binds to the calling thread's looper, so run
                    // executes on the UI thread, where the adapter may be touched.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            herbalMedicineActlistAdap.setItems(getdata(index));
                            herbalMedicineActlistAdap.showLoading(false);
                            herbalMedicineActlistAdap.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    herbalMedicineActlistAdap.showLoading(false);
                    herbalMedicineActlistAdap.notifyDataSetChanged();
                    Toast.makeText(HerbalActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //suggestions for auto complete text view
        try {
            // Every edit rebuilds the suggestion list from the database and installs a new
            // adapter; threshold 1 opens the dropdown after one character.
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This local variable shadows the data field holding the search rows.
                    String data = s.toString();
                    listItems = getItemsFromDb(data);
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(HerbalActListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });
            // myAdapter must exist before the first edit, because afterTextChanged calls
            // notifyDataSetChanged on it before replacing it.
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
     * Uses the same mapping as the search button: the own village's position returns sVillageCode,
     * and any other position returns row position-1 of a fresh sQueryV result. Callers use it only
     * when a village is selected (position > 0).
     */
    private String return_selectedvillagecode() {
        String sVillageCode = "";
        int pos1 = Validate.returnpos(HerbalActListActivity.this, Integer.valueOf(HerbalActListActivity.this.sVillageCode), HerbalActListActivity.this.sQueryV, "VillageCode");
        int pos2 = HerbalActListActivity.this.spin_village.getSelectedItemPosition();
        if (pos1 == pos2) {
            sVillageCode = HerbalActListActivity.this.sVillageCode;
        } else {
            HerbalActListActivity.this.VillageData = HerbalActListActivity.this.dataProvider.getDynamicVal(HerbalActListActivity.this.sQueryV);
            int tmppos = HerbalActListActivity.this.spin_village.getSelectedItemPosition() - 1;
            sVillageCode = HerbalActListActivity.this.VillageData.get(tmppos).get("VillageCode");
        }
        return sVillageCode;
    }

    // Suggestions for Auto Complete TextView
    public List<String> getItemsFromDb(String word) {
        listItems.clear();
        String selection = "select * from mst_goatrearer where (Name like '" + sqlEscape(word) + "%' and PSCode='" + sPSCode + "'";
        String sql = "";
        String Vcode = "";
        int pos = HerbalActListActivity.this.spin_village.getSelectedItemPosition();
        if (pos > 0) {
            Vcode = return_selectedvillagecode();
            sql = " and VillageCode='" + Vcode + "'";
        }
        selection = selection + sql + ")" + " or (Name_Lang like '" + sqlEscape(word) + "%' and PSCode='" + sPSCode + "'" + sql + ")";
        dataGR = dataProvider.getDynamicVal(selection);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                // Each entry is "Name,HName, (last four of HouseholdCode)", the form the search
                // splits on commas. For example, HouseholdCode "HH0000123" gives "(0123)". The
                // substring needs a HouseholdCode at least four characters long.
                if (iLanguageID == 1)
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                else if (iLanguageID == 2)
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
            }
        }
        return listItems;
    }

    /**
     * Saves the hamlet query in sQueryH before filling the spinner, so returnSql can rerun the
     * same query. An empty village code fills the spinner from an empty query.
     */
    public void fillhamlet(String villageCode) {
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + villageCode + "' and IsDeleted = 0";
        if (villageCode.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(HerbalActListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(HerbalActListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(HerbalActListActivity.this, spin_tola, "", "HamletName");

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each call first removes the scroll listeners already on the list, including the one added
        // in onCreate, so only one stays registered even when the search button calls onResume.
        rv_hh_goat_shed_list.clearOnScrollListeners();
        // This listener body matches the one registered in onCreate: it shows a loading row, then
        // appends the next page or reports that loading is complete.
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                herbalMedicineActlistAdap.showLoading(true);
                herbalMedicineActlistAdap.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            herbalMedicineActlistAdap.setItems(getdata(index));
                            herbalMedicineActlistAdap.showLoading(false);
                            herbalMedicineActlistAdap.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    herbalMedicineActlistAdap.showLoading(false);
                    herbalMedicineActlistAdap.notifyDataSetChanged();
                    Toast.makeText(HerbalActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After super.onBackPressed, the dashboard is started explicitly in place of this screen.
        super.onBackPressed();
        Intent home = new Intent(HerbalActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(home);
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add menu items here
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items use id 1, so the order value (1 for dashboard, 2 for location) is what
        // tells them apart.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(HerbalActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(HerbalActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent2);
                break;
        }
        return true;
    }

    /**
     * Resets paging, builds the query for the current filters, and counts the same query for the
     * header. The list is rebuilt only when getDynamicVal returns non-null rows.
     */
    private void fillRecyclerdata(final String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int FilterType) {
        dataNum.clear();
        rv_hh_goat_shed_list.removeAllViews();
        String sql = returnSql(sVillageCode, sMembername, sHHCode, "tbl_goatshed", FilterType);
        data = dataProvider.getDynamicVal(sql);
        SetHeader(sql);
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * A new layout manager and adapter on every search drop the earlier scroll position and pages;
     * the first page starts at number.
     */
    private void loadList(int number) {
        rv_hh_goat_shed_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_goat_shed_list.setLayoutManager(layoutManager);
        herbalMedicineActlistAdap = new HerbalMedicineActlistAdap(this);
        herbalMedicineActlistAdap.setItems(getdata(number));
        rv_hh_goat_shed_list.setAdapter(herbalMedicineActlistAdap);

    }

    //for recyvlerview data loading
    public ArrayList<HashMap<String, String>> getdata(int number) {

        // Appends up to NUM_ITEMS_PAGE rows starting at number and stops at the end of data.
        // Example: number 20 with 23 rows adds rows 20, 21 and 22. Callers pass dataNum.size() (0
        // after a clear) so that no row is added twice.
        for (int i = number; i < number + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    private void SetHeader(String sqlHeader) {
        // "select * from mst_goatrearer where …" becomes "select count(*) from …", so the header
        // counts exactly the rows the list shows.
        if (sqlHeader.contains("select *")) {
            sqlHeader = sqlHeader.replace("select *", "select count(*)");
        }
        int count = dataProvider.getMaxRecord(sqlHeader);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) +
                "( " + count + " )");

        String sDOName = "" , sPSName = "";
        // The DO and pashusakhi names follow the language, using the *Lang preference keys for
        // language 2.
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

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner; those skip
        // straight to super.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                String sName = "", sHouseHold = "";
                try {
                    // The scanned text must be a JSON object whose "data" array holds at least one
                    // object with Name and HouseholdCode. If parsing fails no search runs and a
                    // message is shown.
                    JSONObject obj = new JSONObject(scanningResult.getContents());
                    JSONArray array = obj.getJSONArray("data");
                    JSONObject mains = array.getJSONObject(0);
                    sName = mains.getString("Name");
                    sHouseHold = mains.getString("HouseholdCode");
                    // FilterType 3 matches the full HouseholdCode and a Name prefix and ignores
                    // the village and hamlet spinners; returnSql still adds PSCode.
                    fillRecyclerdata("", "", sName, sHouseHold, 3);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 1 switches to "en" and 2 to "hi"; commit stores the ID synchronously before the labels are
     * refreshed. Other values change nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(HerbalActListActivity.this, "en");
            updateText();
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(HerbalActListActivity.this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise it sets the default locale, updates the base
     * context's resources, saves the code under "Language" in CommonPrefs, and relabels the views.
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

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Rereads the strings from resources so the labels follow the locale just applied.
     */
    public void updateText() {
        tv_goatshed.setText(getResources().getString(R.string.herbal_medicine));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));


    }

    /**
     * Builds the list query. Branches run in this order: a scan (FilterType 3); name and household
     * code; name only; household code only; then neither. FilterType 1 means all villages and 2
     * means one village. PSCode is appended last in every case. When a hamlet is chosen, its code
     * comes from row position-1 of a fresh sQueryH result.
     */
    public String returnSql(String sVillageCode, String sMembername, String sHHCode, String sTableName, int FilterType) {
        String sHamletCode = "";
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }


        String sSQL = "";
        // substring(4) removes the leading " and" from these fragments when one begins the where
        // clause. Example: " and mst_goatrearer.VillageCode='V7'" becomes "
        // mst_goatrearer.VillageCode='V7'".
        String sTolaCheck = " and mst_goatrearer.VillageCode='" + sVillageCode + "'";
        String sTola = " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        // Matches the last four characters of HouseholdCode, which is the suffix shown in
        // suggestions and typed into the household field.
        String sHHCodeCheck = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";
        String sCombination_sMemberName_sHH = "select * from mst_goatrearer where HouseholdCode='" + sqlEscape(sHHCode) + "' and Name like '" + sqlEscape(sMembername) + "%'";
        String sCombination_VillageTola_sHH = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";
        /*HH from scanning*/
        if (FilterType == 3) {
            sSQL = sCombination_sMemberName_sHH; //having Combination of household and membername
        }
        /*When Both membername and HH is not equal to null or greater than zero*/
        else if (sMembername.length() > 0 && sHHCode.length() > 0) {
            // All villages: household suffix only, with getsql adding the name condition.
            if (FilterType == 1) {
                sSQL = "select * from mst_goatrearer where " + sHHCodeCheck.substring(4); //Hausehold Code
                sSQL = getsql(sSQL);
            } else if (FilterType == 2 && sVillageCode.length() > 0) {
                if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                    sSQL = "select * from mst_goatrearer where " + sTolaCheck.substring(4) + sTola + sHHCodeCheck; //Tole Fileter
                } else {
                    sSQL = "select * from mst_goatrearer where " + sTolaCheck.substring(4) + sHHCodeCheck;
                }
                sSQL = getsql(sSQL);
            }
            /*Membername length greater than zero and housholdcode ==0*/
        } else if (sMembername.length() > 0 && sHHCode.length() == 0) {
            if (FilterType == 1) {

                // The name field text decides the form. With a comma, Name and HName must both
                // match in either language's columns; without one, Name or Name_Lang is matched as
                // a prefix.
                sSQL = "select * from mst_goatrearer where";
                String memberName_tv = et_member_name.getText().toString();
                String sCombination1 = " ((mst_goatrearer.Name like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "')" + " or (mst_goatrearer.Name_Lang like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";
                String sCombination = " (mst_goatrearer.Name like '" + sqlEscape(sMembername) + "%' or mst_goatrearer.Name_Lang like '" + sqlEscape(sMembername) + "%')";
                if (memberName_tv.length() > 0) {
                    if (!memberName_tv.contains(",")) {
                        sSQL = "select * from mst_goatrearer where" + sCombination;
                    } else if (memberName_tv.contains(",")) {
                        sSQL = "select * from mst_goatrearer where" + sCombination1;
                    }
                }
                sSQL = sSQL + " and mst_goatrearer.PSCode='" + sPSCode + "'";
            } else if (FilterType == 2 && sVillageCode.length() > 0) {
                if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                    // One village, name only: an optional hamlet and the village; getsql appends
                    // the name condition.
                    sSQL = "select * from mst_goatrearer where " + sTola.substring(4) + sTolaCheck; //Tole Fileter
                } else {
                    sSQL = "select * from mst_goatrearer where " + sTolaCheck.substring(4);
                }
                sSQL = getsql(sSQL);
            }
            /*else when if membername is null when HH !=0*/
        } else if (sMembername.length() ==  0 && sHHCode.length() > 0) {
            if (FilterType == 1) {
                // All villages: household suffix plus the name condition from getsql.
                sSQL = sCombination_VillageTola_sHH;
                sSQL = getsql(sSQL);
            } else if (FilterType == 2 && sVillageCode.length() > 0) {
                if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                    sSQL = sCombination_VillageTola_sHH + sTola + sTolaCheck; //Tole Fileter
                } else {
                    sSQL = sCombination_VillageTola_sHH + sTolaCheck;
                }
                sSQL = getsql(sSQL);
            }

        } else {
            // No name or household code: FilterType 1 lists the whole PSCode, and 2 lists the
            // village, narrowed to the hamlet when one is chosen.
            if (FilterType == 1) {
                sSQL = "select * from mst_goatrearer where" +
                        " PSCode='" + sPSCode + "'";
            } else if (FilterType == 2) {
                sSQL = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
                if (spin_tola.getSelectedItemPosition() > 0) {
                    if (sHamletCode.length() > 0) {
                        sSQL = sSQL + sTola; //Tole Fileter
                    }
                }
            }
        }

        sSQL = sSQL + " and mst_goatrearer.PSCode='" + sPSCode + "'";
        return sSQL;
    }

    public String getsql(String sSQL) {
        // Reads the field's raw text rather than sMembername. Without a comma it is used as a
        // prefix; with one, the pair from the search split is used, e.g. "Sita,Ram, (0042)" gives
        // Name like 'Sita' and HName like 'Ram'.
        String memberName_tv = et_member_name.getText().toString();
        String sCombination = " and (mst_goatrearer.Name like '" + sqlEscape(memberName_tv) + "%' or mst_goatrearer.Name_Lang like '" + sqlEscape(memberName_tv) + "%')";
        String sCombination1 = " and ((mst_goatrearer.Name like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "')" + " or (mst_goatrearer.Name_Lang like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";
        if (memberName_tv.length() > 0) {
            if (!memberName_tv.contains(",")) {
                sSQL = sSQL + sCombination;
            } else if (memberName_tv.contains(",")) {
                sSQL = sSQL + sCombination1;
            }
        }
        return sSQL;
    }

    //escape single quotes for sql string literals
    private String sqlEscape(String value) {
        // Doubles each single quote so the value stays inside its SQL literal, e.g. a'b becomes
        // a''b; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
