/*
 * Turns the server's country list into a searchable picker on the settings screen and passes the
 * handling of its dismissal to CountryDismissListener. The parsed list is cached in
 * StoreEntityBean even when it is null.
 */
package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

final class CountryListCallback implements ResponseListener {
    final SettingsFragment fragment;

    CountryListCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        response.toString();
        CountryListBean data = new Gson().fromJson(response.toString(), CountryListBean.class);
        StoreEntityBean.getInstance().setCountryListBean(data);
        if (data != null && data.getCountry() != null) {
            ArrayList<String> countryName = new ArrayList<String>();
            ArrayList<String> countryId = new ArrayList<String>();
            // Names and ids are added in the same loop, so both lists keep the same order as the
            // picker rows.
            for (int i = 0; i < data.getCountry().size(); i++) {
                countryName.add(data.getCountry().get(i).getCountryName());
                countryId.add(data.getCountry().get(i).getCountryId());
            }
            fragment.countryDialog = new SearchableListDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.country), countryName);
            fragment.countryDialog.show();
            // The listener gets the same lists the dialog shows, so the dialog's selected index
            // can be looked up in both.
            fragment.countryDialog.setOnDismissListener(new CountryDismissListener(fragment, countryName, countryId));
        }
    }
}
