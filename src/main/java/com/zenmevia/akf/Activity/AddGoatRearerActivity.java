/*
 * Provides the add-and-edit form for one goat rearer's profile. onCreate binds the views and fills
 * the spinners from master tables in the stored language. If a MemberGUID is stored in shared
 * preferences, showData loads that mst_goatrearer row into the form; otherwise a new household
 * code is generated. Listeners on spinners, a checkbox and number fields show or hide conditional
 * rows, clear their values, and keep the family, migration, goat and hectare totals up to date.
 * Save runs sCheckValidation, whose first failing code showAlert turns into a message; a pass lets
 * SaveWGRGMemberProfile update or insert the row by MemberGUID and add a tbl_goatrearergoats row
 * when the current goat count has changed.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every way out of this screen (save, close, back, menu) finishes it before starting the next
 * activity, so the form is never left on the back stack under GoatRearerActivity.
 */
public class AddGoatRearerActivity extends AppCompatActivity {
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    Button btnsave, btnclose;
    EditText et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi;
    TextView tv_no_of_goats, tv_no_of_buck, tv_no_of_kids_pathi, tv_no_of_kids_khassi, tv_total_goats, tvset_total_goats, tv_goat_rearer_profile;
    Spinner spin_caste_community, spin_do_goat_rearing;
    ArrayAdapter<String> adapter;
    private Locale myLocale;
    ArrayList<HashMap<String, String>> params = new ArrayList<>();
    Validate validate;
    /**
     * Rows of the last land-unit query. The land spinner listener refills this on every real
     * selection and reads row position − 1 from it.
     */
    ArrayList<HashMap<String, String>> land = new ArrayList<>();
    /**
     * iLanguageID picks the plain or "Lang" display columns (1 or 2) and filters the mst_common
     * queries. iLLUID is the ID of the chosen land unit; SetHactarevalue reads it to choose a
     * conversion factor, and it keeps its last value when the spinner returns to position 0.
     */
    int iLanguageID = 0, iLValue = 0, iLLUID = 0;
    EditText et_code_no, et_name_of_member, et_total_male, et_total_female, et_mobile_number, et_aadhar_card_number;
    TextView tv_code_no, tv_name_of_member, tv_husband_name, tv_total_member_family, tv_total_male, tv_total_female, tv_mobile_number, tv_possess_aadhar_card, tv_aadhar_card_number, tv_household_primary_occupation, tv_household_primary_occupationother;
    TextView tv_household_secondary_occupation, tv_household_secondary_occupationother, tv_land;
    Spinner spin_possess_aadhar_card, spin_household_primary_occupation, spin_household_secondary_occupation;
    Spinner spin_landmeasurement, spin_dob_available, spin_education;
    EditText et_shg_name, et_age;
    TextView tv_male_migrants, tv_female_migrants, tv_whether_head_household_migrate, tv_season_of_migration, tv_religion, tv_other;
    Spinner spin_whether_head_household_migrate, spin_season_of_migration, spin_religion;
    EditText et_male_migrants, et_female_migrants, et_land_in_hectare, et_land_in_Katha;
    EditText et_migration_other, et_religion_other,et_totalgoatcurrent;
    TextView tv_migration_other;
    CheckBox check_total_migration_members;
    TextView tvset_village, tvset_do, tvset_pashusakhi, tvset_total_migration_members, tvset_total_member_family, tv_shg_name, tv_dob_available, tv_dob, tvdate_dob, tv_age, tv_age_as_on, tv_education, tv_caste_community, tv_landmeasurement;
    TextView tv_pashusakhi, tv_village;
    TextView tv_referral_year_month, tv_ps_active_from, tv_member_from, tv_member_till, tv_designation, tv_ever_been_sah_sanchalika;
    TextView tvset_date_referral_year_month, tvset_date_ps_active_from, tvset_date_member_from, tvset_date_member_till, tvset_date_age_as_on;
    Spinner spin_designation, spin_ever_been_sah_sanchalika;
    /**
     * Each conditional question uses two TableRows, one for the label and one for the input, and
     * they are always shown or hidden as a pair. Validation and save read the input row's
     * visibility to decide whether the field counts.
     */
    TableRow tbl_aadhar_card_number, tbl_et_aadhar_card_number, tbl_tv_dob, tbl_tvdate_dob, tbl_tv_age, tbl_et_age, tbl_tv_age_as_on, tbl_tvset_date_age_as_on, tbl_no_of_goats, tbl_et_no_of_goats, tbl_no_of_buck, tbl_et_no_of_buck, tbl_no_of_kids_pathi, tbl_et_no_of_kids_pathi, tbl_no_of_kids_khassi, tbl_et_no_of_kids_khassi, tbl_total_goats, tbl_tvset_total_goats;
    TableRow tbl_migration_other, tbl_et_migration_other, tbl_household_primary_occupationother, tbl_et_household_primary_occupationother, tbl_household_secondary_occupationother, tbl_et_household_secondary_occupationother, tbl_religion_other, tbl_et_religion_other;
    /**
     * sql_designation is built once in onCreate and reused by save and load, so the designation
     * spinner maps positions to IDs with the same query both ways. sMemberGUID and sHouseholdCode
     * key the goat-count rows written after a save.
     */
    String sql_designation = "", sMemberGUID = "", sHouseholdCode = "";
    EditText et_household_primary_occupationother, et_household_secondary_occupationother, et_husband_name;
    /**
     * Reassigned each time a preference is written (FillLanguage, the insert path of
     * SaveWGRGMemberProfile). Each write is committed at once.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call below depends on this layout already being set; before it they
        // would return null.
        setContentView(R.layout.activity_add_goat_rearer);
        setTitle(R.string.project_name);
        // This preferences file supplies the language, member, location and PS keys the screen
        // reads. The screen writes back LanguageID (FillLanguage) and, after inserting a new
        // record, MemberGUID.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tv_goat_rearer_profile = findViewById(R.id.tv_goat_rearer_profile);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_village = findViewById(R.id.tv_village);
        tv_code_no = findViewById(R.id.tv_code_no);

        tv_name_of_member = findViewById(R.id.tv_name_of_member);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_total_member_family = findViewById(R.id.tv_total_member_family);
        tv_total_male = findViewById(R.id.tv_total_male);
        tv_total_female = findViewById(R.id.tv_total_female);
        tv_mobile_number = findViewById(R.id.tv_mobile_number);
        tv_possess_aadhar_card = findViewById(R.id.tv_possess_aadhar_card);
        tv_aadhar_card_number = findViewById(R.id.tv_aadhar_card_number);
        tv_household_primary_occupation = findViewById(R.id.tv_household_primary_occupation);
        tv_household_secondary_occupation = findViewById(R.id.tv_household_secondary_occupation);
        tv_land = findViewById(R.id.tv_land);
        tv_male_migrants = findViewById(R.id.tv_male_migrants);
        tv_female_migrants = findViewById(R.id.tv_female_migrants);
        tv_whether_head_household_migrate = findViewById(R.id.tv_whether_head_household_migrate);
        tv_season_of_migration = findViewById(R.id.tv_season_of_migration);
        check_total_migration_members = findViewById(R.id.check_total_migration_members);
        tvset_total_migration_members = findViewById(R.id.tvset_total_migration_members);
        tvset_total_member_family = findViewById(R.id.tvset_total_member_family);
        tv_shg_name = findViewById(R.id.tv_shg_name);
        tv_dob_available = findViewById(R.id.tv_dob_available);
        tv_dob = findViewById(R.id.tv_dob);
        tvdate_dob = findViewById(R.id.tvdate_dob);
        tv_age = findViewById(R.id.tv_age);
        tv_age_as_on = findViewById(R.id.tv_age_as_on);
        tv_education = findViewById(R.id.tv_education);
        tv_caste_community = findViewById(R.id.tv_caste_community);
        tv_landmeasurement = findViewById(R.id.tv_landmeasurement);
        tv_no_of_goats = findViewById(R.id.tv_no_of_goats);
        tv_no_of_buck = findViewById(R.id.tv_no_of_buck);
        tv_household_primary_occupationother = findViewById(R.id.tv_household_primary_occupationother);
        tv_household_secondary_occupationother = findViewById(R.id.tv_household_secondary_occupationother);
        tv_no_of_kids_pathi = findViewById(R.id.tv_no_of_kids_pathi);
        tv_no_of_kids_khassi = findViewById(R.id.tv_no_of_kids_khassi);
        tv_total_goats = findViewById(R.id.tv_total_goats);
        tvset_total_goats = findViewById(R.id.tvset_total_goats);
        tv_migration_other = findViewById(R.id.tv_migration_other);

        tv_referral_year_month = findViewById(R.id.tv_referral_year_month);
        tvset_date_referral_year_month = findViewById(R.id.tvset_date_referral_year_month);
        tv_ps_active_from = findViewById(R.id.tv_ps_active_from);
        tvset_date_ps_active_from = findViewById(R.id.tvset_date_ps_active_from);
        tv_member_from = findViewById(R.id.tv_member_from);
        tvset_date_member_from = findViewById(R.id.tvset_date_member_from);
        tv_member_till = findViewById(R.id.tv_member_till);
        tvset_date_member_till = findViewById(R.id.tvset_date_member_till);
        tv_designation = findViewById(R.id.tv_designation);
        tv_ever_been_sah_sanchalika = findViewById(R.id.tv_ever_been_sah_sanchalika);


        tvset_village = findViewById(R.id.tvset_village);
        tv_religion = findViewById(R.id.tv_religion);
        tv_other = findViewById(R.id.tv_other);

        spin_designation = findViewById(R.id.spin_designation);
        spin_ever_been_sah_sanchalika = findViewById(R.id.spin_ever_been_sah_sanchalika);
        spin_do_goat_rearing = findViewById(R.id.spin_do_goat_rearing);
        spin_religion = findViewById(R.id.spin_religion);
        et_migration_other = findViewById(R.id.et_migration_other);

        spin_dob_available = findViewById(R.id.spin_dob_available);
        spin_education = findViewById(R.id.spin_education);
        spin_caste_community = findViewById(R.id.spin_caste_community);
        spin_landmeasurement = findViewById(R.id.spin_landmeasurement);

        et_shg_name = findViewById(R.id.et_shg_name);
        et_age = findViewById(R.id.et_age);
        tvset_date_age_as_on = findViewById(R.id.tvset_date_age_as_on);
        et_no_of_goats = findViewById(R.id.et_no_of_goats);
        et_no_of_buck = findViewById(R.id.et_no_of_buck);
        et_household_primary_occupationother = findViewById(R.id.et_household_primary_occupationother);
        et_household_secondary_occupationother = findViewById(R.id.et_household_secondary_occupationother);

        et_land_in_hectare = findViewById(R.id.et_land_in_hectare);
        et_land_in_Katha = findViewById(R.id.et_land_in_Katha);
        et_no_of_kids_pathi = findViewById(R.id.et_no_of_kids_pathi);
        et_no_of_kids_khassi = findViewById(R.id.et_no_of_kids_khassi);
        et_religion_other = findViewById(R.id.et_religion_other);
        // This field is bound to R.id.et_goat_current. It is filled at the end of onCreate with
        // the latest stored goat total, and on save it is compared with that stored total.
        et_totalgoatcurrent =findViewById(R.id.et_goat_current);

        spin_possess_aadhar_card = findViewById(R.id.spin_possess_aadhar_card);
        spin_household_primary_occupation = findViewById(R.id.spin_household_primary_occupation);
        spin_household_secondary_occupation = findViewById(R.id.spin_household_secondary_occupation);
        spin_whether_head_household_migrate = findViewById(R.id.spin_whether_head_household_migrate);
        spin_season_of_migration = findViewById(R.id.spin_season_of_migration);

        et_code_no = findViewById(R.id.et_code_no);
        et_name_of_member = findViewById(R.id.et_name_of_member);
        et_husband_name = findViewById(R.id.et_husband_name);
        et_total_male = findViewById(R.id.et_total_male);
        et_total_female = findViewById(R.id.et_total_female);
        et_mobile_number = findViewById(R.id.et_mobile_number);
        et_aadhar_card_number = findViewById(R.id.et_aadhar_card_number);
        et_male_migrants = findViewById(R.id.et_male_migrants);
        et_female_migrants = findViewById(R.id.et_female_migrants);


        tbl_aadhar_card_number = findViewById(R.id.tbl_aadhar_card_number);
        tbl_et_aadhar_card_number = findViewById(R.id.tbl_et_aadhar_card_number);
        tbl_tv_dob = findViewById(R.id.tbl_tv_dob);
        tbl_tvdate_dob = findViewById(R.id.tbl_tvdate_dob);
        tbl_tv_age = findViewById(R.id.tbl_tv_age);
        tbl_et_age = findViewById(R.id.tbl_et_age);
        tbl_tv_age_as_on = findViewById(R.id.tbl_tv_age_as_on);
        tbl_tvset_date_age_as_on = findViewById(R.id.tbl_tvset_date_age_as_on);
        tbl_no_of_goats = findViewById(R.id.tbl_no_of_goats);
        tbl_et_no_of_goats = findViewById(R.id.tbl_et_no_of_goats);
        tbl_no_of_buck = findViewById(R.id.tbl_no_of_buck);
        tbl_et_no_of_buck = findViewById(R.id.tbl_et_no_of_buck);
        tbl_no_of_kids_pathi = findViewById(R.id.tbl_no_of_kids_pathi);
        tbl_et_no_of_kids_pathi = findViewById(R.id.tbl_et_no_of_kids_pathi);
        tbl_no_of_kids_khassi = findViewById(R.id.tbl_no_of_kids_khassi);
        tbl_et_no_of_kids_khassi = findViewById(R.id.tbl_et_no_of_kids_khassi);
        tbl_total_goats = findViewById(R.id.tbl_total_goats);
        tbl_tvset_total_goats = findViewById(R.id.tbl_tvset_total_goats);
        tbl_migration_other = findViewById(R.id.tbl_migration_other);
        tbl_et_migration_other = findViewById(R.id.tbl_et_migration_other);
        tbl_household_primary_occupationother = findViewById(R.id.tbl_household_primary_occupationother);
        tbl_et_household_primary_occupationother = findViewById(R.id.tbl_et_household_primary_occupationother);
        tbl_household_secondary_occupationother = findViewById(R.id.tbl_household_secondary_occupationother);
        tbl_et_household_secondary_occupationother = findViewById(R.id.tbl_et_household_secondary_occupationother);
        tbl_religion_other = findViewById(R.id.tbl_religion_other);
        tbl_et_religion_other = findViewById(R.id.tbl_et_religion_other);

        // All conditional rows start hidden. Later the selection listeners, and showData through
        // the values it selects, decide which of them appear.
        tbl_aadhar_card_number.setVisibility(View.GONE);
        tbl_et_aadhar_card_number.setVisibility(View.GONE);
        tbl_tv_dob.setVisibility(View.GONE);
        tbl_tvdate_dob.setVisibility(View.GONE);
        tbl_tv_age.setVisibility(View.GONE);
        tbl_et_age.setVisibility(View.GONE);
        tbl_tv_age_as_on.setVisibility(View.GONE);
        tbl_tvset_date_age_as_on.setVisibility(View.GONE);
        tbl_no_of_goats.setVisibility(View.GONE);
        tbl_et_no_of_goats.setVisibility(View.GONE);
        tbl_no_of_buck.setVisibility(View.GONE);
        tbl_et_no_of_buck.setVisibility(View.GONE);
        tbl_no_of_kids_pathi.setVisibility(View.GONE);
        tbl_et_no_of_kids_pathi.setVisibility(View.GONE);
        tbl_no_of_kids_khassi.setVisibility(View.GONE);
        tbl_et_no_of_kids_khassi.setVisibility(View.GONE);
        tbl_total_goats.setVisibility(View.GONE);
        tbl_tvset_total_goats.setVisibility(View.GONE);
        tbl_migration_other.setVisibility(View.GONE);
        tbl_et_migration_other.setVisibility(View.GONE);
        tbl_household_primary_occupationother.setVisibility(View.GONE);
        tbl_et_household_primary_occupationother.setVisibility(View.GONE);
        tbl_household_secondary_occupationother.setVisibility(View.GONE);
        tbl_et_household_secondary_occupationother.setVisibility(View.GONE);
        tbl_religion_other.setVisibility(View.GONE);
        tbl_et_religion_other.setVisibility(View.GONE);
        // The code, name and husband fields are filled by showData or getHHCode and are read-only
        // (a new rearer's names are enabled below).
        // The hectare field is only ever derived from the land value.
        et_code_no.setEnabled(false);
        et_land_in_hectare.setEnabled(false);
        et_name_of_member.setEnabled(false);
        et_husband_name.setEnabled(false);
        validate.changestyleEdit(et_code_no, 1, this);
        validate.changestyleEdit(et_land_in_hectare, 1, this);
        validate.changestyleEdit(et_name_of_member, 1, this);
        validate.changestyleEdit(et_husband_name, 1, this);

        // sMemberGUID and sHouseholdCode start from preferences. The insert path of
        // SaveWGRGMemberProfile overwrites both, so the goat-count row written right after it
        // belongs to the new record.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sharedPreferences.getString("BlockCode", "");
        sharedPreferences.getString("VillageCode", "");
        // mst_common holds several lists told apart by Flag. Flag 1 feeds the five answer
        // spinners, Flag 6 the land units and Flag 83 the designations, each filtered to the
        // current language. The same three queries are built again in the save and load methods,
        // so positions map to the same rows there.
        String sql = "select * from mst_common where Flag=" + 1 + " and LanguageID=" + iLanguageID;
        sql_designation = "select * from mst_common where Flag=" + 83 + " and LanguageID=" + iLanguageID;
        String sql1 = "select * from mst_common where Flag=" + 6 + " and LanguageID=" + iLanguageID;

        // Only language IDs 1 and 2 fill these five spinners, with the plain and "Lang" columns of
        // the same tables respectively. For any other value they are left unfilled here.
        if (iLanguageID == 1) {
            validate.fillspinner(this, spin_education, "select * from mst_education", "Education");
            validate.fillspinner(this, spin_caste_community, "select * from mst_socialcat", "SocialcatName");
            validate.fillspinner(this, spin_season_of_migration, "select * from mst_migrationtype", "MigrationTypeName");
            validate.fillspinner(this, spin_household_primary_occupation, "select * from mst_occupation", "OccupationName");
            validate.fillspinner(this, spin_household_secondary_occupation, "select * from mst_occupation", "OccupationName");

        } else if (iLanguageID == 2) {
            validate.fillspinner(this, spin_education, "select * from mst_education", "EducationLang");
            validate.fillspinner(this, spin_caste_community, "select * from mst_socialcat", "SocialcatNameLang");
            validate.fillspinner(this, spin_season_of_migration, "select * from mst_migrationtype", "MigrationTypeNameLang");
            validate.fillspinner(this, spin_household_primary_occupation, "select * from mst_occupation", "OccupationNameLang");
            validate.fillspinner(this, spin_household_secondary_occupation, "select * from mst_occupation", "OccupationNameLang");

        }

        // These five spinners share the Flag 1 list. Their positions therefore map to the same
        // IDs, and the same query is passed to returnID and returnpos for each of them.
        validate.fillspinner(this, spin_possess_aadhar_card, sql, "Value");
        validate.fillspinner(this, spin_whether_head_household_migrate, sql, "Value");
        validate.fillspinner(this, spin_ever_been_sah_sanchalika, sql, "Value");
        validate.fillspinner(this, spin_dob_available, sql, "Value");
        validate.fillspinner(this, spin_do_goat_rearing, sql, "Value");
        validate.fillspinner(this, spin_landmeasurement, sql1, "Value");
        validate.fillspinner(this, spin_designation, sql_designation, "Value");
        // Religion differs from the block above: language 1 uses ReligionName, and every other
        // value, 0 included, uses ReligionNameLang.
        if (iLanguageID == 1) {
            validate.fillspinner(this, spin_religion, "select * from mst_religion", "ReligionName");
        } else {
            validate.fillspinner(this, spin_religion, "select * from mst_religion", "ReligionNameLang");

        }


        // FillLanguage runs after the spinners are filled and saves the language back to
        // preferences. SetHeader then fills the village, DO and PS header texts for that language.
        FillLanguage(iLanguageID);
        SetHeader();

        // The code shows the "other religion" rows only when the chosen row's mst_religion_id is
        // 7. It finds that ID by querying mst_religion again and indexing it with position − 1.
        spin_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 leaves the other-religion rows as they are. This matters when
                // showData has already set their visibility from the stored religion.
                if (position > 0) {

                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    String sqlReligionServiceType = "select * from mst_religion";
                    list = dataProvider.getDynamicVal(sqlReligionServiceType);
                    if (list != null && list.size() > 0) {
                        // This assumes the spinner's rows after position 0 follow the order of
                        // "select * from mst_religion". For example, position 3 reads row index 2
                        // of that list.
                        int ivaltype = validate.returnIntegerValue(list.get(position - 1).get("mst_religion_id"));
                        if (ivaltype == 7) {
                            tbl_religion_other.setVisibility(View.VISIBLE);
                            tbl_et_religion_other.setVisibility(View.VISIBLE);
                        } else {
                            tbl_religion_other.setVisibility(View.GONE);
                            tbl_et_religion_other.setVisibility(View.GONE);
                            et_religion_other.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When checked, the migration inputs are disabled, styled with code 1, cleared and reset
        // to position 0, and their total is blanked. Validation codes 22–25 are skipped while the
        // box is checked.
        check_total_migration_members.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    et_male_migrants.setEnabled(false);
                    et_female_migrants.setEnabled(false);
                    et_migration_other.setEnabled(false);
                    spin_whether_head_household_migrate.setEnabled(false);
                    spin_season_of_migration.setEnabled(false);
                    validate.changestyleEdit(et_male_migrants, 1, AddGoatRearerActivity.this);
                    validate.changestyleEdit(et_female_migrants, 1, AddGoatRearerActivity.this);
                    validate.changestyleEdit(et_migration_other, 1, AddGoatRearerActivity.this);
                    validate.changestyleSpinner(spin_whether_head_household_migrate, 1, AddGoatRearerActivity.this);
                    validate.changestyleSpinner(spin_season_of_migration, 1, AddGoatRearerActivity.this);
                    // Clearing the migrant counts also fires their TextWatchers. setTotalCount
                    // then sees both empty and blanks tvset_total_migration_members again.
                    et_male_migrants.setText("");
                    et_female_migrants.setText("");
                    et_migration_other.setText("");
                    spin_whether_head_household_migrate.setSelection(0);
                    spin_season_of_migration.setSelection(0);
                    tvset_total_migration_members.setText("");

                } else {
                    et_male_migrants.setEnabled(true);
                    et_female_migrants.setEnabled(true);
                    et_migration_other.setEnabled(true);
                    spin_whether_head_household_migrate.setEnabled(true);
                    spin_season_of_migration.setEnabled(true);
                    validate.changestyleEdit(et_male_migrants, 0, AddGoatRearerActivity.this);
                    validate.changestyleEdit(et_female_migrants, 0, AddGoatRearerActivity.this);
                    validate.changestyleEdit(et_migration_other, 0, AddGoatRearerActivity.this);
                    validate.changestyleSpinner(spin_whether_head_household_migrate, 0, AddGoatRearerActivity.this);
                    validate.changestyleSpinner(spin_season_of_migration, 0, AddGoatRearerActivity.this);

                }
            }
        });
        // Save proceeds only when sCheckValidation returns 1. Any other value is an error code for
        // showAlert, and nothing is written.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int validation = sCheckValidation();
                if (validation == 1) {
                    // The record is written before the success alert is shown. The alert receives
                    // the intent back to GoatRearerActivity.
                    SaveWGRGMemberProfile();
                    Intent dashboard = new Intent(AddGoatRearerActivity.this, GoatRearerActivity.class);
                    Validate.CustomAlertSaveIntent(AddGoatRearerActivity.this, getResources().getString(R.string.savesuccessfully), dashboard);
                } else {
                    showAlert(validation);
                }
            }
        });
        // This discards any unsaved input. Nothing is validated or written before leaving.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboard = new Intent(AddGoatRearerActivity.this, GoatRearerActivity.class);
                // finish() is called before startActivity, so this screen does not stay in the
                // back stack beneath the list screen.
                finish();
                startActivity(dashboard);
            }
        });

        // Each date TextView opens its own DatePickerClass, given that same TextView. Validation
        // and save later read the dates back only from these TextViews' text.
        tvdate_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerClass(tvdate_dob).show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_age_as_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date_age_as_on).show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_referral_year_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date_referral_year_month).show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_ps_active_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date_ps_active_from).show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_member_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date_member_from).show(getFragmentManager(), "Date Picker");

            }
        });
        tvset_date_member_till.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date_member_till).show(getFragmentManager(), "Date Picker");
            }
        });
        // The "other primary occupation" rows are shown only when the selected occupation's
        // mst_occupation_id is 99. Any other choice, or position 0, hides them and clears the
        // typed text, so a stale value is not saved.
        spin_household_primary_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sql_occupationprimary = "select * from mst_occupation";
                int occupationtypeid = 0;
                if (position > 0) {
                    // Validate.returnID resolves the spinner's current selection against the given
                    // query and returns the named ID column. The save method uses the same call
                    // for the same mapping.
                    occupationtypeid = Validate.returnID(AddGoatRearerActivity.this, spin_household_primary_occupation, sql_occupationprimary, "mst_occupation_id");
                    if (occupationtypeid == 99) {
                        tbl_household_primary_occupationother.setVisibility(View.VISIBLE);
                        tbl_et_household_primary_occupationother.setVisibility(View.VISIBLE);
                    } else {
                        tbl_household_primary_occupationother.setVisibility(View.GONE);
                        tbl_et_household_primary_occupationother.setVisibility(View.GONE);
                        et_household_primary_occupationother.setText("");

                    }
                } else {
                    tbl_household_primary_occupationother.setVisibility(View.GONE);
                    tbl_et_household_primary_occupationother.setVisibility(View.GONE);
                    et_household_primary_occupationother.setText("");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // This mirrors the primary occupation listener: ID 99 shows the "other secondary
        // occupation" rows, and every other case hides them and clears the text. Validation codes
        // 18 and 43 depend on this.
        spin_household_secondary_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sql_occupationsecondary = "select * from mst_occupation";
                int occupationtypeid = 0;
                if (position > 0) {
                    occupationtypeid = Validate.returnID(AddGoatRearerActivity.this, spin_household_secondary_occupation, sql_occupationsecondary, "mst_occupation_id");
                    if (occupationtypeid == 99) {
                        tbl_household_secondary_occupationother.setVisibility(View.VISIBLE);
                        tbl_et_household_secondary_occupationother.setVisibility(View.VISIBLE);

                    } else {
                        tbl_household_secondary_occupationother.setVisibility(View.GONE);
                        tbl_et_household_secondary_occupationother.setVisibility(View.GONE);
                        et_household_secondary_occupationother.setText("");

                    }
                } else {
                    tbl_household_secondary_occupationother.setVisibility(View.GONE);
                    tbl_et_household_secondary_occupationother.setVisibility(View.GONE);
                    et_household_secondary_occupationother.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A real selection looks up that land unit's ID in the Flag 6 list, stores it in iLLUID
        // and recomputes the hectare field. Position 0 leaves iLLUID and the hectare field
        // unchanged.
        spin_landmeasurement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String sql_land = "select * from mst_common where Flag=" + 6 + " and LanguageID=" + iLanguageID;

                    land = dataProvider.getDynamicVal(sql_land);
                    if (land != null && land.size() > 0) {

                        // This assumes the spinner lists the Flag 6 rows in query order after
                        // position 0. For example, position 2 reads land.get(1), and iLLUID
                        // becomes that row's ID.
                        iLLUID = validate.returnIntegerValue(land.get(position - 1).get("ID"));
                        SetHactarevalue(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each change to the land amount recomputes the hectare field with the current iLLUID.
        et_land_in_Katha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passing 0 skips every hint branch in SetHactarevalue, so the hint set by the
                // last unit selection stays while only the value is recomputed.
                SetHactarevalue(0);
            }
        });

        // All four goat fields share one watcher action. Any change re-adds all four into
        // tvset_total_goats, so the total does not depend on which field was edited.
        et_no_of_goats.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_no_of_buck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_no_of_kids_pathi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_no_of_kids_khassi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The male and female family counts are re-added on every change into
        // tvset_total_member_family.
        et_total_male.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_total_male, et_total_female, tvset_total_member_family);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_total_female.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_total_male, et_total_female, tvset_total_member_family);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The migrant counts are summed the same way into tvset_total_migration_members. The
        // checkbox listener also clears this total when it disables these fields.
        et_male_migrants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_male_migrants, et_female_migrants, tvset_total_migration_members);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_female_migrants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_male_migrants, et_female_migrants, tvset_total_migration_members);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only position 1 shows the four goat-count rows and their total. Any other position hides
        // them and blanks all five values, so counts for a hidden section are neither validated
        // nor carried into save as typed numbers.
        spin_do_goat_rearing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 1) {
                    tbl_no_of_goats.setVisibility(View.VISIBLE);
                    tbl_et_no_of_goats.setVisibility(View.VISIBLE);
                    tbl_no_of_buck.setVisibility(View.VISIBLE);
                    tbl_et_no_of_buck.setVisibility(View.VISIBLE);
                    tbl_no_of_kids_pathi.setVisibility(View.VISIBLE);
                    tbl_et_no_of_kids_pathi.setVisibility(View.VISIBLE);
                    tbl_no_of_kids_khassi.setVisibility(View.VISIBLE);
                    tbl_et_no_of_kids_khassi.setVisibility(View.VISIBLE);
                    tbl_total_goats.setVisibility(View.VISIBLE);
                    tbl_tvset_total_goats.setVisibility(View.VISIBLE);

                } else {

                    tbl_no_of_goats.setVisibility(View.GONE);
                    tbl_et_no_of_goats.setVisibility(View.GONE);
                    tbl_no_of_buck.setVisibility(View.GONE);
                    tbl_et_no_of_buck.setVisibility(View.GONE);
                    tbl_no_of_kids_pathi.setVisibility(View.GONE);
                    tbl_et_no_of_kids_pathi.setVisibility(View.GONE);
                    tbl_no_of_kids_khassi.setVisibility(View.GONE);
                    tbl_et_no_of_kids_khassi.setVisibility(View.GONE);
                    tbl_total_goats.setVisibility(View.GONE);
                    tbl_tvset_total_goats.setVisibility(View.GONE);
                    et_no_of_goats.setText("");
                    et_no_of_buck.setText("");
                    et_no_of_kids_pathi.setText("");
                    et_no_of_kids_khassi.setText("");
                    tvset_total_goats.setText("");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This tests the spinner position, not a table ID: only position 4 shows the "migration
        // other" rows. Every other position hides them and clears the text, which ties validation
        // code 26 to that position.
        spin_season_of_migration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 4) {
                    tbl_migration_other.setVisibility(View.VISIBLE);
                    tbl_et_migration_other.setVisibility(View.VISIBLE);
                } else {
                    tbl_migration_other.setVisibility(View.GONE);
                    tbl_et_migration_other.setVisibility(View.GONE);
                    et_migration_other.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting an answer changes nothing on screen. The Aadhaar-number rows stay hidden as
        // set in onCreate, and validation never asks for the number.
        spin_possess_aadhar_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selection only prints an empty line to standard output. The caste value is read at save
        // time through returnID.
        spin_caste_community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 1 shows the date-of-birth rows and hides the age rows; position 2 does the
        // reverse; position 0 hides both. Validation codes 7–9 and 40 and the save method read
        // these rows' visibility to decide which values count.
        spin_dob_available.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    if (position == 1) {
                        tbl_tv_dob.setVisibility(View.VISIBLE);
                        tbl_tvdate_dob.setVisibility(View.VISIBLE);
                        tbl_tv_age.setVisibility(View.GONE);
                        tbl_et_age.setVisibility(View.GONE);
                        tbl_tv_age_as_on.setVisibility(View.GONE);
                        tbl_tvset_date_age_as_on.setVisibility(View.GONE);
                    } else if (position == 2) {
                        tbl_tv_dob.setVisibility(View.GONE);
                        tbl_tvdate_dob.setVisibility(View.GONE);
                        tbl_tv_age.setVisibility(View.VISIBLE);
                        tbl_et_age.setVisibility(View.VISIBLE);
                        tbl_tv_age_as_on.setVisibility(View.VISIBLE);
                        tbl_tvset_date_age_as_on.setVisibility(View.VISIBLE);
                    }


                } else {
                    tbl_tv_dob.setVisibility(View.GONE);
                    tbl_tvdate_dob.setVisibility(View.GONE);
                    tbl_tv_age.setVisibility(View.GONE);
                    tbl_et_age.setVisibility(View.GONE);
                    tbl_tv_age_as_on.setVisibility(View.GONE);
                    tbl_tvset_date_age_as_on.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A stored MemberGUID loads that record. Without one, a new household code is generated
        // for the read-only code field, and the new rearer's names are entered.
        String stgugid = sharedPreferences.getString("MemberGUID", "");
        if (stgugid != null && stgugid.length() > 0) {
            showData(stgugid);
        } else {
            // A new member gets a household code from Validate.getHHCode. The code field stays
            // disabled, so the user cannot change it; only the names are opened for typing.
            et_code_no.setText(Validate.getHHCode(this));
            et_name_of_member.setEnabled(true);
            et_husband_name.setEnabled(true);
        }
        // This pre-fills the current goat total from the newest flag=1 tbl_goatrearergoats row for
        // this GUID and household code, ordered by CreatedOn. For a new member the GUID is empty,
        // and the query matches MemberGUID=''.
        String sqltotalgoatcount="select TotalGoats from tbl_goatrearergoats where MemberGUID='"+stgugid+"' and HouseholdCode='"+sHouseholdCode+"' and flag=1 order by CreatedOn desc limit 1";
        String goatcount = dataProvider.getRecord(sqltotalgoatcount);
        // With no matching row the field stays empty. On save, an empty field still goes through
        // returnIntegerValue for comparison with the stored total.
        if (goatcount != null && goatcount.length() > 0) {
            et_totalgoatcurrent.setText(goatcount.toString());
        } else {
            et_totalgoatcurrent.setText("");
        }

    }

    /**
     * Both items use id 1, so onOptionsItemSelected tells them apart by their order values, 1 and
     * 2, not by id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 opens the location screen. Each finishes this
        // activity first, and any unsaved input is dropped.
        switch (item.getOrder()) {
            case 1:
                Intent homereg = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(homereg);
                break;
            case 2:
                Intent locationreg = new Intent(this, LocationActivity.class);
                finish();
                startActivity(locationreg);
                break;

        }

        return true;
    }

    /**
     * The hint is set only for positions 1 to 4, so a call with 0 leaves it unchanged. The hectare
     * value is then recomputed from the land amount and iLLUID: hectare = factor × amount.
     */
    public void SetHactarevalue(int position) {

        if (position == 1) {
            et_land_in_Katha.setHint(getResources().getString(R.string.land_in_Katha));
        } else if (position == 2) {
            et_land_in_Katha.setHint(getResources().getString(R.string.landinbigha));
        } else if (position == 3) {
            et_land_in_Katha.setHint(getResources().getString(R.string.landinacre));
        } else if (position == 4) {
            et_land_in_Katha.setHint(getResources().getString(R.string.land_in_hectare));
        }
        // An empty land amount blanks the hectare field, which validation code 21 then reports.
        if (et_land_in_Katha.getText().toString().length() > 0
                && et_land_in_Katha.getText().toString() != null) {
            double dLandKatha = 0;
            // Text that does not parse as a number counts as 0. With a non-empty field, validation
            // code 41 is then expected to reject it.
            try {
                dLandKatha = Double.valueOf(et_land_in_Katha.getText().toString());
            } catch (NumberFormatException e) {
                dLandKatha = 0;
            }
            double dLandHactare = 0;
            // The factor follows iLLUID, the ID of the chosen land unit, not the spinner position
            // passed in. For example, with iLLUID 1 and an amount of 10, the result is 0.0338 ×
            // 10, about 0.338. With iLLUID 3 and an amount of 2, it is about 0.8017. With ID 4 the
            // amount is copied. Any other ID, including the initial 0, gives 0.
            if (iLLUID == 1) {
                dLandHactare = 0.0338 * dLandKatha;
            } else if (iLLUID == 2) {
                dLandHactare = 0.16055846 * dLandKatha;
            } else if (iLLUID == 3) {
                dLandHactare = 0.40087146 * dLandKatha;
            } else if (iLLUID == 4) {
                dLandHactare = 1 * dLandKatha;
            }
            // The result is written with String.valueOf, so binary rounding can show more digits
            // than typed. The save method parses this same text back with Double.valueOf.
            et_land_in_hectare.setText(String.valueOf(dLandHactare));
        } else {
            et_land_in_hectare.setText("");
        }
    }

