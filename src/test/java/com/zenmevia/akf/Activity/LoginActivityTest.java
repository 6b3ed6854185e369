package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLoginAndRefusesAnEmptyField() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        EditText username = activity.findViewById(R.id.et_username);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.login_enter_username), String.valueOf(username.getError()));

        username.setText("ps1");
        EditText password = activity.findViewById(R.id.et_password);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.login_enter_password), String.valueOf(password.getError()));
        assertFalse(context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE).contains("RoleID"));
    }
}
