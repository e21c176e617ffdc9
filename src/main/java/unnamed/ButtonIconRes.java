package unnamed;

/**
 * Drawable ids (R.drawable) of the button and action icons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ButtonIconRes {
    private ButtonIconRes() {
    }
    public static final int fastForward = R.drawable.ic_cast_forward;
    public static final int rewind = R.drawable.ic_cast_rewind;
    public static final int pip = R.drawable.ic_player_pip;
    public static final int restart = R.drawable.ic_start_over;
    public static final int skipNext = R.drawable.ic_action_skip_next;
    public static final int subtitles = R.drawable.ic_player_tracks;
    public static final int liveShortcutIcon = R.drawable.ic_shortcut_live;
    public static final int lefthand_default_artwork = R.drawable.channel_poster_placeholder;
    public static final int bookmarksShortcutIcon = R.drawable.ic_bookmark;
    public static final int continueWatchingShortcutIcon = R.drawable.ic_shortcut_continue_watching;
    public static final int searchShortcutIcon = R.drawable.ic_shortcut_search;
    public static final int badge_free = R.drawable.badge_free;
    public static final int badge_premium = R.drawable.badge_premium;
    public static final int badge_vip = R.drawable.badge_vip;
    public static final int ic_close = R.drawable.ic_cross_white;
    public static final int ic_overlay = R.drawable.ic_ad_link;
    public static final int firstBookmarkImage = R.drawable.notif_first_bookmark;
    public static final int europeImage = R.drawable.notif_europe;
    public static final int cancellationImage = R.drawable.notif_cancellation;
    public static final int postCancellationImage = R.drawable.notif_post_cancellation;
    public static final int card = R.drawable.ic_action_card;
    public static final int play = R.drawable.ic_action_play;
    public static final int pause = R.drawable.ic_action_pause;
    public static final int smartRecord = R.drawable.ic_action_smart_record;
    public static final int record = R.drawable.ic_record;
    public static final int trash = R.drawable.ic_delete;
    public static final int like = R.drawable.ic_action_like;
    public static final int liked = R.drawable.ic_action_liked;
    public static final int recordScheduled = R.drawable.ic_record_scheduled;
    public static final int recordSeriesScheduled = R.drawable.ic_record_series_scheduled;
    public static final int emptyIcon = R.drawable.ic_empty_state;
    public static final int genericErrorIcon = R.drawable.ic_error_state;
    public static final int retryIcon = R.drawable.ic_retry_state;
    public static final int offlineIcon = R.drawable.ic_offline_state;

    public static final int ic_lock = R.drawable.ic_lock;
    public static final int ic_play_disabled = R.drawable.ic_play_disabled;
    public static final int ic_play_live = R.drawable.ic_play_live;
    public static final int ic_replay = R.drawable.ic_replay;
    public static final int ic_unavailable = R.drawable.ic_unavailable;
    public static final int live_progress = R.drawable.live_progress;
    public static final int live_progress_refresh = R.drawable.live_progress_refresh;
    public static final int placeholder = R.drawable.placeholder;
    public static final int playIcon = R.drawable.play_icon;
    public static final int removeRecordIcon = R.drawable.remove_record_icon;
    public static final int resumeIcon = R.drawable.resume_icon;
    public static final int scheduleRecordIcon = R.drawable.schedule_record_icon;
    public static final int seeMore = R.drawable.see_more;
    public static final int unavailable = R.drawable.unavailable;
    public static final int unavailableIcon = R.drawable.unavailable_icon;
    public static final int ic_download = R.drawable.ic_download;
    public static final int ic_arrow_downward_white_24dp = R.drawable.ic_arrow_downward_white_24dp;
    public static final int ic_check_black_24dp = R.drawable.ic_check_black_24dp;

    public static final int channelPosterPlaceholder = R.drawable.channel_poster_placeholder;
    public static final int banner_focus_background = R.drawable.banner_focus_background;
    public static final int banner_placeholder = R.drawable.banner_placeholder;
    public static final int tile_background = R.color.tile_background;
    public static final int see_all = R.drawable.ic_see_all;
    // The phone detail header's play button (playable, restricted, unavailable) and badge.
    public static final int playRestricted = R.drawable.ic_play_disabled;
    public static final int playUnavailable = R.drawable.ic_unavailable;
    public static final int lock = R.drawable.ic_lock;
}
