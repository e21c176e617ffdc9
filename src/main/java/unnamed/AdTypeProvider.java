/*
 * Supplies an ad type name taken from the configured ad format, recomputed on each get.
 */
package unnamed;

public final class AdTypeProvider implements Supplier2 {
  private final DependencySupplier adProvider;

  public AdTypeProvider(DependencySupplier adProvider) {
    this.adProvider = adProvider;
  }

  @Override
  public final Object get() {
    return zzb();
  }

  /**
   * Format type 3 gives rewarded_interstitial; every other type gives rewarded.
   */
  public final Object zzb() {
    return ((AdConfigSupplier) adProvider).get().format.type == 3 ? "rewarded_interstitial" : "rewarded";
  }

}
