/*
 * Immutable holder for two strings, constructed only within this package and read through its
 * getters.
 */
package unnamed;

public final class StringPair {
    private final String first;
    private final String second;

    StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getSecond() {
        return second;
    }

    public final String getFirst() {
        return first;
    }
}
