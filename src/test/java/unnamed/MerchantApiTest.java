/*
 * Calls the merchant web services by numeric tag against the local server and checks the answers
 * once they are parsed into the app's model beans. There are two ways in. request goes through
 * ApiRequest and idles the main looper until its listener fires. post calls HttpPostClient.post
 * directly and parses the result with one shared Gson. setUp starts the server, which stays shared
 * for the whole JVM, and builds a fresh activity that both ways use as their Context. Data a test
 * writes stays visible to later tests unless the test puts it back, as addressesAndCountryOfAUser
 * does for the user's country.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CityListBean;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.OfferBean;
import com.lanleren.food.pikafood.model.OrderBean;
import com.lanleren.food.pikafood.model.OrderCheckoutModel;
import com.lanleren.food.pikafood.model.PlaceListBean;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.ReviewBean;
import com.lanleren.food.pikafood.model.UpdateAddress;
import com.lanleren.food.pikafood.model.UpdateCountryNew;
import com.lanleren.food.pikafood.model.ValidateOrderBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The merchant web services (AppUtils.buildUrl tags) through ApiRequest and HttpPostClient,
 * parsed with the app's beans, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantApiTest {

    private AppCompatActivity activity;
    /**
     * Gson maps JSON fields onto bean fields by name and skips fields the bean lacks, so one
     * instance serves every answer type.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        // Only the first call in the JVM creates the server; later calls return the running one,
        // so every test here works on the same data.
        ServerTestSupport.startServer();
        // A plain AppCompatActivity is enough as the Context both request paths take; setup runs
        // it through create, start and resume.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Sends one request the way the screens do and returns the raw answer. */
    private String request(int tag, String params) {
        // waitUntil idles the main looper, which lets the request's callback run; the reference
        // holds null until the answer arrives.
        final AtomicReference<String> answer = new AtomicReference<>();
        // The tag is narrowed to a byte both for AppUtils.buildUrl and for ApiRequest, so the same
        // value picks the URL and identifies the request.
        new ApiRequest(activity, AppUtils.buildUrl((byte) tag), (byte) tag, false, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                // toString turns whatever object the listener receives into the raw text the tests
                // parse themselves.
                answer.set(response.toString());
            }
        }, params);
        // Fails the test after 30 s if the listener never fires.
        ServerTestSupport.waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    private <T> T post(int tag, String params, Class<T> type) {
        // HttpPostClient.post returns the body directly as a string, so no looper idling is needed
        // before Gson maps it onto type.
        return gson.fromJson(HttpPostClient.post(AppUtils.buildUrl((byte) tag), params, activity), type);
    }

    @Test
    public void countriesCitiesPlacesAndBlocks() {
        // Tag 1 with empty parameters returns the country list.
        CountryListBean countries = post(1, "", CountryListBean.class);
        List<String> ids = new ArrayList<>();
        for (CountryListBean.Country c : countries.getCountry()) {
            ids.add(c.getCountryId());
        }
        // Both ids must be present; their order in the list is not checked.
        assertTrue(ids.contains("17") && ids.contains("191"));

        // The assertion depends on the server returning the cities of country 17 in a fixed order.
        CityListBean cities = post(2, "countryId=17", CityListBean.class);
        assertEquals("Manama", cities.getCity().get(0).getCityName());

        // The city id comes from the previous answer rather than being written here, so the chain
        // from country to city to place follows the server's own ids.
        PlaceListBean places = post(3, "city_id=" + cities.getCity().get(0).getCityId(), PlaceListBean.class);
        assertEquals("Adliya", places.getPlace().get(0).getLocationName());
        // Blocks come in the same answer as places; index 1 is the second block.
        assertEquals("338", places.getBlocks().get(1).getBlockID());
    }

    @Test
    public void restaurantsOfALocationWithMenuAndOffers() throws Exception {
        // Restaurants for city 1 and location 102, fetched on the asynchronous path.
        RestaurantListBean list = gson.fromJson(request(4, "cityId=1&locationId=102"), RestaurantListBean.class);
        assertEquals(1, list.getResult_code());
        List<String> names = new ArrayList<>();
        for (RestaurantListBean.Featured f : list.getFeatured()) {
            names.add(f.getCompanyName());
        }
        // One restaurant must be listed and another left out, which shows the list is filtered by
        // location.
        assertTrue(names.contains("Al Dallah Grill") && !names.contains("Pizza Corner"));
        RestaurantListBean.Featured burgers = list.getFeatured().get(0);
        // Compared as a string, so the three decimal places are part of what is expected.
        assertEquals("4.000", burgers.getMinOrderPrice());   // the minimum for Juffair
        assertEquals(1, burgers.getIsOffer());
        assertEquals("1", list.getPremium().get(0).getId());

        // The raw text is kept because it is parsed twice: into the bean and, further down, as a
        // JSONObject.
        String raw = request(5, "restId=" + burgers.getId() + "&cuisineId=0");
        CuisineListBean menu = gson.fromJson(raw, CuisineListBean.class);
        assertEquals("Classic Burger", menu.getCuisine().get(0).getMenu().get(0).getItemName());
        int reviews = 0;
        // Counts restaurant 1's reviews straight from the server's data, so the expected total
        // follows whatever is stored at the moment; OrdersTest removes the reviews it adds.
        for (com.google.gson.JsonElement r : ServerTestSupport.server().data().getAsJsonArray("reviews")) {
            reviews += r.getAsJsonObject().get("rest_id").getAsString().equals("1") ? 1 : 0;
        }
        // The bean carries the count as a string, so the computed int is converted before
        // comparing.
        assertEquals(String.valueOf(reviews), menu.getReviewCount());
        // Even when more reviews are stored, only three come back in this answer.
        assertEquals(3, menu.getReview().size());   // the latest three; the rest on request
        // The raw shape RestaurantListAdapter reads into the price maps.
        JSONObject fries = new JSONObject(raw).getJSONArray("cuisine").getJSONObject(0).getJSONArray("menu").getJSONObject(2);
        assertEquals("1.000", fries.getJSONArray("itemPrices").getJSONObject(0).getString("Large"));
        // Add-on prices are keyed by size name too, nested under itemAddonss, then subAddOnsData,
        // then addOnsPrice.
        assertEquals("0.300", fries.getJSONArray("itemAddonss").getJSONObject(0).getJSONArray("subAddOnsData")
                .getJSONObject(0).getJSONObject("addOnsPrice").getString("Large"));

        // Offers for location 101 of city 1; exactly two are expected.
        OfferBean offers = gson.fromJson(request(9, "cityId=1&locationId=101"), OfferBean.class);
        assertEquals(2, offers.getOffers().size());

        // Tag 15 for restaurant 2 returns its availability flag and the locations it serves.
        ExtraCartDetail detail = gson.fromJson(request(15, "restId=2"), ExtraCartDetail.class);
        assertEquals("1", detail.getIsAvailable());
        assertEquals(2, detail.getLocation().size());
    }

    @Test
    public void requestsSentAtOnceEachGetTheirOwnAnswer() throws Exception {
        // Reference answers, each taken alone before any overlap.
        String countries = HttpPostClient.post(AppUtils.buildUrl((byte) 1), "", activity);
        String cities = HttpPostClient.post(AppUtils.buildUrl((byte) 2), "countryId=17", activity);
        // Twenty rounds raise the chance that the two posts really overlap; each round makes a
        // fresh barrier and a fresh thread.
        for (int round = 0; round < 20; round++) {
            // A two-party barrier releases the worker and the test thread together, so both posts
            // start at about the same moment.
            CyclicBarrier start = new CyclicBarrier(2);
            // A FutureTask lets the test read the worker's answer, or get its exception back,
            // through get.
            FutureTask<String> other = new FutureTask<>(() -> {
                start.await();
                return HttpPostClient.post(AppUtils.buildUrl((byte) 2), "countryId=17", activity);
            });
            new Thread(other).start();
            start.await();
            // Each answer must equal its own reference, so an answer delivered to the wrong caller
            // fails one of these two checks.
            assertEquals(countries, HttpPostClient.post(AppUtils.buildUrl((byte) 1), "", activity));
            // get blocks until the worker's post has finished.
            assertEquals(cities, other.get());
        }
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        // Juffair (102) is in Manama, not in Muharraq (2).
        JSONObject answer = new JSONObject(request(4, "cityId=2&locationId=102"));
        // The refusal is read as plain JSON: result_code 0 plus a message naming both ids.
        assertEquals(0, answer.getInt("result_code"));
        assertEquals("Location 102 is not in city 2", answer.getString("error_msg"));

        // An unknown user id gets result_code 0 and an error message in the usual login shape.
        LoginBean login = post(12, "UserID=999", LoginBean.class);
        assertEquals(0, login.getResult_code());
        assertEquals("Unknown user 999", login.getError_msg());
    }

    @Test
    public void addressesAndCountryOfAUser() {
        // Tag 12 with UserID returns the profile together with its saved addresses.
        LoginBean login = post(12, "UserID=3", LoginBean.class);
        assertEquals("3", login.getProfile().getUserId());
        // The count is taken first, so the checks hold whatever addresses user 3 already has.
        int before = login.getProfile().getAddress().size();

        String address = " userId=3&cityId=1&countryId=17&locationId=102&block=324&addressTitle=Flat"
                + "&buildingName=B2&street=Road 4010&phoneCode=+973&contactNumber=36001122&landmark=&floor=4";
        UpdateAddress added = post(11, address, UpdateAddress.class);
        assertEquals(1, added.getResult_code().intValue());
        // Adding returns the user's whole address list, with the new one appended at index before.
        assertEquals(before + 1, added.getAddressData().size());
        LoginBean.Profile.Address saved = added.getAddressData().get(before);
        // The server fills in the location name from locationId 102; it was never sent.
        assertEquals("Juffair", saved.getLocationName());
        assertEquals("+973", saved.getPhoneCode());

        // The update reuses the add parameters with a new title and the id the add answer
        // returned; the address keeps its index.
        UpdateAddress updated = post(13, address.replace("Flat", "Home") + "&addressId=" + added.getNewAddressId(), UpdateAddress.class);
        assertEquals("Home", updated.getAddressData().get(before).getAddressTitle());

        // Deleting returns the list without that address, back at the starting size.
        UpdateAddress deleted = post(16, "userId=3&addressId=" + added.getNewAddressId(), UpdateAddress.class);
        assertEquals(before, deleted.getAddressData().size());

        // The country change is confirmed through a fresh login read, not through the update's own
        // answer.
        UpdateCountryNew country = post(17, " userId=3&countryid=191", UpdateCountryNew.class);
        assertEquals(1, country.getResult().getResult_code().intValue());
        assertEquals("191", post(12, "UserID=3", LoginBean.class).getProfile().getCountryId());
        // Puts country 17 back, since later tests share the server's data.
        post(17, " userId=3&countryid=17", UpdateCountryNew.class);
    }

    @Test
    public void repeatedOrderIsValidatedPlacedTrackedAndReviewed() {
        // Tag 8 returns both the order history and the current order status list.
        OrderBean orders = post(8, "userId=1", OrderBean.class);
        assertEquals(1, orders.getResult_code());
        // The last history entry is taken to be the earliest order.
        OrderBean.OrderHistory first = orders.getOrderHistory().get(orders.getOrderHistory().size() - 1);
        assertEquals("ORD1001", first.getOrderUniqueId());
        // As RestaurantOrderAdapter repeats an order: the history entry becomes a cart through JSON.
        CartBean cart = gson.fromJson(gson.toJson(first), CartBean.class);
        // menu is the last parameter, so the replaceFirst further down can swap the whole cart by
        // matching from menu= to the end of the string.
        String params = "userId=1&restId=" + first.getRestId() + "&address=1&isPickUp=0&deliveryCheck=1&menu=" + gson.toJson(cart);

        // Tag 14 checks the cart against current prices; isUpdated 0 and isDeleteCart 0 mean it
        // matches as it is.
        ValidateOrderBean valid = post(14, params, ValidateOrderBean.class);
        assertEquals(1, valid.getResult_code());
        assertEquals("0", valid.getIsUpdated());
        assertEquals("0", valid.getIsDeleteCart());

        // A rate that differs from the server's price makes the validation report isUpdated 1.
        cart.getMenu().get(0).setRate("0.100");
        // The JSON has no line breaks, so .* reaches the end and replaces the whole old menu.
        assertEquals("1", post(14, params.replaceFirst("menu=.*", "menu=" + gson.toJson(cart)), ValidateOrderBean.class).getIsUpdated());

        // params is unchanged by the replaceFirst above, so the order goes in with the original
        // rates.
        OrderCheckoutModel placed = post(10, params, OrderCheckoutModel.class);
        assertEquals(1, placed.getResultCode().intValue());
        // 2 x (2.500 + 0.200 cheese) + 1.000 large fries, 0.500 off, 5 % service, 0.500 delivery
        assertEquals("6.400", placed.getOrderDetails().getSubTotal());
        // Worked out: 6.400 - 0.500 = 5.900; 5 % of that is 0.295, giving 6.195; adding 0.500
        // delivery gives 6.695. So the service charge applies after the discount, and not to the
        // delivery.
        assertEquals("6.695", placed.getOrderDetails().getTotalAmount());
        String orderId = placed.getOrderDetails().getOrderId();

        // The newest order comes first in the status list, at status 0.
        OrderBean.OrderStatus latest = post(8, "userId=1", OrderBean.class).getOrderStatus().get(0);
        assertEquals("0", latest.getStatus());
        assertEquals("Classic Burger", latest.getMenu().get(0).getItemName());

        // The + in the feedback stands for a space in form encoding, and the stored text is
        // expected with plain spaces.
        String review = "restId=1&userId=1&rating=5&orderUniqueId=" + orderId + "&feedback=Hot+and+fresh";
        assertEquals(1, post(7, review, ReviewBean.class).getResult_code());
        // The newest review comes first, so the one just sent is at index 0.
        ReviewBean reviews = post(6, "restId=1", ReviewBean.class);
        assertEquals("Hot and fresh", reviews.getmReviewListBean().get(0).getFeedback());
        // A second review of the same order is refused.
        assertEquals(0, post(7, review, ReviewBean.class).getResult_code());
    }
}
