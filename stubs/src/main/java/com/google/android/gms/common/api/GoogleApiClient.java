// STAND-IN for Google Play services' GoogleApiClient (Google Sign-In cannot be reached here).
// It connects to nothing; it only keeps what the app's calls hand it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private FragmentActivity autoManagedActivity;
    private boolean connected = true;

    public void stopAutoManage(FragmentActivity activity) {
        if (autoManagedActivity == activity) {
            autoManagedActivity = null;
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        /**
         * The listener is never called; the library connects and disconnects with the activity's
         * lifecycle and reports failures to it.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            client.autoManagedActivity = activity;
            return this;
        }

        public Builder addApi(Object api, Object options) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
