package unnamed;

import java.util.List;

public final class ListUtils {
    /**
     * Wraps obj in a one-element array that is passed to Arrays2.asList.
     */
    public static List singletonList(Object obj) {
        return Arrays2.asList(new Object[]{obj});
    }
}
