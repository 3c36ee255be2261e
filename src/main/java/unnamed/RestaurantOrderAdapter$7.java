package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Crops order images to a circle; the pool and the target size are not used.
 */
final class RestaurantOrderAdapter$7 extends BitmapTransform
{
RestaurantOrderAdapter$7(RestaurantOrderAdapter restaurantOrderAdapter, Context ctx1)
{
super(ctx1);
this.adapter = restaurantOrderAdapter;
}

@Override
protected final Bitmap transform(BitmapStore pool, Bitmap toTransform, int outWidth, int outHeight)
{
    return CircleTransformer.toCircle(toTransform);
}

@Override
public final String getId()
{
    // Every instance returns this same fixed id.
    return "Glide_Circle_Transformation";
}

private final RestaurantOrderAdapter adapter;
}
