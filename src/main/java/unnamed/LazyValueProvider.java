/*
 * Exposes a LazyValues.Source as a Function02. Every invoke calls LazyValues.Source.compute, and
 * nothing is kept here.
 */
package unnamed;

class LazyValueProvider implements Function02 {
   private final LazyValues.Source source;

   public LazyValueProvider(LazyValues.Source source) {
      this.source = source;
   }

   @Override
   public Object invoke() {
      return LazyValues.Source.compute(this.source);
   }
}
