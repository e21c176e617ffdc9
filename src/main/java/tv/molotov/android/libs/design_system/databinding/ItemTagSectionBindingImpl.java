/*
 * Binds a TagItem to a single Chip that is also the layout root: the chip shows the item's label,
 * and a tap runs its onClick. The item enters through setVariable under BR.uim or through setItem
 * directly, and is held in the base class's tag field. Each rebind resolves the label against the
 * root view's context.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.chip.Chip;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.TagItem;
import kotlin.Unit;

public class ItemTagSectionBindingImpl extends ItemTagSectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final Chip chip;

    private long dirtyFlags = -1;

    @Nullable
    private final View.OnClickListener clickListener;

    public ItemTagSectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // One slot: index 0 is the Chip itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTagSectionBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.chip = (Chip) bindings[0];
        this.chip.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 makes the first pass attach the click listener, even before any tag is
                // set.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing; a value that is not a TagItem fails the
        // cast.
        if (BR.uim == variableId) {
            setItem((TagItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TagItem _item) {
        // Stored in tag, yet the change is announced under BR.uim to match setVariable.
        this.tag = _item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TagItem tagItem = this.tag;
        // The label is read only when bit 0x1 or 0x2 is set. A null tag gives a null label, which
        // clears the chip text.
        CharSequence tagLabel = ((dirtyFlags & 0x3L) != 0 && tagItem != null)
                ? tagItem.getLabel(getRoot().getContext()) : null;
        // The listener is attached on full rebinds only. A later setItem (flags 0x1) just rewrites
        // the text.
        if ((dirtyFlags & 0x2L) != 0) {
            this.chip.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.chip, tagLabel);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The current tag is read at tap time. sourceId is ignored because the chip is the only
        // source, and a null tag or action makes the tap do nothing.
        TagItem tagItem = this.tag;
        if (tagItem != null) {
            // read tag.onClick
            Function0<Unit> tagOnClick2 = tagItem.getOnClick();
            if (tagOnClick2 != null) {
                tagOnClick2.invoke();
            }
        }
    }
}
