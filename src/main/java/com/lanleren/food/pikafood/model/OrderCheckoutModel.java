/*
 * Gson fills every field from the key named in its @SerializedName, and the getters only read
 * them. Nothing sets a field after parsing, so a key missing from the response leaves its field
 * null. The outcome fields and the nested order summary are read together: the caller checks
 * resultCode first, then reads the summary. Both classes are Serializable, so a parsed result can
 * travel in a Bundle.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson response of sendUserOrder: the outcome and the placed order's summary.
 */
public class OrderCheckoutModel implements Serializable {
    /**
     * Integer rather than int: when "result_code" is absent this reads null, and unboxing it into
     * an int throws NullPointerException.
     */
    @SerializedName("result_code")
    private Integer resultCode;
    @SerializedName("success_msg")
    private String successMsg;
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * Null when the response carries no "orderDetails" object, so check it before reading the
     * summary.
     */
    @SerializedName("orderDetails")
    private OrderDetails orderDetails;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    /**
     * Every value, amounts included, is kept as the text the server sent, so a caller must parse
     * it before doing arithmetic.
     */
    public static class OrderDetails implements Serializable {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("orderDate")
        private String orderDate;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        @SerializedName("subTotal")
        private String subTotal;
        @SerializedName("offerAmount")
        private String offerAmount;
        @SerializedName("serviceCharge")
        private String serviceCharge;
        @SerializedName("deliveryCharge")
        private String deliveryCharge;
        @SerializedName("totalAmount")
        private String totalAmount;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getOfferAmount() {
            return offerAmount;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public String getDeliveryCharge() {
            return deliveryCharge;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
