/*
 * Orders LayoutMetrics objects by column count, fewest first.
 */
package unnamed;

import java.util.Comparator;

/** Orders by ascending {@code columnCount}. */
public final class SortByPriorityComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    // A negative difference places the first object earlier; equal counts give zero.
    return ((LayoutMetrics) obj).columnCount - ((LayoutMetrics) obj2).columnCount;
  }
}
