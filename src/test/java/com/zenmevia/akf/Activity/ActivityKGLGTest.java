/*
 * Robolectric tests that drive the kitchen-garden plot screens as a PS would: from the Activity
 * tile to a member's record list, into the plot form and back, checking what reaches tbl_kglg and
 * the photo folder. ActivityJobSteps supplies the device position, the camera round trip and the
 * database reads. fill gives every form the same plot, so computed fields can be checked against
 * fixed numbers. Each test places the device first, then reads the member GUID that the navigation
 * leaves in the preferences and uses it in every query.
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
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ActivityKGLGTest {

    /** PS: Activity tile → KG/LG → member → add a kitchen-garden plot (photo, GPS, area, season) → a later second → edit → delete. */
    @Test
    public void psRecordsEditsAndDeletesKitchenGardenPlots() {
        // Set before the form opens; the saved row's latitude and longitude are later compared
        // with exactly these two values.
        ActivityJobSteps.placeDeviceAt(25.75, 85.125);
        HHKGLGRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_kg_lg, KGLGActListActivity.class, R.id.rv_hh_kglg_list, HHKGLGRVActivity.class);
        // firstMemberRecords leaves the tapped member's GUID here. With the empty default the
        // later queries would match no rows and get(0) would fail.
        String member = AppSession.prefs().getString("MemberGUID", "");
        list.findViewById(R.id.btnaddhhkglg).performClick();
        HHKGLGActivity form = AppSession.open(HHKGLGActivity.class, AppSession.next(list));

        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(ScreenSteps.day(-1));
        // A project contribution of 1500 is out of range, so the first save below is refused and
        // nothing is written yet.
        fill(form, "1500");
        // The land size is the product of fill's length and breadth: 12 x 8 = 96.
        assertEquals("96", text(form, R.id.et_landsize));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enterValueBetween1to1000), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_projectcontribution)).setText("800");
        // With only the project's share entered, the total cost shown follows it: 800.
        assertEquals("800", text(form, R.id.et_totalcostofkglg));
        // A null result intent, so the photo reaches the app only through the file the camera was
        // told to write.
        ActivityJobSteps.takePhoto(form, null);
        // Read after the camera returns, so it can be matched with the saved row and with the file
        // on disk.
        String image = text(form, R.id.tv_image_name);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // get(0) throws if the save wrote no row for this member, so a save that wrote nothing
        // fails here.
        HashMap<String, String> plot = ActivityJobSteps.rowsOf("select * from tbl_kglg where MemberGUID=?", member).get(0);
        assertEquals("96", plot.get("LandSize"));
        assertEquals("1", plot.get("TypeCultivation"));
        assertEquals("800", plot.get("ProjectContribution"));
        assertEquals("1,0,0", plot.get("KGSeasonValue"));   // first box of three ticked
        assertEquals(25.75, Double.parseDouble(plot.get("Latitude")), 1e-9);
        assertEquals(85.125, Double.parseDouble(plot.get("Longitude")), 1e-9);
        assertEquals(image, plot.get("ImageName"));
        // The stamped copy lives under AKFDoc/Images in external storage; a zero length would mean
        // no picture bytes were written.
        assertTrue("stamped photo saved", new File(Environment.getExternalStorageDirectory(), "AKFDoc/Images/" + image).length() > 0);

        // A second plot: the list asks first when the first is this month's; the same day and a day before the latest entry are refused,
        // a later day (today) is taken.
        list = AppSession.open(HHKGLGRVActivity.class, AppSession.next(form));
        // The latest entry is yesterday's. On the 1st of a month the list opens the form at once;
        // on other days it asks first.
        ActivityJobSteps.addAfter(list, R.id.btnaddhhkglg, ScreenSteps.day(-1));
        form = AppSession.open(HHKGLGActivity.class, AppSession.next(list));
        fill(form, "300");
        // The refill does nothing, so each retried save keeps the fields that fill set.
        ActivityJobSteps.savedOnlyAfterTheLatestEntry(form, filled -> { });
        // The second plot is the member's only row whose GUID differs from the first one's.
        String second = ActivityJobSteps.value("select KGLGGUID from tbl_kglg where MemberGUID=? and KGLGGUID<>?", member, plot.get("KGLGGUID"));

        list = AppSession.open(HHKGLGRVActivity.class, AppSession.next(form));
        // Two rows, newest first: the 300 entry at the top and the 800 entry below it.
        assertEquals(2, rows(list, R.id.rv_hh_kg_lg_list));
        assertEquals("300", text(row(list, R.id.rv_hh_kg_lg_list, 0), R.id.tvset_projectcontribution));
        assertEquals("800", text(row(list, R.id.rv_hh_kg_lg_list, 1), R.id.tvset_projectcontribution));

        // Editing the latest entry: its own date passes the same-date check.
        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHKGLGActivity.class, AppSession.next(list));
        // The form opens with the stored plot, 12 x 8 = 96, before any change.
        assertEquals("96", text(form, R.id.et_landsize));
        ((EditText) form.findViewById(R.id.et_breadth)).setText("10");
        // Changing only the breadth recomputes the size at once: 12 x 10 = 120.
        assertEquals("120", text(form, R.id.et_landsize));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // The new size reaches the row of the plot that was edited.
        assertEquals("120", ActivityJobSteps.value("select LandSize from tbl_kglg where KGLGGUID=?", second));

        list = AppSession.open(HHKGLGRVActivity.class, AppSession.next(form));
        // Row 0 is the newer plot; the delete asks for confirmation before anything is removed.
        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        press(R.id.btn_yes);
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_kglg where KGLGGUID=?", second));
        assertEquals(1, rows(list, R.id.rv_hh_kg_lg_list));
        // The remaining row goes the same way, which leaves the member with no plots.
        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.btndelete).performClick();
        press(R.id.btn_yes);
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_kglg where MemberGUID=?", member));
    }

    /** The camera opened again and cancelled: the photo already taken stays, and is the one saved. */
    @Test
    public void aCancelledCameraKeepsThePhotoAlreadyTaken() {
        ActivityJobSteps.placeDeviceAt(25.75, 85.125);
        HHKGLGRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_kg_lg, KGLGActListActivity.class, R.id.rv_hh_kglg_list, HHKGLGRVActivity.class);
        String member = AppSession.prefs().getString("MemberGUID", "");
        list.findViewById(R.id.btnaddhhkglg).performClick();
        HHKGLGActivity form = AppSession.open(HHKGLGActivity.class, AppSession.next(list));
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(ScreenSteps.day(-1));
        fill(form, "800");
        ActivityJobSteps.takePhoto(form, null);
        String image = text(form, R.id.tv_image_name);

        // Same button, chooser and capture steps as takePhoto, but here the camera answers
        // RESULT_CANCELED with no data and writes no file.
        form.findViewById(R.id.btn_takepicture).performClick();
        AppSession.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_captureimage).performClick();
        AppSession.idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
        AppSession.idle();
        assertEquals(image, text(form, R.id.tv_image_name));

        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // The saved row carries the first photo's name.
        assertEquals(image, ActivityJobSteps.value("select ImageName from tbl_kglg where MemberGUID=?", member));
    }

    /** A kitchen garden (type 1) of 12 x 8 in the first kharif season, paid by the project. */
    private static void fill(HHKGLGActivity form, String project) {
        ((TextView) form.findViewById(R.id.tvset_sowing_date)).setText(ScreenSteps.day(-2));
        // Both spinners take position 1, and the first of the layoutKG check boxes is ticked,
        // which the save stores as 1,0,0.
        select(form, R.id.spin_KGLGseasonProvided, 1);
        ((RadioGroup) form.findViewById(R.id.rg_typecultivation)).check(1);
        ((EditText) form.findViewById(R.id.et_length)).setText("12");
        ((EditText) form.findViewById(R.id.et_breadth)).setText("8");
        select(form, R.id.spin_kgseason, 1);
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.layoutKG)).getChildAt(0)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_projectcontribution)).setText(project);
    }

    /** A name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void nameEndingWithACommaIsSearched() {
        // Only the heading is checked: the list title followed by a count of nought, since no
        // member matches the name with an empty husband name.
        KGLGActListActivity members = ActivityJobSteps.tileMembers(R.id.linear_kg_lg, KGLGActListActivity.class);
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }
}
