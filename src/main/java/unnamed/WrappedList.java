/*
 * Forwards List operations to a delegate list while keeping the owning ListOwner's total element
 * count in step. Most methods call ensureDelegate first, and adds and removes change the owner's
 * size by the actual difference. The list attaches to the root when it gains its first elements
 * and calls detachIfEmpty after each removal. Sub-lists and iterators are views linked back to
 * this list.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

class WrappedList extends BaseList implements List {

    /**
     * Owner whose total size is adjusted on every add or remove.
     */
    final ListOwner root;

    WrappedList(ListOwner owner, Object key, List delegate, BaseList ancestor) {
        super(owner, key, delegate, ancestor);
        this.root = owner;
    }

    public final void add(int index, Object element) {
        this.ensureDelegate();
        // Checked before adding, so the list attaches only when this element is its first.
        boolean wasEmpty = this.delegate.isEmpty();
        ((List)this.delegate).add(index, element);
        ListOwner.setSize(this.root, ListOwner.getSize(this.root) + 1);
        if(wasEmpty) {
            this.attachToRoot();
        }

    }

    public final boolean addAll(int index, Collection elements) {
        // An empty collection returns false without touching the delegate or the size.
        if(elements.isEmpty()) {
            return false;
        } else {
            int oldSize = this.size();
            boolean changed = ((List)this.delegate).addAll(index, elements);
            if(changed) {
                int newSize = this.delegate.size();
                ListOwner root = this.root;
                // Adds the actual growth, e.g. 2 elements before and 5 after adds 3.
                ListOwner.setSize(root, ListOwner.getSize(root) + (newSize - oldSize));
                if(oldSize == 0) {
                    this.attachToRoot();
                }
            }

            return changed;
        }
    }

    public final Object get(int index) {
        this.ensureDelegate();
        return ((List)this.delegate).get(index);
    }

    public final int indexOf(Object element) {
        this.ensureDelegate();
        return ((List)this.delegate).indexOf(element);
    }

    public final int lastIndexOf(Object element) {
        this.ensureDelegate();
        return ((List)this.delegate).lastIndexOf(element);
    }

    public final ListIterator listIterator() {
        this.ensureDelegate();
        return new ListIteratorImpl(this);
    }

    public final Object remove(int index) {
        this.ensureDelegate();
        Object removed = ((List)this.delegate).remove(index);
        ListOwner root = this.root;
        ListOwner.setSize(root, ListOwner.getSize(root) - 1);
        this.detachIfEmpty();
        return removed;
    }

    public final Object set(int index, Object element) {
        this.ensureDelegate();
        // Replacing an element keeps the count, so the owner's size is left unchanged.
        return ((List)this.delegate).set(index, element);
    }

    public final List subList(int fromIndex, int toIndex) {
        this.ensureDelegate();
        List subList = ((List)this.delegate).subList(fromIndex, toIndex);
        // Sub-lists are parented to the topmost ancestor, or to this list when it has none, so
        // nested views share one top list.
        BaseList parent = this.ancestor;
        if(parent == null) {
            parent = this;
        }

        return this.root.wrapSubList(this.key, subList, parent);
    }

    public final ListIterator listIterator(int index) {
        this.ensureDelegate();
        return new ListIteratorImpl(this, index);
    }
}
