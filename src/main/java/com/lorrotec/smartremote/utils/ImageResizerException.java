/*
 * Checked exception for image operations, built with or without a message.
 */
package com.lorrotec.smartremote.utils;

public class ImageResizerException extends Exception {

	public static final long serialVersionUID = 1262011614025164641L;

	public ImageResizerException() {
		super();
	}

	public ImageResizerException(String message) {
		super(message);
	}
}
