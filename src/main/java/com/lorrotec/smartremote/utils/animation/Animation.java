package com.lorrotec.smartremote.utils.animation;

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
     * Called by the subclasses when their animation has ended.
     */
    protected void finish() {
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }
}
