package unnamed;

/**
 * Layout ids (R.layout) of the subscription screens that their bindings name.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIds7 {
    private LayoutIds7() {
    }

    public static final int dialog_bottom_sheet_cgv = R.layout.dialog_bottom_sheet_cgv;
    public static final int fragment_cgu = R.layout.fragment_cgu;
}
