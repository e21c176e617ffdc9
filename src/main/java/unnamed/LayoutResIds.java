package unnamed;

/**
 * Layout ids (R.layout) of the TV screens and views.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutResIds {
    private LayoutResIds() {
    }
    public static final int loadingOverlay = R.layout.loading_overlay;
    public static final int pinCode = R.layout.pin_code;
    public static final int pinCodeTv = R.layout.pin_code_tv;
}
