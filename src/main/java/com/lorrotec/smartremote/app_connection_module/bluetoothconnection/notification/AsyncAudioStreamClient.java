/*
 * Receives an audio stream over UDP when Bluetooth tethering is on, decodes it with the native SBC
 * library and plays it through an AudioTrack. The constructor registers VolumeReceiver for local
 * "incoming_call_state" broadcasts. execute() then shows a spinner in onPreExecute and asks for
 * the PAN profile proxy in doInBackground. onPostExecute either starts recvThread or reports that
 * tethering is off. recvThread plays while MusicIntentReceiver.isPlugged is true, and its cleanup
 * and VolumeReceiver lock on the same instance around the track. The receiver is unregistered by
 * the thread's cleanup, by onCancelled, or when tethering is off.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.BTPanServiceListener;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.AppBluetoothUtils;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;

import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.affle.lorrotec.sbcnative.sbc;

public class AsyncAudioStreamClient extends AsyncTask<Void, String, Void> {

	
	/**
	 * Size of one receive. The PCM buffer is ten times this, 12160 bytes, and that capacity is
	 * passed to the decoder.
	 */
	public static final int BUF_SIZE = 1216;
	public static final String LOG_TAG = "UdpStream";
	public static final int AUDIO_PORT = 32078; 
	/**
	 * Created in onPreExecute and dismissed in onPostExecute or onCancelled.
	 */
	public ProgressDialog progressDialog = null; 
	public Class <?> classBluetoothPan = null; 
	public Constructor <?> BTPanCtor = null;
	public Class <?> [] noparams = {};
	public BroadcastReceiver VolumeReceiver;
	/**
	 * Bound in recvThread to AUDIO_PORT on every local address, and closed in its cleanup.
	 */
	public DatagramSocket sock = null; 
	/**
	 * One-element out parameter. After each jvmSBCDecode call, len[0] is read as the number of PCM
	 * bytes to write to the track.
	 */
	public int [] len = new int [1]; 
	/**
	 * Shared between recvThread and VolumeReceiver. It is cleared under this instance's lock, and
	 * the receiver checks it for null under the same lock.
	 */
	public AudioTrack track = null;
	public float currentVolume = (float)0.00;

	
	 /**
	  * Runs only after onPostExecute starts it. It waits one second, sets up the decoder and the
	  * track, then receives and plays until MusicIntentReceiver.isPlugged turns false.
	  */
	 public Thread recvThread = new Thread(() -> {
         try {
                 byte[] pcmBuffer = new byte[BUF_SIZE * 10]; // set buffer 10 times
                 
                 Thread.sleep(1000);
                 track = null;
                 // Starting lastTimestamp 300 ms in the past makes the first packet's gap at least
                 // 300 ms, so that packet takes the drop path below.
                 long lastTimestamp = System.currentTimeMillis() - 300;
                 long currentTimestamp = System.currentTimeMillis();
                 Logger.e(LOG_TAG, "start recv thread, thread id: " + Thread.currentThread().getId());
                 sbc.initSBC();
                 // 48 kHz stereo 16-bit PCM in streaming mode, with a 65536-byte buffer. play() is
                 // called before any data is written.
                 track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000,
     		 			AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 1024 * 64,AudioTrack.MODE_STREAM);
     		    track.play();
     		    
                	try {
                		// The socket is created once per instance and closed when the loop ends. Reuse must be set
                		// before bind to take effect, which is why it is built unbound with null.
                		if(sock==null){
                			   sock = new DatagramSocket(null);
                			   // Enable port reuse
                			   sock.setReuseAddress(true);
                			   sock.bind(new InetSocketAddress(AUDIO_PORT));
                		}
                		byte[] msg = new byte[BUF_SIZE];

                		DatagramPacket pack = new DatagramPacket(msg, msg.length);
                		
                		// receive blocks, so the flag is checked only between datagrams. After
                		// MusicIntentReceiver clears it, the loop ends once the next datagram
                		// arrives or receive throws.
                		while (MusicIntentReceiver.isPlugged && MusicIntentReceiver.isPlugged) {
                			try {
                				sock.receive(pack);
                				// Only lengths that are whole multiples of 76 bytes are handled:
                				// 76, 152 and 1216 pass. A 100-byte datagram is ignored and leaves
                				// both timestamps as they were.
                				if (pack.getLength() % 76 == 0) {
                					
                					currentTimestamp = System.currentTimeMillis();
                					long diff = currentTimestamp - lastTimestamp;
                					// Drop packets that arrive after a gap
                					if(diff > 100) {
                						if(diff > 100 && diff < 400)
                							currentTimestamp -= diff - 30;
                						lastTimestamp = currentTimestamp;
                						continue;
                					}
                					sbc.jvmSBCDecode(pack.getData(),pack.getLength(),pcmBuffer,BUF_SIZE*10,len);
                					// A failed write is only printed, so one bad frame does not
                					// end the loop.
                					try{
                						if (len[0] > 0)
                							track.write(pcmBuffer, 0, len[0]);
                					}catch(Exception e){
                						e.printStackTrace();

                					}
                					// Updated only after a decoded packet, so the next gap is
                					// measured from the last frame played.
                					lastTimestamp = currentTimestamp;
                				}
                			} catch (Exception e) {
                				// Receive or decode errors are printed, and the loop goes on with
                				// the next datagram.
                				e.printStackTrace();
                			}
                		}
                	} catch (SocketException e) {
                		Logger.e("LOG_TAG", "SocketException: " + e.toString());
                	} catch (Exception e) {
                		Logger.e("LOG_TAG", "IOException" + e.toString());
                	} finally {
             		   // Release happens under the same lock as VolumeReceiver, so the receiver
             		   // never calls setVolume on a released track. Nulling track makes the
             		   // receiver's check skip it afterwards.
             		   synchronized (AsyncAudioStreamClient.this) {
             		   track.release(); 
             		   sbc.freeSBCjvm();
             		   track = null;
             		   }
             		   if (sock != null)
             			   sock.close();
             		   // The stream has ended, so the volume receiver registered in the
             		   // constructor is removed here.
             		   LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).unregisterReceiver(VolumeReceiver);
             	}
                
         } catch (Exception e) {
             e.printStackTrace();

         }
     });
	
	
	/**
	 * Registers VolumeReceiver at construction, so MyMainRemoteActivity.mActivity must already be
	 * set when the task is created.
	 */
	public AsyncAudioStreamClient() {
		VolumeReceiver = new VolumeReceiver();
		LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).registerReceiver(VolumeReceiver, new IntentFilter("incoming_call_state"));

	}
	
	/**
	 * Mutes the track when call_state is "connect", which IncomingCall sends for ringing or
	 * off-hook. Restores full volume on "disconnect". Other values leave the volume unchanged and
	 * log 0. Does nothing while no track exists.
	 */
	public class VolumeReceiver extends BroadcastReceiver{

		private VolumeReceiver() {
		}
		 
		@Override
        public void onReceive(Context context, Intent intent) {
			synchronized (AsyncAudioStreamClient.this) {
			if(track!=null){
				Bundle bundle=intent.getExtras();

				int setVolume=0;
				Logger.e("CallState:-->"+bundle.getString("call_state"));
				if(bundle.getString("call_state").equals("disconnect")){
					// setVolume exists from API 21. Older releases use setStereoVolume with the
					// same gain for both channels.
					if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
						setVolume=track.setVolume(1);
					}else{
						setVolume=track.setStereoVolume(1, 1);
					}
				}else if(bundle.getString("call_state").equals("connect")){
					if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
						setVolume=track.setVolume(0);
					}else{
						setVolume=track.setStereoVolume(0, 0);
					}
				}
				Logger.e("Track Staus:-->"+setVolume);
		}
			}
        }
    }
	
	/**
	 * BluetoothManager exists from API 18, so releases up to 17 fall back to the default adapter.
	 */
	@SuppressLint("NewApi") private BluetoothAdapter getBTAdapter()
	 {
	    if (android.os.Build.VERSION.SDK_INT <= 17) {
	        return BluetoothAdapter.getDefaultAdapter();
	    } else {
	    	BluetoothManager btManager = (BluetoothManager) MyMainRemoteActivity.mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
	        return btManager.getAdapter();
	    }
	 }
	 
	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			if (progressDialog != null)
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			
			// With tethering on, marks the jack as plugged, notifies the remote and starts
			// recvThread. Otherwise no thread will run cleanup, so the receiver is unregistered
			// here.
			if(BTPanServiceListener.isTetheringEnable){
				MusicIntentReceiver.isPlugged = true;
				MyMainRemoteActivity.sendUnPlugged(AppKeycode.getAudioPluggedCode());
				recvThread.start();
				recvThread.setPriority(Thread.MAX_PRIORITY);
			}else{
				MusicIntentReceiver.isPlugged = false;
				LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).unregisterReceiver(VolumeReceiver);
				AppBluetoothUtils.showMsg("Please turn on bluetooth tethering from settings");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPreExecute() {
		try {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MyMainRemoteActivity.mActivity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Initializing audio streaming please wait.....");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BluetoothPan is checked by reflection. If isTetheringOn is not declared,
	 * NoSuchMethodException stops before the PAN proxy is asked for. Failures are only printed,
	 * and onPostExecute still runs.
	 */
	@Override
	public Void doInBackground(Void... params) {
		SmartRemoteApplication mContext = SmartRemoteApplication.getInstance();
		BluetoothAdapter mAdapter = getBTAdapter();
		try {
			classBluetoothPan = Class.forName("android.bluetooth.BluetoothPan");
		
			classBluetoothPan.getDeclaredMethod("isTetheringOn", noparams);
			// The PAN proxy reaches the listener through the adapter (BluetoothPan's constructor no
			// longer takes the listener).
			mAdapter.getProfileProxy(mContext, new BTPanServiceListener(mContext), BluetoothProfile.PAN);
			// onPostExecute runs only after these sleeps: at least 1.4 s when the proxy is
			// requested, and 1 s when the reflection check throws.
			Thread.sleep(400);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCancelled(Void result) {
		super.onCancelled(result);
		// A cancelled task never reaches onPostExecute, so recvThread never starts, and the
		// receiver from the constructor is removed here instead.
		LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).unregisterReceiver(VolumeReceiver);
		if (progressDialog != null)
			if (progressDialog.isShowing())
				progressDialog.dismiss();
	}
}
