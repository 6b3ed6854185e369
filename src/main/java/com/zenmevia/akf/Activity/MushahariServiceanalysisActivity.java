/*
 * Records one month's service-and-income tracker entry for the PSCode held in shared preferences,
 * split into AKRSPI contributions and community contributions. onCreate binds the views and wires
 * text watchers that re-read every field through insert_values and redraw the two running totals.
 * It then either loads a saved record through showdata or pulls live figures for the chosen month
 * through SetGRData. The Set* methods query the service tables by PSCode, month and year, and fill
 * both a summary label and a total field; the Get* methods return the same sums for one village.
 * Saving runs sCheckValidation, writes tbl_tracker_ps_service_income in savedata and, for role 11,
 * writes one village row per mapped village; the SIGUID preference links the parent and village
 * rows.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

public class MushahariServiceanalysisActivity extends AppCompatActivity {
    /**
     * Locale applied by changeLang; nothing else in this class sets it.
     */
    Locale myLocale;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataProvider;
    /**
     * Language ID read from preferences in onCreate. FillLanguage maps 1 to "en" and 2 to "hi",
     * and the month and year spinner queries filter their rows by it.
     */
    int iLanguageID=0;
    /**
     * Gate for changeLang: it stays 0 until a non-empty language has been applied, then becomes 1,
     * so later calls only run updateText.
     */
    int iLValue=0;
    TextView tv_service_n_income_tracker,tv_pashusakhi_name,tvset_pashusakhi_name,tv_date,tvset_date;
    TextView tv_medcost,tv_dewormer_cost,tv_vaccinationcost,
            tv_akrspi_contri,tv_survey,tv_training,tv_goatshed,tv_goatweighing,tv_azolla,tv_honararium
            ,tv_othercontri,tvset_totalcontri_akrspi,tv_community_contri,tv_feed_mixture,tv_feed_mixture_nog,
    tv_mineral_block,tv_no_mineral_block,tv_seeddistribution,tv_goatkidding,tv_castration,tv_no_hh,
            tv_castration_nog,tv_income_medicine,tv_vaccination_income,tv_vaccination_income_nog,tv_deworming_income,
            tv_deworming_income_nog,tv_other_community_contri
    ,tv_total_community_contri,tvset_community_contri,tv_ppr_vaccination_income,tv_ppr_vaccination_income_nog,
            tv_hh_provided_treatment,tv_income_from_treatment,tv_total_contri_akrspi;
    /**
     * Label and edit rows for household or goat counts. They start hidden and are shown by the
     * afterTextChanged handler of the matching amount field when that amount is above zero.
     * sCheckValidation checks a count only while its edit row is visible.
     */
    TableRow tbl_no_kids_birth_support,tbl_edt_no_kids_birth_support,tbl_no_goats_sold_weighing,
            tbl_edt_no_goats_sold_weighing,tbl_feedandfodder_provided_no_hh,tbl_edt_feedandfodder_provided_no_hh
            ,tbl_hh_provided_treatment,tbl_edt_hh_provided_treatment;
    /**
     * The *_total edits hold sums of TotalIncome from the service tables, written by the Set*Total
     * methods. The rate edits edt_castration, edt_feed_mixture, edt_deworming_income and
     * edt_vaccination_income are filled from mst_service_rate by SetServiceRate.
     */
    EditText edt_medcost,edt_dewormer_cost,edt_vaccinationcost,edt_survey,edt_training,edt_goatshed,
    edt_goatweighing,edt_azolla,edt_honararium,edt_othercontri,edt_mineral_block,edt_feed_mixture,edt_seeddistribution,
    edt_goatkidding,edt_castration,edt_income_medicine,edt_vaccination_income,edt_deworming_income,
            edt_other_community_contri,edt_feed_mixture_total,edt_vaccination_income_total,edt_castration_total,
            edt_deworming_income_total,edt_ppr_vaccination_income,edt_ppr_vaccination_income_total,edt_goatweighing_negotiation,
    edt_feedandfodder,edt_no_kids_birth_support,edt_income_from_treatment,edt_no_goats_sold_weighing,
            edt_feedandfodder_provided_no_hh,edt_hh_provided_treatment;
    /**
     * data_vaccination is written by both SetVaccination and SetPPRVaccination, so it holds the
     * figure from whichever of the two ran last.
     */
    int data_vaccination=0;
    int data_castration=0;
    int data_deworming=0;
    /**
     * Sum of TotalIncome from tbl_herbalmedicine for the month, set by SetMedicine.
     */
    int data_herbalMedicine=0;
    /**
     * Sum of ProvidedSaltBrick for the month, set by SetSaltBrick; the mineral block label is
     * shown only when this is above zero.
     */
    int data_saltBricks=0;
    /**
     * Sum of Quantity from tbl_feedmixture, held as a double so that fractional quantities
     * survive.
     */
    double data_feedmix=0;
    /**
     * Read as a double from edt_feed_mixture_total, which makes every community total expression a
     * double. For example, 1250 plus integer terms of 500 prints as "1750.0".
     */
    double Feedmixture=0;
    /**
     * Copied from preferences once in onCreate. This SIGUID field is what the save-button
     * duplicate check and returnColumValue use, whereas savedata, SaveDatavillage and the spinner
     * listeners re-read the SIGUID preference each time.
     */
    String PSCode ="",SIGUID="",sBlockCode="";
    /**
     * Running vaccination sum. SetVaccinationTotal resets it to the ET total and
     * SetPPRVaccinationTotal adds the PPR total, so the ET method must run first. For example, 400
     * plus 150 gives 550, which is compared with the saved VaccinationTotal.
     */
    int vaccinationTotalandPprTotal=0;
    /**
     * Month and year list queries. savedata and SaveDatavillage also pass them to
     * Validate.returnID, and showdata passes them to validate.returnpos, to map between spinner
     * positions and stored values.
     */
    String sql_month = "",sql_year="";
    TableRow tr_community_contri,tr_head_akrspi,tr_totalproj_contri,tr_edttotalproj_contri,tr_akrspi_contri;
    Spinner spin_month,spin_year;
    Button btnsave,btnclose;
    /**
     * community_total of the loaded record, set by showdata before SetGRData so that SetGRData can
     * test whether the recomputed total still matches it.
     */
    double iCommunityTotal=0;
    LinearLayout ll_akrspi,ll_community,ll_other;
    ImageView iv_add_akrspi_contri,iv_remove_akrspi_contri,
            iv_add_community_contri,iv_remove_community_contri,
            iv_add_other_contri,iv_remove_other_contri;
    /**
     * Numeric copies of the edit fields, refreshed by insert_values. The watcher totals and
     * spinner totals add these up instead of reading the views directly.
     */
    int VaccinationCost=0,DewormerCost=0,HerbalMedCost=0,Azolla=0,Castration=0,Dewormerincome=0,Goatkidding=0,
            Goatshed=0,Goatweiging=0,Honararium=0,Incomemed=0,Mineralblk=0,Othercom=0,Othercontri=0,Seeddis=0,
            Survey=0,Training=0,Vaccinationinc=0,PPRVaccinationinc=0,Medcost=0,Dewormercost=0,Vaccinationcost=0,GoatWeighing=0,FeedandFodder=0,IncomeTreatment=0;
    String sVillageCode="";
    /**
     * iYear and iMonth are the latest month a save may use. iSpinYear and iSpinMonth are the
     * selected period; they start from the same source and the spinner listeners then change them.
     */
    int iYear=0,iMonth =0;
    int iSpinYear=0,iSpinMonth=0;
    /**
     * Role read from preferences. Role 11 also triggers the per-village save after savedata.
     */
    int iRoleID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below. DataProvider and Validate are
        // built before first use, because later code reads through them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mushahari_serviceanalysis);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Holds the codes, role, language, flags and SIGUID that this screen reads and, in
        // savedata and FillLanguage, writes.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        tv_service_n_income_tracker = findViewById(R.id.tv_service_n_income_tracker);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_medcost = findViewById(R.id.tv_medcost);
        tv_dewormer_cost = findViewById(R.id.tv_dewormer_cost);
        tv_vaccinationcost = findViewById(R.id.tv_vaccinationcost);
        tv_akrspi_contri = findViewById(R.id.tv_akrspi_contri);
        tv_survey = findViewById(R.id.tv_survey);
        tv_training = findViewById(R.id.tv_training);
        tv_goatshed = findViewById(R.id.tv_goatshed);
        tv_goatweighing = findViewById(R.id.tv_goatweighing);
        tv_azolla = findViewById(R.id.tv_azolla);
        tv_honararium = findViewById(R.id.tv_honararium);
        tv_othercontri = findViewById(R.id.tv_othercontri);
        tv_total_contri_akrspi = findViewById(R.id.tv_total_contri_akrspi);
        tv_community_contri = findViewById(R.id.tv_community_contri);
        tv_feed_mixture = findViewById(R.id.tv_feed_mixture);
        tv_feed_mixture_nog = findViewById(R.id.tv_feed_mixture_nog);
        tv_mineral_block = findViewById(R.id.tv_mineral_block);
        tv_no_mineral_block = findViewById(R.id.tv_no_mineral_block);
        tv_no_hh = findViewById(R.id.tv_no_hh);
        tv_seeddistribution= findViewById(R.id.tv_seeddistribution);
        tv_goatkidding= findViewById(R.id.tv_goatkidding);
        tv_castration = findViewById(R.id.tv_castration);
        tv_castration_nog = findViewById(R.id.tv_castration_nog);
        tv_income_medicine= findViewById(R.id.tv_income_medicine);
        tv_vaccination_income = findViewById(R.id.tv_vaccination_income);
        tv_vaccination_income_nog = findViewById(R.id.tv_vaccination_income_nog);
        tv_ppr_vaccination_income = findViewById(R.id.tv_ppr_vaccination_income);
        tv_ppr_vaccination_income_nog = findViewById(R.id.tv_ppr_vaccination_income_nog);
        tv_deworming_income = findViewById(R.id.tv_deworming_income);
        tv_deworming_income_nog = findViewById(R.id.tv_deworming_income_nog);
        tv_hh_provided_treatment = findViewById(R.id.tv_hh_provided_treatment);
        tv_income_from_treatment = findViewById(R.id.tv_income_from_treatment);
        tv_other_community_contri= findViewById(R.id.tv_other_community_contri);
        tv_total_community_contri= findViewById(R.id.tv_total_community_contri);
        tvset_community_contri= findViewById(R.id.tvset_community_contri);
        tvset_totalcontri_akrspi= findViewById(R.id.tvset_totalcontri_akrspi);
        tv_date= findViewById(R.id.tv_date);
        tvset_date= findViewById(R.id.tvset_date);
        tr_akrspi_contri= findViewById(R.id.tr_akrspi_contri);
        tr_community_contri= findViewById(R.id.tr_community_contri);
        tr_head_akrspi= findViewById(R.id.tr_head_akrspi);
        tr_totalproj_contri= findViewById(R.id.tr_totalproj_contri);
        tr_edttotalproj_contri= findViewById(R.id.tr_edttotalproj_contri);
        tbl_no_kids_birth_support= findViewById(R.id.tbl_no_kids_birth_support);
        tbl_edt_no_kids_birth_support= findViewById(R.id.tbl_edt_no_kids_birth_support);
        tbl_no_goats_sold_weighing= findViewById(R.id.tbl_no_goats_sold_weighing);
        tbl_edt_no_goats_sold_weighing= findViewById(R.id.tbl_edt_no_goats_sold_weighing);
        tbl_feedandfodder_provided_no_hh= findViewById(R.id.tbl_feedandfodder_provided_no_hh);
        tbl_edt_feedandfodder_provided_no_hh= findViewById(R.id.tbl_edt_feedandfodder_provided_no_hh);
        tbl_hh_provided_treatment = findViewById(R.id.tbl_hh_provided_treatment);
        tbl_edt_hh_provided_treatment =findViewById(R.id.tbl_edt_hh_provided_treatment);

        btnsave= findViewById(R.id.btnsave);
        btnclose= findViewById(R.id.btnclose);
        ll_akrspi = findViewById(R.id.ll_akrspi);
        ll_community = findViewById(R.id.ll_community);
        ll_other= findViewById(R.id.ll_other);
        iv_add_akrspi_contri= findViewById(R.id.iv_add_akrspi_contri);
        iv_remove_akrspi_contri= findViewById(R.id.iv_remove_akrspi_contri);

        iv_add_community_contri= findViewById(R.id.iv_add_community_contri);
        iv_remove_community_contri= findViewById(R.id.iv_remove_community_contri);
        iv_add_other_contri= findViewById(R.id.iv_add_other_contri);
        iv_remove_other_contri= findViewById(R.id.iv_remove_other_contri);
        edt_medcost= findViewById(R.id.edt_medcost);
        edt_dewormer_cost= findViewById(R.id.edt_dewormer_cost);
        edt_vaccinationcost= findViewById(R.id.edt_vaccinationcost);
        edt_survey= findViewById(R.id.edt_survey);
        edt_training= findViewById(R.id.edt_training);
        edt_goatshed= findViewById(R.id.edt_goatshed);
        edt_goatweighing= findViewById(R.id.edt_goatweighing);
        edt_azolla= findViewById(R.id.edt_azolla);
        edt_honararium= findViewById(R.id.edt_honararium);
        edt_othercontri= findViewById(R.id.edt_othercontri);
        edt_feed_mixture= findViewById(R.id.edt_feed_mixture);
        edt_mineral_block= findViewById(R.id.edt_mineral_block);
        edt_seeddistribution= findViewById(R.id.edt_seeddistribution);
        edt_goatkidding= findViewById(R.id.edt_goatkidding);
        edt_castration= findViewById(R.id.edt_castration);
        edt_income_medicine= findViewById(R.id.edt_income_medicine);
        edt_vaccination_income= findViewById(R.id.edt_vaccination_income);
        edt_ppr_vaccination_income= findViewById(R.id.edt_ppr_vaccination_income);
        edt_deworming_income= findViewById(R.id.edt_deworming_income);
        edt_other_community_contri= findViewById(R.id.edt_other_community_contri);
        edt_feed_mixture_total= findViewById(R.id.edt_feed_mixture_total);
        edt_vaccination_income_total= findViewById(R.id.edt_vaccination_income_total);
        edt_ppr_vaccination_income_total= findViewById(R.id.edt_ppr_vaccination_income_total);
        edt_deworming_income_total= findViewById(R.id.edt_deworming_income_total);
        edt_castration_total= findViewById(R.id.edt_castration_total);
        edt_goatweighing_negotiation= findViewById(R.id.edt_goatweighing_negotiation);
        edt_feedandfodder= findViewById(R.id.edt_feedandfodder);
        edt_no_kids_birth_support= findViewById(R.id.edt_no_kids_birth_support);
        edt_no_goats_sold_weighing= findViewById(R.id.edt_no_goats_sold_weighing);
        edt_feedandfodder_provided_no_hh= findViewById(R.id.edt_feedandfodder_provided_no_hh);
        edt_income_from_treatment= findViewById(R.id.edt_income_from_treatment);
        edt_hh_provided_treatment= findViewById(R.id.edt_hh_provided_treatment);
        spin_month= findViewById(R.id.spin_month);
        spin_year= findViewById(R.id.spin_year);

        // Each count row stays hidden until its amount field gets a value above zero through the
        // afterTextChanged handlers registered below.
        tbl_no_kids_birth_support.setVisibility(View.GONE);
        tbl_edt_no_kids_birth_support.setVisibility(View.GONE);
        tbl_no_goats_sold_weighing.setVisibility(View.GONE);
        tbl_edt_no_goats_sold_weighing.setVisibility(View.GONE);
        tbl_feedandfodder_provided_no_hh.setVisibility(View.GONE);
        tbl_edt_feedandfodder_provided_no_hh.setVisibility(View.GONE);
        tbl_hh_provided_treatment.setVisibility(View.GONE);
        tbl_edt_hh_provided_treatment.setVisibility(View.GONE);

        // Defaults the tracking date to today; tapping the label opens DatePickerClass, which is
        // handed this TextView.
        tvset_date.setText(Validate.getDate());
        sVillageCode =(Validate.RetriveSharepreferenceString("VillageCode"));
        PSCode =(Validate.RetriveSharepreferenceString("PSCode"));
        SIGUID=Validate.RetriveSharepreferenceString("SIGUID");
        sBlockCode =(Validate.RetriveSharepreferenceString("BlockCode"));
        iRoleID = sharedPreferences.getInt("RoleID", 0);
        // Both stored "month" and "year" must be positive to be used. Otherwise both the save
        // limit and the starting selection come from today's date, so a stored month without a
        // year is ignored.
        if (Validate.RetriveSharepreferenceInt("month") > 0 && Validate.RetriveSharepreferenceInt("year") > 0) {
            iYear = Validate.RetriveSharepreferenceInt("year");
            iMonth = Validate.RetriveSharepreferenceInt("month");
            iSpinYear = Validate.RetriveSharepreferenceInt("year");
            iSpinMonth = Validate.RetriveSharepreferenceInt("month");
        } else {
            iYear = Validate.ReturnYear(Validate.getDate());
            iMonth = Validate.ReturnMonth(Validate.getDate());
            iSpinYear = Validate.ReturnYear(Validate.getDate());
            iSpinMonth = Validate.ReturnMonth(Validate.getDate());
        }
        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerClass dp = new DatePickerClass(tvset_date);
                dp.show(getFragmentManager(), "Date Picker");
            }
        });

        // Save is allowed only when the period is not already taken by another entry, is not later
        // than iMonth/iYear, and passes sCheckValidation.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts non-deleted tracker rows for this PSCode and the selected month and year.
                String sqlcount="Select count(*) from tbl_tracker_ps_service_income where PSCode='"+PSCode+"' and " +
                        " month="+iSpinMonth +" and year="+iSpinYear+" and IsDeleted=0";

                int Count = dataProvider.getMaxRecord(sqlcount);
                // Only a new entry (empty SIGUID field) is blocked by an existing row; editing a
                // loaded record passes this test.
                if(Count > 0&& SIGUID != null && SIGUID.equalsIgnoreCase("")) {
                    Validate.CustomAlertSave(MushahariServiceanalysisActivity.this, getString(R.string.selct_another_month_year));
                } else if ((iSpinMonth > iMonth && iSpinYear == iYear) || iSpinYear > iYear) {
                    Validate.CustomAlertSave(MushahariServiceanalysisActivity.this, getString(R.string.selct_another_month));
                } else if (sCheckValidation()==0) {
                    // savedata runs before the village rows because, for a new entry, it writes
                    // the fresh SIGUID into preferences, and SaveDatavillage reads the parent key
                    // from there.
                    savedata();
                    if (iRoleID==11){
                        SaveVillagewiseData();
                    }

                    // The success alert receives the list intent, so navigation to the list
                    // activity is left to Validate.CustomAlertSaveIntent.
                    Intent intent=new Intent(MushahariServiceanalysisActivity.this,MushahariServiceanalysisRVAct.class);
                    Validate.CustomAlertSaveIntent(MushahariServiceanalysisActivity.this,getResources().getString(R.string.savesuccessfully),intent);
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this screen and opens the list activity in its place.
                Intent intent=new Intent(MushahariServiceanalysisActivity.this,MushahariServiceanalysisRVAct.class);
                finish();
                startActivity(intent);
            }
        });
        // AKRSPI and community sections start collapsed; ll_other keeps whatever visibility its
        // layout gives it.
        ll_akrspi.setVisibility(View.GONE);
        ll_community.setVisibility(View.GONE);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Applies the locale for the stored language before the header and spinners are filled
        // below.
        FillLanguage(iLanguageID);

        // Each add/remove icon pair swaps its section between shown and gone; every click shows
        // one icon of the pair and hides the other.
        iv_add_akrspi_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_akrspi.setVisibility(View.VISIBLE);
                iv_add_akrspi_contri.setVisibility(View.GONE);
                iv_remove_akrspi_contri.setVisibility(View.VISIBLE);

            }
        });

        iv_remove_akrspi_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_akrspi.setVisibility(View.GONE);
                iv_add_akrspi_contri.setVisibility(View.VISIBLE);
                iv_remove_akrspi_contri.setVisibility(View.GONE);
            }
        });

        iv_add_community_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_community.setVisibility(View.VISIBLE);
                iv_remove_community_contri.setVisibility(View.VISIBLE);
                iv_add_community_contri.setVisibility(View.GONE);
            }
        });

        iv_remove_community_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_community.setVisibility(View.GONE);
                iv_remove_community_contri.setVisibility(View.GONE);
                iv_add_community_contri.setVisibility(View.VISIBLE);
            }
        });

        iv_add_other_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_other.setVisibility(View.VISIBLE);
                iv_remove_other_contri.setVisibility(View.VISIBLE);
                iv_add_other_contri.setVisibility(View.GONE);
            }
        });

        iv_remove_other_contri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_other.setVisibility(View.GONE);
                iv_remove_other_contri.setVisibility(View.GONE);
                iv_add_other_contri.setVisibility(View.VISIBLE);
            }
        });

        // Watchers on the rate and amount fields share one pattern: refresh the related DB total
        // where there is one, warn through CustomAlertEdit when the rate exceeds its limit (60000
        // here), then recompute the community total. The warning does not clear the field or block
        // saving.
        edt_vaccination_income.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only this watcher skips the total refresh until both month and year are
                // positive; the PPR, castration, feed and deworming watchers query with whatever
                // iSpinMonth and iSpinYear hold.
                if(iSpinMonth > 0 && iSpinYear > 0) {
                    SetVaccinationTotal(iSpinMonth,iSpinYear);
                }
                if(validate.returnIntegerValueOfEditText(edt_vaccination_income)>60000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_vaccination_income, getResources().getString(R.string.validvaccineincome));

                }
                insert_values();
                // Community total adds the DB-derived totals for castration, deworming, feed,
                // vaccination and PPR rather than the rate edits. For example, feed total 1250,
                // mineral block 300, castration total 200 and the rest 0 show "1750.0".
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_ppr_vaccination_income.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Adds the PPR sum to whatever vaccinationTotalandPprTotal holds at this moment,
                // then compares that against the saved VaccinationTotal; the return value is
                // ignored here.
                SetPPRVaccinationTotal(iSpinMonth,iSpinYear);
                if(validate.returnIntegerValueOfEditText(edt_ppr_vaccination_income)>60000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_ppr_vaccination_income, getResources().getString(R.string.validvaccineincome));

                }
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_castration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SetCastrationTotal(iSpinMonth,iSpinYear);
                // Castration rate above 10000 raises the warning dialog.
                if(validate.returnIntegerValueOfEditText(edt_castration)>10000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_castration,getResources().getString(R.string.validcastrationincome));

                }
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_feed_mixture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Feed mixture has no upper limit here; it only refreshes edt_feed_mixture_total
                // before the community total is recomputed.
                SetFeedMixtureTotal(iSpinMonth,iSpinYear);
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_deworming_income.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SetDewormingTotal(iSpinMonth, iSpinYear);
                // Deworming rate above 36000 raises the warning dialog.
                if(validate.returnIntegerValueOfEditText(edt_deworming_income)>36000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_deworming_income,getResources().getString(R.string.validdewormincome));
                }
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_goatweighing_negotiation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This field has no DB total; it feeds GoatWeighing into the community sum
                // directly.
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An amount above zero shows the goat count row, which sCheckValidation then
                // requires to be 1 to 99. An amount of 0 hides it again, and the count is then not
                // checked.
                if (validate.returnIntegerValue(editable.toString()) > 0) {
                    tbl_no_goats_sold_weighing.setVisibility(View.VISIBLE);
                    tbl_edt_no_goats_sold_weighing.setVisibility(View.VISIBLE);
                } else {
                    tbl_no_goats_sold_weighing.setVisibility(View.GONE);
                    tbl_edt_no_goats_sold_weighing.setVisibility(View.GONE);
                }
            }
        });
        edt_feedandfodder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A feed and fodder amount above zero shows the household count row for feed and
                // fodder.
                if (validate.returnIntegerValue(editable.toString()) > 0) {
                    tbl_feedandfodder_provided_no_hh.setVisibility(View.VISIBLE);
                    tbl_edt_feedandfodder_provided_no_hh.setVisibility(View.VISIBLE);
                } else {
                    tbl_feedandfodder_provided_no_hh.setVisibility(View.GONE);
                    tbl_edt_feedandfodder_provided_no_hh.setVisibility(View.GONE);
                }
            }
        });
        edt_income_from_treatment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Treatment income above zero shows the treated-household count row.
                if (validate.returnIntegerValue(editable.toString()) > 0) {
                    tbl_hh_provided_treatment.setVisibility(View.VISIBLE);
                    tbl_edt_hh_provided_treatment.setVisibility(View.VISIBLE);
                } else {
                    tbl_hh_provided_treatment.setVisibility(View.GONE);
                    tbl_edt_hh_provided_treatment.setVisibility(View.GONE);
                }
            }
        });

        // The three AKRSPI cost fields only warn: herbal medicine cost above 3000, dewormer cost
        // above 1000, vaccination cost above 1000. They do not call insert_values, so the AKRSPI
        // total picks up their values the next time another AKRSPI field changes or insert_values
        // runs.
        edt_medcost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(validate.returnIntegerValueOfEditText(edt_medcost)>3000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_medcost, getResources().getString(R.string.validherbal));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_dewormer_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(validate.returnIntegerValueOfEditText(edt_dewormer_cost)>1000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_dewormer_cost, getResources().getString(R.string.validvaccination));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_vaccinationcost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(validate.returnIntegerValueOfEditText(edt_vaccinationcost)>1000){
                    validate.CustomAlertEdit(MushahariServiceanalysisActivity.this, edt_vaccinationcost, getResources().getString(R.string.validvaccination));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The count fields have empty watchers; they are read only when sCheckValidation and
        // savedata run.
        edt_no_kids_birth_support.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_no_goats_sold_weighing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_feedandfodder_provided_no_hh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_hh_provided_treatment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_survey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // AKRSPI total adds ten integer fields, so it prints without decimals. For
                // example, survey 500, training 300 and the rest 0 show "800".
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_training.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_goatshed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_goatweighing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_azolla.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_honararium.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_othercontri.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_totalcontri_akrspi.setText(""+(Survey+Training+Goatshed+Goatweiging+Azolla+Honararium+Othercontri+HerbalMedCost+DewormerCost+VaccinationCost));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_mineral_block.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Also fires when SetSaltBrickTotal writes the DB sum into edt_mineral_block, so
                // the community total follows loaded figures as well as typing.
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_seeddistribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        edt_goatkidding.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Goat kidding support above zero shows the birth-support count row.
                if (validate.returnIntegerValue(editable.toString()) > 0) {
                    tbl_no_kids_birth_support.setVisibility(View.VISIBLE);
                    tbl_edt_no_kids_birth_support.setVisibility(View.VISIBLE);
                } else {
                    tbl_no_kids_birth_support.setVisibility(View.GONE);
                    tbl_edt_no_kids_birth_support.setVisibility(View.GONE);
                }
            }
        });
        edt_income_medicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Also fires when SetMedicine writes the herbal medicine sum into this field.
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_other_community_contri.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                insert_values();
                tvset_community_contri.setText(""+(Feedmixture+Mineralblk+Seeddis+Goatkidding+Castration+
                        Incomemed+Vaccinationinc+PPRVaccinationinc+Dewormerincome+Othercom+GoatWeighing+FeedandFodder+IncomeTreatment));


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Header shows the name for the stored language followed by the PSCode.
        SetHeader();

        // Role 11 hides the AKRSPI heading and project total rows; every other role sees them.
        if (Validate.RetriveSharepreferenceInt("RoleID") == 11) {
            tr_head_akrspi.setVisibility(View.GONE);
            tr_totalproj_contri.setVisibility(View.GONE);
            tr_edttotalproj_contri.setVisibility(View.GONE);
        } else {
            tr_head_akrspi.setVisibility(View.VISIBLE);
            tr_totalproj_contri.setVisibility(View.VISIBLE);
            tr_edttotalproj_contri.setVisibility(View.VISIBLE);
        }
        // Month and year choices come from mst_common rows selected by Flag and the current
        // language.
        sql_month = "Select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;
        sql_year = "Select * from mst_common where Flag=149 and LanguageID=" + iLanguageID;
        Validate.fillspinner(MushahariServiceanalysisActivity.this, spin_month, sql_month, "Value");
        Validate.fillspinner(MushahariServiceanalysisActivity.this, spin_year, sql_year, "Value");
        // The stored "Month" value, or today's month, is used directly as the spinner position,
        // matching how the month listener takes the position as the month number.
        if (Validate.RetriveSharepreferenceInt("Month") > 0) {
            spin_month.setSelection(Validate.RetriveSharepreferenceInt("Month"));
        } else {
            spin_month.setSelection(Validate.ReturnMonth(Validate.getDate()));
        }

        // Matches each year row's Value text with the stored or current year. Row i is selected at
        // position i + 1, because the listeners treat position 0 as no choice. If the query
        // returns no rows, position 0 is kept.
        ArrayList<HashMap<String, String>> arrOfYear = new ArrayList<>();
        arrOfYear = dataProvider.getDynamicVal(sql_year);
        if (Validate.RetriveSharepreferenceInt("Year") > 0) {
            if (arrOfYear != null && arrOfYear.size() > 0) {
                for (int i = 0; i < arrOfYear.size(); i++) {
                    if (arrOfYear.get(i).get("Value").equalsIgnoreCase(Validate.RetriveSharepreferenceInt("Year") + "")) {
                        spin_year.setSelection(i + 1);
                    }
                }
            } else {
                spin_year.setSelection(0);
            }
        } else {
            if (arrOfYear != null && arrOfYear.size() > 0) {
                for (int i = 0; i < arrOfYear.size(); i++) {
                    if (arrOfYear.get(i).get("Value").equalsIgnoreCase(Validate.ReturnYear(Validate.getDate()) + "")) {
                        spin_year.setSelection(i + 1);
                    }
                }
            } else {
                spin_year.setSelection(0);
            }
        }

        // On a real month choice, stores the position as iSpinMonth and, when a year is also
        // chosen, either warns that the period is taken or reloads live figures for a new entry.
        spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    iSpinMonth = spin_month.getSelectedItemPosition();
                    if (spin_month.getSelectedItemPosition() > 0 && spin_year.getSelectedItemPosition() > 0) {
                        String sqlcount="Select count(*) from tbl_tracker_ps_service_income where PSCode='"+PSCode+"' and " +
                                " month="+iSpinMonth +" and year="+iSpinYear+" and IsDeleted=0";
                        int Count = dataProvider.getMaxRecord(sqlcount);
                        // Re-reads the SIGUID preference rather than the field, so a record that
                        // savedata created during this screen counts as existing.
                        String sharedSIGUID = sharedPreferences.getString("SIGUID", "");
                        if(Count > 0&& sharedSIGUID != null && sharedSIGUID.equalsIgnoreCase("")) {
                            Validate.CustomAlertSave(MushahariServiceanalysisActivity.this, getString(R.string.selct_another_month_year));
                        }else if (sharedSIGUID != null && sharedSIGUID.equalsIgnoreCase("") && iSpinMonth > 0 && iSpinYear > 0) {
                            SetGRData(iSpinMonth, iSpinYear,0);
                            insert_values();
                            tvset_community_contri.setText("" + (Feedmixture + Mineralblk + Seeddis + Goatkidding + Castration +
                                    Incomemed + Vaccinationinc + PPRVaccinationinc + Dewormerincome + Othercom + GoatWeighing + FeedandFodder + IncomeTreatment));
                            tvset_totalcontri_akrspi.setText("" + (Survey + Training + Goatshed + Goatweiging + Azolla + Honararium + Othercontri + HerbalMedCost + DewormerCost + VaccinationCost));

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    // Unlike the month, the year is parsed from the selected item's text, so
                    // iSpinYear holds the year value itself.
                    iSpinYear = validate.returnIntegerValue(spin_year.getSelectedItem().toString());
                    if (spin_month.getSelectedItemPosition() > 0 && spin_year.getSelectedItemPosition() > 0) {
                        String sqlcount="Select count(*) from tbl_tracker_ps_service_income where PSCode='"+PSCode+"' and " +
                                " month="+iSpinMonth +" and year="+iSpinYear+" and IsDeleted=0";
                        int Count = dataProvider.getMaxRecord(sqlcount);
                        String sharedSIGUID = sharedPreferences.getString("SIGUID", "");
                        if(Count > 0&& sharedSIGUID != null && sharedSIGUID.equalsIgnoreCase("")) {
                            Validate.CustomAlertSave(MushahariServiceanalysisActivity.this, getString(R.string.selct_another_month_year));
                        }else if (sharedSIGUID != null && sharedSIGUID.equalsIgnoreCase("") && iSpinMonth > 0 && iSpinYear > 0) {
                        SetGRData(iSpinMonth, iSpinYear,0);
                        insert_values();
                            tvset_community_contri.setText("" + (Feedmixture + Mineralblk + Seeddis + Goatkidding + Castration +
                                    Incomemed + Vaccinationinc + PPRVaccinationinc + Dewormerincome + Othercom + GoatWeighing + FeedandFodder + IncomeTreatment));
                            tvset_totalcontri_akrspi.setText("" + (Survey + Training + Goatshed + Goatweiging + Azolla + Honararium + Othercontri + HerbalMedCost + DewormerCost + VaccinationCost));

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An existing SIGUID loads that record and compares its stored totals with live ones;
        // otherwise live totals for the starting period fill the form and both totals are drawn
        // once.
        if (SIGUID != null && SIGUID.length() > 0) {
            showdata(SIGUID);
        } else {
            SetGRData(iSpinMonth, iSpinYear,0);
            insert_values();
            tvset_community_contri.setText("" + (Feedmixture + Mineralblk + Seeddis + Goatkidding + Castration +
                    Incomemed + Vaccinationinc + PPRVaccinationinc + Dewormerincome + Othercom + GoatWeighing + FeedandFodder + IncomeTreatment));
            tvset_totalcontri_akrspi.setText("" + (Survey + Training + Goatshed + Goatweiging + Azolla + Honararium + Othercontri + HerbalMedCost + DewormerCost + VaccinationCost));

            // When DOFlagSI is 0, a new entry passes btnsave to Validate.Cantsave with an empty
            // date.
            if (Validate.RetriveSharepreferenceInt("DOFlagSI") == 0) {
                Validate.Cantsave(btnsave, "");
            }
        }
    }

    /**
     * Loads the summary labels, service rates and DB totals for one period and counts how many
     * stored totals differ from the live sums. With check set to 1 (only from showdata), any
     * difference opens a dialog offering to save. The vaccination total must run before the PPR
     * total, because the PPR comparison adds to the sum the first one set. Its return value is
     * ignored, so only the combined comparison counts. For example, a stored castration total of
     * 300 against a live 400 adds 1.
     */
    public void SetGRData(int month,int year,int check)
    {
        // counts the totals that differ from the saved record
        int iDifferences = 0;
        SetSaltBrick(month,year);
        iDifferences += SetSaltBrickTotal(month,year);

        SetMedicine(month,year);
        // The setText calls inside SetServiceRate fire the rate watchers, which already refresh
        // several totals and the community total text before the explicit calls that follow.
        SetServiceRate();//Set Community income editbox rate
        SetVaccination(month,year);
        SetVaccinationTotal(month,year);
        SetPPRVaccination(month,year);
        iDifferences += SetPPRVaccinationTotal(month,year);
        SetCastration(month,year);
        iDifferences += SetCastrationTotal(month,year);
        SetFeedMixture(month,year);
        iDifferences += SetFeedMixtureTotal(month,year);
        SetDeworming(month,year);
        iDifferences += SetDewormingTotal(month,year);
        // The community total text was last rewritten by the watchers during the calls above, so
        // this compares the recomputed sum with the stored community_total in iCommunityTotal.
        if (Validate.returnDoubleValue(tvset_community_contri.getText().toString()) != iCommunityTotal) {
            iDifferences++;
        }

        if(iDifferences > 0 && check==1 )
        {
            String message = getResources().getString(R.string.want_savedata);
            customAlertYesNo(message);
        }
    }

    /**
     * Overwrites the four rate edits with Actualcost values from mst_service_rate; each setText
     * fires that field's watcher. When called from showdata, this replaces the rates that were
     * just loaded from the record with the current table rates.
     */
    public void SetServiceRate() {
        String sql = "";
        int RateCost = 0;
        //Set Community income editbox rate
        //Deworming
        sql = "Select Actualcost from mst_service_rate where ID=1";
        RateCost = dataProvider.getMaxRecord(sql);
        edt_deworming_income.setText(RateCost+"");
        //Feed
        sql = "Select Actualcost from mst_service_rate where ID=6";
        RateCost = dataProvider.getMaxRecord(sql);
        edt_feed_mixture.setText(RateCost+"");
        //Castration
        sql = "Select Actualcost from mst_service_rate where ID=3";
        RateCost = dataProvider.getMaxRecord(sql);
        edt_castration.setText(RateCost+"");
        //Vaccination
        sql = "Select Actualcost from mst_service_rate where ID=2";
        RateCost = dataProvider.getMaxRecord(sql);
        edt_vaccination_income.setText(RateCost+"");
    }

    /**
     * Counts distinct MemberGUIDs as households and sums the Deworming column for the period. The
     * label appears only when that sum is above zero. For example, 3 households and 12 doses give
     * "( <hhcovered>:3 / <deworming>:12 )".
     */
    public void SetDeworming(int iMonth,int iYear) {
        String sql = "";

        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_deworming where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(Deworming) from tbl_deworming where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        data_deworming = validate.returnIntegerValue(dataProvider.getRecord(sql));

        if (data_deworming > 0) {
            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData + " / " + getResources().getString(R.string.deworming) + ":" + data_deworming;
            tv_deworming_income_nog.setText("( " + data + " )");
        }else {
            tv_deworming_income_nog.setText("");
        }
    }

    /**
     * Writes the period's deworming TotalIncome sum into the total edit, or "0" when the sum is 0
     * or less. Returns 1 when the sum differs from the stored DewormingTotal.
     */
    public int SetDewormingTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_deworming where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        if(returnColumValue("DewormingTotal")!=dbTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_deworming_income_total.setText("" + dbTotal);
        }
        else {
            edt_deworming_income_total.setText("0");
        }
        return iChanged;
    }

    /**
     * Same sum as SetDewormingTotal, limited to one VillageCode; SaveDatavillage uses it for the
     * village breakdown.
     */
    public int GetDewormingTotal(int iMonth,int iYear,String VillageCode) {
        int dbTotal = 0;
        String sql = "";
        sql = "select sum(TotalIncome) from tbl_deworming where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        return dbTotal;
    }

    /**
     * Herbal medicine has no separate total edit: the TotalIncome sum goes straight into
     * edt_income_medicine, which is blanked when the sum is 0. The household label depends on the
     * household count, not on the sum.
     */
    public void SetMedicine(int iMonth,int iYear) {
        String sql = "";

        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_herbalmedicine where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        data_herbalMedicine = validate.returnIntegerValue(dataProvider.getRecord(sql));

        if (data_herbalMedicine > 0) {
            edt_income_medicine.setText(data_herbalMedicine+"");
        }else {
            edt_income_medicine.setText("");
        }
        if (TotalData > 0) {
            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData;
            tv_no_hh.setText("( " + data + " )");

        }else {
            tv_no_hh.setText("");

        }
    }
    /**
     * Per-village herbal medicine income, read with getRecord and parsed through validate, unlike
     * most other Get* methods, which use getMaxRecord.
     */
    public int GetetMedicineTotal(int iMonth,int iYear,String VillageCode) {

        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = validate.returnIntegerValue(dataProvider.getRecord(sql));

        return dbTotal;
    }

    /**
     * Sums ProvidedSaltBrick for the period and shows the household and sold-block label only when
     * that sum is above zero.
     */
    public void SetSaltBrick(int iMonth,int iYear) {
        String sql = "";
        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_saltbricks where PSCode='" + PSCode + "' and " +
                "Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(ProvidedSaltBrick) from tbl_saltbricks where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        data_saltBricks = dataProvider.getMaxRecord(sql);

        if (data_saltBricks > 0) {

            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData + " / "
                    + getResources().getString(R.string.sold_mineral_block) + ":" + data_saltBricks;
            tv_no_mineral_block.setText("( " + data + " )");

        }else {
            tv_no_mineral_block.setText("");
        }
    }
    /**
     * Compares the live salt brick income with the stored community_transporting_mineral_block
     * column. Unlike the other totals, it writes an empty text instead of "0" when there is no
     * income.
     */
    public int SetSaltBrickTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        if(returnColumValue("community_transporting_mineral_block")!=dbTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_mineral_block.setText(dbTotal + "");
        }
        else {
            edt_mineral_block.setText("");
        }
        return iChanged;
    }
    /**
     * Per-village salt brick income for SaveDatavillage.
     */
    public int GetSaltBrickTotal(int iMonth,int iYear,String VillageCode) {
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);

        return dbTotal;
    }

    /**
     * Total feed shown is the Quantity sum plus the QuantityType sum divided by 10. For example,
     * Quantity 12.5 and QuantityType 25 give 12.5 + 2.5 = 15.0 in the label.
     */
    public void SetFeedMixture(int iMonth,int iYear) {
        String sql = "";
        int TotalData = 0;
        int mindata = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_feedmixture where PSCode='" + PSCode + "' and " +
                "Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(Quantity) from tbl_feedmixture where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        data_feedmix = validate.returnDoubleValue(dataProvider.getRecord(sql));

        sql = "select sum(QuantityType) from tbl_feedmixture where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        mindata = dataProvider.getMaxRecord(sql);
        double mindataConverted = mindata / 10.0;

        double totalFeed = data_feedmix + mindataConverted;
        if (totalFeed > 0) {

            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData + " / "
                    + getResources().getString(R.string.sold_in_kg) + ":" + totalFeed;
            tv_feed_mixture_nog.setText("( " + data + " )");

        }else {
            tv_feed_mixture_nog.setText("");
        }
    }
    /**
     * Compares the live feed income with FeedMixTotal. Both are read through getMaxRecord as ints,
     * so the comparison is made in whole numbers.
     */
    public int SetFeedMixtureTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        if(returnColumValue("FeedMixTotal")!=dbTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_feed_mixture_total.setText("" + dbTotal);
        }
        else {
            edt_feed_mixture_total.setText("0");
        }

        return iChanged;
    }

    /**
     * Returns the integer village sum widened to float, which matches the float iFeedMixtureTotal
     * in SaveDatavillage.
     */
    public float GetFeedMixtureTotal(int iMonth,int iYear,String VillageCode) {
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);

        return dbTotal;
    }

    /**
     * Counts households and sums CastrationProvided for the period; the label appears only when
     * the sum is above zero.
     */
    public void SetCastration(int iMonth,int iYear) {
        String sql = "";

        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_castration where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(CastrationProvided) from tbl_castration where PSCode='" + PSCode + "' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        data_castration = validate.returnIntegerValue(dataProvider.getRecord(sql));

        if (data_castration > 0) {

            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData+" / "
                    + getResources().getString(R.string.castrated) + ":" + data_castration;
            tv_castration_nog.setText("( " + data + " )");

        }else {
            tv_castration_nog.setText("");
        }
    }
    /**
     * Compares the live castration income with CastrationTotal and writes "0" when there is none.
     */
    public int SetCastrationTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_castration where PSCode='" + PSCode + "' and Year="+iYear+" " +
                "and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        if(returnColumValue("CastrationTotal")!=dbTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_castration_total.setText("" + dbTotal);
        }
        else {
            edt_castration_total.setText("0");
        }

        return iChanged;
    }
    /**
     * Per-village castration income for SaveDatavillage.
     */
    public int GetCastrationTotal(int iMonth,int iYear,String VillageCode) {
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_castration where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);

        return dbTotal;
    }

    /**
     * ET vaccination counts only rows with ETVaccineProvidedSpin=1; the PPR method repeats the
     * same queries with 2.
     */
    public void SetVaccination(int iMonth,int iYear) {
        String sql = "";

        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_vaccination where PSCode='" + PSCode + "' and " +
                "ETVaccineProvidedSpin=1 and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(ETVaccineProvided) from tbl_vaccination where PSCode='" + PSCode + "' and " +
                "ETVaccineProvidedSpin=1 and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        data_vaccination = dataProvider.getMaxRecord(sql);

        if (data_vaccination > 0) {

            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData + " / "
                    + getResources().getString(R.string.vaccinated) + ":" + data_vaccination;
            tv_vaccination_income_nog.setText("( " + data + " )");

        }else {
            tv_vaccination_income_nog.setText("");
        }
    }
    public void SetPPRVaccination(int iMonth,int iYear) {
        String sql = "";

        int TotalData = 0;
        sql = "select count(*) from (select distinct MemberGUID from tbl_vaccination where PSCode='" + PSCode + "' " +
                "and ETVaccineProvidedSpin=2 and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0)";
        TotalData = dataProvider.getMaxRecord(sql);

        sql = "select sum(ETVaccineProvided) from tbl_vaccination where PSCode='" + PSCode + "' and " +
                "ETVaccineProvidedSpin=2 and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        data_vaccination = dataProvider.getMaxRecord(sql);

        if (data_vaccination > 0) {

            String data = getResources().getString(R.string.hhcovered) + ":" + TotalData + " / "
                    + getResources().getString(R.string.vaccinated) + ":" + data_vaccination;
            tv_ppr_vaccination_income_nog.setText("( " + data + " )");

        }else {
            tv_ppr_vaccination_income_nog.setText("");
        }
    }
    /**
     * Starts vaccinationTotalandPprTotal from the ET sum. The returned flag compares the ET sum
     * alone with the stored VaccinationTotal, which holds ET plus PPR, so SetGRData ignores it.
     */
    public int SetVaccinationTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + PSCode + "' and ETVaccineProvidedSpin=1 " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        vaccinationTotalandPprTotal = dbTotal;
        if(returnColumValue("VaccinationTotal")!=dbTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_vaccination_income_total.setText("" + dbTotal);
        }
        else {
            edt_vaccination_income_total.setText("0");
        }
        return iChanged;
    }
    /**
     * No ETVaccineProvidedSpin filter, so a village's ET and PPR income are summed together into
     * VaccineIncome.
     */
    public int GetVaccinationTotal(int iMonth,int iYear,String VillageCode) {

        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + PSCode + "' and VillageCode='"+VillageCode+"' " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);

        return dbTotal;
    }

    /**
     * The combined ET plus PPR figure is what gets compared with the stored VaccinationTotal,
     * matching how savedata writes that column.
     */
    public int SetPPRVaccinationTotal(int iMonth,int iYear) {
        int iChanged=0;
        String sql = "";
        int dbTotal = 0;
        sql = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + PSCode + "' and ETVaccineProvidedSpin=2 " +
                "and Year="+iYear+" and Month ="+iMonth+" and IsDeleted=0";
        dbTotal = dataProvider.getMaxRecord(sql);
        vaccinationTotalandPprTotal = vaccinationTotalandPprTotal + dbTotal;
        if(returnColumValue("VaccinationTotal")!=vaccinationTotalandPprTotal)
        {
            iChanged=1;
        }
        if(dbTotal > 0) {
            edt_ppr_vaccination_income_total.setText("" + dbTotal);
        }
        else {
            edt_ppr_vaccination_income_total.setText("0");
        }
        return iChanged;
    }

    /**
     * Refreshes every numeric copy from its edit field. Feedmixture is the only one read as a
     * double. Both totals must be computed after this runs, or they use stale values.
     */
    private void insert_values() {
        Azolla=validate.returnIntegerValueOfEditText(edt_azolla);
        Castration=validate.returnIntegerValueOfEditText(edt_castration_total);
        Dewormerincome=validate.returnIntegerValueOfEditText(edt_deworming_income_total);
        Feedmixture= validate.returnDoubleValueofEdittext(edt_feed_mixture_total);
        Goatkidding=validate.returnIntegerValueOfEditText(edt_goatkidding);
        Goatshed=validate.returnIntegerValueOfEditText(edt_goatshed);
        Goatweiging=validate.returnIntegerValueOfEditText(edt_goatweighing);
        Honararium=validate.returnIntegerValueOfEditText(edt_honararium);
        Incomemed=validate.returnIntegerValueOfEditText(edt_income_medicine);
        Mineralblk=validate.returnIntegerValueOfEditText(edt_mineral_block);
        Othercom=validate.returnIntegerValueOfEditText(edt_other_community_contri);
        Othercontri=validate.returnIntegerValueOfEditText(edt_othercontri);
        Seeddis=validate.returnIntegerValueOfEditText(edt_seeddistribution);
        Survey=validate.returnIntegerValueOfEditText(edt_survey);
        Training=validate.returnIntegerValueOfEditText(edt_training);
        Vaccinationinc=validate.returnIntegerValueOfEditText(edt_vaccination_income_total);
        PPRVaccinationinc=validate.returnIntegerValueOfEditText(edt_ppr_vaccination_income_total);

        Medcost=validate.returnIntegerValueOfEditText(edt_medcost);
        Dewormercost=validate.returnIntegerValueOfEditText(edt_dewormer_cost);
        Vaccinationcost=validate.returnIntegerValueOfEditText(edt_vaccinationcost);

        HerbalMedCost=validate.returnIntegerValueOfEditText(edt_medcost);
        DewormerCost=validate.returnIntegerValueOfEditText(edt_dewormer_cost);
        VaccinationCost=validate.returnIntegerValueOfEditText(edt_vaccinationcost);
        GoatWeighing=validate.returnIntegerValueOfEditText(edt_goatweighing_negotiation);
        FeedandFodder=validate.returnIntegerValueOfEditText(edt_feedandfodder);
        IncomeTreatment=validate.returnIntegerValueOfEditText(edt_income_from_treatment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share ID 1; only their order tells them apart.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Returning false hides the menu, so the dashboard and location items appear only while
        // DOFlagSI is 0.
        return Validate.RetriveSharepreferenceInt("DOFlagSI") == 0;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                // Both items finish this screen before starting the target, so back navigation
                // does not return here.
                Intent inte = new Intent(MushahariServiceanalysisActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(inte);
                break;

            case 2:
                Intent iloc = new Intent(MushahariServiceanalysisActivity.this, LocationActivity.class);
                finish();
                startActivity(iloc);
                break;

        }
        return true;
    }

    /**
     * Stores the language code under "Language" in CommonPrefs; commit writes it before returning.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();

    }

    /**
     * Writes the ID back to preferences and applies the matching locale through
     * validate.changeLang. Any ID other than 1 or 2 leaves the locale unchanged.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            String languageToLoad = "en";
            validate.changeLang(MushahariServiceanalysisActivity.this, languageToLoad);
            updateText();


        } else if (iLanguageID == 2) {

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            String languageToLoad = "hi";
            validate.changeLang(MushahariServiceanalysisActivity.this, languageToLoad);
            updateText();

        }
    }

    /**
     * Applies a non-empty language only on the first call, saving it to CommonPrefs and updating
     * the base context configuration; an empty code returns without calling updateText.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            } else {
                myLocale = new Locale(lang);
                saveLocale(lang);
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                iLValue = 1;
            }
        }
        updateText();
    }

    /**
     * After the default back handling, opens the list activity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(MushahariServiceanalysisActivity.this, MushahariServiceanalysisRVAct.class);
        startActivity(intent);
        finish();
    }

    public void updateText() {
    }

    /**
     * Uses PSName for language 1 and PSNameLang for language 2; any other language leaves the name
     * empty. For example, "Name " and code "P7" show "Name(P7)".
     */
    private void SetHeader() {
        String psname = "";
        //Get psname based on language id
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            psname = sharedPreferences.getString("PSName", "").trim();
        }

        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            psname = sharedPreferences.getString("PSNameLang", "").trim();
        }

        String pscode =  sharedPreferences.getString("PSCode", "");
        tvset_pashusakhi_name.setText(psname+"("+pscode+")");

    }

    // Returns 1 when a field fails validation, 0 otherwise
    public int sCheckValidation() {
        // Checks the fields in a fixed order; the first failure shows one alert, focused on its
        // field, and sets the flag, and the else-if chain skips every later check.
        int iFlag = 0;


        try {
            if (Validate.returnStringValueOfTextView(tvset_date) == null || Validate.returnStringValueOfTextView(tvset_date).length() == 0) {
                iFlag = 1;
                Validate.CustomAlertSave(this, getString(R.string.entertracking_date));

            } else if (Validate.returnStringValueOfEditText(edt_survey) == null || Validate.returnStringValueOfEditText(edt_survey).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                // Because && binds tighter than ||, this branch runs when the survey text is null,
                // or when it is empty and RoleID is 10. The six AKRSPI checks that follow have the
                // same form.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_survey, getString(R.string.entersurvey_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_training) == null || Validate.returnStringValueOfEditText(edt_training).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_training, getString(R.string.entertraining_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_goatshed) == null || Validate.returnStringValueOfEditText(edt_goatshed).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatshed, getString(R.string.entergoatshed_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_goatweighing) == null || Validate.returnStringValueOfEditText(edt_goatweighing).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatweighing, getString(R.string.entergoatweighing_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_azolla) == null || Validate.returnStringValueOfEditText(edt_azolla).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_azolla, getString(R.string.enterazolla));

            } else if (Validate.returnStringValueOfEditText(edt_honararium) == null || Validate.returnStringValueOfEditText(edt_honararium).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_honararium, getString(R.string.enterfixed_honararium_inrs));

            } else if (validate.returnStringValueOfEditText(edt_othercontri) == null || validate.returnStringValueOfEditText(edt_othercontri).length() == 0 &&
                    Validate.RetriveSharepreferenceInt("RoleID") == 10) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_othercontri, getString(R.string.enterother_contri_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_goatkidding) == null || Validate.returnStringValueOfEditText(edt_goatkidding).length() == 0) {
                // Goat kidding support is required for every role, unlike the AKRSPI fields above.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatkidding, getString(R.string.entersupport_goatkidding_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_goatkidding) != null && Validate.returnStringValueOfEditText(edt_goatkidding).length() > 0 && (ReturnValue(edt_goatkidding) < 0
                    || ReturnValue(edt_goatkidding) > 5000)) {
                // Accepts 0 to 5000. For example, 5000 passes and 5001 alerts. The same range
                // applies to goat weighing negotiation, feed and fodder, treatment income and
                // other community contribution.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatkidding, getString(R.string.enterValueBetween5000));

            } else if (Validate.returnStringValueOfEditText(edt_goatweighing_negotiation) == null || Validate.returnStringValueOfEditText(edt_goatweighing_negotiation).length() == 0) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatweighing_negotiation, getString(R.string.enteredt_goatweighing_negotiation));

            } else if (Validate.returnStringValueOfEditText(edt_goatweighing_negotiation) != null && Validate.returnStringValueOfEditText(edt_goatweighing_negotiation).length() > 0 && (ReturnValue(edt_goatweighing_negotiation) < 0
                    || ReturnValue(edt_goatweighing_negotiation) > 5000)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_goatweighing_negotiation, getString(R.string.enterValueBetween5000));

            } else if (Validate.returnStringValueOfEditText(edt_feedandfodder) == null || Validate.returnStringValueOfEditText(edt_feedandfodder).length() == 0) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_feedandfodder, getString(R.string.enteredt_feedandfodder));

            } else if (Validate.returnStringValueOfEditText(edt_feedandfodder) != null && Validate.returnStringValueOfEditText(edt_feedandfodder).length() > 0 && (ReturnValue(edt_feedandfodder) < 0
                    || ReturnValue(edt_feedandfodder) > 5000)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_feedandfodder, getString(R.string.enterValueBetween5000));

            } else if (Validate.returnStringValueOfEditText(edt_income_from_treatment) == null || Validate.returnStringValueOfEditText(edt_income_from_treatment).length() == 0) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_income_from_treatment, getString(R.string.enter_income_from_treatment));

            } else if (Validate.returnStringValueOfEditText(edt_income_from_treatment) != null && Validate.returnStringValueOfEditText(edt_income_from_treatment).length() > 0 && (ReturnValue(edt_income_from_treatment) < 0
                    || ReturnValue(edt_income_from_treatment) > 5000)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_income_from_treatment, getString(R.string.enterValueBetween5000));

            } else if (tbl_edt_no_kids_birth_support.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_no_kids_birth_support) == null || Validate.returnStringValueOfEditText(edt_no_kids_birth_support).length() == 0)) {
                // A count is required only while its row is visible, that is, while its amount is
                // above zero.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_no_kids_birth_support, getString(R.string.enter_no_kids_birth_support));

            } else if (tbl_edt_no_kids_birth_support.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_no_kids_birth_support) == null ||Validate.returnStringValueOfEditText(edt_no_kids_birth_support).length()>0 && (ReturnValue(edt_no_kids_birth_support) < 1
                    || ReturnValue(edt_no_kids_birth_support) > 99))) {
                // The earlier branch already handled an empty count, so this one rejects values
                // outside 1 to 99. For example, 0 and 120 both alert, while 1 and 99 pass.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_no_kids_birth_support, getString(R.string.enter1_to_99));

            } else if (tbl_edt_no_goats_sold_weighing.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_no_goats_sold_weighing) == null || Validate.returnStringValueOfEditText(edt_no_goats_sold_weighing).length() == 0)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_no_goats_sold_weighing, getString(R.string.enter_no_goats_sold_weighing_negotiation));

            } else if (tbl_edt_no_goats_sold_weighing.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_no_goats_sold_weighing) == null ||Validate.returnStringValueOfEditText(edt_no_goats_sold_weighing).length()>0 && (ReturnValue(edt_no_goats_sold_weighing) < 1
                    || ReturnValue(edt_no_goats_sold_weighing) > 99))) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_no_goats_sold_weighing, getString(R.string.enter1_to_99));

            } else if (tbl_edt_feedandfodder_provided_no_hh.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_feedandfodder_provided_no_hh) == null || Validate.returnStringValueOfEditText(edt_feedandfodder_provided_no_hh).length() == 0)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_feedandfodder_provided_no_hh, getString(R.string.enter_feedandfodder_provided_no_hh));

            } else if (tbl_edt_feedandfodder_provided_no_hh.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_feedandfodder_provided_no_hh) == null ||Validate.returnStringValueOfEditText(edt_feedandfodder_provided_no_hh).length()>0 && (ReturnValue(edt_feedandfodder_provided_no_hh) < 1
                    || ReturnValue(edt_feedandfodder_provided_no_hh) > 99))) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_feedandfodder_provided_no_hh, getString(R.string.enter1_to_99));

            } else if (tbl_edt_hh_provided_treatment.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_hh_provided_treatment) == null || Validate.returnStringValueOfEditText(edt_hh_provided_treatment).length() == 0)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_hh_provided_treatment, getString(R.string.enter_hh_provided_treatment));

            } else if (tbl_edt_hh_provided_treatment.getVisibility()==View.VISIBLE && (Validate.returnStringValueOfEditText(edt_hh_provided_treatment) == null ||Validate.returnStringValueOfEditText(edt_hh_provided_treatment).length()>0 && (ReturnValue(edt_hh_provided_treatment) < 1
                    || ReturnValue(edt_hh_provided_treatment) > 99))) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_hh_provided_treatment, getString(R.string.enter1_to_99));

            } else if (Validate.returnStringValueOfEditText(edt_other_community_contri) == null || Validate.returnStringValueOfEditText(edt_other_community_contri).length() == 0) {
                // Other community contribution is required for every role and is range-checked by
                // the branch after it.
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_other_community_contri, getString(R.string.enterother_com_contri_inrs));

            } else if (Validate.returnStringValueOfEditText(edt_other_community_contri) != null && Validate.returnStringValueOfEditText(edt_other_community_contri).length() > 0 && (ReturnValue(edt_other_community_contri) < 0
                    || ReturnValue(edt_other_community_contri) > 5000)) {
                iFlag = 1;
                Validate.CustomAlertEdit(this, edt_other_community_contri, getString(R.string.enterValueBetween5000));

            }

        } catch (Exception ex) {
            // An exception is printed and the flag is returned as it stood when it was thrown, so
            // a throw inside a condition returns 0.
            ex.printStackTrace();
        }
        return iFlag;
    }
    /**
     * Returns 0 for empty text; otherwise returns the integer validate parses from the field.
     */
    public int ReturnValue(EditText txt) {
        int ivalue = 0;
        if (txt.getText().toString() != null && txt.getText().toString().length() > 0) {
            ivalue = validate.returnIntegerValueOfEditText(txt);
        }
        return ivalue;
    }
    /**
     * Writes one village row for each village mapped to this PSCode within the stored BlockCode.
     * The inner joins also require matching mst_village and mst_pashusakhi rows.
     */
    public void SaveVillagewiseData() {
        String sql = "";
        int pos = 0;

        ArrayList<HashMap<String, String>> arrvillage = new ArrayList<>();
        sql = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + PSCode + "' and v.BlockCode='"+sBlockCode+"'";

        arrvillage= dataProvider.getDynamicVal(sql);
        for (pos = 0; pos < arrvillage.size(); pos++) {
            String villageCode = arrvillage.get(pos).get("VillageCode");
            SaveDatavillage(villageCode);
        }
    }
    /**
     * Builds one village's income split for the selected period and either updates the existing
     * village row under the current SIGUID or inserts a new one.
     */
    public void SaveDatavillage(String VillageCode) {
        String sql = "";
        ContentValues values = new ContentValues();
        int iTrackingYear = 0;
        int iTrackingMonth = 0;
        String SIGUID = "";
        String SIVGUID = "";

        int iSaltBricksTotal = 0;
        int iDewormingTotal = 0;
        int iVaccineTotal = 0;
        float iFeedMixtureTotal = 0;
        int iHerbalTotal = 0;
        int iCastrationTotal = 0;
        float iTotal = 0;

        iTrackingYear = iSpinYear;
        // The month is the ID from the spinner's source row, the same value savedata stores in the
        // parent row's month column.
        iTrackingMonth = Validate.returnID(this,spin_month,sql_month,"ID");

        //Save in tbl_tracker_ps_service_income_village
        SIGUID = sharedPreferences.getString("SIGUID", "");
        sql = "Select SIVGUID from tbl_tracker_ps_service_income_village where SIGUID='" + SIGUID + "' and VillageCode='"+VillageCode+"' and IsDeleted=0";
        // An existing village row for this parent and village decides between update and insert
        // below.
        SIVGUID = dataProvider.getRecord(sql);

        iSaltBricksTotal = GetSaltBrickTotal(iTrackingMonth,iTrackingYear,VillageCode);
        iDewormingTotal = GetDewormingTotal(iTrackingMonth,iTrackingYear,VillageCode);
        iVaccineTotal = GetVaccinationTotal(iTrackingMonth,iTrackingYear,VillageCode);
        iFeedMixtureTotal = GetFeedMixtureTotal(iTrackingMonth,iTrackingYear,VillageCode);
        iHerbalTotal = GetetMedicineTotal(iTrackingMonth,iTrackingYear,VillageCode);
        iCastrationTotal=GetCastrationTotal(iTrackingMonth,iTrackingYear,VillageCode);

        // Adds the six per-village incomes as a float. For example, salt 100, deworming 50,
        // vaccine 300, feed 200, herbal 0 and castration 75 give 725.0.
        iTotal=iSaltBricksTotal+iDewormingTotal+iVaccineTotal+iFeedMixtureTotal+iHerbalTotal+iCastrationTotal;

        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", VillageCode);
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));

        values.put("SaltBrickIncome", iSaltBricksTotal);
        values.put("DewormingIncome", iDewormingTotal);
        values.put("VaccineIncome", iVaccineTotal);
        values.put("FeedMixtureIncome", iFeedMixtureTotal);
        values.put("HerbalMedicineIncome", iHerbalTotal);
        values.put("CastrationIncome", iCastrationTotal);
        values.put("TotalIncome", iTotal);

        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("IsDeleted", 0);
        String[] strWhereColumnNames = {"SIGUID", "SIVGUID"};
        String[] strWhereColumnValues = {SIGUID, SIVGUID};
        // Update needs both keys; otherwise a new row is inserted with a fresh SIVGUID and its
        // period and creation fields. The final argument of Save selects update (1) or insert (0).
        if (SIGUID != null && SIGUID.length() > 0 && SIVGUID != null && SIVGUID.length() > 0) {
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_ps_service_income_village", strWhereColumnNames, strWhereColumnValues, 1);
        } else {
            values.put("SIVGUID", Validate.random());
            values.put("SIGUID", SIGUID); // key of the parent tbl_tracker_ps_service_income record
            values.put("Year", iTrackingYear);
            values.put("TrackingDate", Validate.Daybetween(Validate.getDate()));
            values.put("Month", iTrackingMonth);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));

            dataProvider.Save(values, "tbl_tracker_ps_service_income_village", strWhereColumnNames, strWhereColumnValues, 0);

        }
    }
    /**
     * Writes the form to tbl_tracker_ps_service_income, updating the row for the stored SIGUID or
     * inserting a new one. For a new row it also stores the generated SIGUID in preferences.
     */
    public void savedata() {
        ContentValues values = new ContentValues();

        String SIGUID = sharedPreferences.getString("SIGUID","");

        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("IsDeleted", 0);
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));
        // The community_* rate columns take the rate edits, while the *Total columns take the
        // DB-derived totals.
        values.put("akrspi_azola", Validate.returnIntegerValue(edt_azolla.getText().toString()));
        values.put("community_castration", Validate.returnIntegerValue(edt_castration.getText().toString()));
        values.put("akrspi_cont_dewormer_cost", Validate.returnIntegerValue(edt_dewormer_cost.getText().toString()));
        values.put("community_deworming_income", Validate.returnIntegerValue(edt_deworming_income.getText().toString()));
        values.put("community_transporting_feed", Validate.returnIntegerValue(edt_feed_mixture.getText().toString()));
        values.put("community_support_in_new_goat_kidding", Validate.returnIntegerValue(edt_goatkidding.getText().toString()));
        values.put("akrspi_goat_shed", Validate.returnIntegerValue(edt_goatshed.getText().toString()));
        values.put("akrspi_goat_weighing", Validate.returnIntegerValue(edt_goatweighing.getText().toString()));
        values.put("akrspi_fixed_honararium", Validate.returnIntegerValue(edt_honararium.getText().toString()));
        values.put("community_income_through_medicine_inc_first_aid", Validate.returnIntegerValue(edt_income_medicine.getText().toString()));
        values.put("akrspi_herbal_medicine_cost", Validate.returnIntegerValue(edt_medcost.getText().toString()));
        values.put("community_transporting_mineral_block", Validate.returnIntegerValue(edt_mineral_block.getText().toString()));
        values.put("community_other_contribution", Validate.returnIntegerValue(edt_other_community_contri.getText().toString()));
        values.put("akrspi_other_contribution", Validate.returnIntegerValue(edt_othercontri.getText().toString()));
        values.put("community_seed_distribution_for_kglg", Validate.returnIntegerValue(edt_seeddistribution.getText().toString()));
        values.put("akrspi_survey", Validate.returnIntegerValue(edt_survey.getText().toString()));
        values.put("akrspi_community_meeting", Validate.returnIntegerValue(edt_training.getText().toString()));
        values.put("community_vaccination_income", Validate.returnIntegerValue(edt_vaccination_income.getText().toString()));
        values.put("akrspi_cont_vaccination_cost", Validate.returnIntegerValue(edt_vaccinationcost.getText().toString()));
        // Both totals are saved from their display texts, so they hold whatever the watchers last
        // computed; community_total is stored as a double.
        values.put("akrspi_total", Validate.returnIntegerValue(tvset_totalcontri_akrspi.getText().toString()));
        values.put("community_total", Validate.returnDoubleValue(tvset_community_contri.getText().toString()));
        values.put("CastrationTotal", Validate.returnIntegerValue(edt_castration_total.getText().toString()));
        values.put("DewormingTotal", Validate.returnIntegerValue(edt_deworming_income_total.getText().toString()));
        values.put("FeedMixTotal", Validate.returnDoubleValue(edt_feed_mixture_total.getText().toString()));
        // VaccinationTotal stores ET plus PPR. For example, 400 and 150 store 550, which is the
        // figure SetPPRVaccinationTotal compares against later.
        values.put("VaccinationTotal", Validate.returnIntegerValue(edt_vaccination_income_total.getText().toString())+Validate.returnIntegerValue(edt_ppr_vaccination_income_total.getText().toString()));
        values.put("GoatWeighingNegotiation", Validate.returnIntegerValue(edt_goatweighing_negotiation.getText().toString()));
        values.put("FeedandFodder", Validate.returnIntegerValue(edt_feedandfodder.getText().toString()));
        // The count fields are saved whatever the visibility of their rows, so a hidden row still
        // writes its edit's current value.
        values.put("NoKidsBirthSupport", Validate.returnIntegerValue(edt_no_kids_birth_support.getText().toString()));
        values.put("NoGoatSoldWeighing", Validate.returnIntegerValue(edt_no_goats_sold_weighing.getText().toString()));
        values.put("FeedandFodderProvidedNoHH", Validate.returnIntegerValue(edt_feedandfodder_provided_no_hh.getText().toString()));
        values.put("IncomeTreatment", Validate.returnIntegerValue(edt_income_from_treatment.getText().toString()));
        values.put("IncomeTreatmentNoHH", Validate.returnIntegerValue(edt_hh_provided_treatment.getText().toString()));
        // Every save resets verification and approval to 0, on both update and insert.
        values.put("Isverified", 0);
        values.put("IsApproved", 0);

        String[] strWhereColumnNames = {"SIGUID"};
        String[] strWhereColumnValues = {SIGUID};

        // Update path: marks the row as edited and not uploaded, and stamps updated_on and
        // updated_by.
        if (SIGUID != null && SIGUID.length() > 0) {
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("updated_on", Validate.Daybetween(Validate.getDate()));
            values.put("updated_by", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_ps_service_income", strWhereColumnNames, strWhereColumnValues, 1);

        } else {
            // The new key is committed to preferences before the insert, so SaveDatavillage and
            // the spinner listeners see this record as existing.
            SIGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("SIGUID", SIGUID);
            editor.commit();

            values.put("SIGUID", SIGUID);

            // Year is the parsed spinner value, while month below is the ID from the spinner's
            // source row.
            values.put("year", iSpinYear);

            values.put("TrackingDate", Validate.Daybetween(Validate.getDate()));
            values.put("month", String.valueOf(Validate.returnID(this,spin_month,sql_month,"ID")));

            values.put("IsEdited", 1);
            values.put("created_on", Validate.Daybetween(Validate.getDate()));
            values.put("created_by", sharedPreferences.getInt("UserID", 0));
            values.put("IsUploaded", 0);
            dataProvider.Save(values, "tbl_tracker_ps_service_income", strWhereColumnNames, strWhereColumnValues, 0);

        }
    }
    /**
     * Loads the record for the given SIGUID into the form, locks the period spinners, re-pulls
     * live totals with SetGRData(..., 1) so differences can prompt a save, and restores the
     * tracking date and the month and year selections.
     */
    public void showdata(String TrackingGUID) {
        ArrayList<HashMap<String, String>> arryMain = new ArrayList<>();
        int Month = 0;
        int Year = 0;

        // This local role shadows the iRoleID field and is used only for the approval check below.
        int iRoleID = validate.RetriveSharepreferenceInt("RoleID");


        String Sql = "select * from tbl_tracker_ps_service_income where SIGUID='" + TrackingGUID + "'";

        arryMain = dataProvider.getDynamicVal(Sql);

        if (arryMain != null && arryMain.size() > 0) {
            for (int pos = 0; pos < arryMain.size(); pos++) {
                Month = validate.returnIntegerValue(arryMain.get(pos).get("month"));
                Year = validate.returnIntegerValue(arryMain.get(pos).get("year"));

                spin_month.setEnabled(false);
                spin_year.setEnabled(false);
                // Passes btnsave and the record's created_on value to Validate.Cantsave.
                Validate.Cantsave(btnsave, arryMain.get(pos).get("created_on"));

                // approved records are read-only for roles 10 and 11
                Sql = "Select Count(*) from tbl_tracker_ps_service_income where SIGUID='"+TrackingGUID+"' and IsApproved=1";
                int acount = dataProvider.getMaxRecord(Sql);
                if (acount > 0) {
                    if (iRoleID==11||iRoleID==10){
                        // The button is made invisible rather than gone, so the layout keeps its
                        // space.
                        btnsave.setVisibility(View.INVISIBLE);
                    }
                }

                if (arryMain.get(pos).get("TrackingDate") != null) {
                    validate.returnIntegerValue(arryMain.get(pos).get("TrackingDate"));
                }

                edt_azolla.setText(arryMain.get(pos).get("akrspi_azola"));
                edt_castration.setText(arryMain.get(pos).get("community_castration"));
                edt_dewormer_cost.setText(arryMain.get(pos).get("akrspi_cont_dewormer_cost"));
                edt_deworming_income.setText(arryMain.get(pos).get("community_deworming_income"));
                edt_feed_mixture.setText(arryMain.get(pos).get("community_transporting_feed"));
                edt_goatkidding.setText(arryMain.get(pos).get("community_support_in_new_goat_kidding"));
                edt_goatshed.setText(arryMain.get(pos).get("akrspi_goat_shed"));
                edt_goatweighing.setText(arryMain.get(pos).get("akrspi_goat_weighing"));
                edt_honararium.setText(arryMain.get(pos).get("akrspi_fixed_honararium"));
                edt_income_medicine.setText(arryMain.get(pos).get("community_income_through_medicine_inc_first_aid"));
                edt_medcost.setText(arryMain.get(pos).get("akrspi_herbal_medicine_cost"));
                edt_mineral_block.setText(arryMain.get(pos).get("community_transporting_mineral_block"));
                edt_other_community_contri.setText(arryMain.get(pos).get("community_other_contribution"));
                edt_othercontri.setText(arryMain.get(pos).get("akrspi_other_contribution"));
                edt_seeddistribution.setText(arryMain.get(pos).get("community_seed_distribution_for_kglg"));
                edt_survey.setText(arryMain.get(pos).get("akrspi_survey"));
                edt_training.setText(arryMain.get(pos).get("akrspi_community_meeting"));
                edt_vaccination_income.setText(arryMain.get(pos).get("community_vaccination_income"));
                edt_vaccinationcost.setText(arryMain.get(pos).get("akrspi_cont_vaccination_cost"));
                edt_castration_total.setText(arryMain.get(pos).get("CastrationTotal"));
                edt_deworming_income_total.setText(arryMain.get(pos).get("DewormingTotal"));
                edt_feed_mixture_total.setText(arryMain.get(pos).get("FeedMixTotal"));
                tvset_totalcontri_akrspi.setText(arryMain.get(pos).get("akrspi_total"));
                tvset_community_contri.setText(arryMain.get(pos).get("community_total"));
                // Captured before SetGRData so that its community total comparison uses the stored
                // value rather than the recomputed one.
                iCommunityTotal=validate.returnDoubleValue(arryMain.get(pos).get("community_total"));

                edt_goatweighing_negotiation.setText(arryMain.get(pos).get("GoatWeighingNegotiation"));
                edt_feedandfodder.setText(arryMain.get(pos).get("FeedandFodder"));
                edt_no_kids_birth_support.setText(arryMain.get(pos).get("NoKidsBirthSupport"));
                edt_no_goats_sold_weighing.setText(arryMain.get(pos).get("NoGoatSoldWeighing"));
                edt_feedandfodder_provided_no_hh.setText(arryMain.get(pos).get("FeedandFodderProvidedNoHH"));
                edt_income_from_treatment.setText(arryMain.get(pos).get("IncomeTreatment"));
                edt_hh_provided_treatment.setText(arryMain.get(pos).get("IncomeTreatmentNoHH"));

                // Runs after the stored values are shown; it overwrites the rate edits, the herbal
                // medicine and mineral block edits and the *_total edits with live figures, and
                // prompts if any total differs.
                SetGRData(Month,Year,1);
                insert_values();

                // The stored TrackingDate is parsed as an integer and converted back to display
                // text.
                tvset_date.setText(Validate.convertDate(validate.returnIntegerValue(arryMain.get(pos).get("TrackingDate"))));

                // Maps the stored month ID back to its spinner position.
                spin_month.setSelection(validate.returnpos(MushahariServiceanalysisActivity.this, Month, sql_month, "ID"));

                ArrayList<HashMap<String, String>> arrOfYear = new ArrayList<>();
                arrOfYear = dataProvider.getDynamicVal(sql_year);
                // Year row i is selected at position i + 1, as in onCreate, by matching the row's
                // Value text with the stored year text.
                if (Year > 0) {
                    if (arrOfYear != null && arrOfYear.size() > 0) {
                        for (int i = 0; i < arrOfYear.size(); i++) {
                            if (arrOfYear.get(i).get("Value").equalsIgnoreCase(arryMain.get(pos).get("year"))) {
                                spin_year.setSelection(i + 1);
                            }
                        }
                    } else {
                        spin_year.setSelection(0);
                    }

                }
            }
        }
    }
    /**
     * Reads one column of the current record, keyed by the SIGUID field captured in onCreate, as
     * an int through getMaxRecord. The Set*Total methods compare their live sums against it.
     */
    public int returnColumValue(String column) {
        int value = 0;

        String sql = "select " + column + " from tbl_tracker_ps_service_income where SIGUID='" + SIGUID + "'";
        value = dataProvider.getMaxRecord(sql);
        return value;
    }
    /**
     * Yes/no dialog on the dialog_logout layout. Yes runs the same validate, save and village-save
     * path as the save button; No only closes the dialog.
     */
    public void customAlertYesNo(String message) {
        final Dialog alertForLogout = new Dialog(MushahariServiceanalysisActivity.this);
        alertForLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) MushahariServiceanalysisActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_logout, null, false);

        // Touching outside does not close the dialog, so the user must answer Yes or No.
        alertForLogout.setCanceledOnTouchOutside(false);
        alertForLogout.setContentView(layout);
        alertForLogout.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView txt_alert_message=alertForLogout.findViewById(R.id.txt_alert_message);
        Button btn_yes=alertForLogout.findViewById(R.id.btn_yes);
        Button btn_no=alertForLogout.findViewById(R.id.btn_no);

        txt_alert_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, the dialog stays open behind the field alert, so the user
                // can correct the field and press Yes again.
                if (sCheckValidation()==0) {
                    savedata();
                    if (iRoleID==11){
                        SaveVillagewiseData();
                    }

                    Intent intent=new Intent(MushahariServiceanalysisActivity.this,MushahariServiceanalysisRVAct.class);
                    Validate.CustomAlertSaveIntent(MushahariServiceanalysisActivity.this,getResources().getString(R.string.savesuccessfully),intent);
                    alertForLogout.dismiss();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertForLogout.dismiss();
            }
        });
        alertForLogout.show();
    }
}
