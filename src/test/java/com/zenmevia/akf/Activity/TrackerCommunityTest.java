/*
 * Tests the community-activity tracker for the Pashu Sakhi PS0101. Two activities are added
 * through the form, the save validation messages are checked in order, the stored rows are
 * checked, and one activity is opened from the list and edited in place. The path goes from the
 * tracker menu's first row to the list, through its add button to the form, and back to the list
 * through next(form) after each save. Helpers from TrackerManagementUi and ScreenSteps click,
 * type, press dialog buttons and read texts.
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

import android.view.View;
import android.widget.Spinner;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerCommunityTest {

    /**
     * The recycler view of the community list, read by rows() and row().
     */
    private static final int LIST = R.id.rv_community_interaction_tracker_list;

    @Test
    public void communityActivitiesAreAddedListedAndEdited() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        TrackerCommunityListRVActivity list = open(TrackerCommunityListRVActivity.class,
                clickRow(menu, R.id.rv_tracker_list, 0, R.id.card_view));
        click(list, R.id.btnadd);
        CommunityTrackerActivity form = open(CommunityTrackerActivity.class, next(list));
        // The form shows the Pashu Sakhi as name followed by code in brackets.
        assertEquals("Rinku Devi(PS0101)", text(form, R.id.tvset_pashusakhi_name));

        // Save checks the type of activity first and then the activity text. Each failed save
        // shows its own dialog, which must be dismissed with btn_ok.
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.selecttypeofactivity), dialogMessage());
        press(R.id.btn_ok);
        ((Spinner) form.findViewById(R.id.spinactivity_type)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spin_theme)).setSelection(2);
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.enteractivitycompleted), dialogMessage());
        press(R.id.btn_ok);
        type(form, R.id.et_activity, "Meeting on goat health");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        list = open(TrackerCommunityListRVActivity.class, next(form));
        click(list, R.id.btnadd);
        form = open(CommunityTrackerActivity.class, next(list));
        ((Spinner) form.findViewById(R.id.spinactivity_type)).setSelection(2);
        ((Spinner) form.findViewById(R.id.spin_theme)).setSelection(3);
        type(form, R.id.et_activity, "Awareness on housing");
        click(form, R.id.btnsave);
        press(R.id.btn_ok);

        // The stored codes are not the spinner positions. Positions 1 and 2 give TypeActivity
        // values 3 and 4, and the rows sort on that column.
        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_community order by TypeActivity");
        assertEquals(2, rows.size());
        assertEquals("3", rows.get(0).get("TypeActivity"));
        assertEquals("2", rows.get(0).get("Theme"));
        assertEquals("PS0101", rows.get(0).get("PSCode"));
        assertEquals("4", rows.get(1).get("TypeActivity"));

        // A new list is opened after the second save, so it reads both rows from the table.
        list = open(TrackerCommunityListRVActivity.class, next(form));
        assertEquals(2, rows(list, LIST));
        View card = row(list, LIST, 0);
        assertEquals(list.getString(R.string.activitydate), text(card, R.id.tv_Activity));
        String shown = text(card, R.id.tvset_type_of_activity);
        card.findViewById(R.id.card_view).performClick();
        form = open(CommunityTrackerActivity.class, next(list));
        // The edit form opens with the spinner on the type that the card showed, so the stored
        // code is mapped back to its label.
        assertEquals(shown, ((Spinner) form.findViewById(R.id.spinactivity_type)).getSelectedItem().toString());
        type(form, R.id.et_activity, "Edited activity");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // Saving the edit updates the row instead of adding one: there are still two rows, and
        // exactly one holds the new text.
        assertEquals(2, db().getDynamicVal("select * from tbl_tracker_community").size());
        assertEquals(1, db().getDynamicVal("select * from tbl_tracker_community where Activity='Edited activity'").size());
    }
}
