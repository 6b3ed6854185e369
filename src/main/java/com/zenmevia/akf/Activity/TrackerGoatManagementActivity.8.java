package com.zenmevia.akf.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Form screen for the goat management practice tracker. The fields hold its widgets, and showData
 * fills them from one stored record in tbl_tracker_managementpractice keyed by MPGUID. The
 * prefixes group widgets by role: edt_ and et_ are text inputs, rg_ are radio groups, spin_ are
 * single-choice lists, ll_ are containers that fillcheckbox fills, and tr_ are rows holding an
 * "other" text input.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    Button btnsave;
    DataProvider dataProvider;

    EditText edt_big_goat;
    EditText edt_khassi;
    EditText edt_kid_khassi;
    EditText edt_kid_pathi;
    EditText edt_others_breedpractice;
    EditText edt_others_buygoatkids;
    EditText edt_others_castratemkid_mthd;
    EditText edt_others_castration_fee;
    EditText edt_others_concentrates;
    EditText edt_others_dewormer;
    EditText edt_others_disinfectingused;
    EditText edt_others_dryfodders;
    EditText edt_others_ext_srcofmilk;
    EditText edt_others_goathousemadeof;
    EditText edt_others_grnfodders;
    EditText edt_others_howmuchazolla;
    EditText edt_others_howufeedazola;
    EditText edt_others_howufeedbricks;
    EditText edt_others_howuweight;
    EditText edt_others_howyoucleanwater;
    EditText edt_others_howyoufeed;
    EditText edt_others_howyoufeedfodders;
    EditText edt_others_howyoufeedleaves;
    EditText edt_others_howyoutreat;
    EditText edt_others_isutensilclean;
    EditText edt_others_priceofmeasuredgoat;
    EditText edt_others_soldgoat_weight;
    EditText edt_others_spendontreatment;
    EditText edt_others_srcofwater;
    EditText edt_others_symptoms;
    EditText edt_others_vaccinationprovided;
    EditText edt_others_whereukeepgoat;
    EditText edt_others_whereusellgoat;
    EditText edt_spin_others_symptoms;
    EditText et_buck_die;
    EditText et_goat_die;
    EditText et_khassi_die;
    EditText et_pathi_die;

    LinearLayout linear_buckdie_reason;
    LinearLayout linear_goatdie_reason;
    LinearLayout linear_khassidie_reason;
    LinearLayout linear_pathidie_reason;

    LinearLayout ll_breedpractice_ms;
    LinearLayout ll_buygoatkids_ms;
    LinearLayout ll_castratemkid_mthd_ms;
    LinearLayout ll_concentrates_ms;
    LinearLayout ll_dewormer_ms;
    LinearLayout ll_disinfectingused_ms;
    LinearLayout ll_dryfodders_ms;
    LinearLayout ll_ext_srcofmilk_ms;
    LinearLayout ll_goathousemadeof_ms;
    LinearLayout ll_greenfodders_ms;
    LinearLayout ll_howufeedazola_ms;
    LinearLayout ll_howufeedbricks_ms;
    LinearLayout ll_howuweight_ms;
    LinearLayout ll_howyoucleanwater_ms;
    LinearLayout ll_howyoufeed;
    LinearLayout ll_howyoufeedfodder_ms;
    LinearLayout ll_howyoufeedleaves_ms;
    LinearLayout ll_howyoutreat_ms;
    LinearLayout ll_srcofwater_ms;
    LinearLayout ll_symptoms_ms;
    LinearLayout ll_useduringbirth_ms;
    LinearLayout ll_vaccinationprovided_ms;
    LinearLayout ll_whereusellgoat_ms;

    RadioGroup rg_answbyobservatnorverbal;
    RadioGroup rg_birthlast3mnth;
    RadioGroup rg_bricksforlicking;
    RadioGroup rg_castratemkid;
    RadioGroup rg_cleanspacedaily;
    RadioGroup rg_cleanthewater;
    RadioGroup rg_dewormedallgoats;
    RadioGroup rg_dewormgoats;
    RadioGroup rg_didgoatdie;
    RadioGroup rg_didunegotiate;
    RadioGroup rg_diffbuck;
    RadioGroup rg_doufeedazolla;
    RadioGroup rg_douhaveloft;
    RadioGroup rg_feedcolostrum;
    RadioGroup rg_goathouseclean;
    RadioGroup rg_housewellprotected;
    RadioGroup rg_isutensilclean;
    RadioGroup rg_newkidlastmnth;
    RadioGroup rg_raisedfloor;
    RadioGroup rg_sufficientspace;
    RadioGroup rg_tagtoidentify;
    RadioGroup rg_vaccination_yn;
    RadioGroup rg_vaccineligiblgoat;
    RadioGroup rg_ventilatedspace;
    RadioGroup rg_weightb4sell;

    Spinner spin_frequencyofdewormh;
    Spinner spin_kidborn;
    Spinner spin_mothermilkmnth;
    Spinner spin_noftimescleanspace;
    Spinner spin_symptoms;
    Spinner spin_treatwhensick;
    Spinner spin_watertogoat;
    Spinner spin_whereukeepgoat;

    TableRow tr_other_castrademkid_mthd;
    TableRow tr_other_disinfectingused;
    TableRow tr_other_howmuchazolla;
    TableRow tr_other_howufeedazola;
    TableRow tr_other_howufeedbricks;
    TableRow tr_other_howuweight;
    TableRow tr_other_howyoucleanwater;
    TableRow tr_other_isutensilclean;
    TableRow tr_other_symptoms;

