/*
 * Lets the user pull a content child down to trigger a refresh, drawing a refresh indicator in an
 * ImageView that sits behind it. onInterceptTouchEvent claims a downward drag only when the
 * content cannot scroll up and no refresh is running. onTouchEvent turns finger travel into a
 * damped offset that moveSpinner applies to both the content and the drawable. On release, the
 * content either animates to the refresh offset or animates back to zero. targetTop mirrors the
 * content's current top and is shared by the touch code, both animations and onLayout.
 */
package com.lanleren.food.pikafood.api.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.security.InvalidParameterException;

import unnamed.DensityUtils;
import unnamed.LoadingLayoutBase;
import unnamed.R;
import unnamed.SunRefreshDrawable;

public class PullToRefreshView extends ViewGroup {

    /**
     * Finger travel is halved before it counts as pull, so 240 px of finger movement yields 120 px
     * of overscroll.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * Sentinel for activePointerId when no finger is being tracked.
     */
    private static final int INVALID_POINTER = -1;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    /**
     * Milliseconds; the return-to-start duration is further scaled by the pull fraction in
     * animateToStart.
     */
    private static final int ANIMATE_TO_TRIGGER_DURATION = 700;
    private static final int ANIMATE_TO_START_DURATION = 700;

    /**
     * Receives pull progress and the same vertical offsets as the content so the indicator moves
     * with it.
     */
    private LoadingLayoutBase refreshDrawable;
    private OnRefreshListener refreshListener;
    private View targetView;
    private ImageView refreshImage;
    private boolean refreshing;

    /**
     * 120 dp in pixels; releasing with more overscroll than this starts a refresh, and it is the
     * offset the content settles at while refreshing.
     */
    private int totalDragDistance;
    private float dragPercent;

    /**
     * Start offset and start progress captured just before an animation; both animations
     * interpolate away from these values.
     */
    private int fromDragOffset;
    private float fromDragPercent;
    /**
     * The content child's own padding, captured once in ensureTarget so the animations can restore
     * it while changing only the bottom padding.
     */
    private int paddingTop;
    private int paddingRight;
    private int paddingLeft;
    private int paddingBottom;

    private int touchSlop;
    private float initialMotionY;

    private int activePointerId;
    private boolean isBeingDragged;
    /**
     * Current top of the content child relative to its resting position, re-read after every move;
     * onLayout adds it so a layout pass keeps the offset.
     */
    private int targetTop;
    /**
     * Set per refresh transition; only a refresh started by a user release calls the listener.
     */
    private boolean notifyListener;

    private Interpolator decelerateInterpolator;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Style is read from attribute index 0 with default 0; setRefreshStyle accepts only 0, so
        // any other value makes construction throw.
        TypedArray opt = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
        int refreshStyle = opt.getInteger(0, 0);
        opt.recycle();

        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        ViewConfiguration cfg = ViewConfiguration.get(context);
        touchSlop = cfg.getScaledTouchSlop();
        totalDragDistance = DensityUtils.dipToPx(context, 120);

        refreshImage = new ImageView(context);
        // The drawable must exist before the ImageView is added, because every later move and
        // animation calls into refreshDrawable.
        setRefreshStyle(refreshStyle);
        addView(refreshImage);

        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    /**
     * Any running refresh is cancelled first, which animates back with the current drawable before
     * it is replaced; every style except 0 throws InvalidParameterException.
     */
    public void setRefreshStyle(int style) {
        setRefreshing(false);
        switch (style) {
            case 0:
                refreshDrawable = new SunRefreshDrawable(getContext(), this);
                break;
            default:
                throw new InvalidParameterException("Type does not exist");
        }
        refreshImage.setImageDrawable(refreshDrawable);
    }

    public int getTotalDragDistance() {
        return totalDragDistance;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both children get exactly this view's size minus its padding, so the indicator layer and
        // the content overlap fully; with no content child, neither is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();

        if (targetView == null) return;
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        targetView.measure(width, height);
        refreshImage.measure(width, height);
    }

