/*
 * Touch input becomes one stored angle, and the children are laid out from it. onTouchEvent feeds
 * drag deltas through applyAngle, which normalises the angle and calls positionChildren. On
 * release, onTouchEvent hands the fling speed to settle, whose ValueAnimator drives applyAngle
 * until the ring lands on a multiple of the slot step and then calls onRotationSettled. The fields
 * angle, dragging, velocityTracker and settleAnimator are shared across these steps. A new touch
 * or setAngle cancels a running settle so the two never fight over angle, and subclasses hook in
 * by overriding onRotationSettled.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Ring menu (the remote's "more" menu): lays its children out evenly on a circle, starting at the
 * first-child position and turned by the current angle. A drag turns the ring with the finger; on
 * release it coasts with the fling and settles with a child exactly on the first-child position,
 * then reports that child to the OnRotationFinishedListener. A tap reports the child under the
 * finger to the OnItemClickListener. The ring handles all touches itself.
 */
public class CircleLayout extends ViewGroup {

    /**
     * Where on the ring the first child sits at angle 0 (screen angles, y pointing down).
     */
    public enum FirstChildPosition {
        /**
         * Degrees run clockwise on screen because y grows downward, so SOUTH is 90 and NORTH is
         * 270; positionChildren adds this offset before the angle.
         */
        EAST(0), SOUTH(90), WEST(180), NORTH(270);

        public final int degrees;

        FirstChildPosition(int degrees) {
            this.degrees = degrees;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnRotationFinishedListener {
        void onRotationFinished(View view);
    }

    /**
     * How far a fling carries the ring: seconds of the release speed.
     */
    public static final float FLING_SECONDS = 0.25f;
    /**
     * Bounds in milliseconds for the settle animation: settle spends 4 ms per degree of travel and
     * clamps the result between them, so a 10 degree nudge (40 ms) still takes 150 ms.
     */
    public static final long MIN_SETTLE_DURATION = 150;
    public static final long MAX_SETTLE_DURATION = 900;

    /**
     * Current rotation in degrees; applyAngle keeps it in [0, 360), and every layout and slot
     * lookup reads it.
     */
    public float angle = 0f;
    public FirstChildPosition firstChildPosition = FirstChildPosition.NORTH;
    public OnItemClickListener onItemClickListener;
    public OnRotationFinishedListener onRotationFinishedListener;

    /**
     * downX/downY and touchSlop decide whether a touch becomes a drag, lastTouchAngle holds the
     * previous finger angle for incremental turning, and velocityTracker exists only between the
     * first event of a gesture and endGesture.
     */
    public int touchSlop;
    public float downX, downY;
    public double lastTouchAngle;
    public boolean dragging;
    public VelocityTracker velocityTracker;
    public ValueAnimator settleAnimator;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The scaled slop is the platform distance a finger may wander before a tap counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Turns the ring to the given angle in degrees (kept within 0..360).
     */
    public void setAngle(float angle) {
        // Cancelling first stops a running settle from overwriting the new angle on its next
        // frame; the cancel sets that animation's cancelled flag, so it reports no child.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        applyAngle(angle);
    }

    public float getAngle() {
        return angle;
    }

    public void setFirstChildPosition(FirstChildPosition firstChildPosition) {
        this.firstChildPosition = firstChildPosition;
        // Lays the children out again at once so they jump to the new origin; before the first
        // layout getWidth is 0 and positionChildren does nothing.
        positionChildren();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRotationFinishedListener(OnRotationFinishedListener onRotationFinishedListener) {
        this.onRotationFinishedListener = onRotationFinishedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        positionChildren();
    }

    /**
     * Places every visible child on the ring: child i at the first-child position plus the angle
     * plus i equal steps, its centre on a circle that keeps the largest child inside the padding.
     */
    public void positionChildren() {
        int count = getVisibleChildCount();
        // Nothing is placed before the first layout pass or when every child is GONE, which also
        // keeps the step from dividing by zero.
        if (count == 0 || getWidth() == 0) {
            return;
        }
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int largestChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                largestChild = Math.max(largestChild,
                        Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        // Example: a 300x300 inner box with a largest child of 60 gives (300-60)/2 = 120, so a 60
        // px child centred 120 px out reaches 150, the inner edge; the radius is clamped at 0 when
        // children exceed the box.
        float radius = Math.max(0, (Math.min(innerWidth, innerHeight) - largestChild) / 2f);
        float centerX = getPaddingLeft() + innerWidth / 2f;
        float centerY = getPaddingTop() + innerHeight / 2f;
        float step = 360f / count;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the running visible index counts, so GONE children leave no gap. Example: 4
            // visible children, NORTH and angle 30 put index 1 at 270+30+90 = 390, which is 30
            // degrees (right of centre, slightly below).
            double radians = Math.toRadians(firstChildPosition.degrees + angle + index * step);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = Math.round(centerX + (float) (radius * Math.cos(radians)) - width / 2f);
            int top = Math.round(centerY + (float) (radius * Math.sin(radians)) - height / 2f);
            child.layout(left, top, left + width, top + height);
            index++;
        }
        invalidate();
    }

    public int getVisibleChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    /**
     * The visible child that sits on (or nearest to) the first-child position.
     */
    public View getFirstPositionChild() {
        int count = getVisibleChildCount();
        if (count == 0) {
            return null;
        }
        float step = 360f / count;
        // Turning by angle moves slot k to angle+k*step from the origin, so the nearest slot is
        // round(-angle/step), and the double modulo folds negatives into 0..count-1. Example: 4
        // children at angle 100 give round(-1.11) = -1, then (-1 % 4 + 4) % 4 = 3; that child sits
        // at 100+270 = 370, 10 degrees off.
        int wanted = ((Math.round(-angle / step) % count) + count) % count;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (index == wanted) {
                    return child;
                }
                index++;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children never receive touches because every event is intercepted; taps are resolved by
        // findChildAt in onTouchEvent instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The tracker is created lazily on a gesture's first event and released in endGesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger landing on a moving ring stops the settle where it is, without
                // reporting a child.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = touchAngle(downX, downY);
                dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Until the finger leaves the slop circle the touch can still be a tap; once it
                // leaves, the parent is asked not to take over the gesture.
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    double current = touchAngle(event.getX(), event.getY());
                    // Rotation follows the change in the finger's polar angle, not its distance;
                    // normalizeDelta stops a crossing of the atan2 seam from counting as a full
                    // turn. Example: 170 to -175 gives -345, normalised to +15.
                    applyAngle(angle + (float) normalizeDelta(current - lastTouchAngle));
                    lastTouchAngle = current;
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second; angularVelocity converts it into degrees
                    // per second for settle.
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(angularVelocity(event.getX(), event.getY(),
                            velocityTracker.getXVelocity(), velocityTracker.getYVelocity()));
                } else {
                    // A touch that never passed the slop is a tap; the click sound and listener
                    // fire only if it lands on a visible child.
                    View child = findChildAt(event.getX(), event.getY());
                    if (child != null && onItemClickListener != null) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        onItemClickListener.onItemClick(child);
                    }
                }
                endGesture();
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles with no fling to the nearest slot, so the ring
                    // never rests between items.
                    settle(0f);
                }
                endGesture();
                return true;

