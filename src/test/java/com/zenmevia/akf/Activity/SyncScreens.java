package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.alert;
import static com.zenmevia.akf.AppSession.next;
import static com.zenmevia.akf.AppSession.open;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;
import com.zenmevia.akf.stub.StubServer;

import org.robolectric.fakes.RoboMenu;

/** Steps the synchronization tests share: screens reached by their own buttons, the latest alert, the stand-in's rows. */
final class SyncScreens {
    private SyncScreens() {
    }

    /** The dashboard's synchronization tile. */
    static SynchronizationActivity sync(DashboardNewActivity dashboard) {
        dashboard.findViewById(R.id.tbl_synchronization).performClick();
        return open(SynchronizationActivity.class, next(dashboard));
    }

    /** A Pashu Sakhi's synchronization screen, reached from the dashboard, once its data download has ended. */
    static SynchronizationActivity downloaded() {
        SynchronizationActivity sync = sync(open(DashboardNewActivity.class, AppSession.loginPs()));
        sync.findViewById(R.id.imgdownload).performClick();
        AppSession.waitFor(() -> sync.getString(R.string.Data_download).equals(alert()));
        return sync;
    }

    /** Taps the options-menu item of the given position, as the action bar does. */
    static void menu(Activity activity, int position) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(position));
    }

    /** Restarts the stand-in on a copy of its data file with one piece of text replaced; serveOwnData undoes it. */
    static void serveDataWith(String text, String replacement) throws IOException {
        File changed = File.createTempFile("data", ".json");
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        Files.write(changed.toPath(), data.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        StubServer.stop();
        System.setProperty("stub.data", changed.getPath());
        StubServer.start();
    }

    /** Restarts the stand-in on its own data file. */
    static void serveOwnData() {
        StubServer.stop();
        System.clearProperty("stub.data");
        StubServer.start();
    }

    /** The stand-in's row of a table whose column holds the value, or null. */
    static JsonObject serverRow(String table, String column, String value) {
        for (JsonElement row : JsonParser.parseString(StubServer.held(table)).getAsJsonArray()) {
            JsonElement cell = row.getAsJsonObject().get(column);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many rows of a table the stand-in holds with the given column values (pairs of name, value). */
    static int serverCount(String table, String... columnValues) {
        int count = 0;
        JsonArray rows = JsonParser.parseString(StubServer.held(table)).getAsJsonArray();
        for (JsonElement row : rows) {
            boolean all = true;
            for (int i = 0; i < columnValues.length; i += 2) {
                JsonElement cell = row.getAsJsonObject().get(columnValues[i]);
                all &= cell != null && !cell.isJsonNull() && cell.getAsString().equals(columnValues[i + 1]);
            }
            count += all ? 1 : 0;
        }
        return count;
    }
}
