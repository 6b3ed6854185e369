/*
 * Shows one member's goat shed records as a paged list, with a month/year filter and shortcuts to
 * the member's other household activity screens. onCreate finds the views, applies the stored
 * language, fills the member header and loads the list. fillRecyclerdata queries tbl_goatshed into
 * data, and getdata copies it ten rows at a time into dataNum, which the adapter displays. The
 * scroll listener's onLoadMore pulls in the next page until dataNum holds every row. Member,
 * language and record keys pass between screens through the "AKFSharedPreference" store.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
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

import com.zenmevia.akf.Adapter.HHGoatShedRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHGoatShedRVActivity extends AppCompatActivity implements FillrecyclerView{
    Button btnaddhhgoatshed,btnclose;
    SharedPreferences sharedPreferences;
    Validate validate;
    DataProvider dataProvider;
    TextView tv_hh_goat_shed_list,tvset_goats_rearer_name,tvset_village,tvset_household_code,tvset_gr_code;
    TextView tv_goats_rearer_name,tv_village,tv_household_code,tv_gr_code;
    RecyclerView rv_hh_goat_shed_list;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    EditText et_month,et_year;
    /**
     * Every row returned by the last list query; dataNum holds only the rows handed to the adapter
     * so far.
     */
    ArrayList<HashMap<String,String>> data=new ArrayList<>();
    ArrayList<HashMap<String,String>> dataNum=new ArrayList<>();
    /**
     * Page size used by getdata: each first load or load-more adds at most this many rows to
     * dataNum.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * List mode read by fillRecyclerdata: 2 limits the query to the month and year fields below,
     * and any other value lists every active record for the member and GR code.
     */
    int iFlag = 0;
    int month=0,year=0;
    LinearLayoutManager layoutManager;
    HHGoatShedRVAdapter hhgoatshedrvAdapter;
    int ibackFlag;
    String sMemberGUID="",sPSCode="";
    private Locale myLocale;
    String temp[] = {"Activity Date","Village","Household Code","Month/Year"};
    int iLanguageID=0;
    ImageView btn_goatshed,btn_feeder,btn_saltbricks,btn_deworming,btn_kglg,btn_vaccination,btn_castration,btn_breedimprovement;
    ImageView btn_hhfeedmixer,btn_herbalmedicine,btn_azolla;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhgoat_shed_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Validate is created before any view work because FillLanguage later calls
        // validate.changeLang on this instance.
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        btnaddhhgoatshed = findViewById(R.id.btnaddhhgoatshed);
        btnclose = findViewById(R.id.btnclose);

        sMemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        tv_hh_goat_shed_list=findViewById(R.id.tv_hh_goat_shed_list);
        tvset_goats_rearer_name=findViewById(R.id.tvset_goats_rearer_name);
        tvset_village=findViewById(R.id.tvset_village);
        tvset_household_code=findViewById(R.id.tvset_household_code);
        tvset_gr_code=findViewById(R.id.tvset_gr_code);

        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tv_village=findViewById(R.id.tv_village);
        tv_household_code=findViewById(R.id.tv_household_code);
        tv_gr_code=findViewById(R.id.tv_gr_code);

        rv_hh_goat_shed_list=findViewById(R.id.rv_hh_goat_shed_list);
        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        // Both fields are disabled so that only the arrow buttons can change them, which keeps the
        // month text a name that ReturnMonthID can map back to a number.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // Starts the filter at today's month, turned into a number and then into its display name,
        // and at today's year.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));



        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {

                    // Moving back stops at month 1; it never wraps to December or changes the year
                    // field. For example, from month 3 one click shows the name of month 2, and
                    // from month 1 nothing changes.
                    int month = Validate.ReturnMonthID(et_month);
                    if (month > 1) {
                        et_month.setText(Validate.ReturnMonthName(month - 1));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {

                    // Moving forward stops at month 12, so the month and year arrows work
                    // independently.
                    int month = Validate.ReturnMonthID(et_month);
                    if (month < 12) {
                        month = month + 1;
                        et_month.setText(Validate.ReturnMonthName(month));
                    }
                }

            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {

                    // The previous year has no lower bound, so each click lowers it by one.
                    int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                    iYear = iYear - 1;
                    et_year.setText(String.valueOf(iYear));

                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {

                    // The text is written back even when the year is not raised, so clicking while
                    // on the current year leaves it as it is.
                    int iYear = Validate.returnIntegerValue(et_year.getText().toString());

                    // The year cannot move past the current year
                    if (iYear < Validate.ReturnYear(Validate.getCurrentdate())) {
                        iYear = iYear + 1;
                    }
                    et_year.setText(String.valueOf(iYear));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the chosen month and year into the fields that fillRecyclerdata uses when
                // iFlag is 2.
                month = Validate.ReturnMonthID(et_month);
                year = Validate.returnIntegerValue(et_year.getText().toString());

                // Count of active goat shed records for the stored member in the chosen month and
                // year.
                String sQuery = "Select count(*) from tbl_goatshed where MemberGUID='" + sharedPreferences.getString("MemberGUID", "") + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> lstPregtdataStatus = dataProvider.getDynamicVal(sQuery);
                // If the count query returns any row, the list is filtered by the chosen month and
                // year. Otherwise it is filtered by the current month and year, and iFlag is set
                // to 2 in both branches.
                if (lstPregtdataStatus != null && lstPregtdataStatus.size() > 0) {
                    iFlag = 2;
                    fillRecyclerdata();

                } else {
                    iFlag = 2;
                    month = Validate.ReturnMonth(Validate.getCurrentdate());
                    year = Validate.ReturnYear(Validate.getCurrentdate());
                    fillRecyclerdata();
                }

            }
        });

        btnaddhhgoatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The duplicate check is scoped to the current calendar year, the member GUID and
                // the PS code read in onCreate.
                int Year=Validate.ReturnYear(Validate.getCurrentdate());
                // Only one goat shed record is allowed per member per year
                String sQuery = "Select count(*) from tbl_goatshed where MemberGUID='" + sMemberGUID + "' and PSCode='" + sPSCode + "' and Year="+Year+" and IsDeleted=0";
                // A result of 0 means the member has no active goat shed record this year, so a
                // new one may be entered. Any other count shows the "already recorded this year"
                // alert instead of opening the entry screen.
                int res=dataProvider.getMaxRecord(sQuery);
                if (res==0)
                {
                    editor = sharedPreferences.edit();
                    // Clears GoatShedGUID before HHGoatShedActivity opens, so that screen does not
                    // find a GUID left over from an earlier selection.
                    editor.putString("GoatShedGUID","");
                    editor.commit();
                    Intent ik=new Intent(HHGoatShedRVActivity.this,HHGoatShedActivity.class);
                    startActivity(ik);
                }
                else {
                    Validate.CustomAlertSave(HHGoatShedRVActivity.this,getString(R.string.alreadyrecordthisyear));
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibackFlag =sharedPreferences.getInt("BackFlag",0);
                // Closing finishes this screen and opens the activities list in its place, so it
                // is not kept on the back stack.
                Intent i=new Intent(HHGoatShedRVActivity.this, DOActivitiesListActivity.class);
                finish();
                startActivity(i);
            }
        });
        // The language must be applied before SetHeader runs, because SetHeader picks the village
        // name column from iLanguageID.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // initView wires the activity shortcut icons, and SetHeader fills the member header,
        // before the first list load.
        initView();
        SetHeader();
        fillRecyclerdata();
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The loading row is shown at once, even when there are no more rows to add.
                hhgoatshedrvAdapter.showLoading(true);
                hhgoatshedrvAdapter.notifyDataSetChanged();
                // More rows remain while dataNum is smaller than data. For example, with 23 rows
                // the loads bring dataNum to 10, then 20, then 23, and the next scroll to the end
                // shows the completion toast.
                if(dataNum.size()<data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next page starts at the count already shown, so rows are
                            // appended without repeats.
                            int start = dataNum.size();
                            hhgoatshedrvAdapter.setItems(getdata(start));

                            hhgoatshedrvAdapter.showLoading(false);
                            hhgoatshedrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
                else{
                    hhgoatshedrvAdapter.showLoading(false);
                    hhgoatshedrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHGoatShedRVActivity.this,"Loading data completed",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, so records saved on the
        // entry screen appear. On first start this runs right after the load in onCreate.
        fillRecyclerdata();
        // Clearing first keeps a single load-more listener on the list, whether it was added in
        // onCreate or in an earlier onResume, so one scroll does not append two pages.
        rv_hh_goat_shed_list.clearOnScrollListeners();
        rv_hh_goat_shed_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                hhgoatshedrvAdapter.showLoading(true);
                hhgoatshedrvAdapter.notifyDataSetChanged();
                if(dataNum.size()<data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            hhgoatshedrvAdapter.setItems(getdata(start));

                            hhgoatshedrvAdapter.showLoading(false);
                            hhgoatshedrvAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
                else{
                    hhgoatshedrvAdapter.showLoading(false);
                    hhgoatshedrvAdapter.notifyDataSetChanged();
                    Toast.makeText(HHGoatShedRVActivity.this,"Loading data completed",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fillRecyclerdata() {
        // dataNum is emptied before the query so that paging restarts from the first row.
        dataNum.clear();
        String MemberGuid=sharedPreferences.getString("MemberGUID","");
        String GRCode=sharedPreferences.getString("GRCode","");
        ArrayList<HashMap<String,String>> lstFeeder=new ArrayList<>();

        ArrayList<HashMap<String,String>> lst= dataProvider.getDynamicVal("select * from tbl_goatshed");
        String sQuery = "";
        // iFlag 2 restricts the list to the searched month and year
        if(iFlag==2){
             sQuery ="Select * from  tbl_goatshed where MemberGUID='"+MemberGuid+"' and Month="+month+" and Year="+year+" and GRCode='"+GRCode+"' and IsDeleted=0 order by ActivityDate desc";
        }
        else {
              sQuery ="Select * from  tbl_goatshed where MemberGUID='"+MemberGuid+"' and GRCode='"+GRCode+"' and IsDeleted=0 order by ActivityDate desc";

        }
        data=dataProvider.getDynamicVal(sQuery);
        // When the query returns null, no new adapter is built, and the list keeps whatever
        // adapter it had.
        if(data!=null)
        {
            loadList(0);
        }
    }
    /**
     * Each load rebuilds the layout manager and adapter, then fills the adapter with the first
     * page from start.
     */
    private void loadList(int start) {
        rv_hh_goat_shed_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_goat_shed_list.setLayoutManager(layoutManager);
        hhgoatshedrvAdapter = new HHGoatShedRVAdapter(this);
        hhgoatshedrvAdapter.setItems(getdata(start));
        rv_hh_goat_shed_list.setAdapter(hhgoatshedrvAdapter);
    }

    // Appends the next page of rows, starting at start, to dataNum
    public ArrayList<HashMap<String,String>> getdata(int start){
        // Copies data[start] up to data[start + NUM_ITEMS_PAGE - 1] into dataNum and stops early
        // at the end of data. It returns the whole growing dataNum list, not just the new page.
        for(int i=start;i<(start+NUM_ITEMS_PAGE);i++){
            if(i<data.size()) {
                dataNum.add(data.get(i));
            }else{
                break;
            }

        }
        return dataNum;
    }
    @Override
    public void onBackPressed() {
        // Back navigation finishes this screen and opens the member list screen in its place.
        super.onBackPressed();
        ibackFlag = sharedPreferences.getInt("BackFlag", 0);
        Intent in = new Intent(HHGoatShedRVActivity.this, DOActivityMemberCommonList.class);
        finish();
        startActivity(in);
    }

    /**
     * Fills the header from values stored in shared preferences by earlier screens. Only the
     * village needs a database lookup.
     */
    private void SetHeader() {
        String VillageCode = sharedPreferences.getString("VillageCode","");
        String MemberName = sharedPreferences.getString("Membername","");
        String HouseholdCode = sharedPreferences.getString("HouseholdCode","");
        String GRCode = sharedPreferences.getString("GRCode","");
        String Village="";
        String sQuery ="";

        // Language 1 reads the VillageName column and language 2 reads VillageNameLang.
        if (iLanguageID==1){
            sQuery="Select VillageName from mst_village where VillageCode='"+VillageCode+"'";

        }else if (iLanguageID==2){
            sQuery="Select VillageNameLang from mst_village where VillageCode='"+VillageCode+"'";
        }

        // The name returned by the lookup is trimmed before it is shown.
        Village = Validate.ReturnName(HHGoatShedRVActivity.this, sQuery).trim();
        tvset_goats_rearer_name.setText(MemberName);
        tvset_village.setText(Village);
        tvset_household_code.setText(HouseholdCode);
        tvset_gr_code.setText(GRCode);
    }

    /**
     * Handles only IDs 1 and 2: it saves the ID, switches the app locale to "en" or "hi" through
     * Validate, then sets the labels again from the new resources. Any other ID changes nothing.
     */
    public void FillLanguage(int id) {
        if (id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", id);
            editor.commit();
            validate.changeLang(HHGoatShedRVActivity.this, "en");
            updateText();
        } else if (id == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", id);
            editor.commit();
            validate.changeLang(HHGoatShedRVActivity.this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise the code is saved to "CommonPrefs", set as the
     * default locale and pushed into the base context's resource configuration before the labels
     * are set again.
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

    public void saveLocale(String lang)
    {
        SharedPreferences.Editor editor = HHGoatShedRVActivity.this.getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language",lang);
        editor.commit();
    }

    /**
     * Sets every static label from string resources, so it must run after the views are found and
     * after any locale change.
     */
    public void updateText(){

        tv_hh_goat_shed_list.setText(getResources().getString(R.string.hh_goat_shed_list));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_household_code.setText(getResources().getString(R.string.household_code));
        tv_gr_code.setText(getResources().getString(R.string.gr_code));
    }

    /**
     * Each icon saves the member GUID, clears that module's record GUID, and replaces this screen
     * with the module's list activity.
     */
    private void initView() {
        // The member GUID is read once here and captured by every listener below, so all shortcuts
        // pass on the value stored when the screen was set up.
        final String sMemberGUID=sharedPreferences.getString("MemberGUID","");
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


        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                // The goat shed icon restarts this same screen, which reloads the list from
                // scratch.
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHGoatShedRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHAzollaRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHFeederRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHSaltBricksRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHDewormingRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHKGLGRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHVaccinationRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHCastrationRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,BreedImprovementRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();
                Intent ik = new Intent(HHGoatShedRVActivity.this,HHFeedMixerRVActivity.class);
                finish();
                startActivity(ik);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shortcut saves both values through Validate's helpers instead of this
                // activity's editor.
                Validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID","");
                Intent ik = new Intent(HHGoatShedRVActivity.this,HerbalMedicineRVActivity.class);
                finish();
                startActivity(ik);
            }
        });
    }
}
