/*
 * Edits one group member's household profile: onCreate binds the form, hides every conditional
 * row, fills the dropdowns from local master tables in the language stored in preferences, then
 * either loads the member named by the WGRGGUID and MemberGUID preferences or starts a new record
 * with a fresh household code. Listeners keep dependent rows, running totals and the land-area
 * conversion in step as the user types or picks. On save, sCheckValidation returns 1 or an error
 * code that showAlert turns into a message. A valid form is written to mst_goatrearer by
 * SaveWGRGMemberProfile, preceded by SaveWGRGGUID when an existing rearer was picked.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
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
 * Form state lives only in the view fields bound in onCreate. The methods below read widget text
 * and row visibility at the moment they run rather than keeping a separate model, so whether a row
 * is visible decides whether its input is validated and saved.
 */
public class WGRGMemberProfileActivity extends AppCompatActivity {

    /**
     * Created in onCreate. Every query and write in this activity goes through it: getDynamicVal
     * for row lists, getMaxRecord for the designation count, executeSql for the group link, and
     * Save for the profile.
     */
    DataProvider dataProvider;
    /**
     * The "AKFSharedPreference" store supplies the location codes, LanguageID, WGRGGUID,
     * MemberGUID, ExistingGR, GRCode, PSCreation and UserID read here. SaveWGRGGUID and
     * SaveWGRGMemberProfile write MemberGUID back, which decides whether a later save updates or
     * inserts.
     */
    SharedPreferences sharedPreferences;
    /**
     * The tv_ views are captions; updateText resets a subset of them after a locale change. The
     * tvset_ views show derived or picked values: header names, running totals, and dates chosen
     * through DatePickerClass, which are read back as text at save time.
     */
    TextView tv_goat_rearer_profile, tv_village, tv_wgrgname, tv_code_no, tv_ward_no, tv_name_of_member, tv_husband_name,
            tv_total_member_family, tv_total_male, tv_total_female, tv_mobile_number, tv_possess_aadhar_card,
            tv_aadhar_card_number, tv_household_primary_occupation, tv_household_secondary_occupation,
            tv_land, tv_male_migrants, tv_female_migrants, tv_whether_head_household_migrate,
            tv_season_of_migration, tv_member_from, tv_member_till, tv_age, tv_age_as_on, tv_no_of_goats, tv_no_of_buck,
            tv_shg_name, tv_dob_available, tv_dob, tvdate_dob, tv_education, tv_caste_community, tv_landmeasurement,
            tv_household_primary_occupationother, tv_household_secondary_occupationother,
            tv_no_of_kids_pathi, tv_no_of_kids_khassi, tv_total_goats, tvset_total_goats, tv_migration_other,
            tv_referral_year_month, tvset_date_referral_year_month, tv_ps_active_from, tvset_date_ps_active_from,
            tv_ever_been_sah_sanchalika, tv_designation, tvset_wgrgname,
            tvset_village, tvset_total_member_family, tvset_total_migration_members,
            tv_religion, tv_other,tvset_date_member_till, tvset_date_member_from;
    /**
     * These spinners are filled by Validate.fillspinner. Position 0 is treated everywhere as
     * "nothing picked": validation rejects it, and the listeners index the query rows at pos - 1.
     */
    Spinner spin_dob_available, spin_education, spin_caste_community, spin_possess_aadhar_card, spin_household_primary_occupation,
            spin_household_secondary_occupation, spin_landmeasurement, spin_whether_head_household_migrate, spin_season_of_migration,spin_addexistinggoatrearer,
            spin_ever_been_sah_sanchalika, spin_do_goat_rearing, spin_designation,spin_religion;
    /**
     * Counts are kept as text and parsed with Validate.returnIntegerValue at save time. An empty
     * migrant, goat or ward field is stored as 0.
     */
    EditText et_name_of_member, et_husband_name, et_total_male, et_total_female, et_mobile_number, et_aadhar_card_number,
            et_land_in_Katha, et_land_in_hectare, et_male_migrants, et_female_migrants, et_no_of_goats, et_no_of_buck,
            et_shg_name, et_age, et_household_primary_occupationother, et_household_secondary_occupationother,
            et_no_of_kids_pathi, et_no_of_kids_khassi, et_migration_other,et_religion_other;

    /**
     * Holds the age-as-on date. Like tvdate_dob, it is read at save time only when its row is
     * visible.
     */
    TextView tvset_date_age_as_on;
    /**
     * When checked, the migration inputs are disabled, cleared and skipped by validation. Its
     * state is stored as TotalMigrationMembers, 1 or 0.
     */
    CheckBox check_total_migration_members;
    Button btnsave, btnclose;
    /**
     * Each conditional field is a caption row plus an input row. All of them are hidden in
     * onCreate and toggled by listeners, and sCheckValidation and SaveWGRGMemberProfile test their
     * visibility to decide which inputs count.
     */
    TableRow tbl_aadhar_card_number, tbl_et_aadhar_card_number, tbl_tv_dob, tbl_tvdate_dob, tbl_tv_age, tbl_et_age,
            tbl_tv_age_as_on, tbl_tvset_date_age_as_on, tbl_no_of_goats, tbl_et_no_of_goats, tbl_no_of_buck, tbl_et_no_of_buck,
            tbl_no_of_kids_pathi, tbl_et_no_of_kids_pathi, tbl_no_of_kids_khassi, tbl_et_no_of_kids_khassi, tbl_tvset_total_goats,
            tbl_total_goats, tbl_migration_other, tbl_et_migration_other, tbl_household_primary_occupationother,tbl_religion_other,
            tbl_et_household_primary_occupationother, tbl_household_secondary_occupationother, tbl_et_household_secondary_occupationother,
            tbl_et_religion_other, tbl_spin_addexistinggoatrearer,tbl_addexistinggoatrearer;
    /**
     * et_code_no is disabled in onCreate. Its text comes from Validate.getHHCode for a new member
     * or from HouseholdCode when a row is loaded, and an empty value fails validation with code 2.
     */
    EditText et_code_no, et_ward_no;


    ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
    /**
     * Rows of sqlexisting_gr. They are re-fetched on every pick so that index pos - 1 lines up
     * with the spinner that was filled from the same query.
     */
    ArrayList<HashMap<String, String>> GRData= new ArrayList<HashMap<String, String>>();
    /**
     * Rows of the Flag=6 mst_common query for the current language. They are re-fetched whenever
     * the land-unit spinner changes.
     */
    ArrayList<HashMap<String, String>> land = new ArrayList<HashMap<String, String>>();

