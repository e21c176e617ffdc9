/*
 * Binds the empty-view header item, whose layout includes layout_favorites_empty_view_header as a
 * nested binding. The header's empty-view section supplies an EmptyViewUiModel, which is passed to
 * that nested binding through setData. Invalidation, pending-work checks, the lifecycle owner and
 * execution are all forwarded to the child, so it updates together with this binding. setHeader
 * sets the 0x1 bit, and executeBindings consumes the flags under the lock.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.EmptyViewUiModel;
import unnamed.R;
import unnamed.SectionItem;

public class ItemUniversalFavoritesEmptyViewHeaderBindingImpl extends ItemUniversalFavoritesEmptyViewHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include inside the view at index 0: layout_favorites_empty_view_header,
        // placed at binding index 1. That is why mapBindings sizes the array to 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"layout_favorites_empty_view_header"},
            new int[] {1},
            new int[] {R.layout.layout_favorites_empty_view_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final LayoutFavoritesEmptyViewHeaderBinding mboundView1;

    // 0x1: header changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemUniversalFavoritesEmptyViewHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalFavoritesEmptyViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // At index 1, mapBindings stores the nested binding object, not a view, and
        // setContainedBinding registers this binding as its container.
        this.mboundView1 = (LayoutFavoritesEmptyViewHeaderBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind of the header also refreshes the
        // included layout.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so anything waiting on this binding
        // also waits for the included layout.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The header is accepted under the BR.item id; any other id returns false.
        if (BR.item == variableId) {
            setHeader((SectionItem.SectionEmptyViewHeader) variable);

            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable SectionItem.SectionEmptyViewHeader Header) {
        this.header = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under BR.item, the same id that setVariable accepts for the header.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner gives the included binding the same lifecycle owner as this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem.SectionEmptyViewHeader header = this.header;
        EmptyViewUiModel emptyViewHeaderEmptyView = null;

        if ((dirtyFlags & 0x3L) != 0) {
            CarouselSection.GenericSection.EmptyViewSection emptyViewHeader = null;

                // Each step is null-checked. A null header, or a header with no emptyViewHeader,
                // results in null being passed to setData.
                if (header != null) {
                    // read header.emptyViewHeader
                    emptyViewHeader = header.getEmptyViewHeader();
                }

                if (emptyViewHeader != null) {
                    // read header.emptyViewHeader.emptyView
                    emptyViewHeaderEmptyView = emptyViewHeader.getEmptyView();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only a header change or a full rebind pushes new data into the child.
            this.mboundView1.setData(emptyViewHeaderEmptyView);
        }
        // This runs outside the flag checks, so the child runs its own pending bindings on every
        // pass, including ones queued by its own invalidateAll.
        executeBindingsOn(mboundView1);
    }

}
