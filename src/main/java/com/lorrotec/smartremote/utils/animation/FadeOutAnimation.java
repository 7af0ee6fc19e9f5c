package com.lorrotec.smartremote.utils.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the view out and leaves it INVISIBLE (with its alpha restored, so showing it again shows
 * it opaque).
 */
public class FadeOutAnimation extends Animation {

    public FadeOutAnimation(View view) {
        super(view);
    }

    public FadeOutAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        play(fade, null, () -> {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(1f);
        });
    }
}
