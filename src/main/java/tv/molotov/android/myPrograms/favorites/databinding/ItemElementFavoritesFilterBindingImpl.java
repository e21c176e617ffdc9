/*
 * Binds one filter row. A selected item shows the icon and bolds the label; an unselected one
 * hides the icon. The label text is resolved with the root view's context, and a click on the row
 * runs the item's click action. The dirty state has two bits: 0x1 for a new filterItem and 0x2 for
 * a full invalidate.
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
import kotlin.Unit;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.ViewVisibilityBindings;

public class ItemElementFavoritesFilterBindingImpl extends ItemElementFavoritesFilterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemElementFavoritesFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the row's ConstraintLayout, 1 the label, 2 the icon. There are no
        // include or id tables because every view takes a binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemElementFavoritesFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );

        this.icon.setTag(null);

        this.label.setTag(null);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidate bit. The 0x3 mask below covers it, so a full invalidate
            // also rebinds the item, and 0x2 alone sets the click listener.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.filterItem == variableId) {
            setFilterItem((ListItemUiModel.FilterItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFilterItem(@Nullable ListItemUiModel.FilterItemUiModel FilterItem) {
        this.filterItem = FilterItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filterItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListItemUiModel.FilterItemUiModel filterItem = this.filterItem;
        boolean isSelectedValue = false;
        String labelValue = null;
        boolean filterItemNotNull = false;

        // Example: after setFilterItem only, the flags are 0x1, so the text, icon and bold style
        // update but the listener is not set again. After invalidateAll they are 0x2, so both
        // blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves isSelected false and the label null, which hides the icon, clears
            // the text and removes bold.
            filterItemNotNull = (filterItem) != (null);
            if (filterItemNotNull) {
                isSelectedValue = filterItem.isSelected();
                labelValue = filterItem.getLabel(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewVisibilityBindings.setVisibleOrInvisible(this.icon, isSelectedValue);
            TextViewBindingAdapter.setText(this.label, labelValue);
            TextViewBindingAdaptersKt.bindBoldStyle(this.label,
                    isSelectedValue);
        }
        // The listener is set only on a full invalidate. This is enough because the handler reads
        // filterItem when the click happens, so swapping items needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    /**
     * Reads the current filterItem at click time. Nothing happens if the item or its click action
     * is null, and the callback id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {

        ListItemUiModel.FilterItemUiModel filterItem = this.filterItem;

        if (filterItem != null) {

            Function0<Unit> clickAction = filterItem.getOnClickAction();

            if (clickAction != null) {
                clickAction.invoke();
            }
        }
    }
}
