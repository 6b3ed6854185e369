/*
 * Robolectric tests of the monthly planner, reached from the Pashu Sakhi dashboard and from the DO
 * dashboard. Each test opens screens through AppSession, lays out the event list by hand so its
 * rows exist as views, and ticks check boxes. The resulting tbl_events state is read back as
 * "is_completed|IsEdited". A tick writes straight to the database, so the tests check the stored
 * flags, the planner title for each role, the screen whose close button the planner returns to,
 * and that pulling the list down starts a refresh.
 */
package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    /**
     * A RecyclerView creates no child views until it is measured and laid out. The fixed
     * 1000-pixel width and 5000-pixel height limit are room enough for every seeded event to
     * become a child.
     */
    static RecyclerView events(PashusakhiMonthlyPlannerActivity planner) {
        RecyclerView list = planner.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /**
     * Reads only the rows that are laid out as children, in screen order, so the planner must
     * first pass through events().
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvset_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Joins the two flags with '|', so a completed and edited event reads "1|1" and a fresh one
     * reads "0|0".
     */
    static String state(String title) {
        return AppSession.db().getRecord("select is_completed || '|' || IsEdited from tbl_events where title='" + title + "'");
    }

    /** A Pashu Sakhi's monthly planner, reached from the PS dashboard. */
    static PashusakhiMonthlyPlannerActivity psPlanner() {
        // The planner is reached through the dashboard button, then the planner button, and
        // AppSession.next supplies each screen's outgoing intent.
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        home.findViewById(R.id.btnpsdash).performClick();
        PashusakhiDashboard dashboard = AppSession.open(PashusakhiDashboard.class, AppSession.next(home));
        dashboard.findViewById(R.id.btnplanner).performClick();
        return AppSession.open(PashusakhiMonthlyPlannerActivity.class, AppSession.next(dashboard));
    }

    @Test
    public void psListsOwnEventsAndTicksThem() {
        PashusakhiMonthlyPlannerActivity planner = psPlanner();
        RecyclerView list = events(planner);
        // Only this Pashu Sakhi's events are listed, in this order, and the first one is dated
        // 45661.
        assertEquals("[Deworming camp, WGRG monthly meeting]", titles(list).toString());
        // A tick saves at once, so there is no save button.
        assertEquals(View.GONE, planner.findViewById(R.id.btnsave).getVisibility());
        assertEquals(Validate.convertDate(45661), ((TextView) list.getChildAt(0).findViewById(R.id.tvset_date)).getText().toString());

        CheckBox done = list.getChildAt(1).findViewById(R.id.cb_check);
        // Ticking saves the event at once and shows the saved message in a dialog, once the main
        // looper has run.
        done.performClick();
        AppSession.idle();
        assertEquals(planner.getString(R.string.datasaved),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message)).getText().toString());
        assertEquals("1|1", state("WGRG monthly meeting"));
        // The other event is left untouched, so only the ticked row is flagged for upload.
        assertEquals("0|0", state("Deworming camp"));
        done.performClick();
        // Unticking clears is_completed but leaves IsEdited at 1, so the change is still marked
        // for upload.
        assertEquals("0|1", state("WGRG monthly meeting"));

        // Ticked events stay ticked when the planner is opened again.
        done.performClick();
        // Closing the planner returns to the Pashu Sakhi dashboard. The reopened planner reads the
        // stored tick from tbl_events.
        planner.findViewById(R.id.btnclose).performClick();
        Intent back = AppSession.next(planner);
        assertEquals(PashusakhiDashboard.class.getName(), back.getComponent().getClassName());
        PashusakhiDashboard again = AppSession.open(PashusakhiDashboard.class, back);
        again.findViewById(R.id.btnplanner).performClick();
        RecyclerView reopened = events(AppSession.open(PashusakhiMonthlyPlannerActivity.class, AppSession.next(again)));
        assertTrue(((CheckBox) reopened.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void doListsOwnEventsFromTheDoDashboard() {
        PashuSakhiListRVActivity doHome = AppSession.open(PashuSakhiListRVActivity.class, AppSession.login(AppSession.DO));
        doHome.findViewById(R.id.card_view_dashboard).performClick();
        DODashboardActivity dashboard = AppSession.open(DODashboardActivity.class, AppSession.next(doHome));
        dashboard.findViewById(R.id.btnplanner).performClick();
        Intent open = AppSession.next(dashboard);
        // The "caller" extra names the DO dashboard, which sets the DO title and makes the close
        // button return to DODashboardActivity.
        assertEquals("DODashboardActivity", open.getStringExtra("caller"));
        PashusakhiMonthlyPlannerActivity planner = AppSession.open(PashusakhiMonthlyPlannerActivity.class, open);
        assertEquals(planner.getString(R.string.do_monthly_planner), ((TextView) planner.findViewById(R.id.tv_breed_improvement_list)).getText().toString());
        RecyclerView list = events(planner);
        assertEquals("[Block review]", titles(list).toString());
        list.getChildAt(0).findViewById(R.id.cb_check).performClick();
        assertEquals("1|1", state("Block review"));
        planner.findViewById(R.id.btnclose).performClick();
        assertEquals(DODashboardActivity.class.getName(), AppSession.next(planner).getComponent().getClassName());
    }

    @Test
    public void pullingTheListDownAsksToRefreshIt() {
        PashusakhiMonthlyPlannerActivity planner = psPlanner();
        assertEquals(planner.getString(R.string.ps_monthly_planner), ((TextView) planner.findViewById(R.id.tv_breed_improvement_list)).getText().toString());
        SwipeRefreshLayout swipe = planner.findViewById(R.id.swipeContainer);
        // The list is the direct child of the swipe container, so a pull on the container is a
        // pull on the list.
        assertEquals(swipe, planner.findViewById(R.id.rv_list).getParent());
        // The screen reads: title, name label and name, village label and village, then the list.
        int[] order = {R.id.tv_breed_improvement_list, R.id.tv_goats_rearer_name, R.id.tvset_psname, R.id.tv_village, R.id.tvset_village, R.id.swipeContainer};
        // Compares child ids by position in the swipe container's parent, so any change to the
        // layout's order fails here.
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((ViewGroup) swipe.getParent()).getChildAt(i).getId());
        }
        // All events share one timestamp. The pull runs from y=10 to y=610, a 600-pixel drag sent
        // in 50-pixel moves so the layout tracks it as one continuous pull.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        assertTrue(swipe.isRefreshing());
    }
}
