/*
 * Holds one user's full account record, including a password, update flags and a privacy setting,
 * as 25 String fields set only by the constructor. There are no setters, so an instance keeps its
 * constructed values, and a null argument stays null. Each getter returns the stored text without
 * any conversion. Unlike UserDetails, no field carries @SerializedName, so under Gson's default
 * naming each JSON key would be the field name exactly as written.
 */
package com.lanleren.food.models;

public class UserInfo {

    private String UserID;
    private String UserName;
    private String FullName;
    private String UserEmail;
    private String DateOfBirth;
    private String Gender;
    private String UserPassword;
    private String Country;
    private String PhoneCode;
    private String UserMobile;
    private String SecondaryNumber;
    private String SecPhoneCode;
    private String UserLatitude;
    private String UserLongitude;
    private String AccountType;
    private String ProfilePic;
    private String ChatID;
    private String AccDate;
    private String UserStatus;
    /**
     * PassUpdate, ProfileUpdate and UpdateStatus are text values, and this class assigns no
     * meaning to them.
     */
    private String PassUpdate;
    private String ProfileUpdate;
    private String TempID;
    private String UpdateStatus;
    private String PassStatus;
    /**
     * isPrivate is a String, not a boolean, and is read through getIsPrivate. Callers decide which
     * text counts as private.
     */
    private String isPrivate;

    /**
     * Parameters follow field order. Here secondaryNumber comes before secPhoneCode, the reverse
     * of the UserDetails constructor, so reusing an argument list from there would swap these two
     * values without a compile error.
     */
    public UserInfo(String userID, String userName, String fullName, String userEmail, String dateOfBirth,
                    String gender, String userPassword, String country, String phoneCode, String userMobile,
                    String secondaryNumber, String secPhoneCode, String userLatitude, String userLongitude,
                    String accountType, String profilePic, String chatID, String accDate, String userStatus,
                    String passUpdate, String profileUpdate, String tempID, String updateStatus, String passStatus,
                    String isPrivate) {
        UserID = userID;
        UserName = userName;
        FullName = fullName;
        UserEmail = userEmail;
        DateOfBirth = dateOfBirth;
        Gender = gender;
        UserPassword = userPassword;
        Country = country;
        PhoneCode = phoneCode;
        UserMobile = userMobile;
        SecondaryNumber = secondaryNumber;
        SecPhoneCode = secPhoneCode;
        UserLatitude = userLatitude;
        UserLongitude = userLongitude;
        AccountType = accountType;
        ProfilePic = profilePic;
        ChatID = chatID;
        AccDate = accDate;
        UserStatus = userStatus;
        PassUpdate = passUpdate;
        ProfileUpdate = profileUpdate;
        TempID = tempID;
        this.UpdateStatus = updateStatus;
        PassStatus = passStatus;
        // this. is required here because the parameter isPrivate has the field's exact name.
        this.isPrivate = isPrivate;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getGender() {
        return Gender;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public String getCountry() {
        return Country;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    /**
     * Coordinates come back as the original text. Converting them to numbers, including handling
     * null, is left to the caller.
     */
    public String getUserLatitude() {
        return UserLatitude;
    }

    public String getUserLongitude() {
        return UserLongitude;
    }

    public String getAccountType() {
        return AccountType;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public String getChatID() {
        return ChatID;
    }

    public String getAccDate() {
        return AccDate;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public String getPassUpdate() {
        return PassUpdate;
    }

    public String getProfileUpdate() {
        return ProfileUpdate;
    }

    public String getTempID() {
        return TempID;
    }

    public String getUpdateStatus() {
        return UpdateStatus;
    }

    public String getPassStatus() {
        return PassStatus;
    }

    public String getSecondaryNumber() {
        return SecondaryNumber;
    }

    public String getSecPhoneCode() {
        return SecPhoneCode;
    }

    public String getIsPrivate() {
        return isPrivate;
    }
}
