/*
 * Serves three caller-supplied intro fragments to a ViewPager in a fixed order, returning the same
 * instances each time a position is requested.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class IntroPagerAdapter extends FragmentPagerAdapter {
    private FoodIntroFragment foodFragment;
    private GroceryIntroFragment groceryFragment;
    private DeviceIntroFragment deviceFragment;

    public IntroPagerAdapter(FragmentManager fm, FoodIntroFragment foodFragment, GroceryIntroFragment groceryFragment, DeviceIntroFragment deviceFragment) {
        super(fm);
        this.foodFragment = foodFragment;
        this.groceryFragment = groceryFragment;
        this.deviceFragment = deviceFragment;
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to device, food and grocery. Any other position returns null,
        // but getCount keeps the pager within 0 to 2.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = deviceFragment;
                break;
            case 1:
                fragment = foodFragment;
                break;
            case 2:
                fragment = groceryFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }
}
