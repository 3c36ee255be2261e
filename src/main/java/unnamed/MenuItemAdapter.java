/*
 * Shows a cuisine's menu items as cards with name, price, image and popular, spicy and veg marks,
 * followed by a grey footer row. Binding a card turns the item's price map into PriceBean entries,
 * which decide the price text and whether a tap can open an AddToCartFragment. A tap also checks
 * the shared CuisineListBean from StoreEntityBean to see whether the restaurant is available and
 * not busy. On Lollipop and later, the constructor puts a shared-element return transition and an
 * explode exit transition on the given fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.PriceBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class MenuItemAdapter
  extends RecyclerView.Adapter
{
  Context context;
  ArrayList<CuisineListBean.Cuisine.Menu> menuItems;
  private Fragment fragment;
  /**
   * Holds the price map of the row bound most recently; every bind replaces it and reads it only
   * within that bind.
   */
  private HashMap<String, String> itemPrices;
  private Transition exitTransition;
  private Transition sharedReturnTransition;
  
  public MenuItemAdapter(Context context, ArrayList<CuisineListBean.Cuisine.Menu> menuItems, Fragment fragment)
  {
    this.context = context;
    this.menuItems = menuItems;
    this.fragment = fragment;
    // Transition classes exist only from Lollipop on, so older versions skip this and the fragment
    // keeps its default transitions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      sharedReturnTransition = TransitionInflater.from(context).inflateTransition(R.transition.change_image_transform);
      exitTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.explode);
      fragment.setSharedElementReturnTransition(sharedReturnTransition);
      fragment.setExitTransition(exitTransition);
    }
  }
  
  @Override
  public final int getItemCount()
  {
    // With no list there are no rows at all, not even the footer.
    if (menuItems == null) {
      return 0;
    }
    // One extra row for the footer
    return menuItems.size() + 1;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    MenuItemHolder holder = (MenuItemHolder)viewHolder;
    // Only menu cards (type 2) are bound; the footer needs no data.
    if (getItemViewType(position) == 2)
    {
      if (menuItems.get(position).getItemName() != null) {
        holder.nameView.setText(menuItems.get(position).getItemName());
      } else {
        holder.nameView.setText("");
      }
      if (menuItems.get(position).getItemPriceMap() != null) {
        itemPrices = menuItems.get(position).getItemPriceMap();
      } else {
        itemPrices = null;
      }
      // Built fresh on each bind and captured by this card's click listener, so each tap checks
      // the prices of its own card.
      final ArrayList<PriceBean> priceList = new ArrayList<PriceBean>();
      try
      {
        for (String type : itemPrices.keySet())
        {
          String amount = itemPrices.get(type);
          PriceBean priceBean = new PriceBean();
          priceBean.setAmount(amount);
          priceBean.setType(type);
          // The plain price entry counts as a fixed price
          if (type.equalsIgnoreCase(context.getResources().getString(R.string.price))) {
            priceBean.setSubType("fixed");
          } else {
            priceBean.setSubType(type);
          }
          priceList.add(priceBean);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // One price shows the amount with its currency. Several prices show the price-on-selection
      // text. No prices, or one blank price, clear priceView.
      if (priceList.size() > 0) {
        if (priceList.size() == 1)
        {
          String firstAmount = priceList.get(0).getAmount();
          if ((firstAmount != null) && (!firstAmount.trim().isEmpty())) {
            // Example: a single amount "12.5" shows the currency format string filled with the
            // app's currency, followed by AppUtils.formatAmount(12.5); a non-numeric amount makes
            // parseDouble throw.
            holder.priceView.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrency(context)) + AppUtils.formatAmount(Double.parseDouble(firstAmount)));
          } else {
            holder.priceView.setText("");
          }
        }
        else
        {
          holder.priceView.setText(context.getString(R.string.prize_on_selection));
        }
      } else {
        holder.priceView.setText("");
      }
      try
      {
        // Exceptions thrown by the Glide call are caught and printed so binding goes on; the
        // placeholder image shows while loading and after a load error.
        Glide.with(context).load(menuItems.get(position).getItemImage()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading).error(R.drawable.image_place_holder_loading).into(holder.imageView);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      holder.cardView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          // Opening the detail needs at least one price whose first amount is not null or blank.
          // Otherwise the response-error message is shown.
          if ((priceList.size() > 0) && (priceList.get(0).getAmount() != null) && (!priceList.get(0).getAmount().trim().isEmpty()))
          {
            CuisineListBean cuisineListBean = StoreEntityBean.getInstance().getCuisineListBean();
            // Only "1" can open the detail, "0" shows the closed message, and any other value does
            // nothing.
            if (cuisineListBean.getIsAvailable().equalsIgnoreCase("1"))
            {
              // A busy flag of "1" blocks the detail even when the restaurant is open; a null flag
              // counts as not busy.
              if ((cuisineListBean.getIsBusy() != null) && (cuisineListBean.getIsBusy().equalsIgnoreCase("1")))
              {
                AppUtils.showSnackbar(context, context.getResources().getString(R.string.restaurant_busy));
              }
              else
              {
                // The whole menu item goes to the fragment in serialized form, and the fragment is
                // shown through the activity under the "RESTRAUNT" tag.
                AddToCartFragment menuDetailFragment = new AddToCartFragment();
                Bundle bundle = new Bundle();
                // Passed under the key "MenuDetail".
                bundle.putSerializable("MenuDetail", menuItems.get(position));
                menuDetailFragment.setArguments(bundle);
                ((PikaFoodMainActivity)context).showFragment("RESTRAUNT", menuDetailFragment, false, true);
              }
            }
            else if (cuisineListBean.getIsAvailable().equalsIgnoreCase("0"))
            {
              AppUtils.showSnackbar(context, context.getResources().getString(R.string.restaurant_close));
            }
          }
          else
          {
            AppUtils.showSnackbar(context, context.getResources().getString(R.string.response_error));
          }
        }
      });
      // Each flag shows its mark when it matches the localized "yes" string and hides it otherwise.
      if (menuItems.get(position).getIsPopular().equalsIgnoreCase(context.getResources().getString(R.string.yes))) {
        holder.popularView.setVisibility(View.VISIBLE);
      } else {
        holder.popularView.setVisibility(View.GONE);
      }
      if (menuItems.get(position).getIsSpicy().equalsIgnoreCase(context.getResources().getString(R.string.yes))) {
        holder.spicyView.setVisibility(View.VISIBLE);
      } else {
        holder.spicyView.setVisibility(View.GONE);
      }
      // A type that is neither veg nor non-veg leaves vegView however the recycled holder last had
      // it.
      if (menuItems.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.veg)))
      {
        holder.vegView.setVisibility(View.VISIBLE);
        holder.vegView.setImageResource(R.drawable.ic_vegetarian_mark);
      }
      else if (menuItems.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.non_veg)))
      {
        holder.vegView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view;
    switch (viewType)
    {
    case 1: 
      view = null;
      break;
    case 2: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_category_item_new, parent, false);
      break;
    case 3: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_grey, parent, false);
      break;
    default: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_category_item_new, parent, false);
      break;
    }
    return new MenuItemHolder(view);
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    // The position after the last menu item is the footer
    if (menuItems.size() == position) {
      return 3;
    }
    return 2;
  }
  
  public static final class MenuItemHolder
    extends RecyclerView.ViewHolder
  {
    CardView cardView;
    ImageView imageView;
    TextView nameView;
    TextView priceView;
    ImageView popularView;
    ImageView spicyView;
    ImageView vegView;
    
    public MenuItemHolder(View itemView)
    {
      super(itemView);
      priceView = ((TextView)itemView.findViewById(R.id.menuItemAmount));
      nameView = ((TextView)itemView.findViewById(R.id.menuItemName));
      imageView = ((ImageView)itemView.findViewById(R.id.menuItemImg));
      cardView = ((CardView)itemView.findViewById(R.id.categoryMainItem));
      popularView = ((ImageView)itemView.findViewById(R.id.popularImage));
      vegView = ((ImageView)itemView.findViewById(R.id.vegImage));
      spicyView = ((ImageView)itemView.findViewById(R.id.spicyImage));
    }
  }
}
