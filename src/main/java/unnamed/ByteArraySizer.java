/*
 * Adapts byte arrays for a pool tagged "ByteArrayPool": an array's size is its length in bytes,
 * and newArray allocates a zero-filled array of the requested length.
 */
package unnamed;

public final class ByteArraySizer implements ArrayPoolAdapter<byte[]> {
    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int sizeOf(byte[] bytes) {
        return bytes.length;
    }

    @Override
    public final byte[] newArray(int i) {
        return new byte[i];
    }

    @Override
    public final String getTag() {
        return "ByteArrayPool";
    }
}
