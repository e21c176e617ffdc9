package unnamed;

/**
 * The bottom navigation view's styleable (R.styleable): its attributes and their indexes.
 */
public final class dd7 {
    private dd7() {
    }

    public static final int[] q = R.styleable.MolotovBottomNavigationView;
    public static final int r = R.styleable.MolotovBottomNavigationView_bottomNavTitleColor;
    public static final int s = R.styleable.MolotovBottomNavigationView_bottomNavBadgeColor;
    public static final int t = R.styleable.MolotovBottomNavigationView_bottomNavSelectedColor;
}
