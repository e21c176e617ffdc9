package unnamed;

/**
 * Layout ids (R.layout) of the screens, items and data-binding layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutIds {
    private LayoutIds() {
    }
    public static final int permanent_snackbar = R.layout.permanent_snackbar;
    public static final int layout_numeric_keyboard = R.layout.layout_numeric_keyboard;
    public static final int preference_badge = R.layout.preference_badge;
    public static final int activity_special_crash = R.layout.activity_special_crash;
    public static final int activityVideoSettings = R.layout.activity_video_settings;
    public static final int activityBlocked = R.layout.activity_blocked;
}
