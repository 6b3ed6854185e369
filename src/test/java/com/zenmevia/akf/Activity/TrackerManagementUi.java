package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.row;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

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

    /** The item view at a position of a grid, laid out as on a screen. */
    static View gridItem(Activity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.getChildAt(position);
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
}
