/*
 * Opens the restaurant fragment's area list dialog on a tap, but does nothing while the area text
 * equals the localized not-available string, compared ignoring case.
 */
package unnamed;

import android.view.View;

import com.lanleren.food.R;

final class AreaClickListener implements View.OnClickListener {
    final RestaurantInfoFragment restaurantInfoFragment;

    AreaClickListener(RestaurantInfoFragment restaurantInfoFragment) {
        this.restaurantInfoFragment = restaurantInfoFragment;
    }

    @Override
    public void onClick(View v) {
        if (!restaurantInfoFragment.areaInfo.getText().toString().equalsIgnoreCase(restaurantInfoFragment.getString(R.string.not_available))) {
            restaurantInfoFragment.areaDialog.show();
        }
    }
}
