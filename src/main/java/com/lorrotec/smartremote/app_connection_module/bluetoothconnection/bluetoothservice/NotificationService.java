package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.utils.Logger;

import javax.inject.Inject;

/**
 * Notification listener that hands each new phone notification to the main screen as a local
 * "Msg" broadcast with the extras "package", "title" and "text"; the main screen sends it on to
 * the box. Nothing is passed on while the user's "Set Notification" switch is off or the box has
 * turned notifications off, and this app's own notifications and ongoing ones (calls, media,
 * downloads in progress) are left out.
 */
public class NotificationService extends NotificationListenerService {

    @Inject
    public AppPrefernce appPreference;

    @Override
    public void onCreate() {
        super.onCreate();
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null) {
            return;
        }
        if (appPreference != null
                && (!appPreference.getNotificationToggleState() || !appPreference.getNotificationState())) {
            return;
        }
        if (getPackageName().equals(sbn.getPackageName())
                || (sbn.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        String title = textOf(extras, Notification.EXTRA_TITLE);
        String text = textOf(extras, Notification.EXTRA_TEXT);
        if (title.isEmpty() && text.isEmpty()) {
            return;
        }
        Logger.d("NotificationService", sbn.getPackageName() + " : " + title);
        Intent msg = new Intent("Msg");
        msg.putExtra("package", sbn.getPackageName());
        msg.putExtra("title", title);
        msg.putExtra("text", text);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }

    /**
     * Notification texts may be styled; the plain text is sent, or "" when the field is absent.
     */
    private static String textOf(Bundle extras, String key) {
        if (extras == null) {
            return "";
        }
        CharSequence value = extras.getCharSequence(key);
        return value == null ? "" : value.toString();
    }
}
