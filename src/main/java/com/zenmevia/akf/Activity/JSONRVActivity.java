/*
 * Shows the names of the files in the AKFDoc/JSONData folder of external storage as a RecyclerView
 * list, and imports one of them on request. onCreate builds the list once through
 * fillRecyclerdata. ImportData runs ImportPSData on a worker thread, which reads the file through
 * Validate, parses it as a JSONObject and hands it to DataProvider with the TableName and
 * ConditionTable arrays. The shared iDataInsert flag carries the outcome from the worker back to
 * the UI thread, which shows a success or failure alert. Closing or pressing back returns to
 * PashuSakhiListRVActivity.
 */
package com.zenmevia.akf.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.JSONRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONRVActivity extends AppCompatActivity {
    Button btnclose;
    RecyclerView rv_json_list;
    private RecyclerView.LayoutManager layoutManager;
    JSONRVAdapter jsonrvAdapter;
    ArrayAdapter<String> myAdapter;
    ProgressDialog progressDialog;
    Validate validate;
    /**
     * Table names passed to DataProvider.ImportDataInMyWay, each paired by index with the
     * column-name array at the same position in ConditionTable, so both arrays must keep 27
     * entries in the same order; for example, index 9 "tbl_tracker_community" pairs with
     * {"CGUID"}.
     */
    String[] TableName = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock", "tbl_tracker_goatgrowth",
            "tbl_tracker_goatidentified", "tbl_tracker_managementpractice", "tbl_tracker_vaccinedewormermed",
            "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance", "tbl_tracker_incomeproduction",
            "tbl_tracker_wgrgtraining", "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_wgrggoats", "tbl_ps_quiz", "tbl_tracker_ps_service_income", "tbl_herbalmedicine"};
    String[][] ConditionTable = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"}, {"MemberGUID", "CastrationGUID"},
            {"MemberGUID", "DewormingGUID"}, {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"}, {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"}, {"WGRGGUID", "MemberGUID"},
            {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"},
            {"MDGUID"}, {"MemberGUID", "FMGUID"}, {"MemberGUID", "InsuranceGoatGUID"}, {"MemberGUID", "WGRGGoatGUID"}, {"QGUID"}, {"SIGUID"}, {"MemberGUID", "HMGUID"}
    };
    /**
     * Same list with "tbl_tracker_staff" inserted at index 23, which shifts every later table by
     * one; ConditionTableStaff holds {"SGUID"} at that index to keep both arrays aligned at 28
     * entries.
     */
    String[] TableNameStaff = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock", "tbl_tracker_goatgrowth",
            "tbl_tracker_goatidentified", "tbl_tracker_managementpractice", "tbl_tracker_vaccinedewormermed",
            "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance", "tbl_tracker_incomeproduction",
            "tbl_tracker_wgrgtraining", "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_tracker_staff", "tbl_wgrggoats", "tbl_ps_quiz", "tbl_tracker_ps_service_income", "tbl_herbalmedicine"};

    String[][] ConditionTableStaff = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"}, {"MemberGUID", "CastrationGUID"},
            {"MemberGUID", "DewormingGUID"}, {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"}, {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"}, {"WGRGGUID", "MemberGUID"},
            {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"},
            {"MDGUID"}, {"MemberGUID", "FMGUID"}, {"MemberGUID", "InsuranceGoatGUID"}, {"SGUID"}, {"MemberGUID", "WGRGGoatGUID"}, {"QGUID"}, {"SIGUID"}, {"MemberGUID", "HMGUID"}
    };

    DataProvider dataProvider;
    String sFileName="";
    String folder_main = "AKFDoc";
    /**
     * Accumulates file names and is never cleared, so a second call to fillRecyclerdata would list
     * each file twice.
     */
    ArrayList<String> Data=new ArrayList<>();
    /**
     * Outcome flag written by the worker thread in ImportData: 0 before an import starts, and 1
     * only once ImportPSData reaches its end without throwing.
     */
    int iDataInsert = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsonrv);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        btnclose = findViewById(R.id.btnclose);
        rv_json_list = findViewById(R.id.rv_json_list);
        // Close and back both open PashuSakhiListRVActivity and finish this one, so it is not left
        // on the back stack.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JSONRVActivity.this, PashuSakhiListRVActivity.class);
                startActivity(intent);
                finish();
            }
        });
        fillRecyclerdata();
    }

    public void fillRecyclerdata() {
            // If JSONData is missing or is not a directory, listFiles returns null and the list
            // stays empty; the isFile check skips subfolders, and names keep whatever order the
            // file system returns.
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + folder_main,"JSONData");
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                    for (final File file : files) {
                        if (file.isFile()) {
                            sFileName=file.getName();
                            Data.add(sFileName);
                        }
                    }
            }
            // Data is created when the field is initialised, so this test always passes and the
            // adapter is attached even when no files were found.
            if (Data != null) {
                jsonrvAdapter = new JSONRVAdapter(JSONRVActivity.this, Data);
                rv_json_list.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(JSONRVActivity.this);
                rv_json_list.setLayoutManager(layoutManager);
                rv_json_list.setAdapter(jsonrvAdapter);
                jsonrvAdapter.notifyDataSetChanged();
            }
    }

    //Import Data
    public void ImportPSData(String sName) {
        // The file is looked up by its bare name in the same JSONData folder that fillRecyclerdata
        // listed.
        String filePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + folder_main, "JSONData").getPath() + File.separator + sName;
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(validate.GetJsonData(filePath));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataProvider.ImportDataInMyWay(jObject, TableName, ConditionTable);
        // Reached only if ImportDataInMyWay returns without throwing; an exception skips this line
        // and leaves the flag at 0.
        iDataInsert = 1;
    }

    //Import on a background thread and report the result
    public void ImportData(final String sName) {
        // The dialog stays up for the whole import and is dismissed by the worker thread at the
        // end of run.
        progressDialog = ProgressDialog.show(JSONRVActivity.this, "", getResources().getString(R.string.downloadingdata));
        Thread SubThread = new Thread() {
            public void run() {
                try {
                    // Reset on every run, so a 1 left by an earlier successful import cannot make
                    // a failed one report success.
                    iDataInsert = 0;
                    ImportPSData(sName);
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
                // The alert touches views, so it is posted to the UI thread; it reads iDataInsert
                // after ImportPSData has returned or thrown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (iDataInsert == 1) {
                            Validate.CustomAlertSave(JSONRVActivity.this, getResources().getString(R.string.Data_import_successfully));
                        } else {
                            Validate.CustomAlertSave(JSONRVActivity.this, getResources().getString(R.string.Data_import_fail));
                        }
                    }
                });
                progressDialog.dismiss();
            }
        };
        SubThread.start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(this, PashuSakhiListRVActivity.class);
        startActivity(in);
        finish();
    }
}
