package unnamed;

import android.view.View;

/**
 * Setting a listener makes the inner layout clickable, so taps inside it stop here and do not
 * reach the background listener.
 */
final class RestaurantOrderAdapter$2 implements View.OnClickListener
{
    RestaurantOrderAdapter$2(RestaurantOrderAdapter restaurantOrderAdapter) {
        this.adapter = restaurantOrderAdapter;
    }

    @Override
    public final void onClick(View v)
    {

    }

    private final RestaurantOrderAdapter adapter;
}
