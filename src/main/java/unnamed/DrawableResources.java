/*
 * Groups int fields named for icons: lettered large and small icon values given as literal
 * numbers, plus recommend, record and star fields copied from the generated R.drawable class. None
 * of the fields are final, so any code can reassign them and every later reader sees the new
 * value. The literal values are not compile-time constants, so readers load them at run time
 * instead of inlining them.
 */
package unnamed;

public final class DrawableResources {
    /**
     * Literal values: they must match the app's resource table by hand, because nothing here ties
     * them to R.
     */
    public static int largeIconA = 2131231737;
    public static int largeIconB = 2131231750;
    public static int largeIconC = 2131231751;
    public static int largeIconD = 2131231757;
    public static int largeIconE = 2131231760;
    public static int largeIconF = 2131231764;
    public static int largeIconG = 2131231765;
    public static int largeIconH = 2131231767;
    public static int largeIconI = 2131231829;
    public static int largeIconJ = 2131232114;
    public static int smallIconA = 2131230914;
    public static int smallIconB = 2131231274;
    public static int smallIconC = 2131231278;
    public static int smallIconD = 2131231279;
    public static int smallIconE = 2131231283;
    public static int smallIconF = 2131231305;
    public static int smallIconG = 2131231314;
    public static int smallIconH = 2131231323;
    public static int smallIconI = 2131231330;
    public static int smallIconJ = 2131231331;
    public static int smallIconK = 2131231335;
    public static int smallIconL = 2131231356;
    public static int smallIconM = 2131231372;
    public static int smallIconN = 2131231394;
    public static int smallIconO = 2131231407;
    public static int smallIconP = 2131231408;
    public static int smallIconQ = 2131231409;
    public static int smallIconR = 2131231410;
    public static int smallIconS = 2131231418;
    public static int smallIconT = 2131231438;
    public static int smallIconU = 2131231453;
    public static int smallIconV = 2131231463;
    public static int smallIconW = 2131231511;
    public static int smallIconX = 2131231698;
    public static int smallIconY = 2131231704;
    public static int smallIconZ = 2131231714;
    /**
     * These five copy their R.drawable values when this class is initialized, so they follow the
     * generated resource table.
     */
    public static int recommendIcon = R.drawable.ic_recommend;
    public static int recommendedIcon = R.drawable.ic_recommended;
    public static int recordIcon = R.drawable.ic_record;
    /**
     * Takes its value from the bookmark-recorded drawable, whose name differs from the field's.
     */
    public static int recordedIcon = R.drawable.ic_bookmark_recorded;
    public static int ic_star_yellow = R.drawable.ic_star_yellow;
}
