/*
 * Tests the PS side of WGRG groups under Robolectric: the group list filtered by village, deleting
 * groups, and editing a group's profile tab, including its validation dialogs and adding a new
 * tola. Each test reaches the list from the home dashboard through openList and then moves between
 * screens by opening the activity the previous one started. The profile form is read as a fragment
 * page of WGRGTabActivity. After a save, results are checked directly in mst_wgrg and mst_hamlet
 * through one(), which fails unless exactly one row matches.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.WGRGSteps.one;
import static com.zenmevia.akf.Activity.WGRGSteps.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.Fragment.WGRGProfileFragment;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WGRGGroupTest {

    /**
     * GUIDs of the two fixture groups, used to query mst_wgrg after each screen action.
     */
    private static final String LAXMI = "WGRG-PS0101-0001", SARASWATI = "WGRG-PS0101-0002";

    /** PS: home → WGRG → browse by village → delete (refused while members exist) → open a group → edit its profile. */
    @Test
    public void psBrowsesDeletesAndEditsGroups() {
        WGRGListActivity list = openList();
        // above checks that the search button sits above the group list in the layout.
        assertTrue(ScreenSteps.above(list, R.id.btn_search, R.id.rv_wgrg_group_list));
        // the village set on the location screen (Rampur) holds one group; the header entry lists all villages of the PS
        assertEquals(1, rows(list, R.id.rv_wgrg_group_list));
        assertEquals("Laxmi Bakri Palak Samuh", text(row(list, R.id.rv_wgrg_group_list, 0), R.id.tvset_name));
        // Spinner position 0 is the header entry covering every village; positions 1 and 2 are
        // single villages, holding Laxmi and Saraswati respectively, as the rows below show.
        select(list, R.id.spin_village, 0);
        assertEquals(2, rows(list, R.id.rv_wgrg_group_list));
        // The header appends the count to the list title in the form "( n )".
        assertEquals(list.getString(R.string.wgrg_group_list) + "( 2 )", text(list.getWindow().getDecorView(), R.id.tv_wgrg_group_list));
        select(list, R.id.spin_village, 2);
        View saraswati = row(list, R.id.rv_wgrg_group_list, 0);
        assertEquals("Saraswati Bakri Palak Samuh", text(saraswati, R.id.tvset_name));
        // This column shows the group's planned member count: Saraswati shows 2 but has no members
        // yet, which is why it can be deleted below.
        assertEquals("2", text(saraswati, R.id.tvset_number_of_members));

        // a group with members cannot be deleted; an empty one can
        select(list, R.id.spin_village, 1);
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.btndelete).performClick();
        // Laxmi has members, so deletion is refused, and OK only closes the dialog.
        assertEquals(list.getString(R.string.delete_existing_goat_record), dialogMessage());
        press(R.id.btn_ok);
        select(list, R.id.spin_village, 2);
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        // Yes confirms the deletion, and the row leaves both the list and the table while Laxmi's
        // row stays.
        press(R.id.btn_yes);
        assertEquals(0, rows(list, R.id.rv_wgrg_group_list));
        // getMaxRecord is used here to read the single number a count query answers.
        assertEquals(0, AppSession.db().getMaxRecord("select count(*) from mst_wgrg where WGRGGUID='" + SARASWATI + "'"));
        assertEquals(1, AppSession.db().getMaxRecord("select count(*) from mst_wgrg where WGRGGUID='" + LAXMI + "'"));

        select(list, R.id.spin_village, 1);
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.card_view).performClick();
        WGRGTabActivity tabs = AppSession.open(WGRGTabActivity.class, AppSession.next(list));
        // The profile fragment's view is taken from the tab pager as soon as the tab screen is
        // open.
        View form = page(tabs, WGRGProfileFragment.class).getView();
        assertEquals("Laxmi Bakri Palak Samuh", text(form, R.id.et_name_wgrg));
        assertEquals("3", text(form, R.id.et_number_of_members));
        assertEquals("10", text(form, R.id.et_date_of_monthly_meeting));
        // The Gram Panchayat spinner preselects the panchayat stored for the group.
        assertEquals("Rampur Panchayat", ((Spinner) form.findViewById(R.id.spin_gram_panchayat)).getSelectedItem());

        ((EditText) form.findViewById(R.id.et_number_of_members)).setText("60");
        // A member count of 60 is refused through the member-limit dialog.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(tabs.getString(R.string.entermembervaluelessthanntwentyfive), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_number_of_members)).setText("5");
        ((EditText) form.findViewById(R.id.et_date_of_monthly_meeting)).setText("31");
        // Day 31 is refused as a monthly meeting date, while 12 below is accepted.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(tabs.getString(R.string.dateofmonthlymeeting), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_date_of_monthly_meeting)).setText("12");
        ((RadioGroup) form.findViewById(R.id.rg_CommunityMeetingmemberspresent)).check(1);
        ((RadioGroup) form.findViewById(R.id.rg_BrainStormingandConceptseeding)).check(2);
        ((RadioGroup) form.findViewById(R.id.rg_BylawsFormation)).check(1);
        select(form, R.id.spin_tola, 1);   // "other": a new tola of the village
        // Choosing position 1 of the tola spinner reveals the row for typing the new tola's name.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tbl_et_tola_other).getVisibility());
        ((EditText) form.findViewById(R.id.et_tola_other)).setText("Naya Tola");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(tabs.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // Saving ends the tab screen by starting the group list again, and that intent is read
        // here.
        Intent back = AppSession.next(tabs);
        assertEquals(WGRGListActivity.class.getName(), back.getComponent().getClassName());

        HashMap<String, String> group = one("select * from mst_wgrg where WGRGGUID='" + LAXMI + "'");
        assertEquals("5", group.get("InitialNumMembers"));
        assertEquals("12", group.get("MonthlyMeetingDate"));
        assertEquals("1", group.get("CommunityMeeting"));
        assertEquals("2", group.get("BrainStorming"));
        assertEquals("1", group.get("GPCode"));
        // The save marks the row as edited with 1 and resets IsUploaded to 0.
        assertEquals("1", group.get("IsEdited"));
        assertEquals("0", group.get("IsUploaded"));
        // The typed tola becomes a new mst_hamlet row in the group's village, and the group refers
        // to it by HamletCode.
        HashMap<String, String> tola = one("select * from mst_hamlet where HamletName='Naya Tola'");
        assertEquals(group.get("HamletCode"), tola.get("HamletCode"));
        assertEquals("1001010101", tola.get("VillageCode"));

        // Reopening the list from that intent shows the edited member count and meeting day on the
        // card.
        WGRGListActivity again = AppSession.open(WGRGListActivity.class, back);
        assertEquals("5", text(row(again, R.id.rv_wgrg_group_list, 0), R.id.tvset_number_of_members));
        assertEquals("12", text(row(again, R.id.rv_wgrg_group_list, 0), R.id.tvset_meetingdate));
    }

    /**
     * A new tola typed on one group's profile and another typed later on a second group are two tolas: each group keeps
     * the code of its own tola, and the first tola keeps its name and code.
     */
    @Test
    public void eachNewTolaIsItsOwnHamlet() {
        // In the all-villages list that addTola selects, Laxmi is at position 0 and Saraswati at
        // position 1, as the two GUID queries below confirm.
        WGRGListActivity list = addTola(openList(), 0, "Naya Tola");
        list = addTola(list, 1, "Nadi Tola");
        String first = one("select HamletCode from mst_wgrg where WGRGGUID='" + LAXMI + "'").get("HamletCode");
        String second = one("select HamletCode from mst_wgrg where WGRGGUID='" + SARASWATI + "'").get("HamletCode");
        // Each name is found under the code its own group stored, so the second save neither
        // renamed the first tola nor reused its code.
        assertEquals("Naya Tola", one("select * from mst_hamlet where VillageCode='1001010101' and HamletCode='" + first + "'").get("HamletName"));
        assertEquals("Nadi Tola", one("select * from mst_hamlet where VillageCode='1001010101' and HamletCode='" + second + "'").get("HamletName"));
        // Laxmi's profile offers select, other, the 2 old tolas and the 2 new ones, and shows its own
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.card_view).performClick();
        WGRGTabActivity tabs = AppSession.open(WGRGTabActivity.class, AppSession.next(list));
        Spinner tola = page(tabs, WGRGProfileFragment.class).getView().findViewById(R.id.spin_tola);
        assertEquals(6, tola.getAdapter().getCount());
        assertEquals("Naya Tola", tola.getSelectedItem());
    }

    /** Editing and saving a group keeps the day it was created. */
    @Test
    public void editingAGroupKeepsItsCreationDate() {
        addTola(openList(), 0, "Naya Tola");
        // The stored CreationDate must still equal the fixture's value after the save; it is
        // compared as text.
        assertEquals("44725", one("select CreationDate from mst_wgrg where WGRGGUID='" + LAXMI + "'").get("CreationDate"));
    }

    private static WGRGListActivity openList() {
        // home logs in, sets the location and downloads data, so the fixture groups exist before
        // the list opens.
        DashboardNewActivity home = WGRGSteps.home();
        home.findViewById(R.id.tbl_wgrg).performClick();
        return AppSession.open(WGRGListActivity.class, AppSession.next(home));
    }

    /** Opens the group at a position of the all-villages list, types a new tola on its profile and saves: answers the list shown next. */
    private static WGRGListActivity addTola(WGRGListActivity list, int position, String name) {
        // Selecting the all-villages entry first makes position count across every group, not only
        // those in the location's village.
        select(list, R.id.spin_village, 0);
        row(list, R.id.rv_wgrg_group_list, position).findViewById(R.id.card_view).performClick();
        WGRGTabActivity tabs = AppSession.open(WGRGTabActivity.class, AppSession.next(list));
        View form = page(tabs, WGRGProfileFragment.class).getView();
        ((RadioGroup) form.findViewById(R.id.rg_CommunityMeetingmemberspresent)).check(1);
        ((RadioGroup) form.findViewById(R.id.rg_BrainStormingandConceptseeding)).check(1);
        ((RadioGroup) form.findViewById(R.id.rg_BylawsFormation)).check(1);
        // Position 1 reveals et_tola_other, which receives the new name.
        select(form, R.id.spin_tola, 1);
        ((EditText) form.findViewById(R.id.et_tola_other)).setText(name);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(tabs.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // Returns the list the save starts, so a caller can chain another edit on a fresh screen.
        return AppSession.open(WGRGListActivity.class, AppSession.next(tabs));
    }
}
