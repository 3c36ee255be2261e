/*
 * Wraps one UserFollowingInfo as post. The reference is final and is not checked, so it may be
 * null.
 */
package com.lanleren.food.models;

public class UserFollowingData {
    private final UserFollowingInfo post;

    public UserFollowingData(UserFollowingInfo post) {
        this.post = post;
    }

    public UserFollowingInfo getPost() {
        return post;
    }
}
