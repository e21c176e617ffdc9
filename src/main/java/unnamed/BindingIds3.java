package unnamed;

/**
 * Data-binding variable ids of the my programs screens' bindings (the hubs and their toolbar);
 * each forwards to BR.
 */
public final class BindingIds3 {
    private BindingIds3() {
    }

    public static final int _all = BR._all;
    public static final int badge = BR.badge;
    public static final int vm = BR.vm;
}
