package com.zenmevia.akf.Activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import com.zenmevia.akf.R;

/**
 * Screen for the goat management tracker form. The form is split into five collapsible sections
 * (feeding, housing, health, breeding, marketing), and each section has an add/remove icon pair.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {



    /**
     * Death counts for the last period. Each count is checked against the matching herd count
     * entered in the feeding section.
     */
    EditText et_goat_die,
            et_buck_die,
            et_khassi_die,
            et_pathi_die;


    /**
     * Containers for the dynamically built reason-of-death spinners, one container per death
     * count.
     */
    LinearLayout linear_goatdie_reason,
            linear_buckdie_reason,
            linear_khassidie_reason,
            linear_pathidie_reason;


    /**
     * Rows that hold multi-select groups. A group is only enforced while its row is VISIBLE, so
     * these rows decide which answers are required.
     */
    TableRow tr_ms_goathousemadeof,tr_ms_castrademkid_mthd,tr_ms_howufeedazola,
            tr_ms_howuweight,tr_ms_useduringbirth,tr_ms_howyoucleanwater;

    /**
     * Rows whose visibility makes the question inside them mandatory. When a row is GONE, its
     * question is skipped entirely during validation.
     */
    TableRow tbl_ll_vaccinationprovided_ms,tbl_ll_howufeedbricks_ms,tbl_edt_others_spendontreatment,tbl_ll_howyoutreat_ms,
            tbl_spin_frequencyofdewormh,tbl_rg_dewormedallgoats,tbl_spin_noftimescleanspace,tbl_q_QFeedcolostrum,tbl_q_QExt_srcofmilk,
            tbl_q_QMothermilkmnth,tr_other_castrademkid_mthd,tr_other_disinfectingused,tbl_rg_vaccineligiblgoat;

    TableRow tr_edt_soldgoat_weight;

    SharedPreferences sharedPreferences;
    Spinner spin_watertogoat,spin_symptoms,spin_treatwhensick,spin_frequencyofdewormh,spin_noftimescleanspace;

    Spinner spin_kidborn,spin_mothermilkmnth,spin_whereukeepgoat;


    EditText edt_big_goat, edt_khassi, edt_kid_pathi, edt_kid_khassi;
    /**
     * Exactly one section is expanded by the jump-to-section branches below. The expanded section
     * shows its remove icon and every collapsed section shows its add icon.
     */
    LinearLayout ll_feeding, ll_housing, ll_health, ll_breeding, ll_marketing;
    ImageView iv_add_feeding, iv_remove_feeding,
            iv_add_housing, iv_remove_housing, iv_add_health, iv_remove_health, iv_add_breeding, iv_remove_breeding,
            iv_add_marketing, iv_remove_marketing;

    EditText
            edt_others_grnfodders, edt_others_dryfodders,
            edt_others_concentrates,
            edt_others_howyoufeed,
            edt_others_howyoufeedfodders,
            edt_others_howyoufeedleaves,
            edt_others_ext_srcofmilk,
            edt_others_vaccinationprovided;

    LinearLayout ll_dewormer_ms, ll_useduringbirth_ms,
            ll_greenfodders_ms,
            ll_dryfodders_ms,
            ll_concentrates_ms,
            ll_ext_srcofmilk_ms,
            ll_howyoufeedleaves_ms,
            ll_howyoufeedfodder_ms,
            ll_howyoufeed;

    EditText  edt_others_dewormer,
            edt_others_whereukeepgoat,
            edt_others_srcofwater,
            edt_others_howyoucleanwater,
            edt_others_howmuchazolla,
            edt_others_howufeedbricks,
            edt_others_isutensilclean,
            edt_others_goathousemadeof,
            edt_others_disinfectingused
    ;

    EditText edt_others_howufeedazola;
    LinearLayout ll_symptoms_ms,ll_srcofwater_ms,ll_howyoucleanwater_ms,
            ll_disinfectingused_ms,ll_goathousemadeof_ms,ll_vaccinationprovided_ms,
            ll_howufeedazola_ms,ll_howufeedbricks_ms,ll_howyoutreat_ms;

    LinearLayout ll_breedpractice_ms,ll_castratemkid_mthd_ms;

    EditText edt_others_breedpractice,edt_others_castratemkid_mthd;

    EditText edt_others_howyoutreat,edt_spin_others_symptoms,edt_others_spendontreatment;

    LinearLayout ll_buygoatkids_ms,ll_whereusellgoat_ms,ll_howuweight_ms;
    EditText edt_others_buygoatkids,edt_others_whereusellgoat,edt_others_howuweight,
            edt_others_castration_fee,edt_others_soldgoat_weight,edt_others_priceofmeasuredgoat;

    /**
     * One query string serves all four reason-of-death containers.
     */
    String sql91;

    /**
     * Walks the whole form in a fixed order and stops at the first problem: it shows an alert,
     * opens the relevant section where needed, and returns 1. It returns 0 only when every check
     * passes, or when an exception is thrown before any check has set iCheck.
     */
    public int sCheckValidation() {

        // Set to 1 right before an alert is shown, so a failure while showing it still reports the form as invalid
        int iCheck = 0;

        try {
            // Herd counts are parsed before any check runs because they are the upper bounds for
            // the death counts further down: big goat bounds et_goat_die, khassi bounds
            // et_buck_die, kid khassi bounds et_khassi_die, and kid pathi bounds et_pathi_die.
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

            // The outstanding reason counts are computed up front so the alerts near the end can
            // put the number into the message. The same sql91 is used for all four containers.
            int goat_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, sql91));

            int buck_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, sql91));

            int khassi_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, sql91));
            int pathi_die_reason = ReturnCheckDynamicEditText(Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, sql91));


            // Each status is read as "still unanswered": a true value stops validation with a
            // select prompt for that group. All statuses are computed here, even when an earlier
            // check fails.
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


            // If the feeding section is collapsed and the first herd count is empty, the feeding
            // section is opened and all others are collapsed before the alert, so the user lands
            // on the missing data. With the section already open, the plain field alert below
            // handles the same case instead.
            if (ll_feeding.getVisibility() == View.GONE) {

                if (Validate.returnStringValueOfEditText(edt_big_goat) == null ||
                        Validate.returnStringValueOfEditText(edt_big_goat).length() == 0) {
                    iCheck = 1;
                    ll_feeding.setVisibility(View.VISIBLE);
                    ll_housing.setVisibility(View.GONE);
                    ll_health.setVisibility(View.GONE);
                    ll_breeding.setVisibility(View.GONE);
                    ll_marketing.setVisibility(View.GONE);

                    // Icons must mirror the expanded state. Feeding now shows remove, and the four
                    // collapsed sections show add.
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

                    // Marks feeding as opened by validation before the alert is shown.
                    flag_feeding = 1;

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.pleasefillfeedingtab));
                    return 1;
                }
            }

            // Call for Feeding status

            if (Validate.returnStringValueOfEditText(edt_big_goat) == null
                    || Validate.returnStringValueOfEditText(edt_big_goat).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_big_goat,
                        getString(R.string.enterBigGoat));
                return 1;
            }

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

            // The multi-select group is checked before its "others" text box, so the user answers
            // the group first.
            if (ll_howyoufeed_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowdoyoufeed));
                return 1;
            }

            // An empty "others" text only blocks while its row is VISIBLE, so a hidden row never
            // blocks however the box was left. The same ordering, emptiness first and row
            // visibility second, repeats for every "others" field below.
            if (Validate.returnStringValueOfEditText(edt_others_howyoufeed) == null
                    || Validate.returnStringValueOfEditText(edt_others_howyoufeed).length() == 0) {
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

            // Radio-style answers are held as ints where 0 means nothing chosen yet. Every "== 0"
            // test below is a required-answer check.
            if (NewBornKid == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQNewkidlastmnth));
                return 1;
            }

            // This multi-select is only required while its row is shown; when the row is hidden,
            // an unanswered group is accepted.
            if (ll_useduringbirth_ms_status) {
                if (tr_ms_useduringbirth.getVisibility() == View.VISIBLE) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQUseduringbirth));
                    return 1;
                }
            }


            // The colostrum answer is required only while its row is visible.
            if (tbl_q_QFeedcolostrum.getVisibility() == View.VISIBLE) {
                if (FeedColostrum == 0) {

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQFeedcolostrum));
                    return 1;

                }
            }


            // Spinner position 0 is the placeholder entry, so position 0 means no selection.
            if (tbl_q_QMothermilkmnth.getVisibility() == View.VISIBLE) {
                if (spin_mothermilkmnth.getSelectedItemPosition() == 0) {

                    Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_mothermilkmnth, getString(R.string.selectQMothermilkmnth));
                    return 1;

                }
            }


            // Unlike most groups, this one is enforced only when its table row is visible. Its
            // "others" text follows with the same select message used as the edit prompt.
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


            // The water spinner is required unconditionally.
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

            if (CleanWater == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCleanthewater));
                return 1;
            }
            // The cleaning method group is only required while its row is visible, even though
            // CleanWater has already been answered.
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

            if (CleanWaterUtensilUsed == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQIsutensilclean));
                return 1;
            }

            // answer by observation or verbal
            if (ObOrVerb == 0 && CleanWaterUtensilUsed == 1) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectqanswbyobservatnorverbal));
                return 1;
            }

            if (Validate.returnStringValueOfEditText(edt_others_isutensilclean) == null ||
                    Validate.returnStringValueOfEditText(edt_others_isutensilclean).length() == 0) {
                if (tr_other_isutensilclean.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_isutensilclean,
                            getString(R.string.enterqanswbyobservatnorverbal));
                    return 1;
                }
            }


            if (GiveMineralBricks == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBricksforlicking));
                return 1;
            }
            // Row visibility is tested first here and the status second; the outcome is the same
            // as the status-then-row order used elsewhere.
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

            if (GoatFeedAzolla == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQHowufeedazola));
                return 1;
            }
            // With GoatFeedAzolla at 2 and no housing answer yet, validation moves the user to the
            // housing section instead of continuing through the azola follow-ups.
            if (GoatFeedAzolla == 2) {
                if (spin_whereukeepgoat.getSelectedItemPosition() == 0) {
                    iCheck = 1;

                    // Housing becomes the only expanded section. Its icon shows remove and the
                    // other four show add.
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

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhousing));
                    return 1;
                }
            }

            if (Validate.returnStringValueOfEditText(edt_others_howmuchazolla) == null ||
                    Validate.returnStringValueOfEditText(edt_others_howmuchazolla).length() == 0) {
                if (tr_other_howmuchazolla.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_howmuchazolla,
                            getString(R.string.enterQHowmuchazolla));
                    return 1;
                }
            }

            // The azola method group blocks only while its row is visible.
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


            // When the azola group is answered, a missing housing spinner again opens the housing
            // section. If the group is unanswered but its row is hidden, this branch is skipped
            // and the spinner check below shows a plain spinner alert instead.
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
                    flag_housing = 1;

                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhousing));
                    return 1;
                }
            }

            // Call for Housing status

            if (spin_whereukeepgoat.getSelectedItemPosition() == 0) {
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


            // The loft, raised floor, daily cleaning and ventilation answers are all required
            // unconditionally.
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
            // The times-cleaned spinner is required only while its row is visible.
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
            // The disinfectant group is enforced unconditionally, without a row visibility test.
            if (ll_disinfectingused_ms_status) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDisinfectingused));
                return 1;
            }
            // If the house-clean question row is hidden and deworming is still unanswered, the
            // health section is opened. This check comes before the remaining housing follow-ups.
            if (tr_q_goathouseclean.getVisibility() == View.GONE) {

                if(DewormGoats == 0){
                    iCheck = 1;
                    // Health becomes the only expanded section. Its icon shows remove and the
                    // other four show add.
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

            // The house-clean, house-protected and sufficient-space radios are each required only
            // while their own row is visible.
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


            // Once sufficient space is answered (1 or 2), a missing deworm answer moves the user
            // to the health section. Any other value falls through to the plain alert below.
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
                flag_health = 1;

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformhealth));
                return 1;
            }

            // A deworm answer of 0 blocks here whether or not a jump happened earlier.
            if (DewormGoats == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDewormgoats));
                return 1;
            }
            // The dewormed-all answer is required only while its row is visible.
            if (tbl_rg_dewormedallgoats.getVisibility() == View.VISIBLE) {
                if (DewormAllGoats == 0) {
                    Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectseason_of_migration));
                    return 1;
                }
            }


            // The deworming frequency is required only while its row is visible.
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

            if (GoatVaccination == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQVaccination_yn));
                return 1;
            }
            // Vaccine eligibility is required only while its row is visible; the
            // provided-vaccination group below follows the same rule.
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


            // The died question must be answered before any death count is looked at.
            if (DidGoatDie == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + getString(R.string.QDidgoatdie));
                return 1;

            }

            // An empty death count is an error only when DidGoatDie is 1. The upper-bound check
            // that follows runs for any answer.
            if (Validate.returnStringValueOfEditText(et_goat_die) == null ||
                    Validate.returnStringValueOfEditText(et_goat_die).length() == 0) {
                if (DidGoatDie == 1) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_goat_die,
                            getString(R.string.entergoatdied));
                    return 1;
                }
            }
            // A death count may not exceed its herd count. For example, with 4 big goats, entering
            // 5 died is rejected while 4 is accepted.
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
            // Buck deaths are bounded by the khassi count, not by the big goat count.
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
            // Kid khassi deaths are bounded by the kid khassi count.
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
            // Kid pathi deaths are bounded by the kid pathi count.
            if (Validate.returnIntegerValue(et_pathi_die.getText().toString()) > int_kid_pathi) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, et_pathi_die,
                        getString(R.string.cantenterdiemorethancurrrentkidpathi));
                return 1;

            }

            // A non-zero count means that many reasons of death are still to be selected
            if (goat_die_reason != 0) {
                iCheck = 1;
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,
                        getString(R.string.pleaseselect) + " " + goat_die_reason + " "
                                + getString(R.string.goatdiereason));
                return 1;

            }
            // The reason counts are checked only after all four death counts pass their bounds, in
            // the order goat, buck, kid khassi, kid pathi.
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

            // This "others" vaccination text is checked here, after the death block, even though
            // its group is checked earlier.
            if (Validate.returnStringValueOfEditText(edt_others_vaccinationprovided) == null ||
                    Validate.returnStringValueOfEditText(edt_others_vaccinationprovided).length() == 0) {
                if (tr_others_vaccinationprovided.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_vaccinationprovided,
                            getString(R.string.enterQVaccinationprovided));
                    return 1;
                }
            }


            // The symptoms spinner is required unconditionally. Its "others" text is checked next,
            // and then the symptoms group, which uses the same message.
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

            if(ll_symptoms_ms_status){
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQSymptoms));
                return 1;
            }

            // The treatment spinner is required unconditionally, and the treatment method group is
            // required only while its row is visible.
            if (spin_treatwhensick.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(TrackerGoatManagementActivity.this, spin_treatwhensick, getString(R.string.selectQTreatwhensick));
                return 1;
            }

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



            // The spend-on-treatment text is required whenever its row is visible. The emptiness
            // test sits inside the visibility test here.
            if(tbl_edt_others_spendontreatment.getVisibility()==View.VISIBLE){

                if (Validate.returnStringValueOfEditText(edt_others_spendontreatment) == null ||
                        Validate.returnStringValueOfEditText(edt_others_spendontreatment).length() == 0) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_spendontreatment,
                            getString(R.string.enterQSpendontreatment));
                    return 1;

                }
            }

            // The identification answer must be given before the breeding section is checked.
            if (GoatIdentifyColour == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQTagtoidentify));
                return 1;
            }

            // An answered identification (1 or 2) with no birth answer moves the user to the
            // breeding section.
            if ((GoatIdentifyColour == 1||GoatIdentifyColour == 2)&& GoatBirth== 0) {
                iCheck = 1;
                // Breeding becomes the only expanded section. Its icon shows remove and the other
                // four show add.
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

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this,getString(R.string.fillrestformbreeding));
                return 1;
            }

            if (GoatBirth == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQBirthlast3mnth));
                return 1;
            }

            // The kid-born spinner is required only while its row is visible.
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

            // The buck-use and castration answers are required unconditionally.
            if (BuckUseBreed == 0) {
                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDiffbuck));
                return 1;
            }

            if (CastrateMaleKids == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQCastratemkid));
                return 1;
            }
            // The castration method group is required only while its row is visible.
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


            // The castration fee is required without any visibility test, so it blocks whenever it
            // is left empty.
            if (Validate.returnStringValueOfEditText(edt_others_castration_fee) == null ||
                    Validate.returnStringValueOfEditText(edt_others_castration_fee).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_castration_fee,
                        getString(R.string.enterQCastration_fee));
                return 1;
            }


            // An unanswered buy-kids group opens the marketing section before the alert.
            if (ll_buygoatkids_ms_status) {
                iCheck = 1;

                // Marketing becomes the only expanded section. Its icon shows remove and the other
                // four show add.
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
            // The weigh-before-sell answer is required unconditionally. The weighing method group
            // below is required only while its row is visible.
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

            // The sold-goat weight is required only while its row is visible.
            if (Validate.returnStringValueOfEditText(edt_others_soldgoat_weight) == null ||
                    Validate.returnStringValueOfEditText(edt_others_soldgoat_weight).length() == 0) {
                if (tr_edt_soldgoat_weight.getVisibility() == View.VISIBLE) {
                    iCheck = 1;
                    Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_soldgoat_weight,
                            getString(R.string.enterQSoldgoat_weight));
                    return 1;
                }
            }

            // The negotiation answer is required unconditionally.
            if (SellGoatsNegotiate == 0) {

                Validate.CustomAlertSave(TrackerGoatManagementActivity.this, getString(R.string.selectQDidunegotiate));
                return 1;
            }

            // The price text is required without any visibility test, and it is the last check in
            // the walk.
            if (Validate.returnStringValueOfEditText(edt_others_priceofmeasuredgoat) == null ||
                    Validate.returnStringValueOfEditText(edt_others_priceofmeasuredgoat).length() == 0) {
                iCheck = 1;
                Validate.CustomAlertEdit(TrackerGoatManagementActivity.this, edt_others_priceofmeasuredgoat,
                        getString(R.string.enterQPriceofmeasuredgoat));
                return 1;

            }

        } catch (Exception e) {
            // Any exception ends the walk here. The method then returns iCheck, which is 0 unless
            // a failing check set it before the exception, and 0 reads as a valid form.
            e.printStackTrace();
        }
        return iCheck;
    }
}
