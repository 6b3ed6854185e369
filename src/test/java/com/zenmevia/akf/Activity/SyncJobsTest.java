/*
 * Exercises each exchange the synchronization screen offers, plus the DO's JSON import and the
 * dashboard's background services. Each test checks the alert or toast the job ends with and the
 * rows or files it leaves behind. The jobs run in the background, so the tests either wait with
 * waitFor until the expected alert or preference appears, or call idle before reading a screen.
 * The SyncScreens helpers open the synchronization screen, run a full download and read rows and
 * counts on the server side. Local tables are cleared or seeded first, so that what a job brings
 * back can be told apart from what was already there.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.alert;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.SyncScreens.downloaded;
import static com.zenmevia.akf.Activity.SyncScreens.menu;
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;
import com.zenmevia.akf.Service.ConnectionService;
import com.zenmevia.akf.Service.DownloadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Masters, data, photos, a JSON backup, resources, a planner tick and the daily download: data exchange with the server stand-in, from the login on. */
// the resources refresh posts over https with Apache HttpClient, as the planner does (see SyncPlannerTest.Runner)
@RunWith(SyncPlannerTest.Runner.class)
public class SyncJobsTest {

    /**
     * The master download refills the village table, which the location screen reads once the
     * state, district and block are chosen.
     */
    @Test
    public void downloadedMastersFillTheLocationSpinners() {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        SynchronizationActivity sync = sync(dashboard);
        // Clearing mst_village first means the village entries below can only come from the
        // download.
        db().executeSql("delete from mst_village");

        sync.findViewById(R.id.imgdownloadmaster).performClick();
        // The download runs in the background, and the wait ends when its success alert shows.
        waitFor(() -> sync.getString(R.string.Data_download).equals(alert()));

        // Menu entry 1 of the synchronization screen starts the location screen.
        menu(sync, 1);
        LocationActivity location = open(LocationActivity.class, next(sync));
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            // idle lets each selection fill the next spinner before that spinner is set.
            idle();
        }
        Spinner village = location.findViewById(R.id.spin_village);
        // Three entries: the two downloaded villages at positions 1 and 2, and entry 0, whose text
        // is not checked.
        assertEquals(3, village.getAdapter().getCount());
        assertEquals("Rampur", village.getAdapter().getItem(1));
        assertEquals("Sitapur", village.getAdapter().getItem(2));
    }

    /**
     * A full data download stamps the screen with its date and fills the goat-rearer list.
     */
    @Test
    public void downloadedDataShowsInTheGoatRearerList() {
        SynchronizationActivity sync = downloaded();
        assertTrue(((TextView) sync.findViewById(R.id.download_details)).getText().toString()
                .startsWith(sync.getString(R.string.lastdownloadedon)));
        // A stored pass count above 1 means the download took more than one pass.
        assertTrue(prefs().getInt("MaxPasscount", 0) > 1);

        sync.findViewById(R.id.btnclose).performClick();
        DashboardNewActivity home = open(DashboardNewActivity.class, next(sync));
        home.findViewById(R.id.tbl_goatrearer).performClick();
        GoatRearerActivity list = open(GoatRearerActivity.class, next(home));
        // The expected count comes from the server's own rows for this PS and village that are not
        // deleted.
        int rampur = serverCount("mst_goatrearer", "PSCode", "PS0101", "VillageCode", "1001010101", "IsDeleted", "0");
        assertTrue(((TextView) list.findViewById(R.id.tv_goat_rearer_list)).getText().toString().endsWith("( " + rampur + " )"));
        assertEquals(rampur, list.data.size());
        assertEquals("Sita Devi", list.data.get(0).get("Name"));
    }

    /**
     * Running the data download a second time restores a name changed locally, so the first pass
     * is fetched again.
     */
    @Test
    public void aSecondDownloadOnTheSameScreenFetchesTheFirstPassAgain() {
        SynchronizationActivity sync = downloaded();
        db().executeSql("update mst_goatrearer set Name='Renamed' where Name='Sita Devi'");

        // The dialogs already shown are counted, so the wait cannot end on the first download's
        // alert, which has the same text.
        int shown = ShadowDialog.getShownDialogs().size();
        sync.findViewById(R.id.imgdownload).performClick();
        // the passes are asked for one after another, and the alert comes after the last: the member's pass has come by then
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && sync.getString(R.string.Data_download).equals(alert())
                && "Sita Devi".equals(db().getRecord("select Name from mst_goatrearer where Name in ('Sita Devi', 'Renamed')")));
    }

    /**
     * Ticking an event in the monthly planner saves it as edited; the upload then sends it and
     * clears the flag.
     */
    @Test
    public void aTickedPlannerEventIsUploadedAndMarked() {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        PashusakhiMonthlyPlannerActivity planner = planner(dashboard);
        // The event's id is kept to find the same row locally and on the server after the upload.
        String event = planner.data.get(0).get("id_tbl_events");
        row(planner.findViewById(R.id.rv_list), 0).findViewById(R.id.cb_check).performClick();
        assertEquals(planner.getString(R.string.datasaved), alert());
        // Exactly one event now waits for upload, which the sync screen's counter shows as 1.
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_events where IsEdited=1"));

        SynchronizationActivity sync = sync(dashboard);
        assertTrue(((TextView) sync.findViewById(R.id.tv_count)).getText().toString().endsWith(": 1"));
        sync.findViewById(R.id.imgupload).performClick();
        waitFor(() -> sync.getString(R.string.uploadingsuccessful).equals(alert()));

        // The loop keeps the last row whose id matches.
        HashMap<String, String> local = null;
        for (HashMap<String, String> row : db().getDynamicVal("select * from tbl_events")) {
            local = event.equals(row.get("id_tbl_events")) ? row : local;
        }
        // The server now holds the same completion state the phone saved.
        assertEquals(local.get("is_completed"), serverRow("tbl_events", "id_tbl_events", event).get("is_completed").getAsString());
        // After the upload the row is marked uploaded and no longer edited, and the counter drops
        // to 0.
        assertEquals("1", local.get("IsUploaded"));
        assertEquals("0", local.get("IsEdited"));
        assertTrue(((TextView) sync.findViewById(R.id.tv_count)).getText().toString().endsWith(": 0"));
    }

    /**
     * An image registered in the tracker is uploaded. After the phone loses the file, the image
     * download writes the same bytes back.
     */
    @Test
    public void aPhotoIsUploadedAndDownloadedAgain() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        File images = new File(Environment.getExternalStorageDirectory(), "AKFDoc/Images");
        images.mkdirs();
        // nanoTime gives the file a name that earlier runs did not use.
        String name = "IMG_PS0101_" + System.nanoTime() + ".jpg";
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, (byte) 0xff, (byte) 0xd9};
        File file = new File(images, name);
        Files.write(file.toPath(), photo);
        // Registers the file with the image tracker under the id GOAT- plus the file name, which
        // the goat row below reuses.
        Validate.SaveDataImageTracker(dashboard, "GOAT-" + name, name);

        SynchronizationActivity sync = sync(dashboard);
        // The upload counter counts the one tracked image.
        assertTrue(((TextView) sync.findViewById(R.id.tv_count_image)).getText().toString().endsWith(": 1"));
        sync.findViewById(R.id.imguploadimage).performClick();
        waitFor(() -> sync.getString(R.string.uploadingimgsuccessful).equals(alert()));
        HashMap<String, String> tracked = db().getDynamicVal("select * from tbl_ImageTracker").get(0);
        assertEquals("1", tracked.get("IsImageUpload"));
        assertEquals("0", tracked.get("IsEdited"));

        // the identified goat that carries the photo, as the data download stores it; the phone lost the file
        ContentValues goat = new ContentValues();
        goat.put("GoatGUID", "GOAT-" + name);
        goat.put("MemberGUID", "GR-PS0101-0001");
        goat.put("ImageName", name);
        goat.put("IsDeleted", 0);
        goat.put("IsEdited", 0);
        goat.put("IsUploaded", 1);
        db().Save(goat, "tbl_tracker_goatidentified", null, null, 0);
        // Deleting the file means the bytes read at the end can only come from the download.
        assertTrue(file.delete());

        sync.findViewById(R.id.imgdownloadImage).performClick();
        waitFor(() -> sync.getString(R.string.downloadingimagesuccessfully).equals(alert()));
        // The downloaded file must equal the written bytes exactly.
        assertArrayEquals(photo, Files.readAllBytes(file.toPath()));
    }

    /**
     * When an image download cannot fetch a goat's photo, it ends with the failure alert instead
     * of the success one.
     */
    @Test
    public void aPhotoTheServerLacksIsNotReportedAsDownloaded() {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        // an identified goat whose photo the stand-in does not hold
        ContentValues goat = new ContentValues();
        goat.put("GoatGUID", "GOAT-NO-PHOTO");
        goat.put("MemberGUID", "GR-PS0101-0001");
        goat.put("ImageName", "IMG_PS0101_not_on_server.jpg");
        goat.put("IsDeleted", 0);
        goat.put("IsEdited", 0);
        goat.put("IsUploaded", 1);
        db().Save(goat, "tbl_tracker_goatidentified", null, null, 0);
        try {
            SynchronizationActivity sync = sync(dashboard);
            sync.findViewById(R.id.imgdownloadImage).performClick();
            // The wait accepts either alert, so a wrongly reported success fails on the assertion
            // below rather than in the wait.
            waitFor(() -> sync.getString(R.string.Data_fail).equals(alert()) || sync.getString(R.string.downloadingimagesuccessfully).equals(alert()));
            assertEquals(sync.getString(R.string.Data_fail), alert());
        } finally {
            // The seeded goat row is removed whether or not the assertion passes.
            db().executeSql("delete from tbl_tracker_goatidentified where GoatGUID='GOAT-NO-PHOTO'");
        }
    }

    /**
     * A PS's member that is not yet uploaded goes into a JSON file; the DO's import of that file
     * restores the member on a phone that lacks it.
     */
    @Test
    public void aJsonBackupIsImportedByTheDo() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        // a member the PS saved and has not uploaded
        ContentValues member = new ContentValues();
        member.put("MemberGUID", "GR-JSON-1");
        member.put("PSCode", "PS0101");
        member.put("VillageCode", "1001010101");
        member.put("Name", "Radha Devi");
        member.put("IsDeleted", 0);
        // IsEdited 1 with IsUploaded 0 marks the member as saved but not yet uploaded.
        member.put("IsEdited", 1);
        member.put("IsUploaded", 0);
        db().Save(member, "mst_goatrearer", null, null, 0);

        SynchronizationActivity sync = sync(dashboard);
        sync.findViewById(R.id.btngeneratejson).performClick();
        assertEquals(sync.getString(R.string.datafilecreated), ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStorageDirectory(), "AKFDoc/JSONData").listFiles();
        // Exactly one file is expected, so the folder must hold no backup from an earlier run.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("Json_PS0101_"));
        // The backup carries the member's GUID.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("GR-JSON-1"));

        // the DO's phone holds no such member
        db().executeSql("delete from mst_goatrearer");
        // reset clears the recorded toasts before the DO's session begins.
        ShadowToast.reset();
        // The DO's login lands on PashuSakhiListRVActivity, whose add button starts the list of
        // JSON files.
        PashuSakhiListRVActivity doHome = open(PashuSakhiListRVActivity.class, login(AppSession.DO));
        doHome.findViewById(R.id.btnadd).performClick();
        JSONRVActivity imports = open(JSONRVActivity.class, next(doHome));
        RecyclerView list = imports.findViewById(R.id.rv_json_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the file's card starts the import, which ends with its own alert.
        row(list, 0).findViewById(R.id.card_view).performClick();
        waitFor(() -> imports.getString(R.string.Data_import_successfully).equals(alert()));
        assertEquals("Radha Devi", db().getRecord("select Name from mst_goatrearer where MemberGUID='GR-JSON-1'"));
    }

    /**
     * The resources list refreshes from the server, and a document can be opened only after it is
     * downloaded.
     */
    @Test
    public void resourcesRefreshFromTheServerAndADocumentDownloads() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        SynchronizationActivity sync = sync(dashboard);
        // Clearing uploaded_docs leaves the list empty until the refresh below.
        db().executeSql("delete from uploaded_docs");
        sync.findViewById(R.id.resources).performClick();
        ResourcesActivity resources = open(ResourcesActivity.class, next(sync));
        RecyclerView list = resources.findViewById(R.id.grid_medicine);
        assertEquals(0, list.getAdapter().getItemCount());

        // Menu entry 0 refreshes the list. The view is looked up again after idle.
        menu(resources, 0);
        idle();
        list = resources.findViewById(R.id.grid_medicine);
        // The item count matches the server's documents for block 100101.
        assertEquals(serverCount("uploaded_docs", "BlockCode", "100101"), list.getAdapter().getItemCount());
        View guide = row(list, 0);
        assertEquals("Goat care guide", ((TextView) guide.findViewById(R.id.tv_Reprtname)).getText().toString());

        // Play before download is refused with an alert.
        guide.findViewById(R.id.btn_play).performClick();
        assertEquals(resources.getString(R.string.pleasedownloadfirst), alert());
        guide.findViewById(R.id.btn_download).performClick();
        assertEquals(resources.getString(R.string.Data_download), alert());
        // The downloaded document lands in AKFDoc/Resources and must not be empty.
        File document = new File(Environment.getExternalStorageDirectory(), "AKFDoc/Resources/goat_care_guide.txt");
        assertTrue(document.length() > 0);

        // After the download, play hands the file to a viewer as ACTION_VIEW, with type text/plain
        // and the file's path.
        guide.findViewById(R.id.btn_play).performClick();
        Intent view = next(resources);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(document.getPath(), view.getData().getPath());
    }

    /**
     * On the first visit of the day the dashboard starts the connection and download services,
     * each in the foreground. The download stores the day, so a later visit the same day skips it.
     */
    @Test
    public void theDashboardsServicesRunInTheForegroundAndTheDailyDownloadIsStored() {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        List<String> started = new ArrayList<>();
        Intent service;
        // Drains every service the dashboard started, in start order.
        while ((service = shadowOf(dashboard).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertEquals(List.of(ConnectionService.class.getName(), DownloadDataService.class.getName()), started);

        ServiceController<ConnectionService> connection = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        // A non-zero foreground notification id shows the service went to the foreground; the
        // connection service then stops itself.
        assertTrue(shadowOf(connection.get()).getLastForegroundNotificationId() != 0);
        assertTrue(shadowOf(connection.get()).isStoppedBySelf());

        ServiceController<DownloadDataService> download = Robolectric.buildService(DownloadDataService.class).create().startCommand(0, 1);
        String today = "" + Validate.DaybetweenToday();
        // The wait ends when the service stores today's Daybetween value as DownloadDataDate.
        waitFor(() -> today.equals(prefs().getString("DownloadDataDate", "")));
        assertTrue(shadowOf(download.get()).getLastForegroundNotificationId() != 0);
        // Every server member of this PS is now in the local table.
        assertEquals(serverCount("mst_goatrearer", "PSCode", "PS0101"),
                db().getMaxRecord("select count(*) from mst_goatrearer where PSCode='PS0101'"));

        // the next visit the same day starts only the connection service
        DashboardNewActivity again = open(DashboardNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), DashboardNewActivity.class));
        // Only the connection service starts on the second visit, and no other service follows.
        assertEquals(ConnectionService.class.getName(), shadowOf(again).getNextStartedService().getComponent().getClassName());
        assertEquals(null, shadowOf(again).getNextStartedService());
        assertFalse(prefs().getString("DownloadDataDate", "").isEmpty());
    }

    /** Dashboard → PS dashboard → monthly planner, by their buttons. */
    static PashusakhiMonthlyPlannerActivity planner(DashboardNewActivity dashboard) {
        dashboard.findViewById(R.id.btnpsdash).performClick();
        PashusakhiDashboard psDashboard = open(PashusakhiDashboard.class, next(dashboard));
        psDashboard.findViewById(R.id.btnplanner).performClick();
        return open(PashusakhiMonthlyPlannerActivity.class, next(psDashboard));
    }
}
