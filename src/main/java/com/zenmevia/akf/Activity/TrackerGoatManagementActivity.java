package com.zenmevia.akf.Activity;

import android.content.SharedPreferences;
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
import java.util.Locale;

// View, data-access and state fields of the goat management tracker screen.
public class TrackerGoatManagementActivity extends AppCompatActivity {

    /**
     * There are five section containers, one for each add and remove icon pair in the iv_ fields
     * and each flag_ field below.
     */
    LinearLayout ll_feeding, ll_housing, ll_health, ll_breeding, ll_marketing;

    LinearLayout ll_howyoufeed, ll_greenfodders_ms, ll_dryfodders_ms, ll_concentrates_ms, ll_howyoufeedleaves_ms, ll_howyoufeedfodder_ms
            , ll_howyoucleanwater_ms, ll_howufeedazola_ms, ll_symptoms_ms, ll_ext_srcofmilk_ms, ll_srcofwater_ms, ll_howufeedbricks_ms
            , ll_disinfectingused_ms, ll_goathousemadeof_ms, ll_dewormer_ms, ll_vaccinationprovided_ms, ll_howyoutreat_ms, ll_breedpractice_ms
            , ll_castratemkid_mthd_ms, ll_buygoatkids_ms, ll_whereusellgoat_ms, ll_howuweight_ms, ll_useduringbirth_ms;

    TextView tv_goat_growth_tracker, tv_feeding, tv_month, tv_year;

    EditText et_month, et_year, edt_big_goat, edt_khassi, edt_kid_khassi, edt_kid_pathi;

    Spinner spin_kidborn, spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_symptoms, spin_treatwhensick, spin_frequencyofdewormh
            , spin_noftimescleanspace;

    RadioGroup rg_doufeedazolla, rg_housewellprotected, rg_ventilatedspace, rg_sufficientspace, rg_newkidlastmnth, rg_feedcolostrum
            , rg_cleanspacedaily, rg_dewormgoats, rg_dewormedallgoats, rg_vaccineligiblgoat, rg_tagtoidentify
            , rg_diffbuck, rg_castratemkid, rg_weightb4sell, rg_answbyobservatnorverbal, rg_didgoatdie, rg_didunegotiate
            , rg_birthlast3mnth, rg_bricksforlicking, rg_cleanthewater, rg_douhaveloft, rg_isutensilclean, rg_raisedfloor, rg_vaccination_yn;

    /**
     * These start as empty strings rather than null, so calling String methods on them before they
     * are assigned does not throw.
     */
    String set_bigoats = "", set_Bigkhassi = "", set_Kidkhassi = "", set_Kidpathi = "";


    /**
     * The dataProvider field is null until it is assigned.
     */
    DataProvider dataProvider;

    TextView tv_current_goat, tv_current_buck, tv_current_khassi, tv_current_pathi, tv_text_current_goat, tv_text_current_buck, tv_text_current_khassi, tv_text_current_pathi;

    ImageView iv_add_feeding, iv_remove_feeding, iv_add_housing, iv_remove_housing, iv_add_health, iv_remove_health, iv_add_breeding, iv_remove_breeding
            , iv_add_marketing, iv_remove_marketing, iv_leftyear, iv_rightyear, iv_leftmonth, iv_rightmonth;

    EditText et_goat_die, edt_spin_others_symptoms, et_buck_die, et_khassi_die, et_pathi_die;

    TextView QHowufeedfodder, QHowufeedleaves, Greenfodders, Dryfodders, concentrates, QHowmanygoat, QKidborn, QNewkidlastmnth
            , QBuygoatkids, QBirthlast3mnth, QFrequencyofdeworm, QDewormer, QDewormgoats, QVaccination_yn, QBreedpractice, QDiffbuck, QWhereusellgoat, QHowmanygoatdie
            , QCastratemkid, QCastratemkid_mthd, QSoldgoat_weight, QPriceofmeasuredgoat, QWeightb4sell, Kidkhassi, Marketing
            , QWhereukeepgoat, QTagtoidentify, Housing
            , QTreatwhensick, QDidgoatdie, QDidunegotiate, QVentilatedspace, QDoufeedazolla, Health, QGoathousemadeof, QVaccinationprovided
            , QHowyoutreat, BigGoat, KidPathi, QHousewellprotected, QSymptoms, QHowyoucleanwater
            , QDewormedallgoats, QExt_srcofmilk, QHowdoyoufeed, QWhatdoyoufeed, QVaccineligiblgoat, QWatertogoat, QSrcofwater
            , QHowuweight, QHowufeedazola, QCastration_fee, QSpendontreatment;

