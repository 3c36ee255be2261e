/*
 * Groups a Result, a UserDetails object and lists of FriendInfo and FameFollowInfo entries. It is
 * filled either by the four-argument constructor or empty and then through setters.
 */
package com.lanleren.food.models;

import java.util.ArrayList;
import java.util.List;

public class UserAccountData {

    /**
     * Both lists start as empty ArrayLists, so the no-argument constructor yields non-null lists
     * while result and UserDetails stay null.
     */
    private List<FriendInfo> AllFriendList = new ArrayList<>();
    private List<FameFollowInfo> AllFameFollowList = new ArrayList<>();
    private Result result;
    private UserDetails UserDetails;

    public UserAccountData() {
    }

    /**
     * Replaces the default empty lists with the given ones as they are, so passing null here makes
     * the list getters return null.
     */
    public UserAccountData(Result result, List<FriendInfo> AllFriendList, UserDetails UserDetails, List<FameFollowInfo> AllFameFollowList) {
        this.result= result;
        this.AllFriendList = AllFriendList;
        this.UserDetails = UserDetails;
        this.AllFameFollowList = AllFameFollowList;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's contents.
     */
    public List<FriendInfo> getAllFriendList() {
        return AllFriendList;
    }

    public void setAllFriendList(List<FriendInfo> AllFriendList) {
        this.AllFriendList = AllFriendList;
    }

    public UserDetails getUserDetails() {
        return UserDetails;
    }

    public void setUserDetails(UserDetails UserDetails) {
        this.UserDetails = UserDetails;
    }

    public List<FameFollowInfo> getAllFameFollowList() {
        return AllFameFollowList;
    }

    public void setAllFameFollowList(List<FameFollowInfo> AllFameFollowList) {
        this.AllFameFollowList = AllFameFollowList;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
