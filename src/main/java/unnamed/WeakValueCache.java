/*
 * Maps keys to weakly referenced values, so the garbage collector can reclaim a value while its
 * key stays in the map. Lookups return null both for a missing key and for a reclaimed value. A
 * ReentrantLock guards the map and is also exposed through lock() and unlock(), so callers can
 * group several calls together. putWeak and peek take no lock; the other map operations do.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class WeakValueCache<K, T> implements ValueCache<K, T> {
    private final HashMap<K, Reference<T>> map;
    private final ReentrantLock lock;

    public WeakValueCache() {
        this.map = new HashMap<>();
        this.lock = new ReentrantLock();
    }

    @Override
    public void removeAll(Iterable<K> keys) {
        this.lock.lock();
        try {
            Iterator<K> keyIterator =  keys.iterator();

            while (keyIterator.hasNext()) {
                this.map.remove(keyIterator.next());
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void putWeak(K key, T value) {
        this.map.put(key, new WeakReference<>(value));
    }

    @Override
    public T peek(K key) {
        Reference<T> reference = this.map.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public void clear() {
        this.lock.lock();
        try {
            this.map.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void trimToSize(int maxSize) {

    }

    @Override
    public boolean removeIfEquals(K key, T value) {
        this.lock.lock();

        try {
            // The comparison is by identity, not equals: an equal but distinct instance returns
            // false. A null value also returns false, and so does an entry whose value has been
            // reclaimed, because get then returns null.
            if (get(key) != value || value == null) {
                return false;
            }

            // remove takes the lock again; this works only because the lock is reentrant.
            remove(key);
        } finally {
            this.lock.unlock();
        }

        return true;
    }

    @Override
    public T get(K key) {
        Reference<T> reference;

        this.lock.lock();
        try {
            reference = this.map.get(key);
        } finally {
            this.lock.unlock();
        }

        // The referent is read after unlocking; the reference object itself stays valid outside
        // the map.
        return reference != null ? reference.get() : null;
    }

    @Override
    public void lock() {
        // Each lock() must be matched by an unlock() on the same thread, or other threads block on
        // every locked operation.
        this.lock.lock();
    }

    @Override
    public void put(K key, T value) {
        this.lock.lock();
        try {
            this.map.put(key, new WeakReference<>(value));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void remove(K key) {
        this.lock.lock();
        try {
            this.map.remove(key);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void unlock() {
        this.lock.unlock();
    }
}
