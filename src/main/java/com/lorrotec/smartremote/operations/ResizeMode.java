package com.lorrotec.smartremote.operations;

/**
 * How ImageResize fits an image into the given width and height. A null mode means AUTOMATIC.
 */
public enum ResizeMode {
    /**
     * Landscape (and square) images are fitted to the width, portrait images to the height; see
     * utils.ImageOrientation.
     */
    AUTOMATIC,
    /** The width becomes the given width; the height follows the aspect ratio. */
    FIT_TO_WIDTH,
    /** The height becomes the given height; the width follows the aspect ratio. */
    FIT_TO_HEIGHT,
    /** Both sides become the given size exactly; the aspect ratio may change. */
    FIT_EXACT
}
