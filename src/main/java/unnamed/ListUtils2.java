/*
 * List helpers: one creates an ArrayList presized after a non-negative check, and one builds a
 * transformed list whose class depends on whether the source list is RandomAccess.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public final class ListUtils2 {
    public static ArrayList newArrayListWithCapacity(int initialArraySize) {
        ArgumentChecks.checkNonNegative(initialArraySize, "initialArraySize");
        return new ArrayList(initialArraySize);
    }

    public static List transformedList(List list, Consumer2 transformer) {
        // An ArrayList source gets the RandomAccess variant; a LinkedList source gets the plain
        // one.
        return list instanceof RandomAccess
                ? new RandomAccessTransformedList(list, transformer)
                : new TransformedList(list, transformer);
    }
}
