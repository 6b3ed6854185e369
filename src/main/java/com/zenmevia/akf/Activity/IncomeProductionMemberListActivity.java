/*
 * Shows the goat rearers stored under the preferences' PSCode as a paged RecyclerView list,
 * filtered by village, hamlet, date, member name and household code, or by a scanned QR code. The
 * search inputs are saved in fields. returnSql and getsql turn them into SQL, DataProvider fetches
 * every matching row into data, and getdata copies rows ten at a time into dataNum, the one list
 * the adapter shows, whenever the scroll listener asks for more. SetHeader reruns the same query
 * as a count for the title. The village spinner feeds fillhamlet, whose sQueryH must be set before
 * returnSql can map a hamlet position to its code.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zenmevia.akf.Adapter.IncomeProductionMemberListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the filter state in fields, so the search button, the village spinner, the QR result and
 * the autocomplete all share it; the spinner path reuses whatever the last search saved.
 */
public class IncomeProductionMemberListActivity extends AppCompatActivity {
    TextView tv_goat_rearer_list,tvset_do,tvset_pashusakhi,tv_date,tvset_date,tv_village,tv_do,tv_pashusakhi;
    EditText et_household_code;
    RecyclerView rv_goat_rearer_list;
    Button btnclose;
    ImageView btn_search,btn_qr;
    CustomAutoCompleteView et_member_name;
    /**
     * Page size for getdata; each load-more step adds at most this many rows.
     */
    public int NUM_ITEMS_PAGE = 10;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Last household code typed in the search box, with quotes escaped; empty means no household
     * filter. It is compared with the last four characters of HouseholdCode, and returnSql's
     * HHcodeFilter reads this field rather than its own parameter.
     */
    String sHHCode = "";
    /**
     * Backing list for the autocomplete suggestions; getItemsFromDb clears and refills this same
     * object and returns it.
     */
    List<String> listItems = new ArrayList<String>();
    ArrayAdapter<String> myAdapter;
    LinearLayoutManager layoutManager;
    IncomeProductionMemberListAdapter incomeProductionMemberListAdapter;
    ArrayList<HashMap<String, String>> QRData = new ArrayList<>();
    /**
     * Every row of the current query; dataNum holds the part of it already handed to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * Rows shown so far; its size is the next start index for getdata, so it must be emptied
     * before a new query is loaded.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Refetched from sQueryH in returnSql to turn the hamlet spinner position into a HamletCode.
     */
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    Spinner spin_village,spin_tola;
    /**
     * Search values saved by the last button press, quote-escaped. The village spinner listener
     * passes them on again, so changing the village keeps the earlier filters. sHusbandName is set
     * only when the name holds a comma.
     */
    String sVillageCode,sDateFilter="",sMembername="",
            sHusbandName="",sQueryH = "";
    /**
     * 1 selects the English name columns and 2 the local-language ones; any other value makes the
     * language-dependent branches do nothing.
     */
    int iLanguageID = 0;
    /**
     * Village query used for filling the spinner, for Validate.returnpos and for the
     * position-to-code lookups, so they all see the villages in the same order.
     */
    String sQueryV="";
    private Locale myLocale;
    /**
     * PSCode from preferences; every query returnSql and getItemsFromDb build is limited to it.
     */
    Validate validate;String sPSCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_production_member_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_date = findViewById(R.id.tv_date);
        tvset_date = findViewById(R.id.tvset_date);
        tv_village = findViewById(R.id.tv_village);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        et_household_code = findViewById(R.id.et_household_code);
        rv_goat_rearer_list = findViewById(R.id.rv_goat_rearer_list);
        btnclose = findViewById(R.id.btnclose);
        btn_search =findViewById(R.id.btn_search);
        btn_qr =findViewById(R.id.btn_qr);
        spin_village =findViewById(R.id.spin_village);
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        spin_tola=findViewById(R.id.spin_tola);
        et_member_name =findViewById(R.id.et_member_name);
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Villages mapped to this PSCode inside the stored block; both name columns are selected
        // so the spinner can show either language.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '"+sPSCode+"' and v.BlockCode='" + BlockCode + "'";

