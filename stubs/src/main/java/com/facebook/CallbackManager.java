// STAND-IN for the Facebook SDK's CallbackManager (no Facebook here).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Hands an activity result to the callback registered for its request code. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
