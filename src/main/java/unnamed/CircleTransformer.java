/*
 * Cuts the centred square out of a bitmap and paints it through a circular mask onto a new
 * transparent ARGB_8888 bitmap; a null source gives null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Crops a bitmap to the largest centred circle, as the order lists show restaurant images.
 */
public final class CircleTransformer {

    private CircleTransformer() {
    }

    public static Bitmap toCircle(Bitmap source) {
        if (source == null) {
            return null;
        }
        // The side is the shorter edge and the offsets centre it: a 200x100 source gives size 100,
        // x 50, y 0, and a circle of radius 50 at (50, 50).
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
