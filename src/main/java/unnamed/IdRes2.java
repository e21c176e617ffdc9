package unnamed;

/**
 * View ids (R.id) of the parental control activity's layout.
 */
public final class IdRes2 {
    private IdRes2() {
    }

    public static final int root = R.id.root;
    public static final int navHostContainer = R.id.nav_host_container;
}
