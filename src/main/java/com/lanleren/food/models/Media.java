package com.lanleren.food.models;

/**
 * Media entry whose values are all final and set once by the constructor.
 */
public class Media {

    private final String media_url_https;
    /**
     * Stored separately from media_url_https. Neither value is derived from the other.
     */
    private final String media_url;
    private final String id_str;
    private final String type;
    /**
     * Kept as given, null included. No check ties it to the type value.
     */
    private final VideoInfo video_info;

    /**
     * public constructor
     * @param media_url_https
     * @param media_url
     * @param id_str
     * @param type
     * @param video_info
     */
    public Media(String media_url_https, String media_url, String id_str, String type,
                 VideoInfo video_info) {
        // Parameters are assigned in the same order they are declared: media_url_https, media_url,
        // id_str, type, video_info.
        this.media_url_https = media_url_https;
        this.media_url = media_url;
        this.id_str = id_str;
        this.type = type;
        this.video_info = video_info;
    }

    /**
     * public getter
     * @return media_url_https
     */
    public String getMedia_url_https() {
        return media_url_https;
    }

    /**
     * public getter
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * public getter
     * @return video_info
     */
    public VideoInfo getVideo_info() {
        return video_info;
    }

    /**
     * public getter
     * @return media_url
     */
    public String getMedia_url() {
        return media_url;
    }

    /**
     * public getter
     * @return id_str
     */
    public String getId_str() {
        return id_str;
    }
}
