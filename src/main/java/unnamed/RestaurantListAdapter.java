/*
 * Feeds a RecyclerView with a restaurant listing: a header row holding a gallery of premium
 * restaurants, one row per featured restaurant, and a last row that is either a footer or, when
 * there are no featured restaurants, an empty-state view. Taps on a featured row, a premium
 * gallery entry or an entry in the offers cover-flow dialog all go through the same check: an
 * open, non-busy restaurant is loaded at once through loadRestaurant, and any other is shown in a
 * busy/closed dialog that carries this adapter and can call back onConfirmed. loadRestaurant
 * fetches the restaurant's menu, copies its charges, timings and first matching offer into the
 * cart detail shared with the main activity, fills nested prices on a background task, stores the
 * result in StoreEntityBean and opens the restaurant detail fragment. The restaurantName and
 * companyLogo fields carry the tapped restaurant from the tap to that fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.api.coverflow.OfferCoverFlow;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.OfferBean;
import com.lanleren.food.pikafood.model.RestaurantListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter whose row layouts are picked by getItemViewType, and which also acts as the listener
 * that the busy/closed dialog calls when the user chooses to go ahead with a restaurant.
 */
public final class RestaurantListAdapter extends RecyclerView.Adapter implements OnBusyOrClosedListener {

    // The activity, view and dialog are transient: the adapter travels serialized in the
    // busy/closed dialog's arguments, and they cannot be serialized.
    transient AppCompatActivity activity;
    /**
     * Source of both the featured rows and the premium header gallery; getFeatured() must not be
     * null, since getItemCount and getItemViewType call size() on it.
     */
    RestaurantListBean restaurantList;
    OfferBean offerBean;
    /**
     * Set by each tap, before loading starts, and read only when the load finishes, so the detail
     * fragment shows the restaurant from the most recent tap.
     */
    String restaurantName;
    String companyLogo = null;
    /**
     * The same object the main activity's defaultExtraDetail referred to when this adapter was
     * built, so every value loadRestaurant writes here is seen through the activity too.
     */
    private ExtraCartDetail cartDetail;
    /**
     * Position of the row bound most recently, compared with the next bound position to pick the
     * animation direction; starts at 0.
     */
    private int lastPosition = 0;
    /**
     * A view found in the activity's layout, not in a row, whose click opens the offers dialog.
     */
    private transient LinearLayout offersLayout;
    private String cuisineId;

    /**
     * One progress dialog instance, shown each time a restaurant response arrives and dismissed
     * when that response has been handled.
     */
    private transient DialogFragment progressDialog;

    /**
     * The restaurant menu most recently parsed by loadRestaurant; the background task fills in its
     * prices before it is stored for the detail screen.
     */
    private CuisineListBean cuisine;

    /**
     * The activity must be a PikaFoodMainActivity, because the constructor casts it to read
     * defaultExtraDetail; any other activity type throws ClassCastException here.
     */
    public RestaurantListAdapter(AppCompatActivity activity, RestaurantListBean restaurantList, String cuisineId) {
        this.activity = activity;
        this.restaurantList = restaurantList;
        this.cuisineId = cuisineId;

        // Keeps a reference rather than a copy, so the cart values loadRestaurant sets are the
        // activity's own.
        cartDetail = ((PikaFoodMainActivity) this.activity).defaultExtraDetail;

        progressDialog = new ProgressDialogFragment();

    }

