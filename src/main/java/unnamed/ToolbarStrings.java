package unnamed;

/**
 * Strings (R.string) of the my programs toolbar: the badge's description, formatted with the
 * badge's kind.
 */
public final class ToolbarStrings {
    private ToolbarStrings() {
    }

    public static final int badgeContentDescription = R.string.toolbar_badge_content_description;
}
