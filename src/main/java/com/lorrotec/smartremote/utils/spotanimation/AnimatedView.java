package com.lorrotec.smartremote.utils.spotanimation;

import android.content.Context;
import android.view.View;

/**
 * One spot of the scanning progress. Its horizontal place follows xFactor (0..1, animated as the
 * "xFactor" property): at 0 it sits just left of its parent, at 1 it has crossed the target width
 * and left on the right.
 */
public class AnimatedView extends View {

    public int target;
    public float xFactor;

    public AnimatedView(Context context) {
        super(context);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getXFactor() {
        return xFactor;
    }

    public void setXFactor(float xFactor) {
        this.xFactor = xFactor;
        setX(-getWidth() + xFactor * (target + getWidth()));
    }
}
