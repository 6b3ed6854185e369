/*
 * Shows and saves a monthly dewormer tracking form for the PSCode and village in the session. It
 * records stock in litres and tablets, the last-time amount, household and goat counts, planned
 * deworming and any extra dewormer required. onCreate binds the views, reads session keys from the
 * AKFSharedPreference store and builds language-specific master queries. It then either reloads a
 * stored record by VDGUID through showdata, or prefills a new form from last month by calling
 * fillentries, count and fillstock in that order. Text watchers keep millilitre echoes and the
 * shortfall goats_extra in step with the fields, and radio listeners reveal or reset follow-up
 * questions. Save runs sCheckValidation, and only a result of 0 lets savedata insert or update one
 * row of tbl_tracker_vaccinedewormermed keyed by VDGUID.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import java.util.Objects;

/**
 * All view references and form state live in instance fields, so the listeners created in onCreate
 * read and write the same values that sCheckValidation and savedata use later.
 */
public class TrackerVaccineDewormerMedicineActivity extends AppCompatActivity {
    Button btnclose,btnsave;
    Spinner spin_wereubuydewormer;
    EditText edt_howmanyhhdeworm,edt_goatplantodeworm,edt_hhplantodeworm,
            edt_qtyofdewormer, edt_others_wereubydewormer;
    DataProvider dataProvider;
    TextView Qwengetdewormer, QHowmuchdewormer, QWereubuydewormer, Qgoatdewormlstmn, QHowmanyhhdeworm, Qcurrentdewormer,
            QGoatplantodeworm, QDoureqdewormer, Qqtyofdewormer, hhplantodeworm, tv_pashusakhi_name, tvset_pashusakhi_name,tv_dewormer_demand;
    /**
     * Session identifiers copied from shared preferences in onCreate. onCreate and savedata each
     * read a fresh local copy of the VDGUID key rather than this field.
     */
    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "", sVDGUID = "", sPSCode = "";
    RadioGroup rg_doureqdewormer, rg_qtyofdewormer;
    TextView tv_dp_buydewormer,
            linear_tv_litre_lastdewormer, linear_tv_mililitre_lastdewormer, linear_tv_tablet_lastdewormer,
            linear_tv_litre_currentdewormer, linear_tv_mililitre_currentdewormer, linear_tv_tablet_currentdewormer,
            linear_tv_litre_qtyofdewormer, linear_tv_mililitre_qtyofdewormer, linear_tv_tablet_qtyofdewormer,
            linear_tv_litre_goatdewormlstmn, linear_tv_tablet_goatdewormlstmn;
    TableRow tr_rg_qtyofdewormer,tr_q_qtyofdewormer, tr_edt_qtyofdewormer, tr_edt_currentdewormer, tr_edt_lastdewormer,
            tr_tv_lastdewormer, tr_rg_currentdewormer, tr_tv_currentdewormer, tr_et_currentdewormer,
            tr_tv_qtyofdewormer, tr_et_qtyofdewormer, tr_rg_lastdewormer, tr_tv_goatdewormlstmn, tr_edt_goatdewormlstmn,
                tr_ll_goatdewormlstmn,tr_others_wereubydewormer,tr_other_topic_wereubydewormer;
      /**
       * Row pairs handed to fillcheckbox for one checkbox group. Field initialisers run before
       * onCreate, while the view fields are still null, so every slot here is null until onCreate
       * writes it through a chained findViewById assignment.
       */
      TableRow tr_rg_lastdewormer_array[]=
              {
                        tr_rg_lastdewormer,
                        tr_edt_lastdewormer
              };
    /**
     * Hidden in onCreate and shown by the plan watcher only when the planned goat count exceeds
     * what the stock covers. sCheckValidation asks for the requirement answer only while
     * rg_doureqmoredewormer is visible.
     */
    TableRow tr_alert,rg_doureqmoredewormer,q_doureqmoredewormer;
  
    LinearLayout ll_lastdewormer, ll_currentdewormer,ll_goatdewormlstmn;
    /**
     * Like the other row arrays, this holds nulls at construction and gets its real rows in
     * onCreate, before fillcheckbox first receives it.
     */
    TableRow tr_rg_currentdewormer_array[]=   {
                    tr_rg_currentdewormer,
                    tr_et_currentdewormer
            };
    TableRow tr_rg_qtyofdewormer_array[]=   {
                    tr_rg_qtyofdewormer,
                    tr_et_qtyofdewormer
            };
    TableRow tr_rg_goatdewormlstmn_array[]=   {
                    tr_ll_goatdewormlstmn,
                    tr_edt_goatdewormlstmn
            };
    /**
     * Unit fields for the last-time, current, requested and last-month goat amounts. The
     * *_litre_total and *_mililitre fields are filled by the litre watchers with litres × 1000,
     * not typed into directly.
     */
    EditText edt_howmchdewormer_litre, edt_howmchdewormer_litre_total,edt_howmchdewormer_tablet, edt_currentdewormer_litre,
            edt_currentdewormer_mililitre, edt_currentdewormer_tablet,
            edt_qtyofdewormer_litre, edt_qtyofdewormer_litre_total ,edt_qtyofdewormer_tablet ,edt_goatdewormlstmn_litre,edt_goatdewormlstmn_tablet;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * rg_int_doyoureqdewormer and rg_int_qtyofdewormer hold the checked radio id, or 0 after a
     * reset. goats_extra is the whole-number shortfall between planned goats and goats the current
     * stock covers. iType comes from the "Type" key (default 1) and filters every query on
     * tbl_tracker_vaccinedewormermed. iLValue lets changeLang apply a locale at most once per
     * instance.
     */
    int rg_int_currentdewormer = 0, rg_int_doyoureqdewormer = 0, rg_int_qtyofdewormer = 0,iLValue=0, rg_int_lastdewormer=0,iLanguageID = 0
            ,goats_extra=0,iType=1;
    String []dewormer_stock= new String[]{};
    Locale myLocale;
//    Masters
    String sql1 = "",sql2 ="", sql57 = "", sql122 = "";
    int millilitre=6,litre=4;
    InputFilter[] FilterArray = new InputFilter[1];
      /**
       * Litre and tablet fields for last month's goat deworming, in that order. count writes slot
       * i from DewormingType i+1, and onCreate puts the same two views into
       * ll_edt_goatdewormlstmn.
       */
      EditText[] et_goatdewormlm =
                                {
                                        edt_goatdewormlstmn_litre,
                                        edt_goatdewormlstmn_tablet


                                } ;
    TextView[] tv_goatdewormlm =
                                {
                                        linear_tv_litre_goatdewormlstmn,
                                        linear_tv_tablet_goatdewormlstmn
                                        


                                };
    /**
     * Three-slot layout shared by the last-time, current and requested groups: slot 0 is litre,
     * slot 1 the millilitre echo, slot 2 tablet. Stored amounts have only two parts, litre then
     * tablet, so every reader maps part 0 to slot 0 and part 1 to slot 2.
     */
    TextView[] ll_tv_lastdewormer =
                                {
                                        linear_tv_litre_lastdewormer,
                                        linear_tv_mililitre_lastdewormer,
                                        linear_tv_tablet_lastdewormer


                                };
       /**
        * Same three-slot order as ll_tv_lastdewormer. Slot 1 is the millilitre echo that the litre
        * watcher writes.
        */
       EditText[] ll_edt_lastdewormer =
                {
                        edt_howmchdewormer_litre,
                        edt_howmchdewormer_litre_total,
                        edt_howmchdewormer_tablet,
                        

        };
                        
