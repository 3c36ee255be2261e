/*
 * Forgot-password screen. It validates an email address, generates a six-letter code and runs
 * ResetPasswordTask to register that code with the server. The task checks the server, then the
 * email, calls changePassword and fetchMailTemplate, and returns a short status string.
 * onPostExecute turns that string into an alert, or switches to a panel that shows the code and
 * lets the user copy it. securityCode is written by the background step and read afterwards on the
 * UI thread. The close and back buttons both return to AuthActivity's login options.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public final class ForgotPasswordFragment extends Fragment {
    private RelativeLayout emailInputLayout;
    private RelativeLayout securityCodeLayout;
    private TextView resetButton;
    String emailPattern;
    String securityCode;
    private TextView securityCodeText;
    /**
     * A single static SecureRandom is shared by every call to generateSecurityCode.
     */
    static Random random = new SecureRandom();


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password_fragment_new, container, false);
        // Consuming every touch that reaches the root keeps it from falling through to views
        // behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        EditText emailEdit = view.findViewById(R.id.Et_Email);
        emailInputLayout = view.findViewById(R.id.email_input_layout);
        securityCodeLayout = view.findViewById(R.id.securitycodeREL);
        // The screen opens in email-entry mode; the code panel appears only after a "y" result.
        emailInputLayout.setVisibility(View.VISIBLE);
        securityCodeLayout.setVisibility(View.GONE);

        LinearLayout backLayout = view.findViewById(R.id.back_button);
        securityCodeText = view.findViewById(R.id.secuirtycodeTV);
        Button closeSecurityButton = view.findViewById(R.id.closeSecBTN);
        Button copySecurityButton = view.findViewById(R.id.copySecBTN);
        resetButton = view.findViewById(R.id.btn_reset);
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh code is generated on every click, but it is used only when the email
                // passes validation.
                String generatedPassword = generateSecurityCode();
                //check mail pattern
                emailPattern  = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                // Empty text also fails the regex, so an empty field shows both the invalid-format
                // and the empty-field dialogs.
                if (!emailEdit.getText().toString().matches(emailPattern) || emailEdit.getText().toString().length() == 0) {
                    if (!emailEdit.getText().toString().matches(emailPattern)) {
                        new SweetAlertDialog(getActivity(), 1).setTitleText(getString(R.string.invalid_email_format))
                                .setContentText(getString(R.string.enter_valid_email)).show();
                    }
                    if (emailEdit.getText().toString().length() == 0) {
                        new SweetAlertDialog(getActivity(), 1).setTitleText(getString(R.string.alert_title))
                                .setContentText(getString(R.string.no_empty_field)).show();
                    }
                } else {
                    try {
                        // Array order matters: resetPassword reads the email from index 0 and the
                        // code from index 1.
                        new ResetPasswordTask().execute(new String[]{emailEdit.getText().toString(), generatedPassword});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        copySecurityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the securityCode field, which only holds a value after the task has
                // reached the email-found branch.
                ClipData clip = ClipData.newPlainText("reset_password_security_code", securityCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), getString(R.string.text_copied),
                        Toast.LENGTH_LONG).show();
            }
        });
        closeSecurityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ClassCastException, raised when the host is not an AuthActivity, is caught and
                // printed, so the click does nothing.
                try {
                    ((AuthActivity) getActivity()).showLoginOptionsFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((AuthActivity) getActivity()).showLoginOptionsFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Raw AsyncTask: the params are the String[] built in the click handler, and the result is a
     * status string of "un", "y" or "nn".
     */
    final class ResetPasswordTask extends AsyncTask {
        /**
         * Created when the task is constructed, using the fragment's activity at that moment.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(ForgotPasswordFragment.this.getActivity());

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because execute received a String[] as its whole varargs array, so
            // params is that same array object.
            return this.resetPassword((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            String resetpass = (String) o;

            try {
                // A failed dismiss is printed and does not stop the result handling below.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "un" shows email not found, "y" reveals the code panel and "nn" shows no network;
            // any other string changes nothing.
            switch (resetpass) {
                case "un":
                    new SweetAlertDialog(ForgotPasswordFragment.this.getActivity(), 1).setTitleText(getString(R.string.alert_title))
                            .setContentText(getString(R.string.email_not_found)).show();
                    break;
                case "y":
                    // INVISIBLE hides the email input and the reset button but keeps their layout
                    // space, so the code panel appears without the layout shifting.
                    securityCodeLayout.setVisibility(View.VISIBLE);
                    emailInputLayout.setVisibility(View.INVISIBLE);
                    resetButton.setVisibility(View.INVISIBLE);
                    securityCodeText.setText(securityCode);
                    break;
                case "nn":
                    new SweetAlertDialog(ForgotPasswordFragment.this.getActivity(), 1).setTitleText(getString(R.string.alert_title))
                            .setContentText(getString(R.string.no_network)).show();
                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background work starts and cannot be cancelled, so
            // the user waits for onPostExecute.
            progressDialog.setMessage(getString(R.string.checking));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        private String resetPassword(String... postData) {
            String resetpass = null;

            try {
                // When the server check reports false, the email is never looked up and the result
                // is "nn".
                if (WebApiClient.checkServerConnection()) {

                    String itemExists = null;
                    try {
                        // An exception here leaves itemExists null, so the email is reported as
                        // unknown ("un").
                        itemExists = WebApiClient.checkMail(postData[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (itemExists != null) {
                        // Stored before changePassword runs, so the UI can show the code in
                        // onPostExecute.
                        securityCode = postData[1];
                        try {
                            // No answer: the code was not saved, so it is neither mailed nor shown.
                            if (WebApiClient.changePassword(postData[0], postData[1]) == null) {
                                return "nn";
                            }
                        } catch (Exception e) {
                            // A changePassword exception is only printed; the flow still calls
                            // fetchMailTemplate and reports "y".
                            e.printStackTrace();
                        }
                        try {
                            // The returned value is not used; an exception here is printed and
                            // does not change the "y" result.
                            WebApiClient.fetchMailTemplate(postData[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resetpass = "y";
                    } else {
                        resetpass = "un";
                    }
                } else {
                    resetpass = "nn";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resetpass;
        }
    }

    /**
     * Builds six characters, each drawn uniformly from the 26 uppercase letters, for 26^6 =
     * 308,915,776 possible codes.
     */
    static String generateSecurityCode() {
        StringBuilder securiPass = new StringBuilder(6);

        for (int i = 0; i < 6; i++)
            securiPass.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())));
        return securiPass.toString();
    }
}
