/*
 * Shows the terms screen. It inflates the layout without attaching it to the container, sets the
 * toolbar title and buttons, and returns the view to the fragment framework.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanleren.food.R;

/**
 * The terms and conditions, from resources.
 */
public final class TermsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_terms_fragment, container, false);
        setToolbarTitle(getString(R.string.terms));
        initToolbarButtons();
        return view;
    }
}
