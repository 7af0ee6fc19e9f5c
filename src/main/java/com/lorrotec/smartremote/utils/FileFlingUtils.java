/*
 * Sends a link or command to a set-top box and opens apps or store pages on the phone.
 * checkConnectionSetup stores the URL and media type, then asks the box for its playout state, and
 * onNetworkResponseResult picks the next step from the reply. A live reply fetches CMAF services,
 * registers the phone's IP on the box and, after a delay, launches. Any other reply formats an
 * app-launch or user request at once and broadcasts it locally under "request_to_service".
 * sendedData, mVideoType, context and stb_state are shared fields written by the setup call and
 * read by the callbacks, so an overlapping second cast overwrites them.
 */
package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.CommonApiHit;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HServiceUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces.IFileFling;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.VDLCastAppImagesActivity;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FileFlingUtils implements IWebAPICallback {
    /**
     * Filled by getInstance. The constructor is public, so other instances can exist beside this
     * one.
     */
    public static FileFlingUtils fileFlingUtils;
    /**
     * castAppType is set on each sendDataToWeb call. sendedData and mVideoType hold the pending
     * URL and type that openSmartApps reads once the box replies.
     */
    public String castAppType = "", sendedData, mVideoType;
    public Context context;
    /**
     * Appended to the YouTube request. It stays "live" by default and becomes "webapps" on a 500
     * reply or when the playout reply shows nothing playing.
     */
    public String stb_state = "live";
    @Inject
    public AppPrefernce appPreference;

    public FileFlingUtils(Context context) {
        // Injection runs inside the constructor, so the application object must be a
        // SmartRemoteApplication whose component already exists.
        this.context = context;
        ((SmartRemoteApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Lazy singleton with no synchronization. The first caller's application context builds it,
     * and later calls ignore their context argument.
     */
    public static FileFlingUtils getInstance(Context context) {
        if (fileFlingUtils == null) {
            fileFlingUtils = new FileFlingUtils(context.getApplicationContext());
        }
        return fileFlingUtils;
    }


    public void sendDataToWeb(final Context context, final String title, String previewUrl, final String openUrl, final String url,
                              final String castEventLabel, final String allMediaData, final String webUrl) {
        try {
            // Millisecond timestamp used as the request id. openSmartApps overwrites it again when
            // the request is built.
            MyServer.sharedVideo = "" + System.currentTimeMillis();
            // Any URL containing "youtube" anywhere takes the YouTube launch path. Everything else
            // gets an empty type, which openSmartApps sends as a media share.
            if (openUrl.contains("youtube")) {
                castAppType = "youtube";
            } else {
                castAppType = "";
            }

            // context is cast to Activity, so it must be one. A non-Activity context throws
            // ClassCastException, which the catch below logs.
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.getInstance().showProgressDialog(context);
                        SmartRemoteApplication.getInstance().trackEvent("IN-APP CAST", castEventLabel, "Video-" + title, "");
                        // getInstance returns the shared singleton, which need not be this object,
                        // and the cast state is stored there. The castAppType passed in is still
                        // read from this instance.
                        getInstance(context).checkConnectionSetup(openUrl, castAppType, context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores url, type and context before the request because the reply arrives later in
     * onNetworkResponseResult, and openSmartApps reads them then.
     */
    public void checkConnectionSetup(String url, String mediaType, Context context) {
        this.sendedData = url;
        this.mVideoType = mediaType;
        this.context = context;

        String baseUrl = AppConstant.Wifi_Connection_Uri.replace("/key", "") + "/";
        // The reply returns to this object through IWebAPICallback, tagged GET_PLAYOUT_MAIN.
        new CommonApiHit(context, this, ApiConstants.ApiName.GET_PLAYOUT_MAIN, baseUrl, "playout/main");

    }

    public static void openSmartAppsFor(FileFlingUtils fileFlingUtils) {
        fileFlingUtils.openSmartApps();
    }

    /**
     * Builds one formatted request from mVideoType and sendedData. mVideoType must be non-null, so
     * checkConnectionSetup must have run first.
     */
    private void openSmartApps() {
        String dataToSend = "";
        MyServer.sharedVideo = "" + System.currentTimeMillis();
        if (mVideoType.equalsIgnoreCase("youtube")) {
            String playerState;
            // For example, URL "abc" with stb_state "webapps" gives "abc/webapps".
            playerState = sendedData + "/" + stb_state;
            dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("app_launch", "request", MyServer.sharedVideo, mVideoType, "", "", "", "", "", "", "", "http://" + SmartRemoteApplication.wifiAddress + "/#youtube!Home", playerState);
        } else if (mVideoType.equals("dailymotion")) {
            String webUrl = "";
            // Linear scan of the cached smart-app list for the first entry named dailymotion,
            // ignoring case. If none matches, webUrl stays empty and is sent that way.
            for (int i = 0; i < AppConstant.sSmartAppsList.size(); i++) {
                if (AppConstant.sSmartAppsList.get(i).getName().equalsIgnoreCase("dailymotion")) {
                    webUrl = AppConstant.sSmartAppsList.get(i).getRedirectUrl();
                    break;
                }
            }
            dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("app_launch", "request", MyServer.sharedVideo, mVideoType, "", "", "", "", "", "", "", webUrl, sendedData);
        } else {
            if (mVideoType.equals("news")) {
                dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("app_launch", "request", MyServer.sharedVideo, "news", "", "", "", "", "", "", "", sendedData, "");
            } else if (mVideoType.equals("smart_user_switch")) {
                // For the two user requests the payload goes in the fourth argument and the URL
                // slots stay empty.
                dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("user.switch", "user_request", MyServer.sharedVideo, sendedData, "", "", "", "", "", "", "", "", "");
            } else if (mVideoType.equals("smart_user_add")) {
                dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("user.add", "user_request", MyServer.sharedVideo, sendedData, "", "", "", "", "", "", "", "", "");
            } else {
                // Fallback for every other type, including the empty one sendDataToWeb sets for
                // non-YouTube links.
                dataToSend = UpnpConnectionAppUtils.getInstance(context).formatData("app_launch", "request", MyServer.sharedVideo, "media_share", "", "", "", "", "", "", "", "http://" + SmartRemoteApplication.wifiAddress + "/#mobileHome", sendedData);
            }
        }
        Intent intent = new Intent("request_to_service");
        intent.putExtra("data", dataToSend);
        // The local broadcast does not leave this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onNetworkResponseResult(final String apiResponse, ApiConstants.ApiName ApiName) {
        try {
            if (ApiName.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
                // True for any non-null String, so a null response skips every branch.
                if (apiResponse instanceof String) {
                    // "503" ends the attempt by closing the progress dialog. "500" is treated as
                    // not live and launches in webapps mode.
                    if (apiResponse.equals("503")) {
                        ProgressDialogUtil.getInstance().dismissProgressDialog();
                    } else if (apiResponse.equals("500")) {
                        stb_state = "webapps";
                        openSmartApps();
                    } else {
                        try {
                            Logger.e("STB_LCN", "LCN:->" + apiResponse.toString());

                            JSONObject jsonObject = new JSONObject(apiResponse.toString());
                            // An "instance" key or a PLAYING player counts as live TV: CMAF
                            // services are fetched and the active key code is sent. Any other
                            // reply launches in webapps mode.
                            if (jsonObject.has("instance")) {
                                stb_state = "live";
                                getCmafService();
                                // On the live path the launch waits for the CMAF services reply
                                // and then the SET_MOBILE_IP reply before openSmartApps runs.
                                MyMainRemoteActivity.sendClick(AppKeycode.getActiveKeyPressedCode(), null, "0xEF06");

                            } else if (jsonObject.has("playerState")) {
                                JSONObject jsonObjectPlayer = jsonObject.getJSONObject("playerState");
                                // getString throws JSONException when playbackState is missing.
                                // The catch below then clears sendedData and closes the dialog.
                                if (jsonObjectPlayer.getString("playbackState").equalsIgnoreCase("PLAYING")) {
                                    getCmafService();
                                    stb_state = "live";
                                    MyMainRemoteActivity.sendClick(AppKeycode.getActiveKeyPressedCode(), null, "0xEF06");

                                } else {
                                    stb_state = "webapps";
                                    openSmartApps();
                                }
                            } else {
                                stb_state = "webapps";
                                openSmartApps();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Clearing sendedData leaves no pending URL for a later openSmartApps
                            // call.
                            sendedData = "";
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                        }
                    }
                }
            } else if (ApiName.equals(ApiConstants.ApiName.SET_MOBILE_IP)) {
                // The main-looper handler runs the launch on the UI thread 2.5 seconds after the
                // box answers the IP registration.
                Handler handle = new Handler(Looper.getMainLooper());
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("Clicked", "Clicked:-->mediacast");

                        FileFlingUtils.openSmartAppsFor(FileFlingUtils.this);
                    }

                }, 2500);

            } else if (ApiName.equals(ApiConstants.ApiName.GET_CMAF_SERVICES)) {

                // Only the part of wifiAddress before the first ':' is passed, so "host:8080"
                // gives "host". An address with no colon makes indexOf return -1 and substring
                // throw, which the outer catch logs.
                D2HServiceUtils.setMobileIpOnStb(context, MyMainRemoteActivity.mDeviceId, MyMainRemoteActivity.ipAddress,
                        SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")), apiResponse, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName ApiName) {
        try {
            // A failed CMAF fetch still registers the IP, with an empty services body.
            if (ApiName.equals(ApiConstants.ApiName.GET_CMAF_SERVICES)) {
                D2HServiceUtils.setMobileIpOnStb(context, MyMainRemoteActivity.mDeviceId, MyMainRemoteActivity.ipAddress,
                        SmartRemoteApplication.wifiAddress.substring(0, SmartRemoteApplication.wifiAddress.indexOf(":")), "", this);
            }
            // A failed playout query goes straight to launching, as if the box were not live.
            // Every other failure, including the CMAF one above, closes the dialog and reports
            // "failed" to a context that implements IFileFling.
            if (ApiName.equals(ApiConstants.ApiName.GET_PLAYOUT_MAIN)) {
                openSmartApps();
            } else {
                try {
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (context instanceof IFileFling) {
                    ((IFileFling) context).onFileFlingCallback("failed", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCmafService() {
        // Uses the remote activity's static ipAddress rather than the Wi-Fi URI. The reply comes
        // back as GET_CMAF_SERVICES.
        String url = MyMainRemoteActivity.ipAddress + "/";
        new CommonApiHit(context, this, ApiConstants.ApiName.GET_CMAF_SERVICES, url,
                "cmaf/services");
    }

    /**
     * There are three paths. A package name with no URL launches the installed app or sends the
     * user to its store page. A package name with a URL opens that URL as ACTION_VIEW restricted
     * to the package. No package name opens the in-app image activity with jsonContent.
     */
    public void openAppWithContent(String appPackageNameEx, String appDownloadUrl, String appDownloadUrlEx, String jsonContent) {
        Logger.e("OnClickedAppMoreBtn Clicked");

        try {
            if (!TextUtils.isEmpty(appPackageNameEx)) {
                if (TextUtils.isEmpty(appDownloadUrl)) {
                    PackageManager packageManager = SmartRemoteApplication.getInstance().getPackageManager();
                    if (doesPackageExist(appPackageNameEx)) {
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(appPackageNameEx);
                        if (launchIntent != null) {
                            // NEW_TASK is needed because the start goes through the application
                            // context, not an Activity.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SmartRemoteApplication.getInstance().startActivity(launchIntent);
                        } else {
                            ActivityNotFound(appPackageNameEx);
                        }
                    } else {
                        ActivityNotFound(appPackageNameEx);
                    }
                } else {
                    Intent openIntent = new Intent(Intent.ACTION_VIEW);
                    // setPackage limits resolution to that app. If it cannot handle the URL, the
                    // ActivityNotFoundException is caught below and leads to the store page.
                    openIntent.setPackage(appPackageNameEx);
                    openIntent.setData(Uri.parse(appDownloadUrl));

                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SmartRemoteApplication.getInstance().startActivity(openIntent);
                }
            } else {
                try {
                    Intent mediaIntent = new Intent(SmartRemoteApplication.getInstance(), VDLCastAppImagesActivity.class);
                    mediaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity receives the origin marker "unity_callback" together with the
                    // content under request_data.
                    mediaIntent.putExtra("fromWhere", "unity_callback");
                    mediaIntent.putExtra("request_data", jsonContent.toString());
                    SmartRemoteApplication.getInstance().startActivity(mediaIntent);
                } catch (Exception e) {
                    try {
                        String message = e.getLocalizedMessage();
                    } catch (ActivityNotFoundException e2) {
                        ActivityNotFound(appPackageNameEx);
                        e2.printStackTrace();
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            ActivityNotFound(appPackageNameEx);
            e.printStackTrace();
        }
    }

    /**
     * Opens the store listing for the package, first through the market scheme and, if no app
     * handles that, through the store's web page, both with the same referrer query. One gallery
     * package is excluded and gets no redirect.
     */
    private void ActivityNotFound(String appPackageNameEx) {
        if (!appPackageNameEx.equalsIgnoreCase("com.google.android.gallery3d")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        appPackageNameEx +
                        "&referrer=utm_source%3Dvdl%26utm_medium%3Dd2h-remote-app%26utm_term%3Dmobile-app"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SmartRemoteApplication.getInstance().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                        appPackageNameEx +
                        "&referrer=utm_source%3Dvdl%26utm_medium%3Dd2h-remote-app%26utm_term%3Dmobile-app"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SmartRemoteApplication.getInstance().startActivity(intent);
            }
        }
    }

    private boolean doesPackageExist(String targetPackage) {
        PackageManager pm = SmartRemoteApplication.getInstance().getPackageManager();
        try {
            // GET_META_DATA only adds metadata to the result. The call matters only for whether it
            // throws.
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
