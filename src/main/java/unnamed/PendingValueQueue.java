/*
 * Stores values under non-decreasing integer timestamps in a SparseArray and passes every value it
 * drops to the consumer, whether replaced, flushed or trimmed. currentIndex is a cursor left by
 * the last get so nearby lookups take few steps, and -1 means unset. get returns the entry with
 * the largest key at or below the timestamp, or the first entry when every key is larger.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Values keyed by ascending position; values that are replaced or discarded are passed to the consumer.
 */
@Deprecated
final class PendingValueQueue<V> {
    private final Consumer<V> consumer;
    private final SparseArray<V> entries;

    private int currentIndex;

    public PendingValueQueue(Consumer<V> consumer) {
        this.consumer = consumer;
        entries = new SparseArray<>();
        currentIndex = -1;
    }

    public void append(int timestampUs, V value) {
        if (currentIndex == -1) {
            Assertions.checkState(entries.size() == 0);
            currentIndex = 0;
        }

        if (entries.size() > 0) {
            int latestTimestampUs = entries.keyAt(entries.size() - 1);
            Assertions.checkArgument(timestampUs >= latestTimestampUs);

            // Equal timestamps are allowed. The older value at that key goes to the consumer, and
            // SparseArray.append then replaces it under the same key.
            if (latestTimestampUs == timestampUs) {
                consumer.accept(entries.valueAt(entries.size() - 1));
            }
        }
        entries.append(timestampUs, value);
    }

    public void flush() {
        for (int i = 0; i < entries.size(); i++) {
            consumer.accept(entries.valueAt(i));
        }

        currentIndex = -1;
        entries.clear();
    }

    public void removeAfter(int timestampUs) {
        for (int i = entries.size() - 1;
             i >= 0 && timestampUs < entries.keyAt(i);
             i--) {
            consumer.accept(entries.valueAt(i));
            entries.removeAt(i);
        }

        currentIndex = entries.size() > 0 ? Math.min(currentIndex, entries.size() - 1) : -1;
    }

    public void removeBefore(int timestampUs) {
        for (int i = 0; i < entries.size() - 1; i++) {
            // An entry is dropped only when the next key is at or below timestampUs, so the entry
            // covering timestampUs stays. For example, with keys 0, 10, 20 and timestamp 15, only
            // key 0 is dropped.
            if (timestampUs >= entries.keyAt(i + 1)) {
                consumer.accept(entries.valueAt(i));
                entries.removeAt(i);
                i--;

                if (currentIndex > 0) {
                    currentIndex--;
                }
            } else {
                break;
            }
        }
    }

    public V get(int timestampUs) {
        if (currentIndex == -1) {
            currentIndex = 0;
        }

        while (currentIndex > 0 && timestampUs < entries.keyAt(currentIndex)) {
            currentIndex--;
        }
        while (currentIndex < entries.size() - 1 && timestampUs >= entries.keyAt(currentIndex + 1)) {
            currentIndex++;
        }
        return entries.valueAt(currentIndex);
    }

    public V last() {
        return entries.valueAt(entries.size() - 1);
    }

    public boolean isEmpty() {
        return entries.size() == 0;
    }
}
