package unnamed;

/**
 * Layout ids (R.layout) of the included layouts that the generated bindings map.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class IncludeIds {
    public static final int layout_ad_sticky = R.layout.layout_ad_sticky;
    public static final int LAYOUT_AD_STICKY = R.layout.layout_ad_sticky;
    public static final int mainToolbar = R.layout.layout_main_toolbar;
    public static final int layout_main_toolbar = R.layout.layout_main_toolbar;
    public static final int dialog_shortcuts = R.layout.dialog_shortcuts;
    public static final int item_section = R.layout.item_section;
    public static final int layout_bundle_card = R.layout.layout_bundle_card;
    private IncludeIds() {
    }

    public static final int ITEM_TRADE_MARKETING = R.layout.item_trade_marketing;
    public static final int item_live_section = R.layout.item_channel_live;
    public static final int item = R.layout.item_channel;
    public static final int section_poster_carousel = R.layout.item_universal_section_poster_carousel;
    public static final int section_poster_grid = R.layout.item_universal_section_poster_grid;
    public static final int section_avatar = R.layout.item_universal_section_avatar;
    public static final int section_mini_trade_marketing = R.layout.item_universal_section_mini_trade_marketing;
    public static final int section_normal_trade_marketing = R.layout.item_universal_section_normal_trade_marketing;
    public static final int section_card = R.layout.item_universal_section_card;
    public static final int section_customize_button = R.layout.item_universal_section_customize_button;
    public static final int section_advertising = R.layout.item_universal_section_advertising;
    public static final int section_category = R.layout.item_universal_section_category;
    public static final int section_channel_carousel = R.layout.item_universal_section_channel_carousel;
    public static final int section_channel_grid = R.layout.item_universal_section_channel_grid;
    public static final int section_product_option = R.layout.item_universal_section_production_option;
    public static final int section_resume = R.layout.item_universal_section_resume;
    public static final int section_landscape = R.layout.item_universal_section_landscape;
    public static final int section_tag = R.layout.item_universal_section_tag;
    public static final int section_live = R.layout.item_universal_section_live;
    public static final int section_header_avatar = R.layout.section_header_avatar;
    public static final int item_section_gutter = R.layout.item_section_gutter;
    public static final int item_section_extra = R.layout.item_section_extra;
    public static final int item_section_single = R.layout.item_section_single;
    public static final int item_section_live = R.layout.item_section_live;
    public static final int item_section_placeholder = R.layout.item_section_placeholder;
    public static final int item_section_empty_view = R.layout.item_section_empty_view;

    // The design system's items and parts (the offers, store and payment screens).
    public static final int ITEM_SECTION_CARD = R.layout.item_section_card;
    public static final int ITEM_SECTION_CUSTOMIZE_BUTTON = R.layout.item_section_customize_button;
    public static final int ITEM_SHORTCUT = R.layout.item_shortcut;
    public static final int ITEM_TAG_SECTION = R.layout.item_tag_section;
    public static final int item_avatar_card = R.layout.item_avatar_card;
    public static final int item_channel = R.layout.item_channel;
    public static final int item_channel_live = R.layout.item_channel_live;
    public static final int item_gauge = R.layout.item_gauge;
    public static final int item_poster = R.layout.item_poster;
    public static final int item_product_option = R.layout.item_product_option;
    public static final int item_resume_thumbnail = R.layout.item_resume_thumbnail;
    public static final int item_section_advertising = R.layout.item_section_advertising;
    public static final int layout_section_header = R.layout.layout_section_header;
    public static final int item_universal_section_advertising = R.layout.item_universal_section_advertising;
    public static final int item_universal_section_avatar = R.layout.item_universal_section_avatar;
    public static final int item_universal_section_card = R.layout.item_universal_section_card;
    public static final int item_universal_section_category = R.layout.item_universal_section_category;
    public static final int item_universal_section_channel_carousel = R.layout.item_universal_section_channel_carousel;
    public static final int item_universal_section_tag = R.layout.item_universal_section_tag;
    public static final int item_universal_section_channel_grid = R.layout.item_universal_section_channel_grid;
    public static final int item_universal_section_landscape = R.layout.item_universal_section_landscape;
    public static final int item_universal_section_production_option = R.layout.item_universal_section_production_option;
    public static final int item_universal_section_resume = R.layout.item_universal_section_resume;
    public static final int item_universal_section_live = R.layout.item_universal_section_live;
    public static final int item_landscape = R.layout.item_landscape;
    public static final int layoutItemOfferCarousel = R.layout.item_offer_carousel;
    public static final int layoutProgressBar = R.layout.layout_progress_bar;
    public static final int layoutSquareButton = R.layout.layout_square_button;
    public static final int layout_avatar = R.layout.layout_avatar;
    public static final int layout_avatar_page_header = R.layout.layout_avatar_page_header;
    public static final int layout_decorated_button = R.layout.layout_decorated_button;
    public static final int layout_empty_view = R.layout.layout_empty_view;
    public static final int layout_empty_view_offline = R.layout.layout_empty_view_offline;
    public static final int layout_poster_overlays = R.layout.layout_poster_overlays;
    public static final int layout_poster_overlays_view_more = R.layout.layout_poster_overlays_view_more;
    public static final int posterOverlaysViewMore = R.layout.layout_poster_overlays_view_more;
    public static final int layout_progress_bar = R.layout.layout_progress_bar;
    // Design-system items and overlays, under the names their bindings read.
    public static final int item_category = R.layout.item_category;
    public static final int item_option_card = R.layout.item_option_card;
    public static final int layoutItemHeaderAvatar = R.layout.item_header_avatar;
    public static final int layoutItemHeaderEmptyView = R.layout.item_header_empty_view;
    public static final int layout_avatar_overlays_view_more = R.layout.layout_avatar_overlays_view_more;
    public static final int optionCardHeader = R.layout.layout_option_card_header;
    public static final int layout_option_card_header = R.layout.layout_option_card_header;
    public static final int item_section_card = R.layout.item_section_card;
    public static final int layoutEmptyView = R.layout.layout_empty_view;
    public static final int layoutAdSticky = R.layout.layout_ad_sticky;
}
