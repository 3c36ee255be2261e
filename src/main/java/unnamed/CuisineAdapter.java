/*
 * Shows the cuisines as a RecyclerView list followed by one footer row. Each cuisine row shows its
 * name. Tapping it opens a CuisineMenuFragment for that position when the cuisine has a non-empty
 * menu, and otherwise shows the response-error snackbar. The view type from getItemViewType picks
 * both the layout in onCreateViewHolder and whether onBindViewHolder fills the row. The context
 * must be a PikaFoodMainActivity, because the tap handler casts it to show the fragment.
 */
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

public final class CuisineAdapter
  extends RecyclerView.Adapter
{
  Context context;
  ArrayList<CuisineListBean.Cuisine> cuisines;
  /**
   * Passed on unchanged in the bundle of each fragment this adapter opens.
   */
  String name = null;
  private String selectedName = null;
  
  public CuisineAdapter(Context context, ArrayList<CuisineListBean.Cuisine> cuisines, String name)
  {
    this.context = context;
    this.cuisines = cuisines;
    this.name = name;
  }
  
  @Override
  public final int getItemCount()
  {
    // One extra row for the footer
    return 1 + cuisines.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    CuisineHolder holder = (CuisineHolder)viewHolder;
    // Footer rows are type 2 and get no binding, so the footer position, which equals the list
    // size, is never used as a list index.
    if (getItemViewType(position) == 1)
    {
      selectedName = cuisines.get(position).getName();
      holder.nameView.setText(cuisines.get(position).getName());
      holder.menuLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          // Looks up the cuisine at tap time, using the position captured when the row was bound.
          if ((cuisines.get(position).getMenu() != null) && (cuisines.get(position).getMenu().size() > 0))
          {
            Bundle bundle = new Bundle();
            // The fragment gets the cuisine index under "position" and the name under the key read
            // from the name string resource.
            bundle.putInt("position", position);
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
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view;
    switch (viewType)
    {
    case 1: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_menu_item, parent, false);
      break;
    case 2: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_footer, parent, false);
      break;
    default: 
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_menu_item, parent, false);
      break;
    }
    // Both layouts get a CuisineHolder, and its views are only used for cuisine rows.
    return new CuisineHolder(view);
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    // The position after the last cuisine is the footer
    if (position == cuisines.size()) {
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
    
    public CuisineHolder(View itemView)
    {
      super(itemView);
      nameView = ((TextView)itemView.findViewById(R.id.menuItemName));
      menuLayout = ((RelativeLayout)itemView.findViewById(R.id.menuItem));
      imageView = ((ImageView)itemView.findViewById(R.id.menuItemImg));
    }
  }
}
