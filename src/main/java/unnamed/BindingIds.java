package unnamed;

/**
 * Data-binding variable ids read by the generated binding classes; each forwards to BR
 * (all is BR._all, the change of the whole object).
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int _all = BR._all;
    public static final int all = BR._all;
    public static final int childBinding = BR.childBinding;
    public static final int filterViewModel = BR.filterViewModel;
    public static final int fragment = BR.fragment;
    public static final int item = BR.item;
    public static final int recordedViewModel = BR.recordedViewModel;
    public static final int theme = BR.theme;
    public static final int uiModel = BR.uiModel;
    public static final int uim = BR.uim;
    public static final int viewModel = BR.viewModel;
}
