package com.lanleren.food.models;

/**
 * One timeline entry. All fields are final and set once by the constructor.
 */
public class TwitterUserTimeline {
    /**
     * Kept as the raw String. No date parsing is done here.
     */
    private final String created_at;
    private final String id_str;
    private final String text;
    private final TwitterUser user;
    /**
     * entities and extended_entities are two independent Entities objects. Either one may be null,
     * since nothing checks them.
     */
    private final Entities entities;
    private final Entities extended_entities;
    private final boolean retweeted;

    /**
     * public constructor
     * @param created_at
     * @param id_str
     * @param text
     * @param user
     * @param entities
     * @param extended_entities
     * @param retweeted
     */
    public TwitterUserTimeline(String created_at, String id_str, String text, TwitterUser user,
                               Entities entities, Entities extended_entities, boolean retweeted) {
        this.created_at = created_at;
        this.id_str = id_str;
        this.text = text;
        this.user = user;
        this.entities = entities;
        this.extended_entities = extended_entities;
        this.retweeted = retweeted;
    }

    /**
     * public getter
     * @return created_at
     */
    public String getCreated_at() {
        return created_at;
    }

    /**
     * public getter
     * @return user
     */
    public TwitterUser getUser() {
        return user;
    }

    /**
     * public getter
     * @return id_str
     */
    public String getId_str() {
        return id_str;
    }

    /**
     * public getter
     * @return extended_entities
     */
    public Entities getExtended_entities() {
        return extended_entities;
    }

    /**
     * public getter
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * public getter
     * @return entities
     */
    public Entities getEntities() {
        return entities;
    }

    /**
     * public getter
     * @return retweeted
     */
    public boolean isRetweeted() {
        // Accessor uses the isX form for this boolean field.
        return retweeted;
    }
}
