/*
 * Inflates food_about_fragment, puts the about title on the activity's toolbar and turns on the up
 * arrow. It keeps no state, so every visit looks the same.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanleren.food.R;

/**
 * The about text, from resources.
 */
public final class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.food_about_fragment, container, false);
        setToolbarTitle(getString(R.string.about));
        initToolbarButtons();
        return view;
    }
}
