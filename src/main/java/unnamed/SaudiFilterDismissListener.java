/*
 * Commits the choice from the filter dialog when it closes, for the Saudi price list. It copies
 * the chosen item's text into the fragment's filter label. It then writes a minimum-order flag and
 * a start and end value through the fragment's preferences. Its steps match FilterDismissListener,
 * and only the range bounds differ.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class SaudiFilterDismissListener implements DialogInterface.OnDismissListener {
    final FilterFragment filterFragment;
    final ArrayList list;

    SaudiFilterDismissListener(FilterFragment filterFragment, ArrayList list) {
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

            // Index 0 stores flag 0 and range 0 to 50000. Indices 1 to 3 give 0–30, 30–80 and
            // 80–50000, and 50000 is above the fragment's 300 cutoff, so the top range shows the
            // SAR "above" label. A higher index sets flag 1 but keeps the old range.
            if (filterFragment.filterDialog.selectedIndex == 0) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 0);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 50000);
            } else if (filterFragment.filterDialog.selectedIndex == 1) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 0);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 30);
            } else if (filterFragment.filterDialog.selectedIndex == 2) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 30);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 80);
            } else if (filterFragment.filterDialog.selectedIndex == 3) {
                filterFragment.filterPrefs.putInt(AppPreferences.keyStartingValue, 80);
                filterFragment.filterPrefs.putInt(AppPreferences.keyEndValue, 50000);
            }

        }
    }
}
