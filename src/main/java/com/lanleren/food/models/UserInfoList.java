/*
 * Holds the UserInfoData list by reference, so the caller and this object share and can change the
 * same list.
 */
package com.lanleren.food.models;

import java.util.List;

public class UserInfoList {

    private List<UserInfoData> posts;

    public UserInfoList(List<UserInfoData> posts) {
        this.posts = posts;
    }

    public List<UserInfoData> getPosts() {
        return posts;
    }
}
