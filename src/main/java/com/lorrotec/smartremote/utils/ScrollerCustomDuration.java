/*
 * Scroller that multiplies every startScroll duration by an adjustable factor. The default factor
 * of 1 keeps requested durations unchanged.
 */
package com.lorrotec.smartremote.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {

	public double mScrollFactor = 1;

	/**
	 * Set the factor by which the duration will change
	 */
	public void setScrollDurationFactor(double scrollFactor) {
		mScrollFactor = scrollFactor;
	}

	public ScrollerCustomDuration(Context context) {
		super(context);
	}

	public ScrollerCustomDuration(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@SuppressLint("NewApi")
	public ScrollerCustomDuration(Context context, Interpolator interpolator,
			boolean flywheel) {
		super(context, interpolator, flywheel);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The product is truncated to int. For example, 250 ms with factor 1.5 gives 375, and 333
		// ms with factor 1.5 gives 499.5, which becomes 499.
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * mScrollFactor));
	}

}
