/*
 * Binds a section UI model into a root FrameLayout that includes one item_section layout, and
 * hands the model's item section to the included ItemSectionBinding. Calling setVariable or
 * setViewModel stores the model, sets dirty bit 0x1 and asks for a rebind. executeBindings then
 * takes and clears the flags under the lock, reads getItemSection() when either of the two low
 * bits is set, and passes the result to the included binding before running that binding's own
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to the
 * included binding, so parent and child stay in step.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BindingIds;
import unnamed.CommonViewIds;
import unnamed.ItemSectionUiModel;
import unnamed.SectionViewModel;

public class ItemUniversalSectionMyChannelBindingImpl extends ItemUniversalSectionMyChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are two binding slots: index 0 is the root frame and index 1 is the included
        // item_section layout, under view id CommonViewIds.itemSection.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_section"},
            new int[] {1},
            new int[] {CommonViewIds.itemSection});
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final ItemSectionBinding mboundView01;

    public ItemUniversalSectionMyChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a two-element array that matches those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionMyChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (ItemSectionBinding) bindings[1];
        // Registering the included binding lets the parent's rebind flow reach it.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2, rather than OR-ing it in, replaces any pending bits. Because
                // executeBindings tests the mask 0x3, either bit still starts the full pass.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel id is accepted. Any other id returns false.
        if (BindingIds.uiModel == variableId) {
            setViewModel((SectionViewModel.SectionUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SectionViewModel.SectionUiModel ViewModel) {
        this.mChannelItem = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionViewModel.SectionUiModel viewModel = mChannelItem;
        ItemSectionUiModel viewModelD = null;

        // A null model still takes this path, so the included binding receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getItemSection()
                    viewModelD = viewModel.getItemSection();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setUiModel(viewModelD);
        }
        // The included binding's pending work runs after its model is set, even when this pass
        // changed nothing.
        executeBindingsOn(mboundView01);
    }
    // bit 0x1: variable changed, bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
