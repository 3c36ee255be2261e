/*
 * Holds one phone contact linked to a user: ids, mobile number, name and status, each readable and
 * replaceable through plain getters and setters.
 */
package com.lanleren.food.models;

public class UserPhoneContact {

    private String UserID;

    private String ChatID;

    private String UserMobile;

    private String FullName;

    /**
     * The status text is not checked here, and setStatus can overwrite it at any time.
     */
    private String status;

    /**
     * Five String parameters in field order. Swapping userID and chatID, for example, still
     * compiles and stores each value in the other's field.
     */
    public UserPhoneContact(String userID, String chatID, String userMobile, String fullName, String status) {
        UserID = userID;
        ChatID = chatID;
        UserMobile = userMobile;
        FullName = fullName;
        this.status = status;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getChatID() {
        return ChatID;
    }

    public void setChatID(String chatID) {
        ChatID = chatID;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
