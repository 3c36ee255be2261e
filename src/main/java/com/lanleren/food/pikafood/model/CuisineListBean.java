/*
 * Models one restaurant's reply as nested Serializable classes that Gson fills by their
 * @SerializedName keys. The tree runs from Cuisine sections to Menu items, then to add-on groups,
 * then to their sub-add-ons, alongside flat lists of locations, branches, cuisine names, offers
 * and reviews. Every scalar, even charges, taxes and times, is kept as a String, so any arithmetic
 * must parse it and cope with null when a key is absent. Three fields are set by callers after
 * parsing rather than by the reply: the item price map, each sub-add-on's price map and its
 * selected flag.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gson response of getRestaurantCuisineList: one restaurant's details, its menu by cuisine, its
 * delivery locations, branches, offers and reviews. The item and add-on prices are not mapped by
 * Gson: RestaurantListAdapter reads them from the raw JSON into the price maps.
 */
public class CuisineListBean implements Serializable {
    /**
     * Menu sections in reply order. Each Cuisine groups its menu items under one section name.
     */
    @SerializedName("cuisine")
    private ArrayList<Cuisine> cuisine;
    @SerializedName("location")
    private ArrayList<Location> location;
    @SerializedName("branches")
    private ArrayList<Branches> branches;
    @SerializedName("restaurantCuisines")
    private ArrayList<RestaurantCuisines> restaurantCuisines;
    @SerializedName("offers")
    private ArrayList<Offers> offers;
    /**
     * Declared with the nested ReviewListBean type below. It is the only list here that has a
     * setter, so callers can swap the whole review list without reparsing.
     */
    @SerializedName("review")
    private ArrayList<ReviewListBean> review;
    /**
     * Parsed as text on its own, and nothing here ties it to the size of the review list.
     */
    @SerializedName("reviewCount")
    private String reviewCount;
    /**
     * The availability and busy flags stay as the server's raw Strings. No value is interpreted in
     * this class, so checks must compare against the exact strings the server sends.
     */
    @SerializedName("isAvailable")
    private String isAvailable;
    @SerializedName("isBusy")
    private String isBusy;
    @SerializedName("isPickupActive")
    private String isPickupActive;
    @SerializedName("deliveryStatus")
    private String deliveryStatus;
    @SerializedName("deliveryTime")
    private String deliveryTime;
    /**
     * These are restaurant-wide values. Location below carries its own deliveryCharge and
     * minOrderAmount, and this class does not choose between the two.
     */
    @SerializedName("deliveryCharge")
    private String deliveryCharge;
    @SerializedName("minOrderPrice")
    private String minOrderPrice;
    /**
     * Tax values stay as raw text. Parse them before use, e.g. with Double.parseDouble, and expect
     * null if the key is missing, which would otherwise throw.
     */
    @SerializedName("serviceTax")
    private String serviceTax;
    @SerializedName("vatTax")
    private String vatTax;
    /**
     * Gson matches the annotation value, not the field name. The Java field can be renamed, but
     * the key string must stay exactly as the server spells it.
     */
    @SerializedName("prepresionTime")
    private String prepresionTime;
    @SerializedName("advanceReservation")
    private String advanceReservation;
    @SerializedName("acceptCreditCards")
    private String acceptCreditCards;
    /**
     * Opening and closing times are kept as text in the server's format, and no time parsing
     * happens here.
     */
    @SerializedName("openTime")
    private String openTime;
    @SerializedName("closeTime")
    private String closeTime;
    @SerializedName("imageRatio16_3")
    private String imageRatio16_3;
    @SerializedName("restProfileImg")
    private String restProfileImg;

    public ArrayList<Cuisine> getCuisine() {
        return cuisine;
    }

    public ArrayList<Location> getLocation() {
        return location;
    }

    public ArrayList<Branches> getBranches() {
        return branches;
    }

    public ArrayList<RestaurantCuisines> getRestaurantCuisines() {
        return restaurantCuisines;
    }

    public ArrayList<Offers> getOffers() {
        return offers;
    }

