/*
 * Lists the goat rearers stored locally for the logged-in PS. The list can be narrowed by the
 * village and hamlet spinners, a picked date, a member name typed with autocompletion, a
 * household-code suffix or a scanned QR code. The search button parses its input into the
 * sMembername, sHusbandName and sHHCode fields. returnSql and getsql turn that into SQL, the rows
 * land in data, and getdata pages ten at a time into dataNum as the list scrolls. For role 11, two
 * dialogs validate expense and income amounts per activity type or herbal medicine, then save one
 * row per PS and day.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.ExpenseAndIncomeAdapter;
import com.zenmevia.akf.Adapter.ExpenseAndIncomeHerbalMedicineAdapter;
import com.zenmevia.akf.Adapter.GoatRearerAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoatRearerActivity extends AppCompatActivity {
    /**
     * Page size for getdata: each load appends at most this many rows from data to dataNum, so a
     * result of 23 rows shows 10, then 20, then 23.
     */
    public int NUM_ITEMS_PAGE = 10;
    GoatRearerAdapter goatRearerAdapter;
    DataProvider dataProvider;
    /**
     * Household code typed at the last search; returnSql reads this field, not its own household
     * argument, when it filters on the last four characters of HouseholdCode.
     */
    String sHHCode = "";
    String sPSCode = "";
    /**
     * Autocomplete suggestions; getItemsFromDb clears and refills this same list object and
     * returns it, so the field and each adapter built on it share one list.
     */
    List<String> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> QRData = new ArrayList<>();
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    /**
     * Every row of the last query; dataNum holds the rows handed to the adapter so far, a prefix
     * of data grown page by page by getdata.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    RecyclerView rv_goat_rearer_list, rvExpandAmt, rv_expandincome_herbalmedicinelist;
    LinearLayoutManager layoutManager;
    ImageView btn_search, btn_qr;
    String sDateFilter = "";
    /**
     * Member and husband names split from an autocomplete pick at search time; getsql and
     * returnSql match them as a pair when the name box holds a comma.
     */
    String sMembername = "";
    String sHusbandName = "";
    /**
     * Village code saved in the preferences; the spinner is preselected to it, and its position,
     * found by Validate.returnpos, decides whether this code or a looked-up one is used.
     */
    String sVillageCode;
    Validate validate;
    SharedPreferences sharedPreferences;
    Button btnadd, btnclose, btn_enterExpAndAmt, btn_enterExpAndAmtHerbal;
    EditText et_household_code;
    CustomAutoCompleteView et_member_name;
    TextView tv_date, tvset_date, tv_village, tv_do, tvset_do, tv_pashusakhi, tvset_pashusakhi, tv_goat_rearer_list;
    SharedPreferences.Editor editor;
    ExpenseAndIncomeAdapter expenseAndIncomeAdapter;
    ExpenseAndIncomeHerbalMedicineAdapter expenseAndIncomeHerbalMedicineAdapter;
    Spinner spin_village, spin_tola;
    ArrayAdapter<String> myAdapter;
    /**
     * Hamlet query last built by fillhamlet; returnSql reruns it to turn the tola spinner position
     * into a HamletCode, so it has to describe the same rows the spinner was filled with.
     */
    String sQueryH = "";
    String sQueryV = "";
    TableRow tblActivityAmount, tblHMActivityAmount;
    /**
     * Index of the row being validated, set by validationForSaveData; the 'select any one' checks
     * run only while it is 0, so they fire once per save, on the first row.
     */
    int valFlag = 0;

    private Locale myLocale;
    int iLanguageID = 0;
    int iMSTPSID = 0;
    int iRoleID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goat_rearer);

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
        tblActivityAmount = findViewById(R.id.tblActivityAmount);
        tblHMActivityAmount = findViewById(R.id.tblHMActivityAmount);
        rv_goat_rearer_list = findViewById(R.id.rv_goat_rearer_list);
        btnadd = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);
        btn_enterExpAndAmt = findViewById(R.id.btn_enterExpAndAmt);
        btn_enterExpAndAmtHerbal = findViewById(R.id.btn_enterExpAndAmtHerbal);
        btn_search = findViewById(R.id.btn_search);
        btn_qr = findViewById(R.id.btn_qr);
        spin_village = findViewById(R.id.spin_village);
        spin_tola = findViewById(R.id.spin_tola);
        String sbcode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        // PSCode is appended to every list query, so the list only ever covers this PS.
        sPSCode = sharedPreferences.getString("PSCode", "");
        iMSTPSID = sharedPreferences.getInt("MSTPSID", 0);
        iRoleID = sharedPreferences.getInt("RoleID", 0);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // FillLanguage runs before SetHeader because its updateText call resets the list heading
        // without a count, and SetHeader then writes the count back. Language IDs other than 1 or
        // 2 leave the locale and labels untouched.
        FillLanguage(iLanguageID);

        // Initial heading count for the saved village; this query already selects count(*), so
        // SetHeader passes it to getMaxRecord unchanged.
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode
                + "'");

        // The two amount-entry rows, and with them both save dialogs, are reachable only for role
        // 11.
        if (iRoleID == 11) {

            tblActivityAmount.setVisibility(View.VISIBLE);
            tblHMActivityAmount.setVisibility(View.VISIBLE);
        } else {
            tblActivityAmount.setVisibility(View.GONE);
            tblHMActivityAmount.setVisibility(View.GONE);
        }

        et_member_name = findViewById(R.id.et_member_name);

        // Villages mapped to this PS within the saved block. The code treats spinner position 0 as
        // no village, so position p stands for row p-1 of this query, which VillageData reloads
        // when needed.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sbcode + "'";

        // Language 1 shows VillageName and 2 shows VillageNameLang; any other LanguageID leaves
        // the spinner unfilled.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(GoatRearerActivity.this, spin_village, sQueryV, "VillageName");
        }
        else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(GoatRearerActivity.this, spin_village, sQueryV, "VillageNameLang");
        }

        btn_enterExpAndAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flag = 0;
                CustomAlertSaveRecyclert(flag);
            }
        });

        btn_enterExpAndAmtHerbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertSaveRecyclertHerbalMedicine();
            }
        });

        // Preselects the saved village by its VillageCode; when the listener below sees that
        // position it loads both the hamlets and the list.
        Validate.Setspinner(GoatRearerActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass date = new DatePickerClass(tvset_date);
                date.show(getFragmentManager(), "Date Picker");
            }
        });

        // Holds the date text as shown at start; the village listener passes this value on until a
        // search replaces it with a day number or an empty string.
        sDateFilter = Validate.returnStringValueOfTextView(tvset_date);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is no village. For the saved village's position both hamlets and the
                // list are loaded; for any other village only its hamlets are filled and the list
                // waits for the search button.
                if (position > 0) {
                    int pos = Validate.returnpos(GoatRearerActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                    dataNum.clear();
                    if (pos == position) {
                        fillhamlet(sVillageCode);
                        fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                    } else {

                        VillageData = dataProvider.getDynamicVal(sQueryV);
                        // This local name shadows the field, so the saved village code is left
                        // unchanged.
                        String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

                        fillhamlet(sVillageCode);
                    }
                } else {
                    // No village chosen: the tola spinner is emptied down to its header.
                    fillhamlet("");
                    int pos = Validate.returnpos(GoatRearerActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen before starting the dashboard, so it is not left on the
                // back stack.
                Intent intent = new Intent(GoatRearerActivity.this, DashboardNewActivity.class);
                GoatRearerActivity.this.finish();
                startActivity(intent);
            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties WGRGGUID and MemberGUID in the preferences before AddGoatRearerActivity
                // opens; commit writes them synchronously, so the values are in place before the
                // new screen starts.
                editor = sharedPreferences.edit();
                editor.putString("WGRGGUID", "");
                editor.putString("MemberGUID", "");
                editor.commit();

                Intent intent = new Intent(GoatRearerActivity.this, AddGoatRearerActivity.class);
                GoatRearerActivity.this.finish();
                startActivity(intent);
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                dataNum.clear();
                // Position of the saved village, compared below with the current spinner position
                // to choose where the village code comes from.
                int iVillageCode = Validate.returnIntegerValue(sVillageCode.toString());
                int pos = Validate.returnpos(GoatRearerActivity.this, iVillageCode, sQueryV, "VillageCode");

                // A picked date becomes a day number through Validate.Daybetween, which returnSql
                // compares with CreationDate; with no date the filter is dropped.
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }

                if (et_member_name.getText().toString().length() > 0) {
                    String sMemberName = et_member_name.getText().toString();
                    // A comma means the text came from an autocomplete pick shaped 'Name,HName,
                    // (last four digits)'. For 'A,B, (0421)', key[0] is 'A' and key[1] is 'B'; the
                    // code suffix is not used. With language 2 the picked names are localized, so
                    // the English Name and HName of that member in this PS are fetched instead.
                    if (sMemberName.contains(",")) {
                        String key[] = sMemberName.split(",", -1);
                        if (iLanguageID ==1) {
                            sMembername = key[0];
                            sHusbandName = key[1];
                        }
                        else if (iLanguageID ==2) {
                            String mName = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + escapeSqlText(key[0]) + "' and HName_Lang='" + escapeSqlText(key[1]) + "' and PSCode='" + sPSCode + "'");
                            String hName = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + escapeSqlText(key[0]) + "' and HName_Lang='" + escapeSqlText(key[1]) + "' and PSCode='" + sPSCode + "'");

                            sMembername = mName;
                            sHusbandName = hName;
                        }

                    } else {
                        // Free text without a comma is taken as the member name exactly as typed.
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

                // Village position 0 searches every village with flag 1. The saved village's
                // position uses its code, and any other position takes the code from row
                // position-1 of VillageData; both of these use flag 2.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == pos) {
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2);
                }

                // Called directly so that the step replacing the scroll listener, which runs on
                // resume, also runs after every search.
                onResume();
            }
        });

        final Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a ZXing scan limited to QR codes, with no beep and no saved barcode
                // image; the result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });


        // Paging: while dataNum is shorter than data, the loading row shows and the next page is
        // appended after 500 ms; once all rows are shown, a toast reports it. onResume swaps this
        // listener for an identical one.
        rv_goat_rearer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                goatRearerAdapter.showLoading(true);
                goatRearerAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts right after the last shown row; getdata appends
                            // to dataNum and returns that same list to the adapter.
                            int scrollPosition = dataNum.size();
                            goatRearerAdapter.setItems(getdata(scrollPosition));
                            goatRearerAdapter.showLoading(false);
                            goatRearerAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    goatRearerAdapter.showLoading(false);
                    goatRearerAdapter.notifyDataSetChanged();
                    Toast.makeText(GoatRearerActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /* Autocomplete for member names */

        try {
            // Any exception while wiring the autocomplete is caught below and only printed, so the
            // screen still opens without suggestions.
            et_member_name.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // getItemsFromDb refills listItems in place for the current text and village;
                    // a new adapter over it is then attached so the dropdown shows the new
                    // suggestions.
                    listItems = getItemsFromDb(s.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(GoatRearerActivity.this, R.layout.my_spinner, listItems);

                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }
            });

            // The first adapter has to exist before any typing, because afterTextChanged calls
            // notifyDataSetChanged on myAdapter before replacing it.
            myAdapter = new ArrayAdapter<String>
                    (this, R.layout.my_spinner, listItems);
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
     * Maps the village spinner to a code the same way the search button does. The saved village's
     * position gives sVillageCode, and any other position gives row position-1 of VillageData. The
     * only caller checks that the position is above 0 first. Integer.valueOf needs the saved code
     * to be numeric.
     */
    private String return_selectedvillagecode() {
        String sInVillage = "";
        int pos = Validate.returnpos(GoatRearerActivity.this, Integer.valueOf(sVillageCode).intValue(), sQueryV, "VillageCode");

        if (pos == spin_village.getSelectedItemPosition()) {
            sInVillage = sVillageCode;
        } else {

            VillageData = dataProvider.getDynamicVal(sQueryV);
            sInVillage = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

        }
        return sInVillage;
    }

    /**
     * Suggestions whose Name or Name_Lang starts with the typed text, within this PS and, if
     * chosen, the selected village. Each entry is 'Name,HName, (last four of HouseholdCode)' in
     * the current language, so HouseholdCode '20010421' gives '(0421)'. substring needs codes of
     * at least four characters, and language IDs other than 1 or 2 add nothing.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        listItems.clear();

        String svillage = "";
        if (spin_village.getSelectedItemPosition() > 0) {
            svillage = " and VillageCode='" + return_selectedvillagecode() + "'";
        }

        String sTerm = escapeSqlText(searchTerm);
        // The PS and village conditions appear in both OR groups, so each alternative stays scoped
        // to them.
        String sql = "select * from mst_goatrearer where (Name like '" + sTerm + "%' and PSCode='" + sPSCode + "'" + svillage + ") or (Name_Lang like '" + sTerm + "%' and PSCode='" + sPSCode + "'" + svillage + ")";
        dataGR = dataProvider.getDynamicVal(sql);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
                else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }

            }
        }


        return listItems;
    }

    /**
     * Refills the tola spinner with the non-deleted hamlets of the given village, using the column
     * for the current language; an empty code leaves only the header entry.
     */
    public void fillhamlet(String hvalue) {
        // Stored even for an empty code; returnSql reruns it only when a hamlet position above 0
        // is chosen.
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + hvalue + "' and IsDeleted = 0";

        if (hvalue.length() > 0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(GoatRearerActivity.this, spin_tola, sQueryH, "HamletName");
            }
            else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(GoatRearerActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(GoatRearerActivity.this, spin_tola, "", "HamletName");
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use id 1, so onOptionsItemSelected tells them apart by their order: 1 for the
        // dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(GoatRearerActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intenttest = new Intent(GoatRearerActivity.this, LocationActivity.class);
                finish();
                startActivity(intenttest);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps a single listener; otherwise listeners stacked by repeated resumes
        // and searches would each call onLoadMore on one scroll and could append several pages at
        // once.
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
                goatRearerAdapter.showLoading(true);
                goatRearerAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int scrollPosition = dataNum.size();
                            goatRearerAdapter.setItems(getdata(scrollPosition));
                            goatRearerAdapter.showLoading(false);
                            goatRearerAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    goatRearerAdapter.showLoading(false);
                    goatRearerAdapter.notifyDataSetChanged();
                    Toast.makeText(GoatRearerActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * dataNum is cleared so the first page starts at row 0. The first argument is a village code,
     * empty for all villages. A non-empty sDateFilter (a day number from Validate.Daybetween)
     * keeps the members whose CreationDate is that day. The header count is refreshed from the
     * same query.
     */
    private void fillRecyclerdata(String sVillageName, String sDateFilter, String sMemberName, String sHHCode, int flag) {
        dataNum.clear();
        // Old row views are dropped before a new adapter replaces the old one.
        rv_goat_rearer_list.removeAllViews();
        String sql = returnSql(sVillageName, sDateFilter, sMemberName, sHHCode, "tbl_goatshed", flag);

        data = dataProvider.getDynamicVal(sql);
        SetHeader(sql);

        // A null result leaves the heading updated but builds no new adapter.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Builds a fresh layout manager and adapter for each query; startIndex 0 fills the first page
     * from the cleared dataNum.
     */
    private void loadList(int startIndex) {
        rv_goat_rearer_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_goat_rearer_list.setLayoutManager(layoutManager);

        goatRearerAdapter = new GoatRearerAdapter(GoatRearerActivity.this);
        goatRearerAdapter.setItems(getdata(startIndex));
        rv_goat_rearer_list.setAdapter(goatRearerAdapter);
    }

    /**
     * Appends rows startIndex to startIndex+9 that exist in data and returns dataNum itself, the
     * list the adapter shows. With 23 rows and startIndex 20 it adds rows 20, 21 and 22.
     */
    public ArrayList<HashMap<String, String>> getdata(int startIndex) {
        for (int i = startIndex; i < NUM_ITEMS_PAGE + startIndex; i++) {
            if (i < data.size())
                dataNum.add(data.get(i));
        }
        return dataNum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String sName = "";
        String sHHCode = "";
        // parseActivityResult returns null for results that are not from the scanner; those only
        // reach the super call.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                // Null contents means the scan was cancelled.
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The scanned QR text must be JSON shaped as
                    // {"data":[{"Name":...,"HouseholdCode":...}]}. If parsing fails, a message is
                    // shown and the list is left as it is.
                    JSONObject json = new JSONObject(result.getContents());
                    JSONArray jsonArray = json.getJSONArray("data");
                    JSONObject row = jsonArray.getJSONObject(0);
                    sName = row.getString("Name");
                    sHHCode = row.getString("HouseholdCode");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
                    // The base handler still gets the result before the early return.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                // Flag 3 makes returnSql use the exact HouseholdCode and a Name prefix from the
                // code, ignoring village, hamlet and date but keeping the PSCode filter.
                fillRecyclerdata("", "", sName, sHHCode, 3);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(GoatRearerActivity.this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }

    private void SetHeader(String sql) {
        // Replacing 'select *' with 'select count(*)' lets a list query report its own row count
        // with the same filters, while count queries pass through unchanged; getMaxRecord returns
        // that single number.
        sql = sql.contains("select *")?sql.replace("select *", "select count(*)"):sql;
        int days = dataProvider.getMaxRecord(sql);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + days + " )");

        String lName = "";
        String lPSName = "";
        // The DO and PS names follow the language; IDs other than 1 or 2 leave both labels blank.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            lName = sharedPreferences.getString("DOName", "").trim();
            lPSName = sharedPreferences.getString("PSName", "").trim();
        }
        else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            lName = sharedPreferences.getString("DONameLang", "").trim();
            lPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(lName);
        tvset_pashusakhi.setText(lPSName);
    }

    //***************************** Change Language Code Start**************************//

    public void FillLanguage(int iLanguageID1) {
        // Only 1 (en) and 2 (hi) are handled: the ID is stored back, Validate.changeLang switches
        // the locale, and updateText relabels the screen.
        switch (iLanguageID1) {
            case 1:
                editor = sharedPreferences.edit();
                editor.putInt("LanguageID", iLanguageID1);
                editor.commit();
                validate.changeLang(GoatRearerActivity.this, "en");
                updateText();
                break;
            case 2:
                editor = sharedPreferences.edit();
                editor.putInt("LanguageID", iLanguageID1);
                editor.commit();
                validate.changeLang(GoatRearerActivity.this, "hi");
                updateText();
                break;

        }
    }

    /**
     * Ignores an empty code. Otherwise it saves the code under 'Language' in CommonPrefs, makes it
     * the default locale, pushes it into the base context's resources and relabels the screen.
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
     * Resets the fixed labels from the current resources; the heading loses its count until
     * SetHeader runs again.
     */
    public void updateText() {
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_date.setText(getResources().getString(R.string.date));
        tv_village.setText(getResources().getString(R.string.village));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));

    }

    //*****************************Change Language Code End**************************//

    // flag 1: no village selected, flag 2: village selected, flag 3: search from scanned QR code
    public String returnSql(String sVillageName, String sDateFilter, String sMemberName, String sHouseholdCode, String tbl_goatshed, int flag) {
        String sql="";
        String shamletCode = "";
        // A hamlet position p above 0 maps to row p-1 of a rerun of sQueryH; position 0 means any
        // hamlet.
        int ipos = spin_tola.getSelectedItemPosition();

        if (ipos>0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            shamletCode = HamletData.get(spin_tola.getSelectedItemPosition()-1).get("HamletCode");
        } else {
            shamletCode = "";
        }

        // Each fragment starts with ' and' so it can be appended after another condition;
        // substring(4) drops those four characters so one can follow 'where' directly, turning '
        // and X' into ' X'.
        String sVillcode = " and mst_goatrearer.VillageCode='" + sVillageName + "'";
        String sHamletcode = " and mst_goatrearer.HamletCode='" + shamletCode + "'";
        // Compares the last four characters of HouseholdCode with the sHHCode field, the same four
        // digits shown in brackets in the autocomplete entries.
        String sHhcode = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSqlText(sHHCode) + "'";

        // sql4 is the QR lookup, with an exact HouseholdCode and a Name prefix; sql5 matches only
        // the four-character household suffix.
        String sql4 = "select * from mst_goatrearer where HouseholdCode='" + escapeSqlText(sHouseholdCode) + "' and Name like '" + escapeSqlText(sMemberName) + "%'";
        String sql5 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSqlText(sHHCode) + "'";
        // Apart from the QR case, the branches follow which of member name and household code are
        // filled: both, name only, code only, or neither. Each of these then splits on flag 1 or
        // 2.
        if (flag==3) {
            sql=sql4;
        } else if (sMemberName.length()>0 && sHouseholdCode.length()>0) {

            if(flag==1) {
                // Name and code with any village: the household suffix plus the name criteria from
                // getsql.
                sql = "select * from mst_goatrearer where " + sHhcode.substring(4);
                sql = getsql(sql);
            } else if(flag==2) {
                if (sVillageName.length()>0) {
                    if (spin_tola.getSelectedItemPosition() > 0) {
                        if (shamletCode.length() > 0) {
                            // Village, then the hamlet if one resolves, then the household suffix;
                            // getsql adds the name criteria afterwards.
                            sql = "select * from mst_goatrearer where " + sVillcode.substring(4) + sHamletcode + sHhcode;
                        } else {
                            sql = "select * from mst_goatrearer where " + sVillcode.substring(4) + sHhcode;
                        }
                    } else {
                        sql = "select * from mst_goatrearer where " + sVillcode.substring(4) + sHhcode;
                    }
                    sql = getsql(sql);
                }
            }
        } else if (sMemberName.length()>0 && sHouseholdCode.length()==0) {

            if(flag==1) {
                // getsql on an empty base returns only the name criteria, which start with ' and';
                // substring(4) strips that so they can follow 'where'.
                sql = "select * from mst_goatrearer where " + getsql("").substring(4);
            } else if(flag==2) {
                if (sVillageName.length()>0) {
                    if (spin_tola.getSelectedItemPosition() > 0) {
                        if (shamletCode.length() > 0) {
                            sql = "select * from mst_goatrearer where " + sHamletcode.substring(4) + sVillcode;
                        } else {
                            sql = "select * from mst_goatrearer where " + sVillcode.substring(4);
                        }
                    } else {
                        sql = "select * from mst_goatrearer where " + sVillcode.substring(4);
                    }
                    sql = getsql(sql);
                }
            }

        } else if (sMemberName.length()==0 && sHouseholdCode.length()>0) {

            if(flag==1) {
                // Code only, any village: the suffix query alone, before the date and PS filters
                // are added.
                sql = sql5;
            } else if(flag==2) {
                if (sVillageName.length()>0) {
                    if (spin_tola.getSelectedItemPosition() > 0) {
                        if (shamletCode.length() > 0) {
                            sql = sql5 + sHamletcode + sVillcode;
                        } else {
                            sql = sql5 + sVillcode;
                        }
                    } else {
                        sql = sql5 + sVillcode;
                    }
                    sql = getsql(sql);
                }
            }

        } else {

            if(flag==1) {
                // With nothing typed, the register lists every member of the PS (of the picked
                // day, if any): the date and PSCode filters added below follow this always-true
                // condition.
                sql = "select * from mst_goatrearer where 1=1";

                // The typed text decides the name filter. No comma gives a prefix match on Name or
                // Name_Lang. A comma gives an exact match on the name and husband pair held in the
                // fields, against either the English or the localized columns.
                String sMName = et_member_name.getText().toString();
                String sMemberNameSql = escapeSqlText(sMemberName);
                String sHusbandNameSql = escapeSqlText(sHusbandName);
                String sMNameHName = " ((mst_goatrearer.Name like '" + sMemberNameSql + "'" + " and mst_goatrearer.HName like '" + sHusbandNameSql + "') or (mst_goatrearer.Name_Lang like '" + sMemberNameSql + "'" + " and mst_goatrearer.HName_Lang like '" + sHusbandNameSql + "'))";
                String sMNameCriteria = " (mst_goatrearer.Name like '" + sMemberNameSql + "%'" + " or mst_goatrearer.Name_Lang like '" + sMemberNameSql + "%')";

                if (sMName.length()>0 && !sMName.contains(",")) {
                    sql = "select * from mst_goatrearer where" + sMNameCriteria;
                } else if (sMName.contains(",")) {
                    sql = "select * from mst_goatrearer where" + sMNameHName;
                }

            } else if(flag==2) {
                // Flag 2 with no name or code lists the chosen village; when a hamlet is picked,
                // it is narrowed to that hamlet and to the name box criteria.
                sql = "select * from mst_goatrearer where VillageCode='" + sVillageName + "'";

                if (spin_tola.getSelectedItemPosition() > 0) {
                    if (shamletCode.length() > 0) {
                        sql = sql + sHamletcode;
                        sql= getsql(sql);
                    }
                }
            }
        }
        // The date filter (when a date is picked) and the PSCode filter are added to every branch,
        // so each query built above has to end where another " and" condition can follow.
        if (sDateFilter.length() > 0) {
            // CreationDate is compared with the day number written as a quoted literal.
            sql = sql + " and mst_goatrearer.CreationDate='" + sDateFilter + "'";
        }
        sql = sql + " and mst_goatrearer.PSCode='" + sPSCode + "'";

        return sql;
    }

    /**
     * Appends the name condition from the name box. Without a comma it is a prefix match on Name
     * or Name_Lang; with a comma, an exact name-and-husband match using sMembername and
     * sHusbandName on either column pair. An empty box returns the SQL unchanged.
     */
    public String getsql(String sql) {
        String sMName = et_member_name.getText().toString();
        String sMNameSql = escapeSqlText(sMName);
        String sMembernameSql = escapeSqlText(sMembername);
        String sHusbandNameSql = escapeSqlText(sHusbandName);
        String sMNameCriteria = " and (mst_goatrearer.Name like '" + sMNameSql + "%'" + " or mst_goatrearer.Name_Lang like '" + sMNameSql + "%')";
        String sMNameHName = " and ((mst_goatrearer.Name like '" + sMembernameSql + "'" + " and mst_goatrearer.HName like '" + sHusbandNameSql + "') or (mst_goatrearer.Name_Lang like '" + sMembernameSql + "'" + " and mst_goatrearer.HName_Lang like '" + sHusbandNameSql + "'))";

        if (sMName.length() > 0 && !sMName.contains(",")) {
            sql = sql + sMNameCriteria;
        } else if (sMName.contains(",")) {
            sql = sql + sMNameHName;
        }

        return sql;
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal, turning a'b into
     * a''b; String.valueOf turns null into the text 'null'.
     */
    private static String escapeSqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    // *************************Add Save Data Alert********************************//

    public void CustomAlertSaveRecyclert(int flag) {
        // Opens the expense and income dialog over mst_common rows with flag 127 for the current
        // language; each row view carries the expense, income and activity type fields that
        // getCountWithSave reads.
        int lLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.dialog_expandamt, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.txt_dialog_title);
        rvExpandAmt = dialog.findViewById(R.id.rv_expandincomelist);

        String sql="Select * from mst_common where flag=127 and LanguageID = "+lLanguageID;
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sql);

        if (data != null) {

            expenseAndIncomeAdapter = new ExpenseAndIncomeAdapter(this, data);
            rvExpandAmt.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rvExpandAmt.setLayoutManager(layoutManager);

            rvExpandAmt.setAdapter(expenseAndIncomeAdapter);
            expenseAndIncomeAdapter.notifyDataSetChanged();
        }

        final Button btnok = dialog.findViewById(R.id.btn_save);
        Button btncancel = dialog.findViewById(R.id.btn_close);

        // Save validates and saves row by row; the dialog closes only when the returned count
        // reaches the number of laid-out rows, that is, when no row failed validation.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    long count = getCountWithSave();
                    if (count >= rvExpandAmt.getChildCount()) {
                        dialog.dismiss();
                    }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public long getCountWithSave() {

        // getChildCount counts only the row views currently laid out, so rows scrolled out of view
        // are neither validated nor saved.
        int count = rvExpandAmt.getChildCount();
        int iSaveCount = 0;
        long result = 0;
        for (int i = 0; i < count; i++) {
            View view = rvExpandAmt.getChildAt(i);
            EditText et_expenses = view.findViewById(R.id.et_expenses);
            EditText et_income = view.findViewById(R.id.et_income);
            EditText et_valueOFExpandAmt = view.findViewById(R.id.et_valueOFExpandAmt);

            // A failing row stops the loop; rows before it are already saved, and the lower count
            // keeps the dialog open. With three rows and the second one failing, the count
            // returned is 1.
            if (validationForSaveData(et_expenses, et_income, Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), i, 1)!=0) {
                break;
            }

            // A row with both amounts is saved; a row with one amount or none is counted as done
            // without saving. result keeps the return value of the last save.
            if (et_expenses.length() > 0 && et_income.length() > 0) {
                iSaveCount++;
                result = saveTblActivityAmountData(Validate.returnIntegerValue(et_expenses.getText().toString()), Validate.returnIntegerValue(et_income.getText().toString()), Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), 0);
            } else {
                iSaveCount++;
            }
        }

        // The success alert needs the last saved row to have returned above 0 and no row to have
        // failed.
        if (result > 0 && iSaveCount >= count) {
            Validate.CustomAlertSave(GoatRearerActivity.this, getResources().getString(R.string.savesuccessfully));
        }

        return iSaveCount;
    }

    /**
     * Returns 1 after showing an alert for the first broken rule and clearing the offending field,
     * or 0 if the row passes. Empty fields skip the range checks, and income may never be below
     * expense.
     */
    public int validationForSaveData(EditText et_expenses, EditText et_income, int lType, int AID, int lFlag) {
        int iVal = 1;
        int iExpense;
        int iTotalAmt;

        iExpense = Validate.returnIntegerValue(et_expenses.getText().toString());
        iTotalAmt = Validate.returnIntegerValue(et_income.getText().toString());
        valFlag = AID;

        // Herbal rows: expense up to 200 and income 1 to 200; on the first row, at least one
        // laid-out herbal row must have both amounts.
        if(lFlag==2)    {

            if (et_expenses.getText().length() > 0 && iExpense > 200) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween0to200));
                et_expenses.setText("");
                return iVal;
            } else if (et_income.getText().length() > 0 && (iTotalAmt < 1 || iTotalAmt > 200 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween1to200GreaterThanExpense));
                et_income.setText("");
                return iVal;
            } else if (getCountHerbal() == 0) {

                if (valFlag == 0)   {
                    Validate.CustomAlertSave(GoatRearerActivity.this, getResources().getString(R.string.pleaseselectanyonemedicine));
                    return iVal;
                }
            }

        } else {

            // Activity rows have limits by activity type. Type 1 allows expense up to 200 and
            // income 1 to 200. Types 2 and 3 allow expense up to 20 and income 1 to 20. Type 4
            // allows expense up to 20 and income 20 to 100. Type 5 allows expense 10 to 100 and
            // income 20 to 150. Type 4 with expense 15 and income 10 fails because income is below
            // expense. Other types get no range check.
            if (lType == 1 && et_expenses.getText().length() > 0 && iExpense > 200) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween0to200));
                et_expenses.setText("");
                return iVal;
            } else if (lType == 1 && et_income.getText().length() > 0 && (iTotalAmt < 1 || iTotalAmt > 200 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween0to200GreaterThanExpense));
                et_income.setText("");
                return iVal;
            } else if (lType == 2 && et_expenses.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween0to20));
                et_expenses.setText("");
                return iVal;
            } else if (lType == 2 && et_income.getText().length() > 0 && (iTotalAmt < 1 || iTotalAmt > 20 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween1to20GreaterThanExpense));
                et_income.setText("");
                return iVal;
            } else if (lType == 3 && et_expenses.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween0to20));
                et_expenses.setText("");
                return iVal;
            } else if (lType == 3 && et_income.getText().length() > 0 && (iTotalAmt < 1 || iTotalAmt > 20 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween1to20GreaterThanExpense));
                et_income.setText("");
                return iVal;
            } else if (lType == 4 && et_expenses.getText().length() > 0 && iExpense > 20) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween0to20));
                et_expenses.setText("");
                return iVal;
            } else if (lType == 4 && et_income.getText().length() > 0 && (iTotalAmt < 20 || iTotalAmt > 100 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween20to100GreaterThanExpense));
                et_income.setText("");
                return iVal;
            } else if (lType == 5 && et_expenses.getText().length() > 0 && (iExpense < 10 || iExpense > 100)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_expenses, getString(R.string.enterValueBetween10to100));
                et_expenses.setText("");
                return iVal;
            } else if (lType == 5 && et_income.getText().length() > 0 && (iTotalAmt < 20 || iTotalAmt > 150 || iTotalAmt < iExpense)) {
                Validate.CustomAlertEdit(GoatRearerActivity.this, et_income, getString(R.string.enterValueBetween20to150greaterthanExpense));
                et_income.setText("");
                return iVal;
            } else if (lFlag == 1) {
                if (getCount() == 0 && valFlag == 0) {
                    Validate.CustomAlertSave(GoatRearerActivity.this, getResources().getString(R.string.pleaseselectanyone));
                    return iVal;
                }
            } else if (lFlag == 0) {
                if (et_expenses.getText().length() == 0 && et_income.getText().length() == 0) {
                    Validate.CustomAlertSave(GoatRearerActivity.this, getResources().getString(R.string.pleaseselectanyone));
                    return iVal;
                }
            }
        }

        return 0;
    }

    /**
     * Returns 1 if any laid-out row has both expense and income, else 0; rows scrolled out of view
     * are not seen.
     */
    public int getCount() {
        int result = 0;
        View view;

        int count = rvExpandAmt.getChildCount();
        for (int i = 0; i < count; i++) {
            view = rvExpandAmt.getChildAt(i);
            EditText et_expenses = view.findViewById(R.id.et_expenses);
            EditText et_income = view.findViewById(R.id.et_income);

            EditText et_valueOFExpandAmt = view.findViewById(R.id.et_valueOFExpandAmt);
            if (et_expenses.length() > 0 && et_income.length() > 0) {
                result = 1;
                break;
            }

        }
        return result;
    }

