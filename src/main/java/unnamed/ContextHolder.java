/*
 * Holds one Context in a final, package-visible field that only the constructor sets.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the context whose private files logout() deletes.
 */
public final class ContextHolder {
    final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
