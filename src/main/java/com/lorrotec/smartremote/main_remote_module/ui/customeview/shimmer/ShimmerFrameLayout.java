package com.lorrotec.smartremote.main_remote_module.ui.customeview.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that, while its shimmer runs, sweeps a slanted band of light from left to right
 * across its children (only where they draw), over and over, to draw the eye to them (the remote's
 * tutorial hint on the channel dial).
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * One sweep, then a pause before the next one, in milliseconds.
     */
    public static final long SWEEP_DURATION = 1200;
    public static final long PAUSE_DURATION = 400;
    /**
     * Band width as a share of the layout's width, and its slant in degrees.
     */
    public static final float BAND_WIDTH_RATIO = 0.35f;
    public static final float BAND_TILT = 20f;
    public static final int HIGHLIGHT_COLOR = 0xB3FFFFFF;

    public ValueAnimator shimmerAnimator;
    public float sweepProgress;
    public Paint highlightPaint;
    public LinearGradient bandShader;
    public int bandShaderWidth;
    public Matrix bandMatrix = new Matrix();

    public ShimmerFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Starts the repeating sweep; does nothing if it already runs.
     */
    public void startShimmerAnimation() {
        if (shimmerAnimator != null) {
            return;
        }
        long total = SWEEP_DURATION + PAUSE_DURATION;
        shimmerAnimator = ValueAnimator.ofFloat(0f, (float) total / SWEEP_DURATION);
        shimmerAnimator.setDuration(total);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
        shimmerAnimator.addUpdateListener(animation -> {
            sweepProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        shimmerAnimator.start();
    }

    /**
     * Stops the sweep and draws the children plainly again.
     */
    public void stopShimmerAnimation() {
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Progress above 1 is the pause between sweeps: nothing is highlighted then.
        if (shimmerAnimator == null || width == 0 || height == 0 || sweepProgress > 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        int band = Math.max(1, (int) (width * BAND_WIDTH_RATIO));
        if (bandShader == null || bandShaderWidth != band) {
            bandShader = new LinearGradient(0, 0, band, 0,
                    new int[]{0x00FFFFFF, HIGHLIGHT_COLOR, 0x00FFFFFF},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            bandShaderWidth = band;
            highlightPaint.setShader(bandShader);
        }
        // The band travels from fully left of the layout to fully right of it (plus the slant).
        float slant = (float) (Math.tan(Math.toRadians(BAND_TILT)) * height);
        float travel = width + band + 2 * slant;
        float left = -band - slant + sweepProgress * travel;
        bandMatrix.setRotate(BAND_TILT, 0, 0);
        bandMatrix.postTranslate(left, 0);
        bandShader.setLocalMatrix(bandMatrix);

        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, width, height, highlightPaint);
        canvas.restoreToCount(layer);
    }
}
