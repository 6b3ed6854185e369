/*
 * Marks goat rearers present for the meeting identified by WGRGTGUID from shared preferences, and
 * lets the user review or remove those marks. onCreate loads the village spinner and wires the
 * tabs, search and save buttons. Every list refresh goes through fillRecyclerdata, which asks
 * returnSql for a query over mst_goatrearer, wraps the rows as AttendanceFilterObject items and
 * hands them to AttendanceAdapter. The "listData" tab shows members without a live attendance row
 * and the "saveData" tab shows those with one; SaveData inserts, revives or soft-deletes rows in
 * tbl_pgtracker_attendance to move members between the two. Search text, village and hamlet choice
 * and tab mode live in fields shared by these steps, so a filter stays in force across refreshes
 * until it is changed.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

/**
 * Implements AttendanceInterface, so ApplyFilter, CloseActivity and ResetFilter can be called by
 * code that holds the interface.
 */
public class AttendanceListActivity2 extends AppCompatActivity implements  AttendanceInterface {

    /**
     * Set to 1 while the list tab is active and 2 on the saved tab; SaveData and saveDataActivity
     * branch on it to decide whether rows get marked or soft-deleted.
     */
    int iTabMode = 1;
    Button btnListData, btnsaveData, btnSave,btnBack;
    Spinner spin_village, spin_tola;
    LinearLayoutManager layoutManager;
    TextView tv_TotalGoatRearer_Attendance, tvset_do, tvset_pashusakhi, tvset_date;
    int CountSave = 0;
    ImageView btn_search;
    DataProvider dataProvider;
    Validate validate;
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    RecyclerView rvList;
    CustomAutoCompleteView et_member_name;
    EditText et_household_code;
    LinearLayoutManager linearLayoutManager;
    /**
     * Village query built in onCreate. It is rerun whenever a spinner position must be mapped back
     * to a VillageCode, so VillageData keeps the same row order as the spinner.
     */
    String sQueryV="";
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    int iLanguageID=0;
    /**
     * Name and husband name from the last search. The husband name is only set when the typed text
     * has a comma, and keeps its old value otherwise.
     */
    String sMembername="";
    String sHusbandName="";
    String sHHCode="";
    /**
     * Autocomplete suggestions; getItemsFromDb clears and refills this same list object on every
     * edit of the name field.
     */
    List<String> listItems = new ArrayList<String>();
    String sVillageCode = "";
    String sPSCode = "";
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    ArrayAdapter<String> myAdapter;
    String sWGRGGUID = "";
    String WGRGTGUID = "";
    SharedPreferences sharedPreferences;
    ArrayList<Object> list;
    TableRow tbl_AllSelectCheckbox;
    CheckBox ivCheckAll;
    SharedPreferences.Editor editor;
    /**
     * Day count taken from the date view and passed to fillRecyclerdata with each refresh.
     */
    String sDateFilter = "";
    /**
     * Hamlet query set by fillhamlet; returnSql reruns it to turn the tola spinner position into a
     * HamletCode.
     */
    String sQueryH = "";
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    /**
     * Chooses the tab clause in returnSql: "listData" or "saveData".
     */
    String strData="listData";
    /**
     * Return value of SaveData. Once a save sets it to 1, it stays 1 until a tab button resets it
     * to 0.
     */
    int iValue = 0;
    /**
     * VillageCode of the current spinner choice. It starts as the stored village, so the search
     * and tab buttons have a code before the user picks one.
     */
    String sVillageCodeSpin="";

