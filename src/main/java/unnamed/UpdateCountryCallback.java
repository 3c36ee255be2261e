package unnamed;

import android.content.Intent;

import com.google.gson.Gson;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.UpdateCountryNew;

/**
 * On result code 1, shows the server message, takes the returned address, resets stored location
 * and price filters, drops the cached city list and restarts at the launcher. Any other response
 * is ignored without a message.
 */
final class UpdateCountryCallback implements ResponseListener {
    final SettingsFragment fragment;

    UpdateCountryCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        response.toString();
        if (response != null) {
            UpdateCountryNew data = new Gson().fromJson(response.toString(), UpdateCountryNew.class);
            if (data != null && data.getResult() != null) {
                if (data.getResult().getResultCode() == 1) {
                    AppUtils.showMessage(fragment.getActivity(), data.getResult().getResultMessage());
                    StoreEntityBean.getInstance().getLoginBean().getProfile().setAddress(data.getResult().getAddressData());
                    // init must run before the putString2 and putInt2 calls.
                    AppPreferences.init(fragment.getActivity());
                    AppPreferences.putString2(AppPreferences.keyAddressName, "");
                    AppPreferences.putString2(AppPreferences.keyCityName, "");
                    AppPreferences.putString2(AppPreferences.keyCityId, "");
                    AppPreferences.putString2(AppPreferences.keyPlaceName, "");
                    AppPreferences.putString2(AppPreferences.keyPlaceId, "");
                    AppPreferences.putInt2(AppPreferences.keyStartingValue, 0);
                    // Price range defaults are restored: start 0, end 50000, and minimum order
                    // price 0.
                    AppPreferences.putInt2(AppPreferences.keyEndValue, 50000);
                    AppPreferences.putInt2(AppPreferences.keyMinimumOrderPrice,0);
                    StoreEntityBean.getInstance().setCityListBean(null);
                    fragment.startActivity(new Intent(fragment.getActivity(), LauncherActivityNew.class));
                    fragment.getActivity().finish();
                }
            }
        }
    }
}
