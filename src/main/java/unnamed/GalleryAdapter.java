/*
 * Supplies a Gallery with full-width image slides for the premium entries of one
 * RestaurantListBean and repeats them without end. getCount reports Integer.MAX_VALUE whenever the
 * premium list is non-empty. getItem, getItemId, getView and wrapPosition fold a gallery position
 * back into the list with the same modulo rule. Each slide is as wide as the display minus a
 * padding and as high as a dimension resource, and Glide loads its image.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.RestaurantListBean;

public final class GalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Slide height and horizontal inset in pixels, read once from dimension resources; each slide
     * is the display width minus horizontalPadding wide and galleryHeight high.
     */
    private int galleryHeight;
    private int horizontalPadding;
    private RestaurantListBean restaurant;
    private Display display;
    private LayoutInflater layoutInflater = null;

    public GalleryAdapter(Context context, RestaurantListBean restaurant) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.restaurant = restaurant;

        Resources res = this.context.getResources();
        this.galleryHeight = res.getDimensionPixelSize(R.dimen.gallery_height_food_list);
        this.horizontalPadding = res.getDimensionPixelSize(R.dimen.padding70);

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    // A huge count lets the gallery scroll endlessly; positions wrap around the premium list
    @Override
    public final int getCount() {
        // Stays 0 for a null or empty premium list, so the gallery never asks for a position that
        // the modulo in the other methods would divide by a zero size.
        int count = 0;
        if (restaurant.getPremium() != null && restaurant.getPremium().size() > 0) {
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int index;
        // For any non-negative position this equals position % size; e.g. with size 3, position 7
        // gives 1 and position 2 stays 2. The boxed index is returned, not the bean.
        if (position >= restaurant.getPremium().size()) {
            index = position % restaurant.getPremium().size();
        } else {
            index = position;
        }
        return index;
    }

    @Override
    public final long getItemId(int position) {
        int index;
        if (position >= restaurant.getPremium().size()) {
            index = position % restaurant.getPremium().size();
        } else {
            index = position;
        }
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.layoutInflater.inflate(R.layout.food_image_layout, parent, false);
        } else {
            view = convertView;
        }

        // Folds the position before indexing the premium list, e.g. position 7 with 3 entries
        // shows entry 1.
        if (position >= restaurant.getPremium().size()) {
            position = (position) % restaurant.getPremium().size();
        }

        int screenWidth = display.getWidth();
        Gallery.LayoutParams params = new Gallery.LayoutParams(screenWidth - horizontalPadding, galleryHeight);

        // The cast requires the root of food_image_layout to be an ImageView, recycled or freshly
        // inflated.
        ImageView image = (ImageView) view;
        image.setLayoutParams(params);
        // Any exception from the list lookup or from Glide is printed, and the view is still
        // returned.
        try {
            // The same drawable serves as placeholder and as error image; DiskCacheStrategy.ALL
            // keeps both the source and the resized result in Glide's disk cache.
            Glide.with(context).load(restaurant.getPremium().get(position).getImageRatio1_1()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_holder_gallery).error(R.drawable.image_holder_gallery).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public final int wrapPosition(int position) {
        int index;
        if (position >= restaurant.getPremium().size()) {
            index = position % restaurant.getPremium().size();
        } else {
            index = position;
        }
        return index;
    }
}
