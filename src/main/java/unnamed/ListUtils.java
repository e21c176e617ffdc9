package unnamed;

import java.util.List;

public final class ListUtils {
    /**
     * Wraps obj in a one-element array that is passed to Arrays.asList.
     */
    public static List singletonList(Object obj) {
        return java.util.Arrays.asList(new Object[]{obj});
    }
}