            default:
                return true;
        }
    }

    public void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Coasts on by the fling, then turns to the nearest angle that puts a child on the first-child
     * position, and reports that child.
     */
    public void settle(float degreesPerSecond) {
        int count = getVisibleChildCount();
        // Example: angle 40, fling 200 deg/s and 5 children give 40+50 = 90, step 72, round(1.25)
        // = 1, so the target is 72; travel 32*4 = 128 ms is raised to 150. The target may leave
        // 0..360, since applyAngle normalises each frame.
        float target = angle + degreesPerSecond * FLING_SECONDS;
        if (count > 0) {
            float step = 360f / count;
            target = Math.round(target / step) * step;
        }
        final float from = angle;
        final float to = target;
        long duration = (long) Math.min(MAX_SETTLE_DURATION,
                Math.max(MIN_SETTLE_DURATION, Math.abs(to - from) * 4));
        settleAnimator = ValueAnimator.ofFloat(from, to);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> applyAngle((Float) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still gets onAnimationEnd; this flag keeps it from snapping to
            // its old target or reporting a child after setAngle or a new touch took over.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                if (!cancelled) {
                    // Applying the exact target removes interpolation leftovers, so the child sits
                    // precisely on the slot before getFirstPositionChild looks it up.
                    applyAngle(to);
                    onRotationSettled(getFirstPositionChild());
                }
            }
        });
        settleAnimator.start();
    }

    /**
     * Called when the ring has come to rest after a drag, with the child on the first-child
     * position.
     */
    protected void onRotationSettled(View firstChild) {
        // Both checks are needed: the listener may be unset, and getFirstPositionChild returns
        // null when no child is visible.
        if (onRotationFinishedListener != null && firstChild != null) {
            onRotationFinishedListener.onRotationFinished(firstChild);
        }
    }

    public void applyAngle(float newAngle) {
        // The double modulo maps any float, negatives included, into [0, 360): -30 becomes ((-30 %
        // 360) + 360) % 360 = 330.
        angle = ((newAngle % 360f) + 360f) % 360f;
        positionChildren();
    }

    public View findChildAt(float x, float y) {
        // The search runs from the last child so the one drawn on top wins where children overlap.
        // Only VISIBLE children count, and bounds are in this view's coordinates, the same as the
        // event's getX/getY.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Screen angle of a touch point about the ring's centre, in degrees.
     */
    public double touchAngle(float x, float y) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With screen y, atan2 gives 0 to the east and 90 to the south, matching
        // FirstChildPosition; results lie in (-180, 180].
        return Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /**
     * Turning speed of a touch moving at (vx, vy) px/s at (x, y), in degrees per second.
     */
    public float angularVelocity(float x, float y, float vx, float vy) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float rx = x - centerX;
        float ry = y - centerY;
        float r2 = rx * rx + ry * ry;
        if (r2 < 1f) {
            return 0f;
        }
        // Angular speed is the cross product of radius and velocity over the squared radius, in
        // radians per second. Example: 100 px right of centre moving down at 500 px/s gives
        // 100*500/10000 = 5 rad/s, about 286 deg/s clockwise. Touches within 1 px of the centre
        // return 0 above, avoiding a near-zero divisor.
        return (float) Math.toDegrees((rx * vy - ry * vx) / r2);
    }

    public static double normalizeDelta(double delta) {
        // Brings a difference of two angles into (-180, 180], the shortest turn between them.
        while (delta > 180) {
            delta -= 360;
        }
        while (delta <= -180) {
            delta += 360;
        }
        return delta;
    }
}
