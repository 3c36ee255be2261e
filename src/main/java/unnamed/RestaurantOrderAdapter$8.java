package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the repeat-order warning; it only dismisses, leaving the cart as it is.
 */
final class RestaurantOrderAdapter$8 implements DialogInterface.OnClickListener {
    RestaurantOrderAdapter$8(RestaurantOrderAdapter restaurantOrderAdapter) {
        this.adapter = restaurantOrderAdapter;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }

    private final RestaurantOrderAdapter adapter;
}
