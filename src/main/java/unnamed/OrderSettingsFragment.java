/*
 * Shows one order passed in the arguments: its lines through OrderDetailAdapter, its total and,
 * when present, its service tax, both prefixed with the currency text.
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
import com.lanleren.food.pikafood.model.OrderBean;

/**
 * One order's details: its items and add-ons (OrderDetailAdapter) and its totals. "from" 1 comes
 * from the status list with an "orderStatus" item, 2 from the history with an "orderHistory" item.
 */
public final class OrderSettingsFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_order_settings_fragment, container, false);
        setToolbarTitle(getString(R.string.order_details));
        initToolbarButtons();

        // Arguments are required. "from" 1 reads orderStatus, and any other value reads
        // orderHistory.
        Bundle args = getArguments();
        OrderBean.OrderStatus orderStatus = null;
        OrderBean.OrderHistory orderHistory = null;
        double total;
        String tax = null;
        if (args.getInt("from") == 1) {
            orderStatus = (OrderBean.OrderStatus) args.getSerializable("orderStatus");
            // The status total arrives as text and is parsed, so "12.50" becomes 12.5; the history
            // total is already a number.
            total = Double.parseDouble(orderStatus.getTotalAmount());
            tax = orderStatus.getServiceTax();
        } else {
            orderHistory = (OrderBean.OrderHistory) args.getSerializable("orderHistory");
            total = orderHistory.getTotalAmount();
            tax = orderHistory.getServiceTax();
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.orderDetailRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one of the two is non-null, and the adapter gets both.
        recyclerView.setAdapter(new OrderDetailAdapter(getActivity(), orderStatus, orderHistory));

        // The currency string is a format filled with AppUtils.getCurrencyCode for this activity.
        String currency = String.format(getString(R.string.currency), AppUtils.getCurrencyCode(getActivity()));
        ((TextView) view.findViewById(R.id.orderTotalTv)).setText(currency + AppUtils.formatAmount(total));
        TextView taxText = (TextView) view.findViewById(R.id.orderTaxTv);
        // A null tax hides the parent of the tax view rather than just the view. A tax string is
        // formatted by formatAmountString without being parsed here.
        if (tax != null) {
            taxText.setText(currency + AppUtils.formatAmountString(tax));
        } else {
            ((View) taxText.getParent()).setVisibility(View.GONE);
        }
        return view;
    }
}
