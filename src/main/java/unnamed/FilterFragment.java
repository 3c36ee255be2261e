/*
 * Builds the filter screen: five on/off toggles and a minimum-order price picker, each saved as an
 * integer in AppPreferences. Each toggle listener writes 1 or 0 as soon as its toggle changes. The
 * price picker is a SearchableListDialog that FilterClickListener opens, and a dismiss listener
 * chosen by country commits the choice. Those helper classes read filterText, filterDialog and
 * filterPrefs directly, so these fields must stay visible within the package. onCreateView sets
 * filterPrefs before any callback can run, and it ends by restoring every control from the saved
 * values.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanleren.food.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Filter Fragment, implement filters to search
 */
public final class FilterFragment extends BaseFragment {
    /**
     * Label showing the chosen price range; the dismiss listeners overwrite it with the text of
     * the picked item.
     */
    TextView filterText;
    /**
     * Price picker; the dismiss listener uses its selectedIndex both to fetch the label text and
     * to choose which range to store.
     */
    SearchableListDialog filterDialog;

    private ToggleButton openNowToggle, topRatedToggle, dealToggle, advanceToggle, acceptCreditToggle;

    /**
     * Set in onCreateView; every toggle listener and dismiss listener writes through it, so none
     * of them may fire before that point.
     */
    AppPreferences filterPrefs;
    /**
     * Default country from preferences. An exact match of "Saudi Arabia", ignoring case, switches
     * to the SAR price items, the SAR dismiss ranges and the SAR label for the top range.
     */
    private String country;

