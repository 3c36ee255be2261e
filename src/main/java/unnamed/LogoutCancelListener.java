/*
 * Cancel button of the logout confirmation; it closes the dialog held in fragment.logoutDialog,
 * which onClick stores before showing it.
 */
package unnamed;

import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;

final class LogoutCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsFragment fragment;

    LogoutCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        fragment.logoutDialog.dismissWithAnimation();
    }
}
