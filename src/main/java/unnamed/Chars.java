/*
 * Small char helpers: a range-checked narrowing from long, a linear membership test over an array,
 * and assembly of a char from two bytes.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class Chars {
    public static char toCharChecked(long value) {
        char result = (char) value;
        Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    public static boolean containsChar(char[] haystack, char word) {
        for (char next : haystack) {
            if (next == word) {
                return true;
            }
        }
        return false;
    }

    public static char fromBytes(byte high, byte low) {
        // Masking low with 0xff stops sign extension; e.g. high 0x01 and low (byte) 0x80 give
        // 0x0180.
        return (char) (high << 8 | low & 0xff);
    }
}
