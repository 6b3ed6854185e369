/*
 * Robolectric tests of the DO dashboard. Each logs in as the DO, writes known rows for the current
 * month into the activity and tracker tables, and opens the dashboard from the DO's home. It then
 * compares the shown counts, pie slices, bar entries, income lists and sale averages with figures
 * derived from those rows. bars flattens a bar chart into text for comparison. The PS's position
 * in mst_pashusakhi gives both its bar's x value and its place in the PS filter.
 */
package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DashboardDoTest {

    /**
     * Joins the first data set's entries as x=y, separated by |, in entry order. Entries (1, 12)
     * and (2, 0) give 1.0=12.0|2.0=0.0, since floats print with a decimal.
     */
    static String bars(View chart) {
        IBarDataSet set = ((BarData) DashboardPsTest.held(chart)).getDataSets().get(0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            s.append(i == 0 ? "" : "|").append(set.getEntryForIndex(i).getX()).append('=').append(set.getEntryForIndex(i).getY());
        }
        return s.toString();
    }

    @Test
    public void doDashboardCountsCoverageEarningsAndStockPerPs() {
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so the stored month is one more.
        String month = String.valueOf(now.get(Calendar.MONTH) + 1), year = String.valueOf(now.get(Calendar.YEAR));
        // The login intent is kept so the DO's home can be reopened after the download.
        Intent start = AppSession.login(AppSession.DO);
        PashuSakhiListRVActivity doHome = AppSession.open(PashuSakhiListRVActivity.class, start);
        // The DO's phone gets its Pashu Sakhis' register when the DO opens a PS's app (its home starts the download).
        RecyclerView sakhiList = doHome.findViewById(R.id.rv_pashu_sakhi_list);
        // Measuring and laying out the list makes it bind its rows; without that, getChildAt(0)
        // has no view.
        sakhiList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        sakhiList.layout(0, 0, 1000, 5000);
        sakhiList.getChildAt(0).findViewById(R.id.card_view).performClick();
        LocationActivity location = AppSession.open(LocationActivity.class, AppSession.next(doHome));
        // Each spinner takes its position-1 entry. The test idles after each one so its selection
        // handler runs before the next spinner is set.
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            AppSession.idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        AppSession.open(DashboardNewActivity.class, AppSession.next(location));
        AppSession.download();
        // The DO's home is reopened with the original login intent once the download is done.
        doHome = AppSession.open(PashuSakhiListRVActivity.class, start);
        // Emptying these tables leaves only the rows inserted below to be counted.
        for (String table : new String[]{"tbl_breedimprovement", "tbl_castration", "tbl_deworming", "tbl_feedmixture", "tbl_saltbricks", "tbl_vaccination",
                "tbl_herbalmedicine", "tbl_tracker_goatflock", "tbl_tracker_vaccinedewormermed", "tbl_tracker_ps_service_income"}) {
            AppSession.db().executeSql("delete from " + table);
        }
        // Closes each values list with this month, this year and IsDeleted 0.
        String when = ", " + month + ", " + year + ", 0)";
        // One household served this month (deworming and salt bricks), two with a flock count, the PS's service income, stock planned.
        AppSession.db().executeSql("insert into tbl_deworming (MemberGUID, PSCode, DOCode, TotalIncome, Month, Year, IsDeleted) values ('GR-PS0101-0001', 'PS0101', 'DO01', 60" + when);
        AppSession.db().executeSql("insert into tbl_saltbricks (MemberGUID, PSCode, DOCode, TotalIncome, Month, Year, IsDeleted) values ('GR-PS0101-0001', 'PS0101', 'DO01', 40" + when);
        String flock = "insert into tbl_tracker_goatflock (MemberGUID, PSCode, DOCode, TotalGoats, TotalBucks, TotalKhassi, TotalPathi, Month, Year, IsDeleted) values ";
        AppSession.db().executeSql(flock + "('GR-PS0101-0001', 'PS0101', 'DO01', '6', '1', '1', '2'" + when);
        AppSession.db().executeSql(flock + "('GR-PS0101-0002', 'PS0101', 'DO01', '10', '', '', ''" + when);
        AppSession.db().executeSql("update tbl_tracker_goatflock set UpdatedOn=" + Validate.Daybetween(Validate.getCurrentdate()) + " where MemberGUID='GR-PS0101-0002'");
        AppSession.db().executeSql("insert into tbl_tracker_ps_service_income (PSCode, DOCode, akrspi_total, FeedandFodder, Month, Year, IsDeleted) values ('PS0101', 'DO01', 425, 25" + when);
        String stock = "insert into tbl_tracker_vaccinedewormermed (PSCode, DOCode, Type, GoatPlanDewormThisMonth, Month, Year, IsDeleted) values ";
        // Type 2 stock feeds the vaccine chart and type 1 the dewormer chart, as the bar checks
        // below show.
        AppSession.db().executeSql(stock + "('PS0101', 'DO01', 2, '12'" + when);
        AppSession.db().executeSql(stock + "('PS0101', 'DO01', 1, '7'" + when);
        // Every member under this DO's PSs; this is the denominator of the household count.
        int rearers = AppSession.db().getMaxRecord("select count(*) from mst_goatrearer GR inner join mst_pashusakhi PS where length(GR.MemberGUID)>0 and PS.PSCode=GR.PSCode and PS.DOCode='DO01'");
        ArrayList<HashMap<String, String>> sakhis = AppSession.db().getDynamicVal("select PSCode from mst_pashusakhi");
        // ps is PS0101's 1-based position in mst_pashusakhi. If the code were absent, the loop
        // would run off the list and throw.
        int ps = 1;
        while (!sakhis.get(ps - 1).get("PSCode").equals("PS0101")) {
            ps++;
        }

        doHome.findViewById(R.id.card_view_dashboard).performClick();
        DODashboardActivity dashboard = AppSession.open(DODashboardActivity.class, AppSession.next(doHome));
        assertEquals(dashboard.getString(R.string.show_section), ScreenSteps.labelBefore(dashboard, R.id.spin_sectionfilter));
        // Only GR-PS0101-0001 has service rows this month, so one household out of all the DO's
        // members is covered.
        assertEquals("1/" + rearers, ((TextView) dashboard.findViewById(R.id.tvset_no_of_hh)).getText().toString());
        assertEquals("10/20", ((TextView) dashboard.findViewById(R.id.tvset_no_of_goats)).getText().toString());
        // The slices are the covered share and the rest, each rounded to two places. With 3
        // members, 100/3 gives 33.33 and the rest 66.67.
        assertEquals((Math.round(100f / rearers * 100) / 100f) + "|" + (Math.round((100 - 100f / rearers) * 100) / 100f),
                DashboardPsTest.slices(dashboard.findViewById(R.id.piecharthh)));
        assertEquals("50.0|50.0", DashboardPsTest.slices(dashboard.findViewById(R.id.piechartgoats)));

        String vaccine = bars(dashboard.findViewById(R.id.vaccine_barchart));
        String dewormer = bars(dashboard.findViewById(R.id.dewormer_barchart));
        // One bar for each PS in mst_pashusakhi.
        assertEquals(sakhis.size(), vaccine.split("\\|").length);
        // The bar at PS0101's position holds the planned figure; for ps = 1 the text sought is
        // 1.0=12.0.
        assertEquals(true, vaccine.contains((float) ps + "=12.0"));
        assertEquals(true, dewormer.contains((float) ps + "=7.0"));

        RecyclerView list = dashboard.findViewById(R.id.rv_ps_income_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        View row = list.getChildAt(0);
        // Name, then the PS income, then two totals; the last, 550.0, equals 425 plus 125.0.
        assertEquals(" 1. Rinku Devi|425|125.0|550.0", ((TextView) row.findViewById(R.id.tvset_goat_id)).getText() + "|" + ((TextView) row.findViewById(R.id.tvset_stock)).getText()
                + "|" + ((TextView) row.findViewById(R.id.tvset_unit)).getText() + "|" + ((TextView) row.findViewById(R.id.tvset_expirydate)).getText());
        // Under 500 earned in each of the last three months (450 this month, nothing before): a low-income PS.
        RecyclerView low = dashboard.findViewById(R.id.rv_pslessincome);
        low.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        low.layout(0, 0, 1000, 5000);
        assertEquals(" 1. Rinku Devi", ((TextView) low.getChildAt(0).findViewById(R.id.tvset_goat_id)).getText().toString());
        // The members' list: those with nothing recorded in the last 90 days. A record downloaded as created today, never edited, counts.
        AppSession.db().executeSql("insert into tbl_saltbricks (MemberGUID, PSCode, DOCode, TotalIncome, Month, Year, IsDeleted, CreatedOn, UpdatedOn) values ('GR-PS0101-0003', 'PS0101', 'DO01', 40"
                + when.replace(")", ", " + Validate.Daybetween(Validate.getCurrentdate()) + ", '')"));
        dashboard.findViewById(R.id.btn_viewlist).performClick();
        AppSession.idle();
        RecyclerView inactive = null;
        // The list opens in a dialog. The last shown dialog that holds it is kept, and if none
        // does, the measure call below throws on null.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.rv_memberinactive) != null) {
                inactive = shown.findViewById(R.id.rv_memberinactive);
            }
        }
        inactive.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        inactive.layout(0, 0, 1000, 5000);
        ArrayList<String> members = new ArrayList<>();
        for (int i = 0; i < inactive.getChildCount(); i++) {
            TextView name = inactive.getChildAt(i).findViewById(R.id.tvset_goat_id);
            // Strips a leading number such as " 1. " to leave the bare name.
            members.add(name.getText().toString().replaceFirst("^ \\d+\\. ", ""));
        }
        // The message prints the collected names when the check fails.
        assertEquals(members.toString(), true, members.contains("Sita Devi") && !members.contains("Geeta Devi") && !members.contains("Kamla Devi"));

        // A month filter needs its year.
        ((Spinner) dashboard.findViewById(R.id.spin_year)).setSelection(0);
        // With the year spinner at position 0, the search is refused with the select-year message.
        dashboard.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        assertEquals(dashboard.getString(R.string.selectyear), ScreenSteps.dialogMessage());
    }

    @Test
    public void doSeesGoatSalesOfOnePsForTheMonth() {
        Calendar now = Calendar.getInstance();
        // Month is 1-based as stored; the values close with the year and IsDeleted 0.
        String when = ", " + (now.get(Calendar.MONTH) + 1) + ", " + now.get(Calendar.YEAR) + ", 0)";
        PashuSakhiListRVActivity doHome = AppSession.open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        // Two sales this month for PS0101: 18 kg for 5000 and 22 kg for 7000.
        AppSession.db().executeSql("insert into tbl_wgrggoats (PSCode, GoatWtKg, TotalSaleAmtRs, Month, Year, IsDeleted) values ('PS0101', '18', '5000'" + when);
        AppSession.db().executeSql("insert into tbl_wgrggoats (PSCode, GoatWtKg, TotalSaleAmtRs, Month, Year, IsDeleted) values ('PS0101', '22', '7000'" + when);
        ArrayList<HashMap<String, String>> sakhis = AppSession.db().getDynamicVal("select PSCode from mst_pashusakhi");
        // PS0101's 1-based position, used below as its index in the PS spinner.
        int ps = 1;
        while (!sakhis.get(ps - 1).get("PSCode").equals("PS0101")) {
            ps++;
        }
        doHome.findViewById(R.id.card_view_dashboard).performClick();
        DODashboardActivity dashboard = AppSession.open(DODashboardActivity.class, AppSession.next(doHome));
        // Goat marketing: month and year come pre-set with the section; the DO picks a PS and searches.
        ((Spinner) dashboard.findViewById(R.id.spin_sectionfilter)).setSelection(3);
        AppSession.idle();
        ((Spinner) dashboard.findViewById(R.id.spin_pashusakhi)).setSelection(ps);
        AppSession.idle();
        // The search applies the section, its preset month and year, and the chosen PS.
        dashboard.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        // Averages of the two sales: (18 + 22) / 2 = 20.0 kg and (5000 + 7000) / 2 = 6000.0.
        assertEquals("20.0|6000.0", ((TextView) dashboard.findViewById(R.id.tvset_avg_weight)).getText() + "|" + ((TextView) dashboard.findViewById(R.id.tvset_avg_price)).getText());
    }
}
