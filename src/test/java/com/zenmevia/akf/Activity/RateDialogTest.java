/*
 * Robolectric tests of the rate dialogs, where a Pashu Sakhi enters the expense and income amounts
 * of her services and herbal medicines. They open the activity dashboard or the goat-rearer
 * register, type into the dialog's fields or list rows, press save, and compare the alert message
 * with the app's string resources. tbl_activityamount and tbl_medicineamount are then read back,
 * and each row must be tied to the right PSCode and activity type. The tables are emptied first
 * because one database serves the whole process. The tests cover the value ranges, the rule that
 * income must exceed expense, keeping one row per service per day, and leaving other Pashu Sakhis'
 * rows alone.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * The looper is idled after save so that the alert the save posts is shown before
     * dialogMessage() reads it.
     */
    static void enterRates(Dialog dialog, String expense, String income) {
        ((EditText) dialog.findViewById(R.id.et_totalExpenses)).setText(expense);
        ((EditText) dialog.findViewById(R.id.et_totalAmount)).setText(income);
        dialog.findViewById(R.id.btn_save).performClick();
        AppSession.idle();
    }

    static ArrayList<HashMap<String, String>> rows(String sql) {
        ArrayList<HashMap<String, String>> rows = AppSession.db().getDynamicVal(sql);
        // getDynamicVal may return null when there are no rows, so null becomes an empty list and
        // size checks still work.
        return rows == null ? new ArrayList<>() : rows;
    }

    /** Lays out a dialog's list so its rows exist as views, as on a screen. */
    static RecyclerView laidOut(Dialog dialog, int id) {
        // The looper is idled first so the dialog's list has its adapter and data before the
        // layout creates the row views.
        AppSession.idle();
        RecyclerView list = dialog.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static void fillRow(RecyclerView list, int row, int expenseId, int incomeId, String expense, String income) {
        ((EditText) list.getChildAt(row).findViewById(expenseId)).setText(expense);
        ((EditText) list.getChildAt(row).findViewById(incomeId)).setText(income);
    }

    @Test
    public void serviceTileAsksForItsRateFirstThenOpensTheList() {
        // The app's database is one per process (DatabaseHelper's static instance): start with no rates, as on a new phone.
        AppSession.db().executeSql("delete from tbl_activityamount");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        home.findViewById(R.id.tbl_activity).performClick();
        ActDashboardActivity activities = AppSession.open(ActDashboardActivity.class, AppSession.next(home));
        // The shortcut for entering amounts is shown on the activity dashboard.
        assertEquals(View.VISIBLE, activities.findViewById(R.id.tblActivityAmount).getVisibility());

        activities.findViewById(R.id.linear_saltbricks).performClick();
        AppSession.idle();
        // While no salt-brick rate is stored, the tile opens a rate dialog instead of starting the
        // list, so no intent follows.
        assertNull("no list before the rate is set", AppSession.next(activities));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(activities.getString(R.string.onesaltbricks), ((TextView) rate.findViewById(R.id.txt_dialog_title)).getText().toString());
        // 250 is above the 0 to 200 range. Next, 20/10 puts income below expense. Only 20/30
        // passes both checks.
        enterRates(rate, "250", "300");
        assertEquals(activities.getString(R.string.enterValueBetween0to200), dialogMessage());
        enterRates(rate, "20", "10");
        assertEquals(activities.getString(R.string.enterValueBetween0to200GreaterThanExpense), dialogMessage());
        enterRates(rate, "20", "30");
        assertEquals(activities.getString(R.string.savesuccessfully), dialogMessage());

        activities.findViewById(R.id.linear_deworming).performClick();
        AppSession.idle();
        Dialog deworming = ShadowDialog.getLatestDialog();
        // Deworming has a narrower range, 1 to 20: income 25 is too high, and 5/15 is saved.
        enterRates(deworming, "5", "25");
        assertEquals(activities.getString(R.string.enterValueBetween1to20GreaterThanExpense), dialogMessage());
        enterRates(deworming, "5", "15");

        // Sorted by ActivityType, the salt-brick rate saved first is type 1 and deworming is type
        // 2. Both belong to the logged-in PS0101.
        ArrayList<HashMap<String, String>> saved = rows("select ActivityType, ExpenseAmount, TotalAmount, PSCode, IsEdited from tbl_activityamount order by ActivityType");
        assertEquals(2, saved.size());
        assertEquals("1|20|30|PS0101|1", String.join("|", saved.get(0).get("ActivityType"), saved.get(0).get("ExpenseAmount"), saved.get(0).get("TotalAmount"), saved.get(0).get("PSCode"), saved.get(0).get("IsEdited")));
        assertEquals("2|5|15|PS0101|1", String.join("|", saved.get(1).get("ActivityType"), saved.get(1).get("ExpenseAmount"), saved.get(1).get("TotalAmount"), saved.get(1).get("PSCode"), saved.get(1).get("IsEdited")));

        activities.findViewById(R.id.linear_saltbricks).performClick();
        // With a rate now stored, the same tile goes straight to the salt-brick list.
        Intent list = AppSession.next(activities);
        assertEquals(SaltbricksActListActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void anotherPashuSakhisRateOfTheSameDayIsKept() {
        AppSession.db().executeSql("delete from tbl_activityamount");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        // the salt-brick rate another Pashu Sakhi saved on this phone today
        AppSession.db().executeSql("insert into tbl_activityamount (AGUID, PSCode, ExpenseAmount, TotalAmount, ActivityType, CreatedOn, IsEdited, IsUploaded, IsDeleted) values ('AG-PS0201', 'PS0201', 20, 30, 1, "
                + Validate.Daybetween(Validate.getCurrentdate()) + ", 1, 0, 0)");
        // The other Pashu Sakhi's row is dated today in the day count that Validate.Daybetween
        // produces, so a same-day update could reach it if rows were matched by day alone.
        home.findViewById(R.id.tbl_activity).performClick();
        ActDashboardActivity activities = AppSession.open(ActDashboardActivity.class, AppSession.next(home));
        activities.findViewById(R.id.btn_enterExpAndAmt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = laidOut(dialog, R.id.rv_expandincomelist);
        // The first row's hidden field holds "1", the salt-brick activity type that the save reads
        // back.
        assertEquals("1", ((EditText) list.getChildAt(0).findViewById(R.id.et_valueOFExpandAmt)).getText().toString());
        fillRow(list, 0, R.id.et_expenses, R.id.et_income, "10", "50");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals(activities.getString(R.string.savesuccessfully), dialogMessage());
        // After the save, PS0101 has its own 10/50 row, and PS0201's 20/30 row is unchanged.
        // group_concat over rows sorted by PSCode gives a fixed order.
        assertEquals("PS0101:10:50,PS0201:20:30", AppSession.db().getRecord("select group_concat(PSCode || ':' || ExpenseAmount || ':' || TotalAmount) from (select * from tbl_activityamount order by PSCode)"));
    }

    @Test
    public void registerRateListsCheckEachRowAndKeepOneRowPerDay() {
        AppSession.db().executeSql("delete from tbl_activityamount");
        AppSession.db().executeSql("delete from tbl_medicineamount");
        GoatRearerActivity register = GoatRearerRegisterTest.openRegister();
        register.findViewById(R.id.btn_enterExpAndAmt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = laidOut(dialog, R.id.rv_expandincomelist);
        // The register's dialog lists five service rows.
        assertEquals(5, list.getChildCount());
        // the row's service type number is read back by the code but not shown, so it cannot be typed over
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.et_valueOFExpandAmt).getVisibility());
        dialog.findViewById(R.id.btn_save).performClick();
        // Saving with every row empty is refused.
        assertEquals(register.getString(R.string.pleaseselectanyone), dialogMessage());

        fillRow(list, 0, R.id.et_expenses, R.id.et_income, "10", "40");
        fillRow(list, 1, R.id.et_expenses, R.id.et_income, "30", "12");
        dialog.findViewById(R.id.btn_save).performClick();
        // Row 1's expense of 30 is outside that row's 0 to 20 range. The whole save is refused,
        // and the dialog stays open so it can be corrected.
        assertEquals(register.getString(R.string.enterValueBetween0to20), dialogMessage());
        assertTrue(dialog.isShowing());
        // With row 1 at 4/12, both filled rows pass, the save succeeds, and the dialog closes.
        fillRow(list, 1, R.id.et_expenses, R.id.et_income, "4", "12");
        dialog.findViewById(R.id.btn_save).performClick();
        AppSession.idle();
        assertEquals(register.getString(R.string.savesuccessfully), dialogMessage());
        assertTrue(!dialog.isShowing());

        // A second entry the same day updates the day's row of that type.
        register.findViewById(R.id.btn_enterExpAndAmt).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        RecyclerView list2 = laidOut(again, R.id.rv_expandincomelist);
        // Only row 0 is changed, to 10/50. The table still holds two PS0101 rows, so the same
        // day's type-1 row was updated rather than a new one added.
        fillRow(list2, 0, R.id.et_expenses, R.id.et_income, "10", "50");
        again.findViewById(R.id.btn_save).performClick();
        ArrayList<HashMap<String, String>> saved = rows("select ActivityType, ExpenseAmount, TotalAmount from tbl_activityamount where PSCode='PS0101' order by ActivityType");
        assertEquals(2, saved.size());
        assertEquals("1|10|50", String.join("|", saved.get(0).get("ActivityType"), saved.get(0).get("ExpenseAmount"), saved.get(0).get("TotalAmount")));
        assertEquals("2|4|12", String.join("|", saved.get(1).get("ActivityType"), saved.get(1).get("ExpenseAmount"), saved.get(1).get("TotalAmount")));

        register.findViewById(R.id.btn_enterExpAndAmtHerbal).performClick();
        Dialog herbal = ShadowDialog.getLatestDialog();
        RecyclerView medicines = laidOut(herbal, R.id.rv_expandincome_herbalmedicinelist);
        // The herbal dialog lists two medicines. Saving with none filled shows the
        // medicine-specific prompt.
        assertEquals(2, medicines.getChildCount());
        herbal.findViewById(R.id.btn_save).performClick();
        assertEquals(register.getString(R.string.pleaseselectanyonemedicine), dialogMessage());
        fillRow(medicines, 0, R.id.et_expensesHerbal, R.id.et_incomeHerbal, "30", "20");
        herbal.findViewById(R.id.btn_save).performClick();
        // 30/20 puts income below expense, so it is refused. 30/60 is saved as one row for
        // medicine 3, the first row of the list.
        assertEquals(register.getString(R.string.enterValueBetween1to200GreaterThanExpense), dialogMessage());
        fillRow(medicines, 0, R.id.et_expensesHerbal, R.id.et_incomeHerbal, "30", "60");
        herbal.findViewById(R.id.btn_save).performClick();
        ArrayList<HashMap<String, String>> medicine = rows("select MedicineID, MedicineCost, MedicineSold from tbl_medicineamount where PSCode='PS0101'");
        assertEquals(1, medicine.size());
        assertEquals("3|30|60", String.join("|", medicine.get(0).get("MedicineID"), medicine.get(0).get("MedicineCost"), medicine.get(0).get("MedicineSold")));
    }
}
