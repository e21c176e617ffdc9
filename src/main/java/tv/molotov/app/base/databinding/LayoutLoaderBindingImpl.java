/*
 * Concrete loader binding. The constructor maps the single root slot, clears the root's tag, tags
 * the root with this binding and requests a first rebind. After that, executeBindings only zeroes
 * the flag that hasPendingBindings reads.
 */
package tv.molotov.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * There are no variables or expressions, so the dirty flags only record that a rebind was asked
 * for.
 */
public class LayoutLoaderBindingImpl extends LayoutLoaderBinding {

    public LayoutLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view slot: the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // mDirtyFlags is declared last, but its all-ones initializer runs right after super
        // returns, so invalidateAll here still overwrites it with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // bit 0: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;
}
