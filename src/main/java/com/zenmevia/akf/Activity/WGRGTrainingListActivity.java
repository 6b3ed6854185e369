/*
 * Fills a radio group from mst_common rows with Flag 150 in the stored language. The choice
 * toggles between a list of mst_wgrg rows for the stored village and PSCode, and a card that opens
 * WGRGTrainingRVActivity. Each choice is written to PGValue through Validate, and PGValue starts
 * at 1. DOFlagWT decides where close and back lead and whether the options menu appears, and back
 * also resets that flag.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.WGRGTrainingListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGTrainingListActivity extends AppCompatActivity {
    RecyclerView rv_wgrg_group_list;
    private RecyclerView.LayoutManager layoutManager;
    TextView tvset_do,tvset_pashusakhi,tv_pashusakhi;
    WGRGTrainingListAdapter wgrgListAdapter;
    SharedPreferences sharedPreferences;
    Button btnclose;
    DataProvider dataProvider;
   RadioGroup    rgPG;
    TableRow tblcard_viewPG,tblrvList;
    String sPSCode = "";
    CardView card_viewPG;

    Validate validate;
    String syesno_Query = "";
    int iLanguageID = 0;
    /**
     * Holds the checked radio id, which is used directly as the option value: 1 shows the list and
     * anything else shows the card.
     */
    int PG = 0;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgtraining_list);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        dataProvider = new DataProvider(this);
        tvset_do=findViewById(R.id.tvset_do);
        tvset_pashusakhi=findViewById(R.id.tvset_pashusakhi);
        tv_pashusakhi=findViewById(R.id.tv_pashusakhi);
        rv_wgrg_group_list = findViewById(R.id.rv_wgrg_group_list);
        rgPG = findViewById(R.id.rgPG);
        card_viewPG = findViewById(R.id.card_viewPG);
        tblcard_viewPG = findViewById(R.id.tblcard_viewPG);
        tblrvList = findViewById(R.id.tblrvList);
         sPSCode = sharedPreferences.getString("PSCode", "");
        // The language ID read above picks which rows fill the radio buttons, and it is 0 when no
        // language is stored.
        syesno_Query = "select * from mst_common where Flag=150" + " and LanguageID=" + iLanguageID;
        FillRadio(syesno_Query, rgPG, 1);
        // This is set after filling and before the listener is attached, so PGValue stays 1 until
        // the group reports a checked change.
        Validate.SaveSharepreferenceInt("PGValue",1);
        rgPG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, which is skipped, so PGValue and the visible rows
                // keep their last state. Comparing with 1 relies on the ids the filled buttons
                // carry.
                if (checkedId > 0) {

                    PG = checkedId;
                    if (PG == 1) {
                        Validate.SaveSharepreferenceInt("PGValue", PG);
                        tblcard_viewPG.setVisibility(View.GONE);
                        tblrvList.setVisibility(View.VISIBLE);
                    }
                    else {

                        Validate.SaveSharepreferenceInt("PGValue", PG);
                        tblcard_viewPG.setVisibility(View.VISIBLE);
                        tblrvList.setVisibility(View.GONE);

                    }
                }
            }
        });

        card_viewPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WGRGGUID is emptied so the next screen finds no value left from an earlier
                // selection. finish() is not called, so back returns here.
                Validate.SaveSharepreferenceString("WGRGGUID","");
                Intent intent = new Intent(WGRGTrainingListActivity.this, WGRGTrainingRVActivity.class);


                startActivity(intent);

            }
        });
        btnclose=findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, this path leaves DOFlagWT unchanged.
                if (sharedPreferences.getInt("DOFlagWT", 0) == 1){
                    Intent intent2 = new Intent(WGRGTrainingListActivity.this, PSLocationActivity.class);
                    finish();
                    startActivity(intent2);}

                else {
                    Intent intent2 = new Intent(WGRGTrainingListActivity.this, TrackerPashusakhiListActivity.class);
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
                " OR VillageCode LIKE '%," + vcode + ",%') and PSCode='"+sPSCode+"'";

        // A row must match the village code in any position of the comma list and also have the
        // stored PSCode. With code 12, a VillageCode of 5,12,7 passes the village test, and the
        // row is kept only if its PSCode matches.
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(query);
       // A null result leaves the list without an adapter, but the header is still filled.
       if (data != null) {
            wgrgListAdapter = new WGRGTrainingListAdapter(this, data);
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
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The menu appears only while DOFlagWT reads 0, because returning false hides it.
        return Validate.RetriveSharepreferenceInt("DOFlagWT") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items have id 1, so order picks the target: 1 is the dashboard and 2 is location.
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(WGRGTrainingListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLoc = new Intent(WGRGTrainingListActivity.this, LocationActivity.class);
                finish();
                startActivity(intentLoc);
                break;
        }
        return true;
    }
    /**
     * A LanguageID of 1 uses DOName and PSName, and 2 uses the Lang keys. Any other value leaves
     * both header views empty.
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

        tvset_pashusakhi.setText(PSName);
    }

    @Override
    public void onBackPressed(){
        // super runs first and by default finishes this screen, and then one of two screens is
        // started. DOFlagWT is reset to 0 through Validate only on the PSLocationActivity path.
        super.onBackPressed();
        if (sharedPreferences.getInt("DOFlagWT", 0) == 1){
            Intent intent = new Intent(WGRGTrainingListActivity.this, PSLocationActivity.class);
            finish();
            startActivity(intent);

            Validate.SaveSharepreferenceInt("DOFlagWT", 0);
        }
        else {
            Intent intent = new Intent(WGRGTrainingListActivity.this, TrackerPashusakhiListActivity.class);
            finish();
            startActivity(intent);
        }

    }
    /**
     * Loads the options with the given query and passes them to Validate.fillradio with the fill
     * type. A null or empty result leaves the group untouched, so no buttons appear.
     */
    public void FillRadio(String Query,
                          RadioGroup rg, int fillType) {
        ArrayList<HashMap<String, String>> lstValue = dataProvider
                .getDynamicVal(Query);

        if (lstValue != null && lstValue.size() > 0) {

            Validate.fillradio(rg, fillType, lstValue,
                    this);
        }

    }
}
