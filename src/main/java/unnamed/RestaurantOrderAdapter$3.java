package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.OrderBean;

import java.net.URLEncoder;

/**
 * Submit button of the review dialog.
 */
final class RestaurantOrderAdapter$3 implements View.OnClickListener {
    RestaurantOrderAdapter$3(RestaurantOrderAdapter restaurantOrderAdapter, EditText editText1,
    Dialog dialog1, RatingBar ratingBar1, OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.text = editText1;
        this.dialog = dialog1;
        this.ratingBar = ratingBar1;
        this.history = orderHistory;
    }

    @Override
    public final void onClick(View v) {
        // Blank or whitespace-only feedback keeps the dialog open and shows the type-review prompt
        // instead.
        if (!text.getText().toString().trim().isEmpty())
        {
            dialog.dismiss();
            RestaurantOrderAdapter orderAdapter = adapter;
            Context ctx = orderAdapter.context;
            String userId = orderAdapter.userId;
            float rating = ratingBar.getRating();
            // Only the emptiness check trims; the untrimmed text is what gets sent.
            String feedback = text.getText().toString();
            String restId = history.getRestId();
            String orderUniqueId = history.getOrderUniqueId();
            try {
                // The feedback is URL-encoded as UTF-8 because it goes into a form-style parameter
                // string; if encoding fails, the raw text is sent.
                feedback = URLEncoder.encode(feedback, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = AppUtils.getApiUrl((byte) 7);
            // The rating is a float, so it is sent as, for example, "4.0", giving
            // "restId=12&userId=5&rating=4.0&orderUniqueId=...&feedback=Great+food".
            StringBuilder newParams = (new StringBuilder()).append("restId=").append(restId).append("&userId=").append(userId).append("&rating=").append(rating).append("&orderUniqueId=").append(orderUniqueId).append("&feedback=").append(feedback);
            new ApiRequest(ctx, url, (byte) 7, true, new RestaurantOrderAdapter$11(orderAdapter, ctx), newParams.toString());
            return;
        }
        RestaurantOrderAdapter orderAdapter = adapter;
        AppUtils.showMessage(orderAdapter.context, orderAdapter.context.getResources().getString(R.string.typereview));
    }

    private final RestaurantOrderAdapter adapter;
    private final Dialog dialog;
    private final EditText text;
    private final RatingBar ratingBar;
    private final OrderBean.OrderHistory history;
}
