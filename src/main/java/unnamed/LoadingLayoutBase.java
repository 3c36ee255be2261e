/*
 * Abstract drawable base for PullToRefreshView headers: subclasses draw and animate, receiving
 * pull progress and content offsets, while alpha and colour-filter requests are ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.lanleren.food.pikafood.api.pulltorefresh.PullToRefreshView;

/**
 * The drawable a PullToRefreshView shows behind its content: told how far it is pulled, moved
 * with the content, and started/stopped while refreshing.
 */
public abstract class LoadingLayoutBase extends Drawable implements Animatable {

    private final PullToRefreshView refreshLayout;

    public LoadingLayoutBase(PullToRefreshView layout) {
        refreshLayout = layout;
    }

    /**
     * Returns null when the drawable was built without a layout.
     */
    public Context getContext() {
        return refreshLayout != null ? refreshLayout.getContext() : null;
    }

    public abstract void setPullProgress(float percent, boolean animate);

    public abstract void moveBy(int offset);

    /**
     * Both requests are ignored, so callers cannot fade or tint this drawable.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Declared translucent so the views beneath it are still drawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
