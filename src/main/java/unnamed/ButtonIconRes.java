package unnamed;

/**
 * Drawable ids (R.drawable) of the button and action icons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ButtonIconRes {
    private ButtonIconRes() {
    }
    public static final int badge_free = R.drawable.badge_free;
    public static final int badge_premium = R.drawable.badge_premium;
    public static final int badge_vip = R.drawable.badge_vip;
}
