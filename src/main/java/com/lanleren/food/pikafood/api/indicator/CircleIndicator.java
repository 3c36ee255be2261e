/*
 * Draws one light-gray dot per adapter page and a dark-gray dot that slides across them as the
 * pager scrolls. setViewPager adds a page-change listener that passes the page and the scroll
 * fraction to updateIndicator, which stores them and invalidates the view so onDraw repaints. The
 * page count is read from the pager's adapter on every measure and draw. With no pager or no
 * adapter, the view measures to its padding only and draws nothing.
 */
package com.lanleren.food.pikafood.api.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts four density-independent pixels to pixels, e.g. 8 px at density 2.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Follows the pager's pages from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, 0f);
            }
        });
        // Syncs to the current page at once, because the listener only reports later changes.
        updateIndicator(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Marks page position, offset (0 to 1) of the way to the next one.
     */
    public void updateIndicator(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a cell four radii wide. For example, 5 pages at radius 8 px need 160 px
        // plus padding, and resolveSize lets the parent's spec cap or override that.
        int width = (int) (pageCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        // Sets the x of the first dot's center so the row is centered. For example, width 200 with
        // 5 dots and a step of 32 gives (200 - 160) / 2 + 16 = 36.
        float start = (getWidth() - count * step) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, paint);
        }
        paint.setColor(Color.DKGRAY);
        // Drawn last so it covers a gray dot. Position 1 with offset 0.5 places it halfway between
        // dots 1 and 2.
        canvas.drawCircle(start + (position + offset) * step, cy, radius, paint);
    }
}
