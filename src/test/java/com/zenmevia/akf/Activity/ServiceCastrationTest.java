/*
 * Robolectric tests of castration records. memberList opens the castration member list from the
 * dashboard tile with the rates 10 and 50, which the form later shows as its expense and charge.
 * Each test then picks a member, adds, edits or deletes records, and checks the derived totals in
 * the form, the columns saved in tbl_castration, the order of the list and the monthly income rows
 * kept per village. Seeded rows go in through insert and are read back through query.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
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
public class ServiceCastrationTest {

    @Test
    public void psCastratesAMembersBucks() {
        ActDashboardActivity dashboard = actDashboard();
        CastrationActListActivity members = memberList(dashboard, R.id.linear_Castration, "10", "50", CastrationActListActivity.class);
        HHCastrationRVActivity records = AppSession.open(HHCastrationRVActivity.class, pickMember(members, R.id.rv_hh_castration_list, "Sita Devi"));

        HHCastrationActivity form = AppSession.open(HHCastrationActivity.class, add(records, R.id.btnaddhhcastration));
        // The form is prefilled with the rates entered at the tile: expense 10 and charge 50.
        assertEquals("10", text(form, R.id.et_Castration));
        assertEquals("50", text(form, R.id.et_castrationcharge));
        type(form, R.id.tvset_activitydate, daysAgo(1));
        type(form, R.id.et_totalgoatcurrent, "3");
        type(form, R.id.et_castrationprovided, "5");
        // Castrating 5 bucks when the member has only 3 male goats is refused.
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.pleaseenterequalcurrentmalegoats), message());
        press(R.id.btn_ok);
        type(form, R.id.et_castrationprovided, "2");
        // The total is charge times bucks castrated: 50 × 2 = 100.
        assertEquals("100", text(form, R.id.et_total));
        records = AppSession.open(HHCastrationRVActivity.class, save(form, R.id.btnsave));

        form = AppSession.open(HHCastrationActivity.class, add(records, R.id.btnaddhhcastration));
        // A new form prefills the current goat count from the last saved record, which was 3.
        assertEquals("3", text(form, R.id.et_totalgoatcurrent));
        type(form, R.id.et_castrationprovided, "1");
        type(form, R.id.et_castrationcharge, "60");
        // The charge can be changed per record: 60 × 1 = 60.
        assertEquals("60", text(form, R.id.et_total));
        records = AppSession.open(HHCastrationRVActivity.class, save(form, R.id.btnsave));

        List<HashMap<String, String>> saved = query("select CastrationProvided, CastrationCharge, Expense, TotalCost, TotalIncome, CurrentTotalGoats from tbl_castration order by ActivityDate desc");
        assertEquals(2, saved.size());
        // Income is the total minus expense for each buck. The first record gives 100 − 2 × 10 =
        // 80 and the second gives 60 − 1 × 10 = 50.
        assertEquals(Arrays.asList("2", "50", "10", "100", "80", "3"), Arrays.asList(saved.get(1).get("CastrationProvided"), saved.get(1).get("CastrationCharge"),
                saved.get(1).get("Expense"), saved.get(1).get("TotalCost"), saved.get(1).get("TotalIncome"), saved.get(1).get("CurrentTotalGoats")));
        assertEquals(Arrays.asList("1", "60", "60", "50"), Arrays.asList(saved.get(0).get("CastrationProvided"), saved.get(0).get("CastrationCharge"),
                saved.get(0).get("TotalCost"), saved.get(0).get("TotalIncome")));
        // The list shows the newest record first, today's before yesterday's.
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), column(records, R.id.rv_hh_castration_list, R.id.tvset_activitydate));
        assertEquals(Arrays.asList("1", "2"), column(records, R.id.rv_hh_castration_list, R.id.tvset_castrationprovided));

        tapRow(records, R.id.rv_hh_castration_list, 0, R.id.card_view);
        form = AppSession.open(HHCastrationActivity.class, AppSession.next(records));
        assertEquals("60", text(form, R.id.et_castrationcharge));
        type(form, R.id.et_castrationprovided, "3");
        // In edit mode the total uses the saved charge of 60: 3 × 60 = 180, and income becomes 180
        // − 3 × 10 = 150.
        assertEquals("180", text(form, R.id.et_total));
        records = AppSession.open(HHCastrationRVActivity.class, save(form, R.id.btnsave));
        assertEquals("150", query("select TotalIncome from tbl_castration where CastrationCharge=60").get(0).get("TotalIncome"));

        // Deleting the older record, confirmed with Yes, leaves only the edited record with 3
        // bucks castrated.
        tapRow(records, R.id.rv_hh_castration_list, 1, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_castration").size());
        assertEquals(Arrays.asList("3"), column(records, R.id.rv_hh_castration_list, R.id.tvset_castrationprovided));
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        CastrationActListActivity members = memberList(actDashboard(), R.id.linear_Castration, "10", "50", CastrationActListActivity.class);
        ScreenSteps.searchName(members, "Sita Devi,");
        // A trailing comma with nothing after it must finish the search; it matches no member.
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_castration_list));
    }

    /** A date picked before the search lists only the members whose bucks were castrated on that date. */
    @Test
    public void aDateSearchListsTheMembersServedThatDay() {
        CastrationActListActivity members = memberList(actDashboard(), R.id.linear_Castration, "10", "50", CastrationActListActivity.class);
        // Member 0001 is seeded two days ago and member 0002 yesterday, so a search for yesterday
        // matches only Geeta Devi.
        insert("tbl_castration", "CastrationGUID", "C-1", "MemberGUID", "GR-PS0101-0001", "ActivityDate", Validate.Daybetween(daysAgo(2)), "IsDeleted", 0);
        insert("tbl_castration", "CastrationGUID", "C-2", "MemberGUID", "GR-PS0101-0002", "ActivityDate", Validate.Daybetween(daysAgo(1)), "IsDeleted", 0);
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        assertEquals(Arrays.asList("Geeta Devi"), column(members, R.id.rv_hh_castration_list, R.id.tvset_goatrearername));
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
    }

    @Test
    public void aGoatCountBackToAnEarlierNumberBecomesTheLatest() {
        ActDashboardActivity dashboard = actDashboard();
        CastrationActListActivity members = memberList(dashboard, R.id.linear_Castration, "10", "50", CastrationActListActivity.class);
        HHCastrationRVActivity records = AppSession.open(HHCastrationRVActivity.class, pickMember(members, R.id.rv_hh_castration_list, "Sita Devi"));
        // earlier castrations counted 3 male goats, then 5
        insert("tbl_goatrearergoats", "GGUID", "G-1", "MemberGUID", "GR-PS0101-0001", "TotalGoats", 3, "flag", 2, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(20)));
        insert("tbl_goatrearergoats", "GGUID", "G-2", "MemberGUID", "GR-PS0101-0001", "TotalGoats", 5, "flag", 2, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(10)));

        HHCastrationActivity form = AppSession.open(HHCastrationActivity.class, add(records, R.id.btnaddhhcastration));
        assertEquals("5", text(form, R.id.et_totalgoatcurrent));
        // The count is set back to 3, equal to the older entry; the next form must still show it
        // as the latest count.
        type(form, R.id.et_totalgoatcurrent, "3");
        type(form, R.id.et_castrationprovided, "2");
        records = AppSession.open(HHCastrationRVActivity.class, save(form, R.id.btnsave));

        form = AppSession.open(HHCastrationActivity.class, add(records, R.id.btnaddhhcastration));
        assertEquals("3", text(form, R.id.et_totalgoatcurrent));
    }

    /** A castration deleted in one village leaves another village's income row of the month as it was. */
    @Test
    public void aDeleteInOneVillageLeavesTheOtherVillagesIncome() {
        CastrationActListActivity members = memberList(actDashboard(), R.id.linear_Castration, "10", "50", CastrationActListActivity.class);
        String today = daysAgo(0);
        int year = Validate.ReturnYear(today), month = Validate.ReturnMonth(today);
        // Two income rows for the same PS and month in different villages: village …01 totals 80 +
        // 20 = 100, and village …02 totals 80 + 500 = 580.
        insert("tbl_tracker_ps_service_income", "SIGUID", "SI-1", "PSCode", "PS0101", "VillageCode", "1001010101", "year", year, "month", month,
                "CastrationTotal", 80, "DewormingTotal", 20, "community_total", 100, "IsDeleted", 0);
        insert("tbl_tracker_ps_service_income", "SIGUID", "SI-2", "PSCode", "PS0101", "VillageCode", "1001010102", "year", year, "month", month,
                "CastrationTotal", 80, "VaccinationTotal", 500, "community_total", 580, "IsDeleted", 0);
        // The castration deleted below belongs to village …01 and carries an income of 80.
        insert("tbl_castration", "CastrationGUID", "C-1", "MemberGUID", "GR-PS0101-0001", "GRCode", "0001", "PSCode", "PS0101", "VillageCode", "1001010101",
                "ActivityDate", Validate.Daybetween(today), "Month", month, "Year", year, "TotalIncome", 80, "IsDeleted", 0, "IsUploaded", 0);
        HHCastrationRVActivity records = AppSession.open(HHCastrationRVActivity.class, pickMember(members, R.id.rv_hh_castration_list, "Sita Devi"));

        tapRow(records, R.id.rv_hh_castration_list, 0, R.id.btndelete);
        press(R.id.btn_yes);
        List<HashMap<String, String>> income = query("select CastrationTotal, community_total from tbl_tracker_ps_service_income order by SIGUID");
        // Only the …01 row changes: its castration total drops 80 → 0 and its community total 100
        // → 20. The …02 row stays at 80 and 580.
        assertEquals(Arrays.asList("0", "20", "80", "580"), Arrays.asList(income.get(0).get("CastrationTotal"), income.get(0).get("community_total"),
                income.get(1).get("CastrationTotal"), income.get(1).get("community_total")));
    }
}
