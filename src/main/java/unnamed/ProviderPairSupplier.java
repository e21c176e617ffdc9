package unnamed;

public final class ProviderPairSupplier implements Supplier {

  private final DependencySupplier componentSupplier;
  private final DependencySupplier configSupplier;

  public ProviderPairSupplier(DependencySupplier componentSupplier, DependencySupplier configSupplier) {
    this.componentSupplier = componentSupplier;
    this.configSupplier = configSupplier;
  }

  @Override
  public final Object get() {
    // The component comes from the supplier. The config is read from the static Environment2 field
    // on each call.
    com.google.android.gms.internal.ads.pb component = (com.google.android.gms.internal.ads.pb) this.componentSupplier.get();
    Config2 config = Environment2.config;
    // The config must be set before get is called, as it is checked for null first.
    Preconditions.checkNotNull(config);
    return new ProviderPair(component, config);
  }
}
