/*
 * Shows a paged list of training tracker rows from tbl_tracker_wgrgtraining for the PSCode and
 * WGRGGUID kept in the "AKFSharedPreference" preferences, with a month and year picker that
 * filters the list and buttons to add an entry or go back to the list screen. onCreate binds the
 * views, reads the preference keys, fills the header and the localized labels, and then calls
 * fillRecyclerdata. fillRecyclerdata builds the query, keeps every row in data and hands a first
 * page to loadList. getdata copies up to NUM_ITEMS_PAGE rows from data into dataNum, and each
 * onLoadMore calls it again starting at dataNum's size, so the pages pile up in one list. The
 * search button sets iFlag, month and year, and these decide whether later queries filter by
 * period.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.WGRGTrainingRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * fillRecyclerdata is the FillrecyclerView method that this class overrides.
 */
public class WGRGTrainingRVActivity extends AppCompatActivity implements FillrecyclerView {
    DataProvider dataProvider;
    /**
     * data holds every row of the last query, while dataNum holds the part of it the adapter shows
     * so far; fillRecyclerdata empties dataNum, and each getdata call makes it longer.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    WGRGTrainingRVAdapter wgrgTrainingRVAdapter;
    Button btnadd, btnclose;
    RecyclerView rv_wgrg_training_list;
    LinearLayoutManager layoutManager;

    TextView tv_village,
            tv_pashusakhi_name, tv_husband_name, tv_ps_code, tv_wgrg_training_list, tvset_village, tvset_pashusakhi_name, tvset_husband_name, tvset_ps_code;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Locale myLocale;
    Validate validate;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    TableRow tr_pswgrg, tr_pswgrg_title;

    /**
     * Page size for getdata. With 23 rows, the first page is rows 0–9, the next load adds 10–19,
     * and the last adds 20–22.
     */
    int NUM_ITEMS_PAGE = 10;
    int iLanguageID = 0, month = 0, year = 0;
    /**
     * iFlag stays 0 until the search button is pressed; from then on it is always 2, so every
     * later refill filters by the month and year fields.
     */
    int iFlag = 0;
    /**
     * These are read once in onCreate: the add button's count query uses sWGRGGUID and sPSCode,
     * and the header uses sPSCode, while fillRecyclerdata and search read PSCode and WGRGGUID from
     * the preferences again on each call.
     */
    String sWGRGTGUID = "", sPSCode = "", sGRCode = "", sHouseholdCode = "", sMemberName = "";
    String sWGRGGUID = "";
    /**
     * updateText uses iPGValue to pick the heading: 1 shows the wgrg_training_list string, and any
     * other value shows non_wgrg_training_list.
     */
    int iPGValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgtraining_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_village = findViewById(R.id.tv_village);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tv_wgrg_training_list = findViewById(R.id.tv_wgrg_training_list);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        // Both fields are disabled, so month and year change only through the arrow images.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // The picker starts on the current month, shown as its name, and the current year.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        rv_wgrg_training_list = findViewById(R.id.rv_wgrg_training_list);
        btnadd = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);
        tr_pswgrg = findViewById(R.id.tr_pswgrg);
        tr_pswgrg_title = findViewById(R.id.tr_pswgrg_title);
        sWGRGTGUID = sharedPreferences.getString("WGRGTGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        iPGValue = Validate.RetriveSharepreferenceInt("PGValue");
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate check uses the current calendar month and year, not the month and
                // year shown in the picker.
                int iMonth = Validate.ReturnMonth(Validate.getCurrentdate());
                int iYear = Validate.ReturnYear(Validate.getCurrentdate());

                String sSelect = "Select Count(*) from tbl_tracker_wgrgtraining where WGRGGUID='" + sWGRGGUID + "' and " +
                        " PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year =" + iYear + " and IsDeleted=0";

                // If a row already exists for this period, an alert carries the intent to
                // WGRGTrainingActivity and the preferences are left as they are; otherwise
                // WGRGTGUID is set to empty and Month and Year to 0 before that activity opens.
                if (dataProvider.getMaxRecord(sSelect) > 0)
                    Validate.CustomAlertSaveIntentMoveOne(WGRGTrainingRVActivity.this, getResources().getString(R.string.entryexistenter_moredata),
                            new Intent(WGRGTrainingRVActivity.this, WGRGTrainingActivity.class));
                else {
                    editor = sharedPreferences.edit();
                    editor.putString("WGRGTGUID", "");
                    editor.putInt("Month", 0);
                    editor.putInt("Year", 0);
                    // commit writes the preferences synchronously, so the reset values are stored
                    // before the next activity starts.
                    editor.commit();
                    Intent myintent = new Intent(WGRGTrainingRVActivity.this, WGRGTrainingActivity.class);
                    // finish removes this screen from the back stack, so going back from the
                    // opened screen does not return here.
                    finish();
                    startActivity(myintent);
                }

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WGRGTrainingRVActivity.this, WGRGTrainingListActivity.class);
                finish();
                startActivity(intent);
            }
        });


        // SetHeader reads LanguageID from the preferences itself to choose the village column and
        // the name keys.
        SetHeader();

        // With the default 0, FillLanguage matches neither branch, so the labels keep their layout
        // text and updateText is not called.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // This first fill runs with iFlag 0, so it lists every period for this PSCode and
        // WGRGGUID.
        fillRecyclerdata();
        rv_wgrg_training_list.addOnScrollListener(
                new RecyclerViewScrollListener() {
                    @Override
                    public void onScrollUp() {

                    }

                    @Override
                    public void onScrollDown() {

                    }

                    // The adapter shows its loading row first. If rows remain, then after 5000 ms
                    // getdata appends the next page starting at dataNum.size(); for example, with
                    // 10 of 23 shown it adds rows 10–19. If none remain, the loading row is hidden
                    // and a toast is shown.
                    @Override
                    public void onLoadMore() {
                        wgrgTrainingRVAdapter.showLoading(true);
                        wgrgTrainingRVAdapter.notifyDataSetChanged();
                        if (dataNum.size() < data.size()) {
                            new Handler().postDelayed(new Runnable() { // This task will execute on UI at the end of given Time
                                @Override
                                public void run() {
                                    int startIndex = dataNum.size();
                                    // getdata returns the same dataNum list, now longer, so the
                                    // adapter is given the whole list so far and not just the new
                                    // page.
                                    wgrgTrainingRVAdapter.setItems(getdata(startIndex));
                                    wgrgTrainingRVAdapter.showLoading(false);
                                    wgrgTrainingRVAdapter.notifyDataSetChanged();
                                }
                            }, 5000);
                        } else {
                            wgrgTrainingRVAdapter.showLoading(false);
                            wgrgTrainingRVAdapter.notifyDataSetChanged();
                            Toast.makeText(WGRGTrainingRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        );

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReturnMonthID turns the month name back into 1–12. The left arrow stops at 1 and
                // the right arrow at 12, and neither one moves the year.
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        int iMonth = validate.ReturnMonthID(et_month);
                        if (iMonth > 1) {
                            iMonth--;
                            et_month.setText(validate.ReturnMonthName(iMonth));
                        }
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        int iMonth = validate.ReturnMonthID(et_month);
                        if (iMonth < 12) {
                            iMonth++;
                            et_month.setText(validate.ReturnMonthName(iMonth));
                        }
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        // Going down a year has no lower bound, while going up (iv_rightyear)
                        // stops at the current year; for example, 2 clicks up from last year stop
                        // at this year.
                        int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                        iYear--;
                        et_year.setText(String.valueOf(iYear));
                    }
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                        if (iYear < Validate.ReturnYear(validate.getCurrentdate())) {
                            iYear++;
                        }
                        et_year.setText(String.valueOf(iYear));
                    }
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count query result is only checked for being non-null and non-empty. Both
                // branches set iFlag to 2, and the else branch also resets month and year to the
                // current date before refilling.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String PSCode = sharedPreferences.getString("PSCode", "");
                String WGRGGUID = sharedPreferences.getString("WGRGGUID", "");

                String sSelect = "select Count(*) from tbl_tracker_wgrgtraining where PSCode ='" + PSCode + "' and Month=" + month + " and " +
                        "Year=" + year + " and WGRGGUID='" + WGRGGUID + "' and IsDeleted=0";
                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sSelect);
                if (data != null && data.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    iFlag = 2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        fillRecyclerdata();
        Validate.Cantsave(btnadd,"");
    }

    @Override
    public void fillRecyclerdata() {
        // dataNum is emptied first so the new result starts from page one; without this, the new
        // rows would be added after the old list.
        dataNum.clear();
        String PSCode = sharedPreferences.getString("PSCode", "");
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String sSelect = "";
        // There are four query forms. A non-empty WGRGGUID is matched by value, and an empty one
        // matches rows whose WGRGGUID is ''. iFlag 2 adds the Month and Year filter, and group by
        // Month,Year keeps one row per period.
        if (sWGRGGUID != null && sWGRGGUID.length() > 0) {
            if (iFlag == 2) {
                sSelect = "select * from tbl_tracker_wgrgtraining where PSCode ='" + PSCode + "' and Month=" + month + " and " +
                        "Year=" + year + " and WGRGGUID='" + sWGRGGUID + "' " +
                        "and IsDeleted = 0 group by Month,Year order by CreatedOn,Month,Year desc";
            } else {
                sSelect = "Select * from tbl_tracker_wgrgtraining where PSCode='" + PSCode + "' and WGRGGUID='" + sWGRGGUID + "'  " +
                        "and IsDeleted = 0 group by Month,Year order by CreatedOn,Month,Year desc";
            }
        } else {
            if (iFlag == 2) {
                sSelect = "select * from tbl_tracker_wgrgtraining where PSCode ='" + PSCode + "' and Month=" + month + " and " +
                        "Year=" + year + " and WGRGGUID='' " +
                        "and IsDeleted = 0 group by Month,Year order by CreatedOn,Month,Year desc";
            } else {
                sSelect = "Select * from tbl_tracker_wgrgtraining where PSCode='" + PSCode + "'  and WGRGGUID='' and IsDeleted = 0 " +
                        "group by Month,Year order by CreatedOn,Month,Year desc";
            }
        }

        // When getDynamicVal returns null, loadList is skipped and the RecyclerView keeps the
        // adapter it already had.
        data = dataProvider.getDynamicVal(sSelect);
        if (data != null) {
            loadList(0);
        }

    }

    /**
     * Each call builds a new layout manager and adapter, so the list goes back to the top. It also
     * sets wgrgTrainingRVAdapter, which onLoadMore needs. The only caller passes 0 as the start
     * index.
     */
    private void loadList(int i) {
        rv_wgrg_training_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_wgrg_training_list.setLayoutManager(layoutManager);
        wgrgTrainingRVAdapter = new WGRGTrainingRVAdapter(this);
        wgrgTrainingRVAdapter.setItems(getdata(i));
        rv_wgrg_training_list.setAdapter(wgrgTrainingRVAdapter);
    }

    public ArrayList<HashMap<String, String>> getdata(int i) {
        // The loop copies rows i to i+NUM_ITEMS_PAGE-1 and stops at the end of data. It returns
        // all of dataNum, so callers pass dataNum.size() as i to avoid copying rows twice.
        for (int iPos = i; iPos < NUM_ITEMS_PAGE + i; iPos++) {
            if (iPos < data.size()) {
                dataNum.add(data.get(iPos));
            } else
                break;
        }
        return dataNum;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1, so onOptionsItemSelected tells them apart by their order, 1 or 2.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Returning false when DOFlagWT is not 0 tells Android not to show the options menu.
        if (Validate.RetriveSharepreferenceInt("DOFlagWT") == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items have id 1, so the order set in onCreateOptionsMenu is what tells them apart.
        int order = item.getOrder();
        if (order == 1) {
            Intent intent = new Intent(WGRGTrainingRVActivity.this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        } else if (order == 2) {
            Intent intent = new Intent(WGRGTrainingRVActivity.this, LocationActivity.class);
            finish();
            startActivity(intent);
        }
        return true;
    }

    private void SetHeader() {

        String sDofullName;
        String sDoSelect = "select DOName from mst_do";
        sDofullName = dataProvider.getRecord(sDoSelect);

        String sDofullNameLang;
        String sDoSelectLange = "select DONameLang from mst_do";
        sDofullNameLang = dataProvider.getRecord(sDoSelectLange);

        // Only LanguageID 1 or 2 sets the village query and the name strings; for any other value
        // all three stay empty.
        String Village = "";
        String PSName = "";
        String PSNameLang = "";
        String PSCode = sharedPreferences.getString("PSCode", "");

        String VillageCode = sharedPreferences.getString("VillageCode", "");
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Village = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
            // tvset_husband_name shows PSNameLang, which holds the PSHName value under language 1
            // and PSHNameLang under language 2.
            PSNameLang = sharedPreferences.getString("PSHName", "").trim();
            PSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Village = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
            PSName = sharedPreferences.getString("PSNameLang", "").trim();
            PSNameLang = sharedPreferences.getString("PSHNameLang", "").trim();
        }


        String VillageName = Validate.ReturnName(this, Village).trim();
        // PSCode comes from the same preference key as sPSCode, read again here; for example, a
        // name "A" with code "12" shows as "A (12 )".
        tvset_pashusakhi_name.setText(PSName + " (" + PSCode + " )");
        tvset_husband_name.setText(PSNameLang);
        tvset_ps_code.setText(sPSCode);
        tvset_village.setText(VillageName);

    }

    /**
     * For ID 1 or 2, this stores the ID, switches the locale through Validate to "en" or "hi", and
     * reloads the labels; any other ID changes nothing.
     */
    public void FillLanguage(int ID) {
        if (ID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (ID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise it sets the default locale, updates the base
     * context's resource configuration, saves the code, and reloads the labels.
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

    /**
     * This writes to the separate "CommonPrefs" file under the key "Language", not to
     * "AKFSharedPreference".
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * The label strings are fetched from the resources again, so they follow the locale set just
     * before this call.
     */
    public void updateText() {
        if (iPGValue == 1) {
            tv_wgrg_training_list.setText(getResources().getString(R.string.wgrg_training_list));
        } else {
            tv_wgrg_training_list.setText(getResources().getString(R.string.non_wgrg_training_list));
        }
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));
    }
}
