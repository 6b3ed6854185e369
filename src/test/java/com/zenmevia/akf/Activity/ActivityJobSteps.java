package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.day;
import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;
import android.provider.MediaStore;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/** Steps the household-activity job tests share: the device's position and camera, dialogs, list rows. */
final class ActivityJobSteps {
    private ActivityJobSteps() {
    }

    /**
     * A PS logs in, sets the location, lets the data download the home dashboard starts bring the register, and taps
     * the dashboard's Activity tile.
     */
    static ActDashboardActivity psActivityTiles() {
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        home.findViewById(R.id.tbl_activity).performClick();
        return AppSession.open(ActDashboardActivity.class, AppSession.next(home));
    }

    /** An activity tile's member list. */
    static <M extends Activity> M tileMembers(int tile, Class<M> membersType) {
        ActDashboardActivity tiles = psActivityTiles();
        tiles.findViewById(tile).performClick();
        return AppSession.open(membersType, AppSession.next(tiles));
    }

    /** An activity tile's member list, then its first member's records (the member's GUID is left in the preferences). */
    static <L extends Activity> L firstMemberRecords(int tile, Class<? extends Activity> membersType, int membersList, Class<L> recordsType) {
        Activity members = tileMembers(tile, membersType);
        row(members, membersList, 0).findViewById(R.id.card_view).performClick();
        return AppSession.open(recordsType, AppSession.next(members));
    }

    /** The position the device's location service holds (GPS provider on, permission granted). */
    static void placeDeviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's location switched off (no provider on). */
    static void switchLocationOff() {
        ShadowLocationManager manager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        manager.setLocationEnabled(false);
    }

    /**
     * Takes a photo as the user does: the photo button, "capture" in the chooser, then the camera writes a JPEG where the
     * app asked and returns RESULT_OK. Answers the file the camera wrote.
     */
    static File takePhoto(Activity form, Intent cameraResult) {
        form.findViewById(R.id.btn_takepicture).performClick();
        AppSession.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_captureimage).performClick();
        AppSession.idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the app names the camera's output file", output);
        File shot = new File(output.getPath());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // A camera takes a moment; the app names the stamped copy by the second the result comes back.
        String second = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        while (second.equals(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()))) {
            sleep();
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, cameraResult);
        AppSession.idle();
        return shot;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Rows of the app's database for a query with ? parameters, column name to text (null as ""). */
    static List<HashMap<String, String>> rowsOf(String sql, Object... args) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = AppSession.db().sqLiteDatabase.rawQuery(sql, texts(args))) {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first column of the first row, or null. */
    static String value(String sql, Object... args) {
        List<HashMap<String, String>> rows = rowsOf(sql, args);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    static int count(String sql, Object... args) {
        return Integer.parseInt(value(sql, args));
    }

    static void exec(String sql, Object... args) {
        AppSession.db().sqLiteDatabase.execSQL(sql, texts(args));
    }

    private static String[] texts(Object[] args) {
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = String.valueOf(args[i]);
        }
        return texts;
    }

    /**
     * Taps a list's add button. The list asks first only when the member has an entry this month: an entry dated
     * yesterday is last month's on the 1st, and then the form opens at once.
     */
    static void addAfter(Activity list, int button, String latestEntry) {
        list.findViewById(button).performClick();
        if (latestEntry.substring(3).equals(day(0).substring(3))) {
            assertEquals(list.getString(R.string.entryexistenter_moredata), dialogMessage());
            press(R.id.btn_yes);
        }
    }

    /**
     * Saves a second entry after one dated yesterday: that same day and the day before it are refused, today is
     * taken. refill puts back what a refused save cleared.
     */
    static void savedOnlyAfterTheLatestEntry(Activity form, Consumer<Activity> refill) {
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(day(-1));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.cantentersamedate), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(day(-2));
        refill.accept(form);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validbackdateentry), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(day(0));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
    }
}