       EditText[] ll_edt_currentdewormer =
                       {
                                edt_currentdewormer_litre,
                                edt_currentdewormer_mililitre,
                                edt_currentdewormer_tablet
                
        };
       TextView[] ll_tv_qtyofdewormer =
                        {
                              linear_tv_litre_qtyofdewormer,
                              linear_tv_mililitre_qtyofdewormer,
                              linear_tv_tablet_qtyofdewormer


                        };
       TextView[] ll_tv_currentdewormer =
                        {
                               linear_tv_litre_currentdewormer,
                               linear_tv_mililitre_currentdewormer,
                               linear_tv_tablet_currentdewormer


                        };
       /**
        * Two slots only, litre then tablet, with no millilitre echo, so the two parts of
        * VaccineAmtGoatDLM map onto it one-to-one.
        */
       TextView[] ll_tv_goatdewormlstmn =
                        {
                               linear_tv_litre_goatdewormlstmn,
                               linear_tv_tablet_goatdewormlstmn
                        


                        };
       EditText[] ll_edt_qtyofdewormer =
                        {
                               edt_qtyofdewormer_litre,
                               edt_qtyofdewormer_litre_total,
                               edt_qtyofdewormer_tablet


                        };
  
        
       EditText[] ll_edt_goatdewormlstmn =
                        {
                               edt_goatdewormlstmn_litre,
                               edt_goatdewormlstmn_tablet
               

                        };
    /**
     * Order matters here. Views are bound and array slots filled before anything reads them, and
     * the master queries exist before radios, checkboxes and the spinner are filled. Listeners are
     * attached before showdata or the prefill methods set text, so the watchers run on that text.
     * The date text is defaulted before count and fillstock read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_vaccine_dewormer_medicine);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Every session key used on this screen lives in this preference file, and savedata writes
        // a new VDGUID back into it.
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
        // Each chained assignment fills the named field and its array slot at once. Because the
        // arrays were built holding nulls, dropping one of these assignments leaves a null slot
        // that later index loops would hit.
        ll_tv_lastdewormer[0]=linear_tv_litre_lastdewormer=findViewById(R.id.linear_tv_litre_lastdewormer);
        ll_tv_lastdewormer[1]=linear_tv_mililitre_lastdewormer=findViewById(R.id.linear_tv_mililitre_lastdewormer);
        ll_tv_lastdewormer[2]=linear_tv_tablet_lastdewormer=findViewById(R.id.linear_tv_tablet_lastdewormer);
        ll_tv_currentdewormer[0]=linear_tv_litre_currentdewormer=findViewById(R.id.linear_tv_litre_currentdewormer);
        // Slots are written by index, not by line order, so the tablet view lands in slot 2 even
        // though it is looked up before the millilitre one.
        ll_tv_currentdewormer[2]=linear_tv_tablet_currentdewormer=findViewById(R.id.linear_tv_tablet_currentdewormer);
        ll_tv_currentdewormer[1]=linear_tv_mililitre_currentdewormer=findViewById(R.id.linear_tv_mililitre_currentdewormer);

        ll_tv_qtyofdewormer[0]=linear_tv_litre_qtyofdewormer=findViewById(R.id.linear_tv_litre_qtyofdewormer);
        ll_tv_qtyofdewormer[2]=linear_tv_tablet_qtyofdewormer=findViewById(R.id.linear_tv_tablet_qtyofdewormer);
        ll_tv_qtyofdewormer[1]=linear_tv_mililitre_qtyofdewormer=findViewById(R.id.linear_tv_mililitre_qtyofdewormer);
          btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        rg_qtyofdewormer = findViewById(R.id.rg_qtyofdewormer);
        tr_other_topic_wereubydewormer = findViewById(R.id.tr_other_topic_wereubydewormer);
        tr_others_wereubydewormer = findViewById(R.id.tr_others_wereubydewormer);
        tr_q_qtyofdewormer = findViewById(R.id.tr_q_qtyofdewormer);
        // Slot 0 of each row pair is the selection row and slot 1 the entry row, the order
        // fillcheckbox passes on.
        tr_rg_qtyofdewormer_array[0]=tr_rg_qtyofdewormer = findViewById(R.id.tr_rg_qtyofdewormer);
        
        tr_edt_qtyofdewormer = findViewById(R.id.tr_edt_qtyofdewormer);
        tr_edt_currentdewormer = findViewById(R.id.tr_edt_currentdewormer);
        tr_rg_lastdewormer_array[1]= tr_edt_lastdewormer = findViewById(R.id.tr_edt_lastdewormer);
        
        tr_tv_lastdewormer = findViewById(R.id.tr_tv_lastdewormer);
        tr_rg_currentdewormer_array[0]= tr_rg_currentdewormer = findViewById(R.id.tr_rg_currentdewormer);
        
        tr_tv_currentdewormer = findViewById(R.id.tr_tv_currentdewormer);
        tr_rg_currentdewormer_array[1]= tr_et_currentdewormer = findViewById(R.id.tr_et_currentdewormer);
        
        tr_tv_qtyofdewormer = findViewById(R.id.tr_tv_qtyofdewormer);
        tr_rg_qtyofdewormer_array[1]= tr_et_qtyofdewormer = findViewById(R.id.tr_et_qtyofdewormer);
        
        tr_rg_lastdewormer_array[0]= tr_rg_lastdewormer = findViewById(R.id.tr_rg_lastdewormer);
      
        tv_dp_buydewormer = findViewById(R.id.tv_dp_buydewormer);
        tr_alert = findViewById(R.id.tr_alert);
        edt_howmanyhhdeworm = findViewById(R.id.edt_howmanyhhdeworm);
        edt_goatplantodeworm = findViewById(R.id.edt_goatplantodeworm);
        edt_hhplantodeworm = findViewById(R.id.edt_hhplantodeworm);
        edt_qtyofdewormer = findViewById(R.id.edt_qtyofdewormer);
        edt_others_wereubydewormer = findViewById(R.id.edt_others_wereubydewormer);
        ll_edt_lastdewormer[0]= edt_howmchdewormer_litre = findViewById(R.id.edt_howmchdewormer_litre);
        ll_edt_lastdewormer[1]= edt_howmchdewormer_litre_total = findViewById(R.id.edt_howmchdewormer_litre_total);
        ll_edt_lastdewormer[2]= edt_howmchdewormer_tablet = findViewById(R.id.edt_howmchdewormer_tablet);
        ll_edt_currentdewormer[0]= edt_currentdewormer_litre = findViewById(R.id.edt_currentdewormer_litre);
        ll_edt_currentdewormer[1]= edt_currentdewormer_mililitre = findViewById(R.id.edt_currentdewormer_mililitre);
        ll_edt_currentdewormer[2]= edt_currentdewormer_tablet = findViewById(R.id.edt_currentdewormer_tablet);
        ll_edt_qtyofdewormer[0]= edt_qtyofdewormer_litre = findViewById(R.id.edt_qtyofdewormer_litre);
        ll_edt_qtyofdewormer[1]= edt_qtyofdewormer_litre_total = findViewById(R.id.edt_qtyofdewormer_litre_total);
        ll_edt_qtyofdewormer[2]= edt_qtyofdewormer_tablet = findViewById(R.id.edt_qtyofdewormer_tablet);
        spin_wereubuydewormer = findViewById(R.id.spin_wereubuydewormer);
        rg_doureqdewormer = findViewById(R.id.rg_doureqdewormer);
        ll_lastdewormer = findViewById(R.id.ll_lastdewormer);
        ll_currentdewormer = findViewById(R.id.ll_currentdewormer);
        ll_goatdewormlstmn = findViewById(R.id.ll_goatdewormlstmn);
        et_goatdewormlm[0]=ll_edt_goatdewormlstmn[0]=edt_goatdewormlstmn_litre = findViewById(R.id.edt_goatdewormlstmn_litre);
        et_goatdewormlm[1]=ll_edt_goatdewormlstmn[1]=edt_goatdewormlstmn_tablet = findViewById(R.id.edt_goatdewormlstmn_tablet);
        tv_goatdewormlm[0]=ll_tv_goatdewormlstmn[0]=linear_tv_litre_goatdewormlstmn = findViewById(R.id.linear_tv_litre_goatdewormlstmn);
        tv_goatdewormlm[1]=ll_tv_goatdewormlstmn[1]=linear_tv_tablet_goatdewormlstmn = findViewById(R.id.linear_tv_tablet_goatdewormlstmn);
        tr_tv_goatdewormlstmn = findViewById(R.id.tr_tv_goatdewormlstmn);
        
        rg_doureqmoredewormer = findViewById(R.id.rg_doureqmoredewormer);
        q_doureqmoredewormer = findViewById(R.id.q_doureqmoredewormer);
        tr_rg_goatdewormlstmn_array[1]=tr_edt_goatdewormlstmn = findViewById(R.id.tr_edt_goatdewormlstmn);
        tr_rg_goatdewormlstmn_array[0]=tr_ll_goatdewormlstmn=findViewById(R.id.tr_ll_goatdewormlstmn);
        // Every follow-up row starts hidden. The spinner and radio listeners, the plan watcher,
        // fillstock and showdata reveal the ones that apply.
        tr_edt_currentdewormer.setVisibility(View.GONE);
        tr_edt_lastdewormer.setVisibility(View.GONE);
        tr_edt_qtyofdewormer.setVisibility(View.GONE);
        tr_q_qtyofdewormer.setVisibility(View.GONE);
        tr_rg_qtyofdewormer.setVisibility(View.GONE);
        tr_other_topic_wereubydewormer.setVisibility(View.GONE);
        tr_others_wereubydewormer.setVisibility(View.GONE);
    
        tr_tv_lastdewormer.setVisibility(View.GONE);
        tr_edt_lastdewormer.setVisibility(View.GONE);
        tr_tv_currentdewormer.setVisibility(View.GONE);
        tr_et_currentdewormer.setVisibility(View.GONE);
        tr_tv_qtyofdewormer.setVisibility(View.GONE);
        tr_et_qtyofdewormer.setVisibility(View.GONE);
        rg_doureqmoredewormer.setVisibility(View.GONE);
        q_doureqmoredewormer.setVisibility(View.GONE);
        tr_alert.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps each unit field's space in its row while the unit is
        // not in use.
        edt_howmchdewormer_litre.setVisibility(View.INVISIBLE);
        edt_howmchdewormer_litre_total.setVisibility(View.INVISIBLE);
        edt_howmchdewormer_tablet.setVisibility(View.INVISIBLE);
    
        linear_tv_litre_lastdewormer.setVisibility(View.INVISIBLE);
        linear_tv_mililitre_lastdewormer.setVisibility(View.INVISIBLE);
        linear_tv_tablet_lastdewormer.setVisibility(View.INVISIBLE);
        linear_tv_litre_currentdewormer.setVisibility(View.INVISIBLE);
        linear_tv_mililitre_currentdewormer.setVisibility(View.INVISIBLE);
        linear_tv_tablet_currentdewormer.setVisibility(View.INVISIBLE);
        edt_currentdewormer_litre.setVisibility(View.INVISIBLE);
        edt_currentdewormer_mililitre.setVisibility(View.INVISIBLE);
        edt_currentdewormer_tablet.setVisibility(View.INVISIBLE);
        linear_tv_litre_qtyofdewormer.setVisibility(View.INVISIBLE);
        linear_tv_mililitre_qtyofdewormer.setVisibility(View.INVISIBLE);
        linear_tv_tablet_qtyofdewormer.setVisibility(View.INVISIBLE);
        edt_qtyofdewormer_litre.setVisibility(View.INVISIBLE);
        edt_qtyofdewormer_litre_total.setVisibility(View.INVISIBLE);
        edt_qtyofdewormer_tablet.setVisibility(View.INVISIBLE);
        

        // Values written by earlier screens. A non-empty VDGUID means an existing record is being
        // opened rather than a new one started.
        iType = sharedPreferences.getInt("Type",1);
        sMemberGUID = sharedPreferences.getString("MemberGUID","");
        sVDGUID = sharedPreferences.getString("VDGUID","");
        sGRCode = sharedPreferences.getString("GRCode","");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode","");
        sMemberName = sharedPreferences.getString("Membername","");
        sPSCode = sharedPreferences.getString("PSCode","");
        iLanguageID = sharedPreferences.getInt("LanguageID",0);
        // Applies the locale for language 1 or 2 before any labels, lists or header text are
        // filled.
        FillLanguage(iLanguageID);
        // LanguageID is appended as a plain number, so with the key unset (default 0) these
        // queries select rows stored for language 0.
        sql1 = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql2 = "Select * from mst_common where Flag=86 and LanguageID=" + iLanguageID;
        sql57 = "Select * from mst_common where Flag=87 and LanguageID=" + iLanguageID;
        sql122 = "Select * from mst_common where Flag=122 and LanguageID=" + iLanguageID;
        
        // Radios start with nothing checked; showdata fills them again with the stored ids when a
        // record is reopened.
        FillRadio(sql1, rg_doureqdewormer, 0);
        FillRadio(sql122, rg_qtyofdewormer, 0);
        // The Flag 122 list drives both checkbox groups as well as the quantity radio, so its row
        // order decides which unit each item stands for in every group.
        fillcheckbox(sql122, ll_lastdewormer, tr_rg_lastdewormer_array,ll_edt_lastdewormer, "",tr_edt_lastdewormer,tr_tv_lastdewormer,ll_edt_lastdewormer,ll_tv_lastdewormer);
        fillcheckbox(sql122, ll_currentdewormer, tr_rg_currentdewormer_array,ll_edt_currentdewormer, "",tr_et_currentdewormer,tr_tv_currentdewormer,ll_edt_currentdewormer,ll_tv_currentdewormer);
        
        // The spinner's entries are offset by one from the rows of sql57, as the i - 1 lookup in
        // the listener below assumes.
        Validate.fillspinner(TrackerVaccineDewormerMedicineActivity.this, spin_wereubuydewormer, sql57, "Value");
        SetHeader();
        // Position 0 is ignored. For position i the listener reads master row i - 1. Master ID 99
        // reveals the free-text rows; any other ID hides them and clears the text, so savedata
        // stores an empty value.
        spin_wereubuydewormer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    ArrayList<HashMap<String, String>> arrylst_wereubuydewormer = new ArrayList<>();
                    // The master list is read again from the database on every selection rather
                    // than cached.
                    arrylst_wereubuydewormer = dataProvider.getDynamicVal(sql57);
                    if (arrylst_wereubuydewormer!=null && arrylst_wereubuydewormer.size()>0) {
                        if (validate.returnIntegerValue(arrylst_wereubuydewormer.get(i - 1).get("ID")) == 99) {
                            tr_other_topic_wereubydewormer.setVisibility(View.VISIBLE);
                            tr_others_wereubydewormer.setVisibility(View.VISIBLE);
                        } else {
                            tr_other_topic_wereubydewormer.setVisibility(View.GONE);
                            tr_others_wereubydewormer.setVisibility(View.GONE);
                            edt_others_wereubydewormer.setText("");
                
                        }
                    }
                }
            }
    
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
    
            }
        });
    
        edt_goatplantodeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Worked example: 0.06 litres of current stock covers 0.06 / 0.003 = 20 goats and
                // 5 tablets cover 5 goats, 25 in all. A plan of 40 gives goats_extra = 15 and
                // shows the alert rows. A plan of 25 or less sets goats_extra to 0 and resets the
                // requirement answers.
                String GoatPlanDewormThisMonth = edt_goatplantodeworm.getText().toString();
                // Above 1500 an alert is shown and the method carries on with the same text.
                if(validate.returnIntegerValueOfEditText(edt_goatplantodeworm)>1500){
                    validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this,
                            edt_goatplantodeworm,getResources().getString(R.string.validgoats));
                }
                // An empty field returns without touching goats_extra or the alert rows, so they
                // keep their last state.
                if (GoatPlanDewormThisMonth.length() > 0) {
        
                    // One goat per 0.003 litre of liquid and one per tablet. fillstock and the
                    // quantity radio use the same factors, so all three must change together.
                    float stock_goats_no_litre =
                            (validate.returnFloatValueOfEditText(edt_currentdewormer_litre)) /
                                    0.003f;
        
        
                    float stock_goats_no_tab =
                            (validate.returnFloatValueOfEditText(edt_currentdewormer_tablet)) /
                                    (1 * 1f);
        
        
                    // Only this field's watcher computes the shortfall. Editing the stock fields
                    // later does not update goats_extra until the plan text changes again.
                    float iGoatPlanDewormThisMonth = Float.valueOf(GoatPlanDewormThisMonth);
                    float total_stock_goats = stock_goats_no_litre + stock_goats_no_tab;
            
                    if
                    (
                            iGoatPlanDewormThisMonth > total_stock_goats
                    )
                    {
                        // The cast truncates toward zero, so a shortfall of 14.6 goats becomes 14.
                        goats_extra = (int) (iGoatPlanDewormThisMonth - total_stock_goats);
                        edt_goatplantodeworm.setTextColor(getResources().getColor(R.color.Red));
                        rg_doureqmoredewormer.setVisibility(View.VISIBLE);
                        q_doureqmoredewormer.setVisibility(View.VISIBLE);
                        tr_alert.setVisibility(View.VISIBLE);
                    } else
                    {
                        // Stock covers the plan, so both requirement answers and the quantity text
                        // are cleared and their rows hidden. sCheckValidation then skips those
                        // questions, because the shortfall row is gone and both ids are 0.
                        goats_extra = 0;
                        edt_goatplantodeworm.setTextColor(getResources().getColor(R.color.Black));
                        // clearCheck reports id -1, which both radio listeners ignore. The ids
                        // therefore have to be zeroed by hand on the lines below.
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
                        tr_rg_qtyofdewormer.setVisibility(View.GONE);
                        tr_edt_qtyofdewormer.setVisibility(View.GONE);
                
                
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_howmanyhhdeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    
                // Above 400 only an alert is raised; no other state changes in this watcher.
                if(validate.returnIntegerValueOfEditText(edt_howmanyhhdeworm)>400){
                    validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this,
                            edt_howmanyhhdeworm,getResources().getString(R.string.validhousehold));
                }
    
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_hhplantodeworm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    
                if(validate.returnIntegerValueOfEditText(edt_hhplantodeworm)>400){
                    validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this,
                            edt_hhplantodeworm,getResources().getString(R.string.validhousehold));
                }
    
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_howmchdewormer_litre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A lone decimal point becomes "0.". setText re-enters this watcher with "0.",
                // which no longer matches, so the nested call does the conversion once and the
                // outer call then repeats it on the same text.
                if(edt_howmchdewormer_litre.getText().toString().equalsIgnoreCase("."))
                {
                    edt_howmchdewormer_litre.setText("0.");
                }
                
                // Litres shown again in millilitres: 0.25 becomes 250.0. The echo is first made
                // visible, then hidden again below if the litre field is empty.
                float returnedflval = validate.returnFloatValueOfEditText(edt_howmchdewormer_litre)*1000;
                linear_tv_mililitre_lastdewormer.setVisibility(View.VISIBLE);
                edt_howmchdewormer_litre_total.setVisibility(View.VISIBLE);
                edt_howmchdewormer_litre_total.setText(String.valueOf(returnedflval));
                // Checked after the echo is written, so an empty litre field still leaves the
                // helper's result for empty text in the now hidden echo.
                if(edt_howmchdewormer_litre.getText().toString().length() == 0 )
                {
                    linear_tv_mililitre_lastdewormer.setVisibility(View.INVISIBLE);
                    edt_howmchdewormer_litre_total.setVisibility(View.INVISIBLE);
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same conversion for current stock. fillstock and showdata fill this field with setText,
        // so their values pass through here and also fill the millilitre echo.
        edt_currentdewormer_litre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if(edt_currentdewormer_litre.getText().toString().equalsIgnoreCase("."))
                {
                    edt_currentdewormer_litre.setText("0.");
                }
    
                float returnedflval = validate.returnFloatValueOfEditText(edt_currentdewormer_litre)*1000;
                linear_tv_mililitre_currentdewormer.setVisibility(View.VISIBLE);
                edt_currentdewormer_mililitre.setVisibility(View.VISIBLE);
                edt_currentdewormer_mililitre.setText(String.valueOf(returnedflval));
                if(edt_currentdewormer_litre.getText().toString().length() == 0 )
                {
                    linear_tv_mililitre_currentdewormer.setVisibility(View.INVISIBLE);
                    edt_currentdewormer_mililitre.setVisibility(View.INVISIBLE);
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same conversion for the requested quantity's litre field, echoing into
        // edt_qtyofdewormer_litre_total.
        edt_qtyofdewormer_litre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if(edt_qtyofdewormer_litre.getText().toString().equalsIgnoreCase("."))
                {
                    edt_qtyofdewormer_litre.setText("0.");
                }
    
                float returnedflval = validate.returnFloatValueOfEditText(edt_qtyofdewormer_litre)*1000;
                linear_tv_mililitre_qtyofdewormer.setVisibility(View.VISIBLE);
                edt_qtyofdewormer_litre_total.setVisibility(View.VISIBLE);
                edt_qtyofdewormer_litre_total.setText(String.valueOf(returnedflval));
                if(edt_qtyofdewormer_litre.getText().toString().length() == 0 )
                {
                    linear_tv_mililitre_qtyofdewormer.setVisibility(View.INVISIBLE);
                    edt_qtyofdewormer_litre_total.setVisibility(View.INVISIBLE);
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
       // Only ids above 0 are handled, so the -1 from clearCheck leaves the stored id and the rows
       // as they are.
       rg_doureqdewormer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i>0)
                {
                    rg_int_doyoureqdewormer=i;
                // Id 1 reveals the quantity-type question. Id 2 clears the quantity text and type
                // and hides all three quantity rows, so no stale quantity is validated or saved.
                if(rg_int_doyoureqdewormer==1)
                {

                    tr_q_qtyofdewormer.setVisibility(View.VISIBLE);
                    tr_rg_qtyofdewormer.setVisibility(View.VISIBLE);

                } else  if(rg_int_doyoureqdewormer==2)
                {
                        edt_qtyofdewormer.setText("");
                        rg_qtyofdewormer.clearCheck();
                        rg_int_qtyofdewormer=0;
                    tr_edt_qtyofdewormer.setVisibility(View.GONE);
                    tr_q_qtyofdewormer.setVisibility(View.GONE);
                    tr_rg_qtyofdewormer.setVisibility(View.GONE);
                    
                }
                }
            }
        });

        // Id 1 prefills litres as goats_extra × 0.003 and id 2 prefills tablets as goats_extra ×
        // 1. With goats_extra 15 that is about 0.045 litres or 15.0 tablets. With no shortfall the
        // text is emptied and the hint names the unit to type.
        rg_qtyofdewormer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i>0) {
                    rg_int_qtyofdewormer = i;
                    if (rg_int_qtyofdewormer == 1) {
                        tr_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.liquid));
                        if(goats_extra > 0 )
                        {

                        float doze_qty_liquid=goats_extra * 0.003f ;
                            edt_qtyofdewormer.setText(String.valueOf(doze_qty_liquid));
                        }
                        else {
                            edt_qtyofdewormer.setText("");
                        }
                    } else if (rg_int_qtyofdewormer == 2) {
                        tr_edt_qtyofdewormer.setVisibility(View.VISIBLE);
                        edt_qtyofdewormer.setHint(getResources().getString(R.string.tablets));
                        if (goats_extra > 0) {

                        float doze_qty_tablet =goats_extra * 1f ;
                            edt_qtyofdewormer.setText(String.valueOf(doze_qty_tablet));
                        } else
                        {
                            edt_qtyofdewormer.setText("");
                        }
                    }
                }
            }
        });


        // Defaults to today. count and fillstock later in onCreate read this text, so it has to be
        // set before the new-form branch runs.
        tv_dp_buydewormer.setText(Validate.getDate());
        tv_dp_buydewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the TextView. The last-month prefills are not rerun here, so
                // they stay based on the date they were computed from.
                new DatePickerClass(tv_dp_buydewormer).show(getFragmentManager(), "Date Picker");
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written unless every check passes. savedata runs before the success
                // alert, which is given the intent for the list screen.
                if (sCheckValidation() == 0) {
                    savedata();
                    Intent intent=new Intent(TrackerVaccineDewormerMedicineActivity.this,TrackerVaccineDewormerMedicineRVActivity.class);
                    Validate.CustomAlertSaveIntent(TrackerVaccineDewormerMedicineActivity.this,getResources().getString(R.string.savesuccessfully),intent);

                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks the activity as finishing, so startActivity on the next line
                // still runs.
                Intent intent=new Intent(TrackerVaccineDewormerMedicineActivity.this,TrackerVaccineDewormerMedicineRVActivity.class);
                TrackerVaccineDewormerMedicineActivity.this.finish();
                startActivity(intent);
            }
        });
    
        // This local copy shadows the field. A non-empty value reloads the stored record;
        // otherwise the new form is prefilled from last month.
        String sVDGUID = sharedPreferences.getString("VDGUID","");
        if (sVDGUID != null && sVDGUID.length() > 0) {
            showdata(sVDGUID);
        } else {
            // A new record has no creation date, so an empty one is passed.
            validate.Cantsave(btnsave, "");
            // count must come before fillstock, because fillstock converts the goat counts that
            // count writes into stock used.
            fillentries();
            count();
            fillstock();
        }
    }
    /**
     * Loads one master list and, only when it has rows, hands it to validate.FillCheckBoxDynamic
     * together with the group's layout, rows and unit fields. value is the comma-separated
     * preselection, empty for none; fillstock passes "1,2" and showdata passes the stored list.
     */
    public void fillcheckbox(String masterquery, LinearLayout linearLayout, TableRow[] tr_, EditText[] edt_, String value, TableRow edt, TableRow id1, EditText[] EdittextOther, TextView[] idSuffixes) {

        ArrayList<HashMap<String, String>> arrayListCheckbox = new ArrayList<>();

        arrayListCheckbox = dataProvider.getDynamicVal(masterquery);
        if (arrayListCheckbox.size()>0) {

            validate.FillCheckBoxDynamic(1, value, linearLayout, arrayListCheckbox, TrackerVaccineDewormerMedicineActivity.this,  tr_,
                    edt_, edt, EdittextOther, idSuffixes, id1);
        }


    }
    
    
    /**
     * Counts the tbl_deworming rows for this PSCode and village in the month before today,
     * undeleted only, and puts that count into the households-dewormed field. Month 1 wraps to
     * month 12 of the year before, so month 5 of year Y queries month 4 of Y and month 1 queries
     * month 12 of Y - 1. This uses today, while count and fillstock use the date text.
     */
    public void fillentries() {
        
        int VaccinationMonth, VaccinationYear = 0;
        VaccinationMonth = Validate.ReturnMonth(Validate.getCurrentdate());
        VaccinationYear = Validate.ReturnYear(Validate.getCurrentdate());
        
        if (VaccinationMonth == 1) {
            VaccinationMonth = 12;
            VaccinationYear = VaccinationYear - 1;

        } else {
            VaccinationMonth = VaccinationMonth - 1;

        }
        
        String villagecode = Validate.RetriveSharepreferenceString("VillageCode");
        
        String deworming_dewormed_qry  = "select sum(Deworming) from tbl_deworming " +
                "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Month=" + VaccinationMonth + " and Year=" + VaccinationYear + " and IsDeleted=0";
    
        String deworming_hh_qry = "select count(Deworming) from tbl_deworming " +
                "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Month=" + VaccinationMonth + " and Year=" + VaccinationYear + " and IsDeleted=0";
    
        dataProvider.getRecord(deworming_dewormed_qry);
        // The count is written as the text getRecord returns, with no number conversion.
        String record_deworming_hh = dataProvider.getRecord(deworming_hh_qry);
        
        edt_howmanyhhdeworm.setText(record_deworming_hh);
        
    }
    
