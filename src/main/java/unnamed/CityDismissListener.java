/*
 * After the city dialog closes with a choice, stores the city's name and id in AddAddressFragment
 * and requests that city's places.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanleren.food.R;

import java.util.ArrayList;

final class CityDismissListener implements DialogInterface.OnDismissListener {
    final AddAddressFragment fragment;
    final ArrayList names;
    final ArrayList ids;

    CityDismissListener(AddAddressFragment fragment, ArrayList names, ArrayList ids) {
        this.fragment = fragment;
        this.names = names;
        this.ids = ids;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // selectedIndex indexes both names and ids, which CityResponseListener built in step. A
        // dismiss without a choice changes nothing.
        if (fragment.cityPicker.selectedIndex >= 0 && fragment.cityPicker.itemChosen) {
            fragment.cityView.setText((String) names.get(fragment.cityPicker.selectedIndex));
            fragment.cityId = (String) ids.get(fragment.cityPicker.selectedIndex);
            // The old place belongs to the previous city, so it is cleared and the hint is
            // restored, and validateInput then requires a new place.
            fragment.placeId = "";
            fragment.placeView.setText(fragment.getResources().getString(R.string.select_place_hint));
            // Request type 3 is sent with the city id, and PlaceResponseListener rebuilds the
            // place and block pickers from the reply.
            new ApiRequest(fragment.context, AppUtils.buildUrl((byte) 3), (byte) 3, true, new PlaceResponseListener(fragment), "city_id=" + fragment.cityId);
        }
    }

}
