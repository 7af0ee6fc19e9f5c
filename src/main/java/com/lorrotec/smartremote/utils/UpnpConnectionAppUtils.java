/*
 * Polls the set-top box over Wi-Fi for what it is playing and turns each answer into a channel
 * label stored in preferences, then tells listening screens through a local
 * "response_from_play_out_service" broadcast. Requests for GET_PLAYOUT_MAIN come from
 * getSTBChanneInfo or from the repeating Timer that setSTBConnectionCheck starts, and their
 * replies arrive in onNetworkResponseResult or onNetworkResponseFailed. Success resets
 * counterCheck and keeps the timer running, while failures cancel it, count up and restart it
 * until the count reaches its limit and the device is disconnected. The static singleton,
 * counterCheck, the connectionCheck timer and the stored DVB and channel values are the state
 * these paths share. Alongside this sit helpers that find the phone's IPv4 address, build JSON
 * messages, resolve content URIs to file paths and render elapsed time as "n units ago".
 */
package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.CommonApiHit;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HServiceUtils;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import javax.inject.Inject;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpnpConnectionAppUtils implements IWebAPICallback {
    /**
     * Shared instance handed out by getInstance, so the poll timer, counter and context are the
     * same object for every caller.
     */
    public static UpnpConnectionAppUtils appUtils;
    /**
     * Number of consecutive failed playout polls, reset to 0 by getSTBChanneInfo and by every
     * successful GET_PLAYOUT_MAIN reply.
     */
    public static short counterCheck = 0;
    /**
     * Context used for requests, database access and local broadcasts, and replaced by getInstance
     * whenever an Activity is passed.
     */
    public Context context;
    public DatabaseHelper dbHelper;
    /**
     * Poll delay and period in milliseconds, 10 s unless the setting smartremote.playout_poll_ms says otherwise.
     */
    public final long SCHEDULETIME = Long.getLong("smartremote.playout_poll_ms", 10000);
    /**
     * Unit lengths in milliseconds for getTimeInformat, and DAY at 86,400,000 still fits in an
     * int.
     */
    public final int SECOND = 1000;
    public final int MINUTE = 60 * 1000;
    public final int HOUR = 60 * 60 * 1000;
    public final int DAY = 24 * 60 * 60 * 1000;
    /**
     * Request path passed with every playout poll, and it is fixed once by the constructor.
     */
    public String playoutPath;
    public static boolean isScreenMirroring = false;


    /**
     * Filled only by the inject call in the constructor, so every preference read or write in this
     * class depends on that call having run.
     */
    @Inject
    public AppPrefernce preferences;

    /**
     * Sets the context before injection and then takes the shared database helper.
     */
    public UpnpConnectionAppUtils(Context context) {
        String host = AppConstant.Wifi_Connection_Uri.replace("/key", "") + "/";
        this.playoutPath = "playout/main/" + "upnpConnectionUtils";
        this.context = context;
        ((SmartRemoteApplication) context.getApplicationContext()).getAppComponent().inject(this);
        this.dbHelper = DatabaseHelper.getDatabaseInstance(context);
    }

    /**
     * The context of the first call is kept, and then the Activity of the latest call, so answers
     * reach the current screen after the first one is recreated.
     */
    public static UpnpConnectionAppUtils getInstance(Context context) {
        if (appUtils == null) {
            appUtils = new UpnpConnectionAppUtils(context);
        } else if (context instanceof Activity) {
            appUtils.context = context;
        }
        return appUtils;
    }


    /**
     * Returns the phone's IPv4 address and also stores it with the server port in
     * SmartRemoteApplication.wifiAddress as "address:port". With Wi-Fi connected it looks at
     * interface wlan0; otherwise it looks at interfaces whose name contains the selected device's
     * hotspot service name. It returns "" when nothing matches, and it returns null if anything
     * throws while Wi-Fi is connected.
     */
    public String printNetworkInterfaces(Context context) {
        String mobileAddress = "";
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connection = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (connection.isAvailable() && connection.isConnected()) {
            try {
                // Every interface and every address is scanned without stopping early, so when
                // several IPv4 addresses match, the last one seen is the one returned and stored.
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface interf : interfaces) {
                    List<InetAddress> addrs = Collections.list(interf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            // Upper-casing only affects IPv6 hex digits, which the IPv4 test below
                            // then rejects anyway.
                            String sAddr = addr.getHostAddress().toUpperCase();
                            boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                            // Only an address on wlan0 counts, so IPv4 addresses on mobile data or
                            // VPN interfaces are skipped even while Wi-Fi is up.
                            boolean isWlanInterface = interf.getName().equals("wlan0");
                            if (isIPv4) {
                                if (isWlanInterface) {
                                    mobileAddress = sAddr;
                                    Logger.e("Addresss", sAddr + ":" + AppConstant.__SERVER_PORT);
                                    SmartRemoteApplication.wifiAddress = sAddr + ":" + AppConstant.__SERVER_PORT;
                                }
                            }
                        }
                    }
                }
                return mobileAddress;
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            try {
                // Without a selected device that has hotspot details, this branch does nothing and
                // the method falls through to return "".
                if (MyMainRemoteActivity.mSelectedDevice != null && MyMainRemoteActivity.mSelectedDevice.getWIFIHotSpotDevice() != null) {
                    String hotspotAddress = "";
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        if (intf.getName().contains(MyMainRemoteActivity.mSelectedDevice.getWIFIHotSpotDevice().getServiceName())) {
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress()) {
                                    InetAddress address = inetAddress;
                                    // A four-byte raw address is IPv4, which does the same job as
                                    // the string check in the Wi-Fi branch.
                                    if (address.getAddress().length == 4) {
                                        Logger.e("Address" + address.getHostAddress());
                                        hotspotAddress = address.getHostAddress();
                                        SmartRemoteApplication.wifiAddress = address.getHostAddress() + ":" + AppConstant.__SERVER_PORT;
                                    }
                                }
                            }
                        }
                    }
                    return hotspotAddress;
                }
            } catch (SocketException ex) {
                Logger.e("ex", ex.toString());
            }
        }
        return mobileAddress;
    }


    /**
     * Starts a single poll at once instead of waiting for the timer, and clears the failure count
     * first so a fresh check gets the full retry budget.
     */
    public void getSTBChanneInfo() {
        counterCheck = 0;
        String host = AppConstant.Wifi_Connection_Uri.replace("/key", "") + "/";
        Logger.e("", "result Call APi From getSTBChanneInfo");
        // This object is passed as the callback, so the reply is handled by
        // onNetworkResponseResult or onNetworkResponseFailed below.
        CommonApiHit mchannelMain = new CommonApiHit(context, this, ApiConstants.ApiName.GET_PLAYOUT_MAIN, host, playoutPath);
    }


    @Override
    public void onNetworkResponseResult(String result, ApiConstants.ApiName apiName) {
        // Replies are ignored entirely unless the connection type is "wifi", so no preference or
        // broadcast changes happen on other transports.
        if (AppConstant.Connection_Type.equals("wifi")) {
            Intent intent = new Intent("response_from_play_out_service");
            if (apiName.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
                counterCheck = 0;
                // A successful reply starts the repeating poll if none is running, so one good
                // answer keeps the box polled every SCHEDULETIME.
                if (connectionCheck == null) setSTBConnectionCheck();
                if (result instanceof String) {
                    // A 500 or 503 reply clears the stored DVB number and keeps polling, but sends
                    // no broadcast, so screens keep their last label.
                    if (result.equals("503") || result.equals("500")) {
                        preferences.setDVBNumber("");
                        resetLCN();

                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (jsonObject.has("instance")) {
                                JSONObject instanceObject = jsonObject.getJSONObject("instance");

                                if (instanceObject.has("id")) {

                                    String dvbNo = instanceObject.getString("id");
                                    // The raw id, prefix and leading zeros included, is what gets
                                    // stored and compared with the saved DVB number, while the
                                    // normalised form is only used for the database lookup.
                                    String dvbToSend = dvbNo;

                                    dvbNo = dvbNo.replace("dvb://", "");

                                    String[] split = dvbNo.split("\\.");
                                    StringBuilder stringBuilder = new StringBuilder();

                                    // strip leading zeros from every part of the dvb triplet
                                    for (int i = 0; i < split.length; i++) {
                                        String value = split[i].replaceFirst("^0+(?!$)", "");
                                        stringBuilder.append(value);
                                        if (i != split.length - 1) {
                                            stringBuilder.append(".");
                                        }
                                    }
                                    dvbNo = stringBuilder.toString();
                                    dvbNo = dvbNo.toUpperCase();
                                    ChannelBean chBeanIns = dbHelper.fetchChannelByDvb(dvbNo);

                                    // A service that is not in the channel database shows "WIFI",
                                    // and the stored DVB number is left unchanged.
                                    if (chBeanIns == null) {
                                        preferences.setChannelNo("WIFI");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    } else {
                                        // A DVB id that differs from the stored one counts as a
                                        // channel change: the new channel number and raw id are
                                        // saved and screens are told. A repeat of the same id goes
                                        // to the else branch instead.
                                        if (!preferences.getDVBNumber().equalsIgnoreCase(dvbToSend)) {
                                            if (chBeanIns != null) {
                                                preferences.setChannelNo(chBeanIns.getChannelNumber());
                                                preferences.setDVBNumber(dvbToSend);
                                                // If the Wi-Fi URI was cleared meanwhile, the label
                                                // becomes "---" and resetLCN wipes the DVB number
                                                // that was just saved.
                                                if (TextUtils.isEmpty(AppConstant.Wifi_Connection_Uri)) {
                                                    preferences.setChannelNo("---");
                                                    resetLCN();
                                                }
                                            } else {
                                                preferences.setDVBNumber("");
                                                preferences.setChannelNo("WIFI");
                                                return;
                                            }
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        } else {
                                            // This branch runs on every poll that sees the same
                                            // service again, not on the first detection, so the
                                            // view statistics below grow by one each SCHEDULETIME
                                            // while the box stays on that channel.
                                            preferences.setChannelNo(chBeanIns.getChannelNumber());
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            // From here on dbHelper is this local helper built on
                                            // the main activity, not the field.
                                            DatabaseHelper dbHelper = new DatabaseHelper(MyMainRemoteActivity.mActivity);
                                            if (chBeanIns != null) {
                                                long count = dbHelper.fetchVisitCount(chBeanIns.getChannelNumber() + "");
                                                count = count + 1;
                                                dbHelper.updateMostViewChannel(chBeanIns.getChannelNumber() + "", count);
                                                dbHelper.updateRecentViewChannel(chBeanIns.getChannelNumber() + "");
                                                if (chBeanIns.getChannelNumber() != null && dbHelper.fetchChannelByNumber(chBeanIns.getChannelNumber()) != null && dbHelper.fetchChannelByNumber(chBeanIns.getChannelNumber()).getDisplayName() != null) {
                                                    String channelDisplayName = dbHelper.fetchChannelByNumber(chBeanIns.getChannelNumber()).getDisplayName();
                                                    SmartRemoteApplication application = (SmartRemoteApplication) MyMainRemoteActivity.mActivity.getApplication();
                                                    // The display name is cut before its first "(", so
                                                    // "News (HD)" becomes "News " with the trailing
                                                    // space kept.
                                                    if (channelDisplayName.contains("(")) {
                                                        channelDisplayName = channelDisplayName.substring(0, channelDisplayName.indexOf("("));
                                                    }
                                                    // The event is tracked only when the trimmed name
                                                    // differs from the stored one, so repeated polls of
                                                    // one channel log a single "Channel View".
                                                    if (!preferences.getChannelDisplayName().equalsIgnoreCase(channelDisplayName)) {
                                                        preferences.setChannelDisplayName(channelDisplayName);
                                                        application.trackEvent("Channel View", "", channelDisplayName, "");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An instance without an id falls back to the player state:
                                    // "PLAYING" shows "---", "ERROR" shows "APP", and any other
                                    // state leaves the label unchanged.
                                    if (jsonObject.has("playerState")) {
                                        JSONObject playerState = jsonObject.getJSONObject("playerState");

                                        if (playerState.getString("playbackState").equalsIgnoreCase("PLAYING")) {
                                            resetLCN();
                                            preferences.setChannelNo("---");
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        } else if (playerState.getString("playbackState").equalsIgnoreCase("ERROR")) {
                                            resetLCN();
                                            preferences.setChannelNo("APP");
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        }
                                    } else {
                                        resetLCN();
                                    }

                                    // An empty Wi-Fi URI forces the "---" label whatever the
                                    // player state was.
                                    if (TextUtils.isEmpty(AppConstant.Wifi_Connection_Uri)) {
                                        preferences.setChannelNo("---");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        resetLCN();
                                    }
                                }
                            } else {
                                // The same player-state handling as above applies when the reply
                                // has no "instance" object at all.
                                if (jsonObject.has("playerState")) {
                                    jsonObject = jsonObject.getJSONObject("playerState");

                                    if (jsonObject.getString("playbackState").equalsIgnoreCase("PLAYING")) {
                                        resetLCN();
                                        preferences.setChannelNo("---");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    } else if (jsonObject.getString("playbackState").equalsIgnoreCase("ERROR")) {
                                        resetLCN();
                                        preferences.setChannelNo("APP");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    }
                                } else {
                                    resetLCN();
                                }

                                if (TextUtils.isEmpty(AppConstant.Wifi_Connection_Uri)) {
                                    preferences.setChannelNo("---");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    resetLCN();
                                }
                            }
                        } catch (JSONException e) {
                            // Unparsable JSON or a missing playbackState only prints a stack
                            // trace, and the timer, if running, keeps polling.
                            e.printStackTrace();
                        }
                    }
                }
            } else if (apiName.equals(ApiConstants.ApiName.GET_CMAF_SERVICES)) {
                // The STB receives the phone's address without the port, so "address:port" in
                // wifiAddress is cut at the first colon. This relies on printNetworkInterfaces
                // having already stored a value.
                D2HServiceUtils.setMobileIpOnStb(context, MyMainRemoteActivity.mDeviceId, MyMainRemoteActivity.ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")), result, this);
            }
        }
    }


    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName apiName) {
        // Each failed poll cancels the timer first. Below 5 the count goes up and the timer is
        // recreated, so failures one to five move counterCheck from 0 to 5, and a sixth
        // consecutive failure finds 5, shows "---", broadcasts and disconnects without restarting
        // the timer.
        if (apiName.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
            resetSTBConnectionTimer();
            if (counterCheck == 5) {
                try {
                    preferences.setChannelNo("---");
                    Intent intent1 = new Intent("response_from_play_out_service");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                    MyMainRemoteActivity.mActivity.disconnectDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (counterCheck < 5) {
                counterCheck++;
                setSTBConnectionCheck();
            }
        }
    }


    /**
     * Builds the message envelope with media_id, message_type and message_id plus a "data" object
     * whose fields depend on the type. "request" carries the media details and the current package
     * status, "ack" carries the response code and message, "user_request" carries only the id, and
     * any other type gets an empty data object. With org.json a null value removes its key, so
     * null arguments simply leave fields out.
     */
    public String formatData(String mediaID, String messageType, String messageID, String id,
                             String name, String thumbnail, String chTitle, String duration,
                             String mime_type, String responseCode, String responseMsg, String appURL, String videoUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("media_id", mediaID);
            jsonObject.put("message_type", messageType);
            jsonObject.put("message_id", messageID);

            JSONObject jobjectData = new JSONObject();

            if (messageType.equalsIgnoreCase("request")) {
                jobjectData.put("id", id);
                jobjectData.put("name", name);
                jobjectData.put("thumbnail", thumbnail);
                jobjectData.put("channel_title", chTitle);
                jobjectData.put("mime_type", mime_type);
                jobjectData.put("publishedAt", "4 Jan 2016");
                // The duration argument is sent under the "description" key, and publishedAt is a
                // fixed text.
                jobjectData.put("description", duration);
                jobjectData.put("app_url", appURL);
                jobjectData.put("video_url", videoUrl);
                jobjectData.put("package_status", preferences.getPackageStatus());
                Logger.e("Package Status", preferences.getPackageStatus());
            } else if (messageType.equalsIgnoreCase("ack")) {
                Logger.e("ACK", "ACKResponse code" + responseMsg + responseCode);
                jobjectData.put("response_code", responseCode);
                jobjectData.put("response_msg", responseMsg);
            } else if (messageType.equalsIgnoreCase("user_request")) {
                jobjectData.put("id", id);
            }
            jsonObject.put("data", jobjectData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public void parseAck(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            data.getString("response_code");
            data.getString("response_msg");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a content or file URI into a filesystem path. Document URIs from Android's storage,
     * downloads and media providers are decoded by their document id, other content URIs go
     * through getDataColumn, file URIs return their path, and anything else gives null.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        Uri contentUri = null;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is mapped, for example "primary:Movies/a.mp4" becomes
                // the external storage directory plus "/Movies/a.mp4". Other volumes fall through
                // to return null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric document id is resolved through the document URI itself.
                final Uri downloadUri;
                try {
                    downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException nfe) {
                    return getDataColumn(context, uri, null, null);
                }
                return getDataColumn(context, downloadUri, null, null);
            } else if (isMediaDocument(uri)) {
                // A media id such as "image:57" selects the images table and looks up _id 57. A
                // type other than image, video or audio leaves contentUri null for the query.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the "_data" value of the first row the query gives. With no cursor or no row it
     * defers to BluetoothCommunicationUtil, and when reading the column throws, for example
     * because the provider has no "_data" column, it copies the content into the remote_share
     * folder on external storage and returns that copy's path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            // The projection prepared above is not passed, so the query asks for all columns. The
            // copy branch below relies on that, because it takes the file name from column 0.
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            } else return BluetoothCommunicationUtil.getRealPathFromURI(uri);
        } catch (Exception e) {

            // no data column available: copy the content into a local file instead
            ParcelFileDescriptor parcelFileDescriptor = null;
            OutputStream outStream = null;
            InputStream input = null;
            try {


                parcelFileDescriptor = context.getContentResolver().
                        openFileDescriptor(uri, "r");

                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                ContentResolver contentResolver = context.getContentResolver();
                String filetype = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
                Logger.e("TYPEOF FILE", filetype);
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/remote_share");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // The copy is named after the first column of the returned row, so the cursor must
                // still be open here, which the outer finally block ensures by closing it only
                // after the copy.
                File mypath = new File(directory, cursor.getString(0));
                outStream = new FileOutputStream(mypath);
                // Images are decoded and re-encoded as PNG, and PNG ignores the quality value of
                // 85. Every other type is copied byte for byte in 4 KB chunks, and the video
                // branch and the default branch do the same work.
                if (filetype.equalsIgnoreCase("jpeg") || (filetype.equalsIgnoreCase("png")) || (filetype.equalsIgnoreCase("jpg"))) {
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    image.compress(Bitmap.CompressFormat.PNG, 85, outStream);
                } else if (filetype.equalsIgnoreCase("mp4") || filetype.equalsIgnoreCase("avi") || filetype.equalsIgnoreCase("mkv") || filetype.equalsIgnoreCase("ts")) {
                    input = new FileInputStream(fileDescriptor);
                    try {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = input.read(buf)) != -1) {
                            outStream.write(buf, 0, len);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // Rethrowing sends a read or write failure to the handler below, which
                        // returns the Bluetooth helper's path instead of a partial copy.
                        throw e1;
                    }
                } else {
                    input = new FileInputStream(fileDescriptor);
                    try {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = input.read(buf)) != -1) {
                            outStream.write(buf, 0, len);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        throw e1;
                    }
                }
                parcelFileDescriptor.close();
                outStream.flush();
                outStream.close();

                Logger.e("file", "" + mypath);
                return mypath.getAbsolutePath();
            } catch (Exception ex) {
                ex.printStackTrace();
                return BluetoothCommunicationUtil.getRealPathFromURI(uri);
            } finally {
                closeQuietly(input);
                closeQuietly(outStream);
                closeQuietly(parcelFileDescriptor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }


    /**
     * Closes any Closeable, the file descriptor included. A null argument is allowed, and an
     * IOException on close is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * Copies until end of stream in 1 KB chunks, and leaves flushing and closing of both streams
     * to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * The single poll timer, where null means no polling is running. A cancelled Timer cannot take
     * new tasks, so a new one is made after every reset.
     */
    public Timer connectionCheck;

    /**
     * Creates the timer only when none exists, so repeated calls from replies, failures and
     * resetLCN never stack pollers. The first poll runs after SCHEDULETIME and then repeats every
     * SCHEDULETIME, 10 s by default.
     */
    public void setSTBConnectionCheck() {
        if (connectionCheck == null) {
            connectionCheck = new Timer();
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    String host = AppConstant.Wifi_Connection_Uri.replace("/key", "") + "/";
                    if (TextUtils.isEmpty(AppConstant.Wifi_Connection_Uri)) {
                        // When the URI has been cleared, the task stops its own timer, and polling
                        // only resumes once something calls setSTBConnectionCheck again.
                        resetSTBConnectionTimer();
                    } else {
                        Logger.e("", "result Call APi From setSTBConnectionCheck");
                        // This runs on the Timer's thread, and the reply comes back through the
                        // same callbacks as a one-off poll.
                        CommonApiHit mchannelMain = new CommonApiHit(context, UpnpConnectionAppUtils.this, ApiConstants.ApiName.GET_PLAYOUT_MAIN, host, playoutPath);
                    }
                }
            };
            connectionCheck.schedule(mTimerTask, SCHEDULETIME, SCHEDULETIME);
        }
    }

    /**
     * Cancels the timer, discards its queued tasks and clears the field so setSTBConnectionCheck
     * can build a fresh one. Calling it with no timer does nothing.
     */
    public void resetSTBConnectionTimer() {
        if (connectionCheck != null) {
            Logger.e("result resetSTBConnectionTimer: Start");
            connectionCheck.purge();
            connectionCheck.cancel();
            connectionCheck = null;
            Logger.e("result resetSTBConnectionTimer: End");
        }
    }

    /**
     * Clearing the stored DVB number makes the next reply with a known service count as a channel
     * change, and the timer is restarted if it was stopped.
     */
    public void resetLCN() {
        preferences.setDVBNumber("");
        setSTBConnectionCheck();
    }


    /**
     * Returns true when no validation data is stored or its response_code is 0. It returns false
     * for any other code, for unparsable data or for a missing response_code.
     */
    public boolean checkValidation(Context context) {
        if (!TextUtils.isEmpty(preferences.getValidationData())) {
            try {
                JSONObject jsonObject = new JSONObject(preferences.getValidationData());
                if (jsonObject.getInt("response_code") == 0) {
                    return true;
                } else {
                    jsonObject = jsonObject.getJSONObject("contents");
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
        }
        return true;

    }

    /**
     * Serialises the video list with Gson and peels off the wrapper, so '{"mList":[...]}' becomes
     * '[...]'. The replace removes every occurrence of that prefix text, and the substring drops
     * the last character, the closing brace.
     */
    public String serveVideosWithCategory() {
        String jsonInString = "";
        try {
            jsonInString = new Gson().toJson(MyMainRemoteActivity.mVideoListBean);
            jsonInString = jsonInString.replace("{\"mList\":", "");
            jsonInString = jsonInString.substring(0, jsonInString.length() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonInString;
    }


    /**
     * Parses a UTC timestamp of the form year-month-day 'T' hours:minutes:seconds.millis 'Z' and
     * returns the elapsed time in its largest unit. Anything from one second up to, and including,
     * one second returns nothing here, and the same holds for future times or unparsable text, so
     * those return the input unchanged.
     */
    public String getTimeInformat(String dateString) {
        // 'Z' is matched as a literal, so the time zone is set to UTC explicitly.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date publishDate = format.parse(dateString);
            long def = System.currentTimeMillis() - publishDate.getTime();

            // The comparisons are strict, so exactly one day reports "24 hours ago". Days are
            // checked as years of 365, then months of 30, then weeks of 7: 45 days gives "1 month
            // ago", 10 days "1 week ago" and 3 days "3 days ago".
            if (def > DAY) {
                int days = (int) (def / DAY);
                int years = days / 365;
                if (years > 0) {
                    return years + (years == 1 ? " year " : " years ") + "ago";
                }
                int months = days / 30;
                if (months > 0) {
                    return months + (months == 1 ? " month " : " months ") + "ago";
                }
                int weeks = days / 7;
                if (weeks > 0) {
                    return weeks + (weeks == 1 ? " week " : " weeks ") + "ago";
                }
                return days + (days == 1 ? " day " : " days ") + "ago";
            } else if (def > HOUR) {
                int hours = (int) (def / HOUR);
                return hours + (hours == 1 ? " hour " : " hours ") + "ago";
            } else if (def > MINUTE) {
                int mins = (int) (def / MINUTE);
                return mins + (mins == 1 ? " minute " : " minutes ") + "ago";
            } else if (def > SECOND) {
                int secs = (int) (def / SECOND);
                return secs + (secs == 1 ? " second " : " seconds ") + "ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString.toString();
    }


}
