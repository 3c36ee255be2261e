package com.lanleren.food.models;

/**
 * Holds a single int status. It is final and has no setter.
 */
public class PasswordStatus {
    private final int rStatus;

    /**
     * public constructor
     * @param rStatus
     */
    public PasswordStatus(int rStatus) {
        this.rStatus = rStatus;
    }

    /**
     * public getter
     * @return rStatus
     */
    public int getrStatus() {
        return rStatus;
    }
}
