package unnamed;

/**
 * Data-binding variable ids read by the generated binding classes; each forwards to BR
 * (all is BR._all, the change of the whole object).
 */
public final class BindingIds2 {
    private BindingIds2() {
    }

    public static final int _all = BR._all;
    public static final int all = BR._all;
    public static final int badge = BR.badge;
    public static final int flag = BR.flag;
    public static final int item = BR.item;
    public static final int model = BR.model;
    public static final int settings = BR.settings;
    public static final int variable = BR.variable;
    public static final int viewModel = BR.viewModel;
}
