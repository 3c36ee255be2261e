/*
 * Gson maps the "place" and "blocks" arrays into two lists of the nested classes. There are no
 * setters, so the lists stay as parsed. A key missing from the response leaves its list null, not
 * empty.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of getPlaceList: the places (locations) of a city and the address blocks.
 */
public class PlaceListBean implements Serializable {
    @SerializedName("place")
    private ArrayList<Place> place;
    @SerializedName("blocks")
    private ArrayList<Blocks> blocks;

    public ArrayList<Place> getPlace() {
        return place;
    }

    public ArrayList<Blocks> getBlocks() {
        return blocks;
    }

    /**
     * Each place keeps its cityId, so a place can be matched back to the city it was listed for.
     */
    public static class Place implements Serializable {
        @SerializedName("locationId")
        private String locationId;
        @SerializedName("locationName")
        private String locationName;
        @SerializedName("cityId")
        private String cityId;

        public String getLocationId() {
            return locationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getCityId() {
            return cityId;
        }
    }

    public static class Blocks implements Serializable {
        /**
         * The JSON key is "blockID" with a capital ID, and it must match exactly for Gson to fill
         * the field.
         */
        @SerializedName("blockID")
        private String blockID;

        public String getBlockID() {
            return blockID;
        }
    }
}
