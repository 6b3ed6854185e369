package com.zenmevia.akf.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zenmevia.akf.Activity.Config;
import com.zenmevia.akf.Activity.SynchronizationActivity;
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
                dataProvider.ImportDataInMyWay(jsonObject1, SynchronizationActivity.TableNameStaff, SynchronizationActivity.ConditionTableStaff);
            } else if (iRoleID == 11) {
                dataProvider.ImportDataInMyWay(jsonObject1, SynchronizationActivity.TableName, SynchronizationActivity.ConditionTable);
            }
        }
        Validate.SaveSharepreferenceString("DownloadDataDate", "" + Validate.DaybetweenToday());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
