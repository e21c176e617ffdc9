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
    public static final int textSpacing = R.dimen.parental_control_text_spacing;
    public static final int thumbIconMargin = R.dimen.parental_control_thumb_icon_margin;
    public static final int barPadding = R.dimen.parental_control_bar_padding;
    public static final int trackIconSize = R.dimen.parental_control_track_icon_size;
    public static final int thumbIconSize = R.dimen.parental_control_thumb_icon_size;
    public static final int securityIconSize = R.dimen.parental_control_security_icon_size;
    public static final int thumbCircleSize = R.dimen.parental_control_thumb_circle_size;
    public static final int thumbSelectedSize = R.dimen.parental_control_thumb_selected_size;
    public static final int trackCircleSize = R.dimen.parental_control_track_circle_size;
    public static final int trackSelectedSize = R.dimen.parental_control_track_selected_size;
    public static final int spaceMargin8 = R.dimen.space_margin_8;
    public static final int spaceMargin12 = R.dimen.space_margin_12;
    public static final int optionCardImageSize = R.dimen.option_card_image_size;
}
