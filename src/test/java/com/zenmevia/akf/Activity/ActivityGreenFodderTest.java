/*
 * Robolectric tests of a DO's path through another Pashu Sakhi's data, mainly the green fodder
 * screens, with private helpers that chain the screens. The DO tests run firstPsDashboard, which
 * picks a location and downloads the register, before firstPsMembers, which picks a Pashu Sakhi
 * and village and taps the first member. From the member list, greenFodderList opens the
 * activities and taps the fifth row. fill answers the form as hay paid by the community, and
 * gridRow lays out a GridView so its item views exist. Every screen is opened from the intent the
 * previous one started, through AppSession.next, so the helpers rely on the order of these calls.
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

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ActivityGreenFodderTest {

    /**
     * DO: the PS's data comes down (PS card → location → home download), then Activity card → PS and place → member →
     * activities (5th row: green fodder) → add hay plots → a second one this month → edit → delete.
     */
    @Test
    public void doRecordsEditsAndDeletesGreenFodder() {
        // Saving the form here needs a device position, so it is fixed before the walk starts.
        ActivityJobSteps.placeDeviceAt(25.0, 85.0);
        // The DO login intent is reused to reopen the home list for each helper.
        Intent login = AppSession.login(AppSession.DO);
        // Opened only for its side effect of downloading the Pashu Sakhi's register; the dashboard
        // itself is not used.
        firstPsDashboard(login);

        DOActivityMemberCommonList members = firstPsMembers(login);
        String member = AppSession.prefs().getString("MemberGUID", "");
        DOActivitiesListActivity activities = AppSession.open(DOActivitiesListActivity.class, AppSession.next(members));
        // Row index 4 of the five activity rows is green fodder; tapping it raises the green
        // fodder flag checked next.
        row(activities, R.id.rv_dotrackerlist, 4).findViewById(R.id.card_view).performClick();
        assertEquals(1, AppSession.prefs().getInt("DOFlagGreenFodder", 0));
        HHGreenHodderRVActivity list = AppSession.open(HHGreenHodderRVActivity.class, AppSession.next(activities));
        list.findViewById(R.id.btnaddhhkglg).performClick();
        HHGreenFodderActivity form = AppSession.open(HHGreenFodderActivity.class, AppSession.next(list));

        // 800 as the community share is used to trigger the refusal below.
        fill(form, "40", "800");
        // the hay grid gets 40dp a kind from the code: all three kinds fit in it, one a row
        GridView hay = form.findViewById(R.id.grid_number_hay_provided);
        // The height the form's code set on the hay grid is reused as the exact height for the
        // measure.
        int height = hay.getLayoutParams().height;
        hay.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        hay.layout(0, 0, 1080, height);
        // Exactly three kinds are laid out, and the third ends within the height, so none is cut
        // off.
        assertTrue(hay.getChildCount() == 3 && hay.getChildAt(2).getBottom() <= height);
        form.findViewById(R.id.btnsave).performClick();
        // 800 is above the limit in the message, so the save is refused.
        assertEquals(form.getString(R.string.enterValueBetween500), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("300");
        // Only the community pays, so the total follows its box: 300.
        assertEquals("300", text(form, R.id.et_totalcostofkglg));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        HashMap<String, String> fodder = ActivityJobSteps.rowsOf("select * from tbl_green_fodder where MemberGUID=?", member).get(0);
        // Both radio groups were checked with id 2, and that value is saved for the fodder type
        // and for who provided it.
        assertEquals("2", fodder.get("FodderType"));
        assertEquals("2", fodder.get("FodderProvided"));
        // Per-kind values are joined with commas in grid order: only the first kind was ticked, so
        // its count 1 and its area 40 lead, and the other two are 0.
        assertEquals("1,0,0", fodder.get("FodderGrassCount"));
        assertEquals("40,0,0", fodder.get("FodderGrass"));
        assertEquals("300", fodder.get("CommunityContribution"));
        // The row carries the logged-in DO's code.
        assertEquals("DO01", fodder.get("DOCode"));

        // A second one this month: the list asks first; the same day is refused, the day before is taken.
        list = AppSession.open(HHGreenHodderRVActivity.class, AppSession.next(form));
        list.findViewById(R.id.btnaddhhkglg).performClick();
        // A record already exists this month, so the list asks before opening a second form; yes
        // goes on.
        assertEquals(list.getString(R.string.entryexistenter_moredata), dialogMessage());
        press(R.id.btn_yes);
        form = AppSession.open(HHGreenFodderActivity.class, AppSession.next(list));
        fill(form, "25", "100");
        form.findViewById(R.id.btnsave).performClick();
        // The new form defaults to today, the same day as the first record, and is refused.
        assertEquals(form.getString(R.string.cantentersamedate), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(ScreenSteps.day(-1));
        form.findViewById(R.id.btnsave).performClick();
        // The day before is accepted; the success dialog is dismissed without checking its text.
        press(R.id.btn_ok);

        list = AppSession.open(HHGreenHodderRVActivity.class, AppSession.next(form));
        assertEquals(2, rows(list, R.id.rv_hh_kg_lg_list));
        // The first row is today's record, so it is the one the saved GFGUID refers to and is
        // edited and deleted below.
        assertEquals(ScreenSteps.day(0), text(row(list, R.id.rv_hh_kg_lg_list, 0), R.id.tvset_activitydate));

        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHGreenFodderActivity.class, AppSession.next(list));
        assertEquals("300", text(form, R.id.et_communitycontribution));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnsave).getVisibility());
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("450");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // The edit rewrote the first record's row in place.
        assertEquals("450", ActivityJobSteps.value("select CommunityContribution from tbl_green_fodder where GFGUID=?", fodder.get("GFGUID")));

        list = AppSession.open(HHGreenHodderRVActivity.class, AppSession.next(form));
        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        press(R.id.btn_yes);
        // The record was never uploaded, so the delete removes its row outright.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_green_fodder where GFGUID=?", fodder.get("GFGUID")));
        assertEquals(1, rows(list, R.id.rv_hh_kg_lg_list));
        row(list, R.id.rv_hh_kg_lg_list, 0).findViewById(R.id.btndelete).performClick();
        press(R.id.btn_yes);
        // Deleting the second row as well leaves the member with no green fodder rows.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_green_fodder where MemberGUID=?", member));
    }

    /**
     * A DO looking at a PS's app (PS card) sees the forms read-only; from the Activity card the five rows of a member open
     * the five record lists, and those lists close to the rows and go back to the members.
     */
    @Test
    public void doSeesPsFormsReadOnlyAndTheActivityRowsOpenTheirLists() {
        Intent login = AppSession.login(AppSession.DO);
        DashboardNewActivity psView = firstPsDashboard(login);
        // Opens the activity tiles of the Pashu Sakhi's app as the DO sees it.
        psView.findViewById(R.id.tbl_activity).performClick();
        ActDashboardActivity tiles = AppSession.open(ActDashboardActivity.class, AppSession.next(psView));
        tiles.findViewById(R.id.linear_feeder).performClick();
        FeederActListActivity feederMembers = AppSession.open(FeederActListActivity.class, AppSession.next(tiles));
        row(feederMembers, R.id.rv_hh_feeder_list, 0).findViewById(R.id.card_view).performClick();
        HHFeederRVActivity feeders = AppSession.open(HHFeederRVActivity.class, AppSession.next(feederMembers));
        feeders.findViewById(R.id.btnaddhhfeeder).performClick();
        HHFeederActivity readOnly = AppSession.open(HHFeederActivity.class, AppSession.next(feeders));
        // Even the add path gives a form with no save button when a DO views a Pashu Sakhi's app.
        assertEquals(View.GONE, readOnly.findViewById(R.id.btnsave).getVisibility());

        DOActivityMemberCommonList members = firstPsMembers(login);
        DOActivitiesListActivity activities = AppSession.open(DOActivitiesListActivity.class, AppSession.next(members));
        // A member always has exactly these five activity rows here.
        assertEquals(5, rows(activities, R.id.rv_dotrackerlist));
        // Each goat count stands after its label.
        assertEquals(activities.getString(R.string.buck) + "|" + activities.getString(R.string.goat) + "|" + activities.getString(R.string.khassi) + "|" + activities.getString(R.string.pathi),
                ScreenSteps.labelBefore(activities, R.id.tv_buck) + "|" + ScreenSteps.labelBefore(activities, R.id.tv_goat) + "|" + ScreenSteps.labelBefore(activities, R.id.tv_khassi) + "|" + ScreenSteps.labelBefore(activities, R.id.tv_pathi));
        // The row order of the activities list, each paired with the list it opens and the
        // preference flag it sets.
        Object[][] expected = {{HHGoatShedRVActivity.class, "DOFlagGoatShed"}, {HHAzollaRVActivity.class, "DOFlagAzolla"},
                {HHKGLGRVActivity.class, "DOFlagKGLG"}, {HHFeederRVActivity.class, "DOFlagFeeder"}, {HHGreenHodderRVActivity.class, "DOFlagGreenFodder"}};
        for (int i = 0; i < expected.length; i++) {
            row(activities, R.id.rv_dotrackerlist, i).findViewById(R.id.card_view).performClick();
            // The started intent shows which list a row opens.
            assertEquals(((Class<?>) expected[i][0]).getName(), AppSession.next(activities).getComponent().getClassName());
            for (Object[] other : expected) {
                // After each tap, only that row's flag is 1 and the other four are 0; the default
                // of -1 fails the check for any flag never written.
                assertEquals(other[1] + " after row " + i, other == expected[i] ? 1 : 0, AppSession.prefs().getInt((String) other[1], -1));
            }
        }
        HHGoatShedRVActivity sheds = AppSession.open(HHGoatShedRVActivity.class, new Intent(activities, HHGoatShedRVActivity.class));
        sheds.findViewById(R.id.btnclose).performClick();
        // Close on a record list returns to the member's activities list.
        assertEquals(DOActivitiesListActivity.class.getName(), AppSession.next(sheds).getComponent().getClassName());
        HHGreenHodderRVActivity fodders = AppSession.open(HHGreenHodderRVActivity.class, new Intent(activities, HHGreenHodderRVActivity.class));
        fodders.onBackPressed();
        // Back on a record list goes to the member list, not to the activities.
        assertEquals(DOActivityMemberCommonList.class.getName(), AppSession.next(fodders).getComponent().getClassName());
    }

    /** The green fodder list's kid goat / lactating goat tile opens the KG/LG list. */
    @Test
    public void greenFodderListsKglgTileOpensTheKglgList() {
        Intent login = AppSession.login(AppSession.DO);
        firstPsDashboard(login);
        DOActivityMemberCommonList members = firstPsMembers(login);
        HHGreenHodderRVActivity list = greenFodderList(members);
        // The kid goat / lactating goat tile on the green fodder list opens the KG/LG list.
        list.findViewById(R.id.btn_kglg).performClick();
        assertEquals(HHKGLGRVActivity.class.getName(), AppSession.next(list).getComponent().getClassName());
    }

    /** DO's member list: a name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void doSearchesANameEndingWithAComma() {
        Intent login = AppSession.login(AppSession.DO);
        firstPsDashboard(login);
        DOActivityMemberCommonList members = firstPsMembers(login);
        // The DO's member list treats the trailing comma the same way as the Pashu Sakhi's, so the
        // count is 0.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }

    /** DO's member list with a day picked: only the member given green fodder that day, not the one given it today. */
    @Test
    public void doSearchesTheMembersOfADay() {
        ActivityJobSteps.placeDeviceAt(25.0, 85.0);
        Intent login = AppSession.login(AppSession.DO);
        firstPsDashboard(login);
        DOActivityMemberCommonList members = firstPsMembers(login);
        // The name of the first member, the one given fodder yesterday, is kept to compare with
        // the search result.
        String first = text(row(members, R.id.rv_goat_rearer_list, 0), R.id.tvset_goatrearername);
        giveFodder(members, ScreenSteps.day(-1));
        // Tapping the second row makes that member the current one for the next giveFodder, which
        // then records today.
        row(members, R.id.rv_goat_rearer_list, 1).findViewById(R.id.card_view).performClick();
        giveFodder(members, ScreenSteps.day(0));
        ((TextView) members.findViewById(R.id.tvset_date)).setText(ScreenSteps.day(-1));
        members.findViewById(R.id.btn_search).performClick();
        // The search result is read only after this call, which follows the search click.
        AppSession.idle();
        // Only yesterday's member matches the date, so the header count is 1 and that member heads
        // the list.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
        assertEquals(first, text(row(members, R.id.rv_goat_rearer_list, 0), R.id.tvset_goatrearername));
    }

    /** The member tapped last on the list gets hay on a day: activities, green fodder, add, save. */
    private static void giveFodder(DOActivityMemberCommonList members, String day) {
        // Works on whichever member row was tapped last, since the activities screen is opened
        // from the member list's latest intent.
        HHGreenHodderRVActivity list = greenFodderList(members);
        list.findViewById(R.id.btnaddhhkglg).performClick();
        HHGreenFodderActivity form = AppSession.open(HHGreenFodderActivity.class, AppSession.next(list));
        // 300 as the community share is accepted; 800 was refused in the first test.
        fill(form, "40", "300");
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(day);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
    }

    /** The green fodder list of the member tapped last, opened from the member's activities. */
    private static HHGreenHodderRVActivity greenFodderList(DOActivityMemberCommonList members) {
        DOActivitiesListActivity activities = AppSession.open(DOActivitiesListActivity.class, AppSession.next(members));
        // Row 4 is the green fodder row, as in the expected order of the second test.
        row(activities, R.id.rv_dotrackerlist, 4).findViewById(R.id.card_view).performClick();
        return AppSession.open(HHGreenHodderRVActivity.class, AppSession.next(activities));
    }

    /** Hay (type 2) on the first kind of grass with an area, paid by the community. */
    private static void fill(HHGreenFodderActivity form, String area, String community) {
        ((RadioGroup) form.findViewById(R.id.rg_type_of_green_fodder)).check(2);
        ((RadioGroup) form.findViewById(R.id.rg_who_contribution)).check(2);
        // The grid is read only after this call, which follows the radio choices that bring up the
        // hay grid.
        AppSession.idle();
        View grass = gridRow(form, R.id.grid_number_hay_provided, 0);
        // Ticking the kind's checkbox comes before its area is typed in.
        grass.findViewById(R.id.chkElement).performClick();
        ((EditText) grass.findViewById(R.id.etID)).setText(area);
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText(community);
    }

    /**
     * A GridView has no item views until it is measured and laid out, so it is given an exact 1080
     * × 2000 px size first. The position must be among the items that fit in that size, or
     * getChildAt returns null.
     */
    static View gridRow(HHGreenFodderActivity form, int gridId, int position) {
        GridView grid = form.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return ((ViewGroup) grid).getChildAt(position);
    }

    /** The DO opens the first Pashu Sakhi's dashboard (first state, district, block, village); it downloads her register. */
    private static DashboardNewActivity firstPsDashboard(Intent login) {
        // The DO's home list of Pashu Sakhis, reopened from the login intent.
        PashuSakhiListRVActivity home = AppSession.open(PashuSakhiListRVActivity.class, login);
        row(home, R.id.rv_pashu_sakhi_list, 0).findViewById(R.id.card_view).performClick();
        LocationActivity location = AppSession.open(LocationActivity.class, AppSession.next(home));
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            select(location, id, 1);
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        DashboardNewActivity psView = AppSession.open(DashboardNewActivity.class, AppSession.next(location));
        // The register download runs after the dashboard opens; the member lists used later are
        // filled from it.
        AppSession.download();
        return psView;
    }

    /** The DO's Activity card: first Pashu Sakhi and village, then the first member's row is tapped. */
    private static DOActivityMemberCommonList firstPsMembers(Intent login) {
        PashuSakhiListRVActivity home = AppSession.open(PashuSakhiListRVActivity.class, login);
        // The Activity card leads to the picker of Pashu Sakhi and village rather than to one
        // Pashu Sakhi's dashboard.
        home.findViewById(R.id.card_view_activity).performClick();
        PSLocationActivity place = AppSession.open(PSLocationActivity.class, AppSession.next(home));
        select(place, R.id.spin_pashusakhi, 1);
        select(place, R.id.spin_village, 1);
        place.findViewById(R.id.btnSetlocation).performClick();
        DOActivityMemberCommonList members = AppSession.open(DOActivityMemberCommonList.class, AppSession.next(place));
        // The first member is tapped before returning, so callers can open that member's
        // activities straight from the returned list.
        row(members, R.id.rv_goat_rearer_list, 0).findViewById(R.id.card_view).performClick();
        return members;
    }
}
