/*
 * Opens a screen for mirroring the phone's display to another device. It tries a system-owned
 * activity for the Wi-Fi display settings action first, then one for the cast settings action, and
 * finally the general wireless settings screen. getSystemResolveInfo narrows the activities the
 * package manager finds for an intent to the first one whose application carries the system flag,
 * so an installed third-party app that declares the same action is passed over. The action strings
 * are instance fields, so callers work through an instance.
 */
package com.lorrotec.smartremote.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

public class CastUtils {
    /**
     * Tried first by setClickListener.
     */
    public final String ACTION_WIFI_DISPLAY_SETTINGS = "android.settings.WIFI_DISPLAY_SETTINGS";
    /**
     * Tried only when no system activity for the Wi-Fi display action was found or could be
     * started.
     */
    public final String ACTION_CAST_SETTINGS = "android.settings.CAST_SETTINGS";
    public final int LAUNCH_SOURCE_DIMEN_IDX = 1;

    /**
     * * Returns the system settings ResolveInfo if available on the device.
     **/
    private ResolveInfo getSystemResolveInfo(Intent targetIntent, Context mContext) {
        final PackageManager packageManager = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which are the ones an
        // implicit startActivity could reach.
        final List systemActivities = packageManager.queryIntentActivities(targetIntent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // The raw List forces the cast below. Results are walked in the package manager's order,
        // so with two system matches the first one wins.
        for (Object activity : systemActivities) {
            final ResolveInfo resolveInfo = (ResolveInfo) activity;
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            // A package that vanishes between the query and this lookup throws
            // NameNotFoundException. It is skipped and the loop moves on to the next match.
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(activityInfo.packageName, 0);
                // Any flags value with the FLAG_SYSTEM bit set gives a nonzero AND and counts as a
                // system app. Other bits do not matter.
                final boolean isSystem = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystem) {
                    return resolveInfo;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // Null when nothing resolves or no match is a system app. setClickListener reads null as
        // "try the next option".
        return null;
    }

    private boolean isWifiDirectSupported(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        FeatureInfo[] fetaureInfoList = packageManager.getSystemAvailableFeatures();
        // Checks every declared system feature, ignoring case, for the Wi-Fi Direct feature name.
        // Null entries and null names are skipped.
        for (FeatureInfo featureInfo : fetaureInfoList) {
            if (featureInfo != null &&
                    featureInfo.name != null &&
                    featureInfo.name.equalsIgnoreCase(PackageManager.FEATURE_WIFI_DIRECT)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Open Miracast Connection screen
     *
     * @param mContext
     */
    public void setClickListener(Context mContext) {
        Logger.e("Calling Mirecast.......");
        try {
            // Both intents are built up front. The cast one is used only if the Wi-Fi display path
            // yields null or fails to start.
            final Intent targetIntent = new Intent(ACTION_WIFI_DISPLAY_SETTINGS);
            Intent targetIntentCast = new Intent(ACTION_CAST_SETTINGS);

            final ResolveInfo systemResolveInfo
                    = getSystemResolveInfo(targetIntent, mContext);

            if (systemResolveInfo != null) {
                try {
                    Intent intent = new Intent();

                    // An explicit component is built from the resolved activity instead of reusing
                    // the implicit intent, so the system activity opens even when other apps
                    // answer the same action.
                    intent.setClassName(systemResolveInfo.activityInfo.applicationInfo.packageName,
                            systemResolveInfo.activityInfo.name);
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mContext.startActivity(intent);
                    // Returning here stops the fallbacks once a screen has opened.
                    return;
                } catch (ActivityNotFoundException ex) {
                    // A failed start falls through to the cast settings attempt.
                    ex.printStackTrace();
                }

            }

            final ResolveInfo systemResolveInfoCast
                    = getSystemResolveInfo(targetIntentCast, mContext);

            if (systemResolveInfoCast != null) {
                try {
                    Intent intent = new Intent();

                    intent.setClassName(systemResolveInfoCast.activityInfo.applicationInfo.packageName,
                            systemResolveInfoCast.activityInfo.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mContext.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }

            }

            // Last resort is an implicit intent for wireless settings. If that fails too, the
            // outer catch only logs.
            mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
