/*
 * Holds nine public static int values read by name; none is final, so they can be reassigned.
 */
package unnamed;

public final class DimenIds2 {
    public static int dimenFirst = 2131165427;
    public static int dimenSecond = 2131165500;
    public static int dimenThird = 2131165501;
    public static int dimenFourth = 2131165504;
    public static int dimenFifth = 2131165505;
    public static int dimenSixth = 2131165507;
    public static int dimenSeventh = 2131165508;
    public static int dimenEighth = 2131165511;
    public static int dimenNinth = 2131165512;

}
