/*
 * Robolectric tests of herbal medicine sales. The first dashboard tap, with no rates saved, shows
 * a dialog with one row per medicine, where rate fills the expense and income fields. Once that
 * dialog is saved, the same tap starts the member list. A member's months list leads to the sale
 * form: pickMedicine taps the form's grid, and the form's fields follow the chosen medicine's
 * rates. Sales are read from tbl_herbalmedicine, then one is edited and one deleted through the
 * month's sales dialog.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.ScreenSteps.type;
import static com.zenmevia.akf.Activity.ServiceSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceHerbalMedicineTest {

    /** Fills one medicine's row of the herbal rate dialog. */
    static void rate(View row, String expense, String income) {
        ((EditText) row.findViewById(R.id.et_expensesHerbal)).setText(expense);
        ((EditText) row.findViewById(R.id.et_incomeHerbal)).setText(income);
    }

    /** Taps a medicine of the form's grid (mst_medicine rows of type 3: Mineral mixture, Liver tonic). */
    static void pickMedicine(HerbalMedicineActivity form, int n) {
        // children lists the grid's child views in order; in the test below, index 0 is saved as
        // MedicineID 3 and index 1 as MedicineID 4, Liver tonic.
        children(form.findViewById(R.id.grid_medicine)).get(n).findViewById(R.id.card_view).performClick();
        // Lets the tap's work run before any field is read.
        AppSession.idle();
    }

    @Test
    public void psSellsHerbalMedicinesToAMember() {
        ActDashboardActivity dashboard = actDashboard();
        dashboard.findViewById(R.id.linear_HerbalMedicine).performClick();
        AppSession.idle();
        // The tap shows a dialog instead of starting the list, so the latest dialog is the rate
        // dialog.
        Dialog rates = ShadowDialog.getLatestDialog();
        List<View> medicines = children(rates.findViewById(R.id.rv_expandincome_herbalmedicinelist));
        rate(medicines.get(0), "20", "50");
        rate(medicines.get(1), "30", "60");
        rates.findViewById(R.id.btn_save).performClick();
        AppSession.idle();
        assertEquals(dashboard.getString(R.string.savesuccessfully), message());
        press(R.id.btn_ok);
        dashboard.findViewById(R.id.linear_HerbalMedicine).performClick();
        // With rates saved, the same tap now starts the member list.
        HerbalActListActivity members = AppSession.open(HerbalActListActivity.class, AppSession.next(dashboard));
        HerbalMedicineRVActivity months = AppSession.open(HerbalMedicineRVActivity.class, pickMember(members, R.id.rv_hh_goat_shed_list, "Sita Devi"));

        HerbalMedicineActivity form = AppSession.open(HerbalMedicineActivity.class, add(months, R.id.btnherbalmedicine));
        pickMedicine(form, 0);
        // the tapped name sits inside the card row that turns brown
        assertEquals(R.id.licard, ((View) children(form.findViewById(R.id.grid_medicine)).get(0).findViewById(R.id.tvset_goat_id).getParent()).getId());
        // The first medicine's rate row supplies expense 20 and packet price 50.
        assertEquals("20", text(form, R.id.edt_Expenses));
        assertEquals("50", text(form, R.id.edt_Priceofonepacket));
        select(form, R.id.spin_how_medicine_sold, 1);
        // Twelve packets is refused while typing, before any save.
        type(form, R.id.edt_NoofPacketsMedicine, "12");
        assertEquals(form.getString(R.string.enterValuenoof_packetmedicine), message());
        press(R.id.btn_ok);
        type(form, R.id.edt_NoofPacketsMedicine, "3");
        // Amount paid is 3 × 50 = 150, and the earning is 150 − 3 × 20 = 90.0.
        assertEquals("150", text(form, R.id.edt_amountpaid));
        assertEquals("90.0", text(form, R.id.edt_amountearnedfromgr));
        // Saving keeps the form open, so a second medicine can be added on the same form.
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        assertEquals(form.getString(R.string.savesuccessfully), message());
        press(R.id.btn_ok);

        form.findViewById(R.id.btnAdd).performClick();
        AppSession.idle();
        pickMedicine(form, 1);
        assertEquals("30", text(form, R.id.edt_Expenses));
        select(form, R.id.spin_how_medicine_sold, 2);
        type(form, R.id.edt_NoofPacketsMedicine, "2");
        // The earning is 2 × 60 − 2 × 30 = 60.0, and the running total paid is 150 + 2 × 60 = 270.
        assertEquals("60.0", text(form, R.id.edt_amountearnedfromgr));
        assertEquals("270", text(form, R.id.tvset_totalamtpaid));
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        press(R.id.btn_ok);

        // Ordered by MedicineID, so index 0 is the first grid medicine and index 1 is Liver tonic;
        // Expense is selected but not compared.
        List<HashMap<String, String>> saved = query("select MedicineID, NoMedicine, MedicinePrice, AmountPaid, Expense, TotalIncome, HowMedicineSold from tbl_herbalmedicine order by MedicineID");
        assertEquals(2, saved.size());
        assertEquals(Arrays.asList("3", "3", "50", "150", "90", "1"), Arrays.asList(saved.get(0).get("MedicineID"), saved.get(0).get("NoMedicine"),
                saved.get(0).get("MedicinePrice"), saved.get(0).get("AmountPaid"), saved.get(0).get("TotalIncome"), saved.get(0).get("HowMedicineSold")));
        assertEquals(Arrays.asList("4", "2", "60", "120", "60", "2"), Arrays.asList(saved.get(1).get("MedicineID"), saved.get(1).get("NoMedicine"),
                saved.get(1).get("MedicinePrice"), saved.get(1).get("AmountPaid"), saved.get(1).get("TotalIncome"), saved.get(1).get("HowMedicineSold")));

        form.findViewById(R.id.btnclose).performClick();
        months = AppSession.open(HerbalMedicineRVActivity.class, AppSession.next(form));
        // Both sales fall in one month, so the months list has a single row, and its
        // tvset_amountpaid view shows the current year.
        assertEquals(Arrays.asList(String.valueOf(Validate.ReturnYear(daysAgo(0)))), column(months, R.id.rv_herbal_medicine_list, R.id.tvset_amountpaid));

        // the month's row lists its sales; one is changed, then one is deleted
        tapRow(months, R.id.rv_herbal_medicine_list, 0, R.id.btndAddDialog);
        Dialog sales = ShadowDialog.getLatestDialog();
        List<View> rows = children(sales.findViewById(R.id.rv_herbalmedicineDatalist));
        assertEquals(2, rows.size());
        // The dialog's row order is not relied on, so Liver tonic is found by its name.
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(R.id.tvset_MedicineName)).getText().toString());
        }
        int tonic = names.indexOf("Liver tonic");
        // Tapping a sale's card starts the form for that sale.
        rows.get(tonic).findViewById(R.id.card_HerbalData).performClick();
        form = AppSession.open(HerbalMedicineActivity.class, AppSession.next(months));
        assertEquals("2", text(form, R.id.edt_NoofPacketsMedicine));
        type(form, R.id.edt_NoofPacketsMedicine, "1");
        // 1 × 60 − 1 × 30 = 30.0.
        assertEquals("30.0", text(form, R.id.edt_amountearnedfromgr));
        form.findViewById(R.id.btnsave).performClick();
        AppSession.idle();
        press(R.id.btn_ok);
        assertEquals(Arrays.asList("1", "60", "30"), Arrays.asList(query("select NoMedicine from tbl_herbalmedicine where MedicineID=4").get(0).get("NoMedicine"),
                query("select AmountPaid from tbl_herbalmedicine where MedicineID=4").get(0).get("AmountPaid"),
                query("select TotalIncome from tbl_herbalmedicine where MedicineID=4").get(0).get("TotalIncome")));

        // With two rows, 1 − tonic is the index of the other medicine's row.
        rows.get(1 - tonic).findViewById(R.id.btn_Delete).performClick();
        AppSession.idle();
        press(R.id.btn_yes);
        // group_concat joins the remaining MedicineIDs; only 4 is left, so the deleted sale is
        // gone from the table.
        assertEquals("4", query("select group_concat(MedicineID) as m from tbl_herbalmedicine").get(0).get("m"));
    }

    /** A name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void nameEndingWithACommaIsSearched() {
        ActDashboardActivity dashboard = actDashboard();
        // Opened straight from an intent, so no rate dialog comes first.
        HerbalActListActivity members = AppSession.open(HerbalActListActivity.class, new android.content.Intent(dashboard, HerbalActListActivity.class));
        // Here searchName returns the header text, whose count is zero.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }
}
