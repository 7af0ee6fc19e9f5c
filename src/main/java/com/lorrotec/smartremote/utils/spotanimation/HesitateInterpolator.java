package com.lorrotec.smartremote.utils.spotanimation;

import android.animation.TimeInterpolator;

/**
 * Fast at both ends and nearly still in the middle, so the spots hurry in, linger at the centre and
 * hurry out: 0.5 * (1 + (2t - 1)^3).
 */
public class HesitateInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float x = 2 * input - 1;
        return 0.5f * (1 + x * x * x);
    }
}
