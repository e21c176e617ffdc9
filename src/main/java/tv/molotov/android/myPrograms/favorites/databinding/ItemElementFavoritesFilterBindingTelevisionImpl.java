/*
 * Binds one filter row with a focus-based layout. Selection sets the label colour, the content
 * background drawable and whether the trailing image is shown (gone when unselected). Focus
 * changes on the label call the item's focus action with the view, the focus state and the item's
 * adapter position. No icon view is bound here; the base class receives null for it.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.molotov.android.myPrograms.favorites.generated.callback.OnFocusChangeListener;

import unnamed.BR;
import unnamed.ListItemUiModel;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class ItemElementFavoritesFilterBindingTelevisionImpl extends ItemElementFavoritesFilterBinding implements OnFocusChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final ImageView mboundView3;

    @Nullable
    private final View.OnFocusChangeListener callback1;

    public ItemElementFavoritesFilterBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root FrameLayout, 1 the content LinearLayout, 2 the label, 3 the
        // trailing image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemElementFavoritesFilterBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Null fills the base class's icon field, which this layout does not bind.
        super(bindingComponent, root, 0, null
                , (TextView) bindings[2]
        );

        this.label.setTag(null);

        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);

        this.callback1 = new OnFocusChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidate bit. It is included in the 0x3 mask, so a full invalidate
            // also resolves the selection-dependent resources.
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
        Drawable contentLayoutBackground = null;
        int labelColor = 0;
        boolean isSelectedValue = false;
        String labelValue = null;
        // Non-zero when a new item was set (0x1) or after a full invalidate (0x2). The same value
        // gates both the resource lookup and the view writes.
        long filterItemDirty = dirtyFlags & 0x3L;

        if (filterItemDirty != 0) {
            // With a null item, isSelected stays false and the label null, so the default colour,
            // the unselected background, a hidden image and empty text are applied.
            if (filterItem != null) {
                isSelectedValue = filterItem.isSelected();
                labelValue = filterItem.getLabel(getRoot().getContext());
            }
            if (filterItemDirty != 0) {
                // marks which branch of the selection-dependent resources was taken
                dirtyFlags |= isSelectedValue ? 40L : 20L;
            }
            // The colour is resolved through the label's own context.
            labelColor = ViewDataBinding.getColorFromResource(this.label,
                    isSelectedValue ? R.color.filter_label_selected : R.color.filter_label_default);
            // AppCompatResources loads the drawable through the content layout's context.
            contentLayoutBackground = AppCompatResources.getDrawable(this.contentLayout.getContext(),
                    isSelectedValue ? R.drawable.filter_item_background_selected : R.drawable.filter_item_background_unselected);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, labelValue);
            this.label.setTextColor(labelColor);
            ViewBindingAdapter.setBackground(this.contentLayout, contentLayoutBackground);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView3,
                    isSelectedValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener goes on the label, not the row, so only the label's focus changes reach
            // the focus action. It is set once per full invalidate because the handler reads
            // filterItem when it fires.
            this.label.setOnFocusChangeListener(callback1);
        }
    }

    /**
     * Reads the current filterItem when focus changes. Nothing happens if the item or its focus
     * action is null.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int callbackId, View callbackArg_0,
                                                     boolean callbackArg_1) {

        ListItemUiModel.FilterItemUiModel filterItem = this.filterItem;

        if (filterItem != null) {

            Function3<View, Boolean, Integer, Unit> focusAction = filterItem.getOnFocusAction();

            if (focusAction != null) {

                // The position comes from the item when focus changes, not from the binding, so it
                // reflects whatever the item holds at that moment.
                int position = filterItem.getAdapterPosition();
                focusAction.invoke(callbackArg_0, callbackArg_1, position);
            }
        }
    }
}
