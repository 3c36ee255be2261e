/*
 * Builds the add-to-cart screen for one menu item as a RecyclerView list. The list has a header
 * with the image and description, one row per price option and per add-on group, and a footer with
 * quantity, total and the add-to-cart action. Tapping a price or add-on row opens a paged dialog
 * whose per-page adapters get the same menu, priceList and this adapter; when it closes, every row
 * rebinds from the isSelected flags on those shared objects. selectedPrice, selectedType and
 * quantity are shared by all rows, and calculateTotal combines them into the unit price used by
 * the footer and the cart entry. Adding goes through the host activity, which the context must be,
 * after a check against the restaurant of the last added item.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.app.views.tickerview.TickerView;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.api.indicator.CircleIndicator;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.PriceBean;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

/**
 * Row positions: 0 is the header, 1 to pageCount are price and add-on rows, and pageCount + 1 is
 * the footer. One ItemViewHolder class serves all three layouts.
 */
public final class ProductAddToCartAdapter extends RecyclerView.Adapter {
    /**
     * Warning text shown in the variation dialog.
     */
    TextView warningTv;
    /**
     * Circle indicator for viewpager.
     */
    CircleIndicator pageIndicator;
    /**
     * ViewPager holding the price and add-on pages of the variation dialog.
     */
    ViewPager viewPager;
    /**
     * Number of price and add-on pages.
     */
    int pageCount;
    /**
     * Next and Prev Buttons.
     */
    ImageView nextBtn, prevBtn;
    /**
     * TextView that displays the heading for the viewpager.
     */
    TextView headingTv;
    /**
     * Context object, expected to be a PikaFoodMainActivity.
     */
    Context context;
    /**
     * A wrapper holding menu data.
     */
    CuisineListBean.Cuisine.Menu menu;
    /**
     * Prices available for the item.
     */
    ArrayList<PriceBean> priceList;
    /**
     * An adapter holding data for viewPager .
     */
    VariationPagerAdapter pagerAdapter;
    /**
     * Price amount as a string, keyed by price type and taken from the menu; stays null when the
     * menu has no map.
     */
    private HashMap<String, String> priceMap;
    /**
     * Selected Price By User.
     */
    double selectedPrice;
    /**
     * Selected TypeBy User.
     */
    String selectedType;
    /**
     * The quantity of the current product.
     */
    int quantity = 1;
    /**
     * Cart total of selected items in double.
     */
    private double total = 0.0;
    /**
     * Whether the price row is bound for the first time.
     */
    private boolean firstSelection = true;

