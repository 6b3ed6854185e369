/*
 * Robolectric tests that walk a Pashu Sakhi through the WGRG training screens the way a user
 * would: home, tracker list, group list, month list, the meeting form and its attendance list.
 * Each test then checks the rows written to tbl_tracker_wgrgtraining, tbl_ImageTracker and
 * tbl_pgtracker_attendance. openGroupTrainings is the shared path to one group's month list, and
 * tick marks attendance rows. Attendance has to be saved before the form will save. The form is
 * built through an ActivityController so it can be paused and resumed to pick up the attendance
 * count after the list closes.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.WGRGSteps.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WGRGTrainingTest {

    /**
     * GUID of the group the village lists first; openGroupTrainings expects it in the "WGRGGUID"
     * preference, and saved meetings must carry it.
     */
    private static final String LAXMI = "WGRG-PS0101-0001";

    /**
     * PS: home → Pashu Sakhi tracker → WGRG training → Laxmi group → add a meeting: attendance first, photo, GPS, then
     * the checks → saved → listed by month → a second add this month is warned → the meeting opened again and edited.
     */
    @Test
    public void psRecordsListsAndEditsAMeeting() {
        // Set before the form opens so the captured position matches; the saved Latitude and
        // Longitude are compared to these figures within 1e-6.
        ActivityJobSteps.placeDeviceAt(26.1209, 85.3647);
        WGRGTrainingRVActivity months = openGroupTrainings();
        // The group has no meetings yet, so the month list starts empty.
        assertEquals(0, rows(months, R.id.rv_wgrg_training_list));
        months.findViewById(R.id.btnadd).performClick();
        // Built through a controller rather than AppSession.open so the same form instance can be
        // paused and resumed once attendance is taken.
        ActivityController<WGRGTrainingActivity> controller = Robolectric.buildActivity(WGRGTrainingActivity.class, AppSession.next(months)).setup();
        WGRGTrainingActivity form = controller.get();
        AppSession.idle();
        View screen = form.getWindow().getDecorView();
        // The form stores the new meeting's GUID in preferences when it opens; it is read here to
        // find the saved row and its attendance later.
        String meeting = AppSession.prefs().getString("WGRGTGUID", "");
        assertEquals("3", text(screen, R.id.et_total_target_member));   // the group's members
        assertTrue(ScreenSteps.above(screen, R.id.btnAddAttendance, R.id.et_members_present));

        // Saving before any attendance is refused with a dialog, and btn_ok closes it.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.please_attendance_first), dialogMessage());
        press(R.id.btn_ok);

        form.findViewById(R.id.btnAddAttendance).performClick();
        AttendanceListActivity3 attendance = AppSession.open(AttendanceListActivity3.class, AppSession.next(form));
        // The attendance list shows the group's three members.
        assertEquals(3, rows(attendance, R.id.rvListData));
        // Rows 0 and 2 are ticked, so two of three attend and the form's label reads 2/3.
        tick(attendance, 0);
        tick(attendance, 2);
        attendance.findViewById(R.id.btnSave).performClick();
        assertEquals(attendance.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        attendance.findViewById(R.id.btnBack).performClick();
        // Pausing and resuming makes the form re-read the saved attendance; without it the count
        // label keeps its old value.
        controller.pause().resume();
        AppSession.idle();
        assertEquals(form.getString(R.string.selected_goar_rearers) + " :2/3", text(screen, R.id.tv_TotalGoatRearer_Attendance));

        File photo = ActivityJobSteps.takePhoto(form, null);
        String image = text(screen, R.id.tv_image_name);
        // The photo name carries the PS code after IMG_.
        assertTrue(image, image.startsWith("IMG_PS0101_"));
        // Selection 1 is later saved as HamletCode 101.
        select(form, R.id.spin_place_of_training, 1);   // Purvi Tola
        // Ticking the second theme box is stored as "0,2,0" in TypeOfMeetingTheme.
        LinearLayout themes = form.findViewById(R.id.linear_type_of_meeting);
        ((CheckBox) themes.getChildAt(1)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_members_present)).setText("5");
        // Five present is more than the target of 3, so the save is refused.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enter_value_equalorlessthan_targetmember), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_members_present)).setText("2");
        // With 2 present and a trainer chosen, the save now succeeds.
        select(form, R.id.spin_training_provided_by, 1);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // one() returns the single row the query matches, keyed here by the meeting GUID from
        // preferences.
        HashMap<String, String> saved = one("select * from tbl_tracker_wgrgtraining where WGRGTGUID='" + meeting + "'");
        assertEquals(LAXMI, saved.get("WGRGGUID"));
        assertEquals("2", saved.get("MemberPresent"));
        assertEquals("3", saved.get("TotalTargetNumber"));
        assertEquals("1", saved.get("TypeOMeeting"));
        assertEquals("0,2,0", saved.get("TypeOfMeetingTheme"));
        assertEquals("101", saved.get("HamletCode"));
        assertEquals(26.1209, Double.parseDouble(saved.get("Latitude")), 1e-6);
        assertEquals(85.3647, Double.parseDouble(saved.get("Longitude")), 1e-6);
        assertEquals(image, saved.get("ImageName"));
        // The image is also registered in tbl_ImageTracker under the same name.
        assertEquals(image, one("select * from tbl_ImageTracker where ImageName='" + image + "'").get("ImageName"));
        assertTrue(photo.length() > 0);
        // One attendance row per ticked member, both not deleted.
        assertEquals(2, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and IsDeleted=0"));

        // the month list; a second meeting this month is asked about first
        months = AppSession.open(WGRGTrainingRVActivity.class, AppSession.next(form));
        // The month list now has one row, for the month holding the saved meeting.
        assertEquals(1, rows(months, R.id.rv_wgrg_training_list));
        months.findViewById(R.id.btnadd).performClick();
        // Adding a second meeting in the same month first asks for confirmation; btn_no declines
        // it.
        assertEquals(months.getString(R.string.entryexistenter_moredata), dialogMessage());
        press(R.id.btn_no);

        // open the month, then the meeting, and edit it
        row(months, R.id.rv_wgrg_training_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(WGRGTrainingActivity.class, AppSession.next(months));
        screen = form.getWindow().getDecorView();
        assertEquals(1, rows(form, R.id.rv_goat));
        row(form, R.id.rv_goat, 0).findViewById(R.id.card_view).performClick();
        // Clicking the meeting loads its saved values into the form; idling lets that load finish
        // before the fields are read.
        AppSession.idle();
        assertEquals("2", text(screen, R.id.et_members_present));
        assertEquals(image, text(screen, R.id.tv_image_name));
        ((EditText) form.findViewById(R.id.et_members_present)).setText("3");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // Still one row for the group, so the edit updated the meeting instead of adding another.
        assertEquals(1, AppSession.db().getMaxRecord("select count(*) from tbl_tracker_wgrgtraining where WGRGGUID='" + LAXMI + "'"));
        assertEquals("3", one("select * from tbl_tracker_wgrgtraining where WGRGTGUID='" + meeting + "'").get("MemberPresent"));
    }

    /** A meeting of no group: the PS gives its target (1 to 50), attendance is over all her rearers, members present up to the target. */
    @Test
    public void aMeetingOfNoGroupTakesItsOwnTarget() {
        // Same path as openGroupTrainings up to the group list, where this test switches to the
        // no-group branch instead.
        DashboardNewActivity home = WGRGSteps.home();
        home.findViewById(R.id.tbl_Pashu_Sakhi_Tracker).performClick();
        TrackerPashusakhiListActivity trackers = AppSession.open(TrackerPashusakhiListActivity.class, AppSession.next(home));
        row(trackers, R.id.rv_tracker_list, 4).findViewById(R.id.card_view).performClick();
        WGRGTrainingListActivity groups = AppSession.open(WGRGTrainingListActivity.class, AppSession.next(trackers));
        assertEquals(groups.getString(R.string.wgrg_or_non_wgrg_training), ScreenSteps.labelBefore(groups, R.id.rgPG));
        ((RadioGroup) groups.findViewById(R.id.rgPG)).check(2);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.tblcard_viewPG).getVisibility());
        assertEquals(View.GONE, groups.findViewById(R.id.tblrvList).getVisibility());
        groups.findViewById(R.id.card_viewPG).performClick();
        WGRGTrainingRVActivity months = AppSession.open(WGRGTrainingRVActivity.class, AppSession.next(groups));
        // The month list title changes to the no-group wording.
        assertEquals(months.getString(R.string.non_wgrg_training_list), text(months.getWindow().getDecorView(), R.id.tv_wgrg_training_list));
        months.findViewById(R.id.btnadd).performClick();
        ActivityController<WGRGTrainingActivity> controller = Robolectric.buildActivity(WGRGTrainingActivity.class, AppSession.next(months)).setup();
        WGRGTrainingActivity form = controller.get();
        AppSession.idle();
        View screen = form.getWindow().getDecorView();
        // With no group to take it from, the target starts empty.
        assertEquals("", text(screen, R.id.et_total_target_member));
        form.findViewById(R.id.btnAddAttendance).performClick();
        AttendanceListActivity3 attendance = AppSession.open(AttendanceListActivity3.class, AppSession.next(form));
        assertEquals(4, rows(attendance, R.id.rvListData));   // every rearer of the PS
        // Rows 1 and 3 are ticked, giving 2 of 4.
        tick(attendance, 1);
        tick(attendance, 3);
        attendance.findViewById(R.id.btnSave).performClick();
        press(R.id.btn_ok);
        attendance.findViewById(R.id.btnBack).performClick();
        controller.pause().resume();
        AppSession.idle();
        assertEquals(form.getString(R.string.selected_goar_rearers) + " :2/4", text(screen, R.id.tv_TotalGoatRearer_Attendance));

        ((EditText) form.findViewById(R.id.et_total_target_member)).setText("60");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enter1_to_50), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_total_target_member)).setText("3");
        select(form, R.id.spin_place_of_training, 2);   // Paschimi Tola
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.linear_type_of_meeting)).getChildAt(0)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_members_present)).setText("4");
        select(form, R.id.spin_training_provided_by, 2);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.enter_value_equalorlessthan_targetmember), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_members_present)).setText("3");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // This test never reads the meeting GUID, so the row is found by the PS code.
        HashMap<String, String> saved = one("select * from tbl_tracker_wgrgtraining where PSCode='PS0101'");
        // A no-group meeting is saved with an empty group GUID.
        assertEquals("", saved.get("WGRGGUID"));
        assertEquals("3", saved.get("TotalTargetNumber"));
        assertEquals("3", saved.get("MemberPresent"));
        // Place selection 2 is saved as hamlet 102 and trainer selection 2 as TrainingPBy 2.
        assertEquals("102", saved.get("HamletCode"));
        assertEquals("2", saved.get("TrainingPBy"));
        months = AppSession.open(WGRGTrainingRVActivity.class, AppSession.next(form));
        assertEquals(1, rows(months, R.id.rv_wgrg_training_list));
    }

    /** A meeting held at another place keeps the place name the PS typed. */
    @Test
    public void anotherPlaceOfMeetingKeepsItsName() {
        WGRGTrainingRVActivity months = openGroupTrainings();
        months.findViewById(R.id.btnadd).performClick();
        ActivityController<WGRGTrainingActivity> controller = Robolectric.buildActivity(WGRGTrainingActivity.class, AppSession.next(months)).setup();
        WGRGTrainingActivity form = controller.get();
        AppSession.idle();
        String meeting = AppSession.prefs().getString("WGRGTGUID", "");
        form.findViewById(R.id.btnAddAttendance).performClick();
        AttendanceListActivity3 attendance = AppSession.open(AttendanceListActivity3.class, AppSession.next(form));
        tick(attendance, 0);
        attendance.findViewById(R.id.btnSave).performClick();
        press(R.id.btn_ok);
        attendance.findViewById(R.id.btnBack).performClick();
        controller.pause().resume();
        AppSession.idle();

        // Choosing this place shows a free-text field for the name.
        select(form, R.id.spin_place_of_training, 3);   // Other
        type(form, R.id.et_place_of_meeting_Others, "Panchayat Bhawan");
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.linear_type_of_meeting)).getChildAt(1)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_members_present)).setText("1");
        select(form, R.id.spin_training_provided_by, 1);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());

        HashMap<String, String> saved = one("select * from tbl_tracker_wgrgtraining where WGRGTGUID='" + meeting + "'");
        // A meeting at another place is saved with hamlet code 999 and the typed name.
        assertEquals("999", saved.get("HamletCode"));
        assertEquals("Panchayat Bhawan", saved.get("PlaceOfMeetingOther"));
    }

    /** Home → Pashu Sakhi tracker → row 4 (WGRG training) → the village's group list → Laxmi group: answers its month list. */
    static WGRGTrainingRVActivity openGroupTrainings() {
        DashboardNewActivity home = WGRGSteps.home();
        home.findViewById(R.id.tbl_Pashu_Sakhi_Tracker).performClick();
        TrackerPashusakhiListActivity trackers = AppSession.open(TrackerPashusakhiListActivity.class, AppSession.next(home));
        // Row 4 of the tracker list opens the village's group list.
        row(trackers, R.id.rv_tracker_list, 4).findViewById(R.id.card_view).performClick();
        WGRGTrainingListActivity groups = AppSession.open(WGRGTrainingListActivity.class, AppSession.next(trackers));
        // The village has exactly one group.
        assertEquals(1, rows(groups, R.id.rv_wgrg_group_list));
        row(groups, R.id.rv_wgrg_group_list, 0).findViewById(R.id.card_view).performClick();
        // next() idles the looper first, which lets the click store WGRGGUID before the preference
        // is checked.
        Intent next = AppSession.next(groups);
        assertEquals(LAXMI, AppSession.prefs().getString("WGRGGUID", ""));
        return AppSession.open(WGRGTrainingRVActivity.class, next);
    }

    /**
     * Only ticks the row's checkbox; nothing is stored until the list's save button is pressed.
     */
    static void tick(AttendanceListActivity3 attendance, int position) {
        ((CheckBox) row(attendance, R.id.rvListData, position).findViewById(R.id.ivCheck)).setChecked(true);
    }
}
