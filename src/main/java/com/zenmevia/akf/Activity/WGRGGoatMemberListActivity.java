/*
 * Lists the mst_goatrearer rows whose WGRGGUID matches the value stored in shared preferences,
 * then fills a header with two names chosen by language. onCreate loads the preferences, runs the
 * query through DataProvider, binds the result to a vertical RecyclerView and finally sets the
 * header. The close button and each menu item finish this screen before opening the next one, and
 * the close button's target depends on the DOFlagIP preference.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.WGRGGoatMemberListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGGoatMemberListActivity extends AppCompatActivity {

    TextView tvset_do, tvset_pashusakhi, tv_pashusakhi;
    Button btnclose;
    RecyclerView rv_wgrg_group_list;
    private RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    WGRGGoatMemberListAdapter wgrgListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrggoat_member_list);
        setTitle(R.string.project_name);
        // This single preferences instance supplies the query key, the close-button branch and the
        // header names.
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        rv_wgrg_group_list = findViewById(R.id.rv_wgrg_group_list);
        btnclose = findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored value of 1 leads to PSLocationActivity; any other value, including
                // a missing key that defaults to 0, leads to WGRGListIncomeproActivity.
                if (sharedPreferences.getInt("DOFlagIP", 0) == 1) {
                    Intent intent = new Intent(WGRGGoatMemberListActivity.this, PSLocationActivity.class);
                    // finish() only schedules this activity's destruction, so startActivity still
                    // runs, and Back from the new screen will not return here.
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WGRGGoatMemberListActivity.this, WGRGListIncomeproActivity.class);
                    finish();
                    startActivity(intent);
                }


            }
        });


        // quotes are doubled so the stored value cannot break out of the SQL literal
        String Query = "select * from mst_goatrearer where WGRGGUID='" + sharedPreferences.getString("WGRGGUID", "").replace("'", "''") + "'";

        // Each row comes back as a column-name to value map for the adapter to display.
        ArrayList<HashMap<String, String>> vpList = dataProvider.getDynamicVal(Query);

        // On a null result no adapter or layout manager is attached, so the list stays empty.
        if (vpList != null) {
            wgrgListAdapter = new WGRGGoatMemberListAdapter(this, vpList);
            // Declares that the RecyclerView's own size does not change with its contents, which
            // lets layout be skipped on item changes.
            rv_wgrg_group_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_wgrg_group_list.setLayoutManager(layoutManager);
            rv_wgrg_group_list.setAdapter(wgrgListAdapter);
            wgrgListAdapter.notifyDataSetChanged();
        }

        SetHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Both items use item id 1 (in groups 0 and 1), so they can only be told apart by their
        // order values 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp) // action
                // button
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp) // action
                // button
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // the menu is only shown when the DO flag is not set
        return Validate.RetriveSharepreferenceInt("DOFlagIP") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switching on order rather than id is needed because both items share id 1.
        switch (item.getOrder()) {

            case 1:
                Intent in = new Intent(WGRGGoatMemberListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(in);
                break;

            case 2:
                Intent inloc = new Intent(WGRGGoatMemberListActivity.this, LocationActivity.class);
                finish();
                startActivity(inloc);
                break;

        }
        // Returns true for every item, including orders not handled above, marking the selection
        // as consumed.
        return true;
    }

    private void SetHeader() {
        String DOName = "", PSName = "";

        // A LanguageID of 1 reads DOName and PSName, 2 reads the Lang variants; any other value
        // leaves both as empty strings, so the header shows blank text.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            DOName = sharedPreferences.getString("DOName", "").trim();
            PSName = sharedPreferences.getString("PSName", "").trim();

        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            DOName = sharedPreferences.getString("DONameLang", "").trim();
            PSName = sharedPreferences.getString("PSNameLang", "").trim();

        }
        tvset_pashusakhi.setText(PSName);
        tvset_do.setText(DOName);

    }
}
