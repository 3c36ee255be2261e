/*
 * Handles the outcome of a Facebook login. On success with a token, it either asks again for the
 * email permission the user refused, or it shows a blocking progress dialog and starts an async
 * Graph request for the user's profile. ProfileFetchCallback finishes that request, and it or the
 * server sign-in it triggers is what dismisses the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanleren.food.R;

import java.util.Collections;

final class LoginCallback implements FacebookCallback {
   final SocialLoginManager manager;

   LoginCallback(SocialLoginManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onSuccess(Object _loginResult) {
      LoginResult loginResult = (LoginResult)_loginResult;
      // Without an access token nothing happens and no dialog is shown.
      if(loginResult.accessToken != null) {
         // Only the email permission is requested again; the server sign-in later sends the email
         // that this permission makes available.
         if(loginResult.deniedPermissions.contains("email")) {
            LoginManager.getInstance().logIn(this.manager.activity, Collections.singletonList("email"));
         } else {
            this.manager.progressDialog = new ProgressDialog(this.manager.activity);
            this.manager.progressDialog.setMessage(this.manager.activity.getString(R.string.please_wait));
            this.manager.progressDialog.setCanceledOnTouchOutside(false);
            this.manager.progressDialog.setCancelable(false);
            this.manager.progressDialog.show();
            GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new ProfileFetchCallback(this.manager));
            Bundle parameters = new Bundle();
            // Only these fields are requested; ProfileFetchCallback reads id, name, gender, email
            // and picture from them.
            parameters.putString("fields", "id,name,link,gender,email,picture");
            graphRequest.parameters = parameters;
            graphRequest.executeAsync();
         }
      }

   }

   @Override
   public final void onError(FacebookException error) {
      error.printStackTrace();
   }
}
