/*
 * Holds the settings for a shimmer sweep and starts it. StartRunnable turns those settings into an
 * ObjectAnimator on the view's gradientX property, and SetupCallback runs that runnable when a
 * ShimmerShader setup callback fires. The controller's animator field refers to the running
 * animation and is cleared when it ends. The view must implement ShimmerView, and ObjectAnimator
 * needs it to offer a gradientX setter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class ShimmerController {

    Animator.AnimatorListener listener;
    public ObjectAnimator animator;
    public int repeatCount;
    public long duration;
    public long startDelay;
    int direction;

    public ShimmerController() {
        // The defaults repeat forever, take one second per sweep, start with no delay, and use
        // direction 0, which sweeps from x 0 to the view's width.
        repeatCount = ObjectAnimator.INFINITE;
        duration = 1000;
        startDelay = 0;
        direction = 0;
    }

    public static final class StartRunnable implements Runnable {
        final ShimmerController controller;
        final View view;

        public StartRunnable(ShimmerController controller, View view) {
            this.controller = controller;
            this.view = view;
        }

        @Override
        public final void run() {
            float fromX = 0.0F;
            ((ShimmerView) view).setShimmering(true);
            // Width is read when run executes, so a view with zero width gets a sweep from 0 to 0.
            float toX = view.getWidth();
            // direction 1 sweeps the highlight the other way round
            if (controller.direction == 1) {
                fromX = view.getWidth();
                toX = 0.0F;
            }
            controller.animator = ObjectAnimator.ofFloat(view, "gradientX", new float[]{fromX, toX});
            controller.animator.setRepeatCount(controller.repeatCount);
            controller.animator.setDuration(controller.duration);
            controller.animator.setStartDelay(controller.startDelay);
            controller.animator.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {}

                @Override
                public final void onAnimationEnd(Animator animation) {
                    ((ShimmerView) view).setShimmering(false);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.postInvalidate();
                    } else {
                        view.postInvalidateOnAnimation();
                    }
                    controller.animator = null;
                }

                @Override
                public final void onAnimationCancel(Animator animation) {}

                @Override
                public final void onAnimationRepeat(Animator animation) {}
            });
            // The controller's own listener is added after the internal one, so it is notified of
            // the end after the reset.
            if (controller.listener != null) {
                controller.animator.addListener(controller.listener);
            }
            controller.animator.start();
        }
    }

    public static final class SetupCallback implements ShimmerShader.AnimationSetupCallback {
        final ShimmerController controller;
        final Runnable startAnimation;

        public SetupCallback(ShimmerController controller, Runnable startAnimation) {
            this.controller = controller;
            this.startAnimation = startAnimation;
        }

        @Override
        public final void onAnimationSetup() {
            startAnimation.run();
        }
    }
}
