package com.lorrotec.smartremote.operations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Cuts a width x height region out of an image given as a file, bitmap, byte array or drawable
 * resource. An x or y below 0 (the facade passes -1) centres the region on that axis. A region
 * larger than the image is clipped to the image, and the origin is moved so the region stays
 * inside it.
 */
public class ImageCrop {

    public static Bitmap crop(File file, int x, int y, int width, int height) {
        return crop(BitmapFactory.decodeFile(file.getAbsolutePath()), x, y, width, height);
    }

    public static Bitmap crop(byte[] input, int x, int y, int width, int height) {
        return crop(BitmapFactory.decodeByteArray(input, 0, input.length), x, y, width, height);
    }

    public static Bitmap crop(Resources resources, int resourceId, int x, int y, int width, int height) {
        return crop(BitmapFactory.decodeResource(resources, resourceId), x, y, width, height);
    }

    /**
     * Returns null when the source could not be decoded; throws IllegalArgumentException for a
     * width or height below 1.
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Crop size must be positive: " + width + "x" + height);
        }
        int cropWidth = Math.min(width, bitmap.getWidth());
        int cropHeight = Math.min(height, bitmap.getHeight());
        int left = x < 0 ? (bitmap.getWidth() - cropWidth) / 2 : Math.min(x, bitmap.getWidth() - cropWidth);
        int top = y < 0 ? (bitmap.getHeight() - cropHeight) / 2 : Math.min(y, bitmap.getHeight() - cropHeight);
        return Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
    }
}
