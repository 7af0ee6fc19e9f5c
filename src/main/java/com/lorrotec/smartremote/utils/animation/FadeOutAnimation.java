package com.lorrotec.smartremote.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
        fade.setDuration(duration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                finish();
            }
        });
        fade.start();
    }
}
