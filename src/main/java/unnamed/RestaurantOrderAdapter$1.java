package unnamed;

import android.os.Bundle;
import android.view.View;

import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.OrderBean;

/**
 * Opens the order details screen for the tapped history entry.
 */
final class RestaurantOrderAdapter$1 implements View.OnClickListener
{
    RestaurantOrderAdapter$1(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.history = orderHistory;
    }

    @Override
    public final void onClick(View v)
    {
        RestaurantOrderAdapter restaurantOrderAdapter1 = this.adapter;
        OrderBean.OrderHistory orderHistory1 = this.history;
        OrderSettingsFragment settingsFragment = new OrderSettingsFragment();
        Bundle b = new Bundle();
        // The fragment receives "from" set to 2 and the serialized history entry, and the context
        // must be a PikaFoodMainActivity for the cast that shows it.
        b.putInt("from", 2);
        b.putSerializable("orderHistory", orderHistory1);
        settingsFragment.setArguments(b);
        ((PikaFoodMainActivity)restaurantOrderAdapter1.context).showFragment("PROFILE", settingsFragment, true, true);
    }

    private final RestaurantOrderAdapter adapter;
    private final OrderBean.OrderHistory history;
}
