package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

public final class ListItemAnimator {

    /**
     * Both animators drive translationY for 500 ms each, the slide and then the bounce, and both
     * end at 0, so the item finishes in place. down starts the slide 75 px lower, otherwise 75 px
     * higher.
     */
    public static void animateItem(RecyclerView.ViewHolder holder, boolean down) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(holder.itemView,
                "translationY", down ? 75f : -75f, 0f);
        animY.setDuration(500);

        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(holder.itemView, "translationY",
                -10, 10, -5, 5, 0);
        bounceAnim.setDuration(500);

        animatorSet.playSequentially(animY, bounceAnim);
        animatorSet.start();
    }
}
