package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.CustomizeButtonConfig;
import kotlin.Unit;

/**
 * Binds an ExtraItemSection to a button row: the config's label goes into the label view, and a
 * tap on the icon runs the config's click action. setItem stores the item, raises dirty bit 0x1
 * and schedules a rebind. executeBindings reads item.item.label when bit 0x1 or 0x2 is set, and
 * attaches the icon listener only on the full rebind that invalidateAll's value of 2 requests.
 */
public class ItemSectionCustomizeButtonBindingImpl extends ItemSectionCustomizeButtonBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long dirtyFlags = -1;

    @Nullable
    private final View.OnClickListener iconClickListener;

    public ItemSectionCustomizeButtonBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Three slots: 0 the ConstraintLayout root, 1 icon, 2 label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSectionCustomizeButtonBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        this.iconClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 makes the first pass attach the icon listener, even if no item is ever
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
        // Any id other than BR.item returns false and leaves the state untouched.
        if (BR.item == variableId) {
            setItem((CarouselSection.GenericSection.ExtraItemSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.ExtraItemSection item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        // The flags are read and cleared under the lock; bits raised by a setItem during the pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarouselSection.GenericSection.ExtraItemSection item = this.item;
        String itemItemLabel2 = null;
        CustomizeButtonConfig itemItem = null;

        // A null item or a null config leaves the label text null, which clears the view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.item
                    itemItem = item.getItem();
                }
            if (itemItem != null) {
                // read item.item.label
                itemItemLabel2 = itemItem.getLabel();
            }
        }
        // For example, construction gives 2 and setItem makes 3, so the first pass sets both
        // listener and label. A later setItem gives 1, and only the label is rewritten.
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(iconClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, itemItemLabel2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only the icon has a listener, so sourceId is not checked. The item is reread at tap
        // time, and a null item, config or action makes the tap do nothing.
        CarouselSection.GenericSection.ExtraItemSection item = this.item;
        if (item != null) {
            // read item.item
            CustomizeButtonConfig itemItem = item.getItem();
            if (itemItem != null) {
                // read item.item.clickAction
                Function0<Unit> itemItemClickAction3 = itemItem.getClickAction();
                if (itemItemClickAction3 != null) {
                    itemItemClickAction3.invoke();
                }
            }
        }
    }
}
