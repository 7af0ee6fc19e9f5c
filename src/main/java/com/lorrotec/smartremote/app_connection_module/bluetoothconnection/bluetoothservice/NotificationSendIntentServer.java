package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.Logger;

/**
 * Writes a notification XML payload to the box over the Bluetooth link, off the main thread and
 * one payload at a time (IntentService runs its intents in order on one worker). The intent holds
 * either "data", one byte[] payload, or "dataArray", the byte[][] chunks of a long message; the
 * unused extra holds "". Chunks go out with a 40 ms gap, as the main screen sends them. Nothing is
 * written while no box is connected.
 */
public class NotificationSendIntentServer extends IntentService {

    public NotificationSendIntentServer() {
        super("NotificationSendIntentServer");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        if (MyMainRemoteActivity.mBluetoothClient == null || !MyMainRemoteActivity.mBluetoothClient.isConnected()) {
            Logger.e("NotificationSendIntentServer", "no box connected, notification dropped");
            return;
        }
        Bundle extras = intent.getExtras();
        Object data = extras.get("data");
        Object dataArray = extras.get("dataArray");
        try {
            if (data instanceof byte[]) {
                MyMainRemoteActivity.writeData((byte[]) data);
            } else if (dataArray instanceof byte[][]) {
                byte[][] chunks = (byte[][]) dataArray;
                synchronized (MyMainRemoteActivity.class) { // no other write between the chunks
                    for (int i = 0; i < chunks.length; i++) {
                        MyMainRemoteActivity.writeData(chunks[i]);
                        Thread.sleep(40);
                        Logger.e("Send Data for index " + i);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
