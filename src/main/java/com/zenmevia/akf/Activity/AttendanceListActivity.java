/*
 * Lists goat rearers for the current PS and records which of them are marked in
 * tbl_pgtracker_attendance for the WGRGTGUID kept in shared preferences. The village spinner,
 * hamlet spinner, name autocomplete and household-code box set filter fields. fillRecyclerdata
 * passes those fields to returnSql, which uses getsql, and hands the rows to AttendanceAdapter.
 * Two tab buttons switch strData and iTabMode, so the same filters show either members without an
 * undeleted attendance row or members with one. Save walks the attached rows and calls SaveData
 * for each, which inserts, revives or soft-deletes one attendance row, then reloads the list and
 * the counter.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.AttendanceAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceListActivity extends AppCompatActivity {

    Button btnSave, btnBack, btnListData, btnsaveData;
    CheckBox ivCheckAll;
    Spinner spin_tola, spin_village;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayoutManager layoutManager;
    RecyclerView rvList;
    DataProvider dataProvider;
    AttendanceAdapter attendanceAdapter;
    ImageView btn_search;
    /**
     * iTabMode is 1 in the list tab (members not yet marked) and 2 in the saved tab (members already
     * marked).
     */
    int iTabMode = 1, CountSave = 0;
    /**
     * Rows from the last query. saveDataActivity only checks this for emptiness; the values it
     * saves come from the attached row views.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    Validate validate;
    TextView tvset_pashusakhi, tvset_do, tvset_date,tv_TotalGoatRearer_Attendance;
    TableRow tbl_AllSelectCheckbox;
    /**
     * Village query for this PS and block. It is rerun whenever a village spinner position must
     * become a VillageCode, taking row position minus one because position 0 is the header.
     */
    String sQueryV = "";
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    int iLanguageID = 0;
    ArrayList<Object> list;
    CustomAutoCompleteView et_member_name;
    EditText et_household_code;
    /**
     * sMembername and sHusbandName are set by the search button. sHusbandName only changes when
     * the name text holds a comma, and getsql reads both when the field text contains a comma.
     */
    String sMembername = "", sHusbandName = "", sHHCode = "";
    ArrayAdapter < String > myAdapter;
    List < String > listItems = new ArrayList < String > ();
    String sVillageCode = "", sPSCode = "";
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    /**
     * sDateFilter holds the day count that Validate.Daybetween returns for the date text view, or
     * "" when that view is empty.
     */
    String sWGRGGUID = "", WGRGTGUID = "", sDateFilter = "";
    /**
     * Hamlet query last built by fillhamlet. returnSql reruns it to turn the hamlet spinner
     * position into a HamletCode.
     */
    String sQueryH = "";
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    /**
     * Either "listData" or "saveData". It selects NOT IN or IN against the attendance subquery in
     * every list query.
     */
    String strData = "listData";
    /**
     * SaveData sets this to 1 after any write, and it stays 1 until a tab button resets it. That
     * is why a later row in saveDataActivity that writes nothing does not clear an earlier
     * success.
     */
    int iValue = 0;
    /**
     * VillageCode of the chosen village entry. It starts as the stored VillageCode and is updated
     * by the spinner listener.
     */
    String sVillageCodeSpin = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tvset_do = findViewById(R.id.tvset_do);
        btnListData = findViewById(R.id.btnListData);
        btnsaveData = findViewById(R.id.btnsaveData);
        rvList = findViewById(R.id.rvListData);
        btnSave = findViewById(R.id.btnSave);
        btnBack = findViewById(R.id.btnBack);
        spin_village = findViewById(R.id.spin_village);
        et_member_name = findViewById(R.id.et_member_name);
        et_household_code = findViewById(R.id.et_household_code);
        btn_search = findViewById(R.id.btn_search);
        tbl_AllSelectCheckbox = findViewById(R.id.tbl_AllSelectCheckbox);
        ivCheckAll = findViewById(R.id.ivCheckAll);
        tvset_date = findViewById(R.id.tvset_date);
        spin_tola = findViewById(R.id.spin_tola);
        tv_TotalGoatRearer_Attendance = findViewById(R.id.tv_TotalGoatRearer_Attendance);

        // Every query below is scoped by values cached in preferences, such as PS, block, group
        // and tracker GUIDs, so they must be stored before this screen opens.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        WGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        strData = "listData";
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        this.sVillageCodeSpin = sVillageCode;
        sPSCode = sharedPreferences.getString("PSCode", "");
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" +
                sPSCode + "' and v.BlockCode='" + sBlockCode + "'";
        VillageData = dataProvider.getDynamicVal(sQueryV);
        // Only language IDs 1 and 2 fill the spinner, with English or local village names. Any
        // other ID leaves it unfilled.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(AttendanceListActivity.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(AttendanceListActivity.this, spin_village, sQueryV, "VillageNameLang");
        }
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the header, so a real village sits at index position minus one.
                // For example, position 3 reads VillageData row 2, then reloads hamlets and the
                // list filtered to that village.
                if (i > 0) {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    sVillageCodeSpin = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    // With the header selected, the hamlet spinner is still filled for the first
                    // mapped village. The list, however, is loaded PS-wide with FILTER_TYPE 1 and
                    // an empty village code.
                    sVillageCodeSpin = VillageData != null && VillageData.size() > 0 ? VillageData.get(spin_village.getSelectedItemPosition()).get("VillageCode") : "";
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // First load: the whole PS in the list tab, using filters that are still empty.
        fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData);
        btnListData.setTextColor(getResources().getColor(R.color.White));
        btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnListData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iValue = 0;
                iTabMode = 1;
                btnListData.setTextColor(getResources().getColor(R.color.White));
                btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tbl_AllSelectCheckbox.setVisibility(TableRow.VISIBLE);
                strData = "listData";
                // Switching tabs keeps the village selection: the selected village in
                // FILTER_TYPE 2, or the whole PS in FILTER_TYPE 1 when the header is selected.
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1, strData);
            }
        });
        btnsaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iValue = 0;
                iTabMode = 2;
                btnListData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnsaveData.setTextColor(getResources().getColor(R.color.White));
                // The saved tab has no select-all. Unticking it here fires its listener, which
                // clears any ticked attached rows before the reload.
                tbl_AllSelectCheckbox.setVisibility(TableRow.GONE);
                ivCheckAll.setChecked(false);
                strData = "saveData";
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1, strData);
            }
        });
        ivCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Select-all ticks rows only while the checkbox is shown. Any other change unticks
                // every attached row.
                if (b && ivCheckAll.getVisibility() == CheckBox.VISIBLE)
                    setAllSelectandUnselect(1);
                else
                    setAllSelectandUnselect(0);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataActivity();

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                finish();

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // pos is the spinner position of the stored VillageCode. It lets the search reuse
                // sVillageCodeSpin when that village is still selected.
                int pos = Validate.returnpos(AttendanceListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                if (tvset_date.getText().toString().length() > 0) {
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));


                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    String vName = escapeSql(et_member_name.getText().toString());
                    // A comma means the text came from an autocomplete entry shaped "Name,HName,
                    // (1234)". Splitting "Sita,Ram, (0042)" gives "Sita" and "Ram" as member and
                    // husband names.
                    if (vName.contains(",")) {
                        String[] arrOfStr = vName.split(",", -1);

                        // In language 1 the split parts are the English names. In language 2 they
                        // are Name_Lang and HName_Lang, so the English Name and HName are looked
                        // up within this PS and escaped again.
                        if (iLanguageID == 1) {
                            sMembername = arrOfStr[0];
                            sHusbandName = arrOfStr[1];
                        } else if (iLanguageID == 2) {
                            String sqlHindi = "select Name from mst_goatrearer" +
                                    " where Name_Lang='" + arrOfStr[0] + "' and HName_Lang='" + arrOfStr[1] + "' and PSCode='" + sPSCode + "'";
                            String sqlHindHNameLang = "select HName from mst_goatrearer" +
                                    " where Name_Lang='" + arrOfStr[0] + "' and HName_Lang='" + arrOfStr[1] + "' and PSCode='" + sPSCode + "'";
                            String sMnameIN = dataProvider.getRecord(sqlHindi);
                            String sHNameIN = dataProvider.getRecord(sqlHindHNameLang);
                            sMembername = escapeSql(sMnameIN);
                            sHusbandName = escapeSql(sHNameIN);
                        }
                    } else {

                        // Free text without a comma is used as a name prefix. sHusbandName keeps
                        // its previous value.
                        sMembername = vName;
                    }
                } else {
                    sMembername = "";
                }

                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = escapeSql(et_household_code.getText().toString());
                } else {
                    sHHCode = "";
                }

                // The header position searches the whole PS. Any other position filters by
                // village, using the cached code when the stored village is selected and otherwise
                // looking it up by position minus one.
                if (spin_village.getSelectedItemPosition() == 0) {

                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData);

                } else if (spin_village.getSelectedItemPosition() == pos) {

                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData);


                } else {

                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillageCodeSpin = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData);
                }
                onResume();

            }
        });

        // Computes the date filter once at start from whatever the date view already shows.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));

        } else {
            sDateFilter = "";
        }

        /*----------AutoCompleteTextView for GoatRearer Name and Hindi Name----------*/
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
                    // Each edit re-queries suggestions and wraps the returned list in a new
                    // adapter. getItemsFromDb clears and refills the same listItems object, so the
                    // old and new adapters share one list.
                    listItems = getItemsFromDb(editable.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter < String > (AttendanceListActivity.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });

            myAdapter = new ArrayAdapter < String > (AttendanceListActivity.this, R.layout.my_spinner, listItems);
            // A threshold of 1 opens suggestions after the first typed character. The adapter
            // starts with the empty listItems.
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SetHeader();
        // The counter is filled only when at least one undeleted attendance row exists for this
        // WGRGTGUID. Otherwise it keeps its layout visibility until a save succeeds.
        String countAttendance = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0";
        int count=dataProvider.getMaxRecord(countAttendance);
        if(count>0)
        {
            getCountTotalGRAndAttendance();
        }
    }

    /*----------SetHeader PashuSakhi Name And DO Name----------*/
    private void SetHeader() {
        // Language 1 shows English DO and PS names and language 2 the local ones. Any other ID
        // sets both headers to empty strings.
        int iLangID = sharedPreferences.getInt("LanguageID", 0);
        String psname = "", doname = "";
        if (iLangID == 1) {
            doname = sharedPreferences.getString("DOName", "").trim();
            psname = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {

            doname = sharedPreferences.getString("DONameLang", "").trim();

            psname = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_pashusakhi.setText(psname);
        tvset_do.setText(doname);

        tvset_pashusakhi.setText(psname);
    }

    /**
     * Loads the chosen tab without village, hamlet, name or household filters: the group's members
     * when WGRGGUID is set, otherwise the whole PS. "listData" excludes members with an undeleted
     * attendance row for WGRGTGUID, and "saveData" keeps only them. Any other type leaves sql
     * empty.
     */
    public void fillRecyclerdata(String type) {

        String sql = "";
        if (sWGRGGUID!=null && sWGRGGUID.length() > 0) {
            if (type.equals("listData")) {
                sql = "select * from mst_goatrearer where  WGRGGUID='" + sWGRGGUID + "' and PSCode='" + sPSCode + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0 )";

            } else if (type.equals("saveData")) {

                sql = "select * from mst_goatrearer where WGRGGUID='" + sWGRGGUID + "' and PSCode='" + sPSCode + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0 )";
            }

        } else {
            if (type.equals("listData")) {
                sql = "select * from mst_goatrearer where PSCode='" + sPSCode + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0 )";

            } else if (type.equals("saveData")) {

                sql = "select * from mst_goatrearer where PSCode='" + sPSCode + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0 )";
            }


        }
        data = dataProvider.getDynamicVal(sql);
        // A null result leaves the previous adapter and height untouched.
        if (data != null) {

            attendanceAdapter = new AttendanceAdapter(AttendanceListActivity.this, data);
            rvList.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(AttendanceListActivity.this);
            rvList.setLayoutManager(layoutManager);
            int count = data.size();

            ViewGroup.LayoutParams params = rvList.getLayoutParams();
            Resources r = getResources();

            // getDimension already returns pixels, so applying COMPLEX_UNIT_PX keeps the value.
            // The list height becomes row height times row count, for example 60px and 5 rows give
            // 300px, so the list is sized to hold every row.
            float size = r.getDimension(R.dimen.spraying);
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, r.getDisplayMetrics());
            params.height = Math.round(px) * count;
            rvList.setLayoutParams(params);
            rvList.setAdapter(attendanceAdapter);
        }

    }

    /**
     * Filtered load used by the filters, tabs and save. Clearing the old child views first keeps
     * rows of the previous result out of the child walks while the new adapter lays out.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMember_Name, String sHHCode, int FILTER_TYPE, String type) {
        rvList.removeAllViews();

        // sDateFilter is accepted here, but only the village, name, household code, tab type and
        // FILTER_TYPE reach returnSql.
        String sql = returnSql(sVillageCode, sMember_Name, sHHCode, type, FILTER_TYPE);

        data = dataProvider.getDynamicVal(sql);
        // As in the one-argument version, the height is fixed to row height times row count, so
        // the child walks in saveDataActivity and setAllSelectandUnselect reach each shown row.
        if (data != null) {

            attendanceAdapter = new AttendanceAdapter(AttendanceListActivity.this, data);
            rvList.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(AttendanceListActivity.this);
            rvList.setLayoutManager(layoutManager);
            int count = data.size();

            ViewGroup.LayoutParams params = rvList.getLayoutParams();
            Resources r = getResources();

            float size = r.getDimension(R.dimen.spraying);
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, r.getDisplayMetrics());
            params.height = Math.round(px) * count;
            rvList.setLayoutParams(params);
            rvList.setAdapter(attendanceAdapter);
        }
    }

    public void saveDataActivity() {
        int SaveCount = 0;
        // Walks the attached rows rather than the data list. In the list tab (iTabMode 1) only rows
        // with a non-empty etCheckVAlue are passed on. In the saved tab (iTabMode 2) only rows with an
        // empty value are passed on, so unticked rows become soft deletes.
        for (int i = 0; i < rvList.getChildCount(); i++) {

            View row = rvList.getChildAt(i);
            // etCheckVAlue and etMemberGUID are fields inside each adapter row. Their text carries
            // the tick state and the member key.
            EditText etCheckVAlue = row.findViewById(R.id.etCheckVAlue);
            EditText etMemberGUID = row.findViewById(R.id.etMemberGUID);
            if (etCheckVAlue.length() > 0 && iTabMode == 1) {

                SaveCount = SaveData(etCheckVAlue.getText().toString(), etMemberGUID.getText().toString());

            } else if (etCheckVAlue.length() == 0 && iTabMode == 2) {

                SaveCount = SaveData(etCheckVAlue.getText().toString(), etMemberGUID.getText().toString());
            }

        }
        // An empty list reports nothing to save, even if rows were written. Otherwise any write
        // since the last tab switch shows success, reloads with the current village filter and
        // refreshes the counter.
        if (data != null && data.size() > 0) {

            if (SaveCount > 0 && iTabMode == 1) {
                Validate.CustomAlertContext(AttendanceListActivity.this, getResources().getString(R.string.savesuccessfully));
                if (spin_village.getSelectedItemPosition() > 0) {
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData);
                } else {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData);
                }
                getCountTotalGRAndAttendance();

            } else if (SaveCount > 0 && iTabMode == 2) {
                Validate.CustomAlertContext(AttendanceListActivity.this, getResources().getString(R.string.savesuccessfully));
                if (spin_village.getSelectedItemPosition() > 0) {
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData);
                } else {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData);
                }
                getCountTotalGRAndAttendance();
            } else {
                // Reached when no row was written, for example when nothing is ticked in the list
                // tab.
                Validate.CustomAlertContext(AttendanceListActivity.this, getResources().getString(R.string.pleaseselectanyoneforsave));
            }


        } else {
            Validate.CustomAlertContext(AttendanceListActivity.this, getResources().getString(R.string.not_data_for_save));
        }
    }

    /*----------SetAllSelectandUnselect in RecyclerView of CheckBox ----------*/
    public void setAllSelectandUnselect(int values) {
        int count = 0;
        // Only attached child views are touched, so the result depends on the list being sized to
        // hold every row.
        count = rvList.getChildCount();

        for (int i = 0; i < count; i++) {

            View row = rvList.getChildAt(i);
            // Setting each row's ivCheck checkbox here is how the adapter's own listeners, if any,
            // update etCheckVAlue.
            CheckBox cbAll = row.findViewById(R.id.ivCheck);
            if (values == 1)
                cbAll.setChecked(true);
            else
                cbAll.setChecked(false);
        }

    }

    /* Insert and Update Data in Database */
    private int SaveData(String checkValue, String sMemberGUID) {
        ContentValues cv = new ContentValues();
        // These locals hide the fields of the same name. VillageCode is therefore the stored
        // preference value, not the member's own village, and PSCode is reread from preferences.
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sDOCode = sharedPreferences.getString("DOCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sWGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        String sUserId = String.valueOf(sharedPreferences.getInt("UserID", 0));

        cv.put("MemberGUID", sMemberGUID);
        cv.put("PSCode", sPSCode);
        cv.put("DOCode", sDOCode);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistrictCode);
        cv.put("WGRGTGUID", sWGRGTGUID);
        cv.put("WGRGGUID", sWGRGGUID);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillageCode);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);

        // Only undeleted rows for this member and WGRGTGUID are found. A member soft-deleted
        // earlier and ticked again in the list tab gets a new row instead of reviving the old one.
        String selectedSql = "select PGAGUID from tbl_pgtracker_attendance where MemberGUID='" + sMemberGUID + "' and WGRGTGUID='" + sWGRGTGUID + "' and IsDeleted=0";
        String PGAGUID = dataProvider.getRecord(selectedSql);
        String[] whereArgs = {
                PGAGUID
        };
        String[] coloumns = {
                "PGAGUID"
        };
        // List tab with an existing row and a tick: the row is kept undeleted and its update stamp
        // is refreshed. For Save, the final argument is 1 in each update branch, matched on
        // PGAGUID, and 0 for the insert.
        if (iTabMode == 1 && PGAGUID.length() > 0 && PGAGUID != null && checkValue.length() > 0) {
            long currentTime = Validate.Daybetween(Validate.getCurrentdate());
            String userId = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", currentTime);
            cv.put("UpdatedBy", userId);
            dataProvider.Save(cv, "tbl_pgtracker_attendance", coloumns, whereArgs, 1);
            iValue = 1;

        } else if (iTabMode == 2 && PGAGUID.length() > 0 && PGAGUID != null && checkValue.length() == 0) {

            long currentTime = Validate.Daybetween(Validate.getCurrentdate());
            String userId = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 1);
            cv.put("UpdatedOn", currentTime);
            cv.put("UpdatedBy", userId);
            dataProvider.Save(cv, "tbl_pgtracker_attendance", coloumns, whereArgs, 1);
            iValue = 1;
        } else if (iTabMode == 2 && PGAGUID.length() > 0 && PGAGUID != null && checkValue.length() > 0) {
            long currentTime = Validate.Daybetween(Validate.getCurrentdate());
            String userId = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", currentTime);
            cv.put("UpdatedBy", userId);
            dataProvider.Save(cv, "tbl_pgtracker_attendance", coloumns, whereArgs, 1);
            iValue = 1;
        } else if (iTabMode == 1 && PGAGUID.length() == 0) {
            String sPGAGUID = Validate.random();
            cv.put("PGAGUID", sPGAGUID);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv, "tbl_pgtracker_attendance", coloumns, whereArgs, 0);
            editor = sharedPreferences.edit();
            editor.putString("PGAGUID", sPGAGUID);
            editor.commit();
            iValue = 1;
        }


        // Returns the shared iValue, so 1 once any call has written since the last tab switch,
        // otherwise 0.
        return iValue;
    }

    public String returnSql(String sVillageCode, String sMember_Name, String sHHCode, String type, int FILTER_TYPE) {
        String sql = "";
        String sIFFilterOFHamlet = "";
        // The hamlet spinner has a header at 0, so the code comes from row position minus one of
        // the stored hamlet query.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sIFFilterOFHamlet = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }

        // The fragments start with " and ", and substring(4) strips that so they can follow
        // "where". For example, " and mst_goatrearer.VillageCode='V1'" becomes
        // "mst_goatrearer.VillageCode='V1'".
        String likeVillageCode = " and mst_goatrearer.VillageCode='" + sVillageCode + "'";
        String likeHamletCode = " and mst_goatrearer.HamletCode='" + sIFFilterOFHamlet + "'";
        // Household codes are matched on their last four characters, using the field set by the
        // search button. Typing "0042" matches "HH0042".
        String likwHHCode = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + this.sHHCode + "'";
        String spRecordsHHCode = "select * from mst_goatrearer where HouseholdCode='" + sHHCode + "' and Name like '" + sMember_Name + "%'";
        String spRecordHHcode = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + this.sHHCode + "'";

        if (FILTER_TYPE != 3) {

            // Name plus household code. FILTER_TYPE 1 filters by the code suffix PS-wide, while
            // FILTER_TYPE 2 adds village and, when chosen, hamlet. getsql then adds the name
            // condition from the field text.
            if (sMember_Name.length() > 0 && sHHCode.length() > 0) {

                if (FILTER_TYPE == 1) {
                    String likeHHcode = "select * from mst_goatrearer where " + likwHHCode.substring(4);
                    sql = getsql(likeHHcode);
                } else if (FILTER_TYPE == 2) {

                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sIFFilterOFHamlet.length() > 0) {
                            String likeVillageCodeNEW = "select * from mst_goatrearer where " + likeVillageCode.substring(4) + likeHamletCode + likwHHCode;
                            sql = getsql(likeVillageCodeNEW);
                        } else {
                            String likeVillageCodeNEW = "select * from mst_goatrearer where " + likeVillageCode.substring(4) + likwHHCode;
                            sql = getsql(likeVillageCodeNEW);
                        }
                    }
                }

            } else if (sMember_Name.length() > 0 && sHHCode.length() == 0) {
                if (FILTER_TYPE == 1) {

                    // The comma test here reads the raw field text, while the compared values come
                    // from the search. With a comma, LIKE has no wildcard, so apart from ASCII
                    // case it is an exact match on name and husband name in English or local
                    // script.
                    String memberName = et_member_name.getText().toString();
                    String memberHusbandNameLike = " ((mst_goatrearer.Name like '" + sMember_Name + "' and mst_goatrearer.HName like '" + sHusbandName + "') or " + "(mst_goatrearer.Name_Lang like '" + sMember_Name + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
                    String memberNameLike = " (mst_goatrearer.Name like '" + sMember_Name + "%' or mst_goatrearer.Name_Lang like '" + sMember_Name + "%')";
                    String spRecordsMemberName = "select * from mst_goatrearer where";
                    if (!memberName.contains(",")) {
                        spRecordsMemberName = "select * from mst_goatrearer where" + memberNameLike;
                    } else if (memberName.contains(",")) {
                        spRecordsMemberName = "select * from mst_goatrearer where" + memberHusbandNameLike;
                    }
                    sql = spRecordsMemberName + " and mst_goatrearer.PSCode='" + sPSCode + "'";

                } else if (FILTER_TYPE == 2) {

                    // With a village selected, the name condition is left to getsql, which appends
                    // it after the village and optional hamlet filter.
                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sIFFilterOFHamlet.length() > 0) {
                            String spRecordHamletLikecode = "select * from mst_goatrearer where " + likeHamletCode.substring(4) + likeVillageCode;
                            sql = getsql(spRecordHamletLikecode);
                        } else {
                            String spRecordVillageLikecode = "select * from mst_goatrearer where " + likeVillageCode.substring(4);
                            sql = getsql(spRecordVillageLikecode);
                        }
                    }
                }

            } else if (sMember_Name.length() == 0 && sHHCode.length() > 0) {
                // Household code only: the suffix match, plus village and optional hamlet for
                // FILTER_TYPE 2. getsql adds a name filter only if the name field still has text.
                if (FILTER_TYPE == 1) {

                    sql = getsql(spRecordHHcode);
                } else if (FILTER_TYPE == 2) {

                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sIFFilterOFHamlet.length() > 0) {
                            String likeHHCode = spRecordHHcode + likeHamletCode + likeVillageCode;
                            sql = getsql(likeHHCode);
                        } else {
                            String likeHHCode = spRecordHHcode + likeVillageCode;
                            sql = getsql(likeHHCode);
                        }
                    }
                }
            } else {

                // No name or household filter: all members of the PS, or of the village with the
                // optional hamlet.
                if (FILTER_TYPE == 1) {
                    sql = "select * from mst_goatrearer where PSCode='" + sPSCode + "'";
                } else if (FILTER_TYPE == 2) {
                    sql = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
                    if (spin_tola.getSelectedItemPosition() > 0 && sIFFilterOFHamlet.length() > 0) {
                        sql = sql + likeHamletCode;
                    }
                }
            }
        } else {
            // FILTER_TYPE 3 skips the branches above and uses an exact household code with a
            // member-name prefix.
            sql = spRecordsHHCode;
        }
        String whereInClause = "";

        if (sWGRGGUID!=null && sWGRGGUID.length() > 0) {

            if (type.equals("listData")) {

                whereInClause = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            } else if (type.equals("saveData")) {

                whereInClause = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }

        } else {

            if (type.equals("listData")) {

                whereInClause = " and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            } else if (type.equals("saveData")) {

                whereInClause = " and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }

        }
        // Every query ends with the PS filter and the tab clause. When WGRGGUID is set, the clause
        // also restricts to that group. "listData" excludes members with an undeleted attendance
        // row for WGRGTGUID, and "saveData" keeps only them.
        sql = sql + " and mst_goatrearer.PSCode='" + sPSCode + "'" + whereInClause;
        return sql;
    }

    /*----------Check Multiple Condition And Return SQL----------*/
    public String getsql(String sql) {
        // The name is read from the field rather than passed in, so any returnSql branch using
        // getsql follows what is typed now.
        String memberName = escapeSql(et_member_name.getText().toString());
        String memberNameLike = " and (mst_goatrearer.Name like '" + memberName + "%' or mst_goatrearer.Name_Lang like '" + memberName + "%')";
        String memberHusbandNameLike = " and ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName + "') or " + "(mst_goatrearer.Name_Lang like '" + sMembername + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";

        // Check Condition for Member name
        if (memberName.length() > 0 && !memberName.contains(",")) {
            // Text without a comma is a prefix on either script, so "Si" matches "Sita". Text with
            // a comma uses the split names stored by the search button. Empty text adds nothing.
            sql = sql + memberNameLike;
        } else if (memberName.contains(",")) {
            sql = sql + memberHusbandNameLike;
        }
        return sql;
    }

    /* Double single quotes so the value can be placed in an SQL string literal */
    private String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The stored VillageCode is converted with Validate.returnIntegerValue to find its spinner
     * position.
     */
    private String return_selectedvillagecode() {
        // Only called when a village is selected. Position minus one indexes VillageData because
        // of the header.
        int pos = Validate.returnpos(AttendanceListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
        String villagecode = sVillageCode;
        if (pos == spin_village.getSelectedItemPosition()) {
            villagecode = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            villagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
        return villagecode;
    }

    /*----------AutoCompleteTextView for GoatRearer Name and Hindi Name----------*/
    public List < String > getItemsFromDb(String searchTerm) {
        // Clears and refills the shared listItems field instead of making a new list, so the
        // returned list is the one adapters already hold.
        listItems.clear();
        String sVillageCodeSelectedItemPosition = "";
        // With a village selected, suggestions are limited to that village. Otherwise they cover
        // the whole PS.
        if (spin_village.getSelectedItemPosition() > 0) {
            String villagecode = return_selectedvillagecode();
            sVillageCodeSelectedItemPosition = " and VillageCode='" + villagecode + "'";
        } else {
            sVillageCodeSelectedItemPosition = "";
        }
        String sSearchTerm = escapeSql(searchTerm);
        // The prefix is matched on either Name or Name_Lang, and the PS and village filters are
        // repeated on both sides of the OR.
        String query = "select * from mst_goatrearer where (Name like '" + sSearchTerm + "%' and PSCode='" + sPSCode + "'" + sVillageCodeSelectedItemPosition + ") or (Name_Lang like '" + sSearchTerm + "%' and PSCode='" + sPSCode + "'" + sVillageCodeSelectedItemPosition + ")";
        dataGR = dataProvider.getDynamicVal(query);

        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                // Each entry is "Name,HName, (last four of HouseholdCode)": for Sita, Ram and
                // HH0042 this gives "Sita,Ram, (0042)". The search button splits on these commas.
                // Every HouseholdCode needs at least four characters, because substring starts at
                // length minus four.
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", " + "(" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                } else if (iLanguageID == 2) {

                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", " + "(" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
            }
        }
        return listItems;
    }

    public void fillhamlet(String villageCode) {
        // A non-empty village code loads that village's undeleted hamlets. An empty one loads
        // undeleted hamlets of all villages. Either way the spinner gets a header entry, which
        // returnSql relies on.
        if (sVillageCode != null && villageCode.length() > 0) {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + villageCode + "' and IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void getCountTotalGRAndAttendance() {
        // Total counts undeleted members of the group, or of the PS when no group is set. Count is
        // undeleted attendance rows for WGRGTGUID, so 7 marked of 25 shows ":7/25" after the
        // label.
        tv_TotalGoatRearer_Attendance.setVisibility(View.VISIBLE);
        String sqlTotal ="";
        if (sWGRGGUID!=null && sWGRGGUID.length() > 0)
        {
            sqlTotal = "select count(*) from mst_goatrearer where WGRGGUID='" + sWGRGGUID + "' and PSCode='" + sPSCode + "' and IsDeleted=0";
        }
        else
        {
            sqlTotal = "select count(*) from mst_goatrearer where PSCode='" + sPSCode + "' and IsDeleted=0";
        }
        String countAttendance = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0";
        int TotalCount = dataProvider.getMaxRecord(sqlTotal);
        int Count = dataProvider.getMaxRecord(countAttendance);
        tv_TotalGoatRearer_Attendance.setText(getResources().getString(R.string.selected_goar_rearers) + " :" +Count + "/" + TotalCount);

    }
}