    /**
     * iLanguageID comes from preferences and selects the base or Lang name columns and the
     * LanguageID filter on mst_common. iLLUID holds the ID of the chosen land unit and selects the
     * factor in SetHactarevalue; it stays 0 until a unit is picked.
     */
    int iLanguageID = 0, iLValue = 0, iLLUID = 0;
    TextView tv_addexistinggoatrearer;
    /**
     * Shared by the methods that write preferences. Each one takes a fresh edit() and calls
     * commit(), so the write finishes before the next line reads it back.
     */
    SharedPreferences.Editor editor;
    /**
     * Assigned only in changeLang and then passed to Locale.setDefault.
     */
    private Locale myLocale;
    Validate v;
    /**
     * Kept as fields so that later lookups use the exact query each spinner was filled from.
     * sCheckValidation and showData resolve designation ids with sql_designation, and the picker
     * listener re-runs sqlexisting_gr.
     */
    String sql_designation = "", sqlexisting_gr="";
    ArrayAdapter<String> adapter;
    /**
     * Both are set from preferences at the end of onCreate. Picking an existing rearer overwrites
     * sMemberGUID, and SaveWGRGGUID uses both. SaveWGRGMemberProfile reads its own copies from
     * preferences instead.
     */
    String sWGRGGUID = "", sMemberGUID= "";
    /**
     * Read once in onCreate. It filters the existing-rearer query and the designation count in
     * ReturnDesignation.
     */
    String sPSCode = "";
    /**
     * The order of steps matters. Views are bound first because everything after uses them.
     * Spinners are filled before listeners are attached. Loading a stored member happens last, so
     * the selections showData sets reach listeners that are already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgmember_profile);
        setTitle(R.string.project_name);
        // All preference reads and writes in this activity use this store, except saveLocale,
        // which writes to "CommonPrefs".
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        v = new Validate(this);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tv_goat_rearer_profile = findViewById(R.id.tv_goat_rearer_profile);
        tv_village = findViewById(R.id.tv_village);
        tv_wgrgname = findViewById(R.id.tv_wgrgname);
        tv_code_no = findViewById(R.id.tv_code_no);
        tv_ward_no = findViewById(R.id.tv_ward_no);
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
        tv_addexistinggoatrearer = findViewById(R.id.tv_addexistinggoatrearer);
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
        tvset_wgrgname = findViewById(R.id.tvset_wgrgname);
        tvset_village = findViewById(R.id.tvset_village);
        tv_religion=findViewById(R.id.tv_religion);
        tv_other=findViewById(R.id.tv_other);

        spin_designation = findViewById(R.id.spin_designation);
        spin_ever_been_sah_sanchalika = findViewById(R.id.spin_ever_been_sah_sanchalika);
        spin_do_goat_rearing = findViewById(R.id.spin_do_goat_rearing);

        spin_religion = findViewById(R.id.spin_religion);
        spin_addexistinggoatrearer = findViewById(R.id.spin_addexistinggoatrearer);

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
        et_religion_other=findViewById(R.id.et_religion_other);

        et_ward_no = findViewById(R.id.et_ward_no);
        spin_possess_aadhar_card=findViewById(R.id.spin_possess_aadhar_card);
        spin_household_primary_occupation=findViewById(R.id.spin_household_primary_occupation);
        spin_household_secondary_occupation=findViewById(R.id.spin_household_secondary_occupation);
        spin_whether_head_household_migrate=findViewById(R.id.spin_whether_head_household_migrate);
        spin_season_of_migration=findViewById(R.id.spin_season_of_migration);

        et_code_no=findViewById(R.id.et_code_no);
        et_name_of_member=findViewById(R.id.et_name_of_member);
        et_husband_name=findViewById(R.id.et_husband_name);
        et_total_male=findViewById(R.id.et_total_male);
        et_total_female=findViewById(R.id.et_total_female);
        et_mobile_number=findViewById(R.id.et_mobile_number);
        et_aadhar_card_number=findViewById(R.id.et_aadhar_card_number);
        et_male_migrants=findViewById(R.id.et_male_migrants);
        et_female_migrants=findViewById(R.id.et_female_migrants);

        tbl_aadhar_card_number=findViewById(R.id.tbl_aadhar_card_number);
        tbl_et_aadhar_card_number=findViewById(R.id.tbl_et_aadhar_card_number);
        tbl_tv_dob=findViewById(R.id.tbl_tv_dob);
        tbl_tvdate_dob=findViewById(R.id.tbl_tvdate_dob);
        tbl_tv_age=findViewById(R.id.tbl_tv_age);
        tbl_et_age=findViewById(R.id.tbl_et_age);
        tbl_tv_age_as_on=findViewById(R.id.tbl_tv_age_as_on);
        tbl_tvset_date_age_as_on=findViewById(R.id.tbl_tvset_date_age_as_on);
        tbl_no_of_goats=findViewById(R.id.tbl_no_of_goats);
        tbl_et_no_of_goats=findViewById(R.id.tbl_et_no_of_goats);
        tbl_no_of_buck=findViewById(R.id.tbl_no_of_buck);
        tbl_et_no_of_buck=findViewById(R.id.tbl_et_no_of_buck);
        tbl_no_of_kids_pathi=findViewById(R.id.tbl_no_of_kids_pathi);
        tbl_et_no_of_kids_pathi=findViewById(R.id.tbl_et_no_of_kids_pathi);
        tbl_no_of_kids_khassi=findViewById(R.id.tbl_no_of_kids_khassi);
        tbl_et_no_of_kids_khassi=findViewById(R.id.tbl_et_no_of_kids_khassi);
        tbl_total_goats=findViewById(R.id.tbl_total_goats);
        tbl_tvset_total_goats=findViewById(R.id.tbl_tvset_total_goats);
        tbl_migration_other=findViewById(R.id.tbl_migration_other);
        tbl_et_migration_other=findViewById(R.id.tbl_et_migration_other);
        tbl_household_primary_occupationother=findViewById(R.id.tbl_household_primary_occupationother);
        tbl_et_household_primary_occupationother=findViewById(R.id.tbl_et_household_primary_occupationother);
        tbl_household_secondary_occupationother=findViewById(R.id.tbl_household_secondary_occupationother);
        tbl_et_household_secondary_occupationother=findViewById(R.id.tbl_et_household_secondary_occupationother);

        tbl_religion_other=findViewById(R.id.tbl_religion_other);
        tbl_et_religion_other=findViewById(R.id.tbl_et_religion_other);

        tbl_addexistinggoatrearer=findViewById(R.id.tbl_addexistinggoatrearer);
        tbl_spin_addexistinggoatrearer=findViewById(R.id.tbl_spin_addexistinggoatrearer);
        // Every conditional row starts hidden. SetExistingGR, the spinner listeners and showData
        // reveal rows as needed. At save time, hidden DOB, age and as-on rows are stored as 0
        // whatever their inputs hold.
        tbl_addexistinggoatrearer.setVisibility(View.GONE);
        tbl_spin_addexistinggoatrearer.setVisibility(View.GONE);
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

        // Both fields are display-only. The code comes from getHHCode or the stored row, and the
        // hectare figure is always written by SetHactarevalue or showData.
        et_code_no.setEnabled(false);
        et_land_in_hectare.setEnabled(false);

        v.changestyleEdit(et_code_no, 1, this);
        v.changestyleEdit(et_land_in_hectare, 1, this);
        // LanguageID defaults to 0 when unset. Any value other than 1 or 2 leaves the education,
        // caste, migration, occupation and existing-rearer spinners unfilled by the branch below,
        // and religion falls back to its Lang column.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");

        // sql_flag1 feeds five spinners and is rebuilt with the same LanguageID filter in save and
        // load, so a spinner's positions and the ids resolved from them come from the same rows.
        String sql_flag1 =  "select * from mst_common where Flag=1"+ " and LanguageID=" + iLanguageID;
        sql_designation = "select * from mst_common where Flag=83"+ " and LanguageID=" + iLanguageID;
        String sql_land = "select * from mst_common where Flag=6" + " and LanguageID=" + iLanguageID;
        // Offers rearers in the current PSCode and VillageCode whose WGRGGUID is empty. The string
        // is kept in sqlexisting_gr so the picker listener can re-run it and get rows in the order
        // the spinner shows them.
        String sql_existing_gr = "Select * from mst_goatrearer where PSCode = '" + sPSCode + "' and VillageCode = '" + sVillageCode + "' and WGRGGUID=''";
        sqlexisting_gr=sql_existing_gr;
        // Language 1 reads the base name columns and language 2 the matching Lang columns. The id
        // columns used later for lookups are the same in both cases.
        if (iLanguageID == 1) {

            Validate.fillspinner(this, spin_addexistinggoatrearer, sql_existing_gr,"Name");
           Validate.fillspinner(WGRGMemberProfileActivity.this, spin_education,"select * from mst_education", "Education");
           Validate.fillspinner(WGRGMemberProfileActivity.this, spin_caste_community, "select * from mst_socialcat", "SocialcatName");
           Validate.fillspinner(WGRGMemberProfileActivity.this, spin_season_of_migration, "select * from mst_migrationtype", "MigrationTypeName");
           Validate.fillspinner(WGRGMemberProfileActivity.this, spin_household_primary_occupation, "select * from mst_occupation", "OccupationName");
           Validate.fillspinner(WGRGMemberProfileActivity.this, spin_household_secondary_occupation, "select * from mst_occupation", "OccupationName");

        } else if (iLanguageID == 2) {
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_addexistinggoatrearer, sql_existing_gr,"NameLang");
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_education,"select * from mst_education", "EducationLang");
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_caste_community, "select * from mst_socialcat", "SocialcatNameLang");
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_season_of_migration, "select * from mst_migrationtype", "MigrationTypeNameLang");
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_household_primary_occupation, "select * from mst_occupation", "OccupationNameLang");
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_household_secondary_occupation, "select * from mst_occupation", "OccupationNameLang");
        }

        // These read the Value column from mst_common, which is already filtered by LanguageID, so
        // no language branch is needed.
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_possess_aadhar_card, sql_flag1, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_whether_head_household_migrate, sql_flag1, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_ever_been_sah_sanchalika, sql_flag1, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_dob_available, sql_flag1, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_do_goat_rearing, sql_flag1, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_landmeasurement, sql_land, "Value");
        Validate.fillspinner(WGRGMemberProfileActivity.this, spin_designation, sql_designation, "Value");


        // Here any language id other than 1, including an unset 0, uses ReligionNameLang.
        if (iLanguageID == 1) {
          Validate.fillspinner(WGRGMemberProfileActivity.this, spin_religion,"select * from mst_religion", "ReligionName");

        }
        else {
            Validate.fillspinner(WGRGMemberProfileActivity.this, spin_religion,"select * from mst_religion", "ReligionNameLang");

        }
        // FillLanguage writes LanguageID back to preferences for ids 1 and 2. SetHeader then fills
        // the group and village names from the stored codes.
        FillLanguage(iLanguageID);
        SetHeader();

        // Links an existing rearer to this group. Choosing one loads that rearer's stored profile
        // into the form, and the save handler later writes the group's WGRGGUID onto that row.
        spin_addexistinggoatrearer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the leading entry. It is ignored, which also covers the callback a
                // spinner fires when it is first laid out.
                if(pos > 0)
                {
                    GRData=dataProvider.getDynamicVal(sqlexisting_gr);
                    if(GRData!=null)
                    {
                        // Assumes the spinner's entries after position 0 follow the query's row
                        // order. For example, pos 3 reads row index 2, and its MemberGUID is then
                        // loaded in mode 2, matched by MemberGUID and village.
                        sMemberGUID=GRData.get(pos - 1).get("MemberGUID");
                        showData("", sMemberGUID, 2);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Re-queries all of mst_religion and takes mst_religion_id from row pos - 1. Id 7 shows
        // the religion-other rows. Any other id hides them and clears the text, so stale text is
        // not saved. Position 0 leaves the rows as they are.
        spin_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    ArrayList<HashMap<String, String>> religionvalue = new ArrayList<HashMap<String, String>>();
                    String sql="select * from mst_religion";
                    religionvalue = dataProvider.getDynamicVal(sql);
                    if (religionvalue != null && religionvalue.size() > 0) {
                        int  religion = Validate.returnIntegerValue(religionvalue.get(pos - 1).get("mst_religion_id"));
                        if (religion == 7) {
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        
        // Ties the "total migration members" checkbox to the individual migration inputs.
        // Validation also skips those inputs when the box is checked.
        check_total_migration_members.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_male_migrants.setEnabled(false);
                    et_female_migrants.setEnabled(false);
                    et_migration_other.setEnabled(false);
                    spin_whether_head_household_migrate.setEnabled(false);
                    spin_season_of_migration.setEnabled(false);

                    // Clearing the two migrant fields fires their watchers, which blank the total
                    // once both are empty. Resetting the season spinner to 0 fires its listener,
                    // which hides and clears the migration-other rows.
                    et_male_migrants.setText("");
                    et_female_migrants.setText("");
                    et_migration_other.setText("");
                    spin_whether_head_household_migrate.setSelection(0);
                    spin_season_of_migration.setSelection(0);

                    tvset_total_migration_members.setText("");
                    v.changestyleText(tvset_total_migration_members, 1, WGRGMemberProfileActivity.this);

                    v.changestyleEdit(et_male_migrants, 1, WGRGMemberProfileActivity.this);
                    v.changestyleEdit(et_female_migrants, 1, WGRGMemberProfileActivity.this);
                    v.changestyleEdit(et_migration_other, 1, WGRGMemberProfileActivity.this);

                    v.changestyleSpinner(spin_whether_head_household_migrate, 1, WGRGMemberProfileActivity.this);
                    v.changestyleSpinner(spin_season_of_migration, 1, WGRGMemberProfileActivity.this);
                } else {
                    et_male_migrants.setEnabled(true);
                    et_female_migrants.setEnabled(true);
                    et_migration_other.setEnabled(true);
                    spin_whether_head_household_migrate.setEnabled(true);
                    spin_season_of_migration.setEnabled(true);

                    v.changestyleText(tvset_total_migration_members, 0, WGRGMemberProfileActivity.this);

                    v.changestyleEdit(et_male_migrants, 0, WGRGMemberProfileActivity.this);
                    v.changestyleEdit(et_female_migrants, 0, WGRGMemberProfileActivity.this);
                    v.changestyleEdit(et_migration_other, 0, WGRGMemberProfileActivity.this);

                    v.changestyleSpinner(spin_whether_head_household_migrate, 0, WGRGMemberProfileActivity.this);
                    v.changestyleSpinner(spin_season_of_migration, 0, WGRGMemberProfileActivity.this);
                }
            }
        });

        // Nothing is written unless sCheckValidation returns 1. Any other code goes to showAlert,
        // which explains the first failed rule.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isValid = sCheckValidation();
                if (isValid == 1) {
                    // SaveWGRGGUID runs first because it puts the picked MemberGUID into
                    // preferences. SaveWGRGMemberProfile reads MemberGUID from there, so it then
                    // updates that rearer's row instead of inserting a new one.
                    if(spin_addexistinggoatrearer.getSelectedItemPosition()> 0){
                        SaveWGRGGUID();}
                    SaveWGRGMemberProfile();
                    // The tab-screen intent is handed to Validate.CustomAlertSaveIntent together
                    // with the success message.
                    Intent i = new Intent(WGRGMemberProfileActivity.this, WGRGTabActivity.class);
                    Validate.CustomAlertSaveIntent(WGRGMemberProfileActivity.this, getResources().getString(R.string.savesuccessfully), i);
                } else {
                    showAlert(isValid);
                }
            }
        });

        // Finishes this screen and starts the group tab screen, with no validation and no save.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WGRGMemberProfileActivity.this, WGRGTabActivity.class);
                finish();
                startActivity(i);
            }
        });
        // Each date field opens its own DatePickerClass dialog, built with the text view it
        // belongs to and shown through the framework fragment manager under the tag "Date Picker".
        tvdate_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass datePickerClass = new DatePickerClass(tvdate_dob);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_age_as_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerClass datePickerClass = new DatePickerClass(tvset_date_age_as_on);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_referral_year_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass datePickerClass = new DatePickerClass(tvset_date_referral_year_month);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_ps_active_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerClass datePickerClass = new DatePickerClass(tvset_date_ps_active_from);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_member_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass datePickerClass = new DatePickerClass(tvset_date_member_from);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_date_member_till.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass datePickerClass = new DatePickerClass(tvset_date_member_till);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });

        // Validate.returnID resolves the chosen position to a mst_occupation_id. Id 99 shows the
        // other-occupation rows. Other ids, and position 0, hide them and clear their text so it
        // is not saved.
        spin_household_primary_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    int occupationID = Validate.returnID(WGRGMemberProfileActivity.this, spin_household_primary_occupation, "select * from mst_occupation","mst_occupation_id");
                    if (occupationID == 99) {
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

        // Works the same way as the primary-occupation listener, for the secondary occupation rows
        // and text.
        spin_household_secondary_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    int occupationID = Validate.returnID(WGRGMemberProfileActivity.this, spin_household_secondary_occupation, "select * from mst_occupation","mst_occupation_id");
                    if (occupationID == 99) {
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
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });




        // Sets the land unit used for the hectare conversion and recomputes straight away, so
        // changing the unit updates the hectare field without retyping the area.
        spin_landmeasurement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    String sql_measurement = "select * from mst_common where Flag=6" + " and LanguageID=" + iLanguageID;
                    land = dataProvider.getDynamicVal(sql_measurement);
                    if (land != null && land.size() > 0) {
                        // For example, pos 2 reads row index 1 of the Flag=6 rows, and its ID
                        // becomes iLLUID.
                        iLLUID = Validate.returnIntegerValue(land.get(pos - 1).get("ID"));
                        SetHactarevalue();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Recomputes the hectare field after every edit of the land-area text, using the unit last
        // picked.
        et_land_in_Katha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }
            @Override
            public void afterTextChanged(Editable editable) {
                SetHactarevalue();
            }
        });
        // Each of the four goat-count fields recomputes the shared total on every text change, so
        // the total tracks whichever field was edited last.
        et_no_of_goats.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_no_of_buck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_no_of_kids_pathi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_no_of_kids_khassi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalGoatCount(et_no_of_goats, et_no_of_buck, et_no_of_kids_pathi, et_no_of_kids_khassi, tvset_total_goats);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Male and female counts feed the family total shown in tvset_total_member_family.
        et_total_male.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalCount(et_total_male, et_total_female, tvset_total_member_family);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_total_female.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalCount(et_total_male, et_total_female, tvset_total_member_family);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Male and female migrant counts feed tvset_total_migration_members, which the checkbox
        // listener also blanks.
        et_male_migrants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalCount(et_male_migrants, et_female_migrants, tvset_total_migration_members);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_female_migrants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setTotalCount(et_male_migrants, et_female_migrants, tvset_total_migration_members);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Goes by position, not id: only position 1 shows the ten goat rows. Every other position,
        // including 0, hides them and clears the four counts. Clearing fires the goat watchers,
        // and the total is blanked again just after.
        spin_do_goat_rearing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 1) {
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


        // Also goes by position: position 4 shows the migration-other rows, and every other
        // position hides them and clears their text.
        spin_season_of_migration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 4) {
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
        spin_possess_aadhar_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spin_caste_community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                System.out.println();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 1 shows the DOB rows, position 2 shows the age and as-on rows, and position 0
        // hides all of them. Values in hidden rows are not cleared, but the save stores DOB, age
        // and as-on only from visible rows.
        spin_dob_available.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    if (pos == 1) {
                        tbl_tv_dob.setVisibility(View.VISIBLE);
                        tbl_tvdate_dob.setVisibility(View.VISIBLE);
                        tbl_tv_age.setVisibility(View.GONE);
                        tbl_et_age.setVisibility(View.GONE);
                        tbl_tv_age_as_on.setVisibility(View.GONE);
                        tbl_tvset_date_age_as_on.setVisibility(View.GONE);
                       
                    } else if (pos == 2) {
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

        // Runs after the listeners are attached. ExistingGR in preferences decides whether the
        // existing-rearer picker is offered.
        SetExistingGR();
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // With both keys present, the stored member is loaded in mode 1, matched by WGRGGUID and
        // MemberGUID. Otherwise the form starts blank, with a generated household code.
        if(sWGRGGUID != null && sWGRGGUID.length()>0 && sMemberGUID !=null  && sMemberGUID.length()>0)
        {
             showData(sWGRGGUID,sMemberGUID, 1);
        }
        else
        {
             // New records get their household code from Validate.getHHCode.
             et_code_no.setText(Validate.getHHCode(this));
        }

    }

    /**
     * Both menu items use id 1, so they are told apart only by their order values, 1 and 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mHome = menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp);
        mHome.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem mLocation = menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp);
        mLocation.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses getOrder because the two item ids are equal: order 1 opens the dashboard and order
        // 2 the location screen. Each finishes this screen first. Any other item returns true and
        // does nothing.
        int pos = item.getOrder();
        if (pos == 1) {
            Intent intent = new Intent(WGRGMemberProfileActivity.this, DashboardNewActivity.class);
             finish();
            startActivity(intent);
        }
        if (pos == 2) {
            Intent intent = new Intent(WGRGMemberProfileActivity.this, LocationActivity.class);
            finish();
            startActivity(intent);
        }

        return true;
    }


    /**
     * ExistingGR 1 shows the picker rows and 2 hides them. Any other value, including the default
     * 0, leaves them hidden as onCreate set them.
     */
    public void SetExistingGR() {

        int ExistingGR =  sharedPreferences.getInt("ExistingGR", 0);
        if (ExistingGR == 1) {
            tbl_addexistinggoatrearer.setVisibility(View.VISIBLE);
            tbl_spin_addexistinggoatrearer.setVisibility(View.VISIBLE);
        } else if(ExistingGR == 2) {
            tbl_addexistinggoatrearer.setVisibility(View.GONE);
            tbl_spin_addexistinggoatrearer.setVisibility(View.GONE);

        }

    }

