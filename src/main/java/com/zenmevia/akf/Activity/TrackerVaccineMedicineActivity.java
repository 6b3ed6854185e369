/*
 * Drives a monthly stock-and-demand form that reads and writes one row of
 * tbl_tracker_vaccinedewormermed for the PSCode, village and Type held in shared preferences. It
 * works with four item slots whose hints are ET, PPR, FMD and Others. onCreate binds views into
 * index-aligned arrays and loads choices from mst_common. It then either restores a saved row
 * through showdata or prefills a new one by calling count, fillentries and fillstock in that
 * order. Text watchers and radio listeners reveal follow-up rows and share goats_extra. On save,
 * sCheckValidation must return 0, and then savedata inserts or updates the row by VDGUID.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every view array below is index-aligned: slot 0 to 3 of each one belongs to the same item.
 * savedata, showdata, count and fillstock all rely on that order when they join or split comma
 * lists and when they pick a field by index.
 */
public class TrackerVaccineMedicineActivity extends AppCompatActivity {

    Spinner spin_quantity_type;
    Validate validate;
    TextView tv_pashusakhi_name, tvset_pashusakhi_name, tv_dewormer_demand;
    TextView tv_quantity_type;
    DataProvider dataProvider;
    /**
     * Copied from shared preferences once in onCreate. sPSCode is spliced into each count and
     * stock query, so those queries see the code that was current when the screen opened.
     */
    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "", sVDGUID = "", sPSCode = "";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    TextView tv_dp_buydewormer;
    TextView Qwengetdewormer, QHowmuchdewormer, QWereubuydewormer, Qgoatdewormlstmn,
            QHowmanyhhdeworm, Qcurrentdewormer, QGoatplantodeworm, hhplantodeworm,
            QDoureqdewormer, Qqtyofdewormer;
    RadioGroup rg_doureqdewormer, rg_qtyofdewormer;
    EditText edt_howmanyhhdeworm, edt_goatplantodeworm, edt_hhplantodeworm, edt_others_wereubydewormer,
            edt_qtyofdewormer;
    Spinner spin_wereubuydewormer;

    TableRow tr_other_topic_wereubydewormer, tr_others_wereubydewormer, tr_q_qtyofdewormer,
            tr_edt_qtyofdewormer,tr_edt_noofvaccines,tr_tv_noofvaccines,tr_ll_vaccinelasttime,
            tr_edt_vaccinelasttime,tr_tv_vaccinelasttime,rg_doureqmoredewormer,q_doureqmoredewormer;

    Button btnsave, btnclose;
    /**
     * Query texts are built in onCreate after the language is known. sql57 is run again by the
     * spinner listener, by savedata and by showdata to turn a spinner position into a row ID and
     * back, so it must stay the query the spinner was filled from.
     */
    String sql1 = "", sql57 = "",sql2="";
    TableRow tr_edt_currentdewormer;
    TableRow tr_alert;
    /**
     * Hold the selected codes of the two radio groups, with 0 meaning no answer. sCheckValidation
     * and savedata read these fields instead of the groups, so each place that clears a group here
     * also resets its code. iLValue lets changeLang apply a locale only once.
     */
    int rg_int_currentdewormer = 0, rg_int_doyoureqdewormer = 0, rg_int_qtyofdewormer = 0, iLValue = 0;
    Locale myLocale;
    int spin_vaccinationprovided_id = 0;
    int iLanguageID = 0;
    /**
     * Defaults to 2 but is overwritten from the Type preference. It is written to each saved row
     * and filters the fillstock and showdata queries, so rows of other types never load here.
     */
    int iType = 2;
    TextView QQtyofdewormer, linear_tv_et, linear_tv_ppr, linear_tv_fmd, linear_tv_others;

    EditText linear_et, linear_ppr, linear_fmd, linear_others;
    TextView linear_tv_et_vaccinelasttime, linear_tv_ppr_vaccinelasttime, linear_tv_fmd_vaccinelasttime, linear_tv_others_vaccinelasttime;
    EditText linear_et_vaccinelasttime, linear_ppr_vaccinelasttime, linear_fmd_vaccinelasttime, linear_others_vaccinelasttime;
    LinearLayout ll_typeofvaccine,ll_vaccinelasttime;
    TextView tv_vaccinationprovided,linear_tv_et_tyofdewormer,
            linear_tv_ppr_tyofdewormer,linear_tv_fmd_tyofdewormer,linear_tv_others_tyofdewormer;
    Spinner spin_vaccinationprovided;
    TableRow tr_vaccination_provided,tr_spin_vaccinationprovided,tr_tv_tyofdewormer;
    TableRow tr_edt_tyofdewormer,tr_rg_edt_qtyofdewormer;
    EditText linear_et_goatdewormlstmn, linear_ppr_goatdewormlstmn, linear_fmd_goatdewormlstmn,
            linear_others_goatdewormlstmn,linear_et_tyofdewormer,linear_ppr_tyofdewormer,linear_fmd_tyofdewormer,linear_others_tyofdewormer;
    EditText[] edt_vaccine = new EditText[]{};
    /**
     * These initializers run before onCreate, while every view field is still null, so each array
     * starts at the right length filled with nulls. onCreate must assign every slot after
     * findViewById before any listener, fillcheckbox call or validation touches the arrays.
     */
    TextView[] tv_goatdewormlm = new TextView[]{linear_et_goatdewormlstmn, linear_ppr_goatdewormlstmn, linear_fmd_goatdewormlstmn, linear_others_goatdewormlstmn};

    /**
     * Row pairs handed to fillcheckbox. Slot 1 of tr_vaccine holds the current-amount entry row
     * and slot 1 of tr_vaccinelasttime holds the last-time entry row; onCreate assigns all four
     * slots.
     */
    TableRow[] tr_vaccine=new TableRow[]{tr_edt_currentdewormer,tr_edt_noofvaccines};
    TableRow[] tr_vaccinelasttime=new TableRow[]{tr_ll_vaccinelasttime,tr_edt_vaccinelasttime};

    TextView[] ll_tv_vaccines=new TextView[]{linear_tv_et,linear_tv_ppr,linear_tv_fmd,linear_tv_others};
    EditText[] ll_vaccines = new EditText[]{linear_et,linear_ppr,linear_fmd,linear_others};

    EditText[] ll_vaccine_lasttime = new EditText[]{linear_et_vaccinelasttime, linear_ppr_vaccinelasttime, linear_fmd_vaccinelasttime,
            linear_others_vaccinelasttime};
    TextView[] ll_tv_vaccine_lasttime = new TextView[]{linear_tv_et_vaccinelasttime, linear_tv_ppr_vaccinelasttime, linear_tv_fmd_vaccinelasttime,
            linear_tv_others_vaccinelasttime};
    TableRow[] tr_tyofdewormer=new TableRow[]{tr_edt_tyofdewormer,tr_edt_qtyofdewormer};

    TextView[] ll_tv_tyofdewrmer = new TextView[]{linear_tv_et_tyofdewormer,linear_tv_ppr_tyofdewormer,linear_tv_fmd_tyofdewormer,linear_tv_others_tyofdewormer};

    EditText[] ll_qtyofdewormer = new EditText[]{linear_et_tyofdewormer,linear_ppr_tyofdewormer,linear_fmd_tyofdewormer,linear_others_tyofdewormer};

    String sqlvaccinationprovided="",sql_quantity_type="";
    /**
     * Counts the goats planned beyond what the current amounts cover, in whole goats. The
     * planned-goats watcher sets it and the item radio listener reads it to prefill
     * edt_qtyofdewormer; 0 means no shortfall.
     */
    int goats_extra=0;



