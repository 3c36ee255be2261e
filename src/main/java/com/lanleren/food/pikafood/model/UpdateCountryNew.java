/*
 * Wraps one UpdateCountry under "result". getResult returns null when the response has no such
 * key.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of UpdateCountry: the outcome, with the user's addresses for the new country,
 * under the key "result".
 */
public class UpdateCountryNew {
    @SerializedName("result")
    private UpdateCountry result;

    public UpdateCountry getResult() {
        return result;
    }
}
