/*
 * Builds the sign-in screen hosted by AuthActivity. It makes sure the local database file and the
 * sent-media directories exist, then wires username/password sign-in, Facebook and Google login,
 * and navigation to the forgot-password and sign-up fragments. A password sign-in checks both
 * fields, encrypts the password and calls the sign-in service. On result code 1 it stores the user
 * details, then either swaps in ResetPasswordFragment or runs the activity's SaveProfileTask.
 * Handlers share state through the host's isFragmentShown flag, which the button handlers require
 * to be true, clear before starting work, and which failure callbacks set back to true; the social
 * login helper and callback manager are read from the host, so it must provide them before this
 * view is created.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;
import com.lanleren.food.models.SignInResponse;
import com.lanleren.food.models.UserDetails;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInFragment extends Fragment {

    /**
     * Username input; the TextWatcher set up in onCreateView keeps it lowercase with no spaces, so
     * the value sent to the sign-in service is already in that form.
     */
    private EditText usernameField;
    private EditText passwordField;

    /**
     * The host activity's callback manager; the Facebook button registers its login result
     * callback in it.
     */
    private CallbackManager callbackManager;
    /**
     * The host's social login manager, which supplies the activity and Google API client used by
     * the Facebook and Google buttons, and handles Google sign-in results.
     */
    private SocialLoginManager signInHelper;
    /**
     * Created in onCreateView and used there only to open the database when its file is missing.
     */
    DatabaseHelper databaseHelper = null;
    /**
     * Holds the last encrypted password. If Crypto.encrypt throws, it keeps its previous value
     * (null on the first attempt), and that value is what signIn receives.
     */
    private String encryptedPassword;
    /**
     * The sent path is the parent of the video path, so creating the video directory with mkdirs
     * would also create this one.
     */
    private String sentPath;

    private String sentVideoPath;
    /**
     * Shared by both sign-in paths and their callbacks. Each attempt replaces it with a new
     * dialog, and a callback dismisses whichever dialog is current when it runs.
     */
    ProgressDialog progressDialog;

    /**
     * Both paths sit under the external storage root, e.g. <root>/lanleren/sent and
     * <root>/lanleren/sent/video.
     */
    public SignInFragment() {
        super();
        // Computed once per fragment instance; the File returned by getExternalStorageDirectory is
        // turned into its path string by the concatenation.
        sentPath = Environment.getExternalStorageDirectory() + "/lanleren/sent";
        sentVideoPath = Environment.getExternalStorageDirectory() + "/lanleren/sent/video";
    }

    /**
     * Inflates the layout, reads shared objects from the host, prepares storage, and attaches
     * every listener; the host must be an AuthActivity or the casts throw ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_sign_in_sign_up_new, container, false);
        databaseHelper = new DatabaseHelper(getActivity());
        // Set up references specific only to this fragment.
        signInHelper = ((AuthActivity) getActivity()).socialLoginManager;
        callbackManager = ((AuthActivity) getActivity()).activityResultHandler;

        usernameField = (EditText) view.findViewById(R.id.ET_Username);
        passwordField = (EditText) view.findViewById(R.id.ET_Password);

        TextView forgotPasswordText = (TextView) view.findViewById(R.id.forgot_password_text);

        TextView signInButton = (TextView) view.findViewById(R.id.btn_sign_in);
        ImageView fbLoginButton = (ImageView) view.findViewById(R.id.fb_login);
        ImageView googleLoginButton = (ImageView) view.findViewById(R.id.google_login);

        TextView signUpText = (TextView) view.findViewById(R.id.sign_up_text);

        String myDatabasePath;
        // From JELLY_BEAN_MR1 the app's data directory comes from ApplicationInfo; older versions
        // build it by hand, e.g. /data/data/<package>/databases/.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            myDatabasePath = getActivity().getApplicationInfo().dataDir + "/mydb/";
            // AppState.databasePath is static and shared, so it is overwritten each time this view
            // is created.
            AppState.databasePath = getActivity().getApplicationInfo().dataDir + "/databases/";
        } else {
            myDatabasePath = "/data/data/" + getActivity().getPackageName() + "/mydb/";
            AppState.databasePath = "/data/data/" + getActivity().getPackageName() + "/databases/";
        }

        // databasePath already ends in a slash, giving a path like .../databases//pikadotlife;
        // java.io.File collapses the duplicate separator.
        File dbfile = new File(AppState.databasePath + "/pikadotlife");
        if (!dbfile.exists()) {
            // Only when that file is missing is the helper opened for writing; the returned
            // database object is not kept.
            databaseHelper.getWritableDatabase();
        }

        // Each directory is created only when directoryExists returns false. The mkdirs results
        // are ignored, so a creation failure goes unnoticed here.
        if (!directoryExists(myDatabasePath)) {
            File dbFile = new File(myDatabasePath);
            dbFile.mkdirs();
        }
        if (!directoryExists(sentPath)) {
            File sentDir = new File(sentPath);
            sentDir.mkdirs();
        }
        if (!directoryExists(sentVideoPath)) {
            File sentVideoDir = new File(sentVideoPath);
            sentVideoDir.mkdirs();
        }
        // Above GINGERBREAD, permitAll replaces the main thread's StrictMode policy, so later disk
        // or network access on the UI thread is not flagged.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Normalizes the username as it is typed: spaces are removed and letters lowercased, e.g.
        // "John Doe" becomes "johndoe".
        usernameField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String filtered = s.toString().replaceAll(" ", "");
                filtered = filtered.toLowerCase();
                // The text is rewritten only when normalizing changed it. setText and append fire
                // afterTextChanged again, but the second pass finds the text already normalized
                // and stops. Clearing and appending also leaves the cursor at the end.
                if (!s.toString().equals(filtered)) {
                    usernameField.setText("");
                    usernameField.append(filtered);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Runs the same validation and sign-in request as the sign-in button when the keyboard's
        // Done action fires, but does not check or clear the host's isFragmentShown flag before
        // starting.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // The dialog is shown before the fields are checked, so each empty-field
                    // branch below must dismiss it again.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.signing_in));
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // The username is checked first, so an attempt with both fields empty shows
                    // only the username alert.
                    if (usernameField.getText().length() == 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new SweetAlertDialog(getActivity(), 1)
                                .setTitleText(getString(R.string.alert_title))
                                .setContentText(getString(R.string.enter_userName))
                                .show();

                    } else if (passwordField.getText().length() == 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new SweetAlertDialog(getActivity(), 1)
                                .setTitleText(getString(R.string.alert_title))
                                .setContentText(getString(R.string.enter_password_))
                                .show();
                    } else {
                        // The keyboard is hidden using the window token of whichever view has
                        // focus; if no view has focus, this step is skipped.
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        try {
                            // Any exception in this block, including from the connection check or
                            // the service call, is only printed.
                            if (WebApiClient.checkServerConnection()) {
                                UserSignInInterface apiService = ServiceProvider.createSignInService();
                                try {
                                    encryptedPassword = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", passwordField.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The call is asynchronous through a Retrofit Callback. success
                                // receives the converted body, which is cast to SignInResponse;
                                // failure receives the RetrofitError.
                                apiService.signIn("a", "1", usernameField.getText().toString(), encryptedPassword, new Callback() {

                                    @Override
                                    public void success(Object signInResponse, Response response) {
                                        SignInResponse signInResponses = (SignInResponse) signInResponse;
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if (signInResponses != null) {
                                            // Code 1 proceeds with the user details and code 0
                                            // shows the failure toast. Any other code only
                                            // dismisses the dialog.
                                            if (signInResponses.getResult().getResult_code() == 1) {
                                                UserDetails userDetails = signInResponses.getUserDetails();
                                                if (userDetails != null) {
                                                    // The account type is set before the details are
                                                    // stored in AppContextProvider, so readers of
                                                    // USER_DETAILS see it.
                                                    userDetails.setAccountType("1");
                                                    AppContextProvider.put(AppContextProvider.USER_DETAILS, userDetails);
                                                    // equals is called on the pass status, so it must
                                                    // not be null. A value of "1" leads to
                                                    // ResetPasswordFragment; anything else saves the
                                                    // profile through the activity.
                                                    if(signInResponses.getUserDetails().getPassStatus().equals("1")){
                                                        ((AuthActivity) getActivity()).isSignUpMode = false;
                                                        // Replaces whatever is in fragment_container with
                                                        // ResetPasswordFragment, sliding it in from the
                                                        // right.
                                                        FragmentManager fragmentManager = ((AuthActivity) getActivity()).getSupportFragmentManager();
                                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                                        Fragment resetPasswordFragment = new ResetPasswordFragment();
                                                        transaction.replace(R.id.fragment_container, resetPasswordFragment);
                                                        transaction.commit();
                                                    }else{
                                                        // Only NumberFormatException is caught while
                                                        // creating and starting the host's SaveProfileTask.
                                                        try {
                                                            ((AuthActivity) getActivity()).new SaveProfileTask(userDetails).execute();
                                                        } catch (NumberFormatException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } else if (signInResponses.getResult().getResult_code() == 0) {
                                                ((AuthActivity) getActivity()).isFragmentShown = true;
                                                // Code 0 re-enables the host's handlers through
                                                // isFragmentShown before telling the user that
                                                // sign-in failed.
                                                AppUtils.showToast(getActivity().getApplicationContext(), getString(R.string.login_failed_text));
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        ((AuthActivity) getActivity()).isFragmentShown = true;
                                        // This dismisses without an isShowing check, unlike the
                                        // success path.
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                        error.printStackTrace();
                                    }
                                });
                            } else {
                                // No server connection: the dialog shown at the start of the
                                // attempt is closed and a no-network toast is shown.
                                progressDialog.dismiss();
                                AppUtils.showToast(getActivity().getApplicationContext(), getString(R.string.no_network));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Done is reported as handled even when validation fails, so the keyboard does
                    // not also run its default action. Other action ids return false.
                    handled = true;
                }
                return handled;
            }
        });
        // Password sign-in from the button, gated by the host's isFragmentShown flag so a second
        // tap cannot start another attempt while one is running.
        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When the flag is false the click is ignored entirely, with no dialog or alert.
                if (((AuthActivity) getActivity()).isFragmentShown) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.signing_in));
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    if (usernameField.getText().length() == 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new SweetAlertDialog(getActivity(), 1)
                                .setTitleText(getString(R.string.alert_title))
                                .setContentText(getString(R.string.enter_userName))
                                .show();
                    } else if (passwordField.getText().length() == 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new SweetAlertDialog(getActivity(), 1)
                                .setTitleText(getString(R.string.alert_title))
                                .setContentText(getString(R.string.enter_password_))
                                .show();
                    } else {
                        // The flag is cleared only after both fields pass validation, so an
                        // empty-field alert leaves the button usable.
                        try {
                            ((AuthActivity) getActivity()).isFragmentShown = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        try {
                            if (WebApiClient.checkServerConnection()) {
                                UserSignInInterface apiService = ServiceProvider.createSignInService();
                                try {
                                    encryptedPassword = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", passwordField.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                apiService.signIn("a", "1", usernameField.getText().toString(), encryptedPassword, new Callback() {

                                    @Override
                                    public void success(Object signInResponse, Response response) {
                                        SignInResponse signInResponses = (SignInResponse) signInResponse;
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if (signInResponses != null) {
                                            // Unlike the keyboard path, a missing user-details
                                            // object also counts as failure. Every outcome other
                                            // than code 1 with details, code 0 included, restores
                                            // the flag and shows the failure toast.
                                            if (signInResponses.getResult().getResult_code() == 1 && signInResponses.getUserDetails() != null) {
                                                UserDetails userDetails = signInResponses.getUserDetails();
                                                if (userDetails != null) {
                                                    userDetails.setAccountType("1");
                                                    AppContextProvider.put(AppContextProvider.USER_DETAILS, userDetails);

                                                    if(signInResponses.getUserDetails().getPassStatus().equals("1")){
                                                        ((AuthActivity) getActivity()).isSignUpMode = false;
                                                        FragmentManager fragmentManager = ((AuthActivity) getActivity()).getSupportFragmentManager();
                                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                                        Fragment resetPasswordFragment = new ResetPasswordFragment();
                                                        transaction.replace(R.id.fragment_container, resetPasswordFragment);
                                                        transaction.commit();
                                                    }else{
                                                        try {
                                                            ((AuthActivity) getActivity()).new SaveProfileTask(userDetails).execute();
                                                        } catch (NumberFormatException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } else {
                                                ((AuthActivity) getActivity()).isFragmentShown = true;
                                                AppUtils.showToast(getActivity().getApplicationContext(), getString(R.string.login_failed_text));
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        ((AuthActivity) getActivity()).isFragmentShown = true;
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                        error.printStackTrace();
                                    }
                                });
                            } else {
                                ((AuthActivity) getActivity()).isFragmentShown = true;
                                // The flag was set back to true just above, so after a no-network
                                // toast the user can try again.
                                progressDialog.dismiss();
                                AppUtils.showToast(getActivity().getApplicationContext(), getString(R.string.no_network));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        // Opens ForgotPasswordFragment, clears sign-up mode, and keeps a reference to the new
        // fragment in the activity's forgotPasswordFragment field.
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AuthActivity authActivity = ((AuthActivity) getActivity());
                    // Only acts while the host's flag is true, then clears it so the new fragment
                    // starts with handlers disabled.
                    if (authActivity.isFragmentShown) {
                        authActivity.isFragmentShown = false;
                        FragmentManager fragmentManager = ((AuthActivity) getActivity()).getSupportFragmentManager();
                        authActivity.isSignUpMode = false;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                        authActivity.forgotPasswordFragment = new ForgotPasswordFragment();
                        transaction.replace(R.id.fragment_container, authActivity.forgotPasswordFragment);
                        transaction.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is cleared before the login starts. If anything in this block
                    // throws, the outer catch prints the error and the flag stays false.
                    if (((AuthActivity) getActivity()).isFragmentShown) {
                        ((AuthActivity) getActivity()).isFragmentShown = false;
                        // Requests the public profile and email permissions for the Facebook
                        // login.
                        List<String> permissions = Arrays.asList(new String[]{"public_profile", "email"});
                        // Starts the Facebook login from the helper's activity. Registering the
                        // callback after this call still comes before the result, which arrives
                        // later through the activity's result handling.
                        LoginManager.getInstance().logIn(signInHelper.activity, permissions);
                        LoginManager loginManager = LoginManager.getInstance();
                        FacebookCallback facebookCallback = new LoginCallback(signInHelper);
                        // Register the login callback with the Facebook callback manager
                        if (!(callbackManager instanceof CallbackManagerImpl)) {
                            // Thrown inside the try, so it ends up in the catch below and no
                            // callback is registered.
                            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                        }
                        CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
                        // The login request code is the key under which the result callback is
                        // stored below.
                        int requestCode = LoginManager.LOGIN_REQUEST_CODE;
                        // Adapts the callback manager's result interface to LoginManager, which
                        // turns the raw result into calls on the LoginCallback.
                        CallbackManagerImpl.Callback loginCallback = (resultCode, data) -> loginManager.onActivityResult(resultCode, data, facebookCallback);
                        Objects.requireNonNull(loginCallback, "callback");
                        // Stored under the login request code. A later result with that code
                        // is passed to loginCallback.
                        callbackManagerImpl.callbacks.put(requestCode, loginCallback);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Google sign-in: a cached silent sign-in result is handled at once; otherwise the
        // interactive sign-in screen is started.
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((AuthActivity) getActivity()).isFragmentShown) {
                        ((AuthActivity) getActivity()).isFragmentShown = false;
                        // silentSignIn may already hold a result, for example when the user signed
                        // in before.
                        OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(signInHelper.googleApiClient);
                        // In the immediate case the flag is restored before the helper handles the
                        // result, since no activity result will arrive to do it.
                        if (result.isDone()) {
                            if (signInHelper.authActivity != null) {
                                signInHelper.authActivity.isFragmentShown = true;
                            }
                            signInHelper.handleSignInResult(result.get());
                        } else {
                            // The interactive result returns to the helper's activity under
                            // request code 9001.
                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(signInHelper.googleApiClient);
                            signInHelper.activity.startActivityForResult(signInIntent, 9001);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches to EmailSignupFragment in sign-up mode. The new fragment is stored in the
        // activity's emailSignupFragment field.
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    AuthActivity authActivity = ((AuthActivity) getActivity());
                    if (authActivity.isFragmentShown) {
                        // The flag is cleared and sign-up mode set before the fragment swap is
                        // committed.
                        authActivity.isFragmentShown = false;
                        authActivity.isSignUpMode = true;
                        authActivity.emailSignupFragment = new EmailSignupFragment();
                        FragmentManager fragmentManager = ((AuthActivity) getActivity()).getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                        transaction.replace(R.id.fragment_container, authActivity.emailSignupFragment);
                        transaction.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Returns false for a missing path and also for a regular file with that name; in the latter
     * case mkdirs in onCreateView cannot create the directory.
     */
    private static boolean directoryExists(String path) {
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }
}
