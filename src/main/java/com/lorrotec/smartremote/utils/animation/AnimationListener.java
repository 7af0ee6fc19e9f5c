package com.lorrotec.smartremote.utils.animation;

/**
 * Told when one of the app's view animations has ended.
 */
public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
