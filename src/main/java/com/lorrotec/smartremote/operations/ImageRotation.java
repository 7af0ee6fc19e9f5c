package com.lorrotec.smartremote.operations;

/**
 * Clockwise rotations that ImageRotate applies to a bitmap.
 */
public enum ImageRotation {
    CW_90(90), CW_180(180), CW_270(270);

    private final int degrees;

    ImageRotation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * The clockwise angle in degrees, as Matrix.postRotate takes it.
     */
    public int getDegrees() {
        return degrees;
    }
}
