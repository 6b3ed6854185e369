package com.zenmevia.akf.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the monthly goat management tracker for one member. Its five collapsible sections
 * (feeding, housing, health, breeding, marketing) hold questions whose follow-ups appear only for
 * certain answers. A record is looked up by member, month and year.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    TextView QHowmanygoat;
    TextView BigGoat, KidPathi, Kidkhassi, QHowdoyoufeed, QWhatdoyoufeed, Greenfodders, Dryfodders, concentrates, QHowufeedleaves, QHowufeedfodder;

    TextView QNewkidlastmnth, QUseduringbirth, QFeedcolostrum, QMothermilkmnth, QExt_srcofmilk, QWatertogoat, QSrcofwater, QCleanthewater, QHowyoucleanwater;
    TextView QIsutensilclean, QBricksforlicking, QHowufeedbricks, QDoufeedazolla, QHowmuchazolla, QHowufeedazola;

    TextView Housing, QWhereukeepgoat, QDouhaveloft, QRaisedfloor, QCleanspacedaily, QNoftimescleanspace, QVentilatedspace, QDisinfectingused, QGoathouseclean, QGoathousemadeof, QHousewellprotected, QSufficientspace;

    TextView Health, QDewormgoats, QDewormedallgoats, QFrequencyofdeworm, QDewormer, QVaccination_yn, QVaccineligiblgoat, QVaccinationprovided, QSymptoms, QTreatwhensick, QHowyoutreat, QSpendontreatment;

    TextView QTagtoidentify, QBirthlast3mnth, QKidborn, QBreedpractice, QDiffbuck, QCastratemkid, QCastratemkid_mthd, QCastration_fee;

    TextView Marketing, QBuygoatkids, QWhereusellgoat, QWeightb4sell, QHowuweight, QSoldgoat_weight, QDidunegotiate, QPriceofmeasuredgoat,QDidgoatdie,QHowmanygoatdie;
    TextView QQanswbyobservatnorverbal;


    Button btnsave, btnclose;
    CardView card_view;
    LinearLayout linear_goatdie_reason, linear_buckdie_reason, linear_khassidie_reason, linear_pathidie_reason;

    /**
     * These are the current herd counts. Each death-count field is checked against one of them.
     */
    EditText edt_big_goat, edt_kid_pathi, edt_kid_khassi,edt_khassi,
            edt_others_whereukeepgoat;

    // Other
    EditText edt_others_howyoufeed, edt_others_grnfodders, edt_others_dryfodders, edt_others_concentrates, edt_others_howyoufeedleaves,
            edt_others_howyoufeedfodders,
            edt_others_ext_srcofmilk, edt_others_srcofwater, edt_others_howyoucleanwater, edt_others_isutensilclean, edt_others_howufeedbricks,
            edt_others_howmuchazolla, edt_others_howufeedazola,
            edt_others_disinfectingused, edt_others_goathousemadeof, edt_others_dewormer, edt_others_vaccinationprovided, edt_spin_others_symptoms,
            edt_others_symptoms, edt_others_howyoutreat, edt_others_spendontreatment, edt_others_breedpractice, edt_others_castratemkid_mthd,
            edt_others_castration_fee, edt_others_buygoatkids, edt_others_whereusellgoat, edt_others_howuweight, edt_others_soldgoat_weight,
            edt_others_priceofmeasuredgoat;

    /**
     * et_goat_die, et_buck_die, et_khassi_die and et_pathi_die each pass their value to
     * showSpinnerData under type codes 1 to 4.
     */
    EditText et_goat_die, et_buck_die, et_khassi_die, et_pathi_die, et_month, et_year;

    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;

    DataProvider dataProvider;

    /**
     * Each section has an add/remove icon pair, and the handlers keep exactly one of each pair
     * visible.
     */
    ImageView iv_add_feeding, iv_remove_feeding, iv_add_housing, iv_remove_housing, iv_add_health, iv_remove_health,iv_add_breeding, iv_remove_breeding,
            iv_add_marketing, iv_remove_marketing;

    LinearLayout ll_breeding;
    LinearLayout ll_breedpractice_ms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_goat_management);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate=new Validate(this);
        card_view = findViewById(R.id.card_view);
        linear_goatdie_reason = findViewById(R.id.linear_goatdie_reason);
        linear_buckdie_reason = findViewById(R.id.linear_buckdie_reason);
        linear_khassidie_reason = findViewById(R.id.linear_khassidie_reason);
        linear_pathidie_reason = findViewById(R.id.linear_pathidie_reason);
        tr_spin_goatdie=findViewById(R.id.tr_spin_goatdie);
        et_goat_die=findViewById(R.id.et_goat_die);
        et_buck_die=findViewById(R.id.et_buck_die);
        et_khassi_die=findViewById(R.id.et_khassi_die);
        et_pathi_die=findViewById(R.id.et_pathi_die);

        // Each spinner is also kept in spinnerClear (indexes 0-7) so iv_search can reset them in
        // one call.
        spinnerClear[0]=spin_symptoms = findViewById(R.id.spin_symptoms);
        spinnerClear[1]=spin_mothermilkmnth = findViewById(R.id.spin_mothermilkmnth);
        spinnerClear[2]=spin_watertogoat = findViewById(R.id.spin_watertogoat);
        spinnerClear[3]=spin_whereukeepgoat = findViewById(R.id.spin_whereukeepgoat);
        spinnerClear[4]=spin_noftimescleanspace = findViewById(R.id.spin_noftimescleanspace);
        spinnerClear[5]=spin_treatwhensick = findViewById(R.id.spin_treatwhensick);
        spinnerClear[6]=spin_kidborn = findViewById(R.id.spin_kidborn);
        spinnerClear[7]=spin_frequencyofdewormh = findViewById(R.id.spin_frequencyofdewormh);

        // radioGroupClear holds indexes 0-24 for the same bulk reset.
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

        tr_feeding_header=findViewById(R.id.tr_feeding_header);
        tr_housing_header=findViewById(R.id.tr_housing_header);
        tr_health_header=findViewById(R.id.tr_health_header);
        tr_breeding_header=findViewById(R.id.tr_breeding_header);
        tr_marketing_header=findViewById(R.id.tr_marketing_header);

        tr_q_howmanygoatdie=findViewById(R.id.tr_q_howmanygoatdie);
        tr_edt_goatdie=findViewById(R.id.tr_edt_goatdie);
        tr_tv_typeofgoats=findViewById(R.id.tr_tv_typeofgoats);
        tr_tv_goatdiereason=findViewById(R.id.tr_tv_goatdiereason);
        tr_current_goats=findViewById(R.id.tr_current_goats);
        tr_current_goats1=findViewById(R.id.tr_current_goats1);
        tr_current_goats2=findViewById(R.id.tr_current_goats2);
        tr_current_goats3=findViewById(R.id.tr_current_goats3);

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

        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        // editTextClear indexes 0-33 are all reset together by iv_search. editTexts_*[0] is the
        // Others text of the matching checkbox group.
        editTextClear[0]=edt_big_goat=findViewById(R.id.edt_big_goat);
        editTextClear[1]=edt_kid_pathi=findViewById(R.id.edt_kid_pathi);
        editTextClear[2]=edt_kid_khassi=findViewById(R.id.edt_kid_khassi);
        editTextClear[3]=editTexts_howufeed[0]=edt_others_howyoufeed=findViewById(R.id.edt_others_howyoufeed);
        editTextClear[4]=editTexts_greenfodders[0]=edt_others_grnfodders=findViewById(R.id.edt_others_grnfodders);
        editTextClear[5]=editTexts_dryfodders[0]=edt_others_dryfodders=findViewById(R.id.edt_others_dryfodders);
        editTextClear[6]=editTexts_concentrates[0]=edt_others_concentrates=findViewById(R.id.edt_others_concentrates);
        editTextClear[7]=editTexts_howyoufeedleaves[0]=edt_others_howyoufeedleaves=findViewById(R.id.edt_others_howyoufeedleaves);
        editTextClear[8]=editTexts_howyoufeedfodders[0]=edt_others_howyoufeedfodders=findViewById(R.id.edt_others_howyoufeedfodders);
        editTextClear[9]=editTexts_ext_srcofmilk[0]=edt_others_ext_srcofmilk=findViewById(R.id.edt_others_ext_srcofmilk);
        editTextClear[10]=editTexts_srcofwater[0]=edt_others_srcofwater=findViewById(R.id.edt_others_srcofwater);
        editTextClear[11]=editTexts_howyoucleanwater[0]=edt_others_howyoucleanwater=findViewById(R.id.edt_others_howyoucleanwater);
        editTextClear[12]=edt_others_isutensilclean=findViewById(R.id.edt_others_isutensilclean);
        editTextClear[13]=editTexts_howufeedbricks[0]=edt_others_howufeedbricks=findViewById(R.id.edt_others_howufeedbricks);
        editTextClear[14]=edt_others_howmuchazolla=findViewById(R.id.edt_others_howmuchazolla);
        editTextClear[15]=editTexts_howufeedazola[0]=edt_others_howufeedazola=findViewById(R.id.edt_others_howufeedazola);
        editTextClear[16]=edt_others_whereukeepgoat=findViewById(R.id.edt_others_whereukeepgoat);
        editTextClear[17]=editTexts_disinfectingused[0]=edt_others_disinfectingused=findViewById(R.id.edt_others_disinfectingused);
        editTextClear[18]=editTexts_goathousemadeof[0]=edt_others_goathousemadeof=findViewById(R.id.edt_others_goathousemadeof);
        editTextClear[19]=editTexts_dewormer[0]=edt_others_dewormer=findViewById(R.id.edt_others_dewormer);
        editTextClear[20]=editTexts_vaccinationprovided[0]=edt_others_vaccinationprovided=findViewById(R.id.edt_others_vaccinationprovided);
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
        tv_goatdie_reason=findViewById(R.id.tv_goatdie_reason);
        tv_khassidie_reason=findViewById(R.id.tv_khassidie_reason);
        tv_kidkhassidie_reason=findViewById(R.id.tv_kidkhassidie_reason);
        tv_pathidie_reason=findViewById(R.id.tv_pathidie_reason);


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
        // All panels start collapsed, and every follow-up row starts hidden until its parent
        // answer reveals it.
        ll_feeding.setVisibility(View.GONE);
        ll_housing.setVisibility(View.GONE);
        ll_health.setVisibility(View.GONE);
        ll_breeding.setVisibility(View.GONE);
        ll_marketing.setVisibility(View.GONE);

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

        tr_spin_goatdie.setVisibility(View.GONE);
        tr_q_howmanygoatdie.setVisibility(View.GONE);
        tr_tv_typeofgoats.setVisibility(View.GONE);
        tr_edt_goatdie.setVisibility(View.GONE);
        tr_tv_goatdiereason.setVisibility(View.GONE);
        tr_current_goats.setVisibility(View.GONE);
        tr_current_goats1.setVisibility(View.GONE);
        tr_current_goats2.setVisibility(View.GONE);
        tr_current_goats3.setVisibility(View.GONE);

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



        // These keys come from the AKFSharedPreference file opened above. MPGUID decides at the
        // end of onCreate whether an existing record is shown.
        sMPGUID = sharedPreferences.getString("MPGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sMemberName = sharedPreferences.getString("Membername", "");


        // Month and year can only be changed with the arrow icons. Both start at the current date.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));



        // When no LanguageID is stored, 0 is used for every option query below.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        FillLanguage(iLanguageID);
        // Each query selects the option rows of one Flag in the chosen language. The same strings
        // are reused by the listeners, so a change here must be made once to keep both in step.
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
        // The variable name does not match the flag here: sql42 reads Flag=154.
        sql42 = "Select * from mst_common where Flag=154 and LanguageID=" + iLanguageID;

        sql47 = "Select * from mst_common where Flag=47 and LanguageID=" + iLanguageID;
        sql48 = "Select * from mst_common where Flag=48 and LanguageID=" + iLanguageID;
        sql51 = "Select * from mst_common where Flag=51 and LanguageID=" + iLanguageID;
        // sql99 reads Flag=80. It feeds spin_symptoms and its listener.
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
        // sql113 reads Flag=123.
        sql113 = "Select * from mst_common where Flag=123 and LanguageID=" + iLanguageID;


        // The spinner listeners re-run these same queries and index them by position - 1, so
        // spinner and query must stay paired.
        validate.fillspinner(this, spin_mothermilkmnth, sql22, "Value");
        validate.fillspinner(this, spin_watertogoat, sql24, "Value");

        validate.fillspinner(this, spin_whereukeepgoat, sql34, "Value");
        validate.fillspinner(this, spin_noftimescleanspace, sql38, "Value");

        validate.fillspinner(this, spin_frequencyofdewormh, sql47, "Value");

        validate.fillspinner(this, spin_treatwhensick, sql52, "Value");

        validate.fillspinner(this, spin_kidborn, sql57, "Value");

        validate.fillspinner(this, spin_symptoms, sql99, "Value");



        // Each group gets its container plus the arrays holding its Others row and text, so
        // fillcheckbox can work with the free-text row.
        fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed,"");
        fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders,"");
        fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders,"");
        fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates,"");
        fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves,"");
        fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders,"");

        fillcheckbox(sql20, ll_useduringbirth_ms, tableRows_howufeed, editTexts_howufeed,"");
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
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The > 0 guard skips the -1 that RadioGroup reports after clearCheck. So a
                // cleared group keeps its last stored answer unless it is reset explicitly.
                if (checkedId > 0) {
                    NewBornKid = checkedId;
                    if (checkedId == 1) {
                        tr_q_useduringbirth.setVisibility(View.VISIBLE);
                        tr_ms_useduringbirth.setVisibility(View.VISIBLE);
                        tbl_q_QFeedcolostrum.setVisibility(View.VISIBLE);
                        tbl_rg_QFeedcolostrum.setVisibility(View.VISIBLE);
                        tbl_q_QMothermilkmnth.setVisibility(View.VISIBLE);
                        tbl_spin_QMothermilkmnth.setVisibility(View.VISIBLE);
                        tbl_q_QExt_srcofmilk.setVisibility(View.VISIBLE);
                        tbl_ms_QExt_srcofmilk.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        tr_q_useduringbirth.setVisibility(View.GONE);
                        tr_ms_useduringbirth.setVisibility(View.GONE);
                        tbl_q_QFeedcolostrum.setVisibility(View.GONE);
                        tbl_rg_QFeedcolostrum.setVisibility(View.GONE);
                        tbl_q_QMothermilkmnth.setVisibility(View.GONE);
                        tbl_spin_QMothermilkmnth.setVisibility(View.GONE);
                        tbl_q_QExt_srcofmilk.setVisibility(View.GONE);
                        tbl_ms_QExt_srcofmilk.setVisibility(View.GONE);
                        // This resets the dependent answers so no hidden answer survives when id 2
                        // is picked.
                        FillRadio(sql1, rg_feedcolostrum, 0);
                        spin_mothermilkmnth.setSelection(0);
                        fillcheckbox(sql20, ll_useduringbirth_ms, tableRows_howufeed, editTexts_howufeed,"");
                        fillcheckbox(sql23, ll_ext_srcofmilk_ms, tableRows_ext_srcofmilk, editTexts_ext_srcofmilk,"");
                        // Placed after the resets so that any value the rg_feedcolostrum listener
                        // wrote during them is overwritten with 0.
                        FeedColostrum=0;

                    }
                }

            }
        });

        rg_didgoatdie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                 if (checkedId > 0) {
                     DidGoatDie = checkedId;
                     if (checkedId == 1) {
                         // Answer id 1 shows the death-count rows. The reason row,
                         // tr_tv_goatdiereason, is only hidden here and never shown by this
                         // listener.
                         tr_q_howmanygoatdie.setVisibility(View.VISIBLE);
                         tr_tv_typeofgoats.setVisibility(View.VISIBLE);
                         tr_edt_goatdie.setVisibility(View.VISIBLE);
                         tr_current_goats.setVisibility(View.VISIBLE);
                         tr_current_goats1.setVisibility(View.VISIBLE);
                         tr_current_goats2.setVisibility(View.VISIBLE);
                         tr_current_goats3.setVisibility(View.VISIBLE);
                         // These labels copy the current counts at the moment id 1 is picked.
                         // Later edits to the count fields are not reflected until the answer is
                         // picked again.
                         tv_current_goat.setText(edt_big_goat.getText().toString());
                         // tv_current_buck is filled from edt_khassi. et_buck_die is checked
                         // against the same field.
                         tv_current_buck.setText(edt_khassi.getText().toString());
                         tv_current_khassi.setText(edt_kid_khassi.getText().toString());
                         tv_current_pathi.setText(edt_kid_pathi.getText().toString());

                     } else if (checkedId == 2) {
                         tr_q_howmanygoatdie.setVisibility(View.GONE);
                         tr_tv_typeofgoats.setVisibility(View.GONE);
                         tr_edt_goatdie.setVisibility(View.GONE);
                         tr_tv_goatdiereason.setVisibility(View.GONE);
                         tr_current_goats.setVisibility(View.GONE);
                         tr_current_goats1.setVisibility(View.GONE);
                         tr_current_goats2.setVisibility(View.GONE);
                         tr_current_goats3.setVisibility(View.GONE);

                         // Each setText fires the matching TextWatcher below. So answering id 2
                         // also runs SetPurchaseTableVisible and showSpinnerData with a count of 0
                         // for all four types.
                         et_goat_die.setText("0");
                         et_buck_die.setText("0");
                         et_khassi_die.setText("0");
                         et_pathi_die.setText("0");
                     }
                 }

            }
        });

        rg_feedcolostrum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) FeedColostrum = checkedId;
            }
        });

        rg_cleanthewater.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    CleanWater = checkedId;
                    if (checkedId == 1) {
                        tr_q_howyoucleanwater.setVisibility(View.VISIBLE);
                        tr_ms_howyoucleanwater.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Answer id 2 hides the cleaning-method rows and rebuilds their
                        // checkboxes, so earlier ticks are dropped.
                        tr_q_howyoucleanwater.setVisibility(View.GONE);
                        tr_ms_howyoucleanwater.setVisibility(View.GONE);
                        fillcheckbox(sql27, ll_howyoucleanwater_ms, tableRows_howyoucleanwater, editTexts_howyoucleanwater,"");
                        tr_other_howyoucleanwater.setVisibility(View.GONE);
                        tr_other_topic_howyoucleanwater.setVisibility(View.GONE);
                    }
                }
            }
        });

        rg_isutensilclean.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    CleanWaterUtensilUsed = checkedId;
                    if (checkedId == 1) {
                        tr_rg_answbyobservatnorverbal.setVisibility(View.VISIBLE);
                        tr_answbyobservatnorverbal.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Clearing rg_answbyobservatnorverbal does not reset ObOrVerb through its
                        // listener, so it is set to 0 at the end of this branch.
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
        rg_answbyobservatnorverbal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    ObOrVerb= checkedId;
                    // Ids 1 and 2 both show the free-text row. Any other positive id hides it.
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



        rg_bricksforlicking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    GiveMineralBricks = checkedId;
                    if (checkedId == 1) {
                        tbl_QHowufeedbricks.setVisibility(View.VISIBLE);
                        tbl_ll_howufeedbricks_ms.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Answer id 2 hides the bricks question and rebuilds its checkbox group.
                        tbl_QHowufeedbricks.setVisibility(View.GONE);
                        tbl_ll_howufeedbricks_ms.setVisibility(View.GONE);
                        fillcheckbox(sql30, ll_howufeedbricks_ms, tableRows_howufeedbricks, editTexts_howufeedbricks,"");
                    }
                }

            }
        });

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
                        // Answer id 2 hides all azolla follow-ups and empties both azolla text
                        // fields.
                        tr_q_howmuchazolla.setVisibility(View.GONE);
                        tr_q_howufeedazola.setVisibility(View.GONE);
                        tr_other_howmuchazolla.setVisibility(View.GONE);
                        tr_ms_howufeedazola.setVisibility(View.GONE);
                        fillcheckbox(sql33, ll_howufeedazola_ms, tableRows_howufeedazola, editTexts_howufeedazola,"");
                        edt_others_howmuchazolla.setText("");
                        edt_others_howufeedazola.setText("");
                        tr_other_howufeedazola.setVisibility(View.GONE);
                        tr_other_topic_howufeedazola.setVisibility(View.GONE);
                    }
                }
            }
        });

        rg_douhaveloft.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatLoft = checkedId;

            }
        });

        rg_raisedfloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatRisedFloor = checkedId;

            }
        });

        rg_cleanspacedaily.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    KeepGoatCleanSpace = checkedId;
                    if (checkedId == 1) {
                        tbl_QNoftimescleanspace.setVisibility(View.VISIBLE);
                        tbl_spin_noftimescleanspace.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Answer id 2 hides the frequency question and returns its spinner to
                        // position 0.
                        tbl_QNoftimescleanspace.setVisibility(View.GONE);
                        tbl_spin_noftimescleanspace.setVisibility(View.GONE);

                       spin_noftimescleanspace.setSelection(0);
                    }
                }
            }
        });

        rg_ventilatedspace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) KeepGoatClearVentilation = checkedId;
            }
        });

        rg_goathouseclean.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatHouseCleanRegularly = checkedId;

            }
        });

        rg_housewellprotected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) GoatHouseProtected = checkedId;

            }
        });

        rg_sufficientspace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatShedSufficientSpace = checkedId;

            }
        });

        rg_dewormgoats.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    DewormGoats = checkedId;
                    if (checkedId == 1) {
                        // Answer id 1 shows the two deworming follow-ups, and id 2 hides and
                        // resets them.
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
                        // clearCheck does not update DewormAllGoats (the listener ignores -1),
                        // hence the explicit 0 on the next line.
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
                        // Answer id 2 hides the eligibility and provider questions and empties the
                        // provider Others text.
                        tbl_QVaccineligiblgoat.setVisibility(View.GONE);
                        tbl_rg_vaccineligiblgoat.setVisibility(View.GONE);
                        tbl_QVaccinationprovided.setVisibility(View.GONE);
                        tbl_ll_vaccinationprovided_ms.setVisibility(View.GONE);
                        tr_other_topic_vaccinationprovided.setVisibility(View.GONE);
                        tr_others_vaccinationprovided.setVisibility(View.GONE);
                        edt_others_vaccinationprovided.setText("");

                        // Same pattern: clearCheck alone leaves GoatVaccineEligible untouched, so
                        // it is zeroed below.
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

        rg_tagtoidentify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) GoatIdentifyColour = checkedId;

            }
        });

        rg_birthlast3mnth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    GoatBirth = checkedId;

                    if (checkedId == 1) {
                        tr_q_kidborn.setVisibility(View.VISIBLE);
                        tr_spin_kidborn.setVisibility(View.VISIBLE);

                    } else if (checkedId == 2) {
                        // Answer id 2 hides the kid-born question and returns its spinner to
                        // position 0.
                        tr_q_kidborn.setVisibility(View.GONE);
                        tr_spin_kidborn.setVisibility(View.GONE);
                        spin_kidborn.setSelection(0);
                    }
                }
            }
        });

        rg_diffbuck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) BuckUseBreed = checkedId;

            }
        });

        rg_castratemkid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId > 0) {
                    CastrateMaleKids = checkedId;

                    if (checkedId == 1) {
                        tr_q_castrademkid_mthd.setVisibility(View.VISIBLE);
                        tr_ms_castrademkid_mthd.setVisibility(View.VISIBLE);
                    } else if (checkedId == 2) {
                        // Answer id 2 hides the castration method and rebuilds its checkbox group.
                        tr_q_castrademkid_mthd.setVisibility(View.GONE);
                        tr_ms_castrademkid_mthd.setVisibility(View.GONE);
                        fillcheckbox(sql61, ll_castratemkid_mthd_ms, tableRows_castrademkid_mthd, editTexts_castrademkid_mthd,"");
                        tr_other_castrademkid_mthd.setVisibility(View.GONE);
                        tr_other_topic_castrademkid_mthd.setVisibility(View.GONE);
                    }
                }
            }
        });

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
                        // Answer id 2 hides the weighing method and sold-weight rows and rebuilds
                        // the method checkboxes. The sold-weight text is left as typed.
                        tr_q_howuweight.setVisibility(View.GONE);
                        tr_ms_howuweight.setVisibility(View.GONE);
                        tr_q_soldgoat_weight.setVisibility(View.GONE);
                        tr_edt_soldgoat_weight.setVisibility(View.GONE);
                        fillcheckbox(sql66, ll_howuweight_ms, tableRows_howuweight, editTexts_howuweight,"");
                    }
                }
            }
        });

        rg_didunegotiate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) SellGoatsNegotiate = checkedId;
            }
        });

        spin_whereukeepgoat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql34);
                    if (Ilist != null && Ilist.size() > 0) { // 99=Others
                        // position - 1 maps the spinner position onto the rows of sql34, because
                        // position 0 has no row behind it. This only lines up if getDynamicVal
                        // returns the rows in the same order fillspinner used.
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 99) {
                            tr_others_topic_whereukeepgoat.setVisibility(View.VISIBLE);
                            tr_other_whereukeepgoat.setVisibility(View.VISIBLE);
                        }
                        else {
                            tr_others_topic_whereukeepgoat.setVisibility(View.GONE);
                            tr_other_whereukeepgoat.setVisibility(View.GONE);
                        }

                        // Only the row with ID 1 shows the four house-condition questions. Any
                        // other choice hides and resets them.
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

                            fillcheckbox(sql42, ll_goathousemadeof_ms, tableRows_goathousemadeof, editTexts_goathousemadeof,"");

                            tr_others_goathousemadeof.setVisibility(View.VISIBLE);
                            tr_other_topic_goathousemadeof.setVisibility(View.VISIBLE);
                            // clearCheck reports -1 to the listeners, and their > 0 guard ignores
                            // it. So the three answer fields below have to be zeroed by hand.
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

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_symptoms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql99);
                    if (Ilist != null && Ilist.size() > 0) { // 99=Others
                        // Same position - 1 mapping as above, against sql99.
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 99) {
                            tr_others_topic_spin_symptoms.setVisibility(View.VISIBLE);
                            tr_others_spin_symptoms.setVisibility(View.VISIBLE);
                        }
                        else {
                            tr_others_topic_spin_symptoms.setVisibility(View.GONE);
                            tr_others_spin_symptoms.setVisibility(View.GONE);
                            // Choosing a non-Others symptom discards any text typed for Others.
                            // Returning to position 0 does nothing because of the guard above.
                            edt_spin_others_symptoms.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_treatwhensick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    ArrayList<HashMap<String, String>> Ilist = new ArrayList<HashMap<String, String>>();
                    Ilist = dataProvider.getDynamicVal(sql52);
                    if (Ilist != null && Ilist.size() > 0) {
                        // The row with ID 4 hides the treatment and spending questions and empties
                        // their answers. Every other choice shows them.
                        if (validate.returnIntegerValue(Ilist.get(position - 1).get("ID")) == 4) {
                            tbl_QHowyoutreat.setVisibility(View.GONE);
                            tbl_ll_howyoutreat_ms.setVisibility(View.GONE);
                            tr_other_topic_howyoutreat.setVisibility(View.GONE);
                            tr_others_howyoutreat.setVisibility(View.GONE);
                            tbl_QSpendontreatment.setVisibility(View.GONE);
                            tbl_edt_others_spendontreatment.setVisibility(View.GONE);
                            edt_others_howyoutreat.setText("");
                            edt_others_spendontreatment.setText("");
                            // fillcheckbox is called again here as the reset step for this
                            // checkbox group.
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

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = Validate.ReturnMonthID(et_month);
                    // Month 1 is the floor: the left arrow does not wrap to 12 and does not change
                    // the year.
                    if (iMonth > 1) {
                        iMonth = iMonth - 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }

                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_month.getText() != null && et_month.getText().toString().length() > 0) {
                    int iMonth = Validate.ReturnMonthID(et_month);
                    // Month 12 is the ceiling: the right arrow does nothing there.
                    if (iMonth < 12) {
                        iMonth = iMonth + 1;
                        et_month.setText(validate.ReturnMonthName(iMonth));
                    }
                }
            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_year.getText() != null && et_year.getText().toString().length() > 0) {
                    int iYear = Validate.returnIntegerValue(et_year.getText().toString());
                    // The year has no lower bound. Each tap goes back one year.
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
                    // The year cannot pass the current year. At the cap the same value is written
                    // back unchanged.
                    if (iYear < validate.ReturnYear(validate.getCurrentdate())) {
                        iYear = iYear + 1;
                    }
                    et_year.setText(String.valueOf(iYear));

                }


            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a field has no text, its value stays 0 and the query looks for Month=0 or
                // Year=0.
                int iMonth = 0, iYear = 0;
                if (et_month.getText() != null) {
                    iMonth = validate.ReturnMonthID(et_month);
                }

                if (et_year.getText() != null) {
                    iYear = Validate.returnIntegerValue(et_year.getText().toString());
                }
                // The lookup is by member, month and year, and skips rows with IsDeleted set.
                String sMGrowth = "Select MPGUID from tbl_tracker_managementpractice where MemberGUID='"
                        + sharedPreferences.getString("MemberGUID", "") + "'" + " and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";

                String sSearchMPGUID = dataProvider.getRecord(sMGrowth);

                // An empty result means there is no record for that month. The form is reset
                // through the bulk arrays filled in onCreate.
                if (sSearchMPGUID.equalsIgnoreCase("")) {
                    validate.Cantsave(btnsave, "");

                    //Clears all fields
                    ClearCheckbox();
                    validate.ClearEdittext(editTextClear);
                    validate.ClearSpinner(spinnerClear);
                    validate.ClearRadiocheck(radioGroupClear);

                } else {
                    // A record exists for the chosen month, so its answers are loaded into the
                    // form.
                    showData(sSearchMPGUID);

                }
            }
        });

        // Opening a section hides the other four panels and puts every other section back to its
        // add icon, so at most one panel is open at a time.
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
                flag_feeding = 1;

            }
        });
        tr_feeding_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flag_feeding only records taps on this section. Opening another section does not
                // reset it, so the next tap here can take the close branch even though the panel
                // is already hidden.
                if (flag_feeding == 0) {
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

                    flag_feeding = 1;

                }
                else if (flag_feeding == 1) {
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

                    flag_feeding = 0;
                }
            }
        });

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
                flag_feeding = 0;

            }
        });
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
                flag_housing = 1;


            }
        });
        tr_housing_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_housing == 0) {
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

                    flag_housing = 1;
                }
                else if (flag_housing == 1) {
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

                    flag_housing = 0;
                }
            }
        });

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
                flag_housing = 0;

            }
        });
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
                flag_health = 1;
            }
        });
        tr_health_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_health == 0) {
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
                    flag_health = 1;

                }
                else if (flag_health == 1) {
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
                    flag_health = 0;
                }
            }
        });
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
                flag_health = 0;
            }
        });
        // This is evaluated once, during onCreate. When iv_remove_health is visible at that point,
        // this listener replaces the toggle set above, and a header tap always collapses.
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
                    flag_health = 0;
                }
            });
        }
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
                flag_breeding = 1;
            }
        });
        tr_breeding_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_breeding == 0) {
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

                    flag_breeding = 1;
                }
                else if (flag_breeding == 1) {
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

                    flag_breeding = 0;
                }
            }
        });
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
                flag_breeding = 0;
            }
        });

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
                flag_marketing = 1;
            }
        });
        tr_marketing_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_marketing == 0) {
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

                    flag_marketing = 1;
                }
                else if (flag_marketing == 1) {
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

                    flag_marketing = 0;
                }
            }
        });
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
                flag_marketing = 0;
            }
        });

