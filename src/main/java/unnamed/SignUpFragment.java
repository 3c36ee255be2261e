/*
 * Second sign-up step: the user picks a country and enters a password for the pending UserDetails
 * stored under AppContextProvider.USER_DETAILS. The country list is cached in the StoreEntityBean
 * singleton and fetched through ApiRequest only when missing. It then feeds a SearchableListDialog
 * whose dismissal sets selectedCountry. Submitting, by the Done key or the confirm button,
 * requires a country and a password of at least six characters. It encrypts the password into
 * UserDetails, calls validateEmail, and only on result code 1 asks the host AuthActivity's
 * signInClient to sign up, with SignUpCallback receiving the outcome.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.auth.SignUpCallback;
import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.models.SelectedCountry;
import com.lanleren.food.models.SignInResponse;
import com.lanleren.food.models.UserDetails;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SignUpFragment extends Fragment {
    /**
     * Stays null until a country is chosen in the dialog; both submit paths stop with an error
     * while it is null.
     */
    SelectedCountry selectedCountry = null;
    EditText countryField;
    /**
     * Remains null until loadCountries has data, so taps on the country field do nothing before
     * then.
     */
    SearchableListDialog countryDialog;
    /**
     * Holds the most recent submit dialog; each submit replaces it, and onDestroy dismisses
     * whichever one is still showing.
     */
    ProgressDialog progressDialog;
    private EditText passwordField;
    /**
     * 0 means the password is masked, 1 means it is shown as plain text; only the eye button
     * changes it.
     */
    private int passwordVisible = 0;
    private UserSignInInterface apiService;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.phone_number_fragment_new, container, false);
        // Consuming every touch that reaches the root keeps it from falling through to views
        // behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LinearLayout backButton = view.findViewById(R.id.back_button);
        passwordField = view.findViewById(R.id.ET_Password);
        countryField = view.findViewById(R.id.country);
        final ImageView showPasswordButton = view.findViewById(R.id.show_password);
        TextView confirmButton = view.findViewById(R.id.BTN_Done);

        // This service is used only for validateEmail; signUp runs on a separate service stored on
        // the activity.
        apiService = ServiceProvider.createSignInService();

        // The country list is fetched once per process and cached in StoreEntityBean, so later
        // screens skip the request.
        if (StoreEntityBean.getInstance().getCountryListBean() == null) {
            new ApiRequest(getActivity(), AppUtils.buildUrl((byte) 1), (byte) 1,
                    true, new ResponseListener() {
                @Override
                public void onResponse(Object responseObject) {
                    responseObject.toString();
                    // The response text is parsed as JSON into CountryListBean, cached for reuse,
                    // and then shown.
                    CountryListBean countries = new Gson().fromJson(responseObject.toString(), CountryListBean.class);
                    StoreEntityBean.getInstance().setCountryListBean(countries);
                    loadCountries(countries);
                }
            }, "");
        } else {
            loadCountries(StoreEntityBean.getInstance().getCountryListBean());
        }

        countryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countryDialog != null)
                    countryDialog.show();
            }
        });

        // Strips spaces as they are typed or pasted, so the stored password never contains one.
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
                // Rewriting only when a space was removed stops recursion. setText and append fire
                // afterTextChanged again, and the second pass sees equal strings. For example, "ab
                // c" becomes "abc", and append leaves the cursor at the end.
                if (!s.toString().equals(str)) {
                    passwordField.setText("");
                    passwordField.append(str);
                }
            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; other editor actions fall through to
                // the false return.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (selectedCountry != null) {
                        // Requires at least six characters; shorter input goes to the error branch
                        // below.
                        if (passwordField.getText().toString().length() >= 6 && passwordField.getText().toString().length() != 0) {
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setMessage(getString(R.string.please_wait));
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // The shared UserDetails object is modified in place, so its new
                            // password is what signUp later reads back from AppContextProvider.
                            final UserDetails userDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);
                            String encryptedPassword = "";
                            try {
                                // If encryption throws, the empty string stays and is stored as
                                // the password.
                                encryptedPassword = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", passwordField.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            userDetails.setPassword(encryptedPassword);
                            // The email check comes first; sign-up starts only when it returns
                            // result code 1.
                            apiService.validateEmail("a", "1", userDetails.getUserEmail(), new Callback<SignInResponse>() {
                                @Override
                                public void success(SignInResponse signInResponse, Response response) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                    // Code 1 continues to sign-up and code 0 shows the server's
                                    // message. Any other code does nothing further, though the
                                    // wait dialog is already dismissed.
                                    if (signInResponse.getResult().getResult_code() == 1) {
                                        try {
                                            AuthActivity activity = (AuthActivity) getActivity();
                                            // Captures the selection at this moment, so the
                                            // country sent is the one chosen when the response
                                            // arrives.
                                            SelectedCountry country = selectedCountry;
                                            // The activity's dialog is reused when it exists, so
                                            // repeated submits do not create another one.
                                            if (activity.progressDialog == null) {
                                                activity.progressDialog = new ProgressDialog(activity);
                                            }
                                            activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
                                            activity.progressDialog.show();
                                            activity.progressDialog.setCancelable(false);
                                            try {
                                                if (WebApiClient.checkServerConnection()) {
                                                    activity.signInClient = ServiceProvider.createSignInService();
                                                    UserDetails details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
                                                    // An account type of "1" sends "0" as the user id;
                                                    // any other type sends the stored id. The country
                                                    // name and id come from the captured selection.
                                                    activity.signInClient.signUp("a", "1", "2", details.getFullName(), country.getName(), country.getId(),
                                                            "Android", details.getAccountType(), details.getPassword(),
                                                            details.getAccountType().equals("1") ? "0" : details.getUserID(),
                                                            details.getUserEmail(), new SignUpCallback(activity, details));
                                                } else {
                                                    // When the server check fails, the activity's dialog
                                                    // is closed and a no-network toast is shown instead
                                                    // of signing up.
                                                    activity.progressDialog.dismiss();
                                                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (signInResponse.getResult().getResult_code() == 0) {
                                        Toast.makeText(getContext(), signInResponse.getResult().getResult_message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                    error.printStackTrace();
                                    // On a transport failure this Done path also tells the user
                                    // there is no network.
                                    Toast.makeText(getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // An empty password meets both conditions, so the no-empty-field error
                            // set next replaces the length error.
                            if (passwordField.getText().toString().length() < 6) {
                                passwordField.requestFocus();
                                passwordField.setError(getString(R.string.sign_up_password_error));
                            }
                            if (passwordField.getText().toString().length() == 0) {
                                passwordField.requestFocus();
                                passwordField.setError(getString(R.string.no_empty_field));
                            }
                        }
                    } else {
                        // With no country chosen, the password is not checked at all.
                        countryField.requestFocus();
                        countryField.setError(getString(R.string.select_country));
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs.
                return false;
            }
        });

        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible == 1) {
                    showPasswordButton.setBackgroundResource(R.drawable.ic_visibility_white_24dp);
                    // The icon and transformation switch together; the icon shows the action the
                    // next tap will take.
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = 0;
                } else {
                    showPasswordButton.setBackgroundResource(R.drawable.ic_visibility_off_white_24dp);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = 1;
                }
                // Moves the cursor to the end of the text after the display mode changes.
                passwordField.setSelection(passwordField.getText().length());
            }
        });


        // Runs the same checks and request chain as the Done key. Its offline branch and its
        // failure callback show nothing beyond a toast and a printed trace.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCountry != null) {
                    if (passwordField.getText().toString().length() >= 6 && passwordField.getText().toString().length() != 0) {
                        progressDialog = new ProgressDialog(getContext());
                        progressDialog.setMessage(getString(R.string.please_wait));
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        final UserDetails userDetails = AppContextProvider.get(AppContextProvider.USER_DETAILS);
                        String encryptedPassword = "";
                        try {
                            encryptedPassword = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", passwordField.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userDetails.setPassword(encryptedPassword);
                        apiService.validateEmail("a", "1", userDetails.getUserEmail(), new Callback<SignInResponse>() {
                            @Override
                            public void success(SignInResponse signInResponse, Response response) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                if (signInResponse.getResult().getResult_code() == 1) {
                                    try {
                                        AuthActivity activity = (AuthActivity) getActivity();
                                        SelectedCountry country = selectedCountry;
                                        if (activity.progressDialog == null) {
                                            activity.progressDialog = new ProgressDialog(activity);
                                        }
                                        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
                                        activity.progressDialog.show();
                                        activity.progressDialog.setCancelable(false);
                                        try {
                                            if (WebApiClient.checkServerConnection()) {
                                                activity.signInClient = ServiceProvider.createSignInService();
                                                UserDetails details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
                                                activity.signInClient.signUp("a", "1", "2", details.getFullName(), country.getName(), country.getId(),
                                                        "Android", details.getAccountType(), details.getPassword(),
                                                        details.getAccountType().equals("1") ? "0" : details.getUserID(),
                                                        details.getUserEmail(), new SignUpCallback(activity, details));
                                            } else {
                                                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (signInResponse.getResult().getResult_code() == 0) {
                                    Toast.makeText(getContext(), signInResponse.getResult().getResult_message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                error.printStackTrace();
                            }
                        });
                    } else {
                        if (passwordField.getText().toString().length() < 6) {
                            passwordField.requestFocus();
                            passwordField.setError(getString(R.string.sign_up_password_error));
                        }
                        if (passwordField.getText().toString().length() == 0) {
                            passwordField.requestFocus();
                            passwordField.setError(getString(R.string.no_empty_field));
                        }
                    }
                } else {
                    countryField.requestFocus();
                    countryField.setError(getString(R.string.select_country));
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checking the type first means a host other than AuthActivity simply ignores
                    // the tap.
                    if (getActivity() instanceof AuthActivity) {
                        ((AuthActivity) getActivity()).showDefaultFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Builds two parallel lists, names and ids, at the same indexes. A null bean or null country
     * list returns early and leaves countryDialog unchanged.
     */
    void loadCountries(CountryListBean countryListBean) {
        if (countryListBean == null)
            return;
        if (countryListBean.getCountry() == null)
            return;
        final ArrayList<String> list = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < countryListBean.getCountry().size(); i++) {
            list.add(countryListBean.getCountry().get(i).getCountryName());
            values.add(countryListBean.getCountry().get(i).getCountryId());
        }
        // Each call replaces any earlier dialog with a new one built from this list.
        countryDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.country), list);
        countryDialog.showSearchBox();
        countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The selection applies only when the dialog ends with a chosen item, so closing
                // it without choosing keeps the previous country. Index 2, for example, puts
                // list.get(2) in the field and builds SelectedCountry from values.get(2) and
                // list.get(2).
                if (countryDialog.selectedIndex < 0)
                    return;
                if (!countryDialog.itemChosen)
                    return;
                countryField.setText(list.get(countryDialog.selectedIndex));
                selectedCountry = new SelectedCountry(values.get(countryDialog.selectedIndex), list.get(countryDialog.selectedIndex));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-visible submit dialog so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
