/*
 * Shows a remote-control strip as a system window over the lock screen while the service runs. Its
 * five buttons send press and release code pairs through MyMainRemoteActivity.sendClick. The two
 * channel buttons also refresh channel info five seconds later when the connection type is wifi. A
 * swipe on the strip stops the service, and onDestroy removes the window through removeNow using
 * the static mView.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.SwipeDismissTouchListener;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.Timer;
import java.util.TimerTask;

public class LockSevice extends Service {

    /**
     * Static so that removeNow can remove the window without a service instance.
     */
    public static View mView;

    /**
     * Schedules a single getSTBChanneInfo call 5000 ms later on a new Timer. Cancelling inside run
     * lets that Timer's thread end after its one task.
     */
    private void getChannelChange() {
        // Only wifi connections get the refresh; other types skip it.
        if (AppConstant.Connection_Type.equals("wifi")) {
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

    public static void triggerChannelChange(LockSevice l) {
        l.getChannelChange();
    }

    /**
     * Uses the activity's window manager, so MyMainRemoteActivity.mActivity must be set. Failures
     * from removeView are only printed.
     */
    public static void removeNow() {
        try {
            if (mView != null) {
                WindowManager windowManager = (WindowManager) MyMainRemoteActivity.mActivity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound. Returning null means binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the window manager becomes its parent in addView.
        mView = inflater.inflate(R.layout.activity_lock_service, null);

        mView.findViewById(R.id.volume_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes its key's pressed and released codes, plus its own label
                // string, to sendClick.
                MyMainRemoteActivity.sendClick(AppKeycode.getMuteKeyPressedCode(), AppKeycode.getMuteKeyReleasedCode(), "0xE005");
            }
        });

        mView.findViewById(R.id.channel_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMainRemoteActivity.sendClick(AppKeycode.getNextChannelKeyPressedCode(), AppKeycode.getNextChannelKeyReleasedCode(), "0xE006");
				// Channel buttons also schedule the delayed channel-info refresh after the key is
				// sent.
				triggerChannelChange(LockSevice.this);

            }
        });

        mView.findViewById(R.id.channel_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMainRemoteActivity.sendClick(AppKeycode.getPreviousChannelKeyPressedCode(), AppKeycode.getPreviousChannelKeyReleasedCode(), "0xE007");
				triggerChannelChange(LockSevice.this);
            }
        });

        mView.findViewById(R.id.volume_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeDownKeyPressedCode(), AppKeycode.getVolumeDownKeyReleasedCode(), "0xE004");
            }
        });

        mView.findViewById(R.id.volume_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeUpKeyPressedCode(), AppKeycode.getVolumeUpKeyReleasedCode(), "0xE003");
            }
        });


        // Swiping the rlView container stops the service. canDismiss always returns true, so any
        // swipe the listener recognises dismisses the strip.
        mView.findViewById(R.id.rlView).setOnTouchListener(new SwipeDismissTouchListener(
                mView.findViewById(R.id.rlView),
                null,
                new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(Object token) {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        stopSelf();
                    }
                }));

        // Full width and content height at position 0,0. It uses a system window type with
        // FLAG_SHOW_WHEN_LOCKED so it appears above the lock screen, and RGBA_8888 gives it an
        // alpha channel.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.RGBA_8888);
        windowManager.addView(mView, params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the overlay whenever the service stops, whether by swipe or by stopService from
        // IncomingCall.
        removeNow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
}
