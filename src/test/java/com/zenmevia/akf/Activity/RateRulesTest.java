/*
 * Robolectric tests of the expense and income rates that a PS enters for each service on the
 * activity dashboard, and of a DO's view of the same screen. tileRate is the shared step: it taps
 * a tile, fills the rate dialog that appears, and returns whichever message the app shows next.
 * The first test logs in as a PS, runs every out-of-range entry and then the boundary values, and
 * checks which rows reach tbl_activityamount and tbl_medicineamount. The second test walks a DO
 * through a sakhi and a location before it opens the dashboard.
 */
package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateRulesTest {

    /**
     * Returns the text of the dialog shown last after the rates are entered, either a range
     * warning or the save confirmation. The rate dialog is dismissed only after that text is read,
     * so the next call starts from a screen with no open rate dialog.
     */
    static String tileRate(ActDashboardActivity activities, int tile, String expense, String income) {
        activities.findViewById(tile).performClick();
        AppSession.idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        RateDialogTest.enterRates(rate, expense, income);
        String message = ScreenSteps.dialogMessage();
        rate.dismiss();
        return message;
    }

    @Test
    public void eachServiceHasItsOwnRangeAndIncomeNeverBelowExpense() {
        // Both amount tables are emptied first, so the count and the concatenation checked below
        // see only what this test saves.
        AppSession.db().executeSql("delete from tbl_activityamount");
        AppSession.db().executeSql("delete from tbl_medicineamount");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        home.findViewById(R.id.tbl_activity).performClick();
        ActDashboardActivity a = AppSession.open(ActDashboardActivity.class, AppSession.next(home));
        // Vaccination: an expense of 21 is above its 0 to 20 range, so the range message comes
        // back and nothing is saved.
        assertEquals(a.getString(R.string.enterValueBetween0to20), tileRate(a, R.id.linear_vaccination, "21", "21"));
        // An income of 9 below an expense of 10 is refused even though both values lie inside the
        // vaccination range.
        assertEquals(a.getString(R.string.enterValueBetween1to20GreaterThanExpense), tileRate(a, R.id.linear_vaccination, "10", "9"));
        assertEquals(a.getString(R.string.enterValueBetween20to100GreaterThanExpense), tileRate(a, R.id.linear_Castration, "10", "19"));
        assertEquals(a.getString(R.string.enterValueBetween20to100GreaterThanExpense), tileRate(a, R.id.linear_Castration, "10", "101"));
        // Feed mixer: an expense of 9 falls below its floor of 10, while the income of 50 would be
        // accepted.
        assertEquals(a.getString(R.string.enterValueBetween10to100), tileRate(a, R.id.linear_feedmixer, "9", "50"));
        assertEquals(a.getString(R.string.enterValueBetween20to150greaterthanExpense), tileRate(a, R.id.linear_feedmixer, "100", "151"));
        // With both boxes left empty, the app asks for a value and does not apply a range check.
        assertEquals(a.getString(R.string.pleaseselectanyone), tileRate(a, R.id.linear_feedmixer, "", ""));
        // The limits themselves are allowed.
        assertEquals(a.getString(R.string.savesuccessfully), tileRate(a, R.id.linear_Castration, "20", "100"));
        assertEquals(a.getString(R.string.savesuccessfully), tileRate(a, R.id.linear_feedmixer, "10", "150"));
        // No rows may exist for activity types 2 and 3, which are the vaccination entries refused
        // above.
        assertEquals(0, AppSession.db().getMaxRecord("select count(*) from tbl_activityamount where ActivityType in (2, 3)"));
        // Only the two accepted entries are stored, 20/100 as type 4 and 10/150 as type 5. The
        // inner order by fixes the order of group_concat.
        assertEquals("4:20:100,5:10:150", AppSession.db().getRecord("select group_concat(ActivityType || ':' || ExpenseAmount || ':' || TotalAmount) from (select * from tbl_activityamount order by ActivityType)"));

        // Herbal medicine asks for the medicines' rates first, then opens its list.
        a.findViewById(R.id.linear_HerbalMedicine).performClick();
        AppSession.idle();
        // While herbal rates are missing, the tile opens a dialog and starts no activity.
        assertNull(AppSession.next(a));
        Dialog herbal = ShadowDialog.getLatestDialog();
        RecyclerView medicines = RateDialogTest.laidOut(herbal, R.id.rv_expandincome_herbalmedicinelist);
        // The second medicine row gets an expense of 250 and an income of 260; the expense is
        // above that medicine's 0 to 200 range.
        RateDialogTest.fillRow(medicines, 1, R.id.et_expensesHerbal, R.id.et_incomeHerbal, "250", "260");
        herbal.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.enterValueBetween0to200), ScreenSteps.dialogMessage());
        RateDialogTest.fillRow(medicines, 1, R.id.et_expensesHerbal, R.id.et_incomeHerbal, "50", "80");
        herbal.findViewById(R.id.btn_save).performClick();
        // After a valid 50/80 the row is saved for medicine 4 under PSCode PS0101.
        assertEquals("4:50:80", AppSession.db().getRecord("select MedicineID || ':' || MedicineCost || ':' || MedicineSold from tbl_medicineamount where PSCode='PS0101'"));
        a.findViewById(R.id.linear_HerbalMedicine).performClick();
        // With rates now stored, a second tap goes straight to the herbal list.
        assertEquals(HerbalActListActivity.class.getName(), AppSession.next(a).getComponent().getClassName());
    }

    @Test
    public void aDoViewingAPsAppEntersNoRatesAndTilesOpenTheLists() {
        AppSession.db().executeSql("delete from tbl_activityamount");
        PashuSakhiListRVActivity doHome = AppSession.open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        RecyclerView sakhis = doHome.findViewById(R.id.rv_pashu_sakhi_list);
        // The list is measured 1000 px wide and at most 5000 px tall, then laid out, so that its
        // first row exists as a child view that can be tapped.
        sakhis.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        sakhis.layout(0, 0, 1000, 5000);
        sakhis.getChildAt(0).findViewById(R.id.card_view).performClick();
        LocationActivity location = AppSession.open(LocationActivity.class, AppSession.next(doHome));
        // Each spinner is set to its first real entry, with an idle after each one so the work
        // posted by that selection runs before the next spinner is set.
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            AppSession.idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.next(location));
        home.findViewById(R.id.tbl_activity).performClick();
        ActDashboardActivity a = AppSession.open(ActDashboardActivity.class, AppSession.next(home));
        // A DO sees neither rate table on the dashboard.
        assertEquals(View.GONE, a.findViewById(R.id.tblActivityAmount).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tblHMActivityAmount).getVisibility());
        // Deworming opens its list directly, with no rate dialog in between.
        a.findViewById(R.id.linear_deworming).performClick();
        Intent list = AppSession.next(a);
        assertEquals(DewormingActListActivity.class.getName(), list.getComponent().getClassName());
    }
}
