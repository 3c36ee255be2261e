/*
 * Keeps the shimmer flag and passes the animated offset to its ShimmerShader, whose gradient is
 * rebuilt whenever the view's size changes. The first size change also marks the shader as set up
 * and calls its setup callback, so an animation waiting on that callback starts only once the view
 * has a size. onDraw attaches the gradient to the text paint only while shimmering.
 */
package com.lanleren.food.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ShimmerShader;
import unnamed.ShimmerView;

/**
 * A TextView whose text a highlight sweeps across: ShimmerController animates its gradientX, and
 * ShimmerShader holds the gradient drawn through the text paint.
 */
public class ShimmerTextView extends TextView implements ShimmerView {

    private final ShimmerShader shader;
    private boolean shimmering;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shader = new ShimmerShader(this, getPaint(), attrs);
        // The shader starts from the text colour given by the attributes.
        shader.setBaseColor(getCurrentTextColor());
    }

    public float getGradientX() {
        return shader.offset;
    }

    public void setGradientX(float gradientX) {
        shader.offset = gradientX;
        // Redraws at once, so an animator changing this value moves the highlight on every frame.
        invalidate();
    }

    /**
     * True once the view has a size and its gradient is built; the shimmer can start then.
     */
    public boolean isSetUp() {
        return shader.isSetUp;
    }

    @Override
    public boolean isShimmering() {
        return shimmering;
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        shimmering = isShimmering;
    }

    @Override
    public void setAnimationSetupCallback(ShimmerShader.AnimationSetupCallback animationSetupCallback) {
        shader.animationSetupCallback = animationSetupCallback;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // TextView's constructor can call setTextColor before the shader field is assigned, so
        // null here means construction is still running.
        if (shader != null) {
            shader.setBaseColor(getCurrentTextColor());
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (shader != null) {
            shader.setBaseColor(getCurrentTextColor());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader.updateGradient();
        // Runs on every size change; only the first one reaches the setup callback below.
        shader.isGradientBuilt = true;
        // isSetUp stays true afterwards, so later resizes rebuild the gradient without calling the
        // callback again.
        if (!shader.isSetUp) {
            shader.isSetUp = true;
            if (shader.animationSetupCallback != null) {
                shader.animationSetupCallback.onAnimationSetup();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering && shader.gradient != null) {
            getPaint().setShader(shader.gradient);
            // The gradient moves by twice the offset: a gradientX of 50 shifts it 100 px to the
            // right.
            shader.matrix.setTranslate(2 * shader.offset, 0);
            shader.gradient.setLocalMatrix(shader.matrix);
        } else {
            // Cleared because the paint keeps its shader; otherwise the last gradient would stay
            // on the text after the shimmer stops.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
