/*
 * Immutable width and height pair that the crop overlay config holds as its aspect ratio.
 */
package com.jaltatec.cropiwa;

/** A width:height ratio such as 4:3. */
public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The height part. */
    public int getHeight() {
        return height;
    }

    /** Width over height, e.g. 1.333 for 4:3. */
    public float getRatio() {
        // This is float division, so a zero height gives Infinity, or NaN when the width is zero
        // too, instead of throwing.
        return (float) width / height;
    }

    /** The width part. */
    public int getWidth() {
        return width;
    }
}
