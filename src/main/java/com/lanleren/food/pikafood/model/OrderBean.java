/*
 * Holds a user's order reply: a result code, an error message, the running orders and the order
 * history. Both lists describe their items with the same OrderHistory.MenuItem class. That class
 * nests the priced MenuAddons, their add-on groups and the chosen sub-add-ons. Amounts are Strings
 * everywhere except OrderHistory.totalAmount, which Gson reads as a double.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getOrderStatus: the user's running orders and the order history.
 */
public class OrderBean implements Serializable {
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * Running orders, null if the reply omits the key.
     */
    @SerializedName("orderStatus")
    private ArrayList<OrderStatus> orderStatus;
    @SerializedName("orderHistory")
    private ArrayList<OrderHistory> orderHistory;

    public int getResult_code() {
        return result_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<OrderStatus> getOrderStatus() {
        return orderStatus;
    }

    public ArrayList<OrderHistory> getOrderHistory() {
        return orderHistory;
    }

    /**
     * A running order, with its status, times, pickup flag, totals and the items ordered.
     */
    public static class OrderStatus implements Serializable {
        @SerializedName("status")
        private String status;
        @SerializedName("createdOn")
        private String createdOn;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        @SerializedName("isPickUp")
        private String isPickUp;
        /**
         * Text here, unlike OrderHistory.totalAmount, so the two must be handled differently.
         */
        @SerializedName("totalAmount")
        private String totalAmount;
        /**
         * Reuses OrderHistory.MenuItem, so a change to that class changes how both running and
         * past orders parse.
         */
        @SerializedName("menu")
        private ArrayList<OrderHistory.MenuItem> menu;
        @SerializedName("serviceTax")
        private String serviceTax;

        public String getServiceTax() {
            return serviceTax;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getIsPickUp() {
            return isPickUp;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public ArrayList<OrderHistory.MenuItem> getMenu() {
            return menu;
        }
    }

    /**
     * A past order. Its items sit under CartBean's keys, so that the order can be turned into a cart again through JSON.
     */
    public static class OrderHistory implements Serializable {
        @SerializedName("restId")
        private String restId;
        @SerializedName("orderUniqueId")
        private String orderUniqueId;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogo")
        private String companyLogo;
        @SerializedName("restProfileImg")
        private String restProfileImg;
        /**
         * A double, so a missing key gives 0.0, and a JSON value that is not a number makes Gson
         * fail to parse the reply.
         */
        @SerializedName("totalAmount")
        private double totalAmount;
        @SerializedName("createdOn")
        private String createdOn;
        /**
         * Delivery and pickup markers stay as raw Strings.
         */
        @SerializedName("deliveryCheck")
        private String deliveryCheck;
        @SerializedName("isPickUp")
        private String isPickUp;
        /**
         * Where the order went: the country and city as the server gives them, plus the location,
         * address and branch ids.
         */
        @SerializedName("country")
        private String country;
        @SerializedName("city")
        private String city;
        @SerializedName("locationId")
        private String locationId;
        @SerializedName("addressId")
        private String addressId;
        @SerializedName("branchId")
        private String branchId;
        /**
         * The tax value and its percent are separate Strings, and nothing here checks that they
         * agree.
         */
        @SerializedName("serviceTax")
        private String serviceTax;
        @SerializedName("serviceTaxPercent")
        private String serviceTaxPercent;
        /**
         * The field name differs from the JSON key. Gson follows the annotation, so the key "menu"
         * fills this list.
         */
        @SerializedName("menu")
        private ArrayList<MenuItem> menuItem;

        public String getRestId() {
            return restId;
        }

        public String getOrderUniqueId() {
            return orderUniqueId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getRestProfileImg() {
            return restProfileImg;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getDeliveryCheck() {
            return deliveryCheck;
        }

        public String getIsPickUp() {
            return isPickUp;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getLocationId() {
            return locationId;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getServiceTax() {
            return serviceTax;
        }

        public String getServiceTaxPercent() {
            return serviceTaxPercent;
        }

        public ArrayList<MenuItem> getMenuItem() {
            return menuItem;
        }

        /**
         * One ordered item. Its rate, price and quantity are separate Strings that this class does
         * not relate to each other.
         */
        public static class MenuItem implements Serializable {
            @SerializedName("menuId")
            private String menuId;
            @SerializedName("itemName")
            private String itemName;
            @SerializedName("itemImage")
            private String itemImage;
            @SerializedName("quantity")
            private String quantity;
            @SerializedName("rate")
            private String rate;
            @SerializedName("price")
            private String price;
            /**
             * Free text from the order, or null when none was given.
             */
            @SerializedName("specialRequest")
            private String specialRequest;
            @SerializedName("menuAddons")
            private ArrayList<MenuAddons> menuAddons;

            public String getItemName() {
                return itemName;
            }

            public String getItemImage() {
                return itemImage;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getRate() {
                return rate;
            }

            public ArrayList<MenuAddons> getMenuAddons() {
                return menuAddons;
            }

            /**
             * A priced variant of the ordered item, with the price type, sub-type and amount as
             * Strings, and the add-on groups chosen with it.
             */
            public static class MenuAddons implements Serializable {
                @SerializedName("menuId")
                private String menuId;
                @SerializedName("menuName")
                private String menuName;
                @SerializedName("menuPriceType")
                private String menuPriceType;
                @SerializedName("menuPriceSubType")
                private String menuPriceSubType;
                @SerializedName("menuPrice")
                private String menuPrice;
                @SerializedName("itemAddonss")
                private ArrayList<ItemAddonss> itemAddonss;

                public ArrayList<ItemAddonss> getItemAddonss() {
                    return itemAddonss;
                }

                public static class ItemAddonss implements Serializable {
                    /**
                     * The key here is addOnId, whereas CuisineListBean's add-on groups use
                     * addOnsId. The two ItemAddonss classes parse different keys and cannot be
                     * swapped.
                     */
                    @SerializedName("addOnId")
                    private String addOnId;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("subAddOnsData")
                    private ArrayList<SubAddOnsData> subAddOnsData;

                    public ArrayList<SubAddOnsData> getSubAddOnsData() {
                        return subAddOnsData;
                    }

                    public static class SubAddOnsData implements Serializable {
                        @SerializedName("subAddOnId")
                        private String subAddOnId;
                        @SerializedName("subAddOnName")
                        private String subAddOnName;
                        /**
                         * A single price String per chosen option. By contrast, CuisineListBean's
                         * SubAddOnsData holds a price map that is set after parsing.
                         */
                        @SerializedName("subAddOnPrice")
                        private String subAddOnPrice;
                        @SerializedName("subAddOnType")
                        private String subAddOnType;

                        public String getSubAddOnName() {
                            return subAddOnName;
                        }

                        public String getSubAddOnPrice() {
                            return subAddOnPrice;
                        }
                    }
                }
            }
        }
    }
}