    /**
     * Each of the four view types inflates its own layout, but all of them are wrapped in the same
     * RestaurantHolder, which looks up every view id whichever layout it received.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // inflate the layout for the header, restaurant item, footer or empty view
        switch (viewType) {
            case 1:
                // if view type is header
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.food_grid_header, parent, false);

                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.food_restaurant_grid_item_new, parent, false);

                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_grey, parent, false);

                break;
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.food_norestaurentdata, parent, false);

                break;
            // An unknown view type falls back to the featured restaurant layout, the same as type
            // 2.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.food_restaurant_grid_item_new, parent, false);
                break;
        }

        // Ids missing from the inflated layout leave the matching holder fields null;
        // onBindViewHolder touches only the fields of the row's own type.
        return new RestaurantHolder(view);
    }

    /**
     * Binds by view type: a featured restaurant card for type 2, the premium gallery for type 1,
     * and a bounce-in animation for the empty view, type 4; the footer, type 3, gets no binding
     * apart from the shared row animation.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final RestaurantHolder holder = (RestaurantHolder) viewHolder;

        // Only OutOfMemoryError is caught by this outer try; other exceptions outside the inner
        // try blocks reach RecyclerView.
        try {
            try {
                // The flag is true when the row lies past the last bound row, as when scrolling
                // forward, and false when scrolling back or rebinding the same row; a failing
                // animation is logged and binding goes on.
                if (position > lastPosition) {
                    ListItemAnimator.animateItem(holder, true);
                } else {
                    ListItemAnimator.animateItem(holder, false);
                }

                lastPosition = position;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Featured rows occupy positions 1 to size, so position 1 maps to featured index 0.
            if (getItemViewType(position) == 2) {
                // position in the featured list, skipping the header row
                final int featuredIndex = position - 1;

                //  GET THE MODEL OBJECT FOR THE VIEW
                final RestaurantListBean.Featured r = restaurantList.getFeatured().get(featuredIndex);


                // The badge is shown for any isOffer value other than 0.
                if (r.getIsOffer() == 0) {
                    holder.offerBadge.setVisibility(View.GONE);
                } else {
                    holder.offerBadge.setVisibility(View.VISIBLE);
                }

                try {

                    // Glide loads the wide banner image cropped to fill the view, caches it on
                    // disk, and shows the same placeholder while loading and if loading fails; a
                    // thrown exception is logged and the rest of the card is still bound.
                    Glide.with(activity)
                            .load(r.getImageRatio16_3())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.image_place_holder_rect_rest_grid)
                            .error(R.drawable.image_place_holder_rect_rest_grid)
                            .into(holder.backImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.restaurantNameText.setText(r.getCompanyName());

                String deliverytimetext = "";

                // Starts as the "not available" text and is replaced with the real delivery time
                // only when delivery status is "1" and a non-empty time is present.
                String delvtiming = String.format(activity.getString(R.string.delivery_time_list_no_value), activity.getString(R.string.not_available));

                if (r.getDeliveryStatus().equalsIgnoreCase("1")) {
                    // delivery is enabled

                    if (r.getDeliveryTime() != null && !r.getDeliveryTime().isEmpty()) {
                        delvtiming = String.format(activity.getString(R.string.delivery_time_list), r.getDeliveryTime());
                    }
                }

                // The delivery line is placed below the minimum order text by the leading newline.
                deliverytimetext = "\n" + delvtiming;

                // One text view shows the minimum order label, the amount formatted with the app's
                // currency, and the delivery line.
                holder.minimumOrderText.setText(activity.getString(R.string.minimum_order_list) +
                        String.format(activity.getString(R.string.amount_def), AppUtils.getCurrency(activity), r.getMinOrderPrice()) +
                        deliverytimetext);

                // An available restaurant shows the busy label only when isBusy is "1", and an
                // unavailable one ("0") shows the closed label; any other isAvailable value leaves
                // the label as the recycled view last had it.
                if (r.getIsAvailable().equalsIgnoreCase("1")) {
                    if (r.getIsBusy().equalsIgnoreCase("1")) {
                        holder.openStatusText.setText(activity.getString(R.string.busy_now));
                        holder.openStatusText.setVisibility(View.VISIBLE);
                    } else {
                        holder.openStatusText.setVisibility(View.GONE);
                    }
                } else if (r.getIsAvailable().equalsIgnoreCase("0")) {
                    holder.openStatusText.setText(activity.getString(R.string.closed_now));
                    holder.openStatusText.setVisibility(View.VISIBLE);
                }

                try {

                    // The rating is parsed as a float and formatted; a rating that formats to
                    // exactly "0.0", a null rating or one that fails to parse hides the rating
                    // view.
                    if (r.getRating() != null) {
                        String reviewString = String.format(activity.getString(R.string.review_value),
                                Float.parseFloat(r.getRating()));

                        if (!(reviewString.equalsIgnoreCase("0.0"))) {
                            holder.ratingText.setVisibility(View.VISIBLE);
                            holder.ratingText.setText(reviewString);
                        } else {
                            holder.ratingText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ratingText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    holder.ratingText.setVisibility(View.GONE);
                    new StringBuilder().append("reviewErrr: ").append(e.getMessage());
                }

                // The listener captures featuredIndex rather than the model object, and reads the
                // list again at click time.
                holder.mainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RestaurantListBean.Featured featured = restaurantList.getFeatured().get(featuredIndex);

                        // passed on to the restaurant detail fragment
                        restaurantName = featured.getCompanyName();
                        companyLogo = featured.getCompanyLogo();

                        // Only isAvailable "1" together with isBusy "0" loads the restaurant
                        // straight away; every other combination goes to the busy/closed dialog.
                        if (featured.getIsAvailable().equalsIgnoreCase("1") && featured.getIsBusy().equalsIgnoreCase("0")) {
                            loadRestaurant(featured.getId(), activity);
                        } else {
                            DialogFragment newFragment = new BusyOrClosedDialog();
                            Bundle args = new Bundle();
                            args.putString("companyName", featured.getCompanyName());

                            // Status "0" means closed and "2" means busy; closed wins when both
                            // apply, and if neither check matches, the bundle carries no status.
                            if (featured.getIsAvailable().equalsIgnoreCase("0")) {
                                args.putString("status", "0");
                            } else if (featured.getIsBusy().equalsIgnoreCase("1")) {
                                args.putString("status", "2");
                            }

                            args.putInt("id", featured.getId());
                            // The dialog gets this adapter as its listener, which is how
                            // onConfirmed is reached when the user goes ahead.
                            args.putSerializable("OnBusyOrClosedDialogButtonSelected", RestaurantListAdapter.this);
                            newFragment.setArguments(args);
                            newFragment.show(activity.getSupportFragmentManager(), "RestaurantBusyOrClosedDialog");
                        }
                    }
                });

            } else if (getItemViewType(position) == 1) { // header with the premium gallery
                // The gallery is shown only when the premium list exists and is non-empty;
                // otherwise it is hidden so a recycled header does not keep an old gallery.
                if (restaurantList != null && restaurantList.getPremium() != null) {
                    if (restaurantList.getPremium().size() > 0) {
                        // A new GalleryAdapter is built on each bind of the header row, from the
                        // current restaurant list.
                        final GalleryAdapter galleryAdapter = new GalleryAdapter(activity, restaurantList);

                        holder.premiumGallery.setVisibility(View.VISIBLE);
                        holder.premiumGallery.setAdapter(galleryAdapter);
                        holder.premiumGallery.setSpacing(activity.getResources().getDimensionPixelSize(R.dimen.padding3));
                        // Starts at the largest multiple of the premium count not above
                        // Integer.MAX_VALUE / 2; with 4 entries, 1073741823 % 4 = 3, so the
                        // selection is 1073741820, which is 0 modulo 4.
                        holder.premiumGallery.setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % restaurantList.getPremium().size()));
                        holder.premiumGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // Gallery positions can be far larger than the list, so
                                // wrapPosition converts them back to an index into the premium
                                // list.
                                RestaurantListBean.Premium resturant = restaurantList.getPremium().get(galleryAdapter.wrapPosition(arg2));
                                // passed on to the restaurant detail fragment
                                restaurantName = resturant.getCompanyName();
                                companyLogo = resturant.getCompanyLogo();

                                if (resturant.getIsAvailable().equalsIgnoreCase("1") && resturant.getIsBusy().equalsIgnoreCase("0")) {
                                    // Premium ids are strings, so they are parsed to int here; an
                                    // id that is not numeric throws NumberFormatException inside
                                    // the click handler.
                                    loadRestaurant(Integer.parseInt
                                            (restaurantList.getPremium().get(galleryAdapter.wrapPosition(arg2)).getId()), activity);
                                } else {
                                    DialogFragment newFragment = new BusyOrClosedDialog();
                                    Bundle args = new Bundle();
                                    args.putString("companyName", resturant.getCompanyName());

                                    if (resturant.getIsAvailable().equalsIgnoreCase("0")) {
                                        args.putString("status", "0");
                                    } else if (resturant.getIsBusy().equalsIgnoreCase("1")) {
                                        args.putString("status", "2");
                                    }

                                    // The same string id is parsed again for the dialog's int id
                                    // argument.
                                    args.putInt("id", Integer.parseInt(resturant.getId()));
                                    args.putSerializable("OnBusyOrClosedDialogButtonSelected", RestaurantListAdapter.this);
                                    newFragment.setArguments(args);
                                    newFragment.show(activity.getSupportFragmentManager(), "RestaurantBusyOrClosedDialog");
                                }
                            }
                        });
                    }else{
                        holder.premiumGallery.setVisibility(View.GONE);
                    }
                } else {
                    holder.premiumGallery.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == 4) { // no restaurants
                // The empty-state layout bounces in over 500 ms on every bind of this row.
                AnimatorHelper.AnimationBuilder animation = AnimatorHelper.animate(AnimationTechnique.BounceInUp);
                animation.duration = 500L;
                animation.playOn(holder.noRestaurantsLayout);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the id the busy/closed dialog was given, and starts the same load as a tap on an
     * open restaurant.
     */
    @Override
    public void onConfirmed(int id) {
        loadRestaurant(id, activity);
    }

