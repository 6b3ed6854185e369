/*
 * Shows a goat growth tracking form with two text fields and five spinners, each paired with a
 * label. Each spinner is filled from mst_common rows picked by a flag and by the language id saved
 * in shared preferences. The close button, the back key and the two menu items each finish this
 * screen and then start another one: close and back open TrackerGoatGrowthRVActivity, and the menu
 * opens the dashboard or the location screen.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.Locale;

public class TrackerGoatGrowthActivity extends AppCompatActivity {

    EditText et_age_identified_goat, et_weight_of_the_buck;
    Spinner spin_whether_marked_with_colour,spin_feed_mixture,spin_mineral_mixture,spin_year,spin_month;
    TextView tv_age_identified_goat,tv_whether_marked_with_colour,tv_weight_of_the_buck,tv_feed_mixture,tv_mineral_mixture,tv_year,tv_month;

    Button btnsave, btnclose;
    Locale myLocale;

    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;



    String syesno_Query = "";
    int iLanguageID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The ids looked up below are resolved against this layout, so each one has to exist in
        // activity_tracker_health_checkup; findViewById returns null for an id the layout lacks,
        // and the first call on that view would then throw.
        setContentView(R.layout.activity_tracker_health_checkup);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        tv_age_identified_goat  = findViewById(R.id.tv_age_identified_goat);
        tv_whether_marked_with_colour = findViewById(R.id.tv_whether_marked_with_colour);
        tv_weight_of_the_buck = findViewById(R.id.tv_weight_of_the_buck);
        tv_feed_mixture  = findViewById(R.id.tv_feed_mixture);
        tv_mineral_mixture = findViewById(R.id.tv_mineral_mixture);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);


        et_age_identified_goat  = findViewById(R.id.et_age_identified_goat);
        et_weight_of_the_buck = findViewById(R.id.et_weight_of_the_buck);

        spin_whether_marked_with_colour = findViewById(R.id.spin_whether_marked_with_colour);
        spin_feed_mixture = findViewById(R.id.spin_feed_mixture);
        spin_mineral_mixture = findViewById(R.id.spin_mineral_mixture);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        // This is read before any query is built, because the queries embed it in their SQL text.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        // Built from the stored LanguageID, which defaults to 0 when none is stored; this one
        // query fills the three yes/no spinners below, and the year and month spinners take the
        // year (Flag=8) and month (Flag=7) lists.
        syesno_Query = "select * from mst_common where Flag=1 and LanguageID="+iLanguageID;

        Validate.fillspinner(TrackerGoatGrowthActivity.this,spin_whether_marked_with_colour,syesno_Query,"Value");
        Validate.fillspinner(TrackerGoatGrowthActivity.this,spin_feed_mixture,syesno_Query,"Value");
        Validate.fillspinner(TrackerGoatGrowthActivity.this,spin_mineral_mixture,syesno_Query,"Value");
        // The int is concatenated straight into the SQL, so a stored LanguageID of 2 gives "select
        // * from mst_common where Flag=8 and LanguageID=2".
        Validate.fillspinner(TrackerGoatGrowthActivity.this,spin_year,"select * from mst_common where Flag=8 and LanguageID="+iLanguageID,"Value");
        Validate.fillspinner(TrackerGoatGrowthActivity.this,spin_month,"select * from mst_common where Flag=7 and LanguageID="+iLanguageID,"Value");


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks this activity for destruction, so starting the list screen
                // afterwards still works, and this form is not left on the back stack beneath it.
                Intent intent = new Intent(TrackerGoatGrowthActivity.this, TrackerGoatGrowthRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Both items share group-free id 1, so only their order (1 or 2)
        // tells them apart.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Unlike the ids, the orders are distinct, so the switch uses them; an order other than 1
        // or 2 matches no case but still returns true, which marks the selection as handled.
        int order = item.getOrder();
        switch (order) {
            case 1: {

                Intent intentHome = new Intent(TrackerGoatGrowthActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intentHome);

                break;
            }
            case 2:
                i = new Intent(TrackerGoatGrowthActivity.this, LocationActivity.class);
                finish();
                startActivity(i);
                break;

        }

        return  true;
    }


    @Override
    public void onBackPressed() {
        // When no other back callback is registered, the default handler finishes this activity.
        // The explicit finish and the new intent then send the user to the list screen rather than
        // to whatever was below this one.
        super.onBackPressed();
        Intent intent = new Intent(TrackerGoatGrowthActivity.this, TrackerGoatGrowthRVActivity.class);
        finish();
        startActivity(intent);

    }
}
