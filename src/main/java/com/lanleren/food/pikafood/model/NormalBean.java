/*
 * Parses only result_code; Gson skips every other key, and a reply without it reads as 0.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson view of any server reply that only looks at its result_code (2 means the session ended).
 */
public class NormalBean implements Serializable {
    @SerializedName("result_code")
    private int result_code;

    public int getResult_code() {
        return result_code;
    }
}
