/*
 * Helpers for equality and hashing: equal treats two nulls as equal and otherwise uses the first
 * argument's equals, and hash combines values in order through Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectsUtil extends ObjectsSupport
{
    public static boolean equal(final Object o, final Object obj) {
        return o == obj || (o != null && o.equals(obj));
    }
    
    public static int hash(final Object... values) {
        return Arrays.hashCode(values);
    }
}
