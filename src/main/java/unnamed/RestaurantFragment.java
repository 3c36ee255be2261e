/*
 * Shows a restaurant list taken from the shared StoreEntityBean singleton and narrows it by stored
 * filter flags, a cuisine choice and a name search. onCreateView reads the cached list into
 * restaurantListBean and passes it to applyFeatureFilters. That method clones the list, drops
 * featured entries that fail each enabled AppPreferences flag, then calls setupCuisineFilter,
 * which builds the cuisine dialog and ends in showRestaurants with a fresh adapter.
 * Pull-to-refresh fetches a new list, stores it in the singleton and runs the same chain.
 * filterBySearch starts from the restaurantListBean field and also ends in applyFeatureFilters, so
 * a search always narrows on top of the stored filters.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.api.pulltorefresh.PullToRefreshView;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

/**
 * This Fragment class is used for to show the restaurant list.
 */
public final class RestaurantFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Opens FilterFragment when tapped and flashes when applyFeatureFilters finds an enabled
     * filter.
     */
    private LinearLayout filterButton;
    /**
     * Unfiltered list taken from the singleton or from an accepted refresh; search starts from it,
     * not from what is on screen.
     */
    RestaurantListBean restaurantListBean;
    private LinearLayout categoryLayout;
    TextView categoryText;
    SearchableListDialog cuisineDialog;
    /**
     * Read from and written to the cuisine preferences; showRestaurants reloads it from the stored
     * id on each call.
     */
    String selectedCuisineId;
    String selectedCuisineName;
    EditText searchEdit;
    RelativeLayout searchViewRelative;
    View searchView;
    private View searchIcon;
    /**
     * Shared by the search listeners to show and hide the keyboard for searchEdit.
     */
    InputMethodManager inputMethodManager;
    PullToRefreshView pullToRefresh;
    private RecyclerView gridRecyclerView;
    /**
     * Replaced with a new instance on each showRestaurants call.
     */
    private RestaurantListAdapter restaurantAdapter;

    /**
     * Instantiates a new Restaurant fragment.
     */
    public RestaurantFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.food_restaurant_fragment_new,
                container, false);
        setToolbarTitle(getActivity().getResources().getString(R.string.restaurant_title));
        // Needs the fragment to be attached, since getActivity() is dereferenced here.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initToolbar();
        initToolbarButtons();
        gridRecyclerView = (RecyclerView) rootView.findViewById(R.id.gridRecycleView);
        // Stops the list from passing nested-scroll events to a scrolling parent.
        gridRecyclerView.setNestedScrollingEnabled(false);
        filterButton = (LinearLayout) rootView.findViewById(R.id.filterBtn);
        filterButton.setOnClickListener(this);
        categoryText = (TextView) rootView.findViewById(R.id.categorySp);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.categoryLL);
        RelativeLayout searchBar = (RelativeLayout) rootView.findViewById(R.id.searchBar);
        searchView = searchBar.findViewById(R.id.all_searchview);
        searchViewRelative = (RelativeLayout) rootView.findViewById(R.id.all_searchview_relative);
        searchEdit = (EditText) searchBar.findViewById(R.id.all_searchview_edit);
        // Only the keyboard's search action runs the filter and reports the event as handled;
        // other actions return false and keep their default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                boolean handledflag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterBySearch();
                    handledflag = true;
                }
                return handledflag;
            }
        });
        searchIcon = searchBar.findViewById(R.id.all_searchview_image);
        // Tapping the collapsed search view swaps in the edit box and opens the keyboard.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.GONE);
                searchViewRelative.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Closing the search clears the text first, so filterBySearch sees an empty keyword and
        // shows the whole list again under the stored filters.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
                searchViewRelative.setVisibility(View.GONE);
                searchEdit.setText("");
                filterBySearch();
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        });
        // On losing focus the text is cleared but filterBySearch is not called, so the list stays
        // narrowed until the next search or the icon tap.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, final boolean b) {
                if (!b) {
                    searchEdit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
            }
        });
        // May be null if nothing is cached yet; applyFeatureFilters then shows the generic error
        // toast.
        restaurantListBean = StoreEntityBean.getInstance().getRestaurantListBean();
        applyFeatureFilters(restaurantListBean);
        pullToRefresh = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final FragmentActivity activity = getActivity();
                // The host must be PikaFoodMainActivity; any other activity makes this cast throw.
                final PikaFoodMainActivity mainActivity = (PikaFoodMainActivity) activity;
                final ExtraCartDetail extraCartDetail = mainActivity
                        .defaultExtraDetail;
                // Without a default city no request is sent.
                if (extraCartDetail != null && extraCartDetail.getCityId() != null) {
                    // For a city id 12 and location id 5 this builds "cityId=12&locationId=5".
                    String param = "cityId=" + extraCartDetail.getCityId()
                            + "&locationId=" + extraCartDetail.getLocationId();
                    // The same request code goes to both buildUrl and ApiRequest.
                    final String api = AppUtils.buildUrl((byte) 4);
                    new ApiRequest(activity, api,
                            (byte) 4, false,
                            new ResponseListener() {
                                @Override
                                public void onResponse(final Object response) {
                                    // The spinner stops as soon as any response arrives, before
                                    // parsing.
                                    pullToRefresh.setRefreshing(false);
                                    if (response != null) {
                                        response.toString();
                                        Gson gson = new Gson();
                                        // The field is overwritten here even if the result is
                                        // rejected below; the else branch puts the cached list
                                        // back.
                                        restaurantListBean = gson
                                                .fromJson(response.toString(),
                                                        RestaurantListBean.class);
                                        // Because && binds tighter than ||, a non-null premium
                                        // list on its own is enough to accept the response; with
                                        // no premium list, featured entries are enough.
                                        if (restaurantListBean != null
                                                && (restaurantListBean.getPremium() != null
                                                || restaurantListBean.getFeatured() != null
                                                && restaurantListBean.getFeatured().size() > 0
                                                && (restaurantListBean.getPremium() == null || restaurantListBean.getPremium().size() > 0))) {
                                            // Caching the accepted list lets the next onCreateView
                                            // start from it.
                                            StoreEntityBean.getInstance().setRestaurantListBean(restaurantListBean);
                                            // The new list runs through the same stored filters
                                            // and cuisine choice as the first load.
                                            applyFeatureFilters(restaurantListBean);
                                        } else {
                                            // Search goes on from the cached list, not the rejected one.
                                            restaurantListBean = StoreEntityBean.getInstance().getRestaurantListBean();
                                            AppUtils.showToast(activity, activity
                                                    .getResources().getString(R.string.response_error));
                                        }

                                    } else {
                                        pullToRefresh.setRefreshing(false);
                                        AppUtils.showToast(activity, activity
                                                .getString(R.string.response_error));
                                    }
                                }
                            }, param);
                }
            }
        });
        ((PikaFoodMainActivity) getActivity()).tabsEnabled = true;
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the edit box first, then hides it again if there is no search text, leaving the
        // collapsed search view.
        searchViewRelative.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(searchEdit.getText().toString().toLowerCase().trim().trim())) {
            searchViewRelative.setVisibility(View.GONE);
        } else {
            // A search typed before the fragment paused is applied again on return.
            searchView.setVisibility(View.GONE);
            filterBySearch();
        }

    }

    /**
     * Used to filter the Restaurant list.
     */
    public void filterBySearch() {
        // Builds a bean holding only featured and premium entries whose lower-cased company name
        // contains the lower-cased, trimmed keyword; for example "Bow " becomes "bow" and keeps
        // "Green Bowl".
        RestaurantListBean copyBaen = new RestaurantListBean();
        ArrayList<RestaurantListBean.Featured> newFeatured = new ArrayList<>();
        ArrayList<RestaurantListBean.Premium> newPremium = new ArrayList<>();
        String keyWord = searchEdit.getText().toString().toLowerCase().trim();
        if (TextUtils.isEmpty(keyWord.trim())) {
            // With an empty keyword the field itself is passed on; applyFeatureFilters clones it
            // before narrowing, so the field's lists are not replaced.
            copyBaen = restaurantListBean;
        } else {
            // If there is no list but a keyword is set, the empty new bean is passed on.
            if (restaurantListBean != null) {
                if (restaurantListBean.getFeatured() != null) {
                    for (int x = 0; x < restaurantListBean.getFeatured().size(); x++) {
                        String restName = restaurantListBean.getFeatured().get(x)
                                .getCompanyName().toLowerCase();
                        if (restName.contains(keyWord)) {
                            newFeatured
                                    .add(restaurantListBean.getFeatured().get(x));
                        }
                    }
                }
                if (restaurantListBean.getPremium() != null) {
                    for (int x = 0; x < restaurantListBean.getPremium().size(); x++) {
                        String restName = restaurantListBean.getPremium().get(x)
                                .getCompanyName().toLowerCase();
                        if (restName.contains(keyWord)) {
                            newPremium.add(restaurantListBean.getPremium().get(x));
                        }
                    }
                }
                try {
                    // The clone keeps the bean's other fields, such as the result code and cuisine
                    // categories, which applyFeatureFilters and setupCuisineFilter read; if
                    // cloning fails, the empty new bean gets only the two lists.
                    copyBaen = (RestaurantListBean) restaurantListBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                copyBaen.setFeatured(newFeatured);
                copyBaen.setPremium(newPremium);
            }
        }
        // Search results still go through the stored feature filters and the cuisine filter before
        // display.
        applyFeatureFilters(copyBaen);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * The parameter shadows the field, so the dialog listener below filters this already-narrowed
     * bean, not restaurantListBean.
     */
    private void setupCuisineFilter(final RestaurantListBean restaurantListBean) {

        // Called before the static AppPreferences accessors below, as elsewhere in this class.
        AppPreferences.getInstance(getActivity());
        // With no cuisine categories, no dialog is built and showRestaurants is not reached, so
        // the list on screen is not updated. Because this runs inside applyFeatureFilters' try
        // block, any exception here ends in the error toast.
        if (restaurantListBean.getCuisineCategory().size() > 0) {
            final ArrayList<String> cuisineList = new ArrayList<>();
            final ArrayList<String> cuisineIdList = new ArrayList<>();

            // The two lists are filled in step, so the same index gives a category's name and its
            // id.
            for (RestaurantListBean.CuisineCategory cuisineCategory : restaurantListBean.getCuisineCategory()) {
                cuisineList.add(cuisineCategory.getName());
                cuisineIdList.add(cuisineCategory.getCuisineId());
            }

            // With no stored cuisine, the first category becomes the selection and is saved; a
            // category named "All" is labelled with the generic "Cuisines" text instead.
            if (AppPreferences.getString(AppPreferences.keyCuisineId).isEmpty()) {

                if (cuisineIdList.size() > 0) {
                    if (cuisineList.get(0).equalsIgnoreCase(getString(R.string.all))) {
                        categoryText.setText(getString(R.string.cuisines));
                    } else {
                        categoryText.setText(cuisineList.get(0));
                    }
                    // Only the id and name are saved here, not the dialog position.
                    selectedCuisineId = cuisineIdList.get(0);
                    selectedCuisineName = cuisineList.get(0);
                    AppPreferences.putString(AppPreferences.keyCuisineId, selectedCuisineId);
                    AppPreferences.putString(AppPreferences.keyCuisineName, selectedCuisineName);
                }
            } else {
                // A stored choice is restored, with the same "All" labelling rule.
                if (AppPreferences.getString(AppPreferences.keyCuisineName).equalsIgnoreCase(getString(R.string.all))) {
                    categoryText.setText(getString(R.string.cuisines));
                } else {
                    categoryText.setText(AppPreferences.getString(AppPreferences.keyCuisineName));
                }
                selectedCuisineId = AppPreferences.getString(AppPreferences.keyCuisineId);
                selectedCuisineName = AppPreferences.getString(AppPreferences.keyCuisineName);
            }
            // A new dialog is built on each filter pass; its starting selection comes from the
            // stored position.
            cuisineDialog = new SearchableListDialog(getActivity(), getActivity().getResources().getString(R.string.category_text), cuisineList);
            cuisineDialog.selectedIndex = AppPreferences.getInt(AppPreferences.keyCuisinePosition);
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cuisineDialog.show();
                }
            });
            cuisineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // A negative index means nothing was chosen, and the current list is left as
                    // it is.
                    if (cuisineDialog.selectedIndex >= 0) {
                        if (cuisineList.get(cuisineDialog.selectedIndex).equalsIgnoreCase(getString(R.string.all))) {
                            categoryText.setText(getString(R.string.cuisines));
                        } else {
                            categoryText.setText(cuisineList.get(cuisineDialog.selectedIndex));
                        }
                        // Id, name and position are all saved, so the next filter pass restores
                        // this choice.
                        selectedCuisineId = cuisineIdList.get(cuisineDialog.selectedIndex);
                        selectedCuisineName = cuisineList.get(cuisineDialog.selectedIndex);
                        AppPreferences.getInstance(getActivity());
                        AppPreferences.putString(AppPreferences.keyCuisineId, selectedCuisineId);
                        AppPreferences.getInstance(getActivity());
                        AppPreferences.putString(AppPreferences.keyCuisineName, selectedCuisineName);
                        AppPreferences.getInstance(getActivity());
                        AppPreferences.putInt(AppPreferences.keyCuisinePosition, cuisineDialog.selectedIndex);
                        try {
                            ArrayList<RestaurantListBean.Featured> featured = new ArrayList<RestaurantListBean.Featured>();
                            // The captured bean is cloned so its featured list is not replaced;
                            // only featured entries are narrowed by cuisine, and premium entries
                            // stay as they are.
                            RestaurantListBean cuisineFilteredBean = (RestaurantListBean) restaurantListBean.clone();
                            for (RestaurantListBean.Featured feature : cuisineFilteredBean.getFeatured()) {
                                if (feature.getRestCuisines().contains(selectedCuisineId)) {
                                    featured.add(feature);
                                }
                            }
                            cuisineFilteredBean.setFeatured(featured);
                            showRestaurants(cuisineFilteredBean);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Applies the restored or default cuisine right away, which is the step that puts the
            // list on screen.
            filterByCuisine(restaurantListBean);
        }
    }

    /**
     * Keeps only featured entries whose cuisines contain selectedCuisineId and shows the result.
     * Errors are only printed, with no toast.
     */
    private void filterByCuisine(final RestaurantListBean restaurantListBean) {
        try {
            ArrayList<RestaurantListBean.Featured> featured = new ArrayList<RestaurantListBean.Featured>();
            RestaurantListBean cuisineFilteredBean = (RestaurantListBean) restaurantListBean.clone();
            for (RestaurantListBean.Featured feature : cuisineFilteredBean.getFeatured()) {
                if (feature.getRestCuisines().contains(selectedCuisineId)) {
                    featured.add(feature);
                }
            }
            cuisineFilteredBean.setFeatured(featured);
            showRestaurants(cuisineFilteredBean);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites selectedCuisineId with the stored id before building the adapter, so the adapter
     * gets the saved choice.
     */
    void showRestaurants(final RestaurantListBean restaurantListBean) {
        AppPreferences.getInstance(getActivity());
        selectedCuisineId = AppPreferences
                .getString(AppPreferences.keyCuisineId);
        restaurantAdapter = new RestaurantListAdapter(
                (AppCompatActivity) getActivity(), restaurantListBean,
                selectedCuisineId);
        // A new adapter and layout manager are set on every call, replacing whatever was shown.
        gridRecyclerView.setHasFixedSize(true);
        gridRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // set adapter
        gridRecyclerView.setAdapter(restaurantAdapter);

    }


    /**
     * This method is used to filter the restaurant list by the stored filter options.
     *
     * @param restListBean The restaurant list to filter and show.
     */
    final void applyFeatureFilters(final RestaurantListBean restListBean) {
        // A null bean shows the generic error toast and nothing is displayed.
        if (restListBean != null) {
            // Only a result code of 1 is filtered and shown; any other code shows the bean's own
            // error message if it has one.
            if (restListBean.getResult_code() == 1) {
                try {
                    // Filtering works on a clone so the caller's featured list is not replaced.
                    RestaurantListBean restaurantListBean = (RestaurantListBean) restListBean.clone();
                    ArrayList<RestaurantListBean.Featured> newFeatured;
                    ArrayList<RestaurantListBean.Featured> temp = restaurantListBean.getFeatured();
                    boolean isFiltered = false;
                    AppPreferences.getInstance(getActivity());
                    // Each flag is on only when its stored value is 1.
                    int isOpenNow = AppPreferences.getInt(AppPreferences.keyIsOpen);
                    int isTopRated = AppPreferences.getInt(AppPreferences.keyIsTopRated);
                    int isDeals = AppPreferences.getInt(AppPreferences.keyIsDealsAndPromotion);
                    int isAdvReservation = AppPreferences.getInt(AppPreferences.keyIsAdvanceReservation);
                    int isAcceptCredit = AppPreferences.getInt(AppPreferences.keyIsAcceptCreditCard);
                    int isMinPrice = AppPreferences.getInt(AppPreferences.keyMinimumOrderPrice);

                    // Enabled filters run one after another on the survivors of the last, so they
                    // combine with AND; for example 10 entries, 6 open now, then 4 of those
                    // top-rated, leaves 4.
                    if (isOpenNow == 1) {
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            final String isAvailable = featuredData.getIsAvailable();
                            // An entry counts as open only when isAvailable is "1", in any letter
                            // case.
                            if (isAvailable != null && isAvailable.equalsIgnoreCase("1")) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isTopRated == 1) {
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            final String rating = featuredData.getRating();
                            // The rating must be strictly above 2.0, so "2.0" is dropped and "2.5"
                            // is kept. A rating that is not a number throws, and the catch below
                            // then skips the whole display and shows the error message.
                            if (rating != null && Double.parseDouble(rating) > 2.0) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isDeals == 1) {
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            final String dealsAndPromotions = featuredData.getDealsAndPromotions();
                            // An entry needs both a non-null deals text and an isOffer value of 1.
                            if (dealsAndPromotions != null && featuredData.getIsOffer()==1) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isAdvReservation == 1) {
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            final String advReservation = featuredData.getAdvanceReservation();
                            // Advance reservation must be "1".
                            if (advReservation != null && advReservation.equalsIgnoreCase("1")) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isAcceptCredit == 1) {
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            final String acceptCards = featuredData.getAcceptCreditCards();
                            // Accepting credit cards must be "1".
                            if (acceptCards != null && acceptCards.equalsIgnoreCase("1")) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isMinPrice == 1) {
                        // The stored bounds are ints and are widened to float for the comparison.
                        float min = AppPreferences.getInt(AppPreferences.keyStartingValue);
                        float max = AppPreferences.getInt(AppPreferences.keyEndValue);
                        newFeatured = new ArrayList<>();
                        for (final RestaurantListBean.Featured featuredData : temp) {
                            // An empty minimum price is written back as "0" on the entry itself,
                            // so it counts as 0; a null price throws and goes to the error toast.
                            if (featuredData.getMinOrderPrice().isEmpty() || featuredData.getMinOrderPrice().equalsIgnoreCase("")) {
                                featuredData.setMinOrderPrice("0");
                            }
                            float minOrderPrice = Float.parseFloat(featuredData.getMinOrderPrice());
                            // Both bounds are inclusive: with min 0 and max 20, "15" and "20" are
                            // kept, "25" is dropped and an empty price is kept as 0.
                            if (minOrderPrice >= min && minOrderPrice <= max) {
                                newFeatured.add(featuredData);
                            }
                        }
                        isFiltered = true;
                        temp = (ArrayList<RestaurantListBean.Featured>) newFeatured.clone();
                    }
                    if (isFiltered) {
                        // Flash the filter button to show that filters are active.
                        AnimatorHelper.AnimationBuilder animationFilter = AnimatorHelper.animate(AnimationTechnique.Flash);
                        animationFilter.delay = 300L;
                        animationFilter.duration = 900L;
                        animationFilter.playOn(filterButton);
                    }
                    // Only the featured list is narrowed here; premium entries pass through
                    // unchanged.
                    restaurantListBean.setFeatured(temp);
                    // Display happens further down, through setupCuisineFilter and
                    // filterByCuisine.
                    setupCuisineFilter(restaurantListBean);
                } catch (Exception ex) {
                    // Any failure in filtering or cuisine setup shows the generic error toast
                    // instead of a list.
                    ex.printStackTrace();
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.response_error));
                }
            } else {
                if (restListBean.getError_msg() != null && !restListBean.getError_msg().isEmpty()) {
                    AppUtils.showToast(getActivity(), restListBean.getError_msg());
                }
            }
        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.response_error));
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Opens FilterFragment through the host activity under the tag "RESTRAUNT".
            case R.id.filterBtn:
                ((PikaFoodMainActivity) getActivity()).showFragment("RESTRAUNT",
                        new FilterFragment(), true, true);
                break;
            default:
                break;
        }
    }
}
