package com.zenmevia.akf.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenmevia.akf.Activity.Config;
import com.zenmevia.akf.R;

/**
 * Started by the dashboard whenever the device is online. It only meets the contract of
 * startForegroundService: it goes to the foreground and stops again.
 */
public class ConnectionService extends Service {
    // its own id, so that stopping it leaves DownloadDataService's notification (Config.NOTIFICATION_ID) alone
    static final int NOTIFICATION_ID = Config.NOTIFICATION_ID + 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, ForegroundServices.notification(this, getString(R.string.project_name)));
        stopForeground(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
