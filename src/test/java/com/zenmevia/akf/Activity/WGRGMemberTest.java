/*
 * Tests adding, finding and editing WGRG group members as a PS under Robolectric. Each test enters
 * a group through the home dashboard and group list, reads the member fragment from
 * WGRGTabActivity's pager, and moves to the member profile screen and back through the intents
 * each screen starts. A QR scan is simulated by capturing the activity started for a result and
 * handing it back a RESULT_OK intent whose Intents.Scan.RESULT extra holds JSON. Saved values are
 * checked in mst_goatrearer through one().
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.dialogMessage;
import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.Activity.ScreenSteps.rows;
import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.Activity.ScreenSteps.text;
import static com.zenmevia.akf.Activity.WGRGSteps.one;
import static com.zenmevia.akf.Activity.WGRGSteps.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.client.android.Intents;
import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WGRGMemberTest {

    /**
     * The group that openGroup opens: it plans 2 members and starts with none.
     */
    private static final String SARASWATI = "WGRG-PS0101-0002";

    /** PS: a group's member tab → add a rearer picked from the list → add one by QR scan → limit reached → edit a member. */
    @Test
    public void psAddsMembersByListAndQrThenEditsOne() {
        WGRGTabActivity tabs = openGroup();
        View members = page(tabs, WGRGMemberFragment.class).getView();
        assertEquals(0, rows(members, R.id.rv_wgrg_member_list));
        // above checks that the rearer search box sits over the member list.
        assertTrue(ScreenSteps.above(members, R.id.et_goat_rearer, R.id.rv_wgrg_member_list));

        members.findViewById(R.id.btnaddwgrgmember).performClick();
        WGRGGRProfileActivity profile = AppSession.open(WGRGGRProfileActivity.class, AppSession.next(tabs));
        assertTrue(ScreenSteps.above(profile, R.id.spin_addexistinggoatrearer, R.id.et_name_of_member));
        // Saving before a rearer is picked is refused, because picking one comes first.
        profile.findViewById(R.id.btnsave).performClick();
        assertEquals(profile.getString(R.string.select_existing_gr), dialogMessage());
        press(R.id.btn_ok);
        select(profile, R.id.spin_addexistinggoatrearer, 4);   // Phoolmati Devi, in no group yet
        // Picking a rearer fills the name field from that rearer's record.
        assertEquals("Phoolmati Devi", text(profile.getWindow().getDecorView(), R.id.et_name_of_member));
        select(profile, R.id.spin_designation, 1);
        // saveMember answers a new tab screen, so the members view must be read again from it
        // rather than from the old view.
        tabs = saveMember(profile);

        members = page(tabs, WGRGMemberFragment.class).getView();
        members.findViewById(R.id.btnaddwgrgmember).performClick();
        profile = AppSession.open(WGRGGRProfileActivity.class, AppSession.next(tabs));
        profile.findViewById(R.id.btn_qr).performClick();
        // The QR button starts the scanner for a result; receiveResult hands back a payload naming
        // GR-PS0101-0003, and idle lets the profile handle it.
        Intent scanner = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "{\"data\":[{\"MemberGUID\":\"GR-PS0101-0003\",\"HouseholdCode\":\"10010101011010003\"}]}"));
        AppSession.idle();
        // The scanned MemberGUID resolves to Kamla Devi's record.
        assertEquals("Kamla Devi", text(profile.getWindow().getDecorView(), R.id.et_name_of_member));
        select(profile, R.id.spin_designation, 1);   // the group has its president already
        profile.findViewById(R.id.btnsave).performClick();
        // Phoolmati was saved with designation 1, so a second member with that designation is
        // refused.
        assertEquals(profile.getString(R.string.already_president), dialogMessage());
        press(R.id.btn_ok);
        select(profile, R.id.spin_designation, 2);
        tabs = saveMember(profile);

        members = page(tabs, WGRGMemberFragment.class).getView();
        // The list now holds both members, Kamla first and then Phoolmati, and the title shows "(
        // 2 )".
        assertEquals(2, rows(members, R.id.rv_wgrg_member_list));
        assertEquals(tabs.getString(R.string.wgrg_member_list) + "( 2 )", text(members, R.id.tv_wgrg_member_list));
        assertEquals("Kamla Devi", text(row(members, R.id.rv_wgrg_member_list, 0), R.id.tvset_goatrearername));
        assertEquals("Phoolmati Devi", text(row(members, R.id.rv_wgrg_member_list, 1), R.id.tvset_goatrearername));
        // Designation position 2 is stored as 2, and the member is linked to Saraswati through
        // WGRGGUID.
        assertEquals("2", one("select Designation from mst_goatrearer where MemberGUID='GR-PS0101-0003'").get("Designation"));
        assertEquals(SARASWATI, one("select WGRGGUID from mst_goatrearer where MemberGUID='GR-PS0101-0003'").get("WGRGGUID"));
        // the group was formed with 2 members
        members.findViewById(R.id.btnaddwgrgmember).performClick();
        // With both planned members added, Add is refused.
        assertEquals(tabs.getString(R.string.cantentermorememberthanwgrg), dialogMessage());
        press(R.id.btn_ok);

        // edit the president's mobile number
        row(members, R.id.rv_wgrg_member_list, 1).findViewById(R.id.card_view).performClick();
        profile = AppSession.open(WGRGGRProfileActivity.class, AppSession.next(tabs));
        // Editing an existing member hides the QR button.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_qr).getVisibility());
        assertEquals("9000000004", text(profile.getWindow().getDecorView(), R.id.et_mobile_number));
        ((EditText) profile.findViewById(R.id.et_mobile_number)).setText("12345");
        profile.findViewById(R.id.btnsave).performClick();
        // A five-digit number is refused as a mobile number, while the ten digits below are
        // accepted.
        assertEquals(profile.getString(R.string.validmobile), dialogMessage());
        press(R.id.btn_ok);
        ((EditText) profile.findViewById(R.id.et_mobile_number)).setText("9876543210");
        // The returned tab screen is not needed here, because the check reads the database.
        saveMember(profile);
        HashMap<String, String> phoolmati = one("select * from mst_goatrearer where MemberGUID='GR-PS0101-0004'");
        assertEquals("9876543210", phoolmati.get("Mobile"));
        assertEquals("1", phoolmati.get("Designation"));
        assertEquals(SARASWATI, phoolmati.get("WGRGGUID"));
        // The edit keeps the designation and the group, and resets IsUploaded to 0.
        assertEquals("0", phoolmati.get("IsUploaded"));
    }

    /** PS: Laxmi group's member tab → a name typed by hand finds that member; a scanned rearer of no group finds no one. */
    @Test
    public void memberSearchFindsTypedNamesAndScansWithinTheGroup() {
        DashboardNewActivity home = WGRGSteps.home();
        home.findViewById(R.id.tbl_wgrg).performClick();
        WGRGListActivity list = AppSession.open(WGRGListActivity.class, AppSession.next(home));
        // With the location's village preselected, position 0 is the Laxmi group.
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.card_view).performClick();   // Laxmi: Sita, Geeta, Kamla
        WGRGTabActivity tabs = AppSession.open(WGRGTabActivity.class, AppSession.next(list));
        View members = page(tabs, WGRGMemberFragment.class).getView();
        assertEquals(3, rows(members, R.id.rv_wgrg_member_list));

        ((EditText) members.findViewById(R.id.et_goat_rearer)).setText("Geeta Devi");
        // Searching by the typed name narrows the list to its one match.
        members.findViewById(R.id.btn_search).performClick();
        assertEquals(1, rows(members, R.id.rv_wgrg_member_list));
        assertEquals("Geeta Devi", text(row(members, R.id.rv_wgrg_member_list, 0), R.id.tvset_goatrearername));

        members.findViewById(R.id.btn_qr).performClick();
        // Here the scan starts from the tab activity, so that activity's shadow holds the request
        // and receives the result.
        Intent scanner = shadowOf(tabs).getNextStartedActivityForResult().intent;
        shadowOf(tabs).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "{\"data\":[{\"Name\":\"Phoolmati Devi\",\"HouseholdCode\":\"10010101022010004\"}]}"));
        AppSession.idle();
        // Phoolmati belongs to no group, so the scan empties the list and the title shows "( 0 )".
        assertEquals(0, rows(members, R.id.rv_wgrg_member_list));
        assertEquals(tabs.getString(R.string.wgrg_member_list) + "( 0 )", text(members, R.id.tv_wgrg_member_list));
    }

    /** PS: add member → a name typed with a trailing comma in the rearer search leaves the form open and empty. */
    @Test
    public void profileSearchTakesANameEndingInAComma() {
        WGRGTabActivity tabs = openGroup();
        page(tabs, WGRGMemberFragment.class).getView().findViewById(R.id.btnaddwgrgmember).performClick();
        WGRGGRProfileActivity profile = AppSession.open(WGRGGRProfileActivity.class, AppSession.next(tabs));
        // The trailing comma is part of the typed query, and the only check is that no rearer is
        // filled into the name field.
        ScreenSteps.type(profile, R.id.et_search_gr, "Phoolmati Devi,");
        profile.findViewById(R.id.btn_search_gr).performClick();
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.et_name_of_member));
    }

    /** Home → WGRG → the Sitapur village → Saraswati group (2 members planned, none yet). */
    private static WGRGTabActivity openGroup() {
        DashboardNewActivity home = WGRGSteps.home();
        home.findViewById(R.id.tbl_wgrg).performClick();
        WGRGListActivity list = AppSession.open(WGRGListActivity.class, AppSession.next(home));
        // Position 2 of the village spinner is the village whose first group row is Saraswati.
        select(list, R.id.spin_village, 2);
        row(list, R.id.rv_wgrg_group_list, 0).findViewById(R.id.card_view).performClick();
        return AppSession.open(WGRGTabActivity.class, AppSession.next(list));
    }

    private static WGRGTabActivity saveMember(WGRGGRProfileActivity profile) {
        // Saves the profile, confirms the success dialog with OK, and opens the tab screen that
        // the profile starts next.
        profile.findViewById(R.id.btnsave).performClick();
        assertEquals(profile.getString(R.string.savesuccessfully), dialogMessage());
        press(R.id.btn_ok);
        return AppSession.open(WGRGTabActivity.class, AppSession.next(profile));
    }
}
