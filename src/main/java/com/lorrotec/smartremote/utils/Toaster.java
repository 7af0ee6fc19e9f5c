/*
 * Shows short messages in one shared custom toast centred on screen. An Activity passed to the
 * constructor inflates the layout and fills the static fields, and the static show methods then
 * only set the text and display it.
 */
package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrotec.smartremote.R;

/**
 * <p><b>Description:</b> Class for showing Toast message when necessary.</p>
 **/

public class Toaster {

    /**
     * Overwritten by each construction with an Activity, so every caller shares the most recently
     * built toast.
     */
    public static TextView tvMessage;
    public static Toast toast;
    public static Context mContext;

    public Toaster() {

    }

    /**
     * A non-Activity context leaves the static fields as they were. Any exception while inflating
     * is printed and swallowed.
     */
    public Toaster(@NonNull Context context) {
        try {
            if (context instanceof Activity) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View toastLayout = inflater.inflate(R.layout.inflate_custom_toast, null);
                tvMessage = (TextView) toastLayout.findViewById(R.id.tv_custom_toast_message);

                mContext = context;

                toast = new Toast(context);
                // The toast is long-lasting and centred with no offset.
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(toastLayout);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If no Activity has ever been passed to the constructor, the fields are null; the resulting
     * NullPointerException is printed and nothing is shown.
     */
    public static void show(@StringRes int resId) {
        try {
            tvMessage.setText(resId);
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the resource version, but shows the given text as it is.
     */
    public static void show(@NonNull String pMessage) {
        try {
            tvMessage.setText(pMessage);
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
