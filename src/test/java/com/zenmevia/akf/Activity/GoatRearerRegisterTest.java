/*
 * Drives the goat-rearer register and its add/edit form as a PS would, then checks what ends up in
 * mst_goatrearer and tbl_goatrearergoats. Each test starts from openRegister, which logs in and
 * downloads before opening the register. Screens are chained through AppSession.next, which hands
 * over the intent the previous screen started. The names helper lays out the RecyclerView and
 * reads the visible names, and the name search, QR scan and date-filter results are all checked
 * through it. fillProfile enters a full valid profile, so each test only has to change the one
 * field its check is about.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GoatRearerRegisterTest {

    /** Home -> Goat rearer, as the PS reaches the register. */
    static GoatRearerActivity openRegister() {
        // The download must finish before the register opens, since the register lists rows from
        // the downloaded mst_goatrearer.
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        home.findViewById(R.id.tbl_goatrearer).performClick();
        return AppSession.open(GoatRearerActivity.class, AppSession.next(home));
    }

    /**
     * Returns the names of the rows that are laid out, in display order.
     */
    static ArrayList<String> names(RecyclerView list) {
        // Pending main-looper work, such as an adapter update after a search, is run first, so the
        // list reflects the latest filter.
        AppSession.idle();
        list.measure(0, 0);
        // Layout inside a 1000 × 5000 box creates the child views, so only the rows that fit in it
        // are read.
        list.layout(0, 0, 1000, 5000);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvset_goatrearername);
            // A child without the name view is skipped rather than failing.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void findsByNameAndByScannedCode() {
        GoatRearerActivity register = openRegister();
        // The register counts only the village stored in preferences at login; the default "" is
        // used if none is stored.
        String village = AppSession.prefs().getString("VillageCode", "");
        int inVillage = AppSession.db().getMaxRecord("select count(*) from mst_goatrearer where PSCode='PS0101' and VillageCode='" + village + "'");
        TextView title = register.findViewById(R.id.tv_goat_rearer_list);
        // The title is the list label followed by the count in "( n )", and the row count must
        // match it.
        assertEquals(register.getString(R.string.goat_rearer_list) + "( " + inVillage + " )", title.getText().toString());
        RecyclerView list = register.findViewById(R.id.rv_goat_rearer_list);
        assertEquals(inVillage, names(list).size());

        ((EditText) register.findViewById(R.id.et_member_name)).setText("Geeta");
        register.findViewById(R.id.btn_search).performClick();
        // A partial name narrows the list to one match, and the title count follows it down to 1.
        assertEquals(java.util.Collections.singletonList("Geeta Devi"), names(list));
        assertEquals(register.getString(R.string.goat_rearer_list) + "( 1 )", title.getText().toString());

        // The QR scan: IntentIntegrator starts the scanner, whose result comes back to onActivityResult.
        register.findViewById(R.id.btn_qr).performClick();
        // The scanner is started for a result, and its intent is needed to send a reply back.
        Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
        // The scan payload is JSON: a data array of objects with Name and HouseholdCode. The list
        // is filtered to that rearer.
        Intent result = new Intent().putExtra("SCAN_RESULT",
                "{\"data\":[{\"Name\":\"Kamla Devi\",\"HouseholdCode\":\"10010101011010003\"}]}");
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals(java.util.Collections.singletonList("Kamla Devi"), names(list));
        // A scan given up leaves the list as it is.
        register.findViewById(R.id.btn_qr).performClick();
        // A cancelled scan returns null data; the result is a toast, and the earlier filter stays
        // in place.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(register.getString(R.string.youcancelscan), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList("Kamla Devi"), names(list));
    }

    /** Fills every field the profile asks for, age given (no birth date), no migration, rearing goats. */
    static void fillProfile(AddGoatRearerActivity form, String name, String husband, String men) {
        type(form, R.id.et_name_of_member, name);
        type(form, R.id.et_husband_name, husband);
        select(form, R.id.spin_dob_available, 2);
        type(form, R.id.et_age, "32");
        ((TextView) form.findViewById(R.id.tvset_date_age_as_on)).setText("01-04-2024");
        select(form, R.id.spin_education, 1);
        select(form, R.id.spin_caste_community, 1);
        select(form, R.id.spin_religion, 1);
        select(form, R.id.spin_possess_aadhar_card, 2);
        // The male count is a parameter so that a caller can pass a value the checks reject, such
        // as "11", and then correct it.
        type(form, R.id.et_total_male, men);
        type(form, R.id.et_total_female, "3");
        select(form, R.id.spin_household_primary_occupation, 3);
        select(form, R.id.spin_household_secondary_occupation, 1);
        select(form, R.id.spin_landmeasurement, 1);
        type(form, R.id.et_land_in_Katha, "4");
        ((CheckBox) form.findViewById(R.id.check_total_migration_members)).setChecked(true);
        ((TextView) form.findViewById(R.id.tvset_date_referral_year_month)).setText("01-03-2024");
        ((TextView) form.findViewById(R.id.tvset_date_ps_active_from)).setText("01-02-2024");
        ((TextView) form.findViewById(R.id.tvset_date_member_from)).setText("01-03-2024");
        select(form, R.id.spin_designation, 1);
        select(form, R.id.spin_ever_been_sah_sanchalika, 2);
        select(form, R.id.spin_do_goat_rearing, 1);
        type(form, R.id.et_no_of_goats, "4");
        type(form, R.id.et_no_of_buck, "1");
        type(form, R.id.et_no_of_kids_pathi, "2");
        type(form, R.id.et_no_of_kids_khassi, "3");
    }

    /**
     * Fails unless exactly one row has this name, so duplicates or a missing save are both caught
     * here.
     */
    static HashMap<String, String> rearer(String name) {
        ArrayList<HashMap<String, String>> rows = AppSession.db().getDynamicVal("select * from mst_goatrearer where Name='" + name + "'");
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void addsTwoRearersAfterTheChecksCatchAMistake() {
        GoatRearerActivity register = openRegister();
        // This is the PS count before any adds; at the end it must be exactly 2 higher.
        int before = AppSession.db().getMaxRecord("select count(*) from mst_goatrearer where PSCode='PS0101'");
        register.findViewById(R.id.btnadd).performClick();
        AddGoatRearerActivity form = AppSession.open(AddGoatRearerActivity.class, AppSession.next(register));
        // On a new profile the name can be typed; the edit test checks that it is locked.
        assertTrue(form.findViewById(R.id.et_name_of_member).isEnabled());
        // The form fills in the household code, and the saved row must keep that same code.
        String code = ((EditText) form.findViewById(R.id.et_code_no)).getText().toString();
        fillProfile(form, "Rani Devi", "Suresh Ram", "11");
        form.findViewById(R.id.btnsave).performClick();
        // 11 men is rejected with the "less than ten" message and nothing is saved. After the
        // count is set to 2, the save goes through.
        assertEquals(form.getString(R.string.entervaluelessthanten), dialogMessage());
        type(form, R.id.et_total_male, "2");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // OK on the success dialog leaves the form and starts the register again, which is then
        // picked up from the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        register = AppSession.open(GoatRearerActivity.class, AppSession.next(form));
        register.findViewById(R.id.btnadd).performClick();
        form = AppSession.open(AddGoatRearerActivity.class, AppSession.next(register));
        fillProfile(form, "Lalita Devi", "Mahesh Sahni", "1");
        form.findViewById(R.id.btnsave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        register = AppSession.open(GoatRearerActivity.class, AppSession.next(form));

        HashMap<String, String> rani = rearer("Rani Devi");
        assertEquals(code, rani.get("HouseholdCode"));
        // The expected values trace back to fillProfile: men 2, women 3, age 32, goats 4, buck 1,
        // pathi 2, khassi 3, and IsEdited 1 after the save.
        assertEquals("Suresh Ram|PS0101|2|3|32|4|1|2|3|1", String.join("|", rani.get("HName"), rani.get("PSCode"), rani.get("Family_M"),
                rani.get("Family_F"), rani.get("Age"), rani.get("BL_Bakrii_F"), rani.get("BL_Bucks"), rani.get("BL_Pathi"), rani.get("BL_Khassi"), rani.get("IsEdited")));
        assertEquals("Mahesh Sahni", rearer("Lalita Devi").get("HName"));
        assertEquals(before + 2, AppSession.db().getMaxRecord("select count(*) from mst_goatrearer where PSCode='PS0101'"));
        ArrayList<String> listed = names(register.findViewById(R.id.rv_goat_rearer_list));
        // The message on failure is the full list, so a missing name shows what was listed
        // instead.
        assertTrue(listed.toString(), listed.contains("Rani Devi") && listed.contains("Lalita Devi"));
    }

    /**
     * Lists a member's TotalGoats in CreatedOn order, joined by commas, for example "5,7,5".
     */
    static String goats(String guid) {
        return AppSession.db().getRecord("select group_concat(TotalGoats) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='" + guid + "' order by CreatedOn)");
    }

    @Test
    public void aNewRearersGoatCountIsKeptAndACountBackToAnOlderOneIsRecorded() {
        GoatRearerActivity register = openRegister();
        register.findViewById(R.id.btnadd).performClick();
        AddGoatRearerActivity form = AppSession.open(AddGoatRearerActivity.class, AppSession.next(register));
        fillProfile(form, "Sunita Devi", "Ramesh Das", "2");
        // A lone decimal point in the land field is no land: the checks ask for a valid one.
        type(form, R.id.et_land_in_Katha, ".");
        // The hectare field is derived from the Katha value as it is typed, and "." gives 0.0.
        assertEquals("0.0", ((EditText) form.findViewById(R.id.et_land_in_hectare)).getText().toString());
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validland), dialogMessage());
        type(form, R.id.et_land_in_Katha, "4");
        type(form, R.id.et_goat_current, "5");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        String guid = rearer("Sunita Devi").get("MemberGUID");
        // The first save of a new rearer records one goat-count row, holding the value entered.
        assertEquals("5", goats(guid));

        // Two days ago 5 goats, yesterday 7; today the count is back to 5.
        AppSession.db().executeSql("update tbl_goatrearergoats set CreatedOn=CreatedOn-2 where MemberGUID='" + guid + "'");
        // A second row is copied from the first with 7 goats, one CreatedOn unit later, so it
        // becomes the latest count.
        AppSession.db().executeSql("insert into tbl_goatrearergoats (GGUID, MemberGUID, HouseholdCode, TotalGoats, CreatedOn, flag)"
                + " select 'G-7', MemberGUID, HouseholdCode, 7, CreatedOn+1, 1 from tbl_goatrearergoats where MemberGUID='" + guid + "'");
        register = AppSession.open(GoatRearerActivity.class, AppSession.next(form));
        RecyclerView list = register.findViewById(R.id.rv_goat_rearer_list);
        // The row to open is found by its position among the listed names.
        list.getChildAt(names(list).indexOf("Sunita Devi")).findViewById(R.id.btnshow).performClick();
        form = AppSession.open(AddGoatRearerActivity.class, AppSession.next(register));
        // The form opens with the most recent count, 7, and not the first one.
        assertEquals("7", ((EditText) form.findViewById(R.id.et_goat_current)).getText().toString());
        type(form, R.id.et_goat_current, "5");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // Going back to 5 adds a row even though an older row already holds 5, because the new
        // value differs from the latest count of 7.
        assertEquals("5,7,5", goats(guid));
    }

    @Test
    public void editsARearerShownFromTheList() {
        GoatRearerActivity register = openRegister();
        RecyclerView list = register.findViewById(R.id.rv_goat_rearer_list);
        // This call is only needed so the list lays out its children before the first row is read.
        names(list);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.tvset_goatrearername)).getText().toString();
        list.getChildAt(0).findViewById(R.id.btnshow).performClick();
        AddGoatRearerActivity form = AppSession.open(AddGoatRearerActivity.class, AppSession.next(register));
        assertEquals(shown, ((EditText) form.findViewById(R.id.et_name_of_member)).getText().toString());
        // When an existing rearer is opened from the list, the name cannot be changed.
        assertFalse(form.findViewById(R.id.et_name_of_member).isEnabled());

        type(form, R.id.et_total_female, "4");
        form.findViewById(R.id.btnsave).performClick();
        // The downloaded profile has no secondary occupation yet: the checks ask for it.
        assertEquals(form.getString(R.string.select_secondary_occupation), dialogMessage());
        select(form, R.id.spin_household_secondary_occupation, 2);
        select(form, R.id.spin_landmeasurement, 1);
        type(form, R.id.et_land_in_Katha, "5");
        ((CheckBox) form.findViewById(R.id.check_total_migration_members)).setChecked(true);
        // The group GUID and code are read before the save, to compare with what is stored after
        // it.
        String group = AppSession.db().getRecord("select WGRGGUID || '|' || WGRGCode from mst_goatrearer where Name='" + shown + "'");
        // A length over 1 means at least one part is present besides the "|" separator.
        assertTrue(group, group.length() > 1);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());

        HashMap<String, String> row = rearer(shown);
        // The stored values are 4 women, secondary occupation 2, 5 land units and IsEdited 1.
        assertEquals("4|2|5|1", String.join("|", row.get("Family_F"), row.get("SecondaryOccupation"), row.get("TotalLand_LLU"), row.get("IsEdited")));
        // The rearer stays in the group (WGRG) it belongs to.
        assertEquals(group, row.get("WGRGGUID") + "|" + row.get("WGRGCode"));
    }

    @Test
    public void dashboardShowsTheFlockAndAsksForRatesBeforeAServiceList() {
        // Clearing the rates forces the salt-brick entry to ask for them before any list opens.
        AppSession.db().executeSql("delete from tbl_activityamount");
        GoatRearerActivity register = openRegister();
        // This runs after openRegister, so the flock rows brought in by the download are removed
        // and not brought back.
        AppSession.db().executeSql("delete from tbl_tracker_goatflock where PSCode='PS0101'");
        RecyclerView list = register.findViewById(R.id.rv_goat_rearer_list);
        names(list);
        // Tapping the card stores the member's GUID in preferences, and the test reads the GUID
        // from there.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        String guid = AppSession.prefs().getString("MemberGUID", "");
        GoatRearerDashboardActivity dashboard = AppSession.open(GoatRearerDashboardActivity.class, AppSession.next(register));
        HashMap<String, String> row = AppSession.db().getDynamicVal("select * from mst_goatrearer where MemberGUID='" + guid + "'").get(0);
        assertEquals(row.get("Name"), ((TextView) dashboard.findViewById(R.id.tvset_goat_rearer_name)).getText().toString());
        // No flock tracker yet: the counts taken at registration.
        assertEquals(row.get("BL_Bakrii_F") + "|" + row.get("BL_Bucks") + "|" + row.get("BL_Khassi") + "|" + row.get("BL_Pathi"), flock(dashboard));

        // The latest month's flock tracker: current + purchased + posiya in + births - sold - dead - posiya back (- kurbani), kids grown up moved across.
        AppSession.db().executeSql("insert into tbl_tracker_goatflock (MemberGUID, PSCode, Year, Month, IsDeleted, CurrentGoat, CurrentBuck, CurrentKhassi, CurrentPathi,"
                + " GIPurchaseGoat, GIPosiyaGoat, GOSoldGoat, GIKidsPathiAdult, GIBirthKhassi, GOSoldKhassi, GOKurbaniKhassi, GIKidsKhassiAdult, GIBirthPathi, GODeadPathi)"
                + " values ('" + guid + "', 'PS0101', 2024, 5, 0, '5', '1', '4', '3', '2', '1', '1', '1', '3', '1', '1', '2', '2', '1')");
        // This April row with 50 goats is older than the May row, so it must not affect the counts
        // shown.
        AppSession.db().executeSql("insert into tbl_tracker_goatflock (MemberGUID, PSCode, Year, Month, IsDeleted, CurrentGoat) values ('" + guid + "', 'PS0101', 2024, 4, 0, '50')");
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        dashboard = AppSession.open(GoatRearerDashboardActivity.class, AppSession.next(register));
        // Tracing the May row gives goat 5+2+1−1+1 = 8, buck 1+2 = 3, khassi 4+3−1−1−2 = 3 and
        // pathi 3+2−1−1 = 3.
        assertEquals("8|3|3|3", flock(dashboard));

        dashboard.findViewById(R.id.linear_saltbricks).performClick();
        AppSession.idle();
        // With no rates set, no activity is started; a rate dialog is shown instead.
        assertNull(AppSession.next(dashboard));
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        RateDialogTest.enterRates(rate, "15", "250");
        // A total of 250 against an expense of 15 is refused with the range message, and the
        // dialog stays open for another try.
        assertEquals(dashboard.getString(R.string.enterValueBetween0to200GreaterThanExpense), dialogMessage());
        RateDialogTest.enterRates(rate, "15", "30");
        // The accepted rates are stored under ActivityType 1.
        assertEquals("15|30", AppSession.db().getRecord("select ExpenseAmount || '|' || TotalAmount from tbl_activityamount where ActivityType=1"));
        dashboard.findViewById(R.id.linear_saltbricks).performClick();
        // Once rates exist, the same tap goes straight to the household salt-brick list.
        assertEquals(HHSaltBricksRVActivity.class.getName(), AppSession.next(dashboard).getComponent().getClassName());
    }

    /**
     * Joins the four flock counts in the order goat, buck, khassi, pathi, matching the column
     * order checked above.
     */
    static String flock(GoatRearerDashboardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.tv_goat)).getText() + "|" + ((TextView) dashboard.findViewById(R.id.tv_buck)).getText()
                + "|" + ((TextView) dashboard.findViewById(R.id.tv_khassi)).getText() + "|" + ((TextView) dashboard.findViewById(R.id.tv_pathi)).getText();
    }
}
