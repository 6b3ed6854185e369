/*
 * Lists the monthly medicine-demand tracker records in tbl_tracker_medicinedemand for the PSCode
 * kept in the "AKFSharedPreference" preferences, one row per month and year, and lets the user
 * page through them, filter by month and year, add a record for the current month or leave.
 * onCreate binds the views, fills the header, and may first open a dialog of records whose
 * ExpiryDate falls within seven of today's Validate.Daybetween value. It then wires the month and
 * year arrows, search, add and close buttons, and calls fillRecyclerdata. fillRecyclerdata loads
 * every matching row into data, and loadList shows the first ten through a new
 * MedicineDemandRVAdapter. The scroll listener re-registered in onResume appends ten more rows
 * from data into dataNum on each load-more. The month, year and iFlag fields carry the search
 * choice from the search button into fillRecyclerdata.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.MedicineDemandRVAdapter;
import com.zenmevia.akf.Adapter.MedicineExpiredListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MedicineDemandRVActivity extends AppCompatActivity implements FillrecyclerView {
    TextView tv_goatgrowth_monthly_list, tv_goats_rearer_name, tv_village,
            tv_household_code, tv_gr_code, tvset_goats_rearer_name, tvset_village,
            tvset_household_code, tvset_gr_code, tv_pashusakhi_name, tvset_pashusakhi_name, tv_husband_name,
            tvset_husband_name;
    TextView tv_ps_code, tvset_ps_code, tv_expdate, tv_month, tv_year, tv_heading, tv_medname;
    Validate validate;
    DataProvider dataProvider;
    EditText et_month, et_year;
    CheckBox cb_remembermych;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    LinearLayoutManager layoutManager;
    MedicineExpiredListAdapter medicineExpiredListAdapter;
    RecyclerView rv_expired_medicine, rv_tracker_list;
    MedicineDemandRVAdapter medicineDemandRVAdapter;
    /**
     * All rows from the last fillRecyclerdata query; dataNum is the growing prefix of it handed to
     * the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Rows whose ExpiryDate falls in the seven-step window checked in onCreate; they are shown
     * only in the expiry dialog.
     */
    ArrayList<HashMap<String, String>> data_expiry = new ArrayList<>();
    /**
     * Rows loaded so far for display, filled ten at a time by getdata and emptied by
     * fillRecyclerdata before each reload.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    Button btnok, btnaddtracker, btnclose;
    ImageView iv_leftmonth,iv_leftyear, iv_rightmonth, iv_rightyear, iv_search;
    /**
     * iLValue makes changeLang apply a locale only once per instance; iFlag 2 makes
     * fillRecyclerdata filter by the month and year fields, and any other value lists every month.
     */
    int iLValue = 0, iLanguageID = 0, month = 0, year = 0, iFlag = 0;
    String date_flag;

    /**
     * Page size for getdata: how many rows each load-more call appends from data into dataNum.
     */
    int NUM_ITEMS_PAGE = 10;
    private Locale myLocale;

    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "", sMDGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_demand_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_goatgrowth_monthly_list = findViewById(R.id.tv_goatgrowth_monthly_list);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        // The month and year fields are disabled, so only the arrow buttons below can change them;
        // they start at the current month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        int month_val = Validate.ReturnMonth(Validate.getCurrentdate());
        et_month.setText(Validate.ReturnMonthName(month_val));
        int year_val = Validate.ReturnYear(Validate.getCurrentdate());
        et_year.setText(String.valueOf(year_val));
        rv_tracker_list = findViewById(R.id.rv_tracker_vaccine_list);
        rv_tracker_list.getChildCount();

        btnaddtracker = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // Reads the selected member and record keys saved by earlier screens; the add button later
        // overwrites MDGUID with an empty string.
        sMDGUID = sharedPreferences.getString("MDGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");

        editor = sharedPreferences.edit();
        // Resets the ISClicked flag to 0 on every creation of this screen; commit writes it at
        // once, before anything else runs.
        editor.putInt("ISClicked", 0);
        editor.commit();

        String currentdate = Validate.getDate();
        final long cur_date = Validate.Daybetween(currentdate);
        String psCode = Validate.RetriveSharepreferenceString("PSCode");

        // Picks this PSCode's non-deleted records whose ExpiryDate lies between today's
        // Validate.Daybetween value and that value plus 7, inclusive at both ends under SQL
        // BETWEEN. If today's value is N, ExpiryDate N through N+7 match.
        final String query = "select * from tbl_tracker_medicinedemand where ExpiryDate Between " + cur_date + " AND " + (cur_date + 7) + " and PSCode='" + psCode + "' and IsDeleted=0";
        data_expiry = dataProvider.getDynamicVal(query);
        date_flag = Validate.RetriveSharepreferenceString("ExpiryFlag");
        // The dialog opens only if such rows exist and ExpiryFlag does not hold today's value.
        // Ticking the checkbox stores today's value, so the dialog stays hidden for the rest of
        // that day and returns once Daybetween gives a new number.
        if (data_expiry != null && data_expiry.size() > 0 && !date_flag.equals(String.valueOf(cur_date))) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogview = inflate.inflate(R.layout.expired_medicine_dialog, null, false);
            // Touching outside does not close the dialog, so the OK button handles dismissal.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogview);

            // A transparent window background lets only the inflated layout draw, and WRAP_CONTENT
            // sizes the window to that layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            rv_expired_medicine = dialog.findViewById(R.id.rv_expired_medicine);
            tv_heading = dialog.findViewById(R.id.tv_heading);
            tv_medname = dialog.findViewById(R.id.tv_medname);
            tv_expdate = dialog.findViewById(R.id.tv_expdate);
            cb_remembermych = dialog.findViewById(R.id.cb_remembermych);
            cb_remembermych.setVisibility(View.VISIBLE);

            cb_remembermych.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unticking stores an empty ExpiryFlag, which no longer equals today's
                        // value, so the dialog shows again on the next creation.
                        Validate.SaveSharepreferenceString("ExpiryFlag", String.valueOf(cur_date));
                    } else {
                        Validate.SaveSharepreferenceString("ExpiryFlag", "");
                    }
                }
            });

            // The dialog's list gets its own adapter and layout manager, separate from
            // rv_tracker_list.
            medicineExpiredListAdapter = new MedicineExpiredListAdapter(this, data_expiry);
            rv_expired_medicine.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(MedicineDemandRVActivity.this);
            rv_expired_medicine.setLayoutManager(layoutManager);
            rv_expired_medicine.setAdapter(medicineExpiredListAdapter);
            medicineExpiredListAdapter.notifyDataSetChanged();

            dialog.show();

            btnok = dialog.findViewById(R.id.btn_ok);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


        }
        SetHeader();

        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows only one non-deleted record per PSCode per current month and year. A
                // count above zero shows the entryexist alert. Otherwise the current month and
                // year are saved for MedicineDemandMultiRVActivity and MDGUID is blanked before
                // switching screens.
                int defMonth = Validate.ReturnMonth(Validate.getCurrentdate());
                int defYear = Validate.ReturnYear(Validate.getCurrentdate());
                String pscode = sharedPreferences.getString("PSCode", "");
                String query = "Select Count(*) from tbl_tracker_medicinedemand where PSCode='" + pscode + "' and Month=" + defMonth + " and Year =" + defYear + " and IsDeleted=0";
                int mcount = dataProvider.getMaxRecord(query);
                if (mcount > 0) {
                    Validate.CustomAlertSave(MedicineDemandRVActivity.this, MedicineDemandRVActivity.this.getResources().getString(R.string.entryexist));
                }else{
                    editor = sharedPreferences.edit();
                    editor.putInt("Month", defMonth);
                    editor.putInt("Year", defYear);
                    editor.putString("MDGUID", "");
                    editor.commit();
                    Intent intent = new Intent(MedicineDemandRVActivity.this, MedicineDemandMultiRVActivity.class);
                    // Finishing before starting the next screen keeps this list off the back
                    // stack; the close button and back key do the same.
                    finish();
                    startActivity(intent);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MedicineDemandRVActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Load-more paging for the list. onResume replaces this listener with an identical one
        // after clearing all listeners.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                medicineDemandRVAdapter.showLoading(true);
                medicineDemandRVAdapter.notifyDataSetChanged();
                // While fewer rows are shown than loaded, the loading footer stays up for 5000 ms
                // and then the next page is appended. Once dataNum holds all of data, the footer
                // is hidden and a completion toast is shown.
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The current dataNum size is the start index of the next page,
                            // because getdata appends rows in data order. For example, with 10 of
                            // 23 rows shown, rows 10 to 19 are added.
                            int count = dataNum.size();
                            medicineDemandRVAdapter.setItems(getdata(count));
                            medicineDemandRVAdapter.showLoading(false);
                            medicineDemandRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);

                } else {
                    medicineDemandRVAdapter.showLoading(false);
                    medicineDemandRVAdapter.notifyDataSetChanged();
                    Toast.makeText(MedicineDemandRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps the month back one; at month 1 nothing changes, so January does not wrap
                // to December and the year is left alone.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int month_val1 = validate.ReturnMonthID(et_month);
                    if (month_val1 > 1)
                        et_month.setText(validate.ReturnMonthName(--month_val1));

                }
            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    // Steps the month forward one; at 12 nothing changes, so December does not
                    // wrap.
                    int month_val1 = validate.ReturnMonthID(et_month);
                    if (month_val1 < 12)
                        et_month.setText(validate.ReturnMonthName(++month_val1));
                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // The year can go down without any lower limit.
                    int year_val1 = validate.returnIntegerValue(et_year.getText().toString());
                    year_val1 = year_val1 - 1;
                    et_year.setText(String.valueOf(year_val1));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int year_val1 = validate.returnIntegerValue(et_year.getText().toString());
                    // The year goes up only while it is below the current year, so the field never
                    // shows a future year.
                    if (year_val1 < validate.ReturnYear(validate.getCurrentdate()))
                        year_val1 = year_val1 + 1;
                    et_year.setText(String.valueOf(year_val1));
                }
            }
        });



        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the chosen month and year into the shared fields that fillRecyclerdata
                // uses when iFlag is 2.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String pscode = sharedPreferences.getString("PSCode", "");
                String searchQuery = "Select count(*) from tbl_tracker_medicinedemand where PSCode='" + pscode + "' and Month=" +
                        month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> searchlist = dataProvider.getDynamicVal(searchQuery);
                // If the count query yields a list, the chosen month and year are used. If it
                // yields null or nothing, the fields fall back to the current month and year. Both
                // paths set iFlag to 2 and reload.
                if (searchlist != null && searchlist.size() > 0) {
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
        // First load with iFlag still 0, so every month of this PSCode is listed.
        fillRecyclerdata();

        Validate.Cantsave(btnaddtracker, "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first ensures only one scroll listener is attached, even though onResume runs
        // after onCreate and again after every pause.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                medicineDemandRVAdapter.showLoading(true);
                medicineDemandRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int count = dataNum.size();
                            medicineDemandRVAdapter.setItems(getdata(count));
                            medicineDemandRVAdapter.showLoading(false);
                            medicineDemandRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);

                } else {
                    medicineDemandRVAdapter.showLoading(false);
                    medicineDemandRVAdapter.notifyDataSetChanged();
                    Toast.makeText(MedicineDemandRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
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
     * Rebuilds the list from the database each time: dataNum is cleared, the query depends on
     * iFlag, and the first page is loaded through loadList.
     */
    @Override
    public void fillRecyclerdata() {
        // Clearing here makes the next getdata(0) start from an empty list rather than appending
        // to the previous page set.
        dataNum.clear();
        String query = "";
        String psCode = sharedPreferences.getString("PSCode", "");

        if (iFlag == 2) {
            // Groups by Month and Year, so each month-year appears once. Ordering is ascending on
            // CreatedOn and Month and descending only on Year, because the trailing desc applies
            // to Year alone.
            query = "select * from tbl_tracker_medicinedemand where PSCode ='" + psCode + "' and Month=" + month +
                    " and Year=" + year + " and IsDeleted=0 Group By Month,Year order by CreatedOn,Month,Year desc";
        } else {
            query = "Select * from tbl_tracker_medicinedemand where PSCode ='" + psCode + "' and IsDeleted=0 Group By Month,Year order by CreatedOn,Month,Year desc";
        }

        data = dataProvider.getDynamicVal(query);
        // With a null result the adapter and current rows stay as they were, but dataNum has
        // already been emptied.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Each call makes a new layout manager and adapter, replacing the old ones, and shows data
     * from the start index onward.
     */
    private void loadList(int start) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        medicineDemandRVAdapter = new MedicineDemandRVAdapter(MedicineDemandRVActivity.this);
        medicineDemandRVAdapter.setItems(getdata(start));
        rv_tracker_list.setAdapter(medicineDemandRVAdapter);
    }


    /**
     * Appends up to NUM_ITEMS_PAGE rows of data, from start onward, to dataNum and returns dataNum
     * itself, not a copy. For example, with 23 rows, start 20 adds only rows 20 to 22 because of
     * the data.size() bound.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE && i < data.size(); i++) {
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    /**
     * Fills the header from preferences. Language 1 reads VillageName with PSName and PSHName, and
     * language 2 reads VillageNameLang with the Lang variants. Only these two IDs choose a query
     * and names.
     */
    private void SetHeader() {
        String PSName = "", PSHName = "", VillageCode = "", psCode = "";
        String selectedVillageQry = "";
        VillageCode = this.sharedPreferences.getString("VillageCode", "");
        psCode = sharedPreferences.getString("PSCode", "");
        if (this.sharedPreferences.getInt("LanguageID", 0) == 1) {
            selectedVillageQry = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
            PSHName = this.sharedPreferences.getString("PSHName", "").trim();
            PSName = this.sharedPreferences.getString("PSName", "").trim();
        } else if (this.sharedPreferences.getInt("LanguageID", 0) == 2) {
            selectedVillageQry = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
            PSHName = this.sharedPreferences.getString("PSHNameLang", "").trim();
            PSName = this.sharedPreferences.getString("PSNameLang", "").trim();
        }

        // The village is looked up by VillageCode in mst_village and trimmed before display.
        String village = Validate.ReturnName(MedicineDemandRVActivity.this, selectedVillageQry);
        village = village.trim();

        tvset_pashusakhi_name.setText(PSName);
        tvset_husband_name.setText(PSHName);
        tvset_ps_code.setText(psCode);
        tvset_village.setText(village);
    }

    /**
     * Saves the language ID back to preferences and passes "en" for 1 or "hi" for 2 to
     * Validate.changeLang; any other ID leaves the locale untouched.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(MedicineDemandRVActivity.this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(MedicineDemandRVActivity.this, "hi");
        }

    }

    /**
     * Applies a locale to the base context's resources only on the first call with a non-empty
     * code. Later calls just refresh the labels through updateText, and an empty code returns
     * before updateText runs.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }
            myLocale = new Locale(lang);//Set Selected Locale
            saveLocale(lang);
            Locale.setDefault(myLocale);//set new locale as default
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * Stores the language code in the separate "CommonPrefs" file, not in "AKFSharedPreference".
     */
    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Reloads the header label texts from resources so they follow the locale set by changeLang.
     */
    public void updateText() {
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));

    }

    /**
     * Back runs the default handling, then closes this screen and opens the Pashusakhi tracker
     * list, like the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(MedicineDemandRVActivity.this, TrackerPashusakhiListActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Maps the strings "1" to "12" to English month names in et_month; any other string leaves the
     * field as it is.
     */
    public void SetMonth(String month) {
        if (month.equalsIgnoreCase("1")) {
            et_month.setText("January");
        } else if (month.equalsIgnoreCase("2")) {
            et_month.setText("February");
        } else if (month.equalsIgnoreCase("3")) {
            et_month.setText("March");
        } else if (month.equalsIgnoreCase("4")) {
            et_month.setText("April");
        } else if (month.equalsIgnoreCase("5")) {
            et_month.setText("May");
        } else if (month.equalsIgnoreCase("6")) {
            et_month.setText("June");
        } else if (month.equalsIgnoreCase("7")) {
            et_month.setText("July");
        } else if (month.equalsIgnoreCase("8")) {
            et_month.setText("August");
        } else if (month.equalsIgnoreCase("9")) {
            et_month.setText("September");
        } else if (month.equalsIgnoreCase("10")) {
            et_month.setText("October");
        } else if (month.equalsIgnoreCase("11")) {
            et_month.setText("November");
        } else if (month.equalsIgnoreCase("12")) {
            et_month.setText("December");
        }
    }

    /**
     * Returns one more than the named month's number, with November and December both giving 12.
     * Names match case-insensitively, and any other name gives 0.
     */
    public int SetValueright(String monthName) {
        int month = 0;
        if (monthName.equalsIgnoreCase("January")) {
            month = 2;
        } else if (monthName.equalsIgnoreCase("February")) {
            month = 3;
        } else if (monthName.equalsIgnoreCase("March")) {
            month = 4;
        } else if (monthName.equalsIgnoreCase("April")) {
            month = 5;
        } else if (monthName.equalsIgnoreCase("May")) {
            month = 6;
        } else if (monthName.equalsIgnoreCase("June")) {
            month = 7;
        } else if (monthName.equalsIgnoreCase("July")) {
            month = 8;
        } else if (monthName.equalsIgnoreCase("August")) {
            month = 9;
        } else if (monthName.equalsIgnoreCase("September")) {
            month = 10;
        } else if (monthName.equalsIgnoreCase("October")) {
            month = 11;
        } else if (monthName.equalsIgnoreCase("November")) {
            month = 12;
        } else if (monthName.equalsIgnoreCase("December")) {
            month = 12;
        }
        return month;
    }

    /**
     * Returns one less than the named month's number, with January and February both giving 1.
     * Unmatched names give 0.
     */
    public int SetValueleft(String monthName) {
        int month = 0;
        if (monthName.equalsIgnoreCase("January")) {
            month = 1;
        } else if (monthName.equalsIgnoreCase("February")) {
            month = 1;
        } else if (monthName.equalsIgnoreCase("March")) {
            month = 2;
        } else if (monthName.equalsIgnoreCase("April")) {
            month = 3;
        } else if (monthName.equalsIgnoreCase("May")) {
            month = 4;
        } else if (monthName.equalsIgnoreCase("June")) {
            month = 5;
        } else if (monthName.equalsIgnoreCase("July")) {
            month = 6;
        } else if (monthName.equalsIgnoreCase("August")) {
            month = 7;
        } else if (monthName.equalsIgnoreCase("September")) {
            month = 8;
        } else if (monthName.equalsIgnoreCase("October")) {
            month = 9;
        } else if (monthName.equalsIgnoreCase("November")) {
            month = 10;
        } else if (monthName.equalsIgnoreCase("December")) {
            month = 11;
        }
        return month;
    }

    /**
     * Converts an English month name, in any letter case, to its number 1 to 12; unmatched names
     * give 0.
     */
    public int Setsearch(String monthName) {
        int month = 0;
        if (monthName.equalsIgnoreCase("January")) {
            month = 1;
        } else if (monthName.equalsIgnoreCase("February")) {
            month = 2;
        } else if (monthName.equalsIgnoreCase("March")) {
            month = 3;
        } else if (monthName.equalsIgnoreCase("April")) {
            month = 4;
        } else if (monthName.equalsIgnoreCase("May")) {
            month = 5;
        } else if (monthName.equalsIgnoreCase("June")) {
            month = 6;
        } else if (monthName.equalsIgnoreCase("July")) {
            month = 7;
        } else if (monthName.equalsIgnoreCase("August")) {
            month = 8;
        } else if (monthName.equalsIgnoreCase("September")) {
            month = 9;
        } else if (monthName.equalsIgnoreCase("October")) {
            month = 10;
        } else if (monthName.equalsIgnoreCase("November")) {
            month = 11;
        } else if (monthName.equalsIgnoreCase("December")) {
            month = 12;
        }
        return month;
    }

    /**
     * Both menu items use item ID 1 and differ only by order, 1 for dashboard and 2 for location.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Because both items share an ID, the choice is made on getOrder: 1 opens the dashboard
        // and 2 opens the location screen. Each choice finishes this activity first.
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(MedicineDemandRVActivity.this, DashboardNewActivity.class);
                MedicineDemandRVActivity.this.finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(MedicineDemandRVActivity.this, LocationActivity.class);
                MedicineDemandRVActivity.this.finish();
                startActivity(intent);
            default:
                break;

        }
        return true;
    }
}
