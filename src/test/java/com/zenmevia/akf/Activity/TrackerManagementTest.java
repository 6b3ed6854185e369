/*
 * Robolectric tests for the goat management practice survey, which a pashu sakhi opens from the
 * sample member list, and for the DO tracker menu, which routes through PSLocationActivity. Shared
 * steps fill screens generically: answerAll walks the visible view tree and answers each
 * unanswered question, and fillAndSave repeats that over every section and saves until the form
 * accepts. The static typed set is state shared by every answerAll call. It decides whether an
 * empty field gets "1" or "0", so a field the form cleared after a refusal gets a different answer
 * the next round. Results are checked on screen and in the tbl_tracker_managementpractice rows.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerManagementTest {

    /** PSLocationActivity as the DO sets it: first pashu sakhi, state, district, block, village; answers the next screen. */
    static Intent setPsLocation(Intent psLocation) {
        // Position 1 is the first choice after each spinner's first entry.
        PSLocationActivity location = open(PSLocationActivity.class, psLocation);
        for (int id : new int[]{R.id.spin_pashusakhi, R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            // idle() after each selection lets its listener run before the next spinner in
            // state-to-village order is set.
            idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        // The intent that set location starts; callers open it or check its target class.
        return next(location);
    }

    /** Fields this filler typed in: one the form cleared again after a message gets "0" next time. */
    private static final java.util.Set<View> typed = new java.util.HashSet<>();

    /** Answers every question still open that the form shows (first choice, "1" in empty fields). */
    static void answerAll(View view) {
        // A hidden view and everything under it is skipped, so questions that the current answers
        // hide stay unanswered.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            // -1 means no button is checked; the group's first child's id is used so check() gets
            // a real view id.
            if (group.getCheckedRadioButtonId() == -1 && group.getChildCount() > 0) {
                group.check(group.getChildAt(0).getId());
            }
            return;
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            // Position 0 counts as unanswered; a spinner with only one entry is left alone.
            if (spinner.getSelectedItemPosition() <= 0 && spinner.getCount() > 1) {
                spinner.setSelection(1);
            }
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // typed.add is true the first time a field is seen. Example: a field given "1" that
            // the form empties after a message gets "0" next time. Disabled fields are never typed
            // in.
            if (edit.isEnabled() && edit.getText().length() == 0) {
                edit.setText(typed.add(edit) ? "1" : "0");
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A group whose first child is a CheckBox is treated as a list of boxes, and every
            // child is then cast to CheckBox.
            boolean boxes = group.getChildCount() > 0 && group.getChildAt(0) instanceof CheckBox, ticked = false;
            for (int i = 0; i < group.getChildCount() && boxes; i++) {
                ticked |= ((CheckBox) group.getChildAt(i)).isChecked();
            }
            if (boxes && !ticked) {
                // performClick ticks the first box through the view's own click handling; the
                // form's listeners see it as a tap.
                group.getChildAt(0).performClick();
            }
            // The children of a box list are not walked again; any other group is searched
            // recursively.
            for (int i = 0; i < group.getChildCount() && !boxes; i++) {
                answerAll(group.getChildAt(i));
            }
        }
    }

    /** Answers (section by section) and saves until the form saves; answers the messages it showed on the way. */
    static String fillAndSave(Activity form) {
        StringBuilder shown = new StringBuilder();
        // Up to 40 rounds, because each answer can show new questions that only the next pass over
        // the sections will reach.
        for (int round = 0; round < 40; round++) {
            for (int section : new int[]{R.id.iv_add_feeding, R.id.iv_add_housing, R.id.iv_add_health, R.id.iv_add_breeding, R.id.iv_add_marketing}) {
                // Clicking each section's add image opens it so its questions are visible to
                // answerAll.
                click(form, section);
                answerAll(form.getWindow().getDecorView());
                idle();
            }
            click(form, R.id.btnsave);
            String message = dialogMessage();
            // The message is closed each round, including the success round, so callers never
            // press OK after fillAndSave.
            press(R.id.btn_ok);
            if (message.equals(form.getString(R.string.savesuccessfully))) {
                return shown.toString();
            }
            // A refusal is recorded and the loop answers again; after 40 refusals the collected
            // messages are thrown as the failure text.
            shown.append(message).append('\n');
        }
        throw new AssertionError("form never saved:\n" + shown);
    }

    /** PS: Tracker → Sample (management sample) → member row 0 → sample menu row 1: the member's survey list. */
    static TrackerGoatManagementRVActivity surveyList() {
        TrackerMemberListActivity members = TrackerFlockTest.memberList();
        ((RadioGroup) members.findViewById(R.id.rg_sample_and_all)).check(1);
        idle();
        ((RadioGroup) members.findViewById(R.id.rg_sample)).check(2);
        click(members, R.id.btn_search);
        // clickRow gives the intent started by tapping the card in that row; row 0 is the first
        // member and row 1 of that member's menu is the survey list.
        TrackerListActivity menu = open(TrackerListActivity.class, clickRow(members, R.id.rv_tracker_list, 0, R.id.card_view));
        return open(TrackerGoatManagementRVActivity.class, clickRow(menu, R.id.rv_trackerlist, 1, R.id.card_view));
    }

    @Test
    public void managementPracticeSurveyIsAddedListedAndEdited() {
        TrackerGoatManagementRVActivity list = surveyList();
        String member = pref("MemberGUID");
        click(list, R.id.btnaddtracker);
        TrackerGoatManagementActivity form = open(TrackerGoatManagementActivity.class, next(list));

        // A new survey fills big goats from BL_Bakrii_F and khassi from BL_Bucks of the rearer's
        // record.
        assertEquals(db().getRecord("select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + member + "'"), text(form, R.id.edt_big_goat));
        assertEquals(db().getRecord("select BL_Bucks from mst_goatrearer where MemberGUID='" + member + "'"), text(form, R.id.edt_khassi));
        // An empty save stops at the first feeding question.
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.selectQHowdoyoufeed), dialogMessage());
        press(R.id.btn_ok);
        // the housing header keeps its Add image inside a 1080 px row, and that image opens the section
        View housing = form.findViewById(R.id.tr_housing_header);
        // Without measure and layout, getRight would stay 0; with an exact 1080 px width the
        // image's right edge is real.
        housing.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        housing.layout(0, 0, 1080, housing.getMeasuredHeight());
        int addRight = form.findViewById(R.id.iv_add_housing).getRight();
        click(form, R.id.iv_add_housing);
        assertTrue("Add image ends at " + addRight, addRight <= 1080 && form.findViewById(R.id.ll_housing).isShown());
        // "No" to questions whose answer groups only a "Yes" shows
        click(form, R.id.iv_add_feeding);
        ((RadioGroup) form.findViewById(R.id.rg_cleanthewater)).check(2);
        ((RadioGroup) form.findViewById(R.id.rg_doufeedazolla)).check(2);
        ((RadioGroup) form.findViewById(R.id.rg_isutensilclean)).check(1);
        ((RadioGroup) form.findViewById(R.id.rg_answbyobservatnorverbal)).check(3);
        // The breeding section is opened so its castration group can be set before fillAndSave
        // runs.
        click(form, R.id.iv_add_breeding);
        ((RadioGroup) form.findViewById(R.id.rg_castratemkid)).check(2);
        fillAndSave(form);
        // Read after the save, so it is the value the form stored.
        String khassi = text(form, R.id.edt_khassi);

        List<HashMap<String, String>> rows = db().getDynamicVal("select * from tbl_tracker_managementpractice");
        assertEquals(1, rows.size());
        assertEquals(member, rows.get(0).get("MemberGUID"));
        // PSCode comes from the pashu sakhi's prefs, PS0101 in the test data.
        assertEquals("PS0101", rows.get(0).get("PSCode"));
        assertEquals(khassi, rows.get(0).get("BigKhassi"));
        // The first saved row is kept to compare with the row after the later edit.
        HashMap<String, String> saved = rows.get(0);

        list = open(TrackerGoatManagementRVActivity.class, next(form));
        assertEquals(1, rows(list, R.id.rv_tracker_management_list));
        row(list, R.id.rv_tracker_management_list, 0).findViewById(R.id.card_view).performClick();
        form = open(TrackerGoatManagementActivity.class, next(list));
        assertEquals(khassi, text(form, R.id.edt_khassi));
        // "answered by observation or verbally" shows its own three choices and the answer given
        RadioGroup answeredBy = form.findViewById(R.id.rg_answbyobservatnorverbal);
        // Id 3, checked at the start, comes back checked when the saved survey is opened.
        assertEquals(3, answeredBy.getChildCount());
        assertEquals(3, answeredBy.getCheckedRadioButtonId());
        type(form, R.id.edt_others_priceofmeasuredgoat, "4200");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        rows = db().getDynamicVal("select * from tbl_tracker_managementpractice");
        assertEquals(1, rows.size());
        assertEquals("4200", rows.get(0).get("SoldGoatPrice"));
        // the edit of one price keeps every other answer (CleanWaterHow, GoatFeedAzollaHow, CastrateMaleKidsMethod...)
        for (String changed : new String[]{"SoldGoatPrice", "UpdatedOn", "UpdatedBy"}) {
            saved.remove(changed);
            rows.get(0).remove(changed);
        }
        assertEquals(saved, rows.get(0));
        press(R.id.btn_ok);

        // a survey older than 30 days opens read-only
        db().sqLiteDatabase.execSQL("update tbl_tracker_managementpractice set CreatedOn=CreatedOn-40");
        // The list is opened again so it reads the row with the shifted CreatedOn; read-only shows
        // as a hidden save button.
        list = open(TrackerGoatManagementRVActivity.class, next(form));
        row(list, R.id.rv_tracker_management_list, 0).findViewById(R.id.card_view).performClick();
        form = open(TrackerGoatManagementActivity.class, next(list));
        assertEquals(View.GONE, form.findViewById(R.id.btnsave).getVisibility());
    }

    /** A survey saved for last year is filed under last year; found again by the search and edited, it stays one row. */
    @Test
    public void aSurveyForAnEarlierYearIsFiledThereAndUpdatedWhenSearched() {
        TrackerGoatManagementRVActivity list = surveyList();
        click(list, R.id.btnaddtracker);
        TrackerGoatManagementActivity form = open(TrackerGoatManagementActivity.class, next(list));
        // iv_leftyear steps the year back; et_year is read before saving so the stored Year can be
        // compared.
        click(form, R.id.iv_leftyear);
        String year = text(form, R.id.et_year);
        fillAndSave(form);
        assertEquals(year, db().getRecord("select Year from tbl_tracker_managementpractice"));

        list = open(TrackerGoatManagementRVActivity.class, next(form));
        click(list, R.id.btnaddtracker);
        form = open(TrackerGoatManagementActivity.class, next(list));
        click(form, R.id.iv_leftyear);
        // Searching the same earlier year loads the saved survey into this new form.
        click(form, R.id.iv_search);
        type(form, R.id.edt_others_priceofmeasuredgoat, "4200");
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        // group_concat gives "4200" only if there is a single row and it holds the new price; a
        // second row would add a comma and another value.
        assertEquals("4200", db().getRecord("select group_concat(SoldGoatPrice) from tbl_tracker_managementpractice"));
    }

    /** An opened survey, then a year with no survey searched and filled: the save adds that survey and keeps the opened one. */
    @Test
    public void aSurveySearchedForAnEmptyYearIsSavedBesideTheOpenedOne() {
        TrackerGoatManagementRVActivity list = surveyList();
        click(list, R.id.btnaddtracker);
        TrackerGoatManagementActivity form = open(TrackerGoatManagementActivity.class, next(list));
        String year = text(form, R.id.et_year);
        fillAndSave(form);

        list = open(TrackerGoatManagementRVActivity.class, next(form));
        row(list, R.id.rv_tracker_management_list, 0).findViewById(R.id.card_view).performClick();
        form = open(TrackerGoatManagementActivity.class, next(list));
        // The opened survey's form moves back a year, where there is no survey yet.
        click(form, R.id.iv_leftyear);
        click(form, R.id.iv_search);
        fillAndSave(form);
        // Two rows, larger year first: the opened year, then the earlier year just saved, joined
        // by a comma.
        assertEquals(year + "," + text(form, R.id.et_year),
                db().getRecord("select group_concat(Year) from (select Year from tbl_tracker_managementpractice order by Year desc)"));
    }

    /** A saved survey with goats died changed to "No": the death counts saved are 0, not the old ones. */
    @Test
    public void goatsDiedChangedToNoSavesNoDeaths() {
        TrackerGoatManagementRVActivity list = surveyList();
        click(list, R.id.btnaddtracker);
        TrackerGoatManagementActivity form = open(TrackerGoatManagementActivity.class, next(list));
        ((RadioGroup) form.findViewById(R.id.rg_didgoatdie)).check(1);
        fillAndSave(form);
        assertEquals("1", db().getRecord("select BuckDied from tbl_tracker_managementpractice"));

        list = open(TrackerGoatManagementRVActivity.class, next(form));
        row(list, R.id.rv_tracker_management_list, 0).findViewById(R.id.card_view).performClick();
        form = open(TrackerGoatManagementActivity.class, next(list));
        ((RadioGroup) form.findViewById(R.id.rg_didgoatdie)).check(2);
        click(form, R.id.btnsave);
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        assertEquals("0,0,0,0", db().getRecord("select GoatDied||','||BuckDied||','||KhassiDied||','||PathiDied from tbl_tracker_managementpractice"));
    }

    /** DO tracker menu: each row sets its flag and goes through PSLocationActivity to its list; the staff row goes straight. */
    @Test
    public void doTrackerMenuRoutesThroughPsLocation() {
        TrackerDOListActivity menu = TrackerStaffTest.doTrackerMenu();
        // Row 0, the staff tracker, starts its list directly without the location screen.
        assertEquals(TrackerStaffInteractionRVActivity.class.getName(),
                clickRow(menu, R.id.rv_dotrackerlist, 0, R.id.card_view).getComponent().getClassName());

        Intent psLocation = clickRow(menu, R.id.rv_dotrackerlist, 1, R.id.card_view);
        assertEquals(PSLocationActivity.class.getName(), psLocation.getComponent().getClassName());
        // Row 1 sets DOFlagGM to 1 before going to the location screen.
        assertEquals(1, com.zenmevia.akf.AppSession.prefs().getInt("DOFlagGM", 0));
        // After the location, the goat management row leads to the member list, and PSCode is set
        // from the chosen pashu sakhi.
        assertEquals(TrackerGRListActivity.class.getName(), setPsLocation(psLocation).getComponent().getClassName());
        assertEquals("PS0101", pref("PSCode"));

        psLocation = clickRow(menu, R.id.rv_dotrackerlist, 4, R.id.card_view);
        // Row 4 sets DOFlagGM back to 0.
        assertEquals(0, com.zenmevia.akf.AppSession.prefs().getInt("DOFlagGM", 0));
        MushahariServiceanalysisRVAct income = open(MushahariServiceanalysisRVAct.class, setPsLocation(psLocation));
        // The list opened from row 4 shows no add button, and close returns to PSLocationActivity.
        assertEquals(View.GONE, income.findViewById(R.id.btnadd).getVisibility());
        click(income, R.id.btnclose);
        assertEquals(PSLocationActivity.class.getName(), next(income).getComponent().getClassName());
    }

    /** On a short screen the DO tracker menu's last card, scrolled to, shows and opens its own tracker. */
    @Test
    public void aScrolledToDoMenuCardOpensItsOwnTracker() {
        TrackerDOListActivity menu = TrackerStaffTest.doTrackerMenu();
        // findViewHolderForAdapterPosition gives a holder only for a row that is laid out, so row
        // 5 is reached by scrolling first.
        View groups = ScreenSteps.scrolledDown(menu.findViewById(R.id.rv_dotrackerlist), 300, 1000).findViewHolderForAdapterPosition(5).itemView;
        assertEquals("WGRG group list", text(groups, R.id.tv_tracker_name));
        groups.findViewById(R.id.card_view).performClick();
        assertEquals(PSLocationActivity.class.getName(), next(menu).getComponent().getClassName());
        // The card for the group list sets DOFlagWGRG to 1 and goes to the location screen.
        assertEquals(1, com.zenmevia.akf.AppSession.prefs().getInt("DOFlagWGRG", 0));
    }

    /** DO goat-management member list: a name typed with a trailing comma is searched, and the list still works afterwards. */
    @Test
    public void memberListSearchesANameEndingInAComma() {
        TrackerDOListActivity menu = TrackerStaffTest.doTrackerMenu();
        TrackerGRListActivity members = open(TrackerGRListActivity.class,
                setPsLocation(clickRow(menu, R.id.rv_dotrackerlist, 1, R.id.card_view)));
        // The row count before any search, to compare with the count after the name is cleared.
        int shown = rows(members, R.id.rv_tracker_list);
        // A name ending in a comma is typed and searched.
        type(members, R.id.et_member_name, "Sita Devi,");
        click(members, R.id.btn_search);
        type(members, R.id.et_member_name, "");
        click(members, R.id.btn_search);
        // After the comma search, an empty search brings back the same rows as at the start.
        assertEquals(shown, rows(members, R.id.rv_tracker_list));
    }

    private static String pref(String key) {
        // A missing key gives "".
        return com.zenmevia.akf.AppSession.prefs().getString(key, "");
    }
}
