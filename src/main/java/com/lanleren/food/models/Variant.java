/*
 * Holds one media variant as a content type and URL pair. Both are final, fixed by the
 * constructor, and neither is parsed or checked.
 */
package com.lanleren.food.models;

public class Variant {

    private final String content_type;

    private final String url;

    public Variant(String content_type, String url) {
        this.content_type = content_type;
        this.url = url;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getUrl() {
        return url;
    }
}
