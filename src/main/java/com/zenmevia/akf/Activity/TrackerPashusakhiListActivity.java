/*
 * Shows a fixed menu of tracker screens in a RecyclerView, built from the TrackerPashusakhiName
 * string array and a matching array of six icons given to TrackerPashusakhiListRVAdapter. The
 * saved language ID is applied before the names are read, and the adapter is rebuilt in both
 * onCreate and onResume. Close, back and the dashboard menu item each finish this screen and open
 * DashboardNewActivity, while the location item opens LocationActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerPashusakhiListRVAdapter;
import com.zenmevia.akf.R;

import java.util.Locale;

public class TrackerPashusakhiListActivity extends AppCompatActivity {
    RecyclerView rv_tracker_list;
    TrackerPashusakhiListRVAdapter trackerPashusakhiListRVAdapter;
    /**
     * Stays null until onCreate reads the string array; fillRecyclerdata reads its length, so it
     * must be set first.
     */
    String[] TrackerName = null;
    LinearLayoutManager layoutManager;
    Button btnclose;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * Six icon resources passed to the adapter together with TrackerName.
     */
    int[] Icon = {R.drawable.communitytracker, R.drawable.dewormermedicineavailabletracker, R.drawable.vaccinemedicineavailabletracker, R.drawable.medicinetracker, R.drawable.wgrgtrainingtracker,R.drawable.service_income};
    int iLValue = 0, iLanguageID = 0;
    private Locale myLocale;

    /**         track and evaluation  list screen pashusakhi
     * this is menu screen, array of string contains list of menu
     * this menu show in list in recycler view
     *
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_pashusakhi_list);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        rv_tracker_list =  findViewById(R.id.rv_tracker_list);
        btnclose = findViewById(R.id.btnclose);
        validate = new Validate(this);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // Read after FillLanguage, so the names are fetched once the saved language step has run.
        this.TrackerName = getResources().getStringArray(R.array.TrackerPashusakhiName);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerPashusakhiListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // fills the recycler view with the menu list
        fillRecyclerdata();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume, including the first resume right after onCreate.
        fillRecyclerdata();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TrackerPashusakhiListActivity.this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Both items use ID 1, so onOptionsItemSelected tells them apart by their order values 1
        // and 2.
        menu.add(1, 1,2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                 .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(TrackerPashusakhiListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                // Like the other exits, this finishes the current screen before starting the next.
                Intent locaiton = new Intent(TrackerPashusakhiListActivity.this, LocationActivity.class);
                finish();
                startActivity(locaiton);
                break;
        }

        return true;
    }
    /**
     * this method entry to fill all menu and open for detail screen
     */
    private void fillRecyclerdata() {
        // An empty name array leaves the RecyclerView without an adapter; otherwise a new adapter
        // and layout manager replace any earlier ones.
        if (TrackerName.length > 0) {
            trackerPashusakhiListRVAdapter = new TrackerPashusakhiListRVAdapter(this, TrackerName, Icon);
            rv_tracker_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_tracker_list.setLayoutManager(layoutManager);

            rv_tracker_list.setAdapter(trackerPashusakhiListRVAdapter);
            trackerPashusakhiListRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * this method sets the language from the saved language id
     */

    public void FillLanguage(int iLanguageID) {
        // Only IDs 1 (en) and 2 (hi) act, and each writes the ID back to the key it came from; the
        // default 0 changes nothing.
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");

        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");

        }

    }

    /**     change language method
     *
     *     Applies the given language once and then updates the texts
     * @param lang language code
     */
    public void changeLang(String lang) {

        // The locale is applied only on the first call with a non-empty code; later calls go
        // straight to updateText, and an empty code returns without it.
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }

        updateText();
    }

    /**     save locale
     *
     *     Here text to be save as per local language saved through below code
     *
     * @param lang language code
     */
    public void saveLocale(String lang) {
        // The code is stored under "Language" in CommonPrefs, a different file from the
        // AKFSharedPreference that holds LanguageID.
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**     update text
     *     No texts to update on this screen
     */
    public void updateText() {


    }
}
