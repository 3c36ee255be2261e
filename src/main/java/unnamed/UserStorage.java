/*
 * Keeps the user's id, email and name in static fields shared across the whole process. Each save
 * overwrites the earlier value, and the private constructor stops anyone creating an instance.
 */
package unnamed;

/**
 * The signed-in user's id, email and name, kept for the running app once the profile is saved.
 */
public final class UserStorage {

    private static String userId;
    private static String userEmail;
    private static String userName;

    private UserStorage() {
    }

    public static void saveUserId(String id) {
        userId = id;
    }

    public static void saveUserEmail(String email) {
        userEmail = email;
    }

    public static void saveUserName(String name) {
        userName = name;
    }
}
