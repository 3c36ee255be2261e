package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.RestaurantListBean;

/**
 * Handles the reply to a review submission by showing the server's success or error message.
 */
final class RestaurantOrderAdapter$11 implements ResponseListener {

    RestaurantOrderAdapter$11(RestaurantOrderAdapter restaurantOrderAdapter,  Context context) {
        this.adapter = restaurantOrderAdapter;
        this.context = context;
    }

    @Override
    public final void onResponse(Object bean)
    {
        if (bean != null)
        {
            bean.toString();
            RestaurantListBean cuisineListBean = (new Gson()).fromJson(bean.toString(), RestaurantListBean.class);
            if (cuisineListBean.getResult_code() == 1)
            {
                AppUtils.showMessage(this.context, cuisineListBean.getSuccess_msg());
            }
            else
            {
                AppUtils.showMessage(this.context, cuisineListBean.getError_msg());
            }

            return;
        }

        // A null response shows the generic response-error message instead.
        AppUtils.showMessage(this.context, this.context.getResources().getString(R.string.response_error));
    }

    private final RestaurantOrderAdapter adapter;
    private final Context context;
}