    /**
     * This fills the three header texts from preferences and mst_village. The DO name and village
     * column depend on the language ID read again from preferences, and the PS name depends on
     * iLanguageID; for any language other than 1 or 2, PSID is "".
     */
    private void SetHeader() {

        String strvillageSqlName = "", PSID, strdoname = "";
        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "").trim();
        if (iLanguageID == 1) {
            PSID = sharedPreferences.getString("PSName", "").trim();
        } else if (iLanguageID == 2) {
            PSID = sharedPreferences.getString("PSNameLang", "").trim();

        } else {
            PSID = "";
        }
        String villagecodetemp = sharedPreferences.getString("VillageCodeTemp", "");

        // The language is re-read from preferences instead of using iLanguageID. Both hold the
        // same value because FillLanguage has just stored it.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            strvillageSqlName = "Select VillageName from mst_village where VillageCode='" + villagecodetemp + "'";
            strdoname = sharedPreferences.getString("DOName", "").trim();

        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            strvillageSqlName = "Select VillageNameLang from mst_village where VillageCode='" + villagecodetemp + "'";
            strdoname = sharedPreferences.getString("DONameLang", "").trim();
        }
        // Validate.ReturnName runs the village query and gives the name shown in tvset_village.
        // Trimming removes stray spaces from the stored value.
        String strVillageName = Validate.ReturnName(AddGoatRearerActivity.this, strvillageSqlName).trim();
        // mst_wgrg.VillageCode may hold a comma-separated list. The four conditions match the code
        // alone, last, first or in the middle. For example, code 12 matches "12", "5,12", "12,7"
        // and "5,12,7", but not "112".
        String sql = "Select WGRGName from mst_wgrg where (VillageCode = '" + villagecodetemp + "' OR VillageCode LIKE '%," + villagecodetemp + "' OR VillageCode LIKE '" + villagecodetemp + ",%' OR VillageCode LIKE '%," + villagecodetemp + ",%') and WGRGGUID='" + WGRGGUID + "'";
        Validate.ReturnName(AddGoatRearerActivity.this, sql).trim();
        tvset_village.setText(strVillageName);
        tvset_do.setText(strdoname);
        tvset_pashusakhi.setText(PSID);
    }

    /**
     * IDs 1 and 2 are stored back under LanguageID and switch the locale to "en" or "hi" through
     * Validate.changeLang. Any other ID changes neither preferences nor locale.
     */
    public void FillLanguage(int LanguageId) {
        if (LanguageId == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageId);
            editor.commit();
            validate.changeLang(this, "en");

        } else if (LanguageId == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageId);
            editor.commit();
            validate.changeLang(this, "hi");

        }
    }

    /**
     * An empty code returns at once. Otherwise the locale is set as the process default, stored in
     * CommonPrefs, applied to the base context's resources, and the labels are reloaded through
     * updateText.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase("")) {
            return;
        }
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // updateConfiguration must come before updateText, because updateText reads its strings
        // from these resources.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * This reloads the fixed labels from resources so they appear in the new locale. Labels not
     * listed here keep the text from when the layout was inflated.
     */
    public void updateText() {
        tv_goat_rearer_profile.setText(getResources().getString(R.string.goat_rearer_profile));
        tv_village.setText(getResources().getString(R.string.village));
        tv_code_no.setText(getResources().getString(R.string.code_no));
        tv_name_of_member.setText(getResources().getString(R.string.name_of_member));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_total_member_family.setText(getResources().getString(R.string.total_member_family));
        tv_total_male.setText(getResources().getString(R.string.total_male));
        tv_total_female.setText(getResources().getString(R.string.total_female));
        tv_mobile_number.setText(getResources().getString(R.string.mobile_number));
        tv_possess_aadhar_card.setText(getResources().getString(R.string.possess_aadhar_card));
        tv_aadhar_card_number.setText(getResources().getString(R.string.aadhar_card_number));
        tv_household_primary_occupation.setText(getResources().getString(R.string.household_primary_occupation));
        tv_household_secondary_occupation.setText(getResources().getString(R.string.household_secondary_occupation));
        tv_land.setText(getResources().getString(R.string.land));
        check_total_migration_members.setText(getResources().getString(R.string.total_migration_members));
        tv_male_migrants.setText(getResources().getString(R.string.male_migrants));
        tv_female_migrants.setText(getResources().getString(R.string.female_migrants));
        tv_whether_head_household_migrate.setText(getResources().getString(R.string.whether_head_household_migrate));
        tv_season_of_migration.setText(getResources().getString(R.string.season_of_migration));
        tv_religion.setText(getResources().getString(R.string.religion));
        tv_other.setText(getResources().getString(R.string.other));

    }

    /**
     * The language code goes into a separate preferences file, CommonPrefs, under the key
     * "Language". It is committed at once.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = this.getSharedPreferences(langPref, this.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Empty fields count as nothing, and the total is blanked only when both are empty. For
     * example, male "3" with female "" shows 3, "3" and "2" show 5, and "" and "" show an empty
     * total.
     */
    private void setTotalCount(EditText etMale, EditText etFemale, TextView txtTotal) {
        String strMale = etMale.getText().toString();
        String strFeMale = etFemale.getText().toString();
        int total = 0;
        if (strMale != null && strMale.length() > 0) {
            int iMale = validate.returnIntegerValue(strMale);
            total = total + iMale;
            txtTotal.setText(String.valueOf(total));
        }
        if (strFeMale != null && strFeMale.length() > 0) {
            int iFemale = validate.returnIntegerValue(strFeMale);
            total = total + iFemale;
            txtTotal.setText(String.valueOf(total));
        }
        // The null checks above never fail for getText().toString(). This length test is what
        // turns two empty fields into an empty total instead of 0.
        if (strMale.length() == 0 && strFeMale.length() == 0) {
            txtTotal.setText("");
        }

    }

    /**
     * The same rule as setTotalCount, over four fields. For example, 4, 1, 2 and empty show 7; all
     * four empty show an empty total.
     */
    private void setTotalGoatCount(EditText etgoats, EditText etbuck, EditText etpathi, EditText etkhassi, TextView txtTotal) {
        String strgoats = etgoats.getText().toString();
        String strbuck = etbuck.getText().toString();
        String strpathi = etpathi.getText().toString();
        String strkhassi = etkhassi.getText().toString();
        int total = 0;
        if (strgoats != null && strgoats.length() > 0) {
            int goats = validate.returnIntegerValue(strgoats);
            total = total + goats;
            txtTotal.setText(String.valueOf(total));
        }
        if (strbuck != null && strbuck.length() > 0) {
            int buck = validate.returnIntegerValue(strbuck);
            total = total + buck;
            txtTotal.setText(String.valueOf(total));
        }
        if (strpathi != null && strpathi.length() > 0) {
            int pathi = validate.returnIntegerValue(strpathi);
            total = total + pathi;
            txtTotal.setText(String.valueOf(total));
        }
        if (strkhassi != null && strkhassi.length() > 0) {
            int khassi = validate.returnIntegerValue(strkhassi);
            total = total + khassi;
            txtTotal.setText(String.valueOf(total));

        }
        if (strgoats.length() == 0 && strbuck.length() == 0 && strpathi.length() == 0 && strkhassi.length() == 0) {
            txtTotal.setText("");
        }
    }

    /**
     * This builds one ContentValues from the form and preferences. It then updates the
     * mst_goatrearer row whose MemberGUID is stored, or inserts a new one with a fresh GUID.
     * Afterwards, a goat-count row is added when the current total differs from the latest one
     * stored. It runs only after sCheckValidation has returned 1.
     */
    private void SaveWGRGMemberProfile() {

        ContentValues cv = new ContentValues();

        String stateCode = sharedPreferences.getString("StateCode", "");
        String districtCode = sharedPreferences.getString("DistrictCode", "");
        String blockCode = sharedPreferences.getString("BlockCode", "");
        String villageCode = sharedPreferences.getString("VillageCode", "");
        String hamletCode = sharedPreferences.getString("HamletCode", "");

        // The household code comes from the read-only code field. That field holds either the
        // generated code or the one showData loaded.
        cv.put("HouseholdCode", et_code_no.getText().toString());

        String sqlCode = "Select Max(GRCode) from mst_goatrearer where VillageCode='" + villageCode + "'";

        String sql = "select * from mst_common where Flag=" + 1 + " and LanguageID=" + iLanguageID;
        String sql1 = "select * from mst_common where Flag=" + 6 + " and LanguageID=" + iLanguageID;

        String GRGUID = sharedPreferences.getString("WGRGGUID", "");
        String PSCode = sharedPreferences.getString("PSCode", "");
        String GRCodeValue = sharedPreferences.getString("GRCode", "");
        // GRCode is written only when the GRCode preference is empty; both conditions are true
        // exactly then. The value is what ReturnCountCondition returns for the village's
        // Max(GRCode) query, and this applies on the update path as well.
        if (GRCodeValue.equalsIgnoreCase("") && GRCodeValue.length() == 0) {
            cv.put("GRCode", String.valueOf(Validate.ReturnCountCondition(this, sqlCode)));
        }
        cv.put("Name", Validate.returnStringValueOfEditText(et_name_of_member));
        cv.put("HName", Validate.returnStringValueOfEditText(et_husband_name));
        int dFamily_M = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_total_male));
        int dFamily_F = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_total_female));
        // Spinner answers are stored as table IDs, not positions. returnID resolves each spinner
        // through the same query showData later passes to returnpos, so a stored ID reselects the
        // same row on load.
        int dDOBAvail = Validate.returnID(AddGoatRearerActivity.this, spin_dob_available, sql, "ID");
        long dDOB = 0;
        int dAge = 0;
        long dAsOnDate = 0;
        // These three values are read only while their rows are visible; otherwise 0 is stored.
        // This holds even when showData had put a date or age into the hidden field.
        if (tbl_tvdate_dob.getVisibility() == View.VISIBLE) {
            dDOB = Validate.Daybetween(Validate.returnStringValueOfTextView(tvdate_dob));
        }
        if (tbl_et_age.getVisibility() == View.VISIBLE) {
            String getAge = Validate.returnStringValueOfEditText(et_age);
            dAge = Validate.returnIntegerValue(getAge);
        }
        if (tbl_tvset_date_age_as_on.getVisibility() == View.VISIBLE) {
            dAsOnDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_age_as_on));
        }
        // Some IDs are converted to String and others kept as int. Either way the column receives
        // the ID that returnID found for the current selection.
        String SocialCategory = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_caste_community, "select * from mst_socialcat", "mst_socialcat_id"));
        String sAadharNoYN = String.valueOf(validate.returnID(AddGoatRearerActivity.this, spin_possess_aadhar_card, sql, "ID"));
        String sMobileNo = Validate.returnStringValueOfEditText(et_mobile_number);
        String sAadharNo = Validate.returnStringValueOfEditText(et_aadhar_card_number);
        String sPrimaryOccupation = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_household_primary_occupation, "select * from mst_occupation", "mst_occupation_id"));
        String sSecondaryOccupation = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_household_secondary_occupation, "select * from mst_occupation", "mst_occupation_id"));

        String Education = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_education, "select * from mst_education", "mst_education_id"));
        String sLandMeasurement = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_landmeasurement, sql1, "ID"));
        // Validation has already required both land fields to be non-empty (codes 20 and 21)
        // before this parse runs. The hectare text is the value SetHactarevalue computed.
        double dLandmeasurementKatha = Double.valueOf(Validate.returnStringValueOfEditText(et_land_in_Katha));
        double dLandmeasurementHector = Double.valueOf(Validate.returnStringValueOfEditText(et_land_in_hectare));
        int dGoatRear_TotalMigrationMale = 0;
        int dGoatRear_TotalMigrationFemale = 0;
        int sTotalmale = 0;
        int sTotalFemale = 0;
        // Empty migrant fields are stored as 0. This is the case when the "total migration" box
        // was checked and the fields were cleared.
        if (et_male_migrants.getText().toString().length() > 0) {
            sTotalmale = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_male_migrants));
        }
        if (et_female_migrants.getText().toString().length() > 0) {
            sTotalFemale = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_female_migrants));
        }
        dGoatRear_TotalMigrationMale = sTotalmale;
        dGoatRear_TotalMigrationFemale = sTotalFemale;

        int sWhetherHeadHouseMig = Validate.returnID(AddGoatRearerActivity.this, spin_whether_head_household_migrate, sql, "ID");
        String sSeasonOfMigration = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_season_of_migration, "select * from mst_migrationtype", "mst_migrationtype_id"));
        String sMigrationTypeOther = Validate.returnStringValueOfEditText(et_migration_other);
        // Dates are stored as the long that Validate.Daybetween gives for the displayed text.
        // showData reverses this with Validate.convertDate when loading.
        long ReferralMonth = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_referral_year_month));
        long PSActive = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_ps_active_from));
        String WGRGCode = sharedPreferences.getString("WGRGCode", "");
        long MemberFrom = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_from));
        long MemberTill = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_till));
        String SHGName = Validate.returnStringValueOfEditText(et_shg_name);

        String Designation = String.valueOf(Validate.returnID(AddGoatRearerActivity.this, spin_designation, sql_designation, "ID"));
        int everbeenSHGSanchalika = validate.returnID(AddGoatRearerActivity.this, spin_ever_been_sah_sanchalika, sql, "ID");

        // CreationDate is today's date; an update leaves the stored one as it is.
        long creationdate = Validate.Daybetween(Validate.getCurrentdate());
        String PSCreation = sharedPreferences.getString("PSCreation", "");
        int GoatRear_YN = validate.returnID(AddGoatRearerActivity.this, spin_do_goat_rearing, sql, "ID");
        int iReligion = validate.returnID(AddGoatRearerActivity.this, spin_religion, "select * from mst_religion", "mst_religion_id");
        int number_of_goats = 0;
        int number_of_buck = 0;
        // Hidden goat rows have been cleared by the goat-rearing listener, so these counts fall
        // back to 0.
        if (Validate.returnStringValueOfEditText(et_no_of_goats).length() > 0) {
            number_of_goats = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_goats));

        }
        if (Validate.returnStringValueOfEditText(et_no_of_buck).length() > 0) {
            number_of_buck = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_buck));
        }
        String ProfessionalOther = "";
        String SecondaryOccupationOther = "";
        String ReligionOther = "";

        // Each "other" text is stored as typed or as "". A row hidden by its listener has already
        // had its text cleared.
        if (Validate.returnStringValueOfEditText(et_household_primary_occupationother).length() > 0) {
            ProfessionalOther = Validate.returnStringValueOfEditText(et_household_primary_occupationother);
        } else {
            ProfessionalOther = "";
        }
        if (Validate.returnStringValueOfEditText(et_household_secondary_occupationother).length() > 0) {
            SecondaryOccupationOther = Validate.returnStringValueOfEditText(et_household_secondary_occupationother);
        } else {
            SecondaryOccupationOther = "";
        }
        if (Validate.returnStringValueOfEditText(et_religion_other).length() > 0) {
            ReligionOther = Validate.returnStringValueOfEditText(et_religion_other);
        } else {
            ReligionOther = "";
        }

        int Pathi = 0;
        if (Validate.returnStringValueOfEditText(et_no_of_kids_pathi).length() > 0) {
            Pathi = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_kids_pathi));
        }
        int Khassi = 0;
        if (Validate.returnStringValueOfEditText(et_no_of_kids_khassi).length() > 0) {
            Khassi = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_kids_khassi));
        }
        int dTotalmigrationmembers = 0;
        // The checkbox state is stored as 1 or 0. On load, showData rechecks the box only for a
        // stored 1.
        if (Validate.returnIntegerValueOfCheckBox(check_total_migration_members) == 1) {
            dTotalmigrationmembers = 1;
        }
        String GPCode = sharedPreferences.getString("GPCode", "");

        cv.put("WGRGGUID", GRGUID);

        cv.put("StateCode", stateCode);
        cv.put("DistrictCode", districtCode);
        cv.put("BlockCode", blockCode);
        cv.put("VillageCode", villageCode);
        cv.put("HamletCode", hamletCode);
        cv.put("Family_M", dFamily_M);
        cv.put("Family_F", dFamily_F);
        cv.put("DOB_Avail", dDOBAvail);
        cv.put("DOB", dDOB);
        cv.put("Age", dAge);
        cv.put("PSCode", PSCode);
        cv.put("AsOn", dAsOnDate);
        cv.put("SocialCategory", SocialCategory);
        cv.put("AadharNoYN", sAadharNoYN);
        cv.put("Mobile", sMobileNo);
        cv.put("AadharNo", sAadharNo);
        cv.put("PrimaryOccupation", sPrimaryOccupation);
        cv.put("PrimaryOccupationOther", ProfessionalOther);
        cv.put("SecondaryOccupation", sSecondaryOccupation);
        cv.put("SecondaryOccupationOther", SecondaryOccupationOther);
        cv.put("Education", Education);
        cv.put("LocalLandUnit", sLandMeasurement);
        cv.put("TotalLand_LLU", dLandmeasurementKatha);
        cv.put("TotalLand_ha", dLandmeasurementHector);
        cv.put("Migrant_M", dGoatRear_TotalMigrationMale);
        cv.put("Migrant_F", dGoatRear_TotalMigrationFemale);
        cv.put("Migrant_Head_YN", sWhetherHeadHouseMig);
        cv.put("MigrationType", sSeasonOfMigration);
        cv.put("MigrationOther", sMigrationTypeOther);
        cv.put("RefYearMonth", ReferralMonth);
        cv.put("PSActiveFrom", PSActive);
        cv.put("WGRGCode", WGRGCode);
        cv.put("MemberFrom", MemberFrom);
        cv.put("MemberTill", MemberTill);
        cv.put("SHGName", SHGName);
        cv.put("Designation", Designation);
        cv.put("EverBeenSahSanchalika", everbeenSHGSanchalika);
        cv.put("CreationDate", creationdate);
        cv.put("PSCreation", PSCreation);
        // IsEdited 1 and IsUploaded 0 are set on every save, insert or update alike. CreatedOnLine
        // and CreatedBy keep fixed values on both paths.
        cv.put("CreatedOnLine", 0);
        cv.put("CreatedBy", "1");
        cv.put("AKFActive", 1);

        cv.put("BL_GoatRear_YN", GoatRear_YN);
        cv.put("BL_Bakrii_F", number_of_goats);
        cv.put("BL_Bucks", number_of_buck);
        cv.put("BL_Pathi", Pathi);
        cv.put("BL_Khassi", Khassi);
        cv.put("TotalMigrationMembers", dTotalmigrationmembers);
        cv.put("GPCode", GPCode);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);

        cv.put("Religion", iReligion);
        cv.put("ReligionOther", ReligionOther);
        String sgugid = sharedPreferences.getString("MemberGUID", "");
        // This is the total to compare with the latest stored goat row. An empty field goes
        // through returnIntegerValue too.
        int totalGoatscurrent =validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        // The update matches the MemberGUID column against the stored GUID. On the insert path
        // WHERE holds "" and is passed with mode 0.
        String[] WHERE = {""};
        WHERE[0] = sgugid;
        String[] strColumns = {"MemberGUID"};
        // A non-empty stored GUID means this form was loaded from an existing record, so the row
        // is updated.
        if (sgugid.length() > 0 && sgugid != null) {
            long dCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
            int iUserID = sharedPreferences.getInt("UserID", 0);
            String stUserId = "" + iUserID;
            cv.put("UpdatedOn", dCreatedOn);
            cv.put("UpdatedBy", stUserId);
            // Removing CreationDate means an update keeps the date written at insert. UpdatedOn
            // and UpdatedBy record this edit instead.
            cv.remove("CreationDate");
            dataProvider.Save(cv, "mst_goatrearer", strColumns, WHERE, 1);
        } else {
            // A new record gets a fresh GUID from Validate.random. The GUID is committed to
            // preferences, so reopening the form loads this record instead of starting a new one.
            String Guid = Validate.random();
            cv.put("MemberGUID", Guid);
            dataProvider.Save(cv, "mst_goatrearer", strColumns, WHERE, 0);

            editor = sharedPreferences.edit();
            editor.putString("MemberGUID", Guid);
            editor.commit();
            // Both fields are refreshed before the goat-count query below, so the count row links
            // to the record just inserted and not to the empty preference values.
            sMemberGUID = Guid;
            sHouseholdCode = et_code_no.getText().toString();

        }
        // The inner query takes the newest flag=1 goat row for this member and household. The
        // outer count is 1 if its TotalGoats equals the current total, else 0. For example, a
        // stored 12 with 12 entered gives 1 and writes nothing; 15 entered, or no stored row,
        // gives 0.
        String sqlcount="select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='"+sMemberGUID+"' and HouseholdCode='"+sHouseholdCode+"' and flag=1  order by CreatedOn desc limit 1) where TotalGoats="+totalGoatscurrent;
        int iNCount =  dataProvider.getMaxRecord(sqlcount);
        // Record the current goat count only when it differs from the latest stored one
        if(iNCount == 0){
           saveTblActivityCurrentGoats(totalGoatscurrent,iNCount);
        }

    }

    /**
     * This loads the mst_goatrearer row for the GUID into every field, and maps stored IDs back to
     * spinner positions with the same queries the save uses. It then fixes the other-religion rows
     * and locks the goat counts that already have values.
     */
    public void showData(String stgugid) {
        sharedPreferences.getString("StateCode", "");
        sharedPreferences.getString("DistrictCode", "");
        sharedPreferences.getString("BlockCode", "");
        sharedPreferences.getString("VillageCode", "");

        String sql = "select * from mst_common where Flag=" + 1 + " and LanguageID=" + iLanguageID;
        String sql1 = "select * from mst_common where Flag=" + 6 + " and LanguageID=" + iLanguageID;

        ArrayList<HashMap<String, String>> List = new ArrayList<>();
        // The GUID is placed straight into the SQL text, and the query returns every column of the
        // row.
        String SelectQry = "select * from mst_goatrearer where MemberGUID='" + stgugid + "'";
        List = dataProvider.getDynamicVal(SelectQry);

        if (List != null && List.size() > 0) {
            // Every returned row is written into the same fields, so with more than one match the
            // last row's values are the ones shown.
            for (int i = 0; i < List.size(); i++) {
                et_name_of_member.setText(List.get(i).get("Name"));
                et_shg_name.setText(List.get(i).get("SHGName"));
                et_husband_name.setText(List.get(i).get("HName"));
                et_total_male.setText(List.get(i).get("Family_M"));
                et_total_female.setText(List.get(i).get("Family_F"));
                et_total_female.setText(List.get(i).get("Family_F"));
                // Stored dates are longs from Daybetween. convertDate turns each back into the
                // text the date fields show and the validation reads.
                String string = Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("DOB")));
                tvdate_dob.setText(string);
                et_age.setText(List.get(i).get("Age"));

                et_code_no.setText(List.get(i).get("HouseholdCode"));
                et_mobile_number.setText(List.get(i).get("Mobile"));
                et_aadhar_card_number.setText(List.get(i).get("AadharNo"));

                tvset_date_age_as_on.setText(Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("AsOn"))));
                et_land_in_Katha.setText(List.get(i).get("TotalLand_LLU"));
                et_land_in_hectare.setText(List.get(i).get("TotalLand_ha"));

                et_male_migrants.setText(List.get(i).get("Migrant_M"));
                et_female_migrants.setText(List.get(i).get("Migrant_F"));

                et_migration_other.setText(List.get(i).get("MigrationOther"));

                tvset_date_referral_year_month.setText(Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("RefYearMonth"))));
                tvset_date_ps_active_from.setText(Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("PSActiveFrom"))));
                tvset_date_member_from.setText(Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("MemberFrom"))));
                tvset_date_member_till.setText(Validate.convertDate(Validate.returnIntegerValue(List.get(i).get("MemberTill"))));
                et_no_of_goats.setText(List.get(i).get("BL_Bakrii_F"));
                et_no_of_buck.setText(List.get(i).get("BL_Bucks"));

                et_no_of_kids_pathi.setText(List.get(i).get("BL_Pathi"));
                et_no_of_kids_khassi.setText(List.get(i).get("BL_Khassi"));
                et_household_primary_occupationother.setText(List.get(i).get("PrimaryOccupationOther"));
                et_household_secondary_occupationother.setText(List.get(i).get("SecondaryOccupationOther"));
                et_religion_other.setText(List.get(i).get("ReligionOther"));

                // Validate.returnpos turns a stored ID into the spinner position whose row carries
                // that ID under the given column. Selecting it later drives the listeners that
                // show or hide conditional rows.
                spin_dob_available.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("DOB_Avail")), sql, "ID"));

                spin_caste_community.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("SocialCategory")), "select * from mst_socialcat", "mst_socialcat_id"));

                spin_possess_aadhar_card.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("AadharNoYN")), sql, "ID"));

                spin_household_primary_occupation.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("PrimaryOccupation")), "select * from mst_occupation", "mst_occupation_id"));
                spin_household_secondary_occupation.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("SecondaryOccupation")), "select * from mst_occupation", "mst_occupation_id"));
                spin_education.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("Education")), "select * from mst_education", "mst_education_id"));
                spin_landmeasurement.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("LocalLandUnit")), sql1, "ID"));

                spin_whether_head_household_migrate.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("Migrant_Head_YN")), sql, "ID"));

                spin_season_of_migration.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("MigrationType")), "select * from mst_migrationtype", "mst_migrationtype_id"));

                spin_designation.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("Designation")), sql_designation, "ID"));

                spin_ever_been_sah_sanchalika.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("EverBeenSahSanchalika")), sql, "ID"));
                spin_do_goat_rearing.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("BL_GoatRear_YN")), sql, "ID"));
                spin_religion.setSelection(Validate.returnpos(this,
                        Validate.returnIntegerValue(List.get(i).get("Religion")), "select * from mst_religion", "mst_religion_id"));

                int iTotalMigration = Validate.returnIntegerValue(List.get(i).get("TotalMigrationMembers"));

                if (iTotalMigration == 1) {
                    // setChecked(true) changes the state and so runs the checkbox listener at
                    // once. That listener clears and disables the migration fields filled a few
                    // lines above, matching a record saved with the box checked.
                    check_total_migration_members.setChecked(true);
                } else {
                    check_total_migration_members.setChecked(false);
                }
                // While loading, the "other religion" rows are shown for stored religion 7, the
                // same ID the selection listener set in onCreate tests.
                if (Validate.returnIntegerValue(List.get(i).get("Religion")) == 7) {
                    tbl_religion_other.setVisibility(View.VISIBLE);
                    tbl_et_religion_other.setVisibility(View.VISIBLE);
                } else {
                    tbl_religion_other.setVisibility(View.GONE);
                    tbl_et_religion_other.setVisibility(View.GONE);
                }

                // Goat counts that already have a stored value are disabled, so only empty ones
                // can still be typed in.
                FieldEnable(et_no_of_goats, List.get(i).get("BL_Bakrii_F"));
                FieldEnable(et_no_of_buck, List.get(i).get("BL_Bucks"));
                FieldEnable(et_no_of_kids_pathi, List.get(i).get("BL_Pathi"));
                FieldEnable(et_no_of_kids_khassi, List.get(i).get("BL_Khassi"));
            }
        }

    }

    /**
     * A non-empty value disables the field with style 1; an empty one enables it with style 0.
     * Loading a record with a stored count therefore locks that count.
     */
    public void FieldEnable(EditText et, String sFieldValue) {
        if (sFieldValue.length() > 0) {
            et.setEnabled(false);
            Validate.changestyleEdit(et, 1, this);
        } else {
            et.setEnabled(true);
            Validate.changestyleEdit(et, 0, this);

        }
    }

    /**
     * The method returns 1 when every check passes, or the code of the first failing check in this
     * fixed order. showAlert maps each code to its message. Visibility-dependent checks apply only
     * to rows the listeners have shown.
     */
    public int sCheckValidation() {
        int flag = 1;

        try {
            // iAge subtracts the ReturnYear values of today and of the DOB text. It is computed
            // only when the DOB text is non-empty and stays 0 otherwise. For example, values that
            // differ by 17 give iAge 17, which triggers code 48.
            int iCurrentdate = Validate.ReturnYear(Validate.getCurrentdate());
            int iDOBYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvdate_dob));
            long dDay = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_from));
            long dDay1 = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_till));
            int iAge = 0;
            if (Validate.returnStringValueOfTextView(tvdate_dob).length() > 0) {
                iAge = iCurrentdate - iDOBYear;
            }
            long diff_mem = 0;
            // diff_mem is the Daybetween value of "member till" minus that of "member from". It is
            // computed only when both texts are present; otherwise it stays 0, and code 49 also
            // requires both texts.
            if (Validate.returnStringValueOfTextView(tvset_date_member_till).length() > 0 && Validate.returnStringValueOfTextView(tvset_date_member_from).length() > 0) {
                diff_mem = dDay1 - dDay;
            }
            int ival = 0;
            // A mobile number is optional. Only a non-empty number is checked, and ival 0 from
            // Validate.checkmobileno leads to code 38.
            if (et_mobile_number.getText().toString().length() > 0 && et_mobile_number.getText().toString() != null) {
                ival = Validate.checkmobileno(et_mobile_number.getText().toString());
            }
            // The code, name and husband-name checks come first. For a loaded record these come
            // from showData, and for a new one from getHHCode and the user.
            if (et_code_no.getText().toString().length() == 0) {
                flag = 2;
            } else if (et_name_of_member.getText().toString().length() == 0) {
                flag = 4;
            } else if (et_husband_name.getText().toString().length() == 0) {
                flag = 5;
            } else if (spin_dob_available.getSelectedItemPosition() == 0) {
                flag = 6;
            } else if (tbl_tvdate_dob.getVisibility() == View.VISIBLE && tvdate_dob.getText().toString().length() == 0) {
                flag = 7;
            }else if (iAge < 18 && tvdate_dob.getText().toString().length() > 0) {
                flag = 48;
            } else if (tbl_et_age.getVisibility() == View.VISIBLE && et_age.getText().toString().length() == 0) {
                flag = 8;

            } else if (tbl_et_age.getVisibility() == View.VISIBLE && et_age.getText().toString().length() > 0 && Validate.returnIntegerValueOfEditText(et_age) < 18) {
                flag = 40;

            } else if (tbl_tvset_date_age_as_on.getVisibility() == View.VISIBLE && tvset_date_age_as_on.getText().toString().length() == 0) {
                flag = 9;
            } else if (spin_education.getSelectedItemPosition() == 0) {
                flag = 10;
            } else if (et_mobile_number.getText().toString().length() > 0 && ival == 0) {
                flag = 38;
            } else if (spin_caste_community.getSelectedItemPosition() == 0) {
                flag = 12;
            } else if (spin_religion.getSelectedItemPosition() == 0) {
                flag = 44;
            } else if (tbl_et_religion_other.getVisibility() == View.VISIBLE && et_religion_other.getText().toString().length() == 0) {
                flag = 45;
            }
            else if (spin_possess_aadhar_card.getSelectedItemPosition() == 0) {
                flag = 13;
            } else if (et_total_male.getText().toString().length() == 0) {
                flag = 15;
            }else if (validate.returnIntegerValueOfEditText(et_total_male) > 10) {
                flag = 46;

            }else if (et_total_female.getText().toString().length() == 0) {
                flag = 16;
            }
            else if (validate.returnIntegerValueOfEditText(et_total_female) > 10) {
                flag = 47;

            }
            else if (spin_household_primary_occupation.getSelectedItemPosition() == 0) {
                flag = 17;
            } else if (tbl_et_household_primary_occupationother.getVisibility() == View.VISIBLE && et_household_primary_occupationother.getText().toString().length() == 0) {
                flag = 42;
            } else if (spin_household_secondary_occupation.getSelectedItemPosition() == 0) {
                flag = 18;
            } else if (tbl_et_household_secondary_occupationother.getVisibility() == View.VISIBLE && et_household_secondary_occupationother.getText().toString().length() == 0) {
                flag = 43;
            } else if (spin_landmeasurement.getSelectedItemPosition() == 0) {
                flag = 19;
            } else if (et_land_in_Katha.getText().toString().length() == 0) {
                flag = 20;
            }
            else if (et_land_in_Katha.getText().toString().length() > 0 && Validate.returnDoubleValueofEdittext(et_land_in_Katha) == 0) {

                flag = 41;
            }
            else if (et_land_in_hectare.getText().toString().length() == 0) {
                flag = 21;
            } else if (check_total_migration_members.isChecked() == false && et_male_migrants.getText().toString().length() == 0) {
                flag = 22;
            } else if (check_total_migration_members.isChecked() == false && et_female_migrants.getText().toString().length() == 0) {
                flag = 23;
            } else if (check_total_migration_members.isChecked() == false && spin_whether_head_household_migrate.getSelectedItemPosition() == 0) {
                flag = 24;
            } else if (check_total_migration_members.isChecked() == false && spin_season_of_migration.getSelectedItemPosition() == 0) {
                flag = 25;
            } else if (tbl_migration_other.getVisibility() == View.VISIBLE && et_migration_other.getText().toString().length() == 0) {
                flag = 26;
            } else if (tvset_date_referral_year_month.getText().toString().length() == 0) {
                flag = 27;
            } else if (tvset_date_ps_active_from.getText().toString().length() == 0) {
                flag = 28;
            } else if (tvset_date_member_from.getText().toString().length() == 0) {
                flag = 29;
            } else if (diff_mem <= 0 && tvset_date_member_from.getText().toString().length() > 0 && tvset_date_member_till.getText().toString().length() > 0) {
                flag = 49;
            } else if (spin_designation.getSelectedItemPosition() == 0) {
                flag = 50;
            }
            else if (spin_ever_been_sah_sanchalika.getSelectedItemPosition() == 0) {
                flag = 31;
            } else if (spin_do_goat_rearing.getSelectedItemPosition() == 0) {
                flag = 32;
            } else if (tbl_no_of_goats.getVisibility() == View.VISIBLE && et_no_of_goats.getText().toString().length() == 0) {
                flag = 33;
            } else if (tbl_no_of_buck.getVisibility() == View.VISIBLE && et_no_of_buck.getText().toString().length() == 0) {
                flag = 34;
            } else if (tbl_no_of_kids_pathi.getVisibility() == View.VISIBLE && et_no_of_kids_pathi.getText().toString().length() == 0) {
                flag = 35;
            } else if (tbl_no_of_kids_khassi.getVisibility() == View.VISIBLE && et_no_of_kids_khassi.getText().toString().length() == 0) {
                flag = 36;
            }

        } catch (Exception e) {
            // Any exception is printed, and the flag reached so far is returned. If it was thrown
            // before the check chain ran, the flag is still 1.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Each code picks the field the alert refers to. Edit and Spinner variants are given the input
     * control, Save variants (for the date TextViews) only a message, and Text variants a
     * TextView.
     */
    public void showAlert(int validate) {
        if (validate == 2) {
            Validate.CustomAlertEdit(this, et_code_no, getString(R.string.please_enter_code));
        } else if (validate == 3) {
            Validate.CustomAlertEdit(this, et_shg_name, getResources().getString(R.string.enter_shg_name));
        } else if (validate == 4) {
            Validate.CustomAlertEdit(this, et_name_of_member, getResources().getString(R.string.enter_nameofmember));
        } else if (validate == 5) {
            Validate.CustomAlertEdit(this, et_husband_name, getResources().getString(R.string.enter_husbandname));
        } else if (validate == 6) {
            Validate.CustomAlertSpinner(this, spin_dob_available, getResources().getString(R.string.select_dob));
        } else if (validate == 7) {
            // The date fields are TextViews opened by DatePickerClass, so these codes use the
            // message-only alert instead of one tied to an EditText.
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_dob));
        } else if (validate == 8) {
            Validate.CustomAlertEdit(this, et_age, getResources().getString(R.string.enter_age));
        } else if (validate == 9) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_age_as_on));
        } else if (validate == 10) {
            Validate.CustomAlertSpinner(this, spin_education, getResources().getString(R.string.select_education));
        } else if (validate == 11) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.enter_mobileno));
        } else if (validate == 12) {
            Validate.CustomAlertSpinner(this, spin_caste_community, getResources().getString(R.string.select_caste_community));
        } else if (validate == 13) {
            Validate.CustomAlertSpinner(this, spin_possess_aadhar_card, getResources().getString(R.string.select_possess_aadharcard));

        } else if (validate == 14) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.enter_validaadharcardno));
        } else if (validate == 15) {
            Validate.CustomAlertEdit(this, et_total_male, getResources().getString(R.string.enter_totalmale));

        } else if (validate == 16) {
            Validate.CustomAlertEdit(this, et_total_female, getResources().getString(R.string.enter_totalfemale));

        } else if (validate == 17) {
            Validate.CustomAlertSpinner(this, spin_household_primary_occupation, getResources().getString(R.string.select_household_primary_occupation));

        } else if (validate == 18) {
            Validate.CustomAlertSpinner(this, spin_household_secondary_occupation, getResources().getString(R.string.select_secondary_occupation));

        } else if (validate == 19) {
            Validate.CustomAlertSpinner(this, spin_landmeasurement, getResources().getString(R.string.select_landmeasurement));

        } else if (validate == 20) {
            Validate.CustomAlertEdit(this, et_land_in_Katha, getResources().getString(R.string.enter_landinkatha));

        } else if (validate == 21) {
            Validate.CustomAlertEdit(this, et_land_in_hectare, getResources().getString(R.string.enter_landinhectare));

        } else if (validate == 22) {
            Validate.CustomAlertEdit(this, et_male_migrants, getResources().getString(R.string.enter_malemigrants));

        } else if (validate == 23) {
            Validate.CustomAlertEdit(this, et_female_migrants, getResources().getString(R.string.enter_femalemigrants));

        } else if (validate == 24) {
            Validate.CustomAlertSpinner(this, spin_whether_head_household_migrate, getResources().getString(R.string.selectwhethermigrate));

        } else if (validate == 25) {
            Validate.CustomAlertSpinner(this, spin_season_of_migration, getResources().getString(R.string.select_seasonmigration));

        } else if (validate == 26) {
            Validate.CustomAlertEdit(this, et_migration_other, getResources().getString(R.string.entermigrationother));

        } else if (validate == 27) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_referralyearmonth));

        } else if (validate == 28) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_psactivefrom));

        } else if (validate == 29) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_memberfrom));

        } else if (validate == 30) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_membertill));

        } else if (validate == 50) {
            Validate.CustomAlertSpinner(this, spin_designation, getResources().getString(R.string.select_designation));

        } else if (validate == 31) {
            Validate.CustomAlertSpinner(this, spin_ever_been_sah_sanchalika, getResources().getString(R.string.select_sanchalika));

        } else if (validate == 32) {
            Validate.CustomAlertSpinner(this, spin_do_goat_rearing, getResources().getString(R.string.select_goatrearing));

        } else if (validate == 33) {
            Validate.CustomAlertEdit(this, et_no_of_goats, getResources().getString(R.string.enter_noofgoats));

        } else if (validate == 34) {
            Validate.CustomAlertEdit(this, et_no_of_buck, getResources().getString(R.string.enter_noofbuck));

        } else if (validate == 35) {
            Validate.CustomAlertEdit(this, et_no_of_kids_pathi, getResources().getString(R.string.enter_noofkids_pathi));

        } else if (validate == 36) {
            Validate.CustomAlertEdit(this, et_no_of_kids_khassi, getResources().getString(R.string.enter_noofkids_khassi));

        } else if (validate == 37) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_hhsurveydate));

        } else if (validate == 38) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.validmobile));
        } else if (validate == 39) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.validaadhar));
        } else if (validate == 40) {
            Validate.CustomAlertEdit(this, et_age, getResources().getString(R.string.validage));
        } else if (validate == 41) {
            Validate.CustomAlertEdit(this, et_land_in_Katha, getResources().getString(R.string.validland));
        } else if (validate == 42) {
            Validate.CustomAlertEdit(this, et_household_primary_occupationother, getResources().getString(R.string.validotherprimary));
        } else if (validate == 43) {
            Validate.CustomAlertEdit(this, et_household_secondary_occupationother, getResources().getString(R.string.validothersecondary));
        }  else if (validate == 45) {
            Validate.CustomAlertEdit(this, et_religion_other, getResources().getString(R.string.select_religion_other));
        } else if (validate == 44) {
            Validate.CustomAlertSpinner(this, spin_religion, getResources().getString(R.string.select_religion));
        }
        else if (validate == 46) {
            Validate.CustomAlertEdit(this, et_total_male, getResources().getString(R.string.entervaluelessthanten));
        }
        else if (validate == 47) {
            Validate.CustomAlertEdit(this, et_total_female, getResources().getString(R.string.entervaluelessthanten));
        }
        else if (validate == 48) {
            Validate.CustomAlertText(this, tvdate_dob, getResources().getString(R.string.agelimit));
        }else if (validate == 49) {
            Validate.CustomAlertText(this, tvset_date_member_till, getResources().getString(R.string.fromtill));
        }
    }

    /**
     * super.onBackPressed() already finishes this activity. The explicit finish() and the new
     * intent make back lead to GoatRearerActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(this, GoatRearerActivity.class);
        finish();
        startActivity(in);

    }
    /**
     * Writes one current goat count row with flag=1. The row carries sMemberGUID and
     * sHouseholdCode, which are set to the new GUID and household code when a new record is
     * saved. It always returns 1.
     */
    public int saveTblActivityCurrentGoats(int totalGoats, int iNCount) {
        // processStatus is set to 1 only after one of the two Save calls.
        int processStatus = 0;
        int iUserID = 0;
        ContentValues cv = new ContentValues();

        String PSCode = sharedPreferences.getString("PSCode", "");
        int createdby = sharedPreferences.getInt("UserID", iUserID);
        long createdon = Validate.Daybetween(Validate.getCurrentdate());
        int UpdateBy = sharedPreferences.getInt("UserID", iUserID);
        long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        // These two fields are the keys that the count query in SaveWGRGMemberProfile and onCreate
        // filter on. They must already point at the saved record when this runs.
        cv.put("MemberGUID", sMemberGUID);
        cv.put("HouseholdCode", sHouseholdCode);
        cv.put("PSCode", PSCode);
        cv.put("TotalGoats", totalGoats);
        cv.put("CreatedBy", createdby);
        cv.put("CreatedOn", createdon);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);
        cv.put("flag", 1);

        // The update branch matches the GGUID column against the GGUID preference. The insert
        // branch passes the same arrays with mode 0.
        String[] strColumns1 = new String[]{"GGUID"};
        String[] WHERE1 = new String[]{""};
        WHERE1[0] = sharedPreferences.getString("GGUID", "");

        // createdon is a fresh Daybetween value, and the update branch needs iNCount above 0 as
        // well. The call in SaveWGRGMemberProfile passes 0, so that call always takes the insert
        // branch.
        if (createdon > 0 && iNCount > 0) {

            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdateBy);

            dataProvider.Save(cv, "tbl_goatrearergoats", strColumns1, WHERE1, 1);

        } else {
            // Each inserted count row gets its own GUID from Validate.random. CreatedOn and
            // CreatedBy are put again with the values already set above.
            String strGUID = Validate.random();
            cv.put("GGUID", strGUID);
            cv.put("CreatedOn", createdon);
            cv.put("CreatedBy", createdby);
            dataProvider.Save(cv, "tbl_goatrearergoats", strColumns1, WHERE1, 0);

        }
        processStatus = 1;
        return processStatus;
    }

}
