/*
 * Collects bytes into nalData while filling, which starts when endNalUnit sees type 179. Callers
 * pass unit bytes through appendData and mark unit boundaries with endNalUnit. endNalUnit appends
 * the three-byte NAL_START_CODE and returns true once collection ends. reset clears the state for
 * reuse.
 */
package unnamed;

import java.util.Arrays;

final class NalUnitBuffer {
    private static final byte[] NAL_START_CODE = {0, 0, 1};
    private boolean filling;
    public int bytesWritten;
    public byte[] nalData;
    /**
     * Holds bytesWritten as it stood at the first type 181 boundary seen while filling. Zero means
     * none has been seen yet.
     */
    public int pendingSize;

    public NalUnitBuffer(int capacity) {
        this.nalData = new byte[128];
    }

    /**
     * Ignored unless filling. Copies data[offset, limit).
     */
    public final void appendData(byte[] data, int offset, int limit) {
        if (this.filling) {
            int readLength = limit - offset;
            byte[] current = this.nalData;
            int length = current.length;
            int written = this.bytesWritten;
            int required = written + readLength;
            if (length < required) {
                // Grows to twice the size needed. Example: 128-byte array, 120 written, 20 more →
                // 140 needed, new length 280.
                this.nalData = Arrays.copyOf(current, required + required);
            }
            System.arraycopy(data, offset, this.nalData, this.bytesWritten, readLength);
            this.bytesWritten += readLength;
        }
    }

    public final void reset() {
        this.filling = false;
        this.bytesWritten = 0;
        this.pendingSize = 0;
    }

    public final boolean endNalUnit(int type, int offset) {
        if (this.filling) {
            // Drops the last offset bytes already written before deciding whether the unit is
            // complete.
            int trailerBytes = this.bytesWritten - offset;
            this.bytesWritten = trailerBytes;
            // Completion happens on any type other than 181, or on a second 181. The first 181
            // only records pendingSize and keeps filling.
            if (this.pendingSize != 0 || type != 181) {
                this.filling = false;
                return true;
            }
            this.pendingSize = trailerBytes;
        } else if (type == 179) {
            this.filling = true;
        }
        // Runs for every boundary that does not complete, but appendData writes it only while
        // filling.
        appendData(NAL_START_CODE, 0, 3);
        return false;
    }
}
