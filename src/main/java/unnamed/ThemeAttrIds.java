package unnamed;

/**
 * Theme attribute ids (R.attr) that screens resolve against their theme.
 */
public final class ThemeAttrIds {
    private ThemeAttrIds() {
    }

    public static final int preferenceTheme = R.attr.preferenceTheme;
}
