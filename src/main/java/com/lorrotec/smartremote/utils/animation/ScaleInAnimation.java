package com.lorrotec.smartremote.utils.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Grows the view about its centre back to full size: from its current scale if it is showing
 * (e.g. after ScaleOutAnimation), from nothing if it was hidden.
 */
public class ScaleInAnimation extends Animation {

    public ScaleInAnimation(View view) {
        super(view);
    }

    public ScaleInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ScaleInAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        float fromX = view.getScaleX();
        float fromY = view.getScaleY();
        if (view.getVisibility() != View.VISIBLE) {
            fromX = 0f;
            fromY = 0f;
            view.setVisibility(View.VISIBLE);
        }
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, fromX, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromY, 1f));
        play(set, new AccelerateDecelerateInterpolator(), null);
    }
}
