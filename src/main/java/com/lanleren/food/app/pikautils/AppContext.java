/*
 * Wraps a Context so that scratch files can be made in the app's private cache folder, which the
 * system may clear.
 */
package com.lanleren.food.app.pikautils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The application's context and the files it keeps for itself.
 */
public final class AppContext {

    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    /**
     * The path of a new empty file in the app's own cache folder, e.g. image123.jpg, or null when
     * it cannot be made.
     */
    public String getInternalTempFile(String prefix, String extension) {
        try {
            // createTempFile puts a random number between prefix and suffix and creates the file
            // empty; a prefix shorter than three characters throws IllegalArgumentException, which
            // is not caught here.
            return File.createTempFile(prefix, "." + extension, context.getCacheDir()).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
