package com.lorrotec.smartremote.operations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrotec.smartremote.utils.ImageOrientation;

import java.io.File;

/**
 * Scales an image given as a file, bitmap, byte array or drawable resource to the given width
 * and height, as the ResizeMode says (null means AUTOMATIC). Encoded sources are first decoded
 * with a power-of-two sample size, so a large photo is never decoded at full size.
 */
public class ImageResize {

    public static Bitmap resize(File file, int maxWidth, int maxHeight, ResizeMode resizeMode) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        setSampleSize(options, maxWidth, maxHeight);
        return resize(BitmapFactory.decodeFile(file.getAbsolutePath(), options), maxWidth, maxHeight, resizeMode);
    }

    public static Bitmap resize(byte[] input, int maxWidth, int maxHeight, ResizeMode resizeMode) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeByteArray(input, 0, input.length, options);
        setSampleSize(options, maxWidth, maxHeight);
        return resize(BitmapFactory.decodeByteArray(input, 0, input.length, options), maxWidth, maxHeight, resizeMode);
    }

    public static Bitmap resize(Resources resources, int resourceId, int maxWidth, int maxHeight, ResizeMode resizeMode) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeResource(resources, resourceId, options);
        setSampleSize(options, maxWidth, maxHeight);
        return resize(BitmapFactory.decodeResource(resources, resourceId, options), maxWidth, maxHeight, resizeMode);
    }

    /**
     * Returns null when the source could not be decoded; throws IllegalArgumentException for a
     * width or height below 1. An image already at the target size is returned as it is.
     */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight, ResizeMode resizeMode) {
        if (bitmap == null) {
            return null;
        }
        if (maxWidth < 1 || maxHeight < 1) {
            throw new IllegalArgumentException("Resize target must be positive: " + maxWidth + "x" + maxHeight);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ResizeMode mode = resizeMode == null ? ResizeMode.AUTOMATIC : resizeMode;
        if (mode == ResizeMode.AUTOMATIC) {
            mode = ImageOrientation.getOrientation(width, height) == ImageOrientation.LANDSCAPE
                    ? ResizeMode.FIT_TO_WIDTH : ResizeMode.FIT_TO_HEIGHT;
        }
        int newWidth;
        int newHeight;
        switch (mode) {
            case FIT_TO_WIDTH:
                newWidth = maxWidth;
                newHeight = Math.max(1, Math.round(height * (float) maxWidth / width));
                break;
            case FIT_TO_HEIGHT:
                newHeight = maxHeight;
                newWidth = Math.max(1, Math.round(width * (float) maxHeight / height));
                break;
            default:
                newWidth = maxWidth;
                newHeight = maxHeight;
                break;
        }
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    /**
     * Picks the largest power of two that still leaves both decoded sides at least as large as
     * the target, then switches the options from bounds-only to a real decode.
     */
    private static void setSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && targetWidth > 0 && targetHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= targetWidth
                    && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
