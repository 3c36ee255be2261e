package unnamed;

/**
 * Starts the animation only when the view reports that its setup is done.
 */
public final class ShimmerController$2 implements ShimmerShader.AnimationSetupCallback {
    final ShimmerController val$controller;
    final Runnable val$startAnimation;

    public ShimmerController$2(ShimmerController controller, Runnable startAnimation) {
        val$controller = controller;
        val$startAnimation = startAnimation;
    }

    @Override
    public final void onAnimationSetup() {
        val$startAnimation.run();
    }
}
