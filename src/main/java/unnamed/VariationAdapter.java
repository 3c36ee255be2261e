/*
 * Lists the choices for one option group of a menu item, inside a ProductAddToCartAdapter. Group
 * indexes below the item's price count show the passed price list as a single choice. Higher
 * indexes select an add-on group at groupIndex minus that count and show its sub add-ons as a
 * multi-choice capped by the group's count. Selections live as flags on the beans themselves.
 * Binding an add-on row reads the chosen price type so that add-on prices follow it, and toggling
 * an add-on also refreshes the parent adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.PriceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class VariationAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * Parent adapter, notified after each add-on toggle so that it re-renders with the new
     * selections.
     */
    ProductAddToCartAdapter addOnsAdapter;
    /**
     * E.g. with 2 item prices, groups 0 and 1 are price groups and group 3 maps to add-on group 1.
     */
    private int groupIndex;
    private CuisineListBean.Cuisine.Menu menuItem;
    private ArrayList<PriceBean> prices;
    /**
     * Type of the chosen price; add-on rows match it against the keys of each add-on's price map.
     */
    private String selectedType;

    public VariationAdapter(Context context, CuisineListBean.Cuisine.Menu menuBean, int groupPosition, ArrayList<PriceBean> prices, ProductAddToCartAdapter adapter) {
        this.context = context;
        this.groupIndex = groupPosition;
        menuItem = menuBean;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prices = prices;
        this.addOnsAdapter = adapter;
    }

    @Override
    public final int getCount() {
        int count = 0;
        // The price group counts the passed prices list, not getItemPrices. For add-ons a null sub
        // list counts 0, and any exception, such as an index past the add-on groups, is printed
        // and leaves the count at 0.
        if (groupIndex < menuItem.getItemPrices().size()) {
            count = prices.size();
        } else {
            try {
                int pos = groupIndex - menuItem.getItemPrices().size();
                count = menuItem.getItemAddonss().get(pos).getSubAddOnsData() != null ?
                        menuItem.getItemAddonss().get(pos).getSubAddOnsData().size() : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int postition) {
        // Returns null for every position, so rows are reached only through getView and the beans.
        return null;
    }

    @Override
    public final long getItemId(int postition) {
        return postition;
    }

    @Override
    public final View getView(final int postition, View convertView, ViewGroup parent) {
        VariationViewHolder variationViewHolder;

        // Views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            variationViewHolder = new VariationViewHolder();
            convertView = inflater.inflate(R.layout.food_productvariation_list_item, null);
            variationViewHolder.nameText = (TextView) convertView.findViewById(R.id.itemName);
            variationViewHolder.amountText = (TextView) convertView.findViewById(R.id.menuItemAmount);
            variationViewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.selectedImage);
            variationViewHolder.container = (LinearLayout) convertView.findViewById(R.id.listItem);
            convertView.setTag(variationViewHolder);
        } else {
            variationViewHolder = (VariationViewHolder) convertView.getTag();
        }

        if (groupIndex < menuItem.getItemPrices().size()) {
            variationViewHolder.nameText.setText(prices.get(postition).getType());

            variationViewHolder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + prices.get(postition).getAmount());

            // The icon follows the bean's flag on every bind, so a reused row never keeps the
            // previous choice's tick.
            if (prices.get(postition).isSelected()) {
                variationViewHolder.selectedIcon.setImageResource(R.drawable.green_right);
            } else {
                variationViewHolder.selectedIcon.setImageResource(R.drawable.none_right);
            }

            variationViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single choice: every flag is cleared before the clicked one is set, leaving
                    // exactly one price selected.
                    for (int i = 0; i < prices.size(); i++) {
                        prices.get(i).setIsSelected(false);
                    }
                    prices.get(postition).setIsSelected(true);
                    selectedType = prices.get(postition).getType();
                    notifyDataSetChanged();
                }
            });
        } else {
            int pos = groupIndex - menuItem.getItemPrices().size();
            // Recomputed on every add-on bind from the price flags, so add-on prices follow the
            // current variation; if no price is flagged, the earlier value is kept.
            for (int i = 0; i < prices.size(); i++) {
                if (prices.get(i).isSelected()) {
                    selectedType = prices.get(i).getType();
                }
            }

            final CuisineListBean.Cuisine.Menu.ItemAddonss itemAddonss = menuItem.getItemAddonss().get(pos);
            final ArrayList<CuisineListBean.Cuisine.Menu.ItemAddonss.SubAddOnsData> list = itemAddonss.getSubAddOnsData();

            // Exceptions while binding an add-on row are printed, and the row keeps whatever the
            // reused view already showed.
            try {
                if (list.size() > 0) {
                    variationViewHolder.nameText.setText(list.get(postition).getSubAddOnName());
                    // The sub add-on type is a default that the price-map loop may overwrite.
                    variationViewHolder.amountText.setText(list.get(postition).getSubAddOnType());
                    HashMap<String, String> addOnPrice = list.get(postition).getAddOnPrice();
                    Iterator<String> keys = addOnPrice.keySet().iterator();

                    // HashMap iteration order is unspecified, so when several entries write the
                    // text, the last one visited wins. A non-blank value is used only when its key
                    // equals selectedType, ignoring case, if there are several price types, and
                    // always when there is one. A blank value under any key writes the free label
                    // when the type equals the localized free word, and otherwise writes a zero
                    // price.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = addOnPrice.get(key);

                        if (value != null && !value.trim().isEmpty()) {
                            // With several price types only the price of the selected type is shown
                            if (prices.size() > 1) {
                                if (key.equalsIgnoreCase(selectedType)) {
                                    variationViewHolder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + value);
                                }
                            } else {
                                variationViewHolder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + value);
                            }
                        } else if (list.get(postition).getSubAddOnType() != null && list.get(postition).getSubAddOnType().equalsIgnoreCase(context.getResources().getString(R.string.free))) {
                            variationViewHolder.amountText.setText(list.get(postition).getSubAddOnType());
                        } else {
                            variationViewHolder.amountText.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrencyCode(context)) + "0");
                        }
                    }

                    if (list.get(postition).isSelected()) {
                        variationViewHolder.selectedIcon.setImageResource(R.drawable.green_right);
                    } else {
                        variationViewHolder.selectedIcon.setImageResource(R.drawable.none_right);
                    }

                    variationViewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Counts the current selections before toggling. Deselecting is always
                            // allowed, and selecting only while the count is below the group's
                            // limit; e.g. a limit of "2" with two selected shows the maximum toast
                            // instead. The limit is parsed on every click, and a non-numeric value
                            // throws from the click handler, which is outside the bind's try
                            // block.
                            int count = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelected())
                                    count++;
                            }
                            if (list.get(postition).isSelected()) {
                                list.get(postition).setIsSelected(false);
                            } else if (Integer.parseInt(itemAddonss.getCount()) > count) {
                                list.get(postition).setIsSelected(true);
                            } else {
                                AppUtils.showToast(context, context.getResources().getString(R.string.select_maximum) + " " + itemAddonss.getCount() + " " + context.getResources().getString(R.string.after_text));
                            }
                            // Both this list and the parent adapter are refreshed, because the
                            // parent's display depends on the add-on flags.
                            addOnsAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public final class VariationViewHolder {
        public LinearLayout container;
        public TextView nameText, amountText;
        public ImageView selectedIcon;
    }
}
