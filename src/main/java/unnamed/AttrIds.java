package unnamed;

/**
 * Attribute resource ids held as literal, mutable, non-final ints.
 */
public final class AttrIds {
  public static int attrIdFirst = 2130771981;
  public static int attrIdSecond = 2130771982;
  public static int attrIdThird = 2130771983;
  public static int attrIdFourth = 2130771984;
  public static int attrIdFifth = 2130771985;
  /** The grid styles' column count (RecyclerView's spanCount), read by SectionItemFlattener. */
  public static int spanCount = R.attr.spanCount;
}
