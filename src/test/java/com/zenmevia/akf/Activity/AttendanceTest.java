/*
 * Robolectric tests of the meeting attendance list. They tick members across name searches, across
 * pages loaded by scrolling and across two tabs: the full register and the meeting's saved list.
 * They then check the rows saved to tbl_pgtracker_attendance. openAttendance seeds extra members
 * into the group's register, then opens a new meeting form and its attendance list. Each test then
 * reads the meeting's GUID from the WGRGTGUID preference. A member taken off stays as a row with
 * IsDeleted 1, and marking them again sets the flag back to 0.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** A member ticked in a name search stays ticked in the whole list and after the next page loads; both ticks are saved. */
    @Test
    public void ticksSurviveSearchesAndPages() {
        // Three register members plus twelve seeded ones make fifteen, and the first page shows
        // ten.
        AttendanceListActivity3 attendance = openAttendance(12);   // 3 members + 12 more: pages of 10
        assertEquals(10, rows(attendance, R.id.rvListData));
        ((EditText) attendance.findViewById(R.id.et_member_name)).setText("Geeta");
        attendance.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        // Only one member matches, so the single shown row is hers and row 0 is the one ticked.
        assertEquals(1, rows(attendance, R.id.rvListData));
        WGRGTrainingTest.tick(attendance, 0);
        ((EditText) attendance.findViewById(R.id.et_member_name)).setText("");
        attendance.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        // An empty search brings back the first page of the full list.
        assertEquals(10, rows(attendance, R.id.rvListData));
        assertTrue(ticked(attendance, 1));   // Geeta Devi, second in the register

        // The scroller is measured and laid out at 1080 by 200 so that scrolling to a far offset
        // reaches its end and loads the next page; with no size it has nothing to scroll.
        NestedScrollView scroller = attendance.findViewById(R.id.parent_Scrooler);
        scroller.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroller.layout(0, 0, 1080, 200);
        scroller.scrollTo(0, 1000000);
        AppSession.idle();
        // All fifteen rows after the second page: the first ten plus the remaining five.
        assertEquals(15, rows(attendance, R.id.rvListData));
        assertTrue(ticked(attendance, 1));
        assertFalse(ticked(attendance, 0));
        // Row 14 is the last of the fifteen, the twelfth seeded member, as the GR-EXTRA-12 check
        // after the save confirms.
        WGRGTrainingTest.tick(attendance, 14);
        attendance.findViewById(R.id.btnSave).performClick();
        assertEquals(attendance.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        String meeting = AppSession.prefs().getString("WGRGTGUID", "");
        // Two live rows: the member ticked during the search and the one ticked on the second
        // page.
        assertEquals(2, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and IsDeleted=0"));
        assertEquals(1, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and MemberGUID='GR-PS0101-0002'"));
        assertEquals(1, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and MemberGUID='GR-EXTRA-12'"));
        // the members marked present leave the list of members still to mark
        assertEquals(10, rows(attendance, R.id.rvListData));
    }

    /** A member taken off the meeting's saved list can be marked present again. */
    @Test
    public void aMemberTakenOffCanBeMarkedAgain() {
        AttendanceListActivity3 attendance = openAttendance(0);
        String meeting = AppSession.prefs().getString("WGRGTGUID", "");
        // The first register member's attendance flag for this meeting, read again after each
        // save.
        String sita = "select IsDeleted from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and MemberGUID='GR-PS0101-0001'";
        WGRGTrainingTest.tick(attendance, 0);
        attendance.findViewById(R.id.btnSave).performClick();
        press(R.id.btn_ok);
        assertEquals("0", AppSession.db().getRecord(sita));
        // A member marked present leaves the full list, so three become two.
        assertEquals(2, rows(attendance, R.id.rvListData));

        attendance.findViewById(R.id.btnsaveData).performClick();   // the saved list: Sita Devi, ticked
        AppSession.idle();
        // The saved tab shows only the member just marked, still ticked.
        assertEquals(1, rows(attendance, R.id.rvListData));
        assertTrue(ticked(attendance, 0));
        ((CheckBox) row(attendance, R.id.rvListData, 0).findViewById(R.id.ivCheck)).setChecked(false);
        attendance.findViewById(R.id.btnSave).performClick();
        press(R.id.btn_ok);
        // Unticking a saved member and saving flags the row as deleted, and the saved tab empties.
        assertEquals("1", AppSession.db().getRecord(sita));
        assertEquals(0, rows(attendance, R.id.rvListData));

        attendance.findViewById(R.id.btnListData).performClick();
        AppSession.idle();
        // Back on the full list, all three members show again, with the unmarked member first.
        assertEquals(3, rows(attendance, R.id.rvListData));
        assertTrue(text(row(attendance, R.id.rvListData, 0), R.id.tvset_goat_rearer_name).startsWith("Sita Devi"));
        WGRGTrainingTest.tick(attendance, 0);
        attendance.findViewById(R.id.btnSave).performClick();
        assertEquals(attendance.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        assertEquals("0", AppSession.db().getRecord(sita));
        // Still one row for the meeting: marking her again sets IsDeleted back to 0 on the
        // existing row instead of adding another.
        assertEquals(1, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "'"));
        assertEquals(2, rows(attendance, R.id.rvListData));
    }

    /** A member taken off the saved list stays off when the next page loads, and is removed at save. */
    @Test
    public void aMemberTakenOffStaysOffWhenTheNextPageLoads() {
        AttendanceListActivity3 attendance = openAttendance(12);
        String meeting = AppSession.prefs().getString("WGRGTGUID", "");
        // Every member of group WGRG-PS0101-0001 gets a live attendance row for this meeting. The
        // rows are written straight to the table, each using the member GUID as its own row GUID.
        AppSession.db().executeSql("insert into tbl_pgtracker_attendance (PGAGUID, MemberGUID, WGRGTGUID, IsDeleted)"
                + " select MemberGUID, MemberGUID, '" + meeting + "', 0 from mst_goatrearer where WGRGGUID='WGRG-PS0101-0001'");
        attendance.findViewById(R.id.btnsaveData).performClick();
        AppSession.idle();
        // The saved list pages like the full one, so ten of the fifteen show first.
        assertEquals(10, rows(attendance, R.id.rvListData));
        ((CheckBox) row(attendance, R.id.rvListData, 0).findViewById(R.id.ivCheck)).setChecked(false);   // Sita Devi

        NestedScrollView scroller = attendance.findViewById(R.id.parent_Scrooler);
        scroller.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroller.layout(0, 0, 1080, 200);
        scroller.scrollTo(0, 1000000);
        AppSession.idle();
        // Once the next page loads, the top row keeps its untick.
        assertEquals(15, rows(attendance, R.id.rvListData));
        assertFalse(ticked(attendance, 0));
        attendance.findViewById(R.id.btnSave).performClick();
        press(R.id.btn_ok);
        assertEquals("1", AppSession.db().getRecord("select IsDeleted from tbl_pgtracker_attendance where MemberGUID='GR-PS0101-0001'"));
        // The unticked member's row is flagged deleted, and the other fourteen stay live.
        assertEquals(14, AppSession.db().getMaxRecord("select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + meeting + "' and IsDeleted=0"));
    }

    /** A name typed with a trailing comma is searched, and the list still works afterwards. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        AttendanceListActivity3 attendance = openAttendance(0);
        // A name ending in a comma. The test passes as long as this search and the cleared search
        // after it both still work.
        type(attendance, R.id.et_member_name, "Geeta Devi,");
        attendance.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        type(attendance, R.id.et_member_name, "");
        attendance.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        // The cleared search lists all three members again.
        assertEquals(3, rows(attendance, R.id.rvListData));
    }

    /** A name searched, then cleared without searching again: the tabs still list the members. */
    @Test
    public void aClearedNameStillListsOnTabChange() {
        AttendanceListActivity3 attendance = openAttendance(0);
        type(attendance, R.id.et_member_name, "Geeta");
        attendance.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        type(attendance, R.id.et_member_name, "");
        attendance.findViewById(R.id.btnsaveData).performClick();
        AppSession.idle();
        // Nothing is saved yet, so the saved tab is empty.
        assertEquals(0, rows(attendance, R.id.rvListData));
        attendance.findViewById(R.id.btnListData).performClick();
        AppSession.idle();
        // Searched name still filters even though the field was emptied, because no new search
        // ran.
        assertEquals(1, rows(attendance, R.id.rvListData));   // the searched name applies until the next search
    }

    /** The Laxmi group's new meeting form → its attendance list; extra members join the group's register first. */
    private static AttendanceListActivity3 openAttendance(int extraMembers) {
        // The group's meeting list, the starting point for a new meeting.
        WGRGTrainingRVActivity months = WGRGTrainingTest.openGroupTrainings();
        for (int i = 1; i <= extraMembers; i++) {
            // Each seeded member shares the group, PS, village and hamlet of the register's
            // members. For example, i = 1 gives GR-EXTRA-1, a household code ending in 11, and the
            // name Member 11.
            ContentValues member = new ContentValues();
            member.put("MemberGUID", "GR-EXTRA-" + i);
            member.put("WGRGGUID", "WGRG-PS0101-0001");
            member.put("PSCode", "PS0101");
            member.put("VillageCode", "1001010101");
            member.put("HamletCode", "101");
            member.put("HouseholdCode", "100101010110199" + (10 + i));
            member.put("Name", "Member " + (10 + i));
            member.put("HName", "Husband " + (10 + i));
            member.put("Name_Lang", "Member " + (10 + i));
            member.put("HName_Lang", "Husband " + (10 + i));
            member.put("IsDeleted", 0);
            AppSession.db().Save(member, "mst_goatrearer", new String[]{"MemberGUID"}, new String[]{"GR-EXTRA-" + i}, 0);
        }
        // A new meeting form, whose attendance button opens the list under test.
        months.findViewById(R.id.btnadd).performClick();
        WGRGTrainingActivity form = AppSession.open(WGRGTrainingActivity.class, AppSession.next(months));
        form.findViewById(R.id.btnAddAttendance).performClick();
        return AppSession.open(AttendanceListActivity3.class, AppSession.next(form));
    }

    /**
     * Reads the check box of a row that is currently bound, so the position must be within the
     * rows shown.
     */
    private static boolean ticked(AttendanceListActivity3 attendance, int position) {
        return ((CheckBox) row(attendance, R.id.rvListData, position).findViewById(R.id.ivCheck)).isChecked();
    }
}
