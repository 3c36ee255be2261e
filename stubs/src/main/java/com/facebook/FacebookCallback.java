// STAND-IN for the Facebook SDK's FacebookCallback<LoginResult> (no Facebook here). Not generic:
// onSuccess gets the LoginResult as an Object; a cancelled login also goes to onError.
package com.facebook;

public interface FacebookCallback {

    void onSuccess(Object loginResult);

    void onError(FacebookException error);
}
