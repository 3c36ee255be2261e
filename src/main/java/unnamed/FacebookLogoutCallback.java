/*
 * Completes a Facebook logout once the Graph request that deletes the user's permissions returns:
 * it clears the SDK's local login and then notifies the listener, whether or not that request
 * succeeded.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.lanleren.food.app.pikautils.OnLogOutListener;

final class FacebookLogoutCallback implements GraphRequest.Callback {
   final OnLogOutListener listener;
   final SocialLoginManager manager;

   FacebookLogoutCallback(SocialLoginManager manager, OnLogOutListener listener) {
      this.manager = manager;
      this.listener = listener;
   }

   @Override
   public final void onCompleted(GraphResponse response) {
      LoginManager.getInstance();
      LoginManager.logOut();
      this.listener.onLogoutFinished();
   }
}
