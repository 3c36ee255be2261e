/*
 * The capitalised UserDetails field matches its JSON key, which Gson uses to fill it.
 */
package com.lanleren.food.models;

/**
 * Reply of the sign-in service calls: a result and, on success, the user's details.
 */
public class SignInResponse {

    private Result result;
    private UserDetails UserDetails;

    public Result getResult() {
        return result;
    }

    public UserDetails getUserDetails() {
        return UserDetails;
    }
}
