/*
 * Copies the block chosen in the block dialog into AddAddressFragment's block view and block id.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class BlockDismissListener implements DialogInterface.OnDismissListener {
    final AddAddressFragment fragment;
    final ArrayList names;

    BlockDismissListener(AddAddressFragment fragment, ArrayList names) {
        this.fragment = fragment;
        this.names = names;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Acts only when an item was chosen. The block's name also serves as its id, because this
        // picker lists only names.
        if (fragment.blockPicker.selectedIndex >= 0 && fragment.blockPicker.itemChosen) {
            fragment.blockView.setText((String) names.get(fragment.blockPicker.selectedIndex));
            fragment.blockId = (String) names.get(fragment.blockPicker.selectedIndex);
        }
    }
}