    /**
     * Sets the picked rearer's WGRGGUID to this group's, then stores that MemberGUID in
     * preferences. Call it only when the picker position is above 0, because sMemberGUID must
     * already hold the picked row's GUID.
     */
    public void SaveWGRGGUID()
    {
        String sSql = "Update mst_goatrearer set WGRGGUID = '" + sWGRGGUID + "' where MemberGUID='" + sMemberGUID + "'";
        dataProvider.executeSql(sSql);
        editor = sharedPreferences.edit();
        editor.putString("MemberGUID", sMemberGUID);
        editor.commit();
    }

    /**
     * Parses the area text, using 0 if it is not a number, and multiplies it by the factor chosen
     * by iLLUID. For example, with iLLUID 4, "2.5" gives 2.5; with iLLUID 1, "100" gives about
     * 3.38. An iLLUID outside 1 to 4 gives 0.0, and empty input clears the hectare field.
     */
    public void SetHactarevalue() {

        double hectare = 0;
        // Checks the length first, so an empty field goes to the else branch and blanks the
        // hectare field instead of writing 0.0.
        if (et_land_in_Katha.getText().toString().length() > 0 && et_land_in_Katha.getText().toString() != null) {
            double HactareValue = 0;
            try {
                HactareValue = Double.valueOf(et_land_in_Katha.getText().toString());
            } catch (NumberFormatException e) {
                HactareValue = 0;
            }
            if (iLLUID == 1) {
                hectare = 0.0338 * HactareValue;
            } else if (iLLUID == 2) {
                hectare = 0.16055846 * HactareValue;
            } else if (iLLUID == 3) {
                hectare = 0.40087146 * HactareValue;
            } else if (iLLUID == 4) {
                hectare = 1 * HactareValue;
            }
            // String.valueOf writes the full double text without rounding, so a result can carry
            // many decimal digits.
            et_land_in_hectare.setText(String.valueOf(hectare));
        }else{
            et_land_in_hectare.setText("");

        }
    }


