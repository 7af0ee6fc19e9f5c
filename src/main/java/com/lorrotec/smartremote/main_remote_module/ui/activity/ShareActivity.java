package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces.IFileFling;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ProgressDialogUtil;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

/**
 * Target of the system "share" action for one photo or video. While the box is connected over WiFi
 * the file is offered on the phone's media-share server and the box is told to play it (the same
 * path as casting a video, FileFlingUtils); otherwise the user is asked to connect first. The
 * screen shows the shared item and closes when the box has taken the request or it failed.
 */
public class ShareActivity extends BaseActivity implements IFileFling {

    @Inject
    public AppPrefernce prefs;

    @Inject
    public ApiInterface apiInterface;

    public ImageView ivPreview;
    public TextView tvTitle;
    public TextView tvStatus;

    /**
     * Answer of the media-share server service: extra "data" is true once the box took the
     * request.
     */
    public BroadcastReceiver serviceResponse = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null || isFinishing()) {
                return;
            }
            if (intent.getExtras().getBoolean("data")) {
                Toast.makeText(ShareActivity.this, "Sent to the TV.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);

        ivPreview = (ImageView) findViewById(R.id.iv_share_preview);
        tvTitle = (TextView) findViewById(R.id.tv_share_title);
        tvStatus = (TextView) findViewById(R.id.tv_share_status);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(serviceResponse, new IntentFilter("response_from_service"));

        handleShare(getIntent());
    }

    /**
     * Accepts ACTION_SEND of an image/* or video/* stream; anything else closes the screen.
     */
    private void handleShare(Intent intent) {
        String type = intent != null ? intent.getType() : null;
        Uri uri = intent != null && Intent.ACTION_SEND.equals(intent.getAction())
                ? (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) : null;
        if (uri == null || type == null || !(type.startsWith("image/") || type.startsWith("video/"))) {
            Toast.makeText(this, "Only a photo or a video can be shared.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Glide.with(this).load(uri).into(ivPreview);

        if (!isConnectedOverWifi()) {
            Toast.makeText(this, "Please Connect to the STB over WiFi.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        tvStatus.setText("Sending to " + prefs.getWifiConnectedDeviceName());

        // Resolving the content may copy it to local storage, so it runs off the main thread.
        new Thread(() -> {
            String path = UpnpConnectionAppUtils.getRealPathFromURI(ShareActivity.this, uri);
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    sendToTv(path, type);
                }
            });
        }).start();
    }

    private void sendToTv(String path, String mimeType) {
        String mediaUrl = path != null ? getMediaUrl(path) : null;
        if (mediaUrl == null) {
            onFileFlingCallback("failed", "unreadable");
            return;
        }
        String name = new File(path).getName();
        tvTitle.setText(name);
        Logger.e("ShareActivity", "sharing " + mediaUrl);
        // While it is sent, a main screen that opens keeps the WiFi connection as it is.
        AppConstant.isSharing = true;
        FileFlingUtils.getInstance(this).sendDataToWeb(this, name, mimeType.startsWith("image/") ? mediaUrl : "",
                mediaUrl, mediaUrl, "Media Share", mimeType, "");
    }

    /**
     * The box must be joined over WiFi with its key URL known, and the phone's own address read.
     */
    private boolean isConnectedOverWifi() {
        return "wifi".equalsIgnoreCase(AppConstant.Connection_Type)
                && !TextUtils.isEmpty(AppConstant.Wifi_Connection_Uri)
                && SmartRemoteApplication.wifiAddress != null;
    }

    /**
     * Address of a local file on the phone's media-share server:
     * http://<phone ip>:<port>/media?path=<URL-encoded absolute path>.
     */
    public static String getMediaUrl(String filePath) {
        try {
            return "http://" + SmartRemoteApplication.wifiAddress + "/media?path=" + URLEncoder.encode(filePath, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public void onFileFlingCallback(String status, String extra) {
        Logger.e("ShareActivity", "share " + status + " " + extra);
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        Toast.makeText(this, "Could not send to the TV. Please try again.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceResponse);
        AppConstant.isSharing = false;
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        super.onDestroy();
    }
}
