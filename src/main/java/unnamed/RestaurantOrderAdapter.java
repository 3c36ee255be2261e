/*
 * Shows a user's past food orders as a RecyclerView list of cards with one grey footer row after
 * them. Each card shows the restaurant name, total, date and a round logo, and offers three
 * actions: open the order's details, write a review in a full-screen dialog, or repeat the order.
 * The nested listener classes keep the adapter and the order entry they act on, and they reach the
 * host screen through the adapter's context, which they cast to PikaFoodMainActivity. Repeating an
 * order asks first if the cart holds items, then sends a server request whose reply rebuilds the
 * cart. A review is also sent as a server request, and its reply only shows a snackbar.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The adapter is raw rather than generic. onCreateViewHolder always returns an OrderViewHolder, so
 * onBindViewHolder can cast every holder it receives.
 */
public final class RestaurantOrderAdapter extends RecyclerView.Adapter
{
    /**
     * Every listener casts this to PikaFoodMainActivity, so the adapter must be built with that
     * activity as its context.
     */
    Context context;
    /**
     * Read once in the constructor from the logged-in profile and reused for every review this
     * adapter submits.
     */
    String userId;
    /**
     * Its order history list is read again on every count, type and bind call, so any change to it
     * needs an adapter notify call to show.
     */
    private OrderBean orderBean;
    private int offset = 0;

    public RestaurantOrderAdapter(Context context, OrderBean orderBean) {
        this.context = context;
        this.orderBean = orderBean;
        this.userId = StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
    }

    // Asks the server for the restaurant's current details and refills the cart from the given order.
    static void repeatOrder(RestaurantOrderAdapter adapter, OrderBean.OrderHistory history) {
        // The same request code goes to both the URL builder and ApiRequest, so the reply is tied
        // to this request kind.
        String url = AppUtils.buildUrl((byte) 15);
        // The restaurant id is joined into the parameters as is, without URL encoding.
        String params = "restId=" + history.getRestId();
        // The reply goes to RepeatOrderListener, which rebuilds the cart from this history
        // entry only if the restaurant reports itself available.
        new ApiRequest(adapter.context, url, (byte) 15, true, new RepeatOrderListener(adapter, history), params);
    }

    @Override
    public final int getItemViewType(int i) {
        // Only the position one past the last order is the footer. For example, with 3 orders,
        // positions 0 to 2 get type 1 and position 3 gets type 2.
        return i == this.orderBean.getOrderHistory().size() ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view;
        switch (i)
        {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_order_history_item_new, parent, false);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_grey, parent, false);
                break;

