package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.app.pikautils.AppContext;
import com.lanleren.food.app.pikautils.OnLogOutListener;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;
import com.lanleren.food.app.pikautils.images.ImageLoaderConfig;
import com.lanleren.food.models.SignInResponse;
import com.lanleren.food.models.UserDetails;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Drives social sign-in for an activity and talks to the app server once a Facebook or Google
 * identity is known. Google results arrive through handleSignInResult and Facebook ones through
 * LoginCallback and ProfileFetchCallback. Both build a UserDetails, publish it in
 * AppContextProvider, optionally save the profile picture as a temp JPEG, and then call
 * signInWithServer, which reads the server's result code to finish the login, open a sign-up
 * fragment or offer account linking. progressDialog is shared state: each login flow creates and
 * shows it, and the server callbacks dismiss it.
 */
public class SocialLoginManager implements GoogleApiClient.OnConnectionFailedListener {
    public final FragmentActivity activity;
    /**
     * Shown on result code 2 when the social profile has no full name; the caller must assign it
     * before a sign-in reaches the server.
     */
    public EmailSignupFragment nameEntryFragment;
    /**
     * Shown on result code 2 when a full name is known; the same assignment rule applies as for
     * nameEntryFragment.
     */
    public SignUpFragment profileFragment;
    public GoogleApiClient googleApiClient;
    /**
     * Set only by the picture-load callbacks; it stays null when no picture was loaded.
     */
    public Bitmap profileBitmap;
    /**
     * Set only when the activity is an AuthActivity; every use is null-checked, so other
     * activities still work.
     */
    public AuthActivity authActivity;
    /**
     * Path of the JPEG copy of profileBitmap, filled in by the same callbacks.
     */
    String tempImagePath;
    /**
     * Created for each login attempt in handleSignInResult or LoginCallback and null until then,
     * hence the null checks in the server callbacks.
     */
    ProgressDialog progressDialog;
    AppContext appContext;
    UserSignInInterface signInApi;

    public SocialLoginManager(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.appContext = new AppContext(activity.getApplicationContext());
        if (activity instanceof AuthActivity) {
            this.authActivity = (AuthActivity) activity;
        }
        // Retrofit service used both for the sign-in call and for the account-linking call.
        signInApi = ServiceProvider.createSignInService();
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("profile"), new Scope("email"))
                .requestEmail().build();

        if (googleApiClient == null) {
            // enableAutoManage ties the client's connect and disconnect to the activity's
            // lifecycle and reports unresolved connection errors to onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(fragmentActivity)
                    .enableAutoManage(fragmentActivity,  this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build();
        }
    }

