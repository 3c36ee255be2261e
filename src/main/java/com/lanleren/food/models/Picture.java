package com.lanleren.food.models;

/**
 * Wrapper that holds one PictureData, stored by reference.
 */
public class Picture {

    private PictureData data;

    /**
     * public constructor
     * @param data
     */
    public Picture (PictureData data){
        this.data = data;
    }

    /**
     * public getter
     * @return data
     */
    public PictureData getData() {
        return data;
    }
}
