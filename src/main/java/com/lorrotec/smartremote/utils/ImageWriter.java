package com.lorrotec.smartremote.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a file for ImageResizer.saveToFile: PNG when the file name ends in ".png",
 * JPEG otherwise. quality (0-100) applies to JPEG only. Missing parent folders are created.
 */
public class ImageWriter {

    /**
     * Throws IllegalStateException when the file cannot be written, so a caller never goes on
     * with a half-written image.
     */
    public static void writeToFile(Bitmap bitmap, File outputFile, int quality) {
        File parent = outputFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = outputFile.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(outputFile)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Bitmap could not be encoded");
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + outputFile, e);
        }
    }
}
