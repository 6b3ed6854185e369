/*
 * Robolectric tests of identified goats and the monthly goat-growth tracker for one rearer.
 * growthList reaches a growth list through the member list's Sample mode, and fillGoat types one
 * goat's type, marking, age and weight. growthRow hands back one goat's row of the growth form.
 * The first test saves two goats with photos, edits one, then saves and edits a month of growth
 * for both. The second ties the number of identified goats to the totals of the flock entry.
 * Results are checked on screen and in the tables the forms write.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.TrackerFlockTest.click;
import static com.zenmevia.akf.Activity.TrackerFlockTest.memberList;
import static com.zenmevia.akf.Activity.TrackerFlockTest.set;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** Identified goats (photo, weight) and the monthly goat-growth tracker, reached through the Sample / growth radio. */
@RunWith(RobolectricTestRunner.class)
public class TrackerGrowthTest {

    /** Member list in Sample mode with the goat-growth sample chosen; row 0 opens that member's growth list. */
    static TrackerGoatGrowthRVActivity growthList() {
        // Choosing Sample mode shows the sample radio row, which is asserted before the growth
        // sample is picked. Member row 0 then opens the growth list directly rather than the
        // tracker menu.
        TrackerMemberListActivity members = memberList();
        ((RadioGroup) members.findViewById(R.id.rg_sample_and_all)).check(1);
        idle();
        assertEquals(View.VISIBLE, members.findViewById(R.id.tbl_rg_sample).getVisibility());
        ((RadioGroup) members.findViewById(R.id.rg_sample)).check(1);
        idle();
        click(row(members.findViewById(R.id.rv_tracker_list), 0));
        return open(TrackerGoatGrowthRVActivity.class, next(members));
    }

