package unnamed;

public class ArrayUtils2 {
    /**
     * Null and zero length count as empty; an array holding nulls does not.
     */
    public static boolean isNullOrEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}
