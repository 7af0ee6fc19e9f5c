/*
 * Broadcast receiver that turns the ACTION extra of an incoming intent into a remote key press
 * sent through MyMainRemoteActivity. Channel and volume up or down play a tap sound first, but
 * mute does not. Channel changes on a "wifi" connection also fetch the set-top box channel info 5
 * seconds later. Unknown actions do nothing.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.Timer;
import java.util.TimerTask;

public class SwitchButtonListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing ACTION extra yields null; the first equals call then throws a
            // NullPointerException, which the catch prints, so such intents are ignored.
            String action = intent.getStringExtra("ACTION"); //Will be the message you pass in Intent
            Logger.d("TAG", "Action:" + action);

            if (action.equals("CHANNEL_INCREASE")) {
                MyMainRemoteActivity.playMediaTap();
                // sendClick takes the key's pressed and released codes plus a third code string,
                // which differs per key.
                MyMainRemoteActivity.sendClick(AppKeycode.getNextChannelKeyPressedCode(), AppKeycode.getNextChannelKeyReleasedCode(), "0xE006");

                getChannelChange();
            } else if (action.equals("CHANNEL_DECREASE")) {
                MyMainRemoteActivity.playMediaTap();
                MyMainRemoteActivity.sendClick(AppKeycode.getPreviousChannelKeyPressedCode(), AppKeycode.getPreviousChannelKeyReleasedCode(), "0xE007");

                getChannelChange();
            } else if (action.equals("VOLUME_INCREASE")) {
                MyMainRemoteActivity.playMediaTap();
                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeUpKeyPressedCode(), AppKeycode.getVolumeUpKeyReleasedCode(), "0xE003");
            } else if (action.equals("VOLUME_DECREASE")) {
                MyMainRemoteActivity.playMediaTap();
                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeDownKeyPressedCode(), AppKeycode.getVolumeDownKeyReleasedCode(), "0xE004");
            } else if (action.equals("VOLUME_MUTE")) {
                MyMainRemoteActivity.sendClick(AppKeycode.getMuteKeyPressedCode(), AppKeycode.getMuteKeyReleasedCode(), "0xE005");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "wifi" connection type schedules anything; other types return at once.
     */
    private void getChannelChange() {
        if (AppConstant.Connection_Type.equals("wifi")) {
            // A new Timer per channel press runs the lookup once, 5000 ms later, on the Timer's
            // own thread rather than the main thread. Cancelling the timer inside run ends that
            // thread after the single task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.mActivity).getSTBChanneInfo();
                }
            }, 5000);
        }
    }
}
