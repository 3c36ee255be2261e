/*
 * Initialises the shared Universal Image Loader instance and keeps its configuration, then loads
 * images by URL and reports each outcome to a BitmapTarget. init must run before load, since both
 * use ImageLoader.getInstance().
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loader: Universal Image Loader's ImageLoader with the configuration it was
 * started with, loading into a BitmapTarget.
 */
public final class ImageLoaderWrapper {

    public static final String TAG = "ImageLoader";

    /** Null until init; a loader without one must be built again (ImageLoaderConfig.get). */
    public ImageLoaderConfiguration configuration;

    /**
     * Initialises the process-wide loader first and then records the configuration, so the field
     * stays null if init throws.
     */
    public void init(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
        this.configuration = configuration;
    }

    /** Loads url with options; the result goes to target on the main thread. */
    public void load(String url, DisplayImageOptions options, final BitmapTarget target) {
        // After onPrepareLoad, each outcome maps to one target call: onBitmapLoaded for a non-null
        // bitmap, and onLoadFailed for a null bitmap, a failure or a cancellation.
        ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                target.onPrepareLoad();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    target.onBitmapLoaded(loadedImage);
                } else {
                    target.onLoadFailed();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                target.onLoadFailed();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                target.onLoadFailed();
            }
        });
    }
}
