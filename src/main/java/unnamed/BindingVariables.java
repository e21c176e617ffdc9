package unnamed;

/**
 * Data-binding variable ids read by the generated binding classes; each forwards to BR
 * (all is BR._all, the change of the whole object).
 */
public final class BindingVariables {
    private BindingVariables() {
    }

    public static final int _all = BR._all;
    public static final int offer = BR.offer;
    public static final int selected = BR.selected;
    public static final int viewModel = BR.viewModel;
}
