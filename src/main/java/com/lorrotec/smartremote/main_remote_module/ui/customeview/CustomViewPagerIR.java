package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the IR set-up test pages. It never pages on a drag, so the drags reach the channel
 * dial on each page; the pages change only through setCurrentItem (the "No" answer, the dots).
 */
public class CustomViewPagerIR extends ViewPager {

    public CustomViewPagerIR(Context context) {
        super(context);
    }

    public CustomViewPagerIR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
