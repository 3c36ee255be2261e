/*
 * Gson fills the fields by name from the reply, so is_silhouette must match its JSON key exactly.
 */
package com.lanleren.food.models;

/**
 * The "data" of a profile picture: its address, and whether it is only the default silhouette.
 */
public class PictureData {

    private String url;
    private boolean is_silhouette;

    public String getUrl() {
        return url;
    }

    public boolean is_silhouette() {
        return is_silhouette;
    }
}
