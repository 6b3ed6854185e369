/*
 * Robolectric tests of rules that several service screens share. They cover the prompt before
 * adding a second breed record in a month, the spacing between vaccinations, and one salt-brick
 * record per day. They also cover how sales and deletions move the monthly service-income rows,
 * the feed-mix expense range, and a date picked after the screen is rebuilt. Fixture rows go
 * straight into the tables through insert, which takes column names and values in turn; kamlaRow
 * adds the columns a member's list record carries. Forms are reached through memberList,
 * pickMember and add, and results are read back with query, message and column.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.ServiceSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

    /** Kamla Devi's (GR-PS0101-0003) row of a list table dated some days ago. */
    private static void kamlaRow(String table, String guidColumn, String guid, int daysAgo, int deleted, Object... more) {
        // Every date column of the row comes from this one day: ActivityDate and CreatedOn through
        // Validate.Daybetween, and Month and Year through Validate.ReturnMonth and ReturnYear.
        String date = daysAgo(daysAgo);
        Object[] row = {guidColumn, guid, "MemberGUID", "GR-PS0101-0003", "GRCode", "0003", "PSCode", "PS0101", "VillageCode", "1001010101",
                "ActivityDate", Validate.Daybetween(date), "Month", Validate.ReturnMonth(date), "Year", Validate.ReturnYear(date),
                "IsDeleted", deleted, "IsUploaded", 0, "Isverified", 0, "IsApproved", 0, "CreatedOn", Validate.Daybetween(date)};
        // The extra column and value pairs go after the fixed ones: copyOf pads the array to the
        // full length, and arraycopy fills that tail. For example, the 26 fixed entries plus the
        // salt-brick test's 16 extra entries give 42.
        Object[] all = Arrays.copyOf(row, row.length + more.length);
        System.arraycopy(more, 0, all, row.length, more.length);
        insert(table, all);
    }

    @Test
    public void addAsksFirstOnlyWhenTheMemberHasThisMonthsBreedRecord() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_BreedImprovement).performClick();
        BreedImprovementActListActivity members = AppSession.open(BreedImprovementActListActivity.class, AppSession.next(dashboard));
        BreedImprovementRVActivity records = AppSession.open(BreedImprovementRVActivity.class, pickMember(members, R.id.rv_hh_breed_list, "Kamla Devi"));
        // an azolla record this month, a breed record of last month and a deleted one of this month: nothing to ask
        kamlaRow("tbl_azolla", "AzollaGUID", "AZ-1", 0, 0);
        kamlaRow("tbl_breedimprovement", "BIGUID", "BI-OLD", 31, 0);
        kamlaRow("tbl_breedimprovement", "BIGUID", "BI-DELETED", 0, 1);
        // Kept so the check below can show that no new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        records.findViewById(R.id.btnaddbreedimprovement).performClick();
        AppSession.idle();
        // Without a qualifying record, add goes straight to BreedImprovementActivityNew.
        assertEquals(BreedImprovementActivityNew.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertSame(before, ShadowDialog.getLatestDialog());

        // An undeleted breed record dated today for the same member now triggers the prompt.
        kamlaRow("tbl_breedimprovement", "BIGUID", "BI-NOW", 0, 0);
        records.findViewById(R.id.btnaddbreedimprovement).performClick();
        AppSession.idle();
        assertEquals(records.getString(R.string.entryexistenter_moredata), message());
        press(R.id.btn_no);
        // Answering no starts nothing.
        assertNull(shadowOf(records).getNextStartedActivity());
        // The add helper still returns a non-null intent while that record exists.
        assertNotNull(add(records, R.id.btnaddbreedimprovement));
    }

    @Test
    public void vaccinationsOfAMemberComeThirtyDaysApartExceptWhenEdited() {
        ActDashboardActivity dashboard = actDashboard();
        VaccinationActListActivity members = memberList(dashboard, R.id.linear_vaccination, "5", "15", VaccinationActListActivity.class);
        // V-OLD lies 40 days back.
        kamlaRow("tbl_vaccination", "VGUID", "V-OLD", 40, 0);
        HHVaccinationRVActivity records = AppSession.open(HHVaccinationRVActivity.class, pickMember(members, R.id.rv_hh_vaccination_list, "Kamla Devi"));

        HHVaccinationActivity form = AppSession.open(HHVaccinationActivity.class, add(records, R.id.btnaddhhvaccination));
        select(form, R.id.spin_vaccinationprovided, 1);
        type(form, R.id.et_totalgoatcurrent, "10");
        type(form, R.id.et_vaccinationprovided, "5");
        // 11 days back is 29 days after V-OLD, and 45 days back is 5 days before it. Both are
        // within 30 days and refused with the same message; the date is the assertion's failure
        // text.
        for (int tooSoon : new int[]{11, 45}) {
            type(form, R.id.tvset_activitydate, daysAgo(tooSoon));
            form.findViewById(R.id.btnsave).performClick();
            AppSession.idle();
            assertEquals(daysAgo(tooSoon), form.getString(R.string.entryafter60day), message());
            press(R.id.btn_ok);
        }
        // 10 days back is exactly 30 days after V-OLD and is accepted.
        type(form, R.id.tvset_activitydate, daysAgo(10));
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));

        tapRow(records, R.id.rv_hh_vaccination_list, 0, R.id.card_view);
        form = AppSession.open(HHVaccinationActivity.class, AppSession.next(records));
        // The new date is only 2 days from the record's own old date, yet it saves, so the record
        // under edit is left out of the spacing check. It is also 32 days after V-OLD.
        type(form, R.id.tvset_activitydate, daysAgo(8));
        records = AppSession.open(HHVaccinationRVActivity.class, save(form, R.id.btnsave));
        // Two rows, newest first: the edit changed the date and added no record.
        assertEquals(Arrays.asList(daysAgo(8), daysAgo(40)), column(records, R.id.rv_hh_vaccination_list, R.id.tvset_activitydate));
    }

    @Test
    public void aNewSaltBrickRecordTakesADayOfItsOwnButAnEditedOneKeepsItsDate() {
        ActDashboardActivity dashboard = actDashboard();
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // Kamla Devi's record of yesterday; its income 40 equals 4 bricks × (40 − 30).
        kamlaRow("tbl_saltbricks", "SBGUID", "SB-YESTERDAY", 1, 0, "ProjectSupported", 2, "ProvidedSaltBrick", 4, "AmountSaltBrick", 40, "Expense", 30,
                "CommunityContribution", 160, "TotalCost", 160, "TotalIncome", 40, "CurrentTotalGoats", 6);
        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Kamla Devi"));

        HHSaltBricksActivity form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        select(form, R.id.spin_is_project_supported, 2);
        type(form, R.id.et_totalgoatcurrent, "6");
        type(form, R.id.et_providedsaltbrick, "3");
        // Yesterday already has a record for this member, so that date is refused.
        type(form, R.id.tvset_activitydate, daysAgo(1));
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.cantentersamedate), message());
        press(R.id.btn_ok);
        type(form, R.id.tvset_activitydate, daysAgo(0));
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));

        tapRow(records, R.id.rv_hh_saltbricks_list, 0, R.id.card_view);
        form = AppSession.open(HHSaltBricksActivity.class, AppSession.next(records));
        // The edit form keeps today's date, and the save that follows is not refused by the
        // record's own entry for that day.
        assertEquals(daysAgo(0), text(form, R.id.tvset_activitydate));
        type(form, R.id.et_providedsaltbrick, "2");
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));
        // The edited record's income is 2 × (40 − 30) = 20; yesterday's record stays at 40.
        assertEquals(Arrays.asList("20", "40"), Arrays.asList(query("select TotalIncome from tbl_saltbricks where SBGUID!='SB-YESTERDAY'").get(0).get("TotalIncome"),
                query("select TotalIncome from tbl_saltbricks where SBGUID='SB-YESTERDAY'").get(0).get("TotalIncome")));
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), column(records, R.id.rv_hh_saltbricks_list, R.id.tvset_activitydate));
    }

    @Test
    public void theMonthsServiceIncomeFollowsSaltBrickSalesAndDeletions() {
        ActDashboardActivity dashboard = actDashboard();
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // this month's income rows of the PS and of the village, as the service-income screen keeps them, with 20 from deworming
        String today = daysAgo(0);
        insert("tbl_tracker_ps_service_income", "SIGUID", "SI-1", "PSCode", "PS0101", "VillageCode", "1001010101", "year", Validate.ReturnYear(today),
                "month", Validate.ReturnMonth(today), "DewormingTotal", 20, "community_total", 20, "IsDeleted", 0);
        insert("tbl_tracker_ps_service_income_village", "SIGUID", "SI-1", "SIVGUID", "SIV-1", "PSCode", "PS0101", "VillageCode", "1001010101",
                "Year", Validate.ReturnYear(today), "Month", Validate.ReturnMonth(today), "DewormingIncome", 20, "TotalIncome", 20, "IsDeleted", 0);
        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Geeta Devi"));
        HHSaltBricksActivity form = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        select(form, R.id.spin_is_project_supported, 2);
        type(form, R.id.et_totalgoatcurrent, "6");
        type(form, R.id.et_providedsaltbrick, "5");
        records = AppSession.open(HHSaltBricksRVActivity.class, save(form, R.id.btnsave));
        // Five bricks give 5 × (40 − 30) = 50 of salt-brick income, added to the 20 already there
        // for a total of 70.
        assertEquals(Arrays.asList("50", "70"), income());

        tapRow(records, R.id.rv_hh_saltbricks_list, 0, R.id.btndelete);
        // Deleting the sale takes its 50 back out, leaving salt-brick income 0 and a total of 20.
        press(R.id.btn_yes);
        assertEquals(Arrays.asList("0", "20"), income());
    }

    @Test
    public void aFeedMixSaleTakesAnExpenseBetweenTenAndAHundred() {
        ActDashboardActivity dashboard = actDashboard();
        // The price here is 130, so the income below works out as 2 × 130 − 2 × 100.
        FeedMixerActListActivity members = memberList(dashboard, R.id.linear_feedmixer, "25", "130", FeedMixerActListActivity.class);
        HHFeedMixerRVActivity records = AppSession.open(HHFeedMixerRVActivity.class, pickMember(members, R.id.rv_hh_feed_mixer_list, "Kamla Devi"));
        HHFeedMixerActivity form = AppSession.open(HHFeedMixerActivity.class, add(records, R.id.btnaddhhfeedmixer));
        type(form, R.id.et_totalgoatcurrent, "4");
        type(form, R.id.edt_quantity, "2");
        // An expense of 5 and an expense of 120 are each refused on save; the expense is the
        // assertion's failure text.
        for (String expense : new String[]{"5", "120"}) {
            type(form, R.id.et_danamixtureExp, expense);
            form.findViewById(R.id.btnsave).performClick();
            AppSession.idle();
            assertEquals(expense, form.getString(R.string.enterValueBetween10to100), message());
            press(R.id.btn_ok);
        }
        // 100, the upper bound itself, passes.
        type(form, R.id.et_danamixtureExp, "100");
        AppSession.open(HHFeedMixerRVActivity.class, save(form, R.id.btnsave));
        // 2 × 130 − 2 × 100 = 60.
        assertEquals("60", query("select TotalIncome from tbl_feedmixture").get(0).get("TotalIncome"));
    }

    @Test
    public void aBackDatedSaleCountsInTheVillageIncomeOfItsOwnMonth() {
        ActDashboardActivity dashboard = actDashboard();
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        // 31 days back always falls in an earlier calendar month than today.
        String lastMonth = daysAgo(31), today = daysAgo(0);
        // One PS income row per month, each joined to its village row by SIGUID.
        for (String day : new String[]{lastMonth, today}) {
            insert("tbl_tracker_ps_service_income", "SIGUID", "SI-" + day, "PSCode", "PS0101", "year", Validate.ReturnYear(day),
                    "month", Validate.ReturnMonth(day), "IsDeleted", 0);
        }
        // 20 from vaccinations last month, 500 this month
        insert("tbl_tracker_ps_service_income_village", "SIGUID", "SI-" + lastMonth, "SIVGUID", "SIV-L", "PSCode", "PS0101", "VillageCode", "1001010101",
                "Year", Validate.ReturnYear(lastMonth), "Month", Validate.ReturnMonth(lastMonth), "VaccineIncome", 20, "TotalIncome", 20, "IsDeleted", 0);
        insert("tbl_tracker_ps_service_income_village", "SIGUID", "SI-" + today, "SIVGUID", "SIV-N", "PSCode", "PS0101", "VillageCode", "1001010101",
                "Year", Validate.ReturnYear(today), "Month", Validate.ReturnMonth(today), "VaccineIncome", 500, "TotalIncome", 500, "IsDeleted", 0);

        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Geeta Devi"));
        HHSaltBricksActivity salt = AppSession.open(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks));
        // The sale is back-dated into last month.
        type(salt, R.id.tvset_activitydate, lastMonth);
        select(salt, R.id.spin_is_project_supported, 2);
        type(salt, R.id.et_totalgoatcurrent, "6");
        type(salt, R.id.et_providedsaltbrick, "5");
        records = AppSession.open(HHSaltBricksRVActivity.class, save(salt, R.id.btnsave));
        // Last month's village row gains 50, so its total becomes 20 + 50 = 70; replace strips a
        // trailing ".0" before the comparison.
        assertEquals(Arrays.asList("50", "70"), Arrays.asList(query("select SaltBrickIncome from tbl_tracker_ps_service_income_village where SIVGUID='SIV-L'").get(0).get("SaltBrickIncome"),
                query("select TotalIncome from tbl_tracker_ps_service_income_village where SIVGUID='SIV-L'").get(0).get("TotalIncome").replace(".0", "")));

        // the member's deworming list through the list's tab row; no deworming rate yet, so the fee is typed
        records.findViewById(R.id.btn_deworming).performClick();
        // The deworming button on the tab row starts the member's deworming list.
        HHDewormingRVActivity dewormings = AppSession.open(HHDewormingRVActivity.class, AppSession.next(records));
        HHDewormingActivity deworming = AppSession.open(HHDewormingActivity.class, add(dewormings, R.id.btnaddhhdeworming));
        type(deworming, R.id.tvset_activitydate, lastMonth);
        type(deworming, R.id.et_fee, "10");
        type(deworming, R.id.et_deworming, "4");
        ((android.widget.RadioGroup) deworming.findViewById(R.id.rg_dewormertype)).getChildAt(0).performClick();
        AppSession.open(HHDewormingRVActivity.class, save(deworming, R.id.btnsave));
        // Four goats at the typed fee of 10 give 40, raising last month's total to 70 + 40 = 110.
        assertEquals(Arrays.asList("40", "110"), Arrays.asList(query("select DewormingIncome from tbl_tracker_ps_service_income_village where SIVGUID='SIV-L'").get(0).get("DewormingIncome"),
                query("select TotalIncome from tbl_tracker_ps_service_income_village where SIVGUID='SIV-L'").get(0).get("TotalIncome").replace(".0", "")));
        // This month's row keeps its 500.
        assertEquals("500", query("select TotalIncome from tbl_tracker_ps_service_income_village where SIVGUID='SIV-N'").get(0).get("TotalIncome").replace(".0", ""));
    }

    @Test
    public void aDatePickedAfterTheScreenTurnsFillsTheDateField() {
        ActDashboardActivity dashboard = actDashboard();
        SaltbricksActListActivity members = memberList(dashboard, R.id.linear_saltbricks, "30", "40", SaltbricksActListActivity.class);
        HHSaltBricksRVActivity records = AppSession.open(HHSaltBricksRVActivity.class, pickMember(members, R.id.rv_hh_saltbricks_list, "Kamla Devi"));
        // Built with Robolectric.buildActivity instead of AppSession.open, so the controller can
        // recreate the activity later.
        ActivityController<HHSaltBricksActivity> form = Robolectric.buildActivity(HHSaltBricksActivity.class, add(records, R.id.btnaddhhsaltbricks)).setup();
        form.get().findViewById(R.id.tvset_activitydate).performClick();
        AppSession.idle();
        // the phone turns while the date dialog is open: the system builds the screen and the dialog again
        form.recreate();
        AppSession.idle();
        // After recreate, the latest dialog is the rebuilt date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so month 0 shows as 01 in the field.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        // form.get() now returns the recreated activity, whose field shows the date day first.
        assertEquals("15-01-2024", text(form.get(), R.id.tvset_activitydate));
    }

    /** The salt-brick income and the total of this month's PS and village income rows. */
    private static List<String> income() {
        // get(0) reads the first row, and the test inserts exactly one row in each table.
        HashMap<String, String> ps = query("select community_transporting_mineral_block, community_total from tbl_tracker_ps_service_income").get(0);
        HashMap<String, String> village = query("select SaltBrickIncome, TotalIncome from tbl_tracker_ps_service_income_village").get(0);
        // The PS row's mineral-block income and the village row's salt-brick income must match as
        // text.
        assertEquals(ps.get("community_transporting_mineral_block"), village.get("SaltBrickIncome"));
        // Totals are compared as numbers with no tolerance, so "70" and "70.0" agree.
        assertEquals(Double.parseDouble(ps.get("community_total")), Double.parseDouble(village.get("TotalIncome")), 0);
        // The total is cut to an int so the returned list reads "70" and not "70.0".
        return Arrays.asList(ps.get("community_transporting_mineral_block"), String.valueOf((int) Double.parseDouble(ps.get("community_total"))));
    }
}
