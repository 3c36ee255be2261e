/*
 * Keeps the shown string and a GlyphLayout of columns. setText aligns the current column
 * characters with the new text through EditDistance, inserts or retires columns, points each
 * column at its target and starts a 350 ms animator running from 0 to 1. Each frame passes the
 * fraction to the layout and asks for a new measure and draw, and the end of the animation settles
 * the base widths. onMeasure sizes the view for the wider of each column's base and current width,
 * and onDraw places the columns by gravity and draws each one with its neighbours, clipped to one
 * line.
 */
package com.lanleren.food.app.views.tickerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import unnamed.CharacterSets;
import unnamed.EditDistance;
import unnamed.Glyph;
import unnamed.GlyphLayout;
import unnamed.PaintMetrics;

/**
 * A text view whose characters roll to their new value, each column scrolling through the
 * character list, when the text changes. Drawn through GlyphLayout (one Glyph per column),
 * PaintMetrics and EditDistance (which columns are kept, inserted or removed).
 */
public class TickerView extends View {
    /**
     * Every roll takes 350 ms, however far a column travels through the list.
     */
    private static final long ANIMATION_DURATION = 350L;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PaintMetrics metrics;
    private final GlyphLayout layout;
    /**
     * One animator is reused for every change, and a new setText ends it first, so columns jump to
     * their targets before the next roll begins.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String text = "";
    /**
     * START is resolved by layout direction in onDraw: left for left-to-right layouts, right for
     * right-to-left ones.
     */
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults of 14 sp and black apply when there are no attributes or when the
        // attributes leave these out.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.textColor});
            // Indices 0 and 1 follow the order of the attribute array above.
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        metrics = new PaintMetrics(textPaint);
        layout = new GlyphLayout(metrics);
        // Digits by default, so until setCharacterList is called, any other character changes
        // without scrolling.
        layout.setCharacterList(CharacterSets.getNumericChars());

        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.applyProgress(animation.getAnimatedFraction());
                // requestLayout runs on every frame because the measured width follows the
                // columns' widths while they roll.
                requestLayout();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the roll is over, this settles the widths that the columns use when
                // measured.
                layout.syncBaseWidths();
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * The characters a column scrolls through, in order. Characters not in the list are swapped
     * in without scrolling.
     */
    public void setCharacterList(char[] characterList) {
        layout.setCharacterList(characterList);
        // Columns keep the list they were made with, so the text is laid out again on the new one.
        layout.glyphs.clear();
        String shown = text;
        // Emptied so that setText below does not return early on an unchanged string.
        text = "";
        setText(shown);
        // Ends the roll that was just started, so the text appears at once on the new list without
        // animating.
        animator.end();
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            invalidate();
        }
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        metrics.updateMetrics();
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * Shows text, rolling each changed column from its old character to the new one.
     */
    public void setText(String text) {
        if (text == null) {
            // A null text is treated as empty text.
            text = "";
        }
        if (text.equals(this.text)) {
            // An unchanged string leaves a running roll undisturbed.
            return;
        }
        this.text = text;
        if (animator.isRunning()) {
            // The running roll is finished first, so getCurrentChars below sees the columns at
            // their targets.
            animator.end();
        }
        // Columns that have rolled away to nothing are dropped before the new text is aligned.
        for (int i = layout.glyphs.size() - 1; i >= 0; i--) {
            Glyph glyph = layout.glyphs.get(i);
            if (glyph.currentChar == '\0' && glyph.currentWidth == 0f) {
                layout.glyphs.remove(i);
            }
        }
        char[] target = text.toCharArray();
        // ops has one entry per column of the aligned result: 1 adds a column, 2 retires one to
        // '\0', and any other value moves an existing column to the next target character.
        int[] ops = EditDistance.computeEditOps(layout.getCurrentChars(), target);
        int column = 0;
        int index = 0;
        for (int op : ops) {
            // For old text "99", new text "100" and ops {1, 0, 0}, a column is inserted at
            // position 0 and the three columns then advance to '1', '0' and '0'.
            if (op == 1) {
                layout.glyphs.add(column, new Glyph(layout.characterList, layout.indexMap, metrics));
            }
            if (op == 2) {
                // A retired column uses no target character: it rolls to '\0', and once its width
                // is 0, the loop above drops it on the next change.
                layout.glyphs.get(column).advance('\0');
            } else {
                layout.glyphs.get(column).advance(target[index++]);
            }
            column++;
        }
        // Lays out the starting frame before the first animation update arrives.
        layout.applyProgress(0f);
        requestLayout();
        invalidate();
        animator.start();
    }

    private float requiredWidth() {
        float width = 0f;
        for (Glyph glyph : layout.glyphs) {
            // Takes the wider of the settled and current widths, so neither the old nor the new
            // character is cut off mid-roll.
            width += Math.max(glyph.baseWidth, glyph.currentWidth);
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up, so a fractional width of 40.2 reserves 41 px.
        int width = (int) Math.ceil(requiredWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.lineHeight) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within the parent's limits when the spec is AT_MOST or
        // EXACTLY.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = layout.totalWidth();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft();
        float y = getPaddingTop();
        // getAbsoluteGravity turns START and END into LEFT or RIGHT by layout direction before the
        // mask picks out the horizontal part.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // With a width of 200, no padding and 80 of content, the text starts at x = 60.
            x += (availableWidth - contentWidth) / 2f;
        } else if (horizontal == Gravity.RIGHT) {
            x += availableWidth - contentWidth;
        }
        // The vertical part does not depend on direction, so the raw gravity is masked.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.CENTER_VERTICAL) {
            y += (availableHeight - metrics.lineHeight) / 2f;
        } else if (vertical == Gravity.BOTTOM) {
            y += availableHeight - metrics.lineHeight;
        }

        canvas.save();
        canvas.translate(x, y);
        // The clip is set before the shift below, so it covers exactly one line from the content's
        // top-left, and the neighbouring characters above and below stay hidden until they roll
        // in.
        canvas.clipRect(0f, 0f, contentWidth, metrics.lineHeight);
        canvas.translate(0f, metrics.ascent);
        for (Glyph glyph : layout.glyphs) {
            // The column's current character at its offset, with its neighbours in the list
            // above and below rolling in or out.
            glyph.drawGlyph(canvas, textPaint, layout.characterList, glyph.charIndex, glyph.partialOffset);
            glyph.drawGlyph(canvas, textPaint, layout.characterList, glyph.charIndex + 1,
                    glyph.partialOffset - glyph.lineHeight);
            glyph.drawGlyph(canvas, textPaint, layout.characterList, glyph.charIndex - 1,
                    glyph.partialOffset + glyph.lineHeight);
            // Each column starts where the previous one ended, moved along by its current width.
            canvas.translate(glyph.currentWidth, 0f);
        }
        canvas.restore();
    }
}
