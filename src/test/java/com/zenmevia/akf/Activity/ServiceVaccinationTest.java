/*
 * Drives the vaccination service screens under Robolectric, from the Activity dashboard's tile
 * through one member's records to the entry form, and checks the screens against tbl_vaccination.
 * The rate dialog is filled with an expense of 5 and a fee of 15 per goat. The form derives its
 * totals from these: the cost is goats vaccinated times the fee, and the income is goats times the
 * fee less the expense. Each screen is opened from the intent the previous one starts, through the
 * ServiceSteps helpers. The saved values are read back from the shared database.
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
public class ServiceVaccinationTest {

    /**
     * Adds a vaccination 35 days back and has a second one refused at 15 days later, then saved
     * today. It then edits the newer record and deletes the older one.
     */
    @Test
    public void psVaccinatesAMembersGoatsThirtyDaysApart() {
        ActDashboardActivity dashboard = actDashboard();
        VaccinationActListActivity members = memberList(dashboard, R.id.linear_vaccination, "5", "15", VaccinationActListActivity.class);
        HHVaccinationRVActivity records = AppSession.open(HHVaccinationRVActivity.class, pickMember(members, R.id.rv_hh_vaccination_list, "Kamla Devi"));

        HHVaccinationActivity form = AppSession.open(HHVaccinationActivity.class, add(records, R.id.btnaddhhvaccination));
        // The form opens with the rates entered in the dialog.
        assertEquals("5", text(form, R.id.et_vaccinationExpenses));
        assertEquals("15", text(form, R.id.et_vaccinationfee));
        // Thirty-five days back leaves room for a second record today.
        type(form, R.id.tvset_activitydate, daysAgo(35));
        select(form, R.id.spin_vaccinationprovided, 1);
        type(form, R.id.et_totalgoatcurrent, "10");
        type(form, R.id.et_vaccinationprovided, "7");
        // The cost is 7 goats × 15 = 105.
        assertEquals("105", text(form, R.id.et_total_cost));
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));

        // the next vaccination of the member's goats comes 30 days or more after the last one
        form = AppSession.open(HHVaccinationActivity.class, add(records, R.id.btnaddhhvaccination));
        // Twenty days ago is only 15 days after the first record, so the save below is refused
        // with the entryafter60day message.
        type(form, R.id.tvset_activitydate, daysAgo(20));
        select(form, R.id.spin_vaccinationprovided, 2);
        type(form, R.id.et_vaccinationprovided, "4");
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.entryafter60day), message());
        press(R.id.btn_ok);
        // Today is 35 days after the first record, so it saves. The cost, 4 × 15 = 60, is read
        // after the date change.
        type(form, R.id.tvset_activitydate, daysAgo(0));
        assertEquals("60", text(form, R.id.et_total_cost));
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));

        // Ordered newest first, so index 0 is today's record and index 1 is the one from 35 days
        // back.
        List<HashMap<String, String>> saved = query("select ETVaccineProvided, ETVaccineProvidedSpin, TotalCost, Expense, VaccinationFee, TotalIncome, CurrentTotalGoats from tbl_vaccination order by ActivityDate desc");
        assertEquals(2, saved.size());
        // Income is 4 × (15 − 5) = 40. The goat count 10 was not typed in this form, so it came
        // prefilled.
        assertEquals(Arrays.asList("4", "2", "60", "40", "10"), Arrays.asList(saved.get(0).get("ETVaccineProvided"), saved.get(0).get("ETVaccineProvidedSpin"),
                saved.get(0).get("TotalCost"), saved.get(0).get("TotalIncome"), saved.get(0).get("CurrentTotalGoats")));
        // Expense and fee are saved with each record as 5 and 15, and the income is 7 × (15 − 5) =
        // 70.
        assertEquals(Arrays.asList("7", "1", "105", "5", "15", "70"), Arrays.asList(saved.get(1).get("ETVaccineProvided"), saved.get(1).get("ETVaccineProvidedSpin"),
                saved.get(1).get("TotalCost"), saved.get(1).get("Expense"), saved.get(1).get("VaccinationFee"), saved.get(1).get("TotalIncome")));
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(35)), column(records, R.id.rv_hh_vaccination_list, R.id.tvset_activitydate));

        // the latest record is edited (an older one is refused as a back-dated entry)
        tapRow(records, R.id.rv_hh_vaccination_list, 0, R.id.card_view);
        form = AppSession.open(HHVaccinationActivity.class, AppSession.next(records));
        assertEquals("4", text(form, R.id.et_vaccinationprovided));
        type(form, R.id.et_vaccinationprovided, "5");
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));
        // The spinner value 2 marks the edited record. Five goats give 5 × 15 = 75 cost and 5 × 10
        // = 50 income.
        HashMap<String, String> edited = query("select TotalCost, TotalIncome from tbl_vaccination where ETVaccineProvidedSpin=2").get(0);
        assertEquals(Arrays.asList("75", "50"), Arrays.asList(edited.get("TotalCost"), edited.get("TotalIncome")));

        // Row 1 is the record from 35 days back; deleting it leaves only today's.
        tapRow(records, R.id.rv_hh_vaccination_list, 1, R.id.btndelete);
        press(R.id.btn_yes);
        assertEquals(1, query("select * from tbl_vaccination").size());
        assertEquals(Arrays.asList(daysAgo(0)), column(records, R.id.rv_hh_vaccination_list, R.id.tvset_activitydate));
    }

    /** A name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void nameEndingWithACommaIsSearched() {
        VaccinationActListActivity members = memberList(actDashboard(), R.id.linear_vaccination, "5", "15", VaccinationActListActivity.class);
        // searchName answers the list's count label, and "( 0 )" means no member matched.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }

    /** Two members' goats vaccinated on two days: the search with one day picked lists that day's member only. */
    @Test
    public void aPickedDateListsTheMembersVaccinatedThatDay() {
        VaccinationActListActivity members = memberList(actDashboard(), R.id.linear_vaccination, "5", "15", VaccinationActListActivity.class);
        // Each call saves one record from the same member list: one member today and another
        // yesterday.
        vaccinate(members, "Kamla Devi", daysAgo(0));
        vaccinate(members, "Geeta Devi", daysAgo(1));
        // The picked day is yesterday, so only the second member's record matches.
        type(members, R.id.tvset_date, daysAgo(1));
        members.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 1 )", text(members, R.id.tv_goat_rearer_list));
        assertEquals(Arrays.asList("Geeta Devi"), column(members, R.id.rv_hh_vaccination_list, R.id.tvset_goatrearername));
    }

    /** Saves a vaccination of seven of a member's ten goats on a day. */
    private static void vaccinate(VaccinationActListActivity members, String name, String day) {
        // The records screen that save answers is not kept; members stays the screen for the next
        // call.
        HHVaccinationRVActivity records = AppSession.open(HHVaccinationRVActivity.class, pickMember(members, R.id.rv_hh_vaccination_list, name));
        HHVaccinationActivity form = AppSession.open(HHVaccinationActivity.class, add(records, R.id.btnaddhhvaccination));
        type(form, R.id.tvset_activitydate, day);
        select(form, R.id.spin_vaccinationprovided, 1);
        type(form, R.id.et_totalgoatcurrent, "10");
        type(form, R.id.et_vaccinationprovided, "7");
        save(form, R.id.btnsave);
    }

    /**
     * Editing a record changes its count but keeps the CreatedOn and CreatedBy it was first saved
     * with.
     */
    @Test
    public void anEditKeepsWhenAndByWhomTheRecordWasCreated() {
        ActDashboardActivity dashboard = actDashboard();
        VaccinationActListActivity members = memberList(dashboard, R.id.linear_vaccination, "5", "15", VaccinationActListActivity.class);
        HHVaccinationRVActivity records = AppSession.open(HHVaccinationRVActivity.class, pickMember(members, R.id.rv_hh_vaccination_list, "Kamla Devi"));
        HHVaccinationActivity form = AppSession.open(HHVaccinationActivity.class, add(records, R.id.btnaddhhvaccination));
        select(form, R.id.spin_vaccinationprovided, 1);
        type(form, R.id.et_totalgoatcurrent, "10");
        type(form, R.id.et_vaccinationprovided, "7");
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));
        // the record was entered five days ago by another user
        AppSession.db().executeSql("update tbl_vaccination set CreatedOn=" + Validate.Daybetween(daysAgo(5)) + ", CreatedBy=99");

        // The update above has no where clause, but the table holds only the one record saved
        // here.
        tapRow(records, R.id.rv_hh_vaccination_list, 0, R.id.card_view);
        form = AppSession.open(HHVaccinationActivity.class, AppSession.next(records));
        type(form, R.id.et_vaccinationprovided, "5");
        save(form, R.id.btnsave);
        // get(0) is the only row. CreatedOn is compared as text against the same Daybetween value
        // that was written.
        HashMap<String, String> saved = query("select ETVaccineProvided, CreatedOn, CreatedBy from tbl_vaccination").get(0);
        assertEquals(Arrays.asList("5", String.valueOf(Validate.Daybetween(daysAgo(5))), "99"),
                Arrays.asList(saved.get("ETVaccineProvided"), saved.get("CreatedOn"), saved.get("CreatedBy")));
    }
}
