package unnamed;

/**
 * Dimension ids (R.dimen) of the cards and buttons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DimenResIds {
    private DimenResIds() {
    }
    public static final int channel_header_height = R.dimen.channel_header_height;
    public static final int channel_background_height = R.dimen.channel_background_height;
    // The phone password screen.
    public static final int layout_padding = R.dimen.parental_layout_padding;
    public static final int layout_margin_default = R.dimen.parental_layout_margin_default;
    public static final int layout_margin_small = R.dimen.parental_layout_margin_small;
    public static final int layout_margin_smaller = R.dimen.parental_layout_margin_smaller;
    public static final int layout_margin_tiny = R.dimen.parental_layout_margin_tiny;
    public static final int text_field_margin_top = R.dimen.parental_text_field_margin_top;
    public static final int button_width = R.dimen.parental_button_width;
    public static final int button_margin_bottom = R.dimen.parental_button_margin_bottom;
    public static final int button_margin_horizontal = R.dimen.parental_button_margin_horizontal;
    public static final int empty_icon_size = R.dimen.parental_empty_icon_size;
    public static final int button_vertical_padding_mobile = R.dimen.button_vertical_padding_mobile;
    public static final int peek_height = R.dimen.peek_height;
    public static final int version_margin_top = R.dimen.version_margin_top;
    public static final int card_elevation_top = R.dimen.card_elevation_top;
    public static final int card_elevation_middle = R.dimen.card_elevation_middle;
    public static final int card_elevation_bottom = R.dimen.card_elevation_bottom;
    public static final int buttonMargin = R.dimen.notification_button_margin;
    public static final int paywallBannerTvWidth = R.dimen.paywall_banner_tv_width;

    public static final int channelLogoSize = R.dimen.channel_logo_size;
    public static final int medium_circle_size = R.dimen.medium_circle_size;
    public static final int medium_circle_stroke_weight = R.dimen.medium_circle_stroke_weight;

    public static final int tileWidth = R.dimen.tileWidth;
    public static final int ITEM_SPACING = R.dimen.item_spacing;

    public static final int sectionsTopPadding = R.dimen.sections_top_padding;
    public static final int spacing_x_small = R.dimen.spacing_x_small;
    public static final int PERSON_HEADER_HEIGHT = R.dimen.person_header_height;
    public static final int PERSON_HEADER_HEIGHT_TILE = R.dimen.person_header_height_tile;
    public static final int liveLockPaddingBottom = R.dimen.spacing_x_small;
    // The home menu's live and channels pages (ui/tv/home).
    public static final int liveGridItemSpacing = R.dimen.live_grid_item_spacing;
    public static final int liveGridHorizontalPadding = R.dimen.live_grid_horizontal_padding;
    public static final int channelsGridTopPadding = R.dimen.channels_grid_top_padding;
}
