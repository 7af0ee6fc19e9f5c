/*
 * Runs the launch screen. It records whether the device has an infrared emitter, then starts a
 * version check and an EPG sign-in. A successful sign-in leads to loading genres and channels into
 * the local database. Every outcome returns through onNetworkResponseResult or
 * onNetworkResponseFailed, keyed by API name. A one-second timer drives a progress bar, and on its
 * fifth tick it moves to the main remote or to profile setup, unless the version check has already
 * flagged an update and shown the store dialog.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.utils.constants.ApiConstants;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.EpgApiClient;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.model.UserData;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants.ApiName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.d2hsmartremote.app.ffmpeg.FFmpeg;
import org.d2hsmartremote.app.ffmpeg.LoadBinaryResponseHandler;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements IWebAPICallback {

    /**
     * The update prompt. showDialog dismisses any prompt still showing before it builds a new one.
     */
    public Dialog dialog;
    public DatabaseHelper dbHelper = null;
    public ConsumerIrManager irManager;
    /**
     * Set when the server reports a higher version code than the installed one. stopTimer then
     * skips navigation so the update dialog stays up.
     */
    public boolean isUpdationRequired = false;

    @Inject
    public AppPrefernce appPrefs;

    @Inject
    public UserData user;

    @Inject
    public ApiInterface apiInterface;

    public SeekBar mSeekbar;
    /**
     * The number of timer ticks so far. Each tick before the fifth moves the seek bar forward by
     * 3.
     */
    public int count = 0;
    public Timer mTimer;
    public TimerTask mTimerTask;

    /**
     * Static so that the static loadFFMpegBinary can reach the instance fetched in onCreate. It
     * stays null until onCreate runs.
     */
    public static FFmpeg ffmpeg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);

        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // A null manager is handled the same way as a device with no emitter.
        if (irManager != null && irManager.hasIrEmitter()) {
            appPrefs.setIrAvailable(true);
            // Both branches apply the same one-time rule. If the tutorial was marked read before
            // the IR tutorial flag existed, the tutorial is marked unread again and the stored
            // set-top-box connection is emptied. Either way the IR tutorial flag ends up true, so
            // this reset happens at most once.
            if (appPrefs.isUserReadTutorial() && !appPrefs.getIrTutorialRead()) {
                appPrefs.userReadTutorial(false);
                appPrefs.putStbConnectionPrefence("");
                appPrefs.setIrTutorialRead(true);
            } else appPrefs.setIrTutorialRead(true);
        } else {

            appPrefs.setIrAvailable(false);
            if (appPrefs.isUserReadTutorial() && !appPrefs.getIrTutorialRead()) {
                appPrefs.userReadTutorial(false);
                appPrefs.putStbConnectionPrefence("");
                appPrefs.setIrTutorialRead(true);
            } else appPrefs.setIrTutorialRead(true);
        }

        mSeekbar = (SeekBar) findViewById(R.id.seek_bar);

        ffmpeg = FFmpeg.getInstance(this);
        new Thread(() -> {

            // dbHelper is created off the main thread. The result handlers below, on their own
            // threads, may run first: they take the helper from getDatabaseInstance, which waits.
            dbHelper = DatabaseHelper.getDatabaseInstance(SplashActivity.this);
        }).start();

        // The binary is loaded only if write permission is already granted; no permission request
        // is made here.
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadFFMpegBinary();
        }
        // The three loads begin together. The token request runs on its own thread and starts the
        // genre and channel loads only after sign-in has finished.
        hitApiForVersionUpdation();
        hitApiForSecretToken();
        startTimer();

    }


    /**
     * Get app version code
     **/
    public static int getAppVersionNameCode(Context context) {
        // Returns the installed package's versionCode, which the version check compares with the
        // server's code.
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo;
        try {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String version_name = pInfo.versionName;
            int version_code = pInfo.versionCode;

            return version_code;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getLocalizedMessage());
        }

        // Fallback used when the package lookup fails; the update comparison then runs against
        // this value.
        return 17;
    }

    /**
     * Posts the JSON body and returns the full response text. It returns null when any step
     * throws, for example when connecting or reading takes longer than 5000 ms, or when an error
     * status makes getInputStream throw.
     */
    private String getDataToken(String urlString, JSONObject json) {

        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // Writing the body already opens the connection, so the later connect call has no
            // further effect.
            OutputStream os = urlConnection.getOutputStream();
            os.write(json.toString().getBytes());
            os.close();

            urlConnection.connect();

            InputStream stream = urlConnection.getInputStream();
            if (stream != null) {
                result = convertStreamToString(stream);
                return result;
            }

        } catch (Exception e) {
            Log.e("", "Error in GetData", e);
        } finally {
            // Runs on both the success path and the failure path, so the connection is always
            // released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    private void hitApiForSecretToken() {

        // The blocking HTTP sign-in runs on a new thread, since Android rejects network calls made
        // on the main thread.
        new Thread(() -> {
            try {
                String result = null;
                JSONObject jsonObjParam = new JSONObject();
                jsonObjParam.put("clientid", "CLIENT_ID_PLACEHOLDER");
                jsonObjParam.put("password", "CLIENT_PASSWORD_PLACEHOLDER");
                result = getDataToken(ApiConstants.EPG_SIGNIN_URL, jsonObjParam);

                // A fresh token is stored before the loads, so both of them read it from
                // preferences. If sign-in fails, a previously stored non-empty token is reused.
                // With neither, genres and channels are not fetched.
                if (result != null) {

                    JSONObject jsonObj = new JSONObject(result);
                    // getString throws if the reply has no token field, and the catch below then
                    // skips both loads.
                    String token = jsonObj.getString("token");
                    appPrefs.setClientSecretToken(token);
                    hitAPiForGenreList();
                    hitApiForChannelList();

                } else if (appPrefs.getClientSecretToken() != null && !appPrefs.getClientSecretToken().equalsIgnoreCase("")) {
                    hitAPiForGenreList();
                    hitApiForChannelList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }


    private void hitAPiForGenreList() {

        // Builds a client for the EPG base URL that carries the stored token, and passes the
        // outcome to the shared handlers tagged GET_GENRE.
        new EpgApiClient().getClient(ApiConstants.EPG_URL, appPrefs.getClientSecretToken())
                .create(ApiInterface.class).getGenreList()

                .compose(ObservableUtils.applySchedulers()).subscribe(
                t -> {

                    onNetworkResponseResult(t, ApiName.GET_GENRE);

                },
                t -> {
                    onNetworkResponseFailed(ApiName.GET_GENRE);
                });
    }

    private void hitApiForChannelList() {

        // Follows the same pattern as the genre load, using a fixed relative path for channels and
        // the GET_CHANNEL_LIST tag.
        new EpgApiClient().getClient(ApiConstants.EPG_URL, appPrefs.getClientSecretToken())
                .create(ApiInterface.class).getChalleList("api/v1/epg/entities/channels")
                .compose(ObservableUtils.applySchedulers()).subscribe(
                t -> {

                    onNetworkResponseResult(t, ApiName.GET_CHANNEL_LIST);

                },
                t -> {
                    onNetworkResponseFailed(ApiName.GET_CHANNEL_LIST);
                });
    }


    /**
     * Check whether a newer app version is available
     **/
    private void hitApiForVersionUpdation() {

        // Uses the injected API client rather than the token client, so it does not wait for the
        // EPG sign-in.
        apiInterface.getVersionInfo()
                .compose(ObservableUtils.applySchedulers()).subscribe(
                t -> {

                    onNetworkResponseResult(t, ApiName.GET_VERSION_INFO);

                },
                t -> {
                    onNetworkResponseFailed(ApiName.GET_VERSION_INFO);
                });
    }


    /**
     * Passes an empty string as the second argument. Both the failure callback and any exception
     * are ignored, so a failed load leaves no trace.
     */
    public static void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {

                }
            }, "");
        } catch (Exception e) {
        }
    }


    /**
     * Start timer on activity created
     **/
    private void startTimer() {

        // Starting at zero means the fifth tick falls about four seconds after scheduling.
        count = 0;
        //set a new Timer
        mTimer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the task to run immediately and then every second
        mTimer.schedule(mTimerTask, 0, 1000);

    }

    /**
     * Initialize the TimerTask's job
     **/
    private void initializeTimerTask() {

        mTimerTask = new TimerTask() {
            public void run() {

                count++;
                // The first run is immediate and later runs come one second apart. Ticks 1 to 4,
                // at 0, 1, 2 and 3 seconds, set progress to 3, 6, 9 and 12. Tick 5, at 4 seconds,
                // stops the timer instead.
                if (count == 5) {

                    stopTimer();
                } else {
                    mSeekbar.setProgress(count * 3);
                }
                Logger.e("DATA", "DATA");
            }

        };
    }

    /**
     * stop timer
     **/
    private void stopTimer() {

        // cancel stops further ticks, and purge removes the cancelled task from the timer's queue.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }


        // The flag is read only here, so only a version reply handled before the fifth tick keeps
        // the user on this screen.
        if (!isUpdationRequired) {
            // A stored profile leads to the main remote, otherwise to the user information screen.
            // finish takes the splash off the back stack.
            if (appPrefs.isProfileSet()) {
                startActivity(new Intent(SplashActivity.this, MyMainRemoteActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, UserInformationActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means a tick cannot navigate once the screen has been destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        super.onDestroy();
    }


    /**
     * Reads the stream line by line and ends every line with a newline, including the last one, so
     * a reply of "x" becomes "x\n". Only a failure to close the stream is rethrown, as an
     * unchecked exception.
     */
    public static String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // a read failure keeps what was read so far
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return sb.toString();
    }


    @Override
    public void onNetworkResponseResult(String result, ApiName apiName) {

        switch (apiName) {

            case GET_CHANNEL_LIST:

                Logger.e("GET_CHANNEL_LIST", result.toString());
                // Parsing and saving run on a new thread, so database writes do not happen on the
                // thread that delivered the result.
                new Thread(() -> {
                    try {
                        ArrayList<ChannelBean> beans_list = new ArrayList<ChannelBean>();
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();

                        // Gson maps the top-level JSON array to ChannelBean objects. A reply that
                        // is not an array throws, the catch logs it, and nothing is saved.
                        beans_list.addAll(Arrays.asList(gson.fromJson(result.toString(), ChannelBean[].class)));

                        // An empty array skips the save call.
                        if (beans_list.size() > 0) {

                            DatabaseHelper.getDatabaseInstance(SplashActivity.this).saveChannelBeanList(beans_list);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }).start();
                break;

            case GET_GENRE:
                new Thread(() -> {
                    try {
                        Log.e("Response ::=> ", result.toString());
                        ArrayList<Genre> beans_list = new ArrayList<Genre>();
                        ArrayList<String> beans_lists = new ArrayList<String>();

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();

                        // Same parsing as for channels, but into Genre objects; the string list
                        // declared above is never filled.
                        beans_list.addAll(Arrays.asList(gson.fromJson(result.toString(), Genre[].class)));


                        // Only a non-empty genre list is saved and announced.
                        if (beans_list.size() > 0) {

                            DatabaseHelper.getDatabaseInstance(SplashActivity.this).saveGenreBeanList(beans_list);
                            // A quick-zap page already open reloads its genre dialer.
                            LocalBroadcastManager.getInstance(SplashActivity.this).sendBroadcast(new Intent("RESET_QUICKZAP_DB"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    Logger.e("GET_SMART_APPS", result.toString());
                }).start();

                break;


            case GET_VERSION_INFO:

                if (result != null && result.toString() != null) {

                    String response = result.toString();
                    try {

                        // Defaults to "0", so a success reply without a data object is never
                        // greater than a positive installed code and shows no dialog.
                        String newVersionCode = "0";

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {

                            JSONObject statusObject = jsonObject.getJSONObject("status");
                            String code = statusObject.getString("code");

                            // Only status code "1" counts. Any other code, a missing status, or
                            // JSON that cannot be parsed leaves isUpdationRequired false.
                            if (code.equals("1")) {
                                if (jsonObject.has("data")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    newVersionCode = dataObject.getString("version_code");
                                    Logger.e("Verison Code", newVersionCode);

                                }

                                // Example: a server code of "18" against an installed 17 flags the
                                // update and shows the dialog, while "17" does not. A non-numeric
                                // code throws NumberFormatException, which the catch below logs.
                                if (Integer.parseInt(newVersionCode) > getAppVersionNameCode(SplashActivity.this)) {

                                    isUpdationRequired = true;

                                    // The message text and the button label both come from the
                                    // reply's data object.
                                    showDialog(jsonObject.getJSONObject("data").getString("message"), jsonObject.getJSONObject("data").getString("button"));
                                }
                            }

                        }

                    } catch (Exception e) {
                        Logger.e(e.getLocalizedMessage());
                    }
                }

                break;
        }

    }

    public void showDialog(String message, String button) {

        // Only one prompt is kept at a time: a showing dialog is dismissed before the field is
        // replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ble_common);
        // Neither an outside touch nor the back key closes it, and the negative button is hidden
        // below, so the store button is the way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_close = (Button) dialog.findViewById(R.id.btn_negative);

        Button btn_close_always = (Button) dialog.findViewById(R.id.btn_always);


        btn_cancel.setText(button);
        btn_close.setVisibility(View.GONE);
        dialog_title.setText(message);
        btn_cancel.setOnClickListener(view -> {

            // The market scheme hands the app's listing to an installed store app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.d2hsmartremote.app"));
            startActivity(intent);
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        btn_close.setOnClickListener(view -> {
            if (dialog != null) {

                if (dialog != null) {

                    dialog.cancel();
                    dialog.dismiss();

                }

            }
        });

        // Copies the window's current attributes, then sets full screen width with a height that
        // fits the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();

    }

    @Override
    public void onNetworkResponseFailed(ApiName apiName) {

        switch (apiName) {

            case GET_CHANNEL_LIST:

                Logger.e("GET_CHANNEL_LIST", "");

                break;
            case GET_GENRE:

                Logger.e("GET_CHANNEL_LIST", "");

                break;

            case GET_VERSION_INFO:

                Logger.e("GET_CHANNEL_LIST", "");

                break;
        }

    }
}
