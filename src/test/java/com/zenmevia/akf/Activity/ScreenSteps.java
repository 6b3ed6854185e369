package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** What every test reads and does on a screen: texts, spinners, lists laid out as on a phone, the latest dialog, days. */
final class ScreenSteps {
    private ScreenSteps() {
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view just before a field in its row or form: its label. */
    static String labelBefore(Activity activity, int fieldId) {
        View field = activity.findViewById(fieldId);
        ViewGroup parent = (ViewGroup) field.getParent();
        return String.valueOf(((TextView) parent.getChildAt(parent.indexOfChild(field) - 1)).getText());
    }

    /** Whether one view comes before another in the screen's reading order (top to bottom), wherever each is nested. */
    static boolean above(View screen, int firstId, int laterId) {
        View first = screen.findViewById(firstId);
        for (View later = screen.findViewById(laterId); later.getParent() instanceof ViewGroup; later = (View) later.getParent()) {
            ViewGroup parent = (ViewGroup) later.getParent();
            for (View a = first; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
                if (a.getParent() == parent) {
                    return parent.indexOfChild(a) < parent.indexOfChild(later);
                }
            }
        }
        return false;
    }

    static boolean above(Activity activity, int firstId, int laterId) {
        return above(activity.getWindow().getDecorView(), firstId, laterId);
    }

    /** Types into a field (or sets a date text) as the user does. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppSession.idle();
    }

    static void select(View parent, int spinnerId, int position) {
        ((Spinner) parent.findViewById(spinnerId)).setSelection(position);
        AppSession.idle();
    }

    static void select(Activity activity, int spinnerId, int position) {
        select(activity.getWindow().getDecorView(), spinnerId, position);
    }

    /** A list laid out as on a phone, long enough to hold all its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        AppSession.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A list on a short phone screen (height in pixels), scrolled down bit by bit as a thumb does. */
    static RecyclerView scrolledDown(RecyclerView list, int height, int pixels) {
        AppSession.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        for (int done = 0; done < pixels; done += 100) {
            list.scrollBy(0, 100);
            AppSession.idle();
        }
        return list;
    }

    /** The row view at a position of a RecyclerView, laid out first. */
    static View row(View list, int position) {
        RecyclerView recycler = laidOut((RecyclerView) list);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " of " + (recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount()), holder);
        return holder.itemView;
    }

    static View row(View parent, int recyclerId, int position) {
        return row(parent.findViewById(recyclerId), position);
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

    /** The message of the latest Validate.CustomAlert* dialog, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.txt_alert_message);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the dialog shown last (Validate's alerts and the adapters' confirmations). */
    static String dialogMessage() {
        AppSession.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return String.valueOf(((TextView) dialog.findViewById(R.id.txt_alert_message)).getText());
    }

    /** Presses a button (btn_ok, btn_yes, btn_no …) of the dialog shown last. */
    static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        AppSession.idle();
    }

    /** Types a name into a member list's name box and presses search: answers the list's title with its count. */
    static String searchName(Activity list, String name) {
        type(list, R.id.et_member_name, name);
        list.findViewById(R.id.btn_search).performClick();
        AppSession.idle();
        return text(list, R.id.tv_goat_rearer_list);
    }

    /** A day counted from today, as the app's date fields show it (dd-MM-yyyy). */
    static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime());
    }
}
