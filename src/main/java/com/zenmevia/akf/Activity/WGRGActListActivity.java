/*
 * Lists activity names taken from the R.array.ActivityName string array in a RecyclerView.
 * onCreate loads the array and binds the views, and onResume builds the adapter from the array.
 * The close button and back key return to WGRGActActivity. The menu items open the dashboard or
 * the location screen.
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

import com.zenmevia.akf.Adapter.WGRGActListAdapter;
import com.zenmevia.akf.R;

public class WGRGActListActivity extends AppCompatActivity {


    RecyclerView rv_wgrg_act_list;
    WGRGActListAdapter wgrgActListAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Stays null until onCreate loads the resource, and fillRecyclerdata reads it. This works
     * because onResume always follows onCreate.
     */
    String[] ActivityName = null;
    Button btnclose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgact_list);
        setTitle(R.string.project_name);

        // Must be loaded before onResume calls fillRecyclerdata, which dereferences the array.
        ActivityName = getResources().getStringArray(R.array.ActivityName);
        rv_wgrg_act_list = findViewById(R.id.rv_wgrg_act_list);
        btnclose = findViewById(R.id.btnclose);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WGRGActListActivity.this, WGRGActActivity.class);
                finish();
                startActivity(i);
            }
        });


    }

    //For Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have ID 1 and differ only in order, so the selection handler dispatches on
        // getOrder.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int sel = item.getOrder();
        switch (sel) {

            case 1:
                Intent i = new Intent(WGRGActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(i);
                break;
            case 2:
                Intent i1 = new Intent(WGRGActListActivity.this, LocationActivity.class);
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
        // Rebuilds the list each time the screen resumes.
        fillRecyclerdata();
    }

    private void fillRecyclerdata() {
        // An empty resource array leaves the RecyclerView without an adapter.
        if (ActivityName.length > 0) {
            wgrgActListAdapter = new WGRGActListAdapter(this, ActivityName);
            rv_wgrg_act_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_wgrg_act_list.setLayoutManager(layoutManager);
            rv_wgrg_act_list.setAdapter(wgrgActListAdapter);
            wgrgActListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back goes up to the member list screen, not the dashboard, which matches the close
        // button.
        Intent intent = new Intent(WGRGActListActivity.this, WGRGActActivity.class);
        finish();
        startActivity(intent);
    }
}
