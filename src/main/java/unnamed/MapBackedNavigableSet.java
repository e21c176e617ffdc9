/*
 * Presents the keys of a NavigableMap as a NavigableSet, answering each navigation query with the
 * map's matching key method. Each view method (descending, head, sub and tail) asks the map for
 * the corresponding view map and wraps it in a new instance with the same owner. The views
 * therefore stay backed by the original map. The SortedSet overloads without bound flags fix the
 * standard bounds and delegate to the flagged versions.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

final class MapBackedNavigableSet extends SortedKeySet implements NavigableSet {
    /**
     * Kept so that every derived view is built with the same owner that was passed to the
     * superclass.
     */
    final ListOwner owner;

    MapBackedNavigableSet(ListOwner listOwner, NavigableMap map) {
        super(listOwner, map);
        this.owner = listOwner;
    }

    @Override
    public final Object ceiling(Object element) {
        return ((NavigableMap) (SortedMap) backingMap).ceilingKey(element);
    }

    @Override
    public final Iterator descendingIterator() {
        return this.descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        // A fresh descending view is built on each call; descendingIterator and pollLast go
        // through it to walk keys from highest to lowest.
        NavigableMap map = ((NavigableMap) (SortedMap) backingMap).descendingMap();
        return new MapBackedNavigableSet(this.owner, map);
    }

    @Override
    final SortedMap getSortedMap() {
        return (NavigableMap) (SortedMap) backingMap;
    }

    @Override
    public final Object floor(Object element) {
        return ((NavigableMap) (SortedMap) backingMap).floorKey(element);
    }

    @Override
    public final SortedSet headSet(Object element) {
        // Exclusive upper bound: headSet(5) over keys 3, 5, 7 gives just 3.
        return this.headSet(element, false);
    }

    @Override
    public final Object higher(Object element) {
        return ((NavigableMap) (SortedMap) backingMap).higherKey(element);
    }

    @Override
    public final Object lower(Object element) {
        return ((NavigableMap) (SortedMap) backingMap).lowerKey(element);
    }

    @Override
    public final Object pollFirst() {
        // Draws from the ascending iterator, so the lowest key is the one taken; pollLast uses the
        // descending iterator to reach the highest.
        return IteratorUtil.pollNext(this.iterator());
    }

    @Override
    public final Object pollLast() {
        return IteratorUtil.pollNext(this.descendingIterator());
    }

    @Override
    public final SortedSet subSet(Object element, Object element2) {
        // Inclusive start, exclusive end: subSet(3, 7) over keys 3, 5, 7 gives 3 and 5.
        return this.subSet(element, true, element2, false);
    }

    @Override
    public final SortedSet tailSet(Object element) {
        // Inclusive lower bound: tailSet(5) over keys 3, 5, 7 gives 5 and 7.
        return this.tailSet(element, true);
    }

    @Override
    public final NavigableSet headSet(Object element, boolean inclusive) {
        // The returned set shares this owner and views part of the same map, so later changes to
        // the map show in it.
        NavigableMap map = ((NavigableMap) (SortedMap) backingMap).headMap(element, inclusive);
        return new MapBackedNavigableSet(this.owner, map);
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap map = ((NavigableMap) (SortedMap) backingMap).subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new MapBackedNavigableSet(this.owner, map);
    }

    @Override
    public final NavigableSet tailSet(Object element, boolean inclusive) {
        NavigableMap map = ((NavigableMap) (SortedMap) backingMap).tailMap(element, inclusive);
        return new MapBackedNavigableSet(this.owner, map);
    }
}
