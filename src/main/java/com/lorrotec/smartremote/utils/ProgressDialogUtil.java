package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide "please wait" spinner (back closes it, an outside tap does not). Any caller may
 * dismiss the spinner another caller showed, so the first of several replies to arrive closes it.
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil progressDialogUtil;

    private ProgressDialog mProgressDialog;
    private Context mDialogContext;

    private ProgressDialogUtil() {
    }

    public static synchronized ProgressDialogUtil getInstance() {
        if (progressDialogUtil == null) {
            progressDialogUtil = new ProgressDialogUtil();
        }
        return progressDialogUtil;
    }

    /**
     * Shows the spinner over the given screen, replacing one still showing elsewhere. Nothing is
     * shown for a null context or an activity that is finishing.
     */
    public void showProgressDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mDialogContext == context) {
                return;
            }
            dismissProgressDialog();
        }
        try {
            mProgressDialog = new ProgressDialog(context);
            mDialogContext = context;
            mProgressDialog.setMessage("Please wait ...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        } catch (RuntimeException e) {
            // a context without a window (e.g. the application) cannot host the dialog
            Logger.e("ProgressDialogUtil", "cannot show: " + e.getMessage());
            mProgressDialog = null;
            mDialogContext = null;
        }
    }

    /**
     * Closes the spinner if one is showing; safe to call at any time.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // its window is already gone with its activity
                Logger.e("ProgressDialogUtil", "cannot dismiss: " + e.getMessage());
            }
            mProgressDialog = null;
            mDialogContext = null;
        }
    }
}
