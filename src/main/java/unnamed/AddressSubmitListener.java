/*
 * Handles the reply to the address submission. Only when result code 1 is parsed are the new
 * address id and address data stored on the cached login bean and the screen closed with a back
 * press. Any other reply leaves the form open with no message.
 */
package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.UpdateAddress;

final class AddressSubmitListener implements ResponseListener {
    final AddAddressFragment fragment;

    AddressSubmitListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            UpdateAddress updateAddress = new Gson().fromJson(response.toString(), UpdateAddress.class);
            if (updateAddress != null && updateAddress.getResult_code() == 1) {
                StoreEntityBean.getInstance().getLoginBean().setNewAddressId(updateAddress.getNewAddressId());
                StoreEntityBean.getInstance().getLoginBean().getProfile().setAddress(updateAddress.getAddressData());
                fragment.getActivity().onBackPressed();
            }
        }
    }
}
