/*
 * Turns a city list reply into the city picker of AddAddressFragment, together with its view's
 * click handler and a CityDismissListener.
 */
package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CityListBean;

import java.util.ArrayList;

final class CityResponseListener implements ResponseListener {
    final AddAddressFragment fragment;

    CityResponseListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response must not be null, because it is dereferenced before any check.
        response.toString();
        CityListBean cityListBean = new Gson().fromJson(response.toString(), CityListBean.class);
        if (cityListBean != null && cityListBean.getCity() != null) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList ids = new ArrayList();
            // Names and ids are filled in step, so a selected index means the same city in both.
            for (int i = 0; i < cityListBean.getCity().size(); i++) {
                names.add(cityListBean.getCity().get(i).getCityName());
                ids.add(cityListBean.getCity().get(i).getCityId());
            }
            // Each usable reply replaces the previous picker. A null bean or null city list leaves
            // the earlier picker and its list in place.
            fragment.cityPicker = new SearchableListDialog(fragment.context, fragment.context.getString(R.string.city), names);
            fragment.cityPicker.showSearchBox();
            fragment.cityView.setOnClickListener(fragment);
            fragment.cityPicker.setOnDismissListener(new CityDismissListener(fragment, names, ids));
        }
    }

}
