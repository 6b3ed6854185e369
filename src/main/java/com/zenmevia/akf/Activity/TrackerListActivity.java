/*
 * Shows a list of trackers in a RecyclerView, choosing between a sample set and a full set of
 * names and icons according to an integer preference read through Validate. The names come from
 * string-array resources loaded in onCreate, and the list is rebuilt on every onResume, which
 * Android always runs after onCreate. The close button and the back key both finish this screen
 * and open TrackerMemberListActivity. The options menu leads to the dashboard or location screens,
 * and changeLang with saveLocale switches the resource locale and records the language code.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerListAdapter;
import com.zenmevia.akf.Adapter.TrackerListSampleAdapter;
import com.zenmevia.akf.R;

import java.util.Locale;

public class TrackerListActivity extends AppCompatActivity {
    Button btnclose;
    RecyclerView rv_trackerlist;
    LinearLayoutManager layoutManager;
    String TrackerName[] = null;
    String TrackerNameSample[] = null;
    RadioButton en,hi;
    Locale myLocale;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TrackerListAdapter trackerListAdapter;
    TrackerListSampleAdapter trackerListSampleAdapter;
    /**
     * Four drawables handed to TrackerListAdapter together with TrackerName; the sample list
     * instead pairs TrackerNameSample with the two drawables in IconSample.
     */
    int[] Icon = {R.drawable.goatflocktracker, R.drawable.goatgrowthtracker,
            R.drawable.insurancetracker,R.drawable.incomeproductiontracker};
    int[] IconSample = {R.drawable.goatgrowthtracker,R.drawable.goatmanagementpracticetracker};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_list);
        setTitle(R.string.project_name);

        btnclose = findViewById(R.id.btnclose);
        // Loaded once here and read by fillRecyclerdata, which therefore depends on onCreate
        // having run first.
        TrackerName = this.getResources().getStringArray(R.array.TrackerName);
        TrackerNameSample = this.getResources().getStringArray(R.array.TrackerNameSample);
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        rv_trackerlist = findViewById(R.id.rv_trackerlist);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iTrackerList = new Intent(TrackerListActivity.this, TrackerMemberListActivity.class);
                // Finishing before starting the next screen removes this one from the back stack,
                // so returning from the member list does not land here again.
                finish();
                startActivity(iTrackerList);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up a changed RadioSampleAll value when the user comes
        // back to this screen.
        fillRecyclerdata();
    }

    private void fillRecyclerdata() {
        // A value of 1 shows the sample list and 2 the full list; any other value, or an empty
        // resource array, leaves the RecyclerView with whatever adapter it already had, or none.
        if (Validate.RetriveSharepreferenceInt("RadioSampleAll") ==1 ) {
            if (TrackerNameSample.length > 0) {
                trackerListSampleAdapter = new TrackerListSampleAdapter(this, TrackerNameSample, IconSample);
                rv_trackerlist.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(this);
                rv_trackerlist.setLayoutManager(layoutManager);
                rv_trackerlist.setAdapter(trackerListSampleAdapter);
                trackerListSampleAdapter.notifyDataSetChanged();
            }
        }else if(Validate.RetriveSharepreferenceInt("RadioSampleAll") ==2){
            if (TrackerName.length > 0) {
                trackerListAdapter = new TrackerListAdapter(this, TrackerName, Icon);
                rv_trackerlist.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(this);
                rv_trackerlist.setLayoutManager(layoutManager);
                rv_trackerlist.setAdapter(trackerListAdapter);
                trackerListAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * An empty code returns with nothing changed; otherwise the code is saved, made the JVM
     * default and applied to the base context's resources, so only text read after this call uses
     * the new language.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Stores the code under "langPref" in "CommonPrefs"; commit writes synchronously before
     * returning.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("langPref", lang);
        editor.commit();
    }
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items use id 1, so onOptionsItemSelected tells them apart by their order values, 1
        // for the dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


        return true;


    }

    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getOrder()) {
            case 1:
                Intent iHome = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(iHome);
                break;


            case 2:
                Intent iLocation = new Intent(this, LocationActivity.class);
                finish();
                startActivity(iLocation);
                break;


        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the following lines then open the
        // member list in its place.
        super.onBackPressed();
        Intent iTrackerList = new Intent(TrackerListActivity.this, TrackerMemberListActivity.class);
        finish();
        startActivity(iTrackerList);
    }
}
