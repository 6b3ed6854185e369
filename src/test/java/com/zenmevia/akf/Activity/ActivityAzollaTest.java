/*
 * Drives the azolla screens under Robolectric through their own views and checks each result both
 * on screen and in tbl_azolla. A member's record list opens the form, and the form validates and
 * saves. AppSession.next hands the intent a screen fired to AppSession.open, so every hop between
 * list and form is explicit. The list is reopened after each save so it reads fresh rows. The
 * member's GUID is read from the preferences once the records screen is open, and all table
 * queries filter on it.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ActivityAzollaTest {

    /** PS: Activity tile → azolla → member → add (photo, GPS) → a later second one → edit → delete. */
    @Test
    public void psRecordsEditsAndDeletesAzollaUnits() {
        // Fixes the reported location so the stored Latitude and Longitude can be compared exactly
        // further down.
        ActivityJobSteps.placeDeviceAt(26.125, 84.75);
        HHAzollaRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_Azolla, AzollaActListActivity.class, R.id.rv_hh_azolla_list, HHAzollaRVActivity.class);
        String member = AppSession.prefs().getString("MemberGUID", "");
        // The records list reads after the month box, not between the title and the member's details.
        assertTrue(ScreenSteps.above(list, R.id.et_month, R.id.rv_hh_azolla_list));
        list.findViewById(R.id.btnhhazolla).performClick();
        HHAzollaActivity form = AppSession.open(HHAzollaActivity.class, AppSession.next(list));
        assertTrue(ScreenSteps.above(form, R.id.tvset_household_code, R.id.tvset_activitydate));

        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(ScreenSteps.day(-1));
        ((TextView) form.findViewById(R.id.tvset_dateofCcltivation)).setText(ScreenSteps.day(-3));
        select(form, R.id.spin_azolla_planted, 1);   // planted: the polythene question is asked
        assertEquals(View.VISIBLE, form.findViewById(R.id.tbl_spin_polytheneprovided).getVisibility());
        select(form, R.id.spin_seed_get, 1);
        select(form, R.id.spin_medium_of_cultivation, 2);
        // Saving with planted chosen but no polythene answer is refused with its own message, so
        // that answer is required here.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validpolytheneprovided), dialogMessage());
        press(R.id.btn_ok);
        select(form, R.id.spin_polytheneprovided, 1);
        // The photo's file name then shows in tv_image_name. It is expected later both as
        // ImageName and as a non-empty file under AKFDoc/Images.
        ActivityJobSteps.takePhoto(form, null);
        String image = text(form, R.id.tv_image_name);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        HashMap<String, String> azolla = ActivityJobSteps.rowsOf("select * from tbl_azolla where MemberGUID=?", member).get(0);
        // Spinner positions are stored as their numbers: position 1 of planted gives "1", and
        // position 2 of the medium gives "2".
        assertEquals("1", azolla.get("AzollaPlanted"));
        assertEquals("1", azolla.get("Polythene_YN"));
        assertEquals("2", azolla.get("MediumCultiivation"));
        // The cultivation date is kept as the day number Validate.Daybetween gives for the typed
        // date, day(-3), not as the typed text.
        assertEquals(String.valueOf(Validate.Daybetween(ScreenSteps.day(-3))), azolla.get("CultivationDate"));
        assertEquals(26.125, Double.parseDouble(azolla.get("Latitude")), 1e-9);
        assertEquals(84.75, Double.parseDouble(azolla.get("Longitude")), 1e-9);
        assertEquals(image, azolla.get("ImageName"));
        assertTrue("stamped photo saved", new File(Environment.getExternalStorageDirectory(), "AKFDoc/Images/" + image).length() > 0);

        // A second unit: the list asks first when the first is this month's; the same day and a day before the latest entry are refused,
        // a later day (today) is taken.
        list = AppSession.open(HHAzollaRVActivity.class, AppSession.next(form));
        // The day passed in is the first entry's own date, day(-1).
        ActivityJobSteps.addAfter(list, R.id.btnhhazolla, ScreenSteps.day(-1));
        form = AppSession.open(HHAzollaActivity.class, AppSession.next(list));
        select(form, R.id.spin_azolla_planted, 2);   // not planted: no polythene question
        assertEquals(View.GONE, form.findViewById(R.id.tbl_spin_polytheneprovided).getVisibility());
        select(form, R.id.spin_seed_get, 1);
        select(form, R.id.spin_medium_of_cultivation, 1);
        ActivityJobSteps.savedOnlyAfterTheLatestEntry(form, filled -> { });
        // The second entry's GUID is found as the member's only row whose GUID differs from the
        // first one's.
        String second = ActivityJobSteps.value("select AzollaGUID from tbl_azolla where MemberGUID=? and AzollaGUID<>?", member, azolla.get("AzollaGUID"));

        list = AppSession.open(HHAzollaRVActivity.class, AppSession.next(form));
        // Rows are listed newest first: today's entry is at position 0 and yesterday's at position
        // 1.
        assertEquals(2, rows(list, R.id.rv_hh_azolla_list));
        assertEquals(ScreenSteps.day(0), text(row(list, R.id.rv_hh_azolla_list, 0), R.id.tvset_activitydate));
        assertEquals(ScreenSteps.day(-1), text(row(list, R.id.rv_hh_azolla_list, 1), R.id.tvset_activitydate));

        // Editing the latest entry (its own date passes the same-date check).
        row(list, R.id.rv_hh_azolla_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHAzollaActivity.class, AppSession.next(list));
        // Opening a card reloads the saved answers, so both spinners show position 1 as chosen for
        // this entry.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spin_medium_of_cultivation)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) form.findViewById(R.id.spin_seed_get)).getSelectedItemPosition());
        select(form, R.id.spin_medium_of_cultivation, 3);
        form.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);
        // Position 3 is stored as "3" under the same AzollaGUID, so the edit changes that row.
        assertEquals("3", ActivityJobSteps.value("select MediumCultiivation from tbl_azolla where AzollaGUID=?", second));

        list = AppSession.open(HHAzollaRVActivity.class, AppSession.next(form));
        // Delete first shows the deleterecord confirmation. Nothing is removed until yes is
        // pressed.
        row(list, R.id.rv_hh_azolla_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        press(R.id.btn_yes);
        // After yes, no row with that GUID is left in tbl_azolla, and the list drops to one row.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_azolla where AzollaGUID=?", second));
        assertEquals(1, rows(list, R.id.rv_hh_azolla_list));
        row(list, R.id.rv_hh_azolla_list, 0).findViewById(R.id.btndelete).performClick();
        press(R.id.btn_yes);
        // Deleting the last entry leaves the member with no azolla rows.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_azolla where MemberGUID=?", member));
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        AzollaActListActivity members = ActivityJobSteps.tileMembers(R.id.linear_Azolla, AzollaActListActivity.class);
        ScreenSteps.searchName(members, "Sita Devi,");
        // A trailing comma leaves nothing after it. The test passes when the search runs without
        // throwing and lists no member.
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_azolla_list));
    }

    /** A picture picked from the app's own Images folder is not copied: the form names that very file. */
    @Test
    public void aPictureAlreadyInTheImagesFolderKeepsItsName() throws Exception {
        ActivityJobSteps.placeDeviceAt(26.125, 84.75);
        HHAzollaRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_Azolla, AzollaActListActivity.class, R.id.rv_hh_azolla_list, HHAzollaRVActivity.class);
        list.findViewById(R.id.btnhhazolla).performClick();
        HHAzollaActivity form = AppSession.open(HHAzollaActivity.class, AppSession.next(list));
        // The file is placed straight in AKFDoc/Images, the folder the stamped photo of the first
        // test was saved in.
        File kept = new File(Environment.getExternalStorageDirectory(), "AKFDoc/Images/IMG_PS0101_20240101_101010.jpg");
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            // A real 64 by 48 JPEG is written so the picked file is a readable image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        form.findViewById(R.id.btn_takepicture).performClick();
        // Pending UI work is run so the picture dialog exists before ShadowDialog.getLatestDialog
        // looks it up.
        AppSession.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_browseimage).performClick();
        AppSession.idle();
        // The gallery request the form started is captured, then answered with the kept file's URI
        // as if the user had picked it.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(kept)));
        AppSession.idle();
        // The form shows the existing file's own name rather than a new one.
        assertEquals(kept.getName(), text(form, R.id.tv_image_name));
    }
}
