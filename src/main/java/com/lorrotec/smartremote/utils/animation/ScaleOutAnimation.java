package com.lorrotec.smartremote.utils.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Shrinks the view about its centre to SCALE_OUT of its size. The view stays visible and
 * touchable (the remote's pad stays tappable inside the "more" ring); ScaleInAnimation brings it
 * back to full size.
 */
public class ScaleOutAnimation extends Animation {

    public static final float SCALE_OUT = 0.5f;

    public ScaleOutAnimation(View view) {
        super(view);
    }

    public ScaleOutAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ScaleOutAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), SCALE_OUT),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), SCALE_OUT));
        play(set, new AccelerateDecelerateInterpolator(), null);
    }
}
