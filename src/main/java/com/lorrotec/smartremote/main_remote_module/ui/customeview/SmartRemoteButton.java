/*
 * A button that uses the DroidSans asset font. All three constructors call init after the
 * superclass has applied XML attributes, so the font set in code replaces any typeface given by a
 * style.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SmartRemoteButton  extends AppCompatButton {

    public SmartRemoteButton(Context context) {
        super(context);
        init(context);
    }

    public SmartRemoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SmartRemoteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // A failed asset load is only reported with printStackTrace, so the typeface from the
        // style stays in effect.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "DroidSans.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
