/*
 * Runs the main food screen in Robolectric against the local server's seeded data and walks it as
 * a user would. It covers the language choice, the bottom tabs and the home pickers. It also
 * covers the restaurant list with cuisine, search, price filter and refresh, the offers, the busy
 * or closed prompts, and the restaurant detail. State shared between tests lives in static
 * singletons and preferences, so setUp clears the store entity and resets country and currency.
 * Helpers idle the main looper after every action and poll with waitUntil for network replies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ServerTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.activity.OfferScreenActivity;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.api.coverflow.OfferCoverFlow;
import com.lanleren.food.pikafood.api.pulltorefresh.PullToRefreshView;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.OfferBean;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The main screen and restaurant browsing against the local server. Seed: Bahrain (17),
 * Manama (1), Adliya (101) is served by Burger Yard (1, min 3.000, premium, one offer), Pizza
 * Corner (2, premium, one offer) and the closed Spice Route (4); Juffair (102) also by the busy
 * Al Dallah Grill (3).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PikaFoodMainActivity> controller;
    private PikaFoodMainActivity activity;

    @Before
    public void setUp() {
        ServerTestSupport.startServer();
        // The store entity is a static singleton, so it is cleared to drop the login, lists and
        // offers of a previous test.
        StoreEntityBean.setInstance(null);
        // Called with the application before the static save and put calls below.
        AppPreferences.getInstance(app);
        AppPreferences.saveDefaultCountry("Bahrain", "17");
        AppPreferences.putString(AppPreferences.keyCurrency, "BHD");
    }

    private void start() {
        // Marking the language dialog as shown and fixing English keeps the first-run dialog off
        // the screen; the first test skips start in order to see that dialog.
        Preference preference = new Preference(app);
        preference.setLanguageDialogShown();
        preference.setLocalePrefs(new Locale("en"));
        controller = Robolectric.buildActivity(PikaFoodMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Chooses by setting the dialog's selectedIndex and itemChosen fields directly and then
     * dismissing it, instead of tapping a row. The match is on the row text, and selectedIndex
     * takes the entry's position field, not the row index i. If no row matches, itemChosen is
     * still set and the earlier index stays.
     */
    private static void pick(SearchableListDialog dialog, String name) {
        waitUntil(() -> dialog.isShowing());
        ListView rows = (ListView) dialog.findViewById(R.id.dialogList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            SearchableListDialog.ListEntry entry = (SearchableListDialog.ListEntry) rows.getAdapter().getItem(i);
            if (entry.text.equals(name)) {
                dialog.selectedIndex = entry.position;
            }
        }
        dialog.itemChosen = true;
        dialog.dismiss();
        idle();
    }

    private int icon(int id) {
        // Reads back which drawable resource the image was created from, so tab and flag icons can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends request 12 with the user id from a throwaway activity and stores the reply, parsed as
     * a LoginBean, in the store entity. The lambda writes into a one-element array because a
     * captured local must be effectively final.
     */
    private void login(String userId) {
        final Object[] response = new Object[1];
        new ApiRequest(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), AppUtils.buildUrl((byte) 12),
                (byte) 12, false, r -> response[0] = r, "UserID=" + userId);
        // ApiRequest answers asynchronously, so this polls until the callback has stored a reply.
        waitUntil(() -> response[0] != null);
        StoreEntityBean.getInstance().setLoginBean(new Gson().fromJson(response[0].toString(), LoginBean.class));
    }

    /** Chooses Manama and the given place on the home screen and taps Find. */
    private RestaurantFragment openList(String place) {
        // Each picker's dialog field is set only after its data has arrived, so every click is
        // followed by a wait for that field before picking.
        RestaurantHomeFragment home = (RestaurantHomeFragment) shown();
        click(activity.findViewById(R.id.citySp));
        waitUntil(() -> home.cityDialog != null);
        pick(home.cityDialog, "Manama");
        click(activity.findViewById(R.id.placesp));
        waitUntil(() -> home.placeDialog != null);
        pick(home.placeDialog, place);
        // The home test checks that the Find button is gone before any place is chosen; here it
        // must be visible once the place is picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.findRestaurantBtn).getVisibility());
        click(activity.findViewById(R.id.findRestaurantBtn));
        waitUntil(() -> shown() instanceof RestaurantFragment);
        return (RestaurantFragment) shown();
    }

    private RecyclerView list() {
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridRecycleView);
        // Measured and laid out by hand at 480 by 4000, so the rows exist as children that row and
        // getChildAt can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private RestaurantListBean listed() {
        // The bean the adapter currently shows, which reflects cuisine, search and filter.
        return ((RestaurantListAdapter) list().getAdapter()).restaurantList;
    }

    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.restaurentname);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Only rows laid out within the 4000-pixel height are searched, so a restaurant below them
        // fails here as well.
        throw new AssertionError(name + " is not listed");
    }

    private BusyOrClosedDialog asked() {
        idle();
        // The busy or closed prompt is a dialog fragment, found by its tag once the looper has
        // run.
        return (BusyOrClosedDialog) activity.getSupportFragmentManager().findFragmentByTag("RestaurantBusyOrClosedDialog");
    }

    private void chooseCuisine(RestaurantFragment fragment, String name) {
        click(activity.findViewById(R.id.categoryLL));
        pick(fragment.cuisineDialog, name);
    }

    /** Drags the list down far enough to refresh it. */
    private void pullDown() {
        PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.pull_to_refresh);
        long now = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 40, 300 and 700 one millisecond apart, and up at 700: a drag
        // of 690 pixels meant to pass the refresh threshold.
        float[] ys = {10, 40, 300, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], 50, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 9, MotionEvent.ACTION_UP, 50, 700, 0));
    }

    /** Opens Burger Yard from the Adliya list. */
    /** Opens the first menu category of the restaurant detail shown. */
    private void openFirstMenuCategory() {
        // Measured with an unspecified zero size and laid out at 480 by 800, so the first category
        // row exists to be clicked.
        RecyclerView cuisines = (RecyclerView) activity.findViewById(R.id.cuisineRecyclerView);
        cuisines.measure(0, 0);
        cuisines.layout(0, 0, 480, 800);
        click(cuisines.getChildAt(0).findViewById(R.id.menuItem));
    }

    private RestaurantDetailFragment openBurgerYard() {
        RestaurantFragment fragment = openList("Adliya");
        chooseCuisine(fragment, "Burgers");
        // Restricting to Burgers first keeps the rows short enough for row to find the restaurant.
        click(row("Burger Yard").findViewById(R.id.mainItem));
        waitUntil(() -> shown() instanceof RestaurantDetailFragment);
        return (RestaurantDetailFragment) shown();
    }

    @Test
    public void firstRunAsksTheLanguageThenOpensTheRestaurantTab() {
        // Built without start, so no language has been chosen and the first-run language dialog
        // appears; it must not be cancelable.
        activity = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button stores English, as the locale check below shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown() instanceof RestaurantHomeFragment);
        assertEquals("en", new Preference(app).getLocalePrefs().getLanguage());
        assertEquals(R.drawable.ic_restaurant_selected_new, icon(R.id.foodImage));
    }

    @Test
    public void tabsSwitchWithTheirIconsBackPopsAndTheBadgeCounts() {
        // Logged in before the activity starts, so the screen is built with user 1 in the store
        // entity.
        login("1");
        start();
        Fragment home = shown();
        click(activity.findViewById(R.id.settingTab));
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(R.drawable.ic_settings_selected_new, icon(R.id.settingImage));
        assertEquals(R.drawable.ic_restaurant_new, icon(R.id.foodImage));
        click(activity.findViewById(R.id.historyTab));
        assertTrue(shown() instanceof OrderHistoryFragment);
        click(activity.findViewById(R.id.restaurantTab));
        // Returning to the restaurant tab shows the same home fragment instance, not a new one.
        assertTrue(shown() == home);

        openList("Adliya");
        // Back from the list pops to the home fragment.
        activity.onBackPressed();
        assertTrue(shown() instanceof RestaurantHomeFragment);

        // Two empty menu entries are enough to drive the cart badge to 2.
        activity.addToCart(new CartBean().new Menu(), new ExtraCartDetail());
        activity.addToCart(new CartBean().new Menu(), new ExtraCartDetail());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badgeRl).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.cartCountTv)).getText().toString());
        // Back on the home fragment, with nothing left to pop, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeGreetsAndThePickersFindTheRestaurants() {
        start();
        // With no login, the greeting is the hello_user format filled with the default name.
        assertEquals(String.format(app.getString(R.string.hello_user), app.getString(R.string.hello_default)),
                ((TextView) activity.findViewById(R.id.helloUser)).getText().toString());
        assertEquals(R.drawable.bahrain_flag, icon(R.id.countryFlag));
        assertEquals(View.GONE, activity.findViewById(R.id.findRestaurantBtn).getVisibility());
        openList("Adliya");
        // Picking the place stores id 101 in preferences and city id 1 on the default extra
        // detail, and the search result is kept in the store entity.
        assertEquals("101", AppPreferences.getString(AppPreferences.keyPlaceId));
        assertEquals("1", activity.defaultExtraDetail.getCityId());
        assertEquals("Burger Yard", StoreEntityBean.getInstance().getRestaurantListBean().getFeatured().get(0).getCompanyName());
    }

    @Test
    public void aSavedAddressSetsCityAndPlace() {
        login("1");
        start();
        RestaurantHomeFragment home = (RestaurantHomeFragment) shown();
        click(activity.findViewById(R.id.myAddsp));
        // User 1's saved address Office sets the place to 102, after which Find opens the list
        // without using the city and place pickers.
        pick(home.addressDialog, "Office");
        assertEquals("Office", ((TextView) activity.findViewById(R.id.myAddsp)).getText().toString());
        assertEquals("102", AppPreferences.getString(AppPreferences.keyPlaceId));
        click(activity.findViewById(R.id.findRestaurantBtn));
        waitUntil(() -> shown() instanceof RestaurantFragment);
    }

    @Test
    public void thePickersRefuseToOpenOutOfOrder() {
        // Resetting the country to the hint text with an empty id leaves no country chosen. The
        // city picker then only shows a toast and never creates a dialog, and the place picker
        // asks for a city.
        AppPreferences.saveDefaultCountry(app.getString(R.string.select_country_hint), "");
        start();
        click(activity.findViewById(R.id.citySp));
        assertEquals(app.getString(R.string.select_country), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.placesp));
        assertEquals(app.getString(R.string.select_city), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RestaurantHomeFragment) shown()).cityDialog);
    }

    @Test
    public void aCountryChangeIsSentAndClearsTheSelectionsAndPriceFilter() {
        login("2");
        // Another country, a city and a price band are stored first so the test can see a country
        // change reset them. The city is cleared, the minimum-price flag and start value go back
        // to 0, and the end value goes to 50000.
        AppPreferences.saveDefaultCountry("Saudi Arabia", "191");
        AppPreferences.putInt(AppPreferences.keyMinimumOrderPrice, 1);
        AppPreferences.putInt(AppPreferences.keyStartingValue, 30);
        AppPreferences.putInt(AppPreferences.keyEndValue, 80);
        AppPreferences.putString(AppPreferences.keyCityName, "Riyadh");
        start();
        assertEquals(R.drawable.saudi_arabia_flag, icon(R.id.countryFlag));
        RestaurantHomeFragment home = (RestaurantHomeFragment) shown();
        click(activity.findViewById(R.id.countrysp));
        waitUntil(() -> home.countryDialog != null);
        pick(home.countryDialog, "Bahrain");
        // The change goes to the server asynchronously, so this waits for the new country id
        // before checking the second entry of the server's users array.
        waitUntil(() -> "17".equals(AppPreferences.getDefaultCountryId()));
        assertEquals("17", ServerTestSupport.server().data().getAsJsonArray("users").get(1).getAsJsonObject().get("CountryId").getAsString());
        assertEquals(R.drawable.bahrain_flag, icon(R.id.countryFlag));
        assertEquals("", AppPreferences.getString(AppPreferences.keyCityName));
        assertEquals(0, AppPreferences.getInt(AppPreferences.keyMinimumOrderPrice));
        assertEquals(0, AppPreferences.getInt(AppPreferences.keyStartingValue));
        assertEquals(50000, AppPreferences.getInt(AppPreferences.keyEndValue));
    }

    @Test
    public void theListSearchesFiltersByCuisineAndShowsThePremiumGallery() {
        start();
        RestaurantFragment fragment = openList("Adliya");
        chooseCuisine(fragment, "Pizza");
        // Restricting to Pizza leaves one featured restaurant, while the premium list still holds
        // both premium restaurants and the first row shows the gallery.
        assertEquals(1, listed().getFeatured().size());
        assertEquals("Pizza Corner", listed().getFeatured().get(0).getCompanyName());
        assertEquals(2, listed().getPremium().size());
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.gallery).getVisibility());

        // The search is applied directly through filterBySearch. The text burger empties the
        // featured list and keeps one premium entry, and the second row becomes the no-restaurants
        // placeholder.
        fragment.searchEdit.setText("burger");
        fragment.filterBySearch();
        assertEquals(0, listed().getFeatured().size());
        assertEquals(1, listed().getPremium().size());
        assertTrue(list().getChildAt(1).findViewById(R.id.noRestaurants) != null);
    }

    @Test
    public void theFilterScreenStoresBandsAndToggles() {
        start();
        RestaurantFragment fragment = openList("Adliya");
        chooseCuisine(fragment, "Burgers");
        click(activity.findViewById(R.id.filterBtn));
        FilterFragment filter = (FilterFragment) shown();
        click(activity.findViewById(R.id.filtersp));
        // The 0 - 3 band sets the minimum-price flag to 1 and the end value to 3, and the open-now
        // switch sets keyIsOpen to 1.
        pick(filter.filterDialog, "0 - 3");
        click(activity.findViewById(R.id.openNowSwitch));
        assertEquals(1, AppPreferences.getInt(AppPreferences.keyMinimumOrderPrice));
        assertEquals(3, AppPreferences.getInt(AppPreferences.keyEndValue));
        assertEquals(1, AppPreferences.getInt(AppPreferences.keyIsOpen));
        // Going back shows the list filtered by the stored band.
        activity.onBackPressed();
        assertEquals(1, listed().getFeatured().size()); // Burger Yard's 3.000 is in the 0 - 3 band

        click(activity.findViewById(R.id.filterBtn));
        filter = (FilterFragment) shown();
        // Reopening shows the label of the stored band, so the filter screen reads it back.
        assertEquals("0 - 3", filter.filterText.getText().toString());
        click(activity.findViewById(R.id.filtersp));
        pick(filter.filterDialog, "Above 8");
        // Above 8 sets the start value to 8, and after going back no featured restaurant is left.
        assertEquals(8, AppPreferences.getInt(AppPreferences.keyStartingValue));
        activity.onBackPressed();
        assertEquals(0, listed().getFeatured().size());
    }

    @Test
    public void pullingDownRefreshesTheList() {
        start();
        openList("Adliya");
        RestaurantListBean before = StoreEntityBean.getInstance().getRestaurantListBean();
        pullDown();
        // The refresh puts a new list bean in the store, so the wait compares references; after
        // it, all three Adliya restaurants are featured.
        waitUntil(() -> StoreEntityBean.getInstance().getRestaurantListBean() != before);
        assertEquals(3, StoreEntityBean.getInstance().getRestaurantListBean().getFeatured().size());
    }

    @Test
    public void zoneOffersShowInTheCoverFlowAndOpenTheirRestaurant() {
        start();
        openList("Adliya");
        click(activity.findViewById(R.id.offers));
        // The offers dialog is filled after a network reply, so the wait is for the cover flow
        // view to exist in the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.offerCoverFlow) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        OfferCoverFlow flow = (OfferCoverFlow) dialog.findViewById(R.id.offerCoverFlow);
        assertEquals(2, flow.getAdapter().getCount());
        assertEquals("Burger Yard", ((OfferBean.Offers) flow.getAdapter().getItem(0)).getCompanyName());
        // Tapping the first offer dismisses the dialog and opens that offer's restaurant, id 1.
        flow.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        waitUntil(() -> shown() instanceof RestaurantDetailFragment);
        assertEquals("1", activity.defaultExtraDetail.getRestId());
    }

    @Test
    public void theOfferScreenShowsTheStoredOffersAndCloses() {
        final Object[] response = new Object[1];
        // Loads the zone offers for city 1 and place 101 with request 9 and stores them, because
        // the offer screen shows what is in the store entity.
        new ApiRequest(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), AppUtils.buildUrl((byte) 9),
                (byte) 9, false, r -> response[0] = r, "cityId=1&locationId=101");
        waitUntil(() -> response[0] != null);
        StoreEntityBean.getInstance().setOfferBean(new Gson().fromJson(response[0].toString(), OfferBean.class));
        OfferScreenActivity screen = Robolectric.buildActivity(OfferScreenActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((OfferCoverFlow) dialog.findViewById(R.id.offerCoverFlow)).getAdapter().getCount());
        click(dialog.findViewById(R.id.closebtn));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBusyRestaurantAsksFirstThenOpensItsMenuReviewsAndInfo() {
        start();
        RestaurantFragment fragment = openList("Juffair");
        chooseCuisine(fragment, "Arabic");
        click(row("Al Dallah Grill").findViewById(R.id.mainItem));
        BusyOrClosedDialog ask = asked();
        // The title is the busy format filled with the restaurant's name, and the positive button
        // goes on to the detail screen.
        assertEquals(String.format(app.getString(R.string.restaurant_busy_with_name), "Al Dallah Grill"), ask.title);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown() instanceof RestaurantDetailFragment);
        assertEquals("3", activity.defaultExtraDetail.getRestId());
        RecyclerView cuisines = (RecyclerView) activity.findViewById(R.id.cuisineRecyclerView);
        assertEquals(2, cuisines.getAdapter().getItemCount()); // Grills and the footer
    }

    @Test
    public void aClosedRestaurantSaysSo() {
        start();
        RestaurantFragment fragment = openList("Adliya");
        chooseCuisine(fragment, "Indian");
        click(row("Spice Route").findViewById(R.id.mainItem));
        BusyOrClosedDialog ask = asked();
        assertEquals(String.format(app.getString(R.string.restaurant_closed_with_name), "Spice Route"), ask.title);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button on the closed prompt leaves the list shown.
        assertTrue(shown() instanceof RestaurantFragment);
    }

    @Test
    public void theRestaurantDetailShowsItsMenuReviewsAndInfo() {
        start();
        openBurgerYard();

        openFirstMenuCategory();
        assertTrue(shown() instanceof CuisineMenuFragment);
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.menuItemRecyclerView);
        items.measure(0, 0);
        items.layout(0, 0, 480, 2000);
        assertEquals("Classic Burger", ((TextView) items.getChildAt(0).findViewById(R.id.menuItemName)).getText().toString());
        // A priced item's text ends with its amount; the third item shows the price-on-selection
        // text instead of an amount.
        assertTrue(((TextView) items.getChildAt(0).findViewById(R.id.menuItemAmount)).getText().toString().endsWith("2.500"));
        assertEquals(app.getString(R.string.prize_on_selection),
                ((TextView) items.getChildAt(2).findViewById(R.id.menuItemAmount)).getText().toString());
        activity.onBackPressed();
        assertTrue(shown() instanceof RestaurantDetailFragment);

        click(activity.findViewById(R.id.reviewRl));
        RecyclerView reviews = (RecyclerView) activity.findViewById(R.id.reviewRecyclerView);
        assertEquals(4, reviews.getAdapter().getItemCount()); // the latest three and the footer
        reviews.measure(0, 0);
        reviews.layout(0, 0, 480, 2000);
        // Load more sits in the footer at row 3, and after it the store holds four reviews.
        click(reviews.getChildAt(3).findViewById(R.id.loadMore));
        waitUntil(() -> StoreEntityBean.getInstance().getCuisineListBean().getReview().size() == 4);

        click(activity.findViewById(R.id.infoRl));
        // Areas and branches are joined with a comma and a space.
        assertEquals("Adliya, Juffair", ((TextView) activity.findViewById(R.id.area_info)).getText().toString());
        assertEquals("Adliya branch, Juffair branch", ((TextView) activity.findViewById(R.id.branches_info)).getText().toString());
        click(activity.findViewById(R.id.areaLL));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchableListDialog);
    }

    @Test
    public void aListWhoseRestaurantsAreNoLongerPremiumRefreshesAndOpens() {
        start();
        openList("Adliya");
        JsonArray restaurants = ServerTestSupport.server().data().getAsJsonArray("restaurants");
        // The server's seed data is changed in place, so the finally block restores both premium
        // flags even if an assertion fails.
        try {
            for (int i = 0; i < 2; i++) { // Burger Yard and Pizza Corner, Adliya's premium ones
                restaurants.get(i).getAsJsonObject().addProperty("isPremium", false);
            }
            RestaurantListBean before = StoreEntityBean.getInstance().getRestaurantListBean();
            pullDown();
            waitUntil(() -> StoreEntityBean.getInstance().getRestaurantListBean() != before);
            // After the refresh the premium list is null, not empty, and reopening the list shows
            // all three restaurants as featured.
            assertEquals(null, StoreEntityBean.getInstance().getRestaurantListBean().getPremium());
            activity.onBackPressed();
            openList("Adliya");
            assertEquals(3, listed().getFeatured().size());
        } finally {
            for (int i = 0; i < 2; i++) {
                restaurants.get(i).getAsJsonObject().addProperty("isPremium", true);
            }
        }
    }

    @Test
    public void aReusedMenuRowShowsItsOwnItemAndAnItemWithoutAnAmountIsNotOpened() {
        start();
        openBurgerYard();
        openFirstMenuCategory();
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.menuItemRecyclerView);
        MenuItemAdapter adapter = (MenuItemAdapter) items.getAdapter();
        // Creates one holder with view type 2 and binds it to two items in turn, so the second
        // bind must hide the badge that the first one showed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(items, 2);
        adapter.onBindViewHolder(holder, 0); // Classic Burger, popular
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.popularImage).getVisibility());
        adapter.onBindViewHolder(holder, 1); // Chicken Burger, not popular
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.popularImage).getVisibility());

        // With the Price entry set to null, tapping the row leaves the menu fragment shown instead
        // of opening the item.
        adapter.menuItems.get(1).getItemPriceMap().put("Price", null);
        adapter.onBindViewHolder(holder, 1);
        click(holder.itemView.findViewById(R.id.categoryMainItem));
        assertTrue(shown() instanceof CuisineMenuFragment);
    }

    @Test
    public void theInfoTabReturnedToListsEachAreaOnce() {
        start();
        RestaurantDetailFragment detail = openBurgerYard();
        click(activity.findViewById(R.id.infoRl));
        click(activity.findViewById(R.id.reviewRl));
        // Going to info, then reviews, then popping back returns to the info tab, and the area
        // list must still hold two entries, not one for each visit.
        detail.getChildFragmentManager().popBackStackImmediate();
        idle();
        click(activity.findViewById(R.id.areaLL));
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogList);
        assertEquals(2, rows.getAdapter().getCount()); // Adliya and Juffair
    }

    @Test
    public void theAppGoesToTheBackgroundWhileTheBusyDialogShows() {
        start();
        RestaurantFragment fragment = openList("Juffair");
        chooseCuisine(fragment, "Arabic");
        click(row("Al Dallah Grill").findViewById(R.id.mainItem));
        assertTrue(asked() != null);
        Bundle state = new Bundle();
        // Pausing, saving and stopping while the prompt shows, then writing the saved bundle to a
        // parcel, fails if any saved state cannot be parcelled.
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0); // as the system keeps it
        parcel.recycle();
    }

    @Test
    public void aReusedOfferCardShowsNoValuesOfTheOfferBefore() {
        StoreEntityBean.getInstance().setOfferBean(new Gson().fromJson("{\"offers\":["
                + "{\"restId\":1,\"companyName\":\"Burger Yard\",\"title\":\"0.500 off\",\"offerTo\":\"2027-12-31\",\"description\":\"On 3.000 or more\"},"
                + "{\"restId\":2,\"companyName\":\"\",\"title\":\" \",\"offerTo\":\"\",\"description\":\"\"}]}", OfferBean.class));
        Robolectric.buildActivity(OfferScreenActivity.class).setup();
        idle();
        OfferCoverFlow flow = (OfferCoverFlow) ShadowDialog.getLatestDialog().findViewById(R.id.offerCoverFlow);
        // The first card is passed as the recycled view for the second offer, whose fields are
        // empty or blank, so every text must be empty with nothing of the first offer left.
        View card = flow.getAdapter().getView(0, null, flow);
        card = flow.getAdapter().getView(1, card, flow);
        for (int id : new int[]{R.id.restaurentName, R.id.offerTitle, R.id.subDescreption, R.id.offerDescreption}) {
            assertEquals("", ((TextView) card.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void anOfferOutsideCategoriesOneAndTwoLeavesNoDiscountOfTheRestaurantBefore() {
        JsonObject offer = new JsonObject();
        offer.addProperty("offerId", "9");
        offer.addProperty("name", "Free drink");
        offer.addProperty("catId", "3");
        // The third restaurant in the server data gets an extra offer of category 3, and the
        // finally block removes it again.
        JsonArray offers = ServerTestSupport.server().data().getAsJsonArray("restaurants").get(2).getAsJsonObject().getAsJsonArray("offers");
        offers.add(offer); // Al Dallah Grill's
        try {
            start();
            RestaurantFragment fragment = openList("Juffair");
            chooseCuisine(fragment, "Burgers");
            click(row("Burger Yard").findViewById(R.id.mainItem));
            waitUntil(() -> shown() instanceof RestaurantDetailFragment);
            // The restaurant opened first has discount 0.5, so the 0 discount and offer id 0
            // checked next show that nothing is carried over.
            assertEquals(0.5, activity.defaultExtraDetail.getDiscount(), 0);
            activity.onBackPressed();
            fragment = (RestaurantFragment) shown();
            chooseCuisine(fragment, "Arabic");
            click(row("Al Dallah Grill").findViewById(R.id.mainItem));
            ((AlertDialog) asked().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for both the new restaurant id and the detail fragment, because the previous
            // detail fragment alone could satisfy the fragment check.
            waitUntil(() -> "3".equals(activity.defaultExtraDetail.getRestId()) && shown() instanceof RestaurantDetailFragment);
            assertEquals(0, activity.defaultExtraDetail.getDiscount(), 0);
            assertEquals("0", activity.defaultExtraDetail.getOfferId());
        } finally {
            offers.remove(offer);
        }
    }
}
