package unnamed;

/**
 * Style ids (R.style) of the dialogs.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DialogThemeIds {
    public static final int track_selection_dialog = R.style.TrackSelectionDialog;

    private DialogThemeIds() {
    }

    public static final int DEFAULT = R.style.DialogDefault;
    public static final int notificationTheme = R.style.NotificationTheme;
    public static final int tileOptionsDialog = R.style.TileOptionsDialog;
}
