/*
 * Drives the orders screens of PikaFoodMainActivity the way a user would, with the orders
 * themselves placed beforehand straight through ApiRequest. setUp adds a new user to the server's
 * data, loads that user's login bean and stores it in StoreEntityBean so the screens treat it as
 * signed in. A static counter numbers these users, so ids never repeat within the JVM. Each test
 * places its orders, opens a tab by clicking it, idles the main looper and reads the views of the
 * fragment shown in the container; waitUntil covers the server round trips. Tests that change
 * shared server data, such as an offer or the stored reviews, put it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ServerTestSupport.waitUntil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.ReviewBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The orders tab, order details, review, repeat order and order status, against the local
 * server. Each test signs in a fresh user of its own; its orders are pick-ups at Burger
 * Yard (restaurant 1): 2 Classic Burgers with Cheese at 2.700.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Static, so the count carries across tests in the JVM; setUp increments before use, so the
     * first user is 9101.
     */
    private static int lastUser = 9100;
    /**
     * The cart sent as the menu parameter holds two of item 101 at 2.700 each, the 2.500 base
     * price plus 0.200 for the add-on, so one order comes to 5.400 before the offer.
     */
    private static final String BURGERS = "{\"menu\":[{\"menuId\":\"101\",\"quantity\":\"2\",\"rate\":\"2.700\","
            + "\"menuAddons\":[{\"menuId\":\"101\",\"menuName\":\"Classic Burger\",\"menuPriceType\":\"1\","
            + "\"menuPriceSubType\":\"Price\",\"menuPrice\":\"2.500\",\"itemAddonss\":[{\"addOnId\":\"1\",\"name\":\"Extras\","
            + "\"subAddOnsData\":[{\"subAddOnId\":\"1\",\"subAddOnName\":\"Cheese\",\"subAddOnPrice\":\"0.200\"}]}]}]}]}";

    private PikaFoodMainActivity activity;
    private String userId;

    @Before
    public void setUp() {
        ServerTestSupport.startServer();
        // Clears the shared StoreEntityBean, so no login from an earlier test carries over.
        StoreEntityBean.setInstance(null);
        new Preference(RuntimeEnvironment.getApplication()).setLanguageDialogShown();
        activity = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        // Each test gets a user id of its own, so it sees only its own orders.
        userId = String.valueOf(++lastUser);
        JsonObject user = new JsonObject();
        user.addProperty("UserID", userId);
        user.addProperty("FullName", "Order Tester");
        user.addProperty("UserEmail", "orders" + userId + "@foodapp.example");
        user.addProperty("CountryId", "17");
        // The user goes straight into the server's users list, so no sign-up request is needed.
        ServerTestSupport.server().data().getAsJsonArray("users").add(user);
        // Tag 12 returns the login bean for the new user; it is stored only after the activity is
        // built and before any tab is opened.
        LoginBean login = new Gson().fromJson(call(12, "UserID=" + userId), LoginBean.class);
        StoreEntityBean.getInstance().setLoginBean(login);
    }

    /** One request through the app's ApiRequest, waited for. */
    private String call(int tag, String params) {
        // A one-element array lets the lambda set the answer; null means it has not arrived yet.
        final Object[] response = new Object[1];
        new ApiRequest(activity, AppUtils.buildUrl((byte) tag), (byte) tag, false, r -> response[0] = r, params);
        waitUntil(() -> response[0] != null);
        return response[0].toString();
    }

    private void placeOrder() {
        // A pick-up order at branch 1. If the answer lacks the placed message, the assertion shows
        // the whole answer text.
        String answer = call(10, "userId=" + userId + "&restId=1&isPickUp=1&branchId=1&deliveryCheck=1"
                + "&paymentMode=1&contactNumber=33001122&menu=" + BURGERS);
        assertTrue(answer, answer.contains("has been placed"));
    }

    private static void idle() {
        // idleFor also moves the looper clock on by one second, so delayed posts run as well,
        // which plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls first so the row gets laid out; findViewHolderForAdapterPosition returns null
        // for a row that is not bound.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the orders tab and waits for the server's answer to be listed. */
    private RecyclerView history() {
        activity.findViewById(R.id.historyTab).performClick();
        idle();
        RecyclerView rv = (RecyclerView) shown().getView().findViewById(R.id.orderHistoryRecyclerView);
        // The adapter is set only once the server's answer is in, so its presence marks the list
        // as loaded.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void ordersTabListsPlacedOrders() {
        placeOrder();
        RecyclerView rv = history();
        assertTrue(shown() instanceof OrderHistoryFragment);
        // The count is checked right after a single order was placed for a brand-new user.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Amount on this card: 5.400 - 0.500 = 4.900, plus 5 % = 5.145. Only the end of the text
        // is compared, so any label in front of the number does not matter.
        View card = row(rv, 0);
        assertEquals("Burger Yard", text(card, R.id.restName));
        // 5.400 - 0.500 offer, plus 5% tax
        assertTrue(text(card, R.id.amountTv).endsWith("5.145"));
    }

    @Test
    public void aCardReusedForAnotherOrderOffersItsRepeat() {
        placeOrder();
        // A second order, this time scheduled with deliveryCheck=2 and a date, so the list holds
        // one card with the repeat button and one without.
        String later = call(10, "userId=" + userId + "&restId=1&isPickUp=1&branchId=1&deliveryCheck=2"
                + "&deliveryDateTime=2027-01-01 12:00:00&paymentMode=1&contactNumber=33001122&menu=" + BURGERS);
        assertTrue(later, later.contains("has been placed"));
        RecyclerView rv = history();
        // Finds which of the first two rows hides its repeat button: 0 if row 0 does, otherwise 1.
        int hidden = row(rv, 0).findViewById(R.id.repeatOrderFL).getVisibility() == View.GONE ? 0 : 1;
        RecyclerView.ViewHolder card = rv.findViewHolderForAdapterPosition(hidden);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.repeatOrderFL).getVisibility());
        // Rebinding that same view holder to the other order checks that binding sets the button
        // back to VISIBLE, not only to GONE.
        rv.getAdapter().onBindViewHolder(card, 1 - hidden);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.repeatOrderFL).getVisibility());
        // The divider next to the repeat button must come back along with it.
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void emptyHistoryShowsTheMessage() {
        // No order is placed, so this user's history is empty.
        activity.findViewById(R.id.historyTab).performClick();
        idle();
        TextView empty = (TextView) shown().getView().findViewById(R.id.noOrdersTv);
        // Waiting on visibility covers the server round trip before the message text is compared.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.response_error), empty.getText().toString());
    }

    @Test
    public void tappingAnOrderShowsItsDetails() {
        placeOrder();
        // A tap on the card's main area opens the order details.
        row(history(), 0).findViewById(R.id.mainLayout).performClick();
        idle();
        assertTrue(shown() instanceof OrderSettingsFragment);
        View details = shown().getView();
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.orderDetailRecyclerView);
        // Row 0 is the item and row 1 its add-on.
        assertEquals("Classic Burger", text(row(rv, 0), R.id.sectionName));
        assertEquals("Cheese", text(row(rv, 1), R.id.subSectionName));
        assertTrue(text(details, R.id.orderTotalTv).endsWith("5.145"));
        // The tax is 5 % of 4.900 = 0.245.
        assertTrue(text(details, R.id.orderTaxTv).endsWith("0.245"));
    }

    private Dialog openReview() {
        // Places an order first, so the history has a card whose review button can be tapped.
        placeOrder();
        row(history(), 0).findViewById(R.id.reviewFL).performClick();
        idle();
        // The review form is a plain Dialog, so it is picked up as the latest dialog Robolectric
        // saw.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reviewIsSentAndListedForTheRestaurant() {
        Dialog dialog = openReview();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.editText)).setText("Juicy burgers & fast");
        // The dialog closes straight after the tap, with no idling, once the input is accepted.
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        // Reads restaurant 1's reviews through tag 6; the entry must carry the name given to the
        // user in setUp.
        ReviewBean reviews = new Gson().fromJson(call(6, "restId=1"), ReviewBean.class);
        boolean listed = false;
        for (CuisineListBean.ReviewListBean review : reviews.getmReviewListBean()) {
            // |= keeps listed true once any review matches both the feedback and the author.
            listed |= "Juicy burgers & fast".equals(review.getFeedback()) && "Order Tester".equals(review.getUserName());
        }
        assertTrue(listed);
        // Leave Burger Yard's reviews as seeded for the other tests.
        JsonArray stored = ServerTestSupport.server().data().getAsJsonArray("reviews");
        // Walks backwards, so removing an entry does not shift the ones still to be visited.
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (userId.equals(stored.get(i).getAsJsonObject().get("userId").getAsString())) {
                stored.remove(i);
            }
        }
    }

    @Test
    public void blankReviewKeepsTheDialogOpen() {
        Dialog dialog = openReview();
        ((EditText) dialog.findViewById(R.id.editText)).setText("   ");
        dialog.findViewById(R.id.done).performClick();
        // Spaces alone count as blank, so the dialog is still open after the looper has run.
        idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void repeatOrderRefillsTheCart() {
        placeOrder();
        // The offer's maximum arrives as a decimal amount, as its minimum does.
        JsonObject offer = ServerTestSupport.server().data().getAsJsonArray("restaurants").get(0).getAsJsonObject()
                .getAsJsonArray("offers").get(0).getAsJsonObject();
        // The offer is changed only for this test; the finally puts 0 back even if the wait fails.
        offer.addProperty("maximumPurchase", "1.500");
        try {
            row(history(), 0).findViewById(R.id.repeatOrderFL).performClick();
            // cartMenus fills only after the repeat's server requests come back.
            waitUntil(() -> activity.cartMenus.size() == 1);
        } finally {
            offer.addProperty("maximumPurchase", "0");
        }
        assertEquals("101", activity.cartBean.getMenu().get(0).getMenuId());
        assertEquals("1", activity.lastExtraDetail.getRestId());
        // The 0.500 offer discount arrives as the double 0.5.
        assertEquals(0.5, activity.lastExtraDetail.getDiscount(), 0.0001);
        // The 1.500 string arrives as the double 1.5, like the offer's minimum.
        assertEquals(1.5, activity.lastExtraDetail.getMaximumOfferorder(), 0.0001);
        // The cart badge counts one entry for the two burgers.
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.cartCountTv));
    }

    @Test
    public void repeatOrderAsksFirstWhenTheCartIsNotEmpty() {
        placeOrder();
        // An item from another menu, 201, parsed from minimal JSON, so only its menuId is set.
        CartBean.Menu other = new Gson().fromJson("{\"menu\":[{\"menuId\":\"201\"}]}", CartBean.class).getMenu().get(0);
        activity.addToCart(other, activity.defaultExtraDetail);
        View repeat = row(history(), 0).findViewById(R.id.repeatOrderFL);

        repeat.performClick();
        // With a non-empty cart, the repeat first asks through a dialog with the cartwarning text.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.cartwarning), shadowOf(ask).getMessage().toString());
        // The negative button keeps the old cart: item 201 stays.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("201", activity.cartMenus.get(0).getMenuId());

        repeat.performClick();
        // The positive button replaces the cart; once the server answers, it holds only item 101.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "101".equals(activity.cartMenus.get(0).getMenuId()));
        assertEquals(1, activity.cartMenus.size());
    }

    @Test
    public void orderStatusTracksAndOpensDetails() {
        placeOrder();
        activity.findViewById(R.id.settingTab).performClick();
        idle();
        shown().getView().findViewById(R.id.orderStatusRl).performClick();
        // The status screen replaces settings only after the server answers, hence the wait.
        waitUntil(() -> shown() instanceof OrderStatusFragment);
        RecyclerView rv = (RecyclerView) shown().getView().findViewById(R.id.orderStatusRecyclerView);
        // A new order shows as pending on its track button.
        assertEquals(activity.getString(R.string.pending), text(row(rv, 0), R.id.trackOrderBtn));
        assertEquals("Classic Burger", text(row(rv, 0), R.id.orderName1));
        assertTrue(text(row(rv, 0), R.id.amountTv).endsWith("5.145"));

        // The restaurant dispatches the order.
        for (JsonElement order : ServerTestSupport.server().data().getAsJsonArray("orders")) {
            // Only this user's orders are changed, so orders from other tests keep their status.
            if (userId.equals(order.getAsJsonObject().get("userId").getAsString())) {
                order.getAsJsonObject().addProperty("status", "3");
            }
        }
        // Tracking asks the server again; waiting on the button text covers that round trip and
        // the rebind.
        row(rv, 0).findViewById(R.id.trackOrderLL).performClick();
        waitUntil(() -> activity.getString(R.string.dispatched).equals(text(row(rv, 0), R.id.trackOrderBtn)));

        // The details button on a status row opens the same details screen as the orders tab.
        row(rv, 0).findViewById(R.id.orderDetailBtn).performClick();
        idle();
        assertTrue(shown() instanceof OrderSettingsFragment);
        RecyclerView details = (RecyclerView) shown().getView().findViewById(R.id.orderDetailRecyclerView);
        assertEquals("Classic Burger", text(row(details, 0), R.id.sectionName));
        assertEquals("Cheese", text(row(details, 1), R.id.subSectionName));
        assertTrue(text(shown().getView(), R.id.orderTaxTv).endsWith("0.245"));
    }
}
