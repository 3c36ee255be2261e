/*
 * Reads the signed-in profile from the StoreEntityBean singleton when the view is built. It then
 * shows either the empty message or a list fed by AddressAdapter. A tap passes the address at that
 * position, as the "Address" argument, to a new AddressFragment opened in the SETTINGS tab.
 * profile is kept in a field so the click handler indexes the same list the adapter showed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

/**
 * The signed-in user's addresses; a tapped one opens in AddressFragment to be edited.
 */
public final class AddressListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private LoginBean.Profile profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_address_list_fragment, container, false);
        setToolbarTitle(getString(R.string.address_detail));
        initToolbarButtons();
        // Needs a signed-in user: the login bean and its profile are used without null checks.
        profile = StoreEntityBean.getInstance().getLoginBean().getProfile();
        // A null list and an empty list both take this branch. The list view then gets no adapter,
        // so onItemClick cannot fire.
        if (profile.getAddress() == null || profile.getAddress().isEmpty()) {
            view.findViewById(R.id.noAddressTv).setVisibility(View.VISIBLE);
        } else {
            ListView addressList = (ListView) view.findViewById(R.id.addressListView);
            addressList.setAdapter(new AddressAdapter(getActivity(), profile, -1));
            addressList.setOnItemClickListener(this);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes profile.getAddress(), the list the adapter was built from.
        // AddressFragment receives the entry under the key "Address".
        bundle.putSerializable("Address", profile.getAddress().get(position));
        AddressFragment addressFragment = new AddressFragment();
        addressFragment.setArguments(bundle);
        ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", addressFragment, true, true);
    }
}