            // Any unknown type falls back to the order card layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_order_history_item_new, parent, false);
                break;
        }

        // The footer is also wrapped in OrderViewHolder, which is what lets the bind step cast
        // without checking.
        return new OrderViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The extra slot is the footer, so an empty history still gives a count of 1 and shows
        // only the footer.
        return this.orderBean.getOrderHistory().size() + 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i)
    {
        final OrderViewHolder holder = (OrderViewHolder)viewHolder;
        if (this.getItemViewType(i) == 1)
        {
            // The footer comes after all orders, so for any order row the position is its index in
            // the history list.
            final OrderBean.OrderHistory history = this.orderBean.getOrderHistory().get(i);
            holder.restNameText.setText(history.getCompanyName());
            // The currency label is built by putting the currency code into the currency string,
            // then a space and the formatted total.
            holder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + " " + AppUtils.formatAmount(history.getTotalAmount()));
            // The server's 24-hour timestamp is rewritten as day/month/year with a 12-hour time
            // and an am/pm marker.
            holder.dateText.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy, hh:mm aaa", history.getCreatedOn()));
            // New listeners are set on every bind and capture this entry, so a recycled card
            // always acts on the order it currently shows.
            holder.mainCard.setOnClickListener(new OrderClickListener(this, history));
            holder.reviewLayout.setOnClickListener(new ReviewClickListener(this, history));
            // A delivery check of "2" hides the repeat action and its divider. A null value is
            // treated like any other value, so the action stays visible.
            if (history.getDeliveryCheck() != null && history.getDeliveryCheck().equals("2"))
            {
                holder.repeatOrderLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            else
            {
                // Recycled cards show the action again for every other order.
                holder.repeatOrderLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the layout is hidden, so it does nothing until
            // the layout is shown again.
            holder.repeatOrderLayout.setOnClickListener(new RepeatOrderClickListener(this, history));

            // A picture is loaded only when the order has at least one menu item.
            if (history.getMenuItem() != null && history.getMenuItem().size() > 0)
            {
                String img = history.getCompanyLogo();
                if (img == null)
                {
                    // The company logo is preferred, and the profile image is used only when the
                    // logo is null. An empty logo string is still loaded.
                    img = history.getRestProfileImg();
                }

                // The same drawable serves as placeholder and error image, and
                // CircleTransformation crops the loaded image to a circle.
                Glide.with(context)
                        .load(img)
                        .placeholder(R.drawable.image_place_holder_loading)
                        .error(R.drawable.image_place_holder_loading)
                        .transform(new BitmapTransformation[] {
                                new CircleTransformation(this, context)
                        }).into(holder.orderImage);
            }
            else
            {
                // A recycled card drops the previous order's picture.
                Glide.clear(holder.orderImage);
            }
        }
        else
        {
            this.getItemViewType(i);
        }
    }

    /**
     * The fields are package-private so the adapter can fill them directly. Each one is looked up
     * once when the holder is created and reused while the holder is recycled.
     */
    public static final class OrderViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout repeatOrderLayout;
        LinearLayout reviewLayout;
        View divider;
        ImageView orderImage;
        TextView amountText;
        TextView dateText;
        CardView mainCard;
        TextView restNameText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.repeatOrderLayout = (LinearLayout)itemView.findViewById(R.id.repeatOrderFL);
            this.reviewLayout = (LinearLayout)itemView.findViewById(R.id.reviewFL);
            this.divider = itemView.findViewById(R.id.divider);
            this.orderImage = (ImageView)itemView.findViewById(R.id.orderImageView);
            this.amountText = (TextView)itemView.findViewById(R.id.amountTv);
            this.dateText = (TextView)itemView.findViewById(R.id.dateTv);
            this.mainCard = (CardView)itemView.findViewById(R.id.mainLayout);
            this.restNameText = (TextView)itemView.findViewById(R.id.restName);
        }
    }

    /**
     * Opens the order's details. It passes a "from" value of 2 and the serialized history entry to
     * an OrderSettingsFragment, then asks the activity to show it under the "PROFILE" tag.
     */
    static final class OrderClickListener implements View.OnClickListener
    {
        OrderClickListener(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
            this.adapter = restaurantOrderAdapter;
            this.history = orderHistory;
        }

        @Override
        public final void onClick(View v)
        {
            OrderSettingsFragment settingsFragment = new OrderSettingsFragment();
            Bundle b = new Bundle();
            b.putInt("from", 2);
            b.putSerializable("orderHistory", history);
            settingsFragment.setArguments(b);
            ((PikaFoodMainActivity)adapter.context).showFragment("PROFILE", settingsFragment, true, true);
        }

        private final RestaurantOrderAdapter adapter;
        private final OrderBean.OrderHistory history;
    }

    /**
     * It is attached to the dialog's inner panel. Because the panel then has a click listener,
     * taps inside it are taken there and do not reach the outer layout, so the keyboard-hiding
     * listener does not fire.
     */
    static final class InnerClickListener implements View.OnClickListener
    {
        InnerClickListener(RestaurantOrderAdapter restaurantOrderAdapter) {
            this.adapter = restaurantOrderAdapter;
        }

        @Override
        public final void onClick(View v)
        {

        }

        private final RestaurantOrderAdapter adapter;
    }

    /**
     * Submits the review typed in the dialog. It reads the rating, the text and the order's
     * restaurant and unique ids, then sends them with the adapter's user id.
     */
    static final class SubmitReviewListener implements View.OnClickListener {
        SubmitReviewListener(RestaurantOrderAdapter restaurantOrderAdapter, EditText editText,
        Dialog dialog, RatingBar ratingBar, OrderBean.OrderHistory orderHistory) {
            this.adapter = restaurantOrderAdapter;
            this.text = editText;
            this.dialog = dialog;
            this.ratingBar = ratingBar;
            this.history = orderHistory;
        }

        @Override
        public final void onClick(View v) {
            // Text that is empty or only whitespace keeps the dialog open and shows a "type a
            // review" snackbar.
            if (!text.getText().toString().trim().isEmpty())
            {
                // The dialog is closed before the request is sent, so the reply can only show up
                // as a snackbar.
                dialog.dismiss();
                RestaurantOrderAdapter orderAdapter = adapter;
                Context ctx = orderAdapter.context;
                String userId = orderAdapter.userId;
                float rating = ratingBar.getRating();
                // The untrimmed text is sent, so leading and trailing spaces reach the server.
                String feedback = text.getText().toString();
                String restId = history.getRestId();
                String orderUniqueId = history.getOrderUniqueId();
                try {
                    // UTF-8 is always supported in Java, so this catch should not run. If it did,
                    // the raw text would be sent.
                    feedback = URLEncoder.encode(feedback, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = AppUtils.buildUrl((byte) 7);
                // The rating is a float and is added in its decimal form. For example, three and a
                // half stars gives "rating=3.5". Only the feedback is encoded; the ids go in as
                // they are.
                StringBuilder newParams = (new StringBuilder()).append("restId=").append(restId).append("&userId=").append(userId).append("&rating=").append(rating).append("&orderUniqueId=").append(orderUniqueId).append("&feedback=").append(feedback);
                new ApiRequest(ctx, url, (byte) 7, true, new ReviewResponseListener(orderAdapter, ctx), newParams.toString());
                return;
            }
            RestaurantOrderAdapter orderAdapter = adapter;
            AppUtils.showSnackbar(orderAdapter.context, orderAdapter.context.getResources().getString(R.string.typereview));
        }

        private final RestaurantOrderAdapter adapter;
        private final Dialog dialog;
        private final EditText text;
        private final RatingBar ratingBar;
        private final OrderBean.OrderHistory history;
    }

    /**
     * Closes the review dialog only when it exists and is showing, so a repeated tap does nothing.
     */
    static final class CloseDialogListener implements View.OnClickListener
    {
        CloseDialogListener(RestaurantOrderAdapter restaurantOrderAdapter, Dialog dialog) {
            this.adapter = restaurantOrderAdapter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v)
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }

        private final RestaurantOrderAdapter adapter;
        private final Dialog dialog;
    }

    /**
     * Builds and shows the review dialog for one order, wiring its close, submit and
     * keyboard-hiding controls.
     */
    static final class ReviewClickListener implements View.OnClickListener {
        ReviewClickListener(RestaurantOrderAdapter restaurantOrderAdapter,  OrderBean.OrderHistory orderHistory) {
            this.adapter = restaurantOrderAdapter;
            this.history = orderHistory;
        }

        @Override
        public final void onClick(View v)
        {
            RestaurantOrderAdapter orderAdapter = adapter;

            Dialog commentpopup = new Dialog(orderAdapter.context);
            // Android requires the title feature to be requested before any content is set on the
            // window.
            commentpopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commentpopup.getWindow().setContentView(R.layout.commentpopup);
            commentpopup.getWindow().setBackgroundDrawableResource(R.color.transparent);
            Display display = ((PikaFoodMainActivity)orderAdapter.context).getWindowManager().getDefaultDisplay();
            Rect rectgle = new Rect();
            Window window = ((PikaFoodMainActivity)orderAdapter.context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            int StatusBarHeight = rectgle.top;
            int width = display.getWidth();
            int height = display.getHeight();
            // The dialog fills the screen except the status bar. For example, a display 1920
            // pixels tall with the visible frame starting at 72 gives a 1848-pixel dialog.
            int dialogHeight = height - StatusBarHeight;
            commentpopup.getWindow().setLayout(width, dialogHeight);
            RelativeLayout relativeLayout = (RelativeLayout)commentpopup.findViewById(R.id.mainDialog);
            LinearLayout linear = (LinearLayout)commentpopup.findViewById(R.id.inner_linear);
            EditText editText = (EditText)commentpopup.findViewById(R.id.editText);
            RatingBar ratingBar = (RatingBar)commentpopup.findViewById(R.id.ratingBar);
            TextView done = (TextView)commentpopup.findViewById(R.id.done);
            ImageView btnClose = (ImageView)commentpopup.findViewById(R.id.btnClose);
            // A tap on the dim area around the panel hides the soft keyboard without closing the
            // dialog.
            relativeLayout.setOnClickListener(new HideKeyboardListener(orderAdapter, editText));
            linear.setOnClickListener(new InnerClickListener(orderAdapter));
            done.setOnClickListener(new SubmitReviewListener(orderAdapter, editText, commentpopup, ratingBar, history));
            btnClose.setOnClickListener(new CloseDialogListener(orderAdapter, commentpopup));
            commentpopup.show();
        }

        private final RestaurantOrderAdapter adapter;
        private final OrderBean.OrderHistory history;
    }

    static final class RepeatOrderClickListener implements View.OnClickListener {
        RepeatOrderClickListener(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
            this.adapter = restaurantOrderAdapter;
            this.history = orderHistory;
        }

        @Override
        public final void onClick(View v)
        {
            // The cart counts as empty when it is null, its menu is null, or the menu has no
            // items. In that case the repeat goes ahead without asking.
            if (((PikaFoodMainActivity)this.adapter.context).cartBean == null || ((PikaFoodMainActivity)this.adapter.context).cartBean.getMenu() == null || ((PikaFoodMainActivity)this.adapter.context).cartBean.getMenu().size() <= 0)
            {
                RestaurantOrderAdapter.repeatOrder(this.adapter, this.history);
                return;
            }
            // Otherwise the user must confirm, since repeating clears the current cart. Cancel only
            // dismisses; OK continues through ConfirmRepeatListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(adapter.context.getResources().getString(R.string.cartwarning));
            builder.setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new CancelRepeatListener(adapter));
            builder.setPositiveButton(adapter.context.getResources().getString(R.string.ok), new ConfirmRepeatListener(adapter, history));
            builder.show();
            return;
        }

        private final RestaurantOrderAdapter adapter;
        private final OrderBean.OrderHistory history;
    }

    /**
     * Crops loaded images to a circle by handing the bitmap to CircleTransformer. The pool and the
     * target size are not used.
     */
    static final class CircleTransformation extends BitmapTransformation
    {
        CircleTransformation(RestaurantOrderAdapter restaurantOrderAdapter, Context context)
        {
            super(context);
            this.adapter = restaurantOrderAdapter;
        }

        @Override
        protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
        {
            return CircleTransformer.toCircle(toTransform);
        }

        @Override
        public final String getId()
        {
            // Glide uses this id in its cache key, so every instance shares the same cached
            // circular results.
            return "Glide_Circle_Transformation";
        }

        private final RestaurantOrderAdapter adapter;
    }

    /**
     * The negative button of the cart warning. It only dismisses the dialog and leaves the cart as
     * it was.
     */
    static final class CancelRepeatListener implements DialogInterface.OnClickListener {
        CancelRepeatListener(RestaurantOrderAdapter restaurantOrderAdapter) {
            this.adapter = restaurantOrderAdapter;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }

        private final RestaurantOrderAdapter adapter;
    }

    /**
     * The positive button of the cart warning. It starts the same repeat request that an empty
     * cart starts directly.
     */
    static final class ConfirmRepeatListener implements DialogInterface.OnClickListener {
        ConfirmRepeatListener(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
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

    /**
     * Handles the restaurant-detail reply for a repeat. It first checks the result code, then
     * whether the restaurant is open. It then fills the cart detail from the history entry and the
     * first offer, and finally replaces the cart with the order's menu.
     */
    static final class RepeatOrderListener implements ResponseListener {
        RepeatOrderListener(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
            this.adapter = restaurantOrderAdapter;
            this.history = orderHistory;
        }

        @Override
        public final void onResponse(Object o)
        {
            o.toString();
            Gson gson = new Gson();
            // The same JSON is parsed twice: once as cart details with status and availability,
            // and once as restaurant details to read the offers.
            ExtraCartDetail cartDetail = gson.fromJson(o.toString(), ExtraCartDetail.class);
            // Any result code other than 1 shows the server's error message and leaves the cart
            // alone.
            if (cartDetail.getResult_code() == 1)
            {
                // Availability must be "1", in any case. Otherwise the restaurant-closed message
                // is shown and the cart stays as it was.
                if (cartDetail.getIsAvailable().equalsIgnoreCase("1"))
                {
                    CuisineListBean restDetails = gson.fromJson(o.toString(), CuisineListBean.class);
                    // Location, address, tax and branch come from the past order, not from the
                    // reply.
                    cartDetail.setRestId(history.getRestId());
                    cartDetail.setCountryId(history.getCountry());
                    cartDetail.setCityId(history.getCity());
                    cartDetail.setLocationId(history.getLocationId());
                    cartDetail.setIsFromFront(false);
                    cartDetail.setAddress(history.getAddressId());
                    cartDetail.setServiceTaxPercent(history.getServiceTaxPercent());
                    cartDetail.setServiceTax(history.getServiceTax());
                    cartDetail.setBranchId(history.getBranchId());
                    // Pickup is only ever set to true here. A value other than "1" leaves the
                    // detail's default in place.
                    if (history.getIsPickUp() != null && history.getIsPickUp().equalsIgnoreCase("1"))
                    {
                        cartDetail.setIsPickUp(true);
                    }
                    // Only the first offer is used. Each numeric field is copied and parsed only
                    // when it is not null, so for example a discount of "10" becomes 10.0. The
                    // offer name is always copied.
                    if (restDetails != null && restDetails.getOffers() != null && restDetails.getOffers().size() > 0)
                    {
                        if (restDetails.getOffers().get(0).getDiscountAmount() != null)
                        {
                            cartDetail.setDiscount(Double.parseDouble(restDetails.getOffers().get(0).getDiscountAmount()));
                        }
                        if (restDetails.getOffers().get(0).getMinimumPurchase() != null)
                        {
                            cartDetail.setMinimumOfferOrder(Double.parseDouble(restDetails.getOffers().get(0).getMinimumPurchase()));
                        }

                        if (restDetails.getOffers().get(0).getCatId() != null)
                        {
                            cartDetail.setCatId(Integer.parseInt(restDetails.getOffers().get(0).getCatId()));
                        }

                        if (restDetails.getOffers().get(0).getMaximumPurchase() != null)
                        {
                            cartDetail.setMaximumOfferorder(Double.parseDouble(restDetails.getOffers().get(0).getMaximumPurchase()));
                        }
                        if (restDetails.getOffers().get(0).getOfferId() != null)
                        {
                            cartDetail.setOfferId(restDetails.getOffers().get(0).getOfferId());
                        }

                        cartDetail.setOfferType(restDetails.getOffers().get(0).getName());
                    }
                    else
                    {
                        // With no offers, every offer field is reset to zero, or to "0" or an
                        // empty string, so no discount carries over.
                        cartDetail.setDiscount(0.0D);
                        cartDetail.setMinimumOfferOrder(0.0D);
                        cartDetail.setOfferId("0");
                        cartDetail.setCatId(0);
                        cartDetail.setMaximumOfferorder(0.0D);
                        cartDetail.setOfferType("");
                    }

                    if (cartDetail != null && cartDetail.getResult_code() == 1)
                    {
                        ((PikaFoodMainActivity)adapter.context).clearCart();
                        // The history entry is turned into JSON and read back as a CartBean, so
                        // only fields whose JSON names match are carried over.
                        CartBean cartBean = gson.fromJson(gson.toJson(history), CartBean.class);
                        ((PikaFoodMainActivity)adapter.context).cartMenus = new ArrayList<>();
                        for (int i = 0; i < cartBean.getMenu().size(); i++)
                        {
                            ((PikaFoodMainActivity)adapter.context).addToCart(cartBean.getMenu().get(i), cartDetail);
                        }
                    }
                    else
                    {
                        AppUtils.showSnackbar(adapter.context, cartDetail.getError_msg());
                    }
                }
                else
                {
                    AppUtils.showSnackbar(adapter.context, adapter.context.getResources().getString(R.string.restaurant_close));
                }
            }
            else
            {
                AppUtils.showSnackbar(adapter.context, cartDetail.getError_msg());
            }
        }

        private final RestaurantOrderAdapter adapter;
        private final OrderBean.OrderHistory history;
    }

    /**
     * Turns the review reply into a snackbar. A null reply shows a generic response error.
     * Otherwise a result code of 1 shows the success message and any other code shows the error
     * message.
     */
    static final class ReviewResponseListener implements ResponseListener {

        ReviewResponseListener(RestaurantOrderAdapter restaurantOrderAdapter,  Context context) {
            this.adapter = restaurantOrderAdapter;
            this.context = context;
        }

        @Override
        public final void onResponse(Object response)
        {
            if (response != null)
            {
                response.toString();
                RestaurantListBean result = (new Gson()).fromJson(response.toString(), RestaurantListBean.class);
                if (result.getResult_code() == 1)
                {
                    AppUtils.showSnackbar(this.context, result.getSuccess_msg());
                }
                else
                {
                    AppUtils.showSnackbar(this.context, result.getError_msg());
                }

                return;
            }

            AppUtils.showSnackbar(this.context, this.context.getResources().getString(R.string.response_error));
        }

        private final RestaurantOrderAdapter adapter;
        private final Context context;
    }

    /**
     * Closes the soft keyboard using the review text field's window token. The flag value 0 sets
     * no extra hiding conditions.
     */
    static final class HideKeyboardListener implements View.OnClickListener
    {
        HideKeyboardListener(RestaurantOrderAdapter restaurantOrderAdapter, EditText editText) {
            this.adapter = restaurantOrderAdapter;
            this.text = editText;
        }

        @Override
        public final void onClick(View v)
        {
            InputMethodManager imm = (InputMethodManager)this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.text.getWindowToken(), 0);
        }

        private final RestaurantOrderAdapter adapter;
        private final EditText text;
    }
}
