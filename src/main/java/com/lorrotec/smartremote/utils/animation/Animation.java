package com.lorrotec.smartremote.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.os.Looper;
import android.view.View;

/**
 * Base of the app's view animations (fade, scale, transfer). Holds the target view, the duration
 * and the end listener; animate() may be called from any thread and starts the animation on the
 * view's UI thread.
 */
public abstract class Animation {

    /**
     * Default length of an animation, in milliseconds.
     */
    public static final long DURATION_DEFAULT = 500;

    public View view;
    public long duration = DURATION_DEFAULT;
    public AnimationListener listener;

    public Animation(View view) {
        this.view = view;
    }

    public void animate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start();
        } else {
            view.post(this::start);
        }
    }

    /**
     * Runs the animation; always on the UI thread.
     */
    protected abstract void start();

    /**
     * Plays the animator for this animation's duration, with the interpolator unless null; at its
     * end runs atEnd unless null, then tells the listener.
     */
    protected void play(Animator animator, TimeInterpolator interpolator, Runnable atEnd) {
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (atEnd != null) {
                    atEnd.run();
                }
                finish();
            }
        });
        animator.start();
    }

    /**
     * Where the view's untransformed box starts on screen, {x, y} (the location on screen includes
     * the current translation and the scaling about the pivot).
     */
    protected float[] home() {
        int[] from = new int[2];
        view.getLocationOnScreen(from);
        return new float[]{from[0] - view.getTranslationX() - view.getPivotX() * (1 - view.getScaleX()),
                from[1] - view.getTranslationY() - view.getPivotY() * (1 - view.getScaleY())};
    }

    /**
     * Called by the subclasses when their animation has ended.
     */
    protected void finish() {
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }
}
