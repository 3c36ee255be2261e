/*
 * Holds the country list that Gson fills through the annotated keys, each Country an id with its
 * display name. Serializable lets the whole list be put into an Intent or Bundle.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getCountriesList.
 */
public class CountryListBean implements Serializable {
    /**
     * Stays null when the reply has no "country" key, because Gson leaves missing fields unset.
     */
    @SerializedName("country")
    private ArrayList<Country> country;

    public ArrayList<Country> getCountry() {
        return country;
    }

    public static class Country implements Serializable {
        @SerializedName("countryId")
        private String countryId;
        @SerializedName("countryName")
        private String countryName;

        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
