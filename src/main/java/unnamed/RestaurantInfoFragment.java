/*
 * Shows a restaurant's details from the cuisine bean held by StoreEntityBean. These cover areas,
 * branches and cuisines as comma-joined text, open state, delivery time, payment types, working
 * hours and advance reservation, plus a logo that Glide loads from the fragment arguments. The
 * same pass fills three name lists, and each backs a SearchableListDialog with selection disabled.
 * The Area, Cuisine and Branches click listeners open these dialogs by reading the info texts and
 * the dialogs directly. A null bean leaves every text unset here, and the dialogs are then built
 * with empty lists.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

/**
 * Restaurant info screen which hold restaurant information details
 */
public final class RestaurantInfoFragment extends BaseFragment {

    private View rootView;

    private ImageView companyLogo;

    private LinearLayout areaLayout, cuisineLayout, branchesLayout;
    /**
     * Visible in the package because the click listeners compare this text with the not-available
     * string before opening a dialog.
     */
    TextView areaInfo, cuisineInfo, branchesInfo;
    private TextView workingInfo, openInfo, minDeliveryInfo, paymentInfo, advanceInfo;

    private CuisineListBean cuisineBean = null;
    private ArrayList<CuisineListBean.Location> locations = null;
    private ArrayList<CuisineListBean.RestaurantCuisines> restaurantCuisines = null;
    private ArrayList<CuisineListBean.Branches> branches = null;

    /**
     * Names behind the three dialogs, filled during the bean pass and handed to the dialogs at the
     * end of onCreateView.
     */
    private ArrayList<String> areaNames = new ArrayList<>();
    private ArrayList<String> cuisineNames = new ArrayList<>();
    private ArrayList<String> branchNames = new ArrayList<>();

