/*
 * Static helpers over plain iterators: bulk add and remove, searching, equality, last-element
 * access, lazy filtering, and single-element or empty iterators. Most helpers consume the iterator
 * as they go, so it cannot be reused afterward. The removing helpers rely on the iterator's own
 * remove().
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterators {
    /**
     * Returns true if at least one add changed the collection; the |= keeps the flag set once any
     * add returns true. An empty iterator gives false.
     */
    public static <T> boolean addAllFrom(Collection<T> addTo, Iterator<? extends T> iterator) {
        Preconditions.checkNotNull(addTo);
        Preconditions.checkNotNull(iterator);
        boolean wasModified = false;
        while (iterator.hasNext()) {
            wasModified |= addTo.add(iterator.next());
        }
        return wasModified;
    }

    /**
     * True when some element matches; it stops at the first match and leaves the rest of the
     * iterator unread.
     */
    public static <T> boolean any(Iterator<T> iterator, Predicate<? super T> predicate) {
        return indexOfMatch(iterator, predicate) != -1;
    }

    /**
     * Removes each element in turn; an iterator whose remove is unsupported throws
     * UnsupportedOperationException on the first element.
     */
    static void clearIterator(Iterator<?> iterator) {
        Preconditions.checkNotNull(iterator);
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public static boolean contains(Iterator<?> iterator, Object element) {
        // Null gets its own identity loop so that equals is never called on a null receiver.
        if (element == null) {
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    return true;
                }
            }
        } else {
            while (iterator.hasNext()) {
                if (element.equals(iterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pairs elements with null-aware equality and returns false at the first differing pair or
     * when one side runs out first; e.g. [a] against [a, b] passes the loop and fails at the final
     * hasNext check.
     */
    public static boolean elementsEqual(Iterator<?> iterator1, Iterator<?> iterator2) {
        while (iterator1.hasNext()) {
            if (!iterator2.hasNext()) {
                return false;
            }
            Object o1 = iterator1.next();
            Object o2 = iterator2.next();
            if (!ObjectsUtil.equal(o1, o2)) {
                return false;
            }
        }
        return !iterator2.hasNext();
    }

    static <T> Iterator<T> emptyIterator() {
        return (Iterator<T>) EmptyIterator.INSTANCE;
    }

    /**
     * One shared instance serves every element type through the unchecked cast in emptyIterator;
     * hasNext is always false, next always throws, and remove passes false to Checks.checkRemove.
     */
    private enum EmptyIterator implements Iterator<Object> {
        INSTANCE;

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            Checks.checkRemove(false);
        }
    }

    /**
     * Filtering is lazy: computeNext pulls from the source only when the returned iterator is
     * advanced, and calls endOfData once the source is exhausted.
     */
    public static <T> UnremovableIterator<T> filter(Iterator<T> unfiltered, final Predicate<? super T> predicate) {
        Preconditions.checkNotNull(unfiltered);
        Preconditions.checkNotNull(predicate);
        return new AbstractIterator<T>() {
            @Override
            protected T computeNext() {
                while (unfiltered.hasNext()) {
                    final T element = unfiltered.next();
                    if (predicate.apply(element)) {
                        return element;
                    }
                }
                return endOfData();
            }
        };
    }

    /**
     * Returns the first match, consuming up to it; unlike indexOfMatch it throws
     * NoSuchElementException when nothing matches instead of returning a marker.
     */
    public static <T> T find(Iterator<T> iterator, Predicate<? super T> predicate) {
        Preconditions.checkNotNull(iterator);
        Preconditions.checkNotNull(predicate);
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (predicate.apply(t)) {
                return t;
            }
        }
        throw new NoSuchElementException();
    }

    /**
     * Advances until hasNext is false and returns the element read last; an empty iterator throws
     * from the first next().
     */
    public static <T> T getLast(Iterator<T> iterator) {
        while (true) {
            final T current = iterator.next();
            if (!iterator.hasNext()) {
                return current;
            }
        }
    }

    public static <T> T getLastOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? getLast(iterator) : defaultValue;
    }

    public static <T> T getNextOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    /**
     * Zero-based position of the first match, or -1 when none; with [x, y, z] and a predicate true
     * only for z, the result is 2.
     */
    public static <T> int indexOfMatch(Iterator<T> iterator, Predicate<? super T> predicate) {
        Preconditions.checkNotNull(predicate, "predicate");
        int i = 0;
        while (iterator.hasNext()) {
            final T current = iterator.next();
            if (predicate.apply(current)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Removes and returns the next element; null comes back both when the iterator is empty and
     * when the removed element is itself null.
     */
    static <T> T pollNext(Iterator<T> iterator) {
        if (iterator.hasNext()) {
            T result = iterator.next();
            iterator.remove();
            return result;
        } else {
            return null;
        }
    }

    /**
     * Membership uses the collection's own contains, so its equality rules apply; the result says
     * whether anything was removed.
     */
    public static boolean removeAllFrom(Iterator<?> removeFrom, Collection<?> elementsToRemove) {
        Preconditions.checkNotNull(elementsToRemove);
        boolean modified = false;
        while (removeFrom.hasNext()) {
            if (elementsToRemove.contains(removeFrom.next())) {
                removeFrom.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Same walk as removeAllFrom, with the predicate deciding which elements go.
     */
    public static <T> boolean removeIf(Iterator<T> removeFrom, Predicate<? super T> predicate) {
        Preconditions.checkNotNull(predicate);
        boolean modified = false;
        while (removeFrom.hasNext()) {
            if (predicate.apply(removeFrom.next())) {
                removeFrom.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * The done flag makes the iterator yield value exactly once, null included; a second next()
     * throws.
     */
    public static <T> UnremovableIterator<T> singletonIterator(final T value) {
        return new UnremovableIterator<T>() {
            boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public T next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                done = true;
                return value;
            }
        };
    }
}
