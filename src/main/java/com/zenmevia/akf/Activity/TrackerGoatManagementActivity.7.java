package com.zenmevia.akf.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Goat management tracker screen. Handles language selection, locale switching,
 * refreshing the labels on screen, and filling checkbox and radio groups from dynamic data.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    TextView BigGoat;
    TextView Dryfodders;
    TextView Greenfodders;
    TextView Health;
    TextView Housing;
    TextView KidPathi;
    TextView Kidkhassi;
    TextView Marketing;
    TextView QBirthlast3mnth;
    TextView QBreedpractice;
    TextView QBricksforlicking;
    TextView QBuygoatkids;
    TextView QCastratemkid;
    TextView QCastratemkid_mthd;
    TextView QCastration_fee;
    TextView QCleanspacedaily;
    TextView QCleanthewater;
    TextView QDewormedallgoats;
    TextView QDewormer;
    TextView QDewormgoats;
    TextView QDidgoatdie;
    TextView QDidunegotiate;
    TextView QDiffbuck;
    TextView QDisinfectingused;
    TextView QDoufeedazolla;
    TextView QDouhaveloft;
    TextView QExt_srcofmilk;
    TextView QFeedcolostrum;
    TextView QFrequencyofdeworm;
    TextView QGoathouseclean;
    TextView QGoathousemadeof;
    TextView QHousewellprotected;
    TextView QHowdoyoufeed;
    TextView QHowmanygoatdie;
    TextView QHowmuchazolla;
    TextView QHowufeedazola;
    TextView QHowufeedbricks;
    TextView QHowufeedfodder;
    TextView QHowufeedleaves;
    TextView QHowuweight;
    TextView QHowyoucleanwater;
    TextView QHowyoutreat;
    TextView QIsutensilclean;
    TextView QKidborn;
    TextView QMothermilkmnth;
    TextView QNewkidlastmnth;
    TextView QNoftimescleanspace;
    TextView QPriceofmeasuredgoat;
    TextView QRaisedfloor;
    TextView QSoldgoat_weight;
    TextView QSpendontreatment;
    TextView QSrcofwater;
    TextView QSufficientspace;
    TextView QSymptoms;
    TextView QTagtoidentify;
    TextView QTreatwhensick;
    TextView QUseduringbirth;
    TextView QVaccination_yn;
    TextView QVaccinationprovided;
    TextView QVaccineligiblgoat;
    TextView QVentilatedspace;
    TextView QWatertogoat;
    TextView QWeightb4sell;
    TextView QWhatdoyoufeed;
    TextView QWhereukeepgoat;
    TextView QWhereusellgoat;
    TextView concentrates;
    DataProvider dataProvider;
    TextView tv_goat_growth_tracker;
    TextView tv_goatdie_reason;
    TextView tv_goats_rearer_name;
    TextView tv_khassidie_reason;
    TextView tv_kidkhassidie_reason;
    TextView tv_month;
    TextView tv_pathidie_reason;
    TextView tv_text_current_buck;
    TextView tv_text_current_goat;
    TextView tv_text_current_khassi;
    TextView tv_text_current_pathi;
    TextView tv_year;
    Validate validate;

    int iLValue = 0;
    Locale myLocale;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * Only IDs 1 and 2 are handled; any other value stores nothing and leaves the language
     * unchanged. sharedPreferences and validate must already be set.
     */
    public void FillLanguage(int languageID) {
        if (languageID == 1) {
            editor = sharedPreferences.edit();
            // Saved under "LanguageID" in sharedPreferences, a different store and key from the
            // "Language" entry that saveLocale writes to "CommonPrefs".
            editor.putInt("LanguageID", languageID);
            // commit() writes synchronously, so the choice is on disk before the language change
            // starts.
            editor.commit();

            // This goes through validate.changeLang, not this class's changeLang, so iLValue and
            // updateText are not touched here.
            validate.changeLang(this, "en");
        } else if (languageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", languageID);
            editor.commit();

            validate.changeLang(this, "hi");
        }

    }


    /**
     * The locale is applied at most once per activity instance. Later calls skip the switch and
     * only refresh the labels.
     */
    public void changeLang(String lang) {

        // iLValue stays 0 until a locale has been applied and becomes 1 afterwards. An empty lang
        // leaves it at 0, so a later call can still apply one.
        if (this.iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                // An empty code returns before updateText, so nothing is saved and no label is
                // refreshed.
                return;
            }

            myLocale = new Locale(lang);

            // The code is saved before the configuration changes, so it is stored even though the
            // switch below only affects the base context's resources.
            saveLocale(lang);

            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            // Updating the base context's resources makes the getResources().getString calls in
            // updateText resolve strings for the new locale.
            getBaseContext().getResources().updateConfiguration(
                    config,
                    getBaseContext().getResources().getDisplayMetrics());

            // Set only after a successful switch, so a second call with a different code is
            // ignored for the locale but still refreshes the text.
            this.iLValue = 1;
        }


        updateText();
    }

    /**
     * Every TextView used here must already be bound. One null field throws on setText and leaves
     * the labels after it unchanged. Strings are read fresh on each call, so they follow the
     * current configuration.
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


    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        // A local editor, separate from the editor field used by FillLanguage.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * The entries for Varname decide which boxes are built into ll. tr and et are passed on with
     * result, and an empty list leaves the layout as it was.
     */
    public void fillcheckbox(String Varname, LinearLayout ll, TableRow[] tr, EditText[] et, String result) {

        ArrayList<HashMap<String, String>> lstquetiondesc = new ArrayList<HashMap<String, String>>();

        lstquetiondesc = dataProvider.getDynamicVal(Varname);
        if (lstquetiondesc.size() > 0) {
            // The activity is passed as the context for the views that get created.
            Validate.FillCheckBox(result, ll, lstquetiondesc, TrackerGoatManagementActivity.this, tr, et);

        }
    }

    /**
     * Radio options come from the entries stored for Varname. Resourcevalue is passed straight to
     * Validate.fillradio.
     */
    public void FillRadio(String Varname, RadioGroup rg, int Resourcevalue) {

        ArrayList<HashMap<String, String>> lstquetiondesc = new ArrayList<HashMap<String, String>>();

        lstquetiondesc = dataProvider.getDynamicVal(Varname);
        // A null or empty list leaves the group untouched, so no options are added and none are
        // cleared.
        if (lstquetiondesc != null) {
            if (lstquetiondesc.size() > 0) {
                Validate.fillradio(rg, Resourcevalue, lstquetiondesc, TrackerGoatManagementActivity.this);
            }
        }
    }


}
