/*
 * Holds one user's account and profile record as String fields, filled either by Gson from JSON or
 * through the constructors and setters. The @SerializedName values tie several fields to JSON keys
 * that differ from the field names. Renaming one of those Java fields leaves the JSON key alone,
 * but editing an annotation value changes which key is read and written. No method here validates,
 * converts or links values, so each getter returns exactly what was last stored, or null if
 * nothing was.
 */
package com.lanleren.food.models;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("userId")
    private String UserID;

    @SerializedName("email")
    private String UserEmail;

    @SerializedName("gender")
    private String Gender;

    /**
     * JSON key firstName fills FullName, and the whole incoming text is stored here unsplit.
     */
    @SerializedName("firstName")
    private String FullName;

    private String DateOfBirth;
    @SerializedName("country")
    private String Country;

    @SerializedName("PhoneCode")
    private String PhoneCode;

    /**
     * The primary number comes from primaryNumber. The secondary pair below has no annotation, so
     * it is keyed by the field names SecPhoneCode and SecondaryNumber.
     */
    @SerializedName("primaryNumber")
    private String UserMobile;

    private String SecPhoneCode;
    private String SecondaryNumber;

    /**
     * The JSON key deviceType fills OSType.
     */
    @SerializedName("deviceType")
    private String OSType;
    /**
     * Coordinates are kept as text. Nothing here parses them or checks a range, so a caller
     * converting them to numbers must handle null and malformed values.
     */
    private String UserLatitude;
    private String UserLongitude;
    private String ProfilePic;
    @SerializedName("AccountType")
    private String AccountType;
    private String ChatID;

    /**
     * The createdOn value is stored as the raw string, with no date parsing.
     */
    @SerializedName("createdOn")
    private String AccDate;
    private String TempID;

    @SerializedName("status")
    private String UserStatus;

    @SerializedName("RandomKey")
    private String RandomKey;

    @SerializedName("KeyStatus")
    private String KeyStatus;

    @SerializedName("PassStatus")
    private String PassStatus;

    /**
     * With no annotation, Gson's defaults read and write this field under the key password.
     */
    private String password;
    /**
     * ProfilePicUrl is separate from ProfilePic, and setting one never updates the other.
     */
    private String ProfilePicUrl;

    /**
     * Every field starts null. Gson can use this constructor to create the object before assigning
     * fields from JSON, and callers can fill it through the setters.
     */
    public UserDetails() {

    }

    /**
     * Takes all 24 values positionally, in field declaration order. Every parameter is a String,
     * so the compiler cannot catch swapped arguments: passing secondaryNumber before secPhoneCode
     * would silently store each value in the other's field.
     */
    public UserDetails(String userID, String userEmail, String gender, String fullName, String dateOfBirth,
                       String country, String phoneCode, String userMobile, String secPhoneCode,
                       String secondaryNumber, String OSType, String userLatitude, String userLongitude,
                       String profilePic, String accountType, String chatID, String accDate, String tempID,
                       String userStatus, String RandomKey, String KeyStatus, String PassStatus, String password, String profilePicUrl) {
        UserID = userID;
        UserEmail = userEmail;
        Gender = gender;
        FullName = fullName;
        DateOfBirth = dateOfBirth;
        Country = country;
        PhoneCode = phoneCode;
        UserMobile = userMobile;
        SecPhoneCode = secPhoneCode;
        SecondaryNumber = secondaryNumber;
        // this. is required because the parameter OSType has the field's exact name; without it
        // the parameter would be assigned to itself and the field would stay null. The same
        // applies to RandomKey, KeyStatus, PassStatus and password below.
        this.OSType = OSType;
        UserLatitude = userLatitude;
        UserLongitude = userLongitude;
        ProfilePic = profilePic;
        AccountType = accountType;
        ChatID = chatID;
        AccDate = accDate;
        TempID = tempID;
        UserStatus = userStatus;
        this.RandomKey = RandomKey;
        this.KeyStatus = KeyStatus;
        this.PassStatus = PassStatus;
        this.password = password;
        ProfilePicUrl = profilePicUrl;
    }

    /**
     * The accessors below are plain reads and writes with no null checks. A setter can replace any
     * value that Gson filled from JSON.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getOSType() {
        return OSType;
    }

    /**
     * this. is required here because the parameter name matches the field exactly.
     */
    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public String getUserLatitude() {
        return UserLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        UserLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return UserLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        UserLongitude = userLongitude;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getChatID() {
        return ChatID;
    }

    public void setChatID(String chatID) {
        ChatID = chatID;
    }

    public String getAccDate() {
        return AccDate;
    }

    public void setAccDate(String accDate) {
        AccDate = accDate;
    }

    public String getTempID() {
        return TempID;
    }

    public void setTempID(String tempID) {
        TempID = tempID;
    }

    public String getPassStatus() {
        return PassStatus;
    }

    public void setPassStatus(String passStatus) {
        PassStatus = passStatus;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getRandomKey() {
        return RandomKey;
    }

    public void setRandomKey(String randomKey) {
        this.RandomKey = randomKey;
    }

    public String getKeyStatus() {
        return KeyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        KeyStatus = keyStatus;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getSecPhoneCode() {
        return SecPhoneCode;
    }

    public void setSecPhoneCode(String secPhoneCode) {
        SecPhoneCode = secPhoneCode;
    }

    public String getSecondaryNumber() {
        return SecondaryNumber;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        SecondaryNumber = secondaryNumber;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getPassword() {
        return password;
    }

    /**
     * this. is required because the parameter shares the field's name.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfilePicUrl() {
        return ProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        ProfilePicUrl = profilePicUrl;
    }
}
