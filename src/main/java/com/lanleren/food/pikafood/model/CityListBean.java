/*
 * Holds the city list that Gson fills through the annotated keys, each City an id with its display
 * name. Serializable lets the whole list be put into an Intent or Bundle.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getCityList.
 */
public class CityListBean implements Serializable {
    /**
     * Stays null when the reply has no "city" key, because Gson leaves missing fields unset.
     */
    @SerializedName("city")
    private ArrayList<City> city;

    public ArrayList<City> getCity() {
        return city;
    }

    public static class City implements Serializable {
        @SerializedName("cityId")
        private String cityId;
        @SerializedName("cityName")
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