    /**
     * Does work only while targetView is null, so the content child and its captured padding are
     * fixed once found. Because the loop does not stop early, the last child other than
     * refreshImage is the one kept.
     */
    private void ensureTarget() {
        if (targetView == null) {
            if (getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != refreshImage) {
                        targetView = child;
                        paddingBottom = targetView.getPaddingBottom();
                        paddingLeft = targetView.getPaddingLeft();
                        paddingRight = targetView.getPaddingRight();
                        paddingTop = targetView.getPaddingTop();
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;

        final boolean canChildScrollUp;
        // Before Ice Cream Sandwich an AbsListView counts as scrolled when its first visible row
        // is not row 0 or that row's top sits above the list padding; other views count as
        // scrolled when scrollY is positive.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                canChildScrollUp = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                canChildScrollUp = targetView.getScrollY() > 0;
            }
        } else {
            canChildScrollUp = ViewCompat.canScrollVertically(targetView, -1);
        }


        // Lets the child scroll normally, and ignores new pulls while a refresh is showing.
        if (canChildScrollUp || refreshing) return false;

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A zero offset moves nothing but re-reads targetTop from the content's actual top
                // before a new gesture starts.
                moveSpinner(0, true);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                final float initialMotionY = getMotionEventY(ev, activePointerId);
                // getMotionEventY returns -1 when the tracked pointer is not in the event.
                if (initialMotionY == -1)
                    return false;
                this.initialMotionY = initialMotionY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) return false;
                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) return false;
                // Only downward movement beyond the touch slop starts a drag; upward movement
                // never does.
                if (y - this.initialMotionY > touchSlop && !isBeingDragged) {
                    isBeingDragged = true;
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent instead of
        // the child.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean consumed = false;
        if (isBeingDragged) {
            int pointerIndex;
            final int action = MotionEventCompat.getActionMasked(event);

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    if (pointerIndex < 0) return false;

                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    final float overScroll = (y - initialMotionY) * DRAG_RATE;
                    // The fraction can exceed 1. A negative value means the finger is above its
                    // start point, and that event is not consumed.
                    dragPercent = overScroll / totalDragDistance;
                    if (dragPercent < 0) return false;

                    // beyond the trigger distance the content follows with growing resistance
                    final float boundedDragPercent = Math.min(1.f, Math.abs(dragPercent));
                    final float extraOS = Math.abs(overScroll) - totalDragDistance;
                    final float slingshotDist = totalDragDistance;
                    // Example with totalDragDistance 240 and a 600 px finger move: overScroll 300,
                    // extraOS 60, tension input 0.25, tensionPercent (0.0625 - 0.0039) * 2 =
                    // 0.117, extraMove 14, targetY 254. The input caps at 2, so the content never
                    // goes past 1.25 times the trigger distance.
                    final float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    final float tensionPercent = (float) (tensionSlingshotPercent / 4 - Math.pow(tensionSlingshotPercent / 4, 2)) * 2f;
                    final float extraMove = slingshotDist * tensionPercent / 2;
                    final int targetY = (int) (boundedDragPercent * slingshotDist + extraMove);

                    refreshDrawable.setPullProgress(dragPercent, true);
                    // moveSpinner moves by a relative amount, so subtracting the current top lands
                    // the content exactly at targetY.
                    moveSpinner(targetY - targetTop, true);

                    consumed = true;
                    break;

                // The newest finger takes over tracking; initialMotionY is kept, so distances are
                // measured from the original touch point.
                case MotionEventCompat.ACTION_POINTER_DOWN:
                    final int index = MotionEventCompat.getActionIndex(event);
                    activePointerId = MotionEventCompat.getPointerId(event, index);
                    consumed = true;
                    break;

                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    consumed = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (activePointerId == INVALID_POINTER) break;
                    pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float releaseY = MotionEventCompat.getY(event, pointerIndex);
                    final float releaseOverScroll = (releaseY - initialMotionY) * DRAG_RATE;
                    isBeingDragged = false;
                    // The same damped distance as during the drag decides whether the release
                    // triggers; passing notify true is what calls onRefresh.
                    if (releaseOverScroll > totalDragDistance) {
                        setRefreshingInternal(true, true);
                    } else {
                        refreshing = false;
                        animateToStart();
                    }
                    activePointerId = INVALID_POINTER;
                    break;

                default:
                    // While dragging, every other action is swallowed so the child sees none of
                    // the gesture.
                    consumed = true;
                    break;
            }
        } else {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    private final Animation toStartAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Offset falls from fromDragOffset to 0. With fromDragOffset 240 and interpolatedTime
            // 0.5, the content top goes to 120 and the bottom padding becomes 120 plus the
            // original.
            int offset = fromDragOffset - (int) (fromDragOffset * interpolatedTime);
            dragPercent = fromDragPercent * (1 - interpolatedTime);

            refreshDrawable.setPullProgress(dragPercent, true);
            targetView.setPadding(paddingLeft, paddingTop, paddingRight, offset + paddingBottom);
            // Subtracting the current top turns the absolute target offset into the relative move
            // that moveSpinner expects.
            moveSpinner(offset - targetView.getTop(), false);
        }
    };

    private final Animation toRefreshAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Top moves from fromDragOffset to totalDragDistance. Starting at 254 with a target of
            // 240, it sits at 247 halfway; progress likewise eases from fromDragPercent to 1.
            int offset = (int) ((totalDragDistance - fromDragOffset) * interpolatedTime) + fromDragOffset - targetView.getTop();
            dragPercent = fromDragPercent - (fromDragPercent - 1) * interpolatedTime;

            refreshDrawable.setPullProgress(dragPercent, false);
            moveSpinner(offset, false);
        }
    };

    private void animateToStart() {
        fromDragOffset = targetTop;
        fromDragPercent = dragPercent;
        // Duration is proportional to how far the pull got: a half pull takes 350 ms, and a zero
        // pull gives a zero-length animation.
        long length = Math.abs((long) (ANIMATE_TO_START_DURATION * fromDragPercent));

        toStartAnimation.reset();
        toStartAnimation.setDuration(length);
        toStartAnimation.setInterpolator(decelerateInterpolator);
        // Only the return animation has this listener, so the drawable is stopped only once the
        // content is back at rest.
        toStartAnimation.setAnimationListener(animationListener);
        refreshImage.clearAnimation();
        refreshImage.startAnimation(toStartAnimation);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            refreshDrawable.stop();
            // Re-syncs targetTop with where the animation actually left the content.
            targetTop = targetView.getTop();
        }
    };

    /**
     * Entry point for code outside the touch handling; it never calls the listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            setRefreshingInternal(refreshing, false);
        }
    }

    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing == refreshing) return;
        this.notifyListener = notify;
        ensureTarget();
        this.refreshing = refreshing;
        if (this.refreshing) {
            // Progress jumps to full, then the capture-and-animate steps below carry the content
            // to the refresh offset.
            refreshDrawable.setPullProgress(1, true);
            fromDragOffset = targetTop;
            fromDragPercent = dragPercent;

            toRefreshAnimation.reset();
            toRefreshAnimation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
            toRefreshAnimation.setInterpolator(decelerateInterpolator);
            refreshImage.clearAnimation();
            refreshImage.startAnimation(toRefreshAnimation);

            if (this.refreshing) {
                refreshDrawable.start();
                if (notifyListener && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else {
                refreshDrawable.stop();
                animateToStart();
            }

            // Runs right after the animation is started, before it has moved anything. The bottom
            // padding is then held at totalDragDistance, and the return animation shrinks it back
            // to the captured padding.
            targetTop = targetView.getTop();
            targetView.setPadding(paddingLeft, paddingTop, paddingRight, totalDragDistance);

        } else {
            animateToStart();
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // Assumes only two fingers matter: whichever of indexes 0 and 1 was not lifted becomes
            // the tracked pointer.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    private static float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) return -1;
        return MotionEventCompat.getY(ev, index);
    }

    /**
     * Offsets are relative. The content and the drawable always move by the same amount, and
     * targetTop is refreshed after every move.
     */
    private void moveSpinner(int offset, boolean invalidateView) {
        targetView.offsetTopAndBottom(offset);
        refreshDrawable.moveBy(offset);
        targetTop = targetView.getTop();
        if (invalidateView && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureTarget();
        if (targetView == null) return;
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int l = getPaddingLeft();
        final int t = getPaddingTop();
        final int r = getPaddingRight();
        final int b = getPaddingBottom();

        // The content is shifted down by targetTop while the indicator layer stays at the padded
        // bounds, so it shows in the gap above the content.
        targetView.layout(l, t + targetTop, l + width - r, t + height - b + targetTop);
        refreshImage.layout(l, t, l + width - r, t + height - b);
    }

    /**
     * Called only from a user release past the trigger distance, after the refresh animation has
     * started.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
