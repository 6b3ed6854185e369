/*
 * Runs a monthly goat management practice form for one rearer and stores the answers as one row of
 * tbl_tracker_managementpractice keyed by MPGUID; the member and household codes come from the
 * AKFSharedPreference file. onCreate binds every view and fills the spinners, radio groups and
 * checkbox groups from mst_common queries for the current language. It also wires listeners that
 * copy each radio answer into an int field and show or hide the follow-up rows. A row is loaded
 * through showData either from an MPGUID already in preferences or from a month and year search;
 * otherwise setgoats proposes herd counts from the latest flock record or the rearer's baseline.
 * The save button runs sCheckValidation, which stops at the first unanswered visible question, and
 * only a 0 result leads to savedata, which updates the row or inserts one under a new MPGUID. Five
 * collapsible panels are managed so that at most one is open at a time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity keeps its state in fields: bound views, the query texts, and one int per radio
 * question that the check listeners keep in step with the radio groups. savedata and
 * sCheckValidation read those ints, not the groups, so an answer counts only once a listener has
 * stored it.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {

    /**
     * The five section panels. onCreate hides all of them, and every handler that opens one hides
     * the other four, so at most one is visible. sCheckValidation also opens a panel before some
     * of its alerts, following the same rule.
     */
    LinearLayout ll_feeding, ll_housing, ll_health, ll_breeding, ll_marketing;

    /**
     * Containers that receive the generated checkbox options of each multi-select question.
     * fillcheckbox fills them, savedata stores whatever Validate.CheckboxReturnItems returns for
     * each one, and sCheckValidation passes that same value to Validate.isChecked to decide
     * whether the group fails.
     */
    LinearLayout ll_howyoufeed, ll_greenfodders_ms, ll_dryfodders_ms, ll_concentrates_ms, ll_howyoufeedleaves_ms, ll_howyoufeedfodder_ms
            , ll_howyoucleanwater_ms, ll_howufeedazola_ms, ll_symptoms_ms, ll_ext_srcofmilk_ms, ll_srcofwater_ms, ll_howufeedbricks_ms
            , ll_disinfectingused_ms, ll_goathousemadeof_ms, ll_dewormer_ms, ll_vaccinationprovided_ms, ll_howyoutreat_ms, ll_breedpractice_ms
            , ll_castratemkid_mthd_ms, ll_buygoatkids_ms, ll_whereusellgoat_ms, ll_howuweight_ms, ll_useduringbirth_ms;

    /**
     * Header and period captions; updateText sets their text from the string resources.
     */
    TextView tv_goat_growth_tracker, tv_feeding, tv_month, tv_year;

    /**
     * onCreate disables et_month and et_year, so only the arrow icons change them. The other four
     * fields hold the herd counts that setgoats proposes and showData loads, and that the
     * death-count watchers and sCheckValidation compare against.
     */
    EditText et_month, et_year, edt_big_goat, edt_khassi, edt_kid_khassi, edt_kid_pathi;

    /**
     * Single-choice questions. Each is filled from one mst_common query. Position 0 counts as no
     * answer, both for the selection listeners, which skip it, and for sCheckValidation. savedata
     * turns the chosen position back into an ID through the same query.
     */
    Spinner spin_kidborn, spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_symptoms, spin_treatwhensick, spin_frequencyofdewormh
            , spin_noftimescleanspace;

    /**
     * Radio questions. Each has a check listener that copies a positive checked id into its int
     * field, and savedata writes that id as the stored answer, so the button ids also serve as the
     * answer codes written to the table.
     */
    RadioGroup rg_doufeedazolla, rg_housewellprotected, rg_ventilatedspace, rg_sufficientspace, rg_newkidlastmnth, rg_feedcolostrum
            , rg_cleanspacedaily, rg_dewormgoats, rg_dewormedallgoats, rg_vaccineligiblgoat, rg_tagtoidentify
            , rg_diffbuck, rg_castratemkid, rg_weightb4sell, rg_answbyobservatnorverbal, rg_didgoatdie, rg_didunegotiate
            , rg_birthlast3mnth, rg_bricksforlicking, rg_cleanthewater, rg_douhaveloft, rg_isutensilclean, rg_raisedfloor, rg_vaccination_yn;

    String set_bigoats = "", set_Bigkhassi = "", set_Kidkhassi = "", set_Kidpathi = "";


    /**
     * The local data access object; every query this class runs itself, and both saves, go through
     * it.
     */
    DataProvider dataProvider;

    /**
     * The first four labels show the herd counts copied when the died question gets id 1. The
     * tv_text_ labels are their captions, which updateText sets.
     */
    TextView tv_current_goat, tv_current_buck, tv_current_khassi, tv_current_pathi, tv_text_current_goat, tv_text_current_buck, tv_text_current_khassi, tv_text_current_pathi;

    /**
     * Expand and collapse icons for the five panels, plus the month and year arrows. Each panel
     * handler leaves exactly one icon of every add and remove pair visible.
     */
    ImageView iv_add_feeding, iv_remove_feeding, iv_add_housing, iv_remove_housing, iv_add_health, iv_remove_health, iv_add_breeding, iv_remove_breeding
            , iv_add_marketing, iv_remove_marketing, iv_leftyear, iv_rightyear, iv_leftmonth, iv_rightmonth;

    /**
     * Death counts for the four herd fields, plus the free text that goes with the symptoms
     * spinner. Each death count field has a text watcher that compares it with its herd count and
     * rebuilds its reason container.
     */
    EditText et_goat_die, edt_spin_others_symptoms, et_buck_die, et_khassi_die, et_pathi_die;

    /**
     * Question captions; updateText resets each one from its string resource.
     */
    TextView QHowufeedfodder, QHowufeedleaves, Greenfodders, Dryfodders, concentrates, QHowmanygoat, QKidborn, QNewkidlastmnth
            , QBuygoatkids, QBirthlast3mnth, QFrequencyofdeworm, QDewormer, QDewormgoats, QVaccination_yn, QBreedpractice, QDiffbuck, QWhereusellgoat, QHowmanygoatdie
            , QCastratemkid, QCastratemkid_mthd, QSoldgoat_weight, QPriceofmeasuredgoat, QWeightb4sell, Kidkhassi, Marketing
            , QWhereukeepgoat, QTagtoidentify, Housing
            , QTreatwhensick, QDidgoatdie, QDidunegotiate, QVentilatedspace, QDoufeedazolla, Health, QGoathousemadeof, QVaccinationprovided
            , QHowyoutreat, BigGoat, KidPathi, QHousewellprotected, QSymptoms, QHowyoucleanwater
            , QDewormedallgoats, QExt_srcofmilk, QHowdoyoufeed, QWhatdoyoufeed, QVaccineligiblgoat, QWatertogoat, QSrcofwater
            , QHowuweight, QHowufeedazola, QCastration_fee, QSpendontreatment;

    /**
     * btnsave runs validation and then the save. btnclose returns to
     * TrackerGoatManagementRVActivity without saving anything.
     */
    Button btnsave, btnclose;

    CardView card_view;
    ImageView iv_search;
    /**
     * Rows that wrap the questions and their inputs, so a whole question can be shown or hidden at
     * once. Their visibility is the switch sCheckValidation reads: most follow-up questions and
     * most free-text answers are required only while their row is VISIBLE. Whatever shows or hides
     * a row therefore decides whether its answer is mandatory.
     */
    TableRow tr_feeding_header, tr_ms_howufeedazola, tr_ms_useduringbirth, tr_ms_goathousemadeof, tr_ms_howyoucleanwater, tr_ms_castrademkid_mthd
            , tr_current_goats1, tr_current_goats, tr_current_goats2, tr_current_goats3, tr_ms_howuweight, tr_others_topic_spin_symptoms, tr_housing_header, tr_health_header, tr_breeding_header
            , tr_marketing_header, tr_others_spin_symptoms, tr_q_kidborn, tr_q_sufficientspace, tr_q_housewellprotected, tr_q_cleanthewater, tr_q_goathousemadeof, tr_q_castrademkid_mthd
            , tr_q_goathouseclean, tr_q_useduringbirth, tr_q_howmanygoatdie, tr_others_ext_srcofmilk, tr_other_topic_ext_srcofmilk, tr_q_soldgoat_weight
            , tr_q_howuweight, tr_q_howmuchazolla, tr_q_howufeedazola, tr_q_howyoucleanwater, tbl_rg_vaccineligiblgoat, tbl_rg_dewormedallgoats
            , tr_rg_sufficientspace, tr_rg_answbyobservatnorverbal, tr_rg_housewellprotected, tr_rg_goathouseclean, tr_rg_cleanthewater
            , tbl_spin_noftimescleanspace, tr_spin_goatdie, tr_others_buygoatkids, tr_other_topic_buygoatkids, tr_spin_kidborn, tbl_spin_frequencyofdewormh, tbl_QFrequencyofdeworm
            , tr_others_dewormer, tr_other_topic_dewormer, tr_others_concentrates, tr_other_topic_concentrates, tbl_q_QFeedcolostrum, tr_others_dryfodders
            , tr_other_topic_dryfodders, tbl_rg_QFeedcolostrum, tr_others_grnfodders, tr_other_topic_greenfodders, tr_other_castrademkid_mthd, tr_other_topic_castrademkid_mthd, tbl_QHowufeedbricks, tr_other_howuweight
            , tr_other_topic_howuweight, tr_others_howyoufeedleaves, tr_other_topic_howyoufeedleaves, tr_others_srcofwater, tr_other_topic_srcofwater, tbl_q_QExt_srcofmilk
            , tr_tv_typeofgoats, tr_others_howyoufeedfodders, tr_other_topic_howyoufeedfodders, tr_other_howufeedazola, tbl_QSpendontreatment, tbl_edt_others_spendontreatment
            , tr_others_howyoufeed, tr_other_topic_howufeed, tr_others_howyoutreat, tr_other_topic_howyoutreat, tr_other_topic_vaccinationprovided, tr_other_topic_howufeedazola
            , tbl_QVaccinationprovided, tbl_QVaccineligiblgoat, tr_tv_goatdiereason, tr_other_topic_goathousemadeof, tr_others_goathousemadeof
            , tbl_QNoftimescleanspace, tr_others_vaccinationprovided, tr_edt_goatdie, tr_edt_soldgoat_weight, tr_others_breedpractice, tr_other_topic_breedpractice, tr_others_whereusellgoat
            , tr_other_topic_whereusellgoat, tbl_QDewormedallgoats
            , tbl_ms_QExt_srcofmilk, tbl_q_QMothermilkmnth, tbl_spin_QMothermilkmnth
            , tbl_QHowyoutreat, tbl_ll_howufeedbricks_ms, tbl_ll_howyoutreat_ms, tbl_ll_vaccinationprovided_ms
            , tr_answbyobservatnorverbal, tr_other_disinfectingused, tr_other_topic_disinfectingused, tr_other_howmuchazolla, tr_other_howufeedbricks, tr_other_topic_howufeedbricks
            , tr_other_howyoucleanwater, tr_other_topic_howyoucleanwater, tr_other_isutensilclean, tr_other_symptoms, tr_other_topic_symptoms
            , tr_other_whereukeepgoat, tr_others_topic_whereukeepgoat;

    /**
     * Session preferences carrying MemberGUID, MPGUID, LanguageID, the location codes and UserID.
     * editor is reassigned from this file before each write.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    String sVillageCode;
    TextView tvset_goats_rearer_name, tv_goats_rearer_name;

    /**
     * Captions shown next to each death count, and the containers in which Validate.DynamicSpinner
     * builds the reason spinners. There is one container per death count field.
     */
    TextView tv_goatdie_reason, tv_khassidie_reason, tv_kidkhassidie_reason, tv_pathidie_reason;
    LinearLayout linear_goatdie_reason, linear_khassidie_reason, linear_pathidie_reason, linear_buckdie_reason;
    /**
     * Single-slot arrays, one per multi-select question, handed to Validate.FillCheckBox together
     * with the matching row pair. ed is declared here but never assigned, so it stays null
     * wherever it is passed.
     */
    EditText[] editTexts_howufeed, editTexts_greenfodders, editTexts_dryfodders, editTexts_concentrates, editTexts_howyoufeedleaves, editTexts_howyoufeedfodders, editTexts_howyoucleanwater
            , editTexts_howufeedazola, editTexts_symptoms, editTexts_ext_srcofmilk, editTexts_srcofwater, editTexts_howufeedbricks, editTexts_disinfectingused
            , editTexts_goathousemadeof, editTexts_dewormer, editTexts_vaccinationprovided, editTexts_howyoutreat, editTexts_breedpractice, editTexts_castrademkid_mthd
            , editTexts_buygoatkids, editTexts_whereusellgoat, editTexts_howuweight, ed;

    /**
     * Each array holds the "others" row and the "other topic" row of one question. Both slots start
     * null, because the tr_ fields are unassigned when the activity is constructed; onCreate stores
     * each row into its slot as it binds it.
     */
    TableRow[] tableRows_howufeed = {tr_others_howyoufeed, tr_other_topic_howufeed},
            tableRows_greenfodders = {tr_others_grnfodders, tr_other_topic_greenfodders},
            tableRows_dryfodders = {tr_others_dryfodders, tr_other_topic_dryfodders},
            tableRows_concentrates = {tr_others_concentrates, tr_other_topic_concentrates},
            tableRows_howyoufeedleaves = {tr_others_howyoufeedleaves, tr_other_topic_howyoufeedleaves},
            tableRows_howyoufeedfodders = {tr_others_howyoufeedfodders, tr_other_topic_howyoufeedfodders},
            tableRows_howyoucleanwater = {tr_other_howyoucleanwater, tr_other_topic_howyoucleanwater},
            tableRows_howufeedazola = {tr_other_howufeedazola, tr_other_topic_howufeedazola},
            tableRows_symptoms = {tr_other_symptoms, tr_other_topic_symptoms},
            tableRows_ext_srcofmilk = {tr_others_ext_srcofmilk, tr_other_topic_ext_srcofmilk},
            tableRows_srcofwater = {tr_others_srcofwater, tr_other_topic_srcofwater},
            tableRows_howufeedbricks = {tr_other_howufeedbricks, tr_other_topic_howufeedbricks},
            tableRows_disinfectingused = {tr_other_disinfectingused, tr_other_topic_disinfectingused},
            tableRows_goathousemadeof = {tr_others_goathousemadeof, tr_other_topic_goathousemadeof},
            tableRows_dewormer = {tr_others_dewormer, tr_other_topic_dewormer},
            tableRows_vaccinationprovided = {tr_others_vaccinationprovided, tr_other_topic_vaccinationprovided},
            tableRows_howyoutreat = {tr_others_howyoutreat, tr_other_topic_howyoutreat},
            tableRows_breedpractice = {tr_others_breedpractice, tr_other_topic_breedpractice},
            tableRows_castrademkid_mthd = {tr_other_castrademkid_mthd, tr_other_topic_castrademkid_mthd},
            tableRows_buygoatkids = {tr_others_buygoatkids, tr_other_topic_buygoatkids},
            tableRows_whereusellgoat = {tr_others_whereusellgoat, tr_other_topic_whereusellgoat},
            tableRows_howuweight = {tr_other_howuweight, tr_other_topic_howuweight},
            tb = {};

    /**
     * Free-text inputs. Most hold the 'others' answer of one multi-select question. The spend,
     * fee, sold weight and price fields are plain answers that savedata parses as integers, and
     * the azolla amount field is parsed as a float.
     */
    EditText edt_others_howyoufeed, edt_others_grnfodders, edt_others_dryfodders, edt_others_howyoufeedfodders, edt_others_howyoucleanwater, edt_others_howufeedazola, edt_others_symptoms
            , edt_others_ext_srcofmilk, edt_others_srcofwater, edt_others_concentrates, edt_others_howyoufeedleaves, edt_others_disinfectingused, edt_others_dewormer
            , edt_others_goathousemadeof, edt_others_howufeedbricks, edt_others_vaccinationprovided, edt_others_howyoutreat, edt_others_breedpractice, edt_others_castratemkid_mthd, edt_others_buygoatkids
            , edt_others_whereusellgoat, edt_others_howuweight, edt_others_priceofmeasuredgoat, edt_others_soldgoat_weight
            , edt_others_castration_fee, edt_others_howmuchazolla, edt_others_isutensilclean, edt_others_spendontreatment, edt_others_whereukeepgoat;

    /**
     * Declared apart from the other radio groups but handled the same way: it has its own
     * listener, a slot in radioGroupClear and a column in savedata.
     */
    RadioGroup rg_goathouseclean;
    /**
     * Captions for the questions added later in the form; updateText covers them like the others.
     */
    TextView QGoathouseclean, QQanswbyobservatnorverbal, QDisinfectingused, QBricksforlicking, QMothermilkmnth, QFeedcolostrum, QUseduringbirth, QNoftimescleanspace
            , QDouhaveloft, QHowufeedbricks, QRaisedfloor, QCleanspacedaily, QIsutensilclean, QSufficientspace, QCleanthewater, QHowmuchazolla;

    /**
     * The helper is used both as this instance (fillspinner, ReturnMonthName, CustomAlertEdit,
     * changeLang) and through static calls on the class.
     */
    Validate validate;

    /**
     * Read from preferences in onCreate and inserted into every mst_common query, so all option
     * lists follow the language stored at that moment. It defaults to 0 when nothing is stored.
     */
    int iLanguageID = 0;
    /**
     * MPGUID of the record on screen, empty for a new entry. The death-count watchers pass it to
     * showSpinnerData, and the search handler overwrites it with the record it finds.
     */
    String sMPGUID;
    /**
     * Used only by changeLang. iLValue makes changeLang switch the locale at most once per
     * instance.
     */
    Locale myLocale;
    int iLValue = 0;

    /**
     * Query texts built in onCreate, each selecting one Flag of mst_common for the current
     * language. The same text that fills a widget is later used to map its selection back to an
     * ID, so a widget must always be read with the query it was filled from. The number in a field
     * name does not always match the Flag it selects.
     */
    String sql1;
    String sql16;
    String sql17;
    String sql18;
    String sql20;
    String sql22;
    String sql23;
    String sql24;
    String sql25;
    String sql27;
    String sql30;
    String sql33;
    String sql34;
    String sql38;
    String sql40;
    String sql42;
    String sql47;
    String sql48;
    String sql51;
    String sql52;
    String sql53;
    String sql57;
    String sql58;
    String sql61;
    String sql63;
    String sql64;
    String sql66;
    String sql70;
    String sql71;
    String sql72;
    String  sql73;
    String sql91;
    String sql99;
    String sql113;
    /**
     * One field per radio question, holding the checked id or 0 while the question is unanswered.
     * sCheckValidation treats 0 as missing, and savedata writes the value as it is.
     */
    int NewBornKid =0;
    int FeedColostrum= 0;
    int CleanWater =0;
    int CleanWaterUtensilUsed =0;
    int GiveMineralBricks =0;
    int GoatFeedAzolla=0;
    int KeepGoatLoft =0;
    int KeepGoatRisedFloor =0;
    int KeepGoatCleanSpace =0;
    int KeepGoatClearVentilation =0;
    int GoatHouseCleanRegularly =0;
    int GoatHouseProtected =0;
    int GoatShedSufficientSpace=0;
    int DewormGoats=0;
    int DewormAllGoats =0;
    int GoatVaccination =0;
    int GoatVaccineEligible=0;
    int GoatIdentifyColour=0;
    int GoatBirth=0;
    int BuckUseBreed=0;
    int CastrateMaleKids=0;
    int SellGoatsWeight =0;
    int SellGoatsNegotiate=0;
    int DidGoatDie=0;
    int ObOrVerb=0;
    /**
     * Member details read from preferences in onCreate. setgoats uses sMemberGUID for its flock
     * queries.
     */
    String sMemberGUID;
    String sHouseholdCode;
    String sGRCode;
    String sMemberName;
    /**
     * No text field is bound yet when this initializer runs, so every slot starts null; onCreate
     * stores each text field into its slot (indexes 0-33) as it binds it.
     */
    EditText[] editTextClear = new EditText[]{
            edt_big_goat, edt_kid_pathi, edt_kid_khassi, edt_others_grnfodders, edt_others_dryfodders, edt_others_concentrates,
            edt_others_howyoufeedleaves, edt_others_howyoufeedfodders, edt_others_ext_srcofmilk, edt_others_srcofwater, edt_others_howyoucleanwater,
            edt_others_isutensilclean, edt_others_howufeedbricks, edt_others_howmuchazolla, edt_others_howufeedazola, edt_others_whereukeepgoat, edt_others_disinfectingused,
            edt_others_goathousemadeof, edt_others_dewormer, edt_others_vaccinationprovided, edt_spin_others_symptoms, edt_others_symptoms, edt_others_howyoutreat, edt_others_spendontreatment,
            edt_others_breedpractice, edt_others_castratemkid_mthd, edt_others_castration_fee, edt_others_buygoatkids, edt_others_whereusellgoat,
            edt_others_howuweight, edt_others_soldgoat_weight, edt_others_priceofmeasuredgoat, edt_others_howyoufeed, edt_khassi};

    /**
     * The same applies to the spinners: the slots start null and onCreate fills indexes 0-7.
     */
    Spinner[] spinnerClear = new Spinner[]{
            spin_symptoms, spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_noftimescleanspace, spin_treatwhensick, spin_kidborn, spin_frequencyofdewormh
    };
    /**
     * This lists each of the twenty-five group fields once, in a different order from their
     * declaration. Like the arrays above, its slots start null and onCreate fills indexes 0-24.
     */
    RadioGroup[] radioGroupClear = new RadioGroup[]{
            rg_newkidlastmnth, rg_feedcolostrum, rg_cleanthewater, rg_isutensilclean, rg_bricksforlicking, rg_doufeedazolla, rg_douhaveloft,
            rg_raisedfloor, rg_ventilatedspace, rg_goathouseclean, rg_housewellprotected, rg_sufficientspace, rg_dewormgoats, rg_dewormedallgoats,
            rg_vaccination_yn, rg_vaccineligiblgoat, rg_tagtoidentify, rg_birthlast3mnth, rg_diffbuck, rg_castratemkid, rg_weightb4sell,
            rg_didunegotiate, rg_cleanspacedaily, rg_didgoatdie, rg_answbyobservatnorverbal
    };
    /**
     * This is zero-length, so iterating it touches no layout.
     */
    LinearLayout[] linearLayoutClear = new LinearLayout[]{};

    // Groups each "others" input into its own array and resets the answer state.
    public TrackerGoatManagementActivity() {
        // The text fields are still unassigned here, so each single-element array starts with a
        // null slot; onCreate stores the bound text field into slot 0.
        editTexts_howufeed = new EditText[]{edt_others_howyoufeed};
        editTexts_greenfodders = new EditText[]{edt_others_grnfodders};
        editTexts_dryfodders = new EditText[]{edt_others_dryfodders};
        editTexts_howyoufeedfodders = new EditText[]{edt_others_howyoufeedfodders};
        editTexts_howyoucleanwater = new EditText[]{edt_others_howyoucleanwater};
        editTexts_howufeedazola = new EditText[]{edt_others_howufeedazola};
        editTexts_symptoms = new EditText[]{edt_others_symptoms};
        editTexts_ext_srcofmilk = new EditText[]{edt_others_ext_srcofmilk};
        editTexts_srcofwater = new EditText[]{edt_others_srcofwater};
        editTexts_howufeedbricks = new EditText[]{edt_others_howufeedbricks};
        editTexts_concentrates = new EditText[]{edt_others_concentrates};
        editTexts_howyoufeedleaves = new EditText[]{edt_others_howyoufeedleaves};
        editTexts_disinfectingused = new EditText[]{edt_others_disinfectingused};
        editTexts_dewormer = new EditText[]{edt_others_dewormer};
        editTexts_goathousemadeof = new EditText[]{edt_others_goathousemadeof};
        editTexts_vaccinationprovided = new EditText[]{edt_others_vaccinationprovided};
        editTexts_howyoutreat = new EditText[]{edt_others_howyoutreat};
        editTexts_breedpractice = new EditText[]{edt_others_breedpractice};
        editTexts_castrademkid_mthd = new EditText[]{edt_others_castratemkid_mthd};
        editTexts_buygoatkids = new EditText[]{edt_others_buygoatkids};
        editTexts_whereusellgoat = new EditText[]{edt_others_whereusellgoat};
        editTexts_howuweight = new EditText[]{edt_others_howuweight};
        // Every answer field starts at 0 for each new instance, whatever value an earlier
        // instance held.
        iLValue = 0;
        NewBornKid = 0;
        FeedColostrum = 0;
        CleanWater = 0;
        CleanWaterUtensilUsed = 0;
        GiveMineralBricks = 0;
        GoatFeedAzolla = 0;
        KeepGoatLoft = 0;
        KeepGoatRisedFloor = 0;
        KeepGoatCleanSpace = 0;
        KeepGoatClearVentilation = 0;
        GoatHouseCleanRegularly = 0;
        GoatHouseProtected = 0;
        GoatShedSufficientSpace = 0;
        DewormGoats = 0;
        DewormAllGoats = 0;
        GoatVaccination = 0;
        GoatVaccineEligible = 0;
        GoatIdentifyColour = 0;
        GoatBirth = 0;
        BuckUseBreed = 0;
        CastrateMaleKids = 0;
        SellGoatsWeight = 0;
        SellGoatsNegotiate = 0;
        DidGoatDie = 0;
        ObOrVerb = 0;
    }

    /**
     * Builds the screen in a fixed order. It binds the views and fills the clear arrays and
     * per-question arrays, hides every conditional row, reads the session values, builds the
     * queries, fills the spinners and checkbox groups, registers the listeners, and finally loads
     * a record or prepares a new one. The listeners are registered before showData or FillAllRadio
     * runs, so the text that showData writes into the death fields, and any radio check those
     * calls make, reaches the handlers below just as a user tap would.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; a lookup made earlier
        // finds no views.
        setContentView(R.layout.activity_tracker_goat_management);
        setTitle(R.string.project_name);
        // Created before any query runs; fillcheckbox, FillRadio, setgoats and the listeners all
        // depend on it.
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate=new Validate(this);
        card_view = findViewById(R.id.card_view);
        // Containers for the reason spinners, one per death count. showSpinnerData and showData
        // rebuild them.
        linear_goatdie_reason = findViewById(R.id.linear_goatdie_reason);
        linear_buckdie_reason = findViewById(R.id.linear_buckdie_reason);
        linear_khassidie_reason = findViewById(R.id.linear_khassidie_reason);
        linear_pathidie_reason = findViewById(R.id.linear_pathidie_reason);
        tr_spin_goatdie=findViewById(R.id.tr_spin_goatdie);
        et_goat_die=findViewById(R.id.et_goat_die);
        et_buck_die=findViewById(R.id.et_buck_die);
        et_khassi_die=findViewById(R.id.et_khassi_die);
        et_pathi_die=findViewById(R.id.et_pathi_die);

        // Each chained assignment binds the view once and stores the same reference both in the
        // field and in spinnerClear, replacing the null left there by the field initializer. The
        // search handler later hands this array to Validate.ClearSpinner when it finds no record.
        spinnerClear[0]=spin_symptoms = findViewById(R.id.spin_symptoms);
        spinnerClear[1]=spin_mothermilkmnth = findViewById(R.id.spin_mothermilkmnth);
        spinnerClear[2]=spin_watertogoat = findViewById(R.id.spin_watertogoat);
        spinnerClear[3]=spin_whereukeepgoat = findViewById(R.id.spin_whereukeepgoat);
        spinnerClear[4]=spin_noftimescleanspace = findViewById(R.id.spin_noftimescleanspace);
        spinnerClear[5]=spin_treatwhensick = findViewById(R.id.spin_treatwhensick);
        spinnerClear[6]=spin_kidborn = findViewById(R.id.spin_kidborn);
        spinnerClear[7]=spin_frequencyofdewormh = findViewById(R.id.spin_frequencyofdewormh);

        // Indexes 0-24 of radioGroupClear are filled in the order given here. This is the array
        // Validate.ClearRadiocheck receives when a search finds no record.
        radioGroupClear[0]=rg_newkidlastmnth = findViewById(R.id.rg_newkidlastmnth);
        radioGroupClear[1]=rg_feedcolostrum = findViewById(R.id.rg_feedcolostrum);
        radioGroupClear[2]=rg_cleanthewater = findViewById(R.id.rg_cleanthewater);
        radioGroupClear[3]=rg_isutensilclean = findViewById(R.id.rg_isutensilclean);
        radioGroupClear[4]=rg_bricksforlicking = findViewById(R.id.rg_bricksforlicking);
        radioGroupClear[5]=rg_doufeedazolla = findViewById(R.id.rg_doufeedazolla);
        radioGroupClear[6]=rg_douhaveloft = findViewById(R.id.rg_douhaveloft);
        radioGroupClear[7]=rg_raisedfloor = findViewById(R.id.rg_raisedfloor);
        radioGroupClear[8]=rg_cleanspacedaily = findViewById(R.id.rg_cleanspacedaily);
        radioGroupClear[9]=rg_ventilatedspace = findViewById(R.id.rg_ventilatedspace);
        radioGroupClear[10]=rg_goathouseclean = findViewById(R.id.rg_goathouseclean);
        radioGroupClear[11]=rg_housewellprotected = findViewById(R.id.rg_housewellprotected);
        radioGroupClear[12]=rg_sufficientspace = findViewById(R.id.rg_sufficientspace);
        radioGroupClear[13]=rg_dewormgoats = findViewById(R.id.rg_dewormgoats);
        radioGroupClear[14]=rg_dewormedallgoats = findViewById(R.id.rg_dewormedallgoats);
        radioGroupClear[15]=rg_vaccination_yn = findViewById(R.id.rg_vaccination_yn);
        radioGroupClear[16]=rg_vaccineligiblgoat = findViewById(R.id.rg_vaccineligiblgoat);
        radioGroupClear[17]=rg_tagtoidentify = findViewById(R.id.rg_tagtoidentify);
        radioGroupClear[18]=rg_birthlast3mnth = findViewById(R.id.rg_birthlast3mnth);
        radioGroupClear[19]=rg_diffbuck = findViewById(R.id.rg_diffbuck);
        radioGroupClear[20]=rg_castratemkid = findViewById(R.id.rg_castratemkid);
        radioGroupClear[21]=rg_weightb4sell = findViewById(R.id.rg_weightb4sell);
        radioGroupClear[22]=rg_didunegotiate = findViewById(R.id.rg_didunegotiate);
        radioGroupClear[23]=rg_didgoatdie = findViewById(R.id.rg_didgoatdie);
        radioGroupClear[24]=rg_answbyobservatnorverbal = findViewById(R.id.rg_answbyobservatnorverbal);


        QQanswbyobservatnorverbal= findViewById(R.id.QQanswbyobservatnorverbal);

        tr_answbyobservatnorverbal= findViewById(R.id.tr_answbyobservatnorverbal);
        tr_rg_answbyobservatnorverbal= findViewById(R.id.tr_rg_answbyobservatnorverbal);
        // Slot 0 of a row pair is filled here and slot 1 further down. Both must be bound before
        // the first fillcheckbox call, because that call passes the pair on.
        tableRows_howufeed[0]=tr_others_howyoufeed=findViewById(R.id.tr_others_howyoufeed);


        tr_q_useduringbirth=findViewById(R.id.tr_q_useduringbirth);
        tr_ms_useduringbirth=findViewById(R.id.tr_ms_useduringbirth);
        tbl_q_QFeedcolostrum=findViewById(R.id.tbl_q_QFeedcolostrum);
        tbl_rg_QFeedcolostrum=findViewById(R.id.tbl_rg_QFeedcolostrum);
        tbl_q_QMothermilkmnth=findViewById(R.id.tbl_q_QMothermilkmnth);
        tbl_spin_QMothermilkmnth=findViewById(R.id.tbl_spin_QMothermilkmnth);
        tbl_q_QExt_srcofmilk=findViewById(R.id.tbl_q_QExt_srcofmilk);
        tbl_ms_QExt_srcofmilk=findViewById(R.id.tbl_ms_QExt_srcofmilk);
        tr_q_cleanthewater=findViewById(R.id.tr_q_cleanthewater);
        tr_rg_cleanthewater=findViewById(R.id.tr_rg_cleanthewater);
        tr_q_howyoucleanwater=findViewById(R.id.tr_q_howyoucleanwater);
        tr_ms_howyoucleanwater=findViewById(R.id.tr_ms_howyoucleanwater);
        tableRows_howyoucleanwater[0]=tr_other_howyoucleanwater=findViewById(R.id.tr_other_howyoucleanwater);
        tr_other_howmuchazolla=findViewById(R.id.tr_other_howmuchazolla);
        tr_q_howufeedazola=findViewById(R.id.tr_q_howufeedazola);
        tr_q_howmuchazolla=findViewById(R.id.tr_q_howmuchazolla);
        tr_ms_howufeedazola=findViewById(R.id.tr_ms_howufeedazola);
        tableRows_howufeedazola[0]=tr_other_howufeedazola=findViewById(R.id.tr_other_howufeedazola);
        tableRows_symptoms[0]=tr_other_symptoms=findViewById(R.id.tr_other_symptoms);
        tr_q_kidborn=findViewById(R.id.tr_q_kidborn);
        tr_spin_kidborn=findViewById(R.id.tr_spin_kidborn);
        tr_q_castrademkid_mthd=findViewById(R.id.tr_q_castrademkid_mthd);
        tr_ms_castrademkid_mthd=findViewById(R.id.tr_ms_castrademkid_mthd);
        tableRows_castrademkid_mthd[0]=tr_other_castrademkid_mthd=findViewById(R.id.tr_other_castrademkid_mthd);
        tr_q_howuweight=findViewById(R.id.tr_q_howuweight);
        tr_ms_howuweight=findViewById(R.id.tr_ms_howuweight);
        tableRows_howuweight[0]=tr_other_howuweight=findViewById(R.id.tr_other_howuweight);
        tr_q_soldgoat_weight=findViewById(R.id.tr_q_soldgoat_weight);
        tr_edt_soldgoat_weight=findViewById(R.id.tr_edt_soldgoat_weight);
        tableRows_greenfodders[0]=tr_others_grnfodders=findViewById(R.id.tr_others_grnfodders);
        tableRows_dryfodders[0]=tr_others_dryfodders=findViewById(R.id.tr_others_dryfodders);
        tableRows_concentrates[0]=tr_others_concentrates=findViewById(R.id.tr_others_concentrates);
        tableRows_howyoufeedleaves[0]=tr_others_howyoufeedleaves=findViewById(R.id.tr_others_howyoufeedleaves);
        tableRows_howyoufeedfodders[0]=tr_others_howyoufeedfodders=findViewById(R.id.tr_others_howyoufeedfodders);
        tableRows_ext_srcofmilk[0]=tr_others_ext_srcofmilk=findViewById(R.id.tr_others_ext_srcofmilk);
        tableRows_srcofwater[0]=tr_others_srcofwater=findViewById(R.id.tr_others_srcofwater);
        tr_other_isutensilclean=findViewById(R.id.tr_other_isutensilclean);
        // The field is named tr_other_howufeedbricks but the layout id is
        // tr_others_howufeedbricks. The disinfectant row two lines down has the same mismatch.
        tableRows_howufeedbricks[0]=tr_other_howufeedbricks=findViewById(R.id.tr_others_howufeedbricks);
        tr_other_whereukeepgoat=findViewById(R.id.tr_other_whereukeepgoat);
        tableRows_disinfectingused[0]=tr_other_disinfectingused =findViewById(R.id.tr_others_disinfectingused);
        tableRows_dewormer[0]=tr_others_dewormer=findViewById(R.id.tr_others_dewormer);
        tableRows_vaccinationprovided[0]=tr_others_vaccinationprovided =findViewById(R.id.tr_others_vaccinationprovided);
        tableRows_howyoutreat[0]=tr_others_howyoutreat =findViewById(R.id.tr_others_howyoutreat);
        tableRows_breedpractice[0]=tr_others_breedpractice=findViewById(R.id.tr_others_breedpractice);
        tableRows_buygoatkids[0]=tr_others_buygoatkids=findViewById(R.id.tr_others_buygoatkids);
        tableRows_whereusellgoat[0]=tr_others_whereusellgoat=findViewById(R.id.tr_others_whereusellgoat);
        tableRows_goathousemadeof[0]=tr_others_goathousemadeof=findViewById(R.id.tr_others_goathousemadeof);
        tr_q_goathouseclean=findViewById(R.id.tr_q_goathouseclean);
        tr_rg_goathouseclean=findViewById(R.id.tr_rg_goathouseclean);
        tr_q_goathousemadeof=findViewById(R.id.tr_q_goathousemadeof);
        tr_ms_goathousemadeof=findViewById(R.id.tr_ms_goathousemadeof);
        tr_q_housewellprotected=findViewById(R.id.tr_q_housewellprotected);
        tr_rg_housewellprotected=findViewById(R.id.tr_rg_housewellprotected);
        tr_q_sufficientspace=findViewById(R.id.tr_q_sufficientspace);
        tr_rg_sufficientspace=findViewById(R.id.tr_rg_sufficientspace);

        // Slot 1 of every row pair is bound here; after this block each tableRows_ array holds two
        // bound rows.
        tableRows_howufeed[1]=tr_other_topic_howufeed=findViewById(R.id.tr_other_topic_howufeed);
        tableRows_greenfodders[1]=tr_other_topic_greenfodders=findViewById(R.id.tr_other_topic_greenfodders);
        tableRows_dryfodders[1]=tr_other_topic_dryfodders=findViewById(R.id.tr_other_topic_dryfodders);
        tableRows_concentrates[1]=tr_other_topic_concentrates=findViewById(R.id.tr_other_topic_concentrates);
        tableRows_howyoufeedleaves[1]=tr_other_topic_howyoufeedleaves=findViewById(R.id.tr_other_topic_howyoufeedleaves);
        tableRows_howyoufeedfodders[1]=tr_other_topic_howyoufeedfodders=findViewById(R.id.tr_other_topic_howyoufeedfodders);
        tableRows_howyoucleanwater[1]=tr_other_topic_howyoucleanwater=findViewById(R.id.tr_other_topic_howyoucleanwater);
        tableRows_howufeedazola[1]=tr_other_topic_howufeedazola=findViewById(R.id.tr_other_topic_howufeedazola);
        tableRows_ext_srcofmilk[1]=tr_other_topic_ext_srcofmilk=findViewById(R.id.tr_other_topic_ext_srcofmilk);
        tableRows_symptoms[1]=tr_other_topic_symptoms=findViewById(R.id.tr_other_topic_symptoms);
        tableRows_srcofwater[1]=tr_other_topic_srcofwater=findViewById(R.id.tr_other_topic_srcofwater);
        tableRows_howufeedbricks[1]=tr_other_topic_howufeedbricks=findViewById(R.id.tr_other_topic_howufeedbricks);
        tableRows_disinfectingused[1]=tr_other_topic_disinfectingused=findViewById(R.id.tr_other_topic_disinfectingused);
        tableRows_goathousemadeof[1]=tr_other_topic_goathousemadeof=findViewById(R.id.tr_other_topic_goathousemadeof);
        tableRows_dewormer[1]=tr_other_topic_dewormer=findViewById(R.id.tr_other_topic_dewormer);
        tableRows_vaccinationprovided[1]=tr_other_topic_vaccinationprovided=findViewById(R.id.tr_other_topic_vaccinationprovided);
        tableRows_howyoutreat[1]=tr_other_topic_howyoutreat=findViewById(R.id.tr_other_topic_howyoutreat);
        tableRows_breedpractice[1]=tr_other_topic_breedpractice=findViewById(R.id.tr_other_topic_breedpractice);
        tableRows_castrademkid_mthd[1]=tr_other_topic_castrademkid_mthd=findViewById(R.id.tr_other_topic_castrademkid_mthd);
        tableRows_buygoatkids[1]=tr_other_topic_buygoatkids=findViewById(R.id.tr_other_topic_buygoatkids);
        tableRows_whereusellgoat[1]=tr_other_topic_whereusellgoat=findViewById(R.id.tr_other_topic_whereusellgoat);
        tableRows_howuweight[1]=tr_other_topic_howuweight=findViewById(R.id.tr_other_topic_howuweight);
        tr_others_topic_spin_symptoms=findViewById(R.id.tr_others_topic_spin_symptoms);
        tr_others_spin_symptoms=findViewById(R.id.tr_others_spin_symptoms);
        tr_others_topic_whereukeepgoat=findViewById(R.id.tr_others_topic_whereukeepgoat);

        // Section header rows. Tapping one toggles its panel, using the handlers registered
        // further down.
        tr_feeding_header=findViewById(R.id.tr_feeding_header);
        tr_housing_header=findViewById(R.id.tr_housing_header);
        tr_health_header=findViewById(R.id.tr_health_header);
        tr_breeding_header=findViewById(R.id.tr_breeding_header);
        tr_marketing_header=findViewById(R.id.tr_marketing_header);

        // Rows of the death block. All of them start hidden; the died question reveals them, and
        // SetPurchaseTableVisible controls the reason rows.
        tr_q_howmanygoatdie=findViewById(R.id.tr_q_howmanygoatdie);
        tr_edt_goatdie=findViewById(R.id.tr_edt_goatdie);
        tr_tv_typeofgoats=findViewById(R.id.tr_tv_typeofgoats);
        tr_tv_goatdiereason=findViewById(R.id.tr_tv_goatdiereason);
        tr_current_goats=findViewById(R.id.tr_current_goats);
        tr_current_goats1=findViewById(R.id.tr_current_goats1);
        tr_current_goats2=findViewById(R.id.tr_current_goats2);
        tr_current_goats3=findViewById(R.id.tr_current_goats3);

        // tbl_ rows behind the follow-ups of the bricks, deworming, vaccination and treatment
        // questions, each toggled by its parent answer.
        tbl_QHowufeedbricks=findViewById(R.id.tbl_QHowufeedbricks);
        tbl_ll_howufeedbricks_ms=findViewById(R.id.tbl_ll_howufeedbricks_ms);
        tbl_QDewormedallgoats=findViewById(R.id.tbl_QDewormedallgoats);
        tbl_rg_dewormedallgoats=findViewById(R.id.tbl_rg_dewormedallgoats);
        tbl_QFrequencyofdeworm=findViewById(R.id.tbl_QFrequencyofdeworm);
        tbl_spin_frequencyofdewormh=findViewById(R.id.tbl_spin_frequencyofdewormh);
        tbl_QVaccineligiblgoat=findViewById(R.id.tbl_QVaccineligiblgoat);
        tbl_rg_vaccineligiblgoat=findViewById(R.id.tbl_rg_vaccineligiblgoat);
        tbl_QVaccinationprovided=findViewById(R.id.tbl_QVaccinationprovided);
        tbl_ll_vaccinationprovided_ms=findViewById(R.id.tbl_ll_vaccinationprovided_ms);
        tbl_QHowyoutreat=findViewById(R.id.tbl_QHowyoutreat);
        tbl_ll_howyoutreat_ms=findViewById(R.id.tbl_ll_howyoutreat_ms);
        tbl_QSpendontreatment=findViewById(R.id.tbl_QSpendontreatment);
        tbl_edt_others_spendontreatment =findViewById(R.id.tbl_edt_others_spendontreatment );

        tbl_QNoftimescleanspace=findViewById(R.id.tbl_QNoftimescleanspace);
        tbl_spin_noftimescleanspace=findViewById(R.id.tbl_spin_noftimescleanspace);

        tv_current_goat=findViewById(R.id.tv_current_goat);
        tv_current_buck=findViewById(R.id.tv_current_buck);
        tv_current_khassi=findViewById(R.id.tv_current_khassi);
        tv_current_pathi=findViewById(R.id.tv_current_pathi);
        QDidgoatdie=findViewById(R.id.QDidgoatdie);
        QHowmanygoatdie=findViewById(R.id.QHowmanygoatdie);
        tv_text_current_goat=findViewById(R.id.tv_text_current_goat);
        tv_text_current_buck=findViewById(R.id.tv_text_current_buck);
        tv_text_current_khassi=findViewById(R.id.tv_text_current_khassi);
        tv_text_current_pathi=findViewById(R.id.tv_text_current_pathi);

        // Option containers for every multi-select group, including ll_useduringbirth_ms, which
        // has no 'others' row.
        ll_howyoufeed=findViewById(R.id.ll_howyoufeed);
        ll_greenfodders_ms=findViewById(R.id.ll_greenfodders_ms);
        ll_dryfodders_ms=findViewById(R.id.ll_dryfodders_ms);
        ll_concentrates_ms=findViewById(R.id.ll_concentrates_ms);
        ll_howyoufeedleaves_ms=findViewById(R.id.ll_howyoufeedleaves_ms);
        ll_howyoufeedfodder_ms=findViewById(R.id.ll_howyoufeedfodder_ms);
        ll_useduringbirth_ms=findViewById(R.id.ll_useduringbirth_ms);
        ll_ext_srcofmilk_ms=findViewById(R.id.ll_ext_srcofmilk_ms);
        ll_srcofwater_ms=findViewById(R.id.ll_srcofwater_ms);
        ll_howyoucleanwater_ms=findViewById(R.id.ll_howyoucleanwater_ms);
        ll_howufeedbricks_ms=findViewById(R.id.ll_howufeedbricks_ms);
        ll_howufeedazola_ms=findViewById(R.id.ll_howufeedazola_ms);
        ll_disinfectingused_ms=findViewById(R.id.ll_disinfectingused_ms);
        ll_goathousemadeof_ms=findViewById(R.id.ll_goathousemadeof_ms);
        ll_dewormer_ms=findViewById(R.id.ll_dewormer_ms);
        ll_vaccinationprovided_ms=findViewById(R.id.ll_vaccinationprovided_ms);
        ll_symptoms_ms=findViewById(R.id.ll_symptoms_ms);
        ll_howyoutreat_ms=findViewById(R.id.ll_howyoutreat_ms);
        ll_breedpractice_ms=findViewById(R.id.ll_breedpractice_ms);
        ll_castratemkid_mthd_ms=findViewById(R.id.ll_castratemkid_mthd_ms);
        ll_buygoatkids_ms=findViewById(R.id.ll_buygoatkids_ms);
        ll_whereusellgoat_ms=findViewById(R.id.ll_whereusellgoat_ms);
        ll_howuweight_ms=findViewById(R.id.ll_howuweight_ms);

        // Month and year of the record. The search handler and savedata both read these two
        // fields.
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        // Indexes 0-33 of editTextClear receive every answer text field except the month, year and
        // death count fields. A search that finds nothing therefore blanks the answers but keeps
        // the chosen period and the typed death counts.
        editTextClear[0]=edt_big_goat=findViewById(R.id.edt_big_goat);
        editTextClear[1]=edt_kid_pathi=findViewById(R.id.edt_kid_pathi);
        editTextClear[2]=edt_kid_khassi=findViewById(R.id.edt_kid_khassi);
        // A three-way chain: the same view goes to the clear array, to slot 0 of its question's
        // per-question array, and to its field.
        editTextClear[3]=editTexts_howufeed[0]=edt_others_howyoufeed=findViewById(R.id.edt_others_howyoufeed);
        editTextClear[4]=editTexts_greenfodders[0]=edt_others_grnfodders=findViewById(R.id.edt_others_grnfodders);
        editTextClear[5]=editTexts_dryfodders[0]=edt_others_dryfodders=findViewById(R.id.edt_others_dryfodders);
        editTextClear[6]=editTexts_concentrates[0]=edt_others_concentrates=findViewById(R.id.edt_others_concentrates);
        editTextClear[7]=editTexts_howyoufeedleaves[0]=edt_others_howyoufeedleaves=findViewById(R.id.edt_others_howyoufeedleaves);
        editTextClear[8]=editTexts_howyoufeedfodders[0]=edt_others_howyoufeedfodders=findViewById(R.id.edt_others_howyoufeedfodders);
        editTextClear[9]=editTexts_ext_srcofmilk[0]=edt_others_ext_srcofmilk=findViewById(R.id.edt_others_ext_srcofmilk);
        editTextClear[10]=editTexts_srcofwater[0]=edt_others_srcofwater=findViewById(R.id.edt_others_srcofwater);
        editTextClear[11]=editTexts_howyoucleanwater[0]=edt_others_howyoucleanwater=findViewById(R.id.edt_others_howyoucleanwater);
        // edt_others_isutensilclean has no per-question array. Its row is driven by the utensil
        // answer listeners, not by a checkbox group.
        editTextClear[12]=edt_others_isutensilclean=findViewById(R.id.edt_others_isutensilclean);
        editTextClear[13]=editTexts_howufeedbricks[0]=edt_others_howufeedbricks=findViewById(R.id.edt_others_howufeedbricks);
        editTextClear[14]=edt_others_howmuchazolla=findViewById(R.id.edt_others_howmuchazolla);
        editTextClear[15]=editTexts_howufeedazola[0]=edt_others_howufeedazola=findViewById(R.id.edt_others_howufeedazola);
        editTextClear[16]=edt_others_whereukeepgoat=findViewById(R.id.edt_others_whereukeepgoat);
        editTextClear[17]=editTexts_disinfectingused[0]=edt_others_disinfectingused=findViewById(R.id.edt_others_disinfectingused);
        editTextClear[18]=editTexts_goathousemadeof[0]=edt_others_goathousemadeof=findViewById(R.id.edt_others_goathousemadeof);
        editTextClear[19]=editTexts_dewormer[0]=edt_others_dewormer=findViewById(R.id.edt_others_dewormer);
        editTextClear[20]=editTexts_vaccinationprovided[0]=edt_others_vaccinationprovided=findViewById(R.id.edt_others_vaccinationprovided);
        // The symptoms spinner's free text is stored in the clear array only; the spinner's
        // selection listener toggles its row.
        editTextClear[21]=edt_spin_others_symptoms=findViewById(R.id.edt_spin_others_symptoms);
        editTextClear[22]=editTexts_symptoms[0]=edt_others_symptoms=findViewById(R.id.edt_others_symptoms);

        editTextClear[23]=editTexts_howyoutreat[0]=edt_others_howyoutreat=findViewById(R.id.edt_others_howyoutreat);
        editTextClear[24]=edt_others_spendontreatment=findViewById(R.id.edt_others_spendontreatment);
        editTextClear[25]=editTexts_breedpractice[0]=edt_others_breedpractice=findViewById(R.id.edt_others_breedpractice);
        editTextClear[26]=editTexts_castrademkid_mthd[0]=edt_others_castratemkid_mthd=findViewById(R.id.edt_others_castratemkid_mthd);
        editTextClear[27]=edt_others_castration_fee=findViewById(R.id.edt_others_castration_fee);
        editTextClear[28]=editTexts_buygoatkids[0]=edt_others_buygoatkids=findViewById(R.id.edt_others_buygoatkids);
        editTextClear[29]=editTexts_whereusellgoat[0]=edt_others_whereusellgoat=findViewById(R.id.edt_others_whereusellgoat);

        editTextClear[30]=editTexts_howuweight[0]=edt_others_howuweight=findViewById(R.id.edt_others_howuweight);
        editTextClear[31]=edt_others_soldgoat_weight=findViewById(R.id.edt_others_soldgoat_weight);
        editTextClear[32]=edt_others_priceofmeasuredgoat=findViewById(R.id.edt_others_priceofmeasuredgoat);
        editTextClear[33]=edt_khassi=findViewById(R.id.edt_khassi);


        // Month and year arrows. Their handlers keep the month within 1-12 and never move the year
        // past the current year.
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        QHowmanygoat=findViewById(R.id.QHowmanygoat);

        tv_feeding=findViewById(R.id.tv_feeding);
        tv_month=findViewById(R.id.tv_month);
        tv_year=findViewById(R.id.tv_year);
        tv_goat_growth_tracker=findViewById(R.id.tv_goat_growth_tracker);
        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tvset_goats_rearer_name=findViewById(R.id.tvset_goats_rearer_name);
       BigGoat=findViewById(R.id.BigGoat);
        KidPathi=findViewById(R.id.KidPathi);
       Kidkhassi=findViewById(R.id.Kidkhassi);
        QHowdoyoufeed=findViewById(R.id.QHowdoyoufeed);
        QWhatdoyoufeed=findViewById(R.id.QWhatdoyoufeed);
         Greenfodders=findViewById(R.id.Greenfodders);
        Dryfodders=findViewById(R.id.Dryfodders);
       concentrates=findViewById(R.id.concentrates);
        QHowufeedleaves=findViewById(R.id.QHowufeedleaves);
        QHowufeedfodder=findViewById(R.id.QHowufeedfodder);
        QNewkidlastmnth=findViewById(R.id.QNewkidlastmnth);
        QUseduringbirth=findViewById(R.id.QUseduringbirth);
        QFeedcolostrum=findViewById(R.id.QFeedcolostrum);
        QMothermilkmnth=findViewById(R.id.QMothermilkmnth);
        QExt_srcofmilk=findViewById(R.id.QExt_srcofmilk);
        QWatertogoat=findViewById(R.id.QWatertogoat);
        QSrcofwater=findViewById(R.id.QSrcofwater);
        QCleanthewater=findViewById(R.id.QCleanthewater);
        QHowyoucleanwater=findViewById(R.id.QHowyoucleanwater);
       QIsutensilclean=findViewById(R.id.QIsutensilclean);
        QBricksforlicking=findViewById(R.id.QBricksforlicking);
        QHowufeedbricks=findViewById(R.id.QHowufeedbricks);
        QDoufeedazolla=findViewById(R.id.QDoufeedazolla);
        QHowmuchazolla=findViewById(R.id.QHowmuchazolla);
        QHowufeedazola=findViewById(R.id.QHowufeedazola);
      Housing=findViewById(R.id.Housing);
        QWhereukeepgoat=findViewById(R.id.QWhereukeepgoat);
        QDouhaveloft=findViewById(R.id.QDouhaveloft);
        QRaisedfloor=findViewById(R.id.QRaisedfloor);
        QCleanspacedaily=findViewById(R.id.QCleanspacedaily);
       QNoftimescleanspace=findViewById(R.id.QNoftimescleanspace);
        QVentilatedspace=findViewById(R.id.QVentilatedspace);
        QDisinfectingused=findViewById(R.id.QDisinfectingused);
      QGoathouseclean=findViewById(R.id.QGoathouseclean);
        QGoathousemadeof=findViewById(R.id.QGoathousemadeof);
        QHousewellprotected=findViewById(R.id.QHousewellprotected);
        QSufficientspace=findViewById(R.id.QSufficientspace);
        Health=findViewById(R.id.Health);
        QDewormgoats=findViewById(R.id.QDewormgoats);
        QDewormedallgoats=findViewById(R.id.QDewormedallgoats);
      QFrequencyofdeworm=findViewById(R.id.QFrequencyofdeworm);
        QDewormer=findViewById(R.id.QDewormer);
        QVaccination_yn=findViewById(R.id.QVaccination_yn);
        QVaccineligiblgoat=findViewById(R.id.QVaccineligiblgoat);
        QVaccinationprovided=findViewById(R.id.QVaccinationprovided);
       QSymptoms=findViewById(R.id.QSymptoms);
        QTreatwhensick=findViewById(R.id.QTreatwhensick);
        QHowyoutreat=findViewById(R.id.QHowyoutreat);
        QSpendontreatment=findViewById(R.id.QSpendontreatment);

        QTagtoidentify=findViewById(R.id.QTagtoidentify);
        QBirthlast3mnth=findViewById(R.id.QBirthlast3mnth);
        QKidborn=findViewById(R.id.QKidborn);
        QBreedpractice=findViewById(R.id.QBreedpractice);
        QDiffbuck=findViewById(R.id.QDiffbuck);
        QCastratemkid=findViewById(R.id.QCastratemkid);
        QCastratemkid_mthd=findViewById(R.id.QCastratemkid_mthd);
        QCastration_fee=findViewById(R.id.QCastration_fee);
        Marketing=findViewById(R.id.Marketing);
        QBuygoatkids=findViewById(R.id.QBuygoatkids);
        QWhereusellgoat=findViewById(R.id.QWhereusellgoat);
        QWeightb4sell=findViewById(R.id.QWeightb4sell);
        QHowuweight=findViewById(R.id.QHowuweight);
        QSoldgoat_weight=findViewById(R.id.QSoldgoat_weight);
        QDidunegotiate=findViewById(R.id.QDidunegotiate);
        QPriceofmeasuredgoat=findViewById(R.id.QPriceofmeasuredgoat);
        // Captions beside each death count. The watchers show them for a positive count and make
        // them invisible for an empty field.
        tv_goatdie_reason=findViewById(R.id.tv_goatdie_reason);
        tv_khassidie_reason=findViewById(R.id.tv_khassidie_reason);
        tv_kidkhassidie_reason=findViewById(R.id.tv_kidkhassidie_reason);
        tv_pathidie_reason=findViewById(R.id.tv_pathidie_reason);


        // Add and remove icons for the panels; the panels themselves are bound right after them.
        iv_add_feeding=findViewById(R.id.iv_add_feeding);
       iv_remove_feeding=findViewById(R.id.iv_remove_feeding);
        iv_add_housing=findViewById(R.id.iv_add_housing);
        iv_remove_housing=findViewById(R.id.iv_remove_housing);
      iv_add_health=findViewById(R.id.iv_add_health);
        iv_remove_health=findViewById(R.id.iv_remove_health);
      iv_add_breeding=findViewById(R.id.iv_add_breeding);
        iv_remove_breeding=findViewById(R.id.iv_remove_breeding);
       iv_add_marketing=findViewById(R.id.iv_add_marketing);
        iv_remove_marketing=findViewById(R.id.iv_remove_marketing);
        ll_feeding=findViewById(R.id.ll_feeding);
        ll_housing=findViewById(R.id.ll_housing);
        ll_health=findViewById(R.id.ll_health);
        ll_breeding=findViewById(R.id.ll_breeding);
        ll_marketing=findViewById(R.id.ll_marketing);
        // All panels start closed, so the user first sees only the headers and the icons.
        ll_feeding.setVisibility(View.GONE);
        ll_housing.setVisibility(View.GONE);
        ll_health.setVisibility(View.GONE);
        ll_breeding.setVisibility(View.GONE);
        ll_marketing.setVisibility(View.GONE);

        // Every conditional row starts GONE. The listeners below reveal rows as answers are given,
        // and showData reveals the 'others' rows that have stored text. sCheckValidation requires
        // most follow-ups only while their rows are visible, so this starting state is what keeps
        // unopened follow-ups optional.
        tr_q_useduringbirth.setVisibility(View.GONE);
        tr_ms_useduringbirth.setVisibility(View.GONE);
        tbl_q_QFeedcolostrum.setVisibility(View.GONE);
        tbl_rg_QFeedcolostrum.setVisibility(View.GONE);
        tbl_q_QMothermilkmnth.setVisibility(View.GONE);
        tbl_spin_QMothermilkmnth.setVisibility(View.GONE);
        tbl_q_QExt_srcofmilk.setVisibility(View.GONE);
        tbl_ms_QExt_srcofmilk.setVisibility(View.GONE);
        tr_q_howyoucleanwater.setVisibility(View.GONE);
        tr_ms_howyoucleanwater.setVisibility(View.GONE);
        tr_other_howyoucleanwater.setVisibility(View.GONE);
        tr_q_howmuchazolla.setVisibility(View.GONE);
        tr_q_howufeedazola.setVisibility(View.GONE);
        tr_ms_howufeedazola.setVisibility(View.GONE);
        tr_other_howufeedazola.setVisibility(View.GONE);
        tr_other_symptoms.setVisibility(View.GONE);
        tr_q_castrademkid_mthd.setVisibility(View.GONE);
        tr_ms_castrademkid_mthd.setVisibility(View.GONE);
        tr_other_castrademkid_mthd.setVisibility(View.GONE);
        tr_q_howuweight.setVisibility(View.GONE);
        tr_ms_howuweight.setVisibility(View.GONE);
        tr_other_howuweight.setVisibility(View.GONE);
        tr_q_soldgoat_weight.setVisibility(View.GONE);
        tr_edt_soldgoat_weight.setVisibility(View.GONE);
        tr_others_grnfodders.setVisibility(View.GONE);
        tr_others_dryfodders.setVisibility(View.GONE);
        tr_others_concentrates.setVisibility(View.GONE);
        tr_others_howyoufeedleaves.setVisibility(View.GONE);
        tr_others_howyoufeedfodders.setVisibility(View.GONE);
        tr_others_ext_srcofmilk.setVisibility(View.GONE);
        tr_others_srcofwater.setVisibility(View.GONE);
        tr_other_isutensilclean.setVisibility(View.GONE);
        tr_other_howufeedbricks.setVisibility(View.GONE);
        tr_other_whereukeepgoat.setVisibility(View.GONE);
        tr_other_disinfectingused.setVisibility(View.GONE);
        tr_others_dewormer.setVisibility(View.GONE);
        tr_others_vaccinationprovided.setVisibility(View.GONE);
        tr_others_howyoutreat.setVisibility(View.GONE);
        tr_others_breedpractice.setVisibility(View.GONE);
        tr_others_buygoatkids.setVisibility(View.GONE);
        tr_q_kidborn.setVisibility(View.GONE);
        tr_spin_kidborn.setVisibility(View.GONE);
        tr_others_whereusellgoat.setVisibility(View.GONE);
        tr_others_goathousemadeof.setVisibility(View.GONE);
        tr_q_goathouseclean.setVisibility(View.GONE);
        tr_rg_goathouseclean.setVisibility(View.GONE);
        tr_q_goathousemadeof.setVisibility(View.GONE);
        tr_ms_goathousemadeof.setVisibility(View.GONE);
        tr_q_housewellprotected.setVisibility(View.GONE);
        tr_rg_housewellprotected.setVisibility(View.GONE);
        tr_q_sufficientspace.setVisibility(View.GONE);
        tr_rg_sufficientspace.setVisibility(View.GONE);
        tr_others_howyoufeed.setVisibility(View.GONE);
        tr_other_howmuchazolla.setVisibility(View.GONE);
        tr_others_topic_spin_symptoms.setVisibility(View.GONE);
        tr_others_spin_symptoms.setVisibility(View.GONE);
        tr_other_topic_howufeed.setVisibility(View.GONE);
        tr_other_topic_greenfodders.setVisibility(View.GONE);
        tr_other_topic_dryfodders.setVisibility(View.GONE);
        tr_other_topic_concentrates.setVisibility(View.GONE);
        tr_other_topic_howyoufeedleaves.setVisibility(View.GONE);
        tr_other_topic_howyoufeedfodders.setVisibility(View.GONE);
        tr_other_topic_howyoucleanwater.setVisibility(View.GONE);
        tr_other_topic_howufeedazola.setVisibility(View.GONE);
        tr_other_topic_symptoms.setVisibility(View.GONE);
        tr_other_topic_ext_srcofmilk.setVisibility(View.GONE);
        tr_other_topic_srcofwater.setVisibility(View.GONE);
        tr_other_topic_howufeedbricks.setVisibility(View.GONE);
        tr_other_topic_disinfectingused.setVisibility(View.GONE);
        tr_other_topic_goathousemadeof.setVisibility(View.GONE);
        tr_other_topic_dewormer.setVisibility(View.GONE);
        tr_other_topic_vaccinationprovided.setVisibility(View.GONE);
        tr_other_topic_howyoutreat.setVisibility(View.GONE);
        tr_other_topic_breedpractice.setVisibility(View.GONE);
        tr_other_topic_castrademkid_mthd.setVisibility(View.GONE);
        tr_other_topic_buygoatkids.setVisibility(View.GONE);
        tr_other_topic_whereusellgoat.setVisibility(View.GONE);
        tr_other_topic_howuweight.setVisibility(View.GONE);
        tr_others_topic_whereukeepgoat.setVisibility(View.GONE);

        // The death block starts fully hidden, including the current-count rows and the reason
        // block.
        tr_spin_goatdie.setVisibility(View.GONE);
        tr_q_howmanygoatdie.setVisibility(View.GONE);
        tr_tv_typeofgoats.setVisibility(View.GONE);
        tr_edt_goatdie.setVisibility(View.GONE);
        tr_tv_goatdiereason.setVisibility(View.GONE);
        tr_current_goats.setVisibility(View.GONE);
        tr_current_goats1.setVisibility(View.GONE);
        tr_current_goats2.setVisibility(View.GONE);
        tr_current_goats3.setVisibility(View.GONE);

        // Follow-ups of the bricks, deworming and vaccination questions, plus the
        // observation-or-verbal question, start hidden as well.
        tbl_QHowufeedbricks.setVisibility(View.GONE);
        tbl_ll_howufeedbricks_ms.setVisibility(View.GONE);
        tbl_QDewormedallgoats.setVisibility(View.GONE);
        tbl_rg_dewormedallgoats.setVisibility(View.GONE);
        tbl_QFrequencyofdeworm.setVisibility(View.GONE);
        tbl_spin_frequencyofdewormh.setVisibility(View.GONE);
        tbl_QVaccineligiblgoat.setVisibility(View.GONE);
        tbl_rg_vaccineligiblgoat.setVisibility(View.GONE);
        tbl_QVaccinationprovided.setVisibility(View.GONE);
        tbl_ll_vaccinationprovided_ms.setVisibility(View.GONE);
        tr_answbyobservatnorverbal.setVisibility(View.GONE);
        tr_rg_answbyobservatnorverbal.setVisibility(View.GONE);

        tbl_QNoftimescleanspace.setVisibility(View.GONE);
        tbl_spin_noftimescleanspace.setVisibility(View.GONE);



        // Session values from the preferences file, each defaulting to empty. sMPGUID starts as
        // the record chosen before this screen opened, or empty for a new entry.
        sMPGUID = sharedPreferences.getString("MPGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");


        // Disabled so that the period changes only through the arrow icons, whose handlers keep
        // the month in range.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // The form starts on the current month and year, both derived from
        // validate.getCurrentdate.
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));



        // Defaults to 0 when no language was stored. FillLanguage then changes nothing, and the
        // queries below are built with LanguageID=0.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        FillLanguage(iLanguageID);
        // All option queries are built here, before any widget is filled, because the fill calls
        // below and every listener read these fields.
        sql1 = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql16 = "Select * from mst_common where Flag=16 and LanguageID=" + iLanguageID;
        sql70 = "Select * from mst_common where Flag=70 and LanguageID=" + iLanguageID;
        sql71 = "Select * from mst_common where Flag=71 and LanguageID=" + iLanguageID;
        sql72 = "Select * from mst_common where Flag=72 and LanguageID=" + iLanguageID;
        sql17 = "Select * from mst_common where Flag=17 and LanguageID=" + iLanguageID;
        sql18 = "Select * from mst_common where Flag=18 and LanguageID=" + iLanguageID;
        sql20 = "Select * from mst_common where Flag=20 and LanguageID=" + iLanguageID;
        sql22 = "Select * from mst_common where Flag=22 and LanguageID=" + iLanguageID;
        sql23 = "Select * from mst_common where Flag=23 and LanguageID=" + iLanguageID;
        sql24 = "Select * from mst_common where Flag=24 and LanguageID=" + iLanguageID;
        sql25 = "Select * from mst_common where Flag=25 and LanguageID=" + iLanguageID;

        sql27 = "Select * from mst_common where Flag=27 and LanguageID=" + iLanguageID;

        sql30 = "Select * from mst_common where Flag=30 and LanguageID=" + iLanguageID;
        sql33 = "Select * from mst_common where Flag=33 and LanguageID=" + iLanguageID;

        sql34 = "Select * from mst_common where Flag=34 and LanguageID=" + iLanguageID;


        sql38 = "Select * from mst_common where Flag=38 and LanguageID=" + iLanguageID;
        sql40 = "Select * from mst_common where Flag=40 and LanguageID=" + iLanguageID;
        // sql42 selects Flag 154, not Flag 42; it fills the goat-house material group.
        sql42 = "Select * from mst_common where Flag=154 and LanguageID=" + iLanguageID;

        sql47 = "Select * from mst_common where Flag=47 and LanguageID=" + iLanguageID;
        sql48 = "Select * from mst_common where Flag=48 and LanguageID=" + iLanguageID;
        sql51 = "Select * from mst_common where Flag=51 and LanguageID=" + iLanguageID;
        // sql99 selects Flag 80. It fills the symptoms spinner and is read again by that spinner's
        // listener, by savedata and by showData.
        sql99=  "Select * from mst_common where Flag=80 and LanguageID=" + iLanguageID;
        sql52 = "Select * from mst_common where Flag=52 and LanguageID=" + iLanguageID;
        sql53 = "Select * from mst_common where Flag=53 and LanguageID=" + iLanguageID;

        sql57 = "Select * from mst_common where Flag=57 and LanguageID=" + iLanguageID;
        sql58 = "Select * from mst_common where Flag=58 and LanguageID=" + iLanguageID;
        sql61 = "Select * from mst_common where Flag=61 and LanguageID=" + iLanguageID;
        sql63 = "Select * from mst_common where Flag=63 and LanguageID=" + iLanguageID;
        sql64 = "Select * from mst_common where Flag=64 and LanguageID=" + iLanguageID;
        sql66 = "Select * from mst_common where Flag=66 and LanguageID=" + iLanguageID;
        sql73 = "Select * from mst_common where Flag=73 and LanguageID=" + iLanguageID;
        sql91 = "Select * from mst_common where Flag=91 and LanguageID=" + iLanguageID;
        // sql113 selects Flag 123 and is used only for the observation-or-verbal radio group;
        // every other radio group is filled from sql1.
        sql113 = "Select * from mst_common where Flag=123 and LanguageID=" + iLanguageID;


        // Each spinner is filled with the Value column of its query. The selection listeners later
        // run the same query again to find the ID behind a position.
        validate.fillspinner(this, spin_mothermilkmnth, sql22, "Value");
        validate.fillspinner(this, spin_watertogoat, sql24, "Value");

        validate.fillspinner(this, spin_whereukeepgoat, sql34, "Value");
        validate.fillspinner(this, spin_noftimescleanspace, sql38, "Value");

        validate.fillspinner(this, spin_frequencyofdewormh, sql47, "Value");

        validate.fillspinner(this, spin_treatwhensick, sql52, "Value");

        validate.fillspinner(this, spin_kidborn, sql57, "Value");

        validate.fillspinner(this, spin_symptoms, sql99, "Value");



        // Each group starts with an empty selection string. The row pair and the text array let
        // Validate.FillCheckBox tie the group to its 'others' row and field.
        fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed,"");
        fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders,"");
        fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders,"");
        fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates,"");
        fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves,"");
        fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders,"");

        // The birth-items group gets the zero-length tb array and ed, which is never assigned, so
        // no 'others' row or text field is tied to it.
        fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed,"");
        fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk,"");
        fillcheckbox(sql25, ll_srcofwater_ms, tableRows_srcofwater, editTexts_srcofwater,"");
        fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater,"");
        fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks,"");
        fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola,"");

        fillcheckbox(sql40, ll_disinfectingused_ms, tableRows_disinfectingused, editTexts_disinfectingused,"");
        fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof,"");
        fillcheckbox(sql48, ll_dewormer_ms, tableRows_dewormer, editTexts_dewormer,"");
        fillcheckbox(sql51, ll_vaccinationprovided_ms, tableRows_vaccinationprovided, editTexts_vaccinationprovided,"");
        fillcheckbox(sql73, ll_symptoms_ms, tableRows_symptoms, editTexts_symptoms,"");
        fillcheckbox(sql53, ll_howyoutreat_ms, tableRows_howyoutreat, editTexts_howyoutreat,"");

        fillcheckbox(sql58, ll_breedpractice_ms, tableRows_breedpractice, editTexts_breedpractice,"");
        fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd,"");
        fillcheckbox(sql63, ll_buygoatkids_ms, tableRows_buygoatkids, editTexts_buygoatkids,"");
        fillcheckbox(sql64, ll_whereusellgoat_ms, tableRows_whereusellgoat, editTexts_whereusellgoat,"");
        fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight,"");

        // Table visibility on YES & No
        rg_newkidlastmnth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Registered before any record is loaded, so this handler also sees checks made while
            // showData fills the group.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // checkedId is -1 when the group is cleared. The guard ignores that value, so
                // clearing the group leaves NewBornKid as it was. Only ids 1 and 2 change
                // visibility, and the id itself becomes the stored answer.
                if (checkedId > 0) {
                    NewBornKid = checkedId;
                    if (checkedId == 1) {
                        // Id 1 reveals the four follow-ups: items used at birth, colostrum, months
                        // of mother milk, and external milk sources.
                        tr_q_useduringbirth.setVisibility(View.VISIBLE);
                        tr_ms_useduringbirth.setVisibility(View.VISIBLE);
                        tbl_q_QFeedcolostrum.setVisibility(View.VISIBLE);
                        tbl_rg_QFeedcolostrum.setVisibility(View.VISIBLE);
                        tbl_q_QMothermilkmnth.setVisibility(View.VISIBLE);
                        tbl_spin_QMothermilkmnth.setVisibility(View.VISIBLE);
                        tbl_q_QExt_srcofmilk.setVisibility(View.VISIBLE);
                        tbl_ms_QExt_srcofmilk.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Id 2 hides those follow-ups and also resets their answers, so a hidden
                        // question is neither required by sCheckValidation nor saved with an old
                        // value. The colostrum group is refilled with 0, the months spinner
                        // returns to position 0, and both checkbox groups are refilled empty.
                        tr_q_useduringbirth.setVisibility(View.GONE);
                        tr_ms_useduringbirth.setVisibility(View.GONE);
                        tbl_q_QFeedcolostrum.setVisibility(View.GONE);
                        tbl_rg_QFeedcolostrum.setVisibility(View.GONE);
                        tbl_q_QMothermilkmnth.setVisibility(View.GONE);
                        tbl_spin_QMothermilkmnth.setVisibility(View.GONE);
                        tbl_q_QExt_srcofmilk.setVisibility(View.GONE);
                        tbl_ms_QExt_srcofmilk.setVisibility(View.GONE);
                        FillRadio(sql1, rg_feedcolostrum, 0);
                        spin_mothermilkmnth.setSelection(0);
                        fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed,"");
                        fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk,"");
                        // The colostrum field is reset here directly because savedata writes this
                        // field, not the state of the group.
                        FeedColostrum=0;

                    }
                }

            }
        });

        // Same guard as above. Id 1 opens the death block and id 2 hides it and zeroes the counts.
        rg_didgoatdie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                 // DidGoatDie decides in savedata whether the typed death counts are written or
                 // replaced by 0.
                 if (checkedId > 0) {
                     DidGoatDie = checkedId;
                     if (checkedId == 1) {
                         tr_q_howmanygoatdie.setVisibility(View.VISIBLE);
                         tr_tv_typeofgoats.setVisibility(View.VISIBLE);
                         tr_edt_goatdie.setVisibility(View.VISIBLE);
                         // The current-count rows show the herd counts as they are at the moment
                         // of the tap. Only this branch sets these labels, so later edits to the
                         // count fields do not refresh them.
                         tr_current_goats.setVisibility(View.VISIBLE);
                         tr_current_goats1.setVisibility(View.VISIBLE);
                         tr_current_goats2.setVisibility(View.VISIBLE);
                         tr_current_goats3.setVisibility(View.VISIBLE);
                         tv_current_goat.setText(edt_big_goat.getText().toString());
                         tv_current_buck.setText(edt_khassi.getText().toString());
                         tv_current_khassi.setText(edt_kid_khassi.getText().toString());
                         tv_current_pathi.setText(edt_kid_pathi.getText().toString());

                     } else if (checkedId == 2) {
                         // The reason caption row is hidden here too, although only
                         // SetPurchaseTableVisible ever shows it.
                         tr_q_howmanygoatdie.setVisibility(View.GONE);
                         tr_tv_typeofgoats.setVisibility(View.GONE);
                         tr_edt_goatdie.setVisibility(View.GONE);
                         tr_tv_goatdiereason.setVisibility(View.GONE);
                         tr_current_goats.setVisibility(View.GONE);
                         tr_current_goats1.setVisibility(View.GONE);
                         tr_current_goats2.setVisibility(View.GONE);
                         tr_current_goats3.setVisibility(View.GONE);

                         // Writing "0" into each field runs its text watcher. 0 is not above any
                         // herd count, SetPurchaseTableVisible hides the reason rows once all four
                         // counts are 0, and showSpinnerData rebuilds each container with a count
                         // of 0. Because "0" is not empty, the captions keep their current
                         // visibility.
                         et_goat_die.setText("0");
                         et_buck_die.setText("0");
                         et_khassi_die.setText("0");
                         et_pathi_die.setText("0");
                     }
                 }

            }
        });

        // Stores the answer only; this group opens no follow-up.
        rg_feedcolostrum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) FeedColostrum = checkedId;
            }
        });

        // Id 1 shows the how-to-clean question. Id 2 hides it together with its 'others' rows.
        rg_cleanthewater.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    CleanWater = checkedId;
                    if (checkedId == 1) {
                        tr_q_howyoucleanwater.setVisibility(View.VISIBLE);
                        tr_ms_howyoucleanwater.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_q_howyoucleanwater.setVisibility(View.GONE);
                        tr_ms_howyoucleanwater.setVisibility(View.GONE);
                        // The group is refilled empty so that no hidden choice remains for
                        // savedata to store.
                        fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater,"");
                        tr_other_howyoucleanwater.setVisibility(View.GONE);
                        tr_other_topic_howyoucleanwater.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Id 1 shows the observation-or-verbal question. Id 2 hides that question and everything
        // under it.
        rg_isutensilclean.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    CleanWaterUtensilUsed = checkedId;
                    if (checkedId == 1) {
                        tr_rg_answbyobservatnorverbal.setVisibility(View.VISIBLE);
                        tr_answbyobservatnorverbal.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // clearCheck reports -1 to that group's listener, whose guard skips it, so
                        // ObOrVerb is reset by hand below.
                        rg_answbyobservatnorverbal.clearCheck();
                        tr_answbyobservatnorverbal.setVisibility(View.GONE);
                        tr_rg_answbyobservatnorverbal.setVisibility(View.GONE);
                        tr_other_isutensilclean.setVisibility(View.GONE);
                        edt_others_isutensilclean.setText("");
                        ObOrVerb=0;

                    }
                }
            }
        });
        // Ids 1 and 2 both show the free-text row, so the text becomes required for either answer.
        // Any other positive id hides the row.
        rg_answbyobservatnorverbal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    ObOrVerb= checkedId;
                    if (checkedId == 1) {
                        tr_other_isutensilclean.setVisibility(View.VISIBLE);
                    }
                    else if (checkedId == 2) {
                        tr_other_isutensilclean.setVisibility(View.VISIBLE);
                    }
                    else {
                        tr_other_isutensilclean.setVisibility(View.GONE);
                    }
                }
            }
        });



        // Id 1 shows the bricks follow-up. Id 2 hides it and refills its group empty, so no hidden
        // choice is saved.
        rg_bricksforlicking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    GiveMineralBricks = checkedId;
                    if (checkedId == 1) {
                        tbl_QHowufeedbricks.setVisibility(View.VISIBLE);
                        tbl_ll_howufeedbricks_ms.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tbl_QHowufeedbricks.setVisibility(View.GONE);
                        tbl_ll_howufeedbricks_ms.setVisibility(View.GONE);
                        fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks,"");
                    }
                }

            }
        });

        // Id 1 shows the azolla amount and method questions. Id 2 hides them, refills the method
        // group empty and blanks both text fields.
        rg_doufeedazolla.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    GoatFeedAzolla = checkedId;
                    if (checkedId == 1) {
                        tr_q_howmuchazolla.setVisibility(View.VISIBLE);
                        tr_q_howufeedazola.setVisibility(View.VISIBLE);
                        tr_other_howmuchazolla.setVisibility(View.VISIBLE);
                        tr_ms_howufeedazola.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_q_howmuchazolla.setVisibility(View.GONE);
                        tr_q_howufeedazola.setVisibility(View.GONE);
                        tr_other_howmuchazolla.setVisibility(View.GONE);
                        tr_ms_howufeedazola.setVisibility(View.GONE);
                        fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola,"");
                        edt_others_howmuchazolla.setText("");
                        edt_others_howufeedazola.setText("");
                        // The 'others' pair of the method group is hidden last, after the refill,
                        // so it ends up hidden whatever state the refill left it in.
                        tr_other_howufeedazola.setVisibility(View.GONE);
                        tr_other_topic_howufeedazola.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Answer only; the loft question has no follow-up.
        rg_douhaveloft.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatLoft = checkedId;

            }
        });

        // Answer only; the raised-floor question has no follow-up.
        rg_raisedfloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatRisedFloor = checkedId;

            }
        });

        // Id 1 shows the cleaning-frequency spinner. Id 2 hides it.
        rg_cleanspacedaily.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    KeepGoatCleanSpace = checkedId;
                    if (checkedId == 1) {
                        tbl_QNoftimescleanspace.setVisibility(View.VISIBLE);
                        tbl_spin_noftimescleanspace.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tbl_QNoftimescleanspace.setVisibility(View.GONE);
                        tbl_spin_noftimescleanspace.setVisibility(View.GONE);

                       // savedata writes this spinner's ID whether it is visible or not, so it is
                       // returned to position 0 rather than keeping an old choice.
                       spin_noftimescleanspace.setSelection(0);
                    }
                }
            }
        });

        // Answer only; ventilation opens nothing.
        rg_ventilatedspace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatClearVentilation = checkedId;
            }
        });

        // The answer is stored here. The housing spinner listener hides this question and zeroes
        // the field for any choice other than ID 1.
        rg_goathouseclean.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatHouseCleanRegularly = checkedId;

            }
        });

        // Same arrangement as the clean-house question: stored here, and reset by the housing
        // spinner listener.
        rg_housewellprotected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) GoatHouseProtected = checkedId;

            }
        });

        // Same arrangement again. sCheckValidation also uses any answer here as the point to open
        // the health panel.
        rg_sufficientspace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatShedSufficientSpace = checkedId;

            }
        });

        // Id 1 shows the all-at-once question and the frequency spinner. Id 2 hides both and
        // resets them.
        rg_dewormgoats.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    DewormGoats = checkedId;
                    if (checkedId == 1) {
                        tbl_QDewormedallgoats.setVisibility(View.VISIBLE);
                        tbl_rg_dewormedallgoats.setVisibility(View.VISIBLE);
                        tbl_QFrequencyofdeworm.setVisibility(View.VISIBLE);
                        tbl_spin_frequencyofdewormh.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tbl_QDewormedallgoats.setVisibility(View.GONE);
                        tbl_rg_dewormedallgoats.setVisibility(View.GONE);
                        tbl_QFrequencyofdeworm.setVisibility(View.GONE);
                        tbl_spin_frequencyofdewormh.setVisibility(View.GONE);
                        spin_frequencyofdewormh.setSelection(0);
                        // clearCheck reports -1, which the guard on rg_dewormedallgoats skips,
                        // hence the explicit reset of DewormAllGoats.
                        rg_dewormedallgoats.clearCheck();
                        DewormAllGoats = 0;
                    }
                }
            }
        });

        rg_dewormedallgoats.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) DewormAllGoats = checkedId;
            }
        });

        // Id 1 shows eligibility and the provided-vaccines group. Id 2 hides them, including the
        // group's 'others' rows and text, clears eligibility and refills the group empty.
        rg_vaccination_yn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    GoatVaccination = checkedId;
                    if (checkedId == 1) {
                        tbl_QVaccineligiblgoat.setVisibility(View.VISIBLE);
                        tbl_rg_vaccineligiblgoat.setVisibility(View.VISIBLE);
                        tbl_QVaccinationprovided.setVisibility(View.VISIBLE);
                        tbl_ll_vaccinationprovided_ms.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tbl_QVaccineligiblgoat.setVisibility(View.GONE);
                        tbl_rg_vaccineligiblgoat.setVisibility(View.GONE);
                        tbl_QVaccinationprovided.setVisibility(View.GONE);
                        tbl_ll_vaccinationprovided_ms.setVisibility(View.GONE);
                        tr_other_topic_vaccinationprovided.setVisibility(View.GONE);
                        tr_others_vaccinationprovided.setVisibility(View.GONE);
                        edt_others_vaccinationprovided.setText("");

                        // As in the deworming handler, the cleared group's listener ignores -1, so
                        // GoatVaccineEligible is zeroed here.
                        rg_vaccineligiblgoat.clearCheck();
                        GoatVaccineEligible = 0;
                        fillcheckbox(sql51, ll_vaccinationprovided_ms, tableRows_vaccinationprovided, editTexts_vaccinationprovided,"");
                    }
                }
            }
        });

        rg_vaccineligiblgoat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatVaccineEligible = checkedId;
            }
        });

        // Answer only. sCheckValidation uses any answer here as the point to open the breeding
        // panel.
        rg_tagtoidentify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatIdentifyColour = checkedId;

            }
        });

        // Id 1 shows the number-of-kids spinner. Id 2 hides it.
        rg_birthlast3mnth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    GoatBirth = checkedId;

                    if (checkedId == 1) {
                        tr_q_kidborn.setVisibility(View.VISIBLE);
                        tr_spin_kidborn.setVisibility(View.VISIBLE);

                    } else if (checkedId == 2) {
                        tr_q_kidborn.setVisibility(View.GONE);
                        tr_spin_kidborn.setVisibility(View.GONE);
                        // savedata maps this spinner's position through sql57 whether the spinner
                        // is visible or not, so it is reset to position 0.
                        spin_kidborn.setSelection(0);
                    }
                }
            }
        });

        // Answer only; this question has no follow-up.
        rg_diffbuck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) BuckUseBreed = checkedId;

            }
        });

        // Id 1 shows the castration-method group. Id 2 hides it along with its 'others' rows.
        rg_castratemkid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    CastrateMaleKids = checkedId;

                    if (checkedId == 1) {
                        tr_q_castrademkid_mthd.setVisibility(View.VISIBLE);
                        tr_ms_castrademkid_mthd.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_q_castrademkid_mthd.setVisibility(View.GONE);
                        tr_ms_castrademkid_mthd.setVisibility(View.GONE);
                        // Refilled empty so that no hidden method choice is saved.
                        fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd,"");
                        tr_other_castrademkid_mthd.setVisibility(View.GONE);
                        tr_other_topic_castrademkid_mthd.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Id 1 shows the weighing method and the sold-weight rows. Id 2 hides them and refills the
        // method group empty.
        rg_weightb4sell.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    SellGoatsWeight = checkedId;

                    if (checkedId == 1) {
                        tr_q_howuweight.setVisibility(View.VISIBLE);
                        tr_ms_howuweight.setVisibility(View.VISIBLE);
                        tr_q_soldgoat_weight.setVisibility(View.VISIBLE);
                        tr_edt_soldgoat_weight.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_q_howuweight.setVisibility(View.GONE);
                        tr_ms_howuweight.setVisibility(View.GONE);
                        tr_q_soldgoat_weight.setVisibility(View.GONE);
                        tr_edt_soldgoat_weight.setVisibility(View.GONE);
                        // The sold-weight text is left as typed. savedata skips SoldGoatWeight
                        // while its row is hidden, so that text is not stored.
                        fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight,"");
                    }
                }
            }
        });

        // Answer only; this question has no follow-up.
        rg_didunegotiate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) SellGoatsNegotiate = checkedId;
            }
        });

        // Drives both the 'others' text of the keep-goats question and the four house questions
        // that follow it.
        spin_whereukeepgoat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is skipped, so resetting the spinner to 0 changes no row. For a real
                // choice the query runs again and position p is read at list index p-1; for
                // example, position 3 reads the third row. The ID found there decides two things
                // separately: 99 shows the text rows, and 1 shows the house questions.
                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql34);
                    if (Ilist != null && Ilist.size() > 0) { // 99=Others
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 99) {
                            tr_others_topic_whereukeepgoat.setVisibility(View.VISIBLE);
                            tr_other_whereukeepgoat.setVisibility(View.VISIBLE);
                        }
                        else {
                            tr_others_topic_whereukeepgoat.setVisibility(View.GONE);
                            tr_other_whereukeepgoat.setVisibility(View.GONE);
                        }

                        // ID 1 is the only choice that keeps the house questions. Any other
                        // choice, 99 included, hides them and wipes their answers.
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 1) {
                            tr_q_goathouseclean.setVisibility(View.VISIBLE);
                            tr_rg_goathouseclean.setVisibility(View.VISIBLE);
                            tr_q_goathousemadeof.setVisibility(View.VISIBLE);
                            tr_ms_goathousemadeof.setVisibility(View.VISIBLE);
                            tr_q_housewellprotected.setVisibility(View.VISIBLE);
                            tr_rg_housewellprotected.setVisibility(View.VISIBLE);
                            tr_q_sufficientspace.setVisibility(View.VISIBLE);
                            tr_rg_sufficientspace.setVisibility(View.VISIBLE);
                        } else {
                            tr_q_goathouseclean.setVisibility(View.GONE);
                            tr_rg_goathouseclean.setVisibility(View.GONE);
                            tr_q_goathousemadeof.setVisibility(View.GONE);
                            tr_ms_goathousemadeof.setVisibility(View.GONE);
                            tr_q_housewellprotected.setVisibility(View.GONE);
                            tr_rg_housewellprotected.setVisibility(View.GONE);
                            tr_q_sufficientspace.setVisibility(View.GONE);
                            tr_rg_sufficientspace.setVisibility(View.GONE);

                            // The material group is refilled empty so that no hidden selection is
                            // saved.
                            fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof,"");

                            tr_others_goathousemadeof.setVisibility(View.VISIBLE);
                            tr_other_topic_goathousemadeof.setVisibility(View.VISIBLE);
                            // Clearing reports -1 to these groups' listeners, which skip it, so
                            // the three answer fields are zeroed by hand below.
                            rg_housewellprotected.clearCheck();
                            rg_sufficientspace.clearCheck();
                            tr_others_goathousemadeof.setVisibility(View.GONE);
                            tr_other_topic_goathousemadeof.setVisibility(View.GONE);
                            rg_goathouseclean.clearCheck();
                            GoatHouseCleanRegularly = 0;
                            GoatHouseProtected=0;
                            GoatShedSufficientSpace = 0;
                        }
                    }
                }
            }

            // Nothing is done when the selection is lost; the rows keep their visibility.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same position-to-row lookup as the keep-goats spinner, over sql99.
        spin_symptoms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is skipped. ID 99 shows the text rows; any other choice hides them
                // and blanks the text so that it is not saved.
                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql99);
                    if (Ilist != null && Ilist.size() > 0) { // 99=Others
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 99) {
                            tr_others_topic_spin_symptoms.setVisibility(View.VISIBLE);
                            tr_others_spin_symptoms.setVisibility(View.VISIBLE);
                        }
                        else {
                            tr_others_topic_spin_symptoms.setVisibility(View.GONE);
                            tr_others_spin_symptoms.setVisibility(View.GONE);
                            edt_spin_others_symptoms.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Controls the treatment-method and spend questions.
        spin_treatwhensick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // ID 4 hides the method group, its 'others' rows and the spend question, blanks
                // both text fields and refills the group empty. Any other choice shows the method
                // group and the spend question and leaves the method group's 'others' rows as they
                // are.
                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql52);
                    if (Ilist != null && Ilist.size() > 0) {
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 4) {
                            tbl_QHowyoutreat.setVisibility(View.GONE);
                            tbl_ll_howyoutreat_ms.setVisibility(View.GONE);
                            tr_other_topic_howyoutreat.setVisibility(View.GONE);
                            tr_others_howyoutreat.setVisibility(View.GONE);
                            tbl_QSpendontreatment.setVisibility(View.GONE);
                            tbl_edt_others_spendontreatment.setVisibility(View.GONE);
                            edt_others_howyoutreat.setText("");
                            edt_others_spendontreatment.setText("");
                            fillcheckbox(sql53, ll_howyoutreat_ms, tableRows_howyoutreat, editTexts_howyoutreat,"");
                        }
                        else {
                            tbl_QHowyoutreat.setVisibility(View.VISIBLE);
                            tbl_ll_howyoutreat_ms.setVisibility(View.VISIBLE);
                            tbl_QSpendontreatment.setVisibility(View.VISIBLE);
                            tbl_edt_others_spendontreatment.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Steps back one month but never below 1. The month name is turned into its number by
        // Validate.ReturnMonthID and written back as a name through validate.ReturnMonthName.
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = Validate.ReturnMonthID(et_month);
                    // At month 1 nothing changes; for example, month 5 becomes 4.
                    if (iMonth > 1) {
                        iMonth = iMonth - 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }

                }
            }
        });

        // Steps forward one month within the same limits.
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = Validate.ReturnMonthID(et_month);
                    // Stops at 12: month 12 stays 12, and month 11 becomes 12.
                    if (iMonth < 12) {
                        iMonth = iMonth + 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        // Moves the year back by one, with no lower limit.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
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
                    int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                    // The year rises only while it is below the current year. At the current year
                    // the same value is written back, so the field never shows a future year.
                    if (iYear < validate.ReturnYear(validate.getCurrentdate())) {
                        iYear = iYear + 1;
                    }
                    et_year.setText(String.valueOf(iYear));

                }


            }
        });

        // Looks up the record for the chosen member, month and year and either loads it or resets
        // the form.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values start at 0, so the query is always built; a period that cannot be
                // read simply finds no row.
                int iMonth = 0, iYear = 0;
                if (et_month.getText() != null) {
                    iMonth = validate.ReturnMonthID(et_month);
                }

                if (et_year.getText() != null) {
                    iYear = Validate.returnIntegerValue(et_year.getText().toString());
                }
                // Rows marked deleted are excluded. If several live rows match, only the value
                // dataProvider.getRecord returns is used.
                String sMGrowth = "Select MPGUID from tbl_tracker_managementpractice where MemberGUID='"
                        + sharedPreferences.getString("MemberGUID", "") + "'" + " and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";

                String sSearchMPGUID = dataProvider.getRecord(sMGrowth);
                // The MPGUID found, or empty when none is found, is stored in preferences so that
                // a later save updates that record or adds a new one.
                editor = sharedPreferences.edit();
                editor.putString("MPGUID", sSearchMPGUID);
                editor.commit();
                sMPGUID = sSearchMPGUID;

                // No record exists for this period, so the save button is handled as for a new
                // entry and every answer widget is reset.
                if (sSearchMPGUID.equalsIgnoreCase("")) {
                    validate.Cantsave(btnsave, "");

                    //Clears all fields
                    ClearCheckbox();
                    // The death count fields, the month and the year are not in editTextClear, so
                    // they keep their values. The int answer fields are not reset here either;
                    // they change only inside the listeners.
                    validate.ClearEdittext(editTextClear);
                    validate.ClearSpinner(spinnerClear);
                    validate.ClearRadiocheck(radioGroupClear);

                } else {
                    // sMPGUID already holds this id, so the death watchers that showData triggers
                    // read the same row.
                    showData(sSearchMPGUID);

                }
            }
        });

        // Opens feeding and closes the other four panels, swapping feeding's add icon for its
        // remove icon and showing every other add icon.
        iv_add_feeding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_feeding.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.GONE);
                iv_remove_feeding.setVisibility(View.VISIBLE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);

            }
        });
        tr_feeding_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The panel's own visibility decides the branch, so opening another section first
                // does not leave this tap on the close branch.
                if (ll_feeding.getVisibility() != View.VISIBLE) {
                    ll_feeding.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.GONE);
                    iv_remove_feeding.setVisibility(View.VISIBLE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);


                }
                else {
                    // Closing leaves every panel closed and every add icon visible.
                    ll_feeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
            }
        });

        // Closes every panel, not only feeding, and resets all icons to their add state.
        iv_remove_feeding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_feeding.setVisibility(View.GONE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);

            }
        });
        // Opens housing alone, with the same icon swap as the feeding handler.
        iv_add_housing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_housing.setVisibility(View.VISIBLE);
                ll_feeding.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_housing.setVisibility(View.VISIBLE);
                iv_add_housing.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);


            }
        });
        // The same toggle as the feeding header, decided by ll_housing's own visibility.
        tr_housing_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_housing.getVisibility() != View.VISIBLE) {
                    ll_housing.setVisibility(View.VISIBLE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_housing.setVisibility(View.VISIBLE);
                    iv_add_housing.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
                else {
                    ll_feeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
            }
        });

        // Closes every panel; the end state matches the other remove icons.
        iv_remove_housing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_feeding.setVisibility(View.GONE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);

            }
        });
        // Opens health alone and shows every other add icon.
        iv_add_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_health.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_health.setVisibility(View.VISIBLE);
                iv_add_health.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);
            }
        });
        // Toggles health from its own visibility. The close branch hides all five panels.
        tr_health_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_health.getVisibility() != View.VISIBLE) {
                    ll_health.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_health.setVisibility(View.VISIBLE);
                    iv_add_health.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
                else {
                    ll_breeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);
                }
            }
        });
        // Closes every panel and restores all add icons.
        iv_remove_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_breeding.setVisibility(View.GONE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);
            }
        });
        // This check runs once, while onCreate is still building the screen. The health header
        // gets this close-only listener, which replaces the toggling one set above, only if the
        // health remove icon is visible at that moment.
        if (iv_remove_health.getVisibility()==View.VISIBLE){
            tr_health_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_breeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);
                }
            });
        }
        // Opens breeding alone.
        iv_add_breeding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_breeding.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_breeding.setVisibility(View.VISIBLE);
                iv_add_breeding.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);
            }
        });
        // Toggles breeding from its own visibility.
        tr_breeding_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_breeding.getVisibility() != View.VISIBLE) {
                    ll_breeding.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_breeding.setVisibility(View.VISIBLE);
                    iv_add_breeding.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
                else {
                    ll_feeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                }
            }
        });
        // Closes every panel.
        iv_remove_breeding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_feeding.setVisibility(View.GONE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);
            }
        });

        // Opens marketing alone.
        iv_add_marketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_marketing.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                iv_remove_marketing.setVisibility(View.VISIBLE);
                iv_add_marketing.setVisibility(View.GONE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
            }
        });
        // Toggles marketing from its own visibility.
        tr_marketing_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_marketing.getVisibility() != View.VISIBLE) {
                    ll_marketing.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    iv_remove_marketing.setVisibility(View.VISIBLE);
                    iv_add_marketing.setVisibility(View.GONE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);

                }
                else {
                    ll_feeding.setVisibility(View.GONE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);
                    iv_remove_marketing.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);

                }
            }
        });
        // Closes every panel and restores all add icons.
        iv_remove_marketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_feeding.setVisibility(View.GONE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);
                iv_remove_marketing.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);
                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);
                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);
                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
            }
        });

//validation of goat die cant be greater than total goats
        et_goat_die.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows the reason caption as soon as the count is positive. It does not hide the
            // caption when the count drops; afterTextChanged does that, and only for an empty
            // field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (validate.returnIntegerValue(et_goat_die.getText().toString())>0) {

                        tv_goatdie_reason.setVisibility(View.VISIBLE);
                    }
            }

            // Runs after every edit, including the setText calls made by the died handler and by
            // showData. The big-goat count is read fresh each time.
            @Override
            public void afterTextChanged(Editable s) {
                    int iCurrentVal = validate.returnIntegerValue(edt_big_goat.getText().toString());
                    // Only an empty field hides the caption, and INVISIBLE keeps its space in the
                    // layout. A count of 0 leaves the caption as it was.
                    if (validate.returnStringValueOfEditText(et_goat_die).length() == 0) {
                        tv_goatdie_reason.setVisibility(View.INVISIBLE);
                    }

                    // A count above the herd count raises an alert on this field, and
                    // sCheckValidation repeats the same comparison before saving. For example, 8
                    // against 6 goats alerts, while 6 against 6 does not.
                    if (validate.returnIntegerValue(et_goat_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_goat_die, getString(R.string.cantenterdiemorethancurrrentgoat));

                    }

                    // The typed count goes to showSpinnerData as seqno, after the shared reason
                    // rows have been shown or hidden for all four counts.
                    int iReduceQty = validate.returnIntegerValueOfEditText(et_goat_die);
                    SetPurchaseTableVisible();
                    // sMPGUID is read from preferences in onCreate and is empty for a new entry.
                    // iv_search sets it to the record it finds, or to empty when none is found.
                    showSpinnerData(sMPGUID,1,iReduceQty);
            }
        });
        // Same steps as the goat watcher, but compared with edt_khassi and using flag 2.
        et_buck_die.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (validate.returnIntegerValue(et_buck_die.getText().toString())>0) {

                        tv_khassidie_reason.setVisibility(View.VISIBLE);
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // edt_khassi is the count this field is compared with; setgoats fills it from
                    // the buck columns.
                    int iCurrentVal = validate.returnIntegerValue(edt_khassi.getText().toString());
                    if (validate.returnStringValueOfEditText(et_buck_die).length() == 0) {
                        tv_khassidie_reason.setVisibility(View.INVISIBLE);
                    }

                    if (validate.returnIntegerValue(et_buck_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_buck_die, getString(R.string.cantenterdiemorethancurrrentkhassi));

                    }

                    int iReduceQty = validate.returnIntegerValueOfEditText(et_buck_die);
                    SetPurchaseTableVisible();
                    // Flag 2 selects the buck reason container and the BuckDiedR column.
                    showSpinnerData(sMPGUID,2,iReduceQty);
            }
        });
        // Same steps again, compared with edt_kid_khassi and using flag 3.
        et_khassi_die.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (validate.returnIntegerValue(et_khassi_die.getText().toString())>0) {

                        tv_kidkhassidie_reason.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    // edt_kid_khassi holds the kid khassi count that setgoats derives.
                    int iCurrentVal = validate.returnIntegerValue(edt_kid_khassi.getText().toString());
                    if (validate.returnStringValueOfEditText(et_khassi_die).length() == 0) {
                        tv_kidkhassidie_reason.setVisibility(View.INVISIBLE);
                    }

                    if (validate.returnIntegerValue(et_khassi_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_khassi_die, getString(R.string.cantenterdiemorethancurrrentkidkhassi));

                    }

                    int iReduceQty = validate.returnIntegerValueOfEditText(et_khassi_die);
                    SetPurchaseTableVisible();
                    showSpinnerData(sMPGUID,3,iReduceQty);
            }
        });
        // Same steps, compared with edt_kid_pathi and using flag 4.
        et_pathi_die.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (validate.returnIntegerValue(et_pathi_die.getText().toString())>0) {

                        tv_pathidie_reason.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    int iCurrentVal = validate.returnIntegerValue(edt_kid_pathi.getText().toString());
                    if (validate.returnStringValueOfEditText(et_pathi_die).length() == 0) {
                        tv_pathidie_reason.setVisibility(View.INVISIBLE);
                    }

                    if (validate.returnIntegerValue(et_pathi_die.getText().toString()) > iCurrentVal) {
                        // The pathi alert has its own message resource, like each of the other
                        // three.
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_pathi_die, getString(R.string.cantenterdiemorethancurrrentkidpathi));

                    }

                    int iReduceQty = validate.returnIntegerValueOfEditText(et_pathi_die);
                    SetPurchaseTableVisible();
                showSpinnerData(sMPGUID,4,iReduceQty);
            }
        });
        // Saving happens only when validation returns 0. On any failure, the alert shown by
        // sCheckValidation is the only feedback.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sCheckValidation() == 0) {
                    // The row is written before the success alert is built; the alert is handed
                    // the intent that leads to TrackerGoatManagementRVActivity.
                    savedata();
                    Intent iGoatGrowthRV = new Intent(TrackerGoatManagementActivity.this, TrackerGoatManagementRVActivity.class);
                    validate.CustomAlertSaveIntent(TrackerGoatManagementActivity.this, getResources().getString(R.string.savesuccessfully), iGoatGrowthRV);

                }
            }
        });

        // Leaves without saving anything.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iGoatGrowth = new Intent(TrackerGoatManagementActivity.this, TrackerGoatManagementRVActivity.class);
                // The activity finishes before the list screen starts, so back does not return to
                // this form.
                finish();
                startActivity(iGoatGrowth);
            }
        });

        // Read again from preferences; at this point it holds the same value as sMPGUID.
        String sMGRowthGUID = sharedPreferences.getString("MPGUID", "");

        // A stored MPGUID means an existing record, which showData loads. Otherwise the form is
        // prepared for a new entry: the radio groups are filled with no answer and setgoats
        // proposes herd counts.
        if (sMGRowthGUID != null && sMGRowthGUID.length() > 0) {
            showData(sMGRowthGUID);
        } else {
            validate.Cantsave(btnsave, "");
            FillAllRadio();
            setgoats();
        }

        // The header runs last in both cases, after any record has been loaded.
        SetHeader();
    }

    /**
     * Shows the member name followed by the household code in brackets; for example, a member A
     * with code 12 gives A(12).
     */
    private void SetHeader() {
        String name = sharedPreferences.getString("Membername","");
        String gpcode = sharedPreferences.getString("HouseholdCode","");

        tvset_goats_rearer_name.setText(name+"("+gpcode+")");
    }
    /**
     * Fills all twenty-five radio groups with value 0 for a new entry. All use sql1 except
     * rg_answbyobservatnorverbal, which uses sql113, as in showData.
     */
    public void FillAllRadio() {
        FillRadio(sql1,rg_birthlast3mnth,0);
        FillRadio(sql1,rg_newkidlastmnth,0);
        FillRadio(sql1,rg_feedcolostrum,0);
        FillRadio(sql1,rg_cleanthewater,0);
        FillRadio(sql1,rg_isutensilclean,0);
        FillRadio(sql1,rg_bricksforlicking,0);
        FillRadio(sql1,rg_doufeedazolla,0);
        FillRadio(sql1,rg_douhaveloft,0);
        FillRadio(sql1,rg_raisedfloor,0);
        FillRadio(sql1,rg_cleanspacedaily,0);
        FillRadio(sql1,rg_ventilatedspace,0);
        FillRadio(sql1,rg_goathouseclean,0);
        FillRadio(sql1,rg_housewellprotected,0);
        FillRadio(sql1,rg_sufficientspace,0);
        FillRadio(sql1,rg_dewormgoats,0);
        FillRadio(sql1,rg_dewormedallgoats,0);
        FillRadio(sql1,rg_vaccination_yn,0);
        FillRadio(sql1,rg_vaccineligiblgoat,0);
        FillRadio(sql1,rg_tagtoidentify,0);
        FillRadio(sql1,rg_diffbuck,0);
        FillRadio(sql1,rg_castratemkid,0);
        FillRadio(sql1,rg_weightb4sell,0);
        FillRadio(sql1,rg_didunegotiate,0);
        FillRadio(sql1,rg_didgoatdie,0);
        FillRadio(sql113,rg_answbyobservatnorverbal,0);

    }
    /**
     * Proposes the four herd counts for a new entry. It takes the latest year in the member's live
     * flock records, then the latest month within that year, and carries that month's counts
     * forward after adding and subtracting its movement columns. With no flock record it falls
     * back to the baseline counts in mst_goatrearer.
     */
    public void setgoats() {

        int Year = 0,Month = 0;
        // sMemberGUID was read from preferences in onCreate. The result is parsed with
        // Validate.returnIntegerValue, and the later test requires both year and month to be above
        // 0.
        String sql2 = "select max(Year) from tbl_tracker_goatflock where MemberGUID='"+sMemberGUID+"' and IsDeleted=0";
        Year = Validate.returnIntegerValue(dataProvider.getRecord(sql2));

        // Searching for the month within the year just found yields the latest month overall.
        String sql3 =  "select max(Month) from tbl_tracker_goatflock where Year="+Year+" and MemberGUID='"+sMemberGUID+"' and IsDeleted=0";
        Month = Validate.returnIntegerValue(dataProvider.getRecord(sql3));

        // Both values must be positive for the carry-forward; otherwise the baseline branch runs.
        if(Month>0&&Year>0) {
            // Carry forward the counts of the latest recorded month
            sql2 =  "select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "'"
                    + " and Year=" + Year + " and Month=" + Month + " and IsDeleted=0";
            // All rows of that month are read, but only the first is used.
            ArrayList<HashMap<String, String>> mylist = dataProvider.getDynamicVal(sql2);
            if (mylist != null && mylist.size() > 0) {

                int GIPurchaseGoat = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseGoat"));
                int GIPurchaseBuck = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseBuck"));
                int GIPurchaseKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseKhassi"));
                int GIPurchasePathi = Validate.returnIntegerValue(mylist.get(0).get("GIPurchasePathi"));

                int GIBirthKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIBirthKhassi"));
                int GIBirthPathi = Validate.returnIntegerValue(mylist.get(0).get("GIBirthPathi"));

                int GIPosiyaGoat = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaGoat"));
                int GIPosiyaBuck = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaBuck"));
                int GIPosiyaKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaKhassi"));
                int GIPosiyaPathi = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaPathi"));

                int GOSoldGoat = Validate.returnIntegerValue(mylist.get(0).get("GOSoldGoat"));
                int GOSoldBuck = Validate.returnIntegerValue(mylist.get(0).get("GOSoldBuck"));
                int GOSoldKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOSoldKhassi"));
                int GOSoldPathi = Validate.returnIntegerValue(mylist.get(0).get("GOSoldPathi"));

                int GOPosiyaBackGoat = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackGoat"));
                int GOPosiyaBackBuck = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackBuck"));
                int GOPosiyaBackKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackKhassi"));
                int GOPosiyaBackPathi = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackPathi"));

                int GODeadGoat = Validate.returnIntegerValue(mylist.get(0).get("GODeadGoat"));
                int GODeadBuck = Validate.returnIntegerValue(mylist.get(0).get("GODeadBuck"));
                int GODeadKhassi = Validate.returnIntegerValue(mylist.get(0).get("GODeadKhassi"));
                int GODeadPathi = Validate.returnIntegerValue(mylist.get(0).get("GODeadPathi"));

                int GOKurbaniKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOKurbaniKhassi"));

                int CurrentGoat = Validate.returnIntegerValue(mylist.get(0).get("CurrentGoat"));
                int CurrentBuck = Validate.returnIntegerValue(mylist.get(0).get("CurrentBuck"));
                int CurrentKhassi = Validate.returnIntegerValue(mylist.get(0).get("CurrentKhassi"));
                int CurrentPathi = Validate.returnIntegerValue(mylist.get(0).get("CurrentPathi"));

                int GIKidsKhassiAdult = Validate.returnIntegerValue(mylist.get(0).get("GIKidsKhassiAdult"));
                int GIKidsPathiAdult = Validate.returnIntegerValue(mylist.get(0).get("GIKidsPathiAdult"));


                // Each count starts from the month's Current column, adds its GI columns and
                // subtracts its GO columns. For this one, CurrentGoat 10, GIPurchaseGoat 2,
                // GIPosiyaGoat 1, GOSoldGoat 3, GODeadGoat 1, GOPosiyaBackGoat 0 and
                // GIKidsPathiAdult 2 give 10+2+1-3-1-0+2 = 11.
                int BL_Adultkhassi_M = CurrentGoat + GIPurchaseGoat + GIPosiyaGoat - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiAdult;
                // GIKidsKhassiAdult is added here and subtracted from the kid khassi count below,
                // so that value moves between the two fields and their sum stays the same.
                int BL_Adultbucks_M = CurrentBuck + GIPurchaseBuck + GIPosiyaBuck - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiAdult;
                // Example: CurrentKhassi 5, GIBirthKhassi 3, GOSoldKhassi 1, GOKurbaniKhassi 1,
                // GIKidsKhassiAdult 2 and all other columns 0 give 5+3-1-1-2 = 4. No lower bound
                // is applied, so the result can be negative.
                int BL_Khassi = CurrentKhassi + GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiAdult;
                // Likewise GIKidsPathiAdult is subtracted here and was added to the first count,
                // leaving the combined total unchanged.
                int BL_Pathi = CurrentPathi + GIPurchasePathi + GIPosiyaPathi + GIBirthPathi - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiAdult;
                // BL_Adultkhassi_M goes to edt_big_goat and BL_Adultbucks_M to edt_khassi; the
                // death watchers and sCheckValidation compare against these same fields.
                edt_big_goat.setText(String.valueOf(BL_Adultkhassi_M));
                edt_khassi.setText(String.valueOf(BL_Adultbucks_M));
                edt_kid_khassi.setText(String.valueOf(BL_Khassi));
                edt_kid_pathi.setText(String.valueOf(BL_Pathi));


            }
        }
        else {
            // No tracker record yet: fall back to the baseline counts of the rearer
            String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
            // The baseline fallback, used when no flock month was found. It reads MemberGUID again
            // from preferences into a local that shadows the field.
            String BL_Bucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Bakrii_F = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Khassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Pathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";

            // Each query returns one column. BL_Bucks goes to edt_khassi and BL_Bakrii_F to
            // edt_big_goat, whatever the local names suggest.
            String BL_Bucks_F = dataProvider.getRecord(BL_Bucks);
            String BL_Bakrii_M = dataProvider.getRecord(BL_Bakrii_F);
            String BL_Khassi_F = dataProvider.getRecord(BL_Khassi);
            String BL_Pathi_F = dataProvider.getRecord(BL_Pathi);

            edt_big_goat.setText(BL_Bakrii_M);
            edt_khassi.setText(BL_Bucks_F);
            edt_kid_khassi.setText(BL_Khassi_F);
            edt_kid_pathi.setText(BL_Pathi_F);
        }
    }
    /**
     * Shows the reason rows when any of the four death counts is above 0 and hides them when none
     * is; for example, counts 0, 2, 0, 0 show them.
     */
    public void SetPurchaseTableVisible() {
        if (Validate.returnIntegerValueOfEditText(et_goat_die)>0||
                Validate.returnIntegerValueOfEditText(et_buck_die)>0||
                Validate.returnIntegerValueOfEditText(et_khassi_die)>0||Validate.returnIntegerValueOfEditText(et_pathi_die)>0) {
            tr_spin_goatdie.setVisibility(View.VISIBLE);
            tr_tv_goatdiereason.setVisibility(View.VISIBLE);



        } else {
            tr_spin_goatdie.setVisibility(View.GONE);
            tr_tv_goatdiereason.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds one reason container. flag 1-4 picks the container and the stored reason column
     * (GoatDiedR, BuckDiedR, KhassiDiedR, PathiDiedR), and seqno is the typed death count. When
     * the record is found its saved reason text is passed on; otherwise empty text is passed. Any
     * other flag builds nothing.
     */
    public void showSpinnerData(String id,int flag,int seqno) {
        ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
        // For a new entry the id is empty; when the query finds no row, the else branch passes
        // empty reason text.
        String sql = "select * from tbl_tracker_managementpractice where MPGUID='"+id+"'";

        mylist = dataProvider.getDynamicVal(sql);
        if (mylist != null && mylist.size() > 0) {
            if (flag == 1) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, seqno, mylist.get(0).get("GoatDiedR"), sql91);
            } else if (flag == 2) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, seqno, mylist.get(0).get("BuckDiedR"), sql91);
            } else if (flag == 3) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, seqno, mylist.get(0).get("KhassiDiedR"), sql91);
            } else if (flag == 4) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, seqno, mylist.get(0).get("PathiDiedR"), sql91);
            }
        } else {
            if (flag == 1) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, seqno, "", sql91);
            } else if (flag == 2) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, seqno, "", sql91);
            } else if (flag == 3) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, seqno, "", sql91);
            } else if (flag == 4) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, seqno, "", sql91);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1. Only their order (1 and 2) tells them
        // apart.
        menu.add(0, 1, 1,R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2,R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Returning false keeps the menu from being shown, so the two items appear only while the
        // stored DOFlagGM value is 0.
        return Validate.RetriveSharepreferenceInt("DOFlagGM") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by their order: 1 for the dashboard, 2 for location.
        switch (item.getOrder()) {

            case 1:
                Intent i=new Intent(this, DashboardNewActivity.class);
                // Both branches finish this activity before starting the next screen, so back does
                // not return here; every item, unknown ones included, is reported as handled.
                finish();
                startActivity(i);

                break;
            case 2:
                Intent intent = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Walks the whole form in a fixed order and stops at the first problem: it shows an alert,
     * opens the relevant section where needed, and returns 1. It returns 0 only when every check
     * passes. An exception thrown during the walk also makes it return 1.
     */
    public int sCheckValidation() {

        // Set to 1 right before an alert is shown, so a failure while showing it still reports the form as invalid
        int iCheck = 0;

        // The four herd counts are parsed up front so that the death counts can be compared with
        // them at the end.
        try {
            int int_big_goat = Validate
                    .returnIntegerValue(edt_big_goat
                            .getText().toString());

            int int_khassi = Validate
                    .returnIntegerValue(edt_khassi
                            .getText().toString());

            int int_kid_khassi = Validate
                    .returnIntegerValue(edt_kid_khassi
                            .getText().toString());

            int int_kid_pathi = Validate
                    .returnIntegerValue(edt_kid_pathi
                            .getText().toString());

            // Each reason container is read as one string and reduced to the position of its first
            // "0" entry, 0 meaning none. These run before any check, so an exception here already
            // ends the walk with 1.
            int goat_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, sql91));

            int buck_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, sql91));

            int khassi_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, sql91));
            int pathi_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, sql91));


            // The status of every checkbox group is computed once here. Further down, a true
            // status fails the check for its group, for some groups only while the group's row is
            // visible.
            boolean ll_howyoufeed_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howyoufeed));
            boolean ll_green_fodder_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_greenfodders_ms));
            boolean ll_dry_fodder_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_dryfodders_ms));
            boolean ll_concentrates_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_concentrates_ms));

            boolean ll_howyoufeedleaves_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howyoufeedleaves_ms));
            boolean ll_howyoufeedfodder_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howyoufeedfodder_ms));

            boolean ll_useduringbirth_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_useduringbirth_ms));
            boolean ll_ext_srcofmilk_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_ext_srcofmilk_ms));

            boolean ll_srcofwater_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_srcofwater_ms));

            boolean ll_howyoucleanwater_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howyoucleanwater_ms));

            boolean ll_howufeedazola_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howufeedazola_ms));
            boolean ll_disinfectingused_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_disinfectingused_ms));
            boolean ll_goathousemadeof_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_goathousemadeof_ms));
            boolean ll_dewormer_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_dewormer_ms));
            boolean ll_vaccinationprovided_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_vaccinationprovided_ms));

            boolean ll_symptoms_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_symptoms_ms));

            boolean ll_howufeedbricks_ms_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howufeedbricks_ms));
            boolean ll_howyoutreat_ms_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howyoutreat_ms));

            boolean ll_breedpractice_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_breedpractice_ms));
            boolean ll_castratemkid_mthd_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_castratemkid_mthd_ms));

            boolean ll_buygoatkids_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_buygoatkids_ms));
            boolean ll_whereusellgoat_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_whereusellgoat_ms));
            boolean ll_howuweight_ms_status = Validate.isChecked(Validate.CheckboxReturnItems(ll_howuweight_ms));

            sharedPreferences.getString("MemberGUID", "");
            sharedPreferences.getString("MPGUID", "");


            // When the feeding panel is closed and the big-goat count is empty, the panel is
            // opened first and a general fill-the-feeding-tab alert is shown instead of the field
            // alert.
            if (ll_feeding.getVisibility() == View.GONE) {

                if (Validate.returnStringValueOfEditText(edt_big_goat) == null ||
                        Validate.returnStringValueOfEditText(edt_big_goat).length() == 0) {
                    iCheck = 1;
                    ll_feeding.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);

                    iv_add_feeding.setVisibility(View.GONE);
                    iv_remove_feeding.setVisibility(View.VISIBLE);
                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);
                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);
                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);


                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.pleasefillfeedingtab));
                    return 1;
                }
            }

            // Call for Feeding status

            if (Validate.returnStringValueOfEditText(edt_big_goat) == null
                    || Validate.returnStringValueOfEditText(edt_big_goat).length() == 0) {
                // The same field is checked again for an already open panel, this time with the
                // alert placed on the field itself.
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_big_goat,
                        getString(R.string.enterBigGoat));
                return 1;
            }

            // The counts are checked in the order big goats, edt_khassi, pathi, kid khassi. The
            // kid khassi check reuses the enterkhassi message.
            if (Validate.returnStringValueOfEditText(edt_khassi) == null
                    || Validate.returnStringValueOfEditText(edt_khassi).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_khassi,
                        getString(R.string.enterkhassi));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_kid_pathi) == null
                    || Validate.returnStringValueOfEditText(edt_kid_pathi).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_kid_pathi,
                        getString(R.string.enterpathi));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_kid_khassi) == null
                    || Validate.returnStringValueOfEditText(edt_kid_khassi).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_kid_khassi,
                        getString(R.string.enterkhassi));
                return 1;
            }

            // From here on, most multi-select groups are followed by their 'others' text, which is
            // required only while its row is visible.
            if (ll_howyoufeed_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowdoyoufeed));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_others_howyoufeed) == null
                    || Validate.returnStringValueOfEditText(edt_others_howyoufeed).length() == 0) {
                // The empty test comes first, but the alert fires only for a visible row, so
                // hidden 'others' text is never required.
                if (tr_others_howyoufeed.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_howyoufeed,
                            getString(R.string.enterQHowdoyoufeed));
                    return 1;
                }
            }


            if (ll_green_fodder_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectGreenfodders));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_grnfodders) == null
                    || Validate.returnStringValueOfEditText(edt_others_grnfodders).length() == 0) {
                if (tr_others_grnfodders.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_grnfodders,
                            getString(R.string.enterGreenfodders));
                    return 1;
                }
            }

            if (ll_dry_fodder_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectDryfodders));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_dryfodders) == null
                    || Validate.returnStringValueOfEditText(edt_others_dryfodders).length() == 0) {
                if (tr_others_dryfodders.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_dryfodders,
                            getString(R.string.enterDryfodders));
                    return 1;
                }
            }

            if (ll_concentrates_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectconcentrates));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_concentrates) == null
                    || Validate.returnStringValueOfEditText(edt_others_concentrates).length() == 0) {
                if (tr_others_concentrates.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_concentrates,
                            getString(R.string.enterconcentrates));
                    return 1;
                }
            }

            if (ll_howyoufeedleaves_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowufeedleaves));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_howyoufeedleaves) == null
                    || Validate.returnStringValueOfEditText(edt_others_howyoufeedleaves).length() == 0) {
                if (tr_others_howyoufeedleaves.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_howyoufeedleaves,
                            getString(R.string.enterQHowufeedleaves));
                    return 1;
                }
            }


            if (ll_howyoufeedfodder_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowufeedfodder));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_howyoufeedfodders) == null
                    || Validate.returnStringValueOfEditText(edt_others_howyoufeedfodders).length() == 0) {
                if (tr_others_howyoufeedfodders.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this,
                            edt_others_howyoufeedfodders,
                            getString(R.string.enterQHowufeedfodder));
                    return 1;
                }
            }

            // NewBornKid must be answered. The follow-ups below are checked only while their rows
            // are visible, which the id-1 branch of its listener arranges.
            if (NewBornKid == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQNewkidlastmnth));
                return 1;
            }

            if (ll_useduringbirth_ms_status) {
                // The birth-items group counts only while its row is visible.
                if (tr_ms_useduringbirth.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQUseduringbirth));
                    return 1;
                }
            }


            // Colostrum is required only while its question row is visible.
            if (tbl_q_QFeedcolostrum.getVisibility() == View.VISIBLE) {
                if (FeedColostrum == 0) {

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQFeedcolostrum));
                    return 1;

                }
            }


            // Position 0 counts as no answer for the months spinner.
            if (tbl_q_QMothermilkmnth.getVisibility() == View.VISIBLE) {
                if (spin_mothermilkmnth.getSelectedItemPosition() == 0) {

                    Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_mothermilkmnth, getString(R.string.selectQMothermilkmnth));
                    return 1;

                }
            }


            // The external-source group counts only while its question row is visible.
            if (ll_ext_srcofmilk_ms_status){
                if (tbl_q_QExt_srcofmilk.getVisibility() == View.VISIBLE) {

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQExt_srcofmilk));
                    return 1;
                }
            }
            if (Validate.returnStringValueOfEditText(edt_others_ext_srcofmilk) == null ||
                    Validate.returnStringValueOfEditText(edt_others_ext_srcofmilk).length() == 0) {
                if (tr_others_ext_srcofmilk.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_ext_srcofmilk,
                            getString(R.string.selectQExt_srcofmilk));
                    return 1;
                }
            }


            // The water-frequency spinner is always required.
            if (spin_watertogoat.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_watertogoat, getString(R.string.selectQWatertogoat));
                return 1;
            }

            if (ll_srcofwater_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQSrcofwater));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_srcofwater) == null ||
                    Validate.returnStringValueOfEditText(edt_others_srcofwater).length() == 0) {
                if (tr_others_srcofwater.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_srcofwater,
                            getString(R.string.enterQSrcofwater));
                    return 1;
                }
            }

            // CleanWater is always required; its how-to-clean group only while that group is
            // shown.
            if (CleanWater == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCleanthewater));
                return 1;
            }
            if (ll_howyoucleanwater_ms_status) {
                if (tr_ms_howyoucleanwater.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowyoucleanwater));
                    return 1;
                }
            }
            if (Validate.returnStringValueOfEditText(edt_others_howyoucleanwater) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howyoucleanwater).length() == 0) {
                if (tr_other_howyoucleanwater.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howyoucleanwater,
                            getString(R.string.enterQHowyoucleanwater));
                    return 1;
                }
            }

            // The utensil question is always required.
            if (CleanWaterUtensilUsed == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQIsutensilclean));
                return 1;
            }

            // answer by observation or verbal
            if (ObOrVerb == 0 && CleanWaterUtensilUsed == 1) {
                // With id 2 the observation question is hidden and ObOrVerb was reset, so only id
                // 1 requires an answer.
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectqanswbyobservatnorverbal));
                return 1;
            }

            // The observation text row is shown for either answer of that question, so its text is
            // required whenever one was picked.
            if (Validate.returnStringValueOfEditText(edt_others_isutensilclean) == null ||
                    Validate.returnStringValueOfEditText(edt_others_isutensilclean).length() == 0) {
                if (tr_other_isutensilclean.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_isutensilclean,
                            getString(R.string.enterqanswbyobservatnorverbal));
                    return 1;
                }
            }


            // The bricks question is always required; its method group only while its row is
            // visible.
            if (GiveMineralBricks == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBricksforlicking));
                return 1;
            }
            if (tbl_ll_howufeedbricks_ms.getVisibility() == View.VISIBLE) {
                if(ll_howufeedbricks_ms_ms_status){
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.selectQHowufeedbricks));
                    return 1;
                }
            }

            if (Validate.returnStringValueOfEditText(edt_others_howufeedbricks) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howufeedbricks).length() == 0) {
                if (tr_other_howufeedbricks.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howufeedbricks,
                            getString(R.string.enterQHowufeedbricks));
                    return 1;
                }
            }

            // GoatFeedAzolla is always required; this check reuses the selectQHowufeedazola
            // message.
            if (GoatFeedAzolla == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowufeedazola));
                return 1;
            }
            // A cross-section step: with azolla answered by id 2 and the keep-goats spinner
            // unselected, the walk opens the housing panel and asks for it to be filled before the
            // azolla text checks below run.
            if (GoatFeedAzolla == 2) {
                if (spin_whereukeepgoat.getSelectedItemPosition() == 0) {
                    iCheck = 1;

                    ll_housing.setVisibility(View.VISIBLE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);

                    iv_remove_housing.setVisibility(View.VISIBLE);
                    iv_add_housing.setVisibility(View.GONE);

                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);

                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);

                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);

                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhousing));
                    return 1;
                }
            }

            // The amount row is shown only by id 1 of the azolla question, or by showData for
            // stored text.
            if (Validate.returnStringValueOfEditText(edt_others_howmuchazolla) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howmuchazolla).length() == 0) {
                if (tr_other_howmuchazolla.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howmuchazolla,
                            getString(R.string.enterQHowmuchazolla));
                    return 1;
                }
            }

            if (ll_howufeedazola_ms_status) {
                if (tr_ms_howufeedazola.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowufeedazola));
                    return 1;
                }
            }
            if (Validate.returnStringValueOfEditText(edt_others_howufeedazola) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howufeedazola).length() == 0) {
                if (tr_other_howufeedazola.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howufeedazola,
                            getString(R.string.enterQHowufeedazola));
                    return 1;
                }
            }


            // A second route to the housing panel: when the method group's status is false and the
            // housing spinner is unselected, housing is opened with the same alert.
            if (!ll_howufeedazola_ms_status) {

                if (spin_whereukeepgoat.getSelectedItemPosition() == 0) {
                    iCheck = 1;

                    ll_housing.setVisibility(View.VISIBLE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);

                    iv_remove_housing.setVisibility(View.VISIBLE);
                    iv_add_housing.setVisibility(View.GONE);

                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);

                    iv_add_health.setVisibility(View.VISIBLE);
                    iv_remove_health.setVisibility(View.GONE);

                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);

                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhousing));
                    return 1;
                }
            }

            // Call for Housing status

            if (spin_whereukeepgoat.getSelectedItemPosition() == 0) {
                // Catches an unselected housing spinner that neither route above stopped, this
                // time with a spinner alert instead of opening the panel.
                Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_whereukeepgoat, getString(R.string.selectQWhereukeepgoat));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_others_whereukeepgoat) == null ||
                    Validate.returnStringValueOfEditText(edt_others_whereukeepgoat).length() == 0) {
                if (tr_other_whereukeepgoat.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_whereukeepgoat,
                            getString(R.string.enterQWhereukeepgoat));
                    return 1;
                }
            }


            // Loft, raised floor, daily cleaning and ventilation are always required, in that
            // order.
            if (KeepGoatLoft == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDouhaveloft));
                return 1;
            }
            if (KeepGoatRisedFloor == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQRaisedfloor));
                return 1;
            }
            if (KeepGoatCleanSpace == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCleanspacedaily));
                return 1;
            }
            // The frequency spinner is required only while the id-1 branch of daily cleaning shows
            // it.
            if (tbl_spin_noftimescleanspace.getVisibility() == View.VISIBLE) {
                if(spin_noftimescleanspace.getSelectedItemPosition() == 0){
                    Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this,spin_noftimescleanspace, getString(R.string.selectQNoftimescleanspace));
                    return 1;
                }
            }

            if (KeepGoatClearVentilation == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQVentilatedspace));
                return 1;
            }
            // The disinfectant group is checked unconditionally, before the house questions.
            if (ll_disinfectingused_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDisinfectingused));
                return 1;
            }
            // A cross-section step: when the house questions are hidden, which the housing spinner
            // listener does for any choice other than ID 1, an unanswered deworming question opens
            // the health panel.
            if (tr_q_goathouseclean.getVisibility() == View.GONE) {

                if(DewormGoats == 0){
                    iCheck = 1;
                    ll_health.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_feeding.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);


                    iv_remove_health.setVisibility(View.VISIBLE);
                    iv_add_health.setVisibility(View.GONE);

                    iv_add_feeding.setVisibility(View.VISIBLE);
                    iv_remove_feeding.setVisibility(View.GONE);

                    iv_add_housing.setVisibility(View.VISIBLE);
                    iv_remove_housing.setVisibility(View.GONE);

                    iv_add_breeding.setVisibility(View.VISIBLE);
                    iv_remove_breeding.setVisibility(View.GONE);
                    iv_add_marketing.setVisibility(View.VISIBLE);
                    iv_remove_marketing.setVisibility(View.GONE);

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhealth));
                    return 1;
                }

            }

            if (Validate.returnStringValueOfEditText(edt_others_disinfectingused) == null ||
                    Validate.returnStringValueOfEditText(edt_others_disinfectingused).length() == 0) {
                if (tr_other_disinfectingused.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_disinfectingused,
                            getString(R.string.enterQDisinfectingused));
                    return 1;
                }
            }

            // The three house questions are required only while their rows are visible.
            if (GoatHouseCleanRegularly == 0) {
                if (tr_rg_goathouseclean.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQGoathouseclean));
                    return 1;
                }

            }

            if (ll_goathousemadeof_ms_status) {

                if (tr_ms_goathousemadeof.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQGoathousemadeof));
                    return 1;
                }
            }

            if (Validate.returnStringValueOfEditText(edt_others_goathousemadeof) == null ||
                    Validate.returnStringValueOfEditText(edt_others_goathousemadeof).length() == 0) {
                if (tr_others_goathousemadeof.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_goathousemadeof,
                            getString(R.string.enterQGoathousemadeof));
                    return 1;
                }
            }


            if (GoatHouseProtected == 0) {
                if (tr_rg_housewellprotected.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHousewellprotected));
                    return 1;
                }

            }

            if (GoatShedSufficientSpace == 0) {
                if (tr_rg_sufficientspace.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQSufficientspace));
                    return 1;
                }

            }


            // Another cross-section step: once sufficient space has either answer, an unanswered
            // deworming question opens the health panel.
            if ((GoatShedSufficientSpace == 1 || GoatShedSufficientSpace == 2) && DewormGoats == 0) {
                iCheck = 1;
                ll_health.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);

                iv_remove_health.setVisibility(View.VISIBLE);
                iv_add_health.setVisibility(View.GONE);

                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);

                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);

                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);
                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhealth));
                return 1;
            }

            // Deworming itself is always required.
            if (DewormGoats == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDewormgoats));
                return 1;
            }
            // The all-at-once question and the frequency spinner are required only while the id-1
            // branch of deworming shows them.
            if (tbl_rg_dewormedallgoats.getVisibility() == View.VISIBLE) {
                if (DewormAllGoats == 0) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                            getString(R.string.pleaseselect) + " " + getString(R.string.QDewormedallgoats));
                    return 1;
                }
            }


            if (tbl_spin_frequencyofdewormh.getVisibility() == View.VISIBLE) {

                if ((spin_frequencyofdewormh.getSelectedItemPosition() == 0)) {
                    Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_frequencyofdewormh, getString(R.string.selectQFrequencyofdeworm));
                    return 1;
                }
            }

            if (ll_dewormer_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDewormer));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_others_dewormer) == null ||
                    Validate.returnStringValueOfEditText(edt_others_dewormer).length() == 0) {
                if (tr_others_dewormer.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_dewormer,
                            getString(R.string.enterQDewormer));
                    return 1;
                }
            }

            // Vaccination is always required; eligibility and the provided group only while they
            // are visible after id 1.
            if (GoatVaccination == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQVaccination_yn));
                return 1;
            }
            if (tbl_rg_vaccineligiblgoat.getVisibility() == View.VISIBLE) {
                if (GoatVaccineEligible == 0) {

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQVaccineligiblgoat));
                    return 1;
                }
            }

            if (tbl_ll_vaccinationprovided_ms.getVisibility() == View.VISIBLE) {
                if(ll_vaccinationprovided_ms_status){
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.selectQVaccinationprovided));
                    return 1;
                }
            }


            // The died question is always required.
            if (DidGoatDie == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + getString(R.string.QDidgoatdie));
                return 1;

            }

            if (Validate.returnStringValueOfEditText(et_goat_die) == null ||
                    Validate.returnStringValueOfEditText(et_goat_die).length() == 0) {
                // An empty death count fails only when the answer is id 1; with id 2 the handler
                // has already set all four counts to "0".
                if (DidGoatDie == 1) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_goat_die,
                            getString(R.string.entergoatdied));
                    return 1;
                }
            }
            // Each count is compared with its herd count whatever the answer; for example, 4 died
            // against 3 big goats fails, while 3 against 3 passes.
            if (Validate.returnIntegerValue(et_goat_die.getText().toString()) > int_big_goat) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_goat_die,
                        getString(R.string.cantenterdiemorethancurrrentgoat));
                return 1;

            }

            if (Validate.returnStringValueOfEditText(et_buck_die) == null ||
                    Validate.returnStringValueOfEditText(et_buck_die).length() == 0) {
                if (DidGoatDie == 1) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_buck_die,
                            getString(R.string.enterkhassidied));
                    return 1;
                }
            }
            // Buck deaths are compared with edt_khassi, the same field the buck watcher uses.
            if (Validate.returnIntegerValue(et_buck_die.getText().toString()) > int_khassi) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_buck_die,
                        getString(R.string.cantenterdiemorethancurrrentkhassi));
                return 1;

            }


            if (Validate.returnStringValueOfEditText(et_khassi_die) == null ||
                    Validate.returnStringValueOfEditText(et_khassi_die).length() == 0) {
                if (DidGoatDie == 1) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_khassi_die,
                            getString(R.string.enterkidkhassidied));
                    return 1;
                }
            }
            // Kid khassi deaths are compared with edt_kid_khassi.
            if (Validate.returnIntegerValue(et_khassi_die.getText().toString()) > int_kid_khassi) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_khassi_die,
                        getString(R.string.cantenterdiemorethancurrrentkidkhassi));
                return 1;

            }


            if (Validate.returnStringValueOfEditText(et_pathi_die) == null ||
                    Validate.returnStringValueOfEditText(et_pathi_die).length() == 0) {
                if (DidGoatDie == 1) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_pathi_die,
                            getString(R.string.enterkidpathidied));
                    return 1;
                }
            }
            // Pathi deaths are compared with edt_kid_pathi.
            if (Validate.returnIntegerValue(et_pathi_die.getText().toString()) > int_kid_pathi) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_pathi_die,
                        getString(R.string.cantenterdiemorethancurrrentkidpathi));
                return 1;

            }

            // A non-zero count means that many reasons of death are still to be selected
            if (goat_die_reason != 0) {
                // The position from ReturnCheckDynamicEditText appears in the alert; for example,
                // reasons "3,0" give 2.
                iCheck = 1;
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + goat_die_reason + " "
                                + getString(R.string.goatdiereason));
                return 1;

            }
            if (buck_die_reason != 0) {
                iCheck = 1;
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + buck_die_reason + " "
                                + getString(R.string.khassidiereason));
                return 1;

            }
            if (khassi_die_reason != 0) {
                iCheck = 1;
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + khassi_die_reason + " "
                                + getString(R.string.kidkdiereason));
                return 1;
            }
            if (pathi_die_reason != 0) {
                iCheck = 1;
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + pathi_die_reason + " "
                                + getString(R.string.pathidiereason));
                return 1;
            }

            // The vaccination 'others' text is checked here, after the death block, not next to
            // its group.
            if (Validate.returnStringValueOfEditText(edt_others_vaccinationprovided) == null ||
                    Validate.returnStringValueOfEditText(edt_others_vaccinationprovided).length() == 0) {
                if (tr_others_vaccinationprovided.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_vaccinationprovided,
                            getString(R.string.enterQVaccinationprovided));
                    return 1;
                }
            }


            // The symptoms spinner is always required; its text only when ID 99 showed the row.
            if (spin_symptoms.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this,spin_symptoms, getString(R.string.selectQSymptoms));
                return 1;
            }
            if (Validate.returnStringValueOfEditText(edt_spin_others_symptoms) == null ||
                    Validate.returnStringValueOfEditText(edt_spin_others_symptoms).length() == 0) {
                if (tr_others_topic_spin_symptoms.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_spin_others_symptoms,
                            getString(R.string.enterQSymptoms));
                    return 1;
                }
            }

            // A true status of the symptoms group fails with the same message as the spinner.
            if(ll_symptoms_ms_status){
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQSymptoms));
                return 1;
            }

            // The treat-when-sick spinner is always required.
            if (spin_treatwhensick.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_treatwhensick, getString(R.string.selectQTreatwhensick));
                return 1;
            }

            // The method group counts only while visible, which is any treat choice except ID 4.
            if(tbl_ll_howyoutreat_ms.getVisibility()==View.VISIBLE){

                if(ll_howyoutreat_ms_ms_status){
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowyoutreat));
                    return 1;
                }
            }

            if (Validate.returnStringValueOfEditText(edt_others_howyoutreat) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howyoutreat).length() == 0) {
                if (tr_others_howyoutreat.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howyoutreat,
                            getString(R.string.enterQHowyoutreat));
                    return 1;
                }
            }



            // Spend is required whenever its row is visible, which is again any treat choice
            // except ID 4.
            if(tbl_edt_others_spendontreatment.getVisibility()==View.VISIBLE){

                if (Validate.returnStringValueOfEditText(edt_others_spendontreatment) == null ||
                        Validate.returnStringValueOfEditText(edt_others_spendontreatment).length() == 0) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_spendontreatment,
                            getString(R.string.enterQSpendontreatment));
                    return 1;

                }
            }

            // The tag question is always required.
            if (GoatIdentifyColour == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQTagtoidentify));
                return 1;
            }

            // A cross-section step: with the tag question answered by id 1 or 2 and the birth
            // question unanswered, the breeding panel is opened.
            if ((GoatIdentifyColour == 1||GoatIdentifyColour == 2)&& GoatBirth== 0) {
                iCheck = 1;
                ll_breeding.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);
                ll_marketing.setVisibility(View.GONE);

                iv_remove_breeding.setVisibility(View.VISIBLE);
                iv_add_breeding.setVisibility(View.GONE);

                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);

                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);

                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);

                iv_add_marketing.setVisibility(View.VISIBLE);
                iv_remove_marketing.setVisibility(View.GONE);


                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformbreeding));
                return 1;
            }

            // The birth question itself is always required.
            if (GoatBirth == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBirthlast3mnth));
                return 1;
            }

            // The kids spinner is required only while its row is visible after id 1 on the birth
            // question.
            if (spin_kidborn.getSelectedItemPosition() == 0) {

                if(tr_spin_kidborn.getVisibility()==View.VISIBLE){

                    Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this,spin_kidborn, getString(R.string.selectQKidborn));
                    return 1;

                }

            }

            if(ll_breedpractice_ms_status){
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBreedpractice));
                return 1;
            }


            if (Validate.returnStringValueOfEditText(edt_others_breedpractice) == null ||
                    Validate.returnStringValueOfEditText(edt_others_breedpractice).length() == 0) {
                if (tr_others_breedpractice.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_breedpractice,
                            getString(R.string.enterQBreedpractice));
                    return 1;
                }
            }

            // The different-buck question is always required.
            if (BuckUseBreed == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDiffbuck));
                return 1;
            }

            // Castration is always required; its method group only while the id-1 branch shows it.
            if (CastrateMaleKids == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCastratemkid));
                return 1;
            }
            if (ll_castratemkid_mthd_ms_status) {
                if (tr_ms_castrademkid_mthd.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCastratemkid_mthd));
                    return 1;
                }
            }


            if (Validate.returnStringValueOfEditText(edt_others_castratemkid_mthd) == null ||
                    Validate.returnStringValueOfEditText(edt_others_castratemkid_mthd).length() == 0) {
                if (tr_other_castrademkid_mthd.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_castratemkid_mthd,
                            getString(R.string.enterQCastratemkid_mthd));
                    return 1;
                }
            }


            // The castration fee has no visibility condition, so it is required even when
            // castration was answered with id 2.
            if (Validate.returnStringValueOfEditText(edt_others_castration_fee) == null ||
                    Validate.returnStringValueOfEditText(edt_others_castration_fee).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_castration_fee,
                        getString(R.string.enterQCastration_fee));
                return 1;
            }


            // A true status of the buy-kids group opens the marketing panel with a general alert
            // and returns.
            if (ll_buygoatkids_ms_status) {
                iCheck = 1;

                ll_marketing.setVisibility(View.VISIBLE);
                ll_housing.setVisibility(View.GONE);
                ll_health.setVisibility(View.GONE);
                ll_breeding.setVisibility(View.GONE);
                ll_feeding.setVisibility(View.GONE);

                iv_remove_marketing.setVisibility(View.VISIBLE);
                iv_add_marketing.setVisibility(View.GONE);

                iv_add_feeding.setVisibility(View.VISIBLE);
                iv_remove_feeding.setVisibility(View.GONE);

                iv_add_housing.setVisibility(View.VISIBLE);
                iv_remove_housing.setVisibility(View.GONE);

                iv_add_health.setVisibility(View.VISIBLE);
                iv_remove_health.setVisibility(View.GONE);

                iv_add_breeding.setVisibility(View.VISIBLE);
                iv_remove_breeding.setVisibility(View.GONE);



                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformmarketing));
                return 1;
            }

            if (ll_buygoatkids_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBuygoatkids));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_others_buygoatkids) == null ||
                    Validate.returnStringValueOfEditText(edt_others_buygoatkids).length() == 0) {
                if (tr_others_buygoatkids.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_buygoatkids,
                            getString(R.string.enterQBuygoatkids));
                    return 1;
                }
            }
            if (ll_whereusellgoat_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQWhereusellgoat));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_others_whereusellgoat) == null ||
                    Validate.returnStringValueOfEditText(edt_others_whereusellgoat).length() == 0) {
                if (tr_others_whereusellgoat.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_whereusellgoat,
                            getString(R.string.enterQWhereusellgoat));
                    return 1;
                }
            }
            // The weighing question is always required.
            if (SellGoatsWeight == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQWeightb4sell));
                return 1;
            }

            if (ll_howuweight_ms_status) {
                if (tr_ms_howuweight.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowuweight));
                    return 1;
                }
            }

            if (Validate.returnStringValueOfEditText(edt_others_howuweight) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howuweight).length() == 0) {
                if (tr_other_howuweight.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howuweight,
                            getString(R.string.enterQHowuweight));
                    return 1;
                }
            }

            // The sold weight is required only while its row is visible, that is, after id 1 on
            // the weighing question.
            if (Validate.returnStringValueOfEditText(edt_others_soldgoat_weight) == null ||
                    Validate.returnStringValueOfEditText(edt_others_soldgoat_weight).length() == 0) {
                if (tr_edt_soldgoat_weight.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_soldgoat_weight,
                            getString(R.string.enterQSoldgoat_weight));
                    return 1;
                }
            }

            // The negotiation question is always required.
            if (SellGoatsNegotiate == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDidunegotiate));
                return 1;
            }

            // The price field has no visibility condition and is always required. It is the last
            // check, so passing it leaves iCheck at 0.
            if (Validate.returnStringValueOfEditText(edt_others_priceofmeasuredgoat) == null ||
                    Validate.returnStringValueOfEditText(edt_others_priceofmeasuredgoat).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_priceofmeasuredgoat,
                        getString(R.string.enterQPriceofmeasuredgoat));
                return 1;

            }

        } catch (Exception e) {
            // Any exception ends the walk here, and the form is reported as invalid.
            e.printStackTrace();
            iCheck = 1;
        }
        // Only a walk that passes every check without an exception reaches this line with 0.
        return iCheck;
    }

    // Returns the 1-based position of the first "0" in a comma separated value, or 0 if none
    public int ReturnCheckDynamicEditText(String value) {
        // answ stays 0 for an empty value or when no entry is exactly "0".
        int answ = 0;
        // A null value would throw here; inside sCheckValidation that exception makes the walk
        // return 1.
        if (value.length() > 0) {
            if (value.contains(",")) {
                // split drops trailing empty strings, so "3,0," gives two items and position 2,
                // while "3," gives one item and 0.
                String[] items = value.split(",");
                for (int i = 0; i < items.length; i++) {
                    // The match is exact: "00" or " 0" does not count. Example: "4,0,0" returns 2,
                    // the first match only.
                    if (items[i].equalsIgnoreCase("0")) {
                        answ = i + 1;
                        break;
                    }
                }
            } else {
                // A single entry without a comma counts only if it is exactly "0", which gives 1.
                if (value.equalsIgnoreCase("0")) {
                    answ = 1;
                }
            }
        }
        return answ;
    }

    /**
     * Writes one tbl_tracker_managementpractice row from the current widgets and answer fields.
     * Location and member codes come from preferences. Checkbox groups are stored as
     * CheckboxReturnItems returns them, radio answers as their int fields, spinners as IDs looked
     * up through their fill query, and 'others' texts as typed. A non-empty MPGUID in preferences
     * makes the save an update of that row; otherwise a new MPGUID is generated, stored in
     * preferences, and inserted.
     */
    public void savedata() {

        ContentValues values = new ContentValues();
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String StateCode = sharedPreferences.getString("StateCode", "");
        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        String HHCode = sharedPreferences.getString("HouseholdCode", "");
        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String MemberGUID = sharedPreferences.getString("MemberGUID", "");
        String WGRGCodeCode = sharedPreferences.getString("GRCode", "");

        // The location columns are read from preferences again rather than taken from the locals
        // above.
        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        // Every save marks the row as not deleted.
        values.put("IsDeleted", 0);

        values.put("WGRGGUID", "");
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("GRCode", sharedPreferences.getString("GRCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));

        // Checkbox groups are stored whether their rows are visible or not. The handlers that hide
        // a group refill it empty, and that refill is what keeps a hidden group from saving old
        // choices.
        values.put("FeedGoat", Validate.CheckboxReturnItems(ll_howyoufeed));
        values.put("FeedGreenFodder", Validate.CheckboxReturnItems(ll_greenfodders_ms));
        values.put("FeedDryFodder", Validate.CheckboxReturnItems(ll_dryfodders_ms));
        values.put("FeedConcentrates", Validate.CheckboxReturnItems(ll_concentrates_ms));
        values.put("FeedTreeLeaves", Validate.CheckboxReturnItems(ll_howyoufeedleaves_ms));
        values.put("FeedGreenFodderGoat", Validate.CheckboxReturnItems(ll_howyoufeedfodder_ms));
        values.put("NewBornKidUse", Validate.CheckboxReturnItems(ll_useduringbirth_ms));
        values.put("MotherMilkExternalSource", Validate.CheckboxReturnItems(ll_ext_srcofmilk_ms));
        values.put("SourceGiveWater", Validate.CheckboxReturnItems(ll_srcofwater_ms));
        values.put("CleanWaterHow", Validate.CheckboxReturnItems(ll_howyoucleanwater_ms));
        values.put("FeedMineralBricks", Validate.CheckboxReturnItems(ll_howufeedbricks_ms));
        values.put("GoatFeedAzollaHow", Validate.CheckboxReturnItems(ll_howufeedazola_ms));
        values.put("KeepGoatDisinfectingSpace", Validate.CheckboxReturnItems(ll_disinfectingused_ms));
        values.put("GoatHouseMade", Validate.CheckboxReturnItems(ll_goathousemadeof_ms));
        values.put("DewormerGet", Validate.CheckboxReturnItems(ll_dewormer_ms));
        values.put("VaccinationProvided", Validate.CheckboxReturnItems(ll_vaccinationprovided_ms));
        values.put("Symptoms", Validate.CheckboxReturnItems(ll_symptoms_ms));
        values.put("GoatTreatHow", Validate.CheckboxReturnItems(ll_howyoutreat_ms));
        values.put("BreedingPractice", Validate.CheckboxReturnItems(ll_breedpractice_ms));
        values.put("CastrateMaleKidsMethod", Validate.CheckboxReturnItems(ll_castratemkid_mthd_ms));
        values.put("BuyGoatsKids", Validate.CheckboxReturnItems(ll_buygoatkids_ms));
        values.put("SellGoats", Validate.CheckboxReturnItems(ll_whereusellgoat_ms));
        values.put("SellGoatsWeightHowTake", Validate.CheckboxReturnItems(ll_howuweight_ms));

        // Radio answers are the ints kept by the listeners, 0 where a question was never answered.
        values.put("NewBornKid", NewBornKid);
        values.put("FeedColostrum", FeedColostrum);
        values.put("CleanWater", CleanWater);
        values.put("CleanWaterUtensilUsed", CleanWaterUtensilUsed);
        values.put("GiveMineralBricks", GiveMineralBricks);
        values.put("GoatFeedAzolla", GoatFeedAzolla);
        values.put("KeepGoatLoft", KeepGoatLoft);
        values.put("KeepGoatRisedFloor", KeepGoatRisedFloor);
        values.put("KeepGoatCleanSpace", KeepGoatCleanSpace);
        values.put("KeepGoatClearVentilation",
                KeepGoatClearVentilation);
        values.put("GoatHouseCleanRegularly", GoatHouseCleanRegularly);
        values.put("GoatHouseProtected", GoatHouseProtected);
        values.put("GoatShedSufficientSpace", GoatShedSufficientSpace);
        values.put("DewormGoats", DewormGoats);
        values.put("DewormAllGoats", DewormAllGoats);
        values.put("GoatVaccination", GoatVaccination);
        values.put("GoatVaccineEligible", GoatVaccineEligible);
        values.put("GoatIdentifyColour", GoatIdentifyColour);
        values.put("BuckUseBreed", BuckUseBreed);
        values.put("CastrateMaleKids",
                CastrateMaleKids);
        values.put("SellGoatsWeight", SellGoatsWeight);
        values.put("SellGoatsNegotiate", SellGoatsNegotiate);
        values.put("GoatBirth", GoatBirth);
        values.put("DidGoatDie", DidGoatDie);
        // The observation-or-verbal answer is stored under UtensilAnsw.
        values.put("UtensilAnsw", ObOrVerb);
        // The four herd counts are parsed from their fields and written further down under
        // BigGoats, BigKhassi, Pathi and Khassi.
        int BigGoats = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_big_goat));

        int BigKhassi = Validate.returnIntegerValue(Validate
                .returnStringValueOfEditText(edt_khassi));
        int Pathi = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_kid_pathi));

        int Khassi = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_kid_khassi));
        // Azolla grams are written only while the amount row is visible; when it is hidden the key
        // is left out of the values entirely rather than written as empty.
        if (tr_other_howmuchazolla.getVisibility() == View.VISIBLE) {
            values.put("GoatFeedAzollaGram", Validate
                    .returnFloatValue(Validate
                            .returnStringValueOfEditText(edt_others_howmuchazolla)));
        }

        // Spend and fee are written even when their rows are hidden.
        int GoatTreatmentSpend = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_spendontreatment));

        int CastrationFee = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_castration_fee));

        // Sold weight follows the same rule as azolla grams: it is written only while its row is
        // visible.
        if (tr_edt_soldgoat_weight.getVisibility() == View.VISIBLE) {
            values.put("SoldGoatWeight", Validate
                    .returnIntegerValue(Validate
                            .returnStringValueOfEditText(edt_others_soldgoat_weight)));
        }

        // The price is written in every case, matching its unconditional check.
        int SoldGoatPrice = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_priceofmeasuredgoat));

        // Death counts are taken from the fields when DidGoatDie is 1 and written as 0 otherwise.
        // The death-reason columns further down are written in every case.
        if (DidGoatDie == 1) {
            int goat_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_goat_die));
            int buck_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_buck_die));
            int khassi_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_khassi_die));
            int pathi_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_pathi_die));
            values.put("GoatDied", goat_died);
            values.put("BuckDied", buck_died);
            values.put("KhassiDied", khassi_died);
            values.put("PathiDied", pathi_died);
        } else {
            values.put("GoatDied", 0);
            values.put("BuckDied", 0);
            values.put("KhassiDied", 0);
            values.put("PathiDied", 0);
        }
        // Every 'others' text is written whatever its row's visibility; the handlers that hide
        // some of these rows also blank their text.
        String FeedGoatOther = Validate.returnStringValue(edt_others_howyoufeed.getText()
                .toString());
        String FeedGreenFodderOther = Validate.returnStringValue(edt_others_grnfodders.getText()
                .toString());
        String FeedDryFodderOther = Validate.returnStringValue(edt_others_dryfodders.getText()
                .toString());
        String FeedConcentratesOther = Validate.returnStringValue(edt_others_concentrates.getText
                ().toString());

        String FeedTreeLeavesOther = Validate.returnStringValue(edt_others_howyoufeedleaves.getText()
                .toString());

        String FeedGreenFodderGoatOther = Validate.returnStringValue(edt_others_howyoufeedfodders.getText()
                .toString());

        String MotherMilkExternalSourceOther = Validate.returnStringValue(edt_others_ext_srcofmilk.getText()
                .toString());
        String SourceGiveWaterOther = Validate.returnStringValue(edt_others_srcofwater.getText()
                .toString());
        String CleanWaterHowOther = Validate.returnStringValue(edt_others_howyoucleanwater.getText()
                .toString());

        // The utensil free text is stored as CleanWaterUtensilUsedObserve.
        String CleanWaterUtensilUsedObserve = Validate.returnStringValue(edt_others_isutensilclean.getText()
                .toString());

        String FeedMineralBricksOther = Validate.returnStringValue(edt_others_howufeedbricks.getText()
                .toString());
        String GoatFeedAzollaHowOther = Validate.returnStringValue(edt_others_howufeedazola.getText()
                .toString());
        String KeepGoatOther = Validate.returnStringValue(edt_others_whereukeepgoat.getText()
                .toString());
        String KeepGoatDisinfectingSpaceOther = Validate.returnStringValue
                (edt_others_disinfectingused.getText().toString());
        String GoatHouseMadeOther = Validate.returnStringValue(edt_others_goathousemadeof.getText()
                .toString());
        String DewormerGetOther = Validate.returnStringValue(edt_others_dewormer.getText()
                .toString());
        String VaccinationProvidedOther = Validate.returnStringValue
                (edt_others_vaccinationprovided.getText().toString());
        // The symptoms spinner's text is stored as SeasonsOther, and the spinner's ID as Seasons.
        String SeasonsOther = Validate.returnStringValue(edt_spin_others_symptoms.getText()
                .toString());
        String SymptomsOther = Validate.returnStringValue(edt_others_symptoms.getText()
                .toString());
        String GoatTreatHowOther = Validate.returnStringValue(edt_others_howyoutreat.getText()
                .toString());
        String BreedingPracticeOther = Validate.returnStringValue(edt_others_breedpractice.getText()
                .toString());

        String CastrateMaleKidsMethodOther = Validate.returnStringValue
                (edt_others_castratemkid_mthd.getText().toString());
        String SellGoatsWeightHowTakeOther = Validate.returnStringValue
                (edt_others_howuweight.getText().toString());


        String SellGoatsOther = Validate.returnStringValue(edt_others_whereusellgoat.getText()
                .toString());
        String BuyGoatsKidsOther = Validate.returnStringValue(edt_others_buygoatkids.getText()
                .toString());

        values.put("BigGoats", BigGoats);
        values.put("BigKhassi", BigKhassi);
        values.put("Pathi", Pathi);
        values.put("Khassi", Khassi);
        values.put("GoatTreatmentSpend", GoatTreatmentSpend);
        values.put("CastrationFee", CastrationFee);
        values.put("SoldGoatPrice", SoldGoatPrice);

        values.put("FeedGoatOther", FeedGoatOther);
        values.put("FeedGreenFodderOther", FeedGreenFodderOther);
        values.put("FeedDryFodderOther", FeedDryFodderOther);
        values.put("FeedConcentratesOther", FeedConcentratesOther);
        values.put("FeedGreenFodderGoatOther", FeedGreenFodderGoatOther);
        values.put("MotherMilkExternalSourceOther", MotherMilkExternalSourceOther);
        values.put("FeedTreeLeavesOther", FeedTreeLeavesOther);
        values.put("SourceGiveWaterOther", SourceGiveWaterOther);
        values.put("CleanWaterHowOther", CleanWaterHowOther);
        values.put("CleanWaterUtensilUsedObserve", CleanWaterUtensilUsedObserve);
        values.put("FeedMineralBricksOther", FeedMineralBricksOther);
        values.put("GoatFeedAzollaHowOther", GoatFeedAzollaHowOther);
        values.put("KeepGoatOther", KeepGoatOther);
        values.put("KeepGoatDisinfectingSpaceOther",
                KeepGoatDisinfectingSpaceOther);
        values.put("GoatHouseMadeOther", GoatHouseMadeOther);
        values.put("DewormerGetOther", DewormerGetOther);
        values.put("VaccinationProvidedOther", VaccinationProvidedOther);
        values.put("SeasonsOther", SeasonsOther);
        values.put("SymptomsOther", SymptomsOther);
        values.put("GoatTreatHowOther", GoatTreatHowOther);
        values.put("BreedingPracticeOther", BreedingPracticeOther);
        values.put("CastrateMaleKidsMethodOther",
                CastrateMaleKidsMethodOther);
        values.put("SellGoatsWeightHowTakeOther",
                SellGoatsWeightHowTakeOther);
        values.put("SellGoatsOther", SellGoatsOther);
        values.put("BuyGoatsKidsOther", BuyGoatsKidsOther);


        // Each spinner position is turned back into an ID through the same query that filled it,
        // so the query field and the spinner must stay paired.
        values.put("FeedMotherMilk", Validate.returnID(TrackerGoatManagementActivity.this, spin_mothermilkmnth, sql22, "ID"));
        values.put("GoatGiveWater", Validate.returnID(TrackerGoatManagementActivity.this, spin_watertogoat, sql24, "ID"));

        values.put("KeepGoat", Validate.returnID(TrackerGoatManagementActivity.this, spin_whereukeepgoat, sql34, "ID"));

        values.put("KeepGoatCleanSpaceTimes", Validate.returnID(TrackerGoatManagementActivity.this, spin_noftimescleanspace, sql38, "ID"));
        values.put("DewormGoatFrequency", Validate.returnID(TrackerGoatManagementActivity.this, spin_frequencyofdewormh, sql47, "ID"));
        values.put("GoatTreat", Validate.returnID(TrackerGoatManagementActivity.this, spin_treatwhensick, sql52, "ID"));
        values.put("NoKidsBirth", Validate.returnID(TrackerGoatManagementActivity.this, spin_kidborn, sql57, "ID"));
        values.put("Seasons", Validate.returnID(TrackerGoatManagementActivity.this, spin_symptoms, sql99, "ID"));
        // Year and Month come from the month and year fields used by the search.
        values.put("Year", (Validate.returnIntegerValue(et_year.getText().toString())));
        values.put("Month", (Validate.ReturnMonthID(et_month)));

        // The reason strings come from the four containers and are written as returned, whatever
        // the death answer.
        values.put("GoatDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, sql91));
        values.put("BuckDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, sql91));
        values.put("KhassiDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, sql91));
        values.put("PathiDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, sql91));

        // Every save resets both review flags to 0, an update included.
        values.put("Isverified", 0);
        values.put("IsApproved", 0);
        // paramval is read before the branch, so for an insert it holds the empty string, not the
        // new MPGUID.
        String[] param = {"MPGUID"};
        String[] paramval = {
                sharedPreferences.getString("MPGUID", "")};
        // An empty MPGUID, as left by a new entry or by a search that found nothing, leads to the
        // insert branch.
        if (sharedPreferences.getString("MPGUID", "") != null && sharedPreferences.getString("MPGUID", "").length() > 0) {
            // An update marks the row edited and not uploaded and stamps UpdatedOn and UpdatedBy;
            // CreatedOn is left out.
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(values, "tbl_tracker_managementpractice", param,
                    paramval, 1);
        } else {
            // The new MPGUID is stored in preferences before the insert, so a later save from this
            // screen finds it and updates the same row instead of inserting another.
            String MPGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("MPGUID", MPGUID);
            editor.commit();
            values.put("MPGUID", MPGUID);
            values.put("IsEdited", 1);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            values.put("IsUploaded", 0);
            dataProvider.Save(values, "tbl_tracker_managementpractice", param,
                    paramval, 0);
        }

    }

    /**
     * Applies a language id: 1 selects "en" and 2 selects "hi" through validate.changeLang, after
     * writing the id to LanguageID. Any other id, including the default 0, changes nothing.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();

            validate.changeLang(this, "en");
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();

            validate.changeLang(this, "hi");
        }

    }


    /**
     * Switches the locale once per instance and refreshes the captions. With iLValue already 1,
     * only updateText runs. An empty code returns before anything else, updateText included.
     */
    public void changeLang(String lang) {

        if (this.iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }

            myLocale = new Locale(lang);

            // The code is saved to CommonPrefs before the resources are updated.
            saveLocale(lang);

            // Both the default locale and the base context's resource configuration are updated;
            // updateText then reads its strings through the new configuration.
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(
                    config,
                    getBaseContext().getResources().getDisplayMetrics());

            // Set only after the switch, so an early return for an empty code leaves a later call
            // free to switch.
            this.iLValue = 1;
        }


        updateText();
    }

    /**
     * Resets each caption from its string resource, so the texts follow the locale set by
     * changeLang. Answers, spinner items and checkbox options are not touched; they keep the
     * language of the queries built in onCreate.
     */
    public void updateText() {
        tv_month.setText(getResources().getString(R.string.month));
        tv_year.setText(getResources().getString(R.string.year));
        tv_goat_growth_tracker.setText(getResources().getString(R.string.goat_management_practice_tracker));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        BigGoat.setText(getResources().getString(R.string.BigGoat));
        KidPathi.setText(getResources().getString(R.string.KidPathi));
        Kidkhassi.setText(getResources().getString(R.string.Kidkhassi));
        QHowdoyoufeed.setText(getResources().getString(R.string.QHowdoyoufeed));
        QWhatdoyoufeed.setText(getResources().getString(R.string.QWhatdoyoufeed));
        Greenfodders.setText(getResources().getString(R.string.Greenfodders));
        Dryfodders.setText(getResources().getString(R.string.Dryfodders));
        concentrates.setText(getResources().getString(R.string.concentrates));
        QHowufeedleaves.setText(getResources().getString(R.string.QHowufeedleaves));
        QHowufeedfodder.setText(getResources().getString(R.string.QHowufeedfodder));
        QNewkidlastmnth.setText(getResources().getString(R.string.QNewkidlastmnth));
        QUseduringbirth.setText(getResources().getString(R.string.QUseduringbirth));
        QFeedcolostrum.setText(getResources().getString(R.string.QFeedcolostrum));
        QMothermilkmnth.setText(getResources().getString(R.string.QMothermilkmnth));
        QExt_srcofmilk.setText(getResources().getString(R.string.QExt_srcofmilk));
        QWatertogoat.setText(getResources().getString(R.string.QWatertogoat));
        QSrcofwater.setText(getResources().getString(R.string.QSrcofwater));
        QCleanthewater.setText(getResources().getString(R.string.QCleanthewater));
        QHowyoucleanwater.setText(getResources().getString(R.string.QHowyoucleanwater));
        QIsutensilclean.setText(getResources().getString(R.string.QIsutensilclean));
        QBricksforlicking.setText(getResources().getString(R.string.QBricksforlicking));
        QHowufeedbricks.setText(getResources().getString(R.string.QHowufeedbricks));
        QDoufeedazolla.setText(getResources().getString(R.string.QDoufeedazolla));
        QHowmuchazolla.setText(getResources().getString(R.string.QHowmuchazolla));
        QHowufeedazola.setText(getResources().getString(R.string.QHowufeedazola));
        Housing.setText(getResources().getString(R.string.Housing));
        QWhereukeepgoat.setText(getResources().getString(R.string.QWhereukeepgoat));
        QDouhaveloft.setText(getResources().getString(R.string.QDouhaveloft));
        QRaisedfloor.setText(getResources().getString(R.string.QRaisedfloor));
        QCleanspacedaily.setText(getResources().getString(R.string.QCleanspacedaily));
        QNoftimescleanspace.setText(getResources().getString(R.string.QNoftimescleanspace));
        QVentilatedspace.setText(getResources().getString(R.string.QVentilatedspace));
        QDisinfectingused.setText(getResources().getString(R.string.QDisinfectingused));
        QGoathouseclean.setText(getResources().getString(R.string.QGoathouseclean));
        QGoathousemadeof.setText(getResources().getString(R.string.QGoathousemadeof));
        QHousewellprotected.setText(getResources().getString(R.string.QHousewellprotected));
        QSufficientspace.setText(getResources().getString(R.string.QSufficientspace));
        Health.setText(getResources().getString(R.string.Health));
        QDewormgoats.setText(getResources().getString(R.string.QDewormgoats));
        QDewormedallgoats.setText(getResources().getString(R.string.QDewormedallgoats));
        QFrequencyofdeworm.setText(getResources().getString(R.string.QFrequencyofdeworm));
        QDewormer.setText(getResources().getString(R.string.QDewormer));
        QVaccination_yn.setText(getResources().getString(R.string.QVaccination_yn));
        QVaccineligiblgoat.setText(getResources().getString(R.string.QVaccineligiblgoat));
        QVaccinationprovided.setText(getResources().getString(R.string.QVaccinationprovided));
        QSymptoms.setText(getResources().getString(R.string.QSymptoms));
        QTreatwhensick.setText(getResources().getString(R.string.QTreatwhensick));
        QHowyoutreat.setText(getResources().getString(R.string.QHowyoutreat));
        QSpendontreatment.setText(getResources().getString(R.string.QSpendontreatment));
        QTagtoidentify.setText(getResources().getString(R.string.QTagtoidentify));
        QBirthlast3mnth.setText(getResources().getString(R.string.QBirthlast3mnth));
        QKidborn.setText(getResources().getString(R.string.QKidborn));
        QBreedpractice.setText(getResources().getString(R.string.QBreedpractice));
        QDiffbuck.setText(getResources().getString(R.string.QDiffbuck));
        QCastratemkid.setText(getResources().getString(R.string.QCastratemkid));
        QCastratemkid_mthd.setText(getResources().getString(R.string.QCastratemkid_mthd));
        QCastration_fee.setText(getResources().getString(R.string.QCastration_fee));
        Marketing.setText(getResources().getString(R.string.Marketing));
        QBuygoatkids.setText(getResources().getString(R.string.QBuygoatkids));
        QWhereusellgoat.setText(getResources().getString(R.string.QWhereusellgoat));
        QWeightb4sell.setText(getResources().getString(R.string.QWeightb4sell));
        QHowuweight.setText(getResources().getString(R.string.QHowuweight));
        QSoldgoat_weight.setText(getResources().getString(R.string.QSoldgoat_weight));
        QDidunegotiate.setText(getResources().getString(R.string.QDidunegotiate));
        QPriceofmeasuredgoat.setText(getResources().getString(R.string.QPriceofmeasuredgoat));
        // The death-reason captions are refreshed here too, alongside the question captions.
        tv_goatdie_reason.setText(getResources().getString(R.string.goatdiereason));
        tv_khassidie_reason.setText(getResources().getString(R.string.khassidiereason));
        tv_kidkhassidie_reason.setText(getResources().getString(R.string.kidkdiereason));
        tv_pathidie_reason.setText(getResources().getString(R.string.pathidiereason));
        QDidgoatdie.setText(getResources().getString(R.string.QDidgoatdie));
        QHowmanygoatdie.setText(getResources().getString(R.string.QHowmanygoatdie));
        tv_text_current_goat.setText(getResources().getString(R.string.currenntgoats));
        tv_text_current_buck.setText(getResources().getString(R.string.currentkhassi));
        tv_text_current_khassi.setText(getResources().getString(R.string.currentkidkhassi));
        tv_text_current_pathi.setText(getResources().getString(R.string.currentkidpathi));
    }


    /**
     * Stores the language code under "Language" in CommonPrefs, a different file from
     * AKFSharedPreference, which holds LanguageID.
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Runs the option query and hands the rows, the container, the row pair, the text array and
     * the selection string to Validate.FillCheckBox. result is a stored selection, or "" for none.
     * An empty result list leaves the container as it was.
     */
    public void fillcheckbox(String Varname, LinearLayout ll, TableRow[] tr, EditText[] et, String result) {

        ArrayList<HashMap<String, String>> lstquetiondesc = new ArrayList<HashMap<String, String>>();

        lstquetiondesc = dataProvider.getDynamicVal(Varname);
        if (lstquetiondesc.size() > 0) {
            Validate.FillCheckBox(result, ll, lstquetiondesc, TrackerGoatManagementActivity.this, tr, et);

        }
    }

    /**
     * Fills one radio group from an option query and passes Resourcevalue, the stored answer code
     * or 0, to Validate.fillradio. A null or empty list leaves the group as it was.
     */
    public void FillRadio(String Varname, RadioGroup rg, int Resourcevalue) {

        ArrayList<HashMap<String, String>> lstquetiondesc = new ArrayList<HashMap<String, String>>();

        lstquetiondesc = dataProvider.getDynamicVal(Varname);
        if (lstquetiondesc != null) {
            if (lstquetiondesc.size() > 0) {
                Validate.fillradio(rg, Resourcevalue, lstquetiondesc, TrackerGoatManagementActivity.this);
            }
        }
    }

/**
 * Loads one saved row into the form, in this order: save button state, spinners, reason
 * containers, counts, 'others' texts with their rows, checkbox groups, radio groups. It never
 * assigns the int answer fields itself; they follow whatever the radio listeners receive. An
 * 'others' row is shown only when stored text exists, and nothing here hides a row that is already
 * visible.
 */
public void showData(String guiID) {
    ArrayList<String> data = new ArrayList<>();

    // escape quotes before the id goes into the SQL text
    String guid = guiID != null ? guiID.replace("'", "''") : null;
    // guid is the escaped id used in the SQL text; the unescaped guiID goes to
    // validate.SaveButtonGone.
    String select = "select * from tbl_tracker_managementpractice where MPGUID='" + guid + "'";
    ArrayList<HashMap<String, String>> getData = dataProvider.getDynamicVal(select);
    if (getData != null && getData.size() > 0) {
        // Every matching row is applied in turn, so if more than one matched, the last one decides
        // the form.
        for (int i = 0; i < getData.size(); i++) {
            // Both helpers may change the save button, and the approval count below can hide it as
            // well.
            validate.SaveButtonGone("tbl_tracker_managementpractice", "MPGUID", getData.get(i).get("MemberGUID"), guiID, btnsave);
            Validate.Cantsave(btnsave, getData.get(i).get("CreatedOn"));
            // A row that is approved and not deleted also hides it.
            String sql = "Select Count(*) from tbl_tracker_managementpractice where MPGUID='" + guid + "' and IsApproved=1 and IsDeleted=0";
            // Approved live rows get an INVISIBLE save button, which keeps its space in the
            // layout.
            if (dataProvider.getMaxRecord(sql) > 0) {
                btnsave.setVisibility(View.INVISIBLE);
            }
            // Each spinner position is recovered by finding the stored ID in its fill query, with
            // sql99 again for the symptoms spinner.
            spin_symptoms.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("Seasons")), sql99, "ID"));
            spin_mothermilkmnth.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("FeedMotherMilk")), sql22, "ID"));
            spin_watertogoat.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("GoatGiveWater")), sql24, "ID"));
            spin_whereukeepgoat.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("KeepGoat")), sql34, "ID"));
            spin_noftimescleanspace.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("KeepGoatCleanSpaceTimes")), sql38, "ID"));
            spin_treatwhensick.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("GoatTreat")), sql52, "ID"));
            spin_kidborn.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("NoKidsBirth")), sql57, "ID"));
            spin_frequencyofdewormh.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("DewormGoatFrequency")), sql47, "ID"));

            // The stored death counts size the reason containers, together with the stored reason
            // text.
            int GoatDied_Counter = Validate.returnIntegerValue(getData.get(i).get("GoatDied"));
            int BuckDied_Counter = Validate.returnIntegerValue(getData.get(i).get("BuckDied"));
            int KhassiDied_Counter = Validate.returnIntegerValue(getData.get(i).get("KhassiDied"));
            int PathiDied_Counter = Validate.returnIntegerValue(getData.get(i).get("PathiDied"));

            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason,GoatDied_Counter, getData.get(i).get("GoatDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason,BuckDied_Counter, getData.get(i).get("BuckDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason,KhassiDied_Counter, getData.get(i).get("KhassiDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason,PathiDied_Counter, getData.get(i).get("PathiDiedR"), sql91);

            //how many?
            edt_big_goat.setText(getData.get(i).get("BigGoats"));
            // Herd counts are loaded as stored; setgoats is not run for an existing record.
            edt_kid_pathi.setText(getData.get(i).get("Pathi"));
            edt_kid_khassi.setText(getData.get(i).get("Khassi"));
            edt_khassi.setText(getData.get(i).get("BigKhassi"));

            //how many goat die?
            et_goat_die.setText(getData.get(i).get("GoatDied"));
            // These death-count setText calls run the text watchers. Each one checks its count,
            // updates the reason rows through SetPurchaseTableVisible, and rebuilds its container
            // via showSpinnerData for sMPGUID, which must already point at this row.
            et_buck_die.setText(getData.get(i).get("BuckDied"));
            et_khassi_die.setText(getData.get(i).get("KhassiDied"));
            et_pathi_die.setText(getData.get(i).get("PathiDied"));

            //How u feed ur goat?
            if (getData.get(i).get("FeedGreenFodderOther").length() > 0) {
                // Both rows of an 'others' block are shown only when text was stored; with empty
                // text they keep whatever visibility they had.
                tr_other_topic_greenfodders.setVisibility(View.VISIBLE);
                tr_others_grnfodders.setVisibility(View.VISIBLE);
                edt_others_grnfodders.setText(getData.get(i).get("FeedGreenFodderOther"));
            }
            if (getData.get(i).get("FeedDryFodderOther").length() > 0) {
                tr_other_topic_dryfodders.setVisibility(View.VISIBLE);
                tr_others_dryfodders.setVisibility(View.VISIBLE);
                edt_others_dryfodders.setText(getData.get(i).get("FeedDryFodderOther"));
            }

            if (getData.get(i).get("FeedConcentratesOther").length() > 0) {
                tr_other_topic_concentrates.setVisibility(View.VISIBLE);
                tr_others_concentrates.setVisibility(View.VISIBLE);
                edt_others_concentrates.setText(getData.get(i).get("FeedConcentratesOther"));
            }
            if (getData.get(i).get("FeedTreeLeavesOther").length() > 0) {
                tr_other_topic_howyoufeedleaves.setVisibility(View.VISIBLE);
                tr_others_howyoufeedleaves.setVisibility(View.VISIBLE);
                edt_others_howyoufeedleaves.setText(getData.get(i).get("FeedTreeLeavesOther"));
            }
            if (getData.get(i).get("FeedGreenFodderGoatOther").length() > 0) {
                tr_other_topic_howyoufeedfodders.setVisibility(View.VISIBLE);
                tr_others_howyoufeedfodders.setVisibility(View.VISIBLE);
                edt_others_howyoufeedfodders.setText(getData.get(i).get("FeedGreenFodderGoatOther"));
            }
            //How u feed mother milk?
            if (getData.get(i).get("MotherMilkExternalSourceOther").length() > 0) {
                tr_other_topic_ext_srcofmilk.setVisibility(View.VISIBLE);
                tr_others_ext_srcofmilk.setVisibility(View.VISIBLE);
                edt_others_ext_srcofmilk.setText(getData.get(i).get("MotherMilkExternalSourceOther"));
            }
            //From wherer u bring water?
            if (getData.get(i).get("SourceGiveWaterOther").length() > 0) {
                tr_other_topic_srcofwater.setVisibility(View.VISIBLE);
                tr_others_srcofwater.setVisibility(View.VISIBLE);
                edt_others_srcofwater.setText(getData.get(i).get("SourceGiveWaterOther"));
            }
            //How u clean the water?
            if (getData.get(i).get("CleanWaterHowOther").length() > 0) {
                tr_other_topic_howyoucleanwater.setVisibility(View.VISIBLE);
                tr_other_howyoucleanwater.setVisibility(View.VISIBLE);
                edt_others_howyoucleanwater.setText(getData.get(i).get("CleanWaterHowOther"));
            }
            //Is utensils used to clean water clean
            if (getData.get(i).get("CleanWaterUtensilUsedObserve").length() > 0) {
                // The utensil text has a single row and no caption row.
                tr_other_isutensilclean.setVisibility(View.VISIBLE);
                edt_others_isutensilclean.setText(getData.get(i).get("CleanWaterUtensilUsedObserve"));
            }
            //How u feed mineral bricks to ur goats?
            if (getData.get(i).get("FeedMineralBricksOther").length() > 0) {
                tr_other_topic_howufeedbricks.setVisibility(View.VISIBLE);
                tr_other_howufeedbricks.setVisibility(View.VISIBLE);
                edt_others_howufeedbricks.setText(getData.get(i).get("FeedMineralBricksOther"));
            }
            //How much azolla u give ur goats at one time?
            if (getData.get(i).get("GoatFeedAzollaGram").length() > 0) {
                // GoatFeedAzollaGram is read as text. savedata stores it only when its row was
                // visible, so an empty value leaves the amount row hidden.
                tr_other_howmuchazolla.setVisibility(View.VISIBLE);
                edt_others_howmuchazolla.setText(getData.get(i).get("GoatFeedAzollaGram"));
            }
            //How u feed azolla to ur goats?
            if (getData.get(i).get("GoatFeedAzollaHowOther").length() > 0) {
                tr_other_topic_howufeedazola.setVisibility(View.VISIBLE);
                tr_other_howufeedazola.setVisibility(View.VISIBLE);
                edt_others_howufeedazola.setText(getData.get(i).get("GoatFeedAzollaHowOther"));
            }
            //Where do u keep ur goats?
            if (getData.get(i).get("KeepGoatOther").length() > 0) {
                // The keep-goats text rows can also be shown by the spinner listener when its
                // selection is restored.
                tr_others_topic_whereukeepgoat.setVisibility(View.VISIBLE);
                tr_other_whereukeepgoat.setVisibility(View.VISIBLE);
                edt_others_whereukeepgoat.setText(getData.get(i).get("KeepGoatOther"));
            }
            //What product do u use for cleaning place where ur goat live?
            if (getData.get(i).get("KeepGoatDisinfectingSpaceOther").length() > 0) {
                tr_other_topic_disinfectingused.setVisibility(View.VISIBLE);
                tr_other_disinfectingused.setVisibility(View.VISIBLE);
                edt_others_disinfectingused.setText(getData.get(i).get("KeepGoatDisinfectingSpaceOther"));
            }
            //What is ur goat house made of?
            if (getData.get(i).get("GoatHouseMadeOther").length() > 0) {
                tr_other_topic_goathousemadeof.setVisibility(View.VISIBLE);
                tr_others_goathousemadeof.setVisibility(View.VISIBLE);
                edt_others_goathousemadeof.setText(getData.get(i).get("GoatHouseMadeOther"));
            }
            //From where u get dewormer?
            if (getData.get(i).get("DewormerGetOther").length() > 0) {
                tr_other_topic_dewormer.setVisibility(View.VISIBLE);
                tr_others_dewormer.setVisibility(View.VISIBLE);
                edt_others_dewormer.setText(getData.get(i).get("DewormerGetOther"));
            }
            //Vaccination provided for other disease
            if (getData.get(i).get("VaccinationProvidedOther").length() > 0) {
                tr_other_topic_vaccinationprovided.setVisibility(View.VISIBLE);
                tr_others_vaccinationprovided.setVisibility(View.VISIBLE);
                edt_others_vaccinationprovided.setText(getData.get(i).get("VaccinationProvidedOther"));
            }
            //Which season
            if (getData.get(i).get("SeasonsOther").length() > 0) {
                // SeasonsOther belongs to the symptoms spinner, not to the symptoms checkbox group
                // handled next.
                tr_others_topic_spin_symptoms.setVisibility(View.VISIBLE);
                tr_others_spin_symptoms.setVisibility(View.VISIBLE);
                edt_spin_others_symptoms.setText(getData.get(i).get("SeasonsOther"));
            }
            //Which symptoms
            if (getData.get(i).get("SymptomsOther").length() > 0) {
                tr_other_topic_symptoms.setVisibility(View.VISIBLE);
                tr_other_symptoms.setVisibility(View.VISIBLE);
                edt_others_symptoms.setText(getData.get(i).get("SymptomsOther"));
            }
            //How u treat ur sick goats
            if (getData.get(i).get("GoatTreatHowOther").length() > 0) {
                tr_other_topic_howyoutreat.setVisibility(View.VISIBLE);
                tr_others_howyoutreat.setVisibility(View.VISIBLE);
                edt_others_howyoutreat.setText(getData.get(i).get("GoatTreatHowOther"));
            }
            //How much u spend on treatment
            edt_others_spendontreatment.setText(getData.get(i).get("GoatTreatmentSpend"));
            //breeding practice
            if (getData.get(i).get("BreedingPracticeOther").length() > 0) {
                // The breeding-practice text follows the same show-when-stored rule.
                tr_other_topic_breedpractice.setVisibility(View.VISIBLE);
                tr_others_breedpractice.setVisibility(View.VISIBLE);
                edt_others_breedpractice.setText(getData.get(i).get("BreedingPracticeOther"));
            }
            //how u castrate the male kids?
            if (getData.get(i).get("CastrateMaleKidsMethodOther").length() > 0) {
                tr_other_topic_castrademkid_mthd.setVisibility(View.VISIBLE);
                tr_other_castrademkid_mthd.setVisibility(View.VISIBLE);
                edt_others_castratemkid_mthd.setText(getData.get(i).get("CastrateMaleKidsMethodOther"));
            }
            //how much do u pay for castration?
            edt_others_castration_fee.setText(getData.get(i).get("CastrationFee"));
            //from where u buy goats/kids?
            if (getData.get(i).get("BuyGoatsKidsOther").length() > 0) {
                tr_other_topic_buygoatkids.setVisibility(View.VISIBLE);
                tr_others_buygoatkids.setVisibility(View.VISIBLE);
                // Marketing 'others' texts follow the same rule.
                edt_others_buygoatkids.setText(getData.get(i).get("BuyGoatsKidsOther"));
            }
            //where do u sell ur goats?
            if (getData.get(i).get("SellGoatsOther").length() > 0) {
                tr_other_topic_whereusellgoat.setVisibility(View.VISIBLE);
                tr_others_whereusellgoat.setVisibility(View.VISIBLE);
                edt_others_whereusellgoat.setText(getData.get(i).get("SellGoatsOther"));
            }
            //how ur goats weight are taken?
            if (getData.get(i).get("SellGoatsWeightHowTakeOther").length() > 0) {
                tr_other_topic_howuweight.setVisibility(View.VISIBLE);
                tr_other_howuweight.setVisibility(View.VISIBLE);
                edt_others_howuweight.setText(getData.get(i).get("SellGoatsWeightHowTakeOther"));
            }
            //How much ur goats weighed?
            edt_others_soldgoat_weight.setText(getData.get(i).get("SoldGoatWeight"));
            //What was the price of the measured goats?
            edt_others_priceofmeasuredgoat.setText(getData.get(i).get("SoldGoatPrice"));
//For checkboxes
            //both main listed and others
            if (getData.get(i).get("FeedGoatOther").length() > 0) {
                // The feed-method 'others' text is restored here, after the marketing fields,
                // rather than with the other feeding texts.
                tr_other_topic_howufeed.setVisibility(View.VISIBLE);
                tr_others_howyoufeed.setVisibility(View.VISIBLE);
                edt_others_howyoufeed.setText(getData.get(i).get("FeedGoatOther"));
            }

            // Each checkbox group is refilled with its stored selection string, or "" when none
            // was stored; both branches call fillcheckbox and differ only in the last argument.
            if (getData.get(i).get("FeedGoat").length() > 0) {
                fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed, getData.get(i).get("FeedGoat"));
            } else {
                fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed, "");
            }

            //How u feed ur goat?
            if (getData.get(i).get("FeedGreenFodder").length() > 0) {
                fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders, getData.get(i).get("FeedGreenFodder"));
            } else {
                fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders, "");
            }
            if (getData.get(i).get("FeedDryFodder").length() > 0) {
                fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders, getData.get(i).get("FeedDryFodder"));
            } else {
                fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders, "");
            }
            if (getData.get(i).get("FeedConcentrates").length() > 0) {
                fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates, getData.get(i).get("FeedConcentrates"));
            } else {
                fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates, "");
            }
            if (getData.get(i).get("FeedTreeLeaves").length() > 0) {
                fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves, getData.get(i).get("FeedTreeLeaves"));
            } else {
                fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves, "");
            }
            if (getData.get(i).get("FeedGreenFodderGoat").length() > 0) {
                fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders, getData.get(i).get("FeedGreenFodderGoat"));
            } else {
                fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders, "");
            }
            //How u feed mother milk?
            if (getData.get(i).get("MotherMilkExternalSource").length() > 0) {
                fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk, getData.get(i).get("MotherMilkExternalSource"));
            } else {
                fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk, "");
            }
            //From wherer u bring water?
            if (getData.get(i).get("SourceGiveWater").length() > 0) {
                fillcheckbox(sql25, ll_srcofwater_ms, tableRows_srcofwater, editTexts_srcofwater, getData.get(i).get("SourceGiveWater"));
            } else {
                fillcheckbox(sql25, ll_srcofwater_ms, tableRows_srcofwater, editTexts_srcofwater, "");
            }
            //How u clean the water?
            if (getData.get(i).get("CleanWaterHow").length() > 0) {
                fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater, getData.get(i).get("CleanWaterHow"));
            } else {
                fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater, "");
            }
            //How u feed mineral bricks to ur goats?
            if (getData.get(i).get("FeedMineralBricks").length() > 0) {
                fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks, getData.get(i).get("FeedMineralBricks"));
            } else {
                fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks, "");
            }
            //How u feed azolla to ur goats?
            if (getData.get(i).get("GoatFeedAzollaHow").length() > 0) {
                fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola, getData.get(i).get("GoatFeedAzollaHow"));
            } else {
                fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola, "");
            }
            //What product do u use for cleaning place where ur goat live?
            if (getData.get(i).get("KeepGoatDisinfectingSpace").length() > 0) {
                fillcheckbox(sql40, ll_disinfectingused_ms, tableRows_disinfectingused, editTexts_disinfectingused, getData.get(i).get("KeepGoatDisinfectingSpace"));
            } else {
                fillcheckbox(sql40, ll_disinfectingused_ms, tableRows_disinfectingused, editTexts_disinfectingused, "");
            }
            //What is ur goat house made of?
            if (getData.get(i).get("GoatHouseMade").length() > 0) {
                fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof, getData.get(i).get("GoatHouseMade"));
            } else {
                fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof, "");
            }
            //From where u get dewormer?
            if (getData.get(i).get("DewormerGet").length() > 0) {
                fillcheckbox(sql48, ll_dewormer_ms, tableRows_dewormer, editTexts_dewormer, getData.get(i).get("DewormerGet"));
            } else {
                fillcheckbox(sql48, ll_dewormer_ms, tableRows_dewormer, editTexts_dewormer, "");
            }
            //Vaccination provided
            if (getData.get(i).get("VaccinationProvided").length() > 0) {
                fillcheckbox(sql51, ll_vaccinationprovided_ms, tableRows_vaccinationprovided, editTexts_vaccinationprovided, getData.get(i).get("VaccinationProvided"));
            } else {
                fillcheckbox(sql51, ll_vaccinationprovided_ms, tableRows_vaccinationprovided, editTexts_vaccinationprovided, "");
            }
            //Which symptoms
            if (getData.get(i).get("Symptoms").length() > 0) {
                fillcheckbox(sql73, ll_symptoms_ms, tableRows_symptoms, editTexts_symptoms, getData.get(i).get("Symptoms"));
            } else {
                fillcheckbox(sql73, ll_symptoms_ms, tableRows_symptoms, editTexts_symptoms, "");
            }
            //How u treat ur sick goats
            if (getData.get(i).get("GoatTreatHow").length() > 0) {
                fillcheckbox(sql53, ll_howyoutreat_ms, tableRows_howyoutreat, editTexts_howyoutreat, getData.get(i).get("GoatTreatHow"));
            } else {
                fillcheckbox(sql53, ll_howyoutreat_ms, tableRows_howyoutreat, editTexts_howyoutreat, "");
            }


            //breeding practice
            if (getData.get(i).get("BreedingPractice").length() > 0) {
                fillcheckbox(sql58, ll_breedpractice_ms, tableRows_breedpractice, editTexts_breedpractice, getData.get(i).get("BreedingPractice"));
            } else {
                fillcheckbox(sql58, ll_breedpractice_ms, tableRows_breedpractice, editTexts_breedpractice, "");
            }
            //how u castrate the male kids?
            if (getData.get(i).get("CastrateMaleKidsMethod").length() > 0) {
                fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd, getData.get(i).get("CastrateMaleKidsMethod"));
            } else {
                fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd, "");
            }
            //from where u buy goats/kids?
            if (getData.get(i).get("BuyGoatsKids").length() > 0) {
                fillcheckbox(sql63, ll_buygoatkids_ms, tableRows_buygoatkids, editTexts_buygoatkids, getData.get(i).get("BuyGoatsKids"));
            } else {
                fillcheckbox(sql63, ll_buygoatkids_ms, tableRows_buygoatkids, editTexts_buygoatkids, "");
            }
            //where do u sell ur goats?
            if (getData.get(i).get("SellGoats").length() > 0) {
                fillcheckbox(sql64, ll_whereusellgoat_ms, tableRows_whereusellgoat, editTexts_whereusellgoat, getData.get(i).get("SellGoats"));
            } else {
                fillcheckbox(sql64, ll_whereusellgoat_ms, tableRows_whereusellgoat, editTexts_whereusellgoat, "");
            }
            //how ur goats weight are taken?
            if (getData.get(i).get("SellGoatsWeightHowTake").length() > 0) {
                fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight, getData.get(i).get("SellGoatsWeightHowTake"));
            } else {
                fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight, "");
            }
            //what is used during birth of kids?
            if (getData.get(i).get("NewBornKidUse").length() > 0) {
                // The birth-items group again uses tb and ed, so no 'others' row is tied to it.
                fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed, getData.get(i).get("NewBornKidUse"));
            } else {
                fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed, "");
            }


            //Have goats given birth to any kids last 3 months?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatBirth")) > 0) {
                // Each radio group is refilled from sql1 with its stored code; 00 is just 0
                // written in octal.
                FillRadio(sql1, rg_birthlast3mnth, Validate.returnIntegerValue(getData.get(i).get("GoatBirth")));
            } else {
                FillRadio(sql1, rg_birthlast3mnth, 00);
            }
            //Have goats been vaccinated?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatVaccination")) > 0) {
                FillRadio(sql1, rg_vaccination_yn, Validate.returnIntegerValue(getData.get(i).get("GoatVaccination")));
            } else {
                FillRadio(sql1, rg_vaccination_yn, 00);
            }
            //Is the Kid eligible for vaccination
            if (Validate.returnIntegerValue(getData.get(i).get("GoatVaccineEligible")) > 0) {
                FillRadio(sql1, rg_vaccineligiblgoat, Validate.returnIntegerValue(getData.get(i).get("GoatVaccineEligible")));
            } else {
                FillRadio(sql1, rg_vaccineligiblgoat, 00);
            }
            //Mark kids with tag to identify
            if (Validate.returnIntegerValue(getData.get(i).get("GoatIdentifyColour")) > 0) {
                FillRadio(sql1, rg_tagtoidentify, Validate.returnIntegerValue(getData.get(i).get("GoatIdentifyColour")));
            } else {
                FillRadio(sql1, rg_tagtoidentify, 00);
            }
            //New born borns last month
            if (Validate.returnIntegerValue(getData.get(i).get("NewBornKid")) > 0) {
                FillRadio(sql1, rg_newkidlastmnth, Validate.returnIntegerValue(getData.get(i).get("NewBornKid")));
            } else {
                FillRadio(sql1, rg_newkidlastmnth, 00);
            }
            //Utensil anwswer
            if (Validate.returnIntegerValue(getData.get(i).get("UtensilAnsw")) > 0) {
                // This group uses sql113, as in FillAllRadio.
                FillRadio(sql113, rg_answbyobservatnorverbal, Validate.returnIntegerValue(getData.get(i).get("UtensilAnsw")));
            } else {
                FillRadio(sql113, rg_answbyobservatnorverbal, 00);
            }
            //Have feed colostrum to kid?
            if (Validate.returnIntegerValue(getData.get(i).get("FeedColostrum")) > 0) {
                FillRadio(sql1, rg_feedcolostrum, Validate.returnIntegerValue(getData.get(i).get("FeedColostrum")));
            } else {
                FillRadio(sql1, rg_feedcolostrum, 00);
            }
            //Is the water clean?
            if (Validate.returnIntegerValue(getData.get(i).get("CleanWater")) > 0) {
                FillRadio(sql1, rg_cleanthewater, Validate.returnIntegerValue(getData.get(i).get("CleanWater")));
            } else {
                FillRadio(sql1, rg_cleanthewater, 00);
            }
            //Is utensils used clean?
            if (Validate.returnIntegerValue(getData.get(i).get("CleanWaterUtensilUsed")) > 0) {
                FillRadio(sql1, rg_isutensilclean, Validate.returnIntegerValue(getData.get(i).get("CleanWaterUtensilUsed")));
            } else {
                FillRadio(sql1, rg_isutensilclean, 00);
            }
            //Do u give mineral bricks for licking?
            if (Validate.returnIntegerValue(getData.get(i).get("GiveMineralBricks")) > 0) {
                FillRadio(sql1, rg_bricksforlicking, Validate.returnIntegerValue(getData.get(i).get("GiveMineralBricks")));
            } else {
                FillRadio(sql1, rg_bricksforlicking, 00);
            }
            //Do u feed azolla to goats?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatFeedAzolla")) > 0) {
                FillRadio(sql1, rg_doufeedazolla, Validate.returnIntegerValue(getData.get(i).get("GoatFeedAzolla")));
            } else {
                FillRadio(sql1, rg_doufeedazolla, 00);
            }
            //Do u have a Loft?
            if (Validate.returnIntegerValue(getData.get(i).get("KeepGoatLoft")) > 0) {
                FillRadio(sql1, rg_douhaveloft, Validate.returnIntegerValue(getData.get(i).get("KeepGoatLoft")));
            } else {
                FillRadio(sql1, rg_douhaveloft, 00);
            }
            //Do u keep goas on Raised floor?
            if (Validate.returnIntegerValue(getData.get(i).get("KeepGoatRisedFloor")) > 0) {
                FillRadio(sql1, rg_raisedfloor, Validate.returnIntegerValue(getData.get(i).get("KeepGoatRisedFloor")));
            } else {
                FillRadio(sql1, rg_raisedfloor, 00);
            }
            //Do u clean the place daily where you keep ur goats?
            if (Validate.returnIntegerValue(getData.get(i).get("KeepGoatCleanSpace")) > 0) {
                FillRadio(sql1, rg_cleanspacedaily, Validate.returnIntegerValue(getData.get(i).get("KeepGoatCleanSpace")));
            } else {
                FillRadio(sql1, rg_cleanspacedaily, 00);
            }
            //Do u use different buck for breeding?
            if (Validate.returnIntegerValue(getData.get(i).get("BuckUseBreed")) > 0) {
                FillRadio(sql1, rg_diffbuck, Validate.returnIntegerValue(getData.get(i).get("BuckUseBreed")));
            } else {
                FillRadio(sql1, rg_diffbuck, 00);
            }
            //Do u castrate the male kids?
            if (Validate.returnIntegerValue(getData.get(i).get("CastrateMaleKids")) > 0) {
                FillRadio(sql1, rg_castratemkid, Validate.returnIntegerValue(getData.get(i).get("CastrateMaleKids")));
            } else {
                FillRadio(sql1, rg_castratemkid, 00);
            }
            //Is goat weighed before selling?
            if (Validate.returnIntegerValue(getData.get(i).get("SellGoatsWeight")) > 0) {
                FillRadio(sql1, rg_weightb4sell, Validate.returnIntegerValue(getData.get(i).get("SellGoatsWeight")));
            } else {
                FillRadio(sql1, rg_weightb4sell, 00);
            }
            //Do u negotiate while selling?
            if (Validate.returnIntegerValue(getData.get(i).get("SellGoatsNegotiate")) > 0) {
                FillRadio(sql1, rg_didunegotiate, Validate.returnIntegerValue(getData.get(i).get("SellGoatsNegotiate")));
            } else {
                FillRadio(sql1, rg_didunegotiate, 00);
            }
            //Is the goat shed maintained in clean, hygienic and well-ventilated space?
            if (Validate.returnIntegerValue(getData.get(i).get("KeepGoatClearVentilation")) > 0) {
                FillRadio(sql1, rg_ventilatedspace, Validate.returnIntegerValue(getData.get(i).get("KeepGoatClearVentilation")));
            } else {
                FillRadio(sql1, rg_ventilatedspace, 00);
            }
            //Does goat house cleaned at regular intervals of time?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatHouseCleanRegularly")) > 0) {
                FillRadio(sql1, rg_goathouseclean, Validate.returnIntegerValue(getData.get(i).get("GoatHouseCleanRegularly")));
            } else {
                FillRadio(sql1, rg_goathouseclean, 00);
            }
            //Does The house well protected from naturally heat, cold,rain an dothr environmental hazards?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatHouseProtected")) > 0) {
                FillRadio(sql1, rg_housewellprotected, Validate.returnIntegerValue(getData.get(i).get("GoatHouseProtected")));
            } else {
                FillRadio(sql1, rg_housewellprotected, 00);
            }
            //Is there sufficient supply of air and free way for movement of goat? does not house overcrowded?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatShedSufficientSpace")) > 0) {
                FillRadio(sql1, rg_sufficientspace, Validate.returnIntegerValue(getData.get(i).get("GoatShedSufficientSpace")));
            } else {
                FillRadio(sql1, rg_sufficientspace, 00);
            }
            //Do u deworm the goats?
            if (Validate.returnIntegerValue(getData.get(i).get("DewormGoats")) > 0) {
                FillRadio(sql1, rg_dewormgoats, Validate.returnIntegerValue(getData.get(i).get("DewormGoats")));
            } else {
                FillRadio(sql1, rg_dewormgoats, 00);
            }
            //Do u deworm all goats at same time?
            if (Validate.returnIntegerValue(getData.get(i).get("DewormAllGoats")) > 0) {
                FillRadio(sql1, rg_dewormedallgoats, Validate.returnIntegerValue(getData.get(i).get("DewormAllGoats")));
            } else {
                FillRadio(sql1, rg_dewormedallgoats, 00);
            }
            //Did any goat die?
            if (Validate.returnIntegerValue(getData.get(i).get("DidGoatDie")) > 0) {
                // The died group is filled last among the radio groups.
                FillRadio(sql1, rg_didgoatdie, Validate.returnIntegerValue(getData.get(i).get("DidGoatDie")));
            } else {
                FillRadio(sql1, rg_didgoatdie, 00);
            }


        }
    }
}

    // Refills every multi-select checkbox group with an empty selection.
    public void ClearCheckbox() {
        // Called by the search handler when no record is found. The calls mirror the initial fills
        // in onCreate group for group, with the same queries and arrays.
        fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed, "");
        fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders, "");
        fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders, "");
        fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates, "");
        fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves, "");
        fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders, "");
        // The birth-items group again gets tb and ed.
        fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed, "");
        fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk, "");
        fillcheckbox(sql25, ll_srcofwater_ms, tableRows_srcofwater, editTexts_srcofwater, "");
        fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater, "");
        fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks, "");
        fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola, "");
        fillcheckbox(sql40, ll_disinfectingused_ms, tableRows_disinfectingused, editTexts_disinfectingused, "");
        fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof, "");
        fillcheckbox(sql48, ll_dewormer_ms, tableRows_dewormer, editTexts_dewormer, "");
        fillcheckbox(sql51, ll_vaccinationprovided_ms, tableRows_vaccinationprovided, editTexts_vaccinationprovided, "");
        fillcheckbox(sql73, ll_symptoms_ms, tableRows_symptoms, editTexts_symptoms, "");
        fillcheckbox(sql53, ll_howyoutreat_ms, tableRows_howyoutreat, editTexts_howyoutreat, "");
        fillcheckbox(sql58, ll_breedpractice_ms, tableRows_breedpractice, editTexts_breedpractice, "");
        fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd, "");
        fillcheckbox(sql63, ll_buygoatkids_ms, tableRows_buygoatkids, editTexts_buygoatkids, "");
        fillcheckbox(sql64, ll_whereusellgoat_ms, tableRows_whereusellgoat, editTexts_whereusellgoat, "");
        fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight, "");
    }
}
