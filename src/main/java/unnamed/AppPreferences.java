/*
 * All state lives in the static SharedPreferences file "food_app_preferences"; the singleton
 * instance only serves getInstance callers. Every accessor is static and reads the
 * sharedPreferences field, which stays null until init runs, so an earlier call throws
 * NullPointerException. Writes use apply: a read sees them at once, and the disk write happens
 * later. Missing keys read as "" or 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices on the restaurant screens (country, city, place, address, cuisine and the
 * filters), one stored key for each value. init or getInstance must run before the getters.
 */
public final class AppPreferences {

    /**
     * These strings are the stored key names. Renaming one orphans any value already saved under
     * the old name.
     */
    public static final String keyCountryId = "countryId";
    public static final String keyCountryName = "countryName";
    public static final String keyCurrency = "currency";
    public static final String keyCityId = "cityId";
    public static final String keyCityName = "cityName";
    public static final String keyPlaceId = "placeId";
    public static final String keyPlaceName = "placeName";
    public static final String keyAddressId = "addressId";
    public static final String keyAddressName = "addressName";
    public static final String keyCuisineId = "cuisineId";
    public static final String keyCuisineName = "cuisineName";
    public static final String keyCuisinePosition = "cuisinePosition";
    public static final String keyIsOpen = "isOpen";
    public static final String keyIsTopRated = "isTopRated";
    public static final String keyIsDealsAndPromotion = "isDealsAndPromotion";
    public static final String keyIsAdvanceReservation = "isAdvanceReservation";
    public static final String keyIsAcceptCreditCard = "isAcceptCreditCard";
    public static final String keyMinimumOrderPrice = "minimumOrderPrice";
    public static final String keyStartingValue = "startingValue";
    public static final String keyEndValue = "endValue";

    private static final AppPreferences instance = new AppPreferences();
    /**
     * Shared by all callers. Each init reassigns it, but always to the same file.
     */
    private static SharedPreferences sharedPreferences;

    private AppPreferences() {
    }

    public static AppPreferences getInstance(Context context) {
        init(context);
        return instance;
    }

    public static void init(Context context) {
        // Uses the application context, so the static field never holds on to an activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("food_app_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A key never written reads "", not null.
        return sharedPreferences.getString(key, "");
    }

    public static int getInt(String key) {
        // A key never written reads 0, which cannot be told apart from a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    public static void putString(String key, String value) {
        // apply returns without waiting for the disk write, so a value may be lost if the process
        // dies right after.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static String getDefaultCountryId() {
        return getString(keyCountryId);
    }

    public static String getDefaultCountry() {
        return getString(keyCountryName);
    }

    /**
     * Two separate apply calls: name first, then id.
     */
    public static void saveDefaultCountry(String countryName, String countryId) {
        putString(keyCountryName, countryName);
        putString(keyCountryId, countryId);
    }
}
