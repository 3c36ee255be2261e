/*
 * Caches the Open Sans regular typeface in a static map keyed by its asset path, so only the first
 * call reads assets through the given context and later calls get the same Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {

    private static final Map<String, Typeface> fontCache = new HashMap<>();

    public static Typeface loadFont(Context context) {
        //creating a map cache
        if (!fontCache.containsKey("fonts/open-sans.regular.ttf"))
            fontCache.put("fonts/open-sans.regular.ttf",
                    Typeface.createFromAsset(context.getAssets(), "fonts/open-sans.regular.ttf"));

        return fontCache.get("fonts/open-sans.regular.ttf");
    }
}
