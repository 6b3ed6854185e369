/*
 * Lists goat-rearer members from the local database so attendance can be marked for the WGRGTGUID
 * read from shared preferences, in two tabs: members with no live attendance row and members
 * already marked. The village and hamlet spinners, the member-name box with its autocomplete and
 * the household-code box feed returnSql and returnSqlCount. fillRecyclerdata runs that query with
 * a growing row limit, NewsPaperData turns the rows into AttendanceFilterObject items, and
 * FillRVNewsPaper binds them to an AttendanceAdapter2. The save button calls ApplyFilter, which
 * writes each item through SaveData into tbl_pgtracker_attendance and then reloads. The fields
 * skip, loading, totalCount, sPageVillageCode and iPageMode carry paging state between the first
 * load and the scroll listener.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.AttendanceAdapter2;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceListActivity3 extends AppCompatActivity implements AttendanceInterface {
    DataProvider dataProvider;
    Validate validate;
    SharedPreferences sharedPreferences;
    RecyclerView rvList;
    AttendanceAdapter2 attendanceAdapter;
    /**
     * Selection by MemberGUID. NewsPaperData marks an item selected when its entry is true. It is
     * cleared on every tab switch and after each save, so selections never carry over into a fresh
     * list.
     */
    public HashMap<String, Boolean> isChecked = new HashMap<>();
    TextView tvset_do, tvset_pashusakhi, tv_TotalGoatRearer_Attendance;
    Button btnListData, btnsaveData, btnSave, btnBack;
    Spinner spin_village, spin_tola;
    EditText et_household_code;
    CustomAutoCompleteView et_member_name;
    ArrayAdapter<String> myAdapter;
    TableRow tbl_AllSelectCheckbox;
    CheckBox ivCheckAll;
    ImageView btn_search;
    /**
     * 1 for the list tab and 2 for the saved tab. SaveData picks its insert, revive or soft-delete
     * branch from this value.
     */
    int iTabMode = 1;
    /**
     * Not read or written in this file.
     */
    int CountSave = 0;
    /**
     * Rows from the most recent query. The scroll listener compares its size with totalCount to
     * decide whether another page exists.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    String sQueryV = "";
    /**
     * Rows of sQueryV, in the same order as the village spinner. The code maps spinner position p
     * above 0 to row p - 1, so position 0 stands for no single village.
     */
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<HashMap<String, String>>();
    int iLanguageID = 0;
    String sMembername = "", sHusbandName = "", sHHCode = "";
    List<String> listItems = new ArrayList<>();
    /**
     * Rebuilt by NewsPaperData on every load. ApplyFilter walks it, so a save covers every item
     * loaded so far, not only the rows on screen.
     */
    List<AttendanceFilterObject> filter_Attendance_list;
    String sVillageCode = "", sPSCode = "";
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    SharedPreferences.Editor editor;
    /**
     * Both are read once in onCreate. WGRGTGUID keys the attendance rows. sWGRGGUID, when
     * non-empty, also narrows the member list and the member total.
     */
    String sWGRGGUID = "", WGRGTGUID = "";
    AttendanceFilterObject attendanceFilterObject;
    /**
     * The day number from Validate.Daybetween for the date in tvset_date, kept as text, or empty
     * when no date is shown.
     */
    String sDateFilter = "";
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager layoutManager;
    /**
     * Set by fillhamlet. returnSql and returnSqlCount rerun it so that the hamlet spinner position
     * maps to a HamletCode row in the same order.
     */
    String sQueryH = "";
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<HashMap<String, String>>();
    /**
     * "listData" or "saveData". It selects the tab clause that returnSql and returnSqlCount
     * append.
     */
    String strData = "listData";
    /**
     * Set to 1 by any SaveData branch that writes. The tab buttons reset it to 0.
     */
    int iValue = 0;
    NestedScrollView parent_Scrooler;
    /**
     * True after a load that returned rows. The scroll listener clears it before loading, so that
     * one scroll to the bottom triggers only one load.
     */
    private boolean loading = true;
    /**
     * skip is the page number for the next load. totalCount is the full match count, taken on the
     * first page of each query.
     */
    private int pastVisiblesItems, skip, visibleItemCount, totalItemCount, totalCount;
    ArrayList<Object> list;
    /**
     * Village code for the current spinner selection. It starts as the preference village and is
     * updated on each selection.
     */
    String sVillageCodeSpin = "";
    /**
     * The village code and mode of the last first-page load. Later scroll pages reuse them, so
     * paging stays on the same query even if the spinner moves.
     */
    String sPageVillageCode = "";
    int iPageMode = 1;
    TextView tvset_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        dataProvider = new DataProvider(AttendanceListActivity3.this);
        validate = new Validate(AttendanceListActivity3.this);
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
        tbl_AllSelectCheckbox.setVisibility(View.GONE);
        ivCheckAll = findViewById(R.id.ivCheckAll);
        parent_Scrooler = findViewById(R.id.parent_Scrooler);
        tvset_date = findViewById(R.id.tvset_date);
        spin_tola = findViewById(R.id.spin_tola);
        tv_TotalGoatRearer_Attendance = findViewById(R.id.tv_TotalGoatRearer_Attendance);

        linearLayoutManager = new LinearLayoutManager(this);

        // Language 1 picks the plain name columns and language 2 the *_Lang columns throughout.
        // With any other ID, the spinners are left unfilled.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        WGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        strData = "listData";
        String sBlockCodeSP = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sVillageCodeSpin = sVillageCode;
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Villages mapped to this PSCode within the block from preferences. The same query fills
        // the spinner and VillageData, which keeps row order aligned with spinner positions.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + (sBlockCodeSP) + "'";
        VillageData = dataProvider.getDynamicVal(sQueryV);
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinnerHeader(AttendanceListActivity3.this, spin_village, sQueryV, "VillageName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinnerHeader(AttendanceListActivity3.this, spin_village, sQueryV, "VillageNameLang");
        }
        rvList.setHasFixedSize(false);
        rvList.setLayoutManager(linearLayoutManager);
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any village change restarts paging from page 1.
                skip = 1;
                if (position > 0) {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    // Spinner position minus one gives the VillageData row, because position 0 is
                    // not a village row.
                    sVillageCodeSpin = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData, skip);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    // At position 0, the first village row (when any exists) fills the hamlet
                    // spinner. The list itself loads in mode 1 with no village code, so it is not
                    // narrowed by village.
                    sVillageCodeSpin = VillageData.isEmpty() ? "" : VillageData.get(spin_village.getSelectedItemPosition()).get("VillageCode");
                    fillhamlet(sVillageCodeSpin);
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData, skip);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First load, in mode 1 across all villages of the PSCode, before any search fields are
        // set.
        fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData, skip);
        btnListData.setTextColor(getResources().getColor(R.color.White));
        btnListData.setShadowLayer(1.5f, -1, 1, Color.BLACK);
        btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnsaveData.setShadowLayer(1.5f, -1, 1, Color.WHITE);
        // A description of "1" is how ApplyFilter recognises the list tab.
        btnSave.setContentDescription("1");
        // iTabMode, strData and the btnSave content description must change together. SaveData,
        // returnSql and ApplyFilter each read one of them as the tab in use.
        btnListData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching to the list tab resets paging, the save counter and selections before
                // the reload.
                btnSave.setContentDescription("1");
                iValue = 0;
                iTabMode = 1;
                skip = 1;
                isChecked.clear();
                btnListData.setTextColor(getResources().getColor(R.color.White));
                btnListData.setShadowLayer(1.5f, -1, 1, Color.BLACK);
                btnsaveData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnsaveData.setShadowLayer(1.5f, -1, 1, Color.WHITE);
                strData = "listData";
                // Mode 2 with the selected village when a village is chosen, otherwise mode 1 with
                // no village code.
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1, strData, skip);
            }
        });
        btnsaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A description of "0" makes ApplyFilter treat unselected items as removals.
                btnSave.setContentDescription("0");
                iValue = 0;
                iTabMode = 2;
                skip = 1;
                isChecked.clear();
                btnListData.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnListData.setShadowLayer(1.5f, -1, 1, Color.WHITE);
                btnsaveData.setTextColor(getResources().getColor(R.color.White));
                btnsaveData.setShadowLayer(1.5f, -1, 1, Color.BLACK);

                // Unchecking the select-all box fires its listener only if it was checked, which
                // then unchecks every attached row.
                ivCheckAll.setChecked(false);
                strData = "saveData";
                fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1, strData, skip);
            }
        });

        ivCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check on a hidden box is treated as unselect.
                if (isChecked && ivCheckAll.getVisibility() == View.VISIBLE) {
                    // Checks every row currently attached to the RecyclerView.
                    setAllSelectandUnselect(1);
                } else {
                    setAllSelectandUnselect(0);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves according to the tab in use, then reloads the list.
                ApplyFilter();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharedPreferences.edit();
                // The spinner position of the preference village. It is compared with the current
                // selection below to decide where the village code comes from.
                int spinPos = Validate.returnpos(AttendanceListActivity3.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
                if (tvset_date.getText().toString().length() > 0) {
                    // The date in tvset_date, turned into a day number and stored as text.
                    sDateFilter = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)) + "";
                } else {
                    sDateFilter = "";
                }
                if (et_member_name.getText().toString().length() > 0) {
                    // Quotes are doubled before the text goes into any query.
                    String search = escapeSql(et_member_name.getText().toString());
                    // Autocomplete entries have the form "N,H, (0042)". Splitting "N,H, (0042)" on
                    // commas gives "N", "H" and " (0042)", so s[0] is the member name and s[1] the
                    // husband name. The -1 limit keeps empty trailing parts.
                    if (search.contains(",")) {
                        String[] s = search.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembername = s[0];
                            sHusbandName = s[1];
                        } else if (iLanguageID == 2) {
                            // In language 2, the localized name pair is looked up to get the plain
                            // Name and HName of the same member within this PSCode. Two separate
                            // lookups are used for the two columns.
                            String memberName_Lang = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + s[0] + "' and HName_Lang='" + s[1] + "' and PSCode='" + (sPSCode) + "'");
                            String husbandName_Lang = dataProvider.getRecord("select HName from mst_goatrearer where Name_Lang='" + s[0] + "' and HName_Lang='" + s[1] + "' and PSCode='" + (sPSCode) + "'");
                            sMembername = escapeSql(memberName_Lang);
                            sHusbandName = escapeSql(husbandName_Lang);
                        }
                    } else {
                        // Without a comma, the whole text is used as a name prefix.
                        sMembername = search;
                    }
                } else {
                    sMembername = "";
                }

                if (et_household_code.getText().toString().length() > 0) {
                    // A household code is matched against the last four characters of
                    // HouseholdCode.
                    sHHCode = escapeSql(et_household_code.getText().toString());
                } else {
                    sHHCode = "";
                }
                skip = 1;
                // Position 0 searches all villages (mode 1). The preference village position
                // reuses sVillageCodeSpin. Any other position reads its code from VillageData at
                // position - 1.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("", sDateFilter, sMembername, sHHCode, 1, strData, skip);
                } else if (spin_village.getSelectedItemPosition() == spinPos) {
                    fillRecyclerdata(sVillageCodeSpin, sDateFilter, sMembername, sHHCode, 2, strData, skip);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCode, sDateFilter, sMembername, sHHCode, 2, strData, skip);
                }

                onResume();

            }
        });
        // Sets the date filter once at start-up, from whatever tvset_date shows after layout.
        if (tvset_date.getText().toString().length() > 0) {
            sDateFilter = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)) + "";
        } else
            sDateFilter = "";
        //Set AutoComplete from DB
        try {
            // After every edit, the suggestion list is rebuilt from the database and a new adapter
            // is attached with the same threshold and width.
            et_member_name.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    listItems = getItemsFromDb(s.toString());
                    // Notifies the adapter that is about to be replaced, because getItemsFromDb
                    // refilled the list that this adapter holds.
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(AttendanceListActivity3.this, R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);
                    et_member_name.setDropDownWidth(600);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
            // The first adapter wraps listItems. getItemsFromDb clears and refills that same list
            // object later.
            myAdapter = new ArrayAdapter<String>(AttendanceListActivity3.this, R.layout.my_spinner, listItems);
            // A threshold of 1 shows suggestions from the first typed character.
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SetHeader();

        // The selected/total counter is shown once at least one attendance row exists for this
        // WGRGTGUID, and is refreshed after saving.
        String qry = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "'";
        int cnt = dataProvider.getMaxRecord(qry);
        if (cnt > 0) {
            getCountTotalGRAndAttendance();
        }

        // Loads the next page once the list is scrolled down to its end
        parent_Scrooler.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // True at the bottom while scrolling down. For example, with 2000 px of
                    // content in an 800 px viewport, this triggers once scrollY reaches 1200 and
                    // is greater than the previous scroll position.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        Log.e("scroll", "Parent_scrller");
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            // The first visible position plus the number of visible views reaching
                            // the item count means the last item is in view.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                // Stops once the loaded rows reach the count. For example, with
                                // totalCount 25, page 3 asks for 30 rows, gets 25, and no further
                                // load follows.
                                if (data.size() < totalCount) {
                                    Log.e("page", "" + skip);
                                    // Further pages reuse the village code and mode of the
                                    // first page.
                                    fillRecyclerdata(sPageVillageCode, sDateFilter, sMembername, sHHCode, iPageMode, strData, skip);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the DO and PS names from preferences in the chosen language. Any other language ID
     * leaves both texts empty.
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
     * Each call runs the full query from the first row with a limit of skip * 10, so a later page
     * reloads every earlier row as well. The list items and the adapter are then rebuilt from
     * those rows.
     */
    private void fillRecyclerdata(String sVillageCodeParam, String sDateFilterParam, String sMembernameParam, String sHHCodeParam, int iValue, String strData, int skip) {
        rvList.removeAllViews();
        // The date filter parameter is not passed on to the query builder.
        String qry = returnSql(sVillageCodeParam, sMembernameParam, sHHCodeParam, strData, iValue);

        // Each page widens the row limit by 10
        int page = skip * 10;
        Log.e("sql", qry + page);
        // For example, a skip of 3 asks for up to 30 rows.
        data = dataProvider.getDynamicVal(qry + "limit " + page);
        NewsPaperData(data);
        // Advances the paging field, not the parameter, so the next scroll load asks for the
        // following page.
        this.skip += 1;
        // An empty result stops scroll loading until a later load returns rows.
        if (data.size() == 0) {
            loading = false;
        } else {
            loading = true;
        }
        // Only a first-page call takes the total count and records the village code and mode that
        // later scroll pages reuse.
        if (skip == 1) {
            String sQuery = returnSqlCount(sVillageCodeParam, sMembernameParam, sHHCodeParam, strData, iValue);
            sPageVillageCode = sVillageCodeParam;
            iPageMode = iValue;
            totalCount = dataProvider.getMaxRecord(sQuery);
        }
    }

    /**
     * Walks only the child views currently attached to the RecyclerView, so rows that are not laid
     * out are untouched. 1 checks every row and any other value unchecks every row.
     */
    public void setAllSelectandUnselect(int checkbox) {
        int count = rvList.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rvList.getChildAt(i);
            // Each row view must contain a CheckBox with id ivCheck.
            CheckBox cb = v.findViewById(R.id.ivCheck);
            if (checkbox == 1) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Writes one attendance row for memberGuid under the preference WGRGTGUID. The location codes
     * come from preferences, and IsEdited is 1 and IsUploaded 0 so the row is marked as changed.
     * guid only signals whether the member is selected. It returns 1 after a write, otherwise the
     * earlier value of iValue.
     */
    private int SaveData(String guid, String memberGuid) {
        ContentValues cv = new ContentValues();

        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sDOCode = sharedPreferences.getString("DOCode", "");
        // The village code comes from preferences, not from the spinner selection.
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sWGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        String sSavedBy = String.valueOf(sharedPreferences.getInt("UserID", 0));

        cv.put("MemberGUID", memberGuid);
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
        // Looks up any existing row for this member and WGRGTGUID, whether deleted or not.
        String sQueryvalue = "select PGAGUID from tbl_pgtracker_attendance where MemberGUID='" + memberGuid + "' and WGRGTGUID='" + sWGRGTGUID + "'";
        String PGAGUID = dataProvider.getRecord(sQueryvalue);
        // Save receives the column name PGAGUID and the key found above. The last argument is 1 in
        // the update branches and 0 in the insert branch.
        String[] Where = {PGAGUID};
        String[] Wherevalue = {"PGAGUID"};
        // Four cases, keyed on the tab (iTabMode) and on whether a row exists for this member and
        // WGRGTGUID. List tab with an existing row and a non-empty guid revives it. Saved tab with
        // an empty guid soft-deletes it (IsDeleted 1). Saved tab with a guid revives it. List tab
        // with no row inserts a new one.
        if (iTabMode == 1 && (PGAGUID.length() > 0 && PGAGUID != null) && guid.length() > 0) {
            // For example, on the list tab, a member whose row was soft-deleted earlier has a
            // PGAGUID and a non-empty guid. This branch writes IsDeleted 0 and the update stamp.
            long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

            String saveby = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", saveby);
            dataProvider.Save(cv, "tbl_pgtracker_attendance", Wherevalue, Where, 1);
            iValue = 1;
        } else if (iTabMode == 2 && (PGAGUID.length() > 0 && PGAGUID != null) && guid.length() == 0) {
            long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

            String saveby = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 1);
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", saveby);

            dataProvider.Save(cv, "tbl_pgtracker_attendance", Wherevalue, Where, 1);
            iValue = 1;
        } else if (iTabMode == 2 && (PGAGUID.length() > 0 && PGAGUID != null) && guid.length() > 0) {
            long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

            String saveby = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cv.put("IsDeleted", 0);
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", saveby);
            dataProvider.Save(cv, "tbl_pgtracker_attendance", Wherevalue, Where, 1);
            iValue = 1;
        } else if (iTabMode == 1 && PGAGUID.length() == 0) {
            // A new row gets a fresh random key and creation stamp. The key is also stored in
            // preferences under PGAGUID.
            String pgAGUID = Validate.random();
            cv.put("PGAGUID", pgAGUID);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv, "tbl_pgtracker_attendance", Wherevalue, Where, 0);
            editor = sharedPreferences.edit();
            editor.putString("PGAGUID", pgAGUID);
            editor.commit();
            iValue = 1;
        }
        // When no branch matches, for example on the saved tab with no existing row, nothing is
        // written and the earlier iValue is returned.
        return iValue;
    }

    /**
     * Builds a select over mst_goatrearer. Mode 1 searches the whole PSCode, mode 2 the given
     * village and optional hamlet, and mode 3 keeps the default query. One of four branches is
     * chosen by whether a name and a household code are given. The PSCode and the tab clause are
     * always appended at the end.
     */
    public String returnSql(String villageCodeParam, String sMembernameParam, String sHHCodeParam, String strDataParam, int iValueParam) {
        String sqlQuery = "", sHamletCode = "", sHamletWhere, sVillageWhere;
        // The hamlet spinner uses the same position - 1 mapping over the rows of sQueryH.
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        } else {
            sHamletCode = "";
        }
        // Each fragment starts with " and ". substring(4) drops the leading " and" when a fragment
        // opens a where clause. For example, " and mst_goatrearer.VillageCode='V1'" becomes "
        // mst_goatrearer.VillageCode='V1'".
        sVillageWhere = " and mst_goatrearer.VillageCode='" + villageCodeParam + "'";
        sHamletWhere = " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        // Matches the last four characters of HouseholdCode against the field sHHCode. For
        // example, the code "HH000123" matches the search "0123".
        String sHouseholdWhere = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        // Default query. It is kept only when no branch below replaces it, which happens in mode
        // 3.
        sqlQuery = "select * from mst_goatrearer where HouseholdCode='" + sHHCodeParam + "' and Name like '" + sMembernameParam + "%'";
        String hhWhere = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        if (iValueParam != 3) {
            // Name and household given: the household clause is built, and getsql adds the name
            // condition from the edit box.
            if (sMembernameParam.length() > 0 && sHHCodeParam.length() > 0) {
                if (iValueParam == 1) {
                    sqlQuery = "select * from mst_goatrearer where " + (sHouseholdWhere.substring(4));
                    sqlQuery = getsql(sqlQuery);
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sqlQuery = "select * from mst_goatrearer where " + (sVillageWhere.substring(4)) + sHamletWhere + sHouseholdWhere;
                    } else {
                        sqlQuery = "select * from mst_goatrearer where " + (sVillageWhere.substring(4)) + sHouseholdWhere;
                    }
                    sqlQuery = getsql(sqlQuery);
                } else {
                    // Mode 2 without a village code leaves an empty base before the final clauses
                    // are appended.
                    sqlQuery = "";
                }
            } else if (sMembernameParam.length() > 0 && sHHCodeParam.length() == 0) {
                if (iValueParam == 1) {
                    sqlQuery = "select * from mst_goatrearer where";
                    String search = et_member_name.getText().toString();
                    // With a comma, the exact member and husband pair is matched in either the
                    // plain or the localized columns.
                    String s = " ((mst_goatrearer.Name like '" + sMembernameParam + "' and mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembernameParam + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
                    if (!search.contains(",")) {
                        // Without a comma, the text is matched as a prefix of Name or Name_Lang.
                        String sWhere1 = " (mst_goatrearer.Name like '" + sMembernameParam + "%' or mst_goatrearer.Name_Lang like '" + sMembernameParam + "%')";
                        sqlQuery = "select * from mst_goatrearer where" + sWhere1;
                    } else if (search.contains(",")) {
                        sqlQuery = "select * from mst_goatrearer where" + s;
                    }
                    sqlQuery = sqlQuery + " and mst_goatrearer.PSCode='" + (sPSCode) + "'";
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sqlQuery = "select * from mst_goatrearer where " + (sHamletWhere.substring(4)) + sVillageWhere;
                    } else {
                        sqlQuery = "select * from mst_goatrearer where " + (sVillageWhere.substring(4));
                    }
                    sqlQuery = getsql(sqlQuery);
                } else {
                    sqlQuery = "";
                }
            } else if (sMembernameParam.length() == 0 && sHHCodeParam.length() > 0) {
                if (iValueParam == 1) {
                    sqlQuery = getsql(hhWhere);
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sqlQuery = hhWhere + (sHamletWhere) + sVillageWhere;
                    } else {
                        sqlQuery = (hhWhere) + (sVillageWhere);
                    }
                    sqlQuery = getsql(sqlQuery);
                } else {
                    sqlQuery = "";
                }
            } else if (sMembernameParam.length() == 0 && sHHCodeParam.length() == 0) {
                if (iValueParam == 1) {
                    sqlQuery = "select * from mst_goatrearer where PSCode='" + (sPSCode) + "'";
                } else if (iValueParam == 2) {
                    sqlQuery = "select * from mst_goatrearer where VillageCode='" + villageCodeParam + "'";
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sqlQuery = sqlQuery + (sHamletWhere);
                    }
                } else {
                    sqlQuery = "";
                }
            }
        }
        // The tab clause. listData keeps members without a live (IsDeleted=0) attendance row for
        // WGRGTGUID, and saveData keeps only members with one. When WGRGGUID is set, members are
        // also limited to it.
        String sWhereFinal = "";
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            if (strDataParam.equals("listData")) {
                sWhereFinal = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            } else if (strDataParam.equals("saveData")) {
                sWhereFinal = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            }
        } else {
            if (strDataParam.equals("listData")) {
                sWhereFinal = " and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            } else if (strDataParam.equals("saveData")) {
                sWhereFinal = " and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            }
        }
        // The final PSCode and tab clauses are appended in every case, so the query builder never
        // returns without them.
        sqlQuery = sqlQuery + " and mst_goatrearer.PSCode='" + (sPSCode) + "'" + sWhereFinal;


        return sqlQuery;
    }

    /**
     * Mirrors returnSql branch for branch but selects COUNT(*), so totalCount matches the rows
     * that paging walks through. A change to one builder needs the same change in the other.
     */
    public String returnSqlCount(String villageCodeParam, String sMembernameParam, String sHHCodeParam, String strDataParam, int iValueParam) {
        String sQueryCount = "", sHamletCode = "", sHamletWhere, sVillageWhere;

        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        } else {
            sHamletCode = "";
        }
        sVillageWhere = " and mst_goatrearer.VillageCode='" + villageCodeParam + "'";
        sHamletWhere = " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        String sHouseholdWhere = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        sQueryCount = "select COUNT(*) from mst_goatrearer where HouseholdCode='" + sHHCodeParam + "' and Name like '" + sMembernameParam + "%'";
        String hhWhere = "select COUNT(*) from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sHHCode + "'";
        if (iValueParam != 3) {
            if (sMembernameParam.length() > 0 && sHHCodeParam.length() > 0) {
                if (iValueParam == 1) {
                    sQueryCount = "select COUNT(*) from mst_goatrearer where " + (sHouseholdWhere.substring(4));
                    sQueryCount = getsql(sQueryCount);
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sQueryCount = "select COUNT(*) from mst_goatrearer where " + (sVillageWhere.substring(4)) + sHamletWhere + sHouseholdWhere;
                    } else {
                        sQueryCount = "select COUNT(*) from mst_goatrearer where " + (sVillageWhere.substring(4)) + sHouseholdWhere;
                    }
                    sQueryCount = getsql(sQueryCount);
                } else {
                    sQueryCount = "";
                }
            } else if (sMembernameParam.length() > 0 && sHHCodeParam.length() == 0) {
                if (iValueParam == 1) {
                    sQueryCount = "select COUNT(*) from mst_goatrearer where";
                    String search = et_member_name.getText().toString();
                    String s = " ((mst_goatrearer.Name like '" + sMembernameParam + "' and mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembernameParam + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
                    if (!search.contains(",")) {
                        String sWhere1 = " (mst_goatrearer.Name like '" + sMembernameParam + "%' or mst_goatrearer.Name_Lang like '" + sMembernameParam + "%')";
                        sQueryCount = "select COUNT(*) from mst_goatrearer where" + sWhere1;
                    } else if (search.contains(",")) {
                        sQueryCount = "select COUNT(*) from mst_goatrearer where" + s;
                    }
                    sQueryCount = sQueryCount + " and mst_goatrearer.PSCode='" + (sPSCode) + "'";
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sQueryCount = "select COUNT(*) from mst_goatrearer where " + (sHamletWhere.substring(4)) + sVillageWhere;
                    } else {
                        sQueryCount = "select COUNT(*) from mst_goatrearer where " + (sVillageWhere.substring(4));
                    }
                    sQueryCount = getsql(sQueryCount);
                } else {
                    sQueryCount = "";
                }
            } else if (sMembernameParam.length() == 0 && sHHCodeParam.length() > 0) {
                if (iValueParam == 1) {
                    sQueryCount = getsql(hhWhere);
                } else if (iValueParam == 2 && villageCodeParam.length() > 0) {
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sQueryCount = hhWhere + (sHamletWhere) + sVillageWhere;
                    } else {
                        sQueryCount = hhWhere + (sVillageWhere);
                    }
                    sQueryCount = getsql(sQueryCount);
                } else {
                    sQueryCount = "";
                }
            } else if (sMembernameParam.length() == 0 && sHHCodeParam.length() == 0) {
                if (iValueParam == 1) {
                    sQueryCount = "select COUNT(*) from mst_goatrearer where PSCode='" + (sPSCode) + "'";
                } else if (iValueParam == 2) {
                    sQueryCount = "select COUNT(*) from mst_goatrearer where VillageCode='" + villageCodeParam + "'";
                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sQueryCount = sQueryCount + (sHamletWhere);
                    }
                } else {
                    sQueryCount = "";
                }
            }
        }
        String sWhereFinal = "";
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            if (strDataParam.equals("listData")) {
                sWhereFinal = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            } else if (strDataParam.equals("saveData")) {
                sWhereFinal = " and WGRGGUID='" + sWGRGGUID + "' and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            }
        } else {
            if (strDataParam.equals("listData")) {
                sWhereFinal = " and  MemberGUID not in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            } else if (strDataParam.equals("saveData")) {
                sWhereFinal = " and  MemberGUID in (select MemberGUID from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0 )";
            }
        }
        sQueryCount = sQueryCount + " and mst_goatrearer.PSCode='" + (sPSCode) + "'" + sWhereFinal;


        return sQueryCount;
    }

    /**
     * Appends the name condition from the current edit box. Text without a comma becomes a prefix
     * match on either name column, for example "Ra" gives Name like 'Ra%' or Name_Lang like 'Ra%'.
     * Text with a comma uses the exact pair stored by the search button. Empty text leaves sql
     * unchanged.
     */
    public String getsql(String sql) {
        String search = escapeSql(et_member_name.getText().toString());
        String sWhere1 = " and (mst_goatrearer.Name like '" + search + "%' or mst_goatrearer.Name_Lang like '" + search + "%')";
        String sWhere2 = " and ((mst_goatrearer.Name like '" + sMembername + "' and mst_goatrearer.HName like '" + sHusbandName + "') or (mst_goatrearer.Name_Lang like '" + sMembername + "' and mst_goatrearer.HName_Lang like '" + sHusbandName + "'))";
        if (search.length() > 0 && !search.contains(",")) {
            sql = sql + sWhere1;
        } else if (search.contains(",")) {
            sql = sql + sWhere2;
        }
        return sql;
    }

    // Doubles single quotes so text can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, D'Souza becomes D''Souza, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the preference village code when the spinner sits on that village, otherwise the
     * VillageData row at position - 1. Callers must only use it when the selection is above 0.
     */
    private String return_selectedvillagecode() {
        // sVillageCode is converted with Validate.returnIntegerValue, as the search button does.
        int spinPos = Validate.returnpos(AttendanceListActivity3.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");
        if (spinPos == spin_village.getSelectedItemPosition()) {
            return sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            return VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
        }
    }

    /**
     * Refills the shared suggestion list with members of this PSCode whose Name or Name_Lang
     * starts with the term, limited to the selected village when one is chosen.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        // This is the same list object the current autocomplete adapter wraps.
        listItems.clear();
        String SelectedVillage = "";

        if (spin_village.getSelectedItemPosition() > 0) {
            String VillageCode = return_selectedvillagecode();
            SelectedVillage = " and VillageCode='" + VillageCode + "'";
        }

        searchTerm = escapeSql(searchTerm);
        String sQuery = "select * from mst_goatrearer where (Name like '" + searchTerm + "%' and PSCode='" + (sPSCode) + "'" + SelectedVillage + ") or (Name_Lang like '" + searchTerm + "%' and PSCode='" + (sPSCode) + "'" + SelectedVillage + ")";
        dataGR = dataProvider.getDynamicVal(sQuery);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    // Each entry has the form "Name,HName, (last four of HouseholdCode)", which
                    // the search button later splits on commas. For example, "HH000123" shows as
                    // "(0123)". HouseholdCode must be at least four characters long.
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") + ", (" + dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4) + ")");
                }
            }
        }
        return listItems;
    }

    /**
     * Fills the hamlet spinner with non-deleted hamlets of the given village, or with all
     * non-deleted hamlets when the code is empty. It keeps the query in sQueryH so that positions
     * can be mapped back to codes.
     */
    public void fillhamlet(String sVillageCodeParam) {
        if (sVillageCode != null && sVillageCodeParam.length() > 0) {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + (sVillageCodeParam) + "' and IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity3.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity3.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where IsDeleted = 0";
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity3.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(AttendanceListActivity3.this, spin_tola, sQueryH, "HamletNameLang");
            }
        }
    }

    /**
     * Part of AttendanceInterface. It does nothing here.
     */
    @Override
    public void CloseActivity() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Saves according to the tab, shows a success message and refreshes the counter when a write
     * happened, then reloads page 1.
     */
    @Override
    public void ApplyFilter() {
        int count = 0;
        // Walks every loaded item, including those scrolled out of view.
        for (AttendanceFilterObject AttendanceFilterObject : filter_Attendance_list) {
            // A content description of "1" marks the list tab: selected members are saved as
            // attending (a row removed earlier is revived). Otherwise this is the saved tab, and
            // members left unselected are soft-deleted (an empty guid).
            if (btnSave.getContentDescription().equals("1")) {
                if (AttendanceFilterObject.isSelected()) {
                    String memberGuid = AttendanceFilterObject.getMemberGUID();
                    Log.e("guid", memberGuid);
                    if (memberGuid != null && memberGuid.length() > 0) {
                        // The member GUID is passed as guid as well. SaveData only checks guid for
                        // non-emptiness.
                        count = SaveData(memberGuid, memberGuid);

                    }
                }
            } else if (!AttendanceFilterObject.isSelected()) {
                String memberGuid = AttendanceFilterObject.getMemberGUID();
                Log.e("guid", memberGuid);
                if (memberGuid != null && memberGuid.length() > 0) {
                    count = SaveData("", memberGuid);
                }
            }
        }
        // count holds the result of the last SaveData call, which stays 1 once any call has
        // written.
        if (count > 0) {
            Validate.CustomAlertContext(this, getResources().getString(R.string.savesuccessfully));
            getCountTotalGRAndAttendance();
        }
        // Selections are dropped and paging reset before the reload, so the refreshed list starts
        // unselected.
        isChecked.clear();
        skip = 1;
        // The reload starts again at page 1 for the village selected in the spinner.
        fillRecyclerdata(spin_village.getSelectedItemPosition() > 0 ? sVillageCodeSpin : "", sDateFilter, sMembername, sHHCode, spin_village.getSelectedItemPosition() > 0 ? 2 : 1, strData, 1);
    }

    /**
     * Part of AttendanceInterface. It does nothing here.
     */
    @Override
    public void ResetFilter() {

    }

    /**
     * Builds one AttendanceFilterObject per row with its MemberGUID, a display text of "Name /
     * HName  (HouseholdCode)" and its live attendance count for WGRGTGUID. Any language ID other
     * than 1 uses the *_Lang columns. It then hands the list to FillRVNewsPaper.
     */
    public void NewsPaperData(ArrayList<HashMap<String, String>> data) {
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        filter_Attendance_list = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                attendanceFilterObject = new AttendanceFilterObject();
                attendanceFilterObject.setMemberGUID(data.get(i).get("MemberGUID"));
                if (iLanguageID == 1) {
                    attendanceFilterObject.setGoatrearName(data.get(i).get("Name") + " / " + data.get(i).get("HName") + "  (" + data.get(i).get("HouseholdCode") + ")");
                } else {
                    attendanceFilterObject.setGoatrearName(data.get(i).get("Name_Lang") + " / " + data.get(i).get("HName_Lang") + "  (" + data.get(i).get("HouseholdCode") + ")");
                }
                // Runs one count query per row, so a larger page means that many extra queries.
                String attendanceCount = "select count(*) from tbl_pgtracker_attendance where MemberGUID='" + (data.get(i).get("MemberGUID")) + "' and WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0";
                int attcount = dataProvider.getMaxRecord(attendanceCount);
                attendanceFilterObject.setCount(attcount);

                try {
                    // Unboxing a missing entry throws a NullPointerException. It is caught so that
                    // members with no entry stay unselected.
                    if (isChecked.get(attendanceFilterObject.getMemberGUID())) {
                        attendanceFilterObject.isSelected = true;
                    }
                } catch (NullPointerException ignored) {
                }
                filter_Attendance_list.add(attendanceFilterObject);
            }
        }

        FillRVNewsPaper(filter_Attendance_list);

    }

    /**
     * Creates a new adapter for each load. An empty or null list sets a null adapter, which clears
     * the RecyclerView.
     */
    public void FillRVNewsPaper(List<AttendanceFilterObject> data) {
        if (data != null && data.size() > 0) {
            attendanceAdapter = new AttendanceAdapter2(AttendanceListActivity3.this, data, AttendanceListActivity3.this);
            rvList.setAdapter(attendanceAdapter);
        } else {
            rvList.setAdapter(null);
        }
    }

    /**
     * Case-insensitive containment test on MemberGUID. For example, the query "AB1" keeps items
     * whose GUID contains "ab1". An empty query keeps every item.
     */
    private List<AttendanceFilterObject> filter(List<AttendanceFilterObject> models, String query) {
        query = query.toLowerCase();
        final List<AttendanceFilterObject> filteredModeList = new ArrayList<>();
        for (AttendanceFilterObject model : models) {
            final String text = model.getMemberGUID().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    /**
     * Shows "label :selected/total". Selected counts live attendance rows for WGRGTGUID, and total
     * counts non-deleted members of the PSCode, narrowed to WGRGGUID when it is set. For example,
     * 12 rows out of 40 members shows ":12/40".
     */
    public void getCountTotalGRAndAttendance() {
        tv_TotalGoatRearer_Attendance.setVisibility(View.VISIBLE);
        String cntGR = "";
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            cntGR = "select count(*) from mst_goatrearer where WGRGGUID='" + (sWGRGGUID) + "' and PSCode='" + sPSCode + "' and IsDeleted=0";
        } else {
            cntGR = "select count(*) from mst_goatrearer where PSCode='" + sPSCode + "' and IsDeleted=0";
        }
        String sqlforAttendant = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + (WGRGTGUID) + "' and IsDeleted=0";
        int count = dataProvider.getMaxRecord(sqlforAttendant);
        int countGR = dataProvider.getMaxRecord(cntGR);
        tv_TotalGoatRearer_Attendance.setText(getResources().getString(R.string.selected_goar_rearers) + " :" + count + "/" + countGR);

    }

    public void checkCompare() {
    }
}
