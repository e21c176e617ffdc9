package unnamed;

import androidx.collection.LruCache;

/**
 * LruCache built with the smallest maximum size that LruCache takes (one entry), and only
 * constructible from subclasses or this package.
 */
public final class EmptyLruCache extends LruCache {
    protected EmptyLruCache() {
        super(1);
    }
}
