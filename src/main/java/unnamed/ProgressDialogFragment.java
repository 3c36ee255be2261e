/*
 * Builds an indeterminate progress dialog with the please-wait text, which the user cannot
 * dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanleren.food.R;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        // Non-cancelable, so back presses and outside taps leave it up; the code that showed it
        // must dismiss it.
        setCancelable(false);
        return dialog;
    }
}
