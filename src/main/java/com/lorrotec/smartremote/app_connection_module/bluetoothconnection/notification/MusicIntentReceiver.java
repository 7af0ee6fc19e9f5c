/*
 * Starts or stops audio streaming when a headset is plugged or unplugged. On unplug with streaming
 * enabled, it notifies the remote, clears isPlugged and isJacked, and cancels the streaming tasks.
 * Clearing isPlugged ends AsyncAudioStreamClient's receive loop. On plug, it sets both flags and
 * then, over Bluetooth, either goes on to the PVR check or audio connection, or asks the user to
 * turn off wifi. With streaming disabled, plugging in shows the upgrade message instead. UI work
 * is posted to the activity's UI thread.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.Toaster;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.Timer;

import javax.inject.Inject;

public class MusicIntentReceiver extends BroadcastReceiver {
	@Inject
	public AppPrefernce appPreference;
	/**
	 * isPlugged gates AsyncAudioStreamClient's receive loop, which runs only while it is true.
	 */
	public static boolean isJacked = false;
	public static boolean isPlugged = false;
	public static ProgressDialog progressDialog = null;
	public static Timer pvrConnectTimer;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			
			// state is 0 when unplugged and 1 when plugged. A missing extra gives -1, which falls
			// to the default branch.
			int state = intent.getIntExtra("state", -1);

			// The context is cast to Activity to reach the application's injector, so the receiver
			// must be registered with an Activity context. appPreference is injected anew on every
			// receive.
			final Activity activity=(Activity) context;
			((SmartRemoteApplication)activity.getApplication()).getAppComponent().inject(this);
			switch (state) {

			case 0:

				if (appPreference.getAudioStreamEnabled()) {
					Logger.d("TAG", "Headset is unplugged");
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// The flags are cleared after the remote is notified. The receive
								// loop sees the change after its next datagram.
								MyMainRemoteActivity.sendUnPlugged(AppKeycode.getAudioUnPluggedCode());
								MusicIntentReceiver.isPlugged = false;
								isJacked = false;
								BluetoothCommunicationUtil.getInstance(activity);
								BluetoothCommunicationUtil.pvrStateReceived = 0;
								if (MyMainRemoteActivity.mAudioStreameClient != null) {
									// cancel(true) stops the task only while it is still running.
									// After it has finished, the cleared flag is what ends
									// playback.
									MyMainRemoteActivity.mAudioStreameClient.cancel(true);
								}
								if (MyMainRemoteActivity.mPRRAsyncClient != null) {
									MyMainRemoteActivity.mPRRAsyncClient.cancel(true);
								}
								appPreference.saveNotificationState(true);
							} catch (Exception e) {
								e.printStackTrace();
							}					
					}});
				}
				break;
			case 1:

				Logger.d("TAG", "Headset is plugged");
				if (appPreference.getAudioStreamEnabled()) {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Streaming is refused with an error toast when the connection type is
							// wifi, compared ignoring case.
							if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
								Toaster.show(R.string.err_audio_stream);
							} else {

								try {
									// Both flags are set before the Bluetooth client is checked,
									// so they stay true even when no client is connected.
									isPlugged = true;
									isJacked = true;
									WifiManager wifiManager=(WifiManager) MyMainRemoteActivity.mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
									if (MyMainRemoteActivity.mBluetoothClient != null
											&& (MyMainRemoteActivity.mBluetoothClient.isConnected())) {
										// With wifi off, the PVR state is checked. When the
										// PVR-always-disabled preference is set, the audio device
										// is connected directly instead. With wifi on, a dialog
										// asks the user to turn it off.
										if (!wifiManager.isWifiEnabled()) {
											if(!appPreference.getPVRAlwaysDisableState()){
												 MyMainRemoteActivity.mActivity.checkPVRState();
											}else{
									          MyMainRemoteActivity.mActivity.connectDeviceForAudio();	
											}
										} else if (!AppConstant.Connection_Type.equals("wifi")) {
											BluetoothCommunicationUtil.showDialog(MyMainRemoteActivity.mActivity,
													"Turn off wifi", "Please turn off wifi to enable audio streaming on your device",
													"audio_stream", "Ok", "", "Cancel",appPreference);

										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
					}});

				}else{

					// With streaming disabled, plugging in shows the stored upgrade message.
					BluetoothCommunicationUtil.showDialog(MyMainRemoteActivity.mActivity, "",
							appPreference.getUpgradationMessage(), "BLE_UPGRADATION", "Ok", "", "Cancel",appPreference);
					Logger.d("TAG", "Unknown headset state is");

				}

				
				break;
			default:
				Logger.d("TAG", "Unknown headset state is");
				break;
			}
		}
	}

}
