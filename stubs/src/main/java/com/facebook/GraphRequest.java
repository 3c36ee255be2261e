// STAND-IN for the Facebook SDK's GraphRequest (the Graph API cannot be reached here).
// Only the members the app calls, under the SDK's short names: b() is executeAsync(), d the
// parameters, a(token, callback) newMeRequest(), b the Callback and c the GraphJSONObjectCallback.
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

    /** The SDK's GraphRequest.Callback. */
    public interface b {
        void a(GraphResponse response);
    }

    /** The SDK's GraphRequest.GraphJSONObjectCallback. */
    public interface c {
        void a(JSONObject object, GraphResponse response);
    }

    /** The request's parameters (e.g. "fields"). */
    public Bundle d;

    private final AccessToken token;
    private final String path;
    private final HttpMethod method;
    private final b callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, b callback) {
        this.token = token;
        this.path = path;
        this.d = parameters;
        this.method = method == null ? HttpMethod.GET : method;
        this.callback = callback;
    }

    /** newMeRequest: GET /me, the profile goes to callback as a JSONObject. */
    public static GraphRequest a(AccessToken token, final c callback) {
        return new GraphRequest(token, "/me", null, HttpMethod.GET, new b() {
            @Override
            public void a(GraphResponse response) {
                if (callback != null) {
                    callback.a(response.jsonObject, response);
                }
            }
        });
    }

    /** executeAsync: answers on the main thread, as the SDK does. */
    public void b() {
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(response);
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
