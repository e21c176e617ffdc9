package unnamed;

/** Layout ids (R.layout) of the home's activities. */
public final class MainLayouts {
    private MainLayouts() {
    }

    public static final int ACTIVITY_KILL = R.layout.activity_kill;
}
