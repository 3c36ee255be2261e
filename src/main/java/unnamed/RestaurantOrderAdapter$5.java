package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.OrderBean;

/**
 * Opens the review dialog for one order and wires its background, inner area, submit button and
 * close button.
 */
final class RestaurantOrderAdapter$5 implements View.OnClickListener {
    RestaurantOrderAdapter$5(RestaurantOrderAdapter restaurantOrderAdapter,  OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.history = orderHistory;
    }

    @Override
    public final void onClick(View v)
    {
        RestaurantOrderAdapter orderAdapter = adapter;
        OrderBean.OrderHistory history1 = history;

        Dialog commentpopup = new Dialog(orderAdapter.context);
        // The title feature must be removed before content is set, otherwise Android throws when
        // the feature is requested.
        commentpopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commentpopup.getWindow().setContentView(R.layout.commentpopup);
        commentpopup.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Both casts require the context to be a PikaFoodMainActivity.
        Display display = ((PikaFoodMainActivity)orderAdapter.context).getWindowManager().getDefaultDisplay();
        Rect rectgle = new Rect();
        Window window = ((PikaFoodMainActivity)orderAdapter.context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        // The top of the visible frame is the status bar height, so the dialog fills the screen
        // below it. For example, a 1920 px display with a 72 px status bar gives a 1848 px dialog.
        int StatusBarHeight = rectgle.top;
        int width = display.getWidth();
        int height = display.getHeight();
        int dialogHeight = height - StatusBarHeight;
        commentpopup.getWindow().setLayout(width, dialogHeight);
        RelativeLayout relativeLayout = (RelativeLayout)commentpopup.findViewById(R.id.mainDialog);
        LinearLayout linear = (LinearLayout)commentpopup.findViewById(R.id.inner_linear);
        EditText editText = (EditText)commentpopup.findViewById(R.id.editText);
        RatingBar ratingBar = (RatingBar)commentpopup.findViewById(R.id.ratingBar);
        TextView done = (TextView)commentpopup.findViewById(R.id.done);
        ImageView btnClose = (ImageView)commentpopup.findViewById(R.id.btnClose);
        relativeLayout.setOnClickListener(new RestaurantOrderAdapter$12(orderAdapter, editText));
        linear.setOnClickListener(new RestaurantOrderAdapter$2(orderAdapter));
        // The submit listener also receives the dialog so it can dismiss it after a valid review.
        done.setOnClickListener(new RestaurantOrderAdapter$3(orderAdapter, editText, commentpopup, ratingBar, history1));
        btnClose.setOnClickListener(new RestaurantOrderAdapter$4(orderAdapter, commentpopup));
        commentpopup.show();
    }

    private final RestaurantOrderAdapter adapter;
    private final OrderBean.OrderHistory history;
}
