/*
 * Covers login: the launcher entry, refusal of empty fields and of a wrong password, the home each
 * role lands on, and the login language carrying into later screens. Logins go through AppSession,
 * which returns the started home intent or null when login fails. Preferences then show what a
 * successful login stored. Language checks compare displayed text and, for the sync screen's
 * picture, bitmaps that picture resolves for a given locale.
 */
package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLoginAndRefusesAnEmptyField() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the activity the launcher opens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Each field must be preceded by its label, as ScreenSteps.labelBefore finds it.
        assertEquals(activity.getString(R.string.username) + "|" + activity.getString(R.string.password) + "|" + activity.getString(R.string.language_label),
                ScreenSteps.labelBefore(activity, R.id.et_username) + "|" + ScreenSteps.labelBefore(activity, R.id.et_password) + "|" + ScreenSteps.labelBefore(activity, R.id.rg_language));
        EditText username = activity.findViewById(R.id.et_username);
        activity.findViewById(R.id.btn_login).performClick();
        // With both fields empty, only the username error is checked; the password error is
        // checked once a username is typed.
        assertEquals(activity.getString(R.string.login_enter_username), String.valueOf(username.getError()));

        username.setText("ps1");
        EditText password = activity.findViewById(R.id.et_password);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.login_enter_password), String.valueOf(password.getError()));
        // A refused login stores nothing, so RoleID stays absent.
        assertFalse(context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE).contains("RoleID"));
    }

    @Test
    public void theLanguageChosenAtLoginShowsOnTheLocationScreenThePsHomeAndHerLists() {
        LocationActivity location = AppSession.open(LocationActivity.class, AppSession.login(AppSession.PS, "ps0101@akf", R.id.rb_hindi));
        assertEquals("राज्य", ((TextView) location.findViewById(R.id.tv_state)).getText().toString());
        // Takes the first real entry of each spinner, letting the dependent spinner fill between
        // picks.
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            AppSession.idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.next(location));
        assertEquals("ट्रैकर", ((TextView) home.findViewById(R.id.tv_tracker)).getText().toString());
        SynchronizationActivity sync = SyncScreens.sync(home);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sync.findViewById(R.id.imgdownload)).getDrawable()).getBitmap();
        // The download picture must equal the Hindi resource's bitmap and differ from the English
        // one.
        assertTrue(shown.sameAs(picture(sync, "hi", R.drawable.sync_download_data)));
        assertFalse(shown.sameAs(picture(sync, "en", R.drawable.sync_download_data)));
        // The Pashu Sakhi's lists name her DO in Hindi.
        home.findViewById(R.id.tbl_goatrearer).performClick();
        GoatRearerActivity register = AppSession.open(GoatRearerActivity.class, AppSession.next(home));
        assertEquals("सुनीता कुमारी", ((TextView) register.findViewById(R.id.tvset_do)).getText().toString());

        // A later login without the Hindi choice shows English labels again, so the language is
        // not carried over from the previous login.
        location = AppSession.open(LocationActivity.class, AppSession.login(AppSession.PS));
        assertEquals("State", ((TextView) location.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void eachRoleLandsOnItsHomeAndAWrongPasswordIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // A wrong password yields no intent, an invalid-login toast, and no stored RoleID or
        // Username.
        assertNull(AppSession.login(AppSession.PS, "ps0101@wrong"));
        assertEquals(context.getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.prefs().contains("RoleID"));
        assertFalse(AppSession.prefs().contains("Username"));
        // Clears the recorded toast so later checks cannot read this one.
        ShadowToast.reset();

        // Each role's login stores its RoleID (11, 10 or 12) and starts that role's home.
        Intent dashboard = AppSession.loginPs();
        assertEquals(DashboardNewActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(11, AppSession.prefs().getInt("RoleID", 0));
        assertEquals("PS0101", AppSession.prefs().getString("PSCode", ""));
        assertEquals("1001010101", AppSession.prefs().getString("VillageCode", ""));

        PashuSakhiListRVActivity doHome = AppSession.open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        assertEquals(10, AppSession.prefs().getInt("RoleID", 0));
        assertEquals(1, ((RecyclerView) doHome.findViewById(R.id.rv_pashu_sakhi_list)).getAdapter().getItemCount());

        DORVActivity supervisorHome = AppSession.open(DORVActivity.class, AppSession.login(AppSession.SUPERVISOR));
        assertEquals(12, AppSession.prefs().getInt("RoleID", 0));
        assertEquals(2, ((RecyclerView) supervisorHome.findViewById(R.id.rv_do_list)).getAdapter().getItemCount());
    }

    /** A picture as the resources of the given language hold it. */
    private static Bitmap picture(Context context, String language, int id) {
        // Copies the current configuration so only the locale changes; the configuration context
        // then resolves the drawable from that language's resources.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return ((BitmapDrawable) context.createConfigurationContext(configuration).getDrawable(id)).getBitmap();
    }
}
