/*
 * Chains Glide transformations so each receives the previous one's output, and returns the last
 * result. Intermediate resources are recycled once the next step has produced a new one. The
 * identity string is the member ids joined in order, built once and cached.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class MultiTransformation<T> implements Transformation<T> {
    private final Collection<? extends Transformation<T>> transformations;
    private String cachedId;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // An empty chain is rejected at construction.
        if (transformations.length <= 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else {
            this.transformations = Arrays.asList(transformations);
        }
    }

    @Override
    public final Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource previous = resource;
        Iterator iterator = transformations.iterator();

        while (iterator.hasNext()) {
            Transformation t = (Transformation) iterator.next();
            Resource transformed = t.transform(previous, outWidth, outHeight);
            // Recycle intermediate results that are neither the input nor the new output
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public final String getId() {
        // Built on the first call only; later calls return the same string.
        if (cachedId == null) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = transformations.iterator();

            while (iterator.hasNext()) {
                Transformation t = (Transformation) iterator.next();
                sb.append(t.getId());
            }

            cachedId = sb.toString();
        }

        return cachedId;
    }
}
