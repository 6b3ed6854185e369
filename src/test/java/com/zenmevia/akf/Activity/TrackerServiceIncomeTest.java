/*
 * Tests the service income screens reached from row 5 of the Pashu Sakhi tracker menu. It checks
 * the checks done before saving, the income totals and the rows written to
 * tbl_tracker_ps_service_income and its per-village child table. Deworming services are seeded
 * straight into tbl_deworming before the list opens, so the form can sum them per village. A
 * further test seeds older and approved records and checks how the Save button is shown for each.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.TrackerManagementUi.*;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerServiceIncomeTest {

    /** A household deworming service of this month, as the deworming register stores it. */
    static void deworming(String village, int goats, int income) {
        ContentValues row = new ContentValues();
        row.put("DewormingGUID", Validate.random());
        row.put("MemberGUID", Validate.random());
        row.put("PSCode", "PS0101");
        row.put("VillageCode", village);
        row.put("Month", Validate.ReturnMonth(Validate.getDate()));
        row.put("Year", Validate.ReturnYear(Validate.getDate()));
        row.put("Deworming", goats);
        row.put("TotalIncome", income);
        row.put("IsDeleted", 0);
        db().sqLiteDatabase.insert("tbl_deworming", null, row);
    }

    @Test
    public void serviceIncomeIsAddedPerVillageListedAndEdited() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        // Two villages with 30 and 20 in income. iv_add_community_contri loads them, and the
        // deworming total reads 30 + 20 = 50.
        deworming("1001010101", 3, 30);
        deworming("1001010102", 2, 20);
        MushahariServiceanalysisRVAct list = open(MushahariServiceanalysisRVAct.class, clickRow(menu, R.id.rv_tracker_list, 5, R.id.card_view));
        click(list, R.id.btnadd);
        MushahariServiceanalysisActivity form = open(MushahariServiceanalysisActivity.class, next(list));
        click(form, R.id.iv_add_community_contri);
        assertEquals("50", text(form, R.id.edt_deworming_income_total));

        // The goat kidding support amount is required, and 6000 is refused with the between-5000
        // message; 100 passes.
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.entersupport_goatkidding_inrs), dialogMessage());
        press(R.id.btn_ok);
        type(form, R.id.edt_goatkidding, "6000");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.enterValueBetween5000), dialogMessage());
        press(R.id.btn_ok);
        type(form, R.id.edt_goatkidding, "100");
        type(form, R.id.edt_goatweighing_negotiation, "20");
        type(form, R.id.edt_feedandfodder, "30");
        type(form, R.id.edt_income_from_treatment, "40");
        type(form, R.id.edt_other_community_contri, "10");
        type(form, R.id.edt_no_kids_birth_support, "2");
        type(form, R.id.edt_no_goats_sold_weighing, "1");
        type(form, R.id.edt_feedandfodder_provided_no_hh, "3");
        type(form, R.id.edt_hh_provided_treatment, "4");
        // The shown 250.0 matches the five typed amounts 100 + 20 + 30 + 40 + 10 plus the
        // deworming total of 50. The household counts typed after them do not change it.
        assertEquals("250.0", text(form, R.id.tvset_community_contri));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_ps_service_income");
        assertEquals(1, rows.size());
        assertEquals("100", rows.get(0).get("community_support_in_new_goat_kidding"));
        assertEquals("PS0101", rows.get(0).get("PSCode"));
        // One village row is written per seeded village, each keeping its own deworming income.
        // Each row links back to the parent through SIGUID.
        List<HashMap<String, String>> villages = db().getDynamicVal("select * from tbl_tracker_ps_service_income_village order by VillageCode");
        assertEquals(2, villages.size());
        assertEquals("30", villages.get(0).get("DewormingIncome"));
        assertEquals("20", villages.get(1).get("DewormingIncome"));
        assertEquals(rows.get(0).get("SIGUID"), villages.get(1).get("SIGUID"));

        list = open(MushahariServiceanalysisRVAct.class, next(form));
        assertEquals(1, rows(list, R.id.rv_tracker_vaccine_list));
        click(list, R.id.btnadd);
        // Adding again in a month that already has an entry raises this question. btn_no leaves
        // the list without opening a form.
        assertEquals(list.getString(R.string.currentmonthentryexist), dialogMessage());
        press(R.id.btn_no);
        row(list, R.id.rv_tracker_vaccine_list, 0).findViewById(R.id.card_view).performClick();
        form = open(MushahariServiceanalysisActivity.class, next(list));
        assertEquals("100", text(form, R.id.edt_goatkidding));
        type(form, R.id.edt_goatkidding, "200");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        rows = db().getDynamicVal("select * from tbl_tracker_ps_service_income");
        assertEquals(1, rows.size());
        assertEquals("200", rows.get(0).get("community_support_in_new_goat_kidding"));
        // Editing updates the single parent row and leaves the village rows at 2, so nothing is
        // duplicated.
        assertEquals(2, db().getDynamicVal("select * from tbl_tracker_ps_service_income_village").size());
    }

    /** A month's record older than 30 days, or approved, opens without Save for the PS. */
    @Test
    public void oldOrApprovedIncomeRecordsAreReadOnly() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        int today = (int) Validate.Daybetween(Validate.getDate());
        // Each array holds days before today for created_on, IsApproved, and the month. The first
        // record is 40 days old, not approved, in month 1; the second is created today, approved,
        // in month 2. Both are in the previous year.
        for (int[] record : new int[][]{{40, 0, 1}, {0, 1, 2}}) {
            ContentValues row = new ContentValues();
            row.put("SIGUID", Validate.random());
            row.put("PSCode", "PS0101");
            row.put("month", record[2]);
            row.put("year", Validate.ReturnYear(Validate.getDate()) - 1);
            row.put("created_on", today - record[0]);
            row.put("IsApproved", record[1]);
            row.put("IsDeleted", 0);
            db().sqLiteDatabase.insert("tbl_tracker_ps_service_income", null, row);
        }
        MushahariServiceanalysisRVAct list = open(MushahariServiceanalysisRVAct.class, clickRow(menu, R.id.rv_tracker_list, 5, R.id.card_view));
        assertEquals(2, rows(list, R.id.rv_tracker_vaccine_list));
        int[] shown = new int[2];
        for (int i = 0; i < 2; i++) {
            row(list, R.id.rv_tracker_vaccine_list, i).findViewById(R.id.card_view).performClick();
            MushahariServiceanalysisActivity form = open(MushahariServiceanalysisActivity.class, next(list));
            // Opening a form stores its month in prefs. Indexing by month - 1 ties each visibility
            // to its record, whatever order the list shows them in.
            shown[com.zenmevia.akf.AppSession.prefs().getInt("month", 0) - 1] = form.findViewById(R.id.btnsave).getVisibility();
        }
        // The record older than 30 days hides Save with GONE; the approved one hides it with
        // INVISIBLE.
        assertEquals(View.GONE, shown[0]);
        assertEquals(View.INVISIBLE, shown[1]);
    }
}
