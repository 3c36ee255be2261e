/*
 * Carries one friend entry made of identity, contact and profile details plus chat and request
 * values, all stored as text. Instances come either from the sixteen-argument constructor or from
 * the empty one followed by setters. Accessors hand back the stored value unchanged, so a null
 * passed in comes back out as null.
 */
package com.lanleren.food.models;

public class FriendInfo {

    /**
     * ID and UserID are separate fields; the constructor takes ID first and UserID second, so the
     * two must not be swapped.
     */
    private String ID;
    private String UserID;
    private String UserName;
    private String FullName;
    private String UserEmail;
    /**
     * DateOfBirth is a plain string with no format enforced here; any parsing or validation is
     * left to the caller.
     */
    private String DateOfBirth;
    private String Gender;
    private String Country;
    private String PhoneCode;
    private String UserMobile;
    private String ProfilePic;
    private String TempID;
    private String ChatID;
    private String ActionUserID;
    private String RequestID;
    private String rStatus;

    /**
     * All sixteen fields stay null until their setters are called.
     */
    public FriendInfo() {
    }
    /**
     * Parameters follow the field declaration order exactly, sixteen strings in a row, so a
     * misplaced argument still compiles; for example, passing the mobile number in the PhoneCode
     * slot stores it as the code.
     */
    public FriendInfo(String ID, String UserID, String UserName, String FullName, String UserEmail, String DateOfBirth, String Gender, String Country, String PhoneCode,
                      String UserMobile, String ProfilePic, String TempID,String ChatID, String ActionUserID, String RequestID, String rStatus) {
        this.ID = ID;
        this.UserID = UserID;
        this.UserName = UserName;
        this.FullName = FullName;
        this.UserEmail = UserEmail;
        this.DateOfBirth = DateOfBirth;
        this.Gender = Gender;
        this.Country = Country;
        this.PhoneCode = PhoneCode;
        this.UserMobile = UserMobile;
        this.ProfilePic = ProfilePic;
        this.TempID = TempID;
        this.ChatID = ChatID;
        this.ActionUserID = ActionUserID;
        this.RequestID = RequestID;
        this.rStatus = rStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String UserEmail) {
        this.UserEmail = UserEmail;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String PhoneCode) {
        this.PhoneCode = PhoneCode;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String ProfilePic) {
        this.ProfilePic = ProfilePic;
    }

    public String getTempID() {
        return TempID;
    }

    public void setTempID(String TempID) {
        this.TempID = TempID;
    }

    public String getChatID() {
        return ChatID;
    }

    public void setChatID(String ChatID) {
        this.ChatID = ChatID;
    }

    public String getActionUserID() {
        return ActionUserID;
    }

    public void setActionUserID(String ActionUserID) {
        this.ActionUserID = ActionUserID;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    /**
     * JavaBeans introspection derives the property name RStatus from this getter and setter pair,
     * not rStatus, because both leading letters are capitals; name-based lookups must use that
     * form.
     */
    public String getRStatus() {
        return rStatus;
    }

    public void setRStatus(String rStatus) {
        this.rStatus = rStatus;
    }
}
