/*
 * An immutable pair of pixel dimensions, read directly through package-visible fields.
 */
package unnamed;

/**
 * A width and a height in pixels, as BitmapSizeCalculator works with them.
 */
public final class ImageSize {

    final int width;
    final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
