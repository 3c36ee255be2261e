package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

/**
 * Builds and starts the shimmer animator. The view must implement ShimmerView and have a settable
 * float property gradientX.
 */
public final class ShimmerController$1 implements Runnable {
    final ShimmerController val$controller;
    final View val$view;

    public ShimmerController$1(ShimmerController controller, View view) {
        val$controller = controller;
        val$view = view;
    }

    @Override
    public final void run() {
        float fromX = 0.0F;
        ((ShimmerView) val$view).setShimmering(true);
        // The width is read at run time, so this must run after the view has been laid out. A
        // width of 0 gives a sweep that does not move.
        float toX = val$view.getWidth();
        // direction 1 sweeps the highlight the other way round
        if (val$controller.direction == 1) {
            fromX = val$view.getWidth();
            toX = 0.0F;
        }
        val$controller.animator = ObjectAnimator.ofFloat(val$view, "gradientX", new float[]{fromX, toX});
        val$controller.animator.setRepeatCount(val$controller.repeatCount);
        val$controller.animator.setDuration(val$controller.duration);
        val$controller.animator.setStartDelay(val$controller.startDelay);
        val$controller.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {}

            // Clears the shimmering flag, redraws the view, and drops the animator reference once
            // the animator ends.
            @Override
            public final void onAnimationEnd(Animator animation) {
                ((ShimmerView) val$view).setShimmering(false);
                // postInvalidateOnAnimation only exists from API 16.
                if (Build.VERSION.SDK_INT < 16) {
                    val$view.postInvalidate();
                } else {
                    val$view.postInvalidateOnAnimation();
                }
                val$controller.animator = null;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {}

            @Override
            public final void onAnimationRepeat(Animator animation) {}
        });
        // Added after the internal listener, so it is notified after the internal listener.
        if (val$controller.listener != null) {
            val$controller.animator.addListener(val$controller.listener);
        }
        val$controller.animator.start();
    }
}
