/*
 * Names actions by string slug constants and holds one action reference as read by Gson: a short
 * and a long label, a content description and the slug. Each of these fields is exposed through
 * its own getter, and the constants give the slug values to match against.
 */
package tv.molotov.model.action;

import com.google.gson.annotations.SerializedName;

public class ActionRef {

    /**
     * Slug values an action may carry, for matching against the slug field by string content.
     */
    public static String PLAY = "play";
    public static String FOLLOW = "follow";
    public static String UNFOLLOW = "unfollow";
    public static String ADD_PERSONALITY = "add_personality";
    public static String SHARE = "share";
    public static String SEARCH = "search";
    public static String PAUSE = "pause";
    public static String START = "start";
    public static String START_OVER = "start_over";
    public static String BACK_TO_LIVE = "back_to_live";
    public static String OPEN_REMOTE = "open_remote";
    /**
     * SKIP_PROGRAM, SKIP_PERSON and SKIP_NEXT all hold "skip_next", so a slug of "skip_next"
     * matches each of them and cannot tell them apart.
     */
    public static String SKIP_PROGRAM = "skip_next";
    public static String SKIP_PERSON = "skip_next";
    public static String SKIP_NEXT = "skip_next";
    public static String SKIP_PREVIOUS = "skip_previous";
    public static String CONTINUE_WATCHING = "continue_watching";
    public static String REMOVE_CONTINUE_WATCHING = "remove_continue_watching";
    public static String FAST_FORWARD = "fast_forward";
    public static String REWIND = "rewind";
    public static String PLAY_LIVE = "play_live";
    public static String LOCK_PLAYER = "lock_player";
    public static String FULL_SCREEN = "full_screen";
    public static String PIP = "pip";
    public static String SWITCH_TRACK = "switch_track";
    public static String SWITCH_AUDIO_TRACK = "switch_audio_track";
    public static String SWITCH_SUBTITLE_TRACK = "switch_subtitle_track";
    public static String EXPLORE_PROGRAMS = "explore_programs";
    public static String MANAGE_RECORD_STORAGE = "manage_record_storage";
    public static String SMART_RECORD = "smart_record";
    public static String REMOVE_SMART_RECORD = "remove_smart_record";
    public static String SCHEDULE_RECORD = "schedule_record";
    public static String REMOVE_SCHEDULE = "remove_schedule";
    public static String DELETE_RECORD = "delete_record";
    public static String LIKE = "like";
    public static String REMOVE_LIKE = "remove_like";
    public static String SEE_MORE = "see_more";
    public static String SEE_LESS = "see_less";
    public static String SEE_ALL = "see_all";
    public static String DOWNLOAD = "download";
    public static String REMOVE_DOWNLOAD = "remove_download";
    public static String TOGGLE_PLAY_PAUSE = "toggle_play_pause";

    public String label;

    /**
     * Read from the JSON key "label_long"; label and slug use their field names as keys.
     */
    @SerializedName("label_long") public String labelLong;

    /**
     * Read from the JSON key "content_description".
     */
    @SerializedName("content_description") public String contentDescription;
    public String slug;

    /**
     * These getters return the fields as Gson set them, which is null when the JSON lacks the key.
     */
    public String getContentDescription() {
        return contentDescription;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelLong() {
        return labelLong;
    }

    public String getSlug() {
        return slug;
    }
}
