package unnamed;

import java.util.Iterator;

/**
 * An iterator that passes each element of a backing iterator through {@link #transform}.
 */
abstract class TransformingIterator<F, T> implements Iterator<T> {
  final Iterator<? extends F> delegate;

  TransformingIterator(Iterator<? extends F> delegate) {
    this.delegate = NullChecks.checkNotNull(delegate);
  }

  /**
   * Called once per next() call, lazily, on each element of the backing iterator.
   */
  abstract T transform(F from);

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final T next() {
    return transform(delegate.next());
  }

  @Override
  public final void remove() {
    // Removes from the backing iterator, so it fails wherever the delegate's remove fails.
    delegate.remove();
  }
}