    /**
     * Created in onCreateView after the name lists are filled; the click listeners only show them.
     */
    SearchableListDialog areaDialog, cuisineDialog, branchesDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.food_info_fragment, container, false);

        initToolbar();
        initToolbarButtons();

        companyLogo = (ImageView) rootView.findViewById(R.id.companyLogo);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.areaLL);
        areaInfo = (TextView) rootView.findViewById(R.id.area_info);
        openInfo = (TextView) rootView.findViewById(R.id.open_info);

        cuisineLayout = (LinearLayout) rootView.findViewById(R.id.cuisineLL);
        cuisineInfo = (TextView) rootView.findViewById(R.id.cuisine_info);

        branchesLayout = (LinearLayout) rootView.findViewById(R.id.branchesLL);
        branchesInfo = (TextView) rootView.findViewById(R.id.branches_info);

        workingInfo = (TextView) rootView.findViewById(R.id.working_info);
        minDeliveryInfo = (TextView) rootView.findViewById(R.id.min_delivery_info);
        paymentInfo = (TextView) rootView.findViewById(R.id.payment_info);
        advanceInfo = (TextView) rootView.findViewById(R.id.advanceInfo);

        // Read on every view creation, so the screen reflects whichever bean is current at that
        // moment.
        cuisineBean = StoreEntityBean.getInstance().getCuisineListBean();
        // Emptied first, so a view created again lists each name once.
        areaNames.clear();
        cuisineNames.clear();
        branchNames.clear();

        if (cuisineBean != null) {
            locations = cuisineBean.getLocation();
            // A null or empty list skips this block, so the area text is not set here and gets no
            // arrow icon.
            if (locations != null && !locations.isEmpty()) {
                String areas = "";
                // Each name is prefixed with ", " and the first two characters are dropped
                // afterwards: names A and B give ", A, B" and then "A, B".
                for (int i = 0; i < locations.size(); i++) {
                    areas += ", " + locations.get(i).getLocationName();
                    areaNames.add(locations.get(i).getLocationName());
                }
                // This is always true here because the list is non-empty, and both branches set
                // the text.
                if (areas.startsWith(",")) {
                    areas = areas.substring(2);
                    areaInfo.setText(areas);
                } else {
                    areaInfo.setText(areas);
                }
                // The right-arrow icon is added only when the row has names.
                areaInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_food, 0);
            }

            branches = cuisineBean.getBranches();
            // Same join as for the areas: branches X and Y are shown as "X, Y", and each name also
            // goes into branchNames.
            if (branches != null && !branches.isEmpty()) {
                String branches_ = "";
                for (int i = 0; i < branches.size(); i++) {
                    branches_ += ", " + branches.get(i).getName();
                    branchNames.add(branches.get(i).getName());
                }
                if (branches_.startsWith(",")) {
                    branches_ = branches_.substring(2);
                    branchesInfo.setText(branches_);
                } else {
                    branchesInfo.setText(branches_);
                }
                branchesInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_food, 0);
            }

            // Only "1" and "0" change the open label, to green or red text. Null or any other
            // value leaves the label as it was.
            if (cuisineBean.getIsAvailable() != null) {
                if (cuisineBean.getIsAvailable().equals("1")) {
                    openInfo.setText(getString(R.string.open));
                    openInfo.setTextColor(getActivity().getResources().getColor(R.color.checkout_green));
                } else if (cuisineBean.getIsAvailable().equals("0")) {
                    openInfo.setText(getString(R.string.close));
                    openInfo.setTextColor(getActivity().getResources().getColor(R.color.text_light_red));
                }
            }

            restaurantCuisines = cuisineBean.getRestaurantCuisines();
            // Same join again; a single cuisine "Z" gives ", Z" and then "Z".
            if (restaurantCuisines != null && !restaurantCuisines.isEmpty()) {
                String cuisines = "";
                for (int i = 0; i < restaurantCuisines.size(); i++) {
                    cuisines += ", " + restaurantCuisines.get(i).getName();
                    cuisineNames.add(restaurantCuisines.get(i).getName());
                }
                if (cuisines.startsWith(",")) {
                    cuisines = cuisines.substring(2);
                    cuisineInfo.setText(cuisines);
                } else {
                    cuisineInfo.setText(cuisines);
                }
                cuisineInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_food, 0);
            }

            if (cuisineBean.getDeliveryTime() != null) {
                // Shows the raw value with a fixed " Minutes" suffix, so "30" gives "30 Minutes".
                minDeliveryInfo.setText(cuisineBean.getDeliveryTime() + " Minutes");
            }

            // Only "1" adds the card option; null or any other value shows cash alone.
            if (cuisineBean.getAcceptCreditCards() != null && cuisineBean.getAcceptCreditCards().equals("1")) {
                paymentInfo.setText(getString(R.string.cash) + ", " + getString(R.string.creditdebitcard));
            } else {
                paymentInfo.setText(getString(R.string.cash));
            }

            // Both times must be non-null, or the working hours are left untouched.
            if (cuisineBean.getOpenTime() != null && cuisineBean.getCloseTime() != null) {
                String currentTimeOpen = cuisineBean.getOpenTime();
                String currentTimeClose = cuisineBean.getCloseTime();

                // Each time not equal to the not-available string is passed to AppUtils.formatDate
                // with the HH:mm:ss input and hh:mm aaa output patterns.
                if (!currentTimeOpen.equalsIgnoreCase(getString(R.string.not_available))) {
                    workingInfo.setText(AppUtils.formatDate("HH:mm:ss", "hh:mm aaa", currentTimeOpen));
                } else {
                    workingInfo.setText(getString(R.string.not_available));
                }

                if (!currentTimeClose.equalsIgnoreCase(getString(R.string.not_available))) {
                    // Appends to the text set just above to form "open - close"; a not-available
                    // close time gives "open - " followed by the not-available text.
                    workingInfo.setText(workingInfo.getText().toString() + " - " + AppUtils.formatDate("HH:mm:ss", "hh:mm aaa", currentTimeClose));
                } else {
                    workingInfo.setText(workingInfo.getText().toString() + " - " + getString(R.string.not_available));
                }

                // When both times are not available, the joined form is replaced by a single
                // not-available text.
                if (currentTimeOpen.equalsIgnoreCase(getString(R.string.not_available)) && currentTimeClose.equalsIgnoreCase(getString(R.string.not_available))) {
                    workingInfo.setText(getString(R.string.not_available));
                }
            }


            // Putting the constant first makes a null value simply not match, and anything other
            // than "1" leaves the advance text unchanged.
            if ("1".equals(cuisineBean.getAdvanceReservation())) {
                advanceInfo.setText(getString(R.string.available));
            }

        }

        // Each dialog is built even when its list is empty, and selection is disabled on all
        // three.
        areaDialog = new SearchableListDialog(getActivity(), getString(R.string.area), areaNames);
        areaDialog.disableSelection();

        cuisineDialog = new SearchableListDialog(getActivity(), getString(R.string.cuisines), cuisineNames);
        cuisineDialog.disableSelection();

        branchesDialog = new SearchableListDialog(getActivity(), getString(R.string.branches), branchNames);
        branchesDialog.disableSelection();

        areaLayout.setOnClickListener(new AreaClickListener(this));

        cuisineLayout.setOnClickListener(new CuisineClickListener(this));

        branchesLayout.setOnClickListener(new BranchesClickListener(this));

        String url = null;

        // The logo url comes from the arguments under the key held by the company_logo string.
        // Because getString defaults to "", url is null only when there are no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(getString(R.string.company_logo), "");
        }

        // An empty url is still passed to Glide; only a missing bundle hides the logo.
        if (url != null) {
            Glide.with(getActivity()).load(url).centerCrop().
                    diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading).error(R.drawable.image_place_holder_loading).
                    into(companyLogo);
        } else {
            companyLogo.setVisibility(View.GONE);
        }
        return rootView;
    }
}
