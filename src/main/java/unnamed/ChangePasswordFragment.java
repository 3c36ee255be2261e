/*
 * onClick checks the fields on the main thread and encrypts both passwords with Crypto.
 * ChangePasswordTask then shows a progress dialog that cannot be cancelled and calls WebApiClient
 * on a background thread. A result of "1" shows a success toast and goes back; any other result
 * shows a failure toast. onClick overrides BaseFragment's without calling super, so the one-second
 * click guard does not apply here.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanleren.food.R;

/**
 * Old and new password; WebApiClient.changeUserPassword sends both, encrypted as at sign-in, and
 * the server's answer is shown.
 */
public final class ChangePasswordFragment extends BaseFragment {
    private EditText oldPasswordField, newPasswordField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_change_password_fragment, container, false);
        setToolbarTitle(getString(R.string.change_password));
        initToolbarButtons();
        oldPasswordField = (EditText) view.findViewById(R.id.oldPasswordEt);
        newPasswordField = (EditText) view.findViewById(R.id.newPasswordEt);
        view.findViewById(R.id.changePasswordBtn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        // Checks run in this order. With old "abc": a new password of "" gives the empty-field
        // toast, "abcde" is 5 < 6 and gives the too-short toast, and "abcdef" passes. Only the new
        // password's length is checked.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            AppUtils.showToast(getActivity(), getString(R.string.no_empty_field));
        } else if (newPassword.length() < 6) {
            AppUtils.showToast(getActivity(), getString(R.string.password_short_error_desc));
        } else {
            try {
                // The order is new first, then old, and doInBackground passes them to
                // changeUserPassword in that order. If encryption throws, the error is only
                // printed: no toast is shown and no task starts.
                new ChangePasswordTask().execute(Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", newPassword), Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", oldPassword));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final class ChangePasswordTask extends AsyncTask<String, Void, String> {
        /**
         * Built from getActivity when the task is constructed, so the task must be created while
         * the fragment is attached.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.updating));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... passwords) {
            // Runs off the main thread and returns the server's result code as text.
            return WebApiClient.changeUserPassword(passwords[0], passwords[1]);
        }

        @Override
        protected void onPostExecute(String resultCode) {
            progressDialog.dismiss();
            // "1".equals(...) also treats a null result as a failure, without throwing.
            if ("1".equals(resultCode)) {
                AppUtils.showToast(getActivity(), getString(R.string.password_changed));
                // Leaves this screen through the activity's back handling once the change
                // succeeds.
                getActivity().onBackPressed();
            } else {
                AppUtils.showToast(getActivity(), getString(R.string.password_change_failed));
            }
        }
    }
}
