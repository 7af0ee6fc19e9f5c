package com.lorrotec.smartremote.operations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

/**
 * Turns an image given as a bitmap, file, byte array or drawable resource clockwise by the given
 * ImageRotation and returns the new bitmap (the source bitmap is left as it is).
 */
public class ImageRotate {

    public static Bitmap rotate(File file, ImageRotation rotation) {
        return rotate(BitmapFactory.decodeFile(file.getAbsolutePath()), rotation);
    }

    public static Bitmap rotate(byte[] input, ImageRotation rotation) {
        return rotate(BitmapFactory.decodeByteArray(input, 0, input.length), rotation);
    }

    public static Bitmap rotate(Resources resources, int resourceId, ImageRotation rotation) {
        return rotate(BitmapFactory.decodeResource(resources, resourceId), rotation);
    }

    /**
     * Returns null when the source could not be decoded, and the bitmap itself for a null
     * rotation.
     */
    public static Bitmap rotate(Bitmap bitmap, ImageRotation rotation) {
        if (bitmap == null || rotation == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.getDegrees());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
