/*
 * Mutable static holder for a theme style id, assigned at class load.
 */
package unnamed;

public final class ResIds {
    public static int themeStyleId;

    static {
        themeStyleId = 2131951634;
    }
}
