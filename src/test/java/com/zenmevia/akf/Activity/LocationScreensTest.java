/*
 * Checks the two location pickers and where each screen's close button and Back lead. The pickers
 * are driven through ScreenSteps.select and the Set button. A prompt entry left chosen shows an
 * alert, read by alertMessage, and starts nothing; a full choice saves codes in preferences and
 * starts the next screen, whose class target returns. The next screen depends on RoleID and on
 * flags set by the DO home's cards or by the tests. closeAndBack builds fresh instances, so each
 * check starts from preferences alone.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.select;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static com.zenmevia.akf.AppSession.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** LocationActivity (a Pashu Sakhi's place) and PSLocationActivity (a DO's Pashu Sakhi and place), and where their close/Back lead. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {

    /**
     * Message text of the most recently shown dialog; meaningful only after some dialog has been
     * shown.
     */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_alert_message)).getText().toString();
    }

    /**
     * Class name an intent targets, or null when no activity was started.
     */
    static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void psSetsStateDistrictBlockAndVillageAndReachesDashboard() {
        LocationActivity location = open(LocationActivity.class, AppSession.login(AppSession.PS));
        // SetValues took the Pashu Sakhi and DO of the logged-in user from the downloaded masters.
        assertEquals("PS0101", prefs().getString("PSCode", ""));
        assertEquals("DO01", prefs().getString("DOCode", ""));
        Spinner village = location.findViewById(R.id.spin_village);
        assertEquals(3, village.getCount()); // prompt + the two villages mapped to PS0101

        // Position 0 is the prompt, so Set must show the village alert and start nothing.
        select(location, R.id.spin_village, 0);
        location.findViewById(R.id.btnSetlocation).performClick();
        idle();
        assertEquals(location.getString(R.string.selvillage), alertMessage());
        assertNull(next(location));

        // Position 2 is the second village; its code and those of the state, district and block
        // above it are saved.
        select(location, R.id.spin_village, 2);
        location.findViewById(R.id.btnSetlocation).performClick();
        assertEquals(DashboardNewActivity.class.getName(), target(next(location)));
        assertEquals("10", prefs().getString("StateCode", ""));
        assertEquals("1001", prefs().getString("DistrictCode", ""));
        assertEquals("100101", prefs().getString("BlockCode", ""));
        assertEquals("1001010102", prefs().getString("VillageCode", ""));

        // The Location item brings the screen back with the saved choice selected.
        LocationActivity again = open(LocationActivity.class, new Intent(location, LocationActivity.class));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spin_village)).getSelectedItemPosition());
    }

    @Test
    public void doPicksPashuSakhiAndPlaceAndGoesWhereTheCardSent() {
        PashuSakhiListRVActivity home = open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        // The Activity card sets DOFlagActivity, which later sends Set to the member list.
        home.findViewById(R.id.card_view_activity).performClick();
        PSLocationActivity place = open(PSLocationActivity.class, next(home));
        assertEquals(1, prefs().getInt("DOFlagActivity", 0));

        select(place, R.id.spin_pashusakhi, 0);
        place.findViewById(R.id.btnSetlocation).performClick();
        idle();
        assertEquals(place.getString(R.string.selpashusakhi), alertMessage());

        // Choosing a PS refills the village spinner with the prompt plus that PS's two villages.
        select(place, R.id.spin_pashusakhi, 1);
        assertEquals(3, ((Spinner) place.findViewById(R.id.spin_village)).getCount());
        select(place, R.id.spin_village, 0);
        place.findViewById(R.id.btnSetlocation).performClick();
        idle();
        assertEquals(place.getString(R.string.selvillage), alertMessage());

        select(place, R.id.spin_village, 2);
        place.findViewById(R.id.btnSetlocation).performClick();
        assertEquals(DOActivityMemberCommonList.class.getName(), target(next(place)));
        assertEquals("PS0101", prefs().getString("PSCode", ""));
        assertEquals("Rinku Devi", prefs().getString("PSName", ""));
        assertEquals("1001010102", prefs().getString("VillageCode", ""));

        // The Synchronization card: "All" Pashu Sakhis (PSCode 0) hides the place and needs none.
        home = open(PashuSakhiListRVActivity.class, new Intent(place, PashuSakhiListRVActivity.class));
        home.findViewById(R.id.card_view_synchronization).performClick();
        place = open(PSLocationActivity.class, next(home));
        // After the Synchronization card, position 1 is the All entry; with it the place section
        // is hidden and Set needs no village.
        select(place, R.id.spin_pashusakhi, 1);
        assertEquals(View.GONE, place.findViewById(R.id.ll_SDBC).getVisibility());
        place.findViewById(R.id.btnSetlocation).performClick();
        assertEquals(SynchronizationActivity.class.getName(), target(next(place)));
        assertEquals("0", prefs().getString("PSCode", ""));
    }

    @Test
    public void trackerFlagsChooseTheScreenAfterPsLocation() {
        AppSession.login(AppSession.DO);
        String[][] flags = {{"DOFlagWT", WGRGTrainingListActivity.class.getName()}, {"DOFlagGM", TrackerGRListActivity.class.getName()},
                {"DOFlagIP", IncomeProductionMemberListActivity.class.getName()}, {"DOFlagSI", MushahariServiceanalysisRVAct.class.getName()},
                {"DOFlagWGRG", WGRGListActivity.class.getName()}};
        for (String[] flag : flags) {
            // Clears all five flags and sets only the one under test, so no leftover flag can pick
            // the target.
            prefs().edit().putInt("DOFlagWT", 0).putInt("DOFlagGM", 0).putInt("DOFlagIP", 0).putInt("DOFlagSI", 0)
                    .putInt("DOFlagWGRG", 0).putInt(flag[0], 1).commit();
            PSLocationActivity place = Robolectric.buildActivity(PSLocationActivity.class).setup().get();
            idle();
            place.findViewById(R.id.btnSetlocation).performClick();
            assertEquals(flag[0], flag[1], target(next(place)));
        }
        // With no flag set the screen stays.
        prefs().edit().putInt("DOFlagWGRG", 0).commit();
        PSLocationActivity place = Robolectric.buildActivity(PSLocationActivity.class).setup().get();
        idle();
        place.findViewById(R.id.btnSetlocation).performClick();
        assertNull(next(place));
    }

    /** Close and Back of a screen, opened fresh for each, answer the screen each one starts. */
    private static String closeAndBack(Class<? extends Activity> type) {
        // One instance is closed and a second, fresh one gets Back, so neither press sees the
        // other's effects.
        Activity closed = Robolectric.buildActivity(type).setup().get();
        idle();
        closed.findViewById(R.id.btnclose).performClick();
        String byClose = target(next(closed));
        Activity backed = Robolectric.buildActivity(type).setup().get();
        idle();
        backed.onBackPressed();
        String byBack = target(next(backed));
        // Fails when the two targets differ; otherwise returns the close target for the caller to
        // compare.
        assertEquals(type.getSimpleName() + " close and Back differ", byClose, byBack);
        return byClose;
    }

    @Test
    public void closeAndBackLeadByRoleAndMode() {
        String login = LoginActivity.class.getName(), psList = PashuSakhiListRVActivity.class.getName(),
                doList = DORVActivity.class.getName(), trackers = TrackerDOListActivity.class.getName();
        // 11, 10 and 12 are the RoleIDs that PS, DO and supervisor logins store; each array below
        // gives the expected target per role in that order.
        int[] roles = {11, 10, 12};
        String[] fromLocation = {login, psList, psList};
        String[] fromPsList = {login, login, doList};
        String[] fromPsLocation = {login, trackers, trackers};
        for (int i = 0; i < roles.length; i++) {
            // Both DO card flags are cleared so the role alone decides.
            prefs().edit().putInt("LanguageID", 1).putInt("RoleID", roles[i]).putInt("DOFlagActivity", 0).putInt("DOFlagSynch", 0).commit();
            assertEquals("location, role " + roles[i], fromLocation[i], closeAndBack(LocationActivity.class));
            assertEquals("PS location, role " + roles[i], fromPsLocation[i], closeAndBack(PSLocationActivity.class));
            assertEquals("PS list, role " + roles[i], fromPsList[i], closeAndBack(PashuSakhiListRVActivity.class));
            // The DO list returns to login for every role.
            assertEquals("DO list, role " + roles[i], login, closeAndBack(DORVActivity.class));
        }
        // A DO who came from the Activity or Synchronization card returns to the PS list.
        for (String flag : new String[]{"DOFlagActivity", "DOFlagSynch"}) {
            // With RoleID 10 and one card flag set, PSLocationActivity leads to the PS list
            // instead of the tracker DO list.
            prefs().edit().putInt("RoleID", 10).putInt("DOFlagActivity", 0).putInt("DOFlagSynch", 0).putInt(flag, 1).commit();
            assertEquals(flag, psList, closeAndBack(PSLocationActivity.class));
        }
    }
}
