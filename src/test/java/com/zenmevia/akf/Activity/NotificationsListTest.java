/*
 * Robolectric tests of the notifications list. They seed tbl_notification rows, open a home screen
 * through AppSession, and check three things: the unread badge on the home's menu, the rows the
 * list shows, and where the list leads back to. The unread count comes from rows that are neither
 * read nor deleted, and opening the list marks the shown rows read. A second test sets RoleID in
 * the shared preferences before each list is built, because that role decides which home screen
 * the back button and the close button open.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.HomeScreensTest.insert;
import static com.zenmevia.akf.Activity.HomeScreensTest.started;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NotificationsListActivity: the list of tbl_notification, the unread badge on the homes' menus, and its way back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {

    /**
     * Searches the window's decor view rather than the activity's content, so the badge is found
     * even though it sits in the menu rather than in the screen's layout.
     */
    private static TextView badge(android.app.Activity home) {
        return home.getWindow().getDecorView().findViewById(R.id.noti_badge);
    }

    @Test
    public void psReadsHerNotificationsAndTheBadgeClears() {
        Intent dashboard = AppSession.loginPs();
        // Of the three rows seeded here, only the first two count as unread; row 3 has
        // is_deleted=1, so the badge shows 2 and the list shows two rows.
        insert("tbl_notification", "tbl_notification_id", 1, "notification_type", 1, "title", "Welcome",
                "description", "Your register has been downloaded.", "created_on", 45656, "is_read", 0, "is_edited", 0, "is_deleted", 0);
        insert("tbl_notification", "tbl_notification_id", 2, "notification_type", 9, "title", "Vaccination camp",
                "description", "Camp on Monday", "created_on", 45660, "is_read", 0, "is_edited", 0, "is_deleted", 0);
        insert("tbl_notification", "tbl_notification_id", 3, "notification_type", 2, "title", "Old", "description", "Removed",
                "created_on", 45661, "is_read", 0, "is_edited", 0, "is_deleted", 1);

        DashboardNewActivity home = open(DashboardNewActivity.class, dashboard);
        assertEquals(View.VISIBLE, badge(home).getVisibility());
        assertEquals("2", badge(home).getText().toString());

        shadowOf(home).clickMenuItem(R.id.action_noti2);
        NotificationsListActivity notes = open(NotificationsListActivity.class, AppSession.next(home));
        RecyclerView list = notes.findViewById(R.id.rv_notification_list);
        // Rows are listed newest first: 45660 comes before 45656. The deleted row 3 is missing
        // even though its 45661 is the newest.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Vaccination camp", text(row(list, 0), R.id.tvTitle));
        assertEquals("Welcome", text(row(list, 1), R.id.tvTitle));
        assertEquals(Validate.convertDate(45656), text(row(list, 1), R.id.tvDate));
        // Opening the list marks each shown row read and edited, which is why the unread count
        // drops from 2 to 0 here.
        assertEquals(0, db().getMaxRecord("select count(*) from tbl_notification where is_read=0 and is_deleted=0"));
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_notification where is_read=1 and is_edited=1"));

        // Closing the list leads back to the dashboard, and a freshly opened dashboard finds no
        // unread rows, so the badge is GONE.
        notes.findViewById(R.id.btnclose).performClick();
        home = open(DashboardNewActivity.class, AppSession.next(notes));
        assertEquals(View.GONE, badge(home).getVisibility());
    }

    @Test
    public void doReadsNotificationsFromThePsListAndBackLeadsToEachRolesHome() {
        Intent doHomeIntent = AppSession.login(AppSession.DO);
        insert("tbl_notification", "tbl_notification_id", 4, "notification_type", 5, "title", "Training", "description", "PS training on Friday",
                "created_on", 45662, "is_read", 0, "is_edited", 0, "is_deleted", 0);
        PashuSakhiListRVActivity doHome = open(PashuSakhiListRVActivity.class, doHomeIntent);
        // The badge counts only the one row seeded in this test, because AppSession.login starts a
        // fresh session and DO homes show the same badge.
        assertEquals("1", badge(doHome).getText().toString());
        shadowOf(doHome).clickMenuItem(R.id.action_noti2);
        assertEquals(NotificationsListActivity.class.getName(), started(doHome));

        // Pairs of RoleID and the home the list returns to: roles 10 and 12 go to the Pashu Sakhi
        // list, and role 11 goes to the dashboard.
        Object[][] homes = {{10, PashuSakhiListRVActivity.class}, {12, PashuSakhiListRVActivity.class}, {11, DashboardNewActivity.class}};
        for (Object[] home : homes) {
            // commit() writes the role synchronously, so the activity built next already reads it
            // during setup.
            prefs().edit().putInt("RoleID", (Integer) home[0]).commit();
            NotificationsListActivity notes = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            notes.onBackPressed();
            assertEquals("role " + home[0], ((Class<?>) home[1]).getName(), started(notes));
            // A new activity is built because onBackPressed has already finished the first one,
            // and the close button must lead to the same home.
            notes = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            notes.findViewById(R.id.btnclose).performClick();
            assertEquals("role " + home[0], ((Class<?>) home[1]).getName(), started(notes));
        }
    }
}
