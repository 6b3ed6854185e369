/*
 * Runs one data-entry screen for a household member's breed-improvement record. onCreate binds the
 * views, fills the spinners from mst_common and hides every follow-up row. Spinner listeners and
 * text watchers then show or hide rows and clear inputs as answers change, and keep int flags that
 * sCheckValidation reads to decide which fields are required. The save button runs
 * sCheckValidation and then saveBreedimprovement, which inserts or updates a row in
 * tbl_breedimprovement. Shared preferences carry state between screens: when "BIGUID" holds a
 * value, showData reloads that row, and the same key makes saving an update instead of an insert.
 */
package com.zenmevia.akf.Activity;

import android.app.DialogFragment;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Each answer lives in three places: the widget, a row in a lookup list, and an int flag such as
 * spin_keepbreedbuck_id. saveBreedimprovement reads every widget whether or not its row is
 * visible. That is why most branches that hide a row also blank its inputs first.
 */
public class BreedImprovementActivityNew extends AppCompatActivity {
    DataProvider dataProvider;
    /**
     * Opened in onCreate on the "AKFSharedPreference" file. It carries LanguageID, MemberGUID,
     * location codes, UserID and BIGUID across screens. Whether BIGUID is blank or set decides the
     * insert or update path and whether showData runs.
     */
    SharedPreferences sharedPreferences;

    /**
     * Labels whose text updateText rewrites after a language change, plus the header values
     * SetHeader fills from preferences.
     */
    TextView tv_goats_rearer_name,tv_husband_name,tv_village,tv_Household_code,tvset_goats_rearer_name,tvset_husband_name,
            tvset_village,tvset_household_code,tv_HHBreedImprovementActivity;
    TextView tvset_startkeepingbuckdate,tvset_activitydate,tvset_whendidutakeservice,tvset_kiddingdate,tvset_totalincomethrservices;
    TextView Qkeepbreedbuck,QTagnum4buckeeper,Qstartkeepingbuckdate,Qwheredidugetbuckfrm,Qhowmuchforbuck,Qisbuckabletoservice,
            Qhowmanydoesbybucklastmnth,Qservicefeeformatting,Qtotalincomethrservices,Qpracticesformatting,Qdidutakeservices4breeding,
            Qwhendidutakeservice,Qhowmuchforservice,Qwheredidugetservice,Qsuccessdelivery,Qhowmanykidborn,Qkiddingdate,QTagnum4servicerec;

    /**
     * Bound to the same view ID as QTagnum4servicerec. updateText writes the goat-count label
     * through this field.
     */
    TextView Qtagnum4servicerec;
    Spinner spin_keepbreedbuck,spin_wheredidugetbuckfrm,spin_practicesformatting,spin_didutakeservices4breeding,
            spin_wheredidugetservice,spin_successdelivery,spin_isbuckabletoservice;
    /**
     * Free-text and numeric inputs. Their raw text is saved as strings by saveBreedimprovement and
     * restored by showData.
     */
    EditText et_other_Tagnum4buckeeper,et_other_wheredidugetbuckfrm,et_howmuchforbuck,et_howmanydoesbybucklastmnth,
            et_servicefeeformatting,et_other_Tagnum4servicerec,et_howmuchforservice,et_wheredidugetservice,
            et_howmanykidborn;

    /**
     * Question rows and answer rows that are shown and hidden in pairs. onCreate hides them all,
     * and the listeners reveal them one question at a time.
     */
    TableRow tr_q_startkeepingbuckdate,tr_dp_startkeepingbuckdate,tr_q_wheredidugetbuckfrm,tr_spin_wheredidugetbuckfrm,tr_q_whendidutakeservice,
            tr_dp_whendidutakeservice,tr_q_howmuchforservice,tr_edt_howmuchforservice,tr_q_wheredidugetservice,
            tr_spin_wheredidugetservice,tr_q_howmanykidborn,tr_edt_howmanykidborn,tr_other_wheredidugetservice,
            tr_other_wheredidugetbuckfrm,tr_q_howmanydoesbybucklastmnth,tr_edt_howmanydoesbybucklastmnth,
            tr_et_servicefeeformatting,tr_q_totalincomethrservices,tr_set_totalincomethrservices,
            tr_spin_successdelivery,tr_q_successdelivery,tr_q_servicefeeformatting,tr_tvset_Qkiddingdate,
            tr_Qkiddingdate,tr_tagnumofbuck,tr_edt_tagnumofbuck,tr_howmch4buck,tr_et_howmch4buck,tr_isbuckable,
            tr_spin_isbuckable,tr_et_numofgoats,tr_numofgoats,tbl_noofgoats,tr_tagnum;
    /**
     * btnsave visibility is also changed by the approval check in showData.
     */
    Button btnsave,btnclose;
    LinearLayout linear_goat_noofgoats;
    /**
     * A single editor field reused by FillLanguage, saveBreedimprovement and the module buttons.
     * Each user calls edit() afresh and commits straight away.
     */
    SharedPreferences.Editor editor;


    Validate validate;

    /**
     * Each query fills one spinner and is passed again to returnID on save and to returnpos on
     * load. The same string must therefore be used in all three places, or positions and stored
     * IDs will not match.
     */
    String sql_wheredidugetbuckfrm = "",sql_practicesformatting = "",sql_wheredidugetservice = "";
    String sQuery_startkeepingbuck = "";


    int iLanguageID = 0;
    /**
     * Set by the item-selected listeners from the chosen row's ID (1, 2, 99 or 0). They start at
     * 0, so until a listener sets one, none of its follow-up fields is required by
     * sCheckValidation.
     */
    int spin_keepbreedbuck_id = 0,spin_didutakeservices4breeding_id = 0,spin_successdelivery_id = 0,
            spin_wheredidugetbuckfrm_id = 0,spin_wheredidugetservice_id = 0,
            spin_isbuckabletoservice_id = 0;
    /**
     * Rows returned by sqlynna. The four spinners filled from that query all look up their chosen
     * row here, mapping spinner position i to row i-1.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Lookup rows for the buck-source spinner, indexed the same way: position i maps to row i-1.
     */
    ArrayList<HashMap<String, String>> data_wheredidugetbuckfrm = new ArrayList<>();
    /**
     * Lookup rows for the service-source spinner, indexed as above.
     */
    ArrayList<HashMap<String, String>> data_wheredidugetservice = new ArrayList<>();
    /**
     * Filled in onCreate. It feeds spin_keepbreedbuck, spin_successdelivery,
     * spin_didutakeservices4breeding and spin_isbuckabletoservice, so all four share the same IDs
     * and the same data list.
     */
    String sqlynna="";

