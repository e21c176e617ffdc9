/*
 * Hands out 64 KiB BufferSegment blocks and recycles them through a stack of spare segments, with
 * every operation holding the pool's monitor. allocate pops a spare or creates a new block,
 * release and releaseAll push blocks back, and setTargetBufferSize with trim drops spares beyond
 * what a byte target needs. allocatedCount counts blocks handed out and not yet returned, so each
 * allocate must be matched by exactly one release.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AllocationPool {
    /**
     * Stack of spare segments; the slots from availableCount upward are null.
     */
    private BufferSegment[] availablePool;
    private int availableCount;
    private int allocatedCount;
    private int totalAllocatedBytes;

    public AllocationPool(boolean b, int totalSize) {
        this.availableCount = 0;
        this.availablePool = new BufferSegment[100];
    }

    public final synchronized int getTotalAllocatedBytes() {
        // Counts only outstanding segments, not spares: 3 handed out gives 3 * 65536 = 196608.
        return allocatedCount * 65536;
    }

    public final BufferSegment allocate() {
        synchronized (this) {
            this.allocatedCount++;
            int count = availableCount;
            if (count > 0) {
                BufferSegment[] pool = availablePool;
                int idx = count - 1;
                availableCount = idx;
                BufferSegment item = pool[idx];
                item.getClass();
                pool[idx] = null;
                return item;
            } else {
                BufferSegment segment = new BufferSegment(new byte[65536], 0);
                int allocated = allocatedCount;
                BufferSegment[] pool = availablePool;
                int len = pool.length;
                // Doubles the stack once outstanding segments outnumber its slots, so all of them
                // can be pushed back: the 101st outstanding segment grows 100 slots to 200.
                if (allocated > len) {
                    availablePool = Arrays.copyOf(pool, len + len);
                }
                return segment;
            }
        }
    }

    public final synchronized void release(BufferSegment item) {
        BufferSegment[] pool = availablePool;
        int count = availableCount;
        availableCount = count + 1;
        pool[count] = item;
        allocatedCount--;
        notifyAll();
    }

    public final synchronized void releaseAll(@Nullable SegmentChain chain) {
        while (chain != null) {
            BufferSegment[] pool = availablePool;
            int count = availableCount;
            availableCount = count + 1;
            pool[count] = chain.segment();
            allocatedCount--;
            chain = chain.next();
        }
        notifyAll();
    }

    public final synchronized void reset() {
        setTargetBufferSize(0);
    }

    public final synchronized void setTargetBufferSize(int size) {
        int current = totalAllocatedBytes;
        totalAllocatedBytes = size;
        if (size < current) {
           trim();
        }
    }

    public final synchronized void trim() {
        int total = totalAllocatedBytes;
        int sdkLevel = PlatformInfo.sdkInt;
        // Spares kept are the segments the target needs, rounded up, minus those outstanding,
        // floored at 0: a 200000-byte target needs 4 segments, so with 1 outstanding 3 spares
        // stay.
        int required = Math.max( 0 , (total + 65535 ) / 65536 -
                                     allocatedCount
        );
        int count = availableCount;
        if (required >= count) {
            return;
        }
        Arrays.fill(availablePool, required, count, null);
        availableCount = required;
    }
}