    Button btnsave, btnclose;

    CardView card_view;
    ImageView iv_search;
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
     * Both fields are null until assigned. An Editor's changes take effect only after apply or
     * commit is called on it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    String sVillageCode;
    TextView tvset_goats_rearer_name, tv_goats_rearer_name;

    TextView tv_goatdie_reason, tv_khassidie_reason, tv_kidkhassidie_reason, tv_pathidie_reason;
    LinearLayout linear_goatdie_reason, linear_khassidie_reason, linear_pathidie_reason, linear_buckdie_reason;
    /**
     * These arrays have no initializer, so each one is null until it is assigned. Once created, an
     * array's length is fixed.
     */
    EditText[] editTexts_howufeed, editTexts_greenfodders, editTexts_dryfodders, editTexts_concentrates, editTexts_howyoufeedleaves, editTexts_howyoufeedfodders, editTexts_howyoucleanwater
            , editTexts_howufeedazola, editTexts_symptoms, editTexts_ext_srcofmilk, editTexts_srcofwater, editTexts_howufeedbricks, editTexts_disinfectingused
            , editTexts_goathousemadeof, editTexts_dewormer, editTexts_vaccinationprovided, editTexts_howyoutreat, editTexts_breedpractice, editTexts_castrademkid_mthd
            , editTexts_buygoatkids, editTexts_whereusellgoat, editTexts_howuweight, ed;
    /**
     * The four clear arrays are also null until assigned, so iterating over one before then throws
     * NullPointerException.
     */
    EditText[] editTextClear;
    RadioGroup[] radioGroupClear;
    Spinner[] spinnerClear;
    LinearLayout[] linearLayoutClear;

    /**
     * Each array is built once, when the activity object is constructed, from the values its two
     * row fields hold at that moment. The tr_ fields have no initializer, so at that point they
     * still hold their default null. The arrays keep their own copies of those references, so
     * assigning a tr_ field later does not change what the array holds.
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

    EditText edt_others_howyoufeed, edt_others_grnfodders, edt_others_dryfodders, edt_others_howyoufeedfodders, edt_others_howyoucleanwater, edt_others_howufeedazola, edt_others_symptoms
            , edt_others_ext_srcofmilk, edt_others_srcofwater, edt_others_concentrates, edt_others_howyoufeedleaves, edt_others_disinfectingused, edt_others_dewormer
            , edt_others_goathousemadeof, edt_others_howufeedbricks, edt_others_vaccinationprovided, edt_others_howyoutreat, edt_others_breedpractice, edt_others_castratemkid_mthd, edt_others_buygoatkids
            , edt_others_whereusellgoat, edt_others_howuweight, edt_others_priceofmeasuredgoat, edt_others_soldgoat_weight
            , edt_others_castration_fee, edt_others_howmuchazolla, edt_others_isutensilclean, edt_others_spendontreatment, edt_others_whereukeepgoat;

    RadioGroup rg_goathouseclean;
    TextView QGoathouseclean, QQanswbyobservatnorverbal, QDisinfectingused, QBricksforlicking, QMothermilkmnth, QFeedcolostrum, QUseduringbirth, QNoftimescleanspace
            , QDouhaveloft, QHowufeedbricks, QRaisedfloor, QCleanspacedaily, QIsutensilclean, QSufficientspace, QCleanthewater, QHowmuchazolla;

    /**
     * The validate field is null until it is assigned, so calls through it before then throw
     * NullPointerException.
     */
    Validate validate;

    /**
     * The explicit 0 matches the default int value, so this field reads the same before and after
     * any initializing code runs.
     */
    int iLanguageID = 0;
    String sMPGUID;
    Locale myLocale;
    /**
     * This also starts at 0 for each instance.
     */
    int iLValue = 0;

    /**
     * The query strings have no initializer, so each one is null until it is assigned.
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
     * Every answer value starts at 0 in each new activity instance, because Java sets nothing else
     * until code assigns it.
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
    String sMemberGUID;
    String sHouseholdCode;
    String sGRCode;
    String sMemberName;
    /**
     * There is one flag per section container, and each starts at 0 for every new activity
     * instance.
     */
    int flag_feeding = 0;
    int flag_housing = 0;
    int flag_health = 0;
    int flag_breeding = 0;
    int flag_marketing = 0;
}
