/*
 * Robolectric tests for the goat insurance screens. A new form is reached by pressing add on the
 * insurance list and opening the activity that the list started. insureGoat fills and saves the
 * insured-goat dialog but leaves the answer dialog open, so each caller reads it with
 * dialogMessage and closes it with press(R.id.btn_ok) before the next step. Results are checked on
 * screen and in the tbl_tracker_insurance and tbl_insurancegoats rows, keyed by the MemberGUID
 * held in prefs.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.day;
import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.TrackerFlockTest.click;
import static com.zenmevia.akf.Activity.TrackerFlockTest.dbRow;
import static com.zenmevia.akf.Activity.TrackerFlockTest.set;
import static com.zenmevia.akf.Activity.TrackerFlockTest.trackerMenuRow;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Goat insurance and claims: tracker menu row 2 → insurance list → insurance form with its goat and claim dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TrackerInsuranceTest {

    /**
     * Returns a blank form, not an edit: the add button makes the list start the form, and
     * next(list) hands over the intent it fired.
     */
    static InsuranceTrackerActivity newInsuranceForm() {
        InsuranceRVActivity list = open(InsuranceRVActivity.class, trackerMenuRow(2));
        list.findViewById(R.id.btnadd).performClick();
        return open(InsuranceTrackerActivity.class, next(list));
    }

    /** Opens "add goat" and fills the insured goat's dialog, then presses its save; answers the dialog. */
    static Dialog insureGoat(InsuranceTrackerActivity form, String tag, String from, String to) {
        // idle() after the click lets the dialog show, so getLatestDialog returns the goat dialog
        // and not one shown earlier.
        form.findViewById(R.id.btn_add_goats).performClick();
        idle();
        Dialog goat = ShadowDialog.getLatestDialog();
        ((Spinner) goat.findViewById(R.id.spin_typeofgoat)).setSelection(1);
        ((Spinner) goat.findViewById(R.id.spin_sumamt)).setSelection(1);
        ((EditText) goat.findViewById(R.id.et_premium_amount_paid)).setText("350");
        ((EditText) goat.findViewById(R.id.et_tagnumber)).setText(tag);
        ((TextView) goat.findViewById(R.id.tvset_date_of_payment)).setText(day(0));
        ((Spinner) goat.findViewById(R.id.spin_insurance_provider)).setSelection(1);
        ((TextView) goat.findViewById(R.id.tvset_from)).setText(from);
        ((TextView) goat.findViewById(R.id.tvset_to)).setText(to);
        // Runs any work queued by the selections and texts above before save reads the fields.
        idle();
        goat.findViewById(R.id.btnsave_insured_goat).performClick();
        idle();
        // The dialog is returned still open, so a caller can change a field and press its save
        // again without reopening it.
        return goat;
    }

    @Test
    public void insuredGoatsAreEnteredCountedAndTheMonthEdited() {
        // A form opened from the list's add button, before any save for this member.
        InsuranceTrackerActivity form = newInsuranceForm();
        String member = prefs().getString("MemberGUID", "");
        // no flock record yet: the rearer's baseline herd
        assertEquals(baseline(member), text(form.getWindow().getDecorView(), R.id.et_no_of_goats));
        set(form, R.id.et_no_of_goats, "2");
        // Typing a count enables adding insured goats.
        assertTrue(form.findViewById(R.id.btn_add_goats).isEnabled());

        insureGoat(form, "101", day(0), day(365));
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // Tag 101 again: the save is refused and the same dialog stays usable.
        Dialog second = insureGoat(form, "101", day(0), day(365));
        assertEquals(form.getString(R.string.cantentersametagnum), dialogMessage());
        // The refusal leaves the sum-insured label showing its usual text.
        assertEquals(form.getString(R.string.suminsuredamt), ((TextView) second.findViewById(R.id.tv_sumamt)).getText().toString());
        press(R.id.btn_ok);
        ((EditText) second.findViewById(R.id.et_tagnumber)).setText("102");
        // The same dialog with tag 102 now saves, which gives two goats in the list below.
        second.findViewById(R.id.btnsave_insured_goat).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.rv_total_goats)).getAdapter().getItemCount());

        set(form, R.id.et_no_of_goats, "3");
        // 3 typed against 2 insured goats is refused; the counts must match before the form saves.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validinsuredgoatscount), dialogMessage());
        press(R.id.btn_ok);
        set(form, R.id.et_no_of_goats, "2");
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // dbRow gives the member's tracker row as column name to value.
        HashMap<String, String> tracker = dbRow("select * from tbl_tracker_insurance where MemberGUID='" + member + "'");
        assertEquals("2", tracker.get("NoOfGoats"));
        // the goats entered before the first save now belong to that month's record
        assertEquals(2, db().getMaxRecord("select count(*) from tbl_insurancegoats where InsuranceGUID='"
                + tracker.get("InsuranceGUID") + "' and TagNumber in (101, 102) and PremiumAmt='350'"));

        // After the save the list shows this month's entry, and add is refused with entryexist
        // because that entry exists.
        press(R.id.btn_ok);
        InsuranceRVActivity list = open(InsuranceRVActivity.class, next(form));
        View month = row(list.findViewById(R.id.rv_insurance_activity_list), 0);
        list.findViewById(R.id.btnadd).performClick();
        assertEquals(list.getString(R.string.entryexist), dialogMessage());
        press(R.id.btn_ok);

        click(month);
        // Opening the entry's row gives the edit form, filled with the saved count.
        InsuranceTrackerActivity edit = open(InsuranceTrackerActivity.class, next(list));
        assertEquals("2", text(edit.getWindow().getDecorView(), R.id.et_no_of_goats));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tbl_rg_claim_applied).getVisibility());
        ((RadioGroup) edit.findViewById(R.id.rg_claim_applied)).check(2);
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals(edit.getString(R.string.savesuccessfully), dialogMessage());
        // Still one row: the edit updated the month's record instead of adding one.
        assertEquals(1, db().getMaxRecord("select count(*) from tbl_tracker_insurance where MemberGUID='" + member + "'"));
        assertEquals("2", dbRow("select AppliedClaim from tbl_tracker_insurance where MemberGUID='" + member + "'").get("AppliedClaim"));
    }

    @Test
    public void insuranceValidityAndClaimDatesMustFollowEachOther() {
        InsuranceTrackerActivity form = newInsuranceForm();
        String member = prefs().getString("MemberGUID", "");
        set(form, R.id.et_no_of_goats, "1");
        // From and to on the same day are refused with fromtillinsurance; a validity of 30 days is
        // accepted.
        Dialog goat = insureGoat(form, "201", day(0), day(0));
        assertEquals(form.getString(R.string.fromtillinsurance), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) goat.findViewById(R.id.tvset_to)).setText(day(30));
        goat.findViewById(R.id.btnsave_insured_goat).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // The form is saved and its message closed so the list can reopen the entry, where the
        // claim question shows.
        form.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);
        InsuranceRVActivity list = open(InsuranceRVActivity.class, next(form));
        click(row(list.findViewById(R.id.rv_insurance_activity_list), 0));
        form = open(InsuranceTrackerActivity.class, next(list));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tbl_rg_claim_applied).getVisibility());
        ((RadioGroup) form.findViewById(R.id.rg_claim_applied)).check(1);
        // The button with id 1 shows the row with the add-claim button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tr_claim_add).getVisibility());
        form.findViewById(R.id.btn_add_claim).performClick();
        idle();
        Dialog claim = ShadowDialog.getLatestDialog();
        // A claim saved before a goat is picked is refused with selecttagnum.
        claim.findViewById(R.id.btnsave_claimed).performClick();
        assertEquals(form.getString(R.string.selecttagnum), dialogMessage());
        press(R.id.btn_ok);

        // Row 0 of the goat list is tag 201, the only goat insured.
        click(row(claim.findViewById(R.id.rv_goat_serial), 0));
        ((TextView) claim.findViewById(R.id.tvset_date_of_claim_application)).setText(day(-5));
        ((Spinner) claim.findViewById(R.id.spin_reason_of_claiming)).setSelection(1);
        ((TextView) claim.findViewById(R.id.tvset_panchnama_date)).setText(day(-6));
        // Panchnama date day(-6) before the application date day(-5) is refused; day(-4) passes on
        // to the next check.
        claim.findViewById(R.id.btnsave_claimed).performClick();
        assertEquals(form.getString(R.string.claimmusbeless), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) claim.findViewById(R.id.tvset_panchnama_date)).setText(day(-4));
        claim.findViewById(R.id.btnsave_claimed).performClick();
        // Next, someone must be ticked under inspection by whom.
        assertEquals(form.getString(R.string.pleaseenterinspectionbywhome), dialogMessage());
        press(R.id.btn_ok);
        firstCheckBox(claim.findViewById(R.id.ll_inspectionbywhome)).setChecked(true);
        ((Spinner) claim.findViewById(R.id.spin_insurance_claiming_status)).setSelection(3);
        // Status position 3 shows the claim amount row once idle() has run the selection.
        idle();
        assertEquals(View.VISIBLE, claim.findViewById(R.id.tbl_et_claimamt).getVisibility());
        ((EditText) claim.findViewById(R.id.et_claimamt)).setText("5000");
        ((TextView) claim.findViewById(R.id.tvset_claim_receive_date)).setText(day(-5));
        // Receive date day(-5), the same day as the application, is refused; day(0) saves.
        claim.findViewById(R.id.btnsave_claimed).performClick();
        assertEquals(form.getString(R.string.claimmusbelessthanreceive), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) claim.findViewById(R.id.tvset_claim_receive_date)).setText(day(0));
        claim.findViewById(R.id.btnsave_claimed).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());

        // The claim is stored on the insured goat's own row: it gets a claim GUID, and the amount
        // and status position 3 set in the dialog.
        HashMap<String, String> claimed = dbRow("select * from tbl_insurancegoats where MemberGUID='" + member + "' and TagNumber=201");
        assertTrue(claimed.get("GoatClaimGUID").length() > 0);
        assertEquals("5000", claimed.get("ClaimAmtReceived"));
        assertEquals("3", claimed.get("ClaimStatus"));
        // The claimed-goats list on the form now shows tag 201.
        assertEquals("201", text(row(form.findViewById(R.id.rv_claimed_goats), 0), R.id.tvset_tagnumber));
    }

    /** The goats a rearer was registered with (bucks, does, khassi, pathi). */
    static String baseline(String member) {
        // getRecord returns the sum as text, so it compares with the form's field text directly.
        return db().getRecord("select BL_Bucks + BL_Bakrii_F + BL_Khassi + BL_Pathi from mst_goatrearer where MemberGUID='" + member + "'");
    }

    /**
     * Searches depth-first in child order and returns the view itself if it is a CheckBox, else
     * the first CheckBox below it, or null if there is none.
     */
    static CheckBox firstCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox box = firstCheckBox(((ViewGroup) view).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }
}
