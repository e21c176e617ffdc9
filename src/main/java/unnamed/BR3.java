package unnamed;

/**
 * Data-binding variable ids read by the subscription screens' bindings; each forwards to BR.
 */
public final class BR3 {
    private BR3() {
    }

    public static final int _all = BR._all;
    public static final int model = BR.model;
    public static final int text = BR.text;
    public static final int viewModel = BR.viewModel;
}
