/*
 * Holds the login reply that Gson fills: a numeric result code, an error message, the user's
 * profile and a new address id. The profile nests the user's identity, country and a list of saved
 * Address objects. The Address objects carry country, city and location ids beside their names,
 * and under the same key names that the list beans use. Everything is Serializable, so the profile
 * or one Address can be handed between screens inside an Intent or Bundle.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson response of loginUser: the signed-in user's profile with the saved delivery addresses.
 */
public class LoginBean implements Serializable {
    /**
     * Read into a primitive int, so a reply without this key leaves it at 0 rather than null.
     */
    @SerializedName("result_code")
    private int result_code;
    /**
     * Null when the server sends no message.
     */
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * Null when the reply carries no profile object, so callers must check it before reading the
     * user's fields.
     */
    @SerializedName("profile")
    private Profile profile;
    @SerializedName("newAddressId")
    private String newAddressId;

    public int getResult_code() {
        return result_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setNewAddressId(String newAddressId) {
        this.newAddressId = newAddressId;
    }

    /**
     * The signed-in user's identity, country, secondary number and saved addresses.
     */
    public static class Profile implements Serializable {
        @SerializedName("userId")
        private String userId;
        /**
         * The country name and its id arrive under separate keys and are kept side by side.
         */
        @SerializedName("country")
        private String country;
        @SerializedName("countryId")
        private String countryId;
        @SerializedName("secondaryNumber")
        private String secondaryNumber;
        /**
         * Saved addresses in reply order. The list is null if the key is missing.
         */
        @SerializedName("address")
        private ArrayList<Address> address;

        public String getUserId() {
            return userId;
        }

        public String getCountry() {
            return country;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getSecondaryNumber() {
            return secondaryNumber;
        }

        public ArrayList<Address> getAddress() {
            return address;
        }

        /**
         * Replaces the list reference itself. Later serialization writes whichever list was set
         * last.
         */
        public void setAddress(ArrayList<Address> address) {
            this.address = address;
        }

        /**
         * One saved delivery address; passed between screens in a Bundle, hence Serializable.
         */
        public static class Address implements Serializable {
            @SerializedName("addressId")
            private String addressId;
            @SerializedName("addressTitle")
            private String addressTitle;
            /**
             * Each place is stored as an id plus a name. The ids use the same key names as
             * CountryListBean, CityListBean and CuisineListBean.Location.
             */
            @SerializedName("countryId")
            private String countryId;
            @SerializedName("countryName")
            private String countryName;
            @SerializedName("cityId")
            private String cityId;
            @SerializedName("cityName")
            private String cityName;
            @SerializedName("locationId")
            private String locationId;
            @SerializedName("locationName")
            private String locationName;
            /**
             * Free-text address parts, each null when the server omits it.
             */
            @SerializedName("block")
            private String block;
            @SerializedName("street")
            private String street;
            @SerializedName("buildingName")
            private String buildingName;
            @SerializedName("floor")
            private String floor;
            @SerializedName("landmark")
            private String landmark;
            /**
             * The dialling code and the contact number are kept apart, and nothing in this class
             * joins them.
             */
            @SerializedName("phoneCode")
            private String phoneCode;
            @SerializedName("contactNumber")
            private String contactNumber;

            public String getAddressId() {
                return addressId;
            }

            public String getAddressTitle() {
                return addressTitle;
            }

            public String getCountryId() {
                return countryId;
            }

            public String getCountryName() {
                return countryName;
            }

            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getLocationId() {
                return locationId;
            }

            public String getLocationName() {
                return locationName;
            }

            public String getBlock() {
                return block;
            }

            public String getStreet() {
                return street;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getFloor() {
                return floor;
            }

            public String getLandmark() {
                return landmark;
            }

            public String getPhoneCode() {
                return phoneCode;
            }

            public String getContactNumber() {
                return contactNumber;
            }
        }
    }
}
