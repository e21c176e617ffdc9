/*
 * Each check answers true for null as well as for a zero-length or empty container, so callers
 * need no separate null test.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks for arrays, collections and maps. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Delegates to isEmpty(Map), so both names give the same answer.
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }
}
