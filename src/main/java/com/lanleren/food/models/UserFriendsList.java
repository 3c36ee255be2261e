/*
 * Holds a list of UserFriendsData wrappers. It stores and returns the caller's own list, so any
 * changes to that list show through.
 */
package com.lanleren.food.models;

import java.util.List;

public class UserFriendsList {

    private List<UserFriendsData> posts;

    public UserFriendsList(List<UserFriendsData> posts) {
        this.posts = posts;
    }

    public List<UserFriendsData> getPosts() {
        return posts;
    }
}
