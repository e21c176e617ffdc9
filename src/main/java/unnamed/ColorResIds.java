package unnamed;

/**
 * Colour ids (R.color) of the labels, buttons and refresh indicator.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ColorResIds {
    private ColorResIds() {
    }
    // The parental control password field and its forgotten-password link.
    public static final int fieldBackground = R.color.parental_password_field_background;
    public static final int linkFocused = R.color.parental_password_link_focused;
    public static final int linkUnfocused = R.color.parental_password_link_unfocused;
    public static final int unavailable_label = R.color.unavailable_label;
    public static final int upcoming_label = R.color.upcoming_label;
    public static final int overlayBackground = R.color.overlay_background;
    public static final int button_text_default = R.color.button_text_default;
    public static final int button_text_focused = R.color.button_text_focused;

    public static final int focusedTint = R.color.focused_tint;
    public static final int unfocusedTint = R.color.unfocused_tint;
    public static final int focusedBackgroundTint = R.color.focused_background_tint;
    public static final int unfocusedBackgroundTint = R.color.unfocused_background_tint;
    public static final int tileBackground = R.color.tileBackground;
    public static final int tileSelectedBackground = R.color.tileSelectedBackground;
    public static final int tileText = R.color.tileText;
    public static final int text_xxlight = R.color.text_xxlight;
    public static final int refreshPrimary = R.color.primary_color;
    public static final int refreshSecondary = R.color.secondary_color;
    public static final int refreshTertiary = R.color.third_color;
    public static final int refreshQuaternary = R.color.fourth_color;
    public static final int settingsBackground = R.color.tv_settings_background;
    // The phone settings' upgrade row title.
    public static final int B = R.color.profile_upgrade;
}
