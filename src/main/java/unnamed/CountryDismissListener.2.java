package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.lanleren.food.R;

import java.util.ArrayList;

final class CountryDismissListener implements DialogInterface.OnDismissListener {
    final AddAddressFragment fragment;
    final ArrayList names;
    final ArrayList ids;

    CountryDismissListener(AddAddressFragment fragment, ArrayList names, ArrayList ids) {
        this.fragment = fragment;
        this.names = names;
        this.ids = ids;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismiss also fires on cancel. Only a chosen item with a valid index changes the form.
        if (fragment.countryPicker.selectedIndex >= 0 && fragment.countryPicker.itemChosen) {
            fragment.countryView.setText((String) names.get(fragment.countryPicker.selectedIndex));
            fragment.countryId = (String) ids.get(fragment.countryPicker.selectedIndex);
            // Clears the dependent ids and labels so a city, place or block from the previous
            // country cannot be submitted.
            fragment.cityId = "";
            fragment.placeId = "";
            fragment.blockId = "";
            fragment.cityView.setText(fragment.getResources().getString(R.string.select_city_hint));
            fragment.placeView.setText(fragment.getResources().getString(R.string.select_place_hint));
            fragment.blockView.setText(fragment.getResources().getString(R.string.block));
            new ApiRequest(fragment.context, AppUtils.getApiUrl((byte) 2), (byte) 2, true, new CityResponseListener(fragment), "countryId=" + fragment.countryId);
            // Place and block stay disabled until PlaceResponseListener supplies their lists.
            fragment.placeView.setClickable(false);
            fragment.blockView.setClickable(false);
            // Country id "191" hides the block row and sets blockId to "0", which satisfies
            // validateInput.
            if (fragment.countryId.equalsIgnoreCase("191")) {
                fragment.blockLayout.setVisibility(View.GONE);
                fragment.blockId = "0";
            } else {
                fragment.blockLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
