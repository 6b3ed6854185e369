/*
 * Shows a paged, filterable list of goat rearer members for the PS code stored in shared
 * preferences. onCreate reads the block, village, PS and language settings, fills the village
 * spinner and wires the date picker, search, QR scan, name suggestions and paging. A search copies
 * the filters into the fields sMembername, sHusbandName, sHHCode and sDateFilter, then calls
 * fillRecyclerdata. That method builds SQL through returnSql and getsql, loads every matching row
 * into data, updates the count header through SetHeader and shows the first page. The scroll
 * listener later appends further pages from data into dataNum. The query builders read those
 * shared fields, so they must be set before returnSql runs.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.zenmevia.akf.Adapter.DOActivityMemberListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DOActivityMemberCommonList extends AppCompatActivity {
    RecyclerView rv_goat_rearer_list;
    LinearLayoutManager layoutManager;
    DOActivityMemberListAdapter doActivityMemberListAdapter;
    /**
     * Suggestion strings for the member name box. getItemsFromDb clears and refills this same list
     * and returns it.
     */
    List<String> listItems = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Page size that getdata uses each time it appends rows to dataNum.
     */
    public int NUM_ITEMS_PAGE = 10;
    DataProvider dataProvider;
    ArrayAdapter<String> myAdapter;
    SharedPreferences.Editor editor;
    /**
     * sHHCode holds the typed household code, which is compared with the last four characters of
     * HouseholdCode. sVillageCode and sPSCode come from shared preferences.
     */
    String sHHCode = "", sVillageCode = "",sPSCode = "";
    TextView tv_goat_rearer_list, tv_village, tv_date,tv_do,tv_pashusakhi, tvset_do,tvset_pashusakhi,tvset_date;
    EditText et_household_code;
    CustomAutoCompleteView  et_member_name;
    /**
     * HamletData is re-read from sQueryH to map a hamlet spinner position to a HamletCode.
     */
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> QRData = new ArrayList<>();
    /**
     * data holds every row of the last list query. dataNum holds the rows shown so far, always a
     * leading part of data.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    ImageView btn_qr, btn_search;
    Spinner spin_tola, spin_village;
    /**
     * sDateFilter is empty when no date is picked; otherwise it holds the Validate.Daybetween
     * result as text. sHusbandName is only set when the typed name contains a comma.
     */
    String sDateFilter = "", sMembername = "",sHusbandName = "";
    /**
     * Hamlet query from the last fillhamlet call, reused by returnSql.
     */
    String sQueryH = "";
    Validate validate;
    private Locale myLocale;
    /**
     * 1 selects English and 2 selects Hindi, as FillLanguage shows by passing "en" or "hi".
     */
    int iLanguageID = 0;
    /**
     * Village spinner query. Spinner position p above 0 maps to row p - 1 of its result.
     */
    String sQueryV="";
    Button btnclose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domember_common_list);
        setTitle(R.string.project_name);
        this.dataProvider = new DataProvider(this);
        // The "AKFSharedPreference" store supplies BlockCode, VillageCode, PSCode, LanguageID and
        // the DO and PS names used below.
        this.sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate=new Validate(this);
        this.tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);
        this.tvset_do = findViewById(R.id.tvset_do);
        this.tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        this.tv_date = findViewById(R.id.tv_date);
        this.tvset_date = findViewById(R.id.tvset_date);
        this.tv_village = findViewById(R.id.tv_village);
        this.tv_do = findViewById(R.id.tv_do);
        this.tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        this.et_household_code = findViewById(R.id.et_household_code);
        this.rv_goat_rearer_list = findViewById(R.id.rv_goat_rearer_list);
        this.spin_tola = findViewById(R.id.spin_tola);
        this.btnclose = findViewById(R.id.btnclose);
        this.btn_search = findViewById(R.id.btn_search);
        this.btn_qr = findViewById(R.id.btn_qr);
        this.spin_village = findViewById(R.id.spin_village);
        String blockCode = this.sharedPreferences.getString("BlockCode", "");
        this.sVillageCode = this.sharedPreferences.getString("VillageCode", "");
        this.sPSCode = this.sharedPreferences.getString("PSCode", "");
        this.et_member_name = findViewById(R.id.et_member_name);
        this.sPSCode = this.sharedPreferences.getString("PSCode", "");

        // Limits villages to those mapped to this PS in mst_pashusakhi and lying in the stored
        // block. The order of this result is what the position - 1 lookups rely on.
        this.sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '"+sPSCode+"' and v.BlockCode='"+blockCode+"'";

        // The header text column follows the language. For a LanguageID other than 1 or 2, this
        // call is skipped.
        if (this.sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(this, this.spin_village, this.sQueryV, "VillageName");
        } else if (this.sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(this, this.spin_village, this.sQueryV, "VillageNameLang");
        }

        Validate.Setspinner(this, this.spin_village, this.sQueryV, "VillageCode", this.sVillageCode);

        // The date picker writes the chosen date into tvset_date. The filter value is only read
        // from it when search is pressed.
        this.tvset_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DatePickerClass datePickerClass = new DatePickerClass(DOActivityMemberCommonList.this.tvset_date);
                datePickerClass.show(DOActivityMemberCommonList.this.getFragmentManager(), "Date Picker");
            }
        });

        // Read once at start, before any date is picked. The search handler recomputes it.
        this.sDateFilter = Validate.returnStringValueOfTextView(this.tvset_date);
        this.spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header row, so only positions above 0 map to a village.
                if (position > 0) {
                    // Integer.valueOf needs the stored village code to be numeric text; an empty
                    // string throws NumberFormatException. When the selection equals the stored
                    // village's position, the list reloads for that village in mode 2 with the
                    // current filters.
                    int flag = Validate.returnpos(DOActivityMemberCommonList.this, Integer.valueOf(DOActivityMemberCommonList.this.sVillageCode), DOActivityMemberCommonList.this.sQueryV, "VillageCode");
                    if (flag == position) {
                        DOActivityMemberCommonList.this.dataNum.clear();
                        DOActivityMemberCommonList.this.fillhamlet(DOActivityMemberCommonList.this.sVillageCode);
                        DOActivityMemberCommonList.this.fillRecyclerdata(DOActivityMemberCommonList.this.sVillageCode, DOActivityMemberCommonList.this.sDateFilter, DOActivityMemberCommonList.this.sMembername,DOActivityMemberCommonList.this.sHHCode, 2);
                    } else {
                        // For any other village, only the hamlet spinner is refilled. The list
                        // keeps its rows until the next search.
                        DOActivityMemberCommonList.this.VillageData = DOActivityMemberCommonList.this.dataProvider.getDynamicVal(DOActivityMemberCommonList.this.sQueryV);
                        String VillageCode = (DOActivityMemberCommonList.this.VillageData.get(DOActivityMemberCommonList.this.spin_village.getSelectedItemPosition() - 1)).get("VillageCode");
                        DOActivityMemberCommonList.this.fillhamlet(VillageCode);
                    }

                } else {
                    // With no village chosen, the hamlet spinner is filled from an empty query.
                    // The returnpos result here is discarded.
                    DOActivityMemberCommonList.this.fillhamlet("");
                    Validate.returnpos(DOActivityMemberCommonList.this, Integer.valueOf(DOActivityMemberCommonList.this.sVillageCode), DOActivityMemberCommonList.this.sQueryV, "VillageCode");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // FillLanguage reapplies the locale and resets the labels through updateText. SetHeader
        // must run after it, because updateText sets the list title without the count.
        this.iLanguageID = this.sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(this.iLanguageID);
        // The first header counts rearers in the stored village and PS. The rows themselves are
        // loaded by the village spinner listener.
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='"+this.sVillageCode+"' and PSCode='"+this.sPSCode+"'");

        // Finishes this screen and returns to PSLocationActivity, the same way the back button
        // does.
        this.btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(DOActivityMemberCommonList.this, PSLocationActivity.class);
                DOActivityMemberCommonList.this.finish();
                DOActivityMemberCommonList.this.startActivity(intent);
            }
        });

        this.btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DOActivityMemberCommonList.this.sharedPreferences.edit();
                // Emptied so the new result starts paging from its first row.
                DOActivityMemberCommonList.this.dataNum.clear();
                // Same position lookup as the spinner listener. Here the code is converted through
                // Validate.returnIntegerValue rather than Integer.valueOf.
                int flag2 = Validate.returnpos(DOActivityMemberCommonList.this, Validate.returnIntegerValue(DOActivityMemberCommonList.this.sVillageCode), DOActivityMemberCommonList.this.sQueryV, "VillageCode");
                // An empty date box clears the date filter. Otherwise Daybetween turns the picked
                // date into the value compared with ActivityDate.
                if (DOActivityMemberCommonList.this.tvset_date.getText().toString().length() > 0) {
                    DOActivityMemberCommonList.this.sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(DOActivityMemberCommonList.this.tvset_date)));
                } else {
                    DOActivityMemberCommonList.this.sDateFilter = "";
                }
                if (DOActivityMemberCommonList.this.et_member_name.getText().toString().length() > 0) {
                    String typedText = DOActivityMemberCommonList.this.et_member_name.getText().toString();
                    // A comma means a suggestion was picked. "name,husband, (1234)" splits into
                    // name, husband name and the bracketed code, and only the first two parts are
                    // used. A trailing comma with nothing after it leaves names[1] empty.
                    if (typedText.contains(",")) {
                        String[] names = typedText.split(",", -1);

                        if (DOActivityMemberCommonList.this.iLanguageID == 1) {
                            DOActivityMemberCommonList.this.sMembername = names[0];
                            DOActivityMemberCommonList.this.sHusbandName = names[1];
                        } else if (DOActivityMemberCommonList.this.iLanguageID == 2) {

                            // Hindi suggestions carry Name_Lang and HName_Lang. The matching row's
                            // Name and HName are fetched so the later queries can compare them.
                            // Both lookups use the same filter.
                            String sGoatRearer = DOActivityMemberCommonList.this.dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='"+escapeSql(names[0])+"' and HName_Lang='"+escapeSql(names[1])+"' and PSCode='"+DOActivityMemberCommonList.this.sPSCode+"'");

                            String sHName = DOActivityMemberCommonList.this.dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='"+escapeSql(names[0])+"' and HName_Lang='"+escapeSql(names[1])+"' and PSCode='"+DOActivityMemberCommonList.this.sPSCode+"'");

                            DOActivityMemberCommonList.this.sMembername = sGoatRearer;
                            DOActivityMemberCommonList.this.sHusbandName = sHName;
                        }
                    } else {
                        // A plain typed name is later used as a prefix match. sHusbandName is not
                        // reset here and keeps any value from an earlier search.
                        DOActivityMemberCommonList.this.sMembername = typedText;
                    }
                } else {
                    DOActivityMemberCommonList.this.sMembername = "";
                }
                if (DOActivityMemberCommonList.this.et_household_code.getText().toString().length() > 0) {
                    DOActivityMemberCommonList.this.sHHCode = DOActivityMemberCommonList.this.et_household_code.getText().toString();
                } else {
                    DOActivityMemberCommonList.this.sHHCode = "";
                }
                // Position 0 searches the whole PS (mode 1). The stored village's position uses
                // sVillageCode (mode 2). Any other position uses the code from row position - 1 of
                // the village query.
                if (DOActivityMemberCommonList.this.spin_village.getSelectedItemPosition() == 0) {
                    DOActivityMemberCommonList.this.fillRecyclerdata("", DOActivityMemberCommonList.this.sDateFilter, DOActivityMemberCommonList.this.sMembername, DOActivityMemberCommonList.this.sHHCode, 1);
                } else if (DOActivityMemberCommonList.this.spin_village.getSelectedItemPosition() == flag2) {
                    DOActivityMemberCommonList.this.fillRecyclerdata(DOActivityMemberCommonList.this.sVillageCode, DOActivityMemberCommonList.this.sDateFilter, DOActivityMemberCommonList.this.sMembername, DOActivityMemberCommonList.this.sHHCode, 2);
                } else {
                    DOActivityMemberCommonList.this.VillageData = DOActivityMemberCommonList.this.dataProvider.getDynamicVal(DOActivityMemberCommonList.this.sQueryV);
                    String villageCode = (DOActivityMemberCommonList.this.VillageData.get(DOActivityMemberCommonList.this.spin_village.getSelectedItemPosition() - 1)).get("VillageCode");
                    DOActivityMemberCommonList.this.fillRecyclerdata(villageCode, DOActivityMemberCommonList.this.sDateFilter, DOActivityMemberCommonList.this.sMembername, DOActivityMemberCommonList.this.sHHCode, 2);
                }
                // Calling onResume directly swaps in a fresh scroll listener for the rebuilt list.
                DOActivityMemberCommonList.this.onResume();
            }
        });
        // Kept in a final local because inside the listener "this" is the anonymous class, and
        // IntentIntegrator needs the activity.
        final DOActivityMemberCommonList activity = this;
        this.btn_qr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The scan result comes back through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                intentIntegrator.setPrompt("Scan");
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
            }
        });

        // This listener stays active only until the first onResume, which clears it and adds its
        // own.
        this.rv_goat_rearer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            public void onLoadMore() {
                // The loading row is shown at once. The next page is appended after a 5000 ms
                // delay.
                DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(true);
                DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                // The next page is requested while dataNum holds fewer rows than data. getdata
                // stops at the end of data, so a call after the last page adds nothing.
                if (DOActivityMemberCommonList.this.dataNum.size() < DOActivityMemberCommonList.this.data.size()) {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            // Starts at the number of rows already shown. With 10 shown and 23 in
                            // data, this appends rows 10 to 19.
                            int i = DOActivityMemberCommonList.this.dataNum.size();
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.setItems(DOActivityMemberCommonList.this.getdata(i));
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(false);
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    // Once every row is shown, the loading row is hidden and a toast reports that
                    // loading is complete.
                    DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(false);
                    DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(DOActivityMemberCommonList.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
            public void onScrollUp() {}
            public void onScrollDown() {}
        });

        try {
            // Listener setup sits in a try block. Any exception is printed and onCreate carries on
            // without it.
            this.et_member_name.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // Each edit queries the database again for names that start with the full
                    // current text.
                    DOActivityMemberCommonList.this.listItems = DOActivityMemberCommonList.this.getItemsFromDb(s.toString());
                    DOActivityMemberCommonList.this.myAdapter.notifyDataSetChanged();
                    // A new adapter is built over the refreshed list and attached. Threshold 1
                    // lets the drop-down appear after one character.
                    DOActivityMemberCommonList.this.myAdapter = new ArrayAdapter<>(DOActivityMemberCommonList.this, R.layout.my_spinner, DOActivityMemberCommonList.this.listItems);
                    DOActivityMemberCommonList.this.et_member_name.setThreshold(1);
                    DOActivityMemberCommonList.this.et_member_name.setAdapter(myAdapter);
                    DOActivityMemberCommonList.this.et_member_name.setDropDownWidth(600);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            // The first adapter must exist before any text change, because afterTextChanged calls
            // notifyDataSetChanged on myAdapter before replacing it.
            this.myAdapter = new ArrayAdapter<>(this, R.layout.my_spinner, this.listItems);
            this.et_member_name.setThreshold(1);
            this.et_member_name.setAdapter(this.myAdapter);
            this.et_member_name.setDropDownWidth(600);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the same position mapping as the spinner listener. A selection that differs from the
     * stored village's position must be above 0, or the index would be -1. The only caller checks
     * this.
     */
    private String return_selectedvillagecode() {
        String sData = "";
        int flag = Validate.returnpos(this, Integer.valueOf(this.sVillageCode), this.sQueryV, "VillageCode");
        if (flag == this.spin_village.getSelectedItemPosition()) {
            sData = this.sVillageCode;
        } else {
            this.VillageData = this.dataProvider.getDynamicVal(this.sQueryV);
            sData = (this.VillageData.get(this.spin_village.getSelectedItemPosition() - 1)).get("VillageCode");
        }
        return sData;
    }

    /**
     * Matches the typed prefix against Name or Name_Lang within this PS. When a village is
     * selected, the match is also limited to that village.
     */
    public List<String> getItemsFromDb(String typedName) {
        this.listItems.clear();
        String sVillageCode = "";
        if (this.spin_village.getSelectedItemPosition() > 0) {
            sVillageCode =" and VillageCode='"+return_selectedvillagecode()+"'";
        }

        String sql = "select * from mst_goatrearer where (Name like '"+escapeSql(typedName)+"%' and PSCode='"+this.sPSCode+"'"+sVillageCode+") or (Name_Lang like '"+escapeSql(typedName)+"%' and PSCode='"+this.sPSCode+"'"+sVillageCode+")";

        this.dataGR = this.dataProvider.getDynamicVal(sql);
        if (this.dataGR != null) {
            // Suggestion text: "name,husband name, (last 4 digits of household code)"
            for (int i=0; i < this.dataGR.size(); i++) {
                if(this.iLanguageID==1){
                    // substring needs a HouseholdCode of at least four characters; a shorter one
                    // throws StringIndexOutOfBoundsException. For "AB001234" the bracket holds
                    // "1234". For a language other than 1 or 2, no suggestions are added.
                    listItems.add(this.dataGR.get(i).get("Name")+","+this.dataGR.get(i).get("HName")+", ("+this.dataGR.get(i).get("HouseholdCode").substring(this.dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                } else if(this.iLanguageID==2){
                    listItems.add(this.dataGR.get(i).get("Name_Lang")+","+this.dataGR.get(i).get("HName_Lang")+", ("+this.dataGR.get(i).get("HouseholdCode").substring(this.dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }
            }
        }
        return this.listItems;
    }

    /**
     * sQueryH is stored even for an empty code, and returnSql later reuses it to map the hamlet
     * selection. An empty code fills the hamlet spinner from an empty query.
     */
    public void fillhamlet(String villageCode) {
        this.sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + villageCode + "' and IsDeleted = 0";
        if (villageCode.length() > 0) {
            if (this.sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(this, this.spin_tola, this.sQueryH, "HamletName");
            } else if (this.sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(this, this.spin_tola, this.sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(this, this.spin_tola, "", "HamletName");
        }
    }

    /**
     * Clears every scroll listener before adding one. Repeated searches, which call onResume,
     * therefore never leave more than this listener attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.rv_goat_rearer_list.clearOnScrollListeners();
        this.rv_goat_rearer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            public void onLoadMore() {
                DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(true);
                DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                // Same paging rule as the listener in onCreate: append the next NUM_ITEMS_PAGE
                // rows after 5000 ms until dataNum is as long as data.
                if (DOActivityMemberCommonList.this.dataNum.size() < DOActivityMemberCommonList.this.data.size()) {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            int i = DOActivityMemberCommonList.this.dataNum.size();
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.setItems(DOActivityMemberCommonList.this.getdata(i));
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(false);
                            DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    DOActivityMemberCommonList.this.doActivityMemberListAdapter.showLoading(false);
                    DOActivityMemberCommonList.this.doActivityMemberListAdapter.notifyDataSetChanged();
                    Toast.makeText(DOActivityMemberCommonList.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            public void onScrollUp() {
            }

            public void onScrollDown() {
            }
        });
    }

    /**
     * Loads all matching rows in one query and pages them in memory. The header count comes from
     * the same SQL. If getDynamicVal returns null, the list is not rebuilt.
     */
    private void fillRecyclerdata(String villageCode, String dateFilter, String memberName, String householdCode, int mode) {
        this.dataNum.clear();
        this.rv_goat_rearer_list.removeAllViews();
        String sql = returnSql(villageCode, dateFilter, memberName, householdCode, "", mode);
        this.data = this.dataProvider.getDynamicVal(sql);
        SetHeader(sql);
        if (this.data != null)
            loadList(0);
    }

    /**
     * Each search creates a new layout manager and adapter, so the list scrolls back to the top.
     * The adapter starts with the rows getdata appends from start.
     */
    private void loadList(int start) {
        this.rv_goat_rearer_list.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);
        this.rv_goat_rearer_list.setLayoutManager(this.layoutManager);
        this.doActivityMemberListAdapter = new DOActivityMemberListAdapter(this);
        this.doActivityMemberListAdapter.setItems(getdata(start));
        this.rv_goat_rearer_list.setAdapter(this.doActivityMemberListAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data to dataNum, starting at index start, and
     * returns that same growing list. With 23 rows in data and start 20, it adds rows 20 to 22
     * and then stops at the end of data. Callers pass dataNum.size(), so each page continues where
     * the last one ended.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < this.NUM_ITEMS_PAGE + start && i < this.data.size(); i++)
            this.dataNum.add(this.data.get(i));
        return this.dataNum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner. Those
        // results go straight to the super call.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                String hhcode = "";
                String name = "";
                try {
                    // The QR text is expected to be JSON with a "data" array whose first object
                    // carries Name and HouseholdCode. If parsing fails no search runs and a
                    // message is shown.
                    JSONObject json = new JSONObject(intentResult.getContents());
                    JSONArray jsonarray = json.getJSONArray("data");
                    JSONObject jsonobject = jsonarray.getJSONObject(0);

                    name = jsonobject.getString("Name");
                    hhcode = jsonobject.getString("HouseholdCode");
                    // Mode 3 ignores the village, hamlet and date filters. It matches the full
                    // household code, or the name together with whatever sHusbandName holds from
                    // an earlier search.
                    fillRecyclerdata("", "", name, hhcode, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            } else {
                // A null content means the scan was cancelled.
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, PSLocationActivity is opened, matching the close
        // button.
        super.onBackPressed();
        Intent intent = new Intent(this, PSLocationActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Turns a row query into a count. For example, "select * from mst_goatrearer where
     * VillageCode='5'" becomes "select count(*) from mst_goatrearer where VillageCode='5'". A
     * query that already counts, like the one in onCreate, passes through unchanged.
     */
    private void SetHeader(String sQuery) {
        if (sQuery.contains("select *")) {
            sQuery = sQuery.replace("select *", "select count(*)");
        }
        String sPSName = "", sDoName = "";
        int iCount = 0;

        iCount = this.dataProvider.getMaxRecord(sQuery);
        // The count appears in brackets after the title, for example "( 23 )".
        this.tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + iCount + " )");
        // DO and PS names follow the language. Any other LanguageID leaves both labels blank.
        if (this.sharedPreferences.getInt("LanguageID", 0) == 1) {
            sDoName = this.sharedPreferences.getString("DOName", "").trim();
            sPSName = this.sharedPreferences.getString("PSName", "").trim();
        } else if (this.sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDoName = this.sharedPreferences.getString("DONameLang", "").trim();
            sPSName = this.sharedPreferences.getString("PSNameLang", "").trim();
        }
        this.tvset_do.setText(sDoName);
        this.tvset_pashusakhi.setText(sPSName);
    }

    /**
     * Writes the language back with commit, which saves synchronously, then switches the locale
     * through Validate and refreshes the labels. IDs other than 1 and 2 change nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            this.editor = this.sharedPreferences.edit();
            this.editor.putInt("LanguageID", languageID);
            this.editor.commit();
            this.validate.changeLang(this, "en");
            updateText();
        } else if (languageID == 2) {
            this.editor = this.sharedPreferences.edit();
            this.editor.putInt("LanguageID", languageID);
            this.editor.commit();
            this.validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise the code is saved under "Language" in
     * "CommonPrefs", set as the default Locale and applied to the base context resources, and the
     * labels are refreshed.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        this.myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(this.myLocale);
        Configuration configuration = new Configuration();
        configuration.locale = this.myLocale;
        (getBaseContext().getResources()).updateConfiguration(configuration, (getBaseContext().getResources()).getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the static labels from resources in the current locale. The list title is set
     * without the count.
     */
    public void updateText() {
        this.tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        this.tv_date.setText(getResources().getString(R.string.date));
        this.tv_village.setText(getResources().getString(R.string.village));
        this.tv_do.setText(getResources().getString(R.string._do));
        this.tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    /**
     * Builds the list query. villageCode is empty for all villages; the fifth parameter is not read.
     * mode picks the scope: 1 for the whole PS, 2 for one village, 3 for a QR scan result. The
     * branches combine whichever of name and household code is non-empty. A non-empty dateFilter
     * (a day number from Validate.Daybetween) keeps the members with a DO activity (goat shed,
     * azolla, KG/LG, feeder or green fodder) on that day.
     */
    public String returnSql(String villageCode, String dateFilter, String memberName, String householdCode, String unused, int mode) {
        // Maps the hamlet spinner position p to row p - 1 of sQueryH. This needs fillhamlet to
        // have run for the current village.
        String sTolaCode = "";
        if (this.spin_tola.getSelectedItemPosition() > 0) {
            this.HamletData = this.dataProvider.getDynamicVal(this.sQueryH);
            sTolaCode = (this.HamletData.get(this.spin_tola.getSelectedItemPosition() - 1)).get("HamletCode");
        }
        // Both fragments start with " and". substring(4) drops those four characters, so " and
        // mst_goatrearer.VillageCode='5'" becomes " mst_goatrearer.VillageCode='5'", which can
        // follow "where".
        String sTolawise = " and mst_goatrearer.HamletCode='" + sTolaCode + "'";
        String sVillageWise = " and mst_goatrearer.VillageCode='" + villageCode + "'";
        // Compares only the last four characters of HouseholdCode, the same digits the suggestions
        // show in brackets. For "HH0012345" the compared value is "2345". It reads sHHCode, not
        // householdCode.
        String sHouseholdCodeWise = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";
        // Used as is only in mode 3. SQL gives AND precedence over OR, so this reads as a
        // household-code match OR (name match AND husband-name match); the brackets keep the PSCode
        // condition added at the end on both. The name patterns carry no wildcard, so they match
        // whole values.
        String sQuery = "select * from mst_goatrearer where (HouseholdCode='" + escapeSql(householdCode) + "' or Name like '" + escapeSql(memberName) + "' and HName like '" + escapeSql(this.sHusbandName) + "')";
        // Base query for a household code with no name, used by modes 1 and 2.
        String sQuery2 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";
        // In mode 3 the query above is kept and only the date and PSCode conditions are added.
        if (mode != 3) {
            // With both name and household code, mode 1 filters by the code and getsql adds the
            // name condition. Mode 2 also needs a village and adds the hamlet when one is chosen.
            if (memberName.length() > 0 && householdCode.length() > 0) {
                if (mode == 1) {
                    sQuery = getsql("select * from mst_goatrearer where " + sHouseholdCodeWise.substring(4));
                } else if (mode == 2) {
                    if (villageCode.length() > 0) {
                        if (this.spin_tola.getSelectedItemPosition() > 0 && sTolaCode.length() > 0) {
                            sQuery = getsql("select * from mst_goatrearer where " + sVillageWise.substring(4) + sTolawise + sHouseholdCodeWise);
                        } else {
                            sQuery = getsql(getsql("select * from mst_goatrearer where " + sVillageWise.substring(4) + sHouseholdCodeWise));
                        }
                    } else {
                        sQuery = "";
                    }
                } else {
                    sQuery = "";
                }
            } else if (memberName.length() > 0 && householdCode.length() == 0) {
                if (mode == 1) {
                    String typedName = this.et_member_name.getText().toString();
                    String sGoatRearer = " (mst_goatrearer.Name like '" + escapeSql(typedName) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(typedName) + "%')";
                    String sGoatRearer1 = " ((mst_goatrearer.Name like '" + escapeSql(memberName) + "' and mst_goatrearer.HName like '" + escapeSql(this.sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(memberName) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(this.sHusbandName) + "'))";
                    if (typedName.length() > 0 && !typedName.contains(",")) {
                        sQuery = "select * from mst_goatrearer where " + sGoatRearer;
                    } else if (typedName.contains(",")) {
                        sQuery = "select * from mst_goatrearer where " + sGoatRearer1;
                    } else {
                        sQuery = "select * from mst_goatrearer where ";
                    }
                } else if (mode == 2) {
                    // Mode 2 with a name only: restrict to the village, plus the hamlet when one
                    // is chosen. getsql then adds the name condition.
                    if (villageCode.length() > 0) {
                        if (this.spin_tola.getSelectedItemPosition() > 0 && sTolaCode.length() > 0) {
                            sQuery = getsql("select * from mst_goatrearer where " + sTolawise.substring(4) + sVillageWise);
                        } else {
                            sQuery = getsql("select * from mst_goatrearer where " + sVillageWise.substring(4));
                        }
                    } else {
                        sQuery = "";
                    }
                } else {
                    sQuery = "";
                }
            } else if (memberName.length() == 0 && householdCode.length() > 0) {
                if (mode == 1) {
                    sQuery = getsql(sQuery2);
                } else if (mode == 2) {
                    if (villageCode.length() > 0) {
                        if (this.spin_tola.getSelectedItemPosition() > 0 && sTolaCode.length() > 0) {
                            sQuery = getsql(sQuery2 + sTolawise + sVillageWise);
                        } else {
                            sQuery = getsql(sQuery2 + sVillageWise);
                        }
                    } else {
                        sQuery = "";
                    }
                } else {
                    sQuery = "";
                }
            } else if (mode == 1) {
                String typedName = this.et_member_name.getText().toString();
                if (typedName.length() > 0 && !typedName.contains(",")) {
                    String sGoatRearer = " (mst_goatrearer.Name like '" + escapeSql(memberName) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(memberName) + "%')";
                    sQuery = "select * from mst_goatrearer where " + sGoatRearer;
                } else if (typedName.contains(",")) {
                    String sGoatRearer1 = " ((mst_goatrearer.Name like '" + escapeSql(memberName) + "' and mst_goatrearer.HName like '" + escapeSql(this.sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(memberName) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(this.sHusbandName) + "'))";
                    sQuery = "select * from mst_goatrearer where " + sGoatRearer1;
                } else {
                    sQuery = "select * from mst_goatrearer where  PSCode = '" + this.sPSCode + "'";
                }
            } else if (mode == 2) {
                sQuery = "select * from mst_goatrearer where VillageCode='" + villageCode + "'";
                if (this.spin_tola.getSelectedItemPosition() > 0 && sTolaCode.length() > 0)
                    sQuery += sTolawise;
            } else {
                sQuery = "";
            }
        }
        // The date (when one is picked) and PSCode conditions are appended to every branch, so each
        // query built above has to end where a further AND condition can follow.
        if (dateFilter.length() > 0) {
            // ActivityDate is compared as text with the day value. A member qualifies if any of
            // the five activity tables has a row for them on that day.
            sQuery += " and mst_goatrearer.MemberGUID in (select MemberGUID from tbl_goatshed where ActivityDate='" + dateFilter + "'" +
                    " union select MemberGUID from tbl_azolla where ActivityDate='" + dateFilter + "'" +
                    " union select MemberGUID from tbl_kglg where ActivityDate='" + dateFilter + "'" +
                    " union select MemberGUID from tbl_feeder where ActivityDate='" + dateFilter + "'" +
                    " union select MemberGUID from tbl_green_fodder where ActivityDate='" + dateFilter + "')";
        }
        // Every query, whichever branch built it, ends limited to this PS.
        sQuery += " and mst_goatrearer.PSCode='" + this.sPSCode + "'";
        return sQuery;
    }

    /**
     * Appends a name condition chosen by the current text box. For example, "Sun" adds " and
     * (mst_goatrearer.Name like 'Sun%' or mst_goatrearer.Name_Lang like 'Sun%')". Text with a
     * comma adds an exact match on sMembername and sHusbandName. An empty box leaves the query
     * unchanged.
     */
    public String getsql(String sQuery) {
        String typedName = this.et_member_name.getText().toString();
        String sGoatRearer = " and (mst_goatrearer.Name like '" + escapeSql(typedName) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(typedName) + "%')";
        String sGoatRearer1 = " and ((mst_goatrearer.Name like '" + escapeSql(this.sMembername) + "' and mst_goatrearer.HName like '" + escapeSql(this.sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(this.sMembername) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(this.sHusbandName) + "'))";
        if (typedName.length() > 0 && !typedName.contains(",")) {
            sQuery = sQuery + sGoatRearer;
        } else if (typedName.contains(",")) {
            sQuery = sQuery + sGoatRearer1;
        }
        return sQuery;
    }

    /**
     * Doubles every single quote so a value stays inside its SQL string literal; "a'b" becomes
     * "a''b". Null is returned as null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