    /**
     * Define listeners for the all the toggle button required to set it on and off
     */
    private CompoundButton.OnCheckedChangeListener openNowListener = new ToggleButton.OnCheckedChangeListener() {
        // Stores 1 when checked and 0 when not; the other four listeners below follow the same
        // pattern, each with its own key.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                filterPrefs.putInt(AppPreferences.keyIsOpen, 1);
            } else {
                filterPrefs.putInt(AppPreferences.keyIsOpen, 0);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener topRatedListener = new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                filterPrefs.putInt(AppPreferences.keyIsTopRated, 1);
            } else {
                filterPrefs.putInt(AppPreferences.keyIsTopRated, 0);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener dealListener = new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                filterPrefs.putInt(AppPreferences.keyIsDealsAndPromotion, 1);
            } else {
                filterPrefs.putInt(AppPreferences.keyIsDealsAndPromotion, 0);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener advanceListener = new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                filterPrefs.putInt(AppPreferences.keyIsAdvanceReservation, 1);
            } else {
                filterPrefs.putInt(AppPreferences.keyIsAdvanceReservation, 0);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener acceptCreditListener = new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                filterPrefs.putInt(AppPreferences.keyIsAcceptCreditCard, 1);
            } else {
                filterPrefs.putInt(AppPreferences.keyIsAcceptCreditCard, 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_filter_fragment, container, false);
        setToolbarTitle(getActivity().getResources().getString(R.string.filter_text_title));

        // Must be set before the listeners are attached below, because restoring the toggle states
        // can fire them.
        filterPrefs = AppPreferences.getInstance(getActivity());
        country = AppPreferences.getDefaultCountry();

        initToolbar();
        initToolbarButtons();

        filterText = (TextView) view.findViewById(R.id.filtersp);
        openNowToggle = (ToggleButton) view.findViewById(R.id.openNowSwitch);
        topRatedToggle = (ToggleButton) view.findViewById(R.id.topRatedSwitch);
        dealToggle = (ToggleButton) view.findViewById(R.id.dealSwitch);
        advanceToggle = (ToggleButton) view.findViewById(R.id.advanceSwitch);
        acceptCreditToggle = (ToggleButton) view.findViewById(R.id.acceptCreditSwitch);

        // Listeners are attached before the saved states are restored. A restore that changes a
        // toggle therefore calls its listener, which writes back the same value it just read.
        openNowToggle.setOnCheckedChangeListener(openNowListener);
        topRatedToggle.setOnCheckedChangeListener(topRatedListener);
        dealToggle.setOnCheckedChangeListener(dealListener);
        advanceToggle.setOnCheckedChangeListener(advanceListener);
        acceptCreditToggle.setOnCheckedChangeListener(acceptCreditListener);

        ArrayList<String> list = new ArrayList<>();

        /**
         * Setting up price list based upon country name
         */
        if (country.equalsIgnoreCase("Saudi Arabia")) {
            // The order of these items must match the index ranges in SaudiFilterDismissListener,
            // where position 0 stores flag 0 and shows the all text.
            list.addAll(Arrays.asList(getResources().getStringArray(R.array.min_order_price_items_sar)));
        } else {
            // The same ordering rule applies here, against the ranges in FilterDismissListener.
            list.addAll(Arrays.asList(getResources().getStringArray(R.array.min_order_price_items)));
        }


        // This text is only a placeholder, because the minimum-order block at the end always sets
        // the label again.
        if (list.size() > 0)
            filterText.setText(list.get(0));

        // The same list is handed to the dismiss listener, which indexes it with the dialog's
        // selectedIndex.
        filterDialog = new SearchableListDialog(getActivity(), "Filter", list);

        /**
         * Click Listener for the searchable dialog box
         */
        filterText.setOnClickListener(new FilterClickListener(this));

        /**
         * Dismiss listener to set the filter saved parameters
         */
        if (country.equalsIgnoreCase("Saudi Arabia")) {
            // The Saudi ranges are ten times the others: 0–30, 30–80 and 80–50000, against 0–3,
            // 3–8 and 8–50000.
            filterDialog.setOnDismissListener(new SaudiFilterDismissListener(this, list));
        } else {
            filterDialog.setOnDismissListener(new FilterDismissListener(this, list));
        }

        /**
         * Setting up text to the filter based upon already saved preferences
         */
        if (AppPreferences.getInt(AppPreferences.keyIsOpen) == 0)
            openNowToggle.setChecked(false);
        else
            openNowToggle.setChecked(true);

        // As with open-now above, any nonzero saved value checks the toggle, and only 0 leaves it
        // unchecked.
        if (AppPreferences.getInt(AppPreferences.keyIsTopRated) == 0)
            topRatedToggle.setChecked(false);
        else
            topRatedToggle.setChecked(true);

        if (AppPreferences.getInt(AppPreferences.keyIsDealsAndPromotion) == 0)
            dealToggle.setChecked(false);
        else
            dealToggle.setChecked(true);

        if (AppPreferences.getInt(AppPreferences.keyIsAdvanceReservation) == 0)
            advanceToggle.setChecked(false);
        else
            advanceToggle.setChecked(true);

        if (AppPreferences.getInt(AppPreferences.keyIsAcceptCreditCard) == 0)
            acceptCreditToggle.setChecked(false);
        else
            acceptCreditToggle.setChecked(true);

        // Restores the price label. Flag 0 shows the all text. Otherwise an end value above 300
        // marks the open-ended top range, such as the 50000 stored for index 3, which is shown
        // with the currency. In every other case the stored range is printed, so start 3 and end 8
        // give "3 - 8".
        if (AppPreferences.getInt(AppPreferences.keyMinimumOrderPrice) == 0) {
            filterText.setText(getString(R.string.all));
        } else if (AppPreferences.getInt(AppPreferences.keyEndValue) > 300) {
            // The Saudi variant uses its own string resource; both variants format in the currency
            // from AppUtils.getCurrency.
            if (country.equalsIgnoreCase("Saudi Arabia")) {
                filterText.setText(String.format(getString(R.string.above_from_8_sr), AppUtils.getCurrency(getActivity())));
            } else {
                filterText.setText(String.format(getString(R.string.above_from_8), AppUtils.getCurrency(getActivity())));
            }
        } else {
            // For example, Saudi index 2 stores 30 and 80, so this prints "30 - 80".
            filterText.setText(AppPreferences.getInt(AppPreferences.keyStartingValue) + " - " + AppPreferences.getInt(AppPreferences.keyEndValue));
        }
        return view;
    }
}