//**************************Add Save Data Alert********************************//

    public long saveTblActivityAmountData(int et_expenses, int et_income, int et_valueOFExpandAmt, int iExpensesCount) {
        // Saves one tbl_activityamount row per ActivityType, PS and day. An existing row is found
        // by its AGUID and updated with UpdatedOn and UpdatedBy; otherwise a new random AGUID is
        // inserted. The last SaveReturn argument is 1 on the update path and 0 on the insert path,
        // and the return value feeds the success check in getCountWithSave.
        ContentValues ActAmntcv = new ContentValues();

        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sColumnName = "AGUID";
        int lCreatedby = sharedPreferences.getInt("UserID", 0);
        long lCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int lUpdatedBy = sharedPreferences.getInt("UserID", 0);
        long lUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        ActAmntcv.put("PSCode", sPSCode);
        ActAmntcv.put("mst_pashusakhi_id", iMSTPSID);
        ActAmntcv.put("ExpenseAmount", et_expenses);
        ActAmntcv.put("TotalAmount", et_income);
        ActAmntcv.put("ActivityType", et_valueOFExpandAmt);
        ActAmntcv.put("CreatedBy", lCreatedby);
        ActAmntcv.put("CreatedOn", lCreatedOn);
        ActAmntcv.put("IsEdited", 1);
        ActAmntcv.put("IsUploaded", 0);
        ActAmntcv.put("IsDeleted", 0);

        // CreatedOn is today's day number from Validate.Daybetween, so a second save for the same
        // type on the same day updates the earlier row instead of adding another.
        String scountTblActAmount = "Select count(*) from tbl_activityamount where ActivityType =" + et_valueOFExpandAmt + " and PSCode='" + sPSCode + "' and CreatedOn =" + lCreatedOn;
        int icountTblActAmount = dataProvider.getMaxRecord(scountTblActAmount);

        String sAGuid = "";
        if (icountTblActAmount > 0) {
            String sselectAGUID = "Select AGUID from tbl_activityamount where ActivityType =" + et_valueOFExpandAmt + " and PSCode='" + sPSCode + "' and CreatedOn =" + lCreatedOn;
            sAGuid = dataProvider.getRecord(sselectAGUID);

        }
        // Null and empty lookup results both become an empty string, which selects the insert
        // path.
        sAGuid = sAGuid != null && sAGuid.length() > 0 ? sAGuid : "";

        String[] AlCode = {sAGuid};
        String[] AlName = {sColumnName};

        long isave = 0;
        if (sAGuid.length() > 0 && sAGuid != null) {
            ActAmntcv.put("UpdatedOn", lUpdatedOn);
            ActAmntcv.put("UpdatedBy", lUpdatedBy);
            isave = dataProvider.SaveReturn(ActAmntcv, "tbl_activityamount", AlName, AlCode, 1);
        } else {
            ActAmntcv.put("AGUID", Validate.random());
            ActAmntcv.put("CreatedOn", lCreatedOn);
            ActAmntcv.put("CreatedBy", lCreatedby);
            isave = dataProvider.SaveReturn(ActAmntcv, "tbl_activityamount", AlName, AlCode, 0);

        }
        return isave;
    }

    // *************************Expand Amount Herbal Medicine Save Data Alert********************************//

    public void CustomAlertSaveRecyclertHerbalMedicine() {
        // Same dialog pattern for the herbal medicines listed from mst_medicine; saving goes
        // through getCountWithSaveHerbal.
        int lLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.dialog_expandamt_herbalmedicine, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.txt_dialog_title);
        rv_expandincome_herbalmedicinelist = dialog.findViewById(R.id.rv_expandincome_herbalmedicinelist);

        String sql="Select * from mst_medicine where MedicineType=3 and ID!=99 and ID!=27 and AKFActive=1";
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sql);

        if (data != null) {

            expenseAndIncomeHerbalMedicineAdapter = new ExpenseAndIncomeHerbalMedicineAdapter(this, data);
            rv_expandincome_herbalmedicinelist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_expandincome_herbalmedicinelist.setLayoutManager(layoutManager);

            rv_expandincome_herbalmedicinelist.setAdapter(expenseAndIncomeHerbalMedicineAdapter);
            expenseAndIncomeHerbalMedicineAdapter.notifyDataSetChanged();
        }

        final Button btnok = dialog.findViewById(R.id.btn_save);
        Button btncancel = dialog.findViewById(R.id.btn_close);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Closes only when no herbal row failed validation.
                    long count = getCountWithSaveHerbal();
                    if (count >= rv_expandincome_herbalmedicinelist.getChildCount()) {
                        dialog.dismiss();
                    }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Mirrors getCountWithSave for the herbal list, validating with flag 2 and saving to
     * tbl_medicineamount. Only laid-out rows are read, and a failing row stops the loop with the
     * earlier rows already saved.
     */
    public long getCountWithSaveHerbal() {

        int count = rv_expandincome_herbalmedicinelist.getChildCount();
        int iSaveCount = 0;
        long result = 0;
        for (int i = 0; i < count; i++) {
            View view = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expenses = view.findViewById(R.id.et_expensesHerbal);
            EditText et_income = view.findViewById(R.id.et_incomeHerbal);
            EditText et_valueOFExpandAmt = view.findViewById(R.id.et_valueOFExpandAmtHerbal);

            if (validationForSaveData(et_expenses, et_income, Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), i, 2)!=0) {
                break;
            }

            if (et_expenses.length() > 0 && et_income.length() > 0) {
                iSaveCount++;
                result = saveTblActivityHerbalMedicineData(Validate.returnIntegerValue(et_expenses.getText().toString()), Validate.returnIntegerValue(et_income.getText().toString()), Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), 0);
            } else {
                iSaveCount++;
            }
        }

        if (result > 0 && iSaveCount >= count) {
            Validate.CustomAlertSave(GoatRearerActivity.this, getResources().getString(R.string.savesuccessfully));
        }

        return iSaveCount;
    }

    /**
     * Saves one tbl_medicineamount row per MedicineID, PS and day, keyed by MGUID: an existing row
     * is updated with UpdatedOn and UpdatedBy, otherwise a new random MGUID is inserted.
     * MedicineCost takes the expense amount and MedicineSold the income amount.
     */
    public long saveTblActivityHerbalMedicineData(int et_expenses, int et_income, int et_valueOFExpandAmt, int iExpensesCount) {
        ContentValues ActAmntcv = new ContentValues();

        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sColumnName = "MGUID";
        int lCreatedby = sharedPreferences.getInt("UserID", 0);
        long lCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int lUpdatedBy = sharedPreferences.getInt("UserID", 0);
        long lUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        ActAmntcv.put("PSCode", sPSCode);
        ActAmntcv.put("mst_pashusakhi_id", iMSTPSID);
        ActAmntcv.put("MedicineCost", et_expenses);
        ActAmntcv.put("MedicineSold", et_income);
        ActAmntcv.put("MedicineID", et_valueOFExpandAmt);
        ActAmntcv.put("CreatedBy", lCreatedby);
        ActAmntcv.put("CreatedOn", lCreatedOn);
        ActAmntcv.put("IsEdited", 1);
        ActAmntcv.put("IsUploaded", 0);
        ActAmntcv.put("IsDeleted", 0);

        String scountTblMedAmount = "select count(*) from tbl_medicineamount where MedicineID=" + et_valueOFExpandAmt + " and PSCode='" + sPSCode + "'" + " and CreatedOn ='" + Validate.Daybetween(Validate.getDate()) + "'";
        int icountTblNedAmount = dataProvider.getMaxRecord(scountTblMedAmount);

        String sMGuid = "";
        if (icountTblNedAmount > 0) {
            String sselectMGUID = "select MGUID from tbl_medicineamount where MedicineID=" + et_valueOFExpandAmt + " and PSCode='" + sPSCode + "'" + " and CreatedOn ='" + Validate.Daybetween(Validate.getDate()) + "'";
            sMGuid = dataProvider.getRecord(sselectMGUID);

            sMGuid = sMGuid.length() > 0 ? sMGuid : "";
        }

        String[] AlCode = {sMGuid};
        String[] AlName = {sColumnName};

        long isave = 0;
        if (sMGuid.length() > 0 && sMGuid != null) {
            ActAmntcv.put("UpdatedOn", lUpdatedOn);
            ActAmntcv.put("UpdatedBy", lUpdatedBy);
            isave = dataProvider.SaveReturn(ActAmntcv, "tbl_medicineamount", AlName, AlCode, 1);
        } else {
            ActAmntcv.put("MGUID", Validate.random());
            ActAmntcv.put("CreatedOn", lCreatedOn);
            ActAmntcv.put("CreatedBy", lCreatedby);
            isave = dataProvider.SaveReturn(ActAmntcv, "tbl_medicineamount", AlName, AlCode, 0);

        }
        return isave;
    }

    /**
     * Herbal counterpart of getCount: returns 1 if any laid-out herbal row has both amounts, else
     * 0.
     */
    public int getCountHerbal() {
        int result = 0;
        View view;

        int count = rv_expandincome_herbalmedicinelist.getChildCount();
        for (int i = 0; i < count; i++) {
            view = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expenses = view.findViewById(R.id.et_expensesHerbal);
            EditText et_income = view.findViewById(R.id.et_incomeHerbal);

            if (et_expenses.length() > 0 && et_income.length() > 0) {
                result = 1;
                break;
            }

        }
        return result;
    }

}
