package com.lorrotec.smartremote.quickzap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Common base of the quick-zap cursor wheels (channel, genre and genre category dialers). The
 * adapter's item views are laid out at equal angles on a circle around the centre of this view.
 * A drag turns the wheel, a fling keeps it turning for a while, and when it stops the nearest
 * item is snapped onto the cursor angle and reported through onWheelItemSelected.
 * <p>
 * Angles are in degrees in screen coordinates: 0 points right, 90 down, 180 left and 270 up.
 * Item i sits at mStartAngle + i * (360 / count). The cursor is at the left (180), and the
 * following items run upwards from it, which is the quarter a wheel shows when its centre sits
 * at the bottom-right corner of the screen.
 * <p>
 * setAdapter and the adapter's notifyDataSetChanged rebuild the items and turn item 0 back onto
 * the cursor.
 */
public abstract class BaseCursorWheelLayout extends ViewGroup {

    /**
     * Feeds a wheel: the item count, the item for a position and one view per position.
     * notifyDataSetChanged makes every wheel showing this adapter rebuild its items.
     */
    public static abstract class CycleWheelAdapter {

        public final DataSetObservable mDataSetObservable = new DataSetObservable();

        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract View getView(View parent, int position);

        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }

        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }
    }

    /** Angle of the cursor: the item that settles here is the selected one. */
    public static final float CURSOR_ANGLE = 180f;
    /** Radius of the circle the item centres lie on, as a part of half the smaller side. */
    public static final float ITEM_RADIUS_RATIO = 0.8f;
    /** A fling keeps turning for about this many seconds of its release speed. */
    public static final float FLING_SECONDS = 0.35f;
    /** Longest turn a single fling may add, in degrees. */
    public static final float MAX_FLING_ANGLE = 720f;
    /** Slower releases (degrees per second) only snap to the nearest item. */
    public static final float MIN_FLING_ANGULAR_VELOCITY = 45f;

    public CycleWheelAdapter mAdapter;
    public float mStartAngle = CURSOR_ANGLE;

    private boolean mObserverRegistered = false;
    private boolean mBeingDragged = false;
    private boolean mDragging = false;
    private float mDownX, mDownY, mLastX, mLastY;
    private int mTouchSlop;
    private int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettleAnimator;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public BaseCursorWheelLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseCursorWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCursorWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows the adapter's items, item 0 on the cursor. A null adapter empties the wheel.
     */
    public void setAdapter(CycleWheelAdapter adapter) {
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObserverRegistered = false;
        }
        mAdapter = adapter;
        if (mAdapter != null && isAttachedToWindow()) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mObserverRegistered = true;
        }
        rebuildItems();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null && !mObserverRegistered) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mObserverRegistered = true;
            // Changes made while detached were not observed.
            rebuildItems();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettling();
        setDragging(false);
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObserverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the item views with fresh ones from the adapter and puts item 0 on the cursor.
     */
    private void rebuildItems() {
        stopSettling();
        setDragging(false);
        mBeingDragged = false;
        removeAllViews();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(this, i);
            if (child != null)
                addView(child);
        }
        mStartAngle = CURSOR_ANGLE;
        requestLayout();
        invalidate();
    }

    private int getItemCount() {
        return (mAdapter == null) ? 0 : mAdapter.getCount();
    }

    /** Degrees between two neighbouring items. */
    private float getStepAngle() {
        int count = getChildCount();
        return count == 0 ? 360f : 360f / count;
    }

    private float getItemRadius(int width, int height) {
        return Math.min(width, height) / 2f * ITEM_RADIUS_RATIO;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Each item may take about the chord between two neighbouring slots, so items do not
        // cover each other; few items are still held within the wheel's radius.
        float radius = getItemRadius(width, height);
        double chord = 2 * radius * Math.sin(Math.toRadians(getStepAngle() / 2));
        int itemSize = (int) Math.max(radius * 0.4f, Math.min(chord, radius));
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(itemSize, 0), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE)
                child.measure(childSpec, childSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** Places every item centred on its point of the circle for the current mStartAngle. */
    private void layoutItems() {
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        float radius = getItemRadius(width, height);
        float step = getStepAngle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            double angle = Math.toRadians(mStartAngle + i * step);
            int x = Math.round(centerX + (float) (radius * Math.cos(angle)));
            int y = Math.round(centerY + (float) (radius * Math.sin(angle)));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left = x - childWidth / 2;
            int top = y - childHeight / 2;
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * Turns the wheel so that item 0 is at the given angle.
     */
    protected void setStartAngle(float angle) {
        mStartAngle = angle;
        layoutItems();
        invalidate();
    }

    private void rotateBy(float degrees) {
        setStartAngle(mStartAngle + degrees);
    }

    /** Angle of a point of this view as seen from its centre. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    private boolean isInsideWheel(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 2f;
        return dx * dx + dy * dy <= half * half;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Taps go to the item views; the gesture is taken over once the finger moves further than the
     * touch slop, or at once when it lands on a wheel that is still turning.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getItemCount() == 0)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recycleVelocityTracker();
                trackVelocity(ev);
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mBeingDragged = false;
                // A wheel still turning is caught by this touch (see onTouchEvent).
                return isSettling();
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mBeingDragged && isPastSlop(ev.getX(), ev.getY())) {
                    startDrag(ev.getX(), ev.getY());
                }
                return mBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged)
                    recycleVelocityTracker();
                return mBeingDragged;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getItemCount() == 0)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners of the square outside the wheel are left to the views underneath.
                if (!isInsideWheel(ev.getX(), ev.getY()))
                    return false;
                recycleVelocityTracker();
                trackVelocity(ev);
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mBeingDragged = false;
                if (isSettling()) {
                    stopSettling();
                    mBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mBeingDragged && isPastSlop(ev.getX(), ev.getY())) {
                    startDrag(ev.getX(), ev.getY());
                }
                if (mBeingDragged) {
                    float delta = angleOf(ev.getX(), ev.getY()) - angleOf(mLastX, mLastY);
                    // Keep the step short when the finger crosses the +/-180 line.
                    if (delta > 180f)
                        delta -= 360f;
                    else if (delta < -180f)
                        delta += 360f;
                    rotateBy(delta);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (mBeingDragged) {
                    float angularVelocity = 0f;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                        angularVelocity = getAngularVelocity(ev.getX(), ev.getY(),
                                mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                    }
                    settle(angularVelocity);
                }
                mBeingDragged = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged)
                    settle(0f);
                mBeingDragged = false;
                recycleVelocityTracker();
                return true;
        }
        return true;
    }

    private boolean isPastSlop(float x, float y) {
        float dx = x - mDownX;
        float dy = y - mDownY;
        return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
    }

    private void startDrag(float x, float y) {
        mBeingDragged = true;
        mLastX = x;
        mLastY = y;
        setDragging(true);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Degrees per second around the centre for a finger at (x, y) moving at (vx, vy) px/s.
     */
    private float getAngularVelocity(float x, float y, float vx, float vy) {
        float rx = x - getWidth() / 2f;
        float ry = y - getHeight() / 2f;
        float r2 = rx * rx + ry * ry;
        if (r2 < 1f)
            return 0f;
        return (float) Math.toDegrees((rx * vy - ry * vx) / r2);
    }

    /**
     * Lets a fling run on, then turns the wheel so that the nearest item sits on the cursor, and
     * reports that item when it gets there.
     */
    private void settle(float angularVelocity) {
        stopSettling();
        setDragging(true);
        int count = getChildCount();
        if (count == 0) {
            setDragging(false);
            return;
        }
        float step = getStepAngle();
        float target = mStartAngle;
        if (Math.abs(angularVelocity) >= MIN_FLING_ANGULAR_VELOCITY) {
            float extra = angularVelocity * FLING_SECONDS;
            extra = Math.max(-MAX_FLING_ANGLE, Math.min(MAX_FLING_ANGLE, extra));
            target += extra;
        }
        final int slot = Math.round((CURSOR_ANGLE - target) / step);
        final float snapped = CURSOR_ANGLE - slot * step;
        final int position = ((slot % count) + count) % count;

        float distance = Math.abs(snapped - mStartAngle);
        long duration = (long) Math.min(1200, 120 + distance * 2.5f);
        mSettleAnimator = ValueAnimator.ofFloat(mStartAngle, snapped);
        mSettleAnimator.setDuration(duration);
        mSettleAnimator.setInterpolator(new DecelerateInterpolator());
        mSettleAnimator.addUpdateListener(animation -> setStartAngle((Float) animation.getAnimatedValue()));
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled)
                    return;
                mSettleAnimator = null;
                // Keep the angle small; the layout is the same one turn later.
                setStartAngle(((snapped % 360f) + 360f) % 360f);
                setDragging(false);
                onWheelItemSelected(getChildAt(position), position);
            }
        });
        mSettleAnimator.start();
    }

    private boolean isSettling() {
        return mSettleAnimator != null && mSettleAnimator.isRunning();
    }

    private void stopSettling() {
        if (mSettleAnimator != null) {
            ValueAnimator animator = mSettleAnimator;
            mSettleAnimator = null;
            animator.cancel();
        }
    }

    private void setDragging(boolean dragging) {
        if (mDragging != dragging) {
            mDragging = dragging;
            onDragStateChanged(dragging);
        }
    }

    /**
     * Called when the wheel starts turning under the user's hand and again when it has settled,
     * so the wheel can tell its item views to ignore taps meanwhile.
     */
    protected abstract void onDragStateChanged(boolean dragging);

    /**
     * Called when the wheel has settled after a turn; itemView is the item on the cursor and is
     * marked selected.
     */
    protected void onWheelItemSelected(View itemView, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
