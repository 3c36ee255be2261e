/*
 * First sign-up step: collects a full name and an email, prefilled from the UserDetails kept in
 * AppContextProvider, and checks them when the button is tapped or the keyboard's Done is pressed.
 * Both paths run the same checks, the name first and then the email only if the name passes. On
 * success, a new UserDetails with account type "1" replaces the stored one and the AuthActivity's
 * signUpFragment slides in. The back button returns to the sign-in screen. Typing in a field
 * clears its error, and spaces are stripped from the email as they are typed.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.models.UserDetails;

public final class EmailSignupFragment extends Fragment {
    /**
     * Kept as fields because the listeners read them after onCreateView returns.
     */
    private EditText fullNameEdit;
    private EditText emailEdit;

    /**
     * The layouts show the errors, and typing clears them through the text watchers.
     */
    private TextInputLayout fullNameLayout;
    private TextInputLayout emailLayout;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_signup_new, container, false);
        // Consumes every touch on the root so taps do not reach views lying beneath this fragment
        // in the container.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        fullNameEdit = (EditText) view.findViewById(R.id.Et_fullname);
        emailEdit = (EditText) view.findViewById(R.id.Et_RegEmail);
        fullNameLayout = (TextInputLayout) view.findViewById(R.id.fullName_text_input_layout);
        emailLayout = (TextInputLayout) view.findViewById(R.id.email_text_input_layout);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.back_button);
        TextView signUpButton = (TextView) view.findViewById(R.id.btn_reg);

        // get user details and autofill
        UserDetails details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
        // Refills the fields when the user comes back to this step, because success stores the
        // entered values under the same key.
        if (details != null) {
            if (!StringUtils.isStringNullOrEmpty(details.getFullName())) {
                fullNameEdit.setText(details.getFullName());
            }
            if (!StringUtils.isStringNullOrEmpty(details.getUserEmail())) {
                emailEdit.setText(details.getUserEmail());
            }
        }

        fullNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the name hides its error until the next check.
                fullNameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Edits to the email also hide the email error.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                emailLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String withouthSpace = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(withouthSpace)) {
                    // Clearing and then appending puts the cursor at the end. The change fires
                    // this watcher again, but with no spaces left it stops there.
                    emailEdit.setText("");
                    emailEdit.append(withouthSpace);
                }
            }
        });
        emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action validates. Returning false below leaves every action
                // unconsumed, so the system's default handling still runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // The email is checked only when the name passes, so one attempt sets errors
                    // on at most one field.
                    if (fullNameEdit.getText().toString().length() < 3 || fullNameEdit.getText().toString().length() == 0) {
                        // A name under three characters gets the length error. An empty name also
                        // gets the empty-field error, which is set last and so is the one shown.
                        if (fullNameEdit.getText().toString().length() < 3) {
                            fullNameLayout.setError(getString(R.string.sign_up_full_name_error));
                            fullNameLayout.setErrorEnabled(true);
                        }
                        if (fullNameEdit.getText().toString().length() == 0) {
                            fullNameLayout.setError(getString(R.string.no_empty_field));
                            fullNameLayout.setErrorEnabled(true);
                        }
                    } else {
                        if (!emailEdit.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[-A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") || emailEdit.getText().toString().length() == 0) {
                            // Clears the error on the name field itself, not on its layout.
                            fullNameEdit.setError(null);
                            if (!emailEdit.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[-A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                                emailLayout.setError(getString(R.string.enter_valid_email));
                                emailLayout.setErrorEnabled(true);
                            }
                            // An empty email also fails the pattern, so the empty-field message
                            // replaces the pattern message.
                            if (emailEdit.getText().toString().length() == 0) {
                                emailLayout.setError(getString(R.string.no_empty_field));
                                emailLayout.setErrorEnabled(true);

                            }
                        } else {
                            // This is a new object, so only the name, email and account type are
                            // set in what is stored.
                            UserDetails details = new UserDetails();
                            details.setFullName(fullNameEdit.getText().toString());
                            details.setUserEmail(emailEdit.getText().toString());
                            details.setAccountType("1");
                            AppContextProvider.put(AppContextProvider.USER_DETAILS, details);

                            // The host must be AuthActivity. Its signUpFragment instance replaces
                            // whatever is in the container, sliding in from the right.
                            AuthActivity authActivity = (AuthActivity) getActivity();
                            FragmentManager fragmentManager = authActivity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            transaction.replace(R.id.fragment_container, authActivity.signUpFragment);
                            transaction.commit();
                        }
                    }
                }
                return false;
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same checks with the same result as the Done action above.
                if (fullNameEdit.getText().toString().length() < 3 || fullNameEdit.getText().toString().length() == 0) {
                    if (fullNameEdit.getText().toString().length() < 3) {
                        fullNameLayout.setError(getString(R.string.sign_up_full_name_error));
                        fullNameLayout.setErrorEnabled(true);
                    }
                    if (fullNameEdit.getText().toString().length() == 0) {
                        fullNameLayout.setError(getString(R.string.no_empty_field));
                        fullNameLayout.setErrorEnabled(true);
                    }
                } else {
                    if (!emailEdit.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[-A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") || emailEdit.getText().toString().length() == 0) {
                        fullNameEdit.setError(null);
                        if (!emailEdit.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[-A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                            emailLayout.setError(getString(R.string.enter_valid_email));
                            emailLayout.setErrorEnabled(true);
                        }
                        if (emailEdit.getText().toString().length() == 0) {
                            emailLayout.setError(getString(R.string.no_empty_field));
                            emailLayout.setErrorEnabled(true);
                        }
                    } else {
                        // Stored before the swap, so coming back here refills the fields.
                        UserDetails details = new UserDetails();
                        details.setFullName(fullNameEdit.getText().toString());
                        details.setUserEmail(emailEdit.getText().toString());
                        details.setAccountType("1");
                        AppContextProvider.put(AppContextProvider.USER_DETAILS, details);

                        AuthActivity authActivity = (AuthActivity) getActivity();
                        FragmentManager fragmentManager = authActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                        transaction.replace(R.id.fragment_container, authActivity.signUpFragment);
                        transaction.commit();
                    }
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while switching to sign-in is printed and ignored, leaving this
                // screen in place.
                try {
                    // Does nothing when the fragment is detached or hosted by another activity.
                    if (getActivity() != null && getActivity() instanceof AuthActivity) {
                        ((AuthActivity) getActivity()).showSignInFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
