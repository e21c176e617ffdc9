/*
 * Converts values to char: a long is narrowed only if it round-trips unchanged, and two bytes are
 * joined high first, with low masked to unsigned.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class CharCasts {
    public static char toCharChecked(long value) {
        char result = (char) (int) value;
        Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    public static char toChar(byte high, byte low) {
        return (char) (high << 8 | low & 0xff);
    }
}
