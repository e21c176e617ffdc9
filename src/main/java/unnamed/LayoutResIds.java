package unnamed;

/**
 * Layout ids (R.layout) of the TV screens and views.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutResIds {
    private LayoutResIds() {
    }
    public static final int dialogContent = R.layout.dialog_content;
    public static final int fragment_login = R.layout.fragment_login;
    public static final int loadingOverlay = R.layout.loading_overlay;
    public static final int listTemplate = R.layout.list_template;
    public static final int fragment_detail_template = R.layout.fragment_detail_template;
    public static final int fragment_detail_offer = R.layout.fragment_detail_offer;
    public static final int layout_program_header = R.layout.layout_program_header;
    public static final int newPaymentCard = R.layout.new_payment_card;
    public static final int newPaymentCardTv = R.layout.new_payment_card_tv;
    public static final int fragment_payment_card = R.layout.fragment_payment_card;
    public static final int fragment_payment_card_tv = R.layout.fragment_payment_card_tv;
    // The TV DSP payment (ui/tv/payment/DspPaymentFragment).
    public static final int fragment_dsp_payment = R.layout.fragment_dsp_payment;
    public static final int notifPoster = R.layout.notif_poster;
    public static final int overlay_trailer = R.layout.overlay_trailer;
    public static final int activity_detail_template = R.layout.activity_detail_template;
    public static final int view_tinder_program_card = R.layout.view_tinder_program_card;
    public static final int activity_tinder_program_ended = R.layout.activity_tinder_program_ended;
    public static final int bookmark_gauge_view_tv = R.layout.bookmark_gauge_view_tv;
    public static final int bookmark_gauge_view_mobile = R.layout.bookmark_gauge_view_mobile;
    public static final int component_parental_control = R.layout.component_parental_control;
    public static final int notifFragment = R.layout.notif_fragment;
    public static final int notifFragmentTv = R.layout.notif_fragment_tv;
    public static final int subtitledButton = R.layout.layout_subtitled_button;
    public static final int custom_button_secondary_tv = R.layout.custom_button_secondary_tv;
    public static final int custom_button_secondary_mobile = R.layout.custom_button_secondary_mobile;

    public static final int pinCode = R.layout.pin_code;
    public static final int pinCodeTv = R.layout.pin_code_tv;
    public static final int overlay_premium_cta = R.layout.overlay_premium_cta;
    public static final int paywallBannerPlayer = R.layout.layout_paywall_banner_player;
    public static final int paywallBannerOverlay = R.layout.overlay_paywall_banner;
    public static final int parentalControlOverlay = R.layout.overlay_parental_control;
    public static final int content_mobile_actions_overlay = R.layout.content_mobile_actions_overlay;
    public static final int content_tv_actions_overlay = R.layout.content_tv_actions_overlay;

    public static final int activityGenderBirthdate = R.layout.activity_gender_birthdate;
    public static final int activityGenderBirthdateAlternate = R.layout.activity_gender_birthdate;

    public static final int offerHeaderBanner = R.layout.offer_header_banner;
    public static final int tileCard = R.layout.tile_card;
    public static final int tileCardTv = R.layout.tile_card_tv;
    public static final int tile_poster_item = R.layout.tile_poster_item;
    public static final int titleItem = R.layout.title_item;
    public static final int animated_trade_marketing = R.layout.animated_trade_marketing;
    public static final int tag_item_view = R.layout.tag_item_view;
    public static final int view_season_header_tv = R.layout.view_season_header_tv;
    public static final int personHeader = R.layout.view_person_header;
    public static final int view_detail_header = R.layout.view_detail_header;
    public static final int activity_tinder_person_ended = R.layout.activity_tinder_person_ended;
    // The phone settings list (ui/mobile/settings/ProfileFragment).
    public static final int E0 = R.layout.fragment_profile;
    // The home menu's live and channels pages (ui/tv/home/BaseTvHomeFragment).
    public static final int homeGridFragment = R.layout.home_grid_fragment;
}
