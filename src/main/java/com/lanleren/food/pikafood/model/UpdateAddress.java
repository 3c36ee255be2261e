/*
 * Carries the response to an address update. Gson fills the result code, the success message, the
 * id of a newly created address and the user's address list from the JSON keys named in the
 * annotations.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateAddress {
    @SerializedName("result_code")
     private Integer result_code;

    @SerializedName("success_msg")
     private String success_msg;
    @SerializedName("newAddressId")
     private String newAddressId;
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

    public String getNewAddressId() {
        return newAddressId;
    }

    public void setNewAddressId(String newAddressId) {
        this.newAddressId = newAddressId;
    }

    public  ArrayList<LoginBean.Profile.Address> getAddressData() {
        return addressData;
    }

    public void setAddressData(ArrayList<LoginBean.Profile.Address> addressData) {
        this.addressData = addressData;
    }
}
