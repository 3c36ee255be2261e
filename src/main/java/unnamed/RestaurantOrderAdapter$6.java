package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.OrderBean;

/**
 * Repeat-order button handler for one history entry.
 */
final class RestaurantOrderAdapter$6 implements View.OnClickListener {
    RestaurantOrderAdapter$6(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.history = orderHistory;
    }

    @Override
    public final void onClick(View v)
    {
        // With no cart, no menu list or an empty menu list, the order is repeated straight away,
        // because nothing in the cart would be lost.
        if (((PikaFoodMainActivity)this.adapter.context).cartBean == null || ((PikaFoodMainActivity)this.adapter.context).cartBean.getMenu() == null || ((PikaFoodMainActivity)this.adapter.context).cartBean.getMenu().size() <= 0)
        {
            RestaurantOrderAdapter.repeatOrder(this.adapter, this.history);
            return;
        }
        RestaurantOrderAdapter restaurantOrderAdapter1 = this.adapter;
        OrderBean.OrderHistory orderHistory1 = this.history;

        // Otherwise the user must confirm, since repeating clears the current cart. Cancel only
        // dismisses; OK continues through RestaurantOrderAdapter$9.
        AlertDialog.Builder builder = new AlertDialog.Builder(restaurantOrderAdapter1.context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(restaurantOrderAdapter1.context.getResources().getString(R.string.cartwarning));
        builder.setNegativeButton(restaurantOrderAdapter1.context.getResources().getString(R.string.cancel), new RestaurantOrderAdapter$8(restaurantOrderAdapter1));
        builder.setPositiveButton(restaurantOrderAdapter1.context.getResources().getString(R.string.ok), new RestaurantOrderAdapter$9(restaurantOrderAdapter1, orderHistory1));
        builder.show();
        return;
    }

    private final RestaurantOrderAdapter adapter;
    private final OrderBean.OrderHistory history;
}
