package unnamed;

/**
 * Icon ids (R.drawable) of the follow button's two states.
 */
public final class SquareButtonStyle {
    private SquareButtonStyle() {
    }

    public static final int background = R.drawable.ic_followed;
    public static final int foreground = R.drawable.ic_follow;
}
