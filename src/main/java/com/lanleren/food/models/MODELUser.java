/*
 * Holds a user account as mutable fields, created empty and populated one setter at a time, then
 * read back through matching getters. Apart from the Android Drawable in ProfileImage, every field
 * is a String, so values such as coordinates, dates and status codes are stored as text, and any
 * parsing falls to the caller. toString renders most of the fields for inspection.
 */
package com.lanleren.food.models;

import android.graphics.drawable.Drawable;

public class MODELUser {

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
    private String SecPhoneCode;
    private String SecUserMobile;
    private String UserLatitude;
    private String UserLongitude;
    private String ImageLocation;
    private String AccountType;
    private String ProfilePic;
    private String VerCode;
    private String UserStatus;
    private String TempID;
    /**
     * ProfileImage holds a Drawable object and is separate from the ProfilePic string; setting one
     * never updates the other.
     */
    private Drawable ProfileImage;
    private String PassUpdate;
    private String ProfileUpdate;
    private String AccountDate;
    private String ChatID;
    private String UpdateStatus;
    private String AccDate;
    private String TempPassStatus;
    private String isPrivate;
    /**
     * The only constructor sets nothing, so every field starts null until its setter is called.
     */
    public MODELUser() {
    }


    public String getTempPassStatus() {
        return TempPassStatus;
    }

    public void setTempPassStatus(String tempPassStatus) {
        // Setters assign a capitalized field from a lowercase parameter, so no this qualifier is
        // needed. Each one accepts any value, including null, without checks.
        TempPassStatus = tempPassStatus;
    }

    public String getChatID() {
        return ChatID;
    }

    public void setChatID(String chatID) {
        ChatID = chatID;
    }

    public String getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        UpdateStatus = updateStatus;
    }

    public String getAccDate() {
        // AccDate is a field of its own, distinct from AccountDate; writing one leaves the other
        // unchanged.
        return AccDate;
    }

    public void setAccDate(String accDate) {
        AccDate = accDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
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

    public String getUserLatitude() {
        return UserLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        // Latitude and longitude are separate strings with no range check, so pairing and parsing
        // them is up to the caller.
        UserLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return UserLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        UserLongitude = userLongitude;
    }

    public String getImageLocation() {
        return ImageLocation;
    }

    public void setImageLocation(String imageLocation) {
        ImageLocation = imageLocation;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getVerCode() {
        return VerCode;
    }

    public void setVerCode(String verCode) {
        VerCode = verCode;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getTempID() {
        return TempID;
    }

    public void setTempID(String tempID) {
        TempID = tempID;
    }

    public Drawable getProfileImage() {
        // Returns the same Drawable reference that was set, not a copy.
        return ProfileImage;
    }

    public void setProfileImage(Drawable profileImage) {
        ProfileImage = profileImage;
    }

    public String getPassUpdate() {
        return PassUpdate;
    }

    public void setPassUpdate(String passUpdate) {
        PassUpdate = passUpdate;
    }

    public String getProfileUpdate() {
        return ProfileUpdate;
    }

    public void setProfileUpdate(String profileUpdate) {
        ProfileUpdate = profileUpdate;
    }

    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }
    /**
     * SecPhoneCode and SecUserMobile are stored apart from PhoneCode and UserMobile; setting
     * either pair leaves the other untouched.
     */
    public String getSecPhoneCode() {
        return SecPhoneCode;
    }

    public void setSecPhoneCode(String secPhoneCode) {
        SecPhoneCode = secPhoneCode;
    }

    public String getSecUserMobile() {
        return SecUserMobile;
    }

    public void setSecUserMobile(String secUserMobile) {
        SecUserMobile = secUserMobile;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        // Here the parameter has the same name as the field, so this. is required; without it, the
        // assignment would set only the parameter and the field would stay unchanged.
        this.isPrivate = isPrivate;
    }



    /**
     * Builds the text by concatenation in declaration order from UserID through AccDate.
     * TempPassStatus and isPrivate, declared last, are not included, so any field added to the
     * output must be appended here by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and ProfileImage is printed bare through its
        // own toString. A null field prints as the word null, so a fresh instance with only UserID
        // set to 42 begins MODELUser{UserID='42', UserName='null'.
        return "MODELUser{" +
                "UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", FullName='" + FullName + '\'' +
                ", UserEmail='" + UserEmail + '\'' +
                ", DateOfBirth='" + DateOfBirth + '\'' +
                ", Gender='" + Gender + '\'' +
                ", UserPassword='" + UserPassword + '\'' +
                ", Country='" + Country + '\'' +
                ", PhoneCode='" + PhoneCode + '\'' +
                ", UserMobile='" + UserMobile + '\'' +
                ", SecPhoneCode='" + SecPhoneCode + '\'' +
                ", SecUserMobile='" + SecUserMobile + '\'' +
                ", UserLatitude='" + UserLatitude + '\'' +
                ", UserLongitude='" + UserLongitude + '\'' +
                ", ImageLocation='" + ImageLocation + '\'' +
                ", AccountType='" + AccountType + '\'' +
                ", ProfilePic='" + ProfilePic + '\'' +
                ", VerCode='" + VerCode + '\'' +
                ", UserStatus='" + UserStatus + '\'' +
                ", TempID='" + TempID + '\'' +
                ", ProfileImage=" + ProfileImage +
                ", PassUpdate='" + PassUpdate + '\'' +
                ", ProfileUpdate='" + ProfileUpdate + '\'' +
                ", AccountDate='" + AccountDate + '\'' +
                ", ChatID='" + ChatID + '\'' +
                ", UpdateStatus='" + UpdateStatus + '\'' +
                ", AccDate='" + AccDate + '\'' +
                '}';
    }
}
