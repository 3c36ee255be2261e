/*
 * Wraps one UserInfo as post. The reference is stored unchecked and may be null.
 */
package com.lanleren.food.models;

public class UserInfoData {

    private UserInfo post;

    public UserInfoData(UserInfo post) {
        this.post = post;
    }

    public UserInfo getPost() {
        return post;
    }
}
