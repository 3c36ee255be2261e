/*
 * Asks the user to choose between English and Arabic in a two-button alert and reports the choice
 * to the host activity. The host must implement OnLanguageSelectedListener. The positive button
 * selects English and the negative button Arabic, and each dismisses the dialog before calling the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lanleren.food.R;

public final class LanguageDialog extends DialogFragment {
    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast throws ClassCastException when the host activity does not implement the
        // listener.
        final OnLanguageSelectedListener listener = (OnLanguageSelectedListener) getActivity();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final AlertDialog.Builder b = builder.setTitle(R.string.language_title).setMessage(R.string.language_message)
                .setPositiveButton(R.string.english, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                        listener.onEnglishSelected();
                    }
                })
                .setNegativeButton(R.string.arabic, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                        listener.onArabicSelected();
                    }
                });


        return b.create();
    }
}
