/*
 * An editable text field that sets the DroidSans font from the assets fonts folder in each
 * constructor, matching the button and text view classes beside it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SmartEditText  extends AppCompatEditText {

    public SmartEditText(Context context) {
        super(context);
        init(context);
    }

    public SmartEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Typeface.createFromAsset throws when the asset cannot be found; the catch prints the
        // trace and leaves the default font in place.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "DroidSans.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
