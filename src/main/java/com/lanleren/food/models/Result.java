/*
 * result_code is an Integer, so a reply without that key leaves it null; check for null before
 * unboxing it or comparing with ==.
 */
package com.lanleren.food.models;

/**
 * Outcome part of a sign-in / sign-up reply: result_code 1 on success, 0 with result_message
 * otherwise.
 */
public class Result {

    private Integer result_code;
    private String result_message;

    public Integer getResult_code() {
        return result_code;
    }

    public String getResult_message() {
        return result_message;
    }
}
