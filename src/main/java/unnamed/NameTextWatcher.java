/*
 * Copies the change-name field into fragment.newFullName after every edit, which
 * SaveNameClickListener reads when Save is pressed; the two other callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {
    final SettingsFragment fragment;

    NameTextWatcher(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.newFullName = editable.toString();
    }
}
