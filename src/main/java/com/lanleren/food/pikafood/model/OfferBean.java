/*
 * Holds the zone offer list that Gson fills: each entry pairs an offer's image, title, description
 * and end text with the offering restaurant's id, name, logo and state flags.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getZoneOfferList: the offers of the restaurants delivering to a location.
 */
public class OfferBean implements Serializable {
    /**
     * Stays null when the reply has no "offers" key.
     */
    @SerializedName("offers")
    private ArrayList<Offers> offers;

    public ArrayList<Offers> getOffers() {
        return offers;
    }

    public static class Offers implements Serializable {
        /**
         * Parsed as an int here, while other beans keep restaurant ids as Strings, so matching
         * across them needs a conversion.
         */
        @SerializedName("restId")
        private int restId;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogo")
        private String companyLogo;
        @SerializedName("offerImage")
        private String offerImage;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * Kept as raw text, with no date parsing.
         */
        @SerializedName("offerTo")
        private String offerTo;
        /**
         * Raw state flags in the same String form as CuisineListBean's isAvailable and isBusy.
         */
        @SerializedName("isAvailable")
        private String isAvailable;
        @SerializedName("isBusy")
        private String isBusy;

        public int getRestId() {
            return restId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getOfferImage() {
            return offerImage;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getOfferTo() {
            return offerTo;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public String getIsBusy() {
            return isBusy;
        }
    }
}
