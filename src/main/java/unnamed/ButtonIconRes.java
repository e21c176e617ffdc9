package unnamed;

/**
 * Drawable ids (R.drawable) of the button and action icons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ButtonIconRes {
    private ButtonIconRes() {
    }
    public static final int liveShortcutIcon = R.drawable.ic_shortcut_live;
    public static final int bookmarksShortcutIcon = R.drawable.ic_bookmark;
    public static final int continueWatchingShortcutIcon = R.drawable.ic_shortcut_continue_watching;
    public static final int searchShortcutIcon = R.drawable.ic_shortcut_search;
    public static final int badge_free = R.drawable.badge_free;
    public static final int badge_premium = R.drawable.badge_premium;
    public static final int badge_vip = R.drawable.badge_vip;
    public static final int firstBookmarkImage = R.drawable.notif_first_bookmark;
    public static final int europeImage = R.drawable.notif_europe;
    public static final int cancellationImage = R.drawable.notif_cancellation;
    public static final int postCancellationImage = R.drawable.notif_post_cancellation;
    public static final int card = R.drawable.ic_action_card;
    public static final int play = R.drawable.ic_action_play;
    public static final int smartRecord = R.drawable.ic_action_smart_record;
    public static final int record = R.drawable.ic_record;
    public static final int trash = R.drawable.ic_delete;
    public static final int channelPosterPlaceholder = R.drawable.channel_poster_placeholder;
}
