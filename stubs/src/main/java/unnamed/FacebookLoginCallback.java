// STAND-IN for the Facebook SDK's FacebookCallback<LoginResult> (no Facebook here).
package unnamed;

public interface FacebookLoginCallback {

    void onSuccess(Object loginResult);

    void onFailure(FacebookError error);
}
