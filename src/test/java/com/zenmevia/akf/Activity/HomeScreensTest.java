/*
 * Drives the role home screens under Robolectric. Each test logs in through AppSession, seeds rows
 * with insert, and opens the next screen from the intent the previous one started. Started
 * activities are read through next and started, started services by draining Robolectric's queue,
 * and dialogs through ShadowDialog. Rows inserted before a screen is opened are reflected in what
 * that screen shows, so inserts come before the open they are meant to affect.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;

import com.zenmevia.akf.R;
import com.zenmevia.akf.Service.ConnectionService;
import com.zenmevia.akf.Service.DownloadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The role homes: supervisor's DO list, DO's Pashu Sakhi list, the Pashu Sakhi dashboard and its Activity tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Saves one row from alternating column-name and value arguments, so insert(t, "A", 1, "B", 2)
     * stores A as "1" and B as "2". Every value goes in as its String.valueOf text, and an odd
     * argument count throws ArrayIndexOutOfBoundsException when reading the value after the last
     * name.
     */
    static void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        db().Save(values, table, null, null, 0);
    }

    /**
     * Class name of the next activity AppSession.next reports for the given one, or null when it
     * started none.
     */
    static String started(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Returns the class names of started services in start order; because it drains the queue, a
     * call also discards what earlier screens started.
     */
    static List<String> startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<>();
        // getNextStartedService removes each intent it returns and gives null once the queue is
        // empty, which ends the loop.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        return services;
    }

    @Test
    public void supervisorPicksADoAndSeesThatDosPashuSakhis() {
        DORVActivity doList = open(DORVActivity.class, AppSession.login(AppSession.SUPERVISOR));
        RecyclerView list = doList.findViewById(R.id.rv_do_list);
        // The supervisor's list holds two DOs, with DO01 in row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("DO01", text(row(list, 0), R.id.tvset_do_code));
        assertEquals("Rakesh Singh", text(row(list, 1), R.id.tvset_do_name));

        // Clicking the second DO stores its code as DOCode and starts the PS list, whose header
        // and single row then belong to DO02.
        row(list, 1).findViewById(R.id.card_view).performClick();
        PashuSakhiListRVActivity home = open(PashuSakhiListRVActivity.class, next(doList));
        assertEquals("DO02", prefs().getString("DOCode", ""));
        assertEquals("DO02", text(home.findViewById(android.R.id.content), R.id.tvset_do_code));
        assertEquals("Rakesh Singh", text(home.findViewById(android.R.id.content), R.id.tvset_do_name));
        RecyclerView psList = home.findViewById(R.id.rv_pashu_sakhi_list);
        assertEquals(1, psList.getAdapter().getItemCount());
        assertEquals("PS0201", text(row(psList, 0), R.id.tvset_ps_code));
        assertEquals("Meena Devi", text(row(psList, 0), R.id.tvset_pashusakhi_name));
    }

    @Test
    public void psHomeAlertsMedicineExpiringWithinAWeekOnceADay() {
        Intent dashboard = AppSession.loginPs();
        long today = Validate.Daybetween(Validate.getDate());
        // With today as a day number, md1 expires in 3 days and md2 today, both within the week.
        // md3, in 8 days, falls outside it, and md4 belongs to PS0201, so the alert must list
        // exactly two.
        insert("tbl_tracker_medicinedemand", "MDGUID", "md1", "PSCode", "PS0101", "MedicineID", 2, "ExpiryDate", today + 3, "IsDeleted", 0);
        insert("tbl_tracker_medicinedemand", "MDGUID", "md2", "PSCode", "PS0101", "MedicineID", 1, "ExpiryDate", today, "IsDeleted", 0);
        insert("tbl_tracker_medicinedemand", "MDGUID", "md3", "PSCode", "PS0101", "MedicineID", 3, "ExpiryDate", today + 8, "IsDeleted", 0);
        insert("tbl_tracker_medicinedemand", "MDGUID", "md4", "PSCode", "PS0201", "MedicineID", 3, "ExpiryDate", today + 1, "IsDeleted", 0);

        open(DashboardNewActivity.class, dashboard);
        // The dashboard shows the expiry alert when it is created; getLatestDialog returns the
        // last dialog shown.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        RecyclerView medicines = alert.findViewById(R.id.rv_expired_medicine);
        assertEquals(2, medicines.getAdapter().getItemCount());
        assertEquals("Albendazole", text(row(medicines, 0), R.id.tvset_name));
        // Row 0 carries md1's expiry date, today + 3, in the app's display format.
        assertEquals(Validate.convertDate((int) (today + 3)), text(row(medicines, 0), R.id.tvset_date));
        assertEquals("PPR vaccine", text(row(medicines, 1), R.id.tvset_name));

        alert.findViewById(R.id.btn_ok).performClick();
        // OK stores today's day number under Flag, so the reopened dashboard shows no new dialog
        // and the latest dialog is still the same object.
        assertEquals(String.valueOf(today), prefs().getString("Flag", ""));
        open(DashboardNewActivity.class, dashboard);
        assertSame("shown once a day", alert, ShadowDialog.getLatestDialog());
    }

    @Test
    public void psHomeCountsRejectedRecordsOfItsVillageAndListsThemPerActivity() {
        Intent dashboard = AppSession.loginPs();
        String village = prefs().getString("VillageCode", "");
        // Expected counts follow from these rows. c1 counts, while c2 (no flag at 2) and c3 (other
        // village) do not. f1 and f2 count, f2 only once although both its flags are 2, and f3 is
        // deleted. So the badge reads castration 1 + flock 2 = 3.
        insert("tbl_castration", "CastrationGUID", "c1", "PSCode", "PS0101", "VillageCode", village, "Isverified", 2, "IsApproved", 0, "IsDeleted", 0);
        insert("tbl_castration", "CastrationGUID", "c2", "PSCode", "PS0101", "VillageCode", village, "Isverified", 1, "IsApproved", 0, "IsDeleted", 0);
        insert("tbl_castration", "CastrationGUID", "c3", "PSCode", "PS0101", "VillageCode", "other", "Isverified", 2, "IsApproved", 0, "IsDeleted", 0);
        insert("tbl_tracker_goatflock", "GoatFlockGUID", "f1", "PSCode", "PS0101", "VillageCode", village, "Isverified", 1, "IsApproved", 2, "IsDeleted", 0);
        insert("tbl_tracker_goatflock", "GoatFlockGUID", "f2", "PSCode", "PS0101", "VillageCode", village, "Isverified", 2, "IsApproved", 2, "IsDeleted", 0);
        insert("tbl_tracker_goatflock", "GoatFlockGUID", "f3", "PSCode", "PS0101", "VillageCode", village, "Isverified", 2, "IsApproved", 0, "IsDeleted", 1);

        DashboardNewActivity home = open(DashboardNewActivity.class, dashboard);
        // The badge sits in the action bar's menu view, so it is found from the decor view rather
        // than the content view.
        TextView badge = home.getWindow().getDecorView().findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // The notification item opens a dialog of per-activity counts; idle lets posted work run
        // before the dialog is read.
        shadowOf(home).clickMenuItem(R.id.action_noti);
        idle();
        RecyclerView counts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Rows exist even at count zero, but their card is hidden, as row 1 (deworming) shows
        // further down.
        assertEquals(13, counts.getAdapter().getItemCount());
        // The dialog title is the first child of the list's parent.
        assertEquals(home.getString(R.string.rejected_records), String.valueOf(((TextView) ((ViewGroup) counts.getParent()).getChildAt(0)).getText()));
        View castration = row(counts, 0), flock = row(counts, 7), deworming = row(counts, 1);
        assertEquals(home.getString(R.string.Castration), text(castration, R.id.tvset_name));
        assertEquals("1", text(castration, R.id.tvset_count));
        assertEquals(home.getString(R.string.goat_flock_tracker), text(flock, R.id.tvset_name));
        assertEquals("2", text(flock, R.id.tvset_count));
        assertEquals(View.VISIBLE, flock.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.GONE, deworming.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void psHomeTilesStartTheirScreensAndTheDownloadRunsOnceADay() {
        Intent dashboard = AppSession.loginPs();
        // Discards services started during login so the next drain holds only what the dashboard
        // starts.
        startedServices();
        DashboardNewActivity home = open(DashboardNewActivity.class, dashboard);
        List<String> services = startedServices();
        assertTrue(services.toString(), services.contains(ConnectionService.class.getName()));
        assertTrue(services.toString(), services.contains(DownloadDataService.class.getName()));

        // A tile looks like a control: a background and at least 48dp high.
        View tracker = home.findViewById(R.id.tbl_tracker);
        // 48dp in pixels is 48 times the display density.
        assertTrue(tracker.getBackground() != null && tracker.getHeight() >= 48 * tracker.getResources().getDisplayMetrics().density);
        // Each tile id paired with the activity its click must start; all are clicked on the same
        // dashboard instance.
        Object[][] tiles = {{R.id.tbl_tracker, TrackerMemberListActivity.class}, {R.id.tbl_activity, ActDashboardActivity.class},
                {R.id.tbl_goatrearer, GoatRearerActivity.class}, {R.id.tbl_wgrg, WGRGListActivity.class},
                {R.id.tbl_pashusakhi_quiz, QuizListActivity.class}, {R.id.tbl_synchronization, SynchronizationActivity.class},
                {R.id.tbl_Pashu_Sakhi_Tracker, TrackerPashusakhiListActivity.class}, {R.id.btnpsdash, PashusakhiDashboard.class},
                {R.id.btnclose, LocationActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), started(home));
            // The Activity and goat rearer tiles also set BackFlag, to 1 and 2 respectively.
            if (tile[1] == ActDashboardActivity.class) {
                assertEquals(1, prefs().getInt("BackFlag", 0));
            } else if (tile[1] == GoatRearerActivity.class) {
                assertEquals(2, prefs().getInt("BackFlag", 0));
            }
        }
        shadowOf(home).clickMenuItem(R.id.action_location);
        assertEquals(LocationActivity.class.getName(), started(home));

        // The service stores today's day number once it has downloaded; the next visit today leaves it.
        Validate.SaveSharepreferenceString("DownloadDataDate", "" + Validate.DaybetweenToday());
        open(DashboardNewActivity.class, dashboard);
        services = startedServices();
        assertTrue(services.toString(), services.contains(ConnectionService.class.getName()));
        // ConnectionService still starts on every open; only the download is skipped.
        assertTrue(services.toString(), !services.contains(DownloadDataService.class.getName()));
    }

    /** A Pashu Sakhi who logged in in Hindi sees the tracker menu in Hindi, also when it opens with the device in English. */
    @Test
    public void psTrackerMenuShowsTheLoginLanguage() {
        LocationActivity location = open(LocationActivity.class, AppSession.login(AppSession.PS, "ps0101@akf", R.id.rb_hindi));
        // Picks the first real entry of each spinner in order; idle after each lets the next
        // spinner fill from that choice before it is set.
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        DashboardNewActivity home = open(DashboardNewActivity.class, next(location));
        home.findViewById(R.id.tbl_Pashu_Sakhi_Tracker).performClick();
        Intent menu = next(home);
        RuntimeEnvironment.setQualifiers("en");   // the system reopens the screen in the device language
        TrackerPashusakhiListActivity trackers = open(TrackerPashusakhiListActivity.class, menu);
        assertEquals("सामुदायिक ट्रैकर", text(row(trackers.findViewById(R.id.rv_tracker_list), 0), R.id.tv_tracker_name));
    }

    @Test
    public void activityTilesCountTheirRecordsAndOpenTheirLists() {
        Intent dashboard = AppSession.loginPs();
        DashboardNewActivity home = open(DashboardNewActivity.class, dashboard);
        home.findViewById(R.id.tbl_activity).performClick();
        Intent activities = next(home);
        // These rows are inserted after the tile click but before ActDashboardActivity is created,
        // and the counts it shows include them.
        for (int type = 1; type <= 5; type++) {
            insert("tbl_activityamount", "ActivityType", type, "PSCode", "PS0101", "IsDeleted", 0);
        }
        insert("tbl_medicineamount", "PSCode", "PS0101", "IsDeleted", 0);
        String village = prefs().getString("VillageCode", "");
        String member = "GR-PS0101-0001";
        insert("mst_goatrearer", "MemberGUID", member, "PSCode", "PS0101", "VillageCode", village, "Name", "Sita Devi", "IsDeleted", 0);
        insert("tbl_goatshed", "GoatShedGUID", "g1", "MemberGUID", member, "PSCode", "PS0101", "VillageCode", village, "IsDeleted", 0, "Isverified", 0, "IsApproved", 0);
        // g1 is pending and g2 has Isverified 2; the goat shed tile counts both, giving (2), while
        // Azolla has no rows and shows (0).
        insert("tbl_goatshed", "GoatShedGUID", "g2", "MemberGUID", member, "PSCode", "PS0101", "VillageCode", village, "IsDeleted", 0, "Isverified", 2, "IsApproved", 0);

        ActDashboardActivity tiles = open(ActDashboardActivity.class, activities);
        assertEquals(tiles.getString(R.string.goatshed) + " (2)", text(tiles.findViewById(android.R.id.content), R.id.tv_goatshed));
        assertEquals(tiles.getString(R.string.Azolla) + " (0)", text(tiles.findViewById(android.R.id.content), R.id.tv_Azolla));
        Object[][] targets = {{R.id.linear_goatshed, GoatShedActListActivity.class}, {R.id.linear_Azolla, AzollaActListActivity.class},
                {R.id.linear_feeder, FeederActListActivity.class}, {R.id.linear_saltbricks, SaltbricksActListActivity.class},
                {R.id.linear_deworming, DewormingActListActivity.class}, {R.id.linear_kg_lg, KGLGActListActivity.class},
                {R.id.linear_vaccination, VaccinationActListActivity.class}, {R.id.linear_Castration, CastrationActListActivity.class},
                {R.id.linear_BreedImprovement, BreedImprovementActListActivity.class}, {R.id.linear_feedmixer, FeedMixerActListActivity.class},
                {R.id.linear_HerbalMedicine, HerbalActListActivity.class}, {R.id.btnclose, DashboardNewActivity.class}};
        for (Object[] target : targets) {
            tiles.findViewById((Integer) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(), started(tiles));
        }
    }

    @Test
    public void doHomeCountsRejectedStaffRecordsOfItsDo() {
        Intent doHomeIntent = AppSession.login(AppSession.DO);
        // Rows of DO01 with Isverified or IsApproved at 2 count, which are the first two. The
        // third has neither flag at 2 and the fourth belongs to DO02, so the badge reads 2.
        insert("tbl_tracker_staff", "DOCode", "DO01", "Isverified", 2, "IsApproved", 0, "IsDeleted", 0);
        insert("tbl_tracker_staff", "DOCode", "DO01", "Isverified", 0, "IsApproved", 2, "IsDeleted", 0);
        insert("tbl_tracker_staff", "DOCode", "DO01", "Isverified", 1, "IsApproved", 1, "IsDeleted", 0);
        insert("tbl_tracker_staff", "DOCode", "DO02", "Isverified", 2, "IsApproved", 0, "IsDeleted", 0);
        PashuSakhiListRVActivity doHome = open(PashuSakhiListRVActivity.class, doHomeIntent);
        assertEquals("2", ((TextView) doHome.getWindow().getDecorView().findViewById(R.id.cart_badge)).getText().toString());

        shadowOf(doHome).clickMenuItem(R.id.action_noti);
        idle();
        RecyclerView counts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The DO's dialog has 6 rows: row 4 is the staff tracker with count 2, and row 0, at zero,
        // has its card hidden.
        assertEquals(6, counts.getAdapter().getItemCount());
        assertEquals(doHome.getString(R.string.staff_tracker), text(row(counts, 4), R.id.tvset_name));
        assertEquals("2", text(row(counts, 4), R.id.tvset_count));
        assertEquals(View.GONE, row(counts, 0).findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void doOpensAPashuSakhisAppReadOnly() {
        PashuSakhiListRVActivity doHome = open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        RecyclerView psList = doHome.findViewById(R.id.rv_pashu_sakhi_list);
        assertEquals(1, psList.getAdapter().getItemCount());
        // Opening a PS from the DO's list sets PSTrackers to 1 and PSCode to that PS before the
        // location screen opens.
        row(psList, 0).findViewById(R.id.card_view).performClick();
        LocationActivity location = open(LocationActivity.class, next(doHome));
        assertEquals(1, prefs().getInt("PSTrackers", 0));
        assertEquals("PS0101", prefs().getString("PSCode", ""));
        location.findViewById(R.id.btnSetlocation).performClick();
        DashboardNewActivity home = open(DashboardNewActivity.class, next(location));
        assertNull("no app notifications for a DO", home.getWindow().getDecorView().findViewById(R.id.noti_badge));

        home.findViewById(R.id.tbl_Pashu_Sakhi_Tracker).performClick();
        TrackerPashusakhiListActivity trackers = open(TrackerPashusakhiListActivity.class, next(home));
        // Row 3 of the tracker menu starts the medicine demand list, where the DO gets no add
        // button.
        row(trackers.findViewById(R.id.rv_tracker_list), 3).findViewById(R.id.card_view).performClick();
        MedicineDemandRVActivity demands = open(MedicineDemandRVActivity.class, next(trackers));
        assertEquals(View.GONE, demands.findViewById(R.id.btnadd).getVisibility());

        // The same screen lets the Pashu Sakhi herself add.
        prefs().edit().putInt("RoleID", 11).commit();
        // Only RoleID changed, to 11 (the role a PS login stores), while PSTrackers is still 1; a
        // fresh screen then shows the add button.
        demands = open(MedicineDemandRVActivity.class, new Intent(trackers, MedicineDemandRVActivity.class));
        assertEquals(View.VISIBLE, demands.findViewById(R.id.btnadd).getVisibility());
    }
}
