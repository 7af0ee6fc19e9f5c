package android.support.animation;

/**
 * Stand-in for the support-dynamic-animation library's SpringForce (not served by any Maven
 * registry), written from this app's callers: only the members they use. A damped spring pulling
 * a value towards its final position: acceleration = -stiffness * (value - final)
 * - 2 * dampingRatio * sqrt(stiffness) * velocity (unit mass).
 */
public final class SpringForce {

    /**
     * Below these the spring counts as at rest (property units and units per second).
     */
    static final float VALUE_THRESHOLD = 0.05f;
    static final float VELOCITY_THRESHOLD = 0.5f;

    float mStiffness = 1500f;
    float mDampingRatio = 1f;
    float mFinalPosition = 0f;

    public SpringForce() {
    }

    public SpringForce(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness must be positive.");
        }
        mStiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must not be negative.");
        }
        mDampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        mFinalPosition = finalPosition;
        return this;
    }

    /**
     * Acceleration of a value at this position and velocity.
     */
    float acceleration(float value, float velocity) {
        return -mStiffness * (value - mFinalPosition)
                - 2f * mDampingRatio * (float) Math.sqrt(mStiffness) * velocity;
    }

    boolean isAtRest(float value, float velocity) {
        return Math.abs(value - mFinalPosition) < VALUE_THRESHOLD
                && Math.abs(velocity) < VELOCITY_THRESHOLD;
    }
}
