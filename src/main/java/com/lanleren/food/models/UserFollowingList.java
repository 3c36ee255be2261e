/*
 * Holds a list of UserFollowingData wrappers. The caller's list is stored and returned by
 * reference, so later changes to it show through.
 */
package com.lanleren.food.models;

import java.util.List;

public class UserFollowingList {
    private List<UserFollowingData> posts;

    public UserFollowingList(List<UserFollowingData> posts) {
        this.posts = posts;
    }

    public List<UserFollowingData> getPosts() {
        return posts;
    }
}
