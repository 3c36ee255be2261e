/*
 * Pairs a mobile number with a chat ID and a user ID. The constructor builds it whole, and
 * per-field setters can adjust it afterwards.
 */
package com.lanleren.food.models;

public class RegisteredUser {

    private String UserMobile;
    private String ChatID;
    private String UserID;

    /**
     * Parameters arrive as mobile, chat ID, user ID; the assignments run in reverse, but each
     * lands in its matching field, so the order has no effect.
     */
    public RegisteredUser(String UserMobile,String ChatID,String UserID){
        this.UserID = UserID;
        this.ChatID = ChatID;
        this.UserMobile = UserMobile;
    }
    /**
     * public getter
     * @return UserMobile
     */
    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    /**
     * public getter
     * @return ChatID
     */
    public String getChatID() {
        return ChatID;
    }

    public void setChatID(String ChatID) {
        this.ChatID = ChatID;
    }

    /**
     * public getter
     * @return UserID
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
