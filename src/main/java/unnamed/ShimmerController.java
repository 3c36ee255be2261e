package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Settings for one shimmer run. By default it repeats forever, lasts 1000 ms, has no delay and
 * uses direction 0, sweeping from 0 to the view width.
 */
public final class ShimmerController {

    /**
     * Optional extra listener. The run adds it after its own listener.
     */
    Animator.AnimatorListener listener;
    public ObjectAnimator animator;
    public int repeatCount;
    public long duration;
    public long startDelay;
    int direction;

    public ShimmerController() {
        repeatCount = ObjectAnimator.INFINITE;
        duration = 1000;
        startDelay = 0;
        direction = 0;
    }
}