    /**
     * Looks up the village name by VillageCode, and the group name by WGRGGUID among groups whose
     * VillageCode column holds this village.
     */
    private void SetHeader(){
        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "").trim();
        sharedPreferences.getString("DOName", "").trim();
        sharedPreferences.getString("PSName", "").trim();
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String VillageName = Validate.ReturnName(this,"Select VillageName from mst_village where VillageCode='"+VillageCode+"'").trim();
        // The four tests match the code as the whole column or as one entry in a comma-separated
        // list. For example, "101,205,330" matches code 205 through '%,205,%', and "205,330"
        // matches it through '205,%'.
        String WGRG =Validate.ReturnName(this,"Select WGRGName from mst_wgrg where (VillageCode = '"+VillageCode+"' OR VillageCode LIKE '%,"+VillageCode+"' OR VillageCode LIKE '"+VillageCode+",%' OR VillageCode LIKE '%,"+VillageCode+",%') and WGRGGUID='"+WGRGGUID+"'").trim();
        tvset_wgrgname.setText(WGRG);
        tvset_village.setText(VillageName);
    }

    /**
     * Language id 1 passes "en" and id 2 passes "hi". Both also write the id back to preferences,
     * and any other id writes nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            v.changeLang(WGRGMemberProfileActivity.this, "en");

        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            v.changeLang(WGRGMemberProfileActivity.this, "hi");

        }
    }

    /**
     * An empty code returns at once. Otherwise the code is saved to CommonPrefs, made the default
     * Locale, and applied to the base context's resources.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Views that are already inflated keep their old text after the configuration update, so
        // updateText resets their captions from the resources.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        updateText();
    }

    /**
     * Only these captions are refreshed. Other labels keep whatever text they had until the screen
     * is rebuilt.
     */
    public void updateText() {
        tv_goat_rearer_profile.setText(getResources().getString(R.string.wgrg_member_profile));
        tv_village.setText(getResources().getString(R.string.village));
        tv_wgrgname.setText(getResources().getString(R.string.wgrgname));
        tv_code_no.setText(getResources().getString(R.string.code_no));
        tv_ward_no.setText(getResources().getString(R.string.ward_no));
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
        tv_addexistinggoatrearer.setText(getResources().getString(R.string.addexistinggoatrearer));
    }

    /**
     * Uses a separate "CommonPrefs" store under the key "Language", not the main preference store.
     */
    public void saveLocale(String lang) {
        SharedPreferences config = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("Language", lang);
        editor.commit();

    }



    /**
     * Adds two integer fields into the total label. For example, "3" and "" give "3", "" and "4"
     * give "4", and two empty fields give an empty label rather than 0.
     */
    private void setTotalCount(EditText name1, EditText name2, TextView total) {

        int value1 = 0, value2 = 0;

        String malecount = name1.getText().toString();
        String femaleclount = name2.getText().toString();
        int total_c = 0;
        if (malecount != null && malecount.length() > 0) {
            value1 = Validate.returnIntegerValue(malecount);
            // The first field alone sets the total. The second branch adds to it and overwrites
            // the label when the second field has text.
            total_c = value1 + 0;
            total.setText(String.valueOf(total_c));
        }
        if (femaleclount != null && femaleclount.length() > 0) {
            value2 = Validate.returnIntegerValue(femaleclount);
            total_c = value1 + value2;
            total.setText(String.valueOf(total_c));
        }

        // Only when both fields are empty is the label blanked. A single empty field counts as 0.
        if (malecount.length() == 0 && femaleclount.length() == 0) {
            total.setText("");
        }
    }

    /**
     * Same scheme as setTotalCount for four fields: each non-empty field re-sums everything parsed
     * so far. For example, "5", "2", "" and "3" give "10", and all four empty give an empty label.
     */
    private void setTotalGoatCount(EditText name1, EditText name2, EditText name3, EditText name4, TextView total) {

        int value1 = 0, value2 = 0, value3 = 0,value4 = 0;

        String goatcount = name1.getText().toString();
        String buckcount = name2.getText().toString();
        String pathicount = name3.getText().toString();
        String khassicount= name4.getText().toString();
        int total_c = 0;
        if (goatcount != null && goatcount.length() > 0) {
            value1 = Validate.returnIntegerValue(goatcount);
            total_c = value1 + 0 + 0 + 0;
            total.setText(String.valueOf(total_c));
        }
        if (buckcount != null && buckcount.length() > 0) {
            value2 = Validate.returnIntegerValue(buckcount);
            total_c = value1 + value2 + 0 + 0;
            total.setText(String.valueOf(total_c));
        }
        if (pathicount != null && pathicount.length() > 0) {
            value3 = Validate.returnIntegerValue(pathicount);
            total_c = value1 + value2 + value3 + 0;
            total.setText(String.valueOf(total_c));
        }
        if (khassicount != null && khassicount.length() > 0) {
            value4 = Validate.returnIntegerValue(khassicount);
            total_c = value1 + value2 + value3 + value4;
            total.setText(String.valueOf(total_c));
        }

        if (goatcount.length() == 0 && buckcount.length() == 0 && pathicount.length()==0&&khassicount.length()==0) {
            total.setText("");
        }
    }

    /**
     * Collects every input into one ContentValues. If both WGRGGUID and MemberGUID are present in
     * preferences, it updates that row; otherwise it inserts a new row under a new GUID and stores
     * that GUID in preferences.
     */
    private void SaveWGRGMemberProfile() {
        ContentValues cv = new ContentValues();

        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sHamletCode = sharedPreferences.getString("HamletCode", "");
        String sHouseholdCode = et_code_no.getText().toString();
        // Asks for the highest GRCode in this village. The query runs only when the GRCode
        // preference is empty.
        String sql = "Select Max(GRCode) from mst_goatrearer where VillageCode='" + sVillageCode + "'";

        String sql_flag1 =  "select * from mst_common where Flag=1"+ " and LanguageID=" + iLanguageID;
        String sql_flag6 =  "select * from mst_common where Flag=6"+ " and LanguageID=" + iLanguageID;
        // These locals hide the fields of the same names and are read fresh from preferences, so a
        // picked rearer's sMemberGUID field plays no part here.
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");

        String sGRCode = "";
        sGRCode = sharedPreferences.getString("GRCode", "");

        // A GRCode already in preferences is reused unchanged. Otherwise the value returned for
        // the query is padded. For example, 7 becomes "0007", 42 becomes "0042", and 12345 stays
        // "12345".
        if (sGRCode.equalsIgnoreCase("") && sGRCode.length() == 0) {
            // GR code is left-padded with zeros to four digits
            long totalcount = Validate.ReturnCountCondition(this, sql);
            sGRCode = String.valueOf(totalcount);
            if (sGRCode.length() == 1) {
                sGRCode = "000" + totalcount;
            } else if (sGRCode.length() == 2) {
                sGRCode = "00" + totalcount;
            } else if (sGRCode.length() == 3) {
                sGRCode = "0" + totalcount;
            }

        }
        String sName = Validate.returnStringValueOfEditText(et_name_of_member);
        String sHName = Validate.returnStringValueOfEditText(et_husband_name);
        int iFamily_M = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_total_male));
        int iFamily_F = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_total_female));

        // Each spinner id is resolved against the same query that filled the spinner, so positions
        // and ids come from the same rows.
        int iDOB_Avail = Validate.returnID(this, spin_dob_available,sql_flag1,"ID");
        long  sDOB = 0;
        // DOB, age and as-on are taken only from visible rows. Whichever pair the DOB choice hid
        // is stored as 0.
        if(tbl_tvdate_dob.getVisibility()==View.VISIBLE){
        sDOB = Validate.Daybetween(Validate.returnStringValueOfTextView(tvdate_dob));
        }
        int  sAge = 0;
        if(tbl_et_age.getVisibility()==View.VISIBLE){
            sAge = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_age));
        }
        long sAsOn = 0;
        if(tbl_tvset_date_age_as_on.getVisibility()==View.VISIBLE){
         sAsOn = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_age_as_on));
         }

        String sSocialCategory = String.valueOf(Validate.returnID(this, spin_caste_community,"select * from mst_socialcat","mst_socialcat_id"));
        String sAadharNoYN = String.valueOf(Validate.returnID(this, spin_possess_aadhar_card,sql_flag1,"ID"));
        String sMobile = Validate.returnStringValueOfEditText(et_mobile_number);
        String sAadharNo = Validate.returnStringValueOfEditText(et_aadhar_card_number);
        String sPrimaryOccupation = String.valueOf(Validate.returnID(this, spin_household_primary_occupation, "select * from mst_occupation", "mst_occupation_id"));
        String  sSecondaryOccupation = String.valueOf(Validate.returnID(this, spin_household_secondary_occupation, "select * from mst_occupation", "mst_occupation_id"));
        String sEducation = String.valueOf(Validate.returnID(this, spin_education,"select * from mst_education","mst_education_id"));
        String sLocalLandUnit = String.valueOf(Validate.returnID(this, spin_landmeasurement,sql_flag6,"ID"));
        // Both land fields are parsed with Double.valueOf. This relies on the checks before save,
        // which require both to be non-empty.
        double dTotalLand_LLU = Double.valueOf(Validate.returnStringValueOfEditText(et_land_in_Katha));
        double dTotalLand_ha = Double.valueOf(Validate.returnStringValueOfEditText(et_land_in_hectare));
        // When the total-migration box is checked these fields are blank, so both migrant counts
        // are stored as 0.
        int iMigrant_M ;
        if(et_male_migrants.getText().toString().length() > 0)
        {
            iMigrant_M = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_male_migrants));
        }
        else
            iMigrant_M = 0;

        int iMigrant_F;
        if(et_female_migrants.getText().toString().length() > 0)
        {
            iMigrant_F = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_female_migrants));
        }
        else
            iMigrant_F = 0;

        int iWardNo;
        if(et_ward_no.getText().toString().length() > 0)
        {
            iWardNo = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_ward_no));
        }
        else
            iWardNo = 0;

        int iMigrant_Head_YN = Validate.returnID(this, spin_whether_head_household_migrate,sql_flag1,"ID");
        String  sMigrationType = String.valueOf(Validate.returnID(this, spin_season_of_migration,"select * from mst_migrationtype","mst_migrationtype_id"));
        String sMigrationOther = Validate.returnStringValueOfEditText(et_migration_other);
        // These four dates are converted whatever the rows' visibility. sCheckValidation does not
        // require member-till, so that value can reach Daybetween empty.
        long sRefYearMonth = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_referral_year_month));
        long sPSActiveFrom = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_ps_active_from));
        String sWGRGCode = sharedPreferences.getString("WGRGCode", "");
        long MemberFrom = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_from));
        long MemberTill = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_member_till));
        String sSHGName = Validate.returnStringValueOfEditText(et_shg_name);
        String sDesignation = String.valueOf(Validate.returnID(this, spin_designation,sql_designation,"ID"));
        int EverBeenSahSanchalika = Validate.returnID(this, spin_ever_been_sah_sanchalika,sql_flag1,"ID");

        // Stamped with the current date. The update branch removes it, so edits do not write
        // CreationDate.
        long sCreationDate = Validate.Daybetween(Validate.getCurrentdate());
        String sPSCreation = sharedPreferences.getString("PSCreation", "");
        int sBL_GoatRear_YN= Validate.returnID(this, spin_do_goat_rearing,sql_flag1,"ID");
        int sReligion= Validate.returnID(WGRGMemberProfileActivity.this, spin_religion,"select * from mst_religion", "mst_religion_id");
        int sBL_Bakrii_F;
         if(Validate.returnStringValueOfEditText(et_no_of_goats).length() > 0)
        {
             sBL_Bakrii_F = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_goats));
        }
        else
             sBL_Bakrii_F = 0;

        int sBL_Bucks;
         if(Validate.returnStringValueOfEditText(et_no_of_buck).length() > 0)
        {
             sBL_Bucks = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_buck));
        }
        else
             sBL_Bucks = 0;


        String sPrimaryOccupationother="";
        if(Validate.returnStringValueOfEditText(et_household_primary_occupationother).length() > 0)
        {
            sPrimaryOccupationother = Validate.returnStringValueOfEditText(et_household_primary_occupationother);
        }
        else
            sPrimaryOccupationother = "";

        String sSecondaryOccupationother="";
        if(Validate.returnStringValueOfEditText(et_household_secondary_occupationother).length() > 0)
        {
            sSecondaryOccupationother = Validate.returnStringValueOfEditText(et_household_secondary_occupationother);
        }
        else
            sSecondaryOccupationother = "";

        String sReligionother="";
        if(Validate.returnStringValueOfEditText(et_religion_other).length() > 0)
        {
            sReligionother = Validate.returnStringValueOfEditText(et_religion_other);
        }
        else
            sReligionother = "";

        int sBL_Pathi;
         if(Validate.returnStringValueOfEditText(et_no_of_kids_pathi).length() > 0)
        {
             sBL_Pathi = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_kids_pathi));
        }
        else
             sBL_Pathi = 0;

        int sBL_Khassi;
         if(Validate.returnStringValueOfEditText(et_no_of_kids_khassi).length() > 0)
        {
             sBL_Khassi = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_no_of_kids_khassi));
        }
        else
             sBL_Khassi = 0;

        // Gives 1 only when returnIntegerValueOfCheckBox reports 1 for the box; any other result
        // is stored as 0.
        int iTotalMigrationMembers = Validate.returnIntegerValueOfCheckBox(check_total_migration_members) == 1 ? 1 : 0;
        String sGPCode = sharedPreferences.getString("GPCode", "");

        

        // Besides the form values, every save, whether update or insert, writes the fixed flags
        // below: CreatedOnLine 0, AKFActive 1, IsEdited 1, IsUploaded 0 and IsDeleted 0.
        cv.put("WGRGGUID", sWGRGGUID);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistrictCode);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillageCode);
        cv.put("HamletCode", sHamletCode);
        cv.put("HouseholdCode", sHouseholdCode);
        cv.put("Name", sName);
        cv.put("HName", sHName);
        cv.put("Family_M", iFamily_M);
        cv.put("Family_F", iFamily_F);
        cv.put("DOB_Avail", iDOB_Avail);
        cv.put("DOB", sDOB);
        cv.put("Age", sAge);
        cv.put("GRCode", sGRCode);
        cv.put("PSCode", sPSCode);
        cv.put("AsOn", sAsOn);
        cv.put("SocialCategory", sSocialCategory);
        cv.put("AadharNoYN", sAadharNoYN);
        cv.put("Mobile", sMobile);
        cv.put("AadharNo", sAadharNo);
        cv.put("PrimaryOccupation", sPrimaryOccupation);
        cv.put("PrimaryOccupationOther", sPrimaryOccupationother);
        cv.put("SecondaryOccupation", sSecondaryOccupation);
        cv.put("SecondaryOccupationOther", sSecondaryOccupationother);
        cv.put("Education", sEducation);
        cv.put("LocalLandUnit", sLocalLandUnit);
        cv.put("TotalLand_LLU", dTotalLand_LLU);
        cv.put("TotalLand_ha", dTotalLand_ha);
        cv.put("Migrant_M", iMigrant_M);
        cv.put("Migrant_F", iMigrant_F);
        cv.put("Migrant_Head_YN", iMigrant_Head_YN);
        cv.put("MigrationType", sMigrationType);
        cv.put("MigrationOther", sMigrationOther);
        cv.put("RefYearMonth", sRefYearMonth);
        cv.put("PSActiveFrom", sPSActiveFrom);
        cv.put("WGRGCode", sWGRGCode);
        cv.put("MemberFrom", MemberFrom);
        cv.put("MemberTill", MemberTill);
        cv.put("SHGName", sSHGName);
        cv.put("Designation", sDesignation);
        cv.put("EverBeenSahSanchalika", EverBeenSahSanchalika);
        cv.put("CreationDate", sCreationDate);
        cv.put("PSCreation", sPSCreation);
        cv.put("CreatedOnLine", 0);
        cv.put("CreatedBy", "1");
        cv.put("AKFActive", 1);
        cv.put("BL_GoatRear_YN", sBL_GoatRear_YN);
        cv.put("BL_Bakrii_F", sBL_Bakrii_F);
        cv.put("BL_Bucks", sBL_Bucks);
        cv.put("BL_Pathi", sBL_Pathi);
        cv.put("BL_Khassi", sBL_Khassi);
        cv.put("TotalMigrationMembers", iTotalMigrationMembers);
        cv.put("GPCode", sGPCode);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("Religion", sReligion);
        cv.put("ReligionOther", sReligionother);
        cv.put("WardNo", iWardNo);
        cv.put("IsDeleted", 0);
        // The MemberGUID in preferences decides update or insert. After an existing-rearer pick,
        // SaveWGRGGUID has just written it there.
        String sMemberGUID_selected = sharedPreferences.getString("MemberGUID", "");
        String[] values = new String[]{sWGRGGUID, sMemberGUID_selected};
        String[] colums = new String[]{"WGRGGUID", "MemberGUID"};
        // In update mode the row is matched on WGRGGUID and MemberGUID, and UpdatedOn and
        // UpdatedBy are added. UpdatedBy is the UserID preference as text, "0" when unset.
        if (sWGRGGUID.length() > 0 && sWGRGGUID != null && sMemberGUID_selected.length() > 0 && sMemberGUID_selected != null) {
            long Updatedon = Validate.Daybetween(Validate.getCurrentdate());
            String Updatedby = "" + sharedPreferences.getInt("UserID", 0);
            cv.put("UpdatedOn", Updatedon);
            cv.put("UpdatedBy", Updatedby);
            cv.remove("CreationDate");
            dataProvider.Save(cv, "mst_goatrearer", colums, values,1);

        } else {
            // The new GUID is stored in preferences, so a later save of this member in the same
            // session goes down the update branch.
            String sNewMemberGUID = Validate.random();
            cv.put("MemberGUID", sNewMemberGUID);
            dataProvider.Save(cv, "mst_goatrearer", colums, values,0);
            editor = sharedPreferences.edit();
            editor.putString("MemberGUID", sNewMemberGUID);
            editor.commit();
        }
    }

    /**
     * Mode 1 loads by WGRGGUID and MemberGUID, and mode 2 by MemberGUID and the current village,
     * for a rearer not yet linked. Any other mode leaves the query empty.
     */
    public void showData(String sWGRGGUID, String sMemberGUID, int existingGR) {

        String qry = "";
        sharedPreferences.getString("StateCode", "");
        sharedPreferences.getString("DistrictCode", "");
        sharedPreferences.getString("BlockCode", "");
        String villageCode = sharedPreferences.getString("VillageCode", "");
        String sql_flag1 =  "select * from mst_common where Flag=1"+ " and LanguageID=" + iLanguageID;
        String sql_flag6 =  "select * from mst_common where Flag=6"+ " and LanguageID=" + iLanguageID;
        ArrayList<HashMap<String, String>> WGRGDetail = new ArrayList<HashMap<String, String>>();
        if (existingGR == 1) {
            qry = "select * from mst_goatrearer where WGRGGUID='" + sWGRGGUID +"' and MemberGUID='" + sMemberGUID + "'";
        } else if (existingGR == 2) {
            qry = "select * from mst_goatrearer where MemberGUID='" + sMemberGUID + "' and VillageCode='" + villageCode + "'";
        }
        WGRGDetail = dataProvider.getDynamicVal(qry);
        if (WGRGDetail != null && WGRGDetail.size() > 0) {
            // Every row writes the same widgets, so if several rows match, the last one is what
            // the form shows.
            for (int i = 0; i < WGRGDetail.size(); i++) {

                et_name_of_member.setText(WGRGDetail.get(i).get("Name"));
                et_shg_name.setText(WGRGDetail.get(i).get("SHGName"));
                et_husband_name.setText(WGRGDetail.get(i).get("HName"));
                et_total_male.setText(WGRGDetail.get(i).get("Family_M"));
                et_total_female.setText(WGRGDetail.get(i).get("Family_F"));
                et_total_female.setText(WGRGDetail.get(i).get("Family_F"));
                // Dates were stored as longs from Validate.Daybetween and are shown again through
                // Validate.convertDate.
                tvdate_dob.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("DOB"))));
                et_age.setText(WGRGDetail.get(i).get("Age"));
                et_code_no.setText(WGRGDetail.get(i).get("HouseholdCode"));
                et_ward_no.setText(WGRGDetail.get(i).get("WardNo"));
                et_mobile_number.setText(WGRGDetail.get(i).get("Mobile"));
                et_aadhar_card_number.setText(WGRGDetail.get(i).get("AadharNo"));
                tvset_date_age_as_on.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("AsOn"))));
                // Setting the area text fires the land watcher, which recomputes hectares with the
                // current iLLUID. The next line then writes the stored hectare value over it.
                et_land_in_Katha.setText(WGRGDetail.get(i).get("TotalLand_LLU"));
                et_land_in_hectare.setText(WGRGDetail.get(i).get("TotalLand_ha"));
                et_male_migrants.setText(WGRGDetail.get(i).get("Migrant_M"));
                et_female_migrants.setText(WGRGDetail.get(i).get("Migrant_F"));
                et_migration_other.setText(WGRGDetail.get(i).get("MigrationOther"));
                tvset_date_referral_year_month.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("RefYearMonth"))));
                tvset_date_ps_active_from.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("PSActiveFrom"))));
                tvset_date_member_from.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("MemberFrom"))));
                tvset_date_member_till.setText(Validate.convertDate(Validate.returnIntegerValue(WGRGDetail.get(i).get("MemberTill"))));
                // Each count set here fires the goat watchers, so the total label follows the
                // loaded values.
                et_no_of_goats.setText(WGRGDetail.get(i).get("BL_Bakrii_F"));
                et_no_of_buck.setText(WGRGDetail.get(i).get("BL_Bucks"));
                et_no_of_kids_pathi.setText(WGRGDetail.get(i).get("BL_Pathi"));
                et_no_of_kids_khassi.setText(WGRGDetail.get(i).get("BL_Khassi"));

                et_household_primary_occupationother.setText(WGRGDetail.get(i).get("PrimaryOccupationOther"));
                et_household_secondary_occupationother.setText(WGRGDetail.get(i).get("SecondaryOccupationOther"));
                et_religion_other.setText(WGRGDetail.get(i).get("ReligionOther"));

                // Spinner positions come from Validate.returnpos. When a selection changes, its
                // listener runs and shows or hides the dependent rows. A goat-rearing position
                // other than 1 clears the goat counts just loaded.
                spin_dob_available.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("DOB_Avail")), sql_flag1,"ID"));
                spin_caste_community.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("SocialCategory")), "select * from mst_socialcat","mst_socialcat_id"));
                spin_possess_aadhar_card.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("AadharNoYN")), sql_flag1,"ID"));
                spin_household_primary_occupation.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("PrimaryOccupation")), "select * from mst_occupation","mst_occupation_id"));
                spin_household_secondary_occupation.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("SecondaryOccupation")), "select * from mst_occupation","mst_occupation_id"));
                spin_education.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("Education")), "select * from mst_education","mst_education_id"));
                spin_landmeasurement.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("LocalLandUnit")), sql_flag6,"ID"));
                spin_whether_head_household_migrate.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("Migrant_Head_YN")), sql_flag1,"ID"));
                spin_season_of_migration.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("MigrationType")), "select * from mst_migrationtype","mst_migrationtype_id"));

                spin_designation.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("Designation")), sql_designation,"ID"));
                spin_ever_been_sah_sanchalika.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("EverBeenSahSanchalika")), sql_flag1,"ID"));
                spin_do_goat_rearing.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("BL_GoatRear_YN")), sql_flag1,"ID"));
                spin_religion.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(WGRGDetail.get(i).get("Religion")), "select * from mst_religion","mst_religion_id"));

                // When this changes the box's state, the checkbox listener runs and clears and
                // disables the migrant inputs and spinners set above.
                if ((Validate.returnIntegerValue(WGRGDetail.get(i).get("TotalMigrationMembers")))==1) {
                    check_total_migration_members.setChecked(true);
                }else{
                    check_total_migration_members.setChecked(false);
                }
                // Here the other-religion rows follow a stored Religion of 7, the same id the
                // spinner listener uses.
                if ((Validate.returnIntegerValue(WGRGDetail.get(i).get("Religion"))) == 7) {
                    tbl_religion_other.setVisibility(View.VISIBLE);
                    tbl_et_religion_other.setVisibility(View.VISIBLE);
                }
                else{
                    tbl_religion_other.setVisibility(View.GONE);
                    tbl_et_religion_other.setVisibility(View.GONE);
                }
                // After any load, in either mode, the four goat counts are disabled and stay so
                // for the rest of this screen.
                et_no_of_goats.setEnabled(false);
                et_no_of_buck.setEnabled(false);
                et_no_of_kids_pathi.setEnabled(false);
                et_no_of_kids_khassi.setEnabled(false);
                
                v.changestyleEdit(et_no_of_goats, 1, WGRGMemberProfileActivity.this);
                v.changestyleEdit(et_no_of_buck, 1, WGRGMemberProfileActivity.this);
                v.changestyleEdit(et_no_of_kids_pathi, 1, WGRGMemberProfileActivity.this);
                v.changestyleEdit(et_no_of_kids_khassi, 1, WGRGMemberProfileActivity.this);
            }
        }
    }

    /**
     * Disables the field when the value is non-empty and enables it when the value is empty.
     */
    public void FieldEnable(EditText edit_text, String value) {
        if (value.length() > 0) {

            edit_text.setEnabled(false);

        } else {
            edit_text.setEnabled(true);

        }
    }

    /**
     * Runs ordered checks, and the first failure returns its code for showAlert; 1 means every
     * check passed. An exception inside is printed and 1 is returned, which the save handler
     * treats as valid.
     */
    public int sCheckValidation() {
        int isValid = 1;
        try{
        int designation=Validate.returnID(WGRGMemberProfileActivity.this, spin_designation, sql_designation,"ID");

            // Stays 0 when the mobile field is empty, so an empty number fails with 38 once the
            // earlier checks pass.
            int Isvalidmobileno = 0;
            if (et_mobile_number.getText().toString().length() > 0 && et_mobile_number.getText().toString() != null) {
                Isvalidmobileno = Validate.checkmobileno(et_mobile_number.getText().toString());
            }
            // Checks run top to bottom. For example, a filled code and an empty member name return
            // 4 before any later field is looked at.
            if (et_code_no.getText().toString().length() == 0) {
                isValid = 2;
                return isValid;
            } else if (et_name_of_member.getText().toString().length() == 0) {
                isValid = 4;
                return isValid;
            } else if (et_husband_name.getText().toString().length() == 0) {
                isValid = 5;
                return isValid;
            } else if (spin_dob_available.getSelectedItemPosition() == 0) {
                isValid = 6;
                return isValid;
            } else if (tbl_tvdate_dob.getVisibility()==View.VISIBLE && tvdate_dob.getText().toString().length() == 0) {
                isValid = 7;
                return isValid;
            }else if (tbl_et_age.getVisibility()==View.VISIBLE && et_age.getText().toString().length() == 0) {
                isValid = 8;
                return isValid;
            }

            else if (tbl_et_age.getVisibility() == View.VISIBLE  && et_age.getText().toString().length() > 0){
                // Applies only when the age row is visible: 17 returns 40, and 18 passes.
                int iage = Validate.returnIntegerValueOfEditText(et_age);
                if(iage < 18 )
                {
                    isValid = 40;
                    return isValid;
                }

            }
            // A new chain starts here. It is reached only when the code, name, DOB and age checks
            // above all passed.
            if (tbl_tvset_date_age_as_on.getVisibility()==View.VISIBLE && tvset_date_age_as_on.getText().toString().length() == 0) {
                isValid = 9;
                return isValid;
            }
            else if (spin_education.getSelectedItemPosition() == 0) {
                isValid = 10;
                return isValid;
            }
            else if (Isvalidmobileno == 0) {
                isValid = 38;
                return isValid;
            }
            else if (spin_caste_community.getSelectedItemPosition() == 0) {
                isValid = 12;
                return isValid;
            }
            else if (spin_religion.getSelectedItemPosition() == 0) {
                isValid = 44;
                return isValid;
            }
            else if (tbl_et_religion_other.getVisibility() == View.VISIBLE && et_religion_other.getText().toString().length() == 0) {
                isValid = 45;
                return isValid;
            }
            else if (spin_possess_aadhar_card.getSelectedItemPosition() == 0) {
                isValid = 13;
                return isValid;
            }
            else if (tbl_aadhar_card_number.getVisibility() == View.VISIBLE && et_aadhar_card_number.getText().toString().length() < 12) {
                isValid = 14;
                return isValid;
            }
            else if (tbl_et_aadhar_card_number.getVisibility()==View.VISIBLE) {

            isValid = 39;
            return isValid;

            }
            else if (et_total_male.getText().toString().length() == 0) {
                isValid = 15;
                return isValid;
            }
            else if (Validate.returnIntegerValueOfEditText(et_total_male) > 10) {
            // More than 10 returns 46, so 10 itself passes. The female count uses the same limit
            // with code 47.
            isValid = 46;
            return isValid;
            }
            else if (et_total_female.getText().toString().length() == 0) {
                isValid = 16;
                return isValid;
            }
            else if (Validate.returnIntegerValueOfEditText(et_total_female) > 10) {
            isValid = 47;
            return isValid;
            }
            else if (et_total_female.getText().toString().length() == 0) {
                isValid = 16;
                return isValid;
            }
            else if (spin_household_primary_occupation.getSelectedItemPosition() == 0) {
                isValid = 17;
                return isValid;
            }
            else if (tbl_et_household_primary_occupationother.getVisibility()==View.VISIBLE && et_household_primary_occupationother.getText().toString().length() == 0) {
                isValid = 42;
                return isValid;
            }
            else if (spin_household_secondary_occupation.getSelectedItemPosition() == 0) {
                isValid = 18;
                return isValid;
            }
            else if (tbl_et_household_secondary_occupationother.getVisibility()==View.VISIBLE && et_household_secondary_occupationother.getText().toString().length() == 0) {
                isValid = 43;
                return isValid;
            }
            else if (spin_landmeasurement.getSelectedItemPosition() == 0) {
                isValid = 19;
                return isValid;
            }
            else if (et_land_in_Katha.getText().toString().length() == 0) {
                isValid = 20;
                return isValid;
            }
            else if (et_land_in_Katha.getText().toString().length() > 0 && Validate.returnDoubleValueofEdittext(et_land_in_Katha) == 0) {
                // Catches area text that parses to zero, such as "0" or "0.0".
                isValid = 41;
                return isValid;
            }
            else if (et_land_in_hectare.getText().toString().length() == 0) {
                isValid = 21;
                return isValid;
            }
            else if (!check_total_migration_members.isChecked() && et_male_migrants.getText().toString().length() == 0) {
                // The four migration checks apply only while the total-migration box is unchecked.
                isValid = 22;
                return isValid;
            }else if (!check_total_migration_members.isChecked() && et_female_migrants.getText().toString().length() == 0) {
                isValid = 23;
                return isValid;
            }
            else if (!check_total_migration_members.isChecked() && spin_whether_head_household_migrate.getSelectedItemPosition() == 0) {
                isValid = 24;
                return isValid;
            }
            else if (!check_total_migration_members.isChecked() && spin_season_of_migration.getSelectedItemPosition() == 0) {
                isValid = 25;
                return isValid;
            } else if (tbl_migration_other.getVisibility() == View.VISIBLE && et_migration_other.getText().toString().length() == 0) {
                // Required whenever its row is visible, which follows the season spinner's
                // position.
                isValid = 26;
                return isValid;
            }else if (tvset_date_referral_year_month.getText().toString().length() == 0) {
                isValid = 27;
                return isValid;
            }else if (tvset_date_ps_active_from.getText().toString().length() == 0) {
                isValid = 28;
                return isValid;
            } else if (tvset_date_member_from.getText().toString().length() == 0) {
                isValid = 29;
                return isValid;
            }
            else if (spin_ever_been_sah_sanchalika.getSelectedItemPosition() == 0) {
                isValid = 31;
                return isValid;
            }
            else if (spin_do_goat_rearing.getSelectedItemPosition() == 0) {
                isValid = 32;
                return isValid;
            } else if (tbl_no_of_goats.getVisibility() == View.VISIBLE && et_no_of_goats.getText().toString().length() == 0) {
                isValid = 33;
                return isValid;
            } else if (tbl_no_of_buck.getVisibility() == View.VISIBLE && et_no_of_buck.getText().toString().length() == 0) {
                isValid = 34;
                return isValid;
            } else if (tbl_no_of_kids_pathi.getVisibility() == View.VISIBLE && et_no_of_kids_pathi.getText().toString().length() == 0) {
                isValid = 35;
                return isValid;
            } else if (tbl_no_of_kids_khassi.getVisibility() == View.VISIBLE && et_no_of_kids_khassi.getText().toString().length() == 0) {
                isValid = 36;
                return isValid;
            }
            else if (spin_designation.getSelectedItemPosition()>0 && designation == 1 &&  ReturnDesignation(designation) > 0) {

                // Designation ids 1, 2 and 3 each allow one holder per group and PSCode. If
                // ReturnDesignation finds another member with the chosen id, the codes are 50, 48
                // and 49; other ids have no limit.
                isValid = 50;
                return isValid;
            }
            else if (spin_designation.getSelectedItemPosition()>0 && designation == 2 && ReturnDesignation(designation) > 0 ) {

                isValid = 48;
                return isValid;
            }
            else if (spin_designation.getSelectedItemPosition()>0 && designation ==3 && ReturnDesignation(designation) > 0 ) {

                isValid = 49;
                return isValid;

            }
        }catch (Exception ex){
            // The exception is only printed. isValid still holds 1 at this point, so the save goes
            // ahead.
            ex.printStackTrace();
        }
        return isValid;
    }
    /**
     * Counts rows in mst_goatrearer with the given designation, the WGRGGUID from preferences and
     * the PSCode read in onCreate, leaving out the member whose MemberGUID is in preferences.
     */
    public int ReturnDesignation(int Designation) {

        // The MemberGUID from preferences is bound to the ? placeholder, which leaves the member
        // being edited out of the count. For a new member the preference is empty, so every
        // matching row counts.
        String sqlWGRG="Select Count(*) from mst_goatrearer where WGRGGUID='"+sharedPreferences.getString("WGRGGUID", "")+"' and PSCode='"+sPSCode+"' and Designation="+Designation+" and MemberGUID<>?";
        long Count = dataProvider.getMaxRecord(sqlWGRG, new String[]{sharedPreferences.getString("MemberGUID", "")});
        return (int) Count;
    }

    /**
     * Maps each code from sCheckValidation to its message. It passes the EditText or spinner at
     * fault where there is one and only a message for date fields. A code with no branch shows
     * nothing.
     */
    public void showAlert(int isValid) {
        if (isValid == 2) {
            Validate.CustomAlertEdit(this, et_code_no, getString(R.string.please_enter_code));
        } else if (isValid == 3) {
            Validate.CustomAlertEdit(this, et_shg_name, getResources().getString(R.string.enter_shg_name));
        } else if (isValid == 4) {
            Validate.CustomAlertEdit(this, et_name_of_member, getResources().getString(R.string.enter_nameofmember));
        } else if (isValid == 5) {
            Validate.CustomAlertEdit(this, et_husband_name, getResources().getString(R.string.enter_husbandname));
        } else if (isValid == 6) {
            Validate.CustomAlertSpinner(this, spin_dob_available, getResources().getString(R.string.select_dob));
        }else if (isValid == 7) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_dob));
        }else if (isValid == 8) {
            Validate.CustomAlertEdit(this, et_age, getResources().getString(R.string.enter_age));
        }else if (isValid == 9) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_age_as_on));
        }else if (isValid == 10) {
            Validate.CustomAlertSpinner(this, spin_education, getResources().getString(R.string.select_education));
        }
        else if (isValid == 11) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.enter_mobileno));
        }
        else if (isValid == 12) {
            Validate.CustomAlertSpinner(this, spin_caste_community, getResources().getString(R.string.select_caste_community));
        }

        else if (isValid == 13) {
            Validate.CustomAlertSpinner(this, spin_possess_aadhar_card, getResources().getString(R.string.select_possess_aadharcard));
        }

        else if (isValid == 14) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.enter_validaadharcardno));
        }
        else if (isValid == 15) {
            Validate.CustomAlertEdit(this, et_total_male, getResources().getString(R.string.enter_totalmale));
        }
        else if (isValid == 46) {
            Validate.CustomAlertEdit(this, et_total_male, getResources().getString(R.string.entervaluelessthanten));
        }
        else if (isValid == 16) {
            Validate.CustomAlertEdit(this, et_total_female, getResources().getString(R.string.enter_totalfemale));
        }
        else if (isValid == 47) {
            Validate.CustomAlertEdit(this, et_total_female, getResources().getString(R.string.entervaluelessthanten));
        }

        else if (isValid == 17) {
            Validate.CustomAlertSpinner(this, spin_household_primary_occupation, getResources().getString(R.string.select_household_primary_occupation));
        }
        else if (isValid == 18) {
            Validate.CustomAlertSpinner(this, spin_household_secondary_occupation, getResources().getString(R.string.select_secondary_occupation));
        }

        else if (isValid == 19) {
            Validate.CustomAlertSpinner(this, spin_landmeasurement, getResources().getString(R.string.select_landmeasurement));
        }
        else if (isValid == 20) {
            Validate.CustomAlertEdit(this, et_land_in_Katha, getResources().getString(R.string.enter_landinkatha));
        }

        else if (isValid == 21) {
            Validate.CustomAlertEdit(this, et_land_in_hectare, getResources().getString(R.string.enter_landinhectare));
        }

        else if (isValid == 22) {
            Validate.CustomAlertEdit(this, et_male_migrants, getResources().getString(R.string.enter_malemigrants));
        }

        else if (isValid == 23) {
            Validate.CustomAlertEdit(this, et_female_migrants, getResources().getString(R.string.enter_femalemigrants));
        }
        else if (isValid == 24) {
            Validate.CustomAlertSpinner(this, spin_whether_head_household_migrate, getResources().getString(R.string.selectwhethermigrate));
        }
        else if (isValid == 25) {
            Validate.CustomAlertSpinner(this, spin_season_of_migration, getResources().getString(R.string.select_seasonmigration));
        }
        else if (isValid == 26) {
            Validate.CustomAlertEdit(this, et_migration_other, getResources().getString(R.string.entermigrationother));
        }
        else if (isValid == 27) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_referralyearmonth));
        }
        else if (isValid == 28) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_psactivefrom));
        }
        else if (isValid == 29) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_memberfrom));
        }
        else if (isValid == 30) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_membertill));
        }
        else if (isValid == 31) {
            Validate.CustomAlertSpinner(this, spin_ever_been_sah_sanchalika, getResources().getString(R.string.select_sanchalika));
        }
        else if (isValid == 32) {
            Validate.CustomAlertSpinner(this, spin_do_goat_rearing, getResources().getString(R.string.select_goatrearing));
        }
        else if (isValid == 33) {
            Validate.CustomAlertEdit(this, et_no_of_goats, getResources().getString(R.string.enter_noofgoats));
        }
        else if (isValid == 34) {
            Validate.CustomAlertEdit(this, et_no_of_buck, getResources().getString(R.string.enter_noofbuck));
        }
        else if (isValid == 35) {
            Validate.CustomAlertEdit(this, et_no_of_kids_pathi, getResources().getString(R.string.enter_noofkids_pathi));
        }
        else if (isValid == 36) {
            Validate.CustomAlertEdit(this, et_no_of_kids_khassi, getResources().getString(R.string.enter_noofkids_khassi));
        }

        else if (isValid == 37) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_hhsurveydate));
        }
        else if (isValid == 38) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.validmobile));
        }
        else if (isValid == 39) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.validaadhar));
        }
        else if (isValid == 40) {
            Validate.CustomAlertEdit(this, et_age,  getResources().getString(R.string.validage));
        }
        else if (isValid == 41) {
            Validate.CustomAlertEdit(this, et_land_in_Katha, getResources().getString(R.string.validland));
        }

        else if (isValid == 42) {
            Validate.CustomAlertEdit(this, et_household_primary_occupationother, getResources().getString(R.string.validotherprimary));
        }
        else if (isValid == 43) {
            Validate.CustomAlertEdit(this, et_household_secondary_occupationother, getResources().getString(R.string.validothersecondary));
        }
        else if (isValid == 45) {
            Validate.CustomAlertEdit(this, et_religion_other, getResources().getString(R.string.select_religion_other));
        }
        else if (isValid == 44) {
            Validate.CustomAlertSpinner(this, spin_religion, getResources().getString(R.string.select_religion));
        }
        else if (isValid == 50) {
            Validate.CustomAlertSpinner(this,spin_designation, getResources().getString(R.string.already_president));
        }
        else if (isValid == 48) {
            Validate.CustomAlertSpinner(this,spin_designation, getResources().getString(R.string.already_secretary));
        }
        else if (isValid == 49) {
            Validate.CustomAlertSpinner(this,spin_designation, getResources().getString(R.string.already_treasurer));
        }
    }

    /**
     * After the default back handling, the group tab screen is started and this screen finished,
     * so back always leads there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, WGRGTabActivity.class);
        finish();
        startActivity(intent);
    }
}
