package unnamed;

/**
 * Dimension and string ids (R.dimen, R.string) of the avatar cards.
 * Each member forwards to the R field that it names.
 */
public final class AvatarSizes {
    private AvatarSizes() {
    }

    public static final int textTopPadding = R.dimen.avatar_text_top_padding;
    public static final int textHorizontalPadding = R.dimen.avatar_text_horizontal_padding;
    public static final int followButtonText = R.string.follow_not_followed;
    public static final int followedButtonText = R.string.follow_followed;
}
