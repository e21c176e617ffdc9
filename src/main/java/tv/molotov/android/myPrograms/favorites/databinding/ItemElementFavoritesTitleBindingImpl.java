/*
 * Binds a title row: the only bound value is the TitleItemUiModel's label, resolved with the root
 * view's context and written into the row's single text view. There are no listeners and no
 * observed fields, so executeBindings runs only after setItem or invalidateAll set a dirty bit and
 * call requestRebind.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.ListItemUiModel;

public class ItemElementFavoritesTitleBindingImpl extends ItemElementFavoritesTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemElementFavoritesTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two mapped views: the root at index 0 and the text view at 1. The base class exposes
        // neither as a public field, so both are held privately here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemElementFavoritesTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The initial full-rebind bit makes the first pass write the label, which is null until an
        // item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; other ids return false.
        if (BR.item == variableId) {
            setItem((ListItemUiModel.TitleItemUiModel) variable);

            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ListItemUiModel.TitleItemUiModel Item) {
        this.item = Item;
        synchronized(this) {
            // OR-ing preserves a pending 0x2 full-rebind bit alongside the item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared atomically, so a setItem call during this pass schedules
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemUiModel.TitleItemUiModel item = this.item;
        String itemLabelGetRootContext = null;

        // This binding has no 0x2-only block, so a full rebind and an item change do the same
        // work; there is no listener to set up.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the label stays null, and that null is still written to the text
            // view.
            if (item != null) {
                // read item.getLabel(getRoot().getContext())
                itemLabelGetRootContext = item.getLabel(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemLabelGetRootContext);
        }
    }

}
