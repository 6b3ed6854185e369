/*
 * Tests the staff interaction tracker from a DO login: the location check when the form opens, the
 * order of the save checks, and the row written to tbl_tracker_staff. doTrackerMenu goes from the
 * DO home card to the tracker list, and row 0 of that list opens the staff interaction list.
 * locationOn must run before the form opens, because the form reads the location provider state
 * then. The first test adds a record and edits it. The second turns location off and follows the
 * prompt to the system settings screen.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.TrackerManagementUi.*;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerStaffTest {

    /** DO logged in, home "Tracker" card: the DO tracker menu. */
    static TrackerDOListActivity doTrackerMenu() {
        // The DO login lands on PashuSakhiListRVActivity, and its tracker card opens the DO
        // tracker menu.
        PashuSakhiListRVActivity home = open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        home.findViewById(R.id.card_view_tracker).performClick();
        return open(TrackerDOListActivity.class, next(home));
    }

    static void locationOn(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted. Only the GPS provider is switched, and the
        // network provider is always off, so the on argument alone decides whether location counts
        // as on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A last known GPS fix stamped with the current time, for the form to read when location
        // is on.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.12);
        fix.setLongitude(85.39);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void staffInteractionIsLoggedListedAndEdited() {
        locationOn(true);
        TrackerDOListActivity menu = doTrackerMenu();
        TrackerStaffInteractionRVActivity list = open(TrackerStaffInteractionRVActivity.class,
                clickRow(menu, R.id.rv_dotrackerlist, 0, R.id.card_view));
        click(list, R.id.btnaddstaffinteraction);
        // The latest dialog is taken before the form opens. If it is still the same afterwards,
        // opening the form raised no prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        StaffinteractionTracker form = open(StaffinteractionTracker.class, next(list));
        assertSame("no location prompt while GPS is on", before, ShadowDialog.getLatestDialog());
        assertEquals("DO01", text(form, R.id.tvset_do_code));

        click(form, R.id.btnsave);
        // The save checks run in this order: village, type of activity, activities completed, then
        // theme. Each one is cleared with btn_ok before the next field is set.
        assertEquals(form.getString(R.string.selvillage), dialogMessage());
        press(R.id.btn_ok);
        ((Spinner) form.findViewById(R.id.spin_village)).setSelection(1);
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.selecttypeofactivity), dialogMessage());
        press(R.id.btn_ok);
        ((Spinner) form.findViewById(R.id.spinactivity_type)).setSelection(1);
        // idle lets the activity type selection fill ll_activity, which then holds 2 entries.
        AppSession.idle();
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.selectactivitycompleted), dialogMessage());
        press(R.id.btn_ok);
        LinearLayout activities = form.findViewById(R.id.ll_activity);
        assertEquals(2, activities.getChildCount());
        activities.getChildAt(0).performClick();
        activities.getChildAt(1).performClick();
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.selecttheme), dialogMessage());
        press(R.id.btn_ok);
        ((LinearLayout) form.findViewById(R.id.ll_theme)).getChildAt(1).performClick();
        type(form, R.id.et_remarks, "Met the goat rearers");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_staff");
        assertEquals(1, rows.size());
        HashMap<String, String> row = rows.get(0);
        assertEquals("DO01", row.get("DOCode"));
        assertEquals("1001010101", row.get("VillageCode"));
        assertEquals("1", row.get("TypeActivity"));
        // Clicking activity entries 0 and 1 is stored as "1,2". Spinner positions 1 are stored as
        // village 1001010101 and activity type 1, which the list labels "Field visit".
        assertEquals("1,2", row.get("Activity"));
        assertEquals("0,2", row.get("Theme"));

        list = open(TrackerStaffInteractionRVActivity.class, next(form));
        assertEquals(1, rows(list, R.id.rv_staff_interaction_list));
        View card = row(list, R.id.rv_staff_interaction_list, 0);
        assertEquals("Field visit", text(card, R.id.tvset_activitytype));
        card.findViewById(R.id.card_view).performClick();
        // The edit form reloads remarks and the activity type position. Saving updates the one row
        // and keeps its Activity value.
        form = open(StaffinteractionTracker.class, next(list));
        assertEquals("Met the goat rearers", text(form, R.id.et_remarks));
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinactivity_type)).getSelectedItemPosition());
        type(form, R.id.et_remarks, "Second visit");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        rows = db().getDynamicVal("select * from tbl_tracker_staff");
        assertEquals(1, rows.size());
        assertEquals("Second visit", rows.get(0).get("Remark"));
        assertEquals("1,2", rows.get(0).get("Activity"));
    }

    /** With location off the form asks to open the location settings. */
    @Test
    public void staffFormAsksForLocationWhenItIsOff() {
        locationOn(false);
        TrackerStaffInteractionRVActivity list = open(TrackerStaffInteractionRVActivity.class,
                clickRow(doTrackerMenu(), R.id.rv_dotrackerlist, 0, R.id.card_view));
        click(list, R.id.btnaddstaffinteraction);
        open(StaffinteractionTracker.class, next(list));
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable Location", ((android.widget.TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button of the "Enable Location" prompt starts the system location settings
        // screen. idle runs that start before the next started activity is read.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        com.zenmevia.akf.AppSession.idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
