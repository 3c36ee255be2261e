package com.lanleren.food.models;

/**
 * Cover image data for a page. The fields are not final, but there are no setters, so the values
 * fixed by the constructor never change.
 */
public class FacebookCover {

    private String cover_id;
    /**
     * Both offsets are plain ints with no range check. Any value passed in, including negative
     * ones, is kept.
     */
    private int offset_x;
    private int offset_y;
    private String source;
    private String id;

    /**
     * public constructor
     *
     * @param cover_id
     * @param offset_x
     * @param offset_y
     * @param source
     * @param id
     */
    public FacebookCover(String cover_id, int offset_x, int offset_y, String source, String id) {
        // Parameters are assigned in declaration order: cover_id, offset_x, offset_y, source, then
        // id.
        this.cover_id = cover_id;
        this.offset_x = offset_x;
        this.offset_y = offset_y;
        this.source = source;
        this.id = id;
    }

    /**
     * public getter
     * @return cover_id
     */
    public String getCover_id() {
        return cover_id;
    }

    /**
     * public getter
     * @return offset_x
     */
    public int getOffset_x() {
        return offset_x;
    }

    /**
     * public getter
     * @return offset_y
     */
    public int getOffset_y() {
        return offset_y;
    }

    /**
     * public getter
     * @return source
     */
    public String getSource() {
        return source;
    }

    /**
     * public getter
     * @return id
     */
    public String getId() {
        return id;
    }
}
