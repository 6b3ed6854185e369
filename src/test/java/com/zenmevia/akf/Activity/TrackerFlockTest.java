/*
 * Robolectric tests of the monthly goat-flock tracker and the tracker member list. The file also
 * holds static steps that the growth and income tests import. memberList logs a PS in, downloads
 * and opens the member list. trackerMenuRow picks a member and a tracker-menu row and returns the
 * Intent the menu starts, and newFlockForm builds on it to reach an empty flock form. fillFlock
 * and prices type counts and purchase prices into the form, and dbRow reads the saved results back
 * from the app database. Each step opens the Intent the previous screen started via next(), so the
 * calls must follow the order the screens appear in.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Monthly goat-flock tracker: PS → Tracker → member (All) → tracker menu row 0 → flock list → form. */
@RunWith(RobolectricTestRunner.class)
public class TrackerFlockTest {

    // ---- steps the tracker tests share ----

    /** A fresh phone: the PS logs in, sets the location, lets the dashboard's data download run and taps Tracker. */
    static TrackerMemberListActivity memberList() {
        // The dashboard is opened with the PS login Intent. The data download runs before Tracker
        // is tapped, so the member list opens over the downloaded register.
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        dashboard.findViewById(R.id.tbl_tracker).performClick();
        return open(TrackerMemberListActivity.class, next(dashboard));
    }

    /** Opens the tracker menu (TrackerListActivity, "All" as the list starts) of a listed member and taps a menu row. */
    static Intent trackerMenuRow(int menuRow) {
        // Member row 0 is the rearer whose flock, growth and income the later tests add and check.
        return trackerMenuRow(0, menuRow);
    }

    /**
     * Returns the Intent the menu starts rather than an open activity. The caller chooses which
     * activity class to open it as, and can change the database before that screen loads, as the
     * income test that inserts this month's entry first does.
     */
    static Intent trackerMenuRow(int memberRow, int menuRow) {
        TrackerMemberListActivity members = memberList();
        click(row(members.findViewById(R.id.rv_tracker_list), memberRow));
        TrackerListActivity menu = open(TrackerListActivity.class, next(members));
        click(row(menu.findViewById(R.id.rv_trackerlist), menuRow));
        return next(menu);
    }

    /**
     * A row is clicked through its card_view child when it has one, otherwise the view itself is
     * clicked. idle() then runs the work the click queued before the test reads the next screen or
     * dialog.
     */
    static void click(View view) {
        View card = view.findViewById(R.id.card_view);
        (card != null ? card : view).performClick();
        idle();
    }

    /**
     * The cast means an id of any other widget type throws ClassCastException. setText fires the
     * field's text watchers as typing would, and that is how the immediate refusals and running
     * totals below get triggered.
     */
    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the first row of the query is returned. A query with no rows throws
     * IndexOutOfBoundsException from get(0), which fails the test.
     */
    static HashMap<String, String> dbRow(String sql) {
        return db().getDynamicVal(sql).get(0);
    }

    // ---- flock form input ----

    /** Fills every count of the flock form; arrays hold doe, buck, khassi, pathi. */
    static void fillFlock(Activity form, int[] current, int[] purchased, int[] sold) {
        // The three id arrays line up by index with the count arrays, so every count array passed
        // in needs at least four entries.
        int[] currentIds = {R.id.et_goat_current, R.id.et_buck_current, R.id.et_khassi_current, R.id.et_pathi_current};
        int[] purchasedIds = {R.id.et_goat_purchased, R.id.et_buck_purchased, R.id.et_khassi_purchased, R.id.et_pathi_purchased};
        int[] soldIds = {R.id.et_goat_sold, R.id.et_buck_sold, R.id.et_khassi_sold, R.id.et_pathi_sold};
        for (int i = 0; i < 4; i++) {
            // Opening counts are typed only where the field is enabled; on an edit or a follow-up
            // month they come filled in and locked. current may then be null, as the 30-day test
            // passes it, but a null array meeting an enabled field throws NullPointerException.
            if (form.findViewById(currentIds[i]).isEnabled()) {
                set(form, currentIds[i], String.valueOf(current[i]));
            }
            set(form, purchasedIds[i], String.valueOf(purchased[i]));
            set(form, soldIds[i], String.valueOf(sold[i]));
        }
        // Every remaining count is set to 0, so a test only has to raise the fields it is about,
        // such as births, deaths or kurbani, after this call.
        for (int id : new int[]{R.id.et_khassi_birth, R.id.et_pathi_birth, R.id.et_goat_posiya, R.id.et_buck_posiya,
                R.id.et_khassi_posiya, R.id.et_pathi_posiya, R.id.et_kidskhassiadult, R.id.et_kidspathiadult,
                R.id.et_goat_return_posiya, R.id.et_buck_return_posiya, R.id.et_khassi_return_posiya,
                R.id.et_pathi_return_posiya, R.id.et_kurbaani_sacrificed_khassi, R.id.et_goat_dead, R.id.et_buck_dead,
                R.id.et_khassi_dead, R.id.et_pathi_dead}) {
            set(form, id, "0");
        }
    }

