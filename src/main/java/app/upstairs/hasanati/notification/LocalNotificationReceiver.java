/*
 * Broadcast receiver that takes a prebuilt Notification from the intent and posts it.
 */
package app.upstairs.hasanati.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.upstairs.hasanati.R;

/**
 * Posts the Notification carried in extra "notification" on the channel named by extra
 * "channel_id" (created here if needed), when MapActivity's alarm fires.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra("notification");
        // Channels exist only from API level O; creating a channel whose id already exists keeps
        // its original importance and only updates the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(intent.getStringExtra("channel_id"),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id makes each new notification replace the previous one.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
