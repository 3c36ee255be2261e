/*
 * Commits the choice from the filter dialog when it closes, for the non-Saudi price list. It
 * copies the chosen item's text into the fragment's filter label. It then writes a minimum-order
 * flag and a start and end value through the fragment's preferences, and FilterFragment reads
 * these back to label the filter the next time its view is built.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class FilterDismissListener implements DialogInterface.OnDismissListener {
    final FilterFragment filterFragment;
    final ArrayList list;

    FilterDismissListener(FilterFragment filterFragment, ArrayList list) {
        this.filterFragment = filterFragment;
        this.list = list;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A negative index leaves the label and the preferences untouched; an index of 0 or more
        // must fall within the list.
        if (filterFragment.filterDialog.selectedIndex >= 0) {
            filterFragment.filterText.setText((CharSequence) list.get(filterFragment.filterDialog.selectedIndex));
            if (filterFragment.filterDialog.selectedIndex == 0) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyMinimumOrderPrice, 0);
            } else {
                filterFragment.filterPrefs.putInt(AppPreferences.keyMinimumOrderPrice, 1);
            }

            // Index 0 means no limit: flag 0 and range 0 to 50000. Indices 1 to 3 give 0–3, 3–8
            // and 8–50000. A higher index sets flag 1 but keeps the old range.
            if (filterFragment.filterDialog.selectedIndex == 0) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 0);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 50000);
            } else if (filterFragment.filterDialog.selectedIndex == 1) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 0);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 3);
            } else if (filterFragment.filterDialog.selectedIndex == 2) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 3);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 8);
            } else if (filterFragment.filterDialog.selectedIndex == 3) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 8);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 50000);
            }


        }
    }
}
