package unnamed;

/**
 * View ids (R.id) that the subscription screens' bindings look up.
 * Each member forwards to the R field that it names.
 */
public final class ViewIds2 {
    public static final int cguText = R.id.cguText;
    public static final int cguToolbar = R.id.cguToolbar;
    public static final int constraintRoot = R.id.constraintRoot;
    public static final int coordinatorLayout = R.id.coordinatorLayout;
    public static final int divider = R.id.divider;
    public static final int guideline = R.id.guideline;
    public static final int scrollView = R.id.scrollView;
    public static final int shadow = R.id.shadow;
    public static final int title_view = R.id.title_view;
    public static final int toolbar = R.id.toolbar;

    private ViewIds2() {
    }
}
