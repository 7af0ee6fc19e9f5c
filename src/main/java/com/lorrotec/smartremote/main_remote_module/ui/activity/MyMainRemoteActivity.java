/*
 * Runs the phone's main remote screen. It links to a set-top box over wifi, Bluetooth or infrared,
 * picked from a stored preference, and turns button, swipe and tilt input into key codes sent over
 * that link. A wifi link is built by a chain of HTTP calls whose replies arrive in
 * onNetworkResponseResult, where each step starts the next. A Bluetooth link runs through an
 * AsyncClientComponent that reports back through updater. Static fields such as mActivity,
 * mBluetoothClient, the device lists and the AppConstant flags are shared with other classes and
 * threads. onCreate must set mActivity and build the view before any connection starts.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.IBluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.ConsumerIrManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.CommonApiHit;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.EpgApiClient;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.BluetoothManager;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync.AsyncClientComponent;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.A2dpConnectionInterface;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.BluetoothConnection;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.ConnectionManagerInterface;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.OnBluetoothDeviceFoundListener;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.UILink;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice.NotificationSendIntentServer;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice.NotificationService;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.DeviceListModel;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.NotificationBean;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.AsyncAudioStreamClient;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.IncomingCall;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.LockSevice;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.NotificationWidget;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.PVRAsynctask;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.SwitchButtonListener;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.AppBluetoothUtils;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HServiceUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.WIFIStatusUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.bean.ConfigurationBean;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.bean.WifiHotspotDeviceBean;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.broadcast.NetworkChangeReceiver;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces.ID2HDeviceDiscoveryCallback;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.bean.VideoListBean;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.service.MediaShareServerService;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.MyFragmentPagerAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.SmartAppsListFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.STBDeviceListingDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;
import com.lorrotec.smartremote.main_remote_module.ui.model.ApplistBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;
import com.lorrotec.smartremote.app_database_module.bean.VoiceInputCollectionDB;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.CheckConnection;
import com.lorrotec.smartremote.utils.CustomViewPager;
import com.lorrotec.smartremote.utils.ImageResizer;
import com.lorrotec.smartremote.utils.KeySendAPIThread;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.OnSwipeTouchListener;
import com.lorrotec.smartremote.utils.ProgressDialogUtil;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.utils.Toaster;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.constants.IRConstant;
import com.lorrotec.smartremote.utils.constants.IRHandanConstant;
import com.lorrotec.smartremote.utils.constants.IRLorrotecAndroidBoxConstant;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Implements the callback interfaces of the device search, Bluetooth scan, web API, sensor and
 * A2DP helpers, so those helpers report straight into this one instance. The
 * Comparator<NotificationBean> side is used by onNotice to drop repeated phone notifications.
 */
public class MyMainRemoteActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, ID2HDeviceDiscoveryCallback, BluetoothConnection, OnBluetoothDeviceFoundListener, ActivityCompat.OnRequestPermissionsResultCallback, IWebAPICallback, Comparator<NotificationBean>, SensorEventListener, A2dpConnectionInterface {


