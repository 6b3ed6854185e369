/*
 * Lists the deworming records of the goat rearer whose MemberGUID and GRCode are stored in the
 * "AKFSharedPreference" preferences, and feeds them to a RecyclerView ten rows at a time.
 * fillRecyclerdata builds the query, which covers every month or, once a search has set iFlag to
 * 2, only the chosen month and year. It loads all matching rows into data, and loadList builds a
 * fresh adapter fed by getdata, which appends the next page into dataNum. The scroll listener's
 * onLoadMore calls getdata again after a delay until dataNum has caught up with data. Arrow
 * buttons step the disabled month and year fields, search runs the filtered query, and add opens
 * the entry screen, asking first if this month already has a record. The navigation buttons and
 * menu items finish this screen and start another one, and the handlers share month, year, iFlag,
 * data and dataNum.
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

import com.zenmevia.akf.Adapter.HHDewormingRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHDewormingRVActivity extends AppCompatActivity implements FillrecyclerView {

    String[] temp = {"Activity Date","Village","Household Code","Month/Year"};
    RecyclerView rv_hh_deworming_list;

    TextView tv_hh_deworming_list;
    Button btnaddhhdeworming,btnclose;
    int iLanguageID = 0;
    TextView tvset_goats_rearer_name, tvset_village, tvset_household_code, tvset_gr_code,tv_goats_rearer_name,
            tv_village, tv_gr_code,tv_household_code;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * Every row returned by the latest query. Each fillRecyclerdata call replaces this list as a
     * whole; dataNum holds only the part already shown.
     */
    ArrayList<HashMap<String, String>> data=new ArrayList<>();
    HHDewormingRVAdapter hhdewormingrvAdapter;
    /**
     * The rows already handed to the adapter. setItems always receives this same growing list, so
     * the adapter sees all pages so far and not just the newest one. fillRecyclerdata clears it so
     * paging starts again at row 0.
     */
    ArrayList<HashMap<String, String>> dataNum=new ArrayList<>();
    /**
     * Rows added per page. For example, 23 loaded rows are shown as pages of 10, 10 and 3.
     */
    public int NUM_ITEMS_PAGE =10;
    LinearLayoutManager layoutManager;
    /**
     * Copied from the "BackFlag" preference. A value of 1 sends close and back to
     * DewormingActListActivity; any other value, including the default 0 when the key is missing,
     * goes to GoatRearerDashboardActivity.
     */
    int ibackFlag;
    String sPSCode="",sMemberGUID="";
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search,
            btn_goatshed,btn_azolla,btn_feeder,btn_saltbricks,btn_deworming,btn_kglg,btn_vaccination,
            btn_castration,btn_breedimprovement,btn_hhfeedmixer,btn_herbalmedicine;

    EditText et_month, et_year;
    /**
     * An iFlag of 2 makes fillRecyclerdata filter by month and year; any other value, such as the
     * initial 0, lists every month. month and year hold the filter values set by the search
     * handler.
     */
    int iFlag = 0, month = 0, year = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhdeworming_rv);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        btnaddhhdeworming = findViewById(R.id.btnaddhhdeworming);
        btnclose = findViewById(R.id.btnclose);
        // These two are read once here and used only by the add button's duplicate check. The
        // search handler and fillRecyclerdata read MemberGUID from sharedPreferences again.
        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");

        tv_hh_deworming_list = findViewById(R.id.tv_hh_deworming_list);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_gr_code = findViewById(R.id.tvset_gr_code);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_household_code = findViewById(R.id.tv_household_code);
        tv_gr_code = findViewById(R.id.tv_gr_code);
        rv_hh_deworming_list = findViewById(R.id.rv_hh_deworming_list);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);

        // Both fields are disabled, so only the arrow buttons can change them. They start at the
        // current month name and the current year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        // The displayed month name is turned back into a number before stepping.
                        // Because the guard is iMonth > 1, January stays put and does not wrap to
                        // December. For example, March (3) becomes February (2).
                        int iMonth = Validate.ReturnMonthID(et_month);
                        if (iMonth > 1) {
                            int setMonth;
                            setMonth = iMonth - 1;
                            et_month.setText(Validate.ReturnMonthName(setMonth));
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
                        int iMonth = Validate.ReturnMonthID(et_month);
                        // The upper guard stops at 12, so December never moves on to January of
                        // the next year.
                        if (iMonth < 12) {
                            int setMonth;
                            setMonth = iMonth + 1;

                            et_month.setText(Validate.ReturnMonthName(setMonth));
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
                        // The year has no lower bound here; each click subtracts one, unlike the
                        // right arrow, which has an upper limit.
                        int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                        int setYear = iYear - 1;
                        et_year.setText(String.valueOf(setYear));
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

                        // The year cannot move past the current year
                        int setYear = iYear;
                        if (iYear < Validate.ReturnYear(Validate.getCurrentdate())) {
                            setYear = iYear + 1;
                        }

                        et_year.setText(String.valueOf(setYear));
                    }
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen month name and year text are converted to numbers. They are kept only
                // if the count query below returns rows; otherwise the current month and year take
                // their place.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String sMemberGUID =sharedPreferences.getString("MemberGUID", "");

                // Counts the member's non-deleted deworming rows for the chosen month and year.
                // Every branch below sets iFlag to 2, so the list that follows is always filtered
                // by month and year.
                String sSelectData="Select count(*) from tbl_deworming where MemberGUID='"+ sMemberGUID +"' and Month="+month+" and Year="+year+" and IsDeleted=0";
                ArrayList<HashMap<String, String>>getdata= dataProvider.getDynamicVal(sSelectData);
                if(getdata!=null){
                    if(getdata.size()>0){
                        iFlag=2;
                        fillRecyclerdata();

                    }else{
                        // In the fallback the month and year filters are reset to the current
                        // date, while et_month and et_year keep showing what the user picked.
                        iFlag=2;
                        month = validate.ReturnMonth(Validate.getCurrentdate());
                        year = validate.ReturnYear(Validate.getCurrentdate());
                        fillRecyclerdata();
                    }
                }else{
                    iFlag=2;
                    month = validate.ReturnMonth(Validate.getCurrentdate());
                    year = validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }


            }
        });

        btnaddhhdeworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // DewormingGUID is blanked and committed synchronously before HHDewormingActivity
                // starts, so the stored value is already empty when that screen opens.
                editor = sharedPreferences.edit();
                editor.putString("DewormingGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHDewormingActivity.class);
                // Counts non-deleted rows for this member and PSCode in the current month and
                // year. A count of zero starts the entry screen at once; otherwise the intent is
                // passed to a custom alert showing the entryexistenter_moredata message.
                String sSelectData = "Select count(*) from tbl_deworming where MemberGUID='"+sMemberGUID+"' and PSCode='"+sPSCode+"' and Year="+validate.ReturnYear(Validate.getCurrentdate())+" and Month ="+validate.ReturnMonth(Validate.getCurrentdate())+" and IsDeleted=0";
                if (dataProvider.getMaxRecord(sSelectData) == 0) {
                    startActivity(intent);
                } else {
                    validate.CustomAlertSaveIntentMoveOne( HHDewormingRVActivity.this,
                            getString(R.string.entryexistenter_moredata),intent);
                }

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read at click time, not at creation, so a value changed while
                // this screen was open is respected. finish() runs before startActivity, so this
                // screen is not left on the back stack.
                ibackFlag = sharedPreferences.getInt("BackFlag", 0);
                if (ibackFlag == 1) {
                    final Intent intent = new Intent(HHDewormingRVActivity.this, DewormingActListActivity.class);
                    finish();
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(HHDewormingRVActivity.this, GoatRearerDashboardActivity.class);
                    finish();
                    startActivity(intent);
                }

            }
        });

        // The language ID defaults to 0 when none is stored. FillLanguage acts only on 1 or 2.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        // initView wires the navigation buttons and SetHeader fills the header. fillRecyclerdata
        // then creates hhdewormingrvAdapter, which must exist before the scroll listener below
        // calls it.
        initView();
        SetHeader();
        fillRecyclerdata();
        rv_hh_deworming_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The loading indicator is shown right away. If rows remain, the next page is
                // added after 5000 ms from index dataNum.size(). For example, with 23 rows in data
                // and 10 in dataNum, rows 10 to 19 are added and dataNum grows to 20.
                hhdewormingrvAdapter.showLoading(true);

                hhdewormingrvAdapter.notifyDataSetChanged();
                if(dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            hhdewormingrvAdapter.setItems(getdata(index));
                            hhdewormingrvAdapter.showLoading(false);

                            hhdewormingrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }else{
                    // Once dataNum holds every loaded row, the indicator is hidden again and a
                    // toast reports that loading is finished.
                    hhdewormingrvAdapter.showLoading(false);
                    hhdewormingrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHDewormingRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        Validate.Cantsave(btnaddhhdeworming,"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and each time the screen returns to the
        // foreground. Each run rebuilds the list with the current iFlag, month and year, so a
        // search filter stays in place after coming back.
        fillRecyclerdata();
        // Removing the existing listeners first means the one added in onCreate, and any from
        // earlier resumes, do not stack up. Stacked listeners would each queue their own delayed
        // page load.
        rv_hh_deworming_list.clearOnScrollListeners();
        rv_hh_deworming_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                hhdewormingrvAdapter.showLoading(true);

                hhdewormingrvAdapter.notifyDataSetChanged();
                if(dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = dataNum.size();
                            hhdewormingrvAdapter.setItems(getdata(index));
                            hhdewormingrvAdapter.showLoading(false);

                            hhdewormingrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }else{
                    hhdewormingrvAdapter.showLoading(false);
                    hhdewormingrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHDewormingRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        // Clearing dataNum first makes loadList(0) start the new result from its first row, not
        // after rows left over from an earlier query.
        dataNum.clear();
        String sSelectQuery="";
        String sMemberGUID =sharedPreferences.getString("MemberGUID", "");
         String sGRCode = sharedPreferences.getString("GRCode", "");
        // Both queries match MemberGUID and GRCode from preferences, skip rows with IsDeleted set
        // and put the newest ActivityDate first; the filtered one also requires Month and Year.
        if(iFlag==2){
            sSelectQuery="Select * from  tbl_deworming where MemberGUID='"+ sMemberGUID +"' and Month="+month+" and Year="+year+" and GRCode='"+ sGRCode +"' and IsDeleted=0 order by ActivityDate desc";


        }else{
            sSelectQuery="Select * from  tbl_deworming where MemberGUID='"+ sMemberGUID +"' and GRCode='"+ sGRCode +"' and IsDeleted=0 order by ActivityDate desc";


        }
        data = dataProvider.getDynamicVal(sSelectQuery);

        // If the query returns null, loadList is skipped and the previous adapter stays on screen.
        if (data != null) {
           loadList(0);

        }
    }

    /**
     * Each call replaces both the layout manager and the adapter, so the list goes back to the top
     * and shows only the first page.
     */
    private void loadList(int index) {
        rv_hh_deworming_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(HHDewormingRVActivity.this);
        rv_hh_deworming_list.setLayoutManager(layoutManager);
        hhdewormingrvAdapter = new HHDewormingRVAdapter(HHDewormingRVActivity.this);
        hhdewormingrvAdapter.setItems(getdata(index));
        rv_hh_deworming_list.setAdapter(hhdewormingrvAdapter);
    }



    // Appends the next page of rows, starting at index, to dataNum
    public ArrayList<HashMap<String, String>> getdata(int index) {
        // The loop covers positions index through index + NUM_ITEMS_PAGE - 1 and skips any that
        // are not in data. For example, with 23 rows and index 20, only rows 20, 21 and 22 are
        // added.
        for (int i=index; i <NUM_ITEMS_PAGE +index ; i++) {
            if(i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return  dataNum;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu items use ID 1, so onOptionsItemSelected tells them apart by their order
        // values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The switch uses the item's order rather than its ID because both items share ID 1.
        switch (item.getOrder()) {
            case 1:
                intent = new Intent(HHDewormingRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;

            case 2:
                intent = new Intent(HHDewormingRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;


        }
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the same BackFlag rule as the close button picks the
        // next screen.
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        if (ibackFlag == 1) {
            final Intent intent = new Intent(HHDewormingRVActivity.this, DewormingActListActivity.class);
            finish();
            startActivity(intent);
        } else {
            final Intent intent = new Intent(HHDewormingRVActivity.this, GoatRearerDashboardActivity.class);
            finish();
            startActivity(intent);
        }
    }


    //--- Header Information ---
    private void SetHeader() {
        String sVillageCode = "", sMemberName = "", sGRCode = "", sVillageName = "", sHouseholdCode = "";
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        String sSelectVillageName = "";

        // The village name column depends on the language: ID 1 reads VillageName and ID 2 reads
        // VillageNameLang. Any other ID builds no query string.
        if (iLanguageID == 1) {
            sSelectVillageName = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        } else if (iLanguageID == 2) {
            sSelectVillageName = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";

        }

        // The looked-up name is trimmed before it is shown. The other header values go to their
        // views exactly as stored in preferences.
        sVillageName = Validate.ReturnName(HHDewormingRVActivity.this, sSelectVillageName).trim();

        tvset_goats_rearer_name.setText(sMemberName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
        tvset_gr_code.setText(sGRCode);

    }
    /**
     * Stores the language ID and switches the locale through validate.changeLang, using "en" for 1
     * and "hi" for 2. Any other ID changes nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(HHDewormingRVActivity.this, "en");

        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();
            validate.changeLang(HHDewormingRVActivity.this, "hi");
        }
    }

    private Locale myLocale;

    public void changeLang(String lang) {


        // An empty language code returns early, leaving the locale and the saved preference
        // unchanged.
        if (lang.equalsIgnoreCase(""))
            return;
        // The locale is saved and set as the default, then applied to the base context's
        // resources, and only then does updateText re-read the labels. The labels therefore come
        // from the new locale's strings.
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();

    }

    /**
     * The code is saved under "Language" in the "CommonPrefs" preferences file, not in
     * "AKFSharedPreference", which the rest of this screen uses.
     */
    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Resets only the static labels from the current resources. Header values and list rows are
     * left as they are.
     */
    public void updateText() {
        tv_hh_deworming_list.setText(getResources().getString(R.string.hh_deworming_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));

    }

    private void initView() {
        // MemberGUID is captured once when initView runs, and each navigation button writes this
        // captured value back before leaving.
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

        // Each navigation button follows the same steps: write MemberGUID back, blank its own
        // record GUID key, commit, finish this screen, then start the target list screen.
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                // Restarts this same activity. The new instance begins with iFlag at 0, so it
                // shows the unfiltered list from the current preferences.
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one stores the values through
                // Validate.SaveSharepreferenceString instead of sharedPreferences' editor.
                Validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID","");
                final Intent intent = new Intent(HHDewormingRVActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                final Intent intent = new Intent(HHDewormingRVActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }
}
