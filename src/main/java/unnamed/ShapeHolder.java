/*
 * Holds a ShapeDrawable together with an x, y position and a paint, and resizes the drawable's
 * underlying shape on request.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public final class ShapeHolder {

    public float x = 0, y = 0;
    public ShapeDrawable shape;
    public Paint paint;
    private float alpha = 1f;

    public ShapeHolder(ShapeDrawable s) {
        shape = s;
    }

    public void resizeShape(float width, float height) {
        shape.getShape().resize(width, height);
    }
}
