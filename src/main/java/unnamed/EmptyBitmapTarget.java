/*
 * Implements BitmapTarget with both callbacks doing nothing, so a load delivered here has no
 * visible effect.
 */
package unnamed;

import android.graphics.Bitmap;

public final class EmptyBitmapTarget implements BitmapTarget {
    /**
     * This empty method does nothing.
     */
    @Override
    public final void onPrepareLoad() {
        // Empty method.
    }

    /**
     * This empty method does nothing.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Empty method.
    }
}
