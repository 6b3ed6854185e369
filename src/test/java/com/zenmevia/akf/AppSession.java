package com.zenmevia.akf;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zenmevia.akf.Activity.LocationActivity;
import com.zenmevia.akf.Activity.LoginActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.Service.DownloadDataService;
import com.zenmevia.akf.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Reaches the app's screens as a user does: the server stand-in, LoginActivity, then the screens' own clicks. */
public final class AppSession {
    public static final String PS = "ps0101", DO = "do01", SUPERVISOR = "sup01";

    private AppSession() {
    }

    /** Logs in through LoginActivity (password: user + "@akf") and answers the screen it starts, or null. */
    public static Intent login(String user) {
        return login(user, user + "@akf");
    }

    public static Intent login(String user, String password) {
        return login(user, password, R.id.rb_english);
    }

    /** Logs in with the language button given (R.id.rb_english or R.id.rb_hindi) checked. */
    public static Intent login(String user, String password, int language) {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(language)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    /** Logs a Pashu Sakhi in and sets the first state, district, block and village on LocationActivity: answers the dashboard's intent. */
    public static Intent loginPs() {
        LocationActivity location = open(LocationActivity.class, login(PS));
        for (int id : new int[]{R.id.spin_state, R.id.spin_district, R.id.spin_block, R.id.spin_village}) {
            ((Spinner) location.findViewById(id)).setSelection(1);
            idle();
        }
        location.findViewById(R.id.btnSetlocation).performClick();
        return next(location);
    }

    /** Opens the screen an intent names, as started by the app. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen an activity started. */
    public static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the data download a home screen started (the register of the user's Pashu Sakhis). */
    public static void download() {
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no data download was started", service);
        } while (!DownloadDataService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(DownloadDataService.class, service).create().startCommand(0, 1);
        waitFor(() -> prefs().getString("DownloadDataDate", "").length() > 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work such as network calls), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
    }

    public static DataProvider db() {
        return new DataProvider(RuntimeEnvironment.getApplication());
    }
}
