// STAND-IN for the Facebook SDK's GraphRequest (the Graph API cannot be reached here).
// Only the members the app calls.
// The answer comes from the local test account of the signed-in token (see LoginManager):
// GET /me answers its profile, DELETE /me/permissions signs it out.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.login.LoginManager;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** The request's parameters (e.g. "fields"). */
    public Bundle parameters;

    private final AccessToken token;
    private final String path;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.method = method == null ? HttpMethod.GET : method;
        this.callback = callback;
    }

    /** GET /me: the profile goes to callback as a JSONObject. */
    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.jsonObject, response);
                }
            }
        });
    }

    /** Answers on the main thread, as the SDK does. */
    public void executeAsync() {
        // Builds the answer at once on the calling thread and posts only the callback; the SDK
        // sends the request in the background and returns a GraphRequestAsyncTask.
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answer() {
        if (token == null) {
            return new GraphResponse(null, new FacebookException("No access token"));
        }
        if (method == HttpMethod.DELETE && "/me/permissions".equals(path)) {
            return new GraphResponse(new JSONObject(), null);
        }
        // The parameters, fields included, are never read, and the picture url and link are always
        // empty; the Graph API answers only the fields asked for.
        if (method == HttpMethod.GET && "/me".equals(path)) {
            try {
                JSONObject data = new JSONObject();
                data.put("is_silhouette", true);
                data.put("url", "");
                JSONObject picture = new JSONObject();
                picture.put("data", data);
                JSONObject me = new JSONObject();
                me.put("id", token.userId);
                me.put("name", LoginManager.testAccount("name"));
                me.put("email", LoginManager.testAccount("email"));
                me.put("gender", LoginManager.testAccount("gender"));
                me.put("link", "");
                me.put("picture", picture);
                return new GraphResponse(me, null);
            } catch (JSONException e) {
                return new GraphResponse(null, new FacebookException(e.toString()));
            }
        }
        return new GraphResponse(null, new FacebookException("Unknown path " + path));
    }
}
