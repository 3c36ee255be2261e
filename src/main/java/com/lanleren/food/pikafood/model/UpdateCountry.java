/*
 * Carries the response to a country update. It holds a nullable Integer result code, a success
 * message and the address list that Gson reads from "addressData".
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateCountry {
    /**
     * Because result_code is an Integer, it is null when the response omits it. Callers must check
     * for null before unboxing it.
     */
    @SerializedName("result_code")
     private Integer result_code;

    @SerializedName("success_msg")
     private String success_msg;
    @SerializedName("addressData")
      private ArrayList<LoginBean.Profile.Address> addressData;



    public Integer getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getSuccess_msg() {
        return success_msg;
    }

    public void setSuccess_msg(String success_msg) {
        this.success_msg = success_msg;
    }



    public  ArrayList<LoginBean.Profile.Address> getAddressData() {
        return addressData;
    }

    public void setAddressData(ArrayList<LoginBean.Profile.Address> addressData) {
        this.addressData = addressData;
    }
}
