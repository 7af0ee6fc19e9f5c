package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stands in for the SimpleCropView library's CropImageView, which no package registry serves.
 * Written from this project's callers (CropperActivity and its layout) and holding only what they
 * use: an ImageView that shows a bitmap fitted to the view, draws a crop frame over it that the
 * user drags (inside the frame) or resizes (by a corner), and cuts the framed part out of the
 * bitmap at its full resolution.
 */
public class CropImageView extends ImageView {

    /**
     * FREE lets each side of the frame change on its own; SQUARE keeps the frame square.
     */
    public enum CropMode {
        FREE, SQUARE
    }

    private static final float HANDLE_SIZE_DP = 24f;
    private static final float MIN_FRAME_SIZE_DP = 48f;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF frameRect = new RectF();

    private Bitmap sourceBitmap;
    private CropMode cropMode = CropMode.FREE;
    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;
    private float handleSize;
    private float minFrameSize;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        handleSize = HANDLE_SIZE_DP * density;
        minFrameSize = MIN_FRAME_SIZE_DP * density;
        overlayPaint.setColor(0xAA000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        // The frame arithmetic below assumes the bitmap is fitted and centred in the view.
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows the bitmap and resets the frame to the largest one the crop mode allows, centred.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
        layoutFrame();
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode == null ? CropMode.FREE : mode;
        layoutFrame();
        invalidate();
    }

    /**
     * The part of the bitmap under the frame, at the bitmap's own resolution, or null when no
     * bitmap is shown. Before the view is laid out the whole bitmap (or its centred square) is
     * returned.
     */
    public Bitmap getCroppedBitmap() {
        if (sourceBitmap == null) {
            return null;
        }
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();
        int left;
        int top;
        int width;
        int height;
        if (imageRect.width() <= 0 || imageRect.height() <= 0) {
            width = bitmapWidth;
            height = bitmapHeight;
            if (cropMode == CropMode.SQUARE) {
                width = height = Math.min(bitmapWidth, bitmapHeight);
            }
            left = (bitmapWidth - width) / 2;
            top = (bitmapHeight - height) / 2;
        } else {
            float scale = bitmapWidth / imageRect.width();
            left = Math.round((frameRect.left - imageRect.left) * scale);
            top = Math.round((frameRect.top - imageRect.top) * scale);
            width = Math.round(frameRect.width() * scale);
            height = cropMode == CropMode.SQUARE ? width : Math.round(frameRect.height() * scale);
        }
        left = clamp(left, 0, bitmapWidth - 1);
        top = clamp(top, 0, bitmapHeight - 1);
        width = clamp(width, 1, bitmapWidth - left);
        height = clamp(height, 1, bitmapHeight - top);
        if (cropMode == CropMode.SQUARE) {
            width = height = Math.min(width, height);
        }
        return Bitmap.createBitmap(sourceBitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null || frameRect.isEmpty()) {
            return;
        }
        // Dim everything outside the frame, then outline the frame and mark its corners.
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        float half = handleSize / 4;
        drawHandle(canvas, frameRect.left, frameRect.top, half);
        drawHandle(canvas, frameRect.right, frameRect.top, half);
        drawHandle(canvas, frameRect.left, frameRect.bottom, half);
        drawHandle(canvas, frameRect.right, frameRect.bottom, half);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null || frameRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != TOUCH_NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_NONE) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (touchArea == TOUCH_MOVE) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchArea != TOUCH_NONE;
                touchArea = TOUCH_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return handled;
            default:
                return false;
        }
    }

    private void drawHandle(Canvas canvas, float cx, float cy, float radius) {
        canvas.drawCircle(cx, cy, radius, handlePaint);
    }

    /**
     * Works out where the fitted bitmap lies in the view and puts the largest allowed frame,
     * centred, on it.
     */
    private void layoutFrame() {
        imageRect.setEmpty();
        frameRect.setEmpty();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (sourceBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / (float) sourceBitmap.getWidth(), viewHeight / (float) sourceBitmap.getHeight());
        float drawnWidth = sourceBitmap.getWidth() * scale;
        float drawnHeight = sourceBitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewWidth - drawnWidth) / 2;
        float top = getPaddingTop() + (viewHeight - drawnHeight) / 2;
        imageRect.set(left, top, left + drawnWidth, top + drawnHeight);
        frameRect.set(imageRect);
        if (cropMode == CropMode.SQUARE) {
            float side = Math.min(drawnWidth, drawnHeight);
            float frameLeft = imageRect.centerX() - side / 2;
            float frameTop = imageRect.centerY() - side / 2;
            frameRect.set(frameLeft, frameTop, frameLeft + side, frameTop + side);
        }
    }

    private int findTouchArea(float x, float y) {
        if (near(x, y, frameRect.left, frameRect.top)) return TOUCH_LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top)) return TOUCH_RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom)) return TOUCH_LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom)) return TOUCH_RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private boolean near(float x, float y, float cornerX, float cornerY) {
        return Math.abs(x - cornerX) <= handleSize && Math.abs(y - cornerY) <= handleSize;
    }

    /**
     * Moves the frame by the finger's step without letting it leave the bitmap.
     */
    private void moveFrame(float dx, float dy) {
        float moveX = clamp(dx, imageRect.left - frameRect.left, imageRect.right - frameRect.right);
        float moveY = clamp(dy, imageRect.top - frameRect.top, imageRect.bottom - frameRect.bottom);
        frameRect.offset(moveX, moveY);
    }

    /**
     * Moves the touched corner by the finger's step, keeping the opposite corner where it is, the
     * frame on the bitmap and no smaller than the minimum size. In SQUARE mode the larger step
     * sets both sides.
     */
    private void resizeFrame(float dx, float dy) {
        boolean left = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_LEFT_BOTTOM;
        boolean top = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_RIGHT_TOP;
        // Growth of the frame in each direction for this step.
        float growX = left ? -dx : dx;
        float growY = top ? -dy : dy;
        float minSize = Math.min(minFrameSize, Math.min(imageRect.width(), imageRect.height()));
        float roomX = left ? frameRect.left - imageRect.left : imageRect.right - frameRect.right;
        float roomY = top ? frameRect.top - imageRect.top : imageRect.bottom - frameRect.bottom;
        if (cropMode == CropMode.SQUARE) {
            float grow = Math.abs(growX) > Math.abs(growY) ? growX : growY;
            grow = clamp(grow, minSize - frameRect.width(), Math.min(roomX, roomY));
            growX = grow;
            growY = grow;
        } else {
            growX = clamp(growX, minSize - frameRect.width(), roomX);
            growY = clamp(growY, minSize - frameRect.height(), roomY);
        }
        if (left) frameRect.left -= growX; else frameRect.right += growX;
        if (top) frameRect.top -= growY; else frameRect.bottom += growY;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
