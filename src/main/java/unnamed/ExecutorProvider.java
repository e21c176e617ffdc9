/*
 * Supplies a new ProviderPair on each get call, and get simply delegates to create. The pair is
 * built from a ClientComponent and an Executor, each made by one of the two injected suppliers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Supplier2 {
    private final DependencySupplier provider;
    private final DependencySupplier executor;

    public ExecutorProvider(DependencySupplier provider, DependencySupplier executor) {
        this.provider = provider;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        ClientComponent component = (ClientComponent) provider.create();
        Executor executor1 = (Executor) executor.create();
        return new ProviderPair(component, executor1);
    }
}
