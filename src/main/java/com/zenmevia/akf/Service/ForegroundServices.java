/*
 * Builds the notification that a service passes to startForeground while it runs. On Android 8 and
 * later it first registers the low-importance channel the notification is posted on.
 */
package com.zenmevia.akf.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenmevia.akf.R;

/**
 * The notification that the app's services show while they run in the foreground.
 */
public class ForegroundServices {
    static final String CHANNEL_ID = "akf_services";

    static Notification notification(Context context, String text) {
        // Notification channels exist only from Android 8 (O). On older versions
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists does not change its importance, so this
            // can run on every call.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.project_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // A small icon is required for the notification to be accepted by startForeground.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.project_name))
                .setContentText(text)
                .build();
    }
}
