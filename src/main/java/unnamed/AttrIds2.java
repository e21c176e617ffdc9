/*
 * Holds ten public static int values that callers read by name; none is final, so any code can
 * reassign them at run time.
 */
package unnamed;

public final class AttrIds2 {
    public static int attrFirst = 2130771993;
    public static int attrSecond = 2130771996;
    public static int attrThird = 2130771997;
    public static int attrFourth = 2130771998;
    public static int attrFifth = 2130771999;
    public static int attrSixth = 2130772000;
    public static int attrSeventh = 2130772002;
    public static int attrEighth = 2130772003;
    public static int attrNinth = 2130772004;
    public static int attrTenth = 2130772005;

}
