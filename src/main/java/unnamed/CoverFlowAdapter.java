/*
 * Base adapter for OfferCoverFlow that wraps each item view from the subclass's getCoverFlowItem
 * in a ReflectionContainer. getView recycles containers and hands the previously wrapped child
 * back as the convert view. It copies the cover flow's reflection switch, gap and ratio into the
 * container and remeasures it whenever one of them changes.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanleren.food.pikafood.api.coverflow.OfferCoverFlow;

public abstract class CoverFlowAdapter extends BaseAdapter {

    /**
     * Get a {@link View} to be presented by the {@link OfferCoverFlow}.
     *
     * @param position
     *            the position
     * @param convertView
     *            the convert view; equivalent to
     *            {@link android.widget.BaseAdapter#getView(int, View, ViewGroup)}
     * @return the {@link View} for the {@link OfferCoverFlow} to be presented at that position
     */
    public abstract View getCoverFlowItem(int position, View convertView);

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be an OfferCoverFlow; any other ViewGroup fails this cast.
        OfferCoverFlow coverFlow = (OfferCoverFlow) parent;

        ReflectionContainer container;
        View childView = null;

        if (convertView == null) {
            container = new ReflectionContainer(parent.getContext());
        } else {
            // Recycled views are containers made here, whose first child is the old item view.
            // That child is detached before being offered for reuse, so it can be added again
            // below.
            container = (ReflectionContainer) convertView;
            childView = container.getChildAt(0);
            container.removeAllViews();
        }

        childView = getCoverFlowItem(position, childView);

        if (childView == null)
            throw new NullPointerException(
                    "getCoverFlowItem() was expected to return a view, but null was returned.");

        boolean reflectionEnabled = coverFlow.reflectionEnabled;

        if (reflectionEnabled != container.reflectionEnabled) {
            container.reflectionEnabled = reflectionEnabled;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // While reflection is on the container uses a software layer, and otherwise a
                // hardware layer; layer types exist only from API 11.
                container.setLayerType(reflectionEnabled ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
            }

            container.remeasureChild();
        }

        if (reflectionEnabled) {
            int gap = coverFlow.getReflectionGap();

            if (gap != container.reflectionGap) {
                container.reflectionGap = gap;
                container.remeasureChild();
            }

            float ratio = coverFlow.getReflectionRatio();

            if (ratio != container.reflectionRatio) {
                container.reflectionRatio = ratio;
                container.remeasureChild();
            }
        }

        container.addView(childView);
        // The container adopts the item's layout params, so the cover flow sizes it as it would
        // the item.
        container.setLayoutParams(childView.getLayoutParams());

        return container;
    }

}
