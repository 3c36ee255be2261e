/*
 * Shows a confirm-or-cancel alert warning that a restaurant is closed or busy. It is built from
 * the fragment's arguments: a "status" string, "companyName", the restaurant "id" and a
 * serializable OnBusyOrClosedListener. onCreateDialog picks the title and message from the status,
 * and falls back to applyDefaultMessages when the arguments or the status are missing. The
 * positive button passes the id back to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lanleren.food.R;

public final class BusyOrClosedDialog extends DialogFragment {

    OnBusyOrClosedListener listener = null;
    /**
     * -1 means no restaurant; while the field holds it, the proceed button dismisses without
     * calling the listener.
     */
    int restaurantId = -1;
    String title;
    String message;

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arg = getArguments();

        if (arg != null) {

            String status = arg.getString("status");
            String companyName = arg.getString("companyName");
            // Bundle.getInt returns 0 when the key is absent, so a missing "id" argument leads to
            // onConfirmed(0) rather than a skipped callback.
            restaurantId = arg.getInt("id");
            this.listener = (OnBusyOrClosedListener) arg.getSerializable("OnBusyOrClosedDialogButtonSelected");

            if (status != null) {
                // Status "0" means closed and "2" busy. Any other non-null status sets neither
                // field, so title and message keep their earlier values, which are null on a new
                // instance.
                if (status.equalsIgnoreCase("0")) {

                    // The string resource is used as a format pattern, with companyName as its
                    // only argument.
                    title = String.format(getString(R.string.restaurant_closed_with_name), companyName);
                    message = getString(R.string.restaurant_close_msg);

                }


                else if(status.equalsIgnoreCase("2")){

                    title = String.format(getString(R.string.restaurant_busy_with_name), companyName);
                    message = getString(R.string.restaurant_busy_msg);

                }

            } else {
                applyDefaultMessages();
            }
        } else {
            applyDefaultMessages();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final AlertDialog.Builder b = builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.proceed_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (restaurantId != -1) {
                            listener.onConfirmed(restaurantId);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        return b.create();
    }

    private void applyDefaultMessages(){
        title = getString(R.string.restaurant_close_busy);
        message = getString(R.string.restaurant_close_busy_msg);
    }
}