    /**
     * Sends the social identity to the app server and acts on the asynchronous answer. Only the
     * ID, email and account type are sent, after two fixed leading values. The dialog is dismissed
     * first on both success and failure, so a later step that needs it, such as account linking,
     * must show it again.
     */
    void signInWithServer(final UserDetails userDetails) {
        signInApi.requestSignIn("a", "1", userDetails.getUserID(), userDetails.getUserEmail(),
                userDetails.getAccountType(), new Callback<SignInResponse>() {
                    @Override
                    public void success(SignInResponse signInResponse, Response response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Result code 0 shows an error toast, 1 completes the login, 2 starts
                        // sign-up and 3 offers to link an existing account; any other code ends
                        // silently, with the dialog already gone.
                        switch (signInResponse.getResult().getResult_code()) {
                            case 0:
                                Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                // The server's record replaces the provisional UserDetails that
                                // was stored before the call.
                                UserDetails details = signInResponse.getUserDetails();
                                AppContextProvider.put(AppContextProvider.USER_DETAILS, details);
                                // Exceptions from fetchUserData are only logged, so this callback
                                // never throws them.
                                try {
                                    if (authActivity != null) {
                                        authActivity.fetchUserData();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    // A known name goes straight to profileFragment; an empty or
                                    // null one, as from a Google account with no display name,
                                    // goes to nameEntryFragment first.
                                    if (!StringUtils.isStringNullOrEmpty(userDetails.getFullName())) {
                                        FragmentManager manager = activity.getSupportFragmentManager();
                                        FragmentTransaction transaction = manager.beginTransaction();
                                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                        transaction.replace(R.id.fragment_container, profileFragment);
                                        transaction.commit();
                                    } else {
                                        FragmentManager manager = activity.getSupportFragmentManager();
                                        FragmentTransaction transaction = manager.beginTransaction();
                                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                        transaction.replace(R.id.fragment_container, nameEntryFragment);
                                        transaction.commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 3:
                                // The account already exists: ask the user whether to link it
                                SweetAlertDialog dialog = new SweetAlertDialog(activity, 3);
                                dialog.setTitleText(activity.getString(R.string.link_account_title))
                                        .setContentText(activity.getString(R.string.link_account_desc))
                                        .setCancelText(activity.getString(R.string.dialog_no))
                                        .setConfirmText(activity.getString(R.string.dialog_yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Declining only sets the activity's fragment flag
                                                // and closes the alert; no server call is made.
                                                if (authActivity != null) {
                                                    authActivity.isFragmentShown = true;
                                                }
                                                sweetAlertDialog.cancel();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // The dialog was dismissed when this response
                                                // arrived, so it is shown again for the linking
                                                // call.
                                                if (progressDialog != null) {
                                                    progressDialog.setMessage(activity.getString(R.string.please_wait));
                                                    progressDialog.show();
                                                }
                                                try {
                                                    // Linking sends the same identity fields as sign-in;
                                                    // only a result code of 1 counts as success and
                                                    // stores the returned UserDetails.
                                                    signInApi.updateAccount("a", "1", userDetails.getUserID(), userDetails.getUserEmail(), userDetails.getAccountType(), new Callback<SignInResponse>() {
                                                        @Override
                                                        public void success(SignInResponse serverResponse, Response response) {
                                                            if (progressDialog != null) {
                                                                progressDialog.dismiss();
                                                            }
                                                            if (serverResponse.getResult().getResult_code() == 1) {
                                                                UserDetails details = serverResponse.getUserDetails();
                                                                AppContextProvider.put(AppContextProvider.USER_DETAILS, details);
                                                                if (authActivity != null) {
                                                                    authActivity.fetchUserData();
                                                                }
                                                            } else {
                                                                Toast.makeText(activity, "Error occurred", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void failure(RetrofitError retrofitError) {
                                                            if (progressDialog != null) {
                                                                progressDialog.dismiss();
                                                            }
                                                            retrofitError.printStackTrace();
                                                            Toast.makeText(activity, "Error occurred", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The alert closes as soon as the call is queued,
                                                // not when the call returns.
                                                sweetAlertDialog.cancel();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        error.printStackTrace();
                        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Ends the social session for the stored account type and reports completion through the
     * listener. For Facebook the permissions are deleted with a Graph DELETE, and
     * FacebookLogoutCallback then logs out locally; for Google, access is revoked and
     * GoogleLogoutCallback reports back. Any other account type returns without calling the
     * listener.
     */
    public final void logout(final OnLogOutListener onLogOutListener) {
        Preference preference = new Preference(this.activity);
        switch (preference.getAccountType()) {
            case "2":
                // With no current Facebook token there is nothing to revoke, so the listener is
                // called at once.
                if (AccessToken.getCurrentAccessToken() != null)
                    try {
                        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions", null, HttpMethod.DELETE, new FacebookLogoutCallback(this, onLogOutListener)).executeAsync();
                    } catch (Exception e) {
                        // If the request cannot be built or queued, the listener is still told, so
                        // the caller is not left waiting on this path.
                        onLogOutListener.onLogoutFinished();
                        e.printStackTrace();
                    }
                else {
                    onLogOutListener.onLogoutFinished();
                }
                break;
            case "3":
                Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(new GoogleLogoutCallback(this, onLogOutListener));
                break;
        }
    }

    /**
     * True only for the two social account types, "2" and "3"; switching on a String needs a
     * non-null stored type.
     */
    public final boolean isSocialAccount() {
        Preference preference = new Preference(this.activity);
        switch (preference.getAccountType()) {
            case "2":
            case "3":
                return true;
        }
        return false;
    }

    /**
     * Connection failures are ignored here: no state changes and no message is shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Finishes a Google sign-in. On success it shows a non-cancelable progress dialog, builds a
     * type "3" UserDetails from the account, publishes it and signs in with the server, saving the
     * photo first when there is one. A failed result only shows a toast.
     */
    public final void handleSignInResult(GoogleSignInResult googleSignInResult) {
        new StringBuilder("handleSignInResult:").append(googleSignInResult.isSuccess());
        if (googleSignInResult.isSuccess()) {
            GoogleSignInAccount signInAccount = googleSignInResult.getSignInAccount();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            final UserDetails details = new UserDetails();
            // Java assertions do nothing unless they are enabled, so a null account would fail on
            // the next line instead.
            assert signInAccount != null;
            details.setUserID(signInAccount.getId());
            details.setFullName(signInAccount.getDisplayName());
            details.setAccountType("3");
            details.setUserEmail(signInAccount.getEmail());
            if (signInAccount.getPhotoUrl() != null) {
                details.setProfilePicUrl(signInAccount.getPhotoUrl().toString());
            }
            // Stored before the server call, so the details are available while the sign-in is
            // still pending; a server result code of 1 replaces them.
            AppContextProvider.put(AppContextProvider.USER_DETAILS, details);

            if (signInAccount.getPhotoUrl() != null) {
                ImageLoaderConfig.get(activity).load(signInAccount.getPhotoUrl().toString(), ImageLoaderConfig.getDisplayImageOptionsNormal(), new BitmapTarget() {
                    @Override
                    public void onLoadFailed() {
                        signInWithServer(details);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        profileBitmap = bitmap;
                        // The temp path comes from AppContext and replaces any earlier path kept
                        // on the manager.
                        tempImagePath = appContext.getInternalTempFile("image", "jpg");
                        assert tempImagePath != null;
                        File mediaFile = new File(tempImagePath);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Encoding into memory first means the file is written once; a failed
                        // write is only logged and the sign-in continues.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(mediaFile))) {
                            outputStream.write(bos.toByteArray());
                            outputStream.flush();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        signInWithServer(details);
                    }
                });
            }else {
                // Without a photo URL the server call starts at once.
                signInWithServer(details);
            }
        } else {
            Toast.makeText(activity, "Google SignIn Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
