/*
 * Shows a RecyclerView of member rows built from a fixed one-entry array. The list is rebuilt in
 * onResume on every return to the screen. The close button, back key and the dashboard menu item
 * all finish this screen and open the dashboard. The location menu item opens LocationActivity
 * instead.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.WGRGActAdapter;
import com.zenmevia.akf.R;

public class WGRGActActivity extends AppCompatActivity {


    RecyclerView rv_wgrg_act;
    WGRGActAdapter wgrgActAdapter;
    LinearLayoutManager layoutManager;
    Button btnclose;
    /**
     * Has a single fixed entry, so the adapter gets exactly one item.
     */
    String[] MemberName = {"Member Name"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgact);
        setTitle(R.string.project_name);
        rv_wgrg_act = findViewById(R.id.rv_wgrg_act);
        btnclose = findViewById(R.id.btnclose);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WGRGActActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(i);
            }
        });

    }

    //For Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have ID 1 and differ only in order (1 or 2), which is why
        // onOptionsItemSelected switches on getOrder.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int sel = item.getOrder();
        switch (sel) {

            case 1:
                Intent i = new Intent(WGRGActActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(i);
                break;
            case 2:
                Intent i1 = new Intent(WGRGActActivity.this, LocationActivity.class);
                finish();
                startActivity(i1);
                break;
        }
        // Returns true for any item, including orders that match no case.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new adapter and layout manager replace the old ones each
        // time.
        fillRecyclerdata();
    }

    private void fillRecyclerdata() {
        // With the one-entry array, this branch always runs.
        if (MemberName.length > 0) {
            wgrgActAdapter = new WGRGActAdapter(this, MemberName);
            rv_wgrg_act.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_wgrg_act.setLayoutManager(layoutManager);
            rv_wgrg_act.setAdapter(wgrgActAdapter);
            wgrgActAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the dashboard, whatever screen came before.
        super.onBackPressed();
        Intent intent = new Intent(WGRGActActivity.this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }

}
