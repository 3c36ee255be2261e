// STAND-IN for Firebase's FirebaseInstanceId (Firebase cannot be reached here).
// The device token is the System property stub.firebase.token, or a fixed test token; an empty
// property is a device that has no token yet.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Never null here; the library's getToken() gives null until a token exists.
        return System.getProperty("stub.firebase.token", "stub-firebase-token-0001");
    }
}
