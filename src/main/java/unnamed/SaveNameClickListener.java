/*
 * Save button of the change-name dialog. A non-empty newFullName starts UpdateNameTask and closes
 * the dialog before the task finishes, so the task's result is reported by toast. An empty or null
 * name keeps the dialog open and shows a prompt.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;

final class SaveNameClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final SweetAlertDialog dialog;

    SaveNameClickListener(SettingsFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!StringUtils.isStringNullOrEmpty(fragment.newFullName)) {
            try {
                fragment.new UpdateNameTask().execute(fragment.newFullName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.cancel();
        } else
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_your_name), Toast.LENGTH_SHORT).show();
    }
}
