/*
 * Cancel button of the change-name dialog: it closes the dialog without saving and leaves
 * newFullName as last typed.
 */
package unnamed;

import android.view.View;

import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final SweetAlertDialog dialog;

    DismissDialogClickListener(SettingsFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
