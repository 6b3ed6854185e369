/*
 * Drives the medicine demand and stock screens of the tracker from a Pashu Sakhi login, with
 * Robolectric, and checks both what the form shows and the rows it writes to
 * tbl_tracker_medicinedemand. Each test reaches the list through row 3 of the tracker menu, opens
 * the add or edit form, and picks a medicine from its grid. It then fills the form with fill and
 * saves, clearing each alert with btn_ok before the next step. Stock figures are traced from the
 * typed numbers to the current stock field and to the stored row.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.day;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.ContentValues;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerMedicineTest {

    /**
     * gridItem measures and lays the grid out first, so the grid has a child at that position to
     * click; idle then runs the work the click posted.
     */
    static void pick(MedicineDemandMultiRVActivity form, int medicine) {
        gridItem(form, R.id.grid_medicine, medicine).findViewById(R.id.card_view).performClick();
        com.zenmevia.akf.AppSession.idle();
    }

    /**
     * Spinner position 1 is chosen in both spinners. The expiry date is written straight into its
     * TextView, which skips any picker. The batch number is built from the initial stock, so "10"
     * gives "B-10".
     */
    static void fill(MedicineDemandMultiRVActivity form, String initial, String used, String demand, String expiry) {
        ((Spinner) form.findViewById(R.id.spin_medicinerequired)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spin_QmedicineQrequired)).setSelection(1);
        type(form, R.id.edt_initialstock, initial);
        type(form, R.id.edt_medusedlastmonth, used);
        type(form, R.id.edt_demandthismonth, demand);
        ((TextView) form.findViewById(R.id.tvset_expirydate)).setText(expiry);
        type(form, R.id.et_batchno, "B-" + initial);
    }

    /**
     * Saving with no medicine picked is refused first. Medicine IDs 3 and 4 are the ones saved for
     * grid positions 0 and 1.
     */
    @Test
    public void medicineDemandAndStockAreAddedListedAndEdited() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        MedicineDemandRVActivity list = open(MedicineDemandRVActivity.class, clickRow(menu, R.id.rv_tracker_list, 3, R.id.card_view));
        click(list, R.id.btnadd);
        MedicineDemandMultiRVActivity form = open(MedicineDemandMultiRVActivity.class, next(list));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.pleaseselectmedicine), dialogMessage());
        press(R.id.btn_ok);

        pick(form, 0);
        assertEquals("Mineral mixture (Kg)", text(form, R.id.tv_medicineinfo));
        fill(form, "10", "4", "5", day(3));
        // Current stock is initial minus used last month: 10 - 4 = 6. The demand of 5 does not
        // enter the figure.
        assertEquals("6", text(form, R.id.edt_currentstock));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        pick(form, 1);
        // Picking another medicine starts its fields empty, so the previous entry's demand is not
        // carried over.
        assertEquals("", text(form, R.id.edt_demandthismonth));
        fill(form, "3", "5", "2", day(60));
        // 3 - 5 = -2 is shown, but saving it is refused. With used set to 1 the stock becomes 3 -
        // 1 = 2 and the save goes through.
        assertEquals("-2", text(form, R.id.edt_currentstock));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.currentstockcantbeneg), dialogMessage());
        press(R.id.btn_ok);
        type(form, R.id.edt_medusedlastmonth, "1");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // Ordering by MedicineID makes row 0 the grid-0 medicine (ID 3, stock 6) and row 1 the
        // grid-1 medicine (ID 4, stock 2).
        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_medicinedemand order by MedicineID");
        assertEquals(2, rows.size());
        assertEquals("3", rows.get(0).get("MedicineID"));
        assertEquals("6", rows.get(0).get("CurrentStock"));
        assertEquals("4", rows.get(1).get("MedicineID"));
        assertEquals("2", rows.get(1).get("CurrentStock"));
        assertEquals("PS0101", rows.get(1).get("PSCode"));

        // back on the list: one month listed, and the medicine expiring within a week is shown
        click(form, R.id.btnclose);
        list = open(MedicineDemandRVActivity.class, next(form));
        assertEquals(1, rows(list, R.id.rv_tracker_vaccine_list));
        // The expiry notice lists only the medicine that expires in 3 days; the one due in 60 days
        // is not counted.
        Dialog expiring = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) expiring.findViewById(R.id.rv_expired_medicine)).getAdapter().getItemCount());
        expiring.findViewById(R.id.btn_ok).performClick();

        row(list, R.id.rv_tracker_vaccine_list, 0).findViewById(R.id.card_view).performClick();
        form = open(MedicineDemandMultiRVActivity.class, next(list));
        pick(form, 0);
        assertEquals("6", text(form, R.id.edt_currentstock));
        // An expired quantity lowers current stock again: 6 - 2 = 4. The save updates the ID 3 row
        // in place, so the table still has 2 rows.
        type(form, R.id.edt_expiredquantity, "2");
        assertEquals("4", text(form, R.id.edt_currentstock));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        rows = db().getDynamicVal("select * from tbl_tracker_medicinedemand order by MedicineID");
        assertEquals(2, rows.size());
        assertEquals("4", rows.get(0).get("CurrentStock"));
        assertEquals("2", rows.get(0).get("ExpiredQty"));
    }

    /** Next month's initial stock is last month's current stock, locked; the expiry notice can be put off for the day. */
    @Test
    public void initialStockCarriesOverAndExpiryNoticeCanBeDismissedForTheDay() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        // Seeds a row for the month before the current one. In January this wraps to month 12 of
        // the previous year.
        int month = Validate.ReturnMonth(Validate.getDate()), year = Validate.ReturnYear(Validate.getDate());
        ContentValues last = new ContentValues();
        last.put("MDGUID", Validate.random());
        last.put("PSCode", "PS0101");
        last.put("MedicineID", 3);
        last.put("Month", month == 1 ? 12 : month - 1);
        last.put("Year", month == 1 ? year - 1 : year);
        last.put("CurrentStock", 7);
        // The expiry is stored in the form Validate.Daybetween returns and falls two days ahead,
        // so it appears in the notice when the list opens.
        last.put("ExpiryDate", Validate.Daybetween(day(2)));
        last.put("IsDeleted", 0);
        db().sqLiteDatabase.insert("tbl_tracker_medicinedemand", null, last);

        MedicineDemandRVActivity list = open(MedicineDemandRVActivity.class, clickRow(menu, R.id.rv_tracker_list, 3, R.id.card_view));
        Dialog expiring = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) expiring.findViewById(R.id.rv_expired_medicine)).getAdapter().getItemCount());
        ((CheckBox) expiring.findViewById(R.id.cb_remembermych)).setChecked(true);
        expiring.findViewById(R.id.btn_ok).performClick();

        click(list, R.id.btnadd);
        MedicineDemandMultiRVActivity form = open(MedicineDemandMultiRVActivity.class, next(list));
        pick(form, 0);
        // Initial stock is filled with last month's current stock of 7 and cannot be edited. 7 - 3
        // gives the current stock of 4.
        assertEquals("7", text(form, R.id.edt_initialstock));
        assertFalse(form.findViewById(R.id.edt_initialstock).isEnabled());
        type(form, R.id.edt_medusedlastmonth, "3");
        assertEquals("4", text(form, R.id.edt_currentstock));

        click(form, R.id.btnclose);
        open(MedicineDemandRVActivity.class, next(form));
        // The latest dialog is still the one dismissed with the box ticked, so reopening the list
        // shows no new notice that day.
        assertSame(expiring, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDemandForAnEarlierYearIsFiledUnderThatYear() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        MedicineDemandRVActivity list = open(MedicineDemandRVActivity.class, clickRow(menu, R.id.rv_tracker_list, 3, R.id.card_view));
        click(list, R.id.btnadd);
        MedicineDemandMultiRVActivity form = open(MedicineDemandMultiRVActivity.class, next(list));
        // One click on the left arrow moves the form's year back by one, and search applies it.
        // The saved row carries the current year minus 1.
        click(form, R.id.iv_leftyear);
        click(form, R.id.iv_search);
        pick(form, 0);
        fill(form, "10", "4", "5", day(3));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        List<HashMap<String, String>> rows = db().getDynamicVal("select Year from tbl_tracker_medicinedemand");
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(Validate.ReturnYear(Validate.getDate()) - 1), rows.get(0).get("Year"));
    }
}
