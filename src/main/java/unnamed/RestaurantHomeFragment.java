/*
 * Runs the food home screen, where the user picks a country and then either a saved address or a
 * city and a place before asking for restaurants. The current choice lives in the three label
 * views and in cityId, locationId and addressId; these are seeded from preferences in onCreateView
 * and written back as each dialog closes. Every click goes through onClick and is gated by the
 * host activity's tabsEnabled flag. Country, city, place and restaurant lists come from ApiRequest
 * callbacks parsed with Gson, and the list beans are cached on the StoreEntityBean singleton. Each
 * SearchableListDialog's dismiss listener updates the ids and calls resetSelections and
 * updateTextColors, then updateFindButtonVisibility, which shows the find button only while
 * validateSelection passes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.app.views.ShimmerTextView;
import com.lanleren.food.models.SelectedCountry;
import com.lanleren.food.models.UserDetails;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CityListBean;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.PlaceListBean;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.UpdateCountryNew;

import java.util.ArrayList;

/**
 * Also serves as the click listener for its own views. getActivity() is cast to the host activity
 * class in several methods without a check, so the fragment only works inside that activity.
 */
public final class RestaurantHomeFragment extends BaseFragment {
    /**
     * These labels also hold state: when a label's text equals its hint string (compared
     * case-insensitively), that choice counts as empty. updateTextColors, the place click and the
     * find click all rely on this.
     */
    TextView addressText;
    TextView cityText;
    TextView placeText;
    private LinearLayout countryLayout;
    private ImageView countryFlag;
    private TextView findRestaurantButton;
    /**
     * Set in initialise from getActivity(). onCreateView reads hint strings through it, so
     * initialise must run before those reads.
     */
    private Context context;
    /**
     * Drives the one-off shimmer on the greeting; onStop cancels its animator.
     */
    private ShimmerController shimmerController;
    ShimmerTextView helloUserText;
    /**
     * The dialogs are kept as fields so resetSelections can set their selectedIndex back to -1 and
     * their dismiss listeners can read it. addressDialog is built by loadAddresses; the country,
     * city and place dialogs are rebuilt each time their list is shown.
     */
    SearchableListDialog addressDialog,
    countryDialog;
    SearchableListDialog cityDialog,
    placeDialog;
    /**
     * Titles of the profile's saved addresses, rebuilt by loadAddresses. A null or empty list
     * makes the address click show a no-address toast instead of the dialog.
     */
    private ArrayList<String> addressTitles;
    /**
     * Ids of the current choice. They start from preferences and are overwritten by the address,
     * city and place dialogs. An empty cityId or locationId makes validateSelection fail.
     */
    String cityId,  locationId,  addressId;
    AppPreferences preferences;
    /**
     * Rebuilt from the saved default country by updateCountryFlag, and replaced when a different
     * country is picked. Its id goes into the city request and into the cart detail.
     */
    SelectedCountry selectedCountry = null;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_restaurant_home_fragment_sample, container, false);

        PikaFoodMainActivity parentActivity = (PikaFoodMainActivity) getActivity();
        // Hides the host's action bar while this screen is shown.
        if (parentActivity.actionBar != null) {
            parentActivity.actionBar.hide();
        }

        // initialise ui component
        initialise(rootView);

        // The instance is kept for the putString calls made later inside dismiss listeners. The
        // three ids are read here, before any dialog can change them.
        preferences = AppPreferences.getInstance(getActivity());
        cityId = AppPreferences.getString(AppPreferences.keyCityId);
        locationId = AppPreferences.getString(AppPreferences.keyPlaceId);
        addressId = AppPreferences.getString(AppPreferences.keyAddressId);

        // The stored address name is shown directly only when it is the hint itself. Otherwise the
        // title is looked up again in the profile by the stored addressId. Example: if the stored
        // id matches the second profile address, that address's current title is shown; with no
        // match, or with no profile addresses, the label falls back to the hint.
        if (!AppPreferences.getString(AppPreferences.keyAddressName).isEmpty()) {
            if (AppPreferences.getString(AppPreferences.keyAddressName).equalsIgnoreCase(getString(R.string.select_address_hint))) {
                addressText.setText(AppPreferences.getString(AppPreferences.keyAddressName));
            } else if (StoreEntityBean.getInstance() != null && StoreEntityBean.getInstance().getLoginBean() != null && StoreEntityBean.getInstance().getLoginBean().getProfile() != null && StoreEntityBean.getInstance().getLoginBean().getProfile().getAddress() != null) {

                LoginBean.Profile profile = StoreEntityBean.getInstance().getLoginBean().getProfile();

                boolean check = false;
                for (int index = 0; index < profile.getAddress().size(); index++) {
                    if (profile.getAddress() != null && profile.getAddress().get(index).getAddressId().equals(addressId)) {
                        addressText.setText(profile.getAddress().get(index).getAddressTitle());
                        check = true;
                        break;
                    }
                }

                if (!check) {
                    addressText.setText(context.getResources().getString(R.string.select_address_hint));
                }
            } else {
                addressText.setText(context.getResources().getString(R.string.select_address_hint));
            }
        } else {
            addressText.setText(context.getResources().getString(R.string.select_address_hint));
        }


        // An empty stored city or place name shows the hint, so the label reads as unselected.
        if (AppPreferences.getString(AppPreferences.keyCityName).isEmpty()) {
            cityText.setText(context.getResources().getString(R.string.select_city_hint));
        } else {
            cityText.setText(AppPreferences.getString(AppPreferences.keyCityName));
        }


        if (AppPreferences.getString(AppPreferences.keyPlaceName).isEmpty()) {
            placeText.setText(context.getResources().getString(R.string.select_place_hint));
        } else {
            placeText.setText(AppPreferences.getString(AppPreferences.keyPlaceName));
        }

        // Colors are chosen by comparing label text with the hints, so this must run after all
        // three labels have their text.
        updateTextColors();

        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        // Greets the loaded user by full name, or uses the default greeting word when no user is
        // loaded.
        UserDetails user = dbHelper.loadUserDetails();
        if (user != null) {
            helloUserText.setText(String.format(getString(R.string.hello_user),
                    user.getFullName()));
        } else {
            helloUserText.setText(String.format(getString(R.string.hello_user),
                    getString(R.string.hello_default)));
        }

        // All four selectors, plus the find button wired in initialise, route to onClick below.
        addressText.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        placeText.setOnClickListener(this);

        ((PikaFoodMainActivity) getActivity()).clearCart();
        // updateCountryFlag must run before updateFindButtonVisibility, because validateSelection
        // reads selectedCountry, which is only set there at this point.
        updateCountryFlag();
        loadAddresses();
        updateFindButtonVisibility();
        return rootView;
    }

    /**
     * Applies full-screen mode, binds the views, stores the context and starts the greeting
     * shimmer. It runs before any other setup in onCreateView.
     */
    private void initialise(View rootView) {
        AppUtils.setFullScreen(getActivity());

        context = getActivity();

        findRestaurantButton = (TextView) rootView.findViewById(R.id.findRestaurantBtn);
        findRestaurantButton.setOnClickListener(this);

        helloUserText = (ShimmerTextView) rootView.findViewById(R.id.helloUser);
        addressText = (TextView) rootView.findViewById(R.id.myAddsp);
        countryLayout = (LinearLayout) rootView.findViewById(R.id.countrysp);
        cityText = (TextView) rootView.findViewById(R.id.citySp);
        placeText = (TextView) rootView.findViewById(R.id.placesp);
        countryFlag = (ImageView) rootView.findViewById(R.id.countryFlag);

        shimmerController = new ShimmerController();
        // A single 2000 ms pass with no repeats, starting after 700 ms.
        shimmerController.duration = 2000L;
        shimmerController.repeatCount = 0;
        shimmerController.startDelay = 700L;

        ShimmerController shimmerController = this.shimmerController;
        ShimmerTextView textView = helloUserText;
        // start the shimmer only if it is not already running
        if (!(shimmerController.animator != null && shimmerController.animator.isRunning())) {
            Runnable runnable = new ShimmerController.StartRunnable(shimmerController, textView);
            // If the text view has not finished its setup, the start runnable is wrapped in a
            // setup callback so it runs later; otherwise it runs immediately.
            if (!textView.isSetUp()) {
                textView.setAnimationSetupCallback(
                        new ShimmerController.SetupCallback(
                                shimmerController, runnable
                        )
                );
            } else
                runnable.run();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies full-screen mode each time the fragment resumes, just as the dialog and
        // response callbacks below do.
        AppUtils.setFullScreen(getActivity());
    }


    @Override
    public final void onStop() {
        ShimmerController shimmerController = this.shimmerController;
        // Cancels the shimmer only when an animator exists, so a stopped fragment does not keep
        // animating.
        if (!(shimmerController.animator == null)) {
            shimmerController.animator.cancel();
        }
        super.onStop();

        // show the hidden navigation bar again
        Activity activity = getActivity();

        try {
            // Below Jelly Bean, full screen is a window flag, so clearing that flag is enough.
            // From Jelly Bean on, the system UI visibility is set to SYSTEM_UI_FLAG_VISIBLE, which
            // is zero and clears every hide flag. Any exception, such as a null activity after
            // detach, is only printed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // JellyBean
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Rebuilds selectedCountry from the saved default country id and name. A flag is shown only
     * for the two ids that have a drawable. Example: default id "191" shows the saudi_arabia_flag
     * drawable, while any other id, such as "5", hides the flag with GONE.
     */
    final void updateCountryFlag() {
        selectedCountry = new SelectedCountry(AppUtils.getDefaultCountryId(getActivity()),
                AppUtils.getDefaultCountry(getActivity()));
        if (selectedCountry != null) {
            countryFlag.setVisibility(View.VISIBLE);
            switch (selectedCountry.getId()) {
                case "17":
                    countryFlag.setImageResource(R.drawable.bahrain_flag);
                    break;
                case "191":
                    countryFlag.setImageResource(R.drawable.saudi_arabia_flag);
                    break;
                default:
                    countryFlag.setVisibility(View.GONE);
                    break;
            }

        } else {
            countryFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the find button from validateSelection(false), so no city or place prompt toast
     * appears. Visibility is changed only when it differs from the wanted state.
     */
    final void updateFindButtonVisibility() {
        if (validateSelection(false)) {
            if (findRestaurantButton.getVisibility() == View.GONE) {
                findRestaurantButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (findRestaurantButton.getVisibility() == View.VISIBLE) {
                findRestaurantButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void onClick(final View view) {

        boolean showProgress;
        switch (view.getId()) {

            // Fetches the country list on every click, caches it on StoreEntityBean and shows it
            // in a dialog. Names and ids go into parallel lists, so the dialog's selectedIndex
            // picks both.
            case R.id.countrysp:
                if (isReady()) {
                    final FragmentActivity activity = getActivity();
                    getActivity();
                    // The same service code goes to buildUrl and ApiRequest. The true argument
                    // sits in the slot that showProgress fills in the other requests, and no
                    // parameters are sent.
                    String serviceURL = AppUtils.buildUrl((byte) 1);
                    new ApiRequest(

                            activity,
                            serviceURL,
                            (byte) 1,
                            true,
                            new ResponseListener() {

                                @Override
                                public final void onResponse(Object o) {
                                    AppUtils.setFullScreen(getActivity());
                                    o.toString();
                                    final CountryListBean countryListBeannew = new Gson().fromJson
                                            (o.toString(), CountryListBean.class);
                                    // The bean is cached before the null checks, so a null parse
                                    // also replaces the cached bean.
                                    StoreEntityBean.getInstance().setCountryListBean(countryListBeannew);

                                    if (countryListBeannew != null) {
                                        if (countryListBeannew.getCountry() != null) {
                                            final ArrayList<String> countryNames = new ArrayList<>();
                                            final ArrayList<String> countryIds = new ArrayList<>();

                                            for (int i = 0; i < countryListBeannew.getCountry().size(); i++) {
                                                countryNames.add(countryListBeannew.getCountry().get(i).getCountryName());
                                                countryIds.add(countryListBeannew.getCountry().get(i).getCountryId());
                                            }
                                            countryDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.country), countryNames);
                                            countryDialog.fromActivity = true;
                                            countryDialog.show();

                                            countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    AppUtils.setFullScreen(getActivity());
                                                    // A change is sent only when an index is set,
                                                    // itemChosen is true and the picked name differs
                                                    // case-insensitively from the current default
                                                    // country. Picking the country already in use does
                                                    // nothing.
                                                    if (countryDialog.selectedIndex >= 0) {
                                                        if (countryDialog.itemChosen) {
                                                            if (!AppUtils.getDefaultCountry(getActivity()).equalsIgnoreCase(countryNames.get(countryDialog.selectedIndex))) {
                                                                selectedCountry = new SelectedCountry(countryIds.get(countryDialog.selectedIndex), countryNames.get(countryDialog.selectedIndex));

                                                                // The request carries the profile's user id and the
                                                                // new country id, so the login bean and its profile
                                                                // must be non-null here.
                                                                String parameters = " userId=" + StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId() + "&countryid=" + selectedCountry.getId();
                                                                getActivity();
                                                                String serviceURL = AppUtils.buildUrl((byte) 17);
                                                                new ApiRequest(

                                                                        getActivity(),
                                                                        serviceURL,
                                                                        (byte) 17,
                                                                        true,
                                                                        new ResponseListener() {
                                                                            @Override
                                                                            public final void onResponse(Object o) {
                                                                                AppUtils.setFullScreen(getActivity());
                                                                                o.toString();
                                                                                if (o != null) {
                                                                                    UpdateCountryNew updateCountry = new Gson().fromJson(o.toString(), UpdateCountryNew.class);
                                                                                    // Only result_code 1 is handled. Any other code, or
                                                                                    // a null result, leaves the screen and preferences
                                                                                    // unchanged.
                                                                                    if (updateCountry != null && updateCountry.getResult() != null && updateCountry.getResult().getResult_code().intValue() == 1) {
                                                                                        AppUtils.showToast(getActivity(), updateCountry.getResult().getSuccess_msg());
                                                                                        // On success, the profile's addresses are replaced
                                                                                        // by the ones in the response and the new country
                                                                                        // becomes the default. Every dependent choice is
                                                                                        // then cleared: the city and place ids and labels,
                                                                                        // the address through resetSelections(false), the
                                                                                        // cached city list, and the stored names and ids.
                                                                                        StoreEntityBean.getInstance().getLoginBean().getProfile().setAddress(updateCountry.getResult().getAddressData());
                                                                                        AppPreferences.getInstance(getActivity());
                                                                                        AppPreferences.saveDefaultCountry(selectedCountry.getName(), selectedCountry.getId());
                                                                                        updateCountryFlag();
                                                                                        cityId = "";
                                                                                        locationId = "";
                                                                                        resetSelections(false);
                                                                                        cityText.setText(getResources().getString(R.string.select_city_hint));
                                                                                        placeText.setText(getResources().getString(R.string.select_place_hint));
                                                                                        placeText.setClickable(false);
                                                                                        StoreEntityBean.getInstance().setCityListBean(null);
                                                                                        updateTextColors();
                                                                                        // Rebuilds the address dialog from the new address
                                                                                        // list, replacing the old dialog and its listener.
                                                                                        loadAddresses();
                                                                                        preferences.putString(AppPreferences.keyAddressName, "");
                                                                                        preferences.putString(AppPreferences.keyCityName, "");
                                                                                        preferences.putString(AppPreferences.keyCityId, "");
                                                                                        preferences.putString(AppPreferences.keyPlaceName, "");
                                                                                        preferences.putString(AppPreferences.keyPlaceId, "");
                                                                                        // Price filter goes back to the range 0 to 50000,
                                                                                        // and is switched off.
                                                                                        preferences.putInt(AppPreferences.keyStartingValue, 0);
                                                                                        preferences.putInt(AppPreferences.keyEndValue, 50000);
                                                                                        preferences.putInt(AppPreferences.keyMinimumOrderPrice, 0);
                                                                                        // cityId is now empty, so this hides the find
                                                                                        // button.
                                                                                        updateFindButtonVisibility();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }, parameters);


                                                            }
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    }
                                }
                            }, "");
                }
                break;
            // The address dialog is built in loadAddresses, not here. Without a dialog, or with no
            // titles, the user gets a no-address toast.
            case R.id.myAddsp:
                if (isReady()) {
                    if (addressDialog != null) {
                        if (addressTitles != null && addressTitles.size() > 0) {
                            addressDialog.show();
                        } else
                            AppUtils.showToast(context, getString(R.string.no_address_found));
                    } else
                        AppUtils.showToast(context, getString(R.string.no_address_found));
                }
                break;
            case R.id.citySp:
                // Needs a country other than the hint. The city list is fetched once and then
                // reused from the cache until a country change sets the cached list to null.
                if (isReady()) {
                    if (selectedCountry.getName().equalsIgnoreCase(context
                            .getResources().getString(R.string.select_country_hint))) {
                        AppUtils.showToast(context, context.getResources()
                                .getString(R.string.select_country));
                    } else {
                        if (StoreEntityBean.getInstance().getCityListBean() == null) {
                            final String countryId = selectedCountry.getId();
                            final FragmentActivity activity = getActivity();
                            showProgress = true;
                            // This request sends the key countryId, while the place request sends
                            // city_id; each service uses its own key names.
                            String parameters = "countryId=" + countryId;
                            getActivity();
                            String serviceURL = AppUtils.buildUrl((byte) 2);
                            new ApiRequest(

                                    activity,
                                    serviceURL,
                                    (byte) 2,
                                    showProgress,
                                    new ResponseListener() {
                                        @Override
                                        public final void onResponse(Object o) {
                                            AppUtils.setFullScreen(getActivity());
                                            o.toString();
                                            CityListBean cityListBean = new Gson().fromJson(o.toString(), CityListBean.class);
                                            StoreEntityBean.getInstance().setCityListBean(cityListBean);
                                            showCities(cityListBean);

                                        }
                                    }, parameters);
                        } else {
                            showCities(StoreEntityBean.getInstance().getCityListBean());
                        }

                    }
                }
                break;
            case R.id.placesp:
                // Needs a city label other than the hint. The cached place list is reused until a
                // new city choice in showCities sets it to null.
                if (isReady()) {
                    if (cityText.getText().toString().equalsIgnoreCase(context
                            .getResources().getString(R.string.select_city_hint))) {
                        AppUtils.showToast(context, context
                                .getResources().getString(R.string.select_city));
                    } else {
                        if (StoreEntityBean.getInstance().getPlaceListBean() == null) {
                            // The current cityId is copied at click time and used for this
                            // request's parameters.
                            final String cityId = (this.cityId);
                            showProgress = true;
                            String parameters = "city_id=" + cityId;
                            getActivity();
                            String serviceURL = AppUtils.buildUrl((byte) 3);
                            new ApiRequest(

                                    getActivity(),
                                    serviceURL,
                                    (byte) 3,
                                    showProgress,
                                    new ResponseListener() {
                                        @Override
                                        public final void onResponse(Object o) {
                                            AppUtils.setFullScreen(getActivity());
                                            o.toString();
                                            PlaceListBean placeListBean = new Gson().
                                                    fromJson(o.toString(), PlaceListBean.class);
                                            StoreEntityBean.getInstance().setPlaceListBean(placeListBean);
                                            showPlaces(placeListBean);

                                        }
                                    }, parameters);
                        } else {
                            showPlaces(StoreEntityBean.getInstance().getPlaceListBean());
                        }
                    }
                }
                break;
            case R.id.findRestaurantBtn:
                // setReady(false) blocks further clicks while the restaurant request is in flight.
                // Both error branches set it back to true; on success it is left false.
                if (isReady()) {
                    setReady(false);
                    if (validateSelection(true)) {
                        // Selections are saved before the request, so they persist whether or not
                        // it succeeds. The cuisine choice is cleared and the currency code is
                        // refreshed.
                        AppPreferences.putString(AppPreferences.keyAddressName, addressText.getText().toString());
                        AppPreferences.putString(AppPreferences.keyCityName, cityText.getText().toString());
                        AppPreferences.putString(AppPreferences.keyCityId, cityId);
                        AppPreferences.putString(AppPreferences.keyPlaceName, placeText.getText().toString());
                        AppPreferences.putString(AppPreferences.keyPlaceId, locationId);
                        AppPreferences.putString(AppPreferences.keyCuisineId, "");
                        AppPreferences.putString(AppPreferences.keyCuisineName, "");
                        AppPreferences.putInt(AppPreferences.keyCuisinePosition, 0);
                        AppPreferences.putString(AppPreferences.keyCurrency, AppUtils.getCurrencyCode(getActivity()));
                        // An address id is saved only when the address label is not the hint;
                        // otherwise an empty id is stored.
                        if (addressText.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.select_address_hint))) {
                            AppPreferences.putString(AppPreferences.keyAddressId, "");
                        } else {
                            AppPreferences.putString(AppPreferences.keyAddressId, addressId);
                        }

                        final FragmentActivity activity = getActivity();
                        showProgress = true;
                        // Example: cityId "12" and locationId "40" give cityId=12&locationId=40.
                        String parameters = "cityId=" + cityId + "&locationId=" + locationId;
                        getActivity();
                        String serviceURL = AppUtils.buildUrl((byte) 4);
                        new ApiRequest(

                                activity,
                                serviceURL,
                                (byte) 4,
                                showProgress,
                                new ResponseListener() {

                                    @Override
                                    public final void onResponse(Object o) {
                                        AppUtils.setFullScreen(getActivity());
                                        if (o != null) {
                                            o.toString();
                                            final RestaurantListBean restaurantListBeannew = new Gson().fromJson
                                                    (o.toString(), RestaurantListBean.class);
                                            // A premium list, or featured entries with no
                                            // premium list, make a usable list.
                                            if (restaurantListBeannew != null && (restaurantListBeannew.getPremium() != null
                                                    || restaurantListBeannew.getFeatured() != null
                                                    && restaurantListBeannew.getFeatured().size() > 0
                                                    && (restaurantListBeannew.getPremium() == null || restaurantListBeannew.getPremium().size() > 0))) {

                                                // The list is cached on StoreEntityBean. The
                                                // country, city and location ids are copied into the
                                                // host's default cart detail before the restaurant
                                                // fragment is shown.
                                                StoreEntityBean.getInstance().setRestaurantListBean(restaurantListBeannew);
                                                RestaurantFragment fragment = new RestaurantFragment();
                                                final ExtraCartDetail extraCartDetail = ((PikaFoodMainActivity) activity).defaultExtraDetail;
                                                extraCartDetail.setCountryId(selectedCountry.getId());
                                                extraCartDetail.setCityId(cityId);
                                                extraCartDetail.setLocationId(locationId);

                                                ((PikaFoodMainActivity) activity).showFragment(
                                                        "RESTRAUNT", fragment, true, true);
                                            } else {
                                                // Re-enables clicks so the user can retry after a
                                                // bad response.
                                                setReady(true);
                                                AppUtils.showToast(activity,
                                                        activity.getResources().getString(R.string.response_error));
                                            }
                                        } else {
                                            setReady(true);
                                            AppUtils.showToast(activity, activity.getString(R.string.response_error));
                                        }
                                    }
                                }, parameters);
                    }
                }
                break;
        }
    }

    /**
     * Clicks are accepted only while the host's tabsEnabled flag is true. The flag lives on the
     * host activity, so any code that sets it there also gates this screen.
     */
    private boolean isReady() {
        return ((PikaFoodMainActivity) getActivity()).tabsEnabled;
    }

    final void setReady(boolean ready) {
        ((PikaFoodMainActivity) getActivity()).tabsEnabled = ready;
    }

    /**
     * Rebuilds addressTitles and four parallel id lists from the profile's saved addresses,
     * keeping every entry at the same index. It then builds a new address dialog whose dismiss
     * listener copies the chosen entry's ids. If the profile has no address list, addressTitles
     * stays empty and the previous addressDialog field is kept.
     */
    final void loadAddresses() {
        addressTitles = new ArrayList<>();

        final ArrayList<String> locationIds = new ArrayList<>();
        final ArrayList<String> cityIds = new ArrayList<>();
        ArrayList<String> countryIds = new ArrayList<>();
        final ArrayList<String> addressIds = new ArrayList<>();
        if (StoreEntityBean.getInstance() != null && StoreEntityBean.getInstance().getLoginBean() != null && StoreEntityBean.getInstance().getLoginBean().getProfile() != null && StoreEntityBean.getInstance().getLoginBean().getProfile().getAddress() != null) {


            final ArrayList<LoginBean.Profile.Address> address = StoreEntityBean.getInstance().getLoginBean().getProfile().getAddress();
            if (address != null) {
                for (int i = 0; i < address.size(); i++) {
                    addressTitles.add(address.get(i).getAddressTitle());
                    locationIds.add(address.get(i).getLocationId());
                    cityIds.add(address.get(i).getCityId());
                    countryIds.add(address.get(i).getCountryId());
                    addressIds.add(address.get(i).getAddressId());
                }

                addressDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.address), addressTitles);

                addressDialog.fromActivity = true;


                // The listener captures this list rather than the field, so a later loadAddresses
                // call, which assigns a new list to the field, cannot shift the indexes this
                // listener uses.
                final ArrayList<String> titles = addressTitles;

                addressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppUtils.setFullScreen(getActivity());
                        // Example: selectedIndex 1 takes the title, location id, city id and
                        // address id from the second saved address.
                        if (addressDialog.selectedIndex >= 0) {
                            addressText.setText(titles.get(addressDialog.selectedIndex));
                            locationId = (locationIds.get(addressDialog.selectedIndex));
                            cityId = (cityIds.get(addressDialog.selectedIndex));
                            addressId = (addressIds.get(addressDialog.selectedIndex));
                            // resetSelections(true) puts the city and place labels back to their
                            // hints, but cityId and locationId keep the address's values. That is
                            // enough for validateSelection to pass, so the button can still show.
                            resetSelections(true);
                            updateTextColors();
                            preferences.putString(AppPreferences.keyAddressName, addressText.getText().toString());
                            preferences.putString(AppPreferences.keyAddressId, addressId);
                            preferences.putString(AppPreferences.keyCityId, cityId);
                            preferences.putString(AppPreferences.keyPlaceId, locationId);
                            preferences.putString(AppPreferences.keyCityName, "");
                            preferences.putString(AppPreferences.keyPlaceName, "");
                        } else {
                            // An index below zero means nothing is chosen, so the label returns to
                            // the hint.
                            addressText.setText(getResources().getString(R.string.select_address_hint));
                        }
                        updateFindButtonVisibility();
                    }
                });
            } else {
                addressText.setText(context.getResources().getString(R.string.select_address_hint));
            }
        }
    }

    /**
     * Lists the bean's cities in a searchable dialog; a null bean or a null city list shows
     * nothing.
     */
    private void showCities(CityListBean cityListBean) {
        if (cityListBean != null) {
            if (cityListBean.getCity() != null) {
                final ArrayList<String> cityNames = new ArrayList<>();
                final ArrayList<String> cityIds = new ArrayList<>();

                for (int i = 0; i < cityListBean.getCity().size(); i++) {
                    cityNames.add(cityListBean.getCity().get(i).getCityName());
                    cityIds.add(cityListBean.getCity().get(i).getCityId());
                }
                cityDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.city), cityNames);

                cityDialog.fromActivity = true;
                cityDialog.showSearchBox();
                cityDialog.show();
                cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppUtils.setFullScreen(getActivity());
                        // Picking a city clears the place id and label and makes the place label
                        // clickable. It also drops the cached place list, so the next place click
                        // fetches places for this city, and clears the address choice through
                        // resetSelections(false).
                        if (cityDialog.selectedIndex >= 0) {
                            if (cityDialog.itemChosen) {
                                cityText.setText(cityNames.get(cityDialog.selectedIndex));
                                cityId = (cityIds.get(cityDialog.selectedIndex));
                                locationId = ("");
                                placeText.setText(getResources().getString(R.string.select_place_hint));
                                placeText.setClickable(true);
                                StoreEntityBean.getInstance().setPlaceListBean(null);
                                resetSelections(false);
                                preferences.putString(AppPreferences.keyAddressName, "");
                                preferences.putString(AppPreferences.keyPlaceName, "");
                                preferences.putString(AppPreferences.keyPlaceId, "");
                                preferences.putString(AppPreferences.keyCityName, cityText.getText().toString());
                                preferences.putString(AppPreferences.keyCityId, cityId);
                            }
                            // The button is recomputed whenever an index is set, even when
                            // itemChosen is false.
                            updateFindButtonVisibility();
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the bean's places in a searchable dialog, with location ids and city ids kept in lists
     * parallel to the names.
     */
    private void showPlaces(PlaceListBean placeListBean) {
        if (placeListBean != null) {
            if (placeListBean.getPlace() != null) {
                final ArrayList<String> placesNames = new ArrayList<>();
                final ArrayList<String> locationIds = new ArrayList<>();
                final ArrayList<String> cityIds = new ArrayList<>();

                for (int i = 0; i < placeListBean.getPlace().size(); i++) {
                    placesNames.add(placeListBean.getPlace().get(i).getLocationName());
                    locationIds.add(placeListBean.getPlace().get(i).getLocationId());
                    cityIds.add(placeListBean.getPlace().get(i).getCityId());
                }
                placeDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.place), placesNames);

                placeDialog.fromActivity = true;
                placeDialog.showSearchBox();
                placeDialog.show();
                placeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppUtils.setFullScreen(getActivity());
                        if (placeDialog.selectedIndex >= 0) {
                            placeText.setText(placesNames.get(placeDialog.selectedIndex));
                            locationId = (locationIds.get(placeDialog.selectedIndex));
                            // cityId is also taken from the chosen place entry, replacing the city
                            // id set earlier.
                            cityId = (cityIds.get(placeDialog.selectedIndex));
                            updateTextColors();
                            updateFindButtonVisibility();
                            preferences.putString(AppPreferences.keyPlaceName, placeText.getText().toString());
                            preferences.putString(AppPreferences.keyPlaceId, locationId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the country or address label is set and both cityId and locationId
     * are non-empty; fromClick decides whether a missing city or place shows a toast.
     * selectedCountry must already be set, since its name is read in the first test. Example: a
     * chosen country with cityId "12" and locationId "" gives false and, from a click, the
     * select_place toast.
     */
    private boolean validateSelection(boolean fromClick) {
        boolean check = false;
        if (!selectedCountry.getName().equalsIgnoreCase(getResources().getString(R.string.select_country_hint)) || !addressText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_address_hint))) {
            if ((selectedCountry != null && selectedCountry.getId() != null && selectedCountry.getName() != null)) {
                if (cityId != null && !cityId.isEmpty()) {
                    if (locationId != null && !locationId.isEmpty()) {
                        check = true;
                    } else {
                        if (fromClick)
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.select_place));
                    }
                } else {
                    if (fromClick)
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.select_city));
                }
            } else {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.select_country));
            }
        }
        return check;
    }

    /**
     * Each label turns gray while it shows its hint and takes the other color otherwise. Call this
     * after any change to a label's text.
     */
    public final void updateTextColors() {
        // set text colors to the hints
        if (addressText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_address_hint))) {
            addressText.setTextColor(getActivity().getResources().getColor(R.color.text_medium_gray));
        } else {
            addressText.setTextColor(getActivity().getResources().getColor(R.color.food_jellybean));
        }

        if (cityText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_city_hint))) {
            cityText.setTextColor(getActivity().getResources().getColor(R.color.text_medium_gray));
        } else {
            cityText.setTextColor(getActivity().getResources().getColor(R.color.food_jellybean));
        }

        if (placeText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_place_hint))) {
            placeText.setTextColor(getActivity().getResources().getColor(R.color.text_medium_gray));
        } else {
            placeText.setTextColor(getActivity().getResources().getColor(R.color.food_jellybean));
        }
    }

    /**
     * Clears the choices that conflict with a new one. With true, an address was picked: the
     * country, city and place dialog indexes become -1, the city and place labels return to their
     * hints, and the place label stops being clickable. With false, a country or city was picked:
     * the address index, label and addressId are cleared, but only when the address dialog exists,
     * and the city label is made clickable.
     */
    final void resetSelections(boolean addressChosen) {
        if (addressChosen) {
            if (countryDialog != null) {
                countryDialog.selectedIndex = -1;
            }
            if (cityDialog != null) {
                cityDialog.selectedIndex = -1;
            }
            if (placeDialog != null) {
                placeDialog.selectedIndex = -1;
            }
            cityText.setText(getResources().getString(R.string.select_city_hint));
            placeText.setText(getResources().getString(R.string.select_place_hint));
            placeText.setClickable(false);
        } else {
            if (addressDialog != null) {
                addressDialog.selectedIndex = -1;
                addressText.setText(getResources().getString(R.string.select_address_hint));
                addressId = "";
            }
            cityText.setClickable(true);
        }
        updateTextColors();
    }


}
