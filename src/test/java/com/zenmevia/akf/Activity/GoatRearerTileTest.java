/*
 * Checks the goat rearer dashboard's activity tiles against rows the test writes straight into the
 * database. It opens the register and clicks the first member, which saves that member's
 * MemberGUID and GRCode in preferences. It then replaces the member's salt brick, deworming and
 * herbal medicine rows with rows dated a known number of days back. It clicks again, opens the
 * dashboard from that second intent, and checks the days, colours, last date and tile backgrounds.
 */
package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoatRearerTileTest {

    /**
     * Returns the drawable resource id that Robolectric recorded for the view's background, so
     * colours are compared as resource ids.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tilesShowDaysSinceTheLastServiceAndMarkRejectedRecords() {
        GoatRearerActivity register = GoatRearerRegisterTest.openRegister();
        RecyclerView list = register.findViewById(R.id.rv_goat_rearer_list);
        GoatRearerRegisterTest.names(list);
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        // Consumes the intent from the first click, so the later next(register) yields the one
        // started after the rows below exist.
        AppSession.next(register);
        String guid = AppSession.prefs().getString("MemberGUID", ""), gr = AppSession.prefs().getString("GRCode", "");
        // ActivityDate holds day numbers, so today - 45 is the day 45 days ago.
        long today = Validate.Daybetween(Validate.getCurrentdate());
        // Clears the member's existing rows so only the inserted ones decide the tiles.
        for (String table : new String[]{"tbl_saltbricks", "tbl_deworming", "tbl_herbalmedicine"}) {
            AppSession.db().executeSql("delete from " + table + " where MemberGUID='" + guid + "'");
        }
        String columns = " (MemberGUID, PSCode, GRCode, IsDeleted, Isverified, ActivityDate) values ('" + guid + "', 'PS0101', '" + gr + "', 0, ";
        AppSession.db().executeSql("insert into tbl_saltbricks" + columns + "1, " + (today - 45) + ")");
        // A second, older salt brick row: the tile must count from the newest (45, not 50) and
        // still count both.
        AppSession.db().executeSql("insert into tbl_saltbricks" + columns + "1, " + (today - 50) + ")");
        // Isverified 2 on the deworming row is the sent-back case that the red tile background
        // checks below.
        AppSession.db().executeSql("insert into tbl_deworming" + columns + "2, " + (today - 10) + ")");
        AppSession.db().executeSql("insert into tbl_herbalmedicine" + columns + "1, " + (today - 70) + ")");

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        GoatRearerDashboardActivity d = AppSession.open(GoatRearerDashboardActivity.class, AppSession.next(register));
        // Each goat count stands right after the label that says what it counts.
        int[][] counts = {{R.id.tv_buck, R.string.no_of_buck}, {R.id.tv_goat, R.string.no_of_goats}, {R.id.tv_khassi, R.string.no_of_kids_khassi}, {R.id.tv_pathi, R.string.no_of_kids_pathi}};
        for (int[] count : counts) {
            assertEquals(d.getString(count[1]), ScreenSteps.labelBefore(d, count[0]));
        }
        TextView salt = d.findViewById(R.id.tv_saltbricks_days), deworm = d.findViewById(R.id.tv_deworming_days), herbal = d.findViewById(R.id.tv_herbal_medicine_days);
        assertEquals("45|10|70", salt.getText() + "|" + deworm.getText() + "|" + herbal.getText());
        // Traced from the inserts: 10 days gives green, 45 gives orange and 70 gives red.
        assertEquals(R.drawable.bg_orange, background(salt));
        assertEquals(R.drawable.bg_green, background(deworm));
        assertEquals(R.drawable.bg_red, background(herbal));
        // The newest record's date followed by the count of salt brick rows, here 2.
        assertEquals(Validate.convertDate((int) today - 45) + " (2)", ((TextView) d.findViewById(R.id.tv_saltbricks_lastdate)).getText().toString());
        // A record the DO sent back turns the tile red; tiles with records are plain, without records green.
        assertEquals(R.drawable.bgred, background(d.findViewById(R.id.linear_deworming)));
        assertEquals(R.drawable.bglayout, background(d.findViewById(R.id.linear_saltbricks)));
        assertEquals(R.drawable.bggreen, background(d.findViewById(R.id.linear_vaccination)));
        assertEquals(View.GONE, d.findViewById(R.id.tv_vaccination_days).getVisibility());
        // Each tile shows its activity's picture.
        assertEquals(R.drawable.saltbricks128, shadowOf(((ImageView) d.findViewById(R.id.iv_saltbricks)).getDrawable()).getCreatedFromResId());
    }
}
