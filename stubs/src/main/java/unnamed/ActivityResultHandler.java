// STAND-IN for the Facebook SDK's CallbackManager (no Facebook here).
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {

    /** Hands an activity result to the callback registered for its request code. */
    boolean handleResult(int requestCode, int resultCode, Intent data);
}
