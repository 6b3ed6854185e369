/*
 * Shows a fixed menu of tracker types in a RecyclerView, built from the TrackerDOName string array
 * and a matching array of icons. onCreate reads LanguageID from shared preferences, and
 * FillLanguage writes it back and switches the app locale to "en" for 1 or "hi" for 2. The list is
 * then built, and it is rebuilt with a new adapter on every resume. Close and back both finish
 * this screen and open PashuSakhiListRVActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerDOListRVAdapter;
import com.zenmevia.akf.R;

import java.util.Locale;

public class TrackerDOListActivity extends AppCompatActivity {
    RecyclerView rv_dotrackerlist;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayoutManager layoutManager;
    TrackerDOListRVAdapter trackerDoListRVAdapter;
    Validate validate;
    Button btnclose;
    String[] TrackerName = null;
    /**
     * Six drawables, passed to the adapter together with TrackerName; changing one array without
     * the other changes what the adapter receives for each position.
     */
    int[] Icon={R.drawable.staffintraction,R.drawable.goatmanagementpracticetracker,
            R.drawable.communitytracker,R.drawable.incomeproductiontracker,R.drawable.service_income,R.drawable.wgrgtrainingtracker};
    /**
     * Set to 1 after changeLang applies a locale, so later calls on this instance only run
     * updateText.
     */
    int iLValue = 0;
    int iLanguageID = 0;
    private Locale myLocale;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_do_list);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        rv_dotrackerlist=findViewById(R.id.rv_dotrackerlist);
        // Names are read before FillLanguage switches the locale, so this call takes them from
        // whatever locale the resources held at that moment.
        TrackerName=getResources().getStringArray(R.array.TrackerDOName);
        btnclose=findViewById(R.id.btnclose);
        validate =new Validate(this);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerDOListActivity.this, PashuSakhiListRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        fillRecyclerdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        fillRecyclerdata();
    }

    private void fillRecyclerdata() {
        // An empty TrackerName array skips building the list, leaving the RecyclerView without an
        // adapter.
        if (TrackerName.length>0) {
            trackerDoListRVAdapter = new TrackerDOListRVAdapter(this, TrackerName,Icon);
            rv_dotrackerlist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_dotrackerlist.setLayoutManager(layoutManager);
            rv_dotrackerlist.setAdapter(trackerDoListRVAdapter);
            trackerDoListRVAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Only 1 and 2 are acted on: the value is committed back under LanguageID and
     * Validate.changeLang receives "en" or "hi". Any other value, including the default 0, leaves
     * the preferences and the locale unchanged.
     */
    public void FillLanguage(int iLanguageID1) {
        if (iLanguageID1 == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID1);
            editor.commit();
            validate.changeLang(TrackerDOListActivity.this, "en");
            updateText();
        } else if (iLanguageID1 == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID1);
            editor.commit();
            validate.changeLang(TrackerDOListActivity.this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns early, without setting iLValue or calling updateText. Otherwise the
     * locale is stored in CommonPrefs, set as the JVM default and written into the base context's
     * resources configuration.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            TrackerDOListActivity.this.getBaseContext().getResources().updateConfiguration(config,
                    TrackerDOListActivity.this.getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }
    /**
     * Uses a separate preferences file, CommonPrefs, under the key Language, apart from the
     * AKFSharedPreference file that holds LanguageID.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref,
                TrackerDOListActivity.this.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    public void updateText() {

    }
    /**
     * Finishes this screen and opens PashuSakhiListRVActivity, the same target as the close
     * button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        intent = new Intent(TrackerDOListActivity.this, PashuSakhiListRVActivity.class);
        finish();
        startActivity(intent);
    }
}
