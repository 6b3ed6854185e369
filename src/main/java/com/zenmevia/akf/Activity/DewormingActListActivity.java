/*
 * Lists goat rearers from mst_goatrearer for the pashu sakhi code stored in shared preferences,
 * narrowed by village, hamlet, deworming date, member name, the last four characters of a
 * household code, or a scanned QR code. The search button and the village spinner collect the
 * filters into fields, returnSql and getsql turn them into one SQL string, and fillRecyclerdata
 * runs it through DataProvider into data. Rows are then copied ten at a time into dataNum, which
 * is the list the DewormingAdapter shows, and the scroll listener's onLoadMore appends the next
 * page. SetHeader shows the row count for the same query. fillhamlet must run before returnSql,
 * because returnSql maps the hamlet spinner position back to a code through sQueryH.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.app.DialogFragment;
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
import com.zenmevia.akf.Adapter.DewormingAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DewormingActListActivity extends AppCompatActivity {

    RecyclerView rv_hh_deworming_list;
    LinearLayoutManager layoutManager;
    DewormingAdapter dewormingAdapter;
    TextView tvset_date, tv_date, tv_deworming, tv_goat_rearer_list, tv_pashusakhi, tv_village, tv_member_name, tvset_do, tv_do, tvset_pashusakhi;
    ImageView btn_qr, btn_search;
    Button btnclose;
    /**
     * The village and pashu sakhi codes are read from shared preferences in onCreate. sQueryV is
     * the village query that turns a village spinner position back into a village code. Only
     * sHHCode starts as an empty string; the others stay null until onCreate runs.
     */
    String sVillageCode, sPSCode, sQueryV, sHHCode = "";
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * Every row of the last search; dataNum holds only the rows paged in so far.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * This list object is passed to the adapter by getdata, so growing it grows what the list
     * shows.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    Spinner spin_tola, spin_village;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * sMembername and sHusbandName are set by the search click and read again by returnSql and
     * getsql. sQueryH is set by fillhamlet and must describe the rows now in spin_tola.
     */
    String sDateFilter = "", sMembername = "", sHusbandName = "", sQueryH = "";
    private Locale myLocale;
    Validate validate;
    int iLanguageID = 0;
    DataProvider dataProvider;
    /**
     * Page size. For 23 matching rows the list shows 10, then 20, then 23 as the user scrolls.
     */
    public int NUM_ITEMS_PAGE = 10;
    EditText et_household_code;
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    /**
     * getItemsFromDb clears and refills this same list object and returns it, so any adapter built
     * on it sees the new suggestions.
     */
    List<String> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();

    /**
     * Binds the views and fills the village spinner for the stored block and pashu sakhi. It
     * attaches the date, scan, search, close, scroll and name-suggestion listeners and shows the
     * first header count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_deworming_act_list);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);
        rv_hh_deworming_list = this.findViewById(R.id.rv_hh_deworming_list);
        tv_date = this.findViewById(R.id.tv_date);
        tvset_date = this.findViewById(R.id.tvset_date);
        tv_deworming = this.findViewById(R.id.tv_deworming);
        tv_goat_rearer_list = this.findViewById(R.id.tv_goat_rearer_list);
        tv_village = this.findViewById(R.id.tv_village);
        tv_member_name = this.findViewById(R.id.tv_member_name);
        btn_search = this.findViewById(R.id.btn_search);
        et_household_code = this.findViewById(R.id.et_household_code);
        spin_tola = this.findViewById(R.id.spin_tola);
        tvset_do = this.findViewById(R.id.tvset_do);
        tvset_pashusakhi = this.findViewById(R.id.tvset_pashusakhi);
        tv_do = this.findViewById(R.id.tv_do);
        tv_pashusakhi = this.findViewById(R.id.tv_pashusakhi);
        btn_qr = this.findViewById(R.id.btn_qr);
        btnclose = this.findViewById(R.id.btnclose);
        et_member_name = this.findViewById(R.id.et_member_name);
        spin_village = this.findViewById(R.id.spin_village);
        // 1 selects the English columns and 2 the localized columns. FillLanguage switches the
        // locale to "en" or "hi" to match.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // A spinner position p greater than 0 is mapped to row p - 1 of this query. The spinner
        // therefore has one leading entry ahead of the village rows, and position 0 means every
        // village.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";

        // For a language ID other than 1 or 2, this call does not fill the spinner.
        if (iLanguageID == 1)
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
        else if (iLanguageID == 2)
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");

        // Receives the stored village code together with the query and its code column.
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);


        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is handed tvset_date. The search later reads that view's text as the
                // date filter.
                DialogFragment newFragment = new DatePickerClass(tvset_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a QR-only scan on camera 0 with no beep and no saved barcode image. The
                // result arrives in onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(DewormingActListActivity.this);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                intentIntegrator.setPrompt("Scan");
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit();
                dataNum.clear();
                int pos, tempVCode;
                // pos is the spinner position of the stored village. Further down it decides
                // whether the stored code can be used directly or must be looked up.
                tempVCode = Validate.returnIntegerValue(sVillageCode);
                pos = Validate.returnpos(DewormingActListActivity.this, tempVCode, sQueryV, "VillageCode");

                // The picked date passes through Validate.Daybetween. returnSql compares the
                // resulting string with ActivityDate in tbl_deworming, and an empty string means
                // no date filter.
                if (tvset_date.getText().toString().length() > 0)
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                else
                    sDateFilter = "";

                // Suggestions have the form "Name,HName, (last4)". Splitting on commas with limit
                // -1 keeps empty pieces. For example, "Sita,Ram, (0123)" gives sMembername "Sita"
                // and sHusbandName "Ram".
                if (et_member_name.getText().toString().length() > 0) {
                    String strNameAndHName = et_member_name.getText().toString();
                    if (strNameAndHName.contains(",")) {
                        String strsplit[] = strNameAndHName.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = strsplit[0];
                            sHusbandName = strsplit[1];
                        } else if (iLanguageID == 2) {
                            String strlangName = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + sqlText(strsplit[0]) + "' and HName_Lang='" + sqlText(strsplit[1]) + "' and PSCode='" + sPSCode + "'");
                            String strlangHName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + sqlText(strsplit[0]) + "' and HName_Lang='" + sqlText(strsplit[1]) + "' and PSCode='" + sPSCode + "'");
                            sMembername = strlangName;
                            sHusbandName = strlangHName;
                        }
                    } else {
                        // Text without a comma is used whole as a name prefix, and sHusbandName
                        // keeps whatever it held before.
                        sMembername = strNameAndHName;
                    }
                } else {
                    sMembername = "";
                }

                if (et_household_code.getText().toString().length() > 0) {
                    // Used as typed. returnSql compares it with the last four characters of
                    // HouseholdCode.
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }

                // Search type 1 covers every village of the pashu sakhi. Type 2 covers one
                // village, either the stored one or the code found at row position - 1 of the
                // village query.
                if (spin_village.getSelectedItemPosition() == 0) {//Common Search
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == pos) {//Active Village Search
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);

                } else {//Non-Active Village Search
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String VCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(VCode, sDateFilter, sMembername, sHHCode, 2);
                }
                // onResume clears the scroll listeners and adds the load-more listener again.
                onResume();
            }
        });

        // Picks up any date text that tvset_date already shows before the first search.
        if (tvset_date.getText().toString().length() > 0)
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        else
            sDateFilter = "";

        // Each village choice refills the hamlet spinner for that village. The list reloads
        // straight away only when the stored village is picked; other villages wait for the search
        // button. Integer.valueOf throws NumberFormatException if the stored village code is empty
        // or not numeric.
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int Position = 0;
                if (arg2 > 0) {
                    Position = Validate.returnpos(DewormingActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    if (Position == arg2) {
                        dataNum.clear();
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                    } else {
                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        // The village code comes from row position - 1, skipping the spinner's
                        // leading entry.
                        String sCurrentVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                        fillhamlet(sCurrentVillageCode);
                    }
                } else {
                    fillhamlet("");
                    Position = Validate.returnpos(DewormingActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This query already starts with a count, so SetHeader uses it unchanged. The first header
        // shows the number of rearers in the stored village.
        String query = "select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "'";
        SetHeader(query);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and opens ActDashboardActivity.
                Intent intent = new Intent(DewormingActListActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // onResume runs after onCreate and clears every scroll listener before adding its own, so
        // this listener is replaced before the list is scrolled.
        rv_hh_deworming_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                dewormingAdapter.showLoading(true);
                dewormingAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int index = dataNum.size();
                            dewormingAdapter.setItems(getdata(index));
                            dewormingAdapter.showLoading(false);
                            dewormingAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    dewormingAdapter.showLoading(false);
                    dewormingAdapter.notifyDataSetChanged();
                    Toast.makeText(DewormingActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        try {
            // Every edit reruns the suggestion query and puts a fresh adapter on the name field.
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable pNewDrugGroup) {
                    // getItemsFromDb returns the same listItems object it refilled. The old
                    // adapter is notified, then replaced with one built on that list.
                    listItems = getItemsFromDb(pNewDrugGroup.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(DewormingActListActivity.this, R.layout.my_spinner, listItems);
                    // A threshold of 1 shows suggestions after the first typed character.
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });

            // This adapter has to exist before the first text change, because afterTextChanged
            // calls notifyDataSetChanged on it.
            myAdapter = new ArrayAdapter<String>(DewormingActListActivity.this, R.layout.my_spinner, listItems);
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
     * Returns the stored village code when the spinner sits on the stored village's position.
     * Otherwise it returns the code at row position - 1 of the village query. Callers must ensure
     * the position is above 0, because position 0 would read row -1.
     */
    private String return_selectedvillagecode() {
        int Position = Validate.returnpos(DewormingActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
        if (Position == spin_village.getSelectedItemPosition()) {
            return sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            return VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
    }

    /**
     * Finds rearers of this pashu sakhi whose Name or Name_Lang starts with the typed text,
     * limited to the selected village when one is chosen. For a HouseholdCode ending "0457", an
     * English entry reads "Name,HName, (0457)". A household code shorter than four characters
     * makes substring throw. A language ID other than 1 or 2 leaves the list empty.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        String whereVillCode = "";
        listItems.clear();
        if (spin_village.getSelectedItemPosition() > 0) {
            whereVillCode = " and VillageCode='" + return_selectedvillagecode() + "'";
        }

        String query = "select * from mst_goatrearer where (Name like '" + sqlText(searchTerm) + "%' and PSCode='" + sPSCode + "'" + whereVillCode + ") or (Name_Lang like '" + sqlText(searchTerm) + "%' and PSCode='" + sPSCode + "'" + whereVillCode + ")";
        dataGR = dataProvider.getDynamicVal(query);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring((dataGR.get(i).get("HouseholdCode").length() - 4)) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring((dataGR.get(i).get("HouseholdCode").length() - 4)) + ")");
                }

            }
        }
        return listItems;
    }

    /**
     * Stores the hamlet query for the given village in sQueryH and fills spin_tola from it, with
     * names in the current language. An empty code fills the spinner from an empty query, while
     * sQueryH still holds the query for village ''.
     */
    public void fillhamlet(String strsearch) {

        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + strsearch
                + "' and IsDeleted = 0";
        if (strsearch.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(DewormingActListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(DewormingActListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(DewormingActListActivity.this, spin_tola, "", "HamletName");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the load more listener, which appends the next page when the list is scrolled
        // to its end, in place of any listener already on the list.
        rv_hh_deworming_list.clearOnScrollListeners();
        rv_hh_deworming_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                dewormingAdapter.showLoading(true);
                dewormingAdapter.notifyDataSetChanged();

                // When rows remain, the next page is appended after 500 ms, starting at
                // dataNum.size(). For example, with 23 rows and 10 shown, rows 10 to 19 are added.
                // When none remain, the loading row is hidden and a toast is shown.
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int index = dataNum.size();
                            dewormingAdapter.setItems(getdata(index));
                            dewormingAdapter.showLoading(false);
                            dewormingAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    dewormingAdapter.showLoading(false);
                    dewormingAdapter.notifyDataSetChanged();
                    Toast.makeText(DewormingActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ActDashboardActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * The parameters shadow the fields of the same names. temp_type 1 searches all villages, 2
     * searches one village and 3 is a QR scan. The page is reset, the query built by returnSql is
     * run, and the header count is taken from the same query.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String hhCode, int temp_type) {
        dataNum.clear();
        rv_hh_deworming_list.removeAllViews();
        int index = 0;
        String sql = "";
        sql = returnSql(sVillageCode, sDateFilter, sMembername, hhCode, "tbl_deworming", temp_type);
        data = dataProvider.getDynamicVal(sql);
        SetHeader(sql);
        // With no matching rows the previous adapter is kept, emptied, and the header count changes.
        if (data != null && (data.size() > 0)) {
            loadList(index);
        } else if (dewormingAdapter != null) {
            dewormingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds a new layout manager and a new adapter, so scroll position and loading
     * state start over. The adapter receives dataNum.
     */
    private void loadList(int index) {
        rv_hh_deworming_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_deworming_list.setLayoutManager(layoutManager);
        dewormingAdapter = new DewormingAdapter(this);
        dewormingAdapter.setItems(getdata(index));
        rv_hh_deworming_list.setAdapter(dewormingAdapter);
    }

    /**
     * Appends the rows from page_pos up to page_pos + 9 that exist and returns dataNum itself.
     * Callers pass dataNum.size() so that no row is added twice. For example, with 23 rows and
     * page_pos 20, rows 20, 21 and 22 are added.
     */
    public ArrayList<HashMap<String, String>> getdata(int page_pos) {

        for (int i = page_pos; i < (page_pos + NUM_ITEMS_PAGE); i++) {
            if (i < data.size())
                dataNum.add(data.get(i));
        }
        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share ID 1, so onOptionsItemSelected tells them apart by their order, 1 or 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int order = item.getOrder();
        switch (order) {
            case 1:
                intent = new Intent(DewormingActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(DewormingActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns a "select *" query into a count by replacing that text, so the count matches the
     * listed rows; queries without it are passed through unchanged. The DO and pashu sakhi names
     * are then shown from preferences in the current language.
     */
    private void SetHeader(String sQuery) {
        String query = "";
        if (sQuery.contains("select *")) {
            query = sQuery.replace("select *", "select count(*)");
        } else {
            query = sQuery;
        }
        String PSName = "", DOName = "", sGRName = "";
        int record = dataProvider.getMaxRecord(query);
        sGRName = getResources().getString(R.string.goat_rearer_list) + "( " + record + " )";
        tv_goat_rearer_list.setText(sGRName);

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // intentResult is null when this result did not come from the scanner. Null contents mean
        // the scan was cancelled.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String sMemberName = "";
        String sHHCodescan = "";
        if (intentResult != null) {
            if (intentResult.getContents() == null) {
                Toast.makeText(DewormingActListActivity.this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {

                try {
                    // The scanned QR text is expected to be JSON with a "data" array whose first
                    // object holds "Name" and "HouseholdCode". If parsing fails, no search runs
                    // and a message is shown.
                    JSONObject jsonObject = new JSONObject(intentResult.getContents());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    sMemberName = jsonArray.getJSONObject(0).getString("Name");
                    sHHCodescan = jsonArray.getJSONObject(0).getString("HouseholdCode");
                    // Type 3 ignores village, hamlet and date. It matches the exact scanned
                    // household code with a name prefix, and returnSql then adds the pashu sakhi
                    // condition.
                    fillRecyclerdata("", "", sMemberName, sHHCodescan, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DewormingActListActivity.this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the language ID, switches the locale through Validate to "en" or "hi", and relabels
     * the views. Any other ID changes nothing.
     */
    public void FillLanguage(int LanguageID) {
        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise the code is saved under "Language" in "CommonPrefs"
     * and set as the default locale, the base context's resources are updated, and the views are
     * relabelled.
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

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the labels from resources in the current locale. SetHeader later overwrites the list
     * title with one that includes the count.
     */
    public void updateText() {
        tv_deworming.setText(getResources().getString(R.string.deworming));
        tv_date.setText(getResources().getString(R.string.date));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));

    }

    /**
     * Chooses a base query from whether a name and a household code are present and from the
     * search type. It then appends the date filter and the pashu sakhi condition. For example,
     * type 2 with village V, no name, no code, no hamlet and no date gives "select * from
     * mst_goatrearer where VillageCode='V' and mst_goatrearer.PSCode='P'".
     */
    public String returnSql(String pcVillageCode, String pcDateFilter, String pcMembername, String pcHhCode, String pcTableName, int iscanType) {
        String sHamletCode = "";
        String sql = "";
        // The hamlet code is row position - 1 of sQueryH, so fillhamlet must already have run for
        // the village now selected.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }
        String whereVCString = " and mst_goatrearer.VillageCode=" + "'" + pcVillageCode + "'";
        String whereHamletCode = " and mst_goatrearer.HamletCode=" + "'" + sHamletCode + "'";
        // The household clause uses the sHHCode field, while branch selection below uses pcHhCode.
        // For a scan, pcHhCode holds the scanned code instead.
        String whereHHCode = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(sHHCode) + "'";
        String whereHHCodeByScan = "select * from mst_goatrearer where HouseholdCode=" + "'" + sqlText(pcHhCode) + "'" + " and Name like '" + sqlText(pcMembername) + "%'";
        String wherePHHCode = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlText(sHHCode) + "'";
        // If QR Code Scanned
        if (iscanType == 3) {
            sql = whereHHCodeByScan;
        } else if (pcMembername.length() > 0 && pcHhCode.length() > 0) {
            if (iscanType == 1) {
                // substring(4) drops the leading " and", so " and substr(...)" becomes "
                // substr(...)" directly after "where".
                sql = "select * from mst_goatrearer where " + whereHHCode.substring(4);
                sql = getsql(sql);
            } else if (iscanType == 2) {
                if (pcVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0)
                        sql = "select * from mst_goatrearer where " + whereVCString.substring(4) + whereHamletCode + whereHHCode;
                    else
                        sql = "select * from mst_goatrearer where " + whereVCString.substring(4) + whereHHCode;
                    sql = getsql(sql);
                }
            }
        } else if (pcMembername.length() > 0 && pcHhCode.length() == 0) {
            if (iscanType == 1) {
                sql = "select * from mst_goatrearer where";
                String strsearch = "";
                strsearch = et_member_name.getText().toString();
                String strNameHname = " ((mst_goatrearer.Name like " + "'" + sqlText(pcMembername) + "'" + " and mst_goatrearer.HName like " + "'" +
                        sqlText(sHusbandName) + "'" + ")" + " or " + "(mst_goatrearer.Name_Lang like " + "'" + sqlText(pcMembername) + "'" + " and mst_goatrearer.HName_Lang like " + "'" +
                        sqlText(sHusbandName) + "'" + "))";

                // The member name text decides the clause. Without a comma it is a prefix match on
                // either name column; with a comma it is a match on name and husband name
                // together.
                if (strsearch.length() > 0 && !strsearch.contains(","))
                    sql += " (mst_goatrearer.Name like " + "'" + sqlText(pcMembername) + "%'" + " or mst_goatrearer.Name_Lang like " + "'" +
                            sqlText(pcMembername) + "%'" + ")";
                else if (strsearch.contains(","))
                    sql += strNameHname;

                sql = sql + " and mst_goatrearer.PSCode=" + "'" + sPSCode + "'";
            } else if (iscanType == 2) {
                if (pcVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0)
                        sql = "select * from mst_goatrearer where " + whereHamletCode.substring(4) + whereVCString;
                    else
                        sql = "select * from mst_goatrearer where " + whereVCString.substring(4);
                    sql = getsql(sql);
                }
            }
        } else if (pcMembername.length() == 0 && pcHhCode.length() > 0) {
            if (iscanType == 1) {
                sql = wherePHHCode;
                sql = getsql(sql);
            } else if (iscanType == 2) {
                if (pcVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0)
                        sql = getsql(wherePHHCode + whereHamletCode + whereVCString);
                    else
                        sql = getsql(wherePHHCode + whereVCString);
                }
            }
        } else {
            if (iscanType == 1) {
                sql = "select * from mst_goatrearer where PSCode = " + "'" + sPSCode + "'";
            } else if (iscanType == 2) {
                sql = sql + "select * from mst_goatrearer where VillageCode=" + "'" + pcVillageCode + "'";
                if (spin_tola.getSelectedItemPosition() > 0) {
                    if (sHamletCode.length() > 0)
                        sql = sql + whereHamletCode;
                }
            }
        }
        // Keeps only rearers that have a tbl_deworming row whose ActivityDate equals the filter
        // string.
        if (pcDateFilter.length() > 0)
            sql = sql + " and mst_goatrearer.MemberGUID in (select MemberGUID from " + pcTableName + " where ActivityDate='" + pcDateFilter + "')";
        sql = sql + " and mst_goatrearer.PSCode=" + "'" + sPSCode + "'";
        return sql;
    }

    /**
     * Appends a name condition built from the name field's current text. Text without a comma adds
     * a prefix match on Name or Name_Lang. Text with a comma adds a match on sMembername and
     * sHusbandName in either language. Empty text adds nothing.
     */
    public String getsql(String sql) {
        String strsearch = et_member_name.getText().toString();
        String strMemberName = " and (mst_goatrearer.Name like " + "'" + sqlText(strsearch) + "%'" + " or " + "mst_goatrearer.Name_Lang like " + "'" + sqlText(strsearch) + "%'" + ")";
        String strNameHName = " and " + " ((mst_goatrearer.Name like " + "'" + sqlText(sMembername) + "'" + " and mst_goatrearer.HName like " + "'" +
                sqlText(sHusbandName) + "'" + ")" + " or " + "(mst_goatrearer.Name_Lang like " + "'" + sqlText(sMembername) + "'" + " and mst_goatrearer.HName_Lang like " + "'" +
                sqlText(sHusbandName) + "'" + "))";

        if (strsearch.length() > 0 && !strsearch.contains(","))
            sql += strMemberName;
        else if (strsearch.contains(","))
            sql += strNameHName;
        return sql;
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal, turning "a'b" into
     * "a''b". String.valueOf turns null into the text "null".
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }


}
