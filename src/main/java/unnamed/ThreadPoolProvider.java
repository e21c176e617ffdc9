/*
 * Creates a new ExecutorBundle on each get call from the shared Environment2.secondary and
 * Environment2.primary configs, both required to be non-null. The third argument is an object
 * created by the provider supplier. Note that secondary comes before primary in the bundle
 * constructor.
 */
package unnamed;

public final class ThreadPoolProvider implements Supplier2 {
    private final DependencySupplier firstExecutor;
    private final DependencySupplier secondExecutor;
    private final DependencySupplier provider;

    public ThreadPoolProvider(DependencySupplier firstExecutor, DependencySupplier secondExecutor, DependencySupplier provider) {
        this.firstExecutor = firstExecutor;
        this.secondExecutor = secondExecutor;
        this.provider = provider;
    }

    @Override
    public final ExecutorBundle get() {
        return create();
    }

    public final ExecutorBundle create() {
        Config2 secondary = Environment2.secondary;
        Preconditions.checkNotNull(secondary);
        Config2 primary = Environment2.primary;
        Preconditions.checkNotNull(primary);
        return new ExecutorBundle(secondary, primary, ((Supplier) provider).create());
    }
}
