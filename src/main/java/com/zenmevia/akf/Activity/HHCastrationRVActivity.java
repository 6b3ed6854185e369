/*
 * Shows the castration records of the goat rearer whose MemberGUID and GRCode are stored in the
 * "AKFSharedPreference" preferences, read from tbl_castration newest first. fillRecyclerdata loads
 * all matching rows into data, and getdata copies them out ten at a time into dataNum, which is
 * the list the adapter shows. The scroll listener adds one more page after a 5000 ms delay. The
 * month and year arrows plus the search icon switch iFlag to 2, which limits the query to the
 * chosen month and year. The other buttons each clear one GUID key in preferences before finishing
 * this screen and opening another one.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.HHCastrationRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements FillrecyclerView through fillRecyclerdata, which onCreate, onResume and the search
 * click call to rebuild the list.
 */
public class HHCastrationRVActivity extends AppCompatActivity implements FillrecyclerView {
    Button btnaddhhcastration, btnclose;
    TextView tv_goats_rearer_name, tv_village, tv_gr_code, tv_household_code, tv_hh_castration_list;
    TextView tvset_goats_rearer_name,tvset_village,tvset_household_code,tvset_gr_code;
    RecyclerView rv_hh_castration_list;
    HHCastrationRVAdapter hhcastrationrvAdapter;
    /**
     * Holds every row returned by the latest query; each call to fillRecyclerdata replaces it, and
     * getdata reads pages from it by index.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    Validate validate;
    String[] temp = {"Activity Date", "Village", "Household Code", "Month/Year"};
    int iLanguageID = 0;
    /**
     * 0 lists all months; the search click sets it to 2, and nothing in this class sets it back,
     * so later reloads keep the month and year filter.
     */
    int iFlag = 0;
    /**
     * The growing list handed to the adapter; it holds the first N rows of data, where N goes up
     * by NUM_ITEMS_PAGE with each page loaded.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    public int NUM_ITEMS_PAGE = 10;
    LinearLayoutManager layoutManager;
    /**
     * month and year feed the filtered query only while iFlag is 2; ibackFlag is read again from
     * preferences on each back or close action.
     */
    int month = 0, year = 0, ibackFlag;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    /**
     * Read once in onCreate and used only by the add button's duplicate check; fillRecyclerdata
     * reads MemberGUID from preferences each time it runs.
     */
    String sPSCode = "", sMemberGUID = "";
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhcastration_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        // Every preference read and write in this class goes to this file, except saveLocale,
        // which writes to "CommonPrefs".
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        btnaddhhcastration = findViewById(R.id.btnaddhhcastration);
        btnclose = findViewById(R.id.btnclose);
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        tv_hh_castration_list = findViewById(R.id.tv_hh_castration_list);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);

        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tv_household_code = findViewById(R.id.tv_household_code);
        rv_hh_castration_list = findViewById(R.id.rv_hh_castration_list);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // The month and year fields are disabled so the arrow icons are the only way to change
        // them. They start at the current month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at month 1 rather than wrapping round, so pressing left on the first month
                // leaves the field unchanged and does not change the year.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    if (iMonth > 1)
                        et_month.setText(validate.ReturnMonthName(iMonth - 1));
                }
            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = validate.ReturnMonthID(et_month);
                    // Stops at month 12; for example, from 11 one press shows month 12, and
                    // further presses do nothing.
                    if (iMonth < 12) {
                        iMonth++;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }

                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // The year can go down without limit; each press subtracts one from the parsed
                    // field value.
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    iYear = iYear - 1;
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = validate.returnIntegerValue(et_year.getText().toString());
                    // The year cannot go past the current year; when the field already shows it,
                    // the same value is written back.
                    if (iYear < Validate.ReturnYear(Validate.getCurrentdate())) {
                        iYear = iYear + 1;
                    }

                    et_year.setText(String.valueOf(iYear));
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the month and year from the fields. The count query only decides which
                // month and year the list uses. The first branch runs whenever the result list is
                // non-null and non-empty, whatever count it holds. Otherwise the filter uses the
                // current month and year. Both branches set iFlag to 2 before reloading.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String strFormQry1 = "Select count(*) from tbl_castration where " +
                        "MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> strFormData = dataProvider.getDynamicVal(strFormQry1);
                if (strFormData != null && strFormData.size() > 0) {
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
        btnaddhhcastration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears CastrationGUID before HHCastrationActivity opens, in the same way the
                // shortcut buttons clear their own GUID keys.
                editor = sharedPreferences.edit();
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent in = new Intent(HHCastrationRVActivity.this, HHCastrationActivity.class);

                // Counts this member's non-deleted rows for the stored PSCode in the current month
                // and year. When the count is 0 the form opens at once. Otherwise the intent and
                // the "entry exists" message go to the Validate alert helper instead of being
                // started here.
                String squery = "Select count(*) from tbl_castration where MemberGUID='" + sMemberGUID + "' and PSCode='"+sPSCode+"' and Year=" + validate.ReturnYear(validate.getCurrentdate()) + " and Month =" + validate.ReturnMonth(validate.getCurrentdate()) + " and IsDeleted=0";
                int iRecordCount = dataProvider.getMaxRecord(squery);
                if (iRecordCount==0) {
                    startActivity(in);
                } else {
                    validate.CustomAlertSaveIntentMoveOne(HHCastrationRVActivity.this,HHCastrationRVActivity.this.getString(R.string.entryexistenter_moredata), in);
                }

            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A BackFlag of 1 returns to CastrationActListActivity; any other value, including
                // a missing key, goes to GoatRearerDashboardActivity. finish() runs first so this
                // screen is not left in the back stack.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                if (ibackFlag == 1) {
                    Intent intent = new Intent(HHCastrationRVActivity.this, CastrationActListActivity.class);
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HHCastrationRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(intent);
                }

            }
        });
        // The language is applied and the labels refreshed before the header is filled.
        // fillRecyclerdata must run before the scroll listener is added, because loadList creates
        // hhcastrationrvAdapter, which onLoadMore uses.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        initView();
        SetHeader();
        fillRecyclerdata();

        // Worked example with 23 rows: the first load shows 10. Loading more starts at index 10
        // and brings the total to 20, then starts at 20 and reaches 23. The next call finds
        // dataNum.size() equal to data.size(), hides the loader and shows the completion toast.
        rv_hh_castration_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {

                hhcastrationrvAdapter.showLoading(true);
                hhcastrationrvAdapter.notifyDataSetChanged();
                // The remaining rows are appended only after the 5000 ms delay, and the loading
                // row stays visible until then.
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hhcastrationrvAdapter.setItems(getdata(dataNum.size()));
                            hhcastrationrvAdapter.showLoading(false);
                            hhcastrationrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhcastrationrvAdapter.showLoading(false);
                    hhcastrationrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHCastrationRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
        Validate.Cantsave(btnaddhhcastration, "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs straight after onCreate and whenever the user comes back from the
        // form, so the list is reloaded with any new rows. The listeners are cleared first so that
        // only one load-more listener stays attached.
        fillRecyclerdata();
        rv_hh_castration_list.clearOnScrollListeners();
        rv_hh_castration_list.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {

                hhcastrationrvAdapter.showLoading(true);
                hhcastrationrvAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hhcastrationrvAdapter.setItems(getdata(dataNum.size()));
                            hhcastrationrvAdapter.showLoading(false);
                            hhcastrationrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhcastrationrvAdapter.showLoading(false);
                    hhcastrationrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHCastrationRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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

    @Override
    public void fillRecyclerdata() {
        // Emptying dataNum makes a reload start again from the first page; otherwise the new rows
        // would be added after the old ones.
        dataNum.clear();
        // This local value shadows the field of the same name, so the query always uses the
        // MemberGUID currently in preferences.
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String strFormQry = "";
        // The value of month and year comes from the last search click; both queries also require
        // the stored GRCode and IsDeleted=0.
        if (iFlag == 2)
            strFormQry = "Select * from  tbl_castration where MemberGUID='" + sMemberGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        else
            strFormQry = "Select * from  tbl_castration where MemberGUID='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";

        // When the query returns null, loadList is skipped and the adapter that is already set
        // stays attached.
        data = dataProvider.getDynamicVal(strFormQry);
        if (data != null) {
            loadList(0);
        }
    }

    private void loadList(int num) {
        // A new layout manager and adapter are made on every reload, so the list goes back to its
        // first item.
        rv_hh_castration_list.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);

        rv_hh_castration_list.setLayoutManager(layoutManager);

        hhcastrationrvAdapter = new HHCastrationRVAdapter(this);
        hhcastrationrvAdapter.setItems(getdata(num));
        rv_hh_castration_list.setAdapter(hhcastrationrvAdapter);
    }

    // Appends the next page of rows, starting at num, to dataNum
    public ArrayList<HashMap<String, String>> getdata(int num) {
        // Copies at most NUM_ITEMS_PAGE rows and skips indexes past the end. For example, num=20
        // with 23 rows adds rows 20, 21 and 22. The same dataNum list is returned each time, so
        // the adapter receives the whole accumulated list.
        for (int i = num; i < NUM_ITEMS_PAGE + num; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1, so onOptionsItemSelected tells them apart by their order
        // values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 opens the location screen; each finishes this
        // activity first.
        switch (item.getOrder()) {
            case 1:
                Intent home = new Intent(HHCastrationRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(home);
                break;
            case 2:
                Intent Location = new Intent(HHCastrationRVActivity.this, LocationActivity.class);

                finish();
                startActivity(Location);
                break;

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, applies the same BackFlag routing as the close button.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        if (ibackFlag == 1) {
            Intent intent = new Intent(HHCastrationRVActivity.this, CastrationActListActivity.class);
            finish();
            startActivity(intent);
        } else {
            Intent intent = new Intent(HHCastrationRVActivity.this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(intent);
        }
    }
    private void SetHeader() {

        // The name, household code and GR code shown in the header come straight from preferences;
        // only the village name needs a database lookup.
        String sVillageName = "";
        String sVillagecode = sharedPreferences.getString("VillageCode", "");
        String sName = sharedPreferences.getString("Membername", "");
        String sHouseholdcode = sharedPreferences.getString("HouseholdCode", "");
        String sGrcode = sharedPreferences.getString("GRCode", "");
        String sVillageQuery = "";
        // Only language IDs 1 and 2 set a query. For any other ID, sVillageQuery stays empty when
        // it is passed to ReturnName.
        if (iLanguageID==1) {
            sVillageQuery = "Select VillageName from mst_village where VillageCode='" + sVillagecode + "'";
        }
        else if (iLanguageID==2) {
            sVillageQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillagecode + "'";
        }

        // The looked-up village name is trimmed before display.
        sVillageName = Validate.ReturnName(this, sVillageQuery).trim();

        tvset_goats_rearer_name.setText(sName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdcode);
        tvset_gr_code.setText(sGrcode);

    }
    public void FillLanguage(int iLanguageID) {

        // Only IDs 1 (English) and 2 (Hindi) do anything. For either one, the ID is written back
        // to preferences, the locale is switched through Validate.changeLang, and the labels are
        // reloaded. Any other ID leaves the labels as the layout set them.
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            this.editor.commit();
            validate.changeLang(this, "en");
            updateText();

        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            this.editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }

    }

    /**
     * An empty code returns at once. Otherwise the code is saved to "CommonPrefs" under
     * "Language", set as the JVM default locale, pushed into the base context's resource
     * configuration, and the labels are then reloaded in the new language.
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
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reads each label again from resources after a locale change, so they show the newly applied
     * language.
     */
    public void updateText() {
        tv_hh_castration_list.setText(getResources().getString(R.string.hh_castration_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
        tv_household_code.setText(getResources().getString(R.string.household_code));
    }
    /**
     * Shortcut icons to the other household activity lists; initView binds them and sets their
     * click handlers.
     */
    ImageView btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_kglg,btn_vaccination,btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine;
    private void initView(){

        // The value is captured once when initView runs; it is final because the anonymous
        // listeners below use it.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID", "");

        btn_goatshed=findViewById(R.id.btn_goatshed);
        btn_azolla=findViewById(R.id.btn_azolla);
        btn_feeder=findViewById(R.id.btn_feeder);
        btn_saltbricks=findViewById(R.id.btn_saltbricks);
        btn_deworming=findViewById(R.id.btn_deworming);
        btn_kglg=findViewById(R.id.btn_kglg);
        btn_vaccination=findViewById(R.id.btn_vaccination);
        btn_castration=findViewById(R.id.btn_castration);
        btn_breedimprovement=findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer=findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine=findViewById(R.id.btn_herbalmedicine);

        // Each shortcut writes the captured MemberGUID back, clears the target screen's GUID key,
        // commits, then finishes this activity and opens the target.
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationRVActivity.this, HHFeederRVActivity.class);

                finish();
                startActivity(intent);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Opens a new instance of this same activity, so iFlag and the month filter return to
        // their starting values and all months are listed again.
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Writes its two keys through Validate.SaveSharepreferenceString rather than through this
        // class's editor.
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");

                Intent intent = new Intent(HHCastrationRVActivity.this, HerbalMedicineRVActivity.class);

                finish();
                startActivity(intent);

            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(HHCastrationRVActivity.this, HHGoatShedRVActivity.class);

                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this,  HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // The last shortcut follows the same pattern: it clears KGLGGUID and opens
        // HHKGLGRVActivity.
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();

                Intent intent = new Intent(HHCastrationRVActivity.this, HHKGLGRVActivity.class);

                finish();
                startActivity(intent);
            }
        });

    }
}
