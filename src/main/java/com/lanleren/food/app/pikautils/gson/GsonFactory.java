/*
 * Shares one Gson, which holds no per-call state and may be used from several threads, instead of
 * creating one for each conversion.
 */
package com.lanleren.food.app.pikautils.gson;

import com.google.gson.Gson;

/**
 * The one Gson instance that the Retrofit services convert their bodies with.
 */
public final class GsonFactory {

    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson get() {
        return GSON;
    }
}
