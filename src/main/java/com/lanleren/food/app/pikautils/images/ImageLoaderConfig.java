/*
 * Holds a lazily made singleton: get creates the wrapper once and gives it a default configuration
 * when it has none. Both steps run under the class lock, so two threads cannot both initialise it.
 */
package com.lanleren.food.app.pikautils.images;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.ImageLoaderWrapper;

/**
 * Builds the app's one image loader (Universal Image Loader) and the display options it loads
 * with.
 */
public final class ImageLoaderConfig {

    private static ImageLoaderWrapper imageLoader;

    private ImageLoaderConfig() {
    }

    public static synchronized ImageLoaderWrapper get(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderWrapper();
        }
        if (imageLoader.configuration == null) {
            // Passes the application context so that the long-lived loader holds on to no
            // activity.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
        return imageLoader;
    }

    /** Memory and disk cache, images as they are. */
    public static DisplayImageOptions getDisplayImageOptionsNormal() {
        // considerExifParams rotates or flips photos by their EXIF orientation, and with both
        // caches on, a repeated address is not downloaded again.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
