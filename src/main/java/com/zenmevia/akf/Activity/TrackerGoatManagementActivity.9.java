package com.zenmevia.akf.Activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Goat management tracker screen. Each multi-select question is handled as a set: a layout holding
 * its checkboxes, a string field such as sql16, a pair of table rows and an EditText array, all
 * passed together to fillcheckbox.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    String sql16;
    /**
     * One container per question; fillcheckbox builds that question's checkboxes inside it.
     */
    LinearLayout ll_greenfodders_ms, ll_dryfodders_ms, ll_concentrates_ms, ll_howyoufeedleaves_ms, ll_howyoufeedfodder_ms, ll_useduringbirth_ms, ll_ext_srcofmilk_ms, ll_srcofwater_ms, ll_howyoucleanwater_ms;
    LinearLayout ll_howufeedbricks_ms, ll_disinfectingused_ms, ll_goathousemadeof_ms, ll_dewormer_ms, ll_vaccinationprovided_ms, ll_howyoutreat_ms, ll_breedpractice_ms, ll_buygoatkids_ms, ll_whereusellgoat_ms;
    LinearLayout ll_castratemkid_mthd_ms, ll_howufeedazola_ms, ll_symptoms_ms, ll_howuweight_ms, ll_howyoufeed;

    /**
     * Each array holds an "others" row and an "other topic" row for one question, in that order.
     * Field initializers run when the activity object is constructed, so each array keeps whatever
     * the two row fields referenced at that moment. Assigning those fields later, for example
     * after the layout is inflated, does not change the array.
     */
    TableRow[] tableRows_howufeed = {tr_others_howyoufeed, tr_other_topic_howufeed};
    TableRow[] tableRows_greenfodders = {tr_others_grnfodders, tr_other_topic_greenfodders};
    TableRow[] tableRows_dryfodders = {tr_others_dryfodders, tr_other_topic_dryfodders};
    TableRow[] tableRows_concentrates = {tr_others_concentrates, tr_other_topic_concentrates};
    TableRow[] tableRows_howyoufeedleaves = {tr_others_howyoufeedleaves, tr_other_topic_howyoufeedleaves};
    TableRow[] tableRows_howyoufeedfodders = {tr_others_howyoufeedfodders, tr_other_topic_howyoufeedfodders};
    TableRow[] tableRows_howyoucleanwater = {tr_other_howyoucleanwater, tr_other_topic_howyoucleanwater};
    TableRow[] tableRows_howufeedazola = {tr_other_howufeedazola, tr_other_topic_howufeedazola};
    TableRow[] tableRows_symptoms = {tr_other_symptoms, tr_other_topic_symptoms};
    TableRow[] tableRows_ext_srcofmilk = {tr_others_ext_srcofmilk, tr_other_topic_ext_srcofmilk};
    TableRow[] tableRows_srcofwater = {tr_others_srcofwater, tr_other_topic_srcofwater};
    TableRow[] tableRows_howufeedbricks = {tr_other_howufeedbricks, tr_other_topic_howufeedbricks};
    TableRow[] tableRows_disinfectingused = {tr_other_disinfectingused, tr_other_topic_disinfectingused};
    TableRow[] tableRows_goathousemadeof = {tr_others_goathousemadeof, tr_other_topic_goathousemadeof};
    TableRow[] tableRows_dewormer = {tr_others_dewormer, tr_other_topic_dewormer};
    TableRow[] tableRows_vaccinationprovided = {tr_others_vaccinationprovided, tr_other_topic_vaccinationprovided};
    TableRow[] tableRows_howyoutreat = {tr_others_howyoutreat, tr_other_topic_howyoutreat};
    TableRow[] tableRows_breedpractice = {tr_others_breedpractice, tr_other_topic_breedpractice};
    TableRow[] tableRows_castrademkid_mthd = {tr_other_castrademkid_mthd, tr_other_topic_castrademkid_mthd};
    TableRow[] tableRows_buygoatkids = {tr_others_buygoatkids, tr_other_topic_buygoatkids};
    TableRow[] tableRows_whereusellgoat = {tr_others_whereusellgoat, tr_other_topic_whereusellgoat};
    TableRow[] tableRows_howuweight = {tr_other_howuweight, tr_other_topic_howuweight};

    /**
     * These have no initializer, so each array is null until it is assigned elsewhere.
     * ClearCheckbox passes whatever they hold at the time of the call.
     */
    EditText[] editTexts_howufeed, editTexts_greenfodders, editTexts_dryfodders, editTexts_concentrates, editTexts_howyoufeedleaves, editTexts_howyoufeedfodders, editTexts_howyoucleanwater;
    EditText[] editTexts_howufeedazola, editTexts_symptoms, editTexts_ext_srcofmilk, editTexts_srcofwater, editTexts_howufeedbricks, editTexts_disinfectingused, editTexts_goathousemadeof, editTexts_dewormer;
    EditText[] editTexts_vaccinationprovided, editTexts_howyoutreat, editTexts_breedpractice, editTexts_castrademkid_mthd, editTexts_buygoatkids, editTexts_whereusellgoat, editTexts_howuweight;

    // Refills every multi-select checkbox group with an empty selection.
    public void ClearCheckbox() {
        // Each call must pass the layout, rows and EditText array that belong to the same
        // question, since fillcheckbox acts only on what it is given.
        fillcheckbox(sql16, ll_howyoufeed, tableRows_howufeed, editTexts_howufeed, "");
        fillcheckbox(sql70, ll_greenfodders_ms, tableRows_greenfodders, editTexts_greenfodders, "");
        fillcheckbox(sql71, ll_dryfodders_ms, tableRows_dryfodders, editTexts_dryfodders, "");
        fillcheckbox(sql72, ll_concentrates_ms, tableRows_concentrates, editTexts_concentrates, "");
        fillcheckbox(sql17, ll_howyoufeedleaves_ms, tableRows_howyoufeedleaves, editTexts_howyoufeedleaves, "");
        fillcheckbox(sql18, ll_howyoufeedfodder_ms, tableRows_howyoufeedfodders, editTexts_howyoufeedfodders, "");
        fillcheckbox(sql20, ll_useduringbirth_ms, tableRows_howufeed, editTexts_howufeed, "");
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
