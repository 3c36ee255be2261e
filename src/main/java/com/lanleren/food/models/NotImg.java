/*
 * Bundles one notification's type, message, subject, URL and location as strings set once through
 * the constructor; there are no setters, so changing a value means building a new instance.
 */
package com.lanleren.food.models;

public class NotImg {

    private String NotificationType;
    private String Message;
    private String Subject;
    private String URL;
    private String Location;

    /**
     * Argument order matches the getters: type, message, subject, URL, location.
     */
    public NotImg(String NotificationType, String Message, String Subject, String URL, String Location){
        this.NotificationType = NotificationType;
        this.Message = Message;
        this.Subject = Subject;
        this.URL = URL;
        this.Location = Location;
    }
    public String getNotificationType() {
        return NotificationType;
    }

    public String getMessage() {
        return Message;
    }

    public String getSubject() {
        return Subject;
    }

    public String getURL() {
        return URL;
    }

    public String getLocation() {
        return Location;
    }
}
