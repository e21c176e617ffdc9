package unnamed;

/**
 * Data-binding variable ids of the favourites screens' bindings; each forwards to BR.
 */
public final class BindingIds4 {
    private BindingIds4() {
    }

    public static final int _all = BR._all;
    public static final int data = BR.data;
    public static final int filterItem = BR.filterItem;
    public static final int filterVm = BR.filterVm;
    public static final int menuVm = BR.menuVm;
    public static final int programsVm = BR.programsVm;
}