    /**
     * Constructs a ProductAddToCartAdapter.
     *
     */
    public ProductAddToCartAdapter(final Context context,
                                   final CuisineListBean.Cuisine.Menu menu) {
        this.context = context;
        this.menu = menu;
        // pageCount counts one page for each item price plus one for each add-on group, e.g. 2
        // prices and 3 groups give 5 pages and 7 list rows.
        if (this.menu.getItemPrices() != null) {
            pageCount = this.menu.getItemPrices().size();
        }
        if (this.menu.getItemAddonss() != null) {
            pageCount += this.menu.getItemAddonss().size();
        }
        if (this.menu.getItemPriceMap() != null) {
            priceMap = this.menu.getItemPriceMap();
        }
        // Each map entry becomes a PriceBean; if priceMap is null the loop's exception is caught
        // and priceList stays empty, so the rest of the class must cope with zero prices.
        priceList = new ArrayList<>();
        try {
            for (final String key : priceMap.keySet()) {
                String value = priceMap.get(key);
                PriceBean bean = new PriceBean();
                bean.setAmount(value);
                bean.setType(key);
                // The entry whose key equals the localized price string gets subtype fixed; every
                // other entry reuses its key as subtype, which the price row then shows to the
                // user.
                if (key.equalsIgnoreCase(context.getResources().getString(R.string.price))) {
                    bean.setSubType("fixed");
                } else {
                    bean.setSubType(key);
                }
                priceList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first bean becomes the default selection; HashMap iteration order is not defined, so
        // which type starts selected depends on the map, not on how the entries were added.
        if ((priceList != null) && (priceList.size() > 0)) {
            priceList.get(0).setIsSelected(true);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        int layout;
        // View types come from getItemViewType; any other value falls back to the item layout.
        switch (viewType) {
            case 1:
                layout = R.layout.food_add_to_cart_header;
                break;
            case 2:
                layout = R.layout.food_add_to_cart_item;
                break;
            case 3:
                layout = R.layout.food_add_to_cart_footer;
                break;
            default:
                layout = R.layout.food_add_to_cart_item;
                break;
        }
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public int getItemViewType(final int position) {
        // For pageCount 3: position 0 gives 1 (header), positions 1 to 3 give 2 (rows), position 4
        // gives 3 (footer).
        return (position == 0) ? 1 : position == pageCount + 1 ? 3 : 2;
    }


    /**
     * Adds to the running total and rounds the sum through AppUtils.formatAmount; if the formatted
     * text cannot be parsed, the unrounded sum stays because the addition already happened.
     */
    private void addToTotal(double added) {
        try {
            total += added;
            total = Double.parseDouble(AppUtils.formatAmount(total));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) vh;
        final int viewType = getItemViewType(position);
        // Footer: listeners are set on every bind and capture this holder, so each bind replaces
        // the ones set on an earlier bind.
        if (viewType == 3) {

            viewHolder.quantitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
                    // Progress 0 is treated as 1, so quantity never drops below one even when the
                    // bar is dragged to its start.
                    progress = (progress == 0) ? progress + 1 : progress;
                    quantity = progress;
                    viewHolder.quantityTv.setText(String.format(context.getString(R.string.quantity_with_value),
                            String.valueOf(quantity)));

                    // The footer shows the unit price from calculateTotal times quantity, e.g.
                    // 10.25 × 2 = 20.50, formatted with the currency code.
                    double cartTotal = calculateTotal() * quantity;
                    viewHolder.totalPriceTv.setText(String.format(context.getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(context), AppUtils.formatAmount(cartTotal)));

                }


                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {

                }


                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {

                }
            });

            viewHolder.specialRequest.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View view, final boolean hasFocus) {

                    // The keyboard is hidden on every focus change of the special request field,
                    // both when it gains and when it loses focus.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
            });

            viewHolder.totalPriceTv.setCharacterList(CharacterSets.getNumericChars());
            viewHolder.totalPriceTv.setGravity(Gravity.CENTER);
            viewHolder.totalPriceTv.setTypeface(FontLoader.getTypeface(context, FontLoader.Roboto_Bold));
            // Initial total on bind, before any seek bar change; a rebind after
            // notifyDataSetChanged recomputes it from the current selections.
            double cartTotal = calculateTotal() * quantity;
            viewHolder.totalPriceTv.setText(String.format(context.getString(R.string.currency_with_cash),
                    AppUtils.getCurrencyCode(context), AppUtils.formatAmount(cartTotal)));

            viewHolder.resetTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    viewHolder.specialRequest.setText("");
                    // setProgress calls onProgressChanged when the value changes, which rewrites
                    // the quantity label and the total.
                    viewHolder.quantitySeekBar.setProgress(1);


                    if (priceList != null) {
                        for (int k = 0; k < priceList.size(); k++) {


                            // Reset restores the constructor's default: the first price is
                            // selected and selectedPrice is set from its amount, rounded via
                            // formatAmount, while selectedType is left for the price row to set on
                            // rebind.
                            if (k == 0) {
                                priceList.get(k).setIsSelected(true);
                                selectedPrice = Double.parseDouble(priceList.get(k).getAmount());
                                selectedPrice = Double.parseDouble(AppUtils.formatAmount(selectedPrice));
                            } else {
                                priceList.get(k).setIsSelected(false);
                            }
                        }
                    }


                    if (menu != null) {
                        // quantity is set directly as well, because setProgress(1) does not call
                        // the listener when the bar is already at 1.
                        quantity = 1;
                        if (menu.getItemAddonss() != null) {
                            for (int k = 0; k < menu.getItemAddonss().size(); k++) {

                                if (menu.getItemAddonss().get(k).getSubAddOnsData() != null) {
                                    ArrayList<CuisineListBean.Cuisine.Menu.ItemAddonss.SubAddOnsData> subAddOnsDataList = menu.getItemAddonss().get(k)
                                            .getSubAddOnsData();
                                    for (int m = 0; m < subAddOnsDataList.size(); m++) {
                                        // Every sub add-on in every group is cleared, so
                                        // calculateTotal then returns the base price alone.
                                        subAddOnsDataList.get(m).setIsSelected(false);
                                    }

                                }
                            }

                        }

                        // Rebinding all rows redraws the price and add-on rows from the cleared
                        // flags and the footer from the new quantity and price.
                        notifyDataSetChanged();
                    }

                }
            });
            viewHolder.addToCartTv.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void onClick(final View view) {


                    // The special request is read once, at tap time, and copied into the cart
                    // entry.
                    final String specialRequestString = viewHolder.specialRequest.getText().toString();

                    if (menu != null) {

                        // The cart, the default and last extra details and the cart list are
                        // fields of the host activity, so the context must be a
                        // PikaFoodMainActivity or the cast throws.
                        CartBean cartBean = ((PikaFoodMainActivity) context).cartBean;
                        final CartBean.Menu cartMenu = cartBean.new Menu();
                        ExtraCartDetail defaultCartDetail = ((PikaFoodMainActivity) context).defaultExtraDetail;
                        // isFromFront is set to true before the comparison below, so a cart whose
                        // last detail is not from the front counts as a conflict.
                        defaultCartDetail.setIsFromFront(true);
                        cartMenu.setQuantity("" + quantity);
                        cartMenu.setItemImage(menu.getItemImage());
                        cartMenu.setMenuId(menu.getId());
                        // Rate is the unit price including add-ons, and price is rate times
                        // quantity rounded as the cart rounds it, e.g. 10.25 × 3 = 30.75.
                        cartMenu.setRate("" + calculateTotal());
                        // Commas in the formatted amount are removed before parsing, e.g. 1,234.50
                        // becomes 1234.5.
                        cartMenu.setPrice("" + Double.parseDouble(AppUtils.formatAmount(quantity * calculateTotal()).replace(",", "")));
                        cartMenu.setSpecialRequest(specialRequestString);


                        ArrayList<CartBean.Menu.MenuAddons> menuAddonsList = new ArrayList<>();

                        // The first MenuAddons entry describes the base item: its price type, the
                        // selected subtype and the selected price.
                        CartBean.Menu.MenuAddons menuAddons = cartMenu.new MenuAddons();
                        menuAddons.setMenuId(menu.getId());
                        menuAddons.setMenuName(menu.getItemName());
                        menuAddons.setMenuPriceType(menu.getItemPriceType());
                        menuAddons.setMenuPriceSubType(selectedType);
                        menuAddons.setMenuPrice("" + selectedPrice);

                        // Without add-on groups the base entry carries no item add-on list.
                        if (menu.getItemAddonss() != null) {
                            ArrayList<CartBean.Menu.MenuAddons.ItemAddonss> itemAddonssList = new ArrayList<>();
                            for (int j = 0; j < menu.getItemAddonss().size(); j++) {


                                CartBean.Menu.MenuAddons.ItemAddonss itemAddonss = menuAddons.new ItemAddonss();
                                itemAddonss.setAddOnId(menu.getItemAddonss().get(j).getAddOnsId());
                                itemAddonss.setName(menu.getItemAddonss().get(j).getName());

                                ArrayList<CartBean.Menu.MenuAddons.ItemAddonss.SubAddOnsData> subAddOnsDataList = new
                                        ArrayList<>();

                                // minCount is the fewest sub add-ons this group needs;
                                // chekcMinCount counts the selected ones as the loop runs.
                                int minCount = Integer.parseInt(menu.getItemAddonss().get(j).getMinCount());
                                int chekcMinCount = 0;


                                if (menu.getItemAddonss().get(j).getSubAddOnsData() != null) {


                                    ArrayList<CuisineListBean.Cuisine.Menu.ItemAddonss.SubAddOnsData> subAddOnsDataArrayList = menu.getItemAddonss().get(j).getSubAddOnsData();
                                    for (int k = 0; k < subAddOnsDataArrayList.size(); k++) {

                                        CartBean.Menu.MenuAddons.ItemAddonss.SubAddOnsData subAddOnsData = itemAddonss.new SubAddOnsData();
                                        subAddOnsData.setSubAddOnId(subAddOnsDataArrayList.get(k).getSubAddOnId());
                                        // Each sub add-on's price is looked up for the selected
                                        // price type through parsePrice, giving 0 when that type
                                        // has no entry.
                                        subAddOnsData.setSubAddOnPrice(String.valueOf(parsePrice(subAddOnsDataArrayList.get(k).getAddOnPrice(), selectedType)));
                                        subAddOnsData.setSubAddOnType(subAddOnsDataArrayList.get(k).getSubAddOnType());
                                        subAddOnsData.setSubAddOnName(subAddOnsDataArrayList.get(k).getSubAddOnName());
                                        if (subAddOnsDataArrayList.get(k).isSelected()) {
                                            chekcMinCount++;
                                            subAddOnsDataList.add(subAddOnsData);

                                        }

                                    }
                                    // Too few selections in any group stops the whole add: a
                                    // snackbar names the group and its minimum and nothing reaches
                                    // the cart; e.g. minCount 2 with one selected aborts.
                                    if (chekcMinCount < minCount) {
                                        AppUtils.showSnackbar(context, "You have not select " + menu.getItemAddonss().get(j).getName() + " please Select min " + minCount);
                                        return;


                                    }

                                    // A group with no selection is left out of the cart entry,
                                    // which can only pass the check above when minCount is 0 or
                                    // below.
                                    if (chekcMinCount != 0) {

                                        itemAddonssList.add(itemAddonss);
                                    }

                                    // The sub add-on list is set after the group object was added
                                    // to the list; the list holds that same object, so the cart
                                    // entry still gets it.
                                    itemAddonss.setSubAddOnsData(subAddOnsDataList);
                                }


                            }

                            menuAddons.setItemAddonss(itemAddonssList);

                        }

                        // The base entry sits at index 0 of the add-on list handed to the cart.
                        menuAddonsList.add(0, menuAddons);
                        cartMenu.setMenuAddonses(menuAddonsList);


                        ExtraCartDetail lastExtraDetail = ((PikaFoodMainActivity) context).lastExtraDetail;

                        // Conflict checks run only when the cart already has items and a previous
                        // detail exists; a different restaurant id or isFromFront flag asks the
                        // user to clear the cart instead of adding.
                        if (lastExtraDetail != null && ((PikaFoodMainActivity) context).cartMenus != null && ((PikaFoodMainActivity)
                                context).cartMenus.size() > 0) {
                            if (!defaultCartDetail.getRestId().equalsIgnoreCase(lastExtraDetail.getRestId())) {
                                showClearCartDialog(cartMenu, defaultCartDetail);


                                return;
                            }
                            if (lastExtraDetail.isFromFront() != defaultCartDetail.isFromFront()) {
                                showClearCartDialog(cartMenu, defaultCartDetail);


                                return;
                            }

                        }


                        // No conflict: the entry is added straight away and the screen closes.
                        addToCart(cartMenu, defaultCartDetail);


                    }
                }
            });
            viewHolder.minusIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    // Minus and plus keep quantity within 1 to 100 and move the seek bar, whose
                    // listener then updates the label and total.
                    if (quantity > 1) {
                        quantity--;
                        viewHolder.quantitySeekBar.setProgress(quantity);
                    }

                }
            });
            viewHolder.plusIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    if (quantity < 100) {
                        quantity++;
                        viewHolder.quantitySeekBar.setProgress(quantity);
                    }

                }
            });
            // Sets the quantity label on bind, since the seek bar listener only runs when progress
            // changes.
            viewHolder.quantityTv.setText(String.format(context.getString(R.string.quantity_with_value), String.valueOf(quantity)));

        } else if (viewType == 1) {


            // Header prompt: a single price shows the item name, several show the select-size
            // text, and none leaves the layout's own text.
            if (priceList.size() > 0) {
                if (priceList.size() == 1) {
                    viewHolder.selectTag.setText(menu.getItemName());
                } else {
                    viewHolder.selectTag.setText(context.getString(R.string.select_size));
                }
            }


            try {

                // Glide loads the item image cropped to fill, cached on disk, with the placeholder
                // while loading and on failure.
                Glide.with(context)
                        .load(menu.getItemImage())
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_place_holder_rect)
                        .error(R.drawable.image_place_holder_rect)
                        .into(viewHolder.itemImage);
                // A null or blank description hides the text view instead of leaving an empty
                // label.
                if ((menu.getItemDescription() == null) || menu.getItemDescription().trim().isEmpty()) {
                    viewHolder.itemDescTv.setVisibility(View.GONE);
                } else {
                    viewHolder.itemDescTv.setText(String.format(
                            context.getString(R.string.item_description_with_symbol), menu.getItemDescription().trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("Error@displayImage: ").append(e);
            }
            viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    final String imageUrl = menu.getItemImage();
                    // Full-screen image preview: the dialog is sized to the display height minus
                    // the status bar, whose height is the top of the visible window frame.
                    final Dialog dialog = new Dialog(context);


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setContentView(R.layout.image_dialog_add_to_cart);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_black2);

                    Display display = ((PikaFoodMainActivity) context).getWindowManager().getDefaultDisplay();

                    Rect rc = new Rect();
                    ((PikaFoodMainActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
                    int statusBarHeight = rc.top;


                    int screenWidth = display.getWidth();    // deprecated
                    int screenHeight = display.getHeight();  // deprecated

                    dialog.getWindow().setLayout(screenWidth, screenHeight - statusBarHeight);


                    dialog.show();
                    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);

                    closeDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            dialog.dismiss();
                        }
                    });


                    // PhotoView lets the user zoom; it loads the same URL, with the placeholder
                    // used on error.
                    PhotoView photoView = (PhotoView) dialog.findViewById(R.id.photoView);

                    try {
                        Glide.with(context)
                                .load(imageUrl)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.image_place_holder_rect)
                                .error(R.drawable.image_place_holder_rect)
                                .into(photoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder("Error@displayImage: ").append(e);
                    }

                }
            });
        } else if (viewType == 2) {

            // Rows start at position 1, so pageIndex is the dialog page this row opens, e.g.
            // position 1 opens page 0.
            final int pageIndex = position - 1;
            //set text view choice list
            if (menu.getItemPrices() != null) {
                // Rows below the number of item prices show the chosen price; the later rows show
                // add-on groups.
                if (pageIndex < menu.getItemPrices().size()) {
                    // Each selected bean in priceList sets the label, selectedType and
                    // selectedPrice and adds its amount to total, so with several selected the
                    // last one wins.
                    for (int i = 0; i < priceList.size(); i++) {
                        if (priceList.get(i).isSelected()) {

                            if (priceList.size() > 1) {
                                // With several prices, the first bind shows the gray select-size
                                // prompt and clears firstSelection; later binds, such as after the
                                // dialog closes, show subtype and formatted amount in black.
                                if (firstSelection) {
                                    viewHolder.choiceTv.setText(context.getString(R.string.select_size));
                                    viewHolder.choiceTv.setTextColor(context.getResources().getColor(R.color.text_offer_gray));
                                } else {
                                    viewHolder.choiceTv.setText(priceList.get(i).getSubType() + " - " +
                                            String.format(context.getString(R.string.currency_with_cash),
                                                    AppUtils.getCurrencyCode(context),
                                                    AppUtils.formatAmountString(priceList.get(i).getAmount())));
                                    viewHolder.choiceTv.setTextColor(context.getResources().getColor(R.color.black_color));

                                }

                                firstSelection = false;
                            } else {
                                // A single price is shown as the amount alone, with no subtype and
                                // no prompt.
                                viewHolder.choiceTv.setText(String.format(
                                        context.getString(R.string.currency_with_cash), AppUtils.getCurrencyCode(context),
                                        AppUtils.formatAmountString(priceList.get(i).getAmount())));
                                viewHolder.choiceTv.setTextColor(context.getResources().getColor(R.color.black_color));

                            }
                            selectedType = priceList.get(i).getType();

                            selectedPrice = Double.parseDouble(priceList.get(i).getAmount());
                            selectedPrice = Double.parseDouble(selectedPrice + "");


                            // Each bind adds to the running total again, so it grows across
                            // rebinds.
                            addToTotal(Double.parseDouble(priceList.get(i).getAmount()));

                        }
                    }
                } else {


                    //set text view addon list
                    if (selectedType == null) {
                        // If no price row has bound yet, selectedType comes from the selected
                        // price so add-on prices resolve for the right type.
                        for (int i = 0; i < priceList.size(); i++) {
                            if (priceList.get(i).isSelected()) {
                                selectedType = priceList.get(i).getType();
                            }
                        }
                    }
                    // groupIndex maps the row to its add-on group, e.g. with 2 prices, position 3
                    // gives group 0 and position 4 gives group 1.
                    int groupIndex = position - menu.getItemPrices().size() - 1;
                    ArrayList<CuisineListBean.Cuisine.Menu.ItemAddonss.SubAddOnsData> subAddOnsDataArrayList = menu
                            .getItemAddonss()
                            .get(groupIndex)
                            .getSubAddOnsData();
                    String choiceString = "";
                    double addOnPrice = 0.0d;

                    if (subAddOnsDataArrayList != null) {
                        // Selected sub add-on names are joined with commas, and the row gets the
                        // checked icon and black text.
                        for (int j = 0; j < subAddOnsDataArrayList.size(); j++) {
                            if (subAddOnsDataArrayList.get(j).isSelected()) {
                                viewHolder.choiceTv.setTextColor(context.getResources().getColor(R.color.black_color));
                                viewHolder.choiceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_right, 0, R.drawable
                                        .ic_keyboard_arrow_down_white_18dp, 0);
                                if (TextUtils.isEmpty(choiceString.trim())) {
                                    choiceString = menu.getItemAddonss().get(groupIndex).getSubAddOnsData().get(j)
                                            .getSubAddOnName();
                                    addOnPrice = parsePrice
                                            (menu.getItemAddonss().get(groupIndex).getSubAddOnsData().get(j).getAddOnPrice(), selectedType);
                                } else {
                                    choiceString = choiceString + "," + menu.getItemAddonss().get(groupIndex).getSubAddOnsData().get(j)
                                            .getSubAddOnName();
                                    addOnPrice = parsePrice
                                            (menu.getItemAddonss().get(groupIndex).getSubAddOnsData().get(j).getAddOnPrice(), selectedType);
                                }
                            }
                        }


                    }
                    // Nothing selected: the group name is shown in gray with the unchecked icon,
                    // as a prompt to choose.
                    if (choiceString.isEmpty()) {
                        viewHolder.choiceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.none_right, 0, R.drawable
                                .ic_keyboard_arrow_down_white_18dp, 0);
                        viewHolder.choiceTv.setTextColor(context.getResources().getColor(R.color.text_offer_gray));

                        choiceString = menu.getItemAddonss().get(groupIndex).getName();

                    }
                    viewHolder.choiceTv.setText(choiceString);
                    addToTotal(addOnPrice);


                }
            }


            viewHolder.choiceTv.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void onClick(final View view) {

                    // Variation dialog: one ViewPager page per price and add-on group,
                    // transparent, animated and sized to the screen below the status bar.
                    final Dialog dialog = new Dialog(context);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setContentView(R.layout.productvarialtion);

                    dialog.getWindow()
                            .setBackgroundDrawableResource(android.R.color.transparent);

                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    Display display = ((PikaFoodMainActivity) context).getWindowManager().getDefaultDisplay();

                    Rect rc = new Rect();
                    ((PikaFoodMainActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
                    int statusBarHeight = rc.top;


                    int screenWidth = display.getWidth();    // deprecated
                    int screenHeight = display.getHeight();  // deprecated

                    dialog.getWindow().setLayout(screenWidth, screenHeight - statusBarHeight);


                    dialog.show();

                    final ArrayList<VariationAdapter> variationAdapterList = new ArrayList<>();
                    // Each page gets its own VariationAdapter with its page index, sharing menu,
                    // priceList and this adapter, so any page's selections live in those shared
                    // objects.
                    for (int i = 0; i < pageCount; i++) {
                        variationAdapterList.add(i, new VariationAdapter(context, menu, i, priceList, ProductAddToCartAdapter.this));
                    }

                    // These views are stored in fields because updateLabels and updateNavArrows
                    // read them, so they must be looked up before those two calls below.
                    viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
                    pagerAdapter = new VariationPagerAdapter(pageCount, menu, context, priceList, variationAdapterList);

                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator = (CircleIndicator) dialog.findViewById(R.id.indicator);
                    pageIndicator.setViewPager(viewPager);
                    // Opens on the page this row stands for, so tapping the second add-on row
                    // lands on its page.
                    viewPager.setCurrentItem(pageIndex);
                    warningTv = (TextView) dialog.findViewById(R.id.warningMsg);
                    headingTv = (TextView) dialog.findViewById(R.id.dialogHeading);
                    nextBtn = (ImageView) dialog.findViewById(R.id.gotonext);
                    prevBtn = (ImageView) dialog.findViewById(R.id.gotopreviuos);

                    ImageView cross = (ImageView) dialog.findViewById(R.id.cancel_Dialog);
                    RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.okDialog);

                    updateLabels(pageIndex);
                    updateNavArrows(pageIndex);


                    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(final int position) {

                            // On each page change the heading, warning and arrows follow the page,
                            // and both the pager adapter's latestPageAdapter and the page's own
                            // adapter refresh so it shows current selections.
                            updateLabels(position);
                            updateNavArrows(position);

                            pagerAdapter.latestPageAdapter.notifyDataSetChanged();
                            variationAdapterList.get(position).notifyDataSetChanged();

                        }

                        @Override
                        public void onPageScrollStateChanged(final int state) {
                            super.onPageScrollStateChanged(state);
                        }

                        @Override
                        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }
                    };
                    viewPager.setOnPageChangeListener(onPageChangeListener);

                    prevBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {

                            // Arrows move one page within 0 to pageCount - 1 and set the indicator
                            // to the new page with no scroll offset.
                            if (viewPager.getCurrentItem() > 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                pageIndicator.updateIndicator(viewPager.getCurrentItem(), 0.0F);
                            }
                        }
                    });
                    nextBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {

                            if (viewPager.getCurrentItem() < pageCount - 1) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                pageIndicator.updateIndicator(viewPager.getCurrentItem(), 0.0F);
                            }
                        }
                    });
                    cross.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            dialog.dismiss();

                        }
                    });
                    // OK and the cross both only dismiss the dialog; neither changes any selection
                    // here.
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            dialog.dismiss();

                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            // Dismissal rebinds every row, so price and add-on labels and the
                            // footer total reflect what was picked in the dialog.
                            notifyDataSetChanged();

                        }
                    });
                }


            });
        }

    }

    /**
     * Shows the next and previous arrows as disabled on the last and first page.
     *
     * @param position the current position of View Pager.
     */
    public final void updateNavArrows(int position){
        // With pageCount 1, page 0 is both first and last, so both arrows show as disabled.
        if (position == (pageCount - 1)) {

            nextBtn.setImageResource(R.drawable.de_forward_dis_arrow);
        } else {
            nextBtn.setImageResource(R.drawable.forward_enable);
        }
        if (position == 0) {
            prevBtn.setImageResource(R.drawable.de_back_dis_arrow);
        } else {
            prevBtn.setImageResource(R.drawable.back_enable);
        }
    }


    /**
     * Returns the price stored for the given type, or 0 if there is none.
     */
    public static double parsePrice(HashMap<String, String> priceMap, String priceType) {

        // Keys match case-insensitively and, if several match, the one iterated last wins; a null
        // or empty value leaves the result as it was. E.g. {Small: 4.5, Large: 6} with type large
        // gives 6.0, and type medium gives 0.0.
        double parsedDouble = 0.0;


        try {
            for (final String key : priceMap.keySet()) {


                if (priceType.equalsIgnoreCase(key)) {
                    String value = priceMap.get(key);

                    if (value != null && !value.isEmpty()) {
                        parsedDouble = Double.parseDouble(value);
                    }


                }


            }
        } catch (Exception e) {
            // A null map or type, or an unparseable value, ends the loop here and returns what was
            // parsed before it, 0 if nothing.
            e.printStackTrace();
        }

        return parsedDouble;
    }

    /**
     * Updates the warning message and the heading of the variation dialog.
     *
     * @param position the current position of View Pager.
     */
    void updateLabels(final int position) {
        // Pages below the item price count are price pages; the rest index add-on groups by page
        // minus that count, e.g. 2 prices and page 3 give group 1.
        if (position < menu.getItemPrices().size()) {
            warningTv.setText(context.getResources().getString(R.string.minimum_one_price));
            headingTv.setText(context.getResources().getString(R.string.select_price));

        } else {
            int pos = position - menu.getItemPrices().size();
            if (menu.getItemAddonss().size() > 0) {
                // A minCount of exactly 0 marks the group optional; any other value is placed
                // between the before and after texts.
                if (menu.getItemAddonss().get(pos).getMinCount().equalsIgnoreCase("0")) {
                    warningTv.setText(context.getString(R.string.optional));

                } else {
                    warningTv.setText(context.getResources().getString(R.string.before_text) + " " +
                            menu.getItemAddonss().get(pos).getMinCount() + " " + context.getResources().getString(R.string
                            .after_text));
                }

                headingTv.setText(context.getResources().getString(R.string.select) + " " + menu.getItemAddonss().get
                        (pos).getName());

            }
        }
    }


    @Override
    public int getItemCount() {
        // Two extra rows, header and footer, around the pageCount rows.
        return pageCount + 2;
    }


    /**
     * Hands the entry to the activity and then leaves the screen through its back handling.
     */
    final void addToCart(CartBean.Menu cartMenu, ExtraCartDetail defaultCartDetail) {
        ((PikaFoodMainActivity) context).addToCart(cartMenu, defaultCartDetail);
        ((PikaFoodMainActivity) context).onBackPressed();
    }

    /**
     * Asks whether to clear the cart; Cancel only closes the dialog, while Clear Cart replaces the
     * activity's cart list with an empty one and then adds the pending entry.
     */
    public final void showClearCartDialog(final CartBean.Menu cartMenu, final ExtraCartDetail defaultCartDetail) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);


        alertDialogBuilder
                .setTitle(R.string.app_name_food);

        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.cartwarning));

        alertDialogBuilder
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        // alert dialog positive button
        alertDialogBuilder
                .setPositiveButton("Clear Cart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {

                        ((PikaFoodMainActivity) context).cartMenus = new ArrayList<>();

                        addToCart(cartMenu, defaultCartDetail);

                    }
                });


        alertDialogBuilder.show();


    }

    /**
     * Unit price: selectedPrice plus, for every selected sub add-on in every group, its price for
     * selectedType, e.g. 8.50 + 1.00 + 0.75 = 10.25, or 0 when menu is null. Its local total
     * shadows the field, so each call starts from scratch.
     */
    public final double calculateTotal() {

        double total = selectedPrice;


        if (menu != null) {


            if (menu.getItemAddonss() != null) {
                for (int k = 0; k < menu.getItemAddonss().size(); k++) {

                    if (menu.getItemAddonss().get(k).getSubAddOnsData() != null) {
                        ArrayList<CuisineListBean.Cuisine.Menu.ItemAddonss.SubAddOnsData> subAddOnsDataList = menu.getItemAddonss().get(k)
                                .getSubAddOnsData();
                        for (int m = 0; m < subAddOnsDataList.size(); m++) {

                            if (subAddOnsDataList.get(m).isSelected()) {
                                total = total + parsePrice
                                        (subAddOnsDataList.get(m).getAddOnPrice(), selectedType);
                            }


                        }

                    }
                }

            }


            total = Double.parseDouble(total + "");
        } else {
            total = 0.0;
        }

        return total;
    }

    /**
     * Holder shared by the header, row and footer layouts; findViewById gives null for views a
     * layout lacks, so each bind branch touches only its own layout's views.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        SeekBar quantitySeekBar;
        ImageView minusIv, plusIv, itemImage;
        TextView quantityTv, resetTv, addToCartTv, choiceTv, itemDescTv, selectTag;
        TickerView totalPriceTv;
        EditText specialRequest;
        LinearLayout headerLayout;

        ItemViewHolder(final View itemView) {
            super(itemView);

            resetTv = (TextView) itemView.findViewById(R.id.resetTv);
            selectTag = (TextView) itemView.findViewById(R.id.selectTag);
            addToCartTv = (TextView) itemView.findViewById(R.id.addToCartTv);
            minusIv = (ImageView) itemView.findViewById(R.id.minusIv);
            plusIv = (ImageView) itemView.findViewById(R.id.plusIv);
            quantitySeekBar = (SeekBar) itemView.findViewById(R.id.seekBarQuantity);
            quantityTv = (TextView) itemView.findViewById(R.id.quantityTv);
            choiceTv = (TextView) itemView.findViewById(R.id.choiceSp);
            itemDescTv = (TextView) itemView.findViewById(R.id.itemDescription);
            totalPriceTv = (TickerView) itemView.findViewById(R.id.totalPriceTv);
            specialRequest = (EditText) itemView.findViewById(R.id.specialRequest);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_header);
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);

        }
    }
}
