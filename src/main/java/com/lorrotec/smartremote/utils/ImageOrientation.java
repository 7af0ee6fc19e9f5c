package com.lorrotec.smartremote.utils;

/**
 *
 *Use this enum to check whether the image is Portrait or Landscape Mode. Pass the width and height
 * of the image to get the orientation
 */
public enum ImageOrientation {

    PORTRAIT,LANDSCAPE;

    /**
     * This method returns image orientation
     * @param width - image width
     * @param height - image height
     * @return - returns LANDSCAPE if width is greater than or equal to height , else PORTRAIT
     */
    public static ImageOrientation getOrientation(int width,int height) {
        // Ties go to LANDSCAPE: 100×100 returns LANDSCAPE, and 99×100 returns PORTRAIT.
        return width >= height ? LANDSCAPE : PORTRAIT;
    }

}
