package unnamed;

/**
 * Layout ids (R.layout) that the screens inflate.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Layouts {
    public static final int activity_devices = R.layout.activity_devices;
    public static final int item_device = R.layout.item_device;
    private Layouts() {
    }
    public static final int banner_tile = R.layout.banner_tile;
    // The friends' pictures (component/layout FriendImageView, RecommendedFriends).
    public static final int view_friend_image = R.layout.view_friend_image;
    public static final int view_recommended_friends = R.layout.view_recommended_friends;
    // The TV tile card (TileCardPresenter, on TileViewHolder's views).
    public static final int tile_card = R.layout.tv_tile_card;
    public static final int fragment_prospect = R.layout.prospect;
    public static final int view_gift_choice = R.layout.view_gift_choice;
    public static final int fragment_channel = R.layout.fragment_channel;
    public static final int layout_loader = R.layout.layout_loader;
    public static final int fragment_section_list_from_arguments = R.layout.fragment_section_list_from_arguments;
    public static final int fragment_settings = R.layout.fragment_settings;
    public static final int activityLandingPayment = R.layout.activity_landing_payment;
    public static final int fragment_record_section = R.layout.fragment_record_section;
}
