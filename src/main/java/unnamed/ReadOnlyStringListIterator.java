/*
 * Read-only, String-typed ListIterator over the list that StringListWrapper.getDelegate returns
 * for the owner, starting at the given index. Traversal and index queries go to the inner
 * iterator; add, set and remove always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

final class ReadOnlyStringListIterator implements ListIterator {
    final StringListWrapper owner;
    final ListIterator delegate;
    final int startIndex;

    ReadOnlyStringListIterator(StringListWrapper list, int index) {
        owner = list;
        startIndex = index;
        // Where the cursor starts follows the inner listIterator's rules, including its bounds
        // check on the index.
        delegate = StringListWrapper.getDelegate(list).listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // The cast makes a non-String element fail here with ClassCastException.
        return (String) delegate.next();
    }

    @Override
    public final int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }
}
