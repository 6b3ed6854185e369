/*
 * Robolectric tests that walk the goat shed screens end to end: the Activity tile, a member's shed
 * list (HHGoatShedRVActivity), the form (HHGoatShedActivity) and back to the list. Each test
 * checks what every save writes to tbl_goatshed and tbl_ImageTracker. Each screen is opened from
 * the intent the previous one started, through AppSession.next, so the clicks must happen in the
 * order shown. The member under test is whatever MemberGUID the shared preferences hold after a
 * member row is tapped. To reach approved, old, rejected or earlier-year records, the tests
 * rewrite rows directly with SQL through ActivityJobSteps and then reopen the screens.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityGoatShedTest {

    /** PS: Activity tile → goat shed → member → add (photo, GPS, size, cost) → list → second add refused → edit → delete. */
    @Test
    public void psRecordsEditsAndDeletesAGoatShed() {
        // The fixed position is what the saved row's Latitude and Longitude are later compared
        // with, so it is set before the form opens.
        ActivityJobSteps.placeDeviceAt(25.1234, 85.4321);
        // Taps the goat shed tile and then the first member's row; the screen returned is that
        // member's shed list.
        HHGoatShedRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_goatshed, GoatShedActListActivity.class, R.id.rv_hh_goat_shed_list, HHGoatShedRVActivity.class);
        // Read after the member row is tapped, so it names the member whose sheds this form
        // records and whose rows are queried below.
        String member = AppSession.prefs().getString("MemberGUID", "");
        list.findViewById(R.id.btnaddhhgoatshed).performClick();
        HHGoatShedActivity form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));

        // No tracker count yet: total goats = the register's baseline bucks + goats + khassi + pathi.
        String baseline = ActivityJobSteps.value("select BL_Bucks + BL_Bakrii_F + BL_Khassi + BL_Pathi from mst_goatrearer where MemberGUID=?", member);
        // With no tracker count, the form must show exactly the SQL sum of the four baseline
        // columns as its total goats.
        assertEquals(baseline, text(form, R.id.et_totalgoat));
        ((TextView) form.findViewById(R.id.tvset_dateofconceptsharing)).setText(ScreenSteps.day(-20));
        ((TextView) form.findViewById(R.id.tvset_construction_date)).setText(ScreenSteps.day(-30));   // before the concept: refused below
        select(form, R.id.spin_constructedgoatshed, 1);
        select(form, R.id.spin_whatconstructed, 1);
        select(form, R.id.spin_feetlength, 3);   // 10 ft
        select(form, R.id.spin_inchlength, 2);   // 6 in
        select(form, R.id.spin_feetbreadth, 2);  // 8 ft
        select(form, R.id.spin_inchbreadth, 1);  // 3 in
        // Each inch counts as 0.0833 ft: (10 + 0.4998) × (8 + 0.2499) ≈ 86.62. The view text is
        // compared with String.valueOf of this same double, so the form must build the area with
        // this arithmetic or the trailing digits will differ.
        assertEquals(String.valueOf((10 + 6 * 0.0833) * (8 + 3 * 0.0833)), text(form, R.id.tvset_totalarea));
        ((RadioGroup) form.findViewById(R.id.rg_goatshedcostby)).check(2);   // community pays
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("12000");
        // Only the community pays, so the total cost follows the community box: 12000 in, 12000
        // out.
        assertEquals("12000", text(form, R.id.et_totalcostofgoatshed));

        // The first save is refused for the missing photo, before the cost and date checks; the
        // test fixes the order of the three refusals: photo, then cost, then date.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validcapturephotogoatshed), dialogMessage());
        press(R.id.btn_ok);
        // takePhoto returns the camera's own file; the form keeps a stamped copy under the name
        // shown in tv_image_name, which is captured for the row checks.
        File shot = ActivityJobSteps.takePhoto(form, null);
        String image = text(form, R.id.tv_image_name);
        form.findViewById(R.id.btnsave).performClick();
        // The photo is in place, so the 12000 contribution, above the limit in the message, is the
        // next reason for refusal.
        assertEquals(form.getString(R.string.enterValueBetween0to10000), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("1500");
        form.findViewById(R.id.btnsave).performClick();
        // The cost is now valid, so the construction date 30 days back, earlier than the concept
        // sharing 20 days back, is the reason for refusal.
        assertEquals(form.getString(R.string.entervalidgoatshedconstructiondate), dialogMessage());
        press(R.id.btn_ok);
        ((TextView) form.findViewById(R.id.tvset_construction_date)).setText(ScreenSteps.day(-5));
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);

        // A single live row shows that the three refused saves wrote nothing.
        List<HashMap<String, String>> saved = ActivityJobSteps.rowsOf("select * from tbl_goatshed where MemberGUID=? and IsDeleted=0", member);
        assertEquals(1, saved.size());
        HashMap<String, String> shed = saved.get(0);
        String guid = shed.get("GoatShedGUID");
        // The total cost saved is the corrected 1500, not the refused 12000.
        assertEquals("1500", shed.get("TotalCostGoatShed"));
        assertEquals("2", shed.get("RgGSCostBy"));
        // The spinner position, 3, is stored, not the 10 ft it shows.
        assertEquals("3", shed.get("SizeLengthFeet"));
        // The baseline total shown on the form is saved as the shed's goat count.
        assertEquals(baseline, shed.get("TotalGoat"));
        assertEquals(25.1234, Double.parseDouble(shed.get("Latitude")), 1e-9);
        assertEquals(85.4321, Double.parseDouble(shed.get("Longitude")), 1e-9);
        assertEquals(image, shed.get("ImageName"));
        File folder = new Validate(form).getDirectory("Images");
        // The stamped photo is written to the app's Images folder under the stored name and is not
        // empty.
        assertTrue("stamped photo saved", new File(folder, image).length() > 0);
        assertFalse("camera's own file removed", shot.exists());
        // The image tracker row is keyed by the shed's GUID, which is why the delete below can
        // remove it with the shed.
        assertEquals(image, ActivityJobSteps.value("select ImageName from tbl_ImageTracker where UID=?", guid));

        list = AppSession.open(HHGoatShedRVActivity.class, AppSession.next(form));
        assertEquals(1, rows(list, R.id.rv_hh_goat_shed_list));
        assertEquals("1500", text(row(list, R.id.rv_hh_goat_shed_list, 0), R.id.tvset_totalcost));
        list.findViewById(R.id.btnaddhhgoatshed).performClick();
        // One shed a year per member: with a shed recorded, the add button shows this dialog
        // instead of opening the form.
        assertEquals(list.getString(R.string.alreadyrecordthisyear), dialogMessage());
        press(R.id.btn_ok);

        // Tapping the card reopens the form on the saved record, with its fields filled back from
        // the row.
        row(list, R.id.rv_hh_goat_shed_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));
        assertEquals("1500", text(form, R.id.et_communitycontribution));
        assertEquals(3, ((Spinner) form.findViewById(R.id.spin_feetlength)).getSelectedItemPosition());
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("2500");
        form.findViewById(R.id.btnsave).performClick();
        press(R.id.btn_ok);
        assertEquals("2500", ActivityJobSteps.value("select TotalCostGoatShed from tbl_goatshed where GoatShedGUID=?", guid));
        // The edit updates the same row: still one live shed for the member.
        assertEquals(1, ActivityJobSteps.count("select count(*) from tbl_goatshed where MemberGUID=? and IsDeleted=0", member));

        list = AppSession.open(HHGoatShedRVActivity.class, AppSession.next(form));
        row(list, R.id.rv_hh_goat_shed_list, 0).findViewById(R.id.btndelete).performClick();
        assertEquals(list.getString(R.string.deleterecord), dialogMessage());
        press(R.id.btn_yes);
        // This record was never uploaded, so deleting it removes the shed row and its image
        // tracker row outright, unlike the uploaded record in the third test.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_goatshed where GoatShedGUID=?", guid));
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_ImageTracker where UID=?", guid));
        assertEquals(0, rows(list, R.id.rv_hh_goat_shed_list));
    }

    /** Project pays: its share must be given; the shed is not saved without it. */
    @Test
    public void projectShareIsRequiredWhenTheProjectPays() {
        ActivityJobSteps.placeDeviceAt(25.1234, 85.4321);
        HHGoatShedRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_goatshed, GoatShedActListActivity.class, R.id.rv_hh_goat_shed_list, HHGoatShedRVActivity.class);
        String member = AppSession.prefs().getString("MemberGUID", "");
        list.findViewById(R.id.btnaddhhgoatshed).performClick();
        HHGoatShedActivity form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));
        ((TextView) form.findViewById(R.id.tvset_dateofconceptsharing)).setText(ScreenSteps.day(-20));
        ((TextView) form.findViewById(R.id.tvset_construction_date)).setText(ScreenSteps.day(-5));
        select(form, R.id.spin_constructedgoatshed, 1);
        select(form, R.id.spin_whatconstructed, 1);
        select(form, R.id.spin_feetlength, 3);
        select(form, R.id.spin_feetbreadth, 2);
        ActivityJobSteps.takePhoto(form, null);
        ((RadioGroup) form.findViewById(R.id.rg_goatshedcostby)).check(1);   // project pays, its box left empty

        // The project is chosen as payer but its box is empty, so the save is refused with the
        // project contribution message.
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.validprojectcontribution), dialogMessage());
        press(R.id.btn_ok);
        // The count has no IsDeleted filter, so no row of any kind was written.
        assertEquals(0, ActivityJobSteps.count("select count(*) from tbl_goatshed where MemberGUID=?", member));
    }

    /**
     * The shed questions (photo, size, cost) belong to a built shed only; area counts inches only when both sides have them;
     * a record is read-only once older than 30 days or approved; an uploaded approved record cannot be deleted, a
     * rejected one (orange) can, and an uploaded one is only marked deleted. With location off the form offers the
     * settings and the record keeps 0,0.
     */
    @Test
    public void shedQuestionsFollowTheAnswerAndOldApprovedOrUploadedRecordsAreGuarded() {
        // With location off, the form offers the location settings when it opens, and the saved
        // row keeps 0,0.
        ActivityJobSteps.switchLocationOff();
        HHGoatShedRVActivity list = ActivityJobSteps.firstMemberRecords(R.id.linear_goatshed, GoatShedActListActivity.class, R.id.rv_hh_goat_shed_list, HHGoatShedRVActivity.class);
        list.findViewById(R.id.btnaddhhgoatshed).performClick();
        HHGoatShedActivity form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);   // "Enable Location"

        ((TextView) form.findViewById(R.id.tvset_dateofconceptsharing)).setText(ScreenSteps.day(-20));
        select(form, R.id.spin_constructedgoatshed, 1);
        // Position 1 (built) shows the block of shed questions.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.ll_goatshedques).getVisibility());
        select(form, R.id.spin_feetlength, 1);   // 6 ft
        select(form, R.id.spin_feetbreadth, 2);  // 8 ft
        // 6 × 8 = 48.0; no inches are chosen yet.
        assertEquals("48.0", text(form, R.id.tvset_totalarea));
        select(form, R.id.spin_inchlength, 1);   // inches on one side only: still whole feet
        // Inches on the length alone are ignored: the area stays 48.0 because inches count only
        // when both sides have them.
        assertEquals("48.0", text(form, R.id.tvset_totalarea));
        ((RadioGroup) form.findViewById(R.id.rg_goatshedcostby)).check(3);   // both pay: both boxes, summed
        ((EditText) form.findViewById(R.id.et_projectcontribution)).setText("4000");
        ((EditText) form.findViewById(R.id.et_communitycontribution)).setText("1500");
        // Both pay, so the total is 4000 + 1500 = 5500.
        assertEquals("5500", text(form, R.id.et_totalcostofgoatshed));
        ((RadioGroup) form.findViewById(R.id.rg_goatshedcostby)).check(1);   // project only: community box emptied
        assertEquals("", text(form, R.id.et_communitycontribution));
        assertEquals("4000", text(form, R.id.et_totalcostofgoatshed));

        // Position 2 (not built) hides the questions and resets their answers, so size, cost and
        // photo checks no longer apply.
        select(form, R.id.spin_constructedgoatshed, 2);   // not built: questions hidden and cleared, no photo needed
        assertEquals(android.view.View.GONE, form.findViewById(R.id.ll_goatshedques).getVisibility());
        assertEquals(0, ((Spinner) form.findViewById(R.id.spin_feetlength)).getSelectedItemPosition());
        assertEquals("", text(form, R.id.et_totalcostofgoatshed));
        form.findViewById(R.id.btnsave).performClick();
        // The save is still refused until "what constructed" is answered, even for a shed that is
        // not built.
        assertEquals(form.getString(R.string.validwhatconstructed), dialogMessage());
        press(R.id.btn_ok);
        select(form, R.id.spin_whatconstructed, 2);
        form.findViewById(R.id.btnsave).performClick();
        assertEquals(form.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        // The saved record's GUID is taken from the preferences, where it was left after the save.
        String guid = AppSession.prefs().getString("GoatShedGUID", "");
        HashMap<String, String> shed = ActivityJobSteps.rowsOf("select * from tbl_goatshed where GoatShedGUID=?", guid).get(0);
        assertEquals("2", shed.get("ConstructedGoatShed"));
        // The reset size spinner is saved as position 0.
        assertEquals("0", shed.get("SizeLengthFeet"));
        // No photo was taken or needed, so the image name is empty.
        assertEquals("", shed.get("ImageName"));
        assertEquals(0.0, Double.parseDouble(shed.get("Latitude")), 0);

        // Made 40 days ago: the form opens without save.
        ActivityJobSteps.exec("update tbl_goatshed set CreatedOn=? where GoatShedGUID=?", Validate.Daybetween(ScreenSteps.day(-40)), guid);
        list = AppSession.open(HHGoatShedRVActivity.class, AppSession.next(form));
        row(list, R.id.rv_hh_goat_shed_list, 0).findViewById(R.id.card_view).performClick();
        form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));
        // A record older than 30 days reopens with its save button GONE.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.btnsave).getVisibility());
        // Recent but approved: still no save; uploaded and approved: no delete either.
        ActivityJobSteps.exec("update tbl_goatshed set CreatedOn=?, IsApproved=1, IsUploaded=1 where GoatShedGUID=?", Validate.Daybetween(Validate.getCurrentdate()), guid);
        // The bare intent carries no record extras, so the form has to find the record through
        // session state, such as the GoatShedGUID preference read above.
        form = AppSession.open(HHGoatShedActivity.class, new Intent(list, HHGoatShedActivity.class));
        // Approval hides the save button as INVISIBLE, not GONE, so the check also tells which of
        // the two rules hid it.
        assertEquals(android.view.View.INVISIBLE, form.findViewById(R.id.btnsave).getVisibility());
        list = AppSession.open(HHGoatShedRVActivity.class, new Intent(form, HHGoatShedRVActivity.class));
        // An uploaded, approved record also has its delete button hidden on the list.
        assertEquals(android.view.View.INVISIBLE, row(list, R.id.rv_hh_goat_shed_list, 0).findViewById(R.id.btndelete).getVisibility());

        // Rejected on the server: the card turns orange and the uploaded record can be deleted, which only marks it.
        ActivityJobSteps.exec("update tbl_goatshed set IsApproved=2 where GoatShedGUID=?", guid);
        list = AppSession.open(HHGoatShedRVActivity.class, new Intent(form, HHGoatShedRVActivity.class));
        android.view.View card = row(list, R.id.rv_hh_goat_shed_list, 0);
        // IsApproved 2 turns the card's background to lightorange.
        assertEquals(list.getResources().getColor(R.color.lightorange),
                ((androidx.cardview.widget.CardView) card.findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor());
        card.findViewById(R.id.btndelete).performClick();
        press(R.id.btn_yes);
        HashMap<String, String> marked = ActivityJobSteps.rowsOf("select * from tbl_goatshed where GoatShedGUID=?", guid).get(0);
        // An uploaded record is only marked deleted and edited; its row stays in the table.
        assertEquals("1", marked.get("IsDeleted"));
        assertEquals("1", marked.get("IsEdited"));
        // Rows marked deleted are left out of the list.
        assertEquals(0, rows(list, R.id.rv_hh_goat_shed_list));
        // A deleted shed no longer counts for the one-a-year rule; a shed of another year does not either, but its date is taken.
        String longAgo = ScreenSteps.day(-400);
        // The row is restored and moved to a date 400 days back, in an earlier year, so the
        // one-a-year rule no longer blocks the add button.
        ActivityJobSteps.exec("update tbl_goatshed set IsDeleted=0, ActivityDate=?, Year=? where GoatShedGUID=?",
                Validate.Daybetween(longAgo), Validate.ReturnYear(longAgo), guid);
        list.findViewById(R.id.btnaddhhgoatshed).performClick();
        form = AppSession.open(HHGoatShedActivity.class, AppSession.next(list));
        ((TextView) form.findViewById(R.id.tvset_activitydate)).setText(longAgo);
        form.findViewById(R.id.btnsave).performClick();
        // Reusing the existing record's date is refused even though that record belongs to another
        // year.
        assertEquals(form.getString(R.string.cantentersamedate), dialogMessage());
    }

    /** A name ending with a comma (nothing after it) is searched as that name with an empty husband name: nobody. */
    @Test
    public void nameEndingWithACommaIsSearched() {
        GoatShedActListActivity members = ActivityJobSteps.tileMembers(R.id.linear_goatshed, GoatShedActListActivity.class);
        // The comma splits the query into a name and an empty husband name; no member matches, so
        // the header shows a count of 0.
        assertEquals(members.getString(R.string.goat_rearer_list) + "( 0 )", ScreenSteps.searchName(members, "Sita Devi,"));
    }
}
