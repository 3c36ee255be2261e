/*
 * Runs a four-tab shell in which every tab keeps its own stack of fragments in tabStacks, and only
 * the top of the current tab's stack fills the single fragment container. switchTab marks the tab,
 * then either pushes a new root or shows the existing top through showFragment. onBackPressed pops
 * within the tab named by the static currentTab. No tab is shown until applyLocale runs, either
 * from a stored "ar"/"en" locale or after the first-launch LanguageDialog calls back. The cart
 * lives in activity fields that addToCart and clearCart change, and updateCartBadge mirrors its
 * size.
 */
package com.lanleren.food.pikafood.activity;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

import unnamed.AnimationTechnique;
import unnamed.AnimatorHelper;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.CartFragment;
import unnamed.LanguageDialog;
import unnamed.OnLanguageSelectedListener;
import unnamed.OrderHistoryFragment;
import unnamed.RestaurantHomeFragment;
import unnamed.SettingsFragment;

public class PikaFoodMainActivity extends BaseActivity implements OnLanguageSelectedListener {
    /**
     * Keys are "RESTRAUNT", "CART", "PROFILE" and "SETTINGS", spelled exactly as the tab code uses
     * them; the last element of each stack is the fragment that tab shows.
     */
    private HashMap<String, Stack<Fragment>> tabStacks = null;
    public TextView toolbarTitle;
    public ActionBar actionBar;
    public boolean tabsEnabled = true;
    public Preference prefs = null;
    /**
     * Set only by updateTabIcons. While it is still null, the lookup in onBackPressed throws, and
     * the catch there finishes the activity.
     */
    private static String currentTab;
    boolean fragmentChanging = false;
    /**
     * True while onBackPressed is showing the previous fragment; every showFragment call resets it
     * to false.
     */
    public static boolean backNavigating;

    public ExtraCartDetail defaultExtraDetail = new ExtraCartDetail();
    public ExtraCartDetail lastExtraDetail = null;
    public CartBean cartBean = new CartBean();
    /**
     * The same list object is handed to cartBean by addToCart, and its size is the number shown on
     * the badge.
     */
    public ArrayList<CartBean.Menu> cartMenus = new ArrayList<>();

    private TextView cartCountView;
    private LinearLayout badgeLayout;
    public View tabBar;

