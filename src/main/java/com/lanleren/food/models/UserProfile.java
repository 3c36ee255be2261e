/*
 * Holds profile values set by its constructor. Only the name, email and gender have getters, and
 * the constructor leaves email and gender null.
 */
package com.lanleren.food.models;

/**
 * A social profile's names, picture address, email and gender.
 */
public class UserProfile {

    private String displayName;
    private String name;
    private String imageUrl;
    private String email;
    private String gender;

    public UserProfile(String displayName, String name, String imageUrl) {
        this.displayName = displayName;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }
}
