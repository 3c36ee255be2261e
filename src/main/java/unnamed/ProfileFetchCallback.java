/*
 * Turns the Facebook Graph profile JSON into a UserDetails record, publishes it through
 * AppContextProvider and then signs in with the app server through
 * SocialLoginManager.signInWithServer. When the user has a real picture, the sign-in waits until
 * the picture load ends, and a loaded bitmap is first kept on the manager and written as a JPEG
 * temp file. The progress dialog that LoginCallback showed is left for the server callbacks to
 * dismiss, except when the Graph call fails here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.lanleren.food.app.pikautils.gson.GsonFactory;
import com.lanleren.food.app.pikautils.images.ImageLoaderConfig;
import com.lanleren.food.models.FacebookUserProfile;
import com.lanleren.food.models.UserDetails;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

final class ProfileFetchCallback implements GraphRequest.GraphJSONObjectCallback {
   final SocialLoginManager manager;

   ProfileFetchCallback(SocialLoginManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onCompleted(JSONObject _json, GraphResponse response) {
      if(_json != null) {
         FacebookUserProfile profile = GsonFactory.get().fromJson(_json.toString(), FacebookUserProfile.class);
         final UserDetails details = new UserDetails();
         details.setUserID(profile.getId());
         details.setFullName(profile.getName());
         // Type "2" is the value that SocialLoginManager.logout and isSocialAccount treat as a
         // Facebook account.
         details.setAccountType("2");
         details.setGender(profile.getGender());
         details.setUserEmail(profile.getEmail());
         // A silhouette is the default placeholder picture, so no picture URL is stored for it and
         // the server sign-in starts without loading an image.
         if(!profile.getPicture().getData().is_silhouette()) {
            details.setProfilePicUrl(profile.getPicture().getData().getUrl());
         }

         AppContextProvider.put(AppContextProvider.USER_DETAILS, details);
         if(!profile.getPicture().getData().is_silhouette()) {
            ImageLoaderConfig.get(this.manager.activity).load("http://graph.facebook.com/v2.6/" + profile.getId() + "/picture?type=normal", ImageLoaderConfig.getDisplayImageOptionsNormal(), new BitmapTarget() {
               @Override
               public final void onBitmapLoaded(Bitmap bitmapImage) {
                  ProfileFetchCallback.this.manager.profileBitmap = bitmapImage;
                  ProfileFetchCallback.this.manager.tempImagePath = ProfileFetchCallback.this.manager.appContext.getInternalTempFile("image", "jpg");
                  File mediaFile = new File(ProfileFetchCallback.this.manager.tempImagePath);
                  ByteArrayOutputStream bos = new ByteArrayOutputStream();
                  // The JPEG at quality 90 is built in memory and then written in one go to the
                  // temp path kept on the manager.
                  bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, bos);

                  try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(mediaFile))) {
                     outputStream.write(bos.toByteArray());
                     outputStream.flush();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }

                  ProfileFetchCallback.this.manager.signInWithServer(details);
               }

               @Override
               public final void onLoadFailed() {
                  // A failed image load does not stop the login; the server call goes ahead
                  // without a saved picture.
                  ProfileFetchCallback.this.manager.signInWithServer(details);
               }
            });
         } else {
            this.manager.signInWithServer(details);
         }
      } else if(response.error != null) {
         if(this.manager.progressDialog != null && this.manager.progressDialog.isShowing()) {
            this.manager.progressDialog.dismiss();
         }

         Toast.makeText(this.manager.activity, "Error occurred, Please try again", Toast.LENGTH_SHORT).show();
      }

   }
}
