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
    public static final int smallIconC = R.drawable.ic_selection_unselected;
    public static final int smallIconE = R.drawable.ic_selection_selected;
    public static final int smallIconI = R.drawable.ic_bookmark;
    public static final int smallIconJ = R.drawable.ic_bookmark_overquota;
    public static final int smallIconK = R.drawable.ic_bookmark_recorded;
    public static final int avatarTitle = R.style.AvatarTitle;
    public static final int avatarSubtitle = R.style.AvatarSubtitle;
}
