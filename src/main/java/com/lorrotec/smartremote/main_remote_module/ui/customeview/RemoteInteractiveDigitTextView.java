/*
 * Applies the same LIKDIG-N asset font as RemoteDigitTextView, through an init call that each of
 * the three constructors makes after the superclass has applied its attributes.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RemoteInteractiveDigitTextView extends AppCompatTextView {

    public RemoteInteractiveDigitTextView(Context context) {
        super(context);
        init(context);
    }

    public RemoteInteractiveDigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemoteInteractiveDigitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Loading runs once per instance; a load error is printed and swallowed, so the view still
        // shows with the default typeface.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "LIKDIG-N.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
