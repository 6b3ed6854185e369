/*
 * Robolectric tests that drive the deworming screens as a user would: the dashboard tile leads to
 * the member list, then to a member's records list, then to the entry form. Each screen is opened
 * with AppSession.open from the intent the previous step returns. The tests type into the form,
 * answer its dialogs through press and message, and read tbl_deworming back with query to compare
 * against the list's columns. The rates given to memberList reappear as the form's prefilled
 * expense and fee, and every expected total below is derived from them.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.ServiceSteps.*;
import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceDewormingTest {

    /**
     * Walks one member through two new records, an edit and a delete, checking the form's checks,
     * its totals and the stored rows.
     */
    @Test
    public void psRecordsDewormingForAMember() {
        ActDashboardActivity dashboard = actDashboard();
        DewormingActListActivity members = memberList(dashboard, R.id.linear_deworming, "5", "10", DewormingActListActivity.class);
        HHDewormingRVActivity records = AppSession.open(HHDewormingRVActivity.class, pickMember(members, R.id.rv_hh_deworming_list, "Geeta Devi"));

        HHDewormingActivity form = AppSession.open(HHDewormingActivity.class, add(records, R.id.btnaddhhdeworming));
        // The "5" and "10" given to memberList come back as the expense per goat and the fee per
        // goat.
        assertEquals("5", text(form, R.id.et_dewormingExp));
        assertEquals("10", text(form, R.id.et_fee));
        type(form, R.id.tvset_activitydate, daysAgo(1));
        type(form, R.id.et_totalgoatcurrent, "8");
        // Twelve dewormed goats against eight current goats is refused as soon as it is typed,
        // before any save; the message is checked next.
        type(form, R.id.et_deworming, "12");
        assertEquals(form.getString(R.string.pleaseenterequalcurrentgoats), message());
        press(R.id.btn_ok);
        type(form, R.id.et_deworming, "6");
        // The total is goats times fee: 6 × 10 = 60.
        assertEquals("60", text(form, R.id.et_total));
        ((RadioGroup) form.findViewById(R.id.rg_dewormertype)).getChildAt(0).performClick();
        records = AppSession.open(HHDewormingRVActivity.class, save(form, R.id.btnsave));

        form = AppSession.open(HHDewormingActivity.class, add(records, R.id.btnaddhhdeworming));
        // The new form starts with the current goat count saved by the previous record, 8, not
        // with an empty field.
        assertEquals("8", text(form, R.id.et_totalgoatcurrent));
        // No date is typed, so this record takes today's date, which is why it sorts first below.
        type(form, R.id.et_deworming, "4");
        ((RadioGroup) form.findViewById(R.id.rg_dewormertype)).getChildAt(1).performClick();
        records = AppSession.open(HHDewormingRVActivity.class, save(form, R.id.btnsave));

        // Newest first, so index 0 is today's record of 4 goats and index 1 is yesterday's record
        // of 6.
        List<HashMap<String, String>> saved = query("select Deworming, DewormingType, TotalCost, Expense, TotalIncome from tbl_deworming order by ActivityDate desc");
        assertEquals(2, saved.size());
        // DewormingType 1 and 2 follow the first and second radio button. TotalIncome is total
        // cost less expense per goat times goats: 60 − 6 × 5 = 30 here, and 40 − 4 × 5 = 20 for
        // the other row.
        assertEquals(Arrays.asList("6", "1", "60", "5", "30"), Arrays.asList(saved.get(1).get("Deworming"), saved.get(1).get("DewormingType"),
                saved.get(1).get("TotalCost"), saved.get(1).get("Expense"), saved.get(1).get("TotalIncome")));
        assertEquals(Arrays.asList("4", "2", "40", "20"), Arrays.asList(saved.get(0).get("Deworming"), saved.get(0).get("DewormingType"),
                saved.get(0).get("TotalCost"), saved.get(0).get("TotalIncome")));
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), column(records, R.id.rv_hh_deworming_list, R.id.tvset_activitydate));
        assertEquals(Arrays.asList("4", "6"), column(records, R.id.rv_hh_deworming_list, R.id.tvset_deworming));

        // Row 0 is today's record; tapping its card starts the form for editing it, and
        // AppSession.next picks up the intent that tap started.
        tapRow(records, R.id.rv_hh_deworming_list, 0, R.id.card_view);
        form = AppSession.open(HHDewormingActivity.class, AppSession.next(records));
        assertEquals("4", text(form, R.id.et_deworming));
        type(form, R.id.et_deworming, "5");
        // 5 × 10 = 50, and the income checked below is 50 − 5 × 5 = 25.
        assertEquals("50", text(form, R.id.et_total));
        records = AppSession.open(HHDewormingRVActivity.class, save(form, R.id.btnsave));
        assertEquals(Arrays.asList("5", "6"), column(records, R.id.rv_hh_deworming_list, R.id.tvset_deworming));
        assertEquals("25", query("select TotalIncome from tbl_deworming where DewormingType=2").get(0).get("TotalIncome"));

        // Deletes yesterday's record of 6 goats after the yes answer; the table itself then holds
        // one row, so the row is removed and not only flagged.
        tapRow(records, R.id.rv_hh_deworming_list, 1, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_deworming").size());
        assertEquals(Arrays.asList("5"), column(records, R.id.rv_hh_deworming_list, R.id.tvset_deworming));
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        DewormingActListActivity members = memberList(actDashboard(), R.id.linear_deworming, "5", "10", DewormingActListActivity.class);
        ScreenSteps.searchName(members, "Sita Devi,");
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_deworming_list));
    }

    /** A date picked before the search lists only the members dewormed on that date. */
    @Test
    public void aDateSearchListsTheMembersDewormedThatDay() {
        DewormingActListActivity members = memberList(actDashboard(), R.id.linear_deworming, "5", "10", DewormingActListActivity.class);
        // Two members dewormed on different days, with ActivityDate converted through
        // Validate.Daybetween; GR-PS0101-0002 is the member listed below as Geeta Devi.
        insert("tbl_deworming", "DewormingGUID", "D-1", "MemberGUID", "GR-PS0101-0001", "ActivityDate", Validate.Daybetween(daysAgo(2)), "IsDeleted", 0);
        insert("tbl_deworming", "DewormingGUID", "D-2", "MemberGUID", "GR-PS0101-0002", "ActivityDate", Validate.Daybetween(daysAgo(1)), "IsDeleted", 0);
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        // Lets the queued search work run before the list is read.
        AppSession.idle();
        assertEquals(Arrays.asList("Geeta Devi"), column(members, R.id.rv_hh_deworming_list, R.id.tvset_goatrearername));
        // The header count follows the filtered list, not the whole member list.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
    }

    /**
     * Goat counts are read only from the picked member's tbl_goatrearergoats rows; GR-PS0101-0002
     * is Geeta Devi's GUID, while G-3 belongs to another member.
     */
    @Test
    public void aGoatCountBackToAnEarlierNumberIsStoredForThisMemberOnly() {
        ActDashboardActivity dashboard = actDashboard();
        DewormingActListActivity members = memberList(dashboard, R.id.linear_deworming, "5", "10", DewormingActListActivity.class);
        HHDewormingRVActivity records = AppSession.open(HHDewormingRVActivity.class, pickMember(members, R.id.rv_hh_deworming_list, "Geeta Devi"));
        // earlier visits counted 6 goats, then 8; another household's count was stored today
        insert("tbl_goatrearergoats", "GGUID", "G-1", "MemberGUID", "GR-PS0101-0002", "TotalGoats", 6, "flag", 1, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(20)));
        insert("tbl_goatrearergoats", "GGUID", "G-2", "MemberGUID", "GR-PS0101-0002", "TotalGoats", 8, "flag", 1, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(10)));
        insert("tbl_goatrearergoats", "GGUID", "G-3", "MemberGUID", "GR-PS0101-0001", "TotalGoats", 3, "flag", 1, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(0)));

        HHDewormingActivity form = AppSession.open(HHDewormingActivity.class, add(records, R.id.btnaddhhdeworming));
        // 8 comes from G-2, this member's newest row, even though the other member's G-3 is newer
        // still.
        assertEquals("8", text(form, R.id.et_totalgoatcurrent));
        // 6 equals the older G-1 count, and the form stores it anyway.
        type(form, R.id.et_totalgoatcurrent, "6");
        type(form, R.id.et_deworming, "4");
        ((RadioGroup) form.findViewById(R.id.rg_dewormertype)).getChildAt(0).performClick();
        records = AppSession.open(HHDewormingRVActivity.class, save(form, R.id.btnsave));
        // saving the record again keeps the same count
        tapRow(records, R.id.rv_hh_deworming_list, 0, R.id.card_view);
        form = AppSession.open(HHDewormingActivity.class, AppSession.next(records));
        // Saving the record unchanged must not alter the count.
        records = AppSession.open(HHDewormingRVActivity.class, save(form, R.id.btnsave));

        form = AppSession.open(HHDewormingActivity.class, add(records, R.id.btnaddhhdeworming));
        // The count typed on the saved record is now the latest one for this member.
        assertEquals("6", text(form, R.id.et_totalgoatcurrent));
        HashMap<String, String> other = query("select MemberGUID, TotalGoats from tbl_goatrearergoats where GGUID='G-3'").get(0);
        // The other member's row keeps its member and its 3 goats.
        assertEquals(Arrays.asList("GR-PS0101-0001", "3"), Arrays.asList(other.get("MemberGUID"), other.get("TotalGoats")));
    }
}
