/*
 * Assembles a new ProviderRegistry on each get call from three maps, a shared supplier and a
 * component. The first three suppliers are read as MapProviders and the component supplier as a
 * ComponentProvider; a supplier of another type fails its cast with ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class ProviderFactory2 implements Supplier2 {
    private final DependencySupplier firstMapSupplier;
    private final DependencySupplier secondMapSupplier;
    private final DependencySupplier thirdMapSupplier;
    private final DependencySupplier sharedSupplier;
    private final DependencySupplier componentSupplier;

    public ProviderFactory2(DependencySupplier first, DependencySupplier second, DependencySupplier third, DependencySupplier shared, DependencySupplier component) {
        this.firstMapSupplier = first;
        this.secondMapSupplier = second;
        this.thirdMapSupplier = third;
        this.sharedSupplier = shared;
        this.componentSupplier = component;
    }

    @Override
    public final Object get() {
        Map map = ((MapProvider) this.firstMapSupplier).get();
        Map map2 = ((MapProvider) this.secondMapSupplier).get();
        Map map3 = ((MapProvider) this.thirdMapSupplier).get();
        Component component = ((ComponentProvider) this.componentSupplier).provide();
        // The shared supplier is passed as it is; nothing calls its get here.
        DependencySupplier supplier = this.sharedSupplier;
        return new ProviderRegistry(map, map2, map3, supplier, component);
    }
}
