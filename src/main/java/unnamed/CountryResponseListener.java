/*
 * Parses a country list reply with Gson and passes it to populateCountries, which also handles a
 * null result.
 */
package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.pikafood.model.CountryListBean;

final class CountryResponseListener implements ResponseListener {
    final AddAddressFragment fragment;

    CountryResponseListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        response.toString();
        CountryListBean countryListBean = new Gson().fromJson(response.toString(), CountryListBean.class);
        fragment.populateCountries(countryListBean);
    }
}
