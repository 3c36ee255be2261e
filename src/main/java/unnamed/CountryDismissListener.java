package unnamed;

import android.content.DialogInterface;

import com.lanleren.food.models.SelectedCountry;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

/**
 * Runs when the country picker closes. It sends a country update only when an item was chosen and
 * its name differs, ignoring case, from the stored country name.
 */
final class CountryDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment fragment;
    final ArrayList countryNames;
    final ArrayList countryIds;

    CountryDismissListener(SettingsFragment fragment, ArrayList countryNames, ArrayList countryIds) {
        this.fragment = fragment;
        this.countryNames = countryNames;
        this.countryIds = countryIds;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // selectedIndex indexes both lists, which CountryListCallback filled in the same order.
        if (fragment.countryDialog.selectedIndex >= 0 && fragment.countryDialog.itemChosen) {
            if (!AppUtils.getCountryName(fragment.getActivity()).equalsIgnoreCase(((String) countryNames.get(fragment.countryDialog.selectedIndex)))) {
                // selectedCountry is replaced before the server confirms the change.
                fragment.selectedCountry = new SelectedCountry((String) countryIds.get(fragment.countryDialog.selectedIndex), (String) countryNames.get(fragment.countryDialog.selectedIndex));
                String userData = " userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId() + "&countryid=" + fragment.selectedCountry.getId();
                String apiUrl = AppUtils.getApiUrl((byte) 17);
                UpdateCountryCallback callback = new UpdateCountryCallback(fragment);
                new ApiRequest(fragment.getActivity(), apiUrl, (byte) 17, true, callback, userData);
            }
        }
    }
}
