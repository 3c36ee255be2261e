/*
 * Holds one related user's profile values together with a request id, an acting user id and
 * rStatus, as fourteen final String fields. The constructor is the only writer, and the getters
 * just return what it stored, so an instance's values never change after construction.
 */
package com.lanleren.food.models;

public class UserFriend {
    private final String UserID;

    private final String ChatID;

    private final String FullName;

    private final String UserName;

    private final String DateOfBirth;

    private final String PhoneCode;

    /**
     * ActionUserID is kept apart from UserID, so the two can name different users. This class
     * never compares them.
     */
    private final String ActionUserID;

    private final String Country;

    private final String UserMobile;

    private final String Gender;

    private final String UserEmail;

    /**
     * RequestID and rStatus are stored as given. Any meaning of their text is decided outside this
     * class.
     */
    private final String RequestID;

    private final String rStatus;

    private final String ProfilePic;

    /**
     * Fourteen String parameters in field order. Swapping two of them, for instance userName and
     * fullName, still compiles and silently stores each value in the other's field.
     */
    public UserFriend(String userID, String chatID, String fullName, String userName, String dateOfBirth,
                      String phoneCode, String actionUserID, String country, String userMobile, String gender,
                      String userEmail, String requestID, String rStatus, String profilePic) {
        UserID = userID;
        ChatID = chatID;
        FullName = fullName;
        UserName = userName;
        DateOfBirth = dateOfBirth;
        PhoneCode = phoneCode;
        ActionUserID = actionUserID;
        Country = country;
        UserMobile = userMobile;
        Gender = gender;
        UserEmail = userEmail;
        RequestID = requestID;
        // this. is required because the parameter rStatus has the field's exact name.
        this.rStatus = rStatus;
        ProfilePic = profilePic;
    }

    public String getUserID() {
        return UserID;
    }

    public String getChatID() {
        return ChatID;
    }

    public String getFullName() {
        return FullName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public String getActionUserID() {
        return ActionUserID;
    }

    public String getCountry() {
        return Country;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public String getGender() {
        return Gender;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public String getRequestID() {
        return RequestID;
    }

    /**
     * The accessor keeps the field's lowercase r, giving getrStatus.
     */
    public String getrStatus() {
        return rStatus;
    }

    public String getProfilePic() {
        return ProfilePic;
    }
}
