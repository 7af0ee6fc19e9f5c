package com.lorrotec.smartremote.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        destinationView.getLocationOnScreen(to);
        float homeX = from[0] - view.getTranslationX() - view.getPivotX() * (1 - view.getScaleX());
        float homeY = from[1] - view.getTranslationY() - view.getPivotY() * (1 - view.getScaleY());
        float targetX = to[0] - homeX;
        float targetY = to[1] - homeY;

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
        move.setInterpolator(new DecelerateInterpolator());
        move.setDuration(duration);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        move.start();
    }
}
