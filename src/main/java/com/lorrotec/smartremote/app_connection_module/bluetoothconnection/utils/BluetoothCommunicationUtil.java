/*
 * Links the phone app to a set-top box over Bluetooth, in both directions. parseAllXml takes XML
 * records from the box, converts them to JSON and dispatches on their "type" value to update
 * preferences and the channel database, show dialogs, ring the phone, launch apps or change
 * connection state. The create and push methods build small <xml> documents and pass them to
 * MyMainRemoteActivity.mActivity for sending, split into 512-character packets when longer.
 * getBluetoothConfigFile downloads a hardware/software feature table and then requests the box's
 * version, and the HW_VERSION reply is matched against that table to set feature flags. Shared
 * static fields (dialog, ringtonePlayer, pvrStateReceived, the singleton) carry state between
 * calls, and most static methods need MyMainRemoteActivity.mActivity to be set.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.A2dpConnectionInterface;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.NotificationBean;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig.BluetoothConfigBean;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig.Datum;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig.SwVersion;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static helpers work without an instance, while getDefaultBeanData, the device-response builders
 * and getLastConnectedDevice need the injected preference and the stored Activity of an instance
 * made by getInstance.
 */
public class BluetoothCommunicationUtil {

    /**
     * Holds the single instance once getInstance has run; deleteAllFile reads its Activity, so
     * getInstance must be called before it.
     */
    public static BluetoothCommunicationUtil mBluetoothCommunicationUtil;
    public static Timer mostViewTimer = null;
    /**
     * The one dialog that showDialog manages; each new showDialog call dismisses the previous one
     * if it is still showing and replaces this reference.
     */
    public static Dialog dialog;
    public static ProgressDialog progressDialog;
    /**
     * The Activity given to the first instance; getDefaultBeanData uses it for resources and
     * deleteAllFile uses it for the external files directory.
     */
    public Activity mActivity;
    /**
     * Set to 1 when a "pvr" message arrives in parseAllXml; nothing shown here resets it.
     */
    public static int pvrStateReceived;
    /**
     * Non-null only while the find-my-phone ringtone is playing; playRingtoneFromStb creates it on
     * an alert and stops, releases and clears it on a stop.
     */
    public static MediaPlayer ringtonePlayer;

    /**
     * Computed once at class load from the external storage root; writeIntoLog creates this
     * directory when it is missing.
     */
    public static String APP_DIR = Environment.getExternalStorageDirectory() + "/Logfile";
    /**
     * The file writeIntoLog appends to; the literal file name, including the space after the
     * slash, is the name used on disk.
     */
    public static String LOG_FILE_PATH = APP_DIR + "/ myapp_log.txt";

    /**
     * Filled by the inject call in the constructor, so it is null in any code that runs before
     * construction finishes.
     */
    @Inject
    public AppPrefernce appPreference;

    /**
     * The Activity's Application must be a SmartRemoteApplication, or the cast throws
     * ClassCastException before injection runs.
     */
    public BluetoothCommunicationUtil(Activity mActivity) {
        this.mActivity = mActivity;
        ((SmartRemoteApplication) mActivity.getApplication()).getAppComponent().inject(this);
    }

    /**
     * Creates the instance only on the first call; later calls ignore their argument and return
     * the instance bound to the first Activity passed in.
     */
    public static BluetoothCommunicationUtil getInstance(Activity mActivity) {
        if (mBluetoothCommunicationUtil == null)
            mBluetoothCommunicationUtil = new BluetoothCommunicationUtil(mActivity);
        return mBluetoothCommunicationUtil;
    }