    /**
     * One header row and one trailing row around the featured rows, so an empty featured list
     * still gives 2 rows: the header and the empty view.
     */
    @Override
    public int getItemCount() {
        // header + featured restaurants + footer
        return restaurantList.getFeatured().size() + 2;
    }

    /**
     * With 3 featured restaurants: position 0 gives 1 (header), 1 to 3 give 2 (restaurant), and 4
     * gives 3 (footer); with none, position 1 gives 4 (empty view) instead.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : position == restaurantList.getFeatured().size() + 1 ? restaurantList.getFeatured().size() > 0 ? 3 : 4 : 2;
    }

    // method to load restaurant detail and corresponding menu items
    void loadRestaurant(int Id, final Context context) {
        // The restaurant id is written into the cart detail before the request is sent, so it is
        // set even if the request then fails.
        cartDetail.setRestId(String.valueOf(Id));
        // The cuisine id sent with the request is always 0, whatever cuisineId this adapter was
        // given.
        String url = AppUtils.buildUrl((byte) 5), params;
        params = "restId=" + Id + "&cuisineId=" + 0;
        new ApiRequest(context, url, (byte) 5, true, new ResponseListener() {
            @Override
            public void onResponse(final Object response) {

                // The progress dialog appears only once the response is in, even when the response
                // is null, and the outcome branches below each dismiss it.
                progressDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "CustomProgressDialog");

                try {
                    if (response != null) {
                        Gson gson = new Gson();
                        // Gson maps the whole response into the bean; the nested price maps are
                        // filled later from the raw JSON by parseCuisineMenus.
                        RestaurantListAdapter.this.cuisine = gson.fromJson(response.toString(), CuisineListBean.class);
                        if (RestaurantListAdapter.this.cuisine != null) {
                            // These six values are copied only when present, so a missing one
                            // keeps whatever the cart detail held from an earlier restaurant.
                            if (RestaurantListAdapter.this.cuisine.getVatTax() != null) {
                                cartDetail.setVatTax(RestaurantListAdapter.this.cuisine.getVatTax());
                            }
                            if (RestaurantListAdapter.this.cuisine.getIsPickupActive() != null) {
                                cartDetail.setIsPickupActive(RestaurantListAdapter.this.cuisine.getIsPickupActive());
                            }
                            if (RestaurantListAdapter.this.cuisine.getDeliveryCharge() != null) {
                                cartDetail.setDeliveryCharge(RestaurantListAdapter.this.cuisine.getDeliveryCharge());
                            }
                            if (RestaurantListAdapter.this.cuisine.getServiceTax() != null) {
                                cartDetail.setServiceTaxPercent(RestaurantListAdapter.this.cuisine.getServiceTax());
                            }

                            if (RestaurantListAdapter.this.cuisine.getMinOrderPrice() != null) {
                                cartDetail.setMinOrderPrice(RestaurantListAdapter.this.cuisine.getMinOrderPrice());
                            }

                            if (RestaurantListAdapter.this.cuisine.getIsAvailable() != null) {
                                cartDetail.setIsAvailable("" + RestaurantListAdapter.this.cuisine.getIsAvailable());
                            }
                            // Location and branches, unlike the values above, are reset to null
                            // when missing, so nothing from an earlier restaurant is left behind.
                            if (RestaurantListAdapter.this.cuisine.getLocation() != null) {
                                cartDetail.setLocation(RestaurantListAdapter.this.cuisine.getLocation());
                            } else {
                                cartDetail.setLocation(null);
                            }

                            if (RestaurantListAdapter.this.cuisine.getBranches() != null) {
                                cartDetail.setBranches(RestaurantListAdapter.this.cuisine.getBranches());
                            } else {
                                cartDetail.setBranches(null);
                            }
                            // Banner image, profile image and delivery status are copied as they
                            // are, nulls included.
                            cartDetail.setImageRatio16_3(RestaurantListAdapter.this.cuisine.getImageRatio16_3());
                            cartDetail.setRestProfileImg(RestaurantListAdapter.this.cuisine.getRestProfileImg());
                            cartDetail.setDeliveryStatus(RestaurantListAdapter.this.cuisine.getDeliveryStatus());

                            // Missing timings fall back to "0", and a missing advance reservation
                            // to an empty string.
                            if (RestaurantListAdapter.this.cuisine.getDeliveryTime() != null) {
                                cartDetail.setDeliveryTime(RestaurantListAdapter.this.cuisine.getDeliveryTime());
                            } else {
                                cartDetail.setDeliveryTime("0");
                            }

                            if (RestaurantListAdapter.this.cuisine.getAdvanceReservation() != null) {
                                cartDetail.setAdvanceReservation(RestaurantListAdapter.this.cuisine.getAdvanceReservation());
                            } else {
                                cartDetail.setAdvanceReservation("");
                            }
                            if (RestaurantListAdapter.this.cuisine.getPrepresionTime() != null) {
                                cartDetail.setPrepresionTime(RestaurantListAdapter.this.cuisine.getPrepresionTime());
                            } else {
                                cartDetail.setPrepresionTime("0");
                            }

                            // Only the first offer whose category is 1 or 2 is copied into the
                            // cart detail. If no offer matches, or the list is empty or missing,
                            // the offer fields are reset.
                            boolean offerApplied = false;
                            if (RestaurantListAdapter.this.cuisine.getOffers() != null && RestaurantListAdapter.this.cuisine.getOffers().size() > 0) {
                                // use the first offer of category 1 or 2
                                for (int i = 0; i < RestaurantListAdapter.this.cuisine.getOffers().size(); i++) {
                                    // A category id that does not parse as an int throws here, and
                                    // the outer catch then dismisses the progress dialog and shows
                                    // the error message.
                                    if (Integer.parseInt(RestaurantListAdapter.this.cuisine.getOffers().get(i)
                                            .getCatId()) == 1 || Integer.parseInt(RestaurantListAdapter.this.cuisine.getOffers().get(i)
                                            .getCatId()) == 2) {
                                        // For example, offers with category ids "3", "2" and "1"
                                        // select index 1; each of that offer's fields is copied
                                        // only when non-null, so a missing one keeps the value the
                                        // cart detail already had.
                                        if (RestaurantListAdapter.this.cuisine.getOffers().get(i).getDiscountAmount() != null) {
                                            cartDetail.setDiscount(Double.parseDouble(RestaurantListAdapter.this.cuisine
                                                    .getOffers().get(i).getDiscountAmount()));
                                        }
                                        if (RestaurantListAdapter.this.cuisine.getOffers().get(i).getMinimumPurchase() != null) {
                                            cartDetail.setMinimumOfferOrder(Double.parseDouble(RestaurantListAdapter.this.cuisine
                                                    .getOffers().get(i).getMinimumPurchase()));
                                        }
                                        if (RestaurantListAdapter.this.cuisine.getOffers().get(i).getCatId() != null) {
                                            cartDetail.setCatId(Integer.parseInt(RestaurantListAdapter.this.cuisine
                                                    .getOffers().get(i).getCatId()));
                                        }
                                        if (RestaurantListAdapter.this.cuisine.getOffers().get(i).getMaximumPurchase() != null) {
                                            // The maximum purchase is parsed as an int, while the
                                            // discount and minimum purchase are parsed as doubles.
                                            cartDetail.setMaximumOfferorder(Integer.parseInt(RestaurantListAdapter.this.cuisine
                                                    .getOffers().get(i).getMaximumPurchase()));
                                        }

                                        if (RestaurantListAdapter.this.cuisine.getOffers().get(i).getOfferId() != null) {
                                            cartDetail.setOfferId(RestaurantListAdapter.this.cuisine
                                                    .getOffers().get(i).getOfferId());
                                        }
                                        cartDetail.setOfferType(RestaurantListAdapter.this.cuisine.getOffers().get(i).getName());
                                        offerApplied = true;
                                        break;
                                    }
                                }
                            }
                            // Resets every offer field together so that no discount from an
                            // earlier restaurant survives.
                            if (!offerApplied) {
                                cartDetail.setDiscount(0);
                                cartDetail.setOfferId("0");
                                cartDetail.setMinimumOfferOrder(0);
                                cartDetail.setCatId(0);
                                cartDetail.setMaximumOfferorder(0);

                                cartDetail.setOfferType("");
                            }

                            // open the restaurant only when it has a menu
                            if (RestaurantListAdapter.this.cuisine.getCuisine() != null && RestaurantListAdapter.this.cuisine.getCuisine().size() > 0) {

                                // The price parsing runs in doInBackground, off the main thread,
                                // and the screen change runs in onPostExecute, on the main thread,
                                // after parsing has finished.
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        // Fills the price maps into the same cuisine object that
                                        // onPostExecute then stores.
                                        return parseCuisineMenus();
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);

                                        // setting the cuisine object with all deeply nested menu list for the next transaction


                                        StoreEntityBean.getInstance().setCuisineListBean(RestaurantListAdapter.this.cuisine);

                                        // The cuisine is stored in StoreEntityBean before the
                                        // progress dialog is dismissed and before the detail
                                        // fragment is created.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }

                                        // The fragment's name and logo arguments come from the
                                        // adapter fields set by the tap that started this load;
                                        // their keys are string resources.
                                        RestaurantDetailFragment restaurantFrag = new RestaurantDetailFragment();

                                        Bundle args = new Bundle();
                                        args.putString(context.getString(R.string.name), restaurantName);
                                        args.putString(context.getString(R.string.company_logo), companyLogo);
                                        restaurantFrag.setArguments(args);

                                        ((PikaFoodMainActivity) context).showFragment("RESTRAUNT", restaurantFrag, true, true);


                                    }

                                    // parses the nested item prices and add-on prices into the menu beans
                                    private Void parseCuisineMenus() {
                                        // Provides the Gson type tokens used to read the item
                                        // price and add-on price maps.
                                        ItemPriceParser itemPriceParser = new ItemPriceParser();

                                        // Reads the raw response again with org.json, because Gson
                                        // has already built the beans but the price maps are
                                        // filled from the JSON here.
                                        String data = response.toString();
                                        CuisineListBean c = RestaurantListAdapter.this.cuisine;

                                        try {
                                            JSONObject mainjsonObject = new JSONObject(data);
                                            // The loop indices i, j, i2 and i3 are used directly
                                            // on the Gson beans, which relies on the beans listing
                                            // cuisines, menus, add-ons and sub-add-ons in the same
                                            // order as the JSON arrays.
                                            JSONArray cuisineArray = mainjsonObject.optJSONArray("cuisine");
                                            if (cuisineArray != null) {
                                                for (int i = 0; i < cuisineArray.length(); i++) {
                                                    JSONArray menuArray = cuisineArray.optJSONObject(i).optJSONArray("menu");
                                                    if (menuArray != null) {
                                                        for (int j = 0; j < menuArray.length(); j++) {
                                                            JSONObject ob = menuArray.optJSONObject(j);
                                                            JSONArray itemPricesArray = ob.optJSONArray("itemPrices");
                                                            if (itemPricesArray != null) {
                                                                // Each element of itemPrices replaces the map set by
                                                                // the one before, so the menu keeps the map built
                                                                // from the last element.
                                                                for (int k = 0; k < itemPricesArray.length(); k++) {
                                                                    JSONObject itemPriceObject = itemPricesArray.optJSONObject(k);
                                                                    HashMap itemPriceMap =
                                                                            new Gson().fromJson(itemPriceObject.toString(),
                                                                                    itemPriceParser.new TypetokenItemPriceParser().getType());
                                                                    c.getCuisine().get(i).getMenu().get(j).setItemPriceMap(itemPriceMap);
                                                                }
                                                            }

                                                            // Add-on prices sit two levels below each menu item:
                                                            // itemAddonss, then subAddOnsData.
                                                            JSONArray iteminfo = ob.optJSONArray("itemAddonss");
                                                            if (iteminfo != null) {
                                                                for (int i2 = 0; i2 < iteminfo.length(); i2++) {

                                                                    JSONObject infoobject = iteminfo.optJSONObject(i2);

                                                                    JSONArray iteminfo_addon_Array = infoobject.optJSONArray("subAddOnsData");

                                                                    if (iteminfo_addon_Array != null) {

                                                                        for (int i3 = 0; i3 < iteminfo_addon_Array.length(); i3++) {

                                                                            // Unlike the opt calls around it, getJSONObject
                                                                            // throws for a non-object entry, which ends the
                                                                            // whole walk through the catch below.
                                                                            JSONObject obj = iteminfo_addon_Array.getJSONObject(i3);

                                                                            // Stays empty when addOnsPrice is missing, null or a
                                                                            // number.
                                                                            HashMap<String, String> addOnPrices = new HashMap<String, String>();

                                                                            // addOnsPrice comes in three shapes: an object read
                                                                            // as a map, a plain string stored under the key
                                                                            // "addOnsPrice", or an array of objects.
                                                                            if (obj.opt("addOnsPrice") instanceof JSONObject) {
                                                                                JSONObject objs = obj.getJSONObject("addOnsPrice");

                                                                                addOnPrices =
                                                                                        new Gson().fromJson(objs.toString(),
                                                                                                itemPriceParser.new TypetokenItemPriceParserAddOn().getType());

                                                                            } else if (obj.opt("addOnsPrice") instanceof String) {
                                                                                // A string price becomes a one-entry map keyed
                                                                                // "addOnsPrice".
                                                                                addOnPrices.put("addOnsPrice", obj.optString("addOnsPrice"));

                                                                            } else if (obj.opt("addOnsPrice") instanceof JSONArray) {

                                                                                JSONArray addonspriceArray = (JSONArray) obj.get("addOnsPrice");
                                                                                if (addonspriceArray != null) {
                                                                                    // Each array element replaces the map from the one
                                                                                    // before, so only the last element's prices are
                                                                                    // kept.
                                                                                    for (int index = 0; index < addonspriceArray.length(); index++) {

                                                                                        JSONObject addOnsPrice = addonspriceArray.getJSONObject(index);

                                                                                        addOnPrices =
                                                                                                new Gson().fromJson(addOnsPrice.toString(),
                                                                                                        itemPriceParser.new TypetokenItemPriceParserAddOnArray().getType());

                                                                                    }
                                                                                }
                                                                            }

                                                                            // Follows the same four indices into the bean tree
                                                                            // and attaches the map to that sub-add-on.
                                                                            c.getCuisine().get(i)
                                                                                    .getMenu().get(j).getItemAddonss().get(i2).getSubAddOnsData().get(i3).setAddOnPrice(addOnPrices);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            }

                                        } catch (Exception e) {
                                            // An exception stops the walk but keeps the maps
                                            // already set, and onPostExecute still opens the
                                            // restaurant.
                                            e.printStackTrace();
                                        }
                                        // The task has no result; its output is the price maps set
                                        // on the cuisine object.
                                        return null;
                                    }
                                }.execute();
                            } else {
                                // menu list empty - show toast
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                AppUtils.showToast(context, context.getResources().getString(R.string.coming_soon));
                            }
                        } else {
                            // cuisine list null - show toast
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showToast(context, context.getResources().getString(R.string.coming_soon));
                        }
                    } else {
                        // no response - show toast
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A null response shows the generic error message, while a restaurant with
                        // no menu shows the coming-soon message.
                        AppUtils.showToast(context, context.getResources().getString(R.string.response_error));
                    }

                } catch (Exception e) {
                    // Any exception while handling the response still dismisses the progress
                    // dialog, so it is never left on screen, and shows the error message.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    new StringBuilder().append("Error: ").append(e);
                    AppUtils.showToast(context, context.getResources().getString(R.string.response_error));
                }
            }
        }, params);
    }

    /**
     * Holds the views of any of the four row layouts, and on creation also wires the
     * activity-level offers view to the offers dialog.
     */
    final class RestaurantHolder extends RecyclerView.ViewHolder {
        private ImageView backImage;
        private RelativeLayout mainItem;
        private TextView openStatusText;
        private TextView restaurantNameText;
        private TextView offerBadge;
        private TextView ratingText;
        private TextView minimumOrderText;
        private Gallery premiumGallery;
        private LinearLayout noRestaurantsLayout;

