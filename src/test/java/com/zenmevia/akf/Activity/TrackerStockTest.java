/*
 * Drives the pashusakhi tracker's dewormer and vaccine stock screens under Robolectric, starting
 * each test from the tracker menu and changing screens by opening the activity that the previous
 * click started. One test fills a dewormer form through its validation dialogs, checks the saved
 * row in tbl_tracker_vaccinedewormermed, then edits that row from the list. The other tests seed
 * rows straight into the database with stock(). They then check which rows each list shows, which
 * forms hide Save, and how the vaccine count row reacts when vaccines are unticked.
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
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerStockTest {

    @Test
    public void dewormerStockIsAddedListedAndEdited() {
        // Clicking a menu card records its type in the Type preference: position 1 leads to
        // dewormers and sets 1, while position 2 leads to vaccines and sets 2.
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        TrackerVaccineDewormerMedicineRVActivity list = open(TrackerVaccineDewormerMedicineRVActivity.class,
                clickRow(menu, R.id.rv_tracker_list, 1, R.id.card_view));
        // This Type value of 1 is also what the saved row carries in its Type column further down.
        assertEquals(1, prefs().getInt("Type", 0));
        click(list, R.id.btnadd);
        // next answers the intent the list started when Add was clicked, and open builds the form
        // from it; every screen change in these tests follows this pattern.
        TrackerVaccineDewormerMedicineActivity form = open(TrackerVaccineDewormerMedicineActivity.class, next(list));

        // Saving an untouched form stops at the first unanswered question, the amount received
        // last time, and shows it in a dialog that must be closed with OK before the form is used
        // again.
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.pleaseselectQHowmuchdewormer), dialogMessage());
        press(R.id.btn_ok);

        // received last time: 2 litres (shown as 2000 ml) and 5 tablets
        LinearLayout last = form.findViewById(R.id.ll_lastdewormer);
        // Children 0 and 1 of the last-received row tick the litre and tablet boxes, which reveal
        // the amount fields typed into next.
        last.getChildAt(0).performClick();
        last.getChildAt(1).performClick();
        type(form, R.id.edt_howmchdewormer_litre, "2");
        // The litre amount is multiplied by 1000 into the total field, so 2 becomes 2000.0.
        assertEquals("2000.0", text(form, R.id.edt_howmchdewormer_litre_total));
        type(form, R.id.edt_howmchdewormer_tablet, "5");
        ((Spinner) form.findViewById(R.id.spin_wereubuydewormer)).setSelection(1);
        // stock now 10 tablets; 30 goats planned: 20 short, so "do you need more" is asked
        ((LinearLayout) form.findViewById(R.id.ll_currentdewormer)).getChildAt(1).performClick();
        type(form, R.id.edt_currentdewormer_tablet, "10");
        type(form, R.id.edt_goatplantodeworm, "30");
        type(form, R.id.edt_hhplantodeworm, "6");
        assertEquals(View.VISIBLE, form.findViewById(R.id.tr_alert).getVisibility());
        click(form, R.id.btnsave);
        // Once the alert shows, the need-more question must be answered, so Save is refused until
        // rg_doureqdewormer has a choice.
        assertEquals(form.getString(R.string.pleaseselectQDoureqdewormer), dialogMessage());
        press(R.id.btn_ok);
        ((RadioGroup) form.findViewById(R.id.rg_doureqdewormer)).check(1);
        ((RadioGroup) form.findViewById(R.id.rg_qtyofdewormer)).check(2);
        // idle lets queued work run so the quantity field is filled before it is read; 20.0 is the
        // shortfall, 30 goats minus 10 tablets.
        idle();
        assertEquals("20.0", text(form, R.id.edt_qtyofdewormer));
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // getDynamicVal answers each row as a map from column name to text, so every value is
        // compared as a string.
        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_vaccinedewormermed");
        assertEquals(1, rows.size());
        HashMap<String, String> row = rows.get(0);
        assertEquals("1", row.get("Type"));
        assertEquals("PS0101", row.get("PSCode"));
        // Both amounts are stored as litre,tablet pairs, and the litre part keeps the typed 2
        // rather than the 2000 total.
        assertEquals("2.0,5.0", row.get("VaccineAmtLastTime"));
        // Only the tablet box was ticked for current stock, so the litre part is 0.0.
        assertEquals("0.0,10.0", row.get("VaccineAmtNow"));
        // The requested quantity is stored as 20, while the screen showed 20.0.
        assertEquals("20", row.get("VaccineAmtQtyOfDewormer"));
        assertEquals("1", row.get("RequireDewormerThisMonth"));

        // After saving, the form starts the list again, which now holds one card showing the
        // planned goat count.
        list = open(TrackerVaccineDewormerMedicineRVActivity.class, next(form));
        assertEquals(1, rows(list, R.id.rv_tracker_vaccine_list));
        View card = row(list, R.id.rv_tracker_vaccine_list, 0);
        assertEquals("30", text(card, R.id.tvset_dewormgoat));
        card.findViewById(R.id.card_view).performClick();
        // Tapping the card reopens the same record in the form, with its fields filled from the
        // saved row.
        form = open(TrackerVaccineDewormerMedicineActivity.class, next(list));
        assertEquals("30", text(form, R.id.edt_goatplantodeworm));
        assertEquals("10.0", text(form, R.id.edt_currentdewormer_tablet));
        // Planning 8 goats against 10 tablets leaves no shortfall, so the alert hides and the
        // saved need-more flag becomes 0.
        type(form, R.id.edt_goatplantodeworm, "8");
        assertEquals(View.GONE, form.findViewById(R.id.tr_alert).getVisibility());
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // There is still one row, because the edit updates the existing record instead of adding a
        // new one.
        rows = db().getDynamicVal("select * from tbl_tracker_vaccinedewormermed");
        assertEquals(1, rows.size());
        assertEquals("8", rows.get(0).get("GoatPlanDewormThisMonth"));
        assertEquals("0", rows.get(0).get("RequireDewormerThisMonth"));
    }

    /** A stock record as the form saves it, created the given number of days ago. */
    static void stock(int type, int daysAgo, int trackingDate) {
        // Builds the row column by column, with PS code PS0101 and the village taken from
        // preferences, to match the rows the tracker lists in these tests show.
        ContentValues row = new ContentValues();
        row.put("VDGUID", Validate.random());
        row.put("Type", type);
        row.put("PSCode", "PS0101");
        row.put("VillageCode", prefs().getString("VillageCode", ""));
        row.put("Month", Validate.ReturnMonth(Validate.getDate()));
        row.put("Year", Validate.ReturnYear(Validate.getDate()));
        row.put("TrackingDate", trackingDate);
        // CreatedOn counts days, so subtracting daysAgo backdates the record: 40 puts it past the
        // 30-day window, while 0 keeps it editable.
        row.put("CreatedOn", Validate.Daybetween(Validate.getDate()) - daysAgo);
        // The amount columns get zero-filled comma-separated lists, in the same shapes the saved
        // rows above hold.
        row.put("CurrentDewormerQuantity", "0,0,0");
        row.put("CBVaccineLastTime", "0,0,0");
        row.put("VaccineAmtNow", "0.0,0.0");
        row.put("VaccineAmtLastTime", "0.0,0.0");
        row.put("VaccineAmtGoatDLM", "0.0,0.0");
        // 10 + daysAgo gives the seeded rows different planned-goat counts: 50 for the 40-day rows
        // and 10 for today's.
        row.put("GoatPlanDewormThisMonth", 10 + daysAgo);
        row.put("IsDeleted", 0);
        row.put("IsApproved", 0);
        db().sqLiteDatabase.insert("tbl_tracker_vaccinedewormermed", null, row);
    }

    /** Each list shows its own Type only; a record older than 30 days opens without Save in both forms. */
    @Test
    public void stockListsKeepTheirTypeAndOldRecordsAreReadOnly() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        // Seeds one old dewormer, one old vaccine and one new vaccine, each with its own
        // TrackingDate.
        stock(1, 40, 200);
        stock(2, 40, 300);
        stock(2, 0, 100);

        TrackerVaccineDewormerMedicineRVActivity dewormers = open(TrackerVaccineDewormerMedicineRVActivity.class,
                clickRow(menu, R.id.rv_tracker_list, 1, R.id.card_view));
        // Only the Type 1 row appears in the dewormer list, even though three rows exist.
        assertEquals(1, rows(dewormers, R.id.rv_tracker_vaccine_list));
        row(dewormers, R.id.rv_tracker_vaccine_list, 0).findViewById(R.id.card_view).performClick();
        TrackerVaccineDewormerMedicineActivity dewormer = open(TrackerVaccineDewormerMedicineActivity.class, next(dewormers));
        assertEquals(View.GONE, dewormer.findViewById(R.id.btnsave).getVisibility());

        TrackerVaccineMedicineRVActivity vaccines = open(TrackerVaccineMedicineRVActivity.class,
                clickRow(menu, R.id.rv_tracker_list, 2, R.id.card_view));
        assertEquals(2, prefs().getInt("Type", 0));
        // Both Type 2 rows appear; position 0 is expected to be the 40-day record, whose form
        // hides Save, and position 1 today's record.
        assertEquals(2, rows(vaccines, R.id.rv_tracker_vaccine_list));
        row(vaccines, R.id.rv_tracker_vaccine_list, 0).findViewById(R.id.card_view).performClick();
        TrackerVaccineMedicineActivity old = open(TrackerVaccineMedicineActivity.class, next(vaccines));
        assertEquals(View.GONE, old.findViewById(R.id.btnsave).getVisibility());
        row(vaccines, R.id.rv_tracker_vaccine_list, 1).findViewById(R.id.card_view).performClick();
        TrackerVaccineMedicineActivity fresh = open(TrackerVaccineMedicineActivity.class, next(vaccines));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.btnsave).getVisibility());
        // the vaccine form asks about vaccines, and each box of last month's vaccinated goats has its vaccine's label before it
        assertEquals(fresh.getString(R.string.Qgoatvaccinatelstmn), text(fresh, R.id.Qgoatdewormlstmn));
        // labelBefore reads the label placed just before the PPR box's layout.
        assertEquals(fresh.getString(R.string.PPR), ScreenSteps.labelBefore(fresh, R.id.linear_ppr_goatdewormlstmn));
    }

    /** Editing a record: the vaccine count row stays while a vaccine is still ticked and goes when none is. */
    @Test
    public void untickingSavedVaccinesHidesTheirCountRowOnlyWhenNoneIsLeft() {
        TrackerPashusakhiListActivity menu = psTrackerMenu();
        stock(2, 0, 100);
        // Overrides the fields stock() wrote with four-part lists, so the form opens with two
        // vaccines ticked, as the clicks below assume.
        db().executeSql("update tbl_tracker_vaccinedewormermed set CurrentDewormerQuantity='1,2,0,0', CBVaccineLastTime='1,0,0,0'");
        TrackerVaccineMedicineRVActivity vaccines = open(TrackerVaccineMedicineRVActivity.class,
                clickRow(menu, R.id.rv_tracker_list, 2, R.id.card_view));
        row(vaccines, R.id.rv_tracker_vaccine_list, 0).findViewById(R.id.card_view).performClick();
        TrackerVaccineMedicineActivity form = open(TrackerVaccineMedicineActivity.class, next(vaccines));
        LinearLayout types = form.findViewById(R.id.ll_typeofvaccine);
        types.getChildAt(0).performClick();   // ET unticked, PPR still ticked
        // The count row stays visible while at least one vaccine remains ticked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tr_edt_noofvaccines).getVisibility());
        types.getChildAt(1).performClick();   // PPR unticked
        assertEquals(View.GONE, form.findViewById(R.id.tr_edt_noofvaccines).getVisibility());
    }
}
