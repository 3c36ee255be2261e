/*
 * Handles the closing of a country picker for one of two screens, chosen by which constructor
 * built it. Both constructors take parallel name and id lists, so row i in the picker matches
 * position i in each list. On the settings screen, a newly chosen country is stored on the
 * fragment and sent to the server, and UpdateCountryCallback handles the reply. On the address
 * form, the chosen country fills the form, clears the city, place and block choices and requests
 * that country's cities.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.lanleren.food.R;

import com.lanleren.food.models.SelectedCountry;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

final class CountryDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment fragment;
    final ArrayList countryNames;
    final ArrayList countryIds;
    /**
     * Set only by the AddAddressFragment constructor, whose picker fills the address form.
     */
    AddAddressFragment addressFragment;

    CountryDismissListener(AddAddressFragment fragment, ArrayList names, ArrayList ids) {
        // fragment stays null on this path, and onDismiss checks addressFragment first, so the
        // settings branch never reads it.
        this.fragment = null;
        this.addressFragment = fragment;
        this.countryNames = names;
        this.countryIds = ids;
    }

    CountryDismissListener(SettingsFragment fragment, ArrayList countryNames, ArrayList countryIds) {
        this.fragment = fragment;
        this.countryNames = countryNames;
        this.countryIds = countryIds;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (addressFragment != null) {
            onAddressCountryDismiss();
            return;
        }
        // A dismiss fires however the dialog closes, so only a non-negative index with itemChosen
        // set counts as a choice.
        if (fragment.countryDialog.selectedIndex >= 0 && fragment.countryDialog.itemChosen) {
            // Choosing the country that is already the default sends nothing; the names are
            // compared ignoring case.
            if (!AppUtils.getDefaultCountry(fragment.getActivity()).equalsIgnoreCase(((String) countryNames.get(fragment.countryDialog.selectedIndex)))) {
                // selectedCountry must be set before the request, because UpdateCountryCallback
                // saves it as the new default.
                fragment.selectedCountry = new SelectedCountry((String) countryIds.get(fragment.countryDialog.selectedIndex), (String) countryNames.get(fragment.countryDialog.selectedIndex));
                String userData = " userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId() + "&countryid=" + fragment.selectedCountry.getId();
                String apiUrl = AppUtils.buildUrl((byte) 17);
                UpdateCountryCallback callback = new UpdateCountryCallback(fragment);
                new ApiRequest(fragment.getActivity(), apiUrl, (byte) 17, true, callback, userData);
            }
        }
    }

    private void onAddressCountryDismiss() {
        AddAddressFragment fragment = addressFragment;
        ArrayList names = countryNames;
        ArrayList ids = countryIds;
        if (fragment.countryPicker.selectedIndex >= 0 && fragment.countryPicker.itemChosen) {
            fragment.countryView.setText((String) names.get(fragment.countryPicker.selectedIndex));
            fragment.countryId = (String) ids.get(fragment.countryPicker.selectedIndex);
            // A new country makes any city, place and block picked for the old one meaningless, so
            // their ids are emptied and their labels go back to the hint texts.
            fragment.cityId = "";
            fragment.placeId = "";
            fragment.blockId = "";
            fragment.cityView.setText(fragment.getResources().getString(R.string.select_city_hint));
            fragment.placeView.setText(fragment.getResources().getString(R.string.select_place_hint));
            fragment.blockView.setText(fragment.getResources().getString(R.string.block));
            new ApiRequest(fragment.context, AppUtils.buildUrl((byte) 2), (byte) 2, true, new CityResponseListener(fragment), "countryId=" + fragment.countryId);
            // Place and block are disabled because no city is chosen for the new country yet.
            fragment.placeView.setClickable(false);
            fragment.blockView.setClickable(false);
            // Country id "191" has no block choice: the block row is hidden and blockId is fixed
            // at "0" instead of being left empty.
            if (fragment.countryId.equalsIgnoreCase("191")) {
                fragment.blockLayout.setVisibility(View.GONE);
                fragment.blockId = "0";
            } else {
                fragment.blockLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
