/*
 * Holds dimension resource ids as mutable static ints, some as fixed numbers and some taken from
 * R.dimen.
 */
package unnamed;

public final class DimenIds {
  public static int dimenFirst = 2131165427;
  public static int dimenSecond = 2131165630;
  public static int dimenThird = 2131165633;
  public static int dimenFourth = 2131165637;
  public static int dimenFifth = 2131165651;
  public static int dimenSixth = 2131166398;
  /**
   * The last three ids come from the generated R class rather than literals.
   */
  public static int dimenSeventh = R.dimen.dialog_height_ratio;
  public static int dialogHorizontalMargin = R.dimen.dialog_horizontal_margin;
  public static int dialogVerticalMargin = R.dimen.dialog_vertical_margin;
}
