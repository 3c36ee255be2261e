/*
 * Shows one cuisine's name and items, picked from the shared store by the index argument, and sets
 * the toolbar title from the restaurant-name argument.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

/**
 * The items of one cuisine of the opened restaurant. Arguments: "position", the cuisine's index
 * in the stored cuisine list, and the restaurant name under the key held in R.string.name.
 */
public final class CuisineMenuFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_cuisine_menu_fragment, container, false);
        TextView cuisineName = (TextView) rootView.findViewById(R.id.cuisineNameTv);
        RecyclerView menuList = (RecyclerView) rootView.findViewById(R.id.menuItemRecyclerView);
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle args = getArguments();
        // Reads the cuisine list that the shared StoreEntityBean holds, so the list must be stored
        // before this fragment is created.
        CuisineListBean cuisineBean = StoreEntityBean.getInstance().getCuisineListBean();
        // Without arguments or a stored list, the layout stays empty and the title is not set.
        if (args != null && cuisineBean != null && cuisineBean.getCuisine() != null) {
            // A missing "position" reads as 0, and the index must lie inside the stored list.
            CuisineListBean.Cuisine cuisine = cuisineBean.getCuisine().get(args.getInt("position"));
            setToolbarTitle(args.getString(getString(R.string.name), ""));
            cuisineName.setText(cuisine.getName());
            // The adapter gets this fragment along with the cuisine's menu.
            menuList.setAdapter(new MenuItemAdapter(getActivity(), cuisine.getMenu(), this));
        }
        return rootView;
    }
}
