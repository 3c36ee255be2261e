// STAND-IN for the Facebook SDK's AccessToken (the real SDK and Facebook cannot be reached here).
// Only the members the app calls.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    /** The Facebook user id the token belongs to. */
    public final String userId;

    /**
     * Takes only a user id; the SDK's token also needs the token string and the application id.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    /** The token of the signed-in Facebook user, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
