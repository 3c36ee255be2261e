/*
 * Lets the user edit one saved address, passed in the arguments under "Address", and posts the
 * edited values to the server. The chosen country, city and location ids are kept in fields. Each
 * pick list is fetched on its first click and then cached. Picking a country clears the city,
 * place and block, and picking a city clears the place and its cached list, so the levels must be
 * chosen in order. The done button runs validate(), which copies the form into fields, then sends
 * the update request. A successful reply updates the in-memory login profile, refreshes the stored
 * selection if this address is the selected one, and goes back twice.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CityListBean;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.PlaceListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.UpdateAddress;

import java.util.ArrayList;

public final class AddressFragment extends BaseFragment {
    /**
     * Set to the hosting activity in onCreateView and used for requests, the keyboard service,
     * snackbars and the cast to the main activity after a save.
     */
    Context context;
    TextView doneView;
   /**
    * Ids of the current selection. An empty string means not chosen, which stops the dependent
    * pickers from opening and makes validate() fail.
    */
   String countryId = "", cityId = "", locationId = "" ;
   /**
    * Cached parsed pick lists, where null means fetch on the next click. The city and place lists
    * are set back to null when their parent selection changes, so the next click fetches the list
    * for the new parent.
    */
   CountryListBean countryList;
   CityListBean cityList;
   PlaceListBean placeList;
   TextView blockView, blockLabel;

    private ScrollView scrollView;
    private RelativeLayout parentLayout;
    private EditText addressTitleInput, streetInput,buildingInput,floorInput,phoneCodeInput,phoneInput,officeInput;
    /**
     * Held in fields so that each dismiss listener can read that dialog's selectedIndex and
     * itemChosen after the dialog closes.
     */
    SearchableListDialog countryDialog, cityDialog, placeDialog, blockDialog;
    /**
     * Form values that validate() copies from the views just before sending. The block picker also
     * sets block, and addressId is taken from the passed address and sent unchanged.
     */
    String block = "", addressId, addressTitle, floor,buildingName,street,phoneCode,contactNumber,landmark;
   TextView countryView, cityView, placeView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View addressView = inflater.inflate(R.layout.food_fragment_addnew_address, container, false);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.address_detail));
        this.initToolbar();
        this.initToolbarButtons();
        // Must be set before the listeners below run, since they all use it.
        context = getActivity();
        addressTitleInput = (EditText) addressView.findViewById(R.id.addressTitleId);
        countryView = (TextView) addressView.findViewById(R.id.countryId);
        cityView = (TextView) addressView.findViewById(R.id.cityId);
        placeView = (TextView) addressView.findViewById(R.id.placeId);
        doneView = (TextView) addressView.findViewById(R.id.doneTv);
        blockView = (TextView) addressView.findViewById(R.id.blockEtId);
        blockLabel = (TextView) addressView.findViewById(R.id.blockText);
        streetInput = (EditText) addressView.findViewById(R.id.streetNoEt);
        buildingInput = (EditText) addressView.findViewById(R.id.buildingnoEt);
        floorInput = (EditText) addressView.findViewById(R.id.floorEtId);
        phoneCodeInput = (EditText) addressView.findViewById(R.id.phoneCode);
        phoneInput = (EditText) addressView.findViewById(R.id.phone);
        officeInput = (EditText) addressView.findViewById(R.id.officenoEtId);

        // The button is relabelled because its handler always sends the update request for an
        // existing address.
        doneView.setText(getActivity().getResources().getString(R.string.update));
        Bundle bundle = this.getArguments();
        // getArguments() is read without a null check, so the fragment needs arguments. With no
        // address, every id stays empty and validate() stops at the country check.
        LoginBean.Profile.Address address = (LoginBean.Profile.Address) bundle.getSerializable("Address");
        if (address != null) {
            countryId = address.getCountryId();
            cityId = address.getCityId();
            locationId = address.getLocationId();
            addressId = address.getAddressId();
            countryView.setText(address.getCountryName());
            cityView.setText(address.getCityName());
            placeView.setText(address.getLocationName());
            addressTitleInput.setText(address.getAddressTitle());

            // A block of "0" means the address has no block, so the field and its label are
            // hidden; the "0" stays in the field, so validate() accepts it and the update sends it.
            // getBlock() must not be null here.
            blockView.setText(address.getBlock());
            if (! ( (address.getBlock()).equalsIgnoreCase("0") ) ) {
                blockView.setVisibility(View.VISIBLE);
                blockLabel.setVisibility(View.VISIBLE);
            } else {
                blockView.setVisibility(View.GONE);
                blockLabel.setVisibility(View.GONE);
            }
            floorInput.setText(address.getFloor());
            buildingInput.setText(address.getBuildingName());
            streetInput.setText(address.getStreet());
            // The phone code and number are filled only together. If either is null, both inputs
            // stay empty and validate() asks for them.
            if(address.getPhoneCode()!=null && address.getContactNumber()!=null){
                phoneCodeInput.setText(address.getPhoneCode());
                phoneInput.setText(address.getContactNumber());
            }
            officeInput.setText(address.getLandmark());

        }

        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country list is fetched once per fragment and then reused. On the first
                // click the picker opens from the callback, after the reply has been parsed.
                if(countryList==null){
                    String url = AppUtils.buildUrl((byte) 1);
                    new ApiRequest(context, url, (byte) 1, true, new ResponseListener() {
                        @Override
                        public void onResponse(Object result) {
                            result.toString();
                            Gson gson = new Gson();
                            // Gson maps the reply JSON onto the bean; the picker then checks for a
                            // null list itself.
                            countryList = gson.fromJson(result.toString(), CountryListBean.class);
                            showCountryPicker(countryList);
                        }
                    }, "");
                }else{
                    showCountryPicker(countryList);
                }

            }
        });

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no country chosen the click does nothing, because the city request needs
                // the country id.
                if(null==countryId || countryId.isEmpty()){

                }else {
                    // The cached cities belong to the current country. showCountryPicker sets this
                    // back to null when the country changes.
                    if(cityList==null){
                        String params = "countryId=" + countryId;
                        String url = AppUtils.buildUrl((byte) 2);
                        new ApiRequest(context, url, (byte) 2, true, new ResponseListener() {
                            @Override
                            public void onResponse(Object result) {
                                result.toString();
                                Gson gson = new Gson();
                                cityList = gson.fromJson(result.toString(), CityListBean.class);
                                showCityPicker(cityList);
                            }
                        }, params);
                    }else{
                        showCityPicker(cityList);
                    }
                }
            }
        });

        placeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no city chosen the click does nothing, because the place request is built
                // from the city id.
                if(null==cityId || cityId.isEmpty()){

                }else {
                    if(placeList==null){
                        String params = "city_id=" + cityId;
                        String url = AppUtils.buildUrl((byte) 3);
                        new ApiRequest(context, url, (byte) 3, true, new ResponseListener() {
                            @Override
                            public void onResponse(Object result) {
                                result.toString();
                                Gson gson = new Gson();
                                placeList = gson.fromJson(result.toString(), PlaceListBean.class);
                                showPlacePicker(placeList);
                            }
                        }, params);
                    }else{
                        showPlacePicker(placeList);
                    }
                }
            }
        });

        // Blocks come from the same place-list reply as places. Whichever of the two is clicked
        // first fills the shared cache for the current city.
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null==cityId || cityId.isEmpty()){

                }else {
                    if(placeList==null){
                        String params = "city_id=" + cityId;
                        String url = AppUtils.buildUrl((byte) 3);
                        new ApiRequest(context, url, (byte) 3, true, new ResponseListener() {
                            @Override
                            public void onResponse(Object result) {
                                result.toString();
                                Gson gson = new Gson();
                                placeList = gson.fromJson(result.toString(), PlaceListBean.class);
                                showBlockPicker(placeList);
                            }
                        }, params);
                    }else{
                        showBlockPicker(placeList);
                    }
                }
            }
        });


        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed first, whether or not validation passes.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(doneView.getWindowToken(), 0);

                if (validate()) {
                    // Requires a logged-in user. The user id comes from the stored login profile.
                    // Typed values are encoded, so an '&', '=', '+' or '%' stays part of the value.
                    String uId = StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
                    // The ids and the block come from server lists and are added as they are. Only
                    // the typed fields go through Uri.encode.
                    String params = " userId="+uId
                                  + "&cityId="+cityId
                                  + "&countryId="+countryId
                                  + "&locationId="+locationId
                                  + "&block="+block
                                  + "&addressTitle="+Uri.encode(addressTitle)
                                  + "&buildingName="+Uri.encode(buildingName)
                                  + "&street="+Uri.encode(street)
                                  + "&phoneCode="+Uri.encode(phoneCode)
                                  + "&contactNumber="+Uri.encode(contactNumber)
                                  + "&landmark="+Uri.encode(landmark)
                                   + "&floor="+Uri.encode(floor)
                            + "&floor="+Uri.encode(floor)
                            + "&addressId="+addressId;

                    String url = AppUtils.buildUrl((byte) 13);

                    new ApiRequest(getActivity(), url, (byte) 13, true, new ResponseListener() {
                        @Override
                        public void onResponse(Object result) {
                            // A null reply does nothing, leaving the form open with no message.
                            if(result!=null){
                                Gson gson = new Gson();
                                UpdateAddress updateAddress = gson.fromJson(result.toString(), UpdateAddress.class);
                                // Only result_code 1 saves the address. Any other response
                                // shows an error and keeps the form open.
                                if (updateAddress != null && updateAddress.getResult_code() == 1) {
                                    AppUtils.showSnackbar(getActivity(), updateAddress.getSuccess_msg());
                                    // The reply's address list replaces the profile's list, so the
                                    // search below finds the saved values rather than the old
                                    // ones.
                                    StoreEntityBean.getInstance().getLoginBean().setNewAddressId(updateAddress.getNewAddressId());
                                    StoreEntityBean.getInstance().getLoginBean().getProfile().setAddress(updateAddress.getAddressData());

                                    AppPreferences.init(getActivity());
                                    String storedAddressId = AppPreferences.getString(AppPreferences.keyAddressId);
                                    // If the edited address is the selected one, refresh the stored selection
                                    if (null != storedAddressId && storedAddressId.equalsIgnoreCase(addressId)) {
                                        ArrayList<LoginBean.Profile.Address> addrList = StoreEntityBean.getInstance().getLoginBean().getProfile().getAddress();
                                        // Searches by id, ignoring case, and stops at the first
                                        // match. With no match, the preferences and cart details
                                        // stay as they were.
                                        for (int p = 0; p < addrList.size(); p++) {
                                            if (addrList.get(p).getAddressId().equalsIgnoreCase(addressId)) {
                                                AppPreferences.putString(AppPreferences.keyAddressId, addrList.get(p).getAddressId());
                                                AppPreferences.putString(AppPreferences.keyCountryId, addrList.get(p).getCountryId());
                                                AppPreferences.putString(AppPreferences.keyCityId, addrList.get(p).getCityId());
                                                AppPreferences.putString(AppPreferences.keyPlaceId, addrList.get(p).getLocationId());
                                                AppPreferences.putString(AppPreferences.keyAddressName,addrList.get(p).getAddressTitle());
                                                // The cast needs the hosting activity to be the main
                                                // activity. Its shared default cart details are
                                                // changed in place to the saved location.
                                                ExtraCartDetail extraCartDetail = ((PikaFoodMainActivity)context).defaultExtraDetail;
                                                extraCartDetail.setLocationId(addrList.get(p).getLocationId());
                                                extraCartDetail.setCountryId(addrList.get(p).getCountryId());
                                                extraCartDetail.setCityId(addrList.get(p).getCityId());
                                                break;
                                            }
                                        }
                                    }
                                    // Back is pressed twice, so two steps of the back stack are
                                    // left, not just this screen.
                                    getActivity().onBackPressed();
                                    getActivity().onBackPressed();
                                } else {
                                    // Also reached when the reply parses to null, so an empty body
                                    // shows the same error.
                                    AppUtils.showSnackbar(getActivity(), getString(R.string.something_went_wrong));
                                }
                            }
                        }
                    }, params);
                }
            }
        });

        scrollView = (ScrollView) addressView.findViewById(R.id.scrollView);
        AppUtils.setupHideKeyboard(scrollView, context);

        parentLayout = (RelativeLayout) addressView.findViewById(R.id.parentLayout);
        return addressView;
    }


    /**
     * Copies every input into its string field, then checks the values in a fixed order and shows
     * a snackbar only for the first one that is missing. Only the phone code and number are
     * trimmed, so a title of spaces counts as filled. Example: with a country and a city chosen
     * but no location, it shows the select-place message and returns false, whatever the other
     * inputs hold.
     */
    final boolean validate() {
        boolean valid = false;
        addressTitle = addressTitleInput.getText().toString();
        block = blockView.getText().toString();
        floor = floorInput.getText().toString();
        buildingName = buildingInput.getText().toString();
        street = streetInput.getText().toString();
        landmark = officeInput.getText().toString();
        phoneCode = phoneCodeInput.getText().toString().trim();
        contactNumber = phoneInput.getText().toString().trim();

        if (null==countryId || countryId.isEmpty()) {
            AppUtils.showSnackbar(getActivity(),getResources().getString(R.string.select_country));
        } else if (null==cityId || cityId.isEmpty()) {
            AppUtils.showSnackbar(getActivity(),getResources().getString(R.string.select_city));
        } else if (null==locationId || locationId.isEmpty()) {
            AppUtils.showSnackbar(getActivity(),getResources().getString(R.string.select_place));
        } else if (null==addressTitle || addressTitle.isEmpty()) {
            AppUtils.showSnackbar(getActivity(),getResources().getString(R.string.enter_address_title));
        }else if (null==block || block.isEmpty()) {
            AppUtils.showSnackbar(getActivity(),getResources().getString(R.string.enter_block_no));
        } else if (phoneCode.isEmpty()) {
            AppUtils.showSnackbar(context,context.getString(R.string.enter_country_code));
        } else if (contactNumber.isEmpty()) {
            AppUtils.showSnackbar(context,context.getString(R.string.enter_phone_number));
        }  else {
            valid = true;
        }

        return valid;
    }

    /**
     * Builds name and id lists in the same order, so the dialog's selected index picks from both.
     * A null list or a null country array shows nothing.
     */
    final void showCountryPicker(CountryListBean countryList){
        if(countryList!=null &&countryList.getCountry()!=null) {
            final ArrayList<String> itemList = new ArrayList<>();
            final ArrayList<String> idList = new ArrayList<>();
            for (int n = 0; n < countryList.getCountry().size(); n++) {
                itemList.add(countryList.getCountry().get(n).getCountryName());
                idList.add(countryList.getCountry().get(n).getCountryId());
            }

            // Unlike the city, place and block dialogs, this one gets no search box.
            countryDialog = new SearchableListDialog(this.getActivity(), getActivity().getResources().getString(R.string.country), itemList);
            countryDialog.show();
            // The selection is applied only when the dialog closes, and only if an item was
            // actually chosen.
            countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing without a choice keeps the previous country and everything that
                    // depends on it.
                    if(countryDialog.selectedIndex>= 0 && countryDialog.itemChosen ) {
                        countryView.setText(itemList.get(countryDialog.selectedIndex));
                        countryId = idList.get(countryDialog.selectedIndex);
                        cityView.setText(getResources().getString(R.string.select_city_hint));
                        // The city, place and block depend on the country, so their ids and cached
                        // lists are cleared to force new picks and new fetches.
                        cityId = "";
                        cityList = null;
                        placeView.setText(getResources().getString(R.string.select_place_hint));
                        locationId = "";
                        block = "";
                        placeList = null;

                        // The block field is only shown for country id 17. validate() reads the
                        // block from the field: it is emptied there, to be picked again, and
                        // elsewhere holds "0", the no-block value.
                        if(countryId.equalsIgnoreCase("17")){
                            blockView.setText("");
                            blockView.setVisibility(View.VISIBLE);
                            blockLabel.setVisibility(View.VISIBLE);
                        }else{
                            blockView.setText("0");
                            blockView.setVisibility(View.GONE);
                            blockLabel.setVisibility(View.GONE);
                        }

                    }
                }
            });
        }
    }

    /**
     * Same pattern as the country picker, with a search box. A new city resets the place but
     * leaves the block text as it is.
     */
    final void showCityPicker(CityListBean cityList) {
        final ArrayList<String> itemList = new ArrayList<>();
        if (cityList == null || cityList.getCity() == null) {
        } else {
            final ArrayList<String> idList = new ArrayList<>();
            for (int n = 0; n < cityList.getCity().size(); n++) {
                itemList.add(cityList.getCity().get(n).getCityName());
                idList.add(cityList.getCity().get(n).getCityId());
            }

            cityDialog = new SearchableListDialog(this.getActivity(), getResources().getString(R.string.city), itemList);
            cityDialog.showSearchBox();
            cityDialog.show();
            cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (cityDialog.selectedIndex >= 0 && cityDialog.itemChosen) {
                        cityView.setText(itemList.get(cityDialog.selectedIndex));
                        cityId = idList.get(cityDialog.selectedIndex);
                        placeView.setText(getResources().getString(R.string.select_place_hint));
                        locationId = "";
                        // Setting this to null makes the next place or block click fetch the list
                        // for the new city.
                        placeList = null;
                    }
                }
            });
        }
    }

    /**
     * Shows place names with a search box. On a choice, the location id is read from the
     * fragment's cached placeList at the same index; both click handlers pass that cached field,
     * so the index refers to the list shown.
     */
    final void showPlacePicker(PlaceListBean placeList){
        final ArrayList<String> itemList = new ArrayList<>();
        if(placeList!=null && placeList.getPlace()!=null) {
            final ArrayList<String> idList = new ArrayList<>();
            for (int n = 0; n < placeList.getPlace().size(); n++) {
                itemList.add(placeList.getPlace().get(n).getLocationName());
                idList.add(placeList.getPlace().get(n).getCityId());
            }

            placeDialog = new SearchableListDialog(this.getActivity(),getActivity().getResources().getString(R.string.place),itemList);
            placeDialog.showSearchBox();
            placeDialog.show();
            placeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if(placeDialog.selectedIndex>= 0 && placeDialog.itemChosen ) {
                        placeView.setText(itemList.get(placeDialog.selectedIndex));
                        locationId = AddressFragment.this.placeList.getPlace().get(placeDialog.selectedIndex).getLocationId();
                    }
                }
            });
        }

    }

    /**
     * Lists the block ids from the place-list reply, so the text shown is also the value sent. A
     * null list or a null blocks array shows nothing.
     */
    final void showBlockPicker(PlaceListBean placeList){
        final ArrayList<String> itemList = new ArrayList<>();
        if(placeList!=null && placeList.getBlocks() !=null) {
            blockView.setClickable(true);
            int blockSize = placeList.getBlocks().size();
            for (int b = 0; b < blockSize; b++)
                itemList.add(placeList.getBlocks().get(b).getBlockID());
            blockDialog = new SearchableListDialog(this.getActivity(), getActivity().getResources().getString(R.string.block), itemList);
            blockDialog.showSearchBox();
            blockDialog.show();
            blockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (blockDialog.selectedIndex >= 0 && blockDialog.itemChosen) {
                        blockView.setText(itemList.get(blockDialog.selectedIndex));
                        // The value is also written to the view, because validate() reads the
                        // block back from the view before sending.
                        block = itemList.get(blockDialog.selectedIndex);
                    }
                }
            });
        }
    }
}
