/*
 * Posts a custom-layout notification whose five buttons each send a "SWITCH_EVENT" broadcast with
 * an ACTION extra: channel up, channel down, mute, volume up and volume down. createNotification
 * creates channel "111" on Android O and later before it notifies. cancelNotification removes the
 * notification by the same notificationId, so that field must not change between the two calls or
 * the posted notification stays.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lorrotec.smartremote.R;

public class NotificationWidget {

    public Context context;
    /**
     * Fixed id used by both notify and cancel; posting again with this id replaces the earlier
     * notification rather than adding a second one.
     */
    public int notificationId = 111;

    public NotificationWidget(Context context) {
        this.context = context;
    }

    /**
     * Uses the passed ctx, not the stored context; any failure getting the service or cancelling
     * is printed and swallowed.
     */
    public void cancelNotification(Context ctx) {
        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
            nMgr.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void createNotification() {

        // Buttons are wired by view id, so each R.id used below must exist in the
        // activity_lock_widget layout.
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.activity_lock_widget);

        Intent increaseChannel = new Intent("SWITCH_EVENT");
        increaseChannel.putExtra("ACTION", "CHANNEL_INCREASE");
        // Each PendingIntent gets its own request code, 0 to 4. All five intents share one action
        // and differ only in extras, so equal request codes would make the system treat them as
        // one PendingIntent. FLAG_UPDATE_CURRENT would then overwrite the extra, and every button
        // would send the last ACTION.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, increaseChannel, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.channel_increase, pendingIntent);


        Intent decreaseChannel = new Intent("SWITCH_EVENT");
        decreaseChannel.putExtra("ACTION", "CHANNEL_DECREASE");
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1, decreaseChannel, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.channel_decrease, pendingIntent1);


        Intent mutevolume = new Intent("SWITCH_EVENT");
        mutevolume.putExtra("ACTION", "VOLUME_MUTE");
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 2, mutevolume, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.volume_mute, pendingIntent2);


        Intent increaseVolume = new Intent("SWITCH_EVENT");
        increaseVolume.putExtra("ACTION", "VOLUME_INCREASE");
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, 3, increaseVolume, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.volume_increase, pendingIntent3);


        Intent decreaseVolume = new Intent("SWITCH_EVENT");
        decreaseVolume.putExtra("ACTION", "VOLUME_DECREASE");
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, 4, decreaseVolume, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.volume_decrease, pendingIntent4);

        // build notification


        Notification mNotificationBuilder = new NotificationCompat.Builder(context, "111")
                .setSmallIcon(R.drawable.notification)
                .setCustomContentView(notificationView)
                .setAutoCancel(true)
                .setChannelId("111")


                .build();

// Get an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel must be created before notify, or the
        // notification is not shown on those versions; creating "111" again on later calls is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.lock_widget);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel("111", name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

// Build the notification and issues it with notification manager.
        notificationManager.notify(notificationId, mNotificationBuilder);

    }
}