    private ImageView foodImage, cartImage, historyImage, settingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_main_activity);

        // The typefaces go into static AppUtils fields, so they are reloaded each time this
        // activity is created.
        AppUtils.openSansBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        AppUtils.openSansExtraBold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
        AppUtils.openSansRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        AppUtils.openSansSemibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_white_36dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        prefs = new Preference(this);
        // All four stacks must exist before any tab switch, because switchTab, showFragment and
        // onBackPressed call tabStacks.get(tag) without a null check.
        tabStacks = new HashMap<>();
        tabStacks.put("RESTRAUNT", new Stack<Fragment>());
        tabStacks.put("CART", new Stack<Fragment>());
        tabStacks.put("PROFILE", new Stack<Fragment>());
        tabStacks.put("SETTINGS", new Stack<Fragment>());

        HashMap<String, Integer> tabIndexes = new HashMap<>();
        tabIndexes.put("RESTRAUNT", 0);
        tabIndexes.put("CART", 1);
        tabIndexes.put("PROFILE", 2);
        tabIndexes.put("SETTINGS", 3);

        RelativeLayout restaurantTab = (RelativeLayout) findViewById(R.id.restaurantTab);
        RelativeLayout cartTab = (RelativeLayout) findViewById(R.id.cartTab);
        RelativeLayout historyTab = (RelativeLayout) findViewById(R.id.historyTab);
        RelativeLayout settingTab = (RelativeLayout) findViewById(R.id.settingTab);
        badgeLayout = (LinearLayout) findViewById(R.id.badgeRl);
        cartCountView = (TextView) findViewById(R.id.cartCountTv);

        // The activity is the listener for all four tabs; onClick dispatches by view id.
        restaurantTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        settingTab.setOnClickListener(this);

        foodImage = (ImageView) findViewById(R.id.foodImage);
        cartImage = (ImageView) findViewById(R.id.cartImage);
        historyImage = (ImageView) findViewById(R.id.historyImage);
        settingImage = (ImageView) findViewById(R.id.settingImage);
        tabBar = findViewById(R.id.tabbar);

        // On first launch a dialog that cannot be cancelled blocks the screen until
        // onEnglishSelected or onArabicSelected runs and opens the first tab.
        if (!prefs.isLanguageDialogShown()) {
            LanguageDialog fragment = new LanguageDialog();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "SelectLanguageDialog");
        } else {
            // After a language change from settings, the saved address is blanked and the flag
            // reset, so this happens only once per change.
            if (prefs.isLanguageDialogFromSettings()) {
                clearSavedState();
                setLanguageFromSettings(false);
            }
            Locale locale = prefs.getLocalePrefs();
            // Only a stored "ar" or "en" language reaches applyLocale; a null or other locale
            // leaves the container empty with no tab selected.
            if (locale != null && locale.getLanguage().equalsIgnoreCase("ar")) {
                applyLocale(new Locale("ar"));
            } else if (locale != null && locale.getLanguage().equalsIgnoreCase("en")) {
                applyLocale(new Locale("en"));
            }
        }

        updateCartBadge();
    }

    public final void setLanguageFromSettings(boolean isLanguageChanged) {
        prefs.setIsLanguageFromSettings(isLanguageChanged);
    }

    /**
     * Stores the locale, then makes it the default and pushes it into the base context's
     * resources. It marks the language dialog as done, re-reads the tab labels in the new
     * language, and finally opens the restaurant tab.
     */
    private void applyLocale(Locale locale) {
        prefs.setLocalePrefs(locale);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        super.onConfigurationChanged(config);
        prefs.setLanguageDialogShown();
        // The tab words were inflated before the locale was applied, so they are set again here.
        ((TextView) findViewById(R.id.foodText)).setText(R.string.restaurant_title);
        ((TextView) findViewById(R.id.cartText)).setText(R.string.cart);
        ((TextView) findViewById(R.id.historyText)).setText(R.string.my_orders);
        ((TextView) findViewById(R.id.settingText)).setText(R.string.setting_title);

        switchTab("RESTRAUNT", new RestaurantHomeFragment());
        // switchTab already pushes a root when the stack is empty, so this second push runs only
        // if the stack is still empty afterwards.
        if (tabStacks.get("RESTRAUNT").size() == 0) {
            showFragment("RESTRAUNT", new RestaurantHomeFragment(), false, true);
        }
    }

    /**
     * getInstance must run before the static putString calls. Four address keys are overwritten
     * with empty strings.
     */
    private void clearSavedState() {
        AppPreferences.getInstance(this);
        AppPreferences.putString(AppPreferences.keyAddressName, "");
        AppPreferences.putString(AppPreferences.keyCountryName, "");
        AppPreferences.putString(AppPreferences.keyCityName, "");
        AppPreferences.putString(AppPreferences.keyPlaceName, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // While tabs are disabled, the home arrow does nothing, but it still returns true
                // so the event counts as handled.
                if (tabsEnabled) {
                    onBackPressed();
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restaurantTab:
                if (tabsEnabled) {
                    switchTab("RESTRAUNT", new RestaurantHomeFragment());
                }
                break;
            case R.id.cartTab:
                if (tabsEnabled) {
                    switchTab("CART", new CartFragment());
                }
                break;
            case R.id.historyTab:
                if (tabsEnabled) {
                    switchTab("PROFILE", new OrderHistoryFragment());
                }
                break;
            case R.id.settingTab:
                if (tabsEnabled) {
                    switchTab("SETTINGS", new SettingsFragment());
                }
                break;
        }
    }

    private void switchTab(String tag, Fragment fragment) {
        updateTabIcons(tag);
        // The cart tab never keeps history: its stack is emptied, and the new CartFragment becomes
        // its only entry on every tap.
        if (tag.equals("CART")) {
            tabStacks.get("CART").clear();
            showFragment(tag, fragment, false, true);

        } else if (tabStacks.get(tag).size() == 0) {
            showFragment(tag, fragment, false, true);
        } else {
            // Passing isPush false re-shows the existing top without adding it again, so the stack
            // is left unchanged.
            showFragment(tag, tabStacks.get(tag).lastElement(), false, false);
        }
    }

    private void updateTabIcons(String tag) {
        // currentTab is set here, which is what later back presses use to pick a stack. An
        // unrecognised tag shows all four icons unselected.
        currentTab = tag;
        if (tag.equalsIgnoreCase("RESTRAUNT")) {
            foodImage.setImageResource(R.drawable.ic_restaurant_selected_new);
            cartImage.setImageResource(R.drawable.ic_cart_new);
            historyImage.setImageResource(R.drawable.ic_order_new);
            settingImage.setImageResource(R.drawable.ic_settings_new);
        } else if (tag.equalsIgnoreCase("CART")) {
            foodImage.setImageResource(R.drawable.ic_restaurant_new);
            cartImage.setImageResource(R.drawable.ic_cart_selected_new);
            historyImage.setImageResource(R.drawable.ic_order_new);
            settingImage.setImageResource(R.drawable.ic_settings_new);
        } else if (tag.equalsIgnoreCase("PROFILE")) {
            foodImage.setImageResource(R.drawable.ic_restaurant_new);
            cartImage.setImageResource(R.drawable.ic_cart_new);
            historyImage.setImageResource(R.drawable.ic_order_selected_new);
            settingImage.setImageResource(R.drawable.ic_settings_new);
        } else if (tag.equalsIgnoreCase("SETTINGS")) {
            foodImage.setImageResource(R.drawable.ic_restaurant_new);
            cartImage.setImageResource(R.drawable.ic_cart_new);
            historyImage.setImageResource(R.drawable.ic_order_new);
            settingImage.setImageResource(R.drawable.ic_settings_selected_new);
        } else {
            foodImage.setImageResource(R.drawable.ic_restaurant_new);
            cartImage.setImageResource(R.drawable.ic_cart_new);
            historyImage.setImageResource(R.drawable.ic_order_new);
            settingImage.setImageResource(R.drawable.ic_settings_new);
        }
    }

    /**
     * With isPush, the fragment goes on top of the tag's stack before the container is replaced.
     * The transaction is also added to the FragmentManager back stack, but the back key is handled
     * from tabStacks. Any exception, such as an unknown tag, is only printed, and nothing is
     * shown.
     */
    public final void showFragment(String tag, Fragment fragment, boolean isAnimated, boolean isPush) {
        try {
            fragmentChanging = false;
            backNavigating = false;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (isPush) {
                tabStacks.get(tag).push(fragment);
            }
            if (isAnimated) {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (tabStacks != null) {
                // The top fragment must be a BaseFragment and gets the first chance at back. If it
                // reports the press as handled, the stack and screen stay as they are.
                boolean isHandled = ((BaseFragment) tabStacks.get(currentTab).lastElement()).handleBackPressed();
                if (!isHandled) {
                    // Back on a tab's last fragment leaves the activity with RESULT_CANCELED
                    // rather than switching tabs.
                    if (tabStacks.get(currentTab).size() == 1) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        backNavigating = true;
                        // The fragment below the top is read before popping: for a stack [A, B,
                        // C], elementAt(1) gives B, pop removes C, and B slides in from the left.
                        // This transaction is not added to the back stack.
                        Fragment fragment = tabStacks.get(currentTab).elementAt(tabStacks.get(currentTab).size() - 2);
                        tabStacks.get(currentTab).pop();
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                        ft.replace(R.id.fragment_container, fragment);
                        ft.commit();
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // An empty stack or a top that is not a BaseFragment throws here, and the activity is
            // finished.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final void onEnglishSelected() {
        // Both language callbacks blank the saved address before applying the locale, so an
        // address saved in the old language is not kept.
        clearSavedState();
        applyLocale(new Locale("en"));
    }

    @Override
    public final void onArabicSelected() {
        clearSavedState();
        applyLocale(new Locale("ar"));
    }

    public final void showTabBar() {
        if (tabBar != null) {
            // The slide-up animation starts before the bar is made visible; if there is no tabbar
            // view, nothing happens.
            tabBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));
            tabBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps a copy of the extra detail in lastExtraDetail. If cloning fails, the previous value is
     * kept and returned unchanged.
     */
    private ExtraCartDetail cloneExtraDetail(ExtraCartDetail extraCartDetail) {
        try {
            lastExtraDetail = (ExtraCartDetail) extraCartDetail.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return lastExtraDetail;
    }

    public final void clearCart() {
        // cartMenus is cleared in place rather than replaced, so any holder of that list sees it
        // empty too.
        cartBean = new CartBean();
        cartMenus.clear();
        updateCartBadge();
    }

    public final void updateCartBadge() {
        try {
            if (cartMenus.size() > 0) {
                badgeLayout.setVisibility(View.VISIBLE);
                // Adding "" turns the count into a String, since setText(int) would treat the
                // number as a string resource id; 3 menus show "3".
                cartCountView.setText(cartMenus.size() + "");
            } else {
                badgeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu is appended and the same list is set on cartBean, then the badge is refreshed.
     * After that the cart tab bounces, starting after 500 ms and lasting 900 ms. An animation
     * failure is caught, so the item stays added.
     */
    public final void addToCart(CartBean.Menu menu, ExtraCartDetail extraDetail) {
        cloneExtraDetail(extraDetail);
        cartMenus.add(menu);
        cartBean.setMenu(cartMenus);
        updateCartBadge();
        try {
            RelativeLayout cartTab = (RelativeLayout) findViewById(R.id.cartTab);
            AnimatorHelper.AnimationBuilder builder = AnimatorHelper.animate(AnimationTechnique.Bounce);
            builder.delay = 500L;
            builder.duration = 900L;
            builder.playOn(cartTab);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