    /**
     * Returning true makes both items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use id 1. Only their order, 1 and 2, tells them
        // apart.
        menu.add(0,1,1,R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1,1,2,R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return  true;
    
    }
    /**
     * Dispatches on the item's order because both items share id 1. Order 1 opens the dashboard
     * and order 2 the location screen, each replacing this one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
            {
                Intent intent = new Intent(TrackerVaccineDewormerMedicineActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            }
            case 2:
            {
                Intent intent = new Intent(TrackerVaccineDewormerMedicineActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            }
        }
        return true;
    }
    /**
     * Estimates this month's opening stock per unit from last month's record: stored stock now,
     * minus what last month's goat deworming used, plus the stored last-time amount. Example: now
     * "0.5,10.0", last time "0.2,4.0", 30 goats by liquid and 6 by tablet give about 0.5 − 0.09 +
     * 0.2 = 0.61 litres and 10 − 6 + 4 = 8 tablets.
     */
    public void fillstock() {

        int month, year = 0;
        // The period is the month before the date text, with the same month 1 to month 12 wrap as
        // fillentries.
        month = Validate.ReturnMonth(tv_dp_buydewormer.getText().toString());
        year = Validate.ReturnYear(tv_dp_buydewormer.getText().toString());
        String villagecode = Validate.RetriveSharepreferenceString("VillageCode");

        float[] goat_dewormer_lm = {0f,0f};
        
        int month_to_check, year_to_check = 0;
        if (month == 1) {
            month_to_check = 12;
            year_to_check = year - 1;
            
        } else {
            month_to_check = month - 1;
            year_to_check = year;
            
        }
        // Converts the goat counts written by count into stock units: 30 goats by liquid is 30 ×
        // 0.003 = 0.09 litres, and tablets are one per goat.
        goat_dewormer_lm[0] = (validate.returnFloatValueOfEditText(edt_goatdewormlstmn_litre) * 0.003f);
        goat_dewormer_lm[1] = (validate.returnFloatValueOfEditText(edt_goatdewormlstmn_tablet) * 1);
        
        String get_users_qry ="select count(*) from tbl_tracker_vaccinedewormermed " +
                "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Type=" + iType + " and IsDeleted=0";
      
        // Only when this count query returns non-empty text are last month's amounts read.
        if (dataProvider.getRecord(get_users_qry).length()>0) {
    
            String vaccine_stock_qry ="select VaccineAmtNow from tbl_tracker_vaccinedewormermed " +
                    "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Month=" + month_to_check + " and Year=" + year_to_check + " and Type=" + iType + " and IsDeleted=0";
    
            String lastvaccine_stock_qry ="select VaccineAmtLastTime from tbl_tracker_vaccinedewormermed " +
                    "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Month=" + month_to_check + " and Year=" + year_to_check + " and Type=" + iType + " and IsDeleted=0";
            
            // Each value is a "litre,tablet" string in the format savedata writes.
            String record_vaccine_stock = dataProvider.getRecord(vaccine_stock_qry);
            String record_lastvaccine_stock = dataProvider.getRecord(lastvaccine_stock_qry);
    
            // Both strings must be non-empty; otherwise the current-stock fields stay as onCreate
            // left them.
            if (record_vaccine_stock.length()>0 ) {
                String[] record_vaccine_stock_separate = record_vaccine_stock.split(",");
                if (record_lastvaccine_stock.length()>0) {
                    String[] lastrecord_vaccine_stock_separate = record_lastvaccine_stock.split(",");
                    for (int i = 0; i < record_vaccine_stock_separate.length; i++) {
                        // Part i of now, minus goat use i, plus part i of last time.
                        // goat_dewormer_lm has two slots, one for each part of the stored string.
                        record_vaccine_stock_separate[i] =
                                String.valueOf((validate.returnFloatValue(record_vaccine_stock_separate[i]) -
                                        goat_dewormer_lm[i] + validate.returnFloatValue(lastrecord_vaccine_stock_separate[i])));
                        //fill checkbox too
                        
                        fillcheckbox(sql122, ll_currentdewormer, tr_rg_currentdewormer_array,ll_edt_currentdewormer,
                                "1,2",tr_et_currentdewormer,tr_tv_currentdewormer,ll_edt_currentdewormer,ll_tv_currentdewormer);
                        // Part 0 goes to slot 0 (litre) and part 1 to slot 2 (tablet), skipping
                        // the millilitre echo. Setting the litre text fires its watcher, which
                        // fills the echo.
                        if (i == 0) {
                            ll_edt_currentdewormer[i].setText(record_vaccine_stock_separate[i]);
                            ll_edt_currentdewormer[i].setVisibility(View.VISIBLE);
                        } else  {
                            ll_edt_currentdewormer[i+1].setText(record_vaccine_stock_separate[i]);
                            ll_edt_currentdewormer[i+1].setVisibility(View.VISIBLE);
                        }
                
                    }
    
                }
                
            }
           
           }
    }
    /**
     * Sums tbl_deworming.Deworming for the month before the date text, once per DewormingType.
     * Type '1' goes into the litre slot and type '2' into the tablet slot of et_goatdewormlm. An
     * empty or null result writes "0", so after this the goat fields are never empty.
     */
    public void count() {
        int month, year = 0;
        month = Validate.ReturnMonth(tv_dp_buydewormer.getText().toString());
        year = Validate.ReturnYear(tv_dp_buydewormer.getText().toString());
        
        String deworming_goat_qry ;
        
        
        int month_to_check, year_to_check = 0;
        if (month == 1) {
            month_to_check = 12;
            year_to_check = year - 1;
            
        } else {
            month_to_check = month - 1;
            year_to_check = year;
            
        }
        String villagecode = Validate.RetriveSharepreferenceString("VillageCode");
        
        // The bound is the array length, two, so only DewormingType 1 and 2 are read.
        for (int i = 0; i < et_goatdewormlm.length; i++) {
            deworming_goat_qry = "select sum(Deworming) from tbl_deworming " +
                    "where PSCode='" + sPSCode + "' and VillageCode='" + villagecode + "' and Month=" + month_to_check + " and Year=" + year_to_check + " and DewormingType='" + (i + 1) + "' and IsDeleted=0";
            String record_vaccine_goat = dataProvider.getRecord(deworming_goat_qry);
            
            
            if (record_vaccine_goat != null && !record_vaccine_goat.equalsIgnoreCase("")) {
                et_goatdewormlm[i].setText(record_vaccine_goat);
                
            } else {
                
                et_goatdewormlm[i].setText("0");
            }
        }
    }
    /**
     * Checks the fields in a fixed order and stops at the first failure. It shows one alert for
     * that failure and returns 1; 0 means every check passed. An exception from any helper is
     * printed, and iCheck is returned as it stood.
     */
    public int sCheckValidation() {
        // Validate.isChecked is applied to each group's comma list of checked items, and a true
        // result triggers that group's "please select" alert below.
        Boolean checkcurrentdewormer=Validate.isChecked(Validate.CheckboxReturnItems(ll_currentdewormer));
        Boolean checklastdewormer=Validate.isChecked(Validate.CheckboxReturnItems(ll_lastdewormer));
        Boolean checkgoatdewormlstmn =Validate.isChecked(Validate.CheckboxReturnItems(ll_goatdewormlstmn));
        // Set before a field alert is shown, but only after a save alert is shown
        int iCheck = 0;
        try {

            // The date comes first; each later branch runs only when every earlier one has passed.
            if (Validate.returnStringValueOfTextView(tv_dp_buydewormer) == null
                    || Validate.returnStringValueOfTextView(tv_dp_buydewormer).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertText(TrackerVaccineDewormerMedicineActivity.this, tv_dp_buydewormer, getString(R.string.pleaseenterQWenugetdewormer));
            }
            else if (checklastdewormer)
            {
                Validate.CustomAlertSave(this, getString(R.string.pleaseselectQHowmuchdewormer));
                iCheck = 1;
            }
            else if (Validate.returnStringValueOfEditText(edt_howmchdewormer_litre) == null
                    || Validate.returnStringValueOfEditText(edt_howmchdewormer_litre).length() == 0&&
                    edt_howmchdewormer_litre.getVisibility()==View.VISIBLE
                    ) {
                // && binds tighter than || in this condition, so empty litre text fails only while
                // the field is visible. A null value fails even when the field is hidden.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_howmchdewormer_litre, getString(R.string.enterlitre));
            }
            
            else if (Validate.returnStringValueOfEditText(edt_howmchdewormer_tablet) == null
                    || Validate.returnStringValueOfEditText(edt_howmchdewormer_tablet).length() == 0
                    &&
                    edt_howmchdewormer_tablet.getVisibility()==View.VISIBLE) {
                // Same grouping for the tablet field: empty text fails only while the field is
                // visible.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_howmchdewormer_tablet, getString(R.string.entermili));
            }
            
            else if (spin_wereubuydewormer.getSelectedItemPosition() == 0) {
                // Position 0 of the spinner counts as no answer.
                Validate.CustomAlertSpinner(TrackerVaccineDewormerMedicineActivity.this, spin_wereubuydewormer, getString(R.string.pleaseselectQWereubuydewormer));
                iCheck = 1;
            }
            else if (Validate.returnStringValueOfEditText(edt_goatdewormlstmn_litre) == null|| Validate.returnStringValueOfEditText(edt_goatdewormlstmn_litre).length() == 0) {
    
                // The goat fields have no visibility test. For a new form count writes "0" into
                // them, so these checks fail only if the user empties them.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this,
                        edt_goatdewormlstmn_litre,getString(R.string.enterlitre));
            }
            else if (Validate.returnStringValueOfEditText(edt_goatdewormlstmn_tablet) == null|| Validate.returnStringValueOfEditText(edt_goatdewormlstmn_tablet).length() == 0) {
    
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this,
                        edt_goatdewormlstmn_tablet,getString(R.string.entermili));
            }
            