    ImageView btn_saltbricks,btn_deworming,btn_vaccination,btn_castration,
            btn_breedimprovement,btn_hhfeedmixer, btn_herbalmedicine,btn_goatshed,
            btn_azolla,btn_feeder,btn_kglg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_improvement_new);
        setTitle(R.string.project_name);
        dataProvider= new DataProvider(this);
        // Every preference read and write on this screen uses this file, except saveLocale, which
        // writes to "CommonPrefs".
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_HHBreedImprovementActivity = findViewById(R.id.tv_HHBreedImprovementActivity);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_village = findViewById(R.id.tv_village);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        Qkeepbreedbuck = findViewById(R.id.Qkeepbreedbuck);
        QTagnum4buckeeper = findViewById(R.id.QTagnum4buckeeper);
        Qtagnum4servicerec = findViewById(R.id.QTagnum4servicerec);
        Qstartkeepingbuckdate = findViewById(R.id.Qstartkeepingbuckdate);
        Qwheredidugetbuckfrm = findViewById(R.id.Qwheredidugetbuckfrm);
        Qhowmuchforbuck = findViewById(R.id.Qhowmuchforbuck);
        Qisbuckabletoservice =  findViewById(R.id.Qisbuckabletoservice);
        Qhowmanydoesbybucklastmnth = findViewById(R.id.Qhowmanydoesbybucklastmnth);
        Qservicefeeformatting = findViewById(R.id.Qservicefeeformatting);
        Qtotalincomethrservices = findViewById(R.id.Qtotalincomethrservices);
        Qpracticesformatting = findViewById(R.id.Qpracticesformatting);
        Qdidutakeservices4breeding = findViewById(R.id.Qdidutakeservices4breeding);
        Qwhendidutakeservice = findViewById(R.id.Qwhendidutakeservice);
        QTagnum4servicerec = findViewById(R.id.QTagnum4servicerec);
        Qhowmuchforservice = findViewById(R.id.Qhowmuchforservice);
        Qwheredidugetservice = findViewById(R.id.Qwheredidugetservice);
        Qsuccessdelivery = findViewById(R.id.Qsuccessdelivery);
        Qhowmanykidborn =findViewById(R.id.Qhowmanykidborn);
        Qkiddingdate = findViewById(R.id.Qkiddingdate);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tvset_startkeepingbuckdate = findViewById(R.id.tvset_startkeepingbuckdate);
        tvset_totalincomethrservices = findViewById(R.id.tvset_totalincomethrservices);
        tvset_whendidutakeservice = findViewById(R.id.tvset_whendidutakeservice);
        tvset_kiddingdate = findViewById(R.id.tvset_kiddingdate);
        spin_keepbreedbuck = findViewById(R.id.spin_keepbreedbuck);
        spin_wheredidugetbuckfrm = findViewById(R.id.spin_wheredidugetbuckfrm);
        spin_practicesformatting = findViewById(R.id.spin_practicesformatting);
        spin_didutakeservices4breeding = findViewById(R.id.spin_didutakeservices4breeding);
        spin_wheredidugetservice = findViewById(R.id.spin_wheredidugetservice);
        spin_successdelivery = findViewById(R.id.spin_successdelivery);
        spin_isbuckabletoservice = findViewById(R.id.spin_isbuckabletoservice);
        et_other_Tagnum4buckeeper = findViewById(R.id.et_other_Tagnum4buckeeper);
        et_other_wheredidugetbuckfrm = findViewById(R.id.et_other_wheredidugetbuckfrm);
        et_howmuchforbuck = findViewById(R.id.et_howmuchforbuck);
        et_howmanydoesbybucklastmnth = findViewById(R.id.et_howmanydoesbybucklastmnth);
        et_servicefeeformatting = findViewById(R.id.et_servicefeeformatting);
        et_other_Tagnum4servicerec = findViewById(R.id.et_other_Tagnum4servicerec);
        et_howmuchforservice = findViewById(R.id.et_howmuchforservice);
        et_wheredidugetservice = findViewById(R.id.et_wheredidugetservice);
        et_howmanykidborn = findViewById(R.id.et_howmanykidborn);
        tr_q_startkeepingbuckdate=findViewById(R.id.tr_q_startkeepingbuckdate);
        tr_dp_startkeepingbuckdate=findViewById(R.id.tr_dp_startkeepingbuckdate);
        tr_q_wheredidugetbuckfrm=findViewById(R.id.tr_q_wheredidugetbuckfrm);
        tr_spin_wheredidugetbuckfrm=findViewById(R.id.tr_spin_wheredidugetbuckfrm);
        tr_q_whendidutakeservice=findViewById(R.id.tr_q_whendidutakeservice);
        tr_dp_whendidutakeservice=findViewById(R.id.tr_dp_whendidutakeservice);
        tr_q_howmuchforservice=findViewById(R.id.tr_q_howmuchforservice);
            tr_edt_howmuchforservice=findViewById(R.id.tr_edt_howmuchforservice);
                tr_q_wheredidugetservice=findViewById(R.id.tr_q_wheredidugetservice);
                    tr_spin_wheredidugetservice=findViewById(R.id.tr_spin_wheredidugetservice);
                        tr_other_wheredidugetservice=findViewById(R.id.tr_other_wheredidugetservice);
                    tr_q_howmanykidborn=findViewById(R.id.tr_q_howmanykidborn);
                        tr_edt_howmanykidborn=findViewById(R.id.tr_edt_howmanykidborn);
        tr_other_wheredidugetbuckfrm=findViewById(R.id.tr_other_wheredidugetbuckfrm);
            tr_q_howmanydoesbybucklastmnth=findViewById(R.id.tr_q_howmanydoesbybucklastmnth);
                tr_edt_howmanydoesbybucklastmnth=findViewById(R.id.tr_edt_howmanydoesbybucklastmnth);
                    tr_et_servicefeeformatting=findViewById(R.id.tr_et_servicefeeformatting);
            tr_q_totalincomethrservices=findViewById(R.id.tr_q_totalincomethrservices);
                tr_set_totalincomethrservices=findViewById(R.id.tr_set_totalincomethrservices);
        tr_spin_successdelivery=findViewById(R.id.tr_spin_successdelivery);
            tr_q_successdelivery=findViewById(R.id.tr_q_successdelivery);
                tr_q_servicefeeformatting=findViewById(R.id.tr_q_servicefeeformatting);

        tvset_activitydate= findViewById(R.id.tvset_activitydate);
        tr_tvset_Qkiddingdate = findViewById(R.id.tr_tvset_Qkiddingdate);
        tr_Qkiddingdate = findViewById(R.id.tr_Qkiddingdate);
        tr_tagnumofbuck = findViewById(R.id.tr_tagnumofbuck);
        tr_edt_tagnumofbuck = findViewById(R.id.tr_edt_tagnumofbuck);
        tr_howmch4buck = findViewById(R.id.tr_howmch4buck);
        tr_et_howmch4buck = findViewById(R.id.tr_et_howmch4buck);
        tr_isbuckable = findViewById(R.id.tr_isbuckable);
        tr_spin_isbuckable =findViewById(R.id.tr_spin_isbuckable);

        linear_goat_noofgoats=findViewById(R.id.linear_goat_noofgoats);
        tbl_noofgoats=findViewById(R.id.tbl_noofgoats);
        tr_numofgoats=findViewById(R.id.tr_numofgoats);
        tr_et_numofgoats=findViewById(R.id.tr_et_numofgoats);
        tr_tagnum=findViewById(R.id.tr_tagnum);
        btnsave=findViewById(R.id.btnsave);
        btnclose=findViewById(R.id.btnclose);

        // LanguageID defaults to 0 when none is stored. In that case FillLanguage changes nothing
        // and the mst_common queries below are built with LanguageID=0.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // Each query picks mst_common rows by Flag and by the current LanguageID, so spinner
        // labels follow the stored language.
        sqlynna="Select * from mst_common where Flag=110 and LanguageID="+ iLanguageID;
        sql_wheredidugetbuckfrm = "Select * from mst_common where Flag=113 and LanguageID="+ iLanguageID;
        sql_practicesformatting = "Select * from mst_common where Flag=114 and LanguageID="+iLanguageID;
        sql_wheredidugetservice = "Select * from mst_common where Flag=115 and LanguageID="+iLanguageID;
        sQuery_startkeepingbuck="select * from mst_common where Flag=1 and LanguageID="+iLanguageID;

        // Every dependent row starts hidden. Only the listeners registered below make rows visible
        // again, including when showData sets saved values that trigger them.
        tr_numofgoats.setVisibility(View.GONE);
        tr_et_numofgoats.setVisibility(View.GONE);
        tr_tagnum.setVisibility(View.GONE);
        tr_q_startkeepingbuckdate.setVisibility(View.GONE);
        tr_dp_startkeepingbuckdate.setVisibility(View.GONE);
        tr_q_wheredidugetbuckfrm.setVisibility(View.GONE);
        tr_spin_wheredidugetbuckfrm.setVisibility(View.GONE);
        tr_other_wheredidugetbuckfrm.setVisibility(View.GONE);
        tr_q_whendidutakeservice.setVisibility(View.GONE);
        tr_dp_whendidutakeservice.setVisibility(View.GONE);
        tr_q_howmuchforservice.setVisibility(View.GONE);
        tr_edt_howmuchforservice.setVisibility(View.GONE);
        tr_q_wheredidugetservice.setVisibility(View.GONE);
        tr_spin_wheredidugetservice.setVisibility(View.GONE);
        tr_other_wheredidugetservice.setVisibility(View.GONE);
        tr_q_howmanykidborn.setVisibility(View.GONE);
        tr_edt_howmanykidborn.setVisibility(View.GONE);
        tbl_noofgoats.setVisibility(View.GONE);
        tr_q_howmanydoesbybucklastmnth.setVisibility(View.GONE);
        tr_edt_howmanydoesbybucklastmnth.setVisibility(View.GONE);
        tr_et_servicefeeformatting.setVisibility(View.GONE);
        tr_q_totalincomethrservices.setVisibility(View.GONE);
        tr_set_totalincomethrservices.setVisibility(View.GONE);
        tr_spin_successdelivery.setVisibility(View.GONE);
        tr_q_successdelivery.setVisibility(View.GONE);
        tr_q_servicefeeformatting.setVisibility(View.GONE);
        tr_howmch4buck.setVisibility(View.GONE);
        tr_et_howmch4buck.setVisibility(View.GONE);
        tr_tagnumofbuck.setVisibility(View.GONE);
        tr_edt_tagnumofbuck.setVisibility(View.GONE);
        tr_howmch4buck.setVisibility(View.GONE);
        tr_et_howmch4buck.setVisibility(View.GONE);
        tr_isbuckable.setVisibility(View.GONE);
        tr_spin_isbuckable.setVisibility(View.GONE);
        tr_q_servicefeeformatting.setVisibility(View.GONE);
        tr_et_servicefeeformatting.setVisibility(View.GONE);
        tr_q_totalincomethrservices.setVisibility(View.GONE);
        tr_set_totalincomethrservices.setVisibility(View.GONE);

        tr_tvset_Qkiddingdate.setVisibility(View.GONE);
        tr_Qkiddingdate.setVisibility(View.GONE);

        // fillspinner loads each spinner from its query and uses the "Value" column as the label.
        // The listeners below ignore position 0 and map position i to row i-1.
        validate.fillspinner(this,spin_wheredidugetbuckfrm,sql_wheredidugetbuckfrm,"Value");
        validate.fillspinner(this,spin_practicesformatting,sql_practicesformatting,"Value");
        validate.fillspinner(this,spin_wheredidugetservice,sql_wheredidugetservice,"Value");
        validate.fillspinner(this,spin_keepbreedbuck,sqlynna,"Value");
        validate.fillspinner(this,spin_successdelivery,sqlynna,"Value");
        validate.fillspinner(this,spin_didutakeservices4breeding,sqlynna,"Value");
        validate.fillspinner(this,spin_isbuckabletoservice,sqlynna,"Value");


        // The activity, buck-start and service dates default to today. The kidding date has no
        // default and stays empty until picked, which the kidding-date check in sCheckValidation
        // catches.
        tvset_activitydate.setText(Validate.getCurrentdate());


        tvset_startkeepingbuckdate.setText(Validate.getCurrentdate());

        // Clicking a date TextView opens a DatePickerClass built around that view. It is shown
        // through getFragmentManager because it is used as an android.app.DialogFragment.
        tvset_startkeepingbuckdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_startkeepingbuckdate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_whendidutakeservice.setText(Validate.getCurrentdate());

        tvset_kiddingdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_kiddingdate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        tvset_whendidutakeservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_whendidutakeservice);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });



        // Loaded with the same queries given to fillspinner, so list row i-1 matches spinner
        // position i for the listeners below.
        data = dataProvider.getDynamicVal(sqlynna);
        data_wheredidugetbuckfrm = dataProvider.getDynamicVal(sql_wheredidugetbuckfrm);
        data_wheredidugetservice = dataProvider.getDynamicVal(sql_wheredidugetservice);




        // First of two watchers on the buck's service count. A count above 0 shows the fee and
        // total rows; otherwise both rows are hidden and fee and total are blanked. A second
        // watcher, added further down, recomputes the total.
        et_howmanydoesbybucklastmnth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The variable name is shared with the other watchers; here it holds the number of
                // services parsed from et_howmanydoesbybucklastmnth.
                int iholdinggoats = validate.returnIntegerValueOfEditText(et_howmanydoesbybucklastmnth);
                if(iholdinggoats>0){

                    tr_q_servicefeeformatting.setVisibility(View.VISIBLE); tr_et_servicefeeformatting.setVisibility(View.VISIBLE);
                    tr_q_totalincomethrservices.setVisibility(View.VISIBLE);tr_set_totalincomethrservices.setVisibility(View.VISIBLE);
                }else{
                    tr_q_servicefeeformatting.setVisibility(View.GONE); tr_et_servicefeeformatting.setVisibility(View.GONE);
                    tr_q_totalincomethrservices.setVisibility(View.GONE);tr_set_totalincomethrservices.setVisibility(View.GONE);
                    // Blanking the fee here also fires the fee watcher below, which rewrites the
                    // total before the next line blanks it again.
                    et_servicefeeformatting.setText("");
                    tvset_totalincomethrservices.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The number typed here sets how many tag-number boxes appear. For example, "3" shows the
        // table and builds three boxes in linear_goat_noofgoats, while clearing the field or
        // typing 0 hides the table and removes the boxes.
        et_other_Tagnum4servicerec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int iholdinggoats = validate.returnIntegerValueOfEditText(et_other_Tagnum4servicerec);
                if(iholdinggoats>0){
                    tbl_noofgoats.setVisibility(View.VISIBLE); tr_tagnum.setVisibility(View.VISIBLE);
                    // An empty tag string is passed, so each change of the count rebuilds the
                    // boxes without any tags typed earlier. showData refills them afterwards from
                    // the stored TagNum.
                    FillDynamicEditText(iholdinggoats, linear_goat_noofgoats,"", 1);
                }else{
                    tbl_noofgoats.setVisibility(View.GONE); tr_tagnum.setVisibility(View.GONE);
                    FillDynamicEditText(0, linear_goat_noofgoats, "", 1);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Position 0 is ignored and leaves the rows as they were. A chosen row with ID 1 reveals
        // the buck questions. The price and other-source rows stay hidden until the source spinner
        // picks a value.
        spin_keepbreedbuck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    if(data!=null && data.size()>0){
                        if (validate.returnIntegerValue(data.get(i-1).get("ID"))==1){
                            spin_keepbreedbuck_id=1;
                            tr_q_wheredidugetbuckfrm.setVisibility(View.VISIBLE); tr_spin_wheredidugetbuckfrm.setVisibility(View.VISIBLE);
                            tr_q_startkeepingbuckdate.setVisibility(View.VISIBLE);  tr_dp_startkeepingbuckdate.setVisibility(View.VISIBLE);
                            tr_tagnumofbuck.setVisibility(View.VISIBLE);tr_edt_tagnumofbuck.setVisibility(View.VISIBLE);
                            tr_isbuckable.setVisibility(View.VISIBLE); tr_spin_isbuckable.setVisibility(View.VISIBLE);
                        }else{
                            spin_keepbreedbuck_id=0;
                            tr_q_wheredidugetbuckfrm.setVisibility(View.GONE); tr_spin_wheredidugetbuckfrm.setVisibility(View.GONE);tr_other_wheredidugetbuckfrm.setVisibility(View.GONE);
                            tvset_startkeepingbuckdate.setText(Validate.getCurrentdate());
                            // Selecting position 0 does not reach the source listener's branches,
                            // since those skip position 0. That is why the other-source and price
                            // inputs are cleared directly here.
                            spin_wheredidugetbuckfrm.setSelection(0); et_other_wheredidugetbuckfrm.setText("");
                            tr_dp_startkeepingbuckdate.setVisibility(View.GONE); tr_q_startkeepingbuckdate.setVisibility(View.GONE);
                            tr_tagnumofbuck.setVisibility(View.GONE);tr_edt_tagnumofbuck.setVisibility(View.GONE);
                            tr_howmch4buck.setVisibility(View.GONE);tr_et_howmch4buck.setVisibility(View.GONE);
                            tr_isbuckable.setVisibility(View.GONE); tr_spin_isbuckable.setVisibility(View.GONE);
                            tr_q_howmanydoesbybucklastmnth.setVisibility(View.GONE); tr_edt_howmanydoesbybucklastmnth.setVisibility(View.GONE);
                            tr_q_servicefeeformatting.setVisibility(View.GONE);tr_et_servicefeeformatting.setVisibility(View.GONE);
                            tr_q_totalincomethrservices.setVisibility(View.GONE);tr_set_totalincomethrservices.setVisibility(View.GONE);
                            et_howmanydoesbybucklastmnth.setText("");
                            et_servicefeeformatting.setText("");
                            tvset_totalincomethrservices.setText("");
                            et_other_Tagnum4buckeeper.setText("");
                            et_howmuchforbuck.setText("");
                            // Resetting this spinner to 0 skips its listener for the same reason.
                            // The count, fee and total are therefore blanked directly above rather
                            // than through that listener.
                            spin_isbuckabletoservice.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Buck-source listener. ID 99 shows the free-text row and drops the price, ID 2 shows the
        // price row and drops the free text, and any other ID drops both. At most one of the two
        // extra inputs is visible at a time.
        spin_wheredidugetbuckfrm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(i>0){
                        if(data_wheredidugetbuckfrm!=null && data_wheredidugetbuckfrm.size()>0){
                            if (validate.returnIntegerValue(data_wheredidugetbuckfrm.get(i-1).get("ID"))==99){
                                spin_wheredidugetbuckfrm_id=99;
                                tr_other_wheredidugetbuckfrm.setVisibility(View.VISIBLE);
                                et_howmuchforbuck.setText("");
                                tr_howmch4buck.setVisibility(View.GONE);
                                tr_et_howmch4buck.setVisibility(View.GONE);
                            }else if(validate.returnIntegerValue(data_wheredidugetbuckfrm.get(i-1).get("ID"))==2){
                                spin_wheredidugetbuckfrm_id=2;
                                tr_howmch4buck.setVisibility(View.VISIBLE);
                                tr_et_howmch4buck.setVisibility(View.VISIBLE);
                                tr_other_wheredidugetbuckfrm.setVisibility(View.GONE);
                                et_other_wheredidugetbuckfrm.setText("");
                            }  else{
                                tr_howmch4buck.setVisibility(View.GONE);
                                tr_et_howmch4buck.setVisibility(View.GONE);
                                spin_wheredidugetbuckfrm_id=0;
                                et_howmuchforbuck.setText("");
                                tr_other_wheredidugetbuckfrm.setVisibility(View.GONE);
                                et_other_wheredidugetbuckfrm.setText("");
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        // Breeding-service listener. ID 1 reveals the service date, charge, source, delivery
        // outcome and goat-count rows. The other-source row for the service is not shown here; it
        // appears only when the service-source spinner picks ID 99.
        spin_didutakeservices4breeding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    if(data!=null && data.size()>0){
                        if (validate.returnIntegerValue(data.get(i-1).get("ID"))==1){
                            spin_didutakeservices4breeding_id=1;
                            tr_q_whendidutakeservice.setVisibility(View.VISIBLE);
                            tr_dp_whendidutakeservice.setVisibility(View.VISIBLE);
                            tr_q_howmuchforservice.setVisibility(View.VISIBLE);
                            tr_edt_howmuchforservice.setVisibility(View.VISIBLE);
                            tr_q_wheredidugetservice.setVisibility(View.VISIBLE);
                            tr_spin_wheredidugetservice.setVisibility(View.VISIBLE);
                            tr_spin_successdelivery.setVisibility(View.VISIBLE);
                            tr_q_successdelivery.setVisibility(View.VISIBLE);
                            tr_numofgoats.setVisibility(View.VISIBLE);
                            tr_et_numofgoats.setVisibility(View.VISIBLE);

                        }else{
                            // Any other ID hides every service row, including the kid and
                            // kidding-date rows that other listeners opened, and resets their
                            // inputs and selections.
                            spin_didutakeservices4breeding_id=0;
                            tr_q_whendidutakeservice.setVisibility(View.GONE); tr_dp_whendidutakeservice.setVisibility(View.GONE);
                            tr_q_howmuchforservice.setVisibility(View.GONE); tr_edt_howmuchforservice.setVisibility(View.GONE);
                            tr_q_wheredidugetservice.setVisibility(View.GONE);tr_spin_wheredidugetservice.setVisibility(View.GONE);
                            tr_other_wheredidugetservice.setVisibility(View.GONE);
                            tr_spin_successdelivery.setVisibility(View.GONE); tr_q_successdelivery.setVisibility(View.GONE);
                            tr_numofgoats.setVisibility(View.GONE); tr_et_numofgoats.setVisibility(View.GONE);
                            tr_q_howmanykidborn.setVisibility(View.GONE); tr_edt_howmanykidborn.setVisibility(View.GONE);
                            tr_Qkiddingdate.setVisibility(View.GONE); tr_tvset_Qkiddingdate.setVisibility(View.GONE);
                            tvset_whendidutakeservice.setText(Validate.getCurrentdate());
                            et_howmuchforservice.setText("");
                            // Clearing the goat count also fires the tag-number watcher, which
                            // removes the dynamic tag boxes and hides their table.
                            et_other_Tagnum4servicerec.setText("");
                            et_howmanykidborn.setText("");
                            tvset_kiddingdate.setText("");
                            spin_wheredidugetservice.setSelection(0);
                            spin_successdelivery.setSelection(0);
                            et_wheredidugetservice.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Delivery-outcome listener. ID 1 reveals the kid-count question. The kidding-date rows
        // then depend on the kid-count watcher further down.
        spin_successdelivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    if(data!=null && data.size()>0){
                        if (validate.returnIntegerValue(data.get(i-1).get("ID"))==1){
                            spin_successdelivery_id=1;
                            tr_q_howmanykidborn.setVisibility(View.VISIBLE);
                            tr_edt_howmanykidborn.setVisibility(View.VISIBLE);
                        }else{
                            // Any other ID hides the kid count and the kidding-date rows and
                            // blanks both, so no kid data is saved with an unsuccessful outcome.
                            spin_successdelivery_id=0;
                            tr_q_howmanykidborn.setVisibility(View.GONE); tr_edt_howmanykidborn.setVisibility(View.GONE);
                            tr_Qkiddingdate.setVisibility(View.GONE); tr_tvset_Qkiddingdate.setVisibility(View.GONE);
                            et_howmanykidborn.setText("");
                            tvset_kiddingdate.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Service-source listener. Only ID 99 reveals the free-text row; any other ID hides it and
        // blanks its text, and sCheckValidation requires that text only while the flag is 99.
        spin_wheredidugetservice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    if(data_wheredidugetservice!=null && data_wheredidugetservice.size()>0){
                        if (validate.returnIntegerValue(data_wheredidugetservice.get(i-1).get("ID"))==99){
                            spin_wheredidugetservice_id=99;
                            tr_other_wheredidugetservice.setVisibility(View.VISIBLE);
                        }else{
                            spin_wheredidugetservice_id=0;
                            tr_other_wheredidugetservice.setVisibility(View.GONE);
                            et_wheredidugetservice.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Buck-ability listener. ID 1 reveals the count, fee and total rows together. After that,
        // the count watcher hides fee and total again whenever the count parses to 0 or less; for
        // example, choosing yes and typing "0" leaves only the count row.
        spin_isbuckabletoservice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    if(data!=null && data.size()>0){
                        if (validate.returnIntegerValue(data.get(i-1).get("ID"))==1){
                            spin_isbuckabletoservice_id=1;
                            tr_q_howmanydoesbybucklastmnth.setVisibility(View.VISIBLE);tr_edt_howmanydoesbybucklastmnth.setVisibility(View.VISIBLE);
                            tr_et_servicefeeformatting.setVisibility(View.VISIBLE);tr_q_totalincomethrservices.setVisibility(View.VISIBLE);
                            tr_set_totalincomethrservices.setVisibility(View.VISIBLE);tr_q_servicefeeformatting.setVisibility(View.VISIBLE);
                        }else{
                            spin_isbuckabletoservice_id=0;
                            tr_q_howmanydoesbybucklastmnth.setVisibility(View.GONE); tr_edt_howmanydoesbybucklastmnth.setVisibility(View.GONE);
                            tr_et_servicefeeformatting.setVisibility(View.GONE);tr_q_totalincomethrservices.setVisibility(View.GONE);
                            tr_set_totalincomethrservices.setVisibility(View.GONE);
                            tr_q_servicefeeformatting.setVisibility(View.GONE);
                            et_howmanydoesbybucklastmnth.setText("");
                            et_servicefeeformatting.setText("");
                            tvset_totalincomethrservices.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Kid-count watcher. A count above 0 shows the kidding-date rows; otherwise they are
        // hidden, but tvset_kiddingdate keeps any picked date, which sCheckValidation and
        // saveBreedimprovement still read.
        et_howmanykidborn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int iholdinggoats = validate.returnIntegerValueOfEditText(et_howmanykidborn);
                if(iholdinggoats>0){
                    tr_tvset_Qkiddingdate.setVisibility(View.VISIBLE);
                    tr_Qkiddingdate.setVisibility(View.VISIBLE);
                }else{
                    tr_tvset_Qkiddingdate.setVisibility(View.GONE);
                    tr_Qkiddingdate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });




        // Second watcher on the service count. It sets the total to count times fee; for example,
        // 3 services at a fee of 200 shows "600". It was added after the first watcher, so it runs
        // after it and its result is what remains shown.
        et_howmanydoesbybucklastmnth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int iholdinggoats = validate.returnIntegerValueOfEditText(et_howmanydoesbybucklastmnth);
                int igoats =validate.returnIntegerValueOfEditText(et_servicefeeformatting);
                int totalincome = iholdinggoats * igoats;
                tvset_totalincomethrservices.setText(String.valueOf(totalincome));


                }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        // Recomputes the same product when the fee changes, so the total follows whichever of the
        // two inputs was edited last.
        et_servicefeeformatting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            int iholdinggoats = validate.returnIntegerValueOfEditText(et_howmanydoesbybucklastmnth);
            int igoats =validate.returnIntegerValueOfEditText(et_servicefeeformatting);
            int totalincome = iholdinggoats * igoats;
            tvset_totalincomethrservices.setText(String.valueOf(totalincome));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returns to the list screen. finish() only marks this activity to close, so the
        // startActivity call after it still runs.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(BreedImprovementActivityNew.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        // Nothing is written unless every check passes (result 0). After saving, the alert is
        // given the list-screen intent to use once it is dismissed.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sCheckValidation() == 0) {
                    saveBreedimprovement();
                    Intent i=new Intent(BreedImprovementActivityNew.this, BreedImprovementRVActivity.class);
                    Validate.CustomAlertSaveIntent(BreedImprovementActivityNew.this,getResources().getString(R.string.savesuccessfully), i);
                }
            }
        });
        // Runs after all listeners are registered, so the values showData sets fire them and
        // reveal the matching rows. A new record passes an empty string to Cantsave where showData
        // passes the stored CreatedOn.
        SetHeader();
        initView();
        String sBIGUID = sharedPreferences.getString("BIGUID", "");
        if (sBIGUID != null && sBIGUID.length() >0) {
            showData(sBIGUID);
        }else
        {
            Validate.Cantsave(btnsave,"");
        }
    }

    /**
     * For a count above 0, makes the container visible and asks Validate.DynamicEditText to build
     * that many boxes with the given comma-joined tags. For 0 or less, removes every box and makes
     * the container INVISIBLE, which keeps its layout space, unlike the GONE used elsewhere.
     */
    public void FillDynamicEditText(int iNoOfGoats, LinearLayout llype, String sTagnum, int activityId) {
        if (iNoOfGoats > 0) {
            llype.setVisibility(View.VISIBLE);
            Validate.DynamicEditText(this,llype,iNoOfGoats,sTagnum, activityId,2);
        } else {
            llype.removeAllViews();
            llype.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns 0 when the form may be saved, 1 after showing an alert for the first failed check,
     * and 21 when a new record would repeat this member's activity date; the 21 case shows no
     * alert in this method. The follow-up checks form an else-if chain, so only the first failure
     * is reported.
     */
    public int sCheckValidation()
    {
        int iResult = 0;
        long idiffrence=0;
        int ichk=0;
        // Joins the dynamic tag boxes into one string. ichk is the 1-based position of the first
        // tag entered as "0", or 0 when there is none.
        String sTagnumber=Validate.ReturnDynamicEditText(this,linear_goat_noofgoats);
        ichk = ReturnCheckDynamicEditText(sTagnumber);
        long iwhendidutakeservice = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_whendidutakeservice));
        long ikiddingdate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_kiddingdate));
        String sMemberGUID= sharedPreferences.getString("MemberGUID","");
        // Converts the activity date with Daybetween, the same conversion saveBreedimprovement
        // uses for ActivityDate, so the count query compares stored values with the same kind of
        // value.
        long timestamp = Validate.Daybetween(tvset_activitydate.getText().toString());
        String sQuery="select count(*) from tbl_breedimprovement where MemberGUID='"+
                sMemberGUID+"' and ActivityDate = '" + timestamp + "'";
        // getMaxRecord returns the count(*) result; any match for this member and activity date
        // counts as a duplicate.
        int UniqueId=dataProvider.getMaxRecord(sQuery);

        String sBIGUID= sharedPreferences.getString("BIGUID","");
        // The difference is computed only when both date texts are non-empty. Otherwise it stays 0
        // and passes the idiffrence<0 check further down.
        if(Validate.returnStringValueOfTextView(tvset_whendidutakeservice).length()>0 && Validate.returnStringValueOfTextView(tvset_kiddingdate).length()>0)
        {
            idiffrence=ikiddingdate-iwhendidutakeservice;
        }
        try {
            // The duplicate check applies only to new records. When BIGUID is set, the record
            // being edited always matches its own date, so the check is skipped.
            if(UniqueId>0 && sBIGUID.length()==0){
                iResult=21;
            }
            else {
                // a missing activity date is reported, but the remaining checks still run
                if (Validate.returnStringValueOfTextView(tvset_activitydate).length()==0) {
                    Validate.CustomAlertSave(this,getString(R.string.enteractivitydate));
                    iResult=1;
                }
                // The activity-date alert above stands apart; every check from here on is one
                // else-if chain, ordered as the questions appear on screen.
                if(spin_keepbreedbuck.getSelectedItemPosition() == 0) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_keepbreedbuck, getString(R.string.selectQkeepbreedbuck));
                }else if(Validate.returnStringValueOfEditText(et_other_Tagnum4buckeeper)==null || Validate.returnStringValueOfEditText(et_other_Tagnum4buckeeper).length()==0 && spin_keepbreedbuck_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_other_Tagnum4buckeeper, getString(R.string.entertagnumber));
                } else if((Validate.returnStringValueOfTextView(tvset_startkeepingbuckdate)==null || Validate.returnStringValueOfTextView(tvset_startkeepingbuckdate).length()==0) && spin_keepbreedbuck_id==1 && tr_dp_startkeepingbuckdate.getVisibility()==View.VISIBLE) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.selectQstartkeepingbuckdate));
                } else if(spin_wheredidugetbuckfrm.getSelectedItemPosition() == 0 && spin_keepbreedbuck_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_wheredidugetbuckfrm, getString(R.string.selectwheredidugetbuckfrm));
                } else if((Validate.returnStringValueOfEditText(et_other_wheredidugetbuckfrm)==null || Validate.returnStringValueOfEditText(et_other_wheredidugetbuckfrm).length()==0) && spin_keepbreedbuck_id==1 && spin_wheredidugetbuckfrm_id==99) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_other_wheredidugetbuckfrm, getString(R.string.specifywheredidugetbuckfrm));
                } else if(Validate.returnStringValueOfEditText((et_howmuchforbuck))==null || Validate.returnStringValueOfEditText((et_howmuchforbuck)).length()==0 && spin_keepbreedbuck_id==1 && spin_wheredidugetbuckfrm_id==2) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_howmuchforbuck,getString(R.string.enterhowmuchforbuck));
                }else if(spin_isbuckabletoservice.getSelectedItemPosition()== 0 && spin_keepbreedbuck_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_isbuckabletoservice, getString(R.string.selectisbuckabletoservice));
                } else if((Validate.returnStringValueOfEditText(et_howmanydoesbybucklastmnth)==null || Validate.returnStringValueOfEditText(et_howmanydoesbybucklastmnth).length()==0) && spin_isbuckabletoservice_id==1 && spin_keepbreedbuck_id==1 ) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_howmanydoesbybucklastmnth, getString(R.string.enterhowmanydoesbybucklastmnth));
                } else if((Validate.returnStringValueOfEditText(et_servicefeeformatting)==null || Validate.returnStringValueOfEditText(et_servicefeeformatting).length()==0 ) && spin_isbuckabletoservice_id==1 && spin_keepbreedbuck_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_servicefeeformatting,getString(R.string.enterservicefeeformatting));
                } else if(spin_practicesformatting.getSelectedItemPosition()== 0 ) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_practicesformatting, getString(R.string.selectpracticesformatting));
                }else if(spin_didutakeservices4breeding.getSelectedItemPosition()== 0 ) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_didutakeservices4breeding, getString(R.string.selectdidutakeservices4breeding));
                }else if((Validate.returnStringValueOfTextView(tvset_whendidutakeservice)==null || Validate.returnStringValueOfTextView(tvset_whendidutakeservice).length()==0 )&& spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.selectQwhendidutakeservice));
                } else if(Validate.returnStringValueOfEditText(et_other_Tagnum4servicerec)==null || Validate.returnStringValueOfEditText(et_other_Tagnum4servicerec).length()==0 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_other_Tagnum4servicerec, getString(R.string.enter_noofgoats));
                } else if(ichk!=0 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.enter)+ichk+" "+getString(R.string.tagnumberdoe));
                } else if((Validate.returnStringValueOfEditText(et_howmuchforservice)==null || Validate.returnStringValueOfEditText(et_howmuchforservice).length()==0)&& spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_howmuchforservice,getString(R.string.enterhowmuchforservice));
                }else if(spin_wheredidugetservice.getSelectedItemPosition()== 0 && spin_didutakeservices4breeding_id==1 ) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_wheredidugetservice, getString(R.string.selectwheredidugetservice));
                }else if((Validate.returnStringValueOfEditText(et_wheredidugetservice)==null || Validate.returnStringValueOfEditText(et_wheredidugetservice).length()==0)&& spin_wheredidugetservice_id==99 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_wheredidugetservice,getString(R.string.enterwheredidugetservice));
                }else if(spin_successdelivery.getSelectedItemPosition()== 0 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSpinner(this, spin_successdelivery, getString(R.string.selectsuccessdelivery));
                }else if((Validate.returnStringValueOfEditText(et_howmanykidborn)==null || Validate.returnStringValueOfEditText(et_howmanykidborn).length()==0)&& spin_successdelivery_id==1 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_howmanykidborn,getString(R.string.enterhowmanykidborn));
                }
                else if(Validate.returnStringValueOfEditText(et_howmanykidborn).length()>0 && Validate.returnIntegerValueOfEditText(et_howmanykidborn)==0  && spin_successdelivery_id==1 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertEdit(this, et_howmanykidborn, getString(R.string.kidscantbezero));
                }
                else if((Validate.returnStringValueOfTextView((tvset_kiddingdate))==null || Validate.returnStringValueOfTextView((tvset_kiddingdate)).length()==0)&& spin_didutakeservices4breeding_id==1 && spin_successdelivery_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.select)+" "+getString(R.string.kiddingdate));
                }else if((Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_whendidutakeservice))>Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_kiddingdate)) &&
                        (Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_whendidutakeservice))-Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_kiddingdate)))<15) && spin_successdelivery_id==1 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.datediffrence));
                }else if(idiffrence<0) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getResources().getString(R.string.kiddingdatecantbeless));
                }
                else if((Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_kiddingdate))-Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_whendidutakeservice))<15) && spin_successdelivery_id==1 && spin_didutakeservices4breeding_id==1) {
                    iResult = 1;
                    Validate.CustomAlertSave(this,getString(R.string.datediffrence));
                }
            }
        }
        catch (Exception e) {
            // On an exception the trace is printed and iResult keeps whatever value it had
            // reached, so a failure before any check still returns 0.
            e.printStackTrace();
        }


        return  iResult;
    }
        /**
         * Collects every field into ContentValues and writes one tbl_breedimprovement row. Hidden
         * fields are included, which is why the listeners blank them when their rows are hidden.
         */
        public void saveBreedimprovement() {
        ContentValues values= new ContentValues();
        String sMemberGUID=sharedPreferences.getString("MemberGUID","");
        String sStateCode=sharedPreferences.getString("StateCode","");
        String sDistrictCode=sharedPreferences.getString("DistrictCode","");
        String sBlockCode=sharedPreferences.getString("BlockCode","");
        String sVillageCode=sharedPreferences.getString("VillageCode","");
        String sHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        String sPSCODE=sharedPreferences.getString("PSCode","");
        String sGROUPCODE=sharedPreferences.getString("GRCode","");



        // Each text goes through Validate.returnStringValue; counts, amounts and the total are all
        // stored as strings.
        String stagnum4buckeeper= Validate.returnStringValue(et_other_Tagnum4buckeeper.getText().toString());
        String swhedidugetbuckfrom= Validate.returnStringValue(et_other_wheredidugetbuckfrm.getText().toString());
        String showmuchforbuck= Validate.returnStringValue(et_howmuchforbuck.getText().toString());
        String showmanydoesbybucklastmnth= Validate.returnStringValue(et_howmanydoesbybucklastmnth.getText().toString());

        String sservicefeeformatting= Validate.returnStringValue(et_servicefeeformatting.getText().toString());
        String stotalincomethrservices= Validate.returnStringValue(tvset_totalincomethrservices.getText().toString());

        String stagnum4servicerec= Validate.returnStringValue(et_other_Tagnum4servicerec.getText().toString());
        String showmuchforservice= Validate.returnStringValue(et_howmuchforservice.getText().toString());
        String swhedidugetservice= Validate.returnStringValue(et_wheredidugetservice.getText().toString());

        String showmanykidborn= Validate.returnStringValue(et_howmanykidborn.getText().toString());

        values.put("Tagnum4buckeeper", stagnum4buckeeper);
        values.put("Wheredidugetbuckfrm", swhedidugetbuckfrom);
        values.put("Howmuchforbuck", showmuchforbuck);
        values.put("Howmanydoesbybucklastmnth",showmanydoesbybucklastmnth);
        values.put("Servicefeeformattingperdoe",sservicefeeformatting);
        values.put("Totalincomethruservices",stotalincomethrservices);
        values.put("Tagnum4servicerec", stagnum4servicerec);
        values.put("Chargeforservice", showmuchforservice);
        values.put("Wheredidugetservicefrm", swhedidugetservice);
        values.put("Howmanykidborn", showmanykidborn);

        // returnID turns each spinner position back into the stored "ID" using the same query that
        // filled the spinner, mirroring returnpos in showData.
        values.put("SKeepbreedbuck", validate.returnID(this,spin_keepbreedbuck,sqlynna,"ID"));
        values.put("SWheredidugetbuckfrm", validate.returnID(this,spin_wheredidugetbuckfrm,sql_wheredidugetbuckfrm,"ID"));
        values.put("SPracticesformatting", validate.returnID(this,spin_practicesformatting,sql_practicesformatting,"ID"));
        values.put("Sdidutakeservices4breeding", validate.returnID(this,spin_didutakeservices4breeding,sqlynna,"ID"));
        values.put("Swheredidugetservice", validate.returnID(this,spin_wheredidugetservice,sql_wheredidugetservice,"ID"));
        values.put("Ssuccessdelivery", validate.returnID(this,spin_successdelivery,sqlynna,"ID"));
        values.put("SIsBuckAble", validate.returnID(this,spin_isbuckabletoservice,sqlynna,"ID"));



        // Dates are stored as Daybetween values, and showData turns them back into text with
        // Validate.convertDate. The kidding date is converted even when its text is empty.
        values.put("Startkeepingbuckdate", Validate.Daybetween(validate.returnStringValueOfTextView((tvset_startkeepingbuckdate))));
        values.put("Whendidutakeservicedate", Validate.Daybetween(validate.returnStringValueOfTextView((tvset_whendidutakeservice))));
        values.put("Kiddingdate", Validate.Daybetween(validate.returnStringValueOfTextView((tvset_kiddingdate))));
        values.put("ActivityDate", Validate.Daybetween(validate.returnStringValueOfTextView(tvset_activitydate)));

        // The comma-joined tag numbers from the dynamic boxes; showData passes this string back to
        // FillDynamicEditText.
        values.put("TagNum",Validate.ReturnDynamicEditText(this,linear_goat_noofgoats));

        int UserID = sharedPreferences.getInt("UserID", 0);
        long Createdon = Validate.Daybetween(Validate.getCurrentdate());
        // Read exactly as UserID is above. The created and edited values differ only in which
        // branch below uses them.
        int UserID_Edited = sharedPreferences.getInt("UserID", 0);
        long Editedon = Validate.Daybetween(Validate.getCurrentdate());

        values.put("MemberGUID",sMemberGUID);
        values.put("HouseholdCode",sHouseholdCode);
        values.put("PSCode",sPSCODE);
        values.put("GRCode",sGROUPCODE);
        values.put("StateCode", sStateCode);
        values.put("DistrictCode", sDistrictCode);
        values.put("BlockCode",sBlockCode);
        values.put("VillageCode", sVillageCode);
        // Year and Month are both derived from the activity date text, not from the current date.
        values.put("Year",  validate.ReturnYear(validate.returnStringValueOfTextView((tvset_activitydate))));
        values.put("Month",  validate.ReturnMonth(validate.returnStringValueOfTextView((tvset_activitydate))));
        // These status values are written on every save, insert or update. Editing a record that
        // was approved therefore stores IsApproved as 0 again.
        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("DOCode", sharedPreferences.getString("DOCode",""));

        values.put("Isverified", 0);
        values.put("IsApproved", 0);
        values.put("IsDeleted", 0);

        String sBIGUID = sharedPreferences.getString("BIGUID", "");
        String[] PrimaryKey = {sBIGUID};
        String[] SelectionColumn = {"BIGUID"};
        // When BIGUID is set, DataProvider.Save runs in mode 1 with BIGUID as the selection column
        // and stamps UpdatedOn and UpdatedBy. Otherwise a new GUID from validate.random is written
        // in mode 0 with CreatedBy and CreatedOn.
        if ((sBIGUID != null && sBIGUID.length() > 0)) {
            values.put("UpdatedOn", Editedon);
            values.put("UpdatedBy", UserID_Edited);
            dataProvider.Save(values,"tbl_breedimprovement",SelectionColumn, PrimaryKey,1);
        }else
        {
            sBIGUID = validate.random();
            values.put("BIGUID", sBIGUID);
            values.put("CreatedBy", UserID);
            values.put("CreatedOn",Createdon);
            dataProvider.Save(values,"tbl_breedimprovement",SelectionColumn, PrimaryKey,0);
            // Storing the new GUID means a further save from this screen takes the update branch,
            // and sCheckValidation then skips its duplicate check.
            editor = sharedPreferences.edit();
            editor.putString("BIGUID",sBIGUID);
            editor.commit();
        }

    }


    /**
     * Loads the record with this BIGUID into every widget. Setting spinner selections and texts
     * triggers the listeners registered in onCreate, which reveal the matching rows and set the
     * flags.
     */
    public void showData(String sBIGUID) {
        ArrayList<HashMap<String, String>> list_breedimprovement = new ArrayList<>();
        String sQuery = "select * from tbl_breedimprovement where BIGUID='"+sBIGUID+"'";
        list_breedimprovement = dataProvider.getDynamicVal(sQuery);
        if (list_breedimprovement != null && list_breedimprovement.size() > 0) {
            for (int j = 0; j < list_breedimprovement.size(); j++) {
                // Validate.Cantsave receives the button and the stored CreatedOn value.
                Validate.Cantsave(btnsave, list_breedimprovement.get(j).get("CreatedOn"));
                int iRole= Validate.RetriveSharepreferenceInt("RoleID");
                // If any row with this GUID has IsApproved=1, the save button is hidden for RoleID
                // 10 or 11 and shown for other roles; unapproved rows always show it.
                String sQuery_isapproved = "Select Count(*) from tbl_breedimprovement where BIGUID='"+sBIGUID+"' and IsApproved=1";
                int i_isApproved_count = dataProvider.getMaxRecord(sQuery_isapproved);
                if(i_isApproved_count>0){
                    if(iRole==11||iRole==10){
                        btnsave.setVisibility(View.INVISIBLE);
                    }
                    else{
                        btnsave.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    btnsave.setVisibility(View.VISIBLE);
                }
                // Stored Daybetween values are turned back into date text with convertDate, after
                // returnIntegerValue parses them.
                tvset_startkeepingbuckdate.setText(Validate.convertDate(validate.returnIntegerValue(list_breedimprovement.get(j).get("Startkeepingbuckdate"))));
                tvset_whendidutakeservice.setText(Validate.convertDate(validate.returnIntegerValue(list_breedimprovement.get(j).get("Whendidutakeservicedate"))));
                tvset_kiddingdate.setText(Validate.convertDate(validate.returnIntegerValue(list_breedimprovement.get(j).get("Kiddingdate"))));
                tvset_activitydate.setText(Validate.convertDate(validate.returnIntegerValue(list_breedimprovement.get(j).get("ActivityDate"))));
                // returnpos finds the spinner position whose row in the same query has the stored
                // ID. The resulting selection lets each listener set its flag as if the user had
                // picked it.
                spin_keepbreedbuck.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("SKeepbreedbuck")),sqlynna,"ID"));
                spin_wheredidugetbuckfrm.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("SWheredidugetbuckfrm")),sql_wheredidugetbuckfrm,"ID"));
                spin_practicesformatting.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("SPracticesformatting")),sql_practicesformatting,"ID"));
                spin_didutakeservices4breeding.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("Sdidutakeservices4breeding")),sqlynna,"ID"));
                spin_wheredidugetservice.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("Swheredidugetservice")),sql_wheredidugetservice,"ID"));
                spin_successdelivery.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("Ssuccessdelivery")),sqlynna,"ID"));
                spin_isbuckabletoservice.setSelection(validate.returnpos(this,validate.returnIntegerValue(list_breedimprovement.get(j).get("SIsBuckAble")),sqlynna,"ID"));
                // Setting these texts fires the watchers. The count and fee recompute the total,
                // which the stored total then overwrites, and the goat count builds blank tag
                // boxes through its watcher before the block below rebuilds them with the stored
                // tags.
                et_other_Tagnum4buckeeper.setText(list_breedimprovement.get(j).get("Tagnum4buckeeper"));
                et_other_wheredidugetbuckfrm.setText(list_breedimprovement.get(j).get("Wheredidugetbuckfrm"));
                et_howmuchforbuck.setText(list_breedimprovement.get(j).get("Howmuchforbuck"));
                et_howmanydoesbybucklastmnth.setText(list_breedimprovement.get(j).get("Howmanydoesbybucklastmnth"));
                et_servicefeeformatting.setText(list_breedimprovement.get(j).get("Servicefeeformattingperdoe"));
                tvset_totalincomethrservices.setText(list_breedimprovement.get(j).get("Totalincomethruservices"));
                et_other_Tagnum4servicerec.setText(list_breedimprovement.get(j).get("Tagnum4servicerec"));
                et_howmuchforservice.setText(list_breedimprovement.get(j).get("Chargeforservice"));
                et_wheredidugetservice.setText(list_breedimprovement.get(j).get("Wheredidugetservicefrm"));
                et_howmanykidborn.setText(list_breedimprovement.get(j).get("Howmanykidborn"));
                // Rebuilds the tag boxes from the stored goat count and the stored comma-joined
                // TagNum, replacing the blank boxes the watcher created a moment earlier.
                if(list_breedimprovement.get(j).get("Tagnum4servicerec").length()>0)
                {
                    FillDynamicEditText(Integer.valueOf(list_breedimprovement.get(j).get("Tagnum4servicerec")),linear_goat_noofgoats,validate.returnStringValue(list_breedimprovement.get(j).get("TagNum")),1);
                }

                // Called last in each pass, after the approval check, with the table, key column,
                // member GUID, record GUID and the save button.
                validate.SaveButtonGone("tbl_breedimprovement","BIGUID",list_breedimprovement.get(j).get("MemberGUID"),sBIGUID,btnsave);
            }
        }
    }

    // returns the 1-based position of the first tag number entered as "0", or 0 if there is none
    public int ReturnCheckDynamicEditText(String sValue) {
        // For example, "12,0,7" returns 2, "0" returns 1, and an empty string or "12,7" returns 0.
        // Only an exact "0" matches, so "00" is not flagged.
        int index=0;
        if(sValue.length()>0) {
            if (sValue.contains(",")) {
                String[] values = sValue.split(",");


                for (int i = 0; i < values.length; i++) {
                    if (values[i].equalsIgnoreCase("0")) {
                        index = i+1;
                        break;
                    }
                }

            } else {
                if (sValue.equalsIgnoreCase("0")){
                    index = 1;
                }
            }
        }

        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds two items that show as action icons when there is room; their IDs and order values
        // are what onOptionsItemSelected reads.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // The second item is the location icon. It has the same ID as the first, and its
        // order value 2 is what selects it.
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switches on the order value rather than the ID, because both items share ID 1. Order 1
        // opens the dashboard and order 2 opens the location screen, each finishing this screen
        // first.
        switch (item.getOrder()) {
            case 1:
                Intent intenthome = new Intent(BreedImprovementActivityNew.this, DashboardNewActivity.class);
                finish();
                startActivity(intenthome);
                break;
            case 2:

                Intent intent = new Intent(BreedImprovementActivityNew.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }

        return true;
    }

    /**
     * Fills the header from preferences, showing the member name with the household code in
     * brackets, for example "name (code)". The village name is looked up by VillageCodeTemp.
     */
    private void SetHeader() {
        String sMemberName=sharedPreferences.getString("Membername","").trim();
        String sHusbandName=sharedPreferences.getString("HusbandName","").trim();
        String sVillage_Code=sharedPreferences.getString("VillageCodeTemp","");
        String sQuery="";
        // LanguageID 1 reads VillageName and 2 reads VillageNameLang. For any other ID the query
        // stays empty when it is passed to ReturnName.
        if(sharedPreferences.getInt("LanguageID",0)==1){
            sQuery="Select VillageName from mst_village where VillageCode='" + sVillage_Code + "'";
        }else if(sharedPreferences.getInt("LanguageID",0)==2){
            sQuery="Select VillageNameLang from mst_village where VillageCode='" + sVillage_Code + "'";
        }
        String sVillageName=Validate.ReturnName(this,sQuery).trim();
        String sHouseholdcode=sharedPreferences.getString("HouseholdCode","");

        tvset_goats_rearer_name.setText(sMemberName+" ("+sHouseholdcode+")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdcode);

    }


    /**
     * Only IDs 1 and 2 do anything. Each stores the ID back into preferences, switches the locale
     * through validate.changeLang ("en" or "hi") and relabels the screen; 0 or any other value
     * leaves everything unchanged.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }


    /**
     * Holds the Locale most recently set by changeLang.
     */
    Locale myLocale;

    /**
     * Ignores an empty code. Otherwise it sets the default Locale, pushes a Configuration with
     * that locale into the base context's resources, records the code through saveLocale and
     * relabels the screen. This path is separate from FillLanguage, which goes through
     * validate.changeLang.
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
     * Rereads every label from the current resources. Text already set on a view does not change
     * when the locale changes, so this has to run after each language switch.
     */
    public void updateText() {
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_HHBreedImprovementActivity.setText(getResources().getString(R.string.BreedImprovement));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));

        Qkeepbreedbuck.setText(getResources().getString(R.string.Qkeepbreedbuck));
        Qstartkeepingbuckdate.setText(getResources().getString(R.string.Qstartkeepingbuckdate));
        Qwheredidugetbuckfrm.setText(getResources().getString(R.string.wheredidugetbuckfrm));
        Qhowmuchforbuck.setText(getResources().getString(R.string.howmuchforbuck));
        Qisbuckabletoservice.setText(getResources().getString(R.string.isbuckabletoservice));
        Qhowmanydoesbybucklastmnth.setText(getResources().getString(R.string.howmanydoesbybucklastmnth));
        Qservicefeeformatting.setText(getResources().getString(R.string.servicefeeformatting));
        Qtotalincomethrservices.setText(getResources().getString(R.string.totalincomethrservices));
        Qpracticesformatting.setText(getResources().getString(R.string.practicesformatting));
        Qdidutakeservices4breeding.setText(getResources().getString(R.string.didutakeservices4breeding));
        Qwhendidutakeservice.setText(getResources().getString(R.string.Qwhendidutakeservice));
        Qhowmuchforservice.setText(getResources().getString(R.string.howmuchforservice));
        Qwheredidugetservice.setText(getResources().getString(R.string.wheredidugetservice));
        Qsuccessdelivery.setText(getResources().getString(R.string.successdelivery));
        Qhowmanykidborn.setText(getResources().getString(R.string.howmanykidborn));
        Qkiddingdate.setText(getResources().getString(R.string.kiddingdate));
        et_other_wheredidugetbuckfrm.setHint(getResources().getString(R.string.please_specify));
        QTagnum4buckeeper.setText(getResources().getString(R.string.tagnumberbuck));
        Qtagnum4servicerec.setText(getResources().getString(R.string.no_of_goats));
    }

    /**
     * Writes the language code to the "CommonPrefs" file under "Language", not to the
     * "AKFSharedPreference" file used elsewhere in this class.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Wires the row of module buttons. Each one stores MemberGUID, blanks that module's own GUID
     * key and opens its list screen after finishing this one.
     */
    private void initView() {
        final String sMemberGUID;

        // Read once when initView runs, so every button passes on the member that was current when
        // the screen opened.
        sMemberGUID= sharedPreferences.getString("MemberGUID","");

        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);
        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_kglg = findViewById(R.id.btn_kglg);

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intenthhsalt = new Intent(BreedImprovementActivityNew.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intenthhsalt);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent intenthhdeworming = new Intent(BreedImprovementActivityNew.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intenthhdeworming);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent intenthhvaccination = new Intent(BreedImprovementActivityNew.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intenthhvaccination);

            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent intenthhcastration = new Intent(BreedImprovementActivityNew.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intenthhcastration);
            }
        });
        // Blanking BIGUID here is what onCreate reads as a new record the next time this screen
        // opens, so no old record is loaded.
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent intenthhbreedimprovement = new Intent(BreedImprovementActivityNew.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intenthhbreedimprovement);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent intenthhfeedmixer = new Intent(BreedImprovementActivityNew.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intenthhfeedmixer);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one writes through Validate's
                // SaveSharepreferenceString helper instead of the shared editor.
                validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID","");
                Intent intent_herbalmedicine = new Intent(BreedImprovementActivityNew.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent_herbalmedicine);
            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intenthhgoatshed = new Intent(BreedImprovementActivityNew.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intenthhgoatshed);
            }
        });

        //"Azolla" implimentation
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent intenthhazolla = new Intent(BreedImprovementActivityNew.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intenthhazolla);
            }
        });
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent intenthhfeeder = new Intent(BreedImprovementActivityNew.this, HHFeederRVActivity.class);
                finish();
                startActivity(intenthhfeeder);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent intenthhkglg = new Intent(BreedImprovementActivityNew.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intenthhkglg);
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        Intent intentList = new Intent(BreedImprovementActivityNew.this, BreedImprovementRVActivity.class);
        finish();
        startActivity(intentList);

    }

}
