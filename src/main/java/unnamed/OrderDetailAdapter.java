/*
 * Lists the items of one order. The constructor flattens the order's menu items and their sub
 * add-ons into a list of DetailBean rows, and the adapter shows one row per entry followed by a
 * footer. Each menu item gives a section row with name, price, quantity and image, followed by one
 * sub-section row per sub add-on in its first addon group. When only a status entry is given, Gson
 * converts it to a history entry before flattening.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lanleren.food.pikafood.model.DetailBean;
import com.lanleren.food.pikafood.model.OrderBean;

import java.util.ArrayList;

public final class OrderDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private OrderBean.OrderStatus orderStatus;
    private OrderBean.OrderHistory orderHistory;
    /**
     * Flat row list built once in the constructor. Positions 0 to size - 1 index it directly, and
     * position size is the footer.
     */
    private ArrayList<DetailBean> detailBean;

    public static final class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        TextView subSectionName;
        TextView sectionName;
        TextView sectionPricetv;
        TextView quantityTv;
        TextView subSectionPriceTv;
        ImageView sectionRestImg;
        TextView subQuantity;

        public OrderDetailViewHolder(View v) {
            super(v);

            subSectionName = (TextView) v.findViewById(R.id.subSectionName);
            sectionName = (TextView) v.findViewById(R.id.sectionName);
            sectionPricetv = (TextView) v.findViewById(R.id.sectionPricetv);
            quantityTv = (TextView) v.findViewById(R.id.quantityTv);
            subSectionPriceTv = (TextView) v.findViewById(R.id.subSectionPriceTv);
            sectionRestImg = (ImageView) v.findViewById(R.id.sectionRestImg);
            subQuantity = (TextView) v.findViewById(R.id.subQuantity);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: an order with 2 items and 3 sub add-ons has 5 entries and
        // 6 rows.
        return detailBean.size() + 1;
    }

    // 1 = menu item section, 2 = add-on sub section, 3 = footer
    @Override
    public int getItemViewType(int position) {
        // Section type "0" maps to 1 and "1" maps to 2. Any other value gives 0, which inflates
        // the section layout but is left unbound.
        if (detailBean.size() == position) return 3;
        else if (detailBean.get(position).getSectionType().equalsIgnoreCase("0")) return 1;
        else if (detailBean.get(position).getSectionType().equalsIgnoreCase("1")) return 2;

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        switch (viewType) {
            case 1:

                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_detail_section, parent, false);
                break;

            case 2:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_detail_sub_section, parent, false);

                break;

            case 3:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.footer_grey, parent, false);
                break;

            default:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_detail_section, parent, false);

                break;
        }

        return new OrderDetailViewHolder(v);
    }

    public OrderDetailAdapter(Context context, OrderBean.OrderStatus orderStatus, OrderBean.OrderHistory orderHistory) {
        this.context = context;
        this.orderStatus = orderStatus;
        // "from" 1 passes only the status entry. Its items sit under the same "menu" key as a
        // history entry's, so it is read as one and lists the same rows.
        this.orderHistory = orderHistory != null || orderStatus == null ? orderHistory
                : new Gson().fromJson(new Gson().toJson(orderStatus), OrderBean.OrderHistory.class);
        // The list is filled inside the constructor, so getItemCount is correct before the adapter
        // is attached.
        this.detailBean = new ArrayList<>();
        buildDetails();
    }

    private void buildDetails() {
        if (orderHistory != null) {
            // Each menu item first adds a type "0" row. Its sub add-on rows follow it directly, so
            // the list keeps items and their add-ons together in order.
            for (int menu = 0; menu < orderHistory.getMenuItem().size(); menu++) {

                DetailBean bean = new DetailBean();

                bean.setSectionType("0");
                bean.setName(orderHistory.getMenuItem().get(menu).getItemName());
                // The price text is the currency pattern, a space and the raw rate. It is passed
                // through formatAmountString again at bind time.
                bean.setPrice(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + " " + orderHistory.getMenuItem().get(menu).getRate());
                bean.setQuantity(orderHistory.getMenuItem().get(menu).getQuantity());
                bean.setImage(orderHistory.getMenuItem().get(menu).getItemImage());
                detailBean.add(bean);

                // Sub rows are added only when the first addon group has ItemAddonss entries. Each
                // entry's SubAddOnsData list is walked in order, and each sub row repeats the
                // item's quantity.
                if (orderHistory.getMenuItem().get(menu).getMenuAddons().get(0).getItemAddonss() != null && orderHistory.getMenuItem().get(menu).getMenuAddons().get(0).getItemAddonss().size() > 0) {

                    for (int addOn = 0; addOn < orderHistory.getMenuItem().get(menu).getMenuAddons().get(0).getItemAddonss().size(); addOn++) {
                        ArrayList<OrderBean.OrderHistory.MenuItem.MenuAddons.ItemAddonss.SubAddOnsData> list
                                = orderHistory.getMenuItem().get(menu).getMenuAddons().get(0).getItemAddonss().get(addOn).getSubAddOnsData();

                        for (int subAddOn = 0; subAddOn < list.size(); subAddOn++) {
                            DetailBean beanSub = new DetailBean();
                            beanSub.setSectionType("1");
                            beanSub.setName(list.get(subAddOn).getSubAddOnName());
                            beanSub.setQuantity(orderHistory.getMenuItem().get(menu).getQuantity());
                            beanSub.setPrice(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + " " + list.get(subAddOn).getSubAddOnPrice());
                            detailBean.add(beanSub);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final OrderDetailViewHolder viewHolder = (OrderDetailViewHolder) holder;

        if (getItemViewType(pos) == 1) {
            // Section rows show the trimmed name, the price passed again through
            // formatAmountString, and the quantity; the image uses the same placeholder while
            // loading and on error.
            viewHolder.sectionName.setText(detailBean.get(pos).getName().trim());
            viewHolder.sectionPricetv.setText(String.format(context.getString(R.string.items_price_value), AppUtils.formatAmountString(detailBean.get(pos).getPrice())));
            viewHolder.quantityTv.setText(String.format(context.getString(R.string.quantity_with_value), detailBean.get(pos).getQuantity()));

            Glide.with(context).
                    load(detailBean.get(pos).getImage()).centerCrop().crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading)
                    .error(R.drawable.image_place_holder_loading).into(viewHolder.sectionRestImg);

        } else if (getItemViewType(pos) == 2) {

            viewHolder.subSectionName.setText(detailBean.get(pos).getName());
            // Sub rows show the quantity as " x " followed by the trimmed value, for example " x
            // 2".
            viewHolder.subQuantity.setText(" x " + detailBean.get(pos).getQuantity().trim());
            viewHolder.subSectionPriceTv.setText(AppUtils.formatAmountString(detailBean.get(pos).getPrice()));
        }
    }
}