    /**
     * Builds the screen in a fixed order: inflate the layout, bind views into the arrays, hide the
     * conditional rows, read the session, load the option lists, attach the listeners, then
     * restore or prefill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_tracker_vaccine_medicine);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Session state for this screen lives in this preferences file. Type, MemberGUID, VDGUID,
        // the location codes, the names and LanguageID are read from it, and savedata writes a new
        // VDGUID back into it.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_dewormer_demand = findViewById(R.id.tv_dewormer_demand);
        Qwengetdewormer = findViewById(R.id.Qwengetdewormer);
        QHowmuchdewormer = findViewById(R.id.Qhowmuchdewormer);
        QWereubuydewormer = findViewById(R.id.QWereubuydewormer);
        Qgoatdewormlstmn = findViewById(R.id.Qgoatdewormlstmn);
        QHowmanyhhdeworm = findViewById(R.id.QHowmanyhhdeworm);
        Qcurrentdewormer = findViewById(R.id.Qcurrentdewormer);
        QGoatplantodeworm = findViewById(R.id.QGoatplantodeworm);
        hhplantodeworm = findViewById(R.id.QHhplantodeworm);
        QDoureqdewormer = findViewById(R.id.QDoureqdewormer);
        Qqtyofdewormer = findViewById(R.id.QQtyofdewormer);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_quantity_type= findViewById(R.id.tv_quantity_type);
        linear_tv_et = findViewById(R.id.linear_tv_et);
        linear_tv_ppr = findViewById(R.id.linear_tv_ppr);
        linear_tv_fmd = findViewById(R.id.linear_tv_fmd);
        linear_tv_others = findViewById(R.id.linear_tv_others);
        // Replace the null slots left by the field initializers with the looked-up views; the same
        // is done for every array below.
        ll_tv_vaccines[0]=linear_tv_et;
        ll_tv_vaccines[1]=linear_tv_ppr;
        ll_tv_vaccines[2]=linear_tv_fmd;
        ll_tv_vaccines[3]=linear_tv_others;

        linear_tv_et_vaccinelasttime = findViewById(R.id.linear_tv_et_vaccinelasttime);
        linear_tv_ppr_vaccinelasttime = findViewById(R.id.linear_tv_ppr_vaccinelasttime);
        linear_tv_fmd_vaccinelasttime = findViewById(R.id.linear_tv_fmd_vaccinelasttime);
        linear_tv_others_vaccinelasttime = findViewById(R.id.linear_tv_others_vaccinelasttime);

        ll_tv_vaccine_lasttime[0]=linear_tv_et_vaccinelasttime;
        ll_tv_vaccine_lasttime[1]=linear_tv_ppr_vaccinelasttime;
        ll_tv_vaccine_lasttime[2]=linear_tv_fmd_vaccinelasttime;
        ll_tv_vaccine_lasttime[3]=linear_tv_others_vaccinelasttime;

        linear_et_vaccinelasttime = findViewById(R.id.linear_et_vaccinelasttime);
        linear_ppr_vaccinelasttime = findViewById(R.id.linear_ppr_vaccinelasttime);
        linear_fmd_vaccinelasttime = findViewById(R.id.linear_fmd_vaccinelasttime);
        linear_others_vaccinelasttime = findViewById(R.id.linear_others_vaccinelasttime);

        ll_vaccine_lasttime[0]=linear_et_vaccinelasttime;
        ll_vaccine_lasttime[1]=linear_ppr_vaccinelasttime;
        ll_vaccine_lasttime[2]=linear_fmd_vaccinelasttime;
        ll_vaccine_lasttime[3]=linear_others_vaccinelasttime;
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);

        tr_other_topic_wereubydewormer = findViewById(R.id.tr_other_topic_wereubydewormer);
        tr_others_wereubydewormer = findViewById(R.id.tr_others_wereubydewormer);
        tr_q_qtyofdewormer = findViewById(R.id.tr_q_qtyofdewormer);
        // The chained assignment puts the view into the named field and into the array slot in one
        // step, so both references point at the same row.
        tr_tyofdewormer[1] = tr_edt_qtyofdewormer = findViewById(R.id.tr_edt_qtyofdewormer);
        tr_edt_currentdewormer = findViewById(R.id.tr_edt_currentdewormer);
         tr_vaccine[0]= tr_edt_currentdewormer;
         tr_vaccine[1]= tr_edt_noofvaccines = findViewById(R.id.tr_edt_noofvaccines);

       tr_tv_noofvaccines= findViewById(R.id.tr_tv_noofvaccines);
       tr_tv_vaccinelasttime= findViewById(R.id.tr_tv_vaccinelasttime);
       rg_doureqmoredewormer= findViewById(R.id.rg_doureqmoredewormer);
       q_doureqmoredewormer= findViewById(R.id.q_doureqmoredewormer);
        tr_rg_edt_qtyofdewormer= findViewById(R.id.tr_rg_edt_qtyofdewormer);
        tr_alert= findViewById(R.id.tr_alert);
        tr_vaccinelasttime[1]= tr_edt_vaccinelasttime = findViewById(R.id.tr_edt_vaccinelasttime);
        tr_vaccinelasttime[0]= tr_ll_vaccinelasttime = findViewById(R.id.tr_ll_vaccinelasttime);
        tr_tyofdewormer[0]= tr_edt_tyofdewormer = findViewById(R.id.tr_edt_tyofdewormer);


        ll_typeofvaccine=findViewById(R.id.ll_typeofvaccine);
        ll_vaccinelasttime=findViewById(R.id.ll_vaccinelasttime);
        ll_vaccines[0]= linear_et = findViewById(R.id.linear_et);
        ll_vaccines[1] = linear_ppr = findViewById(R.id.linear_ppr);
        ll_vaccines[2] = linear_fmd = findViewById(R.id.linear_fmd);
        ll_vaccines[3]= linear_others = findViewById(R.id.linear_others);
        tv_goatdewormlm[0]= linear_et_goatdewormlstmn = findViewById(R.id.linear_et_goatdewormlstmn);
        tv_goatdewormlm[1] = linear_ppr_goatdewormlstmn = findViewById(R.id.linear_ppr_goatdewormlstmn);
        tv_goatdewormlm[2] = linear_fmd_goatdewormlstmn = findViewById(R.id.linear_fmd_goatdewormlstmn);
        tv_goatdewormlm[3] = linear_others_goatdewormlstmn = findViewById(R.id.linear_others_goatdewormlstmn);
        tr_tv_tyofdewormer=findViewById(R.id.tr_tv_tyofdewormer);
        QQtyofdewormer=findViewById(R.id.QQtyofdewormer);
        ll_tv_tyofdewrmer[0] = linear_tv_et_tyofdewormer = findViewById(R.id.linear_tv_et_tyofdewormer);
        ll_tv_tyofdewrmer[1]= linear_tv_ppr_tyofdewormer = findViewById(R.id.linear_tv_ppr_tyofdewormer);
        ll_tv_tyofdewrmer[2] = linear_tv_fmd_tyofdewormer = findViewById(R.id.linear_tv_fmd_tyofdewormer);
        ll_tv_tyofdewrmer[3] = linear_tv_others_tyofdewormer = findViewById(R.id.linear_tv_others_tyofdewormer);
        ll_qtyofdewormer[0]= linear_et_tyofdewormer = findViewById(R.id.linear_et_tyofdewormer);
        ll_qtyofdewormer[1] = linear_ppr_tyofdewormer = findViewById(R.id.linear_ppr_tyofdewormer);
        ll_qtyofdewormer[2] = linear_fmd_tyofdewormer = findViewById(R.id.linear_fmd_tyofdewormer);
        ll_qtyofdewormer[3] = linear_others_tyofdewormer = findViewById(R.id.linear_others_tyofdewormer);
      // All conditional rows start hidden, and the listeners and showdata reveal them later. GONE
      // rows take no space, while the per-item fields and labels are made INVISIBLE so their
      // places in each line stay reserved.
      rg_doureqmoredewormer.setVisibility(View.GONE);
        q_doureqmoredewormer.setVisibility(View.GONE);
        tr_tv_vaccinelasttime.setVisibility(View.GONE);
        tr_edt_vaccinelasttime.setVisibility(View.GONE);
        tr_edt_noofvaccines.setVisibility(View.GONE);
        tr_tv_noofvaccines.setVisibility(View.GONE);
        tr_rg_edt_qtyofdewormer.setVisibility(View.GONE);
        tr_alert.setVisibility(View.GONE);
        ll_vaccines[0].setVisibility(View.INVISIBLE);
        ll_vaccines[1].setVisibility(View.INVISIBLE);
        ll_vaccines[2].setVisibility(View.INVISIBLE);
        ll_vaccines[3].setVisibility(View.INVISIBLE);
        ll_tv_vaccines[0].setVisibility(View.INVISIBLE);
        ll_tv_vaccines[1].setVisibility(View.INVISIBLE);
        ll_tv_vaccines[2].setVisibility(View.INVISIBLE);
        ll_tv_vaccines[3].setVisibility(View.INVISIBLE);
        ll_tv_vaccine_lasttime[0].setVisibility(View.INVISIBLE);
        ll_tv_vaccine_lasttime[1].setVisibility(View.INVISIBLE);
        ll_tv_vaccine_lasttime[2].setVisibility(View.INVISIBLE);
        ll_tv_vaccine_lasttime[3].setVisibility(View.INVISIBLE);
        ll_vaccine_lasttime[0].setVisibility(View.INVISIBLE);
        ll_vaccine_lasttime[1].setVisibility(View.INVISIBLE);
        ll_vaccine_lasttime[2].setVisibility(View.INVISIBLE);
        ll_vaccine_lasttime[3].setVisibility(View.INVISIBLE);
        ll_qtyofdewormer[0].setVisibility(View.INVISIBLE);
        ll_qtyofdewormer[1].setVisibility(View.INVISIBLE);
        ll_qtyofdewormer[2].setVisibility(View.INVISIBLE);
        ll_qtyofdewormer[3].setVisibility(View.INVISIBLE);
        ll_tv_tyofdewrmer[3].setVisibility(View.INVISIBLE);
        ll_tv_tyofdewrmer[2].setVisibility(View.INVISIBLE);
        ll_tv_tyofdewrmer[1].setVisibility(View.INVISIBLE);
        ll_tv_tyofdewrmer[0].setVisibility(View.INVISIBLE);


        tv_dp_buydewormer = findViewById(R.id.tv_dp_buydewormer);
        edt_howmanyhhdeworm = findViewById(R.id.edt_howmanyhhdeworm);
        edt_goatplantodeworm = findViewById(R.id.edt_goatplantodeworm);
        edt_hhplantodeworm = findViewById(R.id.edt_hhplantodeworm);
        edt_others_wereubydewormer = findViewById(R.id.edt_others_wereubydewormer);
        edt_qtyofdewormer = findViewById(R.id.edt_qtyofdewormer);
        tv_vaccinationprovided = findViewById(R.id.tv_vaccinationprovided);
        tr_vaccination_provided=findViewById(R.id.tr_vaccination_provided);
        spin_wereubuydewormer = findViewById(R.id.spin_wereubuydewormer);
        rg_doureqdewormer = findViewById(R.id.rg_doureqdewormer);
        rg_qtyofdewormer=findViewById(R.id.rg_qtyofdewormer);

        tr_edt_noofvaccines.setVisibility(View.GONE);
        // The quantity question, the free-text rows for the where-bought answer and the item row
        // start hidden. The spinner and request listeners show them when the matching answer is
        // picked.
        tr_q_qtyofdewormer.setVisibility(View.GONE);
        tr_other_topic_wereubydewormer.setVisibility(View.GONE);
        tr_others_wereubydewormer.setVisibility(View.GONE);
        tr_vaccination_provided.setVisibility(View.GONE);
        tr_edt_tyofdewormer.setVisibility(View.GONE);




        // The session is read before any query is built, because Type and LanguageID are spliced
        // into the SQL and PSCode into the count and stock lookups.
        iType = sharedPreferences.getInt("Type", 2);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sVDGUID = sharedPreferences.getString("VDGUID","");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Applies the locale for language IDs 1 and 2 before the option lists are loaded in that
        // language; any other ID leaves the locale as it was.
        FillLanguage(iLanguageID);

        // Each option list comes from mst_common, filtered by a Flag value and the language ID, so
        // the labels follow the chosen language.
        sql1 = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql2 = "Select * from mst_common where Flag=86 and LanguageID=" + iLanguageID;
        sql57 = "Select * from mst_common where Flag=87 and LanguageID=" + iLanguageID;
        sqlvaccinationprovided="select * from mst_common where Flag=118 and LanguageID="+iLanguageID;
        sql_quantity_type="select * from mst_common where Flag=86 and LanguageID="+iLanguageID;



        // Passing 0 fills the groups with nothing preselected; showdata refills them later with a
        // saved code.
        FillRadio(sql1, rg_doureqdewormer, 0);
        FillRadio(sqlvaccinationprovided, rg_qtyofdewormer, 0);

        // Builds both item checkbox lists from the same Flag 118 rows with an empty selection
        // string. Each list is wired to its own rows, entry fields and labels.
        fillcheckbox(sqlvaccinationprovided, ll_vaccinelasttime, tr_vaccinelasttime, ll_vaccine_lasttime, "", tr_edt_vaccinelasttime, tr_tv_vaccinelasttime,ll_vaccine_lasttime,ll_tv_vaccine_lasttime);
        fillcheckbox(sqlvaccinationprovided,ll_typeofvaccine,tr_vaccine,ll_vaccines,"",tr_edt_noofvaccines,tr_tv_noofvaccines,ll_vaccines,ll_tv_vaccines);
        // The spinner shows the Value column of sql57. sCheckValidation treats position 0 as no
        // choice, so the data rows start at position 1.
        Validate.fillspinner(TrackerVaccineMedicineActivity.this, spin_wereubuydewormer, sql57, "Value");
        SetHeader();
        spin_wereubuydewormer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to row i - 1 of sql57 because position 0 is the placeholder. The
                // query runs again here so the row order matches the one fillspinner used.
                if (i > 0) {
                    ArrayList<HashMap<String, String>> listdata7 = new ArrayList<>();

                    listdata7 = dataProvider.getDynamicVal(sql57);

                    if (listdata7 != null && listdata7.size() > 0) {
                        String value = listdata7.get(i - 1).get("ID");
                        int spin_value = validate.returnIntegerValue(value);
                        // 99 is the "other" option, which needs a free-text answer
                        if (spin_value == 99) {
                            tr_other_topic_wereubydewormer.setVisibility(View.VISIBLE);
                            tr_others_wereubydewormer.setVisibility(View.VISIBLE);
                        } else {
                            tr_other_topic_wereubydewormer.setVisibility(View.GONE);
                            tr_others_wereubydewormer.setVisibility(View.GONE);
                            // Clearing the text on any other choice keeps a stale free-text answer
                            // out of WhereBuyDewormerOther when the form is saved.
                            edt_others_wereubydewormer.setText("");
                        }


                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs on every keystroke. It compares the planned goats with what the current amounts can
        // cover, then reveals or resets the request questions.
        edt_goatplantodeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vaccine_gpv = edt_goatplantodeworm.getText().toString();
                // Above 1500 only an alert is shown. The typed value is kept and the coverage
                // check below still runs.
                if(validate.returnIntegerValueOfEditText(edt_goatplantodeworm)>1500)
                {
                    validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this,edt_goatplantodeworm,getResources().getString(R.string.validgoats));
                }
                // Empty text skips the check, so clearing the field leaves goats_extra and the
                // visible rows as they were.
                if(vaccine_gpv.length()>0) {
                    // goats each vaccine stock can cover; PPR needs two doses per goat
                    float et_vaccines = 1 * validate.returnFloatValueOfEditText(linear_et) / 1;
                    float ppr_vaccines = 1 * validate.returnFloatValueOfEditText(linear_ppr) / 2;
                    float fmd_vaccines = 1 * validate.returnFloatValueOfEditText(linear_fmd) / 1;
                    float others_vaccines = 1 * validate.returnFloatValueOfEditText(linear_others) / 1;
                    // The planned count is parsed as a float and compared with a sum that can be
                    // fractional, because PPR coverage is halved.
                    float vaccine_gp=Float.valueOf(vaccine_gpv);

                    // Example: current amounts of 10, 20, 5 and 0 give 10 + 20/2 + 5 + 0 = 25
                    // goats covered.
                    float vaccine_et = et_vaccines + ppr_vaccines + fmd_vaccines + others_vaccines ;


                    // Example: 40 planned against 25 covered sets goats_extra to 15 and shows the
                    // request row. The cast drops any fraction, so 40 planned against 25.5 covered
                    // gives 14.
                    if(vaccine_gp>vaccine_et) {
                        goats_extra = (int) (vaccine_gp - vaccine_et);
                        edt_goatplantodeworm.setTextColor(getResources().getColor(R.color.Red));
                        rg_doureqmoredewormer.setVisibility(View.VISIBLE);
                        q_doureqmoredewormer.setVisibility(View.VISIBLE);
                        tr_alert.setVisibility(View.VISIBLE);
                    }
                    else{

                        // With no shortfall, every answer that depends on one is reset: both radio
                        // codes, both groups and the quantity text. A later save then stores no
                        // request that no longer applies.
                        goats_extra=0;
                        edt_goatplantodeworm.setTextColor(getResources().getColor(R.color.Black));
                        rg_doureqdewormer.clearCheck();
                        rg_qtyofdewormer.clearCheck();
                        rg_int_doyoureqdewormer=0;
                        rg_int_qtyofdewormer=0;
                        edt_qtyofdewormer.setText("");
                        edt_qtyofdewormer.setHint("");
                        rg_doureqmoredewormer.setVisibility(View.GONE);
                        q_doureqmoredewormer.setVisibility(View.GONE);
                        tr_alert.setVisibility(View.GONE);
                        tr_q_qtyofdewormer.setVisibility(View.GONE);
                        tr_edt_tyofdewormer.setVisibility(View.GONE);
                    }
                }

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_howmanyhhdeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Above 400 only an alert is shown; the value stays in the field.
                if(validate.returnIntegerValueOfEditText(edt_howmanyhhdeworm)>400)
                {
                    validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this,edt_howmanyhhdeworm,getResources().getString(R.string.validhousehold));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_hhplantodeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same limit as the household field above: only an alert is shown above 400, and
                // the value is kept.
                if(validate.returnIntegerValueOfEditText(edt_hhplantodeworm)>400)
                {
                    validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this,edt_hhplantodeworm,getResources().getString(R.string.validhousehold));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Code 1 reveals the item choice and quantity rows. Code 2 clears and hides them, and any
        // other code resets the stored answer to 0.
        rg_doureqdewormer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck calls this listener with -1, which the guard ignores. That is why the
                // code that clears a group also sets its stored code to 0 itself.
                if (checkedId > 0) {
                    rg_int_doyoureqdewormer = checkedId;
                    if (rg_int_doyoureqdewormer == 1) {
                        tr_q_qtyofdewormer.setVisibility(View.VISIBLE);
                        tr_edt_tyofdewormer.setVisibility(View.VISIBLE);

                    } else if (rg_int_doyoureqdewormer == 2)
                    {
                        // Declining clears the item choice and the quantity, so savedata stores no
                        // item for this answer.
                        edt_qtyofdewormer.setText("");
                        rg_qtyofdewormer.clearCheck();
                        rg_int_qtyofdewormer=0;
                        tr_q_qtyofdewormer.setVisibility(View.GONE);
                        tr_edt_tyofdewormer.setVisibility(View.GONE);
                        tr_rg_edt_qtyofdewormer.setVisibility(View.GONE);


                    }
                    else {
                        rg_int_doyoureqdewormer = 0;
                    }
                }

            }
        });
        // The checked code picks the item: codes 1 to 4 set the hint to ET, PPR, FMD or Others.
        // When goats_extra is positive, the dose count for the shortfall is prefilled; otherwise
        // the quantity is cleared.
        rg_qtyofdewormer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    rg_int_qtyofdewormer = checkedId;
                    if (rg_int_qtyofdewormer == 1) {
                        tr_rg_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.ET));
                        if(goats_extra>0)
                        {
                            // Integer arithmetic, then widened to float: goats_extra 15 gives the
                            // text 15.0, at one dose per goat. FMD and Others below use the same
                            // rule.
                            float qty=1*goats_extra/1;
                            edt_qtyofdewormer.setText(String.valueOf(qty));
                        }
                        else {
                            edt_qtyofdewormer.setText("");

                        }

                    } else if (rg_int_qtyofdewormer == 2)
                    {
                        tr_rg_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.PPR));
                        if(goats_extra>0)
                        {
                            // PPR takes two doses per goat, so goats_extra 15 gives the text 30.0.
                            float qty=goats_extra*2.0F;
                            edt_qtyofdewormer.setText(String.valueOf(qty));

                        }
                        else {
                            edt_qtyofdewormer.setText("");

                        }


                    }
                    else if (rg_int_qtyofdewormer == 3)
                    {
                        tr_rg_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.FMD));
                        if(goats_extra>0)
                        {
                            float qty=1*goats_extra/1;
                            edt_qtyofdewormer.setText(String.valueOf(qty));

                        }
                        else {
                            edt_qtyofdewormer.setText("");

                        }

                    }
                    else if (rg_int_qtyofdewormer == 4)
                    {
                        tr_rg_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.Others));
                        if(goats_extra>0)
                        {
                            float qty=1*goats_extra/1;
                            edt_qtyofdewormer.setText(String.valueOf(qty));

                        }
                        else {
                            edt_qtyofdewormer.setText("");

                        }

                    }
                    else {
                        edt_qtyofdewormer.setHint("");
                        rg_int_doyoureqdewormer = 0;
                    }
                }
            }
        });


        // The date defaults to today. count and fillstock read this text to find the previous
        // month, so it must be set before they run below.
        tv_dp_buydewormer.setText(validate.getDate());
        tv_dp_buydewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes its result back into tv_dp_buydewormer. Changing the date
                // later does not rerun count or fillstock, which run only in onCreate.
                new DatePickerClass(tv_dp_buydewormer).show(getFragmentManager(), "Date Picker");
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is saved only when validation returns 0. The alert shown after saving
                // carries the intent that opens the list screen.
                if(sCheckValidation()==0)
                {
                    savedata();
                    Intent retrnintent = new Intent(TrackerVaccineMedicineActivity.this, TrackerVaccineMedicineRVActivity.class);
                    validate.CustomAlertSaveIntent(TrackerVaccineMedicineActivity.this, getResources().getString(R.string.savesuccessfully), retrnintent);

                }
            }
        });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close saves nothing and opens the list screen. The new activity still starts
                // after finish has been called.
                Intent intent_close = new Intent(TrackerVaccineMedicineActivity.this, TrackerVaccineMedicineRVActivity.class);
                finish();
                startActivity(intent_close);
            }
        });

        // A non-empty VDGUID in preferences means an existing row is being edited, so that row is
        // restored. Otherwise the form is prefilled for a new entry, and count must run before
        // fillstock because fillstock reads the last-month fields that count fills.
        String vdguid=sharedPreferences.getString("VDGUID","");
        if(vdguid!=null && vdguid.length()>0)
            showdata(vdguid);
        else {
            validate.Cantsave(btnsave,"");
            count();
            fillentries();
            fillstock();


        }

    }

    /**
     * Loads the option rows and builds a checkbox list through Validate.FillCheckBoxDynamic in
     * mode 2, passing the rows and fields tied to each option. main_checkbox carries the comma
     * list of saved selections, empty for none. Nothing is built when the query returns no rows.
     */
    public void fillcheckbox(String sql,final LinearLayout ll_checkbox,final TableRow[] table_row,final EditText[] edit_text,
                             String main_checkbox,final TableRow tr_edt,final TableRow tr_tv,final EditText[] edt_checkbox_fetch_text,
                             final TextView[] edt_checkbox_fill_text) {
        ArrayList<HashMap<String, String>> listdata;
        listdata = new ArrayList<>();
        listdata = dataProvider.getDynamicVal(sql);
        if (listdata.size() > 0) {
           validate.FillCheckBoxDynamic(2, main_checkbox, ll_checkbox, listdata, this, table_row, edit_text, tr_edt,edt_checkbox_fetch_text,edt_checkbox_fill_text,tr_tv);

        }

    }

