/*
 * Collects a new delivery address. Country, city, place and block are chosen from searchable list
 * dialogs that are filled in as server lists arrive, and the other fields are typed. The country
 * list comes from the StoreEntityBean cache or from a request. The response listeners build each
 * picker and set this fragment as the click listener of its view. The dismiss listeners copy the
 * chosen name into the view and its id into this fragment's id fields, which they access directly.
 * On done, validateInput checks the required values in a fixed order, and the form is then sent as
 * a query string.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

/**
 * This class is used to add address
 */
public final class AddAddressFragment extends BaseFragment {

    /**
     * Stays null until populateCountries gets a non-null country list, and onClick does not show
     * it while it is null.
     */
    SearchableListDialog countryPicker;
    private EditText addressTitleInput, streetInput, buildingInput, floorInput, phoneCodeInput, phoneInput, officeInput;
    TextView countryView, cityView, placeView, blockView;
    Context context=null;
    /**
     * An empty string means nothing has been chosen yet. The dismiss listeners set these, and
     * validateInput rejects an empty country, city, place or block id.
     */
    String countryId = "", cityId = "", placeId = "", blockId = "";
    /**
     * Each stays null until its list arrives through CityResponseListener or
     * PlaceResponseListener, and is replaced by a new dialog whenever a fresh list comes in.
     */
    SearchableListDialog cityPicker, placePicker, blockPicker;
    private TextView doneView;
    /**
     * validateInput fills these from the inputs, and onClick reads them to build the request body,
     * so validateInput must run before the body is built.
     */
    private String addressTitleText, floorText, buildingText, streetText, phoneCodeText, phoneText, landmarkText;
    LinearLayout blockLayout;
    private ScrollView scrollView;
    private RelativeLayout parentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_fragment_addnew_address, container, false);
        setToolbarTitle(getActivity().getResources().getString(R.string.newaddress));
        initToolbar();
        initToolbarButtons();
        // Kept for the snackbars in validateInput and for CityResponseListener and
        // CityDismissListener, which build dialogs and requests with it.
        context=getActivity();
        addressTitleInput = (EditText) rootView.findViewById(R.id.addressTitleId);
        countryView = (TextView) rootView.findViewById(R.id.countryId);
        cityView = (TextView) rootView.findViewById(R.id.cityId);
        placeView = (TextView) rootView.findViewById(R.id.placeId);
        doneView = (TextView) rootView.findViewById(R.id.doneTv);
        blockView = (TextView) rootView.findViewById(R.id.blockEtId);
        streetInput = (EditText) rootView.findViewById(R.id.streetNoEt);
        buildingInput = (EditText) rootView.findViewById(R.id.buildingnoEt);
        floorInput = (EditText) rootView.findViewById(R.id.floorEtId);
        phoneCodeInput = (EditText) rootView.findViewById(R.id.phoneCode);
        phoneInput = (EditText) rootView.findViewById(R.id.phone);
        officeInput = (EditText) rootView.findViewById(R.id.officenoEtId);
        blockLayout = (LinearLayout) rootView.findViewById(R.id.blockLL);
        // The country list is cached in StoreEntityBean. Request type 1 is sent only when the
        // cache is empty, and CountryResponseListener then calls populateCountries with the parsed
        // result.
        if (StoreEntityBean.getInstance().getCountryListBean() == null) {
            new ApiRequest(getActivity(), AppUtils.buildUrl((byte) 1), (byte) 1, true, new CountryResponseListener(this), "");
        } else {
            populateCountries(StoreEntityBean.getInstance().getCountryListBean());
        }
        // Done can be tapped at once, but onClick submits only after validateInput passes.
        doneView.setOnClickListener(this);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        AppUtils.setupHideKeyboard(scrollView, context);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);

        return rootView;
    }

    //Validating the user data
    private boolean validateInput() {
        boolean isValid = false;

        // Every field is read even when an earlier check will fail. Phone code and phone are
        // trimmed, so whitespace-only counts as empty for them. The other texts are not trimmed,
        // so a title made only of spaces passes.
        addressTitleText = addressTitleInput.getText().toString();
        floorText = floorInput.getText().toString();
        buildingText = buildingInput.getText().toString();
        streetText = streetInput.getText().toString();
        phoneCodeText = phoneCodeInput.getText().toString().trim();
        phoneText = phoneInput.getText().toString().trim();
        landmarkText = officeInput.getText().toString();

        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one snackbar, and floor and landmark are never required. For example, with a country and
        // city chosen but no place, only the select-place message appears and false is returned.
        if (countryId.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.select_country));
        } else if (cityId.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.select_city));
        } else if (placeId.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.select_place));
        } else if (addressTitleText.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_address_title));
        }else if(blockId.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_block_no));
        }  else if (streetText.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_street));
        } else if (buildingText.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_building));
        } else if (phoneCodeText.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_country_code));
        } else if (phoneText.isEmpty()) {
            AppUtils.showSnackbar(context, context.getString(R.string.enter_phone_number));
        } else {
            isValid = true;
        }
        return isValid;

    }

    /**
     * Builds names and ids as parallel lists, where index i of each comes from the same country,
     * so the dismiss listener can map the dialog's selected index back to an id. A null bean or
     * null country list leaves the picker null and the country view without this click listener.
     */
    void populateCountries(CountryListBean countryListBean) {
        if (countryListBean != null && countryListBean.getCountry() != null) {
            ArrayList<String> names = new ArrayList<>();
            final ArrayList ids = new ArrayList();
            for (int i = 0; i < countryListBean.getCountry().size(); i++) {
                names.add(countryListBean.getCountry().get(i).getCountryName());
                ids.add(countryListBean.getCountry().get(i).getCountryId());
            }
            countryPicker = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.country), names);
            countryPicker.showSearchBox();
            // The country view gets its click handler only here, so it cannot open a picker before
            // the list exists.
            countryView.setOnClickListener(AddAddressFragment.this);
            countryPicker.setOnDismissListener(new CountryDismissListener(this, names, ids));

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.countryId:
                if (countryPicker != null) {
                    countryPicker.show();
                }
                break;
            case R.id.cityId:
                if (cityPicker != null) {
                    // Clears any search text left from an earlier opening before the city dialog
                    // is shown again.
                    cityPicker.searchField.setText("");
                    cityPicker.show();
                }
                break;
            case R.id.placeId:
                if (placePicker != null) {
                    placePicker.show();
                }
                break;
            case R.id.blockEtId:
                if (blockPicker != null) {
                    blockPicker.show();
                }
                break;
            case R.id.doneTv:
                if (validateInput()) {
                    // Needs a login bean with a profile in StoreEntityBean. Request type 11 is
                    // sent, and AddressSubmitListener handles the result. Typed values are
                    // encoded, so an '&', '=', '+' or '%' in them stays part of the value.
                    String data = " userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId() + "&cityId=" + cityId + "&countryId=" + countryId + "&locationId=" + placeId + "&block=" + blockId + "&addressTitle=" + Uri.encode(addressTitleText) + "&buildingName=" + Uri.encode(buildingText) + "&street=" + Uri.encode(streetText) + "&phoneCode=" + Uri.encode(phoneCodeText) + "&contactNumber=" + Uri.encode(phoneText) + "&landmark=" + Uri.encode(landmarkText)+"&floor=" + Uri.encode(floorText);
                    // Nothing more happens here. If the reply has result code 1,
                    // AddressSubmitListener stores the new address and leaves the screen.
                    new ApiRequest(getActivity(), AppUtils.buildUrl((byte) 11), (byte) 11, true, new AddressSubmitListener(this), data);
                }
                break;


        }
    }


}
