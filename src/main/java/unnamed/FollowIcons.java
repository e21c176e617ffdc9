package unnamed;

/**
 * Title ids (R.string) of the follow button's two states.
 */
public final class FollowIcons {
    private FollowIcons() {
    }

    public static final int followed = R.string.follow_followed;
    public static final int notFollowed = R.string.follow_not_followed;
}
