/*
 * The cart's state lives in PikaFoodMainActivity's public fields cartMenus, cartBean and
 * lastExtraDetail. The fragment reads them when its view is built and writes them on delete.
 * CartAdapter gets the summary card to fill and this fragment as its listener. A delete removes
 * the entry, writes the list back into cartBean and updates the badge. The fragment then either
 * clears the cart and shows the empty state, or hands the adapter the new list and refreshes it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;

/**
 * The CART tab's root: the cart's entries with CartAdapter and the summary card it fills (tax,
 * offer, total, checkout), or an empty state when there is nothing to show. Deleting an entry
 * (CartItemListener) takes it out of the activity's cart.
 */
public final class CartFragment extends BaseFragment implements CartItemListener {
    private View emptyView;
    private View contentView;
    private RecyclerView recyclerView;
    private CardView summaryCard;
    private CartAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_cart_fragment, container, false);
        setToolbarTitle(getString(R.string.cart));
        initToolbar();
        emptyView = view.findViewById(R.id.emptyCartTv);
        contentView = view.findViewById(R.id.cartContentLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.cartRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        summaryCard = (CardView) view.findViewById(R.id.cartSummaryCard);

        PikaFoodMainActivity activity = (PikaFoodMainActivity) getActivity();
        // The empty state also shows when entries exist but lastExtraDetail is null. adapter then
        // stays null.
        if (activity.cartMenus.isEmpty() || activity.lastExtraDetail == null) {
            showEmpty();
        } else {
            // The only place adapter is created. Deletes come from this adapter, so deleteCartItem
            // never runs with it null.
            adapter = new CartAdapter(activity, activity.cartBean, summaryCard, this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    private void showEmpty() {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the cart entry at index.
     */
    @Override
    public void deleteCartItem(int index) {
        PikaFoodMainActivity activity = (PikaFoodMainActivity) getActivity();
        // index must be a valid position. remove shifts later entries down: deleting index 1 of
        // four moves the old 2 and 3 to 1 and 2, which is why the adapter is refreshed afterwards.
        activity.cartMenus.remove(index);
        // Writes the shortened list back so cartBean matches cartMenus.
        activity.cartBean.setMenu(activity.cartMenus);
        activity.updateCartBadge();
        if (activity.cartMenus.isEmpty()) {
            // The last entry is gone, so the whole cart is cleared before hiding the list.
            activity.clearCart();
            showEmpty();
        } else {
            // The adapter's public menus field is replaced before refresh, so it redraws from the
            // current list.
            adapter.menus = activity.cartMenus;
            adapter.refresh();
        }
    }
}
