// STAND-IN for the Facebook SDK's GraphResponse (no Facebook here).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    /**
     * The SDK's getError() gives a FacebookRequestError instead.
     */
    public final JSONObject jsonObject;
    /** The request's error, or null when it succeeded. */
    public final FacebookException error;

    public GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