        RestaurantHolder(View v) {
            super(v);

            // findViewById returns null for ids the row's layout does not contain, so for each row
            // type only some of these fields are set.
            backImage = (ImageView) v.findViewById(R.id.backImage);

            mainItem = (RelativeLayout) v.findViewById(R.id.mainItem);

            openStatusText = (TextView) v.findViewById(R.id.openStatusTv);
            ratingText = (TextView) v.findViewById(R.id.ratingBar);
            restaurantNameText = (TextView) v.findViewById(R.id.restaurentname);
            offerBadge = (TextView) v.findViewById(R.id.isOfferAvailbale);

            premiumGallery = (Gallery) v.findViewById(R.id.gallery);
            minimumOrderText = (TextView) v.findViewById(R.id.minimumOrderTv);

            // Looked up in the activity, not in the row, so every holder finds the same view.
            offersLayout = (LinearLayout) activity.findViewById(R.id.offers);

            // Each new holder sets the listener again; the view keeps only the latest one, and
            // each of them runs the same request and dialog.
            offersLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Context context = activity;

                    String url, params;
                    url = AppUtils.buildUrl((byte) 9);
                    // The offers are requested for the city and location currently held in the
                    // cart detail.
                    params = "cityId=" + cartDetail.getCityId() + "&locationId=" + cartDetail.getLocationId();
                    new ApiRequest(context, url, (byte) 9, true, new ResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            if (response != null) {
                                Gson gson = new Gson();
                                // The parsed offers are stored in StoreEntityBean even when the
                                // list turns out to be empty.
                                offerBean = gson.fromJson(response.toString(), OfferBean.class);
                                StoreEntityBean.getInstance().setOfferBean(offerBean);

                                if (offerBean != null && offerBean.getOffers() != null && offerBean.getOffers().size() > 0) {

                                    // The local final copy keeps the dialog's click handler on
                                    // this response's offers even if another request later
                                    // replaces the offerBean field.
                                    final OfferBean shownOfferBean = offerBean;

                                    final Dialog dialog;
                                    Display display = activity.getWindowManager().getDefaultDisplay();
                                    Rect rectangle = new Rect();
                                    Window window = activity.getWindow();
                                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                                    // The top of the visible display frame is taken as the status
                                    // bar height.
                                    int statusBarHeight = rectangle.top;

                                    int deviceWidth = display.getWidth();
                                    int deviceHeight = display.getHeight();

                                    dialog = new Dialog(activity);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.offer_dialog);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    // The dialog fills the screen width and the height below the
                                    // status bar; on a 1920-pixel-high display with a 72-pixel
                                    // status bar that is 1848 pixels.
                                    dialog.getWindow().setLayout(deviceWidth, deviceHeight - statusBarHeight);

                                    final OfferCoverFlowAdapter adapter = new OfferCoverFlowAdapter(activity, shownOfferBean);
                                    OfferCoverFlow coverFlow = (OfferCoverFlow) dialog.findViewById(R.id.offerCoverFlow);

                                    final TextView countTV = (TextView) dialog.findViewById(R.id.countTV);

                                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closebtn);
                                    closeButton.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            dialog.dismiss();
                                        }
                                    });
                                    coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            if (shownOfferBean.getOffers() != null) {
                                                // passed on to the restaurant detail fragment
                                                companyLogo = shownOfferBean.getOffers().get(position).getCompanyLogo();
                                                restaurantName = shownOfferBean.getOffers().get(position).getCompanyName();

                                                if (shownOfferBean.getOffers().get(position).getIsAvailable().equalsIgnoreCase("1") &&
                                                        shownOfferBean.getOffers().get(position).getIsBusy().equalsIgnoreCase("0")) {
                                                    loadRestaurant(shownOfferBean.getOffers().get(position).getRestId(), activity);
                                                } else {
                                                    DialogFragment newFragment = new BusyOrClosedDialog();
                                                    OfferBean.Offers offers = shownOfferBean.getOffers().get(position);
                                                    Bundle args = new Bundle();
                                                    args.putString("companyName", offers.getCompanyName());

                                                    if (offers.getIsAvailable().equalsIgnoreCase("0")) {
                                                        args.putString("status", "0");
                                                    } else if (offers.getIsBusy().equalsIgnoreCase("1")) {
                                                        args.putString("status", "2");
                                                    }

                                                    args.putInt("id", offers.getRestId());
                                                    args.putSerializable("OnBusyOrClosedDialogButtonSelected", RestaurantListAdapter.this);
                                                    newFragment.setArguments(args);
                                                    newFragment.show(activity.getSupportFragmentManager(), "RestaurantBusyOrClosedDialog");
                                                }
                                            }

