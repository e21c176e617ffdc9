/*
 * Supplier2 whose get and provide build a new object on each call by casting the
 * DependencySupplier's result to ModuleDependency and passing it to ModuleFactory.create.
 */
package unnamed;

public final class DelegatingProvider implements Supplier2 {

    private final ModuleFactory module;
    private final DependencySupplier dependencySupplier;

    public DelegatingProvider(ModuleFactory module, DependencySupplier dependencySupplier) {
        this.module = module;
        this.dependencySupplier = dependencySupplier;
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        // The cast throws ClassCastException if the supplier yields anything other than a
        // ModuleDependency.
        return ModuleFactory.create((ModuleDependency) dependencySupplier.provide());
    }
}
