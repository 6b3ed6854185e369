/*
 * Robolectric tests of the feed-mix screens: a member's sales list, the sale form and the member
 * list's date search. The "25" and "40" given to memberList become the form's expense and price
 * per kilogram. Each sale's total is quantity in kilograms times price, and its income is that
 * total less the same quantity times the expense. Rows of tbl_feedmixture are read back with query
 * and matched against the list's columns. The sell helper saves one sale starting from the member
 * list, and the date search test reuses it.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.ServiceSteps.*;
import static org.junit.Assert.assertEquals;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceFeedMixerTest {

    @Test
    public void psSellsFeedMixToAMember() {
        ActDashboardActivity dashboard = actDashboard();
        FeedMixerActListActivity members = memberList(dashboard, R.id.linear_feedmixer, "25", "40", FeedMixerActListActivity.class);
        HHFeedMixerRVActivity records = AppSession.open(HHFeedMixerRVActivity.class, pickMember(members, R.id.rv_hh_feed_mixer_list, "Geeta Devi"));

        HHFeedMixerActivity form = AppSession.open(HHFeedMixerActivity.class, add(records, R.id.btnaddhhfeedmixer));
        assertEquals(form.getString(R.string.HHFeedMixer), text(form, R.id.tv_HHFeedmixerlist));
        assertEquals("25", text(form, R.id.et_danamixtureExp));
        assertEquals("40", text(form, R.id.edt_amountpaid));
        type(form, R.id.et_totalgoatcurrent, "5");
        // A zero quantity is caught only on save, with the gram-selection message.
        type(form, R.id.edt_quantity, "0");
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.select_grams), message());
        press(R.id.btn_ok);
        type(form, R.id.edt_quantity, "3");
        // 3 × 40 = 120, shown with one decimal.
        assertEquals("120.0", text(form, R.id.edt_total));
        records = AppSession.open(HHFeedMixerRVActivity.class, save(form, R.id.btnsave));

        // one kilogram and two hundred grams (gram choice ID 2) at 50
        form = AppSession.open(HHFeedMixerActivity.class, add(records, R.id.btnaddhhfeedmixer));
        type(form, R.id.tvset_activitydate, daysAgo(1));
        type(form, R.id.edt_quantity, "1");
        select(form, R.id.spin_gram, 2);
        type(form, R.id.edt_amountpaid, "50");
        // 1.2 kg × 50 = 60.0.
        assertEquals("60.0", text(form, R.id.edt_total));
        records = AppSession.open(HHFeedMixerRVActivity.class, save(form, R.id.btnsave));

        // Newest first: index 0 is today's 3 kg sale and index 1 is yesterday's 1.2 kg sale.
        List<HashMap<String, String>> saved = query("select Quantity, QuantityType, Amount, Expense, TotalCost, TotalIncome, CurrentTotalGoats from tbl_feedmixture order by ActivityDate desc");
        assertEquals(2, saved.size());
        // QuantityType is 0 when no gram choice was made. Income is 45 = 120 − 3 × 25, and
        // CurrentTotalGoats keeps the typed 5.
        assertEquals(Arrays.asList("3", "0", "40", "25", "120.0", "45", "5"), Arrays.asList(saved.get(0).get("Quantity"), saved.get(0).get("QuantityType"),
                saved.get(0).get("Amount"), saved.get(0).get("Expense"), saved.get(0).get("TotalCost"), saved.get(0).get("TotalIncome"), saved.get(0).get("CurrentTotalGoats")));
        // The price typed on this form, 50, is stored as Amount, and the income is 30 = 60 − 1.2 ×
        // 25.
        assertEquals(Arrays.asList("1", "2", "50", "60.0", "30"), Arrays.asList(saved.get(1).get("Quantity"), saved.get(1).get("QuantityType"),
                saved.get(1).get("Amount"), saved.get(1).get("TotalCost"), saved.get(1).get("TotalIncome")));
        String kg = " " + form.getString(R.string.kilogram);
        // The list shows whole kilograms plus the gram choice as one decimal number, followed by
        // the kilogram label.
        assertEquals(Arrays.asList("3.0" + kg, "1.2" + kg), column(records, R.id.rv_hh_feed_mixer_list, R.id.tvset_amtoffeedmixture));
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), column(records, R.id.rv_hh_feed_mixer_list, R.id.tvset_activitydate));

        // Row 1 is yesterday's sale, and the edit form reopens with its total.
        tapRow(records, R.id.rv_hh_feed_mixer_list, 1, R.id.card_view);
        form = AppSession.open(HHFeedMixerActivity.class, AppSession.next(records));
        assertEquals("60.0", text(form, R.id.edt_total));
        type(form, R.id.edt_quantity, "4");
        // Quantity 4 keeps gram choice 2: 4.2 × 50 = 210.0, and the income asserted next is 210 −
        // 4.2 × 25 = 105.
        assertEquals("210.0", text(form, R.id.edt_total));
        records = AppSession.open(HHFeedMixerRVActivity.class, save(form, R.id.btnsave));
        assertEquals("105", query("select TotalIncome from tbl_feedmixture where QuantityType=2").get(0).get("TotalIncome"));

        // Deletes today's 3 kg sale; the row leaves the table, and only the edited 4.2 kg sale
        // stays listed.
        tapRow(records, R.id.rv_hh_feed_mixer_list, 0, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_feedmixture").size());
        assertEquals(Arrays.asList("4.2" + kg), column(records, R.id.rv_hh_feed_mixer_list, R.id.tvset_amtoffeedmixture));
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        FeedMixerActListActivity members = memberList(actDashboard(), R.id.linear_feedmixer, "25", "40", FeedMixerActListActivity.class);
        ScreenSteps.searchName(members, "Sita Devi,");
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_feed_mixer_list));
    }

    /** Two members sold feed mix on two days: the search with one day picked lists that day's member only. */
    @Test
    public void aPickedDateListsTheMembersSoldToThatDay() {
        FeedMixerActListActivity members = memberList(actDashboard(), R.id.linear_feedmixer, "25", "40", FeedMixerActListActivity.class);
        sell(members, "Geeta Devi", daysAgo(0));
        sell(members, "Kamla Devi", daysAgo(1));
        // Searching for yesterday must leave out today's sale to Geeta Devi.
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        // The header count follows the filtered list.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
        assertEquals(Arrays.asList("Kamla Devi"), column(members, R.id.rv_hh_feed_mixer_list, R.id.tvset_goatrearername));
    }

    /** Saves a sale of three kilograms to a member on a day. */
    private static void sell(FeedMixerActListActivity members, String name, String day) {
        // Each sale starts again from the member list, so two calls in a row work from the same
        // screen.
        HHFeedMixerRVActivity records = AppSession.open(HHFeedMixerRVActivity.class, pickMember(members, R.id.rv_hh_feed_mixer_list, name));
        HHFeedMixerActivity form = AppSession.open(HHFeedMixerActivity.class, add(records, R.id.btnaddhhfeedmixer));
        type(form, R.id.tvset_activitydate, day);
        // The goat count is typed because the form may not prefill one for a member with no
        // earlier sale.
        type(form, R.id.et_totalgoatcurrent, "5");
        type(form, R.id.edt_quantity, "3");
        // The records list that save returns is not opened; the member list stays in use for the
        // search that follows.
        save(form, R.id.btnsave);
    }
}
