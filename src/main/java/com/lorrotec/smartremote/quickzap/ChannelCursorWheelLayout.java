package com.lorrotec.smartremote.quickzap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Channel wheel of the quick-zap screen: a cursor wheel whose items are channel pairs
 * (ChannelDIalerAdapter). The item that settles on the cursor after a turn is reported to the
 * OnMenuSelectedListener, and mIsDraging is set while the wheel turns so item taps can be ignored.
 */
public class ChannelCursorWheelLayout extends BaseCursorWheelLayout {

    /**
     * True from the moment the user starts turning the channel wheel until it has settled.
     */
    public static boolean mIsDraging = false;

    public OnMenuSelectedListener mOnMenuSelectedListener;

    /**
     * Told which item settled on the cursor after a turn.
     */
    public interface OnMenuSelectedListener {
        void onChannelDIalerItemSelected(ChannelCursorWheelLayout parent, View itemView, int pos);
    }

    public ChannelCursorWheelLayout(Context context) {
        super(context);
    }

    public ChannelCursorWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelCursorWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener onMenuSelectedListener) {
        mOnMenuSelectedListener = onMenuSelectedListener;
    }

    @Override
    protected void onDragStateChanged(boolean dragging) {
        mIsDraging = dragging;
    }

    @Override
    protected void onWheelItemSelected(View itemView, int position) {
        super.onWheelItemSelected(itemView, position);
        if (mOnMenuSelectedListener != null)
            mOnMenuSelectedListener.onChannelDIalerItemSelected(this, itemView, position);
    }
}
