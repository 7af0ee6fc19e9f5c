package com.lorrotec.smartremote.utils.animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Press feedback for the remote's buttons.
 */
public class AnimationUtils {

    public static final long PRESS_DURATION = 100;
    public static final float PRESS_SCALE = 0.85f;

    /**
     * Shrinks the view about its centre and springs it back once, like a pressed key. It is a
     * view animation, so view.clearAnimation() ends a running one.
     */
    public static void putAnimationOnView(View view) {
        ScaleAnimation press = new ScaleAnimation(1f, PRESS_SCALE, 1f, PRESS_SCALE,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(PRESS_DURATION);
        press.setRepeatCount(1);
        press.setRepeatMode(android.view.animation.Animation.REVERSE);
        view.startAnimation(press);
    }
}
