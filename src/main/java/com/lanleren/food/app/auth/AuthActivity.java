/*
 * Hosts the sign-in, sign-up and forgot-password screens in one container, and carries a user from
 * a server account reply to a logged-in state. An account fetch (fetchUserData) or a sign-up reply
 * (SignUpCallback) has its profile stored in the database, files and preferences, by
 * SaveProfileTask, FinishLoginTask or the callback itself. Each of these marks the user logged in
 * and calls registerDeviceToken. Token registration, whether it runs or is skipped, ends in
 * loadLoginData, which sends the stored user id to the server and lets LoginResponseListener open
 * the main screen. The progressDialog field is shared by all these steps: several create it when
 * null, and later steps dismiss it.
 */
package com.lanleren.food.app.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanleren.food.R;
import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.app.pikautils.SendRegistrationIdToServer;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.app.pikautils.images.ImageLoaderConfig;
import com.lanleren.food.models.MODELUser;
import com.lanleren.food.models.UserAccountData;
import com.lanleren.food.models.UserDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiRequest;
import unnamed.AppContextProvider;
import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.EmailSignupFragment;
import unnamed.FileUtils;
import unnamed.ForgotPasswordFragment;
import unnamed.ImageLoaderWrapper;
import unnamed.ServiceProvider;
import unnamed.SignInFragment;
import unnamed.SignUpFragment;
import unnamed.SocialLoginManager;
import unnamed.UserStorage;
import unnamed.WebApiClient;

public class AuthActivity extends AppCompatActivity implements SendRegistrationIdToServer {

    /**
     * Created once in onCreate and reused, so every screen switch puts the same instance back into
     * the container.
     */
    public EmailSignupFragment emailSignupFragment;
    public SignUpFragment signUpFragment;
    /**
     * Not created in onCreate; onBackPressed checks it for null before reading it.
     */
    public ForgotPasswordFragment forgotPasswordFragment;
    private SignInFragment loginOptionsFragment;

    /**
     * Replaced by a new sign-in service on every fetchUserData call that finds the server
     * connected.
     */
    public UserSignInInterface signInClient;

    List<MODELUser> users = new ArrayList<>();
    /**
     * Shared by fetchUserData, the tasks below and SignUpCallback. onDestroy and RegisterTokenTask
     * set it to null after dismissing it, so each user builds a new one when it is null.
     */
    public ProgressDialog progressDialog;
    /**
     * Built in onCreate and read by the tasks and by SignUpCallback, so none of them may run
     * before onCreate.
     */
    Preference preference = null;
    /**
     * Holds the Google API client that onDestroy disconnects, and the profile bitmap that
     * SignUpCallback checks to choose its save path.
     */
    public SocialLoginManager socialLoginManager;
    /**
     * Each save path clears its tables and syncs through it before the profile file is written.
     */
    DatabaseHelper dbHelper = null;

    private ImageLoaderWrapper imageLoader;
    /**
     * Picks the fragment in showDefaultFragment: true gives emailSignupFragment, false gives
     * loginOptionsFragment. Only showSignInFragment resets it here.
     */
    public boolean isSignUpMode = false;
    /**
     * Set to true by each fragment switch, and before an activity result is handed to the social
     * login flow.
     */
    public boolean isFragmentShown = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullScreen(this);

        setContentView(R.layout.activity_auth);


        // Both are needed by every save path, so they are created before any fragment can start a
        // sign-in.
        preference = new Preference(this);
        dbHelper = new DatabaseHelper(this);


        // onActivityResult later passes Google sign-in results to this manager.
        socialLoginManager = new SocialLoginManager(this);
        signUpFragment = new SignUpFragment();
        emailSignupFragment = new EmailSignupFragment();
        loginOptionsFragment = new SignInFragment();


        // The manager gets the same two fragment instances that this activity shows, so whatever
        // it sets on them is what the user sees.
        socialLoginManager.profileFragment = signUpFragment;
        socialLoginManager.nameEntryFragment = emailSignupFragment;


        // Receives every activity result whose request code is not handled by its own branch in
        // onActivityResult.
        activityResultHandler = new CallbackManagerImpl();

