/*
 * Shows a paged, searchable list of WGRG records for the current PSCode, filtered by village
 * through a spinner, a name autocomplete box and a search button. onCreate reads PSCode,
 * BlockCode, VillageCode and LanguageID from the "AKFSharedPreference" store, fills the village
 * spinner and shows the first row count. A village selection or a search goes through
 * fillRecyclerdata, which builds SQL with returnSql, updates the count with SetRVCount, loads
 * every matching row into WGRGData and shows the first page through loadList. Paging shares state:
 * WGRGData holds all matched rows, dataNum the rows shown so far, and getdata copies the next page
 * from one into the other.
 */
package com.zenmevia.akf.Activity;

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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.WGRGListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements FillrecyclerviewTwoPara through fillRecyclerdata, which both the spinner listener and
 * the search button call to reload the list.
 */
public class WGRGListActivity extends AppCompatActivity implements FillrecyclerviewTwoPara {

    ArrayAdapter<String> myAdapter;

    Button btnaddwgrg,btnclose;
    RecyclerView rv_wgrg_group_list;
    private RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    Spinner spin_village;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    /**
     * NUM_ITEMS_PAGE is the page size used by getdata; iLValue makes changeLang apply a locale
     * only on its first call.
     */
    int iLanguageID = 0, iLValue = 0,NUM_ITEMS_PAGE = 10;
      String sVillageCode = "";


    TextView tv_wgrg_group_list,tvset_do,tv_village,tvset_pashusakhi,tv_date,tvset_date,tv_wgrgname;
     ImageView btn_search;

    CustomAutoCompleteView et_wgrgname;
    WGRGListAdapter wgrgListAdapter;
       Validate validate;
       private Locale myLocale;
       String sDateFilter = "";