    /**
     * Spinners are set by position, and idle() lets their selection handling run before age and
     * weight are typed. Age is typed in months and stored as days: 3 months is saved as 90.
     */
    static void fillGoat(TrackerIdentifiedGoatsActivity form, String months, String weight) {
        ((Spinner) form.findViewById(R.id.spin_typeofgoat)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spin_mark_y_n)).setSelection(2);
        idle();
        set(form, R.id.et_age, months);
        set(form, R.id.et_weight, weight);
    }

    /** The rows of the growth form, one per identified goat. */
    static ViewGroup growthRow(TrackerGoatGrowthAllActivity form, int i) {
        // The value row() returns is not used. The row is read as the i-th child of the
        // RecyclerView, which matches adapter position i only while the first child shown is
        // position 0.
        row(form.findViewById(R.id.rv_tracker_goatgrowth), i);
        return (ViewGroup) ((RecyclerView) form.findViewById(R.id.rv_tracker_goatgrowth)).getChildAt(i);
    }

    @Test
    public void goatsAreIdentifiedWithPhotoAndWeightThenTrackedMonthly() throws Exception {
        TrackerGoatGrowthRVActivity list = growthList();
        String member = prefs().getString("MemberGUID", "");
        // the growth sample of the stand-in's register
        assertEquals("GR-PS0101-0002", member);
        // no flock record yet: the current goats are the rearer's baseline herd
        assertEquals(TrackerInsuranceTest.baseline(member), text(list.getWindow().getDecorView(), R.id.tvset_total_goats));
        // Growth cannot be tracked before any goat is identified, so add is refused here.
        list.findViewById(R.id.btnaddtracker).performClick();
        assertEquals(list.getString(R.string.enteridentifiedgoats), dialogMessage());
        press(R.id.btn_ok);

        list.findViewById(R.id.iv_addgoats).performClick();
        TrackerIdentifiedGoatsActivity goats = open(TrackerIdentifiedGoatsActivity.class, next(list));
        // The first goat gets ID 1, and the label before the age-in-days field reads days.
        assertEquals("1", text(goats.getWindow().getDecorView(), R.id.et_goat_id));
        assertEquals(goats.getString(R.string.days), ScreenSteps.labelBefore(goats, R.id.et_agedays));
        fillGoat(goats, "3", "125");
        assertEquals("", text(goats.getWindow().getDecorView(), R.id.et_weight)); // three digits before the point are refused
        set(goats, R.id.et_weight, "12.5");
        // Saving without a photo is refused. takePhoto then supplies one, and its file name, which
        // starts with the PS code, is saved as the goat's ImageName.
        goats.findViewById(R.id.btnsave).performClick();
        assertEquals(goats.getString(R.string.validcapturephotogoat), dialogMessage());
        press(R.id.btn_ok);
        ActivityJobSteps.takePhoto(goats, null);
        String image = text(goats.getWindow().getDecorView(), R.id.tv_image_name);
        assertTrue(image, image.startsWith("IMG_PS0101_"));
        goats.findViewById(R.id.btnsave).performClick();
        assertEquals(goats.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // btnadd readies the form for a new goat and advances the ID to 2.
        goats.findViewById(R.id.btnadd).performClick();
        idle();
        assertEquals("2", text(goats.getWindow().getDecorView(), R.id.et_goat_id));
        fillGoat(goats, "5", "18");
        ActivityJobSteps.takePhoto(goats, null);
        goats.findViewById(R.id.btnsave).performClick();
        assertEquals(goats.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // Rows come back in GoatID order: the first holds weight 12.5 and age 90 days. Each saved
        // photo adds one row to tbl_ImageTracker, so two goats give two rows.
        ArrayList<HashMap<String, String>> saved = db().getDynamicVal(
                "select * from tbl_tracker_goatidentified where MemberGUID='" + member + "' order by GoatID");
        assertEquals(2, saved.size());
        assertEquals("12.5", saved.get(0).get("Weight"));
        assertEquals("90", saved.get(0).get("Age"));
        assertEquals(image, saved.get(0).get("ImageName"));
        assertEquals("1", saved.get(1).get("Status"));
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_ImageTracker"));

        // edit the first goat from the grid
        GridView grid = goats.findViewById(R.id.grid_goat);
        // The grid item is built through the adapter with no recycled view and its card clicked,
        // which loads goat 1 into the form. Saving then updates that goat, so the count stays 2.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.card_view).performClick();
        idle();
        assertEquals("12.5", text(goats.getWindow().getDecorView(), R.id.et_weight));
        set(goats, R.id.et_weight, "13");
        goats.findViewById(R.id.btnsave).performClick();
        assertEquals(goats.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_tracker_goatidentified where MemberGUID='" + member + "'"));
        // The weight is parsed to a double so the comparison does not depend on how 13 is written
        // in the table.
        assertEquals(13.0, Double.parseDouble(db().getRecord("select Weight from tbl_tracker_goatidentified where GoatID=1 and MemberGUID='" + member + "'")), 0);

        // monthly growth of both goats
        goats.findViewById(R.id.btnclose).performClick();
        list = open(TrackerGoatGrowthRVActivity.class, next(goats));
        assertEquals("2", text(list.getWindow().getDecorView(), R.id.tvset_identified_goats));
        list.findViewById(R.id.btnaddtracker).performClick();
        TrackerGoatGrowthAllActivity growth = open(TrackerGoatGrowthAllActivity.class, next(list));
        // In each of the seven groups, row 0 gets button 1 and row 1 gets button 2. The second
        // goat's FeedMixture is therefore saved as 2.
        for (int i = 0; i < 2; i++) {
            ViewGroup goat = growthRow(growth, i);
            for (int group : new int[]{R.id.rg_whether_marked_with_colour, R.id.rg_feed_mixture, R.id.rg_mineral_mixture,
                    R.id.rg_ppr, R.id.rg_et, R.id.rg_goatshed, R.id.rg_azolla}) {
                ((RadioGroup) goat.findViewById(group)).check(i + 1);
            }
        }
        // Each row's weight starts from the identified goat's weight, 13 for goat 1 after the edit
        // above.
        assertEquals(13.0, Double.parseDouble(((EditText) growthRow(growth, 0).findViewById(R.id.et_weight)).getText().toString()), 0);
        ((EditText) growthRow(growth, 1).findViewById(R.id.et_weight)).setText("0");
        // A weight of 0 is refused. startsWith is used because more text follows the fixed part of
        // the message.
        growth.findViewById(R.id.btnsave).performClick();
        assertTrue(dialogMessage().startsWith(growth.getString(R.string.enterweightgreaterthanone)));
        press(R.id.btn_ok);
        ((EditText) growthRow(growth, 1).findViewById(R.id.et_weight)).setText("19.5");
        growth.findViewById(R.id.btnsave).performClick();
        assertEquals(growth.getString(R.string.savesuccessfully), dialogMessage());
        ArrayList<HashMap<String, String>> tracked = db().getDynamicVal(
                "select * from tbl_tracker_goatgrowth where MemberGUID='" + member + "' order by GoatID");
        assertEquals(2, tracked.size());
        assertEquals("19.5", tracked.get(1).get("Weight"));
        assertEquals("2", tracked.get(1).get("FeedMixture"));
        // Castration, which these steps never set, is saved as 0.
        assertEquals("0", tracked.get(0).get("Castration"));

        press(R.id.btn_ok);
        list = open(TrackerGoatGrowthRVActivity.class, next(growth));
        View month = row(list.findViewById(R.id.rv_tracker_list), 0);
        // A second growth entry in the same month is refused, so the month is opened from its list
        // row for editing instead.
        list.findViewById(R.id.btnaddtracker).performClick();
        assertEquals(list.getString(R.string.entryexist), dialogMessage());
        press(R.id.btn_ok);
        click(month);
        growth = open(TrackerGoatGrowthAllActivity.class, next(list));
        assertEquals("19.5", ((EditText) growthRow(growth, 1).findViewById(R.id.et_weight)).getText().toString());
        ((EditText) growthRow(growth, 1).findViewById(R.id.et_weight)).setText("20");
        // Editing updates the two rows in place: the count stays 2 and goat 2 now weighs 20.
        growth.findViewById(R.id.btnsave).performClick();
        assertEquals(growth.getString(R.string.savesuccessfully), dialogMessage());
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_tracker_goatgrowth where MemberGUID='" + member + "'"));
        assertEquals(20.0, Double.parseDouble(db().getRecord("select Weight from tbl_tracker_goatgrowth where GoatID=2 and MemberGUID='" + member + "'")), 0);
    }

    @Test
    public void identifiedGoatsCannotOutnumberTheFlock() throws Exception {
        // member row 1 (All): a flock of one doe
        TrackerGoatFlockRVActivity flocks = open(TrackerGoatFlockRVActivity.class, TrackerFlockTest.trackerMenuRow(1, 0));
        // A flock entry of 1 doe is saved for member row 1 first. With nothing sold, only an OK
        // dialog follows the save.
        flocks.findViewById(R.id.btnaddtracker).performClick();
        TrackerGoatFlockActivity flock = open(TrackerGoatFlockActivity.class, next(flocks));
        TrackerFlockTest.fillFlock(flock, new int[]{1, 0, 0, 0}, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        flock.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);
        flocks = open(TrackerGoatFlockRVActivity.class, next(flock));
        flocks.findViewById(R.id.btnclose).performClick();
        TrackerListActivity menu = open(TrackerListActivity.class, next(flocks));
        // Menu row 1 is the growth tracker. Its total now comes from the flock entry, which is 1.
        click(row(menu.findViewById(R.id.rv_trackerlist), 1));
        TrackerGoatGrowthRVActivity list = open(TrackerGoatGrowthRVActivity.class, next(menu));
        assertEquals("1", text(list.getWindow().getDecorView(), R.id.tvset_total_goats));

        list.findViewById(R.id.iv_addgoats).performClick();
        TrackerIdentifiedGoatsActivity goats = open(TrackerIdentifiedGoatsActivity.class, next(list));
        fillGoat(goats, "8", "22.25");
        ActivityJobSteps.takePhoto(goats, null);
        goats.findViewById(R.id.btnsave).performClick();
        assertEquals(goats.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // With 1 goat identified out of 1, adding another is refused and no second row is saved.
        goats.findViewById(R.id.btnadd).performClick();
        assertEquals(goats.getString(R.string.totalgoatsgreateridentified), dialogMessage());
        press(R.id.btn_ok);
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_goatidentified where MemberGUID='"
                + prefs().getString("MemberGUID", "") + "'"));

        // the doe is sold in the month's flock entry: no goats are left to identify
        goats.findViewById(R.id.btnclose).performClick();
        list = open(TrackerGoatGrowthRVActivity.class, next(goats));
        list.findViewById(R.id.btnclose).performClick();
        menu = open(TrackerListActivity.class, next(list));
        click(row(menu.findViewById(R.id.rv_trackerlist), 0));
        flocks = open(TrackerGoatFlockRVActivity.class, next(menu));
        // The month's flock entry is edited to sell that doe, and no is answered to the income
        // offer.
        click(row(flocks.findViewById(R.id.rv_tracker_list), 0));
        flock = open(TrackerGoatFlockActivity.class, next(flocks));
        set(flock, R.id.et_goat_sold, "1");
        flock.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_no);
        flocks = open(TrackerGoatFlockRVActivity.class, next(flock));
        flocks.findViewById(R.id.btnclose).performClick();
        menu = open(TrackerListActivity.class, next(flocks));
        click(row(menu.findViewById(R.id.rv_trackerlist), 1));
        list = open(TrackerGoatGrowthRVActivity.class, next(menu));
        // The total follows the edited entry down to 0, and the add-goat button is refused
        // outright.
        assertEquals("0", text(list.getWindow().getDecorView(), R.id.tvset_total_goats));
        list.findViewById(R.id.iv_addgoats).performClick();
        assertEquals(list.getString(R.string.totalgoatszero), dialogMessage());
    }
}