        // Builds the image loader only when none exists, or when the one held has no
        // configuration.
        if (imageLoader == null || imageLoader.configuration == null)
            imageLoader = ImageLoaderConfig.get(AuthActivity.this);
        // On releases above Gingerbread, the thread policy permits all operations, including disk
        // and network access, on the calling thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Starts on the sign-in options screen, replacing whatever the container already holds.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, loginOptionsFragment);
        transaction.commit();
    }

    /**
     * Leaves sign-up mode and slides back to loginOptionsFragment. Because isSignUpMode is
     * cleared, a later showDefaultFragment also picks loginOptionsFragment.
     */
    public final void showSignInFragment() {
        isFragmentShown = true;
        isSignUpMode = false;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.fragment_container, loginOptionsFragment);
        ft.commit();
    }

    /**
     * Same screen as showSignInFragment, but isSignUpMode is left alone, so sign-up mode survives
     * until a later showDefaultFragment.
     */
    public final void showLoginOptionsFragment() {
        isFragmentShown = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.fragment_container, loginOptionsFragment);
        ft.commit();
    }

    /**
     * Shows emailSignupFragment when isSignUpMode is true, otherwise loginOptionsFragment.
     */
    public final void showDefaultFragment() {
        isFragmentShown = true;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.fragment_container, (isSignUpMode) ? emailSignupFragment : loginOptionsFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Back moves within the auth screens. Email sign-up goes to sign-in and leaves sign-up
        // mode, forgot password goes to the login options, and the sign-up profile screen goes to
        // the default fragment. Only when none of these is visible does the activity handle back
        // itself.
        if (emailSignupFragment != null && emailSignupFragment.isVisible() ||
                forgotPasswordFragment != null && forgotPasswordFragment.isVisible() ||
                signUpFragment != null && signUpFragment.isVisible()) {
            // The checks run in the same order as the outer test, so if more than one screen were
            // visible, the email sign-up screen would take priority.
            if (emailSignupFragment != null && emailSignupFragment.isVisible()) {
                showSignInFragment();
            } else if (forgotPasswordFragment != null && forgotPasswordFragment.isVisible()) {
                showLoginOptionsFragment();
            } else if (signUpFragment != null && signUpFragment.isVisible()) {
                showDefaultFragment();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Shows a non-cancelable progress dialog and asks the server for the account of the stored
     * user's email. Nothing is requested, and the dialog is closed, when the server check fails or
     * no UserDetails is stored.
     */
    public final void fetchUserData() {
        // Reuses the shared dialog when one exists, so a dialog left by an earlier step now shows
        // the fetching message.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(AuthActivity.this);

        progressDialog.setMessage(getString(R.string.fetching));
        progressDialog.show();
        progressDialog.setCancelable(false);

        try {
            // Runs on the calling thread. An IOException is only logged, and the dialog stays
            // open.
            boolean isServerConnected = WebApiClient.checkServerConnection();
            if (isServerConnected) {
                try {
                    users = new ArrayList<>();
                    // A new sign-in service is built on each call.
                    signInClient = ServiceProvider.createSignInService();
                    UserDetails userDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);
                    if (userDetails != null) {
                        // The three fixed arguments and the stored email go to the server; the
                        // reply arrives through the Retrofit callback below.
                        signInClient.signInGetData("a", "1", "1", userDetails.getUserEmail(), new Callback() {
                            @Override
                            public void success(Object o, Response response) {
                                UserAccountData accountData = (UserAccountData) o;
                                // Only result code 1 with the user's details counts as success.
                                // Otherwise the server message is not shown, only a fixed toast.
                                if (accountData.getResult().getResult_code().intValue() == 1 && accountData.getUserDetails() != null) {
                                    // SaveProfileTask stores the details, then marks the user
                                    // logged in and registers the device token.
                                    new SaveProfileTask(accountData.getUserDetails()).execute();
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    accountData.getResult().getResult_message();
                                    Toast.makeText(AuthActivity.this.getApplicationContext(), "Sign in failed \nPlease try again", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On a request failure only the dialog is closed; no message is
                                // shown.
                                error.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                    } else {
                        // With no stored details there is no email to ask for, so the dialog
                        // closes and a fixed failure toast is shown.
                        progressDialog.dismiss();
                        Toast.makeText(AuthActivity.this.getApplicationContext(), "Sign in failed \nPlease try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Any other exception is only logged, and the dialog stays open.
                    ex.printStackTrace();
                }
            } else {
                // With no connection, the dialog closes and the no-network text is shown.
                progressDialog.dismiss();
                Toast.makeText(AuthActivity.this.getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate. onActivityResult passes it every request code other than 9001 and 1214.
     */
    public CallbackManager activityResultHandler;

    @Override
    public void onSuccessSendRegIdToServer(String s) {
        // On success GCM is marked on, the dialog is closed and the login data request is sent,
        // the same end as RegisterTokenTask.
        preference.setGcmOn();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        loadLoginData();
    }

    @Override
    public void onFailureSendRegIdToServer(String s) {
        // On failure the user is marked logged out, and the flow stops here with no login data
        // request.
        preference.setLoggedIn(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * When Firebase has no token yet (null or empty), nothing is registered: the dialog is closed
     * and loadLoginData runs, as it does after a registration.
     */
    final void registerDeviceToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        try {
            if (!StringUtils.isStringNullOrEmpty(token)) {
                // RegisterTokenTask shows its own dialog and calls loadLoginData after the server
                // replies, whatever the reply holds.
                new RegisterTokenTask().execute(token);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                loadLoginData();
            }
        } catch (Exception ex) {
            // An exception here is only logged, so loadLoginData does not run and the flow stops.
            ex.printStackTrace();
        }
    }

    /**
     * Reads the user id saved by a sign-up or profile save step. A null or blank id sends nothing,
     * so no screen change follows.
     */
    private void loadLoginData() {
        Preference preference = new Preference(AuthActivity.this);
        String userId = preference.getUserId();

        if (userId != null && userId.trim().length() > 0) {
            // For example, a stored id of 42 gives the request body "UserID=42".
            String requestBody = "UserID=" + userId;
            // The token and the request are built with the same type byte, 12; keep the two in
            // step.
            // The request object is not kept. The reply goes to LoginResponseListener.
            new ApiRequest(AuthActivity.this, AppUtils.buildUrl((byte) 12), (byte) 12, false, new LoginResponseListener(this), requestBody);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Nulling the field makes the next user build a new dialog rather than reuse this
                // one.
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (socialLoginManager != null) {
            // googleApiClient is used without a null check, so it must be set whenever
            // socialLoginManager exists.
            socialLoginManager.googleApiClient.stopAutoManage(socialLoginManager.activity);
            socialLoginManager.googleApiClient.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result
        if (requestCode == 9001) {
            if (requestCode == 9001) {
                // Marks the owning activity's fragment as shown before the parsed Google result
                // goes to the manager.
                if (socialLoginManager.authActivity != null) {
                    socialLoginManager.authActivity.isFragmentShown = true;
                }
                socialLoginManager.handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
            }
        } else if (requestCode == 1214) {
            // For this request code, only RESULT_OK sends the login data request; any other result
            // is ignored.
            if (resultCode == RESULT_OK) {
                loadLoginData();
            }
        } else {
            // Every other request code goes to the callback manager built in onCreate.
            isFragmentShown = true;
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }


    }


    /**
     * Sends the Firebase token to the server off the main thread. The reply string is not
     * inspected, and loadLoginData runs afterwards in every case.
     */
    public final class RegisterTokenTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the token that registerDeviceToken passes in.
            return WebApiClient.registerDeviceId(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(AuthActivity.this);
            }
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String serverResponse) {
            super.onPostExecute(serverResponse);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Nulling the shared dialog makes the next step build a fresh one.
                    progressDialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            loadLoginData();
        }
    }

    /**
     * Does nothing in the background. All saving happens in onPostExecute on the main thread, from
     * the details held in AppContextProvider rather than any passed in.
     */
    final class FinishLoginTask extends AsyncTask<Void, Void, Void> {

        FinishLoginTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        final protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // These details must be non-null, because the JSON puts below catch only
            // JSONException.
            UserDetails userDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);

            try {
                // The table clear, the user id write and the sync each sit in their own try block,
                // so a failure in one does not stop the next.
                dbHelper.clearTables();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                FileUtils.writeToFile(AuthActivity.this.getBaseContext(), userDetails.getUserID(), "userid.txt");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                dbHelper.syncData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //Saving profile to file
            JSONObject profileObject = new JSONObject();
            try {
                // Ten profile fields are written; unlike SaveProfileTask, this profile has no
                // Gender key.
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
                FileUtils.writeToFile(AuthActivity.this.getBaseContext(), profileObject.toString(), "profile.txt");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A null or empty account type leaves the stored preference unchanged.
            if (!StringUtils.isStringNullOrEmpty(userDetails.getAccountType()))
                preference.setAccountType(userDetails.getAccountType());

            UserStorage.saveUserId(userDetails.getUserID());
            UserStorage.saveUserEmail(userDetails.getUserEmail());
            UserStorage.saveUserName(userDetails.getFullName());

            // The user is marked logged in before token registration, which leads on to
            // loadLoginData.
            preference.setLoggedIn(true);
            registerDeviceToken();
        }
    }

    /**
     * Stores an account returned by the server. Off the main thread it clears the tables, saves
     * the id, copies the fields onto the stored details and writes the id and profile files. It
     * also syncs. onPostExecute then marks the user logged in and registers the token.
     */
    public final class SaveProfileTask extends AsyncTask<Void, Void, Void> {
        private UserDetails userDetails;

        public SaveProfileTask(UserDetails userDetails) {
            this.userDetails = userDetails;
        }

        @Override
        final protected Void doInBackground(Void... params) {
            if (userDetails != null) {
                try {
                    dbHelper.clearTables();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The new id goes into preferences here; loadLoginData later reads it from
                // Preference.
                preference.setUserId(userDetails.getUserID());

                UserDetails oldUserDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);

                if (oldUserDetails != null) {
                    // Fields are copied onto the existing object rather than replacing it, so
                    // every holder of that object sees the new values. When no details are stored,
                    // nothing is copied.
                    oldUserDetails.setUserID(userDetails.getUserID());
                    oldUserDetails.setFullName(userDetails.getFullName());
                    oldUserDetails.setUserEmail(userDetails.getUserEmail());
                    oldUserDetails.setDateOfBirth(userDetails.getDateOfBirth());
                    oldUserDetails.setGender(userDetails.getGender());
                    oldUserDetails.setCountry(userDetails.getCountry());
                    oldUserDetails.setPhoneCode(userDetails.getPhoneCode());
                    oldUserDetails.setUserMobile(userDetails.getUserMobile());
                    oldUserDetails.setUserLatitude(userDetails.getUserLatitude());
                    oldUserDetails.setUserLongitude(userDetails.getUserLongitude());
                    oldUserDetails.setAccountType(userDetails.getAccountType());
                    oldUserDetails.setAccDate(userDetails.getAccDate());
                    oldUserDetails.setUserStatus(userDetails.getUserStatus());
                    oldUserDetails.setTempID(userDetails.getTempID());
                    oldUserDetails.setPassStatus(userDetails.getPassStatus());
                    oldUserDetails.setProfilePic(userDetails.getProfilePic());

                }
            }

            try {
                FileUtils.writeToFile(AuthActivity.this.getBaseContext(), userDetails.getUserID(), "userid.txt");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                dbHelper.syncData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //Saving profile to file
            JSONObject profileObject = new JSONObject();
            try {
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
                // Eleven fields in total: the ten written by FinishLoginTask plus Gender.
                profileObject.put("Gender", userDetails.getGender());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                FileUtils.writeToFile(AuthActivity.this.getBaseContext(), profileObject.toString(), "profile.txt");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        final protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, reusing the dialog that fetchUserData
            // opened when it is still set.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(AuthActivity.this);
            }
            progressDialog.setMessage(getString(R.string.fetching));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        final protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Reads the stored details that doInBackground updated in place. If none are stored,
            // or the type is empty, the account type is not saved.
            UserDetails details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
            if (details != null && !StringUtils.isStringNullOrEmpty(details.getAccountType()))
                preference.setAccountType(details.getAccountType());

            preference.setLoggedIn(true);
            // Marking the user logged in comes before registration, as in FinishLoginTask and
            // SignUpCallback.
            registerDeviceToken();
        }
    }
}
