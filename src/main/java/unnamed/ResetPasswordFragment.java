/*
 * Builds a password-reset screen whose text field strips spaces as they are typed and whose eye
 * button switches between masked and plain text. The reset button checks the length first, then
 * encrypts the password with Crypto.encrypt and stores the signed-in user's id in Preference. Only
 * after that does it start ResetPasswordTask. The task checks the server connection off the main
 * thread and calls WebApiClient.resetPassword. Any result other than "n" makes the host
 * AuthActivity fetch user data, so this fragment has to live inside an AuthActivity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;

import java.io.IOException;

public final class ResetPasswordFragment extends Fragment {
    /**
     * Visibility state shared across eye-button clicks: 0 means masked, 1 means plain, and the
     * toggle only ever writes these two values.
     */
    private int passwordVisible = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.reset_password_fragment_new, container, false);
        final EditText passwordField = view.findViewById(R.id.ET_Password);
        final ImageView showPasswordButton = view.findViewById(R.id.show_password);
        TextView resetButton = view.findViewById(R.id.btn_reset);
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passwords may not contain spaces
                String str = s.toString().replaceAll(" ", "");
                // The field is rewritten only when a space was actually removed. The setText and
                // append calls fire this watcher again, but that second pass finds no space and
                // stops. For example, typing "ab c" leaves "abc" with the cursor after the last
                // character.
                if (!s.toString().equals(str)) {
                    passwordField.setText("");
                    passwordField.append(str);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty field gets a toast, 1 to 5 characters get the
                // error dialog, and 6 or more go on. For example, "abc" has length 3 and shows the
                // dialog.
                if (passwordField.getText().length() == 0) {
                    Toast.makeText(getContext(), getString(R.string.no_empty_field), Toast.LENGTH_SHORT).show();
                } else if (passwordField.getText().length() < 6) {
                    new SweetAlertDialog(getActivity(), 1)
                            .setTitleText(getString(R.string.password_short_error_title))
                            .setContentText(getString(R.string.password_short_error_desc))
                            .show();
                } else {
                    String encryptedPassword = "";
                    try {
                        encryptedPassword = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", passwordField.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // WebApiClient.resetPassword sends the stored user id: store the signed-in
                    // user's, which the sign-in has only put in AppContextProvider so far.
                    new Preference(getActivity()).setUserId(AppContextProvider.get(AppContextProvider.USER_DETAILS).getUserID());
                    try {
                        // The task is a raw AsyncTask, so the array travels as Object[].
                        // doInBackground casts it back to String[], and resetPassword reads only
                        // element 0.
                        new ResetPasswordTask().execute(new String[]{encryptedPassword});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon set in each branch shows the action the next click will take, not the
                // current state.
                if (passwordVisible == 1) {
                    showPasswordButton.setBackgroundResource(R.drawable.ic_visibility_white_24dp);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = 0;
                } else {
                    showPasswordButton.setBackgroundResource(R.drawable.ic_visibility_off_white_24dp);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = 1;
                }
                // Places the cursor after the last character once the transformation method has
                // changed, so further typing appends.
                passwordField.setSelection(passwordField.getText().length());
            }
        });
        return view;
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, where the dialog and toasts are touched.
     */
    private final class ResetPasswordTask extends AsyncTask {

        /**
         * Built when the task object is created on the reset click, using the fragment's current
         * activity.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.resetting_password));
            progressDialog.show();
            // Cannot be dismissed by the user while the request is in flight; onPostExecute closes
            // it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return resetPassword((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            String response = (String) o;
            if (progressDialog.isShowing())
                progressDialog.cancel();
            // "n" covers both an unreachable server and a null reply from resetPassword. Every
            // other result, including "y", hands off to AuthActivity.fetchUserData.
            if (response.equals("n")) {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ((AuthActivity) getActivity()).fetchUserData();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns "y" when the server took the new password, "n" when it was unreachable or
        // did not answer
        private String resetPassword(String... password) {
            try {
                // When the connection check fails, "n" comes back without resetPassword being
                // called. A null return from resetPassword is the only reply treated as failure.
                if (WebApiClient.checkServerConnection()) {
                    try {
                        if (WebApiClient.resetPassword(password[0]) == null) {
                            return "n";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "y";
                } else {
                    return "n";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
