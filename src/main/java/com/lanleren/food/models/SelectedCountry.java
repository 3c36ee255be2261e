/*
 * Both values are set once in the constructor and only read afterwards, so a picked country cannot
 * change.
 */
package com.lanleren.food.models;

/**
 * The country picked in a country dialog: its id and its name.
 */
public class SelectedCountry {

    private String id;
    private String name;

    public SelectedCountry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
