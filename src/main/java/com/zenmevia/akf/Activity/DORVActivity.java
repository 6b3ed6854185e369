/*
 * Lists every row of the mst_do table in a vertical RecyclerView through DORVAdapter, reading the
 * rows from the DataProvider once when the screen is created. Both the close button and the back
 * key leave by finishing this activity and opening LoginActivity.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.DORVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DORVActivity extends AppCompatActivity {
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RecyclerView rv_do_list;
    Button btnclose;
    LinearLayoutManager layoutManager;
    DORVAdapter dorvadapter;
    ArrayList<HashMap<String, String>> data = null;
    TextView tv_mis_code,tv_mis_name,tvset_mis_code,tvset_mis_name;


   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(DORVActivity.this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        rv_do_list = findViewById(R.id.rv_do_list);
        btnclose = findViewById(R.id.btnclose);

        // The activity is finished before LoginActivity starts, so it leaves the back stack and
        // pressing back from the login screen does not return here.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(DORVActivity.this, LoginActivity.class);
                finish();
                startActivity(loginIntent);
            }
        });
        fillRecyclerdata();
    }

    private void SetHeader() {

        String MisCode = dataProvider.getRecord("select MISCode from mst_mis");
        String MisName = dataProvider.getRecord("select MISName from mst_mis");
        if (MisCode.length() > 0) {
            tvset_mis_code.setText(MisCode);
        }
        if (MisName.length() > 0) {
            tvset_mis_name.setText(MisName);
        }
    }
    public void fillRecyclerdata() {
        // Each HashMap in the list is one row of mst_do. When the query returns null, no adapter
        // or layout manager is set and the list stays empty.
        ArrayList<HashMap<String, String>> doList = dataProvider.getDynamicVal("Select * from mst_do");
        if (doList != null) {
            dorvadapter = new DORVAdapter(DORVActivity.this, doList);
            // Fixed size tells the RecyclerView that changes to the items never change its own
            // dimensions, so it can skip re-measuring itself.
            rv_do_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(DORVActivity.this);
            rv_do_list.setLayoutManager(layoutManager);
            rv_do_list.setAdapter(dorvadapter);
            dorvadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity. LoginActivity is then started, so
        // back leads to login rather than to whatever screen opened this one.
        super.onBackPressed();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        finish();
        startActivity(loginIntent);
    }
}
