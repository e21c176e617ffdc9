package unnamed;

/**
 * Drawable ids (R.drawable) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DrawableResIds {
    public static final int csa10 = R.drawable.ic_csa_10;
    public static final int csa12 = R.drawable.ic_csa_12;
    public static final int csa16 = R.drawable.ic_csa_16;
    public static final int csa18 = R.drawable.ic_csa_18;
    public static final int deaf = R.drawable.ic_deaf;
    public static final int audioDesc = R.drawable.ic_audio_desc;
    public static final int castNotificationIcon = R.drawable.ic_cast_notification;
    public static final int castNotificationSecondaryIcon = R.drawable.ic_cast_notification_secondary;

    private DrawableResIds() {
    }
}
