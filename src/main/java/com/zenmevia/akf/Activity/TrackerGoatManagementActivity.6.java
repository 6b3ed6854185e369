package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;

/**
 * Screen for the goat management practice tracker; savedata() writes one row per MPGUID to
 * tbl_tracker_managementpractice.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    EditText edt_others_howyoufeed, edt_others_grnfodders, edt_others_soldgoat_weight,
            edt_others_dryfodders, edt_others_concentrates, edt_others_ext_srcofmilk, edt_others_srcofwater,
            edt_others_howyoucleanwater, edt_others_isutensilclean, edt_others_howufeedbricks, edt_others_howufeedazola,
            edt_others_whereukeepgoat, edt_others_disinfectingused, edt_others_goathousemadeof, edt_others_dewormer, edt_others_vaccinationprovided,
            edt_others_symptoms, edt_others_howyoutreat, edt_others_whereusellgoat, edt_others_howuweight,
            edt_others_castratemkid_mthd, edt_others_priceofmeasuredgoat, edt_others_buygoatkids,
            edt_others_spendontreatment, edt_others_castration_fee, edt_spin_others_symptoms, edt_others_breedpractice,
            edt_others_howmuchazolla, edt_others_howyoufeedleaves,
            et_goat_die, et_buck_die, et_khassi_die, et_pathi_die, edt_others_howyoufeedfodders;
    Spinner spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_noftimescleanspace,
            spin_frequencyofdewormh, spin_treatwhensick, spin_kidborn, spin_symptoms;
    LinearLayout ll_castratemkid_mthd_ms, ll_breedpractice_ms,
            ll_srcofwater_ms, ll_useduringbirth_ms, ll_symptoms_ms, ll_whereusellgoat_ms, ll_vaccinationprovided_ms, ll_howufeedazola_ms, ll_ext_srcofmilk_ms,
            ll_howufeedbricks_ms, ll_dewormer_ms, ll_goathousemadeof_ms, ll_disinfectingused_ms, ll_buygoatkids_ms, ll_howuweight_ms, ll_concentrates_ms,
            ll_howyoutreat_ms, ll_dryfodders_ms, ll_greenfodders_ms, ll_howyoufeed, ll_howyoucleanwater_ms,
            ll_howyoufeedleaves_ms, ll_howyoufeedfodder_ms;
    LinearLayout linear_goatdie_reason, linear_buckdie_reason, linear_khassidie_reason, linear_pathidie_reason;
    TableRow tr_edt_soldgoat_weight, tr_other_howmuchazolla;
    EditText edt_big_goat, edt_kid_pathi, edt_kid_khassi;
    /**
     * Each query is passed to Validate.returnID with its own spinner in savedata(), so a spinner
     * and its query must stay paired.
     */
    String sql22, sql57, sql24, sql38, sql47, sql52, sql99, sql34;
    /**
     * One query is shared by all four death-reason groups, so they all resolve reasons against the
     * same list.
     */
    String sql91;

    /**
     * Answer flags copied unchanged into columns of the same name in savedata(); nothing here
     * limits their values.
     */
    int NewBornKid, FeedColostrum, CleanWater, GiveMineralBricks, CleanWaterUtensilUsed, GoatFeedAzolla, KeepGoatLoft, KeepGoatRisedFloor,
            KeepGoatCleanSpace, KeepGoatClearVentilation, GoatHouseCleanRegularly, GoatHouseProtected,
            GoatShedSufficientSpace, DewormGoats, DewormAllGoats, GoatVaccination, GoatVaccineEligible, GoatIdentifyColour;
    /**
     * ObOrVerb is stored under UtensilAnsw, not under a column of its own name.
     */
    int GoatBirth, BuckUseBreed, CastrateMaleKids, SellGoatsWeight, SellGoatsNegotiate, DidGoatDie, ObOrVerb;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    // Returns the 1-based position of the first "0" in a comma separated value, or 0 if none
    public int ReturnCheckDynamicEditText(String value) {
        int answ = 0;
        if (value.length() > 0) {
            if (value.contains(",")) {
                String[] items = value.split(",");
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equalsIgnoreCase("0")) {
                        answ = i + 1;
                        break;
                    }
                }
            } else {
                if (value.equalsIgnoreCase("0")) {
                    answ = 1;
                }
            }
        }
        return answ;
    }

    /**
     * Builds the whole row from the screen and the stored location and member codes. Whether a
     * non-empty MPGUID is in SharedPreferences decides whether the row is updated or created.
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

        values.put("StateCode", sharedPreferences.getString("StateCode", ""));
        values.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        values.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        values.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        values.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        // Every save writes IsDeleted as 0, including saves of an existing row.
        values.put("IsDeleted", 0);

        values.put("WGRGGUID", "");
        values.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        values.put("PSCode", sharedPreferences.getString("PSCode", ""));
        values.put("GRCode", sharedPreferences.getString("GRCode", ""));
        values.put("DOCode", sharedPreferences.getString("DOCode", ""));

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
        values.put("UtensilAnsw", ObOrVerb);
        // Blank or non-numeric counts go through Validate.returnIntegerValue before storing.
        int BigGoats = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_big_goat));

        int BigKhassi = Validate.returnIntegerValue(Validate
                .returnStringValueOfEditText(edt_big_goat));
        int Pathi = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_kid_pathi));

        int Khassi = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_kid_khassi));
        // Azolla grams are stored only while their row is shown. When the row is hidden, the
        // column is left out of the values rather than set to 0.
        if (tr_other_howmuchazolla.getVisibility() == View.VISIBLE) {
            values.put("GoatFeedAzollaGram", Validate
                    .returnFloatValue(Validate
                            .returnStringValueOfEditText(edt_others_howmuchazolla)));
        }

        int GoatTreatmentSpend = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_spendontreatment));

        int CastrationFee = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_castration_fee));

        // Same rule as the azolla grams: a hidden weight row leaves SoldGoatWeight out of the
        // values.
        if (tr_edt_soldgoat_weight.getVisibility() == View.VISIBLE) {
            values.put("SoldGoatWeight", Validate
                    .returnIntegerValue(Validate
                            .returnStringValueOfEditText(edt_others_soldgoat_weight)));
        }

        int SoldGoatPrice = Validate
                .returnIntegerValue(Validate
                        .returnStringValueOfEditText(edt_others_priceofmeasuredgoat));

        // Death counts are written only when DidGoatDie is 1. The death-reason columns further
        // down are written in every case.
        if (DidGoatDie == 1) {
            int goat_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_goat_die));
            int buck_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_buck_die));
            int khassi_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_khassi_die));
            int pathi_died = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_pathi_die));
            values.put("GoatDied", goat_died);
            values.put("BuckDied", buck_died);
            values.put("KhassiDied", khassi_died);
            values.put("PathiDied", pathi_died);
        }
        String FeedGoatOther = Validate.returnStringValue(edt_others_howyoufeed.getText()
                .toString());
        String FeedGreenFodderOther = Validate.returnStringValue(edt_others_grnfodders.getText()
                .toString());
        String FeedDryFodderOther = Validate.returnStringValue(edt_others_dryfodders.getText()
                .toString());
        String FeedConcentratesOther = Validate.returnStringValue(edt_others_concentrates.getText
                ().toString());

        // Text comes from the tree-leaves box and is stored as FeedTreeLeavesOther, despite the
        // variable name.
        String GoatFeedAzollaHowOther = Validate.returnStringValue(edt_others_howyoufeedleaves.getText()
                .toString());

        // Text comes from the fodder box and is stored as FeedGreenFodderGoatOther.
        String GoatFeedAzollaHowAnsw = Validate.returnStringValue(edt_others_howyoufeedfodders.getText()
                .toString());

        String MotherMilkExternalSourceOther = Validate.returnStringValue(edt_others_ext_srcofmilk.getText()
                .toString());
        String SourceGiveWaterOther = Validate.returnStringValue(edt_others_srcofwater.getText()
                .toString());
        String CleanWaterHowOther = Validate.returnStringValue(edt_others_howyoucleanwater.getText()
                .toString());

        String CleanWaterUtensilUsedObserve = Validate.returnStringValue(edt_others_isutensilclean.getText()
                .toString());

        String FeedMineralBricksOther = Validate.returnStringValue(edt_others_howufeedbricks.getText()
                .toString());
        // Text comes from the azolla box and is stored as GoatFeedAzollaHowOther.
        String GoatFeedAzollaHowOtherAnsw = Validate.returnStringValue(edt_others_howufeedazola.getText()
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
        values.put("FeedGreenFodderGoatOther", GoatFeedAzollaHowAnsw);
        values.put("MotherMilkExternalSourceOther", MotherMilkExternalSourceOther);
        values.put("FeedTreeLeavesOther", GoatFeedAzollaHowOther);
        values.put("SourceGiveWaterOther", SourceGiveWaterOther);
        values.put("CleanWaterHowOther", CleanWaterHowOther);
        values.put("CleanWaterUtensilUsedObserve", CleanWaterUtensilUsedObserve);
        values.put("FeedMineralBricksOther", FeedMineralBricksOther);
        values.put("GoatFeedAzollaHowOther", GoatFeedAzollaHowOtherAnsw);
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


        // Spinner answers are stored as the ID that Validate.returnID looks up with the paired
        // query, not as the visible text.
        values.put("FeedMotherMilk", Validate.returnID(TrackerGoatManagementActivity.this, spin_mothermilkmnth, sql22, "ID"));
        values.put("GoatGiveWater", Validate.returnID(TrackerGoatManagementActivity.this, spin_watertogoat, sql24, "ID"));

        values.put("KeepGoat", Validate.returnID(TrackerGoatManagementActivity.this, spin_whereukeepgoat, sql34, "ID"));

        values.put("KeepGoatCleanSpaceTimes", Validate.returnID(TrackerGoatManagementActivity.this, spin_noftimescleanspace, sql38, "ID"));
        values.put("DewormGoatFrequency", Validate.returnID(TrackerGoatManagementActivity.this, spin_frequencyofdewormh, sql47, "ID"));
        values.put("GoatTreat", Validate.returnID(TrackerGoatManagementActivity.this, spin_treatwhensick, sql52, "ID"));
        values.put("NoKidsBirth", Validate.returnID(TrackerGoatManagementActivity.this, spin_kidborn, sql57, "ID"));
        values.put("Seasons", Validate.returnID(TrackerGoatManagementActivity.this, spin_symptoms, sql99, "ID"));
        // Year and Month come from the date of this save. Re-saving an old record in a later month
        // moves it to that month.
        values.put("Year", (Validate.ReturnYear(Validate.getCurrentdate())));
        values.put("Month", (Validate.ReturnMonth(Validate.getCurrentdate())));

        values.put("GoatDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, sql91));
        values.put("BuckDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, sql91));
        values.put("KhassiDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, sql91));
        values.put("PathiDiedR", Validate.ReturnDynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, sql91));

        // Verification and approval flags are reset to 0 on every save, so an edited record loses
        // any earlier approval.
        values.put("Isverified", 0);
        values.put("IsApproved", 0);
        String[] param = {"MPGUID"};
        // The key value is read before the branch. On the create path it still holds the empty
        // value read here, not the new MPGUID.
        String[] paramval = {
                sharedPreferences.getString("MPGUID", "")};
        // getString with a default of "" gives "" when nothing is stored. The length check is what
        // separates update from create.
        if (sharedPreferences.getString("MPGUID", "") != null && sharedPreferences.getString("MPGUID", "").length() > 0) {
            values.put("IsEdited", 1);
            // Reset to 0 so that a changed row counts as not uploaded again.
            values.put("IsUploaded", 0);
            values.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            // The trailing 1 marks the call that passes an existing MPGUID as the key.
            dataProvider.Save(values, "tbl_tracker_managementpractice", param,
                    paramval, 1);
        } else {
            // The new MPGUID is committed to preferences before the row is written. Every later
            // save on this screen then takes the update path for the same record.
            String MPGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("MPGUID", MPGUID);
            // commit() writes synchronously. apply() would also update the in-memory value used by
            // the next save, but would not wait for the disk write.
            editor.commit();
            values.put("MPGUID", MPGUID);
            // IsEdited is 1 on both paths, so a new row and an edited row look the same by this
            // flag.
            values.put("IsEdited", 1);
            values.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            values.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            values.put("IsUploaded", 0);
            // The trailing 0 marks the create call. The key array holds the empty MPGUID read
            // earlier, and the new MPGUID travels inside the values instead.
            dataProvider.Save(values, "tbl_tracker_managementpractice", param,
                    paramval, 0);
        }

    }
}
