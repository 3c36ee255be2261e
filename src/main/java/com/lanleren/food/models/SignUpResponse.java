/*
 * Holds a sign-up reply made of a Result object and a UserID string, both fixed at construction
 * and only readable afterwards.
 */
package com.lanleren.food.models;

public class SignUpResponse {

    private Result result;
    private String UserID;

    public SignUpResponse (Result result,String UserID) {
        this.result = result;
        this.UserID = UserID;

    }

    /**
     * public getter
     * @return result
     */
    public Result getResult(){
        return result;
    }

    /**
     * public getter
     * @return UserID
     */
    public String getUserID(){
        return UserID;
    }


}
