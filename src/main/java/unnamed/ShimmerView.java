/*
 * The contract a shimmering view provides: a shimmer flag and an animation setup callback.
 */
package unnamed;

public interface ShimmerView {

    boolean isShimmering();

    void setShimmering(boolean isShimmering);

    void setAnimationSetupCallback(ShimmerShader.AnimationSetupCallback animationSetupCallback);

}
