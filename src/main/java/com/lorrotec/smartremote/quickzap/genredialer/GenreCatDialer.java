package com.lorrotec.smartremote.quickzap.genredialer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Genre wheel that shows plain genre category names (GenreCatAdapter) instead of Genre rows. It
 * turns, settles and reports like GenreCursorWheelLayout, whose drag flag it shares.
 */
public class GenreCatDialer extends GenreCursorWheelLayout {

    public GenreCatDialer(Context context) {
        super(context);
    }

    public GenreCatDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenreCatDialer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
