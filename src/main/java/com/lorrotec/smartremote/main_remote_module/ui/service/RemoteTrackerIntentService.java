package com.lorrotec.smartremote.main_remote_module.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Records a channel the user has gone to, off the main thread. Extras: "ChannelNumber" (the lcn) and
 * "SearchBy" ("Remote" when the number was keyed on the phone's remote, "" when the box reported
 * it). The view is counted in the local channel table (most viewed / recently viewed) and reported
 * to the back end. A number keyed on the remote is counted here only while no box link (WiFi or
 * Bluetooth) reports channel changes by itself, so one change is not counted twice.
 */
public class RemoteTrackerIntentService extends IntentService {

    private static final String EXTRA_CHANNEL_NUMBER = "ChannelNumber";
    private static final String EXTRA_SEARCH_BY = "SearchBy";
    private static final String SEARCH_BY_REMOTE = "Remote";

    @Inject
    public ApiInterface apiInterface;

    @Inject
    public AppPrefernce appPrefernce;

    public RemoteTrackerIntentService() {
        super("RemoteTrackerIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        String channelNumber = extras.getString(EXTRA_CHANNEL_NUMBER, "");
        String searchBy = extras.getString(EXTRA_SEARCH_BY, "");
        if (TextUtils.isEmpty(channelNumber)) {
            return;
        }

        DatabaseHelper dbHelper = DatabaseHelper.getDatabaseInstance(this);
        ChannelBean channel = dbHelper.fetchChannelByNumber(channelNumber);
        boolean boxReportsChannel = AppConstant.Connection_Type.equalsIgnoreCase("wifi")
                || AppConstant.Connection_Type.equalsIgnoreCase("bluetooth");
        if (channel != null && (!SEARCH_BY_REMOTE.equalsIgnoreCase(searchBy) || !boxReportsChannel)) {
            long count = dbHelper.fetchVisitCount(channelNumber) + 1;
            dbHelper.updateMostViewChannel(channelNumber, count);
            dbHelper.updateRecentViewChannel(channelNumber);
        }

        reportToServer(channelNumber, searchBy, channel);
    }

    /**
     * Blocking call; this runs on the service's worker thread. A failure is only logged.
     */
    private void reportToServer(String channelNumber, String searchBy, ChannelBean channel) {
        try {
            JSONObject body = new JSONObject();
            body.put(EXTRA_CHANNEL_NUMBER, channelNumber);
            body.put(EXTRA_SEARCH_BY, searchBy);
            body.put("ChannelName", channel != null && channel.getDisplayName() != null ? channel.getDisplayName() : "");
            body.put("CustomerId", appPrefernce.getCustomerID());
            body.put("ConnectionType", AppConstant.Connection_Type);
            String response = apiInterface.trackRemoteChannel(body.toString()).blockingFirst();
            Logger.d("RemoteTracker", "reported " + channelNumber + ": " + response);
        } catch (Exception e) {
            Logger.e("RemoteTracker", "report of " + channelNumber + " failed: " + e);
        }
    }
}
