/*
 * Turns this frame layout into a dial that the user twists with sideways drags to step through
 * channels. The touch listener rotates the whole layout by the change in the finger's angle from
 * the centre, within ±40 degrees. Once the tilt reaches 5 degrees either way, it starts the shared
 * static timer, whose RunningNavIRTask repeatedly calls channelIncrement or channelDecrement on
 * the registered interface. Lifting or cancelling the touch stops the timer, calls channelStopNav
 * and springs the layout back to 0 degrees. Construction adds the subclass's getMainView child
 * first and an overlay image above it, and onInterceptTouchEvent takes each gesture from the
 * children so the dial gets it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.IRRemoteTestFragment;
import com.lorrotec.smartremote.utils.Logger;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply the rotating content through getMainView; everything else about the dial lives
 * here.
 */
public abstract class RemoteNavIRFramlayout extends FrameLayout {
    public static final String TAG = "RotationalView";
    public SpringAnimation rotationAnimation;
    public AppCompatImageView iv_scale;
    public float init_x = 0;
    public float pre_x = 0;
    public float cur_x = 0;
    public float move_x = 0;
    public float moveDistance = 0;
    /**
     * Threshold in pixels: the touch listener ignores rotation until the finger is more than this
     * far horizontally from where it went down, and onInterceptTouchEvent uses the same value for
     * its scroll check.
     */
    public float minMoveDistance = 25;
    public float previousRotation = 0;
    public float currentRotation = 0;
    public float lastResult = 0;
    /**
     * Vertical band, set on each down from 100 px above to 200 px below the touch point; moves
     * whose y falls outside it leave the rotation and the angle baseline unchanged.
     */
    public float inItYLower = 0, inItYUpper = 0, currentY = 0;
    /**
     * currentChannelDirection is the side the latest accepted move reached, and channelDirection
     * is the side the running timer was started for; the timer is rescheduled only when they
     * differ.
     */
    public String channelDirection = "", currentChannelDirection = "";


    public Context mContext;

    /**
     * rotation at or below which channels are decremented
     */
    public static final float ACT_MIN_ROTATION = -5f;
    /**
     * rotation at or above which channels are incremented
     */
    public static final float ACT_MAX_ROTATION = 5f;
    /**
     * initial rotation of the view.
     */
    public static final float INITIAL_ROTATION = 0f;
    /**
     * Damping ratio for the animation
     */
    public static final float DAMPING_RATIO = 1f;
    /**
     * Stiffness for spring force
     */
    public static final float STIFFNESS = 1500f;

    /**
     * Rotation limits in degrees; a move whose result falls outside them is dropped rather than
     * clamped, so the layout stays at its last accepted angle.
     */
    public static final int MAX_ANGLE = 40;
    public static final int MIN_ANGLE = -40;


    /**
     * Static, so one repeating navigation timer is shared by every instance, and an up or cancel
     * on any dial stops it.
     */
    public static Timer timer = null;

    public boolean viewClicked = false;
    public boolean mIsScrolling = false;
    public float mDownX = 0;

    /**
     * Period in milliseconds between repeated channel steps while the dial is held past 5 degrees.
     */
    public static final int NAV_DELAY = 500;
    public static final int NAV_DELAY_PLAYER = 500;
    /**
     * Delay in milliseconds before the first step, so a step fires almost as soon as the threshold
     * is crossed.
     */
    public static final int NAV_DELAY_FIRST = 8;

    public RemoteChannelNavIRInterface remoteChannelNavInterface;
    public abstract View getMainView();

    /**
     * Signed horizontal travel in raw screen pixels since the down recorded by
     * onInterceptTouchEvent; leftward drags give negative values, so only rightward drags can pass
     * the threshold check.
     */
    private int calculateDistanceX(MotionEvent event) {
        return (int) (event.getRawX() - mDownX);
    }