//validation of goat die cant be greater than total goats
        et_goat_die.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke and only ever shows the reason label. Going back to
                    // 0 leaves it as it was; only an empty field hides it again (in
                    // afterTextChanged).
                    if (validate.returnIntegerValue(et_goat_die.getText().toString())>0) {

                        tv_goatdie_reason.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    int iCurrentVal = validate.returnIntegerValue(edt_big_goat.getText().toString());
                    // An empty field hides the reason label with INVISIBLE, which keeps its space
                    // in the layout.
                    if (validate.returnStringValueOfEditText(et_goat_die).length() == 0) {
                        tv_goatdie_reason.setVisibility(View.INVISIBLE);
                    }

                    // Example: edt_big_goat holds 4. Typing 5 raises the alert and typing 4 does
                    // not. Either way the code goes on to pass the typed value below.
                    if (validate.returnIntegerValue(et_goat_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_goat_die, getString(R.string.cantenterdiemorethancurrrentgoat));

                    }

                    // The typed count is handed to showSpinnerData with type code 1. The other
                    // watchers use 2 for et_buck_die, 3 for et_khassi_die and 4 for et_pathi_die.
                    int iReduceQty = validate.returnIntegerValueOfEditText(et_goat_die);
                    SetPurchaseTableVisible();
                    // sMPGUID is read from preferences in onCreate and is empty for a new entry.
                    // It is not updated when iv_search loads a different record.
                    showSpinnerData(sMPGUID,1,iReduceQty);
            }
        });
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
                    // Buck deaths are checked against edt_khassi.
                    int iCurrentVal = validate.returnIntegerValue(edt_khassi.getText().toString());
                    if (validate.returnStringValueOfEditText(et_buck_die).length() == 0) {
                        tv_khassidie_reason.setVisibility(View.INVISIBLE);
                    }

                    if (validate.returnIntegerValue(et_buck_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_buck_die, getString(R.string.cantenterdiemorethancurrrentkhassi));

                    }

                    int iReduceQty = validate.returnIntegerValueOfEditText(et_buck_die);
                    SetPurchaseTableVisible();
                    showSpinnerData(sMPGUID,2,iReduceQty);
            }
        });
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
                    // Khassi deaths are checked against edt_kid_khassi.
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
                    // Pathi deaths are checked against edt_kid_pathi.
                    int iCurrentVal = validate.returnIntegerValue(edt_kid_pathi.getText().toString());
                    if (validate.returnStringValueOfEditText(et_pathi_die).length() == 0) {
                        tv_pathidie_reason.setVisibility(View.INVISIBLE);
                    }

                    if (validate.returnIntegerValue(et_pathi_die.getText().toString()) > iCurrentVal) {
                        validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_pathi_die, getString(R.string.cantenterdiemorethancurrrentkidpathi));

                    }

                    int iReduceQty = validate.returnIntegerValueOfEditText(et_pathi_die);
                    SetPurchaseTableVisible();
                showSpinnerData(sMPGUID,4,iReduceQty);
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving only happens when sCheckValidation reports 0. The success alert carries
                // the intent to the list screen.
                if (sCheckValidation() == 0) {
                    savedata();
                    Intent iGoatGrowthRV = new Intent(TrackerGoatManagementActivity.this, TrackerGoatManagementRVActivity.class);
                    validate.CustomAlertSaveIntent(TrackerGoatManagementActivity.this, getResources().getString(R.string.savesuccessfully), iGoatGrowthRV);

                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iGoatGrowth = new Intent(TrackerGoatManagementActivity.this, TrackerGoatManagementRVActivity.class);
                // finish() only marks the activity to close, so startActivity on the next line
                // still runs.
                finish();
                startActivity(iGoatGrowth);
            }
        });

        String sMGRowthGUID = sharedPreferences.getString("MPGUID", "");

        // A non-empty MPGUID means an existing record is being edited. Otherwise the form starts
        // fresh with default radios and goat counts.
        if (sMGRowthGUID != null && sMGRowthGUID.length() > 0) {
            showData(sMGRowthGUID);
        } else {
            validate.Cantsave(btnsave, "");
            FillAllRadio();
            setgoats();
        }

        // Runs after the data is loaded or defaulted.
        SetHeader();
    }
}
