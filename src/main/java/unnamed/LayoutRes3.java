package unnamed;

/**
 * Layouts (R.layout) of the parental control screens.
 */
public final class LayoutRes3 {
    private LayoutRes3() {
    }

    public static final int activityParentalControl = R.layout.activity_parental_control;
}
