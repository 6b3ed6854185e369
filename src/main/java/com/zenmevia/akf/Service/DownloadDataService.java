package com.zenmevia.akf.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zenmevia.akf.Activity.Config;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Started by the dashboard once a day: downloads the data of the Pashu Sakhi in the preferences
 * (PSCode) pass by pass, as the data download of SynchronizationActivity does, and then stores
 * today's day number in "DownloadDataDate".
 */
public class DownloadDataService extends Service {
    String VersionNo = Config.VersionNo;
    /*---------------staff----------------------*/
    String[] TableNameStaff = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock",
            "tbl_tracker_goatgrowth", "tbl_tracker_goatidentified", "tbl_tracker_managementpractice",
            "tbl_tracker_vaccinedewormermed", "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance",
            "tbl_tracker_incomeproduction", "tbl_tracker_wgrgtraining",
            "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_tracker_staff", "tbl_wgrggoats","tbl_ps_quiz","tbl_tracker_ps_service_income","tbl_herbalmedicine","tbl_events","tbl_goatrearergoats","tbl_activityamount","tbl_medicineamount","tbl_notification","tbl_green_fodder","tbl_pgtracker_attendance","tbl_tracker_ps_service_income_village"};
    String[][] ConditionTableStaff = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"},
            {"MemberGUID", "CastrationGUID"}, {"MemberGUID", "DewormingGUID"},
            {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"},
            {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"},
            {"WGRGGUID", "MemberGUID"}, {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"}, {"MDGUID"}, {"MemberGUID", "FMGUID"},
            {"MemberGUID", "InsuranceGoatGUID"}, {"SGUID"}, {"MemberGUID", "WGRGGoatGUID"},{"QGUID"},{"SIGUID"},{"MemberGUID", "HMGUID"},{"user_id"},
            {"GGUID"},{"AGUID"},{"MGUID"},{"tbl_notification_id","id_tbl_users","notification_type"},{"MemberGUID", "GFGUID"},{"MemberGUID","PGAGUID"},{"SIGUID","SIVGUID"}};
    /*---------------SI----------------------*/
    String[] TableName = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock",
            "tbl_tracker_goatgrowth", "tbl_tracker_goatidentified", "tbl_tracker_managementpractice",
            "tbl_tracker_vaccinedewormermed", "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance",
            "tbl_tracker_incomeproduction", "tbl_tracker_wgrgtraining",
            "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_wgrggoats","tbl_ps_quiz","tbl_tracker_ps_service_income","tbl_herbalmedicine","tbl_events","tbl_goatrearergoats","tbl_activityamount","tbl_medicineamount","tbl_notification","tbl_green_fodder","tbl_pgtracker_attendance","tbl_tracker_ps_service_income_village"};
    String[][] ConditionTable = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"},
            {"MemberGUID", "CastrationGUID"}, {"MemberGUID", "DewormingGUID"},
            {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"},
            {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"},
            {"WGRGGUID", "MemberGUID"}, {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"}, {"MDGUID"}, {"MemberGUID", "FMGUID"},
            {"MemberGUID", "InsuranceGoatGUID"}, {"MemberGUID", "WGRGGoatGUID"},{"QGUID"},{"SIGUID"},{"MemberGUID", "HMGUID"},{"user_id"},{"GGUID"},{"AGUID"},{"MGUID"},{"tbl_notification_id","id_tbl_users","notification_type"},{"MemberGUID", "GFGUID"},{"MemberGUID","PGAGUID"},{"SIGUID","SIVGUID"}};

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        startForeground(Config.NOTIFICATION_ID, ForegroundServices.notification(this, getString(R.string.downloadingdata)));
        // the static preference helpers of Validate need an instance first
        new Validate(this);
        final String sUsername = Validate.RetriveSharepreferenceString("Username");
        final String sPassword = Validate.RetriveSharepreferenceString("Password");
        final String sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        final int iRoleID = Validate.RetriveSharepreferenceInt("RoleID");
        Thread t = new Thread() {
            public void run() {
                try {
                    DownloadData(sUsername, sPassword, sPSCode, iRoleID);
                } catch (Exception e) {
                    Log.e("DownloadDataService", "Error in DownloadData :: " + e.getMessage());
                }
                stopForeground(true);
                stopSelf(startId);
            }
        };
        t.start();
        return START_NOT_STICKY;
    }

    /**
     * Asks for the number of passes, imports every pass into the role's tables and marks the day
     * as downloaded only when all passes came through.
     */
    void DownloadData(String sUserName, String sPassword, String sPSCode, int iRoleID) throws Exception {
        APIInterface apiInterface = APIClient.getAPIService();
        DataProvider dataProvider = new DataProvider(this);
        Response<JsonObject> response = apiInterface.getPassJSON(Config.BASE_URL_DOWNLOAD_PASS, sUserName, sPassword, sPSCode, VersionNo).execute();
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        String sStatus = new JSONObject(response.body().toString()).getString("data");
        if (sStatus.contains("Your version is outdated")) {
            return;
        }
        int iPassCount = Validate.returnIntegerValue(sStatus);
        for (int iPass = 1; iPass <= iPassCount; iPass++) {
            Response<JsonObject> passResponse = apiInterface.getDownloadDataJSON(Config.BASE_URL_DOWNLOAD_DATA, sUserName, sPassword, "" + iPass, sPSCode, VersionNo).execute();
            if (!passResponse.isSuccessful() || passResponse.body() == null) {
                return;
            }
            JSONObject jsonObject1 = new JSONObject(passResponse.body().toString());
            if (iRoleID == 10 || iRoleID == 12) {
                dataProvider.ImportDataInMyWay(jsonObject1, TableNameStaff, ConditionTableStaff);
            } else if (iRoleID == 11) {
                dataProvider.ImportDataInMyWay(jsonObject1, TableName, ConditionTable);
            }
        }
        Validate.SaveSharepreferenceString("DownloadDataDate", "" + Validate.Daybetweenrandom());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
