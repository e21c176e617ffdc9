/*
 * Builds a ProviderPair in one of two modes fixed by the constructor: from a source supplier's
 * SourceSettings with Environment2.secondary, or from a component supplier's value with
 * Environment2.config.
 */
package unnamed;

public final class ProviderPairSupplier implements Supplier, Supplier2 {

  private final DependencySupplier componentSupplier;
  private final DependencySupplier configSupplier;
  private final DependencySupplier sourceSupplier;

  public ProviderPairSupplier(DependencySupplier componentSupplier, DependencySupplier configSupplier) {
    this.componentSupplier = componentSupplier;
    this.configSupplier = configSupplier;
    this.sourceSupplier = null;
  }

  public ProviderPairSupplier(DependencySupplier sourceSupplier) {
    this.componentSupplier = null;
    this.configSupplier = null;
    this.sourceSupplier = sourceSupplier;
  }

  @Override
  public final Object get() {
    // A non-null sourceSupplier means the one-argument constructor ran; otherwise
    // componentSupplier is used.
    if (this.sourceSupplier != null) {
      SourceSettings config = (SourceSettings) sourceSupplier.get();
      return new ProviderPair(config, Environment2.secondary);
    }
    com.google.android.gms.internal.ads.pb component = (com.google.android.gms.internal.ads.pb) this.componentSupplier.get();
    Config2 config = Environment2.config;
    // Rejects a null Environment2.config before the pair is built.
    Preconditions.checkNotNull(config);
    return new ProviderPair(component, config);
  }
}
