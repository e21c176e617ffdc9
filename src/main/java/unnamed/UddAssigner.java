/*
 * Stores the applied value as the target holder's viewModel, casting it to ViewModel2, and returns
 * that same holder.
 */
package unnamed;

public final class UddAssigner implements Consumer2 {
   public final TargetHolder target;

   public UddAssigner(TargetHolder target) {
      super();
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      TargetHolder holder = this.target;
      holder.viewModel = (ViewModel2)value;
      return holder;
   }
}
