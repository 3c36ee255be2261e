package com.lanleren.food.models;

/**
 * User record whose values are all final and set once by the constructor.
 */
public class TwitterUser {


    private final String name;
    private final String screen_name;
    private final String profile_image_url_https;
    /**
     * The ID is kept as a String.
     */
    private final String id_str;
    /**
     * Held as a long, so follower counts beyond the int range are kept without overflow.
     */
    private final long followers_count;

    /**
     * public constructor
     *
     * @param name
     * @param screen_name
     * @param profile_image_url_https
     * @param id_str
     * @param followers_count
     */
    public TwitterUser(String name, String screen_name, String profile_image_url_https, String id_str, long followers_count) {
        // Parameters are assigned in the order name, screen_name, profile_image_url_https, id_str,
        // then followers_count.
        this.name = name;
        this.screen_name = screen_name;
        this.profile_image_url_https = profile_image_url_https;
        this.id_str = id_str;
        this.followers_count = followers_count;
    }

    /**
     * public getter
     * @return id_str
     */
    public String getId_str() {
        return id_str;
    }

    public String getName() {
        return name;
    }

    /**
     * public getter
     * @return screen_name
     */
    public String getScreen_name() {
        return screen_name;
    }

    /**
     * public getter
     * @return followers_count
     */
    public long getFollowers_count() {
        return followers_count;
    }

    /**
     * public getter
     * @return profile_image_url_https
     */
    public String getProfile_image_url_https() {
        return profile_image_url_https;
    }
}
