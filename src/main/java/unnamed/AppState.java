package unnamed;

/**
 * Mutable static fields shared across the process. databasePath starts null, appMode 0 and
 * featureFlag false.
 */
public final class AppState {
    
    public static String databasePath;
    public static String LIFE_APP_NAME = "LANLEREN.LIFE";
    public static String FOOD_APP_NAME = "LANLEREN.FOOD";
    public static String GROCERY_APP_NAME = "LANLEREN.GROCERY";

    public static int appMode        = 0;
    public static boolean featureFlag = false;
    /** 1 after a logout; the launcher reads it. */
    public static int logoutState = 0;
}
