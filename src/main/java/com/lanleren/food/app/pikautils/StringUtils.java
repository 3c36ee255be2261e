/*
 * A null-safe emptiness test; a string of spaces counts as not empty.
 */
package com.lanleren.food.app.pikautils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isStringNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
