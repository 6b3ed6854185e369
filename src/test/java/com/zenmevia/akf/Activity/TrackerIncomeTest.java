/*
 * Robolectric tests of the income and production tracker for goats sold. incomeAfterFlockSale
 * saves a flock entry that sells goats and accepts the move, which opens the income form with that
 * month's totals. soldGoat fills and saves the add-goat dialog for one sold goat and returns it so
 * its derived fields can be read, and fillSale fills the month-level fields. The tests check sold
 * counts against the flock, per-goat rate and net income, and that a form with saved goats must be
 * saved before it is left. They also cover the DO's route to a PS's income list and the offer to
 * reopen an existing month.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.day;
import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.TrackerFlockTest.click;
import static com.zenmevia.akf.Activity.TrackerFlockTest.dbRow;
import static com.zenmevia.akf.Activity.TrackerFlockTest.fillFlock;
import static com.zenmevia.akf.Activity.TrackerFlockTest.newFlockForm;
import static com.zenmevia.akf.Activity.TrackerFlockTest.set;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/** Income and production of goats sold: offered after a flock entry with sales, then listed and edited. */
@RunWith(RobolectricTestRunner.class)
public class TrackerIncomeTest {

    /** Saves a flock entry for member row 0 that sells one doe and one khassi, and answers "yes" to the income offer. */
    static TrackerIncomeProductionActivity incomeAfterFlockSale() {
        // Selling 1 doe and 1 khassi from 5, 2, 3, 4 makes the move be offered. Yes opens the
        // income form for the same member.
        TrackerGoatFlockActivity flock = newFlockForm();
        fillFlock(flock, new int[]{5, 2, 3, 4}, new int[]{0, 0, 0, 0}, new int[]{1, 0, 1, 0});
        flock.findViewById(R.id.btnsave).performClick();
        assertEquals(flock.getString(R.string.savesuccessfullyandmove), dialogMessage());
        press(R.id.btn_yes);
        return open(TrackerIncomeProductionActivity.class, next(flock));
    }

    /** "Add goat" and its dialog for one sold goat; presses the dialog's save and answers the dialog. */
    static Dialog soldGoat(TrackerIncomeProductionActivity form, String weight, String amount, String incentive) {
        // The add-goat form is a dialog, not an activity, so it is taken from ShadowDialog once
        // idle() has shown it.
        form.findViewById(R.id.btn_add).performClick();
        idle();
        Dialog goat = ShadowDialog.getLatestDialog();
        ((Spinner) goat.findViewById(R.id.spin_goat_age_months)).setSelection(1);
        ((Spinner) goat.findViewById(R.id.spin_type_of_goat)).setSelection(1);
        ((EditText) goat.findViewById(R.id.et_goat_weight_kg)).setText(weight);
        ((EditText) goat.findViewById(R.id.et_total_sale_amount_rs)).setText(amount);
        ((EditText) goat.findViewById(R.id.et_ps_incentive)).setText(incentive);
        // The save's result comes in a separate message dialog, which the caller reads and closes.
        // The returned goat dialog keeps its derived fields, such as serial number, rate per kg
        // and net income, readable.
        goat.findViewById(R.id.btnsave).performClick();
        idle();
        return goat;
    }

    /**
     * Five spinners take index 1, and sold-collectively takes index 2, which is saved as
     * GoatSoldColl 2. idle() lets the selections take effect before the realised amount is typed.
     */
    static void fillSale(TrackerIncomeProductionActivity form) {
        for (int id : new int[]{R.id.spin_reson_for_selling, R.id.spin_goat_buyers_type, R.id.spin_goat_sold_by_weighing,
                R.id.spin_place_of_selling, R.id.spin_negotiate_price_goat}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        ((Spinner) form.findViewById(R.id.spin_goat_sold_collectively)).setSelection(2);
        idle();
        set(form, R.id.et_realised_goat_rearer, "9000");
    }

    @Test
    public void goatsSoldInTheFlockAreEnteredWithTheirIncomeListedAndEdited() {
        TrackerIncomeProductionActivity form = incomeAfterFlockSale();
        String member = prefs().getString("MemberGUID", "");
        // the month's flock entry gives the closing flock (4 does, 2 bucks, 2 khassi, 4 pathi) and the 2 sold
        assertEquals("12", text(form.getWindow().getDecorView(), R.id.et_total_goats));
        assertEquals("2", text(form.getWindow().getDecorView(), R.id.et_number_of_goat_sold));

        // An incentive of 300 is refused with the below-250 message. The same dialog keeps serial
        // 1 and rate 5000 / 25 = 200.0, and is corrected and saved again.
        Dialog first = soldGoat(form, "25", "5000", "300");
        assertEquals(form.getString(R.string.pleaseenter_ps_incentive_less_250), dialogMessage());
        press(R.id.btn_ok);
        assertEquals("1", ((EditText) first.findViewById(R.id.et_sold_goat_id_serial_no)).getText().toString());
        assertEquals("200.0", ((EditText) first.findViewById(R.id.et_rate_per_kg)).getText().toString());
        // dewormers is listed with the other costs, before the total input cost
        assertTrue(ScreenSteps.above(first.getWindow().getDecorView(), R.id.et_dewormers, R.id.tv_total_input_cost_rs));
        // only Save and Close stand below the fields
        assertEquals(View.GONE, first.findViewById(R.id.btnadd).getVisibility());
        ((EditText) first.findViewById(R.id.et_ps_incentive)).setText("100");
        first.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // Saving the month with one goat entered while 2 were sold is refused.
        fillSale(form);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validsoldgoatscount), dialogMessage());
        press(R.id.btn_ok);

