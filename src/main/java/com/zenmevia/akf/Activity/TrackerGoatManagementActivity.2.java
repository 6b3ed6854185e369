package com.zenmevia.akf.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

public class TrackerGoatManagementActivity extends AppCompatActivity {
    /**
     * This starts empty rather than null.
     */
    String sMPGUID = "";
    RadioGroup rg_weightb4sell, rg_vaccination_yn, rg_ventilatedspace, rg_vaccineligiblgoat,
            rg_didunegotiate, rg_diffbuck, rg_newkidlastmnth, rg_dewormgoats, rg_goathouseclean, rg_doufeedazolla, rg_sufficientspace,
            rg_dewormedallgoats, rg_housewellprotected, rg_birthlast3mnth, rg_answbyobservatnorverbal, rg_didgoatdie, rg_feedcolostrum, rg_castratemkid,
            rg_raisedfloor, rg_bricksforlicking, rg_douhaveloft, rg_cleanspacedaily, rg_isutensilclean, rg_cleanthewater, rg_tagtoidentify;
    Spinner spin_noftimescleanspace, spin_symptoms, spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_treatwhensick, spin_kidborn, spin_frequencyofdewormh;
    int iLanguageID = 0;
    int flag_housing = 0;
    /**
     * These identifiers also start as empty strings rather than null.
     */
    String sMemberGUID = "", sHouseholdCode = "", sGRCode = "", sMemberName = "";
    EditText[] editTexts_howufeed, editTexts_greenfodders, editTexts_dryfodders, editTexts_howyoufeedfodders, editTexts_howyoucleanwater,
            editTexts_howufeedazola, editTexts_symptoms, editTexts_ext_srcofmilk, editTexts_srcofwater, editTexts_howufeedbricks,
            editTexts_concentrates, editTexts_howyoufeedleaves, editTexts_disinfectingused, editTexts_dewormer, editTexts_goathousemadeof,
            editTexts_vaccinationprovided, editTexts_howyoutreat, editTexts_breedpractice, editTexts_castrademkid_mthd, editTexts_buygoatkids,
            editTexts_whereusellgoat, editTexts_howuweight;
    EditText edt_big_goat, edt_khassi, edt_kid_pathi, edt_kid_khassi, edt_others_grnfodders, edt_others_dryfodders, edt_others_concentrates,
            edt_others_howyoufeedleaves, edt_others_howyoufeedfodders, edt_others_ext_srcofmilk, edt_others_isutensilclean, edt_others_vaccinationprovided, edt_others_whereusellgoat,
            edt_others_symptoms, edt_others_howyoutreat, edt_others_spendontreatment, edt_others_breedpractice, edt_others_castratemkid_mthd, edt_others_buygoatkids, edt_others_howuweight,
            edt_others_srcofwater, edt_others_soldgoat_weight, edt_others_priceofmeasuredgoat, edt_others_howyoucleanwater, edt_others_howufeedbricks, edt_others_whereukeepgoat, edt_others_disinfectingused,
            edt_others_goathousemadeof, edt_others_dewormer, edt_others_howufeedazola, edt_others_howmuchazolla, edt_others_howyoufeed, edt_spin_others_symptoms, edt_others_castration_fee;
    /**
     * This is a zero-length array, so a loop over it does nothing until the field is replaced.
     */
    EditText[] ed = new EditText[]{};
    /**
     * Field initializers run in declaration order before the constructor body, and no text field
     * has been assigned yet. Every slot here therefore holds null, and later assigning a field
     * does not change this array.
     */
    EditText[] editTextClear = new EditText[]{
            edt_big_goat, edt_kid_pathi, edt_kid_khassi, edt_others_grnfodders, edt_others_dryfodders, edt_others_concentrates,
            edt_others_howyoufeedleaves, edt_others_howyoufeedfodders, edt_others_ext_srcofmilk, edt_others_srcofwater, edt_others_howyoucleanwater,
            edt_others_isutensilclean, edt_others_howufeedbricks, edt_others_howmuchazolla, edt_others_howufeedazola, edt_others_whereukeepgoat, edt_others_disinfectingused,
            edt_others_goathousemadeof, edt_others_dewormer, edt_others_vaccinationprovided, edt_spin_others_symptoms, edt_others_symptoms, edt_others_howyoutreat, edt_others_spendontreatment,
            edt_others_breedpractice, edt_others_castratemkid_mthd, edt_others_castration_fee, edt_others_buygoatkids, edt_others_whereusellgoat,
            edt_others_howuweight, edt_others_soldgoat_weight, edt_others_priceofmeasuredgoat, edt_others_howyoufeed, edt_khassi};

    /**
     * The same applies to the spinners. Each entry is the field's value when this initializer
     * runs, which is null, and it stays that way unless the array is rebuilt.
     */
    Spinner[] spinnerClear = new Spinner[]{
            spin_symptoms, spin_mothermilkmnth, spin_watertogoat, spin_whereukeepgoat, spin_noftimescleanspace, spin_treatwhensick, spin_kidborn, spin_frequencyofdewormh
    };
    /**
     * This lists each of the twenty-five group fields once, in a different order from their
     * declaration. Like the arrays above, it captures null references at construction.
     */
    RadioGroup[] radioGroupClear = new RadioGroup[]{
            rg_newkidlastmnth, rg_feedcolostrum, rg_cleanthewater, rg_isutensilclean, rg_bricksforlicking, rg_doufeedazolla, rg_douhaveloft,
            rg_raisedfloor, rg_ventilatedspace, rg_goathouseclean, rg_housewellprotected, rg_sufficientspace, rg_dewormgoats, rg_dewormedallgoats,
            rg_vaccination_yn, rg_vaccineligiblgoat, rg_tagtoidentify, rg_birthlast3mnth, rg_diffbuck, rg_castratemkid, rg_weightb4sell,
            rg_didunegotiate, rg_cleanspacedaily, rg_didgoatdie, rg_answbyobservatnorverbal
    };
    /**
     * This is also zero-length, so iterating it touches no layout.
     */
    LinearLayout[] linearLayoutClear = new LinearLayout[]{};
    /**
     * All query strings start empty rather than null, so they can be concatenated or compared
     * before being set.
     */
    String sql16 = "", sql1 = "", sql99 = "", sql70 = "", sql71 = "", sql72 = "", sql17 = "", sql18 = "", sql20 = "", sql22 = "", sql23 = "", sql24 = "", sql25 = "",
            sql27 = "", sql30 = "", sql33 = "", sql34 = "", sql38 = "", sql40 = "", sql42 = "", sql47 = "", sql48 = "", sql51 = "", sql52 = "", sql53 = "", sql57 = "", sql58 = "", sql61 = "", sql63 = "", sql64 = "", sql66 = "", sql73 = "", sql91 = "", sql113 = "";

    // Groups each "others" input into its own array and resets the answer state.
    public TrackerGoatManagementActivity() {
        // The constructor body runs after the field initializers, but the text fields are still
        // unassigned. Each single-element array copies the field's current reference, which is
        // null. An array must be rebuilt after its field is set for it to point at that field.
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
        // Every section flag and answer field starts at 0 for each new instance, whatever value an
        // earlier instance held.
        flag_feeding = 0;
        flag_health = 0;
        flag_breeding = 0;
        flag_marketing = 0;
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

}
