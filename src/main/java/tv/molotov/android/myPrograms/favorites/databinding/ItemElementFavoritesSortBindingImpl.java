/*
 * Binds one sort-option row to a ListItemUiModel.SortItemUiModel. setItem stores the model, sets a
 * dirty bit and requests a rebind, and executeBindings later reads the model's selected flag and
 * label and pushes them into the icon's visibility, the label text and the label's bold style. The
 * root view gets its click listener on a full rebind, and each click goes through
 * _internalCallbackOnClick to the model's click action. mDirtyFlags is the state shared between
 * the setters and executeBindings, and every access to it is guarded by synchronizing on this.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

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

import tv.molotov.android.myPrograms.favorites.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ListItemUiModel;
import unnamed.TextViewBindingAdaptersKt;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

/**
 * Implementing OnClickListener.Listener lets the listener created in the constructor call back
 * into this binding, tagged with source id 1.
 */
public class ItemElementFavoritesSortBindingImpl extends ItemElementFavoritesSortBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps three views from the inflated root: the root layout at index 0, the label at 1 and the
     * icon at 2. No includes or id-only views are declared, so both lookup tables are null.
     */
    public ItemElementFavoritesSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemElementFavoritesSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.icon.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starting with the full-rebind bit means the first executeBindings fills every view and
        // attaches the click listener, even if no item has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial -1. 0x2 alone still passes both
                // the 0x3 check and the 0x2 check in executeBindings.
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
        // Only the item variable is handled, and any other id returns false so the caller knows
        // nothing was applied. A value of the wrong type for BR.item fails on the cast.
        if (BR.item == variableId) {
            setItem((ListItemUiModel.SortItemUiModel) variable);

            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ListItemUiModel.SortItemUiModel Item) {
        this.sortItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending full rebind. If the flags were 0x2 they become 0x3, so the
            // listener is still attached on the next pass.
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
        // Reading and clearing the flags under one lock means a setter that runs during this pass
        // sets a new bit for a later pass, and that bit is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemUiModel.SortItemUiModel item = this.sortItem;
        boolean itemSelected = false;
        String itemLabelGetRootContext = null;

        // Example: with flags 0x1 (item changed), 0x1 & 0x3 = 1, so the views are refreshed, but
        // 0x1 & 0x2 = 0, so the click listener is not set again. A null item leaves the defaults
        // false and null, and these are still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.selected
                itemSelected = item.isSelected();
                // read item.getLabel(getRoot().getContext())
                itemLabelGetRootContext = item.getLabel(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewVisibilityBindings.setVisibleOrInvisible(this.icon, itemSelected);
            TextViewBindingAdapter.setText(this.label, itemLabelGetRootContext);
            TextViewBindingAdaptersKt.bindBoldStyle(this.label, itemSelected);
        }
        // Only a full rebind attaches the listener, because mCallback1 is final and never changes
        // between item updates.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ListItemUiModel.SortItemUiModel item = this.sortItem;

        // A click with no item, or with an item that has no click action, does nothing.
        if (item != null) {
            // read item.onClickAction
            Function0<Unit> itemClickAction = item.getOnClickAction();

            if (itemClickAction != null) {
                itemClickAction.invoke();
            }
        }
    }

}
