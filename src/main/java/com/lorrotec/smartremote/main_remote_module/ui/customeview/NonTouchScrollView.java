/*
 * A ScrollView whose touch scrolling is off until enableScrolling is set true. Both the intercept
 * and touch handlers check the same flag, so while it is off the view neither takes gestures from
 * its children nor scrolls itself.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NonTouchScrollView extends ScrollView {

    public NonTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchScrollView(Context context) {
        super(context);
    }

    /**
     * Public and false by default, so a new view does not scroll by touch; it can be set directly
     * or through the setter.
     */
    public boolean enableScrolling = false;
    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views keep the gesture instead of the scroll view taking it
        // over.
        if(isEnableScrolling()){
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false makes this view decline the event, so a drag neither scrolls nor is
        // consumed here.
        if(isEnableScrolling()){
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }
}
