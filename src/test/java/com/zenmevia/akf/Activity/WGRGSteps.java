package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;


import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** The message of the dialog shown last (Validate's alerts and the delete confirmations). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return String.valueOf(((TextView) dialog.findViewById(com.zenmevia.akf.R.id.txt_alert_message)).getText());
    }

    /** Presses a button (btn_ok, btn_yes, btn_no) of the dialog shown last. */
    static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        AppSession.idle();
    }

    static void select(View parent, int spinnerId, int position) {
        ((Spinner) parent.findViewById(spinnerId)).setSelection(position);
        AppSession.idle();
    }

    static void select(Activity activity, int spinnerId, int position) {
        select(activity.getWindow().getDecorView(), spinnerId, position);
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /** The row view at a position of a RecyclerView, laid out as on a phone. */
    static View row(View parent, int recyclerId, int position) {
        RecyclerView list = parent.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static View row(Activity activity, int recyclerId, int position) {
        return row(activity.getWindow().getDecorView(), recyclerId, position);
    }

    static int rows(View parent, int recyclerId) {
        RecyclerView list = parent.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static int rows(Activity activity, int recyclerId) {
        return rows(activity.getWindow().getDecorView(), recyclerId);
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
    static File takePhoto(Activity form) {
        form.findViewById(com.zenmevia.akf.R.id.btn_takepicture).performClick();
        AppSession.idle();
        ShadowDialog.getLatestDialog().findViewById(com.zenmevia.akf.R.id.btn_captureimage).performClick();
        AppSession.idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(output.getPath());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        AppSession.idle();
        return shot;
    }
}
