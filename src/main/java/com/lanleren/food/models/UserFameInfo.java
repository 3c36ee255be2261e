/*
 * Holds one user's fame entry: type, user id, names, picture URL and an integer fame status, all
 * set by the constructor.
 */
package com.lanleren.food.models;

public class UserFameInfo {
    private String type;

    private String userId;

    private String name;

    private String screenName;

    private String profilePicUrl;

    /**
     * fameStatus is the only value with a setter, so it alone can change after construction. This
     * class gives no meaning to its numbers.
     */
    private int fameStatus;

    public UserFameInfo(String type, String userId, String name, String screenName, String profilePicUrl, int fameStatus) {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.screenName = screenName;
        this.profilePicUrl = profilePicUrl;
        this.fameStatus = fameStatus;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setFameStatus(int fameStatus) {
        this.fameStatus = fameStatus;
    }

    public int getFameStatus() {
        return fameStatus;
    }

}