        // The lookups below read row p-1 for spinner position p, so position 0 is an extra header
        // entry and not a village.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            //fill spinner English
            Validate.fillspinnerHeader(IncomeProductionMemberListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            //fill spinner Hindi
            Validate.fillspinnerHeader(IncomeProductionMemberListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(IncomeProductionMemberListActivity.this,spin_village,sQueryV,"VillageCode",sVillageCode);
        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given tvset_date; the search button reads that view's text only
                // when it is pressed.
                DatePickerClass date = new DatePickerClass(tvset_date);
                date.show(getFragmentManager(), "Date Picker");
            }
        });
        // Holds the box's raw text until the first search, which replaces it with the
        // Validate.Daybetween value.
        sDateFilter=Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the header entry: the hamlet spinner is emptied and no list is
                // loaded.
                if (position > 0){
                    // returnpos gives the spinner position of the stored village; Integer.valueOf
                    // needs sVillageCode to be numeric text.
                    int village_pos = validate.returnpos(IncomeProductionMemberListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    dataNum.clear();
                    // Only the stored village loads the list at once, with condition 2 and the
                    // last search's filters; any other village only refills the hamlets until
                    // Search is pressed.
                    if (village_pos == position) {

                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode,sDateFilter,sMembername,sHHCode,2);
                    } else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        // Position p maps to row p-1 of a fresh sQueryV result; for example,
                        // position 3 reads row 2.
                        String VillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(VillageCode);
                    }
                }else {
                    fillhamlet("");
                    validate.returnpos(IncomeProductionMemberListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //user language
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Stores the language again and applies its locale through Validate.changeLang.
        FillLanguage(iLanguageID);
        // Sets the title count for the stored village before any list has been loaded.
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='"+ sVillageCode +"'");
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing starts PSLocationActivity anew and ends this screen, instead of going
                // back down the stack.
                Intent intent = new Intent(IncomeProductionMemberListActivity.this, PSLocationActivity.class);
                finish();
                startActivity(intent);

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit();

                dataNum.clear();
                // village_pos tells whether the selected entry is the stored village, which
                // decides the branch below.
                int village_pos = validate.returnpos(IncomeProductionMemberListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

                if (tvset_date.getText().toString().length() > 0) {

                    // The date becomes the Validate.Daybetween number as text, which returnSql
                    // compares with TrackDate.
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));

                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String member_name = et_member_name.getText().toString();
                    // A comma means a suggestion was picked. For example, "A,B, (0123)" split with
                    // limit -1 gives "A", "B" and " (0123)", so A is the member and B the husband;
                    // the code part is ignored here.
                    if (member_name.contains(",")) {
                        String[] str = member_name.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = escapeSql(str[0]);
                            sHusbandName = escapeSql(str[1]);
                        } else if (iLanguageID == 2) {
                            // In local-language mode the picked pair is mapped back to the English
                            // Name and HName of the matching row, so the later exact match runs on
                            // English values.
                            String goatRearername = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + escapeSql(str[0]) + "' and HName_Lang='" + escapeSql(str[1]) + "'");
                            String husbandName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + escapeSql(str[0]) + "' and HName_Lang='" + escapeSql(str[1]) + "'");
                            sMembername = escapeSql(goatRearername);
                            sHusbandName = escapeSql(husbandName);
                        }
                    } else {
                        // A typed name without a comma becomes a prefix search; getsql and the
                        // name-only branch add the % sign themselves.
                        sMembername = escapeSql(member_name);
                    }
                } else {
                    sMembername = "";
                }
                if (et_household_code.getText().toString().length() > 0) {
                    // Typing only the last four characters of a household code is enough, since
                    // that is all returnSql compares.
                    sHHCode = escapeSql(et_household_code.getText().toString());
                } else {
                    sHHCode = "";
                }
                // Condition 1 searches every village of this PSCode. Condition 2 limits the search
                // to one village, using the stored code or the selected row's code.
                if (spin_village.getSelectedItemPosition() == 0) {
                        fillRecyclerdata("",sDateFilter,sMembername,sHHCode,1);
                } else if (spin_village.getSelectedItemPosition() == village_pos) {
                    fillRecyclerdata(sVillageCode,sDateFilter,sMembername,sHHCode,2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String VillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(VillageCode,sDateFilter,sMembername,sHHCode,2);
                }
                // Calling onResume directly runs its body, which replaces the list's scroll
                // listeners with a single load-more listener.
                onResume();
            }
        });
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back in onActivityResult. The scan accepts only QR formats,
                // uses camera 0, and has the beep and image saving turned off.
                IntentIntegrator integrator = new IntentIntegrator(IncomeProductionMemberListActivity.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        // onResume runs after onCreate and clears all scroll listeners, so this listener is
        // replaced by the identical one added there.
        rv_goat_rearer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The loading row is shown first so that it stays visible during the 500 ms delay.
                incomeProductionMemberListAdapter.showLoading(true);
                incomeProductionMemberListAdapter.notifyDataSetChanged();
                // Every row has been handed out once dataNum has caught up with data.
                if (dataNum.size() >= data.size()) {
                    incomeProductionMemberListAdapter.showLoading(false);
                    incomeProductionMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(IncomeProductionMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // start is read when the delayed task runs. For example, with 25 rows
                            // and 10 shown, start is 10 and rows 10 to 19 are appended.
                            int start = dataNum.size();
                            incomeProductionMemberListAdapter.setItems(getdata(start));
                            incomeProductionMemberListAdapter.showLoading(false);
                            incomeProductionMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 500);


                }
            }
        });

        try {
            et_member_name.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When user changed the Text
                    listItems = getItemsFromDb(editable.toString());
                    // The old adapter is notified before it is replaced; its list is the same
                    // listItems object that was just refilled.
                    myAdapter.notifyDataSetChanged();
                    // A new adapter on the refilled list is set after every change, and
                    // suggestions begin from the first character.
                    myAdapter = new ArrayAdapter<String>(IncomeProductionMemberListActivity.this,
                            R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);//will start working from first character
                    et_member_name.setAdapter(myAdapter);//setting the adapter data into the AutoCompleteTextView
                    et_member_name.setDropDownWidth(600);
                }
            });
            // This first adapter must exist before any text change, because afterTextChanged calls
            // notifyDataSetChanged on it.
            myAdapter = new ArrayAdapter<String>(IncomeProductionMemberListActivity.this,
                    R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);//will start working from first character
            et_member_name.setAdapter(myAdapter);//setting the adapter data into the AutoCompleteTextView
            et_member_name.setDropDownWidth(600);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the VillageCode for the selected spinner position. It uses the stored code when that
     * position is the stored village and row position-1 of sQueryV otherwise; callers use it only
     * for positions above 0.
     */
    private String return_selectedvillagecode() {
        String VillageCode = "";
        int village_pos = validate.returnpos(IncomeProductionMemberListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        if (village_pos == spin_village.getSelectedItemPosition()) {
            VillageCode = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            VillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return VillageCode;
    }
    /**
     * Builds suggestions for names that start with searchTerm in either name column, within this
     * PSCode and, when a village is selected, within that village. Each entry is Name,HName,
     * followed by the last four characters of HouseholdCode in brackets, so HH00123456 gives
     * "(3456)"; the search later splits the entry on its commas. Language 1 uses the English
     * columns, 2 the local ones, and any other value adds nothing.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        // clear the data
        listItems.clear();
        String village_code = "";
        String str = "";
        if (spin_village.getSelectedItemPosition() > 0) {
            village_code = return_selectedvillagecode();
            str = " and VillageCode='" + village_code + "'";
        }
        //searching and fill values inside ArrayList from Database
        String selectQuery = "select * from mst_goatrearer where (Name like '" + escapeSql(searchTerm) + "%' and PSCode='"+sPSCode+"'"+str+") or (Name_Lang like '" + escapeSql(searchTerm) + "%' and PSCode='"+sPSCode+"'"+str+")";
        dataGR = dataProvider.getDynamicVal(selectQuery);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    String str_name = dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")";
                    listItems.add(str_name);
                } else if (iLanguageID == 2) {
                    String str_name = dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")";
                    listItems.add(str_name);
                }
            }
        }

        return listItems;
    }
    /**
     * Rebuilds sQueryH for the village and refills the hamlet spinner from it. returnSql reruns
     * sQueryH, so spinner positions and HamletData rows line up only while this query stays the
     * same. An empty code fills the spinner from an empty query.
     */
    public void fillhamlet(String VillageCode) {
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + VillageCode + "'";


        if (VillageCode.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                //fill spinner English
                Validate.fillspinnerHeaderSelect(IncomeProductionMemberListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                //fill spinner Hindi
                Validate.fillspinnerHeaderSelect(IncomeProductionMemberListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(IncomeProductionMemberListActivity.this, spin_tola, "", "HamletName");
        }

    }

    /**
     * Leaves exactly one load-more listener on the list, whatever was added before; the search
     * button also calls this method.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rv_goat_rearer_list.clearOnScrollListeners();

        rv_goat_rearer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                incomeProductionMemberListAdapter.showLoading(true);
                incomeProductionMemberListAdapter.notifyDataSetChanged();
                if (dataNum.size() >= data.size()) {
                    incomeProductionMemberListAdapter.showLoading(false);
                    incomeProductionMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(IncomeProductionMemberListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            int start = dataNum.size();
                            incomeProductionMemberListAdapter.setItems(getdata(start));
                            incomeProductionMemberListAdapter.showLoading(false);
                            incomeProductionMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 500);


                }
            }
        });
    }
    /**
     * Resets paging, builds a query on the income and production tracker table, loads all matching
     * rows, updates the title count and shows the first page. The parameters shadow the fields
     * with the same names. If the query returns null, the previous adapter stays in place.
     */
    private void fillRecyclerdata(String sVillageCode,String sDateFilter,String sMembername,String sHHCode,int condition){
        dataNum.clear();
        // Clears the rows on screen; loadList then attaches a new adapter.
        rv_goat_rearer_list.removeAllViews();
        String sql="";
        // A chosen date is matched against the income and production entries the list's rows open.
        sql = returnSql(sVillageCode,sDateFilter,sMembername,sHHCode, "tbl_tracker_incomeproduction",condition);
        data = dataProvider.getDynamicVal(sql);
        // SetHeader turns the select * into a count over the same filters.
        SetHeader(sql);
        if (data != null) {
            loadList(0);
        }
    }
    /**
     * Creates a new layout manager and a new adapter on every load; the adapter is given dataNum,
     * as returned by getdata.
     */
    private void loadList(int start) {

        rv_goat_rearer_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_goat_rearer_list.setLayoutManager(layoutManager);
        incomeProductionMemberListAdapter = new IncomeProductionMemberListAdapter(this);
        incomeProductionMemberListAdapter.setItems(getdata(start));
        rv_goat_rearer_list.setAdapter(incomeProductionMemberListAdapter);
    }

    //Return arraylist of values
    public ArrayList<HashMap<String, String>> getdata(int start) {
        // Appends up to NUM_ITEMS_PAGE rows from data, starting at index start, and returns
        // dataNum itself, so the adapter holds one growing list. With 25 rows, start=0 adds 0-9,
        // start=10 adds 10-19, and start=20 adds 20-24. Once start reaches data.size(), nothing is
        // added.
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }

        return dataNum;
    }
    //On Activity result used to scan the data
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This local variable shadows the field, so a scan leaves the search box's saved household
        // code untouched.
        String sHHCode ="";
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                //If scan data is not null
                String sMemberName="";
                try {
                    // The scan must hold {"data":[{"Name":..., "HouseholdCode":...}]}. If parsing
                    // fails, a message is shown and the list is left as it is.
                    JSONObject jO = new JSONObject(result.getContents()).getJSONArray("data").getJSONObject(0);
                    sMemberName = jO.getString("Name");
                    sHHCode = jO.getString("HouseholdCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                // Condition 3 ignores village, hamlet and date, and matches the exact
                // HouseholdCode or the name within this PSCode.
                fillRecyclerdata("", "",escapeSql(sMemberName),escapeSql(sHHCode),3);

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    //On back press used to intent to previous activity
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and a fresh PSLocationActivity is then
        // started.
        super.onBackPressed();
        Intent intent = new Intent(this, PSLocationActivity.class);
        finish();
        startActivity(intent);

    }
    //Set Header
    private void SetHeader(String selectQuery) {
        String tableCode="";
        // A query beginning with select * becomes a count over the same filters, and with a join
        // it counts the same joined rows the list shows. Any other text, such as the count query
        // passed from onCreate, runs as it is.
        if (selectQuery.contains("select *"))
             tableCode = selectQuery.replace("select *","select count(*)");
        else
            tableCode = selectQuery;
        int mRecord=dataProvider.getMaxRecord(tableCode);
        // The title shows the row count in brackets after the list label.
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( "+mRecord+" )");

        //user language to set the values for DO, PS
        String DOName = "", PSName = "";
        // The DO and PS names come from preferences in the selected language; any other ID leaves
        // both labels empty.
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
    /**
     * Saves the language ID with commit, which writes it synchronously, then asks Validate to
     * switch to en or hi; IDs other than 1 and 2 change nothing.
     */
    public void FillLanguage(int iLanguageID) {

        if(iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }
    //changeLang used to change the language
    public void changeLang(String lang) {
        // An empty language code leaves the locale unchanged.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);//Set Selected Locale
        // Saved in the separate CommonPrefs file under the key Language, not in
        // AKFSharedPreference.
        saveLocale(lang);//Save the selected locale
        Locale.setDefault(myLocale);//set new locale as default
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;//set config locale as selected locale
        // Updates the base context's resources so that later getString calls use the new locale,
        // then refreshes the labels.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }
    //set the language
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    //set the text values
    public void updateText() {
        //set the text values in this method
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        // The labels are read again from resources after a locale change; the title has no count
        // until SetHeader runs again.
        tv_date.setText(getResources().getString(R.string.date));
        tv_village.setText(getResources().getString(R.string.village));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }
  /**
   * Chooses one of eight query shapes from which of date, name and household code are non-empty,
   * then adds village and hamlet filters for condition 2. Condition 1 covers the whole PSCode and
   * condition 3 is the QR lookup. A condition 2 call with no VillageCode returns "" from every
   * branch except the last.
   */
  public String returnSql(String VillageCode,String sDateFilter,String sMembername,String sHHCode, String sTableName,int Condition) {

      String sql = "";
      String HamletCode="";
      // The hamlet position maps to row position-1 of a fresh sQueryH result, so fillhamlet must
      // already have run for the current village.
      if (spin_tola.getSelectedItemPosition() > 0) {
          HamletData = dataProvider.getDynamicVal(sQueryH);
          HamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
      }else{
          HamletCode = "";
      }
      // Each filter starts with " and " so it can follow a where clause. substring(4) cuts the
      // leading " and" when a filter must come first, so " and mst_goatrearer.VillageCode='12'"
      // becomes " mst_goatrearer.VillageCode='12'".
      String hamletNofilter =" and mst_goatrearer.HamletCode='"+HamletCode+"'";
      String villageFilter =" and mst_goatrearer.VillageCode='" + VillageCode + "'";
      // Uses the field, not the parameter: the search and spinner paths pass the field, and
      // condition 3 does not use this filter. substr with -4 takes the last four characters, so
      // 3456 matches HH00123456.
      String HHcodeFilter =" and substr(mst_goatrearer.HouseholdCode, -4) = '" + this.sHHCode + "'";
      // A row matches on an exact HouseholdCode or on the name, and always within the PSCode.
      String allfilter ="select * from mst_goatrearer where (HouseholdCode='" + sHHCode + "' or Name like '" + sMembername + "') and PSCode='"+sPSCode+"'";
      String fillHHCode = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + this.sHHCode + "'";
      // The tracker's date is TrackDate, the day number from Validate.Daybetween that sDateFilter
      // holds. fillDate leaves the name to getsql, which reads the text box: a typed name matches
      // as a prefix and a picked "Name,HName" pair exactly.
      String fillDate ="select * from mst_goatrearer inner join " + sTableName + " on mst_goatrearer.MemberGUID=" + sTableName + ".MemberGUID where " + sTableName + ".TrackDate='" + sDateFilter + "'";
      String CRPDetail ="select * from mst_goatrearer where ";
      String DateFilter = "select * from mst_goatrearer inner join " + sTableName + " on mst_goatrearer.MemberGUID=" + sTableName + ".MemberGUID where " + sTableName + ".TrackDate='" + sDateFilter + "'";
      // Condition 3 skips every other filter.
      if(Condition==3){
          sql = allfilter;
      }else{
          // For example, with date, name and household code all set for every village, fillDate
          // plus HHcodeFilter is used, and then getsql adds the name and PSCode.
          if (sDateFilter.length() > 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
              if(Condition==1) {
                  sql = getsql(fillDate+HHcodeFilter);
              }else if(Condition==2){
                  // Without a VillageCode, sql stays empty here.
                  if (VillageCode.length() > 0) {
                      // A hamlet filter is added only when a real hamlet is selected and its code
                      // is non-empty.
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {

                          sql = getsql(fillDate+villageFilter+hamletNofilter+HHcodeFilter);
                      } else {

                          sql = getsql(fillDate+villageFilter+HHcodeFilter);
                      }
                  }
              }
          } else if (sDateFilter.length() == 0 && sMembername.length() > 0 && sHHCode.length() > 0) {
              if(Condition==1) {
                  // HHcodeFilter.substring(4) lets the household code be the first condition after
                  // where.
                  sql = getsql(CRPDetail+HHcodeFilter.substring(4));
              }else if(Condition==2){

                  if (VillageCode.length() > 0) {
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                          sql = getsql(CRPDetail+villageFilter.substring(4)+hamletNofilter+HHcodeFilter);
                      } else {
                          sql = getsql(CRPDetail+villageFilter.substring(4)+HHcodeFilter);
                      }
                  }
              }
          }else if (sDateFilter.length() > 0 && sMembername.length() == 0 && sHHCode.length() > 0) {
              if(Condition==1){
                  sql = getsql(DateFilter+HHcodeFilter);
              }else if(Condition==2){
                  if(VillageCode.length() > 0){
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {

                          sql = getsql(DateFilter+villageFilter+hamletNofilter+HHcodeFilter);
                      } else {

                          sql = getsql(DateFilter+villageFilter+HHcodeFilter);
                      }
                  }
              }
          } else if(sDateFilter.length() > 0&&sMembername.length()>0&&sHHCode.length()==0){
              if(Condition==1){
                  // fillDate has no name clause; getsql adds it from the search box.
                  sql =getsql(fillDate);
              }else if(Condition==2){
                  if(VillageCode.length() > 0){
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                          sql = getsql(fillDate+villageFilter+hamletNofilter);
                      }else{
                          sql = getsql(fillDate+villageFilter);
                      }
                  }
              }
          }
          else if(sDateFilter.length()==0&&sMembername.length()>0&&sHHCode.length()==0){
              if(Condition==1){
                  // Reads the search box, not sMembername, to choose between prefix and exact pair
                  // matching as getsql does. Here, though, the clause comes first after where and
                  // PSCode is added directly.
                  String sMemberName=escapeSql(et_member_name.getText().toString());
                  String mMemName = " (mst_goatrearer.Name like '" + sMemberName + "%' or mst_goatrearer.Name_Lang like '" + sMemberName + "%')";
                  String mMembName = " ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName+"') or (mst_goatrearer.Name_Lang like '"+sMembername
                          +"' and mst_goatrearer.HName_Lang like '"+sHusbandName+"'))";
                  // For example, "Sit" gives Name like 'Sit%', while "A,B, (0123)" gives Name like
                  // 'A' and HName like 'B', or the same test on the local-language columns.
                  if(sMemberName.length()>0&&!sMemberName.contains(",")) {
                      CRPDetail = CRPDetail + mMemName;
                  }else if(sMemberName.contains(",")) {
                      CRPDetail = CRPDetail + mMembName;
                  }
               sql = CRPDetail +" and PSCode='"+sPSCode+"'";
              }else if(Condition==2){
                  if(VillageCode.length() > 0) {
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                          sql = getsql(CRPDetail+villageFilter.substring(4)+hamletNofilter);
                      } else {
                          // Here getsql places the name clause after the village condition.
                          sql = getsql(CRPDetail+villageFilter.substring(4));
                      }
                  }
              }
          }else if(sDateFilter.length()>0&&sMembername.length()==0&&sHHCode.length()==0){
              if(Condition==1){
                  // Date only, every village: the tracker join limited to this PSCode, with no
                  // getsql call.
                  sql =DateFilter+" and mst_goatrearer.PSCode='"+sPSCode+"'";
              }else if(Condition==2){
                  if(VillageCode.length() > 0){
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                          sql = getsql(DateFilter+villageFilter+hamletNofilter);
                      }else{
                          sql = getsql(DateFilter+villageFilter);
                      }
                  }
              }
          }else if(sDateFilter.length()==0&&sMembername.length()==0&&sHHCode.length()>0){
              if(Condition==1){
                  // Household code only: the last four characters are matched within this PSCode.
                  sql = fillHHCode+" and mst_goatrearer.PSCode='"+sPSCode+"'";
              }else if(Condition==2){
                  if (VillageCode.length() > 0) {
                      if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                          sql = getsql(fillHHCode+villageFilter+hamletNofilter);
                      }else{
                          sql = getsql(fillHHCode+villageFilter);
                      }
                  }
              }
          }else{
              // No filters: all rows of this PSCode for condition 1, or of the village for
              // condition 2.
              if(Condition == 1) {
                    sql = "select * from mst_goatrearer where PSCode = '"+sPSCode+"'";
              } else if(Condition == 2){
                  sql = "select * from mst_goatrearer where VillageCode='" + VillageCode +"'";
                  if (spin_tola.getSelectedItemPosition() > 0 && HamletCode.length() > 0) {
                      // getsql adds PSCode here; it also adds a name clause if the search box
                      // holds text by the time this runs.
                      sql = getsql(sql + hamletNofilter);
                  }else{
                      sql = sql + " and PSCode ='"+sPSCode+"'";
                  }

              }
          }
      }


        return sql;
    }
    /**
     * Appends a name clause taken from the search box, then the PSCode filter, to a query that
     * already has a where clause. No comma gives a prefix match on Name or Name_Lang. A comma
     * gives an exact match on the sMembername and sHusbandName pair saved by the last search. An
     * empty box adds no name clause.
     */
    public String getsql(String sql) {
        String sMemberName = escapeSql(et_member_name.getText().toString());
        String mMemName = " and (mst_goatrearer.Name like '" + sMemberName + "%' or mst_goatrearer.Name_Lang like '" + sMemberName + "%')";
        String mMembName = " and ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName+"') or (mst_goatrearer.Name_Lang like '"+sMembername
                +"' and mst_goatrearer.HName_Lang like '"+sHusbandName+"'))";
        if (sMemberName.length() > 0&&!sMemberName.contains(",")) {
            sql = sql + mMemName;
        }else if(sMemberName.contains(",")) {
            sql = sql + mMembName;
        }
        sql=sql+ " and mst_goatrearer.PSCode = '"+sPSCode+"'";
        return sql;

    }
    //Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which SQL reads back as one quote; null is returned as
        // null.
        return value == null ? null : value.replace("'", "''");
    }
}
