package unnamed;

/**
 * Dimension ids (R.dimen) of the design system's buttons and cards.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DimenRes2 {
    private DimenRes2() {
    }

    public static final int buttonVerticalPadding = R.dimen.primary_button_vertical_padding;
    public static final int buttonCornerRadius = R.dimen.primary_button_radius;
    public static final int sectionHeaderSpacing = R.dimen.section_header_spacing;
    public static final int spaceMargin8 = R.dimen.space_margin_8;
    public static final int spaceMargin12 = R.dimen.space_margin_12;
}