    /**
     * Prefills the household field from tbl_vaccination rows for this PSCode and village in the
     * month before today's date. Only rows with IsDeleted 0 and a non-null TotalGoats are counted,
     * because SQL COUNT of a column skips NULLs.
     */
    public void fillentries()
    {

        int month = Validate.ReturnMonth(validate.getCurrentdate());
        int year = Validate.ReturnYear(validate.getCurrentdate());
        int lastmonth = month - 1;
        int lastyear = year;
        // Previous month: month 5 of year Y gives month 4 of Y, while month 1 rolls back to month
        // 12 of Y - 1. count and fillstock use the same rule.
        if (month == 1) {
            lastmonth = 12;
            lastyear = year - 1;
        }
        // VillageCode is read from preferences through Validate at call time, not from the fields
        // set in onCreate.
        String gramcode = validate.RetriveSharepreferenceString("VillageCode");
        String count_query="select count(TotalGoats) from tbl_vaccination where PSCode='"+sPSCode+"' and " +
                "VillageCode='"+gramcode+"' and Month="+lastmonth+" and Year="+lastyear+" and IsDeleted=0";
        String count=dataProvider.getRecord(count_query);
        edt_howmanyhhdeworm.setText(count);

    }


    /**
     * Estimates the current stock per item from last month's saved row of the same Type. It takes
     * that row's VaccineAmtNow, subtracts the doses used last month as derived from the count
     * fields, adds that row's VaccineAmtLastTime, and writes the results into the current-amount
     * fields.
     */
    public void fillstock() {


        int month1 = Validate.ReturnMonth(tv_dp_buydewormer.getText().toString());

        int year1 = Validate.ReturnYear(tv_dp_buydewormer.getText().toString());
        int lastmonth1 = month1 - 1;
        int lastyear1 = year1;
        if (month1 == 1) {
            lastmonth1 = 12;
            lastyear1 = year1 - 1;
        }

        String gramcode = validate.RetriveSharepreferenceString("VillageCode");
        // The slot order 0 to 3 must match the comma order of VaccineAmtNow and VaccineAmtLastTime
        // as savedata writes them.
        float vaccine_entries[]=new float[]{0,0,0,0};


        // doses used last month; PPR takes two doses per goat
        vaccine_entries[0]=1*validate.returnFloatValueOfEditText(linear_et_goatdewormlstmn)/1;
        vaccine_entries[1]=validate.returnFloatValueOfEditText(linear_ppr_goatdewormlstmn)*2;
        vaccine_entries[2]=1*validate.returnFloatValueOfEditText(linear_fmd_goatdewormlstmn)/1;
        vaccine_entries[3]=1*validate.returnFloatValueOfEditText(linear_others_goatdewormlstmn)/1;


        String countentries_query = "select count(*) from tbl_tracker_vaccinedewormermed where PSCode='"+sPSCode+"' and " +
                "VillageCode='"+gramcode+"' and Type="+iType+" and IsDeleted=0";
        String countentries = dataProvider.getRecord(countentries_query);
        // Continues only when the count query returned some text. The stock queries then look up
        // last month's row by Month and Year.
        if (countentries.length() > 0) {

            String tot_vlu = "select VaccineAmtNow from tbl_tracker_vaccinedewormermed where PSCode='"+sPSCode+"' and " +
                    "VillageCode='"+gramcode+"' and Month="+lastmonth1+" and Year="+lastyear1+" and Type="+iType+" and IsDeleted=0";
            // getRecord yields one value. Both columns hold four comma-separated amounts in slot
            // order.
            String total_value = dataProvider.getRecord(tot_vlu);

            String vcc_vlu = "select VaccineAmtLastTime from tbl_tracker_vaccinedewormermed where PSCode='"+sPSCode+"' and " +
                    "VillageCode='"+gramcode+"' and Month="+lastmonth1+" and Year="+lastyear1+" and Type="+iType+" and IsDeleted=0";
            String vaccine_value = dataProvider.getRecord(vcc_vlu);

            if (total_value.length() > 0) {

                String[] vaccine_total = total_value.split(",");
                String[] vaccine_lasttime = vaccine_value.split(",");

                // Both strings must be non-empty. The loop walks the slots of VaccineAmtNow and
                // reads the matching slot of VaccineAmtLastTime.
                if (vaccine_value.length() > 0) {

                    // Example: VaccineAmtNow 10.0,20.0,5.0,0.0, VaccineAmtLastTime 4,0,0,0 and
                    // last-month goats 3, 5, 0 and 0 give 10-3+4 = 11, 20-10+0 = 10, then 5 and 0.
                    for (int i = 0; i < vaccine_total.length; i++) {

                        // stock now = last stock - used + received
                        vaccine_total[i] = String.valueOf(validate.returnFloatValue(vaccine_total[i]) - vaccine_entries[i] + validate.returnFloatValue(vaccine_lasttime[i]));
                        // Rebuilds the current-amount checkboxes with all four codes selected
                        // before the slot is shown and filled. It runs once per slot, each time
                        // with the same selection string.
                        fillcheckbox(sqlvaccinationprovided,ll_typeofvaccine,tr_vaccine,ll_vaccines,"1,2,3,4",tr_edt_noofvaccines,tr_tv_noofvaccines,ll_vaccines,ll_tv_vaccines);
                        ll_vaccines[i].setVisibility(View.VISIBLE);
                        ll_vaccines[i].setText(vaccine_total[i]);
                    }
                }
            }
        }
    }


