/*
 * Shows a restaurant's detail screen, with three tabs (menu, reviews, info) that swap a child
 * fragment into a container inside this fragment. onCreateView inflates the layout, wires the
 * three tab containers to onClick and opens on the menu tab. Each tab switch recolors all three
 * labels, sets their top icons, updates the two selection flags and replaces the child fragment
 * through showFragment. The restaurant name and logo come from this fragment's own arguments and
 * are forwarded to the child fragments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;

public final class RestaurantDetailFragment extends BaseFragment {
    private TextView menuLabel;
    private TextView reviewLabel;
    private TextView infoLabel;
    private LinearLayout menuContainer;
    private LinearLayout reviewContainer;
    private LinearLayout infoContainer;
    /**
     * The review tab has no flag of its own: it counts as selected when both menuSelected and
     * infoSelected are false, and the code never sets both to true.
     */
    private boolean menuSelected;
    private boolean infoSelected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_restaurant_detail_fragment_new, container, false);
        initToolbar();
        initToolbarButtons();
        reviewLabel =(TextView) rootView.findViewById(R.id.reviewTv);
        menuLabel=(TextView)rootView.findViewById(R.id.menuTV);
        infoLabel=(TextView)rootView.findViewById(R.id.infoTv);
        reviewContainer=(LinearLayout)rootView.findViewById(R.id.reviewRl);
        menuContainer=(LinearLayout)rootView.findViewById(R.id.menuRl);
        infoContainer=(LinearLayout)rootView.findViewById(R.id.infoRl);
        menuContainer.setOnClickListener(this);
        reviewContainer.setOnClickListener(this);
        infoContainer.setOnClickListener(this);
        // Must run after the findViewById calls, because showMenu styles the three labels and
        // would otherwise dereference null fields.
        showMenu();
        setToolbarTitle(getNameArgument());
        return rootView;


    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()){
            case R.id.infoRl:
                // Tapping the tab that is already showing does nothing, so it adds no duplicate
                // child fragment or back stack entry.
                if(!infoSelected){
                    PikaFoodMainActivity.backNavigating=true;
                    menuSelected=false;
                    infoSelected=true;
                    menuLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
                    reviewLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
                    infoLabel.setTextColor(getActivity().getResources().getColor(R.color.white_color));
                    menuLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.menu_unselect,0,0);
                    reviewLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.review_unselected,0,0);
                    infoLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.info,0,0);
                    RestaurantInfoFragment restaurantInfoFragment=new RestaurantInfoFragment();
                    Bundle argument=new Bundle();
                    // Passes the logo argument through under the same key: null when this fragment
                    // has no arguments, "" when the key is missing.
                    argument.putString(getString(R.string.company_logo),(getArguments()!=null?getArguments().getString(getString(R.string.company_logo), ""):null));
                    restaurantInfoFragment.setArguments(argument);
                    showFragment(restaurantInfoFragment);
                }
                break;
            case R.id.menuRl:
                if(!menuSelected){
                   showMenu();
                }
                break;
            case R.id.reviewRl:
                // True only while the menu or info tab is showing, since both flags are false
                // exactly when reviews are already selected.
                if(menuSelected||infoSelected){
                    PikaFoodMainActivity.backNavigating=true;
                    menuSelected=false;
                    infoSelected=false;
                    menuLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
                    reviewLabel.setTextColor(getActivity().getResources().getColor(R.color.white_color));
                    infoLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
                    menuLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.menu_unselect,0,0);
                    reviewLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.review,0,0);
                    infoLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.info_unselected,0,0);
                    showFragment(new ReviewFragment());
                }
                break;
        }
    }
    /**
     * Sets the flags and styling for the menu tab before replacing the child, so the state already
     * matches when the new fragment is shown; it also serves as the initial tab from onCreateView.
     */
    private void showMenu() {
        menuSelected=true;
        infoSelected=false;
        menuLabel.setTextColor(getActivity().getResources().getColor(R.color.white_color));
        reviewLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
        infoLabel.setTextColor(getActivity().getResources().getColor(R.color.details_titles));
        menuLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.menu,0,0);
        reviewLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.review_unselected,0,0);
        infoLabel.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.info_unselected,0,0);
        MenuFragment menuFragment=new MenuFragment();
        Bundle argument=new Bundle();
        // MenuFragment gets the restaurant name under the same key this fragment reads it from.
        argument.putString(getString(R.string.name),getNameArgument());
        menuFragment.setArguments(argument);
        showFragment(menuFragment);
    }

    /**
     * Uses the child fragment manager, so the tab content lives inside this fragment's
     * child_fragment_container rather than the activity's containers.
     */
    private void showFragment(Fragment fragment) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.child_fragment_container, fragment);
        // Every tab switch adds a back stack entry named by the fragment's toString(), so Back
        // pops to the previously shown tab content.
        ft.addToBackStack(String.valueOf(fragment));
        ft.commit();
    }

    /**
     * Yields "" both when there are no arguments and when the name key is absent, so the toolbar
     * title and MenuFragment never receive null.
     */
    private String getNameArgument() {
        return getArguments()!=null?getArguments().getString(getString(R.string.name), ""):"";
    }


}
