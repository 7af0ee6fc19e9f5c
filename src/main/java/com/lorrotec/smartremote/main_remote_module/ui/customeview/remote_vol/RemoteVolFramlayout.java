/*
 * A frame layout that works like a rotary knob: dragging a finger around its center rotates the
 * whole layout. init places the subclass's main view with a small margin, puts a hidden
 * direction-indicator image above it, and installs the touch listener. On touch-down the rotation
 * resets to zero; each move then rotates by the change in finger angle, picks a clockwise or
 * anticlockwise indicator image and reports the angle. Release notifies the listener and sets the
 * static firstTap flag, which all instances share.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.remote_vol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;


public abstract class RemoteVolFramlayout extends FrameLayout {

    public static final float DAMPING_RATIO = 0.75F;
    public static final float STIFFNESS = 1500.0F;
    public static final float INITIAL_ROTATION = 0;
    public static final String TAG = "RotationalView";
    /**
     * Values are in degrees. previousAngle and currentAngle hold the finger's angle around the
     * center, and lastRotation holds the last rotation applied, used to tell the direction of
     * turn.
     */
    public float previousAngle = 0, currentAngle = 0, lastRotation = 0;
    /**
     * Because it is static, every instance shares it. It starts false, so the first drag after
     * construction takes the delta branch. Every release sets it to true.
     */
    public static boolean firstTap;
    public SpringAnimation rotationAnimation;
    public AppCompatImageView iv_scale;
    public VolumControlListner volumControlListner;


    public RemoteVolFramlayout(Context context) {
        super(context);
        init(context);
    }

    public RemoteVolFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemoteVolFramlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This converts dp to pixels by scaling with densityDpi / 160. For example, 20dp at 480dpi
        // gives 60px, and the cast truncates any fraction.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }


    private void init(Context context) {
        // The spring's final position is INITIAL_ROTATION (0), so if it runs, the layout settles
        // back to unrotated.
        rotationAnimation = createSpringAnimation(this, SpringAnimation.ROTATION, INITIAL_ROTATION, STIFFNESS, DAMPING_RATIO);
        iv_scale = new AppCompatImageView(context);
        iv_scale.setImageResource(R.drawable.volum_inner_clock);
        iv_scale.setScaleType(ImageView.ScaleType.CENTER);
        this.setTag("DraggableViewGroup");
        iv_scale.setTag("iv_scale");

        // The margin is half of 20dp, for example 30px at 480dpi. It is applied on all four sides
        // of the main view.
        int margin = convertDpToPixel(20, getContext()) / 2;

        FrameLayout.LayoutParams parentLayoutParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parentLayoutParam.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        iv_scale.setVisibility(INVISIBLE);
        this.setLayoutParams(parentLayoutParam);
        // getMainView is called while the superclass constructor is still running, so an override
        // cannot depend on its own class's field initializers.
        addView(getMainView(), layoutParams);
        this.setOnTouchListener(mTouchListener);
        addView(iv_scale, layoutParams2);
    }

    public abstract View getMainView();

    public OnTouchListener mTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The center and the event coordinates are both in the view's own local frame.
            float centerX = (float) (v.getWidth() / 2.0);
            float centerY = (float) (v.getHeight() / 2.0);

            float X = event.getX();
            float Y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The spring is cancelled so it does not fight the finger. Resetting the
                    // rotation to 0 makes the recorded angle the raw finger angle.
                    rotationAnimation.cancel();
                    v.setRotation(0);
                    // atan2(dx, -dy) measures clockwise from straight up. A touch directly above
                    // the center gives 0°, and one directly to its right gives 90°. The current
                    // rotation is added because the touch coordinates are in the rotated frame.
                    currentAngle = v.getRotation() + (float) Math.toDegrees(Math.atan2(X - centerX, centerY - Y));
                    if (volumControlListner != null)
                        volumControlListner.touchVolumePad();

                    if (AppConstant.VIDEO_TUTORIAL_ANIMATION)
                        AppConstant.VIDEO_TUTORIAL_ANIMATION = false;

                    break;

                case MotionEvent.ACTION_MOVE:
                    previousAngle = currentAngle;
                    currentAngle = v.getRotation() + (float) Math.toDegrees(Math.atan2(X - centerX, centerY - Y));

                    // On the first move after a release, the layout snaps straight to the finger's
                    // angle instead of applying a delta.
                    if (firstTap) {
                        firstTap = false;
                        v.setRotation(currentAngle);
                        if (volumControlListner != null)
                            volumControlListner.getAngleRotation(currentAngle);
                    } else {
                        // For example, if the previous angle was 30 and the current one is 45, 15°
                        // is added to the present rotation.
                        float angleDifference = currentAngle - previousAngle;
                        float rotationAngle = v.getRotation() + angleDifference;

                        // A rotation larger than the last applied one counts as clockwise;
                        // otherwise the anticlockwise image is shown.
                        if (rotationAngle > lastRotation) {
                            Logger.e("Rotation Angle Clock ", " " + rotationAngle);
                            iv_scale.setImageResource(R.drawable.volum_inner_clock);
                        } else {
                            Logger.e("Rotation Angle A-Clock ", " " + rotationAngle);
                            iv_scale.setImageResource(R.drawable.volum_inner_anticlock);
                        }
                        lastRotation = rotationAngle;
                        v.setRotation(rotationAngle);

                        if (volumControlListner != null)
                            volumControlListner.getAngleRotation(rotationAngle);
                    }

                    break;

                case MotionEvent.ACTION_UP:

                    firstTap = true;
                    if (volumControlListner != null)
                        volumControlListner.stopRotation();
                    break;

            }
            // Returning true consumes every event, so the move and up events of the gesture keep
            // arriving here.
            return true;
        }
    };


    /**
     * Creates a spring animation.
     *
     * @param view     View to be animated
     * @param property Property to be animated
     * @param finalPositionRatio Spring's final position
     * @param stiffness  Spring stiffness constant.
     * @param dampingRatio Spring damping ratio
     * @return The spring animation
     */
    public SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property,
                                                 Float finalPositionRatio, Float stiffness, Float dampingRatio) {
        // The boxed Float arguments are unboxed here, so passing null would throw.
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce(finalPositionRatio);
        springForce.setStiffness(stiffness);
        springForce.setDampingRatio(dampingRatio);
        animation.setSpring(springForce);
        return animation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * The listener may stay null; each callback site checks for that.
     */
    public void setVolumControlListner(VolumControlListner volumControlListner) {
        this.volumControlListner = volumControlListner;
    }
}
