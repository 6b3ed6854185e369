/*
 * Robolectric tests of the breed improvement screens. Each test goes from the activity dashboard
 * tile to the member list, then to one member's records, then to the entry form; saving the form
 * returns an intent for the records list, which the test opens again. The tests cover the form's
 * validation, the totals it derives and the columns it saves. They also cover editing and deleting
 * records, delete buttons surviving a scroll, member search by name and by date, and answers that
 * are dropped when a service question is changed to No. The database is read and seeded directly
 * through query and insert.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.ServiceSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceBreedImprovementTest {

    @Test
    public void psRecordsAMembersBuckAndBreedingService() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        // The records screen is opened from the intent that picking Kamla Devi in the member list
        // produces.
        BreedImprovementRVActivity records = AppSession.open(BreedImprovementRVActivity.class, pickMember(members, R.id.rv_hh_breed_list, "Kamla Devi"));

        // the member keeps a bought breeding buck that served 4 does last month at 50 each
        BreedImprovementActivityNew form = AppSession.open(BreedImprovementActivityNew.class, add(records, R.id.btnaddbreedimprovement));
        select(form, R.id.spin_keepbreedbuck, 1);
        type(form, R.id.et_other_Tagnum4buckeeper, "B101");
        select(form, R.id.spin_wheredidugetbuckfrm, 2);
        select(form, R.id.spin_isbuckabletoservice, 1);
        type(form, R.id.et_howmanydoesbybucklastmnth, "4");
        type(form, R.id.et_servicefeeformatting, "50");
        // The total is derived as does served times fee per doe: 4 × 50 = 200.
        assertEquals("200", text(form, R.id.tvset_totalincomethrservices));
        select(form, R.id.spin_practicesformatting, 1);
        select(form, R.id.spin_didutakeservices4breeding, 2);
        // a bought buck needs its price
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        // The alert for the missing buck price must be closed with OK before the form can be
        // edited again.
        assertEquals(form.getString(R.string.enterhowmuchforbuck), message());
        press(R.id.btn_ok);
        type(form, R.id.et_howmuchforbuck, "3000");
        // save returns the intent for the records list, which replaces the stale records screen.
        records = AppSession.open(BreedImprovementRVActivity.class, save(form, R.id.btnsave));

        // a breeding service for two does, 150 days before they kidded; the kidding date is checked against the service date
        form = AppSession.open(BreedImprovementActivityNew.class, add(records, R.id.btnaddbreedimprovement));
        // The service record is dated yesterday, so it sorts after today's buck record when
        // ordered by date descending.
        type(form, R.id.tvset_activitydate, daysAgo(1));
        select(form, R.id.spin_keepbreedbuck, 2);
        select(form, R.id.spin_practicesformatting, 2);
        select(form, R.id.spin_didutakeservices4breeding, 1);
        type(form, R.id.tvset_whendidutakeservice, daysAgo(160));
        // Entering 2 does creates two tag boxes numbered 1 and 2, which the next lines check.
        type(form, R.id.et_other_Tagnum4servicerec, "2");
        List<View> tags = children(form.findViewById(R.id.linear_goat_noofgoats));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(((EditText) tags.get(0)).getText().toString(), ((EditText) tags.get(1)).getText().toString()));
        type(form, R.id.et_howmuchforservice, "100");
        select(form, R.id.spin_wheredidugetservice, 1);
        select(form, R.id.spin_successdelivery, 1);
        type(form, R.id.et_howmanykidborn, "3");
        // The kidding date is only 10 days after the service date, which was 160 days ago, so
        // saving is refused with the date difference message.
        type(form, R.id.tvset_kiddingdate, daysAgo(150));
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.datediffrence), message());
        press(R.id.btn_ok);
        // Ten days ago is 150 days after the service date, and this time the save goes through.
        type(form, R.id.tvset_kiddingdate, daysAgo(10));
        records = AppSession.open(BreedImprovementRVActivity.class, save(form, R.id.btnsave));

        // Rows are ordered by ActivityDate descending, so index 0 is today's buck record and index
        // 1 is yesterday's service record.
        List<HashMap<String, String>> saved = query("select SKeepbreedbuck, Tagnum4buckeeper, Howmuchforbuck, Howmanydoesbybucklastmnth, Servicefeeformattingperdoe, Totalincomethruservices,"
                + " Sdidutakeservices4breeding, Tagnum4servicerec, TagNum, Chargeforservice, Howmanykidborn, Kiddingdate from tbl_breedimprovement order by ActivityDate desc");
        assertEquals(2, saved.size());
        assertEquals(Arrays.asList("1", "B101", "4", "50", "200", "2", "3000"), Arrays.asList(saved.get(0).get("SKeepbreedbuck"), saved.get(0).get("Tagnum4buckeeper"),
                saved.get(0).get("Howmanydoesbybucklastmnth"), saved.get(0).get("Servicefeeformattingperdoe"), saved.get(0).get("Totalincomethruservices"),
                saved.get(0).get("Sdidutakeservices4breeding"), saved.get(0).get("Howmuchforbuck")));
        // Tag numbers are joined as "1,2", and the kidding date is stored as the day number that
        // Validate.Daybetween returns, not as text.
        assertEquals(Arrays.asList("2", "1", "2", "1,2", "100", "3", String.valueOf(Validate.Daybetween(daysAgo(10)))), Arrays.asList(saved.get(1).get("SKeepbreedbuck"),
                saved.get(1).get("Sdidutakeservices4breeding"), saved.get(1).get("Tagnum4servicerec"), saved.get(1).get("TagNum"),
                saved.get(1).get("Chargeforservice"), saved.get(1).get("Howmanykidborn"), saved.get(1).get("Kiddingdate")));
        // each row shows the mating practice and the service date
        assertEquals(Arrays.asList("Own buck", "Another rearer's buck"), column(records, R.id.rv_breed_improvement_list, R.id.tvset_activitydate));
        // The service date appears in the row's tvset_inductioncharge field of the second record.
        assertEquals(daysAgo(160), column(records, R.id.rv_breed_improvement_list, R.id.tvset_inductioncharge).get(1));

        // Tapping the card opens the saved buck record in the form for editing.
        tapRow(records, R.id.rv_breed_improvement_list, 0, R.id.card_view);
        form = AppSession.open(BreedImprovementActivityNew.class, AppSession.next(records));
        assertEquals("4", text(form, R.id.et_howmanydoesbybucklastmnth));
        type(form, R.id.et_howmanydoesbybucklastmnth, "6");
        // Editing does served recomputes the total at once: 6 × 50 = 300.
        assertEquals("300", text(form, R.id.tvset_totalincomethrservices));
        records = AppSession.open(BreedImprovementRVActivity.class, save(form, R.id.btnsave));
        // The edit updates the existing record in place; there is still one buck row, and it now
        // holds 300.
        assertEquals("300", query("select Totalincomethruservices from tbl_breedimprovement where SKeepbreedbuck=1").get(0).get("Totalincomethruservices"));

        // Deleting the service record needs the Yes confirmation. Afterwards the table keeps one
        // row and the list shows only the buck record.
        tapRow(records, R.id.rv_breed_improvement_list, 1, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_breedimprovement").size());
        assertEquals(Arrays.asList("Own buck"), column(records, R.id.rv_breed_improvement_list, R.id.tvset_activitydate));
    }

    /** Records not yet sent keep their delete button when the list is scrolled past records already sent. */
    @Test
    public void unsentRecordsKeepTheirDeleteButtonAfterScrolling() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        Intent kamla = pickMember(members, R.id.rv_hh_breed_list, "Kamla Devi");
        for (int i = 0; i < 8; i++) {   // the four newest were sent to the server
            // ActivityDate falls by one as i rises, so i = 0 is the newest record. Only records 0
            // to 3 are marked as uploaded.
            insert("tbl_breedimprovement", "BIGUID", "BI-" + i, "MemberGUID", "GR-PS0101-0003", "GRCode", "0003",
                    "ActivityDate", 45000 - i, "IsUploaded", i < 4 ? 1 : 0, "IsDeleted", 0);
        }
        BreedImprovementRVActivity records = AppSession.open(BreedImprovementRVActivity.class, kamla);
        // A list 400 px tall is scrolled 1500 px in steps of 100 px, so row views are recycled
        // from sent records onto unsent ones. Position 7 is the oldest record, which is unsent.
        RecyclerView list = ScreenSteps.scrolledDown(records.findViewById(R.id.rv_breed_improvement_list), 400, 1500);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.btndelete).getVisibility());
    }

    /** A member name typed with a comma and no husband name after it is searched, not a crash. */
    @Test
    public void aNameEndingInACommaIsSearched() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        // A trailing comma with nothing after it must finish the search; it matches no member.
        ScreenSteps.searchName(members, "Sita Devi,");
        assertEquals(0, ScreenSteps.rows(members, R.id.rv_hh_breed_list));
    }

    /** A date picked before the search lists only the members with a breeding record on that date. */
    @Test
    public void aDateSearchListsTheMembersServedThatDay() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        // Member 0001 was served two days ago and member 0003 yesterday, so a search for yesterday
        // must match only one of them.
        insert("tbl_breedimprovement", "BIGUID", "BI-1", "MemberGUID", "GR-PS0101-0001", "ActivityDate", Validate.Daybetween(daysAgo(2)), "IsDeleted", 0);
        insert("tbl_breedimprovement", "BIGUID", "BI-2", "MemberGUID", "GR-PS0101-0003", "ActivityDate", Validate.Daybetween(daysAgo(1)), "IsDeleted", 0);
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        assertEquals(Arrays.asList("Kamla Devi"), column(members, R.id.rv_hh_breed_list, R.id.tvset_goatrearername));
        // The title carries the match count in the form "( 1 )".
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
    }

    @Test
    public void answersOfAServiceTakenBackAreNotSaved() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        BreedImprovementRVActivity records = AppSession.open(BreedImprovementRVActivity.class, pickMember(members, R.id.rv_hh_breed_list, "Kamla Devi"));

        // two does were entered for a service, then the service question is answered No
        BreedImprovementActivityNew form = AppSession.open(BreedImprovementActivityNew.class, add(records, R.id.btnaddbreedimprovement));
        select(form, R.id.spin_keepbreedbuck, 2);
        select(form, R.id.spin_practicesformatting, 2);
        // Answering Yes and entering 2 does fills the tag fields; switching to No straight after
        // must clear them.
        select(form, R.id.spin_didutakeservices4breeding, 1);
        type(form, R.id.et_other_Tagnum4servicerec, "2");
        select(form, R.id.spin_didutakeservices4breeding, 2);
        save(form, R.id.btnsave);

        HashMap<String, String> saved = query("select Tagnum4servicerec, TagNum from tbl_breedimprovement").get(0);
        // Both tag columns are saved as empty strings, not as the tags entered before the answer
        // changed.
        assertEquals(Arrays.asList("", ""), Arrays.asList(saved.get("Tagnum4servicerec"), saved.get("TagNum")));
    }
}
