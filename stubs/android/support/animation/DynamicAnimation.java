package android.support.animation;

import android.view.Choreographer;
import android.view.View;

/**
 * Stand-in for the support-dynamic-animation library's DynamicAnimation (not served by any Maven
 * registry), written from this app's callers: only the members they use. It drives one property
 * of a view frame by frame on the UI thread (Choreographer) until the subclass says the motion
 * has come to rest.
 */
public abstract class DynamicAnimation {

    /**
     * A float property of a view that an animation can drive.
     */
    public abstract static class ViewProperty {
        public final String name;

        ViewProperty(String name) {
            this.name = name;
        }

        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }

    /**
     * The view's rotation about its pivot, in degrees.
     */
    public static final ViewProperty ROTATION = new ViewProperty("rotation") {
        @Override
        public void setValue(View view, float value) {
            view.setRotation(value);
        }

        @Override
        public float getValue(View view) {
            return view.getRotation();
        }
    };

    /**
     * Longest time step taken for one frame, so a stalled frame does not make the motion jump.
     */
    static final long MAX_FRAME_MS = 100;

    final View mTarget;
    final ViewProperty mProperty;
    float mValue;
    float mVelocity;
    boolean mRunning;
    long mLastFrameTimeNanos;

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mRunning) {
                return;
            }
            if (mLastFrameTimeNanos == 0) {
                mLastFrameTimeNanos = frameTimeNanos;
                Choreographer.getInstance().postFrameCallback(this);
                return;
            }
            long deltaMs = Math.min(MAX_FRAME_MS, (frameTimeNanos - mLastFrameTimeNanos) / 1000000L);
            mLastFrameTimeNanos = frameTimeNanos;
            boolean atRest = updateValueAndVelocity(deltaMs);
            mProperty.setValue(mTarget, mValue);
            if (atRest) {
                mRunning = false;
            } else {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    DynamicAnimation(View view, ViewProperty property) {
        mTarget = view;
        mProperty = property;
    }

    /**
     * Starts from the property's current value and velocity 0. Must be called on a thread with a
     * Looper (the UI thread); does nothing if already running.
     */
    public void start() {
        if (mRunning) {
            return;
        }
        checkCanStart();
        mValue = mProperty.getValue(mTarget);
        mVelocity = 0f;
        mLastFrameTimeNanos = 0;
        mRunning = true;
        Choreographer.getInstance().postFrameCallback(mFrameCallback);
    }

    /**
     * Stops the animation where it is; the property keeps its current value.
     */
    public void cancel() {
        if (mRunning) {
            mRunning = false;
            Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        }
    }

    /**
     * Throws if the animation is not set up well enough to run.
     */
    abstract void checkCanStart();

    /**
     * Advances mValue and mVelocity by deltaMs milliseconds; returns true once the motion has come
     * to rest (mValue is then its final value).
     */
    abstract boolean updateValueAndVelocity(long deltaMs);
}