    public RemoteNavIRFramlayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public RemoteNavIRFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public RemoteNavIRFramlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Runs from every constructor, so getMainView is called while the base constructor is still
     * executing, before the subclass's constructor body and field initializers run.
     */
    private void init(Context context) {
        // Started on release, this spring drives the layout's rotation back to INITIAL_ROTATION
        // (0); with a damping ratio of 1 it settles without overshoot.
        rotationAnimation = createSpringAnimation(
                RemoteNavIRFramlayout.this, SpringAnimation.ROTATION,
                INITIAL_ROTATION, STIFFNESS, DAMPING_RATIO);

        iv_scale = new AppCompatImageView(context);
        iv_scale.setImageResource(R.drawable.remote_nav_tick);
        iv_scale.setScaleType(ImageView.ScaleType.CENTER);

        setTag("DraggableViewGroup");
        iv_scale.setTag("iv_scale");

        int myMargin = convertDpToPixel(25, getContext());
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.CENTER;
        LayoutParams mainParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, 0, 0, 0);
        LayoutParams secondParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        secondParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        secondParams.setMargins(0, myMargin, 0, 0);

        setLayoutParams(params);
        // The main view is added before iv_scale, so the overlay image is drawn above it.
        addView(getMainView(), mainParams);
        setRotationListner();
        addView(iv_scale, secondParams);

    }



    @SuppressLint("ClickableViewAccessibility")
    private void setRotationListner() {
        RemoteNavIRFramlayout.this.setOnTouchListener((view, event) -> {
            // Centre of the view; finger angles are atan2 of the horizontal offset from this
            // centre against half the height.
            float x1 = (float) (view.getWidth() / 2.0);
            float y1 = (float) (view.getHeight() / 2.0);
            float x = event.getX();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    float x2 = event.getX();
                    cur_x = event.getX();
                    init_x = event.getX();

                    inItYLower = event.getY() - 100;
                    inItYUpper = event.getY() + 200;

                    view.setRotation(0);
                    view.setRotation(0);
                    // Reference angle for the gesture, e.g. a 200 by 200 view touched at x 150
                    // gives atan2(50, 100), about 26.57 degrees; rotation was just reset to 0, so
                    // currentRotation starts at that angle.
                    float angle = (float) Math.toDegrees(Math.atan2(x2 - x1, y1));
                    currentRotation = view.getRotation()+angle;
                    viewClicked = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    pre_x = cur_x;
                    cur_x = event.getX();
                    // Only horizontal distance from the down point counts; the square root of the
                    // square is its absolute value.
                    move_x = init_x - cur_x;
                    moveDistance = (float) Math.sqrt(move_x * move_x);

                    Logger.e("Distance ", moveDistance + "");

                    if (moveDistance > minMoveDistance) {
                        viewClicked = false;
                        currentY = event.getY();
                        if (currentY > inItYLower && currentY < inItYUpper)
                        {
                            // Each step rotates by the change in finger angle: after the down at x
                            // 150 (26.57 degrees, rotation 0), moving to x 170 gives atan2(70,
                            // 100), about 34.99, so the delta and lastResult are about 8.43
                            // degrees, past ACT_MAX_ROTATION.
                            previousRotation = currentRotation;
                            currentRotation = view.getRotation()+(float) Math.toDegrees(Math.atan2(x - x1, y1));
                            final float rotation = currentRotation - previousRotation;
                            lastResult = view.getRotation() + rotation;
                            if (lastResult <= MAX_ANGLE && lastResult >= MIN_ANGLE) {
                                IRRemoteTestFragment.NAV_STOP_IR = true;
                                view.setRotation(lastResult);
                                // Between -5 and 5 degrees the previous direction is kept, so a
                                // running timer continues until the dial crosses to the other
                                // side.
                                if (lastResult >= ACT_MAX_ROTATION) {
                                    currentChannelDirection="CHANNEL_INCREMENT";
                                } else if (lastResult <= ACT_MIN_ROTATION) {
                                    currentChannelDirection="CHANNEL_DECREMENT";
                                }

                                // A timer already running for the same side is left alone, and its
                                // task keeps the angle it was created with; a changed side cancels
                                // it and schedules a task for the new side, first after
                                // NAV_DELAY_FIRST, then every NAV_DELAY.
                                if (timer != null) {
                                    if (!currentChannelDirection.equalsIgnoreCase(channelDirection)) {
                                        timer.cancel();
                                        timer = null;

                                        if (lastResult >= ACT_MAX_ROTATION) {
                                            if (remoteChannelNavInterface != null) {
                                                channelDirection="CHANNEL_INCREMENT";
                                                timer = new Timer();
                                                timer.schedule(new RunningNavIRTask(remoteChannelNavInterface,lastResult),
                                                        NAV_DELAY_FIRST, NAV_DELAY);
                                            }
                                        } else if (lastResult <= ACT_MIN_ROTATION) {
                                            if (remoteChannelNavInterface != null) {
                                                channelDirection="CHANNEL_DECREMENT";
                                                timer = new Timer();
                                                timer.schedule(new RunningNavIRTask(remoteChannelNavInterface,lastResult),
                                                        NAV_DELAY_FIRST, NAV_DELAY);
                                            }
                                        }
                                    }
                                } else {
                                    // No timer yet: start one for whichever side lastResult has
                                    // reached; a tilt under 5 degrees, or no interface set, starts
                                    // nothing.
                                    if (lastResult >= ACT_MAX_ROTATION) {
                                        if (remoteChannelNavInterface != null) {
                                            channelDirection="CHANNEL_INCREMENT";
                                            timer = new Timer();
                                            timer.schedule(new RunningNavIRTask(remoteChannelNavInterface,lastResult),
                                                    NAV_DELAY_FIRST, NAV_DELAY);
                                        }
                                    } else if (lastResult <= ACT_MIN_ROTATION) {
                                        if (remoteChannelNavInterface != null) {
                                            channelDirection="CHANNEL_DECREMENT";
                                            timer = new Timer();
                                            timer.schedule(new RunningNavIRTask(remoteChannelNavInterface,lastResult),
                                                    NAV_DELAY_FIRST, NAV_DELAY);
                                        }
                                    }
                                }
                            }
                        }
                        return true;

                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // stop the repeating navigation and spring the view back
                    if (timer!=null){
                        timer.cancel();
                        timer = null;
                    }
                    if (remoteChannelNavInterface!=null){
                        remoteChannelNavInterface.channelStopNav();
                    }
                    rotationAnimation.start();
                    break;

            }
            return true;
        });
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline and truncates, e.g. 25 dp at 480 dpi is 75
     * px.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * Method to create the spring animation.
     * @param view      View on which the animation is executed
     * @param property  View property to be animated
     * @param finalPosition final position of the animated element
     * @param stiffness spring stiffness
     * @param dampRatio dampening of the animation
     * @return a spring animation
     */
    public SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property, Float finalPosition, Float stiffness, Float dampRatio) {
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce();
        springForce.setStiffness(stiffness);
        springForce.setFinalPosition(finalPosition);
        springForce.setDampingRatio(dampRatio);
        animation.setSpring(springForce);
        return animation;
    }

    // time of the last touch down
    public long startClickTime;
    public static final int MAX_CLICK_DURATION = 100;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN intercepts the gesture from the children, so its events
        // reach this layout's own touch listener instead of them.
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mIsScrolling) {
                    return true;
                } else if (calculateDistanceX(ev) > minMoveDistance) {
                    mIsScrolling = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsScrolling = false;
                break;
        }

        return false;
    }


    public void setChannelNavigationInterface(RemoteChannelNavIRInterface remoteChannelNavInterface) {
        this.remoteChannelNavInterface = remoteChannelNavInterface;

    }

    /**
     * Runs on the Timer's background thread, not the UI thread, so the interface callbacks arrive
     * there. The angle is fixed when the task is created: a positive angle calls channelIncrement,
     * and anything else calls channelDecrement, each with that angle.
     */
    public class RunningNavIRTask extends TimerTask {
        public RemoteChannelNavIRInterface remoteChannelNavInterface;
        public float rotationAngle = 0;

        public RunningNavIRTask(RemoteChannelNavIRInterface remoteChannelNavInterface, Float mLastResult) {
            this.remoteChannelNavInterface = remoteChannelNavInterface;
            rotationAngle=mLastResult;
        }

        @Override
        public void run() {
            if (remoteChannelNavInterface != null){
                if (rotationAngle>0){
                    Logger.e("Channel Increment");
                    remoteChannelNavInterface.channelIncrement(rotationAngle);
                }else{
                    Logger.e("Channel Decrement");
                    remoteChannelNavInterface.channelDecrement(rotationAngle);
                }
            }
        }
    }

}
