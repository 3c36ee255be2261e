// STAND-IN for the Facebook SDK's LoginResult (no Facebook here).
package unnamed;

import com.facebook.AccessToken;

import java.util.Set;

public final class FacebookLoginResult {

    public final AccessToken accessToken;
    /** The permissions the user declined in this login. */
    public final Set<String> deniedPermissions;

    public FacebookLoginResult(AccessToken accessToken, Set<String> deniedPermissions) {
        this.accessToken = accessToken;
        this.deniedPermissions = deniedPermissions;
    }
}
