package unnamed;

import android.content.Intent;

import com.google.gson.Gson;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.UpdateCountryNew;

/**
 * On result code 1, shows the server message, takes the returned address, stores the chosen
 * country, resets stored location and price filters, drops the cached city list and restarts at
 * the launcher. Any other response is ignored without a message.
 */
final class UpdateCountryCallback implements ResponseListener {
    final SettingsFragment fragment;

    UpdateCountryCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        if (response != null) {
            UpdateCountryNew data = new Gson().fromJson(response.toString(), UpdateCountryNew.class);
            if (data != null && data.getResult() != null) {
                if (data.getResult().getResult_code() == 1) {
                    AppUtils.showSnackbar(fragment.getActivity(), data.getResult().getSuccess_msg());
                    StoreEntityBean.getInstance().getLoginBean().getProfile().setAddress(data.getResult().getAddressData());
                    // init must run before the putString and putInt calls.
                    AppPreferences.init(fragment.getActivity());
                    // The chosen country is stored, as RestaurantHomeFragment does, so the
                    // restarted app opens in it.
                    AppPreferences.saveDefaultCountry(fragment.selectedCountry.getName(), fragment.selectedCountry.getId());
                    AppPreferences.putString(AppPreferences.keyAddressName, "");
                    AppPreferences.putString(AppPreferences.keyCityName, "");
                    AppPreferences.putString(AppPreferences.keyCityId, "");
                    AppPreferences.putString(AppPreferences.keyPlaceName, "");
                    AppPreferences.putString(AppPreferences.keyPlaceId, "");
                    AppPreferences.putInt(AppPreferences.keyStartingValue, 0);
                    // Price range defaults are restored: start 0, end 50000, and minimum order
                    // price 0.
                    AppPreferences.putInt(AppPreferences.keyEndValue, 50000);
                    AppPreferences.putInt(AppPreferences.keyMinimumOrderPrice,0);
                    StoreEntityBean.getInstance().setCityListBean(null);
                    fragment.startActivity(new Intent(fragment.getActivity(), LauncherActivityNew.class));
                    fragment.getActivity().finish();
                }
            }
        }
    }
}
