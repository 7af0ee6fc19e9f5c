package com.lorrotec.smartremote.main_remote_module.ui.customeview.moredialer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu.CircleLayout;

/**
 * Cycle wheel of the "more" menu: a ring (CircleLayout) filled from a CycleWheelAdapter. The
 * wheel turns under the finger and settles with one item at the top; that item is marked
 * selected (View.setSelected), the others not.
 */
public class MoreMenuWheelLayout extends CircleLayout {

    /**
     * Supplies the wheel's items and builds their views.
     */
    public static abstract class CycleWheelAdapter {
        public abstract int getCount();

        public abstract Object getItem(int pos);

        public abstract View getView(View parent, int pos);
    }

    public CycleWheelAdapter adapter;

    public MoreMenuWheelLayout(Context context) {
        super(context);
        setFirstChildPosition(FirstChildPosition.NORTH);
    }

    public MoreMenuWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFirstChildPosition(FirstChildPosition.NORTH);
    }

    /**
     * Replaces the wheel's items with one view per adapter position, the first at the top.
     */
    public void setAdapter(CycleWheelAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            for (int pos = 0; pos < adapter.getCount(); pos++) {
                addView(adapter.getView(this, pos));
            }
        }
        setAngle(0f);
        markSelected(getFirstPositionChild());
    }

    @Override
    protected void onRotationSettled(View firstChild) {
        markSelected(firstChild);
        super.onRotationSettled(firstChild);
    }

    private void markSelected(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child == selected);
        }
    }
}
