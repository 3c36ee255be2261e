package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CuisineListBean;

import java.util.ArrayList;

/**
 * Lists cuisines followed by one footer row. Positions 0 to size-1 are cuisines (type 1) and
 * position size is the footer (type 2). The list must not be null.
 */
public final class CuisineAdapter
  extends RecyclerView.Adapter
{
  Context context;
  ArrayList<CuisineListBean.Cuisine> cuisines;
  /**
   * Passed on unchanged to CuisineMenuFragment.
   */
  String name = null;
  private String selectedName = null;
  
  public CuisineAdapter(Context paramContext, ArrayList<CuisineListBean.Cuisine> paramArrayList, String paramString)
  {
    context = paramContext;
    cuisines = paramArrayList;
    name = paramString;
  }
  
  @Override
  public final int getItemCount()
  {
    // One extra row for the footer
    return 1 + cuisines.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    CuisineHolder localCuisineHolder = (CuisineHolder)paramViewHolder;
    if (getItemViewType(paramInt) == 1)
    {
      // Overwritten on every bind, so it holds the name of the row bound last, not the row
      // clicked.
      selectedName = cuisines.get(paramInt).getName();
      localCuisineHolder.nameView.setText(cuisines.get(paramInt).getName());
      localCuisineHolder.menuLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          // Only cuisines with at least one menu entry open their menu. Empty or null menus show
          // the response-error message.
          if ((cuisines.get(paramInt).getMenu() != null) && (cuisines.get(paramInt).getMenu().size() > 0))
          {
            Bundle bundle = new Bundle();
            // The fragment receives the list index under "position", not a cuisine id. The
            // caller's name goes under the key held in R.string.name.
            bundle.putInt("position", paramInt);
            bundle.putString(context.getString(R.string.name), name);
            CuisineMenuFragment cuisineMenuFragment = new CuisineMenuFragment();
            cuisineMenuFragment.setArguments(bundle);
            ((PikaFoodMainActivity)context).showFragment("RESTRAUNT", cuisineMenuFragment, true, true);
          }
          else
          {
            AppUtils.showSnackbar(context, context.getResources().getString(R.string.response_error));
          }
        }
      });
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView;
    switch (paramInt)
    {
    case 1: 
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.food_menu_item, paramViewGroup, false);
      break;
    case 2: 
      // The footer uses a CuisineHolder too. Its row is never bound.
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.food_footer, paramViewGroup, false);
      break;
    default: 
      localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.food_menu_item, paramViewGroup, false);
      break;
    }
    return new CuisineHolder(localView);
  }
  
  @Override
  public final int getItemViewType(int paramInt)
  {
    // The position after the last cuisine is the footer
    if (paramInt == cuisines.size()) {
      return 2;
    }
    return 1;
  }
  
  public static final class CuisineHolder
    extends RecyclerView.ViewHolder
  {
    private ImageView imageView;
    RelativeLayout menuLayout;
    private TextView nameView;
    
    public CuisineHolder(View paramView)
    {
      super(paramView);
      nameView = ((TextView)paramView.findViewById(R.id.menuItemName));
      menuLayout = ((RelativeLayout)paramView.findViewById(R.id.menuItem));
      imageView = ((ImageView)paramView.findViewById(R.id.menuItemImg));
    }
  }
}
