package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class IntroPagerAdapter extends FragmentPagerAdapter {
    private FoodIntroFragment foodFragment;
    private GroceryIntroFragment groceryFragment;
    private DeviceIntroFragment deviceFragment;

    public IntroPagerAdapter(FragmentManager fm, FoodIntroFragment fragment1, GroceryIntroFragment fragment2, DeviceIntroFragment fragment3) {
        super(fm);
        this.foodFragment = fragment1;
        this.groceryFragment = fragment2;
        this.deviceFragment = fragment3;
    }

    @Override
    public final Fragment getItem(int position) {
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
