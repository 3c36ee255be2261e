/*
 * Wraps onClick to drop taps that come within 1000 ms of the last accepted one.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap arriving within a second of the first, so a double
 * tap does not run the action twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000L;
    private long lastClick;

    public abstract void onSafeClick();

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet. Ignored taps don't move lastClick, so taps at 5000 and 5600 ms
        // run once, and a tap at 6100 ms runs again.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSafeClick();
    }
}
