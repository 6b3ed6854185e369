/*
 * Lists one member's azolla records from tbl_azolla in a RecyclerView that loads a page at a time,
 * with optional month and year filtering, a header of member details and buttons leading to the
 * other household activity lists. onCreate binds the views and listeners, applies the stored
 * language, then fills the header and the list; onResume refills the list and re-registers the
 * scroll listener. The data field holds the whole query result and dataNum holds the rows shown so
 * far; getdata moves up to NUM_ITEMS_PAGE rows from data into dataNum, and that list is what the
 * adapter receives. Member identity, codes and language come from the "AKFSharedPreference" file,
 * which this screen also writes before opening other screens.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.HHAzollaRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements FillrecyclerView through fillRecyclerdata, which builds the list from the current
 * filter state and resets paging.
 */
public class HHAzollaRVActivity extends AppCompatActivity implements FillrecyclerView {
    Button btnhhazolla, btnclose;
    TextView tv_hh_azolla_list, tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code, tv_goats_rearer_name,
            tv_village, tv_household_code, tv_gr_code;
    SharedPreferences sharedPreferences;
    int ibackFlag;
    RecyclerView rv_hh_azolla_list;
    HHAzollaRVAdapter hhazollarvadapter;
    LinearLayoutManager layoutManager;
    int iLanguageID = 0;
    private Locale myLocale;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataProvider;
    /**
     * Full result of the last list query; it is replaced on each fillRecyclerdata call, and
     * becomes null if getDynamicVal returns null.
     */
    ArrayList<HashMap<String, String>> data =new ArrayList<>();
    /**
     * Rows handed to the adapter so far; it only grows through getdata and is emptied at the start
     * of fillRecyclerdata, so its size is the index of the next row to show.
     */
    ArrayList<HashMap<String, String>> dataNum =new ArrayList<>();
    /**
     * Page size for getdata; with 23 rows in data, successive pages leave dataNum at 10, then 20,
     * then 23.
     */
    public int NUM_ITEMS_PAGE = 10;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    EditText et_month, et_year;
    /**
     * Month and year used by the filtered query; they are set only by the search button, and stay
     * 0 until then.
     */
    int month = 0;
    int year = 0;
    /**
     * Set to 2 by the search button; from then on every fillRecyclerdata call, including the one
     * in onResume, filters by month and year instead of listing all of the member's rows.
     */
    int iFlag = 0;
    /**
     * Read once in onCreate and used only by the new-entry check, while most other queries read
     * MemberGUID from preferences each time.
     */
    String sPSCode = "";
    String sMemberGUID = "";
    ImageView btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_kglg,btn_vaccination,btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhazolla_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        btnhhazolla = findViewById(R.id.btnhhazolla);
        btnclose = findViewById(R.id.btnclose);
        sMemberGUID=validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode=validate.RetriveSharepreferenceString("PSCode");
        tv_hh_azolla_list = findViewById(R.id.tv_hh_azolla_list);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        rv_hh_azolla_list = findViewById(R.id.rv_hh_azolla_list);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        // The month and year fields are changed only through the arrow buttons, so their text
        // always keeps the format ReturnMonthID and returnIntegerValue parse.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        /**current month setting */
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps the month back by one but stops at 1, so January stays January and the
                // year field is not changed; for example 3 becomes 2.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int Month = validate.ReturnMonthID(et_month);
                    if (Month > 1) {
                        Month = Month - 1;
                        et_month.setText(validate.ReturnMonthName(Month));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward only while below 12, so December stays put rather than wrapping to
                // the next year.
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int Month = validate.ReturnMonthID(et_month);
                    if (Month < 12) {
                        Month = Month + 1;
                        et_month.setText(validate.ReturnMonthName(Month));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Year goes down without a lower bound.
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int Year = validate.returnIntegerValue(et_year.getText().toString());
                    Year = Year - 1;
                    et_year.setText(String.valueOf(Year));
                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Year goes up only while below the current year, so the field can never move past
                // the current year; at the current year the same value is written back.
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int Year = validate.returnIntegerValue(et_year.getText().toString());
                    if(Year < validate.ReturnYear(validate.getCurrentdate())){
                        Year = Year + 1;
                    }
                    et_year.setText(String.valueOf(Year));
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the chosen month and year into the fields that fillRecyclerdata uses once
                // iFlag is 2.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                // The count only filters by MemberGUID, month and year, while the list query also
                // filters by GRCode, so the two can cover different rows.
                String countquery = "Select count(*) from tbl_azolla where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";

                ArrayList<HashMap<String, String>> lstQueExs = dataProvider.getDynamicVal(countquery);

                // A null or empty count result makes the search fall back to the current month and
                // year; both branches set iFlag to 2, so the list is filtered either way.
                if (lstQueExs != null && lstQueExs.size() > 0) {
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
        btnhhazolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears AzollaGUID before opening the entry form, so the form starts a new record
                // instead of editing one.
                editor=sharedPreferences.edit();
                editor.putString("AzollaGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHAzollaActivity.class);
                // Checks for a record of this member and PSCode in the current month and year;
                // with none the form opens directly, otherwise the intent is handed to validate's
                // alert helper with the entry-exists message.
                if (dataProvider.getMaxRecord("Select count(*) from tbl_azolla where MemberGUID='" + sMemberGUID + "' and PSCode='"+sPSCode+"' and Year="+ validate.ReturnYear(validate.getCurrentdate())+" and Month ="+validate.ReturnMonth(validate.getCurrentdate())+" and IsDeleted=0")==0){
                    startActivity(intent);
                }else {
                    validate.CustomAlertSaveIntentMoveOne(HHAzollaRVActivity.this,getString(R.string.entryexistenter_moredata),intent);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before startActivity takes this screen off the back stack while
                // DOActivitiesListActivity opens on top.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                Intent intent = new Intent(HHAzollaRVActivity.this, DOActivitiesListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // The language must be applied before SetHeader, which picks the village name column from
        // iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        initView();
        SetHeader();
        fillRecyclerdata();
        // Paging listener; on first start it is replaced by the one onResume registers right after
        // onCreate.
        rv_hh_azolla_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // Shows the adapter's loading row before deciding whether more rows exist, so the
                // row is visible during the delay.
                hhazollarvadapter.showLoading(true);
                hhazollarvadapter.notifyDataSetChanged();
                // Once dataNum holds every row of data, the loading row is hidden and a toast
                // reports that loading is done.
                if (dataNum.size() >= data.size()) {
                    hhazollarvadapter.showLoading(false);
                    hhazollarvadapter.notifyDataSetChanged();
                    Toast.makeText(HHAzollaRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts where the shown rows end, so getdata appends
                            // rows without gaps or repeats.
                            int start = dataNum.size();
                            hhazollarvadapter.setItems(getdata(start));
                            hhazollarvadapter.showLoading(false);
                            hhazollarvadapter.notifyDataSetChanged();
                        }
                    }, 5000);

                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refilling here shows records saved in the entry form after returning; on first start it
        // runs right after onCreate's own fill.
        fillRecyclerdata();
        // Clearing first keeps repeated resumes from stacking several paging listeners that would
        // each append a page.
        rv_hh_azolla_list.clearOnScrollListeners();
        rv_hh_azolla_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                hhazollarvadapter.showLoading(true);
                hhazollarvadapter.notifyDataSetChanged();
                // Same paging steps as the onCreate listener: finish with a toast when all rows
                // are shown, otherwise append the next page after a 5000 ms delay.
                if (dataNum.size() >= data.size()) {
                    hhazollarvadapter.showLoading(false);
                    hhazollarvadapter.notifyDataSetChanged();
                    Toast.makeText(HHAzollaRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            hhazollarvadapter.setItems(getdata(start));
                            hhazollarvadapter.showLoading(false);
                            hhazollarvadapter.notifyDataSetChanged();
                        }
                    }, 5000);

                }

            }
        });
    }
    @Override
    public void fillRecyclerdata() {
        // Emptying dataNum first restarts paging at row 0, so the new result is not appended after
        // stale rows.
        dataNum.clear();
        String memberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String strQueryHHA ="";
        // With iFlag at 2 the query adds the month and year filter; both forms order by
        // ActivityDate, newest first.
        if (iFlag == 2) {
            strQueryHHA = "Select * from  tbl_azolla where MemberGUID='" + memberGUID + "' and Month=" + month + " and Year=" + year + " and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        } else {
            strQueryHHA = "Select * from  tbl_azolla where MemberGUID='" + memberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0 order by ActivityDate desc";
        }
        // A null result leaves the previous adapter in place and does not rebuild the list.
        if ((data = dataProvider.getDynamicVal(strQueryHHA)) != null) {
            loadList(0);
        }
    }

    /**
     * Builds a new layout manager and adapter on each call and gives the adapter the first page
     * from start.
     */
    private void loadList(int start) {
        rv_hh_azolla_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(HHAzollaRVActivity.this);
        rv_hh_azolla_list.setLayoutManager(layoutManager);
        hhazollarvadapter = new HHAzollaRVAdapter(HHAzollaRVActivity.this);
        hhazollarvadapter.setItems(getdata(start));
        rv_hh_azolla_list.setAdapter(hhazollarvadapter);
    }

    /**
     * Appends rows from start up to start plus NUM_ITEMS_PAGE minus one, stopping at the end of
     * data, and returns the whole cumulative list; with 15 rows and start 10 it adds rows 10 to
     * 14. Callers must pass dataNum.size() as start, or rows are duplicated or skipped.
     */
    public ArrayList<HashMap<String, String>> getdata(int start) {
        for (int i = start; i < start + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));

            } else {
                break;
            }
        }
        return dataNum;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling this screen finishes and opens
        // DOActivityMemberCommonList.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        Intent intent = new Intent(HHAzollaRVActivity.this, DOActivityMemberCommonList.class);
        finish();
        startActivity(intent);
    }

    /**
     * Fills the header from values stored in preferences; only the village name needs a database
     * lookup.
     */
    private void SetHeader() {
        String   strQuery = "";
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sMemberName = sharedPreferences.getString("Membername", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        // Language 1 reads VillageName and language 2 reads VillageNameLang; for any other ID no
        // query is built.
        if (iLanguageID == 1) {
            strQuery = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        } else if (iLanguageID == 2) {
            strQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
        }
        String sVillageName = Validate.ReturnName(HHAzollaRVActivity.this, strQuery).trim();
        tvset_goats_rearer_name.setText(sMemberName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
        tvset_gr_code.setText(sGRCode);
    }

    /**
     * Only IDs 1 and 2 are handled, switching to "en" or "hi" and storing the ID again; any other
     * value leaves the locale and the stored ID as they were.
     */
    public void FillLanguage(int languageID) {
        switch (languageID) {
            case 1:
                editor=sharedPreferences.edit();
                editor.putInt("LanguageID",languageID);
                editor.commit();
                validate.changeLang(HHAzollaRVActivity.this, "en");
                break;
            case 2:
                editor=sharedPreferences.edit();
                editor.putInt("LanguageID",languageID);
                editor.commit();
                validate.changeLang(HHAzollaRVActivity.this, "hi");
                break;
        }
    }

    public void changeLang(String lang) {
        // Returns at once on an empty code so the locale is left unchanged.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        // Sets the process default locale and updates the base context's resources, then refreshes
        // the labels, since views already drawn keep their old text.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * Stores the code under "Language" in the separate "CommonPrefs" file, not in
     * "AKFSharedPreference".
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Reloads each header label and the list title from resources so they follow the locale just
     * applied.
     */
    public void updateText() {
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
        tv_hh_azolla_list.setText(getResources().getString(R.string.hh_azolla_list));
    }

    private void initView() {
        // Local copy read once here shadows the field of the same name; every button writes this
        // value back as MemberGUID before switching screens.
        String sMemberGUID= sharedPreferences.getString("MemberGUID","");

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

        // Each button below follows one pattern: store MemberGUID, clear the target screen's
        // record GUID key so no old record is selected, then finish and open that screen's list.
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                // Restarts this same activity, so the list, header and filter start over with
                // iFlag back at 0.
                Intent intent=new Intent(HHAzollaRVActivity.this,HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor=sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();
                Intent intent=new Intent(HHAzollaRVActivity.this,HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button saves through validate's helper instead of the shared editor, then
                // finishes and opens the herbal medicine list.
                validate. SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate. SaveSharepreferenceString("HMGUID","");

                Intent intent=new Intent(HHAzollaRVActivity.this,HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

    }

}