                                            // The offers dialog is dismissed after any tap on an
                                            // entry, whether the restaurant is loaded or the
                                            // busy/closed dialog is shown.
                                            dialog.dismiss();
                                        }
                                    });
                                    coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            // Positions count from 0, so the first of 5 offers
                                            // reads "1 of 5".
                                            countTV.setText((position + 1) + " of " + adapter.getCount());
                                        }

                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                    coverFlow.setAdapter(adapter);
                                    // The cover flow takes half the display height, for example
                                    // 960 pixels on a 1920-pixel display.
                                    coverFlow.getLayoutParams().height = deviceHeight / 2;
                                    coverFlow.setUnselectedAlpha(1.0f);
                                    coverFlow.setUnselectedSaturation(0.0f);
                                    coverFlow.setUnselectedScale(0.8f);
                                    coverFlow.setSpacing(0);
                                    coverFlow.setMaxRotation(0);
                                    coverFlow.setScaleDownGravity(0.5f);
                                    // The cover-flow settings above give flat, unrotated, unspaced
                                    // entries, with unselected ones at full opacity, no saturation
                                    // and 80% scale; the maximum action distance is passed as
                                    // well.
                                    coverFlow.setActionDistance(Integer.MAX_VALUE);

                                    dialog.show();
                                } else {
                                    // An empty or missing offer list shows the same error message
                                    // as a null response.
                                    AppUtils.showToast(context, context.getResources().getString(R.string.response_error));
                                }
                            } else {
                                AppUtils.showToast(context, context.getResources().getString(R.string.response_error));
                            }
                        }

                    }, params);
                }
            });

            // Found in the row's own view and set only for the empty-state layout, where
            // onBindViewHolder animates it.
            noRestaurantsLayout = (LinearLayout) v.findViewById(R.id.noRestaurants);
        }
    }
}
