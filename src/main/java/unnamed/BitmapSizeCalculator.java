/*
 * Computes decode sample sizes and scale factors that bring a source image toward a target size,
 * capped by the largest texture size the GL driver reports. The static initializer reads that
 * limit once and stores it as a square ImageSize that both sample-size methods consult.
 * resolveTargetSize fills non-positive view dimensions from the image size. calculateInSampleSize
 * then picks an integer divisor for the given ScaleMode, and calculateScale gives the matching
 * float factor for the same modes.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class BitmapSizeCalculator {
    /**
     * Square limit shared by calculateInSampleSize and calculateMaxSampleSize; it is assigned only
     * in the static block.
     */
    private static ImageSize maxBitmapSize;

    static {
        int[] maxTextureSize = new int[1];
        // The query runs once, when the class is initialized; if it leaves the array untouched,
        // the zero entry makes the max below pick 2048.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        // The limit is never less than 2048 on each side, even when the driver reports a smaller
        // texture size.
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    /**
     * Resolves target size.
     * Takes the width and height of sizeSpec; a width or height that is not
     * positive is replaced by the one of imageSize.
     */
    public static ImageSize resolveTargetSize(ImageAware sizeSpec, final ImageSize imageSize) {
        int width = sizeSpec.getWidth();
        if (width <= 0) {
            width = imageSize.width;
        }
        int height = sizeSpec.getHeight();
        if (height <= 0) {
            height = imageSize.height;
        }
        return new ImageSize(width, height);
    }

    /**
     * Returns a divisor of at least 1. The ScaleMode branch sizes it against the target, and the
     * final loop then enlarges it until the sampled image fits the GL limit.
     */
    public static int calculateInSampleSize(ImageSize from, final ImageSize to, final int scaleMode, final boolean powerOfTwoScale) {
        int inSampleSize = 1;

        final int srcWidth = from.width;
        final int srcHeight = from.height;
        final int targetWidth = to.width;
        final int targetHeight = to.height;

        if (scaleMode == ScaleMode.FIT_INSIDE) {
            if (powerOfTwoScale) {
                final int halfWidth = srcWidth / 2;
                final int halfHeight = srcHeight / 2;
                // Doubling continues while either half-side still exceeds its target, so both
                // sides stay at least as large as the target. For 4000x3000 to 1000x1000 the
                // halves are 2000x1500, so 1 becomes 2, and then 1000 and 750 end the loop.
                while ((halfWidth / inSampleSize) > targetWidth
                        || (halfHeight / inSampleSize) > targetHeight) {
                    inSampleSize *= 2;
                }
            } else {
                // Uses integer division on each side: 4000x3000 to 1000x1000 gives max(4, 3) = 4.
                inSampleSize = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
            }
        } else if (scaleMode == ScaleMode.CENTER_CROP) {
            if (powerOfTwoScale) {
                final int halfWidth = srcWidth / 2;
                final int halfHeight = srcHeight / 2;
                // With && the doubling stops as soon as either side would reach its target, so the
                // crop keeps covering the target; the same 4000x3000 example also ends at 2.
                while ((halfWidth / inSampleSize) > targetWidth
                        && (halfHeight / inSampleSize) > targetHeight) { // height and width larger than required
                    inSampleSize *= 2;
                }
            } else {
                // The smaller ratio keeps both sides at least at target size: min(4, 3) = 3.
                inSampleSize = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
            }
        }

        // In non-power mode a source smaller than the target gives 0 (for example 500 / 1000); an
        // unknown scaleMode leaves the value at 1.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        final int maxSourceWidth = maxBitmapSize.width;
        final int maxSourceHeight = maxBitmapSize.height;
        // With a 2048 limit, a 9000-pixel-wide source and divisor 4 gives 2250, so the divisor
        // becomes 8 in power-of-two mode or 5 when stepping by one.
        while ((srcWidth / inSampleSize) > maxSourceWidth
                || (srcHeight / inSampleSize) > maxSourceHeight) {
            if (powerOfTwoScale) {
                inSampleSize *= 2;
            } else {
                ++inSampleSize;
            }
        }

        return inSampleSize;
    }

    /**
     * Uses ceiling division per side: 5000x1000 against a 2048 limit gives ceil(2.44) = 3 and
     * ceil(0.49) = 1, so the result is 3.
     */
    public static int calculateMaxSampleSize(ImageSize from) {
        int srcWidth = from.width;
        int srcHeight = from.height;
        int maxWidth = maxBitmapSize.width;
        int maxHeight = maxBitmapSize.height;

        // Minimal sample size that keeps the image within the maximum bitmap size
        int widthScale = (int) Math.ceil(srcWidth / ((float) maxWidth));
        int heightScale = (int) Math.ceil(srcHeight / ((float)maxHeight));

        return Math.max(widthScale, heightScale);
    }

    /**
     * Fixes one side at its target, scales the other side proportionally, and returns destWidth
     * over srcWidth as the factor.
     */
    public static float calculateScale(ImageSize srcSize, final ImageSize targetSize, final int scaleMode, final boolean powerOfTwoScale) {
        final int srcWidth = srcSize.width;
        final int srcHeight = srcSize.height;
        final int targetWidth = targetSize.width;
        final int targetHeight = targetSize.height;

        final float widthScale = ((float) srcWidth) / targetWidth;
        final float heightScale = ((float) srcHeight) / targetHeight;

        final int destWidth;
        final int destHeight;
        // FIT_INSIDE fixes the side with the larger ratio and CENTER_CROP the side with the
        // smaller one. For 4000x3000 to 1000x1000 the ratios are 4 and 3, so FIT_INSIDE gives
        // 1000x750 and CENTER_CROP gives 1333x1000.
        if ((scaleMode == ScaleMode.FIT_INSIDE && widthScale >= heightScale)
                || (scaleMode == ScaleMode.CENTER_CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without power-of-two scaling, the factor applies only when both sides shrink, so an
        // upscale returns 1. The examples above give 0.25 and about 0.333.
        if ((!powerOfTwoScale && destWidth < srcWidth && destHeight < srcHeight) // only downscale
                || (powerOfTwoScale && destWidth != srcWidth && destHeight != srcHeight) // downscale or upscale
                ) {
            scale = ((float) destWidth) / srcWidth;
        }
        return scale;
    }
}
