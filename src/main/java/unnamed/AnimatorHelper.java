/*
 * animate returns a fresh builder holding the technique. delay and duration are public fields, set
 * before playOn. playOn builds one AnimatorSet whose animators run together and applies the timing
 * to the whole set. It starts the set at once and returns it, so the caller can cancel it or add
 * listeners.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays one of the AnimationTechnique animations on a view: animate(technique), set delay and
 * duration on the builder, then playOn(view).
 */
public final class AnimatorHelper {

    public static AnimationBuilder animate(AnimationTechnique technique) {
        return new AnimationBuilder(technique);
    }

    public static final class AnimationBuilder {
        private final AnimationTechnique technique;
        /**
         * The defaults are no delay and one second.
         */
        public long delay = 0L;
        public long duration = 1000L;

        AnimationBuilder(AnimationTechnique technique) {
            this.technique = technique;
        }

        public AnimatorSet playOn(View view) {
            AnimatorSet set = new AnimatorSet();
            switch (technique) {
                case Bounce:
                    // The keyframes spread evenly over the duration. With 1000 ms and seven
                    // values, each of the six steps takes about 167 ms: the view holds, rises 30
                    // px, drops back, rises 15 px, then settles.
                    set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, 0, -30, 0, -15, 0, 0));
                    break;
                case Flash:
                    // Fades out and back in twice.
                    set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1, 0, 1, 0, 1));
                    break;
                case BounceInUp:
                    set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                            ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), -30, 10, 0));
                    break;
            }
            // Set on the AnimatorSet, this duration overrides each child animator's own.
            set.setDuration(duration);
            set.setStartDelay(delay);
            set.start();
            return set;
        }
    }
}
