/*
 * Loops a group of animators: play clears the flag and starts a fresh AnimatorSet, and this
 * player, listening to its own set, builds and starts another each time one ends, until stop sets
 * the flag.
 */
package com.lorrotec.smartremote.utils.spotanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Plays a group of animators together and starts the group again each time it ends, until stop().
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {

    public boolean interrupted = false;
    public Animator[] animators;
    public AnimatorSet animatorSet;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) {
            animate();
        }
    }

    public void play() {
        interrupted = false;
        animate();
    }

    public void stop() {
        // Must be set before cancel, because a cancelled AnimatorSet still calls onAnimationEnd,
        // which would otherwise start the next round.
        interrupted = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private void animate() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(this);
        animatorSet.start();
    }
}
