/*
 * Opens the restaurant fragment's branches list dialog on a tap, but does nothing while the
 * branches text equals the localized not-available string, compared ignoring case.
 */
package unnamed;

import android.view.View;

import com.lanleren.food.R;

final class BranchesClickListener implements View.OnClickListener {
    final RestaurantInfoFragment restaurantInfoFragment;

    BranchesClickListener(RestaurantInfoFragment restaurantInfoFragment) {
        this.restaurantInfoFragment = restaurantInfoFragment;
    }

    @Override
    public void onClick(View v) {
        if (!restaurantInfoFragment.branchesInfo.getText().toString().equalsIgnoreCase(restaurantInfoFragment.getString(R.string.not_available))) {
            restaurantInfoFragment.branchesDialog.show();
        }
    }
}
