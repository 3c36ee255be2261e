package unnamed;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.OrderBean;

import java.util.ArrayList;

/**
 * Handles the restaurant-details reply for a repeat order. It checks the result and availability,
 * copies the order's location, tax and branch onto the cart detail, applies the first offer if
 * any, then refills the cart.
 */
final class RestaurantOrderAdapter$10 implements ResponseListener {
    RestaurantOrderAdapter$10(RestaurantOrderAdapter restaurantOrderAdapter, OrderBean.OrderHistory orderHistory) {
        this.adapter = restaurantOrderAdapter;
        this.history = orderHistory;
    }

    @Override
    public final void onResponse(Object o)
    {
        o.toString();
        Gson gson = new Gson();
        // The same JSON is parsed twice, as ExtraCartDetail here and as CuisineListBean below,
        // because each model reads different fields of it.
        ExtraCartDetail cartDetail = gson.fromJson(o.toString(), ExtraCartDetail.class);
        if (cartDetail.getResult_code() == 1)
        {
            // Any availability other than "1" shows the restaurant-closed message and leaves the
            // cart untouched.
            if (cartDetail.getIsAvailable().equalsIgnoreCase("1"))
            {
                CuisineListBean restDetails = gson.fromJson(o.toString(), CuisineListBean.class);
                cartDetail.setRestId(history.getRestId());
                cartDetail.setCountryId(history.getCountry());
                cartDetail.setCityId(history.getCity());
                cartDetail.setLocationId(history.getLocationId());
                cartDetail.setIsFromFront(false);
                cartDetail.setAddress(history.getAddressId());
                cartDetail.setServiceTaxPercent(history.getServiceTaxPercent());
                cartDetail.setServiceTax(history.getServiceTax());
                cartDetail.setBranchId(history.getBranchId());
                // Pick-up is set only for "1"; otherwise the flag keeps whatever the parsed detail
                // holds.
                if (history.getIsPickUp() != null && history.getIsPickUp().equalsIgnoreCase("1"))
                {
                    cartDetail.setIsPickUp(true);
                }
                // Only the first offer is used. Its numeric fields arrive as strings, and a value
                // that is not a number makes the parse throw NumberFormatException.
                if (restDetails != null && restDetails.getOffers() != null && restDetails.getOffers().size() > 0)
                {
                    if (restDetails.getOffers().get(0).getDiscountAmount() != null)
                    {
                        cartDetail.setDiscount(Double.parseDouble(restDetails.getOffers().get(0).getDiscountAmount()));
                    }
                    if (restDetails.getOffers().get(0).getMinimumPurchase() != null)
                    {
                        cartDetail.setMinimumOfferOrder(Double.parseDouble(restDetails.getOffers().get(0).getMinimumPurchase()));
                    }

                    if (restDetails.getOffers().get(0).getCatId() != null)
                    {
                        cartDetail.setCatId(Integer.parseInt(restDetails.getOffers().get(0).getCatId()));
                    }

                    if (restDetails.getOffers().get(0).getMaximumPurchase() != null)
                    {
                        cartDetail.setMaximumOfferorder(Integer.parseInt(restDetails.getOffers().get(0).getMaximumPurchase()));
                    }
                    if (restDetails.getOffers().get(0).getOfferId() != null)
                    {
                        cartDetail.setOfferId(restDetails.getOffers().get(0).getOfferId());
                    }

                    cartDetail.setOfferType(restDetails.getOffers().get(0).getName());
                }
                else
                {
                    // With no offer, every offer field is reset to zero or empty, so no earlier
                    // discount carries into the cart.
                    cartDetail.setDiscount(0.0D);
                    cartDetail.setMinimumOfferOrder(0.0D);
                    cartDetail.setOfferId("0");
                    cartDetail.setCatId(0);
                    cartDetail.setMaximumOfferorder(0.0D);
                    cartDetail.setOfferType("");
                }

                if (cartDetail != null && cartDetail.getResult_code() == 1)
                {
                    ((PikaFoodMainActivity)adapter.context).clearCart();
                    // The history is turned into a CartBean through a JSON round trip, so its menu
                    // entries must use the same field names as the cart model.
                    CartBean cartBean = gson.fromJson(gson.toJson(history).toString(), CartBean.class);
                    ((PikaFoodMainActivity)adapter.context).cartMenus = new ArrayList<>();
                    // Every menu item is added with the same cart detail.
                    for (int i = 0; i < cartBean.getMenu().size(); i++)
                    {
                        ((PikaFoodMainActivity)adapter.context).addToCart(cartBean.getMenu().get(i), cartDetail);
                    }
                }
                else
                {
                    AppUtils.showMessage(adapter.context, cartDetail.getError_msg());
                }
            }
            else
            {
                AppUtils.showMessage(adapter.context, adapter.context.getResources().getString(R.string.restaurant_close));
            }
        }
        else
        {
            AppUtils.showMessage(adapter.context, cartDetail.getError_msg());
        }
    }

    private final RestaurantOrderAdapter adapter;
    private final OrderBean.OrderHistory history;
}
