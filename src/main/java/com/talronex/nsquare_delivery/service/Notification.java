/*
 * On API 26 and later, the channel is registered before the notification is built, because newer
 * Android versions only show notifications on a registered channel. Creating a channel that
 * already exists has no further effect, so every call may repeat it. The notification is returned,
 * not posted, and the caller decides how to show it.
 */
package com.talronex.nsquare_delivery.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talronex.nsquare_delivery.activity.MainActivity;

/**
 * Builds the ongoing notification of MyService on channel MyService.CHANNEL_ID. A tap opens
 * MainActivity.
 */
public class Notification {

    public android.app.Notification setNotification(Context context, String title, String text, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MyService.CHANNEL_ID, "Live orders", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Request code 0 with no update flag makes repeated calls share one PendingIntent for
        // MainActivity. The immutability flag is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The notification is built on MyService.CHANNEL_ID, the same ID registered above, so it
        // lands on that channel.
        return new NotificationCompat.Builder(context, MyService.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
    }
}
