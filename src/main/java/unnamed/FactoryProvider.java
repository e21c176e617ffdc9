/*
 * Assembles a new Result from ten dependencies on every call to get. Config, registry, cache,
 * store and loader come from each supplier's generic get, while context, version info and the
 * signal string come from concrete supplier types' own accessors. The two Holder values are
 * created fresh inside get, not taken from a supplier, so no two Results share them. Values are
 * fetched in constructor order and passed to Result in that same order.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.a9;
import com.google.android.gms.internal.ads.w8;

public final class FactoryProvider implements Supplier2 {
   private final DependencySupplier configSupplier;
   private final DependencySupplier registrySupplier;
   private final DependencySupplier cacheSupplier;
   private final DependencySupplier contextSupplier;
   private final DependencySupplier versionInfoSupplier;
   private final DependencySupplier storeSupplier;
   private final DependencySupplier loaderSupplier;
   private final DependencySupplier firstHolderSupplier;
   private final DependencySupplier secondHolderSupplier;
   private final DependencySupplier signalSupplier;

   public FactoryProvider(DependencySupplier configSupplier, DependencySupplier registrySupplier, DependencySupplier cacheSupplier, DependencySupplier contextSupplier, DependencySupplier versionInfoSupplier, DependencySupplier storeSupplier, DependencySupplier loaderSupplier, DependencySupplier firstHolderSupplier, DependencySupplier secondHolderSupplier, DependencySupplier signalSupplier) {
      super();
      this.configSupplier = configSupplier;
      this.registrySupplier = registrySupplier;
      this.cacheSupplier = cacheSupplier;
      this.contextSupplier = contextSupplier;
      this.versionInfoSupplier = versionInfoSupplier;
      this.storeSupplier = storeSupplier;
      this.loaderSupplier = loaderSupplier;
      this.firstHolderSupplier = firstHolderSupplier;
      this.secondHolderSupplier = secondHolderSupplier;
      this.signalSupplier = signalSupplier;
   }

   @Override
   public final Object get() {
      Config config = (Config)this.configSupplier.get();
      Registry registry = (Registry)this.registrySupplier.get();
      Cache cache = (Cache)this.cacheSupplier.get();
      // Context and version info are read by casting the supplier to its concrete type and calling
      // a() on it, so a supplier of any other type here fails with ClassCastException.
      Context context = ((w8)this.contextSupplier).a();
      VersionInfoParcel versionInfo = ((a9)this.versionInfoSupplier).a();
      Store store = (Store)this.storeSupplier.get();
      Loader loader = (Loader)this.loaderSupplier.get();
      Holder firstHolder = new Holder();
      Holder secondHolder = new Holder();
      // The signal supplier must be a SignalStringProvider; its typed get returns the String
      // directly, without a cast of the result.
      String signal = ((SignalStringProvider)this.signalSupplier).get();
      return new Result(config, registry, cache, context, versionInfo, store, loader, firstHolder, secondHolder, signal);
   }
}
