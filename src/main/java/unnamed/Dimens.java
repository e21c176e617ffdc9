package unnamed;

/**
 * Dimension ids (R.dimen) of the screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int viewpager_item_margin = R.dimen.viewpager_item_margin;
    public static final int programSpacing = R.dimen.player_program_spacing;
    public static final int viewpager_default_item_size = R.dimen.viewpager_default_item_size;
    public static final int dividerHorizontalPadding = R.dimen.security_type_divider_horizontal_padding;
    public static final int contentPadding = R.dimen.security_type_content_padding;
    public static final int endGuidelineOffset = R.dimen.security_type_end_guideline_offset;
    public static final int iconTitleSpacing = R.dimen.security_type_icon_title_spacing;
    public static final int titleSubtitleSpacing = R.dimen.security_type_title_subtitle_spacing;
    public static final int optionSpacing = R.dimen.security_type_option_spacing;
    public static final int itemPadding = R.dimen.security_type_content_padding;
    public static final int guidelineEndOffset = R.dimen.security_type_end_guideline_offset;
    public static final int titleStartMargin = R.dimen.security_type_icon_title_spacing;
    public static final int subtitleTopMargin = R.dimen.security_type_title_subtitle_spacing;
    public static final int itemSpacing = R.dimen.security_type_item_spacing;
    public static final int padding = R.dimen.notification_settings_padding;
    public static final int gutter = R.dimen.notification_settings_gutter;
    public static final int titleTopPadding = R.dimen.pin_code_title_top_padding;
    public static final int subtitleTopPadding = R.dimen.pin_code_subtitle_top_padding;
    public static final int pinCodeTopPadding = R.dimen.pin_code_top_padding;
    public static final int horizontalPadding = R.dimen.pin_code_horizontal_padding;
    public static final int bottomPadding = R.dimen.pin_code_bottom_padding;
}
