package unnamed;

/**
 * Toolbar navigation icons (R.drawable).
 */
public final class NavigationIcons {
    private NavigationIcons() {
    }

    public static final int ic_back = R.drawable.ic_back;
}
