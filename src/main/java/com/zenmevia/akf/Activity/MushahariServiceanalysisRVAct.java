/*
 * Lists service and income tracker rows for the current PS code from tbl_tracker_ps_service_income
 * in a RecyclerView, ten rows at a time. onCreate reads codes from the "AKFSharedPreference"
 * preferences, fills the header and the village spinner, wires the buttons and arrows, then calls
 * fillRecyclerdata. fillRecyclerdata queries every matching row into data and builds a new adapter
 * fed by getdata, which copies the next page into dataNum. The month and year arrows only change
 * the two disabled text fields; the search icon copies them into month and year and sets iFlag, so
 * that later fillRecyclerdata calls filter by that period. The add button first checks whether
 * this month already has an entry and, if so, asks in a dialog before opening the entry screen.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.MushahariServiceAnalysisRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MushahariServiceanalysisRVAct extends AppCompatActivity {
    TextView tv_pashusakhi_name,tvset_pashusakhi_name,tv_husband_name,tvset_husband_name,tv_ps_code,
            tvset_ps_code,tv_village,tvset_village, tv_service_n_income_tracker, tv_month, tv_year;

    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    Spinner spin_village;
    Button btnaddtracker, btnclose;
    RecyclerView rv_tracker_list;
    MushahariServiceAnalysisRVAdapter mushahariServiceAnalysisRVAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataProvider;
    /**
     * data holds every row of the last fillRecyclerdata query; dataNum holds the rows shown so
     * far, always the first rows of data, grown one page at a time by getdata.
     */
    ArrayList<HashMap<String,String>> data  = new ArrayList<>();
    ArrayList<HashMap<String,String>> dataNum = new ArrayList<>();
    /**
     * Lets changeLang apply a locale only once per instance: it starts at 0 and becomes 1 after
     * the first non-empty language.
     */
    int iLValue = 0;
    private Locale myLocale;
    int iLanguageID=0;
    /**
     * month and year are the period used by the filtered query; iFlag switches fillRecyclerdata to
     * that filter once the search icon sets it to 2, and nothing in this class sets it back.
     */
    int month = 0, year=0, iFlag = 0;
    /**
     * Page size: each getdata call adds at most this many rows to dataNum.
     */
    public int NUM_ITEMS_PAGE =10;
    String sMemberGUID = "",sHouseholdCode="",sGRCode="",sMemberName="",sSIGUID="",
            sVillageCode="",sQueryV="",sPSCode = "",sBlockCode = "";
    LinearLayoutManager layoutManager;

    /**
     * Rows of the village query, in the same order as the spinner rows after its first row, since
     * the spinner listener reads this list with position - 1.
     */
    ArrayList<HashMap<String,String>> Village=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mushahari_serviceanalysis_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate= new Validate(this);

        tv_service_n_income_tracker =  findViewById(R.id.tv_service_n_income_tracker);
        tv_village =  findViewById(R.id.tv_village);
        tvset_village =  findViewById(R.id.tvset_village);
        tv_pashusakhi_name =  findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name =  findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name =  findViewById(R.id.tv_husband_name);
        tvset_husband_name =  findViewById(R.id.tvset_husband_name);
        tv_ps_code =  findViewById(R.id.tv_ps_code);
        tvset_ps_code =  findViewById(R.id.tvset_ps_code);
        tv_month =  findViewById(R.id.tv_month);
        tv_year =  findViewById(R.id.tv_year);
        et_month =  findViewById(R.id.et_month);
        et_year =  findViewById(R.id.et_year);
        iv_leftmonth =  findViewById(R.id.iv_leftmonth);
        iv_rightmonth =  findViewById(R.id.iv_rightmonth);
        iv_leftyear =  findViewById(R.id.iv_leftyear);
        iv_rightyear =  findViewById(R.id.iv_rightyear);
        iv_search =  findViewById(R.id.iv_search);
        // Both fields are disabled, so they change only through the arrow icons; they start at the
        // current month's name and the current year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));

        spin_village =  findViewById(R.id.spin_village);
        rv_tracker_list= findViewById(R.id.rv_tracker_vaccine_list);
        btnaddtracker = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);

        // LanguageID 1 selects English ("en") and 2 selects Hindi ("hi"); any other value leaves
        // the locale as it is and leaves the spinner unfilled below.
        iLanguageID = sharedPreferences.getInt("LanguageID",0);
        FillLanguage(iLanguageID);

        // sPSCode and sBlockCode build the village query, and sVillageCode is the code that the
        // initial load and the search icon pass to fillRecyclerdata.
        sSIGUID = sharedPreferences.getString("SIGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sBlockCode = sharedPreferences.getString("BlockCode", "");

        SetHeader();

        // Villages mapped to the current PS code inside the current block; the same SQL text fills
        // Village, fills the spinner and preselects it, so spinner rows and list entries stay in
        // step.
        sQueryV="select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang " +
                "FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '"+sPSCode+"' and v.BlockCode='"+sBlockCode+"'";
        Village = dataProvider.getDynamicVal(sQueryV);

        // The displayed column follows the language: VillageName for 1, VillageNameLang for 2.
        if (iLanguageID == 1) {
            Validate.fillspinner(this,spin_village, sQueryV, "VillageName");
        }else if(iLanguageID ==2){
            Validate.fillspinner(this,spin_village, sQueryV, "VillageNameLang");
        }
        // Preselects the spinner row whose VillageCode matches the stored sVillageCode.
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode", sVillageCode);

        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 has no Village entry, so position n maps to Village index n - 1; for
                // example position 3 reads Village.get(2). Selecting row 0 loads nothing.
                if (position > 0) {
                    String sVillageCode = Village.get(position - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnaddtracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts non-deleted rows for this PS code in the current calendar month; for
                // example a date in March of year Y gives month 3 and year Y.
                int month = validate.ReturnMonth(validate.getCurrentdate());
                int year = validate.ReturnYear(validate.getCurrentdate());
                String query="Select Count(*) from tbl_tracker_ps_service_income where PSCode='"+
                        validate.RetriveSharepreferenceString("PSCode")+"'" +
                        " and month=" + month +" and year ="+ year + " and IsDeleted=0";

                // An existing entry raises the dialog; otherwise the stored month and year are
                // reset to 0 and SIGUID is cleared before MushahariServiceanalysisActivity opens,
                // the same steps as the dialog's yes button.
                if (dataProvider.getMaxRecord(query) > 0) {
                    CustomAlertAdd(getResources().getString(R.string.currentmonthentryexist));
                } else {
                    validate.SaveSharepreferenceInt("month", 0);
                    validate.SaveSharepreferenceInt("year", 0);

                    editor = sharedPreferences.edit();
                    editor.putString("SIGUID", "");
                    editor.commit();
                    // finish() runs before startActivity, so this list is no longer on the back
                    // stack when the entry screen opens.
                    Intent i = new Intent(MushahariServiceanalysisRVAct.this, MushahariServiceanalysisActivity.class);
                    finish();
                    startActivity(i);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DOFlagSI 1 returns to PSLocationActivity; any other value, including a missing
                // key, returns to TrackerPashusakhiListActivity. onBackPressed routes the same
                // way.
                if (sharedPreferences.getInt("DOFlagSI", 0) == 1) {
                    Intent intent = new Intent(MushahariServiceanalysisRVAct.this, PSLocationActivity.class);
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MushahariServiceanalysisRVAct.this, TrackerPashusakhiListActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });

        // Paging listener. onLoadMore turns the adapter's loading state on; if rows remain, it
        // appends the next page after 500 ms. With 23 rows the pages are 0-9, 10-19 and 20-22, and
        // the call after that shows the completion toast. onResume replaces this listener.
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                mushahariServiceAnalysisRVAdapter.showLoading(true);
                mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();

                // Rows remain while dataNum is shorter than data.
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // start is read when the delayed task runs, so it reflects every page
                            // added before then.
                            int start = dataNum.size();
                            mushahariServiceAnalysisRVAdapter.setItems(getdata(start));
                            mushahariServiceAnalysisRVAdapter.showLoading(false);
                            mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    mushahariServiceAnalysisRVAdapter.showLoading(false);
                    mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();
                    Toast.makeText(MushahariServiceanalysisRVAct.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow steps the number that ReturnMonthID reads from the field down by one
                // and shows that month's name; at 1 nothing changes, so the field stops at the
                // first month and never wraps into the year.
                if (et_month.getText() != null && et_month.getText().toString().length()>0) {
                    int iMonth=validate.ReturnMonthID(et_month);
                    if(iMonth>1)
                    {
                        et_month.setText(validate.ReturnMonthName(iMonth - 1));
                    }
                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow steps the month up by one and stops at 12, with no wrap into the next
                // year.
                if (et_month.getText() != null && et_month.getText().toString().length()>0) {
                    int iMonth=validate.ReturnMonthID(et_month);
                    if(iMonth<12)
                    {
                        et_month.setText(validate.ReturnMonthName(iMonth+1));//adding 1
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click subtracts one year, with no lower bound.
                if (et_year.getText() != null && et_year.getText().toString().length()>0) {
                  int iYear=validate.returnIntegerValue(et_year.getText().toString())-1;
                  et_year.setText(String.valueOf(iYear));

                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click adds one year but stops at the current year: with current year Y,
                // showing Y - 1 gives Y, and showing Y keeps Y.
                if (et_year.getText() != null && et_year.getText().toString().length()>0) {
                    int iYear=validate.returnIntegerValue(et_year.getText().toString());
                    if(iYear<validate.ReturnYear(validate.getCurrentdate()))
                    {
                        iYear=iYear+1;//adding 1
                    }
                    et_year.setText(String.valueOf(iYear));

                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the chosen period from the fields and counts non-deleted rows for this PS
                // code in it.
                month = validate.ReturnMonthID(et_month);
                year = validate.returnIntegerValue(et_year.getText().toString());
                String sq="Select count(*) from tbl_tracker_ps_service_income " +
                        "where PSCode='"+sharedPreferences.getString("PSCode", "")+"' and " +
                        "month="+month+" and year="+year+ " and IsDeleted=0";
                ArrayList<HashMap<String, String>> psincome = dataProvider.getDynamicVal(sq);

                // Both branches set iFlag to 2, so this and every later load filters by period.
                // When the result is null or empty, the current month and year replace the chosen
                // ones.
                if(psincome != null && psincome.size() > 0){
                    iFlag = 2;
                    fillRecyclerdata(sVillageCode);
                } else {
                    // fall back to the current month and year
                    iFlag = 2;
                    month = validate.ReturnMonth(validate.getCurrentdate());
                    year = validate.ReturnYear(validate.getCurrentdate());
                    fillRecyclerdata(sVillageCode);
                }



            }
        });
        // First load runs with iFlag 0, so it shows all non-deleted rows for the PS code, newest
        // first.
        fillRecyclerdata(sVillageCode);
        validate.Cantsave(btnaddtracker, "");

        // RoleID 10 hides the add button; every other role shows it.
        if (validate.RetriveSharepreferenceInt("RoleID") == 10) {
            btnaddtracker.setVisibility(View.GONE);
        } else {
            btnaddtracker.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows msg in a dialog without a title, built from the dialog_logout layout, that a touch
     * outside cannot close. Yes repeats the add button's reset and opens the entry screen; no only
     * dismisses the dialog.
     */
    public void CustomAlertAdd(String msg) {
        Dialog dialog = new Dialog(MushahariServiceanalysisRVAct.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);

        // Transparent window background, so only the layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(msg);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);

        Button btn_no = dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate.SaveSharepreferenceInt("month", 0);
                validate.SaveSharepreferenceInt("year", 0);

                editor = sharedPreferences.edit();
                editor.putString("SIGUID", "");
                editor.commit();
                Intent i = new Intent(MushahariServiceanalysisRVAct.this, MushahariServiceanalysisActivity.class);
                finish();
                startActivity(i);
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so clearing first keeps
        // exactly one paging listener. Without this, each resume would add another listener and
        // every scroll to the end would append more than one page.
        rv_tracker_list.clearOnScrollListeners();
        rv_tracker_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

                mushahariServiceAnalysisRVAdapter.showLoading(true);
                mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = dataNum.size();
                            mushahariServiceAnalysisRVAdapter.setItems(getdata(start));
                            mushahariServiceAnalysisRVAdapter.showLoading(false);
                            mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    mushahariServiceAnalysisRVAdapter.showLoading(false);
                    mushahariServiceAnalysisRVAdapter.notifyDataSetChanged();
                    Toast.makeText(MushahariServiceanalysisRVAct.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empties dataNum and reloads data. iFlag 2 adds the month and year filter; both queries skip
     * deleted rows and sort by TrackingDate, newest first.
     */
    public void fillRecyclerdata(String sVillageCode) {
        dataNum.clear();
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String query= "";
        if (iFlag == 2) {
            query="select * from tbl_tracker_ps_service_income "+
                    "where PSCode ='"+sPSCode+"' and month="+month +
                    " and year="+ year+ " and IsDeleted=0 order by TrackingDate desc";
        } else {
            query = "Select * from tbl_tracker_ps_service_income "+
                    "where PSCode ='"+sPSCode+"' and IsDeleted=0 order by TrackingDate desc";
        }

        data = dataProvider.getDynamicVal(query);
        // On null, no adapter is built and the list keeps its previous adapter.
        if (data != null) {
            loadList(0);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so the list restarts at the top;
     * fillRecyclerdata passes 0 after clearing dataNum, so the adapter gets exactly the first
     * page.
     */
    private void loadList(int start) {
        rv_tracker_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_tracker_list.setLayoutManager(layoutManager);
        mushahariServiceAnalysisRVAdapter = new MushahariServiceAnalysisRVAdapter(this);
        mushahariServiceAnalysisRVAdapter.setItems(getdata(start));
        rv_tracker_list.setAdapter(mushahariServiceAnalysisRVAdapter);
    }

    /**
     * Appends data[start] up to data[min(start + NUM_ITEMS_PAGE, size) - 1] to dataNum and returns
     * dataNum itself, not only the new rows, so the adapter receives every row shown so far. For
     * example, start 10 with 15 rows adds rows 10-14 and returns 15 rows. Callers pass
     * dataNum.size(), or 0 after a clear, so no row is added twice.
     */
    public ArrayList<HashMap<String,String>> getdata(int start){

        // load at most NUM_ITEMS_PAGE more items
        for (int i = start; i < NUM_ITEMS_PAGE + start && i < data.size(); i++) {
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    /**
     * Fills the header in the current language. For a LanguageID other than 1 or 2, the names and
     * the village query stay empty strings. The name is shown as "Name (CODE)".
     */
    private void SetHeader() {

        String PSCode = sharedPreferences.getString("PSCode", "");
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String PSName="", VillageName="", PSHName="", sWhereC="";

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sWhereC = "Select VillageName from mst_village where VillageCode='" +VillageCode+"'";
            PSHName = sharedPreferences.getString("PSHName", "").trim();
            PSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sWhereC = "Select VillageNameLang from mst_village where VillageCode='" +VillageCode+"'";
            PSHName = sharedPreferences.getString("PSHNameLang", "").trim();
            PSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        VillageName = Validate.ReturnName(MushahariServiceanalysisRVAct.this, sWhereC).trim();
        tvset_pashusakhi_name.setText(PSName + " (" + PSCode + ")");
        tvset_husband_name.setText(PSHName);
        tvset_ps_code.setText(PSCode);
        tvset_village.setText(VillageName);
    }

    /**
     * Stores the language ID again, switches the locale through validate.changeLang with "en" or
     * "hi", then reloads the header captions; any other ID does nothing.
     */
    public void FillLanguage(int lID) {
        if(lID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", 1);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        }
        else if(lID == 2){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", 2);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * Only the first call with a non-empty lang applies it: it saves the language, sets the
     * default Locale and updates the base context's configuration. Later calls only reload the
     * captions, and an empty lang returns without doing even that.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * Reloads the four header captions from resources, so they follow the locale set just before.
     */
    public void updateText() {
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_ps_code.setText(getResources().getString(R.string.ps_code));
        tv_village.setText(getResources().getString(R.string.village));
    }

    /**
     * Stores the language code under "Language" in a separate "CommonPrefs" file, not in the main
     * preferences.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Same routing as the close button: DOFlagSI 1 leads to PSLocationActivity, anything else to
     * TrackerPashusakhiListActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sharedPreferences.getInt("DOFlagSI", 0) == 1) {
            Intent intent = new Intent(MushahariServiceanalysisRVAct.this, PSLocationActivity.class);
            finish();
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(MushahariServiceanalysisRVAct.this, TrackerPashusakhiListActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share ID 1, so onOptionsItemSelected tells them apart by their order: 1 is
        // the dashboard and 2 is location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        int DOFlag = Validate.RetriveSharepreferenceInt("DOFlagSI");
        // Returning false when DOFlagSI is non-zero keeps the menu from being shown.
        if (DOFlag != 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;
        // Order 1 opens DashboardNewActivity and order 2 opens LocationActivity, each after
        // finishing this screen; any other item still returns true.
        switch (item.getOrder()) {
            case 1:
                i = new Intent(MushahariServiceanalysisRVAct.this, DashboardNewActivity.class);
                finish();
                startActivity(i);
                break;
            case 2:
                i = new Intent(MushahariServiceanalysisRVAct.this, LocationActivity.class);
                finish();
                startActivity(i);
                break;
        }
        return true;

    }


    /**
     * Maps the strings "1" to "12" to English month names in et_month; any other input leaves the
     * field unchanged.
     */
    public void SetMonth(String monthName){
        if (monthName.equalsIgnoreCase("1")) {
            et_month.setText("January");
        } else if (monthName.equalsIgnoreCase("2")) {
            et_month.setText("February");
        } else if (monthName.equalsIgnoreCase("3")) {
            et_month.setText("March");
        } else if (monthName.equalsIgnoreCase("4")) {
            et_month.setText("April");
        } else if (monthName.equalsIgnoreCase("5")) {
            et_month.setText("May");
        } else if (monthName.equalsIgnoreCase("6")) {
            et_month.setText("June");
        } else if (monthName.equalsIgnoreCase("7")) {
            et_month.setText("July");
        } else if (monthName.equalsIgnoreCase("8")) {
            et_month.setText("August");
        } else if (monthName.equalsIgnoreCase("9")) {
            et_month.setText("September");
        } else if (monthName.equalsIgnoreCase("10")) {
            et_month.setText("October");
        } else if (monthName.equalsIgnoreCase("11")) {
            et_month.setText("November");
        } else if (monthName.equalsIgnoreCase("12")) {
            et_month.setText("December");
        }
    }

    /**
     * Returns the number of the month after the named one, compared without case; for example
     * "March" gives 4. November and December both give 12, and an unknown name gives 0.
     */
    public int SetValueright(String monthName){
        int value = 0;
        if (monthName.equalsIgnoreCase("January")) {
            value = 2;
        } else if (monthName.equalsIgnoreCase("February")) {
            value = 3;
        } else if (monthName.equalsIgnoreCase("March")) {
            value = 4;
        } else if (monthName.equalsIgnoreCase("April")) {
            value = 5;
        } else if (monthName.equalsIgnoreCase("May")) {
            value = 6;
        } else if (monthName.equalsIgnoreCase("June")) {
            value = 7;
        } else if (monthName.equalsIgnoreCase("July")) {
            value = 8;
        } else if (monthName.equalsIgnoreCase("August")) {
            value = 9;
        } else if (monthName.equalsIgnoreCase("September")) {
            value = 10;
        } else if (monthName.equalsIgnoreCase("October")) {
            value = 11;
        } else if (monthName.equalsIgnoreCase("November")) {
            value = 12;
        } else if (monthName.equalsIgnoreCase("December")) {
            value = 12;
        }
        return value;
    }

    /**
     * Returns the number of the month before the named one; for example "May" gives 4. January and
     * February both give 1, and an unknown name gives 0.
     */
    public int SetValueleft(String monthName){
        int value = 0;
        if (monthName.equalsIgnoreCase("January")) {
            value = 1;
        } else if (monthName.equalsIgnoreCase("February")) {
            value = 1;
        } else if (monthName.equalsIgnoreCase("March")) {
            value = 2;
        } else if (monthName.equalsIgnoreCase("April")) {
            value = 3;
        } else if (monthName.equalsIgnoreCase("May")) {
            value = 4;
        } else if (monthName.equalsIgnoreCase("June")) {
            value = 5;
        } else if (monthName.equalsIgnoreCase("July")) {
            value = 6;
        } else if (monthName.equalsIgnoreCase("August")) {
            value = 7;
        } else if (monthName.equalsIgnoreCase("September")) {
            value = 8;
        } else if (monthName.equalsIgnoreCase("October")) {
            value = 9;
        } else if (monthName.equalsIgnoreCase("November")) {
            value = 10;
        } else if (monthName.equalsIgnoreCase("December")) {
            value = 11;
        }
        return value;
    }

    /**
     * Returns the month number from 1 to 12 for an English month name, compared without case; for
     * example "July" gives 7, and any other text gives 0.
     */
    public int Setsearch(String monthName){
        int value = 0;
        if (monthName.equalsIgnoreCase("January")) {
            value = 1;
        } else if (monthName.equalsIgnoreCase("February")) {
            value = 2;
        } else if (monthName.equalsIgnoreCase("March")) {
            value = 3;
        } else if (monthName.equalsIgnoreCase("April")) {
            value = 4;
        } else if (monthName.equalsIgnoreCase("May")) {
            value = 5;
        } else if (monthName.equalsIgnoreCase("June")) {
            value = 6;
        } else if (monthName.equalsIgnoreCase("July")) {
            value = 7;
        } else if (monthName.equalsIgnoreCase("August")) {
            value = 8;
        } else if (monthName.equalsIgnoreCase("September")) {
            value = 9;
        } else if (monthName.equalsIgnoreCase("October")) {
            value = 10;
        } else if (monthName.equalsIgnoreCase("November")) {
            value = 11;
        } else if (monthName.equalsIgnoreCase("December")) {
            value = 12;
        }
        return value;
    }

}
