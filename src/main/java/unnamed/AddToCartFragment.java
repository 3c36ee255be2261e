/*
 * Shows one menu item from the arguments in a list backed by ProductAddToCartAdapter, with the
 * item's name as the toolbar title. While the fragment is resumed, the host's tab bar is animated
 * down and hidden. Pausing, stopping or pressing back shows it again, so each of these ways of
 * leaving restores it. The host activity must be a PikaFoodMainActivity, because the lifecycle and
 * back handlers cast to it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CuisineListBean;

/**
 * This Fragment is used to add selected product to cart
 *
 */
public final class AddToCartFragment extends BaseFragment {
    private ProductAddToCartAdapter cartAdapter;
    private Transition sharedReturnTransition, exitTransition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_add_to_cart_fragment, container, false);
        // The transition classes need API 21, so older devices get no custom exit or
        // shared-element return transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedReturnTransition = TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.slide_top);
            exitTransition = TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.slide_top);
            setSharedElementReturnTransition(sharedReturnTransition);
            setExitTransition(exitTransition);
        }
        initToolbar();
        initToolbarButtons();
        // The arguments must be set, with the item under the key MenuDetail. A null menu or a
        // blank name leaves the toolbar title unchanged, and the adapter still receives the menu
        // as it is.
        CuisineListBean.Cuisine.Menu menu = (CuisineListBean.Cuisine.Menu) getArguments().getSerializable("MenuDetail");
        if (menu != null && menu.getItemName() != null && !menu.getItemName().isEmpty()) {
            setToolbarTitle(menu.getItemName());
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.addToCartRecyclerView);
        // Fixed size tells the RecyclerView that changes to its items do not change its own size,
        // so it is not re-measured for them.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new ProductAddToCartAdapter(getActivity(), menu);
        rv.setAdapter(cartAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PikaFoodMainActivity activity = ((PikaFoodMainActivity) getActivity());
        // If the tab bar is null, nothing is hidden.
        if (activity.tabBar != null) {
            activity.tabBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_down));
            activity.tabBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPause() {
        // Showing the tab bar here, in onStop and in handleBackPressed covers leaving through
        // another screen, going to the background and pressing back.
        super.onPause();
        ((PikaFoodMainActivity) getActivity()).showTabBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PikaFoodMainActivity) getActivity()).showTabBar();
    }

    @Override
    public boolean handleBackPressed() {
        ((PikaFoodMainActivity) getActivity()).showTabBar();
        return super.handleBackPressed();
    }
}
