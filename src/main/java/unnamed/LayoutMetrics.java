/*
 * Plain mutable holder for column count, row count and ratio.
 */
package unnamed;

final class LayoutMetrics {

    public int columnCount;

    public int rowCount;

    public float ratio;

    private LayoutMetrics() {
        throw null;
    }

    /**
     * The only constructor that completes requires an AccessMarker.
     */
    LayoutMetrics(AccessMarker marker) {
    }
}
