/*
 * Carries the response to an order validation. It holds a result code, success and error messages,
 * and two flags that Gson reads from "isUpdated" and "isDeleteCart".
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateOrderBean implements Serializable {
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("success_msg")
    private String success_msg;
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * isUpdated and isDeleteCart are kept as Strings, not booleans, so callers compare string
     * values and must handle null when a key is missing.
     */
    @SerializedName("isUpdated")
    private String isUpdated;
    @SerializedName("isDeleteCart")
    private String isDeleteCart;


    public String getIsDeleteCart() {
        return isDeleteCart;
    }

    public void setIsDeleteCart(String isDeleteCart) {
        this.isDeleteCart = isDeleteCart;
    }


    public String getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        this.isUpdated = isUpdated;
    }



    public int getResult_code() {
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

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