    String[] WGRGGroupName = {"WGRGGroup"};
    /**
     * WGRGData holds the full query result and dataNum the growing prefix of it that the adapter
     * shows; dataNum.size() is always the start index of the next page.
     */
    ArrayList<HashMap<String, String>> WGRGData = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();

    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * sQueryV is the village query shared by the spinner fill, the spinner preselection and every
     * mapping from spinner position to village code.
     */
    String sQueryV = "", sWGRGName = "", sPSCode = "";
    /**
     * A single shared list: getItemsFromDb clears and refills it, and the autocomplete adapters
     * are built on it.
     */
    List<String> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrglist);
        setTitle(R.string.project_name);

         dataProvider = new DataProvider(this);
         sharedPreferences = getSharedPreferences("AKFSharedPreference", this.MODE_PRIVATE);
         validate = new Validate(this);

    btnaddwgrg = findViewById(R.id.btnaddwgrg);
    btnclose = findViewById(R.id.btnclose);
    spin_village = findViewById(R.id.spin_village);
    tv_wgrg_group_list = findViewById(R.id.tv_wgrg_group_list);
    tvset_do = findViewById(R.id.tvset_do);
    tv_village = findViewById(R.id.tv_village);
    tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
    tv_date = findViewById(R.id.tv_date);
    tvset_date = findViewById(R.id.tvset_date);

    tv_wgrgname = findViewById(R.id.tv_wgrgname);
    et_wgrgname = findViewById(R.id.et_wgrgname);
       btn_search = findViewById(R.id.btn_search);


    rv_wgrg_group_list = findViewById(R.id.rv_wgrg_group_list);
    iLanguageID = sharedPreferences.getInt("LanguageID", 0);
    sPSCode = sharedPreferences.getString("PSCode", "");
    sVillageCode = sharedPreferences.getString("VillageCode", "");

    // These locals duplicate the fields so the anonymous listeners below can capture them, since
    // Java only lets anonymous classes use effectively final locals.
    String sPsCode = sharedPreferences.getString("PSCode", "");
    String sBlockCode = sharedPreferences.getString("BlockCode", "");
    String sVillage = sharedPreferences.getString("VillageCode", "");
    // Lists the villages mapped to this PSCode that lie in the stored block; the spinner rows
    // follow the order of this result.
    sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang " +
            "FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode " +
            "inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPsCode + "' and v.BlockCode='" + sBlockCode + "'";
    // Language 1 shows English village names and 2 the VillageNameLang column; for any other ID no
    // header fill is done here.
    if (sharedPreferences.getInt("LanguageID", 0) == 1) {
        Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
    } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
        Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");
    }
    // Passes the stored village code with the same query, so the spinner selection is tied to the
    // VillageCode column.
    Validate.Setspinner(this, spin_village, sQueryV, "VillageCode",sVillage);

    // INVISIBLE hides the add button but keeps its space in the layout.
    btnaddwgrg.setVisibility(View.INVISIBLE);

    sDateFilter = Validate.returnStringValueOfTextView(tvset_date);

    // Must run before SetRVCount, because updateText inside it resets the header to the bare title
    // and SetRVCount then appends the count.
    FillLanguage(iLanguageID);
    SetHeader();

    // Matches the stored village whether VillageCode holds it alone or inside a comma list; for
    // village 12 the four patterns match "12", "5,12", "12,7" and "5,12,7".
    SetRVCount("Select Count(*) from mst_wgrg where (VillageCode = '" + sVillage + "' OR VillageCode LIKE '%," + sVillage + "' " +
            "OR " +
            "VillageCode LIKE '" + sVillage + ",%' OR VillageCode LIKE '%," + sVillage + ",%') and PSCode='" + sPsCode + "'");

    btn_search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dataNum.clear();
            String sID = "";
            if (et_wgrgname.getText().toString().length() > 0) {
                sWGRGName = et_wgrgname.getText().toString();
            } else {
                sWGRGName = "";
            }
            // pos is the spinner row of the stored village; if it is the selected row the stored
            // code is used directly without querying again.
            int id = Validate.returnIntegerValue(sVillage);
            int pos = validate.returnpos(WGRGListActivity.this, id, sQueryV, "VillageCode");

            // Row 0 is the spinner header, so it means no village and irefid 1 searches the whole
            // PSCode.
            if (spin_village.getSelectedItemPosition() == 0) {
                fillRecyclerdata("", sWGRGName, 1);
            } else {

                if (pos == spin_village.getSelectedItemPosition()) {
                    sID = sVillage;
                    fillRecyclerdata(sID, sWGRGName, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    // The header row shifts the spinner by one, so spinner row 3 maps to
                    // VillageData index 2.
                    sID = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sID, sWGRGName, 2);
                }

            }
        }
    });

    // Uses the same position-to-village mapping as the search button, but with the name from the
    // last search, not the current text in the box.
    spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String sID = "";

            int id1 = Validate.returnIntegerValue(sVillage);
            int pos = validate.returnpos(WGRGListActivity.this, id1, sQueryV, "VillageCode");

            if (position == 0) {
                fillRecyclerdata("", sWGRGName, 1);
            } else {

                if (pos == position) {
                    sID = sVillage;
                    fillRecyclerdata(sID, sWGRGName, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    sID = VillageData.get(position - 1).get("VillageCode");
                    fillRecyclerdata(sID, sWGRGName, 2);
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });

    btnaddwgrg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears WGRGGUID and HamletCode before opening WGRGTabActivity, so the tab screen
            // gets no existing record or hamlet.
            editor = sharedPreferences.edit();
            editor.putString("WGRGGUID", "");
            editor.putString("HamletCode", "");
            editor.commit();
            Intent intent = new Intent(WGRGListActivity.this, WGRGTabActivity.class);
            finish();
            startActivity(intent);
        }
    });
    btnclose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A DOFlagWGRG of 0 returns to the dashboard; any other value returns to
            // PSLocationActivity.
            if (Validate.RetriveSharepreferenceInt("DOFlagWGRG") == 0) {
                Intent intent = new Intent(WGRGListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
            } else {
                Intent intent = new Intent(WGRGListActivity.this, PSLocationActivity.class);
                finish();
                startActivity(intent);
            }
        }
    });

        // Appends one page each time the list is scrolled to its end; onResume replaces this
        // listener with an identical one.
        rv_wgrg_group_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {
                    wgrgListAdapter.showLoading(true);
                    wgrgListAdapter.notifyDataSetChanged();
                    // Once every matched row is shown, the spinner is turned off and a toast
                    // reports the end instead of loading.
                    if (dataNum.size() >= WGRGData.size()) {
                        wgrgListAdapter.showLoading(false);
                        wgrgListAdapter.notifyDataSetChanged();
                        Toast.makeText(WGRGListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After the 5000 ms delay the next page starts at the current
                                // dataNum size; with 23 rows and 10 shown, this adds rows 10 to
                                // 19, then 20 to 22, and the next scroll hits the end check.
                                int start = dataNum.size();
                                wgrgListAdapter.setItems(getdata(start));
                                wgrgListAdapter.showLoading(false);
                                wgrgListAdapter.notifyDataSetChanged();
                            }
                        }, 5000);

                    }

            }
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }
        });

          try {

              // After each edit, names starting with the typed text are read again and a new
              // adapter is set, so suggestions follow the current prefix and village.
              et_wgrgname.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    listItems = getItemsFromDb(s.toString());

                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(WGRGListActivity.this, R.layout.my_spinner,
                            listItems);
                    // A threshold of 1 lets suggestions appear after the first typed character.
                    et_wgrgname.setThreshold(1);
                    et_wgrgname.setAdapter(myAdapter);
                    et_wgrgname.setDropDownHeight(350);


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // The first adapter is built over the still empty shared list; the watcher replaces it
            // on the first edit.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_wgrgname.setThreshold(1);
            et_wgrgname.setAdapter(myAdapter);
            et_wgrgname.setDropDownHeight(350);


        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Maps the selected spinner row to a village code the same way the listeners do; callers use
     * it only when a real village (row above 0) is selected.
     */
    private String return_selectedvillagecode() {
        // Integer.valueOf throws NumberFormatException when the stored code is empty or not a
        // decimal integer.
        int id = Integer.valueOf(sVillageCode);

        if (validate.returnpos(this, id, sQueryV, "VillageCode") == spin_village.getSelectedItemPosition()) {
            return sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            String sID = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
            return sID;
        }
    }
    /**
     * Returns the shared listItems object itself after refilling it; a null query result leaves it
     * empty.
     */
    public List<String> getItemsFromDb(String searchTerm) {

        listItems.clear();

        // single quotes are doubled so typed names cannot break the SQL
        String sql = "select * from mst_wgrg where WGRGName like '" + searchTerm.replace("'", "''") + "%' and PSCode='" + sPSCode + "'";
        // The village filter is added only when a real village row is selected; otherwise names
        // are matched across the whole PSCode.
        if(spin_village.getSelectedItemPosition() > 0) {
            String sVillageCode1 = return_selectedvillagecode();
            String sQury = " and (VillageCode = '" + sVillageCode1 + "' " +
                    "OR " +
                    "VillageCode LIKE '%," + sVillageCode1 + "' " +
                    "OR " +
                    "VillageCode LIKE '" + sVillageCode1 + ",%' " +
                    "OR " +
                    "VillageCode LIKE '%," + sVillageCode1 + ",%')";
            sql += sQury;
        }
        dataGR = dataProvider.getDynamicVal(sql);

        if(dataGR != null) {

            int count = dataGR.size();

            for (int i = 0; i < count; i++) {

                // Only the WGRGName column is kept for the suggestion list.
                String _ItemName = dataGR.get(i).get("WGRGName");
                listItems.add(_ItemName);
            }
        }

        return listItems;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Both items share the id Menu.FIRST, so onOptionsItemSelected tells them apart by their
        // order values 1 and 2.
        menu.add(Menu.NONE, Menu.FIRST, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, Menu.FIRST, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Returning false hides the menu, so it is shown only when DOFlagWGRG is 0.
        return Validate.RetriveSharepreferenceInt("DOFlagWGRG") == 0;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getOrder()) {
            case 1:
                Intent intenthome = new Intent(WGRGListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intenthome);
                break;
            case 2:
                Intent intent = new Intent(WGRGListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }


        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first leaves exactly one paging listener after the one added in onCreate is
        // replaced.
        rv_wgrg_group_list.clearOnScrollListeners();
        rv_wgrg_group_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                    wgrgListAdapter.showLoading(true);
                    wgrgListAdapter.notifyDataSetChanged();
                    if (dataNum.size() >= WGRGData.size()) {
                        wgrgListAdapter.showLoading(false);
                        wgrgListAdapter.notifyDataSetChanged();
                        Toast.makeText(WGRGListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int start = dataNum.size();
                                wgrgListAdapter.setItems(getdata(start));
                                wgrgListAdapter.showLoading(false);
                                wgrgListAdapter.notifyDataSetChanged();
                            }
                        }, 5000);

                    }

            }
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }
        });
    }
    /**
     * Chooses the query by name and irefid: with a name, case 1 filters by name prefix and PSCode,
     * and case 2 adds the village filter or builds no query when no village is given. Without a
     * name, case 1 lists all rows of the PSCode and case 2 those of the village. For name "Sun",
     * village 12 and irefid 2 the result is the name and PSCode query followed by the four
     * VillageCode patterns for 12.
     */
    public String returnSql(String selectedId, String sEntityname, int irefid) {

        String sqlnew = "";

        // VillageCode may hold a comma-separated list of village codes
        String sVillage = " and (VillageCode = '" + selectedId + "' " +
                "OR " +
                "VillageCode LIKE '%," + selectedId + "' OR VillageCode LIKE '" + selectedId + "," +
                "%' " +
                "OR " +
                "VillageCode LIKE '%," + selectedId + ",%')";


        // The name is used as a prefix, so "Sun" matches "Sunrise" but not "Rising Sun".
        String sql = "select * from mst_wgrg where WGRGName like '" + sEntityname.replace("'", "''") + "%' and PSCode='"+sPSCode+"'";

        if (sEntityname.length() > 0) {

            switch (irefid) {

                case 1:

                    return sql;

                case 2:
                    if (selectedId.length() > 0) {
                        String sQury = sql + sVillage;
                        return sQury;
                    }
                    return sqlnew;
            }

        } else {
            switch (irefid) {

                case 1:

                    sqlnew = "select * from mst_wgrg where PSCode='"+sPSCode+"'";
                    return sqlnew;

                case 2:

                    sqlnew = "select * from mst_wgrg where (VillageCode = '" + selectedId + "' " +
                            "OR " +
                            "VillageCode LIKE '%," + selectedId + "' " +
                            "OR " +
                            "VillageCode LIKE '" + selectedId + ",%' " +
                            "OR " +
                            "VillageCode LIKE '%," + selectedId + ""+","+"%') and PSCode='"+sPSCode+"'";

                    return sqlnew;
            }
        }
        // Reached only for an irefid other than 1 or 2, which produces no query.
        return sqlnew;
    }
    @Override
    public void fillRecyclerdata(String selectedId, String sentityname, int irefid) {

        // Clearing dataNum first makes the new first page start at row 0 instead of appending to
        // the old list.
        dataNum.clear();
        String sql = returnSql(selectedId, sentityname, irefid);

        SetRVCount(sql);

        WGRGData = dataProvider.getDynamicVal(sql);
        // When the query returns null the old list and adapter are left in place.
        if (WGRGData != null) {
            loadList(0);
        }

    }

    /**
     * Reuses a row query for the count by turning "select *" into "select count(*)"; the test is
     * case-sensitive, so the "Select Count(*)" query from onCreate passes unchanged.
     */
    public void SetRVCount(String sql) {

        if(sql.contains("select *"))
            sql = sql.replace("select *","select count(*)");

        int iCount = dataProvider.getMaxRecord(sql);
        // The header shows the title followed by the count in brackets, for example "( 23 )".
        tv_wgrg_group_list.setText(getResources().getString(R.string.wgrg_group_list) + "( " + iCount + " )");

    }

    /**
     * Each call builds a new layout manager and adapter, so the scroll position returns to the
     * top.
     */
    private void loadList(int number) {
        rv_wgrg_group_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(WGRGListActivity.this);
        rv_wgrg_group_list.setLayoutManager(layoutManager);
        wgrgListAdapter = new WGRGListAdapter(this);
        wgrgListAdapter.setItems(getdata(number));
        rv_wgrg_group_list.setAdapter(wgrgListAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows and returns the same cumulative dataNum list; with start
     * 10 and 15 rows it adds rows 10 to 14 and stops at the end of WGRGData.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            if (i < WGRGData.size()) {
                dataNum.add(WGRGData.get(i));
            } else {
                break;
            }
        }
        return dataNum;
    }

    /**
     * Despite its name, HHGuid is used as the village code; the rows are read again with the
     * village patterns only, with no PSCode or name filter.
     */
    public void RefreshRV(String HHGuid,int position) {

        String strsql = "select * from mst_wgrg where (VillageCode = '" + HHGuid + "' OR VillageCode LIKE '%," + HHGuid + "' " +
                "OR " +
                "VillageCode LIKE '" + HHGuid + ",%' OR VillageCode LIKE '%," + HHGuid + ",%')";
        WGRGData = dataProvider.getDynamicVal(strsql);
        if(WGRGData!=null) {
            // Drops the row at the given position, then rebuilds the adapter from row 0, so only
            // the first page is shown afterwards.
            WGRGData.remove(position);
            wgrgListAdapter.notifyItemRemoved(position);
            wgrgListAdapter = new WGRGListAdapter(this);
            dataNum.clear();
            wgrgListAdapter.setItems(getdata(0));
            rv_wgrg_group_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(WGRGListActivity.this);
            rv_wgrg_group_list.setLayoutManager(layoutManager);
            rv_wgrg_group_list.setAdapter(wgrgListAdapter);
            wgrgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ID 1 selects English and 2 Hindi and stores the ID back; other values change nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this,"en");
            updateText();
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(this,"hi");
            updateText();
        }
    }

    public void changeLang(String lang) {

        // Only the first call with a non-empty code sets the default locale and saves it to
        // "CommonPrefs"; later calls only refresh the labels.
        if(iLValue==0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * Resets the header to the bare title, dropping any count that SetRVCount added.
     */
    public void updateText() {

        tv_wgrg_group_list.setText(getResources().getString(R.string.wgrg_group_list));
        tv_wgrgname.setText(getString(R.string.wgrgname));
        tv_village.setText(getString(R.string.village));
    }

    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Calls the default back handling first, then finishes this screen and starts the same
        // screen as the close button does.
        super.onBackPressed();
        if (Validate.RetriveSharepreferenceInt("DOFlagWGRG") == 0) {
            Intent intent = new Intent(WGRGListActivity.this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(WGRGListActivity.this, PSLocationActivity.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Chooses plain or translated DO and PS names by language ID; for any other ID both labels are
     * left blank.
     */
    private void SetHeader() {

        int iLangID = sharedPreferences.getInt("LanguageID", 0);
        String sDOName = "", sPSName = "";
        if ( iLangID == 1) {
            sDOName = sharedPreferences.getString("DOName", "").trim();
            sPSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sDOName = sharedPreferences.getString("DONameLang", "").trim();
            sPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }

        tvset_do.setText(sDOName);
        tvset_pashusakhi.setText(sPSName);

    }

}
