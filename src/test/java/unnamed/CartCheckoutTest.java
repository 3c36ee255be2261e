/*
 * Drives the food app's main activity under Robolectric against a local test server, from choosing
 * an item's add-ons through the cart tab to placing an order. Most tests open an item with
 * loadMenu and openItem, then use row and choose on its RecyclerView, or seed the cart directly
 * with cartWithOffer. They then read the activity's cart state, the shown views or the server's
 * stored JSON. Every step that posts work is followed by idle, and server round trips are awaited
 * with waitUntil. setUp resets the shared StoreEntityBean singleton and rebuilds the activity, so
 * tests share no state except the server's data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ServerTestSupport.waitUntil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.app.views.tickerview.TickerView;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Choosing an item, adding it to the cart, the cart tab and checkout, against the local server.
 * Restaurant 1 of the seed: Classic Burger 2.500 with Extras (up to 2: Cheese 0.200,
 * Bacon 0.500) and Sauce (exactly 1: Ketchup, Mayonnaise), a flat 0.500 offer from 3.000, 5% tax.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    /**
     * Rebuilt in setUp for every test; anItemChosenFromTheRestaurantMenuReachesTheCartTab replaces
     * it with a second activity built after changing preferences.
     */
    private PikaFoodMainActivity activity;

    @Before
    public void setUp() {
        ServerTestSupport.startServer();
        // Clears the process-wide StoreEntityBean so a login or loaded restaurant from an earlier
        // test cannot leak into this one.
        StoreEntityBean.setInstance(null);
        new Preference(RuntimeEnvironment.getApplication()).setLanguageDialogShown();
        activity = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        // Every test starts on the cart tab, so fragments opened by openItem sit on top of it, and
        // the cart fragment is what shows again after an item is added.
        activity.findViewById(R.id.cartTab).performClick();
        idle();
    }

    private static void idle() {
        // Advances the main looper by two simulated seconds, running posted callbacks and delayed
        // UI work; it does not wait for server threads, which is what waitUntil is for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Loads a restaurant as its list does (defaultExtraDetail, menus with their prices). */
    private CuisineListBean.Cuisine.Menu loadMenu(int restId, int menuIndex) {
        // Nulling the bean first makes the waitUntil below wait for this load rather than return
        // at once on a bean left from an earlier load.
        StoreEntityBean.getInstance().setCuisineListBean(null);
        new RestaurantListAdapter(activity, new RestaurantListBean(), "").loadRestaurant(restId, activity);
        // Polls because loadRestaurant fetches from the server off the main thread.
        waitUntil(() -> StoreEntityBean.getInstance().getCuisineListBean() != null);
        return StoreEntityBean.getInstance().getCuisineListBean().getCuisine().get(0).getMenu().get(menuIndex);
    }

    /** Opens the item as MenuItemAdapter does, on top of the cart tab. */
    private RecyclerView openItem(CuisineListBean.Cuisine.Menu menu) {
        AddToCartFragment fragment = new AddToCartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MenuDetail", menu);
        fragment.setArguments(bundle);
        // The fragment is passed the menu as the serializable "MenuDetail" argument.
        activity.showFragment("CART", fragment, false, true);
        idle();
        return (RecyclerView) fragment.getView().findViewById(R.id.addToCartRecyclerView);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the row is scrolled into view and the looper idled first. On the item screen the tests
        // use row 0 for the image, 1 for the price, 2 for Extras, 3 for Sauce and 4 for the
        // footer.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add-on group row and the named options in its dialog, then OK. */
    private void choose(RecyclerView rv, int position, String... names) {
        row(rv, position).findViewById(R.id.choiceSp).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpager);
        ListView list = null;
        // Only pages the ViewPager has created are its children, so the loop picks the one whose
        // adapter is this group's. The adapters list is indexed by row position minus one, so the
        // Extras row 2 maps to index 1.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.variationList);
            if (lv.getAdapter() == ((VariationPagerAdapter) pager.getAdapter()).adapters.get(position - 1)) {
                list = lv;
            }
        }
        for (String name : names) {
            // Each option is matched by its itemName text, and the row built by getView is
            // clicked. A name given twice is tapped twice.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) item.findViewById(R.id.itemName)).getText().toString())) {
                    item.performClick();
                }
            }
        }
        // Choices take effect only when OK is pressed, which closes the dialog.
        dialog.findViewById(R.id.okDialog).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Classic Burger with Ketchup, Cheese and Bacon, quantity 2, added to the cart. */
    private void addBurgers() {
        RecyclerView rv = openItem(loadMenu(1, 0));
        // Sauce is chosen before Extras; the footer at row 4 then raises the quantity from 1 to 2
        // before adding.
        choose(rv, 3, "Ketchup");
        choose(rv, 2, "Cheese", "Bacon");
        View footer = row(rv, 4);
        footer.findViewById(R.id.plusIv).performClick();
        footer.findViewById(R.id.addToCartTv).performClick();
        idle();
    }

    @Test
    public void chooseItemUpdatesPriceAndAddsToCart() {
        RecyclerView rv = openItem(loadMenu(1, 0));
        row(rv, 0).findViewById(R.id.itemImage).performClick();
        idle();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.findViewById(R.id.photoView) instanceof PhotoView);
        image.findViewById(R.id.closeDialog).performClick();
        // Before any choice, the price row shows the base 2.500.
        assertTrue(text(row(rv, 1), R.id.choiceSp).contains("2.500"));
        choose(rv, 3, "Ketchup");
        choose(rv, 2, "Cheese", "Bacon");
        assertEquals("Ketchup", text(row(rv, 3), R.id.choiceSp));
        View footer = row(rv, 4);
        footer.findViewById(R.id.plusIv).performClick();
        // Each burger is 2.500 + 0.200 Cheese + 0.500 Bacon = 3.200, and the total for quantity 2
        // is 6.400. Ketchup adds nothing.
        assertTrue(((TickerView) footer.findViewById(R.id.totalPriceTv)).getText().contains("6.400"));
        footer.findViewById(R.id.addToCartTv).performClick();
        idle();

        assertEquals(1, activity.cartMenus.size());
        CartBean.Menu entry = activity.cartMenus.get(0);
        assertEquals("2", entry.getQuantity());
        // The cart stores the unit rate including add-ons, 3.200, not the 6.400 line total.
        assertEquals(3.2, Double.parseDouble(entry.getRate()), 1e-9);
        assertEquals(2, entry.getMenuAddonses().get(0).getItemAddonss().size());
        assertEquals("1", text(activity.findViewById(android.R.id.content), R.id.cartCountTv));
        assertTrue(shown() instanceof CartFragment);
    }

    @Test
    public void addOnsKeepToTheirMaximumAndMinimum() {
        RecyclerView rv = openItem(loadMenu(1, 0));
        // Sauce allows exactly one option, so asking for both keeps only the first.
        choose(rv, 3, "Ketchup", "Mayonnaise");
        assertEquals("Ketchup", text(row(rv, 3), R.id.choiceSp));

        // Tapping Ketchup again is expected to leave Sauce below its minimum of one. The add is
        // refused: the cart stays empty and the item screen stays shown.
        choose(rv, 3, "Ketchup");
        row(rv, 4).findViewById(R.id.addToCartTv).performClick();
        idle();
        assertTrue(activity.cartMenus.isEmpty());
        assertTrue(shown() instanceof AddToCartFragment);
    }

    @Test
    public void quantityStaysBetweenOneAndHundred() {
        RecyclerView rv = openItem(loadMenu(1, 0));
        View footer = row(rv, 4);
        // Minus at quantity 1 leaves it at 1, and 105 plus taps stop at 100.
        footer.findViewById(R.id.minusIv).performClick();
        assertTrue(text(footer, R.id.quantityTv).endsWith(" 1"));
        for (int i = 0; i < 105; i++) {
            footer.findViewById(R.id.plusIv).performClick();
        }
        assertTrue(text(footer, R.id.quantityTv).endsWith(" 100"));
        // With no add-ons chosen the total is 100 × 2.500 = 250.000.
        assertTrue(((TickerView) footer.findViewById(R.id.totalPriceTv)).getText().contains("250.000"));
        footer.findViewById(R.id.resetTv).performClick();
        idle();
        assertTrue(text(row(rv, 4), R.id.quantityTv).endsWith(" 1"));
    }

    @Test
    public void itemFromAnotherRestaurantAsksToClearTheCart() {
        addBurgers();
        RecyclerView rv = openItem(loadMenu(2, 0));
        // The footer is taken as the last row because restaurant 2's item may have a different
        // number of add-on groups.
        row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.addToCartTv).performClick();
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cartwarning), shadowOf(prompt).getMessage().toString());
        // Until the warning is answered, the cart still holds only the restaurant 1 burgers.
        assertEquals(1, activity.cartMenus.size());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, the old entries are gone and the one entry is the new item, with the
        // cart now tied to restaurant 2.
        assertEquals(1, activity.cartMenus.size());
        assertEquals("2", activity.lastExtraDetail.getRestId());
    }

    /** A cart of 2 x 2.500 from a restaurant with the given offer and 5% tax, shown in the cart tab. */
    private View cartWithOffer(int catId, double discount, double maximum) {
        // The offer only applies from 3.000. The tests use catId 1 for a flat discount, 2 for a
        // percentage capped by maximum, and 0 with zero discount and maximum.
        ExtraCartDetail detail = new ExtraCartDetail();
        detail.setRestId("1");
        detail.setIsAvailable("1");
        detail.setDeliveryStatus("1");
        detail.setServiceTaxPercent("5");
        detail.setCatId(catId);
        detail.setDiscount(discount);
        detail.setMaximumOfferorder(maximum);
        detail.setMinimumOfferOrder(3);
        detail.setOfferType("Offer");
        // Menu and MenuAddons are inner classes, so they are created through their enclosing
        // instances.
        CartBean.Menu menu = activity.cartBean.new Menu();
        menu.setQuantity("2");
        menu.setRate("2.5");
        menu.setPrice("5.0");
        CartBean.Menu.MenuAddons addons = menu.new MenuAddons();
        addons.setMenuName("Classic Burger");
        ArrayList<CartBean.Menu.MenuAddons> list = new ArrayList<>();
        list.add(addons);
        menu.setMenuAddonses(list);
        activity.addToCart(menu, detail);
        // Clicking the cart tab again re-shows the cart fragment so it reads the cart just added.
        activity.findViewById(R.id.cartTab).performClick();
        idle();
        return shown().getView();
    }

    @Test
    public void cartTotalsWithFlatOfferAndTax() {
        View cart = cartWithOffer(1, 0.5, 0);
        // Subtotal 2 × 2.500 = 5.000, less the flat 0.500, gives 4.500. Tax is 5% of that, 0.225,
        // so the total is 4.725.
        assertEquals("0.500", text(cart, R.id.offerValue));
        assertEquals("0.225", text(cart, R.id.taxValue));
        assertTrue(((TickerView) cart.findViewById(R.id.recycle_order_totalvalue)).getText().contains("4.725"));
    }

    @Test
    public void cartTotalsWithCappedPercentageOfferAndTax() {
        View cart = cartWithOffer(2, 10, 0.3);
        // 10% of 5.000 is 0.500, capped to the 0.300 maximum. Tax is 5% of 4.700, 0.235, and the
        // total is 4.935.
        assertEquals("0.300", text(cart, R.id.offerValue));
        assertEquals("0.235", text(cart, R.id.taxValue));
        assertTrue(((TickerView) cart.findViewById(R.id.recycle_order_totalvalue)).getText().contains("4.935"));
    }

    @Test
    public void emptyCartAndDeletingTheLastEntry() {
        // Checked before anything is added: setUp left the cart empty.
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.emptyCartTv).getVisibility());
        View cart = cartWithOffer(0, 0, 0);
        assertEquals(View.GONE, cart.findViewById(R.id.emptyCartTv).getVisibility());
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.cartRecyclerView);
        // In the cart list, row 0 holds the address and pickup controls and row 1 is the first
        // entry.
        row(rv, 1).findViewById(R.id.deleteItem).performClick();
        idle();
        assertTrue(activity.cartMenus.isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyCartTv).getVisibility());
        // Removing the last entry also hides the cart badge on the tab bar.
        assertEquals(View.GONE, activity.findViewById(R.id.badgeRl).getVisibility());
    }

    @Test
    public void pickupTakesTheBranchWhoseIdIsChosen() {
        View cart = cartWithOffer(0, 0, 0);
        activity.lastExtraDetail.setIsPickupActive("1");
        // Branch ids "11" and "1" are set in that order. Choosing the second must select exactly
        // "1" and show "Road 1", not the branch whose id merely contains it.
        activity.lastExtraDetail.setBranches(new Gson().fromJson("{\"branches\":[{\"branchId\":\"11\",\"address\":\"Road 11\"},"
                + "{\"branchId\":\"1\",\"address\":\"Road 1\"}]}", ExtraCartDetail.class).getBranches());
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.cartRecyclerView);
        pickSecondBranch(rv);
        assertEquals("Road 1", text(row(rv, 0), R.id.address));
        assertEquals("1", activity.lastExtraDetail.getBranchId());
    }

    /** Switches the cart to pickup and chooses the second branch the dialog lists. */
    private static void pickSecondBranch(RecyclerView rv) {
        row(rv, 0).findViewById(R.id.pickup).performClick();
        idle();
        Dialog branches = ShadowDialog.getLatestDialog();
        ListView list = (ListView) branches.findViewById(R.id.listView);
        // The row view built by getView is clicked, then done confirms the choice.
        list.getAdapter().getView(1, null, list).performClick();
        branches.findViewById(R.id.done).performClick();
        idle();
    }

    private void login() {
        // A one-slot array lets the lambda store the response for the polling below.
        final Object[] response = new Object[1];
        new ApiRequest(activity, AppUtils.buildUrl((byte) 12), (byte) 12, false,
                r -> response[0] = r, "UserID=1");
        waitUntil(() -> response[0] != null);
        // The parsed login is stored on the singleton, where checkout reads the profile's
        // addresses and phones.
        StoreEntityBean.getInstance().setLoginBean(new Gson().fromJson(response[0].toString(), LoginBean.class));
    }

    @Test
    public void checkoutPlacesTheOrderOnTheServer() {
        login();
        addBurgers();
        // The cart entries come from addBurgers, so the totals below start from 2 × 3.200.
        shown().getView().findViewById(R.id.checkout).performClick();
        idle();
        View checkout = shown().getView();
        assertTrue(shown() instanceof CheckoutFragment);

        checkout.findViewById(R.id.deliveryAddressCard).performClick();
        idle();
        Dialog addresses = ShadowDialog.getLatestDialog();
        ListView list = (ListView) addresses.findViewById(R.id.addressList);
        // The first saved address is chosen; the order below is expected to carry addressId 1 and
        // the card to show its title.
        list.performItemClick(null, 0, 0);
        addresses.findViewById(R.id.done).performClick();
        idle();
        assertEquals("Home", text(checkout, R.id.deliveryAddressValue));

        // A phone is chosen before ordering, as in pickupOrderTakesTheChosenBranch, which goes
        // straight to checkout after it.
        checkout.findViewById(R.id.phoneLayout).performClick();
        idle();
        Dialog phones = ShadowDialog.getLatestDialog();
        ((ListView) phones.findViewById(R.id.phoneList)).performItemClick(null, 0, 0);
        phones.findViewById(R.id.done).performClick();

        // The later button opens the date-time picker, which is confirmed with its preset time.
        checkout.findViewById(R.id.laterbtn).performClick();
        idle();
        SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tagSlideDateTimeDialogFragment");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        JsonArray orders = ServerTestSupport.server().data().getAsJsonArray("orders");
        // The order count is read before the click so the wait below detects the new order,
        // whatever earlier tests stored.
        int before = orders.size();
        checkout.findViewById(R.id.checkoutBtn).performClick();
        waitUntil(() -> orders.size() > before);
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("1", order.get("restId").getAsString());
        assertEquals("1", order.get("addressId").getAsString());
        assertEquals("2", order.get("deliveryCheck").getAsString());
        assertEquals(1, order.getAsJsonArray("menu").size());
        // (2 x 3.200 - 0.500) x 1.05 + 0.500 delivery
        assertEquals(6.695, order.get("totalAmount").getAsDouble(), 0.0005);

        // The confirmation dialog appears only after the server answers, so it is polled for
        // rather than taken after one idle.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirmOkButton) != null);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.order_success), text(confirmation.getWindow().getDecorView(), R.id.confirmHeader));
        confirmation.findViewById(R.id.confirmOkButton).performClick();
        idle();
        // Accepting the confirmation empties the cart.
        assertTrue(activity.cartMenus.isEmpty());
    }

    @Test
    public void pickupOrderTakesTheChosenBranch() {
        login();
        addBurgers();
        RecyclerView rv = (RecyclerView) shown().getView().findViewById(R.id.cartRecyclerView);
        // With the seed's branches, the second one listed has id 2 and the address checked below.
        pickSecondBranch(rv);
        assertEquals("Road 4010, Block 340, Juffair", text(row(rv, 0), R.id.address));
        assertEquals("2", activity.lastExtraDetail.getBranchId());

        shown().getView().findViewById(R.id.checkout).performClick();
        idle();
        View checkout = shown().getView();
        checkout.findViewById(R.id.phoneLayout).performClick();
        idle();
        Dialog phones = ShadowDialog.getLatestDialog();
        ((ListView) phones.findViewById(R.id.phoneList)).performItemClick(null, 0, 0);
        phones.findViewById(R.id.done).performClick();
        JsonArray orders = ServerTestSupport.server().data().getAsJsonArray("orders");
        int before = orders.size();
        checkout.findViewById(R.id.checkoutBtn).performClick();
        waitUntil(() -> orders.size() > before);
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // No address is chosen here; in pickup mode the order carries the branch, and the total
        // has no delivery charge.
        assertEquals("1", order.get("isPickUp").getAsString());
        assertEquals("2", order.get("branchId").getAsString());
        // (2 x 3.200 - 0.500) x 1.05, no delivery charge
        assertEquals(6.195, order.get("totalAmount").getAsDouble(), 0.0005);
    }

    /** Opens checkout from the cart tab and the delivery address dialog in it. */
    private Dialog addressDialog() {
        shown().getView().findViewById(R.id.checkout).performClick();
        idle();
        shown().getView().findViewById(R.id.deliveryAddressCard).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addressUnderTheZoneMinimumIsRefused() {
        login();
        // One burger with Ketchup only is 2.500, below the zone minimum of 3.0 that the info
        // dialog shows.
        RecyclerView rv = openItem(loadMenu(1, 0));
        choose(rv, 3, "Ketchup");
        row(rv, 4).findViewById(R.id.addToCartTv).performClick();
        idle();
        Dialog addresses = addressDialog();
        ((ListView) addresses.findViewById(R.id.addressList)).performItemClick(null, 0, 0);
        Dialog zone = ShadowDialog.getLatestDialog();
        assertTrue(text(zone.getWindow().getDecorView(), R.id.infotxt).contains("3.0"));
        zone.findViewById(R.id.infoBtn).performClick();
        // The info dialog is dismissed and done pressed. The address stays empty because the
        // choice was refused.
        addresses.findViewById(R.id.done).performClick();
        idle();
        assertEquals("", text(shown().getView(), R.id.deliveryAddressValue));
    }

    private static void pick(SearchableListDialog picker, int index) {
        // The dialog must be shown before its list exists to be clicked.
        picker.show();
        ((ListView) picker.findViewById(R.id.dialogList)).performItemClick(null, index, 0);
        idle();
    }

    private static void type(View parent, int id, String value) {
        ((TextView) parent.findViewById(id)).setText(value);
    }

    @Test
    public void newAddressFromCheckoutIsStoredOnTheServer() {
        login();
        // A seeded cart is enough to reach checkout; its totals are not checked here.
        cartWithOffer(0, 0, 0);
        addressDialog().findViewById(R.id.addnewaddress).performClick();
        idle();
        AddAddressFragment form = (AddAddressFragment) shown();
        // Each picker appears only after the previous pick, so the country, city, then place and
        // block picks must come in this order, each awaited.
        waitUntil(() -> form.countryPicker != null);
        pick(form.countryPicker, 0);
        waitUntil(() -> form.cityPicker != null);
        pick(form.cityPicker, 0);
        waitUntil(() -> form.placePicker != null && form.blockPicker != null);
        pick(form.placePicker, 0);
        pick(form.blockPicker, 0);
        View view = form.getView();
        type(view, R.id.addressTitleId, "Gym & Pool");
        type(view, R.id.streetNoEt, "Road 1");
        type(view, R.id.buildingnoEt, "7");
        type(view, R.id.phoneCode, "+973");
        type(view, R.id.phone, "33445566");
        view.findViewById(R.id.doneTv).performClick();
        // Saving returns to checkout once the server has answered. The new address is then checked
        // both in the server's data and in the stored login profile.
        waitUntil(() -> shown() instanceof CheckoutFragment);
        JsonArray stored = ServerTestSupport.server().data().getAsJsonArray("addresses");
        assertEquals("Gym & Pool", stored.get(stored.size() - 1).getAsJsonObject().get("addressTitle").getAsString());
        ArrayList<LoginBean.Profile.Address> mine = StoreEntityBean.getInstance().getLoginBean().getProfile().getAddress();
        assertEquals("Gym & Pool", mine.get(mine.size() - 1).getAddressTitle());
    }

    private static void pick(SearchableListDialog picker, String name) {
        ListView rows = (ListView) picker.findViewById(R.id.dialogList);
        // Matches the entry's text exactly and throws AssertionError naming the entry when none
        // matches.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((SearchableListDialog.ListEntry) rows.getAdapter().getItem(i)).text.equals(name)) {
                pick(picker, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Robolectric does not lay out these lists on its own, so a fixed 480 × 2000 measure and
     * layout creates the child views that getChildAt reads.
     */
    private RecyclerView laidOut(int id) {
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void anItemChosenFromTheRestaurantMenuReachesTheCartTab() {
        AppPreferences.getInstance(activity);
        // The default country and English locale are saved before a fresh activity is built, so it
        // starts on the restaurant home screen with them.
        AppPreferences.saveDefaultCountry("Bahrain", "17");
        new Preference(activity).setLocalePrefs(new Locale("en"));
        activity = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        idle();
        RestaurantHomeFragment home = (RestaurantHomeFragment) shown();
        activity.findViewById(R.id.citySp).performClick();
        waitUntil(() -> home.cityDialog != null);
        pick(home.cityDialog, "Manama");
        activity.findViewById(R.id.placesp).performClick();
        waitUntil(() -> home.placeDialog != null);
        pick(home.placeDialog, "Adliya");
        activity.findViewById(R.id.findRestaurantBtn).performClick();
        waitUntil(() -> shown() instanceof RestaurantFragment);
        RecyclerView restaurants = laidOut(R.id.gridRecycleView);
        // Clicks the restaurant whose name matches. Rows without that name view are skipped.
        for (int i = 0; i < restaurants.getChildCount(); i++) {
            View name = restaurants.getChildAt(i).findViewById(R.id.restaurentname);
            if (name != null && ((TextView) name).getText().toString().equals("Burger Yard")) {
                restaurants.getChildAt(i).findViewById(R.id.mainItem).performClick();
            }
        }
        waitUntil(() -> shown() instanceof RestaurantDetailFragment);
        laidOut(R.id.cuisineRecyclerView).getChildAt(0).findViewById(R.id.menuItem).performClick();
        idle();
        laidOut(R.id.menuItemRecyclerView).getChildAt(0).findViewById(R.id.categoryMainItem).performClick();
        idle();

        RecyclerView item = (RecyclerView) shown().getView().findViewById(R.id.addToCartRecyclerView);
        choose(item, 3, "Ketchup");
        row(item, 4).findViewById(R.id.addToCartTv).performClick();
        idle();
        // Adding from the menu path returns to the cuisine menu rather than the cart, so the cart
        // tab is opened to read the entry.
        assertTrue(shown() instanceof CuisineMenuFragment);
        activity.findViewById(R.id.cartTab).performClick();
        idle();
        RecyclerView cart = (RecyclerView) shown().getView().findViewById(R.id.cartRecyclerView);
        assertEquals("Classic Burger", text(row(cart, 1), R.id.orderName));
    }
}
