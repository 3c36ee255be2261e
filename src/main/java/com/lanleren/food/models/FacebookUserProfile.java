/*
 * Extends UserProfile with an id, a link and a Picture; the three shared strings go to the
 * superclass constructor, and only the three extra values are stored and exposed here.
 */
package com.lanleren.food.models;

public class FacebookUserProfile extends UserProfile {

    private String id;
    private String link;
    private Picture picture;

public FacebookUserProfile(String displayName, String name, String imageUrl, String id,
                           String link, Picture picture){
    super(displayName,name,imageUrl);
    this.id =id ;
    this.link = link;
    this.picture = picture;

}

    /**
     * public getter
     * @return id
     */
    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public Picture getPicture() {
        return picture;
    }
}
