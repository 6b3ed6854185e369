/*
 * Tests that the monthly planner's swipe refresh, once its confirm dialog is accepted, reloads the
 * Pashu Sakhi's events from the StubServer, and that a reply the planner cannot read as JSON
 * leaves the stored events in place. Each test logs in as the Pashu Sakhi, opens the dashboard,
 * and reaches the planner through SyncJobsTest.planner. It then fires the refresh listener
 * directly, runs the main looper so the dialog appears, clicks its yes button and waits with
 * idle() for the background work. The custom Runner changes how the org.apache.http classes are
 * loaded, and the second test restores the server's data file in finally.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.alert;
import static com.zenmevia.akf.Activity.SyncScreens.serverCount;
import static com.zenmevia.akf.AppSession.db;
import static com.zenmevia.akf.AppSession.idle;
import static com.zenmevia.akf.AppSession.loginPs;
import static com.zenmevia.akf.AppSession.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.concurrent.TimeUnit;

/**
 * The planner's refresh over https. The planner's Apache HttpClient must come whole from
 * the httpclient jar: android-all holds an older org.apache.http.conn.ssl.SSLSocketFactory of its own.
 */
@RunWith(SyncPlannerTest.Runner.class)
public class SyncPlannerTest {

    /**
     * Loads the classes of the httpclient and httpcore jars outside the sandbox, from the test
     * class path (where httpclient must come before android-all). Robolectric tells sandboxes
     * apart by the classes not acquired, not by the packages.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from Robolectric's own configuration for the method, so its usual exclusions
            // stay in force and this loop only adds to them.
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            // Each probe finds one jar: DefaultHttpClient is looked up in httpclient and
            // HttpEntity in httpcore. The runner's loader resolves the probe from the test class
            // path, where the first jar holding the class wins.
            for (String probe : new String[]{"org/apache/http/impl/client/DefaultHttpClient.class", "org/apache/http/HttpEntity.class"}) {
                // A resource in a jar has a path like
                // "file:/x/httpclient.jar!/org/apache/http/HttpEntity.class", and cutting at "!/"
                // leaves the jar's file URI. If the probe class is absent, getResource returns
                // null and this line throws NullPointerException.
                String jar = Runner.class.getClassLoader().getResource(probe).getPath();
                try (JarFile file = new JarFile(new File(URI.create(jar.substring(0, jar.indexOf("!/")))))) {
                    for (JarEntry entry : Collections.list(file.entries())) {
                        if (entry.getName().startsWith("org/apache/http/") && entry.getName().endsWith(".class")) {
                            // For example, "org/apache/http/HttpEntity.class" becomes
                            // "org.apache.http.HttpEntity.class" and then loses its last 6
                            // characters, giving "org.apache.http.HttpEntity". Nested classes keep
                            // their "$" names.
                            builder.doNotAcquireClass(entry.getName().replace('/', '.').substring(0, entry.getName().length() - 6));
                        }
                    }
                } catch (IOException e) {
                    // createClassLoaderConfig cannot throw a checked exception, so an unreadable
                    // jar stops the run as an unchecked error.
                    throw new IllegalStateException(e);
                }
            }
            return builder.build();
        }
    }

    @Test
    public void plannerSwipeReloadsTheEventsFromTheServer() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        // With the local events deleted the planner opens empty, so any rows after the refresh can
        // only have come from the server.
        db().executeSql("delete from tbl_events");
        PashusakhiMonthlyPlannerActivity planner = SyncJobsTest.planner(dashboard);
        assertEquals(0, planner.data.size());

        SwipeRefreshLayout swipe = planner.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it acts as the swipe without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs the main looper's posted work for one second, which lets the refresh alert show
        // before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(planner.getString(R.string.refresh_alert), alert());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();

        assertEquals(planner.getString(R.string.listrefreshed), ShadowToast.getTextOfLatestToast());
        // The server count is filtered the same way the planner loads (assign_for ps, assign_to
        // PS0101). It must be positive, or the equalities below would pass as 0 against 0.
        int events = serverCount("tbl_events", "assign_for", "ps", "assign_to", "PS0101");
        assertTrue(events > 0);
        assertEquals(events, planner.data.size());
        assertEquals(events, ((RecyclerView) planner.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPlannerReplyThatIsNotJsonKeepsTheStoredEvents() throws Exception {
        DashboardNewActivity dashboard = open(DashboardNewActivity.class, loginPs());
        PashusakhiMonthlyPlannerActivity planner = SyncJobsTest.planner(dashboard);
        // The events stored at login must be present, or the check that they are kept would prove
        // nothing.
        int events = planner.data.size();
        assertTrue(events > 0);
        // the server fails on the user's scope and answers with a plain-text error page
        SyncScreens.serveDataWith("\"ps0101\": {\"PSCode\": [\"PS0101\"]}", "\"ps0101\": \"PS0101\"");
        // The finally block restarts the server on its own data, so later tests in the same
        // process do not see the changed scope.
        try {
            SwipeRefreshLayout swipe = planner.findViewById(R.id.swipeContainer);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            idle();

            assertEquals(planner.getString(R.string.Data_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(events, planner.data.size());
            // Both the in-memory list and the table must keep their earlier count after the
            // Data_fail toast.
            assertEquals(events, db().getMaxRecord("select count(*) from tbl_events where assign_for='ps'"));
        } finally {
            SyncScreens.serveOwnData();
        }
    }
}
