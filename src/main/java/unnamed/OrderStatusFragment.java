/*
 * Lists current orders from the OrderBean in StoreEntityBean and lists them again when a
 * TrackDeliveryListener receives a fresh answer. The adapter is given this fragment. The listener
 * stores the new bean and calls showOrders on the fragment it was built with.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

/**
 * The signed-in user's current orders (OrderStatusAdapter), from the OrderBean that
 * OrderListCallback stored.
 */
public final class OrderStatusFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_order_status_fragment, container, false);
        setToolbarTitle(getString(R.string.order_status));
        initToolbarButtons();
        recyclerView = (RecyclerView) view.findViewById(R.id.orderStatusRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses whatever is stored at creation, null included, and passes it to the adapter as is.
        showOrders(StoreEntityBean.getInstance().getOrderBean());
        return view;
    }

    final void showOrders(OrderBean orderBean) {
        // A new adapter replaces the old one on every call, so the list shows only the given bean.
        recyclerView.setAdapter(new OrderStatusAdapter(recyclerView.getContext(), orderBean, this));
    }

    /**
     * Answer of Track (order/getOrderStatus): stores the fresh orders and lists them again.
     */
    public static final class TrackDeliveryListener implements ResponseListener {
        private final OrderStatusFragment fragment;
        private final Context context;

        public TrackDeliveryListener(OrderStatusFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onResponse(Object response) {
            OrderBean data = new Gson().fromJson(response.toString(), OrderBean.class);
            // Success needs result_code 1 and a non-null status list. Otherwise the old list stays
            // and the error message shows.
            if (data != null && data.getResult_code() == 1 && data.getOrderStatus() != null) {
                // Stored before the list is redrawn, so the shared store and the screen agree.
                StoreEntityBean.getInstance().setOrderBean(data);
                fragment.showOrders(data);
            } else {
                AppUtils.showSnackbar(context, data.getError_msg());
            }
        }
    }
}
