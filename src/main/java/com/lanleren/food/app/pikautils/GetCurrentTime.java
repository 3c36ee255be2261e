/*
 * Formats the clock to the second, so two calls within one second return the same 14-digit id;
 * Locale.US keeps the digits ASCII.
 */
package com.lanleren.food.app.pikautils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as a yyyyMMddHHmmss stamp.
 */
public final class GetCurrentTime {

    public static String GetTempID() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
