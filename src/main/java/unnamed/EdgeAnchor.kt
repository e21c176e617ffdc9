package unnamed

public enum class EdgeAnchor {
  /**
   * Declaration order fixes each ordinal, so reordering changes any ordinal-based value.
   */
  START, END, TOP, BOTTOM;
}
