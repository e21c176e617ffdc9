/*
 * Binds an ExtraItemSection onto item_section_customize_button. The section's
 * CustomizeButtonUiModel supplies the label text and a click action wired to the root view.
 * setItem sets a dirty bit and requests a rebind, and executeBindings takes the bits and rebuilds
 * both the text and the listener.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.CarouselSection;
import unnamed.CustomizeButtonUiModel;

/**
 * Binding of item_section_customize_button for the built ItemSectionCustomizeButtonBinding (its Impl
 * in ItemSectionCustomizeButtonBindingImpl is another version's, on a CustomizeButtonConfig): the
 * button's label, and its click on the root.
 */
public class ItemSectionExtraButtonBindingImpl extends ItemSectionCustomizeButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View mboundView0;

    public ItemSectionExtraButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at 0, the icon at 1 and the label at 2. The icon is only
        // mapped here, and executeBindings never writes to it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSectionExtraButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 makes the constructor's first pass a full one.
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
        // Returns false for every id, so nothing set by id reaches this binding. The item arrives
        // only through setItem.
        return false;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.ExtraItemSection Item) {
        // Stores into the parent's item field, which executeBindings reads on the next pass.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        CarouselSection.GenericSection.ExtraItemSection section = item;
        CustomizeButtonUiModel button = null;
        String buttonTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The null checks chain: a null section, or a section without a button, leaves
                // both the button and its title null.
                if (section != null) {
                    button = section.getItem();
                }
                if (button != null) {
                    buttonTitle = button.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The final local lets the lambda capture this pass's button rather than the field,
            // which may change later.
            final CustomizeButtonUiModel clicked = button;
            TextViewBindingAdapter.setText(this.label, buttonTitle);
            // A null button removes the root's listener. Otherwise each click calls
            // getOnClickAction at click time, so the action is looked up then, not when binding.
            this.mboundView0.setOnClickListener(clicked == null ? null : v -> clicked.getOnClickAction().invoke());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
