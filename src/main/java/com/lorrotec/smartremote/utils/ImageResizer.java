/*
 * Static facade that forwards crop, resize, rotate and save requests to the operation classes.
 * Each operation has one overload per image source: a File, a byte array, an Android resource id
 * or an already decoded Bitmap. It keeps no state and adds no logic of its own, and every method
 * returns whatever its delegate returns.
 */
package com.lorrotec.smartremote.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.lorrotec.smartremote.operations.ImageCrop;
import com.lorrotec.smartremote.operations.ImageResize;
import com.lorrotec.smartremote.operations.ImageRotate;
import com.lorrotec.smartremote.operations.ImageRotation;
import com.lorrotec.smartremote.operations.ResizeMode;

import java.io.File;

public class ImageResizer {

	/**
	 * Passes -1 for both x and y, which leaves the crop origin to however ImageCrop handles that
	 * value. The other crop overloads that take only a width and height do the same.
	 */
	public static Bitmap crop(File file, int width, int height) {

		return ImageCrop.crop(file, -1, -1, width, height);
	}

	/**
	 * In the explicit-origin form, x and y go to ImageCrop unchanged, with no range check here.
	 */
	public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
		return ImageCrop.crop(bitmap, x, y, width, height);
	}

	public static Bitmap crop(File file, int x, int y, int width, int height) {
		return ImageCrop.crop(file, x, y, width, height);
	}

	public static Bitmap crop(byte[] input, int width, int height) {

		return ImageCrop.crop(input, -1, -1, width, height);
	}

	public static Bitmap crop(Resources resources, int resourceId, int width,
			int height) {

		return ImageCrop.crop(resources, resourceId, -1, -1, width, height);
	}

	public static Bitmap crop(byte[] input, int x, int y, int width, int height) {
		return ImageCrop.crop(input, x, y, width, height);
	}

	public static Bitmap crop(Resources resources, int resourceId, int x, int y,
			int width, int height) {
		return ImageCrop.crop(resources, resourceId, x, y, width, height);
	}

	/**
	 * Null is cast to ResizeMode so that the call resolves to the four-argument ResizeMode
	 * overload. Every three-argument resize method passes this null mode and leaves the default to
	 * ImageResize.
	 */
	public static Bitmap resize(File file, int maxWidth, int maxHeight) {
		return ImageResize.resize(file, maxWidth, maxHeight, (ResizeMode) null);
	}
	
	public static Bitmap resize(File file, int maxWidth, int maxHeight, ResizeMode resizeMode) {
		return ImageResize.resize(file, maxWidth, maxHeight, resizeMode);
	}

	public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
		return ImageResize.resize(bitmap, maxWidth, maxHeight, (ResizeMode) null);
	}
	
	public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight, ResizeMode resizeMode) {
		return ImageResize.resize(bitmap, maxWidth, maxHeight, resizeMode);
	}

	public static Bitmap resize(byte[] input, int maxWidth, int maxHeight) {
		return ImageResize.resize(input, maxWidth, maxHeight, (ResizeMode) null);
	}
	
	public static Bitmap resize(byte[] input, int maxWidth, int maxHeight, ResizeMode resizeMode) {
		return ImageResize.resize(input, maxWidth, maxHeight, resizeMode);
	}

	public static Bitmap resize(Resources resources, int resourceId,
			int maxWidth, int maxHeight) {
		return ImageResize.resize(resources, resourceId, maxWidth, maxHeight, 
				(ResizeMode) null);
	}
	
	public static Bitmap resize(Resources resources, int resourceId, int maxWidth,
			int maxHeight, ResizeMode resizeMode) {
		return ImageResize.resize(resources, resourceId, maxWidth, maxHeight, resizeMode);
	}

	/**
	 * The rotation overloads differ only in their image source, and the ImageRotation value is
	 * passed through as given.
	 */
	public static Bitmap rotate(Bitmap bitmap, ImageRotation rotation) {
		return ImageRotate.rotate(bitmap, rotation);
	}

	public static Bitmap rotate(File file, ImageRotation rotation) {

		return ImageRotate.rotate(file, rotation);
	}

	public static Bitmap rotate(Resources resources, int resourceId,
			ImageRotation rotation) {

		return ImageRotate.rotate(resources, resourceId, rotation);
	}

	public static Bitmap rotate(byte[] input, ImageRotation rotation) {
		return ImageRotate.rotate(input, rotation);
	}
	
	/**
	 * Writes through ImageWriter in the same package. Quality is passed on unchecked, so its
	 * accepted range is whatever ImageWriter enforces.
	 */
	public static void saveToFile(Bitmap bitmap, File outputFile, int quality) {
		ImageWriter.writeToFile(bitmap, outputFile, quality);
	}

}
