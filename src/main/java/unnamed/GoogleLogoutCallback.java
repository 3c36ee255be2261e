/*
 * Notifies the logout listener once Google Sign-In answers the revoke-access call; the result's
 * status is never checked, so success and failure both end the logout the same way.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.lanleren.food.app.pikautils.OnLogOutListener;

final class GoogleLogoutCallback implements ResultCallback {
   final OnLogOutListener listener;
   final SocialLoginManager manager;

   GoogleLogoutCallback(SocialLoginManager manager, OnLogOutListener listener) {
      this.manager = manager;
      this.listener = listener;
   }

   @Override
   public final void onResult(Result statusResult) {
      this.listener.onLogoutFinished();
   }
}
