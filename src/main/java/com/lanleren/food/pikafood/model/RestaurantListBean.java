/*
 * Gson fills the outcome and the three lists. featured and premium also have setters, so a caller
 * can swap in a filtered list. Together with clone, this gives a copy whose lists are replaced
 * while the parsed original keeps its own. result_code is a primitive int, so a missing key reads
 * 0. Featured and Premium describe restaurants in two shapes: Featured's id is an int and
 * Premium's is a String, so matching them needs a conversion. Numeric-looking values such as
 * rating and minOrderPrice stay strings.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getAllRestaurantList: the restaurants of a location (featured list and premium
 * gallery) and the cuisine categories to filter them by.
 */
public class RestaurantListBean implements Serializable, Cloneable {
    /**
     * A primitive int: an absent "result_code" reads 0, not null.
     */
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("success_msg")
    private String success_msg;
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * Null when the response has no "featured" key. Check it before iterating.
     */
    @SerializedName("featured")
    private ArrayList<Featured> featured;
    @SerializedName("premium")
    private ArrayList<Premium> premium;
    @SerializedName("cuisineCategory")
    private ArrayList<CuisineCategory> cuisineCategory;

    public int getResult_code() {
        return result_code;
    }

    public String getSuccess_msg() {
        return success_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<Featured> getFeatured() {
        return featured;
    }

    /**
     * Replaces the reference only. On a clone this leaves the original's list untouched, but
     * adding or removing elements in a shared list instead of calling this changes both objects.
     */
    public void setFeatured(ArrayList<Featured> featured) {
        this.featured = featured;
    }

    public ArrayList<Premium> getPremium() {
        return premium;
    }

    public void setPremium(ArrayList<Premium> premium) {
        this.premium = premium;
    }

    public ArrayList<CuisineCategory> getCuisineCategory() {
        return cuisineCategory;
    }

    /**
     * Shallow copy: the clone shares the lists with the original until a setter replaces one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as is. Implementing Cloneable is what stops it from
        // throwing CloneNotSupportedException.
        return super.clone();
    }

    /**
     * A restaurant of the main list.
     */
    public static class Featured implements Serializable {
        /**
         * An int here, while Premium's id is a String.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogo")
        private String companyLogo;
        @SerializedName("imageRatio16_3")
        private String imageRatio16_3;
        /**
         * Kept as text, so sorting or comparing ratings needs parsing first.
         */
        @SerializedName("rating")
        private String rating;
        /** Comma separated ids of the cuisine categories the restaurant serves. */
        @SerializedName("restCuisines")
        private String restCuisines;
        /**
         * The only flag stored as an int. The other yes/no values of this class are strings and
         * must be compared as text.
         */
        @SerializedName("isOffer")
        private int isOffer;
        @SerializedName("isAvailable")
        private String isAvailable;
        @SerializedName("isBusy")
        private String isBusy;
        @SerializedName("deliveryStatus")
        private String deliveryStatus;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        /**
         * The only Featured field with a setter, so it is the one value a caller can rewrite after
         * parsing.
         */
        @SerializedName("minOrderPrice")
        private String minOrderPrice;
        @SerializedName("dealsAndPromotions")
        private String dealsAndPromotions;
        @SerializedName("advanceReservation")
        private String advanceReservation;
        @SerializedName("acceptCreditCards")
        private String acceptCreditCards;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getImageRatio16_3() {
            return imageRatio16_3;
        }

        public String getRating() {
            return rating;
        }

        public String getRestCuisines() {
            return restCuisines;
        }

        public int getIsOffer() {
            return isOffer;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public String getIsBusy() {
            return isBusy;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getMinOrderPrice() {
            return minOrderPrice;
        }

        public void setMinOrderPrice(String minOrderPrice) {
            this.minOrderPrice = minOrderPrice;
        }

        public String getDealsAndPromotions() {
            return dealsAndPromotions;
        }

        public String getAdvanceReservation() {
            return advanceReservation;
        }

        public String getAcceptCreditCards() {
            return acceptCreditCards;
        }
    }

    /**
     * A restaurant of the premium gallery.
     */
    public static class Premium implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogo")
        private String companyLogo;
        /**
         * Premium has the imageRatio1_1 picture where Featured has imageRatio16_3.
         */
        @SerializedName("imageRatio1_1")
        private String imageRatio1_1;
        @SerializedName("isAvailable")
        private String isAvailable;
        @SerializedName("isBusy")
        private String isBusy;

        public String getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getImageRatio1_1() {
            return imageRatio1_1;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public String getIsBusy() {
            return isBusy;
        }
    }

    /**
     * cuisineId is the id that appears in Featured.restCuisines, so a category can be matched
     * against each restaurant's list.
     */
    public static class CuisineCategory implements Serializable {
        @SerializedName("cuisineId")
        private String cuisineId;
        @SerializedName("name")
        private String name;

        public String getCuisineId() {
            return cuisineId;
        }

        public String getName() {
            return name;
        }
    }
}
