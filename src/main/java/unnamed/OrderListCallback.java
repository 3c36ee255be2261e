/*
 * Parses an order response and opens the target fragment only when the response carries orders for
 * it. The target's type decides which list is checked: order history for OrderHistoryFragment,
 * order status for OrderStatusFragment. An empty or missing list shows a generic error snackbar
 * instead. A result code other than 1 shows the server's error message.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

final class OrderListCallback implements ResponseListener {
    final SettingsFragment fragment;
    final Fragment targetFragment;
    final Context context;

    OrderListCallback(SettingsFragment fragment, Fragment targetFragment, Context context) {
        this.fragment = fragment;
        this.targetFragment = targetFragment;
        this.context = context;
    }

    @Override
    public final void onResponse(Object response) {
        response.toString();
        OrderBean data = new Gson().fromJson(response.toString(), OrderBean.class);
        // On result code 1 the bean is cached before any check, so even a response with no orders
        // replaces the stored one.
        if (data != null && data.getResult_code() == 1) {
            StoreEntityBean.getInstance().setOrderBean(data);
            // Any other target type is cached but neither shown nor reported.
            if (targetFragment instanceof OrderHistoryFragment) {
                // A missing list and an empty list both end in the same generic error snackbar.
                if (data.getOrderHistory() != null) {
                    // The target is opened under the "SETTINGS" tag, the same way SettingsFragment
                    // opens its other screens.
                    if (data.getOrderHistory().size() > 0) {
                        ((PikaFoodMainActivity) fragment.getActivity()).showFragment("SETTINGS", targetFragment, true, true);
                    } else {
                        AppUtils.showSnackbar(context, context.getResources().getString(R.string.response_error));
                    }
                } else {
                    AppUtils.showSnackbar(context,context.getString(R.string.response_error));
                }
            } else if (targetFragment instanceof OrderStatusFragment) {
                if (data.getOrderStatus() != null) {
                    if (data.getOrderStatus().size() > 0) {
                        ((PikaFoodMainActivity) fragment.getActivity()).showFragment("SETTINGS", targetFragment, true, true);
                    } else {
                        AppUtils.showSnackbar(context, context.getResources().getString(R.string.response_error));
                    }
                } else {
                    AppUtils.showSnackbar(context, context.getString(R.string.response_error));
                }
            }
        } else {
            AppUtils.showSnackbar(context, data.getError_msg());
        }
    }
}
