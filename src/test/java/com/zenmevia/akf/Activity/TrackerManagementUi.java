package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Steps the tracker tests share: the PS tracker menu, list rows, the app's alert dialogs. */
final class TrackerManagementUi {
    private TrackerManagementUi() {
    }

    /** Pashu Sakhi logged in, dashboard tile "Pashu Sakhi tracker": the tracker menu. */
    static TrackerPashusakhiListActivity psTrackerMenu() {
        DashboardNewActivity home = open(DashboardNewActivity.class, AppSession.loginPs());
        home.findViewById(R.id.tbl_Pashu_Sakhi_Tracker).performClick();
        return open(TrackerPashusakhiListActivity.class, next(home));
    }

    /** The row view at a position of a list, laid out as on a screen. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The item view at a position of a grid, laid out as on a screen. */
    static View gridItem(Activity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.getChildAt(position);
    }

    /** A day counted from today, as the app's date fields show it (dd-MM-yyyy). */
    static String day(int fromToday) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Clicks a view of a list row and answers the screen that click started. */
    static Intent clickRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
        return next(activity);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Message of the latest Validate.CustomAlert* dialog. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(R.id.txt_alert_message)).getText().toString();
    }

    /** Presses a button (btn_ok / btn_yes / btn_no) of the latest dialog. */
    static void answer(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }
}