    /**
     * Delay in milliseconds before the RESET_REMOTE broadcast that is sent when the pager leaves a
     * RemoteFragment page.
     */
    public static final int BROADCAST_LIMIT = 380;
    /**
     * Request code for the coarse location request. onRequestPermissionsResult matches on it to
     * retry initBluetooth.
     */
    public static final int REQUEST_ACEES_COARSE_LOCATION = 0;
    public static final int SHAKE_THRESHOLD = 800;
    public static final String TAG = "MyMainRemoteActivity";
    /**
     * Created by initBluetooth and torn down or rebuilt by rescanDevice. getDevice reads it
     * without a null check, so it must exist before getDevice is called.
     */
    public static BluetoothManager bluetoothManager;
    /**
     * Fetched lazily by the IR branch of sendClick on first use, then kept for later keys.
     */
    public static ConsumerIrManager irManager;
    /**
     * Set in onCreate to the newest instance. Static helpers such as sendClick, playMediaTap and
     * writeData's callers use it as their Context, so an activity must have been created before
     * they run.
     */
    public static MyMainRemoteActivity mActivity = null;
    /**
     * The single Bluetooth link to the box, where null means no link. connectToDevice sets it.
     * Failures, user disconnects, doExit and onDestroy set it back to null.
     */
    public static AsyncClientComponent mBluetoothClient;
    /**
     * Scanned boxes, one entry per address. It is kept in step with mDeviceFoundLog by
     * onDeviceFound and onPairedDeviceFound.
     */
    public static ArrayList<BluetoothDevice> mBluetoothDevices;
    /**
     * Maps each box address already added to mBluetoothDevices to the order in which it was found:
     * 0 for the first, 1 for the next. Repeated scan callbacks therefore never add a box twice.
     */
    public static HashMap<String, Integer> mDeviceFoundLog;
    /**
     * Device ID read from the box's description during the wifi connect. It is used to build the
     * key-control URI and the CMAF calls.
     */
    public static String mDeviceId;
    /**
     * Main-thread handler created in onCreate. sendClick posts the Bluetooth key release through
     * it, so that second write runs on the main thread.
     */
    public static Handler mHandler;
    /**
     * Last wifi box passed to connectToDevice(DeviceDisplay). getSelectedDevice reads it.
     */
    public static D2HDeviceSearchUtils.DeviceDisplay mSelectedDevice;
    /**
     * Tap-sound player shared by all instances. onCreate replaces it, and onDestroy releases it
     * only from the instance that is the current mActivity.
     */
    public static MediaPlayer mpTap;
    /**
     * Boxes found by the wifi search. onDeviceDiscoverySuccess replaces its whole content on each
     * callback.
     */
    public static ArrayList<D2HDeviceSearchUtils.DeviceDisplay> mwifiDeviceDisplays;
    public static VideoListBean mVideoListBean = new VideoListBean();
    /**
     * When true, rescanDevice skips the wifi search entirely.
     */
    public static boolean mWifiDenied = false;
    public static AsyncAudioStreamClient mAudioStreameClient = null;
    public static PVRAsynctask mPRRAsyncClient = null;
    /**
     * Latch for tilt gestures. It is set when a channel key is sent and cleared only once the tilt
     * is back near level, so one tilt sends one key.
     */
    public static boolean MotionGestureTapped = false;
    /**
     * Last x-axis reading from the accelerometer, rounded to four decimal places by Round.
     */
    public static float MotionGestureValue = 0.0f;
    /**
     * Selects which IR key table sendClick uses. It is set from preferences whenever IR becomes
     * the link.
     */
    public static String boxType = "";
    /**
     * Base of the box's control URI, cut at its last slash, set once a wifi configuration has been
     * read.
     */
    public static String ipAddress = null;
    /**
     * When true, rescanDevice and initBluetooth don't create a new BluetoothManager.
     */
    public static boolean mBluetoothDenied = false;
    /**
     * Pager position selected before the current one. It stays -1 until the first page change.
     */
    public static int LastPosition = -1;
    /**
     * One key table per supported box type. sendClick looks up hex codes in the table picked by
     * boxType.
     */
    public static IRConstant ciscoIrKeys = new IRConstant();
    public static IRLorrotecAndroidBoxConstant androidBoxIrKeys = new IRLorrotecAndroidBoxConstant();
    public static IRHandanConstant handanIrKeys = new IRHandanConstant();
    @Inject
    public ApiInterface apiInterface;
    @Inject
    public AppPrefernce appPrefernce;
    @BindView(R.id.iv_connected)
    public AppCompatImageView ivStatusConnected;
    @BindView(R.id.iv_keyboard)
    public AppCompatImageView iv_keyBoard;
    /**
     * Previous accelerometer reading, replaced in onSensorChanged after each handled reading.
     */
    public float last_x;
    public float last_y;
    public float last_z;
    public Sensor mAccelerometer;
    public ConnectionStateChangeBroadcast mConnectionStateChangeBroadcast;
    public Fragment mFragment;
    public MyFragmentPagerAdapter mAdapter;
    public NetworkChangeReceiver mNetworkChangeReceiver;
    @BindView(R.id.pager)
    public CustomViewPager mPager;
    public PairedCancelBroadcast mPairedCancelBroadcast;
    public RescanBroadcastReceiver mRescanDeviceBroadcast;
    public BroadcastReceiver mScreenReceiver;
    public SensorManager mSensorManager;
    public View mView;
    public Dialog dialog;
    /**
     * Channel name saved by prepareSharingData. shareData uses it when the program reply comes
     * back.
     */
    public String channelDisplayName = "";
    /**
     * Page indicator dots, rebuilt by inItSmartFragmentTabs. Index 0 stands for the remote page.
     */
    public ImageView[] dots;
    public int dotsCount = 0;
    public SmartRemoteApplication smartRemoteApplication;
    public float x;
    public float y;
    public float z;
    /**
     * Time of the last accelerometer reading handled. The start value of -1 lets the first reading
     * through.
     */
    public long lastUpdate = -1;
    /**
     * Hourly promotional-banner timer. Each successful Bluetooth connect cancels the old timer
     * before making a new one, so at most one runs per activity.
     */
    public Timer promotionalTimer = null;
    public D2HDeviceSearchUtils d2hDeviceSearchUtils;
    public LinearLayout sliderDotspanel;
    public List<Fragment> smartTabsFragmentList;
    /**
     * Stops the status icon from opening a second device list. removeDialogFragments clears it.
     */
    public boolean isSTBdialogVisible = false;
    /**
     * Tracks whether the settings overlay is open, so the menu button can toggle it.
     */
    public boolean isMenuItemVisible = false;
    /**
     * True until initWifi runs once. After that, initWifi and rescanDevice start the wifi search
     * even with no wifi link.
     */
    public boolean isFirstTime = true;
    /**
     * The box's UDN without its first five characters, then the marker ~!@, then its friendly
     * name. GET_CONFIGURATION splits it at that marker.
     */
    public String mUniqueID;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Set once a reply from the last connected box is on record. startBluetoothService then skips
     * the full scan.
     */
    public boolean hasLastConnectedDeviceResponse = false;
    public MusicIntentReceiver myReceiver;
    public NotificationWidget widget;
    public DatabaseHelper dbHelper = null;
    /**
     * Last phone notification forwarded to the box. onNotice compares the next one with it.
     */
    public NotificationBean oldBean = null;
    /**
     * Set by a user disconnect so that the reader's running_then_fail skips unpairing a device
     * that has already been unpaired. running_then_fail resets it.
     */
    public boolean isDisconnect = false;
    /**
     * Time of the last keyboard-button tap that was acted on.
     */
    public long mLastClickTime = 0L;
    public SwitchButtonListener switchButtonListener;
    /**
     * Starts the connection manager handed back by the client. A null manager is ignored. Its
     * endless read loop runs on the pool, so that it does not hold up the next connect.
     */
    public ConnectionManagerInterface coneectionManagerInterface = manager -> {
        if (manager != null) {
            Logger.e("EXECUTING DATA");
            manager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    /**
     * Receives status strings from the Bluetooth client. Each branch tests data[0] with contains,
     * in the order below, so a string is handled by the first marker it holds. Any other non-empty
     * string is treated as XML sent by the box.
     */
    public UILink updater = new UILink() {
        @Override
        public void useData(String... data) {

            // The connect attempt failed: drop the half-made client, unpair the device and show
            // the failed state.
            if (data[0].contains("attempt_to_connection_fail")) {
                AppConstant.isConnecting = false;
                try {
                    MusicIntentReceiver.isPlugged = false;
                    AppBluetoothUtils.unpairDevice(mBluetoothClient.device);
                    mBluetoothClient = null;
                    setConnectionFailure();

                    // With no link there are no banner pushes, so the hourly timer is cancelled
                    // and dropped.
                    if (getPromotionalTimer(MyMainRemoteActivity.this) != null) {
                        getPromotionalTimer(MyMainRemoteActivity.this).cancel();
                        setPromotionalTimer(MyMainRemoteActivity.this, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data[0].contains("running_then_fail")) {
                try {
                    AppConstant.isConnecting = false;
                    MusicIntentReceiver.isPlugged = false;
                    appPrefernce.setBluetoothConncetedDeviceName("");
                    appPrefernce.setWifiConnectedDeviceName("");
                    appPrefernce.setAutoConnectDisable(true);
                    appPrefernce.setChannelNo("---");
                    // Skipped after a user disconnect, which has already unpaired the device
                    // itself.
                    if (mBluetoothClient != null && mBluetoothClient.device != null
                            && !isDisconnect(MyMainRemoteActivity.this)) {
                        AppBluetoothUtils.unpairDevice(mBluetoothClient.device);
                    }
                    // Reset here so the next unexpected drop unpairs again.
                    setDisconnect(MyMainRemoteActivity.this, false);
                    // Tells listeners to reread the channel number just set.
                    Intent intent = new Intent("response_from_play_out_service");
                    LocalBroadcastManager
                            .getInstance(MyMainRemoteActivity.this)
                            .sendBroadcast(intent);
                    // View changes are posted to the UI thread through mActivity. An IR link keeps
                    // its icon and pages.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
                                ivStatusConnected.setImageResource(R.drawable.ic_disconnected);
                                inItSmartFragmentTabs(false);
                            }
                        }
                    });
                    // The scan list is cleared on the UI thread, queued after the tab rebuild
                    // above.
                    mActivity.runOnUiThread(() -> mBluetoothDevices.clear());

                    try {
                        // If the client still exists its sockets are closed here. Once it is null,
                        // later key sends become no-ops.
                        if (mBluetoothClient != null) {
                            mBluetoothClient.closeSockets();
                            mBluetoothClient = null;
                            AppConstant.Connection_Type = "";
                            Logger.appendLog("\n Connection Break:- Utils:- Manually Disconnect");
                        }
                        AppConstant.Connection_Type = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppConstant.Wifi_Connection_Uri = "";
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (data[0].contains("attempt_to_connection_success")) {
                AppConstant.isConnecting = false;
                appPrefernce.saveNotificationState(true);
                NotificationBean notificationBean = BluetoothCommunicationUtil.getInstance(MyMainRemoteActivity.this).getDefaultBeanData("Connection", "Connection");
                Logger.e("BaseActivity BLE Connection:->" + notificationBean.toString());
                if (notificationBean != null) {
                    BluetoothCommunicationUtil.CreateNotificationXml(notificationBean, false);
                }
                appPrefernce.setWifiConnectedDeviceName("");
                setConnectionSucess();
                // The audio connect runs as a later message on this thread's looper, not inline.
                new Handler().post(() -> BluetoothCommunicationUtil.connectAudioClient(MyMainRemoteActivity.this, true, appPrefernce));
                if (getPromotionalTimer(MyMainRemoteActivity.this) != null) {
                    getPromotionalTimer(MyMainRemoteActivity.this).cancel();
                    setPromotionalTimer(MyMainRemoteActivity.this, null);
                }
                setPromotionalTimer(MyMainRemoteActivity.this, new Timer());
                TimerTask hourlyTask = new TimerTask() {
                    @Override
                    public void run() {

                        // Each run checks the notification setting and the network again, so
                        // turning notifications off stops pushes without cancelling the timer.
                        if (appPrefernce.getNotificationState()) {
                            if (CheckConnection.isConnection(MyMainRemoteActivity.this))
                                callHitApiForPromotionalBanner(MyMainRemoteActivity.this);
                            else
                                AppBluetoothUtils.showMsg("No internet connection");
                        }

                    }
                };
                // first run after 10 seconds, then every hour
                getPromotionalTimer(MyMainRemoteActivity.this).schedule(hourlyTask, 10000L, 3600000L);
                // Records that a reply from the last connected box exists, which
                // startBluetoothService later reads.
                String connectedDeviceResponse = BluetoothCommunicationUtil.getInstance(MyMainRemoteActivity.this).getLastConnectedDeviceResponse();
                if (connectedDeviceResponse != null) {
                    Logger.d("Last connected device", connectedDeviceResponse);
                    hasLastConnectedDeviceResponse = true;
                }
            } else if (data[0] != null && !TextUtils.isEmpty(data[0])) {
                String gcmResponse = data[0];
                BluetoothCommunicationUtil.parseAllXml(gcmResponse, appPrefernce, MyMainRemoteActivity.this);
                return;
            }
        }
    };
    /**
     * Handles each Msg broadcast on a new thread. It builds a NotificationBean from the package,
     * title and text extras, with the app icon shrunk to 55 by 55 and stored as JPEG bytes. The
     * bean is sent to the box unless compare says it repeats the previous one. compare returns 0
     * only for two in a row from the downloads provider package, so only those repeats are
     * dropped. The new bean then becomes oldBean.
     */
    public BroadcastReceiver onNotice = new BroadcastReceiver() {@Override public void onReceive(Context context, Intent intent) {new Thread(() -> {String pkg = intent.getStringExtra("package");String title = intent.getStringExtra("title");String text = intent.getStringExtra("text");try {NotificationBean notificationBean = new NotificationBean();Drawable appIcon = mActivity.getResources().getDrawable(R.drawable.ic_notification_square_48);if (appIcon != null) {Bitmap bitmap = ((BitmapDrawable) appIcon).getBitmap();Bitmap icon = BluetoothCommunicationUtil.getInstance(mActivity).getResizedBitmap(bitmap, 55, 55);ByteArrayOutputStream stream = new ByteArrayOutputStream();icon.compress(Bitmap.CompressFormat.JPEG, 100, stream);byte[] byteArray = stream.toByteArray();notificationBean.setImageByteArray(byteArray);}notificationBean.setType("Notification");notificationBean.setHeader(pkg);notificationBean.setMessage(text);notificationBean.setTitle(title);if (getOldBean(MyMainRemoteActivity.this) == null) {BluetoothCommunicationUtil.getInstance(mActivity);BluetoothCommunicationUtil.CreateNotificationXml(notificationBean, true);} else if (compare(notificationBean, getOldBean(MyMainRemoteActivity.this)) == 1) {BluetoothCommunicationUtil.getInstance(mActivity);BluetoothCommunicationUtil.CreateNotificationXml(notificationBean, true);}setOldBean(MyMainRemoteActivity.this, notificationBean);} catch (Exception e) {e.printStackTrace();}}).start();}};

    /**
     * Handles replies from the media service. A data_transfer reply is ignored, a true data flag
     * means success, and anything else counts as failure, which restarts MediaShareServerService.
     */
    public BroadcastReceiver serviceResponse = new BroadcastReceiver() {

        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            // Data-transfer replies need no reaction here.
            if ((paramAnonymousIntent.getExtras().containsKey("request")) &&
                    (paramAnonymousIntent.getExtras().getString("request").equals("data_transfer"))) {
                return;
            }
            if (paramAnonymousIntent.getExtras().getBoolean("data")) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                // The box took the mirrorcast launch: the phone's screen-mirroring settings open.
                String mirror = com.lorrotec.smartremote.utils.SmartAppKeyUtils.miraCastID;
                if (!mirror.isEmpty() && paramAnonymousIntent.getExtras().getString("request", "").contains(mirror))
                    new com.lorrotec.smartremote.utils.CastUtils().setClickListener(mActivity);
                return;
            }
            // Failure: tell the user and restart the media server, with the start one second after
            // the stop.
            ProgressDialogUtil.getInstance().dismissProgressDialog();
            Toast.makeText(mActivity, "Please try again.", Toast.LENGTH_LONG).show();
            stopService(new Intent(getBaseContext(),
                    MediaShareServerService.class));
            new Handler().postDelayed(new Runnable() {

                                          public void run() {
                                              startService(new Intent(getBaseContext(),
                                                      MediaShareServerService.class));
                                          }
                                      },
                    1000L);
        }
    };

    /**
     * Rounds to Rpl decimal places by scaling by 10 to the power Rpl, rounding to the nearest
     * whole number and scaling back. Round(7.56789f, 4) gives 75678.9, then 75679, then 7.5679.
     * Because the work is done in float, large values lose digits.
     */
    public static float Round(float Rval, int Rpl) {
        float p = (float) Math.pow(10.0f, Rpl);
        Rval = Rval * p;
        return Math.round(Rval) / p;
    }

    /**
     * Sends one remote key over whichever link is active. pressedCode and releasedCode are the
     * Bluetooth press and release codes, and hexCode is the hex key code used for the IR and wifi
     * lookups.
     */
    public static int sendClick(byte[] pressedCode, byte[] releasedCode, final String hexCode) {

        Logger.e("KeysData:-->" + hexCode);
        try {

            // The branch follows AppConstant.Connection_Type. Anything other than IR or wifi,
            // including the empty string, takes the Bluetooth path, which does nothing while
            // mBluetoothClient is null.
            if (AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
                // The IR lookup and transmit run on a new thread, off the calling thread.
                new Thread(() -> {
                    String irCode = null;

                    // The key table is chosen by boxType, which is set from preferences when IR is
                    // selected. If boxType matches none of the three names, irCode stays null and
                    // nothing is sent.
                    if (boxType.equalsIgnoreCase("D2h_Cisco")) {
                        irCode = ciscoIrKeys.IRKeyMAP.get(hexCode);
                    } else if (boxType.equalsIgnoreCase("D2h_AndroidBox")) {
                        irCode = androidBoxIrKeys.IRKeyMAP.get(hexCode);
                    } else if (boxType.equalsIgnoreCase("D2h_Handan")) {
                        irCode = handanIrKeys.IRKeyMAP.get(hexCode);
                    }
                    // The IR code is a list of hex words separated by spaces. The first word is
                    // dropped, the second gives the frequency value, the next two are dropped, and
                    // every remaining word is a duration.
                    if (irCode != null) {
                        List<String> irWords = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
                        irWords.remove(0);

                        int frequency = Integer.parseInt(irWords.remove(0), 16);

                        irWords.remove(0);
                        irWords.remove(0);
                        // Worked example: a frequency word 006D is 109, so 1000000 / (109 ×
                        // 0.241246) is about 38028.9, which the int cast cuts to 38028.
                        double patternFrequency = 1000000 / (frequency * 0.241246);
                        int irFrequency = (int) patternFrequency;

                        // Integer division: 1000000 / 38028 = 26. Each duration word is then
                        // multiplied by 26, so a word 0060 (96) becomes 2496.
                        int microsecond = 1000000 / irFrequency;
                        int[] pattern = new int[irWords.size()];
                        for (int i = 0; i < irWords.size(); i++) {
                            pattern[i] = (Integer.parseInt(irWords.get(i), 16)) * microsecond;
                        }
                        if (irManager == null)
                            irManager = (ConsumerIrManager) mActivity.getSystemService(Context.CONSUMER_IR_SERVICE);
                        irManager.transmit(irFrequency, pattern);
                        // A 50 ms vibration confirms the send, made only after transmit has
                        // returned.
                        Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(50);

                    }

                }).start();
            } else if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                // A null key or the text null sends nothing and gives no vibration.
                if (hexCode != null && !hexCode.equalsIgnoreCase("null")) {
                    Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    // hexCode is expected to look like "0xE006". substring(2) drops the "0x" prefix
                    // and the rest is read as hex, so "0xE006" gives key 57350.
                    String keys = hexCode.substring(2);
                    int keyCode = Integer.parseInt(keys, 16);
                    Logger.e("KeyCodeInt:-->" + keyCode);
                    // The key message is JSON with messagetype 4, down-flag 1, an empty padding
                    // and the decimal key. It is sent through the shared KeySendAPIThread.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("messagetype", 4);
                    jsonObject.put("down-flag", 1);
                    jsonObject.put("padding", "");
                    jsonObject.put("key", keyCode);
                    KeySendAPIThread sendThread = KeySendAPIThread.getInstance(mActivity);
                    // doInBackground is called directly here, so it runs on this calling thread.
                    sendThread.doInBackground(jsonObject.toString());

                }
            }
            // Bluetooth Connection
            else {
                // Bluetooth: the press is written at once and the release 100 ms later. Both go
                // through writeData, which serializes them with the other writers.
                new Thread(() -> {
                    if (mBluetoothClient != null) {
                        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                        writeData(pressedCode);
                        // The release is posted to mHandler, so it runs on the main thread.
                        // mHandler must already exist, which onCreate ensures.
                        mHandler.postDelayed(() -> writeData(releasedCode), 100);
                    }
                }).start();
            }
            // The tap sound is skipped for the channel, volume, forward and rewind keys listed.
            // The test uses != on arrays and strings, so it matches only the very same references,
            // not equal contents.
            if (pressedCode != AppKeycode.getPreviousChannelKeyPressedCode() && pressedCode != AppKeycode.getNextChannelKeyPressedCode()
                    && pressedCode != AppKeycode.getVolumeDownKeyPressedCode() && pressedCode != AppKeycode.getVolumeUpKeyPressedCode()
                    && hexCode != "0xE006" && hexCode != "0xE007"
                    && hexCode != "0xE003" && hexCode != "0xE004"
                    && pressedCode != AppKeycode.getForwardKeyPressedCode()
                    && pressedCode != AppKeycode.getRewindKeyPressedCode()
                    && hexCode != "0xE407" && hexCode != "0xE405")
                playMediaTap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns 0, whatever happened. Errors are only printed.
        return 0;
    }

    /**
     * Writes one frame on a new thread, only while the client exists and reports that it is
     * connected.
     */
    public static void sendUnPlugged(byte[] frame) {
        new Thread(() -> {
            if (mBluetoothClient != null && mBluetoothClient.isConnected()) {
                writeData(frame);
            }
        }).start();
    }

    /**
     * Static synchronized, so it holds the MyMainRemoteActivity.class lock. Writes from the key,
     * notification and banner paths therefore never overlap within one write. It does nothing when
     * there is no client.
     */
    public static synchronized void writeData(byte[] data) {
        if (mBluetoothClient != null) {
            mBluetoothClient.write(data);
            Logger.e("Data write");
        }
    }

    /**
     * Restarts the shared tap sound from the beginning. On first use it creates the player, with
     * mActivity as Context.
     */
    public static void playMediaTap() {
        if (mpTap != null) {
            // A sound still playing is paused and rewound, so rapid taps each start from the
            // beginning.
            if (mpTap.isPlaying()) {
                mpTap.pause();
                mpTap.seekTo(0);
            }

            mpTap.start();
        } else {
            mpTap = MediaPlayer.create(mActivity, R.raw.tap);
            mpTap.seekTo(0);
            mpTap.start();
        }
    }

    /**
     * Returns the value it stores, so the call can be used inside an expression.
     */
    public static int setLastPosition(int lastPosition) {
        LastPosition = lastPosition;
        return lastPosition;
    }

    public static int getLastPosition() {
        return LastPosition;
    }

    /**
     * These static accessors take the activity, so the anonymous classes and lambdas in this file
     * can read and write its instance fields. Each setter returns the value it stored.
     */
    public static Timer setPromotionalTimer(MyMainRemoteActivity activity, Timer timer) {
        activity.promotionalTimer = timer;
        return timer;
    }

    public static Timer getPromotionalTimer(MyMainRemoteActivity activity) {
        return activity.promotionalTimer;
    }

    public static boolean setFirstTime(MyMainRemoteActivity activity, boolean firstTime) {
        activity.isFirstTime = firstTime;
        return firstTime;
    }

    public static D2HDeviceSearchUtils setD2hDeviceSearchUtils(MyMainRemoteActivity activity, D2HDeviceSearchUtils d2hDeviceSearchUtils) {
        activity.d2hDeviceSearchUtils = d2hDeviceSearchUtils;
        return d2hDeviceSearchUtils;
    }

    public static D2HDeviceSearchUtils getD2hDeviceSearchUtils(MyMainRemoteActivity activity) {
        return activity.d2hDeviceSearchUtils;
    }

    public static boolean setDisconnect(MyMainRemoteActivity activity, boolean disconnect) {
        activity.isDisconnect = disconnect;
        return disconnect;
    }

    public static boolean isDisconnect(MyMainRemoteActivity activity) {
        return activity.isDisconnect;
    }

    /**
     * Returns true only if every listed permission is granted. With a null context, a null array
     * or an empty array it returns true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    public static NotificationBean setOldBean(MyMainRemoteActivity activity, NotificationBean bean) {
        activity.oldBean = bean;
        return bean;
    }

    public static NotificationBean getOldBean(MyMainRemoteActivity activity) {
        return activity.oldBean;
    }

    public static Dialog setDialog(MyMainRemoteActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static Dialog getDialog(MyMainRemoteActivity activity) {
        return activity.dialog;
    }

    /**
     * Reads the scan list held by bluetoothManager, which must have been created first.
     */
    public static BluetoothDevice getDevice(int position) {
        return bluetoothManager.getDevice(position);
    }

    public static ImageView[] getDots(MyMainRemoteActivity activity) {
        return activity.dots;
    }

    public static int getDotsCount(MyMainRemoteActivity activity) {
        return activity.dotsCount;
    }

    public static SmartRemoteApplication getSmartRemoteApplication(MyMainRemoteActivity activity) {
        return activity.smartRemoteApplication;
    }

    public static SmartRemoteApplication setSmartRemoteApplication(MyMainRemoteActivity activity, SmartRemoteApplication smartRemoteApplication) {
        activity.smartRemoteApplication = smartRemoteApplication;
        return smartRemoteApplication;
    }

    /**
     * These static methods call private instance methods. They are used where only the activity
     * reference is at hand, such as the tutorial dialog and the banner timer.
     */
    public static void processConnection(MyMainRemoteActivity activity) {

        activity.handleConnectionProcess();
    }

    public static void callHitApiForPromotionalBanner(MyMainRemoteActivity activity) {

        activity.hitApiforPromotionalBanner();
    }

    public static void callSetConnectionSuccess(MyMainRemoteActivity activity) {

        activity.setConnectionSucess();
    }

    public static void setConnectionFailureOf(MyMainRemoteActivity activity) {
        activity.setConnectionFailure();
    }

    public static void refreshSmartFragmentTabs(MyMainRemoteActivity activity, boolean b) {

        activity.inItSmartFragmentTabs(b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding and injection come first, because initializeView uses the bound
        // views and appPrefernce. mActivity must also be set before initializeView, which
        // registers a receiver through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        ButterKnife.bind(this);
        smartRemoteApplication = (SmartRemoteApplication) getApplication();
        smartRemoteApplication.getAppComponent().inject(this);
        mActivity = this;
        new Toaster(this);
        initializeView();
        // A player left by an earlier instance is released before a new one is made.
        if (mpTap != null)
            mpTap.release();
        mpTap = MediaPlayer.create(mActivity, R.raw.tap);
        // Right after a share, the connection flow is skipped and the flag cleared; only the
        // status bar is refreshed. Otherwise a first run shows the tutorial, whose Continue button
        // starts the flow.
        if (!AppConstant.isSharing) {
            if (appPrefernce.isUserReadTutorial())
                handleConnectionProcess();
            else
                showDIalogForTutorial(MyMainRemoteActivity.this);
        } else {
            AppConstant.isSharing = false;
            handleStatusBar();
        }

        // A saved Bluetooth box name turns auto-connect back on and tries it at once against the
        // current scan list.
        if (!appPrefernce.getBluetoothConncetedDeviceName().equalsIgnoreCase("")) {
            appPrefernce.setAutoConnectDisable(false);
            autoConnectBle();
        }
        // Created after the connect calls above. The Bluetooth key release in sendClick needs it.
        mHandler = new Handler();

        startNotificationService();

        // The accelerometer is only looked up here. initSensorManager registers for it.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Auto-connect is turned back on whatever the branches above did.
        appPrefernce.setAutoConnectDisable(false);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Connects to the saved box the first time it appears in the scan list. It acts only when no
     * link is open, an address is saved and auto-connect is not disabled. isBLEConnecting blocks a
     * second start while one is under way, and this method doesn't clear it.
     */
    private void autoConnectBle() {
        if (TextUtils.isEmpty(AppConstant.Connection_Type)) {
            AppConstant.isConnecting = false;
            if (!(TextUtils.isEmpty(appPrefernce.getBluetoothDevice())) && !appPrefernce.getAutoConnectDisable())
                for (int i = 0; i < mBluetoothDevices.size(); i++) {
                    Logger.e("List Devives:-->" + mBluetoothDevices.get(i).toString() + "   >->" + appPrefernce.getBluetoothDevice());
                    if (mBluetoothDevices.get(i).getAddress().equals(appPrefernce.getBluetoothDevice()) && (!AppConstant.isBLEConnecting)) {
                        AppConstant.isBLEConnecting = true;
                        AppConstant.isConnecting = true;
                        Logger.e("Going to Connect...." + appPrefernce.getBluetoothDevice());
                        ConnectBluetoothDevice(appPrefernce.getBluetoothDevice(), "bluetooth");
                        break;
                    }
                }
        }
    }

    /**
     * Creates the shared lists, routes swipes on the bottom strip to page changes, and registers
     * the receivers that onDestroy later unregisters. It then builds the pager, starts the
     * voice-key fetch and restores an IR link set up earlier.
     */
    private void initializeView() {

        mwifiDeviceDisplays = new ArrayList<D2HDeviceSearchUtils.DeviceDisplay>();
        mBluetoothDevices = new ArrayList<BluetoothDevice>();
        mDeviceFoundLog = new HashMap<String, Integer>();
        mView = this.findViewById(R.id.viewBottom);
        sliderDotspanel = (LinearLayout) this.findViewById(R.id.SliderDots);
        mView.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {
                // Swipes within 600 ms of AppConstant.mLastClickTime are ignored.
                if (SystemClock.elapsedRealtime() - AppConstant.mLastClickTime < 600L) {
                    return;
                }
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }

            public void onSwipeLeft() {
                if (SystemClock.elapsedRealtime() - AppConstant.mLastClickTime < 600L) {
                    return;
                }
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        });
        this.myReceiver = new MusicIntentReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(myReceiver, filter);

        IntentFilter filter2 = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenReceiver = new ScreenReceiver();
        this.registerReceiver(mScreenReceiver, filter2);

        switchButtonListener = new SwitchButtonListener();
        mActivity.registerReceiver(switchButtonListener, new IntentFilter("SWITCH_EVENT"));
        mRescanDeviceBroadcast = new RescanBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRescanDeviceBroadcast, new IntentFilter("RESCAN_DEVICE"));
        mNetworkChangeReceiver = new NetworkChangeReceiver();

        // The same receiver is registered once per wifi action, so it hears both state and
        // connection changes. One unregisterReceiver call in onDestroy removes both.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));

        dbHelper = DatabaseHelper.getDatabaseInstance(MyMainRemoteActivity.this);

        // Dragging with a finger is off, so pages change only through the swipe strip and through
        // code.
        mPager.setSwipeable(false);
        inItSmartFragmentTabs(false);
        mPager.setScrollDurationFactor(3);
        mPager.setOffscreenPageLimit(1);
        mConnectionStateChangeBroadcast = new ConnectionStateChangeBroadcast();

        mConnectionStateChangeBroadcast = new ConnectionStateChangeBroadcast();
        // serviceResponse listens for response_from_service for the life of the activity.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(serviceResponse, new IntentFilter("response_from_service"));

        hitApiFOrVoiceKey();
        // The lock-screen widget needs API 20 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            this.widget = new NotificationWidget(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            widget.createNotification();

        // On each page change, act on the page being left, then move the active dot and set the
        // keyboard icon.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final MyFragmentPagerAdapter mAdapter_ = (MyFragmentPagerAdapter) mPager.getAdapter();
                Logger.e("QUICKZAP ON PAGE SELECTED");

                // The first change only records the position, since there is no earlier page to
                // act on.
                if (getLastPosition() == -1) {
                    setLastPosition(position);
                } else {
                    // The page left is the last position reduced modulo the adapter size. For
                    // example, position 61 with 2 pages is page 1.
                    final Fragment currentFragment = mAdapter_.getFragment(getLastPosition() % mAdapter_.getSize());
                    if (currentFragment != null && currentFragment instanceof RemoteFragment) {
                        // Leaving the remote page sends RESET_REMOTE after BROADCAST_LIMIT, which
                        // is 380 ms.
                        new Handler().postDelayed(() -> {
                            Intent resetRemoteIntent = new Intent("RESET_REMOTE");
                            LocalBroadcastManager.getInstance(MyMainRemoteActivity.this).sendBroadcast(resetRemoteIntent);

                        }, BROADCAST_LIMIT);
                    } else {

                        // Leaving the quick-zap page calls its onResume 10 ms later.
                        if (currentFragment != null && currentFragment instanceof QuickZapFragment)
                            new Handler().postDelayed(() -> currentFragment.onResume(), 10);

                    }
                    setLastPosition(position);
                }

                int _position = position;
                for (int i = 0; i < MyMainRemoteActivity.getDotsCount(MyMainRemoteActivity.this); i++) {
                    MyMainRemoteActivity.getDots(MyMainRemoteActivity.this)[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.in_active_dot));
                }

                // Pages repeat, so the dot index is the position modulo the page count: 3 with
                // wifi, 2 otherwise. Position 61 on wifi lights dot 1.
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    _position = _position % 3;

                } else {
                    _position = _position % 2;
                }
                MyMainRemoteActivity.getDots(MyMainRemoteActivity.this)[_position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                // Only page 0, the remote page, gets the active keyboard icon.
                if (_position == 0) {
                    iv_keyBoard.setImageResource(R.drawable.ic_keyboard);
                } else {
                    iv_keyBoard.setImageResource(R.drawable.ic_keyboard_inactive);
                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // An IR link set up earlier is restored here: boxType picks the key table and the channel
        // shows IR.
        if (appPrefernce.getIrTutorialCompleted() && appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")){
            boxType = appPrefernce.getIRConnectionBox();
            appPrefernce.setChannelNo("IR");
            Intent intent = new Intent("response_from_play_out_service");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            handleStatusBar();
        }
    }

    /**
     * Sends one frame in one of two ways. Through NotificationSendIntentServer the bytes go as
     * data with an empty dataArray. Otherwise they go on a new thread straight to the client, if
     * it is connected.
     */
    public void sendNotification( byte[] data,boolean runAsyncService) {
        if (runAsyncService) {
            Intent i = new Intent(getBaseContext(), NotificationSendIntentServer.class);
            i.putExtra("dataArray", "");
            i.putExtra("data", data);
            getBaseContext().startService(i);
        } else {
            new Thread(() -> {

                if (mBluetoothClient != null && mBluetoothClient.isConnected()) {
                    writeData(data);
                    Logger.e("Send Data");
                }
            }).start();
        }
    }

    /**
     * Same as above for a list of chunks. They travel as dataArray with an empty data extra, or
     * are written twice with gaps on a new thread.
     */
    public void sendNotification( byte[][] data,boolean runAsyncService) {
        if (runAsyncService) {
            Intent i = new Intent(getBaseContext(), NotificationSendIntentServer.class);
            i.putExtra("dataArray", data);
            i.putExtra("data", "");
            getBaseContext().startService(i);
        } else {

            new Thread(() -> {
                if (mBluetoothClient != null && mBluetoothClient.isConnected()) {
                    try {
                        // Every chunk is sent with a 40 ms gap, then after one second the whole
                        // set is sent again. For three chunks this takes at least 3*40 + 1000 +
                        // 3*40 = 1240 ms. Each pass holds writeData's lock, so that no other
                        // write comes between the chunks of one message.
                        synchronized (MyMainRemoteActivity.class) {
                        for (int i = 0; i < data.length; i++) {
                            writeData(data[i]);
                            Thread.sleep(40);
                            Logger.e("Send Data for index " + i);
                        }
                        }
                        Logger.e("Send Data Iteration 1");
                        Thread.sleep(1000);
                        synchronized (MyMainRemoteActivity.class) {
                        for (int i = 0; i < data.length; i++) {
                            writeData(data[i]);
                            Thread.sleep(40);
                            Logger.e("Send Data for index " + i);
                        }
                        }
                        Logger.e("Send Data Iteration 2");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Writes one banner frame on a new thread while connected. Nothing is queued if the link is
     * down.
     */
    public void sendBannerImage(byte[] data) {

        new Thread(() -> {
            if (mBluetoothClient != null && mBluetoothClient.isConnected()) {
                writeData(data);
                Logger.e("Send Data");
            }
        }).start();
    }


    /**
     * Fetches the voice key map. GET_VOICE_KEYS saves the reply to the database; a failure is only
     * logged.
     */
    private void hitApiFOrVoiceKey() {
        apiInterface.getVoiceKeyMapUrl().compose(ObservableUtils.applySchedulers())
                .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_VOICE_KEYS), throwable -> onNetworkResponseFailed(ApiConstants.ApiName.GET_VOICE_KEYS));
    }

    @Override
    public void onDestroy() {

        // Stops the widget, timer, receivers, media server and Bluetooth client this activity
        // started. It also resets the shared connection state so the next instance starts
        // unconnected.
        if (widget != null)
            widget.cancelNotification(MyMainRemoteActivity.this);
        // The hourly banner push and the notice receiver end with the screen.
        if (promotionalTimer != null)
            promotionalTimer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRescanDeviceBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceResponse);
        // Only the instance that owns the shared player releases it, so a newer activity keeps its
        // sound.
        if (mActivity == this && mpTap != null) {
            mpTap.release();
            mpTap = null;
        }
        AppConstant.Connection_Type = "";
        Logger.e("Destroy Call ", "Destroy call");
        appPrefernce.setCurrentWIFIURL("");
        appPrefernce.setAutoConnectDisable(false);
        try {
            stopMediaServer();
            if (d2hDeviceSearchUtils != null)
                d2hDeviceSearchUtils.setRemoveListener();
            // The client is closed and cancelled before the receivers are unregistered.
            if (mBluetoothClient != null) {
                mBluetoothClient.closeSockets();
                mBluetoothClient.cancel(true);
                mBluetoothClient = null;
            }
            // The receivers share one try block, so the first unregister that throws skips the
            // rest.
            unregisterReceiver(mNetworkChangeReceiver);
            unregisterReceiver(mConnectionStateChangeBroadcast);
            unregisterReceiver(mPairedCancelBroadcast);
            unregisterReceiver(bluetoothManager.mReceiver);
            unregisterReceiver(switchButtonListener);
            unregisterReceiver(myReceiver);
            unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Starts the link named by the stored preference. With no link and no preference the choice
     * dialog is shown. With a link open but no preference nothing happens.
     */
    private void handleConnectionProcess() {
        if (AppConstant.Connection_Type.equalsIgnoreCase("") && appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("")) {
            showAlertdialog(DialogType.SELECTPREFERNCE);
        } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi")) {

            initWifi();

        } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {

            startBluetoothScan();
        } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")) {
            initIR();
        }
    }

    /**
     * IR needs no handshake. Once its setup activity has been completed, IR is marked as the link
     * at once; otherwise that activity is opened.
     */
    private void initIR() {
        if (appPrefernce.getIrTutorialCompleted()) {
            AppConstant.Connection_Type = "IR";
            appPrefernce.setChannelNo("IR");
            Intent intent = new Intent("response_from_play_out_service");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            handleStatusBar();
        } else {
            startIRSetting();
        }
    }

    /**
     * With isConfirmed false it only shows the confirm dialog. With true it drops the current
     * link, stores the pending choice if one was made, and then connects in the new way.
     */
    public void changePrefrence(boolean isConfirmed) {
        if (isConfirmed) {
            disconnectDevice();
            if (!AppConstant.TEMP_SELECTED_PREFRENCE.equalsIgnoreCase("")) {
                appPrefernce.putStbConnectionPrefence(AppConstant.TEMP_SELECTED_PREFRENCE);
            }
            if (!appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")) {
                showDialogForSTBListing(false);
                // rescanDevice runs 300 ms after the listing is requested.
                new Handler().postDelayed(() -> rescanDevice(), 300);
            } else if (appPrefernce.getIrTutorialCompleted()) {
                mFragment = null;
                appPrefernce.setChannelNo("IR");
                AppConstant.Connection_Type = "IR";
                Intent intent = new Intent("response_from_play_out_service");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                handleStatusBar();
            } else {
                startIRSetting();
            }
        } else {
            showAlertdialog(DialogType.CHANGE_PREFRENCE);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // A scanned device is added only if its address is new and its name contains the box
        // marker tested below. The listing is then refreshed and auto-connect tried, even when the
        // device was a repeat.
        if (!mDeviceFoundLog.containsKey(device.getAddress())) {
            if (device.getName() != null && device.getName().contains("d2h.STB@")) {

                mBluetoothDevices.add(device);
                // The stored value is the list size before the add, so it equals the device's
                // index in mBluetoothDevices.
                mDeviceFoundLog.put(device.getAddress(), mDeviceFoundLog.size());
            }
        }
        notifyBluetoothCOnnection();
        autoConnectBle();
    }

    @Override
    public void onPairedDeviceFound(BluetoothDevice device) {
        // Same filter for devices that are already paired, without the auto-connect try.
        if (!mDeviceFoundLog.containsKey(device.getAddress())) {
            if (device.getName() != null && device.getName().contains("d2h.STB@")) {

                mBluetoothDevices.add(device);
                mDeviceFoundLog.put(device.getAddress(), mDeviceFoundLog.size());
            }
        }
        notifyBluetoothCOnnection();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Pushes the Bluetooth list to the device listing. It does so only when that listing fills the
     * container and at least one box is known.
     */
    private void notifyBluetoothCOnnection() {
        try {

            Fragment fl = getSupportFragmentManager()
                    .findFragmentById(
                            R.id.fl_container);

            if (fl instanceof STBDeviceListingDialogFragment) {
                try {
                    if (mBluetoothDevices.size() > 0) {
                        ((STBDeviceListingDialogFragment) getSupportFragmentManager().findFragmentByTag("STB_LIST_FRAGMENT"))
                                .notifySTBList(getDeviceListModel(mBluetoothDevices, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public void initWifi() {
        try {
            // Both wifi lists are cleared, so the search starts from nothing.
            mwifiDeviceDisplays.clear();
            D2HDeviceSearchUtils.mDeviceDisplays.clear();
            // The search starts with the listing shown when wifi is on and connected, when a
            // hotspot is on, or when this isn't the first call. Otherwise the user is asked to
            // connect to wifi.
            if ((SmartRemoteApplication.isWifiEnabled() && SmartRemoteApplication.isWifiConnected()) || !isFirstTime) {
                showDialogForSTBListing(false);
                d2hDeviceSearchUtils = new D2HDeviceSearchUtils(MyMainRemoteActivity.this);
                // The search is bound with isFirstTime, which is true only on the first call.
                d2hDeviceSearchUtils.setBindServiceForListener(isFirstTime);

            } else if (SmartRemoteApplication.isMobileHotspotOn()) {
                showDialogForSTBListing(false);
                d2hDeviceSearchUtils = new D2HDeviceSearchUtils(MyMainRemoteActivity.this);
                d2hDeviceSearchUtils.setBindServiceForListener(isFirstTime);
            } else {
                showAlertdialog(DialogType.WIFI_NOT_CONNECTED);
            }
            // Cleared after every call, so the second call always searches.
            isFirstTime = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the listing from the menu and fills it 300 ms later with both Bluetooth and wifi
     * boxes. A rescan follows only when no link is open.
     */
    public void findD2hStb() {
        showDialogForSTBListing(true);
        new android.os.Handler().postDelayed(
                () -> {

                    ((STBDeviceListingDialogFragment) getSupportFragmentManager().findFragmentByTag("STB_LIST_FRAGMENT")).notifySTBList(getDeviceListModel(mBluetoothDevices, mwifiDeviceDisplays));
                    if (AppConstant.Connection_Type.equalsIgnoreCase("")) {
                        rescanDevice();
                    }
                }, 300);

    }

    /**
     * Shows the smart-apps list in the overlay container and puts it on the back stack.
     */
    public void openSmartAppsSCreen() {

        findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
        mFragment = new SmartAppsListFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, mFragment, "SMART_APPS_SCREEN");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void onDeviceDiscoverySuccess(Object serviceDeviceList) {

        // The search hands back its full list, so mwifiDeviceDisplays is replaced, not merged. A
        // null list changes nothing.
        if (serviceDeviceList != null) {

            // The callback's Object is taken to be a list of DeviceDisplay; the cast is unchecked.
            List<D2HDeviceSearchUtils.DeviceDisplay> deviceList = (List<D2HDeviceSearchUtils.DeviceDisplay>) serviceDeviceList;
            mwifiDeviceDisplays.clear();
            mwifiDeviceDisplays.addAll(deviceList);
            Fragment fl = getSupportFragmentManager()
                    .findFragmentById(
                            R.id.fl_container);
            // The listing is refreshed only while it fills the container.
            if (fl instanceof STBDeviceListingDialogFragment) {
                try {
                    ((STBDeviceListingDialogFragment) mFragment).notifySTBList(getDeviceListModel(null, mwifiDeviceDisplays));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.e("Connected Wifi", "" + mwifiDeviceDisplays.size());
        }

    }

    @Override
    public void onDeviceDiscoveryFailed(Object o) {

    }

    @Override
    public void onKeyPressURI(Object uri) {

    }

    public void ConnectBluetoothDevice(String deviceId, String type) {
        // Nothing happens while the Bluetooth adapter is off.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (mBluetoothClient != null) {
                if (mBluetoothClient.isConnected()) {
                    // With a live link to another box it switches through
                    // disconnectExistingBluetooth, but only if that box is in the scan list. With
                    // a live link to this box it only marks Bluetooth and closes the listing. A
                    // client that isn't connected gets no action.
                    if (!mBluetoothClient.device.getAddress().equals(deviceId)) {

                        for (BluetoothDevice bdevice : mBluetoothDevices) {
                            if (bdevice.getAddress().equals(deviceId)) {
                                disconnectExistingBluetooth(bdevice);
                                break;
                            }
                        }


                    } else {
                        AppConstant.Connection_Type = "bluetooth";
                        removeDialogFragments();


                    }
                }
            } else {

                // With no client, every listed entry with the address is connected, and the list
                // holds each address once. If none matches, the last connected device is tried
                // when its address matches, ignoring case; otherwise a rescan runs.
                boolean isConnected = false;
                for (BluetoothDevice bdevice : mBluetoothDevices) {
                    if (bdevice.getAddress().equals(deviceId)) {
                        isConnected = true;
                        connectToDevice(bdevice);
                    }
                }
                if (!isConnected) {
                    BluetoothDevice device = BluetoothCommunicationUtil.getInstance(this).getLastConnectedDevice();
                    if (device != null && device.getAddress().equalsIgnoreCase(deviceId))
                        connectToDevice(device);
                    else
                        rescanDevice();
                }

            }
        }
    }


    public void connectDevice(String type, String deviceID) {
        try {
            // For wifi, a box matches on its UPnP UDN text or, for a hotspot box, on its UDN
            // field, and each match is connected.
            if (type.equalsIgnoreCase("wifi")) {

                for (D2HDeviceSearchUtils.DeviceDisplay device : mwifiDeviceDisplays) {
                    if (device != null && device.getDevice() != null) {
                        if ((device.getDevice().getIdentity().getUdn().getIdentifierString()).equals(deviceID)) {

                            connectToDevice(device);
                        }
                    } else if (device != null && device.getWIFIHotSpotDevice() != null) {
                        if (device.getWIFIHotSpotDevice().getUDN().equals(deviceID)) {
                            connectToDevice(device);
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("bluetooth")) {

                // Bluetooth with a live link to another box: if the current link is Bluetooth it
                // switches through disconnectExistingBluetooth, otherwise it connects directly. A
                // client that isn't connected only marks Bluetooth and closes the listing.
                if (mBluetoothClient != null) {
                    if (mBluetoothClient.isConnected()) {
                        if (!mBluetoothClient.device.getAddress().equals(deviceID)) {

                            for (BluetoothDevice bdevice : mBluetoothDevices) {
                                if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {
                                    if (bdevice.getAddress().equals(deviceID)) {
                                        disconnectExistingBluetooth(bdevice);
                                        break;
                                    }
                                } else {
                                    if (bdevice.getAddress().equals(deviceID)) {
                                        connectToDevice(bdevice);
                                    }
                                }
                            }

                        }
                    } else {
                        AppConstant.Connection_Type = "bluetooth";
                        removeDialogFragments();

                    }
                } else {
                    // With no client, each listed entry with that address is connected.
                    for (BluetoothDevice bdevice : mBluetoothDevices) {
                        if (bdevice.getAddress().equals(deviceID)) {
                            connectToDevice(bdevice);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the current link as disconnectDevice does, then connects to device once the old link's
     * reader has ended, because its "running_then_fail" clears whichever client is current.
     */
    private void disconnectExistingBluetooth(BluetoothDevice device) {
        // Set before the sockets close, so the old reader's running_then_fail skips unpairing a
        // second time.
        isDisconnect = true;
        AsyncClientComponent current = mBluetoothClient;
        current.closeSockets();
        AppBluetoothUtils.unpairDevice(current.device);
        // Set to null at once, so key sends stop going to the closing link.
        mBluetoothClient = null;
        new Thread(() -> {
            try {
                // Blocks this worker thread until the old reader task finishes. An error there is
                // printed and the connect still follows.
                current.mManager.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new client is created on the UI thread.
            runOnUiThread(() -> connectToDevice(device));
        }).start();
    }

    /**
     * Stops the media-share service started by startMediaServer.
     */
    public void stopMediaServer() {
        Logger.e("stopMediaServer", "MediaShareServerService");
        stopService(new Intent(getBaseContext(),
                MediaShareServerService.class));
    }

    /**
     * Starts the media-share service for a new wifi link and fetches the smart-apps list if none
     * is held yet.
     */
    private void startMediaServer() {
        // The port is set before the service starts, which reads it; 8089 unless the setting smartremote.server_port says otherwise.
        AppConstant.__SERVER_PORT = Integer.getInteger("smartremote.server_port", 8089);
        UpnpConnectionAppUtils.getInstance(this).printNetworkInterfaces(this);
        startService(new Intent(getBaseContext(), MediaShareServerService.class));
        List<ApplistBean> smartAppsList = AppConstant.sSmartAppsList;
        if (smartAppsList == null || smartAppsList.size() <= 0) {
            hitApiForSmartApps();
        }
    }

    /**
     * Starts the notification listener service and listens for its Msg broadcasts in onNotice. It
     * does nothing once the activity is finishing.
     */
    private void startNotificationService() {
        if (!isFinishing()) {
            startService(new Intent(this, NotificationService.class));
            LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));
        }
    }

    public D2HDeviceSearchUtils.DeviceDisplay getSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Starts a wifi connect by fetching the box's description, and marks the app as connecting
     * until the chain ends. The reply arrives as GET_CONNECTION.
     */
    public void connectToDevice(D2HDeviceSearchUtils.DeviceDisplay d) {
        AppConstant.isConnecting = true;
        mSelectedDevice = d;
        String descriptorValue = "";
        if (mSelectedDevice.getDevice() != null) {
            String devicedata = d.getDevice().getIdentity().toString();
            // A UPnP device gives the part of its identity text from http: onward. That text must
            // be present; otherwise indexOf gives -1 and substring throws.
            descriptorValue = devicedata.substring(devicedata.indexOf("http:"));
        } else if (d.getWIFIHotSpotDevice() != null) {
            // A hotspot box gives its description URL directly.
            descriptorValue = d.getWIFIHotSpotDevice().getDescriptionUrl();
        }
        Logger.e("descriptorValue", "descriptorValue" + "-->" + descriptorValue);
        hitApiFOrConnection(descriptorValue);
    }

    private void hitApiFOrConnection(String descriptorValue) {
        // Splits at the first occurrence of description. A URL ending in /description.xml gives
        // the part up to and including that slash as base and description.xml as endpoint. If the
        // word is missing, substring(0, -1) throws.
        String BASE_URL = descriptorValue.substring(0, descriptorValue.indexOf("description"));
        String ENDPOINTURL = descriptorValue.substring(descriptorValue.indexOf("description"));
        new CommonApiHit(this, this, ApiConstants.ApiName.GET_CONNECTION, BASE_URL, ENDPOINTURL);
        Logger.e("BASE_URL", BASE_URL);
    }

    /**
     * Starts a new audio stream client on the thread pool. The static reference now points to it.
     */
    public void connectDeviceForAudio() {
        mAudioStreameClient = new AsyncAudioStreamClient();
        mAudioStreameClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Starts a new PVR state check on the thread pool in the same way.
     */
    public void checkPVRState() {
        mPRRAsyncClient = new PVRAsynctask(this);
        mPRRAsyncClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public void onNetworkResponseResult(String response, ApiConstants.ApiName apiName) {
        // Central handler for every API reply, keyed by apiName. The wifi connect is a chain:
        // GET_CONNECTION leads to GET_CONFIGURATION, which marks the link and leads to
        // GET_CMAF_SERVICES. The database and banner cases parse on new threads.
        hideProgressDialog();
        switch (apiName) {

            case GET_CATEGORY:
                Logger.e("MyMainRemoteActivity", apiName.toString());
                Logger.e("MyMainRemoteActivity", response.getClass().getName());
                break;
            case GET_CONNECTION:
                Logger.e("MyMainRemoteActivity", apiName.toString());
                Logger.e("CONNECTION_RESPONSE", response);
                JSONObject jsonObject = null;
                try {
                    // The description XML is turned into JSON and read from root.device. A missing
                    // key throws and is caught here, and no further call is made.
                    jsonObject = XML.toJSONObject(response);
                    jsonObject = jsonObject.getJSONObject("root").getJSONObject("device");
                    mDeviceId = jsonObject.getString("X_Cisco_DeviceID");
                    // The UDN loses its first five characters, such as a uuid: prefix. With UDN
                    // uuid:abc and name Box, the result is abc~!@Box.
                    mUniqueID = jsonObject.getString("UDN").substring(5) + "~!@" + jsonObject.getString("friendlyName");
                    String url = jsonObject.getString("VideoscapeURL");
                    // The configuration path is appended unless the URL already ends with
                    // configuration. The stored URL is then fetched.
                    if (!url.endsWith("configuration")) {
                        url += "/configuration";
                    }
                    appPrefernce.setConfigurationURL(url);
                    hitApiFOrConfiguration(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case GET_CONFIGURATION:
                Logger.e("MyMainRemoteActivity", apiName.toString());
                Logger.e("CONFIGURATION_RESPONSE", response);
                try {
                    JSONArray array = new JSONArray(response);
                    List<ConfigurationBean> configurationBeanList = new ArrayList<ConfigurationBean>();
                    // ccs ends as the index of the last entry whose server ends in ccs. With no
                    // such entry the link is not set up.
                    int ccs = -1;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        ConfigurationBean configurationBean = new ConfigurationBean();
                        configurationBean.setNumRetries(jsonObject1.getString("numRetries"));
                        configurationBean.setTimeout(jsonObject1.getString("timeout"));
                        configurationBean.setUri(jsonObject1.getString("uri"));
                        configurationBean.setServer(jsonObject1.getString("server"));
                        if (configurationBean.getServer().endsWith("ccs")) {
                            ccs = i;
                        }
                        configurationBeanList.add(configurationBean);
                    }
                    if (ccs != -1) {
                        String connectionURI = configurationBeanList.get(ccs).getUri();
                        // Example: uri .../ccs with device ID 42 becomes
                        // .../ccs/devices/42/control/key. A URI that already ends in control/key
                        // is used as it is.
                        if (!connectionURI.endsWith("control/key")) {
                            connectionURI += "/devices/" + mDeviceId + "/control/key";
                        }
                        // The media server starts before the link is marked wifi.
                        startMediaServer();
                        // The stored device ID is written only when it changed.
                        if (!appPrefernce.getCiscoId().equals(mDeviceId)) {
                            appPrefernce.setCiscoId(mDeviceId);
                        }
                        // From here on, sendClick sends keys through the wifi URI.
                        AppConstant.Connection_Type = "wifi";

                        AppConstant.Wifi_Connection_Uri = connectionURI;
                        appPrefernce.setCurrentWIFIURL(connectionURI);
                        WIFIStatusUtils.ssid = WIFIStatusUtils.getConnectedSSID(this);
                        if (D2HDeviceSearchUtils.isAutoConnect) {
                            setConnectionSucess();
                        } else {
                            setConnectionSucess();
                        }
                        Logger.e("Unique ID:-->" + mUniqueID.substring(0, mUniqueID.indexOf("~!@")));
                        // The device name is the text after the three-character marker.
                        String deviceName = mUniqueID.substring(mUniqueID.indexOf("~!@") + 3);
                        appPrefernce.setWifiConnectedDeviceName(deviceName);
                        D2HDeviceSearchUtils.isAutoConnect = false;
                        // ipAddress is the server URI without its last path part, so .../x/ccs
                        // becomes .../x.
                        ipAddress = configurationBeanList.get(ccs).getUri().substring(0, configurationBeanList.get(ccs).getUri().lastIndexOf("/"));
                        // The services call is made only when that service isn't already running.
                        // The phone's own address is the wifiAddress text before its first colon.
                        if (!D2HServiceUtils.isServiceRunning)
                            hitCmafServices(mDeviceId, ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")));


                        // Channel info and the link check start once the link is set.
                        UpnpConnectionAppUtils.getInstance(this)
                                .getSTBChanneInfo();
                        UpnpConnectionAppUtils.getInstance(this).setSTBConnectionCheck();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Only the first program in the reply is shared.
            case GET_CURR_PROGRAM:
                try {
                    Gson gson = new GsonBuilder().create();
                    if (response != null) {
                        Logger.e(response);
                        List<ProgramGuideList> applistBeans = new ArrayList<>();
                        applistBeans.addAll(Arrays.asList(gson.fromJson(response, ProgramGuideList[].class)));
                        if (applistBeans.size() > 0 && !applistBeans.isEmpty()) {
                            shareData(applistBeans.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The reply is passed on so the phone's address can be set on the box.
            case GET_CMAF_SERVICES:
                Logger.e("GET_CMAF_SERVICES_RESPONSE", response);
                D2HServiceUtils.setMobileIpOnStb(MyMainRemoteActivity.this, mDeviceId, ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")), response, this);
                break;


            case SET_MOBILE_IP:
                Logger.e("SET_MOBILE_IP", response);
                break;

            // On a SUCCESS status the shared app list is replaced and a fixed home entry is put
            // first. Other statuses leave the list unchanged.
            case GET_SMART_APPS:
                try {
                    JSONObject jsonObject2 = new JSONObject(response);
                    if (jsonObject2.has("status") && jsonObject2.getString("status").equals("SUCCESS")) {
                        AppConstant.sSmartAppsList.clear();
                        JSONArray application_json = jsonObject2.getJSONArray("applist");
                        Gson gson = new GsonBuilder().create();
                        List<ApplistBean> applistBeans = Arrays.asList(gson.fromJson(application_json.toString(), ApplistBean[].class));
                        AppConstant.sSmartAppsList.addAll(applistBeans);
                        ApplistBean d2hHomeBean = new ApplistBean();
                        d2hHomeBean.setName("D2H Home");
                        d2hHomeBean.setAppType("d2h_home");
                        d2hHomeBean.setThumbnail(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");
                        d2hHomeBean.setAppIcon(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");
                        d2hHomeBean.setImage(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");

                        if (AppConstant.sSmartAppsList != null) {
                            AppConstant.sSmartAppsList.add(0, d2hHomeBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.e("GET_SMART_APPS", response);
                break;

            // The reply is parsed and saved off the main thread. A null parse result saves
            // nothing.
            case GET_VOICE_KEYS:
                new Thread(() -> {
                    if (response != null) {
                        try {
                            Type listType = new VoiceInputCollectionListType(this)
                                    .getType();
                            List<VoiceInputCollectionDB> voiceKeyMaps = new Gson().fromJson(response, listType);
                            if (voiceKeyMaps != null)
                                dbHelper.saveVoiceInputData(voiceKeyMaps);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.e("GET_SMART_APPS", response);

                }).

                        start();
                break;
            // Only the first banner of a reply with ResponseCode 0 is used. Both images are
            // downloaded, re-encoded as Base64 JPEG and pushed together; if either fails, nothing
            // is pushed.
            case GET_PROMOTIONAL_BANNER:
                new Thread(() -> {
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONObject promotionalBannerResult = jsonObject1.getJSONObject("GetBannerResult");
                            if (promotionalBannerResult != null) {
                                if (promotionalBannerResult.getInt("ResponseCode") == 0) {
                                    JSONArray jsonArray = promotionalBannerResult.getJSONArray("BannerList");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject bannerObject = jsonArray.getJSONObject(0);
                                        if (bannerObject != null) {
                                            String bigBanner = bannerObject.getString("BigBanner");
                                            String smallBanner = bannerObject.getString("SmallBanner");
                                            String encodedImageBigBanner = null;
                                            String encodedImageSmallBanner = null;
                                            if (bigBanner != null && !TextUtils.isEmpty(bigBanner)) {
                                                // Both images pass through the same fixed file, so
                                                // they are handled one after another, and each file
                                                // is deleted after encoding.
                                                URL url = new URL(bigBanner);
                                                String filePath;
                                                try (InputStream bannerStream = url.openStream()) {
                                                    filePath = downloadFileFromUrl(bannerStream);
                                                }
                                                if (filePath != null && !TextUtils.isEmpty(filePath)) {
                                                    File bigBannerFile = new File(filePath);
                                                    if (bigBannerFile.exists()) {
                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                        // Only the size is read here. The image is then
                                                        // resized to that same full size.
                                                        options.inJustDecodeBounds = true;
                                                        BitmapFactory.decodeFile(Uri.fromFile(bigBannerFile).getPath(), options);
                                                        int reqWidth = options.outWidth;
                                                        int reqHeight = options.outHeight;
                                                        Bitmap finalBitmap = ImageResizer.resize(bigBannerFile, reqWidth, reqHeight);
                                                        encodedImageBigBanner = getImageBase64(finalBitmap);
                                                        if (bigBannerFile.exists())
                                                            bigBannerFile.delete();
                                                    }
                                                }


                                            }

                                            if (smallBanner != null && !TextUtils.isEmpty(smallBanner)) {
                                                URL url = new URL(smallBanner);
                                                String filePath;
                                                try (InputStream bannerStream = url.openStream()) {
                                                    filePath = downloadFileFromUrl(bannerStream);
                                                }
                                                if (filePath != null && !TextUtils.isEmpty(filePath)) {
                                                    File smallBannerFile = new File(filePath);
                                                    if (smallBannerFile.exists()) {
                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                        options.inJustDecodeBounds = true;
                                                        BitmapFactory.decodeFile(Uri.fromFile(smallBannerFile).getPath(), options);
                                                        int reqWidth = options.outWidth;
                                                        int reqHeight = options.outHeight;
                                                        Bitmap finalBitmap = ImageResizer.resize(smallBannerFile, reqWidth, reqHeight);
                                                        encodedImageSmallBanner = getImageBase64(finalBitmap);
                                                        if (smallBannerFile.exists())
                                                            smallBannerFile.delete();
                                                    }
                                                }

                                            }

                                            NotificationBean notificationBean = BluetoothCommunicationUtil.getInstance(MyMainRemoteActivity.this).
                                                    getDefaultBeanData("PromoImage", "PromoImage");
                                            // The push needs both encodings.
                                            if (encodedImageBigBanner != null && encodedImageSmallBanner != null) {
                                                BluetoothCommunicationUtil.getInstance(MyMainRemoteActivity.this).pushPromotionalBanner(notificationBean, encodedImageSmallBanner, encodedImageBigBanner);
                                                Logger.d("inside promotional image", "pushed");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            // Genres are saved only when the reply's ResponseCode is 0 and the list is not empty.
            case GET_GENRE:
                new Thread(() -> {
                    try {
                        List<Genre> genreList = new ArrayList<>();
                        genreList.addAll(new ArrayList<>());
                        JSONObject jsonObject1 = new JSONObject(response);
                        Logger.d("genre response", jsonObject1.toString());
                        JSONObject genreResult = jsonObject1.getJSONObject("GetGenreListWithResponseIdResult");
                        if (genreResult.getInt("ResponseCode") == 0) {
                            JSONArray jsonArray = genreResult.getJSONArray("GenreList");
                            Gson gson = new GsonBuilder().create();
                            genreList.addAll(Arrays.asList(gson.fromJson(jsonArray.toString(), Genre[].class)));
                            if (genreList.size() > 0)
                                dbHelper.saveGenreBeanList(genreList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.e("GET_SMART_APPS", response);
                }).start();
                break;

            // The channel list follows the same rule and is saved on a new thread.
            case GET_CHANNEL_LIST:
                Logger.e("GET_CHANNEL_LIST", response);
                new Thread(() -> {
                    try {
                        List<ChannelBean> channelList = new ArrayList<>();
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject npvrAssetResult = jsonObject1.getJSONObject("GetChannelListResult");
                        if (npvrAssetResult.getInt("ResponseCode") == 0) {
                            JSONArray jsonArray = npvrAssetResult.getJSONArray("ChannelList");
                            Gson gson = new GsonBuilder().create();
                            channelList.addAll(Arrays.asList(gson.fromJson(jsonArray.toString(), ChannelBean[].class)));
                            if (channelList.size() > 0)
                                dbHelper.saveChannelBeanList(channelList);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }).start();
                break;

        }
    }

    /**
     * Copies the stream into one fixed file at the top of external storage, replacing any earlier
     * copy. It returns the file's path, or null if anything throws. The callers close the input
     * stream.
     */
    public String downloadFileFromUrl(InputStream is) {
        String finalFile = null;
        try {
            File myFilesDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
            String fileName = "";
            fileName = "downloadedFile.jpeg";
            Logger.i("Local filename:", "" + fileName);
            File file = new File(myFilesDir, fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            int read = 0;
            byte[] buffer = new byte[1024];
            // Reads in 1 KB blocks until read returns -1 at the end of the stream.
            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            fos.close();
            finalFile = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("filepath:", " " + finalFile);
        return finalFile;
    }

    /**
     * Returns the bitmap as a JPEG at quality 100 in Base64; the DEFAULT flag adds line breaks. It
     * returns null if compression throws, for example with a null bitmap.
     */
    public String getImageBase64(Bitmap bitmap) {
        String encodedImage = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] b = outputStream.toByteArray();
            // Base64 encoded string
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * The reply goes to GET_PROMOTIONAL_BANNER. Failures pass through onNetworkResponseFailed's
     * switch without any action.
     */
    private void hitApiforPromotionalBanner() {
        apiInterface.getPromotinalBanner().compose(ObservableUtils.applySchedulers())
                .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_PROMOTIONAL_BANNER), throwable -> onNetworkResponseFailed(ApiConstants.ApiName.GET_PROMOTIONAL_BANNER));
    }

    /**
     * Splits at the first upm: everything before it is the base and the rest is the endpoint. The
     * URL must contain upm.
     */
    private void hitApiFOrConfiguration(String url) {
        String BASE_URL = url.substring(0, url.indexOf("upm"));
        String ENDPOINTURL = url.substring(url.indexOf("upm"));
        Logger.e("BASE_URL", BASE_URL);
        new CommonApiHit(this, this, ApiConstants.ApiName.GET_CONFIGURATION, BASE_URL, ENDPOINTURL);
    }

    /**
     * Posts to cmaf/services under ipAddress. The reply arrives as GET_CMAF_SERVICES.
     */
    private void hitCmafServices(String mDeviceId, String ipAddress, String connectedSSID) {

        String BASE_URL = ipAddress + "/";
        String ENDPOINTURL = ipAddress + "/cmaf/services";
        new CommonApiHit(this, this, ApiConstants.ApiName.GET_CMAF_SERVICES, BASE_URL, "cmaf/services");
    }

    /**
     * The reply fills AppConstant.sSmartAppsList in GET_SMART_APPS.
     */
    private void hitApiForSmartApps() {
        apiInterface.getSmartApps().compose(ObservableUtils.applySchedulers())
                .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_SMART_APPS), throwable -> onNetworkResponseFailed(ApiConstants.ApiName.GET_SMART_APPS));
    }

    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName apiName) {
        // Failures in the connect chain show the failed state. A failed services call still sets
        // the phone address, using an empty reply. Other failures are only logged or ignored.
        switch (apiName) {
            case GET_CONNECTION:
                Logger.e("CONNECTION_RESPONSE", "FAILED");
                setConnectionFailure();
                break;
            case GET_CURR_PROGRAM:
                Logger.e("CONNECTION_RESPONSE", "FAILED");
                setConnectionFailure();
                break;
            case GET_CONFIGURATION:
                Logger.e("GET_CONFIGURATION_RESPONSE", "FAILED");
                setConnectionFailure();
                break;
            case GET_CMAF_SERVICES:
                Logger.e("GET_CMAF_SERVICES_RESPONSE", "FAILED");
                D2HServiceUtils.setMobileIpOnStb(MyMainRemoteActivity.this, mDeviceId, ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")), "", this);
                break;

            case SET_MOBILE_IP:
                Logger.e("SET_MOBILE_IP_RESPONSE", "FAILED");
                break;
            case GET_SMART_APPS:
                Logger.e("GET_SMART_APPS_FAILED", "FAILED");
                break;
            case GET_VOICE_KEYS:
                Logger.e("GET_VOICE_KEYS_FAILED", "FAILED");
                break;

        }
    }

    /**
     * Builds rows for the listing from one of the two lists, whichever matches the stored
     * preference; the other list is ignored even if passed. A row is marked already connected only
     * when the listing was opened from the menu and its name matches the saved name.
     */
    public ArrayList<DeviceListModel> getDeviceListModel(ArrayList<BluetoothDevice> devicesList, ArrayList<D2HDeviceSearchUtils.DeviceDisplay> wifiDeviceList) {
        ArrayList<DeviceListModel> deviceListModels = new ArrayList<DeviceListModel>();
        try {

            if (devicesList != null && appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
                for (int i = 0; i < devicesList.size(); i++) {
                    DeviceListModel deviceListModel = new DeviceListModel();
                    BluetoothDevice device = devicesList.get(i);
                    // Bluetooth devices with no name get no row.
                    if (!TextUtils.isEmpty(device.getName())) {
                        if (appPrefernce.getBluetoothConncetedDeviceName().equalsIgnoreCase(device.getName()) && AppConstant.isScanningFromMenu)
                            deviceListModel.setAlreadyConnceted(true);
                        else
                            deviceListModel.setAlreadyConnceted(false);
                        deviceListModel.setmName(device.getName());
                        deviceListModel.setmDeviceId(device.getAddress());
                        deviceListModel.setmType("bluetooth");
                        // The state text is In Range followed by the bond state number, for
                        // example In Range12 for a bonded device.
                        deviceListModel.setmState("In Range" + device.getBondState());
                        deviceListModels.add(deviceListModel);
                    }
                }
            }

            if (wifiDeviceList != null && appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi")) {
                for (int i = 0; i < wifiDeviceList.size(); i++) {
                    String d_name = "";
                    D2HDeviceSearchUtils.DeviceDisplay device = wifiDeviceList.get(i);
                    if (device.getDevice() != null) {
                        DeviceListModel deviceListModel = new DeviceListModel();
                        // The friendly name is preferred, with the display string as the fallback.
                        if (device.getDevice() != null && device.getDevice().getDetails().getFriendlyName() != null) {
                            d_name = device.getDevice().getDetails().getFriendlyName();
                        } else
                            d_name = device.getDevice().getDisplayString();
                        if (!TextUtils.isEmpty(d_name)) {
                            if (appPrefernce.getWifiConnectedDeviceName().equalsIgnoreCase(d_name) && AppConstant.isScanningFromMenu)
                                deviceListModel.setAlreadyConnceted(true);
                            else
                                deviceListModel.setAlreadyConnceted(false);
                            deviceListModel.setmName(d_name);
                            deviceListModel.setmDeviceId(device.getDevice().getIdentity().getUdn().getIdentifierString());
                            deviceListModel.setmType("wifi");
                            deviceListModel.setmState("In Range" + "true");
                            deviceListModels.add(deviceListModel);
                        }
                    } else if (device.getWIFIHotSpotDevice() != null) {
                        DeviceListModel deviceListModel = new DeviceListModel();
                        WifiHotspotDeviceBean wifiHotspotDeviceBean = device.getWIFIHotSpotDevice();
                        // Appending an empty string turns a null friendly name into the text null.
                        d_name = wifiHotspotDeviceBean.getFriendlyName() + "";
                        deviceListModel.setmName(d_name);
                        deviceListModel.setmDeviceId(wifiHotspotDeviceBean.getUDN());
                        deviceListModel.setmType("wifi");
                        deviceListModel.setmState("In Range" + "true");
                        deviceListModels.add(deviceListModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceListModels;
    }

    public void showDialogForSTBListing(boolean isScanningFromMenu) {
        try {
            // Replaces the overlay content with a new device listing on the back stack.
            // isScanningFromMenu decides whether rows can show as already connected.
            AppConstant.isStbDialogVisible = true;
            AppConstant.isScanningFromMenu = isScanningFromMenu;
            Logger.e("CALL STB LIST FRAGMENT", "CALL STB LIST FRAGMENT");
            findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
            mFragment = new STBDeviceListingDialogFragment();

            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, mFragment, "STB_LIST_FRAGMENT");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDialogFragments() {

        // Closes whatever fragment fills the overlay and hides the container. A device listing is
        // reset and its animation stopped first.
        isSTBdialogVisible = false;
        isMenuItemVisible = false;
        Fragment fl = getSupportFragmentManager()
                .findFragmentById(
                        R.id.fl_container);
        if (fl instanceof STBDeviceListingDialogFragment) {
            ((STBDeviceListingDialogFragment) fl).resetList();
            ((STBDeviceListingDialogFragment) fl).stopAnimation();
            AppConstant.isStbDialogVisible = false;
        }
        if (fl != null) {
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved.
            getSupportFragmentManager().beginTransaction().remove(fl).commitAllowingStateLoss();
        }

        findViewById(R.id.fl_container).setVisibility(View.GONE);
    }

    public void rescanDevice() {
        // Restarts the search for the preferred link type, clearing the found lists and the stored
        // DVB number first. It does nothing while a connect is under way.
        AppConstant.isScanning = false;
        if (mFragment instanceof STBDeviceListingDialogFragment)
            ((STBDeviceListingDialogFragment) mFragment).startScanning();
        if (!AppConstant.isScanning && !AppConstant.isConnecting) {
            AppConstant.isScanning = true;

            D2HDeviceSearchUtils.mDeviceDisplays.clear();
            appPrefernce.setDVBNumber("");
            if (appPrefernce.getStbConnectionPrefernce().equals("wifi")) {
                if (!mWifiDenied) {

                    mwifiDeviceDisplays.clear();
                    // The same three wifi cases as in initWifi decide between searching and asking
                    // the user to connect to wifi.
                    if ((SmartRemoteApplication.isWifiEnabled() && SmartRemoteApplication.isWifiConnected()) || !isFirstTime) {
                        d2hDeviceSearchUtils = new D2HDeviceSearchUtils(MyMainRemoteActivity.this);
                        d2hDeviceSearchUtils.setBindServiceForListener(true);
                    } else if (SmartRemoteApplication.isMobileHotspotOn()) {
                        showDialogForSTBListing(false);
                        d2hDeviceSearchUtils = new D2HDeviceSearchUtils(MyMainRemoteActivity.this);
                        d2hDeviceSearchUtils.setBindServiceForListener(true);
                    } else {
                        showAlertdialog(DialogType.WIFI_NOT_CONNECTED);
                    }
                }

            }


            // The Bluetooth lists are cleared whatever the preference, so the next scan starts
            // empty.
            if (mBluetoothDevices != null) {
                mBluetoothDevices.clear();
            }
            if (MyMainRemoteActivity.mDeviceFoundLog != null) {
                MyMainRemoteActivity.mDeviceFoundLog.clear();
            }
            if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    if (!mBluetoothDenied) {
                        // An existing manager is torn down, then either rebuilt, if it has lost
                        // its adapter, or asked to scan again.
                        if (bluetoothManager != null) {
                            bluetoothManager.destroy();
                            if (bluetoothManager.bluetoothAdapter == null) {
                                initBluetooth();
                            } else
                                bluetoothManager.checkDevices();
                        } else {
                            initBluetooth();
                        }
                    } else {
                        initBluetooth();
                    }

                } else {
                    // With the adapter off, location permission is asked for first. Once it is
                    // held, the user is asked to turn Bluetooth on.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestAcessFineLocationPermission();
                    } else {
                        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        discoverableIntent.putExtra(
                                BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
                        mActivity.startActivityForResult(discoverableIntent, 100);
                    }
                }

            }
        }
    }

    private void initBluetooth() {
        // Needs coarse location permission. Without it the request is made, and
        // onRequestPermissionsResult calls back here when it is granted. With it, a new manager is
        // made and starts its scan.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestAcessFineLocationPermission();
        } else if (!mBluetoothDenied) {
            bluetoothManager = new BluetoothManager(MyMainRemoteActivity.this, this);
            if (bluetoothManager != null)
                bluetoothManager.checkDevices();

        }


    }

    private void requestAcessFineLocationPermission() {
        // Shows a Snackbar explaining the need when Android says one should be shown, sending the
        // request from its OK button. Otherwise it requests at once.
        if (ActivityCompat
                .shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Snackbar.make(findViewById(android.R.id.content),
                    R.string.runtime_permissions_txt, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> ActivityCompat.requestPermissions(MyMainRemoteActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            REQUEST_ACEES_COARSE_LOCATION)).show();
        } else {
            ActivityCompat.requestPermissions(MyMainRemoteActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_ACEES_COARSE_LOCATION);
        }
    }

    public void startIRSetting() {

        // Request code 5511 comes back to onActivityResult, which makes IR the link on RESULT_OK.
        Intent intent = new Intent(this, IRTestingActivity.class);
        startActivityForResult(intent, 5511);

    }

    public void startBluetoothService() {

        // Listens for adapter and ACL changes. After one second it either makes the last connected
        // box the only list entry and tries auto-connect, or, if no reply from that box is on
        // record, runs a full scan.
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter1.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter1.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter1.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter1.addAction("bluetooth_state_change");
        registerReceiver(mConnectionStateChangeBroadcast, filter1);
        new android.os.Handler().postDelayed(() -> {
            try {
                BluetoothDevice device = BluetoothCommunicationUtil.getInstance(this).getLastConnectedDevice();
                if (device != null) {
                    if (mBluetoothDevices == null) {
                        mBluetoothDevices = new ArrayList<BluetoothDevice>();
                    } else
                        mBluetoothDevices.clear();
                    mBluetoothDevices.add(device);
                    notifyBluetoothCOnnection();
                    String connectedDeviceResponse = BluetoothCommunicationUtil.getInstance(this).getLastConnectedDeviceResponse();
                    if (connectedDeviceResponse != null) {
                        Logger.d("Last connected device", connectedDeviceResponse);
                        hasLastConnectedDeviceResponse = true;
                    }
                    autoConnectBle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once set, hasLastConnectedDeviceResponse stays true, so later calls skip this scan.
            if (!hasLastConnectedDeviceResponse) {
                initBluetooth();
            }
            // The bond-state receiver is registered in the same delayed step.
            mPairedCancelBroadcast = new PairedCancelBroadcast();
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            registerReceiver(mPairedCancelBroadcast, filter);
        }, 1000);
    }

    public void connectToDevice(BluetoothDevice d) {
        Logger.e("Connect TODevice ", "connect");
        // Stops discovery, then starts a new client that reports to updater and hands its reader
        // to coneectionManagerInterface. execute() runs the client on AsyncTask's serial executor.
        if (bluetoothManager != null)
            bluetoothManager.stopDiscovery();
        AppConstant.isConnecting = true;
        mBluetoothClient = new AsyncClientComponent(d, updater, false, this, (coneectionManagerInterface));
        mBluetoothClient.execute();
    }

    @Override
    public void connectUsingBluetoothA2dp(Context context, BluetoothDevice blu, boolean execute) {

        // Connects the A2DP audio profile for blu, or disconnects it when execute is false. The
        // service is looked up by reflection. With no binder it goes through a profile proxy and
        // the connect or disconnect method found by reflection; otherwise it calls the service
        // interface directly. Errors are only printed.
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            Object serviceManager = serviceManagerClass.newInstance();
            IBinder a2dpBinder = (IBinder) getServiceMethod.invoke(serviceManager, "bluetooth_a2dp");
            if (a2dpBinder == null) {
                BluetoothAdapter.getDefaultAdapter().getProfileProxy(this,
                        new BluetoothProfile.ServiceListener() {
                            @Override
                            public void onServiceDisconnected(int profile) {
                                Logger.e("DisConnected");
                            }

                            // get a2dp proxy class via onServiceConnected and use it
                            @Override
                            public void onServiceConnected(int profile, BluetoothProfile proxy) {

                                // Work on the proxy runs on the UI thread through mActivity.
                                mActivity.runOnUiThread(()-> {
                                    BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
                                    try {
                                        if (execute) {

                                            int state = a2dp.getConnectionState(blu);
                                            Method connect = a2dp.getClass().getMethod("connect", BluetoothDevice.class);
                                            connect.invoke(a2dp, blu);

                                            // A tap sound plays two seconds after the connect
                                            // call.
                                            new Handler().postDelayed(
                                                    ()->{
                                                        playMediaTap();

                                                    },2000);
                                            a2dp.isA2dpPlaying(blu);
                                            int state2 = a2dp.getConnectionState(blu);
                                            Logger.e("A2DP COnnected", "A2dp COnnected");
                                            if (getSmartRemoteApplication(MyMainRemoteActivity.this) != null) {
                                                setSmartRemoteApplication(MyMainRemoteActivity.this, (SmartRemoteApplication) getApplication());
                                                getSmartRemoteApplication(MyMainRemoteActivity.this).trackEvent("A2DP", "Connected", "A2DP Started", "");
                                            }

                                        } else {
                                            Method connect = a2dp.getClass().getMethod("disconnect", BluetoothDevice.class);
                                            connect.invoke(a2dp, blu);

                                            if (a2dp.getConnectionState(blu) == BluetoothProfile.STATE_CONNECTED) {
                                                System.out.println("still connected");
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                });
                            }
                        }, BluetoothProfile.A2DP);
            } else {
                // the Stub class by name: the order of the declared classes is not fixed
                Class<?> stubClass = Class.forName("android.bluetooth.IBluetoothA2dp$Stub");
                // get asInterface method
                Method asInterfaceMethod = stubClass.getDeclaredMethod("asInterface", IBinder.class);
                asInterfaceMethod.setAccessible(true);
                // asInterface is static, so it is invoked with a null target.
                IBluetoothA2dp a2dpService = (IBluetoothA2dp) asInterfaceMethod.invoke(null, a2dpBinder);
                if (execute)
                    // connect
                    a2dpService.connect(blu, getAttributionSource());
                else
                    // disconnect
                    a2dpService.disconnect(blu, getAttributionSource());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void connectionSate(int state) {
        // Any state reported here closes the activity.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnectDevice() {

        // Ends the current link and returns the screen to its unconnected state, clearing the
        // lists, saved names and auto-connect. The teardown depends on the link type, and the view
        // updates run last on the UI thread.
        Intent intent = new Intent("response_from_play_out_service");

        AppConstant.MORE_ANGLE = 0f;
        removeDialogFragments();
        mwifiDeviceDisplays.clear();
        mBluetoothDevices.clear();
        appPrefernce.setBluetoothConncetedDeviceName("");
        appPrefernce.setWifiConnectedDeviceName("");
        appPrefernce.setAutoConnectDisable(true);


        // Wifi: stop the media server and forget the found boxes and the stored URI.
        if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
            stopMediaServer();
            D2HDeviceSearchUtils.mDeviceDisplays.clear();
            appPrefernce.setCurrentWIFIURL("");
            AppConstant.Connection_Type = "";
        } else if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {
            mBluetoothDevices.clear();
            // Marks a user disconnect, so the reader's running_then_fail won't unpair a second
            // time.
            isDisconnect = true;
            try {
                if (mBluetoothClient != null) {
                    mBluetoothClient.closeSockets();
                    AppBluetoothUtils.unpairDevice(mBluetoothClient.device);
                    AppConstant.Connection_Type = "";
                    mBluetoothClient = null;
                }
                AppConstant.Connection_Type = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
            // IR has no connection to close; only the channel shown is reset.
            appPrefernce.setChannelNo("---");
            LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(intent);
        }
        // For Bluetooth and wifi, Connection_Type is already empty here, so the tabs are rebuilt.
        // For IR it still reads IR, so the tabs stay and the type is cleared instead.
        runOnUiThread(()-> {
            if (!AppConstant.TEMP_SELECTED_PREFRENCE.equalsIgnoreCase("IR")) {
                appPrefernce.setChannelNo("---");
                Intent intent1 = new Intent("response_from_play_out_service");
                LocalBroadcastManager
                        .getInstance(MyMainRemoteActivity.this)
                        .sendBroadcast(intent1);
            }
            AppConstant.Wifi_Connection_Uri = "";
            ivStatusConnected.setImageResource(R.drawable.ic_disconnected);

            if (!AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
                inItSmartFragmentTabs(false);
            }else
                AppConstant.Connection_Type = "";

        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted single-permission location request restarts initBluetooth. A denial does
        // nothing, and other request codes go to the superclass.
        if (requestCode == REQUEST_ACEES_COARSE_LOCATION) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initBluetooth();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


    public void doExit() {
        // Closes the link and leaves the app through finishAffinity. The Bluetooth receivers are
        // unregistered only when a client exists.
        appPrefernce.setAutoConnectDisable(false);
        if (widget != null)
            widget.cancelNotification(MyMainRemoteActivity.this);
        if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {

            mBluetoothDevices.clear();
            try {
                if (mBluetoothClient != null) {

                    mBluetoothClient.closeSockets();
                    mBluetoothClient.cancel(true);
                    mBluetoothClient = null;
                    AppConstant.Connection_Type = "";
                    unregisterReceiver(mConnectionStateChangeBroadcast);
                    unregisterReceiver(mPairedCancelBroadcast);
                    unregisterReceiver(bluetoothManager.mReceiver);
                }
                AppConstant.Connection_Type = "";
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
            mwifiDeviceDisplays.clear();
            if (d2hDeviceSearchUtils != null) {
                d2hDeviceSearchUtils.setRemoveListener();
            }
        }
        AppConstant.Connection_Type = "";
        finishAffinity();

    }


    @Override
    public void onBackPressed() {
        // When the settings, device listing or smart-apps overlay is showing, Back closes it.
        // Otherwise it asks whether to exit.
        if (mFragment != null && mFragment instanceof SettingListDialogFragment) {
            if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {

                isMenuItemVisible = false;
                fragmentTransaction.remove(mFragment);
                removeDialogFragments();
            } else {
                handleExit(false);

            }


        } else if (mFragment != null && mFragment instanceof STBDeviceListingDialogFragment) {
            if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {

                isMenuItemVisible = false;
                fragmentTransaction.remove(mFragment);
                removeDialogFragments();
            } else {
                handleExit(false);

            }
        } else if (mFragment != null && mFragment instanceof SmartAppsListFragment) {
            if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
                isMenuItemVisible = false;
                fragmentTransaction.remove(mFragment);
                removeDialogFragments();
            } else {
                handleExit(false);

            }

        } else {

            handleExit(false);

        }
    }

    public void handleExit(boolean isLocal) {
        // With isLocal true, Back handling runs first; the exit dialog is shown in either case.
        if (isLocal) {
            onBackPressed();
        }
        showAlertdialog(DialogType.EXIT);
    }

    @OnClick({R.id.iv_connected, R.id.iv_standBy, R.id.iv_search, R.id.iv_keyboard, R.id.iv_menu_item, 2131230865})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_connected:
                playMediaTap();
                // With a link open the button offers to disconnect. Otherwise it starts the
                // preferred link, once, guarded by isSTBdialogVisible.
                if (!(AppConstant.Connection_Type.equalsIgnoreCase(""))) {
                    showAlertdialog(DialogType.DISCONNECT);
                } else {
                    if (!isSTBdialogVisible) {

                        isSTBdialogVisible = true;
                        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi")) {

                            initWifi();

                        } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
                            startBluetoothScan();
                        } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")) {
                                initIR();
                        }
                    }
                }
                break;
            case R.id.iv_standBy:
                // Standby is offered only while a link is open.
                if (!(AppConstant.Connection_Type.equalsIgnoreCase(""))) {
                    showAlertdialog(DialogType.POWER_STATE);
                    playMediaTap();
                }
                break;
            case R.id.iv_keyboard:

                // Keyboard taps within one second of mLastClickTime are ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                Logger.e("BroadCast Open Keypad");
                mLastClickTime = SystemClock.elapsedRealtime();
                // The keyboard opens only when the page shown is the remote page. That page is
                // found as the position modulo 3 with wifi, or modulo 2 without.
                MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) mPager.getAdapter();
                Fragment fragmentsss1;
                int position1 = mPager.getCurrentItem();
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    int _position = position1 % 3;
                    fragmentsss1 = adapter.getFragment(_position);
                } else {
                    int _position = position1 % 2;
                    fragmentsss1 = adapter.getFragment(_position);
                }
                if (fragmentsss1 != null && fragmentsss1 instanceof RemoteFragment) {
                    Intent intent = new Intent("OpenKeyboard");
                    LocalBroadcastManager
                            .getInstance(this)
                            .sendBroadcast(intent);
                    playMediaTap();
                }
                break;
            case R.id.iv_menu_item:
                playMediaTap();
                // The menu button toggles the settings overlay, reusing an existing settings
                // fragment.
                if (!isMenuItemVisible) {
                    if (mFragment == null || !(mFragment instanceof SettingListDialogFragment)) {
                        mFragment = new SettingListDialogFragment();
                    }
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_container, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    AppConstant.isStbDialogVisible = false;
                    isMenuItemVisible = true;
                    findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
                } else {
                    isMenuItemVisible = false;
                    if (mFragment instanceof SettingListDialogFragment) {
                        fragmentTransaction.remove(mFragment);
                        removeDialogFragments();
                    }
                }
                break;
            case R.id.iv_search:
                playMediaTap();
                // Voice search needs both a link and internet access.
                if (!(AppConstant.Connection_Type.equalsIgnoreCase(""))) {
                    if (CheckConnection.isConnection(MyMainRemoteActivity.this)) {
                        removeDialogFragments();
                        startActivity(new Intent(MyMainRemoteActivity.this, VoiceInputActivity.class));
                    } else {
                        Toast.makeText(this, R.string.action_no_internet, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please Connect to your STB", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    public Fragment getViewPagerFragment() {
        // The page shown is the position modulo the adapter size, since positions run well past
        // the page count.
        return mAdapter.getFragment(mPager.getCurrentItem() % mAdapter.getSize());
    }

    public void handleStatusBar() {

        // Sets the status icon and rebuilds the pages to match Connection_Type. Only wifi adds the
        // video-wall page, and IR also reloads boxType.
        if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
            ivStatusConnected.setImageResource(R.drawable.ic_wifi_connected);
            inItSmartFragmentTabs(true);

        } else if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {
            ivStatusConnected.setImageResource(R.drawable.ic_bluetooth_connected);
            inItSmartFragmentTabs(false);

        } else if (AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
            boxType = appPrefernce.getIRConnectionBox();
            ivStatusConnected.setImageResource(R.drawable.ic_ir_connected);
            inItSmartFragmentTabs(false);
        } else {
            ivStatusConnected.setImageResource(R.drawable.ic_disconnected);
            inItSmartFragmentTabs(false);
        }
    }

    private void inItSmartFragmentTabs(boolean isWifiConnected) {
        try {
            // Builds fresh pages on each call: remote first, the video wall only when
            // isWifiConnected, and quick zap last, along with a matching row of dots.
            smartTabsFragmentList = new ArrayList<>();
            RemoteFragment remoteFragment;
            remoteFragment = new RemoteFragment();
            smartTabsFragmentList.add(remoteFragment);
            if (isWifiConnected) {

                VideowallFragment videowallFragment = new VideowallFragment();
                smartTabsFragmentList.add(videowallFragment);
            }

            QuickZapFragment quickZapFragment = new QuickZapFragment();

            smartTabsFragmentList.add(quickZapFragment);


            mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), smartTabsFragmentList);
            mPager.setAdapter(mAdapter);
            // The pager starts at 60, a multiple of both 2 and 3, so it opens on the remote page
            // whichever page count is in use.
            mPager.setCurrentItem(60);


            // The dot count follows Connection_Type, not the parameter.
            if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                dotsCount = 3;
            } else {
                dotsCount = 2;
            }
            MyFragmentPagerAdapter adapter_ = (MyFragmentPagerAdapter) mPager.getAdapter();
            // When the dot count equals the page count the remainder is 0 and the keyboard icon is
            // active, matching the remote page shown at 60.
            if (dotsCount % adapter_.getSize() == 0) {
                iv_keyBoard.setImageResource(R.drawable.ic_keyboard);
            } else {
                iv_keyBoard.setImageResource(R.drawable.ic_keyboard_inactive);
            }
            dots = new ImageView[dotsCount];
            sliderDotspanel.removeAllViews();

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.in_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);
            }

            // The first dot, for the remote page, starts active.
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setConnectionSucess() {
        // Closes the device listing if it is showing, shows the link in the status bar, and asks
        // for storage and phone-state permissions if they are missing. It then records a Connected
        // event for the link type through the application.
        AppConstant.isConnecting = false;
        if (mFragment != null && (mFragment instanceof STBDeviceListingDialogFragment) && findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            isMenuItemVisible = false;
            removeDialogFragments();
        }
        handleStatusBar();
        final String[] kAllowPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,

        };
        if (!hasPermissions(this, kAllowPermissions)) {
            ActivityCompat.requestPermissions(this, kAllowPermissions, 1);
        }

        if (smartRemoteApplication == null)
            smartRemoteApplication = (SmartRemoteApplication) getApplication();
        if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
            try {
                smartRemoteApplication.trackEvent("Connected", "", "Wifi", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {
            try {
                smartRemoteApplication.trackEvent("Connected", "",
                        "Bluetooth", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setConnectionFailure() {

        // Clears the connecting flag, closes the listing if it is shown, and redraws the status
        // bar from Connection_Type.
        AppConstant.isConnecting = false;
        if (mFragment != null && (mFragment instanceof STBDeviceListingDialogFragment) && findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            isMenuItemVisible = false;
            removeDialogFragments();
        }
        handleStatusBar();

    }

    public void prepareSharingData() {
        // Shares the program on the current channel. The placeholder channel values (empty, ---,
        // App, IR) give a toast. Otherwise the channel is looked up in the database and its
        // current program fetched; the reply is handled in GET_CURR_PROGRAM.
        try {
            ((Vibrator) mActivity.getSystemService(VIBRATOR_SERVICE)).vibrate(50);
            if (appPrefernce.getChannelNo().equalsIgnoreCase("") || appPrefernce.getChannelNo().equalsIgnoreCase("---") || appPrefernce.getChannelNo().equalsIgnoreCase("App") || appPrefernce.getChannelNo().equalsIgnoreCase("IR")) {
                Toast.makeText(MyMainRemoteActivity.this, "Unable to share the content.", Toast.LENGTH_LONG).show();
            } else {
                if (dbHelper != null) {
                    ChannelBean bean = dbHelper.fetchChannelByNumber(appPrefernce.getChannelNo());
                    if (bean != null) {
                        channelDisplayName = bean.getDisplayName();
                        if (CheckConnection.isConnection(MyMainRemoteActivity.this))
                            hitAPiForCurrentProgram(bean.getChannelID());
                        else
                            Toast.makeText(MyMainRemoteActivity.this, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareData(ProgramGuideList pgmModel) {
        // Shares using the channel name saved in prepareSharingData.
        ShareUtils
                .getInstance(MyMainRemoteActivity.this)
                .shareData(channelDisplayName, pgmModel.getSEPGNAME(), false, pgmModel.getChannelid(),pgmModel.getProgrammeid(),pgmModel.get_id());
    }

    private void hitAPiForCurrentProgram(String channelID) {
        // Asks the program-guide service what is on channelID now, using the stored client token.
        new EpgApiClient()
                .getClient(ApiConstants.EPG_CURRENT_PROGRAM_URL, appPrefernce.getClientSecretToken()).create(ApiInterface.class)
                .getCurrentProgramByServiceID(channelID)
                .compose(ObservableUtils.applySchedulers())
                .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_CURR_PROGRAM),
                        throwable -> onNetworkResponseFailed(ApiConstants.ApiName.GET_CURR_PROGRAM));
    }


    public void openQuickZapFragment() {
        // Moves one page back. From the remote page at 60 this gives 59, which is page 1 of 2 or
        // page 2 of 3: the quick-zap page in both cases.
        if (mPager != null)
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);

    }

    public void openAboutScreen() {
        removeDialogFragments();
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void openNodeviceFoundPopup() {
        showAlertdialog(DialogType.NO_DEVICE_FOUND);
    }

    public void initSensorManager(boolean isMotionSwitch) {
        // true opens the tilt-gesture tutorial. false registers for the accelerometer if the
        // gesture setting is on, resetting the latch, and unregisters otherwise or when
        // registration fails.
        if (isMotionSwitch) {
            Intent motionGestures = new Intent(this, MotionGestureTutActivity.class);
            motionGestures.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(motionGestures);
        } else if (appPrefernce.getMotionGesture()) {
            MotionGestureTapped = false;
            if (!mSensorManager.registerListener(this, mAccelerometer,
                    SensorManager.SENSOR_DELAY_GAME)) {
                mSensorManager.unregisterListener(this);
            }
        } else {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Handles at most one reading per 350 ms. A tilt past 7.5 on the x axis sends previous
        // channel, and one past -7.5 sends next channel. MotionGestureTapped stops a held tilt
        // from repeating until x is back within 1.5 of zero. Example: 8.1 sends once, 3.0 keeps
        // the latch, and 0.4 clears it.
        if (event != null) {
            try {
                float[] values = event.values;
                final long timelate = System.currentTimeMillis();
                if ((timelate - lastUpdate) > 350) {
                    lastUpdate = timelate;
                    x = values[0];
                    y = values[1];
                    z = values[2];
                    MotionGestureValue = Round(x, 4);
                    Logger.d("Sensor", "Value: " + MotionGestureValue);
                    if (MotionGestureValue > 7.5) {
                        if (!MotionGestureTapped) {
                            MotionGestureTapped = true;
                            sendClick(AppKeycode.getPreviousChannelKeyPressedCode(),
                                    AppKeycode.getPreviousChannelKeyReleasedCode(), "0xE007");

                        }

                    } else if ((MotionGestureValue >= -7.5) && (MotionGestureValue <= 7.5)) {
                        if ((MotionGestureValue <= 1.5) && (MotionGestureValue >= -1.5)) {
                            MotionGestureTapped = false;
                        }
                    } else if (MotionGestureValue < -7.5) {
                        if (!MotionGestureTapped) {
                            MotionGestureTapped = true;
                            sendClick(AppKeycode.getNextChannelKeyPressedCode(), AppKeycode.getNextChannelKeyReleasedCode(), "0xE006");

                        }
                    }
                    float sum = x + y + z;
                    float diff = sum - last_x - last_y - last_z;
                    float t = Math.abs(diff);
                    // The reading then becomes the previous one.
                    last_x = x;
                    last_y = y;
                    last_z = z;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        // Coming back from the wifi settings restarts the wifi search, and tilt gestures are
        // re-armed.
        super.onResume();
        if (AppConstant.isOpenWifiSetting) {
            AppConstant.isOpenWifiSetting = false;
            initWifi();
        }
        initSensorManager(false);
    }

    @Override
    public void onPause() {
        // The accelerometer is released whenever the screen leaves the foreground.
        super.onPause();
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10011 returns from the notification access screen: the saved toggle is set to the actual
        // setting and the settings list is redrawn. 5511 with RESULT_OK finishes IR setup and
        // makes IR the link.
        if (requestCode == 10011) {

            if (BluetoothCommunicationUtil.checkNotificationEnabled())
                appPrefernce.saveNotificationToggleState(true);
            else
                appPrefernce.saveNotificationToggleState(false);

            if (mFragment != null && mFragment instanceof SettingListDialogFragment) {
                ((SettingListDialogFragment) mFragment).setMenuItemList();

            }
        } else if (requestCode == 5511 && resultCode == RESULT_OK) {
            boxType=appPrefernce.getIRConnectionBox();
            AppConstant.Connection_Type = "IR";
            appPrefernce.setChannelNo("IR");
            appPrefernce.setIrTutorialCompleted(true);
            Intent intent = new Intent("response_from_play_out_service");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            handleStatusBar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int compare(NotificationBean notificationBean, NotificationBean newBean) {

        // Returns 0, meaning the same, only when both headers equal each other and the downloads
        // provider package, ignoring case. Every other pair gives 1. The first bean's header must
        // not be null.
        if (notificationBean.getHeader().equalsIgnoreCase(newBean.getHeader()) &&
                notificationBean.getHeader().equalsIgnoreCase("com.android.providers.downloads"))
            return 0;
        return 1;
    }

    public void showDIalogForTutorial(final Context context) {
        ((Activity) context)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setDialog(MyMainRemoteActivity.this, new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar));
                            getDialog(MyMainRemoteActivity.this).setContentView(R.layout.dialog_tutorial);
                            getDialog(MyMainRemoteActivity.this).setCanceledOnTouchOutside(true);
                            getDialog(MyMainRemoteActivity.this).setCancelable(false);
                            getDialog(MyMainRemoteActivity.this)
                                    .getWindow()
                                    .setFlags(
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            TextView tv_bottom_text;
                            TextView tv_title = (TextView) getDialog(MyMainRemoteActivity.this).findViewById(R.id.tv_title);
                            tv_bottom_text = (TextView) getDialog(MyMainRemoteActivity.this).findViewById(R.id.tv_bottom_text);

                            getDialog(MyMainRemoteActivity.this).findViewById(R.id.btn_continue)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (getDialog(MyMainRemoteActivity.this) != null) {
                                                getDialog(MyMainRemoteActivity.this).dismiss();
                                                processConnection(MyMainRemoteActivity.this);
                                                appPrefernce.userReadTutorial(true);
                                                setDialog(MyMainRemoteActivity.this, null);
                                            }
                                        }
                                    });
                            getDialog(MyMainRemoteActivity.this).findViewById(R.id.btn_cancel)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (getDialog(MyMainRemoteActivity.this) != null) {
                                                getDialog(MyMainRemoteActivity.this).dismiss();
                                                setDialog(MyMainRemoteActivity.this, null);
                                                mActivity.finish();

                                            }
                                        }
                                    });

                            getDialog(MyMainRemoteActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // The link span runs from www to four characters past .com, covering
                            // the whole address. Both must be in the text, or setSpan is given -1
                            // and throws.
                            String myString = tv_bottom_text.getText().toString();
                            SpannableString ss = new SpannableString(myString);
                            ss.setSpan(new URLSpan(ApiConstants.WEBSITE_URL), myString.indexOf("www"), myString.indexOf(".com") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#8bcaff")), myString.indexOf("www"), myString.indexOf(".com") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_bottom_text.setText(ss);
                            tv_bottom_text.setMovementMethod(LinkMovementMethod.getInstance());
                            final Window window = getDialog(MyMainRemoteActivity.this).getWindow();
                            final WindowManager.LayoutParams windowAttributes = window.getAttributes();

                            windowAttributes.gravity = Gravity.CENTER;
                            windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                            window.setAttributes(windowAttributes);
                            getDialog(MyMainRemoteActivity.this).getWindow().setLayout(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT);
                            getDialog(MyMainRemoteActivity.this).show();

                        } catch (NullPointerException npe) {
                        }
                    }
                });

    }

    /**
     * Handles local RESCAN_DEVICE broadcasts. Only one whose disconnect extra is true acts: it
     * clears the wifi link state and starts a fresh wifi search in a new listing.
     */
    public class RescanBroadcastReceiver extends BroadcastReceiver {

        private RescanBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null && intent.getExtras().getBoolean("disconnect")) {

                mwifiDeviceDisplays.clear();
                D2HDeviceSearchUtils.mDeviceDisplays.clear();
                appPrefernce.setBluetoothConncetedDeviceName("");
                appPrefernce.setWifiConnectedDeviceName("");
                appPrefernce.setAutoConnectDisable(true);
                appPrefernce.setChannelNo("---");
                Intent intent1 = new Intent("response_from_play_out_service");
                LocalBroadcastManager
                        .getInstance(MyMainRemoteActivity.this)
                        .sendBroadcast(intent1);
                AppConstant.Wifi_Connection_Uri = "";
                UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.this).resetLCN();
                // isFirstTime goes back to true, so initWifi treats its next call as the first.
                setFirstTime(MyMainRemoteActivity.this, true);

                handleStatusBar();
                if (MyMainRemoteActivity.getD2hDeviceSearchUtils(MyMainRemoteActivity.this) != null)
                    MyMainRemoteActivity.getD2hDeviceSearchUtils(MyMainRemoteActivity.this).setRemoveListener();
                showDialogForSTBListing(false);
                d2hDeviceSearchUtils = new D2HDeviceSearchUtils(MyMainRemoteActivity.this);
                d2hDeviceSearchUtils.setBindServiceForListener(false);


            }
        }
    }

    /**
     * When the screen turns on while the keyguard is up, API 20 and later rebuild the notification
     * widget. Older versions start LockSevice, or stop it during an incoming call. Screen-off does
     * nothing.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            try {
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                        if (myKM.inKeyguardRestrictedInputMode()) {
                            new NotificationWidget(MyMainRemoteActivity.this).createNotification();
                        }
                    } else {
                        if (myKM.inKeyguardRestrictedInputMode()) {
                            System.out.println("Lock service : " + IncomingCall.isIncomingCall);
                            if (!IncomingCall.isIncomingCall) {
                                Intent i = new Intent(MyMainRemoteActivity.this, LockSevice.class);
                                startService(i);
                            } else {
                                Intent i = new Intent(MyMainRemoteActivity.this, LockSevice.class);
                                stopService(i);
                                System.out.println("Lock service : stop");
                            }
                        }
                    }
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in startBluetoothService for the adapter, ACL and bluetooth_state_change actions.
     * None of its branches takes any action.
     */
    public class ConnectionStateChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                }
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {

            } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {

            } else if (intent.getAction().equals("bluetooth_state_change")) {

            }
        }
    }

    /**
     * On a bond-state change to BOND_NONE it sets AsyncClientComponent.no_of_attempt to -1. A
     * missing extra reads as -1 and is skipped, as are the bonding and bonded states.
     */
    public class PairedCancelBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int bond_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if (bond_state >= 0&&bond_state != BluetoothDevice.BOND_BONDING && bond_state != BluetoothDevice.BOND_BONDED) {
                    if (bond_state == BluetoothDevice.BOND_NONE) {
                        AsyncClientComponent.no_of_attempt = -1;
                    }
                }

            }
        }
    }

}
