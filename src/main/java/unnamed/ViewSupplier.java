/*
 * Supplies a view newly created by the factory on each call, through either the typed getView or
 * the untyped get. Both pass the view through Preconditions.checkNotNull before returning it.
 */
package unnamed;

import android.view.View;

public final class ViewSupplier implements Supplier2 {
   private final ModuleFactory factory;

   public ViewSupplier(ModuleFactory factory) {
      super();
      this.factory = factory;
   }

   public final View getView() {
      View view = this.factory.createView();
      Preconditions.checkNotNull(view);
      return view;
   }

   @Override
   public final Object get() {
      View view = this.factory.createView();
      Preconditions.checkNotNull(view);
      return view;
   }
}
