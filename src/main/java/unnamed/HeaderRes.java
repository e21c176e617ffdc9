package unnamed;

/**
 * Style ids (R.style) of the section headers.
 */
public final class HeaderRes {
    private HeaderRes() {
    }

    public static final int subtitle = R.style.HeaderSubtitle;
}
