// STAND-IN for the Facebook SDK's LoginManager (Facebook cannot be reached here).
// logIn starts the (absent) Facebook login screen for a result, as the SDK does; the result it
// reports is a local test account: System properties stub.facebook.id / .name / .email /
// .gender, or fixed test values. stub.facebook.denied lists permissions the user declines.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class LoginManager {

    /** The SDK's CallbackManagerImpl.RequestCodeOffset.Login request code. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The local test account's value for key (id, name, email, gender). */
    public static String testAccount(String key) {
        String fixed;
        switch (key) {
            case "id": fixed = "100200300"; break;
            case "name": fixed = "Facebook Tester"; break;
            case "email": fixed = "fb.tester@example.com"; break;
            case "gender": fixed = "male"; break;
            default: fixed = "";
        }
        return System.getProperty("stub.facebook." + key, fixed);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.stub.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static void logOut() {
        // Static here and clears only the token; the SDK's logOut() is an instance method.
        AccessToken.setCurrentAccessToken(null);
    }

    /** What the SDK's registered login callback does with the login screen's result. */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(new FacebookException("Login canceled"));
            return true;
        }
        // data is ignored: the token comes from the test account and the denied set from the
        // property, even for permissions logIn never asked for; the SDK reads both from data.
        AccessToken token = new AccessToken(testAccount("id"));
        AccessToken.setCurrentAccessToken(token);
        Set<String> denied = new HashSet<>();
        for (String permission : System.getProperty("stub.facebook.denied", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                denied.add(permission.trim());
            }
        }
        callback.onSuccess(new LoginResult(token, denied));
        return true;
    }
}
