package com.lorrotec.smartremote.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager whose scroll duration can be adjusted and whose swiping can be disabled.
 */

public class CustomViewPager extends ViewPager {

    public boolean swipeable = true;
    public ScrollerCustomDuration mScroller = null;


    public CustomViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Replaces the ViewPager's internal scroller with a ScrollerCustomDuration via reflection.
     */
    private void postInitViewPager(){
        try {
            Class<?> viewpager = ViewPager.class ;

            // These are private fields of the support ViewPager. If either is missing, the
            // exception is swallowed, the default scroller stays and mScroller remains null.
            Field scroller = viewpager.getDeclaredField("mScroller") ;

            scroller.setAccessible(true);

            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // Reuses ViewPager's own static interpolator, so only the duration changes and the
            // easing curve stays the same.
            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator)interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swipeable is false, touches are never intercepted, so a drag cannot page.
        // setCurrentItem does not go through this path.
        if (this.swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeable && super.onTouchEvent(event);
    }


    /**
     * This method sets the scroll duration multiplier
     * @param factor - the multiplier applied to the scroll duration
     */

    public void setScrollDurationFactor(double factor) {
        // Needs mScroller, which the constructors set only when reflection
        // succeeds. Otherwise this throws NullPointerException.
        mScroller.setScrollDurationFactor(factor);
    }

    /**
     * This method sets the swipe direction of the viewPager
     * @param swipeable - If this true then enables forward and backward swiping
     *                  - If false then disables both way swiping
     */

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }



}
