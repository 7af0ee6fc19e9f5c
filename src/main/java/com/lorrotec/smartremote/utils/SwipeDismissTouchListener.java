/*
 * Shares one gesture's state across touch events. ACTION_DOWN records the start point and obtains
 * a VelocityTracker only when canDismiss allows it. MOVE and UP/CANCEL do nothing without that
 * tracker. mSwiping stays set until release, when the tracker is recycled and the view animates
 * away or back.
 */
package com.lorrotec.smartremote.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that lets the user swipe a view sideways to dismiss it. Once the finger moves
 * sideways past the touch slop the view follows it and fades; released past half its width, or
 * flung sideways, it slides off and DismissCallbacks.onDismiss is called, otherwise it slides back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    public static final long ANIMATION_TIME = 200;

    /**
     * Asked whether the view may be dismissed when a touch starts, and told once it has been
     * swiped away.
     */
    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    public View mView;
    public Object mToken;
    public DismissCallbacks mCallbacks;
    public int mSlop;
    public int mMinFlingVelocity;
    public float mDownX;
    public float mDownY;
    public boolean mSwiping;
    public VelocityTracker mVelocityTracker;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        mSlop = configuration.getScaledTouchSlop();
        // Ten times the platform minimum means only a fast flick counts. For example, a minimum of
        // 50 px/s needs 500 px/s here.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
        mView = view;
        mToken = token;
        mCallbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used so the deltas stay correct while setTranslationX
                // moves the view under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mSwiping = false;
                if (mCallbacks.canDismiss(mToken)) {
                    // Claims the gesture, so the moves reach this listener even when the view
                    // itself is not clickable.
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE: {
                // There is no tracker when canDismiss refused the down, so moves are left to other
                // handlers.
                if (mVelocityTracker == null) {
                    return false;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                float deltaY = event.getRawY() - mDownY;
                // Sideways travel must pass the slop and exceed the vertical travel. With slop 8
                // and dx 20, dy 5 starts a swipe but dy 25 does not.
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX)) {
                    mSwiping = true;
                    if (mView.getParent() != null) {
                        // Keeps a scrolling parent from taking over the gesture once it is a
                        // swipe.
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mSwiping) {
                    // Width is at least 1 so alpha never divides by zero before layout. A dx of
                    // -150 on a 300 px view gives alpha 0.5.
                    int width = Math.max(1, mView.getWidth());
                    mView.setTranslationX(deltaX);
                    mView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / width));
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) {
                    return false;
                }
                boolean wasSwiping = mSwiping;
                float deltaX = event.getRawX() - mDownX;
                mVelocityTracker.addMovement(event);
                // The velocity is in px/s, the unit of mMinFlingVelocity. It is read before
                // recycle because the tracker must not be used afterwards.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mSwiping = false;
                // A tap or a vertical drag ends here without animating.
                if (!wasSwiping) {
                    return false;
                }
                int width = Math.max(1, mView.getWidth());
                // A fling counts only in the direction of the drag, so flicking back toward home
                // snaps the view back.
                boolean fling = Math.abs(velocityX) >= mMinFlingVelocity && (velocityX > 0) == (deltaX > 0);
                // CANCEL always snaps back. UP dismisses past half the width (e.g. 160 of 300 px)
                // or on a fling.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && (Math.abs(deltaX) > width / 2f || fling)) {
                    mView.animate()
                            .translationX(deltaX > 0 ? width : -width)
                            .alpha(0f)
                            .setDuration(ANIMATION_TIME)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The view's animator keeps its listener, so it is cleared to
                                    // stop later animations from calling onDismiss again.
                                    mView.animate().setListener(null);
                                    mCallbacks.onDismiss(mView, mToken);
                                }
                            });
                } else {
                    mView.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(ANIMATION_TIME)
                            .setListener(null);
                }
                return true;
            }
        }
        return false;
    }
}
