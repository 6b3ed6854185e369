/*
 * Drives the feeder screens under Robolectric. A member's feeder list opens the form, and the form
 * checks the contributions, totals them and saves into tbl_feeder. The list, its month and year
 * filter, and the member list's card colour then reflect what was saved. Each hop goes through
 * AppSession.next and AppSession.open, and the list is reopened after each save so it reads fresh
 * rows. The fill helper gives every entry the same spinner answers and lets each step choose the
 * two contributions.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeederTest {

    /** PS: Activity tile → feeder → member → add (photo, GPS, contributions) → a later second one → edit → delete. */
    @Test
    public void psRecordsEditsAndDeletesFeeders() {
        // Fixes the reported location so the stored coordinates can be compared exactly.
        ActivityJobSteps.placeDeviceAt(25.5, 85.25);
        HHFeederRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_feeder, FeederActListActivity.class, R.id.rv_hh_feeder_list, HHFeederRVActivity.class);
        String member = AppSession.prefs().getString("MemberGUID", "");
        list.findViewById(R.id.btnaddhhfeeder).performClick();
        HHFeederActivity form = AppSession.open(HHFeederActivity.class, AppSession.next(list));

        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(ScreenSteps.day(-1));
        // A project contribution of 25000 is over the limit, so the first save stops at the
        // entervaluelessthantwntythsnd message.
        fill(form, "25000", "500");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.entervaluelessthantwntythsnd), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_projectcontribution)).setText("15000");
        // The total follows the fields as they change: 15000 + 500 = 15500, with no save needed.
        assertEquals("15500", text(form, R.id.et_totalcostoffeeder));
        ActivityJobSteps.takePhoto(form, null);
        String image = text(form, R.id.tv_image_name);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        HashMap<String, String> feeder = ActivityJobSteps.rowsOf("select * from tbl_feeder where MemberGUID=?", member).get(0);
        // The stored total equals the on-screen sum.
        assertEquals("15500", feeder.get("TotalCostFeeder"));
        assertEquals(25.5, Double.parseDouble(feeder.get("Latitude")), 1e-9);
        assertEquals(85.25, Double.parseDouble(feeder.get("Longitude")), 1e-9);
        assertEquals(image, feeder.get("ImageName"));
        assertTrue("stamped photo saved", new File(Environment.getExternalStorageDirectory(), "AKFDoc/Images/" + image).length() > 0);

        // A second feeder: the list asks first when the first is this month's; the same day and a day before the latest entry are refused,
        // a later day (today) is taken.
        list = AppSession.open(HHFeederRVActivity.class, AppSession.next(form));
        // The day passed in is the first feeder's own date, day(-1).
        ActivityJobSteps.addAfter(list, R.id.btnaddhhfeeder, ScreenSteps.day(-1));
        form = AppSession.open(HHFeederActivity.class, AppSession.next(list));
        fill(form, "1000", "200");
        // The callback receives the form and sets its project contribution to 1000.
        ActivityJobSteps.savedOnlyAfterTheLatestEntry(form, filled -> ((EditText) filled.findViewById(R.id.et_projectcontribution)).setText("1000"));
        String second = ActivityJobSteps.value("select FeederGUID from tbl_feeder where MemberGUID=? and FeederGUID<>?", member, feeder.get("FeederGUID"));

        list = AppSession.open(HHFeederRVActivity.class, AppSession.next(form));
        // Two rows, newest first: today's entry with 1000 at row 0, and the first one with 15000
        // at row 1.
        assertEquals(2, rows(list, R.id.rv_hh_feeder_list));
        assertEquals(ScreenSteps.day(0), text(row(list, R.id.rv_hh_feeder_list, 0), R.id.tvset_activitydate));
        assertEquals("1000", text(row(list, R.id.rv_hh_feeder_list, 0), R.id.tvset_projectcontribution));
        assertEquals("15000", text(row(list, R.id.rv_hh_feeder_list, 1), R.id.tvset_projectcontribution));

        // The month filter: last year has none; the year cannot pass this one; this month has this month's.
        list.findViewById(R.id.iv_leftyear).performClick();
        list.findViewById(R.id.iv_search).performClick();
        assertEquals(0, rows(list, R.id.rv_hh_feeder_list));
        // The first click returns to this year. The second cannot go past it, so et_year still
        // shows the current year.
        list.findViewById(R.id.iv_rightyear).performClick();
        list.findViewById(R.id.iv_rightyear).performClick();
        assertEquals(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())), text(list, R.id.et_year));
        list.findViewById(R.id.iv_search).performClick();
        // The expected count is read from the table instead of a fixed 2. When today is the first
        // of a month, yesterday's feeder is in the previous month and is filtered out.
        assertEquals(ActivityJobSteps.count("select count(*) from tbl_feeder where MemberGUID=? and Month=? and Year=? and IsDeleted=0",
                member, Validate.ReturnMonth(Validate.getCurrentdate()), Validate.ReturnYear(Validate.getCurrentdate())), rows(list, R.id.rv_hh_feeder_list));

        // The member's card in the member list: blue with records, orange once one is rejected, and the latest date.
        FeederActListActivity members = AppSession.open(FeederActListActivity.class, new Intent(list, FeederActListActivity.class));
        View card = row(members, R.id.rv_hh_feeder_list, 0);
        // A member with records gets a light blue card, showing the latest activity date, today's.
        assertEquals(members.getResources().getColor(R.color.colorLightBlue), ((ColorDrawable) card.findViewById(R.id.card_view).getBackground()).getColor());
        assertEquals(ScreenSteps.day(0), text(card, R.id.tvset_activitydate));
        // Marking one entry with Isverified=2 turns the card light orange once the member list is
        // built again.
        ActivityJobSteps.exec("update tbl_feeder set Isverified=2 where FeederGUID=?", second);
        members = AppSession.open(FeederActListActivity.class, new Intent(list, FeederActListActivity.class));
        card = row(members, R.id.rv_hh_feeder_list, 0);
        assertEquals(members.getResources().getColor(R.color.lightorange), ((ColorDrawable) card.findViewById(R.id.card_view).getBackground()).getColor());
        list = AppSession.open(HHFeederRVActivity.class, new Intent(members, HHFeederRVActivity.class));

        // Editing the latest (rejected) entry: its own date passes the same-date check.
        row(list, R.id.rv_hh_feeder_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHFeederActivity.class, AppSession.next(list));
        // Editing loads the stored community contribution of 200.
        assertEquals("200", text(form, R.id.et_communitycontribution));
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("700");
        // 1000 + 700 = 1700. The new total is saved under the same FeederGUID.
        assertEquals("1700", text(form, R.id.et_totalcostoffeeder));
        form.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);
        List<HashMap<String, String>> after = ActivityJobSteps.rowsOf("select * from tbl_feeder where FeederGUID=?", second);
        assertEquals("1700", after.get(0).get("TotalCostFeeder"));

        list = AppSession.open(HHFeederRVActivity.class, AppSession.next(form));
        row(list, R.id.rv_hh_feeder_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        press(R.id.btn_yes);
        // After yes, no row with that GUID is left, and the list keeps the remaining feeder.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_feeder where FeederGUID=?", second));
        assertEquals(1, rows(list, R.id.rv_hh_feeder_list));
        row(list, R.id.rv_hh_feeder_list, 0).findViewById(R.id.btndelete).performClick();
        press(R.id.btn_yes);
        // After both deletes the member has no feeder rows.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_feeder where MemberGUID=?", member));
    }

    /**
     * Chooses position 1 in each of the three spinners and types both contributions. The total
     * field follows from the two amounts.
     */
    private static void fill(HHFeederActivity form, String project, String community) {
        select(form, R.id.spin_providedfeeder, 1);
        select(form, R.id.spin_type_pot, 1);
        select(form, R.id.spin_materialused, 1);
        ((EditText) form.findViewById(R.id.et_projectcontribution)).setText(project);
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText(community);
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        FeederActListActivity members = ActivityJobSteps.tileMembers(R.id.linear_feeder, FeederActListActivity.class);
        ScreenSteps.searchName(members, "Sita Devi,");
        // A trailing comma leaves nothing after it. The test passes when the search runs without
        // throwing and lists no member.
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_feeder_list));
    }
}
