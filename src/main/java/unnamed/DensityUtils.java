/*
 * Multiplies dips by the display density and rounds the result: at density 1.5, 3 dip gives 4.5
 * and then 5 px.
 */
package unnamed;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
public final class DensityUtils {

    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
