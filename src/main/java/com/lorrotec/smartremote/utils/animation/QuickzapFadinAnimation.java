package com.lorrotec.smartremote.utils.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Quick zap's genre dialer entrance: makes the view visible and fades it in while it grows from
 * START_SCALE to full size about its centre.
 */
public class QuickzapFadinAnimation extends Animation {

    public static final float START_SCALE = 0.8f;

    public QuickzapFadinAnimation(View view) {
        super(view);
    }

    public QuickzapFadinAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, START_SCALE, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, START_SCALE, 1f));
        play(fade, new DecelerateInterpolator(), () -> view.setAlpha(1f));
    }
}