        // The second goat gets serial 2 and a rate of 4100 / 20 = 205.0 per kg.
        Dialog second = soldGoat(form, "20", "4100", "50");
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        assertEquals("2", ((EditText) second.findViewById(R.id.et_sold_goat_id_serial_no)).getText().toString());
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());

        // The month's row keeps the totals taken from the flock and the typed realised income.
        // tbl_wgrggoats holds one row per goat, read here in serial order.
        HashMap<String, String> income = dbRow("select * from tbl_tracker_incomeproduction where MemberGUID='" + member + "'");
        assertEquals("12", income.get("TotalGoats"));
        assertEquals("2", income.get("NOfGoatSold"));
        assertEquals("9000", income.get("RealisedGR"));
        assertEquals("2", income.get("GoatSoldColl"));
        ArrayList<HashMap<String, String>> goats = db().getDynamicVal(
                "select * from tbl_wgrggoats where MemberGUID='" + member + "' order by SoldGIDSerialN");
        assertEquals(2, goats.size());
        assertEquals("205.0", goats.get(1).get("RatePKG"));
        assertEquals("100", goats.get(0).get("PSIncentive"));

        // Editing from the list changes the single row in place: the count stays 1 with RealisedGR
        // 9100.
        press(R.id.btn_ok);
        TrackerIncomeProductionRVActivity list = open(TrackerIncomeProductionRVActivity.class, next(form));
        click(row(list.findViewById(R.id.rv_wgrg_production_and_income_list), 0));
        TrackerIncomeProductionActivity edit = open(TrackerIncomeProductionActivity.class, next(list));
        assertEquals("9000", text(edit.getWindow().getDecorView(), R.id.et_realised_goat_rearer));
        set(edit, R.id.et_realised_goat_rearer, "9100");
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals(edit.getString(R.string.savesuccessfully), dialogMessage());
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + member + "'"));
        assertEquals("9100", dbRow("select RealisedGR from tbl_tracker_incomeproduction where MemberGUID='" + member + "'").get("RealisedGR"));
    }

    @Test
    public void soldGoatsStayWithinTheFlockAndZeroSoldOffersToDeleteTheEnteredGoats() {
        TrackerIncomeProductionActivity form = incomeAfterFlockSale();
        String member = prefs().getString("MemberGUID", "");
        // 5000 for 23 kg is 217.391..., so the check below shows the rounding to two places on
        // screen and in the table.
        Dialog goat = soldGoat(form, "23", "5000", "50");
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // rate per kg = sale amount / weight, to two places
        assertEquals("217.39", ((EditText) goat.findViewById(R.id.et_rate_per_kg)).getText().toString());
        assertEquals("217.39", db().getRecord("select RatePKG from tbl_wgrggoats where MemberGUID='" + member + "'"));

        // a goat entered but the month not saved: the screen cannot be left
        form.findViewById(R.id.btnclose).performClick();
        // With a goat saved but the month not, Close is refused.
        assertEquals(form.getString(R.string.firstsavethisform), dialogMessage());
        press(R.id.btn_ok);

        fillSale(form);
        set(form, R.id.et_number_of_goat_sold, "13");
        // 13 sold against the 12 goats of the closing flock is refused.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validtotalgoatssold), dialogMessage());
        press(R.id.btn_ok);

        set(form, R.id.et_number_of_goat_sold, "0");
        // Setting sold to 0 while a goat is saved asks at once whether to delete. After yes,
        // neither table holds a row for the member.
        assertEquals(form.getString(R.string.goatsexistsdeleteallrecord), dialogMessage());
        press(R.id.btn_yes);
        assertEquals(0, db().getMaxRecord("select count(*) from tbl_wgrggoats where MemberGUID='" + member + "'"));
        assertEquals(0, db().getMaxRecord("select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + member + "'"));
    }

    @Test
    public void aDoReachesAPashuSakhisMemberIncomeListAndCloseReturnsToTheMembers() {
        // A DO has no dashboard; it lands on the Pashu Sakhi list and must sync a PS's data before
        // any tracker has members.
        PashuSakhiListRVActivity home = open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        // the DO brings the registers of the Pashu Sakhis down first
        home.findViewById(R.id.card_view_synchronization).performClick();
        // The PS at spinner index 1 is synced down. waitFor polls until goat rearers exist, since
        // the download completes asynchronously.
        PSLocationActivity place = open(PSLocationActivity.class, next(home));
        ((Spinner) place.findViewById(R.id.spin_pashusakhi)).setSelection(1);
        idle();
        place.findViewById(R.id.btnSetlocation).performClick();
        SynchronizationActivity sync = open(SynchronizationActivity.class, next(place));
        sync.findViewById(R.id.imgdownload).performClick();
        AppSession.waitFor(() -> db().getMaxRecord("select count(*) from mst_goatrearer") > 0);

        sync.findViewById(R.id.btnclose).performClick();
        place = open(PSLocationActivity.class, next(sync));
        place.findViewById(R.id.btnclose).performClick();
        home = open(PashuSakhiListRVActivity.class, next(place));
        home.findViewById(R.id.card_view_tracker).performClick();
        TrackerDOListActivity menu = open(TrackerDOListActivity.class, next(home));
        // DO menu row 3 sets DOFlagIP to 1 and leads through the location screen, this time with a
        // village, to the income member list.
        click(row(menu.findViewById(R.id.rv_dotrackerlist), 3));
        assertEquals(1, prefs().getInt("DOFlagIP", 0));
        place = open(PSLocationActivity.class, next(menu));
        ((Spinner) place.findViewById(R.id.spin_pashusakhi)).setSelection(1);
        idle();
        ((Spinner) place.findViewById(R.id.spin_village)).setSelection(1);
        idle();
        place.findViewById(R.id.btnSetlocation).performClick();
        IncomeProductionMemberListActivity members = open(IncomeProductionMemberListActivity.class, next(place));
        View first = row(members.findViewById(R.id.rv_goat_rearer_list), 0);
        click(first);
        String member = prefs().getString("MemberGUID", "");
        // The first listed member belongs to PS0101, the PS that was synced.
        assertEquals("PS0101", db().getRecord("select PSCode from mst_goatrearer where MemberGUID='" + member + "'"));
        TrackerIncomeProductionRVActivity list = open(TrackerIncomeProductionRVActivity.class, next(members));
        list.findViewById(R.id.btnclose).performClick();
        // Close from the income list targets the income member list again, not the DO menu.
        assertEquals(IncomeProductionMemberListActivity.class.getName(), next(list).getComponent().getClassName());

        // Incomes tracked for two members on two days: a picked day lists only the member tracked that day,
        // also with a typed name.
        ServiceSteps.insert("tbl_tracker_incomeproduction", "IPGUID", "IP-1", "PSCode", "PS0101", "MemberGUID", "GR-PS0101-0001",
                "TrackDate", Validate.Daybetween(day(-1)), "IsDeleted", 0);
        // Two income rows for two members a day apart are written straight to the table, each with
        // its TrackDate passed through Validate.Daybetween.
        ServiceSteps.insert("tbl_tracker_incomeproduction", "IPGUID", "IP-2", "PSCode", "PS0101", "MemberGUID", "GR-PS0101-0003",
                "TrackDate", Validate.Daybetween(day(0)), "IsDeleted", 0);
        ((TextView) members.findViewById(R.id.tvset_date)).setText(day(-1));
        // Yesterday's date lists only the member tracked that day.
        members.findViewById(R.id.btn_search).performClick();
        assertEquals("[Sita Devi]", GoatRearerRegisterTest.names(members.findViewById(R.id.rv_goat_rearer_list)).toString());
        ((TextView) members.findViewById(R.id.tvset_date)).setText(day(0));
        ((EditText) members.findViewById(R.id.et_member_name)).setText("Kam");
        // Today's date together with a name prefix lists only the other member.
        members.findViewById(R.id.btn_search).performClick();
        assertEquals("[Kamla Devi]", GoatRearerRegisterTest.names(members.findViewById(R.id.rv_goat_rearer_list)).toString());
    }

    @Test
    public void theIncomeOfferedAfterTheNextMembersFlockStartsEmpty() {
        TrackerIncomeProductionActivity form = incomeAfterFlockSale();
        String first = prefs().getString("MemberGUID", "");
        // Two goats and the month fields are saved for the first member; each press of OK closes a
        // result dialog.
        soldGoat(form, "25", "5000", "100");
        press(R.id.btn_ok);
        soldGoat(form, "20", "4100", "50");
        press(R.id.btn_ok);
        fillSale(form);
        form.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);

        // back to the member list and on to the next member's flock, which also sells goats
        TrackerIncomeProductionRVActivity incomes = open(TrackerIncomeProductionRVActivity.class, next(form));
        // Close walks back from the income list to the menu, and then to the member list.
        incomes.findViewById(R.id.btnclose).performClick();
        TrackerListActivity menu = open(TrackerListActivity.class, next(incomes));
        menu.findViewById(R.id.btnclose).performClick();
        TrackerMemberListActivity members = open(TrackerMemberListActivity.class, next(menu));
        // Member row 1 sells one buck from 3, 1, 1, 1, leaving 3 + 0 + 1 + 1 = 5 goats and 1 sold.
        click(row(members.findViewById(R.id.rv_tracker_list), 1));
        menu = open(TrackerListActivity.class, next(members));
        click(row(menu.findViewById(R.id.rv_trackerlist), 0));
        TrackerGoatFlockRVActivity flocks = open(TrackerGoatFlockRVActivity.class, next(menu));
        flocks.findViewById(R.id.btnaddtracker).performClick();
        TrackerGoatFlockActivity flock = open(TrackerGoatFlockActivity.class, next(flocks));
        fillFlock(flock, new int[]{3, 1, 1, 1}, new int[]{0, 0, 0, 0}, new int[]{0, 1, 0, 0});
        flock.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_yes);
        TrackerIncomeProductionActivity second = open(TrackerIncomeProductionActivity.class, next(flock));
        String member = prefs().getString("MemberGUID", "");
        assertNotEquals(first, member);
        assertEquals("5", text(second.getWindow().getDecorView(), R.id.et_total_goats));
        assertEquals("1", text(second.getWindow().getDecorView(), R.id.et_number_of_goat_sold));
        // The realised income is empty, so nothing from the first member's form carries into the
        // second.
        assertEquals("", text(second.getWindow().getDecorView(), R.id.et_realised_goat_rearer));

        soldGoat(second, "30", "6000", "100");
        press(R.id.btn_ok);
        fillSale(second);
        second.findViewById(R.id.btnsave).performClick();
        assertEquals(second.getString(R.string.savesuccessfully), dialogMessage());
        // Each member ends with exactly one income row.
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + first + "'"));
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_incomeproduction where MemberGUID='" + member + "'"));
    }

    @Test
    public void aGoatSoldWithoutCostsNetsItsSaleAndBackWaitsForTheMonthToBeSaved() {
        TrackerIncomeProductionActivity form = incomeAfterFlockSale();
        Dialog goat = soldGoat(form, "25", "5000", "100");
        press(R.id.btn_ok);
        // With no costs entered, net income equals the sale of 5000; the 100 incentive is not
        // taken off.
        assertEquals("5000", ((EditText) goat.findViewById(R.id.et_net_income_rs)).getText().toString());
        assertEquals("5000", db().getRecord("select NetIncomeRs from tbl_wgrggoats where MemberGUID='" + prefs().getString("MemberGUID", "") + "'"));

        // Back with a goat saved but the month unsaved shows the same refusal as Close, and the
        // activity stays open.
        form.onBackPressed();
        assertEquals(form.getString(R.string.firstsavethisform), dialogMessage());
        assertFalse(form.isFinishing());
    }

    @Test
    public void addInAMonthThatHasAnEntryOffersThatEntry() {
        // The Intent for menu row 3, the income list, is fetched first; the member click inside it
        // puts MemberGUID in the prefs that the insert uses. The list is opened only after the
        // insert, so it loads that row.
        Intent incomes = TrackerFlockTest.trackerMenuRow(3);
        String today = Validate.getCurrentdate();
        // this month's entry, made earlier and downloaded
        ServiceSteps.insert("tbl_tracker_incomeproduction", "IPGUID", "IP-1", "PSCode", "PS0101", "MemberGUID", prefs().getString("MemberGUID", ""),
                "TrackDate", Validate.Daybetween(today), "Month", Validate.ReturnMonth(today), "Year", Validate.ReturnYear(today),
                "TotalGoats", 5, "RealisedGR", 7000, "IsDeleted", 0);
        TrackerIncomeProductionRVActivity list = open(TrackerIncomeProductionRVActivity.class, incomes);
        // Add in a month that already has an entry offers to add more to that entry. Yes opens the
        // form with its values, here a realised income of 7000.
        list.findViewById(R.id.btnadd).performClick();
        assertEquals(list.getString(R.string.entryexistenter_moredata), dialogMessage());
        press(R.id.btn_yes);
        TrackerIncomeProductionActivity form = open(TrackerIncomeProductionActivity.class, next(list));
        assertEquals("7000", text(form.getWindow().getDecorView(), R.id.et_realised_goat_rearer));
    }
}
