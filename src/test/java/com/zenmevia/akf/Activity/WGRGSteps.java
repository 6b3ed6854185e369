package com.zenmevia.akf.Activity;


import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenmevia.akf.AppSession;



import java.util.HashMap;
import java.util.List;

/** Steps the WGRG job tests share: dialogs, spinners, list rows, the tab screen's fragments, the device's position. */
final class WGRGSteps {
    private WGRGSteps() {
    }

    /** A PS logs in, sets the location and lets the data download the home dashboard starts bring the register. */
    static DashboardNewActivity home() {
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        return home;
    }

    /** The page of WGRGTabActivity's pager that holds the given fragment type. */
    static <T extends Fragment> T page(FragmentActivity tabs, Class<T> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static HashMap<String, String> one(String sql) {
        List<HashMap<String, String>> rows = AppSession.db().getDynamicVal(sql);
        if (rows == null || rows.size() != 1) {
            throw new AssertionError("expected one row of " + sql + " but got " + (rows == null ? 0 : rows.size()));
        }
        return rows.get(0);
    }

    /**
     * Takes a photo as the user does: the photo button, "capture" in the chooser, then the camera writes a JPEG where the
     * app asked and returns RESULT_OK. Answers the file the camera wrote.
     */
}
