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

/**
 * Lists one card per past order followed by a single footer row, so the adapter always shows one
 * more row than there are orders.
 */
public final class RestaurantOrderAdapter extends RecyclerView.Adapter
{
    Context context;
    String userId;
    private OrderBean orderBean;
    private int offset = 0;

    public RestaurantOrderAdapter(Context context, OrderBean orderBean) {
        this.context = context;
        this.orderBean = orderBean;
        // The user id is read once here from the login profile and later sent with review
        // submissions, so a logged-in profile must exist when the adapter is built.
        this.userId = StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
    }

    // Asks the server for the restaurant's current details and refills the cart from the given order.
    static void repeatOrder(RestaurantOrderAdapter adapter, OrderBean.OrderHistory history) {
        String url = AppUtils.getApiUrl((byte) 15);
        String params = "restId=" + history.getRestId();
        // The reply goes to RestaurantOrderAdapter$10, which rebuilds the cart from this history
        // entry only if the restaurant reports itself available.
        new ApiRequest(adapter.context, url, (byte) 15, true, new RestaurantOrderAdapter$10(adapter, history), params);
    }

    @Override
    public final int getItemViewType(int i) {
        // The position equal to the order count is the footer (type 2), and every earlier position
        // is an order (type 1). With 3 orders, positions 0 to 2 are type 1 and position 3 is type
        // 2.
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

            default:
                // Unknown view types fall back to the order card layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_order_history_item_new, parent, false);
                break;
        }

        // Both layouts are wrapped in OrderViewHolder; the footer row never has its fields bound.
        return new OrderViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The extra row is the footer, so an empty history still yields one row.
        return this.orderBean.getOrderHistory().size() + 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i)
    {
        final OrderViewHolder holder = (OrderViewHolder)viewHolder;
        // Only order rows are bound, because the footer carries no data.
        if (this.getItemViewType(i) == 1)
        {
            final OrderBean.OrderHistory history = this.orderBean.getOrderHistory().get(i);
            holder.restNameText.setText(history.getCompanyName());
            holder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencySymbol(context)) + " " + AppUtils.formatAmount(history.getTotalAmount()));
            String date = AppUtils.formatDate("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy, hh:mm aaa", history.getCreatedOn());
            holder.dateText.setText(date);
            holder.mainCard.setOnClickListener(new RestaurantOrderAdapter$1(this, history));
            holder.reviewLayout.setOnClickListener(new RestaurantOrderAdapter$5(this, history));
            // A delivery check of "2" hides the repeat-order action together with its divider.
            if (history.getDeliveryCheck() != null && history.getDeliveryCheck().equals("2"))
            {
                holder.repeatOrderLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.repeatOrderLayout.setOnClickListener(new RestaurantOrderAdapter$6(this, history));

            // The image is loaded only when the order has at least one menu item.
            if (history.getMenuItem() != null && history.getMenuItem().size() > 0)
            {
                String img = history.getCompanyLogo();
                // Falls back to the restaurant profile image when there is no company logo.
                if (img == null)
                {
                    img = history.getRestProfileImg();
                }

                // The same drawable serves as placeholder and error image, and
                // RestaurantOrderAdapter$7 crops the loaded image to a circle.
                ImageLoader2.with(context)
                        .load(img)
                        .placeholder(R.drawable.image_place_holder_loading)
                        .error(R.drawable.image_place_holder_loading)
                        .transform(new BitmapTransform[] {
                                new RestaurantOrderAdapter$7(this, context)
                        }).into(holder.orderImage);
            }
        }
        else
        {
            this.getItemViewType(i);
        }
    }

    /**
     * Holds the views of one order card; every id looked up here must exist in the inflated
     * layout.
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
}
