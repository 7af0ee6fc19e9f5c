/*
 * start runs on the UI thread through animate(). play applies the duration, pins alpha at 1 at the
 * end, then tells the listener.
 */
package com.lorrotec.smartremote.utils.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes the view visible and fades it in from transparent to opaque.
 */
public class FadeInAnimation extends Animation {

    public FadeInAnimation(View view) {
        super(view);
    }

    public FadeInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public FadeInAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        // Alpha drops to 0 before the view turns visible, so no opaque frame flashes.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        play(fade, null, () -> view.setAlpha(1f));
    }
}
