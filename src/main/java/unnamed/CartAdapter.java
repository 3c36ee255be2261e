/*
 * Shows a shopping cart as a RecyclerView list: a header row for choosing pickup or delivery, one
 * row per cart menu entry, and a footer. The order totals live in views outside the list, in the
 * card passed to the constructor. Binds and button clicks change quantities, the pickup flag and
 * the chosen branch, both in fields and in the ExtraCartDetail taken from the activity. refresh
 * then recomputes the money through calculateMoney and rebinds the list. Checkout writes the
 * totals and the pickup choice into that same detail object before the checkout screen is shown,
 * and removing an entry is handed to the CartItemListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.app.views.tickerview.TickerView;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;

import java.util.ArrayList;

public final class CartAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * Cart entries taken from the bean; quantity and price edits are written straight into these
     * objects. Adapter position p maps to menus index p - 1, because row 0 is the header.
     */
    public ArrayList<CartBean.Menu> menus;

    /**
     * Money state rebuilt by calculateMoney: subTotal is the sum of quantity times rate, total is
     * that sum less the offer plus tax, and offerAmount and tax are the parts shown in the card.
     */
    double total = 0;
    double subTotal = 0;
    double offerAmount = 0;
    private double tax = 0;
    /**
     * True when pickup is the chosen mode. It is read by calculateMoney, by the header bind and by
     * checkout, which copies it into the detail object.
     */
    boolean pickUp = false;
    /**
     * Set only while binding the header, when the pickup or delivery option is shown; the checkout
     * button refuses to proceed while it is still false.
     */
    boolean isDeliveryAvailable = false;
    /**
     * Index into the branch list of the chosen pickup branch, or -1 when none is chosen; checkout
     * in pickup mode requires it to be set.
     */
    int selectedBranchIndex = -1;

    private int count = 0;
    boolean rerender = true;

    /**
     * These views belong to the totals card found in the constructor, not to list rows, so each
     * row bind rewrites them.
     */
    private TextView taxValue;
    private TextView offerText;
    private TextView offerValue;
    private TickerView recycleOrderTotalValue;
    private TextView checkOut;
    CartItemListener listener;
    ExtraCartDetail extraCartDetail;


    /**
     * Holds the views of all three row layouts. A lookup that finds nothing in a given layout
     * leaves its field null, so each bind branch touches only the fields of its own row type.
     */
    public static final class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        ImageView deleteItem;
        ImageView plusIv;
        ImageView minusIv;
        TextView orderQantity;
        TextView orderPrice;
        TextView orderName;
        TextView specialRequest;
        CardView item;
        TextView pickUp;
        TextView delivery;
        View divider;
        LinearLayout addressLayout;
        TextView addressTitle;
        TextView address;

        public CartViewHolder(View v) {
            super(v);
            itemImg = (ImageView) v.findViewById(R.id.itemImg);
            deleteItem = (ImageView) v.findViewById(R.id.deleteItem);
            plusIv=(ImageView)v.findViewById(R.id.plusIv);
            minusIv=(ImageView)v.findViewById(R.id.minusIv);
            orderQantity = (TextView) v.findViewById(R.id.orderQantity);
            orderPrice = (TextView) v.findViewById(R.id.orderPrice);
            orderName = (TextView) v.findViewById(R.id.orderName);
            specialRequest = (TextView) v.findViewById(R.id.specialRequestTv);
            item = (CardView) v.findViewById(R.id.item);
            pickUp = (TextView) v.findViewById(R.id.pickup);
            delivery = (TextView) v.findViewById(R.id.delivery);
            divider = (View) v.findViewById(R.id.divider);
            addressLayout = (LinearLayout) v.findViewById(R.id.addresssLayout);
            addressTitle = (TextView) v.findViewById(R.id.addressTitle);
            address = (TextView) v.findViewById(R.id.address);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows frame the entries: with 3 menus there are 5 rows, the header at 0,
        // entries at 1 to 3 and the footer at 4.
        return menus.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // View types come from getItemViewType; any other value falls back to the cart entry
        // layout.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_recycle_header_new, parent, false);
                break;

            case 2:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_recycle_item_new, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.footer_grey, parent, false);
                break;
            default:

                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.food_order_recycle_item_new, parent, false);
                break;
        }

        return new CartViewHolder(v);
    }

    /**
     * Requires context to be the main activity, because its lastExtraDetail supplies the pickup,
     * delivery, branch and offer data that the rest of the flow shares.
     */
    public CartAdapter(Context context, CartBean cartBean, CardView view, CartItemListener listener) {

        this.context = context;
        this.menus = cartBean.getMenu();
        this.listener = listener;

        this.taxValue = (TextView) view.findViewById(R.id.taxValue);
        this.offerText = (TextView) view.findViewById(R.id.offerText);
        this.offerValue = (TextView) view.findViewById(R.id.offerValue);
        this.recycleOrderTotalValue = (TickerView) view.findViewById(R.id.recycle_order_totalvalue);
        // The ticker gets the numeric character set, centre gravity and the bold font before any
        // total is written to it.
        recycleOrderTotalValue.setCharacterList(CharacterSets.getNumericChars());
        recycleOrderTotalValue.setGravity(Gravity.CENTER);
        recycleOrderTotalValue.setTypeface(FontLoader.getTypeface(this.context, FontLoader.Roboto_Bold));
        this.checkOut = (TextView) view.findViewById(R.id.checkout);

        extraCartDetail = ((PikaFoodMainActivity) context).lastExtraDetail;
        // Starts from the stored pickup choice. A delivery status of "0" then forces pickup and
        // tells the user that delivery is not supported.
        pickUp = extraCartDetail.isPickUp();

        if (extraCartDetail != null) {
            if (extraCartDetail.getDeliveryStatus() != null && extraCartDetail.getDeliveryStatus().equals("0")) {
                AppUtils.showSnackbar(context, this.context.getResources().getString(R.string.delivertnotsupported));
                pickUp = true;
            }
        }

    }

    // 1 = header, 2 = cart item, 3 = footer
    @Override
    public int getItemViewType(int postion) {
        // Example with 2 menus: position 0 gives 1, position 3 gives 3, and positions 1 and 2 give
        // 2.
        if (postion == 0) return 1;
        else if (postion == menus.size() + 1) return 3;
        else return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every row type uses CartViewHolder, so this cast holds for any position.
        final CartViewHolder viewHolder = (CartViewHolder) holder;
        if (getItemViewType(position) == 1) {

            // Pickup is shown only when branches exist and the pickup flag is "1". Either visible
            // option marks delivery as available for checkout, and hiding either option also hides
            // the divider.
            if (extraCartDetail.getBranches() != null && extraCartDetail.getBranches().size() > 0 && extraCartDetail.getIsPickupActive() != null
                    && extraCartDetail.getIsPickupActive().equalsIgnoreCase("1")) {
                viewHolder.pickUp.setVisibility(View.VISIBLE);
                isDeliveryAvailable = true;
            } else {
                viewHolder.pickUp.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }

            if (extraCartDetail.getDeliveryStatus() != null && extraCartDetail.getDeliveryStatus().equals("1")) {
                viewHolder.delivery.setVisibility(View.VISIBLE);
                isDeliveryAvailable = true;
            } else {
                viewHolder.delivery.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }

            if (extraCartDetail != null) {
                viewHolder.pickUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With branches, the choice is made in the dialog, which itself sets
                        // pickUp and refreshes. Without branches, pickup is set at once with
                        // branch id "0".
                        rerender = false;
                        if (extraCartDetail.getBranches() != null && extraCartDetail.getBranches().size() > 0) {
                            showBranchDialog(viewHolder.addressTitle);
                        } else {
                            extraCartDetail.setBranchId("0");
                            pickUp = true;
                            refresh();
                        }
                    }
                });

                // Tapping the address row reopens the same branch choice as the pickup option.
                viewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rerender = false;
                        if (extraCartDetail.getBranches() != null && extraCartDetail.getBranches().size() > 0) {
                            showBranchDialog(viewHolder.addressTitle);
                        } else {
                            extraCartDetail.setBranchId("0");
                            pickUp = true;
                            refresh();
                        }
                    }
                });

                // With delivery status "0", the delivery option gets no click listener and pickup
                // is forced again on each header bind.
                if (extraCartDetail.getDeliveryStatus() != null && extraCartDetail.getDeliveryStatus().equals("0")) {
                    pickUp = true;
                } else {
                    viewHolder.delivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickUp = false;
                            refresh();
                        }
                    });
                }
            }

            // Pickup mode ticks the pickup option and shows the branch address; the else branch
            // ticks delivery, hides the address and resets the branch id to "0".
            if (pickUp) {
                viewHolder.pickUp.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.green_right, 0, 0, 0);
                viewHolder.delivery.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.none_right, 0, 0, 0);

                if (isDeliveryAvailable) {
                    viewHolder.addressLayout.setVisibility(View.VISIBLE);
                    viewHolder.address.setText(extraCartDetail.getBranchAddress() != null ? extraCartDetail.getBranchAddress() : "" );
                }

                String id = extraCartDetail.getBranchId();

                // The branch whose id equals the stored id is taken. The stored address is then
                // replaced by that branch's, which also restores selectedBranchIndex after a refresh.
                if (extraCartDetail.getBranches() != null && id != null && !id.isEmpty()) {
                    for (int i = 0; i < extraCartDetail.getBranches().size(); i++) {
                        if (extraCartDetail.getBranches().get(i).getBranchId().equals(id)) {
                            extraCartDetail.setBranchId(extraCartDetail.getBranches().get(i).getBranchId());
                            extraCartDetail.setBranchAddress(extraCartDetail.getBranches().get(i).getAddress());
                            selectedBranchIndex = i;
                            break;
                        }
                    }
                }

                // Written after the lookup, so the row shows the address matched by id rather than
                // the one set before it.
                viewHolder.address.setText(extraCartDetail.getBranchAddress());

            } else {
                viewHolder.addressLayout.setVisibility(View.GONE);
                extraCartDetail.setBranchId("0");
                viewHolder.pickUp.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.none_right, 0, 0, 0);
                viewHolder.delivery.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.green_right, 0, 0, 0);
            }
        } else if (getItemViewType(position) == 2) {

            try {
                // Subtracting the header row gives the menus index; it is captured as final so
                // that the click handlers below reuse it.
                final int menuIndex = position - 1;
                // The name comes from the first addon entry. An empty addon list throws, and the
                // outer catch then leaves the row partly bound.
                viewHolder.orderName.setText(menus.get(menuIndex).getMenuAddonses().get(0).getMenuName());
                viewHolder.orderQantity.setText(menus.get(menuIndex).getQuantity());
                // The row shows the stored line price, which after an edit is quantity times rate,
                // not the unit rate.
                viewHolder.orderPrice.setText(String.format(context.getString(R.string.currency_with_cash), AppUtils.getCurrencyCode(context), AppUtils.formatAmountString(menus.get(menuIndex).getPrice())));

                // The special request is shown only when it has non-blank text.
                if (menus.get(menuIndex).getSpecialRequest() != null) {
                    if (!menus.get(menuIndex).getSpecialRequest().trim().isEmpty()) {
                        viewHolder.specialRequest.setVisibility(View.VISIBLE);
                        viewHolder.specialRequest.setText(menus.get(menuIndex).getSpecialRequest());
                    } else {
                        viewHolder.specialRequest.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.specialRequest.setVisibility(View.GONE);
                }

                // Image errors are caught separately, so the quantity and delete handlers below
                // are still attached.
                try {
                    Glide.with(context).
                            load(menus.get(menuIndex).getItemImage()).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading)
                            .error(R.drawable.image_place_holder_loading).into(viewHolder.itemImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.minusIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Quantity and rate are parsed from their string fields on each click.
                        // Quantity stops at 1, so minus does nothing there. Example: quantity 3 at
                        // rate 40 becomes 2, with line price 80.0.
                        int quantity = Integer.parseInt(menus.get(menuIndex).getQuantity());
                        double price = Double.parseDouble(menus.get(menuIndex).getRate());
                        if (quantity > 1) {
                            quantity--;
                            viewHolder.orderQantity.setText(String.valueOf(quantity));
                            menus.get(menuIndex).setQuantity(String.valueOf(quantity));

                            double totalPrice = (double) quantity * price;
                            try{
                                // The price is round-tripped through formatAmount with commas
                                // removed; if that text fails to parse, the unrounded product is
                                // kept.
                                totalPrice = Double.parseDouble(AppUtils.formatAmount(totalPrice).replace(",",""));
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            viewHolder.orderPrice.setText(String.format(context.getString(R.string.currency_with_cash), AppUtils.getCurrencyCode(context), String.valueOf(totalPrice)));
                            menus.get(menuIndex).setPrice(String.valueOf(totalPrice));
                            // refresh recomputes the totals and rebinds the list, which also
                            // redraws the card views.
                            rerender = false;
                            refresh();
                        }
                    }
                });

                viewHolder.plusIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same steps as minus, but with no limit: quantity 2 at rate 40
                        // becomes 3, with line price 120.0.
                        int quantity = Integer.parseInt(menus.get(menuIndex).getQuantity());
                        double price = Double.parseDouble(menus.get(menuIndex).getRate());
                        quantity++;
                        menus.get(menuIndex).setQuantity(String.valueOf(quantity));
                        viewHolder.orderQantity.setText(String.valueOf(quantity));

                        double totalPrice = (double) quantity * price;
                        try{
                            totalPrice = Double.parseDouble(AppUtils.formatAmount(totalPrice).replace(",",""));
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        viewHolder.orderPrice.setText(String.format(context.getString(R.string.currency_with_cash), AppUtils.getCurrencyCode(context), String.valueOf(totalPrice)));
                        menus.get(menuIndex).setPrice(String.valueOf(totalPrice));
                        rerender = false;
                        refresh();
                    }
                });

                viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removal is left to listener.deleteCartItem, which receives the menu index
                        // rather than the adapter position.
                        rerender = true;
                        listener.deleteCartItem(menuIndex);
                    }
                });

            } catch (Exception e) {
                // Any failure while binding an entry row is only logged; the totals below are
                // still updated.
                e.printStackTrace();
            }
        }

        // Totals are recomputed on each row bind, so the card follows the current menus and mode.
        calculateMoney();

        this.offerText.setVisibility(View.GONE);
        this.offerValue.setVisibility(View.GONE);
        // The offer rows are hidden first and shown only for a nonzero offer, labelled with the
        // offer type.
        if (offerAmount != 0) {
            this.offerText.setVisibility(View.VISIBLE);
            this.offerValue.setVisibility(View.VISIBLE);
            this.offerText.setText(extraCartDetail.getOfferType());
            this.offerValue.setText(AppUtils.formatAmount(offerAmount));
        }

        if (extraCartDetail != null) {
            this.taxValue.setText(AppUtils.formatAmount(tax));
            this.recycleOrderTotalValue.setText(String.format(context.getString(R.string.currency_with_cash), AppUtils.getCurrencyCode(context), AppUtils.formatAmount(total)));
        }

        // Checkout needs at least one available option. Pickup mode also needs a chosen branch,
        // while delivery mode goes straight through.
        this.checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeliveryAvailable) {
                    if (pickUp) {
                        if (selectedBranchIndex != -1) {
                            checkout();
                        } else {
                            AppUtils.showSnackbar(context, context.getString(R.string.pickup_address));
                        }
                    } else
                        checkout();
                } else {
                    AppUtils.showSnackbar(context, context.getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Lists the branches in a single-choice dialog, preselected at selectedBranchIndex. Accepting
     * a choice stores the branch id, address and pickUp, then refresh rebinds the header, whose
     * lookup maps the id back to its index.
     */
    public void showBranchDialog(final TextView addressTitle) {
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.single_choice_dialog);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ImageView cross = (ImageView) dialog.findViewById(R.id.crossbrn);
        TextView done = (TextView) dialog.findViewById(R.id.done);
        final BranchListAdapter adapter = new BranchListAdapter(context, extraCartDetail.getBranches(), selectedBranchIndex);
        listView.setAdapter(adapter);
        dialog.show();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button also applies a choice that was made, and it retitles the
                // address row as well. With no choice, it clears the index and closes.
                if (adapter.selected >= 0) {
                    selectedBranchIndex = adapter.selected;
                    dialog.dismiss();
                    pickUp = true;
                    extraCartDetail.setBranchId(extraCartDetail.getBranches().get(adapter.selected).getBranchId());
                    extraCartDetail.setBranchAddress(extraCartDetail.getBranches().get(adapter.selected).getAddress());
                    addressTitle.setText(context.getString(R.string.change_pickup_address));
                    refresh();
                } else {
                    selectedBranchIndex = -1;
                    dialog.dismiss();
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done with no choice keeps the dialog open and asks the user to pick a branch.
                if (adapter.selected >= 0) {
                    selectedBranchIndex = adapter.selected;
                    dialog.dismiss();
                    pickUp = true;
                    extraCartDetail.setBranchId(extraCartDetail.getBranches().get(adapter.selected).getBranchId());
                    extraCartDetail.setBranchAddress(extraCartDetail.getBranches().get(adapter.selected).getAddress());
                    refresh();
                } else {
                    selectedBranchIndex = -1;
                    AppUtils.showSnackbar(context, context.getResources().getString(R.string.please_select_pickup_address));
                }
            }
        });
    }

    /**
     * Totals are recomputed before notifying, so the rebound rows and the card see the new
     * numbers.
     */
    public void refresh() {
        calculateMoney();
        notifyDataSetChanged();
    }

    /**
     * Proceeds only when the network is connected and getIsAvailable is "1". It stores total and
     * subTotal as strings, records the pickup mode, and has the activity show a new
     * CheckoutFragment, passing "CART".
     */
    public void checkout() {
        if (NetworkChecker.isConnected(context)) {

            if (extraCartDetail != null) {
                if (extraCartDetail.getIsAvailable().equalsIgnoreCase("1")) {
                    extraCartDetail.setTotalAmount(total + "");
                    extraCartDetail.setSubTotal(subTotal + "");
                    CheckoutFragment fragment = new CheckoutFragment();
                    extraCartDetail.setIsPickUp(pickUp);
                    ((PikaFoodMainActivity) context).showFragment("CART", fragment, true, true);
                } else {
                    AppUtils.showSnackbar(context, context.getResources().getString(R.string.restaurant_closed));
                }
            }
        } else {
            AppUtils.showSnackbar(context, context.getResources().getString(R.string.no_network));
        }
    }

    /**
     * Adds quantity times rate over all menus into both total and subTotal, subtracts the offer,
     * adds tax on the discounted amount and rounds through formatAmount. Example: 2 × 50 plus 1 ×
     * 100 gives 200. A catId 2 offer of 10% is 20, capped at a maximum of 15, so total is 185.
     * With 5% tax, tax is 9.25 and total 194.25.
     */
    public void calculateMoney() {
        total = 0;
        subTotal = 0;
        for (int index = 0; index < menus.size(); index++) {
            int quantity = Integer.parseInt(menus.get(index).getQuantity());
            double price = Double.parseDouble(menus.get(index).getRate());
            total = total + ((double) quantity * price);
            subTotal = subTotal + ((double) quantity * price);
        }

        offerAmount = 0;
        if (extraCartDetail != null) {
            // An offer applies only at or above the minimum order. catId 1 is a flat discount and
            // catId 2 is a percentage capped at getMaximumOfferorder; any other id gives no offer.
            if (total >= extraCartDetail.getMinimumOfferOrder()) {
                if (extraCartDetail.getCatId() == 1) {
                    offerAmount = extraCartDetail.getDiscount();
                } else if (extraCartDetail.getCatId() == 2) {
                    offerAmount = (extraCartDetail.getDiscount() * total) / 100;
                    if (extraCartDetail.getMaximumOfferorder() < offerAmount) {
                        offerAmount = extraCartDetail.getMaximumOfferorder();
                    }
                }
            }

            // Everything from here on shares one try block, so a non-numeric tax percent leaves
            // total at its discounted value and tax at its previous value.
            try {
                extraCartDetail.setOfferPrice(offerAmount + "");
                total -= offerAmount;

                // Tax is taken on the total after the offer.
                tax = (Double.parseDouble(extraCartDetail.getServiceTaxPercent()) * total) / 100;

                // In delivery mode, a location whose id matches the stored location id clears the
                // delivery charge; the loop stops at the first match.
                if (!pickUp && extraCartDetail.getLocation() != null && extraCartDetail.getLocationId() != null) {
                    for (int index = 0; index < extraCartDetail.getLocation().size(); index++) {
                        if (extraCartDetail.getLocationId().equalsIgnoreCase(extraCartDetail.getLocation().get(index).getLocationId())) {
                            try {
                                extraCartDetail.setDeliveryCharge(null);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                total += tax;
                // Tax and the figures below are rounded by formatting them and parsing the text
                // back with commas stripped; tax is added to total before tax itself is rounded.
                tax = Double.parseDouble(AppUtils.formatAmount(tax).replace(",", ""));
                extraCartDetail.setServiceTax(tax + "");

                total = Double.parseDouble(AppUtils.formatAmount(total).replace(",", ""));
                subTotal = Double.parseDouble(AppUtils.formatAmount(subTotal).replace(",", ""));
                offerAmount = Double.parseDouble(AppUtils.formatAmount(offerAmount).replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