    /**
     * The device at the address stored when a link was last made, or null when none is stored
     * (the preference's default, "User", is no address).
     */
    public BluetoothDevice getLastConnectedDevice() {
        String address = appPreference.getDeviceAddress();
        // checkBluetoothAddress rejects anything that is not a colon-separated hardware address,
        // so getRemoteDevice, which throws IllegalArgumentException on a malformed address, is
        // reached only with a valid one.
        return BluetoothAdapter.checkBluetoothAddress(address) ? BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address) : null;
    }

    /**
     * Posts the work to a Handler created on the calling thread, so that thread needs a Looper,
     * and the record is handled later on that thread's queue rather than during this call. Any
     * exception inside the posted work is printed and the record is dropped.
     */
    public static void parseAllXml(final String record, final AppPrefernce preferences, final A2dpConnectionInterface connInt) {
        // The raw record is logged at once, before the posted parsing runs.
        Logger.e("xmlRecord", record);
        Handler handler = new Handler();
        handler.post(() -> {
            try {
                if (record != null && !TextUtils.isEmpty(record)) {
                    // org.json turns each element into a key; a record with a single <xml> root
                    // gives an object under "xml", and child elements such as <type> become its
                    // string fields.
                    JSONObject xmlJSONObj = XML.toJSONObject(record);
                    Logger.e("xmlJSONObj", "xmlJSONObj:-->" + xmlJSONObj);
                    try {
                        // When the record holds several <xml> elements, org.json collects them
                        // into an array under "xml", getJSONObject throws, and the catch picks an
                        // entry from that array instead.
                        xmlJSONObj = xmlJSONObj.getJSONObject("xml");
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                        JSONArray jsonArray = xmlJSONObj.getJSONArray("xml");
                        // Keeps the last entry whose type is "ChNo"; for example, with three
                        // entries of types alert, ChNo, ChNo, the third is used. If no entry
                        // matches, xmlJSONObj stays the outer wrapper, whose getString("type")
                        // below throws and is caught by the outer catch. An entry with no "type"
                        // field also throws here.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("type").equalsIgnoreCase("ChNo"))
                                xmlJSONObj = jsonArray.getJSONObject(i);

                        }
                    }
                    if (xmlJSONObj != null) {
                        // Types are compared ignoring case, so "chno" and "CHNO" both reach the
                        // channel branch.
                        String xmlType = xmlJSONObj.getString("type");
                        if (xmlType.equalsIgnoreCase("ChNo")) {
                            // The box sends "-1" when it has no channel number; it is stored and
                            // looked up as "000" instead.
                            String channelNumber = xmlJSONObj.getString("lcn");
                            if (channelNumber.equalsIgnoreCase("-1")) {
                                channelNumber = "000";
                            }
                            // The channel is stored before the local broadcast, so receivers of
                            // the extra-less "response_from_play_out_service" intent can read the
                            // new number from preferences.
                            preferences.setChannelNo(channelNumber);
                            Intent intent = new Intent("response_from_play_out_service");
                            LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).sendBroadcast(intent);

                            // A new helper is made for each channel message, using the main
                            // activity as its context.
                            DatabaseHelper databaseHelper = new DatabaseHelper(MyMainRemoteActivity.mActivity);
                            // The visit count is read before any update, and the increment below
                            // is based on it.
                            long channelVisitCount = databaseHelper.fetchVisitCount(channelNumber);
                            // Only a channel that exists in the database and has a display name
                            // gets the analytics event and the tracker service; visit and
                            // recent-view counts further down are updated in every case.
                            if (null != databaseHelper.fetchChannelByNumber(channelNumber) && null != databaseHelper.fetchChannelByNumber(channelNumber).getDisplayName()) {
                                String appDisplayChannelName = databaseHelper.fetchChannelByNumber(channelNumber).getDisplayName();
                                SmartRemoteApplication application = (SmartRemoteApplication) MyMainRemoteActivity.mActivity.getApplication();
                                // Cuts the name at the first "(", for example "News HD (English)"
                                // becomes "News HD " with its trailing space kept.
                                if (appDisplayChannelName.contains("(")) {
                                    appDisplayChannelName = appDisplayChannelName.substring(0, appDisplayChannelName.indexOf("("));
                                }

                                // The event fires only when the display name differs, ignoring
                                // case, from the one last stored, so repeated reports of the same
                                // channel do not send repeated events.
                                if (!preferences.getChannelDisplayName().equalsIgnoreCase(appDisplayChannelName)) {
                                    preferences.setChannelDisplayName(appDisplayChannelName);
                                    application.trackEvent("Channel View", "", appDisplayChannelName, "");
                                }

                                // The lambda needs an effectively final copy because channelNumber
                                // may have been reassigned above.
                                String finalChannelNumber1 = channelNumber;
                                try {
                                    if (MyMainRemoteActivity.mActivity != null) {
                                        // Starts RemoteTrackerIntentService from the UI thread
                                        // with the channel number and an empty "SearchBy" extra.
                                        MyMainRemoteActivity.mActivity.runOnUiThread(() -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ChannelNumber", finalChannelNumber1);
                                            bundle.putString("SearchBy", "");
                                            Intent intent1 = new Intent(MyMainRemoteActivity.mActivity, RemoteTrackerIntentService.class);
                                            intent1.putExtras(bundle);
                                            MyMainRemoteActivity.mActivity.startService(intent1);
                                        });
                                    }
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }
                            }
                            Logger.d("Channel count is :", "" + channelVisitCount + channelNumber);
                            // Stores the count plus one; for example a stored count of 4 becomes
                            // 5, and the channel is also marked as recently viewed.
                            databaseHelper.updateMostViewChannel(channelNumber, ++channelVisitCount);
                            databaseHelper.updateRecentViewChannel(channelNumber);


                        } else if (xmlType.equalsIgnoreCase("alert"))
                            findMyPhone();
                        else if (xmlType.equalsIgnoreCase("stopalert"))
                            stopFindMyPhone();
                        else if (xmlType.equalsIgnoreCase("notification")) {
                            // The "header" field carries the package name of the app to open on
                            // the phone; "com.android.phone" is mapped to the dialer package
                            // before launching.
                            String packageName = xmlJSONObj.getString("header");

                            if (packageName.equalsIgnoreCase("com.android.phone")) {
                                packageName = "com.android.dialer";
                            }

                            launchAppIntent(packageName);
                        } else if (xmlType.equalsIgnoreCase("smartcard")) {
                            // The smart card number is stored as sent, with no check on its
                            // format.
                            String smartCardNumber = xmlJSONObj.getString("smartcard");
                            Logger.d("===smartcard number", smartCardNumber);
                            preferences.saveSmartCard(smartCardNumber);
                        } else if (xmlType.equalsIgnoreCase("bluetooth")) {
                            // Only the value "false" triggers a reconnect to the saved device; any
                            // other value is ignored.
                            String connectionState = xmlJSONObj.getString("connect");

                            if (connectionState.equalsIgnoreCase("false")) {
                                reconnectBT(preferences);
                            }

                        } else if (xmlType.equalsIgnoreCase("notification status")) {
                            // "on", in any case, enables the stored notification state; every
                            // other value disables it.
                            String connectionState = xmlJSONObj.getString("connect");

                            if (connectionState.equalsIgnoreCase("on")) {
                                preferences.saveNotificationState(true);
                            } else {
                                preferences.saveNotificationState(false);
                            }
                        } else if (xmlType.equalsIgnoreCase("audiostream")) {
                            // A "false" value clears the plugged flag and stores a notification
                            // state of true, while a successful stream sets the flag and stores
                            // false, so the two values always move in opposite directions here.
                            String connectionState = xmlJSONObj.getString("connect");
                            if (connectionState.equalsIgnoreCase("false")) {
                                MusicIntentReceiver.isPlugged = false;
                                preferences.saveNotificationState(true);
                                AppBluetoothUtils.showMsg("Unable to connect with audio streaming please try again.");
                            } else {
                                MusicIntentReceiver.isPlugged = true;
                                AppBluetoothUtils.showMsg("Audio streaming connected successfully.");
                                preferences.saveNotificationState(false);
                            }

                        } else if (xmlType.equalsIgnoreCase("a2dp")) {
                            try {
                                String connectionState = xmlJSONObj.getString("connect");
                                String json = preferences.getDevice();
                                // The target device is looked up by the address saved in preferences.
                                // With nothing saved, the message is ignored. "on" connects only
                                // when A2DP is enabled by the hardware config, otherwise the
                                // upgrade message is shown. Any other value disconnects.
                                if (json != null && !TextUtils.isEmpty(json)) {
                                    // getRemoteDevice throws on a malformed saved address, and the
                                    // surrounding catch prints that error and drops the message.
                                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(json);
                                    if (connectionState.equalsIgnoreCase("on")) {
                                        if (preferences.getA2dpEnabled()) {
                                            connInt.connectUsingBluetoothA2dp(MyMainRemoteActivity.mActivity, device, true);
                                        } else {
                                            // This dialog's action, "BLE_UPGRADATION", matches no
                                            // branch in showDialog's click handlers, so its
                                            // buttons only close it.
                                            showDialog(MyMainRemoteActivity.mActivity, "SmartConnect",
                                                    preferences.getUpgradationMessage(), "BLE_UPGRADATION", "Ok", "",
                                                    "Cancel", preferences);
                                        }
                                    } else {
                                        connInt.connectUsingBluetoothA2dp(MyMainRemoteActivity.mActivity, device, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (xmlType.equalsIgnoreCase("uppair")) {
                            try {
                                // This message reads its value from "status" rather than
                                // "connect"; on "on", the saved device is unpaired, the client's
                                // sockets are closed and the shared client reference is cleared.
                                String connectionState = xmlJSONObj.getString("status");
                                String json = preferences.getDevice();
                                if (json != null && !TextUtils.isEmpty(json)) {
                                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(json);
                                    if (connectionState.equalsIgnoreCase("on")) {
                                        AppBluetoothUtils.unpairDevice(device);
                                        MyMainRemoteActivity.mBluetoothClient.closeSockets();
                                        MyMainRemoteActivity.mBluetoothClient = null;
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (xmlType.equalsIgnoreCase("pvr")) {
                            try {
                                // The flag is set before the field is read, so it is 1 even if
                                // parsing the rest of the message fails.
                                pvrStateReceived = 1;
                                String connectionState = xmlJSONObj.getString("connect");
                                // "false" starts audio at once; otherwise audio also starts at
                                // once when the always-disable preference is set, and in every
                                // other case the user is asked through a three-button dialog whose
                                // action is "disable_pvr".
                                if (connectionState.equalsIgnoreCase("false")) {
                                    MyMainRemoteActivity.mActivity.connectDeviceForAudio();
                                } else if (preferences.getPVRAlwaysDisableState())
                                    MyMainRemoteActivity.mActivity.connectDeviceForAudio();
                                else {
                                    showDialog(MyMainRemoteActivity.mActivity, "Accept and Continue?",
                                            "PVR functionalities cannot be used while listening to Set Top Box Audio on you mobile.", "disable_pvr",
                                            "Just Once", "Always", "Cancel", preferences);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (xmlType.equalsIgnoreCase("GET_SIZE")) {
                            // The size text is stored as sent, with no parsing.
                            String memorySize = xmlJSONObj.getString("size");
                            preferences.setBluetoothSize(memorySize);
                        } else if (xmlType.equalsIgnoreCase("HW_VERSION")) {
                            // The version is split on "_": "H1_S2" gives hardware "H1" and
                            // software "S2", "H1_S2_X" still uses only the first two parts, and a
                            // value without "_" leaves both names empty.
                            String version = xmlJSONObj.getString("version");
                            preferences.saveBluetoothHardwareVersion(version);
                            String hwVersion = "";
                            String swVersionName = "";
                            String[] hardWareVersion = version.split("_");

                            if (hardWareVersion.length >= 2) {
                                hwVersion = hardWareVersion[0];
                                swVersionName = hardWareVersion[1];
                            }

                            Gson gson = new Gson();
                            // The table is the one saved by getBluetoothConfigFile; if none is
                            // saved, Gson returns null for a null string, getData throws, and the
                            // outer catch leaves the flags unchanged.
                            String config = preferences.getBluetoothConfig();
                            BluetoothConfigBean blueToothConfigBean = gson.fromJson(config, BluetoothConfigBean.class);
                            List<Datum> hwVersionList = blueToothConfigBean.getData();
                            // Each hardware entry before the match sets all three flags to true;
                            // on the matching entry, each non-matching software entry sets them to
                            // true again until the matching one sets them from the table and
                            // stores its message. For example, table hardware [A, B] with version
                            // "B_2" and B's software [1, 2] sets true for A, true for 1, then
                            // B-2's values. With no match at any level the flags end up true and
                            // the message is left unchanged.
                            for (int i = 0; i < hwVersionList.size(); i++) {
                                if (hwVersionList.get(i).getHwVersion().equalsIgnoreCase(hwVersion)) {
                                    List<SwVersion> swVersionList = hwVersionList.get(i).getSwVersions();
                                    for (int j = 0; j < swVersionList.size(); j++) {
                                        if (swVersionList.get(j).getSw_version_name().equalsIgnoreCase(swVersionName)) {
                                            // The toast is shown only when both the hardware and
                                            // the software names match.
                                            Toast.makeText(MyMainRemoteActivity.mActivity, version, Toast.LENGTH_LONG).show();
                                            preferences.shouldAudioStreamEnabled(swVersionList.get(j).isAudio_streaming_support());
                                            preferences.shouldA2dpEnabled(swVersionList.get(j).isA2dp_support());
                                            preferences.shouldLocalMediaSharingEnabled(swVersionList.get(j).isMedia_sharing_support());
                                            preferences.storeUpgradationMessage(swVersionList.get(j).getMsg());
                                            break;
                                        } else {
                                            preferences.shouldAudioStreamEnabled(true);
                                            preferences.shouldA2dpEnabled(true);
                                            preferences.shouldLocalMediaSharingEnabled(true);
                                        }

                                    }
                                    break;
                                } else {

                                    preferences.shouldAudioStreamEnabled(true);
                                    preferences.shouldA2dpEnabled(true);
                                    preferences.shouldLocalMediaSharingEnabled(true);
                                }

                            }


                        }


                    }
                }

            } catch (Exception e) {
                // Any failure in handling the record is printed, and the message has no further
                // effect.
                System.out.println(e.toString());
                e.printStackTrace();
            }

        });
    }


    /**
     * Reads the stream line by line in the platform default charset and appends "\n" after each
     * line, so "a\r\nb" becomes "a\nb\n". A read error returns whatever was read up to that point;
     * the stream is closed in every case, and an error while closing becomes a RuntimeException.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // a read failure keeps whatever was read so far
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * A blocking GET that returns the body as text, or null for an empty string, a URI not
     * starting with "http" (https also passes the check), or any error. A non-success HTTP status
     * makes getInputStream throw, which is caught here, so the result is null. Android forbids
     * this on the main thread, so getBluetoothConfigFile calls it from a worker thread.
     */
    public static String getNetworkWithJson(String uri) {

        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        if (uri.startsWith("http")) {

            try {
                URL url = new URL(uri);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                if (is != null) {
                    return convertStreamToString(is);
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The shared client is cleared before reconnecting, so with no saved address it stays null and
     * no reconnect is attempted.
     */
    public static void reconnectBT(AppPrefernce preferences) {
        try {
            MyMainRemoteActivity.mBluetoothClient = null;
            String json = preferences.getDevice();
            if (json != null && !TextUtils.isEmpty(json)) {

                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(json);
                // The activity's connectToDevice starts the new connection to the saved address.
                MyMainRemoteActivity.mActivity.connectToDevice(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds <xml> with type, msgid, header, title and Message children, plus <image><base>
     * holding the Base64 image when present, then sends it as one payload or as 512-character
     * packets. sendFile is passed to sendNotification unchanged. Any exception is printed and
     * nothing is sent.
     */
    public static void CreateNotificationXml(NotificationBean bean, boolean sendFile) {
        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("xml");
            doc.appendChild(rootElement);
            //type
            Element typeElement = doc.createElement("type");
            rootElement.appendChild(typeElement);
            // The text nodes take the bean's values directly, so those getters are expected to
            // return strings here.
            typeElement.appendChild(doc.createTextNode(bean.getType()));

            Element msgidElement = doc.createElement("msgid");
            rootElement.appendChild(msgidElement);
            msgidElement.appendChild(doc.createTextNode(bean.getMessageId()));
            //header
            Element headerElement = doc.createElement("header");
            rootElement.appendChild(headerElement);
            headerElement.appendChild(doc.createTextNode(bean.getHeader()));
            //Title
            Element titleElement = doc.createElement("title");
            rootElement.appendChild(titleElement);
            titleElement.appendChild(doc.createTextNode(bean.getTitle()));
            //Message
            Element messageElement = doc.createElement("Message");
            rootElement.appendChild(messageElement);
            messageElement.appendChild(doc.createTextNode(bean.getMessage()));


            //Image
            if (bean != null) {
                if (bean.getImageByteArray() != null) {
                    // Base64.DEFAULT inserts line breaks into long output, and those breaks are
                    // counted in the length used for packet splitting.
                    String image = Base64.encodeToString(bean.getImageByteArray(), Base64.DEFAULT);
                    Element imageElement = doc.createElement("image");
                    Element imageBase64Element = doc.createElement("base");
                    imageElement.appendChild(imageBase64Element);
                    rootElement.appendChild(imageElement);
                    imageBase64Element.appendChild(doc.createTextNode(image));
                }
            }
            // output XML
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaving out the declaration and indenting the output both change the character
            // count, and so the number of packets.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlContent = writer.toString();
            Logger.e(xmlContent);
            Logger.e("String Length:-> " + xmlContent.length());
            // Lengths are counted in characters. For 1300 characters the remainder is 276, so
            // there are 3 packets: 0..512 from the header builder, then 512..1024 while 788
            // remain, then 1024..1300. For exactly 1024 there are 2 packets, and the second ends
            // at 1024 because the 512 remaining is not greater than 512. Content of 512 characters
            // or fewer goes out as one payload.
            if (xmlContent.length() > 512) {
                int remainder = (xmlContent.length() % 512);
                int packetSize;
                if (0 == remainder) {
                    packetSize = (xmlContent.length() / 512);
                } else {
                    packetSize = (xmlContent.length() / 512) + 1;
                }
                byte[][] payloadArayList = new byte[packetSize][];
                int bytesSent = xmlContent.length();
                // The first packet's builder also gets the whole XML along with its first 512
                // characters, and later packets get only their own slice.
                payloadArayList[0] = AppKeycode.getNotificationPaylodHeader(xmlContent, xmlContent.substring(0, 512));
                bytesSent = bytesSent - 512;
                for (int i = 1; i < packetSize; i++) {
                    int beginIndex = i * 512;
                    int endIndex;
                    if (bytesSent > 512) {
                        endIndex = beginIndex + 512;
                    } else {
                        endIndex = beginIndex + bytesSent;
                    }
                    // bytesSent counts the characters still to place after this slice; it goes
                    // negative only after the last slice, when the loop ends.
                    bytesSent = bytesSent - 512;
                    payloadArayList[i] = AppKeycode.getNotificationPaylodChuncks(xmlContent.substring(beginIndex, endIndex));
                    Logger.e("Itration " + i);
                }

                Logger.e("Pushed Xml messgae & title:", bean.getMessage() + " " + bean.getTitle());
                MyMainRemoteActivity.mActivity.sendNotification(payloadArayList, sendFile);
            } else {
                MyMainRemoteActivity.mActivity.sendNotification(AppKeycode.getNotificationPaylod(xmlContent), sendFile);
            }
        } catch (Exception e) {
            System.out.println(e);
            Logger.e("Util XML generation exception");
        }

    }

    /**
     * image1 and image2 are inserted as given inside <image1><base> and <image2><base>, so they
     * must already be text such as Base64. The document is sent as one payload through
     * sendBannerImage with no 512-character splitting, and errors are only printed.
     */
    public void pushPromotionalBanner(NotificationBean bean, String image1, String image2) {
        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("xml");
            doc.appendChild(rootElement);
            //type
            Element typeElement = doc.createElement("type");
            rootElement.appendChild(typeElement);
            typeElement.appendChild(doc.createTextNode(bean.getType()));

            Element msgidElement = doc.createElement("msgid");
            rootElement.appendChild(msgidElement);
            msgidElement.appendChild(doc.createTextNode(bean.getMessageId()));
            //header
            Element headerElement = doc.createElement("header");
            rootElement.appendChild(headerElement);
            headerElement.appendChild(doc.createTextNode(bean.getHeader()));
            //Title
            Element titleElement = doc.createElement("title");
            rootElement.appendChild(titleElement);
            titleElement.appendChild(doc.createTextNode(bean.getTitle()));
            //Message
            Element messageElement = doc.createElement("Message");
            rootElement.appendChild(messageElement);
            messageElement.appendChild(doc.createTextNode(bean.getMessage()));

            //Image1
            if (image1 != null) {
                Element image1Element = doc.createElement("image1");
                Element image1Base64Element = doc.createElement("base");
                image1Element.appendChild(image1Base64Element);
                rootElement.appendChild(image1Element);
                image1Base64Element.appendChild(doc.createTextNode(image1));
            }

            //Image2
            if (image2 != null) {
                Element image2Element = doc.createElement("image2");
                Element image2Base64Element = doc.createElement("base");
                image2Element.appendChild(image2Base64Element);
                rootElement.appendChild(image2Element);
                image2Base64Element.appendChild(doc.createTextNode(image2));
            }

            // output XML
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlContent = writer.toString();
            MyMainRemoteActivity.mActivity.sendBannerImage(AppKeycode.getNotificationPaylod(xmlContent));
        } catch (Exception e) {
            System.out.println(e);
        }


    }


    /**
     * Runs on the UI thread of the given Activity. message is shown in the dialog's text view, and
     * action selects what the left and right buttons do: "disable_pvr" and "audio_stream" have
     * extra behaviour, while other actions only close the dialog. rightButtonMessage must not be
     * null; an empty value hides the third button.
     */
    public static void showDialog(final Activity mActivity, final String title, final String message, final String action,
                                  final String leftButtonMessage, final String rightButtonMessage, final String centerButtonMsg,
                                  final AppPrefernce preferences) {
        mActivity.runOnUiThread(() -> {
            // A dialog that is still open is dismissed first, so at most one of these dialogs is
            // shown through this field.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_ble_common);
            dialog.setCanceledOnTouchOutside(false);
            TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
            Button btnPositive = dialog.findViewById(R.id.btn_positive);
            Button btnNegative = dialog.findViewById(R.id.btn_negative);
            Button btnAlways = dialog.findViewById(R.id.btn_always);
            btnPositive.setText(leftButtonMessage);
            btnNegative.setText(centerButtonMsg);
            // The third button appears only for a non-empty label, as in the PVR dialog's
            // "Always".
            if (!rightButtonMessage.equalsIgnoreCase("")) {
                btnAlways.setVisibility(View.VISIBLE);
                btnAlways.setText(rightButtonMessage);
            } else {
                btnAlways.setVisibility(View.GONE);
            }
            tvDialogTitle.setText(message);
            // "Always" stores the always-enable preference for any action. Then, for
            // "disable_pvr", it starts audio only when the headset flag is set and the shared
            // client is connected.
            btnAlways.setOnClickListener(v -> {
                preferences.setPVRAlwaysEnableState(true);
                if (action.equalsIgnoreCase("disable_pvr")) {
                    if (MusicIntentReceiver.isPlugged && MyMainRemoteActivity.mBluetoothClient != null && MyMainRemoteActivity.mBluetoothClient.isConnected())
                        MyMainRemoteActivity.mActivity.connectDeviceForAudio();
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            // The left button's "disable_pvr" path checks the same three conditions as "Always"
            // but stores nothing.
            btnPositive.setOnClickListener(v -> {
                if (action.equalsIgnoreCase("disable_pvr")) {
                    if (MusicIntentReceiver.isPlugged && MyMainRemoteActivity.mBluetoothClient != null && MyMainRemoteActivity.mBluetoothClient.isConnected())
                        MyMainRemoteActivity.mActivity.connectDeviceForAudio();
                } else if (action.equalsIgnoreCase("audio_stream")) {
                    // For "audio_stream", Wi-Fi is switched off, then the PVR state is checked
                    // first unless the always-disable preference allows connecting audio at once.
                    WifiManager wifiManager = (WifiManager) MyMainRemoteActivity.mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(false);
                    if (!preferences.getPVRAlwaysDisableState()) {
                        MyMainRemoteActivity.mActivity.checkPVRState();
                    } else
                        MyMainRemoteActivity.mActivity.connectDeviceForAudio();

                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            // The centre button only closes the dialog.
            btnNegative.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }

            });
            // Copies the window's current attributes and then widens the dialog to the full width,
            // with height fitted to its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // An exception from show is printed instead of thrown to the UI thread.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns fixed sample data: two "bluetooth" entries and two "wifi" entries whose ids and
     * names are made from the loop index, wrapped as {"device_list":[...]}. It returns null only
     * if building the JSON throws.
     */
    public String getJsonResponseDummyData() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < 2; i++) {
                JSONObject jsonObject = new JSONObject();
                String deviceName1 = "Bluetooth" + i + "@d2hstb";
                if (!TextUtils.isEmpty(deviceName1)) {
                    jsonObject.put("id", deviceName1);
                    jsonObject.put("name", "" + deviceName1);
                    jsonObject.put("type", "bluetooth");
                    jsonObject.put("state", "In RangeIn Range");
                    jsonArray.put(jsonObject);
                }

            }

            for (int i = 0; i < 2; i++) {
                JSONObject jsonObject = new JSONObject();
                String deviceName1 = "WIFI_" + i;
                if (!TextUtils.isEmpty(deviceName1)) {
                    jsonObject.put("id", deviceName1);
                    jsonObject.put("name", "" + deviceName1);
                    jsonObject.put("type", "wifi");
                    jsonObject.put("state", "In Range true");
                    jsonArray.put(jsonObject);
                }

            }
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("device_list", jsonArray);
            String scannedDevice = jsonObject2.toString();
            Logger.e("device list==", scannedDevice);
            return scannedDevice;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns {"device_list":[entry]} for the saved address and device name, or null when either
     * is null or empty. The state text is "In Range" joined with 12, which gives "In Range12".
     */
    public String getLastConnectedDeviceResponse() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            if (appPreference.getDeviceAddress() != null &&
                    !TextUtils.isEmpty(appPreference.getDeviceAddress()) && appPreference.getBluetoothConncetedDeviceName() != null && !TextUtils.isEmpty(appPreference.getBluetoothConncetedDeviceName())) {
                jsonObject.put("id", appPreference.getDeviceAddress());
                jsonObject.put("name", "" + appPreference.getBluetoothConncetedDeviceName());
                jsonObject.put("state", "In Range" + 12);
                jsonObject.put("type", "bluetooth");
                jsonArray.put(0, jsonObject);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("device_list", jsonArray);
                String scannedDevice = jsonObject2.toString();
                Logger.d("device list==", scannedDevice);
                return scannedDevice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Mode 1 starts the looping ringtone; any failure is printed and ignored.
     */
    public static void findMyPhone() {
        try {
            playRingtoneFromStb(MyMainRemoteActivity.mActivity, 1);
        } catch (Exception e) {
            System.out.println(e.toString());

        }
    }

    /**
     * Launches the app's main activity in a new task that clears any existing task for it.
     * getLaunchIntentForPackage returns null for a package with no launchable activity, and
     * setFlags then throws to the caller, where parseAllXml's catch handles it.
     */
    public static void launchAppIntent(String packageName) {
        if (MyMainRemoteActivity.mActivity != null) {
            Logger.d("launching package=====", packageName);
            Intent launchIntent = MyMainRemoteActivity.mActivity.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MyMainRemoteActivity.mActivity.startActivity(launchIntent);
        }
    }

    /**
     * Mode 0 stops and releases the ringtone if one is playing.
     */
    public static void stopFindMyPhone() {
        try {
            playRingtoneFromStb(MyMainRemoteActivity.mActivity, 0);

        } catch (Exception e) {
            System.out.println(e.toString());

        }
    }

    /**
     * Mode 1 plays the system default ringtone in a loop, but only when none is already playing,
     * so a second alert does not start a second player. Every other mode stops, releases and
     * clears the player.
     */
    public static void playRingtoneFromStb(Activity mActivity, int mode) {
        if (mode == 1) {

            if (ringtonePlayer == null) {
                ringtonePlayer = MediaPlayer.create(mActivity, Settings.System.DEFAULT_RINGTONE_URI);
                final AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                int volumeLevel = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                try {
                    // The ringer mode is set to normal and the music stream to its maximum before
                    // playback starts, with the sound-and-vibrate flag removed so the volume
                    // change itself makes no feedback.
                    audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    ringtonePlayer.setLooping(true);
                    ringtonePlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;
            }

        }


    }


    /**
     * Acts only while a wired headset is reported. With Wi-Fi off and a connected client, it marks
     * the headset as plugged and either checks PVR state or connects audio directly. With Wi-Fi
     * on, it asks the user to turn Wi-Fi off through an "audio_stream" dialog, whose Ok button
     * then continues the same flow.
     */
    public static void connectAudioClient(final Context mContext, final boolean shouldConnectAudio, final AppPrefernce preferences) {
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isWiredHeadsetOn()) {
                WifiManager wifiManager = (WifiManager) MyMainRemoteActivity.mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!wifiManager.isWifiEnabled()) {
                    Logger.d("jack===", "Connected");
                    if (MyMainRemoteActivity.mBluetoothClient != null && MyMainRemoteActivity.mBluetoothClient.isConnected()) {
                        MusicIntentReceiver.isPlugged = true;
                        if (!preferences.getPVRAlwaysDisableState()) {
                            MyMainRemoteActivity.mActivity.checkPVRState();
                        } else
                            MyMainRemoteActivity.mActivity.connectDeviceForAudio();
                    }
                } else {
                            showDialog(MyMainRemoteActivity.mActivity, "Turn off wifi",
                                    "Please turn off wifi to enable audio streaming on your device", "audio_stream",
                                    "Ok", "", "Cancel",
                                    preferences);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a fixed document with type and header "USB:GET_SIZE"; a payload of 512 characters or
     * fewer goes out through getBluetoothSizeTagXML with sendFile false, and longer content is
     * split as in CreateNotificationXml.
     */
    public static void createXMLForGettingSTBSize() {
        try {
            DocumentBuilderFactory docFactory =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            org.w3c.dom.Document doc = docBuilder.newDocument();
            org.w3c.dom.Element rootElement = doc.createElement("xml");
            doc.appendChild(rootElement);

            //type
            org.w3c.dom.Element type = doc.createElement("type");
            rootElement.appendChild(type);
            type.appendChild(doc.createTextNode("USB:GET_SIZE"));

            //header
            org.w3c.dom.Element header = doc.createElement("header");
            rootElement.appendChild(header);
            header.appendChild(doc.createTextNode("USB:GET_SIZE"));

            // output XML
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlContent = writer.toString();
            Logger.e(xmlContent);
            Logger.e("String Length:-> " + xmlContent.length());
            if (xmlContent.length() > 512) {

                int packetSize;
                if (0 == xmlContent.length() % 512) {
                    packetSize = (xmlContent.length() / 512);
                } else {
                    packetSize = (xmlContent.length() / 512) + 1;
                }

                byte[][] payloadArayList = new byte[packetSize][];
                int bytesSent = xmlContent.length();
                payloadArayList[0] = AppKeycode.getNotificationPaylodHeader(xmlContent, xmlContent.substring(0, 512));
                bytesSent = bytesSent - 512;
                for (int i = 1; i < packetSize; i++) {
                    int beginIndex = i * 512;
                    int endIndex;
                    if (bytesSent > 512) {
                        endIndex = beginIndex + 512;
                    } else {
                        endIndex = beginIndex + bytesSent;
                    }

                    bytesSent = bytesSent - 512;
                    payloadArayList[i] = AppKeycode.getNotificationPaylodChuncks(xmlContent.substring(beginIndex, endIndex));
                    Logger.e("Itration " + i);
                }

                MyMainRemoteActivity.mActivity.sendNotification(payloadArayList, true);
            } else {
                MyMainRemoteActivity.mActivity.sendNotification(AppKeycode.getBluetoothSizeTagXML(xmlContent), false);
            }

        } catch (Exception e) {
            System.out.println(e);
            Logger.e("Util XML generation exception");

        }


    }


    /**
     * Builds a fixed request with type and header "GET_HW_VERSION" and sends it the same way as
     * the size request, through the same getBluetoothSizeTagXML wrapper for a single payload.
     */
    public static void createXMLforGettingSwVersion() {
        try {
            DocumentBuilderFactory docFactory =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            org.w3c.dom.Document doc = docBuilder.newDocument();
            org.w3c.dom.Element rootElement = doc.createElement("xml");
            doc.appendChild(rootElement);

            //type
            org.w3c.dom.Element type = doc.createElement("type");
            rootElement.appendChild(type);
            type.appendChild(doc.createTextNode("GET_HW_VERSION"));

            //header
            org.w3c.dom.Element header = doc.createElement("header");
            rootElement.appendChild(header);
            header.appendChild(doc.createTextNode("GET_HW_VERSION"));

            // output XML
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlContent = writer.toString();
            Logger.e(xmlContent);
            Logger.e("String Length:-> " + xmlContent.length());
            if (xmlContent.length() > 512) {

                int packetSize;
                if (0 == xmlContent.length() % 512) {
                    packetSize = (xmlContent.length() / 512);
                } else {
                    packetSize = (xmlContent.length() / 512) + 1;
                }

                byte[][] payloadArayList = new byte[packetSize][];
                int bytesSent = xmlContent.length();
                payloadArayList[0] = AppKeycode.getNotificationPaylodHeader(xmlContent, xmlContent.substring(0, 512));
                bytesSent = bytesSent - 512;
                for (int i = 1; i < packetSize; i++) {
                    int beginIndex = i * 512;
                    int endIndex;
                    if (bytesSent > 512) {
                        endIndex = beginIndex + 512;
                    } else {
                        endIndex = beginIndex + bytesSent;
                    }

                    bytesSent = bytesSent - 512;
                    payloadArayList[i] = AppKeycode.getNotificationPaylodChuncks(xmlContent.substring(beginIndex, endIndex));
                    Logger.e("Itration " + i);
                }

                MyMainRemoteActivity.mActivity.sendNotification(payloadArayList, true);
            } else {
                MyMainRemoteActivity.mActivity.sendNotification(AppKeycode.getBluetoothSizeTagXML(xmlContent), false);
            }

        } catch (Exception e) {
            System.out.println(e);
            Logger.e("Util XML generation exception");

        }

    }

    /**
     * Runs on a new thread because getNetworkWithJson blocks. The table is saved before the
     * version request goes out, so the HW_VERSION reply can be matched against it. If parsing
     * fails, all three feature flags are set to true and the version is still requested. A null
     * response sends no request.
     */
    public static void getBluetoothConfigFile(AppPrefernce appPrefernce) {
        new Thread(() -> {
            try {
                String jsonData = getNetworkWithJson(ApiConstants.sBlueToothConfid);
                Logger.e("config", jsonData);
                if (jsonData != null) {
                    JSONObject jSon = new JSONObject(jsonData);
                    appPrefernce.saveBluetoothConfig(jSon.toString());
                    Logger.e("jsonObject", jSon.toString());
                    createXMLforGettingSwVersion();
                }

            } catch (Exception e) {
                e.printStackTrace();
                appPrefernce.shouldAudioStreamEnabled(true);
                appPrefernce.shouldA2dpEnabled(true);
                appPrefernce.shouldLocalMediaSharingEnabled(true);
                createXMLforGettingSwVersion();
            }


        }).start();
    }

    /**
     * For "connection", the title is a greeting chosen by hour, for example 13:30 falls in the
     * 12-15 range and gives the afternoon greeting, followed by the user name, and the message is
     * "Welcome". Any other type uses the given title with a fixed smart-card message. Type and
     * header are both set to type. An exception returns the bean as filled up to that point.
     */
    public NotificationBean getDefaultBeanData(String type, String title) {
        NotificationBean notificationBean = null;
        try {
            notificationBean = new NotificationBean();
            if (type.equalsIgnoreCase("connection")) {
                Date currentTime = new Date();
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTime(currentTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                String username = appPreference.getUserName();
                if (hour < 12) {
                    notificationBean.setTitle("Good Morning, " + username);
                } else if (hour >= 12 && hour < 15) {
                    notificationBean.setTitle("Good AfterNoon, " + username);
                } else if (hour >= 15 && hour < 24) {
                    notificationBean.setTitle("Good Evening, " + username);
                }

                notificationBean.setMessage("Welcome");

            } else {
                notificationBean.setTitle(title);
                notificationBean.setMessage("Smart card Number");
            }

            notificationBean.setType(type);
            notificationBean.setHeader(type);

            if (type.equalsIgnoreCase("connection")) {
                String image = appPreference.getProfilePicture();
                // With no stored profile picture, the default drawable is resized and JPEG-encoded
                // at quality 100; a stored picture is read as Base64.
                if (image == null) {

                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.default_user);
                    if (null != drawable) {
                        // The cast assumes the drawable resource is a bitmap.
                        Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                        Bitmap bitmap = getResizedBitmap(originalBitmap, 85, 85);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] byte_arr = bos.toByteArray();
                        notificationBean.setImageByteArray(byte_arr);

                    }

                } else {
                    notificationBean.setImageByteArray(Base64.decode(image, Base64.DEFAULT));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return notificationBean;
    }

    /**
     * Arguments are height then width. With 85 and 85 the ratio is not above 1, so the width stays
     * 85 and the height becomes 85 divided by the source aspect: 200x100 gives 85x42, and 100x200
     * gives 85x170. Non-positive sizes return the bitmap unchanged, and a scaling error returns
     * null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        if (newHeight > 0 && newWidth > 0) {
            try {
                float aspectRatio = (float) bm.getWidth() / bm.getHeight();
                float targetWidth = newWidth;
                float targetHeight = newHeight;
                if (targetWidth / targetHeight > 1) {
                    newWidth = (int) (targetHeight * aspectRatio);
                } else {
                    newHeight = (int) (targetWidth / aspectRatio);
                }

                bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            } catch (Exception e) {
                e.printStackTrace();
                bm = null;
            }

            return bm;

        }

        return bm;
    }

    public static void deleteAllFile() {
        try {
            // Looks at a fixed subfolder of the app's external "share" files directory; a missing
            // folder means nothing is deleted.
            File dir = new File(mBluetoothCommunicationUtil.mActivity.getExternalFilesDir("share") + "/Lorrotec");
            if (dir.exists()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    long diff = new Date().getTime() - file.lastModified();
                    Logger.e("Diff Time:-> " + diff + "   file:->" + file.getPath());
                    // Deletes files last modified more than 1000*60*8 = 480000 ms, or 8 minutes,
                    // ago; newer files are kept.
                    if (diff > (1000 * 60 * 8)) {

                        file.delete();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean checkNotificationEnabled() {
        try {
            // The secure setting lists enabled notification-listener components; a missing setting
            // gives null, contains then throws, and the catch returns false.
            String listeners = Settings.Secure.getString(MyMainRemoteActivity.mActivity.getContentResolver(),
                    "enabled_notification_listeners");
            return listeners.contains(SmartRemoteApplication.getInstance().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Reads each character as a hex digit, so "A3" gives 10*16+3 = 163. Lowercase input is
     * uppercased first, and a character outside 0-9 and A-F contributes -1 as its digit.
     */
    private int hex2decimal(String s) {
        try {
            String digits = "0123456789ABCDEF";
            s = s.toUpperCase();
            int val = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int d = digits.indexOf(c);
                val = 16 * val + d;
            }
            return val;
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
            return 0;
        }

    }

    /**
     * Appends msg plus a newline to the log file, creating the folder if needed; mkdir creates
     * only the last folder level, and any error is printed.
     */
    public void writeIntoLog(String msg) {
        try {

            File dir = new File(APP_DIR);
            if (!dir.exists())
                dir.mkdir();

            FileWriter fileWriter = new FileWriter(LOG_FILE_PATH, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(msg + "\n");
            bufferedWriter.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Turns a content Uri into a file path through the MediaStore DATA column, or from the Uri
     * itself when no cursor is returned. On any exception, it copies the content into a new file
     * under external storage and returns that file's path. The normal path is URL-decoded before
     * it is returned.
     */
    public static String getRealPathFromURI(Uri contentUri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(SmartRemoteApplication.getInstance(), contentUri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();

            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // moveToFirst is not checked, so an empty cursor makes getString throw, and
                    // control goes to the copy fallback.
                    cursor.moveToFirst();
                    res = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            } else {
                res = contentUri.toString();
                // For this provider prefix the path is cut from its first "/storage"; a path
                // without "/storage" makes indexOf return -1, substring throws, and the copy
                // fallback runs.
                if (res.startsWith("content://com.metago.astro.")) {
                    res = contentUri.getPath().toString();
                    res = res.substring(res.indexOf("/storage"));
                } else {
                    res = contentUri.getPath().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        MyMainRemoteActivity.mActivity.getContentResolver().openFileDescriptor(contentUri, "r");
                FileOutputStream fOutputStream = null;
                try {
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    ContentResolver cR = MyMainRemoteActivity.mActivity.getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension comes from the Uri's MIME type, for example "image/png" gives
                    // "png", and it decides both the file name and the copy method below.
                    String Value = mime.getExtensionFromMimeType(cR.getType(contentUri));
                    Logger.e("TYPEOF FILE", Value);

                    String externalStorageState = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorrotec_share";
                    String dirName = externalStorageState;
                    File dir = new File(dirName);
                    if (!dir.exists())
                        dir.mkdirs();
                    // Each copy gets a new name, the fixed prefix plus the current milliseconds
                    // plus the extension, so earlier copies are not overwritten.
                    File file = new File(dir, "videoconshare" + System.currentTimeMillis() + "." + Value);

                    fOutputStream = new FileOutputStream(file);
                    // Image types are decoded and re-encoded as PNG, which ignores the quality
                    // value. Every other type is copied byte for byte in 4096-byte blocks, and a
                    // read error keeps the part already written.
                    if ("jpeg".equalsIgnoreCase(Value) || "png".equalsIgnoreCase(Value) || "jpg".equalsIgnoreCase(Value)) {
                        Bitmap bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        bmp.compress(Bitmap.CompressFormat.PNG, 85, fOutputStream);
                    } else if ("mp4".equalsIgnoreCase(Value) || "avi".equalsIgnoreCase(Value)
                            || "mkv".equalsIgnoreCase(Value) || "ts".equalsIgnoreCase(Value)) {
                        FileInputStream inputStream = new FileInputStream(fileDescriptor);
                        try {
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                fOutputStream.write(buffer, 0, len);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        FileInputStream inputStream = new FileInputStream(fileDescriptor);
                        try {
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                fOutputStream.write(buffer, 0, len);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    fOutputStream.flush();

                    Logger.e("file", "" + file);
                    // The copy's absolute path is returned directly, without the Uri.decode step
                    // at the end.
                    return file.getAbsolutePath();
                } finally {
                    if (fOutputStream != null)
                        fOutputStream.close();
                    parcelFileDescriptor.close();
                }
            } catch (Exception exd) {
                exd.printStackTrace();
            }
        }

        // Decodes percent escapes in the path, for example "%20" becomes a space.
        String uri_path = Uri.decode(res);
         return uri_path;

    }

}
