package com.lanleren.food.models;

/**
 * Post record. Only pageUserName and pageId can be changed after construction; every other field
 * keeps its constructor value.
 */
public class FacebookPost {

    private String pageUserName;
    private String pageId;
    private String id;
    private String caption;
    private String message;
    private String name;
    private String link;
    private String source;
    private String description;
    private String type;
    private String status_type;
    /**
     * Kept as the raw String. No parsing or format check happens here.
     */
    private String created_time;
    private String picture;
    private boolean is_hidden;
    private boolean is_published;
    private String object_id;

    /**
     * public constructor
     *
     * @param id
     * @param caption
     * @param message
     * @param name
     * @param link
     * @param source
     * @param description
     * @param type
     * @param status_type
     * @param created_time
     * @param is_hidden
     * @param is_published
     * @param picture
     */
    public FacebookPost(String pageUserName, String pageId, String id, String caption, String message, String name, String link, String source, String description,
                        String type, String status_type, String created_time,String picture ,
                        boolean is_hidden, boolean is_published, String object_id) {
        this.pageUserName = pageUserName;
        this.pageId = pageId;
        this.id = id;
        this.caption = caption;
        this.message = message;
        this.name = name;
        this.link = link;
        this.source = source;
        this.description = description;
        this.type = type;
        this.status_type = status_type;
        this.created_time = created_time;
        this.picture = picture;
        this.is_hidden = is_hidden;
        this.is_published = is_published;
        this.object_id = object_id;
    }

    public String getPageUserName() {
        return pageUserName;
    }

    /**
     * Lets the owning page's name be attached after construction, separately from the other
     * fields.
     */
    public void setPageUserName(String pageUserName) {
        this.pageUserName = pageUserName;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * Lets the owning page's ID be attached after construction, separately from the other fields.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * public getter
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * public getter
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * public getter
     * @return caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * public getter
     * @return name
     */
    public String getName() {
        return name;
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
     * @return link
     */
    public String getLink() {
        return link;
    }

    /**
     * public getter
     * @return description
     */
    public String getDescription() {
        return description;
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
     * @return status_type
     */
    public String getStatus_type() {
        return status_type;
    }

    /**
     * public getter
     * @return created_time
     */
    public String getCreated_time() {
        return created_time;
    }

    /**
     * public getter
     * @return is_hidden
     */

    public boolean is_hidden() {
        return is_hidden;
    }

    /**
     * public getter
     * @return is_published
     */
    public boolean is_published() {
        return is_published;
    }

    /**
     * public getter
     * @return picture
     */
    public String getPicture() {
        return picture;
    }

    /**
     * public getter
     * @return object_id
     */
    public String getObject_id() {
        return object_id;
    }
}
