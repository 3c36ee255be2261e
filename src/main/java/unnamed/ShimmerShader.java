/*
 * Holds the gradient that paints the shimmer onto a view's Paint. The constructor reads the
 * highlight color from the view's ShimmerView attributes, defaulting to white. updateGradient
 * builds a gradient one view-width wide that ends at x 0 and installs it on the paint.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public final class ShimmerShader{

    public interface AnimationSetupCallback {
        void onAnimationSetup();
    }

    public View view;
    public Paint paint;
    public LinearGradient gradient;
    public Matrix matrix;
    public boolean isSetUp;
    public boolean isGradientBuilt;
    public float offset;
    public int baseColor;
    public AnimationSetupCallback animationSetupCallback;
    public int highlightColor;

    public ShimmerShader(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        highlightColor = Color.WHITE;
        if (attrs != null) {
            TypedArray typedArray = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (typedArray != null) {
                try {
                    // Reads index 0 of the ShimmerView styleable; any read error keeps white, and
                    // recycle runs either way.
                    highlightColor = typedArray.getColor(0, Color.WHITE);
                } catch (Exception ignored) {
                } finally {
                    typedArray.recycle();
                }
            }
        }

        matrix = new Matrix();
    }

    public final void setBaseColor(int color) {
        baseColor = color;
        // The gradient is rebuilt only once isGradientBuilt is set; before that, only the field
        // changes.
        if (isGradientBuilt) {
            updateGradient();
        }
    }

    public final void updateGradient() {
        // The colors sit at 0, 0.5 and 1, so the highlight peaks half a width left of x 0, and
        // CLAMP paints the base color outside that span.
        gradient = new LinearGradient((float)(-this.view.getWidth()), 0.0F, 0.0F, 0.0F, new int[]{baseColor, highlightColor, baseColor}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

}
