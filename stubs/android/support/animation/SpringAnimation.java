package android.support.animation;

import android.view.View;

/**
 * Stand-in for the support-dynamic-animation library's SpringAnimation (not served by any Maven
 * registry), written from this app's callers: only the members they use. Moves a view property
 * from its current value to the spring's final position, following the spring's physics
 * (integrated in 1 ms steps each frame).
 */
public final class SpringAnimation extends DynamicAnimation {

    static final float STEP_MS = 1f;

    SpringForce mSpring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation setSpring(SpringForce force) {
        mSpring = force;
        return this;
    }

    @Override
    void checkCanStart() {
        if (mSpring == null) {
            throw new IllegalStateException("SpringAnimation needs a SpringForce before start().");
        }
    }

    @Override
    boolean updateValueAndVelocity(long deltaMs) {
        float value = mValue;
        float velocity = mVelocity;
        float dt = STEP_MS / 1000f;
        for (long step = 0; step < Math.max(1, deltaMs); step++) {
            // Semi-implicit Euler: velocity first, then position with the new velocity.
            velocity += mSpring.acceleration(value, velocity) * dt;
            value += velocity * dt;
        }
        if (mSpring.isAtRest(value, velocity)) {
            mValue = mSpring.mFinalPosition;
            mVelocity = 0f;
            return true;
        }
        mValue = value;
        mVelocity = velocity;
        return false;
    }
}
