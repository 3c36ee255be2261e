/*
 * Turns each child's offset from the centre into an amount from -1 to 1. That amount drives alpha,
 * saturation, a Y rotation and a scale, each interpolated from 1 at the centre towards its
 * unselected value at the action distance. The work happens in getChildStaticTransformation, which
 * Gallery calls for each child while drawing once static transformations are enabled. The
 * reflection values are only read here through their getters.
 */
package com.lanleren.food.pikafood.api.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

import unnamed.ReflectionContainer;

/**
 * A Gallery drawn as a cover flow: each item (a ReflectionContainer from a CoverFlowAdapter) fades,
 * loses saturation, turns and shrinks the further it is from the centre.
 */
public class OfferCoverFlow extends Gallery {

    public boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;
    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 1.0f;
    /**
     * The rotation in degrees at an amount of 1; an item at an amount of 0.5 turns half as far.
     */
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();

    public OfferCoverFlow(Context context) {
        this(context, null);
    }

    public OfferCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items sit edge to edge, with no gap between them.
        setSpacing(0);
        // Without this, Gallery never calls getChildStaticTransformation and no effect is drawn.
        setStaticTransformationsEnabled(true);
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // Also kept here because the transformation below sets alpha itself from this value.
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /**
     * Where items shrink towards: 0 the top, 0.5 the middle, 1 the bottom.
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /**
     * The distance from the centre at which the effects are full; Integer.MAX_VALUE means half the
     * width of the flow plus half an item.
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Every child must be a ReflectionContainer, or this cast throws ClassCastException.
        ReflectionContainer item = (ReflectionContainer) child;
        int width = getWidth();
        int childWidth = item.getWidth();
        int childHeight = item.getHeight();
        // With a flow 1000 wide and an item 200 wide, the default distance is 600.
        int distance = actionDistance == Integer.MAX_VALUE ? (int) ((width + childWidth) / 2.0f) : actionDistance;
        // Signed, negative left of centre, and clamped: an item at left 700 in that flow has its
        // centre 300 past the middle, so the amount is 0.5; a distance of zero gives 0 instead of
        // dividing by it.
        float amount = distance == 0 ? 0 : Math.min(1.0f, Math.max(-1.0f,
                (item.getLeft() + childWidth / 2 - width / 2) / (float) distance));

        // Resets the matrix and alpha so that nothing from an earlier call carries over.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        if (unselectedAlpha != 1) {
            // An unselectedAlpha of 0.4 at an amount of 0.5 gives 0.7, while the centre item stays
            // at 1.
            t.setAlpha((unselectedAlpha - 1) * Math.abs(amount) + 1);
        }
        if (unselectedSaturation != 1) {
            item.setSaturation((unselectedSaturation - 1) * Math.abs(amount) + 1);
        }
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            // The camera is shared by all children, so save and restore stop one child's rotation
            // from adding to the next.
            camera.save();
            // At a maxRotation of 75 and an amount of 0.5, this rotates by -37 degrees after the
            // int cast.
            camera.rotateY((int) (-amount * maxRotation));
            camera.getMatrix(matrix);
            camera.restore();
        }
        if (unselectedScale != 1) {
            // An unselectedScale of 0.6 at an amount of 0.5 gives a zoom of 0.8.
            float zoom = (unselectedScale - 1) * Math.abs(amount) + 1;
            float x = childWidth / 2.0f;
            // With a scaleDownGravity of 0.5 and an item 300 high, the pivot sits 150 px down.
            float y = childHeight * scaleDownGravity;
            // Moving the pivot to the origin, scaling and moving it back scales about the pivot;
            // the rotation already in the matrix then turns about the same pivot.
            matrix.preTranslate(-x, -y);
            matrix.postScale(zoom, zoom);
            matrix.postTranslate(x, y);
        }
        // Returning true tells the Gallery to apply t to this child.
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width) {
            // Items are as tall as the flow and take the width given.
            super(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
