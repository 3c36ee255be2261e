/*
 * Wraps one UserFriend as post. The final reference is not checked, so it may be null.
 */
package com.lanleren.food.models;

public class UserFriendsData {
    private final UserFriend post;

    public UserFriendsData(UserFriend post) {
        this.post = post;
    }

    public UserFriend getPost() {
        return post;
    }
}
