/*
 * Wraps the private "food_preference" file with typed getters and setters, and every instance
 * reads the same file, so a value set through one Preference is seen by all. The session keys
 * (user id, logged-in flag, account type) are cleared together by onLogout, while the GCM flag and
 * the language keys outlive a logout. Writes use apply(), which updates memory at once and saves
 * to disk in the background.
 */
package com.lanleren.food.app.pikautils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The signed-in user's session values and the app's language settings, kept in one
 * SharedPreferences file.
 */
public final class Preference {

    private static final String FILE_NAME = "food_preference";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_GCM_ON = "gcm_on";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_LANGUAGE_DIALOG_SHOWN = "language_dialog_shown";
    private static final String KEY_LANGUAGE_FROM_SETTINGS = "language_from_settings";

    /**
     * Each setter below opens its own editor, so every setter is a separate write.
     */
    private final SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Returns "" rather than null when unset, so callers can call trim() without a null check,
        // as the launcher does.
        return sharedPreferences.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        sharedPreferences.edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * The launcher counts a user as signed in only when this is true and a non-blank user id is
     * stored as well.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        sharedPreferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /**
     * "2" is a Facebook account and "3" a Google account; anything else signs in with a password.
     */
    public String getAccountType() {
        return sharedPreferences.getString(KEY_ACCOUNT_TYPE, "");
    }

    public void setAccountType(String accountType) {
        sharedPreferences.edit().putString(KEY_ACCOUNT_TYPE, accountType).apply();
    }

    public boolean isGcmOn() {
        // Stays false until setGcmOn has been called.
        return sharedPreferences.getBoolean(KEY_GCM_ON, false);
    }

    public void setGcmOn() {
        sharedPreferences.edit().putBoolean(KEY_GCM_ON, true).apply();
    }

    public void setGcmOff() {
        sharedPreferences.edit().putBoolean(KEY_GCM_ON, false).apply();
    }

    public Locale getLocalePrefs() {
        // Only the language code is stored, so a value saved from Locale("pt", "BR") comes back as
        // Locale("pt"); with nothing stored, the result is English.
        return new Locale(sharedPreferences.getString(KEY_LOCALE, "en"));
    }

    public void setLocalePrefs(Locale locale) {
        sharedPreferences.edit().putString(KEY_LOCALE, locale.getLanguage()).apply();
    }

    public boolean isLanguageDialogShown() {
        return sharedPreferences.getBoolean(KEY_LANGUAGE_DIALOG_SHOWN, false);
    }

    public void setLanguageDialogShown() {
        // Nothing sets this back to false, and onLogout leaves it in place.
        sharedPreferences.edit().putBoolean(KEY_LANGUAGE_DIALOG_SHOWN, true).apply();
    }

    public boolean isLanguageDialogFromSettings() {
        return sharedPreferences.getBoolean(KEY_LANGUAGE_FROM_SETTINGS, false);
    }

    public void setIsLanguageFromSettings(boolean fromSettings) {
        sharedPreferences.edit().putBoolean(KEY_LANGUAGE_FROM_SETTINGS, fromSettings).apply();
    }

    /**
     * Forgets the signed-in user; the language choices stay.
     */
    public void onLogout() {
        // The GCM flag is left as well; all three removals go through one editor and one apply().
        sharedPreferences.edit().remove(KEY_USER_ID).remove(KEY_LOGGED_IN).remove(KEY_ACCOUNT_TYPE).apply();
    }
}
