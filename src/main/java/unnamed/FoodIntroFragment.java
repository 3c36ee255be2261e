/*
 * Intro pager page that reuses the intro_device layout and its device image view, showing the
 * device_food drawable instead.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanleren.food.R;

public final class FoodIntroFragment extends Fragment {
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment machinery attach the returned view.
        View view = inflater.inflate(R.layout.intro_device, container,false);
        ImageView image =  view.findViewById(R.id.device);
        image.setImageResource(R.drawable.device_food);
        return view;
    }

}
