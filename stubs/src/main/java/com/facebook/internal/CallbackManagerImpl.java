// STAND-IN for the Facebook SDK's CallbackManagerImpl (no Facebook here).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    /** The SDK's CallbackManagerImpl.Callback. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Callbacks by request code. */
    public final Map<Integer, Callback> callbacks = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this public map is read; the SDK fills its map through registerCallback.
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
