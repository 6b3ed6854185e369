/*
 * Checks the PS dashboard against data seeded for the current month. The test logs in as a PS and
 * downloads, then empties the activity, tracker and service-income tables so that only its own
 * rows are counted. It seeds two deworming rows, one salt-brick row and one medicine-stock row,
 * then opens the dashboard from home. It checks the household and goat counts, both pie charts,
 * the earning figures, the earnings bar for this month and the medicine list. held reads a chart's
 * data, and slices turns a pie into text.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DashboardPsTest {

    /**
     * Reads the field named mData declared on the chart's own runtime class. Any reflective
     * failure is rethrown as an AssertionError, so the test fails with the cause attached.
     */
    static Object held(View chart) {
        try {
            java.lang.reflect.Field f = chart.getClass().getDeclaredField("mData");
            f.setAccessible(true);
            return f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Joins the first data set's entry values with "|", each rounded to two decimals, so 71.428
     * becomes round(7142.8)/100 = 71.43.
     */
    static String slices(PieChart chart) {
        PieData data = (PieData) held(chart);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) {
            s.append(i == 0 ? "" : "|").append(Math.round(data.getDataSet().getEntryForIndex(i).getValue() * 100) / 100f);
        }
        return s.toString();
    }

    @Test
    public void psDashboardCountsCoverageEarningsAndStock() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the Month column and the x values
        // on the bar chart.
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        // The download can leave rows in these tables, so they are emptied first and the totals
        // below come only from the rows inserted here.
        for (String table : new String[]{"tbl_breedimprovement", "tbl_castration", "tbl_deworming", "tbl_feedmixture", "tbl_saltbricks", "tbl_vaccination", "tbl_herbalmedicine", "tbl_tracker_medicinedemand", "tbl_tracker_ps_service_income"}) {
            AppSession.db().executeSql("delete from " + table);
        }
        // Two rearers dewormed this month (one of them also had salt bricks), one stock row.
        String deworm = "insert into tbl_deworming (MemberGUID, PSCode, VillageCode, Month, Year, IsDeleted, CurrentTotalGoats, Deworming, TotalIncome) values ";
        AppSession.db().executeSql(deworm + "('GR-PS0101-0001', 'PS0101', '1001010101', " + month + ", " + year + ", 0, 10, 6, 60)");
        AppSession.db().executeSql(deworm + "('GR-PS0101-0002', 'PS0101', '1001010101', " + month + ", " + year + ", 0, 4, 4, 40)");
        AppSession.db().executeSql("insert into tbl_saltbricks (MemberGUID, PSCode, VillageCode, Month, Year, IsDeleted, ProvidedSaltBrick, TotalIncome) values ('GR-PS0101-0001', 'PS0101', '1001010101', " + month + ", " + year + ", 0, 2, 30)");
        AppSession.db().executeSql("insert into tbl_tracker_medicinedemand (PSCode, MedicineID, CurrentStock, ExpiryDate, IsDeleted) values ('PS0101', 2, '25', 50000, 0)");
        // This is the denominator for the household figure: the PS0101 rearers whose MemberGUID is
        // not empty.
        int rearers = AppSession.db().getMaxRecord("select count(*) from mst_goatrearer where length(MemberGUID)>0 and PSCode='PS0101'");

        home.findViewById(R.id.btnpsdash).performClick();
        PashusakhiDashboard dashboard = AppSession.open(PashusakhiDashboard.class, AppSession.next(home));
        assertEquals("2/" + rearers, text(dashboard, R.id.tvset_no_of_hh));
        // 6 + 4 dewormed goats out of 10 + 4 current goats.
        assertEquals("10/14", text(dashboard, R.id.tvset_no_of_goats));
        // 2 reached households as a percent of all rearers, with the remainder as the second
        // slice; with 4 rearers this is "50.0|50.0".
        assertEquals((Math.round(200f / rearers * 100) / 100f) + "|" + (Math.round((100 - 200f / rearers) * 100) / 100f), slices(dashboard.findViewById(R.id.piecharthh)));
        // 10 / 14 × 100 = 71.43, and 100 − 71.43 = 28.57.
        assertEquals("71.43|28.57", slices(dashboard.findViewById(R.id.piechartgoats)));

        // Earning is 60 + 40 = 100.0, with 10 goats dewormed across 2 activity rows and 2
        // households.
        assertEquals("100.0|10|2|2", text(dashboard, R.id.tvset_deworming_earning) + "|" + text(dashboard, R.id.tvset_deworming)
                + "|" + text(dashboard, R.id.tvset_dewormingActivityCount) + "|" + text(dashboard, R.id.tvset_dewormingHHCount));
        assertEquals("30.0|2", text(dashboard, R.id.tvset_saltbricks_earnings) + "|" + text(dashboard, R.id.tvset_saltbricks));
        BarData earnings = (BarData) held(dashboard.findViewById(R.id.earning_barchart));
        // There is one bar per month of the year, so this month sits at index month − 1.
        assertEquals(12, earnings.getDataSets().get(0).getEntryCount());
        BarEntry thisMonth = earnings.getDataSets().get(0).getEntryForIndex(month - 1);
        assertEquals(month, thisMonth.getX(), 0);
        // This is a stacked entry: the second value is 100 deworming + 30 salt bricks = 130.0.
        assertEquals("0.0|130.0", thisMonth.getYVals()[0] + "|" + thisMonth.getYVals()[1]);

        RecyclerView medicines = dashboard.findViewById(R.id.rv_medicine_list);
        // Without an explicit measure and layout, the RecyclerView creates no child views in
        // Robolectric, and getChildAt(0) would have nothing to read.
        medicines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        medicines.layout(0, 0, 1000, 5000);
        assertEquals(1, medicines.getAdapter().getItemCount());
        // The single stock row has MedicineID 2 and CurrentStock '25', so it shows as Albendazole
        // with 25.
        assertEquals("Albendazole|25", ((TextView) medicines.getChildAt(0).findViewById(R.id.tvset_goat_id)).getText() + "|"
                + ((TextView) medicines.getChildAt(0).findViewById(R.id.tvset_stock)).getText());
    }
}
