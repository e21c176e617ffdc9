package unnamed;

/**
 * Layout ids (R.layout) of the dialog template's parts.
 * Each member forwards to the R field that it names.
 */
public final class DialogLayouts {
    private DialogLayouts() {
    }

    public static final int layout_dialog_template_bottom = R.layout.layout_dialog_template_bottom;
}
