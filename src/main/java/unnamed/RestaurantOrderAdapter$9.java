package unnamed;

import android.content.DialogInterface;

import com.lanleren.food.pikafood.model.OrderBean;

/**
 * OK button of the repeat-order warning. It starts the repeat, and the reply handler then clears
 * the current cart before refilling it.
 */
final class RestaurantOrderAdapter$9 implements DialogInterface.OnClickListener {
    RestaurantOrderAdapter$9(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.history = orderHistory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        RestaurantOrderAdapter.repeatOrder(this.adapter, this.history);
    }

    private final RestaurantOrderAdapter adapter;
    private final OrderBean.OrderHistory history;
}
