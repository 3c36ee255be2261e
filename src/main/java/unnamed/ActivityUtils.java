/*
 * A stateless static helper that hands the activity to AppUtils.setFullScreen.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Window set-up for dialogs opened over a full-screen activity.
 */
public final class ActivityUtils {

    /**
     * Keeps the activity full screen while a dialog opens over it.
     */
    public static void setUp(AppCompatActivity activity) {
        AppUtils.setFullScreen(activity);
    }
}
