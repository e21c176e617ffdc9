/*
 * Shows a KeyValueArrayMap as a read-only list of entries, reading pairs from the map's own array
 * instead of copying them.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

final class ImmutableEntryList extends BaseImmutableList {
    final KeyValueArrayMap map;

    ImmutableEntryList(KeyValueArrayMap map) {
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against the entry count, which is half the number of array slots.
        IndexChecks.checkIndex(index, KeyValueArrayMap.sizeOf(map), "index");
        // keys and values are interleaved: key at 2 * index, its value right after it
        Object key = KeyValueArrayMap.keysAndValues(map)[index += index];
        Objects.requireNonNull(key);
        // For index 3, the key comes from slot 6 and the value from slot 7; a null in either slot
        // throws NullPointerException.
        Object value = KeyValueArrayMap.keysAndValues(map)[index + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final int size() {
        return KeyValueArrayMap.sizeOf(map);
    }
}