    public ArrayList<ReviewListBean> getReview() {
        return review;
    }

    /**
     * Replaces the reference outright. The new list is what gets written if the bean is later
     * serialized.
     */
    public void setReview(ArrayList<ReviewListBean> review) {
        this.review = review;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public String getIsBusy() {
        return isBusy;
    }

    public String getIsPickupActive() {
        return isPickupActive;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getMinOrderPrice() {
        return minOrderPrice;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public String getVatTax() {
        return vatTax;
    }

    public String getPrepresionTime() {
        return prepresionTime;
    }

    public String getAdvanceReservation() {
        return advanceReservation;
    }

    public String getAcceptCreditCards() {
        return acceptCreditCards;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getImageRatio16_3() {
        return imageRatio16_3;
    }

    public String getRestProfileImg() {
        return restProfileImg;
    }

    /**
     * One named menu section with the items listed under it.
     */
    public static class Cuisine implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("menu")
        private ArrayList<Menu> menu;

        public String getName() {
            return name;
        }

        public ArrayList<Menu> getMenu() {
            return menu;
        }

        /**
         * A single menu item. The popular and spicy flags, like the price type, are raw Strings
         * left to the reader to interpret.
         */
        public static class Menu implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("itemName")
            private String itemName;
            @SerializedName("itemDescription")
            private String itemDescription;
            @SerializedName("itemImage")
            private String itemImage;
            @SerializedName("itemPriceType")
            private String itemPriceType;
            @SerializedName("type")
            private String type;
            @SerializedName("isPopular")
            private String isPopular;
            @SerializedName("isSpicy")
            private String isSpicy;
            /** One entry per price group, each a map of price type to amount. */
            @SerializedName("itemPrices")
            private ArrayList<HashMap<String, String>> itemPrices;
            /** Filled from the raw JSON after parsing (no JSON key of its own). */
            private HashMap<String, String> itemPriceMap;
            /**
             * The add-on groups offered with this item. Each group holds its limits, count and
             * minCount, as Strings and its choices under subAddOnsData.
             */
            @SerializedName("itemAddonss")
            private ArrayList<ItemAddonss> itemAddonss;

            public String getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public String getItemImage() {
                return itemImage;
            }

            public String getItemPriceType() {
                return itemPriceType;
            }

            public String getType() {
                return type;
            }

            public String getIsPopular() {
                return isPopular;
            }

            public String getIsSpicy() {
                return isSpicy;
            }

            public ArrayList<HashMap<String, String>> getItemPrices() {
                return itemPrices;
            }

            public HashMap<String, String> getItemPriceMap() {
                return itemPriceMap;
            }

            /**
             * Until this is called, getItemPriceMap returns null, so code that reads the map
             * before the post-parse fill must handle null.
             */
            public void setItemPriceMap(HashMap<String, String> itemPriceMap) {
                this.itemPriceMap = itemPriceMap;
            }

            public ArrayList<ItemAddonss> getItemAddonss() {
                return itemAddonss;
            }

            /**
             * One add-on group of a menu item, with its identifier, name, count limits and the
             * options a user can pick from.
             */
            public static class ItemAddonss implements Serializable {
                @SerializedName("addOnsId")
                private String addOnsId;
                @SerializedName("name")
                private String name;
                @SerializedName("count")
                private String count;
                @SerializedName("minCount")
                private String minCount;
                /**
                 * The selectable options of this group. The list is null if the reply omits the
                 * key.
                 */
                @SerializedName("subAddOnsData")
                private ArrayList<SubAddOnsData> subAddOnsData;

                public String getAddOnsId() {
                    return addOnsId;
                }

                public String getName() {
                    return name;
                }

                public String getCount() {
                    return count;
                }

                public String getMinCount() {
                    return minCount;
                }

                public ArrayList<SubAddOnsData> getSubAddOnsData() {
                    return subAddOnsData;
                }

                /**
                 * One option inside an add-on group. Its price arrives through setAddOnPrice, not
                 * Gson's annotated keys.
                 */
                public static class SubAddOnsData implements Serializable {
                    @SerializedName("subAddOnId")
                    private String subAddOnId;
                    @SerializedName("subAddOnName")
                    private String subAddOnName;
                    @SerializedName("subAddOnType")
                    private String subAddOnType;
                    /** Filled from the raw JSON "addOnsPrice" (an object, a string or an array) after parsing. */
                    private HashMap<String, String> addOnPrice;
                    /**
                     * Has no annotation, so Gson would fill it only from a literal "selected" key.
                     * Otherwise it starts false, and callers change it through setIsSelected.
                     */
                    private boolean selected;

                    public String getSubAddOnId() {
                        return subAddOnId;
                    }

                    public String getSubAddOnName() {
                        return subAddOnName;
                    }

                    public String getSubAddOnType() {
                        return subAddOnType;
                    }

                    public HashMap<String, String> getAddOnPrice() {
                        return addOnPrice;
                    }

                    /**
                     * getAddOnPrice returns null until this runs, so readers must not assume a map
                     * exists right after parsing.
                     */
                    public void setAddOnPrice(HashMap<String, String> addOnPrice) {
                        this.addOnPrice = addOnPrice;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    /**
                     * Changes only this instance. Because the class is Serializable, the flag
                     * travels with the object when it is written to an Intent or Bundle.
                     */
                    public void setIsSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }

    /**
     * A place the restaurant delivers to, with its charge and minimum order.
     */
    public static class Location implements Serializable {
        /**
         * Gson matches the location key literally, and the same key name appears on LoginBean's
         * saved addresses.
         */
        @SerializedName("locationId")
        private String locationId;
        @SerializedName("locationName")
        private String locationName;
        @SerializedName("zoneId")
        private String zoneId;
        /**
         * Per-location charge and minimum as Strings. These are separate from the restaurant-level
         * deliveryCharge and minOrderPrice fields above.
         */
        @SerializedName("deliveryCharge")
        private String deliveryCharge;
        @SerializedName("minOrderAmount")
        private String minOrderAmount;

        public String getLocationId() {
            return locationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getDeliveryCharge() {
            return deliveryCharge;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }
    }

    /**
     * A branch of the restaurant, identified by branchId, with a display name and address text.
     */
    public static class Branches implements Serializable {
        @SerializedName("branchId")
        private String branchId;
        @SerializedName("name")
        private String name;
        @SerializedName("address")
        private String address;

        public String getBranchId() {
            return branchId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Only the names of the cuisine types served. Unlike Cuisine, it carries no menu items.
     */
    public static class RestaurantCuisines implements Serializable {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * An offer: catId 1 is a flat discount, 2 a percentage.
     */
    public static class Offers implements Serializable {
        @SerializedName("offerId")
        private String offerId;
        @SerializedName("name")
        private String name;
        /**
         * The category decides how discountAmount is read. A value of "10" with catId "1" takes 10
         * off, while with catId "2" it takes 10 % (5 off a purchase of 50). The purchase bounds
         * stay as raw Strings.
         */
        @SerializedName("catId")
        private String catId;
        @SerializedName("discountAmount")
        private String discountAmount;
        @SerializedName("minimumPurchase")
        private String minimumPurchase;
        @SerializedName("maximumPurchase")
        private String maximumPurchase;

        public String getOfferId() {
            return offerId;
        }

        public String getName() {
            return name;
        }

        public String getCatId() {
            return catId;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getMinimumPurchase() {
            return minimumPurchase;
        }

        public String getMaximumPurchase() {
            return maximumPurchase;
        }
    }

    /**
     * A single review. The snake_case keys rest_id and created_at are matched literally, and the
     * creation time is raw text with no date parsing.
     */
    public static class ReviewListBean implements Serializable {
        @SerializedName("rest_id")
        private String rest_id;
        @SerializedName("userName")
        private String userName;
        @SerializedName("feedback")
        private String feedback;
        @SerializedName("created_at")
        private String created_at;

        public String getRest_id() {
            return rest_id;
        }

        public String getUserName() {
            return userName;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
