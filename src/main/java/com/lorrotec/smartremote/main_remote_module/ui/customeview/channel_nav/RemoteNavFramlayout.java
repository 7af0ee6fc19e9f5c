/*
 * A frame layout that works as a rotary dial for stepping channels. A subclass supplies the main
 * view, which init stacks under a tick image. The touch listener turns horizontal drags into a
 * rotation of the whole layout, limited to ±40 degrees. Once the tilt reaches ±5 degrees, it
 * starts a shared Timer whose RunningNavTask repeatedly calls the registered
 * RemoteChannelNavInterface to increment or decrement. Lifting or cancelling the touch cancels the
 * timer, sends channelStopNav and springs the rotation back to zero, while onInterceptTouchEvent
 * claims each touch-down so the gesture reaches this listener.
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
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.utils.Logger;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RemoteNavFramlayout extends FrameLayout {

    public Context mContext;

    public RemoteNavFramlayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Called from init during construction, before the subclass constructor body has run, so an
     * implementation must not rely on subclass fields that its own constructor sets.
     */
    public abstract View getMainView();

    public RemoteNavFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public RemoteNavFramlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }


    /**
     * Rotation in degrees is limited to this range; a move that would go past it is ignored rather
     * than clipped.
     */
    public static final int MIN_ANGLE = -40;
    public static final int MAX_ANGLE = 40;
    /**
     * NAV_DELAY_FIRST is the wait before the first step and NAV_DELAY the period between steps,
     * both in milliseconds, so a held tilt fires after 8 ms and then every 500 ms.
     */
    public static final int NAV_DELAY = 500;
    public static final int NAV_DELAY_FIRST = 8;
    public static final int NAV_DELAY_PLAYER = 500;
    public static final int MAX_CLICK_DURATION = 100;

    public static final float INITIAL_ROTATION = 0.0f;
    /**
     * Tilt thresholds: a rotation at or beyond +5 or -5 degrees picks a direction and starts
     * stepping, while between them the dial turns but sends nothing.
     */
    public static final float ACT_MAX_ROTATION = 5.0f,
            ACT_MIN_ROTATION = -5.0f;


    /**
     * Spring for the return animation; a damping ratio of 1 is critically damped, so the dial
     * settles at zero without overshoot.
     */
    public static final float DAMPING_RATIO = 1;
    public static final float STIFFNESS = 1500;
    public static final String TAG = "RotationalView";
    public float init_x = 0.0f;
    public float pre_x = 0.0f, cur_x = 0.0f;
    public float move_x = 0.0f;
    public float moveDistance = 0.0f;
    /**
     * A drag must move more than 25 px horizontally from the touch-down point before the dial
     * rotates or the intercept starts scrolling, so small jitters are ignored.
     */
    public float minMoveDistance = 25f;
    public float previousRotation = 0f;
    public float currentRotation = 0f;
    public float lastResult = 0.0f;
    /**
     * A vertical band set at touch-down, from 100 px above to 200 px below the finger; moves
     * outside it do not rotate the dial.
     */
    public float inItYLower = 0.0f;
    public float inItYUpper = 0.0f;
    public float currentY = 0.0f;
    /**
     * Static, so every instance shares one timer; a gesture on any dial sees, and may cancel, a
     * timer that another dial started.
     */
    public static Timer timer;
    /**
     * channelDirection records the direction the running timer was started for, and
     * currentChannelDirection the direction the latest move implies; a mismatch restarts the
     * timer.
     */
    public String channelDirection = "";
    public String currentChannelDirection = "";
    public RemoteChannelNavInterface remoteChannelNavInterface;
    public SpringAnimation rotationAnimation;
    public long startClickTime;
    public boolean viewClicked = false;
    public AppCompatImageView iv_scale;
    /**
     * mIsScrolling and mDownX hold state for onInterceptTouchEvent only, separate from the
     * listener's fields.
     */
    public boolean mIsScrolling = false;
    public float mDownX = 0.0f;

    /**
     * Signed difference in raw screen coordinates, so only rightward moves are positive; the
     * fraction is truncated by the int cast.
     */
    private int calculateDistanceX(MotionEvent event) {
        return (int) (event.getRawX() - mDownX);
    }

    /**
     * Scales by densityDpi / 160, the baseline density; for example, 25 dp on a 480 dpi screen
     * gives 25 × 3 = 75 px, truncated rather than rounded.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    private void init(Context context) {
        // The spring drives the ROTATION property of this layout itself toward INITIAL_ROTATION,
        // so starting it on release turns the whole dial back upright.
        rotationAnimation = createSpringAnimation(this, SpringAnimation.ROTATION, INITIAL_ROTATION, STIFFNESS, DAMPING_RATIO);

        iv_scale = new AppCompatImageView(context);
        iv_scale.setImageResource(R.drawable.remote_nav_tick);

        iv_scale.setScaleType(ImageView.ScaleType.CENTER);
        setTag("DraggableViewGroup");
        iv_scale.setTag("iv_scale");

        // Top margin for the tick image, so it sits 25 dp below the top edge.
        int margin = convertDpToPixel(25, getContext());

        LayoutParams layoutParamsNew = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParamsNew.gravity = Gravity.CENTER;

        LayoutParams layoutParamsNew1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParamsNew1.setMargins(0, convertDpToPixel(0, getContext()), 0, 0);


        LayoutParams layoutParamsNew2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsNew2.setMargins(0, margin, 0, 0);
        layoutParamsNew2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // A parent that later adds this view with its own layout params replaces these.
        this.setLayoutParams(layoutParamsNew);
        // The main view is added first and the tick image last, so the tick draws on top of it at
        // the top centre.
        addView(getMainView(), layoutParamsNew1);
        setRotationListner();
        addView(iv_scale, layoutParamsNew2);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setRotationListner() {
        // The listener is set on this layout, so v is the dial and v.getRotation() is its current
        // rotation.
        this.setOnTouchListener((v, event) -> {

            float x = 0.0f, y = 0.0f;

            x = v.getWidth() / 2f;
            y = v.getHeight() / 2f;
            // the angle uses the horizontal offset from the centre against half the view height
            x = event.getX() - x;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Touch-down records the start point, opens the vertical band and seeds the
                    // angle tracking that later moves compare against.
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    cur_x = event.getX();
                    init_x = event.getX();
                    inItYLower = event.getY() - 100;
                    inItYUpper = event.getY() + 200;
                    // Snaps the dial upright at each touch-down, so every gesture measures its
                    // angle from zero rotation.
                    v.setRotation(INITIAL_ROTATION);
                    v.setRotation(INITIAL_ROTATION);
                    // The offset is the first atan2 argument, so the angle is measured from the
                    // vertical; for example, a touch 50 px right of centre on a 200 px tall view
                    // gives atan2(50, 100) ≈ 26.6 degrees.
                    float previousAngle = (float) Math.toDegrees(Math.atan2(x, y));
                    currentRotation = previousAngle + v.getRotation();
                    viewClicked = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Distance is the absolute horizontal offset from the touch-down point, not
                    // from the previous move; for example, down at 100 and now at 130 gives 30,
                    // which passes the 25 px threshold.
                    pre_x = cur_x;
                    cur_x = event.getX();
                    move_x = init_x - cur_x;
                    moveDistance = (float) Math.sqrt(move_x * move_x);
                    Logger.e("Distance ", "" + moveDistance);
                    if (moveDistance > minMoveDistance) {
                        viewClicked = false;
                        float current_y = event.getY();
                        currentY = current_y;
                        if (currentY > inItYLower && currentY < inItYUpper) {
                            previousRotation = currentRotation;


                            // The new finger angle plus the present rotation, minus the previous
                            // such sum, gives the step. For example, if the previous sum was 10
                            // with rotation 0 and the finger angle is now 14, diff is 4 and result
                            // is 4.
                            currentRotation = (float) Math.toDegrees(Math.atan2(x, y)) + v.getRotation();
                            float diff = currentRotation - previousRotation;
                            float result = v.getRotation() + diff;

                            lastResult = result;

                            // Only results within ±40 degrees are applied; a move past the limit
                            // leaves the rotation unchanged and skips the timer logic for that
                            // move.
                            if (lastResult <= MAX_ANGLE && lastResult >= MIN_ANGLE) {
                                RemoteFragment.NAV_STOP = true;

                                v.setRotation(result);
                                // Between the ±5 thresholds currentChannelDirection keeps its last
                                // value, so moving back toward centre without lifting does not
                                // stop a running timer.
                                if (lastResult >= ACT_MAX_ROTATION) {
                                    currentChannelDirection = "CHANNEL_INCREMENT";
                                } else if (lastResult <= ACT_MIN_ROTATION) {
                                    currentChannelDirection = "CHANNEL_DECREMENT";
                                }

                                // A running timer is replaced only when the direction flips;
                                // otherwise the existing task keeps stepping with the angle it was
                                // created with.
                                if (timer != null) {
                                    if (!currentChannelDirection.equalsIgnoreCase(channelDirection)) {
                                        timer.cancel();
                                        timer = null;
                                        if (lastResult >= ACT_MAX_ROTATION) {
                                            if (remoteChannelNavInterface != null) {
                                                channelDirection = "CHANNEL_INCREMENT";
                                                timer = new Timer();
                                                if (RemoteFragment.REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.player))) {
                                                    // The task gets the angle at the moment it starts;
                                                    // later rotation in the same direction does not
                                                    // change what it passes.
                                                    timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                                } else {
                                                    timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                                }

                                            }
                                        } else if (lastResult <= ACT_MIN_ROTATION) {
                                            if (remoteChannelNavInterface != null) {

                                                channelDirection = "CHANNEL_DECREMENT";
                                                timer = new Timer();
                                                if (RemoteFragment.REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.player))) {
                                                    timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                                } else {
                                                    timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                                }

                                            }
                                        }
                                    }


                                } else {
                                    // With no timer running, the first move past a threshold
                                    // starts one; without a registered listener no timer is
                                    // created and channelDirection is left unchanged.
                                    if (lastResult >= ACT_MAX_ROTATION) {
                                        if (remoteChannelNavInterface != null) {
                                            channelDirection = "CHANNEL_INCREMENT";
                                            timer = new Timer();
                                            if (RemoteFragment.REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.player))) {
                                                timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                            } else {
                                                timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                            }
                                        }
                                    } else if (lastResult <= ACT_MIN_ROTATION) {
                                        if (remoteChannelNavInterface != null) {

                                            channelDirection = "CHANNEL_DECREMENT";
                                            timer = new Timer();
                                            if (RemoteFragment.REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.player))) {
                                                timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                            } else {
                                                timer.schedule(new RunningNavTask(remoteChannelNavInterface, lastResult), NAV_DELAY_FIRST, NAV_DELAY);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Moves past the distance threshold report the event as handled here;
                        // shorter moves fall through to the common return of true.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Cancelling first stops further scheduled steps; then the listener is told to
                    // stop and the spring turns the dial back to 0 degrees.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (remoteChannelNavInterface != null) {
                        remoteChannelNavInterface.channelStopNav();
                    }
                    rotationAnimation.start();
                    break;
                }
            }
            return true;
        });
    }


    public SpringAnimation createSpringAnimation(View view,
                                                 DynamicAnimation.ViewProperty property,
                                                 Float finalPosition,
                                                 Float stiffness,
                                                 Float dampingRatio) {
        // Builds and configures the spring but does not start it; start() later animates from the
        // property's current value toward finalPosition. The parameters are boxed, so passing null
        // fails when they are unboxed.
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce spring = new SpringForce();
        spring.setStiffness(stiffness);
        spring.setFinalPosition(finalPosition);
        spring.setDampingRatio(dampingRatio);
        animation.setSpring(spring);

        return animation;
    }

    /**
     * Runs on the Timer's background thread, so listener methods are called off the main thread.
     * It is an inner class tied to its dial instance.
     */
    public class RunningNavTask extends TimerTask {
        public RemoteChannelNavInterface remoteChannelNavInterface;
        public float rotationAngle = 0.0f;

        public RunningNavTask(RemoteChannelNavInterface listener, Float angle) {
            this.remoteChannelNavInterface = listener;
            this.rotationAngle = angle;
        }

        @Override
        public void run() {
            if (remoteChannelNavInterface != null) {
                // The direction comes from the sign of the stored angle: positive steps up, and
                // zero or negative steps down. This class starts tasks only at angles of at least
                // 5 degrees either way.
                if (rotationAngle > 0) {
                    Logger.e("Channel Increment");
                    remoteChannelNavInterface.channelIncrement(rotationAngle);
                } else {
                    Logger.e("Channel Decrement");
                    remoteChannelNavInterface.channelDecrement(rotationAngle);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /*Override Touch Event*/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The masked action ignores the pointer index bits, so multi-touch events match the same
        // cases.
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Returning true on touch-down sends the whole gesture to this layout's own touch
                // listener instead of its children.
                mDownX = ev.getRawX();
                return true;

            }
            case MotionEvent.ACTION_MOVE: {
                if (mIsScrolling) {
                    return true;
                }
                // Only a rightward raw move of more than 25 px sets mIsScrolling; leftward moves
                // give a negative distance.
                int distanceX = calculateDistanceX(ev);
                if (distanceX > (minMoveDistance)) {
                    mIsScrolling = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Clears the flag so the next gesture starts with no scroll state left over.
                mIsScrolling = false;
                break;
            }
        }
        return false;
    }

    /**
     * Register before dragging; each task keeps the listener it was given when scheduled, so a
     * change here affects only timers started afterwards.
     */
    public void setChannelNavigationInterface(RemoteChannelNavInterface remoteChannelNavigationInterface) {
        this.remoteChannelNavInterface = remoteChannelNavigationInterface;
    }
}