            else if (Validate.returnStringValueOfEditText(edt_howmanyhhdeworm) == null
                    || Validate.returnStringValueOfEditText(edt_howmanyhhdeworm).length() == 0) {
                // For a new form fillentries has already filled this field, so it fails only after
                // the user clears it.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_howmanyhhdeworm, getString(R.string.pleaseenterQHowmanyhhdeworm));
            }
            else if (checkcurrentdewormer)
            {
                Validate.CustomAlertSave(this, getString(R.string.pleaseselectQcurrentdewormer));
                iCheck = 1;
            }
            else if (Validate.returnStringValueOfEditText(edt_currentdewormer_litre) == null
                    || Validate.returnStringValueOfEditText(edt_currentdewormer_litre).length() == 0&&
                    edt_currentdewormer_litre.getVisibility()==View.VISIBLE
                    ) {
                // Same precedence as the last-time litre check: empty text fails only while the
                // current-stock litre field is visible.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_currentdewormer_litre, getString(R.string.enterlitre));
            }
            
            else if (Validate.returnStringValueOfEditText(edt_currentdewormer_tablet) == null
                    || Validate.returnStringValueOfEditText(edt_currentdewormer_tablet).length() == 0
                    &&
                    edt_currentdewormer_tablet.getVisibility()==View.VISIBLE) {
                // Same grouping again for the current-stock tablet field.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_currentdewormer_tablet, getString(R.string.entermili));
            }
            
            
            else if (Validate.returnStringValueOfEditText(edt_goatplantodeworm) == null
                    || Validate.returnStringValueOfEditText(edt_goatplantodeworm).length() == 0) {
                // The planned goat count is always required, since the shortfall and its follow-up
                // questions depend on it.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_goatplantodeworm, getString(R.string.pleaseenterQGoatplantodeworm));
            }
            
            
            else if (Validate.returnStringValueOfEditText(edt_hhplantodeworm) == null
                    || Validate.returnStringValueOfEditText(edt_hhplantodeworm).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_hhplantodeworm, getString(R.string.pleaseenterhhplantodeworm));
            } else if (rg_int_doyoureqdewormer == 0

                    && rg_doureqmoredewormer.getVisibility() == View.VISIBLE) {
                // The requirement answer is needed only while the shortfall row is visible, which
                // the plan watcher controls.
                Validate.CustomAlertSave(this, getString(R.string.pleaseselectQDoureqdewormer));
                iCheck = 1;
            } else if (rg_int_qtyofdewormer == 0

                    && rg_int_doyoureqdewormer == 1) {
                // A quantity type is needed once the requirement answer is id 1.
                Validate.CustomAlertSave(this, getString(R.string.pleaseselectQqtyofdewormer));
                iCheck = 1;
            } else if ((Validate.returnStringValueOfEditText(edt_qtyofdewormer) == null ||
                    Validate.returnStringValueOfEditText(edt_qtyofdewormer).length() == 0) &&
                    (rg_int_qtyofdewormer > 0 && rg_int_doyoureqdewormer == 1)) {
                // The quantity text is needed once a type is picked and the answer is id 1. The
                // quantity radio prefills it whenever goats_extra is above 0.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerVaccineDewormerMedicineActivity.this, edt_qtyofdewormer, getString(R.string.pleaseenterQqtyofdewormer));
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iCheck;
    }



    /**
     * Stores the code under "Language" in the separate CommonPrefs file, not in
     * AKFSharedPreference. commit writes synchronously before returning.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref,
                TrackerVaccineDewormerMedicineActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Maps 1 to "en" and 2 to "hi" through validate.changeLang and writes the same id back under
     * LanguageID. Any other id, including the default 0, changes nothing and keeps the current
     * locale.
     */
    public void FillLanguage(int iLanguageID) {
        if(iLanguageID == 1){
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerVaccineDewormerMedicineActivity.this, "en");
        } else if (iLanguageID == 2)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(TrackerVaccineDewormerMedicineActivity.this, "hi");
        }
    }
    /**
     * While iLValue is 0, an empty code returns at once, without relabelling. The first non-empty
     * call sets the default locale, saves it, updates the base resources and sets iLValue to 1.
     * Later calls skip that block and only relabel through updateText.
     */
    public void changeLang(String lang) {
        if (iLValue==0)
        {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);//Set Selected Locale
            saveLocale(lang);//Save the selected language in SharedPreferences
            Locale.setDefault(myLocale);//set new locale as default
            Configuration config = new Configuration();//get Configuration
            config.locale = myLocale;//set config locale as selected locale
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue=1;
        }
        updateText();
    }
    /**
     * super finishes this screen, and the list screen is then started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(TrackerVaccineDewormerMedicineActivity.this, TrackerVaccineDewormerMedicineRVActivity.class));
        finish();
    }

    /**
     * Reloads each label from the current resources, so the labels follow a locale applied by
     * changeLang.
     */
    public void updateText() {

        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_dewormer_demand.setText(getResources().getString(R.string.dewormerdemand));
        Qwengetdewormer.setText(getResources().getString(R.string.QWenugetdewormer));
        QHowmuchdewormer.setText(getResources().getString(R.string.QHowmuchdewormer));
        QWereubuydewormer.setText(getResources().getString(R.string.QWereubuydewormer));
        Qgoatdewormlstmn.setText(getResources().getString(R.string.Qgoatdewormlstmn));
        QHowmanyhhdeworm.setText(getResources().getString(R.string.QHowmanyhhdeworm));
        Qcurrentdewormer.setText(getResources().getString(R.string.Qcurrentdewormer));
        QGoatplantodeworm.setText(getResources().getString(R.string.QGoatplantodeworm));
        hhplantodeworm.setText(getResources().getString(R.string.hhplantodeworm));
        QDoureqdewormer.setText(getResources().getString(R.string.QDoureqdewormer));
        Qqtyofdewormer.setText(getResources().getString(R.string.Qqtyofdewormer));

    }

    /**
     * Chooses the name by LanguageID: PSName for 1, PSNameLang for 2. PSName is read only for
     * language 1, so language 2 with an empty PSNameLang, or any other id, shows an empty name. A
     * name N and code C display as N(C).
     */
    private void SetHeader() {
        String psName = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1)
            psName = sharedPreferences.getString("PSName", "").trim();

        String lang_psName = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 2)
            lang_psName = sharedPreferences.getString("PSNameLang", "").trim();

        String psname;
        if (lang_psName.equals("")) {
            psname = psName;
        } else
            psname = lang_psName;

        String PSCode;

        PSCode = sharedPreferences.getString("PSCode","");

        tvset_pashusakhi_name.setText(psname + "(" + PSCode + ")");
        
    }
    /**
     * Passes id as the button to check, 0 for none. With a null or empty list the group is left as
     * it was.
     */
    public void FillRadio(String masterqry,RadioGroup radioGroupradio,int id){
        ArrayList<HashMap<String, String>> arrayList_radio = new ArrayList<>();
        arrayList_radio = dataProvider.getDynamicVal(masterqry);
        if (arrayList_radio!=null && arrayList_radio.size()>0) {

            validate.fillradio(radioGroupradio,id, arrayList_radio,this);
        }
    }
    /**
     * Builds one row from the form and the session keys and writes it to
     * tbl_tracker_vaccinedewormermed. It updates by VDGUID when one is stored, and otherwise
     * inserts under a new GUID.
     */
    public void savedata() {
        ContentValues contentValues = new ContentValues();
        // Read before a new GUID may be written below, so for an insert it carries the earlier,
        // empty value.
        String[] whereArgs = {sharedPreferences.getString("VDGUID", "")};
        contentValues.put("Type", iType);
        contentValues.put("StateCode", sharedPreferences.getString("StateCode", ""));
        contentValues.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        contentValues.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        contentValues.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        contentValues.put("IsDeleted", 0);
        contentValues.put("MemberGUID", sharedPreferences.getString("MemberGUID",""));
        contentValues.put("PSCode", sharedPreferences.getString("PSCode",""));
        contentValues.put("DOCode", sharedPreferences.getString("DOCode",""));
        int HHGoatDewormLastMonth = validate.returnIntegerValue(edt_howmanyhhdeworm.getText().toString());
        int GoatPlanDewormThisMonth = validate.returnIntegerValue(edt_goatplantodeworm.getText().toString());
        int HHGoatPlanDewormThisMonth = validate.returnIntegerValue(edt_hhplantodeworm.getText().toString());
        String WhereBuyDewormerOther = validate.returnStringValue(edt_others_wereubydewormer.getText().toString());
        String VaccineAmtNow = "";
        String VaccineAmtLastTime = "";
        String VaccineAmtGoatDLM = "";
        String litreloop =
                Objects.toString(validate.returnFloatValueOfEditText(edt_currentdewormer_litre));
        String tabletloop = Objects.toString(validate.returnFloatValueOfEditText(edt_currentdewormer_tablet));
        litreloop = Objects.toString(validate.returnFloatValueOfEditText(edt_howmchdewormer_litre));
        tabletloop = Objects.toString(validate.returnFloatValueOfEditText(edt_howmchdewormer_tablet));
  
        litreloop = Objects.toString(validate.returnFloatValueOfEditText(edt_goatdewormlstmn_litre));
        tabletloop = Objects.toString(validate.returnFloatValueOfEditText(edt_goatdewormlstmn_tablet));
        contentValues.put("HHGoatDewormLastMonth", HHGoatDewormLastMonth);
        contentValues.put("GoatPlanDewormThisMonth", GoatPlanDewormThisMonth);
        contentValues.put("HHGoatPlanDewormThisMonth", HHGoatPlanDewormThisMonth);
        contentValues.put("RequireDewormerThisMonth", rg_int_doyoureqdewormer);
        contentValues.put("WhereBuyDewormerOther", WhereBuyDewormerOther);
        // Stored as the number Validate.Daybetween returns for the date text; showdata turns it
        // back into text with Validate.convertDate.
        contentValues.put("TrackingDate", Validate.Daybetween(
                Validate.returnStringValueOfTextView(tv_dp_buydewormer)));
    
        // Each group's checked items, stored as the comma list that showdata later splits and
        // parses with Integer.valueOf.
        contentValues.put("CurrentDewormerQuantity", Validate.CheckboxReturnItems(ll_currentdewormer));
        contentValues.put("CBVaccineLastTime", Validate.CheckboxReturnItems(ll_lastdewormer));
        // The checked radio id is stored as it is, 0 when nothing is checked.
        contentValues.put("CBQtyOfDewormer", rg_int_qtyofdewormer);
        
        // Two-part strings, litre first then tablet: 0.61f and 8f give "0.61,8.0". fillstock and
        // showdata split on the comma and rely on this order.
        VaccineAmtNow = validate.returnFloatValueOfEditText(edt_currentdewormer_litre)+","+validate.returnFloatValueOfEditText(edt_currentdewormer_tablet);
        VaccineAmtLastTime = validate.returnFloatValueOfEditText(edt_howmchdewormer_litre)+","+validate.returnFloatValueOfEditText(edt_howmchdewormer_tablet);
        VaccineAmtGoatDLM = validate.returnFloatValueOfEditText(edt_goatdewormlstmn_litre)+","+validate.returnFloatValueOfEditText(edt_goatdewormlstmn_tablet);
        
        contentValues.put("VaccineAmtNow", VaccineAmtNow);
        contentValues.put("VaccineAmtLastTime", VaccineAmtLastTime);
        contentValues.put("VaccineAmtQtyOfDewormer", validate.returnFloatValueOfEditText(edt_qtyofdewormer));
        contentValues.put("VaccineAmtGoatDLM", VaccineAmtGoatDLM);
        
        // Turns the spinner position back into the master ID from sql57, the reverse of the
        // position lookup in showdata.
        contentValues.put("WhereBuyDewormer",
                validate.returnID(TrackerVaccineDewormerMedicineActivity.this, spin_wereubuydewormer, sql57, "ID"));
        contentValues.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tv_dp_buydewormer)));
        contentValues.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tv_dp_buydewormer)));

        // Verification and approval flags go back to 0 on every save, edits included.
        contentValues.put("Isverified", 0);
        contentValues.put("IsApproved", 0);
        String[] splist = {"VDGUID"};
        String sVDGUID = sharedPreferences.getString("VDGUID", "");

        // Edit path: marks the row as edited and not uploaded, stamps UpdatedOn and UpdatedBy, and
        // calls Save with 1 as the last argument, against 0 for the insert below.
        if (sVDGUID != null && sVDGUID.length() > 0) {
            contentValues.put("IsEdited", 1);
            contentValues.put("IsUploaded", 0);
            contentValues.put("UpdatedOn", Validate.Daybetween(
                    Validate.getDate()));
            int UserID = sharedPreferences.getInt("UserID", 0);
            contentValues.put("UpdatedBy", UserID);
            dataProvider.Save(contentValues, "tbl_tracker_vaccinedewormermed", splist, whereArgs, 1);
        } else {
            // The new GUID is committed to preferences before the insert, so later reads of VDGUID
            // in this session point at this row.
            String sGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("VDGUID", sGUID);
            editor.commit();
            contentValues.put("VDGUID", sGUID);
            contentValues.put("IsEdited", 1);
            contentValues.put("CreatedOn", Validate.Daybetween(
                    Validate.getDate()));
            int UserID = sharedPreferences.getInt("UserID", 0);
            contentValues.put("CreatedBy", UserID);
            contentValues.put("IsUploaded", 0);
            dataProvider.Save(contentValues, "tbl_tracker_vaccinedewormermed", splist, whereArgs, 0);
        }
    }

    /**
     * Loads the record for sVDGUID and the current type and copies each stored column back into
     * the form. Two-part amounts land in slots 0 and 2 of the three-slot groups. Text is set after
     * the listeners exist, so the watchers run as each field is filled.
     */
    public void showdata(String sVDGUID) {

        ArrayList<HashMap<String, String>> arrylst_calfassdetails = new ArrayList<>();
        String sql = "select * from tbl_tracker_vaccinedewormermed where " +
                "VDGUID='" + sVDGUID + "' " +
                "and Type=" + iType;
        arrylst_calfassdetails = dataProvider.getDynamicVal(sql);
        if (arrylst_calfassdetails != null && arrylst_calfassdetails.size() > 0)
            for (int i = 0; i < arrylst_calfassdetails.size(); i++) {
                // validate.Cantsave is given the stored CreatedOn. A row that is approved and not
                // deleted also hides the save button.
                validate.Cantsave(btnsave, arrylst_calfassdetails.get(i).get("CreatedOn"));
                String deleteqry = "Select Count(*) from tbl_tracker_vaccinedewormermed where VDGUID='" + sVDGUID + "'" +
                        " and IsApproved=1 and IsDeleted=0";
                int countapproved = dataProvider.getMaxRecord(deleteqry);
                if (countapproved > 0) {
                    btnsave.setVisibility(View.INVISIBLE);

                }

                // Maps the stored master ID back to its spinner position through the same sql57
                // list.
                spin_wereubuydewormer.setSelection(validate.returnpos(TrackerVaccineDewormerMedicineActivity.this,
                        validate.returnIntegerValue(arrylst_calfassdetails.get(i).get("WhereBuyDewormer")), sql57,"ID"));


                // A stored id above 0 is checked in the refilled group; otherwise nothing is
                // checked.
                if (validate.returnIntegerValue(arrylst_calfassdetails.get(i).get("RequireDewormerThisMonth")) >0){
                    FillRadio(sql1, rg_doureqdewormer, validate.returnIntegerValue(arrylst_calfassdetails.get(i).get("RequireDewormerThisMonth")));
               } else
               {
                FillRadio(sql1, rg_doureqdewormer, 0);
               }




                edt_others_wereubydewormer.setText(arrylst_calfassdetails.get(i).get("WhereBuyDewormerOther"));
                 // TrackingDate holds the stored day number, which convertDate turns back into
                 // date text.
                 tv_dp_buydewormer.setText(Validate.convertDate(validate.returnIntegerValue
                         (arrylst_calfassdetails.get(i).get("TrackingDate"))));
                if (arrylst_calfassdetails.get(i).get("CurrentDewormerQuantity").length()>0) {
                    fillcheckbox(sql122, ll_currentdewormer, tr_rg_currentdewormer_array,ll_edt_currentdewormer,
                            arrylst_calfassdetails.get(i).get("CurrentDewormerQuantity"),tr_et_currentdewormer,
                            tr_tv_currentdewormer,ll_edt_currentdewormer,ll_tv_currentdewormer);
                    String[] storeCurrentDewormerQuantity =
                            arrylst_calfassdetails.get(i).get("CurrentDewormerQuantity").split(",");
                    // Each part is parsed with Integer.valueOf. A part above 0 at index 0 reveals
                    // slots 0 and 1, litre and millilitre echo, and at index 1 reveals slot 2,
                    // tablet, along with the group's label and selection rows.
                    for (int j = 0; j < storeCurrentDewormerQuantity.length; j++) {
                        if (Integer.valueOf(storeCurrentDewormerQuantity[j]) > 0) {
    
                            if(j==0) {
                                ll_edt_lastdewormer[j].setVisibility(View.VISIBLE);
                                ll_tv_lastdewormer[j].setVisibility(View.VISIBLE);
                    
                                ll_edt_lastdewormer[j + 1].setVisibility(View.VISIBLE);
                                ll_tv_lastdewormer[j + 1].setVisibility(View.VISIBLE);
                            }else if(j==1)
                            {
                    
                                ll_edt_lastdewormer[j + 1].setVisibility(View.VISIBLE);
                                ll_tv_lastdewormer[j + 1].setVisibility(View.VISIBLE);
                            }
                            tr_tv_lastdewormer.setVisibility(View.VISIBLE);
                            tr_rg_lastdewormer.setVisibility(View.VISIBLE);
                        }
    
    
                    }
                }else
                {
                    // An empty stored list refills the group with nothing preselected.
                    fillcheckbox(sql122, ll_currentdewormer, tr_rg_currentdewormer_array,ll_edt_currentdewormer,
                            "",tr_et_currentdewormer,tr_tv_currentdewormer,ll_edt_currentdewormer,ll_tv_currentdewormer);
                }
                if (arrylst_calfassdetails.get(i).get("CBVaccineLastTime").length()>0) {
                    fillcheckbox(sql122, ll_lastdewormer, tr_rg_lastdewormer_array,ll_edt_lastdewormer, arrylst_calfassdetails.get(i).get("CBVaccineLastTime"),tr_edt_lastdewormer,tr_tv_lastdewormer,ll_edt_lastdewormer,ll_tv_lastdewormer);
                    String[] storeCBVaccineLastTime =
                            arrylst_calfassdetails.get(i).get("CBVaccineLastTime").split(",");
                    // Same index mapping as above: index 0 reveals slots 0 and 1, index 1 reveals
                    // slot 2.
                    for (int j = 0; j < storeCBVaccineLastTime.length; j++) {
                        if (Integer.valueOf(storeCBVaccineLastTime[j]) > 0) {
                            
                            if(j==0) {
                                ll_edt_currentdewormer[j].setVisibility(View.VISIBLE);
                                ll_tv_currentdewormer[j].setVisibility(View.VISIBLE);
                                
                                ll_edt_currentdewormer[j + 1].setVisibility(View.VISIBLE);
                                ll_tv_currentdewormer[j + 1].setVisibility(View.VISIBLE);
                            }else if(j==1)
                            {
                                
                                ll_edt_currentdewormer[j + 1].setVisibility(View.VISIBLE);
                                ll_tv_currentdewormer[j + 1].setVisibility(View.VISIBLE);
                            }
                            tr_tv_currentdewormer.setVisibility(View.VISIBLE);
                            tr_rg_currentdewormer.setVisibility(View.VISIBLE);
                        }
                        
                        
                    }
                }else
                {
                    fillcheckbox(sql122, ll_lastdewormer, tr_rg_lastdewormer_array,ll_edt_lastdewormer, "",tr_edt_lastdewormer,tr_tv_lastdewormer,ll_edt_lastdewormer,ll_tv_lastdewormer);
                }
                
                // A stored quantity id above 0 is checked; otherwise the group is refilled with
                // nothing checked.
                if (validate.returnIntegerValue(arrylst_calfassdetails.get(i).get("CBQtyOfDewormer")) >0){
                    FillRadio(sql122, rg_qtyofdewormer, validate.returnIntegerValue(arrylst_calfassdetails.get(i).get("CBQtyOfDewormer")));
               } else
                {
                    FillRadio(sql122, rg_qtyofdewormer, 0);
                }
                // Stored "litre,tablet" goes to slots 0 and 2. The litre text fires its watcher,
                // which fills slot 1 with litres × 1000, so "0.5" shows 500.0.
                String[] storecurrentvaccinestock = arrylst_calfassdetails.get(i).get("VaccineAmtNow").split(",");
                for (int j = 0; j < storecurrentvaccinestock.length; j++) {
                    if(j==0) {
                        ll_edt_currentdewormer[j].setText(storecurrentvaccinestock[j]);
                    }else
                    if(j==1)
                    {
                        ll_edt_currentdewormer[j + 1].setText(storecurrentvaccinestock[j]);
                    }
                }
                String[] storelastvaccinestock = arrylst_calfassdetails.get(i).get("VaccineAmtLastTime").split(",");
                for (int j = 0; j < storelastvaccinestock.length; j++) {
                    if(j==0) {
                        ll_edt_lastdewormer[j].setText(storelastvaccinestock[j]);
                    }else
                    if(j==1)
                    {
                        ll_edt_lastdewormer[j + 1].setText(storelastvaccinestock[j]);
                    }
                }
    
                // The goat amounts map one-to-one onto the two-slot litre/tablet array.
                String[] storegoatdlm = arrylst_calfassdetails.get(i).get("VaccineAmtGoatDLM").split(",");
                for (int j = 0; j < storegoatdlm.length; j++) {
                    ll_edt_goatdewormlstmn[j].setText(storegoatdlm[j]);
                }
    
                // The quantity text is restored as stored, not recomputed from goats_extra.
                edt_qtyofdewormer.setText(arrylst_calfassdetails.get(i).get("VaccineAmtQtyOfDewormer"));
      
      
    
    
                // Must follow the stock fields above: setting the plan runs the plan watcher,
                // which reads them to compute goats_extra. If the stock covers the plan, the
                // watcher also clears both requirement radios and the quantity text restored just
                // before.
                edt_goatplantodeworm.setText(arrylst_calfassdetails.get(i).get("GoatPlanDewormThisMonth"));
    
    
                edt_hhplantodeworm.setText(arrylst_calfassdetails.get(i).get("HHGoatPlanDewormThisMonth"));
                // Stored counts are used as they are, because fillentries runs only for a new
                // form.
                edt_howmanyhhdeworm.setText(arrylst_calfassdetails.get(i).get("HHGoatDewormLastMonth"));
    
   
            }
    }


}
