/*
 * Shows the filter fragment's searchable price dialog each time the filter text is tapped, and
 * keeps no state of its own.
 */
package unnamed;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    final FilterFragment filterFragment;

    FilterClickListener(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View v) {
        filterFragment.filterDialog.show();
    }
}
