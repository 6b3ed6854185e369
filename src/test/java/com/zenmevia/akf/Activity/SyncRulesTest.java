/*
 * Checks the rules behind the synchronization screen against the StubServer. An empty queue
 * refuses both uploads, and pending records block the image upload. Deletions of uploaded members
 * reach the server while a member never uploaded does not, and read notifications are sent and
 * their local flags cleared. A DO downloads one chosen Pashu Sakhi's rows and has no JSON backup
 * button. An outdated version stops the data download and the resources refresh without storing
 * rows. Screens are reached by clicking their own buttons and opening the activity that next()
 * returns. The test that changes the server data puts it back in finally.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.alert;
import static com.zenmevia.akf.Activity.SyncScreens.downloaded;
import static com.zenmevia.akf.Activity.SyncScreens.menu;
import static com.zenmevia.akf.Activity.SyncScreens.serveDataWith;
import static com.zenmevia.akf.Activity.SyncScreens.serveOwnData;
import static com.zenmevia.akf.Activity.SyncScreens.serverCount;
import static com.zenmevia.akf.Activity.SyncScreens.serverRow;
import static com.zenmevia.akf.Activity.SyncScreens.sync;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.login;
import static com.zenmevia.akf.AppSession.loginPs;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static com.zenmevia.akf.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the synchronization jobs rest on: what counts as pending, what is sent, what the server's refusals show. */
// the resources refresh posts over https with Apache HttpClient, as the planner does (see SyncPlannerTest.Runner)
@RunWith(SyncPlannerTest.Runner.class)
public class SyncRulesTest {

    @Test
    public void nothingPendingRefusesBothUploadsAndPendingDataBlocksThePhotos() {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        // Right after login no row is edited, so both the data upload and the image upload answer
        // NoRecordforUpload.
        SynchronizationActivity sync = sync(dashboard);
        sync.findViewById(R.id.imgupload).performClick();
        assertEquals(sync.getString(R.string.NoRecordforUpload), alert());
        sync.findViewById(R.id.imguploadimage).performClick();
        assertEquals(sync.getString(R.string.NoRecordforUpload), alert());

        // Marking every event edited makes data pending, and the image upload then asks for the
        // data upload first.
        db().executeSql("update tbl_events set IsEdited=1");
        sync.findViewById(R.id.imguploadimage).performClick();
        assertEquals(sync.getString(R.string.uploaddatafirst), alert());
    }

    @Test
    public void deletionsOfUploadedRowsAreSentAndNotificationsAreMarked() {
        // downloaded() returns only after the Data_download alert, so the member GR-PS0101-0004
        // exists locally before it is marked deleted.
        SynchronizationActivity sync = downloaded();

        // a list's delete: an uploaded member is kept as deleted, a member never uploaded is gone
        db().executeSql("Update mst_goatrearer set IsDeleted=1,IsEdited=1 where MemberGUID='GR-PS0101-0004'");
        ContentValues local = new ContentValues();
        local.put("MemberGUID", "GR-LOCAL-1");
        local.put("PSCode", "PS0101");
        local.put("IsDeleted", 1);
        local.put("IsEdited", 1);
        local.put("IsUploaded", 0);
        // The local-only member is saved with IsUploaded 0, so it is the case of a row deleted
        // before it ever reached the server.
        db().Save(local, "mst_goatrearer", null, null, 0);
        // a notification read on the phone
        db().executeSql("update tbl_notification set is_edited=1, is_read=1");

        sync.findViewById(R.id.btnclose).performClick();
        // The screen is closed and reached again from a new dashboard, so its count is built after
        // the edits above.
        SynchronizationActivity again = sync(open(DashboardNewActivity.class, next(sync)));
        assertTrue(((TextView) again.findViewById(R.id.tv_count)).getText().toString().endsWith(": 1"));
        again.findViewById(R.id.imgupload).performClick();
        // The upload runs in the background, and waitFor polls until the success alert appears.
        waitFor(() -> again.getString(R.string.uploadingsuccessful).equals(alert()));

        // The uploaded member reaches the server flagged deleted, while the local-only one is
        // never sent.
        assertEquals("1", serverRow("mst_goatrearer", "MemberGUID", "GR-PS0101-0004").get("IsDeleted").getAsString());
        assertNull(serverRow("mst_goatrearer", "MemberGUID", "GR-LOCAL-1"));
        // After the upload, no local row is left both edited and uploaded.
        assertEquals(0, db().getMaxRecord("select count(*) from mst_goatrearer where IsEdited=1 and IsUploaded=1"));
        assertEquals("1", serverRow("tbl_notification", "tbl_notification_id", "1").get("is_read").getAsString());
        // Notification 1 is read on the server, and no local notification is still marked edited.
        assertEquals(0, db().getMaxRecord("select count(*) from tbl_notification where is_edited=1"));
    }

    @Test
    public void aDoSynchronisesAllItsPashuSakhisWithoutTheJsonBackup() {
        // A DO login opens the Pashu Sakhi list instead of the dashboard.
        PashuSakhiListRVActivity doHome = open(PashuSakhiListRVActivity.class, login(AppSession.DO));
        doHome.findViewById(R.id.card_view_synchronization).performClick();
        PSLocationActivity location = open(PSLocationActivity.class, next(doHome));
        ((Spinner) location.findViewById(R.id.spin_pashusakhi)).setSelection(1);
        idle();
        location.findViewById(R.id.btnSetlocation).performClick();
        SynchronizationActivity sync = open(SynchronizationActivity.class, next(location));
        // For the DO the PSCode preference stays "0", even after a Pashu Sakhi has been chosen in
        // the spinner.
        assertEquals("0", prefs().getString("PSCode", ""));
        assertEquals(View.INVISIBLE, sync.findViewById(R.id.btngeneratejson).getVisibility());

        sync.findViewById(R.id.imgdownload).performClick();
        waitFor(() -> sync.getString(R.string.Data_download).equals(alert()));
        // The local tables must hold exactly the server's PS0101 rows, which shows the spinner
        // choice decides what is downloaded.
        assertEquals(serverCount("mst_goatrearer", "PSCode", "PS0101"), db().getMaxRecord("select count(*) from mst_goatrearer"));
        assertEquals(serverCount("mst_wgrg", "PSCode", "PS0101"), db().getMaxRecord("select count(*) from mst_wgrg"));
    }

    @Test
    public void anOutdatedVersionIsShownByTheDataDownloadAndTheResources() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        // Counted before the refresh, so the last check can show the resources refresh stored no
        // document.
        int docs = db().getMaxRecord("select count(*) from uploaded_docs");
        // Changes the VersionNo value in the server's data so that both the download and the
        // resources refresh answer with the outdated-version message.
        serveDataWith("\"VersionNo\": \"1.5.9\"", "\"VersionNo\": \"1.6.0\"");
        try {
            SynchronizationActivity sync = sync(dashboard);
            sync.findViewById(R.id.imgdownload).performClick();
            // The message is checked by substring, so the wait is only for any alert to appear.
            waitFor(() -> alert() != null);
            assertTrue(alert().contains("Your version is outdated"));
            // The refused download stores no goat rearer.
            assertEquals(0, db().getMaxRecord("select count(*) from mst_goatrearer"));

            sync.findViewById(R.id.resources).performClick();
            ResourcesActivity resources = open(ResourcesActivity.class, next(sync));
            // Menu item 0 of the resources screen starts its refresh.
            menu(resources, 0);
            assertTrue(alert().contains("Your version is outdated"));
            assertEquals(docs, db().getMaxRecord("select count(*) from uploaded_docs"));
        } finally {
            serveOwnData();
        }
    }
}