    /**
     * In these tests the container holds one price field per purchased doe: 2 purchased give two
     * fields, 1 gives one. The assertion fails early when the number of prices passed differs from
     * the number of fields present.
     */
    static void prices(Activity form, int containerId, String... prices) {
        LinearLayout container = form.findViewById(containerId);
        assertEquals(prices.length, container.getChildCount());
        for (int i = 0; i < prices.length; i++) {
            ((EditText) container.getChildAt(i)).setText(prices[i]);
        }
    }

    /** Opens the flock list of member row 0 and its add form. */
    static TrackerGoatFlockActivity newFlockForm() {
        // Menu row 0 is the flock tracker, so this lands on the flock list of member row 0 before
        // its add button is pressed.
        TrackerGoatFlockRVActivity list = open(TrackerGoatFlockRVActivity.class, trackerMenuRow(0));
        list.findViewById(R.id.btnaddtracker).performClick();
        return open(TrackerGoatFlockActivity.class, next(list));
    }

    /**
     * Adds an entry, checks that a second one in the same period is refused, then edits the first
     * in place and checks that the same row is updated.
     */
    @Test
    public void flockTrackerIsAddedListedOnceIn30DaysAndEdited() {
        TrackerGoatFlockActivity form = newFlockForm();
        // The form starts in the "All" mode, stored as 2. GoatFlockGUID stays empty until a saved
        // entry is opened for edit, as the later check shows. MemberGUID is kept so the saved rows
        // can be queried.
        assertEquals(2, prefs().getInt("RadioSampleAll", 0));
        assertEquals("", prefs().getString("GoatFlockGUID", "x"));
        String member = prefs().getString("MemberGUID", "");

        // Six does sold against the five held is the refusal the save below runs into.
        fillFlock(form, new int[]{5, 2, 3, 4}, new int[]{2, 0, 0, 0}, new int[]{6, 0, 1, 0});
        prices(form, R.id.linear_goat_purchased_price, "3000", "3500");
        set(form, R.id.et_khassi_birth, "1");
        set(form, R.id.et_pathi_birth, "2");
        // Inward 5 = 2 does purchased + 1 khassi born + 2 pathi born. Outward 7 = 6 does sold + 1
        // khassi sold.
        assertEquals("5", text(form.getWindow().getDecorView(), R.id.et_inward_total));
        assertEquals("7", text(form.getWindow().getDecorView(), R.id.et_outward_total));
        // The refused save empties the offending sold field, so nothing is written until it is
        // corrected.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.youcantentermorethancurrentgoat), dialogMessage());
        press(R.id.btn_ok);
        assertEquals("", text(form.getWindow().getDecorView(), R.id.et_goat_sold));

        set(form, R.id.et_goat_sold, "1");
        // The row is written before the move dialog is answered, so the database is read while
        // that dialog is still open.
        form.findViewById(R.id.btnsave).performClick();
        // goats were sold and no income/production row exists for the month: the move is offered
        assertEquals(form.getString(R.string.savesuccessfullyandmove), dialogMessage());
        HashMap<String, String> saved = dbRow("select * from tbl_tracker_goatflock where MemberGUID='" + member + "'");
        // GOTotal 2 = 1 doe sold + 1 khassi sold. The two purchase prices are stored joined by a
        // comma, in field order.
        assertEquals("5", saved.get("GITotal"));
        assertEquals("2", saved.get("GOTotal"));
        assertEquals("3000,3500", saved.get("GIPurchaseGoatPrice"));
        // closing stock: doe 5+2-1, buck 2, khassi 3+1-1, pathi 4+2
        assertEquals("6", saved.get("TotalGoats"));
        assertEquals("2", saved.get("TotalBucks"));
        assertEquals("3", saved.get("TotalKhassi"));
        assertEquals("6", saved.get("TotalPathi"));

        // Answering no skips the income form and returns to the flock list, whose row shows the
        // entry's inward and outward totals.
        press(R.id.btn_no);
        TrackerGoatFlockRVActivity list = open(TrackerGoatFlockRVActivity.class, next(form));
        View listed = row(list.findViewById(R.id.rv_tracker_list), 0);
        assertEquals("5", text(listed, R.id.tvset_total_inward));
        assertEquals(list.getString(R.string.total_inward_goats), text(listed, R.id.tv_total_inward));
        assertEquals("2", text(listed, R.id.tvset_total_outward));

        // A second add for the same member inside the period is refused with this message instead
        // of opening a form.
        list.findViewById(R.id.btnaddtracker).performClick();
        assertEquals(list.getString(R.string.oncein4months), dialogMessage());
        press(R.id.btn_ok);

        // Opening the listed row loads the saved entry. Its GUID goes into the prefs, the opening
        // doe count is shown but locked, and each purchase price returns to its own field.
        click(listed);
        TrackerGoatFlockActivity edit = open(TrackerGoatFlockActivity.class, next(list));
        assertEquals(saved.get("GoatFlockGUID"), prefs().getString("GoatFlockGUID", ""));
        assertEquals("5", text(edit.getWindow().getDecorView(), R.id.et_goat_current));
        assertFalse(edit.findViewById(R.id.et_goat_current).isEnabled());
        assertEquals("3500", ((EditText) ((LinearLayout) edit.findViewById(R.id.linear_goat_purchased_price)).getChildAt(1)).getText().toString());
        set(edit, R.id.et_goat_dead, "2");
        // With 2 does dead, GOTotal becomes 2 + 2 = 4 and does 6 - 2 = 4. The count query proves
        // the row was updated, not duplicated, and IsEdited is set to 1.
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals(edit.getString(R.string.savesuccessfullyandmove), dialogMessage());
        HashMap<String, String> edited = dbRow("select * from tbl_tracker_goatflock where MemberGUID='" + member + "'");
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_goatflock where MemberGUID='" + member + "'"));
        assertEquals("4", edited.get("GOTotal"));
        assertEquals("4", edited.get("TotalGoats"));
        assertEquals("1", edited.get("IsEdited"));
    }

