/*
 * Shows a fixed list of four caption strings in a RecyclerView through PSDewormingRVAdapter and
 * offers two exits. onCreate binds the views and the button listeners first, then fillRecyclerdata
 * attaches the adapter. Each button finishes this screen before opening the next: one opens
 * PSDewormingActivity to add an entry, the other opens WGRGActListActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.PSDewormingRVAdapter;
import com.zenmevia.akf.R;

public class PSDewormingRVActivity extends AppCompatActivity {

    Button btnaddpsdeworming, btnclose;
    TextView tv_ps_deworming_list;
    RecyclerView rv_ps_deworming_list;
    LinearLayoutManager layoutManager;
    PSDewormingRVAdapter psdewormingrvAdapter;
    /**
     * These four captions are the adapter's whole data set, so the list shows exactly these rows
     * and reads nothing from a database.
     */
    String[] temp = {"Activity Date", "Village", "Household Code", "Month/Year"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psdeworming_rv);

        setTitle(R.string.project_name);

        btnaddpsdeworming = findViewById(R.id.btnaddpsdeworming);
        btnclose = findViewById(R.id.btnclose);

        tv_ps_deworming_list = findViewById(R.id.tv_ps_deworming_list);

        rv_ps_deworming_list = findViewById(R.id.rv_ps_deworming_list);

        btnaddpsdeworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PSDewormingRVActivity.this, PSDewormingActivity.class);
                // Calling finish before startActivity takes this screen off the back stack, so
                // pressing back on the next screen does not come back here.
                PSDewormingRVActivity.this.finish();
                PSDewormingRVActivity.this.startActivity(intent);
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PSDewormingRVActivity.this, WGRGActListActivity.class);
                PSDewormingRVActivity.this.finish();
                PSDewormingRVActivity.this.startActivity(intent);
            }
        });

        fillRecyclerdata();
    }

    private void fillRecyclerdata() {
        // temp is set where it is declared and is not reassigned in this class, so this branch
        // runs on every create.
        if (temp != null) {
            psdewormingrvAdapter = new PSDewormingRVAdapter(this, temp);
            //After configuring your adapter with all the dynamics of user view configure your recycler view
            rv_ps_deworming_list.setHasFixedSize(true);

            //set your layout manager
            layoutManager = new LinearLayoutManager(this);
            // A LinearLayoutManager built with only a context lays the rows out vertically.
            rv_ps_deworming_list.setLayoutManager(layoutManager);

            //set your adapter
            rv_ps_deworming_list.setAdapter(psdewormingrvAdapter);
            // This asks the RecyclerView to rebind every row from the adapter that was just
            // attached.
            psdewormingrvAdapter.notifyDataSetChanged();
        }

    }

}
