/*
 * Lists the goat-rearer records of one village in the logged-in block, with a village spinner to
 * switch between villages. The block code, village code and officer names come from the
 * "AKFSharedPreference" store. The spinner is filled and preselected from mst_village, and each
 * selection goes to fillRecyclerdata, which queries mst_goatrearer. fillRecyclerdata also records
 * the code it loaded, so onResume can reload the same village. The close button and the dashboard
 * menu item finish this screen and open the dashboard, and the location item opens the location
 * screen.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerActivity extends AppCompatActivity{
    RecyclerView rv_tracker_list;
    Button btnclose;
    Spinner spin_village;
    TextView tv_do,tv_pashusakhi,tv_tracker_list;
    TextView tvset_do,tvset_pashusakhi;
    /**
     * Village code from preferences. It stays unchanged and serves as the spinner's reference
     * selection.
     */
    String sVillageCode;
    /**
     * Code of the village currently listed. Every fillRecyclerdata call updates it, and onResume
     * reads it.
     */
    String sShownVillageCode;

    Validate validate;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Village rows of the block. They are re-read on each non-default spinner selection so that
     * pos-1 can index into them.
     */
    ArrayList<HashMap<String, String>> VillageData=new ArrayList<>();
    TrackerAdapter trackerAdapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);
        setTitle(R.string.project_name);

        dataProvider=new DataProvider(this);
        validate=new Validate(this);
        sharedPreferences=getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        spin_village = findViewById(R.id.spin_village);
        tv_tracker_list = findViewById(R.id.tv_tracker_list);
        tv_do=findViewById(R.id.tv_do);
        tv_pashusakhi=findViewById(R.id.tv_pashusakhi);
        tvset_do=findViewById(R.id.tvset_do);
        tvset_pashusakhi=findViewById(R.id.tvset_pashusakhi);
        rv_tracker_list=findViewById(R.id.rv_tracker_list);
        btnclose=findViewById(R.id.btnclose);

        // Missing keys fall back to empty strings, which are then placed into the queries
        // unchanged.
        String sBlockcode=sharedPreferences.getString("BlockCode","");
        sVillageCode=sharedPreferences.getString("VillageCode","");
        sShownVillageCode=sVillageCode;

        String sQueryV="select * from mst_village where BlockCode='"+sBlockcode+"'";
        // Labels come from VillageName. Setspinner then selects the entry whose VillageCode
        // matches the stored code.
        validate.fillspinner(TrackerActivity.this,spin_village,sQueryV,"VillageName");
        validate.Setspinner(TrackerActivity.this,spin_village,sQueryV,"VillageCode",sVillageCode);
        // The initial selection is also delivered to this listener, so the list can be filled both
        // by onResume and by this callback.
        spin_village.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        int Village=validate.returnIntegerValue(((sVillageCode)));
                        // When the chosen position equals the position validate.returnpos reports
                        // for the stored code, the stored village is loaded. A position 0 that is
                        // not that match does nothing and leaves the previous list shown.
                        if(validate.returnpos(TrackerActivity.this,Village,sQueryV,"VillageCode")==pos){
                            fillRecyclerdata(sVillageCode);
                        }else if(pos>0){
                            String selquery = "Select * from mst_village where BlockCode='" + sBlockcode + "'";
                            VillageData=dataProvider.getDynamicVal(selquery);
                            // Position 0 of the spinner is not a village, hence the offset
                            String selectedVillageCode=VillageData.get(pos-1).get("VillageCode");
                            fillRecyclerdata(selectedVillageCode);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        ); SetHeader();

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrackerActivity.this, DashboardNewActivity.class);
                // Finishing first removes this screen from the back stack, so Back from the
                // dashboard does not return here.
                finish();
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1, so onOptionsItemSelected distinguishes them by their order
        // values, 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other order does nothing but still returns true, marking the event as handled.
        switch (item.getOrder()) {

            case 1:
                Intent n=new Intent(TrackerActivity.this,DashboardNewActivity.class);
                finish();
                startActivity(n);
                break;

            case 2:
                Intent intent = new Intent(TrackerActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;

        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the village code last shown in the list.
        fillRecyclerdata(sShownVillageCode);
    }

    private void fillRecyclerdata(String Villagecode){
        String selquery="select * from mst_goatrearer where VillageCode='"+Villagecode+"'";
        ArrayList<HashMap<String, String>> list_records=dataProvider.getDynamicVal(selquery);
        // The code is recorded before the empty check, so a village with no rows is still the one
        // reloaded on resume.
        sShownVillageCode=Villagecode;
        // With no rows, the list is cleared.
        if(list_records!=null && list_records.size()>0){
            // A new adapter and layout manager are built on each load, which discards the previous
            // scroll position.
            trackerAdapter=new TrackerAdapter(this,list_records);
            // Declares that adapter changes do not alter the RecyclerView's own size.
            rv_tracker_list.setHasFixedSize(true);
            layoutManager=new LinearLayoutManager(this);
            rv_tracker_list.setLayoutManager(layoutManager);
            rv_tracker_list.setAdapter(trackerAdapter);
            trackerAdapter.notifyDataSetChanged();
        }else {
            rv_tracker_list.setAdapter(null);
        }
    }
    private void SetHeader(){
        // Surrounding whitespace is trimmed, and missing names show as blank text.
        String DoName=sharedPreferences.getString("DOName","").trim();
        String PsName=sharedPreferences.getString("PSName","").trim();
        tvset_do.setText(DoName);
        tvset_pashusakhi.setText(PsName);
    }
}
