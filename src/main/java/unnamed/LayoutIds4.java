package unnamed;

/**
 * Layout ids (R.layout) of the phone home's own bindings.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIds4 {
    public static final int fragment_home = R.layout.fragment_home;
    public static final int layout_section_list = R.layout.layout_section_list;

    private LayoutIds4() {
    }
}
