/*
 * Shows the dashboard menu in a RecyclerView, built from the DashboardName string array and a
 * matching array of icons, and rebuilt in every onResume. Two radio buttons switch the language.
 * Each stores LanguageID (1 for English, 2 for Hindi) in AKFSharedPreference, applies the locale
 * through Validate, and then restarts the activity so its layout is inflated again with the new
 * strings. The back key leaves for LocationActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.DashboardAdapter;
import com.zenmevia.akf.R;

import java.util.Locale;

public class DashboardActivity extends AppCompatActivity {


    String[] DashboardName = null;
    RecyclerView rvdashboard;
    /**
     * Icons are matched to DashboardName entries by index, so the six drawables must stay in the
     * same order as the string array.
     */
    int[] Icon = {R.drawable.home_tracker, R.drawable.home_activity, R.drawable.home_goatrearer, R.drawable.home_wgrg, R.drawable.home_household, R.drawable.home_sync};
    DashboardAdapter dashboardAdapter;
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Locale myLocale;
    RadioButton en, hi;
    Validate validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DashboardName = getResources().getStringArray(R.array.DashboardName);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        rvdashboard = findViewById(R.id.rvdashboard);
        en = findViewById(R.id.en);
        hi = findViewById(R.id.hi);
        validate = new Validate(DashboardActivity.this);

        // The default of 0 leaves both buttons unchecked. Only 1 checks English and only 2 checks
        // Hindi.
        int langID = sharedPreferences.getInt("LanguageID", 0);

        if (langID == 1) {
            en.setChecked(true);
            hi.setTextColor(getResources().getColor(R.color.Black));
        } else if (langID == 2) {
            hi.setChecked(true);
            en.setTextColor(getResources().getColor(R.color.Black));
        }

        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the new LanguageID is already saved when the
                // restarted activity reads it in onCreate.
                editor = sharedPreferences.edit();
                editor.putInt("LanguageID", 1);
                editor.commit();
                validate.changeLang(DashboardActivity.this, "en");
                en.setChecked(true);
                hi.setTextColor(getResources().getColor(R.color.Black));
                // Finishing and relaunching the same intent inflates every view again under the
                // locale that was just applied.
                finish();
                startActivity(getIntent());
            }
        });

        hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putInt("LanguageID", 2);
                editor.commit();
                validate.changeLang(DashboardActivity.this, "hi");
                hi.setChecked(true);
                en.setTextColor(getResources().getColor(R.color.Black));
                finish();
                startActivity(getIntent());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this in onResume builds a new adapter each time the screen returns to the
        // foreground, not only on first creation.
        fillRecyclerdata();
    }

    private void fillRecyclerdata() {

        // With an empty string array, no adapter is attached and the list shows nothing.
        if (DashboardName.length > 0) {
            dashboardAdapter = new DashboardAdapter(this, DashboardName, Icon);
            rvdashboard.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(DashboardActivity.this);
            rvdashboard.setLayoutManager(layoutManager);
            rvdashboard.setAdapter(dashboardAdapter);
            dashboardAdapter.notifyDataSetChanged();
        }
    }

    public void changeLang(String lang) {
        // An empty language code returns at once, so neither the saved preference nor the locale
        // changes.
        if (lang.equalsIgnoreCase("")) return;

        myLocale = new Locale(lang);
        saveLocale(lang);
        // This sets the process-wide default locale and updates the base context's resources.
        // Views that are already inflated keep their old text until they are created again.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void saveLocale(String lang) {


        // The code is saved as a string under "langPref" in the CommonPrefs file, separate from
        // the integer LanguageID kept in AKFSharedPreference.
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();


        editor.putString("langPref", lang);

        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, and LocationActivity is then started in its
        // place.
        super.onBackPressed();
        Intent LocationIntent = new Intent(this, LocationActivity.class);
        finish();
        startActivity(LocationIntent);
    }
}
