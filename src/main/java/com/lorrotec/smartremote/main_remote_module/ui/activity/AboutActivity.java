package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

/**
 * About screen from the settings menu: the app's version, the provider's web site, and the two
 * feedback forms (send a suggestion, report a problem).
 */
public class AboutActivity extends BaseActivity {

    public TextView tvVersion;
    public TextView tvWebsite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        tvVersion = (TextView) findViewById(R.id.tv_app_version);
        tvWebsite = (TextView) findViewById(R.id.tv_website);
        tvVersion.setText("Version " + getVersionName());
        tvWebsite.setText(ApiConstants.WEBSITE_URL);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        tvWebsite.setOnClickListener(view -> openWebsite());
        findViewById(R.id.tv_send_suggestion).setOnClickListener(view -> openFeedback("Suggestion"));
        findViewById(R.id.tv_report_problem).setOnClickListener(view -> openFeedback("Feedback"));
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getLocalizedMessage());
            return "";
        }
    }

    private void openWebsite() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstants.WEBSITE_URL)));
        } catch (ActivityNotFoundException e) {
            Logger.e("AboutActivity", "no browser: " + e.getMessage());
        }
    }

    /**
     * FeedBackActivity reads FROM: "Suggestion" or "Feedback".
     */
    private void openFeedback(String from) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("FROM", from);
        startActivity(intent);
    }
}
