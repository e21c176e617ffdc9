/*
 * Builds a new ProviderPair on every get call, pairing the object the dependency supplier returns,
 * cast to hb, with Environment2.DEFAULT.
 */
package unnamed;

public final class HbSupplier implements Supplier2 {
    private final SupplierModule module;
    private final DependencySupplier ctx;

    public HbSupplier(SupplierModule module, DependencySupplier supplier) {
        this.module = module;
        this.ctx = supplier;
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.hb hb = (com.google.android.gms.internal.ads.hb) this.ctx.get();
        return new ProviderPair(hb, Environment2.DEFAULT);
    }
}
