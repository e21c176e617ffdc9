package unnamed;

/**
 * Layout ids (R.layout) of the screens, items and data-binding layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutIds {
    public static final int fragment_section_zoom = R.layout.list_template;
    public static final int fragmentGrid = R.layout.fragment_grid;
    public static final int item_channel_background = R.layout.item_channel_background;
    public static final int item_channel_header = R.layout.item_channel_header;
    public static final int fragment_filtered_catalog = R.layout.fragment_filtered_catalog;
    public static final int item_filter = R.layout.item_filter;
    public static final int item_gift = R.layout.item_gift;
    public static final int item_friend = R.layout.item_friend;
    public static final int activity_fragment_holder = R.layout.activity_fragment_holder;
    public static final int fragmentUserName = R.layout.fragment_user_name;
    public static final int item_connector = R.layout.item_connector;
    public static final int activity_cast = R.layout.activity_cast;
    public static final int layout_billing_period_offer_card = R.layout.layout_billing_period_offer_card;
    public static final int fragmentPaymentWebView = R.layout.fragment_payment_web_view;
    public static final int gridFragment = R.layout.lb_vertical_grid_fragment;
    public static final int MINI_CAST_CONTROLLER = R.layout.mini_cast_controller;
    public static final int sectionTabsLayout = R.layout.section_tabs;
    public static final int Z = R.layout.parental_control_pin;
    public static final int PARENTAL_CONTROL = R.layout.parental_control_player;
    public static final int passwordInput = R.layout.password_input;
    public static final int fragmentCardProduct = R.layout.fragment_card_product;
    public static final int t_mobile_product_fragment = R.layout.t_mobile_product_fragment;
    public static final int fragment_template_catalog_action = R.layout.fragment_template_catalog_action;
    public static final int fragment_template_catalog_bundle = R.layout.fragment_template_catalog_bundle;
    public static final int activity_tinder_program = R.layout.activity_tinder_program;
    public static final int activityCrash = R.layout.activity_crash;
    public static final int customizeItem = R.layout.customize_item;
    public static final int layout_control = R.layout.layout_control;
    public static final int advertising_overlay = R.layout.advertising_overlay;
    public static final int customizeGroup = R.layout.customize_group;
    public static final int fragmentProductOffer = R.layout.fragment_product_offer;
    public static final int itemBullet = R.layout.item_bullet;
    public static final int fragment_notification_center = R.layout.fragment_notification_center;
    public static final int fragment_offer_payment = R.layout.fragment_offer_payment;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activityDetailTemplate = R.layout.activity_detail_template_tv;
    public static final int activityProspect = R.layout.prospect;
    public static final int fragment_parental_control = R.layout.fragment_parental_control;
    public static final int fragment_payment_offer = R.layout.fragment_payment_offer;
    public static final int castPlayerOverlay = R.layout.cast_player_overlay;
    public static final int tabSectionFragment = R.layout.fragment_tab_section;
    private LayoutIds() {
    }
    public static final int permanent_snackbar = R.layout.permanent_snackbar;
    public static final int layout_numeric_keyboard = R.layout.layout_numeric_keyboard;
    // The TV search screen (ui/tv/search/v3) and its keyboard's layouts.
    public static final int fragment_search_tv_v3 = R.layout.fragment_search_tv_v3;
    public static final int layout_search_keyboard_google = R.layout.layout_search_keyboard_google;
    public static final int layout_search_keyboard_lower_case = R.layout.layout_search_keyboard_lower_case;
    public static final int layout_search_keyboard_upper_case = R.layout.layout_search_keyboard_upper_case;
    public static final int layout_search_keyboard_accents = R.layout.layout_search_keyboard_accents;
    public static final int layout_search_keyboard_signs = R.layout.layout_search_keyboard_signs;
    public static final int layout_search_keyboard_mic_space_remove = R.layout.layout_search_keyboard_mic_space_remove;
    public static final int layout_search_keyboard_space_remove = R.layout.layout_search_keyboard_space_remove;
    public static final int preference_badge = R.layout.preference_badge;
    public static final int activity_special_crash = R.layout.activity_special_crash;
    public static final int activityVideoSettings = R.layout.activity_video_settings;
    public static final int activityBlocked = R.layout.activity_blocked;
    public static final int notificationDialog = R.layout.notification_dialog;
    public static final int dialogTemplate = R.layout.dialog_template;
    public static final int actionListItem = R.layout.action_list_item;
    public static final int custom_snackbar = R.layout.custom_snackbar;
    public static final int custom_snackbar_alt = R.layout.custom_snackbar_alt;
    public static final int activityPlayer = R.layout.activity_player;
    public static final int activityPlayerTv = R.layout.activity_player_tv;
    public static final int layout_overlay_card = R.layout.layout_overlay_card;

    public static final int landing = R.layout.landing;
    public static final int activity_login_signup = R.layout.activity_login_signup;
    public static final int activity_landing = R.layout.activity_landing;
    public static final int activity_login_forgotten_password = R.layout.activity_login_forgotten_password;
    public static final int splash = R.layout.splash;
    public static final int splashTv = R.layout.splash_tv;
    public static final int view_placeholder = R.layout.view_placeholder;
    public static final int view_placeholder_tv = R.layout.view_placeholder_tv;

    public static final int channel_item = R.layout.channel_item;
    public static final int defaultTileLayout = R.layout.default_tile_layout;
    public static final int item_tile = R.layout.item_tile;
    public static final int item_tile_card = R.layout.item_tile_card;
    public static final int tileEpisode = R.layout.tile_episode;
    public static final int tileInfoItem = R.layout.tile_info_item;
    public static final int tileItem = R.layout.tile_item;
    public static final int tileSectionItem = R.layout.tile_section_item;
    public static final int type16TileLayout = R.layout.type16_tile_layout;
    public static final int download_indicator = R.layout.download_indicator;
    public static final int tileOptionsDialog = R.layout.dialog_tile_options;
    public static final int tileOptionsDialogNew = R.layout.dialog_tile_options;
    public static final int ITEM_TILE_OPTION = R.layout.item_tile_option;
    public static final int ITEM_TILE_OPTION_CHECKABLE = R.layout.item_tile_option_checkable;
    public static final int title_tile = R.layout.title_tile;
    public static final int activity_player_tv_amazon = R.layout.activity_player_tv_amazon;
    public static final int activity_interstitial = R.layout.activity_interstitial;
    public static final int interstitial_button = R.layout.interstitial_button;
    // The TV detail page (ui/tv/detail): its header row, the header views, the poster behind the rows.
    public static final int tvDetailHeader = R.layout.item_tv_detail_header;
    public static final int PROGRAM_HEADER = R.layout.view_program_header_tv;
    public static final int PERSON_HEADER = R.layout.view_person_header_tv;
    // PersonImageView's content (component/layout).
    public static final int person_image = R.layout.person_image;
    public static final int offerHeaderViewTv = R.layout.view_offer_header_tv;
    public static final int detailPoster = R.layout.detail_poster;
    // The phone detail page's headers (ui/mobile/detail).
    public static final int videoHeader = R.layout.view_video_header;
    public static final int tinder_person_activity = R.layout.activity_tinder_person;
    public static final int tinder_person_card = R.layout.view_tinder_person_card;
    // The favourites' rows and empty view, the TV search (ui/tv/search/v3).
    public static final int item_element_favorites_switch = R.layout.item_element_favorites_switch;
    public static final int item_element_favorites_title = R.layout.item_element_favorites_title;
    public static final int layout_favorites_empty = R.layout.layout_favorites_empty;
    // My channel's settings, the program details page, the favourites' empty header.
    public static final int fragmentMyChannelSettingsRecord = R.layout.fragment_my_channel_settings_record;
    public static final int fragmentMyChannelSettingsRecordToKeep = R.layout.fragment_my_channel_settings_record_to_keep;
    public static final int fragment_my_channel_settings_container = R.layout.fragment_my_channel_settings_container;
    public static final int fragment_my_channel_settings_download = R.layout.fragment_my_channel_settings_download;
    public static final int fragment_my_channel_settings_notification = R.layout.fragment_my_channel_settings_notification;
    public static final int fragment_program_details = R.layout.fragment_program_details;
    public static final int item_universal_favorites_empty_view_header = R.layout.item_universal_favorites_empty_view_header;
    // The TV pages of app/base (catalog bundle, channel detail, legacy home, person) and the TV search keyboards.
    public static final int fragment_catalog_bundle = R.layout.fragment_catalog_bundle;
    public static final int fragment_channel_detail_tv = R.layout.fragment_channel_detail_tv;
    public static final int fragment_home_legacy = R.layout.fragment_home_legacy;
    public static final int fragment_person_tv = R.layout.fragment_person_tv;
    public static final int layout_loader = R.layout.layout_loader;
    // The phone settings list's rows (ProfileAdapter): an entry, and the gap between two groups.
    public static final int profileItem = R.layout.item_profile;
    public static final int profileHeader = R.layout.item_profile_header;
}