    @Test
    public void outgoingGoatsCannotExceedTheOpeningFlockAndTheTotalsFollowTheCounts() {
        // The opening flock is 5 does, 2 bucks, 3 khassi and 4 pathi, with 1 doe and 1 buck sold.
        // Each later step breaks one rule, reads the refusal, closes it and restores the field
        // before the next.
        TrackerGoatFlockActivity form = newFlockForm();
        View screen = form.getWindow().getDecorView();
        String member = prefs().getString("MemberGUID", "");
        fillFlock(form, new int[]{5, 2, 3, 4}, new int[]{0, 0, 0, 0}, new int[]{1, 1, 0, 0});
        // more than 20 purchased is refused as soon as it is typed
        set(form, R.id.et_goat_purchased, "21");
        assertEquals(form.getString(R.string.entervaluelessthantwenty), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_goat_purchased, "1");
        // One purchased doe with no price is refused; the message is built as the enter text, the
        // number of prices needed and a space, then the price label.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enter) + "1 " + form.getString(R.string.goatpurchasedprice), dialogMessage());
        press(R.id.btn_ok);
        prices(form, R.id.linear_goat_purchased_price, "2500");

        set(form, R.id.et_kidskhassiadult, "4"); // more khassi grown up than the 3 khassi held
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.entervalidkidskhassiadult), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_kidskhassiadult, "1");
        set(form, R.id.et_goat_return_posiya, "1"); // no posiya was ever taken
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.youhaventtakenposia), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_goat_return_posiya, "0");
        set(form, R.id.et_kurbaani_sacrificed_khassi, "2"); // 2 kurbani + 1 buck sold > 2 bucks
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enterlessnumkurbaani_sacrificed_khassi), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_kurbaani_sacrificed_khassi, "0");
        set(form, R.id.et_goat_dead, "5"); // 5 dead + 1 sold > 5 does
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enterlessnumofgoat), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_goat_dead, "4");
        // Inward 1 is the purchased doe; the khassi grown up is not counted as inward. Outward 6 =
        // 1 doe sold + 1 buck sold + 4 does dead.
        assertEquals("1", text(screen, R.id.et_inward_total));
        assertEquals("6", text(screen, R.id.et_outward_total));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfullyandmove), dialogMessage());

        HashMap<String, String> saved = dbRow("select * from tbl_tracker_goatflock where MemberGUID='" + member + "'");
        assertEquals("1", saved.get("GITotal"));
        assertEquals("6", saved.get("GOTotal"));
        // does 5+1-1-4, bucks 2-1 plus the khassi grown up, khassi 3-1
        assertEquals("1", saved.get("TotalGoats"));
        assertEquals("2", saved.get("TotalBucks"));
        assertEquals("2", saved.get("TotalKhassi"));
        assertEquals("4", saved.get("TotalPathi"));
    }

    @Test
    public void anEntry30DaysOldLetsTheNextOneOpenWithItsClosingFlock() {
        // Moving the tracking date 30 days back lets a second entry be added today. That entry's
        // closing stock becomes the next entry's opening counts.
        TrackerGoatFlockActivity form = newFlockForm();
        String member = prefs().getString("MemberGUID", "");
        ((TextView) form.findViewById(R.id.tvset_tracking_date)).setText(ScreenSteps.day(-30));
        // Closing stock of this entry: does 5, bucks 2, khassi 3 - 1 dead = 2, pathi 4 + 2 born =
        // 6.
        fillFlock(form, new int[]{5, 2, 3, 4}, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        set(form, R.id.et_pathi_birth, "2");
        set(form, R.id.et_khassi_dead, "1");
        form.findViewById(R.id.btnsave).performClick();
        // nothing sold: no income/production is offered
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // The add button is accepted this time. The new form shows the earlier entry's date and
        // opens with its closing counts.
        TrackerGoatFlockRVActivity list = open(TrackerGoatFlockRVActivity.class, next(form));
        list.findViewById(R.id.btnaddtracker).performClick();
        TrackerGoatFlockActivity nextMonth = open(TrackerGoatFlockActivity.class, next(list));
        View screen = nextMonth.getWindow().getDecorView();
        assertEquals(ScreenSteps.day(-30), text(screen, R.id.tv_date));
        assertEquals("5", text(screen, R.id.et_goat_current));
        assertEquals("2", text(screen, R.id.et_buck_current));
        assertEquals("2", text(screen, R.id.et_khassi_current));
        assertEquals("6", text(screen, R.id.et_pathi_current));
        assertFalse(nextMonth.findViewById(R.id.et_pathi_current).isEnabled());
        // null is passed for the opening counts because those fields are expected locked. Selling
        // 3 pathi makes the move to income be offered.
        fillFlock(nextMonth, null, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 3});
        nextMonth.findViewById(R.id.btnsave).performClick();
        assertEquals(nextMonth.getString(R.string.savesuccessfullyandmove), dialogMessage());
        // The member now has two rows, one per entry.
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_tracker_goatflock where MemberGUID='" + member + "'"));
        // within one year (across a new year the app adds the earlier month's closing stock to the totals)
        if (ScreenSteps.day(-30).substring(6).equals(ScreenSteps.day(0).substring(6))) {
            // The check runs only when the two date strings agree from character 6 on. The
            // subquery takes the table's latest TrackDate, which is today's entry, holding pathi 6
            // - 3 = 3.
            assertEquals("3", db().getRecord("select TotalPathi from tbl_tracker_goatflock where MemberGUID='" + member
                    + "' and TrackDate=(select max(TrackDate) from tbl_tracker_goatflock)"));
        }
    }

    /** On a short screen the tracker menu's last card, scrolled to, shows and opens its own tracker. */
    @Test
    public void aScrolledToMenuCardOpensItsOwnTracker() {
        // The member and its menu are opened by hand here, because the menu's RecyclerView has to
        // be scrolled before its row is read.
        TrackerMemberListActivity members = memberList();
        click(row(members.findViewById(R.id.rv_tracker_list), 0));
        TrackerListActivity menu = open(TrackerListActivity.class, next(members));
        // The list is scrolled first because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out. Position 3 is the income and production card.
        View income = ScreenSteps.scrolledDown(menu.findViewById(R.id.rv_trackerlist), 300, 1000).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Income and production tracker", text(income, R.id.tvname));
        click(income);
        // Only the started Intent's target class is checked; the income list itself is never
        // opened.
        assertEquals(TrackerIncomeProductionRVActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void aScannedHouseholdQrCodeListsThatMemberOnly() {
        TrackerMemberListActivity members = memberList();
        // Three rearers are listed before any scan.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 3 )", text(members.getWindow().getDecorView(), R.id.tv_goat_rearer_list));
        // The QR button starts a scanner for a result. The test hands back a JSON payload with one
        // household code, and the list narrows to the member with that code.
        members.findViewById(R.id.btn_qr).performClick();
        Intent scan = shadowOf(members).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("SCAN_RESULT", "{\"data\":[{\"Name\":\"Geeta Devi\",\"HouseholdCode\":\"10010101011020002\"}]}")
                .putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(members).receiveResult(scan, Activity.RESULT_OK, result);
        idle();
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members.getWindow().getDecorView(), R.id.tv_goat_rearer_list));
        assertEquals("10010101011020002", text(row(members.findViewById(R.id.rv_tracker_list), 0), R.id.tvset_codeno));

        members.findViewById(R.id.btn_qr).performClick();
        scan = shadowOf(members).getNextStartedActivityForResult().intent;
        // A cancelled scan comes back as RESULT_CANCELED with no data, and is reported by a toast
        // rather than a dialog.
        shadowOf(members).receiveResult(scan, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(members.getString(R.string.youcancelscan), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFlockSampleListsItsMembersAndIsRestoredNextTime() {
        TrackerMemberListActivity members = memberList();
        ((RadioGroup) members.findViewById(R.id.rg_sample_and_all)).check(1);
        // RadioGroup.check takes a button id, so these calls select the buttons with ids 1 and 2.
        // Sample mode is chosen first, then the growth sample and then the flock sample, with
        // idle() after each so the list reloads.
        idle();
        ((RadioGroup) members.findViewById(R.id.rg_sample)).check(1);
        idle();
        ((RadioGroup) members.findViewById(R.id.rg_sample)).check(2);
        idle();
        // Sita is the flock sample of the stand-in's register
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members.getWindow().getDecorView(), R.id.tv_goat_rearer_list));
        // The flock sample lists one member.
        assertEquals("10010101011010001", text(row(members.findViewById(R.id.rv_tracker_list), 0), R.id.tvset_codeno));

        // Leaving for the dashboard and coming back shows the same member first, so both the
        // Sample mode and the sample choice outlast the screen.
        members.findViewById(R.id.btnclose).performClick();
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, next(members));
        dashboard.findViewById(R.id.tbl_tracker).performClick();
        members = open(TrackerMemberListActivity.class, next(dashboard));
        assertEquals("10010101011010001", text(row(members.findViewById(R.id.rv_tracker_list), 0), R.id.tvset_codeno));
    }

    @Test
    public void sampleModeOverTheWholePsListsOnlyTheSampleMembers() {
        TrackerMemberListActivity members = memberList();
        // Phoolmati (another village) is downloaded as a sample member
        ActivityJobSteps.exec("update mst_goatrearer set Sample=1 where MemberGUID='GR-PS0101-0004'");
        ((RadioGroup) members.findViewById(R.id.rg_sample_and_all)).check(1);
        // The database is changed before Sample mode is chosen. Village index 0 with search then
        // lists sample members across the PS, which finds the member marked above even though it
        // is in another village.
        idle();
        ScreenSteps.select(members, R.id.spin_village, 0);
        members.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members.getWindow().getDecorView(), R.id.tv_goat_rearer_list));
        assertEquals("10010101022010004", text(row(members.findViewById(R.id.rv_tracker_list), 0), R.id.tvset_codeno));
        // Geeta's household code: not a sample member
        ScreenSteps.type(members, R.id.et_household_code, "0002");
        // A household code that matches only a non-sample member gives an empty list in Sample
        // mode.
        members.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", text(members.getWindow().getDecorView(), R.id.tv_goat_rearer_list));
    }
}
