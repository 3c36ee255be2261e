/*
 * Lists the stored restaurant's cuisines and hands the restaurant-name argument on to
 * CuisineAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

/**
 * The menu tab of RestaurantDetailFragment: the opened restaurant's cuisines, each opening its
 * items in CuisineMenuFragment.
 */
public final class MenuFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_menu_fragment, container, false);
        RecyclerView cuisineList = (RecyclerView) rootView.findViewById(R.id.cuisineRecyclerView);
        cuisineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reads the shared StoreEntityBean. With no stored cuisine list, the list stays empty and
        // no adapter is set.
        CuisineListBean cuisineBean = StoreEntityBean.getInstance().getCuisineListBean();
        if (cuisineBean != null && cuisineBean.getCuisine() != null) {
            // The name is looked up under the text of R.string.name, and is empty when there are
            // no arguments or no such key.
            String name = getArguments() != null ? getArguments().getString(getString(R.string.name), "") : "";
            // The adapter gets the same list that CuisineMenuFragment indexes into by its position
            // argument.
            cuisineList.setAdapter(new CuisineAdapter(getActivity(), cuisineBean.getCuisine(), name));
        }
        return rootView;
    }
}