/**
 * Loads the record whose MPGUID equals guiID and copies its columns into the form in this order:
 * save button state, spinners, death reason spinners, counts, "other" text rows, checkbox groups,
 * then radio groups. If the provider returns null or no rows, nothing on the form changes,
 * including the save button.
 */
public void showData(String guiID) {
    ArrayList<String> data = new ArrayList<>();

    // escape quotes before the id goes into the SQL text
    String guid = guiID != null ? guiID.replace("'", "''") : null;
    // The escaped guid, not guiID, goes into both queries. An id such as ab'c is sent as 'ab''c',
    // which still matches the stored ab'c.
    String select = "select * from tbl_tracker_managementpractice where MPGUID='" + guid + "'";
    // Each result row is a map from column name to its value as a string. Every get below depends
    // on these exact column names.
    ArrayList<HashMap<String, String>> getData = dataProvider.getDynamicVal(select);
    if (getData != null && getData.size() > 0) {
        // Every matching row is applied in turn to the same widgets. If more than one row shared
        // the MPGUID, the last one is what the form shows.
        for (int i = 0; i < getData.size(); i++) {
            // Receives the row's MemberGUID and the unescaped guiID together with the save button.
            validate.SaveButtonGone("tbl_tracker_managementpractice", "MPGUID", getData.get(i).get("MemberGUID"), guiID, btnsave);
            Validate.Cantsave(btnsave, getData.get(i).get("CreatedOn"));
            // This check runs after the two calls above and sets the button's visibility in both
            // branches, so it alone decides whether the save button shows, whatever those calls
            // did to it. Only a row that is approved and not deleted hides it.
            String sql = "Select Count(*) from tbl_tracker_managementpractice where MPGUID='" + guid + "' and IsApproved=1 and IsDeleted=0";
            if (dataProvider.getMaxRecord(sql) > 0) {
                // INVISIBLE hides the button but keeps its space in the layout, so the rest of the
                // screen does not shift.
                btnsave.setVisibility(View.INVISIBLE);
            } else {
                // Setting VISIBLE here also undoes any hiding done by the two calls above whenever
                // the record is unapproved or marked deleted.
                btnsave.setVisibility(View.VISIBLE);
            }
            // Each spinner stores an ID. returnpos turns that ID into a list position among the
            // options the given query yields, matched on the "ID" column. spin_symptoms is filled
            // from the Seasons column, and its free-text partner edt_spin_others_symptoms is
            // filled from SeasonsOther further down, so the two stay paired.
            spin_symptoms.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("Seasons")), sql99, "ID"));
            spin_mothermilkmnth.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("FeedMotherMilk")), sql22, "ID"));
            spin_watertogoat.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("GoatGiveWater")), sql24, "ID"));
            spin_whereukeepgoat.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("KeepGoat")), sql34, "ID"));
            spin_noftimescleanspace.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("KeepGoatCleanSpaceTimes")), sql38, "ID"));
            spin_treatwhensick.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("GoatTreat")), sql52, "ID"));
            spin_kidborn.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("NoKidsBirth")), sql57, "ID"));
            spin_frequencyofdewormh.setSelection(Validate.returnpos(TrackerGoatManagementActivity.this, Validate.returnIntegerValue(getData.get(i).get("DewormGoatFrequency")), sql47, "ID"));

            // The died counts are parsed once here, before any reason spinner is built, because
            // DynamicSpinner takes a number while the text fields below take the raw string.
            int GoatDied_Counter = Validate.returnIntegerValue(getData.get(i).get("GoatDied"));
            int BuckDied_Counter = Validate.returnIntegerValue(getData.get(i).get("BuckDied"));
            int KhassiDied_Counter = Validate.returnIntegerValue(getData.get(i).get("KhassiDied"));
            int PathiDied_Counter = Validate.returnIntegerValue(getData.get(i).get("PathiDied"));

            // Each call gets one container, the parsed count and the stored ...DiedR value for one
            // kind of death. All four draw their options from the same query, sql91.
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason,GoatDied_Counter, getData.get(i).get("GoatDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason,BuckDied_Counter, getData.get(i).get("BuckDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason,KhassiDied_Counter, getData.get(i).get("KhassiDiedR"), sql91);
            Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason,PathiDied_Counter, getData.get(i).get("PathiDiedR"), sql91);

            //how many?
            edt_big_goat.setText(getData.get(i).get("BigGoats"));
            // The column names differ from the field names here: Pathi and Khassi go to the kid
            // fields, and BigKhassi goes to edt_khassi.
            edt_kid_pathi.setText(getData.get(i).get("Pathi"));
            edt_kid_khassi.setText(getData.get(i).get("Khassi"));
            edt_khassi.setText(getData.get(i).get("BigKhassi"));

            //how many goat die?
            et_goat_die.setText(getData.get(i).get("GoatDied"));
            et_buck_die.setText(getData.get(i).get("BuckDied"));
            et_khassi_die.setText(getData.get(i).get("KhassiDied"));
            et_pathi_die.setText(getData.get(i).get("PathiDied"));

            //How u feed ur goat?
            if (getData.get(i).get("FeedGreenFodderOther").length() > 0) {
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
                // Only one row belongs to this question, so only that row is made visible before
                // the amount is filled.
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
                // FeedGoatOther follows the same show-and-fill rule as the "other" rows above. Its
                // checkbox group is built just below.
                tr_other_topic_howufeed.setVisibility(View.VISIBLE);
                tr_others_howyoufeed.setVisibility(View.VISIBLE);
                edt_others_howyoufeed.setText(getData.get(i).get("FeedGoatOther"));
            }

            // Both branches build the checkbox group, so it exists whether or not anything was
            // stored. When the column is empty its value is already "", so the else branch passes
            // the same string. Each call takes the options query, the container, the group's
            // tableRows_ and editTexts_ collections, and the stored selection.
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
                fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed, getData.get(i).get("NewBornKidUse"));
            } else {
                fillcheckbox(sql20, ll_useduringbirth_ms, tb, ed, "");
            }


            //Have goats given birth to any kids last 3 months?
            if (Validate.returnIntegerValue(getData.get(i).get("GoatBirth")) > 0) {
                FillRadio(sql1, rg_birthlast3mnth, Validate.returnIntegerValue(getData.get(i).get("GoatBirth")));
            } else {
                // 00 is an octal int literal whose value is 0, the same as writing 0.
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
                FillRadio(sql1, rg_answbyobservatnorverbal, Validate.returnIntegerValue(getData.get(i).get("UtensilAnsw")));
            } else {
                FillRadio(sql1, rg_answbyobservatnorverbal, 00);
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
                FillRadio(sql1, rg_didgoatdie, Validate.returnIntegerValue(getData.get(i).get("DidGoatDie")));
            } else {
                FillRadio(sql1, rg_didgoatdie, 00);
            }


        }
    }
}
}
