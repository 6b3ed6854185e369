/*
 * Drives the salt-brick service screens end to end under Robolectric, from the Activity
 * dashboard's tile through the member list and one member's records to the entry form. It checks
 * both what the screens show and what is saved in tbl_saltbricks. Each test builds its path with
 * the ServiceSteps helpers: actDashboard logs in and downloads, and memberList fills the rate
 * dialog with an expense of 30 and an income of 40 per brick. The form then derives its amounts
 * from those two rates. All steps share the app's database through AppSession, so rows inserted
 * directly are read by the screens as earlier work.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.labelBefore;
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
public class ServiceSaltBricksTest {

    /**
     * Walks one member's salt-brick records through a refused count, a refused back-dated entry,
     * two saves, an edit and a delete. The amounts are checked against the rates 30 and 40.
     */
    @Test
    public void psRecordsSaltBricksForAMember() {
        ActDashboardActivity dashboard = actDashboard();
        // The rate dialog is filled on the first tap of the tile, so the form opened below starts
        // with 30 and 40 already in it.
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // the tola filter has its label just before it
        assertEquals(members.getString(R.string.tola), labelBefore(members, R.id.spin_tola));
        // pickMember taps the member's card and answers the intent of her records screen, which
        // open then brings up.
        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Sita Devi"));

        HHSaltBricksActivity form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        assertEquals("30", text(form, R.id.et_saltbricksExp));
        assertEquals("40", text(form, R.id.et_amountsaltbrick));
        // the rate, goat count and project-support fields each have their label just before them
        assertEquals("Purchase cost of one salt brick (Rs)|Current goats|Is it supported by the project?",
                labelBefore(form, R.id.et_saltbricksExp) + "|" + labelBefore(form, R.id.et_totalgoatcurrent) + "|" + labelBefore(form, R.id.spin_is_project_supported));
        type(form, R.id.tvset_activitydate, daysAgo(1));
        // Index 2 is the choice under which no project contribution is typed; the second record
        // below picks index 1 and types one.
        select(form, R.id.spin_is_project_supported, 2);
        type(form, R.id.et_totalgoatcurrent, "6");
        // Forty bricks are refused on save, and the alert's message is read before OK dismisses
        // it; the form stays open for a corrected count.
        type(form, R.id.et_providedsaltbrick, "40");
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.enterSaltBricksProvided1to30), message());
        press(R.id.btn_ok);
        // With 5 bricks the total cost follows as bricks times the income rate: 5 × 40 = 200.
        type(form, R.id.et_providedsaltbrick, "5");
        assertEquals("200", text(form, R.id.et_totalcost));
        // save presses OK on the success alert and answers the records screen that OK starts; the
        // variable now holds that new screen.
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));

        // a member's records come in date order: a new one dated before her last is refused
        form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        // Index 1 brings in the project contribution: of the 10 × 40 = 400 total, the project
        // gives 100 and the community the remaining 300.
        select(form, R.id.spin_is_project_supported, 1);
        type(form, R.id.et_totalgoatcurrent, "6");
        type(form, R.id.et_providedsaltbrick, "10");
        type(form, R.id.et_projectcontribution, "100");
        assertEquals("300", text(form, R.id.et_communitycontribution));
        assertEquals("400", text(form, R.id.et_totalcost));
        // Two days ago is earlier than the first record's date of yesterday, so this save is
        // refused.
        type(form, R.id.tvset_activitydate, daysAgo(2));
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.validbackdateentry), message());
        press(R.id.btn_ok);
        // Today comes after yesterday, so the same filled form now saves.
        type(form, R.id.tvset_activitydate, daysAgo(0));
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));

        // Ordered newest first, so index 0 is today's 10-brick record and index 1 is yesterday's
        // 5-brick one.
        List<HashMap<String, String>> saved = query("select ProvidedSaltBrick, TotalCost, TotalIncome, ProjectContribution from tbl_saltbricks order by ActivityDate desc");
        assertEquals(2, saved.size());
        // TotalIncome is bricks times the margin of income over expense, 5 × (40 − 30) = 50, while
        // TotalCost is 5 × 40 = 200.
        assertEquals(Arrays.asList("5", "200", "50"), Arrays.asList(saved.get(1).get("ProvidedSaltBrick"), saved.get(1).get("TotalCost"), saved.get(1).get("TotalIncome")));
        // Likewise 10 × 10 = 100 income and 10 × 40 = 400 cost, with the typed contribution of 100
        // kept as given.
        assertEquals(Arrays.asList("10", "400", "100", "100"), Arrays.asList(saved.get(0).get("ProvidedSaltBrick"), saved.get(0).get("TotalCost"), saved.get(0).get("TotalIncome"), saved.get(0).get("ProjectContribution")));
        // The records list also shows the newest record first.
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), column(records, R.id.rv_hh_saltbricks_list, R.id.tvset_activitydate));

        // Row 0's card opens the form on today's record for editing.
        tapRow(records, R.id.rv_hh_saltbricks_list, 0, R.id.card_view);
        form = AppSession.open(HHSaltBricksActivity.class, AppSession.next(records));
        assertEquals("10", text(form, R.id.et_providedsaltbrick));
        type(form, R.id.et_providedsaltbrick, "12");
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));
        // The edit recomputes income from the new count, 12 × 10 = 120. The filter keeps only rows
        // whose ProjectContribution is non-empty.
        assertEquals("120", query("select TotalIncome from tbl_saltbricks where ProjectContribution!=''").get(0).get("TotalIncome"));

        // Row 0's delete button asks first. After yes, only yesterday's record is left in both the
        // table and the list.
        tapRow(records, R.id.rv_hh_saltbricks_list, 0, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_saltbricks").size());
        assertEquals(Arrays.asList(daysAgo(1)), column(records, R.id.rv_hh_saltbricks_list, R.id.tvset_activitydate));

        // back in the member list the card shows the member's last date, and the dashboard tile counts the village's records
        records.findViewById(R.id.btnclose).performClick();
        members = AppSession.open(SaltbricksActListActivity.class, AppSession.next(records));
        // The card is found by name, so the assertion does not depend on the order of the cards.
        int sita = column(members, R.id.rv_hh_saltbricks_list, R.id.tvset_goatrearername).indexOf("Sita Devi");
        assertEquals(daysAgo(1), column(members, R.id.rv_hh_saltbricks_list, R.id.tvset_activitydate).get(sita));
        members.findViewById(R.id.btnclose).performClick();
        dashboard = AppSession.open(ActDashboardActivity.class, AppSession.next(members));
        // The tile counts 1 after the delete, matching the one record left.
        assertEquals(dashboard.getString(R.string.saltbricks) + " (1)", text(dashboard, R.id.tv_saltbricks));
    }

    /** A name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void nameEndingWithACommaIsSearched() {
        SaltbricksActListActivity members = memberList(actDashboard(), R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // searchName answers the list's count label, and "( 0 )" means no member matched.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }

    /** A date picked before the search lists only the members given salt bricks on that date. */
    @Test
    public void aDateSearchListsTheMembersServedThatDay() {
        SaltbricksActListActivity members = memberList(actDashboard(), R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // Member 0001 was served two days ago and member 0002 yesterday. ActivityDate goes through
        // Validate.Daybetween before it is stored.
        insert("tbl_saltbricks", "SBGUID", "SB-1", "MemberGUID", "GR-PS0101-0001", "ActivityDate", Validate.Daybetween(daysAgo(2)), "IsDeleted", 0);
        insert("tbl_saltbricks", "SBGUID", "SB-2", "MemberGUID", "GR-PS0101-0002", "ActivityDate", Validate.Daybetween(daysAgo(1)), "IsDeleted", 0);
        // Only yesterday is picked, so only member 0002's row should match.
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        // idle lets the search finish before the list and its count are read.
        AppSession.idle();
        assertEquals(Arrays.asList("Geeta Devi"), column(members, R.id.rv_hh_saltbricks_list, R.id.tvset_goatrearername));
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
    }

    /**
     * The goat count the form offers is the member's latest one. A count saved with a salt-brick
     * record becomes that latest count, even when it goes back down.
     */
    @Test
    public void aGoatCountBackToAnEarlierNumberBecomesTheLatest() {
        ActDashboardActivity dashboard = actDashboard();
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Sita Devi"));
        // earlier visits counted 6 goats, then 8
        insert("tbl_goatrearergoats", "GGUID", "G-1", "MemberGUID", "GR-PS0101-0001", "TotalGoats", 6, "flag", 1, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(20)));
        insert("tbl_goatrearergoats", "GGUID", "G-2", "MemberGUID", "GR-PS0101-0001", "TotalGoats", 8, "flag", 1, "IsDeleted", 0, "CreatedOn", Validate.Daybetween(daysAgo(10)));

        HHSaltBricksActivity form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        // Of the two earlier counts, the later one, 8, is offered.
        assertEquals("8", text(form, R.id.et_totalgoatcurrent));
        select(form, R.id.spin_is_project_supported, 2);
        // The count is lowered to 6, the value of the older count.
        type(form, R.id.et_totalgoatcurrent, "6");
        type(form, R.id.et_providedsaltbrick, "5");
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));

        form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        // The next form offers 6, the count saved with the salt-brick record, not the 8 from the
        // goat table.
        assertEquals("6", text(form, R.id.et_totalgoatcurrent));
    }
}
