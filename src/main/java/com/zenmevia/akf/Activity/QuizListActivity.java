/*
 * Lists the quiz sets available in the current language and links to the dashboard and location
 * screens. onCreate reads LanguageID from the shared preference store and wires the close button,
 * then fillRecyclerdata loads every mst_quiz_set row for that language into a QuizListRVAdapter
 * shown in a vertical RecyclerView. Close, back and the dashboard menu item all finish this screen
 * and open DashboardNewActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.QuizListRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizListActivity extends AppCompatActivity {
    QuizListRVAdapter quizListRVAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView rv_quiz_list;
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    Button btnclose;
    /**
     * Four identical icons handed to the adapter alongside the set rows.
     */
    int[] Icon = {
            R.drawable.pashusakhiquizicon,
            R.drawable.pashusakhiquizicon,
            R.drawable.pashusakhiquizicon,
            R.drawable.pashusakhiquizicon,
    };
    int LanguageID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);
        setTitle(R.string.project_name);
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        rv_quiz_list =  findViewById(R.id.rv_quiz_list);
        btnclose =  findViewById(R.id.btnclose);
        LanguageID = sharedPreferences.getInt("LanguageID", 0);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(QuizListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(myIntent);
            }
        });
        fillRecyclerdata();
    }
    private void fillRecyclerdata() {
        // The language id is concatenated into the query; every column of each matching set row is
        // passed to the adapter.
        ArrayList<HashMap<String,String >> Play = dataProvider.getDynamicVal("Select * from mst_quiz_set where LanguageID="+ LanguageID);
        quizListRVAdapter = new QuizListRVAdapter(this, Play, Icon);
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
        // change.
        rv_quiz_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_quiz_list.setLayoutManager(layoutManager);
        rv_quiz_list.setAdapter(quizListRVAdapter);
        quizListRVAdapter.notifyDataSetChanged();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share id 1, so onOptionsItemSelected distinguishes them by order, 1 for the
        // dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getOrder();

        switch (order) {
            case 1:
                Intent intent = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);

                break;
            case 2:

                Intent intenthome = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intenthome);

                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The base call closes this screen; the lines after it open the dashboard instead.
        super.onBackPressed();

        Intent intent = new Intent(this, DashboardNewActivity.class);
        finish();
        startActivity(intent);

    }
}
