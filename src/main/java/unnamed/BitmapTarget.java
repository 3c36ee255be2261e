/*
 * Only onBitmapLoaded must be implemented; the other two callbacks default to doing nothing, so a
 * lambda can serve as the target.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What ImageLoaderWrapper.load reports back: the bitmap once it is loaded, or that it could not be loaded.
 */
public interface BitmapTarget {

    default void onPrepareLoad() {
    }

    void onBitmapLoaded(Bitmap bitmap);

    default void onLoadFailed() {
    }
}
