package tv.molotov.android.libs.design_system.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import unnamed.AccessibilityActionItem;
import unnamed.BR;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import unnamed.ViewBindingAdapters;
import unnamed.ViewVisibilityBindings;

/**
 * Binds an AccessibilityActionItem to a shortcut row: icon, title and subtitle, a dimmed look for
 * locked items, and a row click that runs the item's onClick. setVariable accepts the item under
 * BR.uim and hands it to setItem, which raises dirty bit 0x1 and schedules a rebind.
 * executeBindings snapshots the flags and, when bit 0x1 or 0x2 is set, pushes every value and the
 * click state in one block.
 */
public class ItemShortcutBindingImpl extends ItemShortcutBinding implements OnClickListener.Listener {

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
    private final View.OnClickListener clickListener;

    public ItemShortcutBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Four slots: 0 root, 1 icon, 2 subtitle, 3 title, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemShortcutBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 makes the first pass apply every view value, even when no item has been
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
        // BR.uim: the id that the list adapters' holder (BindingViewHolder.bind) sets.
        if (BR.uim == variableId) {
            // A value of another type fails this cast with ClassCastException; any other id
            // returns false.
            setItem((AccessibilityActionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Not an override, since the base class declares no setItem; callers holding only
     * ItemShortcutBinding reach it through setVariable.
     */
    public void setItem(@Nullable AccessibilityActionItem item) {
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemLockScheduleRecord = false;
        boolean itemLockScreenRecord5 = false;
        String itemSubtitle = null;
        String itemTitle6 = null;
        Drawable itemIcon4 = null;
        AccessibilityActionItem item = this.item;

        boolean clickable = false;
        boolean titleVisible = false;
        boolean deactivatedLook = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every local keeps its default: no icon, null texts, subtitle
                // hidden, normal look, and clickable true because the lock flag stays false.
                if (item != null) {
                    // read item.isLockScheduleRecord
                    itemLockScheduleRecord = item.isLockScheduleRecord();
                    // read item.isLockScheduleRecord
                    itemLockScreenRecord5 = item.isLockScheduleRecord();
                    // read item.icon
                    itemIcon4 = item.loadIcon(getRoot().getContext());
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.title
                    itemTitle6 = item.getTitle();
                }

                // locked items are not clickable
                clickable = !(itemLockScheduleRecord);
                // titleVisible drives the subtitle view: a null subtitle hides it.
                titleVisible = itemSubtitle != null;
                // The same lock flag that disables clicks also dims the icon, title and subtitle,
                // so a locked row both looks and acts inactive.
                deactivatedLook = itemLockScreenRecord5;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon4);
            ViewBindingAdapters.bindDeactivatedLook(this.icon, deactivatedLook);
            // With clickable false, the row is also marked not clickable, so a locked item ignores
            // taps.
            ViewBindingAdapter.setOnClick(this.mboundView0, clickListener, clickable);
            TextViewBindingAdapter.setText(this.title, itemTitle6);
            ViewBindingAdapters.bindDeactivatedLook(this.title, deactivatedLook);
            ViewVisibilityBindings.setVisible(this.subtitle, titleVisible);
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            ViewBindingAdapters.bindDeactivatedLook(this.subtitle, deactivatedLook);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The item is reread at tap time, so a tap after a newer setItem runs the newer onClick. A
        // null item or action does nothing.
        AccessibilityActionItem item = this.item;
        if (item != null) {
            // read item.onClick
            Function0<Unit> itemOnClick2 = item.getOnClick();
            if (itemOnClick2 != null) {
                itemOnClick2.invoke();
            }
        }
    }
}
