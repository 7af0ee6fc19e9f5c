package com.lorrotec.smartremote.utils.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Quick zap's channel dialer move: slides the view, at its own size, so that its top-left corner
 * meets the destination view's top-left corner. If it is already there it slides back to its own
 * place, so the same call moves the dialer up and brings it back.
 */
public class QuickzapTransferAnimation extends Animation {

    public View destinationView;

    public QuickzapTransferAnimation(View view) {
        super(view);
    }

    public QuickzapTransferAnimation setDestinationView(View destinationView) {
        this.destinationView = destinationView;
        return this;
    }

    public QuickzapTransferAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        int[] to = new int[2];
        destinationView.getLocationOnScreen(to);
        float[] home = home();
        float targetX = to[0] - home[0];
        float targetY = to[1] - home[1];

        boolean atDestination = Math.abs(view.getTranslationX() - targetX) < 1f
                && Math.abs(view.getTranslationY() - targetY) < 1f
                && (targetX != 0f || targetY != 0f);
        if (atDestination) {
            targetX = 0f;
            targetY = 0f;
        }

        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.getTranslationX(), targetX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.getTranslationY(), targetY));
        play(move, new DecelerateInterpolator(), null);
    }
}
