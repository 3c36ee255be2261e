package unnamed;

import android.graphics.Bitmap;

/**
 * Provides a Bitmap.
 */
public interface BitmapProvider {

    /**
     * Returns a Bitmap object.
     */
    Bitmap getBitmap();
}