    /**
     * Fills the four last-month fields with the sum of ETVaccineProvided from tbl_vaccination for
     * the month before the picker date. It runs one query per slot.
     */
    public void count() {

        int month = Validate.ReturnMonth(tv_dp_buydewormer.getText().toString());
        int year = Validate.ReturnYear(tv_dp_buydewormer.getText().toString());
        int lastmonth = month - 1;
        int lastyear = year;
        if (month == 1) {
            lastmonth = 12;
            lastyear = year - 1;
        }
        String gramcode = validate.RetriveSharepreferenceString("VillageCode");
        // ETVaccineProvidedSpin j + 1 feeds slot j: code 1 goes to ET, 2 to PPR, 3 to FMD and 4 to
        // Others.
        for (int j = 0; j < tv_goatdewormlm.length; j++) {
            String vaccine_value = "select sum(ETVaccineProvided) from tbl_vaccination where PSCode='"+sPSCode+"' and " +
                    "VillageCode='"+gramcode+"' and Month="+lastmonth+" and Year="+lastyear+" and " +
                    "ETVaccineProvidedSpin="+(j+1)+" and IsDeleted=0";
            String vaccine = dataProvider.getRecord(vaccine_value);
            // SQL SUM over no matching rows gives NULL. A null result is shown as 0, so validation
            // finds a value and fillstock has a number to use.
            if (vaccine == null) {
                tv_goatdewormlm[j].setText("0");
            } else {
                tv_goatdewormlm[j].setText(vaccine);
            }


        }

    }
    /**
     * Both items use ID 1. They are told apart only by their order, 1 and 2, which
     * onOptionsItemSelected switches on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(Menu.NONE, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Order 1 opens the dashboard and order 2 the location screen, each finishing this screen
        // first. Any other item is still reported as handled by returning true.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(TrackerVaccineMedicineActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent_location = new Intent(TrackerVaccineMedicineActivity.this, LocationActivity.class);
                finish();
                startActivity(intent_location);

                break;
        }
        return true;
    }

    /**
     * Returns 0 when the form may be saved, and 1 after showing one alert for the first failed
     * check. Checks run in form order, so only the first problem is reported per tap.
     */
    public int sCheckValidation() {
        // Both checkbox states are computed before the try from the string Validate builds of the
        // checked items. A true result from isChecked is treated as a failed check below.
        Boolean current_dewormer_isChecked = validate.isChecked(validate.CheckboxReturnItems(ll_typeofvaccine));
        Boolean tr_vaccine_chk=validate.isChecked(validate.CheckboxReturnItems(ll_vaccinelasttime));
        // a failure while checking lets the entry pass, a failure while showing an alert keeps it back
        int iCheck = 0;
        try {
            // The date text must be present; null and empty both fail.
            if(validate.returnStringValueOfTextView(tv_dp_buydewormer)==null||validate.returnStringValueOfTextView(tv_dp_buydewormer).length()==0)
            {
                iCheck = 1;
                validate.CustomAlertText(TrackerVaccineMedicineActivity.this,tv_dp_buydewormer,getResources().getString(R.string.pleaseenterQWenugetvaccine));
                return 1;
            }
            else if(tr_vaccine_chk)
            {
                iCheck = 1;
                validate.CustomAlertSave(TrackerVaccineMedicineActivity.this,getResources().getString(R.string.selectvaccinelasttime));
                return 1;
            }
            else if(linear_et_vaccinelasttime.getVisibility()==View.VISIBLE && (validate.returnStringValueOfEditText(linear_et_vaccinelasttime) == null || validate.returnStringValueOfEditText(linear_et_vaccinelasttime).length() == 0)) {
                // This branch is reached only when the ET last-time field is VISIBLE and empty.
                // The next three branches apply the same rule to PPR, FMD and Others, so hidden
                // item fields are never required.
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_et_vaccinelasttime, getResources().getString(R.string.enterEt));
                return 1;
            }
            else if(linear_ppr_vaccinelasttime.getVisibility()==View.VISIBLE && (validate.returnStringValueOfEditText(linear_ppr_vaccinelasttime) == null || validate.returnStringValueOfEditText(linear_ppr_vaccinelasttime).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_ppr_vaccinelasttime, getResources().getString(R.string.enterPPR));
                return 1;
            }
            else if(linear_fmd_vaccinelasttime.getVisibility()==View.VISIBLE && (validate.returnStringValueOfEditText(linear_fmd_vaccinelasttime) == null || validate.returnStringValueOfEditText(linear_fmd_vaccinelasttime).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_fmd_vaccinelasttime, getResources().getString(R.string.enterFMD));
                return 1;
            }
            else if(linear_others_vaccinelasttime.getVisibility()==View.VISIBLE && (validate.returnStringValueOfEditText(linear_others_vaccinelasttime) == null || validate.returnStringValueOfEditText(linear_others_vaccinelasttime).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_others_vaccinelasttime, getResources().getString(R.string.enterOther));
                return 1;
            }
            else if(spin_wereubuydewormer.getSelectedItemPosition()==0) {
                // Spinner position 0 is the placeholder row, so having no choice fails here.
                validate.CustomAlertSpinner(this,spin_wereubuydewormer,getString(R.string.pleaseselectQWereubuyvaccine));
                return 1;
            }
            else if (validate.returnStringValueOfEditText(linear_et_goatdewormlstmn) == null || validate.returnStringValueOfEditText(linear_et_goatdewormlstmn).length() == 0) {
                // The four last-month fields are required whether visible or not. For a new entry,
                // count has already filled them, with 0 where no data exist.
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_et_goatdewormlstmn, getResources().getString(R.string.enterEt));
                return 1;
            } else if (validate.returnStringValueOfEditText(linear_ppr_goatdewormlstmn) == null || validate.returnStringValueOfEditText(linear_ppr_goatdewormlstmn).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_ppr_goatdewormlstmn, getResources().getString(R.string.enterPPR));
                return 1;
            } else if (validate.returnStringValueOfEditText(linear_fmd_goatdewormlstmn) == null || validate.returnStringValueOfEditText(linear_fmd_goatdewormlstmn).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_fmd_goatdewormlstmn, getResources().getString(R.string.enterFMD));
                return 1;
            } else if (validate.returnStringValueOfEditText(linear_others_goatdewormlstmn) == null || validate.returnStringValueOfEditText(linear_others_goatdewormlstmn).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_others_goatdewormlstmn, getResources().getString(R.string.enterOther));
                return 1;
            }
            else if (validate.returnStringValueOfEditText(edt_howmanyhhdeworm) == null || validate.returnStringValueOfEditText(edt_howmanyhhdeworm).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, edt_howmanyhhdeworm, getResources().getString(R.string.pleaseenterQHowmanyhhvaccinate));
                return 1;
            }
            else if(current_dewormer_isChecked)
            {
                iCheck = 1;
                validate.CustomAlertSave(this,getString(R.string.selectvaccinenow));
                return 1;
            }
            else if(linear_et.getVisibility()==View.VISIBLE&&(validate.returnStringValueOfEditText(linear_et) == null || validate.returnStringValueOfEditText(linear_et).length() == 0)) {
                // As with the last-time fields, a current amount is required only for an item
                // whose field is VISIBLE.
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_et, getResources().getString(R.string.enterEt));
                return 1;
            }
            else if(linear_ppr.getVisibility()==View.VISIBLE&&(validate.returnStringValueOfEditText(linear_ppr) == null || validate.returnStringValueOfEditText(linear_ppr).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_ppr, getResources().getString(R.string.enterPPR));
                return 1;
            }
            else if(linear_fmd.getVisibility()==View.VISIBLE&&(validate.returnStringValueOfEditText(linear_fmd) == null || validate.returnStringValueOfEditText(linear_fmd).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_fmd, getResources().getString(R.string.enterFMD));
                return 1;
            }
            else if(linear_others.getVisibility()==View.VISIBLE&&(validate.returnStringValueOfEditText(linear_others) == null || validate.returnStringValueOfEditText(linear_others).length() == 0)) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, linear_others, getResources().getString(R.string.enterOther));
                return 1;
            }
            else if (validate.returnStringValueOfEditText(edt_goatplantodeworm) == null || validate.returnStringValueOfEditText(edt_goatplantodeworm).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, edt_goatplantodeworm, getResources().getString(R.string.pleaseenterQGoatplantovaccinate));
                return 1;
            }
            else if (validate.returnStringValueOfEditText(edt_hhplantodeworm) == null || validate.returnStringValueOfEditText(edt_hhplantodeworm).length() == 0) {
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, edt_hhplantodeworm, getResources().getString(R.string.pleaseenterhhplantovaccinate));
                return 1;
            }
            else if(rg_int_doyoureqdewormer==0 && rg_doureqmoredewormer.getVisibility()==View.VISIBLE)
            {
                // The request question counts only while its row is visible. The planned-goats
                // watcher shows it only when the planned goats exceed what the current amounts
                // cover.
                validate.CustomAlertSave(this,getString(R.string.pleaseselectQDoureqvaccine));
                return 1;
            }

            else if(rg_int_qtyofdewormer==0 && rg_int_doyoureqdewormer==1)
            {
                // An item choice is needed only after the request question is answered with code
                // 1.
                iCheck = 1;
                validate.CustomAlertSave(TrackerVaccineMedicineActivity.this, getResources().getString(R.string.selectvaccinationprovided));
                return 1;
            }

            else if (validate.returnStringValueOfEditText(edt_qtyofdewormer) == null ||
                    (validate.returnStringValueOfEditText(edt_qtyofdewormer).length() == 0 && rg_int_qtyofdewormer>0 && rg_int_doyoureqdewormer==1))
            {
                // Null text always fails. Empty text fails only when an item is chosen and the
                // request answer is 1, so an unanswered or declined request passes with an empty
                // quantity.
                iCheck = 1;
                validate.CustomAlertEdit(TrackerVaccineMedicineActivity.this, edt_qtyofdewormer, getResources().getString(R.string.pleaseenterQqtyofvaccine));
                return 1;
            }


            else
            {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return iCheck;
        }
    }


    /**
     * Stores the language code under Language in CommonPrefs; commit writes synchronously before
     * it returns.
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
     * ID 1 applies English and ID 2 Hindi through Validate, writing the same ID back to the
     * session preferences. Any other ID changes nothing.
     */
    public void FillLanguage(int id) {
        if (id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", id);
            editor.commit();
            validate.changeLang(this, "en");
        }
        else
        {
            if(id == 2) {
                editor = sharedPreferences.edit();
                editor.putInt("LanguageID", id);
                editor.commit();
                validate.changeLang(this, "hi");
            }
        }
    }

    /**
     * Applies the locale once per activity instance. iLValue switches to 1 after the first call,
     * and an empty code returns without changing anything.
     */
    public void changeLang(String lang) {

        if(iLValue==0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue=1;
        }
    }

    /**
     * After the default back handling, opens TrackerVaccineDewormerMedicineRVActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TrackerVaccineMedicineActivity.this,TrackerVaccineDewormerMedicineRVActivity.class);
        startActivity(intent);
        finish();
    }

    public void updateText() {
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_dewormer_demand.setText(getResources().getString(R.string.vaccinedemand));
        Qwengetdewormer.setText(getResources().getString(R.string.QWenugetvaccine));
        QHowmuchdewormer.setText(getResources().getString(R.string.QHowmuchvaccine));
        QWereubuydewormer.setText(getResources().getString(R.string.QWereubuyvaccine));
        Qgoatdewormlstmn.setText(getResources().getString(R.string.Qgoatvaccinatelstmn));
        QHowmanyhhdeworm.setText(getResources().getString(R.string.QHowmanyhhvaccinate));
        Qcurrentdewormer.setText(getResources().getString(R.string.Qcurrentvaccine));
        QGoatplantodeworm.setText(getResources().getString(R.string.QGoatplantovaccinate));
        hhplantodeworm.setText(getResources().getString(R.string.hhplantovaccinate));
        QDoureqdewormer.setText(getResources().getString(R.string.QDoureqvaccine));
        Qqtyofdewormer.setText(getResources().getString(R.string.Qqtyofvaccine));


    }

    /**
     * Shows the name and PSCode as name(code). LanguageID 1 reads PSName and 2 reads PSNameLang;
     * any other ID leaves the name empty, which gives just (code).
     */
    private void SetHeader() {
        String pashusakhi_name = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            pashusakhi_name = sharedPreferences.getString("PSName", "").trim();
        }
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            pashusakhi_name = sharedPreferences.getString("PSNameLang", "").trim();
        }
        String psid = sharedPreferences.getString("PSCode", "");
        tvset_pashusakhi_name.setText(pashusakhi_name + "(" + psid + ")");

    }

    /**
     * Loads option rows and hands them to Validate.fillradio, with value as the option to
     * preselect; showdata passes the saved code here and 0 preselects nothing. A null or empty
     * result leaves the group untouched.
     */
    public void FillRadio(String sql, RadioGroup spn, int value) {

        ArrayList<HashMap<String, String>> listdata;
        listdata = new ArrayList<>();
        listdata = dataProvider.getDynamicVal(sql);
        if (listdata != null && listdata.size() > 0)
            Validate.fillradio(spn, value, listdata, this);
    }

    /**
     * Builds one row from the form and either updates the row named by VDGUID in preferences or
     * inserts a new one under a fresh GUID. The composite columns are comma lists in slot order so
     * that fillstock and showdata can split them.
     */
    public void savedata() {
        ContentValues values = new ContentValues();
        values.put("Type", iType);
        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));
        values.put("MemberGUID",sharedPreferences.getString("MemberGUID",""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        int hh_goats_ldgmth = validate.returnIntegerValue(edt_howmanyhhdeworm.getText().toString());
        int goats_pdltgmth = validate.returnIntegerValue(edt_goatplantodeworm.getText().toString());
        int hh_goats_pdltgmth = validate.returnIntegerValue(edt_hhplantodeworm.getText().toString());
        String where_buybdwrmr_other=validate.returnStringValue(edt_others_wereubydewormer.getText().toString());

        values.put("HHGoatDewormLastMonth",hh_goats_ldgmth);
        String curr_dewrmr_qty=validate.CheckboxReturnItems(ll_typeofvaccine);
        values.put("CurrentDewormerQuantity",curr_dewrmr_qty);
        String cb_vacc_lsttime=validate.CheckboxReturnItems(ll_vaccinelasttime);
        values.put("CBVaccineLastTime",cb_vacc_lsttime);
        values.put("CBQtyOfDewormer",rg_int_qtyofdewormer);
        values.put("GoatPlanDewormThisMonth",goats_pdltgmth);
        values.put("HHGoatPlanDewormThisMonth",hh_goats_pdltgmth);
        values.put("WhereBuyDewormerOther",where_buybdwrmr_other);
        // Floats joined by commas in slot order: amounts of 11, 10, 5 and 0 are stored as
        // 11.0,10.0,5.0,0.0. The last-time amounts below are stored as whole numbers.
        String vaccineamt_now=validate.returnFloatValueOfEditText(linear_et)+
                ","+validate.returnFloatValueOfEditText(linear_ppr)+","+
                validate.returnFloatValueOfEditText(linear_fmd)+","+
                validate.returnFloatValueOfEditText(linear_others);
        values.put("VaccineAmtNow",vaccineamt_now);
        String vaccineamt_lsttym=validate.returnIntegerValueOfEditText(linear_et_vaccinelasttime)+","+
                validate.returnIntegerValueOfEditText(linear_ppr_vaccinelasttime)+","+
                validate.returnIntegerValueOfEditText(linear_fmd_vaccinelasttime)+","+
                validate.returnIntegerValueOfEditText(linear_others_vaccinelasttime);
        values.put("VaccineAmtLastTime",vaccineamt_lsttym);

        values.put("VaccineAmtQtyOfDewormer",validate.returnFloatValueOfEditText(edt_qtyofdewormer));
        String tracking_date=validate.returnStringValueOfTextView(tv_dp_buydewormer);
        // Dates are stored as the number Validate.Daybetween derives from the text. showdata turns
        // TrackingDate back into text with Validate.convertDate.
        long track_date=validate.Daybetween(tracking_date);
        values.put("TrackingDate",track_date);

        values.put("ETGoatDewormLM",validate.returnIntegerValueOfEditText(linear_et_goatdewormlstmn));
        values.put("PPRGoatDewormLM",validate.returnIntegerValueOfEditText(linear_ppr_goatdewormlstmn));
        values.put("FMDGoatDewormLM",validate.returnIntegerValueOfEditText(linear_fmd_goatdewormlstmn));
        values.put("OtherGoatDewormLM",validate.returnIntegerValueOfEditText(linear_others_goatdewormlstmn));
        values.put("RequireDewormerThisMonth",rg_int_doyoureqdewormer);
        values.put("WhereBuyDewormer",validate.returnID(this,spin_wereubuydewormer,sql57,"ID"));
        // Year and Month come from the picker date; fillstock finds the previous month's row by
        // these two columns.
        values.put("Year",validate.ReturnYear(validate.returnStringValueOfTextView(tv_dp_buydewormer)));
        values.put("Month",validate.ReturnMonth(validate.returnStringValueOfTextView(tv_dp_buydewormer)));
        values.put("Isverified",0);
        values.put("IsApproved",0);
        values.put("IsDeleted",0);
        String[] wherearg1 = new String[]{sharedPreferences.getString("VDGUID", "")};
        // A VDGUID in preferences means update. The row keyed by it gets IsEdited 1, IsUploaded 0
        // and the updater's ID and day, while CreatedOn is not in these values and so keeps its
        // stored value.
        if (sharedPreferences.getString("VDGUID", "") != null && sharedPreferences.getString("VDGUID", "").length() > 0) {
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("UpdatedOn", validate.Daybetween(validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_vaccinedewormermed", new String[]{"VDGUID"}, wherearg1, 1);
        } else {

            // The new GUID is written to preferences before the insert, so a second save from this
            // screen takes the update branch and does not insert another row.
            String GUID = validate.random();
            editor = sharedPreferences.edit();
            editor.putString("VDGUID", GUID);
            editor.commit();
            values.put("VDGUID", GUID);
            values.put("IsEdited", 1);
            values.put("CreatedOn", validate.Daybetween(validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            values.put("IsUploaded", 0);
            dataProvider.Save(values, "tbl_tracker_vaccinedewormermed", new String[]{"VDGUID"}, wherearg1, 0);
        }
    }

    /**
     * Restores a saved row into the form. The order of steps matters, because setting
     * edt_goatplantodeworm fires its watcher, which reads the current amounts restored before it.
     */
    public void showdata(String VDGUID) {
        ArrayList<HashMap<String, String>> listdata_entries = new ArrayList<>();
        String sQuery = "select * from tbl_tracker_vaccinedewormermed where VDGUID='" +
                VDGUID + "'" +" and Type="+iType;
        listdata_entries = dataProvider.getDynamicVal(sQuery);
        if (listdata_entries != null && listdata_entries.size() > 0) {
            for (int i = 0; i < listdata_entries.size(); i++) {
                validate.Cantsave(btnsave, listdata_entries.get(i).get("CreatedOn"));

                String query_cnt = "Select Count(*) from tbl_tracker_vaccinedewormermed where VDGUID='"+VDGUID+"' and IsApproved=1 and IsDeleted=0";
                // An approved, undeleted row hides the save button, so the form can be viewed but
                // not saved again.
                if (dataProvider.getMaxRecord(query_cnt) > 0) {
                    btnsave.setVisibility(View.INVISIBLE);
                }

                // Validate.returnpos maps the saved WhereBuyDewormer ID back to a spinner position
                // through sql57. This fires the spinner listener, which shows the free-text rows
                // for 99.
                spin_wereubuydewormer.setSelection(Validate.returnpos(this,validate.returnIntegerValue(listdata_entries.get(i).get("WhereBuyDewormer")),sql57,"ID"));

                if(listdata_entries.get(i).get("CurrentDewormerQuantity").length()>0)
                {
                    fillcheckbox(sqlvaccinationprovided,ll_typeofvaccine,tr_vaccine,ll_vaccines,listdata_entries.get(i).get("CurrentDewormerQuantity"),tr_edt_noofvaccines,tr_tv_noofvaccines,ll_vaccines,ll_tv_vaccines);
                    String fetch_edittext_value=listdata_entries.get(i).get("CurrentDewormerQuantity");
                    // Each comma part is a per-slot code, and a positive part reveals that slot's
                    // field and label and the shared rows. Example: 1,0,3,0 shows slots 0 and 2.
                    String[] split=fetch_edittext_value.split(",");

                    for(int j=0;j<split.length;j++)
                    {
                        if(Integer.valueOf(split[j])>0)
                        {
                            ll_vaccines[j].setVisibility(View.VISIBLE);
                            ll_tv_vaccines[j].setVisibility(View.VISIBLE);
                            tr_tv_noofvaccines.setVisibility(View.VISIBLE);
                            tr_edt_noofvaccines.setVisibility(View.VISIBLE);

                        }
                    }

                }
                else {
                    fillcheckbox(sqlvaccinationprovided,ll_typeofvaccine,tr_vaccine,ll_vaccines,"",tr_edt_noofvaccines,tr_tv_noofvaccines,ll_vaccines,ll_tv_vaccines);
                }


                if(listdata_entries.get(i).get("CBVaccineLastTime").length()>0)
                {
                    fillcheckbox(sqlvaccinationprovided,ll_vaccinelasttime,tr_vaccinelasttime,ll_vaccine_lasttime,listdata_entries.get(i).get("CBVaccineLastTime"),tr_edt_vaccinelasttime,tr_tv_vaccinelasttime,ll_vaccine_lasttime,ll_tv_vaccine_lasttime);
                    String fetch_edittext_value=listdata_entries.get(i).get("CBVaccineLastTime");
                    String[] split=fetch_edittext_value.split(",");

                    for(int j=0;j<split.length;j++)
                    {
                        if(Integer.valueOf(split[j])>0)
                        {
                            ll_vaccine_lasttime[j].setVisibility(View.VISIBLE);
                            ll_tv_vaccine_lasttime[j].setVisibility(View.VISIBLE);
                            tr_tv_vaccinelasttime.setVisibility(View.VISIBLE);
                            tr_edt_vaccinelasttime.setVisibility(View.VISIBLE);

                        }
                    }
                }
                else{

                    fillcheckbox(sqlvaccinationprovided,ll_vaccinelasttime,tr_vaccinelasttime,ll_vaccine_lasttime,"",tr_edt_vaccinelasttime,tr_tv_vaccinelasttime,ll_vaccine_lasttime,ll_tv_vaccine_lasttime);
                }

                // A positive saved code is preselected; otherwise the group is refilled with
                // nothing selected.
                if (validate.returnIntegerValue(listdata_entries.get(i).get("CBQtyOfDewormer")) > 0)
                    FillRadio(sqlvaccinationprovided, rg_qtyofdewormer, validate.returnIntegerValue(listdata_entries.get(i).get("CBQtyOfDewormer")));
                else
                    FillRadio(sqlvaccinationprovided, rg_qtyofdewormer, 0);

                // Amounts are written into every split slot, visible or not, so hidden slots still
                // carry their saved values.
                String vaccine1=listdata_entries.get(i).get("VaccineAmtNow");
                String[] split=vaccine1.split(",");
                for(int j=0;j<split.length;j++)
                {
                    ll_vaccines[j].setText(split[j]);
                }
                String vaccine2=listdata_entries.get(i).get("VaccineAmtLastTime");
                String[] split2=vaccine2.split(",");
                for(int j=0;j<split2.length;j++)
                {
                    ll_vaccine_lasttime[j].setText(split2[j]);
                }

                if (validate.returnIntegerValue(listdata_entries.get(i).get("RequireDewormerThisMonth")) > 0)
                    FillRadio(sql1, rg_doureqdewormer, validate.returnIntegerValue(listdata_entries.get(i).get("RequireDewormerThisMonth")));
                else
                    FillRadio(sql1, rg_doureqdewormer, 0);



                // The last-month counts come from the saved row rather than from count, which runs
                // only for new entries.
                linear_et_goatdewormlstmn.setText(listdata_entries.get(i).get("ETGoatDewormLM"));
                linear_ppr_goatdewormlstmn.setText(listdata_entries.get(i).get("PPRGoatDewormLM"));
                linear_fmd_goatdewormlstmn.setText(listdata_entries.get(i).get("FMDGoatDewormLM"));
                linear_others_goatdewormlstmn.setText(listdata_entries.get(i).get("OtherGoatDewormLM"));
                // Setting this text fires the planned-goats watcher against the amounts restored
                // above. A shortfall shows the request row again, while no shortfall clears both
                // radio groups restored earlier. The quantity is set on the next line, after the
                // watcher has run.
                edt_goatplantodeworm.setText(listdata_entries.get(i).get("GoatPlanDewormThisMonth"));
                edt_hhplantodeworm.setText(listdata_entries.get(i).get("HHGoatPlanDewormThisMonth"));
                edt_qtyofdewormer.setText(listdata_entries.get(i).get("VaccineAmtQtyOfDewormer"));
                edt_howmanyhhdeworm.setText(listdata_entries.get(i).get("HHGoatDewormLastMonth"));
                edt_others_wereubydewormer.setText(listdata_entries.get(i).get("WhereBuyDewormerOther"));
                // TrackingDate is parsed as an integer before Validate.convertDate turns it back
                // into the date text.
                tv_dp_buydewormer.setText(Validate.convertDate(Validate.returnIntegerValue(listdata_entries.get(i).get("TrackingDate"))));
            }
        }
    }
}
