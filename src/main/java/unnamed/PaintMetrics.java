/*
 * Caches per-character text widths and line metrics for one Paint. updateMetrics clears the widths
 * and recomputes the metrics, so it needs calling after the paint's size or face changes.
 */
package unnamed;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public final class PaintMetrics {
    final Paint paint;
    final Map<Character, Float> widthCache = new HashMap<>(256);

    public float ascent;
    public float lineHeight;

    public PaintMetrics(Paint paint) {
        this.paint = paint;
        updateMetrics();
    }

    public final void updateMetrics() {
        widthCache.clear();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        lineHeight = fontMetrics.bottom - fontMetrics.top;

        // FontMetrics.top is negative, so the ascent stored here is positive.
        ascent = -fontMetrics.top;
    }
}
