/*
 * Holds one follow record as eight text fields. It is built either through the full constructor or
 * empty and then filled by its setters, and every getter returns exactly what was last stored,
 * with no checks or conversion.
 */
package com.lanleren.food.models;

public class FameFollowInfo {

    private String Page_ID;
    private String Fame_ID;
    private String PageName;
    private String ScreenName;
    private String UserID;
    private String FollowStatus;
    private String PageType;
    private String TempID;

    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public FameFollowInfo() {
    }

    /**
     * Takes Fame_ID before Page_ID, the reverse of the field declaration order, so positional
     * callers must follow this signature rather than the field list; swapping them would quietly
     * exchange the two IDs.
     */
    public FameFollowInfo(String Fame_ID, String Page_ID, String PageName, String ScreenName, String UserID, String FollowStatus, String PageType, String TempID) {
        this.Fame_ID = Fame_ID;
        this.Page_ID = Page_ID;
        this.PageName = PageName;
        this.ScreenName = ScreenName;
        this.UserID = UserID;
        this.FollowStatus = FollowStatus;
        this.PageType = PageType;
        this.TempID = TempID;
    }

    /**
     * IDs are held as strings, so comparisons need equals rather than ==.
     */
    public String getFame_ID() {
        return Fame_ID;
    }

    public void setFame_ID(String Fame_ID) {
        this.Fame_ID = Fame_ID;
    }
    public String getPage_ID() {
        return Page_ID;
    }

    public void setPage_ID(String Page_ID) {
        this.Page_ID = Page_ID;
    }
    public String getPageName() {
        return PageName;
    }

    public void setPageName(String PageName) {
        this.PageName = PageName;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String ScreenName) {
        this.ScreenName = ScreenName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getFollowStatus() {
        return FollowStatus;
    }

    public void setFollowStatus(String FollowStatus) {
        this.FollowStatus = FollowStatus;
    }

    public String getPageType() {
        return PageType;
    }

    public void setPageType(String PageType) {
        this.PageType = PageType;
    }

    public String getTempID() {
        return TempID;
    }

    public void setTempID(String TempID) {
        this.TempID = TempID;
    }
}
