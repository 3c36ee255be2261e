/*
 * Process-wide typed store backed by one static map, holding the application context and the
 * current user's details. A value stays until clear or a put with an equal key; keys match by
 * name, and get returns null when a key is absent.
 */
package unnamed;

import android.content.Context;

import com.lanleren.food.models.UserDetails;

import java.util.HashMap;
import java.util.Map;

public final class AppContextProvider {

    public static final TypedKey<Context> APP_CONTEXT = new TypedKey<>("app_context");
    public static final TypedKey<UserDetails> USER_DETAILS = new TypedKey<>("user_details");

    private static final Map<TypedKey, Object> values = new HashMap<>();

    public static <T> void put(TypedKey<T> key, T value) {
        values.put(key, value);
    }

    public static <T> T get(TypedKey<T> key) {
        //noinspection unchecked
        return (T) values.get(key);
    }

    public static Context getAppContext() {
        return AppContextProvider.get(AppContextProvider.APP_CONTEXT);
    }

    public static void clear() {
        values.clear();
    }
}
