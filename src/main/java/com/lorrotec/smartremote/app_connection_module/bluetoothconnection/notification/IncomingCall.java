/*
 * Turns phone-state broadcasts into local "incoming_call_state" broadcasts that
 * AsyncAudioStreamClient's VolumeReceiver uses to mute and restore the stream. Ringing or off-hook
 * sends call_state "connect", and idle sends "disconnect". Each receive also installs a fresh
 * PhoneStateListener in place of the one held in sCallStateListener. That listener records the
 * call state in the static fields and, below API 20, stops a running LockSevice when a call rings.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.Logger;

public class IncomingCall extends BroadcastReceiver {
	/**
	 * -1 until a call is seen. The listener sets 1 on ringing and 2 on off-hook, and idle leaves
	 * it unchanged.
	 */
	public static int previousState = -1;
	public static boolean isIncomingCall = false;
	/**
	 * Static so that a later onReceive, which may run on a new receiver instance, can unregister
	 * the listener installed by an earlier one.
	 */
	private static PhoneStateListener sCallStateListener;

	public static int setPreviousState(int state) {
		previousState = state;
		return state;
	}

	/**
	 * Matches running services by LockSevice's class name. Any exception yields false.
	 */
	private boolean checkIfServiceRunning(Context mContext) {
		try {
			ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (LockSevice.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onReceive(Context mContext, Intent mIntent) {
		Bundle bundle = mIntent.getExtras();
		// A broadcast without extras skips the translation but still reinstalls the listener
		// below.
		if (bundle != null) {
			String state = bundle.getString(TelephonyManager.EXTRA_STATE);
			Logger.e("state:->" + state);
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				Intent volumeChangeIntent=new Intent("incoming_call_state");
				volumeChangeIntent.putExtra("call_state","connect");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(volumeChangeIntent);
			} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				Intent volumeChangeIntent=new Intent("incoming_call_state");
				volumeChangeIntent.putExtra("call_state","disconnect");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(volumeChangeIntent);
			}
		}
		TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					try {
						Logger.e("DEBUG", "IDLE");
						isIncomingCall = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					try {
						Logger.e("DEBUG", "OFFHOOK");
						isIncomingCall = false;
						setPreviousState(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case TelephonyManager.CALL_STATE_RINGING:
					try {
						Logger.e("DEBUG", "RINGING");
						isIncomingCall = true;
						setPreviousState(1);
						// Below API 20, the LockSevice overlay is stopped on ringing if
						// getRunningServices lists it.
						if ((android.os.Build.VERSION.SDK_INT < 20)){
							if (isLockServiceRunning(IncomingCall.this,mContext)) {
								isIncomingCall = true;
								Intent lockScreenService = new Intent(MyMainRemoteActivity.mActivity, LockSevice.class);
								MyMainRemoteActivity.mActivity.stopService(lockScreenService);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
		// Stopping the previous listener first keeps one tracked listener registered, so a
		// call-state change is not handled by stale copies.
		if (sCallStateListener != null) {
			telephony.listen(sCallStateListener, PhoneStateListener.LISTEN_NONE);
		}
		sCallStateListener = callStateListener;
		telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Static bridge that lets the anonymous listener call the instance check.
	 */
	public static boolean isLockServiceRunning(IncomingCall incomingCall, Context context) {
		return incomingCall.checkIfServiceRunning(context);
	}

}
