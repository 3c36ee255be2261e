/*
 * Integer constants for the two fit modes; the private constructor stops instances.
 */
package unnamed;

/**
 * How BitmapSizeCalculator fits an image into a target size.
 */
public final class ScaleMode {

    /** The whole image fits inside the target. */
    public static final int FIT_INSIDE = 0;
    /** The image covers the target; what sticks out is cropped. */
    public static final int CENTER_CROP = 1;

    private ScaleMode() {
    }
}
