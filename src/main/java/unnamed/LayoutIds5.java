package unnamed;

/**
 * Layout ids (R.layout) of the my programs screens: the phone's and the TV's, and the phone's
 * toolbar. Each member forwards to the R field that it names.
 */
public final class LayoutIds5 {
    private LayoutIds5() {
    }

    public static final int fragment_my_programs = R.layout.fragment_my_programs;
    public static final int fragment_my_programs_tv = R.layout.fragment_my_programs_tv;
    public static final int layout_my_programs_toolbar = R.layout.layout_my_programs_toolbar;
}
