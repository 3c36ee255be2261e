/*
 * A Retrofit callback for a sign-up request: result code 1 records the new user id and finishes
 * the login, and any other code toasts the server's message. Account type 2 or 3 with a social
 * profile bitmap hands off to FinishLoginTask. Any other case runs the same saving steps inline on
 * the main thread. Both paths mark the user logged in and call registerDeviceToken.
 */
package com.lanleren.food.app.auth;

import android.widget.Toast;

import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.models.SignUpResponse;
import com.lanleren.food.models.UserDetails;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppContextProvider;
import unnamed.FileUtils;
import unnamed.UserStorage;

public final class SignUpCallback implements Callback {
    final AuthActivity activity;
    final UserDetails details;

    public SignUpCallback(AuthActivity authActivity, UserDetails userDetails) {
        this.activity = authActivity;
        this.details = userDetails;
    }

    @Override
    public final void success(Object object, Response response) {
        SignUpResponse signUpResponse = (SignUpResponse) object;
        if (signUpResponse.getResult().getResult_code().intValue() == 1) {
            if (activity.progressDialog != null) {
                activity.progressDialog.setMessage(activity.getString(R.string.updating));
            }
            // The new id goes onto the passed details and into preferences before either path
            // runs, since loadLoginData later reads it from Preference.
            details.setUserID(signUpResponse.getUserID());
            activity.preference.setUserId(signUpResponse.getUserID());
            // details.getAccountType() must be non-null here, because equals is called on it
            // directly.
            if ((details.getAccountType().equals("2") || details.getAccountType().equals("3")) && activity.socialLoginManager.profileBitmap != null) {
                activity.new FinishLoginTask().execute(new Void[0]);
                return;
            }
            // The inline path reads the details held in AppContextProvider rather than the passed
            // ones. They must be non-null, because the JSON puts catch only JSONException.
            UserDetails userDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);
            try {
                // Each step has its own try block, so a failed clear, write or sync does not stop
                // the steps after it.
                activity.dbHelper.clearTables();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileUtils.writeToFile(activity.getBaseContext(), userDetails.getUserID(), "userid.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.dbHelper.syncData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject profileObject = new JSONObject();
            try {
                // Writes the same ten profile fields as FinishLoginTask, with no Gender.
                profileObject.put("UserID", userDetails.getUserID());
                profileObject.put("FullName", userDetails.getFullName());
                profileObject.put("UserEmail", userDetails.getUserEmail());
                profileObject.put("DateOfBirth", userDetails.getDateOfBirth());
                profileObject.put("Country", userDetails.getCountry());
                profileObject.put("ProfilePicName", userDetails.getProfilePic());
                profileObject.put("PhoneCode", userDetails.getPhoneCode());
                profileObject.put("UserMobile", userDetails.getUserMobile());
                profileObject.put("SecPhoneCode", userDetails.getSecPhoneCode());
                profileObject.put("SecUserMobile", userDetails.getSecondaryNumber());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                FileUtils.writeToFile(activity.getBaseContext(), profileObject.toString(), "profile.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isStringNullOrEmpty(userDetails.getAccountType())) {
                activity.preference.setAccountType(userDetails.getAccountType());
            }
            UserStorage.saveUserId(userDetails.getUserID());
            UserStorage.saveUserEmail(userDetails.getUserEmail());
            UserStorage.saveUserName(userDetails.getFullName());
            activity.preference.setLoggedIn(true);
            // As in the tasks, the logged-in flag is set before token registration leads on to
            // loadLoginData.
            activity.registerDeviceToken();
        } else {
            // For a result code other than 1, the dialog is closed and the server's result message
            // is toasted.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            signUpResponse.getResult().getResult_message();
            Toast.makeText(activity.getApplicationContext(), signUpResponse.getResult().getResult_message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        retrofitError.printStackTrace();
        // Dismisses the dialog whether or not it is showing; the user sees only the no-network
        // toast.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }
}
