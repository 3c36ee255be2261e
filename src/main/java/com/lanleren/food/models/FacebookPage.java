package com.lanleren.food.models;

/**
 * Page record whose values are all fixed by the constructor, except name, which also has a setter.
 */
public class FacebookPage {

    private String id;
    private String name;
    private Picture picture;
    private String username;
    private String about;
    private String category;
    /**
     * Held as a long, so counts above the int range are kept without overflow.
     */
    private long likes;
    private FacebookCover cover;
    private boolean is_verified;

    /**
     * public constructor
     * @param id
     * @param name
     * @param picture
     * @param username
     * @param about
     * @param category
     * @param likes
     * @param cover
     * @param is_verified
     */
    public FacebookPage(String id, String name, Picture picture, String username, String about,
                        String category, long likes, FacebookCover cover, boolean is_verified) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.username = username;
        this.about = about;
        this.category = category;
        this.likes = likes;
        this.cover = cover;
        this.is_verified = is_verified;
    }

    /**
     * public getter
     * @return username
     */
    public String getUsername() {
        return username;
    }

    /**
     * public getter
     * @return category
     */
    public String getCategory() {
        return category;
    }

    /**
     * public getter
     * @return about
     */
    public String getAbout() {
        return about;
    }

    /**
     * public getter
     * @return cover
     */
    public FacebookCover getCover() {
        return cover;
    }

    /**
     * public getter
     * @return likes
     */
    public long getLikes() {
        return likes;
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
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * The only mutable field of this class. The other getters keep returning the constructor
     * values.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * public getter
     * @return picture
     */
    public Picture getPicture() {
        return picture;
    }

    /**
     * public getter
     * @return is_verified
     */
    public boolean is_verified() {
        // Boolean accessor named after the field, not in the isX or getX form.
        return is_verified;
    }
}
