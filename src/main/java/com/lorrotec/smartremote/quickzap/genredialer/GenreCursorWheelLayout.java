package com.lorrotec.smartremote.quickzap.genredialer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorrotec.smartremote.quickzap.BaseCursorWheelLayout;

/**
 * Genre wheel of the quick-zap screen: a cursor wheel of genres (GenreDialerAdapter). The genre
 * that settles on the cursor after a turn goes to the OnMenuSelectedListener, every change of the
 * wheel's angle goes to the onRotateAngleListner, and mIsDraging is set while the wheel turns so
 * genre taps can be ignored.
 */
public class GenreCursorWheelLayout extends BaseCursorWheelLayout {

    /**
     * True from the moment the user starts turning the genre wheel until it has settled.
     */
    public static boolean mIsDraging = false;

    public OnMenuSelectedListener mOnMenuSelectedListener;
    public onRotateAngleListner mOnRotateAngleListner;

    /**
     * Told which genre settled on the cursor after a turn.
     */
    public interface OnMenuSelectedListener {
        void onGenreDialerItemSelected(GenreCursorWheelLayout parent, View itemView, int pos);
    }

    /**
     * Told the wheel's angle, in degrees (0 to 360 once settled), whenever it turns.
     */
    public interface onRotateAngleListner {
        void onRotateAngle(float angle);
    }

    public GenreCursorWheelLayout(Context context) {
        super(context);
    }

    public GenreCursorWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenreCursorWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener onMenuSelectedListener) {
        mOnMenuSelectedListener = onMenuSelectedListener;
    }

    public void setOnRotateAngleListner(onRotateAngleListner rotateAngleListner) {
        mOnRotateAngleListner = rotateAngleListner;
    }

    @Override
    protected void setStartAngle(float angle) {
        super.setStartAngle(angle);
        if (mOnRotateAngleListner != null)
            mOnRotateAngleListner.onRotateAngle(angle);
    }

    @Override
    protected void onDragStateChanged(boolean dragging) {
        mIsDraging = dragging;
    }

    @Override
    protected void onWheelItemSelected(View itemView, int position) {
        super.onWheelItemSelected(itemView, position);
        if (mOnMenuSelectedListener != null)
            mOnMenuSelectedListener.onGenreDialerItemSelected(this, itemView, position);
    }
}
