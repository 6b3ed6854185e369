package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.press;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** Steps the service-job tests share: the Activity dashboard, its rate dialogs, member cards, record rows and alerts. */
final class ServiceSteps {
    private ServiceSteps() {
    }

    /**
     * A PS logs in, sets the location, lets the data download the home dashboard starts fetch the register, and taps
     * the dashboard's Activity tile.
     */
    static ActDashboardActivity actDashboard() {
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        AppSession.download();
        home.findViewById(R.id.tbl_activity).performClick();
        return AppSession.open(ActDashboardActivity.class, AppSession.next(home));
    }

    /**
     * Taps a service tile: role 11 without a rate of that type gets the rate dialog first, which is filled with the
     * expense and income per unit; the tile tapped again answers the member list it opens.
     */
    static <T extends Activity> T memberList(ActDashboardActivity dashboard, int tile, String expense, String income, Class<T> type) {
        dashboard.findViewById(tile).performClick();
        AppSession.idle();
        Dialog rates = ShadowDialog.getLatestDialog();
        ((EditText) rates.findViewById(R.id.et_totalExpenses)).setText(expense);
        ((EditText) rates.findViewById(R.id.et_totalAmount)).setText(income);
        rates.findViewById(R.id.btn_save).performClick();
        AppSession.idle();
        press(R.id.btn_ok);
        dashboard.findViewById(tile).performClick();
        return AppSession.open(type, AppSession.next(dashboard));
    }

    /** The message of the latest alert. */
    static String message() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull("no alert", alert);
        return ((TextView) alert.findViewById(R.id.txt_alert_message)).getText().toString();
    }

    /** The laid-out rows of a list. */
    static List<View> rows(Activity activity, int list) {
        return children(activity.findViewById(list));
    }

    /** The rows of a list (RecyclerView or GridView), laid out as on a phone. */
    static List<View> children(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of one view in every row of a list. */
    static List<String> column(Activity activity, int list, int view) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, list)) {
            texts.add(((TextView) row.findViewById(view)).getText().toString());
        }
        return texts;
    }

    /** Taps the member card of a member list (wgrgact_adapter rows): answers the screen it starts. */
    static Intent pickMember(Activity list, int rv, String name) {
        for (View row : rows(list, rv)) {
            if (name.equals(((TextView) row.findViewById(R.id.tvset_goatrearername)).getText().toString())) {
                row.findViewById(R.id.card_view).performClick();
                return AppSession.next(list);
            }
        }
        throw new AssertionError("no member " + name + " in " + column(list, rv, R.id.tvset_goatrearername));
    }

    /** Taps a view of the n-th row of a list. */
    static void tapRow(Activity activity, int list, int n, int view) {
        rows(activity, list).get(n).findViewById(view).performClick();
        AppSession.idle();
    }

    /** Taps a list screen's add button: answers the form it opens, confirming the "entry exists" question when it is asked. */
    static Intent add(Activity list, int button) {
        list.findViewById(button).performClick();
        AppSession.idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        if (next == null) {
            press(R.id.btn_yes);
            next = AppSession.next(list);
        }
        return next;
    }

    /** Taps the form's save button; on success answers the list screen the alert's OK starts. */
    static Intent save(Activity form, int button) {
        form.findViewById(button).performClick();
        AppSession.idle();
        press(R.id.btn_ok);
        return AppSession.next(form);
    }

    /** A date this many days before today, as the date pickers write it. */
    static String daysAgo(int days) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** Rows of a fixed query on the app's database. */
    static List<HashMap<String, String>> query(String sql) {
        List<HashMap<String, String>> rows = AppSession.db().getDynamicVal(sql);
        return rows == null ? new ArrayList<>() : rows;
    }

    /** A row of a member's earlier work, as a download or an earlier session leaves it (column, value, ...). */
    static void insert(String table, Object... columnsAndValues) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        AppSession.db().Save(row, table, new String[]{}, new String[]{}, 0);
    }
}
