/*
 * Retrofit builds the implementation from these annotations; deleteDeviceId returns at once, and
 * the server's reply, parsed as a SignInResponse, arrives later in the callback.
 */
package com.lanleren.food.app.dal.client;

import com.lanleren.food.models.SignInResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Removes a device id (push token) from the server at logout (Retrofit 1.9 form post).
 */
public interface DeleteDeviceIdAPI {

    /**
     * The three fields go in an application/x-www-form-urlencoded body under the keys os, avc and
     * deviceid.
     */
    @FormUrlEncoded
    @POST("/appusers/DeleteDeviceID")
    void deleteDeviceId(@Field("os") String os, @Field("avc") String appVersion,
                              @Field("deviceid") String deviceId, Callback<SignInResponse> callback);
}
