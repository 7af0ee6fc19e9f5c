/*
 * Runs as a started background service that keeps an embedded MyServer listening on
 * AppConstant.__SERVER_PORT and forwards video requests to it. A local broadcast with action
 * request_to_service carries a data string. The receiver makes sure the server is up, sends the
 * data, and then starts a polling loop on a main-thread Handler. The loop watches the static
 * MyServer.messageStatus and resends while it holds the pending value 1. The outcome goes back as
 * a local response_from_service broadcast. The receiver and the poll share the counter field, the
 * handler and MyServer's static fields.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection.server.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;

public class MediaShareServerService extends Service {
    public MyServer server;

    /**
     * Number of resends for the current request. The receiver resets it to 0, and the poll stops
     * resending once it reaches 20.
     */
    public int counter = 0;

    /**
     * Bound to the main looper, so the delayed resend and poll steps run on the main thread in the
     * order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MediaShareServerService() {
    }

    public BroadcastReceiver message = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String data = intent.getStringExtra("data");
            Logger.e("TAG", "DATA Received " + data);
            if (ensureServerRunning(MediaShareServerService.this)) {
                // Drops any poll still queued for an earlier request, so only the newest request
                // is tracked. Setting messageStatus to 1 and counter to 0 then starts its loop
                // fresh.
                handler.removeCallbacksAndMessages(null);
                MyServer.videoMessage = "";
                MyServer.messageStatus = 1;
                setCounter(MediaShareServerService.this, 0);
                getServer(MediaShareServerService.this).sendVideoToWeb(data);
                // The first poll is therefore checked about 500 + 1200 ms after the first send.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        relayMessageToWeb(MediaShareServerService.this, data);
                    }
                }, 500);
            }
        }
    };

    /**
     * Returns false only when starting the server throws; the receiver then drops the request
     * without sending any response broadcast.
     */
    public static boolean ensureServerRunning(MediaShareServerService mediaShareServerService) {
        return mediaShareServerService.checkServer();
    }

    public static int setCounter(MediaShareServerService mediaShareServerService, int anInt) {
        mediaShareServerService.counter = anInt;
        return anInt;
    }

    public static int getCounter(MediaShareServerService mediaShareServerService) {
        return mediaShareServerService.counter;
    }

    public static int getAndIncrementCounter(MediaShareServerService mediaShareServerService) {
        return mediaShareServerService.counter++;
    }

    /**
     * When the field is null, builds a new MyServer with the constructor, then starts it if it is
     * not alive.
     */
    private boolean checkServer() {
        if (server == null) {
            server = new MyServer(MediaShareServerService.this, AppConstant.__SERVER_PORT);
        }

        if (!server.isAlive()) {
            try {
                server.start();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static MyServer getServer(MediaShareServerService mediaShareServerService) {
        return mediaShareServerService.server;
    }

    private void sendMessageToWeb(final String data) {
        // Polls the server's message status, resending up to 20 times before reporting failure
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Status 0 and status 2 both report success with the current videoMessage; status
                // 1 counts as still pending. Trace: a poll at counter 0 resends and raises it to
                // 1, and so on until the poll at counter 19 raises it to 20. The next poll, about
                // 500 + 21 × 1200 = 25,700 ms after the request, reports failure.
                switch (MyServer.messageStatus) {
                    case 0:
                        MyServer.messageStatus = 0;
                        relayResponseToActivity(MediaShareServerService.this, true, data, MyServer.videoMessage);
                        MyServer.videoMessage = "";
                        break;
                    case 1:
                        if (getCounter(MediaShareServerService.this) < 20) {
                            getAndIncrementCounter(MediaShareServerService.this);
                            getServer(MediaShareServerService.this).sendVideoToWeb(data);
                            // Posts the next poll, so the loop continues only through this branch.
                            relayMessageToWeb(MediaShareServerService.this, data);
                        } else {
                            if (getCounter(MediaShareServerService.this) >= 20) {
                                relayResponseToActivity(MediaShareServerService.this, false, data, MyServer.videoMessage);
                                MyServer.videoMessage = "";
                            }
                        }
                        break;
                    case 2:
                        MyServer.messageStatus = 0;
                        relayResponseToActivity(MediaShareServerService.this, true, data, MyServer.videoMessage);
                        MyServer.videoMessage = "";
                        break;
                    // Any other status ends the loop without posting another poll. It reports
                    // failure only if 20 resends have already happened.
                    default:
                        if (getCounter(MediaShareServerService.this) >= 20) {
                            relayResponseToActivity(MediaShareServerService.this, false, data, MyServer.videoMessage);
                            MyServer.videoMessage = "";
                        }
                        break;
                }
            }
        }, 1200);
    }

    public static void relayMessageToWeb(MediaShareServerService mediaShareServerService, String data) {
        mediaShareServerService.sendMessageToWeb(data);
    }

    /**
     * The extras are: data, the success flag; request, the string that was sent; and currentApp,
     * MyServer.videoMessage at the time of the report. The callers clear videoMessage right after
     * this.
     */
    private void sendResponseToActivity(boolean response, String url, String videoId) {
        Intent intent1 = new Intent("response_from_service");
        intent1.putExtra("data", response);
        intent1.putExtra("request", url);
        intent1.putExtra("currentApp", videoId);
        LocalBroadcastManager.getInstance(MediaShareServerService.this).sendBroadcast(intent1);
    }

    public static void relayResponseToActivity(MediaShareServerService mediaShareServerService, boolean response, String url, String videoId) {
        mediaShareServerService.sendResponseToActivity(response, url, videoId);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If starting throws, stopSelf is called, but onCreate still runs on and registers the
        // receiver.
        server = MyServer.getMyServerInstance(MediaShareServerService.this, AppConstant.__SERVER_PORT);
        try {
            if (!server.isAlive()) {
                server.start(0);
            } else {
                Logger.e("onCreate", "MediaShareServerServie ALIVE");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("onCreate_Failure","MediaShareServerService");
            stopSelf();
        }

        // Starts this service instance from a neutral status and an empty message.
        MyServer.messageStatus = 0;
        MyServer.videoMessage = "";
        Logger.e("TAG", "Service Created");
        LocalBroadcastManager.getInstance(this).registerReceiver(message, new IntentFilter("request_to_service"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any queued poll before the server is stopped, so no resend runs after teardown.
        handler.removeCallbacksAndMessages(null);
        if (server != null) {
            if (server.isAlive()) {
                // The server is stopped and the shared instance reset only when the server is
                // alive; a held but stopped server is left as it is.
                server.stop();
                MyServer.resetServerInstance();
            }
        }
        Logger.e("TAG", "Service Stopped..........MediaServer");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(message);
        Intent broadcastIntent = new Intent();
        // Sent with sendBroadcast, not LocalBroadcastManager, so it goes to receivers registered
        // with the system for this action.
        broadcastIntent.setAction("YouWillNeverKillMe");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and restarts the server. The intent itself is ignored.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }
}
