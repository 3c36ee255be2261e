// STAND-IN for the Facebook SDK's LoginResult (no Facebook here).
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public final class LoginResult {

    public final AccessToken accessToken;
    /** The permissions the user declined in this login. */
    public final Set<String> deniedPermissions;

    /**
     * The SDK's LoginResult also holds the recently granted permissions.
     */
    public LoginResult(AccessToken accessToken, Set<String> deniedPermissions) {
        this.accessToken = accessToken;
        this.deniedPermissions = deniedPermissions;
    }
}
