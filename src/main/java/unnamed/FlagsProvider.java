/*
 * Exposes flag values through static getters that all read from one shared instance built when the
 * class loads. That instance wraps a FlagsDefaults source with Providers.ofInstance, then passes
 * it through Providers.memoize, and each getter reads one field of the resulting FlagsSource.
 */
package unnamed;

public final class FlagsProvider implements FlagsSupplier {
   private static final FlagsProvider INSTANCE;
   private final FlagsSupplier provider;

   public FlagsProvider() {
      super();
      FlagsSupplier defaults = Providers.ofInstance(new FlagsDefaults());
      this.provider = Providers.memoize(defaults);
   }

   public static double getDouble() {
      return INSTANCE.get().doubleValue();
   }

   public static long getFirstLong() {
      return INSTANCE.get().firstLongValue();
   }

   public static long getSecondLong() {
      return INSTANCE.get().secondLongValue();
   }

   public static String getString() {
      return INSTANCE.get().stringValue();
   }

   public static boolean getBoolean() {
      return INSTANCE.get().booleanValue();
   }

   @Override
   public final FlagsSource get() {
      // The cast assumes the memoized provider yields a FlagsSource; anything else fails here.
      return (FlagsSource)this.provider.get();
   }

   static {
      // Built in the static initializer, so the static getters can use INSTANCE from their first
      // call.
      INSTANCE = new FlagsProvider();
   }
}
