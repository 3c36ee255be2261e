/*
 * Shows a user's orders from one OrderBean in a RecyclerView, with one grey footer row after the
 * last order. getItemCount adds one row to the order count, and getItemViewType gives the last
 * position type 3 and every other position type 2. onCreateViewHolder wraps either layout in the
 * same holder, and onBindViewHolder fills only type 2 rows. The more and details buttons open an
 * OrderSettingsFragment through the host activity, and the tracking area sends an API request
 * whose reply goes to a listener on the owning fragment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanleren.food.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

public final class OrderStatusAdapter extends RecyclerView.Adapter {
    Context context;
    OrderStatusFragment fragment;
    private OrderBean orderBean;
    /**
     * Text shown in the duration field when the delivery time is exactly "0".
     */
    private String placeholder = "--";
    private int offset = 0;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 is the footer; type 2 and any other value get the order row layout.
        switch (viewType) {
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_order_status_item_new, parent, false);
                return new OrderStatusViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_grey, parent, false);
                return new OrderStatusViewHolder(view);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_order_status_item_new, parent, false);
        return new OrderStatusViewHolder(view);
    }

    public OrderStatusAdapter(Context context, OrderBean orderBean, OrderStatusFragment fragment) {
        this.context = context;
        this.orderBean = orderBean;
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every path in onCreateViewHolder builds an OrderStatusViewHolder,
        // the footer included.
        OrderStatusViewHolder orderStatusViewHolder = (OrderStatusViewHolder) holder;

        // Footer rows (type 3) fall through and are left as inflated.
        switch (getItemViewType(position)) {
            case 2:
                // Positions map straight onto the status list, because the footer sits after all
                // orders.
                final OrderBean.OrderStatus orderStatus = orderBean.getOrderStatus().get(position);

                if (orderStatus != null) {
                    // All three menu views are hidden first because holders are recycled. One dish
                    // shows the first name, two show both names, and three or more also show the
                    // more button.
                    int count = orderStatus.getMenu().size();
                    orderStatusViewHolder.secondItemName.setVisibility(View.INVISIBLE);
                    orderStatusViewHolder.firstItemName.setVisibility(View.INVISIBLE);
                    orderStatusViewHolder.moreButton.setVisibility(View.INVISIBLE);
                    if (count > 0) {
                        orderStatusViewHolder.firstItemName.setVisibility(View.VISIBLE);
                        orderStatusViewHolder.firstItemName.setText(orderStatus.getMenu().get(0).getItemName());
                        if (count > 1) {
                            orderStatusViewHolder.secondItemName.setVisibility(View.VISIBLE);
                            orderStatusViewHolder.secondItemName.setText(orderStatus.getMenu().get(1).getItemName());
                            if (count > 2)
                                orderStatusViewHolder.moreButton.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener is set even when the more button stays hidden.
                    orderStatusViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openOrderSettings(orderStatus);
                        }
                    });

                    // Status codes are compared as strings: "0" pending, "1" delivered, "2" in
                    // process, "3" dispatched, "4" ready, "5" cancelled. Any other value leaves
                    // the label unchanged. Only delivered and cancelled change the colour and make
                    // the button unclickable. A recycled row first takes back the default colour,
                    // which the details button keeps.
                    orderStatusViewHolder.trackOrderButton.setTextColor(orderStatusViewHolder.orderDetailButton.getTextColors());
                    if (orderStatus.getStatus().equalsIgnoreCase("0")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.pending));
                    } else if (orderStatus.getStatus().equalsIgnoreCase("1")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.delivered));
                        orderStatusViewHolder.trackOrderButton.setTextColor(AppUtils.getColor(context, R.color.food_jellybean));
                        orderStatusViewHolder.trackOrderButton.setClickable(false);
                    } else if (orderStatus.getStatus().equalsIgnoreCase("2")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.in_process));
                    } else if (orderStatus.getStatus().equalsIgnoreCase("3")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.dispatched));
                    } else if (orderStatus.getStatus().equalsIgnoreCase("4")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.ready));
                    } else if (orderStatus.getStatus().equalsIgnoreCase("5")) {
                        orderStatusViewHolder.trackOrderButton.setText(context.getResources().getString(R.string.cancelled));
                        orderStatusViewHolder.trackOrderButton.setTextColor(AppUtils.getColor(context, R.color.error_stroke_color));
                        orderStatusViewHolder.trackOrderButton.setClickable(false);
                    }

                    // A stored time in 24-hour form is rewritten as date, 12-hour time and AM/PM
                    // marker; a null or empty value clears text left over from a recycled row.
                    if (orderStatus.getCreatedOn() != null && !orderStatus.getCreatedOn().isEmpty())
                        orderStatusViewHolder.dateTimeText.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd, hh:mm aaa", orderStatus.getCreatedOn()));
                    else
                        orderStatusViewHolder.dateTimeText.setText("");

                    // Pickup orders show the pickup label whatever their delivery time. Otherwise
                    // "0" shows "--", and e.g. "45" shows 45 followed by the localized minutes
                    // word.
                    if (orderStatus.getIsPickUp() != null && orderStatus.getIsPickUp().equalsIgnoreCase("1")) {
                        orderStatusViewHolder.durationText.setText(context.getString(R.string.pickup));
                    } else if (orderStatus.getDeliveryTime() != null && !orderStatus.getDeliveryTime().isEmpty()) {
                        String time = orderStatus.getDeliveryTime();
                        if (time.equals("0")) {
                            orderStatusViewHolder.durationText.setText(placeholder);
                        } else {
                            orderStatusViewHolder.durationText.setText(time + " " + context.getString(R.string.minutes));
                        }
                    } else {
                        // Clearing covers recycled rows whose last order had a duration.
                        orderStatusViewHolder.durationText.setText("");
                    }

                    // The currency string resource is formatted with the currency code, and the
                    // parsed total is appended. A total that does not parse as a double throws
                    // NumberFormatException out of the bind.
                    orderStatusViewHolder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + AppUtils.formatAmount(Double.parseDouble(orderStatus.getTotalAmount())));
                    // The first dish's image is cropped to a circle by CircleTransformer. getId
                    // returns a fixed key, so Glide's cache treats every use of this
                    // transformation as the same one.
                    if (orderStatus.getMenu() != null && orderStatus.getMenu().size() > 0)
                        Glide.with(context).load(orderStatus.getMenu().get(0).getItemImage()).placeholder(R.drawable.placeholder_2).transform(new BitmapTransformation[]{new BitmapTransformation(context) {
                            @Override
                            protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                return CircleTransformer.toCircle(toTransform);
                            }

                            @Override
                            public final String getId() {
                                return "Glide_Circle_Transformation";
                            }
                        }}).into(orderStatusViewHolder.restaurantImage);
                    else
                        Glide.clear(orderStatusViewHolder.restaurantImage);
                }

                // The tracking request is built from the logged-in user's id only, not from this
                // row's order, so every row sends the same request.
                orderStatusViewHolder.trackOrderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.getActivity();
                        String url = AppUtils.buildUrl((byte) 8);
                        String params = "userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
                        // The reply is handled by OrderStatusFragment.TrackDeliveryListener, which
                        // is given the fragment and context.
                        new ApiRequest(context, url, (byte) 8, true, new OrderStatusFragment.TrackDeliveryListener(fragment, context), params);
                    }
                });

                orderStatusViewHolder.orderDetailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openOrderSettings(orderStatus);
                    }
                });
                break;
        }
    }

    /**
     * Packs "from" = 1 and the serialized order status into the new fragment's arguments, then
     * asks the host to show it under the tag "SETTINGS". The context must be a
     * PikaFoodMainActivity, or the cast throws ClassCastException.
     */
    public final void openOrderSettings(OrderBean.OrderStatus orderStatus) {
        OrderSettingsFragment orderSettingsFragment = new OrderSettingsFragment();
        Bundle order = new Bundle();
        order.putInt("from", 1);
        order.putSerializable("orderStatus", orderStatus);
        orderSettingsFragment.setArguments(order);
        ((PikaFoodMainActivity) context).showFragment("SETTINGS", orderSettingsFragment, true, true);

    }

    @Override
    public final int getItemViewType(int position) {
        // With 4 orders there are 5 rows: positions 0 to 3 are type 2 and position 4 is type 3.
        int viewType = 2;
        if (orderBean.getOrderStatus().size() == position) {
            viewType = 3;
        }
        return viewType;
    }

    @Override
    public final int getItemCount() {
        // The extra row is the footer, so an empty order list still yields one row.
        return orderBean.getOrderStatus().size() + 1;
    }

    /**
     * One holder class serves both layouts; on the footer the lookups find no matching views and
     * the fields stay null.
     */
    public final static class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        TextView firstItemName, secondItemName, moreButton, ratingNumText, dateTimeText;
        RatingBar ratingBar;
        LinearLayout trackOrderLayout;
        TextView trackOrderButton;
        TextView orderDetailButton;
        ImageView restaurantImage;
        TextView durationText, amountText;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            firstItemName = (TextView) itemView.findViewById(R.id.orderName1);
            secondItemName = (TextView) itemView.findViewById(R.id.orderName2);
            moreButton = (TextView) itemView.findViewById(R.id.moreBtn);
            dateTimeText = (TextView) itemView.findViewById(R.id.dateTimeTv);
            trackOrderLayout = (LinearLayout) itemView.findViewById(R.id.trackOrderLL);
            trackOrderButton = (TextView) itemView.findViewById(R.id.trackOrderBtn);
            orderDetailButton = (TextView) itemView.findViewById(R.id.orderDetailBtn);
            restaurantImage = (ImageView) itemView.findViewById(R.id.restImage);
            durationText = (TextView) itemView.findViewById(R.id.timeDurationTv);
            amountText = (TextView) itemView.findViewById(R.id.amountTv);
            ratingNumText = (TextView) itemView.findViewById(R.id.ratingBarNum);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

}
