/*
 * Holds one followed page's type, id, name, screen name and follow status as text. There are no
 * setters, so values stay as the constructor received them.
 */
package com.lanleren.food.models;

public class UserFollowingInfo {
    private String PageType;

    private String Page_ID;

    private String PageName;

    private String ScreenName;

    /**
     * FollowStatus is a String, not a boolean, so comparisons must match the exact text supplied.
     */
    private String FollowStatus;

    public UserFollowingInfo(String pageType, String page_id, String pageName, String screenName, String followStatus) {
        PageType = pageType;
        Page_ID = page_id;
        PageName = pageName;
        ScreenName = screenName;
        FollowStatus = followStatus;
    }

    public String getPageType() {
        return PageType;
    }

    public String getPage_ID() {
        return Page_ID;
    }

    public String getPageName() {
        return PageName;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public String getFollowStatus() {
        return FollowStatus;
    }
}
