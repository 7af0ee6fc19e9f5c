/*
 * A text view that applies the bundled LIKDIG-N font from the assets fonts folder in every
 * constructor, so views inflated from XML and views built in code look alike.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RemoteDigitTextView extends AppCompatTextView {
    public RemoteDigitTextView(Context context) {
        super(context);
        init(context);
    }

    public RemoteDigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemoteDigitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // A failure to load the asset, such as a missing file, is caught and printed, and the view
        // keeps its default typeface instead of failing inflation.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + "LIKDIG-N.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
