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

/**
 * Lists menu items followed by one footer row. Positions 0 to size-1 are items (view type 2) and
 * position size is the footer (view type 3).
 */
public final class MenuItemAdapter
  extends RecyclerView.Adapter
{
  Context context;
  ArrayList<CuisineListBean.Cuisine.Menu> menuItems;
  private Fragment fragment;
  private HashMap<String, String> itemPrices;
  private Transition exitTransition;
  private Transition sharedReturnTransition;
  
  public MenuItemAdapter(Context paramContext, ArrayList<CuisineListBean.Cuisine.Menu> paramArrayList, Fragment paramFragment)
  {
    context = paramContext;
    menuItems = paramArrayList;
    fragment = paramFragment;
    // The Transition framework exists only from API 21. The exit and shared-return transitions are
    // set on the fragment passed in, so leaving it through a card click plays them.
    if (Build.VERSION.SDK_INT >= 21)
    {
      sharedReturnTransition = TransitionInflater.from(context).inflateTransition(R.transition.change_image_transform);
      exitTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.explode);
      paramFragment.setSharedElementReturnTransition(sharedReturnTransition);
      paramFragment.setExitTransition(exitTransition);
    }
  }
  
  @Override
  public final int getItemCount()
  {
    // A null list gives no rows, not even the footer. getItemViewType is then never called, so its
    // size() call never runs on null.
    if (menuItems == null) {
      return 0;
    }
    // One extra row for the footer
    return menuItems.size() + 1;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    MenuItemHolder localMenuItemHolder = (MenuItemHolder)paramViewHolder;
    // Footer rows (type 3) are not bound.
    if (getItemViewType(paramInt) == 2)
    {
      if (menuItems.get(paramInt).getItemName() != null) {
        localMenuItemHolder.nameView.setText(menuItems.get(paramInt).getItemName());
      } else {
        localMenuItemHolder.nameView.setText("");
      }
      // itemPrices is a field that every bind overwrites, so it only ever holds the map of the row
      // bound last. When the map is null, the loop below throws, the catch swallows it, and
      // priceList stays empty.
      if (menuItems.get(paramInt).getItemPriceMap() != null) {
        itemPrices = menuItems.get(paramInt).getItemPriceMap();
      } else {
        itemPrices = null;
      }
      // Final because the click listener below captures it.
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
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // One price shows the amount with its currency. Several prices show the price-on-selection
      // text. No prices, or one blank price, clear priceView.
      if (priceList.size() > 0) {
        if (priceList.size() == 1)
        {
          String firstAmount = priceList.get(0).getAmount();
          if ((firstAmount != null) && (!firstAmount.trim().isEmpty())) {
            // The currency resource is a format pattern filled with AppUtils.getCurrency. The
            // formatted amount is appended after it.
            localMenuItemHolder.priceView.setText(String.format(context.getString(R.string.currency), AppUtils.getCurrency(context)) + AppUtils.formatAmount(Double.parseDouble(firstAmount)));
          } else {
            localMenuItemHolder.priceView.setText("");
          }
        }
        else
        {
          localMenuItemHolder.priceView.setText(context.getString(R.string.prize_on_selection));
        }
      } else {
        localMenuItemHolder.priceView.setText("");
      }
      try
      {
        // Load failures are only logged. The loading placeholder also serves as the error image.
        Glide.with(context).load(menuItems.get(paramInt).getItemImage()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading).error(R.drawable.image_place_holder_loading).into(localMenuItemHolder.imageView);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      localMenuItemHolder.cardView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          // Opening the detail needs at least one price whose first amount is not null or blank.
          // Otherwise the response-error message is shown.
          if ((priceList.size() > 0) && (priceList.get(0).getAmount() != null) && (!priceList.get(0).getAmount().trim().isEmpty()))
          {
            CuisineListBean cuisineListBean = StoreEntityBean.getInstance().getCuisineListBean();
            // An isAvailable of "1" goes on to the busy check and "0" shows the closed message.
            // Any other value does nothing. A null isBusy counts as not busy.
            if (cuisineListBean.getIsAvailable().equalsIgnoreCase("1"))
            {
              if ((cuisineListBean.getIsBusy() != null) && (cuisineListBean.getIsBusy().equalsIgnoreCase("1")))
              {
                AppUtils.showSnackbar(context, context.getResources().getString(R.string.restaurant_busy));
              }
              else
              {
                AddToCartFragment menuDetailFragment = new AddToCartFragment();
                Bundle bundle = new Bundle();
                // Passed under the key "MenuDetail".
                bundle.putSerializable("MenuDetail", menuItems.get(paramInt));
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
      if (menuItems.get(paramInt).getIsPopular().equalsIgnoreCase(context.getResources().getString(R.string.yes))) {
        localMenuItemHolder.popularView.setVisibility(View.VISIBLE);
      } else {
        localMenuItemHolder.popularView.setVisibility(View.GONE);
      }
      if (menuItems.get(paramInt).getIsSpicy().equalsIgnoreCase(context.getResources().getString(R.string.yes))) {
        localMenuItemHolder.spicyView.setVisibility(View.VISIBLE);
      } else {
        localMenuItemHolder.spicyView.setVisibility(View.GONE);
      }
      // Veg shows the mark and non-veg hides it. Any other type leaves the view as it was.
      if (menuItems.get(paramInt).getType().equalsIgnoreCase(context.getResources().getString(R.string.veg)))
      {
        localMenuItemHolder.vegView.setVisibility(View.VISIBLE);
        localMenuItemHolder.vegView.setImageResource(R.drawable.ic_vegetarian_mark);
      }
      else if (menuItems.get(paramInt).getType().equalsIgnoreCase(context.getResources().getString(R.string.non_veg)))
      {
        localMenuItemHolder.vegView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView;
    switch (paramInt)
    {
    case 1: 
      localView = null;
      break;
    case 2: 
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.food_category_item_new, paramViewGroup, false);
      break;
    // Footer rows also get a MenuItemHolder, but onBindViewHolder touches none of its views for
    // type 3.
    case 3: 
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.footer_grey, paramViewGroup, false);
      break;
    default: 
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.food_category_item_new, paramViewGroup, false);
      break;
    }
    return new MenuItemHolder(localView);
  }
  
  @Override
  public final int getItemViewType(int paramInt)
  {
    // The position after the last menu item is the footer
    if (menuItems.size() == paramInt) {
      return 3;
    }
    return 2;
  }
  
  /**
   * Caches the item layout's views so binding skips findViewById.
   */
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
    
    public MenuItemHolder(View paramView)
    {
      super(paramView);
      priceView = ((TextView)paramView.findViewById(R.id.menuItemAmount));
      nameView = ((TextView)paramView.findViewById(R.id.menuItemName));
      imageView = ((ImageView)paramView.findViewById(R.id.menuItemImg));
      cardView = ((CardView)paramView.findViewById(R.id.categoryMainItem));
      popularView = ((ImageView)paramView.findViewById(R.id.popularImage));
      vegView = ((ImageView)paramView.findViewById(R.id.vegImage));
      spicyView = ((ImageView)paramView.findViewById(R.id.spicyImage));
    }
  }
}
