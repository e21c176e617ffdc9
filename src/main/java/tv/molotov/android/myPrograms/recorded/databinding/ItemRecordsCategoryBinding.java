/*
 * Declares the binding contract for a recordings category row: a bindable category item plus
 * static helpers that bind an existing view to the item_records_category layout id.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.RecordedLayoutIds;
import unnamed.RecordsUiModel;

public abstract class ItemRecordsCategoryBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected RecordsUiModel.Item.Category mCategory;

    /**
     * No view slots are exposed; the implementing class holds whatever views it binds.
     */
    protected ItemRecordsCategoryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static ItemRecordsCategoryBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds with the given component and casts the result to this type for the category layout
        // id.
        return (ItemRecordsCategoryBinding)ViewDataBinding.bind(bindingComponent, root, RecordedLayoutIds.item_records_category);
    }
    public static ItemRecordsCategoryBinding bind(@NonNull View root) {
        // Uses the data binding default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }
}
