/*
 * Binds an AvatarUiModel to a page header: the title and subtitle text views get the model's title
 * and subtitle, and the same model is handed to an included avatar layout binding. The header owns
 * that nested binding and passes on invalidation, lifecycle owner and pending checks to it. In
 * executeBindings it sets the nested item first, then runs the nested binding's own pending work
 * in the same pass. Three dirty bits are used: a change reported for the nested binding, a new
 * item, and a full rebind.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AvatarUiModel;
import unnamed.BR;
import unnamed.R;

public class LayoutAvatarPageHeaderBindingImpl extends LayoutAvatarPageHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots; the layout_avatar include sits under the root at index 0 and maps to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_avatar"},
            new int[] {3},
            new int[] {R.layout.layout_avatar});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutAvatarPageHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAvatarPageHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for the nested avatar binding, and onFieldChange
        // dispatches on it.
        super(bindingComponent, root, 1
            , (LayoutAvatarBinding) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Links the nested avatar binding as a child of this one.
        setContainedBinding(this.avatarLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2; executeBindings tests 0x6, which covers both this bit and the
                // item bit.
                mDirtyFlags = 0x4L;
        }
        // Forces the nested avatar to rebind fully as well.
        avatarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the nested avatar also counts.
        if (avatarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((AvatarUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AvatarUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: flags 0x2 after setItem give 0x2 & 0x6 != 0, so the title, subtitle and
            // nested item are all rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested avatar binding the same lifecycle owner.
        avatarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((LayoutAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatar(LayoutAvatarBinding Avatar, int fieldId) {
        // Only a whole-object change (BR._all) of the nested binding marks bit 0; any other field
        // id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarUiModel item = mItem;
        String itemTitle = null;
        String itemSubtitle = null;

        // Bit 0 alone skips this block, since 0x1 & 0x6 is 0; the nested binding then only runs
        // its own pending work at the end.
        if ((dirtyFlags & 0x6L) != 0) {
                itemTitle = (item) != null ? item.getTitle() : null;
                itemSubtitle = (item) != null ? item.getSubtitle() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Passing the item down marks the nested binding dirty, so executeBindingsOn below
            // picks it up in this pass.
            this.avatarLayout.setItem(item);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
        // Must follow setItem above, or the avatar would bind the old item until a later pass.
        executeBindingsOn(avatarLayout);
    }
    // bit 0: included avatar changed, bit 1: item changed, bit 2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
