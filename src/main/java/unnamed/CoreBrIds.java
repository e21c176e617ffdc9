package unnamed;

/**
 * Data-binding variable ids that the core Android module's bindings read, forwarding to BR.
 */
public final class CoreBrIds {
    private CoreBrIds() {
    }

    public static final int uim = BR.uim;
}
