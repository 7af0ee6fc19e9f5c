/*
 * Launches an app on a set-top box in answer to a remote key press. sendSmartAppsKeys stores the
 * request on the singleton and asks the box what it is playing. If nothing is playing,
 * openSmartApps builds an app_launch message and sends it as a local broadcast for a background
 * service. If something is playing, a key is sent, the box's cmaf services are fetched, and the
 * phone's IP is registered on the box; after that reply, the launch follows two seconds later. The
 * callbacks read context, selChannelNumber and Url from the singleton, so they must be set before
 * any reply arrives.
 */
package com.lorrotec.smartremote.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.CommonApiHit;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HServiceUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartAppKeyUtils implements IWebAPICallback {
    public static SmartAppKeyUtils smartAppKeyUtils = null;
    public Context context;
    public String selChannelNumber;
    /**
     * Drops "/key" from the connection URI and adds a slash, so a URI ending in "host:port/key"
     * becomes "host:port/", the root for the playout path.
     */
    public String baseUrl = AppConstant.Wifi_Connection_Uri.replace("/key", "") +
            "/";
    public String playoutPath = "playout/main";
    public String Url;
    /**
     * Holds the request id of the latest mirrorcast launch; it stays empty until one happens.
     */
    public static String miraCastID = "";

    /**
     * The request goes to the box's IP with path "cmaf/services"; its reply or failure comes back
     * through this object's callbacks as GET_CMAF_SERVICES.
     */
    private void getCmafService() {
        String baeUrl = MyMainRemoteActivity.ipAddress + "/";
        String path = MyMainRemoteActivity.ipAddress + "/cmaf/services";
        new CommonApiHit(context, SmartAppKeyUtils.this,
                ApiConstants.ApiName.GET_CMAF_SERVICES, baeUrl, "cmaf/services");
    }

    /**
     * Lazily created and never replaced, so fields set by one sendSmartAppsKeys call stay in place
     * until the next call.
     */
    public static SmartAppKeyUtils getInstance() {
        if (smartAppKeyUtils == null)
            smartAppKeyUtils = new SmartAppKeyUtils();
        return smartAppKeyUtils;
    }

    private void openSmartApps() {
        // Each launch gets a new id, the current time in milliseconds as text, stored where the
        // server code can read it.
        MyServer.sharedVideo = System.currentTimeMillis() + "";
        String data = "";
        if (selChannelNumber.equalsIgnoreCase("youtube")) {
            try {
                // Fields are joined with ";!". URLEncoder turns spaces into "+", so these are
                // replaced with "%20" to give the usual percent form.
                String tempUrl = ApiConstants.sContentShareUrl + "#youtube!video?id=lLP3J-zA3aI" + ";!" + "&name="
                        + URLEncoder.encode("Acme TV- Khushiyon Ki Chatri", "UTF-8").replace("+","%20") + ";!" + "&channelTitle=Acme TV" + ";!" +
                        "&publishedAt=Feb 8, 2016" + ";!" + "&thumbnail_url=" +URLEncoder.encode("https://yt3.ggpht.com/-fchZg1QyXYg/AAAAAAAAAAI/AAAAAAAAAAA/1v2mdIbFMn8/" +
                        "s88-c-k-no-rj-c0xffffff/" +
                        "photo.jpg","UTF-8")  + ";!" +
                        "&app_id=youtube";
                data = UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.mActivity).formatData("app_launch", "request", MyServer.sharedVideo, selChannelNumber, "", "", "",
                        "", "", "", "", ApiConstants.sContentShareUrl + "#youtube!Home", tempUrl);
                Logger.e("AppConstant.sContentShareUrl:->" + ApiConstants.sContentShareUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // The literal home entry is matched case-insensitively and always opens the fixed home
            // URL, whatever Url holds.
            if (selChannelNumber.equalsIgnoreCase("D2H Home")) {
                data = UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.mActivity).formatData("app_launch", "request", MyServer.sharedVideo, selChannelNumber, "", "", "",
                        "", "", "", "", ApiConstants.sHomeURl, "");
            } else {
                // An empty Url means the target comes from the app list.
                if (Url.equalsIgnoreCase("")) {
                    String tempUrl = "";
                    // Takes the first list entry whose name equals the selection exactly, with
                    // case counting. If no entry matches, the redirect stays empty.
                    for (int i = 0; i < AppConstant.sSmartAppsList.size(); i++) {
                        if (AppConstant.sSmartAppsList.get(i).getName().equals(selChannelNumber)) {
                            tempUrl = AppConstant.sSmartAppsList.get(i).getRedirectUrl();
                            break;
                        }
                    }
                    if (selChannelNumber.equals("mirrorcast")) {
                        miraCastID = MyServer.sharedVideo;
                    }
                    data = UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.mActivity).formatData("app_launch", "request", MyServer.sharedVideo,
                            selChannelNumber, "", "", "", "",
                            "", "", "", tempUrl, "");
                } else {
                    data = UpnpConnectionAppUtils.getInstance(MyMainRemoteActivity.mActivity).formatData("app_launch", "request", MyServer.sharedVideo, selChannelNumber, "", "", "",
                            "", "", "", "", Url, "");
                }
            }
        }

        SmartRemoteApplication app = (SmartRemoteApplication) context.getApplicationContext();
        // Reports the launch with the selection name in upper case, for example "APP -NETFLIX".
        app.trackEvent("IN-APP CAST", "Open", "APP -" + selChannelNumber.toUpperCase(), "");

        // Only the action name and the "data" extra link this message to its receiver; it is
        // delivered through the local broadcast manager of the main activity.
        Intent intent = new Intent("request_to_service");
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(MyMainRemoteActivity.mActivity).sendBroadcast(intent);
    }

    @Override
    public void onNetworkResponseResult(String result, ApiConstants.ApiName apiname) {
        // "503" just dismisses the dialog and "500" launches directly. Otherwise the reply is
        // parsed as JSON: an instance id or a PLAYING state sends key 0xEF06 and goes through
        // cmaf, while any other reply launches directly.
        if (apiname.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
            if (result instanceof String) {
                if (result.equals("503")) {
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                } else if (result.equals("500")) {
                    openSmartApps();
                } else {
                    try {
                        Logger.e("STB_LCN", "LCN:->" + result.toString());
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has("instance") && jsonObject.getJSONObject("instance").has("id")) {
                            MyMainRemoteActivity.sendClick(AppKeycode.getActiveKeyPressedCode(), null, "0xEF06");
                            getCmafService();
                        } else if (jsonObject.has("playerState")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("playerState");
                            if (jsonObject1.getString("playbackState").equalsIgnoreCase("PLAYING")) {
                                getCmafService();
                                MyMainRemoteActivity.sendClick(AppKeycode.getActiveKeyPressedCode(), null, "0xEF06");
                            } else {
                                openSmartApps();
                            }
                        } else {
                            openSmartApps();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed cancels the request: the selection is
                        // cleared and no launch is sent.
                        selChannelNumber = "";
                        ProgressDialogUtil.getInstance().dismissProgressDialog();
                    }
                }

            }
        } else if (apiname.equals(ApiConstants.ApiName.SET_MOBILE_IP)) {
            // Posted to the main looper, so the launch runs on the UI thread 2000 ms after the IP
            // is registered, whatever thread the reply came in on.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.e("Clicked", "Clicked:-->mediacast");
                    launchSmartApps(SmartAppKeyUtils.this);
                }
            }, 2000);
        } else if (apiname.equals(ApiConstants.ApiName.GET_CMAF_SERVICES)) {
            D2HServiceUtils.setMobileIpOnStb(context, MyMainRemoteActivity.mDeviceId,
                    MyMainRemoteActivity.ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")),
                    result, this);

        }

    }

    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName apiname) {
        if (apiname.equals(ApiConstants.ApiName.GET_CMAF_SERVICES)) {
            // When the services lookup fails, the IP is still registered, with an empty services
            // value, but only if the stored address has a ':' to cut at.
            if (SmartRemoteApplication.wifiAddress != null && SmartRemoteApplication.wifiAddress.contains(":")) {
                D2HServiceUtils.setMobileIpOnStb(context, MyMainRemoteActivity.mDeviceId,
                        MyMainRemoteActivity.ipAddress, SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")),
                        "", this);
            }

        }
        // A failed playout query falls back to a direct launch. Any other failure, including the
        // cmaf lookup above, just dismisses the progress dialog.
        if (apiname.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
            openSmartApps();
        } else {
            ProgressDialogUtil.getInstance().dismissProgressDialog();
        }
    }

    /**
     * Shows the dialog and a 50 ms vibration only when isProgress is true. The dialog is later
     * closed on the error and failure paths handled above.
     */
    public void sendSmartAppsKeys(Context context, boolean isProgress, String selChannelNumber, String Url) {
        if (isProgress) {
            ProgressDialogUtil.getInstance().showProgressDialog(context);
            Vibrator v = (Vibrator) MyMainRemoteActivity.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
        }
        // These must be stored before the request goes out, because every callback reads them back
        // from the fields.
        this.context = context;
        this.selChannelNumber = selChannelNumber;
        this.Url = Url;

        new CommonApiHit(context, SmartAppKeyUtils.this, ApiConstants.ApiName.GET_PLAYOUT_MAIN, baseUrl, playoutPath);

    }

    /**
     * Launches using whatever selection and Url the given instance last stored.
     */
    public static void launchSmartApps(SmartAppKeyUtils apikeyUtils) {
        apikeyUtils.openSmartApps();
    }
}
