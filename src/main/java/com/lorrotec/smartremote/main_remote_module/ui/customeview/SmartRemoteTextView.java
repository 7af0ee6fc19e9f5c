/*
 * A text view that loads the DroidSans font from the assets fonts folder once per instance,
 * through init calls made in each of its three constructors.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SmartRemoteTextView extends AppCompatTextView {
    public SmartRemoteTextView(Context context) {
        super(context);
        init(context);
    }

    public SmartRemoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRemoteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // If the font cannot be created, the exception is printed and the view keeps the typeface
        // it got from its attributes.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "DroidSans.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
