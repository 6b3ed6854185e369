/*
 * Lists a goat rearer's feed-mixture records from tbl_feedmixture in a paged RecyclerView, under a
 * header showing the rearer's name, village, household code and GR code taken from shared
 * preferences. fillRecyclerdata loads every matching row into data, and getdata copies them ten at
 * a time into dataNum, which the adapter shows; the scroll listener's onLoadMore appends the next
 * page. The month and year arrows change the filter fields, and the search icon sets iFlag to 2,
 * so later reloads, including the one in onResume, filter by month and year. The add button opens
 * the entry form. The row of icon buttons, the close button and back all finish this screen and
 * open a sibling module's list or a dashboard, the last two choosing by the stored BackFlag.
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

import com.zenmevia.akf.Adapter.HHFeedMixerRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHFeedMixerRVActivity extends AppCompatActivity implements FillrecyclerView {
    
    Button btnaddhhfeedmixer, btnclose;
    TextView tv_hh_feed_mixer_list, tv_goats_rearer_name, tv_village, tv_household_code, tv_gr_code;
    TextView tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    int iLanguageID = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    Validate validate;
    RecyclerView rv_hh_feed_mixer_list;
    /**
     * Every row returned by the last list query; fillRecyclerdata replaces it rather than
     * appending to it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * The loaded prefix of data that is handed to the adapter; getdata appends to it and returns
     * this same list, and fillRecyclerdata clears it before reloading.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    HHFeedMixerRVAdapter hhFeedMixerRVAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Rows added per page. With 23 rows, the pages add 10, then 10, then 3, after which onLoadMore
     * only shows a toast.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * month and year are the search filter and are read only when iFlag is 2. iFlag starts at 0
     * and only the search handler sets it, to 2 in both branches, so the filter stays on for the
     * rest of this activity instance.
     */
    int month = 0, year = 0, iFlag = 0, ibackFlag;
    /**
     * Read once in onCreate and used only by the add button's duplicate check.
     */
    String sPSCode = "", sMemberGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhfeed_mixer_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        // Read through Validate, whereas the list queries read MemberGUID directly from
        // AKFSharedPreference.
        sMemberGUID = validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = validate.RetriveSharepreferenceString("PSCode");

        tv_hh_feed_mixer_list = findViewById(R.id.tv_hh_feed_mixer_list);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        tv_household_code = findViewById(R.id.tv_household_code);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        rv_hh_feed_mixer_list = findViewById(R.id.rv_hh_feed_mixer_list);
        btnaddhhfeedmixer = findViewById(R.id.btnaddhhfeedmixer);
        btnclose = findViewById(R.id.btnclose);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);

        // Month and year change only through the arrow buttons, so their text always stays in the
        // form those handlers write.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        // Seeds the filter fields with today's month name and year.
        this.et_month.setText(this.validate.ReturnMonthName(this.validate.ReturnMonth(this.validate.getCurrentdate())));
        this.et_year.setText(String.valueOf(this.validate.ReturnYear(this.validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    // The month > 1 check stops at the first month: from month 1 the text is left
                    // unchanged.
                    int month = validate.ReturnMonthID(et_month);
                    if (month > 1) {
                        et_month.setText(validate.ReturnMonthName(month - 1));
                    }
                }
            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int intMonth = 1;
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    intMonth = validate.ReturnMonthID(et_month);
                    // Stops at 12: from 11 the field becomes month 12's name, and from 12 it stays
                    // as it is.
                    if (intMonth < 12) {
                        et_month.setText(validate.ReturnMonthName(intMonth + 1));
                    }
                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    // Steps back one year, with no lower bound.
                    int intYear = validate.returnIntegerValue(et_year.getText().toString()) - 1;
                    et_year.setText(String.valueOf(intYear));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int intYear = validate.returnIntegerValue(et_year.getText().toString());
                    // The year never moves past the current year; at the current year the same
                    // value is written back.
                    if (intYear < validate.ReturnYear(validate.getCurrentdate())) {
                        intYear = intYear + 1;
                    }
                    et_year.setText(String.valueOf(intYear));
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                // This count query only picks the branch below. Its result is checked for being
                // non-null and non-empty, not for the value of the count.
                String sSql = "Select count(*) from tbl_feedmixture where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> dataList = dataProvider.getDynamicVal(sSql);
                // A non-empty result filters the list by the chosen month and year.
                if (dataList != null && dataList.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();
                } else {
                    // Fallback that filters by today's month and year instead of the chosen ones;
                    // iFlag is still set, so later reloads keep this filter.
                    iFlag = 2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata();
                }
            }
        });
        btnaddhhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears FMGUID before opening the form.
                editor = sharedPreferences.edit();
                editor.putString("FMGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHFeedMixerActivity.class);
                // Looks for a non-deleted record for the current month and year, using the
                // MemberGUID and PSCode captured in onCreate rather than values re-read from
                // preferences.
                String sql = "Select count(*) from tbl_feedmixture where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Year=" + validate.ReturnYear(validate.getCurrentdate()) + " and Month =" + validate.ReturnMonth(validate.getCurrentdate()) + " and IsDeleted=0";
                // With no such record the form opens at once; otherwise an alert with the
                // entry-exists message is shown and is handed the same intent.
                if (dataProvider.getMaxRecord(sql) == 0) {
                    startActivity(inew);
                } else {
                    validate.CustomAlertSaveIntentMoveOne(HHFeedMixerRVActivity.this, getString(R.string.entryexistenter_moredata), inew);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BackFlag 1 returns to FeedMixerActListActivity, and any other value, including
                // the default 0, returns to GoatRearerDashboardActivity; onBackPressed routes the
                // same way.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                if (ibackFlag == 1) {
                    Intent inew = new Intent(HHFeedMixerRVActivity.this, FeedMixerActListActivity.class);
                    finish();
                    startActivity(inew);
                } else {
                    Intent inew = new Intent(HHFeedMixerRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(inew);
                }
            }
        });
        // Language, header and the first list load run after all listeners are set. SetHeader uses
        // the iLanguageID read here to choose the village name column, and onResume, which follows
        // onCreate, loads the list again.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        initView();
        SetHeader();
        fillRecyclerdata();
        rv_hh_feed_mixer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loader is shown before the check, so both branches must hide it again.
                hhFeedMixerRVAdapter.showLoading(true);
                hhFeedMixerRVAdapter.notifyDataSetChanged();
                // More rows remain while the loaded prefix is shorter than the full result.
                if (dataNum.size() < data.size()) {
                    // The next page is appended after 5000 ms through a Handler on the calling
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // start is read when the delayed task runs. With 10 of 23 rows loaded,
                            // getdata appends rows 10 to 19.
                            int start = dataNum.size();
                            hhFeedMixerRVAdapter.setItems(getdata(start));
                            hhFeedMixerRVAdapter.showLoading(false);
                            hhFeedMixerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhFeedMixerRVAdapter.showLoading(false);
                    hhFeedMixerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(HHFeedMixerRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        validate.Cantsave(btnaddhhfeedmixer, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so the list reflects the table; the month filter
        // still applies if a search has run.
        fillRecyclerdata();
        // This replaces the listener added in onCreate. The activity holds one adapter field, which
        // fillRecyclerdata has just replaced, so the listener always pages into the current list.
        rv_hh_feed_mixer_list.clearOnScrollListeners();
        rv_hh_feed_mixer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                hhFeedMixerRVAdapter.showLoading(true);
                hhFeedMixerRVAdapter.notifyDataSetChanged();
                // Pages the same way as the listener in onCreate: while dataNum is shorter than
                // data it appends a page after 5000 ms, otherwise it hides the loader and shows a
                // toast.
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            int start = dataNum.size();
                            hhFeedMixerRVAdapter.setItems(getdata(start));
                            hhFeedMixerRVAdapter.showLoading(false);
                            hhFeedMixerRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    hhFeedMixerRVAdapter.showLoading(false);
                    hhFeedMixerRVAdapter.notifyDataSetChanged();
                    Toast.makeText(HHFeedMixerRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds the list for the stored MemberGUID and GRCode, newest ActivityDate first, skipping
     * deleted rows; with iFlag 2 the query also matches the month and year fields. dataNum is
     * cleared first so the new first page starts empty. If the query returns null, no new adapter
     * is set.
     */
    public void fillRecyclerdata() {
        dataNum.clear();
        String MemberGUID = sharedPreferences.getString("MemberGUID", "");
        String GRCode = sharedPreferences.getString("GRCode", "");
        String sSql = "Select * from  tbl_feedmixture where MemberGUID='" + MemberGUID + "' and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        if (iFlag == 2) {
            sSql = "Select * from  tbl_feedmixture where MemberGUID='" + MemberGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + GRCode + "' and IsDeleted=0 order by ActivityDate desc";
        }
        data = dataProvider.getDynamicVal(sSql);
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Creates a new layout manager and adapter on every call and gives the adapter the page
     * starting at start. Callers pass 0, so the list shows rows 0 to 9 of data.
     */
    private void loadList(int start) {
        this.rv_hh_feed_mixer_list.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.layoutManager = linearLayoutManager;
        this.rv_hh_feed_mixer_list.setLayoutManager(linearLayoutManager);
        HHFeedMixerRVAdapter hhFeedMixerRVAdapter2 = new HHFeedMixerRVAdapter(this);
        this.hhFeedMixerRVAdapter = hhFeedMixerRVAdapter2;
        hhFeedMixerRVAdapter2.setItems(getdata(start));
        this.rv_hh_feed_mixer_list.setAdapter(this.hhFeedMixerRVAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows of data, starting at index start, to dataNum and returns
     * dataNum itself rather than a separate page list. start should equal dataNum.size(), or rows
     * are repeated or skipped; for example, start 20 with 23 rows adds rows 20, 21 and 22.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < this.NUM_ITEMS_PAGE + start && i < this.data.size(); i++) {
            this.dataNum.add(this.data.get(i));
        }
        return this.dataNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1, so the handler below tells them apart by their order.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 opens the location screen; each finishes this
        // activity first.
        int order = item.getOrder();
        if (order == 1) {
            Intent intent = new Intent(this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        } else if (order == 2) {
            Intent intent2 = new Intent(this, LocationActivity.class);
            finish();
            startActivity(intent2);
        }
        return true;
    }

    /**
     * Runs the default back handling, then routes the same way as the close button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        if (ibackFlag == 1) {
            Intent intent = new Intent(this, FeedMixerActListActivity.class);
            finish();
            startActivity(intent);
            return;
        }
        Intent inew = new Intent(this, GoatRearerDashboardActivity.class);
        finish();
        startActivity(inew);
    }

    /**
     * Only IDs 1 (English) and 2 (Hindi) have an effect: each writes the ID back to preferences,
     * switches the language through Validate and rewrites the labels. Any other ID, including the
     * default 0, leaves the layout's own text.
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

    private Locale myLocale;

    public void changeLang(String lang) {
        // An empty code returns before any locale or preference is touched.
        if (lang.equalsIgnoreCase("")) {
            return;
        }
        // Sets the process default locale and the base context's resource configuration, then
        // refreshes the labels. The code is saved under Language in the separate CommonPrefs file,
        // not in AKFSharedPreference.
        this.myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(this.myLocale);
        Configuration config = new Configuration();
        config.locale = this.myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    public void updateText() {
        // Re-reads the five static labels from resources so they follow the language just set; the
        // tvset_ value fields are filled by SetHeader.
        this.tv_hh_feed_mixer_list.setText(getResources().getString(R.string.hh_feed_mixer_list));
        this.tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        this.tv_village.setText(getResources().getString(R.string.village));
        this.tv_household_code.setText(getResources().getString(R.string.household_code));
        this.tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }

    private void SetHeader() {
        String sQuery;
        String VillageCode = this.sharedPreferences.getString("VillageCode", "");
        String Membername = this.sharedPreferences.getString("Membername", "");
        String HouseholdCode = this.sharedPreferences.getString("HouseholdCode", "");
        String GRCode = this.sharedPreferences.getString("GRCode", "");
        // Language 1 reads VillageName and language 2 reads VillageNameLang. Any other value
        // passes an empty query to ReturnName, whose result must not be null because it is
        // trimmed.
        if (this.iLanguageID == 1) {
            sQuery = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        } else if (this.iLanguageID == 2) {
            sQuery = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        } else {
            sQuery = "";
        }
        String hintvillage = this.validate.ReturnName(this, sQuery).trim();
        // The other header fields come straight from preferences, with no lookup.
        this.tvset_goats_rearer_name.setText(Membername);
        this.tvset_village.setText(hintvillage);
        this.tvset_household_code.setText(HouseholdCode);
        this.tvset_gr_code.setText(GRCode);
    }

    ImageView btn_goatshed, btn_azolla, btn_feeder, btn_saltbricks, btn_deworming, btn_kglg, btn_vaccination, btn_castration, btn_breedimprovement, btn_hhfeedmixer, btn_herbalmedicine;
    private void initView() {
        // Read once when the buttons are wired, and each handler writes this value back under
        // MemberGUID. This local shadows the field of the same name.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_kglg = findViewById(R.id.btn_kglg);

        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);

        // Each module button writes MemberGUID, clears that module's GUID key, then finishes this
        // activity and opens that module's list.
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                // Restarts this activity as a new instance, which puts iFlag back to 0 and so
                // drops the month filter.
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves through Validate rather than through the local editor used by the other
                // buttons.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(inew);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(inew);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent inew = new Intent(HHFeedMixerRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(inew);
            }
        });
    }

}
