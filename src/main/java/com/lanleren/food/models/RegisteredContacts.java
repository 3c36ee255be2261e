package com.lanleren.food.models;

import java.util.List;

/**
 * Response that pairs a result with the list of registered users.
 */
public class RegisteredContacts {
    private Result result;
    private List<RegisteredUser> registeredUsers;
    /**
     * A String, not a number. Callers have to parse it before doing arithmetic.
     */
    private String inviteCount;

    /**
     * public constructor
     * @param result
     * @param registeredUsers
     * @param inviteCount
     */
    public RegisteredContacts(Result result,List<RegisteredUser> registeredUsers,String inviteCount){
        // The list is stored by reference without copying, and null is kept as given.
        this.result = result;
        this.registeredUsers = registeredUsers;
        this.inviteCount = inviteCount;
    }

    /**
     * public getter
     * @return result
     */
    public Result getResult() {
        return result;
    }

    /**
     * public getter
     * @return registeredUsers
     */
    public List<RegisteredUser> getRegisteredUsers() {
        return registeredUsers;
    }

    /**
     * public getter
     * @return inviteCount
     */
    public String getInviteCount() {
        return inviteCount;
    }
}
