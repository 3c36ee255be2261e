// STAND-IN for the Facebook SDK's GraphResponse (no Facebook here). b is the SDK's error field.
package unnamed;

import org.json.JSONObject;

public final class GraphResponse {

    public final JSONObject jsonObject;
    /** The request's error, or null when it succeeded. */
    public final FacebookError b;

    public GraphResponse(JSONObject jsonObject, FacebookError error) {
        this.jsonObject = jsonObject;
        this.b = error;
    }
}
