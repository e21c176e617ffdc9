package unnamed;

import androidx.collection.LruCache;

/**
 * LruCache built with a zero maximum size, and only constructible from subclasses or this package.
 */
public final class EmptyLruCache extends LruCache {
    protected EmptyLruCache() {
        super(0);
    }
}
