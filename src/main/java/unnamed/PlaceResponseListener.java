/*
 * Builds two pickers for AddAddressFragment from one place-list reply: a place picker from the
 * places, with names and ids in parallel, and a block picker from the block ids. Each part runs on
 * its own, so a reply with places but no blocks sets only the place picker, and the block picker
 * from an earlier reply stays. Each picker that is built makes its view clickable and sends taps
 * to the fragment's onClick.
 */
package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.PlaceListBean;

import java.util.ArrayList;

final class PlaceResponseListener implements ResponseListener {
    final AddAddressFragment fragment;

    PlaceResponseListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // As in CityResponseListener, a null response fails here before parsing.
        response.toString();
        PlaceListBean placeListBean = new Gson().fromJson(response.toString(), PlaceListBean.class);
        if (placeListBean != null && placeListBean.getPlace() != null) {
            fragment.placeView.setClickable(true);
            ArrayList<String> names = new ArrayList<>();
            ArrayList ids = new ArrayList();
            // Index i in names and ids comes from the same place, which PlaceDismissListener
            // relies on.
            for (int i = 0; i < placeListBean.getPlace().size(); i++) {
                names.add(placeListBean.getPlace().get(i).getLocationName());
                ids.add(placeListBean.getPlace().get(i).getLocationId());
            }
            // A new dialog replaces any picker from a previously chosen city, so the old list is
            // not shown again.
            fragment.placePicker = new SearchableListDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.place), names);
            fragment.placePicker.showSearchBox();
            fragment.placeView.setOnClickListener(fragment);
            fragment.placePicker.setOnDismissListener(new PlaceDismissListener(fragment, names, ids));

        }
        if (placeListBean != null && placeListBean.getBlocks() != null) {
            fragment.blockView.setClickable(true);
            ArrayList<String> names = new ArrayList<>();
            // Only block ids are collected, and BlockDismissListener stores the chosen string as
            // both the label and the block id.
            for (int i = 0, size = placeListBean.getBlocks().size(); i < size; i++) {
                names.add(placeListBean.getBlocks().get(i).getBlockID());
            }
            fragment.blockPicker = new SearchableListDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.block), names);
            fragment.blockPicker.showSearchBox();
            fragment.blockView.setOnClickListener(fragment);
            fragment.blockPicker.setOnDismissListener(new BlockDismissListener(fragment, names));

        }
    }
}
