/*
 * A single-child ViewGroup that draws its child into an off-screen bitmap. When reflection is on,
 * it adds a flipped, fading copy of the child's lower part beneath it. remeasureChild fits the
 * child into the share of the height left after the reflection ratio and gap, and onLayout
 * allocates the bitmap and centres the child. dispatchDraw renders the child and reflection into
 * the bitmap and paints it through a saturation colour filter. CoverFlowAdapter sets the
 * package-visible reflection fields and calls remeasureChild when they change.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public final class ReflectionContainer extends ViewGroup {

    /**
     * Pixels between the bottom of the child's area and the top of the reflection.
     */
    int reflectionGap;
    /**
     * Fraction of the container's height given to the reflection.
     */
    float reflectionRatio;
    private Paint paint;
    private ColorMatrix colorMatrix;
    private Bitmap reflectionBitmap;
    private Canvas reflectionCanvas;
    private float saturation;
    // share of the height left for the child once the reflection and gap are taken off
    private float contentScale;
    boolean reflectionEnabled = false;

    public ReflectionContainer(Context context) {
        super(context);

        paint = new Paint();
        colorMatrix = new ColorMatrix();

        // saturation starts at 0, so passing 1 differs and installs the initial full-colour filter
        // on the paint.
        setSaturation(1f);
    }

    public void setSaturation(float saturation) {
        if (saturation != this.saturation) {
            this.saturation = saturation;
            colorMatrix.setSaturation(saturation);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        remeasureChild();

        if (reflectionEnabled) {
            // With reflection on, the width is scaled by the same factor the child's height gets.
            setMeasuredDimension((int) (getMeasuredWidth() * contentScale), getMeasuredHeight());
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Work runs only when the bounds changed, and the bitmap is recreated only when its
            // size no longer matches.
            if (reflectionBitmap == null || reflectionBitmap.getWidth() != width || reflectionBitmap.getHeight() != height) {
                reflectionBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                reflectionCanvas = new Canvas(reflectionBitmap);
            }

            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Centres the child horizontally; its top stays at 0, leaving the space below for the
            // reflection.
            int offset = (width - childWidth) / 2;

            child.layout(offset, 0, width - offset, childHeight);
        }
    }

    @TargetApi(11)
    @Override
    protected void dispatchDraw(Canvas canvas) {
        View child = getChildAt(0);

        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The bitmap is redrawn only when the child is dirty; otherwise the last rendering
                // is reused.
                if (child.isDirty()) {
                    child.draw(reflectionCanvas);

                    if (reflectionEnabled) {
                        int w = reflectionBitmap.getWidth();
                        int h = reflectionBitmap.getHeight();

                        Matrix flip = new Matrix();
                        flip.postScale(1, -1);
                        int innerHeight = (int) (h * contentScale);
                        int extraHeight = h - innerHeight - reflectionGap;
                        // Example: h 256, reflectionRatio 0.25 and gap 64 give contentScale 0.5,
                        // innerHeight 128 and extraHeight 64. Rows 64 to 127 are copied, flipped
                        // vertically, and drawn at y 192 (128 + 64).
                        Bitmap mirror = Bitmap.createBitmap(reflectionBitmap, 0, innerHeight - extraHeight, w, h - innerHeight - reflectionGap, flip, true);

                        reflectionCanvas.drawBitmap(mirror, 0, innerHeight + reflectionGap, null);

                        // Fade out effect: DST_IN keeps the reflection as opaque as the
                        // gradient, from full at its top to none at the bottom.
                        Paint fade = new Paint();
                        // With the same numbers the gradient runs from y 192 to 256, covering
                        // exactly the reflected band.
                        fade.setShader(new LinearGradient(0, h * (1f - reflectionRatio), 0, h, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP));
                        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        reflectionCanvas.drawRect(0, h * (1f - reflectionRatio), w, h, fade);
                    }
                }
            } else {
                // Before API 11 the child is drawn on every pass, and no reflection is added.
                child.draw(reflectionCanvas);
            }
        }

        // The bitmap is shifted right by half the difference between the container and child
        // widths.
        float offset = (float) ((getWidth() - child.getWidth()) / 2.0);

        canvas.drawBitmap(reflectionBitmap, (int) offset, 0, paint);
    }

    void remeasureChild() {
        View child = getChildAt(0);
        if (child != null) {
            int height = getMeasuredHeight();

            // Example: height 256, ratio 0.25 and gap 64 give (192 - 64) / 256 = 0.5. With
            // reflection off the scale is 1, and the child may use the full height.
            contentScale = reflectionEnabled ? (height * (1f - reflectionRatio) - reflectionGap) / height : 1f;

            int innerHeight = (int) (height * contentScale);

            int width = (int) (1f * getMeasuredWidth());

            // AT_MOST lets the child come out smaller than the space; onLayout then centres it
            // across the width.
            int heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);

            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

            getChildAt(0).measure(widthSpec, heightSpec);
        }
    }

}
