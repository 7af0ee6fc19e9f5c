/*
 * Measures both views on screen and derives the translation and scale that put this view's centre
 * and size on the destination. All four properties animate together through play. A second call
 * finds the view already there and returns it to zero translation and scale 1.
 */
package com.lorrotec.smartremote.utils.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Moves and scales the view onto the destination view (centre on centre, same width and height).
 * If the view already sits on the destination, it goes back to its own place instead, so the same
 * call expands and collapses (the remote's colour keys).
 */
public class TransferAnimation extends Animation {

    public View destinationView;

    public TransferAnimation(View view) {
        super(view);
    }

    public TransferAnimation setDestinationView(View destinationView) {
        this.destinationView = destinationView;
        return this;
    }

    public TransferAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransferAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void start() {
        int[] to = new int[2];
        destinationView.getLocationOnScreen(to);
        float[] home = home();
        float homeX = home[0];
        float homeY = home[1];
        // The pivot moves to the centre only after home() has used the old one. Scaling about the
        // centre then leaves it in place, and the translation alone moves it.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        // With home x 100, width 50 and a destination at 300 with width 100, the target is (300 +
        // 50) - (100 + 25) = 225, with scale 2.
        float targetX = (to[0] + destinationView.getWidth() / 2f) - (homeX + view.getWidth() / 2f);
        float targetY = (to[1] + destinationView.getHeight() / 2f) - (homeY + view.getHeight() / 2f);
        // A zero size before layout keeps scale 1 instead of dividing by zero.
        float targetScaleX = view.getWidth() > 0 ? (float) destinationView.getWidth() / view.getWidth() : 1f;
        float targetScaleY = view.getHeight() > 0 ? (float) destinationView.getHeight() / view.getHeight() : 1f;

        // Within 1 px counts as arrived, which absorbs rounding. A zero target is excluded, so a
        // view centred on its destination is not treated as arrived.
        boolean atDestination = Math.abs(view.getTranslationX() - targetX) < 1f
                && Math.abs(view.getTranslationY() - targetY) < 1f
                && (targetX != 0f || targetY != 0f);
        if (atDestination) {
            targetX = 0f;
            targetY = 0f;
            targetScaleX = 1f;
            targetScaleY = 1f;
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), targetX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), targetY),
                ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), targetScaleX),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), targetScaleY));
        play(set, new AccelerateDecelerateInterpolator(), null);
    }
}
