/*
 * Defines the fixed set of options a tile menu can show, each pairing a numeric action id with a
 * title, an icon and a view type. A title comes either from a string resource or from text
 * resolved through LikeLabelResolver when the class loads. Optional subtitle and detail resources
 * are -1 when absent. The adapter reads these package-private fields directly to pick a row layout
 * and fill it.
 */
package tv.molotov.android.component;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class TileOption {
    static final TileOption LIKE = new TileOption(102, LikeLabelResolver.getLabel(ActionRef.LIKE), R.drawable.ic_action_like,  0);
    static final TileOption SCHEDULE_RECORD = new TileOption(110, LikeLabelResolver.getLabel(ActionRef.SCHEDULE_RECORD), R.drawable.ic_record,  0);
    /**
     * This entry carries the same values as SCHEDULE_RECORD but is a separate instance. Since
     * equals is not overridden, the adapter can single it out by identity and draw it dimmed.
     */
    static final TileOption SCHEDULE_RECORD_ALT = new TileOption(110, LikeLabelResolver.getLabel(ActionRef.SCHEDULE_RECORD), R.drawable.ic_record,  0);
    static final TileOption REMOVE_SCHEDULE = new TileOption(111, LikeLabelResolver.getLabel(ActionRef.REMOVE_SCHEDULE), R.drawable.ic_delete,  0);
    static final TileOption DELETE_RECORD = new TileOption(112, LikeLabelResolver.getLabel(ActionRef.DELETE_RECORD), R.drawable.ic_delete,  0);
    /**
     * Five-argument form: a text title plus a subtitle resource, with detail left at -1.
     */
    static final TileOption SMART_RECORD = new TileOption(100, LikeLabelResolver.getLabel(ActionRef.SMART_RECORD), R.string.option_smart_record_subtitle, R.drawable.ic_action_smart_record,  0);
    static final TileOption REMOVE_SMART_RECORD = new TileOption(101, LikeLabelResolver.getLabel(ActionRef.REMOVE_SMART_RECORD), R.drawable.ic_delete,  0);
    /**
     * Has id 0 and both a subtitle and a detail resource, so its row shows three text lines.
     */
    static final TileOption SMART_RECORD_OPTIONS = new TileOption(0, LikeLabelResolver.getLabel(ActionRef.SMART_RECORD), R.string.option_smart_record_subtitle, R.string.option_smart_record_detail, R.drawable.ic_action_smart_record,  0);

    /**
     * The title is a string resource, so text stays null and the adapter uses titleRes instead.
     */
    static final TileOption SHOW_OFFER = new TileOption(400, R.string.option_show_offer, 0,  0);

    static final TileOption PLAY = new TileOption(1, LikeLabelResolver.getLabel(ActionRef.PLAY), R.drawable.ic_action_play,  0);
    static final TileOption START_OVER = new TileOption(20, LikeLabelResolver.getLabel(ActionRef.START_OVER), R.drawable.ic_replay,  0);
    static final TileOption PLAY_LIVE = new TileOption(21, LikeLabelResolver.getLabel(ActionRef.PLAY_LIVE), R.drawable.ic_play_live,  0);
    static final TileOption CONTINUE_WATCHING = new TileOption(301, LikeLabelResolver.getLabel(ActionRef.CONTINUE_WATCHING), R.drawable.ic_action_play,  0);
    static final TileOption REMOVE_CONTINUE_WATCHING = new TileOption(302, LikeLabelResolver.getLabel(ActionRef.REMOVE_CONTINUE_WATCHING), R.drawable.ic_delete,  0);
    /**
     * View type 1 selects the checkable row layout; its check state is what the adapter passes
     * along with later option clicks.
     */
    static final TileOption MARK_OPTION = new TileOption(304, R.string.option_remember_choice, 0,  1);
    static final TileOption ADD_FAVORITE = new TileOption(106, R.string.option_add_favorite, R.drawable.ic_bookmark,  0);
    static final TileOption REMOVE_FAVORITE = new TileOption(107, R.string.option_remove_favorite, R.drawable.ic_delete,  0);

    int id;
    @StringRes int titleRes;
    @DrawableRes int iconRes;
    @StringRes int subtitleRes;
    @StringRes int detailRes;
    String text;
    /**
     * Use 0 for a plain row and 1 for a checkable row; the adapter throws for any other value.
     */
    int viewType;

    /**
     * titleRes form: text stays null, so the adapter falls back to titleRes when it is positive.
     */
    private TileOption(int id, @StringRes int titleRes, @DrawableRes int iconRes , int viewType) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.viewType = viewType;
        subtitleRes = -1;
        detailRes = -1;
    }

    /**
     * Text form: titleRes keeps its default of 0, which the adapter treats as having no resource
     * title.
     */
    private TileOption(int id, String text, @DrawableRes int iconRes, int viewType) {
        this.id = id;
        this.iconRes = iconRes;
        this.text = text;
        this.viewType = viewType;
        subtitleRes = -1;
        detailRes = -1;
    }

    /**
     * Each longer constructor delegates to the shorter one, then overwrites the one extra field it
     * adds.
     */
    private TileOption(int id, String text, @StringRes int subtitleRes, @DrawableRes int iconRes, int viewType) {
        this(id, text, iconRes, viewType);
        this.subtitleRes = subtitleRes;
    }

    private TileOption(int id, String text, @StringRes int subtitleRes, @StringRes int detailRes, @DrawableRes int iconRes, int viewType) {
        this(id, text, subtitleRes, iconRes, viewType);
        this.detailRes = detailRes;
    }
}
