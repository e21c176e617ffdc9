package unnamed;

/**
 * Drawable ids (R.drawable) of the badges and small icons.
 */
public final class TextStyles {
    private TextStyles() {
    }

    public static final int badgeDefault = R.drawable.badge_default;
    public static final int badgePremium = R.drawable.badge_premium;
    public static final int badgeVip = R.drawable.badge_vip;
}
