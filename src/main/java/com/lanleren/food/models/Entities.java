package com.lanleren.food.models;

import java.util.List;

/**
 * Groups the media and URL lists of one timeline entry. Both lists are kept exactly as passed.
 */
public class Entities {


    private final List<Media> media ;
    private final List<Url> urls;

    /**
     * public constructor
     * @param media
     * @param urls
     */
    public Entities(List<Media> media , List<Url> urls) {
        // The lists are stored by reference, not copied, so later changes to the caller's lists
        // show through here. Null is stored unchanged.
        this.media = media;
        this.urls = urls;
    }

    /**
     * public getter
     * @return media
     */
    public List<Media> getMedia() {
        return media;
    }

    /**
     * public getter
     * @return urls
     */
    public List<Url> getUrls() {
        return urls;
    }
}
