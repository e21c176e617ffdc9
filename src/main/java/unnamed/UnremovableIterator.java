/*
 * Base for iterators that forbid removal, because remove is final and always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnremovableIterator<E> implements Iterator<E> {
   protected UnremovableIterator() {
      super();
   }

   @Override
   @Deprecated
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
