/*
 * Shows the user's past orders: first any OrderBean already in StoreEntityBean, then the server's
 * answer, which is stored and shown in its place. showHistory switches between the list and the
 * empty message. It needs the views that onCreateView keeps in fields.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

/**
 * The orders tab: the signed-in user's past orders, one RestaurantOrderAdapter card each.
 */
public final class OrderHistoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_order_history_fragment, container, false);
        setToolbarTitle(getString(R.string.my_orders));
        initToolbar();
        recyclerView = (RecyclerView) view.findViewById(R.id.orderHistoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyText = (TextView) view.findViewById(R.id.noOrdersTv);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // What OrderListCallback stored shows at once; the server's answer then replaces it.
        OrderBean stored = StoreEntityBean.getInstance().getOrderBean();
        // When no history is stored, nothing is shown until the answer arrives.
        if (stored != null && stored.getOrderHistory() != null) {
            showHistory(stored);
        }
        final Context context = getActivity();
        // Needs a stored login with a profile. The body is a form pair such as "userId=42".
        String params = "userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
        // The same code, 8, picks the URL and is passed to the request.
        new ApiRequest(context, AppUtils.buildUrl((byte) 8), (byte) 8, true, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                OrderBean data = new Gson().fromJson(response.toString(), OrderBean.class);
                // Only result_code 1 counts as success. The bean is stored first, so
                // OrderStatusFragment and later visits read the fresh orders.
                if (data != null && data.getResult_code() == 1) {
                    StoreEntityBean.getInstance().setOrderBean(data);
                    showHistory(data);
                } else {
                    // Any other code shows the server's error_msg in a snackbar and leaves the
                    // current list.
                    AppUtils.showSnackbar(context, data.getError_msg());
                }
            }
        }, params);
    }

    final void showHistory(OrderBean orderBean) {
        // A null or empty history shows the message and clears the adapter, so no earlier list
        // remains.
        if (orderBean.getOrderHistory() == null || orderBean.getOrderHistory().isEmpty()) {
            // The same message OrderListCallback shows for an empty history.
            emptyText.setText(R.string.response_error);
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            emptyText.setVisibility(View.GONE);
            // A new adapter is built over the whole bean each time.
            recyclerView.setAdapter(new RestaurantOrderAdapter(recyclerView.getContext(), orderBean));
        }
    }
}
