/*
 * Lists the mst_wgrg rows whose VillageCode covers the village code stored in the
 * "AKFSharedPreference" preferences. It shows them through WGRGListIncomeproAdapter in a vertical
 * RecyclerView, and fills a header with names chosen by the stored language. onCreate reads the
 * preferences, runs the query through DataProvider and then fills the header. The close button and
 * the options menu replace this screen by finishing it before starting the next one. The DOFlagIP
 * value decides where close leads and whether the menu is shown.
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

import com.zenmevia.akf.Adapter.WGRGListIncomeproAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGListIncomeproActivity extends AppCompatActivity {
    RecyclerView rv_wgrg_group_list;
    private RecyclerView.LayoutManager layoutManager;
    TextView   tvset_do,tvset_pashusakhi,tv_pashusakhi;
    WGRGListIncomeproAdapter wgrgListAdapter;
    SharedPreferences sharedPreferences;
    Button btnclose;
    DataProvider dataProvider;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrglist_incomepro);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        tvset_do=findViewById(R.id.tvset_do);
        tvset_pashusakhi=findViewById(R.id.tvset_pashusakhi);
        tv_pashusakhi=findViewById(R.id.tv_pashusakhi);
        rv_wgrg_group_list = findViewById(R.id.rv_wgrg_group_list);
        btnclose=findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DOFlagIP of 1 leads to PSLocationActivity. Any other value, including 0 when
                // the key is absent, leads to TrackerListActivity. This screen is finished either
                // way, so it is not left on the back stack.
                if (sharedPreferences.getInt("DOFlagIP", 0) == 1){
                    Intent intent2 = new Intent(WGRGListIncomeproActivity.this, PSLocationActivity.class);
                    finish();
                    startActivity(intent2);}

                else {
                    Intent intent2 = new Intent(WGRGListIncomeproActivity.this, TrackerListActivity.class);
                    finish();
                    startActivity(intent2);

                }

            }
        });
        String vcode = sharedPreferences.getString("VillageCode", "");

        // VillageCode may hold a comma-separated list of codes
        String query = "select * from mst_wgrg where (VillageCode = '" + vcode + "'"+
                " OR VillageCode LIKE '%," + vcode + "'"+
                " OR VillageCode LIKE '" + vcode + ",%'"+
                " OR VillageCode LIKE '%," + vcode + ",%')";

        // The four conditions match the code as the whole field, the last entry, the first entry
        // or a middle entry. With code 12, the values 12, 5,12, 12,7 and 5,12,7 match, while 112
        // and 5,123 do not.
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(query);
       // On a null result no adapter or layout manager is attached, so the list stays empty, but
       // the header is still filled.
       if (data != null) {
            wgrgListAdapter = new WGRGListIncomeproAdapter(this, data);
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
        // Both items share id 1, so onOptionsItemSelected tells them apart by order: 1 is the
        // dashboard and 2 is location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Returning false keeps the menu from being shown, so the items appear only when DOFlagIP
        // reads 0 through Validate.
        return Validate.RetriveSharepreferenceInt("DOFlagIP") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(WGRGListIncomeproActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLoc = new Intent(WGRGListIncomeproActivity.this, LocationActivity.class);
                finish();
                startActivity(intentLoc);
                break;
        }
        return true;
    }
    /**
     * Chooses the header names by LanguageID. A value of 1 reads DOName and PSName, and 2 reads
     * the Lang keys. Any other value, including an absent key, leaves both views with empty text.
     */
    private void SetHeader()
    {
        String DOName="";
        String PSName="";
        if (sharedPreferences.getInt("LanguageID", 0) == 1)
        {
            DOName=sharedPreferences.getString("DOName", "").trim();
            PSName=sharedPreferences.getString("PSName", "").trim();
        }
        else  if (sharedPreferences.getInt("LanguageID", 0) == 2)
        {
            DOName=sharedPreferences.getString("DONameLang", "").trim();
            PSName=sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_pashusakhi.setText(PSName);
        tvset_do.setText(DOName);


    }
}
