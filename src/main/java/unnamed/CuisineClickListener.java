/*
 * Opens the restaurant fragment's cuisine list dialog on a tap, but does nothing while the cuisine
 * text equals the localized not-available string, compared ignoring case.
 */
package unnamed;

import android.view.View;

import com.lanleren.food.R;

final class CuisineClickListener implements View.OnClickListener {
    final RestaurantInfoFragment restaurantInfoFragment;

    CuisineClickListener(RestaurantInfoFragment restaurantInfoFragment) {
        this.restaurantInfoFragment = restaurantInfoFragment;
    }

    @Override
    public void onClick(View v) {
        if (!restaurantInfoFragment.cuisineInfo.getText().toString().equalsIgnoreCase(restaurantInfoFragment.getString(R.string.not_available))) {
            restaurantInfoFragment.cuisineDialog.show();
        }
    }
}