    AttendanceFilterObject attendanceFilterObject;
    /**
     * Rebuilt on every refresh by NewsPaperData, and walked by ApplyFilter.
     */
    List<AttendanceFilterObject> filter_Attendance_list;
    AttendanceAdapter attendanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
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
        linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);

        // Language 1 selects the plain name columns and language 2 the *Lang columns throughout;
        // any other value leaves the village spinner unfilled.
        iLanguageID =sharedPreferences.getInt("LanguageID",0);
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        WGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        strData="listData";
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        // The stored village and the spinner's current village both start from the same preference
        // value.
        sVillageCodeSpin =sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Villages mapped to this PSCode within the stored block. The listener below reads row i
        // of this result for spinner position i+1.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";
        VillageData = dataProvider.getDynamicVal(sQueryV);
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            validate.fillspinnerHeader(AttendanceListActivity2.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            validate.fillspinnerHeader(AttendanceListActivity2.this, spin_village, sQueryV, "VillageNameLang");
        }

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itvillage, long id) {
                // A position above 0 maps to VillageData row position-1, and the list reloads for
                // that village with pos_spinner 2.
                if (itvillage > 0) {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    sVillageCodeSpin = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata(sVillageCodeSpin,sDateFilter, sMembername, sHHCode,2,strData);
                } else {

                    // At position 0 the hamlet spinner is filled for the first village row, or
                    // with all hamlets when there are no rows. The list is reloaded for the whole
                    // PSCode with pos_spinner 1.
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    sVillageCodeSpin = VillageData.size() > 0 ? VillageData.get(spin_village.getSelectedItemPosition()).get("VillageCode") : "";
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata("",sDateFilter, sMembername, sHHCode,1,strData);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Initial load covers the whole PSCode on the list tab.
        fillRecyclerdata("",sDateFilter, sMembername, sHHCode,1,strData);

        btnListData.setTextColor(getResources().getColor(R.color.White));
        btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));


        btnListData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs resets iValue, so the save message reflects only saves made after
                // the switch.
                iValue = 0;
                iTabMode = 1;
                btnListData.setTextColor(getResources().getColor(R.color.White));
                btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                // The select-all row is shown only on the list tab, where checked members get
                // marked.
                tbl_AllSelectCheckbox.setVisibility(View.VISIBLE);

                strData="listData";
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1,strData);

            }
        });
        btnsaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iValue = 0;
                iTabMode = 2;
                btnListData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnsaveData.setTextColor(getResources().getColor(R.color.White));
                // Hidden on the saved tab. If the box was checked, unchecking it fires its
                // listener with false, which clears the row checkboxes.
                tbl_AllSelectCheckbox.setVisibility(View.GONE);
                ivCheckAll.setChecked(false);
                strData="saveData";
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1,strData);

            }
        });

    ivCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rows are checked only while the header box is visible; any other change,
                // including a change while hidden, unchecks them.
                if (isChecked == true && ivCheckAll.getVisibility()==View.VISIBLE) {
                    setAllSelectandUnselect(1);
                } else {
                    setAllSelectandUnselect(0);
                }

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
                sharedPreferences.edit();
                // Spinner position of the stored VillageCode. It is used below to reuse
                // sVillageCodeSpin while the user is still on that village.
                int itvillage = Validate.returnpos(AttendanceListActivity2.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");



                if (tvset_date.getText().toString().length() > 0) {
                    // Converts the shown date into the day-count form that Validate.Daybetween
                    // returns.
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {

                    String namelocalcomb = et_member_name.getText().toString();
                    // Autocomplete entries look like "Name,HName, (1234)". split with -1 yields
                    // three parts: [0] is the name and [1] the husband name. Without a comma, the
                    // whole text is treated as a name prefix.
                    if(namelocalcomb.contains(",")) {
                        String[] nameHsuband = namelocalcomb.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = nameHsuband[0];
                            sHusbandName = nameHsuband[1];
                        } else if (iLanguageID == 2) {
                            // For language 2, the picked local-script names are looked up to get
                            // the stored Name and HName. getsql then matches those against both
                            // column sets.
                            String query = "select Name from mst_goatrearer where Name_Lang='" + escapeSql(nameHsuband[0]) + "' and HName_Lang='" + escapeSql(nameHsuband[1]) + "' and PSCode='" + sPSCode + "'";
                            String sname = dataProvider.getRecord(query);

                            String query2 = "select HName from mst_goatrearer where Name_Lang='" + escapeSql(nameHsuband[0]) + "' and HName_Lang='" + escapeSql(nameHsuband[1]) + "' and PSCode='" + sPSCode + "'";
                            String shname = dataProvider.getRecord(query2);
                            sMembername = sname;
                            sHusbandName = shname;
                        }
                    }
                    else{
                        sMembername=namelocalcomb;
                    }

                } else {
                    sMembername = "";
                }

                if (et_household_code.getText().toString().length() > 0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }

                // Position 0 searches the whole PSCode. The stored village's position reuses
                // sVillageCodeSpin, and any other position reads its code from VillageData at
                // position-1.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("",sDateFilter, sMembername, sHHCode, 1,strData);
                } else if (spin_village.getSelectedItemPosition() == itvillage) {
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2,strData);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillagecode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

                    fillRecyclerdata(sVillagecode, sDateFilter, sMembername, sHHCode, 2,strData);
                }
                onResume();
            }
        });

        // Same date conversion as the search button, so sDateFilter holds a value before the first
        // search.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        } else {
            sDateFilter = "";
        }
        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit rebuilds the suggestions from the database for the current
                    // village. The adapter is replaced rather than only notified, with threshold 1
                    // so suggestions appear after one character.
                    listItems = getItemsFromDb(s.toString());
                    // This notify runs on the adapter from the previous call before the new one
                    // replaces it. myAdapter is already set here, because the watcher only fires
                    // on text changes made after the adapter below exists.
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(AttendanceListActivity2.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }
            });

            myAdapter = new ArrayAdapter<String>(AttendanceListActivity2.this, R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        SetHeader();
        // At start the counter is shown only when this meeting already has attendance rows; this
        // count includes soft-deleted rows.
        String sCountAttendance="select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" +WGRGTGUID + "'";
        int iCount=dataProvider.getMaxRecord(sCountAttendance);
        if(iCount>0)
        {
            getCountTotalGRAndAttendance();
        }
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // Null input returns null; for example a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Chooses DO and PS display names in the language from preferences. For language IDs other
     * than 1 or 2, both views are set to empty text.
     */
    private void SetHeader() {
        String sDOName = "", sPSName = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sDOName = sharedPreferences.getString("DOName", "").trim();
            sPSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDOName = sharedPreferences.getString("DONameLang", "").trim();
            sPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_pashusakhi.setText(sPSName);
        tvset_do.setText(sDOName);
        tvset_pashusakhi.setText(sPSName);
    }

    /**
     * Rebuilds the list from scratch: query text from returnSql, rows into data, wrapper objects
     * via NewsPaperData, then a new AttendanceAdapter. When getDynamicVal returns null, the
     * previous adapter stays attached.
     */
    private void fillRecyclerdata(String sVillageCode, String sDateFilter, String sMembername, String sHHCode, int pos_spinner,String strData) {
        rvList.removeAllViews();
        String strsql = returnSql(sVillageCode, sMembername, sHHCode,strData,pos_spinner);
        data = dataProvider.getDynamicVal(strsql);
        NewsPaperData(data);
        if (data != null) {
            attendanceAdapter = new AttendanceAdapter(AttendanceListActivity2.this, data);
            rvList.setAdapter(attendanceAdapter);
        }
    }

    /**
     * Saves from the row views currently attached to the RecyclerView, reading each row's hidden
     * etCheckVAlue and etMemberGUID. On the list tab, rows with a non-empty check value are
     * marked. On the saved tab, rows with an empty value are soft-deleted.
     */
    public void saveDataActivity() {
        int SavedRecord = 0;
        // getChildCount covers only the views laid out on screen, so rows scrolled out of view are
        // not visited.
        int count = rvList.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = rvList.getChildAt(i);
            EditText etCheckVAlue = view.findViewById(R.id.etCheckVAlue);
            EditText etMemberGUID = view.findViewById(R.id.etMemberGUID);

            if (etCheckVAlue.length() > 0 && iTabMode == 1) {
                // SavedRecord keeps only the last SaveData result, which is the shared iValue.
                SavedRecord = SaveData(etCheckVAlue.getText().toString(), etMemberGUID.getText().toString());
            } else if (etCheckVAlue.length() == 0 && iTabMode == 2) {
                SavedRecord = SaveData(etCheckVAlue.getText().toString(), etMemberGUID.getText().toString());
            }


        }

        // Order of checks: no loaded rows gives the no-data message; a positive result refreshes
        // the list and counter on either tab; otherwise the user is asked to select someone.
        if (data != null && data.size() > 0) {
            if (SavedRecord > 0 && iTabMode == 1) {
                Validate.CustomAlertContext(AttendanceListActivity2.this, getResources().getString(R.string.savesuccessfully));
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1,strData);
                getCountTotalGRAndAttendance();
            } else if (SavedRecord > 0 && iTabMode == 2) {
                Validate.CustomAlertContext(AttendanceListActivity2.this, getResources().getString(R.string.savesuccessfully));
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1,strData);
                getCountTotalGRAndAttendance();
            } else {
                Validate.CustomAlertContext(AttendanceListActivity2.this, getResources().getString(R.string.pleaseselectanyoneforsave));
            }
        } else {
            Validate.CustomAlertContext(AttendanceListActivity2.this, getResources().getString(R.string.not_data_for_save));
        }

    }


    /**
     * With val 1, the checkbox in each attached row is checked; any other value unchecks them.
     */
    public void setAllSelectandUnselect(int val) {
        int allCount = rvList.getChildCount();
        for (int j = 0; j < allCount; j++) {
            View view1 = rvList.getChildAt(j);

            CheckBox ivCheck = view1.findViewById(R.id.ivCheck);
            if (val == 1) {
                ivCheck.setChecked(true);
            } else {
                ivCheck.setChecked(false);
            }
        }
    }

    /**
     * Writes one attendance row for MemberGUID in tbl_pgtracker_attendance, keyed by member plus
     * WGRGTGUID. Location codes and the meeting GUID come from preferences; WGRGGUID comes from
     * the field loaded in onCreate. Returns iValue, which is 1 after any write and otherwise keeps
     * its previous value.
     */
    private int SaveData(String cValue, String MemberGUID) {
        ContentValues cv = new ContentValues();
        String stateCode = sharedPreferences.getString("StateCode", "");
        String strDistcode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sPScode = sharedPreferences.getString("PSCode", "");
        String sdocode = sharedPreferences.getString("DOCode", "");
        String svillagecode = sharedPreferences.getString("VillageCode", "");
        String sWGRGTGUID=sharedPreferences.getString("WGRGTGUID", "");
        int iIsdeleted = 0, iIsupdated = 0,iIsEdited=1;
        // UpdatedBy is stored as this text form, while CreatedBy below is stored as the int.
        String attendanceUserID = String.valueOf(sharedPreferences.getInt("UserID", 0));

        cv.put("MemberGUID", MemberGUID);
        cv.put("PSCode", sPScode);
        cv.put("DOCode", sdocode);
        cv.put("StateCode", stateCode);
        cv.put("DistrictCode", strDistcode);
        cv.put("WGRGTGUID",sWGRGTGUID );
        cv.put("WGRGGUID", sWGRGGUID);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", svillagecode);
        cv.put("IsEdited", iIsEdited);
        cv.put("IsUploaded", iIsupdated);
        cv.put("IsDeleted", iIsdeleted);
        // An existing PGAGUID for this member and meeting decides between updating that row and
        // creating a new one.
        String sqlwhere="select PGAGUID from tbl_pgtracker_attendance where MemberGUID='"+ MemberGUID +"'" +  " and WGRGTGUID='" +sWGRGTGUID + "'";
        String sPGA_GUID = dataProvider.getRecord(sqlwhere);
        String[] strarr = new String[]{sPGA_GUID};
        String[] strcols = new String[]{"PGAGUID"};
        // List tab, existing row, non-empty check value: the row is revived with IsDeleted 0 and
        // stamped with today's day count and the user.
        if (iTabMode == 1 && sPGA_GUID.length() > 0 && sPGA_GUID != null && cValue.length() > 0) {
            long intDate = Validate.Daybetween(Validate.getCurrentdate());
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", intDate);
            cv.put("UpdatedBy", attendanceUserID);

            dataProvider.Save(cv, "tbl_pgtracker_attendance", strcols, strarr, 1);
            iValue = 1;
        } else if (iTabMode == 2 && sPGA_GUID.length() > 0 && sPGA_GUID != null && cValue.length() == 0) {
            long intDate = Validate.Daybetween(Validate.getCurrentdate());
            cv.put("IsDeleted", 1);
            cv.put("UpdatedOn", intDate);
            cv.put("UpdatedBy", attendanceUserID);


            dataProvider.Save(cv, "tbl_pgtracker_attendance", strcols, strarr, 1);
            iValue = 1;

        } else if (iTabMode == 2 && sPGA_GUID.length() > 0 && sPGA_GUID != null && cValue.length() > 0) {

            long intDate = Validate.Daybetween(Validate.getCurrentdate());
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", intDate);
            cv.put("UpdatedBy", attendanceUserID);

            dataProvider.Save(cv, "tbl_pgtracker_attendance", strcols, strarr, 1);
            iValue = 1;

        } else if (iTabMode == 1 && sPGA_GUID.length() == 0) {
            String sUUID = Validate.random();
            cv.put("PGAGUID", sUUID);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv, "tbl_pgtracker_attendance", strcols, strarr, 0);
            editor = sharedPreferences.edit();
            editor.putString("PGAGUID", sUUID);
            editor.commit();
            iValue = 1;
        }
        return iValue;

    }

    /**
     * Builds the member query in two layers. First a base query from the name, household code,
     * village and hamlet filters; then a PSCode clause and a tab clause appended to whichever base
     * was chosen. pos_spinner 1 means no village filter and 2 filters by sVillageCode; with any
     * other value the initial query below is kept.
     */
    public String returnSql(String sVillageCode, String sMembername, String sHHCode,String strData,int pos_spinner) {
        String strFilter="";
        String sHamletCode = "";
        // Tola position p maps to HamletData row p-1; position 0 means no hamlet filter.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        } else {
            sHamletCode = "";
        }
        String wherevillage = " and mst_goatrearer.VillageCode='" + sVillageCode + "'";
        String wherehamlet = " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        // Household codes are matched on their last four characters, the form shown in
        // suggestions; for example, code 0102030421 matches a search for 0421. This clause reads
        // the field sHHCode, not the parameter.
        String whereHHCode = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";


        String strsql = "select * from mst_goatrearer where HouseholdCode='" + escapeSql(sHHCode) + "' and Name like '" + escapeSql(sMembername) + "%'";
        String strsqlhhcode = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(this.sHHCode) + "'";
        if(pos_spinner!=3) {
            // Name and household code both given: filter by the last four characters, plus village
            // and hamlet on pos 2; getsql then adds the name condition.
            if (sMembername.length() > 0 && sHHCode.length() > 0) {
                if (pos_spinner == 1) {
                    // substring(4) drops the leading " and" so the clause can follow where. For
                    // example, " and mst_goatrearer.VillageCode='12'" becomes "
                    // mst_goatrearer.VillageCode='12'".
                    strFilter = "select * from mst_goatrearer where " + whereHHCode.substring(4);

                    strsql = getsql(strFilter);
                } else if (pos_spinner == 2 && sVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        strFilter = "select * from mst_goatrearer where " + wherevillage.substring(4) + "" + wherehamlet + "" + whereHHCode;
                        strsql = getsql(strFilter);

                    } else {
                        strFilter = "select * from mst_goatrearer where " + wherevillage.substring(4) + "" + whereHHCode;
                        strsql = getsql(strFilter);
                    }
                } else {
                    strsql = "";
                }
            } else if (sMembername.length() > 0 && sHHCode.length() == 0) {
                if (pos_spinner == 1) {
                    strFilter = "select * from mst_goatrearer where";
                    String sTypedName = et_member_name.getText().toString();
                    String sMembernamecondition = " ((mst_goatrearer.Name like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";

                    if (!sTypedName.contains(",")) {
                        String strdatafilter = " (mst_goatrearer.Name like '" + escapeSql(sMembername) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "%')";
                        strFilter = "select * from mst_goatrearer where" + strdatafilter;
                    } else if (sTypedName.contains(",")) {
                        strFilter = "select * from mst_goatrearer where" + sMembernamecondition;
                    }

                    strsql = strFilter + " and mst_goatrearer.PSCode='" + sPSCode + "'";
                } else if (pos_spinner == 2 && sVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        strFilter = "select * from mst_goatrearer where " + wherehamlet.substring(4) + "" + wherevillage;
                        strsql = getsql(strFilter);
                    } else {
                        strFilter = "select * from mst_goatrearer where " + wherevillage.substring(4);
                        strsql = getsql(strFilter);
                    }
                } else {
                    strsql = "";
                }

            } else if (sMembername.length() == 0 && sHHCode.length() > 0) {
                if (pos_spinner == 1) {
                    strFilter = strsqlhhcode;
                    strsql = getsql(strFilter);
                } else if (pos_spinner == 2 && sVillageCode.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        strFilter = strsqlhhcode + "" + wherehamlet + "" + wherevillage;
                        strsql = getsql(strFilter);
                    } else {
                        strFilter = strsqlhhcode + wherevillage;
                        strsql = getsql(strFilter);
                    }
                } else {
                    strsql = "";
                }

            } else {
                if (pos_spinner == 1) {
                    strsql = "select * from mst_goatrearer where PSCode='" + sPSCode + "'";
                } else if (pos_spinner == 2) {
                    strFilter = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        strsql = strFilter + "" + wherehamlet;
                    } else {
                        strsql = strFilter;
                    }
                } else {
                    strsql = "";
                }

            }

        }

        // listData keeps members without a live (IsDeleted=0) attendance row for this meeting, and
        // saveData keeps only those with one. When WGRGGUID is set, both are also limited to that
        // group.
        String sTabFilter = "";
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            if(strData.equals("listData")) {
                sTabFilter = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }
            else if (strData.equals("saveData"))
            {
                sTabFilter = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }
        } else {
            if(strData.equals("listData")) {
                sTabFilter = " and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }
            else if (strData.equals("saveData"))
            {
                sTabFilter = " and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0 )";
            }
        }

        // The PSCode and tab clauses are appended to every base query, each starting with "and".
        strsql = strsql + " and mst_goatrearer.PSCode='" + sPSCode + "'" + sTabFilter;

        return strsql;
    }

    /**
     * Appends the name condition to a base query. Text with a comma matches the parsed name and
     * husband pair against either the plain or the Lang columns; other non-empty text is a prefix
     * match; empty text adds nothing. It reads the live name field, so text typed after the last
     * search also applies.
     */
    public String getsql(String sqlquery) {
        String sTypedName = et_member_name.getText().toString();
        String sMembernamecondition = " and ((mst_goatrearer.Name like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName like '" + escapeSql(sHusbandName) + "') or (mst_goatrearer.Name_Lang like '" + escapeSql(sMembername) + "' and mst_goatrearer.HName_Lang like '" + escapeSql(sHusbandName) + "'))";
        String strdatafilter = " and (mst_goatrearer.Name like '" + escapeSql(sTypedName) + "%' or mst_goatrearer.Name_Lang like '" + escapeSql(sTypedName) + "%')";
        if (sTypedName.length() > 0 && !sTypedName.contains(",")) {
            sqlquery = sqlquery+""+ strdatafilter;
        } else if (sTypedName.contains(",")) {
            sqlquery = sqlquery+ "" +sMembernamecondition;
        }

        return sqlquery;
    }

    /**
     * Returns the stored VillageCode when the spinner sits on that village's position; otherwise
     * reads VillageData at position-1. Its one caller only uses it with a position above 0.
     */
    private String return_selectedvillagecode() {
        String villageMainrecord = "";
        String villagetemp = "";
        // sVillageCode is converted with Validate.returnIntegerValue, as the search button does.
        if (Validate.returnpos(AttendanceListActivity2.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode") == spin_village.getSelectedItemPosition()) {
            villagetemp = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            villageMainrecord = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
            villagetemp = villageMainrecord;
        }
        return villagetemp;
    }

    /**
     * Fills the autocomplete list with members of this PSCode whose Name or Name_Lang starts with
     * the search term, limited to the selected village when one is chosen. Each entry is
     * "Name,HName, (last four of HouseholdCode)"; for example, household 0102030421 gives
     * "(0421)". This comma layout is what the search button splits. Language IDs other than 1 and
     * 2 add no entries.
     */
    public List<String> getItemsFromDb(String searchTerm) {

        listItems.clear();
        String villagecondition = "";
        String vCode = "";
        if (spin_village.getSelectedItemPosition() > 0) {
            vCode = return_selectedvillagecode();

            villagecondition = " and VillageCode='" + vCode + "'";
        } else {
            villagecondition = "";
        }
        String strsql = "select * from mst_goatrearer where (Name like '" + escapeSql(searchTerm) + "%' and PSCode='" + sPSCode + "'" + villagecondition + ") or (Name_Lang like '" + escapeSql(searchTerm) + "%' and PSCode='" + sPSCode + "'" + villagecondition + ")";
        dataGR = dataProvider.getDynamicVal(strsql);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", " + "(" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
            }
        }
        return listItems;
    }

    /**
     * Fills the tola spinner from mst_hamlet for the given village, or with every non-deleted
     * hamlet when the code is empty. The query is kept in sQueryH so returnSql can map spinner
     * positions back to a HamletCode.
     */
    public void fillhamlet(String sSelectedVillageCode) {
        if (sVillageCode != null && sSelectedVillageCode.length() > 0) {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + sSelectedVillageCode + "' and IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                validate.fillspinnerHeaderSelect(AttendanceListActivity2.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                validate.fillspinnerHeaderSelect(AttendanceListActivity2.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                validate.fillspinnerHeaderSelect(AttendanceListActivity2.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                validate.fillspinnerHeaderSelect(AttendanceListActivity2.this, spin_tola, sQueryH, "HamletNameLang");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Shows "label :attended/total"; for example, 12 live attendance rows out of 40 members gives
     * ":12/40". The total counts non-deleted members of the PSCode, or of the group when WGRGGUID
     * is set.
     */
    public void getCountTotalGRAndAttendance() {
        tv_TotalGoatRearer_Attendance.setVisibility(View.VISIBLE);
        String sql = "";
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            sql = "select count(*) from mst_goatrearer where WGRGGUID='" + sWGRGGUID + "' and PSCode='" + sPSCode + "' and IsDeleted=0";
        } else {
            sql = "select count(*) from mst_goatrearer where PSCode='" + sPSCode + "' and IsDeleted=0";
        }

        String sqlcount = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" +WGRGTGUID + "' and IsDeleted=0";
        int iAttendanceCount=dataProvider.getMaxRecord(sqlcount);
        int iNoOfGoatRearers=dataProvider.getMaxRecord(sql);
        tv_TotalGoatRearer_Attendance.setText(getResources().getString(R.string.selected_goar_rearers) + " :" +iAttendanceCount + "/" + iNoOfGoatRearers);

    }



   /**
    * Saves attendance for each selected item in the list NewsPaperData built for the current rows,
    * not only the attached views. On the list tab, the MemberGUID itself is passed as a non-empty
    * check value, so members get marked. On the saved tab, an empty value makes SaveData
    * soft-delete them. The success message is shown only when the last call returned a positive
    * value.
    */
   @Override
   public void ApplyFilter() {

       int SavedRecord = 0;
       for (AttendanceFilterObject objAttendance : filter_Attendance_list) {



           if (objAttendance.isSelected()) {
               String strMemberGUID=objAttendance.getMemberGUID();
               if(strMemberGUID!=null && strMemberGUID.length()>0)
               {
                   SavedRecord = SaveData(iTabMode == 1 ? strMemberGUID : "", strMemberGUID);
               }

           }
       }
       if (SavedRecord > 0) {
           Validate.CustomAlertContext(AttendanceListActivity2.this, getResources().getString(R.string.savesuccessfully));
       }

    }


    /**
     * Interface callback; nothing happens on this screen.
     */
    @Override
    public void CloseActivity() {

    }

    /**
     * Interface callback; nothing is reset on this screen.
     */
    @Override
    public void ResetFilter()
    {

    }

    /**
     * Wraps each query row as an AttendanceFilterObject holding its MemberGUID, a label "Name /
     * HName  (HouseholdCode)" and a count. The label uses the Lang columns for any language ID
     * other than 1. The count is the number of live attendance rows for this meeting, queried once
     * per row. Null or empty input leaves an empty list rather than null.
     */
    public void NewsPaperData(ArrayList<HashMap<String, String>> filter_attendance) {
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

       filter_Attendance_list = new ArrayList<>();

        if (filter_attendance != null && filter_attendance.size() > 0) {

            for(int i=0; i < filter_attendance.size(); i++) {

               attendanceFilterObject = new AttendanceFilterObject();

                attendanceFilterObject.setMemberGUID(filter_attendance.get(i).get("MemberGUID"));

                if (iLanguageID == 1) {
                    attendanceFilterObject.setGoatrearName(filter_attendance.get(i).get("Name") + " / " + (filter_attendance.get(i).get("HName")) + "  " + "(" +  (filter_attendance.get(i).get("HouseholdCode")) + ")");
                } else {
                    attendanceFilterObject.setGoatrearName(filter_attendance.get(i).get("Name_Lang") + " / " + (filter_attendance.get(i).get("HName_Lang")) + "  " + "(" +  (filter_attendance.get(i).get("HouseholdCode")) + ")");
                }

                String sqlcount = "select count(*) from tbl_pgtracker_attendance where MemberGUID='" + (filter_attendance.get(i).get("MemberGUID")) + "' and WGRGTGUID='" +WGRGTGUID + "' and IsDeleted=0";
                int iCount = dataProvider.getMaxRecord(sqlcount);

                attendanceFilterObject.setCount(iCount);
                filter_Attendance_list.add(attendanceFilterObject);
            }
        }

    }

    /**
     * Returns a new list of the items whose MemberGUID contains the query, ignoring case; the
     * input list is not changed. An empty query keeps every item.
     */
    private List<AttendanceFilterObject> filter(List<AttendanceFilterObject> pl, String query) {
        query = query.toLowerCase();
        final List<AttendanceFilterObject> filteredModelList = new ArrayList<>();
        for (AttendanceFilterObject model : pl) {
            final String text = model.getMemberGUID().toLowerCase();
            if (text.contains(query)) {

                filteredModelList.add(model);
            }


        }

        return filteredModelList;
    }
}
