/*
 * When the place dialog closes with a choice, shows the place name and stores its id, taken from
 * the same index in the parallel ids list, in AddAddressFragment.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class PlaceDismissListener implements DialogInterface.OnDismissListener {
    final AddAddressFragment fragment;
    final ArrayList names;
    final ArrayList ids;

    PlaceDismissListener(AddAddressFragment fragment, ArrayList names, ArrayList ids) {
        this.fragment = fragment;
        this.names = names;
        this.ids = ids;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without a chosen item, the current place id, empty or not, is kept.
        if (fragment.placePicker.selectedIndex >= 0 && fragment.placePicker.itemChosen) {
            fragment.placeView.setText((String) names.get(fragment.placePicker.selectedIndex));
            fragment.placeId = (String) ids.get(fragment.placePicker.selectedIndex);
        }
    }
}
