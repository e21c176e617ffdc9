/*
 * Caches media queue items by integer key in a size-bounded LRU cache. Each key evicted for space
 * is added to owner.queue, which must be non-null. Explicit removals and replacements do nothing.
 */
package unnamed;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

final class QueueItemCache extends LruCache {
    final Owner owner;

    QueueItemCache(Owner owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Integer num = (Integer) key;
        MediaQueueItem mediaQueueItem = (MediaQueueItem) oldValue;
        MediaQueueItem mediaQueueItem2 = (MediaQueueItem) newValue;
        if (evicted) {
            Checks.checkNotNull(this.owner.queue);
            this.owner.queue.add(num);
        }
    }
}
